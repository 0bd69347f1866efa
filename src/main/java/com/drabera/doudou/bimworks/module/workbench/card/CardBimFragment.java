/*
 * Workbench card fragment for BIM supervise data, built on the MVP contract. It creates its
 * presenter in onCreate and asks it to load once the view exists. The presenter then calls back
 * hideLoading, refresh and showSuperviseData, all of which leave the screen unchanged here.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.workbench.data.SuperviseData;
import com.drabera.hnaresearch.BaseFragment;

public class CardBimFragment extends BaseFragment implements CardBimContract.View {
    private CardBimContract.Presenter presenter;

    @BindView(R.id.workbench_card_bim_title_more_view)
    ImageView mMoreView;
    @BindView(R.id.workbench_card_bim_empty_view_stub)
    ViewStub mBimEmptyStub;
    @BindView(R.id.workbench_card_bim_title_name_view)
    TextView mBimNameView;
    @BindView(R.id.workbench_card_bim_view_stub)
    ViewStub mBimDataStub;

    @Override
    public int getLayoutId() {
        return R.layout.view_workbench_bim_card;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onViewCreated, so presenter is set by the time
        // loadData runs.
        presenter = new CardBimPresenter(this);
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a recreated view triggers a new request.
        loadData();
    }

    private void loadData() {
        presenter.loadData();
    }

    @Override
    public void showSuperviseData(SuperviseData data) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {

    }
}
