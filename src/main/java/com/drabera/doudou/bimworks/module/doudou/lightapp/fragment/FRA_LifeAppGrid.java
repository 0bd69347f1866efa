/*
 * Shows light apps in a four-column grid grouped by kind, and turns taps into opening, downloading
 * or updating an app. initData calls loadApps, which asks LifeAppManager for the list and, on
 * success or failure, hands a list to groupByKind. groupByKind buckets apps into sorted kinds in
 * kindItems, and refreshItems flattens those into items: a kind header, its apps, then blank
 * Object fillers. The adapter is notified after each rebuild. Download progress reaches
 * updateDownloadState through the shared downloadHolder, and taps go from onItemClick to the
 * dialogs and then to launchApp or openWebApp.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evdalix.android.ekingutils.ToastUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.FRA_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.adapter.ADA_LifeAppGrid;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.LifeAppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppKindItem;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadInfo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadViewHolder;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppDownloadManager;
import com.drabera.doudou.bimworks.module.doudou.widget.recyclerview.OnRecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public class FRA_LifeAppGrid extends FRA_Base implements View.OnClickListener {
    protected RecyclerView recyclerView;
    protected ADA_LifeAppGrid adapter;
    private Handler handler;

    /**
     * Flat display list mixing AppKindItem headers, MoudleItemBean apps and plain Object fillers;
     * adapter positions index straight into it, so onItemClick and updateDownloadState read it by
     * position.
     */
    protected List<Object> items = new ArrayList<Object>();
    /**
     * Kinds sorted by the last groupByKind call; refreshItems rebuilds items from this list alone.
     */
    private List<AppKindItem> kindItems = new ArrayList<AppKindItem>();
    /**
     * Set for 800 ms after an app tap so that repeated taps in that window are dropped.
     */
    private boolean clickLocked = false;
    /**
     * Passed unchanged to getDisplayItems for every kind in refreshItems.
     */
    private boolean expanded = true;
    protected View progressView;
    protected View emptyTipView;

    @Override
    public void onDestroy() {
        // Undoes both registrations: the EventBus one from initViews and the download listener
        // keyed by the simple class name that refreshItems tags downloadHolder with.
        EventBus.getDefault().unregister(this);
        LightAppDownloadManager.getInstance().unregisterListener(getClass().getSimpleName());
        super.onDestroy();
    }


    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; onEventNotify is the subscriber method that
        // receives the events.
        EventBus.getDefault().register(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_data);
        progressView = rootView.findViewById(R.id.me_progress);
        emptyTipView = rootView.findViewById(R.id.me_text_nodata_tip);
        handler = new Handler();
        adapter = new ADA_LifeAppGrid(getActivity(), items);
        // Four spans per row; refreshItems pads each kind with fillers on the assumption that a
        // row holds exactly four cells.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // kind title and expand rows take the whole line
                switch (type) {
                    case 1:
                    case 4:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // getAdapterPosition can be NO_POSITION (-1) while the layout is changing;
                // items.get then throws, and onItemClick catches and prints that.
                FRA_LifeAppGrid.this.onItemClick(vh.getAdapterPosition());
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses setLoading rather than the progress view; setLoading has an empty
        // body here, so no indicator shows for it.
        loadApps(false, null);
    }

    @Override
    protected void loadData() {
        // The empty tip only becomes clickable at this point; a tap then reloads with
        // subscribeFirst true, which shows progressView.
        emptyTipView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_ui_lifeappgrid;
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * subscribeFirst picks the indicator (progressView or setLoading) and is passed on to
     * fetchAppList. Both callbacks clear the indicator and rebuild the grid, so a failed fetch
     * still refreshes from the list LifeAppManager already holds.
     */
    public void loadApps(final boolean subscribeFirst, String fromID) {
        if (subscribeFirst) {
            showProgress();
        } else {
            setLoading(true);
        }

        LifeAppManager.getInstance().fetchAppList(context, subscribeFirst, new LifeAppManager.OnGetAppListener() {

            @Override
            public void onSuccess(List<MoudleItemBean> items) {
                if (subscribeFirst) {
                    hideProgress();
                } else {
                    setLoading(false);
                }
                groupByKind(items);
            }

            @Override
            public void onFailure() {
                if (subscribeFirst) {
                    hideProgress();
                } else {
                    setLoading(false);
                }
                groupByKind(LifeAppManager.getInstance().getAppList());
            }
        });

    }

    /**
     * Buckets apps by kind id in a HashMap. The first app seen for a kind supplies its name, sort
     * key and show flag, and later apps only add themselves. For example, A(k1), B(k2), C(k1)
     * gives k1:[A, C] and k2:[B], and input order is kept within each kind. A null or empty list
     * yields no kinds, so refreshItems shows the empty tip.
     */
    public void groupByKind(List<MoudleItemBean> curApps) {
        Map<String, AppKindItem> kinds = new HashMap<String, AppKindItem>();
        if (curApps != null && curApps.size() > 0) {
            for (MoudleItemBean item : curApps) {
                AppKindItem kind = kinds.get(item.getItemDbBean().getKindID());
                if (kind == null) {
                    kind = new AppKindItem();

                    kind.setKindId(item.getItemDbBean().getKindID());
                    kind.setKindName(item.getItemDbBean().getKindName());
                    kind.setKindSort(item.getItemDbBean().getKindSort());
                    kind.setIsKindShow(item.getItemDbBean().getIsKindShow());
                    kinds.put(item.getItemDbBean().getKindID(), kind);
                }
                List<MoudleItemBean> list = kind.getItems();
                if (list == null) {
                    list = new ArrayList<MoudleItemBean>();
                    kind.setItems(list);
                }
                list.add(item);
            }
        }
        // HashMap iteration order is unspecified, so only the sort below fixes the order in which
        // kinds are displayed.
        List<AppKindItem> kindItems = new ArrayList<AppKindItem>();
        Set<Map.Entry<String, AppKindItem>> entrys = kinds.entrySet();

        for (Map.Entry<String, AppKindItem> entry : entrys) {
            if (entry.getValue() != null) {
                kindItems.add(entry.getValue());
            }
        }

        /*list按sort排序*/
        Collections.sort(kindItems, new Comparator<AppKindItem>() {
            public int compare(AppKindItem lhs, AppKindItem rhs) {
                return compareKindItems(lhs, rhs);
            }

            // Numeric sort keys compare by subtraction, so "2" versus "10" gives -8 and "2" comes
            // first. If either key fails to parse, including a null key (parseInt throws), it
            // falls back to string order with null first. For example, "a" versus "10" compares as
            // strings, and "10" comes first.
            public int compareKindItems(AppKindItem lhs, AppKindItem rhs) {
                //兼容两个比较对象其中一个为空的情况
                if (lhs == null && rhs == null) {
                    return 0;
                }
                if (lhs == null)
                    return -1;
                if (rhs == null)
                    return 1;

                try {
                    return Integer.parseInt(lhs.getKindSort()) - Integer.parseInt(rhs.getKindSort());
                } catch (Exception e) {
                    String left = lhs.getKindSort();
                    String right = rhs.getKindSort();
                    if (left == null && right == null) {
                        return 0;
                    }
                    if (left == null)
                        return -1;
                    if (right == null)
                        return 1;

                    return left.compareTo(right);
                }
            }
        });
        // Replaces the field only after sorting, then rebuilds the display list from it.
        this.kindItems = kindItems;
        refreshItems();
    }


    /**
     * Rebuilds items in place: for each kind that has something to show, its header, then its
     * apps, then fillers that complete the last row, so the next header always starts a new line.
     * Kinds whose getDisplayItems result is null or empty add nothing, not even a header.
     */
    public void refreshItems() {
        if (items == null) {
            items = new ArrayList<Object>();
        }
        items.clear();
        MoudleItemBean moudleItemBean;

        for (AppKindItem kindItem : kindItems) {
            List<MoudleItemBean> list_items = kindItem.getDisplayItems(expanded);
            //empty kind item will not be displayed
            if (list_items != null && list_items.size() > 0) {
                items.add(kindItem);
                for (MoudleItemBean item : list_items) {
                    items.add(item);

                }
            } else {
                continue;
            }

            // No padding is added when the last shown entry is an add-more item.
            if (!list_items.get(list_items.size() - 1).isAddMore()) {
                int moduleSize = 4;   //每行moduleSize个来布局
                // Six apps: 6 % 4 = 2, so 4 - 2 = 2 fillers. Eight apps: 4 - 0 = 4, which the
                // check below reduces to 4 % 4 = 0 fillers.
                int moudleSize = 4 - list_items.size() % moduleSize;
                if (moudleSize >= 4) {
                    moudleSize = moudleSize % 4;
                }
                for (int i = 0; i < moudleSize; i++) {
                    items.add(new Object());
                }
            }
        }
        // The items != null test always holds here because the list was created above if missing.
        if (items != null && items.size() <= 0) {
            emptyTipView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // The listener keyed by the class name is dropped before every app rebinds to
            // downloadHolder under that same tag, and checkNewVersion runs on each app before it
            // binds.
            LightAppDownloadManager.getInstance().unregisterListener(getClass().getSimpleName());
            downloadHolder.setTag(getClass().getSimpleName());
            for (Object item : items) {
                if (item == null) {
                    continue;
                }
                if (item instanceof MoudleItemBean) {
                    moudleItemBean = (MoudleItemBean) item;
                    moudleItemBean.checkNewVersion();
                    moudleItemBean.bindViewHolder(downloadHolder);
                }
            }
            emptyTipView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One holder is shared by every bound app; each callback funnels into updateDownloadState, and
     * an error also shows a toast.
     */
    private DownloadViewHolder downloadHolder = new DownloadViewHolder() {

        @Override
        public void onStarted(DownloadInfo downloadInfo) {
            updateDownloadState(downloadInfo);
        }

        @Override
        public void onWaiting(DownloadInfo downloadInfo) {
            updateDownloadState(downloadInfo);
        }

        @Override
        public void onLoading(DownloadInfo downloadInfo, long total,
                              long current) {
            updateDownloadState(downloadInfo);
        }

        @Override
        public void onSuccess(DownloadInfo downloadInfo, File file) {
            updateDownloadState(downloadInfo);
        }

        @Override
        public void onError(DownloadInfo downloadInfo, Throwable ex, boolean isOnCallback) {
            updateDownloadState(downloadInfo);
            ToastUtil.getInstance().showShort(context.getString(R.string.lightapp_download_fail));
        }

        @Override
        public void onCancelled(DownloadInfo downloadInfo, Callback.CancelledException cancelledException) {
            updateDownloadState(downloadInfo);
        }

    };

    /**
     * Scans every position, not just the first match, so each entry whose id equals the download
     * label takes the new DownloadInfo. When that entry is ready and flagged with a new version,
     * the version is applied before the adapter redraws by id.
     */
    public void updateDownloadState(DownloadInfo downloadInfo) {
        MoudleItemBean moudleItemBean;
        Object obj;
        for (int i = 0; i < items.size(); i++) {
            obj = items.get(i);
            if (obj == null) {
                continue;
            }
            if (!(obj instanceof MoudleItemBean)) {
                continue;
            }
            moudleItemBean = ((MoudleItemBean) obj);
            // A download belongs to an item when its label is the item's id. Items without an id
            // are skipped.
            if (!TextUtils.isEmpty(moudleItemBean.getItemDbBean().getId()) && downloadInfo.getLabel().equals(moudleItemBean.getItemDbBean().getId())) {
                moudleItemBean.setNewDownloadInfo(downloadInfo);

                if (moudleItemBean.isReady()) {
                    if (moudleItemBean.getItemDbBean().isHasNewVersion()) {
                        moudleItemBean.applyNewVersion();
                    }
                }

                adapter.updateDownloadStatus(moudleItemBean.getItemDbBean().getId());
            }
        }
    }

    /**
     * Headers and fillers are ignored. An add-more entry expands every kind with its kind id and
     * rebuilds the list. Other app taps pass through the 800 ms lock, and then an app still
     * downloading goes to checkAndLaunch while others go to handleItemClick. Any exception is
     * printed and swallowed.
     */
    public void onItemClick(int pos) {
        try {
            Object obj = items.get(pos);

            if (obj != null && obj instanceof MoudleItemBean) {
                final MoudleItemBean appItem = (MoudleItemBean) obj;
                if (appItem.isAddMore()) {
                    AppKindItem kind;
                    for (int i = 0; i < kindItems.size(); i++) {
                        kind = kindItems.get(i);
                        if (kind.getKindId().equals(appItem.getItemDbBean().getKindID())) {
                            kind.setExpanded(true);
                        }
                    }
                    refreshItems();
                } else {
                    if (!clickLocked) {
                        // The lock is set before acting and released by a Runnable on the Handler
                        // created in initViews.
                        clickLocked = true;
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                clickLocked = false;
                            }
                        }, 800L);

                        if (appItem.isDownloading()) {
                            checkAndLaunch(appItem);
                            return;
                        }
                        handleItemClick(appItem);
                    }
                }
            } else {//过滤掉不是应用的点击
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A ready app opens its new download directly. A flagged new version asks first through
     * showUpdateDialog. Otherwise launchApp opens or downloads it.
     */
    private void handleItemClick(MoudleItemBean appItem) {
        if (appItem.isReady()) {
            openWebApp(appItem, true);
        } else {
            if (appItem.getItemDbBean().isHasNewVersion()) {

                showUpdateDialog(appItem);
                return;
            }
            launchApp(appItem);
        }
    }

    /**
     * Two variants chosen by isUpToDate. With the force text, cancel does nothing. With the normal
     * text, cancel opens the current version through openWebApp with false. In both variants,
     * confirming cancels any running download before launchApp.
     */
    private void showUpdateDialog(final MoudleItemBean appItem) {
        String content;
        if (appItem.isUpToDate()) {
            content = getString(R.string.lightapp_update_content_force, appItem.getItemDbBean().getName());
            new MaterialDialog.Builder(context)
                    .title(R.string.lightapp_update_notify)
                    .autoDismiss(true)
                    .content(content)
                    .negativeText(R.string.common_cancel)
                    .negativeColorRes(R.color.cp_green)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            //此处不做处理，系统会自动close dialog
                        }
                    })
                    .positiveText(R.string.lightapp_btn_update)
                    .positiveColorRes(R.color.cp_green)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            appItem.cancelDownload();
                            launchApp(appItem);
                        }
                    })
                    .show();
            return;
        }

        content = getString(R.string.lightapp_update_content, appItem.getItemDbBean().getName());
        new MaterialDialog.Builder(context)
                .title(R.string.lightapp_update_notify)
                .autoDismiss(true)
                .content(content)
                .negativeText(R.string.common_cancel)
                .negativeColorRes(R.color.cp_green)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        //如果使用当前版本则不置上这次的新版本号
                        openWebApp(appItem, false);
                    }
                })
                .positiveText(R.string.lightapp_btn_update)
                .positiveColorRes(R.color.cp_green)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        appItem.cancelDownload();
                        launchApp(appItem);
                    }
                })
                .show();
    }

    /**
     * If the app opens, the new version is applied and saved through AppMarketUtils; if not, a
     * download starts. A DbException is reported as a download failure.
     */
    public void launchApp(MoudleItemBean appItem) {
        try {
            if (appItem.open(context)) {
                appItem.applyNewVersion();
                AppMarketUtils.saveMoudleItem(appItem);
            } else {
                appItem.download();
            }
        } catch (DbException e) {
            e.printStackTrace();
            ToastUtil.getInstance().showShort(getString(R.string.lightapp_download_fail));
        }
    }

    /**
     * Native apps skip the dialog and launch at once. For others, the running download is
     * cancelled before the dialog appears, so confirming only needs launchApp to start over.
     * Otherwise the dialogs match showUpdateDialog.
     */
    public void checkAndLaunch(final MoudleItemBean appItem) {
        if (appItem.getItemDbBean().isNativeApp()) {
            launchApp(appItem);
            return;
        }
        appItem.cancelDownload();

        String content;
        if (appItem.isUpToDate()) {
            content = getString(R.string.lightapp_update_content_force, appItem.getItemDbBean().getName());
            new MaterialDialog.Builder(context)
                    .title(R.string.lightapp_update_notify)
                    .autoDismiss(true)
                    .content(content)
                    .negativeText(R.string.common_cancel)
                    .negativeColorRes(R.color.cp_green)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            //此处不做处理，系统会自动close dialog
                        }
                    })
                    .positiveText(R.string.lightapp_btn_update)
                    .positiveColorRes(R.color.cp_green)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            launchApp(appItem);
                        }
                    })
                    .show();
            return;
        }

        content = getString(R.string.lightapp_update_content, appItem.getItemDbBean().getName());
        new MaterialDialog.Builder(context)
                .title(R.string.lightapp_update_notify)
                .autoDismiss(true)
                .content(content)
                .negativeText(R.string.common_cancel)
                .negativeColorRes(R.color.cp_green)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        //如果使用当前版本则不置上这次的新版本号
                        openWebApp(appItem, false);
                    }
                })
                .positiveText(R.string.lightapp_btn_update)
                .positiveColorRes(R.color.cp_green)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        launchApp(appItem);
                    }
                })
                .show();
    }

    /**
     * If open succeeds, nothing else happens. Otherwise the path and version come from the new
     * download. With isTappingToUpdate false, the last version's path and the current version
     * replace them, and any exception there leaves the new-download values in place. An empty path
     * launches nothing, and a launch error shows a toast.
     */
    public void openWebApp(MoudleItemBean appItem, boolean isTappingToUpdate) {
        //isTappingToUpdate为false时启动旧版应用
        if (appItem.open(context)) {
            return;
        }
        String path = appItem.getNewDownloadInfo().getFileSavePath();
        String newVersion = appItem.getItemDbBean().getNewVersion();
        if (!isTappingToUpdate) {
            try {
                path = appItem.getLastVersionDownloadInfo().getFileSavePath();
                newVersion = appItem.getItemDbBean().getVersion();
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(path)) {
            WebAppUtil.launch(getActivity(), path,
                    appItem.getEffectiveStartPath(), "",
                    appItem.getItemDbBean().getId(),
                    newVersion,
                    appItem.getItemDbBean().getName(),
                    new WebAppUtil.onLoadWebAPP() {

                        @Override
                        public void onSuccess(final String appname) {
                        }

                        @Override
                        public void onError(int error_code) {
                            ToastUtil.getInstance().showShort(context.getString(R.string.lightapp_open_fail));
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == emptyTipView) {
            loadApps(true, null);
        }
    }

    /**
     * 更改热点角标通知
     *
     * @param eventNotifyBean 事件信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(EventNotifyBean eventNotifyBean) {
        // Only the "JiaoBiaoShow" tag with payload "LIFE_TAB_ID" triggers a full redraw, on the
        // main thread because of ThreadMode.MAIN. A null payload throws at toString and is caught.
        if (TextUtils.equals("JiaoBiaoShow", eventNotifyBean.getTag())) {
            try {
                String tag = eventNotifyBean.getPayload().toString();
                if (TextUtils.equals("LIFE_TAB_ID", tag)) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Empty here, so loadApps with subscribeFirst false shows no indicator.
     */
    public void setLoading(boolean loading) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, any expanded kinds are collapsed, and the list is
        // rebuilt only if at least one changed. refreshItems uses the views and adapter, so this
        // relies on them being set once super.onCreateView returns. On the first creation
        // kindItems is empty, and nothing happens.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (this.kindItems != null) {

            AppKindItem kind;
            boolean shouldRefresh = false;
            for (int i = 0; i < kindItems.size(); i++) {
                kind = kindItems.get(i);
                if (kind.isExpanded()) {
                    kind.setExpanded(false);
                    shouldRefresh = true;
                }
            }
            if (shouldRefresh) {
                refreshItems();
            }
        }

        return v;
    }

}
