/*
 * Stand-in for RxDownload3's Deleted status.
 */
package zlc.season.rxdownload3.core;

public class Deleted extends Status {
    public Deleted(Status status) {
        super(status.getDownloadSize(), status.getTotalSize());
    }
}
