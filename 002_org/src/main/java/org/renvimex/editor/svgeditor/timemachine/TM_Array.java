package org.renvimex.editor.svgeditor.timemachine;

import java.util.ArrayList;

/**
 * The recorded states of one element, in the order they were recorded.
 */
public class TM_Array {

    /**
     * The states stay in recording order; index 0 is the first one recorded.
     */
    public ArrayList<TM_item> objects = new ArrayList<TM_item>();
}
