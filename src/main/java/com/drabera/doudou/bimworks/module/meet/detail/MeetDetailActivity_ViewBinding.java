/*
 * Wires the meet detail screen's views into the fields of a MeetDetailActivity and later releases
 * them. The constructor finds each view under the given root by resource id and assigns it,
 * casting to the declared widget type where one is given. unbind drops every reference and works
 * only once per binding.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private MeetDetailActivity target;

  /**
   * Must run on the main thread, and source must be the inflated root that holds every id below.
   * Utils.findRequiredView(AsType) throws if an id is absent or the view has another type, and the
   * quoted field name appears in that error message.
   */
  @UiThread
  public MeetDetailActivity_ViewBinding(MeetDetailActivity target, View source) {
    this.target = target;

    target.mMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.meet_detail_member_recycler_view, "field 'mMemberRecyclerView'", RecyclerView.class);
    target.mDeterminedView = Utils.findRequiredViewAsType(source, R.id.meet_detail_person_determined_text_view, "field 'mDeterminedView'", TextView.class);
    // memberView is kept as a plain View with no cast, so any widget type at that id is accepted.
    target.memberView = Utils.findRequiredView(source, R.id.meet_member_view, "field 'memberView'");
    target.mEndDateView = Utils.findRequiredViewAsType(source, R.id.meet_detail_end_date_view, "field 'mEndDateView'", TextView.class);
    target.mStartDateView = Utils.findRequiredViewAsType(source, R.id.meet_detail_start_date_view, "field 'mStartDateView'", TextView.class);
    // The view is cast only to TextView, so an EditText in the layout also satisfies it, since
    // EditText extends TextView.
    target.meetTitleEditText = Utils.findRequiredViewAsType(source, R.id.et_meet_detail_content, "field 'meetTitleEditText'", TextView.class);
    target.mPersonLayout = Utils.findRequiredViewAsType(source, R.id.meet_detail_person_layout, "field 'mPersonLayout'", RelativeLayout.class);
    target.mNormalStatusLayout = Utils.findRequiredViewAsType(source, R.id.meet_detail_normal_status_layout, "field 'mNormalStatusLayout'", LinearLayout.class);
    target.mRefuseView = Utils.findRequiredViewAsType(source, R.id.meet_detail_person_refuse_text_view, "field 'mRefuseView'", TextView.class);
    target.mEndTimeView = Utils.findRequiredViewAsType(source, R.id.meet_detail_end_time_view, "field 'mEndTimeView'", TextView.class);
    target.mPartView = Utils.findRequiredViewAsType(source, R.id.meet_detail_person_part_text_view, "field 'mPartView'", TextView.class);
    target.mDataCountView = Utils.findRequiredViewAsType(source, R.id.meet_detail_data_text_view, "field 'mDataCountView'", TextView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.meet_detail_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mTvStartMeet = Utils.findRequiredViewAsType(source, R.id.tv_start_meet, "field 'mTvStartMeet'", TextView.class);
    target.mTotalTimeView = Utils.findRequiredViewAsType(source, R.id.meet_detail_total_time_view, "field 'mTotalTimeView'", TextView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.meet_detail_address_text_view, "field 'mAddressView'", TextView.class);
    target.mStartTimeView = Utils.findRequiredViewAsType(source, R.id.meet_detail_start_time_view, "field 'mStartTimeView'", TextView.class);
    target.meetStatusView = Utils.findRequiredViewAsType(source, R.id.meet_detail_has_active_label, "field 'meetStatusView'", TextView.class);
  }

  /**
   * Clears every reference so the activity no longer holds views from its layout. Subclasses that
   * override this must call super.
   */
  @CallSuper
  @Override
  public void unbind() {
    MeetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any repeat call fail at the check above
    // with IllegalStateException.
    this.target = null;

    target.mMemberRecyclerView = null;
    target.mDeterminedView = null;
    target.memberView = null;
    target.mEndDateView = null;
    target.mStartDateView = null;
    target.meetTitleEditText = null;
    target.mPersonLayout = null;
    target.mNormalStatusLayout = null;
    target.mRefuseView = null;
    target.mEndTimeView = null;
    target.mPartView = null;
    target.mDataCountView = null;
    target.mDataLayout = null;
    target.mTvStartMeet = null;
    target.mTotalTimeView = null;
    target.mAddressView = null;
    target.mStartTimeView = null;
    target.meetStatusView = null;
  }
}
