/*
 * Renders a push message that holds a single article. The title and send time come from the
 * entity, and the banner image, body text and tap target come from the first entry of its item
 * list. Tapping the content box opens ACT_PublicNumberMsgViewer at index 0. Actions and status are
 * attached through the inherited PnMessageRow helpers.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.module.doudou.pn.ACT_PublicNumberMsgViewer;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.util.ImageLoader;

/**
 *
 * File: PNMediaSingleRow.java
 * Description: PN消息单图文
 */

public class PNMediaSingleRow extends PnMessageRow {

    /**
     * Actions given at construction, passed to bindActions for the content box of every row this
     * instance binds.
     */
    private final MessageDialog.MessageAction[] actions;

    public PNMediaSingleRow(IActionHandler actionHandler, Config config, MessageDialog.MessageAction... actions) {
        super(actionHandler, config);
        this.actions = actions;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // Expects a PublicNumberMsgEntity and a holder from createViewHolder; any other type fails
        // the cast.
        bindEntity((ViewHolder) viewHolder, (PublicNumberMsgEntity) item);
    }


    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_pn_push_media_single, parent, false);
        return new ViewHolder(view);
    }

    protected void bindEntity(@NonNull ViewHolder holder, @NonNull final PublicNumberMsgEntity entity) {

        // Status is bound before the content fields, using the inherited helper with the row's own
        // context.
        bindStatus(entity, holder, holder.itemView.getContext());

        bindActions(holder.content_box, entity, actions);

        holder.text_title.setText(entity.getTitle());
        holder.text_send_time.setText(entity.getMsgTime());
        // When the item list is null or empty, only title and time are set here; the banner, body
        // text and click listener are not touched.
        if(entity.getItemList() != null && !entity.getItemList().isEmpty()) {
            PublicNumberMsgEntity.Item item = entity.getItemList().get(0);
            ImageLoader.loadImage(
                    item.getPicUrl(),
                    holder.image_banner
            );
            // The listener takes its context from the tapped view and is replaced on each bind, so
            // it always refers to the entity currently bound.
            holder.content_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACT_PublicNumberMsgViewer.startFromMessage(
                            v.getContext(),
                            entity,
                            0
                    );
                }
            });
            holder.text_content.setText(item.getContent());
        }
    }

    /**
     * Holds the views filled by bindEntity; ButterKnife fills the annotated fields from itemView
     * when the holder is constructed.
     */
    public static class ViewHolder extends PnMessageRow.InfoHolder {


        @BindView(R.id.text_title)
        TextView text_title;

        @BindView(R.id.text_send_time)
        TextView text_send_time;

        @BindView(R.id.text_content)
        TextView text_content;

        @BindView(R.id.image_banner)
        ImageView image_banner;


        @BindView(R.id.content_box)
        View content_box;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
