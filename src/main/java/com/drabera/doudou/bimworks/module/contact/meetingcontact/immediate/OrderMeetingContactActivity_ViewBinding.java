/*
 * Binds the meeting-contact screen's layout views into the activity's fields by id, and clears
 * them again. The constructor looks up each view under source and casts it to its field's type,
 * and throws when a required id is absent or has another type. unbind nulls every field it set, so
 * the activity no longer holds the views; after that it cannot be called again.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.immediate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class OrderMeetingContactActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; null once unbind has run, which is how a second unbind is detected.
     */
    private OrderMeetingContactActivity target;

    @UiThread
    public OrderMeetingContactActivity_ViewBinding(OrderMeetingContactActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception's message when the lookup fails, so a
        // missing or mistyped view in the layout stops the screen here instead of leaving a null
        // field.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyView'", LinearLayout.class);
        target.mVgEdit = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mVgEdit'", RelativeLayout.class);
        target.mCancle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mCancle'", TextView.class);
        target.mResultRc = Utils.findRequiredViewAsType(source, R.id.meeting_result_rc, "field 'mResultRc'", RecyclerView.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar_meet, "field 'searchBar'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
        target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
        target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.meeting_search_contact_rc, "field 'mSearchResultRv'", RecyclerView.class);
        target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clear_edit, "field 'mIvClean'", ImageView.class);
        target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearchEdt'", EditText.class);
        target.searchNoResult = Utils.findRequiredViewAsType(source, R.id.no_search_result, "field 'searchNoResult'", TextView.class);
        target.mResultRl = Utils.findRequiredViewAsType(source, R.id.meeting_result_rl, "field 'mResultRl'", LinearLayout.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
        target.mContactRc = Utils.findRequiredViewAsType(source, R.id.meeting_contact_rc, "field 'mContactRc'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taken into a local before the field is nulled, so the later lines can still clear the
        // activity's fields.
        OrderMeetingContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means any later unbind call fails the check above.
        this.target = null;

        // The fields are nulled in the same order as they were bound, one line for each binding in
        // the constructor.
        target.emptyView = null;
        target.mVgEdit = null;
        target.mCancle = null;
        target.mResultRc = null;
        target.searchBar = null;
        target.mTitle = null;
        target.mCommit = null;
        target.mSearchResultRv = null;
        target.mIvClean = null;
        target.mSearchEdt = null;
        target.searchNoResult = null;
        target.mResultRl = null;
        target.mBack = null;
        target.mContactRc = null;
    }
}
