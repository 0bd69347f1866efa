/*
 * Binds ACT_SettingCordova's account TextView from the source view and clears it again on unbind.
 * The lookup fails if the view is missing or has another type. A second unbind throws
 * IllegalStateException because target was already set to null.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ACT_SettingCordova_ViewBinding implements Unbinder {
    private ACT_SettingCordova target;

    @UiThread
    public ACT_SettingCordova_ViewBinding(ACT_SettingCordova target, View source) {
        this.target = target;

        target.text_cordova_account = Utils.findRequiredViewAsType(source, R.id.text_cordova_account, "field 'text_cordova_account'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_SettingCordova target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_cordova_account = null;
    }
}
