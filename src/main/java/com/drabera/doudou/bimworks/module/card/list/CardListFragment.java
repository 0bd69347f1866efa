/*
 * Shows one tab of business cards (mine, shared or search results, chosen by comparing the
 * fragment tag with string resources) in a RecyclerView with a letter side bar, pull-to-refresh
 * and an empty state. On each onResume the card lists come from the hosting CardListActivity.
 * After a refresh they come from CardListPresenter, and showCards writes refreshed mine and shared
 * lists back to the activity so the next onResume binds the same data. An integer mode read from
 * the activity decides whether item clicks open details (0 and 3) or update a selection title (1
 * and 2), and whether pull-to-refresh is allowed (0 only). Deleting goes through a confirm dialog,
 * a presenter call and onCardDeleted; invites go from the adapter to a phone-number picker and
 * then to the presenter.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.feature.FeatureManager;
import com.drabera.doudou.bimworks.module.card.AdaptiveSideBar;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.MobileInfo;
import com.drabera.doudou.bimworks.module.card.detail.CardDetailActivity;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.SideBar;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as the view for CardListPresenter and as the listener for adapter item clicks, adapter
 * invite requests and side bar letter touches, so all of those events arrive in this class.
 */
public class CardListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CardListContract.View, CardSectionAdapter.OnInviteListener, OnItemClickListener, SideBar.OnTouchingLetterChangedListener {


    @BindView(R.id.card_container)
    RecyclerView cardContainer;
    @BindView(R.id.tv_share)
    TextView share;
    @BindView(R.id.refresh_card_layout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_delete)
    TextView delete;
    @BindView(R.id.card_side_bar)
    AdaptiveSideBar sideBar;
    @BindView(R.id.data_container)
    RelativeLayout dataContainer;
    @BindView(R.id.tv_hint)
    TextView noResultHint;
    @BindView(R.id.record_null)
    LinearLayout dataNull;
    @BindView(R.id.tv_no_result)
    TextView noResult;
    @BindView(R.id.ll_function)
    LinearLayout function;
    @BindView(R.id.card_side_bar_tv)
    TextView sideBarTv;

    private CardListActivity activity;
    private CardListContract.CardListPresenter presenter;
    private CardSectionAdapter adapter; //recyclerview的adapter
    /**
     * Display mode copied from the activity in onResume: 0 is the preview mode with
     * pull-to-refresh, 1 and 2 show checkboxes and turn clicks into selection, and 3 shows search
     * results.
     */
    private int mode = 0;
    /**
     * Last list bound in onResume or received from the presenter; onCardDeleted rebuilds the side
     * bar letters from it.
     */
    private List<CardData> cards = new ArrayList<>();
    /**
     * List type sent to the presenter on refresh: 1 for the mine tab, 2 for the shared tab;
     * onResume leaves it unchanged for the search tab.
     */
    private int tabType;
    /**
     * Search keywords; null until setLetters runs in mode 3. While it is non-null, the empty state
     * shows the no-result text and long presses open no menu.
     */
    private List<String> letters; //搜索的关键字


    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_list;
    }

    @Override
    public void onItemLongClick(Object item, int position) {
        handleItemLongPress((CardData) item, position);
    }

    @Override
    public void onItemClick(Object item, int position) {
        handleItemClick((CardData) item, position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, null);
        // The cast requires the host to be CardListActivity, which supplies mode, card lists,
        // keywords and selection for the rest of this class.
        activity = (CardListActivity) getActivity();
        // The presenter is created before onResume, whose refresh listener and dialogs rely on it.
        presenter = new CardListPresenter(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment tag serves as the tab title and selects which of the activity's lists is
        // shown.
        String title = getTag();
        //布局和数据刷新
        mode = activity.getMode();
        swipeRefresh.setOnRefreshListener(this);
        if (mode == 0) {
            swipeRefresh.setEnabled(true);
        } else {
            swipeRefresh.setEnabled(false);
        }
        // Tags are matched against localized titles: mine sets tabType 1 and shared sets 2. If the
        // tag matches none, bindCards is skipped, and the next line then depends on an adapter
        // created by an earlier bind.
        if (TextUtils.equals(title, activity.getString(R.string.card_tab_mine))) {
            bindCards(activity.getMineCards());
            tabType = 1;
        } else if (TextUtils.equals(title, activity.getString(R.string.card_tab_shared))) {
            bindCards(activity.getSharedCards());
            tabType = 2;
        } else if (TextUtils.equals(title, activity.getString(R.string.card_tab_search))) {
            bindCards(activity.getSearchCards());
        }
        // Restores checkbox state from the activity's selection after the cards are rebound.
        adapter.setCheckedCards(activity.getSelectedCards()); //设置选中的cards
    }

    /**
     * Creates and wires the adapter, layout manager and side bar on the first call only; every
     * call then refreshes side bar letters, search keywords in mode 3, and the data or empty
     * state, and reapplies the mode without animation.
     */
    private void bindCards(List<CardData> cards) {
        if (adapter == null) {
            swipeRefresh.setRefreshing(true);
            adapter = new CardSectionAdapter();
            adapter.setInviteListener(this);
            adapter.setItemClickListener(this);
            final LinearLayoutManager cardLayoutManager = new LinearLayoutManager(getActivity());
            cardContainer.setLayoutManager(cardLayoutManager);
            cardContainer.setAdapter(adapter);
            sideBar.setOnTouchingLetterChangedListener(this);
            sideBar.setTextView(sideBarTv);
            swipeRefresh.setRefreshing(false);
        }
        //获取首字母列表
        sideBar.setLetters(getFirstLetters(cards));
        if (mode == 3) setLetters(activity.getKeywords());//进入搜索结果展示 ,说明进入搜索模式
        //设置数据
        this.cards = cards;
        // For a null or empty list only the empty state is shown; adapter.setCards is not called
        // on this path.
        if (this.cards == null || this.cards.size() < 1) {
            setContentVisible(false);
        } else {
            adapter.setCards(this.cards);
            setContentVisible(true);
        }
        //设置模式
        setMode(mode, false);
    }

    /**
     * 获取cards首字母列表
     */
    private List<String> getFirstLetters(List<CardData> cards) {
        // Keeps each card's first char only on its first appearance, in list order, using the set
        // to skip repeats. For example, cards starting A, A, B, A, C give [A, B, C]. Null or empty
        // input gives an empty list.
        List<String> letters = new ArrayList<>();
        if (cards == null || cards.size() < 1) return letters;
        Set<Character> keys = new HashSet<>();
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            Character tempChar = cards.get(i).getFirstChar();
            if (!keys.contains(tempChar)) {
                letters.add(tempChar.toString());
                keys.add(tempChar);
            }
        }
        return letters;
    }


    /**
     * Stores the mode and pushes it to the adapter and the refresh layout. Only the focus call
     * checks for a null adapter; setAdapterFlags dereferences it, so the adapter must already
     * exist.
     */
    public void setMode(int mode, boolean animateItemChanges) {
        this.mode = mode;
        // The mode value itself is passed to the adapter as the focus position.
        if (adapter != null) adapter.setFocusPosition(mode);
        if (this.mode == 2 || this.mode == 1) {
            // item点击事件要处理
            // 复选框要显示
            setAdapterFlags(true, animateItemChanges);
        } else {
            // item点击事件不需要处理
            // 复选框不显示
            setAdapterFlags(false, animateItemChanges);
        }
        if (mode != 0) {// 在非预览模式时关闭下拉刷新
            swipeRefresh.setEnabled(false);
        } else {
            swipeRefresh.setEnabled(true);
        }
    }

    /**
     * Needs the adapter, so it may run only after bindCards has created it.
     */
    private void setLetters(List<String> letters) {
        this.letters = letters;
        adapter.setSearchKeywords(letters);
    }

    private void setAdapterFlags(boolean editMode, boolean animating) {
        adapter.setAnimating(animating);
        adapter.setEditMode(editMode);
    }

    private void loadCards() {
        // Page index 0 makes the presenter request page 1 first, with 25 cards per page and a
        // fresh list that gathers every page. The result arrives through showCards or
        // showLoadError.
        presenter.loadCards(tabType, 0, 25, new ArrayList<CardData>());
    }


    private void setContentVisible(boolean visible) {
        if (visible) {
            dataNull.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
            cardContainer.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        } else {
            // When search keywords are present the empty state shows the no-result text. Otherwise
            // the hint text depends on whether FeatureManager enables card recognition.
            if (letters != null && letters.size() >= 1) {
                dataNull.setVisibility(View.VISIBLE);
                noResultHint.setVisibility(View.GONE);
                noResult.setVisibility(View.VISIBLE);
            } else {
                dataNull.setVisibility(View.VISIBLE);
                if (FeatureManager.getInstance().isBusinessCardRecognitionEnabled()) {
                    noResultHint.setText(R.string.card_query_no_item);
                } else {
                    noResultHint.setText(R.string.card_query_no_item_no_right);
                }
            }
            dataContainer.setVisibility(View.GONE);
            flContainer.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
            cardContainer.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }
    }


    /**
     * Lists the given mobile numbers as dialog items; picking one sends the number at that index
     * to presenter.shareCards. An empty list shows a toast instead of a dialog.
     */
    public void showInviteDialog(List<MobileInfo> phnes) {
        int mobiles = phnes.size();
        if (mobiles > 0) {
            // Final so the item callback lambda can capture it and look up the chosen number by
            // index.
            final String[] items = new String[mobiles];
            for (int i = 0; i < mobiles; i++) {
                items[i] = phnes.get(i).getMobile();
            }
            MaterialDialog.Builder builder = MaterialDialogUtil.createThemedDialogBuilder(activity)

                    .cancelable(true)
                    .title(R.string.card_choose_one_number_to_invite)
                    .items(items)
                    .itemsGravity(GravityEnum.CENTER)
                    .itemsColor(Color.BLACK)
                    .itemsCallback((dialog, itemView, which, text) -> presenter.shareCards(activity, items[which]));
            builder.show();
        } else {
            ToastUtil.showShortRes(activity, R.string.card_lack_mobile_to_register);
        }
    }

    /**
     * Long-press menu whose indexes follow the array order. Item 0 asks to confirm deletion. Item
     * 1 adds the card to the adapter's checked cards and asks the activity for mode 1, so the
     * selection starts with this card.
     */
    public void showItemMenu(CardData cardData, int position) {
        String[] items = new String[]{getString(R.string.card_dialog_delete),
                getString(R.string.card_dialog_share)};
        MaterialDialog.Builder alertDialog = new MaterialDialog.Builder(activity);
        alertDialog.items(items)
                .cancelable(true)
                .itemsCallback((dialog, itemView, which, text) -> {
                    if (which == 0) {
                        confirmDelete(cardData, position);
                    } else if (which == 1) {
                        adapter.getCheckedCards().add(cardData);
                        activity.setMode(1);
                    }
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    public void confirmDelete(final CardData currentData, final int adapterPosition) {
        MaterialDialog.Builder builder = MaterialDialogUtil.createThemedDialogBuilder(activity)
                .content(R.string.card_confirm_message)
                .positiveText(R.string.card_confirm)
                .negativeText(R.string.card_cancel)
                .cancelable(true)
                .onPositive((dialog1, which) -> {
                    // The loading shown here is hidden by onCardDeleted or showDeleteError when the
                    // request returns.
                    showLoadingWithMessage(getString(R.string.card_deleting));
                    // The adapter position travels through the presenter and comes back in
                    // onCardDeleted, which removes that row.
                    presenter.deleteCard(currentData.getId(), adapterPosition);
                })
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                });

        builder.build().show();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Refresh is ignored in edit mode or in search mode 3; the spinner is stopped at once so
        // it does not keep spinning.
        if (adapter.isEditMode() || mode == 3) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // Otherwise every page of this tab's type is fetched again from the first page.
        loadCards();
    }


    public void handleItemClick(CardData data, int position) {
        // Modes 1 and 2 count as edit mode. There, a click with a null item only refreshes the
        // activity title with the count of checked cards: for example, 3 checked cards give
        // card_choose_number formatted with 3, and none gives card_select.
        boolean isEditMode = (mode == 2 || mode == 1);
        if (data == null && isEditMode) {
            final int size = adapter.getCheckedCards().size();
            if (size <= 0) {
                activity.showTitle(getString(R.string.card_select));
            } else {
                activity.showTitle(getString(R.string.card_choose_number, size));
            }
        }
        // In modes 0 and 3 a non-null card opens its detail screen; in edit modes a card click
        // does nothing here.
        boolean isNormalMode = (mode == 0 || mode == 3);
        if (data != null && isNormalMode) {
            CardDetailActivity.startWithCardData(getActivity(), data);
        }
    }

    public void handleItemLongPress(CardData data, int position) {
        // The letters == null condition also keeps the menu closed while search results are shown.
        if (!adapter.isEditMode() && data != null &&(letters == null)) {// 列表非编辑状态下，长按弹出删除编辑菜单
            showItemMenu(data, position);
        }
    }


    /**
     * ======分割线=====
     * contract
     */
    @Override
    public void showCards(List<CardData> cards) {
        // Presenter callback, reached after all pages have been fetched and sorted.
        this.cards = cards;

        final String title = getTag();
        // Writes the refreshed list back to the activity for the mine and shared tabs so a later
        // onResume binds it; search results are not stored here.
        if (TextUtils.equals(title, activity.getString(R.string.card_tab_mine))) {
            activity.setMineCards(cards);

        } else if (TextUtils.equals(title, activity.getString(R.string.card_tab_shared))) {
            activity.setSharedCards(cards);
        }
        swipeRefresh.setRefreshing(false);
        dismissLoading();
        // The content is made visible before the adapter gets the list; a null or empty list shows
        // the empty state.
        if (cards != null && cards.size() > 0) {
            setContentVisible(true);
            adapter.setCards(cards);
            return;
        }
        setContentVisible(false);
    }

    @Override
    public void showLoadError(String error) {
        swipeRefresh.setRefreshing(false);
        dismissLoading();
        // The error text passed in is not shown; the toast always uses the fixed query-failed
        // string.
        ToastUtil.showShort(getContext(), getString(R.string.card_query_failed));
    }


    @Override
    public void onCardDeleted(int position) {
        dismissLoading();
        // Removes the row at the position captured in confirmDelete.
        adapter.removeCard(position);
        sideBar.setLetters(getFirstLetters(cards));  //更新side bar
        sideBar.invalidate();
        // When the last card is gone, the empty state replaces the list.
        if (adapter.getItemCount() == 0) setContentVisible(false);
    }

    @Override
    public void showDeleteError(String error) {
        dismissLoading();
        // As in showLoadError, the passed message is ignored in favour of a fixed string.
        ToastUtil.showShort(activity, getString(R.string.card_delete_failed));
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Without an adapter the position stays 0, so the list scrolls to the top.
        int position = 0;
        if (adapter != null) {
            // Only the first character of the touched label is looked up; the code treats -1 as no
            // card starting with it.
            position = adapter.findPositionForChar(letter.charAt(0));
        }
        if (position != -1) {
            cardContainer.scrollToPosition(position);//先把recyclerview滚动到目标位置
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) cardContainer.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(position, 0);//再把要滚动到的item滚动到最上面
            return;
        } else {
            // For an unmatched letter only a label containing # scrolls to the top; any other
            // unmatched letter leaves the list where it is.
            if (letter.contains("#")) {
                cardContainer.scrollToPosition(0);
            }
        }

    }


    @Override
    public void invite(List<MobileInfo> mobileInfoList) {
        // Adapter invite callback that goes straight to the number picker dialog.
        showInviteDialog(mobileInfoList);
    }

}
