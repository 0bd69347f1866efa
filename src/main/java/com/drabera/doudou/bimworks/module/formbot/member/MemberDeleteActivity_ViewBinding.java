/*
 * Wires the delete screen's search row and member list to its fields by id when bound, failing if
 * either view is absent or has another type, and nulls both again in unbind, which throws if
 * called a second time.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MemberDeleteActivity_ViewBinding implements Unbinder {
  private MemberDeleteActivity target;

  @UiThread
  public MemberDeleteActivity_ViewBinding(MemberDeleteActivity target, View source) {
    this.target = target;

    target.membersDeleteSearch = Utils.findRequiredViewAsType(source, R.id.member_delete_search, "field 'membersDeleteSearch'", LinearLayout.class);
    target.rvDeleteMemeber = Utils.findRequiredViewAsType(source, R.id.rv_delete_memeber, "field 'rvDeleteMemeber'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDeleteActivity target = this.target;
    // The target is dropped on the first unbind, so this check turns a repeated call into an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.membersDeleteSearch = null;
    target.rvDeleteMemeber = null;
  }
}
