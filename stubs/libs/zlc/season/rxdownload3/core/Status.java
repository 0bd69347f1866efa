/*
 * Stand-in for RxDownload3's Status: the downloaded and total sizes of a mission, with its text forms;
 * the subclasses (Normal, Suspend, Waiting, Downloading, Succeed, Failed, Deleted) say what state it is in.
 */
package zlc.season.rxdownload3.core;

import java.text.NumberFormat;
import java.util.Locale;

public class Status {
    private final long downloadSize;
    private final long totalSize;

    public Status(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String formatDownloadSize() {
        return formatSize(downloadSize);
    }

    public String formatTotalSize() {
        return formatSize(totalSize);
    }

    /** "downloaded/total", e.g. "1.50 MB/3.00 MB". */
    public String formatString() {
        return formatDownloadSize() + "/" + formatTotalSize();
    }

    /** The share downloaded, e.g. "50.00%". */
    public String percent() {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(2);
        return format.format(totalSize == 0 ? 0.0 : downloadSize * 1.0 / totalSize);
    }

    private static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}
