/*
 * Shows a four-page image guide in a ViewPager, with a DotView tracking the selected page. The
 * tvGuide layout appears only on the last page. tvGuide is registered through bindClicks, and
 * onViewClick handles its click. That click starts MainActivity with a copy of this activity's
 * intent and then finishes the guide, so the guide leaves the back stack. Location permission is
 * not needed for this screen.
 */
package com.drabera.doudou.bimworks.module.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdalix.cordova.util.IntentUtil;
import com.drabera.doudou.bimworks.MainActivity;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.dv_show)
    DotView dvShow;
    @BindView(R.id.tv_guide)
    RelativeLayout tvGuide;
    int[] guideImages = new int[]{R.drawable.guid1, R.drawable.guid2, R.drawable.guid3, R.drawable.guid4};

    /**
     * Sets only the target class on the caller's intent, so its extras reach the guide and later
     * travel on to MainActivity through copyIntent.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needLocationPermission() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        setupViewPager();
    }

    private void setupViewPager() {
        // The mark count and the adapter pages both come from guideImages, so the indicator stays
        // in step with the pages. The first page matches DotView's default currentId of 0.
        dvShow.setDotNum(guideImages.length);
        final ViewPagerAdapter adapter = new ViewPagerAdapter(this, guideImages);
        viewPager.setAdapter(adapter);
        bindClicks(tvGuide);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                dvShow.setCurrentId(position);
                // With four images, selecting position 3 shows tvGuide with push_bottom_in. Moving
                // to pages 0 to 2 plays push_bottom_out and hides it, but only if it was visible,
                // so swipes among the earlier pages play no animation.
                if (position == guideImages.length - 1) {
                    tvGuide.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.push_bottom_in);
                    tvGuide.startAnimation(animation);
                } else {
                    if (tvGuide.getVisibility()==View.VISIBLE){
                        Animation animation = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.push_bottom_out);
                        tvGuide.startAnimation(animation);
                        tvGuide.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        if (v == tvGuide){
            MainActivity.start(this, IntentUtil.copyIntent(this.getIntent()));
            finish();
        }
    }
}
