/*
 * Pairs an arbitrary page object with its page id, type and light-app details for statistics.
 */
package com.drabera.mobile.android.frameworks.service.bean

data class StatisticPageId constructor(
        val page: Any? = null,
        val pageId: String? = "",
        val type: String? = "",
        val lightAppId: String? = "",
        val lightAppVersion: String? = ""
)
