/*
 * Shows one page of app entries in a three-column grid and reacts to taps, long presses and
 * download progress for those entries. newInstance stores a page index in the arguments;
 * onActivityCreated reads it and builds the adapter over the same items list that setItems and
 * updateItems refill in place. Each MoudleItemBean is bound to the single downloadHolder, whose
 * callbacks all go to refreshDownloadState, which matches a download's label against item ids. The
 * download listener tag is the class simple name plus the index; it is unregistered before
 * rebinding in onResume and updateItems and again in onDestroy. A tap on an app is debounced for
 * 800 ms and then opens it, offers an update or starts a download, while a tap on any other entry
 * opens ACT_WorkAppSort.
 */
package com.drabera.doudou.bimworks.module.workbench.mircoapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WorkAppSort;
import com.drabera.doudou.bimworks.module.doudou.lightapp.adapter.ADA_LightAppGrid4Work;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadInfo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadViewHolder;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppDownloadManager;
import com.drabera.doudou.bimworks.module.doudou.utils.RecyclerViewHolderUtils;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.hnaresearch.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

/**
 * 办公应用分类
 */

public class MircoAppFragment extends BaseFragment implements RecyclerViewHolderUtils.MyItemClickListener {

    /**
     * Assigned by MircoAppFragment_ViewBinding and set back to null when that binding is unbound.
     */
    @BindView(R.id.rv_office_rv)
    RecyclerView mRvOfficeApp;
    /**
     * Shared by reference with the adapter, so every update clears and refills this list instead
     * of replacing it; entries may be MoudleItemBean or other objects.
     */
    protected List<Object> items = new ArrayList<>();
    protected ADA_LightAppGrid4Work adapter;
    /**
     * Mirrors getUserVisibleHint; it gates the error toast and whether updateItems rebinds items
     * and refreshes the adapter.
     */
    protected boolean userVisible;

    /**
     * Set on an accepted app tap and cleared 800 ms later by a Runnable posted on the
     * RecyclerView; taps in between are ignored.
     */
    private boolean clickLocked = false;

    /**
     * One holder is shared by every item on this page; each callback funnels into
     * refreshDownloadState, and onError also shows a toast while the page is visible.
     */
    private DownloadViewHolder downloadHolder = new DownloadViewHolder() {
        @Override
        public void onStarted(DownloadInfo downloadInfo) {
            refreshDownloadState(downloadInfo);
        }

        @Override
        public void onWaiting(DownloadInfo downloadInfo) {
            refreshDownloadState(downloadInfo);
        }

        @Override
        public void onLoading(DownloadInfo downloadInfo, long total, long lastUpdated) {
            refreshDownloadState(downloadInfo);
        }

        @Override
        public void onSuccess(DownloadInfo downloadInfo, File result) {
            refreshDownloadState(downloadInfo);
        }

        @Override
        public void onError(DownloadInfo downloadInfo, Throwable ex, boolean isOnCallback) {
            refreshDownloadState(downloadInfo);
            if (userVisible) {
                ToastUtil.showShort(getContext(), getContext().getString(R.string.lightapp_download_fail));
            }
        }

        @Override
        public void onCancelled(DownloadInfo downloadInfo, Callback.CancelledException cex) {
            refreshDownloadState(downloadInfo);
        }
    };
    /**
     * Page index read from the arguments, default 0; it makes the listener tag differ between
     * pages with different indices.
     */
    int index;

    public static MircoAppFragment newInstance(int i) {
        MircoAppFragment fragment = new MircoAppFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mirco_app;
    }

    /**
     * Only copies data into the shared list; no download binding and no adapter notification
     * happen here, the binding comes in onResume.
     */
    public void setItems(List<Object> data) {
        items.clear();
        items.addAll(data);
    }

    public void updateItems(List<Object> data) {
        items.clear();
        items.addAll(data);

        // For a non-empty list, the listener registered under this page's tag is removed before
        // the shared holder takes that tag and is rebound below.
        if (items == null || (items.size() > 0)) {
            LightAppDownloadManager.getInstance().unregisterListener(getClass().getSimpleName() + index);
            downloadHolder.setTag(getClass().getSimpleName() + index);
        }

        // Nothing is rebound or redrawn while the page is hidden; this path needs adapter, which
        // exists only after onActivityCreated has run initRecyclerView.
        if (userVisible) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    Object obj = items.get(i);
                    if (obj != null && obj instanceof MoudleItemBean) {
                        MoudleItemBean model = (MoudleItemBean) obj;
                        model.checkNewVersion();
                        model.bindViewHolder(downloadHolder);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initArguments();
        initRecyclerView();
    }

    /**
     * Requires arguments as set by newInstance; getArguments returns null for a fragment created
     * any other way.
     */
    private void initArguments() {
        //获取传递过来的值
        Bundle args = getArguments();
        index = args.getInt("index", 0);
    }

    private void initRecyclerView() {
        adapter = new ADA_LightAppGrid4Work(getContext(), items);
        // Three columns per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRvOfficeApp.setLayoutManager(manager);
        mRvOfficeApp.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same tag reset and rebinding as updateItems, but done on every resume whether or not the
        // page is visible.
        if (items == null || (items.size() > 0)) {
            LightAppDownloadManager.getInstance().unregisterListener(getClass().getSimpleName() + index);
            downloadHolder.setTag(getClass().getSimpleName() + index);
        }

        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                Object obj = items.get(i);
                if (obj != null && obj instanceof MoudleItemBean) {
                    MoudleItemBean model = (MoudleItemBean) obj;
                    model.checkNewVersion();
                    model.bindViewHolder(downloadHolder);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this page's download listener so callbacks stop once the fragment is destroyed.
        LightAppDownloadManager.getInstance().unregisterListener(getClass().getSimpleName() + index);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        try {
            final Object item = items.get(position);
            // A null or non-app entry opens the sort screen without touching the click lock.
            if (item == null || !(item instanceof MoudleItemBean)) {
                Intent intent = new Intent(getActivity(), ACT_WorkAppSort.class);
                getActivity().startActivity(intent);
                return;
            }
            final MoudleItemBean model = (MoudleItemBean) item;
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            mRvOfficeApp.postDelayed(() -> clickLocked = false, 800);
            // An item already downloading goes to showUpdateDialog instead of the normal open or
            // update path.
            if (model.isDownloading()) {
                showUpdateDialog(model);
                return;
            }
            handleItemClick(model);

        } catch (Exception e) {
            // Any failure, including a position outside items, is printed and swallowed so a tap
            // never crashes the page.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public boolean onItemLongClick(View itemView, int position) {
        // Returns true only when a delete dialog was shown, so other entries leave the long press
        // unconsumed.
        Object obj = items.get(position);
        if (obj != null && obj instanceof MoudleItemBean) {
            MoudleItemBean model = (MoudleItemBean) obj;
            if (model.isDeletable()) {
                return confirmDelete(model);
            }
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the framework rather than storing the argument directly.
        userVisible = this.getUserVisibleHint();
    }

    /**
     * Every item whose id is the download label is updated. Items with an empty id are skipped.
     */
    public void refreshDownloadState(DownloadInfo info) {
        for (int i = 0; i < items.size(); i++) {
            Object obj = items.get(i);
            if (obj != null && obj instanceof MoudleItemBean) {
                MoudleItemBean model = (MoudleItemBean) obj;
                // The empty-id check comes before the comparison, so an item without an id never
                // matches a download.
                if (TextUtils.isEmpty(model.getItemDbBean().getId())) {
                    continue;
                }
                if (info.getLabel().equals(model.getItemDbBean().getId())) {
                    model.setNewDownloadInfo(info);
                    // Once the item reports ready and has a newer version recorded, the newer
                    // version is applied before the adapter redraws that item's status by id.
                    if (model.isReady() && model.getItemDbBean().isHasNewVersion()) {
                        model.applyNewVersion();
                    }
                    adapter.updateDownloadStatus(model.getItemDbBean().getId());
                }
            }
        }
    }

    /**
     * A native app skips the dialog and goes straight to launchOrInstall. Otherwise the running
     * download is cancelled first; when isUpToDate is true, cancel does nothing, else cancel opens
     * the existing web app with tryLast false.
     */
    public void showUpdateDialog(final MoudleItemBean model) {
        if (model.getItemDbBean().isNativeApp()) {
            launchOrInstall(model);
        } else {
            model.cancelDownload();
            if (model.isUpToDate()) {
                MaterialDialogUtil.createThemedDialogBuilder(getContext())
                        .title(R.string.lightapp_update_notify)
                        .autoDismiss(true)
                        .content(getString(R.string.lightapp_update_content_force, model.getItemDbBean().getName()))
                        .negativeText(R.string.common_cancel)
                        .negativeColorRes(R.color.cp_green)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .positiveText(R.string.lightapp_btn_update)
                        .positiveColorRes(R.color.cp_green)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                launchOrInstall(model);
                            }
                        }).show();
            } else {
                MaterialDialogUtil.createThemedDialogBuilder(getContext())
                        .title(R.string.lightapp_update_notify)
                        .autoDismiss(true)
                        .content(getString(R.string.lightapp_update_content, model.getItemDbBean().getName()))
                        .negativeText(R.string.common_cancel)
                        .negativeColorRes(R.color.cp_green)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                openWebApp(model, false);
                            }
                        })
                        .positiveText(R.string.lightapp_btn_update)
                        .positiveColorRes(R.color.cp_green)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                launchOrInstall(model);
                            }
                        }).show();
            }
        }
    }

    /**
     * Checks run in this order: ready items open at once, items with a newer version get the
     * update prompt, anything else is opened or downloaded.
     */
    private void handleItemClick(MoudleItemBean model) {
        if (model.isReady()) {
            openWebApp(model, true);
        } else if (model.getItemDbBean().isHasNewVersion()) {
            promptUpdate(model);
        } else {
            launchOrInstall(model);
        }
    }

    /**
     * When open succeeds, the newer version is applied, the item is marked downloaded and saved
     * through AppMarketUtils; when it fails, a download is started instead. A DbException is
     * reported with a toast.
     */
    public void launchOrInstall(MoudleItemBean model) {
        try {
            if (model.open(getContext())) {
                model.applyNewVersion();
                model.setDownloaded(true);
                AppMarketUtils.saveMoudleItem(model);
            } else {
                model.download();
            }
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
            ToastUtil.showShort(getContext(), getString(R.string.lightapp_download_fail));
        }
    }

    /**
     * Same two dialogs as showUpdateDialog, but the download is cancelled only when the user picks
     * update, right before launchOrInstall.
     */
    private void promptUpdate(final MoudleItemBean model) {
        if (model.isUpToDate()) {
            MaterialDialogUtil.createThemedDialogBuilder(getContext())
                    .title(R.string.lightapp_update_notify)
                    .autoDismiss(true)
                    .content(getString(R.string.lightapp_update_content_force, model.getItemDbBean().getName()))
                    .negativeText(R.string.common_cancel)
                    .negativeColorRes(R.color.cp_green)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .positiveText(R.string.lightapp_btn_update)
                    .positiveColorRes(R.color.cp_green)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            model.cancelDownload();
                            launchOrInstall(model);
                        }
                    }).show();
        } else {
            MaterialDialogUtil.createThemedDialogBuilder(getContext())
                    .title(R.string.lightapp_update_notify)
                    .autoDismiss(true)
                    .content(getString(R.string.lightapp_update_content, model.getItemDbBean().getName()))
                    .negativeText(R.string.common_cancel)
                    .negativeColorRes(R.color.cp_green)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            openWebApp(model, false);
                        }
                    })
                    .positiveText(R.string.lightapp_btn_update)
                    .positiveColorRes(R.color.cp_green)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            model.cancelDownload();
                            launchOrInstall(model);
                        }
                    }).show();
        }
    }

    /**
     * Does nothing more when model.open succeeds. Otherwise, with tryLast true the path comes from
     * the new download info and the version from getNewVersion; with tryLast false the last
     * version's path and getVersion replace them, and if reading those throws, the new values
     * stay. An empty path launches nothing.
     */
    public void openWebApp(final MoudleItemBean model, boolean tryLast) {
        if (!model.open(getContext())) {
            String filePath = null;
            String newVersion;
            if (model.getNewDownloadInfo() != null) {
                filePath = model.getNewDownloadInfo().getFileSavePath();
            }

            newVersion = model.getItemDbBean().getNewVersion();
            if (!tryLast) {
                try {
                    filePath = model.getLastVersionDownloadInfo().getFileSavePath();
                    newVersion = model.getItemDbBean().getVersion();
                } catch (Exception ex) {
                }
            }

            String startPath = model.getEffectiveStartPath();
            if (!TextUtils.isEmpty(filePath)) {
                WebAppUtil.launch(getActivity(), filePath, startPath, "", model.getItemDbBean().getId(), newVersion, model.getItemDbBean().getName(), new WebAppUtil.onLoadWebAPP() {
                    @Override
                    public void onError(int i) {
                        // Launch errors only show a toast; the error code is not used.
                        ToastUtil.showShort(getContext(), getContext().getString(R.string.lightapp_open_fail));
                    }

                    @Override
                    public void onSuccess(String path) {

                    }
                });
            }
        }
    }

    /**
     * Returns true when the confirmation dialog is shown. Confirming cancels any download before
     * uninstalling by id; any exception while building the dialog is printed and yields false.
     */
    public boolean confirmDelete(MoudleItemBean model) {
        try {
            if (model.isDeletable()) {
                MaterialDialogUtil.createThemedDialogBuilder(getContext())
                        .title(R.string.common_delete)
                        .autoDismiss(true)
                        .content(getString(R.string.lightapp_delete_content, model.getItemDbBean().getName()))
                        .negativeText(R.string.common_cancel)
                        .negativeColorRes(R.color.cp_green)
                        .onNegative((dialog, which) -> {

                        })
                        .positiveText(R.string.common_sure)
                        .positiveColorRes(R.color.cp_green)
                        .onPositive((dialog, which) -> {
                            model.cancelDownload();
                            AppMarketUtils.uninstallMoudleItem(getActivity(), model.getItemDbBean().getId());
                        }).show();
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }
}
