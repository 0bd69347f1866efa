/*
 * One login record with its location fields and network type.
 */
package com.drabera.mobile.android.frameworks.service.statistic

/**
 * LoginRecordStatistic fills only the ID and network type and leaves the location fields empty.
 */
data class RecordAddressBean(
        /**ID*/
        val reccordId :String? = "",
        /**国家*/
        val country : String? = "",
        /**省*/
        val province: String? ="",
        /**城市*/
        val city: String? = "",
        /**经度*/
        val longitude : String? = "",
        /**纬度*/
        val latitude :String? ="",
        /**网络*/
        val netWorkType :String? =""

)
