/*
 * Keeps one light app as a row of the MoudleItemDbBean table through xUtils' Table and Column
 * annotations. Paired fields hold the version in use and the version the server offers: version,
 * downloadUrl, startPath and updateType against their new* twins. AppMarketGetDetailRequest fills
 * the offered side and the descriptive fields, and copyNewValue moves those onto a stored row
 * while the in-use side and the row's place in its list stay. equals, built from the int and
 * boolean columns plus the texts array, tells a caller whether a row changed, and hashCode rests
 * on the key id alone.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.Arrays;

/**
 * The stored row of a light app. Fields named new* describe the version offered by the server, the
 * others the version in use. type: TYPE_ONLINE opens without a package, TYPE_PACKAGE is a package to
 * download, TYPE_BUILT_IN is one of the app's own entries. moudletype is the list the app is in.
 */
@Table(name = "MoudleItemDbBean")
public class MoudleItemDbBean extends EntityBase {

    /**
     * AppMarketGetDetailRequest sets TYPE_ONLINE when the server's VersionType is "2" and
     * TYPE_PACKAGE for any other VersionType. A row that never had a type set keeps 0, which
     * matches none of these three constants.
     */
    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_PACKAGE = 2;
    public static final int TYPE_BUILT_IN = 3;

    /**
     * The key column is named "account" in the table although the field is id, so queries or
     * deletes written against column names must use "account". As the id column it allows at most
     * one row per app id.
     */
    @Column(name = "account", isId = true)
    private String id;
    @Column(name = "name")
    private String name;
    @Column(name = "iconUrl")
    private String iconUrl;
    @Column(name = "des")
    private String des;
    @Column(name = "type")
    private int type;
    @Column(name = "appType")
    private String appType;
    @Column(name = "appSource")
    private String appSource;
    @Column(name = "version")
    private String version;
    @Column(name = "newVersion")
    private String newVersion;
    @Column(name = "downloadUrl")
    private String downloadUrl;
    @Column(name = "newDownloadUrl")
    private String newDownloadUrl;
    @Column(name = "startPath")
    private String startPath;
    @Column(name = "newStartPath")
    private String newStartPath;
    @Column(name = "updateType")
    private String updateType;
    @Column(name = "newUpdateType")
    private String newUpdateType;
    /**
     * The list the app belongs to; copyNewValue does not touch it, so an app stays in its list
     * when a server version is taken.
     */
    @Column(name = "moudletype")
    private int moudletype;
    /**
     * Set to 1 when the server marks the app with IsFixed "true" and 0 otherwise. Unlike the list
     * fields it is overwritten by copyNewValue, so each server pass can change it.
     */
    @Column(name = "deletetype")
    private int deletetype;
    /**
     * addtype and position are local list state: copyNewValue leaves both alone, yet equals
     * compares them, so moving an app without any other change still makes its row count as
     * changed.
     */
    @Column(name = "addtype")
    private int addtype;
    @Column(name = "position")
    private int position;
    @Column(name = "kindID")
    private String kindID;
    @Column(name = "kindName")
    private String kindName;
    @Column(name = "kindSort")
    private String kindSort;
    @Column(name = "isKindShow")
    private String isKindShow;
    @Column(name = "isSpread")
    private String isSpread;
    @Column(name = "hasNewVersion")
    private boolean hasNewVersion;
    /**
     * Stored in the column "isShowNew", not "showNew". NetWorkMoudleItemBean sets it to
     * unReadCount > 0, so a count of 3 gives true and a count of 0 gives false.
     */
    @Column(name = "isShowNew")
    private boolean showNew;
    /**
     * Kept through copyNewValue, so a server refresh leaves the badge count as it was. equals
     * compares it, so a new count alone is enough to make the row differ.
     */
    @Column(name = "unReadCount")
    private int unReadCount;
    @Column(name = "externalAppId")
    private String externalAppId;
    @Column(name = "androidId")
    private String androidId;
    @Column(name = "androidStartScheme")
    private String androidStartScheme;
    @Column(name = "androidJumpUrl")
    private String androidJumpUrl;
    @Column(name = "androidWakeupUrl")
    private String androidWakeupUrl;
    @Column(name = "iOSAppId")
    private String iOSAppId;
    @Column(name = "iOSStartScheme")
    private String iOSStartScheme;
    @Column(name = "iOSJumpUrl")
    private String iOSJumpUrl;
    @Column(name = "iOSWakeupUrl")
    private String iOSWakeupUrl;
    /** Icon of a built-in entry; not stored. */
    private int iconResId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getNewDownloadUrl() {
        return newDownloadUrl;
    }

    public void setNewDownloadUrl(String newDownloadUrl) {
        this.newDownloadUrl = newDownloadUrl;
    }

    public String getStartPath() {
        return startPath;
    }

    public void setStartPath(String startPath) {
        this.startPath = startPath;
    }

    public String getNewStartPath() {
        return newStartPath;
    }

    public void setNewStartPath(String newStartPath) {
        this.newStartPath = newStartPath;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getNewUpdateType() {
        return newUpdateType;
    }

    public void setNewUpdateType(String newUpdateType) {
        this.newUpdateType = newUpdateType;
    }

    public int getMoudletype() {
        return moudletype;
    }

    public void setMoudletype(int moudletype) {
        this.moudletype = moudletype;
    }

    public int getDeletetype() {
        return deletetype;
    }

    public void setDeletetype(int deletetype) {
        this.deletetype = deletetype;
    }

    public int getAddtype() {
        return addtype;
    }

    public void setAddtype(int addtype) {
        this.addtype = addtype;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getKindID() {
        return kindID;
    }

    public void setKindID(String kindID) {
        this.kindID = kindID;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getKindSort() {
        return kindSort;
    }

    public void setKindSort(String kindSort) {
        this.kindSort = kindSort;
    }

    public String getIsKindShow() {
        return isKindShow;
    }

    public void setIsKindShow(String isKindShow) {
        this.isKindShow = isKindShow;
    }

    public String getIsSpread() {
        return isSpread;
    }

    public void setIsSpread(String isSpread) {
        this.isSpread = isSpread;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getExternalAppId() {
        return externalAppId;
    }

    public void setExternalAppId(String externalAppId) {
        this.externalAppId = externalAppId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidStartScheme() {
        return androidStartScheme;
    }

    public void setAndroidStartScheme(String androidStartScheme) {
        this.androidStartScheme = androidStartScheme;
    }

    public String getAndroidJumpUrl() {
        return androidJumpUrl;
    }

    public void setAndroidJumpUrl(String androidJumpUrl) {
        this.androidJumpUrl = androidJumpUrl;
    }

    public String getAndroidWakeupUrl() {
        return androidWakeupUrl;
    }

    public void setAndroidWakeupUrl(String androidWakeupUrl) {
        this.androidWakeupUrl = androidWakeupUrl;
    }

    public String getIOSAppId() {
        return iOSAppId;
    }

    public void setIOSAppId(String iOSAppId) {
        this.iOSAppId = iOSAppId;
    }

    public String getIOSStartScheme() {
        return iOSStartScheme;
    }

    public void setIOSStartScheme(String iOSStartScheme) {
        this.iOSStartScheme = iOSStartScheme;
    }

    public String getIOSJumpUrl() {
        return iOSJumpUrl;
    }

    public void setIOSJumpUrl(String iOSJumpUrl) {
        this.iOSJumpUrl = iOSJumpUrl;
    }

    public String getIOSWakeupUrl() {
        return iOSWakeupUrl;
    }

    public void setIOSWakeupUrl(String iOSWakeupUrl) {
        this.iOSWakeupUrl = iOSWakeupUrl;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /** Opens without a downloaded package (an online or outside app, or a built-in entry). */
    public boolean isNativeApp() {
        // Only TYPE_PACKAGE gives false: TYPE_ONLINE, TYPE_BUILT_IN and an unset type of 0 all
        // count as opening without a package. This is the first thing NetWorkMoudleItemBean.open
        // checks.
        return type != TYPE_PACKAGE;
    }

    /** Takes the version the server now offers; the version in use stays until it is applied. */
    public void copyNewValue(MoudleItemDbBean other) {
        // Copies every server-described field except id, version, downloadUrl, startPath,
        // updateType, moudletype, addtype, position, hasNewVersion, showNew, unReadCount and
        // iconResId. The row therefore keeps its key, the version it runs, its place in its list
        // and its badges. other must not be null, since its fields are read directly.
        name = other.name;
        iconUrl = other.iconUrl;
        des = other.des;
        // type is taken over as well, so an app whose VersionType the server changes switches
        // between opening online and needing a package right away, before any new version is
        // applied.
        type = other.type;
        appType = other.appType;
        appSource = other.appSource;
        newVersion = other.newVersion;
        newDownloadUrl = other.newDownloadUrl;
        newStartPath = other.newStartPath;
        newUpdateType = other.newUpdateType;
        deletetype = other.deletetype;
        kindID = other.kindID;
        kindName = other.kindName;
        kindSort = other.kindSort;
        isKindShow = other.isKindShow;
        isSpread = other.isSpread;
        externalAppId = other.externalAppId;
        androidId = other.androidId;
        androidStartScheme = other.androidStartScheme;
        androidJumpUrl = other.androidJumpUrl;
        androidWakeupUrl = other.androidWakeupUrl;
        iOSAppId = other.iOSAppId;
        iOSStartScheme = other.iOSStartScheme;
        iOSJumpUrl = other.iOSJumpUrl;
        iOSWakeupUrl = other.iOSWakeupUrl;
    }

    /**
     * Rows are equal when every stored column is, but the update flag, which checkNewVersion works out
     * again from the versions; MoudleManager skips writing an unchanged row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) gives false without a separate check.
        if (!(o instanceof MoudleItemDbBean)) return false;
        MoudleItemDbBean b = (MoudleItemDbBean) o;
        // The primitive columns are compared first, as they are cheap. The strings go through
        // Arrays.equals, which matches element by element and treats two nulls as equal: a row
        // with a null name equals another with a null name but not one with an empty name.
        // iconResId is not a column and is left out.
        return type == b.type && moudletype == b.moudletype && deletetype == b.deletetype && addtype == b.addtype
                && position == b.position && showNew == b.showNew
                && unReadCount == b.unReadCount
                && Arrays.equals(texts(), b.texts());
    }

    @Override
    public int hashCode() {
        // Only id feeds the hash. Rows that are equal share their id and so their hash, and every
        // row without an id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    private String[] texts() {
        // The array order is the comparison order and must be the same on both sides. A new String
        // column added to the class is ignored by equals until it is also listed here.
        return new String[]{id, name, iconUrl, des, appType, appSource, version, newVersion, downloadUrl,
                newDownloadUrl, startPath, newStartPath, updateType, newUpdateType, kindID, kindName, kindSort,
                isKindShow, isSpread, externalAppId, androidId, androidStartScheme, androidJumpUrl,
                androidWakeupUrl, iOSAppId, iOSStartScheme, iOSJumpUrl, iOSWakeupUrl};
    }
}
