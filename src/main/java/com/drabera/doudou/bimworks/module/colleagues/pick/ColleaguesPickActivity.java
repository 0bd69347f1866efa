/*
 * Runs the colleague picker screen: a search box, a list of matching colleagues in a tree adapter,
 * and a horizontal strip of chosen colleagues in a PickResultAdapter. A caller opens it through
 * startForResult with the already selected, locked and disabled colleagues in the Intent, and
 * initData seeds both adapters from those extras. An IME search action clears the list and asks
 * ColleaguesPickPresenter for page 1, scrolling near the end asks it for later pages, and results
 * come back through showColleagues, where freshSearch decides between replacing and appending.
 * Ticking a colleague in the tree adds a chip, tapping a chip deselects it in the tree, and
 * confirming returns the chip list as RESULT_OK.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.pick.treepick.HnaTreePickAdapter;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import rx.Subscription;

public class ColleaguesPickActivity extends BaseActivity implements ColleaguePickContract.View,
        PickResultAdapter.PickListener, HnaTreePickAdapter.Listener {

    /**
     * Extra keys shared by startForResult, getColleaguesExtra and the result Intent built on
     * confirm, so the caller reads the picked list back under the same key it used to send the
     * initial list.
     */
    private static String titleExtra = "title";
    private static String colleaguesExtra = "colleagues";

    @BindView(R.id.rv_colleague_pick_result)
    RecyclerView rvResults;

    @BindView(R.id.progress_bar)
    View progress;

    @BindView(R.id.rv_colleague_pick)
    RecyclerView rvColleagues;

    @BindView(R.id.et_colleague_pick)
    EditText etSearch;

    @BindView(R.id.iv_colleague_pick_clear)
    ImageView ivClear;

    @BindView(R.id.tv_colleague_pick_cancel)
    TextView btnCancel;

    @BindView(R.id.text_more)
    TextView tvConfirm;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_back)
    View btnBack;

    @BindView(R.id.tv_colleague_pick_rv_title)
    View tvColleaguesTitle;

    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyView;

    @BindView(R.id.select_rl)
    RelativeLayout mResultRl;

    @BindView(R.id.colleage_select_back)
    TextView mSelectBack;


    /**
     * Pages the search results; its onLoadMore switches to append mode before asking the presenter
     * for the next page.
     */
    ScrollListener scrollListener;

    private ColleaguesPickPresenter presenter;

    private PickResultAdapter resultAdapter;
    private HnaTreePickAdapter treeAdapter;
    private Subscription searchSubscription;
    int primaryColor;
    private Map<String, Colleague> colleaguesByUsername;
    /**
     * When false, the signed-in user is filtered out of every page shown.
     */
    private boolean includeMe = false;
    /**
     * Handed to the tree adapter as its maximum; stays 0 when the caller's extra is missing.
     */
    private int limitCount = 0;
    private List<Colleague> disabledUsers;
    private List<Colleague> unremovableUsers;
    private InputMethodManager inputMethodManager;
    /**
     * True while the next showColleagues call should replace the list after an IME search, and
     * false once the scroll listener has requested a further page.
     */
    private boolean freshSearch = true;


    /**
     * Packs the picker's inputs into the Intent, wrapping each list with Parcels; the literal keys
     * here must match the ones initData reads back, and initData falls back to empty lists when
     * the disabled or unremovable extras unwrap to null.
     */
    public static void startForResult(Activity activity, int requestCode,
                                      List<Colleague> selectedColleagues,
                                      List<Colleague> unremovableUsers,
                                      List<Colleague> disabledUsers, boolean includeMe,
                                      String pageTitle,int limiteCount) {
        Intent intent = new Intent(activity, ColleaguesPickActivity.class);
        intent.putExtra(titleExtra, pageTitle);
        intent.putExtra(colleaguesExtra, Parcels.wrap(selectedColleagues));
        intent.putExtra("cantNotSelectUsers", Parcels.wrap(disabledUsers));
        intent.putExtra("canNotRemoveUsers", Parcels.wrap(unremovableUsers));
        intent.putExtra("isIncludeMe", includeMe);
        intent.putExtra("limitCount", limiteCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Used both on the incoming Intent and by callers on the result Intent; a missing list becomes
     * an immutable empty list, so callers must not add to what this returns.
     */
    public static List<Colleague> getColleaguesExtra(Intent intent) {
        List<Colleague> list = Parcels.unwrap(intent.getParcelableExtra(colleaguesExtra));
        return list != null ? list : Collections.<Colleague>emptyList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_colleagues);
        ButterKnife.bind(this);
        presenter = new ColleaguesPickPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard request is delayed by half a second so the search box is attached and laid
        // out before showSoftInput runs.
        etSearch.postDelayed(() ->
                inputMethodManager.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
        , 500L);
        // initViews must run before initData, because initData fills resultAdapter and
        // treeAdapter, which initLists creates.
        initViews();
        initData();
    }


    public void initViews() {

        String pageTitle = getIntent().getStringExtra(titleExtra);
        if (!TextUtils.isEmpty(pageTitle)) {
            tvTitle.setText(pageTitle);
        } else {
            tvTitle.setText("选择同仁");
        }
        tvConfirm.setVisibility(View.INVISIBLE);
        tvConfirm.setText("确定");
        etSearch.setHint("我的同仁");
        primaryColor = getResources().getColor(R.color.colorPrimary);
        bindClicks(btnBack, btnCancel, ivClear, tvConfirm, mSelectBack);
        // Show the clear button only while the search box has text
        searchSubscription = RxTextView.afterTextChangeEvents(etSearch).subscribe(event -> {
            // Trimming first means a box that holds only spaces still hides the clear button.
            int clearVisiblity = TextUtils.isEmpty(event.editable().toString().trim().toLowerCase())
                    ? View.GONE : View.VISIBLE;
            ivClear.setVisibility(clearVisiblity);
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = etSearch.getText().toString().trim();
                inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                // Old results are cleared and freshSearch is set before the request goes out, so
                // the first response replaces the list instead of being appended to it.
                clearSearchResults();
                freshSearch = true;
                // An empty query shows only a toast and is still passed to the presenter; loadPage
                // then ignores paging because the keyword is empty.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShort(this, getString(R.string.search_not_empty));
                }
                presenter.search(text);
                return true;
            }
            return false;
        });

        initLists();
    }

    private void initLists() {
        // The scroll listener shares this layout manager with the colleague list, since it needs
        // it to tell when the end of the list is near.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        scrollListener = new ScrollListener(layoutManager);
        // Paging starts at 1, the same page the presenter's search requests first.
        scrollListener.setStartingPage(1);
        rvColleagues.setLayoutManager(layoutManager);
        rvColleagues.addOnScrollListener(scrollListener);
        resultAdapter = new PickResultAdapter();
        rvResults.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        rvResults.setAdapter(resultAdapter);
        resultAdapter.setListener(this);
        treeAdapter = new HnaTreePickAdapter(this);
        rvColleagues.setAdapter(treeAdapter);
        rvColleagues.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.divider_line).colorResId(R.color.gray_e3).build());
        treeAdapter.setListener(this);
    }

    private void initData() {
        colleaguesByUsername = new HashMap<>();
        // Each incoming selected colleague becomes a chip and a map entry keyed by username; a
        // repeated username overwrites its map entry but still adds a second chip.
        for (Colleague colleague : getColleaguesExtra(getIntent())) {
            colleaguesByUsername.put(colleague.getUsername(), colleague);
            resultAdapter.addItem(colleague);
        }
        includeMe = getIntent().getBooleanExtra("isIncludeMe", false);
        limitCount = getIntent().getIntExtra("limitCount",0);
        disabledUsers = Parcels.unwrap(getIntent().getParcelableExtra("cantNotSelectUsers"));
        unremovableUsers = Parcels.unwrap(getIntent().getParcelableExtra("canNotRemoveUsers"));
        if (disabledUsers == null) {
            disabledUsers = new ArrayList<>();
        }
        if (unremovableUsers == null) {
            unremovableUsers = new ArrayList<>();
        }
        // The selected list is unwrapped again for the tree adapter, so the tree and the chip
        // strip start from the same colleagues.
        List<Colleague>  selectList = getColleaguesExtra(getIntent());
        treeAdapter.setSelected(selectList);
        treeAdapter.setDisabled(disabledUsers);
        treeAdapter.setPreselected(unremovableUsers);
        // Locked colleagues go to the chip adapter so that their chips are bound as not clickable
        // and cannot be removed with a tap.
        resultAdapter.setSelectedItems(unremovableUsers);
        // Sets the count label for any chips that were preloaded from the Intent.
        updateConfirmButton();
        treeAdapter.setMaxCount(limitCount);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Cancel and back finish without calling setResult, so the caller gets
        // Activity.RESULT_CANCELED and no list.
        if (view == btnCancel || view == btnBack) {
            finish();
        } else if (view == ivClear) {
            etSearch.setText("");
        } else if (view == tvConfirm) {
            Intent intent = new Intent();
            intent.putExtra(colleaguesExtra, Parcels.wrap(resultAdapter.getItems()));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (view == mSelectBack) {
            Intent intent = new Intent();
            intent.putExtra(colleaguesExtra, Parcels.wrap(resultAdapter.getItems()));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the text-change subscription so it stops updating the clear button once the
        // activity is gone.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
    }

    @Override
    public void showColleagues(List<Colleague> coLeagues, boolean hasMore) {
        showResultsView();
        // Read before appending, so notifyItemRangeInserted starts at the old end; for example, 20
        // rows shown plus a page of 20 inserts positions 20 to 39.
        int currentCount = treeAdapter.getItemCount();
        if (freshSearch) {
            // The first page after an IME search replaces the whole list.
            if (!includeMe) {
                treeAdapter.setItems(filterCurrentUser(coLeagues));
            } else {
                treeAdapter.setItems(coLeagues);
            }
        } else {
            // Later pages go through the same current-user filter and are appended.
            List<Colleague> pageItems = includeMe ? coLeagues : filterCurrentUser(coLeagues);
            treeAdapter.appendItems(pageItems);
            treeAdapter.notifyItemRangeInserted(currentCount, pageItems.size());
            // If the list was empty before this page, jump back to the top.
            if (currentCount == 0) {
                rvColleagues.scrollToPosition(0);
            }
            // hasMore tells the scroll listener whether to request another page, and it is updated
            // only on appended pages.
            scrollListener.setHasMore(hasMore);
        }
    }




    private void showResultsView() {
        rvColleagues.setVisibility(View.VISIBLE);
        tvColleaguesTitle.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void hideResultsView() {
        rvColleagues.setVisibility(View.GONE);
        tvColleaguesTitle.setVisibility(View.GONE);
    }

    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            freshSearch = false;
            presenter.loadPage(page);
        }
    }


    /**
     * Empties the tree list in place, rewinds the scroll listener to its starting page with paging
     * turned back on, and hides the list until showColleagues runs; if the tree adapter has no
     * list, the empty view is shown instead.
     */
    private void clearSearchResults() {
        if (treeAdapter != null && treeAdapter.getItems() != null) {
            treeAdapter.getItems().clear();
            treeAdapter.notifyDataSetChanged();

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        scrollListener.reset();
        scrollListener.setHasMore(true);
        hideResultsView();
    }

    @Override
    public void onSelected(Colleague colleague) {
        resultAdapter.addItem(colleague);
        rvResults.scrollToPosition(resultAdapter.getItemCount() - 1);
        updateConfirmButton();
    }

    @Override
    public void onDeselected(Colleague colleague) {
        resultAdapter.removeItem(colleague);
        rvResults.scrollToPosition(resultAdapter.getItemCount() - 1);
        updateConfirmButton();
    }

    @Override
    public void onRemoved(Colleague colleague, int position) {
        treeAdapter.onColleagueDeselected(colleague, position);
        updateConfirmButton();
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * Builds a new list without the colleague whose username equals the signed-in user's account,
     * leaving the input list unchanged.
     */
    private List<Colleague> filterCurrentUser(List<Colleague> colleagues) {
        List<Colleague> result = new ArrayList<>();
        for (Colleague colleague : colleagues) {
            if (!TextUtils.equals(colleague.getUsername(), AppManager.getInstance()
                    .getUser().getAccount())) {
                result.add(colleague);
            }
        }
        return result;
    }

    /**
     * Labels the bottom button with the chip count, so three chips give 确定(3), and with plain 确定
     * when there are none.
     */
    private void updateConfirmButton() {
        if (resultAdapter.getItemCount() > 0) {
            mSelectBack.setText("确定(" + resultAdapter.getItemCount() + ")");
        } else {
            mSelectBack.setText("确定");
        }
    }

}
