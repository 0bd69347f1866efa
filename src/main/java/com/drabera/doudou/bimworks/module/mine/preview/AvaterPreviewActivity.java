/*
 * Shows one image full screen in a zoomable PhotoView and closes when the image is tapped.
 * startAvatarPreview puts the URL into an intent extra. onCreate binds the views, then reads that
 * extra and hands it to ImageLoader with a listener that hides the progress bar once the image is
 * ready.
 */
package com.drabera.doudou.bimworks.module.mine.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.util.ImageLoader;

public class AvaterPreviewActivity extends BaseActivity {

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.pv_avater) PhotoView photoView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_avater_preview);
        // Binding must come before loadAvatar and bindPhotoTapListener, because both use
        // progressBar and photoView and would throw a NullPointerException on unbound fields.
        ButterKnife.bind(this);
        loadAvatar();
        bindPhotoTapListener();
    }

    public static void startAvatarPreview(Context context, String url){
        Intent intent = new Intent(context, AvaterPreviewActivity.class);
        // The extra key must match the one read in loadAvatar exactly, or getStringExtra there
        // returns null instead of the URL.
        intent.putExtra("com.pactera.hnabim.module.mine.preview.AVATER", url);
        context.startActivity(intent);
    }

    private void loadAvatar(){
        String avatar = getIntent().getStringExtra("com.pactera.hnabim.module.mine.preview.AVATER");
        // The bar is shown before the request starts, and onResourceReady hides it.
        progressBar.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(avatar, photoView, new RequestListener()
        {
            @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
                Target target, boolean isFirstResource) {
                return false;
            }

            @Override public boolean onResourceReady(Object resource, Object model, Target target,
                DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE); //加载完成后隐藏进度条
                // Returning false lets Glide carry on with its default handling, so the image is
                // still set into photoView after the bar is hidden.
                return false;
            }

        });
    }

    private void bindPhotoTapListener(){
        //点击头像时关闭
        photoView.setOnPhotoTapListener((view, x, y) -> AvaterPreviewActivity.this.finish());
    }

}
