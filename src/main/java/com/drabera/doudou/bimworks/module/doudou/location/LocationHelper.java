package com.drabera.doudou.bimworks.module.doudou.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.drabera.doudou.bimworks.BimApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one location client, shared by the screens, plugins and the location service: each caller
 * registers its listener while it wants fixes; the last good fix (GPS or network) is kept for whoever asks.
 */
public class LocationHelper implements BDLocationListener {

    private static LocationHelper instance;

    private LocationClient client;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private BDLocation lastLocation;
    private boolean started;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /** Makes the client, for the service that keeps the location fresh. */
    public synchronized void initProvince() {
        if (client == null) {
            client = new LocationClient(BimApp.getInstance());
            client.registerLocationListener(this);
        }
    }

    /** Starts the client (with the option, when given) and lets the listener, when given, hear each fix. */
    public synchronized void startLocation(LocationClientOption option, BDLocationListener listener) {
        initProvince();
        if (option != null) {
            client.setLocOption(option);
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!started) {
            started = true;
            client.start();
        } else if (listener != null) {
            // already running for another caller: the new one hears a fix now
            client.requestLocation();
        }
    }

    /** Asks for one fix now, starting the client when it is not running. */
    public synchronized void requestLocation(LocationClientOption option, BDLocationListener listener) {
        boolean running = started;
        startLocation(option, listener);
        if (running && listener == null) {
            client.requestLocation();
        }
    }

    /**
     * The listener hears no more; the client stops, or with whenUnused only once nobody listens.
     */
    public synchronized void stopLocation(boolean whenUnused, BDLocationListener listener) {
        listeners.remove(listener);
        if (client != null && started && (!whenUnused || listeners.isEmpty())) {
            started = false;
            client.stop();
        }
    }

    public synchronized BDLocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        List<BDLocationListener> targets;
        synchronized (this) {
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                lastLocation = location;
            }
            targets = new ArrayList<>(listeners);
        }
        for (BDLocationListener listener : targets) {
            listener.onReceiveLocation(location);
        }
    }
}
