/*
 * Butterknife binding for MeetingPhoneSearchActivity: the constructor fills each of the activity's
 * @BindView fields from the given root view, and unbind sets them back to null.
 * ButterKnife.bind(this) in the activity's onCreate resolves to this class, so the field names and
 * ids here must match the annotations there.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact.meetingphonesearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetingPhoneSearchActivity_ViewBinding implements Unbinder {
  private MeetingPhoneSearchActivity target;

  @UiThread
  public MeetingPhoneSearchActivity_ViewBinding(MeetingPhoneSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing from the layout or
    // the view has a different type, so a layout change that drops one of these ids fails as soon
    // as the screen opens.
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEdt'", EditText.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mBtnCancel'", TextView.class);
    target.mContactResultRv = Utils.findRequiredViewAsType(source, R.id.rc_result, "field 'mContactResultRv'", RecyclerView.class);
    target.mVgEdit = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mVgEdit'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyView'", LinearLayout.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mTvCommit'", TextView.class);
    target.mSearchPlaceHolderTv = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_input, "field 'mSearchPlaceHolderTv'", TextView.class);
    target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clear_edit, "field 'mIvClean'", ImageView.class);
    target.mContactRv = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mContactRv'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingPhoneSearchActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws; after unbind the activity's
    // view fields are null and must not be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdt = null;
    target.mBtnCancel = null;
    target.mContactResultRv = null;
    target.mVgEdit = null;
    target.emptyView = null;
    target.mTvCommit = null;
    target.mSearchPlaceHolderTv = null;
    target.mIvClean = null;
    target.mContactRv = null;
    target.mTvTitle = null;
  }
}
