/*
 * Binds the seven view fields of PeopleAdapter.VideoHolder to views found by id in the item
 * layout, and clears them again on unbind. Each lookup uses ButterKnife's required-view helper, so
 * a missing id or a view of the wrong type fails right away, with the quoted field name in the
 * error. The binding keeps the holder only so that unbind can null the same fields later.
 */
package com.drabera.doudou.bimworks.module.videoconferencing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.yuntongxun.ecsdk.voip.video.ECCaptureTextureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

public class PeopleAdapter$VideoHolder_ViewBinding implements Unbinder {
  private PeopleAdapter.VideoHolder holder;

  @UiThread public PeopleAdapter$VideoHolder_ViewBinding(PeopleAdapter.VideoHolder holder,
      View source) {
    this.holder = holder;

    holder.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delete'",
        ImageView.class);
    holder.container = Utils.findRequiredViewAsType(source, R.id.fl_people_container,
        "field 'container'", FrameLayout.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'",
        TextView.class);
    holder.backImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'backImage'",
        ImageView.class);
    holder.muted = Utils.findRequiredViewAsType(source, R.id.iv_muted, "field 'muted'",
        ImageView.class);
    holder.remoteView = Utils.findRequiredViewAsType(source, R.id.remoteView, "field 'remoteView'",
        ECOpenGlView.class);
    holder.localView = Utils.findRequiredViewAsType(source, R.id.localView, "field 'localView'",
        ECCaptureTextureView.class);
  }

  @CallSuper @Override public void unbind() {
    PeopleAdapter.VideoHolder holder = this.holder;
    // Unbind works only once: the first call drops the holder reference, so a second call finds
    // null and throws instead of clearing fields silently.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.delete = null;
    holder.container = null;
    holder.name = null;
    holder.backImage = null;
    holder.muted = null;
    holder.remoteView = null;
    holder.localView = null;
  }
}
