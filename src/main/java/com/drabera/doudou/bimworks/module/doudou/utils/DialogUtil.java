/*
 * Shows and hides one app-wide loading dialog held in the static progressDialog. Each entry point
 * either acts directly on the main thread or, from another thread, starts an AsyncTask whose empty
 * background step makes onPostExecute do the dialog work on the main thread. A dialog that is
 * already showing is reused, and dismissing it clears the field so the next show builds a new one.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.SystemUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

public class DialogUtil {

    static void dismissProgressDialog() {
        dismissProgressNow();
    }

    /**
     * At most one dialog is tracked; building a new one overwrites this reference.
     */
    public static CustomProgressDialog progressDialog;

    public static boolean checkNetwork(Context context) {
        if (!FrameworkNetUtil.isNetworkAvailable(context)) {

            // The toast appears only when LightUIUtil.allowAction permits the key
            // "shownetWorkError" for a window of 60 * 1000 = 60,000 ms. false is returned every
            // time the network is unavailable.
            if (LightUIUtil.allowAction("shownetWorkError", 60 * 1000)) {
                ToastUtil.showShort(context, context.getString(R.string.common_network_fail));
            }

            return false;

        } else {

            return true;

        }
    }

    public static boolean showLoading(Context context, String message) {
        return showLoadingAsync(context, message, true);
    }

    public static boolean showLoadingAsync(final Context context, final String message,
                                           final boolean cancelable) {
        // Off the main thread this returns true at once, before anything is shown. The later call
        // goes to showLoadingNow, which has no network check.
        if (SystemUtil.isMainThread()) {
            return showLoadingIfNeeded(context, message, cancelable);
        } else {
            new AsyncTask<String, Integer, String>() {

                @Override
                protected String doInBackground(String... params) {
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    showLoadingResult(result);
                }

                protected void showLoadingResult(String result) {
                    showLoadingNow(context, message, cancelable);
                }
            }.execute();

            return true;
        }
    }

    public static boolean showLoadingIfNeeded(Context context, String message, boolean cancelable) {
        // The network check applies only when no message was given; with a message, the dialog is
        // shown even offline.
        if (TextUtils.isEmpty(message) && !checkNetwork(context)) {
            return false;
        }

        // A dialog that is already showing is left unchanged and keeps its old message.
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        }

        if (message == null || message.equals("")) {
            message = context.getString(R.string.me_loading);
        }

        if (context != null) {
            progressDialog = new CustomProgressDialog(context);
            // show() must come before setMessage, because the dialog's text view exists only after
            // show triggers onCreate.
            progressDialog.show();
            progressDialog.setMessage(message);

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);
        } else {
            return false;
        }
        return true;
    }

    public static void showLoadingDefault(Context context, String message) {
        showLoadingOnUi(context, message, true);
    }

    /**
     * Same thread hop as showLoadingAsync, but with no return value and no network check on either
     * path.
     */
    public static void showLoadingOnUi(final Context context, final String message,
                                       final boolean cancelable) {
        if (SystemUtil.isMainThread()) {
            showLoadingNow(context, message, cancelable);
        } else {
            new AsyncTask<String, Integer, String>() {

                @Override
                protected String doInBackground(String... params) {
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    showLoadingResult(result);
                }

                protected void showLoadingResult(String result) {
                    showLoadingNow(context, message, cancelable);
                }
            }.execute();
        }
    }

    public static void showLoadingNow(Context context, String message, boolean cancelable) {
        // Any exception while building or showing is swallowed, so callers get no sign that the
        // dialog failed to appear.
        try {

            if (message == null || message.equals("")) {
                message = context.getString(R.string.me_loading);
            }

            // Unlike showLoadingIfNeeded, a dialog that is already showing gets the new message.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                return;
            }

            progressDialog = new CustomProgressDialog(context);
            progressDialog.show();
            progressDialog.setMessage(message);

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);

        } catch (Exception e) {

        }
    }

    public static void dismissLoading() {

        // From a background thread, the dismissal runs later on the main thread, so the dialog can
        // still be visible when this returns.
        if (SystemUtil.isMainThread()) {
            dismissProgressNow();
        } else {
            new AsyncTask<String, Integer, String>() {

                @Override
                protected String doInBackground(String... params) {
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    showLoadingResult(result);
                }

                protected void showLoadingResult(String result) {
                    dismissProgressDialog();
                }
            }.execute();
        }
    }

    private static void dismissProgressNow() {
        try {
            // A dialog that exists but is not showing is neither dismissed nor cleared, so the
            // field keeps referring to it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    private static final class DismissOnClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    private static final class FinishActivityOnClick implements DialogInterface.OnClickListener {
        Context context;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed and the activity finished only for an Activity context; any
            // other context leaves both as they are.
            if (context instanceof Activity) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        }
    }
}
