/*
 * Finds the four views of ForwardSearchActivity by id under the given root and stores them in its
 * fields; unbind sets those fields back to null.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ForwardSearchActivity_ViewBinding implements Unbinder {
  private ForwardSearchActivity target;

  @UiThread
  public ForwardSearchActivity_ViewBinding(ForwardSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout mismatch fails at bind time rather than later.
    target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvClean'", ImageView.class);
    target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mSearchResultRv'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'mTvCancel'", TextView.class);
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardSearchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClean = null;
    target.mSearchResultRv = null;
    target.mTvCancel = null;
    target.mSearchEdt = null;
  }
}
