/*
 * Turns a chart arc's animated position into a percentage of total and writes it, formatted by
 * pattern, to the fragment's doing label, with the remainder up to 100 in the finish label.
 */
package com.drabera.doudou.bimworks.module.workbench;

import com.drabera.doudou.bimworks.widget.chart.charts.SeriesItem;

class ProgressSeriesListener implements SeriesItem.SeriesItemListener {
    int total;
    String pattern;
    WorkbenchFragment fragment;


    @Override
    public void onSeriesItemAnimationProgress(float v, float currentPosition) {
        float processPercent = (((currentPosition / total)) * 100);
        fragment.mTvProgressDoing.setText(String.format(pattern, processPercent));
        fragment.mTvProgressFinish.setText(String.format(pattern, (100 - processPercent)));
    }

    @Override
    public void onSeriesItemDisplayProgress(float v) {

    }
}
