/*
 * Hosts one team-module fragment per launch. The fragment is chosen by an integer type in the
 * intent under "team.fragment.type", with its arguments under "team.fragment.bundle". The static
 * starters build those extras and launch in one of three ways: plainly, for a result to an
 * activity, or for a result to a fragment. onCreate reads the type and styles the window for types
 * 9 and 19. initFragment then maps the type to a fragment and adds it, closing at once for
 * unmapped types. Back presses give types 5, 6 and 7 a hook before the default handling. The last
 * touch-down Y is exposed to AndroidBug5497Workaround through getTouchEventOffset.
 */
package com.drabera.doudou.bimworks.module.team.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.evdalix.cordova.AndroidBug5497Workaround;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.session.team.TeamSessionFragment;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.detail.TeamDetailChangeFragment;
import com.drabera.doudou.bimworks.module.team.detail.TeamDetailFragment;
import com.drabera.doudou.bimworks.module.team.discussCreate.DiscussCreateFragment;
import com.drabera.doudou.bimworks.module.team.discussDetail.DiscussDetailFragment;
import com.drabera.doudou.bimworks.module.team.discussGroup.DiscussListFragment;
import com.drabera.doudou.bimworks.module.team.discussGroup.TeamDiscussGroup;
import com.drabera.doudou.bimworks.module.team.member.MemberAddFragment;
import com.drabera.doudou.bimworks.module.team.tag.TagGridFragment;
import com.drabera.doudou.bimworks.module.team.teamBusiness.TeamBusinessFragment;
import com.drabera.doudou.bimworks.module.team.teamCreate.TeamCreateFragment;
import com.drabera.doudou.bimworks.module.team.teamInfo.TeamInfoFragment;
import com.drabera.doudou.bimworks.module.team.teamProject.TeamProjectListFragment;
import com.drabera.doudou.bimworks.module.team.teamSearch.TeamsSearchFragment;
import com.drabera.doudou.bimworks.module.team.teamValue.TeamValueFragment;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.hnaresearch.BaseFragment;

import java.util.List;

import org.parceler.Parcels;

/**
 * 仅仅用于 弹出 Fragment
 * 不需要做 什么操作，在 Fragment 中 处理就好了
 */

public class TeamActivity extends BaseActivity implements AndroidBug5497Workaround.OnGetTouchEventCallback, BaseView {
    /**
     * Opens the discussion-creation page (type 11), with the team wrapped by Parceler.
     */
    public static void startDiscussCreate(Context context, Team team) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.pactera.hnabim.module.team.ui.teamroom.team", Parcels.wrap(team));
        startWithFragment(context, 11, bundle);
    }

    /**
     * Opens the team session page (type 10). initFragment unwraps this exact key, so the two must
     * match.
     */
    public static void startTeamSession(Context context, Team team) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.pactera.hnabim.module.team.ui.team", Parcels.wrap(team));
        startWithFragment(context, 10, bundle);
    }

    /**
     * Opens discussion detail (type 12) with both a team and a room.
     */
    public static void startDiscussDetail(Context context, Team team, Room room) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.pactera.hnabim.module.team.ui.roomdetail.team", Parcels.wrap(team));
        bundle.putParcelable("com.pactera.hnabim.module.team.ui.roomdetail.room", Parcels.wrap(room));
        startWithFragment(context, 12, bundle);
    }

    /**
     * Also opens type 12, but supplies only a user under its own key. DiscussDetailFragment
     * therefore receives a different argument set than from startDiscussDetail.
     */
    public static void startDiscussDetailForUser(Context context, User user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.pactera.hnabim.module.team.ui.roomdetail.user", Parcels.wrap(user));
        startWithFragment(context, 12, bundle);
    }

    /**
     * Opens type 9 with only the team id. This type also gets the translucent status bar setup in
     * onCreate.
     */
    public static void startTeamInfo(Context context, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.pactera.hnabim.module.team.ui.teaminfo.teamid", teamId);
        startWithFragment(context, 9, bundle);
    }

    /**
     * Opens type 19 with the team and an int under the from key. It shares the status bar setup of
     * type 9.
     */
    public static void startTeamDetail(Context context, Team team, int from) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.pactera.hnabim.module.team.ui.teaminfo.team", Parcels.wrap(team));
        bundle.putInt("com.pactera.hnabim.module.team.ui.teaminfo.from", from);
        startWithFragment(context, 19, bundle);
    }

    /**
     * Launches member selection (type 5) for a result to the given fragment. The resultCode
     * parameter is passed as the request code, so the fragment's onActivityResult receives it as
     * requestCode.
     */
    public static void startMemberAdd(Fragment fragment, int resultCode, String groupId, List<User> members, String creatorId, boolean isEdit, int groupType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.pactera.hnabim.module.team.ui.member.members", Parcels.wrap(members));
        bundle.putString("com.pactera.hnabim.module.team.ui.member.creatorid", creatorId);
        bundle.putString("com.pactera.hnabim.module.team.ui.member.groupId", groupId);
        bundle.putBoolean("com.pactera.hnabim.module.team.ui.member.isEdit", isEdit);
        bundle.putInt("com.pactera.hnabim.module.team.ui.member.groupType", groupType);
        startFragmentForResultWithFragment(fragment, resultCode, 5, bundle);
    }

    /**
     * A plain launch, so no result is delivered. The bundle travels as a nested extra and is read
     * back with getBundleExtra.
     */
    public static void startWithFragment(Context context, int fragmentType, Bundle args) {
        Intent intent = new Intent(context, TeamActivity.class);
        intent.putExtra("team.fragment.type", fragmentType);
        intent.putExtra("team.fragment.bundle", args);
        context.startActivity(intent);
    }

    /**
     * Uses the same extras, but the calling activity receives the result in onActivityResult under
     * the given code.
     */
    public static void startActivityForResultWithFragment(Activity activity, int resultCode, int fragmentType, Bundle args) {
        Intent intent = new Intent(activity, TeamActivity.class);
        intent.putExtra("team.fragment.type", fragmentType);
        intent.putExtra("team.fragment.bundle", args);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Sends the result to the fragment's own onActivityResult rather than the host activity's. The
     * fragment must be attached, because its context builds the intent.
     */
    public static void startFragmentForResultWithFragment(Fragment fragment, int resultCode, int fragmentType, Bundle args) {
        Intent intent = new Intent(fragment.getContext(), TeamActivity.class);
        intent.putExtra("team.fragment.type", fragmentType);
        intent.putExtra("team.fragment.bundle", args);
        fragment.startActivityForResult(intent, resultCode);
    }

    /**
     * Defaults to 0, which initFragment does not map, so an intent without a type closes
     * immediately.
     */
    int fragmentType = 0;
    private FragmentManager fragmentManager;
    /**
     * The single hosted fragment. onBackPressed checks its class for types 5, 6 and 7.
     */
    private BaseFragment currentFragment = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fragmentType = getIntent().getIntExtra("team.fragment.type", 0);
        // setTheme must run before super.onCreate and setContentView for the theme to reach the
        // inflated layout. That is why the status-bar styling for types 9 and 19 comes first.
        if (fragmentType == 9 ||
                fragmentType == 19) {
            // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check. The theme
            // and dark-mode calls run on every version.
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            this.setTheme(R.style.AppTheme_No_Light_Status_Bar);
            AndroidUtils.setStatusBarDarkMode(false, this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        initFragment();
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // The transaction begins before the type is known. For unmapped types it is abandoned
        // without a commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // There are 17 mapped types: 2, 4, 5, 6, 7, 9, 10, 11, 12, 14, 16, 17, 18, 19, 20, 21 and
        // 22. Anything else, for example 3 or 13, falls to default and closes the activity.
        switch (fragmentType) {
            case 2: {
                // Type 2 takes no arguments, so any bundle extra is ignored.
                currentFragment = TeamCreateFragment.newInstance();
                break;
            }
            case 4: {
                currentFragment = TagGridFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 5: {
                currentFragment = MemberAddFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 6: {
                currentFragment = TeamBusinessFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 7: {
                currentFragment = TeamProjectListFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 9: {
                currentFragment = TeamInfoFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 10: {
                // Type 10 unwraps the Team itself instead of passing the bundle on. It therefore
                // needs the bundle and the key set by startTeamSession, and a missing bundle
                // throws NullPointerException.
                currentFragment = TeamSessionFragment.newInstance((Team) Parcels.unwrap(getIntent().getBundleExtra("team.fragment.bundle").getParcelable("com.pactera.hnabim.module.team.ui.team")));
                break;
            }
            case 11: {
                currentFragment = DiscussCreateFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 12: {
                currentFragment = DiscussDetailFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 14: {
                // Type 14 hosts the name editor, which returns its text under
                // "team.name.edit.name".
                currentFragment = TeamNameEditFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 20: {
                // Type 20 hosts the notice editor. NoticeEditFragment replaces a null bundle with
                // an empty one.
                currentFragment = NoticeEditFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 16: {//群组管理界面
                currentFragment = TeamDiscussGroup.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 17: {//群组列表界面
                currentFragment = DiscussListFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 19: {//集团详情界面
                currentFragment = TeamDetailFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 18: {//集团编辑界面
                currentFragment = TeamDetailChangeFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 22: {//集团详情-集团价值界面
                currentFragment = TeamValueFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 21: {//集团搜索
                currentFragment = TeamsSearchFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            default:
                break;
        }
        // Unmapped types close the activity instead of leaving the container empty.
        if (currentFragment == null) {
            finish();
            return;
        }
        // Adds the fragment into the R.id.fragment container of activity_fragment. commit only
        // schedules the transaction, so the fragment attaches after onCreate returns.
        transaction.add(R.id.fragment, currentFragment);
        transaction.show(currentFragment);
        transaction.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The instanceof checks guard each hook against a fragment of another class.
        // super.onBackPressed runs after every branch, so these hooks cannot cancel the back
        // navigation.
        if (currentFragment != null) {
            if (fragmentType == 6) {
                if (currentFragment instanceof TeamBusinessFragment) {
                    TeamBusinessFragment teamRelatedFragment = (TeamBusinessFragment) currentFragment;
                    teamRelatedFragment.exitPage();
                }
            } else if (fragmentType == 7) {
                if (currentFragment instanceof TeamProjectListFragment) {
                    TeamProjectListFragment teamRelatedFragment = (TeamProjectListFragment) currentFragment;
                    teamRelatedFragment.finishPage();
                }

            } else if (fragmentType == 5) {
                if (currentFragment instanceof MemberAddFragment) {
                    MemberAddFragment memberAddFragment = (MemberAddFragment) currentFragment;
                    // For type 5, confirmSelection runs before the default back handling closes
                    // the page.
                    memberAddFragment.confirmSelection();

                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Raw screen Y of the most recent touch-down, in pixels.
     */
    private float lastTouchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN updates it, so moves and releases keep the gesture's starting
            // point.
            lastTouchY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getTouchEventOffset() {
        // Truncates the float to whole pixels for the workaround callback. It returns 0 until the
        // first touch.
        return (int) lastTouchY;
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
