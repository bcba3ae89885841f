package org.renvimex.datamodule.tagdb;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Map with text keys that ignores their case and keeps the order in which keys were put. A key
 * keeps the spelling it was first put with.
 */
public class LinkedCaseInsensitiveMap<V> extends LinkedHashMap<String, V> {

    private static final long serialVersionUID = 1L;

    /** lower-case key to the key as stored */
    private final HashMap<String, String> keys = new HashMap<String, String>();

    private static String low(Object key) {
        // Locale.ROOT keeps case folding independent of the default locale; in Turkish, for
        // example, "I" would not lower to "i".
        return key == null ? null : key.toString().toLowerCase(Locale.ROOT);
    }

    @Override
    public V put(String key, V value) {
        String stored = keys.get(low(key));
        if (stored == null) {
            keys.put(low(key), key);
            // The first spelling wins: put("Tag", 1) and then put("TAG", 2) leave the key "Tag"
            // with value 2.
            stored = key;
        }
        return super.put(stored, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> m) {
        for (Map.Entry<? extends String, ? extends V> e : m.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public boolean containsKey(Object key) {
        return keys.containsKey(low(key));
    }

    @Override
    public V get(Object key) {
        String stored = keys.get(low(key));
        return stored == null ? null : super.get(stored);
    }

    @Override
    public V remove(Object key) {
        // The index entry and the map entry are removed together, so containsKey and get agree
        // afterwards.
        String stored = keys.remove(low(key));
        return stored == null ? null : super.remove(stored);
    }

    @Override
    public void clear() {
        keys.clear();
        super.clear();
    }
}
