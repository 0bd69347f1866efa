/*
 * Keeps the latest map and web address beans and tells listeners once both are set. Each setter
 * runs checkAddress, so assigning either bean re-checks. Once both are non-null, one-shot
 * listeners from getAddressBean are called and dropped, while listeners from
 * addAddressChangeListener are called on every check. getAddressBean also checks at once, so a
 * caller that registers after both beans exist is answered straight away.
 */
package com.drabera.mobile.android.frameworks.service.statistic

/**
 * 地图地址与网络地址的管理，地址齐全时通知监听者
 */
object AddressManager {

        var mapAddressBean: DeviceMapAddressBean? = null
            set(value) {
                field = value
                checkAddress()
            }

        var webAddressBean: DeviceWebAddressBean? = null
            set(value) {
                field = value
                checkAddress()
            }

    /** 只通知一次的监听者 */
    private val tmplistenerList = ArrayList<OnAddressChangeListener>()

    private val listenerList = ArrayList<OnAddressChangeListener>()


    fun getAddressBean(listener: OnAddressChangeListener) {
        if (!tmplistenerList.contains(listener)) {
            tmplistenerList.add(listener)
        }
        checkAddress()
    }

    fun addAddressChangeListener(listener: OnAddressChangeListener) {
        if (!listenerList.contains(listener)) {
            listenerList.add(listener)
        }
    }

    fun removeAddressChangeListener(listener: OnAddressChangeListener){
        if (listenerList.contains(listener)) {
            listenerList.remove(listener)
        }
    }

    fun checkAddress() {
        if (isHasAddress()) {
            if (!tmplistenerList.isEmpty()) {
                // The list is copied and cleared before the callbacks run, so each one-shot
                // registration is called at most once.
                val tmpListeners = ArrayList(tmplistenerList)
                tmplistenerList.clear()
                for (listener in tmpListeners) {
                    listener.OnAddressSuccess(mapAddressBean!!, webAddressBean!!)
                }
            }

            if (!listenerList.isEmpty()) {
                // Looping over a copy lets a listener remove itself during its callback without a
                // concurrent modification error.
                for (listener in ArrayList(listenerList)) {
                    listener.OnAddressSuccess(mapAddressBean!!, webAddressBean!!)
                }
            }
        }
    }

    fun isHasAddress(): Boolean {
        return mapAddressBean != null && webAddressBean != null
    }

    fun isValidAddress(): Boolean {
        // This needs both beans and at least one valid flag. For example, validMap false and
        // validWeb true gives true.
        return isHasAddress() && (mapAddressBean?.validMap?:false || webAddressBean?.validWeb?:false)
    }

}
