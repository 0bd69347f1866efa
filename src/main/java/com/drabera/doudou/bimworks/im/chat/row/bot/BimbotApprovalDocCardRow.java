/*
 * Renders a bot reply as a chat row with up to three approval-document cards and an optional
 * read-more link. Each bind clears the recycled holder, picks the approval-card medias out of the
 * reply's media list, and builds one cell per card showing the title, coloured security and speed
 * labels, submit date and sender. Tapping a cell or the link opens a light app with that card's
 * URL or the reply's list URL. If the message is older than a fixed time limit, a toast is shown
 * instead.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_ApprovalDocCard;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.util.SingleToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BimbotApprovalDocCardRow extends MessageRow {
    public BimbotApprovalDocCardRow(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message m) {
        bindApprovalDocCard((ApprovalDocCardHolder)holder, m);
    }

    /**
     * Untyped items get the same binding, but obj must be a Message or the cast throws
     * ClassCastException.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object obj) {
        bindApprovalDocCard((ApprovalDocCardHolder)holder, (Message)obj);
    }

    @NonNull
    protected ApprovalDocCardHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_approval_doc_card_row, parent, false);
        return new ApprovalDocCardHolder(view);
    }

    /**
     * Calls the base MessageRow binding first and then rebuilds the card list from scratch. The
     * attachment data must be a BimbotReply, or the cast on the next line throws.
     */
    protected void bindApprovalDocCard(@NonNull ApprovalDocCardHolder holder, @NonNull final Message message) {
        super.onBindViewHolder(holder, message);
        BimbotReply data = (BimbotReply) message.getMessageUserData().getAttachment().data;
        // Holders are recycled, so cells and the link from the previous message are cleared before
        // anything new is added.
        holder.llApprovalDocListParent.removeAllViews();
        holder.tvReadMore.setVisibility(View.GONE);
        // Returns with the card list and link empty when the reply has no medias or no approval
        // cards among them.
        if(data.medias.isEmpty())
            return;
        List<BotMedia_ApprovalDocCard> listDoc = filterDocCardMedias(data.medias);
        if(listDoc.isEmpty())
            return;
        for (int i = 0; i < listDoc.size(); i++) {
            // The row's context must be a ChatActivity for this cast to work. Each cell is
            // inflated with a null root, so the cell root's own layout attributes are not applied
            // and addView below gives it the list's default layout params.
            View docItemView = ((ChatActivity)(holder.itemView.getContext())).getLayoutInflater().inflate(R.layout.item_chat_approval_doc_card_cell, null);
            CardView cardView = docItemView.findViewById(R.id.cv_item_doc_card_layout);
            TextView docNameTv = docItemView.findViewById(R.id.tv_item_doc_name);
            TextView docStatusTv1 = docItemView.findViewById(R.id.tv_item_doc_submit_rate1);
            TextView docStatusTv2 = docItemView.findViewById(R.id.tv_item_doc_submit_rate2);
            TextView docTimeTv = docItemView.findViewById(R.id.tv_item_doc_submit_date);
            TextView docNickNameTv = docItemView.findViewById(R.id.tv_item_doc_submit_person);

            docNameTv.setText(listDoc.get(i).getApprovalInfo().getTitle());
            // Picks the security label colours. Each of the four known names gets its own text and
            // background pair, and any other name falls back to the same pair as the first branch.
            if(listDoc.get(i).getApprovalInfo().getSecName().equals("普通")) {
                docStatusTv1.setTextColor(0xFF12B7F5);
                docStatusTv1.setBackgroundColor(0xFFEAF8FE);
            } else if(listDoc.get(i).getApprovalInfo().getSecName().equals("普通商密")) {
                docStatusTv1.setTextColor(0xFF05D37E);
                docStatusTv1.setBackgroundColor(0xFFE7FCF4);
            } else if(listDoc.get(i).getApprovalInfo().getSecName().equals("重要商密")) {
                docStatusTv1.setTextColor(0xFFFFA300);
                docStatusTv1.setBackgroundColor(0xFFFFF7E7);
            } else if(listDoc.get(i).getApprovalInfo().getSecName().equals("核心商密")) {
                docStatusTv1.setTextColor(0xffff6767);
                docStatusTv1.setBackgroundColor(0xfffff1f1);
            } else {
                docStatusTv1.setTextColor(0xFF12B7F5);
                docStatusTv1.setBackgroundColor(0xFFEAF8FE);
            }
            // Speed label colours follow the same pattern with three known names; an unknown name
            // shares the first branch's pair.
            if(listDoc.get(i).getApprovalInfo().getSpeedName().equals("平件")) {
                docStatusTv2.setTextColor(0xFF12B7F5);
                docStatusTv2.setBackgroundColor(0xFFEAF8FE);
            } else if(listDoc.get(i).getApprovalInfo().getSpeedName().equals("急件")) {
                docStatusTv2.setTextColor(0xFFFFA300);
                docStatusTv2.setBackgroundColor(0xFFFFF7E7);
            } else if(listDoc.get(i).getApprovalInfo().getSpeedName().equals("特急件")) {
                docStatusTv2.setTextColor(0xffff6767);
                docStatusTv2.setBackgroundColor(0xfffff1f1);
            } else {
                docStatusTv2.setTextColor(0xFF12B7F5);
                docStatusTv2.setBackgroundColor(0xFFEAF8FE);
            }
            docStatusTv1.setText(listDoc.get(i).getApprovalInfo().getSecName());
            docStatusTv2.setText(listDoc.get(i).getApprovalInfo().getSpeedName());
            docTimeTv.setText(DateUtil.formatMonthDay(listDoc.get(i).getApprovalInfo().getSpeedTime()) + " 提交");
            docNickNameTv.setText("呈报人 : " + listDoc.get(i).getApprovalInfo().getCnvcSendCname());
            // Copies the loop counter into a final local so the listener created for this cell
            // reads its own card when tapped.
            final int index = i;
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 消息超过时限后不可点击
                    if (System.currentTimeMillis() - message.getCreateDate() > 800000L) {
                        SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                        return;
                    }
                    String webUrl = listDoc.get(index).getUrl();
                    // Builds the parameter text by plain concatenation with no quoting. For
                    // commonPartId 42 and fileType 3 it yields {docID:42,docType:3,isSelf:0}.
                    String params = "{docID:" + listDoc.get(index).getApprovalInfo().getCommonPartId() + ",docType:" + listDoc.get(index).getApprovalInfo().getFileType() + ",isSelf:" + "0}";
                    WebAppUtil.openLightApp(holder.itemView.getContext(), "YOUR_LIGHT_APP_ID", webUrl, params, null);
                }
            });
            // Cells are appended in the order the filter returned them, so the list shows the
            // reply's first three approval cards in their original order.
            holder.llApprovalDocListParent.addView(docItemView);
        }
        // The link is shown only when the reply has a non-empty listUrl. It opens that URL with
        // empty parameters and is subject to the same time limit as the cells.
        if(!TextUtils.isEmpty(data.listUrl)) {
            holder.tvReadMore.setVisibility(View.VISIBLE);
            holder.tvReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 消息超过时限后不可点击
                    if (System.currentTimeMillis() - message.getCreateDate() > 800000L) {
                        SingleToastUtil.showSingle(holder.itemView.getContext().getString(R.string.message_is_overdue));
                        return;
                    }
                    WebAppUtil.openLightApp(holder.itemView.getContext(), "YOUR_LIGHT_APP_ID", data.listUrl, "", null);
                }
            });
        } else {
            holder.tvReadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only the approval-card medias, in their original order and capped at three; other
     * media types are skipped. The loop runs to the end instead of stopping at the cap. For
     * example, [card A, text, card B, card C, card D] gives [A, B, C], and an empty input gives an
     * empty list.
     */
    public static List<BotMedia_ApprovalDocCard> filterDocCardMedias(List<BimbotMedia> data) {
        List<BotMedia_ApprovalDocCard> medias = new ArrayList<>();
        for (BimbotMedia elem : data) {
            if(elem instanceof BotMedia_ApprovalDocCard) {
                if(medias.size()< 3)
                    medias.add((BotMedia_ApprovalDocCard) elem);
            }
        }
        return medias;
    }

    /**
     * Holds the container the cells are added to and the read-more link; ButterKnife fills both
     * fields from the inflated row view when the holder is constructed.
     */
    static class ApprovalDocCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_chat_pending_doc_list)
        LinearLayout llApprovalDocListParent;

        @BindView(R.id.tv_item_read_more)
        TextView tvReadMore;

        ApprovalDocCardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
