// Stands in for the Android support library's ArrayMap (a SimpleArrayMap that is a Map) under its short name b_2.
package b.b.d.i;

import android.util.ArrayMap;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A Map backed by {@link android.util.ArrayMap}. The platform ArrayMap is final, so this class
 * hands on to one instead of extending it.
 */
public class b_2<K, V> extends AbstractMap<K, V> {
    private final ArrayMap<K, V> map = new ArrayMap<>();

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
