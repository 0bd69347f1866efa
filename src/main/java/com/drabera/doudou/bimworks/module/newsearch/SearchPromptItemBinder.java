/*
 * Draws section header rows for the search list from SearchItemPromptBean objects.
 * MultiTypeAdapter calls onCreateViewHolder and onBindViewHolder, which cast to the holder and
 * bean types and delegate to createHolder and bindHolder. The row always shows the bean's prompt
 * text. The title and more icon appear, and the row reacts to taps, only when the bean's showMore
 * flag is set. Taps go to the listener given to setOnMoreClickListener.
 */
package com.drabera.doudou.bimworks.module.newsearch;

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

public class SearchPromptItemBinder extends ItemViewBinder {

    OnMoreClickListener moreClickListener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindHolder((SearchPromptHolder) holder, (SearchItemPromptBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected SearchPromptHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        View root = inflater.inflate(R.layout.search_new_prompt_item, parent, false);
        return new SearchPromptHolder(root);
    }

    protected void bindHolder(@NonNull SearchPromptHolder holder, @NonNull SearchItemPromptBean bean){
        if(bean.isShowMore()){
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.mMore.setVisibility(View.VISIBLE);
        }else{
            holder.mTitle.setVisibility(View.GONE);
            holder.mMore.setVisibility(View.GONE);
        }
        holder.mPromptText.setText(bean.getPromptText());
        holder.mTitle.setText(bean.getTitle());

        // Without a listener, no click handler is attached to the row.
        if(moreClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreClickListener.onMoreClick(bean);
                }
            });
            // setClickable must follow setOnClickListener, which makes the view clickable. Setting
            // it false afterwards keeps rows without showMore from reacting to taps.
            if(bean.isShowMore()){
                holder.itemView.setClickable(true);
            }else{
                holder.itemView.setClickable(false);
            }
        }

    }

    public void setOnMoreClickListener(OnMoreClickListener listener){
        this.moreClickListener = listener;
    }

    interface OnMoreClickListener{
        void onMoreClick(SearchItemPromptBean prompt);
    }

    class SearchPromptHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_more) ImageView mMore;
        @BindView(R.id.search_room_title) TextView mTitle;
        @BindView(R.id.search_room_head) TextView mPromptText;
        public SearchPromptHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
