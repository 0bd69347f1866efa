/*
 * Backs one category page's RecyclerView with FileModel rows showing name, date, size, type icon
 * and creator, plus a select mark while FileSelectFragment is in select mode. The mark is read
 * from FileSelectFragment's static selectedIds, so the owning page calls notifyItemChanged after a
 * toggle to redraw it. Taps and long presses go to a single OnItemClickListener with the file and
 * its position.
 */
package com.drabera.doudou.bimworks.module.file.filesend;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileSelectListAdapter extends RecyclerView.Adapter {
    private List<FileModel> files = new ArrayList<>();
    private OnItemClickListener<FileModel> itemClickListener;
    /**
     * Date-only format in the default locale, so the time column shows no hour.
     */
    DateFormat dateFormat = DateFormat.getDateInstance();

    /**
     * Appends one page: with 20 rows held and 20 new files, the inserted range starts at 20 and
     * spans 20; null or empty input changes nothing.
     */
    public void addFiles(List<FileModel> fileModelList) {
        if (fileModelList!=null && fileModelList.size()>0) {
            int i = files.size();
            files.addAll(fileModelList);
            notifyItemRangeInserted(i, files.size() - i);
        }
    }
    /**
     * Replaces all rows; null counts as empty and clears the list.
     */
    public void setFiles(List<FileModel> fileModelList) {
        if (fileModelList==null) {
            fileModelList = new ArrayList<>();
        }
        files.clear();
        files.addAll(fileModelList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<FileModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
        return new FileHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FileModel model = files.get(position);
        // Position as of this bind, reported by both click handlers below.
        final int i = position;
        FileHolder viewHolder = (FileHolder)holder;
        if (FileSelectFragment.selectMode) {
            viewHolder.select.setVisibility(View.VISIBLE);
            if (FileSelectFragment.selectedIds.contains(model.get_id())) {
                viewHolder.select.setImageResource(R.drawable.o_seletcted_icon);
            } else {
                viewHolder.select.setImageResource(R.drawable.o_normal_icon);
            }
        } else {
            viewHolder.select.setVisibility(View.GONE);
        }
        viewHolder.name.setText(model.getName());
        // getUpdatedAt is taken as milliseconds since the epoch, which is what Date(long) expects.
        viewHolder.time.setText(dateFormat.format(new Date(model.getUpdatedAt())));
        viewHolder.avater.setImageResource(FileUtil.getFileIcon(model.getName()));
        viewHolder.size.setText(FileUtil.formatFileSize(model.getSize()));
        // The creator name and its label appear together, only for a creator whose name is
        // non-empty.
        if (model.getCreator()!=null && !TextUtils.isEmpty(model.getCreator().getName())) {
            viewHolder.user_name.setVisibility(View.VISIBLE);
            viewHolder.user_name_from.setVisibility(View.VISIBLE);
            viewHolder.user_name.setText(model.getCreator().getName());
        } else {
            viewHolder.user_name.setVisibility(View.GONE);
            viewHolder.user_name_from.setVisibility(View.GONE);
        }
        viewHolder.itmelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(model, i);
                }
            }
        });
        viewHolder.itmelayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(model, i);
                }
                // Returning false leaves the long press unconsumed, so Android also delivers the
                // ordinary click when the touch ends.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * 隐藏跟父元素之间关系
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.user_name_from)
        TextView user_name_from;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.size)
        TextView size;
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.item_layout)
        LinearLayout itmelayout;
        @BindView(R.id.avater)
        ImageView avater;
        /**
         * ButterKnife.bind fills the annotated fields through
         * FileSelectListAdapter$FileHolder_ViewBinding.
         */
        FileHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
