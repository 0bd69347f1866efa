/*
 * Connects the four view fields of PnMenuBarUI to the views with matching ids under source,
 * failing at once when one is missing or of the wrong type. unbind nulls those fields and the
 * target, and a second call throws.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PnMenuBarUI_ViewBinding implements Unbinder {
  private PnMenuBarUI target;

  @UiThread
  public PnMenuBarUI_ViewBinding(PnMenuBarUI target, View source) {
    this.target = target;

    target.mMenuContent = Utils.findRequiredViewAsType(source, R.id.menu_content, "field 'mMenuContent'", ViewGroup.class);
    target.mMenuRoot = Utils.findRequiredViewAsType(source, R.id.menu_root, "field 'mMenuRoot'", ViewGroup.class);
    target.mKeyboardSwitcher = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'mKeyboardSwitcher'");
    target.mInputRoot = Utils.findRequiredViewAsType(source, R.id.vg_chat_input_root, "field 'mInputRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PnMenuBarUI target = this.target;
    // Repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuContent = null;
    target.mMenuRoot = null;
    target.mKeyboardSwitcher = null;
    target.mInputRoot = null;
  }
}
