/*
 * Click handler set up by chaining setFragment and setStatistic, which both return the listener; a
 * click passes the stored statistic and the clicked view to the fragment's openSuperviseUrl, so
 * both must be set first.
 */
package com.drabera.doudou.bimworks.module.workbench;

import android.view.View;

import com.drabera.doudou.bimworks.module.workbench.data.SuperviseStatistic;

final class SuperviseClickListener implements View.OnClickListener {

    private WorkbenchFragment fragment;
    private SuperviseStatistic statistic;

    SuperviseClickListener setFragment(WorkbenchFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    SuperviseClickListener setStatistic(SuperviseStatistic statistic) {
        this.statistic = statistic;
        return this;
    }

    @Override
    public void onClick(View v) {
        fragment.openSuperviseUrl(statistic, v);
    }
}
