/*
 * Attaches the description text and the result list of the search result screen to the activity's
 * fields and detaches them again. Both views are required, and a missing id throws an exception
 * that names the field.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CollectionSearchResultActivity_ViewBinding implements Unbinder {
  private CollectionSearchResultActivity target;

  @UiThread
  public CollectionSearchResultActivity_ViewBinding(CollectionSearchResultActivity target,
      View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_search_message_result, "field 'tvDescription'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_message_result, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSearchResultActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than touch an already released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.recyclerView = null;
  }
}
