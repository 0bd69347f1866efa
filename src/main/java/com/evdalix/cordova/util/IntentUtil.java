package com.evdalix.cordova.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public class IntentUtil {

    /** A local path ("/...") as a file URI; anything else parsed as it stands. */
    public static Uri getFileUri(String path) {
        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path));
        }
        return Uri.parse(path);
    }

    /** An intent that shows the file in an app that takes its type. */
    public static Intent getOpenFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(CordovaFileUtil.getFileExtension(path));
        if (TextUtils.isEmpty(type)) {
            intent.setData(getFileUri(path));
        } else {
            intent.setDataAndType(getFileUri(path), type);
        }
        return intent;
    }

    /** The data and extras that an intent brought, to hand on to another screen. */
    public static Intent getIntentData(Intent intent) {
        Intent data = new Intent();
        if (intent != null) {
            data.setData(intent.getData());
            if (intent.getExtras() != null) {
                data.putExtras(intent.getExtras());
            }
        }
        return data;
    }

    public static Intent copyIntent(Intent intent) {
        return new Intent(intent);
    }
}
