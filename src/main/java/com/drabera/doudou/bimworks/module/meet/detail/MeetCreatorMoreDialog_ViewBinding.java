/*
 * Wires MeetCreatorMoreDialog's three buttons by id: each view is stored in the dialog's field and
 * given a click listener that calls the matching handler, and unbind later removes those listeners
 * and clears the fields. The views are also kept here because unbind needs them after the dialog's
 * own fields have been set to null.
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

public class MeetCreatorMoreDialog_ViewBinding implements Unbinder {
  private MeetCreatorMoreDialog target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View cancelMeetButtonView;

  private View modifyMeetButtonView;

  private View cancelButtonView;

  @UiThread
  public MeetCreatorMoreDialog_ViewBinding(final MeetCreatorMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the dialog layout must contain all three
    // buttons.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_meet_button_view, "field 'mMeetCancelButton' and method 'onMeetCancel'");
    target.mMeetCancelButton = Utils.castView(view, R.id.dialog_cancel_meet_button_view, "field 'mMeetCancelButton'", TextView.class);
    cancelMeetButtonView = view;
    // DebouncingOnClickListener ignores a tap that follows the previous one too quickly, so a
    // double tap does not run onMeetCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMeetCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_modify_meet_button_view, "field 'mMeetModifyButton' and method 'onMeetModify'");
    target.mMeetModifyButton = Utils.castView(view, R.id.dialog_modify_meet_button_view, "field 'mMeetModifyButton'", TextView.class);
    modifyMeetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMeetModify();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel_button_view, "field 'mCancelButton' and method 'onCancel'");
    target.mCancelButton = Utils.castView(view, R.id.dialog_cancel_button_view, "field 'mCancelButton'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetCreatorMoreDialog target = this.target;
    // A second unbind throws, because the target is set to null here on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMeetCancelButton = null;
    target.mMeetModifyButton = null;
    target.mCancelButton = null;

    // Listeners are removed before the stored views are released, so no click reaches a dialog
    // whose bindings are gone.
    cancelMeetButtonView.setOnClickListener(null);
    cancelMeetButtonView = null;
    modifyMeetButtonView.setOnClickListener(null);
    modifyMeetButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
