/*
 * Supplies MultiTypeAdapter with rows inflated from search_new_room_item for Room items.
 * onCreateViewHolder builds a SearchRoomHolder, whose constructor has ButterKnife bind its head
 * image, title and content views. onBindViewHolder casts the holder and item and passes them to
 * bindHolder.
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
import com.drabera.doudou.bimworks.module.team.data.Room;

import me.drakeet.multitype.ItemViewBinder;

public class SearchRoomItemBinder extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Items routed here must be Room instances, or the cast throws ClassCastException.
        bindHolder((SearchRoomHolder) holder, (Room) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected SearchRoomHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        // Inflating with parent and attachToRoot false gives the row the RecyclerView's layout
        // parameters without attaching it; the RecyclerView attaches it later.
        View root = inflater.inflate(R.layout.search_new_room_item, parent, false);
        return new SearchRoomHolder(root);
    }

    protected void bindHolder(@NonNull SearchRoomHolder holder, @NonNull Room room){

    }


    class SearchRoomHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.search_room_head) ImageView mHeadView;
        @BindView(R.id.search_room_title) TextView mSearchTitle;
        @BindView(R.id.search_room_content) TextView mContent;
        public SearchRoomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
