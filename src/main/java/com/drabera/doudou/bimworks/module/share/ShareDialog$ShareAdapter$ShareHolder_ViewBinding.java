/*
 * Binds and clears the label view of one share grid cell: the constructor finds the TextView by id
 * in the source view and stores it on the holder, and unbind later nulls it.
 */
package com.drabera.doudou.bimworks.module.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ShareDialog$ShareAdapter$ShareHolder_ViewBinding implements Unbinder {
  private ShareDialog.ShareAdapter.ShareHolder target;

  @UiThread
  public ShareDialog$ShareAdapter$ShareHolder_ViewBinding(ShareDialog.ShareAdapter.ShareHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or is not a TextView, so the item layout must keep that id on a
    // TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.view_item_share, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog.ShareAdapter.ShareHolder target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
