/*
 * Shows a group chat reached through an invite code and lets the user join it. On creation it
 * reads the code from its intent, asks a JoinTeamPresenter for the room details and fills in the
 * name, picture and member count when they arrive. The join button sends the same code back
 * through the presenter. A success, or a failed join by someone already listed as a member, opens
 * the room's chat and closes this screen; any other failure shows a toast.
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
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.List;

public class JoinGroupChatActivity extends BaseActivity implements JoinTeamContract.View {
  @BindView(R.id.tv_toolbar_title) TextView mTitle;
  @BindView(R.id.join_team_title) TextView mTeamName;
  @BindView(R.id.iv_toolbar_back) ImageView mBack;
  @BindView(R.id.join_team_button) TextView mJoinTeam;
  @BindView(R.id.join_team_no) TextView mTeamMemberNo;
  @BindView(R.id.join_team_img) ImageView mTeamImg;

  private String inviteCode;
  private JoinTeamPresenter presenter;

  /**
   * Set from the info response only when that response carries a room, then overwritten by the
   * join response; the chat is opened with this value.
   */
  private Room room;
  /**
   * Stays null until onMembersLoaded runs, and while it is null a failed join always ends in the
   * error toast.
   */
  private List<User> members;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_join_group_chat);
    ButterKnife.bind(this);

    // initData runs before initView, so the info request is already under way when the click
    // handlers are bound.
    initData();
    initView();
  }

  public void initView() {
    bindClicks(mJoinTeam, mBack);

    mBack.setVisibility(View.VISIBLE);
    mTitle.setText(R.string.team_group_add);
  }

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
    if (data.getRoom() != null) {
      room = data.getRoom();
      showRoomInfo(data);
    }
  }

  @Override public void onInfoFailed(String msg) {
    ToastUtil.showShort(JoinGroupChatActivity.this,
        getString(R.string.team_group_info_get_fail, msg));
  }

  @Override public void onJoinSucceeded(JoinTeamData data) {
    // Takes the room from the join response, replacing the one from the info load; if that
    // response has no room, the screen stays open.
    room = data.getRoom();
    if (room != null) {
      ChatActivity.launchRoom(this, room);
      finish();
    }
  }

  @Override public void onJoinFailed(String msg) {
    // Joining fails for someone who is already a member; open the chat anyway
    if (members != null && isMember(members)) {
      ChatActivity.launchRoom(this, room);
      finish();
    } else {
      ToastUtil.showShort(JoinGroupChatActivity.this,
          getString(R.string.team_group_add_fail, msg));
    }
  }

  @Override public void onMembersLoaded(List<User> members) {
    this.members = members;
  }

  public void showRoomInfo(JoinTeamData data) {
    String name = data.getRoom().getName();
    mTeamName.setText(name);
    ImageLoader.loadImage(data.getRoom().getId(), mTeamImg, data.getRoom().getName());
    // The count is wrapped in parentheses, so a member count of 12 is shown as "(12)".
    mTeamMemberNo.setText("(" + data.getMemberCount() + ")");
  }

  public static void start(Context context, String inviteCode) {
    Intent intent = new Intent(context, JoinGroupChatActivity.class);
    intent.putExtra("inviteCode", inviteCode);
    context.startActivity(intent);
  }

  /**
   * Returns true at the first member whose account matches the signed-in user's account, compared
   * with the null-safe TextUtils.equals; an empty list gives false.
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
