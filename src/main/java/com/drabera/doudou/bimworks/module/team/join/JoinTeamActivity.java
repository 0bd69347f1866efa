/*
 * Shows a team reached through an invite code and lets the user join it. The code comes from the
 * intent, and a JoinTeamPresenter loads the team's name, banner, tags, description and member
 * count for display. The join button sends the same code back through the presenter. A successful
 * join, or a failed join by someone already listed as a member, opens the team session and closes
 * the screen; any other failure shows a toast.
 */
package com.drabera.doudou.bimworks.module.team.join;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.List;

public class JoinTeamActivity extends BaseActivity implements JoinTeamContract.View {
  @BindView(R.id.join_team_content) TextView mTeamContent;
  @BindView(R.id.join_team_img) ImageView mTeamImg;
  @BindView(R.id.join_team_tag) TextView mTeamTag;
  @BindView(R.id.tv_toolbar_title) TextView mTitle;
  @BindView(R.id.iv_toolbar_back) ImageView mBack;
  @BindView(R.id.join_team_title) TextView mTeamName;
  @BindView(R.id.join_team_button) TextView mJoinTeam;
  @BindView(R.id.join_team_no) TextView mTeamMemberNo;

  private String inviteCode;
  private JoinTeamPresenter presenter;

  /**
   * Assigned straight from the info response, so it can be null; both join callbacks open the
   * session with this value.
   */
  private Team team;
  /**
   * Null until onMembersLoaded runs, and while it is null a failed join always shows the toast.
   */
  private List<User> members;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_join_team);
    ButterKnife.bind(this);

    initData();
    initView();
  }

  public void initView() {
    bindClicks(mJoinTeam, mBack);

    mBack.setVisibility(View.VISIBLE);
    mTitle.setText(R.string.team_add);
  }

  /**
   * The "inviteCode" key matches the one start writes; the presenter is created here before any
   * click can reach it.
   */
  private void initData() {
    inviteCode = getIntent().getStringExtra("inviteCode");
    presenter = new JoinTeamPresenter(this);
    presenter.loadTeamInfo(inviteCode);
  }

  @Override public void onViewClick(View v) {
    super.onViewClick(v);

    if (v == mBack) {
      finish();
    } else if (v == mJoinTeam) {
      presenter.joinTeam(inviteCode);
    }
  }

  @Override public void onError(String msg) {

  }

  @Override public void onInfoLoaded(JoinTeamData data) {
    team = data.getTeam();
    if (team != null) {
      showTeamInfo(data);
    }
  }

  @Override public void onInfoFailed(String msg) {
    ToastUtil.showShort(JoinTeamActivity.this, getString(R.string.team_info_get_fail, msg));
  }

  @Override public void onJoinSucceeded(JoinTeamData data) {
    // Opens the session only when the info load supplied a team; the join response data is not
    // read.
    if (team != null) {
      TeamActivity.startTeamSession(this, team);
      finish();
    }
  }

  @Override public void onJoinFailed(String msg) {
    // Joining fails for someone who is already a member; open the team anyway
    if (members != null && isMember(members)) {
      TeamActivity.startTeamSession(this, team);
      finish();
    } else {
      ToastUtil.showShort(JoinTeamActivity.this, getString(R.string.team_add_fail));
    }
  }

  @Override public void onMembersLoaded(List<User> members) {
    this.members = members;
  }

  public void showTeamInfo(JoinTeamData data) {
    String name = data.getTeam().getName();
    mTeamName.setText(name);
    ImageLoader.loadImage(data.getTeam().getBannerUrl(), mTeamImg, name);
    mTeamTag.setText(formatTags(data.getTeam().getTags()));
    mTeamContent.setText(data.getTeam().getDescription());
    // The count is wrapped in parentheses, so a member count of 12 is shown as "(12)".
    mTeamMemberNo.setText("(" + data.getMemberCount() + ")");
  }

  /**
   * Appends each tag name followed by four spaces, skipping null tags and tags with no name; names
   * "BIM", null, "MEP" give "BIM    MEP    ", with trailing spaces. A null or empty list yields an
   * empty string.
   */
  public String formatTags(List<Tag> tags) {
    String tagString = "";
    if (tags != null) {
      for (Tag t : tags) {
        if (t != null && t.getName() != null) {
          tagString += t.getName() + "    ";
        }
      }
    }
    return tagString;
  }

  /**
   * Puts the code under the "inviteCode" key that initData reads back.
   */
  public static void start(Context context, String inviteCode) {
    Intent intent = new Intent(context, JoinTeamActivity.class);
    intent.putExtra("inviteCode", inviteCode);
    context.startActivity(intent);
  }

  /**
   * Returns true at the first member whose account equals the signed-in user's account under the
   * null-safe TextUtils.equals; an empty list gives false.
   */
  public boolean isMember(List<User> members) {
    for (User user : members) {
      if (TextUtils.equals(AppManager.getInstance().getUser().getAccount(), user.getAccount())) {
        return true;
      }
    }

    return false;
  }
}
