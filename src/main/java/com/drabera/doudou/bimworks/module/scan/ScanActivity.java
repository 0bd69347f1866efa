/*
 * Runs a camera QR scanner and routes each decoded text. Every onStart checks camera permission
 * through ScanActivityPermissionsDispatcher, which calls initScanner to start the camera, scan
 * frame and spotting once permission is held; onStop stops the camera and onDestroy releases the
 * view. A decode vibrates and stops spotting. When isOnlyScan is set, it then returns the text's
 * last '='-segment to the caller. Otherwise it routes the text: invite links open team, room or
 * user screens, a ThirdPartyAuthLogin link with a guid starts a ScanCode request, links on listed
 * hosts open in a viewer, and anything else is shown as plain text.
 */
package com.drabera.doudou.bimworks.module.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.android.ekingutils.ToastUtil;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.doudou.utils.DialogUtil;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.team.join.JoinGroupChatActivity;
import com.drabera.doudou.bimworks.module.team.join.JoinTeamActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * Hosts whose links may be opened with ACTION_VIEW; isAllowedHost compares the whole host
     * case-insensitively, so subdomains and other hosts fall through to showing the raw text.
     */
    private static final String[] allowedHosts = {
            "messenger.example",
            "messenger-alt.example",
            "invite.example",
            "invite-alt.example",
            "10.70.71.33"
    };
    private ZXingView qrCodeView;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    /**
     * These prefixes are searched anywhere in the scanned text, not only at its start, and are
     * tried in the order team, room, personal.
     */
    String teamInvitePrefix = "doubim://invite/team?inviteCode=";
    String roomInvitePrefix = "doubim://invite/room?inviteCode=";
    String personalInvitePrefix = "doubim://invite/personal?inviter=";
    /**
     * Set from the "isOnlyScan" extra; when true the activity acts as a picker that returns a
     * result instead of routing the scan.
     */
    private boolean onlyScan = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        onlyScan = getIntent().getBooleanExtra("isOnlyScan", false);
        setupToolbar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checking on every start, not only in onCreate, restarts the camera after onStop has
        // stopped it, for example when the user comes back from another screen.
        checkCameraPermission();
    }

    @Override
    protected void onStop() {
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    public void setupToolbar() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("二维码扫描");
        // Registers this activity to receive onScanQRCodeSuccess and onScanQRCodeOpenCameraError
        // from the scanner view.
        qrCodeView.setDelegate(this);
        bindClicks(mBack);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Spotting stops so the same code is not decoded again while this result is handled or the
        // screen closes.
        qrCodeView.stopSpot();
        if (onlyScan) {
            Intent intent = new Intent();
            // Only the text after the last '=' goes back under "ScanResult": "x?id=42" returns
            // "42", "a=b=c" returns "c", and text with no '=' is returned whole.
            String[] strings = result.split("=");
            intent.putExtra("ScanResult", strings[strings.length - 1]);
            setResult(RESULT_OK, intent);
            overridePendingTransition(R.anim.light_intent_slide_none, R.anim.light_intent_slide_out_bottom);
            finish();
        } else {
            if (result.indexOf(teamInvitePrefix) != -1) {
                // The code is the text after the prefix, cut at '&'. For example,
                // "...inviteCode=T42&from=x" gives T42, and so does "...inviteCode=T42".
                String[] strings = result.substring(result.indexOf(teamInvitePrefix) + teamInvitePrefix.length()).split("&");
                JoinTeamActivity.start(this, strings[0]);
                finish();
                return;
            }
            if (result.indexOf(roomInvitePrefix) != -1) {
                String[] strings = result.substring(result.indexOf(roomInvitePrefix) + roomInvitePrefix.length()).split("&");
                JoinGroupChatActivity.start(this, strings[0]);
                finish();
                return;
            }
            if (result.indexOf(personalInvitePrefix) != -1) {
                String[] strings = result.substring(result.indexOf(personalInvitePrefix) + personalInvitePrefix.length()).split("&");
                // A personal invite carries only an account, so a User is built from it with the
                // account also used as the name.
                UserInfoActivity.startWithUser(this, buildUser(strings[0]));
                finish();
                return;
            }
            Uri uri = Uri.parse(result);
            // getQueryParameter throws for opaque URIs such as "mailto:a@b", so non-hierarchical
            // text gets no ddtype and skips the auth-login branch.
            String ddType = uri.isHierarchical() ? uri.getQueryParameter("ddtype") : null;
            if (!TextUtils.isEmpty(ddType) && ddType.equalsIgnoreCase("ThirdPartyAuthLogin")) {
                String guid = uri.getQueryParameter("guid");
                if (!TextUtils.isEmpty(guid)) {
                    loginWithGuid(this, guid);
                    // Returns without calling finish here, because loginWithGuid closes the
                    // activity itself once the request answers.
                    return;
                }
            }
            if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getAuthority())
                    && isAllowedHost(uri.getHost())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                ScanInfoActivity.start(this, result);
            }
            // Reached after either the viewer or ScanInfoActivity has been started, so the scanner
            // never stays underneath them.
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, getString(R.string.open_camera_error), Toast.LENGTH_SHORT).show();
    }

    private void initScanner() {
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
        qrCodeView.startSpot();
    }

    private void vibrate() {
        //震动0.5秒
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
    }

    /**
     * 检查摄像头权限
     */
    protected void checkCameraPermission() {
        // Below API 23 the camera permission is granted at install time, so the scanner starts at
        // once; from 23 the dispatcher checks it and asks the user when it is missing.
        if(Build.VERSION.SDK_INT >= 23){
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if(hasCameraPermission == PackageManager.PERMISSION_DENIED){
                ScanActivityPermissionsDispatcher.checkAndShowCamera(this);
            }else{
                ScanActivityPermissionsDispatcher.checkAndShowCamera(this);
            }
        }else {
            initScanner();
        }
    }


    /**
     * 开启摄像头扫描
     */
    @NeedsPermission("android.permission.CAMERA")
    protected void startCameraScan() {
        initScanner();
    }
    /**
     * 权限被拒绝时的回调方法
     */
    @OnPermissionDenied("android.permission.CAMERA")
    protected void onCameraPermissionDenied() {
        Toast.makeText(this, getString(R.string.permission_camera), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission dialog's result so that request code 0 ends in startCameraScan
        // or onCameraPermissionDenied.
        ScanActivityPermissionsDispatcher.handleRequestResult(this,requestCode, grantResults);

    }

    /**
     * A null or empty host returns false before the loop; otherwise it must equal one entry
     * exactly, ignoring case.
     */
    private static boolean isAllowedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String allowed : allowedHosts) {
            if (allowed.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a minimal User for UserInfoActivity from the scanned account, with the type left
     * empty.
     */
    private User buildUser(String account) {
        return User.newBuilder()
                .account(account)
                .name(account)
                .type("")
                .build();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            finish();
        }
    }

    /**
     * 扫码登录（同其他扫码效果不同）
     */
    private void loginWithGuid(Context context, String guid) {
        // First step of scan login: it sends ScanCode with the guid alone, and only an ErrorCode
        // of "0" opens ACT_AuthLogin with the same guid, where the account is added in a second
        // request.
        DialogUtil.showLoadingDefault(context, context.getString(R.string.authlogin_begin));
        String params[] = {"Guid"};
        String values[] = {guid};
        BimWPTRequest.newRequest("ScanCode").addParams(params, values).send(context, new OnResultCallback() {
            @Override
            public void resultCallback(String result) {
                DialogUtil.dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    String resultCode = FrameworkNetUtil.extractXmlTag(result, "ErrorCode");
                    String resultMsg = FrameworkNetUtil.extractXmlTag(result, "Message");
                    if (resultCode.equals("0")) {
                        Intent intent = new Intent(context, ACT_AuthLogin.class);
                        intent.putExtra("guid", guid);
                        context.startActivity(intent);
                    } else {
                        DebugLog.logError(resultMsg);
                        ToastUtil.getInstance().showShort(context.getString(R.string.authlogin_fail));
                    }
                } else {
                    ToastUtil.getInstance().showShort(context.getString(R.string.authlogin_fail));
                }
                // The scanner closes after any reply, success or failure, so a failed login needs
                // a new scan.
                finish();
            }

            @Override
            public void resultCodeCallback(String code, String message, String jsonArray) {
                DialogUtil.dismissLoading();
                ToastUtil.getInstance().showShort(context.getString(R.string.authlogin_fail));
                finish();
            }
        });
    }
}
