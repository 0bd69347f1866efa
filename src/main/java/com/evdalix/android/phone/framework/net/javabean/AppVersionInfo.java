/*
 * Serializable holder for current-version and update details of the app, where every string starts
 * empty and only setters are offered.
 */
package com.evdalix.android.phone.framework.net.javabean;

import java.io.Serializable;

public class AppVersionInfo
        implements Serializable
{
    /**
     * A fixed serialVersionUID lets Java serialization read instances written by other builds of
     * this class, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Fields are package-private and keep their mixed-case names. Each stays an empty string until
     * its setter runs, so a null appears only if a setter is passed one.
     */
    String IsNewVersion = "";
    String updateLevelID = "";
    String VerChangeInfo = "";
    String CurrentAppVersion = "";
    String CurrentDownloadURL = "";
    String CurrentReleaseTime = "";
    String updateAppVer = "";
    String updateDownloadURL = "";
    String UpdateVerChangeInfo = "";
    String UpdateAppVerInfo = "";
    String UpdateReleaseTime = "";

    public void setUpdateLevelID(String updateLevelID) {
        this.updateLevelID = updateLevelID;
    }

    public void setVerChangeInfo(String VerChangeInfo) {
        this.VerChangeInfo = VerChangeInfo;
    }

    public void setCurrentAppVersion(String CurrentAppVersion) {
        this.CurrentAppVersion = CurrentAppVersion;
    }

    public void setCurrentDownloadURL(String CurrentDownloadURL) {
        this.CurrentDownloadURL = CurrentDownloadURL;
    }

    public void setCurrentReleaseTime(String CurrentReleaseTime) {
        this.CurrentReleaseTime = CurrentReleaseTime;
    }

    public void setUpdateAppVer(String updateAppVer) {
        this.updateAppVer = updateAppVer;
    }

    public void setUpdateDownloadURL(String updateDownloadURL) {
        this.updateDownloadURL = updateDownloadURL;
    }

    public void setUpdateReleaseTime(String UpdateReleaseTime) {
        this.UpdateReleaseTime = UpdateReleaseTime;
    }

    /**
     * The parameter name differs in case from the field it sets, IsNewVersion.
     */
    public void setIsNewVersion(String isNewVersion) {
        this.IsNewVersion = isNewVersion;
    }

    public void setUpdateAppVerInfo(String UpdateAppVerInfo) {
        this.UpdateAppVerInfo = UpdateAppVerInfo;
    }

    public void setUpdateVerChangeInfo(String UpdateVerChangeInfo) {
        this.UpdateVerChangeInfo = UpdateVerChangeInfo;
    }
}
