package com.drabera.sdk.biz.util.dialog;

/** What a confirm dialog does when confirmed. */
public interface IOnExecuteListener {
    void execute();
}
