package de.greenrobot.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListMap<K, V> extends AbstractMultimap<K, V, List<V>>{
    private final boolean threadSafeLists;

    public ListMap() {
        // The default uses a HashMap backing, so key order is unspecified, and threadSafeLists is
        // false.
        this(new HashMap<K, List<V>>(), false);
    }

    public ListMap(Map<K, List<V>> map, boolean threadSafeLists) {
        super(map);
        this.threadSafeLists = threadSafeLists;
    }
    
}
