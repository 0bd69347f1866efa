/*
 * Immutable statistics record describing device, app, user session, page and parent page, event
 * with its params, type and light-app details; every field is a nullable string defaulting to
 * empty.
 */
package com.drabera.mobile.android.frameworks.service.bean

data class StatisticBean constructor(
        val deviceId: String? = "",
        val appId: String? = "",
        val appVersion: String? = "",
        val userAccount: String? = "",
        val sessionId: String? = "",
        val loginId: String? = "",
        val timeTicker: String? = "",
        val orderTicker: String? = "",
        val pageId: String? = "",
        val parentPageId: String? = "",
        val event: String? = "",
        val params: String? = "",
        val type: String? = "",
        val lightAppId: String? = "",
        val lightAppVersion: String? = ""
)
