/*
 * Adapts a list of folder models to a RecyclerView. Each row shows the folder name and reports
 * taps on the row layout to an optional listener, passing the view, the position and the folder.
 * Rows are inflated from one layout, and FileMoveHolder binds their views when the holder is
 * created, so binding a row only sets the text and a click handler.
 */
package com.drabera.doudou.bimworks.module.file.ui;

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
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹列表适配器
 */

public class FolderListAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; the item count and each bound row come straight from it.
     */
    private List<FolderModel> items = new ArrayList<>();

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickLitener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_list, parent, false);
        return new FolderListAdapter.FileMoveHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FolderModel folder = items.get(position);
        FileMoveHolder fileMoveHolder = (FileMoveHolder) holder;
        fileMoveHolder.name.setText(folder.getName());
        fileMoveHolder.itmelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v,position,folder);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the name, row layout and icon views once per holder, so recycled rows reuse them.
     */
    public static class FileMoveHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.item_layout)
        LinearLayout itmelayout;
        @BindView(R.id.avater)
        ImageView avater;

        FileMoveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, FolderModel folderModel);
    }
}
