/*
 * Fills DiscussCreateFragment's five view fields from the inflated layout by id, and unbind sets
 * them back to null. Four are type-checked and vgNotic is taken as a plain View. Each lookup fails
 * if the id is missing, and a second unbind throws.
 */
package com.drabera.doudou.bimworks.module.team.discussCreate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscussCreateFragment_ViewBinding implements Unbinder {
  private DiscussCreateFragment fragment;

  @UiThread
  public DiscussCreateFragment_ViewBinding(DiscussCreateFragment fragment, View view) {
    this.fragment = fragment;

    fragment.mName = Utils.findRequiredViewAsType(view, R.id.name, "field 'mName'", EditText.class);
    fragment.mMemberList = Utils.findRequiredViewAsType(view, R.id.member_recyclerview, "field 'mMemberList'", RecyclerView.class);
    fragment.mSecret = Utils.findRequiredViewAsType(view, R.id.secret, "field 'mSecret'", SwitchCompat.class);
    // No cast is needed because vgNotic is declared as View.
    fragment.vgNotic = Utils.findRequiredView(view, R.id.notice_layout, "field 'vgNotic'");
    fragment.mNotice = Utils.findRequiredViewAsType(view, R.id.notice, "field 'mNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussCreateFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second unbind throws.
    this.fragment = null;

    fragment.mName = null;
    fragment.mMemberList = null;
    fragment.mSecret = null;
    fragment.vgNotic = null;
    fragment.mNotice = null;
  }
}
