/*
 * Supplies the category grid: one row per tag, each showing an image looked up by the tag's name.
 * The adapter is the click listener for every row. Each bound row carries its position as a view
 * tag, which onClick uses to find the Tag and pass it to the registered CatItemClick. setTags
 * replaces the list contents and redraws.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySearchCatogryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public interface CatItemClick {
        void onCatgoryClick(Tag tag);
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty and non-null, so the grid has zero items until setTags runs. The same list
     * object is kept for the adapter's whole life.
     */
    private List<Tag> tags;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CatgoryViewHolder.
        bindCatgory((CatgoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCatgoryViewHolder(parent, viewType);
    }

    static class CatgoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cat_img)
        ImageView mCatImg;

        public CatgoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private CatItemClick listener;

    public DiscoverySearchCatogryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        tags = new ArrayList<>();
    }

    public CatgoryViewHolder createCatgoryViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.discovery_catogry_item, parent, false);
        // One listener, this adapter, serves every row. Rows are told apart by the tag that
        // bindCatgory sets.
        view.setOnClickListener(this);
        return new CatgoryViewHolder(view);
    }

    public void bindCatgory(CatgoryViewHolder holder, int position) {
        // ImageLoader receives the tag's name, not an address, as the image name.
        String catUrl = tags.get(position).getName();
        ImageLoader.loadImageWithName("", holder.mCatImg, catUrl);
        // Records the position for onClick. Rebinding a recycled row overwrites it, so it matches
        // the current list.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Reads the position saved in bindCatgory, so a click maps to the tag bound at that
            // row.
            int pos = (int) view.getTag();
            Tag tag = tags.get(pos);
            listener.onCatgoryClick(tag);
        }
    }

    public void setTags(List<Tag> tags) {
        // Copies the items into the adapter's own list, clearing it first so tags from an earlier
        // call are not kept.
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    public void setCatItemClickListener(CatItemClick listener) {
        this.listener = listener;
    }
}
