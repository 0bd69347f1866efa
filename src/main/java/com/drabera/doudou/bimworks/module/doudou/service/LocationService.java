/*
 * Keeps location updates running in a sticky background service: each start command tells
 * LocationHelper to start locating, and onDestroy stops it. locationTask holds a single location
 * request, made only when alwaysLocate is set or the app is in the foreground, and it removes its
 * own pending copies from the shared handler afterwards.
 */
package com.drabera.doudou.bimworks.module.doudou.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.evdalix.android.ekingutils.SystemUtil;
import com.drabera.doudou.bimworks.module.doudou.location.LocationHelper;

public class LocationService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    private Runnable locationTask = new Runnable() {
        @Override
        public void run() {
            if (alwaysLocate || SystemUtil.isAppForeground(LocationService.this)) {
                LocationHelper.getInstance().requestLocation((LocationClientOption) null, (BDLocationListener) null);
            }
            cancelLocationTask();
        }
    };

    private static boolean alwaysLocate = true;

    @Override
    public void onCreate() {
        super.onCreate();
        LocationHelper.getInstance().initProvince();
        // The handler has to exist before cancelLocationTask runs, because that method calls
        // removeCallbacks on it.
        handler = new Handler();
        cancelLocationTask();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationHelper.getInstance().startLocation(null, null);
        // START_STICKY asks the system to recreate the service after it is killed, so locating
        // resumes.
        return START_STICKY;
    }

    private Handler handler;

    private void cancelLocationTask() {
        handler.removeCallbacks(locationTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationHelper.getInstance().stopLocation(false, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
