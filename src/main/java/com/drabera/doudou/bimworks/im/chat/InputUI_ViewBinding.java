/*
 * Binds twenty views of an InputUI chat input bar to its fields by resource id when constructed,
 * and clears those fields again in unbind. The constructor stores the target first so that unbind
 * can reach it later. Each lookup goes through ButterKnife's Utils, which throws an exception
 * naming the field when the id is missing from the source view or the view has the wrong type.
 * unbind is meant to follow construction exactly once, because a second call finds target already
 * null and throws.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget.KPSwitchPanelLinearLayout;
import com.drabera.doudou.bimworks.widget.RecordButton;
import com.rockerhieu.emojicon.EmojiconEditText;

public class InputUI_ViewBinding implements Unbinder {
  /**
   * The bound InputUI. It is non-null from construction until unbind, and null afterwards, which
   * marks the binding as already cleared.
   */
  private InputUI target;

  @UiThread
  public InputUI_ViewBinding(InputUI target, View source) {
    this.target = target;

    // If any lookup fails, the exception stops the constructor part-way, and the fields assigned
    // before it stay set on the target.
    target.menuPanel = Utils.findRequiredViewAsType(source, R.id.menu_panel, "field 'menuPanel'", FrameLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.view_chat_send, "field 'btnSend'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.vg_chat_input, "field 'rootView'", ViewGroup.class);
    target.ibSnapchat = Utils.findRequiredViewAsType(source, R.id.ib_chat_snapchat, "field 'ibSnapchat'", ImageButton.class);
    target.ibEmoji = Utils.findRequiredViewAsType(source, R.id.ib_chat_emoji_keyboard, "field 'ibEmoji'", ImageButton.class);
    target.formbotListTextView = Utils.findRequiredViewAsType(source, R.id.tv_formbot_list, "field 'formbotListTextView'", TextView.class);
    target.llQAList = Utils.findRequiredViewAsType(source, R.id.ll_chat_qa_list, "field 'llQAList'", LinearLayout.class);
    target.formbotCreateTextView = Utils.findRequiredViewAsType(source, R.id.tv_form_create, "field 'formbotCreateTextView'", TextView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_chat_send_menu, "field 'rvMenu'", RecyclerView.class);
    target.ibVoiceInput = Utils.findRequiredViewAsType(source, R.id.ib_chat_record, "field 'ibVoiceInput'", ImageButton.class);
    target.rbVoiceRecord = Utils.findRequiredViewAsType(source, R.id.rb_chat_voiceinput, "field 'rbVoiceRecord'", RecordButton.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.imgbtn_chat_menu, "field 'btnMenu'", ImageButton.class);
    target.emojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'emojiPanel'", FrameLayout.class);
    target.formInput = Utils.findRequiredViewAsType(source, R.id.ll_formbot_input, "field 'formInput'", LinearLayout.class);
    target.cbFormbotBack = Utils.findRequiredViewAsType(source, R.id.formbot_back, "field 'cbFormbotBack'", ImageView.class);
    // Looked up with findRequiredView and not cast, so any View type at fragment_emojicons is
    // accepted.
    target.fragmentEmoji = Utils.findRequiredView(source, R.id.fragment_emojicons, "field 'fragmentEmoji'");
    target.normalInput = Utils.findRequiredViewAsType(source, R.id.vg_normal_input, "field 'normalInput'", LinearLayout.class);
    target.keyboardImageView = Utils.findRequiredViewAsType(source, R.id.iv_keyboard, "field 'keyboardImageView'", ImageView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_chat_input, "field 'etInput'", EmojiconEditText.class);
    // Cast to KPSwitchPanelLinearLayout, so the layout must hold that exact widget type at
    // panel_root or the lookup throws.
    target.mPanelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelRoot'", KPSwitchPanelLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing, so the binding drops its
    // reference. A repeated unbind then hits the null check and throws IllegalStateException.
    InputUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so InputUI stops keeping the view tree reachable.
    // After this, any InputUI code that touches these fields sees null.
    target.menuPanel = null;
    target.btnSend = null;
    target.rootView = null;
    target.ibSnapchat = null;
    target.ibEmoji = null;
    target.formbotListTextView = null;
    target.llQAList = null;
    target.formbotCreateTextView = null;
    target.rvMenu = null;
    target.ibVoiceInput = null;
    target.rbVoiceRecord = null;
    target.btnMenu = null;
    target.emojiPanel = null;
    target.formInput = null;
    target.cbFormbotBack = null;
    target.fragmentEmoji = null;
    target.normalInput = null;
    target.keyboardImageView = null;
    target.etInput = null;
    target.mPanelRoot = null;
  }
}
