/*
 * Connects the contact picker's view fields to the views of its layout. The constructor looks up
 * each view by its id in source, checks it against the field's type and stores it in the matching
 * field of the activity; the text argument names the field for error messages. unbind sets the
 * same fields back to null and forgets the target, so the activity no longer holds the views after
 * it. The ids here must match those in the activity's @BindView annotations and exist in the
 * layout.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact;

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

public class MeetingPhoneContactActivity_ViewBinding implements Unbinder {
  private MeetingPhoneContactActivity target;

  /**
   * Must run after setContentView, since every view is looked up in source, which is the
   * activity's inflated layout.
   */
  @UiThread
  public MeetingPhoneContactActivity_ViewBinding(MeetingPhoneContactActivity target,
      View source) {
    this.target = target;

    target.mContactRv = Utils.findRequiredViewAsType(source, R.id.meeting_phone_contact_rl, "field 'mContactRv'", RecyclerView.class);
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearchEdt'", TextView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar_phone, "field 'mSearchBar'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mContactResultRv = Utils.findRequiredViewAsType(source, R.id.meeting_contact_result_rc, "field 'mContactResultRv'", RecyclerView.class);
    target.mVgEdit = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mVgEdit'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mResultRl = Utils.findRequiredViewAsType(source, R.id.meeting_result_rl, "field 'mResultRl'", LinearLayout.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
  }

  /**
   * Clears the stored target first, so a second call finds null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeetingPhoneContactActivity target = this.target;
    // Calling unbind twice is an error and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactRv = null;
    target.mSearchEdt = null;
    target.mSearchBar = null;
    target.mTitle = null;
    target.mContactResultRv = null;
    target.mVgEdit = null;
    target.mBack = null;
    target.mResultRl = null;
    target.mCommit = null;
  }
}
