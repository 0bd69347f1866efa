/*
 * Shows the help center screen and routes taps to feedback, teaching videos, a hotline dialog, a
 * product help web page and, for some users, an IT service light app. The IT service row appears
 * only when there is a current user whose isAd() is true. Only then is an OpenLightAppHelper
 * created, its app opened once in setupViews, and its resume, pause and cancelDownload calls
 * forwarded from the activity lifecycle. The hotline passes a CALL_PHONE runtime permission check
 * before its dialog opens, and a settings shortcut is offered when the permission is refused.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdalix.android.ekingutils.ToastUtil;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.OpenLightAppHelper;
import com.drabera.doudou.bimworks.module.doudou.utils.LightConstantUtils;
import com.drabera.doudou.bimworks.module.mine.feedback.FeedbackActivity;
import com.drabera.doudou.bimworks.module.mine.hotline.HotlineDialog;
import com.drabera.doudou.bimworks.module.mine.video.TeachingVideoActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.widget.CustomDialog;

public class HelpCenterActivity  extends BaseActivity{



    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.video_rl)
    RelativeLayout mVideoRl;
    @BindView(R.id.hotline_rl)
    RelativeLayout mHotLineRl;
    @BindView(R.id.product_use_helper_rl)
    RelativeLayout mProductHelperRl;
    @BindView(R.id.it_service_rl)
    RelativeLayout mITServiceRl;
    @BindView(R.id.feedback_rl)
    RelativeLayout mFeedBackRl;



    /**
     * Null for users without the IT service row; every use checks for null first.
     */
    private OpenLightAppHelper lightAppHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_help);
        ButterKnife.bind(this);
        setupViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The event is reported on every resume, so coming back from a child screen counts again.
        CollectionApiUtil.reportEvent("help center");
        if (lightAppHelper != null) {
            lightAppHelper.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lightAppHelper != null) {
            lightAppHelper.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lightAppHelper != null) {
            lightAppHelper.cancelDownload();
        }
    }

    private void setupViews() {
        mTitle.setText(getString(R.string.help_center));
        mBack.setVisibility(View.VISIBLE);
        bindClicks(mBack, mFeedBackRl, mVideoRl,mHotLineRl,mProductHelperRl,mITServiceRl);

        // getUser() is checked for null before isAd() is called on it.
        if(AppManager.getInstance().getUser()!=null&&AppManager.getInstance().getUser().isAd()) {
            mITServiceRl.setVisibility(View.VISIBLE);
            // This guard keeps a single helper even if setupViews runs again.
            if (lightAppHelper == null) {
                lightAppHelper = new OpenLightAppHelper(this).setTag(getClass().getSimpleName() + "itserver").setMoudleType(3).setOpenWhenDone(false).setListener(new OpenLightAppHelper.OnOpenAppListener() {
                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        ToastUtil.getInstance().showShort(error);
                    }
                });
                // The app is opened once here. A later tap on the row calls launch on this same
                // helper.
                lightAppHelper.openApp(LightConstantUtils.appUuid6);
            }
        }
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, HelpCenterActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if(v==mBack){
            finish();
        }else if(v==mFeedBackRl){
            FeedbackActivity.start(this);
        }else if(v==mVideoRl){
            TeachingVideoActivity.start(this);
        }else if (v == mHotLineRl) {
            callHotline();
        } else if (v == mProductHelperRl) {
            CollectionApiUtil.reportEvent("help center product instructions");
            ACT_OpenWebUrl.open(this, "https://docs.example/static/phoneHelp/help.html", getString(R.string.product_use_helper), true, false);
        } else if (v == mITServiceRl) {
            CollectionApiUtil.reportEvent("click_helpIT");
            if (lightAppHelper != null) {
                // For users without the helper the row is hidden, and this null check makes a
                // click do nothing.
                lightAppHelper.launch();
            }
        }

    }

    /**
     * Runtime permissions exist only from Android 6.0 (API 23). Below that the permission is
     * granted at install, and the dialog opens directly. If it is not yet granted, the settings
     * dialog is shown when the system says a rationale is due; otherwise the system prompt is
     * requested with code 201, and its answer arrives in onRequestPermissionsResult.
     */
    void checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //判断是否需要 向用户解释，为什么要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE))
                    showPermissionDialog();
                else
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 201);
            } else {//有权限 拨打电话
                showHotlineDialog();
            }
        } else {//系统低于6.0直接执行
            showHotlineDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 201 must match the code used in checkCallPermission. grantResults is empty when the
        // request was interrupted, so this check guards the read of index 0 below.
        if (requestCode != 201 || grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showHotlineDialog();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            // Denied without a rationale: point the user to the settings page.
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        CustomDialog dialog = new CustomDialog(HelpCenterActivity.this);
        dialog.setTitle(getString(R.string.common_notice_title));
        dialog.setMessage(getString(R.string.need_phone_permission));
        dialog.setNegativeButton(R.string.cancle, v -> dialog.dismiss());
        dialog.setPositiveButton(R.string.sure, v -> {
            // The package: URI opens this app's own details page in system settings, where the
            // permission can be granted by hand.
            Uri packageUri = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void callHotline() {
        checkCallPermission();
    }

    private void showHotlineDialog() {
        // Reached only once the call permission is granted, or on systems below API 23.
        HotlineDialog hotlineDialog = new HotlineDialog(this);
        hotlineDialog.show();
    }


}
