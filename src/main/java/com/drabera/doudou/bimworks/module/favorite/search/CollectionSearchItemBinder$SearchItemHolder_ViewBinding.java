/*
 * Binds the six views of one favorites search row onto a SearchItemHolder and releases them on
 * unbind. The constructor resolves each view by ID inside the row's root view, and unbind nulls
 * the same six fields, so the holder no longer keeps references to those views.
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
import com.rockerhieu.emojicon.EmojiconTextView;

public class CollectionSearchItemBinder$SearchItemHolder_ViewBinding implements Unbinder {
  private CollectionSearchItemBinder.SearchItemHolder target;

  @UiThread
  public CollectionSearchItemBinder$SearchItemHolder_ViewBinding(CollectionSearchItemBinder.SearchItemHolder target,
      View source) {
    this.target = target;

    // Both content fields are EmojiconTextView; the lookup throws if the layout declares another
    // type for those IDs.
    target.mTvItemFavoriteContent = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_content, "field 'mTvItemFavoriteContent'", EmojiconTextView.class);
    target.mTvItemFavoriteFileTime = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_file_time, "field 'mTvItemFavoriteFileTime'", TextView.class);
    target.mIvItemFavoriteAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_favorite_avatar, "field 'mIvItemFavoriteAvatar'", ImageView.class);
    target.mTvItemFavoriteName = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_name, "field 'mTvItemFavoriteName'", TextView.class);
    target.mTvItemFavoriteFileContent = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_file_content, "field 'mTvItemFavoriteFileContent'", EmojiconTextView.class);
    target.mTvItemFavoriteTime = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_time, "field 'mTvItemFavoriteTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSearchItemBinder.SearchItemHolder target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared.
    this.target = null;

    target.mTvItemFavoriteContent = null;
    target.mTvItemFavoriteFileTime = null;
    target.mIvItemFavoriteAvatar = null;
    target.mTvItemFavoriteName = null;
    target.mTvItemFavoriteFileContent = null;
    target.mTvItemFavoriteTime = null;
  }
}
