package com.drabera.doudou.bimworks.module.doudou.hnafile.webservice;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBodyUtil;

/**
 * The bodies of the notice service's routes.
 */
public class Notice_WebServiceAccess {

    /** A page (fileIndex from 0) of notices of a catalogue type (flag), or those matching searchName. */
    public static SoapBody getNoticeListBody(Context context, String stuffNo, String flag, String searchName, String fileIndex, String moduleCode) {
        return SoapBodyUtil.createPlainBody(context, "GetNoticeList",
                new String[]{"StuffNo", "Flag", "SearchName", "PageIndex", "ModuleCode"},
                new String[]{stuffNo, flag, searchName, fileIndex, moduleCode});
    }

    public static SoapBody getNoticeStructureBody(Context context, String stuffNo) {
        return SoapBodyUtil.createPlainBody(context, "GetNoticeStructure", new String[]{"StuffNo"}, new String[]{stuffNo});
    }
}
