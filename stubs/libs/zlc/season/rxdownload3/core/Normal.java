/*
 * Stand-in for RxDownload3's Normal status.
 */
package zlc.season.rxdownload3.core;

public class Normal extends Status {
    public Normal(Status status) {
        super(status.getDownloadSize(), status.getTotalSize());
    }
}
