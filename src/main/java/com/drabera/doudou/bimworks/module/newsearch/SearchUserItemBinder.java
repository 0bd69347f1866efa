/*
 * Renders User search results in a RecyclerView through the MultiType adapter. onCreateViewHolder
 * inflates the user item layout into a SearchUserHolder, whose constructor binds the title and
 * head views. onBindViewHolder casts the raw holder and item before handing them to bindUser.
 * createHolder and bindUser are protected, so subclasses can change inflation or binding with
 * typed arguments.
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
import com.drabera.doudou.bimworks.im.data.User;

import me.drakeet.multitype.ItemViewBinder;

public class SearchUserItemBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        final SearchUserHolder viewHolder = (SearchUserHolder) holder;
        // The cast requires this binder to be registered for User items; any other item class
        // fails here with ClassCastException.
        final User user = (User) item;

        bindUser(viewHolder, user);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected SearchUserHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout parameters.
        final View itemView = inflater.inflate(R.layout.search_new_user_item, parent, false);
        return new SearchUserHolder(itemView);
    }

    protected void bindUser(@NonNull SearchUserHolder viewHolder, @NonNull User user) {
    }

    class SearchUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_user_title) TextView mName;
        @BindView(R.id.search_user_head) ImageView mHeadView;

        public SearchUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
