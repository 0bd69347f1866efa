/*
 * Renders a bot reply whose final media is a hotel. createHolder inflates the hotel receiver
 * layout. Both onBindViewHolder overloads cast to the hotel holder and a Message and call
 * bindHotel, which runs the base binding and then copies three text fields from the hotel media.
 * The protected no-argument constructor gives the base class a null callback. The holder marks
 * four text views as nullable because their bindings are optional, but bindHotel calls setText on
 * three of them without checking.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Hotel;

/**
 * Bot机器人酒店
 */
public class BimbotHotelRow extends MessageRow {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        // The adapter must supply a holder created by createHolder, or the cast throws.
        bindHotel((BotHotelHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        bindHotel((BotHotelHolder) holder, (Message)object);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected BotHotelHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_chat_bimbot_hotel_receiver, parent, false);
        // The holder is fully bound by its constructor before it is returned.
        BotHotelHolder holder=  new BotHotelHolder(v);
        parent.getContext();
        return holder;
    }

    /**
     * Name, location and ranking are set only when the final media is a hotel. The attachment data
     * must be a BimbotReply; a null one sets nothing. The price, image and action views are not
     * filled here.
     */
    protected void bindHotel(@NonNull BotHotelHolder holder,@NonNull Message message) {
        super.onBindViewHolder(holder, message);
        // The cast requires the attachment data to be a BimbotReply or null.
        BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;

        if (reply != null && reply.finalMedia instanceof BotMedia_Hotel) {
            // These text views are optional bindings that are dereferenced here. The inflated
            // layout must therefore contain their ids whenever the media is a hotel.
            holder.tvHotelName.setText(((BotMedia_Hotel) reply.finalMedia).name);
            holder.tvHotelInfo.setText(((BotMedia_Hotel) reply.finalMedia).location);
            holder.tvHotelRank.setText(((BotMedia_Hotel) reply.finalMedia).ranking);
        }
    }


    protected BimbotHotelRow() {
        // Hotel rows pass no callback to the base class.
        super(null);
    }

    public static class BotHotelHolder extends InfoHolder {


        @Nullable @BindView(R.id.tv_bimbot_hotel_rank) TextView tvHotelRank;
        @Nullable @BindView(R.id.tv_bimbot_hotel_name) TextView tvHotelName;
        @Nullable @BindView(R.id.tv_bimbot_hotel_price) TextView tvHotelPrice;
        @BindView(R.id.iv_bimbot_hotel_img) ImageView ivHotelImg;
        @Nullable @BindView(R.id.tv_bimbot_hotel_info) TextView tvHotelInfo;
        @BindView(R.id.layout_done) View layoutActionDone;
        @BindView(R.id.layout_no_need) View layoutActionNoNeed;

        public BotHotelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
