/*
 * Connects the member screen's fields to the views in its layout and releases them on request. The
 * constructor looks up the side bar, search bar, both lists, side letter text and outer layout by
 * id, and fails if any one is absent. Unbind nulls those fields and its own target, so a second
 * call throws instead of running again.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.SideBar;

public class MemberAddFragment_ViewBinding implements Unbinder {
  private MemberAddFragment target;

  @UiThread
  public MemberAddFragment_ViewBinding(MemberAddFragment target, View source) {
    this.target = target;

    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.ll_ss_text, "field 'mSearch'", LinearLayout.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchResult'", RecyclerView.class);
    target.mMemberList = Utils.findRequiredViewAsType(source, R.id.members, "field 'mMemberList'", RecyclerView.class);
    target.mSideText = Utils.findRequiredViewAsType(source, R.id.contacts_side_bar_tv, "field 'mSideText'", TextView.class);
    target.memberRl = Utils.findRequiredViewAsType(source, R.id.member_rl, "field 'memberRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAddFragment target = this.target;
    // A null target shows the fields were already released; calling unbind twice is rejected
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSideBar = null;
    target.mSearch = null;
    target.searchResult = null;
    target.mMemberList = null;
    target.mSideText = null;
    target.memberRl = null;
  }
}
