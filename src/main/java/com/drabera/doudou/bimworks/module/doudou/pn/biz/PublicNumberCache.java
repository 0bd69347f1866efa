/*
 * Keeps two process-wide LRU caches keyed by public number id, one for single beans and one for
 * menu lists. Each cache is created lazily on first use and holds up to 50 entries.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz;

import android.support.v4.util.LruCache;

import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMenuBean;

import java.util.List;

public class PublicNumberCache<T> {

    private static PublicNumberCache<PublicNumberBean> beanInstance;
    private static PublicNumberCache<List<PublicNumberMenuBean>> menuInstance;
    private LruCache<String, T> cache;

    private PublicNumberCache() {
        // With LruCache's default size of one per entry, this caps the cache at 50 entries.
        cache = new LruCache<>(50);
    }

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    private static synchronized PublicNumberCache<PublicNumberBean> getBeanCache() {
        if (beanInstance == null) {
            beanInstance = new PublicNumberCache<>();
        }
        return beanInstance;
    }

    private static synchronized PublicNumberCache<List<PublicNumberMenuBean>> getMenuCache() {
        if (menuInstance == null) {
            menuInstance = new PublicNumberCache<>();
        }
        return menuInstance;
    }

    public static PublicNumberBean getBean(String id) {
        return getBeanCache().cache.get(id);
    }

    public static List<PublicNumberMenuBean> getMenuList(String id) {
        return getMenuCache().cache.get(id);
    }

    /**
     * A null bean removes the id instead of storing it, because LruCache rejects null values.
     */
    public static void putBean(String id, PublicNumberBean bean) {
        if (bean != null) {
            getBeanCache().cache.put(id, bean);
        } else {
            getBeanCache().cache.remove(id);
        }
    }

    /**
     * As with putBean, null removes the id's entry.
     */
    public static void putMenuList(String id, List<PublicNumberMenuBean> items) {
        if (items != null) {
            getMenuCache().cache.put(id, items);
        } else {
            getMenuCache().cache.remove(id);
        }
    }
}
