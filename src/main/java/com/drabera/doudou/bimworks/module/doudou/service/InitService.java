/*
 * Runs one-off background jobs chosen by the integer extra "service_opt_code" on the start intent.
 * startOnce sends code 1 at most once per process: it turns off request logging, looks up the
 * device's IP location for GKNetWorkUtil and syncs contacts. startAppUpdate sends code 2: it
 * refreshes document to-dos, desk data and the work and life app lists, then schedules light-app
 * module updates. Both paths build their intent with createOptIntent and reach dispatchOptCode
 * through the start callbacks.
 */
package com.drabera.doudou.bimworks.module.doudou.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.evdalix.httplibrary.util.RequestLogSetting;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.module.doudou.httpparse.IPInfoBean;
import com.drabera.doudou.bimworks.module.doudou.httpparse.IPUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.LifeAppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.WorkAppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.WorkMoudleListBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.DocTodoService;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.InspectWebServer;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.LightAppUpdateHelper;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppDownloadManager;
import com.drabera.doudou.bimworks.util.PhoneContactUtils;
import com.drabera.mobile.android.frameworks.service.GKNetWorkUtil;
import com.drabera.mobile.android.frameworks.service.statistic.AddressManager;
import com.drabera.mobile.android.frameworks.service.statistic.DeviceWebAddressBean;

import java.util.List;

public class InitService extends Service {

    /**
     * Guard for startOnce. Being static, it resets only when the process restarts, so a new
     * process runs code 1 again.
     */
    private static boolean initStarted;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // From ECLAIR up, the default onStartCommand also calls onStart, so this version check
        // stops dispatchOptCode from running twice for one start. Below ECLAIR, onStart is the
        // only start callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            dispatchOptCode(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The dispatch happens here. The super call then reaches onStart, whose version check
        // skips a second dispatch.
        dispatchOptCode(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Does nothing for a null intent, for a missing extra (read as 0) or for any code other than 1
     * and 2.
     */
    private void dispatchOptCode(Intent intent) {
        if (intent == null) return;

        int optCode = intent.getIntExtra("service_opt_code", 0);

        if (optCode == 0) return;

        switch (optCode) {
            case 1:
                // Code 1 switches off all four log channels before the IP lookup below sends its
                // request.
                RequestLogSetting.setRequestLogEnabled(false);
                RequestLogSetting.setHeaderLogEnabled(false);
                RequestLogSetting.setResponseLogEnabled(false);
                RequestLogSetting.setBodyLogEnabled(false);
                // A non-null result is written into GKNetWorkUtil with true as the last argument.
                // A null bean or a failure writes nothing.
                IPUtil.fetchIpInfo(new IPUtil.OnGetIPListener() {
                    @Override
                    public void onIPInfo(IPInfoBean bean) {
                        if (bean != null) {
                            GKNetWorkUtil.with(BimApp.getInstance()).setWebAddress(bean.getCountry(), bean
                                    .getArea(), bean.getRegion(), bean.getCity(), bean.getCity_id(), bean.getIp(), bean.getIsp(), true);
                        }
                    }

                    @Override
                    public void onIPFailed(String throwable) {

                    }
                });
                // Contact sync exceptions are caught and printed so they cannot abort the start
                // command.
                try {
                    PhoneContactUtils.syncDoudouContact(this);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                break;


            case 2:

                LightAppDownloadManager.getInstance().executePendingDeletes();
                DocTodoService.getInstance().refreshDocTodo(this, false);
                InspectWebServer.refreshDeskData(this, false);

                // The type-2 module update is scheduled 500 ms later on both success and failure,
                // so it runs whatever the fetch outcome. On success, resumeItems runs at once,
                // ahead of that delayed update.
                WorkAppManager.getInstance().requestAppList(this, true, new
                        WorkAppManager.OnGetAppListener() {
                            @Override
                            public void onAppListLoaded(List<MoudleItemBean> list) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        new LightAppUpdateHelper(InitService.this).updateMoudlesOfType2();
                                    }
                                }, 500);
                                WorkMoudleListBean.getInstance(InitService.this).resumeItems();
                            }

                            @Override
                            public void onAppListFailed() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        new LightAppUpdateHelper(InitService.this).updateMoudlesOfType2();
                                    }
                                }, 500);
                            }

                        });

                // Same pattern as the work list, but both outcomes schedule updateAllMoudles
                // instead.
                LifeAppManager.getInstance().fetchAppList(this, true, new LifeAppManager
                        .OnGetAppListener() {

                    @Override
                    public void onSuccess(List<MoudleItemBean> beans) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new LightAppUpdateHelper(InitService.this).updateAllMoudles();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailure() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new LightAppUpdateHelper(InitService.this).updateAllMoudles();
                            }
                        }, 500);
                    }
                });

                // These refreshes run only when isAd() is true.
                if (AppManager.getInstance().isAd()) {
                    new LightAppUpdateHelper(this).updateSpecialMoudles();

                    FileRequsetUtils.startFileRequestService(this, "File");
                    FileRequsetUtils.startFileRequestService(this, "Organ");
                    FileRequsetUtils.startFileRequestService(this, "Today");
                    FileRequsetUtils.startFileRequestService(this, "FileOrg");

                    PublicNumberActions.refreshSessionList();
                    PublicNumberActions.fixMsgTimeIssue();
                }
                // Unlike code 1, this lookup runs only when no address bean is stored or the
                // stored one reports getValidWeb false. Success stores a new bean built with true,
                // and a failure leaves the check to the next code-2 run.
                DeviceWebAddressBean webAddressBean = AddressManager.INSTANCE.getWebAddressBean();
                if (webAddressBean == null || !webAddressBean.getValidWeb())
                    IPUtil.fetchIpInfo(new IPUtil.OnGetIPListener() {
                        @Override
                        public void onIPInfo(IPInfoBean bean) {
                            if (bean != null) {
                                AddressManager.INSTANCE.setWebAddressBean(new DeviceWebAddressBean(bean.getCountry(), bean.getArea(), bean.getRegion(), bean.getCity(), bean.getCity_id(), bean.getIp(), bean.getIsp(), true));
                            }
                        }

                        @Override
                        public void onIPFailed(String throwable) {

                        }
                    });

                break;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: clients use createOptIntent with startService rather than binding.
        return null;
    }

    /**
     * Explicit intent carrying the operation code. Only 1 and 2 have an effect in dispatchOptCode.
     */
    public static Intent createOptIntent(Context context, int code) {
        Intent intent = new Intent(context, InitService.class);
        intent.putExtra("service_opt_code", code);
        return intent;
    }

    /**
     * Class-level synchronization stops two concurrent callers from both seeing initStarted false.
     * The flag is set only after startService returns, so if that call throws, a later call tries
     * again.
     */
    public static synchronized void startOnce(Context mApplicationContext) {
        if (!initStarted) {
            mApplicationContext.startService(createOptIntent(mApplicationContext, 1));
            initStarted = true;
        }
    }

    /**
     * Not guarded, so each call starts another full code-2 run.
     */
    public static void startAppUpdate(Context context) {
        context.startService(createOptIntent(context, 2));
    }

}
