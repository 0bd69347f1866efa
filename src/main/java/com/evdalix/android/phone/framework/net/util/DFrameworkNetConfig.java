/*
 * Provides one lazily created shared configuration whose getKey reads the key file from the app's
 * assets on first use and caches the parsed key in the inherited key field.
 */
package com.evdalix.android.phone.framework.net.util;

import android.content.Context;

import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.evdalix.httplibrary.util.HNAKey;

public class DFrameworkNetConfig extends FrameworkNetConfig {


    private static DFrameworkNetConfig instance = null;

    public static DFrameworkNetConfig getInstance() {
        if (instance == null){
            instance = new DFrameworkNetConfig();
        }
        return  instance;
    }

    @Override
    public HNAKey getKey(Context context) {
        if (key == null){
            String xml = FrameworkNetUtil.readAssetFile(context, keyFileName);
            // If the read fails, key stays null, so a later call tries the file again.
            if (xml.equalsIgnoreCase("ERROR_FILE_READ") == false){
                key = HNAKey.parseKeyFromXml(xml);
            }
            return key;
        }else{
            return key;
        }

    }


}
