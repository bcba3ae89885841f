/*
 * Backs a Swing table that edits the tag rows of one ProjectData.datalog. Each stored datalogTag
 * is a row of fifteen columns, and one extra trailing row, held in tagnewline, lets the user type
 * a new tag. getValueAt renders the fields: it uses the per-language name, description or unit
 * when tc.language is set, and turns the numeric type, subType and align codes into bundle
 * strings. setValueAt reverses those mappings, keeps names unique, and can open TagDatabaseDialog
 * to pick a tag and copy its type settings from the tag database. It keeps datalog.mapID ids keyed
 * by name for script datalogs and by tag otherwise, marks tc modified, records undo through tc
 * unless noUndo is set, and appends the trailing row to datalog.tags once it is complete.
 */
package org.renvimex.myscadaproject.datalog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;

/**
 * Table model for datalog
 *
 *
 */
public class DatalogTableModel extends AbstractTableModel {

    /**
     * When true, setValueAt still changes the data but records no undo entries in tc, neither the
     * single-cell entry nor the entry for an appended row.
     */
    public Boolean noUndo = false;
    private boolean isTagDatabaseDialog = false;  // guards against opening TagDatabaseDialog recursively
    private final Project project;
    /**
     * The edited datalog. Its tags list holds the committed rows, and its mapID hands out the ids
     * shown in column 0.
     */
    public final ProjectData.datalog datalog;
    /**
     * Supplies the current language string and receives modification, undo, refresh and
     * data-filter calls from setValueAt.
     */
    private final DatalogTopComponent tc;
    // language resource bundle (messages, tags, units)
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/datalog/Bundle");   //NOI18N

    /**
     * Backs the trailing blank row at index datalog.tags.size(). Edits go into this object until
     * it qualifies for datalog.tags; then it is appended and replaced by a new instance.
     */
    public ProjectData.datalogTag tagnewline = new ProjectData.datalogTag();

    private final boolean isSetString = false;

//--------------------------------------------------------------------------

    /**
     * Constructor
     *
     * @param project
     * @param datalog
     * @param tc
     *
     */
    public DatalogTableModel(Project project, ProjectData.datalog datalog, DatalogTopComponent tc) {
        this.project = project;
        this.datalog = datalog;
        this.tc = tc;
    }

    /**
     * There is always one more row than datalog.tags so the trailing new-tag row is shown. For an
     * empty list both branches give 1.
     */
    @Override
    public int getRowCount() {
        if (datalog.tags.isEmpty()) {
            return 1;
        } else {
            return datalog.tags.size() + 1;
        }
    }

    @Override
    public int getColumnCount() {
        return colNameInput.length;
    }

    /**
     * Only column 0, the id assigned through mapID, is read-only. Every other column accepts
     * edits, including on the trailing row.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (column > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getColumnName(int column) {
        if (column < colNameInput.length) {
            return colNameInput[column];
        }
        return "";
    }

    /**
     * Column classes come from the parallel types array, so editors and renderers get Boolean for
     * hysteresis and key, Double for deltaAbs, and Integer for the id and column 13. Out-of-range
     * columns fall back to String.
     */
    @Override
    public Class getColumnClass(int column) {
        if (column < types.length) {
            return types[column];
        }
        return String.class;
    }
    /**
     * Header labels in column order. Its length defines getColumnCount, and types must keep the
     * same order and length (both have 15 entries). bundle is already set when this initializer
     * runs, because field initializers run in declaration order and bundle is declared above.
     */
    private final String[] colNameInput = {bundle.getString("ID"), bundle.getString("NAME"), bundle.getString("DESCRIPTION"), bundle.getString("TAG"), bundle.getString("UNIT"), bundle.getString("FORMAT"), bundle.getString("HYSTERESIS"), bundle.getString("DELTA-ABS"), bundle.getString("DIGITAL"), bundle.getString("PARAM"), bundle.getString("ALIGN"), bundle.getString("KEY"), "stringType", "saveAs", "highLighter" };
    private final Class[] types = {Integer.class, String.class, String.class, String.class, String.class, String.class, Boolean.class, Double.class, String.class, String.class, String.class, Boolean.class, String.class, Integer.class, String.class
    };

    /**
     * Rows below datalog.tags.size() read the stored tag; any higher row reads tagnewline. Reading
     * column 8 also changes the tag: it aligns params and paramsMultipleChoice with the tag's
     * type. Columns without a matching case return null.
     */
    @Override
    public Object getValueAt(int row, int col) {
        ProjectData.datalogTag tag;
        Object value = null;
        if (row < datalog.tags.size()) {
            tag = datalog.tags.get(row);
        } else {
            tag = tagnewline;
        }
        switch (col) {
            case 0:
                value = tag.id;
                break;
            // Example: with language "English (en)" the code is "en", so nameLangs {"en":"Pump"}
            // shows "Pump". A missing or empty entry, or no language at all, falls back to
            // tag.name.
            case 1: {
                // language name
                String val;
                if (tc.language == null || tc.language.isEmpty())
                    value = tag.name;
                else if ((val = tag.nameLangs.get(getLangCode())) != null && !val.isEmpty())
                    value = val;
                else
                    value = tag.name;
                break;
            }
            case 2:
                // language description
                if (tc.language == null || tc.language.isEmpty())
                    value = tag.description;
                else {
                    String val;

                    if ((val = tag.descriptionLangs.get(getLangCode())) != null && !val.isEmpty()) {
                        value = val;
                    } else {
                        value = tag.description;
                    }
                }
                break;
            // The displayed text comes from data.getTagAliasForShow, given both the tag and its
            // alias.
            case 3:
                // alias
                value = data.getTagAliasForShow(tag.tag, tag.alias);
                break;
            case 4: {
                // language unit
                String val;
                if (tc.language == null || tc.language.isEmpty())
                    value = tag.unit;
                else if ((val = tag.unitLangs.get(getLangCode())) != null && !val.isEmpty())
                    value = val;
                else
                    value = tag.unit;
                break;
            }
            case 5:
                value = tag.format;
                break;
            case 6:
                value = tag.hysteresis;
                break;
            case 7:
                value = tag.deltaAbs;
                break;
            // Type codes are 0 value (and any unknown code), 1 string, 2 date, 3 boolean and 4
            // multiple choice, the same codes setValueAt column 8 writes. Reading this cell clears
            // the parameter object the type does not use and creates the one it needs.
            case 8:
                switch (tag.type) {
                    case 2:
                        value = bundle.getString("TYPE-DATE");
                        tag.params = null;
                           tag.paramsMultipleChoice = null;
                        break;
                    // Boolean tags get a two-entry choice map, "0" to false and "1" to true, only
                    // when no map exists, so an edited map is kept.
                    case 3:
                        value = bundle.getString("TYPE-BOOLEAN");
                        tag.params = null;
                        if (tag.paramsMultipleChoice == null) {
                            tag.paramsMultipleChoice = new LinkedHashMap<>();
                            tag.paramsMultipleChoice.put("0", new MultipleChoiceData("false"));
                            tag.paramsMultipleChoice.put("1", new MultipleChoiceData("true"));
                        }
                        break;
                    // String tags keep an existing params object and get a default one only when
                    // none is set.
                    case 1:
                        value = bundle.getString("TYPE-STRING");
                        if (tag.params == null)
                            tag.params = new ProjectData.paramsData();
                        tag.paramsMultipleChoice = null;
                        break;
                    case 4:
                         value = bundle.getString("TYPE-MULTIPLECHOICE");
                        tag.params = null;
                        if (tag.paramsMultipleChoice == null) {
                            tag.paramsMultipleChoice = new LinkedHashMap<>();
                        }
                        break;
                    default: 
                        tag.params = null;
                           tag.paramsMultipleChoice = null;
                        value = bundle.getString("TYPE-VALUE");
                        break;
                }
                break;
            // The meaning of subType depends on the type: number base for values, protocol for
            // strings, kind of date for dates. Boolean and multiple-choice tags just show the SET
            // label. Types outside 1 to 4 use the number-base mapping through default.
            case 9:
                switch (tag.type) {
                    default:
                        switch (tag.subType) {
                            case 1:
                                value = bundle.getString("HEXADECIMAL");
                                break;
                            case 2:
                                value = bundle.getString("OCTAL");
                                break;
                            case 3:
                                value = bundle.getString("BINARY");
                                break;
                            default:
                                value = bundle.getString("DECIMAL");
                                break;
                        }
                        break;
                    // Protocol names are literals, not bundle strings, and setValueAt column 9
                    // compares against the same literals. subType -1, or any other unlisted value,
                    // shows AUTOMATIC.
                    case 1:
                        switch (tag.subType) {
                            case 0:
                                value = bundle.getString("GENERAL");
                                break;
                            case 1:
                                value = "EtherNet/IP";
                                break;
                            case 2:
                                value = "Siemens";
                                break;
                            case 3:
                                value = "Modbus";
                                break;
                            case 4:
                                value = "OPC";
                                break;
                            default:
                                value = bundle.getString("AUTOMATIC");
                                break;
                        }
                        break;
                    case 2:
                        switch (tag.subType) {
                            case 1:
                                value = bundle.getString("DATE");
                                break;
                            case 2:
                                value = bundle.getString("TIME");
                                break;
                            case 3:
                                value = bundle.getString("INTERVAL");
                                break;
                            default:
                                value = bundle.getString("DATETIME");
                                break;
                        }
                        break;
                    case 3:
                    case 4:
                        value = bundle.getString("SET");
                        break;
                }
                break;
            // Any align other than center or right (case-insensitive) displays as LEFT.
            case 10:
                if (tag.align.equalsIgnoreCase("center")) {
                    value = bundle.getString("CENTER");
                } else if (tag.align.equalsIgnoreCase("right")) {
                    value = bundle.getString("RIGHT");
                } else {
                    value = bundle.getString("LEFT");
                }
                break;
            case 11:
                value = tag.key;
                break;
            // Returns params for string tags and the choice map for boolean and multiple-choice
            // tags. Other types give null.
            case 12: // hlavne pre modbus stringy a alebo EtherNet paramsData
                switch (tag.type) {
                    case 1:
                        value = tag.params;
                        break;
                    case 3:
                    case 4:
                        value = tag.paramsMultipleChoice;
                        break;
                }
                break;
            case 13:
                value = tag.difference;
                break;
            case 14:
                value = tag.highLighter;
                break;
        }
        return value;
    }

    /**
     * Reads the old value through getValueAt first, which also runs the column-8 normalisation,
     * then writes aValue into the stored tag or into tagnewline. Display labels are converted back
     * to codes. Finally the method either commits the trailing row or records an undo entry, and
     * it always notifies listeners for the row when a change was handled.
     */
    @Override
    public void setValueAt(Object aValue, int row, int col) {

        // get actual value
        Object oldValue = getValueAt(row, col);

        // if it is new row
        Boolean isNewRow = false;

        // the tag object
        ProjectData.datalogTag tag;
        if (row < datalog.tags.size()) {
            tag = datalog.tags.get(row);
        } else {
            isNewRow = true;
            tag = tagnewline;
        }
        // This is a reference comparison, so an equal but distinct String still counts as a change
        // and reaches tc.modify.
        if (oldValue != aValue) {
            int index;
            String value;
            int counter;

            tc.modify();
            switch (col) {
                // Names are made unique (case-insensitive) against other rows: in the current
                // language's map when a language is set, otherwise in tag.name.
                case 1:
                    value = (String) aValue;
                    // language name
                    if (tc.language != null && !tc.language.isEmpty()) {

                        // While another row uses the candidate, it is rewritten with
                        // data.addIndex2Text, at most 10000 times. After that the last candidate
                        // is kept.
                        counter = 9999;
                        while (isLangNameTaken(value, row)) {
                            --counter;
                            if (counter < 0)
                                break;
                            value = data.addIndex2Text(value);
                        }

                        // In language mode the base name is filled only when it has none yet, so
                        // an existing base name stays as the fallback for other languages.
                        if (tag.name == null) {

                            // Script datalogs key mapID by name. When changeKey returns false for
                            // the old name, getID supplies the id for the new name.
                            if (datalog.scriptDatalog && !datalog.mapID.changeKey(tag.name, value)) {
                                tag.id = datalog.mapID.getID(value, tag.id);
                            }
                            tag.name = value;
                        }

                        tag.nameLangs.put(getLangCode(), value);

                    } else // name 
                    {
                        counter = 9999;
                        while (isNameTaken(value, row)) {
                            --counter;
                            if (counter < 0)
                                break;
                            value = data.addIndex2Text(value);
                        }
                        if (datalog.scriptDatalog && !datalog.mapID.changeKey(tag.name, value)) {
                            tag.id = datalog.mapID.getID(value, tag.id);
                        }
                        tag.name = value;
                    }
                    break;
                // In language mode the base description is set only while it is still null. The
                // text always goes into descriptionLangs under the current code.
                case 2:
                    // language description
                    if (tc.language != null && !tc.language.isEmpty()) {
                        // if description
                        if (tag.description == null) {
                            tag.description = (String) aValue;
                        }
                        tag.descriptionLangs.put(getLangCode(), (String) aValue);

                    } else // description    
                    {
                        tag.description = (String) aValue;
                    }
                    break;

                // Anything from the first "@" on is dropped before comparing. The dialog opens
                // only for values that do not start with "=", differ from the current tag, and
                // arrive while no dialog is already open.
                case 3:
                    value = (String) aValue;
                    if (value.contains("@")) {
                        if ((index = value.indexOf("@")) >= 0) {
                            value = value.substring(0, index);
                        }
                    }
                    // the value is really new
                    if (!value.startsWith("=") && !tag.tag.equals(value) && !isTagDatabaseDialog) {
                        // Set before showDialog so that a reentrant call while the dialog is up
                        // skips this branch.
                        isTagDatabaseDialog = true;
                        try {
                            // open dialog for editing tag info
                            Boolean cancel;
                            // The dialog's result is kept as cancel. Only when it is false does
                            // applyTagSets give the chosen tag in [0] and its alias in [1].
                            if (!(cancel = TagDatabaseDialog.showDialog(project, value, datalog.connection))) {
                                TagUnitNew tu;
                                String[] tagSet = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn);
                                // Non-script datalogs key mapID by tag, mirroring the name column,
                                // which keys it by name for script datalogs.
                                if (!datalog.scriptDatalog && !datalog.mapID.changeKey(tag.tag, tagSet[0])) {
                                    tag.id = datalog.mapID.getID(tagSet[0], tag.id);
                                }
                                tag.tag = tagSet[0];
                                tag.alias = tagSet[1];

                                // if tag exists in tag units
                                if ((tu = project.getData().db.getTagUnitForTag(tagSet[0])) != null) {

                                    tag.type = tu.getType();
                                    String paths = tu.getPath();
                                    // the array is serialized to JSON string
                                    Type stringType = new TypeToken<LinkedList<String>>() {
                                    }.getType();
                                    LinkedList<String> array;

                                    // convert JSON string to array
                                    array = new Gson().fromJson(paths, stringType);

                                    switch (tag.type) {
                                        // For string tags the first element is a JSON paramsData
                                        // whose name picks the protocol. For example, "Modbus"
                                        // gives subType 3; an unknown name leaves -1, shown as
                                        // AUTOMATIC.
                                        case 1:
                                            // convert from JSON
                                            if (array != null && array.size() > 0) {
                                                tag.paramsMultipleChoice = null;
                                                String s = array.get(0);
                                                tag.params = new Gson().fromJson(s, ProjectData.paramsData.class);
                                                tag.subType = -1;
                                                if (tag.params.name.equalsIgnoreCase("general")) {
                                                    tag.subType = 0;
                                                } else if (tag.params.name.equalsIgnoreCase("ethernet/ip")) {
                                                    tag.subType = 1;
                                                } else if (tag.params.name.equalsIgnoreCase("siemens")) {
                                                    tag.subType = 2;
                                                } else if (tag.params.name.equalsIgnoreCase("modbus")) {
                                                    tag.subType = 3;
                                                } else if (tag.params.name.equalsIgnoreCase("opc")) {
                                                    tag.subType = 4;
                                                }
                                            }
                                            break;
                                        // For value and date tags the first element is the subType
                                        // number. Date tags swap 1 and 2, so a stored "1" becomes
                                        // 2 (TIME) and "2" becomes 1 (DATE), matching the table's
                                        // codes.
                                        case 0:
                                        case 2:
                                            tag.params = null;
                                            tag.paramsMultipleChoice = null;
                                            if (array != null && array.size() > 0) {
                                                tag.subType = Integer.valueOf(array.get(0));
                                                if (tag.type == 2) {
                                                    if (tag.subType == 1) {
                                                        tag.subType = 2;
                                                    } else 
                                                        if (tag.subType == 2) {
                                                            tag.subType = 1;
                                                        }
                                                }
                                            }
                                            break;
                                        // Boolean tags convert the stored BoolData into the choice
                                        // map through Utility.BoolDataToDatalog.
                                        case 3:
                                            if (array != null && array.size() > 0) {
                                                tag.params = null;
                                                BoolData boold = new Gson().fromJson(array.get(0), BoolData.class);
                                                tag.paramsMultipleChoice = Utility.BoolDataToDatalog(boold);
                                            }
                                            break;
                                        // Multiple-choice tags parse the first element directly
                                        // into an ordered map from choice key to
                                        // MultipleChoiceData.
                                        case 4: {
                                            if (array != null && array.size() > 0) {

                                                tag.params = null;
                                                String MultipleChoiceS = array.get(0);
                                                Type stringType1 = new TypeToken<LinkedHashMap<String, MultipleChoiceData>>() {
                                                }.getType();

                                                // convert JSON string to array
                                                tag.paramsMultipleChoice = new Gson().fromJson(MultipleChoiceS, stringType1);

                                            }
                                        }
                                        break;

                                    }
                                    // The whole table is refreshed because the row's type,
                                    // parameters and id may all have changed.
                                    this.fireTableDataChanged();
                                }
                            }
                        } catch (Exception ex) {
                        }
                        // Cleared after the catch, so an exception from the dialog or JSON
                        // parsing, which the empty catch drops, does not block later tag edits.
                        isTagDatabaseDialog = false;
                    }
                    break;
                // The unit follows the same language rule as the description: the base unit is
                // filled only while null, and the text always goes into unitLangs.
                case 4:

                    // language unit
                    if (tc.language != null && !tc.language.isEmpty()) {
                        // if unit
                        if (tag.unit == null) {
                            tag.unit = (String) aValue;
                        }
                        tag.unitLangs.put(getLangCode(), (String) aValue);

                    } else // unit    
                    {
                        tag.unit = (String) aValue;
                    }
                    break;
                case 5:
                    tag.format = (String) aValue;
                    break;
                case 6:
                    // The cast relies on getColumnClass reporting Boolean for this column. Column
                    // 7 likewise relies on Double.
                    tag.hysteresis = (Boolean) aValue;
                    break;
                case 7:
                    tag.deltaAbs = (Double) aValue;
                    break;
                // Maps the displayed label back to a type code. String tags start with subType -1
                // (automatic); other types start with 0. An unknown label, or an exception while
                // comparing, falls back to a value tag.
                case 8:
                    try {
                        if (aValue.equals(bundle.getString("TYPE-VALUE"))) {
                            tag.type = 0;
                            tag.subType = 0;
                        } else if (aValue.equals(bundle.getString("TYPE-STRING"))) {
                            tag.type = 1;
                            tag.subType = -1;
                        } else if (aValue.equals(bundle.getString("TYPE-DATE"))) {
                            tag.type = 2;
                            tag.subType = 0;
                        } else if (aValue.equals(bundle.getString("TYPE-MULTIPLECHOICE"))) {
                            tag.type = 4;
                            tag.subType = 0;
                        } else if (aValue.equals(bundle.getString("TYPE-BOOLEAN"))) {
                            tag.type = 3;
                            tag.subType = 0;
                        } else {
                            tag.type = 0;
                            tag.subType = 0;
                        }
                    } catch (Exception ex) {
                        tag.type = 0;
                        tag.subType = 0;
                    }
                    break;
                case 9:
                    // subType is reset to 0 first, so a label that matches nothing for the current
                    // type leaves 0. For strings that means GENERAL, not AUTOMATIC.
                    tag.subType = 0;
                    switch (tag.type) {
                        case 0:
                            if (((String) aValue).equals(bundle.getString("DECIMAL"))) {
                                tag.subType = 0;
                            } else if (((String) aValue).equals(bundle.getString("HEXADECIMAL"))) {
                                tag.subType = 1;
                            } else if (((String) aValue).equals(bundle.getString("OCTAL"))) {
                                tag.subType = 2;
                            } else if (((String) aValue).equals(bundle.getString("BINARY"))) {
                                tag.subType = 3;
                            }
                            break;
                        case 1:
                            if (((String) aValue).equals(bundle.getString("AUTOMATIC"))) {
                                tag.subType = -1;
                            } else if (((String) aValue).equals(bundle.getString("GENERAL"))) {
                                tag.subType = 0;
                            } else if (((String) aValue).equals("EtherNet/IP")) {
                                tag.subType = 1;
                            } else if (((String) aValue).equals("Siemens")) {
                                tag.subType = 2;
                            } else if (((String) aValue).equals("Modbus")) {
                                tag.subType = 3;
                            } else if (((String) aValue).equals("OPC")) {
                                tag.subType = 4;
                            }
                            break;
                        case 2:
                            if (((String) aValue).equals(bundle.getString("DATETIME"))) {
                                tag.subType = 0;
                            } else if (((String) aValue).equals(bundle.getString("DATE"))) {
                                tag.subType = 1;
                            } else if (((String) aValue).equals(bundle.getString("TIME"))) {
                                tag.subType = 2;
                            } else if (((String) aValue).equals(bundle.getString("INTERVAL"))) {
                                tag.subType = 3;
                            }
                            break;
                        case 3:
                        case 4:
                            tag.subType = 0;
                            break;
                    }
                    break;
                // Stores the lowercase keyword that getValueAt compares against. Unknown labels
                // become "left".
                case 10:
                    // align
                    if (aValue.equals(bundle.getString("CENTER"))) {
                        tag.align = "center";
                    } else if (aValue.equals(bundle.getString("RIGHT"))) {
                        tag.align = "right";
                    } else {
                        tag.align = "left";
                    }
                    break;
                case 11:
                    // After the key flag changes, tc.checkEnableDataFilter is called with the
                    // updated tag list in place.
                    tag.key = (Boolean) aValue;
                    tc.checkEnableDataFilter();
                    break;
                case 12:
                    // Both parameter fields are cleared first. Then only an exact paramsData or
                    // LinkedHashMap instance is stored, since getClass must match exactly; any
                    // other class, subclasses included, leaves both null.
                    tag.params = null;
                    tag.paramsMultipleChoice = null;
                    if (aValue.getClass().equals(ProjectData.paramsData.class)) {
                        tag.params = (ProjectData.paramsData) aValue;
                    } else if (aValue.getClass().equals(LinkedHashMap.class)) {
                        tag.paramsMultipleChoice = (LinkedHashMap<String, MultipleChoiceData>) aValue;
                    }
                    
                    break;
                case 13:
                    tag.difference = (Integer) aValue;
                    break;
                case 14:
                    tag.highLighter = (String) aValue;
                    break;
            }

            // if it is new row    
            if (isNewRow) {
                // if it is not datalog used as script and tag is set and name is not set
                if (!datalog.scriptDatalog && tag.tag != null && !tag.tag.isEmpty() && (tag.name == null || tag.name.isEmpty())) {
                    // On the trailing row of a non-script datalog, a chosen tag with no name gets
                    // a default name: the tag text before the first "@", made unique with the same
                    // rules as column 1.
                    try {
                        // default name is tag
                        value = tag.tag.split("@")[0];
                    } catch (Exception ex) {
                        value = tag.tag;
                    }
                    // language name
                    if (tc.language != null && !tc.language.isEmpty()) {
                        counter = 9999;
                        while (isLangNameTaken(value, row)) {
                            --counter;
                            if (counter < 0)
                                break;
                            value = data.addIndex2Text(value);
                        }
                        if (tag.name == null) {
                            tag.name = value;
                        }
                        tag.nameLangs.put(getLangCode(), value);
                    } else {
                        // name 
                        counter = 9999;
                        while (isNameTaken(value, row)) {
                            --counter;
                            if (counter < 0)
                                break;
                            value = data.addIndex2Text(value);
                        }
                        tag.name = value;
                    }
                }
                // if tag is for datalog as script or tag is for datalog as data
                // and tag and name are set
                if (tag.name != null && !tag.name.isEmpty() && (datalog.scriptDatalog || tag.tag != null && !tag.tag.isEmpty())) {

                    // The row is committed once it has a name and, unless the datalog is a script,
                    // a tag. Its id comes from mapID, keyed by the name for script datalogs and by
                    // the tag otherwise.
                    tagnewline.id = datalog.mapID.getID(datalog.scriptDatalog ? tag.name : tag.tag, tag.id);
                    // add newline to tag list
                    datalog.tags.add(tagnewline);

                    // The undo entry gets a separate copy with id 0 and the index of the appended
                    // row.
                    ProjectData.datalogTag tagl = new ProjectData.datalogTag();
                    tagl.copy(tagnewline);
                    tagl.id = 0;

                    // add undo line
                    if (!noUndo) {
                        tc.addUndoLine(tagl, datalog.tags.size() - 1, false, null);
                    }

                    // A new blank object takes over the trailing row, so further typing starts a
                    // new tag.
                    tagnewline = new ProjectData.datalogTag();
                    // refresh table
                    fireTableDataChanged();
                    tc.refresh(datalog.tags.size());
                } else {
                    // add undo line
                    if (!noUndo && row < datalog.tags.size()) {
                        // While the trailing row is not committed, row equals datalog.tags.size(),
                        // so this test fails and no undo entry is recorded for its cells.
                        tc.addUndo(oldValue, aValue, row, col, getLangCode());
                    }
                }
            } else {
                // add undo line
                if (!noUndo && row < datalog.tags.size()) {
                    // For committed rows, tc gets the old and new value with row, column and
                    // language code.
                    tc.addUndo(oldValue, aValue, row, col, getLangCode());
                }
            }
            // change the row in table
            fireTableRowsUpdated(row, row);
        }

    }

    /**
     * Test if name is already used
     *
     * @param name
     * @param indexRow
     * @return true or false
     */
    private boolean isNameTaken(String name, int indexRow) {
        // Compares case-insensitively against every other row's base name. indexRow is skipped so
        // a row may keep its own name; the trailing row's index matches no stored row.
        for (int i = 0; i < datalog.tags.size(); ++i) {
            if (i != indexRow && datalog.tags.get(i).name.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Test if name in the current language is already used
     *
     * @param name
     * @param indexRow
     * @return true or false
     */
    private boolean isLangNameTaken(String name, int indexRow) {
        for (int i = 0; i < datalog.tags.size(); ++i) {
            try {
                // A row with no entry for the current language code makes the lookup throw, and
                // the empty catch treats that row as not using the name.
                if (i != indexRow && datalog.tags.get(i).nameLangs.get(getLangCode()).equalsIgnoreCase(name)) {
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    // language code: the part in parentheses after the first space, or the whole language string
    private String getLangCode() {
        // Example: "Deutsch (de)" splits into "Deutsch" and "(de)", and removing the parentheses
        // gives "de". A value without a space, such as "de", is returned unchanged; only the
        // second space-separated word is ever used.
        String code;
        if ((code = tc.language).contains(" ")) {
            String[] langS;
            return  (langS = code.split(" "))[1].replace("(", "").replace(")", "");
        }
        return code;
    }
}
