/*
 * Binds AboutActivity's annotated view fields to views found by id in source, and clears them
 * again in unbind. Utils.findRequiredViewAsType throws an exception naming the field if a view is
 * missing or has the wrong type, so the layout must hold all five ids. The toolbar field is not
 * handled here because the activity creates it in code.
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

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;
        target.mPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.about_privacy_item_layout, "field 'mPrivacyLayout'", RelativeLayout.class);
        target.mAboutIconImageView = Utils.findRequiredViewAsType(source, R.id.about_icon_image_view, "field 'mAboutIconImageView'", ImageView.class);
        target.mGradeView = Utils.findRequiredViewAsType(source, R.id.about_grade_item_layout, "field 'mGradeView'", RelativeLayout.class);
        target.mVersionTextVew = Utils.findRequiredViewAsType(source, R.id.about_version_text_view, "field 'mVersionTextVew'", TextView.class);
        target.mFeedBackView = Utils.findRequiredViewAsType(source, R.id.about_feed_back_item_layout, "field 'mFeedBackView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // Clearing target on the first call makes any second unbind throw. Nulling the fields
        // drops the activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrivacyLayout = null;
        target.mAboutIconImageView = null;
        target.mGradeView = null;
        target.mVersionTextVew = null;
        target.mFeedBackView = null;
    }
}
