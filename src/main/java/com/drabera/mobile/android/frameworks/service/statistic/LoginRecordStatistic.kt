/*
 * Queues login record IDs and uploads each one with the best location available. addRecordId
 * records the network type, queues the record and runs checkAndSubmit. That merges or holds the
 * lists according to AddressManager.isValidAddress, then sends each queued record through
 * GKNetWorkUtil and empties the queue. OnAddressSuccess moves records between the lists by the
 * same flags but sends nothing itself.
 */
package com.drabera.mobile.android.frameworks.service.statistic

import android.content.Context
import com.evdalix.httplibrary.util.FrameworkNetUtil
import com.drabera.mobile.android.frameworks.service.GKNetWorkUtil

/**
 * 登录记录统计。
 * 地图有效时使用地图地址，地图信息无效则使用网络地址，网络地址也无效时，
 * 暂存记录，等待下次提交。
 */
object LoginRecordStatistic : OnAddressChangeListener{
    /**
     * Records ready to send. The list is emptied after each upload.
     */
    private val recordIdList = ArrayList<RecordAddressBean>()

    /**
     * Records held while no valid address is known.
     */
    private val inValidRecordIdList = ArrayList<RecordAddressBean>()


    override fun OnAddressSuccess(mapAddressBean: DeviceMapAddressBean, webAddressBean: DeviceWebAddressBean) {
        if (!mapAddressBean.validMap && !webAddressBean.validWeb) {
            inValidRecordIdList.addAll(recordIdList)
            recordIdList.clear()
            return
        }
        recordIdList.addAll(inValidRecordIdList)
        inValidRecordIdList.clear()
    }

    fun addRecordId(context: Context,recordId: String) {
        val networkType = FrameworkNetUtil.getNetworkType(context)
        val bean = RecordAddressBean(
                recordId,"","","","","",networkType
        )
        recordIdList.add(bean)
        checkAndSubmit(context)
    }

    private fun checkAndSubmit(context: Context){
        // For example, if both beans are set with validMap false and validWeb true, held records
        // rejoin the queue and go out with the web address.
        if (AddressManager.isValidAddress()) {
            recordIdList.addAll(inValidRecordIdList)
            inValidRecordIdList.clear()
        } else {
            inValidRecordIdList.addAll(recordIdList)
            recordIdList.clear()
        }
        if (recordIdList.isEmpty()) return
        val mapAddressBean = AddressManager.mapAddressBean
        val webAddressBean = AddressManager.webAddressBean
        // Map data is checked first, so it wins when both sources are valid.
        if (mapAddressBean != null && mapAddressBean.validMap) {
            recordIdList.forEach {
                GKNetWorkUtil.with(context)
                        .UpdateLoginInfo(it.reccordId,
                                mapAddressBean.country,
                                mapAddressBean.province,
                                mapAddressBean.city,
                                mapAddressBean.longitude,
                                mapAddressBean.latitude,
                                it.netWorkType, null)
            }
            // Clearing after the loop stops the same records being sent again on the next call.
            recordIdList.clear()
        } else if (webAddressBean != null && webAddressBean.validWeb) {
            // 网络地址不含经纬度。

            recordIdList.forEach {
                GKNetWorkUtil.with(context)
                        .UpdateLoginInfo(it.reccordId,
                                webAddressBean.country,
                                webAddressBean.province,
                                webAddressBean.city,
                                "",
                                "",
                                it.netWorkType, null)
            }
            recordIdList.clear()
        }
    }

}
