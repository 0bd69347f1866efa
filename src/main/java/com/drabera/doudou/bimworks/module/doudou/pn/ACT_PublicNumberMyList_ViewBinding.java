/*
 * Fills the activity's mClean and mSearchEt fields from the given view by id; a view that is
 * missing or of the wrong type makes the lookup fail. unbind clears both fields and the target.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ACT_PublicNumberMyList_ViewBinding implements Unbinder {
  private ACT_PublicNumberMyList target;

  @UiThread
  public ACT_PublicNumberMyList_ViewBinding(ACT_PublicNumberMyList target, View source) {
    this.target = target;

    target.mClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mClean'", ImageView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_PublicNumberMyList target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClean = null;
    target.mSearchEt = null;
  }
}
