/*
 * Runs a user-module AsyncWork on a new AsyncExecutor and adapts its AsyncCallback to a
 * UserCallback. Pre-execute and success events go straight through. Failures are logged and
 * converted to a UserError by toUserError before onFail is called. The returned AsyncExecutorProxy
 * wraps the same executor.
 */
package com.drabera.sdk.user;

import android.text.TextUtils;

import com.drabera.sdk.core.async.AsyncCallback;
import com.drabera.sdk.core.async.AsyncExecutor;
import com.drabera.sdk.core.async.AsyncExecutorProxy;
import com.drabera.sdk.core.async.AsyncWork;
import com.drabera.sdk.core.exception.RemoteException;
import com.drabera.sdk.core.logger.Logger;

/**
 * 用户模块异步任务的执行器
 *
 */
class UserTaskRunner {

    public static <T> AsyncExecutorProxy execute(AsyncWork<T> work, final UserCallback<T> callback) {

        AsyncExecutor executor = new AsyncExecutor();
        executor.execute(work, new AsyncCallback<T>() {
            @Override
            public void onPreExecute() {
                callback.onPreExecute();
            }

            @Override
            public void onSuccess(T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFail(Exception e) {
                Logger.p("fail to operate user module", e);
                UserError error = toUserError(e);
                callback.onFail(error);
            }
        });

        return new AsyncExecutorProxy(executor);
    }


    /**
     * Checks run in order. A UserException yields its own error. A RemoteException with the
     * no-network code yields NO_NET, and one with the request-error code yields TIME_OUT. Any
     * other RemoteException becomes a UserErrorImpl with its code, and with its message or ERROR's
     * message if that is empty. Anything else becomes ERROR.
     */
    private static UserError toUserError(Exception e) {
        if(e instanceof  UserException) {
           return  ((UserException) e).getError();
        }
        if(e instanceof RemoteException) {
            RemoteException remoteException= (RemoteException) e;
            if(remoteException.getErrorCode().equals(RemoteException.RemoteErrorCode.REQUEST_NO_NET.getCode())) {
                return UserErrorCode.NO_NET;
            }
            if(remoteException.getErrorCode().equals(RemoteException.RemoteErrorCode.REQUEST_ERROR.getCode())) {
                return UserErrorCode.TIME_OUT;
            }
            UserErrorImpl error = new UserErrorImpl();
            error.setCode(remoteException.getErrorCode());
            error.setMsg(TextUtils.isEmpty(remoteException.getErrorMsg()) ? UserErrorCode.ERROR.getMsg() : remoteException.getErrorMsg());
            return error;
        }
        return UserErrorCode.ERROR;
    }
}
