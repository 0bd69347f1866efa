/*
 * Settings screen that shows the Cordova login user's id, copies it to the clipboard on a long
 * press, and logs out through the toolbar's right text. initViews creates the toolbar that
 * bindEvents later attaches the logout handler to, so bindEvents depends on initViews having run
 * first.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evdalix.android.ekingutils.ToastUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils.CordovaUserInfoUtils;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class ACT_SettingCordova extends ACT_Base {


    @BindView(R.id.text_cordova_account)
    TextView text_cordova_account;

    private ToolbarUI toolbar;

    @Override
    protected void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.menu_setting));
        toolbar.setRightText(getString(R.string.menu_logout));
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.menu_setting));
        // Shows the user id of CordovaUserInfoUtils' login user; the long-press handler copies
        // whatever this view shows.
        text_cordova_account.setText(CordovaUserInfoUtils.getLoginUser().getUserId());
    }

    @Override
    protected void bindEvents() {

        text_cordova_account.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the displayed text with surrounding whitespace trimmed, under the clip
                // label "simple text".
                ClipData clipData = ClipData.newPlainText("simple text", text_cordova_account.getText().toString().trim());
                cm.setPrimaryClip(clipData);
                ToastUtil.getInstance().showShort(getString(R.string.setting_copy_account));
                // Returning true consumes the long press.
                return true;
            }
        });
        toolbar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            /**
             * @description 退出登录
             */
            @Override
            public void onClick(View v) {

                // Opens the login screen, reports RESULT_OK to the caller and then closes this
                // screen.
                Intent intent = new Intent(ACT_SettingCordova.this, ACT_LoginCordova.class);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_cordova_setting;
    }

}
