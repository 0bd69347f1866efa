/*
 * Renders SearchResultPromptBean rows in a MultiType list as a single line of text.
 * onCreateViewHolder inflates the prompt item layout into a SearchPromptHolder, whose constructor
 * binds promptTv. onBindViewHolder casts holder and item before bindBean writes the bean's name
 * into that view.
 */
package com.drabera.doudou.bimworks.module.newsearch.seachinsearch;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import me.drakeet.multitype.ItemViewBinder;

public class SearchResultPromptBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        final SearchPromptHolder viewHolder = (SearchPromptHolder) holder;
        // The binder must be registered for SearchResultPromptBean; other item classes throw
        // ClassCastException here.
        final SearchResultPromptBean bean = (SearchResultPromptBean) item;

        bindBean(viewHolder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected SearchPromptHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Not attached to parent, since RecyclerView adds the row itself; parent only provides
        // layout parameters.
        final View itemView = inflater.inflate(R.layout.search_result_prompt_item, parent, false);
        return new SearchPromptHolder(itemView);
    }

    protected void bindBean(@NonNull SearchPromptHolder viewHolder, @NonNull SearchResultPromptBean bean) {
        viewHolder.promptTv.setText(bean.getName());
    }

    class SearchPromptHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.prompt_tv)
        TextView promptTv;

        /**
         * Binding in the constructor ensures promptTv is set before bindBean first uses it.
         */
        public SearchPromptHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
