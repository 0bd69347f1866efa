/*
 * Wires a ForwardDisscussionHolder to its row views: the constructor finds the title TextView and
 * head ImageView by id under the source view and stores them on the holder. unbind later sets
 * those fields to null and drops the target.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ForwardChooseMemberAdapter$ForwardDisscussionHolder_ViewBinding implements Unbinder {
  private ForwardChooseMemberAdapter.ForwardDisscussionHolder target;

  @UiThread
  public ForwardChooseMemberAdapter$ForwardDisscussionHolder_ViewBinding(ForwardChooseMemberAdapter.ForwardDisscussionHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mTitle'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardChooseMemberAdapter.ForwardDisscussionHolder target = this.target;
    // Clearing target before the fields means a second unbind finds null here and throws, so each
    // binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHead = null;
  }
}
