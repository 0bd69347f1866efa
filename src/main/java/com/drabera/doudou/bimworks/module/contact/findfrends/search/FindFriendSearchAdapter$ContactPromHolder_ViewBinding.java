/*
 * Binds the prompt text view of a FindFriendSearchAdapter.ContactPromHolder. The constructor
 * resolves contact_prom_tv from the row view into the holder field, and unbind clears it. unbind
 * must follow construction and works only once, because after the first call the stored target is
 * null.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FindFriendSearchAdapter$ContactPromHolder_ViewBinding implements Unbinder {
    private FindFriendSearchAdapter.ContactPromHolder target;

    @UiThread
    public FindFriendSearchAdapter$ContactPromHolder_ViewBinding(FindFriendSearchAdapter.ContactPromHolder target,
                                                                 View source) {
        this.target = target;

        // This throws if contact_prom_tv is absent from source or is not a TextView, and the
        // quoted field name appears in the error.
        target.mProm = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mProm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindFriendSearchAdapter.ContactPromHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProm = null;
    }
}
