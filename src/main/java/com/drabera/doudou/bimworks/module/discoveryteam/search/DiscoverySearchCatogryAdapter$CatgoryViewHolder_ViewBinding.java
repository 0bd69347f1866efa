/*
 * Generated ButterKnife binding for one category row holder: it finds the row's image view when
 * the holder is made and clears that field on unbind.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscoverySearchCatogryAdapter$CatgoryViewHolder_ViewBinding implements Unbinder {
  private DiscoverySearchCatogryAdapter.CatgoryViewHolder target;

  @UiThread
  public DiscoverySearchCatogryAdapter$CatgoryViewHolder_ViewBinding(DiscoverySearchCatogryAdapter.CatgoryViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no cat_img view or that view is not an ImageView.
    target.mCatImg = Utils.findRequiredViewAsType(source, R.id.cat_img, "field 'mCatImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverySearchCatogryAdapter.CatgoryViewHolder target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCatImg = null;
  }
}
