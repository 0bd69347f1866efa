/*
 * Connects a BatchBusinessCardRowHolder to the views of its inflated item layout and releases them
 * again. The constructor first lets the InfoHolder binding fill the inherited fields, then looks
 * up the container, the card-holder image and both text views by id. Each required lookup throws
 * if the view is missing or has another type, while the avatar lookup leaves the field null when
 * img_avatar is absent. unbind nulls the same fields and then lets the parent binding clear its
 * own.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BatchBusinessCardRow$BatchBusinessCardRowHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private BatchBusinessCardRow.BatchBusinessCardRowHolder holder;

  @UiThread
  public BatchBusinessCardRow$BatchBusinessCardRowHolder_ViewBinding(
      BatchBusinessCardRow.BatchBusinessCardRowHolder target, View source) {
    super(target, source);

    this.holder = target;

    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.layout_batch_business_card, "field 'messageContainer'", RelativeLayout.class);
    target.cardHolder = Utils.findRequiredViewAsType(source, R.id.iv_card_holder, "field 'cardHolder'", ImageView.class);
    target.tvSecondary = Utils.findRequiredViewAsType(source, R.id.tv_card_secondary, "field 'tvSecondary'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_card_major, "field 'tvMajor'", TextView.class);
    target.avatarImage = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'avatarImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BatchBusinessCardRow.BatchBusinessCardRowHolder target = holder;
    // The held reference doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.messageContainer = null;
    target.cardHolder = null;
    target.tvSecondary = null;
    target.tvMajor = null;
    target.avatarImage = null;

    super.unbind();
  }
}
