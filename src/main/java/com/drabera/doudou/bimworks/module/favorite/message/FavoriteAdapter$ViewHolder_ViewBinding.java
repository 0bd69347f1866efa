/*
 * Fills the avatar, content, name and time views of a FavoriteAdapter row holder from the row
 * layout, and clears them on unbind. One is created for each inflated row by the ButterKnife.bind
 * call in the ViewHolder constructor.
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

public class FavoriteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteAdapter.ViewHolder target;

  @UiThread
  public FavoriteAdapter$ViewHolder_ViewBinding(FavoriteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, with the field name in its message, if the row view lacks the id or the
    // view there has another type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_favorite_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_content, "field 'tvContent'", EmojiconTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvContent = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
