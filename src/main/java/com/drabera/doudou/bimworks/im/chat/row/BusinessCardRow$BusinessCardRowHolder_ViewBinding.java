/*
 * Connects a BusinessCardRowHolder to the views of its inflated item layout and releases them
 * again. The constructor first lets the InfoHolder binding fill the inherited fields, then looks
 * up the container, the card image and the company, name and title texts by id. Each required
 * lookup throws if the view is missing or has another type, while the avatar lookup leaves the
 * field null when img_avatar is absent. unbind nulls the same fields before the parent binding
 * clears its own.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BusinessCardRow$BusinessCardRowHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private BusinessCardRow.BusinessCardRowHolder holder;

  @UiThread
  public BusinessCardRow$BusinessCardRowHolder_ViewBinding(BusinessCardRow.BusinessCardRowHolder target,
      View source) {
    super(target, source);

    this.holder = target;

    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.layout_business_card, "field 'messageContainer'", RelativeLayout.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'card'", ImageView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.tv_card_company, "field 'company'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'name'", TextView.class);
    target.avatarImage = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'avatarImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessCardRow.BusinessCardRowHolder target = holder;
    // The held reference doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.messageContainer = null;
    target.card = null;
    target.company = null;
    target.name = null;
    target.avatarImage = null;
    target.title = null;

    super.unbind();
  }
}
