/*
 * Connects ContactFragment's six annotated view fields to views found by id under a root view, and
 * clears them again. The constructor fills every field, and unbind sets them all back to null.
 * After unbind, the fragment's null checks on mRefreshLayout and mProgressBar treat the view as
 * gone.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.SideBar;

public class ContactFragment_ViewBinding implements Unbinder {
    private ContactFragment target;

    @UiThread
    public ContactFragment_ViewBinding(ContactFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookups throw when an id is missing from the layout, naming the
        // field in the message, so a layout change that drops one of these ids fails here.
        target.mSearchBar = Utils.findRequiredView(source, R.id.contact_search, "field 'mSearchBar'");
        target.mContactsRc = Utils.findRequiredViewAsType(source, R.id.contacts_rc, "field 'mContactsRc'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.contacts_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.contacts_side_bar, "field 'mSideBar'", SideBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_side_sw, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mSideText = Utils.findRequiredViewAsType(source, R.id.contacts_side_bar_tv, "field 'mSideText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactFragment target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, late presenter callbacks such as showContacts return early.
        target.mSearchBar = null;
        target.mContactsRc = null;
        target.mProgressBar = null;
        target.mSideBar = null;
        target.mRefreshLayout = null;
        target.mSideText = null;
    }
}
