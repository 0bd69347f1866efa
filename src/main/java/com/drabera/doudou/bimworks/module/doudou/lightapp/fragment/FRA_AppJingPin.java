/*
 * Supplies FRA_AppList's page request through getExcellentAppList for the current account. Start
 * is 1-based, so page 3 with size 20 sends "41".
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.fragment;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.AppMarketWebService;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

public class FRA_AppJingPin extends FRA_AppList {
    @Override
    public SoapBody createRequest(int page, int pagesize) {
        return AppMarketWebService.getExcellentAppList(context, AppManager.getInstance().getAccount(), "" + ((page - 1) * pagesize + 1), "" + (pagesize));
    }
}
