/*
 * Binds the eleven view fields of a mixed search result row holder to views found by id in the
 * inflated row. unbind nulls the same fields so the holder stops referencing the row's views. A
 * second unbind throws, because the first call clears the stored holder.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchItemBinder$SearchItemHolder_ViewBinding implements Unbinder {
  private SearchItemBinder.SearchItemHolder holder;

  @UiThread
  public SearchItemBinder$SearchItemHolder_ViewBinding(SearchItemBinder.SearchItemHolder holder,
      View source) {
    this.holder = holder;
    // Each lookup throws at construction if its id is missing or the view has another type, so the
    // row layout must contain all eleven ids; the quoted field names only label that error.
    holder.colleagueMobile = Utils.findRequiredViewAsType(source, R.id.search_colleague_mobile, "field 'colleagueMobile'", TextView.class);
    holder.userRl = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'userRl'", RelativeLayout.class);
    holder.mUserName = Utils.findRequiredViewAsType(source, R.id.search_user_name, "field 'mUserName'", TextView.class);
    holder.mRoomInfo = Utils.findRequiredViewAsType(source, R.id.room_layout, "field 'mRoomInfo'", RelativeLayout.class);
    holder.mTitle = Utils.findRequiredViewAsType(source, R.id.search_room_title, "field 'mTitle'", TextView.class);
    holder.mHeader = Utils.findRequiredViewAsType(source, R.id.search_item_head, "field 'mHeader'", ImageView.class);
    holder.colleagueMobileImage = Utils.findRequiredViewAsType(source, R.id.search_colleague_head_image, "field 'colleagueMobileImage'", ImageView.class);
    holder.colleagueMobileTitle = Utils.findRequiredViewAsType(source, R.id.search_colleague_title, "field 'colleagueMobileTitle'", TextView.class);
    holder.searchColleagueRl = Utils.findRequiredViewAsType(source, R.id.search_colleague_mobile_rl, "field 'searchColleagueRl'", RelativeLayout.class);
    holder.colleagueMobileName = Utils.findRequiredViewAsType(source, R.id.search_colleague_name, "field 'colleagueMobileName'", TextView.class);
    holder.mContent = Utils.findRequiredViewAsType(source, R.id.search_room_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchItemBinder.SearchItemHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The fields are nulled in the same set the constructor filled, so a field added to the holder
    // needs a line in both places.
    this.holder = null;

    holder.colleagueMobile = null;
    holder.userRl = null;
    holder.mUserName = null;
    holder.mRoomInfo = null;
    holder.mTitle = null;
    holder.mHeader = null;
    holder.colleagueMobileImage = null;
    holder.colleagueMobileTitle = null;
    holder.searchColleagueRl = null;
    holder.colleagueMobileName = null;
    holder.mContent = null;
  }
}
