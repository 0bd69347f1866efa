/*
 * Shows tags as a grid of variable-width cells and keeps which tag ids are selected. The span
 * lookup sizes each cell from its name length, the selection list decides each cell's colours at
 * bind time, and a click reports whether the tag would become selected. appendTags is the only way
 * tags enter the list. The ids from the constructor only mark selection, so those tags appear once
 * the server list that contains them is appended.
 */
package com.drabera.doudou.bimworks.module.team.tag;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签网格适配器，记录已选中标签的id，重复的标签不会再次添加
 */
public class TagShowGridAdapter extends RecyclerView.Adapter {
    private GridLayoutManager layoutManager;
    private TextPaint namePaint;
    /**
     * Stays null until the first appendTags, so getTags() can return null before loading finishes.
     */
    private ArrayList<Tag> tags;
    /**
     * Ids already appended, used to drop repeats in later appendTags calls.
     */
    private List<String> addedIds = new ArrayList<>();
    /**
     * Ids shown as selected. They can refer to tags not yet in the list, e.g. the ones passed to
     * the constructor.
     */
    private List<String> selectedIds = new ArrayList<>();
    private OnItemClickLitener itemClickListener;

    public TagShowGridAdapter(GridLayoutManager layoutManager, List<Tag> tags) {
        this.layoutManager = layoutManager;
        this.layoutManager .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span is the text width plus 2 cells, e.g. "BIM设计" measures 6 and takes 8 of the
                // 35 columns.
                String name = TagShowGridAdapter.this.tags.get(position).getName();
                return measureTextWidth(name) + 2;
            }
        });
        if (tags != null) {
            selectedIds.clear();
            for (Tag tag : tags) {
                selectedIds.add(tag.get_id());
            }
        }
    }
    /**
     * 计算文本占用的列宽
     * 每个字符算1，中文字符再加0.5
     *
     * @param text 文本
     * @return 向上取整后的宽度
     */
    public int measureTextWidth(String text) {
        if (text == null) {
            return 0;
        }
        // The ceiling of an integer length is the length itself.
        int len = Double.valueOf(Math.ceil(text.length())) .intValue();
        double value = 0;
        for (int i = 0; i <len; i++) {
            String eachStr = text.substring(i, i + 1);
            value++;
            boolean isChinese = eachStr.matches("[\u4e00-\u9fa5]");
            if (isChinese) {
                value += 0.5;
            }
        }
        return (int) Math.ceil(value);
    }
    public ArrayList<Tag> getTags() {
        return tags;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Keeps list order and skips selected ids whose tag is not in the list.
     */
    public List<Tag> getSelectedTags() {
        List<Tag> tagList = new ArrayList<>();
        if (tags == null) {
            return tagList;
        }
        for (Tag item : tags) {
            if (selectedIds.contains(item.get_id())) {
                tagList.add(item);
            }
        }
        return tagList;
    }
    /**
     * Only the first tag whose name matches exactly is deselected; empty names and an empty list
     * are ignored.
     */
    public void deselectByName(String name) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            if (tag != null) {
                if (name.equals(tag.getName())) {
                    selectedIds. remove(tag.get_id());
                    notifyItemChanged(i);
                    break;
                }
            }
        }

    }
    /**
     * The name must match exactly, without trimming, and only the first match is selected.
     */
    public void selectByName(String name) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            if (tag != null) {
                if (name.equals(tag.getName())) {
                    selectedIds.add(tag.get_id());
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }
    /**
     * Does nothing while the list is empty, and does nothing for an id that is already selected,
     * so one tap cannot add an id twice.
     */
    public void selectItem(int position, Tag item) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        if (!selectedIds.contains(item.get_id())) {
            selectedIds.add(item.get_id());
            notifyItemChanged(position);
        }
    }

    public void deselectItem(int position, Tag item) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        if (selectedIds.contains(item.get_id())) {
            selectedIds.remove(item.get_id());
            notifyItemChanged(position);
        }
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Filters the caller's list in place, removing entries whose id is already added. It walks
     * backwards so a removal never shifts an index not yet visited. The remaining tags and their
     * ids are then added together.
     */
    public void appendTags(List<Tag> tags) {
        if (this.tags == null) {
            this.tags = new ArrayList<>();
        }
        int size = this.tags.size();
        for (int i = tags.size()-1; i >=0; i--) {
            Tag item = tags.get(i);
            if (addedIds.contains(item. get_id())) {
                tags.remove(i);
            }
        }
        List<String> temp = new ArrayList<String>();
        for (Tag item : tags) {
            temp.add(item.get_id());
        }
        this.tags.addAll(tags);
        this.addedIds.addAll(temp);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tag, parent, false);
        TextView mName = (TextView) view.findViewById(R.id.tag);
        namePaint = mName. getPaint();
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TagHolder tagHolder = (TagHolder) holder;
        final Tag item = tags.get(position);
        tagHolder.name.setText(item.getName());
        // Colours are set in both branches because recycled holders keep the previous item's look.
        if (selectedIds.contains(item.get_id())) {
            tagHolder.name.setBackgroundResource(R.drawable.radius_3_bg_blue);
            tagHolder.name.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tagHolder.name.setBackgroundResource(R.drawable.radius_3_bg);
            tagHolder.name.setTextColor(Color.parseColor("#999999"));
        }
        tagHolder.itmeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is read at click time, not bind time, so the flag stays correct even
                // if no rebind happened after a change.
                boolean select = !selectedIds.contains(item.get_id());
                // Without a listener, as for non-creators, taps change nothing.
                if (TagShowGridAdapter.this.itemClickListener !=null) {

                    itemClickListener.onItemClick(v, position, item, select);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    class TagHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag)
        TextView name;
        @BindView(R.id.itemview)
        LinearLayout itmeview;

        TagHolder(View itemView) {
            super(itemView);
            ButterKnife. bind(this, itemView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, Tag item, boolean add);
    }
}
