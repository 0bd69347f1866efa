/*
 * Lets the user create a discussion room by entering a name, picking members, and optionally
 * setting a description and a private flag before submitting. onActivityCreated reads the Team
 * from the arguments, builds the toolbar, wires up the views, and asks DiscussCreatePresenter for
 * the team's existing rooms so that names can be checked for duplicates. The toolbar's right text
 * is the create button; updateConfirmEnabled enables it only when the name is not blank and there
 * are at least two members. Member picks and description edits come back through onActivityResult
 * under request codes 0 and 1. On success the presenter opens the chat room and this screen
 * finishes.
 */
package com.drabera.doudou.bimworks.module.team.discussCreate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.team.OnTextChangeListener;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;
import com.drabera.doudou.bimworks.module.team.member.MemberGridAdapter;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.util.EmojiUtils;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class DiscussCreateFragment extends BaseFragment
    implements DiscussCreateContract.View, OnItemClickListener {
  @BindView(R.id.name)
  EditText mName;

  @BindView(R.id.member_recyclerview)
  RecyclerView mMemberList;

  @BindView(R.id.secret)
  SwitchCompat mSecret;

  @BindView(R.id.notice_layout)
  View vgNotic;

  @BindView(R.id.notice)
  TextView mNotice;

  //输入法管理器
  private InputMethodManager inputMethodManager;

  //成员的适配器
  private MemberGridAdapter memberAdapter;

  //不可移除的成员
  private List<User> selectedUsers = new ArrayList<User>();

  //表头
  private ToolbarUI toolbar;

  /**
   * showRooms replaces this team's room list, and the duplicate-name check on submit reads it.
   */
  private Team team;

  private DiscussCreatePresenter presenter;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_team_discuss_create;
  }

  /**
   * A null Bundle is replaced by an empty one so that getArguments is non-null when loadTeamArgs
   * reads it.
   */
  public static DiscussCreateFragment newInstance(Bundle args) {
    DiscussCreateFragment fragment = new DiscussCreateFragment();

    if (args == null) {
      args = new Bundle();
    }

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Kept for hiding the keyboard on back and on create.
    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    //初始化传值
    loadTeamArgs();

    //初始化表头
    initToolbar();

    //绑定数据
    initViews();
  }

  /**
   * 初始化传值
   */
  private void loadTeamArgs() {
    //获取群组的信息
    team = Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.ui.teamroom.team"));
    // Without a team, a hint is shown and the activity is finished. onActivityCreated still goes
    // on to build the toolbar and views, so later steps check team for null.
    if (team == null) {
      ToastUtil.showShortRes(getContext(), R.string.team_para_null_hint);
      getActivity().finish();
    }
  }

  /**
   * 初始化表头
   */
  private void initToolbar() {
    toolbar = new ToolbarUI();
    toolbar.bindToActivity(getActivity());

    toolbar.setTitleRes(R.string.team_discuss_create_title);
    toolbar.setBackVisibility(View.VISIBLE);
    // The right text is the create action, and initViews disables it until the input is valid.
    toolbar.setRightText(getString(R.string.team_create));
  }

  /**
   * 初始化控件
   */
  private void initViews() {
    presenter = new DiscussCreatePresenter(this);

    // onViewClick tells these four views apart by comparing identity.
    bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView(), vgNotic, mSecret);

    // It starts disabled because the name is empty and the only member is the current user.
    toolbar.getRightTextView().setEnabled(false);

    //限制名字的长度
    TeamUtil.limitTextLength(mName, 50, getString(R.string.team_discuss_name_count_hint), new OnTextChangeListener() {
      @Override
      public void onTextChange() {
        updateConfirmEnabled();
      }
    });

    // Six members per grid row.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
    memberAdapter = new MemberGridAdapter(false, true, 1);
    memberAdapter.setOnItemClickListener(this);
    mMemberList.setLayoutManager(layoutManager);
    mMemberList.setAdapter(memberAdapter);

    //添加自己到列表
    memberAdapter.addMember(AppManager.getInstance().getUser());

    //自己
    selectedUsers.clear();
    selectedUsers.add(AppManager.getInstance().getUser());

    //加载讨论组
    if (team != null) {
      // Rooms are loaded only when there is a team, and the result feeds the duplicate-name check
      // on submit.
      presenter.loadRooms(team.getId());
    }
  }

  @Override
  public void onViewClick(View v) {
    //返回
    if (v == toolbar.getBackImageView()) {
      //关闭输入法
      if (mName.getWindowToken() != null) {
        inputMethodManager.hideSoftInputFromWindow(mName.getWindowToken(), 0);
      }

      getActivity().finish();
      return;
    } else if (v == toolbar.getRightTextView()) {
      //关闭输入法
      if (mName.getWindowToken() != null) {
        inputMethodManager.hideSoftInputFromWindow(mName.getWindowToken(), 0);
      }

      //获取讨论组的信息
      RoomRequestData data = new RoomRequestData();
      String name = mName.getText().toString().trim();
      String description = mNotice.getText().toString().trim();

      if (TextUtils.isEmpty(name)) {
        ToastUtil.showShortRes(getContext(), R.string.team_discuss_name_null_hint);
        return;
      }

      if (EmojiUtils.containsEmoji(name)) {
        ToastUtil.showShortRes(getContext(), R.string.team_discuss_name_emoji_hint);
        return;
      }

      if (StringUtil.hasUnsafeChars(name)) {
        ToastUtil.showShortRes(getContext(), R.string.team_discuss_name_special_char_hint);
        return;
      }

      //判断讨论组是不是已经存在了
      if (team.getRooms() != null && team.getRooms().size() > 0) {
        for (Room item : team.getRooms()) {
          if (TextUtils.equals(item.getName(), name)) {
            ToastUtil.showShortRes(getContext(), R.string.team_discuss_exist_hint);
            return;
          }
        }
      }

      //获取群组成员信息
      if (memberAdapter.getMembers().isEmpty()) {
        ToastUtil.showShortRes(getContext(), R.string.team_discuss_member_count_hint);
        return;
      }

      if (memberAdapter.getMembers().size() < 2) {
        ToastUtil.showShortRes(getContext(), R.string.team_discuss_member_null_hint);
        return;
      }

      data.setName(name);
      data.setDescription(description);

      //判断是否来自群组
      if (team != null && !TextUtils.isEmpty(team.getId())) {
        data.set_teamId(team.getId());
      }

      //获取群组成员的信息
      data.setMembers(new TeamMember(memberAdapter.getMembers()));
      data.setPrivate(mSecret.isChecked());

      // Type 0 means a room from a team; type 1 means a standalone chat room.
      if (!TextUtils.isEmpty(data.get_teamId())) {
        //来自群组的
        data.setType(0);
      } else {
        //普通的聊天室
        data.setType(1);
      }

      // Disabled to block a second submit; showCreateError turns it back on.
      toolbar.getRightTextView().setEnabled(false);

      //创建讨论组
      presenter.createRoom(data);
      return;
    } else if (v == vgNotic) {
      // Sends the current description to the editor, flagged as creator with type 0; its result is
      // read under request code 1 in onActivityResult.
      Bundle bundle = new Bundle();
      bundle.putString("discuss.name.edit.name", mNotice.getText().toString());
      bundle.putBoolean("discuss.name.edit.isCreator", true);
      bundle.putInt("discuss.name.edit.type", 0);

      TeamActivity.startFragmentForResultWithFragment(this,
          1,
          20,
          bundle);
    } else if (v == mSecret) {

    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // Code 0 is the member picker started from onItemClick, and its selection replaces the
        // whole member list.
        case 0:
          //邀请成功返回
          memberAdapter.setMembers(MeetingContactActivity.getSelectedUsers(data));
          updateConfirmEnabled();
          break;
        case 1:
          // The edited description comes back under the same key it was sent with.
          String editText = data.getStringExtra("discuss.name.edit.name");
          mNotice.setText(editText.trim());
          break;
        default:
      }
    }
  }

  @Override
  public void showRooms(List<Room> rooms) {
    //添加默认的房间信息
    rooms.add(0, IMHelper.toRoom(team));
    team.setRooms(rooms);
  }

  @Override
  public void showRoomInfoError(String msg) {
    ToastUtil.showShort(getContext(), getString(R.string.team_discuss_info_get_fail, msg));
  }

  @Override
  public void openChatRoom(Room room) {
    //直接从群组获取
    if (team != null) {
      // Team rooms are opened with launchRoomFromTeam. Finishing afterwards removes this form from
      // the back stack.
      ChatActivity.launchRoomFromTeam(getActivity(), room);
    } else {
      ChatActivity.launchRoom(getActivity(), room);
    }

    getActivity().finish();
  }

  @Override
  public void showCreateError(String msg) {
    ToastUtil.showShort(getContext(), getString(R.string.team_discuss_create_fail, msg));
    // Turns the create button back on after it was disabled on submit.
    toolbar.getRightTextView().setEnabled(true);
  }

  @Override
  public void onItemClick(Object item, int position) {
    // The member grid reports its add and remove actions as the strings "+" and "-"; any other
    // item is ignored.
    if (item instanceof String) {
      if ("+".equals(item)) {
        //点击添加成员的动作
        if (team == null || TextUtils.isEmpty(team.getGroupId())) {
          return;
        }

        List<User> hasSelectUsers = memberAdapter.getMembers();
        // Passes the current members as preselected and selectedUsers as fixed; the result comes
        // back under request code 0.
        MeetingContactActivity.launchFromFragment(this,
            MeetingPhoneArgs.newBuilder()
                .hasSelectUsers(hasSelectUsers)
                .notRemoveUsers(selectedUsers)
                .build(), 0);
      } else if ("-".equals(item)) {
        //移除成员
        memberAdapter.removeMember(position);
        //更新确认按钮状态
        updateConfirmEnabled();
      }
    }
  }

  @Override
  public void onItemLongClick(Object item, int position) {

  }

  /**
   * Applies the same name and member-count rules as submit, but shows no toast. The emoji,
   * special-character and duplicate checks happen only on submit.
   */
  private void updateConfirmEnabled() {
    if (TextUtils.isEmpty(mName.getText().toString().trim())) {
      toolbar.getRightTextView().setEnabled(false);
      return;
    }

    if (memberAdapter.getMembers() == null || memberAdapter.getMembers().size() < 2) {
      toolbar.getRightTextView().setEnabled(false);
      return;
    }

    toolbar.getRightTextView().setEnabled(true);
  }

  /**
   * Shows the "creating" progress dialog. The presenter calls this when createRoom is subscribed.
   */
  @Override
  public void hideLoading() {
    this.showLoadingWithMessage(getString(R.string.creating));
  }

  /**
   * Dismisses the progress dialog. The presenter calls this on both error and completion of
   * createRoom.
   */
  @Override
  public void refresh() {
    this.dismissLoading();
  }
}
