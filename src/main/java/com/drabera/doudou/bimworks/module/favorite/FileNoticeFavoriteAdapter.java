/*
 * Holds the list of file and notice favorites behind a RecyclerView and tells the view about each
 * change. setData swaps the whole list, appendData adds a page at the end, and removeItem drops
 * one entry by file id. Each row shows title, source and the updated date. Click handlers are set
 * once per holder in onCreateViewHolder and look up the bean by the holder's current adapter
 * position, so they follow rows shifted by removals. The list is shared by reference with callers
 * through setData and getData.
 */
package com.drabera.doudou.bimworks.module.favorite;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileModuleUtil;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows file and notice favorites: a tap opens the file, a long press goes to the listener.
 */
public class FileNoticeFavoriteAdapter extends RecyclerView.Adapter<FileNoticeFavoriteAdapter.ViewHolder> {

    /**
     * May be null; the long-press handler checks it before calling.
     */
    private OnItemClickListener<FileNoticeFavoriteData.FavoritesBean> itemClickListener;

    private List<FileNoticeFavoriteData.FavoritesBean> data = new ArrayList<>();

    public FileNoticeFavoriteAdapter(OnItemClickListener<FileNoticeFavoriteData.FavoritesBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<FileNoticeFavoriteData.FavoritesBean> data) {
        // Keeps the caller's list object itself, so later changes made by the caller show up here;
        // that list must also support addAll and remove for appendData and removeItem.
        this.data = data;
        notifyDataSetChanged();
    }

    public void appendData(List<FileNoticeFavoriteData.FavoritesBean> items) {
        // The old size is the first new index: with 20 rows and 10 items added, rows 20 to 29 are
        // announced as inserted.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public List<FileNoticeFavoriteData.FavoritesBean> getData() {
        return data;
    }

    /**
     * Removes the favorite of the given file id.
     */
    public void removeItem(String fileId) {
        // Linear scan that removes only the first match, so a second entry with the same id stays;
        // with no match the list is unchanged and nothing is notified.
        for (int i = 0; i < data.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null fileId matches an entry whose
            // fileId is null.
            if (TextUtils.equals(data.get(i).fileId, fileId)) {
                // The entry is removed before notifying, so the item count already matches what
                // RecyclerView is told.
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_file, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The position is read when the click happens, not captured here, because the holder is
        // reused for other rows.
        view.setOnClickListener(v -> {
            FileNoticeFavoriteData.FavoritesBean bean = data.get(holder.getAdapterPosition());
            FileModuleUtil.startTodayFileDownload(v.getContext(), bean.fileId, bean.title,
                    FileModuleUtil.typeIdToName(bean.type), bean.source);
        });
        // Returning true consumes the long press, so no click fires after it, even when there is
        // no listener.
        view.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(data.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FileNoticeFavoriteData.FavoritesBean bean = data.get(position);
        holder.title.setText(bean.title);
        holder.source.setText(bean.source);
        // updatedAt is handed to java.util.Date, which takes epoch milliseconds.
        holder.time.setText(DateUtil.formatDate(new Date(bean.updatedAt), "yyyy/MM/dd"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView source;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_favorite_file_content);
            source = itemView.findViewById(R.id.tv_item_favorite_content);
            time = itemView.findViewById(R.id.tv_item_favorite_file_time);
        }
    }
}
