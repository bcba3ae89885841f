package org.renvimex.datamodule.objects;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

import org.netbeans.swing.outline.Outline;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.openide.windows.TopComponent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * One tag of the tag database as the property sheet and the parameter panels edit it. Every
 * change goes into the unit of the project's tag database, which is then written.
 *
 * The unit's path is a JSON list of strings: 0 the type parameter (a number, or the JSON of
 * paramsData, BoolData or the multiple choice map), 1 the write scale, 2 the limits (LimitsData),
 * 3 the highlighter list, 4 "save as" (0 value, 1 difference), 5 the colour of a difference.
 */
public class TagObj {

    /**
     * Positions in the path list. Every read and write goes through pathList, so the stored order
     * must stay as listed.
     */
    private static final int PARAM = 0;
    private static final int WRITE_SCALE = 1;
    private static final int LIMITS = 2;
    private static final int HIGHLIGHTER = 3;
    private static final int SAVE_AS = 4;
    private static final int DIFF_COLOR = 5;

    private Project project;
    private TreeTagUnit treeTagUnit;
    private Outline outline;

    public TagObj() {
    }

    /** Copy with its own copy of the unit. */
    public TagObj(TagObj o) {
        this.project = o.project;
        this.outline = o.outline;
        // Project and outline are shared. The unit is copied, so edits on the copy do not reach
        // this object's unit.
        this.treeTagUnit = o.treeTagUnit == null ? null : new TreeTagUnit(o.treeTagUnit);
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public TreeTagUnit getTreeTagUnit() {
        return treeTagUnit;
    }

    public void setTreeTagUnit(TreeTagUnit treeTagUnit) {
        this.treeTagUnit = treeTagUnit;
    }

    public Outline getOutline() {
        return outline;
    }

    public void setOutline(Outline outline) {
        this.outline = outline;
    }

    // ------------------------------------------------------------------ database

    private TagUnitNew dbUnit() {
        // Also null when the database has no unit for the tag.
        if (project == null || project.getData() == null || treeTagUnit == null) {
            return null;
        }
        return project.getData().db.getTagUnitForTag(treeTagUnit.getTag());
    }

    /** Copies the edited unit into the tag database and writes it. */
    private void save() {
        // The database is marked changed before it is written. The outline repaints even without a
        // database unit, so the edited values still show.
        TagUnitNew u = dbUnit();
        if (u != null) {
            u.copyParams(treeTagUnit);
            project.getData().db.setChanged();
            project.getData().writeTagDb();
        }
        if (outline != null) {
            outline.repaint();
        }
    }

    /**
     * Moves the database unit to a new alias and tag, keeping its parameters and references; false,
     * with the unit left as it is, when the new alias is blank or another tag's, or the unit cannot
     * be added under the new name.
     */
    private boolean rename(String newAlias, String newTag) {
        // Without a database unit nothing moves and true is returned, so the caller only updates
        // the edited unit. Keeping the same alias is allowed; only another unit's alias blocks.
        TagUnitNew u = dbUnit();
        if (u != null && (newAlias.isBlank() || !newAlias.equals(u.getAlias()) && project.getData().db.hasAlias(newAlias))) {
            return false;
        }
        // The old entry is removed first, so its alias and tag can be reused by the new one.
        if (u != null && project.getData().db.removeValue(u.getAlias(), u.getTag())) {
            if (!project.getData().db.addValue(newAlias, newTag, u.getDescription(), u.getUnit(), u.getFormat(), u.getEngunit(), u.getType(), u.getPath())) {
                // On failure the old entry is re-added and given u's parameters back. The database
                // ends as before and nothing is written.
                project.getData().db.addValue(u.getAlias(), u.getTag(), u.getDescription(), u.getUnit(), u.getFormat(), u.getEngunit(), u.getType(), u.getPath());
                project.getData().db.getTagUnitForTag(u.getTag()).copyParams(u);
                return false;
            }
            // addValue takes only the basic fields, so the parameters are copied from u
            // afterwards.
            TagUnitNew n = project.getData().db.getTagUnitForTag(newTag);
            n.copyParams(u);
            project.getData().writeTagDb();
        }
        return true;
    }

    private LinkedList<String> pathList() {
        LinkedList<String> list = null;
        try {
            Type type = new TypeToken<LinkedList<String>>() {
            }.getType();
            // Gson gives null for a null or empty path, and malformed JSON throws. Both end as an
            // empty list.
            list = new Gson().fromJson(treeTagUnit.getPath(), type);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return list == null ? new LinkedList<String>() : list;
    }

    private String pathItem(int i) {
        LinkedList<String> list = pathList();
        // Items past the end read as null, so a missing item behaves like an unset one.
        return i < list.size() ? list.get(i) : null;
    }

    private void setPathItem(int i, String value) {
        LinkedList<String> list = pathList();
        // Pads with "" so index i exists: setting SAVE_AS to 1 on ["3"] gives ["3","","","","1"].
        while (list.size() <= i) {
            list.add("");
        }
        list.set(i, value);
        // Every set reparses the path and writes the whole tag database via save().
        treeTagUnit.setPath(new Gson().toJson(list, LinkedList.class));
        save();
    }

    // ------------------------------------------------------------------ properties

    public String getAlias() {
        return treeTagUnit.getAlias();
    }

    /** A blank alias or another tag's is refused; a new one is announced to the tags window, which rebuilds its tree. */
    public void setAlias(String alias) {
        String old = treeTagUnit.getAlias();
        // An unchanged alias does nothing. A refused rename leaves the edited unit as it was.
        if (alias.equals(old) || !rename(alias, treeTagUnit.getTag())) {
            return;
        }
        treeTagUnit.setAlias(alias);
        TopComponent tc = (TopComponent) SwingUtilities.getAncestorOfClass(TopComponent.class, outline);
        if (tc != null) {
            // The event name carries the project, the new alias and the old alias, joined by
            // ">>#;#<<". Old true and new false always differ, so the event always fires. With no
            // outline there is no ancestor and no event.
            tc.firePropertyChange("TagsDatabaseTopComponentAlias" + ">>#;#<<" + project.getName() + ">>#;#<<" + alias + ">>#;#<<" + old, true, false);
        }
    }

    public String getTag() {
        return treeTagUnit.getTag();
    }

    public void setTag(String tag) {
        // The edited unit takes the tag even when it is unchanged. A refused rename leaves it as
        // it was.
        if (!tag.equals(treeTagUnit.getTag()) && !rename(treeTagUnit.getAlias(), tag)) {
            return;
        }
        treeTagUnit.setTag(tag);
    }

    public String getDescription() {
        return treeTagUnit.getDescription();
    }

    public void setDescription(String description) {
        treeTagUnit.setDescription(description);
        save();
    }

    public String getUnit() {
        return treeTagUnit.getUnit();
    }

    public void setUnit(String unit) {
        treeTagUnit.setUnit(unit);
        save();
    }

    public String getFormat() {
        return treeTagUnit.getFormat();
    }

    public void setFormat(String format) {
        treeTagUnit.setFormat(format);
        save();
    }

    /** The engineering unit as shown. */
    public String getEngunit() {
        return treeTagUnit.getEngunitType();
    }

    /** The engineering unit as stored ("#a#b#c" scale or "##equation"). */
    public String getEngunitText() {
        return treeTagUnit.getEngunit();
    }

    public void setEngunit(String engunit) {
        treeTagUnit.setEngunit(engunit);
        save();
    }

    /** The write scale as shown. */
    public String getWriteScaleText() {
        return treeTagUnit.getWriteScale();
    }

    /** The write scale as stored; "" when there is none. */
    public String getWriteScalePar() {
        String s = pathItem(WRITE_SCALE);
        return s == null ? "" : s;
    }

    /** Stores the write scale "#a#b#c" ("#1.0#1.0#0.0", no scaling, is stored as ""). */
    public void setWriteScalePar(String scale) {
        treeTagUnit.setWriteScale(scale);
        save();
    }

    /** The type as shown. */
    public String getType() {
        return treeTagUnit.getTypeStr();
    }

    public void setType(String type) {
        treeTagUnit.setTypeStr(type);
        save();
    }

    public void setType(int type) {
        treeTagUnit.setType(type);
        save();
    }

    /** 0 value, 1 text, 2 date, 3 boolean, 4 multiple choice, 5 value array. */
    public Integer getTypeNo() {
        return treeTagUnit.getType();
    }

    public String getPath() {
        return treeTagUnit.getPath();
    }

    public Integer getUsageCount() {
        return treeTagUnit.getUsageCount();
    }

    /** The type parameter as stored. */
    public String getParameter() {
        String s = pathItem(PARAM);
        return s == null ? "" : s;
    }

    // ------------------------------------------------------------------ type parameter

    /** Stores the type parameter: a text as it is, anything else as its JSON. */
    public void setParam(Object param) {
        // A String is stored as it is, so an integer parameter stays 3 rather than the JSON string
        // "\"3\"".
        setPathItem(PARAM, param instanceof String ? (String) param : new Gson().toJson(param));
    }

    public Integer getIntegerParam() {
        try {
            // A blank or non-integer parameter reads as 0.
            return Integer.valueOf(getParameter().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public ProjectData.paramsData getStringParam() {
        // Empty or malformed JSON gives a fresh default object, never null.
        ProjectData.paramsData p = fromJson(getParameter(), ProjectData.paramsData.class);
        return p == null ? new ProjectData.paramsData() : p;
    }

    public BoolData getBoolParam() {
        BoolData b = fromJson(getParameter(), BoolData.class);
        return b == null ? new BoolData() : b;
    }

    public LinkedHashMap<String, String> getMapParam() {
        LinkedHashMap<String, String> m = null;
        try {
            m = new Gson().fromJson(getParameter(), new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return m == null ? new LinkedHashMap<String, String>() : m;
    }

    /**
     * Any parse failure yields null, so callers can fall back to a default.
     */
    private static <T> T fromJson(String json, Class<T> c) {
        try {
            return new Gson().fromJson(json, c);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ limits, highlighter, save as

    public LimitsData getLimits() {
        LimitsData l = fromJson(pathItem(LIMITS), LimitsData.class);
        return l == null ? new LimitsData() : l;
    }

    public void saveLimits(LimitsData limits) {
        setPathItem(LIMITS, new Gson().toJson(limits, LimitsData.class));
    }

    public Boolean getLimitWarningLow() {
        return getLimits().warningLow;
    }

    public Boolean getLimitWarningHigh() {
        return getLimits().warningHigh;
    }

    public Boolean getLimitCriticalLow() {
        return getLimits().criticalLow;
    }

    public Boolean getLimitCriticalHigh() {
        return getLimits().criticalHigh;
    }

    /** Threshold of one limit, chosen by the property setter name, e.g. "limitCriticalHighValue". */
    public String getTag(String setter) {
        LimitsData l = getLimits();
        switch (setter) {
            case "limitCriticalHighValue":
                return l.criticalHighValue;
            case "limitWarningHighValue":
                return l.warningHighValue;
            case "limitWarningLowValue":
                return l.warningLowValue;
            case "limitCriticalLowValue":
                return l.criticalLowValue;
        }
        // An unknown setter name reads as "".
        return "";
    }

    /** Sets the threshold (a number or a tag) of the limit chosen by the setter name. */
    public void setTag(String value, String setter) {
        LimitsData l = getLimits();
        switch (setter) {
            case "limitCriticalHighValue":
                l.criticalHighValue = value;
                break;
            case "limitWarningHighValue":
                l.warningHighValue = value;
                break;
            case "limitWarningLowValue":
                l.warningLowValue = value;
                break;
            case "limitCriticalLowValue":
                l.criticalLowValue = value;
                break;
            // An unknown setter name changes and writes nothing.
            default:
                return;
        }
        saveLimits(l);
    }

    /** JSON list of the highlighter rows; null when the tag has none. */
    public String getHighLighter() {
        String s = pathItem(HIGHLIGHTER);
        return (s == null || s.isEmpty()) ? null : s;
    }

    public void setHighLighter(String json) {
        setPathItem(HIGHLIGHTER, json);
    }

    /** 0: the value is saved, 1: its difference. */
    public Integer getSaveAs() {
        try {
            // A missing item (null) or a non-number throws, and reads as 0.
            return Integer.valueOf(pathItem(SAVE_AS));
        } catch (Exception e) {
            return 0;
        }
    }

    public void setSaveAs(int saveAs) {
        setPathItem(SAVE_AS, Integer.toString(saveAs));
    }

    /** "#RRGGBB" of a difference; null when differences are not coloured. */
    public String getDiffColor() {
        String s = pathItem(DIFF_COLOR);
        return (s == null || s.isEmpty()) ? null : s;
    }

    public void setDiffColor(String color) {
        // Null is stored as "", which getDiffColor reads back as null.
        setPathItem(DIFF_COLOR, color == null ? "" : color);
    }

    // ------------------------------------------------------------------ limit alarms

    private static final String[] LEVELS = {"LL", "L", "H", "HH"};

    /**
     * Keeps one CAS alarm of the tag per limit whose alarm is on: with delete the alarms of the
     * limits are removed, otherwise they are (re)made from the limits. A low limit alarms below
     * its value, a high limit above it; a limit given by a tag uses that tag.
     */
    public void checkLimitsAlarms(Project project, String tag, String alias, LimitsData limits, boolean delete) {
        if (project == null || project.getData() == null || limits == null) {
            return;
        }
        // Index order matches LEVELS: 0 and 1 are the low limits, 2 and 3 the high ones. A limit
        // alarms only when both its switch and its alarm switch are on.
        boolean[] on = {
            limits.criticalLow && limits.criticalLowAlarm, limits.warningLow && limits.warningLowAlarm,
            limits.warningHigh && limits.warningHighAlarm, limits.criticalHigh && limits.criticalHighAlarm};
        String[] values = {limits.criticalLowValue, limits.warningLowValue, limits.warningHighValue, limits.criticalHighValue};
        boolean changed = false;
        for (int i = 0; i < LEVELS.length; i++) {
            // Together with the tag, this "alias level" message identifies a limit's alarm.
            String message = alias + " " + LEVELS[i];
            // Old alarms of this limit are always removed first. Remaking never duplicates, and
            // delete needs no separate pass.
            for (Iterator<ProjectData.alarmCAS> it = project.getData().alarmyCAS.alarms.iterator(); it.hasNext();) {
                ProjectData.alarmCAS a = it.next();
                if (tag.equals(a.tag) && message.equals(a.message)) {
                    it.remove();
                    changed = true;
                }
            }
            if (!delete && on[i]) {
                ProjectData.alarmCAS a = new ProjectData.alarmCAS();
                a.tag = tag;
                a.alias = alias;
                a.message = message;
                a.id = nextAlarmId(project);
                boolean low = i < 2;
                if (data.isNumber(values[i])) {
                    // -Double.MAX_VALUE is the lowest finite double; Double.MIN_VALUE would be a
                    // tiny positive number. A low limit of 10 gives min 10 with max open. A high
                    // limit of 90 gives max 90 with min open.
                    a.min = low ? Double.parseDouble(values[i].trim()) : -Double.MAX_VALUE;
                    a.max = low ? Double.MAX_VALUE : Double.parseDouble(values[i].trim());
                } else if (low) {
                    // A tag threshold goes into minTag or maxTag, and the other bound is left
                    // open.
                    a.minTag = values[i];
                    a.max = Double.MAX_VALUE;
                } else {
                    a.maxTag = values[i];
                    a.min = -Double.MAX_VALUE;
                }
                project.getData().alarmyCAS.alarms.add(a);
                changed = true;
            }
        }
        // The alarm file is written only when something was removed or added.
        if (changed) {
            project.getData().writeCASAlarms();
        }
    }

    /**
     * One above the highest id in use, or 1 for an empty list. Each new alarm is added before the
     * next id is taken, so ids 3 and 7 give 8, then 9.
     */
    private static int nextAlarmId(Project project) {
        int id = 0;
        for (ProjectData.alarmCAS a : project.getData().alarmyCAS.alarms) {
            id = Math.max(id, a.id);
        }
        return id + 1;
    }
}
