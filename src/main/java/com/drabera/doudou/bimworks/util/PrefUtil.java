/*
 * Stores app preferences encrypted through SecurePreferences in the file NewDo_Prefs.xml. Typed
 * get and put wrappers apply edits asynchronously and return this for chaining. Each create call
 * builds a new instance and reads or generates the AES key again. migrateLegacyPrefs moves values
 * from an older plain preference file into the encrypted store. Object values are turned into JSON
 * with a shared Gson, which must be supplied through setGson before putObject or getObject.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.securepreferences.SecurePreferences;
import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Set;

public class PrefUtil {
    private SecurePreferences securePrefs;
    private SharedPreferences prefs;
    /**
     * Shared by all instances and set only through setGson.
     */
    private static Gson gson;

    /**
     * On first use the key is derived from the device serial and a fresh random salt with 1000
     * iterations. Its string form is saved in the same file under a hash of the package name, and
     * later constructions rebuild the key from that string, so the salt is not generated again.
     */
    private PrefUtil(Context context) {
        AesCbcWithIntegrity.SecretKeys key = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences("NewDo_Prefs.xml", Context.MODE_PRIVATE);
            String keyName = SecurePreferences.hashPrefKey(context.getPackageName());
            String secureKey = prefs.getString(keyName, null);
            if (secureKey == null) {
                key = AesCbcWithIntegrity.generateKeyFromPassword(Build.SERIAL,
                        AesCbcWithIntegrity.generateSalt(),
                        1000);
                prefs.edit().putString(keyName, key.toString()).commit();
            }
            else {
                key = AesCbcWithIntegrity.keys(secureKey);
            }
        } catch (GeneralSecurityException e) {
            ThrowableExtension.printStackTrace(e);
        }
        securePrefs = new SecurePreferences(context, key, "NewDo_Prefs.xml");
        // The plain legacy file, which only migrateLegacyPrefs reads.
        prefs = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public static void setGson(Gson g) {
        gson = g;
    }

    public static PrefUtil create(Context context) {
        return new PrefUtil(context);
    }

    /**
     * Copies String, Set, Integer, Long and Boolean entries into the encrypted store under the
     * same keys, then clears the legacy file.
     */
    public void migrateLegacyPrefs() {
        Map<String, ?> entries = prefs.getAll();
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            if (entry.getValue() instanceof String) {
                putString(entry.getKey(), (String) entry.getValue());
            }
            else if (entry.getValue() instanceof Set) {
                putStringSet(entry.getKey(), (Set<String>) entry.getValue());
            }
            else if (entry.getValue() instanceof Integer) {
                putInt(entry.getKey(), (Integer) entry.getValue());
            }
            else if (entry.getValue() instanceof Long) {
                putLong(entry.getKey(), (Long) entry.getValue());
            }
            else if (entry.getValue() instanceof Boolean) {
                putBoolean(entry.getKey(), (Boolean) entry.getValue());
            }
        }
        prefs.edit().clear().apply();
    }

    public String getStringOrDefault(String key, String def) {
        return securePrefs.getString(key, def);
    }
    public long getLong(String key) {
        return securePrefs.getLong(key, 0);
    }

    /**
     * apply writes in the background, and the returned this allows chained puts.
     */
    public PrefUtil putLong(String key, long value) {
        securePrefs.edit().putLong(key, value).apply();
        return this;
    }
    /**
     * A missing key reads as an empty string.
     */
    public String getString(String key) {
        return securePrefs.getString(key, "");
    }

    public PrefUtil putString(String key, String value) {
        securePrefs.edit().putString(key, value).apply();
        return this;
    }

    public PrefUtil putBoolean(String key, Boolean value) {
        securePrefs.edit().putBoolean(key, value).apply();
        return this;
    }

    public int getInt(String key, int defValue) {
        return securePrefs.getInt(key, defValue);
    }

    public PrefUtil putInt(String key, int value) {
        securePrefs.edit().putInt(key, value).apply();
        return this;
    }


    public Boolean getBooleanOrDefault(String key, Boolean defValue) {
        return securePrefs.getBoolean(key, defValue);
    }

    public Boolean getBoolean(String key) {
        return securePrefs.getBoolean(key, false);
    }

    /**
     * Stores value as its Gson JSON in an encrypted string.
     */
    public PrefUtil putObject(String key, Object value){
        putString(key, gson.toJson(value));
        return this;
    }

    public PrefUtil remove(String key) {
        securePrefs.edit().remove(key).apply();
        return this;
    }

    /**
     * Returns null when the stored string is missing or empty; otherwise parses it with the shared
     * Gson.
     */
    public <T> T getObject(String key, Class<T> classOfT){
        if (TextUtils.isEmpty(getString(key))){
            return null;
        }
        return gson.fromJson(getString(key), classOfT);
    }

    public PrefUtil putStringSet(String key, Set<String> set) {
        securePrefs.edit().putStringSet(key, set).apply();
        return this;
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return securePrefs.getStringSet(key, def);
    }
}
