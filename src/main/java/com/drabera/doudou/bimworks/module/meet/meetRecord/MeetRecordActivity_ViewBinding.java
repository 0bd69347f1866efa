/*
 * Butter Knife binding for the meeting record screen: the constructor assigns twelve view fields
 * of the activity by looking up each id in the source view and casting it, and unbind sets all
 * twelve back to null. The ids and types here must match the activity's @BindView fields, because
 * a missing id or a wrong type makes the lookup throw an exception naming the field. The
 * activity's click setup, adapters and title editing all rely on these fields being non-null.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class MeetRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where it is nulled to mark the binding as cleared.
   */
  private MeetRecordActivity target;

  @UiThread
  public MeetRecordActivity_ViewBinding(MeetRecordActivity target, View source) {
    this.target = target;

    // Each lookup is independent, so the order of these assignments does not matter. The field
    // name string is used only in the failure message.
    target.mClear = Utils.findRequiredViewAsType(source, R.id.iv_clear_edit, "field 'mClear'", ImageView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.ly_edit, "field 'mEdit'", LinearLayout.class);
    target.mEditShow = Utils.findRequiredViewAsType(source, R.id.ly_edit_show, "field 'mEditShow'", LinearLayout.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mMeetData = Utils.findRequiredViewAsType(source, R.id.rl_meet_data, "field 'mMeetData'", RelativeLayout.class);
    target.mMemberList = Utils.findRequiredViewAsType(source, R.id.member_recyclerview, "field 'mMemberList'", RecyclerView.class);
    target.mDataCount = Utils.findRequiredViewAsType(source, R.id.tv_meet_data_count, "field 'mDataCount'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_side_sw, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mDataList = Utils.findRequiredViewAsType(source, R.id.record_recyclerview, "field 'mDataList'", RecyclerView.class);
    target.mMemberTitle = Utils.findRequiredViewAsType(source, R.id.tv_member_title, "field 'mMemberTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetRecordActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClear = null;
    target.mEdit = null;
    target.mEditShow = null;
    target.mEtTitle = null;
    target.mBack = null;
    target.mMeetData = null;
    target.mMemberList = null;
    target.mDataCount = null;
    target.mTitle = null;
    target.mRefreshLayout = null;
    target.mDataList = null;
    target.mMemberTitle = null;
  }
}
