/*
 * Connects the seven view fields of SignUpActivity to the views with matching ids under the given
 * root view, and clears them again on unbind so the activity no longer holds its views.
 */
package com.drabera.doudou.bimworks.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.ValidateCodeButton;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain all seven views and vcb_verify_code must be a
    // ValidateCodeButton.
    target.editVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'editVerifyCode'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'editPwd'", EditText.class);
    target.btnValideCode = Utils.findRequiredViewAsType(source, R.id.vcb_verify_code, "field 'btnValideCode'", ValidateCodeButton.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'editPhone'", EditText.class);
    target.tvSubmitReg = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'tvSubmitReg'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works only once: target is cleared before the fields, so a second call throws
    // instead of acting on an activity that was already released.
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editVerifyCode = null;
    target.ivBack = null;
    target.editPwd = null;
    target.btnValideCode = null;
    target.editPhone = null;
    target.tvSubmitReg = null;
    target.tvTitle = null;
  }
}
