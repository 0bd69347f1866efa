/*
 * Assigns ResetPasswordActivity's two password fields and its next button from the source view by
 * id and nulls them on unbind. A missing id fails during binding.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_user_new_password_repeat, "field 'etRePassword'", EditText.class);
        target.mNextBT = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'mNextBT'", Button.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_user_new_password, "field 'etPassword'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // Allowed once; the target is cleared before the fields so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRePassword = null;
        target.mNextBT = null;
        target.etPassword = null;
    }
}
