/*
 * Connects a ColleagueCardHolder to its layout. The constructor finds the
 * ll_item_colleague_list_parent view under the source view and stores it in llColleagueListParent,
 * and fails if that view is absent or is not a LinearLayout. unbind clears both that field and the
 * stored target.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotColleagueCardRow$ColleagueCardHolder_ViewBinding implements Unbinder {
  private BimbotColleagueCardRow.ColleagueCardHolder target;

  @UiThread
  public BimbotColleagueCardRow$ColleagueCardHolder_ViewBinding(BimbotColleagueCardRow.ColleagueCardHolder target,
      View source) {
    this.target = target;

    target.llColleagueListParent = Utils.findRequiredViewAsType(source, R.id.ll_item_colleague_list_parent, "field 'llColleagueListParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotColleagueCardRow.ColleagueCardHolder target = this.target;
    // A second call to unbind finds the target already null and throws instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llColleagueListParent = null;
  }
}
