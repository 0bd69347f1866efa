/*
 * Stand-in for RxDownload3's Downloading status.
 */
package zlc.season.rxdownload3.core;

public class Downloading extends Status {
    public Downloading(Status status) {
        super(status.getDownloadSize(), status.getTotalSize());
    }
}
