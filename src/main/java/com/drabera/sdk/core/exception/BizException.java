/*
 * Unchecked base exception for SDK business failures, carrying a flag that tells handlers whether
 * to alert after handling; DbException and RemoteException extend it.
 */
package com.drabera.sdk.core.exception;

public class BizException extends RuntimeException{

    /**
     * Stays true for every constructor until it is changed with setNeedNotify.
     */
    private boolean needNotify = true;

    public BizException() {
    }

    public BizException(String detailMessage) {
        super(detailMessage);
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }


    public boolean isNeedNotify() {
        return needNotify;
    }

    /**
     * 设置处理完后是否需要提醒
     * @param needNotify 是否需要提醒
     */
    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }
}
