/*
 * Renders a bot reply of hotel cards as a chat row with at most three hotel cells and an optional
 * read-more link. bindHotels runs the shared message-row binding, empties the list container,
 * keeps the first three hotel-card medias through filterHotelCards and inflates one cell for each.
 * Tapping a cell opens that hotel's URL, and the read-more link opens the reply's list URL when
 * one is set.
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
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_ProtocolHotelCard;

import java.util.ArrayList;
import java.util.List;

public class BimbotProtocolHotelCardRow extends MessageRow {

    public BimbotProtocolHotelCardRow(MessageCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected ProtocolHotelHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_chat_protocol_hotel_card_row, parent, false);
        return new ProtocolHotelHolder(itemView);
    }

    /**
     * Both overloads reach bindHotels; the casts rely on createHolder having built a
     * ProtocolHotelHolder and on the model being a Message.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Message message) {
        bindHotels((ProtocolHotelHolder) viewHolder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        bindHotels((ProtocolHotelHolder) viewHolder, (Message) model);
    }

    protected void bindHotels(@NonNull final ProtocolHotelHolder holder, @NonNull final Message message) {
        super.onBindViewHolder(holder, message);
        //是否展示列表
        BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;
        // Holders are recycled, so old hotel cells are removed before anything else; this also
        // leaves the list empty when medias is empty.
        holder.llHotelListParent.removeAllViews();
        // An empty medias list hides the read-more link and returns before the card list is built.
        if (reply.medias.isEmpty()) {
            holder.tvItemReadMore.setVisibility(View.GONE);
            return;
        }

        // Medias that are not hotel cards are dropped, so a nonempty medias list can still yield
        // no cells; the read-more check below still runs in that case.
        List<BotMedia_ProtocolHotelCard> cards = filterHotelCards(reply.medias);
        if (!cards.isEmpty()) {
            for (int i = 0; i < cards.size(); i++) {
                // Each cell is inflated fresh through the hosting ChatActivity's inflater, so the
                // row's context must be that activity or the cast throws.
                View hotelView = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater()
                        .inflate(R.layout.item_chat_protocol_hotel_card_list_cell, null);
                ImageView ivItemHeader = hotelView.findViewById(R.id.iv_item_hotel_header);
                TextView tvHotelName = hotelView.findViewById(R.id.tv_item_hotel_name);
                TextView tvHasBreakFirst = hotelView.findViewById(R.id.tv_item_hotel_has_breakfast);
                TextView rvItemHotelShop = hotelView.findViewById(R.id.tv_item_hotel_shop);
                TextView rvItemHotelPrice = hotelView.findViewById(R.id.tv_item_hotel_price);
                TextView rvItemHotelAddress = hotelView.findViewById(R.id.tv_item_hotel_address);
                LinearLayout llHotelRoot = hotelView.findViewById(R.id.ll_item_hotel_root);

                Glide.with(holder.itemView.getContext()).load(((BotMedia_ProtocolHotelCard) cards.get(i)).getListPic())
                        .into(ivItemHeader);
                tvHotelName.setText(((BotMedia_ProtocolHotelCard) cards.get(i)).getName());
                // The breakfast flag picks the label: "2" and "1" each show their own fixed text,
                // while empty, null or any other value clears and hides the view.
                if (!TextUtils.isEmpty(((BotMedia_ProtocolHotelCard) cards.get(i)).getIsBreakfast()) && ((BotMedia_ProtocolHotelCard) cards.get(i)).getIsBreakfast().equals("2")) {
                    tvHasBreakFirst.setVisibility(View.VISIBLE);
                    tvHasBreakFirst.setText("早餐视房间而定");
                } else if (!TextUtils.isEmpty(((BotMedia_ProtocolHotelCard) cards.get(i)).getIsBreakfast()) && ((BotMedia_ProtocolHotelCard) cards.get(i)).getIsBreakfast().equals("1")) {
                    tvHasBreakFirst.setText("含早餐");
                    tvHasBreakFirst.setVisibility(View.VISIBLE);
                } else {
                    tvHasBreakFirst.setText("");
                    tvHasBreakFirst.setVisibility(View.GONE);
                }
                rvItemHotelShop.setText(((BotMedia_ProtocolHotelCard) cards.get(i)).getShop());
                // The price is wrapped in a currency sign and a suffix, so a price of 300 is shown
                // as ¥300起.
                rvItemHotelPrice.setText("¥" + ((BotMedia_ProtocolHotelCard) cards.get(i)).getPrice() + "起");
                rvItemHotelAddress.setText(((BotMedia_ProtocolHotelCard) cards.get(i)).getAddress());
                // A lambda may capture only effectively final locals, so the loop index is copied;
                // each listener then opens the URL of its own card.
                int fi = i;
                llHotelRoot.setOnClickListener(view -> BotACT_OpenWebUrl.launch(holder.itemView.getContext(),
                        ((BotMedia_ProtocolHotelCard) cards.get(fi)).getUrl(), "酒店详情", true));
                holder.llHotelListParent.addView(hotelView);
            }

        }
        //查看更多
        if (!TextUtils.isEmpty(reply.listUrl)) {
            // The read-more link shows only when the reply carries a nonempty list URL; otherwise
            // it is hidden so a recycled holder does not keep a stale link.
            holder.tvItemReadMore.setVisibility(View.VISIBLE);
            holder.tvItemReadMore.setOnClickListener(view -> BotACT_OpenWebUrl.launch(holder.itemView.getContext(),
                    reply.listUrl, "协议酒店", true));
        } else {
            holder.tvItemReadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first three BotMedia_ProtocolHotelCard entries in their original order; later
     * cards are skipped, though the loop still visits every media. For example, medias of card A,
     * text, card B, card C and card D give A, B, C. An empty input gives an empty list.
     */
    public static List<BotMedia_ProtocolHotelCard> filterHotelCards(List<BimbotMedia> medias) {
        List<BotMedia_ProtocolHotelCard> results = new ArrayList<>();
        for (BimbotMedia media : medias) {
            if (media instanceof BotMedia_ProtocolHotelCard && results.size() < 3) {
                results.add(((BotMedia_ProtocolHotelCard) media));
            }
        }
        return results;
    }

    /**
     * Holds the list container that receives the hotel cells and the read-more link; ButterKnife
     * fills both in the constructor.
     */
    static class ProtocolHotelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_hotel_list_parent)
        LinearLayout llHotelListParent;
        @BindView(R.id.tv_item_hotel_read_more)
        TextView tvItemReadMore;

        ProtocolHotelHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
