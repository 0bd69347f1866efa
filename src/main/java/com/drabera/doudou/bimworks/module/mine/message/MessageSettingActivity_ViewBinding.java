/*
 * Looks up the ringtone and vibration switches by id in the given view, assigns them to the
 * activity's fields and nulls them on unbind. Each lookup throws naming the field if the id is
 * missing or the view is not a Switch. A second unbind throws because target is already cleared.
 */
package com.drabera.doudou.bimworks.module.mine.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    target.mRingSwitch = Utils.findRequiredViewAsType(source, R.id.ringtone_switch, "field 'mRingSwitch'", Switch.class);
    target.mVibrateSwitch = Utils.findRequiredViewAsType(source, R.id.vibrate_switch, "field 'mVibrateSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRingSwitch = null;
    target.mVibrateSwitch = null;
  }
}
