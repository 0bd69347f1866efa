/*
 * Reuses FRA_AppList's loading and download handling, but requests pages through getRankAppList
 * with the same 1-based start index, and switches the adapter to numbered rows.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.AppMarketWebService;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

public class FRA_AppPaiHang extends FRA_AppList {
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The adapter is created inside super.initViews, so setNumbered can only run after that
        // call.
        super.initViews(view, savedInstanceState);
        if (adapter != null) {
            adapter.setNumbered(true);
        }
    }

    @Override
    public SoapBody createRequest(int page, int pagesize) {
        return AppMarketWebService.getRankAppList(getActivity(), AppManager.getInstance().getAccount(), "" + ((page - 1) * pagesize + 1), "" + pagesize);
    }
}
