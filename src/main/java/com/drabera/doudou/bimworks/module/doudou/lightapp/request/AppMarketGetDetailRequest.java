/*
 * Turns the SOAP reply of the market's detail calls into AppMarKetDetailItem objects. Each AppInfo
 * start tag opens a new item, and the tags after it fill that item until the next AppInfo. Server
 * versions and addresses go into the new* fields of the item's MoudleItemDbBean, leaving the
 * in-use side empty, which copyNewValue keeps on a stored row. detailItem keeps the first item for
 * callers that ask about a single app.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetDetailItem;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;

/**
 * Parses the details of market apps (getDetailByAppID, GetAppByIdAndAccount, GetDetailListByAppIds):
 * one &lt;AppInfo&gt; each, with the tags of the app lists plus the market page's; detailItem is the first.
 */
public class AppMarketGetDetailRequest extends BaseRequest<AppMarKetDetailItem> {

    /**
     * Set once, by the first AppInfo, and never replaced by later ones; it stays null when the
     * reply holds no AppInfo.
     */
    public AppMarKetDetailItem detailItem;

    public AppMarketGetDetailRequest(SoapBody body, Context context) {
        super(body, context);
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                if ("AppInfo".equals(name)) {
                    data = new AppMarKetDetailItem();
                    // items is only created on the first AppInfo, so a reply without any AppInfo
                    // leaves it as it was.
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.add(data);
                    if (detailItem == null) {
                        detailItem = data;
                    }
                    return;
                }
                // Tags met before the first AppInfo, such as those of the SOAP envelope, have no
                // item to fill and are skipped.
                if (data == null) {
                    return;
                }
                if ("AppID".equals(name)) {
                    data.getItemDbBean().setId(readText(parser));
                } else if ("AppName".equals(name)) {
                    data.getItemDbBean().setName(readText(parser));
                } else if ("AppLogo".equals(name)) {
                    data.getItemDbBean().setIconUrl(readText(parser));
                } else if ("AppTitle".equals(name)) {
                    data.getItemDbBean().setDes(readText(parser));
                } else if ("AppDesc".equals(name)) {
                    data.setAppDesc(readText(parser));
                } else if ("AppKindID".equals(name)) {
                    data.getItemDbBean().setKindID(readText(parser));
                } else if ("KindName".equals(name)) {
                    data.getItemDbBean().setKindName(readText(parser));
                } else if ("AppRating".equals(name)) {
                    data.getMarketInfo().setAppRating(readText(parser));
                } else if ("VersionNo".equals(name)) {
                    data.getItemDbBean().setNewVersion(readText(parser));
                } else if ("StartPath".equals(name)) {
                    data.getItemDbBean().setNewStartPath(readText(parser));
                } else if ("DownloadURL".equals(name)) {
                    data.getItemDbBean().setNewDownloadUrl(readText(parser));
                } else if ("UpdateType".equalsIgnoreCase(name)) {
                    data.getItemDbBean().setNewUpdateType(readText(parser));
                } else if ("VersionType".equals(name)) {
                    // A VersionType of "2" becomes type 1, TYPE_ONLINE. Any other text, "1" or
                    // empty included, becomes 2, TYPE_PACKAGE. With no VersionType tag the type
                    // stays 0.
                    data.getItemDbBean().setType("2".equals(readText(parser)) ? 1 : 2);
                } else if ("AppSource".equals(name)) {
                    data.getItemDbBean().setAppSource(readText(parser));
                } else if ("AppType".equals(name)) {
                    data.getItemDbBean().setAppType(readText(parser));
                } else if ("IsFixed".equals(name)) {
                    // Only the exact text "true" gives deletetype 1; "True", "1" or an empty value
                    // all give 0.
                    data.getItemDbBean().setDeletetype("true".equals(readText(parser)) ? 1 : 0);
                } else if ("VersionDesc".equals(name)) {
                    data.setVersionDesc(readText(parser));
                } else if ("VersionSize".equals(name)) {
                    data.setVersionSize(readText(parser));
                } else if ("VerCreateTime".equals(name)) {
                    data.setVerCreateTime(readText(parser));
                } else if ("ImageURL".equals(name)) {
                    // Each ImageURL tag adds one entry, in reply order, to a list made on the
                    // first one; an item without ImageURL tags keeps the list it was built with.
                    if (data.getImageList() == null) {
                        data.setImageList(new ArrayList<String>());
                    }
                    data.getImageList().add(readText(parser));
                } else if ("Authority".equals(name)) {
                    data.setAuthority(readText(parser));
                } else if ("Permission".equals(name)) {
                    data.setPermission(readText(parser));
                } else if ("AndroidId".equals(name)) {
                    data.getItemDbBean().setAndroidId(readText(parser));
                } else if ("AndroidStartScheme".equals(name)) {
                    data.getItemDbBean().setAndroidStartScheme(readText(parser));
                } else if ("AndroidJumpUrl".equals(name)) {
                    data.getItemDbBean().setAndroidJumpUrl(readText(parser));
                } else if ("AndroidWakeupUrl".equals(name)) {
                    data.getItemDbBean().setAndroidWakeupUrl(readText(parser));
                } else if ("ExternalAppId".equals(name)) {
                    data.getItemDbBean().setExternalAppId(readText(parser));
                }
            }

            @Override
            public void onEndTag(String name) {
            }
        };
    }
}
