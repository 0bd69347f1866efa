/*
 * Connects SpeechDialogManager's annotated fields and handlers to its dialog layout. The
 * constructor finds six required views by id, stores each in its field and attaches four
 * listeners. A touch listener on the voice button forwards to onSpeechTouch, and debounced click
 * listeners call onSend, onEdit and onCancel. The four views with listeners are also kept in
 * fields of their own, so unbind can detach every listener and clear every reference; a second
 * unbind throws.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.LoadingDots;

public class SpeechDialogManager_ViewBinding implements Unbinder {
  private SpeechDialogManager target;

  private View speechTouchView;

  private View speechTextClickView;

  private View sendClickView;

  private View cancelClickView;

  /**
   * The touch handler never calls performClick, so the lint check for that is suppressed.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SpeechDialogManager_ViewBinding(final SpeechDialogManager target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_voice_button, "field 'mSpeechView' and method 'onSpeechTouch'");
    target.mSpeechView = Utils.castView(view, R.id.dialog_voice_button, "field 'mSpeechView'", ImageView.class);
    speechTouchView = view;
    // The touch result is passed straight back, so onSpeechTouch's return value decides whether
    // the view keeps getting the gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onSpeechTouch(v, event);
      }
    });
    // Views without handlers are found and cast in one step, and the call fails with the field
    // name if either step fails.
    target.mSpeechHintView = Utils.findRequiredViewAsType(source, R.id.dialog_speech_hint_view, "field 'mSpeechHintView'", TextView.class);
    target.mLoadingDots = Utils.findRequiredViewAsType(source, R.id.dialog_voice_load_dots, "field 'mLoadingDots'", LoadingDots.class);
    view = Utils.findRequiredView(source, R.id.dialog_voice_send_button, "field 'mSendView' and method 'onSend'");
    target.mSendView = Utils.castView(view, R.id.dialog_voice_send_button, "field 'mSendView'", TextView.class);
    sendClickView = view;
    // Debouncing drops a repeat tap that arrives before the previous one has been handled, so one
    // double tap cannot send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_voice_text_view, "field 'mSpeechConverTextView' and method 'onEdit'");
    target.mSpeechConverTextView = Utils.castView(view, R.id.dialog_voice_text_view, "field 'mSpeechConverTextView'", TextView.class);
    speechTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_voice_cancel_button, "field 'mCancelView' and method 'onCancel'");
    target.mCancelView = Utils.castView(view, R.id.dialog_voice_cancel_button, "field 'mCancelView'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechDialogManager target = this.target;
    // The target is cleared first, so a repeated call fails here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeechView = null;
    target.mSpeechHintView = null;
    target.mLoadingDots = null;
    target.mSendView = null;
    target.mSpeechConverTextView = null;
    target.mCancelView = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the manager.
    speechTouchView.setOnTouchListener(null);
    speechTouchView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    speechTextClickView.setOnClickListener(null);
    speechTextClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
