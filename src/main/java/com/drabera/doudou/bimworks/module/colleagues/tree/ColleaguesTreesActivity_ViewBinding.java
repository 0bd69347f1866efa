/*
 * Binds the colleague tree screen's views onto fields of a ColleaguesTreesActivity and clears them
 * again. The constructor looks up each view by resource id in the given source view and assigns it
 * to the target, and unbind nulls the same fields. The target reference is the only state, and its
 * being null marks the bindings as already cleared.
 */
package com.drabera.doudou.bimworks.module.colleagues.tree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

/**
 * Holds the bound activity between construction and unbind, which makes unbind callable only once.
 */
public class ColleaguesTreesActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a second unbind call finds null and throws.
   */
  private ColleaguesTreesActivity target;

  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes construction
   * fail rather than leave a field null; the quoted field name is the label used in that failure.
   */
  @UiThread
  public ColleaguesTreesActivity_ViewBinding(ColleaguesTreesActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_colleague, "field 'recyclerView'", RecyclerView.class);
    // tvBimUserTitle, tvColleaguesTitle and progress are fetched without a type argument, so the
    // activity's fields for them only need to accept a plain View.
    target.tvBimUserTitle = Utils.findRequiredView(source, R.id.tv_search_colleague_bim_user, "field 'tvBimUserTitle'");
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.ll_colleague_search, "field 'mTvSearch'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.colleagues_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mColleagueImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mColleagueImg'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_colleague_search_clear, "field 'ivClear'", ImageView.class);
    target.mDrawerOpen = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mDrawerOpen'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.colleague_empty_layout, "field 'mEmptyView'", LinearLayout.class);
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_input, "field 'tvInput'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.tvColleaguesTitle = Utils.findRequiredView(source, R.id.tv_search_colleague_rv_title, "field 'tvColleaguesTitle'");
    // vgResult and mContainer are bound as plain ViewGroup, so any layout container type under
    // these ids is accepted.
    target.vgResult = Utils.findRequiredViewAsType(source, R.id.vg_search_colleague_result, "field 'vgResult'", ViewGroup.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_cancel, "field 'btnCancel'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_info, "field 'tvInfo'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress'");
  }

  /**
   * Marked CallSuper so a subclass that overrides unbind must also run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ColleaguesTreesActivity target = this.target;
    // The local copy is checked and the field is nulled before the view fields are cleared, so
    // clearing always works on the captured activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields in the same order as the constructor assigns them; a field added to
    // one list must be added to the other.
    target.recyclerView = null;
    target.tvBimUserTitle = null;
    target.mTvSearch = null;
    target.mDrawerLayout = null;
    target.mColleagueImg = null;
    target.ivClear = null;
    target.mDrawerOpen = null;
    target.mEmptyView = null;
    target.tvInput = null;
    target.mTitle = null;
    target.mBack = null;
    target.tvColleaguesTitle = null;
    target.vgResult = null;
    target.btnCancel = null;
    target.mContainer = null;
    target.tvInfo = null;
    target.progress = null;
  }
}
