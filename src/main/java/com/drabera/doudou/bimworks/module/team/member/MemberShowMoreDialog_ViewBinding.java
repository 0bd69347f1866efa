/*
 * Looks up the cancel, delete and invite TextViews in the dialog's view, stores them in its fields
 * and sends every click on them to MemberShowMoreDialog.onClick. unbind reverses all of this and
 * may run only once.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

/**
 * Binds the dialog's three entries and sends their clicks to onClick.
 */
public class MemberShowMoreDialog_ViewBinding implements Unbinder {
  private MemberShowMoreDialog target;

  private View[] clickViews;

  @UiThread
  public MemberShowMoreDialog_ViewBinding(final MemberShowMoreDialog target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when an id is missing from
    // the layout, and castView fails the same way if the view is not a TextView.
    View cancel = Utils.findRequiredView(source, R.id.cancel, "field 'mTxCancel' and method 'onClick'");
    target.mTxCancel = Utils.castView(cancel, R.id.cancel, "field 'mTxCancel'", TextView.class);
    View delete = Utils.findRequiredView(source, R.id.delete, "field 'mTxDelete' and method 'onClick'");
    target.mTxDelete = Utils.castView(delete, R.id.delete, "field 'mTxDelete'", TextView.class);
    View invite = Utils.findRequiredView(source, R.id.invite, "field 'mTxInvite' and method 'onClick'");
    target.mTxInvite = Utils.castView(invite, R.id.invite, "field 'mTxInvite'", TextView.class);
    clickViews = new View[] {invite, delete, cancel};
    for (View view : clickViews) {
      // DebouncingOnClickListener drops clicks that follow another one too quickly, so a double
      // tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberShowMoreDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxCancel = null;
    target.mTxDelete = null;
    target.mTxInvite = null;
    // Listeners are removed so the views no longer call the dialog after unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
