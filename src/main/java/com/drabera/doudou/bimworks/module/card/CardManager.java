/*
 * Starts the BCRSDK business card engine off the main thread and passes recognition requests to
 * it. register copies two template data files from assets into a bcrsdk folder on external
 * storage, calls the engine's init up to three times until it returns 0, and hands the last code
 * to the listener on the main thread. resultCode lives on the singleton, so after one init has
 * returned 0, later register calls skip init and report 0 at once.
 */
package com.drabera.doudou.bimworks.module.card;

import android.content.Context;
import android.os.Environment;

import com.intsig.sdk.BCRSDK;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardManager {
    protected static CardManager instance;
    /**
     * Starts at a nonzero value, so the first register call runs init.
     */
    private int resultCode = -1000;

    /**
     * Created on the first call; every caller then shares the one resultCode.
     */
    public static CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }

        return instance;
    }

    public void register(Context context, RegisterListener listener) {
        // The init work runs on the io scheduler, and the result is observed on the main thread so
        // the listener can touch views.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> o) {
                doSubscribe(o);
            }

            public void doSubscribe(Subscriber<? super Integer> subscriber) {
                // Up to three tries: codes -1, -1, 0 stop after the third with 0; three failures
                // report the last failing code.
                for (int i = 0; i < 3; i++) {
                    if (resultCode == 0) {
                        break;
                    }

                    if (resultCode != 0) {
                        resultCode = initEngine(context);
                    }
                }
                subscriber.onNext(resultCode);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    // An exception thrown during init arrives here, and the listener is not
                    // called.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer o) {
                        deliverResult(o);
                    }

                    public void deliverResult(Integer resultCode) {
                        listener.onResult(resultCode);
                    }
                });
    }

    /**
     * Forwards the image bytes with a fixed list of card type codes and the border flag; the
     * engine reports through callback.
     */
    public void recognizeCard(byte[] imageData, boolean hasBorder, BCRSDK.ResultCallback callback) {
        int[] cardTypes = new int[]{5, 6, 11};
        BCRSDK.getInstance().RecognizeCard(imageData, cardTypes, true, hasBorder, callback);
    }

    private int initEngine(Context context) {
        // Runs on every init try, so the folder check and both asset copies repeat for each retry.
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String configDirPath = sdcardPath + "/bcrsdk/";
        File configDir = new File(configDirPath);
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        String templateFile = configDir.getAbsolutePath() + "/IS_BCRAllTemplete.dat";
        String templateParse = configDir.getAbsolutePath() + "/IS_BCRTemplete_AddressParse.dat";
        CardUtil.copyAsset(context, templateFile, "IS_BCRAllTemplete.dat");
        CardUtil.copyAsset(context, templateParse, "IS_BCRTemplete_AddressParse.dat");

        // The engine's return code becomes resultCode; the retry loop treats 0 as success.
        return BCRSDK.getInstance().InitEngine(context, configDir, templateFile,
                templateParse, "YOUR_BCR_APP_KEY", null);
    }

    public interface RegisterListener {
        void onResult(int resultCode);
    }
}
