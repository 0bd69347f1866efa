/*
 * Presenter that loads the module list from WorkAppManager and passes it to the view. On success
 * the view gets the loaded list; on failure it gets the items the manager currently holds instead,
 * so either outcome ends in showApps.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.db.WorkAppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;

import java.util.List;

public class ACT_WorkAppPresenter implements ACT_WorkAppContract.Presenter {

    private Context context;
    private ACT_WorkAppContract.View view;

    public ACT_WorkAppPresenter(Context context, ACT_WorkAppContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadApps() {
        // Passes false as the request flag; each of the two callbacks forwards a list to the view.
        WorkAppManager.getInstance().requestAppList(context, false, new WorkAppManager.OnGetAppListener() {
            @Override
            public void onAppListLoaded(List<MoudleItemBean> apps) {
                view.showApps(apps);
            }

            @Override
            public void onAppListFailed() {
                // Falls back to the items WorkAppManager already holds, which showApps ignores if
                // they are empty.
                view.showApps(WorkAppManager.getInstance().getMoudleItems());
            }
        });
    }
}
