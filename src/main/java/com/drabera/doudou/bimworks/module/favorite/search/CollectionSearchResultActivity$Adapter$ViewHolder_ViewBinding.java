/*
 * Connects the avatar, title and subtitle views of a search result row to the result adapter's
 * holder and releases them again. Each view is found by resource id and cast to its field type,
 * and a missing id throws an exception that names the field.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CollectionSearchResultActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionSearchResultActivity.Adapter.ViewHolder target;

  @UiThread
  public CollectionSearchResultActivity$Adapter$ViewHolder_ViewBinding(
      CollectionSearchResultActivity.Adapter.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_item_search_avatar, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_item_search_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_search_sub_title, "field 'subTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSearchResultActivity.Adapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields makes any repeat unbind throw instead of touching
    // a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.title = null;
    target.subTitle = null;
  }
}
