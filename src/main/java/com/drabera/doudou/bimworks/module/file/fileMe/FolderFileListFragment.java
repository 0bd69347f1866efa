/*
 * Shows a paged list of folders and files for a team, a room or the user's own space, chosen by
 * groupType from the arguments. Each load goes through loadPage, which calls the matching
 * MeFilePresenter query with a page size of 20. The presenter answers through the
 * MeFileContract.View callbacks, and showFolderData either replaces or appends the adapter data
 * depending on whether page 1 was requested. The current folder id, folder name and select-mode
 * flag are static fields on FileGroupFragment and are shared with it, so entering or leaving a
 * folder rewrites them before reloading. The host receives click, rename, edit and meta events
 * through OnFolderFileClickLitener.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.module.file.bean.Meta;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FolderFileListFragment extends BaseFragment implements FolderFileListAdapter.OnItemClickLitener, MeFileContract.View {
    @BindView(R.id.listView)
    RecyclerView mFileList;
    @BindView(R.id.have_file)
    LinearLayout vgHaveFile;
    @BindView(R.id.no_file)
    LinearLayout vgNoFile;

    /**
     * 0 selects team files and 1 room files; 2, the default, selects the user's own files. Any
     * other value falls back to searchMyFiles in loadPage.
     */
    private int groupType = 2;
    private String groupId;
    /**
     * Passed to every query. With groupType 2, "ALL" browses folders through getMyFiles and any
     * other value searches through searchMyFiles.
     */
    private String fileType = "ALL";
    FolderFileListAdapter adapter;
    private OnFolderFileClickLitener onFolderFileClickListener;

    private MeFilePresenter presenter;
    private ScrollListener scrollListener;
    /**
     * Set by loadPage when page 1 is requested; showFolderData reads it to choose between
     * replacing and appending.
     */
    private boolean isRefresh = false;
    /**
     * Lets only one request run at a time. It is cleared by showFolderData, onLoadFailed and
     * onResume; no other path clears it.
     */
    private boolean isLoading = false;
    /**
     * Meta from the latest successful response. navigateUp reads its parent folder id, and
     * onLoadFailed reads its folder id to roll back.
     */
    private Meta meta;

    @Override
    public void hideLoading() {
        if (vgHaveFile.isShown()) {
            if (adapter.getItemCount() > 0) {
                return;
            } else {
                showLoading();
            }
        }
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    public static FolderFileListFragment newInstance(Bundle args) {
        // A null bundle is replaced with an empty one, so readArguments can read from getArguments
        // and fall back to its defaults.
        FolderFileListFragment fragment = new FolderFileListFragment();
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_list;
    }

    public void setOnFolderFileClickListener(OnFolderFileClickLitener listener) {
        onFolderFileClickListener = listener;
    }

    public boolean isAllSelected() {
        return adapter.isAllSelected();
    }

    /**
     * The host is notified after the adapter changes so that it can reread the selection.
     */
    public void selectAll() {
        adapter.selectAll();
        if (onFolderFileClickListener != null) {
            onFolderFileClickListener.onDataChanged();
        }
    }

    public void deselectAll() {
        adapter.deselectAll();
        if (onFolderFileClickListener != null) {
            onFolderFileClickListener.onDataChanged();
        }
    }

    /**
     * Only redraws the adapter's current data; no request is sent.
     */
    public void refreshList(boolean isResetPage) {
        adapter.notifyDataSetChanged();
    }

    public void navigateUp() {
        // Example: inside a folder whose meta gives parent id X, currentFolderId becomes X and
        // page 1 of X loads. At the root, both ids are null and the activity closes instead. With
        // no meta yet, the activity also closes.
        if (meta != null) {
            if (FileGroupFragment.currentFolderId == null && meta.get_parentFolderId() == null) {
                getActivity().finish();
            } else {
                FileGroupFragment.currentFolderId = meta.get_parentFolderId();
                loadPage(1);

                if(onFolderFileClickListener != null) {
                    onFolderFileClickListener.onNavigateUp();
                }
            }
        } else {
            getActivity().finish();
        }
    }

    private void readArguments() {
        // The defaults match the field initializers, groupType 2 and fileType "ALL". groupId stays
        // null if absent and is read only by the team and room queries.
        groupType = getArguments().getInt("com.pactera.hnabim.module.team.ui.folderfile.grouptype", 2);
        groupId = getArguments().getString("com.pactera.hnabim.module.team.ui.folderfile.groupid");
        fileType = getArguments().getString("com.pactera.hnabim.module.team.ui.folderfile.filetype", "ALL");
    }

    private void initList() {
        // The presenter keeps this fragment as its view, so its callbacks arrive here.
        presenter = new MeFilePresenter(this, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new FolderFileListAdapter();
        adapter.setOnItemClickListener(this);
        mFileList.setLayoutManager(layoutManager);
        scrollListener = new ScrollListener(layoutManager);
        mFileList.addOnScrollListener(scrollListener);
        mFileList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the loading flag and the endless-scroll state so that paging restarts at page 1
        // each time the fragment resumes.
        isRefresh = false;
        isLoading = false;
        scrollListener.setCurrentPage(1);
        scrollListener.setHasMore(false);
        scrollListener.resetState();
        loadPage(1);
    }

    public void loadPage(int page) {
        // A call made while a request is running is dropped, not queued. For example, if
        // setUserVisibleHint fires during onResume's load, only one request is sent.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Page 1 means a fresh list; higher pages from the scroll listener are appended.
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
                // Folder browsing fetches the contents of the shared current folder. Filtered
                // types instead search with that folder as the parent id.
                if (fileType.equals("ALL")) {
                    presenter.getMyFiles(page, 20, FileGroupFragment.currentFolderId, fileType);
                } else {
                    presenter.searchMyFiles(page, 20, null, FileGroupFragment.currentFolderId, fileType);
                }
                break;
            default:
                presenter.searchMyFiles(page, 20, null, FileGroupFragment.currentFolderId, fileType);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null until onViewCreated, so a visibility change before the view exists loads
        // nothing.
        if (isVisibleToUser && adapter != null) {
            loadPage(1);
        }
    }

    @Override
    public void
    onItemClick(View view, int position, FileModel fileModel, FolderModel folderModel) {
        if (fileModel != null) {
            if (!FileGroupFragment.selectMode) {
                Bundle argument = new Bundle();
                // A file counts as a picture if either its category or the type derived from its
                // name's extension is "PIC". Pictures open fragment 4 and everything else opens
                // fragment 3, both with the file wrapped under the same key.
                if (TextUtils.equals(fileModel.getCategory(), "PIC") ||
                        TextUtils.equals(FileUtil.getFileType(FileUtil.getFileExtension(fileModel.getName())), "PIC")) {
                    argument.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
                    FileActivity.startWithFragment(getContext(), 4, argument);
                } else {
                    argument.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
                    FileActivity.startWithFragment(getContext(), 3, argument);
                }
            } else {
                if (onFolderFileClickListener == null) {
                    return;
                }   //点击事件通知到上级fragment
                onFolderFileClickListener.onDataChanged();
            }
        } else if (folderModel != null) {
            if (!FileGroupFragment.selectMode) {
                // The shared folder id is updated before loadPage(1) so that the query fetches the
                // clicked folder's contents. If the load fails, onLoadFailed restores the id from
                // meta.
                FileGroupFragment.currentFolderId = folderModel.get_id();
                FileGroupFragment.currentFolderName = folderModel.getName();
                loadPage(1);
            } else {
                if (onFolderFileClickListener == null) {
                    return;
                }   //点击事件通知到上级fragment
                onFolderFileClickListener.onDataChanged();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, FileModel fileModel, FolderModel folderModel) {
        // Long clicks do nothing in select mode. The user's own space (groupType 2) offers edit,
        // send and delete for files and edit, rename and delete for folders. Team and room lists
        // show send and save-to-cloud for files only, and no menu for folders.
        if (!FileGroupFragment.selectMode) {
            if (groupType == 2) {
                if (fileModel != null) {
                    showItemMenu(fileModel, folderModel, new String[]{getString(R.string.file_edit), getString(R.string.file_send), getString(R.string.file_delete)});
                } else if (folderModel != null) {
                    showItemMenu(fileModel,
                            folderModel,
                            new String[]{
                                    getString(R.string.file_edit),
                                    getString(R.string.file_rename),
                                    getString(R.string.file_delete)});
                }
            } else {
                if (fileModel != null) {
                    showItemMenu(fileModel, folderModel, new String[]{getString(R.string.file_send), getString(R.string.file_save_cloud)});
                }
            }
        }
    }

    public void showItemMenu(FileModel fileModel, FolderModel folderModel, String[] items) {
        // The action is found by comparing the clicked text with the string resources rather than
        // by position, so one handler serves every item array as long as the labels stay distinct.
        new MaterialDialog.Builder(getContext())
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        dialog.dismiss();
                        if (text.equals(getString(R.string.file_edit))) {
                            editItem(fileModel, folderModel);
                        } else if (text.equals(getString(R.string.file_rename))) {
                            if (folderModel != null) {
                                if (onFolderFileClickListener != null) {
                                    // The host performs the rename; only the folder id and current
                                    // name are handed over.
                                    onFolderFileClickListener.onRenameRequested(folderModel.get_id(), folderModel.getName(), false);
                                }
                            }
                        } else if (text.equals(getString(R.string.file_delete))) {
                            confirmDelete(fileModel, folderModel);
                        } else if (text.equals(getString(R.string.file_send))) {
                            if (fileModel != null) {
                                // The click_cloudsend event is reported only for the user's own
                                // files.
                                if (groupType == 2) {
                                    CollectionApiUtil.reportEvent("click_cloudsend");
                                }
                                forwardFile(fileModel);
                            }
                        } else if (text.equals(getString(R.string.file_save_cloud))) {
                            if (fileModel != null) {
                                saveToCloud(fileModel);
                            }
                        }
                    }
                })
                .show();
    }

    private void confirmDelete(FileModel fileModel, FolderModel folderModel) {
        // Only the non-null model gets an id list. The other list stays null, and deleteItems
        // skips it. Cancelling dismisses the dialog without deleting.
        MaterialDialogUtil.createThemedDialogBuilder(getActivity())
                .content(R.string.file_delete_hint)
                .positiveText(R.string.team_okal)
                .negativeText(R.string.cancle)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .onPositive((dialog, action) -> {
                    List<String> toDeleteFileIds = null;
                    List<String> toDeleteFolderIds = null;
                    if (folderModel != null) {
                        toDeleteFolderIds = new ArrayList<>();
                        toDeleteFolderIds.add(folderModel.get_id());
                    }
                    if (fileModel != null) {
                        toDeleteFileIds = new ArrayList<>();
                        toDeleteFileIds.add(fileModel.get_id());
                    }
                    deleteItems(toDeleteFileIds, toDeleteFolderIds);
                })
                .build()
                .show();
    }

    public void deleteItems(List<String> fileIds, List<String> folderIds) {
        // Null or empty lists send no request. Files and folders go out as separate requests, and
        // each has its own callback that reloads page 1 on success.
        if (fileIds != null && fileIds.size() > 0) {
            presenter.deleteFiles(fileIds);
        }
        if (folderIds != null && folderIds.size() > 0) {
            presenter.deleteFolders(folderIds);
        }
    }

    public void editItem(FileModel fileModel, FolderModel folderModel) {
        // The host handles the edit, then the list is redrawn from the data already held.
        if (onFolderFileClickListener != null) {
            onFolderFileClickListener.onItemEdited(fileModel, folderModel);
        }
        refreshList(true);
    }

    public void forwardFile(FileModel fileModel) {
        ForwardChooseMemberActivity.startWithFileModel(getContext(), fileModel);
    }

    public void saveToCloud(FileModel fileModel) {
        // Null folder id and type are passed. The outcome returns through onSavedToCloud or
        // onSaveToCloudFailed.
        presenter.collectFile(fileModel.get_id(), null, null);
    }

    @Override
    public void showFolderData(FolderData folderData) {
        // The empty state is judged from the whole adapter after merging, not from this page
        // alone.
        if (isRefresh) {
            adapter.setData(folderData);
        } else {
            adapter.appendData(folderData);
        }
        if(adapter.getItemCount() > 0) {
            vgHaveFile.setVisibility(View.VISIBLE);
            vgNoFile.setVisibility(View.GONE);
        } else {
            vgHaveFile.setVisibility(View.GONE);
            vgNoFile.setVisibility(View.VISIBLE);
        }
        meta = folderData.getMeta();
        if (groupType == 2 && onFolderFileClickListener != null) {
            onFolderFileClickListener.onMetaChanged(folderData.getMeta());
        }
        // Only this page's size decides paging. For example, 12 folders plus 8 files make 20, so
        // more may follow; 15 items means the last page has arrived. When the total is an exact
        // multiple of 20, one extra request returns fewer items and stops paging.
        int size = 0;
        if (folderData.getFolders() != null) {
            size += folderData.getFolders().size();
        }
        if (folderData.getFiles() != null) {
            size += folderData.getFiles().size();
        }
        if (size < 20) {
            scrollListener.setHasMore(false);
        } else {
            scrollListener.setHasMore(true);
        }
        if (FileGroupFragment.selectMode && onFolderFileClickListener != null) {
            onFolderFileClickListener.onDataChanged();
        }
        isLoading = false;
    }

    @Override
    public void onLoadFailed(String message) {
        // During folder browsing, currentFolderId may already point at the folder that failed to
        // load. It is reset to the folder from the last successful meta, and the name is cleared,
        // so the shared state matches what is shown.
        if (groupType == 2 && fileType.equals("ALL") && meta != null) {
            FileGroupFragment.currentFolderId = meta.get_folderId();
            FileGroupFragment.currentFolderName = null;
        }

        ToastUtil.showShortRes(getContext(), R.string.file_folder_get_fail);
        isLoading = false;
    }

    @Override
    public void onFilesDeleted(List<String> deletedFileIds) {
        ToastUtil.showShortRes(getContext(), R.string.file_delete_succ);
        loadPage(1);
    }

    @Override
    public void onFileDeleteFailed(String message) {
        ToastUtil.showShortRes(getContext(), R.string.file_delete_fail);
    }

    @Override
    public void onFoldersDeleted(List<String> deletedFolderIds) {
        ToastUtil.showShortRes(getContext(), R.string.file_folder_delete_succ);
        loadPage(1);
    }

    @Override
    public void onFolderDeleteFailed(String message) {
        // The server's message text decides the toast; a folder that still holds files gets its
        // own hint.
        if (message.contains("has Sub Files!")) {
            ToastUtil.showShortRes(getContext(), R.string.file_folder_delete_hint);
        } else {
            ToastUtil.showShortRes(getContext(), R.string.file_folder_delete_fail);
        }
    }

    @Override
    public void onSavedToCloud(FolderModel folderModel) {
        ToastUtil.showShortRes(getContext(), R.string.file_save_cloud_succ);
    }

    @Override
    public void onSaveToCloudFailed(String message) {
        ToastUtil.showShortRes(getContext(), R.string.file_save_cloud_fail);
    }

    /**
     * Page numbers come from EndlessRecyclerViewScrollListener, whose current page and hasMore
     * flag the fragment sets. Loads are skipped while one is running.
     */
    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            if (isLoading) {
                return;
            }
            loadPage(page);
        }
    }

    /**
     * Lets the host react to navigation, rename requests, selection or data changes, new meta and
     * edits in this list.
     */
    public interface OnFolderFileClickLitener {
        void onNavigateUp();

        void onRenameRequested(String folderId, String folderName, boolean isRenamed);

        void onDataChanged();

        void onMetaChanged(Meta meta);

        void onItemEdited(FileModel fileModel, FolderModel folderModel);
    }
}
