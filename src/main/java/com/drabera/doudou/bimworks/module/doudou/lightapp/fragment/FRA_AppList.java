/*
 * Shows a paged, pull-to-refresh list of app items fetched with a request that each subclass
 * builds, and drives each item's download, update and open actions. initData calls loadData(true),
 * refresh resets page to 1 and load-more increments it. Each response is filtered and prepared,
 * then passed to appendItems, which binds every item to the shared downloadHolder. Download
 * callbacks come back through downloadHolder into onDownloadUpdate, which matches items by label
 * prefix and refreshes their rows, while EventBus MoudleItemChange events refresh item state from
 * elsewhere. onCreate registers with EventBus, and onDestroy removes both that registration and
 * the download listener.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.FRA_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_AppDetail;
import com.drabera.doudou.bimworks.module.doudou.lightapp.adapter.AppListAdapter;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemChangeFlag;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetAppListRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadInfo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadViewHolder;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppDownloadManager;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshListener;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public abstract class FRA_AppList extends FRA_Base implements AppListAdapter.OnAppItemClickListener {
    private MaterialRefreshLayout refreshLayout;
    protected ListView listView;
    protected View progressView;
    protected View emptyView;

    protected AppListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place with clear and addAll, so the
     * adapter sees changes once notifyDataSetChanged runs.
     */
    protected List<MoudleItemBean> items = new ArrayList<>();

    /**
     * 1-based page number; onRefresh resets it and onLoadMore increments it before loadData reads
     * it.
     */
    protected int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onEventShowChange receive MoudleItemChange events until onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the listener under this class's simple name, the tag appendItems gives
        // downloadHolder, so download callbacks stop reaching this fragment.
        LightAppDownloadManager.getInstance().unregisterListener(getClass().getSimpleName());
        super.onDestroy();
    }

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

        // BOTH enables refresh and load-more; both load without the full progress view and rely on
        // setLoadingState instead.
        refreshLayout.setMode(MaterialRefreshLayout.Mode.BOTH);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                loadData(false);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page++;
                loadData(false);
            }

        });


        // Subclass hook that runs before the adapter is created, so adapter is still null inside
        // it.
        setupViews();

        adapter = new AppListAdapter(getActivity(), items);
        adapter.setItemClickListener(this);
        listView.setAdapter(adapter);
        // Created here because onDownloadClick posts the click-lock release through it.
        handler = new Handler();
    }

    /**
     * The base no-argument load is left empty; all loading goes through loadData(boolean).
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    /**
     * Empty by default; subclasses can adjust views here before the adapter is attached.
     */
    protected void setupViews() {

    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Builds the request for a 1-based page of pagesize items. Returning null makes loadData do
     * nothing and show no indicator.
     */
    public abstract SoapBody createRequest(int page, int pagesize);

    /**
     * Empty hook, called with true when a refresh or load-more starts and with false when it ends.
     */
    public void setLoadingState(boolean isLoading) {

    }

    public void loadData(final boolean isShowLoading) {
        // Page size is fixed at 20 for every subclass.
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
                    // Every callback hides whichever indicator was shown and ends both refresh and
                    // load-more, so the layout stops no matter which gesture started the load.
                    if (isShowLoading) {
                        hideProgress();
                    } else {
                        setLoadingState(false);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    if (response instanceof AppMarketGetAppListRequest) {
                        ArrayList<MoudleItemBean> result = ((AppMarketGetAppListRequest) response).getItems();
                        // Items with fixed app ids are collected and removed after the loop,
                        // because removing inside the for-each would throw
                        // ConcurrentModificationException. The others get moudletype 2, and their
                        // download state and version are checked.
                        if (result != null && result.size() > 0) {
                            List<MoudleItemBean> itemRemoveBeanList = new ArrayList<>();
                            for (MoudleItemBean bean : result) {
                                if (AppMarketUtils.isFixedAppId(bean.getItemDbBean().getId())) {
                                    itemRemoveBeanList.add(bean);
                                } else {
                                    bean.getItemDbBean().setMoudletype(2);
                                    bean.refreshDownloadState();
                                    bean.checkNewVersion();
                                }
                            }
                            result.removeAll(itemRemoveBeanList);
                        }
                        // Page 1 replaces the list and later pages append. If page 1 comes back
                        // null or empty, the cleared list makes appendItems show the empty view.
                        if (page == 1) {
                            items.clear();
                        }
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
            }).execute(new AppMarketGetAppListRequest(requestBody, getActivity()));
        }
    }

    /**
     * Adds non-empty input, then toggles the empty view from the total size, so an empty page 2
     * after 20 items keeps the list visible.
     */
    public void appendItems(List<MoudleItemBean> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        if (this.items != null && this.items.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            // Every item, old and new, is bound again to the single downloadHolder after the
            // listener under this class's simple name is cleared; onDestroy clears the same tag.
            LightAppDownloadManager.getInstance().unregisterListener(getClass().getSimpleName());
            downloadHolder.setTag(getClass().getSimpleName());

            for (MoudleItemBean item : this.items) {
                item.bindViewHolder(downloadHolder);
            }
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Debounce flag, set on a download click and cleared 800 ms later through handler.
     */
    private boolean clickLocked = false;

    @Override
    public void onDownloadClick(MoudleItemBean itemBean) {
        if (clickLocked) {
            return;
        }
        // 防止短时间内重复点击
        clickLocked = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 800);

        // The item's state picks the action. A ready item opens, a downloading one is cancelled
        // and removed, and any other starts a download, first cancelling any earlier download when
        // a new version exists.
        if (itemBean.isReady()) {
            // 直接打开
            openWebApp(itemBean);
        } else if (itemBean.isDownloading()) {
            cancelDownloadAndRemove(itemBean);
        } else {
            if (itemBean.getItemDbBean().isHasNewVersion()) {
                //更新
                itemBean.cancelDownload();
                openItem(itemBean);
            } else {
                //下载
                openItem(itemBean);
            }
        }
    }

    /**
     * Non-native items start a download. Native items take the new version at once, are marked
     * downloaded and have their row refreshed, with refresh errors ignored. The item is then saved
     * and uninstallApp runs for ids outside the preset or life set; a DbException from any of
     * these steps shows the download-fail toast.
     */
    private void openItem(MoudleItemBean item) {
        try {
            if (!item.getItemDbBean().isNativeApp()) {
                item.download();
            } else {

                item.applyNewVersion();
                item.setDownloaded(true);
                try {
                    adapter.refreshById(item.getItemDbBean().getId());
                } catch (Exception e) {

                }
            }
            AppMarketUtils.saveMoudleItem(item);
            if (!AppMarketUtils.isPresetOrLifeAppId(item.getItemDbBean().getId())) {
                AppMarketUtils.uninstallApp(getActivity(), item);
            }
        } catch (DbException e) {
            e.printStackTrace();
            ToastUtil.showShort(getContext(), context.getString(R.string.lightapp_download_fail));

        }
    }

    /**
     * Cancels the running download and removes the item from the added modules.
     */
    private void cancelDownloadAndRemove(MoudleItemBean item) {
        item.cancelDownload();
        AppMarketUtils.removeAddedMoudleItem(getActivity(), item.getItemDbBean().getId());
    }

    /**
     * item.open is tried first, and only when it returns false is the app launched through
     * WebAppUtil from the downloaded file path and the effective start path.
     */
    private void openWebApp(MoudleItemBean item) {
        if (!item.open(context)) {
            WebAppUtil.launch(getActivity(), item.getNewDownloadInfo().getFileSavePath(), item.getEffectiveStartPath(), "", item.getItemDbBean().getId(), item.getItemDbBean().getNewVersion(), item.getItemDbBean().getName(), new WebAppUtil.onLoadWebAPP() {
                @Override
                public void onError(int erroeCode) {
                    ToastUtil.showShort(getContext(),
                            context.getString(R.string.lightapp_open_fail));
                }

                @Override
                public void onSuccess(String appId) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowChange(EventNotifyBean notify) {
        // Only MoudleItemChange events with flag 2 are handled, and the payload is cast to
        // MoudleItemChangeFlag, so any other payload type throws. An empty tag refreshes every
        // item, otherwise only items whose id equals the tag.
        if ("MoudleItemChange".equals(notify.getTag())) {
            MoudleItemChangeFlag flag = (MoudleItemChangeFlag) notify.getPayload();
            if (flag.flag != 2) {
                return;
            }
            if (TextUtils.isEmpty(flag.tag)) {
                for (int i = 0; i < items.size(); i++) {
                    MoudleItemBean mb = items.get(i);
                    mb.refreshDownloadState();
                    mb.checkNewVersion();
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    MoudleItemBean mb = items.get(i);
                    if (mb.getItemDbBean().getId().equals(flag.tag)) {
                        mb.refreshDownloadState();
                        mb.checkNewVersion();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(MoudleItemBean itemBean) {
        if (itemBean != null) {
            Intent intent = new Intent(getActivity(), ACT_AppDetail.class);
            // The detail screen gets the app id under APPID_KEY.
            intent.putExtra("APPID_KEY", itemBean.getItemDbBean().getId());
            IntentAnimUtil.startActivityWithAnimation(getActivity(), intent);
        }
    }

    private Handler handler;
    /**
     * Every callback funnels into onDownloadUpdate; only onError also shows a toast.
     */
    private DownloadViewHolder downloadHolder = new DownloadViewHolder() {
        @Override
        public void onStarted(DownloadInfo info) {
            onDownloadUpdate(info);
        }

        @Override
        public void onWaiting(DownloadInfo info) {
            onDownloadUpdate(info);
        }

        @Override
        public void onLoading(DownloadInfo info, long total, long current) {
            onDownloadUpdate(info);
        }

        @Override
        public void onSuccess(DownloadInfo info, File result) {
            onDownloadUpdate(info);
        }

        @Override
        public void onError(DownloadInfo info, Throwable ex, boolean isOnCallback) {
            onDownloadUpdate(info);
            ToastUtil.showShort(context, context.getString(R.string.lightapp_download_fail));
        }

        @Override
        public void onCancelled(DownloadInfo info, Callback.CancelledException cex) {
            onDownloadUpdate(info);
        }
    };

    public void onDownloadUpdate(DownloadInfo info) {
        // Example: ids "ab" and "abc" with label "abc1" are both prefixes, so longestIdLength
        // becomes 3 and only "abc" is updated. If no id matches it stays 0, and nothing is updated
        // because empty ids are skipped.
        int longestIdLength = 0;
        for (MoudleItemBean candidate : items) {
            String candidateId = candidate.getItemDbBean().getId();
            if (!TextUtils.isEmpty(candidateId) && info.getLabel().startsWith(candidateId)) {
                longestIdLength = Math.max(longestIdLength, candidateId.length());
            }
        }
        for (int i = 0; i < items.size(); i++) {
            MoudleItemBean item = items.get(i);
            // Matching is by label prefix, and only the items with the longest id the label starts
            // with are updated. Empty ids are skipped because every label starts with "".
            if (!TextUtils.isEmpty(item.getItemDbBean().getId()) && item.getItemDbBean().getId().length() == longestIdLength
                    && info.getLabel().startsWith(item.getItemDbBean().getId())) {
                item.setNewDownloadInfo(info);
                // A finished download that carries a pending new version is applied at once, so
                // the item moves to that version before its row is refreshed.
                if (item.isReady() && item.getItemDbBean().isHasNewVersion()) {
                    item.applyNewVersion();
                }
                adapter.refreshById(item.getItemDbBean().getId());
            }
        }
    }
}
