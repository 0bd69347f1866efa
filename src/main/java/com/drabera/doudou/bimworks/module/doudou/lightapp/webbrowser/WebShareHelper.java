/*
 * Carries out share requests from web content. Parameters arrive as Base64, a JSON string or a
 * JSONObject, and parsing fills the share targets, a ShareEntity and optional light-app details.
 * share() then sends to the first target or shows a panel of all targets, and each outcome comes
 * back through onShareResult. When forwarding to chat is on, a successful DOUDOU or Email result
 * builds a forward Intent. That Intent goes to the picker listener or is started for REQUEST_CODE,
 * and onActivityResult reports the final success or cancel. States passed to the listener are 1
 * success, 2 failure, 3 cancel and 4 bad parameters.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.evdalix.cordova.util.ScreenShotUtils;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.LightAppData;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.LightAppShareBean;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.interfaces.OnShareListener;
import com.cyvirex.library.util.ShareBitmapUtils;
import com.cyvirex.library.util.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebShareHelper implements OnShareListener {
    private Context context;
    /**
     * When true, share() sends straight to the first target instead of showing a panel.
     */
    private boolean launchApp = false;
    /**
     * Each parse appends to this list. Entries from earlier parses stay, so the same target can
     * appear more than once.
     */
    private List<String> shareTargets = new ArrayList<>();
    private ShareEntity shareEntity;
    private boolean forwardToIm = false; //是否当渠道为DOUDOU时直接在内部转发
    /**
     * Reset to null at the start of every parseShareParams. When it is non-null,
     * buildForwardIntent builds a light-app message.
     */
    private LightAppShareBean lightAppShareBean;

    public WebShareHelper(Context context) {
        this.context = context;
    }

    private OnWebShareListener webShareListener;

    /**
     * Setters return this, so a caller can chain configuration, parsing and share() in one
     * expression.
     */
    public WebShareHelper setWebShareListener(OnWebShareListener webShareListener) {
        this.webShareListener = webShareListener;
        return this;
    }

    private OnRequestPickerListener requestPickerListener;

    public WebShareHelper setRequestPickerListener(OnRequestPickerListener requestPickerListener) {
        this.requestPickerListener = requestPickerListener;
        return this;
    }

    public WebShareHelper setForwardToIm(boolean forwardToIm) {
        this.forwardToIm = forwardToIm;
        return this;
    }

    //解析Base64编码的参数
    public WebShareHelper parseEncodedParams(String encodedParams) {
        if (!TextUtils.isEmpty(encodedParams)) {
            // Uses Base64.DEFAULT and the platform default charset. Input that is not valid Base64
            // makes decode throw an IllegalArgumentException, which is not caught here.
            byte[] jsonBytes = Base64.decode(encodedParams, Base64.DEFAULT);
            String jsonString = new String(jsonBytes);
            parseJsonParams(jsonString);
        }
        return this;
    }

    public WebShareHelper parseJsonParams(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // Bad JSON is only logged, and the helper keeps whatever state it had before.
                JSONObject json = new JSONObject(jsonString);
                if (json != null) {
                    parseShareParams(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;

    }

    public WebShareHelper parseShareParams(JSONObject json) {
        // Cleared even when json is null, so light-app data from an earlier request does not leak
        // into this one.
        lightAppShareBean = null;
        if (json == null) return this;
        //解析是否只分享到第一个渠道
        try {
            // If "launch" is missing or not a boolean, the exception is swallowed and launchApp
            // keeps its previous value.
            launchApp = json.getBoolean("launch");
        } catch (Exception e) {
        }

        //解析分享渠道
        try {
            //list: WX_SESSION:微信好友, WX_TIMELINE:微信朋友圈, QQ_SESSION:QQ好友; QQ_QZONE:QQ空间
            //  HNA_WEIBO:工作圈, DOUDOU_IM:豆豆
            JSONArray array = json.has("list") ? json.getJSONArray("list") : null;
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    String platform = array.getString(i);
                    // Maps request channel codes to the share library's platform names. Unknown
                    // codes are skipped without any error.
                    switch (platform) {
                        case "WX_SESSION":
                            shareTargets.add("Wechat");
                            break;
                        case "WX_TIMELINE":
                            shareTargets.add("WechatMoments");
                            break;
                        case "QQ_SESSION":
                            shareTargets.add("QQ");
                            break;
                        case "QQ_QZONE":
                            shareTargets.add("QZone");
                            break;
                        case "HNA_WEIBO":
                            shareTargets.add("WORKSOCIAL");
                            break;
                        case "DOUDOU_IM":
                            shareTargets.add("DOUDOU");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //解析分享参数
        try {
            // Without "message", shareEntity keeps its previous value, and stays null on the first
            // call, which makes share() report state 4.
            JSONObject params = json.has("message") ? json.getJSONObject("message") : null;
            if (params != null) {
                String title = getStringOrEmpty(params, "title");
                String url = getStringOrEmpty(params, "url");
                String content = getStringOrEmpty(params, "content");
                shareEntity = new ShareEntity(title, content);
                try {
                    if (!TextUtils.isEmpty(url)) {
                        url = Uri.parse(url).buildUpon().appendQueryParameter("source", "doudou").build().toString();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The page URL is stored with setImageUrl. buildForwardIntent reads it back
                // through getImageUrl as the share link.
                shareEntity.setImageUrl(url);
                //解析分享图片
                if (params.has("image")) {
                    JSONObject imgJson = params.getJSONObject("image");
                    if (imgJson != null) {
                        // Type is matched ignoring case. A "url" image goes to setUrl and a
                        // "base64" image becomes a Bitmap. Any other type, or empty data, sets no
                        // image.
                        String imgType = getStringOrEmpty(imgJson, "type"); // url|base64
                        String imgData = getStringOrEmpty(imgJson, "data");
                        if (!TextUtils.isEmpty(imgData)) {
                            if ("url".equalsIgnoreCase(imgType)) //download url
                                shareEntity.setUrl(imgData);
                            else if ("base64".equalsIgnoreCase(imgType)) //base64 image data
                                shareEntity.setBitmap(ScreenShotUtils.base64ToBitmap(imgData));
                        }
                    }
                }
                //解析轻应用信息
                if (params.has("lightAppInfo")) {
                    JSONObject appJson = params.getJSONObject("lightAppInfo");
                    if (appJson != null) {
                        String lightAppId = getStringOrEmpty(appJson, "id");
                        String lightAppName = getStringOrEmpty(appJson, "name");
                        String lightAppIcon = getStringOrEmpty(appJson, "icon");
                        String lightAppPage = getStringOrEmpty(appJson, "page");
                        String lightAppParam = getStringOrEmpty(appJson, "param");
                        // Missing fields become empty strings through getStringOrEmpty, so the
                        // bean is built even from an empty object.
                        lightAppShareBean = new LightAppShareBean(lightAppId,
                                lightAppName, lightAppIcon, lightAppPage, lightAppParam);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Missing targets or a missing entity are reported through the listener with state 4 rather
     * than thrown. Any exception from the share library is reported the same way.
     */
    public void share() {
        try {
            if (shareTargets == null || shareTargets.isEmpty()) {
                notifyShareResult("", "", 4, context.getString(R.string.share_params_error));
                return;
            }
            if (shareEntity == null) {
                notifyShareResult("", "", 4, context.getString(R.string.share_params_error));
                return;
            }
            //如果需要跳转到App内发送(仅针对第一个渠道)
            if (launchApp) {
                //分享到渠道
                ShareUtil.shareTo(context, shareTargets.get(0), shareEntity, this);
            } else {
                //分享到渠道
                ShareUtil.showSharePanel(context, shareTargets, shareEntity, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyShareResult("", "", 4, context.getString(R.string.share_params_error));
        }
    }

    /**
     * The library reports platform names. mapShareChannel turns them back into channel codes,
     * which gives "" for a platform it does not know.
     */
    @Override
    public void onShareResult(String platform, int state, String msg) {
        notifyShareResult(platform, mapShareChannel(platform), state, msg);
    }

    /**
     * Returns "" for a missing key and for a value that getString cannot read, so callers never
     * get null.
     */
    private String getStringOrEmpty(JSONObject json, String name) {
        String value = "";
        try {
            if (json.has(name))
                value = json.getString(name);
        } catch (JSONException e) {
        }
        return value;
    }

    /**
     * Forwarding needs all four conditions: the flag is on, the name is DOUDOU or Email, the state
     * is 1, and the context is an Activity. Any other case, including a failed DOUDOU share, just
     * passes the result on unchanged.
     */
    private void notifyShareResult(String shareName, String shareChannel, int state, String message) {
        //分享到豆豆内部渠道并且设置了直接内部转发且分享成功的状态
        if (forwardToIm
                && (shareName.equals("DOUDOU")
                || shareName.equals("Email"))
                && state == 1
                && context instanceof Activity) {
            // When forwarding is chosen, the share-success result is not reported here. The final
            // outcome is reported later from onActivityResult, or as failure if no message can be
            // built.
            Intent intent = buildForwardIntent();
            if (intent != null) {
                // A picker listener that returns true has taken over the Intent. Null or false
                // falls back to startActivityForResult with REQUEST_CODE.
                if (requestPickerListener == null
                        || !requestPickerListener.onRequestPicker(intent)) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, WebShareHelper.REQUEST_CODE);
                }
            } else if (webShareListener != null) {
                webShareListener.onWebShareFinish(
                        "DOUDOU",
                        mapShareChannel("DOUDOU"),
                        2,
                        context.getString(R.string.share_fail));
            }
        } else if (webShareListener != null) {
            webShareListener.onWebShareFinish(shareName, shareChannel, state, message);
        }
    }

    /**
     * Reverse of the mapping in parseShareParams. It also knows "SinaWeibo", which parsing never
     * adds, and gives "" for any other name.
     */
    private String mapShareChannel(String name) {
        String channel = "";
        switch (name) {
            case "Wechat":
                channel = "WX_SESSION";
                break;
            case "WechatMoments":
                channel = "WX_TIMELINE";
                break;
            case "QQ":
                channel = "QQ_SESSION";
                break;
            case "QZone":
                channel = "QQ_QZONE";
                break;
            case "SinaWeibo":
                channel = "SINA_WEIBO";
                break;
            case "WORKSOCIAL":
                channel = "HNA_WEIBO";
                break;
            case "DOUDOU":
                channel = "DOUDOU_IM";
                break;
        }
        return channel;
    }

    /**
     * Passed to startActivityForResult in notifyShareResult and matched in onActivityResult, so
     * the host Activity must pass its results on to this helper.
     */
    public static final int REQUEST_CODE = 65285;

    /**
     * Requests with other codes are ignored. Any result other than RESULT_OK, including a back
     * press, is reported as cancel with state 3.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WebShareHelper.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (webShareListener == null) return;
                webShareListener.onWebShareFinish(
                        "DOUDOU",
                        mapShareChannel("DOUDOU"),
                        1, context.getString(R.string.share_success));
            } else { //取消发送
                if (webShareListener == null) return;
                webShareListener.onWebShareFinish(
                        "DOUDOU",
                        mapShareChannel("DOUDOU"),
                        3, context.getString(R.string.share_cancel));
            }
        }
    }

    /**
     * Needs shareEntity to be non-null, which share() checks before any result can lead here.
     * Message types are tried in order: light app, then link text, then image, then plain text. It
     * returns null when all of them are empty.
     */
    private Intent buildForwardIntent() {
        String shareUrl = shareEntity.getImageUrl();
        String imagePath = "";
        boolean hasRemoteImage = false;
        // Later steps can overwrite this path. A content-type drawable replaces a saved bitmap,
        // and a non-empty getUrl replaces both.
        if (shareEntity.getBitmap() != null) {
            imagePath = ShareBitmapUtils.saveBitmap(context, shareEntity.getBitmap());
        }
        if (shareEntity.getContentType() != 0) {
            imagePath = ShareBitmapUtils.saveBitmap(context, ShareBitmapUtils.toBitmap(
                    ShareBitmapUtils.loadDrawable(context, shareEntity.getContentType())
            ));
        }
        // hasRemoteImage is true exactly when getUrl is empty, meaning imagePath holds a locally
        // saved bitmap path or is empty.
        if (TextUtils.isEmpty(shareEntity.getUrl())) {
            hasRemoteImage = true;
        } else {
            imagePath = shareEntity.getUrl();
        }
        Message message = null;
        if (lightAppShareBean != null) { //轻应用
            LightAppData data = new LightAppData();
            data.id = lightAppShareBean.getId();
            data.name = lightAppShareBean.getName();
            data.icon = lightAppShareBean.getIcon();
            data.page = lightAppShareBean.getPage();
            data.params = lightAppShareBean.getParam();
            data.title = shareEntity.getTitle();
            data.url = shareUrl;
            // The light-app image is set only when getUrl was given. Otherwise it is an empty
            // string.
            data.image = hasRemoteImage ? "" : imagePath;
            data.content = shareEntity.getText(); //可为空字符串
            message = MessageBuilder.buildLightAppMessage(data);
        } else if (!TextUtils.isEmpty(shareUrl)) { //文字或网页
            message = MessageBuilder.buildSimpleTextMessage(shareUrl);
        } else if (!TextUtils.isEmpty(imagePath)) { //图片
            // With an empty getUrl, imagePath is a saved file path and is sent as a File.
            // Otherwise it is the getUrl value and is sent by URL.
            if (hasRemoteImage) {
                message = MessageBuilder.buildImageMessage(new File(imagePath));
            } else {
                message = MessageBuilder.buildImageMessageFromUrl(imagePath);
            }
        } else if (!TextUtils.isEmpty(shareEntity.getText())) { //仅提供文字
            message = MessageBuilder.buildSimpleTextMessage(shareEntity.getText());
        }
        if (message != null) {
            return ForwardChooseMemberActivity.createMessageIntent(context, message);
        }
        return null;
    }

    /**
     * Receives the platform name, its channel code, a state of 1–4 and a message text for each
     * finished share.
     */
    public interface OnWebShareListener {
        void onWebShareFinish(String shareWith, String shareType, int shareState, String messageText);
    }
    /**
     * Return true to show the forward Intent yourself. Returning false lets the helper start it
     * for REQUEST_CODE.
     */
    public interface OnRequestPickerListener {
        boolean onRequestPicker(Intent intent);
    }
}
