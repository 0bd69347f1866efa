/*
 * Binds the hotline dialog's call button, close icon and cancel button. Each gets a debouncing
 * click listener that forwards to onCall, onCloseClick or onCancel. Every view is required: a
 * missing id or a view of another type throws with the field name in the message. The three
 * clickable views are retained so that unbind, after clearing the dialog's fields, can also remove
 * their listeners.
 */
package com.drabera.doudou.bimworks.module.mine.hotline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class HotlineDialog_ViewBinding implements Unbinder {
  private HotlineDialog target;

  private View viewCall;

  private View viewClose;

  private View viewCancel;

  @UiThread
  public HotlineDialog_ViewBinding(final HotlineDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_hotline_sure_button, "field 'mCallButton' and method 'onCall'");
    target.mCallButton = Utils.castView(view, R.id.dialog_hotline_sure_button, "field 'mCallButton'", TextView.class);
    viewCall = view;
    // Debouncing means a quick double tap on call opens only one CallDialog, because later clicks
    // are ignored until the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_close_image_view, "field 'mCloseView' and method 'onCloseClick'");
    target.mCloseView = Utils.castView(view, R.id.dialog_close_image_view, "field 'mCloseView'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_hotline_cancel_button, "field 'mCancelButton' and method 'onCancel'");
    target.mCancelButton = Utils.castView(view, R.id.dialog_hotline_cancel_button, "field 'mCancelButton'", TextView.class);
    viewCancel = view;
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
    HotlineDialog target = this.target;
    // Checked before any field is touched, so a repeated unbind fails without changing state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCallButton = null;
    target.mCloseView = null;
    target.mCancelButton = null;

    // The listeners are removed because each one captures the dialog, and leaving them set would
    // keep it reachable from the views.
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
