/*
 * Looks up the name, status and time TextViews of one form list row, assigns them to the view
 * holder, and nulls them again on unbind. findRequiredViewAsType stops the binding when an id is
 * absent or the view is not a TextView.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FormListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FormListAdapter.ViewHolder target;

  @UiThread
  public FormListAdapter$ViewHolder_ViewBinding(FormListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_form_list_name, "field 'tvName'", TextView.class);
    target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_item_form_list_statue, "field 'tvStatue'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_form_list_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormListAdapter.ViewHolder target = this.target;
    // target is cleared at the end of unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvStatue = null;
    target.tvTime = null;

    this.target = null;
  }
}
