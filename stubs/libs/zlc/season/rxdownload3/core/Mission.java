/*
 * Stand-in for RxDownload3's Mission: what to download (url) and where to put it (savePath/saveName).
 * Missions are equal when their tags (the url by default) are.
 */
package zlc.season.rxdownload3.core;

public class Mission {
    private final String url;
    private final String saveName;
    private final String savePath;
    private final String tag;

    public Mission(String url, String saveName, String savePath) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.tag = url;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Mission && tag.equals(((Mission) o).tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }
}
