/*
 * Connects a MeetDataItemViewBinder.ViewHolder to its row by looking up its three view fields by
 * id in the inflated row, and clears those fields again on unbind. The constructor fills the
 * fields and keeps the holder. Unbind may run only once after that, because it nulls the kept
 * holder first and a second call hits the guard.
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

public class MeetDataItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MeetDataItemViewBinder.ViewHolder target;

  @UiThread
  public MeetDataItemViewBinder$ViewHolder_ViewBinding(MeetDataItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, so the row layout must contain
    // all three ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetDataItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the guard above.
    this.target = null;

    target.ivIcon = null;
    target.tvContent = null;
    target.tvDesc = null;
  }
}
