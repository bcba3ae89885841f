package org.renvimex.editor.svgeditor.timemachine;

import java.util.Map;
import java.util.TreeMap;

/**
 * Keyframes of one element for one effect kind, as the time machine edits them.
 */
public class TM_PositionArray {

    private final TimeMachine tm;
    /**
     * Keyframes are kept in insertion order, not time order.
     */
    private TM_ValuesArray myvals = new TM_ValuesArray();

    public TM_PositionArray(TimeMachine tm) {
        this.tm = tm;
    }

    public TM_ValuesArray getMyvals() {
        return myvals;
    }

    public void put(Integer time, TM_XY value) {
        // Replacing the value at an existing time keeps that time's original place in the order.
        myvals.vals.put(time, value);
    }

    public TM_XY remove(Integer time) {
        return myvals.vals.remove(time);
    }

    public TreeMap<Integer, TM_XY> returnSortedValues() {
        // The sorted copy holds the same TM_XY objects, not copies of them.
        return new TreeMap<Integer, TM_XY>(myvals.vals);
    }

    /**
     * A copy of the keyframes ordered by time, as they are saved.
     */
    public TM_ValuesArray getSortedMyvals() {
        TM_ValuesArray sorted = new TM_ValuesArray();
        // The copy is filled in time order, so its LinkedHashMap iterates by time.
        for (Map.Entry<Integer, TM_XY> e : returnSortedValues().entrySet()) {
            sorted.vals.put(e.getKey(), e.getValue());
        }
        return sorted;
    }
}
