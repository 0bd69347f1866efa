/*
 * Stand-in for RxDownload3's Suspend status.
 */
package zlc.season.rxdownload3.core;

public class Suspend extends Status {
    public Suspend(Status status) {
        super(status.getDownloadSize(), status.getTotalSize());
    }
}
