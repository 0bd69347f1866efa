/*
 * Renders a form-card message from the message attachment's FormCard. Creating the row inflates a
 * fixed layout into a FormbotHolder, and both bind overloads funnel into bindFormbotHolder. That
 * method runs the base and info binding, then shows the content text with the part after the first
 * "】" greyed out. Tapping the title opens the form detail page at the content route. A footer,
 * when present, shows the fill link and its separator, and tapping it opens the form result screen
 * for the card's data set.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenFormbotUrl;
import com.drabera.doudou.bimworks.module.formbot.data.FormCard;
import com.drabera.doudou.bimworks.module.formbot.result.FormResultActivity;

public class FormbotRow extends MessageRow {

    public FormbotRow(MessageCallback mc) {
        super(mc);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message data) {
        bindFormbotHolder((FormbotHolder) holder, data);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        bindFormbotHolder((FormbotHolder) holder, (Message) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createFormbotHolder(inflater, parent);
    }


    @NonNull
    protected FormbotHolder createFormbotHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_formbot, parent, false);
        return new FormbotHolder(view);
    }

    protected void bindFormbotHolder(@NonNull final FormbotHolder holder, @NonNull final Message message) {
        // 由父类绑定基本信息
        super.onBindViewHolder(holder, message);
        // Uses the two-argument bindInfo, without the context that the file and conference rows
        // pass.
        bindInfo(message, holder);

        // The attachment data must be a non-null FormCard; it is dereferenced below without a
        // check.
        final FormCard formCard = (FormCard) message.getMessageUserData().attachment.data;

        if (formCard.content != null) {
            String title = formCard.content.text;
            // indexOf gives -1 when there is no "】", so index becomes 0 and the whole text is
            // greyed. For "【A】 body", the prefix "【A】" stays normal and " body" turns grey.
            int index = title.indexOf("】") + 1;
            // Greys the tail by wrapping it in an HTML font tag. The text itself goes into the
            // HTML unescaped, so any markup in it is interpreted by fromHtml.
            String msg = title.substring(0, index) + "<font color='#999999'>" + title.substring(index, title.length()) + "</font>";

            holder.title.setText(Html.fromHtml(msg));

            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACT_OpenFormbotUrl.start(v.getContext(), formCard.content.route, "表单详情", true, true, ACT_Base.OrientationType.SENSOR, true);
                }
            });
        }

        // The fill link and the separator view are shown or hidden together, depending only on
        // whether a footer exists.
        if (formCard.footer != null) {
            holder.fill.setText(formCard.footer.text);
            holder.fill.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.fill.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        }

        // The listener is set even when fill is GONE; a GONE view gets no taps, so it only fires
        // when a footer is shown.
        holder.fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormResultActivity.start(v.getContext(), formCard.dataSetId);

            }
        });
    }


    /**
     * Holds the title, the fill link and the separator view; all three are required in
     * item_chat_formbot.
     */
    static class FormbotHolder extends InfoHolder {
        @BindView(R.id.tv_formbot_fill)
        TextView fill;
        @BindView(R.id.tv_formbot_title)
        TextView title;
        @BindView(R.id.view)
        View view;

        public FormbotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
