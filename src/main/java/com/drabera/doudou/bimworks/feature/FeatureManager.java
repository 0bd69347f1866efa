/*
 * Keeps a process-wide map of server-side feature switches and answers whether a named feature is
 * on. A query made before any load has succeeded, or one asking for a refresh, starts a fetch
 * through FeatureRepo unless one is already running, and answers false. While a fetch runs,
 * queries read the map as it stands. When the fetch ends, loading is cleared and a FeatureEvent
 * reports success or failure so screens can ask again. Only a success sets initialized, so after a
 * failure the next query retries.
 */
package com.drabera.doudou.bimworks.feature;

import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.event.FeatureEvent;
import com.drabera.doudou.bimworks.feature.api.FeatureRepo;
import com.drabera.doudou.bimworks.feature.data.FeatureData;
import com.drabera.doudou.bimworks.feature.data.FeatureModule;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.HashMap;
import java.util.Map;

public class FeatureManager {

    private static FeatureManager instance;
    private boolean initialized = false;
    private boolean loading = false;
    /**
     * Maps module name to release flag; a missing key or a null value reads as off.
     */
    private Map<String, Boolean> features;

    private FeatureManager() {
        initialized = false;
        features = new HashMap<>();
    }

    public static FeatureManager getInstance() {
        if (instance == null) {
            instance = new FeatureManager();
        }

        return instance;
    }

    public boolean isBusinessCardRecognitionEnabled() {
        return isFeatureAllowed(FeatureToggle.Feature.businessCardRecognitionKey, false);
    }

    public boolean isAttendanceCardEnabled() {
        return isFeatureAllowed(FeatureToggle.Feature.attendanceCardKey, false);
    }

    public boolean isWorkbenchEnabled() {
        return isFeatureAllowed(FeatureToggle.Feature.workbenchKey, false);
    }

    public boolean isSentimentEnabled() {
        return isFeatureAllowed(FeatureToggle.Feature.sentimentKey, false);
    }

    public boolean isAnnualMeetingEnabled() {
        return isFeatureAllowed(FeatureToggle.Feature.annualMeetingKey, false);
    }

    private boolean isFeatureAllowed(String feature, boolean requestFeature) {
        return isFeatureEnabled(feature, requestFeature);
    }

    /**
     * Example: before any load, isWorkbenchEnabled() starts a fetch and returns false; after a
     * success carrying workbench=true, it returns true without another request.
     */
    public boolean isFeatureEnabled(String feature, boolean requestFeature) {
        if (loading) {
            return features.containsKey(feature) && Boolean.TRUE.equals(features.get(feature));
        }

        if (!requestFeature && initialized) {
            return features.containsKey(feature) && Boolean.TRUE.equals(features.get(feature));
        }

        requestFeatures(true);
        return false;
    }

    public void requestFeatures(boolean requestFeature) {
        if (loading) {
            return;
        }

        // Passing false loads only if nothing has loaded yet; true reloads unless a fetch is
        // running.
        if (!requestFeature && initialized) {
            return;
        }

        loading = true;
        loadFeatures();
    }

    /**
     * 清除features
     */
    public void clearFeatures() {
        // Leaves initialized set, so plain queries answer false until requestFeatures(true)
        // reloads.
        features.clear();
    }

    /**
     * 加载features
     */
    private void loadFeatures() {
        FeatureRepo.getInstance().getFeatures()
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<FeatureData>() {

                    @Override
                    protected void onSuccess(FeatureData featureData) {
                        if (featureData.getModules() != null) {
                            for (FeatureModule featureModule : featureData.getModules()) {
                                // Entries are added or overwritten, never removed, so a module the
                                // server stops sending keeps its last value.
                                features.put(featureModule.getModuleName(), featureModule.getRelease());
                            }
                        }
                        initialized = true;
                        loading = false;

                        EventManager.postFeature(new FeatureEvent(true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        EventManager.postFeature(new FeatureEvent(false));
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        loading = false;

                        EventManager.postFeature(new FeatureEvent(false));
                    }
                });
    }
}
