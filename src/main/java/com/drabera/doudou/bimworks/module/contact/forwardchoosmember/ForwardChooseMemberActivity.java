/*
 * Lets the user pick chat targets and hands them, with the item being forwarded, to a
 * ForwardDialog. The static starters put the payload and a numeric type into the intent. onCreate
 * unpacks them, asks the presenter for recent sessions, and wires three lists: the recent-session
 * list, a horizontal strip of chosen sessions, and a shared search-result list. In single-select
 * mode a pick forwards at once. In multi-select mode picks collect in the strip, with the UI
 * checks capped at six, and the commit button forwards them. Search text goes to the presenter,
 * whose show* callbacks fill the search adapter; sub-pickers report back through onActivityResult,
 * which rebuilds the chosen session list.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.EnableFreshEvent;
import com.drabera.doudou.bimworks.im.data.Attachment;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.MessageUserData;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.pick.treepick.ColleaguesTreesPickActivity;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.search.ForwardSearchActivity;
import com.drabera.doudou.bimworks.module.contact.frequentcontact.FrequentContactSelectActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class ForwardChooseMemberActivity extends BaseActivity implements ForwardChooseMemberAdapter.RcItemClickListener, ForwardSelectMemberAdapter.SessionOnitemListener, ForwardSessionContract.View {
    /**
     * Obtained in onCreate; used to hide the keyboard before closing, searching or clearing the
     * search box.
     */
    private InputMethodManager inputMethodManager;
    //多选提交按钮
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    //多选结果列表
    @BindView(R.id.forward_result_rc)
    RecyclerView mResultRc;
    //选择群聊联系人列表
    @BindView(R.id.forward_choose_member_rc)
    RecyclerView mChooseMemberRc;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.tv_toolbar_left)
    TextView mBack;
    //搜索
    @BindView(R.id.vg_search_forward_choose_member)
    View mSearch;
    @BindView(R.id.et_search)
    EditText mMultiSearchEdit;
    //搜索结果
    @BindView(R.id.forward_search_rc)
    RecyclerView mMultiSearchResultRv;
    @BindView(R.id.top_header_layout)
    View mTopHeaderLayout;
    //列表中内容header
    @BindView(R.id.header_name_tv)
    TextView mHeaderNameTv;
    //点击可展开或收起
    @BindView(R.id.show_more_tv)
    TextView mShowMoreTv;
    @BindView(R.id.layout_multi_search)
    LinearLayout mMultiSearchLayout;
    /**
     * The strip's session list is what multi-select submits, and refreshPickedLists copies it into
     * the main list's selection state.
     */
    private ForwardSelectMemberAdapter selectedMemberAdapter;
    /**
     * Shows recent sessions and the group, contact and colleague header rows whose clicks open the
     * sub-pickers below.
     */
    private ForwardChooseMemberAdapter chooseMemberAdapter;
    private List<User> users;
    private ForwardSessionPresenter presenter;
    /**
     * Only the payload matching the launcher is set: forwardFile for type 3, forwardFileModel for
     * type 2, forwardMessage for types 1, 4, 5, 6, 7, 9 and 10.
     */
    private File forwardFile;
    private Message forwardMessage;
    private int forwardType;
    /**
     * Created on first forward and reused for later ones, so repeated picks do not build a new
     * dialog each time.
     */
    private ForwardDialog forwardDialog;
    /**
     * Scratch list used only in the team-picker result to merge picked rooms with the adapter's
     * selected teams.
     */
    private List<Room> allRooms;
    /**
     * Rebuilt from scratch in each onActivityResult branch, in the order rooms, users, team
     * contacts.
     */
    private List<Session> selectedSessions;

    @BindView(R.id.ll_empty)
    LinearLayout emptyView;

    /**
     * 已选中的群组
     */
    private List<Room> pickedRooms;

    /**
     * 已选中的联系人
     */
    private List<User> pickedUsers;

    /**
     * Static, so it is shared by every instance; set only by createMessageIntent and reset in
     * finish, it decides whether the close button reports RESULT_CANCELED.
     */
    public static boolean resultPending = false;
    private FileModel forwardFileModel;

    /**
     * 是否单选
     */
    private boolean isSingleSelect = true;

    /**
     * Index of the top visible search row; the scroll listener compares it to the new first
     * position to know when the floating header must be rebound.
     */
    private int firstVisiblePosition;
    /**
     * Re-read on each scroll-state change, because the floating header may not be measured yet
     * when the listener is created.
     */
    private int headerHeight;

    //搜索结果公用一个适配器
    private SearchMultiChooseNewAdapter searchAdapter;
    // 根据搜索内容搜索结果
    private List<SearchItem> searchItems = new ArrayList<>();

    //选择群的请求码
    private final int teamRequestCode = 1;
    //选择联系人的请求码
    private final int frequentRequestCode = 2;
    // 选择同仁的请求码
    private final int colleagueRequestCode = 3;

    /**
     * Accumulates colleague pages: loadNextPage results are appended, while a fresh colleague
     * search replaces the whole list.
     */
    private List<SearchItem<Colleague>> colleagueResults;
    /**
     * True when the last colleague page had at least 20 items; cleared before a next-page request
     * so one scroll burst sends only one request.
     */
    private boolean hasMoreColleagues;
    /**
     * Set when the keyword is all digits, so colleague rows built by markShowPhone display phone
     * numbers.
     */
    private boolean showPhone;
    @BindView(R.id.search_no_result)
    TextView mSearchNoResult;
    /**
     * Trimmed contents of the search box; delayed colleague searches read it when they run, so
     * they use the latest text.
     */
    private String searchKeyword = "";
    /**
     * Set by each typed search so the first presenter callback wipes leftover rows; that callback
     * clears it, and later callbacks append.
     */
    private boolean resultsNeedClear = false;
    /**
     * True only after the keyboard's search action, so onSearchFinished hides the keyboard for
     * submitted searches but not while typing.
     */
    private boolean submittedSearch = false;

    // 搜索同仁
    @BindView(R.id.search_colleague_layout)
    LinearLayout mSearchColleagueLayout;
    @BindView(R.id.search_keywords)
    TextView searchKeyTv;

    // 右侧x按钮
    @BindView(R.id.iv_clear_edit)
    ImageView mIvClean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initContent and initToolbar, since both touch the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_choose_member);
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        initContent();
        initToolbar();
    }

    private void initToolbar() {
        // The left and right button labels double as the screen's mode state; onViewClick compares
        // them against string resources to decide what a click means.
        mBack.setVisibility(View.VISIBLE);
        mCommit.setVisibility(View.VISIBLE);
        mBack.setText(getString(R.string.close));
        mTitle.setText(getString(R.string.select));
        mCommit.setText(getString(R.string.multi_select));
        bindClicks(mBack, mCommit, mSearch, mIvClean, mSearchColleagueLayout);
    }

    /**
     * Dispatches clicks for the views registered in initToolbar; the meaning of the two toolbar
     * buttons depends on their current text.
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mBack) {
            inputMethodManager.hideSoftInputFromWindow(mMultiSearchEdit.getWindowToken(), 0);
            // Close label: the screen ends, and a cancel result is set only when the caller
            // launched it through createMessageIntent.
            if (TextUtils.equals(mBack.getText(), getString(R.string.close))) {
                if (resultPending) {
                    setResult(RESULT_CANCELED);
                }
                finish();
            } else if(TextUtils.equals(mBack.getText(), getString(R.string.cancel))) {
                mBack.setText(getString(R.string.close));
                mCommit.setText(getString(R.string.multi_select));
                mMultiSearchEdit.setText("");
                isSingleSelect = true;
                searchAdapter.setCheckBoxHidden(true);
                searchAdapter.notifyDataSetChanged();
                selectedMemberAdapter.clearSessions();
                refreshPickedLists();
                chooseMemberAdapter.setSingleChoice(true);
                chooseMemberAdapter.notifyDataSetChanged();
                mResultRc.setVisibility(View.GONE);
            } else {
                mMultiSearchResultRv.setVisibility(View.GONE);
                mTopHeaderLayout.setVisibility(View.GONE);
                mSearchColleagueLayout.setVisibility(View.GONE);
                mChooseMemberRc.setVisibility(View.VISIBLE);
                mBack.setText(getString(R.string.close));
            }
        } else if (v == mCommit) {
            // First press enters multi-select and swaps the search entry for the inline search
            // bar; later presses carry the sure label and submit the strip.
            if (TextUtils.equals(mCommit.getText(), getString(R.string.multi_select))) {
                mCommit.setText(getString(R.string.sure));
                mBack.setText(getString(R.string.cancel));
                isSingleSelect = false;
                searchAdapter.setCheckBoxHidden(false);
                searchAdapter.notifyDataSetChanged();
                chooseMemberAdapter.setSingleChoice(false);
                chooseMemberAdapter.notifyDataSetChanged();
                mMultiSearchLayout.setVisibility(View.VISIBLE);
                mSearch.setVisibility(View.GONE);
            } else {
                forwardToSessions(selectedMemberAdapter.getSessions());
            }
        } else if(v == mSearch) {
            // Opens the separate search screen with the payload that matches forwardType; types 1,
            // 4, 7, 9 and 10 share one starter, and a type of 0 (no extra) or any other value
            // opens nothing.
            if (forwardType == 1 || forwardType == 4 || forwardType == 10 || forwardType == 9 || forwardType == 7) {
                ForwardSearchActivity.startForwardMessage(this, forwardMessage);
            } else if (forwardType == 2) {
                ForwardSearchActivity.startForwardFileModel(this, forwardFileModel);
            } else if (forwardType == 3) {
                ForwardSearchActivity.startForwardFile(this, forwardFile);
            } else if (forwardType == 6) {
                ForwardSearchActivity.startForwardMessageType6(this, forwardMessage);
            } else if (forwardType == 5) {
                ForwardSearchActivity.startForwardMessageType5(this, forwardMessage);
            }
        } else if (v == mIvClean) {
            // Resets the inline search completely: empty text, empty results, recent list visible,
            // clear button and empty view hidden.
            inputMethodManager.hideSoftInputFromWindow(mMultiSearchEdit.getWindowToken(), 0);
            mMultiSearchEdit.setText("");
            searchAdapter.clearResults();
            searchAdapter.setKeyword("");
            mMultiSearchResultRv.setVisibility(View.GONE);
            mTopHeaderLayout.setVisibility(View.GONE);
            mSearchColleagueLayout.setVisibility(View.GONE);
            mChooseMemberRc.setVisibility(View.VISIBLE);
            mIvClean.setVisibility(View.GONE);
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
        } else if (v == mSearchColleagueLayout) {
            inputMethodManager.hideSoftInputFromWindow(mMultiSearchEdit.getWindowToken(), 0);
            // showPhone is only raised here, never lowered, so a non-numeric keyword keeps the
            // value set by the last text change.
            if (StringUtil.isNumeric(searchKeyword)) {
                showPhone = true;
            }
            // hideLoading displays the loading indicator here; showColleagues dismisses it through
            // refresh when results arrive.
            hideLoading();
            presenter.searchColleagues(searchKeyword);
        }
    }

    private void initContent() {
        // The file arrives as a path string; it is turned back into a File only when non-empty, so
        // forwardFile stays null for other types.
        String forwardPath = getIntent().getStringExtra("forward_file");
        if (!TextUtils.isEmpty(forwardPath)) {
            forwardFile = new File(forwardPath);
        }
        forwardMessage = Parcels.unwrap(getIntent().getParcelableExtra("forward_message"));
        forwardFileModel = Parcels.unwrap(getIntent().getParcelableExtra("forward_file_model"));
        // Defaults to 0 when the launcher set no type; no forward-search branch in onViewClick
        // matches 0.
        forwardType = getIntent().getIntExtra("type", 0);
        // The presenter answers through showSessions, showUsers, showRooms, showColleagues and
        // onSearchFinished on this activity.
        presenter = new ForwardSessionPresenter(this);
        presenter.loadSessions();

        // The isAd flag reaches the main list adapter and also gates colleague searching and the
        // keyword row in the search code below.
        chooseMemberAdapter = new ForwardChooseMemberAdapter(this, AppManager.getInstance().isAd());
        selectedMemberAdapter = new ForwardSelectMemberAdapter( this);
        selectedMemberAdapter.setOnItemListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal so chosen sessions form a single scrolling row beside the search box.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mResultRc.setLayoutManager(linearLayoutManager2);
        mResultRc.setAdapter(selectedMemberAdapter);
        mChooseMemberRc.setLayoutManager(linearLayoutManager);
        mChooseMemberRc.setAdapter(chooseMemberAdapter);
        chooseMemberAdapter.setItemClickListener(this);

        users = new ArrayList<>();
        pickedUsers = new ArrayList<>();
        pickedRooms = new ArrayList<>();
        selectedSessions = new ArrayList<>();
        allRooms = new ArrayList<>();

        // RecyclerView 初始化
        LinearLayoutManager verticalLinearLayoutManager = new LinearLayoutManager(this);
        verticalLinearLayoutManager.setSmoothScrollbarEnabled(true);
        verticalLinearLayoutManager.setAutoMeasureEnabled(true);
        mMultiSearchResultRv.setLayoutManager(verticalLinearLayoutManager);
        mMultiSearchResultRv.setNestedScrollingEnabled(false);
        searchAdapter = new SearchMultiChooseNewAdapter();
        mMultiSearchResultRv.setAdapter(searchAdapter);
        mMultiSearchResultRv.setHasFixedSize(true);
        /**
         * 滚动回调：悬浮header跟随分组移动，滚到底部时加载更多同仁
         */
        mMultiSearchResultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                headerHeight = mTopHeaderLayout.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // View type 1 marks a group header row. When the next header's top rises above the
                // floating header's height, the floating header slides up by the difference:
                // height 40 px and next top 25 px give setY(-15).
                if (searchAdapter.getItemViewType(firstVisiblePosition + 1) == 1) {
                    View stickyTopHeaderView = recyclerView.getLayoutManager().findViewByPosition(firstVisiblePosition + 1);

                    if (stickyTopHeaderView != null) {
                        if (stickyTopHeaderView.getTop() <= headerHeight) {
                            mTopHeaderLayout.setY(-(headerHeight - stickyTopHeaderView.getTop()));
                        } else {
                            mTopHeaderLayout.setY(0);
                        }
                    }
                }
                // Once a new row becomes the first visible one, the slide offset is reset and the
                // header text and toggle are rebound for that row.
                if (firstVisiblePosition != ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()) {
                    firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    mTopHeaderLayout.setY(0);
                    // 刷新header
                    updateHeader(firstVisiblePosition);
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager)mMultiSearchResultRv.getLayoutManager();
                // Load more only when the last row is visible: with 30 items, last visible index
                // 29 meets 29 >= 29.
                boolean isCanLoadMore = layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
                // Requires the colleague block to be expanded, so collapsed colleague results
                // never page.
                if (isCanLoadMore && hasMoreColleagues && searchAdapter.isColleagueExpanded()) {
                    hasMoreColleagues = false;
                    presenter.loadNextPage(searchKeyword);
                }
            }
        });

        searchAdapter.setItemClickCallback(new SearchMultiChooseNewAdapter.OnItemClickCallback() {
            @Override
            public void onItemSelected(Session session, int position) {
                // Single-select rows forward immediately; multi-select rows report check changes
                // instead.
                forwardToSession(session);
            }

            @Override
            public void onItemCheckChanged(Session session, int position, boolean isChecked) {
                if (isChecked) {
                    // Checked rows join the strip and unchecked rows leave it; both paths also
                    // resync the main list and resize the search bar.
                    onSessionAdded(session);
                } else {
                    onSessionRemoved(session);
                }
            }

            @Override
            public void onKeywordClick() {
                // The keyword row runs an explicit colleague search for the current text, the same
                // as the colleague layout click.
                inputMethodManager.hideSoftInputFromWindow(mMultiSearchEdit.getWindowToken(), 0);
                if (StringUtil.isNumeric(searchKeyword)) {
                    showPhone = true;
                }
                hideLoading();
                presenter.searchColleagues(searchKeyword);
            }
        });

        // The text watcher is attached one second after setup; typed text triggers no search
        // before then.
        mMultiSearchEdit.postDelayed(() -> {
            mMultiSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit starts a fresh search: old rows and the colleague expansion are
                    // cleared, and resultsNeedClear makes the first answer wipe rows from the
                    // previous search.
                    searchKeyword = mMultiSearchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        mMultiSearchResultRv.setVisibility(View.VISIBLE);
                        mTopHeaderLayout.setVisibility(View.GONE);
                        mChooseMemberRc.setVisibility(View.GONE);
                        searchAdapter.clearResults();
                        searchAdapter.setColleagueExpanded(false);
                        searchItems.clear();
                        resultsNeedClear = true;
                        submittedSearch = false;
                        presenter.search(searchKeyword);
                        searchAdapter.setKeyword(searchKeyword);
                        searchKeyTv.setText(searchKeyword);
                        showPhone = false;
                        // Only when isAd is set: an all-digit keyword such as "138" searches
                        // colleagues by phone, and a keyword made wholly of at least two Chinese
                        // characters searches them by name. Both run 200 ms later and read
                        // searchKeyword at that time.
                        if (AppManager.getInstance().isAd()) {
                            if (StringUtil.isNumeric(searchKeyword)) {
                                showPhone = true;
                                mMultiSearchEdit.postDelayed(() -> {
                                    presenter.searchColleagues(searchKeyword);
                                }, 200);
                            }
                            if (isAllChinese(searchKeyword)) {
                                hideLoading();
                                mMultiSearchEdit.postDelayed(() -> {
                                    presenter.searchColleagues(searchKeyword);
                                }, 200);

                            }
                        } else {
                            // Without isAd there is no colleague search, so its entry row stays
                            // hidden.
                            mSearchColleagueLayout.setVisibility(View.GONE);
                        }
                        // 最多选中6个
                        searchAdapter.setMaxSelectCount(6);
                        mIvClean.setVisibility(View.VISIBLE);
                    } else {
                        // Emptied text restores the recent-session list and hides search-only
                        // views.
                        searchAdapter.clearResults();
                        searchAdapter.setKeyword("");
                        mMultiSearchResultRv.setVisibility(View.GONE);
                        mTopHeaderLayout.setVisibility(View.GONE);
                        mSearchColleagueLayout.setVisibility(View.GONE);
                        mChooseMemberRc.setVisibility(View.VISIBLE);
                        mIvClean.setVisibility(View.GONE);
                    }
                }
            });
        }, 1000);

        mMultiSearchEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Handles only the keyboard's search action; returning false for other actions leaves
            // them to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWord = v.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {
                    // Results are cleared right here, so the first callback must not clear again
                    // and drop rows that other callbacks have already added.
                    resultsNeedClear = false;
                    submittedSearch = true;
                    showPhone = false;
                    searchAdapter.clearResults();
                    searchKeyTv.setText(keyWord);
                    // With isAd, a submitted search queries colleagues at once, whatever the
                    // keyword looks like, and shows the colleague entry row.
                    if (AppManager.getInstance().isAd()) {
                        presenter.search(keyWord);
                        if (StringUtil.isNumeric(keyWord)) {
                            showPhone = true;
                        }
                        presenter.searchColleagues(keyWord);
                        mSearchColleagueLayout.setVisibility(View.VISIBLE);
                    } else {
                        presenter.search(keyWord);
                        mSearchColleagueLayout.setVisibility(View.GONE);
                    }
                    searchAdapter.setKeyword(keyWord);

                    // 最大可选
                    chooseMemberAdapter.setMaxCount(6);
                }
                return true;
            }
            return false;
        });
        // 刷新根据关键字展示的界面
        updateSearchLayout();
        // 最大可选
        chooseMemberAdapter.setMaxCount(6);

    }

    // 刷新header 内容还有点击可展开折叠内容
    private void updateHeader(int currentFirstPosition) {
        // The header label and expand toggle follow the type of the first visible row; any type
        // other than User or Room is treated as the colleague block.
        mTopHeaderLayout.setVisibility(View.VISIBLE);
        SearchItem item = searchAdapter.getItem(currentFirstPosition);
        if ( item.type == User.class) {
            mHeaderNameTv.setText("联系人");
        } else if ( item.type == Room.class) {
            mHeaderNameTv.setText("群组");
        } else if (item.type == Colleague.class) {
            mHeaderNameTv.setText("我的同仁");
        }
        ForwardSearchBlock block;
        if (item.type == User.class) {
            block = searchAdapter.getUserBlock();
        } else if (item.type == Room.class) {
            block = searchAdapter.getRoomBlock();
        } else {
            block = searchAdapter.getColleagueBlock();
        }
        // 联系人的头部超过一定的数量才显示
        if (block.getDataCount() > 3) {
            mShowMoreTv.setVisibility(View.VISIBLE);
            mShowMoreTv.setText(getString(block.isExpanded() ? R.string.pull_up : R.string.view_more));
        } else {
            mShowMoreTv.setVisibility(View.GONE);

        }
        // Rebound on every header refresh, so the listener captures the current row's item and
        // position.
        mShowMoreTv.setOnClickListener(v -> {
            // Blocks sit in the order users, rooms, colleagues, so the target block's last index
            // is the sum of the totals up to it minus one: user total 4 and room total 5 give 8
            // for the room block.
            int insertPosition = -1;
            ForwardSearchBlock targetBlock = null;
            if ( item.type == User.class) {
                insertPosition = searchAdapter.getUserBlock().getTotalCount() - 1;
                targetBlock = searchAdapter.getUserBlock();
            } else if ( item.type == Room.class) {
                insertPosition = searchAdapter.getUserBlock().getTotalCount() + searchAdapter.getRoomBlock().getTotalCount() - 1;
                targetBlock = searchAdapter.getRoomBlock();

            } else if ( item.type == Colleague.class) {
                insertPosition = searchAdapter.getUserBlock().getTotalCount() + searchAdapter.getRoomBlock().getTotalCount() + searchAdapter.getColleagueBlock().getTotalCount() - 1;
                targetBlock = searchAdapter.getColleagueBlock();
            }
            // An empty block leaves insertPosition negative, and then the click does nothing.
            if (targetBlock == null || insertPosition < 0) {
                return;
            }
            if (targetBlock.isExpanded()) {
                // Removal starts at insertPosition minus the count collapse returns:
                // insertPosition 8 and 3 returned remove rows 5 to 7 and rebind row 5.
                int countBefore = targetBlock.collapse();
                mShowMoreTv.setText(getString(R.string.view_more));
                searchAdapter.notifyItemRangeRemoved(insertPosition - countBefore, countBefore);
                searchAdapter.notifyItemChanged(insertPosition - countBefore);
                EventBus.getDefault().post(new EnableFreshEvent(true));
            } else {
                // Expanding the colleague block also opens the load-more check in the scroll
                // listener.
                int countAfter = targetBlock.expand();
                mShowMoreTv.setText(getString(R.string.pull_up));
                if (item.type == Colleague.class) {
                    searchAdapter.setColleagueExpanded(true);
                }
                searchAdapter.notifyItemRangeInserted(insertPosition, countAfter);
                searchAdapter.notifyItemChanged(currentFirstPosition);
                EventBus.getDefault().post(new EnableFreshEvent(false));
            }

        });
    }


    @Override
    public void hideLoading() {
        showLoading();
    }



    /**
     * True only when there are at least two characters and StringUtil counts every one as Chinese:
     * one Chinese character, or two with a Latin letter, returns false, and so does an empty
     * string.
     */
    private boolean isAllChinese(String name) {
        char[] chars = name.toCharArray();
        int chineseCount = 0;
        for (int i = 0; i < chars.length; i++) {
            if (StringUtil.isChinese(chars[i])) {
                chineseCount++;
            }
        }
        if (chineseCount == chars.length && chars.length >= 2) {
            return true;
        }
        return false;
    }

    /**
     * The size values below are measured once, on the first updateSearchLayout call, and then
     * cached.
     */
    private boolean dimensionsReady = false;
    /**
     * Width kept for the search box once the strip reaches its cap: 90 dp.
     */
    private int reservedSearchWidth;
    /**
     * Width taken by one chosen session in the strip: 52 dp.
     */
    private int itemWidth;
    private int edgeMargin;
    private int availableWidth;
    /**
     * Widest the strip may grow: screen width minus the 20 dp margin minus the reserved search
     * width.
     */
    private int maxResultWidth;


    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * Maps the message's attachment category to a type: ACTION 4, LIGHT_APP 7, ACTION_DDPN_CARD 9,
     * ACTION_DDPN_IMGTXT 10, ORDER_CONF_DETAIL 5, BUSINESS_CARD 6; no attachment or any other
     * category gives 1. The message must be non-null, and resultPending is left unchanged.
     */
    public static void startWithMessage(Context context, Message message) {
        Intent intent = new Intent(context, ForwardChooseMemberActivity.class);
        intent.putExtra("forward_message", Parcels.wrap(message));
        int type = 1;
        MessageUserData messageUserData = message.getMessageUserData();
        if (messageUserData != null && messageUserData.getAttachment() != null) {
            if (messageUserData.getAttachment().type == Attachment.Category.ACTION) {
                type = 4;
            } else if (messageUserData.getAttachment().type == Attachment.Category.LIGHT_APP) {
                type = 7;
            } else if (messageUserData.getAttachment().type == Attachment.Category.ACTION_DDPN_CARD) {
                type = 9;
            } else if (messageUserData.getAttachment().type == Attachment.Category.ACTION_DDPN_IMGTXT) {
                type = 10;
            } else if (messageUserData.getAttachment().type == Attachment.Category.ORDER_CONF_DETAIL) {
                type = 5;
            } else if (messageUserData.getAttachment().type == Attachment.Category.BUSINESS_CARD) {
                type = 6;
            }

        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Uses the same category mapping as startWithMessage, but returns the intent so the caller can
     * start it for a result, and raises resultPending so closing reports RESULT_CANCELED.
     */
    public static Intent createMessageIntent(Context context, Message message) {
        Intent intent = new Intent(context, ForwardChooseMemberActivity.class);
        intent.putExtra("forward_message", Parcels.wrap(message));
        MessageUserData messageUserData = message.getMessageUserData();
        if (messageUserData != null && messageUserData.getAttachment() != null) {
            if (messageUserData.getAttachment().type == Attachment.Category.ACTION) {
                intent.putExtra("type", 4);
            } else if (messageUserData.getAttachment().type == Attachment.Category.LIGHT_APP) {
                intent.putExtra("type", 7);
            } else if (messageUserData.getAttachment().type == Attachment.Category.ACTION_DDPN_CARD) {
                intent.putExtra("type", 9);
            } else if (messageUserData.getAttachment().type == Attachment.Category.ACTION_DDPN_IMGTXT) {
                intent.putExtra("type", 10);
            } else if (messageUserData.getAttachment().type == Attachment.Category.ORDER_CONF_DETAIL) {
                intent.putExtra("type", 5);
            } else if (messageUserData.getAttachment().type == Attachment.Category.BUSINESS_CARD) {
                intent.putExtra("type", 6);
            } else {
                intent.putExtra("type", 1);
            }

        } else {
            intent.putExtra("type", 1);
        }
        resultPending = true;
        return intent;
    }

    /**
     * Passes only the path string with type 3; the file must be non-null because getPath is called
     * on it.
     */
    public static void startWithFile(Context context, File file) {
        Intent intent = new Intent(context, ForwardChooseMemberActivity.class);
        intent.putExtra("forward_file", file.getPath());
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    /**
     * Parcels wrap the model with type 2; initContent unwraps it into forwardFileModel.
     */
    public static void startWithFileModel(Context context, FileModel model) {
        Intent intent = new Intent(context, ForwardChooseMemberActivity.class);
        intent.putExtra("forward_file_model", Parcels.wrap(model));
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    @Override
    public void onSessionSelected(Session session) {
        forwardToSession(session);
    }

    @Override
    public void onSessionAdded(Session session) {
        // Appends to the strip and scrolls to it so the newest pick is visible, sets the commit
        // label with the count, then syncs the main list and the strip width.
        selectedMemberAdapter.addSession(session);
        mResultRc.scrollToPosition(selectedMemberAdapter.getItemCount() - 1);
        mResultRc.setVisibility(View.VISIBLE);
        mCommit.setText("确定" + "(" + selectedMemberAdapter.getItemCount() + ")");
        refreshPickedLists();
        updateSearchLayout();
    }

    @Override
    public void onSessionRemoved(Session session) {
        selectedMemberAdapter.removeSession(session);
        mResultRc.scrollToPosition(selectedMemberAdapter.getItemCount() - 1);
        // Once the strip is empty it is hidden and the commit label loses its count.
        if (selectedMemberAdapter.getItemCount() > 0) {
            mResultRc.setVisibility(View.VISIBLE);
            mCommit.setText(getString(R.string.sure) + "(" + selectedMemberAdapter.getItemCount() + ")");
        } else {
            mResultRc.setVisibility(View.GONE);
            mCommit.setText(getString(R.string.sure));
        }
        refreshPickedLists();
        updateSearchLayout();
    }

    @Override
    public void onGroupHeaderClicked() {
        // Blocks the group picker once six sessions are already chosen. The current room selection
        // is saved in pickedRooms first so the result can be merged with it; the literal 1 equals
        // teamRequestCode.
        if (selectedMemberAdapter.getItemCount() >= 6) {
            ToastUtil.showShort(this, String.format(getString(R.string.max_person), "6"));
            return;
        }
        pickedRooms = chooseMemberAdapter.getSelectedRooms();
        TeamDiscussionActivity.start(this, 1);
    }

    @Override
    public void onContactHeaderClicked() {
        // The contact picker returns the full user selection, so users already in the strip are
        // added back to the free slots: six slots, five chosen, two of them users, gives 6 - 5 + 2
        // = 3.
        List<User> selectUsers = chooseMemberAdapter.getSelectedUsers();
        //chooseAdapter的已选人员+可以额外选择的人数
        int num = 6 - selectedMemberAdapter.getItemCount() + selectUsers.size();
        if (num <= 0) {
            ToastUtil.showShort(this, String.format(getString(R.string.max_person), "6"));
            return;
        }
        // The multi-pick flag is the opposite of isSingleSelect, so the contact picker follows the
        // current mode.
        FrequentContactSelectActivity.launch(this, selectUsers, false, !isSingleSelect, num, frequentRequestCode);
    }

    @Override
    public void onColleagueHeaderClicked() {
        List<User> users = chooseMemberAdapter.getSelectedUsers();
        // 已经选中的个数
        int hasSelected = users.size();
        // chooseAdapter的已选个数+可以额外选择的个数
        int canSelect = 6 - selectedMemberAdapter.getItemCount() + hasSelected;
        if (canSelect <= 0) {
            ToastUtil.showShort(this, String.format(getString(R.string.max_person), "6"));
            return;
        }
        ColleagueNewPickActivity.startForResult(this, ColleagueArgs.newBuilder()
                .hasSelectUsers(UserAndColleagueUtils.toColleagues(users))
                .limitCount(canSelect)
                .createCurrentPage(false)
                .build(),
                colleagueRequestCode);
    }

    @Override
    public void showSessions(List<Session> sessions) {
        List<Session> sessionTemp = new ArrayList<>();
        for (Session session : sessions) {
            if (!(IMHelper.isTalkAiSession(session)
                    || IMHelper.isNumberPlatformSession(session)
                    || IMHelper.isFormBotSession(session)
                    || IMHelper.isMeetBotSession(session)
                    || IMHelper.isDocumentModuleSession(session)
                    || IMHelper.isInspectModuleSession(session)
                    || IMHelper.isLightAppModuleSession(session)
                    || IMHelper.isDoudouModuleSession(session)
                    || isAnnuarySession(session))) {
                sessionTemp.add(session);
            }
        }
        chooseMemberAdapter.setSessions(sessionTemp);
    }

    private boolean isAnnuarySession(Session session) {
        // Matches on the displayed session name only; a null session never matches.
        return session != null && getString(R.string.annuaryName).equals(session.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled sub-pickers change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == teamRequestCode) {
                Room room = TeamDiscussionActivity.parseRoom(data);
                Session s = SessionHelper.createSessionFromRoom(room);

                // Team-contact sessions go to the adapter's selected sessions and other rooms to
                // pickedRooms; each is added only when its id is not already there.
                if (IMHelper.isTeamContactSession(s)) {
                    int index = indexOfSession(s, chooseMemberAdapter.getSelectedSessions());
                    if (index == -1) {
                        chooseMemberAdapter.getSelectedSessions().add(s);
                    }
                } else {
                    if (!containsRoom(room, pickedRooms)) {
                        pickedRooms.add(room);
                    }
                }

                // 用户，群，联系人的选项->session
                List<Session> tempRooms = new ArrayList<>();

                allRooms.clear();
                allRooms.addAll(pickedRooms);
                allRooms.addAll(chooseMemberAdapter.getSelectedTeams());

                // Picked rooms and the adapter's selected teams both become room sessions and head
                // the merged list.
                tempRooms = toRoomSessions(allRooms);

                List<Session> tempUsers = toUserSessions(chooseMemberAdapter.getSelectedUsers());
                selectedSessions.clear();
                // 群
                selectedSessions.addAll(tempRooms);
                // 联系人
                selectedSessions.addAll(tempUsers);
                // 加上群联系人
                selectedSessions.addAll(chooseMemberAdapter.getSelectedSessions());
                // 单选-> 直接转发
                if (isSingleSelect) {
                    // Single-select forwards at once: one target opens the single forward, more
                    // than one uses the list form, which shows a toast instead of a dialog when
                    // the list is empty.
                    if (selectedSessions.size() == 1) {
                        forwardToSession(selectedSessions.get(0));
                    } else {
                        forwardToSessions(selectedSessions);
                    }
                    // 清空数据
                    allRooms.clear();
                    pickedRooms.clear();
                    chooseMemberAdapter.getSelectedSessions().clear();
                    tempUsers.clear();
                    selectedSessions.clear();
                } else {
                    // Multi-select keeps the merged list, showing it in the strip and its size on
                    // the commit label.
                    mResultRc.setVisibility(View.VISIBLE);
                    updateCommitButton(selectedSessions);
                }
                chooseMemberAdapter.setSelectedRooms(pickedRooms);
                // 选中的展示
                selectedMemberAdapter.setSessions(selectedSessions);
                chooseMemberAdapter.notifyDataSetChanged();
                updateSearchLayout();
            } else if (requestCode == frequentRequestCode) {
                // The picker's user list replaces any earlier users, while rooms, teams and team
                // contacts come from the main list adapter.
                List<User> members = FrequentContactSelectActivity.getSelectedMembers(data);
                selectedSessions.clear();
                List<Session> rooms = toRoomSessions(chooseMemberAdapter.getSelectedRooms());
                List<Session> teams = toRoomSessions(chooseMemberAdapter.getSelectedTeams());
                List<Session> tempUsers = toUserSessions(members);
                selectedSessions.clear();
                // 群
                selectedSessions.addAll(rooms);
                selectedSessions.addAll(teams);
                // 联系人
                selectedSessions.addAll(tempUsers);
                selectedSessions.addAll(chooseMemberAdapter.getSelectedSessions());

                if (isSingleSelect) {
                    if (selectedSessions.size() == 1) {
                        forwardToSession(selectedSessions.get(0));
                    } else {
                        forwardToSessions(selectedSessions);
                    }
                    // In single mode the forwarded users are cleared, so the adapter receives an
                    // empty user selection below.
                    members.clear();
                    selectedSessions.clear();
                } else {
                    mResultRc.setVisibility(View.VISIBLE);
                    updateCommitButton(selectedSessions);
                }
                // 联系人
                chooseMemberAdapter.setSelectedUsers(members);
                selectedMemberAdapter.setSessions(selectedSessions);
                chooseMemberAdapter.setSelectedUsers(members);
                updateSearchLayout();
            }else if (requestCode == colleagueRequestCode) {
                // Colleagues are converted to users, and these users replace the whole earlier
                // user selection.
                List<Colleague> colleagues = ColleaguesTreesPickActivity.getPickedMembers(data);
                pickedUsers.clear();
                List<User> tempUsers = UserAndColleagueUtils.toUsers(colleagues);
                // Holds the converted users passed to setSelectedUsers below; in single mode it is
                // emptied after forwarding.
                List<User> pickedUsers = new ArrayList<>();
                pickedUsers.addAll(tempUsers);

                selectedSessions.clear();
                List<Session> rooms = toRoomSessions(chooseMemberAdapter.getSelectedRooms());
                List<Session> teams = toRoomSessions(chooseMemberAdapter.getSelectedTeams());
                List<Session> userSession = toUserSessions(pickedUsers);
                selectedSessions.clear();
                // 群
                selectedSessions.addAll(rooms);
                selectedSessions.addAll(teams);
                // 同仁
                selectedSessions.addAll(userSession);
                selectedSessions.addAll(chooseMemberAdapter.getSelectedSessions());
                if (isSingleSelect) {
                    if (selectedSessions.size() == 1) {
                        forwardToSession(selectedSessions.get(0));
                    } else {
                        forwardToSessions(selectedSessions);
                    }
                    selectedSessions.clear();
                    pickedUsers.clear();
                } else {
                    updateCommitButton(selectedSessions);
                }
                // 同仁
                chooseMemberAdapter.setSelectedUsers(pickedUsers);
                selectedMemberAdapter.setSessions(selectedSessions);
                updateSearchLayout();
            }

        }
    }

    /**
     * One session per user in input order; an empty list gives an empty result.
     */
    private List<Session> toUserSessions(List<User> pickedUsers) {
        List<Session> userSession = new ArrayList<>();
        for (User user : pickedUsers) {
            Session s = SessionHelper.createSessionFromUser(user);
            userSession.add(s);
        }
        return userSession;
    }

    /**
     * One session per room in input order; an empty list gives an empty result.
     */
    private List<Session> toRoomSessions(List<Room> pickedRooms) {
        List<Session> rooms = new ArrayList<>();
        for (Room room : pickedRooms) {
            Session s = SessionHelper.createSessionFromRoom(room);
            rooms.add(s);
        }
        return rooms;
    }

    /**
     * Compares ids with TextUtils.equals, so two rooms whose ids are both null count as a match.
     */
    private boolean containsRoom(Room room, List<Room> rooms) {
        for (Room r : rooms) {
            if (TextUtils.equals(room.getId(), r.getId())) {
                return true;
            }
        }
        return false;
    }


    private void forwardToSessions(List<Session> sessions) {
        // A null or empty target list shows a toast and opens no dialog.
        if (sessions == null || sessions.size() == 0) {
            Toast.makeText(this, getString(R.string.need_forward_person), Toast.LENGTH_SHORT).show();
            return;
        }
        if (forwardDialog == null) {
            forwardDialog = new ForwardDialog(this);
        }
        // Every payload field is passed; the one that is set, together with forwardType, tells the
        // dialog what to send.
        forwardDialog.setForwardData(sessions, forwardMessage, forwardFileModel, forwardFile, forwardType, null);
        forwardDialog.show();
    }

    private void forwardToSession(Session session) {
        // Unlike forwardToSessions there is no empty check; the one session is always wrapped in a
        // list and sent.
        if (forwardDialog == null) {
            forwardDialog = new ForwardDialog(this);
        }
        List<Session> sessions = new ArrayList<>();
        sessions.add(session);
        forwardDialog.setForwardData(sessions, forwardMessage, forwardFileModel, forwardFile, forwardType, null);
        forwardDialog.show();
    }

    private void updateCommitButton(List<Session> sessions) {
        // Three sessions give the sure label followed by "(3)"; zero hides the strip and shows the
        // bare label.
        if (sessions.size() > 0) {
            mResultRc.setVisibility(View.VISIBLE);
            mCommit.setText(getString(R.string.sure) + "(" + sessions.size() + ")");
        } else {
            mResultRc.setVisibility(View.GONE);
            mCommit.setText(getString(R.string.sure));
        }
    }

    @Override
    public void onItemClick(Session session, int position) {
        if (mMultiSearchResultRv.getVisibility() == View.VISIBLE) {
            if (IMHelper.isGroupId(session.getSessionId())) {
                searchAdapter.selectedRoomIds.remove(session.getRoom().getId());
            } else if (IMHelper.isSingleChatSession(session)) {
                searchAdapter.selectedUserIds.remove(session.getUser().getAccount());
            }

            searchAdapter.notifyDataSetChanged();
            chooseMemberAdapter.notifyDataSetChanged();
        } else {
            // Otherwise the main list flips the row's own selection state.
            chooseMemberAdapter.toggleSelection(session, position);
        }

        // The commit label and search width are recomputed from the strip in both branches.
        updateCommitButton(selectedMemberAdapter.getSessions());
        updateSearchLayout();

    }

    /**
     * Called by onSearchFinished when the search adapter has no rows; it takes no action.
     */
    public void onNoSearchResult() {
    }

    @Override
    public void showUsers(List<SearchItem<User>> users) {
        // The first answer to a typed search wipes rows from the previous search; later answers
        // append.
        if (resultsNeedClear) {
            resultsNeedClear = false;
            searchAdapter.clearResults();
        }
        mMultiSearchResultRv.setVisibility(View.VISIBLE);
        mTopHeaderLayout.setVisibility(View.GONE);
        mSearchColleagueLayout.setVisibility(View.VISIBLE);
        mChooseMemberRc.setVisibility(View.GONE);
        if (AppManager.getInstance().isAd()) {
            searchAdapter.setHasSearchKeywordRow(true);
        } else {
            searchAdapter.setHasSearchKeywordRow(false);
        }
        // Every result also goes into searchItems, which the next typed search clears.
        searchItems.addAll(users);
        searchAdapter.updateUsers(users);
        // Strip sessions are split into user accounts and room ids so that already chosen search
        // rows show as checked.
        List<Session> selectedSession = selectedMemberAdapter.getSessions();
        List<String> selectedUserIds = new ArrayList<>();
        List<String> selectedRoomIds = new ArrayList<>();
        if (selectedSession != null) {
            for (Session session : selectedSession) {
                if (IMHelper.isSingleChatSession(session)) {
                    selectedUserIds.add(session.getUser().getAccount());
                } else if (IMHelper.isGroupId(session.getSessionId())) {
                    selectedRoomIds.add(session.getRoom().getId());
                }
            }
        }
        searchAdapter.setSelectedIds(selectedRoomIds, selectedUserIds);
        searchAdapter.notifyDataSetChanged();
        // With no rows at all, the empty view shows the keyword in the no-result message.
        if (searchAdapter.getItemCount() == 0)  {
            mSearchNoResult.setText(String.format(getString(R.string.search_no_result), searchKeyword));
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showSearchHint(String suggestion) {

    }

    @Override
    public void showRooms(List<SearchItem<Room>> rooms) {
        // Same flow as showUsers, except that strip selections are not copied into the adapter and
        // the colleague row's visibility is left unchanged.
        mMultiSearchResultRv.setVisibility(View.VISIBLE);
        mTopHeaderLayout.setVisibility(View.GONE);
        mChooseMemberRc.setVisibility(View.GONE);
        if (resultsNeedClear) {
            resultsNeedClear = false;
            searchAdapter.clearResults();
        }
        searchItems.addAll(rooms);
        if (AppManager.getInstance().isAd()) {
            searchAdapter.setHasSearchKeywordRow(true);
        } else {
            searchAdapter.setHasSearchKeywordRow(false);
        }
        // 搜索群的列表
        searchAdapter.updateRooms(rooms);
        searchAdapter.notifyDataSetChanged();
        if (searchAdapter.getItemCount() == 0) {
            mSearchNoResult.setText(String.format(getString(R.string.search_no_result), searchKeyword));
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showColleagues(List<SearchItem<Colleague>> users, boolean searchNotResult) {
        if (resultsNeedClear) {
            resultsNeedClear = false;
            searchAdapter.clearResults();
        }
        // Ends the loading indicator raised before the colleague search.
        refresh();
        searchItems.addAll(users);
        // A page of 20 or more rows means another page may exist: 20 gives true, 19 false.
        hasMoreColleagues = users.size() >= 20;
        if (colleagueResults == null) {
            colleagueResults = new ArrayList<>();
        }
        // Colleague results always hide the search-keyword row.
        searchAdapter.setHasSearchKeywordRow(false);
        // searchNotResult marks a fresh colleague search. If it finds nothing while other rows
        // exist, a toast reports it and the old colleague rows stay; otherwise the list is
        // replaced. Other answers are next pages and are appended.
        if (searchNotResult) {
            if (ListUtil.isEmpty(users) && searchAdapter.getItemCount() != 0) {
                ToastUtil.showShort(this, String.format(getString(R.string.search_colleague_empty), searchKeyword));
            } else {
                // 刷新
                List<SearchItem<Colleague>> marked = markShowPhone(users);
                colleagueResults.clear();
                colleagueResults.addAll(marked);
                searchAdapter.updateColleagues(colleagueResults);
            }
        } else {
            colleagueResults.addAll(users);
            colleagueResults = markShowPhone(colleagueResults);
            searchAdapter.updateColleagues(colleagueResults);
        }
        if (searchAdapter.getItemCount() == 0) {
            mSearchNoResult.setText(String.format(getString(R.string.search_no_result), searchKeyword));
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the current showPhone to every colleague item in place and returns the same list.
     */
    private List<SearchItem<Colleague>> markShowPhone(List<SearchItem<Colleague>> results) {
        for (SearchItem<Colleague> item : results) {
            item.data.setShowPhone(showPhone);
        }
        return results;
    }

    @Override
    public void onSearchFinished() {
        if (resultsNeedClear) {
            resultsNeedClear = false;
            searchAdapter.clearResults();
        }
        if (searchAdapter.getItemCount() == 0)  {
            onNoSearchResult();
        }
        mMultiSearchResultRv.setVisibility(View.VISIBLE);
        mTopHeaderLayout.setVisibility(View.GONE);
        mChooseMemberRc.setVisibility(View.GONE);
        if (submittedSearch) {
            inputMethodManager.hideSoftInputFromWindow(mMultiSearchEdit.getWindowToken(), 0);
        }
    }

    @Subscribe
    public void finishActivity(ForwardEvent forwardEvent) {
        inputMethodManager.hideSoftInputFromWindow(mMultiSearchEdit.getWindowToken(), 0);
        if (forwardEvent.finish && forwardEvent.refresh) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, unlike the close button, which only does so when
        // resultPending is set.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every close path goes through finish, so resultPending cannot stay raised after this
        // screen ends.
        resultPending = false;
        super.finish();
    }

    // 搜索结果的内容显示界面和右侧选中之后的界面
    private void updateSearchLayout() {
        // Width is taken from the strip and given to the search box so the two share one row.
        ViewGroup.LayoutParams resultLayoutParams = mResultRc.getLayoutParams();
        ViewGroup.LayoutParams searchLayoutParams = mMultiSearchEdit.getLayoutParams();

        // Screen width and dp values are read once; later calls reuse them.
        if (!dimensionsReady) {
            reservedSearchWidth = DensityUtil.dp2px(this, 90);
            itemWidth = DensityUtil.dp2px(this, 52);
            edgeMargin = DensityUtil.dp2px(this, 20);
            availableWidth = DensityUtil.getScreenWidth(this) - edgeMargin;
            maxResultWidth = availableWidth - reservedSearchWidth;
            dimensionsReady = true;
        }

        //已选列表的宽度随选中数量增加，超过上限后滚动
        int width = selectedMemberAdapter.getItemCount() * itemWidth;
        if (width < 0) {
            width = 0;
        }
        //动态设置已选列表和搜索栏的宽度，避免两者重合
        resultLayoutParams.width = Math.min(width, maxResultWidth);
        // The search box gets what the strip leaves. At 1080 px and density 3: margin 60,
        // available 1020, reserved 270, cap 750, chip 156. Three chips take 468 and leave 552; six
        // want 936, are capped at 750, and leave 270.
        searchLayoutParams.width = availableWidth - resultLayoutParams.width;

        mMultiSearchEdit.setLayoutParams(searchLayoutParams);

        mResultRc.setLayoutParams(resultLayoutParams);
        // The search icon appears only while nothing is chosen.
        if (selectedMemberAdapter.getItemCount() > 0) {
            mMultiSearchEdit.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_left_search);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mMultiSearchEdit.setCompoundDrawables(drawable, null, null, null);
            mMultiSearchEdit.setCompoundDrawablePadding(DensityUtil.dp2px(this, 6));
        }
    }

    // 根据selectedMemberAdapter的数据更新chooseMemberAdapter中已选中的群、群联系人、联系人
    private void refreshPickedLists() {
        // Sorts strip sessions into four groups: team groups go to setSelectedRooms, plain groups
        // to setSelectedTeams, team-contact sessions to setSelectedSessions and single chats to
        // setSelectedUsers. A null strip list leaves the main list untouched.
        List<Room> pickedRooms = new ArrayList<>();
        List<Room> pickedPlainGroups = new ArrayList<>();
        List<Session> pickedTeams = new ArrayList<>();
        List<User> pickedUsers = new ArrayList<>();
        List<Session> sessions = selectedMemberAdapter.getSessions();
        if (sessions != null) {
            for (Session session : sessions) {
                if (IMHelper.isTeamGroupSession(session)) {
                    pickedRooms.add(session.getRoom());
                } else if (IMHelper.isTeamContactSession(session)) {
                    pickedTeams.add(session);
                } else if (IMHelper.isSingleChatSession(session)) {
                    pickedUsers.add(session.getUser());
                } else if (IMHelper.isPlainGroupSession(session)) {
                    pickedPlainGroups.add(session.getRoom());
                }
            }

            chooseMemberAdapter.setSelectedRooms(pickedRooms);
            chooseMemberAdapter.setSelectedTeams(pickedPlainGroups);
            chooseMemberAdapter.setSelectedSessions(pickedTeams);
            chooseMemberAdapter.setSelectedUsers(pickedUsers);
            chooseMemberAdapter.notifyDataSetChanged();
        }
    }

    private int indexOfSession(Session session, List<Session> sessions) {
        // Linear search by session id; returns -1 when no session matches, which onActivityResult
        // uses to skip duplicates.
        for (int index = 0; index < sessions.size(); index++) {
            if (TextUtils.equals(session.getSessionId(), sessions.get(index).getSessionId())) {
                return index;
            }
        }
        return -1;
    }

}
