/*
 * Search screen for a team's files, a room's files or the user's own files, chosen by the
 * groupType extra that start puts into the intent. Typing only toggles the clear icon; a search is
 * sent when the keyboard's search action fires, which clears the list and asks the presenter for
 * page 1. Results come back through showFiles, which replaces the list for page 1 and appends for
 * later pages, and the scroll listener asks for more only after a full page of 20. Clicks open a
 * file and long clicks offer send, plus delete for own files.
 */
package com.drabera.doudou.bimworks.module.file.findFiles;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.Meta;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的文档搜索界面
 */

public class FilesFindActivity extends BaseActivity implements MeFileFindContract.View, OnItemClickListener<FileModel> {

    /**
     * Paging data from the latest result that carried any; its page and name drive the next
     * load-more request.
     */
    private Meta meta;
    private int groupType;
    private String groupId;

    InputMethodManager inputMethodManager;
    @BindView(R.id.files)
    LinearLayout mLyFiles;
    @BindView(R.id.no_file)
    LinearLayout mLyNoFiles;
    @BindView(R.id.file_search_list)
    RecyclerView mRcFileList;
    @BindView(R.id.search)
    EditText mEtSearch;
    @BindView(R.id.find_cancel)
    TextView mtvCancel;
    @BindView(R.id.clear)
    ImageView mIvClear;

    private Subscription searchSubscription;
    private FileListAdapter adapter;
    private MeFileFindPresenter presenter;
    private ScrollListener scrollListener;


    /**
     * True while the pending request is for page 1, which tells showFiles to replace the list
     * rather than append to it.
     */
    private boolean refreshing = false;

    /**
     * Opens the search for one group: groupType 0 searches team files, 1 room files and 2 the
     * user's own files, as searchFiles dispatches them.
     */
    public static void start(Context context, int groupType, String groupId) {
        Intent intent = new Intent(context, FilesFindActivity.class);
        intent.putExtra("groupType", groupType);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    private void readIntentParams() {
        groupType = getIntent().getIntExtra("groupType", 0);
        groupId = getIntent().getStringExtra("groupId");

        // group type 2 (own files) needs no group id
        if (groupType != 2 && TextUtils.isEmpty(groupId)) {
            ToastUtil.showShortRes(this, R.string.team_para_error);
            finish();
        }

    }

    /**
     * requestSearchFocus only posts a delayed task, so the state set by readIntentParams and
     * initViews already exists by the time that task runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file_find);
        ButterKnife.bind(this);
        requestSearchFocus();
        readIntentParams();
        initViews();
    }

    private void initViews() {
        presenter = new MeFileFindPresenter(this);
        // The subscription only shows the clear icon while the trimmed text is non-empty; it does
        // not start a search.
        searchSubscription = RxTextView.afterTextChangeEvents(mEtSearch)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        String constraint = textViewAfterTextChangeEvent.editable().toString().trim().toLowerCase();
                        if (!TextUtils.isEmpty(constraint)) {
                            mIvClear.setVisibility(View.VISIBLE);
                        } else {
                            mIvClear.setVisibility(View.GONE);
                        }
                    }
                });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // An empty keyword consumes the action without searching. Otherwise the keyboard
                // is hidden and the old results are cleared before page 1 is requested, so the
                // replace in showFiles starts from an empty list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }

                    if (inputMethodManager == null){
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                    resetList();
                    searchFiles(1, keyword);
                    return true;
                }

                return false;
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        adapter = new FileListAdapter();
        adapter.setOnItemClickListener(this);
        mRcFileList.setLayoutManager(llm);
        // Load more stays off until showFiles sees a full page, so scrolling an empty or short
        // list sends no request.
        scrollListener = new ScrollListener(llm);
        scrollListener.setStartPage(1);
        scrollListener.resetState();
        scrollListener.setLoadMoreEnabled(false);
        mRcFileList.addOnScrollListener(scrollListener);
        mRcFileList.setAdapter(adapter);

        bindClicks(new View[]{mtvCancel, mIvClear});
    }

    /**
     * 搜索文件
     */
    public void searchFiles(int page, String keyword) {
        // Page 1 marks a fresh search and any other page an append. The page size of 20 here must
        // match the full-page test in showFiles.
        if (page == 1) {
            this.refreshing = true;
        } else {
            this.refreshing = false;
        }

        // A groupType other than 0, 1 or 2 sends no request, and only the team and room searches
        // use groupId.
        switch (groupType) {
            case 0:
                presenter.searchTeamFiles(groupId, page, 20, keyword, null, null, null);
                break;
            case 1:
                presenter.searchRoomFiles(groupId, page, 20, keyword, null, null, null);
                break;
            case 2:
                presenter.searchMyFiles(page, 20, keyword, null, null);
                break;
        }
    }

    /**
     * Empties the adapter and hides the list so rows from an earlier keyword are not shown while
     * the new search runs.
     */
    private void resetList() {
        adapter.clearFiles();
        mLyFiles.setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View v) {
        // Setting empty text fires the text-change subscription, which hides this clear icon
        // again.
        if (v == mIvClear) {//清除
            mEtSearch.setText("");
        } else if (v == mtvCancel) {//取消
            if (inputMethodManager == null){
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
            finish();
        }
    }

    /**
     * 显示文件搜索结果
     *
     * @param files 文件列表
     */
    @Override
    public void showFiles(final FolderData files) {
        if (files != null) {

            if (files.getMeta() != null) {
                meta = files.getMeta();
            }

            // An empty page leaves the list as it was. A page of 20 or more turns load more on and
            // a shorter page turns it off: for example, 20 rows allow another request and 7 rows
            // end paging.
            if (files.getFiles() != null && files.getFiles().size() > 0) {
                mLyFiles.setVisibility(View.VISIBLE);
                if (refreshing) {
                    adapter.replaceFiles(files.getFiles());
                } else {
                    adapter.appendFiles(files.getFiles());
                }

                if (files.getFiles().size() >= 20) {
                    scrollListener.setLoadMoreEnabled(true);
                } else {
                    scrollListener.setLoadMoreEnabled(false);
                }
            }

            // The empty view depends on the adapter's total row count rather than this page, so an
            // empty later page keeps earlier results visible.
            if (adapter.getItemCount() > 0) {
                mLyFiles.setVisibility(View.VISIBLE);
                mLyNoFiles.setVisibility(View.GONE);
            } else {
                mLyFiles.setVisibility(View.GONE);
                mLyNoFiles.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSearchError(String msg) {
        // The message passed in is not shown; a fixed failure string is shown instead.
        ToastUtil.showShortRes(FilesFindActivity.this, R.string.file_search_fail);
    }

    private class ScrollListener extends EndlessRecyclerViewScrollListener {
        ScrollListener(LinearLayoutManager llm) {
            super(llm);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // With paging data, the next page is meta's page plus one and the keyword is meta's
            // name, and the listener's own page count is ignored. Without it the listener's page
            // and the current text are used, and empty text sends nothing.
            if (meta != null) {
                searchFiles(meta.getPage() + 1, meta.getName());
            } else {
                String keyword = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    searchFiles(page, keyword);
                }
            }
        }
    }

    @Override
    public void onItemClick(FileModel item, int position) {
        openFile(item, position);
    }

    /**
     * Both branches wrap the file under the same bundle key; only the number passed to
     * FileActivity differs, 4 when the category or the type of the file extension is PIC and 3 for
     * any other file.
     */
    public void openFile(FileModel fileModel, int position) {
        Bundle bundle = new Bundle();
        int which = 3;
        if (TextUtils.equals(fileModel.getCategory(), "PIC") || TextUtils.equals(FileUtil.getFileType(FileUtil.getFileExtension(fileModel.getName())), "PIC")) {
            bundle.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
            which = 4;
        } else {
            bundle.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
        }

        FileActivity.startWithFragment(this, which, bundle);

    }

    @Override
    public void onItemLongClick(FileModel item, int position) {
        showFileOptions(item, position);
    }

    /**
     * 显示菜单
     */
    public void showFileOptions(FileModel fileModel, int position) {

        // Only own files (groupType 2) offer delete, and other groups offer send alone; a null
        // file shows no dialog.
        if (groupType == 2) {

            if (fileModel != null) {
                showOptionsDialog(fileModel, new String[]{getString(R.string.file_send), getString(R.string.file_delete)});
            }

        } else {
            if (fileModel != null) {
                showOptionsDialog(fileModel, new String[]{getString(R.string.file_send)});
            }
        }
    }

    /**
     * 显示文件操作菜单
     */
    public void showOptionsDialog(final FileModel fileModel, String[] opts) {

        new MaterialDialog.Builder(this)
                .items(opts)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        materialDialog.dismiss();
                        if (charSequence.equals(getString(R.string.file_delete))) {
                            confirmDelete(fileModel);
                        } else if (charSequence.equals(getString(R.string.file_send))) {
                            if (fileModel != null) {
                                forwardFile(fileModel);
                            }
                        }
                    }
                }).show();
    }

    private void confirmDelete(final FileModel fileModel){
        MaterialDialogUtil.createThemedDialogBuilder(this).content(R.string.file_delete_hint)
                .positiveText(R.string.team_okal)
                .negativeText(R.string.cancle)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // ids stays null for a null file, and deleteFiles then sends nothing.
                        List<String> ids = null;
                        if (fileModel != null) {
                            ids = new ArrayList<>();
                            ids.add(fileModel.get_id());
                        }

                        deleteFiles(ids);
                    }
                }).build().show();
    }

    /**
     * Null or empty lists stop here, so this method never asks the presenter to delete nothing.
     */
    public void deleteFiles(List<String> fileIds) {
        if (fileIds != null && fileIds.size() > 0) {
            presenter.deleteFiles(fileIds);
        }
    }

    @Override
    public void onDeleteSuccess(List<String> fileIds) {
        ToastUtil.showShortRes(FilesFindActivity.this, R.string.file_delete_succ);
        adapter.removeFilesByIds(fileIds);
    }

    @Override
    public void showDeleteError(String msg) {
        ToastUtil.showShortRes(FilesFindActivity.this, R.string.file_delete_fail);
    }

    public void forwardFile(FileModel fileModel) {
        ForwardChooseMemberActivity.startWithFileModel(this, fileModel);
    }

    private void requestSearchFocus() {
        // The 500 ms delay is posted to the handler of the creating thread, the main thread when
        // called from onCreate. The input manager is fetched lazily here and in the other two
        // places that use it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                inputMethodManager.showSoftInput(mEtSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    public interface OnDismissLitener {}
}
