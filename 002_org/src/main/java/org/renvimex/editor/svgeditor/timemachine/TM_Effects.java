/*
 * Every add* method stores one keyframe for one element and one effect kind. Before storing, it
 * takes any start time left pending by the matching addIddleTimeFor* call, so that start applies
 * to that single keyframe only. The frame set in times is separate from the keyframes: addTime
 * touches only times, while removeTime and moveTime change times and the keyframes at that time in
 * all seven kinds. init empties everything for a new recording. The getters hand out the live
 * keyframe maps.
 */
package org.renvimex.editor.svgeditor.timemachine;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * The effect being recorded in the time machine: for each effect kind, the keyframes of each
 * element id, and the frame times. The *InitTimes maps keep, per element, the last frame at which
 * the value did not change; the next keyframe of that element starts its change there.
 */
public class TM_Effects {

    /**
     * Passed to every TM_PositionArray this class creates.
     */
    private final TimeMachine tm;
    /**
     * A TreeSet keeps frame times sorted and without duplicates.
     */
    public TreeSet<Integer> times = new TreeSet<Integer>();

    /**
     * Filled by the addIddleTimeFor* methods and emptied entry by entry as add consumes them.
     */
    public HashMap<String, Integer> positionsInitTimes = new HashMap<String, Integer>();
    public HashMap<String, Integer> sizesInitTimes = new HashMap<String, Integer>();
    public HashMap<String, Integer> fillsInitTimes = new HashMap<String, Integer>();
    public HashMap<String, Integer> strokesInitTimes = new HashMap<String, Integer>();
    public HashMap<String, Integer> opacitiesInitTimes = new HashMap<String, Integer>();
    public HashMap<String, Integer> visibilitiesInitTimes = new HashMap<String, Integer>();
    public HashMap<String, Integer> rotationsInitTimes = new HashMap<String, Integer>();

    /**
     * Per effect kind, a map from element id to its keyframes by time.
     */
    private final HashMap<String, TM_PositionArray> positions = new HashMap<String, TM_PositionArray>();
    private final HashMap<String, TM_PositionArray> sizes = new HashMap<String, TM_PositionArray>();
    private final HashMap<String, TM_PositionArray> fills = new HashMap<String, TM_PositionArray>();
    private final HashMap<String, TM_PositionArray> strokes = new HashMap<String, TM_PositionArray>();
    private final HashMap<String, TM_PositionArray> opacities = new HashMap<String, TM_PositionArray>();
    private final HashMap<String, TM_PositionArray> visibilites = new HashMap<String, TM_PositionArray>();
    private final HashMap<String, TM_PositionArray> rotations = new HashMap<String, TM_PositionArray>();

    public TM_Effects(TimeMachine tm) {
        this.tm = tm;
    }

    /**
     * Lists all seven kinds so the time operations cannot skip one.
     */
    private List<HashMap<String, TM_PositionArray>> allArrays() {
        return Arrays.asList(positions, sizes, fills, strokes, opacities, visibilites, rotations);
    }

    private List<HashMap<String, Integer>> allInitTimes() {
        return Arrays.asList(positionsInitTimes, sizesInitTimes, fillsInitTimes, strokesInitTimes, opacitiesInitTimes, visibilitiesInitTimes, rotationsInitTimes);
    }

    /**
     * Clears frame times, keyframes and pending start times together, so nothing pending carries
     * into a new recording.
     */
    public void init() {
        times.clear();
        for (HashMap<String, TM_PositionArray> m : allArrays()) m.clear();
        for (HashMap<String, Integer> m : allInitTimes()) m.clear();
    }

    public void addTime(Integer time) {
        times.add(time);
    }

    /**
     * Removes a frame time together with the keyframes recorded at it.
     */
    public void removeTime(Integer time) {
        // The element entries stay in their maps even after losing the keyframe at this time.
        times.remove(time);
        for (HashMap<String, TM_PositionArray> m : allArrays()) {
            for (TM_PositionArray a : m.values()) a.remove(time);
        }
    }

    /**
     * Moves a frame time, with the keyframes recorded at it, to another time.
     */
    public void moveTime(Integer time, Integer newTime) {
        // An unknown time changes nothing; newTime is then not added either. For example, moving
        // 500 to 800 turns times {0, 500, 1000} into {0, 800, 1000}.
        if (!times.remove(time)) return;
        times.add(newTime);
        for (HashMap<String, TM_PositionArray> m : allArrays()) {
            for (TM_PositionArray a : m.values()) {
                TM_XY v = a.remove(time);
                // Only elements that had a keyframe at the old time get one at the new time.
                if (v != null) a.put(newTime, v);
            }
        }
    }

    private void add(HashMap<String, TM_PositionArray> map, HashMap<String, Integer> initTimes, String id, Integer time, TM_XY xy) {
        // remove, rather than get, makes the pending start apply only to this keyframe. For
        // example, addIddleTimeForFill("r1", 200) then addFill("r1", 600, ...) gives that keyframe
        // timeFrom 200, while a later addFill("r1", 900, ...) does not set timeFrom.
        Integer from = initTimes.remove(id);
        if (from != null) xy.timeFrom = from;
        TM_PositionArray a = map.get(id);
        // The keyframe array of an element is created on its first keyframe of this kind.
        if (a == null) {
            a = new TM_PositionArray(tm);
            map.put(id, a);
        }
        a.put(time, xy);
    }

    /**
     * Position and size use x and y; fill, stroke, opacity and visibility keep their single value
     * in x; rotation keeps its centre in x and y and its angle in val.
     */
    private static TM_XY xy(String x, String y, String val) {
        TM_XY r = new TM_XY();
        r.x = x;
        r.y = y;
        r.val = val;
        return r;
    }

    public void addPosition(String id, Integer time, String x, String y) {
        add(positions, positionsInitTimes, id, time, xy(x, y, null));
    }

    public void addSize(String id, Integer time, String x, String y) {
        add(sizes, sizesInitTimes, id, time, xy(x, y, null));
    }

    public void addFill(String id, Integer time, String value) {
        add(fills, fillsInitTimes, id, time, xy(value, null, null));
    }

    public void addStroke(String id, Integer time, String value) {
        add(strokes, strokesInitTimes, id, time, xy(value, null, null));
    }

    public void addOpacity(String id, Integer time, String value) {
        add(opacities, opacitiesInitTimes, id, time, xy(value, null, null));
    }

    public void addVisibility(String id, Integer time, String value) {
        add(visibilites, visibilitiesInitTimes, id, time, xy(value, null, null));
    }

    public void addRotation(String id, Integer time, String centerX, String centerY, String angle) {
        add(rotations, rotationsInitTimes, id, time, xy(centerX, centerY, angle));
    }

    /**
     * A second call before the next position keyframe replaces the earlier pending time; the other
     * addIddleTimeFor* methods behave the same for their own kinds.
     */
    public void addIddleTimeForPosition(String id, Integer time) {
        positionsInitTimes.put(id, time);
    }

    public void addIddleTimeForSizes(String id, Integer time) {
        sizesInitTimes.put(id, time);
    }

    public void addIddleTimeForFill(String id, Integer time) {
        fillsInitTimes.put(id, time);
    }

    public void addIddleTimeForStroke(String id, Integer time) {
        strokesInitTimes.put(id, time);
    }

    public void addIddleTimeForOpacity(String id, Integer time) {
        opacitiesInitTimes.put(id, time);
    }

    public void addIddleTimeForVisibility(String id, Integer time) {
        visibilitiesInitTimes.put(id, time);
    }

    public void addIddleTimeForRotation(String id, Integer time) {
        rotationsInitTimes.put(id, time);
    }

    /**
     * These getters return the maps themselves, not copies, so changes made through them change
     * the recording.
     */
    public HashMap<String, TM_PositionArray> getPositions() {
        return positions;
    }

    public HashMap<String, TM_PositionArray> getSizes() {
        return sizes;
    }

    public HashMap<String, TM_PositionArray> getFills() {
        return fills;
    }

    public HashMap<String, TM_PositionArray> getStrokes() {
        return strokes;
    }

    public HashMap<String, TM_PositionArray> getOpacities() {
        return opacities;
    }

    public HashMap<String, TM_PositionArray> getVisibilites() {
        return visibilites;
    }

    public HashMap<String, TM_PositionArray> getRotations() {
        return rotations;
    }
}
