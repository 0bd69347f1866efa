package com.drabera.doudou.bimworks.module.doudou.base;

import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.OpenLightAppHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;

/**
 * A screen that opens light apps (installing or updating them first).
 */
public abstract class ACT_OpenlightAppBase extends ACT_Base {

    /**
     * Opens the light app with the page parameters and the url parameters given.
     */
    protected void openLightAppModule(String moduleId, String operateParam, String urlParam) {
        WebAppUtil.openLightApp(this, moduleId, operateParam, urlParam, new OpenLightAppHelper.OnOpenAppListener() {
        });
    }
}
