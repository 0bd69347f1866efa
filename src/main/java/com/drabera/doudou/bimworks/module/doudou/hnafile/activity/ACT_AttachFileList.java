/*
 * Lists a document's attachments in a RecyclerView inside a pull-to-refresh layout. start() passes
 * a doc id and an optional attachment list. loadData shows the passed list directly, fetches the
 * list through FileRequsetUtils when only the id is present, and closes the screen when both are
 * missing. A pull refresh replaces the adapter contents and a load-more appends to them. After
 * each result, either the list or the empty view is shown and the progress bar is hidden. A tap
 * opens the file in ACT_FileShow; a long tap does nothing.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.adapter.ADA_FileAttach;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshListener;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.List;

import org.parceler.Parcels;

/**
 * 文档所有附件
 *
 */
public class ACT_AttachFileList extends ACT_Base implements OnItemClickListener {

    /**
     * These four views are assigned by ACT_AttachFileList_ViewBinding using the same ids.
     */
    @BindView(R.id.progress_file)
    ProgressBar progress_file;

    @BindView(R.id.listView)
    RecyclerView mFileList;

    @BindView(R.id.layout_refresh)
    MaterialRefreshLayout layout_refresh;

    @BindView(R.id.no_file)
    LinearLayout vgNoFile;

    private ADA_FileAttach adapter;

    /**
     * May be null or empty, in which case loadAttachments only stops the refresh indicators.
     */
    private String docId;

    private List<FileAttachmtBean> attachments;

    private ToolbarUI toolbar;

    @Override
    public void onItemLongClick(Object item, int position) {
        // The cast assumes the adapter reports FileAttachmtBean items; another type would throw
        // ClassCastException here and in onItemClick.
        onFileLongClick((FileAttachmtBean) item, position);
    }

    @Override
    public void onItemClick(Object item, int position) {
        openFile((FileAttachmtBean) item, position);
    }

    /**
     * The extra keys "Doc_Id" and "File_Attach" must match those read in loadData; the list is
     * wrapped with Parceler and may be null.
     */
    public static void start(Activity activity, String DocId, List<FileAttachmtBean> attachments) {
        Intent intent = new Intent(activity, ACT_AttachFileList.class);
        intent.putExtra("Doc_Id", DocId);
        intent.putExtra("File_Attach", Parcels.wrap(attachments));
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_attach;
    }

    @Override
    protected void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitleRes(R.string.file_attach);

        LinearLayoutManager llm = new LinearLayoutManager(this);

        adapter = new ADA_FileAttach();
        adapter.setItemClickListener(this);

        mFileList.setLayoutManager(llm);
        mFileList.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();

        docId = intent.getStringExtra("Doc_Id");
        attachments = Parcels.unwrap(intent.getParcelableExtra("File_Attach"));

        // With neither a list nor an id there is nothing to show, so the activity finishes.
        if (attachments == null && TextUtils.isEmpty(docId)) {
            finish();
            return;
        }

        // Without a passed list, the attachments are fetched as a refresh so the adapter contents
        // are replaced.
        if (attachments == null && !TextUtils.isEmpty(docId)) {
            loadAttachments(true);
            return;
        }

        // A passed list is shown without a request, but a later pull still reloads from the server
        // when docId is set.
        if (attachments != null) {
            adapter.addNewAttachments(attachments);
            updateEmptyView();
        }
    }

    @Override
    protected void bindEvents() {
        //刷新监听
        layout_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadAttachments(true);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadAttachments(false);
            }
        });
    }

    private void loadAttachments(boolean isRefresh) {

        // Both indicators are stopped here because no request will follow to end them.
        if (TextUtils.isEmpty(docId)) {
            layout_refresh.finishRefresh();
            layout_refresh.finishLoadMore();
            return;
        }

        if (progress_file != null) {
            progress_file.setVisibility(View.VISIBLE);
        }

        // Both callbacks end in finishRefresh, so the indicators stop and the empty view is
        // recomputed whether the request fails or succeeds.
        FileRequsetUtils.loadAttachmentList(this, docId, new FileRequsetUtils.GetDocAttachmentListListener() {
            @Override
            public void onFailure() {
                ToastUtil.showShortRes(ACT_AttachFileList.this, R.string.get_file_attach_fail);
                finishRefresh();
            }

            @Override
            public void onSuccess(List<FileAttachmtBean> beanList) {
                if (isRefresh) {
                    adapter.setAttachments(beanList);
                } else {
                    // A false result from the adapter is shown to the user as "no more files".
                    boolean result = adapter.addNewAttachments(beanList);

                    if (result == false) {
                        ToastUtil.showShortRes(ACT_AttachFileList.this, R.string.file_no_more);
                    }
                }
                finishRefresh();
            }
        });
    }


    /**
     * 刷新完成后更新样式
     */
    private void finishRefresh() {
        layout_refresh.finishRefresh();
        layout_refresh.finishLoadMore();
        updateEmptyView();
    }

    /**
     * Shows the refresh layout only when the adapter has items, otherwise the empty-state view,
     * and always hides the progress bar.
     */
    private void updateEmptyView() {
        //刷新完成后更新样式
        if (adapter.getItemCount() > 0) {
            layout_refresh.setVisibility(View.VISIBLE);
            vgNoFile.setVisibility(View.GONE);
        } else {
            layout_refresh.setVisibility(View.GONE);
            vgNoFile.setVisibility(View.VISIBLE);
        }

        progress_file.setVisibility(View.GONE);
    }

    public void onFileLongClick(FileAttachmtBean item, int position) {
        //nothing to do
    }

    public void openFile(FileAttachmtBean item, int position) {
        ACT_FileShow.start(this, item);
    }
}
