/*
 * Wires a MatterAdapter row's views into its holder and releases them again. The constructor looks
 * up the avatar and remove images in the inflated row by id and assigns them to the holder's
 * fields. unbind clears those fields and the stored target, so it may be called only once.
 */
package com.drabera.doudou.bimworks.module.calendar.matter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MatterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MatterAdapter.ViewHolder target;

  @UiThread
  public MatterAdapter$ViewHolder_ViewBinding(MatterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_member_icon, "field 'icon'", ImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.iv_member_remove, "field 'remove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.remove = null;
  }
}
