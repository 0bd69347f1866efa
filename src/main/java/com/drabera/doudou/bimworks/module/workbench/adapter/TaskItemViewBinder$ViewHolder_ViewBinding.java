/*
 * Fills TaskItemViewBinder.ViewHolder's description text, icon and content text by id from the
 * inflated row, and clears them on unbind. The constructor performs the required lookups and keeps
 * the holder. Unbind nulls the holder before the fields, so only the first call succeeds and later
 * calls throw.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TaskItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private TaskItemViewBinder.ViewHolder target;

  @UiThread
  public TaskItemViewBinder$ViewHolder_ViewBinding(TaskItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong type.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, the guard above rejects any repeat unbind.
    this.target = null;

    target.tvDesc = null;
    target.ivIcon = null;
    target.tvContent = null;
  }
}
