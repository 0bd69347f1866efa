/*
 * Image row bound to the sender image layout, using the right bubble drawable as the loading
 * placeholder.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.widget.RoundedCornersTransformation;

public class ImageRowSender extends ImageRow{
    public ImageRowSender(MessageCallback callback) {
        super(callback);
    }


    @Override
    protected Transformation<Bitmap> createCornerTransform() {
        // Rounded with the shared cornerRadius, a second argument of 0 and corner type
        // OTHER_TOP_RIGHT; ImageRow calls this once per row instance and caches the result.
        return new RoundedCornersTransformation(cornerRadius,0, RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_chat_image_sender_new;
    }

    @Override
    protected int getBubbleRes() {
        return R.drawable.qipao_img_right;
    }


}
