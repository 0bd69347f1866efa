package de.greenrobot.common;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Base class for multimap.
 * A multimap is a {@link java.util.Map} which might map keys to multiples values.
 *
 * @param <K> Type of keys in the multimap.
 * @param <V> Type of single values of the collections in the multimap 
 * @param <C> Collection type (e.g. List<V>) for the values for each key 
 */
public abstract class AbstractMultimap<K, V, C extends Collection<V>> implements Map {
    /**
     * Every Map operation delegates to this backing map. Its values are whole collections C, not
     * single V values.
     */
    protected Map<K, C> map;
    
    public AbstractMultimap(Map<K, C> map) {
        super();
        this.map = map;
    }

    public void clear() {
        map.clear();
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    public Set<java.util.Map.Entry<K, C>> entrySet() {
        return map.entrySet();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object o) {
        // Equality and hash code are those of the backing map.
        return map.equals(o);
    }

    /**
     * Returns the key's whole collection, or null when the key has no mapping.
     */
    public C a(Object key) {
        return map.get(key);
    }
    
    public Object get(Object key) {
        return a(key);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public C a(K key, C value) {
        return map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public Object put(Object key, Object value) {
        // Unchecked casts: the caller must pass a K key and a C collection. Nothing is checked
        // here.
        return a((K) key, (C) value);
    }
    public void putAll(Map t) {
        map.putAll(t);
    }

    public C b(Object key) {
        return map.remove(key);
    }

    public Object remove(Object key) {
        return b(key);
    }

    public int size() {
        return map.size();
    }

    public Set<K> keySet() {
        return map.keySet();
    }

    public Collection<C> values() {
        return map.values();
    }

}
