/*
 * Binds the media-list row holder's own view fields by id on top of those bound by the parent
 * InfoHolder binding, and releases them again on unbind.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PNMediaListRow$ViewHolder_ViewBinding extends PnMessageRow$InfoHolder_ViewBinding {
  private PNMediaListRow.ViewHolder target;

  @UiThread
  public PNMediaListRow$ViewHolder_ViewBinding(PNMediaListRow.ViewHolder target, View source) {
    // The parent binding runs first, so the inherited holder fields are set before this class sets
    // its own.
    super(target, source);

    this.target = target;

    // All four lookups are required, so a layout missing any of these ids makes Utils throw, with
    // the quoted field name in its message.
    target.content_box = Utils.findRequiredView(source, R.id.content_box, "field 'content_box'");
    target.image_banner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'image_banner'", ImageView.class);
    target.item_wrapper = Utils.findRequiredViewAsType(source, R.id.item_wrapper, "field 'item_wrapper'", LinearLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
  }

  @Override
  public void unbind() {
    PNMediaListRow.ViewHolder target = this.target;
    // A second unbind throws instead of clearing twice; nulling target before the fields is what
    // makes that guard work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_box = null;
    target.image_banner = null;
    target.item_wrapper = null;
    target.text_title = null;

    // The parent's fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
