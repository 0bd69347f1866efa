/*
 * Fills ScanInfoActivity's edit field from the source view by id, failing if the view is missing
 * or is not an EditText; unbind clears the field.
 */
package com.drabera.doudou.bimworks.module.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ScanInfoActivity_ViewBinding implements Unbinder {
  private ScanInfoActivity target;

  @UiThread
  public ScanInfoActivity_ViewBinding(ScanInfoActivity target, View source) {
    this.target = target;

    target.mShowScanInfo = Utils.findRequiredViewAsType(source, R.id.speech_edit_text_view, "field 'mShowScanInfo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the activity again.
    this.target = null;

    target.mShowScanInfo = null;
  }
}
