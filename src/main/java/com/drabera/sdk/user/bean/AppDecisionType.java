/*
 * Lists the four access outcomes an app decision can take; each constant's meaning is documented
 * on it.
 */
package com.drabera.sdk.user.bean;

public enum AppDecisionType {

    /**
     * 允许访问应用
     */
    PERMIT,
    /**
     * 禁止访问应用
     */
    DENY,
    /**
     * 进行二次认证
     */
    MFA,
    /**
     * 进行推送通知
     */
    NOTIFICATION
}
