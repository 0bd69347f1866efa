/*
 * Connects the five view fields of SignInFragment to the views with matching ids under the given
 * root view, and releases them again on unbind.
 */
package com.drabera.doudou.bimworks.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  @UiThread
  public SignInFragment_ViewBinding(SignInFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all five views.
    target.etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etUserPwd'", EditText.class);
    target.tvSignup = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'tvSignup'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'tvSignIn'", TextView.class);
    target.tvForgetPWd = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPWd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // unbind works only once: the target is cleared before the fields, so a second call throws
    // instead of acting on a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPwd = null;
    target.tvSignup = null;
    target.etUserName = null;
    target.tvSignIn = null;
    target.tvForgetPWd = null;
  }
}
