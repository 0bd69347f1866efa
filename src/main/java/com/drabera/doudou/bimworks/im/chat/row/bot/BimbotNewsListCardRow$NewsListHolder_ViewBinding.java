/*
 * Attaches a NewsListHolder to its row view by looking up the container that receives news cells
 * and the read-more text view. unbind clears both fields, and a second unbind throws
 * IllegalStateException.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotNewsListCardRow$NewsListHolder_ViewBinding implements Unbinder {
  private BimbotNewsListCardRow.NewsListHolder target;

  @UiThread
  public BimbotNewsListCardRow$NewsListHolder_ViewBinding(BimbotNewsListCardRow.NewsListHolder target,
      View source) {
    this.target = target;

    // llNewsListParent must be a LinearLayout and tvItemReadMore a TextView; a missing id or
    // another view type makes the lookup throw.
    target.llNewsListParent = Utils.findRequiredViewAsType(source, R.id.ll_item_news_list_parent, "field 'llNewsListParent'", LinearLayout.class);
    target.tvItemReadMore = Utils.findRequiredViewAsType(source, R.id.tv_item_news_read_more, "field 'tvItemReadMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotNewsListCardRow.NewsListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNewsListParent = null;
    target.tvItemReadMore = null;
  }
}
