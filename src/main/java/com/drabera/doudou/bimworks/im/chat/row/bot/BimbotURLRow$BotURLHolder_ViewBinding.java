/*
 * Binds the views of a bot URL message holder to its inflated item view, and clears them again.
 * The constructor first runs the base info-holder binding, then assigns this holder's fields from
 * the source view. unbind nulls those fields before handing off to the base unbind, and a second
 * unbind call throws.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;

public class BimbotURLRow$BotURLHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
    private BimbotURLRow.BotURLHolder target;

    @UiThread
    public BimbotURLRow$BotURLHolder_ViewBinding(BimbotURLRow.BotURLHolder target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw if the id is missing from the layout or the view has another
        // type; the quoted field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", TextView.class);
        target.contentView = Utils.findRequiredView(source, R.id.layout_content, "field 'contentView'");
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_item_bimbot_url_detail, "field 'tvText'", TextView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.vg_item_chat_text, "field 'layoutText'", ViewGroup.class);
        // The avatar is optional, so a layout without img_avatar leaves the field null instead of
        // failing.
        target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        BimbotURLRow.BotURLHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.tvTitle = null;
        target.contentView = null;
        target.tvText = null;
        target.layoutText = null;
        target.ivAvatar = null;

        super.unbind();
    }
}
