/*
 * Stores update info in preferences and builds the update prompt. cacheNewVersion keeps the latest
 * found update under one key. Only when that update is forced does it also keep a second copy
 * under another key, which is cleared otherwise. Both copies carry the joined description text.
 * createUpdateDialog shows a themed dialog whose buttons download, ignore the version or postpone,
 * depending on the force flag.
 */
package com.drabera.doudou.bimworks.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;

public class UpdateUtil {

    /**
     * Holds the pending forced update; cacheNewVersion writes or clears it.
     */
    private static void cacheUpdate(Update update) {
        update.setDescriptionContent(buildDescription(update));
        BimApp.getInstance().getPrefUtil().putObject("update", update);
    }

    public static void clearUpdate() {
        BimApp.getInstance().getPrefUtil().remove("update");
    }

    public static Update loadUpdate() {
        return BimApp.getInstance().getPrefUtil().getObject("update", Update.class);
    }

    public static void cacheNewVersion(Update update) {
        // The description is joined once and saved with the object, so later loads reuse that text
        // without the raw list.
        update.setDescriptionContent(buildDescription(update));
        BimApp.getInstance().getPrefUtil().putObject("update_new_version", update);
        if (update.isForceUpdate()) {
            cacheUpdate(update);
        } else {
            UpdateUtil.clearUpdate();
        }
    }

    public static void clearNewVersion() {
        BimApp.getInstance().getPrefUtil().remove("update_new_version");
    }

    public static Update loadNewVersion() {
        return BimApp.getInstance().getPrefUtil().getObject("update_new_version", Update.class);
    }

    public static Dialog createUpdateDialog(Activity activity, Update update, boolean displayIgnore) {
        try {
            String description = buildDescription(update);
            // Forced updates cannot be dismissed with back or an outside touch.
            MaterialDialog.Builder builder = MaterialDialogUtil.createThemedDialogBuilder(activity)
                    .title(activity.getString(R.string.new_version, update.getVersionName()))
                    .cancelable(!update.isForceUpdate())
                    .positiveText(activity.getString(R.string.update_now))
                    .onPositive((dialog, action) -> {
                        // A non-empty real download URL downloads inside the app through
                        // DownLoadManager; otherwise the download URL is opened with a VIEW
                        // intent. Exceptions from either path are swallowed.
                        try {
                            if (!TextUtils.isEmpty(update.getDownloadRealUrl())) {
                                DownLoadManager downLoadManager = new DownLoadManager(activity);
                                downLoadManager.startDownload(update);
                            } else {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(update.getDownloadUrl()));
                                activity.startActivity(intent);
                            }
                        } catch (Exception e) {
                            // failures to start the download are ignored
                        }
                        // For a forced update the process exits right after the download or view
                        // request is issued.
                        if (!update.isForceUpdate()) {
                            dialog.cancel();
                        } else {
                            System.exit(0);
                        }
                    });
            // The ignore and later buttons exist only for non-forced updates.
            if (!update.isForceUpdate()) {
                if (displayIgnore) {
                    builder.neutralText(R.string.update_no_reminded)
                            .onNeutral((dialog, action) -> {
                                // UpdateService skips automatic prompts for any version code at or
                                // below this stored value.
                                BimApp.getInstance().getPrefUtil().putInt("update_no_remind", update.getVersionCode());
                                dialog.cancel();
                            });
                }
                builder.negativeText(R.string.update_next_time)
                        .onNegative((dialog, action) -> {
                            dialog.cancel();
                        });
            }
            builder.content(description);
            return builder.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        // Returns null when the dialog could not be shown, for example after a BadTokenException
        // from a finished activity's window.
        return null;
    }

    private static String buildDescription(Update update) {
        // Example: with no cached text, the description ["Fix A", "Fix B"] gives "Fix A\nFix B\n",
        // with every line ending in a newline; a null list gives an empty string.
        if (!TextUtils.isEmpty(update.getDescriptionContent())) {
            return update.getDescriptionContent();
        }
        if (update.getDescription() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String desc : update.getDescription()) {
            sb.append(desc).append("\n");
        }
        return sb.toString();
    }
}
