/*
 * Fills the five view fields of a SubmitAdapter row holder from its item view by id. On unbind it
 * nulls them all, so the holder no longer references those views.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SubmitAdapter$SubmitHolder_ViewBinding implements Unbinder {
  private SubmitAdapter.SubmitHolder target;

  @UiThread
  public SubmitAdapter$SubmitHolder_ViewBinding(SubmitAdapter.SubmitHolder target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing, so item_formbot_submit must contain all
    // five views with these types.
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'time'", AppCompatTextView.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.iv_user_avater, "field 'avater'", AppCompatImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_expediting_choose, "field 'checkBox'", CheckBox.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.atv_submit_content, "field 'content'", AppCompatTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'name'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitAdapter.SubmitHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.avater = null;
    target.checkBox = null;
    target.content = null;
    target.name = null;
  }
}
