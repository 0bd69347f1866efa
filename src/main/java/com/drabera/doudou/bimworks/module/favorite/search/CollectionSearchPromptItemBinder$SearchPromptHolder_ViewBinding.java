/*
 * Wires the three views of a search prompt row into the holder's fields and clears them again. The
 * constructor finds each view by its resource id and casts it to the field's type. If an id is
 * absent from the row layout, it throws an exception that names the field. unbind drops both the
 * holder reference and the view fields.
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

public class CollectionSearchPromptItemBinder$SearchPromptHolder_ViewBinding implements Unbinder {
  private CollectionSearchPromptItemBinder.SearchPromptHolder target;

  @UiThread
  public CollectionSearchPromptItemBinder$SearchPromptHolder_ViewBinding(
      CollectionSearchPromptItemBinder.SearchPromptHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.search_room_title, "field 'mTitle'", TextView.class);
    target.mPromptText = Utils.findRequiredViewAsType(source, R.id.search_room_head, "field 'mPromptText'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSearchPromptItemBinder.SearchPromptHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPromptText = null;
    target.mMore = null;
  }
}
