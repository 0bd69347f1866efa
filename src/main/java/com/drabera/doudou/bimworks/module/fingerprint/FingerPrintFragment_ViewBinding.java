/*
 * Connects FingerPrintFragment's @BindView fields to views in its inflated layout: the constructor
 * looks up each id under source and assigns the view to the matching field, and unbind sets them
 * all back to null. One instance covers one bind and unbind cycle, and a second unbind throws.
 */
package com.drabera.doudou.bimworks.module.fingerprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FingerPrintFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the bindings as cleared.
   */
  private FingerPrintFragment target;

  @UiThread
  public FingerPrintFragment_ViewBinding(FingerPrintFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from source or has another view type, so a layout change fails at bind time rather
    // than later.
    target.rlFingerprint = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint, "field 'rlFingerprint'", RelativeLayout.class);
    target.btnFingerprintConfirm = Utils.findRequiredViewAsType(source, R.id.btn_fingerprint_confirm, "field 'btnFingerprintConfirm'", TextView.class);
    target.tvFingerprintStatus = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_status, "field 'tvFingerprintStatus'", TextView.class);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    target.ivFingerprint = Utils.findRequiredViewAsType(source, R.id.iv_fingerprint, "field 'ivFingerprint'", ImageView.class);
    target.rlFingerprintInit = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint_init, "field 'rlFingerprintInit'", RelativeLayout.class);
    target.etFingerprintPassword = Utils.findRequiredViewAsType(source, R.id.et_fingerprint_password, "field 'etFingerprintPassword'", EditText.class);
    // mLayoutAction is declared as a plain View, so findRequiredView is enough and no cast is
    // made.
    target.mLayoutAction = Utils.findRequiredView(source, R.id.layout_action, "field 'mLayoutAction'");
    target.tvFingerprintDescription = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_description, "field 'tvFingerprintDescription'", TextView.class);
    target.btnFingerprintCancel = Utils.findRequiredViewAsType(source, R.id.btn_fingerprint_cancel, "field 'btnFingerprintCancel'", TextView.class);
    target.tvFingerprintLoading = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_loading, "field 'tvFingerprintLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerPrintFragment target = this.target;
    // Target is read and cleared before the fields are, so a repeated call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFingerprint = null;
    target.btnFingerprintConfirm = null;
    target.tvFingerprintStatus = null;
    target.rlPassword = null;
    target.ivFingerprint = null;
    target.rlFingerprintInit = null;
    target.etFingerprintPassword = null;
    target.mLayoutAction = null;
    target.tvFingerprintDescription = null;
    target.btnFingerprintCancel = null;
    target.tvFingerprintLoading = null;
  }
}
