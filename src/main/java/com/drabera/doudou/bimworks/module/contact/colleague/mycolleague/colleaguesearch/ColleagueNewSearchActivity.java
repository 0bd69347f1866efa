/*
 * Searches colleagues by keyword and shows the results in a paged list, with each new search
 * clearing the old results. The activity hands search and page requests to a
 * ColleagueNewSearchPresenter and receives results through showColleagues. showColleagues appends
 * or replaces items and tells the scroll listener whether more pages exist. Intent extras choose
 * the mode: opened from another search, it runs the passed keyword at once and shows a back arrow.
 * With showDetailPage false, a tapped colleague is posted on the EventBus as JSON and the screen
 * closes instead of opening the profile.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.colleaguesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.ColleagueBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.newsearch.seachinsearch.SearchFinishEvent;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColleagueNewSearchActivity extends BaseActivity
    implements TextWatcher, ColleagueBinder.OnColleagueListener,ColleagueNewSearchContact.View {

  @BindView(R.id.rv_search_colleague) RecyclerView mSearchRv;
  @BindView(R.id.et_colleague_search) EditText mSearchEt;
  @BindView(R.id.iv_finish) ImageView mBackIv;
  @BindView(R.id.tv_search_colleague_rv_title) TextView mColleaguePrompt;
  @BindView(R.id.tv_search_colleague_cancel) TextView mCancle;
  @BindView(R.id.null_position) ImageView nullPosition;
  @BindView(R.id.ll_empty_layout) LinearLayout mEmptyView;
  @BindView(R.id.iv_colleague_search_clear) ImageView mClean;

  InputMethodManager inputMethodManager;
  private ColleagueNewSearchPresenter presenter;

  private MultiTypeAdapter adapter;
  private Items items;
  private ColleagueBinder colleagueBinder;
  private LinearLayoutManager layoutManager;
  private EndlessRecyclerViewScrollListener scrollListener;
  /**
   * Last page number requested; reset to 1 by each keyboard search and overwritten by the scroll
   * listener before it loads more.
   */
  private int page = 1;
  private boolean fromSearch = false;
  private String keyword = "";
  /**
   * When true, a tapped colleague opens the profile page; when false, the colleague is returned as
   * JSON through the EventBus.
   */
  private boolean showDetailPage = true;

  public static void start(Context context) {
    Intent intent = new Intent(context, ColleagueNewSearchActivity.class);
    context.startActivity(intent);
  }

  /**
   * Callers that need the colleague back pass false; the extra defaults to true when absent, as it
   * does for start.
   */
  public static void startWithDetailPage(Activity context, boolean showDetailPage) {
    Intent intent = new Intent(context, ColleagueNewSearchActivity.class);
    intent.putExtra("showDetailPage", showDetailPage);
    context.startActivity(intent);
  }

  /**
   * isFromSearch makes initView run the keyword immediately; an empty or null keyword only opens
   * the screen.
   */
  public static void startWithKeyword(Context context, String keyword, boolean isFromSearch) {
    Intent intent = new Intent(context, ColleagueNewSearchActivity.class);
    intent.putExtra("keyword", keyword);
    intent.putExtra("isFromSearch", isFromSearch);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_colleague_new_search);
    // Binding must come before initData, which already sets visibility on mBackIv and
    // nullPosition.
    ButterKnife.bind(this);
    initData();
    // initView uses the adapter, items, presenter and input manager made in initData, so the two
    // calls cannot be swapped.
    initView();
  }

  private void initData() {
    showDetailPage = getIntent().getBooleanExtra("showDetailPage", true);
    adapter = new MultiTypeAdapter();
    items = new Items();
    presenter = new ColleagueNewSearchPresenter(this);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    colleagueBinder = new ColleagueBinder();
    // Only Colleague is registered with the adapter, so items must hold only Colleague objects.
    adapter.register(Colleague.class, colleagueBinder);
    colleagueBinder.setListener(this);

    fromSearch = getIntent().getBooleanExtra("isFromSearch", false);
    // keyword is null when the extra is missing; initView checks it with TextUtils.isEmpty before
    // use.
    keyword = getIntent().getStringExtra("keyword");
    if (fromSearch) {
      mBackIv.setVisibility(View.VISIBLE);
      nullPosition.setVisibility(View.GONE);
    } else {
      mBackIv.setVisibility(View.GONE);
      nullPosition.setVisibility(View.VISIBLE);
    }
  }

  private void initView() {
    bindClicks(mCancle, mClean, mBackIv);
    mSearchEt.setHint(R.string.my_colleague);
    layoutManager = new LinearLayoutManager(this);
    mSearchRv.setLayoutManager(layoutManager);
    adapter.setItems(items);
    mSearchRv.setAdapter(adapter);
    // When the scroll listener asks for more data, the requested page is stored in the activity
    // and passed to presenter.loadPage; the results arrive later through showColleagues.
    scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        ColleagueNewSearchActivity.this.page = page;
        presenter.loadPage(page);
      }
    };
    // Starts the listener from the activity's page, which is 1 at this point.
    scrollListener.setCurrentPage(page);
    scrollListener.resetState();
    mSearchRv.addOnScrollListener(scrollListener);

    mSearchEt.addTextChangedListener(this);
    mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        // A keyboard search always restarts at page 1 and resets the scroll listener, even when
        // the text is blank and only a toast is shown.
        page = 1;
        scrollListener.resetState();
        if (!TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
          search();
        } else {
          ToastUtil.showShort(this, getString(R.string.search_not_empty));
        }
        // Returning true consumes the search action; any other action returns false and keeps the
        // default editor behavior.
        return true;
      }
      return false;
    });

    // The search runs on its own only when the screen was opened from search with a non-empty
    // keyword. The text is filled in, the caret moved to the end and the keyboard hidden before
    // the request.
    if (fromSearch && !TextUtils.isEmpty(keyword)) {
      mSearchEt.setText(keyword);
      mSearchEt.setSelection(keyword.length());
      inputMethodManager.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
      clearResults();
      presenter.search(keyword, true);
    }
  }

  @Override public void onViewClick(View view) {
    super.onViewClick(view);
    if (view == mCancle) {
      // In the from-search mode, Cancel also posts SearchFinishEvent so subscribers learn the
      // search flow ended; the back arrow only finishes this screen.
      if (fromSearch) {
        EventBus.getDefault().post(new SearchFinishEvent());
      }
      inputMethodManager.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
      finish();
    } else if (view == mClean) {
      // Clearing the text triggers afterTextChanged, which hides this clear button; the results
      // list is left as it is.
      mSearchEt.setText("");
    } else if (view == mBackIv) {
      finish();
    }
  }

  @Override public void hideLoading() {
    showLoading();
  }

  @Override public void refresh() {
    dismissLoading();
  }

  private void search() {
    // The trimmed text is searched, so "  ann " is sent as "ann"; the field keyword is not
    // updated.
    String keyword = mSearchEt.getText().toString().trim();
    inputMethodManager.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
    clearResults();
    presenter.search(keyword, true);
  }

  /**
   * Empties the list before a new search and turns load-more back on, so the new result set can
   * page again.
   */
  private void clearResults() {
    items.clear();
    adapter.notifyDataSetChanged();
    scrollListener.setCanLoadMore(true);
  }

  @Override public void showColleagues(List<Colleague> colleagues, boolean canLoadMore, boolean replace) {
    // Example: an empty list receiving 0 colleagues shows the empty view; receiving 5 hides it and
    // shows the list.
    if (items.size() == 0 && colleagues.size() == 0) {
      mEmptyView.setVisibility(View.VISIBLE);
    } else {
      // The prompt title above the list appears only in the from-search mode.
      if (fromSearch) {
        mColleaguePrompt.setVisibility(View.VISIBLE);
      } else {
        mColleaguePrompt.setVisibility(View.GONE);
      }
      mEmptyView.setVisibility(View.GONE);
      mSearchRv.setVisibility(View.VISIBLE);
    }
    if (replace) {
      items.clear();
    }
    items.addAll(colleagues);
    adapter.notifyDataSetChanged();
    // Hands the presenter's canLoadMore to the scroll listener; clearResults sets it back to true
    // for the next search.
    scrollListener.setCanLoadMore(canLoadMore);
  }

  @Override public void showEmptyView() {
    mEmptyView.setVisibility(View.VISIBLE);
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void afterTextChanged(Editable s) {
    // The clear button shows whenever the field holds any text, even only spaces; lower-casing
    // does not change whether it is empty.
    if (!TextUtils.isEmpty(s.toString().toLowerCase())) {
      mClean.setVisibility(View.VISIBLE);
    } else {
      mClean.setVisibility(View.GONE);
    }
  }

  @Override public void onColleagueClick(Colleague colleague) {
    if (showDetailPage) {
      UserInfoActivity.startWithUser(this, UserAndColleagueUtils.toUser(colleague));
    } else {
      // Hand the colleague's first job and account back to the caller as JSON
      JSONObject jsonObject = new JSONObject();
      JSONArray jsonArray = new JSONArray();
      JSONObject jsonObject1 = new JSONObject();
      JSONObject jsonObject2 = new JSONObject();
      JSONObject jsonObject3 = new JSONObject();
      JSONObject jsonObject4 = new JSONObject();
      JSONObject jsonObject5 = new JSONObject();
      try {
        // Job fields are added only when the colleague has at least one job; otherwise "companys"
        // is an empty array. Each field of the first job goes into its own one-key object, in the
        // order company, department, level, organizationId, title.
        if (colleague.getJobs() != null && !colleague.getJobs().isEmpty()) {
        jsonObject1.put("company", colleague.getJobs().get(0).getCompany());
        jsonObject2.put("department", colleague.getJobs().get(0).getDepartment());
        jsonObject3.put("level", colleague.getJobs().get(0).getLevel());
        jsonObject4.put("organizationId", colleague.getJobs().get(0).getOrganizationId());
        jsonObject5.put("title", colleague.getJobs().get(0).getTitle());
        jsonArray.put(jsonObject1);
        jsonArray.put(jsonObject2);
        jsonArray.put(jsonObject3);
        jsonArray.put(jsonObject4);
        jsonArray.put(jsonObject5);
        }
        // account and nickName are set whether or not the colleague has jobs.
        jsonObject.put("companys", jsonArray);
        jsonObject.put("account", colleague.getUsername());
        jsonObject.put("nickName", colleague.getNickname());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The event is posted before finish, so subscribers receive it while this screen is closing.
      EventBus.getDefault().post(new MessageColleagueEvent(jsonObject.toString()));
      finish();
    }
  }
}
