/*
 * Fills HomeActivity's mTabHost from android.R.id.tabhost in the source view. The lookup fails
 * with the field name if that view is missing or is not a FragmentTabHost. unbind clears both the
 * field and the stored target.
 */
package com.drabera.doudou.bimworks.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.widget.FragmentTabHost;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;
        target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // target is nulled on the first unbind, so calling it again throws here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mTabHost = null;
        }
    }
}
