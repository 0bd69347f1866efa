/*
 * Fills the six view fields of a PhoneFindFriendsAdapter.ContactViewHolder from its inflated row,
 * and releases them again. The constructor resolves each field by id in one pass over the same
 * source view. unbind nulls the same six fields, and it can succeed only once because it first
 * drops the stored target.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PhoneFindFriendsAdapter$ContactViewHolder_ViewBinding implements Unbinder {
    private PhoneFindFriendsAdapter.ContactViewHolder target;

    @UiThread
    public PhoneFindFriendsAdapter$ContactViewHolder_ViewBinding(PhoneFindFriendsAdapter.ContactViewHolder target,
                                                                 View source) {
        this.target = target;

        // Each lookup is independent, so a row layout missing any one of these ids fails
        // construction at that line before the later fields are assigned.
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mRelativeLayout'", RelativeLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mPhone'", TextView.class);
        target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mTitleImage'", ImageView.class);
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mPrompt'", TextView.class);
        target.mInvite = Utils.findRequiredViewAsType(source, R.id.contact_invite, "field 'mInvite'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneFindFriendsAdapter.ContactViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields makes a second unbind hit the guard above
        // instead of silently repeating the work.
        this.target = null;


        // Every field set in the constructor is nulled here, so a field added there needs a
        // matching line here.
        target.mRelativeLayout = null;
        target.mPhone = null;
        target.mTitleImage = null;
        target.mPrompt = null;
        target.mInvite = null;
        target.mName = null;
    }
}
