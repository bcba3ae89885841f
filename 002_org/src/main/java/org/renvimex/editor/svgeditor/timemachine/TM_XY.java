package org.renvimex.editor.svgeditor.timemachine;

/**
 * One keyframe value of an effect. Position and size use x and y; fill, stroke, opacity and
 * visibility use x; rotation uses x and y for the centre and val for the angle. timeFrom is the
 * last time before this keyframe at which the value did not change yet: the change towards this
 * keyframe starts there (0 = from the previous keyframe).
 */
public class TM_XY {

    public String x = null;
    public String y = null;
    public String val = null;
    /**
     * add() changes this only when an idle time is pending for the id; otherwise it stays 0.
     */
    public Integer timeFrom = 0;
}
