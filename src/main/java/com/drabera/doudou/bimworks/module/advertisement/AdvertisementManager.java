/*
 * Fetches the splash advertisement on the IO scheduler and downloads its first image to a file
 * through Glide. Only once that download succeeds does it store the file path and the
 * advertisement object in preferences. An API 404 clears the cached ad, the file path and the
 * last-show time. Callers read the cached ad with getAdvertisement and check isDueForShow; after
 * showing the ad they call recordShowTime so the interval restarts. trackShow and trackClick
 * report analytics events keyed by the ad id. All state is shared through three preference keys
 * that these methods read and write.
 */
package com.drabera.doudou.bimworks.module.advertisement;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.AdvertisementRepo;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;

import java.io.File;

import org.joda.time.DateTime;

import rx.schedulers.Schedulers;

public class AdvertisementManager extends BasePresenter{
    public void fetchAdvertisement() {
        // No observeOn is applied, so the callbacks run off the main thread. They only write
        // preferences and submit a background Glide load.
        AdvertisementRepo.getInstance().getSplashAds()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new ApiSubscriber<AdvertisementData>() {
                            @Override
                            protected void onSuccess(AdvertisementData advertisement) {
                                // A null ad, or one with missing or empty resources, leaves the
                                // previously cached ad untouched.
                                if (advertisement != null && advertisement.resources != null && !advertisement.resources.isEmpty()) {
                                    // asFile() yields the downloaded file on disk, and submit()
                                    // starts the load without any view target.
                                    Glide.with(BimApp.getInstance()).asFile().load(advertisement.resources.get(0).url).listener(new RequestListener<File>() {
                                                @Override
                                                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                                    // The ad object is stored only after its image file
                                                    // is ready, so the cached ad is paired with a
                                                    // downloaded image path.
                                                    PrefUtil.create(BimApp.getInstance()).putString("advertisementFile", resource.getAbsolutePath());
                                                    PrefUtil.create(BimApp.getInstance()).putObject("advertisement", advertisement);
                                                    // Returning false lets Glide go on with its normal
                                                    // handling of the result.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                                    // A failed download stores nothing, so the earlier
                                                    // cached ad, if any, stays in place.
                                                    return false;
                                                }
                                            }).submit();
                                }
                            }

                            @Override
                            protected void onApiError(ApiException e) {
                                // Only a 404 clears the cache; other errors keep the last ad. In
                                // both cases the base class still handles the error.
                                if (e.getError() != null && e.getError().getCode() == 404) {
                                    PrefUtil.create(BimApp.getInstance()).remove("advertisement");
                                    PrefUtil.create(BimApp.getInstance()).remove("advertisementFile");
                                    PrefUtil.create(BimApp.getInstance()).remove("advertisementLastShowTime");
                                }
                                super.onApiError(e);
                            }
                        });
    }

    public AdvertisementData getAdvertisement() {
        // Returns the object stored by the last successful fetch and download.
        return PrefUtil.create(BimApp.getInstance()).getObject("advertisement", AdvertisementData.class);
    }

    public void recordShowTime() {
        // The timestamp written here is what isDueForShow measures the interval from.
        PrefUtil.create(BimApp.getInstance()).putLong("advertisementLastShowTime", new DateTime().getMillis());
    }

    public boolean isDueForShow(AdvertisementData advertisement) {
        if (advertisement != null) {
            long lastShowTime = PrefUtil.create(BimApp.getInstance()).getLong("advertisementLastShowTime");
            String filePath = PrefUtil.create(BimApp.getInstance()).getStringOrDefault("advertisementFile", "");
            File file = new File(filePath);
            // interval 以小时计
            long interval = advertisement.interval * 60L * 60 * 1000;
            // With a 24-hour interval, a last show at T and now at T + 90,000,000 ms gives
            // 90,000,000 ≥ 86,400,000, so the ad is due. An interval of 0 is always due.
            boolean isInTime = new DateTime().getMillis() - lastShowTime >= interval;
            // Both conditions must hold, so a missing image file blocks the show even when the
            // interval has passed.
            if (isInTime && file.exists()) {
                return true;
            }
        }
        return false;
    }

    public void trackShow(AdvertisementData advertisement) {
        if (advertisement != null) {
            // A null ad reports nothing, and each event carries the ad id under the same key used
            // for clicks.
            CollectionApiUtil.reportEventWithPairs("Show_HomeAdvertisement_Ad", new Pair<String, String>("HomeAdvertisementId_Ad", advertisement.id));
        }

    }

    public void trackClick(AdvertisementData advertisement) {
        if (advertisement != null) {
            // Uses the same id key as trackShow, so show and click events can be matched per ad.
            CollectionApiUtil.reportEventWithPairs("Click_HomeAdvertisement_Ad", new Pair<String, String>("HomeAdvertisementId_Ad", advertisement.id));
        }
    }
}
