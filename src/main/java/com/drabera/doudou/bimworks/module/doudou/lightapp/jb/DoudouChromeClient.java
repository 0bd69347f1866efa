/*
 * Handles web page file inputs for the WebView by picking one of three routes from the accepted
 * type and capture flag: the system content picker, a two-item dialog that leads to the picker or
 * the camera, or camera capture straight away. The page's pending callback is kept in one of two
 * fields: a single-Uri one from openFileChooser, or a Uri-array one from onShowFileChooser. The
 * host must pass its activity results to onActivityResult. Chooser and capture codes answer that
 * callback there, and every other code goes on to the JsBridge. Each path ends by delivering
 * either a value or null, the latter through cancelFileChooser, so the page is not left waiting.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.jb;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evdalix.android.ekingutils.ToastUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;

import org.apache.cordova.LOG;

public class DoudouChromeClient extends InjectedChromeClient {

    /**
     * Pending single-Uri callback set by openFileChooser; answered and cleared by onActivityResult
     * or cancelFileChooser.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array callback set by onShowFileChooser; cleared the same way as uploadMessage
     * once a value has been delivered.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private JsBridge jsBridge;
    private Activity activity;
    /**
     * Output file handed to the camera app as EXTRA_OUTPUT; used as the result when the capture
     * intent carries no data, and reset after each capture result.
     */
    private File cameraFile;
    /**
     * True while a chooser dialog is open with no item picked, so dismissing it without a choice
     * cancels the pending callback.
     */
    private boolean pendingCancel = true;
    /**
     * Keeps the bridge locally as well as passing it to the superclass, because onActivityResult
     * forwards unknown request codes to it.
     */
    private DoudouChromeClient(JsBridge jsBridge) {
        super(jsBridge);
        this.jsBridge = jsBridge;

    }

    /**
     * Builds a DoudouJsBridge around the launcher; the activity is used for dialogs, permission
     * requests and startActivityForResult.
     */
    public DoudouChromeClient(Activity activity,ActivityLauncher activityLauncher) {
        this(new DoudouJsBridge(activityLauncher));
        this.activity = activity;
    }




    /**
     * Routes by request code. Picker results are parsed into Uris, capture results fall back to
     * cameraFile, and anything else goes to the bridge. A result other than RESULT_OK delivers
     * null, which the page treats as a cancel.
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Uri result = null;
            Uri[] uris = null;
            if (resultCode == Activity.RESULT_OK) {
                if (null != intent) {
                    result = intent.getData();
                }
                // Tries the WebView SDK's parser first; if it gives null on API 21 or later, the
                // platform parser below is tried on the same intent.
                uris = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                if (uris == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uris = android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                }
            }
            // Both callbacks are checked and cleared, so whichever one is pending gets its value,
            // and neither is answered twice.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(uris);
                uploadMessageAboveL = null;
            }

            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == TAKE_PHOTO_REQ || requestCode == TAKE_VIDEO_REQ) {
            Uri result = null, im = null;
            Uri[] uris = null;
            if (resultCode == Activity.RESULT_OK) {
                if (null != intent) {
                    result = intent.getData();
                }
                // Example: the camera app returns RESULT_OK with a null intent, so result becomes
                // Uri.fromFile(cameraFile) and uris becomes a one-element array holding it.
                if (result == null && cameraFile != null) {
                    result = Uri.fromFile(cameraFile);
                }
                uris = result != null ? new Uri[]{result} : null;
                im = result;
            }
            // Cleared even on a cancel, so a later capture cannot reuse a stale file.
            cameraFile = null;

            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(uris);
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(im);
                uploadMessage = null;
            }
        } else {
            // Any code other than the chooser and capture codes, such as the bridge's scan code,
            // is handled by the bridge.
            jsBridge.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Request codes for onActivityResult routing; they must not clash with codes the bridge
     * launches with, or results would reach the wrong handler.
     */
    static final int FILECHOOSER_RESULTCODE = 6003;
    static final int TAKE_PHOTO_REQ = 501;
    static final int TAKE_VIDEO_REQ = 502;
    static final int CAMERA_PERMISSION_REQ = 7102;

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        uploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType);

        if (TextUtils.equals(acceptType, "image/*")) {
            if (TextUtils.equals(capture, "camera")) {
                openCameraForImage();
            } else {
                showImageChooser(intent);
            }
        } else if (TextUtils.equals(acceptType, "video/*")) {
            // For video, any non-empty capture value opens the camera, unlike the image case,
            // which needs exactly "camera".
            if (!TextUtils.isEmpty(capture))
                openCameraForVideo();
            else
                showVideoChooser(intent);
        } else {
            if(TextUtils.isEmpty(acceptType)) {
                intent.setType("*/*");
            }
            activity.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
        }
    }

    /**
     * Always returns true, so this client owns filePathCallback and must answer it on every path.
     */
    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        uploadMessageAboveL = filePathCallback;
        Intent intent = fileChooserParams.createIntent();


        // Image and video handling applies only to exactly one accept type; several types, or
        // none, go straight to the intent built by createIntent.
        if (acceptTypes != null && acceptTypes.length == 1) {
            if (TextUtils.equals(acceptTypes[0], "image/*")) {
                if (fileChooserParams.isCaptureEnabled()) {
                    openCameraForImage();
                } else {
                    showImageChooser(intent);
                }
                return true;
            }
            if (TextUtils.equals(acceptTypes[0], "video/*")) {
                if (fileChooserParams.isCaptureEnabled()) {
                    openCameraForVideo();
                } else {
                    showVideoChooser(intent);
                }
                return true;
            }
            if(TextUtils.isEmpty(acceptTypes[0])) {
                intent.setType("*/*");
            }
        }

        try {
            activity.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
        } catch (ActivityNotFoundException e) {
            LOG.w("No activity found to handle file chooser intent.", e);
            // With no picker app available, null is delivered at once so the page's file input is
            // released.
            uploadMessageAboveL = null;
            filePathCallback.onReceiveValue(null);
            return true;
        }
        return true;
    }

    /**
     * Shows a two-item dialog: the first item opens the picker intent, and any other item opens
     * the camera.
     */
    private void showImageChooser(final Intent intent) {
        pendingCancel = true;
        String[] items = new String[]{"手机相册", "相机拍照"};
        new MaterialDialog.Builder(activity).items(items).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Cleared before dismiss(), because dismissing runs the dismiss listener, which
                // would otherwise cancel the callback that the chosen route is about to answer.
                pendingCancel = false;
                dialog.dismiss();
                // Matches on the item label, so this literal must stay equal to the first entry in
                // items.
                if (text.equals("手机相册")) {
                    try {
                        activity.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                    } catch (ActivityNotFoundException e) {
                        cancelFileChooser();
                    }
                } else {
                    openCameraForImage();
                }
            }
        }).dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reached on back, on a tap outside the dialog, or after a choice; only the first
                // two cancel, because a choice has already cleared the flag.
                if (pendingCancel) {
                    cancelFileChooser();
                }
            }
        }).show();
    }
    /**
     * Asks for the camera permission, then launches image capture into a new cache file; a denial
     * shows a toast and cancels the pending callback.
     */
    private void openCameraForImage() {
        AndPermission.with(activity)
                .requestCode(CAMERA_PERMISSION_REQ)
                .permission(new String[]{Manifest.permission.CAMERA})
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Resumes at once, so no rationale is shown to the user before the
                        // permission request continues.
                        rationale.resume();
                    }
                }).callback(new PermissionListener() {
            // Re-checks the camera permission before capturing
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                if (AndPermission.hasPermission(activity, Manifest.permission.CAMERA)) {

                    Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    LightFileUtil.ensureDirectory(LightFileUtil.getExternalCacheDir(activity) + "/Pic");
                    // The file name carries the current time in milliseconds, giving each capture
                    // its own path under the external cache's Pic directory.
                    cameraFile = new File(LightFileUtil.getExternalCacheDir(activity) + "/Pic" + "/take_photo_" + System.currentTimeMillis() + ".jpg");
                    // Removes any file already at that path so the capture writes a fresh file.
                    if (cameraFile.exists()) {
                        cameraFile.delete();
                    }

                    // The camera writes to this Uri, which is why onActivityResult can fall back
                    // to cameraFile when no data comes back.
                    intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    activity.startActivityForResult(intentP, TAKE_PHOTO_REQ);
                }else{
                    ToastUtil.getInstance().showShort(activity.getString(R.string.permission_miss_camarapermisson_photo));
                    cancelFileChooser();
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                // Without an answer here, the page's file input would keep waiting on a callback
                // that is never called.
                ToastUtil.getInstance().showShort(activity.getString(R.string.permission_miss_camarapermisson_photo));
                cancelFileChooser();

            }
        }).start();
    }
    /**
     * Same flow as showImageChooser: the first item opens the picker intent, and any other item
     * starts video recording.
     */
    public void showVideoChooser(final Intent intent) {
        pendingCancel = true;
        String[] items = new String[]{"手机相册", "录制视频"};
        new MaterialDialog.Builder(activity).items(items).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                pendingCancel = false;
                dialog.dismiss();
                if (text.equals("手机相册")) {
                    try {
                        activity.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                    } catch (ActivityNotFoundException e) {
                        cancelFileChooser();
                    }

                } else {
                    openCameraForVideo();
                }
            }
        }).dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (pendingCancel) {
                    cancelFileChooser();
                }
            }
        }).show();
    }

    /**
     * Mirrors openCameraForImage but launches video capture with TAKE_VIDEO_REQ and an .mp4 file
     * in the same directory.
     */
    public void openCameraForVideo() {
        AndPermission.with(activity)
                .requestCode(CAMERA_PERMISSION_REQ)
                .permission(new String[]{Manifest.permission.CAMERA})
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        rationale.resume();
                    }
                }).callback(new PermissionListener() {
            // Re-checks the camera permission before recording
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                if (AndPermission.hasPermission(activity, Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    LightFileUtil.ensureDirectory(LightFileUtil.getExternalCacheDir(activity) + "/Pic");
                    cameraFile = new File(LightFileUtil.getExternalCacheDir(activity) + "/Pic" + "/take_photo_" + System.currentTimeMillis() + ".mp4");
                    if (cameraFile.exists()) {
                        cameraFile.delete();
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    // EXTRA_VIDEO_QUALITY 1 asks the camera app for high quality.
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    activity.startActivityForResult(intent, TAKE_VIDEO_REQ);
                }else{
                    ToastUtil.getInstance().showShort(activity.getString(R.string.permission_miss_camarapermisson_photo));
                    cancelFileChooser();
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                ToastUtil.getInstance().showShort(activity.getString(R.string.permission_miss_camarapermisson_photo));
                cancelFileChooser();
            }
        }).start();

    }
    /**
     * Delivers null to whichever callback is pending and clears it; this is safe to call when
     * neither is set.
     */
    public void cancelFileChooser() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }

        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }
}
