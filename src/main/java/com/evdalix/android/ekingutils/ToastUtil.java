/*
 * Process-wide toast helper: init builds the shared instance from the application context plus a
 * Handler on the main looper, and getInstance returns it, null until init runs. showToast shows
 * directly when already on the main thread. Otherwise it hops to the UI thread through the
 * Activity's runOnUiThread when given an Activity, or else posts to the main-looper handler.
 * DelayToastRunnable removes itself from its owner's pending list, shows a short toast, then runs
 * its optional callback.
 */
package com.evdalix.android.ekingutils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ToastUtil {
    private Context context;
    private List<DelayToastRunnable> pendingToasts =
            new ArrayList<DelayToastRunnable>();
    private final Handler handler;
    private class DelayToastRunnable implements Runnable {
        ToastUtil owner;
        private String message;
        private Runnable callback;

        @Override
        public void run() {
            // Removing itself first keeps the list limited to runnables that have not yet run.
            owner.pendingToasts.remove(this);
            owner.showShort(message);
            if (callback != null) {
                callback.run();
            }
        }
    }

    private static ToastUtil instance;

    private ToastUtil(Context context) {
        // Keeping the application context means the singleton does not hold the passed Activity
        // reachable.
        this.context = context.getApplicationContext();
        // Bound to the main looper so runnables posted from any thread run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void init(Context ctx)
    {
        // Each call replaces the previous instance.
        instance = new ToastUtil(ctx);
    }
    public static ToastUtil getInstance()
    {
        return instance;
    }

    public void showShort(String message) {
        {
            showToast(context, message, Toast.LENGTH_SHORT);
        }
    }

    public void showToast(final Context context, final String message, final int duration)
    {
        if(SystemUtil.isMainThread())
        {
            Toast.makeText(context, message, duration).show();
        }else
        {
            if(context instanceof Activity)
            {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        Toast.makeText(context, message, duration).show();
                    }
                });
            }else
            {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            Toast.makeText(context, message, duration).show();
                        }
                    });
                }catch (Exception e)
                {
                    // If posting throws, the toast is shown on the calling thread instead.
                    Toast.makeText(context, message, duration).show();
                }
            }

        }
    }
}
