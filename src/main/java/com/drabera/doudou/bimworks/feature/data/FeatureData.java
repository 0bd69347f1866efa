/*
 * Gson target holding the "grayModules" list, which stays null if the response omits that key.
 */
package com.drabera.doudou.bimworks.feature.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeatureData {

    @SerializedName("grayModules")
    List<FeatureModule> modules;

    public List<FeatureModule> getModules() {
        return modules;
    }
}
