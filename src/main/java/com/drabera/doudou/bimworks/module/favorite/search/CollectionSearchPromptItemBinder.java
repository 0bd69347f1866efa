/*
 * Binds search prompt entries to rows of a multi-type list. onCreateViewHolder inflates the prompt
 * layout into a SearchPromptHolder. onBindViewHolder casts the holder back to that type before
 * bindPrompt fills it, and the cast holds only because this binder creates every holder it binds.
 * The row header and its more icon appear together only when the entry asks for a title. A click
 * on the row reports the entry to the listener set through setOnMoreClickListener.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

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

import me.drakeet.multitype.ItemViewBinder;

public class CollectionSearchPromptItemBinder extends ItemViewBinder<CollectionSearchItemPromptBean, RecyclerView.ViewHolder> {

    /**
     * Read at bind time, so rows bound before a listener is set get no click handler until they
     * are bound again.
     */
    OnMoreClickListener moreClickListener;
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull CollectionSearchItemPromptBean item) {
        bindPrompt (((SearchPromptHolder)holder),item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return createPromptHolder(inflater,parent);
    }

    @NonNull
    protected SearchPromptHolder createPromptHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves the inflated row unattached, because the RecyclerView adds it
        // itself.
        View view = inflater.inflate(R.layout.collection_search_new_prompt_item,parent,false);
        return new SearchPromptHolder(view);
    }

    protected void bindPrompt(@NonNull SearchPromptHolder holder, @NonNull final CollectionSearchItemPromptBean item) {
        if(item.isTitleVisible()){
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.mMore.setVisibility(View.VISIBLE);
        }else{
            holder.mTitle.setVisibility(View.GONE);
            holder.mMore.setVisibility(View.GONE);
        }
        holder.mPromptText.setText(item.getPromptText());
        holder.mTitle.setText(item.getTitle());
        if(moreClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreClickListener.onMoreClick(item);
                }
            });
            // This must follow setOnClickListener, which makes the view clickable. It resets rows
            // without a title to not clickable, so only titled rows react to taps.
            if(item.isTitleVisible()){
                holder.itemView.setClickable(true);
            }else {
                holder.itemView.setClickable(false);
            }

        }
    }

    public  void setOnMoreClickListener(OnMoreClickListener listener){
        this.moreClickListener = listener;
    }

    class SearchPromptHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.search_room_title)
        TextView mTitle;
        @BindView(R.id.search_room_head)
        TextView mPromptText;
        @BindView(R.id.iv_more)
        ImageView mMore;

        public SearchPromptHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    interface OnMoreClickListener {
        void onMoreClick(CollectionSearchItemPromptBean data);
    }
}
