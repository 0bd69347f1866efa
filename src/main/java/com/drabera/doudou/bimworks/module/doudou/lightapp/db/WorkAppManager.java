/*
 * Loads the user's light-app list from the server and merges it with the type-2 module rows kept
 * through MoudleManager. The result is served to UI callers through one shared in-memory list.
 * requestAppList queues listeners and starts fetchAppsFromServer. The response is cleared of fixed
 * apps, then ordered and stored by buildAppList and saveMoudleList. When doc app ids are missing
 * from the server list, their details are fetched and stored by saveDetailItems. Each finished
 * round answers all queued listeners once and marks the list loaded, whether it succeeded or
 * failed. Accounts for which isAd is false get the cache cleared instead of a fetch.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.db;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.callback.OnResultCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetDetailItem;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaFileMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaOrganMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaTodayMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.InspectBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.WorkMoudleListBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetAppListRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetDetailRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.AppMarketUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.AppMarketWebService;
import com.drabera.doudou.bimworks.module.doudou.utils.LightConstantUtils;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用管理器，负责从服务器获取应用列表，并更新本地数据库
 */

public class WorkAppManager {
    /**
     * Callback for a fetch round; each queued listener is removed from the queue before it is
     * called, so it gets at most one call per round.
     */
    public interface OnGetAppListener {
        void onAppListLoaded(List<MoudleItemBean> moudleItems);
        void onAppListFailed();
    }

    private static WorkAppManager instance = null;
    public static WorkAppManager getInstance() {
        if (instance == null) {
            instance = new WorkAppManager();
        }
        return instance;
    }

    /**
     * Set true when a round ends, successful or not, and reset when a new fetch starts; while it
     * is true and reload is false, requestAppList answers from the cache.
     */
    private boolean appListLoaded = false;
    /**
     * The shared cache list comes from WorkMoudleListBean.getInstance. It is cleared and refilled
     * in place, never reassigned, so anyone holding the list from getMoudleItems sees each reload.
     */
    private List<MoudleItemBean> moudleItems = WorkMoudleListBean.getInstance(BimApp.getInstance());
    /**
     * Listeners waiting for the current fetch round; the notify methods drain and clear it.
     */
    private List<OnGetAppListener> listeners = new ArrayList<>();

    private WorkAppManager() {

    }

    /**
     * Rebuilds the cache from stored type-2 rows. For accounts where isAd is false it stays
     * empty.
     */
    public void reloadMoudleItems() {
        moudleItems.clear();
        if (AppManager.getInstance().isAd()) {
            List<MoudleItemBean> dbMoudleItems = MoudleManager.getMoudleListByType(2);
            moudleItems.addAll(dbMoudleItems);
        }
    }

    /**
     * For accounts where isAd is false, the cache is cleared and a non-null listener is answered
     * at once with the empty list. Otherwise a fetch runs only before the first completed round or
     * when reload is set; the listener is queued, null included, and called when the round ends.
     * With a finished round and no reload, the cached list is returned straight away.
     */
    public void requestAppList(final Context context, final boolean reload,
                               OnGetAppListener listener) {
        if(!AppManager.getInstance().isAd()){
            moudleItems.clear();
            if(listener == null){
                return;
            }
        }else {
            if(!appListLoaded || reload){
                // A null listener is queued too and later skipped, so it only triggers the fetch.
                // A call that arrives while a round is in flight also starts its own fetch,
                // because appListLoaded is still false.
                listeners.add(listener);
                appListLoaded = false;
                fetchAppsFromServer(context);
                return;
            }
            if(listener == null){
                return;
            }
        }
        listener.onAppListLoaded(moudleItems);
        return;
    }
    private void  fetchAppsFromServer(Context context){
        String account = AppManager.getInstance().getAccount();
        // Asks for the first page, starting at index 1, of at most 100 apps for the signed-in
        // account; the names and values arrays pair up by position.
        String[] params = new String[3];
        String[] values = new String[3];
        params[0] = "userAccount";
        params[1] = "startIndex";
        params[2] = "PageSize";
        values[0] = account;
        values[1] = "1";
        values[2] = "100";
        BimWPTRequest.newRequest("getAppByAccount").addParams(params, values).
                send(context, new OnResultCallback() {
                    @Override
                    public void resultCallback(String data) {
                        // An empty reply, or any exception while parsing or saving, falls through
                        // to notifyListenersFailure without reloading the cache, unlike the
                        // error-code callback below.
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                AppMarketGetAppListRequest request = new AppMarketGetAppListRequest(new SoapBody(), context);
                                request.parseResponse(data);
                                if (request.getItems() != null && !request.getItems().isEmpty()) {
                                    {{
                                        //从服务器获取的应用列表里去除固定应用
                                        List<MoudleItemBean> toRemove = new ArrayList<>();
                                        for (MoudleItemBean item : request.getItems()) {
                                            // Fixed apps are collected first and removed
                                            // afterwards, because removing from the same list
                                            // inside the for-each loop is not allowed by Java's
                                            // standard list iterators.
                                            if (AppMarketUtils.isFixedAppId(item.getDbBean().getId())) {
                                                toRemove.add(item);
                                            }
                                        }
                                        request.getItems().removeAll(toRemove);
                                    }}
                                }
                                
                                // buildAppList removes the entries it places in fixed slots from
                                // request.getItems() itself, so the doc-id check below runs on the
                                // list without them.
                                buildAppList(request.getItems());
                                StringBuilder sb = new StringBuilder();
                                if (request.getItems() != null) {
                                    // Collects doc app ids that are absent from the server list
                                    // into a comma list, e.g. ids a and b give "a,b,", which is
                                    // trimmed below to "a,b". When every doc id is present, or the
                                    // item list is null, nothing extra is fetched and the round
                                    // succeeds.
                                    for (String id : AppMarketUtils.getDocAppIds()) {
                                        if (!containsAppId(request.getItems(), id)) {
                                            sb.append(id).append(",");
                                        }
                                    }
                                }
                                if(TextUtils.isEmpty(sb)){
                                    reloadMoudleItems();
                                    notifyListenersSuccess();
                                }else {
                                    // Module type 2 stores the fetched details under the same type
                                    // that buildAppList uses.
                                    fetchAppDetails(context,sb.substring(0,sb.length() - 1),2);
                                }
                                return;
                            }catch (Exception e){

                            }
                        }

                        notifyListenersFailure();
                    }

                    @Override
                    public void resultCodeCallback(String code, String method, String msg) {
                        reloadMoudleItems();
                        notifyListenersFailure();
                    }
                });
    }

    private void fetchAppDetails(Context context, String ids, final int moudleType) {
        final SoapBody requestBody = AppMarketWebService.getDetailListByAppIds(context, ids);
        // When the body is null, no task runs and neither notify method is called from this path.
        if (requestBody != null) {
            SoapAsyncTask.OnUICallback listener = new SoapAsyncTask.OnUICallback() {
                @Override
                public void onSuccess(AbstractRequest request) {
                    List<AppMarKetDetailItem> items = ((AppMarketGetDetailRequest) request).getItems();
                    // A non-empty detail list is saved before the reload so the cache includes it.
                    // An empty one still reloads but reports failure.
                    if (items != null && items.size() > 0) {
                        saveDetailItems(items, moudleType);
                        reloadMoudleItems();
                        notifyListenersSuccess();
                    }else {
                        reloadMoudleItems();
                        notifyListenersFailure();
                    }
                }

                @Override
                public void onResponseError() {
                    reloadMoudleItems();
                    notifyListenersFailure();
                }

                @Override
                public void onNetworkError() {
                    reloadMoudleItems();
                    notifyListenersFailure();
                }
            };

            SoapAsyncTask task = new SoapAsyncTask(context, listener);
            AppMarketGetDetailRequest detailRequest = new AppMarketGetDetailRequest(requestBody, context);
            task.execute(detailRequest);
        }
    }

    /**
     * A linear scan by id using TextUtils.equals; a null or empty list returns false.
     */
    private boolean containsAppId(List<MoudleItemBean> items, String appId) {
        if (items != null && items.size() > 0) {
            for (MoudleItemBean item : items) {
                if (TextUtils.equals(item.getDbBean().getId(), appId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void notifyListenersSuccess() {
        // The listener list is copied and cleared before any callback runs. A callback that
        // requests with reload therefore enqueues into a fresh list, not the one being iterated.
        // Null entries are skipped.
        synchronized (this) {
            appListLoaded = true;
            List<OnGetAppListener> pending = new ArrayList<>(listeners);
            listeners.clear();
            for (OnGetAppListener l: pending) {
                if (l != null) {
                    l.onAppListLoaded(moudleItems);
                }
            }
        }
    }

    private void notifyListenersFailure() {
        synchronized (this) {
            // Failure also marks the list as loaded, so a later requestAppList without reload
            // answers from the cache instead of retrying.
            appListLoaded = true;
            List<OnGetAppListener> pending = new ArrayList<>(listeners);
            listeners.clear();
            for (OnGetAppListener l: pending) {
                if (l != null) {
                    l.onAppListFailed();
                }
            }
        }
    }

    public List<MoudleItemBean> getMoudleItems() {
        return moudleItems;
    }
    /**
     * Merges server items into the type-2 rows. The "update_DB" preference defaults to true. The
     * first run that finds stored rows while it is set deletes them and writes false, so the
     * ordered layout below is rebuilt once.
     */
    private void buildAppList(List<MoudleItemBean> serviceItems) {
        List<MoudleItemBean> combinedItems = new ArrayList<>();
        List<MoudleItemBean> itemsToRemove = new ArrayList<>();
        List<MoudleItemBean> dbItems = MoudleManager.getMoudleListByType(2);
        boolean updateDb = BimApp.getInstance().getPrefUtil().getBooleanOrDefault("update_DB", true);

        if (!ListUtil.isEmpty(dbItems) && updateDb) {
            // stored items are dropped once so that they get rebuilt below
            clearMoudleType(2);
            dbItems.clear();

            //存储版本，只用启动一次
            BimApp.getInstance().getPrefUtil().putBoolean("update_DB",false);
        }
        // With no stored rows, a fixed layout is built. E.g. server items [A, U, P], where A has
        // the first hard-coded id and U has appUuid1, give [A, U, file module, organ module, today
        // module, P]. Each promoted item appears only once because it is also put in
        // itemsToRemove.
        if (ListUtil.isEmpty(dbItems)) {
            BimApp.getInstance().getPrefUtil().putBoolean("update_DB",false);
            //公文
            if (!ListUtil.isEmpty(serviceItems)) {
                for (MoudleItemBean serviceItem : serviceItems) {
                    if (serviceItem.getDbBean().getId().equals("b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d")) {
                        combinedItems.add(serviceItem);
                        itemsToRemove.add(serviceItem);
                        break;
                    }
                }
            }
            //添加督办
            if (!ListUtil.isEmpty(serviceItems)) {
                for (MoudleItemBean serviceItem : serviceItems) {
                    if (serviceItem.getDbBean().getId().equals(LightConstantUtils.appUuid1)) {
                        combinedItems.add(serviceItem);
                        itemsToRemove.add(serviceItem);
                        break;
                    }
                }
            }
            combinedItems.add(HnaFileMoudleItemBean.getInstance(BimApp.getInstance()));
            combinedItems.add(HnaOrganMoudleItemBean.getInstance(BimApp.getInstance()));
            if (!ListUtil.isEmpty(serviceItems)) {
                for (MoudleItemBean serviceItem : serviceItems) {
                    if (serviceItem.getDbBean().getId().equals("d76db210-2eee-4442-a52f-f0273ac532c5")) {
                        combinedItems.add(serviceItem);
                        itemsToRemove.add(serviceItem);
                        break;
                    }
                }
            }
            //今日表现
            combinedItems.add(HnaTodayMoudleItemBean.getInstance(BimApp.getInstance()));
        }
        // This removeAll changes the caller's list itself. When stored rows exist, combinedItems
        // is just the server items, and saveMoudleList keeps the stored positions for those that
        // match.
        if(!ListUtil.isEmpty(serviceItems)){
            serviceItems.removeAll(itemsToRemove);
            itemsToRemove.clear();
            combinedItems.addAll(serviceItems);
        }
        saveMoudleList(combinedItems, 2);
    }
    private void clearMoudleType(int type) {
        MoudleManager.deleteMoudlesByType(type);
    }

    /**
     * Stores items as rows of the given type in two passes. The first pass prunes stored rows that
     * the new list no longer has; the second merges the new list into what is left.
     */
    private void saveMoudleList(List<MoudleItemBean> items, int type) {
        List<MoudleItemBean> dbItems = MoudleManager.getMoudleListByType(type);
        if (items != null && items.size() > 0) {
            for (MoudleItemBean item : dbItems) {
                //删除DB中的不在service数据里面的数据
                if (item.getDbBean().getType() != 3 && !AppMarketUtils.isPresetAppId(item.getDbBean().getId())) {
                    int i = 0;
                    for (i = 0; i < items.size(); i++) {
                        if (items.get(i).getDbBean().getId().equals(item.getDbBean().getId())) {
                            break;
                        }
                    }
                    if (i >= items.size() && !AppMarketUtils.isDocAppId(item.getDbBean().getId())) {
                        AppMarketUtils.deleteMoudleItem(item);
                    }
                }
            }

        } else {
            for (MoudleItemBean item : dbItems) {
                if (item.getDbBean().getType() != 3 && !AppMarketUtils.isPresetAppId(item.getDbBean().getId())
                        && !AppMarketUtils.isDocAppId(item.getDbBean().getId())) {
                    AppMarketUtils.deleteMoudleItem(item);
                }
            }
        }
        if (items != null && items.size() > 0) {
            List<MoudleItemBean> uniAppIds = new ArrayList<>();
            List<MoudleItemBean> dbItemsTmp = MoudleManager.getMoudleListByType(type);
            // New rows are numbered after the remaining stored rows, e.g. with 4 rows left, two
            // new items get positions 4 and 5.
            int moudleIndex = dbItemsTmp.size();
            for (int i = 0; i < items.size(); i++) {
                MoudleItemBean item = items.get(i);
                item.getDbBean().setMoudletype(type);
                try {
                    if (item.getDbBean().getId().equals("b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d")) {
                        List<DocTodoBean> todoBeans = DocTodoManager.getDocTodoList();
                        int unreadCount = 0;
                        if (todoBeans != null) {
                            unreadCount = todoBeans.size();
                        }
                        item.getDbBean().setShowNew(unreadCount > 0);
                        item.getDbBean().setUnReadCount(unreadCount);
                    } else if (item.getDbBean().getId().equals(LightConstantUtils.appUuid1)) {
                        List<InspectBean> inspectBeanList = null;
                        inspectBeanList = TodoManager.loadInspects();
                        int unreadCount = 0;
                        if (inspectBeanList != null) {
                            unreadCount = inspectBeanList.size();
                        }
                        item.getDbBean().setShowNew(unreadCount > 0);
                        item.getDbBean().setUnReadCount(unreadCount);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                int k;
                for (k = 0; k < dbItemsTmp.size(); k++) {
                    MoudleItemBean dbItem = dbItemsTmp.get(k);
                    if (item.getDbBean().getId().equals(dbItem.getDbBean().getId())) {
                        // A matching stored row keeps its position: the item takes the stored
                        // position, then copyNewValue moves the item's values onto the stored
                        // bean, and the stored bean is what gets saved.
                        item.getDbBean().setPosition(dbItem.getDbBean().getPosition());
                        dbItem.getDbBean().copyNewValue(item.getDbBean());
                        uniAppIds.add(dbItem);
                        break;
                    }
                }
                if (k >= dbItemsTmp.size()) {
                    item.getDbBean().setPosition(moudleIndex);
                    uniAppIds.add(item);
                    moudleIndex++;
                }
            }
            // Only the merged list is saved; stored rows that survived pruning but are not in
            // items are left as they were.
            MoudleManager.saveMoudleList(uniAppIds);
        }
    }

    /**
     * Applies the same badge and merge logic as saveMoudleList to fetched detail items, but
     * without pruning and without assigning positions to new items.
     */
    private void saveDetailItems(List<AppMarKetDetailItem> items, int moudleType){
        if (items != null) {
            for (MoudleItemBean item : items) {
                item.getDbBean().setMoudletype(moudleType);
                try {
                    if (item.getDbBean().getId().equals("b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d")) {
                        List<DocTodoBean> todoBeans = DocTodoManager.getDocTodoList();
                        int unreadCount = 0;
                        if (todoBeans != null) {
                            unreadCount = todoBeans.size();
                        }
                        item.getDbBean().setShowNew(unreadCount > 0);
                        item.getDbBean().setUnReadCount(unreadCount);
                    } else if (item.getDbBean().getId().equals(LightConstantUtils.appUuid1)) {
                        List<InspectBean> inspectBeanList = null;
                        inspectBeanList = TodoManager.loadInspects();
                        int unreadCount = 0;
                        if (inspectBeanList != null) {
                            unreadCount = inspectBeanList.size();
                        }
                        item.getDbBean().setShowNew(unreadCount > 0);
                        item.getDbBean().setUnReadCount(unreadCount);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        if (items != null && items.size() > 0) {
            List<MoudleItemBean> uniAppIds = new ArrayList<>();
            List<MoudleItemBean> dbItemsTmp = MoudleManager.getMoudleListByType(moudleType);
            for (int i = 0; i < items.size(); i++) {
                MoudleItemBean item = items.get(i);
                item.getDbBean().setMoudletype(moudleType);

                int k;
                for (k = 0; k < dbItemsTmp.size(); k++) {
                    MoudleItemBean dbItem = dbItemsTmp.get(k);
                    if (item.getDbBean().getId().equals(dbItem.getDbBean().getId())) {
                        dbItem.getDbBean().copyNewValue(item.getDbBean());
                        uniAppIds.add(dbItem);
                        break;
                    }
                }
                // Items with no stored match are saved as they are, with their position value left
                // unchanged.
                if (k >= dbItemsTmp.size()) {
                    uniAppIds.add(item);
                }
            }
            MoudleManager.saveMoudleList(uniAppIds);
        }
    }
}
