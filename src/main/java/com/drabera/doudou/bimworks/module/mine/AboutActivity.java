/*
 * Shows the about screen: the app version, a toolbar with a back button, and rows that open
 * feedback or the privacy page. Tapping the app icon six times in quick succession flips a boolean
 * preference named mode_debug and announces the new state with a toast. ButterKnife binds the
 * views in onCreate before setupViews and loadVersionName run, since both need them.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdalix.android.ekingutils.ToastUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.mine.feedback.FeedbackActivity;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_privacy_item_layout)
    RelativeLayout mPrivacyLayout;
    @BindView(R.id.about_icon_image_view)
    ImageView mAboutIconImageView;
    //关于页面的toolbar
    private ToolbarUI toolbar;
    @BindView(R.id.about_grade_item_layout)
    RelativeLayout mGradeView;
    @BindView(R.id.about_version_text_view)
    TextView mVersionTextVew;
    @BindView(R.id.about_feed_back_item_layout)
    RelativeLayout mFeedBackView;
    // debug模式
    private static final int clickCountThreshold = 6;
    /**
     * Largest gap in milliseconds between two taps that still counts toward the streak; a longer
     * gap resets the count.
     */
    private static final int clickIntervalMs = 1000;
    int clickCount = 0;
    /**
     * -1 means no streak is in progress. Uptime values are never negative, so the check
     * lastClickTime >= 0 picks out the first tap of a streak.
     */
    long lastClickTime = -1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setupViews();
        loadVersionName();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    private void setupViews() {

        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.about));
        toolbar.getBackImageView().setVisibility(View.VISIBLE);


        bindClicks(
                toolbar.getBackImageView(),
                mFeedBackView,
                mGradeView,
                mPrivacyLayout
        );
        mAboutIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uptimeMillis is monotonic, so changing the wall clock cannot break or stretch a
                // streak. Trace: taps at 0, 400, 900, 1500, 2100 and 2600 ms give counts 1 to 6
                // and flip the flag on the sixth. A tap 1200 ms after the one before resets the
                // count to 0 and is not counted itself, so the next tap starts again at 1.
                long now = SystemClock.uptimeMillis();
                if (lastClickTime >= 0) {
                    if (now - lastClickTime > clickIntervalMs) {
                        clickCount = 0;
                        lastClickTime = -1;
                    } else {
                        clickCount++;
                        lastClickTime = now;
                    }
                } else {
                    clickCount++;
                    lastClickTime = now;
                }
                if (clickCount >= clickCountThreshold) {
                    clickCount = 0;
                    lastClickTime = -1;
                    // Reads the flag and writes its opposite, so each finished streak toggles the
                    // mode; the toast matches the value just written.
                    boolean isDebugMode = PrefUtil.create(getBaseContext()).getBooleanOrDefault("mode_debug", false);
                    PrefUtil.create(getBaseContext()).putBoolean("mode_debug", !isDebugMode);
                    if (!isDebugMode) {
                        ToastUtil.getInstance().showShort(getString(R.string.enter_debug_mode));
                    } else {
                        ToastUtil.getInstance().showShort(getString(R.string.exit_debug_mode));
                    }
                }
            }
        });
    }

    private void loadVersionName() {
        // Stays null if the package lookup fails, and then the layout's own text is left in place.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(versionName)) {
            mVersionTextVew.setText(versionName);
        }
    }

    @Override
    public void onViewClick(View v) {
        // The views compared here are the ones registered with bindClicks. toolbar is created in
        // setupViews, so this relies on onCreate having run first.
        super.onViewClick(v);
        if (v == mFeedBackView) {
            FeedbackActivity.start(this);
        } else if (v == mGradeView) {

        } else if (v == toolbar.getBackImageView()) {
            finish();
        } else if (v == mPrivacyLayout)
            ACT_OpenWebUrl.open(this, "https://docs.example/static/term.html", getString(R.string.privacy), true, false);
    }
}
