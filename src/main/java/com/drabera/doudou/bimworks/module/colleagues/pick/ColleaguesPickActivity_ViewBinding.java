/*
 * Connects ColleaguesPickActivity's view fields to its inflated layout: the constructor looks up
 * each view by id under source and assigns it to the matching field, and unbind sets those fields
 * back to null. Every lookup is required, so a layout missing any of these ids fails at bind time
 * with an error naming the field. The constructor has to run before the activity touches any of
 * these fields.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleaguesPickActivity_ViewBinding implements Unbinder {
  private ColleaguesPickActivity target;

  @UiThread
  public ColleaguesPickActivity_ViewBinding(ColleaguesPickActivity target, View source) {
    this.target = target;

    // Typed lookups check the view's class as well as its presence, while tvColleaguesTitle,
    // progress and btnBack are taken as plain View.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_colleague_pick, "field 'etSearch'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.tv_colleague_pick_cancel, "field 'btnCancel'", TextView.class);
    target.mResultRl = Utils.findRequiredViewAsType(source, R.id.select_rl, "field 'mResultRl'", RelativeLayout.class);
    target.mSelectBack = Utils.findRequiredViewAsType(source, R.id.colleage_select_back, "field 'mSelectBack'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyView'", LinearLayout.class);
    target.rvResults = Utils.findRequiredViewAsType(source, R.id.rv_colleague_pick_result, "field 'rvResults'", RecyclerView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_colleague_pick_clear, "field 'ivClear'", ImageView.class);
    target.tvColleaguesTitle = Utils.findRequiredView(source, R.id.tv_colleague_pick_rv_title, "field 'tvColleaguesTitle'");
    target.progress = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress'");
    target.rvColleagues = Utils.findRequiredViewAsType(source, R.id.rv_colleague_pick, "field 'rvColleagues'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.text_more, "field 'tvConfirm'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleaguesPickActivity target = this.target;
    // target also serves as the bound flag; it is cleared first, so a second unbind call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.btnCancel = null;
    target.mResultRl = null;
    target.mSelectBack = null;
    target.emptyView = null;
    target.rvResults = null;
    target.ivClear = null;
    target.tvColleaguesTitle = null;
    target.progress = null;
    target.rvColleagues = null;
    target.tvConfirm = null;
    target.tvTitle = null;
    target.btnBack = null;
  }
}
