/*
 * Binds the four views of FormMemberActivity. The constructor looks up the share, send-to and
 * admin RecyclerViews and the save button in the inflated view and assigns them to the activity's
 * fields; a missing view makes binding fail. unbind clears all four fields and may run only once.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.CenteredIconButton;

public class FormMemberActivity_ViewBinding implements Unbinder {
  private FormMemberActivity target;

  @UiThread
  public FormMemberActivity_ViewBinding(FormMemberActivity target, View source) {
    this.target = target;

    target.shareToRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_share_to_recycler_view, "field 'shareToRecyclerView'", RecyclerView.class);
    target.sendToRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_send_to_recycler_view, "field 'sendToRecyclerView'", RecyclerView.class);
    target.formSave = Utils.findRequiredViewAsType(source, R.id.cib_save, "field 'formSave'", CenteredIconButton.class);
    target.adminRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_admin_recycler_view, "field 'adminRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormMemberActivity target = this.target;
    // Clearing target on the first unbind makes any second call throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareToRecyclerView = null;
    target.sendToRecyclerView = null;
    target.formSave = null;
    target.adminRecyclerView = null;
  }
}
