/*
 * Looks up eleven views of the colleague search screen inside a given root view, stores each in
 * the matching field of a ColleaguesSearchActivity, and clears those fields again on unbind. The
 * constructor can run only after the layout is in place, because every lookup is required. unbind
 * may run only once per binding, since the first call drops the target reference.
 */
package com.drabera.doudou.bimworks.module.colleagues.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleaguesSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses it to reach the fields it clears and then sets it to null
   * to mark the binding as spent.
   */
  private ColleaguesSearchActivity target;

  @UiThread
  public ColleaguesSearchActivity_ViewBinding(ColleaguesSearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception carrying the quoted field description if the id is
    // absent from source; the typed variant also casts the view to the given class.
    target.vgResult = Utils.findRequiredViewAsType(source, R.id.vg_search_colleague_result, "field 'vgResult'", ViewGroup.class);
    // The untyped lookup returns a plain View with no cast.
    target.tvColleaguesTitle = Utils.findRequiredView(source, R.id.tv_search_colleague_rv_title, "field 'tvColleaguesTitle'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyView'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_info, "field 'tvInfo'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_colleague_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_colleague, "field 'recyclerView'", RecyclerView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_cancel, "field 'btnCancel'", TextView.class);
    target.tvBimUserTitle = Utils.findRequiredView(source, R.id.tv_search_colleague_bim_user, "field 'tvBimUserTitle'");
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_input, "field 'tvInput'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_colleague_search_clear, "field 'ivClear'", ImageView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleaguesSearchActivity target = this.target;
    // A second call finds target already null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgResult = null;
    target.tvColleaguesTitle = null;
    target.emptyView = null;
    target.tvInfo = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.btnCancel = null;
    target.tvBimUserTitle = null;
    target.tvInput = null;
    target.ivClear = null;
    target.progress = null;
  }
}
