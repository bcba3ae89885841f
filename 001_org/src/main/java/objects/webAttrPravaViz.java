/*
 * Groups element ids by visibility level, with one list for each level 0 to 9, and by access group
 * in groupID. All the lists start empty, and a groupID key has no list until one is put there.
 */
package objects;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * ID prvků podle úrovně viditelnosti 0 až 9 a podle skupiny
 */
public class webAttrPravaViz {
    /**
     * Each level is its own field, so choosing a list by a level number needs an explicit branch
     * over the ten fields.
     */
    public LinkedList<String> level0 = new LinkedList<>();
    public LinkedList<String> level1 = new LinkedList<>();
    public LinkedList<String> level2 = new LinkedList<>();
    public LinkedList<String> level3 = new LinkedList<>();
    public LinkedList<String> level4 = new LinkedList<>();
    public LinkedList<String> level5 = new LinkedList<>();
    public LinkedList<String> level6 = new LinkedList<>();
    public LinkedList<String> level7 = new LinkedList<>();
    public LinkedList<String> level8 = new LinkedList<>();
    public LinkedList<String> level9 = new LinkedList<>();
    /**
     * ID prvků podle skupiny přístupu
     */
    public HashMap<String, LinkedList<String>> groupID = new HashMap<>();
}
