/*
 * Image row that inflates the item_chat_image_sender_new layout, shows the qipao_img_right
 * drawable as its placeholder, and rounds the image with the base class's cornerRadius using
 * RoundedCornersTransformation with CornerType OTHER_TOP_RIGHT.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.widget.RoundedCornersTransformation;

/**
 *
 * File: PnImageRowSender.java
 * Description: PN发送的图片
 */

public class PnImageRowSender extends PnImageRow {

    //region constructors

    public PnImageRowSender(IActionHandler actionHandler, Config config, MessageDialog.MessageAction... actions) {
        // All loading, sizing and click handling is in PnImageRow; this class only supplies the
        // three resources below.
        super(actionHandler, config, actions);
    }

    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_image_sender_new;
    }

    @Override
    protected int getBubbleRes() {
        return R.drawable.qipao_img_right;
    }

    @Override
    protected Transformation<Bitmap> createTransformation() {
        // Returns a new instance on each call; the base row calls it once and then reuses the
        // result.
        return new RoundedCornersTransformation(
                cornerRadius,
                0,
                RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT);
    }
}
