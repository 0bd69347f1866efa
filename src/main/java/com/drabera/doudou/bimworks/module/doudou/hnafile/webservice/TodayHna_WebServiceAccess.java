package com.drabera.doudou.bimworks.module.doudou.hnafile.webservice;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBodyUtil;

/**
 * The bodies of the "today" news service's routes.
 */
public class TodayHna_WebServiceAccess {

    /** A page (fileIndex from 0) of today's items of a catalogue type (flag), or those matching searchName. */
    public static SoapBody getTodayListBody(Context context, String stuffNo, String flag, String searchName, String fileIndex, String moduleCode) {
        return SoapBodyUtil.createPlainBody(context, "GetTodayList",
                new String[]{"StuffNo", "Flag", "SearchName", "PageIndex", "ModuleCode"},
                new String[]{stuffNo, flag, searchName, fileIndex, moduleCode});
    }

    public static SoapBody getTodayStructureBody(Context context, String stuffNo) {
        return SoapBodyUtil.createPlainBody(context, "GetTodayStructure", new String[]{"StuffNo"}, new String[]{stuffNo});
    }
}
