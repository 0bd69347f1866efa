/*
 * Binds the approval card holder's read-more link and card container to its fields by id from the
 * given source view, using ButterKnife's required lookup, which throws when a view is missing or
 * has another type. unbind clears both fields again.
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

public class BimbotApprovalDocCardRow$ApprovalDocCardHolder_ViewBinding implements Unbinder {
  private BimbotApprovalDocCardRow.ApprovalDocCardHolder target;

  @UiThread
  public BimbotApprovalDocCardRow$ApprovalDocCardHolder_ViewBinding(BimbotApprovalDocCardRow.ApprovalDocCardHolder target,
      View source) {
    this.target = target;

    target.tvReadMore = Utils.findRequiredViewAsType(source, R.id.tv_item_read_more, "field 'tvReadMore'", TextView.class);
    target.llApprovalDocListParent = Utils.findRequiredViewAsType(source, R.id.ll_item_chat_pending_doc_list, "field 'llApprovalDocListParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotApprovalDocCardRow.ApprovalDocCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is nulled before the fields are cleared, so a second unbind finds no
    // target and throws IllegalStateException at the check above.
    this.target = null;

    target.tvReadMore = null;
    target.llApprovalDocListParent = null;
  }
}
