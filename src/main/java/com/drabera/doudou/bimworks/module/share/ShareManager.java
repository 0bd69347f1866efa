/*
 * Connects the share dialog to the QQ and WeChat SDKs. It builds the dialog and registers itself
 * as the dialog's tap listener, and on each tap it calls the matching dialog helper with the
 * stored title, summary, link and image. It also acts as the QQ result listener, whose callbacks
 * do nothing here.
 */
package com.drabera.doudou.bimworks.module.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareManager implements ShareDialog.ShareItemClickListener, IUiListener {
    private Context context;
    private ShareDialog shareDialog;
    private Tencent tencent;
    private IWXAPI wxApi;

    private String imageUrl;  //图片分享的url
    /**
     * Summary sent to QQ and WeChat; the constructor sets it to the share link.
     */
    String summary = "";
    String title = "";
    private String link;

    public ShareManager(Context context, Tencent tencent, IWXAPI wxApi, String imageUrl, String shareTitle, String shareLink) {
        this.context = context;
        this.tencent = tencent;
        this.wxApi = wxApi;
        this.link = shareLink;
        this.imageUrl = imageUrl;
        shareDialog = new ShareDialog(context);
        shareDialog.setItemClickListener(this);
        summary = shareLink;
        title = this.context.getString(R.string.team_invite);
        title = shareTitle;
    }

    public void show() {
        shareDialog.show();
    }

    @Override
    public void onShareItemClick(ShareDialog.ShareType type) {
        // Matches on enum names, so each tap takes at most one branch. The QQ branch casts context
        // to Activity, so the manager must be built with an Activity context or a QQ tap throws
        // ClassCastException.
        if (TextUtils.equals(type.name(), ShareDialog.ShareType.QQ.name())) {
            shareDialog.shareToQq(tencent, (Activity) context, title, summary, "", imageUrl, this);
        } else if (TextUtils.equals(type.name(), ShareDialog.ShareType.WECHAT.name())) {
            // imageUrl serves as both the file to decode and the thumbnail source.
            shareDialog.shareImageToWeChat(context, wxApi, 0, imageUrl, "", title, summary);
        } else if (TextUtils.equals(type.name(), ShareDialog.ShareType.SHARE_LINK.name())) {
            shareDialog.copyLink(link);
        }
    }

    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError error) {

    }

    @Override
    public void onCancel() {

    }


}
