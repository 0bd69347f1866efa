/*
 * Describes one release: its version code and name, release notes, two download links and flags.
 * Most fields have getters only, so they are set only by whatever fills the object.
 * descriptionContent and forceUpdate also have setters, so a caller can change the text and the
 * force flag after loading.
 */
package com.drabera.doudou.bimworks.update;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * One release as the update server describes it (bimandroid_<code>.json); kept in the prefs.
 */
@NotProguard
public class Update {
    private int versionCode;
    private String versionName;
    /**
     * The notes as a list of lines; descriptionContent is a separate single string, and nothing
     * links the two.
     */
    private List<String> description;
    private String descriptionContent;
    /** The release's web page. */
    private String downloadUrl;
    /** The apk itself. */
    private String downloadRealUrl;
    private boolean forceUpdate;
    /** Cached without telling the user. */
    private boolean silent;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public List<String> getDescription() {
        return description;
    }

    public String getDescriptionContent() {
        return descriptionContent;
    }

    /**
     * The only text field with a setter, so it can be replaced without touching the notes list.
     */
    public void setDescriptionContent(String descriptionContent) {
        this.descriptionContent = descriptionContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadRealUrl() {
        return downloadRealUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * Lets a caller mark the release forced after loading, for example from the release list's own
     * flag.
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isSilent() {
        return silent;
    }
}
