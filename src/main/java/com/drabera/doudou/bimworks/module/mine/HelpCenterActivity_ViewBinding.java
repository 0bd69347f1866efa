/*
 * Connects HelpCenterActivity's view fields to the widgets of an inflated layout, and later
 * releases them. The constructor runs on the UI thread once the layout exists and resolves each
 * field by its resource id. unbind detaches the fields and may be called only once per binding,
 * because a second call finds no activity and throws.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    private HelpCenterActivity activity;

    @UiThread
    public HelpCenterActivity_ViewBinding(HelpCenterActivity activity, View view) {
        this.activity = activity;
        // Each lookup fails at once if the id is absent or the widget has another type, and the
        // quoted field name appears in that error.
        activity.mBack = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
        activity.mVideoRl = Utils.findRequiredViewAsType(view, R.id.video_rl, "field 'mVideoRl'", RelativeLayout.class);
        activity.mTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
        activity.mProductHelperRl = Utils.findRequiredViewAsType(view, R.id.product_use_helper_rl, "field 'mProductHelperRl'", RelativeLayout.class);
        activity.mITServiceRl = Utils.findRequiredViewAsType(view, R.id.it_service_rl, "field 'mITServiceRl'", RelativeLayout.class);
        activity.mFeedBackRl = Utils.findRequiredViewAsType(view, R.id.feedback_rl, "field 'mFeedBackRl'", RelativeLayout.class);
        activity.mHotLineRl = Utils.findRequiredViewAsType(view, R.id.hotline_rl, "field 'mHotLineRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpCenterActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind reaches the exception above instead of
        // clearing the fields again.
        this.activity = null;

        activity.mBack = null;
        activity.mVideoRl = null;
        activity.mTitle = null;
        activity.mProductHelperRl = null;
        activity.mITServiceRl = null;
        activity.mFeedBackRl = null;
        activity.mHotLineRl = null;
    }
}
