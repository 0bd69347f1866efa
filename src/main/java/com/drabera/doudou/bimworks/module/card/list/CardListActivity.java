/*
 * Lists business cards in two tabs (own and shared), or in a single search tab, and lets the user
 * pick cards to share with other users or send into a chat session. onCreate reads the mode,
 * keyword and session from the intent, builds the presenter and asks it to load. The presenter
 * answers through the show callbacks, and tabs are added only after both lists have arrived (or
 * when search results arrive). The mode field drives the toolbar and the selection state of the
 * fragments, which read selectedCards and the card lists through the getters. Card change events
 * are applied to every cached list so each stays ordered by first character and creation time.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.feature.FeatureManager;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.Messenger;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.card.CardSearchActivity;
import com.drabera.doudou.bimworks.module.card.CardUtil;
import com.drabera.doudou.bimworks.module.card.chooseuser.CardChooseUserActivity;
import com.drabera.doudou.bimworks.module.card.data.BatchCardData;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.card.data.Share2UserData;
import com.drabera.doudou.bimworks.module.card.recognition.AddCardActivity;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class CardListActivity extends BaseActivity implements CardMainContract.View {

    @BindView(R.id.iv_toolbar_back)
    ImageView back;
    @BindView(R.id.data_container)
    RelativeLayout tabHostContainer;
    @BindView(R.id.tv_toolbar_title)
    TextView title;
    @BindView(R.id.tv_toolbar_left)
    TextView leftText;
    @BindView(R.id.contact_search)
    View searchView;
    @BindView(R.id.toolbar_divider)
    View divider;
    @BindView(R.id.tab_host)
    FragmentTabHost tabHost;
    @BindView(R.id.tv_toolbar_right)
    TextView rightText;
    @BindView(R.id.iv_toolbar_right)
    ImageView add;

    // 名片列表
    private List<CardData> mineCards = new ArrayList<>();
    /**
     * These lists are exposed through getters. Callbacks may replace them with the presenter's
     * lists or set them to null after a load error, so users must allow null; card events skip a
     * null list.
     */
    private List<CardData> sharedCards = new ArrayList<>();
    private List<CardData> searchCards = new ArrayList<>();
    /**
     * The same instance is handed to fragments via getSelectedCards and is cleared after a share
     * starts or when selection is cancelled, so keep the reference rather than reassigning it.
     */
    private List<CardData> selectedCards = new ArrayList<>();
    // 是否已经加载
    private boolean mineLoaded = false;
    /**
     * Tabs are built only when both flags are true. reloadCards resets both flags, and the error
     * callbacks leave them false.
     */
    private boolean sharedLoaded = false;


    // 0-浏览 1-多选分享 2-选择后发送到会话 3-搜索
    private int mode = 0;
    /**
     * Each title is also used as the tag of its tab. updateFragments finds the mine and shared
     * fragments by these same strings, so titles and tags must stay equal.
     */
    private String[] tabTitles;
    /**
     * Index i here pairs with tabTitles[i]; both tabs use the same fragment class.
     */
    private Class[] tabClasses = {CardListFragment.class, CardListFragment.class};
    private Class[] searchTabClasses = {CardListFragment.class};
    /**
     * Set in setupViews from the mode. Its length controls how many tabs are added, and it must
     * not exceed tabTitles.
     */
    private Class[] activeTabClasses;

    /**
     * Only filled when the screen is started through startWithSession. shareToUser and
     * forwardMessage depend on it in mode 2.
     */
    private Session session;

    private LayoutInflater inflater;

    private CardListFragment mineFragment;
    private CardListFragment sharedFragment;

    /**
     * Created in setupViews; its results come back through the CardMainContract.View methods of
     * this activity.
     */
    private CardMainContract.CardMainPresent presenter;
    /**
     * Null when the keyword extra holds no non-blank word; otherwise the space-separated words
     * passed to the search.
     */
    private List<String> keywords;

    /**
     * Opens in browse mode, because the mode extra defaults to 0 and no page extra is set.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CardListActivity.class);
        context.startActivity(intent);
    }

    /**
     * A page of 1 makes showTabsIfReady switch to the second (shared) tab once tabs exist; any
     * other value keeps the first tab.
     */
    public static void startWithPage(Context context, int page) {
        Intent intent = new Intent(context, CardListActivity.class);
        intent.putExtra("keyPage", page);
        context.startActivity(intent);
    }

    /**
     * With mode 3 this becomes a search for the words in keyWord; parseKeywords splits it on
     * spaces.
     */
    public static void startWithKeyword(Context context, int mode, String keyWord) {
        Intent intent = new Intent(context, CardListActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    /**
     * The session is wrapped with Parceler and unwrapped in setupViews.
     */
    public static void startWithSession(Context context, int mode, Session session) {
        Intent intent = new Intent(context, CardListActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("KEY_SESSION", Parcels.wrap(session));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        registerEventBus();
        setupViews();
        // loadData must follow setupViews, which sets the mode and the presenter that loadData
        // uses.
        loadData();
    }

    /**
     * The lists may be null after an error callback, so they are recreated before being cleared
     * and handed to the presenter to fill. Resetting the flags makes the tabs wait for both new
     * results.
     */
    public void reloadCards() {
        if (mineCards == null) {
            mineCards = new ArrayList<>();
        }
        if (sharedCards == null) {
            sharedCards = new ArrayList<>();
        }
        mineCards.clear();
        sharedCards.clear();
        mineLoaded = false;
        sharedLoaded = false;
        presenter.loadAll(25, mineCards, sharedCards);
    }

    private void setupViews() {
        String keyWord = getIntent().getStringExtra("keyWord");
        parseKeywords(keyWord);
        divider.setVisibility(View.GONE);
        mode = getIntent().getIntExtra("mode", 0);
        session = Parcels.unwrap(getIntent().getParcelableExtra("KEY_SESSION"));
        presenter = new CardMainPresenter(this);

        // 设置按钮功能
        back.setOnClickListener(v -> onBackPressed());
        add.setOnClickListener(v -> openAddCard());

        searchView.setOnClickListener(v -> CardSearchActivity.start(CardListActivity.this));

        tabTitles = new String[]{getString(R.string.card_tab_mine), getString(R.string.card_tab_shared)};
        String[] searchTitles = new String[]{getString(R.string.card_tab_search)};
        // Search mode shows one tab titled with the search string; every other mode shows the mine
        // and shared tabs.
        if (mode == 3) {
            activeTabClasses = searchTabClasses;
            tabTitles = searchTitles;
        } else {
            activeTabClasses = tabClasses;
        }
        // setup must run before any addTab call; the tabs themselves are added later, when data
        // arrives.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realcontent);
        tabHost.getTabWidget().setVisibility(View.GONE);
        // The first toolbar state is applied without animation.
        updateToolbar(false);
    }

    /**
     * Splits on single spaces and drops blank pieces. For example, "  foo  bar " gives [foo, bar],
     * while an empty or all-space keyword leaves keywords null rather than empty.
     */
    private void parseKeywords(String keyword) {
        keywords = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            String[] temps = keyword.split(" ");
            for (String temp : temps) {
                temp = temp.trim();
                if (!TextUtils.isEmpty(temp)) {
                    keywords.add(temp);
                }
            }
        }
        if (keywords.size() < 1)  {
            keywords = null;
        }
    }

    // 更新Toolbar
    private void updateToolbar(boolean animate) {
        // Each case sets its own click listeners, replacing those set by an earlier call, so
        // switching modes rebinds the left and right buttons.
        switch (mode) {
            case 0:
                leftText.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                title.setText(R.string.card);
                rightText.setText(R.string.card_add);
                // The add text is shown only when business card recognition is enabled by
                // FeatureManager.
                if (FeatureManager.getInstance().isBusinessCardRecognitionEnabled()) {
                    rightText.setVisibility(View.VISIBLE);
                } else {
                    rightText.setVisibility(View.GONE);
                }
                animateSearchView(true, animate);
                rightText.setOnClickListener(v -> openAddCard());
                updateFragments(false, animate);
                break;
            case 1:
                leftText.setText(R.string.card_cancel);
                leftText.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
                // With three selected cards the title is card_choose_number formatted with 3; with
                // none it is the plain selection prompt.
                if (selectedCards.size() <= 0) {
                    title.setText(getString(R.string.card_select));
                } else {
                    title.setText(getString(R.string.card_choose_number, selectedCards.size()));
                }
                rightText.setText(R.string.card_confirm);
                rightText.setVisibility(View.VISIBLE);
                animateSearchView(false, animate);
                // Cancel clears the selection and returns to browse mode, reusing the animate flag
                // this call received.
                leftText.setOnClickListener(v -> {
                    selectedCards.clear();
                    mode = 0;
                    updateToolbar(animate);
                });
                rightText.setOnClickListener(v -> {
                    shareSelectedCards(selectedCards);
                });
                updateFragments(true, animate);
                break;
            // Unlike mode 1, this case leaves the fragments and the search view's height alone. It
            // only hides the search view, and cancel leaves the screen.
            case 2:
                leftText.setText(R.string.card_cancel);
                leftText.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
                title.setText(getString(R.string.card_select));
                rightText.setText(R.string.card_confirm);
                rightText.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                leftText.setOnClickListener(v -> onBackPressed());
                rightText.setOnClickListener(v -> shareToUser());
                searchView.setVisibility(View.GONE);
                break;
            case 3:
                back.setVisibility(View.VISIBLE);
                title.setText(R.string.card_search_title);
                leftText.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Without animation, the height is set directly to 48dp or 0 together with the visibility.
     * With animation, a 200 ms linear height tween runs, and when hiding, the view becomes GONE
     * only at the end so the collapse stays visible. The layout params are cast to
     * LinearLayout.LayoutParams, so the search view must sit in a LinearLayout.
     */
    private void animateSearchView(boolean show, boolean animate) {
        if (!animate) {
            int height = 0;
            if (show) {
                height = CardUtil.dpToPx(this, 48);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            params.height = height;
            searchView.setLayoutParams(params);
            searchView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            ValueAnimator valueAnimator;
            if (show) {
                searchView.setVisibility(View.VISIBLE);
                searchView.setEnabled(true);
                valueAnimator = createHeightAnimator(searchView, 0, CardUtil.dpToPx(this, 48));
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.setDuration(200);
            } else {
                // Disabled at the start of hiding so it takes no taps while collapsing.
                searchView.setEnabled(false);
                valueAnimator = createHeightAnimator(searchView, CardUtil.dpToPx(this, 48), 0);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        searchView.setVisibility(View.GONE);
                    }
                });
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.setDuration(200);
            }
            valueAnimator.start();
        }

    }

    /**
     * On each frame, the animated int (in pixels) is written into the view's layout height. start
     * and end are pixel values, such as 0 and 48dp converted.
     */
    private ValueAnimator createHeightAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(valueAnimator -> {
            int value = (int) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            layoutParams.height = value;
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }

    /**
     * A single card is turned into a CardMessage; several cards become a BatchCardData plus the
     * ids of those with a non-empty cardId. For example, three cards of which one lacks a cardId
     * send two ids. A null conversion, or no ids, shows an incomplete-info toast and keeps the
     * selection. On success, the list passed in is cleared (it is selectedCards when called from
     * the toolbar) and the mode returns to browse before the user chooser opens.
     */
    private void shareSelectedCards(List<CardData> cards) {
        CardMessage cardMessage = null;
        BatchCardData batchCardData = null;
        if (cards != null && cards.size() >= 1) {
            if (cards.size() == 1) {
                cardMessage = CardUtil.toCardMessage(cards.get(0));
                if (cardMessage != null) {
                    mode = 0;
                    cards.clear();
                    // The toolbar is redrawn for browse mode 500 ms later, on the Handler of the
                    // calling thread.
                    new Handler().postDelayed(() -> updateToolbar(false), 500);
                    CardChooseUserActivity.startWithCard(this, cardMessage);
                } else {
                    dismissLoading();
                    ToastUtil.showShortRes(this, R.string.card_uinfo_incomplete);
                }
            } else {
                batchCardData = CardUtil.toBatchCardData(cards);
                List<String> cardIds = new ArrayList<>();
                for (CardData card : cards) {
                    if (!TextUtils.isEmpty(card.getCardId())) {
                        cardIds.add(card.getCardId());
                    }
                }
                if (batchCardData != null && cardIds.size() > 0) {
                    mode = 0;
                    cards.clear();
                    new Handler().postDelayed(() -> updateToolbar(false), 500);
                    CardChooseUserActivity.startWithBatchCards(this, batchCardData, cardIds);
                } else {
                    dismissLoading();
                    ToastUtil.showShortRes(this, R.string.card_uinfo_incomplete);
                }
            }
        } else {
            ToastUtil.showShortRes(this, R.string.card_choose_no_card);
        }
    }

    /**
     * Fragments are looked up by their tab tags and exist only once their tab has been added and
     * created, so either may be null and is then skipped. Mode 1 turns on selection in the
     * fragment, and mode 0 turns it off.
     */
    private void updateFragments(boolean showSelect, boolean animate) {
        mineFragment = (CardListFragment) getSupportFragmentManager().
                findFragmentByTag(getString(R.string.card_tab_mine));
        sharedFragment = (CardListFragment) getSupportFragmentManager().
                findFragmentByTag(getString(R.string.card_tab_shared));
        if (mineFragment != null) {
            if (showSelect) {
                mineFragment.setMode(1, animate);
            } else {
                mineFragment.setMode(0, animate);
            }
        }
        if (sharedFragment != null) {
            if (showSelect) {
                sharedFragment.setMode(1, animate);
            } else {
                sharedFragment.setMode(0, animate);
            }
        }
    }

    /**
     * Colours the current tab's name and shows its indicator, while the other tabs are dimmed.
     * Each tab view must come from createTabView so both child ids exist. It runs after tabs are
     * added and on every tab change.
     */
    private void updateTabIndicators() {
        TabWidget tabWidget = tabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getChildCount(); ++i) {
            View parent = tabWidget.getChildAt(i);
            TextView name = (TextView) parent.findViewById(R.id.tv_meet_name);
            View indicator = parent.findViewById(R.id.view_indicator);
            if (tabHost.getCurrentTab() == i) {
                name.setTextColor(getResources().getColor(R.color.color_meet_room_indicator));
                indicator.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(getResources().getColor(R.color.color_meet_room_indicator_false));
                indicator.setVisibility(View.GONE);
            }
        }
    }

    private View createTabView(String[] tabs, int index) {
        final View view = inflater.inflate(R.layout.card_data_tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_meet_name);
        tv.setText(tabs[index]);
        return view;
    }

    public void openAddCard() {
        AddCardActivity.start(this, 1);
    }

    /**
     * Modes 0 and 2 load both card lists. Mode 3 runs the search, filling searchCards while the
     * tab container stays hidden until results arrive. Mode 1 loads nothing here.
     */
    private void loadData() {
        if (mode == 0 || mode == 2) {
            showLoadingWithMessage(getString(R.string.card_querying));
            reloadCards();
        } else if (mode == 3) {
            showLoadingWithMessage(getString(R.string.card_searching));
            searchCards.clear();
            tabHostContainer.setVisibility(View.GONE);
            presenter.searchCards(keywords, 0, 25, searchCards);
        }
    }

    /**
     * Expects session to be set, as in mode 2. Group sessions skip the server share and send the
     * cards as a chat message. For a single user, own cards (TYPE_MINE) contribute getId and
     * others contribute getCardId, and onShareSuccess later sends the chat message too.
     */
    private void shareToUser() {
        if (IMHelper.isGroupId(session.getSessionId())) {
            forwardMessage();
        } else {
            List<String> cardIds = new ArrayList<>();
            List<String> userIds = new ArrayList<>();
            if (selectedCards != null && selectedCards.size() > 0) {
                for (CardData cardData : selectedCards) {
                    cardIds.add(cardData.getType() == CardData.TYPE_MINE ? cardData.getId() : cardData.getCardId());
                }
                if (session.getUser() != null) {
                    userIds.add(session.getUser().getAccount());
                    presenter.shareCards(new Share2UserData(cardIds, userIds, null));
                } else {
                    // With no user on the session there is no account to share to, so the user is
                    // offered a retry.
                    showResendDialog();
                }
            } else {
                ToastUtil.showShortRes(this, R.string.card_choose_no_card);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Retry runs shareToUser again, and cancel
     * closes the screen.
     */
    private void showResendDialog() {
        MaterialDialogUtil.createThemedDialogBuilder(this)
                .title(R.string.card_share_failed)
                .content(R.string.card_resend_content)
                .cancelable(false)
                .positiveText(R.string.card_resend_confirm)
                .negativeText(R.string.card_resend_cancel)
                .onNegative((dialog1, which) -> {
                    dialog1.dismiss();
                    finish();
                })
                .onPositive((dialog2, which) -> {
                    shareToUser();
                }).show();
    }

    // 转发消息
    public void forwardMessage() {
        if (session != null && selectedCards != null && selectedCards.size() > 0) {
            showLoadingWithMessage(getString(R.string.card_processing));
            if (selectedCards.size() == 1) {
                CardMessage cardMessage = CardUtil.toCardMessage(selectedCards.get(0));
                if (cardMessage != null) {
                    Messenger.getInstance().sendMessage(MessageBuilder.buildCardMessage(session, cardMessage));
                } else {
                    dismissLoading();
                    showResendDialog();
                    return;
                }
            } else {
                BatchCardData batchCardData = CardUtil.toBatchCardData(selectedCards);
                if (batchCardData != null) {
                    Messenger.getInstance().sendMessage(MessageBuilder.buildBatchCardMessage(session,
                            batchCardData));
                } else {
                    dismissLoading();
                    showResendDialog();
                    return;
                }
            }
            if (Connector.getInstance().isConnected()) {
                Toast.makeText(this, getString(R.string.forwarding_share_success), Toast.LENGTH_SHORT).show();
                dismissLoading();
                this.finish();
            } else {
                dismissLoading();
                showResendDialog();
            }
            return;
        }
        // Both checks below can fire: a missing session opens the retry dialog and an empty
        // selection also shows a toast.
        if (session == null) {
            showResendDialog();
        }
        if (selectedCards == null || selectedCards.size() < 1) {
            ToastUtil.showShortRes(this, R.string.card_choose_no_card);
        }
    }

    public void showTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void showMineCards(List<CardData> mines) {
        mineCards = mines;
        mineLoaded = true;
        showTabsIfReady();
    }

    @Override
    public void showMineError(String msg) {
        mineCards = null;
        mineLoaded = false;
        showNetworkError("");
    }

    @Override
    public void showSearchCards(List<CardData> searchCards) {
        this.searchCards = searchCards;
        tabHost.getTabWidget().setVisibility(View.GONE);
        for (int i = 0; i < activeTabClasses.length; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
                    .setIndicator(createTabView(tabTitles, i));
            Bundle bundle = new Bundle();
            tabHost.addTab(tabSpec, activeTabClasses[i], bundle);
        }
        updateTabIndicators();
        tabHost.setOnTabChangedListener(tabId -> {
            updateTabIndicators();
        });
        tabHostContainer.setVisibility(View.VISIBLE);
        dismissLoading();
    }

    @Override
    public void showSharedCards(List<CardData> shared) {
        sharedCards = shared;
        sharedLoaded = true;
        showTabsIfReady();
    }

    @Override
    public void showSharedError(String msg) {
        sharedCards = null;
        sharedLoaded = false;
        showNetworkError("");
    }

    /**
     * Called after each list arrives and does nothing until both have. A page extra of 1 then
     * selects the shared tab.
     */
    public void showTabsIfReady() {
        if (mineLoaded && sharedLoaded) {
            tabHost.getTabWidget().setVisibility(View.VISIBLE);
            for (int i = 0; i < activeTabClasses.length; i++) {
                TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
                        .setIndicator(createTabView(tabTitles, i));
                Bundle bundle = new Bundle();
                tabHost.addTab(tabSpec, activeTabClasses[i], bundle);
            }
            updateTabIndicators();
            tabHost.setOnTabChangedListener(tabId -> {
                updateTabIndicators();
            });
            int keypage = getIntent().getIntExtra("keyPage", 0);
            if (keypage == 1) {
                tabHost.setCurrentTab(1);
            }
            dismissLoading();
        }
    }

    @Override
    public void showNetworkError(String msg) {
        animateSearchView(false, false);
        dismissLoading();
        ToastUtil.showShort(this, getString(R.string.card_query_failed));
    }

    @Override
    public void showSearchError(String msg) {
        searchCards = null;
        ToastUtil.showShort(this, getString(R.string.card_query_failed));
        dismissLoading();
    }

    @Override
    public void onShareSuccess() {
        forwardMessage();
    }

    @Override
    public void onShareError(String msg) {
        dismissLoading();
        showResendDialog();
    }

    public List<CardData> getMineCards() {
        return mineCards;
    }

    public List<CardData> getSharedCards() {
        return sharedCards;
    }

    public List<CardData> getSelectedCards() {
        return selectedCards;
    }

    public List<CardData> getSearchCards() {
        return searchCards;
    }

    public void setMineCards(List<CardData> mineCards) {
        this.mineCards = mineCards;
    }

    public void setSharedCards(List<CardData> sharedCards) {
        this.sharedCards = sharedCards;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Mode changes made through this setter animate the toolbar and the fragments.
     */
    public void setMode(int mode) {
        this.mode = mode;
        updateToolbar(true);
    }

    public List<String> getKeywords() {
        return keywords;
    }

    @Override
    public void onBackPressed() {
        if (mode == 1) {
            mode = 0;
            updateToolbar(false);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onCardDataEvent(CardDataEvent event) {
        applyEvent(event, mineCards);
        if (event.type != 2) {
            applyEvent(event, sharedCards);
        }
        applyEvent(event, searchCards);
    }

    /**
     * An addition is inserted in sorted position. Otherwise the card is located with
     * CardUtil.indexOfCard, and a missing or out-of-range index ignores the event. An update
     * removes the card and reinserts it, so it moves if its first character or createdAt changed.
     * A deletion removes it, and other types change nothing.
     */
    private void applyEvent(CardDataEvent event, List<CardData> cards) {
        if (cards == null) {
            return;
        }
        if (event.type == 2) {
            insertSorted(cards, event.card);
            return;
        }
        int index = CardUtil.indexOfCard(event.card, cards);
        if (index < 0) {
            return;
        }
        if (index >= cards.size()) {
            return;
        }
        switch (event.type) {
            case 0:
                cards.remove(index);
                insertSorted(cards, event.card);
                break;
            case 1:
                cards.remove(index);
                break;
        }
    }

    /**
     * Expects the list to be ordered by getFirstChar, with newer createdAt first inside each
     * character group. The '#' branch treats the '#' group as the tail of the list.
     */
    private void insertSorted(List<CardData> cards, CardData card) {
        if (cards.size() < 1) {
            cards.add(card);
            return;
        }
        char firstChar = card.getFirstChar();
        // '#' cards are checked from the end of the list. The new card goes right after the first
        // one found with a later createdAt. If none is found before a non-'#' card or the start of
        // the list, it goes at the start of the '#' group.
        if (firstChar == '#') {
            // Example: inserting #(t=4) into [A(t=5), #(t=9), #(t=2)] checks #(t=2), then stops at
            // #(t=9) and adds at index 2, giving [A, #9, #4, #2].
            int i = cards.size() - 1;
            for (; i >= 0; i--) {
                if (cards.get(i).getFirstChar() != '#') {
                    break;
                }
                if (card.getCreatedAt() < cards.get(i).getCreatedAt()) {
                    cards.add(i + 1, card);
                    return;
                }
            }
            cards.add(i + 1, card);
            return;
        }
        for (int i = 0; i < cards.size(); i++) {
            if (firstChar > cards.get(i).getFirstChar()) {
                // A card whose first character is larger than every card's is appended.
                if (i == (cards.size() - 1)) {
                    cards.add(card);
                    return;
                }
                continue;
            }
            if (firstChar < cards.get(i).getFirstChar()) {
                cards.add(i, card);
                return;
            }
            // Inside the run of equal first characters, the card goes before the first one not
            // newer than it. For example, B(t=7) into [A5, B9, B3, D] lands at index 2, giving
            // [A5, B9, B7, B3, D].
            for (; i < cards.size(); i++) {
                if (cards.get(i).getFirstChar() != firstChar) {
                    break;
                }
                if (card.getCreatedAt() >= cards.get(i).getCreatedAt()) {
                    cards.add(i, card);
                    return;
                }
            }
            // If the whole run is newer, the card goes right after the run, at the index of the
            // next character's first card or at the end.
            cards.add(i, card);
            return;
        }
    }
}
