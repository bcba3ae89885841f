/*
 * Backs the alarm grid for one kind of CAS alarm, analog or digital, chosen once in the
 * constructor. reinit filters the project's shared alarm list into the rows shown, so each row is
 * the same object the project holds and cell edits go straight into project data. The table always
 * has one extra last row backed by a template alarm. Once the template's tag and message are both
 * set, it is appended to the project list with a fresh ID and replaced by a new template. Edits,
 * pastes and deletions report to the parent component for undo, modified state and refresh. Copy
 * and paste go through static clipboards shared by every model of the same kind.
 */
package org.renvimex.myscadaproject.alarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData.alarmCAS;
import org.renvimex.datamodule.ProjectData.datalog;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.myscadaproject.xls.exportCASAlarms;
import org.openide.windows.WindowManager;

/**
 * Column indexes are fixed positions. Analog rows use columns 0 to 34 and digital rows use 0 to
 * 28. Columns 0 to 5 mean the same in both kinds, and every case in getValueAt, setValueAt and the
 * type arrays must stay aligned with these positions.
 */
public class AlarmsTableModel extends AbstractTableModel {
    
    /**
     * Chooses the column layout, the type array, the clipboard, and which alarms reinit keeps.
     */
    private Boolean isAnalog = Boolean.FALSE;
    /**
     * Holds the filtered rows. reinit replaces it with a new list, so a reference taken before
     * reinit goes stale, but its elements are shared with the project list.
     */
    public List<alarmCAS> alarms;
    private final CASAlarmsTopComponent tc;
    /**
     * When true, setValueAt records no undo entries, either for cell edits or for a promoted
     * template row. pasteAlarms and removeSelectedRows do not read it.
     */
    public Boolean noUndo = Boolean.FALSE;
    
    /**
     * While set, any nested edit of the tag column is a no-op, so the tag dialog cannot be opened
     * a second time from inside itself.
     */
    private boolean isTagDatabaseDialog = false; // true-if ShowDialog Database for group of browse variable 
    /**
     * Set when the template row has just been promoted to a real alarm. The next setValueAt on an
     * existing row only clears it and records no undo entry for that edit.
     */
    private boolean isCheckNewLine = false;
    
    /**
     * Static, so every model instance of the same kind shares one clipboard. The analog and
     * digital clipboards are kept separate, so rows are never pasted across kinds.
     */
    private static final List<alarmCAS> analogClipboard = new ArrayList<>();
    private static final List<alarmCAS> digitalClipboard = new ArrayList<>();
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/alarm/Bundle");
    /**
     * Column headings come from the exporter, so grid and export headings stay the same.
     * getColumnCount adds one unnamed column beyond these.
     */
    private final String[] colName = new exportCASAlarms().colName;
    private final String[] colNameDig = new exportCASAlarms().colNameDig;
    
    private final Project project;
    /**
     * Backs the last table row. Its defaults are set both in the constructor and after a promotion
     * in setValueAt, so a changed default must be changed in both places.
     */
    private alarmCAS alarmline = new alarmCAS(); // all rows + 1

    /**
     * One class per analog column, 35 entries for indexes 0 to 34, matching the getValueAt cases.
     * JTable chooses renderers and editors from these, for example a checkbox for Boolean.
     */
    private final Class[] types = new Class[]{
        Integer.class, String.class, String.class, String.class, String.class, String.class,
        Boolean.class, Double.class, Double.class,
        Boolean.class, Double.class, Double.class, Boolean.class, 
        String.class, Integer.class, // refresh combo, delay
        String.class, // ack message
        Boolean.class, // use hide
        String.class, // format
        Boolean.class, // email
        Boolean.class, Boolean.class, Boolean.class, //sms act, deact, ack
        Boolean.class, Boolean.class, Boolean.class, Boolean.class, Boolean.class, 
        Boolean.class, Boolean.class, Boolean.class, Boolean.class, Boolean.class,
        String.class, String.class, AttrOpenData.class
    };
    
    /**
     * One class per digital column, 29 entries for indexes 0 to 28, in the order of the digital
     * branch of getValueAt.
     */
    private final Class[] typesDig = new Class[]{
        Integer.class, String.class, String.class, String.class, String.class, String.class,
        Boolean.class, // 0 / 1
        String.class, // refresh combo
        Integer.class, // delay
        String.class, // ack message
        Boolean.class, // use hide
        String.class, // format
        Boolean.class, // email
        Boolean.class, Boolean.class, Boolean.class,//sms act, deact, ack
        Boolean.class, Boolean.class, Boolean.class, Boolean.class, Boolean.class, 
        Boolean.class, Boolean.class, Boolean.class, Boolean.class, Boolean.class, 
        String.class, String.class, AttrOpenData.class
    };

    /**
     * Sets the template defaults before reinit, which needs project and isAnalog already assigned.
     * A digital template gets max 1.0, which column 6 shows as not "between" (false), and the "#"
     * format. Both kinds start on the refreshCAS2 rate, shown as REFRESH2.
     */
    public AlarmsTableModel(Project project, CASAlarmsTopComponent parentTC, Boolean analog){
        this.project = project;
        this.isAnalog = analog;
        this.tc = parentTC;

        alarmline.setDigital(!analog);
        this.alarmline.min = 0.0;
        this.alarmline.minHyst = 0.0;
        this.alarmline.max = (analog ? 100.0 : 1.0);
        this.alarmline.maxHyst = 0.0;
        if (!analog) {
            this.alarmline.format = "#";
        }

        alarmline.refresh = project.getData().settings.refreshCAS2;
        reinit();
    }

    /**
     * Rebuilds the row list from the project's full list, keeping the project order. It must run
     * after any add to or removal from the project list, or rows and indexes go out of step.
     */
    public void reinit() {
        this.alarms = project.getData().alarmyCAS.alarms.stream()
                .filter(alCASD -> {
                    // Keeps an alarm when its digital flag differs from isAnalog. For example, the
                    // analog model (isAnalog true) keeps alarms whose isDigital is false.
                    if (alCASD.isDigital().booleanValue() != this.isAnalog.booleanValue()) {
                        return true;
                    }
                    return false;
                })
                .collect(Collectors.toList());
    }

    
    /**
     * Row indexes at or past the end of the list refer to the template row, so it follows the same
     * rules as real alarms.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        alarmCAS alCASDetail;
        if (rowIndex < this.alarms.size()) {
            alCASDetail = this.alarms.get(rowIndex);
        } else {
            alCASDetail = this.alarmline;
        }

        if (this.isAnalog) {
            // Threshold and hysteresis cells open only when that limit is enabled, meaning both
            // values are non-null. A disabled limit returns false here and never reaches the
            // default rule below.
            if(columnIndex == 7 || columnIndex == 8){ // Min
                return alCASDetail.min != null && alCASDetail.minHyst != null;
            } else if(columnIndex == 10 || columnIndex == 11){ //  Max
                return alCASDetail.max != null && alCASDetail.maxHyst != null;
            }
        } else {// digital - activation
            // On a running-hours digital alarm, the tag, area, message, device and activation
            // cells are locked.
            if(columnIndex == 1 || columnIndex == 3 || columnIndex == 4 || columnIndex == 5 || columnIndex == 6){
                return !alCASDetail.runninghours;
            }
        }

        // Column 0 holds the ID, which is assigned by the code and never edited in the grid.
        if(columnIndex > 0){ // all other columns are editable by default
            return true;
        }
            
        return false;
    }
    
    @Override
    public int getRowCount() {
        // One more than the alarm count, for the template row. An empty list still gives one row.
        return alarms.size()+1;
    }

    @Override
    public int getColumnCount() {
        // The extra column past the named ones gets an empty heading from getColumnName.
        if (isAnalog) {
            return colName.length + 1;
        }else{
            return colNameDig.length + 1;
        }
    }
    
    @Override
    public String getColumnName(int columnIndex) {
        if (this.isAnalog) {
            if (columnIndex >= colName.length) {
                return "";
            }
            return colName[columnIndex];
        } else {
            if (columnIndex >= colNameDig.length) {
                return "";
            }
            return colNameDig[columnIndex];
        }
    }
        
    @Override
    public Class getColumnClass(int column){
        if (this.isAnalog) {
            return types[column];
        }else{
            return typesDig[column];
        }
    }    

    /**
     * Resolves the row to a list alarm or the template, then answers the shared columns 0 to 5
     * first. Other columns fall through to the switch for the model's kind. Any exception is
     * logged and yields null.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex){
        alarmCAS alCASDetail;
        if (rowIndex < alarms.size()) {
            alCASDetail = alarms.get(rowIndex); // line from list
        } else {
            alCASDetail = alarmline; // last line, is blank
        }
        
        try {
            switch (columnIndex) { // analog and digital common column
                case 0:
                    return alCASDetail.id;
                case 1:
                    return data.getTagAliasForShow(alCASDetail.tag, alCASDetail.alias);
                case 2:
                    return alCASDetail.severity;
                case 3:
                    // With a language chosen, area, message and device come from that language's
                    // map, keyed by getLanguageSuffix. They fall back to the base value when the
                    // entry is missing or empty.
                    if (tc.language != null && !tc.language.isEmpty()) {
                        String area;
                        if (((area = alCASDetail.areaLangs.get(this.getLanguageSuffix())) == null) || area.isEmpty()) {
                            return alCASDetail.area;
                        } else {
                            return area;
                        }
                    } else {
                        return alCASDetail.area;
                    }
                case 4:
                    if (tc.language != null && !tc.language.isEmpty()) {
                        String message;
                        if (((message = alCASDetail.messageLangs.get(this.getLanguageSuffix())) == null) || message.isEmpty()) {
                            return alCASDetail.message;
                        } else {
                            return message;
                        }
                    } else {
                        return alCASDetail.message;
                    }
                case 5:
                    if (tc.language != null && !tc.language.isEmpty()) {
                        String device;
                        if (((device = alCASDetail.deviceLangs.get(this.getLanguageSuffix())) == null) || device.isEmpty()) {
                            return alCASDetail.device;
                        } else {
                            return device;
                        }
                    } else {
                        return alCASDetail.device;
                    }
            }
            if (this.isAnalog) {
                switch (columnIndex) {
                    case 6:
                        // The enable checkbox has no field of its own. It is derived as true only
                        // when both min and minHyst are set. For example, min 5.0 with minHyst
                        // null shows unchecked.
                        return (alCASDetail.min != null && alCASDetail.minHyst != null);
                        
                    case 7: // Min
                        return alCASDetail.min;
                    case 8:
                        return alCASDetail.minHyst;
                    case 9:
                        return (alCASDetail.max != null && alCASDetail.maxHyst != null);
                        
                    case 10: // Max
                        return alCASDetail.max;
                    case 11:
                        return alCASDetail.maxHyst;
                        
                    case 12:  // running hours
                        // Type codes 1, 4 and 5 mark running-hours alarms. setValueAt applies the
                        // same test before passing the flag to tc.getType.
                        if (alCASDetail.type == 1 || alCASDetail.type == 4 || alCASDetail.type == 5) {
                            return Boolean.TRUE;
                        } else {
                            return Boolean.FALSE;
                        }

                    case 13:
                        Integer refresh1 = project.getData().settings.refreshCAS1;
                        Integer refresh3 = project.getData().settings.refreshCAS3;
                        // Compares the stored rate with the project's refreshCAS1 and refreshCAS3
                        // settings. Any other value, including one that no longer matches a
                        // setting, is shown as REFRESH2.
                        if (alCASDetail.refresh.intValue() == refresh1.intValue()) {
                            return bundle.getString("REFRESH1");
                        } else if (alCASDetail.refresh.intValue() == refresh3.intValue()) {
                            return bundle.getString("REFRESH3");
                        } else {
                            return bundle.getString("REFRESH2");
                        }
                    case 14:
                        return alCASDetail.delay;
                        
                    case 15:
                        // Matches the stored text case-insensitively, so "Always" shows as ALWAYS.
                        // Any other text shows as NONE. If AckMsg is null, the call throws and the
                        // outer catch returns null.
                        if (alCASDetail.AckMsg.equalsIgnoreCase("optional")) {
                            return bundle.getString("OPTIONAL");
                        } else if (alCASDetail.AckMsg.equalsIgnoreCase("always")) {
                            return bundle.getString("ALWAYS");
                        } else {
                            return bundle.getString("NONE");
                        }

                    case 16:
                        return alCASDetail.hide;
                    case 17:
                        return alCASDetail.format;
                    case 18:
                        return alCASDetail.email;
                    case 19:
                        return alCASDetail.smsAct;
                    case 20:
                        return alCASDetail.smsDeact;
                    case 21:
                        return alCASDetail.smsAck;
                    case 22:
                        return alCASDetail.group[0];
                    case 23:
                        return alCASDetail.group[1];
                    case 24:
                        return alCASDetail.group[2];
                    case 25:
                        return alCASDetail.group[3];
                    case 26:
                        return alCASDetail.group[4];
                    case 27:
                        return alCASDetail.group[5];
                    case 28:
                        return alCASDetail.group[6];
                    case 29:
                        return alCASDetail.group[7];
                    case 30:
                        return alCASDetail.group[8];
                    case 31:
                        return alCASDetail.group[9];
                    case 32:
                        try {
                            // Shows the number of read plus write group IDs as text. If either
                            // list is missing, the exception is caught and "0" is shown.
                            return ((Integer) (alCASDetail.readGroupIDs.size() + alCASDetail.writeGroupIDs.size())).toString();
                        } catch (Exception ex){
                            return "0";
                        }
                    case 33:
                        if (alCASDetail.link != null && alCASDetail.link.type != null) {
                            // Shows a localized name for a known link type. Unknown types are
                            // shown as stored.
                            return getOpenAnimLabel(alCASDetail.link.type);
                        }else{
                            return "";
                        }
                    case 34: // open attribute
                        return alCASDetail.link;
                    default:
                        return null;
                }
            } else {
                switch (columnIndex) {
                    case 6:
                        // activation between
                        return Math.round(alCASDetail.max) != 1L;
                    case 7:
                        Integer refresh1 = project.getData().settings.refreshCAS1;
                        Integer refresh3 = project.getData().settings.refreshCAS3;
                        if (alCASDetail.refresh.intValue() == refresh1.intValue()) {
                            return bundle.getString("REFRESH1");
                        } else if (alCASDetail.refresh.intValue() == refresh3.intValue()) {
                            return bundle.getString("REFRESH3");                            
                        } else {
                            return bundle.getString("REFRESH2");
                        }
                    case 8:
                        return alCASDetail.delay;
                        
                    case 9:
                        if (alCASDetail.AckMsg.equalsIgnoreCase("optional")) {
                            return bundle.getString("OPTIONAL");
                        } else if (alCASDetail.AckMsg.equalsIgnoreCase("always")) {
                            return bundle.getString("ALWAYS");
                        } else {
                            return bundle.getString("NONE");
                        }

                    case 10:
                        return alCASDetail.hide;
                    case 11:
                        return alCASDetail.format;
                    case 12:
                        return alCASDetail.email;
                    case 13:
                        return alCASDetail.smsAct;
                    case 14:
                        return alCASDetail.smsDeact;
                    case 15:
                        return alCASDetail.smsAck;
                    case 16:
                        return alCASDetail.group[0];
                    case 17:
                        return alCASDetail.group[1];
                    case 18:
                        return alCASDetail.group[2];
                    case 19:
                        return alCASDetail.group[3];
                    case 20:
                        return alCASDetail.group[4];
                    case 21:
                        return alCASDetail.group[5];
                    case 22:
                        return alCASDetail.group[6];
                    case 23:
                        return alCASDetail.group[7];
                    case 24:
                        return alCASDetail.group[8];
                    case 25:
                        return alCASDetail.group[9];
                    case 26:
                        try {
                            return ((Integer) (alCASDetail.readGroupIDs.size() + alCASDetail.writeGroupIDs.size())).toString();
                        } catch (Exception ex){
                            return "0";
                        }
                    case 27:
                        if (alCASDetail.link != null && alCASDetail.link.type != null) {
                            return getOpenAnimLabel(alCASDetail.link.type);
                        }else{
                            return "";
                        }
                    case 28: // open attribute
                        return alCASDetail.link;
                    default:
                        return null;
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        
        
        return null;
    }
    
    /**
     * An example is "English (EN)", which splits on spaces and gives "EN" from the second word. A
     * one-word name is returned unchanged. tc.language must be non-null, since contains is called
     * on it.
     */
    private String getLanguageSuffix(){ // second word of the language name without parentheses, otherwise the whole name
        String lang = tc.language;
        if (lang.contains(" ")){
            String[] langArray = lang.split(" ");     
            lang = langArray[1].replace("(", "").replace(")", "");
        }
        return lang; 
    }
    
    /**
     * Writes a cell into the row's alarm, keeps the project's ID key map in step for key columns,
     * and promotes the template row when it becomes complete. Otherwise it records an undo entry.
     * Errors after tc.modify are logged, and the table is not refreshed for that edit.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        Object oldValue = getValueAt(rowIndex, columnIndex);
        // Compares references only. An equal but distinct value, such as a retyped string, still
        // goes on and marks the component modified. The undo step further down is guarded by
        // equals.
        if (oldValue == value) {
            return;
        }
        
        try {
            // Marks the parent modified before any field changes, so a value that later fails to
            // parse still leaves it marked.
            tc.modify();
            
            alarmCAS alCASDetail;
            Boolean isNew = Boolean.FALSE;

            if (rowIndex < alarms.size()) {
                alCASDetail = alarms.get(rowIndex); // line from list
            } else {
                alCASDetail = alarmline; // last line, is blank
                isNew = Boolean.TRUE;
            }

            switch (columnIndex) {
                case 0:
                    alCASDetail.id = (Integer) value;
                    break;
                case 1: // Tag(s)
                    String newTag = (String) value;
                    // Skips when the tag is unchanged or the dialog is already open. The edited
                    // text is only a starting point, and the stored tag comes from the dialog.
                    if(alCASDetail.tag.equals(newTag) || this.isTagDatabaseDialog){
                        break;
                    } 
                    this.isTagDatabaseDialog = true;
                    // The ID key is taken before the tag changes, so the ID map can be moved from
                    // the old key to the new one.
                    String oldIDKey = alCASDetail.getIdKey();
                    try {
                        String database = project.getData().settings.casAlarmsConnection;
                        // The dialog returns true on cancel. On confirm, applyTagSets gives the
                        // tag at index 0 and the alias at index 1. Errors from the dialog are
                        // swallowed and leave the tag unchanged.
                        boolean cancel = TagDatabaseDialog.showDialog(project, newTag, database);
                        if (!cancel) {
                            String[] tags = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn);
                            alCASDetail.tag = tags[0];
                            alCASDetail.alias = tags[1];
                        }
                    } catch (Exception ex) {
                    }

                    // After the key data is checked, changeKey tries to move the existing ID to
                    // the new key. When it returns false, the ID is taken from the map for the new
                    // key, with the current ID passed as the second argument.
                    project.getData().alarmyCAS.checkIDKeyData();
                    if (!project.getData().alarmyCASMapID.changeKey(oldIDKey, alCASDetail.getIdKey())) {
                        alCASDetail.id = project.getData().alarmyCASMapID.getID(alCASDetail.getIdKey(), alCASDetail.id);
                    }

                    this.isTagDatabaseDialog = false;
                    break;
                case 2:
                    // Parses the edited text. Non-numeric input throws, and the error is logged by
                    // the outer catch without changing the severity.
                    alCASDetail.severity = Integer.valueOf((String) value);
                    break;
                case 3: // Area
                    oldIDKey = alCASDetail.getIdKey();
                    // With a language chosen, the base area is filled only while it is still null,
                    // so the first language typed becomes the fallback. Later edits change only
                    // that language's entry.
                    if (tc.language != null && !tc.language.isEmpty()){
                        if (alCASDetail.area == null) { // first type of language
                            alCASDetail.area = (String) value;
                        }
                        alCASDetail.areaLangs.put(getLanguageSuffix(), (String) value);
                    } else {
                        alCASDetail.area = (String) value;
                    }
                    
                    project.getData().alarmyCAS.checkIDKeyData();

                    if (!project.getData().alarmyCASMapID.changeKey(oldIDKey, alCASDetail.getIdKey())) {
                        alCASDetail.id = project.getData().alarmyCASMapID.getID(alCASDetail.getIdKey(), alCASDetail.id); // new ID
                    }
                    break;
                case 4: // Message
                    oldIDKey = alCASDetail.getIdKey();
                    if (tc.language != null && !tc.language.isEmpty()){
                        if (alCASDetail.message == null) { // first type of language
                            alCASDetail.message = (String) value;
                        }
                        alCASDetail.messageLangs.put(getLanguageSuffix(), (String) value);
                    } else {
                        alCASDetail.message = (String) value;
                    }
                    
                    project.getData().alarmyCAS.checkIDKeyData();

                    if (!project.getData().alarmyCASMapID.changeKey(oldIDKey, alCASDetail.getIdKey())) {
                        alCASDetail.id = project.getData().alarmyCASMapID.getID(alCASDetail.getIdKey(), alCASDetail.id); // new ID
                    }
                    break;
                case 5:
                    oldIDKey = alCASDetail.getIdKey();
                    if (tc.language != null && !tc.language.isEmpty()){
                        if (alCASDetail.device == null) { // first type of language
                            alCASDetail.device = (String) value;
                        }
                        alCASDetail.deviceLangs.put(getLanguageSuffix(), (String) value);
                    } else {
                        alCASDetail.device = (String) value;
                    }
                    
                    project.getData().alarmyCAS.checkIDKeyData();

                    if (!project.getData().alarmyCASMapID.changeKey(oldIDKey, alCASDetail.getIdKey())) {
                        alCASDetail.id = project.getData().alarmyCASMapID.getID(alCASDetail.getIdKey(), alCASDetail.id); // new ID
                    }
                    break;
            }
            
            if (this.isAnalog) {
                switch (columnIndex) { // for analog tags
                    case 6: // Min enabled
                        // Checking the box resets both values to 0.0. Unchecking sets both to
                        // null, which also locks columns 7 and 8 through isCellEditable.
                        boolean enableMin = (Boolean) value;

                        if (enableMin) {
                            alCASDetail.min = 0.0;
                            alCASDetail.minHyst = 0.0;
                        } else {
                            alCASDetail.min = null;
                            alCASDetail.minHyst = null;
                        }
                        // Recomputes the type from whether each limit is set, carrying over the
                        // current running-hours state taken from type codes 1, 4 and 5.
                        alCASDetail.type = tc.getType(alCASDetail.min != null, alCASDetail.max != null, (alCASDetail.type == 1 || alCASDetail.type == 4 || alCASDetail.type == 5));
                        break;
                    case 7: // Min
                        alCASDetail.min = (Double) value;
                        break;
                    case 8:  // Min Hyst
                        alCASDetail.minHyst = (Double) value;
                        break;
                    case 9: // Max enabled
                        boolean enableMax = (Boolean) value;
                        if (enableMax) {
                            // Enabling max starts it at 100.0, the same as the template default,
                            // with hysteresis 0.0.
                            alCASDetail.max = 100.0;
                            alCASDetail.maxHyst = 0.0;
                        } else {
                            alCASDetail.max = null;
                            alCASDetail.maxHyst = null;
                        }
                        alCASDetail.type = tc.getType(alCASDetail.min != null, alCASDetail.max != null, (alCASDetail.type == 1 || alCASDetail.type == 4 || alCASDetail.type == 5));
                        break;
                    case 10: // Max
                        alCASDetail.max = (Double) value;
                        break;
                    case 11: // Max Hyst
                        alCASDetail.maxHyst = (Double) value;
                        break;
                    case 12:  // Running hours
                        // Toggles running hours by passing the negated current state to
                        // tc.getType, with both limit flags unchanged. The checkbox value itself
                        // is ignored.
                        alCASDetail.type = tc.getType(alCASDetail.min != null, alCASDetail.max != null, !(alCASDetail.type == 1 || alCASDetail.type == 4 || alCASDetail.type == 5));
                        break;
                    case 13: // Refresh
                        // Maps the chosen label back to a project rate. Any label that is not
                        // REFRESH1 or REFRESH2 gives refreshCAS3.
                        String valRefresh = (String) value;
                        if (bundle.getString("REFRESH1").equals(valRefresh)) {
                            alCASDetail.refresh = project.getData().settings.refreshCAS1;
                        } else if (bundle.getString("REFRESH2").equals(valRefresh)) {
                            alCASDetail.refresh = project.getData().settings.refreshCAS2;
                        } else {
                            alCASDetail.refresh = project.getData().settings.refreshCAS3;
                        }
                        break;
                    case 14: //  Delay
                        // The delay arrives as text and is parsed. Invalid text throws, and the
                        // error is logged by the outer catch.
                        alCASDetail.delay = Integer.valueOf((String) value);
                        break;
                        
                    case 15: // Ack message
                        // Stored in lowercase, the form getValueAt matches. Anything that is not
                        // OPTIONAL or ALWAYS is stored as "none".
                        String ackRadio = (String) value;
                        if (bundle.getString("OPTIONAL").equals(ackRadio)) {
                            alCASDetail.AckMsg = "optional";
                        } else if (bundle.getString("ALWAYS").equals(ackRadio)) {
                            alCASDetail.AckMsg = "always";
                        } else {
                            alCASDetail.AckMsg = "none";
                        }
                        break;

                    case 16: // Hide
                        alCASDetail.hide = (Boolean) value;
                        break;
                    case 17: // Format
                        alCASDetail.format = (String) value;
                        break;
                    case 18: // EMail
                        alCASDetail.email = (Boolean) value;
                        break;
                    case 19:  // SMS Activation
                        alCASDetail.smsAct = (Boolean) value;
                        break;
                    case 20:  // SMS Deactivation
                        alCASDetail.smsDeact = (Boolean) value;
                        break;
                    case 21:  // SMS Acknowledge
                        alCASDetail.smsAck = (Boolean) value;
                        break;
                    case 22:
                        alCASDetail.group[0] = (Boolean) value;
                        break;
                    case 23:
                        alCASDetail.group[1] = (Boolean) value;
                        break;
                    case 24:
                        alCASDetail.group[2] = (Boolean) value;
                        break;
                    case 25:
                        alCASDetail.group[3] = (Boolean) value;
                        break;
                    case 26:
                        alCASDetail.group[4] = (Boolean) value;
                        break;
                    case 27:
                        alCASDetail.group[5] = (Boolean) value;
                        break;
                    case 28:
                        alCASDetail.group[6] = (Boolean) value;
                        break;
                    case 29:
                        alCASDetail.group[7] = (Boolean) value;
                        break;
                    case 30:
                        alCASDetail.group[8] = (Boolean) value;
                        break;
                    case 31:
                        alCASDetail.group[9] = (Boolean) value;
                        break;
                    // Both link columns write the same field. Column 33 shows the label of that
                    // link's type.
                    case 33: // open animation
                        alCASDetail.link = (AttrOpenData) value;
                        break;
                    case 34: // open attribute
                        alCASDetail.link = (AttrOpenData) value;
                        break;
                    // Writes the alias directly, without the tag dialog or an ID key update.
                    case 35: // aliases
                        alCASDetail.alias = (String) value;
                        break;
                }
            } else {
                switch (columnIndex) { // for digital - Activation combo - "between" 
                    case 6:
                        // Swaps max between 0.0 and 1.0 and copies it into min, so both hold the
                        // same value. The type is reset to 0. For example, max 1.0 becomes 0.0,
                        // and column 6 then reads true.
                        if (Math.round(alCASDetail.max) == 1) {
                            alCASDetail.max = 0.0;
                        } else {
                            alCASDetail.max = 1.0;
                        }
                        alCASDetail.min = alCASDetail.max;
                        alCASDetail.type = 0;
                        break;
                    case 7: // Refresh
                    {
                        String valRefresh = (String) value;
                        if (bundle.getString("REFRESH1").equals(valRefresh)) {
                            alCASDetail.refresh = project.getData().settings.refreshCAS1;
                        } else if (bundle.getString("REFRESH2").equals(valRefresh)) {
                            alCASDetail.refresh = project.getData().settings.refreshCAS2;
                        } else {
                            alCASDetail.refresh = project.getData().settings.refreshCAS3;
                        }
                        break;
                    }
                    case 8: //  Delay
                            // The delay text is parsed. Invalid text throws, and the error is
                            // logged by the outer catch.
                            alCASDetail.delay = Integer.valueOf((String) value);
                        
                        break;
                    case 9: // Ack message
                    {
                        // The chosen label is stored in lowercase, with the same mapping as the
                        // analog column.
                        String ackRadio = (String) value;
                        if (bundle.getString("OPTIONAL").equals(ackRadio)) {
                            alCASDetail.AckMsg = "optional";
                        } else if (bundle.getString("ALWAYS").equals(ackRadio)) {
                            alCASDetail.AckMsg = "always";
                        } else {
                            alCASDetail.AckMsg = "none";
                        }
                    }
                        break;

                    case 10: // Hide
                            alCASDetail.hide = (Boolean) value;
                        
                        break;
                    case 11: // Format
                            alCASDetail.format = (String) value;
                        
                        break;
                    case 12:  // EMail
                            alCASDetail.email = (Boolean) value;
                        
                        break;
                    case 13:  // SMS Activation
                            alCASDetail.smsAct = (Boolean) value;
                        
                        break;
                    case 14:  // SMS Deactivation
                            alCASDetail.smsDeact = (Boolean) value;
                        
                        break;
                    case 15:  // SMS Acknowledge
                            alCASDetail.smsAck = (Boolean) value;
                        
                        break;
                    case 16: // SMS Groups
                        alCASDetail.group[0] = (Boolean) value;
                        break;
                    case 17:
                        alCASDetail.group[1] = (Boolean) value;
                        break;
                    case 18:
                        alCASDetail.group[2] = (Boolean) value;
                        break;
                    case 19:
                        alCASDetail.group[3] = (Boolean) value;
                        break;
                    case 20:
                        alCASDetail.group[4] = (Boolean) value;
                        break;
                    case 21:
                        alCASDetail.group[5] = (Boolean) value;
                        break;
                    case 22:
                        alCASDetail.group[6] = (Boolean) value;
                        break;
                    case 23:
                        alCASDetail.group[7] = (Boolean) value;
                        break;
                    case 24:
                        alCASDetail.group[8] = (Boolean) value;
                        break;
                    case 25:
                        alCASDetail.group[9] = (Boolean) value;
                        break;
                    case 27: // open animation
                        alCASDetail.link = (AttrOpenData) value;
                        break;
                    case 28: // open attribute
                        alCASDetail.link = (AttrOpenData) value;
                        break;
                    case 29: // aliases
                        alCASDetail.alias = (String) value;
                        break;
                }
            }
            
            // The template row is promoted only once both tag and message are non-empty. Until
            // then, its edits stay on the template, with no undo entry and no ID.
            if (isNew){
                if ((alarmline.tag != null && !alarmline.tag.isEmpty()) && (alarmline.message != null && !alarmline.message.isEmpty())) {
                    this.isCheckNewLine = true;
                    // The new ID is one more than the highest ID in the project. For example, with
                    // a highest ID of 41 the new alarm gets 42.
                    alarmline.id = project.getData().alarmyCAS.getMaxID() + 1;
                    List<alarmCAS> casAlarms= project.getData().alarmyCAS.alarms;
                    casAlarms.add(alarmline);
                    
                    // The view list is rebuilt right after the add, so rows and the project list
                    // match before anything else reads them.
                    reinit();

                    // The undo entry gets a separate object filled from the promoted alarm. Its
                    // index is the last position in the full project list, where the add placed
                    // it.
                    alarmCAS newAlarm = new alarmCAS();
                    newAlarm.copy(alarmline);
                    if (!this.noUndo) {
                        tc.addUndoLine(isAnalog, newAlarm, casAlarms.size() - 1, false);
                    }
                    
                    // Replaces the template, because the old object now belongs to the project
                    // list. The defaults repeat those set in the constructor.
                    alarmline = new alarmCAS(); // new line in row
                    alarmline.setDigital(!isAnalog);
                    this.alarmline.min = 0.0;
                    this.alarmline.minHyst = 0.0;
                    this.alarmline.max = (isAnalog ? 100.0 : 1.0);
                    this.alarmline.maxHyst = 0.0;
                    if (!isAnalog) {
                        this.alarmline.format = "#";
                    }
                    alarmline.refresh = project.getData().settings.refreshCAS2;
                    reinit();
                    
                    fireTableDataChanged();
                    
                    if (isAnalog){
                        tc.refreshAnalog(true);
                    }else{
                        tc.refreshDigital(true);
                    }
                }
            } else if (this.isCheckNewLine){
                this.isCheckNewLine = false;
            } else if (!this.noUndo) {
                // Records undo only for a real change. It passes the language suffix so that a
                // language-specific text edit can be undone in the right map.
                if (!oldValue.equals(value)) {
                    tc.addUndo(isAnalog, oldValue, value, rowIndex, columnIndex, getLanguageSuffix());
                }
            }

            // The parent is refreshed for the edited row and told which column was used, even when
            // no undo was recorded.
            fireTableRowsUpdated(rowIndex, rowIndex); // refresh table rows only one
            tc.mouseClickOnAnalog(columnIndex);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        
    }
    
    /**
     * Returns the localized label for each link type code the bundle knows. Any other code is
     * returned as given.
     */
    private String getOpenAnimLabel(String type) {
        switch (type) {
            case "win": {
                return bundle.getString("OpenAnim_win");
            }
            case "parwin": {
                return bundle.getString("OpenAnim_parwin");
            }
            case "tr": {
                return bundle.getString("OpenAnim_tr");
            }
            case "advtr": {
                return bundle.getString("OpenAnim_advtr");
            }
            case "doc": {
                return bundle.getString("OpenAnim_doc");
            }
            case "alm": {
                return bundle.getString("OpenAnim_alm");
            }
            case "dlg": {
                return bundle.getString("OpenAnim_dlg");
            }
            case "useract": {
                return bundle.getString("OpenAnim_useract");
            }
            case "html": {
                return bundle.getString("OpenAnim_html");
            }
            case "menu": {
                return bundle.getString("OpenAnim_menu");
            }
            case "login": {
                return bundle.getString("OpenAnim_login");
            }
            case "table": {
                return bundle.getString("OpenAnim_table");
            }
        }
        return type;
    }
    
    /**
     * The clipboard holds references to the live alarms, not copies. Edits made after copying
     * therefore show up in the pasted rows. The trailing new-alarm row is not an alarm and is
     * skipped.
     */
    public void copySelectedRows(JTable table){
        int[] selRows = table.getSelectedRows();
        int id;
        if (isAnalog){
            // The clipboard of this kind is cleared before the selection is checked, so copying
            // with nothing selected empties it.
            analogClipboard.clear();
        } else{
            digitalClipboard.clear();
        }
        
        if (selRows.length <= 0){
            return;
        }
        
        for (int selRow : selRows) {
            // Selected view rows are converted to model indexes, so copying follows the model
            // order even when the table is sorted.
            id = (int) getValueAt(table.convertRowIndexToModel(selRow), 0);
            // The template row has no list entry and is skipped.
            if (table.convertRowIndexToModel(selRow) >= alarms.size()) {
                continue;
            }
            if (isAnalog){
                analogClipboard.add(alarms.get(table.convertRowIndexToModel(selRow)));
            }else{
                digitalClipboard.add(alarms.get(table.convertRowIndexToModel(selRow)));   
            }
        }
    }
    
    /**
     * Returns false for a negative row or an empty clipboard. Otherwise it inserts the clipboard
     * alarms into the project list at the position of the target row's alarm, shifting that alarm
     * down.
     */
    public boolean pasteRows(JTable table, int rowIndex){
        if (rowIndex < 0) {
            return false;
        }

        List<alarmCAS> clipboard;
        if (isAnalog) {
            clipboard = analogClipboard;
        } else {
            clipboard = digitalClipboard;
        }

        if (clipboard.isEmpty()) {
            return false;
        }

        // Takes the target row's ID and searches for it in the full project list, because insert
        // positions are project-list indexes, not view indexes.
        int id = (int) getValueAt(table.convertRowIndexToModel(rowIndex), 0);
        List<alarmCAS> casAlarms = project.getData().alarmyCAS.alarms;
        for (int i = 0; i < casAlarms.size(); i++) {
            alarmCAS cas = casAlarms.get(i);
            if (cas.id == id) {
                pasteAlarms(clipboard, i);
                return true;
            }
        }
        
        // When no alarm has that ID, the insert position is the table's row count minus one, used
        // as an index into the project list.
        pasteAlarms(clipboard, table.getRowCount() - 1);
        return true;
    }
    
    /**
     * Inserts the alarms one after another from beginIndex, asking for a tag for each. For
     * example, pasting two alarms at index 3 puts them at 3 and 4, keeping the clipboard order.
     */
    private void pasteAlarms(List<alarmCAS> clipboard, int beginIndex){
        int inc = beginIndex;
        for (alarmCAS clp : clipboard) {

            try {
                String database = project.getData().settings.casAlarmsConnection;
                // The tag dialog opens once per clipboard alarm, starting from its tag. Cancelling
                // skips only that alarm, and a failing alarm is skipped silently.
                boolean cancel = TagDatabaseDialog.showDialog(project, clp.tag, database);
                if (!cancel) {
                    String[] tags = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn);
                    alarmCAS newAlarm = new alarmCAS();
                    newAlarm.copy(clp);
                    // Each pasted alarm is a new object with its own ID, one more than the current
                    // highest, and the tag and alias chosen in the dialog. Pasting the same row
                    // twice therefore gives two distinct alarms.
                    newAlarm.id = project.getData().alarmyCAS.getMaxID() + 1;
                    newAlarm.tag = tags[0];
                    newAlarm.alias = tags[1];
                    project.getData().alarmyCAS.alarms.add(inc, newAlarm);

                    // An undo entry is recorded for each inserted alarm at its insert position.
                    // The index then advances, so the next alarm lands after it.
                    tc.addUndoLine(isAnalog, newAlarm, inc++, false);// Undo - remove line
                }
            } catch (Exception e) {
            }

        }
        // The view is rebuilt and redrawn once, after the whole batch.
        reinit();

        fireTableDataChanged();
    }
    
    /**
     * Deletes the selected alarms unless a datalog uses any of them as a condition. In that case
     * nothing is deleted, a message is shown, and false is returned. Running-hours alarms and the
     * template row are never collected, so they are left in place.
     */
    public boolean removeSelectedRows(JTable table) {
        Map<Integer, String> delAlarms = new HashMap<>();
        Map<Integer, String> usedAlarms = new HashMap<>();
        Map<String, String> usingDatalogs = new HashMap<>();

        int id;
        for (int selRow : table.getSelectedRows()) {
            if (table.convertRowIndexToModel(selRow) >= alarms.size()) {
                continue;
            }
            id = (int) getValueAt(table.convertRowIndexToModel(selRow), 0);
            // Collecting IDs in a map removes duplicates. Only the keys are used later.
            if (!alarms.get(table.convertRowIndexToModel(selRow)).runninghours) {
                delAlarms.put(id, "");
            }
        }

        // Scans every datalog's condition alarm IDs. IDs of zero or less are ignored, and each
        // match records both the alarm ID and the datalog name.
        for (datalog dataL : (List<datalog>) (List) project.getData().datalogs.datalogs) {
            if (dataL.conditionAlarmsID != null) {
                for (Integer alarmID : (List<Integer>) (List) dataL.conditionAlarmsID) {
                    if (alarmID > 0 && delAlarms.get(alarmID) != null) {
                        usedAlarms.put(alarmID, "");
                        usingDatalogs.put(dataL.name, "");
                    }
                }
            }
        }

        String message;
        String title;

        // Deletion is all or nothing. It goes ahead only when none of the collected alarms is
        // referenced.
        if (usedAlarms.isEmpty()) {
            for (Map.Entry<Integer, String> item : delAlarms.entrySet()) {
                id = item.getKey();
                List<alarmCAS> casAlarms = project.getData().alarmyCAS.alarms;
                for (int i = 0; i < casAlarms.size(); i++) {
                    alarmCAS cas = casAlarms.get(i);
                    if (cas.id == id) {
                        // The undo entry is recorded with the alarm's index in the project list
                        // before it is removed, so undo can put it back in the same place.
                        tc.addUndoLine(isAnalog, cas, i, true);
                        project.getData().alarmyCAS.alarms.remove(cas);
                        break;
                    }
                }
            }
            reinit();
            fireTableDataChanged();
            return true;
        } else {
            // Turns the map's text form into a plain list. For example, "{3=, 7=}" becomes "3,7".
            // The order follows the hash map, not the table.
            message = usedAlarms.toString().substring(1, usedAlarms.toString().length() - 1).replace("=", "").replace(" ", "");
            // Long lists are cut at the first comma at or after position 25, and "..." is
            // appended. A list with no comma past that point is kept whole.
            if (message.length() > 25 && message.indexOf(",", 25) >= 0){
                message = message.substring(0, message.indexOf(",", 25)) + "...";
            }
            // The datalog names are formatted the same way, cut at the first comma at or after
            // position 20.
            title = usingDatalogs.toString().substring(1, usingDatalogs.toString().length() - 1).replace("=", "").replace(" ", "");
            if (title.length() > 20 && title.indexOf(",", 20) >= 0){
                title = title.substring(0, title.indexOf(",", 20)) + "...";
            }

            // The alarm IDs and the datalog names fill the two placeholders of the bundle message,
            // shown with the error icon over the main window.
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/alarm/Bundle").getString("DELETE-ALARM-IS-IN-DATALOG"), message, title),
                    ResourceBundle.getBundle("org/renvimex/myscadaproject/alarm/Bundle").getString("DELETE-ALARM-ERROR"),
                    JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
        }

        // Reached only when a datalog reference blocked the deletion.
        return false;
    }

}
