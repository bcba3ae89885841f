package org.renvimex.datamodule;

import java.util.TreeMap;

/**
 * Map with text keys that ignores their case: "Tag@P" and "TAG@p" are one entry, which keeps
 * the key as it was first put.
 */
public class CaseInsensitiveMap<V> extends TreeMap<String, V> {

    public CaseInsensitiveMap() {
        // Keys are also sorted ignoring case. A null key throws NullPointerException.
        super(String.CASE_INSENSITIVE_ORDER);
    }
}
