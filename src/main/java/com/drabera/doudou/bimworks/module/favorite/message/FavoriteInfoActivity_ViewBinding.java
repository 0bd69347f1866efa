/*
 * Binds four views from an activity's layout onto that activity's fields, and later clears them.
 * The constructor looks up each id under the source view and checks that it is there and of the
 * expected type. unbind nulls the same four fields and the binding's own reference. A binding can
 * be unbound only once.
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class FavoriteInfoActivity_ViewBinding implements Unbinder {
  private FavoriteInfoActivity target;

  @UiThread
  public FavoriteInfoActivity_ViewBinding(FavoriteInfoActivity target, View source) {
    this.target = target;

    target.ivFavoriteInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_favorite_info_avatar, "field 'ivFavoriteInfoAvatar'", ImageView.class);
    target.tvFavoriteInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_info, "field 'tvFavoriteInfo'", EmojiconTextView.class);
    target.tvFavoriteTime = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_time, "field 'tvFavoriteTime'", TextView.class);
    target.tvFavoriteName = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_name, "field 'tvFavoriteName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteInfoActivity target = this.target;
    // A second unbind finds the target already cleared and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding itself no longer
    // holds the activity.
    this.target = null;

    target.ivFavoriteInfoAvatar = null;
    target.tvFavoriteInfo = null;
    target.tvFavoriteTime = null;
    target.tvFavoriteName = null;
  }
}
