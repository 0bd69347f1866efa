/*
 * Provides a multitype list row for Message items. onCreateViewHolder inflates the room-style
 * search row, and the holder's avatar, title and content fields are filled through ButterKnife.
 * onBindViewHolder forwards each message to the protected bindMessage.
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
import com.drabera.doudou.bimworks.im.data.Message;

import me.drakeet.multitype.ItemViewBinder;

public class SearchMessageItemBinder extends ItemViewBinder<Message, SearchMessageItemBinder
  .SearchMessageHolder> {

  @Override protected void onBindViewHolder(@NonNull SearchMessageHolder holder, @NonNull Message item) {
    bindMessage(holder, item);
  }

  @Override @NonNull protected SearchMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    return createMessageHolder(inflater, parent);
  }

  protected @NonNull SearchMessageHolder createMessageHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.search_new_room_item, parent, false);
    return new SearchMessageHolder(root);
  }

  /**
   * Protected, so a subclass can override it to fill the holder's three views from the message.
   */
  protected void bindMessage(@NonNull SearchMessageHolder holder, @NonNull Message item) {

  }

  /**
   * A non-static inner class, so each holder keeps a reference to its enclosing binder; its fields
   * are filled by the generated ViewBinding class.
   */
  class SearchMessageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.search_room_head)
    ImageView mHeadView;
    @BindView(R.id.search_room_title)
    TextView mSearchTitle;
    @BindView(R.id.search_room_content)
    TextView mContent;

    public SearchMessageHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
