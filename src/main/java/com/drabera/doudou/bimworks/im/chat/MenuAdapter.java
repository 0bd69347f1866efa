/*
 * Builds a RecyclerView menu of chat attachment actions from the MenuType values passed to the
 * constructor, keeping their order, each with an icon and a localized label. Labels are resolved
 * once from the Context at construction. onBindViewHolder draws the icon above the text and wires
 * a click that tells OnMenuItemClickListener the tapped position and its MenuType. ViewHolder
 * binds its TextView through ButterKnife.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private final OnMenuItemClickListener listener;
    /**
     * Holds one entry per constructor argument, in argument order; a type passed twice shows
     * twice. The shown code never changes it after construction.
     */
    private List<Item> items;

    public enum MenuType {
        IMAGE,
        CAMERA,
        FILE,
        YUNPAN,
        CONFERENCE,
        ORDER_MEET,
        SNAPCHAT,
        SPEECH,
        BUSINESS_CARD,
    }

    public interface OnMenuItemClickListener {
        /**
         * p is the adapter position at click time; t is the MenuType of the entry at that
         * position.
         */
        void onItemClick(int p, MenuType t);
    }

    public MenuAdapter(Context context, OnMenuItemClickListener listener, MenuType... types) {
        this.listener = listener;
        items = new ArrayList<>();
        // Empty varargs give an empty menu. Every MenuType constant has a case, so each argument
        // adds exactly one item. A null element makes the enum switch throw NullPointerException.
        for (MenuType t : types) {
            switch (t) {
                case IMAGE:
                    items.add(new Item(R.drawable.ic_chat_photo, context.getString(R.string.image), t));
                    break;
                case CAMERA:
                    items.add(new Item(R.drawable.ic_chat_camera, context.getString(R.string.camera), t));
                    break;
                case FILE:
                    items.add(new Item(R.drawable.ic_chat_file, context.getString(R.string.file), t));
                    break;
                case YUNPAN:
                    items.add(new Item(R.drawable.ic_chat_yunpan, context.getString(R.string.label_yun_pan), t));
                    break;
                case CONFERENCE:
                    items.add(new Item(R.drawable.ic_chat_voice, context.getString(R.string.meet_phone), t));
                    break;
                case ORDER_MEET:
                    items.add(new Item(R.drawable.ic_chat_yuyuehuiyi, context.getString(R.string.str_order_meet), t));
                    break;
                case SNAPCHAT:
                    items.add(new Item(R.drawable.ic_chat_snapchat, context.getString(R.string.snapchat), t));
                    break;
                case SPEECH:
                    items.add(new Item(R.drawable.ic_chat_speec, context.getString(R.string.speech), t));
                    break;
                case BUSINESS_CARD:
                    items.add(new Item(R.drawable.mingpianshibie_chat_icon, context.getString(R.string.card_share), t));
                    break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_menu, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The drawable goes in the top slot, so the icon sits above the label. Passing 0 for the
        // other sides clears drawables left over on a recycled view.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, items.get(position).iconRes, 0, 0);
        holder.text.setText(items.get(position).label);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position when the tap happens, not the position captured at bind time, so
            // the reported index and type match the item's current place.
            int p = holder.getAdapterPosition();
            listener.onItemClick(p, items.get(p).type);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Immutable-in-practice record of one menu entry: the icon resource, the resolved label and
     * the type reported on click.
     */
    private static class Item {
        @DrawableRes
        int iconRes;
        MenuType type;
        String label;

        Item(@DrawableRes int i, String l, MenuType t) {
            iconRes = i;
            label = l;
            type = t;
        }
    }

}
