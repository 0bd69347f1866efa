/*
 * Binds each view field of VoiceRow.VoiceHolder to the view with the matching id in the row's
 * layout, and clears those fields again on unbind. The parent binding runs first and fills the
 * InfoHolder fields, and only then are the voice fields set. Every lookup except the avatar is
 * required, so the layout must contain each of those ids with the stated view type. The avatar
 * lookup is optional and leaves ivAvatar null when the layout has no img_avatar. Unbinding works
 * once; after it, the holder reference is gone.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.AudioPlayView;

public class VoiceRow$VoiceHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  /**
   * Kept only so unbind can reach the holder's fields. Once unbind sets it to null, it also marks
   * the bindings as cleared.
   */
  private VoiceRow.VoiceHolder holder;

  @UiThread
  public VoiceRow$VoiceHolder_ViewBinding(VoiceRow.VoiceHolder holder, View source) {
    super(holder, source);

    this.holder = holder;

    holder.layout_voice = Utils.findRequiredView(source, R.id.layout_voice, "field 'layout_voice'");
    holder.text_chat_sound_length = Utils.findRequiredViewAsType(source, R.id.text_chat_sound_length, "field 'text_chat_sound_length'", TextView.class);
    holder.image_chat_sound_unread = Utils.findRequiredViewAsType(source, R.id.image_chat_sound_unread, "field 'image_chat_sound_unread'", ImageView.class);
    holder.progress_trans = Utils.findRequiredViewAsType(source, R.id.progress_trans, "field 'progress_trans'", ProgressBar.class);
    holder.layout_voice_content = Utils.findRequiredView(source, R.id.layout_voice_content, "field 'layout_voice_content'");
    holder.line_voice_trans = Utils.findRequiredView(source, R.id.line_voice_trans, "field 'line_voice_trans'");
    holder.tv_voice_trans_result = Utils.findRequiredViewAsType(source, R.id.tv_voice_trans_result, "field 'tv_voice_trans_result'", TextView.class);
    // This is the only optional lookup, which matches the @Nullable field. bindAvatar may
    // therefore receive null here.
    holder.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    holder.acbv_temp = Utils.findRequiredView(source, R.id.acbv_temp, "field 'acbv_temp'");
    holder.image_chat_sound = Utils.findRequiredViewAsType(source, R.id.image_chat_sound, "field 'image_chat_sound'", AudioPlayView.class);
  }

  @Override
  public void unbind() {
    VoiceRow.VoiceHolder holder = this.holder;
    // A second unbind call fails here instead of clearing the fields twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.layout_voice = null;
    holder.text_chat_sound_length = null;
    holder.image_chat_sound_unread = null;
    holder.progress_trans = null;
    holder.layout_voice_content = null;
    holder.line_voice_trans = null;
    holder.tv_voice_trans_result = null;
    holder.ivAvatar = null;
    holder.acbv_temp = null;
    holder.image_chat_sound = null;

    // This class's fields are cleared first, and then the parent clears the InfoHolder fields, in
    // the reverse of the binding order.
    super.unbind();
  }
}
