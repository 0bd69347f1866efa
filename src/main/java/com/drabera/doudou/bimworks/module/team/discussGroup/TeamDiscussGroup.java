/*
 * Shows one team's discussion groups as three tabbed pages inside a fragment. onActivityCreated
 * reads the Team from the arguments, attaches a toolbar to the host activity, builds the pager and
 * then registers for events. Every page gets its tab index as a filter type and a wrapped copy of
 * the team. onRoomNotifyEvent compares the team's group id to decide whether to close the
 * activity. The toolbar back icon hides the keyboard and finishes the activity.
 */
package com.drabera.doudou.bimworks.module.team.discussGroup;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.event.RoomNotifyEvent;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class TeamDiscussGroup extends BaseFragment implements BaseView {

    /**
     * Filled in by TeamDiscussGroup_ViewBinding.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ToolbarUI toolbar;

    /**
     * Set by initTeam and read by every page in PagerAdapter.getItem and by onRoomNotifyEvent.
     */
    private Team team;
    private InputMethodManager inputMethodManager;

    public TeamDiscussGroup() {
    }

    /**
     * A null args becomes an empty Bundle, so getArguments() is never null for instances built
     * here; the caller still has to put the wrapped Team under the key initTeam reads.
     */
    public static TeamDiscussGroup newInstance(Bundle args) {
        TeamDiscussGroup teamDiscussGroup = new TeamDiscussGroup();
        if (args == null) {
            args = new Bundle();
        }
        teamDiscussGroup.setArguments(args);
        return teamDiscussGroup;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_discuss_group;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The team must be loaded before the pager creates pages, and the toolbar must exist
        // before initViewPager binds its back icon.
        super.onActivityCreated(savedInstanceState);
        initTeam();
        initToolbar();
        initViewPager();
        registerEventBus();
    }

    /**
     * 初始化team
     */
    private void initTeam() {
        Parcelable parcelable = getArguments().getParcelable("com.pactera.hnabim.module.team.ui.teamgroup.team");
        team = Parcels.unwrap(parcelable);

        // A missing or id-less team shows an error and closes the activity; finish() only
        // schedules that, so the rest of onActivityCreated still runs.
        if (team == null || TextUtils.isEmpty(team.getId())) {
            ToastUtil.showShortRes(getContext(), R.string.team_detail_para_error);
            getActivity().finish();
        }
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        toolbar.setTitleRes(R.string.team_discuss);
        toolbar.setBackVisibility(View.VISIBLE);
    }

    private void initViewPager() {
        bindClicks(toolbar.getBackImageView());

        TeamDiscussGroup.PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        // One tab is created per page from getPageTitle; the loop below swaps in custom views,
        // which the selection listener relies on when it looks up tab_text.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tab_text.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tab_text.setTextColor(getContext().getResources().getColor(R.color.gray_99));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
            // The listener was attached after tab 0 was already selected, so the first tab's
            // highlight is applied by hand.
            if (i == 0) {
                TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tab_text.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }
        }

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onViewClick(View view) {
        // hideSoftInputFromWindow needs the focused view's window token, so the keyboard is hidden
        // only when both exist.
        if (view == toolbar.getBackImageView()) {
            if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            getActivity().finish();
        }
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * Always three pages, one per title in titleResIds.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private int[] titleResIds;
        private Context context;

        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;

            titleResIds = new int[3];
            titleResIds[0] = R.string.team_discuss_all;
            titleResIds[1] = R.string.team_discuss_is_add;
            titleResIds[2] = R.string.team_discuss_unadd;
        }

        /**
         * The position doubles as the filter type; e.g. position 2 gives a DiscussListFragment
         * with filter type 2 under the tab titled team_discuss_unadd.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("com.pactera.hnabim.module.team.ui.discuss.filter.type", position);
            bundle.putParcelable("com.pactera.hnabim.module.team.ui.teamroomlist.team", Parcels.wrap(team));
            return DiscussListFragment.newInstance(bundle);
        }

        @Override
        public int getCount() {
            return titleResIds.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleResIds[position]);
        }

        /**
         * A page owns a view when the object is a Fragment whose root view is that view; a null
         * object never matches.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object != null && ((Fragment) object).getView() == view;
        }

        private View createTabView(int position) {
            View tabView = LayoutInflater.from(context).inflate(R.layout.tabs_text, null);
            TextView tv_name = tabView.findViewById(R.id.tab_text);
            tv_name.setText(titleResIds[position]);
            return tabView;
        }
    }

    /**
     * Closes the activity when the notified room id equals this team's group id; TextUtils.equals
     * also counts two nulls as equal.
     */
    @Subscribe
    public void onRoomNotifyEvent(RoomNotifyEvent roomNotifyEvent) {
        if (team != null && TextUtils.equals(roomNotifyEvent.roomId, team.getGroupId())) {
            getActivity().finish();
        }
    }
}
