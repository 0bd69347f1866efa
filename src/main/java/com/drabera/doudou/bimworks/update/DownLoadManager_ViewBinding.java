/*
 * ButterKnife view binding for DownLoadManager. The constructor looks up the cancel button, the
 * progress bar and two text views in the dialog's content view, stores them in the manager's
 * fields and routes cancel clicks to onCancel; unbind reverses all of this. Each lookup throws if
 * the view is missing or has the wrong type.
 */
package com.drabera.doudou.bimworks.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DownLoadManager_ViewBinding implements Unbinder {
  private DownLoadManager target;

  private View cancelButtonView;

  @UiThread
  public DownLoadManager_ViewBinding(final DownLoadManager target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.download_cancel_button, "field 'mCancelButton' and method 'onCancel'");
    target.mCancelButton = Utils.castView(view, R.id.download_cancel_button, "field 'mCancelButton'", TextView.class);
    cancelButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onCancel
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPercentView = Utils.findRequiredViewAsType(source, R.id.download_percent_text_view, "field 'mPercentView'", TextView.class);
    target.mSizeView = Utils.findRequiredViewAsType(source, R.id.download_size_text_view, "field 'mSizeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadManager target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mProgressBar = null;
    target.mPercentView = null;
    target.mSizeView = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
