/*
 * Lets the user set the type-specific parameters of one script variable tag. The constructor reads
 * tag.type and leaves exactly one of six panels visible: value base, string, array length, boolean
 * texts, date kind or a multiple-choice table. While the dialog is open, most control listeners
 * call saveParam. saveParam writes string settings into tag.params and tag.number, and the array
 * size into tag.number, so the passed tag object changes in place. setTagUnit is called separately
 * by the owner and copies the visible panel's choice into a TagUnitNew as type and sub-type codes.
 * It also stores a JSON path whose first element holds the parameters. The isLoading flag stops
 * saveParam from writing while the constructor is still filling the controls.
 */
package org.renvimex.datamodule.table;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/*
 * Dialog for setting the type parameters of a tag
 */
public class TypeJDialog extends javax.swing.JDialog {

    /**
     * Supplies the localized label looked up under the key GENERAL. It serves as the fallback
     * string type name and as one of the names that show both the ends and bit controls.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle");
    /**
     * The tag being edited, the same object the caller passed in. saveParam, setTagUnit and the
     * array spinner listener change it in place, and getTag returns this same reference.
     */
    private ProjectData.scriptVariablesTag tag;
    /**
     * Choice entries keyed by a Double and kept in insertion order. The map is created only in
     * multiple-choice mode and stays null in every other mode. The table model, the add and delete
     * handlers and setTagUnit all share this one instance.
     */
    private LinkedHashMap<Double, String> params = null;
    /**
     * True from construction until the constructor's last step. Setting spinners, radio buttons
     * and combo items during setup fires their listeners. saveParam checks this flag so those
     * events cannot overwrite the tag with half-filled control values.
     */
    private boolean isLoading = true;   // Window is loading
    
    /**
     * 
     * @param parent        Parent component
     * @param modal         Modal true/false
     * @param project       Project data
     * @param tag           Tag data
     */
    public TypeJDialog(java.awt.Frame parent, boolean modal, Project project, ProjectData.scriptVariablesTag tag) {
        super(parent, modal);
        
        // Must run first, because every component field is null until initComponents creates it.
        initComponents();
        
        // Assigned after the controls exist but before any control is set from it, so listeners
        // that read tag during setup see this object.
        this.tag = tag;
        
        // Setup components by tag data
        if (tag.type.equalsIgnoreCase("multiplechoice")) {
            // Each branch hides five of the six panels, leaving exactly one visible; getPanel,
            // saveParam and setTagUnit all choose their behavior from which panel that is.
            // Matching ignores case, so "MultipleChoice" also lands here, and tag.type must not be
            // null.
            jPanelValue.setVisible(false);
            jPanelString.setVisible(false);
            jPanelArray.setVisible(false);
            jPanelBoolean.setVisible(false);
            jPanelDate.setVisible(false);
            // A new empty map every time the dialog is built; the add and delete handlers and
            // setTagUnit work on this instance through the params field.
            params = new LinkedHashMap<>();

            // Create table model
            MultipleChoiceTableModel modelTable = new MultipleChoiceTableModel(params);

            // Replaces the four-column model that initComponents installed.
            jTableMultipleChoice.setModel(modelTable);
            // With no sorter, a selected view row number equals the model row number, which the
            // delete handler relies on when it counts through params.
            jTableMultipleChoice.setRowSorter(null);        // Sorting rows is disabled
            jTableMultipleChoice.getTableHeader().setReorderingAllowed(false);          // Moving columns is disabled
            jTableMultipleChoice.setGridColor(ProjectDataConstants.tableGridColor);
            // Makes a cell that is still being edited finish its edit when the table loses focus,
            // for example when the user clicks OK.
            jTableMultipleChoice.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

            // Value
            TableColumn colVal = jTableMultipleChoice.getColumnModel().getColumn(0);
            EditTableCellRenderer rendererVal = new EditTableCellRenderer();

            colVal.setCellRenderer(rendererVal);
            // Column 0 uses the custom renderer and may size between 100 and 1000 pixels, starting
            // at 100.
            colVal.setMinWidth(100);
            colVal.setMaxWidth(1000);
            colVal.setWidth(100);

        } else if (tag.type.equalsIgnoreCase("numeric")) {
            // Numeric tags keep only the Value panel, whose radio buttons choose decimal,
            // hexadecimal, octal or binary.
            jPanelString.setVisible(false);
            jPanelArray.setVisible(false);
            jPanelBoolean.setVisible(false);
            jPanelDate.setVisible(false);
            jPanelMultipleChoice.setVisible(false);

        } else if (tag.type.equalsIgnoreCase("string")) {
            // String tags keep only the String panel, which holds the data type combo, the length
            // and ends spinners and the 8/16 bit choice.
            jPanelValue.setVisible(false);
            jPanelArray.setVisible(false);
            jPanelBoolean.setVisible(false);
            jPanelDate.setVisible(false);
            jPanelMultipleChoice.setVisible(false);
            
            // Data types
            jComboBoxType.removeAllItems();
            // Refills the combo with the localized names of every known string data type except
            // the one whose internal name is Automatic. Removing the initial items and adding
            // these fires the item listener, which adjusts the ends and bit controls; saveParam
            // stays blocked by isLoading. The first item added becomes selected.
            for (ProjectData.DataTypeString type : ProjectData.dataTypeString) {
                // The exclusion compares the internal name, not the localized one, so it works in
                // every language.
                if (!type.name.equalsIgnoreCase("Automatic")) {
                    jComboBoxType.addItem(type.nameLoc);    // Localized name
                }
            }
            
            // Default type name
            String typeName = bundle.getString("GENERAL");
            // Saved parameters take priority. Their internal type name is lower-cased and mapped
            // to a display name, so "MODBUS" and "modbus" both give Modbus. Any unknown name falls
            // back to the localized GENERAL label, and params.name must not be null.
            if (tag.params != null) {
                // Exist parameters - show it
                switch (tag.params.name.toLowerCase()) {
                    case "opc":
                        typeName = "OPC";
                        break;
                    case "ethernet/ip":
                        typeName = "EtherNet/IP";
                        break;
                    case "siemens":
                        typeName = "Siemens";
                        break;
                    case "modbus":
                        typeName = "Modbus";
                        break;
                    default:
                        typeName = bundle.getString("GENERAL");
                        break;
                }
                
            } else {
                // Try to determine type by the PLC type of the connection
                String[] tagList = tag.tag.split("@");

                // Without saved parameters, the type is derived from the connection. The tag
                // string is split at @ and its second part is looked up as a connection, e.g.
                // "Speed@Line1" looks up "Line1". A tag without @ yields one part, so the default
                // name stays.
                if (tagList != null && tagList.length >= 2) {
                    // Get connection data
                    ProjectData.spojeniAll spoj = project.getData().getSpoj(tagList[1]);

                    // An unknown connection gives null here and also keeps the default GENERAL
                    // name.
                    if (spoj != null) {
                        // By PLC type
                        if (spoj.getPlcType().intValue() == ProjectData.TYPE_Control.no
                                || spoj.getPlcType().intValue() == ProjectData.TYPE_Compact.no
                                || spoj.getPlcType().intValue() == ProjectData.TYPE_Micro.no
                                || spoj.getPlcType().intValue() == ProjectData.TYPE_SLC500.no
                                || spoj.getPlcType().intValue() == ProjectData.TYPE_PLC5.no) {
                            // The connection's PLC type number is compared with the no field of
                            // each PLC type constant. These five map to EtherNet/IP, and a number
                            // that matches no group below leaves typeName at its default.
                            typeName = "EtherNet/IP";

                        } else if (spoj.getPlcType().intValue() == ProjectData.TYPE_S7.no
                                || spoj.getPlcType().intValue() == ProjectData.TYPE_S7New.no) {
                            // The two S7 type constants both select Siemens.
                            typeName = "Siemens";
                            
                        } else if (spoj.getPlcType().intValue() == ProjectData.TYPE_OPCUA.no) {
                            typeName = "OPC";
                            
                        } else if (spoj.getPlcType().intValue() == ProjectData.TYPE_MBSer.no
                                || spoj.getPlcType().intValue() == ProjectData.TYPE_MB.no) {
                            // Serial and plain Modbus connections both select Modbus.
                            typeName = "Modbus";
                        }
                    }
                }
            }
            // Selects the combo entry whose localized name equals typeName, ignoring case. If none
            // matches, the first item added above stays selected.
            for (ProjectData.DataTypeString type : ProjectData.dataTypeString) {
                if (typeName.equalsIgnoreCase(type.nameLoc)) {
                    jComboBoxType.setSelectedItem(type.nameLoc);     // Select by localized name
                    break;
                }
            }
            
            // Length, ends and bit
            if (tag.params != null) {
                try {
                    // SpinnerNumberModel rejects a null or non-number value with
                    // IllegalArgumentException, so a missing length falls back to 30, the
                    // spinner's own starting value.
                    jSpinnerLength.setValue(tag.params.length);
                } catch (Exception ex) {
                    jSpinnerLength.setValue(30);
                }
                // Any failure while reading ends, and any negative value, results in 0, the
                // spinner's minimum.
                int ends = 0;
                try {
                    ends = tag.params.ends;
                } catch (Exception ex) { }
                if (ends < 0) {
                    ends = 0;
                }
                try {
                    // If the spinner rejects the value, the catch sets it to 0.
                    jSpinnerEnds.setValue(ends);
                } catch (Exception ex) {
                    jSpinnerEnds.setValue(0);
                }
                
                // A saved bit width of exactly 16 selects 16-bit, and any other non-null value
                // selects 8-bit. A null width leaves the 16-bit default set in initComponents.
                if (tag.params.bits != null) {
                    if (tag.params.bits == 16) {
                        jRadioButtonBit16.setSelected(true);
                    } else {
                        jRadioButtonBit8.setSelected(true);
                    }
                }
            } else {
                // Default
                try {
                    // New string tags start at length 30 and 0 ends. These calls fire the spinner
                    // listeners, but saveParam returns at once while isLoading is true.
                    jSpinnerLength.setValue(30);
                } catch (Exception ex) {
                }
                try {
                    jSpinnerEnds.setValue(0);
                } catch (Exception ex) {
                }
                // Default 16 bit
                jRadioButtonBit16.setSelected(true);
            }
        
        } else if (tag.type.equalsIgnoreCase("array")) {
            // Array tags keep only the element-count spinner. tag.number must hold a decimal
            // integer, or Integer.valueOf throws NumberFormatException out of the constructor.
            // When the value differs from the spinner's start of 10, its listener runs without an
            // isLoading check and writes the number back in plain form, e.g. "007" becomes "7".
            jPanelValue.setVisible(false);
            jPanelString.setVisible(false);
            jPanelBoolean.setVisible(false);
            jPanelDate.setVisible(false);
            jPanelMultipleChoice.setVisible(false);

            // Array
            jSpinnerArray.setValue(Integer.valueOf(tag.number));
            
        } else if (tag.type.equalsIgnoreCase("date")) {
            // Date tags keep only the Date panel with its four date-kind radio buttons.
            jPanelValue.setVisible(false);
            jPanelString.setVisible(false);
            jPanelArray.setVisible(false);
            jPanelBoolean.setVisible(false);
            jPanelMultipleChoice.setVisible(false);
            
        } else if (tag.type.equalsIgnoreCase("boolean")) {
            // Boolean tags keep only the panel with the false and true display texts.
            jPanelValue.setVisible(false);
            jPanelString.setVisible(false);
            jPanelArray.setVisible(false);
            jPanelDate.setVisible(false);
            jPanelMultipleChoice.setVisible(false);
            
        } else {    // Default type
            // Any type name not listed above falls back to the Value panel, the same result as
            // numeric.
            jPanelString.setVisible(false);
            jPanelArray.setVisible(false);
            jPanelBoolean.setVisible(false);
            jPanelDate.setVisible(false);
            jPanelMultipleChoice.setVisible(false);
        }
        
        // Window is loaded
        isLoading = false;
    }
    
    /**
     * Return visible panel.
     * 
     * @return Visible panel or null.
     */
    public javax.swing.JPanel getPanel() {
        // Checks the panels in a fixed order and returns the first visible one. Since the
        // constructor leaves exactly one visible, that panel is returned unless a caller changes
        // visibility later. isVisible reads the component's own flag, so the answer is the same
        // before the dialog is shown.
        if (jPanelValue.isVisible()) { return jPanelValue; }
        if (jPanelString.isVisible()) { return jPanelString; }
        if (jPanelArray.isVisible()) { return jPanelArray; }
        if (jPanelBoolean.isVisible()) { return jPanelBoolean; }
        if (jPanelDate.isVisible()) { return jPanelDate; }
        if (jPanelMultipleChoice.isVisible()) { return jPanelMultipleChoice; }
        return null;
    }
    
    /*
     * Return tag data
     */
    public ProjectData.scriptVariablesTag getTag() {
        // Returns the object passed to the constructor, already updated by any saveParam and
        // spinner-listener writes made while the dialog was open.
        return tag;
    }

    /**
     * Save additional parameters.
     */
    public void saveParam() {
        // Listener events fired during construction reach here with isLoading true and are
        // ignored, so partial control values never replace the tag's saved parameters.
        if (isLoading) {
            return;
        }
        try {
            // Only the string and array panels write to the tag here; in array mode it stores the
            // element count as tag.number. Value, boolean and multiple-choice settings are stored
            // only by setTagUnit, and the date kind only becomes a unit sub-type there.
            if (!jPanelValue.isVisible() && !jPanelBoolean.isVisible() && !jPanelMultipleChoice.isVisible()) {
                if (jPanelString.isVisible()) {
                    // Data types
                    String typeName = (String) jComboBoxType.getSelectedItem();

                    // The combo's localized name is matched exactly, case included, against the
                    // type list to recover the internal name stored in data.name. A null selection
                    // throws inside the try and goes to the catch below.
                    for (ProjectData.DataTypeString type : ProjectData.dataTypeString) {
                        if (typeName.equals(type.nameLoc)) { // By localized name
                            ProjectData.paramsData data = new ProjectData.paramsData();
                            // The spinner model holds Integer values, so the cast holds and length
                            // is 1 to 1023.
                            data.length = (Integer) jSpinnerLength.getValue();  // Length
                            data.lengthText = data.length.toString();   
                            data.name = type.name;  // Data type name
                            // ends starts at 0 and bits stays unset unless the type number asks
                            // for them.
                            data.ends = 0;
                            if (type.number != null) {
                                // Type numbers 0 and 3 take the bit width and then fall through to
                                // take ends as well. Number 4 takes ends only. Any other number,
                                // or a null one, keeps ends 0 and no bits. For example, number 3
                                // with 8-bit chosen and ends 2 stores bits 8 and ends 2.
                                switch (type.number) {
                                    case 0:
                                    case 3:
                                        data.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                                    case 4:
                                        data.ends = (Integer) jSpinnerEnds.getValue();
                                        break;
                                }
                            }
                            // The parameter object is replaced whole, not merged. tag.number
                            // mirrors the length, e.g. a length of 40 stores "40".
                            tag.params = data;
                            tag.number = ((Integer) jSpinnerLength.getValue()).toString();
                            break;
                        }
                    }
                } else if (!jPanelDate.isVisible() && jPanelArray.isVisible()) {
                    // Number of element
                    tag.number = ((Integer) jSpinnerArray.getValue()).toString();
                }
            }
        } catch (Exception ex) {
            // Errors are handed to data.printStackTrace and not rethrown, so the listener that
            // called this keeps running.
            data.printStackTrace(ex);
        }
    }
    
    /**
     * Save data to tag unit path.
     * 
     * @param tun       TagUnit to change.
     * @param obj       Object to add into TagUnit Path.
     */
    private void storeValue(TagUnitNew tun, Object obj) {
        // Reads the unit's path as a JSON array of strings and replaces only its first element
        // with the encoded value, keeping any later elements. For example, a path ["0","x"] with
        // obj 3 becomes ["3","x"].
        try {
            // Get parameters from tag path
            String path = tun.getPath();
            // The TypeToken carries the generic LinkedList<String> type, so Gson builds a list of
            // strings.
            java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>(){}.getType();
            LinkedList<String> params = new Gson().fromJson(path, listType);

            // Gson returns null for null input, and that result becomes an empty list so the value
            // is appended instead.
            if (params == null) {
                params = new LinkedList<>();
            }

            // Convert object to JSON
            String paramsData = "";

            // The value is encoded by its exact runtime class. An Integer becomes its decimal
            // text, and paramsData, LinkedList and LinkedHashMap become JSON. A class matching
            // none of these leaves the empty string, which is then written as the first element.
            if (obj.getClass().equals(Integer.class)) {
                paramsData = ((Integer) obj).toString();
                
            } else if (obj.getClass().equals(ProjectData.paramsData.class)) {
                paramsData = new Gson().toJson(obj, ProjectData.paramsData.class);
                
            } else if (obj.getClass().equals(LinkedList.class)) {
                paramsData = new Gson().toJson(obj, LinkedList.class);
                
            } else if (obj.getClass().equals(LinkedHashMap.class)) {
                // The map keys become JSON field names, and the map's insertion order is kept in
                // the output.
                paramsData = new Gson().toJson(obj, LinkedHashMap.class);
            }

            // TagPath include parameters ?
            if (params.size() > 0) {
                // An existing first element is overwritten in place; an empty list gets the value
                // as its only element.
                params.set(0, paramsData);

            } else {
                params.add(paramsData);
            }

            // The list is written back as JSON, so an object already encoded as JSON ends up as
            // one escaped string inside the outer array. For example, the two boolean texts become
            // a single element holding its own JSON array.
            tun.setPath(new Gson().toJson(params, LinkedList.class));

        } catch (Exception ex) {
            // Parse and encode errors are reported here, and the unit's path keeps its old value
            // because setPath is the last step.
            data.printStackTrace(ex);
        }
    }
    
    /**
     * Save data to TagUnit
     * 
     * @param tun       TagUnit to change.
     */
    public void setTagUnit(TagUnitNew tun) {
        try {
            // The value panel gives type code 0. The sub-type is 1 for hexadecimal, 2 for octal, 3
            // for binary and 0 otherwise, and the same integer is stored as the first path
            // element. The radio group allows one choice, and Decimal is selected from the start.
            if (jPanelValue.isVisible()) {
                tun.setType(0);
                if (jRadioButtonHexadecimal.isSelected()) {
                    tun.setSubType(1);
                    storeValue(tun, 1);
                    
                } else if (jRadioButtonOctal.isSelected()) {
                    tun.setSubType(2);
                    storeValue(tun, 2);
                    
                } else if (jRadioButtonBinary.isSelected()) {
                    tun.setSubType(3);
                    storeValue(tun, 3);
                    
                } else {    // Decimal
                    tun.setSubType(0);
                    // Reached when Decimal is the selected base, so the sub-type and path value
                    // are both 0.
                    storeValue(tun, 0);
                }
                
            } else if (jPanelBoolean.isVisible()) {
                // Boolean tags get type 3, sub-type 0 and a two-element list with the false text
                // first and the true text second.
                tun.setType(3);
                tun.setSubType(0);
                LinkedList<String> params = new LinkedList<>();
                params.add(jTextFieldFalse.getText());
                params.add(jTextFieldTrue.getText());
                storeValue(tun, params);

            } else if (jPanelMultipleChoice.isVisible()) {
                tun.setType(4);
                tun.setSubType(0);
                // Multiple-choice tags get type 4 and the whole choice map, including rows added
                // or removed in this dialog. params is non-null here because this panel is visible
                // only in multiple-choice mode.
                storeValue(tun, params);
                
            } else if (jPanelString.isVisible()) {
                // String tags get type 1. The sub-type starts at 0 and is replaced below by the
                // matched data type's number when it has one.
                tun.setType(1);
                tun.setSubType(0);
                
                // Additional parameters
                ProjectData.paramsData data = new ProjectData.paramsData();
                
                // Data types
                String typeName = (String) jComboBoxType.getSelectedItem();

                // Same matching and parameter building as in saveParam, but the result goes into
                // the unit's path rather than tag.params. type.number also becomes the sub-type,
                // e.g. number 4 gives sub-type 4 with ends and no bits.
                for (ProjectData.DataTypeString type : ProjectData.dataTypeString) {
                    if (typeName.equals(type.nameLoc)) { // By localized name
                        data.length = (Integer) jSpinnerLength.getValue();      // Length
                        data.lengthText = data.length.toString();
                        data.name = type.name;  // Data type name
                        data.ends = 0;

                        if (type.number != null) {
                            tun.setSubType(type.number);
                            switch (type.number) {
                                case 0:
                                case 3:
                                    // For numbers 0 and 3 the bit width is taken, and then the
                                    // code falls through to also read ends, as in saveParam.
                                    data.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                                case 4:
                                    data.ends = (Integer) jSpinnerEnds.getValue();
                                    break;
                            }
                        }
                        break;
                    }
                }
                
                // Is not set ? Set to default
                if (data.name == null) {
                    // No localized name matched, so data.name stayed null. A General type with
                    // length 30, no ends and 16 bits is stored instead.
                    data.name = "General";
                    data.length = 30;
                    data.lengthText = "30";
                    data.ends = 0;
                    data.bits = 16;
                }
                
                // Stored as the first path element, encoded as paramsData JSON.
                storeValue(tun, data);

            } else if (jPanelDate.isVisible()) {
                // Date tags get type 2. The sub-type is 1 for time, 2 for date-time, 3 for
                // interval and 0 for date. storeValue is not called, so the path keeps its
                // previous contents.
                tun.setType(2);
                if (jRadioButtonTime.isSelected()) {
                    tun.setSubType(1);
                    
                } else if (jRadioButtonDateTime.isSelected()) {
                    tun.setSubType(2);
                    
                } else if (jRadioButtonInterval.isSelected()) {
                    tun.setSubType(3);
                    
                } else {    // Date
                    tun.setSubType(0);
                }
                
            } else if (jPanelArray.isVisible()) {
                // Array tags share type code 0 and read the value panel's base buttons. Those
                // buttons are hidden in array mode and nothing else changes them, so Decimal stays
                // selected and this writes sub-type 0 with path value 0.
                tun.setType(0);
                if (jRadioButtonHexadecimal.isSelected()) {
                    tun.setSubType(1);
                    storeValue(tun, 1);
                    
                } else if (jRadioButtonOctal.isSelected()) {
                    tun.setSubType(2);
                    storeValue(tun, 2);
                    
                } else if (jRadioButtonBinary.isSelected()) {
                    tun.setSubType(3);
                    storeValue(tun, 3);
                    
                } else {    // Decimal
                    tun.setSubType(0);
                    storeValue(tun, 0);
                }
                // Also refreshes tag.number from the spinner, the same value its change listener
                // already wrote.
                tag.number = ((Integer) jSpinnerArray.getValue()).toString();
            }
        } catch (Exception ex) {
            // Exceptions are reported and not rethrown; changes made to the unit before the
            // failure stay in place.
            data.printStackTrace(ex);
        }
    }
    
    // Components
    private ButtonGroup buttonGroupBit;
    /**
     * The three groups allow one choice each: the bit width, the date kind and the value base.
     */
    private ButtonGroup buttonGroupDate;
    private ButtonGroup buttonGroupValue;
    private JButton jButtonAdd;
    private JButton jButtonDelete;
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    /**
     * Declared as a raw JComboBox; its items are Strings, which the handlers cast back.
     */
    private JComboBox jComboBoxType;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabelBit;
    private JLabel jLabelEnds;
    /**
     * Six alternative panels, of which the constructor leaves exactly one visible.
     */
    private JPanel jPanelArray;
    private JPanel jPanelBoolean;
    private JPanel jPanelDate;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelString;
    private JPanel jPanelValue;
    private JRadioButton jRadioButtonBinary;
    private JRadioButton jRadioButtonBit16;
    private JRadioButton jRadioButtonBit8;
    private JRadioButton jRadioButtonDate;
    private JRadioButton jRadioButtonDateTime;
    private JRadioButton jRadioButtonDecimal;
    private JRadioButton jRadioButtonHexadecimal;
    private JRadioButton jRadioButtonInterval;
    private JRadioButton jRadioButtonOctal;
    private JRadioButton jRadioButtonTime;
    private JScrollPane jScrollPane1;
    private JSpinner jSpinnerArray;
    /**
     * Ends is limited to 0 to 255 and length to 1 to 1023 by their models below.
     */
    private JSpinner jSpinnerEnds;
    private JSpinner jSpinnerLength;
    private JTable jTableMultipleChoice;
    private JTextField jTextFieldFalse;
    private JTextField jTextFieldTrue;
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates every control before any layout refers to it.
        buttonGroupBit = new ButtonGroup();
        buttonGroupValue = new ButtonGroup();
        buttonGroupDate = new ButtonGroup();
        jButtonOK = new JButton();
        jPanelString = new JPanel();
        jRadioButtonBit16 = new JRadioButton();
        jRadioButtonBit8 = new JRadioButton();
        jLabelBit = new JLabel();
        jSpinnerEnds = new JSpinner();
        jLabelEnds = new JLabel();
        jSpinnerLength = new JSpinner();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jComboBoxType = new JComboBox<>();
        jPanelArray = new JPanel();
        jLabel1 = new JLabel();
        jSpinnerArray = new JSpinner();
        jButtonOnlineHelp = new JButton();
        jPanelValue = new JPanel();
        jRadioButtonBinary = new JRadioButton();
        jRadioButtonOctal = new JRadioButton();
        jRadioButtonHexadecimal = new JRadioButton();
        jRadioButtonDecimal = new JRadioButton();
        jPanelBoolean = new JPanel();
        jLabel2 = new JLabel();
        jTextFieldFalse = new JTextField();
        jLabel5 = new JLabel();
        jTextFieldTrue = new JTextField();
        jPanelDate = new JPanel();
        jRadioButtonDateTime = new JRadioButton();
        jRadioButtonTime = new JRadioButton();
        jRadioButtonDate = new JRadioButton();
        jRadioButtonInterval = new JRadioButton();
        jPanelMultipleChoice = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTableMultipleChoice = new JTable();
        jButtonDelete = new JButton();
        jButtonAdd = new JButton();

        // Closing the window disposes it without the final saveParam that OK runs. Each control
        // listener has already saved string and array changes as they happened.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.title")); // NOI18N
        // pack at the end sizes the dialog from the preferred sizes, kept at or above the 400 by
        // 220 minimum.
        setMinimumSize(new Dimension(400, 220));
        setPreferredSize(new Dimension(420, 250));

        Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jPanelString.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jPanelString.border.title"))); // NOI18N
        jPanelString.setPreferredSize(new Dimension(100, 137));

        buttonGroupBit.add(jRadioButtonBit16);
        // 16-bit is the starting choice and stays selected when saved parameters carry no width.
        jRadioButtonBit16.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonBit16, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonBit16.text")); // NOI18N
        jRadioButtonBit16.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonBit16ActionPerformed(evt);
            }
        });

        buttonGroupBit.add(jRadioButtonBit8);
        Mnemonics.setLocalizedText(jRadioButtonBit8, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonBit8.text")); // NOI18N
        jRadioButtonBit8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonBit8ActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabelBit, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jLabelBit.text")); // NOI18N

        // Ends ranges from 0 to 255 in steps of 1 and starts at 0.
        jSpinnerEnds.setModel(new SpinnerNumberModel(0, 0, 255, 1));
        jSpinnerEnds.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jSpinnerEndsStateChanged(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabelEnds, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jLabelEnds.text")); // NOI18N

        // Length ranges from 1 to 1023 and starts at 30, the same default used in the constructor
        // and setTagUnit.
        jSpinnerLength.setModel(new SpinnerNumberModel(30, 1, 1023, 1));
        jSpinnerLength.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jSpinnerLengthStateChanged(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jLabel4.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jLabel3.text")); // NOI18N

        // These four initial items are removed and replaced by the real type names in string mode;
        // in other modes the String panel is hidden. The combo takes no keyboard focus.
        jComboBoxType.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType.setFocusable(false);
        // Each selection change updates which ends and bit controls are visible and then saves.
        jComboBoxType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBoxTypeItemStateChanged(evt);
            }
        });

        GroupLayout jPanelStringLayout = new GroupLayout(jPanelString);
        jPanelString.setLayout(jPanelStringLayout);
        // In these GroupLayout calls, -1 means DEFAULT_SIZE and -2 means PREFERRED_SIZE. For
        // example, (-2, 139, -2) fixes the combo at 139 pixels wide.
        jPanelStringLayout.setHorizontalGroup(
            jPanelStringLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelStringLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addGroup(jPanelStringLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel3))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelStringLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBoxType, -2, 139, -2)
                            .addComponent(jSpinnerLength, -2, 74, -2)))
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addComponent(jLabelBit)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonBit8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonBit16))
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addComponent(jLabelEnds)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerEnds, -2, -1, -2)))
                .addContainerGap(175, Short.MAX_VALUE))
        );
        jPanelStringLayout.setVerticalGroup(
            jPanelStringLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelStringLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelStringLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jComboBoxType, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jSpinnerLength, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelEnds)
                    .addComponent(jSpinnerEnds, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBit)
                    .addComponent(jRadioButtonBit8)
                    .addComponent(jRadioButtonBit16))
                .addGap(8, 8, 8))
        );

        jPanelArray.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jPanelArray.border.title"))); // NOI18N
        jPanelArray.setMinimumSize(new Dimension(100, 69));
        jPanelArray.setPreferredSize(new Dimension(100, 69));

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jLabel1.text")); // NOI18N

        // The element count starts at 10 with a minimum of 1; the null maximum leaves it unbounded
        // above.
        jSpinnerArray.setModel(new SpinnerNumberModel(Integer.valueOf(10), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSpinnerArray.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jSpinnerArrayStateChanged(evt);
            }
        });

        GroupLayout jPanelArrayLayout = new GroupLayout(jPanelArray);
        jPanelArray.setLayout(jPanelArrayLayout);
        jPanelArrayLayout.setHorizontalGroup(
            jPanelArrayLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelArrayLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSpinnerArray, -2, 100, -2)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanelArrayLayout.setVerticalGroup(
            jPanelArrayLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelArrayLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelArrayLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jSpinnerArray, -2, -1, -2))
                .addContainerGap(15, Short.MAX_VALUE))
        );

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jPanelValue.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jPanelValue.border.title"))); // NOI18N

        buttonGroupValue.add(jRadioButtonBinary);
        Mnemonics.setLocalizedText(jRadioButtonBinary, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonBinary.text")); // NOI18N
        jRadioButtonBinary.setFocusPainted(false);
        jRadioButtonBinary.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonBinaryActionPerformed(evt);
            }
        });

        buttonGroupValue.add(jRadioButtonOctal);
        Mnemonics.setLocalizedText(jRadioButtonOctal, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonOctal.text")); // NOI18N
        jRadioButtonOctal.setFocusPainted(false);
        jRadioButtonOctal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonOctalActionPerformed(evt);
            }
        });

        buttonGroupValue.add(jRadioButtonHexadecimal);
        Mnemonics.setLocalizedText(jRadioButtonHexadecimal, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonHexadecimal.text")); // NOI18N
        jRadioButtonHexadecimal.setFocusPainted(false);
        jRadioButtonHexadecimal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonHexadecimalActionPerformed(evt);
            }
        });

        buttonGroupValue.add(jRadioButtonDecimal);
        // Decimal starts selected, so the value and array branches of setTagUnit give sub-type 0
        // unless another base is picked.
        jRadioButtonDecimal.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonDecimal, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonDecimal.text")); // NOI18N
        jRadioButtonDecimal.setFocusPainted(false);
        jRadioButtonDecimal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonDecimalActionPerformed(evt);
            }
        });

        GroupLayout jPanelValueLayout = new GroupLayout(jPanelValue);
        jPanelValue.setLayout(jPanelValueLayout);
        jPanelValueLayout.setHorizontalGroup(
            jPanelValueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelValueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDecimal)
                    .addComponent(jRadioButtonHexadecimal)
                    .addComponent(jRadioButtonOctal)
                    .addComponent(jRadioButtonBinary))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanelValueLayout.setVerticalGroup(
            jPanelValueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jRadioButtonDecimal)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonHexadecimal)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonOctal)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonBinary)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        jPanelBoolean.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jPanelBoolean.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jLabel2.text")); // NOI18N

        jTextFieldFalse.setText(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jTextFieldFalse.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jLabel5.text")); // NOI18N

        jTextFieldTrue.setText(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jTextFieldTrue.text")); // NOI18N

        GroupLayout jPanelBooleanLayout = new GroupLayout(jPanelBoolean);
        jPanelBoolean.setLayout(jPanelBooleanLayout);
        jPanelBooleanLayout.setHorizontalGroup(
            jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBooleanLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldFalse)
                    .addComponent(jTextFieldTrue))
                .addContainerGap())
        );
        jPanelBooleanLayout.setVerticalGroup(
            jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBooleanLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextFieldFalse, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTrue, -2, -1, -2)
                    .addComponent(jLabel5))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        jPanelDate.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jPanelDate.border.title"))); // NOI18N

        buttonGroupDate.add(jRadioButtonDateTime);
        // Date-time starts selected, giving sub-type 2 in setTagUnit unless another kind is
        // picked.
        jRadioButtonDateTime.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonDateTime, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonDateTime.text")); // NOI18N
        jRadioButtonDateTime.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonDateTimeActionPerformed(evt);
            }
        });

        buttonGroupDate.add(jRadioButtonTime);
        Mnemonics.setLocalizedText(jRadioButtonTime, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonTime.text")); // NOI18N
        jRadioButtonTime.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonTimeActionPerformed(evt);
            }
        });

        buttonGroupDate.add(jRadioButtonDate);
        Mnemonics.setLocalizedText(jRadioButtonDate, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonDate.text")); // NOI18N
        jRadioButtonDate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonDateActionPerformed(evt);
            }
        });

        buttonGroupDate.add(jRadioButtonInterval);
        Mnemonics.setLocalizedText(jRadioButtonInterval, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jRadioButtonInterval.text")); // NOI18N
        jRadioButtonInterval.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonIntervalActionPerformed(evt);
            }
        });

        GroupLayout jPanelDateLayout = new GroupLayout(jPanelDate);
        jPanelDate.setLayout(jPanelDateLayout);
        jPanelDateLayout.setHorizontalGroup(
            jPanelDateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDateLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDate)
                    .addComponent(jRadioButtonTime)
                    .addComponent(jRadioButtonDateTime)
                    .addComponent(jRadioButtonInterval))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanelDateLayout.setVerticalGroup(
            jPanelDateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDateLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jRadioButtonDate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonTime)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonDateTime)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonInterval)
                .addGap(8, 8, 8))
        );

        jPanelMultipleChoice.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jPanelMultipleChoice.border.title"))); // NOI18N

        // The four-by-four model set here is replaced by the choice table model in multiple-choice
        // mode; in other modes its panel is hidden.
        jTableMultipleChoice.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTableMultipleChoice);

        Mnemonics.setLocalizedText(jButtonDelete, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jButtonAdd, NbBundle.getMessage(TypeJDialog.class, "TypeJDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        GroupLayout jPanelMultipleChoiceLayout = new GroupLayout(jPanelMultipleChoice);
        jPanelMultipleChoice.setLayout(jPanelMultipleChoiceLayout);
        jPanelMultipleChoiceLayout.setHorizontalGroup(
            jPanelMultipleChoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMultipleChoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, -2, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelMultipleChoiceLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonAdd)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonDelete)))
                .addContainerGap())
        );

        // Add and Delete share one width, and below one height.
        jPanelMultipleChoiceLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonAdd, jButtonDelete});

        jPanelMultipleChoiceLayout.setVerticalGroup(
            jPanelMultipleChoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                .addComponent(jScrollPane1, -1, 93, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelMultipleChoiceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonDelete)
                    .addComponent(jButtonAdd)))
        );

        jPanelMultipleChoiceLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonAdd, jButtonDelete});

        // All six panels are stacked in one vertical sequence. GroupLayout skips invisible
        // components by default, so the hidden panels take no space and the one visible panel sits
        // above the OK row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelString, -1, 391, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, -2, 30, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jButtonOK))
                    .addComponent(jPanelArray, -1, 391, Short.MAX_VALUE)
                    .addComponent(jPanelValue, -1, -1, Short.MAX_VALUE)
                    .addComponent(jPanelBoolean, -1, -1, Short.MAX_VALUE)
                    .addComponent(jPanelDate, -1, -1, Short.MAX_VALUE)
                    .addComponent(jPanelMultipleChoice, -1, -1, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelValue, -1, -1, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelBoolean, -2, -1, -2)
                .addGap(0, 0, 0)
                .addComponent(jPanelString, -1, 139, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelArray, -1, -1, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelDate, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelMultipleChoice, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonOnlineHelp))
                .addGap(4, 4, 4))
        );

        // OK and the help button are kept at the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonOnlineHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help viewer with a fixed topic argument.
        openHelp.openHelp("141");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jComboBoxTypeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBoxTypeItemStateChanged
        // The try absorbs the NullPointerException caused by a null selection. This happens while
        // the constructor removes all items and the combo is briefly empty.
        try {
            boolean showEnds = false;
            boolean showBits = false;
            // OPC shows only the ends control. The localized GENERAL name or Modbus shows both
            // ends and bit width. Any other type, such as Siemens or EtherNet/IP, hides both. The
            // comparison uses the display names and ignores case.
            if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase("OPC")) {
                showEnds = true;
                
            } else if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase(bundle.getString("GENERAL"))
                    || ((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase("Modbus")) {
                showEnds = true;
                showBits = true;
            }
            jLabelEnds.setVisible(showEnds);
            jSpinnerEnds.setVisible(showEnds);
            jLabelBit.setVisible(showBits);
            jRadioButtonBit8.setVisible(showBits);
            jRadioButtonBit16.setVisible(showBits);
        } catch (Exception ex) {
        }
        // Saving runs even when the visibility update failed; during construction it returns at
        // once because isLoading is still true.
        saveParam();
    }//GEN-LAST:event_jComboBoxTypeItemStateChanged

    private void jRadioButtonBit16ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBit16ActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonBit16ActionPerformed

    private void jRadioButtonBit8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBit8ActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonBit8ActionPerformed

    /**
     * Spinner and bit changes save immediately, so tag.params follows the controls while the
     * dialog is open.
     */
    private void jSpinnerEndsStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinnerEndsStateChanged
        saveParam();
    }//GEN-LAST:event_jSpinnerEndsStateChanged

    private void jSpinnerLengthStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinnerLengthStateChanged
        saveParam();
    }//GEN-LAST:event_jSpinnerLengthStateChanged

    private void jSpinnerArrayStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinnerArrayStateChanged
        // Writes the element count straight to tag.number without checking isLoading, so it also
        // runs when the constructor sets the spinner.
        tag.number = ((Integer) jSpinnerArray.getValue()).toString();
    }//GEN-LAST:event_jSpinnerArrayStateChanged

    /**
     * Base changes call saveParam, which writes nothing for the value panel. The chosen base
     * reaches a unit only through setTagUnit.
     */
    private void jRadioButtonHexadecimalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonHexadecimalActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonHexadecimalActionPerformed

    private void jRadioButtonOctalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonOctalActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonOctalActionPerformed

    private void jRadioButtonBinaryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBinaryActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonBinaryActionPerformed

    private void jRadioButtonDecimalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDecimalActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonDecimalActionPerformed

    private void jButtonAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        // Looking for maximum
        double maxKey = -1;
        // Finds the largest key, starting from -1 so that an empty map gives a first key of 0.0.
        for (Map.Entry<Double, String> set : params.entrySet()) {
            if (set.getKey() > maxKey) {
                maxKey = set.getKey();
            }
        }

        // The new entry has empty text and a key one above the largest, e.g. keys 0.0, 1.0 and 5.0
        // give 6.0. It is appended at the end of insertion order, and the model is then told to
        // reload. A deleted key is reused only if it was the largest.
        params.put((maxKey + 1), "");
        ((MultipleChoiceTableModel) jTableMultipleChoice.getModel()).fireTableDataChanged();
    }//GEN-LAST:event_jButtonAddActionPerformed

    private void jButtonDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        int index;

        // getSelectedRow returns -1 when no row is selected, and then nothing is removed.
        if ((index = jTableMultipleChoice.getSelectedRow()) >= 0) {
            // Find row index
            int i = 0;
            // Counts entries in insertion order up to the selected row number; with no row sorter,
            // the view row equals the model row. The loop breaks right after the removal, so the
            // iterator is not used after the map changed.
            for (Map.Entry<Double, String> set : params.entrySet()) {
                if (i++ == index) {
                    params.remove(set.getKey());
                    ((MultipleChoiceTableModel) jTableMultipleChoice.getModel()).fireTableDataChanged();
                    break;
                }
            }
        }
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    private void jButtonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        // Saves once more before closing. The tag keeps every change, while a unit is updated only
        // if the owner calls setTagUnit.
        saveParam();
        this.dispose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * Date-kind changes call saveParam, which does not store date settings; setTagUnit reads the
     * selected button directly.
     */
    private void jRadioButtonDateTimeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDateTimeActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonDateTimeActionPerformed

    private void jRadioButtonTimeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonTimeActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonTimeActionPerformed

    private void jRadioButtonDateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDateActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonDateActionPerformed

    private void jRadioButtonIntervalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonIntervalActionPerformed
        saveParam();
    }//GEN-LAST:event_jRadioButtonIntervalActionPerformed
}
