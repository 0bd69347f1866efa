/*
 * Runs a caller-supplied image-processing Delegate on an AsyncTask thread and returns its string
 * result. processData first calls process with fastMode false and, if that throws, retries once
 * with fastMode true. A second failure, or a delegate already cleared by cancellation, yields
 * null.
 */
package com.drabera.doudou.bimworks.util.camera;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;

public class ProcessDataTask extends AsyncTask<Void, Void, String> {

    private Delegate delegate;
    private byte[] data;

    @Override
    protected String doInBackground(Void... params) {
        return processData(params);
    }

    public ProcessDataTask(Camera camera, byte[] jpgData, Delegate delegate) {
        this.data = jpgData;
        this.delegate = delegate;
    }

    public ProcessDataTask executeTask() {
        // From API 11, THREAD_POOL_EXECUTOR lets several tasks run in parallel instead of queuing
        // on the serial default executor.
        if (Build.VERSION.SDK_INT >= 11) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            execute(new Void[0]);
        }

        return this;
    }

    public void cancelTask() {
        if (getStatus() != Status.FINISHED) {
            cancel(true);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Clearing the delegate drops the task's reference to it once the task is cancelled.
        delegate = null;
    }

    protected String processData(Void... params) {
        try {
            if (delegate != null) {
                return delegate.process(data, false);
            }
        } catch (Exception e) {
            try {
                return delegate.process(data, true);
            } catch (Exception e2) {
            }
        }

        return null;
    }


    public interface Delegate {
        /**
         * 处理图片数据并返回结果
         */
        String process(byte[] pictureData, boolean fastMode);
    }
}
