/*
 * Lists one file category for a team, a discussion group or the user's own files. It requests
 * pages of 20 through FolderListPresenter and receives them in showFolderData. Page 1 replaces the
 * adapter's rows, and later pages from the endless scroll listener are appended. In select mode, a
 * tap toggles the file in FileSelectFragment's shared selection, which is capped at nine, and
 * tells the host; otherwise the tap opens the file in FileActivity.
 */
package com.drabera.doudou.bimworks.module.file.filesend;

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
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.hnaresearch.BaseFragment;

import org.parceler.Parcels;

public class FileSelectListFragment extends BaseFragment implements FolderListContract.View, OnItemClickListener {

    @BindView(R.id.listView)
    RecyclerView mFileList;
    @BindView(R.id.have_file)
    LinearLayout vgHaveFile;
    @BindView(R.id.no_file)
    LinearLayout vgNoFile;

    private FileSelectListAdapter adapter;
    private FolderListContract.Presenter presenter;
    private ScrollListener scrollScrollListener;
    /**
     * True while the latest request was for page 1, telling showFolderData to replace rather than
     * append.
     */
    private boolean refreshing = false;
    /**
     * These defaults hold only until loadArguments; a missing filetype argument leaves fileType
     * null, not "ALL".
     */
    private int groupType = 2;
    private String groupId;
    private String fileType = "ALL";
    private OnFileLongClickLitener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_list;
    }

    /**
     * A long press goes to the host's onFileClick, not to the selection toggle.
     */
    @Override
    public void onItemLongClick(Object o, int i) {
        notifyFileClick((FileModel) o, i);
    }

    @Override
    public void onItemClick(Object o, int i) {
        handleFileClick((FileModel) o, i);
    }

    public static FileSelectListFragment newInstance(Bundle args) {
        FileSelectListFragment fragment = new FileSelectListFragment();
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    public void setListener(OnFileLongClickLitener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from a page to its host: a long-pressed file, a pick refused at the nine-file cap,
     * and a change to the shared selection.
     */
    public interface OnFileLongClickLitener {
        void onFileClick(FileModel fileModel);
        void onSelectLimitExceeded();
        void onSelectionChanged(FileModel fileModel);
    }

    public void loadFiles(int page) {
        // Page 1 marks a refresh so the response replaces the list; any other page appends.
        if (page == 1) {
            refreshing = true;
        } else {
            refreshing = false;
        }
        // 0: 团队文件, 1: 讨论组文件, 2及其他: 我的文件
        switch (groupType) {
            case 2:
                presenter.searchMyFiles(page, 20, null, null, fileType);
                break;
            case 0:
                presenter.searchTeamFiles(groupId, page, 20, null, null, null, fileType);
                break;
            case 1:
                presenter.searchRoomFiles(groupId, page, 20, null, null, null, fileType);
                break;
            // Any unrecognised group type falls back to the user's own files.
            default:
                presenter.searchMyFiles(page, 20, null, null, fileType);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadArguments();
        setupList();
    }

    private void loadArguments() {
        groupType = getArguments().getInt("com.pactera.hnabim.module.team.ui.file.fileselect.grouptype", 2);
        groupId = getArguments().getString("com.pactera.hnabim.module.team.ui.file.fileselect.groupid");
        fileType = getArguments().getString("com.pactera.hnabim.module.team.ui.file.fileselect.filetype");
    }

    private void setupList() {
        // The presenter must exist before loadFiles(1) below, and the adapter before
        // setUserVisibleHint can reload.
        presenter = new FolderListPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new FileSelectListAdapter();
        adapter.setOnItemClickListener(this);

        mFileList.setLayoutManager(layoutManager);
        scrollScrollListener = new ScrollListener(layoutManager);
        scrollScrollListener.setCurrentPage(1);
        scrollScrollListener.resetState();
        // Starts with no further pages; each response updates this in showFolderData.
        scrollScrollListener.setHasMore(false);
        mFileList.addOnScrollListener(scrollScrollListener);

        mFileList.setAdapter(adapter);

        loadFiles(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this tab becomes visible page 1 is fetched again, which also redraws marks
        // changed on other tabs; before setupList runs the adapter is null and nothing loads.
        if(isVisibleToUser && adapter!=null){
            loadFiles(1);
        }
    }

    public void handleFileClick(FileModel fileModel, int position) {
        // An unpicked file is added to both shared lists and a picked one removed from both. With
        // nine picked, tapping a tenth makes 10, so it is taken out again and
        // onSelectLimitExceeded fires; with no listener nothing changes.
        if (FileSelectFragment.selectMode) {
            if (listener != null && FileSelectFragment.selectMode) {
                if (!FileSelectFragment.selectedIds.contains(fileModel.get_id())) {
                    FileSelectFragment.selectedIds.add(fileModel.get_id());
                    FileSelectFragment.selectedFiles.add(fileModel);
                } else {
                    FileSelectFragment.selectedIds.remove(fileModel.get_id());
                    FileSelectFragment.selectedFiles.remove(fileModel);
                }
                // 最多可选9个文件
                if (FileSelectFragment.selectedIds.size() <= 9) {
                    // Rebinds only this row so its mark follows the new state.
                    adapter.notifyItemChanged(position);
                    listener.onSelectionChanged(fileModel);
                } else {
                    FileSelectFragment.selectedIds.remove(fileModel.get_id());
                    FileSelectFragment.selectedFiles.remove(fileModel);
                    listener.onSelectLimitExceeded();
                }
            }

        } else {
            Bundle args = new Bundle();
            // Picture files open FileActivity with fragment code 4, others with 3, each given the
            // wrapped FileModel.
            if("PIC".equals(fileModel.getCategory())) {
                args.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
                FileActivity.startWithFragment(getContext(), 4, args);
            } else {
                args.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
                FileActivity.startWithFragment(getContext(), 3, args);
            }
        }
    }

    public void notifyFileClick(FileModel fileModel, int position) {
        if (listener != null ) {
            listener.onFileClick(fileModel);
        }
    }

    @Override
    public void showFolderData(FolderData folderData) {
        // A null file list clears the rows on refresh and is ignored when appending.
        if (refreshing) {
            adapter.setFiles(folderData.getFiles());
        } else {
            adapter.addFiles(folderData.getFiles());
        }
        if (adapter.getItemCount()>0) {
            vgHaveFile.setVisibility(View.VISIBLE);
            vgNoFile.setVisibility(View.GONE);
        } else {
            vgHaveFile.setVisibility(View.GONE);
            vgNoFile.setVisibility(View.VISIBLE);
        }
        folderData.getMeta();
        // A full page means more may follow: with a limit of 20, a page of 20 files keeps loading
        // on scroll, while a page of 13 or a null list stops it.
        boolean hasMorePages = folderData.getFiles() !=null && folderData.getFiles().size() >= folderData.getMeta().getLimit();
        scrollScrollListener.setHasMore(hasMorePages);
    }

    @Override
    public void showError(String err) {

    }

    @Override
    public void onViewClick(View view) {

    }

    private class ScrollListener extends EndlessRecyclerViewScrollListener {
        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            loadFiles(page);
        }
    }
}
