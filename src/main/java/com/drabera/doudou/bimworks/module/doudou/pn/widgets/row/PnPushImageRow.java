/*
 * Concrete PnImageRow for received image messages, supplying the receiver image layout, the
 * left-side bubble drawable and the bitmap transformation that PnImageRow applies to the loaded
 * picture.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.widget.RoundedCornersTransformation;

public class PnPushImageRow extends PnImageRow {
    public PnPushImageRow(IActionHandler actionHandler, Config config, MessageDialog.MessageAction... actions) {
        super(actionHandler, config, actions);
    }

    @Override
    protected Transformation<Bitmap> createTransformation() {
        // cornerRadius is inherited from PnImageRow; the margin is 0 and the OTHER_TOP_LEFT corner
        // type picks which corners get rounded.
        return new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_image_receiver_new;
    }

    @Override
    protected int getBubbleRes() {
        return R.drawable.qipao_img_left;
    }
}
