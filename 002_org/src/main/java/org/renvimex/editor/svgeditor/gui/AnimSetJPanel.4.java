package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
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

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.JSEditor.JSEditorTopComponent;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;

public class AnimSetJPanel extends JDialog {

    private JCheckBox jCheckBoxAndroidOpenAsNew7;
    private JCheckBox jCheckBoxCycleIncDec9;
    private JCheckBox jCheckBoxIsPassword3;
    private JCheckBox jCheckBoxIsPassword4;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxLog;
    private JComboBox jComboBoxItem7;
    private JComboBox jComboBoxMemorySet;
    private JComboBox jComboBoxScriptFunction;
    private JComboBox jComboBoxType4;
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
    private JRadioButton jRadioButtonDecrease9;
    private JRadioButton jRadioButtonNumeric7;
    private JRadioButton jRadioButtonNumericBin3;
    private JRadioButton jRadioButtonNumericHex3;
    private JRadioButton jRadioButtonNumericOct3;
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
    private JTable jTableAndroid7;
    private JTable jTableSetText6;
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

    /** which list is edited: 0 = click, 1 = up, 2 = down */
    private Integer type = 0;
    private int selected = -1;
    private boolean block = false;
    private boolean blockFce = false;

    /** list of animations edited in this dialog */
    private AttrSetList attrSetList = null;
    /** text area for edit functions */
    private RSyntaxTextArea textArea = null;
    /** open filename */
    private String fileJsName = "";
    /** name of the script function whose text was edited and not yet saved */
    private String isChangedFunction = "";
    /** editor for .js files */
    private JSEditorTopComponent openEditor = null;

    /** actual project */
    private Project project = null;
    private Boolean isComponent = null;
    public boolean set = false;

    /**
     * Copies the current dialog controls into the AttrSet selected in the list chosen by type. It
     * does nothing while block is set, when no row is selected, or when no property tab is shown.
     * resetSelection appends a fresh multiple-choice row. ignoredSpecRow and ignoredAndroidRow
     * name a table row to leave out, and -1 keeps every row. extraSeparator appends an empty
     * Android key/value pair.
     */
    private void applyUiToAttrSet(boolean resetSelection, int ignoredSpecRow, boolean extraSeparator, int ignoredAndroidRow) {

        AttrSet iAtrSet = null;
        Component panel = this.jTabbedPaneProperty.getSelectedComponent();
        if (panel == null) return;
        Utility ut = new Utility();
        if ((block) || (this.selected < 0)) return;
        try {
            // A type outside 0..2, or an index past the end of its list, leaves iAtrSet null, and
            // the method then returns without changing anything.
            switch (type) {
                case 0:
                    iAtrSet = attrSetList.listClick.get(selected);
                    break;
                case 1:
                    iAtrSet = attrSetList.listUp.get(selected);
                    break;
                case 2:
                    iAtrSet = attrSetList.listDown.get(selected);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {}
        if (iAtrSet == null) return;

        try
        {   // - 1.step
            // The memory/tag/script tab decides where tag comes from. Prompt, lock and logging are
            // written in every case.
            boolean isMemory = jTabbedPaneTag.getSelectedComponent().equals(jPanelMemory);
            iAtrSet.prompt = jTextFieldPromptSet.getText().trim();
            iAtrSet.lockEnable = (jCheckBoxLock.isSelected()) ? "YES" : "NO";
            iAtrSet.memory = (isMemory) ? "YES" : "NO";
            iAtrSet.logging = (jCheckBoxLog.isSelected()) ? "YES" : "NO";
            iAtrSet.loggingText = jTextFieldLog.getText();
            if (isMemory) // MEMORY
            {
                // isComponent is a Boolean and is unboxed here. If it is still null, the exception
                // is swallowed by the catch below and the rest of step 1 is skipped.
                if (isComponent) iAtrSet.tag = jTextFieldMemorySet.getText();
                else iAtrSet.tag = (String) jComboBoxMemorySet.getSelectedItem();
                // In memory mode the alias is the same as the tag name.
                iAtrSet.alias = iAtrSet.tag;
            }
            else
            {
                if (jTabbedPaneTag.getSelectedComponent().equals(jPanelTag)) // TAG
                {
                    this.updateTagFromField(iAtrSet);

                    // Numeric and slider inputs are scaled. The tag becomes "=a*x/b+c;" followed
                    // by the old tag. For example, a=2, b=1, c=-5 on tag T gives "=2*x/1.0-5;T".
                    if ((panel.equals(jPanelNumeric)) || (panel.equals(jPanelSlider)))
                    {
                        Double denum = (Double) jSpinnerB.getValue();
                        // A divisor near zero is replaced by 1 so the stored equation never
                        // divides by zero.
                        if (Math.abs(denum) < ProjectData.ZeroLimit) denum = 1.0;
                        String old = iAtrSet.tag;
                        iAtrSet.tag = "=" +
                                ut.double2String(((Double) jSpinnerA.getValue()).doubleValue(), 0) + "*x/" + denum.toString() + "+" +
                                ut.double2String(((Double) jSpinnerC.getValue()).doubleValue(), 0) + ";" + old;
                        // A negative c would otherwise produce "+-".
                        iAtrSet.tag = iAtrSet.tag.replace("+-", "-");
                        Double[] abc = data.parseEquationABC(iAtrSet.tag);
                        // The identity scaling 1*x/1+0 is not stored, and the plain tag is kept.
                        if ((abc[0] == 1) && (abc[1] == 1) && (abc[2] == 0)) iAtrSet.tag = old;
                    }
                    jTextFieldTagSet.setText(data.getTagAliasForShow(iAtrSet.tag, iAtrSet.alias));
                }
            }
        } catch (Exception ex) {}

        // default
        if (iAtrSet.tag == null) iAtrSet.tag = "";
        if (iAtrSet.alias == null) iAtrSet.alias = "";

        // - 2.step
        try
        {
            // The script tab takes priority over the property tab. Before the function is
            // referenced, the user is asked about saving pending script edits.
            if (jTabbedPaneTag.getSelectedComponent().equals(jPanelScript)) // SCRIPT
            {
                this.confirmSaveScriptFunction();
                // The src format is "c;" followed by the function name, or "c;" alone when no
                // function is selected.
                iAtrSet.src = "c;";
                String fName = (String) jComboBoxScriptFunction.getSelectedItem();
                if (fName == null) fName = "";
                iAtrSet.src = iAtrSet.src + fName;
            }
            else if (panel.equals(jPanelValue)) // VALUE
            {
                if (isComponent) iAtrSet.src = jTextFieldSourceSet1.getText();
                else iAtrSet.src = ut.double2String((Double) jSpinnerSourceSet1.getValue(), 0);
            }
            else if (panel.equals(jPanelToggle)) // Toggle
            {
                iAtrSet.src = "toggle";
            }
            else if (panel.equals(jPanelNumeric)) // NUMERIC
            {
                // The format is p|t;min;max;type;base. The p prefix marks password entry. If no
                // base radio button is selected, the value falls back to dec.
                iAtrSet.src = (jCheckBoxIsPassword3.isSelected()) ? "p;" : "t;";
                if (isComponent) iAtrSet.src = iAtrSet.src + jTextFieldMinSet3.getText() + ";" +
                        jTextFieldMaxSet3.getText() + ";" + jTextFieldTypeSet3.getText();
                else iAtrSet.src = iAtrSet.src + ut.double2String(((Double) jSpinnerMinSet3.getValue()).doubleValue(), 0) +
                        ";" + ut.double2String(((Double) jSpinnerMaxSet3.getValue()).doubleValue(), 0) +
                        ";" + jSpinnerTypeSet3.getValue();
                if (jRadioButtonNumericHex3.isSelected()) iAtrSet.src = iAtrSet.src + ";hex";
                else if (jRadioButtonNumericOct3.isSelected()) iAtrSet.src = iAtrSet.src + ";oct";
                else if (jRadioButtonNumericBin3.isSelected()) iAtrSet.src = iAtrSet.src + ";bin";
                else iAtrSet.src = iAtrSet.src + ";dec";
            }
            else if (panel.equals(jPanelString)) // STRING
            {
                String max = "0";
                String pref = (jCheckBoxIsPassword4.isSelected()) ? "1;" : "0;";
                // The format is "r;" followed by the password flag, then
                // min;length;type;predefined text. stringType separately holds length;ends;type.
                iAtrSet.src = "r;" + pref;
                iAtrSet.src = iAtrSet.src + jSpinnerMinCharSet4.getValue();
                iAtrSet.src = iAtrSet.src + ";" + ((Integer) jSpinnerLength4.getValue()).toString();
                iAtrSet.stringType = ((Integer) jSpinnerLength4.getValue()).toString() + ";";
                String selectedName = (String) jComboBoxType4.getSelectedItem();
                // If no localized name matches, the first data type is used and ends stays "0".
                String iType = ProjectData.dataTypeString[0].name;
                for (ProjectData.DataTypeString q : ProjectData.dataTypeString)
                {
                    if (selectedName.equals(q.nameLoc))
                    {
                        iType = q.name;
                        // Only type numbers 3 and 4 carry an ends value from jSpinnerEnds4.
                        if (q.number.intValue() == 3) max = ((Integer) jSpinnerEnds4.getValue()).toString();
                        else if (q.number.intValue() == 4) max = ((Integer) jSpinnerEnds4.getValue()).toString();
                        break;
                    }
                }
                iAtrSet.stringType = iAtrSet.stringType + max + ";" + iType;
                iAtrSet.src = iAtrSet.src + ";" + iType + ";" + jTextFieldPredef4.getText();
            }
            else if (panel.equals(jPanelSlider)) // SLIDER
            {
                iAtrSet.src = "s;";
                if (isComponent) iAtrSet.src = iAtrSet.src + jTextFieldMinSet5.getText() + ";" + jTextFieldMaxSet5.getText();
                else iAtrSet.src = iAtrSet.src + ut.double2String(((Double) jSpinnerMinSet5.getValue()).doubleValue(), 0) +
                        ";" + ut.double2String(((Double) jSpinnerMaxSet5.getValue()).doubleValue(), 0);
                // The format is "s;" followed by min;max;decimals.
                iAtrSet.src = iAtrSet.src + ";" + ((Integer) jSpinnerDec5.getValue()).toString();
            }
            else if (panel.equals(jPanelMultipleChoice)) // MULTIPLE CHOICE
            {
                // The format is "a" followed by value;text pairs, one pair per table row.
                iAtrSet.src = "a";
                Integer maxValueInteger = null;
                Integer selected;
                for(int row = 0; row < jTableSetText6.getRowCount(); row++)
                {
                    if (ignoredSpecRow == row) continue;
                    iAtrSet.src = iAtrSet.src + ";" + (String) jTableSetText6.getValueAt(row, 0);
                    iAtrSet.src = iAtrSet.src + ";" + (String) jTableSetText6.getValueAt(row, 1);
                    selected = null;
                    try{
                        // Values that are not integers are still stored but are skipped when
                        // finding the maximum.
                        selected = Integer.parseInt((String) jTableSetText6.getValueAt(row, 0));
                    }
                    catch (Exception ex) {}
                    if (selected != null)
                    {
                        if (maxValueInteger == null) maxValueInteger = selected;
                        else if (maxValueInteger.intValue() < selected.intValue()) maxValueInteger = selected;
                    }
                }
                // The new row's value is one more than the largest integer value, or 0 when there
                // is none. For example, existing values 1, 4 and x give 5.
                if (maxValueInteger == null) selected = 0;
                else selected = maxValueInteger.intValue() + 1;
                if (resetSelection)
                {
                    ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
                    iAtrSet.src = iAtrSet.src + ";" + selected.toString() + ";" + bundle.getString("TEXT") + " " + selected.toString();
                }
                // An empty table still yields a separator so the string is never just "a".
                if (iAtrSet.src.equals("a")) iAtrSet.src = iAtrSet.src + "; ";
            }
            else if (panel.equals(jPanelSpecial)) // SPECIAL VALUES
            {
                if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialValue7)) // SPECIAL TYPE VALUE
                {
                    // The format is "x" followed by ;item;0|1. The last field is 0 when the
                    // numeric radio button is selected and 1 otherwise.
                    iAtrSet.src = "x";
                    if (isComponent) iAtrSet.src = iAtrSet.src + ";" + jTextFieldItem7.getText();
                    else iAtrSet.src = iAtrSet.src + ";" + (String) jComboBoxItem7.getSelectedItem();
                    iAtrSet.src = iAtrSet.src + ";" + ((jRadioButtonNumeric7.isSelected()) ? "0" : "1");
                }
                else if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) // ANDROID SPEC
                {
                    // The format is "o;" followed by newFlag;intent;url and then key;value pairs,
                    // ending in "; ".
                    iAtrSet.src = "o;";

                    iAtrSet.src = iAtrSet.src + ((jCheckBoxAndroidOpenAsNew7.isSelected()) ? "1" : "0");
                    // Semicolons are stripped from intent and URL because ';' is the field
                    // separator.
                    iAtrSet.src = iAtrSet.src + ";" + jTextFieldAndroidOpenIntent7.getText().replace(";", "");
                    iAtrSet.src = iAtrSet.src + ";" + jTextFieldAndroidUrl7.getText().replace(";", "");

                    for(int row = 0; row < jTableAndroid7.getRowCount(); row++)
                    {
                        if (ignoredAndroidRow == row) continue;
                        iAtrSet.src = iAtrSet.src + ";" + (String) jTableAndroid7.getValueAt(row, 0);
                        iAtrSet.src = iAtrSet.src + ";" + (String) jTableAndroid7.getValueAt(row, 1);
                    }
                    if (extraSeparator) iAtrSet.src = iAtrSet.src + ";;";
                    iAtrSet.src = iAtrSet.src + "; ";
                }
            }
            else if (panel.equals(jPanelDate)) // DATE
            {
                // The format is "d;" followed by d (date), t (time) or dt (both, the default).
                iAtrSet.src = "d;";
                if (jRadioButtonDate8.isSelected()) iAtrSet.src = iAtrSet.src + "d";
                else if (jRadioButtonTime8.isSelected()) iAtrSet.src = iAtrSet.src + "t";
                else iAtrSet.src = iAtrSet.src + "dt";
            }
            else if (panel.equals(jPanelIncDec)) // INCREASE-DECREASE
            {
                // The format is "i;" followed by step;min;max;cycle. Decrease stores a negative
                // step, so 2.5 becomes "-2.5".
                iAtrSet.src = "i;";
                Double val = (Double) jSpinnerIncDecValue9.getValue();
                if (val == null) val = 1.0;
                if (jRadioButtonDecrease9.isSelected()) val = -val;
                iAtrSet.src = iAtrSet.src + val.toString();
                if (isComponent)
                {
                    iAtrSet.src = iAtrSet.src + ";" + jTextFieldMinIncDec9.getText() +
                            ";" + jTextFieldMaxIncDec9.getText();
                }
                else
                {
                    iAtrSet.src = iAtrSet.src + ";" + ut.double2String(((Double) jSpinnerMinIncDec9.getValue()).doubleValue(), 0) +
                            ";" + ut.double2String(((Double) jSpinnerMaxIncDec9.getValue()).doubleValue(), 0);
                }
                iAtrSet.src = iAtrSet.src + ((jCheckBoxCycleIncDec9.isSelected()) ? ";1" : ";0");
            }
        } catch (Exception ex) {}
    }

    /**
     * Records the currently selected function as having unsaved edits on any text change. Changes
     * made while blockFce is set are ignored.
     */
    final class ScriptFunctionListener implements DocumentListener {

        private ScriptFunctionListener() {
        }

        @Override
        public final void insertUpdate(DocumentEvent e) {
            if (!blockFce) isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
        }

        @Override
        public final void removeUpdate(DocumentEvent e) {
            if (!blockFce) isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
        }

        @Override
        public final void changedUpdate(DocumentEvent e) {
            if (!blockFce) isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
        }
    }

    /**
     * Loads the selected function's text into the editor. blockFce is held during setText so the
     * load itself is not recorded as a user edit.
     */
    private void loadScriptFunction()
    {
        try
        {
            if ((project != null) && (this.textArea != null))
            {
                String functionName = (String) this.jComboBoxScriptFunction.getSelectedItem();
                String content = "";
                FindScriptFunctions jsFce = new FindScriptFunctions();
                content = jsFce.getFunctionTextFile(fileJsName, functionName);
                // If setText throws, blockFce stays true and later edits are no longer tracked.
                this.blockFce = true;
                this.textArea.setText(content);
                this.textArea.setEditable(true);
                this.blockFce = false;
            }

        }catch (Exception ex) {}
    }

    /**
     * Asks whether to save the function that has pending edits. The pending name is cleared before
     * the dialog is shown, so a No answer discards the edits and the user is not asked again.
     */
    private void confirmSaveScriptFunction()
    {
        if ((project == null) || (this.isChangedFunction.isEmpty())) return;

        String funcName = this.isChangedFunction;
        this.isChangedFunction = "";

        String msg = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SAVE-SCRIPT-TEXT");
        // The bundle text is expected to contain a format placeholder for the function name.
        msg = String.format(msg, funcName);
        int OSI = JOptionPane.showConfirmDialog(this, msg,
                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SAVE-SCRIPT"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                ResourcesManager.getIcon("InfoSave", false));
        if (OSI == JOptionPane.YES_OPTION)
        {
            FindScriptFunctions jsFce = new FindScriptFunctions();
            jsFce.setFunction(fileJsName, funcName, textArea.getText());
            // Reloads an open editor on the same file so it shows the saved function.
            if (this.openEditor != null)
                this.openEditor.readFile();
        }
    }
}
