/*
 * Binds FormActivity's annotated fields to the views under a given root and releases them again.
 * The constructor looks each id up, casts the view to the field's type and fails with the field's
 * name if the id is missing. unbind() clears the same twelve fields and may run only once per
 * binding.
 */
package com.drabera.doudou.bimworks.module.formbot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.suke.widget.SwitchButton;

public class FormActivity_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind() can reach the activity; it is set to null once unbinding is done.
   */
  private FormActivity target;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout that lacks any of these ids
   * throws here.
   */
  @UiThread
  public FormActivity_ViewBinding(FormActivity target, View source) {
    this.target = target;

    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_formbot, "field 'switchCompat'", SwitchButton.class);
    target.formNameTextView = Utils.findRequiredViewAsType(source, R.id.et_formbot_form_name, "field 'formNameTextView'", TextView.class);
    target.formNoteTextView = Utils.findRequiredViewAsType(source, R.id.et_formbot_note, "field 'formNoteTextView'", TextView.class);
    target.tvLookUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_look_unpaid, "field 'tvLookUnpaid'", TextView.class);
    target.mLeaderCheckLayout = Utils.findRequiredViewAsType(source, R.id.leader_check_layout, "field 'mLeaderCheckLayout'", LinearLayout.class);
    target.mExeclCheckbotLayout = Utils.findRequiredViewAsType(source, R.id.execl_checkbot_layout, "field 'mExeclCheckbotLayout'", LinearLayout.class);
    target.mLeaderCheckCk = Utils.findRequiredViewAsType(source, R.id.leader_check_ck, "field 'mLeaderCheckCk'", CheckBox.class);
    target.adminToRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_admin_to_recycler_view, "field 'adminToRecyclerView'", RecyclerView.class);
    target.shareToRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_share_to_recycler_view, "field 'shareToRecyclerView'", RecyclerView.class);
    target.rvInputRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_formbot, "field 'rvInputRecyclerView'", RecyclerView.class);
    target.sendToRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_send_to_recycler_view, "field 'sendToRecyclerView'", RecyclerView.class);
    target.mExeclCheckbot = Utils.findRequiredViewAsType(source, R.id.execl_checkbot, "field 'mExeclCheckbot'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormActivity target = this.target;
    // A second call throws instead of clearing the fields twice, and clearing target first marks
    // this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.switchCompat = null;
    target.formNameTextView = null;
    target.formNoteTextView = null;
    target.tvLookUnpaid = null;
    target.mLeaderCheckLayout = null;
    target.mExeclCheckbotLayout = null;
    target.mLeaderCheckCk = null;
    target.adminToRecyclerView = null;
    target.shareToRecyclerView = null;
    target.rvInputRecyclerView = null;
    target.sendToRecyclerView = null;
    target.mExeclCheckbot = null;
  }
}
