package org.renvimex.editor.svgeditor.gui;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import objects.AttrSet;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;

public class AnimSetMinmaxJDialog extends javax.swing.JDialog {

    private JButton jButtonScriptFunctionParameter;
    private JCheckBox jCheckBoxAndroidOpenAsNew7;
    private JCheckBox jCheckBoxCycleIncDec9;
    private JCheckBox jCheckBoxIsPassword3;
    private JCheckBox jCheckBoxIsPassword4;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxLog;
    private JCheckBox jCheckBoxPrompt1;
    private JCheckBox jCheckBoxPrompt2;
    private JCheckBox jCheckBoxPrompt9;
    private JComboBox<String> jComboBoxScriptFunction;
    private JComboBox<String> jComboBoxSqlConnection;
    private JComboBox<String> jComboBoxTagConnection;
    private JComboBox<String> jComboBoxType4;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JLabel jLabelIndex;
    private JPanel jPanelDate;
    private JPanel jPanelIncDec;
    private JPanel jPanelMemory;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelNumeric;
    private JPanel jPanelParam;
    private JPanel jPanelParamTag;
    private JPanel jPanelScaleOffset3;
    private JPanel jPanelScaleOffset5;
    private JPanel jPanelScript;
    private JPanel jPanelSlider;
    private JPanel jPanelSpecial;
    private JPanel jPanelSpecialAndroid7;
    private JPanel jPanelSql;
    private JPanel jPanelSqlText;
    private JPanel jPanelString;
    private JPanel jPanelTag;
    private JPanel jPanelToggle;
    private JPanel jPanelValue;
    private JRadioButton jRadioButton4Bit16;
    private JRadioButton jRadioButton4Bit8;
    private JRadioButton jRadioButtonDate8;
    private JRadioButton jRadioButtonDateTime8;
    private JRadioButton jRadioButtonDecrease9;
    private JRadioButton jRadioButtonInterval8;
    private JRadioButton jRadioButtonNumericBin3;
    private JRadioButton jRadioButtonNumericDec3;
    private JRadioButton jRadioButtonNumericHex3;
    private JRadioButton jRadioButtonNumericOct3;
    private JRadioButton jRadioButtonTime8;
    private JSpinner jSpinnerDec5;
    private JSpinner jSpinnerDecSet3;
    private JSpinner jSpinnerEnds4;
    private JSpinner jSpinnerIncDecValue9;
    private JSpinner jSpinnerIndex;
    private JSpinner jSpinnerLength4;
    private JSpinner jSpinnerMinCharSet4;
    private JSpinner jSpinnerValueSet1;
    private JSplitPane jSplitPaneProperties;
    private JTabbedPane jTabbedPaneMain;
    private JTabbedPane jTabbedPaneProperty;
    private JTabbedPane jTabbedPaneSpecial7;
    private JTextField jTextFieldAndroidOpenIntent7;
    private JTextField jTextFieldAndroidUrl7;
    private JTextField jTextFieldDecSet3;
    private JTextField jTextFieldLength4;
    private JTextField jTextFieldLog;
    private JTextField jTextFieldMaxIncDec9;
    private JTextField jTextFieldMaxSet3;
    private JTextField jTextFieldMaxSet5;
    private JTextField jTextFieldMinCharSet4;
    private JTextField jTextFieldMinIncDec9;
    private JTextField jTextFieldMinSet3;
    private JTextField jTextFieldMinSet5;
    private JTextField jTextFieldPredef4;
    private JTextField jTextFieldPromptText1;
    private JTextField jTextFieldPromptText2;
    private JTextField jTextFieldPromptText9;
    private JTextField jTextFieldTagSet;
    private JTextField jTextFieldTitle;
    private JTextField jTextFieldValueSet1;
    private JTree jTreeSets;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private Project project = null;
    private List<AttrSet> list = null;
    private AttrSet asSelected = null;
    private final Map<Integer, List<AttrSet>> map = new HashMap<Integer, List<AttrSet>>();
    private Boolean isComponent = null;
    private RSyntaxTextArea textAreaSql = null;
    private boolean blockConnChange = false;
    private String scriptFunctionParameters = null;

    /**
     * Load values from selected node to be able edit
     */
    private void showSelectedSet() {
        TreePath treepath;
        DefaultMutableTreeNode tm;
        AttrSet a1;
        // Does nothing but the divider check below when no tree node is selected.
        if ((treepath = jTreeSets.getSelectionPath()) != null) {
            try {
                // The node's user object must be an AttrSet; any other type throws here and is
                // only printed by the outer catch, leaving the previous selection's values on
                // screen.
                tm = (DefaultMutableTreeNode) treepath.getLastPathComponent();
                a1 = (AttrSet) tm.getUserObject();
                asSelected = a1;
                //enable all tabs
                for (int i = 0; i < jTabbedPaneMain.getTabCount(); i++) {
                    jTabbedPaneMain.setEnabledAt(i, true);
                }
                showBatchProperties(a1);

                int templateid = a1.batchID;
                // A negative batchID marks a set whose parameter panel is hidden; the map is keyed
                // by the absolute value, so -5 and 5 both look up key 5.
                if (templateid < 0) {
                    templateid = -templateid;
                }
                List<AttrSet> listt = map.get(templateid);
                // When more than one set shares the same template id, only the current tab stays
                // enabled, so the user cannot switch the set's kind while it is grouped with
                // others.
                if (listt != null && listt.size() > 1) {
                    //disable other tabs
                    int selTab = jTabbedPaneMain.getSelectedIndex();
                    for (int i = 0; i < jTabbedPaneMain.getTabCount(); i++) {
                        if (i != selTab) {
                            jTabbedPaneMain.setEnabledAt(i, false);
                        }
                    }
                }
                if (a1.batchID < 0) {
                    jPanelParam.setVisible(false);
                } else {
                    jPanelParam.setVisible(true);
                    //read properties - all tabs
                    jTextFieldTitle.setText(a1.title);
                    // logging and lockEnable are stored as text; only "YES" in any letter case
                    // counts as enabled, and a null value throws to the outer catch.
                    jCheckBoxLog.setSelected(a1.logging.equalsIgnoreCase("YES"));
                    jTextFieldLog.setText(a1.loggingText);
                    jCheckBoxLock.setSelected(a1.lockEnable.equalsIgnoreCase("YES"));

                    AttrSetData setData;
                    // Works on the data returned by ensureData rather than on a1.data directly, so
                    // the code below reads setData fields without checking the set's data first.
                    setData = ensureData(a1.data);
                    //show tabs
                    jPanelParamTag.setVisible(false);
                    jPanelSqlText.setVisible(false);
                    jLabel7.setVisible(false);
                    jComboBoxTagConnection.setVisible(false);
                    jLabelIndex.setVisible(false);
                    jSpinnerIndex.setVisible(false);
                    jLabel4.setVisible(false);
                    jComboBoxSqlConnection.setVisible(false);
                    // Tabs other than tag, memory and sql only load the script settings; the set
                    // type properties below are filled only for those three tabs.
                    if (!(jTabbedPaneMain.getSelectedComponent().equals(jPanelTag) || jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory) || jTabbedPaneMain.getSelectedComponent().equals(jPanelSql))) {
                        if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
                            //script
                            //set function
                            boolean found = false;
                            if (setData.scriptFunction != null && !setData.scriptFunction.isEmpty()) {
                                for (int i = 0; i < jComboBoxScriptFunction.getItemCount(); i++) {
                                    String get = jComboBoxScriptFunction.getItemAt(i);
                                    // Combo items may carry a parameter list, so only the part
                                    // before "(" is compared with the stored function name;
                                    // "calc(a,b)" matches "calc".
                                    if (get.contains("(")) {
                                        get = get.substring(0, get.indexOf("("));
                                    }
                                    if (get.equals(setData.scriptFunction)) {
                                        found = true;
                                        jComboBoxScriptFunction.setSelectedIndex(i);
                                        break;
                                    }
                                }
                            }
                            scriptFunctionParameters = setData.scriptFunctionParameters;
                            // If the stored function is missing, empty or no longer listed, the
                            // first function is selected; an empty combo would throw here.
                            if (!found) {
                                //nahradit prvni funkci
                                jComboBoxScriptFunction.setSelectedIndex(0);
                            }
                            // The parameter button is hidden for the init and periodic functions,
                            // which take no parameters.
                            jButtonScriptFunctionParameter.setVisible(!(((String) jComboBoxScriptFunction.getSelectedItem()).equals("init") || ((String) jComboBoxScriptFunction.getSelectedItem()).equals("periodic")));
                            updateAsyncLabel();
                        }
                    } else {
                        if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
                            //tag
                            jLabel7.setVisible(!isComponent && !ProjectDataVersion.IsAMIT);
                            jComboBoxTagConnection.setVisible(!isComponent && !ProjectDataVersion.IsAMIT);
                            jPanelParamTag.setVisible(true);
                            jPanelScaleOffset3.setVisible(true);
                            jPanelScaleOffset5.setVisible(true);
                            try {
                                // A connection containing "$" is a parametric one; its digits give
                                // the index, so "$12" sets the spinner to 12.
                                if (setData.connection.contains("$")) {
                                    //parametricke pripojeni
                                    blockConnChange = true;
                                    jComboBoxTagConnection.setSelectedItem(bundle.getString("ParametricConnection"));
                                    blockConnChange = false;
                                    jLabelIndex.setVisible(!isComponent && !ProjectDataVersion.IsAMIT);
                                    jSpinnerIndex.setVisible(!isComponent && !ProjectDataVersion.IsAMIT);
                                    // A "$" connection with no digits makes parseInt throw; the
                                    // empty catch below then skips the index and leaves the flag
                                    // set to true.
                                    String get = setData.connection.replaceAll("[^0-9]", "");
                                    int ss = Integer.parseInt(get);
                                    // The index is clamped to 1..100, so "$0" shows 1 and "$250"
                                    // shows 100.
                                    if ((Integer) ss <= 0) {
                                        ss = 1;
                                    } else if ((Integer) ss > 100) {
                                        ss = 100;
                                    }
                                    jSpinnerIndex.setValue((Integer) ss);
                                } else {
                                    jLabelIndex.setVisible(false);
                                    jSpinnerIndex.setVisible(false);
                                    blockConnChange = true;
                                    jComboBoxTagConnection.setSelectedItem(setData.connection);
                                    blockConnChange = false;
                                }
                            } catch (Exception he) {
                            }
                            // Components show the raw tag; otherwise the connection part is
                            // stripped and the alias form is shown.
                            if (isComponent) {
                                jTextFieldTagSet.setText(a1.tag);
                            } else {
                                jTextFieldTagSet.setText(data.removeConnFromTag(data.getTagAliasForShow(a1.tag, a1.alias)));
                            }
                            // Splits the tag expression into the scale and offset fields made
                            // visible above.
                            splitEquation(a1.tag, true, true);
                        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
                            //memory
                            jPanelScaleOffset3.setVisible(false);
                            jPanelScaleOffset5.setVisible(false);
                            selectMemorySet(a1.tag);
                            // A tag starting with "=" is an expression; the selection is cleared
                            // and only reselected when it has exactly two ";" parts and the second
                            // is not itself an expression, so "=x;mem1" selects mem1.
                            if (a1.tag.startsWith("=")) {
                                //chytre tagy
                                selectMemorySet("");
                                String[] s = a1.tag.substring(1).split(";");
                                if (s.length == 2 && !s[1].trim().startsWith("=")) {
                                    selectMemorySet(s[1]);
                                }
                            }
                        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
                            //sql
                            jPanelParamTag.setVisible(false);
                            jPanelSqlText.setVisible(true);
                            jLabel4.setVisible(true);
                            jComboBoxSqlConnection.setVisible(true);
                            // Gives the SQL panel a height floor of 50 pixels and no upper bound
                            // so the text area can grow with the split pane.
                            jPanelSqlText.setMinimumSize(new Dimension(jPanelSqlText.getWidth(), 50));
                            jPanelSqlText.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                            try {
                                jComboBoxSqlConnection.setSelectedItem(setData.connection);
                            } catch (Exception ex) {
                            }
                            try {
                                if (project != null) {
                                    //read write query of the selected database connection
                                    String selText = (String) jComboBoxSqlConnection.getSelectedItem();
                                    // The write query of the matching visible database connection
                                    // replaces the stored SQL, so the text area always shows the
                                    // connection's current query rather than what was saved in the
                                    // set.
                                    Iterator<ProjectData.spojeniAll> iter = project.getData().getSpojeNonHide().iterator();
                                    ProjectData.spojeniAll spolocal;
                                    while (iter.hasNext()) {
                                        spolocal = iter.next();
                                        if (spolocal.getPlcType().intValue() == ProjectData.TYPE_Database.no && spolocal.getAlias().equals(selText)) {
                                            setData.sql = spolocal.spojDb.queryWrite;
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            try {
                                textAreaSql.setText(setData.sql);
                            } catch (Exception ex) {
                            }
                            textAreaSql.setEditable(true);
                        }
                        // A null setType leaves all property tabs as they were from the previous
                        // selection.
                        if (setData.setType != null) {
                            switch (setData.setType) {
                                case "value":
                                    jTabbedPaneProperty.setSelectedComponent(jPanelValue);
                                    //show values
                                    try {
                                        jTextFieldValueSet1.setText(setData.value);
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        Double d = 0d;
                                        try {
                                            d = Double.valueOf(setData.value);
                                        } catch (NumberFormatException ex) {
                                        }
                                        jSpinnerValueSet1.setValue(d);
                                    } catch (Exception ex) {
                                    }
                                    // A blank or non-numeric value falls back to 0 in the spinner,
                                    // while the text field above still shows the raw string.
                                    try {
                                        jCheckBoxPrompt1.setSelected(setData.prompt);
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        jTextFieldPromptText1.setText(setData.promptText);
                                    } catch (Exception ex) {
                                    }
                                    break;
                                case "toggle": {
                                    jTabbedPaneProperty.setSelectedComponent(jPanelToggle);
                                    try {
                                        jCheckBoxPrompt2.setSelected(setData.prompt);
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        jTextFieldPromptText2.setText(setData.promptText);
                                    } catch (Exception ex) {
                                    }
                                    break;
                                }
                                case "numeric":
                                    jTabbedPaneProperty.setSelectedComponent(jPanelNumeric);
                                    try {
                                        jCheckBoxIsPassword3.setSelected(setData.isPassword);
                                    } catch (Exception ex) {
                                    }
                                    if (setData.valueType != null) {
                                        if (setData.valueType.equalsIgnoreCase("hex")) {
                                            jRadioButtonNumericHex3.setSelected(true);
                                        } else if (setData.valueType.equalsIgnoreCase("oct")) {
                                            jRadioButtonNumericOct3.setSelected(true);
                                        } else if (setData.valueType.equalsIgnoreCase("bin")) {
                                            jRadioButtonNumericBin3.setSelected(true);
                                        } else {
                                            jRadioButtonNumericDec3.setSelected(true);
                                        }
                                    }
                                    // Min and max can be either a number or a tag; numbers are
                                    // shown as typed, tags are shown through their alias.
                                    if (data.isNumber(setData.valueMin)) {
                                        //numericka hodnota
                                        try {
                                            jTextFieldMinSet3.setText(setData.valueMin);
                                        } catch (Exception ex) {
                                        }
                                    } else //je to tag
                                    {
                                        try {
                                            jTextFieldMinSet3.setText(data.getTagAliasForShow(setData.valueMin, setData.aliasMin));
                                        } catch (Exception ex) {
                                        }
                                    }
                                    if (data.isNumber(setData.valueMax)) {
                                        try {
                                            jTextFieldMaxSet3.setText(setData.valueMax);
                                        } catch (Exception ex) {
                                        }
                                    } else //je to tag
                                    {
                                        try {
                                            jTextFieldMaxSet3.setText(data.getTagAliasForShow(setData.valueMax, setData.aliasMax));
                                        } catch (Exception ex) {
                                        }
                                    }
                                    // Components keep the decimal count as free text; otherwise it
                                    // goes into a spinner with 0 when it is missing or not an
                                    // integer.
                                    if (isComponent) {
                                        try {
                                            jTextFieldDecSet3.setText(setData.valueDec);
                                        } catch (Exception ex) {
                                        }
                                    } else {
                                        Integer integ11 = 0;
                                        try {
                                            integ11 = Integer.valueOf(setData.valueDec);
                                        } catch (Exception e) {
                                        }
                                        jSpinnerDecSet3.setValue(integ11);
                                    }
                                    break;
                                case "slider":
                                    jTabbedPaneProperty.setSelectedComponent(jPanelSlider);
                                    //show values
                                    if (data.isNumber(setData.valueMin)) {
                                        //numericka hodnota
                                        try {
                                            jTextFieldMinSet5.setText(setData.valueMin);
                                        } catch (Exception ex) {
                                        }
                                    } else //je to tag
                                    {
                                        try {
                                            jTextFieldMinSet5.setText(data.getTagAliasForShow(setData.valueMin, setData.aliasMin));
                                        } catch (Exception ex) {
                                        }
                                    }
                                    if (data.isNumber(setData.valueMax)) {
                                        try {
                                            jTextFieldMaxSet5.setText(setData.valueMax);
                                        } catch (Exception ex) {
                                        }
                                    } else //je to tag
                                    {
                                        try {
                                            jTextFieldMaxSet5.setText(data.getTagAliasForShow(setData.valueMax, setData.aliasMax));
                                        } catch (Exception ex) {
                                        }
                                    }
                                    Integer integ21 = 0;
                                    try {
                                        integ21 = Integer.valueOf(setData.valueDec);
                                    } catch (Exception e) {
                                    }
                                    jSpinnerDec5.setValue(integ21);
                                    break;
                                case "incdec":
                                    jTabbedPaneProperty.setSelectedComponent(jPanelIncDec);
                                    Double d2 = 0d;
                                    try {
                                        d2 = Double.valueOf(setData.value);
                                    } catch (Exception ex) {
                                    }
                                    // The step is stored signed; a negative value selects Decrease
                                    // and the spinner shows its size, so -2.5 shows 2.5 with
                                    // Decrease set.
                                    if (d2 < 0) {
                                        d2 = -d2;
                                        // Increase is never selected here, so a positive step
                                        // keeps whichever direction button was selected before.
                                        jRadioButtonDecrease9.setSelected(true);
                                    }
                                    jSpinnerIncDecValue9.setValue(d2);
                                    jCheckBoxCycleIncDec9.setSelected(setData.cycle);
                                    if (data.isNumber(setData.valueMin)) {
                                        //numericka hodnota
                                        try {
                                            jTextFieldMinIncDec9.setText(setData.valueMin);
                                        } catch (Exception ex) {
                                        }
                                    } else //je to tag
                                    {
                                        try {
                                            jTextFieldMinIncDec9.setText(data.getTagAliasForShow(setData.valueMin, setData.aliasMin));
                                        } catch (Exception ex) {
                                        }
                                    }
                                    if (data.isNumber(setData.valueMax)) {
                                        //numericka hodnota
                                        try {
                                            jTextFieldMaxIncDec9.setText(setData.valueMax);
                                        } catch (Exception ex) {
                                        }
                                    } else //je to tag
                                    {
                                        try {
                                            jTextFieldMaxIncDec9.setText(data.getTagAliasForShow(setData.valueMax, setData.aliasMax));
                                        } catch (Exception ex) {
                                        }
                                    }
                                    try {
                                        jCheckBoxPrompt9.setSelected(setData.prompt);
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        jTextFieldPromptText9.setText(setData.promptText);
                                    } catch (Exception ex) {
                                    }
                                    break;
                                case "multiplechoice":
                                    //MULTIPLECHOICE
                                    jTabbedPaneProperty.setSelectedComponent(jPanelMultipleChoice);
                                    refreshMultipleChoiceTable(setData);

                                    break;
                                case "date":
                                    //DATE
                                    jTabbedPaneProperty.setSelectedComponent(jPanelDate);
                                    // Any value type other than date, time or interval, case
                                    // ignored, selects date-time; a null type leaves the buttons
                                    // unchanged.
                                    if (setData.valueType != null) {
                                        switch (setData.valueType.toLowerCase()) {
                                            case "date":
                                                jRadioButtonDate8.setSelected(true);
                                                break;
                                            case "time":
                                                jRadioButtonTime8.setSelected(true);
                                                break;
                                            case "interval":
                                                jRadioButtonInterval8.setSelected(true);
                                                break;
                                            default:
                                                jRadioButtonDateTime8.setSelected(true);
                                                break;
                                        }
                                    }
                                    break;
                                case "special_android":
                                    //SPECIAL_ANDROID
                                    jTabbedPaneProperty.setSelectedComponent(jPanelSpecial);
                                    jTabbedPaneSpecial7.setSelectedComponent(jPanelSpecialAndroid7);

                                    try {
                                        jCheckBoxAndroidOpenAsNew7.setSelected(setData.openAsNew);
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        jTextFieldAndroidOpenIntent7.setText(setData.openIntent);
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        jTextFieldAndroidUrl7.setText(setData.url);
                                    } catch (Exception ex) {
                                    }
                                    fillAndroidTable(setData.tableAndroid);
                                    break;
                                case "string":
                                    jTabbedPaneProperty.setSelectedComponent(jPanelString);
                                    try {
                                        jCheckBoxIsPassword4.setSelected(setData.isPassword);
                                    } catch (Exception ex) {
                                    }
                                    if (project != null) {
                                        for (ProjectData.DataTypeString type : ProjectData.dataTypeString) {
                                            // The stored type name is matched by its plain name,
                                            // ignoring case, and the localized name is selected in
                                            // the combo; a null stringType throws to the outer
                                            // catch.
                                            if (setData.stringType.equalsIgnoreCase(type.name)) {
                                                jComboBoxType4.setSelectedItem(type.nameLoc);
                                                break;
                                            }
                                        }
                                    }
                                    int lines = 0;
                                    try {
                                        lines = Integer.parseInt(setData.stringEnds);
                                    } catch (Exception e) {
                                    }
                                    // Negative or unparsable line-end counts are shown as 0.
                                    if (lines < 0) {
                                        lines = 0;
                                    }
                                    try {
                                        jSpinnerEnds4.setValue(lines);
                                    } catch (Exception e) {
                                        jSpinnerEnds4.setValue(0);
                                    }
                                    // Only an explicit width other than 8 selects 16 bit; a null
                                    // width counts as 8 bit.
                                    if (setData.stringBits != null && setData.stringBits != 8) {
                                        jRadioButton4Bit16.setSelected(true);
                                    } else {
                                        jRadioButton4Bit8.setSelected(true);
                                    }
                                    if (isComponent) {
                                        try {
                                            jTextFieldMinCharSet4.setText(setData.stringMinNo);
                                        } catch (Exception ex) {
                                        }
                                        try {
                                            jTextFieldLength4.setText(setData.stringLength);
                                        } catch (Exception ex) {
                                        }
                                    } else {
                                        // Both spinners default to 1 when the stored text is
                                        // missing or not an integer.
                                        Integer integ1 = 1;
                                        try {
                                            integ1 = Integer.valueOf(setData.stringMinNo);
                                        } catch (Exception e) {
                                        }
                                        jSpinnerMinCharSet4.setValue(integ1);
                                        Integer integ2 = 1;
                                        try {
                                            integ2 = Integer.valueOf(setData.stringLength);
                                        } catch (Exception e) {
                                        }
                                        jSpinnerLength4.setValue(integ2);
                                    }
                                    try {
                                        jTextFieldPredef4.setText(setData.stringPreddefText);
                                    } catch (Exception ex) {
                                    }
                                    break;
                                // An unknown set type is shown as a plain value set.
                                default:
                                    jTabbedPaneProperty.setSelectedComponent(jPanelValue);
                                    //show values
                                    try {
                                        jTextFieldValueSet1.setText(setData.value);
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        Double d = 0d;
                                        try {
                                            d = Double.valueOf(setData.value);
                                        } catch (NumberFormatException ex) {
                                        }
                                        jSpinnerValueSet1.setValue(d);
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        jCheckBoxPrompt1.setSelected(setData.prompt);
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        jTextFieldPromptText1.setText(setData.promptText);
                                    } catch (Exception ex) {
                                    }
                                    break;
                            }
                        }
                        // Runs after every type branch so min and max fields shared between panels
                        // agree.
                        syncMinMaxFields();
                    }
                }
            } catch (Exception e) {
                // Any failure aborts loading the rest of the set; the stack trace is printed and
                // the dialog stays open.
                data.printStackTrace(e);
            }
        }

        // Keeps at least 250 pixels for the tree side of the split pane, even when nothing is
        // selected.
        if (jSplitPaneProperties.getDividerLocation() < 250) {
            jSplitPaneProperties.setDividerLocation(250);
        }
    }

}
