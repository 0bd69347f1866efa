/*
 * Shows a list of cards, one row layout each, with a letter header above a row whenever its first
 * character differs from the previous card's. In edit mode each row shows a checkbox column, and
 * clicks add or remove cards in checkedCards, a list shared by reference with the caller. The
 * column slides open or shut only while the animating flag is set; setEditMode clears that flag
 * 200 ms later, so callers set it just before switching modes. Search keywords highlight the name,
 * title and company texts at bind time.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.card.CardUtil;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.CompanyInfo;
import com.drabera.doudou.bimworks.module.card.data.MobileInfo;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CardSectionAdapter extends RecyclerView.Adapter {

    /**
     * Headers appear wherever the first character changes from the previous card, so only adjacent
     * cards with the same character share one header.
     */
    private List<CardData> cards = new ArrayList<>();

    // 被选中的卡片
    private List<CardData> checkedCards = new ArrayList<>();

    /**
     * Decides whether rows show the checkbox column and whether a row click toggles selection or
     * goes to the item listener.
     */
    private boolean editMode = false;

    private OnItemClickListener<CardData> itemClickListener;

    private OnInviteListener inviteListener;

    /**
     * Passed unchanged to CardUtil.highlightKeywords; setting it does not rebind rows, so it takes
     * effect on the next bind.
     */
    private List<String> searchKeywords;

    private int focusPosition = 0;

    // 为 true 时切换编辑模式会以动画显示/隐藏复选框
    private boolean animating = false;


    CardSectionAdapter() {

    }


    /**
     * Keeps the caller's list itself, so toggles made here are visible to the caller and the
     * reverse; no rows are rebound.
     */
    void setCheckedCards(List<CardData> checkedCards) {
        this.checkedCards = checkedCards;
    }


    public void setCards(List<CardData> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }


    /**
     * Rows after the removed one are rebound because their headers depend on the card before them.
     * Example: 5 cards, remove 1 leaves 4, so rows 1 to 3 change; removing 4 leaves 4 and no range
     * is sent. An invalid position throws from List.remove.
     */
    public void removeCard(int position) {
        cards.remove(position);
        notifyItemRemoved(position);
        if (position <= cards.size() - 1) {
            notifyItemRangeChanged(position,cards.size() - position);
        }
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setItemClickListener(OnItemClickListener<CardData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    void setInviteListener(OnInviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    /**
     * Rebinding every row makes each one call animateCheckBox with the new mode. The flag is reset
     * after 200 ms, the animation length, so later binds from scrolling set widths directly. new
     * Handler() needs a thread with a Looper, so this must be called on one.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
        new Handler().postDelayed(() -> {
            animating = false;
        }, 200);
    }


    boolean isEditMode() {
        return editMode;
    }


    /**
     * Returns the live list, not a copy.
     */
    List<CardData> getCheckedCards() {
        return checkedCards;
    }


    public void setSearchKeywords(List<String> searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is a single view type, so every row inflates the same layout.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_main_title, parent, false);

        return new CardTitleHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CardTitleHolder titleHolder = (CardTitleHolder) holder;

        // Rows are recycled, so invite views, text sizes and texts are reset before this card's
        // data is filled in.
        titleHolder.invite.setVisibility(View.GONE);
        titleHolder.hasInvite.setVisibility(View.GONE);

        applyTextStyle(titleHolder.name, 190, 24);
        applyTextStyle(titleHolder.title, 190, 16);
        applyTextStyle(titleHolder.company, 190, 16);

        titleHolder.checked.setChecked(false);

        CardData data = cards.get(position);

        // Selection is decided by List.contains, so it follows CardData.equals.
        titleHolder.checked.setChecked(checkedCards.contains(data));

        updateCharacterTitle(position, titleHolder);

        // 加载名片图片
        ImageLoader.loadCardImage(data.getCardUrl(), titleHolder.card, data.getName());

        titleHolder.name.setText(CardUtil.highlightKeywords(titleHolder.name,
                data.getName()
                , searchKeywords));


        FrameLayout inviteContainer;

        // 填充公司信息
        if (data.getCompanyInfos() != null && data.getCompanyInfos().size() > 0) {
            CompanyInfo info = data.getCompanyInfos().get(0);
            if (info != null) {
                if (!TextUtils.isEmpty(info.getTitle())) {
                    titleHolder.title.setText(CardUtil.highlightKeywords(titleHolder.title,
                            info.getTitle()
                            , searchKeywords));
                }

                if (!TextUtils.isEmpty(info.getCompany())) {
                    titleHolder.company.setText(CardUtil.highlightKeywords(titleHolder.title,
                            info.getCompany(),
                            searchKeywords));
                }
            }
        }

        if(editMode) {

            animateCheckBox(titleHolder, true);
            inviteContainer = titleHolder.inviteContainer;

        } else {

            animateCheckBox(titleHolder, false);
            inviteContainer = titleHolder.inviteContainer;
        }

        // The invite container is hidden in both modes.
        inviteContainer.setVisibility(View.GONE);

        // Listeners are set again on every bind because a recycled row now shows a different card.
        bindItemClick(titleHolder, data);


        bindCheckClick(titleHolder, data);

        bindLongClick(titleHolder, data);

    }


    /**
     * When animating, the checkbox container's width runs linearly between 0 and 40 dp over 200
     * ms, and the row is disabled until the run ends. When hiding, the views become GONE only at
     * the end, so the shrink stays visible. Without animation, visibility and enabled state are
     * set at once.
     */
    private void animateCheckBox(CardTitleHolder holder, boolean show){
        if(animating) {
            ValueAnimator animator = null;
            if(show) {


                holder.cbContainer.setVisibility(View.VISIBLE);
                holder.checked.setVisibility(View.VISIBLE);
                holder.cbContainer.setEnabled(true);

                animator =  (createWidthAnimator(holder.cbContainer, 0, CardUtil.dpToPx(
                        holder.cbContainer.getContext(), 40)))
                        .setDuration(200);

                // 动画期间禁用条目
                ((ValueAnimator)animator).addListener(new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        holder.itemView.setEnabled(true);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        holder.itemView.setEnabled(false);
                    }
                });
                ((ValueAnimator)animator).setInterpolator(new LinearInterpolator());


            } else {

                // Disabled at once so the shrinking column takes no input during the animation.
                holder.cbContainer.setEnabled(false);

                animator =  (createWidthAnimator(holder.cbContainer, CardUtil.dpToPx(
                        holder.cbContainer.getContext(), 40), 0))
                        .setDuration(200);


                ((ValueAnimator)animator).addListener(new AnimatorListenerAdapter(){

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        holder.itemView.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        holder.itemView.setEnabled(true);
                        // 动画结束后隐藏复选框
                        holder.checked.setVisibility(View.GONE);
                        holder.cbContainer.setVisibility(View.GONE);
                    }
                });

                ((ValueAnimator)animator).setInterpolator(new LinearInterpolator());

            }


            animator.start();

        } else {
            ViewGroup.LayoutParams params = holder.cbContainer.getLayoutParams();
            // Showing without animation restores the full 40 dp width in case an earlier shrink
            // left it at 0.
            if (show && params != null) {
                params.width = CardUtil.dpToPx(holder.cbContainer.getContext(), 40);
                holder.cbContainer.setLayoutParams(params);
            }
            holder.cbContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            holder.checked.setVisibility(show ? View.VISIBLE : View.GONE);
            holder.cbContainer.setEnabled(show);
        }




    }


    /**
     * Each animation frame writes the current int to the view's width. The cast needs a
     * LinearLayout parent; when there are no params, new ones start with zero width and
     * match-parent height.
     */
    private ValueAnimator createWidthAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(animation -> {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

            if (params == null) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            params.width = (int) animation.getAnimatedValue();

            view.setLayoutParams(params);
        });
        return animator;
    }


    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * width and height are in dp, and height applies only when new params are created. Clearing
     * the text stops a recycled row from showing the previous card's values. The cast needs a
     * LinearLayout parent.
     */
    private void applyTextStyle(TextView textView, float width, float height) {

        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) textView.getLayoutParams();

        if (params == null) {
            params = new LinearLayout.LayoutParams(CardUtil.dpToPx(textView.getContext(), width),
                    CardUtil.dpToPx(textView.getContext(), height));
        } else {
            params.width = CardUtil.dpToPx(textView.getContext(), width);
        }

        textView.setLayoutParams(params);
        textView.setText("");
    }

    private void updateCharacterTitle(int position, CardTitleHolder titleHolder) {

        // Example: first characters A, A, B. Row 0 shows "A", row 1 matches the row before it and
        // hides its header, and row 2 differs and shows "B".
        if (position == 0) {

            titleHolder.character.setVisibility(View.VISIBLE);
            titleHolder.character.setText(String.valueOf(cards.get(0).getFirstChar()));

        } else {

            CardData lastData = cards.get(position - 1);

            CardData data = cards.get(position);

            if (data.getFirstChar() != lastData.getFirstChar()) {

                titleHolder.character.setVisibility(View.VISIBLE);

                titleHolder.character.setText(String.valueOf(cards.get(position).getFirstChar()));
            } else {
                titleHolder.character.setVisibility(View.GONE);
                return;
            }
        }


        titleHolder.character.setVisibility(View.VISIBLE);
    }

    final void onInviteClick(List mobiles, View view) {
        // setInviteListener must have been called before any invite click reaches this method.
        inviteListener.invite(mobiles);
    }


    /**
     * 点击条目事件
     */
    private void bindItemClick(CardTitleHolder titleHolder, CardData data) {

        // In edit mode a click toggles this card's selection; a card not yet selected is refused
        // with a toast once checkedCards reaches the share limit. Outside edit mode the card and
        // its position go to the listener.
        titleHolder.itemView.setOnClickListener(v -> {

            if (editMode) {

                if (checkedCards.size() >= Integer.MAX_VALUE
                        && !checkedCards.contains(data)) {

                    ToastUtil.showShort(titleHolder.itemView.getContext(),
                            titleHolder.itemView.getContext()
                                    .getString(R.string.card_batch_share_limit,
                                            Integer.MAX_VALUE));
                    return;
                }

                // The new checkbox state comes from list membership rather than the box's current
                // display, so the box and checkedCards stay in step.
                titleHolder.checked.setChecked(!checkedCards.contains(data));

                if (titleHolder.checked.isChecked()) {
                    checkedCards.add(data);
                } else {
                    checkedCards.remove(data);
                }


                if (itemClickListener != null) {
                    // A null card with -1 tells the listener that the selection changed rather
                    // than that a card was opened.
                    itemClickListener.onItemClick(null, -1);
                }

            } else if (itemClickListener != null) {
                // getAdapterPosition gives the current position, which can differ from the one at
                // bind time after removals.
                itemClickListener.onItemClick(data, titleHolder.getAdapterPosition());
            }

        });
    }


    private void bindCheckClick(CardTitleHolder titleHolder, CardData data) {

        // The CheckBox has already flipped itself when this runs, so its state is set again from
        // checkedCards membership. On the limit path it is forced back to unchecked.
        titleHolder.checked.setOnClickListener(v -> {

            if (checkedCards.size() >= Integer.MAX_VALUE
                    && !checkedCards.contains(data)) {

                titleHolder.checked.setChecked(false);

                ToastUtil.showShort(titleHolder.itemView.getContext(),
                        titleHolder.itemView.getContext()
                                .getString(R.string.card_batch_share_limit,
                                        Integer.MAX_VALUE));
                return;
            }

            titleHolder.checked.setChecked(!checkedCards.contains(data));

            if (titleHolder.checked.isChecked()) {
                checkedCards.add(data);
            } else {
                checkedCards.remove(data);
            }

            if (itemClickListener != null) {
                itemClickListener.onItemClick(null, -1);
            }

        });

    }


    private void bindLongClick(CardTitleHolder titleHolder, CardData data) {

        titleHolder.itemView.setOnLongClickListener(v -> {

            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(data,
                        titleHolder.getAdapterPosition());
            }

            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }


    /**
     * Scans from the start and returns the index of the first card whose first character equals
     * the argument, or -1 if none does. Example: A, A, B with 'B' gives 2.
     */
    public int findPositionForChar(int position) {

        for (int i = 0; i < getItemCount(); i++) {
            if (cards.get(i).getFirstChar() == position) {
                return i;
            }
        }

        return -1;
    }


    class CardTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_card)
        CheckBox checked;

        @BindView(R.id.tv_not_invite)
        TextView hasInvite;

        @BindView(R.id.item_rl)
        RelativeLayout itemContainer;

        @BindView(R.id.button_container)
        FrameLayout inviteContainer;

        @BindView(R.id.tv_title)
        TextView title;

        @BindView(R.id.btn_invite)
        Button invite;

        @BindView(R.id.iv_card)
        ImageView card;

        @BindView(R.id.tv_name)
        TextView name;

        @BindView(R.id.tv_company)
        TextView company;

        @BindView(R.id.cb_container)
        FrameLayout cbContainer;

        @BindView(R.id.tv_character_title)
        TextView character;


        public CardTitleHolder(View itemView) {
            super(itemView);
            // Binding in the constructor makes every view field non-null before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the mobile entries that an invite click forwards through onInviteClick.
     */
    public interface OnInviteListener {
        void invite(List<MobileInfo> mobiles);
    }

}
