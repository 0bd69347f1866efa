/*
 * Background auto-update for light apps: each public method first checks the
 * "LIGHT_APP_AUTO_UPDATE" preference (default true) and the Wi-Fi flag taken at construction.
 * Locally stored modules are loaded by type and passed to updateMoudle. The special app is fetched
 * from the app market with the type set to 3 before download. Items that are ready or already
 * downloading are skipped; the rest download at BG_NORMAL priority, and app-market items are saved
 * after their download call returns.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.webserver;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.MoudleManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetDetailItem;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetDetailRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.LightConstantUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.ProjectSharedPreSetUtil;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.util.NetWorkUtil;

import java.util.List;

import org.xutils.common.task.Priority;
import org.xutils.ex.DbException;

/**
 * 轻应用自动更新辅助类
 */

public class LightAppUpdateHelper {

    private boolean updatePending=false;
    /**
     * Read once in the constructor, so a network change later in this helper's life is not seen.
     */
    private boolean wifiConnected=false;



    private  Context context;

    public LightAppUpdateHelper(Context context){
        this.context=context;
        // Only a NetWorkUtil type of 1 sets the flag; any other value leaves it false and disables
        // every update method.
        if(NetWorkUtil.getNetWorkType(context)==1){
            wifiConnected=true;
        }
    }

    /**
     * 更新类型为3的常用应用
     */
    public void updateAllMoudles(){
        // A missing preference counts as true, so updates run unless the user turned them off.
        boolean updateFlag=ProjectSharedPreSetUtil.getBoolean(context,
                "LIGHT_APP_AUTO_UPDATE",true);
        if(updateFlag&& wifiConnected){
            List<MoudleItemBean> externalMoudles= MoudleManager.getMoudleListByType(3);
            for (MoudleItemBean moudleItemBean : externalMoudles) {
                updateMoudle(moudleItemBean);
            }
        }
    }

    /**
     * 更新特殊应用
     */
    public void updateSpecialMoudles(){
        if(AppManager.getInstance().isAd()){
            boolean updateFlag=ProjectSharedPreSetUtil.getBoolean(context,
                    "LIGHT_APP_AUTO_UPDATE",true);
            if(updateFlag&& wifiConnected){
                // The id is turned into a string by concatenation, and the details come back
                // asynchronously in the task callback.
                fetchAppMarketDetails(LightConstantUtils.appUuid6+"",3);
            }
        }

    }

    /**
     * 更新类型为2的应用
     */
    public void updateMoudlesOfType2(){
        boolean updateFlag=ProjectSharedPreSetUtil.getBoolean(context,
                "LIGHT_APP_AUTO_UPDATE",true);
        if(updateFlag&& wifiConnected){
            List<MoudleItemBean> externalMoudles= MoudleManager.getMoudleListByType(2);
            for (MoudleItemBean moudleItemBean : externalMoudles) {
                updateMoudle(moudleItemBean);
            }
        }
    }




    /**
     * 更新应用
     * @param moudleItemBean
     */
    private void updateMoudle(MoudleItemBean moudleItemBean) {
        if(moudleItemBean==null){
            return;
        }
        // Only items whose stored type is 2 are checked; any other type returns without action.
        if(moudleItemBean.getItemDbBean().getType()==2){
            moudleItemBean.checkNewVersion();

            // Ready or already-downloading items are skipped; every other item is downloaded.
            if(moudleItemBean.isReady()){
                return;
            }else if(moudleItemBean.isDownloading()){
                return;
            }else if(moudleItemBean.getItemDbBean().isHasNewVersion()){
                downloadMoudle(moudleItemBean);
            }else{
                downloadMoudle(moudleItemBean);
            }
        }
    }


    private void downloadMoudle(MoudleItemBean moudleItemBean) {

        try {
            // A DbException is logged and passed to showMessage; other exceptions are not caught
            // here.
            moudleItemBean.download(Priority.BG_NORMAL);
        }catch (DbException e){
            ThrowableExtension.printStackTrace(e);
            showMessage(context.getString(R.string.lightapp_download_fail));
        }

    }

    /**
     * 获取应用商店中指定应用的详情并更新
     */
    private void fetchAppMarketDetails(String properids, final int type){
        // Copied into a final local so the anonymous callback can use it.
        final int moudleType=type;

        SoapBody body = AppMarketWebService.getDetailListByAppIds(context, properids);
        if(body!=null){
            SoapAsyncTask backTask=new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
                @Override
                public void onSuccess(AbstractRequest data) {
                    if(data instanceof AppMarketGetDetailRequest){
                        List<AppMarKetDetailItem> items=((AppMarketGetDetailRequest) data).getItems();
                        // A null or empty item list goes to showMessage and nothing is downloaded.
                        if(items!=null&&items.size()>0){
                            for (AppMarKetDetailItem item : items) {
                                // Each item is guarded on its own, so one failing item does not
                                // stop the rest.
                                try{
                                    applyAppMarketItem(item,moudleType);
                                }catch (Exception e){
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }else{
                            showMessage(context.getString(R.string.lightapp_noapp));
                        }
                    }
                }

                @Override
                public void onResponseError() {
                    showMessage(context.getString(R.string.lightapp_getappinfo_fail));
                }

                @Override
                public void onNetworkError() {
                    showMessage(context.getString(R.string.lightapp_getappinfo_fail));
                }
            });
            backTask.execute(new AppMarketGetDetailRequest(body,context));
        }

    }


    /**
     * 应用应用商店数据
     * @param item
     */
    private void applyAppMarketItem(AppMarKetDetailItem item, int moudliType) {
        if(item!=null){
            // The given type is stored on the item before its download state and version are
            // checked.
            item.getItemDbBean().setMoudletype(moudliType);
            item.refreshDownloadState();
            item.checkNewVersion();
            if(item.isReady()){
                //已经下载好，无需处理
                return;
            }else if(item.isDownloading()){
                //正在下载
                    return;
            }else if(item.getItemDbBean().isHasNewVersion()){
                downloadAppMarketItem(item);
            }else{
                downloadAppMarketItem(item);
            }
        }
    }



    /**
     * 下载应用商店资源
     * @param item
     */
    private void downloadAppMarketItem(AppMarKetDetailItem item){
        try {
            item.download(Priority.BG_NORMAL);
            // The item is saved only if download returned without a DbException.
            AppMarketUtils.saveMoudleItem(item);
        }catch (DbException e){
            ThrowableExtension.printStackTrace(e);
            showMessage(context.getString(R.string.lightapp_download_fail));
        }
    }

    private void showMessage(String message){
    }

}
