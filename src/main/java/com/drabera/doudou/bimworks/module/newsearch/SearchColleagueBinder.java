/*
 * Renders keyword rows of a multitype search list. onCreateViewHolder inflates the colleague row
 * layout, and the holder fills its keyword field through ButterKnife. onBindViewHolder then shows
 * the item's keywords and installs a click handler that reports the item to the listener given to
 * setColleagueClickListener.
 */
package com.drabera.doudou.bimworks.module.newsearch;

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

public class SearchColleagueBinder extends ItemViewBinder<SearchColleagueItemBean, SearchColleagueBinder
    .SearchColleagueHolder> {

  /**
   * Both library hooks delegate to protected methods, so a subclass can change the layout or the
   * binding without overriding the hooks.
   */
  @Override protected void onBindViewHolder(@NonNull SearchColleagueHolder holder,
    @NonNull SearchColleagueItemBean item) {
    bindColleagueItem(holder, item);

  }

  @Override @NonNull protected SearchColleagueHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    return createColleagueHolder(inflater, parent);
  }

  public interface OnColleagueClick {
    void onItemClick(SearchColleagueItemBean colleagueItemBean);
  }

  protected @NonNull SearchColleagueHolder createColleagueHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.search_colleague_item, parent, false);
    return new SearchColleagueHolder(root);
  }

  protected void bindColleagueItem(@NonNull SearchColleagueHolder holder,
    @NonNull SearchColleagueItemBean item) {
    holder.mKeyWordsTv.setText(item.getKeywords());
    // A fresh listener is set on every bind, so a recycled row always reports the item it
    // currently shows. The field is read at click time, so a listener set after binding still
    // fires, and with none set the click is ignored.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (colleagueClickListener != null) {
          colleagueClickListener.onItemClick(item);
        }
      }
    });

  }

  private OnColleagueClick colleagueClickListener;

  public void setColleagueClickListener(OnColleagueClick itemClick) {
    colleagueClickListener = itemClick;

  }

  /**
   * Its keyword field is filled by the generated ViewBinding class during ButterKnife.bind, so
   * search_keywords must exist in the inflated row.
   */
  class SearchColleagueHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.search_keywords)
    TextView mKeyWordsTv;

    public SearchColleagueHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
