/*
 * Shows one slider image inside a pager page. newInstance stores the URL in the fragment arguments
 * under "url", and onViewCreated reads it back once the views are bound. When the URL is non-empty
 * it asks ImageLoader for a bitmap, puts the bitmap into the image view and hides the progress
 * bar. With a null or empty URL no load starts, so the progress bar stays visible.
 */
package com.drabera.doudou.bimworks.module.team.teamValue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.hnaresearch.BaseFragment;

public class TeamImageFragment extends BaseFragment {
    /**
     * The URL goes into the arguments Bundle rather than a field so that it survives fragment
     * recreation. TeamValuePageAdapter calls this once for each page.
     */
    public static TeamImageFragment newInstance(String url) {
        TeamImageFragment fragment = new TeamImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.team_value_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.iv_value_image)
    ImageView mIvShow;

    private String imageUrl;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The null default means a missing "url" key also skips the load below.
        imageUrl = this.getArguments().getString("url", null);

        if (!TextUtils.isEmpty(imageUrl)) {
            // The anonymous target keeps a reference to this fragment until the bitmap is
            // delivered to onResourceReady.
            ImageLoader.loadBitmap(getContext(), imageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    showBitmap(resource, transition);
                }

                // Setting the image and hiding the spinner together is what ends the page's
                // loading state.
                public void showBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                    mIvShow.setImageBitmap(resource);
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_value_image;
    }
}
