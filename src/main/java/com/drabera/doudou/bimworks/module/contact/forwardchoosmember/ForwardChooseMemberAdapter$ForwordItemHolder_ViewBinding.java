/*
 * Attaches a ForwordItemHolder to its row: the constructor looks up the image, checkbox and title
 * views by id under the source view and assigns them to the holder's fields, and unbind releases
 * them again. Each lookup is a required one, so a layout without one of those ids fails when the
 * binding is constructed.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ForwardChooseMemberAdapter$ForwordItemHolder_ViewBinding implements Unbinder {
  private ForwardChooseMemberAdapter.ForwordItemHolder target;

  @UiThread
  public ForwardChooseMemberAdapter$ForwordItemHolder_ViewBinding(ForwardChooseMemberAdapter.ForwordItemHolder target,
      View source) {
    this.target = target;

    target.mForwardImg = Utils.findRequiredViewAsType(source, R.id.forward_img, "field 'mForwardImg'", ImageView.class);
    target.mForwardCheck = Utils.findRequiredViewAsType(source, R.id.forward_checkbox, "field 'mForwardCheck'", CheckBox.class);
    target.mForwardTitle = Utils.findRequiredViewAsType(source, R.id.forward_title, "field 'mForwardTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardChooseMemberAdapter.ForwordItemHolder target = this.target;
    // A repeated unbind hits this check and throws rather than clearing the fields twice, because
    // target is set to null right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForwardImg = null;
    target.mForwardCheck = null;
    target.mForwardTitle = null;
  }
}
