/*
 * A dialog anchored to the bottom of the screen that shows share targets in a four-column grid and
 * passes each tap to a listener. It also has helpers that send content to QQ, send an image to
 * WeChat, or copy a link. The constructor must set the content view before binding fields, then
 * build the label data before the adapter reads it, then size the window. A tapped cell reports
 * only its ShareType, and the listener picks the helper and passes in the SDK objects.
 */
package com.drabera.doudou.bimworks.module.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.ImageUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog {

    @BindView(R.id.dialog_share_rc)
    RecyclerView mShareRc;

    @BindView(R.id.btn_dialog_share_cancel)
    Button mCancle;

    /**
     * Context passed in, used to inflate cells, read strings and reach the clipboard.
     */
    private Context context;

    public enum ShareType {QQ, WECHAT, SHARE_LINK}

    /**
     * Grid order: adapter positions index this list, so its size is the item count.
     */
    private List<ShareType> shareTypes;
    /**
     * Label text per type, looked up when a cell is bound.
     */
    private HashMap<ShareType, String> shareLabels;

    public ShareDialog(@NonNull Context context) {
        this(context, R.style.ShareDialog);
    }

    public ShareDialog(@NonNull Context context, @StyleRes int style) {
        super(context, style);
        // The layout must be set first, because binding looks up the fields inside it.
        this.setContentView(R.layout.share_dialog);
        this.context = context;
        ButterKnife.bind(this);
        // Data comes before setupViews, since the adapter created there reads shareTypes and
        // shareLabels once the grid lays out.
        initData();
        setupViews();
        configureWindow();
    }

    private void setupViews() {
        // Cancel only closes the dialog.
        RxView.clicks(mCancle).subscribe(aVoid -> dismiss());
        // Four columns, so with the two entries below one row is half filled.
        mShareRc.setLayoutManager(new GridLayoutManager(context, 4));
        mShareRc.setAdapter(new ShareAdapter());
    }

    private void initData() {
        this.shareLabels = new HashMap<>();
        this.shareTypes = new ArrayList<>();
        this.shareLabels.put(ShareType.QQ, context.getString(R.string.qq));
        this.shareLabels.put(ShareType.WECHAT, context.getString(R.string.wechat));
        this.shareLabels.put(ShareType.SHARE_LINK, context.getString(R.string.copy_link));
        // SHARE_LINK gets a label above but is not added, so the grid shows two entries: QQ, then
        // WeChat.
        shareTypes.add(ShareType.QQ);
        shareTypes.add(ShareType.WECHAT);
    }

    /**
     * 配置窗体位置
     */
    private void configureWindow() {
        WindowManager.LayoutParams lp;
        Window window = getWindow();
        lp = window.getAttributes();
        // Full width, height fitted to the content, and pinned to the bottom edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    /**
     * Untyped adapter over shareTypes; the overrides delegate to typed helpers, so the holder cast
     * lives in one place.
     */
    class ShareAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder is the only place holders are made.
            bindHolder((ShareHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ShareHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, because RecyclerView
            // attaches it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
            return new ShareHolder(view);
        }

        @Override
        public int getItemCount() {
            return shareTypes.size();
        }

        public void bindHolder(ShareHolder holder, int position) {
            final ShareType shareType = shareTypes.get(position);
            holder.mTextView.setText(shareLabels.get(shareType));
            switch (shareType) {
                case QQ:
                    // The icon goes in the top compound slot, so it sits above the label.
                    holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_qq_icon, 0, 0);
                    break;
                case WECHAT:
                    holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_wechat_icon, 0, 0);
                    break;
                case SHARE_LINK:
                    holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_link_icon, 0, 0);
                    break;
            }
            // Each bind sets a new listener that captures this position's type, so a recycled view
            // reports the right type. itemClickListener must be set before any tap, or the click
            // throws NullPointerException.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onShareItemClick(shareType);
                }
            });
        }

        class ShareHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.view_item_share)
            TextView mTextView;

            public ShareHolder(View itemView) {
                super(itemView);
                // The inflated item root is used directly as the label view.
                mTextView = (TextView) itemView;
            }
        }

    }


    // QQ分享
    public void shareToQq(Tencent tencent, Activity activity, String title, String summary, String url, String imgUrl, IUiListener iUiListener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("imageLocalUrl", imgUrl);
        params.putString("appName", getContext().getString(R.string.app_name));
        tencent.shareToQQ(activity, params, iUiListener);
    }


    public void shareImageToWeChat(Context context, IWXAPI wxApi, int shareType, String imgUrl, String link, String title, String desc) {
        // Here imgUrl is read as a local file path, while the Glide branch below loads the same
        // string.
        Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
        WXImageObject imageObject = new WXImageObject(bitmap);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        if (bitmap != null) {
            bitmap.recycle();
        }
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareType; //目标分为聊天页面和朋友圈页面
        // With no image path, the app icon becomes the thumbnail and the request is sent at once.
        if (TextUtils.isEmpty(imgUrl)) {
            msg.setThumbImage(ImageUtil.compressBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_app), 25.0));
            wxApi.sendReq(req);
        } else {
            // Otherwise sending waits for Glide to load the image asynchronously. A failed load
            // still sends the request, only without a thumbnail.
            Glide.with(context).asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            msg.setThumbImage(ImageUtil.compressBitmap(resource, 25.0));
                            wxApi.sendReq(req);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            wxApi.sendReq(req);
                        }
                    });
        }
    }


    //复制链接
    public void copyLink(String link) {
        // Devices above Honeycomb use the content ClipboardManager with a labelled plain-text
        // clip; older ones use the text-only clipboard API.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("bim", link);
            clipboardManager.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(link);
        }
        // Both paths confirm with a toast and then close the dialog.
        Toast.makeText(context, context.getString(R.string.copy_url_success), Toast.LENGTH_SHORT).show();
        dismiss();
    }


    /**
     * Receives grid taps; it stays null until setItemClickListener is called.
     */
    private ShareItemClickListener itemClickListener;

    public void setItemClickListener(ShareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ShareItemClickListener {
        void onShareItemClick(ShareType type);
    }


}
