/*
 * Lets the user browse their own folders to pick a destination, then moves the given files there.
 * Arguments supply the starting folder id and the ids to move. MoveFilePresenter loads each folder
 * page and calls back into showFolders, which replaces or extends the list depending on the
 * refreshing flag that the caller sets just before loading. folderId, meta and refreshing are
 * shared by clicks, presenter callbacks and the scroll listener. The meta of the latest page
 * drives back navigation and paging. Confirming moves fileIds into folderId, publishes that folder
 * to FileGroupFragment's static fields and finishes the activity.
 */
package com.drabera.doudou.bimworks.module.file.moveFile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.module.file.bean.Meta;
import com.drabera.doudou.bimworks.module.file.fileMe.FileGroupFragment;
import com.drabera.doudou.bimworks.module.file.ui.CreateFolderDialog;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.List;

import org.parceler.Parcels;

public class FolderFragment extends BaseFragment implements MoveFileContract.View, MoveFolderFileListAdapter.OnItemClickLitener {
    @BindView(R.id.create_folder)
    LinearLayout createFolder;
    @BindView(R.id.listView)
    RecyclerView folderList;
    @BindView(R.id.have_file)
    LinearLayout mLyHaveFile;
    @BindView(R.id.no_file)
    LinearLayout mLyNotFile;

    /**
     * Non-null only while a create dialog is open; cleared in the dialog callback, onFolderCreated
     * or onCreateError.
     */
    private CreateFolderDialog folderDialog;
    private ToolbarUI toolbar;
    MoveFolderFileListAdapter adapter;
    /**
     * A null or empty folderId means the root of the user's files; it is also the move target and
     * the parent for new folders.
     */
    private String folderId, folderName;
    private MoveFilePresenter presenter;
    /**
     * Null until the first page arrives; it supplies the parent id for back navigation and the
     * limit and type for loading more.
     */
    private Meta meta;
    private List<String> fileIds;
    /**
     * True makes the next showFolders replace the list; false makes it append.
     */
    private boolean refreshing = false;
    ScrollListener scrollListener;

    public static FolderFragment newInstance(Bundle argsToFeed) {
        FolderFragment fragment = new FolderFragment();
        // A null bundle becomes an empty one, so getArguments() in readArguments is never null;
        // folderId then reads as null, which means the root.
        if (argsToFeed == null) {
            argsToFeed = new Bundle();
        }

        fragment.setArguments(argsToFeed);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_move_file_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be read before setupList, which checks folderId, and the toolbar must
        // exist before setupList binds clicks to its views.
        readArguments();
        setupToolbar();
        setupList();
    }

    private void readArguments() {
        folderId = getArguments().getString("com.pactera.hnabim.module.team.ui.file.move.folderid");
        fileIds = (List<String>) org.parceler.Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.ui.file.move.fileids"));
    }

    private void setupToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        toolbar.setTitleRes(R.string.file_in_me);
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setRightText(getString(R.string.team_okal));
    }

    private void setupList() {
        presenter = new MoveFilePresenter(this);
        // Dismissed by showFolders or showLoadError once the load started in onResume returns.
        showLoadingWithMessage(getString(R.string.loading));
        bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView(), createFolder);

        if (TextUtils.isEmpty(folderId)) {
            createFolder.setVisibility(View.VISIBLE);
        } else {
            createFolder.setVisibility(View.GONE);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new MoveFolderFileListAdapter();
        adapter.setOnItemClickListener(this);
        folderList.setLayoutManager(mLayoutManager);
        scrollListener = new ScrollListener(mLayoutManager);
        // Page 1 matches the first load. hasMore stays false so onLoadMore, which reads meta,
        // cannot fire before any page has arrived.
        scrollListener.setStartPage(1);
        scrollListener.resetState();
        scrollListener.setHasMore(false);
        folderList.addOnScrollListener(scrollListener);
        folderList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 and replaces the list.
        refreshing = true;
        // at the root only folders are listed, inside a folder everything
        presenter.loadFolder(1, 20, folderId, TextUtils.isEmpty(folderId) ? "FOLDER" : "ALL");
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            // Before any page has loaded there is no parent to return to, so back closes the
            // screen.
            if (meta == null) {
                getActivity().finish();
            } else {
                // With the confirm text showing, back closes only at the root with no parent.
                // Otherwise it loads the parent and replaces the list. Example: in folder B whose
                // parent is A, folderId becomes A and A loads with type ALL; from A with a null
                // parent, folderId becomes null and the root loads with FOLDER.
                if (toolbar.getRightTextView().isShown()) {
                    if (folderId == null && meta.get_parentFolderId() == null) {
                        getActivity().finish();
                    } else {
                        folderId = meta.get_parentFolderId();
                        refreshing = true;
                        presenter.loadFolder(1, 20, folderId, TextUtils.isEmpty(folderId) ? "FOLDER" : "ALL");
                    }
                } else {
                    getActivity().finish();
                }
            }
        } else if (v == toolbar.getRightTextView()) {
            // Moves into the folder shown now; at the root folderId may be null.
            presenter.moveFiles(fileIds, folderId);
        } else if (v == createFolder) {
            showCreateFolderDialog();
        }
    }

    public void showCreateFolderDialog() {
        folderDialog = new CreateFolderDialog();
        folderDialog.setOnCreateClickListener(new CreateFolderDialog.OnCreateClickLitener() {
            @Override
            public void onCreate(String name) {
                folderDialog.dismiss();
                folderDialog = null;
                // The folder is created under the current folderId. The dialog is already
                // dismissed and nulled here, so the null checks in onFolderCreated and
                // onCreateError find nothing left to close.
                presenter.createFolder(name, folderId);
            }
        });
        folderDialog.show(getFragmentManager(), "createFolder");
    }

    @Override
    public void showFolders(FolderData _folderData) {
        if (refreshing) {
            adapter.setData(_folderData);
        } else {
            adapter.appendData(_folderData);
        }
        // Uses the adapter's total count, so an empty appended page keeps the existing list
        // visible.
        if(adapter.getItemCount()>0) {
            mLyHaveFile.setVisibility(View.VISIBLE);
            mLyNotFile.setVisibility(View.GONE);
        }else{
            mLyHaveFile.setVisibility(View.GONE);
            mLyNotFile.setVisibility(View.VISIBLE);
        }
        // meta is kept for back navigation and for the limit and type used when loading more. Its
        // name is the listed folder's, so the title follows the folder shown, also after back.
        meta = _folderData.getMeta();
        folderName = meta.getName();
        // The root has a fixed title and is the only place offering folder creation.
        if (TextUtils.isEmpty(folderId)) {
            toolbar.setTitleRes(R.string.file_in_me);
            createFolder.setVisibility(View.VISIBLE);
        } else {
            toolbar.setTitle(folderName);
            createFolder.setVisibility(View.GONE);
        }
        // Only folders in the page are counted. Example: with limit 20, a page of 20 folders
        // allows another load and 7 ends paging; null folders also end it.
        boolean hasMore = _folderData.getFolders() != null && _folderData.getFolders().size() >= _folderData.getMeta().getLimit();
        scrollListener.setHasMore(hasMore);
        dismissLoading();
    }

    @Override
    public void showLoadError(String _error) {
        // The error text is not shown; list and meta keep their previous state.
        dismissLoading();
        ToastUtil.showShortRes(getContext(), R.string.file_folder_get_fail);
    }

    @Override
    public void onFolderCreated(FolderModel _folder) {
        if (folderDialog != null) {
            folderDialog.dismiss();
            folderDialog = null;
        }
        // Opens the new folder at once, replacing the list with its first page.
        folderId = _folder.get_id();
        folderName = _folder.getName();
        refreshing = true;
        presenter.loadFolder(1, 20, folderId, TextUtils.isEmpty(folderId) ? "FOLDER" : "ALL");
    }

    @Override
    public void onCreateError(String _error) {
        if (folderDialog != null) {
            folderDialog.dismiss();
            folderDialog = null;
        }
        ToastUtil.showShortRes(getContext(), R.string.file_folder_create_fail);
    }

    @Override
    public void onMoveSuccess(List<String> _ids) {
        ToastUtil.showShortRes(getContext(), R.string.file_move_succ);
        // The destination is written to these static fields before the activity finishes.
        FileGroupFragment.currentFolderId = folderId;
        FileGroupFragment.currentFolderName = folderName;
        getActivity().finish();
    }

    @Override
    public void onMoveError(String _error) {
        ToastUtil.showShortRes(getContext(), R.string.file_move_fail);
    }

    @Override
    public void onItemClick(View view, int position, FileModel fileModel, FolderModel folderModel) {
        // A folder tap descends into it; a file tap opens it through FileActivity.
        if (folderModel != null) {
            folderId = folderModel.get_id();
            folderName = folderModel.getName();
            refreshing = true;
            presenter.loadFolder(1, 20, folderId,TextUtils.isEmpty(folderId)?"FOLDER":"ALL");
        } else if (fileModel != null) {
            Bundle bundle = new Bundle();
            // A file counts as a picture by its category or by the type derived from its name's
            // extension; both branches build the same bundle and differ only in the fragment
            // number passed to FileActivity.
            if (TextUtils.equals(fileModel.getCategory(), "PIC")||
                    TextUtils.equals(FileUtil.getFileType(FileUtil.getFileExtension(fileModel.getName()))
                            , "PIC")) {
                bundle.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
                FileActivity.startWithFragment(getContext(), 4, bundle);
            } else {
                bundle.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
                FileActivity.startWithFragment(getContext(), 3, bundle);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, FileModel fileModel, FolderModel folderModel) {

    }

    /**
     * Pages beyond the first come only from here, after showFolders has enabled hasMore.
     */
    private class ScrollListener extends EndlessRecyclerViewScrollListener {
        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // Append mode. The limit and type come from the latest meta rather than the fixed 20
            // and FOLDER or ALL used by the other loads.
            refreshing = false;
            presenter.loadFolder(page, meta.getLimit(), folderId, meta.getType());
        }
    }
}
