/*
 * Binds the bot input bar's four views by id after the base bindings, and unbind nulls them before
 * the base unbind runs. Each lookup throws if the view is missing or has another type. Because
 * target is cleared on the first unbind, a second unbind throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotInputUI_ViewBinding extends InputUI_ViewBinding {
  private BimbotInputUI target;

  @UiThread
  public BimbotInputUI_ViewBinding(BimbotInputUI target, View source) {
    // The base input views are bound first, and then the bot-specific ones are added.
    super(target, source);

    this.target = target;

    target.ivBotHelp = Utils.findRequiredViewAsType(source, R.id.iv_bot_help, "field 'ivBotHelp'", ImageView.class);
    target.ivBotKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_bot_keyboard, "field 'ivBotKeyboard'", ImageView.class);
    target.ivBotVoice = Utils.findRequiredViewAsType(source, R.id.iv_bot_voice, "field 'ivBotVoice'", ImageView.class);
    target.vgBimbotInput = Utils.findRequiredViewAsType(source, R.id.vg_bimbot_input_layout, "field 'vgBimbotInput'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BimbotInputUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBotHelp = null;
    target.ivBotKeyboard = null;
    target.ivBotVoice = null;
    target.vgBimbotInput = null;

    super.unbind();
  }
}
