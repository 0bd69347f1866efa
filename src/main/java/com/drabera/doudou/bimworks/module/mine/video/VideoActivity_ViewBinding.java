/*
 * Finds the back icon, title, toolbar and video view in a VideoActivity's layout and assigns them
 * to its fields; unbind clears them once.
 */
package com.drabera.doudou.bimworks.module.mine.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so initViews can use
    // these fields without null checks.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBackView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitleView'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.web_video_tool_bar, "field 'mToolBar'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.web_video_view, "field 'mVideoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw the exception above.
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mToolBar = null;
    // After this, onResume and onPause see a null mVideoView and skip playback control.
    target.mVideoView = null;
  }
}
