/*
 * Binds three text views of TeamDetailMoreDialog by id and sends clicks on each of them to the
 * dialog's single onClick method. The constructor looks up each required view, casts it into the
 * matching dialog field, keeps its own reference to the view and installs a debouncing click
 * listener. unbind then clears the dialog fields, removes those listeners and drops its
 * references. The object must be built once and unbound once, and a second unbind throws.
 */
package com.drabera.doudou.bimworks.module.team.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamDetailMoreDialog_ViewBinding implements Unbinder {
  private TeamDetailMoreDialog dialog;

  /**
   * Kept only so that unbind can remove the listener it installed on this view.
   */
  private View bannerView;

  private View cancelView;

  private View editTeamView;

  @UiThread
  public TeamDetailMoreDialog_ViewBinding(final TeamDetailMoreDialog dialog, View view) {
    this.dialog = dialog;

    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the field and method in that error.
    View view1 = Utils.findRequiredView(view, R.id.tx_change_banner, "field 'mTxBanner' and method 'onClick'");
    dialog.mTxBanner = Utils.castView(view1, R.id.tx_change_banner, "field 'mTxBanner'", TextView.class);
    bannerView = view1;
    // Butter Knife's DebouncingOnClickListener filters out rapid repeated clicks before it calls
    // doClick.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share one onClick, so the dialog must tell them apart by the View it is
        // passed.
        dialog.onClick(v);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.tx_cancel, "field 'mTxCancel' and method 'onClick'");
    dialog.mTxCancel = Utils.castView(view2, R.id.tx_cancel, "field 'mTxCancel'", TextView.class);
    cancelView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.tx_edit_team, "field 'mTxEditTeam' and method 'onClick'");
    dialog.mTxEditTeam = Utils.castView(view3, R.id.tx_edit_team, "field 'mTxEditTeam'", TextView.class);
    editTeamView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailMoreDialog dialog = this.dialog;
    // A null dialog means unbind has already run, so a double unbind is reported instead of
    // ignored.
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.mTxBanner = null;
    dialog.mTxCancel = null;
    dialog.mTxEditTeam = null;

    // Removing the listener releases the anonymous class, which holds a reference to the dialog.
    bannerView.setOnClickListener(null);
    bannerView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    editTeamView.setOnClickListener(null);
    editTeamView = null;
  }
}
