/*
 * Binds the result row's holder. The constructor finds the ImageView with id meeting_phone_img in
 * the row and stores it in mPersonImage, throwing if it is missing or of another class. unbind
 * clears the field and throws on a second call.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MPResultViewBinder$MPResultViewHolder_ViewBinding implements Unbinder {
    private MPResultViewBinder.MPResultViewHolder target;

    @UiThread
    public MPResultViewBinder$MPResultViewHolder_ViewBinding(MPResultViewBinder.MPResultViewHolder target, View source) {
        this.target = target;

        target.mPersonImage = Utils.findRequiredViewAsType(source, R.id.meeting_phone_img, "field 'mPersonImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MPResultViewBinder.MPResultViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPersonImage = null;
    }
}
