/*
 * Contract for keeping a running record count and accumulated record text, with RECORD_NUM_KEY
 * naming where the count is stored.
 */
package com.drabera.mobile.android.frameworks.service.callback;

public interface RecordModuleTickCallback {

    /**
     * 请求条数的存储键
     */
    public static final String RECORD_NUM_KEY = "RECORD_NUM_KEY";

    void clearRecordNum();

    int getRecordNum();

    void addRecordNum(int recordNum);

    String getRecordContent();

    void clearRecordContent();

    void writeRecord(String content);

    /**
     * 释放记录流
     */
    void releaseRecordStream();

}
