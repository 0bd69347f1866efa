/*
 * Binds a list of message favorites to rows showing the sender's avatar and name, the formatted
 * message and the time it was saved. The activity feeds rows through setItems for a refresh,
 * appendItems for a next page and removeItem for a deletion, and each call sends the matching
 * RecyclerView notification. A long press goes to the listener given to the constructor, while a
 * plain tap opens FavoriteInfoActivity with that row's data.
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private OnItemClickListener<FavoriteData> itemClickListener;

    /**
     * Starts empty. setItems stores the caller's list itself, so later changes to that list change
     * what the adapter shows; FavoriteActivity makes such changes through getItems.
     */
    private List<FavoriteData> items;

    public FavoriteAdapter(OnItemClickListener<FavoriteData> itemClickListener) {
        this.itemClickListener = itemClickListener;
        items = new ArrayList<>();
    }

    public void setItems(List<FavoriteData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<FavoriteData> items) {
        this.items.addAll(items);
        // Here items is the parameter, so the range starts at the old size: 10 rows plus 5 new
        // give a count of 15 and an insert of 5 rows at 10.
        notifyItemRangeInserted(getItemCount() - items.size(), items.size());
    }

    /**
     * Removes only the first row whose id matches; TextUtils.equals also treats two null ids as
     * equal. No match leaves the list unchanged.
     */
    public void removeItem(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).id, id)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public FavoriteAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The position is read at click time, not bind time, so clicks stay correct after rows
        // move. A row being removed has no position any more and ignores clicks.
        view.setOnLongClickListener(v -> {
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }
            // Without a listener the long press is not consumed and returns false.
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(items.get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
                return true;
            }
            return false;
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                FavoriteData data = items.get(viewHolder.getAdapterPosition());
                FavoriteInfoActivity.start(parent.getContext(), data);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are filled only when messageData is present. A time that fails to format shows as
        // empty text.
        FavoriteData favoriteData = items.get(position);
        if (favoriteData.messageData != null) {
            Spannable spn = MessageFormatter.toSpannable(favoriteData.messageData.content);
            holder.tvContent.setText(spn);
            holder.tvName.setText(favoriteData.messageData.senderName);

            ImageLoader.loadAvatar(favoriteData.messageData.senderAvatarUrl,
                    holder.ivAvatar, favoriteData.messageData.senderName);

            try {
                holder.tvTime.setText(MessageFormatter.formatSessionTime(favoriteData.updatedAt));
            } catch (Exception e) {
                holder.tvTime.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against setItems having been given null.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FavoriteData> getItems() {
        return items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_favorite_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tv_item_favorite_content)
        EmojiconTextView tvContent;

        @BindView(R.id.tv_item_favorite_name)
        TextView tvName;

        @BindView(R.id.tv_item_favorite_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
