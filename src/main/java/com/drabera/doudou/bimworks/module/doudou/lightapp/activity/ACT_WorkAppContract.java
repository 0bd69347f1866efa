/*
 * Pairs a view that shows a list of module items with a presenter whose loadApps produces that
 * list.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;

import java.util.List;

public interface ACT_WorkAppContract {

    interface View {
        void showApps(List<MoudleItemBean> apps);

    }

    interface Presenter {
        void loadApps();

    }

}
