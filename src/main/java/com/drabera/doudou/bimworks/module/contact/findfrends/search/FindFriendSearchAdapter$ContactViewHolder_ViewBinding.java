/*
 * Connects the six view fields of a FindFriendSearchAdapter.ContactViewHolder to views in its
 * inflated row and later releases them. Construction looks up each id in the same source view and
 * assigns the field. unbind nulls every field and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FindFriendSearchAdapter$ContactViewHolder_ViewBinding implements Unbinder {
    private FindFriendSearchAdapter.ContactViewHolder target;

    @UiThread
    public FindFriendSearchAdapter$ContactViewHolder_ViewBinding(FindFriendSearchAdapter.ContactViewHolder target,
                                                                 View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, and the fields after the failing line
        // stay unassigned.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mPhone'", TextView.class);
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mPrompt'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mName'", TextView.class);
        target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mTitleImage'", ImageView.class);
        target.mInvite = Utils.findRequiredViewAsType(source, R.id.contact_invite, "field 'mInvite'", TextView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mRelativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindFriendSearchAdapter.ContactViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before the fields is what lets the guard above catch a repeated
        // unbind.
        this.target = null;

        // These six lines mirror the constructor's assignments, and the two lists must stay in
        // step when fields change.
        target.mPhone = null;
        target.mPrompt = null;
        target.mName = null;
        target.mTitleImage = null;
        target.mInvite = null;
        target.mRelativeLayout = null;
    }
}
