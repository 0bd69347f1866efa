package com.drabera.doudou.bimworks.update;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * The update server's list of releases (versions_v3.json), newest first, and how many seconds to
 * wait before checking again.
 */
@NotProguard
public class Versions {
    private long refreshInternal;
    private List<Version> versions;

    public long getRefreshInternal() {
        return refreshInternal;
    }

    public List<Version> getVersions() {
        return versions;
    }

    @NotProguard
    public static class Version {
        private int versionCode;
        private boolean forceUpdate;
        /** Released only to the accounts (or e-mails) of the gray list. */
        private boolean gray;
        private List<String> grayList;

        public int getVersionCode() {
            return versionCode;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public boolean isGray() {
            return gray;
        }

        public List<String> getGrayList() {
            return grayList;
        }
    }
}
