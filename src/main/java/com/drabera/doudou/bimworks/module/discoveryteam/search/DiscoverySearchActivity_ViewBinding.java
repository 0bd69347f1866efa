/*
 * Generated ButterKnife binding that fills the activity's seven view fields from the inflated
 * layout and later clears them. The constructor looks up each view by id, and unbind nulls the
 * same fields so the activity no longer holds its views.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.search;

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

public class DiscoverySearchActivity_ViewBinding implements Unbinder {
  private DiscoverySearchActivity target;

  @UiThread
  public DiscoverySearchActivity_ViewBinding(DiscoverySearchActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyView'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearch'", EditText.class);
    // mCatView is only looked up, not cast, because the field is a plain View.
    target.mCatView = Utils.findRequiredView(source, R.id.cat_rl, "field 'mCatView'");
    target.searchResultRc = Utils.findRequiredViewAsType(source, R.id.rc_result, "field 'searchResultRc'", RecyclerView.class);
    target.mCanle = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'mCanle'", TextView.class);
    target.mClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mClean'", ImageView.class);
    target.catogryRc = Utils.findRequiredViewAsType(source, R.id.rc_catogry, "field 'catogryRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverySearchActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.mSearch = null;
    target.mCatView = null;
    target.searchResultRc = null;
    target.mCanle = null;
    target.mClean = null;
    target.catogryRc = null;
  }
}
