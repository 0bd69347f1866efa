/*
 * Binds SpeechEditActivity's single field, the required edit text, from the layout root and clears
 * it on unbind; a second unbind throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SpeechEditActivity_ViewBinding implements Unbinder {
  private SpeechEditActivity target;

  @UiThread
  public SpeechEditActivity_ViewBinding(SpeechEditActivity target, View source) {
    this.target = target;

    // Lookup and cast happen together and fail with the field name if the view is missing or of
    // the wrong type.
    target.mSpeechEdit = Utils.findRequiredViewAsType(source, R.id.speech_edit_text_view, "field 'mSpeechEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeechEdit = null;
  }
}
