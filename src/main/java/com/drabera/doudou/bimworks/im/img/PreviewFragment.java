/*
 * Shows one page of the image preview: a single image message in a zoomable photo view, with a
 * progress bar while the image loads. newInstance stores the message in the fragment arguments,
 * and onViewCreated reads it back. It loads the local file when one exists and otherwise falls
 * back to the remote URL, both through Glide. A tap on the image acts as back, closing the
 * preview.
 */
package com.drabera.doudou.bimworks.im.img;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.hnaresearch.BaseFragment;

import java.io.File;

import org.parceler.Parcels;

/**
 * @ClassName： PreviewFragment
 */
public class PreviewFragment extends BaseFragment {
    private Message message;
    private PhotoView photoView;
    private ProgressBar progressBar;

    /**
     * Uses arguments rather than a constructor parameter, because fragments recreated by the
     * system go through the no-arg constructor and keep only their arguments bundle.
     */
    public static PreviewFragment newInstance(Message message) {
        Bundle args = new Bundle();
        args.putParcelable("img_msg", Parcels.wrap(message));
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_img_preview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = (PhotoView) view.findViewById(R.id.photo_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The key must match the one written in newInstance.
        message = Parcels.unwrap(getArguments().getParcelable("img_msg"));
        if (message != null){
            // Precondition: only image messages reach this page, since the cast requires an
            // ImageExtra body.
            ImageExtra extra = (ImageExtra) message.getExtraBody();
            if (extra != null){
                String localPath = extra.getLocalPath();
                File file = null;
                boolean fileExists = false;
                // An empty path leaves fileExists false, and so does a path to a file that no
                // longer exists; in both cases the URL branch is tried.
                if(!TextUtils.isEmpty(localPath)){
                    file = new File(localPath);
                    fileExists = file.exists();
                }
                // 优先加载本地文件，否则加载网络地址
                if (fileExists){
                    Uri uri = Uri.fromFile(file);
                    loadImage(photoView, Glide.with(this).load(uri));
                }else if(!TextUtils.isEmpty(extra.getFileUrl())){
                    String fileUrl = extra.getFileUrl();
                    loadImage(photoView, Glide.with(this).load(fileUrl));
                }
            }
        }
        // A tap anywhere on the image behaves like the back button.
        photoView.setOnViewTapListener((view1, x, y) -> getActivity().onBackPressed());

    }

    /**
     * Shows the progress bar, then hides it when Glide reports either success or failure.
     */
    private void loadImage(ImageView imageView, RequestBuilder<Drawable> requestBuilder){
        progressBar.setVisibility(View.VISIBLE);
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide continue its default handling, setting the error
                // placeholder or the loaded image on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }
}
