/*
 * Wires VerifyCodeActivity's four @BindView fields to views found under the given root, and clears
 * them again on unbind; toolbar is not among them.
 */
package com.drabera.doudou.bimworks.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.ValidateCodeButton;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
    private VerifyCodeActivity activity;

    @UiThread
    public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType fails at bind time when the layout lacks the id or the view has
        // another type; the quoted field name goes into that error.
        target.mVerifyCodeET = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mVerifyCodeET'", EditText.class);
        target.mUserPhoneET = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mUserPhoneET'", EditText.class);
        target.mValidateCodeButton = Utils.findRequiredViewAsType(source, R.id.wcb_validate_button, "field 'mValidateCodeButton'", ValidateCodeButton.class);
        target.mNextBT = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'mNextBT'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyCodeActivity target = this.activity;
        // unbind may run only once: activity is nulled right after this check, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mVerifyCodeET = null;
        target.mUserPhoneET = null;
        target.mValidateCodeButton = null;
        target.mNextBT = null;
    }
}
