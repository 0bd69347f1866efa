/*
 * Binds the five views of a search row to the fields of PnSearchItemBinder.Holder and clears them
 * again on unbind. The constructor looks up each view by id in the source view; unbind drops the
 * target and nulls every field, and it can run only once.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PnSearchItemBinder$Holder_ViewBinding implements Unbinder {
  private PnSearchItemBinder.Holder target;

  @UiThread
  public PnSearchItemBinder$Holder_ViewBinding(PnSearchItemBinder.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and its message names the field quoted here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.search_room_title, "field 'mTitle'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.search_user_name, "field 'mUserName'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.search_item_head, "field 'mHeader'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.search_room_content, "field 'mContent'", TextView.class);
    target.mRoomInfo = Utils.findRequiredViewAsType(source, R.id.room_layout, "field 'mRoomInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PnSearchItemBinder.Holder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mUserName = null;
    target.mHeader = null;
    target.mContent = null;
    target.mRoomInfo = null;
  }
}
