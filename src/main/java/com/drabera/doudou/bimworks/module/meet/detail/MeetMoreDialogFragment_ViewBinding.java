/*
 * Binds the three option TextViews of MeetMoreDialogFragment and routes their clicks to its
 * handlers. For each id it finds the view, casts it into the fragment's field, keeps the raw view
 * and installs a DebouncingOnClickListener that forwards the click. unbind later clears both the
 * fields and the listeners, and throws if repeated.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetMoreDialogFragment_ViewBinding implements Unbinder {
  private MeetMoreDialogFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View cancelView;
  private View updateView;
  private View dismissView;

  @UiThread
  public MeetMoreDialogFragment_ViewBinding(final MeetMoreDialogFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, which is why the error text names
    // both of them.
    view = Utils.findRequiredView(source, R.id.tv_meet_cancel, "field 'cancelTextView' and method 'onMeetCancel'");
    target.cancelTextView = Utils.castView(view, R.id.tv_meet_cancel, "field 'cancelTextView'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores further clicks that arrive before it re-enables, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMeetCancel(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meet_update, "field 'updateTextView' and method 'onMeetUpdate'");
    target.updateTextView = Utils.castView(view, R.id.tv_meet_update, "field 'updateTextView'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMeetUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meet_dismiss, "field 'dismissTextView' and method 'onMeetDismiss'");
    target.dismissTextView = Utils.castView(view, R.id.tv_meet_dismiss, "field 'dismissTextView'", TextView.class);
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMeetDismiss(clicked);
      }
    });
  }

  /**
   * Removes the listeners as well as clearing the fields, so the views stop referencing the
   * fragment through their click handlers.
   */
  @CallSuper
  @Override
  public void unbind() {
    MeetMoreDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTextView = null;
    target.updateTextView = null;
    target.dismissTextView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
