/*
 * Shows a bot reply's hotel link card as a chat row. Tapping the card opens the card's URL in a
 * web page, unless the message is more than 800 seconds old, in which case a toast is shown
 * instead. Both onBindViewHolder overloads cast to the card holder and a Message and call
 * bindHotelUrlCard, which runs the base binding before wiring the click. Unlike the other bot
 * rows, this holder extends RecyclerView.ViewHolder directly, yet it is still passed to the base
 * MessageRow binding.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.BotACT_OpenWebUrl;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_HotelUrlCard;
import com.drabera.doudou.bimworks.util.SingleToastUtil;

public class BimbotHotelUrlCardRow extends MessageRow {

    public BimbotHotelUrlCardRow(MessageCallback messageCallback) {
        super(messageCallback);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        // The adapter must pair this row with a HotelUrlCardHolder, or the cast throws.
        bindHotelUrlCard((HotelUrlCardHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        bindHotelUrlCard((HotelUrlCardHolder) holder, (Message) object);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected HotelUrlCardHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = inflater.inflate(R.layout.item_chat_hotel_url_card_row, parent, false);
        return new HotelUrlCardHolder(v);
    }

    protected void bindHotelUrlCard(@NonNull HotelUrlCardHolder holder, @NonNull Message message) {
        super.onBindViewHolder(holder, message);
        // The data may be null here; the next check covers that case.
        BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;

        if (reply != null && reply.finalMedia instanceof BotMedia_HotelUrlCard) {
            // The listener is set only for URL card media. Otherwise any listener from an earlier
            // bind of this holder stays.
            holder.llItemRoot.setOnClickListener(view -> {
                // Age is measured at tap time, not bind time, so a card can expire while it is on
                // screen. For example, 600,000 ms old passes, while 840,000 ms exceeds 800,000 and
                // shows the toast.
                long createTime = message.getCreateDate();
                long curTime = System.currentTimeMillis();
                long difTime = curTime - createTime;
                //800s
                if(difTime > 800*1000){
                    SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                    return;
                }
                // The URL is read from the card media at click time, from the reply captured at
                // bind time.
                BotACT_OpenWebUrl.launch(holder.itemView.getContext(), ((BotMedia_HotelUrlCard) reply.finalMedia).getUrl(), "",false );
            });
        }
    }


     /**
      * Package-private, with a package-private field, so the generated binding in the same package
      * can assign llItemRoot.
      */
     static class HotelUrlCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_chat_hotel_url)
        LinearLayout llItemRoot;
        HotelUrlCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
