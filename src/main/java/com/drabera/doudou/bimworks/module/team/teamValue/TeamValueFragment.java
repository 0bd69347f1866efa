/*
 * Hosts a pager of team value images with a close button. Once the activity exists, it creates the
 * presenter, wires the close click and attaches an empty TeamValuePageAdapter, then asks the
 * presenter to load. The presenter later calls showSliders, which passes the URL list to the
 * adapter, or showError. The loading indicator appears through hideLoading and goes away through
 * refresh.
 */
package com.drabera.doudou.bimworks.module.team.teamValue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.TeamSliderData;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.hnaresearch.BaseFragment;

public class TeamValueFragment extends BaseFragment implements TeamValueContract.View {
    public static TeamValueFragment newInstance(Bundle extras) {
        TeamValueFragment fragment = new TeamValueFragment();

        // A null extras bundle is replaced by an empty one, so getArguments never returns null for
        // this fragment.
        if (extras == null) {
            extras = new Bundle();
        }
        fragment.setArguments(extras);

        return fragment;
    }

    @BindView(R.id.vp_team_value_pager)
    ViewPager mVpTeamValuePager;

    @BindView(R.id.iv_close)
    ImageView mIvClose;

    TeamValuePageAdapter pageAdapter;

    private TeamValuePresenter presenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        presenter = new TeamValuePresenter(this);

        bindClicks(mIvClose);
        pageAdapter = new TeamValuePageAdapter(getChildFragmentManager());
        // The adapter must be attached before loadTeamValues runs, because showSliders
        // dereferences pageAdapter.
        mVpTeamValuePager.setAdapter(pageAdapter);

        presenter.loadTeamValues();
    }

    @Override
    public void onViewClick(View view) {
        // Close finishes the whole hosting activity, not just this fragment.
        if (view == mIvClose) {
            getActivity().finish();
        }
    }

    @Override
    public void showSliders(TeamSliderData teamSliderData) {
        // setUrls replaces the list and notifies the pager, which then creates one
        // TeamImageFragment for each URL.
        pageAdapter.setUrls(teamSliderData.getSliders());
    }

    @Override
    public void showError(String error) {
        // The error text is passed as a format argument to the team_value_get_fail string.
        ToastUtil.showShort(getContext(), getString(R.string.team_value_get_fail, error));
    }

    @Override
    public void hideLoading() {
        // The presenter calls this when its request subscribes, and here it shows the loading
        // indicator.
        showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_value;
    }

    @Override
    public void refresh() {
        // The presenter calls this after completion or error, and here it dismisses the indicator.
        dismissLoading();
    }
}
