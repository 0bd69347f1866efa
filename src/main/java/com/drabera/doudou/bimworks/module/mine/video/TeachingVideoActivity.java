/*
 * Lists help videos and opens the chosen one in VideoActivity. onCreate binds the views and
 * registers the back button and two rows for clicks, which arrive in onViewClick. Each row starts
 * VideoActivity with a fixed URL and a title string resource, and every resume reports an
 * analytics event.
 */
package com.drabera.doudou.bimworks.module.mine.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;

/**
 * 教学视频列表
 */
public class TeachingVideoActivity extends BaseActivity {

  @BindView(R.id.iv_toolbar_back) ImageView mBackView;
  @BindView(R.id.tv_toolbar_title) TextView mTitleView;
  @BindView(R.id.teaching_video_reserve_meeting) RelativeLayout mMeetingLayout;
  @BindView(R.id.teaching_video_cloud_file) RelativeLayout mFileLayout;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_teaching_video_list);
    ButterKnife.bind(this);
    initViews();
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, TeachingVideoActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, including the return from VideoActivity, so one visit can report the
    // event several times.
    CollectionApiUtil.reportEvent("help center video");
  }

  private void initViews() {
    mBackView.setVisibility(View.VISIBLE);
    mTitleView.setText(R.string.video_help);
    bindClicks(mBackView, mMeetingLayout, mFileLayout);
  }

  @Override public void onViewClick(View v) {
    super.onViewClick(v);
    // Views are matched by reference against the bound fields, so a click from any other view
    // falls through with no action.
    if (v == mBackView) {
      finish();
    } else if (v == mMeetingLayout) {
      openMeetingHelpVideo();
    } else if (v == mFileLayout) {
      openFileHelpVideo();
    }
  }

  //移动端
  private void openMeetingHelpVideo() {
    // The URL is already percent-encoded and is passed unchanged to Uri.parse in VideoActivity.
    VideoActivity.start(this, "http://videos.example/%E7%A7%BB%E5%8A%A8%E7%AB%AF2.mp4",
        getString(R.string.video_meet_help));
  }

  //电脑端
  private void openFileHelpVideo() {
    VideoActivity.start(this, "http://videos.example/%E7%94%B5%E8%84%91%E7%AB%AF3.mp4",
        getString(R.string.vedio_file_help));
  }

}
