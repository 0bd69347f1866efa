/*
 * Supplies FRA_AppList's page request through getKindListById, for the current account and
 * categoryId. categoryId is read on each request, so it stays null until setCategoryId is called.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.fragment;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.AppMarketWebService;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

public class FRA_AppFeiLei extends FRA_AppList {
    private String categoryId;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public SoapBody createRequest(int page, int pagesize) {
        // The start index is 1-based, so page 2 with pagesize 20 sends "21", and pagesize is sent
        // as the count.
        return AppMarketWebService.getKindListById(getActivity(), AppManager.getInstance()
                .getAccount(), categoryId, "" + ((page - 1) * pagesize + 1), "" + pagesize);
    }
}
