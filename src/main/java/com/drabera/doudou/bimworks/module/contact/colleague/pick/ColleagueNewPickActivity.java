/*
 * Holds the picker's state in shared lists: items feeds the main list, crumbs the breadcrumb row,
 * and selected the pick strip and the pick binder. onCreate reads ColleagueArgs, seeds selected,
 * configures the binders and asks the presenter for the root level. The presenter then calls back
 * showParentData, showOrganizationData, showSearchResults, showEmpty or clearList. Levels already
 * fetched are kept in organizationCache by node id, and shown remembers the last level so that
 * clearing the search box can restore it. Paging is turned on only while search results are shown.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;
import com.drabera.doudou.bimworks.module.contact.colleague.ColleagueIntervalItem;
import com.drabera.doudou.bimworks.module.contact.colleague.data.CoAndOrAndParentData;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueAndOrganizationData;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueIntervalData;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.OrganizationBinder;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.ResultOrganizationBinder;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.parceler.Parcels;

/**
 * Colleague picker: browses the organization one level at a time (breadcrumbs above), searches
 * colleagues by name, and keeps the picks in a strip with a confirm button. The picks go back
 * under the keys that ColleaguesTreesPickActivity.getPickedMembers/isCommitted read.
 */
public class ColleagueNewPickActivity extends BaseActivity implements ColleagueNewPickContact.View,
        ColleaguePickBinder.OnColleagueListener, ColleaguePickResultBinder.OnCoResultItemClick,
        OrganizationBinder.OrganizationItemClick, ResultOrganizationBinder.CrumbsItemClick, TextWatcher {

    private TextView mTitle;
    private ImageView mBack;
    private EditText mSearchEt;
    private ImageView mClear;
    private RecyclerView mCrumbsRv;
    private RecyclerView mListRv;
    private View mEmptyView;
    private RecyclerView mResultRv;
    private TextView mConfirm;

    private ColleagueNewPickPresenter presenter;
    private ColleagueArgs args;
    private List<Colleague> selected;
    /**
     * Rows of the main list, backed by the adapter. For a level these are organisations, an
     * optional separator and colleagues; for a search they are colleagues only.
     */
    private Items items = new Items();
    /**
     * Breadcrumb path from the top to the level in view; its last entry is the current level.
     */
    private Items crumbs = new Items();
    private MultiTypeAdapter adapter;
    private MultiTypeAdapter crumbsAdapter;
    private MultiTypeAdapter resultAdapter;
    private ColleaguePickBinder pickBinder;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Level content by node id, so revisiting a level does not go through the presenter again.
     */
    private HashMap<String, ColleagueAndOrganizationData> organizationCache = new HashMap<>();
    /**
     * Last level passed to showLevel, kept even while search results hide it.
     */
    private ColleagueAndOrganizationData shown;

    public static Intent createIntent(Context context, ColleagueArgs args) {
        Intent intent = new Intent(context, ColleagueNewPickActivity.class);
        // This key has to match the one onCreate reads.
        intent.putExtra("colleagueArgs", Parcels.wrap(args));
        return intent;
    }

    public static void start(Activity activity, ColleagueArgs args, int requestCode) {
        startForResult(activity, args, requestCode);
    }

    public static void startForResult(Activity activity, ColleagueArgs args, int requestCode) {
        activity.startActivityForResult(createIntent(activity, args), requestCode);
    }

    public static List<Colleague> getMembersFromIntent(Intent data) {
        // Never returns null: a missing extra yields an empty list. The key matches the one
        // finishWithResult writes.
        List<Colleague> members = Parcels.unwrap(data.getParcelableExtra("Memebers"));
        return members == null ? new ArrayList<Colleague>() : members;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_new_pick);
        mTitle = findViewById(R.id.tv_toolbar_title);
        mBack = findViewById(R.id.iv_toolbar_back);
        mSearchEt = findViewById(R.id.et_colleague_search);
        mClear = findViewById(R.id.iv_colleague_search_clear);
        mCrumbsRv = findViewById(R.id.crumbs_rv);
        mListRv = findViewById(R.id.colleague_contact_rv);
        mEmptyView = findViewById(R.id.ll_empty_layout);
        mResultRv = findViewById(R.id.rv_colleague_pick_result);
        mConfirm = findViewById(R.id.tv_pick_confirm);

        args = Parcels.unwrap(getIntent().getParcelableExtra("colleagueArgs"));
        // Without args the picker falls back to a default-built ColleagueArgs, so the later
        // getters have an object to read.
        if (args == null) {
            args = ColleagueArgs.newBuilder().build();
        }
        selected = new ArrayList<>();
        // selected starts as a copy of the preset picks. This same list instance is handed to the
        // pick binder and to the result strip.
        if (args.getHasSelectUsers() != null) {
            selected.addAll(args.getHasSelectUsers());
        }
        presenter = new ColleagueNewPickPresenter(this);
        presenter.setIncludeSelf(args.isIncludeSelf());
        initViews();
        presenter.loadRoot();
    }

    private void initViews() {
        mTitle.setText(TextUtils.isEmpty(args.getTitle()) ? getString(R.string.my_colleague) : args.getTitle());
        mBack.setVisibility(View.VISIBLE);
        bindClicks(mBack, mClear, mConfirm);

        pickBinder = new ColleaguePickBinder(this);
        pickBinder.setSelected(selected);
        pickBinder.setDisabledList(args.getNotRemoveUsers());
        pickBinder.setExcludedList(args.getCannotSelectUsers());
        // A limit of zero or less becomes -1; for example, 5 stays 5 and 0 becomes -1.
        pickBinder.setMaxCount(args.getLimitCount() > 0 ? args.getLimitCount() : -1);
        pickBinder.setOnColleagueListener(this);
        OrganizationBinder organizationBinder = new OrganizationBinder();
        organizationBinder.setItemClickListener(this);
        adapter = new MultiTypeAdapter();
        adapter.register(Organization.class, organizationBinder);
        adapter.register(Colleague.class, pickBinder);
        adapter.register(ColleagueIntervalData.class, new ColleagueIntervalItem());
        adapter.setItems(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListRv.setLayoutManager(layoutManager);
        mListRv.setAdapter(adapter);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadPage(page);
            }
        };
        // Browsing levels is not paged, so loading more stays off until showSearchResults passes
        // hasMore.
        scrollListener.setCanLoadMore(false);
        mListRv.addOnScrollListener(scrollListener);

        ResultOrganizationBinder crumbsBinder = new ResultOrganizationBinder();
        crumbsBinder.setItemClickListener(this);
        crumbsAdapter = new MultiTypeAdapter();
        crumbsAdapter.register(Organization.class, crumbsBinder);
        crumbsAdapter.setItems(crumbs);
        mCrumbsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCrumbsRv.setAdapter(crumbsAdapter);

        ColleaguePickResultBinder resultBinder = new ColleaguePickResultBinder();
        resultBinder.setItems(selected);
        // The users that cannot be removed go to the strip's binder; null becomes an empty list.
        resultBinder.setSelected(args.getNotRemoveUsers() == null ? new ArrayList<Colleague>() : args.getNotRemoveUsers());
        resultBinder.setItemClickListener(this);
        resultAdapter = new MultiTypeAdapter();
        resultAdapter.register(Colleague.class, resultBinder);
        resultAdapter.setItems(selected);
        mResultRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mResultRv.setAdapter(resultAdapter);
        // Sets the initial button text and the strip visibility from the preset picks.
        updateConfirmButton();

        mSearchEt.addTextChangedListener(this);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled and consumed; any other editor action returns
            // false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.showShort(this, getString(R.string.search_not_empty));
                } else {
                    // The scroll listener is reset before a search whose results replace the list
                    // (clear is true).
                    scrollListener.resetState();
                    presenter.search(key, true);
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            onBackPressed();
        } else if (view == mClear) {
            // Emptying the box triggers afterTextChanged, which restores the shown level.
            mSearchEt.setText("");
        } else if (view == mConfirm) {
            finishWithResult(true);
        }
    }

    @Override
    public void onBackPressed() {
        // When isCreateCurrentPage is set, back still returns the picks, but with IS_COMMIT false.
        // Otherwise the activity closes without setting a result.
        if (args.isCreateCurrentPage()) {
            finishWithResult(false);
        } else {
            finish();
        }
    }

    private void finishWithResult(boolean isCommit) {
        Intent intent = new Intent();
        // The picks are copied into a new list before wrapping. The result is RESULT_OK in both
        // cases, and IS_COMMIT tells confirm apart from back.
        intent.putExtra("Memebers", Parcels.wrap(new ArrayList<>(selected)));
        intent.putExtra("IS_COMMIT", isCommit);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateConfirmButton() {
        // For example, with three picks the button reads the sure text followed by (3); with none
        // it shows just the sure text.
        mConfirm.setText(selected.isEmpty() ? getString(R.string.sure)
                : getString(R.string.sure) + "(" + selected.size() + ")");
        // The pick strip is hidden while nothing is picked.
        mResultRv.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onColleagueClick(Colleague colleague) {
        // The selection is not changed here. Both lists are redrawn so they reflect the current
        // picks, and the strip scrolls to the last pick.
        resultAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        mResultRv.scrollToPosition(selected.size() - 1);
        updateConfirmButton();
    }

    @Override
    public void onResultItemClick(Colleague data) {
        resultAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    @Override
    public void onItemClick(Organization organization) {
        // The organisation is pushed onto the breadcrumbs before its content is known. A cached
        // level is shown at once; otherwise the presenter loads it by node id.
        String nodeId = organization.getnNodeID();
        crumbs.add(organization);
        crumbsAdapter.notifyDataSetChanged();
        mCrumbsRv.scrollToPosition(crumbs.size() - 1);
        if (organizationCache.get(nodeId) != null) {
            showOrganizationData(organizationCache.get(nodeId), nodeId);
        } else {
            presenter.loadDetail(nodeId);
        }
    }

    @Override
    public void onItemClick(Organization organization, int position) {
        // Tapping the current (last) crumb does nothing.
        if (position == crumbs.size() - 1) {
            return;
        }
        // Drops every crumb after the tapped one. For example, with crumbs A, B, C, D, a tap on B
        // (position 1) clears positions 2 to 3 and leaves A, B.
        crumbs.subList(position + 1, crumbs.size()).clear();
        crumbsAdapter.notifyDataSetChanged();
        String nodeId = organization.getnNodeID();
        if (organizationCache.get(nodeId) != null) {
            showOrganizationData(organizationCache.get(nodeId), nodeId);
        } else {
            presenter.loadDetail(nodeId);
        }
    }

    @Override
    public void showParentData(CoAndOrAndParentData data) {
        // The crumbs are replaced by the path from the response. A null response leaves them empty
        // and leaves the list as it was.
        crumbs.clear();
        if (data != null) {
            crumbs.addAll(data.getOrganizations());
            if (!data.getOrganizations().isEmpty()) {
                // The parent content is cached under the last organisation of the path, which is
                // the level it describes.
                organizationCache.put(data.getOrganizations().get(data.getOrganizations().size() - 1).getnNodeID(), data.getParent());
            }
            showLevel(data.getParent());
        }
        crumbsAdapter.notifyDataSetChanged();
        mCrumbsRv.scrollToPosition(crumbs.size() - 1);
    }

    @Override
    public void showOrganizationData(ColleagueAndOrganizationData data, String id) {
        // Only non-null content is cached; a null one still reaches showLevel and empties the
        // list.
        if (data != null) {
            organizationCache.put(id, data);
        }
        showLevel(data);
    }

    private void showLevel(ColleagueAndOrganizationData data) {
        // shown is updated first, so a level that arrives during a search is still restored when
        // the search box is cleared.
        shown = data;
        // While the search box holds text, the search results stay in the list.
        if (mSearchEt.getText().length() > 0) {
            return;
        }
        items.clear();
        if (data != null) {
            items.addAll(data.getOrganizations());
            // The separator row goes between the two groups only when both are non-empty.
            if (data.getOrganizations().size() > 0 && data.getEmployees().size() > 0) {
                items.add(new ColleagueIntervalData());
            }
            items.addAll(data.getEmployees());
        }
        mEmptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        mCrumbsRv.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchResults(List<Colleague> colleagues, boolean hasMore, boolean clear) {
        // clear is false for later pages, and those are appended to the current results.
        if (clear) {
            items.clear();
        }
        items.addAll(colleagues);
        // Breadcrumbs are hidden while search results are listed; showLevel shows them again.
        mCrumbsRv.setVisibility(View.GONE);
        mEmptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        // Turns loading of the next page on or off according to the presenter's hasMore.
        scrollListener.setCanLoadMore(hasMore);
    }

    @Override
    public void showEmpty() {
        items.clear();
        adapter.notifyDataSetChanged();
        mCrumbsRv.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        scrollListener.setCanLoadMore(false);
    }

    @Override
    public void clearList(String error) {
        items.clear();
        adapter.notifyDataSetChanged();
        mEmptyView.setVisibility(View.VISIBLE);
        // An empty or null error shows no toast. The breadcrumbs and the paging state are left as
        // they were.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showShort(this, error);
        }
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is visible only while the box holds text.
        mClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // An emptied box ends the search: paging stops and the last level shown comes back.
        if (s.length() == 0) {
            scrollListener.setCanLoadMore(false);
            showLevel(shown);
        }
    }
}
