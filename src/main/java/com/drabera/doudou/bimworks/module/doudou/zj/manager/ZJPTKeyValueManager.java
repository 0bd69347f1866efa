/*
 * Resolves a key to its value with a local database row in front of a server call. getValue
 * answers from the row found by findByKey; on a miss it calls fetchFromServer, which sends a
 * GetZJPTKeyValue SOAP request, saves the value when the error code is "0" and reports it. Each
 * path ends in the listener's onSuccess or onFailure, and the listener may be null. Database
 * exceptions are printed and otherwise treated as a missing row or an unsaved value.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.manager;

import android.content.Context;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.doudou.db.DBManagerFactory;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.zj.bean.ZJPTKeyValue;
import com.drabera.doudou.bimworks.module.doudou.zj.bean.ZJPTKeyValue4Server;
import com.drabera.doudou.bimworks.module.doudou.zj.request.ZJPT_GetZJPTKeyValueRequest;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 私有协议 value 管理类
 */

public class ZJPTKeyValueManager {


    public void getValue(Context context, String key, OnGetZJPTValueListener keyValueListener) {
        // A null or empty key fails at once, with no database or network access.
        if (!TextUtils.isEmpty(key)) {
            ZJPTKeyValue zjptKeyValue = findByKey(key);
            // Also reached when the query threw, since findByKey then returns null.
            if (zjptKeyValue == null) {
                fetchFromServer(context, key, keyValueListener);

            } else {
                if (keyValueListener != null) {
                    // The cached path calls the listener on the caller's thread before getValue
                    // returns; the server path reports through the SoapAsyncTask callback instead.
                    keyValueListener.onSuccess(zjptKeyValue.getValue());
                }
            }
        } else {
            if (keyValueListener != null) {
                keyValueListener.onFailure();
            }
        }
    }

    public void fetchFromServer(Context context, String key, OnGetZJPTValueListener keyValueListener) {
        ZJPT_GetZJPTKeyValueRequest request = ZJPT_GetZJPTKeyValueRequest.create(context, key);
        new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
            @Override
            public void onSuccess(AbstractRequest output) {
                // Any other outcome, such as a null output or no parsed data, falls through to the
                // onFailure call below.
                if (output != null && (output instanceof ZJPT_GetZJPTKeyValueRequest)) {
                    ZJPTKeyValue4Server data = ((ZJPT_GetZJPTKeyValueRequest) output).data;
                    if (data != null) {
                        // Only the exact string "0" counts as success; a null or any other code is
                        // neither cached nor reported as a value.
                        if ("0".equals(data.getErrorCode())) {
                            ZJPTKeyValue zjptKeyValue = new ZJPTKeyValue();
                            zjptKeyValue.setKey(key);
                            zjptKeyValue.setValue(data.getValue());
                            // Saved before the listener runs; a reply without a Value tag is
                            // stored with a null value, and later getValue calls then return that
                            // null from the cache.
                            save(zjptKeyValue);
                            if (keyValueListener != null) {
                                keyValueListener.onSuccess(data.getValue());
                            }
                            // Skips the failure call that follows.
                            return;
                        }
                    }
                }
                if (keyValueListener != null) {
                    keyValueListener.onFailure();
                }
            }

            @Override
            public void onResponseError() {
                if (keyValueListener != null) {
                    keyValueListener.onFailure();
                }
            }

            @Override
            public void onNetworkError() {
                if (keyValueListener != null) {
                    keyValueListener.onFailure();
                }
            }
        }).execute(request);
    }

    public ZJPTKeyValue findByKey(String key) {
        ZJPTKeyValue zjptKeyValue = null;

        DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
        try {
            // findFirst yields null when no row has this Key, which getValue reads as a cache
            // miss.
            zjptKeyValue = dbManager.selector(ZJPTKeyValue.class).where("Key", "=", key).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return zjptKeyValue;
    }

    public void save(ZJPTKeyValue key2value) {
        if (key2value != null) {
            DbManager dbManager = DBManagerFactory.getInstance().getDbManager();
            try {
                // A failed save is only printed, so the caller still gets onSuccess and the next
                // lookup goes to the server again.
                dbManager.saveOrUpdate(key2value);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Result callback for getValue and fetchFromServer.
     */
    public interface OnGetZJPTValueListener {
        void onSuccess(String value);

        void onFailure();
    }
}
