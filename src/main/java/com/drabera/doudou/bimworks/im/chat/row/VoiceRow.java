/*
 * Shows voice messages in the chat list and starts their playback. The constructor registers the
 * row with the shared MsgMediaHelper as its play listener. The holder path runs from
 * onCreateViewHolder to bindVoice, which picks between a temporary placeholder and the full voice
 * bubble. For the full bubble it sets up the context menu, the transcription views, a width based
 * on duration, and the link between the message id and the play view. A tap goes to onVoiceClick,
 * which marks the message played and toggles playback; onPlayCompleted hands the finished id to
 * the callback so the next voice can follow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.VoiceExtra;
import com.drabera.doudou.bimworks.im.manager.MessageSetManager;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.msgmedia.MsgMediaHelper;
import com.drabera.doudou.bimworks.util.msgmedia.MsgPlayHelper;
import com.drabera.doudou.bimworks.widget.AudioPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：语音Row
 */

public abstract class VoiceRow extends MessageRow implements MsgPlayHelper.PlayListener {

    public VoiceRow(MessageCallback callback) {
        super(callback);
        // Registers this row as the shared helper's play listener, so that helper's completion
        // events reach onPlayCompleted.
        MsgMediaHelper.getInstance(BimApp.getInstance()).setPlayListener(this);
    }

    /**
     * row资源id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        return createVoiceHolder(inflater, parent);
    }

    @NonNull
    protected VoiceHolder createVoiceHolder(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new VoiceHolder(v);
    }

    /**
     * Holders passed here must be VoiceHolder, as built by onCreateViewHolder; any other type fails
     * the cast.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        bindVoice((VoiceHolder) holder, message);
    }

    /**
     * 绑定数据至voice holder
     */
    protected void bindVoice(@NonNull VoiceHolder holder,
                             @NonNull Message message) {
        // The common InfoHolder fields are bound first; the voice-specific views are set after
        // that.
        super.onBindViewHolder(holder, message);
        Context context = holder.itemView.getContext();
        // The extra body is cast to VoiceExtra without a type check, so every message bound here
        // must carry one.
        VoiceExtra voiceMsgInfo = (VoiceExtra) message.getExtraBody();
        // The temporary branch hides the bubble and the transcription views. It also removes the
        // click listener, so a recycled holder cannot play the message it showed before.
        if(voiceMsgInfo.isTemp()) {
            holder.acbv_temp.setVisibility(View.VISIBLE);
            holder.image_chat_sound_unread.setVisibility(View.GONE);
            holder.layout_voice.setOnClickListener(null);
            holder.layout_voice.setVisibility(View.GONE);
            holder.line_voice_trans.setVisibility(View.GONE);
            holder.tv_voice_trans_result.setVisibility(View.GONE);
        } else {
            holder.layout_voice.setVisibility(View.VISIBLE);
            holder.acbv_temp.setVisibility(View.GONE);
            List<MessageDialog.MessageAction> actionList = new ArrayList<>();
            // The first action switches the audio route away from the current one. With headphone
            // mode on it offers LOUDSPEAKER, and otherwise HEADPHONE.
            actionList.add(MessageSetManager.getInstance().isMediaHeadphone() ?
                    MessageDialog.MessageAction.LOUDSPEAKER : MessageDialog.MessageAction.HEADPHONE);
            // The second action is PACKUPTRANS when a transcription is already requested, and
            // TRANS otherwise. DELETE always comes last, so there are three actions.
            actionList.add(voiceMsgInfo != null && voiceMsgInfo.isTrans() ?
                    MessageDialog.MessageAction.PACKUPTRANS : MessageDialog.MessageAction.TRANS);
            actionList.add(MessageDialog.MessageAction.DELETE);
            MessageDialog.MessageAction[] actions = new MessageDialog.MessageAction[actionList.size()];
            bindContextMenu(holder.layout_voice, message, actionList.toArray(actions));
            // 72dp is the default width, and it stays in place for durations of 5 or less.
            int width = DensityUtil.dp2px(BimApp.getInstance(), 72f);
            int duration = voiceMsgInfo.getDuration();
            // The unread dot stays visible until isPlay becomes true, which onVoiceClick sets.
            holder.image_chat_sound_unread.setVisibility(voiceMsgInfo.isPlay() ? View.GONE : View.VISIBLE);
            holder.layout_voice.setOnClickListener(view -> onVoiceClick(holder, message));
            // 转写状态：2 已完成，1 转写中
            if (voiceMsgInfo.isTrans() && voiceMsgInfo.getTransState() == 2) {
                holder.line_voice_trans.setVisibility(View.VISIBLE);
                holder.tv_voice_trans_result.setVisibility(View.VISIBLE);
                holder.progress_trans.setVisibility(View.GONE);
                String result = voiceMsgInfo.getTransResult();
                if(TextUtils.isEmpty(result)) {
                    holder.tv_voice_trans_result.setText(R.string.chat_trans_empty);
                } else {
                    holder.tv_voice_trans_result.setText(result);
                }
            } else if (voiceMsgInfo.isTrans() && voiceMsgInfo.getTransState() == 1) {
                holder.line_voice_trans.setVisibility(View.GONE);
                holder.tv_voice_trans_result.setVisibility(View.GONE);
                holder.progress_trans.setVisibility(View.VISIBLE);
            } else {
                holder.line_voice_trans.setVisibility(View.GONE);
                holder.tv_voice_trans_result.setVisibility(View.GONE);
                holder.progress_trans.setVisibility(View.GONE);
            }

            // Width grows in steps by duration. For example, 3 gives 72dp, 6 gives 96dp, 20 gives
            // 120dp, 30 still gives 120dp, 31 gives 144dp, and 60 gives 152dp.
            if (duration > 59) {
                width = DensityUtil.dp2px(BimApp.getInstance(), 152f);
            } else if (duration > 30) {
                width = DensityUtil.dp2px(BimApp.getInstance(), 144f);
            } else if (duration > 15) {
                width = DensityUtil.dp2px(BimApp.getInstance(), 120f);
            } else if (duration > 5) {
                width = DensityUtil.dp2px(BimApp.getInstance(), 96f);
            }

            // setLeft receives true when AppManager.isInitializeIdOfUser is false for the sender
            // id.
            holder.image_chat_sound.setLeft(!AppManager.isInitializeIdOfUser(message.getSenderId()));
            // The duration is passed as a string into the msg_chat_record_length format.
            holder.text_chat_sound_length.setText(BimApp.getInstance().getString(R.string.msg_chat_record_length, "" + duration));
            // The parent of layout_voice_content must be a LinearLayout for this cast to work.
            // Weight is set to 0 so that the fixed width set here decides the size instead of
            // weight sharing.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.layout_voice_content.getLayoutParams();
            lp.width = width;
            lp.weight = 0;
            holder.layout_voice_content.setLayoutParams(lp);
            // Links this message id to the holder's play view in the shared helper. This runs on
            // every bind, so a recycled view is relinked to the message it now shows.
            MsgMediaHelper.getInstance(BimApp.getInstance()).bindPlayView(message.getMessageId(), holder.image_chat_sound);
        }
        // Avatar and info are bound for both temporary and normal messages.
        bindAvatar(message, holder.ivAvatar);
        bindInfo(message, holder, context);
    }

    /**
     * 语音播放点击事件响应
     * @param holder
     * @param message
     */
    public void onVoiceClick(VoiceHolder holder, Message message) {
        Extra extra = message.getExtraBody();
        // Taps on messages whose extra is not a VoiceExtra do nothing.
        if(extra != null && extra instanceof VoiceExtra) {
            VoiceExtra voiceExtra = (VoiceExtra) extra;
            // unplayed is true only when the message was not yet played: it is then marked
            // played, saved via MessageService and its unread dot hidden before togglePlayback.
            boolean unplayed = voiceExtra.isPlay() ? false : true;
            if (unplayed) {
                voiceExtra.setPlay(true);
                message.setExtraBody(voiceExtra);
                // The updated extra is saved through MessageService using the session and message
                // ids, so the played state outlasts this view.
                MessageService.updateMessageExtra(message.getSessionId(), message.getMessageId(), message.getExtra());
                holder.image_chat_sound_unread.setVisibility(View.GONE);
            }
            // The unplayed flag tells togglePlayback whether this tap was the first play of the
            // message.
            MsgMediaHelper.getInstance(BimApp.getInstance()).togglePlayback(message, unplayed);
        }
    }

    /**
     * Forwards the finished message id and continuous flag to the callback; with no callback
     * nothing happens.
     */
    @Override
    public void onPlayCompleted(String msgId, boolean continuous) {
        if (callback != null) {
            callback.playNextVoice(msgId, continuous);
        }
    }

    /**
     * This row ignores start, pause, progress and error events; only completion is acted on.
     */
    @Override
    public void onPlayStarted(String msgId) {

    }

    @Override
    public void onPlayPaused(String msgId) {

    }

    @Override
    public void onProgress(String msgId, int duration) {

    }

    @Override
    public void onPlayError(String msgId) {

    }

    /**
     * Holds the views of one voice row. ButterKnife.bind in the constructor fills them through
     * VoiceRow$VoiceHolder_ViewBinding. ivAvatar may be null when the layout has no img_avatar.
     */
    public static class VoiceHolder extends MessageRow.InfoHolder {
        @BindView(R.id.layout_voice)
        View layout_voice;
        @BindView(R.id.text_chat_sound_length)
        TextView text_chat_sound_length;
        @BindView(R.id.image_chat_sound_unread)
        ImageView image_chat_sound_unread;
        @BindView(R.id.progress_trans)
        ProgressBar progress_trans;
        @BindView(R.id.layout_voice_content)
        View layout_voice_content;
        @BindView(R.id.line_voice_trans)
        View line_voice_trans;
        @BindView(R.id.tv_voice_trans_result)
        TextView tv_voice_trans_result;
        @BindView(R.id.img_avatar)
        @Nullable
        ImageView ivAvatar;
        @BindView(R.id.acbv_temp)
        View acbv_temp;
        @BindView(R.id.image_chat_sound)
        AudioPlayView image_chat_sound;

        public VoiceHolder(View view) {
            super(view);
            // Fills every annotated field, including the InfoHolder ones through the parent
            // binding. It runs once per holder, not on each bind.
            ButterKnife.bind(this, view);
        }

    }
}
