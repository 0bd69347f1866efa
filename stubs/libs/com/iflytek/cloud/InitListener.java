/*
 * Stand-in for iFlytek MSC's InitListener (no registry serves the SDK).
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
