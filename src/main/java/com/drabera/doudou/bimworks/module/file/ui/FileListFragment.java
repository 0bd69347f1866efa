/*
 * Lists files in pages of 20 and keeps an empty-state view in step with the results. The load call
 * is chosen from arguments read in onActivityCreated. FolderListPresenter answers through
 * showFolderData, which replaces the adapter's files for page 1 and appends them for later pages.
 * A scroll listener asks for the next page and is switched on only after a result fills a whole
 * page. A tap opens the file in FileActivity; taps and long presses can also be forwarded to an
 * OnFileLongClickLitener.
 */
package com.drabera.doudou.bimworks.module.file.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.data.FolderListContract;
import com.drabera.doudou.bimworks.module.file.data.FolderListPresenter;
import com.drabera.doudou.bimworks.module.file.findFiles.FileListAdapter;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.hnaresearch.BaseFragment;

import org.parceler.Parcels;

public class FileListFragment extends BaseFragment implements FolderListContract.View, OnItemClickListener {
    @BindView(R.id.listView)
    RecyclerView mFileList;
    @BindView(R.id.have_file)
    LinearLayout vgHaveFile;
    @BindView(R.id.no_file)
    LinearLayout vgNoFile;

    private FolderListContract.Presenter presenter;
    private FileListAdapter adapter;
    /**
     * Set by loadPage before each request and read by showFolderData when the reply arrives, to
     * decide between replacing and appending.
     */
    private boolean isRefresh = false;
    /**
     * groupType selects the load call: 0 uses searchTeamFiles with groupId, 1 uses
     * searchRoomFiles with groupId, and any other value uses searchMyFiles.
     */
    private int groupType = 2;
    private String groupId;
    /**
     * Overwritten by readArguments, which gives null when the argument is absent.
     */
    private String fileType = "ALL";
    private ScrollListener scrollListener;
    private boolean isSelecting=false;

    @Override
    public void onViewClick(View view) {

    }

    public interface OnFileLongClickLitener {
        void onFileLongClick(FileModel file);

        void onFileClick(FileModel file);
    }

    private OnFileLongClickLitener onFileLongClickListener;

    /**
     * A null bundle becomes an empty one, so readArguments can call getArguments without a null
     * check and fall back to its defaults.
     */
    public static FileListFragment newInstance(Bundle args) {
        FileListFragment fragment = new FileListFragment();
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_list;
    }

    @Override
    public void onItemClick(Object data, int postion) {
        onFileClick((FileModel) data, postion);
    }

    @Override
    public void onItemLongClick(Object data, int postion) {
        onFileLongClick((FileModel) data, postion);
    }


    /**
     * Page 1 marks the result as a refresh so showFolderData replaces the list; groupType 2 and
     * any unknown value both load the user's own files.
     */
    public void loadPage(int page) {
        if (page == 1) {
            isRefresh = true;
        } else {
            isRefresh = false;
        }
        switch (groupType) {
            case 0:
                presenter.searchTeamFiles(groupId, page, 20, null, null, null, fileType);
                break;
            case 1:
                presenter.searchRoomFiles(groupId, page, 20, null, null, null, fileType);
                break;
            case 2:
                presenter
                    .searchMyFiles(page, 20, null, null, fileType);
                break;
            default:
                presenter
                    .searchMyFiles(page, 20, null, null, fileType);
                break;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be read before initView, because initView's first loadPage uses
        // groupType, groupId and fileType.
        readArguments();
        initView();

    }

    private void readArguments() {
        groupType = getArguments().getInt("com.pactera.hnabim.module.team.ui.file.grouptype", 2);
        groupId = getArguments().getString("com.pactera.hnabim.module.team.ui.file.groupid");
        fileType = getArguments().getString("com.pactera.hnabim.module.team.ui.file.filetype");
    }

    private void initView() {
        presenter = new FolderListPresenter(this);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new FileListAdapter();
        adapter.setOnItemClickListener(this);
        mFileList.setLayoutManager(manager);
        scrollListener = new ScrollListener(manager);
        // Paging counts from page 1, which initView loads itself, and stays off until a result
        // shows a full page.
        scrollListener.setStartPage(1);
        scrollListener.resetState();
        scrollListener.setLoadMoreEnabled(false);
        mFileList.addOnScrollListener(scrollListener);
        mFileList.setAdapter(adapter);
        loadPage(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is non-null only after initView, so a visibility change before the view exists
        // does not call the presenter; after that, each time the page becomes visible it reloads
        // from page 1.
        if (isVisibleToUser && adapter != null) {
            loadPage(1);
        }
    }

    //展示文档
    public void onFileClick(FileModel model, int pisition) {
        // While selecting, a tap goes to the listener's onFileLongClick instead of opening the
        // file.
        if (isSelecting){
            if (onFileLongClickListener != null) {
                onFileLongClickListener.onFileLongClick(model);
            }
            return;
        }

        Bundle arg = new Bundle();
        // Files with category PIC open fragment 4 and all others open fragment 3, both with the
        // model wrapped by Parceler.
        if ("PIC".equals(model.getCategory())) {
            arg.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(model));
            FileActivity.startWithFragment(getContext(), 4, arg);
        } else {
            arg.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(model));
            FileActivity.startWithFragment(getContext(), 3, arg);
        }
    }

    public void onFileLongClick(FileModel model, int pisition) {
        if (onFileLongClickListener != null) {
            onFileLongClickListener.onFileClick(model);
        }
    }

    @Override
    public void showFolderData(FolderData data) {

        if (isRefresh) {
            adapter.replaceFiles(data.getFiles());
        } else {
            adapter.appendFiles(data.getFiles());
        }

        if (adapter.getItemCount() > 0) {
            vgHaveFile.setVisibility(View.VISIBLE);
            vgNoFile.setVisibility(View.GONE);
        } else {
            vgHaveFile.setVisibility(View.GONE);
            vgNoFile.setVisibility(View.VISIBLE);
        }
        boolean pageEnable;

        // A full page, e.g. 20 files with a limit of 20, means more may follow and turns on
        // loading the next page on scroll; a shorter or null list turns it off.
        if (data.getFiles() != null && data.getFiles().size() >= data.getMeta().getLimit()) {
            pageEnable = true;
        } else {
            pageEnable = false;
        }
        scrollListener.setLoadMoreEnabled(pageEnable);
    }

    @Override
    public void showError(String msg) {

    }


    private class ScrollListener extends EndlessRecyclerViewScrollListener {
        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int nextPage, int totalItemsCount, RecyclerView view) {
            // nextPage comes from the base scroll listener, counted from the start page of 1 set
            // in initView.
            loadPage(nextPage);
        }
    }

}
