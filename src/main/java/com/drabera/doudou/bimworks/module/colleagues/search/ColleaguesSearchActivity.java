/*
 * Runs a colleague search screen. Typing only updates a prompt row and hides old results; the
 * keyboard search action or a tap on the prompt calls performSearch, which clears the list and
 * asks the presenter for the first page. The presenter answers through showResults, which creates
 * the adapter once and then appends each page, or through showEmpty, and scrolling near the end
 * asks for the next page through ScrollListener. Picking a row either opens the colleague's detail
 * screen or posts the colleague as JSON on EventBus and closes, depending on the showDetailPage
 * extra.
 */
package com.drabera.doudou.bimworks.module.colleagues.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MessageColleagueEvent;
import com.drabera.doudou.bimworks.module.colleagues.HnaAdapter;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 同仁搜索界面
 * 目前是要监听 EditText TextChange
 */
public class ColleaguesSearchActivity extends BaseActivity implements HnaAdapter.Listener, ColleagueSearchContract.View {

    /**
     * A second binding target on the same layout; this screen uses tvOp as a click target and only
     * ever hides holderView.
     */
    static class UserHolder {
        @BindView(R.id.tv_search_colleague_op)
        TextView tvOp;
        @BindView(R.id.vg_search_colleague_user)
        ViewGroup holderView;
        @BindView(R.id.tv_search_colleague_account)
        TextView tvAccount;
        @BindView(R.id.img_search_colleague_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_search_colleague_name)
        TextView tvName;
    }

    @BindView(R.id.tv_search_colleague_input)
    TextView tvInput;
    @BindView(R.id.tv_search_colleague_info)
    TextView tvInfo;
    @BindView(R.id.tv_search_colleague_cancel)
    TextView btnCancel;
    @BindView(R.id.et_colleague_search)
    EditText etSearch;
    @BindView(R.id.iv_colleague_search_clear)
    ImageView ivClear;
    @BindView(R.id.vg_search_colleague_result)
    ViewGroup vgResult;
    @BindView(R.id.progress_bar)
    View progress;
    @BindView(R.id.rv_search_colleague)
    RecyclerView recyclerView;
    @BindView(R.id.tv_search_colleague_rv_title)
    View tvColleaguesTitle;
    @BindView(R.id.tv_search_colleague_bim_user)
    View tvBimUserTitle;
    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyView;

    UserHolder userHolder;

    /**
     * Primary color for the typed word in the prompt, read once in initViews.
     */
    int highlightColor;

    private ColleaguesSearchPresenter presenter;
    private HnaAdapter adapter;
    /**
     * initViews overwrites both flags from the launch intent.
     */
    private boolean colleaguesOnly = false;
    private boolean showDetailPage = true;
    /**
     * Text-change subscription, ended in onDestroy.
     */
    private Subscription searchSubscription;
    ScrollListener scrollListener;
    InputMethodManager inputMethodManager;

    @Override
    public void onColleagueSelected(Colleague colleague, boolean selected) {

        // With detail pages on, the colleague is converted to a user and shown, and this screen
        // stays open.
        if(showDetailPage){
            UserInfoActivity.startWithUser(this, UserAndColleagueUtils.toUser(colleague));
        }else {
            // With no job the companys array stays empty. Each field of the first job goes into its own object in
            // the companys array, then the event is posted and the screen closes.
            JSONObject jo = new JSONObject();
            JSONArray ja = new JSONArray();
            JSONObject jo1 = new JSONObject();
            JSONObject jo2 = new JSONObject();
            JSONObject jo3 = new JSONObject();
            JSONObject jo4 = new JSONObject();
            JSONObject jo5 = new JSONObject();
            try {
                if (colleague.getJobs() != null && !colleague.getJobs().isEmpty()) {
                jo1.put("company", colleague.getJobs().get(0).getCompany());
                jo2.put("department", colleague.getJobs().get(0).getDepartment());
                jo3.put("level", colleague.getJobs().get(0).getLevel());
                jo4.put("organizationId", colleague.getJobs().get(0).getOrganizationId());
                jo5.put("title", colleague.getJobs().get(0).getTitle());
                ja.put(jo1);
                ja.put(jo2);
                ja.put(jo3);
                ja.put(jo4);
                ja.put(jo5);
                }
                // A null username or nickname leaves that key out, because put with a null value
                // removes the mapping.
                jo.put("companys", ja);
                jo.put("account", colleague.getUsername());
                jo.put("nickName", colleague.getNickname());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event is posted even if building the JSON failed partway, and it carries
            // whatever was put before the failure.
            EventBus.getDefault().post(new MessageColleagueEvent(jo.toString()));
            finish();
        }

    }

    /**
     * hideLoading and refresh map the view's loading callbacks onto dismissLoading and
     * showLoading.
     */
    @Override
    public void hideLoading() {
        dismissLoading();

    }
    @Override
    public void refresh() {
        showLoading();

    }


    /**
     * colleagusOnly selects search over searchUsersAndEmployees and hides the colleagues title.
     */
    public static void start(Activity activity, int requestCode, boolean colleagusOnly) {
        // Leaves out showDetailPage, so initViews falls back to true and a pick opens the detail
        // screen.
        Intent intent = new Intent(activity, ColleaguesSearchActivity.class);
        intent.putExtra("colleagues", colleagusOnly);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch as start plus the showDetailPage extra; false makes a pick post the JSON event
     * and close instead.
     */
    public static void startWithDetail(Activity activity, int requestCode, boolean colleagusOnly,boolean detailPage) {
        Intent intent = new Intent(activity, ColleaguesSearchActivity.class);
        intent.putExtra("colleagues", colleagusOnly);
        intent.putExtra("showDetailPage",detailPage);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before both bind calls, and the presenter and input manager are
        // set before initViews because its listeners and delayed keyboard call use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_colleagues);
        ButterKnife.bind(this);
        userHolder = new UserHolder();
        ButterKnife.bind(userHolder, this);
        presenter = new ColleaguesSearchPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
    }

    public void initViews() {
        showDetailPage = getIntent().getBooleanExtra("showDetailPage",true);
        // Missing extras default to detail pages on and to the combined user-and-employee search.
        colleaguesOnly = getIntent().getBooleanExtra("colleagues", false);
        etSearch.setHint("我的同仁");
        vgResult.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        highlightColor = getResources().getColor(R.color.colorPrimary);
        // Routes clicks on these four views to onViewClick.
        this.bindClicks(btnCancel, tvInput, ivClear, userHolder.tvOp);
        //添加输入监听
        searchSubscription = RxTextView.afterTextChangeEvents(etSearch)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent event) {
                        handleTextChange(event);
                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        scrollListener = new ScrollListener(layoutManager);
        scrollListener.setStartPage(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        // Returning true consumes the search action, also when an empty query only shows the
        // toast; other actions return false and keep their default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if(TextUtils.isEmpty(etSearch.getText().toString().trim())){
                    ToastUtil.showShort(ColleaguesSearchActivity.this,getString(R.string.search_not_empty));
                    return true;
                }
                performSearch();
                return true;
            }
            return false;
        });
        // Requests the keyboard 200 ms after setup; SHOW_IMPLICIT lets the system decline the
        // request.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(etSearch,InputMethodManager.SHOW_IMPLICIT);
            }
        },200);
    }

    /**
     * Turns end-of-list scrolling into presenter.loadPage calls; each page comes back through
     * showResults and is appended there.
     */
    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        ScrollListener(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            presenter.loadPage(page);
        }
    }

    public void handleTextChange(TextViewAfterTextChangeEvent event) {
        // Trimmed and lowercased for the prompt only; performSearch reads the field again and
        // sends the trimmed text without lowercasing it.
        String word = event.editable().toString().trim().toLowerCase();
        tvInput.setVisibility(View.VISIBLE);
        tvInput.setEnabled(true);
        String text = String.format("搜索账号：“%s”",word);
        SpannableString spannableString = new SpannableString(text);
        // The span starts after the five-character prefix, so it colors the quotes and the word.
        // Example: word "ab" gives a nine-character text, and the span covers indexes 5 to 9.
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), 5,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInput.setText(spannableString);
        tvInfo.setVisibility(View.GONE);
        tvBimUserTitle.setVisibility(View.GONE);
        userHolder.holderView.setVisibility(View.GONE);

        // Hides the previous list on every edit, but its data stays in the adapter until
        // performSearch resets it.
        hideResults();

        // An empty word hides the prompt and the clear button again, overriding the visibility set
        // at the top of this method.
        if (!TextUtils.isEmpty(word)) {
            vgResult.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.VISIBLE);
            tvInput.setVisibility(View.VISIBLE);
        } else {
            vgResult.setVisibility(View.GONE);
            ivClear.setVisibility(View.GONE);
            tvInput.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Cancel closes, the prompt searches, and clear empties the box, which triggers
        // handleTextChange and hides the prompt.
        if (view == btnCancel) {
            finish();
        } else if (view == tvInput) {
            performSearch();
        } else if (view == ivClear) {
            etSearch.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops text events from reaching a destroyed activity.
        if (searchSubscription != null) {
            if (!searchSubscription.isUnsubscribed()) {
                searchSubscription.unsubscribe();
            }
        }
    }


    @Override
    public void showResults(List<Colleague> colleagues, boolean hasMore) {
        // The keyboard closes on every answer, including an empty page.
        inputMethodManager.hideSoftInputFromWindow(tvInput.getWindowToken(), 0); //强制隐藏键盘
        // A null or empty page hides the list and returns before hasMore is updated.
        if (colleagues == null || colleagues.size() <= 0) {
            hideResults();
            return;
        }

        tvInfo.setVisibility(View.GONE);
        tvInput.setVisibility(View.GONE);
        vgResult.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        showResultList();

        // The adapter is built on the first answer only; after that, pages are appended. Example:
        // after resetSearch empties it, a 20-row page inserts range 0 to 20 and scrolls to the
        // top, and the next 20 rows insert at 20 without scrolling.
        if (adapter == null) {
            adapter = new HnaAdapter();
            adapter.setColleagues(colleagues);
            scrollListener.resetState();
            recyclerView.setAdapter(adapter);
        } else {
            int beforeSize = adapter.getItemCount();
            adapter.addColleagues(colleagues);
            adapter.notifyItemRangeInserted(beforeSize, colleagues.size());

            if (beforeSize == 0) {
                //从无到有的，要滚动到最上面
                recyclerView.scrollToPosition(0);
            }
        }
        adapter.setListener(this);
        scrollListener.setHasMore(hasMore);
    }

    private void showResultList() {
        recyclerView.setVisibility(View.VISIBLE);
        if (!colleaguesOnly) {
            tvColleaguesTitle.setVisibility(View.VISIBLE);
        } else {
            tvColleaguesTitle.setVisibility(View.GONE);
        }
    }

    private void hideResults() {
        recyclerView.setVisibility(View.GONE);
        tvColleaguesTitle.setVisibility(View.GONE);
    }

    private void resetSearch() {
        // Clears the adapter's list in place, so the next page goes through the append path at
        // size 0, and resets paging so the next scroll request starts fresh.
        if (adapter != null) {
            adapter.getColleagues().clear();
            adapter.notifyDataSetChanged();
        }
        scrollListener.resetState();      //重置page
        scrollListener.setHasMore(true);//重置有更多资源
        hideResults();
    }

    @Override
    public void showEmpty() {
        // tvInfo receives the text but stays hidden; emptyView is what the user sees.
        tvInfo.setText("您搜索的用户不存在");
        tvInfo.setVisibility(View.GONE);
        tvInput.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        vgResult.setVisibility(View.GONE);
        userHolder.holderView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning RESULT_OK for request code 1 closes this screen too, and passes
        // RESULT_OK back to this screen's caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void performSearch() {
        String searchValue = etSearch.getText().toString().trim();
        inputMethodManager.hideSoftInputFromWindow(tvInput.getWindowToken(), 0); //强制隐藏键盘

        // Resetting first drops the old query's rows and page state before the new first page can
        // arrive.
        resetSearch();
        if (this.colleaguesOnly) {
            presenter.search(searchValue);
        } else {
            presenter.searchUsersAndEmployees(searchValue);
        }
    }

}
