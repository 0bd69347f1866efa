/*
 * Looks up fourteen views in FormBotActivity's layout by id and stores them in the activity's
 * fields, then clears them again in unbind. Each lookup is required: findRequiredViewAsType
 * throws, naming the field, when the id is missing from source or the view has another type.
 * source must therefore already contain the inflated layout. unbind may run only once.
 */
package com.drabera.doudou.bimworks.module.formbot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.CenteredIconButton;
import com.drabera.doudou.bimworks.widget.NestedScrollView;
import com.suke.widget.SwitchButton;

public class FormBotActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to mark the bindings as
   * already cleared.
   */
  private FormBotActivity target;

  @UiThread
  public FormBotActivity_ViewBinding(FormBotActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error message when a lookup fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_formbot, "field 'scrollView'", NestedScrollView.class);
    target.switchAutoSend = Utils.findRequiredViewAsType(source, R.id.switch_formbot, "field 'switchAutoSend'", SwitchButton.class);
    target.etFormName = Utils.findRequiredViewAsType(source, R.id.et_formbot_form_name, "field 'etFormName'", EditText.class);
    target.rvForm = Utils.findRequiredViewAsType(source, R.id.rv_formbot, "field 'rvForm'", RecyclerView.class);
    target.etFormNote = Utils.findRequiredViewAsType(source, R.id.et_formbot_note, "field 'etFormNote'", EditText.class);
    // btnAddCategory has the app's CenteredIconButton type, so the view with this id must be of
    // that class or the cast check fails.
    target.btnAddCategory = Utils.findRequiredViewAsType(source, R.id.btn_formbot_add_category, "field 'btnAddCategory'", CenteredIconButton.class);
    target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btn_formbot_create, "field 'btnCreate'", Button.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_formbot_tips, "field 'ivTips'", ImageView.class);
    target.vgTips = Utils.findRequiredViewAsType(source, R.id.vg_formbot_tips, "field 'vgTips'", ViewGroup.class);
    target.ivTipsClose = Utils.findRequiredViewAsType(source, R.id.iv_formbot_tips_close, "field 'ivTipsClose'", ImageView.class);
    // The two check boxes and the rows holding them are bound separately, so the activity can
    // reach both the box and its surrounding layout.
    target.mLeaderCheckCk = Utils.findRequiredViewAsType(source, R.id.leader_check_ck, "field 'mLeaderCheckCk'", CheckBox.class);
    target.mLeaderCheckLayout = Utils.findRequiredViewAsType(source, R.id.leader_check_layout, "field 'mLeaderCheckLayout'", LinearLayout.class);
    target.mExeclCheckbot = Utils.findRequiredViewAsType(source, R.id.execl_checkbot, "field 'mExeclCheckbot'", CheckBox.class);
    target.mExeclCheckbotLayout = Utils.findRequiredViewAsType(source, R.id.execl_checkbot_layout, "field 'mExeclCheckbotLayout'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    FormBotActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity even if a later step fails.
    this.target = null;

    // After this, the views can be freed along with the layout while the activity object lives on;
    // any use of these fields then throws NullPointerException.
    target.scrollView = null;
    target.switchAutoSend = null;
    target.etFormName = null;
    target.rvForm = null;
    target.etFormNote = null;
    target.btnAddCategory = null;
    target.btnCreate = null;
    target.ivTips = null;
    target.vgTips = null;
    target.ivTipsClose = null;
    target.mLeaderCheckCk = null;
    target.mLeaderCheckLayout = null;
    target.mExeclCheckbot = null;
    target.mExeclCheckbotLayout = null;
  }
}
