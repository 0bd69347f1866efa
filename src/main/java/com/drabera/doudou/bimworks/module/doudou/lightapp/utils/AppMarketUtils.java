package com.drabera.doudou.bimworks.module.doudou.lightapp.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.jiaobiao.JiaoBiaoNewBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_AppDetail;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.DocTodoManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.LifeAppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.MoudleManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.TodoManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetADListBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.InspectBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemChangeFlag;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.NetWorkMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.WorkMoudleListBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetADListRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetCommonRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.AppMarketWebService;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadManagerFractory;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppDownloadManager;
import com.drabera.doudou.bimworks.module.doudou.utils.LightConstantUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.mine.preview.AvaterPreviewActivity;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppMarketUtils {
    private static List<String> presetAppIds = new ArrayList<String>();
    private static List<String> docAppIds = new ArrayList<String>();
    private static List<String> fixedAppIds = new ArrayList<String>();

    // > 0 when oldVersion is newer, < 0 when it is older, 0 when equal or unparsable
    public static int compareVersion(String oldVersion, String newVersion) {
        if (!TextUtils.isEmpty(newVersion)) {
            if (TextUtils.isEmpty(oldVersion)) {
                return 0;
            }
        } else if (TextUtils.isEmpty(oldVersion)) {
            return 0;
        } else {
            return 1;
        }

        try {
            String oldVer[] = oldVersion.split("\\.");
            String newVer[] = newVersion.split("\\.");
            for (int i = 0; i < oldVer.length; i++) {
                int oldValue = Integer.parseInt(oldVer[i]);
                if (i < newVer.length) {
                    int newValue = Integer.parseInt(newVer[i]);
                    if (oldValue != newValue) {
                        return oldValue - newValue;
                    }
                } else {
                    return 1;
                }
            }
            if (oldVer.length >= newVer.length) {
                return oldVer.length - newVer.length;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    static {
        presetAppIds.add(LightConstantUtils.FIRST_PRESET_APP_ID);
        presetAppIds.add(LightConstantUtils.SECOND_PRESET_APP_ID);

        docAppIds.add("b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d");
        docAppIds.add("d76db210-2eee-4442-a52f-f0273ac532c5");

        fixedAppIds.add("648f2fee-5753-492e-badf-6a9eb6c1e4b2");
        fixedAppIds.add("c2d62d12-32a3-4429-80ff-2b2f40eaea6a");
        fixedAppIds.add("7ed25cc5-301a-43c3-bb36-79c1b8b1f1d8");
        fixedAppIds.add("41b691ad-e6d8-4a5b-9926-9c1118c45458");
        fixedAppIds.add(LightConstantUtils.FIRST_FIXED_APP_ID);
        fixedAppIds.add(LightConstantUtils.SECOND_FIXED_APP_ID);
        fixedAppIds.add(LightConstantUtils.THIRD_FIXED_APP_ID);
    }

    public static List<String> getPresetAppIds() {
        return presetAppIds;
    }

    public static List<String> getDocAppIds() {
        return docAppIds;
    }

    public static boolean isPresetAppId(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        return presetAppIds.contains(account);
    }

    public static boolean isPresetOrLifeAppId(String account) {
        if (isPresetAppId(account)) {
            return true;
        }
        List<MoudleItemBean> lifeApp = LifeAppManager.getInstance().getAppList();
        if (lifeApp != null) {
            for (MoudleItemBean itemBean : lifeApp) {
                if (account.equals(itemBean.getItemDbBean().getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDocAppId(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        return docAppIds.contains(account);
    }

    public static boolean isFixedAppId(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        return fixedAppIds.contains(account);
    }

    public static void saveMoudleItem(MoudleItemBean itemBean) {
        if (itemBean != null) {
            try {
                int unReadCount;
                if (itemBean.getItemDbBean().getId().equals("b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d")) {
                    List<DocTodoBean> docTodos = DocTodoManager.getDocTodoList();
                    unReadCount = docTodos != null ? docTodos.size() : 0;
                    itemBean.getItemDbBean().setShowNew(unReadCount > 0);
                    itemBean.getItemDbBean().setUnReadCount(unReadCount);
                } else if (itemBean.getItemDbBean().getId().equals(LightConstantUtils.appUuid1)) {
                    List<InspectBean> inspects = TodoManager.loadInspects();
                    unReadCount = inspects != null ? inspects.size() : 0;
                    itemBean.getItemDbBean().setShowNew(unReadCount > 0);
                    itemBean.getItemDbBean().setUnReadCount(unReadCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MoudleItemBean oldMoudle = MoudleManager.getMoudleByAccount(itemBean.getItemDbBean().getId());
            if (oldMoudle != null) {
                oldMoudle.getItemDbBean().copyNewValue(itemBean.getItemDbBean());
                MoudleManager.saveMoudle(oldMoudle);
            } else {
                List<MoudleItemBean> items = MoudleManager.getMoudleListByType(itemBean.getItemDbBean().getMoudletype());
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).getItemDbBean().setPosition(i);
                }
                itemBean.getItemDbBean().setPosition(items.size());
                items.add(itemBean);
                MoudleManager.saveMoudleList(items);
            }
            EventBus.getDefault().post(
                    new MoudleItemChangeFlag(itemBean.getItemDbBean().getMoudletype(), itemBean.getItemDbBean().getId()));
        }
    }

    public static void updateUnReadCount(String appId, int unReadCount) {
        MoudleItemBean item = null;
        List<MoudleItemBean> deskList = WorkMoudleListBean.getInstance(BimApp.getInstance());
        if (deskList != null) {
            for (MoudleItemBean i : deskList) {
                if (appId.equals(i.getItemDbBean().getId())) {
                    item = i;
                    break;
                }
            }
        }
        if (item == null) {
            List<MoudleItemBean> lifeApp = LifeAppManager.getInstance().getAppList();
            if (lifeApp != null) {
                for (MoudleItemBean itemBean : lifeApp) {
                    if (appId.equals(itemBean.getItemDbBean().getId())) {
                        item = itemBean;
                        break;
                    }
                }
            }
        }
        if (item == null) {
            item = MoudleManager.getMoudleByAccount(appId);
        }
        if (item != null && item.getItemDbBean().getUnReadCount() != unReadCount) {
            item.getItemDbBean().setShowNew(unReadCount > 0);
            item.getItemDbBean().setUnReadCount(unReadCount);
            MoudleManager.saveMoudle(item);
            item.refreshView(null);
            EventBus.getDefault().post(
                    new EventNotifyBean(new JiaoBiaoNewBean(appId, unReadCount > 0),
                            "ITEM_SHOWNEW_TAG"));
        }
    }

    public static void removeAddedMoudleItem(Context context, String account) {
        MoudleItemBean oldMoudle = MoudleManager.getMoudleByAccount(account);
        if (oldMoudle != null && oldMoudle.getItemDbBean().getAddtype() == 1) {
            MoudleManager.deleteMoudle(oldMoudle);
            EventBus.getDefault().post(
                    new MoudleItemChangeFlag(oldMoudle.getItemDbBean().getMoudletype(), oldMoudle.getItemDbBean()
                            .getId()));
            // 上报卸载应用
            reportAppUninstall(context, account);
        }
    }

    public static void uninstallMoudleItem(Context context, String account) {
        MoudleItemBean oldMoudle = MoudleManager.getMoudleByAccount(account);
        if (oldMoudle != null) {
            deleteMoudleItem(oldMoudle);
            // 上报卸载应用
            reportAppUninstall(context, account);
        }
    }

    public static void deleteMoudleItem(MoudleItemBean itemBean) {
        if (itemBean != null) {
            DownloadManagerFractory.getInstance().removeDownload(itemBean.getItemDbBean().getId());
            MoudleManager.deleteMoudle(itemBean);
            EventBus.getDefault().post(
                    new MoudleItemChangeFlag(itemBean.getItemDbBean().getMoudletype(), itemBean.getItemDbBean().getId()));
        }
    }

    public static void uninstallApp(Context context, MoudleItemBean itemBean) {
        if(itemBean instanceof NetWorkMoudleItemBean){
            LightAppDownloadManager.getInstance().removeDeleteItem(new LightAppDownloadManager.DeleteAppItem(itemBean.getItemDbBean().getId(),((NetWorkMoudleItemBean) itemBean).getNewFileName()));
        }
        SoapBody soapBody = AppMarketWebService.addApp(context, AppManager.getInstance().getAccount(), itemBean.getItemDbBean().getId());
        new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
            @Override
            public void onResponseError() {
            }

            @Override
            public void onSuccess(AbstractRequest request) {
            }

            @Override
            public void onNetworkError() {
            }
        }).execute(new AppMarketGetCommonRequest(soapBody, context));
    }

    public static void reportAppUninstall(final Context context, String account) {
        SoapBody soapBody = AppMarketWebService.delApp(context, AppManager.getInstance().getAccount(), account);
        new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
            @Override
            public void onResponseError() {
            }

            @Override
            public void onSuccess(AbstractRequest request) {
            }

            @Override
            public void onNetworkError() {
            }
        }).execute(new AppMarketGetCommonRequest(soapBody, context));
    }

    private static AppMarketUtils instance;
    private ArrayList<AppMarKetADListBean> adList = null;

    public static AppMarketUtils getInstance() {
        if (instance == null) {
            instance = new AppMarketUtils();
        }
        return instance;
    }

    public ArrayList<AppMarKetADListBean> getAdList() {
        return adList;
    }

    public void setAdList(ArrayList<AppMarKetADListBean> adList) {
        this.adList = adList;
    }

    public void requestAdListIfStale(Context context) {
        try {
            boolean run = LightUIUtil.allowActionWithForce("getAdList", 1800000, false);
            if (run) {
                requestAdList(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestAdList(Context context) {
        SoapBody soapBody = AppMarketWebService.getAdListByAccount(context);
        if (soapBody != null) {
            new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
                @Override
                public void onSuccess(AbstractRequest request) {
                    try {
                        if (request instanceof AppMarketGetADListRequest) {
                            ArrayList<AppMarKetADListBean> adList = ((AppMarketGetADListRequest) request).getItems();
                            if (adList != null && adList.size() > 0) {
                                AppMarketUtils.this.setAdList(adList);
                            }
                            org.simple.eventbus.EventBus.getDefault().post("AdList",
                                    "AdList");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError() {

                }

                @Override
                public void onResponseError() {

                }
            }).execute(new AppMarketGetADListRequest(soapBody, context));
        }
    }

    public void showBanner(ConvenientBanner convenientBanner, String moudleType, String appId) {
        List<AppMarKetADListBean> adList = getAdList();
        if (adList != null && adList.size() > 0) {
            List<ClickData> datas = new ArrayList<ClickData>();
            for (AppMarKetADListBean ad : adList) {
                datas.add(new ClickData(ad, moudleType, appId));
            }
            convenientBanner
                    .setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new RomuteImageHolderView();
                        }
                    }, datas)
                    .setPageIndicator(new int[]{R.drawable.banner_dian_blur,
                            R.drawable.banner_dian_focus})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            if (datas.size() > 1) {
                convenientBanner.setCanLoop(true);
                convenientBanner.startTurning(4000);
            } else {
                convenientBanner.setCanLoop(false);
                convenientBanner.stopTurning();
            }
        } else {
            showLocalBanner(convenientBanner, moudleType, appId);
        }
    }

    private void showLocalBanner(ConvenientBanner convenientBanner, String moudleType, String appId) {
        List<ClickData> datas = new ArrayList<ClickData>();
        datas.add(new ClickData(R.drawable.img_ad_banner01, moudleType, appId));
        datas.add(new ClickData(R.drawable.img_ad_banner02, moudleType, appId));
        convenientBanner
                .setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }
                }, datas)
                .setPageIndicator(new int[]{R.drawable.banner_dian_blur,
                        R.drawable.banner_dian_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        convenientBanner.setCanLoop(true);
        convenientBanner.startTurning(4000);
    }

    public static class ClickData {
        public AppMarKetADListBean adBean;
        public String label;
        public String source;
        public int imageResId;

        public ClickData(AppMarKetADListBean adBean, String label, String source) {
            this.adBean = adBean;
            this.label = label;
            this.source = source;
        }

        public ClickData(int imageResId, String label, String source) {
            this.imageResId = imageResId;
            this.label = label;
            this.source = source;
        }
    }

    public static class RomuteImageHolderView implements Holder<ClickData> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final ClickData data) {
            AppMarKetADListBean bean = null;
            if (data != null) {
                bean = data.adBean;
            }
            if (bean != null && !TextUtils.isEmpty(bean.AdImg)) {
                ImageLoader.loadImage(bean.AdImg, imageView);
            } else {
                ImageLoader.loadImageResource(R.drawable.appad_loadfail, imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the view's own tag is Glide's
                    Object tag = data;
                    ClickData clickData = null;
                    if (tag != null && tag instanceof ClickData) {
                        clickData = (ClickData) tag;
                        tag = clickData.adBean;
                    }
                    if (tag != null && tag instanceof AppMarKetADListBean) {
                        AppMarKetADListBean bean = (AppMarKetADListBean) tag;

                        if (clickData != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("ADID", bean.AdId);
                                jsonObject.put("ADName", bean.AdDesc);
                                jsonObject.put("ADUrl", bean.AdURL);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if ("1".equals(bean.Extend1)) {
                            AvaterPreviewActivity.startAvatarPreview(imageView.getContext(), bean.AdImg);
                            return;
                        } else if ("2".equals(bean.Extend1)) {
                            Intent intent = new Intent(imageView.getContext(), ACT_OpenWebUrl.class);
                            intent.putExtra("TITLE_KEY", bean.AdDesc);
                            intent.putExtra("URL_KEY", bean.AdURL);
                            IntentAnimUtil.startActivityWithAnimation(imageView.getContext(), intent);
                        } else if ("3".equals(bean.Extend1)) {
                            Intent intent = new Intent(imageView.getContext(), ACT_AppDetail.class);
                            intent.putExtra("APPID_KEY", bean.AdURL);
                            IntentAnimUtil.startActivityWithAnimation(imageView.getContext(), intent);
                        }
                    }
                }
            });
        }
    }

    public static class LocalImageHolderView implements Holder<ClickData> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, ClickData data) {
            if (data != null) {
                ImageLoader.loadImageResource(data.imageResId, imageView);
            }
        }
    }
}
