/*
 * Fills GuideActivity's three view fields by looking up pager, dv_show and tv_guide in the source
 * view. ButterKnife's required lookup fails with the quoted field name if a view is missing or has
 * the wrong type. unbind nulls those fields and the stored target.
 */
package com.drabera.doudou.bimworks.module.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.dvShow = Utils.findRequiredViewAsType(source, R.id.dv_show, "field 'dvShow'", DotView.class);
        target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // target is nulled on the first unbind, so a second call reaches this branch and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewPager = null;
            target.dvShow = null;
            target.tvGuide = null;
        }
    }
}
