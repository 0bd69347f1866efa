/*
 * Stand-in for RxDownload3's Failed status: the download stopped on an error.
 */
package zlc.season.rxdownload3.core;

public class Failed extends Status {
    private final Throwable throwable;

    public Failed(Status status, Throwable throwable) {
        super(status.getDownloadSize(), status.getTotalSize());
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
