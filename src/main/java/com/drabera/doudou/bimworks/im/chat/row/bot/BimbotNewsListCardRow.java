/*
 * Renders a bot reply as a list of up to three news cells followed by an optional read-more link.
 * onCreateViewHolder inflates the list layout, and each onBindViewHolder overload casts its
 * arguments and calls bindNewsList. That method clears the container, picks cards with
 * filterNewsCards, and inflates and fills one cell per card. It also wires clicks that open either
 * the card's detail URL or the reply's list URL through BotACT_OpenWebUrl. Both click handlers
 * open nothing once the message is older than 800000 ms.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.BotACT_OpenWebUrl;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_NewsListCard;
import com.drabera.doudou.bimworks.util.SingleToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BimbotNewsListCardRow extends MessageRow {

    /**
     * Instantiates a new custom row.
     *
     * @param messageCallback the message callback
     */
    public BimbotNewsListCardRow(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @NonNull
    protected NewsListHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.item_chat_news_list_card_row, parent, false);
        return new NewsListHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerHolder, @NonNull Message message) {
        NewsListHolder holder = (NewsListHolder) recyclerHolder;
        bindNewsList(holder, message);
    }

    protected void bindNewsList(@NonNull NewsListHolder holder, @NonNull Message message) {
        super.onBindViewHolder(holder, message);
        BimbotReply data = (BimbotReply) message.getMessageUserData().getAttachment().data;
        // Old cells are removed before new ones are added because the holder is reused across
        // messages.
        holder.llNewsListParent.removeAllViews();
        // Assumes data and data.medias are non-null. An empty list returns early with no cells and
        // the read-more link hidden.
        if (data.medias.isEmpty()) {
            // The early return skips the listUrl check below, so the link is hidden here even if
            // listUrl is set.
            holder.tvItemReadMore.setVisibility(View.GONE);
            return;
        }

        // Cards of other media types are dropped and at most three are kept, so a reply with five
        // news cards shows three cells.
        List<BotMedia_NewsListCard> mediaNewsList = filterNewsCards(data.medias);
        if (mediaNewsList.isEmpty() == false) {
            for (int i = 0; i < mediaNewsList.size(); i++) {
                // 创建新闻列表项
                View viewCell = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_chat_bot_news_card_cell, null);
                LinearLayout llItemRoot = (LinearLayout) viewCell.findViewById(R.id.ll_item_hotel_root);
                ImageView ivImg = (ImageView) viewCell.findViewById(R.id.iv_item_bot_news_cell_img);
                TextView tvTitle = (TextView) viewCell.findViewById(R.id.tv_item_bot_news_cell_title);
                TextView tvDate = (TextView) viewCell.findViewById(R.id.tv_item_bot_news_cell_date);
                TextView tvFrom = (TextView) viewCell.findViewById(R.id.tv_item_bot_news_cell_from);
                if (!TextUtils.isEmpty(mediaNewsList.get(i).getIcon())) {
                    ivImg.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView.getContext()).load(mediaNewsList.get(i).getIcon()).into(ivImg);
                } else {
                    ivImg.setVisibility(View.GONE);
                }
                tvTitle.setText(mediaNewsList.get(i).getArticle());
                // Keeps the text from the first space onward, space included: for a value "x y z",
                // indexOf returns 1 and the cell shows " y z". Values that are empty, null or have
                // no space are passed to setText unchanged.
                if (!TextUtils.isEmpty(mediaNewsList.get(i).getDate()) && mediaNewsList.get(i).getDate().contains(" ")) {
                    tvDate.setText(mediaNewsList.get(i).getDate().substring(mediaNewsList.get(i).getDate().indexOf(" ")));
                } else {
                    tvDate.setText(mediaNewsList.get(i).getDate());
                }
                tvFrom.setText(mediaNewsList.get(i).getSource());
                // i changes on each pass and cannot be captured by the lambda, so its value is
                // copied into j for the click handler.
                int j = i;
                llItemRoot.setOnClickListener(v -> {
                    // The age is the current time minus the message's creation time, compared in
                    // milliseconds; 800000 ms is 13 minutes 20 seconds. A message created 900000
                    // ms ago shows the overdue toast and opens nothing.
                    if (System.currentTimeMillis() - message.getCreateDate() > 800000L) {
                        SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                        return;
                    }
                    BotACT_OpenWebUrl.launch(holder.itemView.getContext(), mediaNewsList.get(j).getDetailurl(), "", true);
                });
                holder.llNewsListParent.addView(viewCell);
            }
        }

        // The read-more link depends only on listUrl, so it can show even when no news cells were
        // added. It is hidden again when a reused holder gets a reply without one.
        if (!TextUtils.isEmpty(data.listUrl)) {
            holder.tvItemReadMore.setVisibility(View.VISIBLE);
            holder.tvItemReadMore.setOnClickListener(v -> {
                if (System.currentTimeMillis() - message.getCreateDate() > 800000L) {
                    SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                    return;
                }
                BotACT_OpenWebUrl.launch(holder.itemView.getContext(), data.listUrl, "", true);
            });
        } else {
            holder.tvItemReadMore.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder
            , @NonNull Object content) {
        NewsListHolder _holder = (NewsListHolder) holder;
        Message message = (Message) content;
        bindNewsList(_holder, message);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater
            , @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    static class NewsListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_item_news_list_parent)
        LinearLayout llNewsListParent;
        @BindView(R.id.tv_item_news_read_more)
        TextView tvItemReadMore;


        NewsListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Walks the whole list in order and keeps the first three BotMedia_NewsListCard items; for
     * [card A, other, card B, card C, card D] it returns A, B and C. A null list throws
     * NullPointerException in the loop, and an empty one returns an empty list.
     */
    public static List<BotMedia_NewsListCard> filterNewsCards(List<BimbotMedia> data) {
        List<BotMedia_NewsListCard> allInfo = new ArrayList<>();
        for (BimbotMedia item :
                data) {
            if (item instanceof BotMedia_NewsListCard && allInfo.size() < 3) {
                allInfo.add((BotMedia_NewsListCard) item);
            }
        }
        return allInfo;
    }
}
