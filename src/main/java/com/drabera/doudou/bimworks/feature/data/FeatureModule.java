/*
 * Gson target for one feature entry: its name from "module" and a boxed release flag that stays
 * null when omitted.
 */
package com.drabera.doudou.bimworks.feature.data;

import com.google.gson.annotations.SerializedName;

public class FeatureModule {

    @SerializedName("module")
    private String moduleName;

    @SerializedName("release")
    private Boolean release;

    public String getModuleName() {
        return moduleName;
    }

    public Boolean getRelease() {
        return release;
    }
}
