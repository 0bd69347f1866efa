/*
 * Connects the views of the meeting-contact screen to fields of RoomCreateMeetingContactActivity,
 * and later releases them. The constructor looks up fourteen views by resource id inside the given
 * root view, checks each one against the expected widget class and stores it on the activity.
 * unbind sets the same fields back to null and drops the activity. Each instance binds one
 * activity once, and unbind may be called only once.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.roomcreatemeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.SideBar;

public class RoomCreateMeetingContactActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is set in the constructor and cleared by unbind, so
     * null means the bindings are already gone.
     */
    private RoomCreateMeetingContactActivity target;

    @UiThread
    public RoomCreateMeetingContactActivity_ViewBinding(RoomCreateMeetingContactActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent from source or the view
        // is of another class. The layout must therefore contain all fourteen ids.
        target.mVgEdit = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mVgEdit'", RelativeLayout.class);
        target.mResultRl = Utils.findRequiredViewAsType(source, R.id.meeting_result_rl, "field 'mResultRl'", LinearLayout.class);
        target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearchEdt'", TextView.class);
        target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
        target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clear_edit, "field 'mIvClean'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
        target.mContactRc = Utils.findRequiredViewAsType(source, R.id.meeting_contact_rc, "field 'mContactRc'", RecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.room_create_contact_side_bar, "field 'mSideBar'", SideBar.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar_meet, "field 'searchBar'", LinearLayout.class);
        target.mCancle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mCancle'", TextView.class);
        target.mResultRc = Utils.findRequiredViewAsType(source, R.id.meeting_result_rc, "field 'mResultRc'", RecyclerView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyView'", LinearLayout.class);
        target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.meeting_search_contact_rc, "field 'mSearchResultRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomCreateMeetingContactActivity target = this.target;
        // A second unbind finds the target already nulled and throws, so each binding is released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVgEdit = null;
        target.mResultRl = null;
        target.mSearchEdt = null;
        target.mCommit = null;
        target.mIvClean = null;
        target.mTitle = null;
        target.mContactRc = null;
        target.mSideBar = null;
        target.searchBar = null;
        target.mCancle = null;
        target.mResultRc = null;
        target.mBack = null;
        target.mEmptyView = null;
        target.mSearchResultRv = null;
    }
}
