/*
 * Looks up the three views of a form-card chat row's holder, all required, and clears them on
 * unbind. The parent binding handles the shared InfoHolder fields first and unbinds last. The view
 * field is a plain View, fetched without a type cast. Unbinding twice throws because target is
 * nulled on the first call.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FormbotRow$FormbotHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private FormbotRow.FormbotHolder target;

  @UiThread
  public FormbotRow$FormbotHolder_ViewBinding(FormbotRow.FormbotHolder target, View source) {
    super(target, source);

    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.fill = Utils.findRequiredViewAsType(source, R.id.tv_formbot_fill, "field 'fill'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_formbot_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FormbotRow.FormbotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.fill = null;
    target.title = null;

    super.unbind();
  }
}
