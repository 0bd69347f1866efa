/*
 * Login screen with two tabs, each of which swaps a new SignInFragment into the container with a
 * type string: "2" for the default tab and "1" for the phone tab. On creation it binds views,
 * selects the default tab by simulating a click, then runs any pending startup command and
 * finishes if that command fails. checkLocationPermission either asks for the two location
 * permissions with request code 1001 or, when they are already granted, clears a per-account
 * first-visit flag and opens HomeActivity. onRequestPermissionsResult continues the same path, or
 * hands a denial to LocationPermissionManager's prompt.
 */
package com.drabera.doudou.bimworks.module.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.home.command.BaseStartupCommand;
import com.drabera.doudou.bimworks.module.location.LocationPermissionManager;
import com.drabera.doudou.bimworks.module.location.LocationPermissionUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.sdk.core.utils.AppUtils;

@Route(path = "/login/login")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_default_arrow)
    ImageView ivDefaultArr;
    @BindView(R.id.iv_phone_arrow)
    ImageView ivPhoneArr;

    @BindView(R.id.layout_login_default)
    View mDefaultLoginLayout;
    @BindView(R.id.layout_login_phone)
    View mPhoneLoginLayout;

    /**
     * Assigned in setupLoginTabs before the first click, because switchFragment uses it.
     */
    FragmentManager fragmentManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sigin_new);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, since it uses the bound layouts.
        setupLoginTabs();
        checkStartupCommand();
    }

    private void setupLoginTabs() {
        bindClicks(mDefaultLoginLayout, mPhoneLoginLayout);
        fragmentManager = getSupportFragmentManager();
        // Fires the click listener set up by bindClicks so the default tab and its fragment are
        // shown at startup; fragmentManager must already be set here.
        mDefaultLoginLayout.performClick();
    }

    private void checkStartupCommand() {
        // A pending command, if any, receives this activity; only a false return from execute
        // closes the login screen, while a null command or a true return leaves it open.
        BaseStartupCommand startupCommand = AppManager.getInstance().pollStartupCommand(false);
        if (startupCommand != null && !startupCommand.execute(LoginActivity.this)) {
            finish();
        }
    }

    public void switchFragment(String type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace keeps a single fragment in the container, and every tap creates a fresh instance
        // even if the same tab is tapped again.
        transaction.replace(R.id.fl_container, SignInFragment.newInstance(type));
        transaction.commit();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // The selected tab gets full alpha and a visible arrow; the other tab is dimmed to 0.8 and
        // its arrow is made INVISIBLE, so it keeps its layout space.
        if (v == mDefaultLoginLayout) {
            switchFragment("2");
            mDefaultLoginLayout.setAlpha(1);
            ivDefaultArr.setVisibility(View.VISIBLE);
            mPhoneLoginLayout.setAlpha(0.8f);
            ivPhoneArr.setVisibility(View.INVISIBLE);
        } else if (v == mPhoneLoginLayout) {
            switchFragment("1");
            mPhoneLoginLayout.setAlpha(1);
            ivPhoneArr.setVisibility(View.VISIBLE);
            mDefaultLoginLayout.setAlpha(0.8f);
            ivDefaultArr.setVisibility(View.INVISIBLE);
        }

    }

    public void checkLocationPermission() {
        final String[] locationPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        if (!LocationPermissionUtil.hasLocationPermission(this)) {
            //判断是否是Android6.0以上系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below Android 6.0 with the permission missing, nothing happens: no request, no
                // navigation and no prompt.
                requestPermissions(locationPermissions, 1001);
            }
        } else {//已授权
            // The key is the fixed prefix joined directly to the account, e.g. account "u1" gives
            // "first_time_to_login_pageu1", and the stored value is false.
            PrefUtil.create(BimApp.getInstance()).putObject("first_time_to_login_page" + AppManager.getInstance().getAccount(), false);
            HomeActivity.start(this);
            finish();
        }

    }

    /**
     * 权限回调
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // Only the first result decides, which is the coarse location entry in the request
                // order; an empty array counts as a denial.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrefUtil.create(BimApp.getInstance()).putObject("first_time_to_login_page" + AppManager.getInstance().getAccount(), false);
                    HomeActivity.start(this);
                    finish();
                } else {
                    //权限被拒绝
                    final LocationPermissionManager locationPermissionManager = new LocationPermissionManager();
                    locationPermissionManager.showLocationPermissionPrompt(LoginActivity.this);
                }
                break;
        }
    }

    /**
     * Static, so any context can show it; the positive button starts AppUtils.download without
     * dismissing the dialog, and only the negative button closes it.
     */
    public static void showDownloadSecurityDialog(Context context) {
        MaterialDialogUtil.createThemedDialogBuilder(context)
                .title("")
                .content("请下载安全令后进行登录")
                .negativeText("")
                .positiveText("")
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> {
                    AppUtils.download(context);
                })
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .build()
                .show();
    }

}
