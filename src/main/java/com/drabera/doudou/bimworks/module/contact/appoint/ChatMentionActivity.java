/*
 * Lets the user pick whom to mention in a group chat and returns the choice to the calling
 * activity. start launches it for a result with the group id. onCreate wires a MultiTypeAdapter
 * with three row binders. If the connection is up, it asks AppointPresenter to load the room's
 * members; otherwise it shows a tap-to-retry error panel. The presenter answers through the
 * ChatMentionContract.View methods. A tap on the all row or on a member row ends the screen via
 * finishWithResult, and the side bar scrolls the list using the presenter's letter index.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MPromptItemBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPromptBean;
import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.parceler.Parcels;

/**
 * 当前会话的成员选择--@指定人
 */
public class ChatMentionActivity extends BaseActivity
    implements AllUserBinder.OnAllUserClick, ChatMentionBinder.OnAppointUserClick,
    ChatMentionContract.View, SideBar.OnTouchingLetterChangedListener {

  @BindView(R.id.iv_toolbar_back) ImageView mBack;
  @BindView(R.id.appoint_rv) RecyclerView mAppointRv;
  @BindView(R.id.tv_toolbar_title) TextView mTitle;
  @BindView(R.id.ll_network_error) LinearLayout networkError;
  @BindView(R.id.ait_side_bar) SideBar mSideBar;
  @BindView(R.id.ait_side_bar_tv) TextView mSideTv;
  @BindView(R.id.fl_data_container) FrameLayout dataContainer;
  private AllUserBinder allUserBinder;
  private ChatMentionBinder contactBinder;
  private MultiTypeAdapter adapter;
  /**
   * The adapter's backing list; showItems appends to it in place rather than replacing it.
   */
  private Items items;
  private AppointPresenter presenter;
  /**
   * The filtered, sorted member list from the presenter, returned whole when the all row is
   * chosen; null until the presenter delivers it.
   */
  private List<User> users;
  private String groupId;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_appoint);
    ButterKnife.bind(this);
    initViews();
    initToolbar();
  }

  private void initViews() {
    // The key must match the one start writes.
    groupId = getIntent().getStringExtra("groupId");
    allUserBinder = new AllUserBinder();
    contactBinder = new ChatMentionBinder();
    adapter = new MultiTypeAdapter();
    allUserBinder.setOnAllUserClickListener(this);
    contactBinder.setOnAppointUserClickListener(this);
    // Each item class maps to one binder: the presenter's items hold User and MeetingPromptBean
    // objects, and showItems adds the AllUserBean.
    adapter.register(User.class, contactBinder);
    adapter.register(AllUserBean.class, allUserBinder);
    adapter.register(MeetingPromptBean.class, new MPromptItemBinder());
    items = new Items();
    adapter.setItems(items);
    mAppointRv.setAdapter(adapter);
    mAppointRv.setLayoutManager(new LinearLayoutManager(this));
    mSideBar.setTextView(mSideTv);
    mSideBar.setOnTouchingLetterChangedListener(this);
    presenter = new AppointPresenter(this);
    // Connection state is checked once here; a later change only takes effect when the error panel
    // is tapped.
    if (!Connector.getInstance().isConnected()) {
      dataContainer.setVisibility(View.GONE);
      networkError.setVisibility(View.VISIBLE);
      networkError.setOnClickListener(v -> {
        retryLoad();
      });
    } else {
      dataContainer.setVisibility(View.VISIBLE);
      networkError.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(groupId)) {
        presenter.loadRoomUsers(groupId);
      } else {
        Toast.makeText(this, getString(R.string.team_id_not_null), Toast.LENGTH_SHORT).show();
      }
    }
  }

  private void initToolbar() {
    mBack.setVisibility(View.VISIBLE);
    mTitle.setText(getString(R.string.need_aite_text));
    bindClicks(mBack);
  }

  private void retryLoad() {
    // While still disconnected, a tap does nothing and the error panel stays visible.
    if (Connector.getInstance().isConnected()) {
      dataContainer.setVisibility(View.VISIBLE);
      networkError.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(groupId)) {
        presenter.loadRoomUsers(groupId);
      } else {
        Toast.makeText(this, getString(R.string.team_id_not_null), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override public void onViewClick(View view) {
    super.onViewClick(view);
    if (view == mBack) {
      finish();
    }
  }

  public static void start(Activity activity, String groupId, int requestCode) {
    final Intent intent = new Intent(activity, ChatMentionActivity.class);
    intent.putExtra("groupId", groupId);
    // The result arrives in the caller's onActivityResult and is read with getSelectedUsers and
    // isSelectAll.
    activity.startActivityForResult(intent, requestCode);
  }

  @Override public void hideLoading() {
    showLoading();
  }

  @Override public void showMessage(String msg) {

  }

  @Override public void refresh() {
    dismissLoading();
  }

  @Override public void setUsers(List<User> users) {
    this.users = users;
  }

  @Override public void showItems(Items items) {
    // A null or empty list leaves the screen without the all row and without the side bar.
    if (items == null || items.isEmpty()) return;
    // The all row goes first, shifting every presenter position by one, which
    // onTouchingLetterChanged accounts for.
    this.items.add(new AllUserBean(getString(R.string.all_person), R.drawable.all_user));
    this.items.addAll(items);
    adapter.notifyDataSetChanged();
    mSideBar.setVisibility(View.VISIBLE);
  }

  public static List<User> getSelectedUsers(Intent data) {
    // Unwraps the list that finishWithResult stored under selectUsers; the cast to List<User> is
    // unchecked.
    return (List<User>) Parcels.unwrap(data.getParcelableExtra("selectUsers"));
  }

  public void finishWithResult(List<User> users, boolean all) {
    Intent intent = new Intent();
    // Parceler wraps the list so it can travel as a Parcelable extra.
    Parcelable parcels = Parcels.wrap(users);
    intent.putExtra("selectUsers", parcels);
    intent.putExtra("isSelectAll", all);
    setResult(RESULT_OK, intent);
    finish();
  }

  public static boolean isSelectAll(Intent data) {
    return data.getBooleanExtra("isSelectAll", false);
  }

  @Override public void onAllUserClick() {
    // Returns every member with isSelectAll set to true.
    finishWithResult(users, true);
  }

  @Override public void onAppointUserClick(User user) {
    // A single tap yields a one-element list with isSelectAll false.
    List<User> items = new ArrayList<>();
    items.add(user);
    finishWithResult(items, false);
  }

  @Override public void onTouchingLetterChanged(String selectLetter) {
    // A letter with no header in the current list gives null, and the list does not move.
    Integer index = presenter.getLetterIndex().get(selectLetter);
    if (index != null) {
      LinearLayoutManager layoutManager =
          (LinearLayoutManager) mAppointRv.getLayoutManager();
      // Adds one for the all row at position 0: with the map {A=0, B=3}, touching B scrolls to
      // position 4, the B header, placed at the top.
      layoutManager.scrollToPositionWithOffset(index + 1, 0);
    }
  }
}
