/*
 * Connects a ShareSentimentHolder to the views of its inflated item layout and releases them
 * again. The constructor first lets the InfoHolder binding fill the inherited fields, then looks
 * up each card view by id. A required lookup throws if the view is missing or has another type,
 * while the avatar lookup leaves the field null when img_avatar is absent. unbind clears the same
 * fields, throws if the bindings were already cleared, and then lets the parent binding clear its
 * own.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ActionRow$ShareSentimentHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private ActionRow.ShareSentimentHolder holder;

  @UiThread
  public ActionRow$ShareSentimentHolder_ViewBinding(ActionRow.ShareSentimentHolder target,
      View source) {
    super(target, source);

    this.holder = target;

    target.llBackground = Utils.findRequiredViewAsType(source, R.id.layout_chat_content, "field 'llBackground'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvContent'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_share_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActionRow.ShareSentimentHolder target = holder;
    // The held reference doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.llBackground = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvContent = null;
    target.ivIcon = null;

    super.unbind();
  }
}
