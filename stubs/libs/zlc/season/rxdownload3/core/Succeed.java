/*
 * Stand-in for RxDownload3's Succeed status.
 */
package zlc.season.rxdownload3.core;

public class Succeed extends Status {
    public Succeed(Status status) {
        super(status.getDownloadSize(), status.getTotalSize());
    }
}
