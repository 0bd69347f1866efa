/*
 * Creates the WeChat and QQ API objects once per presenter and, when share() is called, shows a
 * share dialog for the current image, title and link. The ShareManager and its dialog are built on
 * the first share() that passes the image check and are reused after that. Setters called later
 * therefore no longer change what is shared.
 */
package com.drabera.doudou.bimworks.module.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabera.doudou.bimworks.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class SharePresenter implements ShareContract.Presenter {

    private ShareContract.IShareView shareView;
    private Context context;
    private Tencent tencent;
    private IWXAPI wxApi;
    private ShareManager shareManager;


    private String title;

    private String link;

    private String imageUrl;

    public SharePresenter(Context context, ShareContract.IShareView shareView) {
        this.context = context;
        this.shareView = shareView;
        //统一处理  微信,QQ的分享api初始化
        wxApi = WXAPIFactory.createWXAPI(shareView.getHostActivity(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    public void share() {
        // A null or empty image URL stops the share with a toast before any dialog is built.
        if (TextUtils.isEmpty(getImageUrl())) {
            Toast.makeText(context, context.getString(R.string.share_image_not_allow_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Built only once, with the title, link and image as they are at this moment.
        if (shareManager == null) {
            shareManager = new ShareManager(context, tencent, wxApi, getImageUrl(), title, link);
        }
        shareManager.show();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
