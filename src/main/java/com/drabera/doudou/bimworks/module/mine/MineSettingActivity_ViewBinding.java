/*
 * Connects MineSettingActivity's view fields to its layout. The constructor looks up each of the
 * sixteen views by id in the source view, checks its type and stores it in the target's field.
 * unbind clears those fields and drops the target, so a binding is made once and released once,
 * and a second unbind throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MineSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private MineSettingActivity target;

  @UiThread
  public MineSettingActivity_ViewBinding(MineSettingActivity target,
                                         View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the quoted field name appears in that error.
    target.mPersonInfoRl = Utils.findRequiredViewAsType(source, R.id.edit_person_info, "field 'mPersonInfoRl'", RelativeLayout.class);
    target.mVgVoice = Utils.findRequiredViewAsType(source, R.id.voice_switch_item_layout, "field 'mVgVoice'", ViewGroup.class);
    target.mHotline = Utils.findRequiredViewAsType(source, R.id.mine_hotline, "field 'mHotline'", RelativeLayout.class);
    target.mDebugMode = Utils.findRequiredViewAsType(source, R.id.debug_item_layout, "field 'mDebugMode'", RelativeLayout.class);
    target.mCleanLayout = Utils.findRequiredViewAsType(source, R.id.rl_clean_test, "field 'mCleanLayout'", RelativeLayout.class);
    target.mSwitchVoice = Utils.findRequiredViewAsType(source, R.id.voice_switch, "field 'mSwitchVoice'", Switch.class);
    target.mSwitchFingerprint = Utils.findRequiredViewAsType(source, R.id.fingerprint_switch, "field 'mSwitchFingerprint'", Switch.class);
    target.mNewVersionView = Utils.findRequiredViewAsType(source, R.id.update_item_new_version_view, "field 'mNewVersionView'", TextView.class);
    target.mLogout = Utils.findRequiredViewAsType(source, R.id.mine_logout, "field 'mLogout'", RelativeLayout.class);
    target.mAboutLayout = Utils.findRequiredViewAsType(source, R.id.setting_about_item, "field 'mAboutLayout'", RelativeLayout.class);
    target.mNotifySettingRl = Utils.findRequiredViewAsType(source, R.id.notify_setting_layout, "field 'mNotifySettingRl'", RelativeLayout.class);
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mCacheSize'", TextView.class);
    target.mSettingMessageLayout = Utils.findRequiredViewAsType(source, R.id.message_setting_layout, "field 'mSettingMessageLayout'", RelativeLayout.class);
    target.mFingerprint = Utils.findRequiredViewAsType(source, R.id.fingerprint_item_layout, "field 'mFingerprint'", RelativeLayout.class);
    target.mUpdate = Utils.findRequiredViewAsType(source, R.id.update_item_layout, "field 'mUpdate'", RelativeLayout.class);
    target.mFeedBack = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'mFeedBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSettingActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds the views after unbind.
    target.mPersonInfoRl = null;
    target.mVgVoice = null;
    target.mHotline = null;
    target.mDebugMode = null;
    target.mCleanLayout = null;
    target.mSwitchVoice = null;
    target.mSwitchFingerprint = null;
    target.mNewVersionView = null;
    target.mLogout = null;
    target.mAboutLayout = null;
    target.mNotifySettingRl = null;
    target.mCacheSize = null;
    target.mSettingMessageLayout = null;
    target.mFingerprint = null;
    target.mUpdate = null;
    target.mFeedBack = null;
  }
}
