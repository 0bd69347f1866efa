/*
 * ButterKnife binding for ContactSearchActivity: the constructor looks up each annotated view by
 * id in the source view and assigns it to the activity's field, and unbind nulls those fields
 * again. The two must run in order, bind once and then unbind once.
 */
package com.drabera.doudou.bimworks.module.contact.teammember.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view is of
    // another type.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyView'", LinearLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'mTvCancel'", TextView.class);
    target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvClean'", ImageView.class);
    target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mSearchResultRv'", RecyclerView.class);
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mTvCancel = null;
    target.mIvClean = null;
    target.mSearchResultRv = null;
    target.mSearchEdt = null;
  }
}
