/*
 * Renders a bot weather reply as a card in the chat list. The card shows a background picked by
 * weather type, the city with a formatted date and weekday, the temperature in Celsius, and the
 * weather type with the wind direction. Binding runs the base row binding, then reads the
 * BimbotReply attachment and stops if it is null or not a weather card. Tapping the card shows an
 * overdue toast for messages older than 800 seconds. Otherwise it opens the reply's list URL in a
 * portrait web page.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_WeatherCard;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.util.SingleToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BimbotWeatherCardRow extends MessageRow {


    public BimbotWeatherCardRow(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message messageItem) {
        bindWeatherCard((WeatherCardHolder) holder, messageItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object){
        // The untyped overload expects a Message; any other object fails the cast.
        bindWeatherCard((WeatherCardHolder) holder, (Message)object);
    }

    @NonNull
    protected WeatherCardHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_bot_weather_card_row, parent, false);
        return new WeatherCardHolder(view);
    }

    @SuppressLint("SetTextI18n")
    protected void bindWeatherCard(@NonNull final WeatherCardHolder holder, @NonNull final Message messageItem) {
        // Calls the base binding explicitly, since calling this class's onBindViewHolder override
        // would recurse.
        super.onBindViewHolder(holder, messageItem);

        BimbotReply reply = (BimbotReply) messageItem.getMessageUserData().getAttachment().data;

        // On this early return the card views keep whatever an earlier bind put in them.
        if (reply == null || !(reply.finalMedia instanceof BotMedia_WeatherCard)) {
            return;
        }


        // Background picked by weather type id; unknown ids fall back to the good-weather image
        if (((BotMedia_WeatherCard) reply.finalMedia).getTypeID().equals("1")) {
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.bg_weather_good)
                    .into(holder.ivCardBg);
        } else if (((BotMedia_WeatherCard) reply.finalMedia).getTypeID().equals("2")) {
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.bg_weather_bad)
                    .into(holder.ivCardBg);
        } else if (((BotMedia_WeatherCard) reply.finalMedia).getTypeID().equals("3")) {
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.bg_weather_rain)
                    .into(holder.ivCardBg);
        }else{
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.bg_weather_good)
                    .into(holder.ivCardBg);
        }

        // The formatted date begins with a space, which separates it from the city name.
        holder.tvItemLocationAndData.setText(((BotMedia_WeatherCard) reply.finalMedia).getCity() + formatDateWithWeekday(((BotMedia_WeatherCard) reply.finalMedia).getDate()));

        holder.tvItemTemperature.setText(((BotMedia_WeatherCard) reply.finalMedia).getTemperature() + "℃");

        holder.tvItemWind.setText(((BotMedia_WeatherCard) reply.finalMedia).getType() + " " + ((BotMedia_WeatherCard) reply.finalMedia).getWindDir());

        // The listener captures this bind's message and reply, so a recycled holder gets a fresh
        // listener each bind.
        holder.cvItemRoot.setOnClickListener(view -> {
            // Cards older than 800 seconds are considered expired
            if (System.currentTimeMillis() - messageItem.getCreateDate() > 800 * 1000) {
                SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
            }else{
                // Opens the reply's listUrl rather than a URL from the weather media.
                ACT_OpenWebUrl.open(holder.itemView.getContext(), reply.listUrl, "", true, false, ACT_Base.OrientationType.PORTRAIT);
            }
        });

    }

    /**
     * Treats date as epoch milliseconds and returns " MM/dd " followed by a Chinese weekday label.
     * A null or empty date is returned unchanged. A non-numeric string throws from parseLong,
     * which sits outside the try.
     */
    private String formatDateWithWeekday(String date) {
        if (!TextUtils.isEmpty(date)) {
            long timestamp = Long.parseLong(date);
            SimpleDateFormat monthAndDay = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat weekday = new SimpleDateFormat(" MM/dd ");
            String weekDay;
            try {
                // The timestamp is formatted as yyyy-MM-dd only so getChineseWeekday can parse it
                // back. Both formatters use the default time zone, so the day stays the same.
                String d = monthAndDay.format(timestamp);
                String e = weekday.format(timestamp);
                String chineseWeek = getChineseWeekday(d);
                weekDay = e + chineseWeek;
                return weekDay;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Parses a yyyy-MM-dd string and returns its Chinese weekday label. For example, a Wednesday
     * has DAY_OF_WEEK 4, which becomes 3 and returns "周三". A Sunday has 1, which becomes 7 and
     * returns "周日".
     */
    public String getChineseWeekday(String date) throws Exception {

        int weekDay = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cal = Calendar.getInstance();
        cal.setTime(format.parse(date));
        weekDay = cal.get(Calendar.DAY_OF_WEEK);

        // Map Calendar's Sunday-first numbering to Monday = 1 ... Sunday = 7
        if (weekDay == Calendar.SUNDAY) {
            weekDay = 7;
        } else {
            weekDay = weekDay - 1;
        }

        switch (weekDay) {
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            case 7:
                return "周日";

        }

        // DAY_OF_WEEK is 1 to 7, so after the mapping every value matches a case above.
        return "";
    }

    /**
     * A plain ViewHolder, not an InfoHolder, so this row has no sender-info views.
     */
    static class WeatherCardHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.v_item_chat_weather_type)
        ImageView ivCardBg;

        @BindView(R.id.tv_item_chat_weather_location_and_date)
        TextView tvItemLocationAndData;

        @BindView(R.id.tv_item_chat_weather_temperature)
        TextView tvItemTemperature;

        @BindView(R.id.tv_item_chat_weather_wind)
        TextView tvItemWind;

        @BindView(R.id.cv_item_chat_weather)
        CardView cvItemRoot;

        WeatherCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
