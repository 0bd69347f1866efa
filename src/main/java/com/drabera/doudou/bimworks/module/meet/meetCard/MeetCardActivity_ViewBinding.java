/*
 * Wires MeetCardActivity's seven annotated view fields to the views with matching ids in the
 * activity's layout, and clears them on unbind. The constructor runs when ButterKnife.bind is
 * called on the activity, so the fields are usable only after that call in onCreate.
 */
package com.drabera.doudou.bimworks.module.meet.meetCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetCardActivity_ViewBinding implements Unbinder {
  private MeetCardActivity target;

  @UiThread
  public MeetCardActivity_ViewBinding(MeetCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message, so a layout change that drops one of these ids fails at bind time.
    target.mTvUserCount = Utils.findRequiredViewAsType(source, R.id.meet_user_count, "field 'mTvUserCount'", TextView.class);
    target.mRvFileList = Utils.findRequiredViewAsType(source, R.id.meet_files, "field 'mRvFileList'", RecyclerView.class);
    target.mTvEnterTime = Utils.findRequiredViewAsType(source, R.id.meet_enter_time, "field 'mTvEnterTime'", TextView.class);
    target.mTvMeetTime = Utils.findRequiredViewAsType(source, R.id.meet_time, "field 'mTvMeetTime'", TextView.class);
    target.mRvUserList = Utils.findRequiredViewAsType(source, R.id.meet_users, "field 'mRvUserList'", RecyclerView.class);
    target.mLyFile = Utils.findRequiredViewAsType(source, R.id.meet_file_layout, "field 'mLyFile'", LinearLayout.class);
    target.mTvFileCount = Utils.findRequiredViewAsType(source, R.id.meet_file_count, "field 'mTvFileCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.mTvUserCount = null;
    target.mRvFileList = null;
    target.mTvEnterTime = null;
    target.mTvMeetTime = null;
    target.mRvUserList = null;
    target.mLyFile = null;
    target.mTvFileCount = null;
  }
}
