/*
 * Lets the user pick files from their own file list and returns the picks to the caller; the list
 * loads 10 per page through AllFilePresenter. Files passed in by the caller are kept in
 * selectedFiles, and when one appears in a loaded page it moves into the adapter's id selection.
 * The upload button returns the adapter's selected files plus any passed files not yet seen in a
 * loaded page. Cancel clears the selection and finishes without setting a result. isLoading blocks
 * overlapping requests and is cleared by both presenter callbacks.
 */
package com.drabera.doudou.bimworks.module.file.all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.findFiles.FileListAdapter;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class AllFileActivity extends BaseActivity implements AllFileContract.View, OnItemClickListener<FileModel> {

    @BindView(R.id.rv_all_file_recycler_view)
    RecyclerView recyclerView;
    ToolbarUI toolbar;

    private FileListAdapter adapter;
    private ScrollListener scrollListener;
    private AllFileContract.Presenter presenter;

    // 上次传进来的已选文件
    private List<FileModel> passedFiles = new ArrayList<>();
    /**
     * Starts as a copy of passedFiles. Entries are removed once matched in a loaded page, so at
     * upload it holds only files that were never shown in the list.
     */
    private List<FileModel> selectedFiles = new ArrayList<>();

    /**
     * True when the pending request is for page 1, so onFolderLoaded replaces the list instead of
     * appending to it.
     */
    private boolean isRefresh = false;

    private boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_file);
        ButterKnife.bind(this);

        initViews();
        loadData();
    }

    /**
     * passedFiles is wrapped with Parceler under the same key the result uses, so a caller can
     * feed a previous result straight back in.
     */
    public static void startForResult(Activity activity, int requestCode, List<FileModel> passedFiles) {
        Intent intent = new Intent(activity, AllFileActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.file.all.FILE_MODEL_LIST", Parcels.wrap(passedFiles));
        activity.startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setLeftText(getString(R.string.cancel));
        toolbar.setTitleRes(R.string.file_in_me);
        toolbar.getRightTextView().setText(R.string.file_upload);
        toolbar.getRightTextView().setVisibility(View.VISIBLE);

        presenter = new AllFilePresenter(this);

        // Without the extra, passedFiles and selectedFiles stay empty lists.
        if (getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.file.all.FILE_MODEL_LIST") != null) {
            passedFiles = Parcels.unwrap(getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.file.all.FILE_MODEL_LIST"));
            selectedFiles.addAll(passedFiles);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new FileListAdapter();
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);

        // Paging starts at page 1, and load-more stays off until the first page reports whether
        // more data exists.
        scrollListener = new ScrollListener(layoutManager);
        scrollListener.setStartPage(1);
        scrollListener.resetState();
        scrollListener.setLoadMoreEnabled(false);

        recyclerView.addOnScrollListener(scrollListener);

        bindClicks(toolbar.getLeftTextView(), toolbar.getRightTextView());
    }



    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getLeftTextView()) {
            Intent intent = new Intent();

            adapter.clearSelectedIds();
           finish();
        }

        if (v == toolbar.getRightTextView()) {
            List<String> ids = adapter.getSelectedIds();

            if (ids != null) {
                Intent intent = new Intent();

                List<String> allIds = new ArrayList<>();
                // The result is the adapter's selected files followed by the passed files that
                // never appeared in a loaded page. Files matched earlier were removed from
                // selectedFiles, so they come only from the adapter.
                List<FileModel> files = adapter.getSelectedFiles();

                files.addAll(selectedFiles);
                intent.putExtra("com.drabera.doudou.bimworks.module.file.all.FILE_MODEL_LIST", Parcels.wrap(files));
                setResult(Activity.RESULT_OK, intent);
                adapter.clearSelectedIds();
                finish();
            }
        }
    }


    private void loadData() {
        // With an empty list, hideLoading turns off load-more and shows the loading message before
        // the first request.
        if (adapter.getItemCount() == 0) {
            hideLoading();
        }

        refreshData();
    }

    public void refreshData() {
        scrollListener.resetState();

        loadPage(1);
    }


    /**
     * 加载指定页的文件，每页10条；第1页时替换现有列表
     *
     * @param page 页码，从1开始
     */
    public void loadPage(int page) {
        // Only one request runs at a time; isLoading is cleared only in onFolderLoaded and
        // onLoadFailed.
        if (isLoading) {
            return;
        }

        isLoading = true;

        if (page == 1) {
            isRefresh = true;
        } else {
            isRefresh = false;
        }

        presenter.loadFiles(page, 10);
    }


    @Override
    public void onFolderLoaded(FolderData folderData) {
        //结合page，limit，total判断，还有数据没
        if (folderData.getMeta().getPage() * folderData.getMeta().getLimit() < folderData.getMeta().getTotal()) {
            scrollListener.setLoadMoreEnabled(true);
        } else {
            scrollListener.setLoadMoreEnabled(false);
        }

        if (folderData != null && folderData.getFiles() != null && folderData.getFiles().size() > 0) {
            List<String> selectedIds = new ArrayList<>();

            List<FileModel> subModels = folderData.getFiles();

            // 已选文件出现在本页时，改为按id在列表中选中
            for (int i = selectedFiles.size() - 1; i >= 0; i--) {
                FileModel model = selectedFiles.get(i);

                for (FileModel fileModel : subModels) {
                    if (fileModel.get_id().equals(model.get_id())) {
                        selectedIds.add(model.get_id());
                        selectedFiles.remove(i);
                        break;
                    }
                }
            }

            if (selectedIds != null) {
                toolbar.setTitleRes(R.string.file_in_me);
            }

            adapter.setSelectMode(true);

            // A first page resets both the adapter's selection and its items; later pages add to
            // both.
            if (isRefresh) {
                adapter.setSelectedIds(selectedIds);
                adapter.replaceFiles(folderData.getFiles());
            } else {
                adapter.addSelectedIds(selectedIds);
                adapter.appendFiles(folderData.getFiles());
            }
        }

        isLoading = false;
        refresh();
    }

    @Override
    public void onLoadFailed(String message) {
        isLoading = false;
        refresh();
    }

    @Override
    public void hideLoading() {
        // Turns load-more off and shows the loading message; refresh turns load-more back on and
        // dismisses the message.
        scrollListener.setLoadMoreEnabled(false);
        showLoadingWithMessage(getString(R.string.file_getting_all));
    }

    @Override
    public void refresh() {
        scrollListener.setLoadMoreEnabled(true);
        dismissLoading();
    }


    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // Requests the page number computed by EndlessRecyclerViewScrollListener, and skips it
            // while a request is still running.
            if (!isLoading) {
                loadPage(page);
            }
        }
    }

    @Override
    public void onItemLongClick(FileModel model, int position) {
    }

    @Override
    public void onItemClick(FileModel model, int position) {
        // After each tap the title shows the count of selected ids, read through the adapter's
        // static getSelectedIds.
        List<String> selectedIds = FileListAdapter.getSelectedIds();

        if (selectedIds != null) {
            toolbar.setTitle(getString(R.string.file_selected_title, selectedIds.size()));
        }
    }


}
