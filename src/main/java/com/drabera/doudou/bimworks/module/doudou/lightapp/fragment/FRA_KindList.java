/*
 * Shows the kind items returned by getKindList and opens ACT_KindAppList for a tapped kind.
 * initData calls loadData(true) and the refresh gestures call loadData(false). Each call sends the
 * same getKindList request through SoapAsyncTask and, on success, replaces items with the response
 * via appendItems. The adapter shares the items list, so changes show once notifyDataSetChanged
 * runs.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.FRA_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_KindAppList;
import com.drabera.doudou.bimworks.module.doudou.lightapp.adapter.AppKindAdapter;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetKindItem;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetKindListRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.AppMarketWebService;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FRA_KindList extends FRA_Base implements AdapterView.OnItemClickListener {
    private MaterialRefreshLayout refreshLayout;
    private ListView listView;
    private View progressView;
    private View emptyView;

    private AppKindAdapter adapter;
    /**
     * Backing list shared with AppKindAdapter and changed in place.
     */
    protected List<AppMarKetKindItem> items = new ArrayList<>();

    protected int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fra_ui_appmarketlist;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.swipe_common_data);
        listView = (ListView) view.findViewById(R.id.listview_listdata);
        progressView = view.findViewById(R.id.me_progress);
        emptyView = view.findViewById(R.id.me_text_nodata_tip);

        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(this);

        // Unlike FRA_AppList, which uses BOTH, this list uses PULL_FROM_END with setLoadNoFull set
        // to false.
        refreshLayout.setMode(MaterialRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setLoadNoFull(false);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                loadData(false);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // page grows on each load-more, but createRequest ignores it, so every load-more
                // fetches the same list, which onSuccess then puts in place of the old one.
                page++;
                loadData(false);
            }

        });

        adapter = new AppKindAdapter(getActivity(), items);
        listView.setAdapter(adapter);
    }

    /**
     * The base no-argument load is left empty; loading goes through loadData(boolean).
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // The first load uses the full progress view rather than setLoadingState.
        loadData(true);
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * page and pagesize are unused, so the request is identical on every call.
     */
    public SoapBody createRequest(int page, int pagesize) {
        return AppMarketWebService.getKindList(getActivity());
    }

    public void loadData(final boolean isShowLoading) {
        SoapBody requestBody = createRequest(page, 20);
        if (requestBody != null) {

            if (isShowLoading) {
                showProgress();
            } else {
                setLoadingState(true);
            }

            new SoapAsyncTask(getActivity(), new SoapAsyncTask.OnUICallback() {
                @Override
                public void onSuccess(AbstractRequest response) {
                    // Each callback hides whichever indicator was shown and ends both refresh and
                    // load-more.
                    if (isShowLoading) {
                        hideProgress();
                    } else {
                        setLoadingState(false);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    if (response instanceof AppMarketGetKindListRequest) {
                        ArrayList<AppMarKetKindItem> result = ((AppMarketGetKindListRequest) response).getItems();
                        // Clearing first makes every success replace the list, so repeated loads
                        // do not duplicate kinds.
                        items.clear();
                        appendItems(result);
                    }
                }


                @Override
                public void onResponseError() {
                    if (isShowLoading) {
                        hideProgress();
                    } else {
                        setLoadingState(false);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onNetworkError() {
                    if (isShowLoading) {
                        hideProgress();
                    } else {
                        setLoadingState(false);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }).execute(new AppMarketGetKindListRequest(requestBody, getActivity()));
        }
    }

    /**
     * Adds non-empty input and notifies the adapter. emptyView stays hidden, so an empty response
     * leaves a blank list.
     */
    public void appendItems(List<AppMarKetKindItem> newItems) {
        if (newItems != null && newItems.size() > 0) {
            items.addAll(newItems);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null kind for the position makes the tap do nothing; otherwise the kind's id and name
        // go to ACT_KindAppList under KINDID_KEY and KINDID_NAME_KEY.
        AppMarKetKindItem item = adapter.getKind(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), ACT_KindAppList.class);
            intent.putExtra("KINDID_KEY", item.KindID);
            intent.putExtra("KINDID_NAME_KEY", item.KindName);
            IntentAnimUtil.startActivityWithAnimation(getActivity(), intent);
        }
    }

    /**
     * Empty hook, called with true when a non-initial load starts and with false when it ends.
     */
    public void setLoadingState(boolean isLoading) {

    }
}
