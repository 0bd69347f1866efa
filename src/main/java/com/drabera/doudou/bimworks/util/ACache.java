/*
 * Keeps a static map from key to cache instance, and an inner manager holding a cache directory,
 * running byte and file totals, and file timestamps that CacheStatsLoader fills.
 */
package com.drabera.doudou.bimworks.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ACache {
    private static Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

    private static class Utils {

    }

    /**
     * 文件缓存管理器
     */
    public class ACacheManager {
        protected File mCacheDir;
        AtomicLong cacheSize;
        AtomicInteger cacheCount;
        Map<File, Long> fileTimes;

        final long getFileSize(File f) {
            return f.length();
        }
    }
}
