/*
 * Renders chat image messages in a RecyclerView: a subclass picks the layout, placeholder drawable
 * and corner shape, and bindImageHolder fills the holder. Binding first sets up the shared info
 * and context menu, then sizes the image view with scaleImage, and only afterwards loads the
 * picture with loadImage, whose size override reads the layout params that scaleImage just wrote.
 * A local file is preferred over the remote URL, and a tap opens the image preview for the
 * message.
 */
package com.drabera.doudou.bimworks.im.chat.row;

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
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.im.img.MsgImgPreviewActivity;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.util.DensityUtil;

import java.io.File;

/**
 * Abstract base for image rows; the subclass's corner transform is created lazily and cached on
 * this row instance.
 */
public abstract class ImageRow extends MessageRow {

    @LayoutRes
    protected abstract int getLayoutRes();
    @DrawableRes
    protected abstract int getBubbleRes();
    protected abstract Transformation<Bitmap> createCornerTransform();

    /**
     * Size bounds are computed once per row instance from the application instance and stay fixed
     * for the row's life.
     */
    private final int maxImageHeight = DensityUtil.dp2px(BimApp.getInstance(),120f);
    private final int maxImageWidth = DensityUtil.dp2px(BimApp.getInstance(),120f);
    private final int minImageHeight = DensityUtil.dp2px(BimApp.getInstance(),20f);
    private final int minImageWidth = DensityUtil.dp2px(BimApp.getInstance(),20f);
    private final int placeholderSize = DensityUtil.dp2px(BimApp.getInstance(),70f);

    protected final int cornerRadius;
    /**
     * Null until the first bind, then shared by every holder this row binds.
     */
    private Transformation<Bitmap> cornerTransform;

   {
        cornerRadius = DensityUtil.dp2px(BimApp.getInstance(),6f);
    }

    public ImageRow(MessageCallback callback) {
        super(callback);
    }

    @NonNull
    protected ImageHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(getLayoutRes(), parent, false);
        return new ImageHolder(root);
    }


    /**
     * Both overloads delegate to bindImageHolder; the Object form also casts the item to Message,
     * so a non-Message item throws ClassCastException.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindImageHolder((ImageHolder) holder, (Message) item);
    }
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        bindImageHolder((ImageHolder) holder, message);

    }


    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater,parent);
    }
    protected void bindImageHolder(@NonNull ImageHolder holder,
                                   @NonNull Message message) {
        super.onBindViewHolder(holder, message);

        // The cast assumes the extra body is an ImageExtra; a null body skips the image load and
        // click setup below.
        ImageExtra image = (ImageExtra) message.getExtraBody();
        boolean isGroupMessage = IMHelper.isGroupMessage(message);

        if (isGroupMessage) {
            // Group messages flagged delete-only get a menu with DELETE alone; every other message
            // gets forward, cloud favorite and delete.
            if(IMHelper.isDeleteOnly(message)){
                bindContextMenu(holder.ivImage, message,
                        new MessageDialog.MessageAction[]{MessageDialog.MessageAction.DELETE});
            }else {
                bindContextMenu(holder.ivImage, message,
                        new MessageDialog.MessageAction[]{MessageDialog.MessageAction.FORWARD,
                                MessageDialog.MessageAction.FAVORITE_CLOUD, MessageDialog.MessageAction.DELETE,
                        });
            }
        } else {
            bindContextMenu(holder.ivImage, message,
                    new MessageDialog.MessageAction[]{MessageDialog.MessageAction.FORWARD,
                            MessageDialog.MessageAction.FAVORITE_CLOUD, MessageDialog.MessageAction.DELETE,
                    });
        }
        // 设定圆角配置
        if(cornerTransform == null){
            // Must be set before loadImage, which passes it into the MultiTransformation.
            cornerTransform = createCornerTransform();
        }

        View.OnClickListener clickListener = null;

        if (image != null) {
            File file = null;

            boolean fileExits = false;

            String localPath = image.getLocalPath();
            if (!TextUtils.isEmpty(localPath) ) {
                file = new File(localPath);
                // An empty or missing path leaves fileExits false, so the remote URL branch is
                // tried instead.
                fileExits = file.exists();
            }

            if (fileExits ) {
                // scaleImage runs before each load so that the override in loadImage uses the
                // computed size rather than the layout's original params.
                scaleImage(holder.ivImage, image.getWidth(), image.getHeight());
                Uri uri = Uri.fromFile(file);
                loadImage(holder.ivImage, Glide.with(holder.itemView.getContext()).load(uri));

            }else if(!TextUtils.isEmpty(image.getFileUrl())) {
                    String fileUrl = image.getFileUrl();
                    scaleImage(holder.ivImage, image.getWidth(), image.getHeight());
                    loadImage(holder.ivImage, Glide.with(holder.itemView.getContext()).load(fileUrl));

            }
            // Set whenever an ImageExtra exists, even when neither a file nor a URL was available
            // to load.
            clickListener = v -> {
                        MsgImgPreviewActivity.start(holder.itemView.getContext(),message);
            };

        }
        // Passing null when there is no ImageExtra removes a listener left over from an earlier
        // binding of this recycled holder.
        holder.ivImage.setOnClickListener(clickListener);

        bindAvatar(message, holder.ivAvatar);
        bindInfo(message, holder, holder.itemView.getContext());
    }

    private void loadImage(ImageView view, RequestBuilder builder) {
        view.setOnTouchListener(new GreyBgTouchListener(view));
        // Shows the bubble drawable while loading, center-crops the bitmap, then applies the
        // corner transform, and decodes at exactly the view's layout width and height.
        builder.apply(new RequestOptions()
                .placeholder(getBubbleRes())
                .transform(new MultiTransformation(new CenterCrop(), cornerTransform))
                .override(view.getLayoutParams().width,view.getLayoutParams().height))
                .into(view);
    }
    /**
     * 按图片尺寸设置控件的展示大小
     *
     * @param image 图片控件
     * @param picWidth 图片宽度
     * @param picHeight 图片高度
     */
    private ImageView scaleImage(ImageView image, int picWidth, int picHeight) {
        float scale;
        Matrix matrix = new Matrix();
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // 等比例压缩
        scale = Math.max(picWidth * 1.0f / maxImageWidth, picHeight * 1.0f / maxImageHeight);
        // Worked example with max bounds of 360px: a 1080x720 picture gives scale max(3, 2) = 3
        // and a 360x240 view; a 100x50 picture gives a scale below 1, which is clamped to 1, so
        // the picture keeps 100x50 and is never enlarged.
        scale = (scale <= 1) ? 1 : scale;
        params.width = (int) (picWidth / scale);
        params.height = (int) (picHeight / scale);
        // A positive side below the minimum jumps to placeholderSize, not to the minimum, and the
        // other side is not adjusted: a 3000x100 picture with scale 8.33 gets height 12, which
        // then becomes placeholderSize.
        if (params.width < minImageWidth) {
            if (params.width > 0) {
                params.width = placeholderSize;
            }
        }
        if (params.height < minImageHeight) {
            if (params.height > 0) {
                params.height = placeholderSize;
            }
        }

        // Zero or negative picture dimensions, such as an unknown size of 0, also fall back to
        // placeholderSize.
        if (params.width <= 0) {
            params.width = placeholderSize;
        }
        if (params.height <= 0) {
            params.height = placeholderSize;
        }

        image.setLayoutParams(params);
        // The matrix scales by the same factor around the new view centre; integer division rounds
        // that pivot down.
        matrix.postScale(scale, scale, params.width / 2, params.height / 2);
        image.setImageMatrix(matrix);
        return image;
    }
    public static class ImageHolder extends InfoHolder {
        @BindView(R.id.iv_item_chat_image)
        ImageView ivImage;
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;
        public ImageHolder(View view) {
            super(view);
            // Uses the generated ImageRow$ImageHolder_ViewBinding, whose parent binding also fills
            // the inherited info fields.
            ButterKnife.bind(this, view);
        }



    }
}
