/*
 * Stand-in for the class com.iflytek.cloud.thirdparty.T of iFlytek MSC (no registry serves the SDK). The app only
 * names it as a type argument (T.class).
 */
package com.iflytek.cloud.thirdparty;

public class T {
}
