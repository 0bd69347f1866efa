/*
 * Renders a bot reply whose final media is a travel card as a chat row. onCreateViewHolder
 * inflates the card layout into a TravelCardHolder, and both onBindViewHolder overloads route to
 * bindTravelCard. That method fills the document subject, the submit date and a colored status
 * badge. It then rebuilds the flight list with at most an outbound and a return row, each in
 * either a pending or a booked layout. It shows the read-more link only when a list URL exists,
 * and it installs click handlers that refuse to act once the message is too old, showing an
 * overdue toast instead.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_TravelCard;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.util.SingleToastUtil;

/**
 *
 * 差旅卡片样式在这里
 *
 * 公文信息也在这里；
 *
 */
public class BimbotTravelCardRow extends MessageRow {
    /**
     * Both overloads cast the holder to TravelCardHolder, so this row must only be given holders
     * it created itself.
     */
    @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message
            message) {
        bindTravelCard((TravelCardHolder) holder, message);
    }

    /**
     * The generic data is treated as a Message; any other object type makes the cast throw a
     * ClassCastException.
     */
    @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object
            data) {
        bindTravelCard((TravelCardHolder) holder, (Message) data);
    }

    @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater
                                                                                    inflater, @NonNull ViewGroup
                                                                                    parent) {
        return createTravelCardHolder(inflater, parent);
    }


    public BimbotTravelCardRow(MessageCallback callback) {
        super(callback);
    }


    /**
     * Inflates without attaching, since RecyclerView adds the item view itself while the parent
     * still supplies the layout parameters.
     */
    @NonNull protected TravelCardHolder createTravelCardHolder(@NonNull LayoutInflater inflater,
                                                     @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_travel_card_row, parent, false);
        return new TravelCardHolder(view);
    }

    protected void bindTravelCard(@NonNull final TravelCardHolder holder, @NonNull final Message
            message) {
        super.onBindViewHolder(holder, message);
        // The attachment's data field is cast to BimbotReply, so any other non-null attachment
        // type throws ClassCastException here.
        final BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;
        // A null reply, or a reply whose finalMedia is not a travel card, leaves every card view
        // exactly as it was before this bind.
        if(reply != null){
            if(reply.finalMedia instanceof BotMedia_TravelCard) {
                holder.tvItemName.setText(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getSubject());
                // The date line is the first word of the document's submit time, followed by a
                // space and the 提交 suffix.
                holder.tvItemDate.setText(AndroidUtils.getFirstWord(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getSubmitTime()) + " 提交");
                //状态，0:填写中，1:流转中，2:已通过，3:出差中，4:可报销，5:报销中，6:报销驳回，7:报销完成，其他:未通过
                if(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getStatus().equals("0")){
                    // Status is matched as an exact string, so a value such as "07" or " 1" hits
                    // no branch and falls to the final else, which shows 未通过. Each branch sets
                    // text, text color and background together, so a recycled badge never mixes
                    // styles from two statuses.
                    holder.tvItemStatus.setText("填写中");
                    holder.tvItemStatus.setTextColor(0xfff5a623);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_orange_radius);
                }else if(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getStatus().equals("1")){
                    holder.tvItemStatus.setText("流转中");
                    holder.tvItemStatus.setTextColor(0xff2196f3);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_radius);
                }else if(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getStatus().equals("2")){
                    holder.tvItemStatus.setText("已通过");
                    holder.tvItemStatus.setTextColor(0xff75d35d);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_green_radius);
                }else if(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getStatus().equals("3")) {
                    holder.tvItemStatus.setText("出差中");
                    holder.tvItemStatus.setTextColor(0xff3bd3bf);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_and_green_radius);
                }else if(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getStatus().equals("4")){
                    holder.tvItemStatus.setText("可报销");
                    holder.tvItemStatus.setTextColor(0xff2196f3);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_radius);
                }else if(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getStatus().equals("5")){
                    holder.tvItemStatus.setText("报销中");
                    holder.tvItemStatus.setTextColor(0xff2196f3);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_blue_radius);
                }else if(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getStatus().equals("6")){
                    holder.tvItemStatus.setText("报销驳回");
                    holder.tvItemStatus.setTextColor(0xfffa6557);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_red_radius);
                }else if(((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getDoc().getStatus().equals("7")){
                    holder.tvItemStatus.setText("报销完成");
                    holder.tvItemStatus.setTextColor(0xff75d35d);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_green_radius);
                }else {
                    holder.tvItemStatus.setText("未通过");
                    holder.tvItemStatus.setTextColor(0xfffa6557);
                    holder.tvItemStatus.setBackgroundResource(R.drawable.bg_red_radius);
                }


                //Fly情况
                holder.llFlyListParent.removeAllViews();
                // The list was emptied just above, so a recycled holder never keeps flight rows
                // from an earlier message. The outbound flight is shown only when it is present
                // and its ticket order status is not 已过期. Both getFlightTicket() and
                // getOrderStatus() must be non-null, because they are dereferenced without checks.
                if (((BotMedia_TravelCard) reply.finalMedia).getOutFlight() != null && !((BotMedia_TravelCard) reply.finalMedia).getOutFlight().getFlightTicket().getOrderStatus().equals("已过期")) {
                    final BotMedia_TravelCard.FlightTicketBean flightTicket = ((BotMedia_TravelCard) reply.finalMedia).getOutFlight().getFlightTicket();
                    View inflateView;
                    // An order status of 未预订 gets the pending layout with a ticket search action;
                    // every other shown status gets the booked layout, which has no click action.
                    if(flightTicket.getOrderStatus().equals("未预订") ){
                        // The holder's context must be a ChatActivity for this cast. Inflating
                        // with a null root drops the root's own layout attributes, so the row
                        // takes the list's default params when it is added below.
                        inflateView = ((ChatActivity)holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_fly_list_unselected, null);
                        RelativeLayout rlRoot = inflateView.findViewById(R.id.rl_fly_unselected_root);
                        LinearLayout llClickParent = inflateView.findViewById(R.id.ll_item_click_layout_unselected);
                        TextView tvTravelType = inflateView.findViewById(R.id.tv_item_travel_type);
                        TextView tvTravelStatus = inflateView.findViewById(R.id.tv_item_travel_status);
                        TextView tvArrivalCity = inflateView.findViewById(R.id.tv_item_arrival_city);
                        TextView tvDepartureCity = inflateView.findViewById(R.id.tv_item_start_city);
                        TextView tvArrivalTime = inflateView.findViewById(R.id.tv_item_arrival_date);
                        TextView tvDepartureTime = inflateView.findViewById(R.id.tv_item_start_date);
                        // The outbound pending row uses its own strip color, distinct from the
                        // return row's, and shows the full departure and arrival time strings
                        // unchanged.
                        tvTravelType.setText("去程");
                        llClickParent.setBackgroundColor(0xff3bd3bf);
                        tvTravelStatus.setText("查询机票");
                        tvDepartureCity.setText(flightTicket.getDeparture());
                        tvDepartureTime.setText(flightTicket.getDepartureTime());
                        tvArrivalCity.setText(flightTicket.getDestination());
                        tvArrivalTime.setText(flightTicket.getArrivalTime());
                        rlRoot.setOnClickListener(v -> {
                            // Taps are ignored with an overdue toast once
                            // System.currentTimeMillis() exceeds the message's create date by more
                            // than 800000 milliseconds. The same guard protects every click
                            // handler in this card.
                            if ((System.currentTimeMillis() - message.getCreateDate()) > 800000) {
                                SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                                return;
                            }
                            // The title joins departure and destination with an arrow, so Beijing
                            // to Shanghai gives "Beijing → Shanghai". The URL is read from the
                            // reply at tap time, not captured at bind time.
                            BotACT_OpenWebUrl.launch(holder.itemView.getContext(), ((BotMedia_TravelCard) reply.finalMedia).getOutFlight().getUrl(), flightTicket.getDeparture() + " → " + flightTicket.getDestination(), true, false, ACT_Base.OrientationType.PORTRAIT);
                        });
                    }else{
                        // Any status other than 未预订 and 已过期 lands in the booked layout, for
                        // example 已预订, which the color rule below treats apart from all other
                        // statuses.
                        inflateView = ((ChatActivity)holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_fly_list_selected, null);
                        RelativeLayout rlRoot = inflateView.findViewById(R.id.rl_fly_selected_root);
                        LinearLayout llClickParent = inflateView.findViewById(R.id.ll_item_click_layout_selected);
                        TextView tvTravelType = inflateView.findViewById(R.id.tv_item_travel_type_selected);
                        TextView tvFlyDate = inflateView.findViewById(R.id.tv_item_fly_date);
                        TextView tvPlaneName = inflateView.findViewById(R.id.tv_item_plane_name);
                        TextView tvDepartureTime = inflateView.findViewById(R.id.tv_item_start_time);
                        TextView tvDepartureCity = inflateView.findViewById(R.id.tv_item_start_city_selected);
                        TextView tvArrivalTime = inflateView.findViewById(R.id.tv_item_arrival_time);
                        TextView tvArrivalCity = inflateView.findViewById(R.id.tv_item_arrival_city_selected);
                        tvTravelType.setText("去程");
                        //已预订：#ffffa300 其他：#ffff6767
                        //已过期：不展示
                        llClickParent.setBackgroundColor(flightTicket.getOrderStatus().equals("已预订") ? 0xffffa300 : 0xffff6767);
                        tvPlaneName.setText(flightTicket.getCompany() + " " + flightTicket.getFlightNo());
                        // The flight date comes from the ticket's create time, while the departure
                        // and arrival times pass through getTextAfterFirstSpace. No order status
                        // text is written in this outbound branch.
                        tvFlyDate.setText(com.drabera.doudou.bimworks.util.AndroidUtils.getFirstWord(flightTicket.getCreateTime()));
                        tvDepartureTime.setText(com.drabera.doudou.bimworks.util.AndroidUtils.getTextAfterFirstSpace(flightTicket.getDepartureTime()));
                        tvDepartureCity.setText(flightTicket.getDeparture());
                        tvArrivalTime.setText(com.drabera.doudou.bimworks.util.AndroidUtils.getTextAfterFirstSpace(flightTicket.getArrivalTime()));
                        tvArrivalCity.setText(flightTicket.getDestination());
                        // The freshly inflated booked row gets no click action.
                        rlRoot.setOnClickListener(null);
                    }
                    // The outbound row is added before the return row, so the list shows at most
                    // two rows in that order.
                    holder.llFlyListParent.addView(inflateView);
                }
                // Same rule as outbound: the row is shown only when the flight is present and not
                // 已过期, with the same non-null requirements on the ticket and its order status.
                if (((BotMedia_TravelCard) reply.finalMedia).getInFlight() != null && !((BotMedia_TravelCard) reply.finalMedia).getInFlight().getFlightTicket().getOrderStatus().equals("已过期") ) {
                    final BotMedia_TravelCard.FlightTicketBean flightTicket = ((BotMedia_TravelCard) reply.finalMedia).getInFlight().getFlightTicket();
                    View inflateView;
                    if (flightTicket.getOrderStatus().equals("未预订")) {
                        inflateView = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_fly_list_unselected, null);
                        RelativeLayout rlRoot = inflateView.findViewById(R.id.rl_fly_unselected_root);
                        LinearLayout llClickParent = inflateView.findViewById(R.id.ll_item_click_layout_unselected);
                        TextView tvTravelType = inflateView.findViewById(R.id.tv_item_travel_type);
                        TextView tvTravelStatus = inflateView.findViewById(R.id.tv_item_travel_status);
                        TextView tvArrivalCity = inflateView.findViewById(R.id.tv_item_arrival_city);
                        TextView tvDepartureCity = inflateView.findViewById(R.id.tv_item_start_city);
                        TextView tvArrivalTime = inflateView.findViewById(R.id.tv_item_arrival_date);
                        TextView tvDepartureTime = inflateView.findViewById(R.id.tv_item_start_date);
                        // The return pending row has the same fields as the outbound one, but is
                        // labelled 返程 and uses a different strip color.
                        tvTravelType.setText("返程");
                        llClickParent.setBackgroundColor(0xff75d35d);
                        tvTravelStatus.setText("查询机票");
                        tvDepartureCity.setText(flightTicket.getDeparture());
                        tvDepartureTime.setText(flightTicket.getDepartureTime());
                        tvArrivalCity.setText(flightTicket.getDestination());
                        tvArrivalTime.setText(flightTicket.getArrivalTime());
                        rlRoot.setOnClickListener(v -> {
                            // Same overdue guard as the outbound row, using the message captured
                            // at bind time.
                            if ((System.currentTimeMillis() - message.getCreateDate()) > 800000) {
                                SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                                return;
                            }
                            // Opens the return flight's URL, again read from the reply when
                            // tapped.
                            BotACT_OpenWebUrl.launch(holder.itemView.getContext(), ((BotMedia_TravelCard) reply.finalMedia).getInFlight().getUrl(), flightTicket.getDeparture() + " → " + flightTicket.getDestination(), true, false, ACT_Base.OrientationType.PORTRAIT);
                        });
                    } else {
                        inflateView = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_fly_list_selected, null);
                        RelativeLayout rlRoot = inflateView.findViewById(R.id.rl_fly_selected_root);
                        LinearLayout llClickParent = inflateView.findViewById(R.id.ll_item_click_layout_selected);
                        TextView tvTravelType = inflateView.findViewById(R.id.tv_item_travel_type_selected);
                        TextView tvTravelStatus = inflateView.findViewById(R.id.tv_item_travel_status_selected);
                        TextView tvFlyDate = inflateView.findViewById(R.id.tv_item_fly_date);
                        TextView tvPlaneName = inflateView.findViewById(R.id.tv_item_plane_name);
                        TextView tvDepartureTime = inflateView.findViewById(R.id.tv_item_start_time);
                        TextView tvDepartureCity = inflateView.findViewById(R.id.tv_item_start_city_selected);
                        TextView tvArrivalTime = inflateView.findViewById(R.id.tv_item_arrival_time);
                        TextView tvArrivalCity = inflateView.findViewById(R.id.tv_item_arrival_city_selected);
                        tvTravelType.setText("返程");
                        //已预订：#ffffa300 其他：#ffff6767
                        //已过期：不展示
                        llClickParent.setBackgroundColor(flightTicket.getOrderStatus().equals("已预订") ? 0xffffa300 : 0xffff6767);
                        // Unlike the outbound booked row, the return booked row also shows the raw
                        // order status text.
                        tvTravelStatus.setText(flightTicket.getOrderStatus());
                        tvPlaneName.setText(flightTicket.getCompany() + " " + flightTicket.getFlightNo());
                        tvFlyDate.setText(com.drabera.doudou.bimworks.util.AndroidUtils.getFirstWord(flightTicket.getCreateTime()));
                        tvDepartureTime.setText(com.drabera.doudou.bimworks.util.AndroidUtils.getTextAfterFirstSpace(flightTicket.getDepartureTime()));
                        tvDepartureCity.setText(flightTicket.getDeparture());
                        tvArrivalTime.setText(com.drabera.doudou.bimworks.util.AndroidUtils.getTextAfterFirstSpace(flightTicket.getArrivalTime()));
                        tvArrivalCity.setText(flightTicket.getDestination());
                        rlRoot.setOnClickListener(null);
                    }
                    // Appended after any outbound row.
                    holder.llFlyListParent.addView(inflateView);
                }

                // TextUtils.isEmpty treats both a null and an empty listUrl as absent, which hides
                // the read-more link.
                if (TextUtils.isEmpty(reply.listUrl)) {
                    holder.tvItemReadMore.setVisibility(View.GONE);
                } else {
                    holder.tvItemReadMore.setVisibility(View.VISIBLE);
                }


                // Tapping the card opens the document detail through WebAppUtil.openLightApp,
                // passing the document URL and docParam, after the same overdue guard.
                holder.cvTravelFileLayout.setOnClickListener(v -> {
                    if ((System.currentTimeMillis() - message.getCreateDate()) > 800000) {
                        SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                        return;
                    }
                    WebAppUtil.openLightApp(holder.itemView.getContext(), "YOUR_LIGHT_APP_ID", ((BotMedia_TravelCard) reply.finalMedia).getDocInfo().getUrl(), ((BotMedia_TravelCard) reply.finalMedia).getDocInfo().docParam, null);
                });
                // This listener is set even when the link is hidden. After the overdue check, it
                // opens listUrl with the title 我的公文.
                holder.tvItemReadMore.setOnClickListener(v -> {
                    if ((System.currentTimeMillis() - message.getCreateDate()) > 800000) {
                        SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                        return;
                    }
                    BotACT_OpenWebUrl.launch(holder.itemView.getContext(), reply.listUrl,
                            "我的公文", true, true, true);
                });
            }
        }
    }

    /**
     * Holder for the card layout. ButterKnife.bind fills its annotated fields through the matching
     * view binding class, which requires every id to exist.
     */
    static class TravelCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_name) TextView tvItemName;//公文名
        /**
         * Receives at most two inflated flight rows per bind: outbound first, then return.
         */
        @BindView(R.id.ll_item_fly_list_parent) LinearLayout llFlyListParent;
        @BindView(R.id.tv_item_date) TextView tvItemDate;//公文日期
        @BindView(R.id.tv_item_status) TextView tvItemStatus;//公文状态
        @BindView(R.id.tv_item_read_more) TextView tvItemReadMore;//查看更多
        @BindView(R.id.cv_item_travel_file) CardView cvTravelFileLayout;//点击看公文详情
        TravelCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
