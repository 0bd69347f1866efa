package com.drabera.doudou.bimworks.module.doudou.lightapp.db;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.callback.OnResultCallback;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetAppListRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LifeAppManager {
    private static LifeAppManager instance;
    private boolean loaded = false;
    /**
     * filterAppList replaces this reference, and getAppList and listeners receive it directly, so
     * holders of an older reference do not see later reloads.
     */
    private List<MoudleItemBean> appList = new ArrayList<>();
    /**
     * Listeners queued while a request is running; entries may be null and are skipped when
     * notified.
     */
    private List<OnGetAppListener> listeners = new ArrayList<>();
    private Call pendingCall = null; //当前请求

    public static LifeAppManager getInstance() {
        if (instance == null) {
            instance = new LifeAppManager();
        }
        return instance;
    }

    private LifeAppManager() {
    }

    //定义回调接口
    public interface OnGetAppListener {
        void onSuccess(List<MoudleItemBean> appList);

        void onFailure();
    }

    //从数据库重新加载应用列表并过滤
    public void filterAppList() {
        // Loads type-3 rows ordered by position, then drops every item whose id isPresetAppId
        // reports.
        appList = MoudleManager.getMoudleListByType(3);
        List<MoudleItemBean> removeList = new ArrayList<>();
        for (MoudleItemBean item : appList) {
            if (AppMarketUtils.isPresetAppId(item.getItemDbBean().getId())) {
                removeList.add(item);
            }
        }
        appList.removeAll(removeList);
    }

    /**
     * @param forceUpdate true 强制从网络获取
     */
    public void fetchAppList(final Context context, boolean forceUpdate, OnGetAppListener listener) {
        // When isAd is false there is no network request. The listener gets the current list,
        // which is cleared on the first such call.
        if (!AppManager.getInstance().isAd()) {
            if (!loaded) {
                this.appList.clear();
                loaded = true;
            }
            if (listener == null) {
                return;
            }
            listener.onSuccess(appList);
            return;
        }
        // When loaded is true and the caller does not force an update, the cached list is returned
        // at once. Otherwise loaded is reset to false, so each call made before the response
        // arrives also queues its listener and sends another request.
        if (loaded && !forceUpdate) {
            if (listener == null) {
                return;
            }
            listener.onSuccess(appList);
            return;
        } else {
            //取消上一次的请求
            if (pendingCall != null) {
                pendingCall.cancel();
                pendingCall = null;
            }
            listeners.add(listener);
            loaded = false;
            requestAppList(context);
        }
    }

    private void requestAppList(final Context context) {
        //请求数据
        String[] params = new String[]{"account"};
        String[] values = new String[]{AppManager.getInstance().getAccount()};
        BimWPTRequest.newRequest("GetCommunityAppList").addParams(params, values).send(context, new OnResultCallback() {
            @Override
            public void resultCallback(String response) {
                // Both callbacks set loaded to true before parsing. After a failure, the next
                // non-forced fetch therefore returns the current list without a request.
                loaded = true;
                pendingCall = null;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        AppMarketGetAppListRequest request = new AppMarketGetAppListRequest(new SoapBody(), context);
                        request.parseResponse(response);
                        // Items with fixed app ids are removed from the server list before the
                        // sync. The sync then treats them as absent from the server.
                        if (request.getItems() != null && !request.getItems().isEmpty()) {
                            List<MoudleItemBean> removeList = new ArrayList<>();
                            for (MoudleItemBean item : request.getItems()) {
                                if (AppMarketUtils.isFixedAppId(item.getItemDbBean().getId())) {
                                    removeList.add(item);
                                }
                            }
                            request.getItems().removeAll(removeList);
                        }

                        // Any exception from parsing or syncing is swallowed, and control falls
                        // through to the failure notice below.
                        syncAppListToDb(request.getItems(), 3);
                        filterAppList();
                        notifyListenersSuccess();
                        return;
                    } catch (Exception e) {

                    }
                }

                notifyListenersFailure();

            }

            @Override
            public void resultCodeCallback(String code, String msg, String data) {
                loaded = true;
                pendingCall = null;
                // On an error code, appList is reloaded from the table so it reflects stored data
                // before listeners hear of the failure.
                filterAppList();
                notifyListenersFailure();
            }
        });
    }

    /**
     * 请求成功接口通知
     */
    private void notifyListenersSuccess() {
        // Notifies while holding the instance lock; every listener gets the same appList
        // reference, and the queue is then emptied.
        synchronized (LifeAppManager.this) {
            for (OnGetAppListener listener : listeners) {
                if (listener != null) {
                    listener.onSuccess(appList);
                }
            }
            listeners.clear();
        }
    }

    /**
     * 请求失败接口通知
     */
    private void notifyListenersFailure() {
        synchronized (LifeAppManager.this) {
            for (OnGetAppListener listener : listeners) {
                if (listener != null) {
                    listener.onFailure();
                }
            }
            listeners.clear();
        }
    }


    public List<MoudleItemBean> getAppList() {
        return appList;
    }


    /**
     * 把服务器返回的列表同步到数据库中
     */
    private void syncAppListToDb(List<MoudleItemBean> serverList, int moudeType) {
        // Runs in two passes. The first deletes stored items that the server no longer lists. The
        // second assigns server-order positions and saves new and updated items together.
        List<MoudleItemBean> dataBasList = MoudleManager.getMoudleListByType(moudeType);
        if (serverList != null && serverList.size() > 0) {
            //删除 本地有，服务端没有的应用
            for (MoudleItemBean localItem : dataBasList) {
                // Stored items whose getType() is 3, or whose id is a preset id, are kept even if
                // the server omits them.
                if (localItem.getItemDbBean().getType() == 3
                        || AppMarketUtils.isPresetAppId(localItem.getItemDbBean().getId())) {
                    continue;
                }
                // Linear search by id. When i reaches the end of the server list, the id was not
                // found.
                int i = 0;
                while (i < serverList.size()) {
                    if (serverList.get(i).getItemDbBean().getId().equals(localItem.getItemDbBean().getId())) {
                        break;
                    }
                    i++;
                }
                if (i >= serverList.size()) {
                    //服务器返回列表没有找到，需要删除
                    AppMarketUtils.deleteMoudleItem(localItem);
                }
            }

        } else {
            //服务端列表为空时，全部清空
            for (MoudleItemBean item : dataBasList) {
                AppMarketUtils.deleteMoudleItem(item);
            }
        }

        if (serverList != null && serverList.size() > 0) {
            List<MoudleItemBean> saveList = new ArrayList<>();
            for (int i = 0; i < serverList.size(); i++) {
                MoudleItemBean serverItem = serverList.get(i);
                // Each server item takes the requested module type and its server index as its
                // position. For example, server list [X,Y] where only Y is stored: X is saved as
                // new at 0, and Y's stored object is updated by copyNewValue and saved at 1.
                serverItem.getItemDbBean().setMoudletype(moudeType);
                int j = 0;
                while (j < dataBasList.size()) {
                    MoudleItemBean databaseItem = dataBasList.get(j);
                    if (serverItem.getItemDbBean().getId().equals(databaseItem.getItemDbBean().getId())) {
                        // 服务器和本地数据都存在的应用，更新属性值
                        databaseItem.getItemDbBean().copyNewValue(serverItem.getItemDbBean());
                        databaseItem.getItemDbBean().setPosition(i);
                        saveList.add(databaseItem);
                        break;
                    }
                    j++;
                }
                if (j >= dataBasList.size()) {
                    //本地没有的新应用
                    serverItem.getItemDbBean().setPosition(i);
                    saveList.add(serverItem);
                }

            }
            // saveMoudleList skips any bean that equals an existing row.
            MoudleManager.saveMoudleList(saveList);
        }
    }

}
