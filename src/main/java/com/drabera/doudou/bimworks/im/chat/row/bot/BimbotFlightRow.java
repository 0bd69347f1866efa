/*
 * Renders a bot reply that carries flight media as a chat row. createHolder inflates the flight
 * layout. Both onBindViewHolder overloads cast their arguments to the flight holder and a Message
 * and hand them to bindFlight. bindFlight runs the base MessageRow binding, fills the logo, flight
 * number, price, stations and times from the reply's final media, and wires three buttons. Done
 * sends the filled moveOn template through the callback, no-need opens the reply's list URL, and
 * cancel sends moveOff. The two date formatters are created once in the constructor and shared by
 * every bind. When the final media is not a flight, the views and listeners are left as an earlier
 * bind set them.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.BotACT_OpenWebUrl;
import com.drabera.doudou.bimworks.im.chat.message.BimbotMessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Flight;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Bot机器人航班
 */
public class BimbotFlightRow extends MessageRow {
    /**
     * The same object is handed to the base class. The done and cancel listeners read it at click
     * time and skip the call when it is null.
     */
    private BimbotMessageCallback messageCallback;
    /**
     * Tried first for departure and arrival strings; the seconds pattern is used only when this
     * one throws.
     */
    private DateTimeFormatter minuteFormatter;
    private DateTimeFormatter secondFormatter;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull final Message message) {
        // The adapter must pair this row with a holder made by createHolder, otherwise the cast
        // throws ClassCastException.
        bindFlight((BotFlightHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        // The generic overload still requires the object to be a Message.
        bindFlight((BotFlightHolder) holder, (Message)object);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public BimbotFlightRow(BimbotMessageCallback messageCallback) {
        super(messageCallback);
        this.messageCallback = messageCallback;
        // A string without seconds, such as "yyyy-MM-dd HH:mm", parses with this formatter. One
        // carrying a trailing ":ss" makes it throw, so bindFlight falls back to the second
        // formatter.
        minuteFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
        secondFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    }

    @NonNull
    protected BotFlightHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = inflater.inflate(R.layout.item_chat_bimbot_flight_receiver, parent, false);
        return new BotFlightHolder(v);
    }

    protected void bindFlight(@NonNull final BotFlightHolder holder,@NonNull final Message message) {
        // The base row binding runs before any flight-specific view is touched.
        super.onBindViewHolder(holder, message);
        // The attachment data must be a BimbotReply. It is read without a null check, unlike the
        // hotel rows.
        final BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;

        if (reply.finalMedia instanceof BotMedia_Flight) {
            final BotMedia_Flight.Carrier carrier = ((BotMedia_Flight) reply.finalMedia).carrier;

            // The default logo is set first so a recycled holder never keeps a previous carrier's
            // logo. It also stays in place for a null carrier or an unmatched code, for example
            // "ZH".
            holder.ivLogo.setImageResource(R.drawable.logo_hnhk);
            if (carrier != null) {
                // TextUtils.equals accepts a null code and simply matches nothing, leaving the
                // default logo.
                if(TextUtils.equals(carrier.code,"HU")){
                    holder.ivLogo.setImageResource(R.drawable.logo_hnhk);
                }else if(TextUtils.equals(carrier.code,"MU")){
                    holder.ivLogo.setImageResource(R.drawable.logo_df);
                }else if(TextUtils.equals(carrier.code,"MF")){
                    holder.ivLogo.setImageResource(R.drawable.logo_xm);
                }else if(TextUtils.equals(carrier.code,"CZ")){
                    holder.ivLogo.setImageResource(R.drawable.logo_nf);
                }else if(TextUtils.equals(carrier.code,"CA")){
                    holder.ivLogo.setImageResource(R.drawable.logo_zggj);
                }
            }

            String planStyle = ((BotMedia_Flight) reply.finalMedia).planeStyle;
            String flightNo = ((BotMedia_Flight) reply.finalMedia).flightNo;
            // The plane style is appended only when non-empty. For example, "HU7181" and "738"
            // become "HU7181 | 738", while an empty style leaves "HU7181".
            if(!TextUtils.isEmpty(planStyle))
                flightNo = flightNo.concat(" | ").concat(planStyle);

            holder.tvFlightNo.setText(flightNo);
            // The sale price is appended after the yuan sign as is, with no number formatting.
            holder.tvPrice.setText("¥"+((BotMedia_Flight) reply.finalMedia).salePrice);

            String myStartPlace =  ((BotMedia_Flight) reply.finalMedia).departure;
            String myStartPlaceAirport = ((BotMedia_Flight) reply.finalMedia).departureAirport;
            // City and airport are joined by a single space.
            holder.tvFStartStation.setText(myStartPlace + " " + myStartPlaceAirport);

            // times come either with or without seconds
            DateTime myStartTime;
            // Any exception from the minute pattern is logged and the seconds pattern is tried. If
            // that also throws, the exception leaves bindFlight.
            try{
                myStartTime = DateTime.parse(((BotMedia_Flight) reply.finalMedia).departureTime,minuteFormatter);

            }catch (Exception e){
                e.printStackTrace();
                myStartTime = DateTime.parse(((BotMedia_Flight) reply.finalMedia).departureTime,secondFormatter);
            }
            // Only hour and minute are shown, so the date part and any seconds are dropped.
            holder.tvFStartTime.setText(myStartTime.toString("HH:mm"));

            DateTime myEndTime;
            try{
                myEndTime = DateTime.parse(((BotMedia_Flight) reply.finalMedia).arrivalTime,minuteFormatter);
            }catch (Exception e){
                e.printStackTrace();
                myEndTime = DateTime.parse(((BotMedia_Flight) reply.finalMedia).arrivalTime,secondFormatter);
            }
            holder.tvFEndTime.setText(myEndTime.toString("HH:mm"));

            String myEndPLace = ((BotMedia_Flight) reply.finalMedia).destination;
            String myEndPLaceAirport = ((BotMedia_Flight) reply.finalMedia).arrivalAirport;
            holder.tvFEndStation.setText(myEndPLace + " " + myEndPLaceAirport);

            // Listeners are replaced on every flight bind, so a recycled holder always acts on the
            // latest reply.
            holder.layoutDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Placeholders and values are paired by array index. {FlightNo} receives the
                    // bare flight number, without the plane style added for display.
                    String[] template = new String[]{"{TravelMean}", "{FlightNo}"};
                    String[] goodsItem = new String[]{"飞机",
                                    ((BotMedia_Flight) reply.finalMedia).flightNo};
                    String moveOn = TextUtils.replace(reply.replyTemplate.moveOn, template, goodsItem).toString();
                    if (messageCallback != null) {
                        messageCallback.onBotReply(moveOn);
                    }
                }
            });

            holder.layoutNoNeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the reply's list URL using the row's own context.
                    BotACT_OpenWebUrl.launch(holder.itemView.getContext(), reply.listUrl, true);
                }
            });

            holder.layoutCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageCallback != null) {
                        // moveOff is sent as is, without the placeholder filling used for moveOn.
                        messageCallback.onBotReply(reply.replyTemplate.moveOff);
                    }
                }
            });
        }
    }


    public static class BotFlightHolder extends InfoHolder {

        @BindView(R.id.layout_cancel) View layoutCancel;
        @BindView(R.id.tv_flight_end_place) TextView tvFEndStation;
        @BindView(R.id.tv_flight_start_time) TextView tvFStartTime;
        @BindView(R.id.layout_done) View layoutDone;
        @BindView(R.id.tv_flight_end_time) TextView tvFEndTime;
        @BindView(R.id.tv_flight_price) TextView tvPrice;
        @BindView(R.id.tv_flight_no) TextView tvFlightNo;
        @BindView(R.id.iv_air_logo)
        ImageView ivLogo;
        @BindView(R.id.layout_no_need) View layoutNoNeed;
        @BindView(R.id.tv_flight_start_station) TextView tvFStartStation;
        public BotFlightHolder(View itemView) {
            super(itemView);
            // bind runs after super, so the item view is already stored in the holder when fields
            // are looked up.
            ButterKnife.bind(this, itemView);
        }
    }
}
