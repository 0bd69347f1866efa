/*
 * Turns an app market response into a flat list of NetWorkMoudleItemBean entries, handed to
 * BaseRequest through a tag handler that acts only on start tags. The handler keeps two cursors.
 * The appKind field is set by an AppKind tag and filled by the kind tags after it, and the
 * inherited data field is replaced at each app tag and filled by the app field tags that follow. A
 * list tag must open items before the first app tag appends to it. Four list names and four app
 * names are handled alike, so several response shapes share one parser.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppKindItem;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.NetWorkMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;
import java.util.List;

public class AppMarketGetAppListRequest extends BaseRequest<MoudleItemBean> {

    /**
     * Current category, null until an AppKind tag is seen; it is then kept for every later app tag
     * until the next AppKind tag replaces it, so apps without their own kind inherit the previous
     * one.
     */
    private AppKindItem appKind = null;

    public AppMarketGetAppListRequest(SoapBody body, Context context) {
        super(body, context);
    }

    /**
     * 根据节点名称的才不同获取这个节点配置的 TagHandler
     */
    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {

            @Override
            public void onStartTag(String name) {
                //获取分类信息
                if ("AppKind".equals(name)) {
                    appKind = new AppKindItem();
                } else if ("KindID".equals(name)) {
                    // Kind field tags assume an AppKind tag has already set appKind.
                    appKind.setKindId(readText(parser));
                } else if ("KindName".equals(name)) {
                    appKind.setKindName(readText(parser));

                } else if ("KindSort".equals(name)) {
                    appKind.setKindSort(readText(parser));

                } else if ("IsKindShow".equals(name)) {
                    // The IsKindShow value is stored as the kind's fixed flag and later copied to
                    // each app as its IsKindShow.
                    appKind.setFixedFlag(readText(parser));
                    //初始化分类下面的应用列表对象
                } else if ("AppInfoList".equals(name)
                        || "ExcellentAppList".equals(name)
                        || "getRankAppList".equals(name)
                        || "KindList".equals(name)) {
                    // items is only created while still null, so several list tags in one response
                    // add to one list rather than replacing it.
                    if (items == null) {
                        items = new ArrayList<MoudleItemBean>();
                    }
                    // Each list tag gives the current kind a new empty list, which replaces
                    // whatever list it held before.
                    if (appKind != null)
                        appKind.setItems(new ArrayList<MoudleItemBean>());

                } else if ("AppInfo".equals(name)
                        || "ExcellentAppInfo".equals(name)
                        || "getRankAppInfo".equals(name)
                        || "KindInfo".equals(name)) {
                    //初始化单个应用 对象
                    data = new NetWorkMoudleItemBean();

                    // Kind values are copied only once a kind has been seen; for example, an app
                    // after an AppKind with KindID 5 gets KindID 5 in its item bean.
                    if (appKind != null) {
                        data.getItemDbBean().setKindID(appKind.getKindId());
                        data.getItemDbBean().setKindName(appKind.getKindName());
                        data.getItemDbBean().setKindSort(appKind.getKindSort());
                        data.getItemDbBean().setIsKindShow(appKind.getFixedFlag());

                        appKind.setKindExpand(true);
                        // 分类还没有应用列表时才新建一次并放入当前应用
                        if (appKind.getItems() == null) {
                            List<MoudleItemBean> appList = new ArrayList<MoudleItemBean>();
                            appKind.setItems(appList);
                            appList.add(data);
                        }
                    }
                    // Requires a preceding list tag, since items is not created here.
                    items.add(data);
                } else if ("Row".equals(name)) {
                    ((NetWorkMoudleItemBean) data).getMarketInfo().setRow(readText(parser));
                } else if ("UserAccount".equals(name)) {
                    ((NetWorkMoudleItemBean) data).getMarketInfo().setUserAccount(readText(parser));
                } else if ("AppID".equals(name)) {
                    // AppID, AppLogo, AppName and AppTitle go to the item bean as its id, icon
                    // url, name and description.
                    data.getItemDbBean().setId(readText(parser));
                } else if ("AppLogo".equals(name)) {
                    data.getItemDbBean().setIconUrl(readText(parser));
                } else if ("AppName".equals(name)) {
                    data.getItemDbBean().setName(readText(parser));
                } else if ("AppKindID".equals(name)) {
                    ((NetWorkMoudleItemBean) data).getMarketInfo().setAppKindId(readText(parser));
                } else if ("AppRating".equals(name)) {
                    ((NetWorkMoudleItemBean) data).getMarketInfo().setAppRating(readText(parser));
                } else if ("AppSort".equals(name)) {
                    ((NetWorkMoudleItemBean) data).getMarketInfo().setAppSort(readText(parser));
                } else if ("AppCreatTime".equals(name)) {
                    ((NetWorkMoudleItemBean) data).getMarketInfo().setAppCreatTime(readText(parser));
                } else if ("AppTitle".equals(name)) {
                    data.getItemDbBean().setDes(readText(parser));
                } else if ("IsExcellent".equals(name)) {
                    ((NetWorkMoudleItemBean) data).getMarketInfo().setIsExcellent(readText(parser));
                } else if ("NewVersion".equals(name) || "VersionNo".equals(name)) {
                    // Either tag name feeds both the new and the current version, so both fields
                    // of a freshly parsed item hold the same value; StartPath, DownloadURL and
                    // UpdateType follow the same pattern.
                    String version = readText(parser);
                    data.getItemDbBean().setNewVersion(version);
                    data.getItemDbBean().setVersion(version);
                } else if ("StartPath".equals(name)) {
                    String newStartPath = readText(parser);
                    data.getItemDbBean().setNewStartPath(newStartPath);
                    data.getItemDbBean().setStartPath(newStartPath);

                } else if ("DownloadURL".equals(name)) {
                    String url = readText(parser);
                    data.getItemDbBean().setNewDownloadUrl(url);
                    data.getItemDbBean().setDownloadUrl(url);
                } else if ("UpdateType".equalsIgnoreCase(name)) {
                    // UpdateType is matched ignoring case, unlike the other names, so updatetype
                    // also matches.
                    String updateType = readText(parser);
                    data.getItemDbBean().setNewUpdateType(updateType);
                    data.getItemDbBean().setUpdateType(updateType);
                } else if ("IsFixed".equals(name)) {
                    String fixed = readText(parser);
                    ((NetWorkMoudleItemBean) data).getMarketInfo().setIsFixed(fixed);
                    // Only the exact text true marks the app fixed with deletetype 1; True, empty
                    // or any other text gives 0.
                    if ("true".equals(fixed)) {
                        data.getItemDbBean().setDeletetype(1);
                    } else {
                        data.getItemDbBean().setDeletetype(0);
                    }
                 } else if ("AppSource".equals(name)) {
                    data.getItemDbBean().setAppSource(readText(parser));
                } else if ("AppType".equals(name)) {
                    data.getItemDbBean().setAppType(readText(parser));
                } else if ("IsSpread".equals(name)) {
                    data.getItemDbBean().setIsSpread(readText(parser));
                } else if ("VersionType".equals(name)) {
                    String type = readText(parser);
                    // VersionType maps inversely: text 2 gives type 1, and anything else,
                    // including 1 or empty text, gives type 2.
                    if("2".equals(type)){
                        data.getItemDbBean().setType(1);
                    }else{
                        data.getItemDbBean().setType(2);
                    }
                } else if ("ExternalAppId".equals(name)) {
                    data.getItemDbBean().setExternalAppId(readText(parser));
                } else if ("IOSAppId".equals(name)) {
                    data.getItemDbBean().setIOSAppId(readText(parser));
                } else if ("AndroidId".equals(name)) {
                    data.getItemDbBean().setAndroidId(readText(parser));
                } else if ("IOSStartScheme".equals(name)) {
                    data.getItemDbBean().setIOSStartScheme(readText(parser));
                } else if ("AndroidStartScheme".equals(name)) {
                    data.getItemDbBean().setAndroidStartScheme(readText(parser));
                } else if ("IOSJumpUrl".equals(name)) {
                    data.getItemDbBean().setIOSJumpUrl(readText(parser));
                } else if ("AndroidJumpUrl".equals(name)) {
                    data.getItemDbBean().setAndroidJumpUrl(readText(parser));
                } else if ("IOSWakeupUrl".equals(name)) {
                    data.getItemDbBean().setIOSWakeupUrl(readText(parser));
                } else if ("AndroidWakeupUrl".equals(name)) {
                    data.getItemDbBean().setAndroidWakeupUrl(readText(parser));
                }
            }

            // End tags are ignored, so an app stays the target of field tags until the next app
            // tag.
            @Override
            public void onEndTag(String name) {


            }
        };
    }

}
