/*
 * Shows a paged list of file entries for one organization, with pull-to-refresh and load-more.
 * Pages of 20 are requested through FileRequsetUtils using pageIndex; a refresh or a new
 * organization resets it to 0, and load-more increases it. For an organization of type "all", the
 * entries stored by FileInfoManager are shown first, and no request is made if any exist. Tapping
 * an entry starts its download, marks it read in the database and in memory, and posts a
 * setFileRead event. markRead applies the same flag when the change comes from elsewhere.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.FRA_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.adapter.ADA_HnaFiles;
import com.drabera.doudou.bimworks.module.doudou.hnafile.db.FileInfoManager;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileInfoBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileModuleUtil;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshListener;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FRA_HnaFiles extends FRA_Base {

    private MaterialRefreshLayout refreshLayout;       //刷新加载容器
    private ListView listView;
    private TextView emptyView;
    private ProgressBar progressBar;

    /**
     * The organization whose files are listed; nothing loads while it is null.
     */
    private FileOrg currentOrg;
    private ADA_HnaFiles adapter;
    private List<FileInfoBean> fileInfos;

    /**
     * Zero-based page number sent with each request.
     */
    private int pageIndex = 0;
    private boolean isRefreshing = false;

    /**
     * Switches organization and restarts from page 0. The request runs now only once context is
     * set; otherwise the load is left to initData.
     */
    public void setCurrentOrg(FileOrg currentOrg) {
        this.currentOrg = currentOrg;
        pageIndex = 0;
        if (context != null) {
            loadFiles(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_hna_files;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.layout_refresh);
        refreshLayout.setMode(MaterialRefreshLayout.Mode.BOTH);

        listView = (ListView) rootView.findViewById(R.id.list_data);
        emptyView = (TextView) rootView.findViewById(R.id.text_no_data);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_file);
    }

    @Override
    protected void initData() {
        // The list and adapter are created here, so both are null until initData runs; markRead
        // checks the adapter for that reason.
        fileInfos = new ArrayList<>();
        adapter = new ADA_HnaFiles(context, R.layout.item_hna_file, fileInfos);
        listView.setAdapter(adapter);

        // The network request is skipped when cached entries were shown.
        boolean success = loadLocalFiles();
        if (!success) {
            loadFiles(true);
        }
    }

    @Override
    protected void loadData() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh reloads page 0 and replaces the list; isRefreshing keeps the progress
                // bar hidden for this pull.
                pageIndex = 0;
                isRefreshing = true;
                loadFiles(true);
            }

            @Override          //加载更多
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more asks for the next page and appends it; for example, after pages 0 and
                // 1 it requests page 2.
                pageIndex += 1;
                loadFiles(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileInfoBean fileInfo = (FileInfoBean) adapter.getItem(position);
                // Starts the download with the entry's id, title, catalog name and resid, under
                // the kind "file".
                FileModuleUtil.startTodayFileDownloadWithResid(context, fileInfo.PaperId, fileInfo.Title,
                        "file", fileInfo.getCatalogName(), fileInfo.getResid());
                // The read state is written in three places: the database row, the in-memory item
                // so this list redraws, and an event for other screens.
                FileInfoManager.markFileRead(fileInfo.PaperId, fileInfo.type);
                fileInfo.setIsRead("true");
                adapter.notifyDataSetChanged();

                //标记已读
                EventBus.getDefault().post(new EventNotifyBean(fileInfo.getPaperId(),"setFileRead"));
            }
        });
    }

    /**
     * Flags the first entry with a matching paperId as read and redraws. It does nothing before
     * initData has created the adapter and list.
     */
    public void markRead(String paperId) {
        if (adapter == null) {
            return;
        }

        for (int i = 0; i < fileInfos.size(); i++) {
            FileInfoBean infoBean = fileInfos.get(i);
            if (infoBean.getPaperId().equals(paperId)) {
                infoBean.setIsRead("true");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean loadLocalFiles() {
        // Only the "all" organization uses the database cache; any other type returns false and is
        // fetched from the network.
        if (currentOrg != null && currentOrg.getOrgType().equalsIgnoreCase("all")) {
            ArrayList<FileInfoBean> fileInfoList = new ArrayList<>();
            List<FileInfoBean> list = FileInfoManager.getFileInfos(currentOrg.getOrgType());
            fileInfoList.addAll(list);
            // An empty cache leaves the current rows untouched and returns false.
            if (fileInfoList.size() > 0) {
                fileInfos.clear();
                adapter.clear();
                fileInfos.addAll(fileInfoList);
                adapter.addAll(fileInfoList);
                return true;
            }
        }

        return false;
    }

    private void loadFiles(final boolean refresh) {
        if (currentOrg == null) {
            return;
        }
        // The progress bar appears only for a first-page load while isRefreshing is false;
        // updateEmptyState hides it again.
        if (progressBar != null && pageIndex == 0 && !isRefreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String orgType = currentOrg.getOrgType();
        String orgId = currentOrg.getOrgId();
        // The page number and size travel as strings; for example, page 2 of size 20 is sent as
        // "2" and "20".
        String pageIdx = pageIndex + "";
        String pageSize = 20 + "";
        FileRequsetUtils.loadFileInfoList(context, orgType, orgId, pageIdx, pageSize, new FileRequsetUtils.OnGetFileInfoListener() {
            @Override
            public void onSuccess(ArrayList<FileInfoBean> fileInfoBeen) {
                // A refresh replaces the rows; load-more appends after them.
                if (refresh) {
                    fileInfos.clear();
                    adapter.clear();
                }
                fileInfos.addAll(fileInfoBeen);
                adapter.addAll(fileInfoBeen);
                adapter.notifyDataSetChanged();
                finishRefresh();

                // An empty page during load-more means the end of the list was reached.
                if (!refresh && fileInfoBeen.size() == 0) {
                    // 没有更多数据可加载了
                    ToastUtil.showShort(context, context.getString(R.string.file_no_more));
                }
            }

            @Override
            public void onEmpty() {
                // Errors and empty responses only show a toast and stop the indicators, leaving
                // the rows as they were.
                ToastUtil.showShort(context, context.getString(R.string.file_error));
                finishRefresh();
            }
        });
    }

    /**
     * Stops both the refresh and load-more indicators, since the caller does not track which one
     * started the request.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        updateEmptyState();
    }

    /**
     * With no rows, the whole refresh layout is hidden and the empty text is shown; with rows, the
     * reverse. The progress bar is hidden either way.
     */
    private void updateEmptyState() {
        if (adapter.getCount() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

}
