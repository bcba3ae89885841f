/*
 * Checks two case-insensitive maps for tag names. A second put under another spelling replaces the
 * value but keeps the key first stored. The linked map also keeps insertion order and removes an
 * entry by any spelling.
 */
package org.renvimex.datamodule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.tagdb.LinkedCaseInsensitiveMap;

/**
 * Tag names are one entry whatever their case; the first spelling is kept.
 */
public class CaseInsensitiveMapTest {

    @Test
    public void keysIgnoreCase() {
        CaseInsensitiveMap<Integer> m = new CaseInsensitiveMap<Integer>();
        m.put("Motor@PLC", 1);
        m.put("MOTOR@plc", 2);
        assertEquals(1, m.size());
        assertEquals(Integer.valueOf(2), m.get("motor@Plc"));
        // With a single entry, firstKey shows which spelling was stored: the first one, not the
        // later "MOTOR@plc".
        assertEquals("Motor@PLC", m.firstKey());
    }

    @Test
    public void linkedMapKeepsOrderAndIgnoresCase() {
        LinkedCaseInsensitiveMap<String> m = new LinkedCaseInsensitiveMap<String>();
        m.put("b", "1");
        m.put("A", "2");
        m.put("B", "3");
        // Putting "B" added no key and did not move "b", so the order stays b, then A.
        assertEquals(new ArrayList<String>(Arrays.asList("b", "A")), new ArrayList<String>(m.keySet()));
        assertEquals("3", m.get("B"));
        assertTrue(m.containsKey("a"));
        m.remove("a");
        assertFalse(m.containsKey("A"));
        assertEquals(1, m.size());
    }
}
