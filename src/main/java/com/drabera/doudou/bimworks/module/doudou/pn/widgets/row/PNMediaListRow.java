/*
 * Renders a push message that lists several articles. Item 0 of the entity's list fills the banner
 * with the entity's title, and each later item fills a small child row inside item_wrapper. A
 * holder keeps the child rows it has inflated across binds, adding rows when a message has more
 * items and hiding the extras when it has fewer. Tapping the banner or a child row opens
 * ACT_PublicNumberMsgViewer at that item's index. The configured message actions are attached to
 * the banner box and to each child row through the inherited bindActions and bindActionsAt.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.module.doudou.pn.ACT_PublicNumberMsgViewer;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * File: PNMediaListRow.java
 * Description: PN消息多图文
 */

public class PNMediaListRow extends PnMessageRow {

    /**
     * Actions given at construction and shared by every row this instance binds; they are passed
     * to the inherited action-binding helpers.
     */
    private final MessageDialog.MessageAction[] actions;

    public PNMediaListRow(IActionHandler actionHandler, Config config, MessageDialog.MessageAction... actions) {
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
        // The item must be a PublicNumberMsgEntity and the holder one made by createViewHolder;
        // anything else fails the cast with ClassCastException.
        bindEntity((ViewHolder) viewHolder, ((PublicNumberMsgEntity) item));
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_pn_push_media_list, parent, false);
        return new ViewHolder(view);
    }

    protected void bindEntity(@NonNull ViewHolder holder, @NonNull final PublicNumberMsgEntity entity) {

        bindStatus(entity, holder, holder.itemView.getContext());

        bindActions(holder.content_box, entity, actions);

        holder.text_title.setText(entity.getTitle());
        List<PublicNumberMsgEntity.Item> entityItems = entity.getItemList();
        // This expects the item list to hold at least one entry; a null or empty list throws at
        // this call.
        ImageLoader.loadImage(
                entityItems.get(0).getPicUrl(),
                holder.image_banner
        );
        // The banner always opens the viewer at index 0, the item whose picture it shows.
        holder.content_box.setOnClickListener(
                new ClickListener(holder.content_box.getContext(), entity, 0));

        // Inflates only the child rows still missing so that the holder ends up with size minus
        // one of them. For example, with 5 items and 2 cached rows, i runs 2 then 1, adding 2 rows
        // for a total of 4. When enough rows already exist, the loop does not run.
        for (int i = entityItems.size() - 1 - holder.items.size(); i > 0; i--) {
            View view = LayoutInflater.from(holder.content_box.getContext()).inflate(
                    R.layout.item_pn_push_msg_media_list_item,
                    holder.item_wrapper,
                    false
            );
            holder.item_wrapper.addView(view);
            holder.items.add(new ItemHolder(view));
        }

        // 隐藏多余的view
        for (int i = entityItems.size() - 1; i < holder.items.size(); i++) {
            // For example, a recycled holder with 4 child rows bound to a 2-item message hides
            // rows 1 to 3 and keeps row 0 for item 1.
            holder.items.get(i).itemView.setVisibility(View.GONE);
        }

        // Starts at 1 because item 0 is shown by the banner, so child row i-1 shows item i.
        for (int i = 1; i < entityItems.size(); i++) {
            PublicNumberMsgEntity.Item item = entityItems.get(i);
            final ItemHolder tempItemHolder = holder.items.get(i - 1);
            // Made visible again because an earlier bind of this recycled holder may have hidden
            // this row.
            tempItemHolder.itemView.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a recycled row always opens the entity
            // and index it currently shows.
            tempItemHolder.itemView.setOnClickListener(new ClickListener(tempItemHolder.itemView.getContext(), entity, i));
            bindActionsAt(tempItemHolder.itemView, entity, i, actions);
            tempItemHolder.text.setText(item.getTitle());
            ImageLoader.loadImage(
                    item.getPicUrl(),
                    tempItemHolder.image
            );
        }
    }

    public static class ViewHolder extends PnMessageRow.InfoHolder {

        /**
         * Child rows inflated so far, in the same order as they appear in item_wrapper. The list
         * only grows, and entry k shows entity item k+1.
         */
        List<ItemHolder> items = new ArrayList<>();

        @BindView(R.id.text_title)
        TextView text_title;

        @BindView(R.id.image_banner)
        ImageView image_banner;

        @BindView(R.id.item_wrapper)
        LinearLayout item_wrapper;

        @BindView(R.id.content_box)
        View content_box;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Finds a child row's image and text by id with findViewById instead of ButterKnife, since
     * these rows are inflated at bind time.
     */
    private static class ItemHolder {

        View itemView;

        ImageView image;

        TextView text;

        ItemHolder(View itemView) {
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.image_view);
            text = (TextView) itemView.findViewById(R.id.text_view);
        }
    }

    /**
     * Stores the context, entity and item index at bind time and passes them to
     * ACT_PublicNumberMsgViewer.startFromMessage on each tap.
     */
    private static class ClickListener implements View.OnClickListener {

        private int position;

        private PublicNumberMsgEntity entity;

        private Context context;

        ClickListener(Context context, PublicNumberMsgEntity entity, int position) {
            this.context = context;
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ACT_PublicNumberMsgViewer.startFromMessage(
                    context,
                    entity,
                    position
            );
        }
    }
}
