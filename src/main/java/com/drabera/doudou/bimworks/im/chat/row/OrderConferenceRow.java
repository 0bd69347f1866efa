/*
 * Binds conference-booking messages: it inflates the layout chosen by a subclass, reads conference
 * details from the message attachment and fills type, topic, time range and site, then adds the
 * shared avatar and status info. Both onBindViewHolder overloads route to bindOrderConf, and
 * tapping the card opens the meeting detail screen for the card id.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.LayoutRes;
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
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData;
import com.drabera.doudou.bimworks.module.meet.detail.MeetDetailActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class OrderConferenceRow extends MessageRow {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        bindOrderConf((OrderConfHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindOrderConf((OrderConfHolder) holder, (Message) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public OrderConferenceRow(MessageCallback callback) {
        super(callback);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @NonNull
    protected OrderConfHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(getLayoutId(), parent, false);
        return new OrderConfHolder(view);
    }

    /**
     * super.onBindViewHolder marks the message read before anything else. The attachment data is
     * cast to ConferenceDetailData; when it is null, none of the card views, the info row or the
     * click listener are updated.
     */
    protected void bindOrderConf(@NonNull OrderConfHolder holder, @NonNull Message message){
        super.onBindViewHolder(holder, message);

        ConferenceDetailData detail = (ConferenceDetailData) message.getMessageUserData().getAttachment().data;

        if (detail != null){
            holder.ivConfType.setImageResource(R.drawable.huiyishiroom_xiao);
            holder.tvConfType.setText(R.string.meet_order);
            holder.tvConfTopic.setVisibility(View.VISIBLE);
            holder.tvConfTopic.setText(detail.cinfo.cardtp);
            holder.ivMember.setImageResource(R.drawable.time_normal_icon);
            // Start and end strings are parsed and shown in the device time zone as start date,
            // weekday and time, then only the end time; the long weekday prefix is replaced by the
            // short form. Any parse failure clears the text instead of failing the bind.
            try {
                DateTime start = DateTime.parse(detail.cinfo.stime).withZone(DateTimeZone.getDefault());
                DateTime end = DateTime.parse(detail.cinfo.etime).withZone(DateTimeZone.getDefault());
                holder.tvConfMembers.setText(start.toString("MM-dd EEEE HH:mm").replace("星期", "周") + "-" + end.toString("HH:mm"));
            }catch (Exception ignored){
                holder.tvConfMembers.setText("");
            }
            holder.ivConfInfo.setImageResource(R.drawable.icon_meeting_address);
            holder.tvConfInfo.setText(detail.cinfo.site);
            bindAvatar(message, holder.ivAvatar);
            // bindInfo runs after the card views, showing or hiding the timestamp by the gap to
            // the previous message and setting the send status.
            bindInfo(message, holder, holder.itemView.getContext());

            // detail is captured, so the listener opens the meeting of the message bound at this
            // moment; a later bind replaces the listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MeetDetailActivity.startWithId(v.getContext(), detail.cinfo.cardid);
                }
            });
        }
    }

    /**
     * Card views of a conference row on top of the shared status views. The constructor's
     * ButterKnife.bind fills both sets of fields.
     */
    public static class OrderConfHolder extends InfoHolder{
        @BindView(R.id.iv_icon_yuyin)
        ImageView ivConfType;
        @BindView(R.id.iv_icon_info)
        ImageView ivConfInfo;
        @BindView(R.id.tv_conf_type)
        TextView tvConfType;
        @BindView(R.id.tv_conf_topic)
        TextView tvConfTopic;
        @BindView(R.id.iv_icon_member)
        ImageView ivMember;
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_conf_info)
        TextView tvConfInfo;
        @BindView(R.id.tv_conf_member)
        TextView tvConfMembers;

        public OrderConfHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
