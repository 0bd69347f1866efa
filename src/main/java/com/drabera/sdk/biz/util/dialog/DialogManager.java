/*
 * Builds the SDK's dialogs through one shared instance: a spinner that the back key cannot
 * dismiss, and a confirm dialog whose message sits in a padded TextView with the given gravity.
 * Neither method shows its dialog, so the caller must call show() and dismiss it. OK calls the
 * listener's execute(), and Cancel only closes the dialog.
 */
package com.drabera.sdk.biz.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

public class DialogManager {
    /**
     * Made when the class loads and holds no state, so every caller shares it freely.
     */
    private static final DialogManager instance = new DialogManager();

    public static DialogManager getInstance() {
        return instance;
    }

    /** A spinner with a message, shown while waiting. */
    public Dialog getWaittingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Asks to confirm; OK runs the listener. */
    public Dialog getConfirmDialog(Context context, int titleRes, String message, int gravity,
                                   boolean cancelable, final IOnExecuteListener listener) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(gravity);
        // 16 dp in pixels, truncated: at density 2.75 this gives 44.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(text)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, OK just closes the dialog.
                        if (listener != null) {
                            listener.execute();
                        }
                    }
                })
                .create();
    }
}
