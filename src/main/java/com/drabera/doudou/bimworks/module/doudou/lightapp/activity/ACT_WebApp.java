/*
 * Base activity for light-app web pages, built on the Cordova WebAppActivity. Before the base
 * onCreate runs, it reads the light app's id, name and version from the intent. It also copies the
 * current user's account, name, staff number, company, phone and token into ControlUtils, blanking
 * them when there is no user. It then creates an AnimaHelper that reads its animation key and
 * plays an animation on finish, and it looks up the blur root layout. onDestroy resets the
 * CordovaApplication account to an empty string.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdalix.cordova.WebAppActivity;
import com.evdalix.cordova.anima.AnimaHelper;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils.CordovaApplication;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;
import com.drabera.doudou.bimworks.module.doudou.utils.ControlUtils;
import com.drabera.doudou.bimworks.module.doudou.widget.blur.MyBlurLayout;

public class ACT_WebApp extends WebAppActivity {

    private MyBlurLayout blurLayout;
    private String lightAppId = "";
    private String lightAppName = "";
    private String lightAppVersionNo = "";
    protected AnimaHelper animaHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initUserInfo runs before super.onCreate so the intent values and ControlUtils entries
        // are in place before the base activity starts up.
        initUserInfo();
        super.onCreate(savedInstanceState);
        this.initMenuButtons();
        if (animaHelper != null)
            animaHelper.readAnimationKey();
        blurLayout = (MyBlurLayout) this.findViewById(R.id.layout_base_root);
    }
    @Override
    protected String getLogLevel() {
        return "ERROR";
    }


    /**
     * Creates the AnimaHelper only once; if a subclass override leaves animaHelper null, onCreate
     * and finish skip the animation calls.
     */
    protected void initMenuButtons() {
        if (animaHelper == null)
            animaHelper = new AnimaHelper(this);
    }

    public MyBlurLayout showHistoryDialog() {
        // Returns the blur root layout, or null when none was found.
        return blurLayout != null ? blurLayout : null;
    }


    @Override
    public void finish() {
        // The animation is applied after the base finish, and only when animaHelper exists.
        super.finish();
        if (animaHelper != null) {
            animaHelper.applyAnimation();
        }

    }

    private void initUserInfo() {
        Intent intent = getIntent();
        lightAppId = intent.getStringExtra("lightAppID");
        lightAppName = intent.getStringExtra("lightAppName");
        lightAppVersionNo = intent.getStringExtra("lightAppVersionNo");
        // A missing or empty id or version becomes "", but the name is kept as read and can be
        // null.
        if (TextUtils.isEmpty(lightAppId)) {
            lightAppId = "";
        }
        if (TextUtils.isEmpty(lightAppVersionNo)) {
            lightAppVersionNo = "";
        }

        User user = AppManager.getInstance().getUser();
        if (user != null) {
            ControlUtils.setAccount(this, user.getAccount());
            ControlUtils.setName(this, user.getName());
            ControlUtils.setNumber(this, user.getStuffNo());
            ControlUtils.setOrganFullName(this, user.getCompany());
            ControlUtils.setTel(this, user.getPhone());
            ControlUtils.setLoginToken(this, UserWebServer.getToken());
        } else {
            ControlUtils.setAccount(this, "");
            ControlUtils.setName(this, "");
            ControlUtils.setNumber(this, "");
            ControlUtils.setLoginToken(this, "");
            ControlUtils.setOrganFullName(this, "");
            ControlUtils.setTel(this, "");
        }

    }


    public String loadHistory() {
        // Returns the light app id, which is never null once initUserInfo has run.
        return lightAppId;
    }

    public String getLightAppName() {
        return lightAppName;
    }

    public String getLightAppVersionNo() {
        return lightAppVersionNo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CordovaApplication.getInstance().setAccount("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_light_app_base;
    }
}
