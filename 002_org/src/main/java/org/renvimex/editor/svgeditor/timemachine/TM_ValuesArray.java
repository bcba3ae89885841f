package org.renvimex.editor.svgeditor.timemachine;

import java.util.LinkedHashMap;

/**
 * Keyframes of one element for one effect kind: time in ms -> value. This is the form saved in
 * the view's .eff file.
 */
public class TM_ValuesArray {

    /**
     * Iteration follows insertion order, so the saved order is the order keyframes were put in.
     * getSortedMyvals gives time order.
     */
    public LinkedHashMap<Integer, TM_XY> vals = new LinkedHashMap<Integer, TM_XY>();
}
