/*
 * Wraps a FingerprintIdentify for device checks and keeps two per-user lists in preferences: ids
 * of users who turned fingerprint login on ("fingerprint_users") and ids of users already asked
 * ("asked_users"). The current user comes from AppManager, and each change reads the stored set,
 * copies it, edits the copy and writes it back. FingerPrintFragment creates one instance per
 * attach and swaps in its own FingerprintIdentify on each resume.
 */
package com.drabera.doudou.bimworks.module.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.util.HashSet;
import java.util.Set;

/**
 * 指纹验证管理类
 */
@TargetApi(23)
public class FingerPrintManager {

    /**
     * Public and reassigned by FingerPrintFragment.onResume; the instance made in the constructor
     * prints the stack traces of its exceptions.
     */
    public FingerprintIdentify fingerprintIdentify;

    private Context context;

    private PrefUtil prefUtil;

    public class FingerprintUtilException extends Exception {

        private FingerprintUtilException(String detailMessage) {
            super(detailMessage);
        }

    }

    public FingerPrintManager(Context context) {
        this.context = context;
        this.fingerprintIdentify = new FingerprintIdentify(context, exception -> exception.printStackTrace());
        prefUtil = PrefUtil.create(context);
    }

    public boolean isHardwareSupported() {
        return fingerprintIdentify.isHardwareEnable();
    }

    public boolean hasEnrolledFingerprints() {
        // whether at least one fingerprint is enrolled
        return fingerprintIdentify.isRegisteredFingerprint();
    }

    /**
     * Checks run in a fixed order and the first failing one throws with its message: permission,
     * hardware, enrolled fingerprints, then a secure lock screen. Example: a device with a sensor
     * and fingerprints but no lock screen passes the first three and throws the lock-screen
     * message.
     */
    public void checkFingerprintAvailable() throws FingerprintUtilException {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            throw new FingerprintUtilException(context.getString(R.string.fingerprint_module_not_opened));
        } else if (!isHardwareSupported()) {
            throw new FingerprintUtilException(context.getString(R.string.fingerprint_device_not_support));
        } else if (!hasEnrolledFingerprints()) {
            throw new FingerprintUtilException(context.getString(R.string.fingerprint_not_enrolled));
        } else if (!keyguardManager.isKeyguardSecure()) {
            throw new FingerprintUtilException(context.getString(R.string.fingerprint_lock_screen_not_opened));
        }
    }

    private void addFingerprintUser(String userId) {
        // The edit goes into a HashSet copy, so the set returned by getStringSet is left
        // unchanged; adding an id already present, or removing an absent one, writes back an equal
        // set.
        Set<String> set = new HashSet<>(prefUtil.getStringSet("fingerprint_users", defaultSet));
        set.add(userId);
        prefUtil.putStringSet("fingerprint_users", set);
    }

    private void removeFingerprintUser(String userId) {
        Set<String> set = new HashSet<>(prefUtil.getStringSet("fingerprint_users", defaultSet));
        set.remove(userId);
        prefUtil.putStringSet("fingerprint_users", set);
    }

    private boolean isFingerprintUser(String userId) {
        return prefUtil.getStringSet("fingerprint_users", defaultSet).contains(userId);
    }

    /**
     * Shared empty fallback for a missing key, only read or copied. Field initializers run before
     * the constructor body, so it is set before any method can use it.
     */
    private Set<String> defaultSet = new HashSet<>();

    public boolean isCurrentUserFingerprintEnabled() {
        return isFingerprintUser(AppManager.getInstance().getUser().getId());
    }

    /**
     * Only the current user's id is added or removed; entries for other users stay as they are.
     */
    public void setFingerprintEnabled(boolean enable) {
        User user = AppManager.getInstance().getUser();
        if (enable) {
            addFingerprintUser(user.getId());
        }else {
            removeFingerprintUser(user.getId());
        }
    }

    private void addAskedUser(String userId) {
        Set<String> set = new HashSet<>(prefUtil.getStringSet("asked_users", defaultSet));
        set.add(userId);
        prefUtil.putStringSet("asked_users", set);
    }

    private boolean isAskedUser(String userId) {
        return prefUtil.getStringSet("asked_users", defaultSet).contains(userId);
    }

    /**
     * When no user is logged in, the user counts as not asked.
     */
    public boolean hasAskedCurrentUser() {
        User user = AppManager.getInstance().getUser();
        if (user == null) {
            return false;
        }
        return isAskedUser(user.getId());
    }

    void markCurrentUserAsked() {
        addAskedUser(AppManager.getInstance().getUser().getId());
    }

}
