/*
 * Connects MineInfoActivity's @BindView fields to views in an inflated layout and releases them
 * again. The constructor looks up each id under the given source view and assigns it to its field.
 * unbind nulls those same fields, so the activity no longer holds the views. Each instance is
 * bound once and unbound once, in that order.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MineInfoActivity target;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target, View source) {
    this.target = target;

    // Row containers are kept as plain View because the activity only compares them in clicks and
    // changes their visibility; text and image views get their concrete type.
    target.mEmailRl = Utils.findRequiredView(source, R.id.email_rl, "field 'mEmailRl'");
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'mCompany'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'mPosition'", TextView.class);
    target.mSexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'mSexImg'", ImageView.class);
    target.mQRrl = Utils.findRequiredView(source, R.id.qr_rl, "field 'mQRrl'");
    target.mSexRl = Utils.findRequiredView(source, R.id.sex_rl, "field 'mSexRl'");
    target.mNameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'mNameImg'", ImageView.class);
    target.mPositionRl = Utils.findRequiredView(source, R.id.position_rl, "field 'mPositionRl'");
    target.mCompanyRl = Utils.findRequiredView(source, R.id.company_rl, "field 'mCompanyRl'");
    target.mPhoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'mPhoneImg'", ImageView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSex'", TextView.class);
    // The toolbar back image is looked up under the same source view, so the toolbar must be
    // inside this layout.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhone'", TextView.class);
    target.mDepartmentImg = Utils.findRequiredViewAsType(source, R.id.department_img, "field 'mDepartmentImg'", ImageView.class);
    target.mStuffNoRl = Utils.findRequiredView(source, R.id.stuff_no_rl, "field 'mStuffNoRl'");
    target.personImg = Utils.findRequiredViewAsType(source, R.id.person_img, "field 'personImg'", ImageView.class);
    target.mEmailImg = Utils.findRequiredViewAsType(source, R.id.email_img, "field 'mEmailImg'", ImageView.class);
    target.mobileRl = Utils.findRequiredView(source, R.id.mobile_rl, "field 'mobileRl'");
    target.mCompanyImg = Utils.findRequiredViewAsType(source, R.id.company_img, "field 'mCompanyImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mName'", TextView.class);
    target.mNameRl = Utils.findRequiredView(source, R.id.name_rl, "field 'mNameRl'");
    target.mStuffNo = Utils.findRequiredViewAsType(source, R.id.stuff_no_tv, "field 'mStuffNo'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mMobile'", TextView.class);
    target.mPositionImg = Utils.findRequiredViewAsType(source, R.id.position_img, "field 'mPositionImg'", ImageView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mEmail'", TextView.class);
    target.mAccountRl = Utils.findRequiredView(source, R.id.account_rl, "field 'mAccountRl'");
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartment'", TextView.class);
    target.mPhoneRl = Utils.findRequiredView(source, R.id.phone_rl, "field 'mPhoneRl'");
    target.mMobileImg = Utils.findRequiredViewAsType(source, R.id.mobile_img, "field 'mMobileImg'", ImageView.class);
    target.mDepartmentRl = Utils.findRequiredView(source, R.id.department_rl, "field 'mDepartmentRl'");
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a new @BindView field must be added in
    // both places.
    target.mEmailRl = null;
    target.mCompany = null;
    target.mPosition = null;
    target.mSexImg = null;
    target.mQRrl = null;
    target.mSexRl = null;
    target.mNameImg = null;
    target.mPositionRl = null;
    target.mCompanyRl = null;
    target.mPhoneImg = null;
    target.mSex = null;
    target.mBack = null;
    target.mPhone = null;
    target.mDepartmentImg = null;
    target.mStuffNoRl = null;
    target.personImg = null;
    target.mEmailImg = null;
    target.mobileRl = null;
    target.mCompanyImg = null;
    target.mName = null;
    target.mNameRl = null;
    target.mStuffNo = null;
    target.mMobile = null;
    target.mPositionImg = null;
    target.mEmail = null;
    target.mAccountRl = null;
    target.mDepartment = null;
    target.mPhoneRl = null;
    target.mMobileImg = null;
    target.mDepartmentRl = null;
    target.mAccount = null;
  }
}
