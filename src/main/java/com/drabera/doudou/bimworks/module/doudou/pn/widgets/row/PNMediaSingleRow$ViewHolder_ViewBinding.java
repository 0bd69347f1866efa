/*
 * Binds the single-article row holder's five view fields by id on top of the parent InfoHolder
 * binding, and clears them on unbind.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PNMediaSingleRow$ViewHolder_ViewBinding extends PnMessageRow$InfoHolder_ViewBinding {
  private PNMediaSingleRow.ViewHolder target;

  @UiThread
  public PNMediaSingleRow$ViewHolder_ViewBinding(PNMediaSingleRow.ViewHolder target, View source) {
    // The parent binding sets the inherited holder fields before this class sets its own.
    super(target, source);

    this.target = target;

    // Every lookup here is required, so a layout missing one of these ids makes Utils throw, with
    // the field name in its message.
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    target.image_banner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'image_banner'", ImageView.class);
    target.content_box = Utils.findRequiredView(source, R.id.content_box, "field 'content_box'");
    target.text_send_time = Utils.findRequiredViewAsType(source, R.id.text_send_time, "field 'text_send_time'", TextView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
  }

  @Override
  public void unbind() {
    PNMediaSingleRow.ViewHolder target = this.target;
    // A repeated unbind throws; target is nulled first so the second call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_content = null;
    target.image_banner = null;
    target.content_box = null;
    target.text_send_time = null;
    target.text_title = null;

    // The parent's fields are cleared after this class's own, the reverse of binding order.
    super.unbind();
  }
}
