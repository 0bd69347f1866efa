/*
 * Attaches the four layout views of ACT_LoginCordova to its fields and detaches them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id inside the
 * given source view and casts it to the field's type, failing if a view is absent. unbind nulls
 * the same four fields.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ACT_LoginCordova_ViewBinding implements Unbinder {
  private ACT_LoginCordova target;

  @UiThread
  public ACT_LoginCordova_ViewBinding(ACT_LoginCordova target, View source) {
    this.target = target;

    target.progress_login = Utils.findRequiredViewAsType(source, R.id.progress_login, "field 'progress_login'", ProgressBar.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_cordova_login, "field 'btn_login'", Button.class);
    target.edit_p = Utils.findRequiredViewAsType(source, R.id.edit_cordova_p, "field 'edit_p'", EditText.class);
    target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_cordova_name, "field 'edit_account'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_LoginCordova target = this.target;
    // Because target is cleared before the fields, a second unbind call fails with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_login = null;
    target.btn_login = null;
    target.edit_p = null;
    target.edit_account = null;
  }
}
