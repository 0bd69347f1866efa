/*
 * Single-method callback that receives a StatisticBean through onInsert.
 */
package com.drabera.mobile.android.frameworks.service.listener;

import com.drabera.mobile.android.frameworks.service.bean.StatisticBean;

public interface StatisticInsertListener {
    public void onInsert(StatisticBean bean);
}
