/*
 * Callback that receives both address beans once AddressManager holds both.
 */
package com.drabera.mobile.android.frameworks.service.statistic

/**
 * 地址成功监听
 */
interface OnAddressChangeListener {
    fun OnAddressSuccess(mapAddressBean: DeviceMapAddressBean, webAddressBean: DeviceWebAddressBean )
}
