/*
 * Binds UserInfoActivity's @BindView fields to the views of its inflated layout and clears them
 * again. ButterKnife.bind(this) in onCreate builds this object. The constructor finds each id
 * under source and casts it, and it fails with the quoted field name if a view is missing or has
 * another type, so layout ids and field types must agree. unbind works once; a second call throws
 * because target is already null.
 */
package com.drabera.doudou.bimworks.module.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.hnaUserName = Utils.findRequiredViewAsType(source, R.id.hna_name, "field 'hnaUserName'", TextView.class);
    target.mCompanyNo = Utils.findRequiredViewAsType(source, R.id.mine_no, "field 'mCompanyNo'", TextView.class);
    target.mQR = Utils.findRequiredViewAsType(source, R.id.mine_qr, "field 'mQR'", ImageView.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.mine_company_name, "field 'mCompany'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.mine_email_name, "field 'mEmail'", TextView.class);
    target.notPermissionTv = Utils.findRequiredViewAsType(source, R.id.no_permission_scan_tv, "field 'notPermissionTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.phoneDivider = Utils.findRequiredViewAsType(source, R.id.phone_divider, "field 'phoneDivider'", ImageView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRight'", ImageView.class);
    target.saveContact = Utils.findRequiredViewAsType(source, R.id.save_to_contact, "field 'saveContact'", ImageView.class);
    target.mMineImage = Utils.findRequiredViewAsType(source, R.id.person_image, "field 'mMineImage'", ImageView.class);
    target.mBimNo = Utils.findRequiredViewAsType(source, R.id.mine_bim_no, "field 'mBimNo'", TextView.class);
    // Uses findRequiredView because the field is a plain View and needs no cast.
    target.phoneAndMsgView = Utils.findRequiredView(source, R.id.phone_msg_rl, "field 'phoneAndMsgView'");
    target.mobileRl = Utils.findRequiredViewAsType(source, R.id.mobile_rl, "field 'mobileRl'", RelativeLayout.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.mine_department_name, "field 'mDepartment'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mine_mobile_no, "field 'mMobile'", TextView.class);
    target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'mSendMessage'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.mine_position_name, "field 'mPosition'", TextView.class);
    target.companyInfoRl = Utils.findRequiredViewAsType(source, R.id.company_info_rl, "field 'companyInfoRl'", RelativeLayout.class);
    target.phoneRl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
    target.mPhoneCall = Utils.findRequiredViewAsType(source, R.id.phone_call, "field 'mPhoneCall'", TextView.class);
    target.mInfoRl = Utils.findRequiredViewAsType(source, R.id.info_rl, "field 'mInfoRl'", RelativeLayout.class);
    target.mTeamNo = Utils.findRequiredViewAsType(source, R.id.team_no, "field 'mTeamNo'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.mine_phone_no, "field 'mPhone'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mName'", TextView.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call trips the check above.
    this.target = null;

    // Drops every view reference so the activity no longer reaches the view tree through these
    // fields; any use of them after this hits null.
    target.hnaUserName = null;
    target.mCompanyNo = null;
    target.mQR = null;
    target.mCompany = null;
    target.mBack = null;
    target.mEmail = null;
    target.notPermissionTv = null;
    target.mTitle = null;
    target.phoneDivider = null;
    target.arrowRight = null;
    target.saveContact = null;
    target.mMineImage = null;
    target.mBimNo = null;
    target.phoneAndMsgView = null;
    target.mobileRl = null;
    target.mDepartment = null;
    target.mMobile = null;
    target.mSendMessage = null;
    target.mPosition = null;
    target.companyInfoRl = null;
    target.phoneRl = null;
    target.mPhoneCall = null;
    target.mInfoRl = null;
    target.mTeamNo = null;
    target.mPhone = null;
    target.mName = null;
  }
}
