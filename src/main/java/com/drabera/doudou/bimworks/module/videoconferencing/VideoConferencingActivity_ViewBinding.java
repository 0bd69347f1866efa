/*
 * Assigns thirteen view fields of VideoConferencingActivity from the given source view, looking
 * each one up by id and casting it to its widget type. unbind sets the same thirteen fields back
 * to null. No click listeners are wired here. findRequiredViewAsType fails when an id is missing
 * from the layout or has the wrong type, so layout changes must keep these ids and types.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class VideoConferencingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private VideoConferencingActivity target;

  @UiThread
  public VideoConferencingActivity_ViewBinding(VideoConferencingActivity target, View source) {
    this.target = target;

    target.meetPhoneLayout = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'meetPhoneLayout'", LinearLayout.class);
    target.meetAudioLayout = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'meetAudioLayout'", LinearLayout.class);
    // The meeting timer is bound as a Chronometer, so the layout view with this id must be one.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_meet_time, "field 'mTime'", Chronometer.class);
    target.meetShrinkImageView = Utils.findRequiredViewAsType(source, R.id.iv_btn_shrink, "field 'meetShrinkImageView'", ImageView.class);
    target.fileContainer = Utils.findRequiredViewAsType(source, R.id.fl_file, "field 'fileContainer'", FrameLayout.class);
    // Only the RecyclerView itself is bound here; its adapter and layout manager are set
    // elsewhere.
    target.mStatusList = Utils.findRequiredViewAsType(source, R.id.rv_meet_news_recycler_view, "field 'mStatusList'", RecyclerView.class);
    target.meetFileCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_meet_file_count, "field 'meetFileCountTextView'", TextView.class);
    target.meetMoreFunctionImageView = Utils.findRequiredViewAsType(source, R.id.iv_btn_more, "field 'meetMoreFunctionImageView'", ImageView.class);
    target.meetAddMemberImageView = Utils.findRequiredViewAsType(source, R.id.iv_btn_add, "field 'meetAddMemberImageView'", ImageView.class);
    target.middleLayout = Utils.findRequiredViewAsType(source, R.id.rl_middle_layout, "field 'middleLayout'", RelativeLayout.class);
    target.meetTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_meet_type_layout, "field 'meetTypeLayout'", LinearLayout.class);
    target.meetEndTextView = Utils.findRequiredViewAsType(source, R.id.tv_end_meet, "field 'meetEndTextView'", TextView.class);
    target.meetVideoLayout = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'meetVideoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoConferencingActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, and any use of them after
    // unbind sees null.
    target.meetPhoneLayout = null;
    target.meetAudioLayout = null;
    target.mTime = null;
    target.meetShrinkImageView = null;
    target.fileContainer = null;
    target.mStatusList = null;
    target.meetFileCountTextView = null;
    target.meetMoreFunctionImageView = null;
    target.meetAddMemberImageView = null;
    target.middleLayout = null;
    target.meetTypeLayout = null;
    target.meetEndTextView = null;
    target.meetVideoLayout = null;
  }
}
