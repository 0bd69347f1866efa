/*
 * Renders a bot reply that carries a flight itinerary as a chat row with up to two tappable cells,
 * outbound first and return second. Creating a row inflates the card layout into a holder whose
 * container is bound once. Each bind goes through bindFlights, which runs the shared message-row
 * binding, clears the container and adds one freshly inflated cell for each leg present. Tapping a
 * cell opens that leg's web page, unless the message is older than the age limit, in which case a
 * toast is shown instead.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.BotACT_OpenWebUrl;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_NormalFlights;
import com.drabera.doudou.bimworks.util.SingleToastUtil;

public class BimbotNormalFlightsCardRow extends MessageRow {

    public BimbotNormalFlightsCardRow(MessageCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected NormalFlightsCardRowHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_chat_normal_flights_card_row, parent, false);
        return new NormalFlightsCardRowHolder(itemView);
    }

    /**
     * Both bind overloads end in bindFlights; the casts hold only because onCreateViewHolder
     * returns a NormalFlightsCardRowHolder and the model is a Message.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Message message) {
        bindFlights((NormalFlightsCardRowHolder) viewHolder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        bindFlights((NormalFlightsCardRowHolder) viewHolder, (Message) model);
    }

    protected void bindFlights(@NonNull final NormalFlightsCardRowHolder holder, @NonNull final Message message) {
        // Calls MessageRow's implementation directly. Calling the overridden onBindViewHolder here
        // would loop back into this method.
        super.onBindViewHolder(holder, message);
        // The attachment data is cast to BimbotReply, and a card is drawn only when its final
        // media is the flights type; otherwise the method returns right after the shared binding.
        final BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;
        if (reply == null || !(reply.finalMedia instanceof BotMedia_NormalFlights)) {
            return;
        }
        //具体内容
        holder.llItemParents.removeAllViews();
        // The container has just been emptied because holders are recycled; without that, each
        // rebind would stack more cells. The outbound cell is added only when that leg is present.
        if (((BotMedia_NormalFlights) reply.finalMedia).getOutFlight() != null) {
            // The inflater comes from the hosting ChatActivity, so the row's context must be that
            // activity or the cast throws; inflating with no parent means the cell gets default
            // layout params when it is added.
            View flightDetail = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater()
                    .inflate(R.layout.item_chat_normal_flights_card_cell_row, null);
            CardView cardView = flightDetail.findViewById(R.id.cv_item_normal_flight_card);
            LinearLayout llOut = flightDetail.findViewById(R.id.ll_item_click_layout_tail);
            TextView tvOutStart = flightDetail.findViewById(R.id.tv_item_start_city);
            TextView tvOutArrival = flightDetail.findViewById(R.id.tv_item_arrival_city);
            TextView tvOutType = flightDetail.findViewById(R.id.tv_item_flight_type);
            // Each leg gets its own fixed header colour and label so the two cells can be told
            // apart.
            llOut.setBackgroundColor(0xff05d37e);
            tvOutStart.setText(((BotMedia_NormalFlights) reply.finalMedia).getOutFlight().getDeparture());
            tvOutArrival.setText(((BotMedia_NormalFlights) reply.finalMedia).getOutFlight().getDestination());
            tvOutType.setText("去程");
            cardView.setOnClickListener(view -> {
                // Age is measured when the cell is tapped, not when it is bound: a message created
                // at t and tapped at t plus 900000 ms exceeds the 800000 ms limit, so it only
                // shows the overdue toast.
                boolean isOver = System.currentTimeMillis() - message.getCreateDate() > 800000L;
                if (isOver) {
                    SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                    return;
                }
                final String url = ((BotMedia_NormalFlights) reply.finalMedia).getOutFlight().getUrl();
                // The outbound page opens with an empty title, unlike the return leg.
                BotACT_OpenWebUrl.launch(holder.itemView.getContext(), url, "", true, false);
            });
            holder.llItemParents.addView(flightDetail);
        }
        // The return leg is built the same way and does not depend on the outbound one, so a reply
        // may show either cell alone, both cells, or none.
        if (((BotMedia_NormalFlights) reply.finalMedia).getInFlight() != null) {
            View flightDetail = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater()
                    .inflate(R.layout.item_chat_normal_flights_card_cell_row, null);
            CardView cardView = flightDetail.findViewById(R.id.cv_item_normal_flight_card);
            LinearLayout llOut = flightDetail.findViewById(R.id.ll_item_click_layout_tail);
            TextView tvOutStart = flightDetail.findViewById(R.id.tv_item_start_city);
            TextView tvOutArrival = flightDetail.findViewById(R.id.tv_item_arrival_city);
            TextView tvOutType = flightDetail.findViewById(R.id.tv_item_flight_type);
            llOut.setBackgroundColor(0xff89d043);
            tvOutStart.setText(((BotMedia_NormalFlights) reply.finalMedia).getInFlight().getDeparture());
            tvOutArrival.setText(((BotMedia_NormalFlights) reply.finalMedia).getInFlight().getDestination());
            tvOutType.setText("返程");
            cardView.setOnClickListener(view -> {
                boolean isOver = System.currentTimeMillis() - message.getCreateDate() > 800000L;
                if (isOver) {
                    SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                    return;
                }
                final String url = ((BotMedia_NormalFlights) reply.finalMedia).getInFlight().getUrl();
                final String departure = ((BotMedia_NormalFlights) reply.finalMedia).getInFlight().getDeparture();
                final String destination = ((BotMedia_NormalFlights) reply.finalMedia).getInFlight().getDestination();
                // The return page title joins the leg's cities, so departure A and destination B
                // give A → B.
                BotACT_OpenWebUrl.launch(holder.itemView.getContext(), url, departure + " → " + destination, true, false);
            });
            holder.llItemParents.addView(flightDetail);
        }
    }


    /**
     * Holds only the container that receives the leg cells from bindFlights; ButterKnife fills the
     * field in the constructor.
     */
    static class NormalFlightsCardRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_chat_normal_flights_parent)
        LinearLayout llItemParents;

        NormalFlightsCardRowHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
