package org.renvimex.editor.svgeditor.gui;
import java.awt.Component;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import objects.AttrSet;
import objects.AttrSetList;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;

/**
 * Dialog for editing the command sets (click, up, down) of an animated object. Each command is an
 * AttrSet whose src string starts with a one-letter code, then ';'-separated fields;
 * loadSelectedSet picks the editor tab from that code.
 */
public class AnimSetJPanel extends JDialog {
    private JLabel LabelTitle;
    private JCheckBox jCheckBoxAndroidOpenAsNew7;
    private JCheckBox jCheckBoxCycleIncDec9;
    private JCheckBox jCheckBoxIsPassword3;
    private JCheckBox jCheckBoxIsPassword4;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxLog;
    private JCheckBox jCheckBoxPrompt;
    private JComboBox jComboBoxItem7;
    private JComboBox jComboBoxMemorySet;
    private JComboBox jComboBoxScriptFunction;
    private JComboBox jComboBoxType4;
    private JPanel jPanelData;
    private JPanel jPanelDate;
    private JPanel jPanelIncDec;
    private JPanel jPanelMemory;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelNumeric;
    private JPanel jPanelScript;
    private JPanel jPanelSlider;
    private JPanel jPanelSpecial;
    private JPanel jPanelSpecialAndroid7;
    private JPanel jPanelSpecialValue7;
    private JPanel jPanelString;
    private JPanel jPanelTag;
    private JPanel jPanelToggle;
    private JPanel jPanelValue;
    private JRadioButton jRadioButtonDate8;
    private JRadioButton jRadioButtonDateTime8;
    private JRadioButton jRadioButtonDecrease9;
    private JRadioButton jRadioButtonIncrease9;
    private JRadioButton jRadioButtonNumeric7;
    private JRadioButton jRadioButtonNumericBin3;
    private JRadioButton jRadioButtonNumericDec3;
    private JRadioButton jRadioButtonNumericHex3;
    private JRadioButton jRadioButtonNumericOct3;
    private JRadioButton jRadioButtonString7;
    private JRadioButton jRadioButtonTime8;
    private JSpinner jSpinnerA;
    private JSpinner jSpinnerB;
    private JSpinner jSpinnerC;
    private JSpinner jSpinnerDec5;
    private JSpinner jSpinnerEnds4;
    private JSpinner jSpinnerIncDecValue9;
    private JSpinner jSpinnerLength4;
    private JSpinner jSpinnerMaxIncDec9;
    private JSpinner jSpinnerMaxSet3;
    private JSpinner jSpinnerMaxSet5;
    private JSpinner jSpinnerMinCharSet4;
    private JSpinner jSpinnerMinIncDec9;
    private JSpinner jSpinnerMinSet3;
    private JSpinner jSpinnerMinSet5;
    private JSpinner jSpinnerSourceSet1;
    private JSpinner jSpinnerTypeSet3;
    private JTabbedPane jTabbedPaneProperty;
    private JTabbedPane jTabbedPaneSpecial7;
    private JTabbedPane jTabbedPaneTag;
    private JTable jTableList;
    private JTextField jTextFieldAndroidOpenIntent7;
    private JTextField jTextFieldAndroidUrl7;
    private JTextField jTextFieldItem7;
    private JTextField jTextFieldLog;
    private JTextField jTextFieldMaxIncDec9;
    private JTextField jTextFieldMaxSet3;
    private JTextField jTextFieldMaxSet5;
    private JTextField jTextFieldMemorySet;
    private JTextField jTextFieldMinIncDec9;
    private JTextField jTextFieldMinSet3;
    private JTextField jTextFieldMinSet5;
    private JTextField jTextFieldPredef4;
    private JTextField jTextFieldPromptSet;
    private JTextField jTextFieldSourceSet1;
    private JTextField jTextFieldTagSet;
    private JTextField jTextFieldTypeSet3;
    private animObject obj = null;
    /**
     * Selects the command list: 0 = click, 1 = up, 2 = down. updateCommandList treats any other
     * value as click, but loadSelectedSet loads nothing for it.
     */
    private Integer type = 0;
    private int selected = -1;
    /**
     * True while loadSelectedSet copies a record into the controls, so listeners can tell
     * programmatic changes from user edits.
     */
    private boolean block = false;
    private AttrSetList attrSetList = null;
    private Project project = null;
    private Boolean isComponent = null;
    public boolean set = false;

    /**
     * Records the selected script function name on every text change of the function combo, except
     * while blockFce is set.
     */
    final class ScriptFunctionListener implements DocumentListener {
        private AnimSetJPanel fr;

        public final void insertUpdate(DocumentEvent de) {
            if (!fr.blockFce) {
                fr.isChangedFunction = (String) fr.jComboBoxScriptFunction.getSelectedItem();
            }
            return;

        }

        public final void removeUpdate(DocumentEvent de) {
            if (!fr.blockFce) {
                fr.isChangedFunction = (String) fr.jComboBoxScriptFunction.getSelectedItem();
            }
            return;

        }

        public final void changedUpdate(DocumentEvent de) {
            if (!fr.blockFce) {
                fr.isChangedFunction = (String) fr.jComboBoxScriptFunction.getSelectedItem();
            }
            return;
        }

        private ScriptFunctionListener() {
            fr = AnimSetJPanel.this;
        }

    }

    /**
     * show the command list of the current type (click, up, down), optionally
     * adding a default numeric command to an empty list
     */
    private boolean updateCommandList(boolean add) {
        // Stays false unless a default command is added to an empty list, so the caller knows the
        // list was changed and not just shown.
        boolean update = false;

        switch (type) {
            case 1:
                LabelTitle.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-COMMANDS-ON-UP"));

                if (this.attrSetList != null) {
                    // The default is added only when an object is loaded, the caller asks for it
                    // and the list is empty, so a list is never filled twice.
                    if (this.obj != null && add && this.attrSetList.listUp.isEmpty()) {
                        this.attrSetList.listUp.add(new AttrSet(project, "", "", true));
                        // The default is a numeric set command, "t;min;max;type": range 0 to 100,
                        // type 0.
                        this.attrSetList.listUp.get(0).src = "t;0;100;0";
                        update = true;
                    }
                    fillAttrTable(this.attrSetList.listUp);
                }
                break;
            case 2:
                LabelTitle.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-COMMANDS-ON-DOWN"));

                if (this.attrSetList != null) {
                    if (this.obj != null && add && this.attrSetList.listDown.isEmpty()) {
                        this.attrSetList.listDown.add(new AttrSet(project, "", "", true));
                        this.attrSetList.listDown.get(0).src = "t;0;100;0";
                        update = true;
                    }
                    fillAttrTable(this.attrSetList.listDown);
                }
                break;
            default:
                LabelTitle.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-COMMANDS-ON-CLICK"));

                if (this.attrSetList != null) {
                    if (this.obj != null && add && this.attrSetList.listClick.isEmpty()) {
                        this.attrSetList.listClick.add(new AttrSet(project, "", "", true));
                        this.attrSetList.listClick.get(0).src = "t;0;100;0";
                        update = true;
                    }
                    fillAttrTable(this.attrSetList.listClick);
                }
                break;
        }

        return update;
    }

    /**
     * set enabled all components under parent components
     * 
     * @param jComponent
     * @param enabled
     */
    private void setEnabledRecursive(JComponent jComponent, boolean enabled) {
        try {
            jComponent.setEnabled(enabled);
            for (Component component : jComponent.getComponents()) {
                setEnabledRecursive((JComponent) component, enabled);
            }

            return;

        } catch (Exception e) {
            return;
        }
    }

    /**
     * Copies the AttrSet of the selected table row into the editor controls for the current list
     * (type).
     */
    private void loadSelectedSet() {

        // Suppresses listener reactions while the controls are filled. The catch below sits inside
        // this method, so the flag is cleared even when a short record throws.
        this.block = true;

        selected = jTableList.getSelectedRow();

        // The data panel is editable only while a row is selected. With no selection (-1) it is
        // disabled and nothing is loaded.
        setEnabledRecursive(jPanelData, selected >= 0);

        Utility mainUtility = new Utility();
        if (this.selected >= 0) {
            AttrSet attrSet = null;
            try {
                switch (this.type) {
                    case 0:
                        attrSet = attrSetList.listClick.get(this.jTableList.getSelectedRow());
                        break;
                    case 1:
                        attrSet = attrSetList.listUp.get(this.jTableList.getSelectedRow());
                        break;
                    case 2:
                        attrSet = attrSetList.listDown.get(this.jTableList.getSelectedRow());
                        break;
                    default:
                        break;
                }

                if (attrSet != null) {
                    boolean script = false;

                    // String.split keeps empty fields in the middle but drops trailing ones. A
                    // blank makes them count. For example, "t;0;100;" becomes "t;0;100; ", which
                    // splits into 4 fields, not 3. A single replace pass leaves ";;;" as "; ;;",
                    // so three or more separators in a row are not fully padded here.
                    String replace = attrSet.src.replace(";;", "; ;");
                    if (replace.endsWith(";")) {
                        replace = replace + " ";
                    }

                    String lineSets[];

                    // Starts from the memory tab, so a record that sets no tag tab does not show
                    // the previous record's tab.
                    this.jTabbedPaneTag.setSelectedComponent(this.jPanelMemory);

                    // The length test is on the padded string. Unpadded src with no ';' is a plain
                    // value or the literal "toggle". "p" and "t" both use the numeric editor. "c"
                    // selects the script tab instead of a property tab.
                    if ((lineSets = replace.split(";")).length > 1) {
                        switch (lineSets[0]) {
                            case "p":
                            case "t":
                                this.jTabbedPaneProperty.setSelectedComponent(this.jPanelNumeric);
                                break;
                            case "r":
                                this.jTabbedPaneProperty.setSelectedComponent(this.jPanelString);
                                break;
                            case "s":
                                this.jTabbedPaneProperty.setSelectedComponent(this.jPanelSlider);
                                break;
                            case "a":
                                this.jTabbedPaneProperty.setSelectedComponent(this.jPanelMultipleChoice);
                                break;
                            case "x":
                                this.jTabbedPaneProperty.setSelectedComponent(this.jPanelSpecial);
                                this.jTabbedPaneSpecial7.setSelectedComponent(jPanelSpecialValue7);
                                break;
                            case "d":
                                this.jTabbedPaneProperty.setSelectedComponent(this.jPanelDate);
                                break;
                            case "o":
                                this.jTabbedPaneProperty.setSelectedComponent(this.jPanelSpecial);
                                this.jTabbedPaneSpecial7.setSelectedComponent(jPanelSpecialAndroid7);
                                break;
                            case "i":
                                this.jTabbedPaneProperty.setSelectedComponent(this.jPanelIncDec);
                                break;
                            case "c":
                                this.jTabbedPaneTag.setSelectedComponent(this.jPanelScript);
                                script = true;
                                break;
                        }
                    } else {
                        if (attrSet.src.equals("toggle")) {
                            this.jTabbedPaneProperty.setSelectedComponent(this.jPanelToggle);
                        } else {
                            this.jTabbedPaneProperty.setSelectedComponent(this.jPanelValue);
                        }

                    }

                    // Formatted tag text for the memory editor. The non-memory branch shows the
                    // raw tag, or its alias, instead.
                    String value = svglib.formulaAssemble(project, attrSet.tag).trim();

                    // allow select memory
                    if (attrSet.memory.equalsIgnoreCase("YES")) {
                        if (!script) {
                            this.jTabbedPaneTag.setSelectedComponent(this.jPanelMemory);
                        }
                        fillVariableCombo(this.jComboBoxMemorySet, false);
                        // Component objects edit values as free text, since they may hold
                        // expressions. Plain objects use the combo or spinner.
                        if (isComponent) {
                            jTextFieldMemorySet.setText(value);
                        } else {
                            jComboBoxMemorySet.setSelectedItem(value);
                        }
                    } else {
                        if (!script) {
                            this.jTabbedPaneTag.setSelectedComponent(this.jPanelTag);
                        }
                        this.jTextFieldTagSet.setText(attrSet.tag);

                        if (!isComponent) {
                            jTextFieldTagSet.setText(data.getTagAliasForShow(attrSet.tag, attrSet.alias));
                        }

                        // equation tag in the form "=equation;tag"
                        if (attrSet.tag.startsWith("=")) {
                            String separate[] = attrSet.tag.substring(1).split(";");
                            if (separate.length == 2) {
                                Double a[] = data.parseEquationABC(data.replaceX(separate[0], separate[1]));
                                jSpinnerA.setValue(a[0]);
                                jSpinnerB.setValue(a[1]);
                                jSpinnerC.setValue(a[2]);
                                jTextFieldTagSet.setText(separate[1]);
                            }
                        }

                    }

                    this.jTextFieldPromptSet.setText(attrSet.prompt);

                    // The prompt box is ticked only when the prompt text has a non-blank
                    // character.
                    this.jCheckBoxPrompt.setSelected(!attrSet.prompt.trim().isEmpty());

                    this.jCheckBoxLock.setSelected(attrSet.lockEnable.equalsIgnoreCase("YES"));

                    this.jCheckBoxLog.setSelected(attrSet.logging.equalsIgnoreCase("YES"));
                    this.jTextFieldLog.setText(attrSet.loggingText);

                    // The script tab is checked first, because a script record leaves the property
                    // tab at its old value. lineSets[1] exists here because "c" is only matched
                    // when there are at least two fields.
                    if (this.jTabbedPaneTag.getSelectedComponent().equals(this.jPanelScript)) {
                        jComboBoxScriptFunction.setSelectedItem(lineSets[1]);
                    } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelValue)) {
                        if (isComponent) {
                            jTextFieldSourceSet1.setText(attrSet.src);
                        } else {
                            try {
                                // A non-numeric value shows 0.0 rather than keeping the previous
                                // record's number.
                                jSpinnerSourceSet1.setValue(mainUtility.string2Double(attrSet.src));
                            } catch (NumberFormatException error) {
                                jSpinnerSourceSet1.setValue(0.0);
                            }

                        }

                    } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelToggle)) {

                    } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelNumeric)) {

                        // "p" is the password variant of the numeric command. "t" has the same
                        // layout, "t;min;max;type[;radix]".
                        this.jCheckBoxIsPassword3.setSelected(lineSets[0].equals("p"));

                        // Defaults for records with fewer than four fields. They are overwritten
                        // below when those fields are present.
                        this.jSpinnerMinSet3.setValue(0.0d);
                        this.jSpinnerMaxSet3.setValue(100.0d);
                        this.jSpinnerTypeSet3.setValue(0);

                        // More than 3 fields are needed because index 3 holds the type. A field
                        // that fails to parse is logged and keeps its default.
                        if (lineSets.length > 3) {
                            if (this.isComponent) {
                                this.jTextFieldMinSet3.setText(lineSets[1]);
                                this.jTextFieldMaxSet3.setText(lineSets[2]);
                                this.jTextFieldTypeSet3.setText(lineSets[3]);
                            } else {
                                try {
                                    this.jSpinnerMinSet3.setValue(mainUtility.string2Double(lineSets[1]));
                                } catch (NumberFormatException e) {
                                    data.printStackTrace(e);
                                }
                                try {
                                    this.jSpinnerMaxSet3.setValue(mainUtility.string2Double(lineSets[2]));
                                } catch (NumberFormatException e) {
                                    data.printStackTrace(e);
                                }
                                try {
                                    this.jSpinnerTypeSet3.setValue(Integer.parseInt(lineSets[3]));
                                } catch (NumberFormatException e) {
                                    data.printStackTrace(e);
                                }
                            }
                        }

                        // The optional fifth field is the radix. Any text other than hex, oct or
                        // bin selects decimal. With no fifth field, the radio buttons are left as
                        // they were.
                        if (lineSets.length > 4) {
                            if (lineSets[4].equalsIgnoreCase("hex")) {
                                this.jRadioButtonNumericHex3.setSelected(true);
                            } else if (lineSets[4].equalsIgnoreCase("oct")) {
                                this.jRadioButtonNumericOct3.setSelected(true);
                            } else if (lineSets[4].equalsIgnoreCase("bin")) {
                                this.jRadioButtonNumericBin3.setSelected(true);
                            } else {
                                this.jRadioButtonNumericDec3.setSelected(true);
                            }

                        }
                        this.updateDecPlacesVisibility();

                    } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelString)) {
                        // String layout: "r;password;minChars;[number;]type;predefined...".
                        // Password is on only for exactly "1". Records with fewer than 5 fields
                        // keep the earlier type and predefined text.
                        this.jCheckBoxIsPassword4.setSelected(false);
                        if (lineSets.length >= 5) {
                            if (lineSets[1].equals("1")) {
                                this.jCheckBoxIsPassword4.setSelected(true);
                            }

                            try {
                                this.jSpinnerMinCharSet4.setValue(Integer.parseInt(lineSets[2]));
                            } catch (NumberFormatException e) {
                                data.printStackTrace(e);
                            }

                            String typeString = ProjectData.dataTypeString[0].nameLoc;
                            // An all-digit field 3 shifts the layout by one, so the type is at
                            // index 4 and the predefined text starts at 5. Otherwise the type is
                            // at 3. A type name that matches no entry falls back to the first data
                            // type.
                            if (lineSets[3].matches("^[0-9]+$")) {

                                for (ProjectData.DataTypeString typeItem : ProjectData.dataTypeString) {
                                    if (lineSets[4].equals(typeItem.name)) {
                                        typeString = typeItem.nameLoc;
                                    }
                                }
                                this.jComboBoxType4.setSelectedItem(typeString);

                                // The predefined text may contain ';' itself, so every remaining
                                // field is joined back. For example, "r;0;1;7;STR;a;b" gives
                                // "a;b". When field 3 is all digits, the record needs at least 6
                                // fields, or index 5 throws and the rest of the record is not
                                // shown.
                                String predefined = lineSets[5];
                                for (int changeIndex = 6; changeIndex < lineSets.length; changeIndex++) {
                                    predefined = predefined + ";" + lineSets[changeIndex];
                                }
                                this.jTextFieldPredef4.setText(predefined);
                            } else {
                                for (ProjectData.DataTypeString typeItem : ProjectData.dataTypeString) {
                                    if (lineSets[3].equals(typeItem.name)) {
                                        typeString = typeItem.nameLoc;
                                    }
                                }
                                this.jComboBoxType4.setSelectedItem(typeString);

                                String predefined = lineSets[4];
                                for (int changeIndex = 5; changeIndex < lineSets.length; changeIndex++) {
                                    predefined = predefined + ";" + lineSets[changeIndex];
                                }
                                this.jTextFieldPredef4.setText(predefined);
                            }
                        }

                        // stringType is "length;ends". A missing or bad length shows 10. A
                        // missing, bad or negative ends shows 0.
                        String stringTypeParts[] = attrSet.stringType.split(";");
                        try {
                            this.jSpinnerLength4.setValue(Integer.parseInt(stringTypeParts[0]));
                        } catch (Exception e) {
                            this.jSpinnerLength4.setValue(10);
                        }

                        int ends;
                        try {
                            ends = Integer.parseInt(stringTypeParts[1]);
                        } catch (Exception e) {
                            ends = 0;
                        }
                        if (ends < 0) {
                            ends = 0;
                        }
                        try {
                            this.jSpinnerEnds4.setValue(ends);
                        } catch (Exception e) {
                            this.jSpinnerEnds4.setValue(0);
                        }

                    } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelSlider)) {
                        // Slider layout: "s;min;max;decimals". Shorter records show 0 to 100 with
                        // 0 decimals.
                        this.jSpinnerMinSet5.setValue(0.0d);
                        this.jSpinnerMaxSet5.setValue(100.0d);
                        this.jSpinnerDec5.setValue(0);

                        if (lineSets.length >= 4) {

                            if (this.isComponent) {
                                this.jTextFieldMinSet5.setText(lineSets[1]);
                                this.jTextFieldMaxSet5.setText(lineSets[2]);
                            } else {
                                try {
                                    this.jSpinnerMinSet5.setValue(mainUtility.string2Double(lineSets[1]));
                                } catch (NumberFormatException e) {
                                    data.printStackTrace(e);
                                }
                                try {
                                    this.jSpinnerMaxSet5.setValue(mainUtility.string2Double(lineSets[2]));
                                } catch (NumberFormatException e) {
                                    data.printStackTrace(e);
                                }

                            }
                            // The decimals field is parsed for both object kinds, unlike min and
                            // max.
                            try {
                                this.jSpinnerDec5.setValue(Integer.parseInt(lineSets[3]));
                            } catch (NumberFormatException e) {
                                data.printStackTrace(e);
                            }

                        }
                    } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelMultipleChoice)) {
                        // Drops the leading "a;". The remaining fields go to the value table as
                        // they stand.
                        this.setTagValueTable(attrSet.src.substring(2).split(";"));
                    } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelSpecial)) {
                        if (this.jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialValue7)) {

                            if (this.isComponent) {
                                this.jTextFieldItem7.setText(lineSets[1]);
                            } else {
                                this.jComboBoxItem7.setSelectedItem(lineSets[1]);
                            }

                            // "x;item;kind": kind "0" means numeric. Any other text means string.
                            if (lineSets[2].equals("0")) {
                                this.jRadioButtonNumeric7.setSelected(true);
                            } else {
                                this.jRadioButtonString7.setSelected(true);
                            }
                        } else if (this.jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) {
                            String androidData = attrSet.src;

                            // Repeated until no ";;" is left, because one replace pass leaves
                            // ";;;" as "; ;;".
                            while (androidData.contains(";;")) {
                                androidData = androidData.replace(";;", "; ;");
                            }

                            // Drops "o;". A limit of 4 keeps every extra field in the last
                            // element, which is split again below. For example, "o;1;i;u;k;v"
                            // gives [1, i, u, "k;v"].
                            String androidDataLines[] = androidData.substring(2).split(";", 4);
                            String androidDataExtra[] = new String[0];

                            if (androidDataLines != null && androidDataLines.length > 0) {
                                // Open-as-new is on only for exactly "1".
                                this.jCheckBoxAndroidOpenAsNew7.setSelected(androidDataLines[0].equals("1") ? true : false);

                                if (androidDataLines.length > 1) {
                                    // A field that is only the padding blank shows as empty text.
                                    this.jTextFieldAndroidOpenIntent7.setText(androidDataLines[1].trim().isEmpty() ? "" : androidDataLines[1]);

                                    if (androidDataLines.length > 2) {
                                        this.jTextFieldAndroidUrl7.setText(androidDataLines[2].trim().isEmpty() ? "" : androidDataLines[2]);

                                        if (androidDataLines.length > 3) {
                                            androidDataExtra = androidDataLines[3].split(";");
                                        }
                                    }
                                }
                            }

                            // Always called, even with no extras, so the key/value table is
                            // cleared of the previous record.
                            this.setKeyValueTable(androidDataExtra);
                        }
                    } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelDate)) {
                        if (lineSets.length >= 2) {
                            switch (lineSets[1].toLowerCase()) {
                                // Any unknown date format, like "dt", selects date and time. A
                                // record with no second field leaves the radio buttons unchanged.
                                default:
                                case "dt":
                                    this.jRadioButtonDateTime8.setSelected(true);
                                    break;
                                case "d":
                                    this.jRadioButtonDate8.setSelected(true);
                                    break;
                                case "t":
                                    this.jRadioButtonTime8.setSelected(true);
                                    break;
                            }
                        }
                    } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelIncDec)) {
                        // Inc/dec layout: "i;step[;min;max;cycle]". Min and max reset to 0 to 100
                        // first.
                        this.jSpinnerMinIncDec9.setValue(0.0d);
                        this.jSpinnerMaxIncDec9.setValue(100.0d);

                        if (lineSets.length >= 2) {
                            // The sign of the step chooses the direction and the spinner shows its
                            // size. For example, "i;-5" selects decrease with 5. A missing or
                            // unparsable step shows increase with 1.
                            Double value1 = 1.0;
                            try {
                                value1 = mainUtility.string2Double(lineSets[1]);
                            } catch (Exception e) {
                                value1 = 1.0;
                            }

                            if (value1 == null) {
                                value1 = 1.0;
                            }
                            if (value1 < 0) {
                                value1 = -1d * value1;
                                this.jRadioButtonDecrease9.setSelected(true);
                            } else {
                                this.jRadioButtonIncrease9.setSelected(true);
                            }
                            this.jSpinnerIncDecValue9.setValue(value1);

                            // Min, max and cycle are read only when all five fields are present.
                            if (lineSets.length >= 5) {
                                if (this.isComponent) {
                                    this.jTextFieldMinIncDec9.setText(lineSets[2]);
                                    this.jTextFieldMaxIncDec9.setText(lineSets[3]);
                                } else {
                                    try {
                                        this.jSpinnerMinIncDec9.setValue(mainUtility.string2Double(lineSets[2]));
                                    } catch (NumberFormatException e) {
                                        data.printStackTrace(e);
                                    }
                                    try {
                                        this.jSpinnerMaxIncDec9.setValue(mainUtility.string2Double(lineSets[3]));
                                    } catch (NumberFormatException e) {
                                        data.printStackTrace(e);
                                    }
                                }
                                // Cycling is off only for exactly "0".
                                this.jCheckBoxCycleIncDec9.setSelected(lineSets[4].equals("0") ? false : true);
                            }

                        }

                    }
                }

            } catch (IndexOutOfBoundsException ex) {
                data.printStackTrace(ex);
            }

        }

        this.block = false;

    }

}
