package de.greenrobot.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListMap<K, V> extends AbstractMultimap<K, V, List<V>>{
    private final boolean b;

    public ListMap() {
        // The default uses a HashMap backing, so key order is unspecified, and keepOrder is false.
        this(new HashMap<K, List<V>>(), false);
    }

    public ListMap(Map<K, List<V>> map, boolean keepOrder) {
        super(map);
        this.b = keepOrder;
    }
    
}
