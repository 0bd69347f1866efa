/*
 * Scans the manager's cache directory once, recording each file's last-modified time and
 * publishing the summed size and file count to its counters; an unlistable directory changes
 * nothing.
 */
package com.drabera.doudou.bimworks.util;

import java.io.File;

class CacheStatsLoader implements Runnable {
    ACache.ACacheManager manager;
    CacheStatsLoader() { }
    @Override
    public void run() {
        File[] files = manager.mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        int size = 0;
        int count = 0;
        for (File file : files) {
            size += manager.getFileSize(file);
            count += 1;
            manager.fileTimes.put(file, file.lastModified());
        }
        manager.cacheSize.set(size);
        manager.cacheCount.set(count);
    }

}
