/*
 * Assigns LoginActivity's four view fields from the source view by id and nulls them on unbind.
 * Each lookup is required, so a missing id in the layout fails during binding rather than leaving
 * a null field.
 */
package com.drabera.doudou.bimworks.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.ivDefaultArr = Utils.findRequiredViewAsType(source, R.id.iv_default_arrow, "field 'ivDefaultArr'", ImageView.class);
        target.mDefaultLoginLayout = Utils.findRequiredView(source, R.id.layout_login_default, "field 'mDefaultLoginLayout'");
        target.mPhoneLoginLayout = Utils.findRequiredView(source, R.id.layout_login_phone, "field 'mPhoneLoginLayout'");
        target.ivPhoneArr = Utils.findRequiredViewAsType(source, R.id.iv_phone_arrow, "field 'ivPhoneArr'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any repeated call hits the check above.
        this.target = null;

        target.ivDefaultArr = null;
        target.mDefaultLoginLayout = null;
        target.mPhoneLoginLayout = null;
        target.ivPhoneArr = null;
    }
}
