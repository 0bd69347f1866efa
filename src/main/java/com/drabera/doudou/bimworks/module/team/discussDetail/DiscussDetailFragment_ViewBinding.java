/*
 * Binds the discussion detail fragment's view fields to views in its inflated layout and later
 * clears them. The constructor finds each field's view by id inside source and casts it to the
 * field's type. unbind sets the same fields back to null and drops the stored fragment.
 * Construction needs the layout to exist already, and unbind may run only once per binding.
 */
package com.drabera.doudou.bimworks.module.team.discussDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

/**
 * Holds the fragment between binding and unbind; null marks a binding that has already been
 * cleared.
 */
public class DiscussDetailFragment_ViewBinding implements Unbinder {
  private DiscussDetailFragment target;

  /**
   * Must run on the UI thread, with source as the root view that contains every id listed below. A
   * missing id or a view of another class makes findRequiredViewAsType throw, and the quoted
   * string names the field in that error, so the layout and these fields have to stay in step.
   */
  @UiThread
  public DiscussDetailFragment_ViewBinding(DiscussDetailFragment target, View source) {
    this.target = target;

    // Several ids differ from their field names, such as notic for tvDescription and histroy for
    // vgHistory; the id must match the layout resource, not the field.
    target.memberHeader = Utils.findRequiredViewAsType(source, R.id.member_header_layout, "field 'memberHeader'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.notic, "field 'tvDescription'", TextView.class);
    target.vgExit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'vgExit'", LinearLayout.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.exit_tx, "field 'tvExit'", TextView.class);
    target.vgHistory = Utils.findRequiredViewAsType(source, R.id.histroy, "field 'vgHistory'", LinearLayout.class);
    target.tvFileCount = Utils.findRequiredViewAsType(source, R.id.file_count, "field 'tvFileCount'", TextView.class);
    target.inTeamName = Utils.findRequiredViewAsType(source, R.id.in_team_name, "field 'inTeamName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.mDisbandView = Utils.findRequiredViewAsType(source, R.id.tx_discuss_disband, "field 'mDisbandView'", TextView.class);
    target.vgFile = Utils.findRequiredViewAsType(source, R.id.file, "field 'vgFile'", LinearLayout.class);
    target.vgNoDisturb = Utils.findRequiredViewAsType(source, R.id.no_disturb_layout, "field 'vgNoDisturb'", LinearLayout.class);
    // Three fields are SwitchCompat rather than plain layouts or text views, so those layout views
    // must be switches for the cast to succeed.
    target.switchMute = Utils.findRequiredViewAsType(source, R.id.no_disturb, "field 'switchMute'", SwitchCompat.class);
    target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tvMemberNumber'", TextView.class);
    target.mCreateLayout = Utils.findRequiredViewAsType(source, R.id.layout_discuss_create_quit, "field 'mCreateLayout'", LinearLayout.class);
    target.vgQRCode = Utils.findRequiredViewAsType(source, R.id.qr_layout, "field 'vgQRCode'", LinearLayout.class);
    target.tvDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.notic_tx, "field 'tvDescriptionTitle'", TextView.class);
    target.vgSingleClean = Utils.findRequiredViewAsType(source, R.id.single_clean, "field 'vgSingleClean'", LinearLayout.class);
    target.tvDescriptionNo = Utils.findRequiredViewAsType(source, R.id.notic_no, "field 'tvDescriptionNo'", TextView.class);
    target.tvMemberHeader = Utils.findRequiredViewAsType(source, R.id.tv_member_header, "field 'tvMemberHeader'", TextView.class);
    target.ivNameArrow = Utils.findRequiredViewAsType(source, R.id.name_arrow, "field 'ivNameArrow'", ImageView.class);
    target.inTeamLayout = Utils.findRequiredViewAsType(source, R.id.in_team_layout, "field 'inTeamLayout'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.name_tx, "field 'tvNameTitle'", TextView.class);
    target.vgPrivate = Utils.findRequiredViewAsType(source, R.id.secret_layout, "field 'vgPrivate'", LinearLayout.class);
    // The list view is only located here; no adapter or layout manager is attached to it in this
    // class.
    target.rvMembers = Utils.findRequiredViewAsType(source, R.id.member_recyclerview, "field 'rvMembers'", RecyclerView.class);
    target.mTransferView = Utils.findRequiredViewAsType(source, R.id.tx_discuss_transfer, "field 'mTransferView'", TextView.class);
    target.vgDescription = Utils.findRequiredViewAsType(source, R.id.notic_layout, "field 'vgDescription'", LinearLayout.class);
    target.switchPrivate = Utils.findRequiredViewAsType(source, R.id.secret, "field 'switchPrivate'", SwitchCompat.class);
    target.vgName = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'vgName'", LinearLayout.class);
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.to_top, "field 'switchTop'", SwitchCompat.class);
  }

  /**
   * Overrides must call this through super, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiscussDetailFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first releases the fragment from this binding object before
    // its fields are reset.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree; fragment
    // code that reads these fields after unbind gets null.
    target.memberHeader = null;
    target.tvDescription = null;
    target.vgExit = null;
    target.tvExit = null;
    target.vgHistory = null;
    target.tvFileCount = null;
    target.inTeamName = null;
    target.tvName = null;
    target.mDisbandView = null;
    target.vgFile = null;
    target.vgNoDisturb = null;
    target.switchMute = null;
    target.tvMemberNumber = null;
    target.mCreateLayout = null;
    target.vgQRCode = null;
    target.tvDescriptionTitle = null;
    target.vgSingleClean = null;
    target.tvDescriptionNo = null;
    target.tvMemberHeader = null;
    target.ivNameArrow = null;
    target.inTeamLayout = null;
    target.tvNameTitle = null;
    target.vgPrivate = null;
    target.rvMembers = null;
    target.mTransferView = null;
    target.vgDescription = null;
    target.switchPrivate = null;
    target.vgName = null;
    target.switchTop = null;
  }
}
