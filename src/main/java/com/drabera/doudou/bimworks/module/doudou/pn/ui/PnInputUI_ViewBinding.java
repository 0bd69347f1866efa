/*
 * Connects each view field of PnInputUI to the view with the matching id under source, and clears
 * them again on unbind. findRequiredView and findRequiredViewAsType throw when an id is absent or
 * the view has another type, so a layout without all eleven ids fails at binding time rather than
 * later in init. After unbind the target's view fields are all null, and a second unbind throws.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget.KPSwitchPanelLinearLayout;
import com.rockerhieu.emojicon.EmojiconEditText;

public class PnInputUI_ViewBinding implements Unbinder {
  private PnInputUI target;

  /**
   * Must run on the UI thread; the fields are filled in declaration order, and one failed lookup
   * aborts the rest.
   */
  @UiThread
  public PnInputUI_ViewBinding(PnInputUI target, View source) {
    this.target = target;

    target.mMenuPanel = Utils.findRequiredViewAsType(source, R.id.menu_panel, "field 'mMenuPanel'", FrameLayout.class);
    target.mEmojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'mEmojiPanel'", FrameLayout.class);
    target.mMenuBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_chat_menu, "field 'mMenuBtn'", ImageButton.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.et_chat_input, "field 'mInput'", EmojiconEditText.class);
    target.mEmojiKeyboard = Utils.findRequiredView(source, R.id.fragment_emojicons, "field 'mEmojiKeyboard'");
    target.mPanelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelRoot'", KPSwitchPanelLinearLayout.class);
    target.mEmojiBtn = Utils.findRequiredViewAsType(source, R.id.ib_chat_emoji_keyboard, "field 'mEmojiBtn'", ImageButton.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.view_chat_send, "field 'mSendBtn'", TextView.class);
    target.mInputRoot = Utils.findRequiredViewAsType(source, R.id.vg_chat_input, "field 'mInputRoot'", ViewGroup.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.rv_chat_send_menu, "field 'mMenu'", RecyclerView.class);
    target.mMenuSwitcher = Utils.findRequiredView(source, R.id.menu_switch, "field 'mMenuSwitcher'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PnInputUI target = this.target;
    // A second unbind, or one after clearing, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before its fields are nulled, so this binding no longer holds the UI
    // object.
    this.target = null;

    target.mMenuPanel = null;
    target.mEmojiPanel = null;
    target.mMenuBtn = null;
    target.mInput = null;
    target.mEmojiKeyboard = null;
    target.mPanelRoot = null;
    target.mEmojiBtn = null;
    target.mSendBtn = null;
    target.mInputRoot = null;
    target.mMenu = null;
    target.mMenuSwitcher = null;
  }
}
