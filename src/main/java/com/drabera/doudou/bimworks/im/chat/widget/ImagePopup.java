/*
 * Shows a small thumbnail of an image file in a popup just above an anchor view; tapping it passes
 * the path to the chat input callback and closes it. show stores the path, anchor and callback and
 * loads the file into the image view with Glide. After a 200 ms delay it places the window from
 * the anchor's screen position and starts a 100-second timer, which closes the popup if it is
 * still open.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.InputUI;

import java.io.File;

public class ImagePopup extends PopupWindow {

    @BindView(R.id.popup_image_view)
    ImageView mImageView;

    private String imagePath;

    private Context context;

    private View anchorView;

    private InputUI.UICallback callback;

    private int margin;

    /**
     * Runs 100 seconds and ignores its one-second ticks. onFinish checks isShowing because an
     * outside touch may already have closed the popup without cancelling the timer.
     */
    private CountDownTimer autoDismissTimer = new CountDownTimer(100 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public ImagePopup(Context context) {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_popup_window, null);
        int width = context.getResources().getDimensionPixelSize(R.dimen.dimen_70);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dimen_110);
        margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_8);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        this.context = context;
        setWidth(width);
        setHeight(height);
        // A non-null background together with outside touchability lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    public void show(String imagePath, View anchorView, InputUI.UICallback callback) {
        this.imagePath = imagePath;
        this.anchorView = anchorView;
        this.callback = callback;

        File file = new File(imagePath);
        // dontTransform keeps Glide from cropping or fitting the thumbnail.
        RequestOptions requestOptions = new RequestOptions().dontTransform();
        Glide.with(context)
                .load(file)
                .apply(requestOptions)
                .into(mImageView);

        this.anchorView.postDelayed(() -> {
            int[] locations = new int[2];
            this.anchorView.getLocationOnScreen(locations);
            // The popup's left edge sits half its width left of the anchor's left edge, shifted
            // right by margin, and its top sits margin pixels above the anchor. Example: anchor at
            // (300, 1500), width 140, height 220, margin 16 gives x = 300 - 70 + 16 = 246 and y =
            // 1500 - 220 - 16 = 1264.
            showAtLocation(this.anchorView, Gravity.NO_GRAVITY, locations[0] - getWidth()/2 + margin, locations[1] - getHeight() - margin);
            autoDismissTimer.start();
        }, 200);

    }

    @OnClick(R.id.popup_image_view)
    void onClick() {
        if (callback != null) {
            callback.onImageDetected(imagePath);
        }
        // Cancelling here keeps the pending timer from firing after this dismissal.
        autoDismissTimer.cancel();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
