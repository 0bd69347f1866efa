/*
 * Connects the call dialog's cancel button, confirm button and number label to their views and
 * routes button clicks to onCancel and onCall. The two clickable views are kept in their own
 * fields so that unbind, after clearing the dialog's fields, can also detach their listeners. Each
 * lookup throws with the field name when the id is missing or the view has the wrong type.
 */
package com.drabera.doudou.bimworks.module.mine.hotline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CallDialog_ViewBinding implements Unbinder {
  private CallDialog target;

  private View viewCancel;

  private View viewCall;

  @UiThread
  public CallDialog_ViewBinding(final CallDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_call_cancel_button, "field 'mCancelView' and method 'onCancel'");
    target.mCancelView = Utils.castView(view, R.id.dialog_call_cancel_button, "field 'mCancelView'", TextView.class);
    viewCancel = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap runs onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_call_sure_button, "field 'mCallView' and method 'onCall'");
    target.mCallView = Utils.castView(view, R.id.dialog_call_sure_button, "field 'mCallView'", TextView.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCall();
      }
    });
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.dialog_call_number_text_view, "field 'mPhoneNumberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelView = null;
    target.mCallView = null;
    target.mPhoneNumberView = null;

    // Reached only after the null check, so unbinding twice throws before these views are touched.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}
