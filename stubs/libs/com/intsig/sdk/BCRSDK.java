/*
 * Stand-in for the IntSig business-card recognition SDK's BCRSDK (no registry serves the SDK). Its licence check
 * stays in force: InitEngine always refuses the licence (LICENSE_REFUSED, the code the app reads as an expired
 * licence), and without an engine RecognizeCard reports that code with no contact.
 */
package com.intsig.sdk;

import android.content.Context;

import java.io.File;

public class BCRSDK {
    public static final int LICENSE_REFUSED = -3;
    private static final BCRSDK INSTANCE = new BCRSDK();

    private BCRSDK() {
    }

    public static BCRSDK getInstance() {
        return INSTANCE;
    }

    public int InitEngine(Context context, File configDir, String templateFile, String addressParseFile,
                          String appKey, String server) {
        return LICENSE_REFUSED;
    }

    public int RecognizeCard(byte[] image, int[] cardTypes, boolean processImage, boolean hasBorder,
                             ResultCallback callback) {
        if (callback != null) {
            callback.onRecognize(LICENSE_REFUSED, null);
        }
        return LICENSE_REFUSED;
    }

    public interface ResultCallback {
        boolean onRecognize(int resultCode, ContactInfo contactInfo);

        boolean onImageProcessed(int resultCode, String path);

        boolean onReceivePrecisedResult(int resultCode, ContactInfo contactInfo);
    }
}
