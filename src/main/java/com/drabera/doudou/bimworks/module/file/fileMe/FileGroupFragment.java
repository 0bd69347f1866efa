/*
 * Shows a tabbed file browser with one FolderFileListFragment per file-type tab, plus a toolbar
 * and a bottom bar for selecting, deleting, moving and renaming items and for creating folders.
 * Selection lives in package-visible static lists and the current folder in public static fields,
 * so the list fragments and CreateFolderClickListener see the same state; initData clears both
 * each time the fragment is set up. Clicks and list callbacks enter or leave select mode and call
 * FileGroupPresenter. Outcomes arrive through the FileGroupContract.View methods, which show a
 * toast and reload page 1 of the visible list. A create that clashes with an existing name goes
 * through loadFolder and onFolderNameGenerated and is retried with a numbered name such as
 * Docs(2).
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.bean.CloudSpaceData;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.module.file.bean.Meta;
import com.drabera.doudou.bimworks.module.file.findFiles.FilesFindActivity;
import com.drabera.doudou.bimworks.module.file.ui.CreateFolderDialog;
import com.drabera.doudou.bimworks.module.file.util.CloudNoSpaceDialog;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Acts both as the presenter's view and as the listener of every tab's list fragment, so item
 * edits, folder changes and navigation reported by the lists reach this class.
 */
public class FileGroupFragment extends BaseFragment implements FileGroupContract.View, FolderFileListFragment.OnFolderFileClickLitener {

    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.move) TextView move;
    @BindView(R.id.bottom_layout) RelativeLayout bottomLayout;
    @BindView(R.id.rename) TextView rename;
    @BindView(R.id.delete) TextView delete;
    @BindView(R.id.ll_ss_text) LinearLayout mLySearch;
    PagerAdapter pagerAdapter;
    FileGroupPresenter presenter;
    /**
     * Kept here so CreateFolderClickListener can dismiss it; that listener then sets it back to
     * null.
     */
    CreateFolderDialog createFolderDialog;
    private ToolbarUI toolbar;

    /**
     * Holds 0, 1 or 2, read from the arguments. The value picks the toolbar title; only 2 adds the
     * edit and new-folder icons and the cloud-space check.
     */
    private int groupType = 0;
    private String groupId;

    /**
     * Sets the tab order. Index i also feeds FileUtil.getFileTypeName(i) for the matching list
     * fragment, and PagerAdapter pages follow the same indices, so adding a title adds both a tab
     * and a list.
     */
    private int[] tabTitles = new int[]{
            R.string.file_type_all,
            R.string.file_type_doc,
            R.string.file_type_zip,
            R.string.file_type_pic,
            R.string.file_type_video,
            R.string.file_type_audio,
            R.string.file_type_other,
    };
    /**
     * Filled once in initViews and index-aligned with tabTitles; PagerAdapter.getItem returns
     * these same instances.
     */
    private List<FolderFileListFragment> fragments = new ArrayList<>();

    public static FileGroupFragment newInstance(Bundle args) {
        FileGroupFragment fragment = new FileGroupFragment();
        // Replaces null args with an empty Bundle so that getArguments() in initData is not null.
        args = args == null ? new Bundle() : args;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public static so CreateFolderClickListener and the other callers here can read the folder
     * being shown. Null or empty means the root, which is the only place the new-folder icon
     * appears; onMetaChanged keeps it updated.
     */
    public static String currentFolderId;
    public static String currentFolderName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData sets groupType before initToolbar picks a title, and the toolbar
        // must exist before initViews binds its views for clicks.
        initData();
        initToolbar();
        initViews();
    }

    private void initData() {
        // Clears the selection and folder state left by any earlier instance, since static fields
        // outlive the fragment.
        selectMode = false;
        selectedFileIds.clear();
        selectedFolderIds.clear();
        selectedFolders.clear();
        currentFolderId = null;
        currentFolderName = null;
        // Defaults to 0 when the argument is missing; groupId may be null.
        groupType = getArguments().getInt("com.pactera.hnabim.module.team.ui.filegroup.type", 0);
        groupId = getArguments().getString("com.pactera.hnabim.module.team.ui.filegroup.id");
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        switch (groupType) {
            case 0:
                toolbar.setTitleRes(R.string.file_in_team);
                break;
            case 1:
                toolbar.setTitleRes(R.string.file_in_discuss);
                break;
            case 2:
                toolbar.setTitleRes(R.string.file_in_me);
                toolbar.setRightImageResource(R.drawable.icon_edit_blue);
                // initData has just cleared currentFolderId, so during setup this branch shows the
                // new-folder icon.
                if (currentFolderId == null) {
                    toolbar.setRightImage1Resource(R.drawable.icon_new_folder);
                } else {
                    toolbar.getRightImageView1().setVisibility(View.GONE);
                }
                break;
        }
        toolbar.setBackVisibility(0);
    }

    private void initViews() {
        presenter = new FileGroupPresenter(this);
        if (groupType == 2){
            // Only type 2 checks storage; the result is handled in checkCloudSpace.
            presenter.loadCloudSpace();
        }

        bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView(), toolbar.getLeftTextView(),
                toolbar.getRightImageView(), toolbar.getRightImageView1(), mLySearch,
                delete, move, rename);

        // Creates one list fragment per tab, passing it the group type, the group id and its file
        // type, and registers this fragment as its listener.
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle args = new Bundle();
            args.putInt("com.pactera.hnabim.module.team.ui.folderfile.grouptype", groupType);
            args.putString("com.pactera.hnabim.module.team.ui.folderfile.groupid", groupId);
            args.putString("com.pactera.hnabim.module.team.ui.folderfile.filetype", FileUtil.getFileTypeName(i));
            FolderFileListFragment fragment = FolderFileListFragment.newInstance(args);
            fragment.setOnFolderFileClickListener(this);
            fragments.add(fragment);
        }

        pagerAdapter = new PagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page; the loop below then gives each tab
        // a custom view.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tv.setTextColor(getContext().getResources().getColor(R.color.gray_99));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Custom tab views are set once the tabs exist. The first tab is coloured by hand because
        // the listener only fires on later selection changes.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
            if (i == 0) {
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }
        }

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            // The toolbar back button moves up a folder in the visible list instead of leaving the
            // screen.
            fragments.get(viewPager.getCurrentItem()).navigateUp();
        } else if (v == mLySearch) {
            FilesFindActivity.start(getActivity(), groupType, groupId);
        } else if (v == toolbar.getRightTextView()) {
            // The right text toggles between select all and deselect all for the visible list, and
            // its label names the next action.
            if (fragments.get(viewPager.getCurrentItem()).isAllSelected()) {
                fragments.get(viewPager.getCurrentItem()).deselectAll();
                toolbar.setRightText(getString(R.string.file_select_all));
            } else {
                fragments.get(viewPager.getCurrentItem()).selectAll();
                toolbar.setRightText(getString(R.string.file_unselect_all));
            }
        } else if (v == toolbar.getLeftTextView()) {
            resetSelection();
        } else if (v == toolbar.getRightImageView1()) {
            showCreateFolderDialog();
        } else if (v == toolbar.getRightImageView()) {

            // The edit icon enters select mode with nothing selected (both arguments null), then
            // redraws the list with selection controls.
            onItemEdited(null, null);
            fragments.get(viewPager.getCurrentItem()).refreshList(selectMode);

        } else if (v == delete) {
            showDeleteDialog();

        } else if (v == move) {
            if (selectedFileIds.size() > 0) {
                // Folders cannot be moved. A hint is shown, but the move screen still opens with
                // the selected file ids only.
                if (selectedFolderIds.size() > 0) {
                    ToastUtil.showShortRes(getContext(), R.string.file_not_remove_folder_hint);
                }
                Bundle args = new Bundle();
                args.putParcelable("com.pactera.hnabim.module.team.ui.file.move.fileids",
                        Parcels.wrap(new ArrayList<>(selectedFileIds)));
                FileActivity.startWithFragment(getContext(), 2, args);
                resetSelection();
            } else {
                ToastUtil.showShortRes(getContext(), R.string.file_select_hint);
            }
        } else if (v == rename) {
            // Renaming needs exactly one folder and no files, the same rule onDataChanged and
            // onItemEdited use to enable the button.
            if (selectedFileIds.size() == 0 && selectedFolderIds.size() == 1 && selectedFolders.size() == 1) {
                FolderModel folder = selectedFolders.get(0);
                onRenameRequested(folder.get_id(), folder.getName(), false);
            }
        }

    }

    private void showDeleteDialog() {
        MaterialDialogUtil.createThemedDialogBuilder(getActivity())
                .content(R.string.file_delete_hint)
                .positiveText(R.string.team_okal)
                .negativeText(R.string.cancle)
                .cancelListener(dialog -> {
                    dialog.dismiss();
                })
                .onPositive((dialog, which) -> {
                    // Files and folders go to separate presenter calls. After that, resetSelection
                    // clears the lists and leaves select mode.
                    if (selectedFileIds.size() > 0) {
                        presenter.deleteFiles(selectedFileIds);
                    }
                    if (selectedFolderIds.size() > 0) {
                        presenter.deleteFolders(selectedFolderIds);
                    }
                    resetSelection();
                })
                .build()
                .show();
    }

    public void showCreateFolderDialog() {
        // autoDismiss(false) keeps the dialog open until the positive handler accepts a name, so
        // invalid input can be corrected in place.
        MaterialDialogUtil.createThemedDialogBuilder(getContext())
                .title(R.string.file_folder_create)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .contentColorRes(R.color.gray_33)
                .input(getString(R.string.file_folder_create_name_hint), "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Do nothing on Input
                    }
                }).autoDismiss(false)
                .positiveText(R.string.team_okal)
                .negativeText(R.string.cancle)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Trims the input; an empty result shows a hint. Over 100 characters, the
                        // field is cut to its first 100 and a hint is shown, so a 120-character
                        // name needs a second confirm with the shortened text.
                        String newFileNameStr = dialog.getInputEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(newFileNameStr)) {
                            ToastUtil.showShortRes(getContext(), R.string.file_folder_name_null_hint);
                        }else if (newFileNameStr.length()>100){
                            dialog.getInputEditText().setText(newFileNameStr.substring(0,100));
                            ToastUtil.showShortRes(getContext(), R.string.folder_name_limit_text);
                        } else {
                            // Reports the event only for an accepted name, before the create
                            // request is sent.
                            CollectionApiUtil.reportEvent("click_cloudnew");
                            presenter.createFolder(newFileNameStr,currentFolderId);
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Called by the lists after the selection changes; rebuilds the toolbar text and button states
     * from the static lists.
     */
    @Override
    public void onDataChanged() {
        // Counts files plus folders; for example, 2 files and 1 folder give 3 in the
        // selected-count title.
        int selectedCount = selectedFileIds.size() + selectedFolderIds.size();
        if (fragments.get(viewPager.getCurrentItem()).isAllSelected()) {
            toolbar.setRightText(getString(R.string.file_unselect_all));
        } else {
            toolbar.setRightText(getString(R.string.file_select_all));
        }

        if (selectedFileIds.size() == 0 && selectedFolderIds.size() == 1 && selectedFolders.size() == 1) {
            rename.setEnabled(true);
        } else {
            rename.setEnabled(false);
        }

        if (selectedCount > 0) {
            delete.setEnabled(true);
            if (selectedFileIds.size() > 0) {
                move.setEnabled(true);
            } else {
                move.setEnabled(false);
            }
            toolbar.setTitle(getString(R.string.file_selected_count, selectedCount));
        } else {
            // With nothing selected, the title falls back to the folder name, or to file_in_me at
            // the root whatever the groupType.
            if (TextUtils.isEmpty(currentFolderName)) {
                toolbar.setTitleRes(R.string.file_in_me);
            } else {
                toolbar.setTitle(currentFolderName);
            }
            delete.setEnabled(false);
            move.setEnabled(false);
        }
    }

    /**
     * Leaves select mode: restores the title and toolbar icons, hides the bottom bar and the
     * select texts, clears all three selection lists and redraws the visible list.
     */
    private void resetSelection() {
        if (TextUtils.isEmpty(currentFolderName)) {
            switch (groupType) {
                case 0:
                    toolbar.setTitleRes(R.string.file_in_team);
                    break;
                case 1:
                    toolbar.setTitleRes(R.string.file_in_discuss);
                    break;
                case 2:
                    toolbar.setTitleRes(R.string.file_in_me);
                    break;
            }
        } else {
            toolbar.setTitle(currentFolderName);
        }
        toolbar.setBackVisibility(0);

        toolbar.getRightTextView().setVisibility(View.GONE);
        toolbar.getLeftTextView().setVisibility(View.GONE);

        bottomLayout.setVisibility(View.GONE);

        // The new-folder icon shows only at the root.
        if (TextUtils.isEmpty(currentFolderId)) {
            toolbar.getRightImageView1().setVisibility(View.VISIBLE);
        } else {
            toolbar.getRightImageView1().setVisibility(View.GONE);
        }
        toolbar.getRightImageView().setVisibility(View.VISIBLE);

        selectedFileIds.clear();
        selectedFolderIds.clear();
        selectedFolders.clear();
        selectMode = false;
        fragments.get(viewPager.getCurrentItem()).refreshList(selectMode);
    }

    /**
     * Package-visible statics. selectedFolderIds and selectedFolders are added to and cleared
     * together in this class, so they stay the same length.
     */
    static boolean selectMode = false;
    static List<String> selectedFileIds = new ArrayList<>();
    static List<String> selectedFolderIds = new ArrayList<>();
    static List<FolderModel> selectedFolders = new ArrayList<>();

    @Override
    public void onItemEdited(FileModel file, FolderModel folder) {
        toolbar.getBackImageView().setVisibility(View.GONE);
        toolbar.setRightText(getString(R.string.file_select_all));

        toolbar.getRightImageView().setVisibility(View.GONE);
        toolbar.getRightImageView1().setVisibility(View.GONE);
        toolbar.setLeftText(getString(R.string.cancle));

        bottomLayout.setVisibility(View.VISIBLE);

        selectMode = true;
        if (file != null) {
            // The contains check stops a repeated edit of the same item from counting it twice.
            if (!selectedFileIds.contains(file.get_id())) {
                selectedFileIds.add(file.get_id());
            }
        } else if (folder != null) {
            if (!selectedFolderIds.contains(folder.get_id())) {
                selectedFolderIds.add(folder.get_id());
                selectedFolders.add(folder);
            }
        }

        if (selectedFileIds.size() == 0 && selectedFolderIds.size() == 1 && selectedFolders.size() == 1) {
            rename.setEnabled(true);
        } else {
            rename.setEnabled(false);
        }

        int selectedCount = selectedFileIds.size() + selectedFolderIds.size();
        if (selectedCount > 0) {
            toolbar.setTitle(getString(R.string.file_selected_count, selectedCount));
            delete.setEnabled(true);
            if (selectedFileIds.size() > 0) {
                move.setEnabled(true);
            } else {
                move.setEnabled(false);
            }
        } else {
            if (TextUtils.isEmpty(currentFolderName)) {
                toolbar.setTitleRes(R.string.file_in_me);
            } else {
                toolbar.setTitle(currentFolderName);
            }
            delete.setEnabled(false);
            move.setEnabled(false);
        }
    }

    @Override
    public void onRenameRequested(String folderId, String oldName, boolean nameComfict) {
        MaterialDialogUtil.createThemedDialogBuilder(getContext())
                .title(R.string.file_folder_name_repeat)
                .content(nameComfict ? getString(R.string.folder_exist_hint) : null)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(getString(R.string.file_folder_create_name_hint), oldName, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Do nothing on Input
                    }
                }).autoDismiss(false)
                .positiveText(R.string.team_okal)
                .negativeText(R.string.cancle)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Applies the same checks as creating: trimmed, not empty, at most 100
                        // characters. An unchanged name closes the dialog without sending a
                        // request.
                        String newFileNameStr = dialog.getInputEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(newFileNameStr)) {
                            ToastUtil.showShortRes(getContext(), R.string.file_folder_name_null_hint);
                        } else if (newFileNameStr.length()>100){
                            dialog.getInputEditText().setText(newFileNameStr.substring(0,100));
                            ToastUtil.showShortRes(getContext(), R.string.folder_name_limit_text);
                        } else {
                            if (!TextUtils.equals(newFileNameStr, oldName)) {
                                //修改文件夹名
                                presenter.renameFolder(folderId, newFileNameStr);
                            }
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onMetaChanged(Meta meta) {
        if (meta != null) {
            currentFolderId = meta.get_folderId();
            if (TextUtils.isEmpty(currentFolderId)) {
                currentFolderName = null;
                toolbar.setTitleRes(R.string.file_in_me);
                if (!selectMode) {
                    toolbar.getRightImageView1().setVisibility(View.VISIBLE);
                } else {
                    toolbar.getRightImageView1().setVisibility(View.GONE);
                }
            } else {
                toolbar.setTitle(currentFolderName);
                toolbar.getRightImageView1().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNavigateUp() {
        // Returns to the first tab if another one is showing.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDeleteFilesSuccess(List<String> fileIds) {
        ToastUtil.showShortRes(getContext(), R.string.file_delete_succ);
        // Reloads page 1 of the visible tab so the deleted items disappear.
        fragments.get(viewPager.getCurrentItem()).loadPage(1);
    }

    @Override
    public void onDeleteFilesFail(String msg) {
        ToastUtil.showShortRes(getContext(), R.string.file_delete_fail);
    }

    @Override
    public void onFolderDeleteSuccess(List<String> folderIds) {
        ToastUtil.showShortRes(getContext(), R.string.file_folder_delete_succ);
        fragments.get(viewPager.getCurrentItem()).loadPage(1);
    }

    @Override
    public void onFolderDeleteFail(String msg) {
        // The message text picks the toast: "has Sub Files!" gets the specific hint, and anything
        // else gets the generic failure.
        if (msg.contains("has Sub Files!")) {
            ToastUtil.showShortRes(getContext(), R.string.file_folder_delete_hint);
        } else {
            ToastUtil.showShortRes(getContext(), R.string.file_folder_delete_fail);
        }
    }

    @Override
    public void onFolderCreated(FolderModel folder, String folderName) {
        ToastUtil.showShortRes(getContext(), R.string.file_folder_create_succ);
        fragments.get(viewPager.getCurrentItem()).loadPage(1);
    }

    @Override
    public void onFolderCreateConflict(String msg, String folderName) {
        // A clash matched by this text loads the current folder along with the clashing name, and
        // onFolderNameGenerated then retries with a numbered name. Any other conflict only shows a
        // failure toast.
        if (msg.contains("in ROOT already Exists!")) {
            presenter.loadFolder(currentFolderId, folderName);
        } else {
            ToastUtil.showShortRes(getContext(), R.string.file_folder_create_fail);
        }
    }

    @Override
    public void onFolderNameGenerated(FolderData folders, String folderName) {
        // Needs a non-empty listing. Without one, or when no free name is found, the create is
        // reported as failed.
        if (folders != null && folders.getFolders() != null && folders.getFolders().size() > 0) {
            String folder = buildUniqueFolderName(folders.getFolders(), folderName);
            if (!TextUtils.isEmpty(folder)) {
                presenter.createFolder(folder, currentFolderId);
            } else {
                ToastUtil.showShortRes(getContext(), R.string.file_folder_create_fail);
            }
        } else {
            ToastUtil.showShortRes(getContext(), R.string.file_folder_create_fail);
        }
    }

    /**
     * Scans names of the form folderName(n), keeping all of them and the highest positive n (at
     * least 1). It then returns the first folderName(i) not taken, for i from 1 to maxCount + 1.
     * For example, with A(1), A(3) and A(x) for A, maxCount is 3 and A(2) is returned; with A(1)
     * and A(2), A(3) is returned.
     */
    private String buildUniqueFolderName(List<FolderModel> folders, String folderName) {
        List<String> folderNameList = new ArrayList<>();
        int maxCount = 1;
        for (FolderModel folderModel : folders) {
            String name = folderModel.getName();
            if (name.startsWith(folderName + "(") && name.endsWith(")")) {
                folderNameList.add(name);
                // Takes the text between the brackets, e.g. "12" from A(12). An empty or
                // non-numeric suffix still counts as a taken name but leaves maxCount unchanged.
                String countStr = name.substring(folderName.length() + 1, name.length() - 1);
                if (!TextUtils.isEmpty(countStr)) {
                    int count;
                    try {
                        count = Integer.parseInt(countStr);
                    } catch (NumberFormatException ex) {
                        // suffix in parentheses is not a number
                        continue;
                    }
                    if (count > 0 && count > maxCount) {
                        maxCount = count;
                    }
                }
            }
        }

        // Trying up to maxCount + 1 is enough, because folderName(maxCount + 1) would have raised
        // maxCount and so cannot be in the list. If maxCount is Integer.MAX_VALUE, the bound wraps
        // negative, the loop is skipped and null is returned.
        for (int i = 1; i < maxCount + 2; i++) {
            String newFolderName = folderName + "(" + i + ")";
            if (!folderNameList.contains(newFolderName)) {
                return newFolderName;
            }
        }
        return null;
    }

    @Override
    public void onFolderCreateFail(String msg, String folderName) {
        ToastUtil.showShortRes(getContext(), R.string.file_folder_create_fail);
    }

    @Override
    public void onFolderRenamed(FolderModel folder) {
        ToastUtil.showShortRes(getContext(), R.string.file_folder_name_change_succ);
        if (selectMode) {
            resetSelection();
        }
        if (selectedFileIds.size() == 0 && selectedFolderIds.size() == 1 && selectedFolders.size() == 1) {
            selectedFolderIds.clear();
            selectedFolders.clear();
        }
        if (viewPager.getCurrentItem() <= 1) {
            fragments.get(0).loadPage(1);
        }
    }

    @Override
    public void onFolderRenameConflict(String msg, String folderId, String oldName) {
        // On a name clash, the rename dialog reopens with the old name and the clash notice; other
        // failures only show a toast.
        if (msg.contains("already Exists!")) {
            onRenameRequested(folderId, oldName, true);
        } else {
            ToastUtil.showShortRes(getContext(), R.string.file_folder_name_change_fail);
        }
    }

    @Override
    public void onMessage(String msg) {
    }

    public void handleBack() {
        // Back first leaves select mode; otherwise it climbs folders in the visible list.
        if (selectMode) {
            resetSelection();
        } else {
            fragments.get(viewPager.getCurrentItem()).navigateUp();
        }
    }

    @Override
    public void checkCloudSpace(CloudSpaceData cloudSpaceData) {
        // Shows the no-space dialog when free space (size minus used) is zero or less, e.g. size
        // 500 and used 500.
        if (cloudSpaceData!=null && cloudSpaceData.size - cloudSpaceData.used <= 0L){
            CloudNoSpaceDialog.Companion.createDialog(getActivity()).show();
        }
    }

    /**
     * Serves the prebuilt fragments list as pages, with titles taken from tabTitles.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        private View createTabView(int index) {
            View v = LayoutInflater.from(context).inflate(R.layout.tabs_text, null);
            TextView tv = (TextView) v.findViewById(R.id.tab_text);
            tv.setText(tabTitles[index]);
            return v;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles[position]);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches a view when that view is the fragment's own root view.
            return object != null && ((Fragment) object).getView() == view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever the
            // adapter reports a change.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_group;
    }
}
