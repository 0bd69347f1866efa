/*
 * Renders a conference-call message in the chat list. A concrete subclass supplies the layout, and
 * onCreateViewHolder inflates it into a ConfHolder whose views ButterKnife injects. Both bind
 * overloads cast their arguments and funnel into bindConfHolder. That method lets MessageRow bind
 * the common fields, then reads the message's ConferenceDetailData attachment to show the host and
 * member count, the call-type icon and label, and the start time and duration. It then binds
 * avatar and info, and sets a click handler that opens the meeting record screen for that
 * conference.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;
import com.drabera.doudou.bimworks.module.meet.meetRecord.MeetRecordActivity;
import com.drabera.doudou.bimworks.util.ImageLoader;

import org.joda.time.Interval;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;

/**
 * 模块名称：ConferenceRow
 * 功能描述：会议显示item
 */
public abstract class ConferenceRow extends MessageRow
{

    public ConferenceRow(MessageCallback mc) {
        super(mc);
    }

    /**
     * Both onBindViewHolder overloads expect a ConfHolder and a Message; any other types throw
     * ClassCastException.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message)
    {
        bindConfHolder((ConfHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data)
    {
        bindConfHolder((ConfHolder) holder, (Message) data);
    }

    /**
     * Delegates to createConfHolder so a subclass can replace holder creation while reusing the
     * binding logic.
     */
    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        return createConfHolder(inflater, parent);
    }

    /**
     * The returned layout must contain every required ConfHolder id, or the binding constructor
     * throws when the holder is created.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @NonNull
    protected ConfHolder createConfHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        // Passing attachToRoot false lets the RecyclerView add the view itself, while the parent
        // still supplies layout params.
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new ConfHolder(view);
    }

    protected void bindConfHolder(@NonNull final ConfHolder holder, @NonNull Message message)
    {
        // 由父类绑定基本信息
        super.onBindViewHolder(holder, message);

        // The attachment data must be a ConferenceDetailData, or the cast throws. When it is null
        // the method returns after the base binding and leaves the conference views untouched.
        final ConferenceDetailData detailData = (ConferenceDetailData) message.getMessageUserData().getAttachment().data;
        if (detailData == null) {
            return;
        }

        ImageLoader.loadAvatar(message.getMessageUserData().getAvatarUrl(), holder.ivMember);
        // For example, sender "X" with a count of 5 gives "主持人: X 等5人".
        holder.tvConfMembers.setText(String.format("主持人: %s 等%s人", message.getSenderName(), detailData.cinfo.count));
        // stime is read as epoch milliseconds in the device's default zone. This parse sits
        // outside the try, so a null or non-numeric stime throws from the bind.
        LocalDateTime localDateTime = new LocalDateTime(Long.parseLong(detailData.cinfo.stime));
        // ctype "0" gives the network-call look, "1" the phone look and "3" video. Any other
        // value, including null, falls back to the network-call look.
        if (TextUtils.equals(detailData.cinfo.ctype, "0")) {
            holder.ivConfType.setImageResource(R.drawable.yuyin);
            holder.tvConfType.setText(R.string.net_call);
        } else if (TextUtils.equals(detailData.cinfo.ctype, "1")) {
            holder.ivConfType.setImageResource(R.drawable.dianhuahuiyi);
            holder.tvConfType.setText(R.string.meet_newdo_phone);
        } else if (TextUtils.equals(detailData.cinfo.ctype, "3")) {
            holder.ivConfType.setImageResource(R.drawable.shipin);
            holder.tvConfType.setText(R.string.video_call);
        } else {
            holder.ivConfType.setImageResource(R.drawable.yuyin);
            holder.tvConfType.setText(R.string.net_call);
        }
        // "00:00" stays as the displayed duration when the try block fails, for example on an
        // unparsable etime or an etime before stime (Interval rejects it).
        String des = "00:00";

        try {
            Interval interval = new Interval(Long.parseLong(detailData.cinfo.stime), Long.parseLong(detailData.cinfo.etime));
            // toPeriod uses the standard period type, so whole days go into a days field that is
            // not shown. A 25-hour call yields days 1, hours 1 and displays as "01:00:00".
            Period period = interval.toPeriod();
            // Pads each part to two digits, e.g. 3725000 ms gives 1 h 2 min 5 s and becomes
            // "01:02:05".
            String hour = period.getHours() >= 10 ? period.getHours() + "" : "0" + period.getHours();
            String min = period.getMinutes() >= 10 ? period.getMinutes() + "" : "0" + period.getMinutes();
            String sec = period.getSeconds() >= 10 ? period.getSeconds() + "" : "0" + period.getSeconds();
            des = hour + ":" + min + ":" + sec;
        } catch (Exception e) {

        }

        // For example, a start at 14:05 with that duration shows "14:05 通话时长:01:02:05".
        holder.tvConfInfo.setText(String.format("%s 通话时长:%s", localDateTime.toString("HH:mm"), des));

        bindAvatar(message, holder.ivAvatar);
        bindInfo(message, holder, holder.itemView.getContext());
        // Setting the listener on every bind replaces the one left from a recycled row. It
        // captures this message's detailData.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetRoom meetRoom = new MeetRoom();
                // cardid and cardtp from the conference info become the MeetRoom's id and topic.
                meetRoom.setId(detailData.cinfo.getCardid());
                meetRoom.setTopic(detailData.cinfo.getCardtp());
                MeetRecordActivity.start(v.getContext(), meetRoom);
            }
        });
    }

    public static class ConfHolder extends InfoHolder
    {
        /**
         * Nullable to match the optional lookup of img_avatar in the binding.
         */
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_icon_member)
        ImageView ivMember;
        @BindView(R.id.tv_conf_member)
        TextView tvConfMembers;
        @BindView(R.id.iv_icon_yuyin)
        ImageView ivConfType;
        @BindView(R.id.tv_conf_type)
        TextView tvConfType;

        @BindView(R.id.tv_conf_info)
        TextView tvConfInfo;

        public ConfHolder(View itemView)
        {
            super(itemView);
            // Fills the annotated fields of this class, and those of InfoHolder through the parent
            // binding, from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
