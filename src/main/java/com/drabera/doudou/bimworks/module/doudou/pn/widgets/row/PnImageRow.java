/*
 * Base row for image messages. It reads the entity's ImageExtra, prefers a local file that exists,
 * otherwise falls back to the remote URL. It sizes the ImageView to the image's aspect within
 * fixed pixel bounds, then loads it with Glide using center crop plus a subclass transformation,
 * with the subclass bubble drawable as the placeholder. Subclasses supply the layout, the bubble
 * drawable and the transformation, which is built once per row on its first bind. Tapping the
 * image opens AvaterPreviewActivity with the local path or URL that was loaded.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.common.GreyBgTouchListener;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.module.mine.preview.AvaterPreviewActivity;
import com.drabera.doudou.bimworks.util.DensityUtil;

import java.io.File;

/**
 *
 * File: PnImageRow.java
 * Description: PN图片消息
 */

public abstract class PnImageRow extends PnMessageRow {

    private final MessageDialog.MessageAction[] actions;

    /**
     * Sizes are converted from dp to pixels once per instance: the image may be at most 120dp each
     * way, and a side below 20dp or not positive is replaced by 70dp.
     */
    private final int maxHeight = DensityUtil.dip2px(BimApp.getInstance(),120f);
    private final int maxWidth = DensityUtil.dip2px(BimApp.getInstance(),120f);
    private final int minHeight  = DensityUtil.dip2px(BimApp.getInstance(),20);
    private final int minWidth = DensityUtil.dip2px(BimApp.getInstance(),20);

    private final int defaultSize  =  DensityUtil.dip2px(BimApp.getInstance(),70);
    /**
     * Cached after the first bind and shared by every later bind of this row.
     */
    private Transformation<Bitmap> transformation;

    /**
     * Protected so subclasses can use the same radius when they build their transformation.
     */
    protected final int cornerRadius  =  DensityUtil.dip2px(BimApp.getInstance(),6);

    public PnImageRow(IActionHandler actionHandler, Config config, MessageDialog.MessageAction... actions) {
        super(actionHandler, config);
        this.actions = actions;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindEntity((ImageHolder) viewHolder, (PublicNumberMsgEntity) item);
    }

    @NonNull
    protected ImageHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    protected void bindEntity(@NonNull final ImageHolder holder, @NonNull PublicNumberMsgEntity entity) {
        // Actions are attached to the image view itself, not to a surrounding box.
        bindActions(holder.ivImage, entity, actions);

        // Built on the first bind rather than in the constructor, then reused for the life of the
        // row.
        if (transformation == null) {
            transformation = createTransformation();
        }

        //图片使用ImageExtra
        final ImageExtra image = (ImageExtra)entity.getExtraObj();
        // The extra object must be an ImageExtra or null; any other type fails the cast above.
        File file = null;
        if(image!=null) {
            String localPath = image.getLocalPath();

            boolean isLocalExist = false;

            // A local path counts only when it is non-empty and the file exists on disk; otherwise
            // the remote URL is tried.
            if(!TextUtils.isEmpty(localPath)){
                file = new File(localPath);
                isLocalExist = file.exists();
            }
            if(!isLocalExist){
                if(!TextUtils.isEmpty(image.getFileUrl())){
                    String url =image.getFileUrl();
                    // Sizing has to come before applyImage, because applyImage reads the layout
                    // params width and height for Glide's override size.
                    scaleToFit(holder.ivImage, image.getWidth(), image.getHeight());
                    applyImage(
                            holder.ivImage,
                            Glide.with(holder.itemView.getContext()).load(url)
                    );
                    // The preview opens the remote URL because no local file was found.
                    holder.ivImage.setOnClickListener(v ->AvaterPreviewActivity.startAvatarPreview(holder.itemView.getContext(),image.getFileUrl()));
                }
            }else{
                scaleToFit(holder.ivImage, image.getWidth(), image.getHeight());
                Uri uri = Uri.fromFile(file);
                applyImage(
                        holder.ivImage,
                        Glide.with(holder.itemView.getContext()).load(uri)
                );
                // The preview opens the local path, matching the file that was just loaded.
                holder.ivImage.setOnClickListener(v -> AvaterPreviewActivity.startAvatarPreview(holder.itemView.getContext(), localPath));

            }
        }else{
            // With no ImageExtra, any listener from an earlier bind of this recycled holder is
            // removed and nothing is loaded.
            holder.ivImage.setOnClickListener(null);
        }

        // ivAvatar can be null here when the layout has no img_avatar view.
        bindSenderAvatar(entity, holder.ivAvatar);
        bindStatus(entity, holder, holder.itemView.getContext());
    }


    /**
     * Adds a GreyBgTouchListener, then loads with the subclass bubble as placeholder. Center crop
     * runs before the subclass transformation, and the decode size is forced to the view's current
     * layout size.
     */
    private void applyImage(ImageView iv, RequestBuilder requestBuilder) {
        iv.setOnTouchListener(new GreyBgTouchListener(iv));
        requestBuilder.apply(
                new RequestOptions()
                        .placeholder(getBubbleRes())
                        .transform(new MultiTransformation(
                                new CenterCrop(),
                                transformation))
                        .override(
                                iv.getLayoutParams().width,
                                iv.getLayoutParams().height
                        )
        ).into(iv);
    }

    /**
     * scale = max(w/maxWidth, h/maxHeight), with a floor of 1, so images are only shrunk and never
     * enlarged. At 3 px per dp the maximum is 360 px: a 1080x540 image gives scale 3 and a 360x180
     * view. A 2000x100 image gives scale about 5.56, a width of 360 and a height of 18; that
     * height is below the 60 px minimum, so it becomes 210. Zero sizes give scale 1 and a 210x210
     * view.
     */
    private ImageView scaleToFit(ImageView iv, int drawableW, int drawableH) {

        Matrix matrix = new Matrix();

        float scaleW,scaleH;

        ViewGroup.LayoutParams lp = iv.getLayoutParams();

        //根据规定的规则重新计算宽高
        scaleW = drawableW * 1f/maxWidth;
        scaleH = drawableH * 1f /maxHeight;
        float scale = Math.max(scaleW, scaleH);

        if (scale <= 1) {
            scale = 1;
        }
        drawableW = (int) (drawableW / scale);
        drawableH = (int) (drawableH / scale);

        lp.width = drawableW;
        lp.height = drawableH;

        if (lp.width < minWidth && lp.width > 0) {
            lp.width = defaultSize;
        }
        if (lp.height < minHeight&& lp.height > 0) {
            lp.height = defaultSize;
        }
        // Catches zero or negative source sizes, which the minimum checks above skip because they
        // require a positive value.
        if(lp.width <=0){
            lp.width = defaultSize;
        }
        if(lp.height <=0){
            lp.height = defaultSize;
        }


        // 生效
        iv.setLayoutParams(lp);
        // The pivot is the centre of the final size, after any replacement with defaultSize, and
        // the scale is the one computed above.
        matrix.postScale(
                scale,
                scale,
                lp.width/2,
                lp.height /2
        );

        iv.setImageMatrix(matrix);
        return iv;
    }


    /**
     * Holds the image view and an optional avatar; ButterKnife fills both when the holder is
     * constructed.
     */
    public static class ImageHolder extends InfoHolder {

        @BindView(R.id.iv_item_chat_image)
        ImageView ivImage;

        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Layout inflated for each holder; it must contain iv_item_chat_image and may contain
     * img_avatar.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Drawable shown as the Glide placeholder while the image loads.
     */
    @DrawableRes
    protected abstract int getBubbleRes();

    /**
     * Called once per row on its first bind; the result is applied after CenterCrop.
     */
    protected abstract Transformation<Bitmap> createTransformation();

}
