/*
 * Renders divider rows. onCreateViewHolder inflates the divider layout into a plain holder, and
 * onBindViewHolder forwards to bindDivider, which sets nothing because SearchDividerBean carries
 * no data.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;

import me.drakeet.multitype.ItemViewBinder;

public class SearchItemDividerBinder extends ItemViewBinder<SearchDividerBean, SearchItemDividerBinder
  .SearchDividerHolder> {
  @Override protected void onBindViewHolder(@NonNull SearchDividerHolder holder,
    @NonNull SearchDividerBean item) {
    bindDivider(holder, item);
  }

  @Override @NonNull protected SearchDividerHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    return createDividerHolder(inflater, parent);
  }

  /**
   * Protected, so a subclass can swap the divider layout without overriding the library hook.
   */
  protected @NonNull SearchDividerHolder createDividerHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.search_item_divider, parent, false);
    return new SearchDividerHolder(root);
  }

  protected void bindDivider(@NonNull SearchDividerHolder holder, @NonNull SearchDividerBean item) {

  }

  /**
   * No views are looked up, so unlike the other holders this one skips ButterKnife.bind.
   */
  class SearchDividerHolder extends RecyclerView.ViewHolder {
    public SearchDividerHolder(View itemView) {
      super(itemView);
    }
  }

}
