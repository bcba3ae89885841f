package org.renvimex.editor.svgeditor.timemachine.save;

import java.util.HashMap;
import java.util.TreeSet;

import org.renvimex.editor.svgeditor.timemachine.TM_ValuesArray;

/**
 * One named effect as saved in the view's .eff file (a JSON list of these).
 * <ul>
 * <li>type: how the effect starts: 0 when the view named in startOn opens, 1 on a click on one of
 * the elements listed in vals (ids separated by ";"), 2 from a tag (vals: tag, tagMin and tagMax
 * give the range mapped onto the effect time).</li>
 * <li>duration and timeoffset in ms, repeatCount (0 = continuously), preserveStateOnFinish,
 * stopwhentagnotvalid.</li>
 * <li>per effect kind, the keyframes of each element id, and the frame times.</li>
 * </ul>
 */
public class TMSAVE_item {

    public String name = "";
    public Integer type = 0;
    public String vals = "";
    public String startOn = "__renvimex__mainview";
    public Integer duration = 10000;
    public Integer timeoffset = 0;
    public Integer repeatCount = 0;
    public Boolean preserveStateOnFinish = false;
    public Boolean stopwhentagnotvalid = false;
    public String tagMin = "";
    public String tagMax = "";
    public TreeSet<Integer> times = new TreeSet<Integer>();

    public HashMap<String, Integer> positionsInitTimes = new HashMap<String, Integer>();
    public HashMap<String, TM_ValuesArray> positions = new HashMap<String, TM_ValuesArray>();
    public HashMap<String, Integer> sizesInitTimes = new HashMap<String, Integer>();
    public HashMap<String, TM_ValuesArray> sizes = new HashMap<String, TM_ValuesArray>();
    public HashMap<String, Integer> fillsInitTimes = new HashMap<String, Integer>();
    public HashMap<String, TM_ValuesArray> fills = new HashMap<String, TM_ValuesArray>();
    public HashMap<String, Integer> strokesInitTimes = new HashMap<String, Integer>();
    public HashMap<String, TM_ValuesArray> strokes = new HashMap<String, TM_ValuesArray>();
    public HashMap<String, Integer> opacitiesInitTimes = new HashMap<String, Integer>();
    public HashMap<String, TM_ValuesArray> opacities = new HashMap<String, TM_ValuesArray>();
    public HashMap<String, Integer> visibilitiesInitTimes = new HashMap<String, Integer>();
    public HashMap<String, TM_ValuesArray> visibilites = new HashMap<String, TM_ValuesArray>();
    public HashMap<String, Integer> rotationsInitTimes = new HashMap<String, Integer>();
    public HashMap<String, TM_ValuesArray> rotations = new HashMap<String, TM_ValuesArray>();
}
