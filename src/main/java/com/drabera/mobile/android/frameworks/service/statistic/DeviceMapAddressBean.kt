package com.drabera.mobile.android.frameworks.service.statistic

/**
 * 地图地址信息
 */
data class DeviceMapAddressBean(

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
        /**定位是否有效*/
        val validMap : Boolean

)
