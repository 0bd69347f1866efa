package com.drabera.mobile.android.frameworks.service.statistic

/**
 * 网络地址信息
 */

data class DeviceWebAddressBean(

        /*国家*/
        val country : String? = "",
        /*地区*/
        val area: String? ="",
        /*省份(省/直辖市) */
        val province: String? = "",
        /*城市*/
        val city : String? = "",
         /*城市编码*/
        val cityCode :String? ="",
        /*ip地址*/
        val ip :String? ="",
        /*运营商*/
        val isp: String? ="",
        /*定位是否有效*/
        val validWeb : Boolean

)
