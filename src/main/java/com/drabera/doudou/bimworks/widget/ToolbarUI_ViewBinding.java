/*
 * Attaches ToolbarUI's view fields to views found by id under a source view, and detaches them
 * again. ButterKnife.bind creates one instance per bind call. The constructor fills all thirteen
 * fields, and unbind sets the same fields back to null so the toolbar object no longer holds the
 * views.
 */
package com.drabera.doudou.bimworks.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ToolbarUI_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private ToolbarUI target;

  @UiThread
  public ToolbarUI_ViewBinding(ToolbarUI target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes the lookup throw
    // with the field named in the message, so a layout lacking any of these ids cannot be bound.
    target.divider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'divider'");
    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'leftTextView'", TextView.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_connection, "field 'tvConnection'", TextView.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'rightImageView'", ImageView.class);
    target.leftCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_close, "field 'leftCloseIv'", ImageView.class);
    target.leftTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title_left, "field 'leftTitleTextView'", TextView.class);
    // Looked up as a plain View, so the banner container may be any view type.
    target.vgConnection = Utils.findRequiredView(source, R.id.vg_toolbar_connection, "field 'vgConnection'");
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'backImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'titleTextView'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'rightTextView'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrow'", ImageView.class);
    target.ivConnection = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_connection, "field 'ivConnection'", ImageView.class);
    target.rightImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right1, "field 'rightImageView1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarUI target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.leftTextView = null;
    target.tvConnection = null;
    target.rightImageView = null;
    target.leftCloseIv = null;
    target.leftTitleTextView = null;
    target.vgConnection = null;
    target.backImageView = null;
    target.titleTextView = null;
    target.rightTextView = null;
    target.arrow = null;
    target.ivConnection = null;
    target.rightImageView1 = null;
  }
}
