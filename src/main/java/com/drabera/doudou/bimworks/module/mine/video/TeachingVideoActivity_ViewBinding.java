/*
 * Finds the toolbar back icon, the title and the two help rows in a TeachingVideoActivity's layout
 * and stores them in its fields, then clears them on unbind.
 */
package com.drabera.doudou.bimworks.module.mine.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeachingVideoActivity_ViewBinding implements Unbinder {
  private TeachingVideoActivity target;

  @UiThread
  public TeachingVideoActivity_ViewBinding(TeachingVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or names a view of another type, so the
    // layout must contain all four views.
    target.mMeetingLayout = Utils.findRequiredViewAsType(source, R.id.teaching_video_reserve_meeting, "field 'mMeetingLayout'", RelativeLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitleView'", TextView.class);
    target.mFileLayout = Utils.findRequiredViewAsType(source, R.id.teaching_video_cloud_file, "field 'mFileLayout'", RelativeLayout.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBackView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated unbind throws above
    // instead of touching the activity again.
    this.target = null;

    target.mMeetingLayout = null;
    target.mTitleView = null;
    target.mFileLayout = null;
    target.mBackView = null;
  }
}
