/*
 * Records analytics events as one JSON line each in an append-only file under the app's external
 * "Record" directory, and keeps a running count of them in shared preferences. When uploading is
 * enabled and the count reaches a threshold, or a flush is forced, a background thread reads every
 * line, clears the file and counter, groups the events by their shared session fields and sends
 * them as one XML string through GKRequest. If the reply is empty, carries a non-zero ErrorCode or
 * arrives through the status-code callback, the batch is written back. initContext must run before
 * inserts so the file path and context are set, and file access is guarded by synchronizing on the
 * manager instance.
 */
package com.drabera.mobile.android.frameworks.service.statistic

import android.content.Context
import android.text.TextUtils
import com.evdalix.android.ekingutils.FileUtil
import com.evdalix.httplibrary.callback.OnResultCallback
import com.evdalix.httplibrary.util.FrameworkNetAppInfo
import com.evdalix.httplibrary.util.FrameworkNetUtil
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension
import com.google.gson.Gson
import com.drabera.mobile.android.frameworks.service.GKRequest
import com.drabera.mobile.android.frameworks.service.bean.StatisticBean
import com.drabera.mobile.android.frameworks.service.listener.StatisticInsertListener
import com.drabera.mobile.android.frameworks.service.util.SharedPreferencesUtil
import com.drabera.mobile.android.frameworks.service.util.VarType
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

/**
 *  用于数据统计,为了后续一系列数据和用户操作 本SDK提供了相关的方法 开发者需要根据自己的业务 自行在不同的操作位置 进行相关的数据埋入操作
 */

open class StatisticManager {
  /**
   * Turns each bean into a single JSON line on write and parses those lines back when reading.
   */
  private val mGson = Gson()
  protected var mContext:Context? = null
  protected var mListeners:MutableList<StatisticInsertListener>  = mutableListOf()
  /**
   * Stays empty until initContext builds the path.
   */
  private var recordFileName = ""
  /**
   * Opened lazily in append mode; destory sets it to null so the next insert reopens it.
   */
  private var mWriter: BufferedWriter? = null

  companion object {
    //定义所有的事件
    const val  EVENT_PAGEIN  =  "页面进入"
    const val  EVENT_PAGEOUT  =  "页面退出"
    const val  EVENT_LOGIN  =  "登录"
    const val  EVENT_LOGOUT  =  "退出登录"

    //原生和轻应用埋点类型
    const val EVENT_TYPE_NATIVE = "1"
    const val EVENT_TYPE_LIGHTAPP = "2"

    /**
     * Preference key, in the "PRE_APP_GKCONFIG" store, for the number of records written since the
     * last clear.
     */
    const val STATISTIC_NUM_KEY = "STATISTIC_NUM_KEY"

    //系统界面
    const val SYSTEM_PAGE_KEY = "systemPage"
  }

  /**默认False，只是记录*/
  var mIsCanUpdate = false


  /** 设置开始更新*/
  open fun setBeginUpdate(isCan: Boolean){
    // Enabling runs a threshold check right away, with the default minimum of 100 and no forced
    // upload.
    mIsCanUpdate = isCan
    if(mIsCanUpdate){
      flushUpdate(false)
    }
  }
  /** 外边申请的应用上下文
   * */
  open fun initContext(context: Context) {
    mContext = context
    // IOExceptions from creating the directory or file are swallowed here, so a failure only shows
    // later when the writer cannot open.
    recordFileName = FileUtil.getExternalDir(mContext, "Record").absolutePath + File.separator + "statisticFile.txt"
    try {
      FileUtil.createDirectorySafe(FileUtil.getExternalDir(mContext, "Record").absolutePath)
      FileUtil.createFile(this.recordFileName)
    } catch (e: IOException) { }
  }

  private fun initFileWriter() {
    try {
      FileUtil.createDirectorySafe(FileUtil.getExternalDir(mContext, "Record").absolutePath)
      FileUtil.createFile(recordFileName)
      // Append mode keeps existing records when the writer is reopened after destory.
      mWriter = BufferedWriter(FileWriter(recordFileName, true))
    } catch (e: IOException) {
    }
  }

  /**
   * 添加一条统计信息
   */
  fun insertStatisticBean(statisticBean: StatisticBean) {
    try {
      // Same lock as flushUpdateAsync, so a write cannot land between its read of the file and the
      // clear.
      synchronized(this) {
        if (this.mWriter == null) {
          initFileWriter()
        }
        if (this.mWriter != null) {
          val recordStr = this.mGson.toJson(statisticBean)
          this.mWriter!!.write(recordStr, 0, recordStr.length)
          this.mWriter!!.newLine()
          // Flushing after every line puts the record on disk even if the writer is never closed.
          this.mWriter!!.flush()
        }
        // 计数
        val ticker = SharedPreferencesUtil.getPerferences(mContext, "PRE_APP_GKCONFIG", STATISTIC_NUM_KEY, VarType.INTEGER) as Int
        // A stored value equal to VarType.INTEGER, or a negative one, counts as zero; for example,
        // a stored 5 becomes 6.
        val lastTicker = if ((ticker == VarType.INTEGER || ticker < 0)) 0 else ticker
        SharedPreferencesUtil.setPerferences(mContext, "PRE_APP_GKCONFIG", STATISTIC_NUM_KEY, lastTicker.plus(1))
      }
      // Runs outside the lock, so listeners and the threshold check do not hold it.
      onInsertStatisticBean(statisticBean)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 重新插入多条统计记录
   */
  private fun insertStatisticBeanList(statisticBeanList: List<StatisticBean>?) {
    try {
      synchronized(this) {
        if (this.mWriter == null) {
          initFileWriter()
        }
        if (this.mWriter != null) {
          // A null list writes nothing and leaves the counter unchanged.
          if (statisticBeanList != null) {
            for (statisticBean in statisticBeanList) {
              val recordStr = this.mGson.toJson(statisticBean)
              this.mWriter!!.write(recordStr, 0, recordStr.length)
              this.mWriter!!.newLine()
              this.mWriter!!.flush()
            }
          }
        }
        if (statisticBeanList != null) {
          val ticker = SharedPreferencesUtil.getPerferences(mContext, "PRE_APP_GKCONFIG", STATISTIC_NUM_KEY, VarType.INTEGER) as Int
          val lastTicker = if ((ticker == VarType.INTEGER || ticker < 0)) 0 else ticker
          // The counter grows by the list size; for example, 30 stored plus 12 re-inserted gives
          // 42.
          SharedPreferencesUtil.setPerferences(mContext, "PRE_APP_GKCONFIG", STATISTIC_NUM_KEY, lastTicker + statisticBeanList.size)
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 返回所有需要上传的统计信息
   */
  fun getStatisticBeanList(): List<StatisticBean>? {
    // Closes the writer first so buffered lines reach the file before reading; the next insert
    // reopens it.
    destory()
    val tRecordList: MutableList<StatisticBean> = ArrayList()
    val exists = FileUtil.fileExists(recordFileName)
    if (exists) {
      try {
        val `in` = BufferedReader(FileReader(recordFileName))
        var readLine = `in`.readLine()
        while (readLine != null) {
          try {
            if (!TextUtils.isEmpty(readLine)) {
              // A line that fails to parse is logged and skipped, and reading continues with the
              // next one.
              tRecordList.add(mGson.fromJson(readLine, StatisticBean::class.java))
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
          readLine = `in`.readLine()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    // Never null: the list is empty when the file is missing.
    return tRecordList
  }

  /**
   * 统计统计埋点信息的条目数。
   */
  fun getStatisticTicker(): Int {
    val ticker = SharedPreferencesUtil.getPerferences(mContext, "PRE_APP_GKCONFIG", STATISTIC_NUM_KEY, VarType.INTEGER) as Int
    // Same normalization as on insert: the VarType.INTEGER value or a negative count reads as 0.
    return if ((ticker == VarType.INTEGER || ticker < 0)) 0 else ticker
  }

  /**
   * 清理统计信息的记录文件。
   */
  fun clearStatistic() {
    destory()
    // Without initContext the name is empty and nothing is deleted, but the counter is still reset
    // to 0.
    if (!TextUtils.isEmpty(recordFileName)) {
      FileUtil.deleteFile(recordFileName)
    }
    SharedPreferencesUtil.setPerferences(mContext, "PRE_APP_GKCONFIG", STATISTIC_NUM_KEY, 0)
  }

  /**
   * 释放流
   */
  fun destory() {
    if (mWriter != null) {
      try {
        mWriter!!.flush()
        mWriter!!.close()
        mWriter = null
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
  }

  // 更新规则
  @JvmOverloads
  fun flushUpdate(isFlush: Boolean , min: Int = 100) {
    // 允许更新时，强制刷新或记录数达到阈值则异步上传
    if (mIsCanUpdate && (isFlush || getStatisticTicker() >= min)) {
      // Each qualifying call starts a new plain thread for the upload.
      Thread (Runnable { flushUpdateAsync() }).start()
    }
  }

  /**
   * 异步处理，上传日志+失败判定+清楚日志
   */
  fun flushUpdateAsync(){
    val sb = StringBuilder()
    var tmpStatisticBeanList: List<StatisticBean>? = null
    // 加同步锁
    synchronized(this@StatisticManager) {
      // Reading and clearing happen under one lock, so a concurrent insert lands either in this
      // batch or in the fresh file.
      tmpStatisticBeanList = getStatisticBeanList()
      if(tmpStatisticBeanList != null){
        //拼接XML格式
        var groupByAccountRecord = tmpStatisticBeanList!!.groupBy {
          // The fields are concatenated without a separator, and records sharing all six values
          // form one Record element.
          it.userAccount + it.deviceId + it.appId + it.appVersion + it.loginId+it.sessionId
        }

        for (subRecordList in groupByAccountRecord) {
          if (subRecordList.value.isNotEmpty()) {
            // 每一个Record推导
            sb.append("<Record>")
            // 用户账号
            val commonBean = subRecordList.value[0]
            // Positional destructuring takes StatisticBean's first six components in declaration
            // order, whatever the local names say; the first value is unused.
            val (Dev_ID, App_ID, App_ver, Account, Login_ID, Login_Record_ID) = commonBean

            sb.append("<Account>")

            sb.append(Account)

            sb.append("</Account>")
            sb.append("<DevID>")
            // The device id comes from FrameworkNetAppInfo for the current device, not from the
            // stored record.
            sb.append(FrameworkNetAppInfo.getInstance().getDeviceId(mContext))
            sb.append("</DevID>")

            sb.append("<AppID>")
            sb.append(App_ID)
            sb.append("</AppID>")

            sb.append("<Appver>")
            sb.append(App_ver)
            sb.append("</Appver>")

            sb.append("<LoginID>")
            sb.append(Login_ID)
            sb.append("</LoginID>")

            // 登陆session 更新
            sb.append("<LoginRecordID>")
            sb.append(Login_Record_ID)
            sb.append("</LoginRecordID>")

            sb.append("<List>")
            // parse one by one
            for (info in subRecordList.value) {
              // Each event in the group becomes one Info element, with values appended as they
              // are.
              sb.append("<Info>")

              sb.append("<BuryPointDate>")
              sb.append(info.timeTicker)
              sb.append("</BuryPointDate>")

              sb.append("<PageID>")
              sb.append(info.pageId)
              sb.append("</PageID>")

              sb.append("<BuryPointEvent>")
              sb.append(info.event)
              sb.append("</BuryPointEvent>")

              sb.append("<BuryPointParameter>")
              sb.append(info.params)
              sb.append("</BuryPointParameter>")

              sb.append("<FrontPageID>")
              sb.append(info.parentPageId)
              sb.append("</FrontPageID>")

              sb.append("<SeqNumber>")
              sb.append(info.orderTicker)
              sb.append("</SeqNumber>")

              sb.append("<BuryPointType>")
              sb.append(info.type)
              sb.append("</BuryPointType>")

              sb.append("<MicroAppID>")
              sb.append(info.lightAppId)
              sb.append("</MicroAppID>")

              sb.append("<MicroAppVer>")
              sb.append(info.lightAppVersion)
              sb.append("</MicroAppVer>")

              sb.append("</Info>")
            }
            sb.append("</List>")
            // 分组之后
            sb.append("</Record>")
          }
        }
      }
      // getStatisticBeanList never returns null, so this always runs, deleting the file and
      // zeroing the counter before the upload result is known.
      if(tmpStatisticBeanList != null){
        clearStatistic()
      }
    }

    // 提交XML 不显示
    if(sb.isNotEmpty()){
      // Sent outside the lock; the callbacks re-insert the captured list on failure.
      GKRequest.of("AddBuryPointRecordList").with("RecordList", sb.toString()).invoke(mContext, false, object : OnResultCallback {
        override fun resultCallback(result: String?) {
          //TODO 问题是不能判定是网络还是错误码返回错误，数据都应该重新插入。
          if(TextUtils.isEmpty(result) || ("0" != FrameworkNetUtil.extractXmlTag(result, "ErrorCode"))) {
            // A reply whose ErrorCode is "0" re-inserts nothing, so that batch stays deleted.
            insertStatisticBeanList(tmpStatisticBeanList)
          }
        }

        override fun resultCodeCallback(result: String?, resultCode: String?,errorMsg : String?) {
          //TODO：处理状态码
          insertStatisticBeanList(tmpStatisticBeanList)
        }
      })
    }
  }

// ///////////// base ////////////////
/**
 * 每次插入统计信息之后调用
 * @param statisticBean
 */
protected fun onInsertStatisticBean(statisticBean: StatisticBean) {
  // 通知监听器
  for (statisticListener in mListeners) {
    // Listeners are called in registration order on the inserting thread, and then the automatic
    // upload check runs with a threshold of 200 instead of the default 100.
    statisticListener.onInsert(statisticBean)
  }
  //只是自动上传，不主动触发
  flushUpdate(false, 200)
}


// ///////////// 监听 ////////////////
/**
 * 绑定监听器到当前管理器上
 * @param listener
 */
fun addListener(listener: StatisticInsertListener) {
  // Duplicates, judged by equals, are ignored, so each listener is notified once per insert.
  if (!mListeners.contains(listener)) {
    mListeners.add(listener)
  }
}

/**
 * 解绑定监听器到当前管理器上
 * @param listener
 */
fun removeListener(listener: StatisticInsertListener) {
  // Removing a listener that is not registered does nothing.
  if (mListeners.contains(listener)) {
    mListeners.remove(listener)
  }
}



}
