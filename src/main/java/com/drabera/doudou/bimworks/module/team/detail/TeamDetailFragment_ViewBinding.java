/*
 * Connects each @BindView field of TeamDetailFragment to its view in an inflated layout, and sets
 * the fields back to null on unbind. The constructor fills every field at once, and unbind can
 * succeed only once for each binding.
 */
package com.drabera.doudou.bimworks.module.team.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as cleared.
   */
  private TeamDetailFragment target;

  @UiThread
  public TeamDetailFragment_ViewBinding(TeamDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so all
    // nineteen views must be present in the layout.
    target.mTxProject = Utils.findRequiredViewAsType(source, R.id.tx_project, "field 'mTxProject'", TextView.class);
    target.mIvQRcode = Utils.findRequiredViewAsType(source, R.id.iv_team_qr, "field 'mIvQRcode'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mIvBack'", ImageView.class);
    target.mDisbandView = Utils.findRequiredViewAsType(source, R.id.tx_disband, "field 'mDisbandView'", TextView.class);
    target.mTxIntroduce = Utils.findRequiredViewAsType(source, R.id.tx_introduce, "field 'mTxIntroduce'", TextView.class);
    target.mLayoutCreateQuit = Utils.findRequiredViewAsType(source, R.id.layout_team_create_quit, "field 'mLayoutCreateQuit'", LinearLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTxFile = Utils.findRequiredViewAsType(source, R.id.tx_file, "field 'mTxFile'", TextView.class);
    target.mTransferView = Utils.findRequiredViewAsType(source, R.id.tx_transfer, "field 'mTransferView'", TextView.class);
    target.mTxTag = Utils.findRequiredViewAsType(source, R.id.tx_team_tag, "field 'mTxTag'", TextView.class);
    target.mSwitchMute = Utils.findRequiredViewAsType(source, R.id.sw_no_disturb, "field 'mSwitchMute'", SwitchCompat.class);
    target.mTxQuit = Utils.findRequiredViewAsType(source, R.id.tx_quit, "field 'mTxQuit'", TextView.class);
    target.mTxName = Utils.findRequiredViewAsType(source, R.id.tx_team_name, "field 'mTxName'", TextView.class);
    target.mTxDiscuss = Utils.findRequiredViewAsType(source, R.id.tx_discuss, "field 'mTxDiscuss'", TextView.class);
    target.mTxBusiness = Utils.findRequiredViewAsType(source, R.id.tx_business, "field 'mTxBusiness'", TextView.class);
    target.mSwitchTop = Utils.findRequiredViewAsType(source, R.id.sw_to_top, "field 'mSwitchTop'", SwitchCompat.class);
    target.mLyMembers = Utils.findRequiredViewAsType(source, R.id.ly_team_members, "field 'mLyMembers'", LinearLayout.class);
    target.mTxCount = Utils.findRequiredViewAsType(source, R.id.tx_members_count, "field 'mTxCount'", TextView.class);
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_banner, "field 'mIvBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailFragment target = this.target;
    // A second call fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.mTxProject = null;
    target.mIvQRcode = null;
    target.mIvBack = null;
    target.mDisbandView = null;
    target.mTxIntroduce = null;
    target.mLayoutCreateQuit = null;
    target.mIvMore = null;
    target.mTxFile = null;
    target.mTransferView = null;
    target.mTxTag = null;
    target.mSwitchMute = null;
    target.mTxQuit = null;
    target.mTxName = null;
    target.mTxDiscuss = null;
    target.mTxBusiness = null;
    target.mSwitchTop = null;
    target.mLyMembers = null;
    target.mTxCount = null;
    target.mIvBanner = null;
  }
}
