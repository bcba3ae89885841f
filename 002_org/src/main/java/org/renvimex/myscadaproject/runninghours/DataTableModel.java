/*
 * Presents the items of one running-hours group as an editable Swing table, with one extra blank
 * row at the bottom for entering a new item. Reads go through getValueAt. Edits go through
 * setValueAt, which changes the item, updates the linked CAS alarm records and the script variable
 * tags named "RunningHours_<group>.<item>.<suffix>", and then writes the running-hours data. A
 * group whose type is "time" switches the count and limit columns to formatted strings. The blank
 * row is held in datanewline and is added to the list once it is given a non-blank name.
 */
package org.renvimex.myscadaproject.runninghours;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent;
import org.renvimex.myscadaproject.script.ScriptVariableTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class DataTableModel extends AbstractTableModel {

    /**
     * Localised strings for the column headers, the Edit label, the alarm area and the script
     * variables window title.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/runninghours/Bundle");
    private Project project;
    private RunninghoursTopComponent tc;
    private ProjectData.Runninghours runninghours;
    /**
     * Item shown in the row after the last real item. Once it gets a name it is appended to the
     * list and replaced by a copy with an empty name, so the next blank row starts with the other
     * settings of the item just entered.
     */
    public ProjectData.RunninghoursItem datanewline = null;
    /**
     * Eleven headers. Index 0 is the row-number column and has an empty header. LIMIT, MSG and
     * CASALARM appear twice: columns 3-6 form the warning block and columns 7-10 the error block.
     */
    private String[] colName = {"",
        bundle.getString("NAME"),
        bundle.getString("COUNT"),
        bundle.getString("WARNING"),
        bundle.getString("LIMIT"),
        bundle.getString("MSG"),
        bundle.getString("CASALARM"),
        bundle.getString("ERROR"),
        bundle.getString("LIMIT"),
        bundle.getString("MSG"),
        bundle.getString("CASALARM")
    };

    /**
     * Column classes for counter groups, where the count and both limits are shown as raw
     * Integers. The index of each entry matches colName.
     */
    private Class[] types = new Class[]{
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.Integer.class,
        java.lang.Boolean.class,
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.Integer.class,
        java.lang.Boolean.class,
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.Integer.class
    };
    /**
     * Column classes for "time" groups: the count and both limits are Strings because getValueAt
     * returns them formatted by Utility.set2String.
     */
    private Class[] typesTime = new Class[]{
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.Boolean.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.Integer.class,
        java.lang.Boolean.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.Integer.class
    };

    /**
     * Stores the given objects as they are, so edits change the passed runninghours instance
     * directly. The first blank row starts as a default item.
     */
    public DataTableModel(Project project, ProjectData.Runninghours runninghours, RunninghoursTopComponent tc) {
        this.project = project;
        this.runninghours = runninghours;
        this.tc = tc;
        datanewline = new ProjectData.RunninghoursItem();
    }

    @Override
    public int getRowCount() {
        // There is always one row more than there are items, for the entry row; an empty list
        // still shows that single row.
        if (runninghours.items.isEmpty()) {
            return 1;
        } else {
            return runninghours.items.size() + 1;
        }
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        // Columns 1-4 and 7-8 are always editable. The warning message and alarm columns (5, 6)
        // follow the item's warning flag, and the error columns (9, 10) follow its error flag. On
        // the entry row only the message columns 5 and 9 are editable. Column 0 and any index past
        // 10 fall to default and are read-only.
        switch (columnIndex) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return true;
            case 5:
                // For a real item, an item with warning=false makes both column 5 and column 6
                // read-only.
                if (rowIndex < runninghours.items.size()) {
                    return runninghours.items.get(rowIndex).warning;
                }
                if (columnIndex == 6) {
                    return false;
                } else {
                    return true;
                }
            case 6:
                if (rowIndex < runninghours.items.size()) {
                    return runninghours.items.get(rowIndex).warning;
                }
                if (columnIndex == 6) {
                    return false;
                } else {
                    return true;
                }
            case 7:
                return true;
            case 8:
                return true;
            case 9:
                if (rowIndex < runninghours.items.size()) {
                    return runninghours.items.get(rowIndex).error;
                }
                if (columnIndex == 10) {
                    return false;
                } else {
                    return true;
                }
            case 10:
                if (rowIndex < runninghours.items.size()) {
                    return runninghours.items.get(rowIndex).error;
                }
                if (columnIndex == 10) {
                    return false;
                } else {
                    return true;
                }
            default:
                return false;
        }

    }

    @Override
    public String getColumnName(int column) {
        // Out-of-range indexes get an empty header instead of an ArrayIndexOutOfBoundsException.
        if (column < colName.length) {
            return colName[column];
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // The type is checked on every call, case-insensitively, so changing runninghours.type
        // changes the column classes the table reports from then on.
        if (columnIndex < colName.length) {
            if (runninghours.type.equalsIgnoreCase("time")) {
                return typesTime[columnIndex];
            } else {
                return types[columnIndex];
            }
        } else {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Any exception while reading the item, for example from set2String or a message-map
        // lookup, makes this return null, so the table shows an empty cell.
        try {
            ProjectData.RunninghoursItem ip;
            boolean isLastRow = false;

            // Rows past the list map to datanewline; isLastRow hides the Edit labels on that row.
            if (rowIndex < runninghours.items.size()) {
                ip = runninghours.items.get(rowIndex);
            } else {
                ip = datanewline;
                isLastRow = true;
            }

            switch (columnIndex) {
                case 0:
                    // Row numbers are 1-based: row index 0 shows 1, and the entry row shows
                    // items.size()+1.
                    return rowIndex + 1;
                case 1:
                    return ip.name;
                case 2:
                    // Time groups show the count formatted by Utility.set2String; counter groups
                    // show the Integer itself, which matches types and typesTime.
                    if (runninghours.type.equalsIgnoreCase("time")) {
                        return new Utility().set2String(ip.count, false);
                    } else {
                        return ip.count;
                    }
                case 3:
                    return ip.warning;
                case 4:
                    if (runninghours.type.equalsIgnoreCase("time")) {
                        return new Utility().set2String(ip.warningLimit, false);
                    } else {
                        return ip.warningLimit;
                    }
                case 5:
                    // When a language is selected, the text stored under getLanguageCode() is
                    // shown; a missing or empty translation falls back to the default warningMsg.
                    // For example, a language of "Czech (cs)" looks up key "cs".
                    if (tc.language != null && !tc.language.isEmpty()) {
                        String msg;
                        msg = ip.warningMsgLangs.get(getLanguageCode());
                        if (msg == null || msg.isEmpty()) {
                            return ip.warningMsg;
                        } else {
                            return msg;
                        }
                    } else {
                        return ip.warningMsg;
                    }
                case 6:
                    // The Edit label fills column 6 only for a real item whose warning is on; the
                    // entry row and disabled warnings stay empty.
                    if (ip.warning && !isLastRow) {
                        return bundle.getString("EDIT");
                    } else {
                        return "";
                    }
                case 7:
                    return ip.error;
                case 8:
                    if (runninghours.type.equalsIgnoreCase("time")) {
                        return new Utility().set2String(ip.errorLimit, false);
                    } else {
                        return ip.errorLimit;
                    }
                case 9:
                    if (tc.language != null && !tc.language.isEmpty()) {
                        String msg;
                        msg = ip.errorMsgLangs.get(getLanguageCode());
                        if (msg == null || msg.isEmpty()) {
                            return ip.errorMsg;
                        } else {
                            return msg;
                        }
                    } else {
                        return ip.errorMsg;
                    }
                case 10:
                    // Error counterpart of column 6: the label appears only for a real item whose
                    // error flag is on.
                    if (ip.error && !isLastRow) {
                        return bundle.getString("EDIT");
                    } else {
                        return "";
                    }
            }
        } catch (Exception ex) {
            return null;
        }

        return null;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // Read through getValueAt, so for time groups oldValue is the formatted string rather than
        // the stored Integer.
        Object oldValue = getValueAt(rowIndex, columnIndex);
        Boolean isLastRow = false;

        ProjectData.RunninghoursItem ip;
        // Resolves the row in the same way as getValueAt: indexes past the list address the
        // entry-row item.
        if (rowIndex < runninghours.items.size()) {
            ip = runninghours.items.get(rowIndex);
        } else {
            ip = datanewline;
            isLastRow = true;
        }

        if (oldValue != value) {
            switch (columnIndex) {
                case 1:
                    // changeName is called before ip.name is overwritten, so the old name is still
                    // available; spaces in it are replaced here because changeName converts only
                    // the new name. The entry row has no tags yet, and they are created when the
                    // row is committed below.
                    if (isLastRow == false) {
                        changeName(ip.name.replace(" ", "_"), (String) value, ip.count, ip.warningAlmID, ip.errorAlmID,
                                ip.warningLimit, ip.errorLimit, ip.warningMsg, ip.errorMsg);
                    }
                    ip.name = (String) value;
                    break;
                case 2:
                    // The count is parsed only for counter groups; in time groups an edit of
                    // column 2 leaves ip.count as it is. An Integer or a numeric String is
                    // accepted, so "12" becomes 12, while "abc" throws, the exception is swallowed
                    // and the old count is kept.
                    if (!runninghours.type.equalsIgnoreCase("time")) {
                        try {
                            if (value.getClass().equals(Integer.class)) {
                                ip.count = (Integer) value;
                            } else if (value.getClass().equals(String.class)) {
                                ip.count = Integer.valueOf((String) value);
                            }
                        } catch (Exception ex) {
                        }
                    }
                    // After a count edit on a real item, both alarm records are refreshed and the
                    // script tag initial values are rewritten with the current count and limits.
                    if (isLastRow == false) {
                        updateCASAlarm(ip.warningAlmID, false, ip.name, ip.warningMsg);
                        updateCASAlarm(ip.errorAlmID, true, ip.name, ip.errorMsg);
                        changeParameters(ip.name, ip.count, ip.warningLimit, ip.errorLimit);
                    }
                    break;
                case 3:
                    // Turning the warning on creates a CAS alarm and stores its new id; turning it
                    // off deletes the alarm with the stored id and stores -1.
                    ip.warning = (Boolean) value;
                    if (isLastRow == false) {
                        ip.warningAlmID = createCASAlarm(ip.warning, ip.name, ip.warningMsg, ip.warningAlmID, false);
                    }
                    break;
                case 4:
                    // Same parsing rule as the count: counter groups only, and unparsable input
                    // keeps the old limit.
                    if (!runninghours.type.equalsIgnoreCase("time")) {
                        try {
                            if (value.getClass().equals(Integer.class)) {
                                ip.warningLimit = (Integer) value;
                            } else if (value.getClass().equals(String.class)) {
                                ip.warningLimit = Integer.valueOf((String) value);
                            }
                        } catch (Exception ex) {
                        }
                    }
                    if (isLastRow == false) {
                        changeParameters(ip.name, ip.count, ip.warningLimit, ip.errorLimit);
                    }
                    break;
                case 5:
                    // With a language selected, the text is stored in the per-language map under
                    // the language code. The default warningMsg is set only while it is still
                    // null, so the first text entered also serves as the fallback.
                    if (tc.language != null && !tc.language.isEmpty()) {
                        if (ip.warningMsg == null) {
                            ip.warningMsg = (String) value;
                        }
                        ip.warningMsgLangs.put(getLanguageCode(), (String) value);
                    } else {
                        ip.warningMsg = (String) value;
                    }
                    // This runs for the entry row as well; it changes nothing unless an alarm with
                    // ip.warningAlmID exists.
                    updateCASAlarm(ip.warningAlmID, false, ip.name, ip.warningMsg);
                    break;
                case 7:
                    // Error counterpart of column 3; the final true argument makes createCASAlarm
                    // build the error-variant tag.
                    ip.error = (Boolean) value;
                    if (isLastRow == false) {
                        ip.errorAlmID = createCASAlarm(ip.error, ip.name, ip.errorMsg, ip.errorAlmID, true);
                    }
                    break;
                case 8:
                    // Same parsing rule as the other numeric columns, applied to the error limit.
                    if (!runninghours.type.equalsIgnoreCase("time")) {
                        try {
                            if (value.getClass().equals(Integer.class)) {
                                ip.errorLimit = (Integer) value;
                            } else if (value.getClass().equals(String.class)) {
                                ip.errorLimit = Integer.valueOf((String) value);
                            }
                        } catch (Exception ex) {
                        }
                    }
                    if (isLastRow == false) {
                        changeParameters(ip.name, ip.count, ip.warningLimit, ip.errorLimit);
                    }
                    break;
                case 9:
                    // Same language handling as column 5, applied to the error message map and
                    // errorMsg.
                    if (tc.language != null && !tc.language.isEmpty()) {
                        if (ip.errorMsg == null) {
                            ip.errorMsg = (String) value;
                        }
                        ip.errorMsgLangs.put(getLanguageCode(), (String) value);
                    } else {
                        ip.errorMsg = (String) value;
                    }
                    updateCASAlarm(ip.errorAlmID, true, ip.name, ip.errorMsg);
                    break;
            }

            // Commits the entry row once it has a non-blank name after any edit. The item is
            // appended, a copy with an empty name becomes the new entry row, and changeName from
            // "" creates the item's script tags. For example, with 3 items, typing "Pump 1" into
            // row 3 leaves 4 items and creates tags under RunningHours_<group>.Pump_1.
            // fireTableDataChanged is needed because the row count grew.
            if ((isLastRow == true) && !ip.name.trim().isEmpty()) {
                runninghours.items.add(datanewline);
                datanewline = new ProjectData.RunninghoursItem(datanewline);
                datanewline.name = "";
                changeName("", ip.name, ip.count, ip.warningAlmID, ip.errorAlmID,
                        ip.warningLimit, ip.errorLimit, ip.warningMsg, ip.errorMsg);
                this.fireTableDataChanged();
            }

            // Every accepted edit repaints its cell and writes the running-hours data straight
            // away.
            fireTableCellUpdated(rowIndex, columnIndex);
            project.getData().writeRunninghours();
        }
    }

    /**
     * Asks the open CAS alarms window, if any, to save first, then changes the shared alarm list.
     * When on is false it removes the alarm whose id matches and returns -1. When on is true it
     * adds a digital alarm on the tag built by Utility.getRunninghoursTag for this group and item
     * and returns the new id; the id parameter is not used on this path.
     */
    private int createCASAlarm(boolean on, String name, String msg, int id, boolean error) {
        int Cid = -1;
        CASAlarmsTopComponent cas;
        cas = tc.getCAS();
        if (cas != null) {
            cas.SaveCASAlarms();
        }
        if (on == false) {
            for (ProjectData.alarmCAS ac : project.getData().alarmyCAS.alarms) {
                if (ac.id == id) {
                    // The break right after remove stops the for-each before the iterator advances
                    // over the changed list, so no ConcurrentModificationException is raised.
                    project.getData().alarmyCAS.alarms.remove(ac);
                    project.getData().writeCASAlarms();
                    if (cas != null) {
                        cas.repaintTable(false);
                    }
                    break;
                }
            }
        } else {
            ProjectData.alarmCAS cs1 = new ProjectData.alarmCAS();
            // New ids continue from the current maximum: with a highest id of 7 the new alarm gets
            // 8.
            cs1.id = project.getData().alarmyCAS.getMaxID() + 1;
            Cid = cs1.id;
            cs1.tag = new Utility().getRunninghoursTag(runninghours.name, name, runninghours.direction, error);
            cs1.min = 1d;
            cs1.max = 1d;
            cs1.type = 0;
            cs1.format = "#";
            cs1.message = msg;
            // Alarms are grouped under the localised running-hours area, with the group name as
            // device, so they can be told apart in the CAS list.
            cs1.area = bundle.getString("RUNNINGHOURS");
            cs1.device = runninghours.name;
            cs1.refresh = project.getData().settings.refreshCAS2;
            cs1.runninghours = true;
            cs1.digital = true;
            project.getData().alarmyCAS.alarms.add(cs1);
            project.getData().writeCASAlarms();
            if (cas != null) {
                cas.repaintTable(false);
            }
        }
        return Cid;
    }

    /**
     * Rebuilds the tag of the alarm with the given id from the current item name and replaces its
     * message, which makes a renamed item's alarm follow its new tag. Alarm data is written only
     * when the id matches; the window is repainted either way.
     */
    private void updateCASAlarm(int id, boolean error, String name, String msg) {
        CASAlarmsTopComponent cas;
        cas = tc.getCAS();
        if (cas != null) {
            cas.SaveCASAlarms();
        }
        for (ProjectData.alarmCAS cas1 : project.getData().alarmyCAS.alarms) {
            if (cas1.id == id) {
                cas1.tag = new Utility().getRunninghoursTag(runninghours.name, name, runninghours.direction, error);
                cas1.message = msg;
                project.getData().writeCASAlarms();
                if (cas != null) {
                    cas.repaintTable(false);
                }
                break;
            }
        }
        if (cas != null) {
            cas.repaintTable(false);
        }
    }

    /**
     * Looks for an open script variables window titled with the project name, the localised label
     * and " - RunningHours_<group>", and reloads its table so that it shows the changed tags. The
     * break leaves only the inner loop, so every mode is still scanned. The loop variable tc
     * shadows the field of the same name.
     */
    private void refreshScriptVariableTables() {
        String oldName = project.getName() + File.separator + bundle.getString("ELEMENT-ScriptVariablesTables") + " - RunningHours_" + runninghours.name;
        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
        for (Iterator<? extends Mode> itMode = modes.iterator(); itMode.hasNext();) {
            Mode mode = itMode.next();

            TopComponent[] openTopComponents = WindowManager.getDefault().getOpenedTopComponents(mode);
            for (TopComponent tc : openTopComponents) {
                if (tc.getClass() == ScriptVariableTopComponent.class) {
                    if (tc.getName().equals(oldName)) {
                        ScriptVariableTopComponent svt = (ScriptVariableTopComponent) tc;
                        svt.setTable();
                        break;
                    }
                }
            }

        }
    }

    /**
     * A tag unit's path is a JSON list of strings. This replaces its first element, or adds one
     * when the list is empty or null, and stores the list back. For example, ["0","x"] with value
     * "1" becomes ["1","x"]. On error the stack trace is printed and the path is left as it was.
     */
    private void setTagPathFirstEntry(TagUnitNew tun, String value) {
        try {
            String json = tun.getPath();
            Type type = new TypeToken<LinkedList<String>>() {
            }.getType();
            LinkedList<String> lTemp = new Gson().fromJson(json, type);
            if (lTemp == null) {
                lTemp = new LinkedList<>();
            }
            if (lTemp.size() > 0) {
                lTemp.set(0, value);
            } else {
                lTemp.add(value);
            }
            json = new Gson().toJson(lTemp, LinkedList.class);
            tun.setPath(json);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * If the names differ, finds or creates the script variables entry "RunningHours_<group>" and
     * moves the item's five tags (Count, LimitW, LimitE, expectedTimeW, expectedTimeE) from the
     * old name to the new one. When no Count tag exists under the old name, as with a new item
     * whose old name is "", all five are created instead. After that it updates both alarms and
     * writes the scripts and the tag database.
     */
    public void changeName(String nameOld, String nameNew, Integer iCount, Integer warningAlmID, Integer errorAlmID,
            Integer lWarning, Integer lError, String warningMsg, String errorMsg) {
        // Spaces become underscores because the item name is part of the tag name. The old name is
        // not converted, so callers pass it with underscores already.
        nameNew = nameNew.replace(" ", "_");
        // Equal names, after the new name has been converted, leave everything untouched,
        // including the alarms.
        if (!nameOld.equals(nameNew)) {
            int index = project.getData().scriptVariablesScriptIndex("RunningHours_" + runninghours.name);
            ProjectData.scriptVariables vs;
            if (index >= 0) {
                vs = project.getData().scripts.variablesScript.get(index);
            } else {
                vs = new ProjectData.scriptVariables("RunningHours_" + runninghours.name, "script", 500, false);
                project.getData().scripts.variablesScript.add(vs);
                new Utility().showPart(project, "Scripts", "Script Variables Tables");
            }
            boolean changed = false;
            String sNameNumOld = "RunningHours_" + runninghours.name + "." + nameOld + ".";
            String sNameNumNew = "RunningHours_" + runninghours.name + "." + nameNew + ".";
            // Time groups give the tags type 2 and a first path entry of "1"; counter groups give
            // type 0 and "0".
            int typeTag = 0;
            String iValue = "0";
            if (runninghours.type.equalsIgnoreCase("time")) {
                typeTag = 2;
                iValue = "1";
            }
            for (Iterator< ProjectData.scriptVariablesTag> it = vs.tags.iterator(); it.hasNext();) {
                ProjectData.scriptVariablesTag vst = it.next();
                // Only a Count match sets changed, so the creation branch below depends on the
                // Count tag alone.
                if (vst.name.equals(sNameNumOld + "Count")) {
                    changed = true;
                    vst.name = sNameNumNew + "Count";
                    // Order matters: the new tag is registered first, then the reference to the
                    // old tag is dropped and its value removed while vst.tag still names it, and
                    // only then is vst.tag pointed at the new tag.
                    TagDatabaseDialog.addWithoutDialog(project, vst.name + "@script", vst.name, "script:RunningHours_" + runninghours.name, "script", false);
                    project.getData().db.decreaseReferenceTag(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vst.tag = vst.name + "@script";
                    // Count is seeded with iCount and the limit tags with their limits, while both
                    // expectedTime tags restart at "0".
                    vst.initValue = iCount.toString();
                    // A missing tag unit is ignored, so the remaining tags are still renamed.
                    try {
                        TagUnitNew tun = project.getData().db.getTagUnitForTag(vst.tag);
                        tun.setType(typeTag);
                        setTagPathFirstEntry(tun, iValue);
                    } catch (Exception ex) {
                    }
                }
                if (vst.name.equals(sNameNumOld + "LimitW")) {
                    vst.name = sNameNumNew + "LimitW";
                    TagDatabaseDialog.addWithoutDialog(project, vst.name + "@script", vst.name, "script:RunningHours_" + runninghours.name, "script", false);
                    project.getData().db.decreaseReferenceTag(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vst.tag = vst.name + "@script";
                    vst.initValue = lWarning.toString();
                    try {
                        TagUnitNew tun = project.getData().db.getTagUnitForTag(vst.tag);
                        tun.setType(typeTag);
                        setTagPathFirstEntry(tun, iValue);
                    } catch (Exception ex) {
                    }
                }
                if (vst.name.equals(sNameNumOld + "LimitE")) {
                    vst.name = sNameNumNew + "LimitE";
                    TagDatabaseDialog.addWithoutDialog(project, vst.name + "@script", vst.name, "script:RunningHours_" + runninghours.name, "script", false);
                    project.getData().db.decreaseReferenceTag(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vst.tag = vst.name + "@script";
                    vst.initValue = lError.toString();
                    try {
                        TagUnitNew tun = project.getData().db.getTagUnitForTag(vst.tag);
                        tun.setType(typeTag);
                        setTagPathFirstEntry(tun, iValue);
                    } catch (Exception ex) {
                    }
                }
                if (vst.name.equals(sNameNumOld + "expectedTimeW")) {
                    vst.name = sNameNumNew + "expectedTimeW";
                    TagDatabaseDialog.addWithoutDialog(project, vst.name + "@script", vst.name, "script:RunningHours_" + runninghours.name, "script", false);
                    project.getData().db.decreaseReferenceTag(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vst.tag = vst.name + "@script";
                    vst.initValue = "0";
                    try {
                        TagUnitNew tun = project.getData().db.getTagUnitForTag(vst.tag);
                        tun.setType(typeTag);
                        setTagPathFirstEntry(tun, iValue);
                    } catch (Exception ex) {
                    }
                }
                if (vst.name.equals(sNameNumOld + "expectedTimeE")) {
                    vst.name = sNameNumNew + "expectedTimeE";
                    TagDatabaseDialog.addWithoutDialog(project, vst.name + "@script", vst.name, "script:RunningHours_" + runninghours.name, "script", false);
                    project.getData().db.decreaseReferenceTag(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vst.tag = vst.name + "@script";
                    vst.initValue = "0";
                    try {
                        TagUnitNew tun = project.getData().db.getTagUnitForTag(vst.tag);
                        tun.setType(typeTag);
                        setTagPathFirstEntry(tun, iValue);
                    } catch (Exception ex) {
                    }
                }
            }
            if (changed == false) {
                // The tag is the variable name plus "@script", and substring(0, length-7) strips
                // those seven characters back off for the second name passed to addWithoutDialog.
                // For example, "RunningHours_G.Pump_1.Count@script" gives
                // "RunningHours_G.Pump_1.Count".
                ProjectData.scriptVariablesTag vst = new ProjectData.scriptVariablesTag(sNameNumNew + "Count", sNameNumNew + "Count" + "@script", "1", "numeric", iCount.toString(), sNameNumNew + "Count");
                vs.tags.add(vst);
                TagDatabaseDialog.addWithoutDialog(project, vst.tag, vst.tag.substring(0, vst.tag.length() - 7), "script:RunningHours_" + runninghours.name, "script", false);
                TagUnitNew tun = project.getData().db.getTagUnitForTag(vst.tag);
                tun.setType(typeTag);
                // The "#" format is set only when a tag is created; renamed tags keep their
                // existing format.
                tun.setFormat("#");
                setTagPathFirstEntry(tun, iValue);
                vst = new ProjectData.scriptVariablesTag(sNameNumNew + "LimitW", sNameNumNew + "LimitW" + "@script", "1", "numeric", lWarning.toString(), sNameNumNew + "LimitW");
                vs.tags.add(vst);
                TagDatabaseDialog.addWithoutDialog(project, vst.tag, vst.tag.substring(0, vst.tag.length() - 7), "script:RunningHours_" + runninghours.name, "script", false);
                tun = project.getData().db.getTagUnitForTag(vst.tag);
                tun.setType(typeTag);
                tun.setFormat("#");
                setTagPathFirstEntry(tun, iValue);
                vst = new ProjectData.scriptVariablesTag(sNameNumNew + "LimitE", sNameNumNew + "LimitE" + "@script", "1", "numeric", lError.toString(), sNameNumNew + "LimitE");
                vs.tags.add(vst);
                TagDatabaseDialog.addWithoutDialog(project, vst.tag, vst.tag.substring(0, vst.tag.length() - 7), "script:RunningHours_" + runninghours.name, "script", false);
                tun = project.getData().db.getTagUnitForTag(vst.tag);
                tun.setType(typeTag);
                tun.setFormat("#");
                setTagPathFirstEntry(tun, iValue);
                vst = new ProjectData.scriptVariablesTag(sNameNumNew + "expectedTimeW", sNameNumNew + "expectedTimeW" + "@script", "1", "numeric", "0", sNameNumNew + "expectedTimeW");
                vs.tags.add(vst);
                TagDatabaseDialog.addWithoutDialog(project, vst.tag, vst.tag.substring(0, vst.tag.length() - 7), "script:RunningHours_" + runninghours.name, "script", false);
                tun = project.getData().db.getTagUnitForTag(vst.tag);
                tun.setType(typeTag);
                tun.setFormat("#");
                setTagPathFirstEntry(tun, iValue);
                vst = new ProjectData.scriptVariablesTag(sNameNumNew + "expectedTimeE", sNameNumNew + "expectedTimeE" + "@script", "1", "numeric", "0", sNameNumNew + "expectedTimeE");
                vs.tags.add(vst);
                TagDatabaseDialog.addWithoutDialog(project, vst.tag, vst.tag.substring(0, vst.tag.length() - 7), "script:RunningHours_" + runninghours.name, "script", false);
                tun = project.getData().db.getTagUnitForTag(vst.tag);
                tun.setType(typeTag);
                tun.setFormat("#");
                setTagPathFirstEntry(tun, iValue);
            }
            // Both alarms are re-pointed at the tags under the new name; an id with no matching
            // alarm changes nothing.
            updateCASAlarm(warningAlmID, false, nameNew, warningMsg);
            updateCASAlarm(errorAlmID, true, nameNew, errorMsg);
            project.getData().writeScripts();  //Ulož Script Proměnné
            project.getData().writeTagDb();  //Ulož Databazi Tagů
            refreshScriptVariableTables();
        }
    }

    /**
     * Runs only when the group's script variables entry exists. It rewrites the initial values of
     * the item's Count, LimitW and LimitE tags and reapplies the type and first path entry; the
     * expectedTime tags are left as they are. Only the scripts are written here, not the tag
     * database.
     */
    public void changeParameters(String nameNew, Integer iCount, Integer lWarning, Integer lError) {
        int index = project.getData().scriptVariablesScriptIndex("RunningHours_" + runninghours.name);
        if (index >= 0) {  //Pokud existuje daný script
            ProjectData.scriptVariables vs;
            vs = project.getData().scripts.variablesScript.get(index);

            String sNameNumNew = "RunningHours_" + runninghours.name + "." + nameNew.replace(" ", "_") + ".";
            int typeTag = 0;
            String iValue = "0";
            if (runninghours.type.equalsIgnoreCase("time")) {
                typeTag = 2;
                iValue = "1";
            }
            for (Iterator< ProjectData.scriptVariablesTag> it = vs.tags.iterator(); it.hasNext();) {
                ProjectData.scriptVariablesTag vst = it.next();
                if (vst.name.equals(sNameNumNew + "Count")) {
                    vst.initValue = iCount.toString();
                    TagUnitNew tun = project.getData().db.getTagUnitForTag(vst.tag);
                    tun.setType(typeTag);
                    setTagPathFirstEntry(tun, iValue);
                }
                if (vst.name.equals(sNameNumNew + "LimitW")) {
                    vst.initValue = lWarning.toString();
                    TagUnitNew tun = project.getData().db.getTagUnitForTag(vst.tag);
                    tun.setType(typeTag);
                    setTagPathFirstEntry(tun, iValue);
                }
                if (vst.name.equals(sNameNumNew + "LimitE")) {
                    vst.initValue = lError.toString();
                    TagUnitNew tun = project.getData().db.getTagUnitForTag(vst.tag);
                    tun.setType(typeTag);
                    setTagPathFirstEntry(tun, iValue);
                }
            }
            project.getData().writeScripts();  //Uloz Script Proměnné
            refreshScriptVariableTables();
        }
    }

    /**
     * Uses five separate passes, one per suffix. Each pass removes at most one tag and then
     * breaks, so the iterator is never advanced after a removal. For each tag the reference is
     * dropped and its value removed before the tag leaves the list, and then the tag database and
     * the scripts are written.
     */
    public void removeName(String nameNew) {
        int index = project.getData().scriptVariablesScriptIndex("RunningHours_" + runninghours.name);
        if (index >= 0) {  //Pokud existuje daný script
            ProjectData.scriptVariables vs;
            vs = project.getData().scripts.variablesScript.get(index);

            String sNameNumNew = "RunningHours_" + runninghours.name + "." + nameNew.replace(" ", "_") + ".";
            for (Iterator< ProjectData.scriptVariablesTag> it = vs.tags.iterator(); it.hasNext();) {
                ProjectData.scriptVariablesTag vst = it.next();
                if (vst.name.equals(sNameNumNew + "Count")) {
                    project.getData().db.decreaseReference(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vs.tags.remove(vst);
                    break;
                }
            }
            for (Iterator< ProjectData.scriptVariablesTag> it = vs.tags.iterator(); it.hasNext();) {
                ProjectData.scriptVariablesTag vst = it.next();
                if (vst.name.equals(sNameNumNew + "LimitW")) {
                    project.getData().db.decreaseReference(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vs.tags.remove(vst);
                    break;
                }
            }
            for (Iterator< ProjectData.scriptVariablesTag> it = vs.tags.iterator(); it.hasNext();) {
                ProjectData.scriptVariablesTag vst = it.next();
                if (vst.name.equals(sNameNumNew + "LimitE")) {
                    project.getData().db.decreaseReference(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vs.tags.remove(vst);
                    break;
                }
            }
            for (Iterator< ProjectData.scriptVariablesTag> it = vs.tags.iterator(); it.hasNext();) {
                ProjectData.scriptVariablesTag vst = it.next();
                if (vst.name.equals(sNameNumNew + "expectedTimeW")) {
                    project.getData().db.decreaseReference(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vs.tags.remove(vst);
                    break;
                }
            }
            for (Iterator< ProjectData.scriptVariablesTag> it = vs.tags.iterator(); it.hasNext();) {
                ProjectData.scriptVariablesTag vst = it.next();
                if (vst.name.equals(sNameNumNew + "expectedTimeE")) {
                    project.getData().db.decreaseReference(vst.tag, "script:RunningHours_" + runninghours.name, "script");
                    project.getData().db.removeValue(vst.alias, vst.tag);
                    vs.tags.remove(vst);
                    break;
                }
            }

            project.getData().writeTagDb();  //Ulož Databazi Tagů
            project.getData().writeScripts();  //Ulož Script Proměnné
            refreshScriptVariableTables();
        }
    }

    /**
     * Returns the second space-separated word with its parentheses removed, or the whole string if
     * it has no space. For example, "English (en)" gives "en" and "de" stays "de". Callers check
     * that tc.language is not null or empty before calling.
     */
    private String getLanguageCode() {
        String languageCode = tc.language;
        if (languageCode.contains(" ")) {
            String tags[] = languageCode.split(" ");
            languageCode = tags[1];
            languageCode = languageCode.replace("(", "");
            languageCode = languageCode.replace(")", "");
        }
        return languageCode;
    }
}
