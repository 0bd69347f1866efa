/*
 * Shows one received message whose text ends in a clickable attachment link, followed by an
 * optional row of attached images. bind first runs the common binding and gives three views a
 * delete-only context menu. When the message has attachment data, it builds a
 * ZJDownloadClickListener and image thumbnails; otherwise it empties the image row. The formatted
 * body then gets the link text appended, or already contains it, and that text is covered by a
 * ZJGKSpan holding the listener. Tapping a thumbnail opens ACT_ZJGKPTImagePager at that image's
 * position.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.MessageUserData;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatZJPTImage;
import com.drabera.doudou.bimworks.module.doudou.zj.ui.ACT_ZJGKPTImagePager;
import com.drabera.doudou.bimworks.module.doudou.zj.utils.ZJDownloadClickListener;
import com.drabera.doudou.bimworks.util.ColorUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.widget.ClickableTextViewOnTouchListener;
import com.drabera.doudou.bimworks.widget.span.ZJGKSpan;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class ZJGKRow extends MessageRow {

    private LayoutInflater inflater;
    public ZJGKRow(MessageCallback callback) {
        super(callback);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        this.inflater = inflater;
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView = inflater.inflate(R.layout.item_chat_zjgk_receiver, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Holders passed here must be ZJGKRow.ViewHolder, as built by onCreateViewHolder.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        bind((ViewHolder) holder, message);
    }

    protected void bind(@NonNull ViewHolder viewHolder,
                        @NonNull Message message) {
        super.onBindViewHolder(viewHolder, message);
        Context context = viewHolder.itemView.getContext();
        // The content area, the text and the attachment row each open the same menu, which has
        // DELETE as its only action.
        bindContextMenu(viewHolder.vgMsgContent, message, MessageDialog.MessageAction.DELETE);
        bindContextMenu(viewHolder.tvText, message, MessageDialog.MessageAction.DELETE);
        bindContextMenu(viewHolder.mVgAttachment, message, MessageDialog.MessageAction.DELETE);

        ChatAttachMentUserData chatAttachMentUserData = null;
        ZJDownloadClickListener downloadClickListener = null;
        MessageUserData messageUserData = message.getMessageUserData();
        // When user data exists, getAttachment() must not be null, and its data must be a
        // ChatAttachMentUserData.
        if(messageUserData != null && messageUserData.getAttachment().data != null) {
            chatAttachMentUserData = (ChatAttachMentUserData) messageUserData.getAttachment().data;
            // The listener exists only when there are attachments; otherwise ZJGKSpan receives
            // null.
            downloadClickListener = new ZJDownloadClickListener(
                    context,
                    chatAttachMentUserData,
                    message.getMessageId(),
                    false);
            bindAttachments(viewHolder.mVgAttachment,message,chatAttachMentUserData);
        } else {
            // Clearing the row stops a recycled holder from showing the images of an earlier
            // message.
            viewHolder.mVgAttachment.removeAllViews();
        }
        String text = message.getBody();
        Spannable sp = MessageFormatter.toFormattedSpannable(text,
                ColorUtil.getColor(viewHolder.itemView.getContext(), R.color.primary_alpha8));
        SpannableStringBuilder builder = new SpannableStringBuilder(sp);
        ZJGKSpan span = new ZJGKSpan(downloadClickListener);
        // The link text is appended when the body is empty or does not end with it, with or
        // without the trailing full stop. When the body already ends with it, the span runs from
        // the last occurrence of that first character to the end. For a body ending in the phrase
        // plus a full stop, that covers all 7 characters.
        if (TextUtils.isEmpty(text) || (!text.endsWith("详情查看附件") && !text.endsWith("详情查看附件。"))) {
            SpannableString spannabled = new SpannableString("详情查看附件");
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start joins the span,
            // while text inserted at its end does not.
            spannabled.setSpan(span, 0, spannabled.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannabled);
        } else {
            builder.setSpan(span, (builder.toString()).lastIndexOf("详"), builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        viewHolder.tvText.setText(builder);
        bindAvatar(message, viewHolder.ivHead);
        bindInfo(message,viewHolder);
    }

    /**
     * Rebuilds the image row from data.getImages(). Each image gets its own inflated view, and
     * Glide loads it from its local file path, with zhanweitu shown if loading fails. When
     * ListUtil reports the list empty, the count is 0 and the row is simply cleared.
     */
    private void bindAttachments(ViewGroup vg, Message msg, ChatAttachMentUserData data ) {
        Context context = vg.getContext();
        List<ChatZJPTImage> images = data.getImages();
        int count = ListUtil.isEmpty(images) ? 0 : images.size();
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.zhanweitu);
        // The old views are removed first so that rebinding does not add the images twice.
        vg.removeAllViews();
        for(int i=0;i<count;i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_chat_zjgkpt_image,null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_chat_zjgkpt);
            Glide.with(context)
                    .load(images.get(i).getLocalFilePath())
                    .apply(options)
                    .into(imageView);
            // The index is copied into a final local so each click opens the pager at its own
            // image.
            final int position = i;
            imageView.setOnClickListener(v -> ACT_ZJGKPTImagePager.start(vg.getContext(), position, msg,data));
            vg.addView(view);
        }
    }

    public static class ViewHolder extends MessageRow.InfoHolder {
        @BindView(R.id.img_avatar)
        ImageView ivHead;
        @BindView(R.id.tv_item_chat_text)
        EmojiconTextView tvText;
        @BindView(R.id.layout_chat_content)
        LinearLayout vgMsgContent;
        @BindView(R.id.vg_img_attachment)
        LinearLayout mVgAttachment;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The text view is made clickable and given its touch listener once per holder, not on
            // every bind.
            tvText.setClickable(true);
            tvText.setOnTouchListener(new ClickableTextViewOnTouchListener(tvText));
        }

    }

}
