/*
 * Runs one AsyncWork on AsyncTask's shared thread pool and reports to an optional AsyncCallback
 * through AsyncTask's main-thread steps. execute stores the work and callback in fields that the
 * inner WorkTask reads. The terminal steps, onPostExecute or onCancelled, call reset, which clears
 * those fields so isExecuting turns false and the same instance can run another job. cancel raises
 * a volatile flag that every stage checks and also interrupts the running task.
 */
package com.drabera.sdk.core.async;

import android.os.AsyncTask;

public final class AsyncExecutor {
    AsyncWork work;
    AsyncCallback callback;

    private volatile boolean cancelled = false;

    private AsyncTask task;

    public <T> void execute(AsyncWork<T> work) {
        execute(work, null);
    }

    public <T> void execute(AsyncWork<T> work, AsyncCallback<T> callback) {
        // Only one job per instance at a time: a second execute before reset throws instead of
        // overwriting the running job's fields.
        if (this.work != null) {
            throw new IllegalArgumentException("a async task is already running, please make a new instance to execute this one");
        }
        this.work = work;
        this.callback = callback;
        // Clears any earlier cancel so a reused instance starts fresh.
        this.cancelled = false;

        startTask();
    }

    public void cancel() {
        this.cancelled = true;
        if (task != null) {
            // Passing true interrupts the worker thread, and AsyncTask then calls onCancelled
            // instead of onPostExecute.
            task.cancel(true);
        }
    }

    public boolean isExecuting() {
        return work != null;
    }

    private void reset() {
        work = null;
        callback = null;
    }

    private <T> void startTask() {
        task = new WorkTask<T>();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class WorkTask<T> extends AsyncTask<Object, Void, T> {
        private Exception error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (cancelled) {
                reset();
                return;
            }

            if (callback != null) {
                try {
                    callback.onPreExecute();
                } catch (Exception e) {
                    // A failing onPreExecute is kept, so doInBackground skips the work and
                    // onPostExecute reports the error through onFail.
                    this.error = e;
                }
            }
        }

        @Override
        protected T doInBackground(Object... params) {
            if (!cancelled && error == null) {
                try {
                    return (T) work.onExecute();
                } catch (Exception e) {
                    error = e;
                }
            }
            // Null is returned when the work was skipped or threw; onPostExecute tells these cases
            // apart from a real result by checking error.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (callback != null) {
                callback.onCancel();
            }
            reset();
        }

        @Override
        protected void onPostExecute(T result) {
            super.onPostExecute(result);
            // A set cancel flag suppresses both onSuccess and onFail, and only the state is
            // cleared.
            if (cancelled) {
                reset();
                return;
            }
            if (callback != null) {
                try {
                    if (error == null) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    } else {
                        callback.onFail(error);
                    }
                } catch (Exception e) {
                    // A failure thrown from onFail itself propagates after reset
                    callback.onFail(e);
                } finally {
                    reset();
                }
                return;
            }

            reset();
        }
    }
}
