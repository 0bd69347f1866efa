/*
 * Wraps the shared download manager for light-app modules and fans its events out to per-module
 * view holders. Callers register holders with registerListener. startDownload or
 * startDownloadWithPriority first attaches this object as the manager's callback for the module's
 * id and new file name. Each event is forwarded to the holders stored under the event's label, and
 * success, error and cancel also detach this callback. On success the module's stored version is
 * advanced. When an older version existed, its file is queued in shared preferences as JSON, and
 * executePendingDeletes removes it later.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.MoudleManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadInfo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadListenerManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadManagerFractory;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadViewHolder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.ex.DbException;

/**
 * 对下载管理器
 * 的封装
 * 处理通知事件
 *
 */
public class LightAppDownloadManager extends DownloadViewHolder {

    /**
     * Single shared instance, created lazily by getInstance; the callback binding and the listener
     * map live on it.
     */
    private static LightAppDownloadManager instance;

    /**
     * Holders are stored by module id but looked up by the DownloadInfo label, so a holder is
     * reached only when the label matches the id it was registered under.
     */
    private DownloadListenerManager listenerManager = new DownloadListenerManager();

    public static LightAppDownloadManager getInstance() {
        if (instance == null)
            instance = new LightAppDownloadManager();
        return instance;
    }

    /**
     * Does nothing for a null module. The callback is bound before the download is started, so it
     * is already in place when the manager begins reporting events.
     */
    public void startDownload(MoudleItemBean moudle) throws DbException {
        if (moudle != null) {
            bindToManager(moudle);
            DownloadManagerFractory.getInstance().startDownload(moudle.getItemDbBean().getId(), moudle.getItemDbBean().getNewDownloadUrl(),moudle.getNewFileName());
        }
    }

    /**
     * Same as startDownload with a scheduling priority, but without the null check, so moudle must
     * be non-null.
     */
    public void startDownloadWithPriority(MoudleItemBean moudle, Priority priority) throws DbException{
        bindToManager(moudle);
        DownloadManagerFractory.getInstance().startDownloadWithPriority(moudle.getItemDbBean().getId(), moudle.getItemDbBean().getNewDownloadUrl(),moudle.getNewFileName(),priority);
    }

    /**
     * Stops by module id and new file name, the same pair used to start and bind the download.
     */
    public void stopDownload(MoudleItemBean moudle) {
        DownloadManagerFractory.getInstance().stopDownload(moudle.getItemDbBean().getId(), moudle.getNewFileName());
    }

    public void registerListener(MoudleItemBean moudle, DownloadViewHolder holder) {
        listenerManager.addListener(moudle.getItemDbBean().getId(), holder);
    }

    public void unregisterListener(Object holder) {
        listenerManager.removeHoldersFor(holder);
    }

    //===================================================================
    //============= 事件监听
    //===================================================================

    private void bindToManager(MoudleItemBean moudle) {
        // Attaches this manager as the download callback; the terminal events below remove it
        // again by download key.
        DownloadManagerFractory.getInstance().addCallback(moudle.getItemDbBean().getId(), moudle.getNewFileName(), this);
    }

    @Override
    public void onStarted(DownloadInfo downloadInfo) {
        // Holders are fetched again for each event, so holders added or removed mid-download take
        // effect from the next event.
        List<DownloadViewHolder> listeners = listenerManager.getListeners(downloadInfo.getLabel());
        if (listeners != null) {
            for (DownloadViewHolder holder : listeners) {
                holder.onStarted(downloadInfo);
            }
        }
    }

    @Override
    public void onWaiting(DownloadInfo downloadInfo) {
        List<DownloadViewHolder> listeners = listenerManager.getListeners(downloadInfo.getLabel());
        if (listeners != null) {
            for (DownloadViewHolder holder : listeners) {
                holder.onWaiting(downloadInfo);
            }
        }
    }

    @Override
    public void onLoading(DownloadInfo downloadInfo, long current, long count) {
        List<DownloadViewHolder> listeners = listenerManager.getListeners(downloadInfo.getLabel());
        if (listeners != null) {
            for (DownloadViewHolder holder : listeners) {
                holder.onLoading(downloadInfo, current, count);
            }
        }
    }

    /**
     * The stored module version is updated before holders are notified, so a holder reading the
     * module sees the new version. The module is looked up by label; if none is found, only the
     * notifications happen.
     */
    @Override
    public void onSuccess(DownloadInfo downloadInfo, File file) {
        MoudleItemBean app= MoudleManager.getMoudleByAccount(downloadInfo.getLabel());
        if (app!=null){
            updateBeanVersion(app);
        }
        List<DownloadViewHolder> listeners = listenerManager.getListeners(downloadInfo.getLabel());
        if (listeners != null) {
            for (DownloadViewHolder holder : listeners) {
                holder.onSuccess(downloadInfo, file);
            }
        }

        // Detaches after a finished download; a later download must go through startDownload again
        // to rebind.
        DownloadManagerFractory.getInstance().removeCallback(downloadInfo.getDownloadKey(), this);
    }

    @Override
    public void onError(DownloadInfo downloadInfo, Throwable throwable, boolean b) {
        List<DownloadViewHolder> listeners = listenerManager.getListeners(downloadInfo.getLabel());
        if (listeners != null) {
            for (DownloadViewHolder holder : listeners) {
                holder.onError(downloadInfo, throwable, b);
            }
        }

        // An error also ends the binding, as does a cancel below.
        DownloadManagerFractory.getInstance().removeCallback(downloadInfo.getDownloadKey(), this);
    }

    @Override
    public void onCancelled(DownloadInfo downloadInfo, Callback.CancelledException e) {
        List<DownloadViewHolder> listeners = listenerManager.getListeners(downloadInfo.getLabel());
        if (listeners != null) {
            for (DownloadViewHolder holder : listeners) {
                holder.onCancelled(downloadInfo, e);
            }
        }

        DownloadManagerFractory.getInstance().removeCallback(downloadInfo.getDownloadKey(), this);
    }

    /**
     * With version "1.0" and new version "1.1", the current file name is queued for deletion under
     * the module id; an empty old version or equal versions queue nothing. For any non-null
     * module, applyNewVersion then runs and the module is saved.
     */
    private void updateBeanVersion(MoudleItemBean moudleItemBean) {
        if (moudleItemBean !=null ) {
            //有可能应用从来没有更新过，oldversion==null,这时候只需要更新版本即可
            if (!TextUtils.isEmpty(moudleItemBean.getItemDbBean().getVersion())){
                if(!moudleItemBean.getItemDbBean().getVersion().equals(moudleItemBean.getItemDbBean().getNewVersion())){
                    addDeleteItem(new DeleteAppItem(moudleItemBean.getItemDbBean().getId(),moudleItemBean.getFileName()));
                }
            }
            moudleItemBean.applyNewVersion();
            MoudleManager.saveMoudle(moudleItemBean);
        }
    }

    /**
     * One queued deletion, stored through Gson in the preference list. Equality and hashing use
     * both id and path, null-safe, so removeDeleteItem matches entries by value.
     */
    public static class DeleteAppItem{
        private final String id;
        private final String path;

        public DeleteAppItem(String id, String path) {
            this.id = id;
            this.path = path;
        }

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DeleteAppItem that = (DeleteAppItem) o;

            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            return path != null ? path.equals(that.path) : that.path == null;

        }

        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (path != null ? path.hashCode() : 0);
            return result;
        }
    }

    /**
     * Reads the JSON list, appends item and writes it back without checking for an equal entry, so
     * the same item can be queued twice. If the stored JSON fails to parse, the error is logged
     * and the list restarts with only this item, which drops the unreadable entries.
     */
    public void addDeleteItem(DeleteAppItem item){
        String json = ProjectSharedPreSetUtil.getString(BimApp.getInstance(), "deleteItemList");
        Type type = new TypeToken<ArrayList<DeleteAppItem>>(){}.getType();
        Gson gson = new Gson();
        List<DeleteAppItem> list = null;
        if (!TextUtils.isEmpty(json)){
            try {
                list = gson.fromJson(json, type);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (list == null)
            list = new ArrayList<>();
        list.add(item);
        json = gson.toJson(list);
        ProjectSharedPreSetUtil.putString(BimApp.getInstance(),"deleteItemList",json);
    }

    /**
     * Removes every entry equal to item. When nothing is stored or the JSON fails to parse, the
     * preference is left untouched.
     */
    public void removeDeleteItem(DeleteAppItem item){
        String json = ProjectSharedPreSetUtil.getString(BimApp.getInstance(), "deleteItemList");
        Type type = new TypeToken<ArrayList<DeleteAppItem>>(){}.getType();
        Gson gson = new Gson();
        List<DeleteAppItem> list = null;
        if (!TextUtils.isEmpty(json)){
            try {
                list = gson.fromJson(json, type);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (list != null){
            List<DeleteAppItem> newList = new ArrayList<>();
            for(DeleteAppItem deleteItem:list){
                if (!deleteItem.equals(item)){
                    newList.add(deleteItem);
                }
            }
            json = gson.toJson(newList);
            ProjectSharedPreSetUtil.putString(BimApp.getInstance(),"deleteItemList",json);
        }
    }

    /**
     * Asks the download manager to delete each queued id and path, then clears the preference to
     * an empty string. If parsing fails, nothing is deleted and the stored value stays as it was.
     */
    public void executePendingDeletes(){
        String json = ProjectSharedPreSetUtil.getString(BimApp.getInstance(), "deleteItemList");
        Type type = new TypeToken<ArrayList<DeleteAppItem>>(){}.getType();
        Gson gson = new Gson();
        List<DeleteAppItem> list = null;
        if (!TextUtils.isEmpty(json)){
            try {
                list = gson.fromJson(json, type);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (list != null){
            for (DeleteAppItem item:list){
                DownloadManagerFractory.getInstance().deleteDownload(item.getId(), item.getPath());
            }
            ProjectSharedPreSetUtil.putString(BimApp.getInstance(),"deleteItemList","");
        }
    }

}
