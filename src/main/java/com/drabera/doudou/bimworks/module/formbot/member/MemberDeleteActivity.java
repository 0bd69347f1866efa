/*
 * Shows the passed-in members as a checkable list and returns the ones left unchecked. start wraps
 * the list with Parceler into the intent; onCreate unwraps it and hands it to MemberDeleteAdapter,
 * whose check changes call back with the running count to relabel the toolbar's delete button. The
 * search row opens a member search screen, and its returned users are matched back to these
 * members by account to replace the adapter's check states. Pressing delete sends back the
 * unchecked members, which callers read with parseResultMembers; cancel finishes without setting a
 * result.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.SearchChooseTeamMember;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.List;

import org.parceler.Parcels;

public class MemberDeleteActivity extends BaseActivity implements OnItemClickListener {

  private List<Colleague> colleagues;
  private MemberDeleteAdapter adapter;
  private ToolbarUI toolbar;

  @BindView(R.id.member_delete_search)
  LinearLayout membersDeleteSearch;

  @BindView(R.id.rv_delete_memeber)
  RecyclerView rvDeleteMemeber;

  public static void start(Activity activity, List<Colleague> selectedTeamMembers,
      int requestCode) {
    Intent intent = new Intent(activity, MemberDeleteActivity.class);
    if (selectedTeamMembers != null) {
      Parcelable users = Parcels.wrap(selectedTeamMembers);
      intent.putExtra("members_delete", users);
    }
    activity.startActivityForResult(intent, requestCode);
  }


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_member_delete);
    ButterKnife.bind(this);
    initToolbar();
    initRecyclerView();
  }

  private void initToolbar() {
    toolbar = new ToolbarUI();
    toolbar.bindToActivity(this);
    toolbar.getLeftTextView().setVisibility(View.VISIBLE);
    toolbar.getLeftTextView().setText(R.string.cancel);
    toolbar.setTitle(getString(R.string.team_member_delete));
    toolbar.getRightTextView().setVisibility(View.VISIBLE);
    // Stored before any check change can arrive, because updateDeleteLabel builds on it.
    deleteLabel = getString(R.string.delete);
    toolbar.getRightTextView().setText(deleteLabel);
    bindClicks(toolbar.getLeftTextView(), toolbar.getRightTextView(),
        membersDeleteSearch);
  }

  private void initRecyclerView() {
    Parcelable colleaguesString = getIntent().getParcelableExtra("members_delete");
    colleagues = Parcels.unwrap(colleaguesString);
    adapter = new MemberDeleteAdapter(this);
    adapter.setItemClickListener(this);
    adapter.setMembers(colleagues);
    rvDeleteMemeber.setAdapter(adapter);
    rvDeleteMemeber.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override
  public void onViewClick(View view) {
    if (view == toolbar.getRightTextView()) {
      submitSelection();
      return;
    }

    if (view == toolbar.getLeftTextView()) {
      finish();
      return;
    }
    if (view == membersDeleteSearch) {
      // The full member list is converted to users only on the first search and reused afterwards;
      // the checked members are converted fresh each time.
      if (selectedUsers == null) {
        selectedUsers = UserAndColleagueUtils.toUsers(colleagues);
      }
      SearchChooseTeamMember.startFromActivity(this,
          UserAndColleagueUtils.toUsers(adapter.getMembersByChecked(true)),
          null,
          null,
          MemberDeleteActivity.this.requestCode,
          selectedUsers, false, "member_delete", selectedUsers.size());
    }
  }

  private String deleteLabel;

  /**
   * For example, a count of 3 shows the delete label followed by (3); zero or a negative count
   * shows the bare label.
   */
  private void updateDeleteLabel(int count) {
    String label = deleteLabel;
    if (count > 0) {
      label = label + "(" + count + ")";
    }
    toolbar.getRightTextView().setText(label);
  }

  private final int requestCode = 100;
  private List<User> selectedUsers;

  public void submitSelection() {
    Intent intent = new Intent();
    // Passing false collects the members that are not checked, that is those kept, under the same
    // key parseResultMembers reads.
    intent.putExtra("Memebers", Parcels.wrap(adapter.getMembersByChecked(false)));
    setResult(RESULT_OK, intent);
    finish();
  }

  public static List<Colleague> parseResultMembers(Intent intent) {
    Parcelable result = intent.getParcelableExtra("Memebers");
    return Parcels.unwrap(result);
  }

  /**
   * Long presses route here and do nothing.
   */
  public void onItemClicked(Integer key, int position) {
  }


  public int selectedCount = -1;

  public void updateSelectedCount(Integer key, int position) {
    // The key is the adapter's running count of checked rows, not an id.
    updateDeleteLabel(key);
  }

  @Override
  public void onItemLongClick(Object data, int position) {
    this.onItemClicked((Integer) data, position);
  }

  @Override
  public void onItemClick(Object data, int position) {
    this.updateSelectedCount((Integer) data, position);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results from the search screen this activity started with request code 100 are handled.
    if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
      List<User> users =
          Parcels.unwrap(data.getParcelableExtra("selected_users"));
      if (users != null) {

        // Rebuilt from scratch: each member is checked only if some returned user's account equals
        // its username (TextUtils.equals also matches two nulls), so members not among the
        // returned users become unchecked.
        boolean[] checkStatus = new boolean[colleagues.size()];
        for (int i = 0; i < colleagues.size(); i++) {
          Colleague colleague = colleagues.get(i);
          for (User user : users) {
            if (!TextUtils.equals(user.getAccount(), colleague.getUsername())) {
              continue;
            } else {
              checkStatus[i] = true;
              break;
            }
          }
        }
        adapter.setCheckedStates(checkStatus);
        // The label uses the number of returned users, not the number of matched members.
        updateDeleteLabel(users.size());
      }
    }
  }
}
