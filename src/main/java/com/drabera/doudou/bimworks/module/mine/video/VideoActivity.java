/*
 * Plays a video from a URL with a MediaController and a toolbar title, and switches to full screen
 * in landscape. start passes url and title extras. initViews reads them, shows a loading dialog
 * and sets prepared and error listeners that dismiss it. onResume starts playback, onPause pauses
 * it, and configuration changes toggle the toolbar and window flags.
 */
package com.drabera.doudou.bimworks.module.mine.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;

/**
 * 播放视频
 */
public class VideoActivity extends BaseActivity {

  @BindView(R.id.iv_toolbar_back) ImageView mBackView;
  @BindView(R.id.tv_toolbar_title) TextView mTitleView;
  @BindView(R.id.web_video_tool_bar) RelativeLayout mToolBar;
  @BindView(R.id.web_video_view) VideoView mVideoView;

  private String videoUrl;
  private String videoTitle;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_vedio);
    ButterKnife.bind(this);
    initViews();
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    // This callback runs only for changes the activity handles itself rather than by being
    // recreated, and the window is adjusted before super is called.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {    //全屏
      enterFullScreen();
    } else {    //取消全屏
      exitFullScreen();
    }
    super.onConfigurationChanged(newConfig);
  }

  public static void start(Context context, String url, String title) {
    Intent intent = new Intent(context, VideoActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  private void initViews() {
    showLoadingWithMessage(getString(R.string.video_loading));   //显示加载框
    mBackView.setVisibility(View.VISIBLE);
    bindClicks(mBackView);
    videoUrl = getIntent().getStringExtra("url");
    videoTitle = getIntent().getStringExtra("title");
    mTitleView.setText(videoTitle);
    // Uri.parse does not re-encode, so the url extra must already be percent-encoded, as
    // TeachingVideoActivity's URLs are.
    Uri uri = Uri.parse(videoUrl);
    mVideoView.setMediaController(new MediaController(this));
    mVideoView.setVideoURI(uri);
    // The loading dialog shown at the start of initViews stays up until the video is prepared or
    // fails to load.
    mVideoView.setOnPreparedListener(mp -> VideoActivity.this.dismissLoading());  //视频准备好,隐藏加载框
    mVideoView.setOnErrorListener((mp, what, extra) -> {
      VideoActivity.this.dismissLoading();
      // Returning false lets VideoView show its default error dialog once the loading dialog has
      // been dismissed.
      return false;
    });
  }

  //进入全屏
  private void enterFullScreen(){
    mToolBar.setVisibility(View.GONE);
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window extend past
    // the screen decorations. exitFullScreen clears both, so the two methods must stay symmetric.
    attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setAttributes(attr);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }

  //退出全屏
  private void exitFullScreen(){
    mToolBar.setVisibility(View.VISIBLE);
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setAttributes(attr);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }

  @Override public void onViewClick(View v) {
    super.onViewClick(v);
    if (v == mBackView) {
      finish();
    }
  }

  @Override protected void onResume() {
    if (mVideoView != null){
      // On the first resume the video is still preparing; VideoView records the start request and
      // begins playing once preparation completes.
      mVideoView.start(); //开始播放
    }
    super.onResume();
  }

  @Override protected void onPause() {
    // pause is called only while playback is running and the stream allows pausing, and the next
    // onResume calls start again from the paused position.
    if (mVideoView != null && mVideoView.isPlaying() && mVideoView.canPause()){
      mVideoView.pause(); //暂停播放
    }
    super.onPause();
  }
}
