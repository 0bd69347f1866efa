/*
 * Attaches the avatar ImageView of a CoResultHolder by id when the binding is constructed, and
 * nulls it on unbind. A missing or wrongly typed view fails at construction.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleaguePickResultBinder$CoResultHolder_ViewBinding implements Unbinder {
  private ColleaguePickResultBinder.CoResultHolder target;

  @UiThread
  public ColleaguePickResultBinder$CoResultHolder_ViewBinding(ColleaguePickResultBinder.CoResultHolder target,
      View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.colleague_result_img, "field 'mAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleaguePickResultBinder.CoResultHolder target = this.target;
    // The first unbind nulls target, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
  }
}
