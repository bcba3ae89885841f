package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

import objects.AttrSet;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;

public class AnimSetMinmaxJDialog extends javax.swing.JDialog {

    private JTabbedPane jTabbedPaneMain;
    private javax.swing.JComboBox<String> jComboBoxMemorySet;
    private javax.swing.JRadioButton jRadioButtonCustom;
    private javax.swing.JRadioButton jRadioButtonDate8;
    private javax.swing.JRadioButton jRadioButtonDecrease9;
    private javax.swing.JRadioButton jRadioButtonInterval8;
    private javax.swing.JRadioButton jRadioButtonNumericBin3;
    private javax.swing.JRadioButton jRadioButtonNumericDec3;
    private javax.swing.JRadioButton jRadioButtonNumericHex3;
    private javax.swing.JRadioButton jRadioButtonNumericOct3;
    private javax.swing.JRadioButton jRadioButtonTime8;
    private javax.swing.JSpinner jSpinnerDec5;
    private javax.swing.JSpinner jSpinnerDecSet3;
    private javax.swing.JSpinner jSpinnerLength4;
    private javax.swing.JSpinner jSpinnerMinCharSet4;
    private javax.swing.JSpinner jSpinnerValueSet1;
    private javax.swing.JTable jTableAndroid7;
    private javax.swing.JTextField jTextFieldAndroidOpenIntent7;
    private javax.swing.JTextField jTextFieldAndroidUrl7;
    private javax.swing.JTextField jTextFieldDecSet3;
    private javax.swing.JTextField jTextFieldLength4;
    private javax.swing.JTextField jTextFieldMemorySet;
    private javax.swing.JTextField jTextFieldMinCharSet4;
    private javax.swing.JTextField jTextFieldMinSet5;
    private javax.swing.JTextField jTextFieldPredef4;
    private javax.swing.JTextField jTextFieldValueSet1;
    private javax.swing.JCheckBox jCheckBoxIsPassword3;
    private javax.swing.JCheckBox jCheckBoxIsPassword4;

    private boolean block = true;
    private List<AttrSet> list = null;
    private AttrSet asSelected = null;
    private String fileJsName = "";

    private Boolean isComponent = null;

    // script
    private JComboBox<String> jComboBoxScriptFunction;
    // sql
    private JComboBox<String> jComboBoxSqlConnection;
    private RSyntaxTextArea textAreaSql = null;
    // property tabbed pane
    private JTabbedPane jTabbedPaneProperty;
    private JPanel jPanelValue;
    private JPanel jPanelNumeric;
    private JPanel jPanelIncDec;
    private JPanel jPanelString;
    private JPanel jPanelSpecial;
    private JPanel jPanelSlider;
    private JPanel jPanelToggle;
    private JPanel jPanelDate;
    private JPanel jPanelMultipleChoice;
    // special
    private JTabbedPane jTabbedPaneSpecial7;
    private JPanel jPanelSpecialAndroid7;
    // tag settings
    private JPanel jPanelTag;
    // sql settings
    private JPanel jPanelSql;
    // memory settings
    private JPanel jPanelMemory;
    // script settings
    private JPanel jPanelScript;

    private javax.swing.JCheckBox jCheckBoxAndroidOpenAsNew7;
    private javax.swing.JCheckBox jCheckBoxCycleIncDec9;
    private javax.swing.JCheckBox jCheckBoxLock;
    private javax.swing.JCheckBox jCheckBoxLog;
    private javax.swing.JCheckBox jCheckBoxPrompt1;
    private javax.swing.JCheckBox jCheckBoxPrompt2;
    private javax.swing.JCheckBox jCheckBoxPrompt9;
    private javax.swing.JCheckBox jCheckBoxPromptScript;
    private javax.swing.JComboBox<String> jComboBoxType4;
    
    private javax.swing.JLabel jLabelAsync;
    private javax.swing.JSpinner jSpinnerEnds4;
    private javax.swing.JTextField jTextFieldLog;
    private javax.swing.JTextField jTextFieldMaxIncDec9;
    private javax.swing.JTextField jTextFieldMaxSet3;
    private javax.swing.JTextField jTextFieldMaxSet5;
    private javax.swing.JTextField jTextFieldMinIncDec9;
    private javax.swing.JTextField jTextFieldMinSet3;
    private javax.swing.JTextField jTextFieldPromptText1;
    private javax.swing.JTextField jTextFieldPromptText2;
    private javax.swing.JTextField jTextFieldPromptText9;
    private javax.swing.JTextField jTextFieldPromptTextScript;
    private javax.swing.JTextField jTextFieldTitle;

    private JSpinner jSpinnerIncDecValue9;
    private String scriptFunctionParameters = null;

    private javax.swing.JRadioButton jRadioButton4Bit8;

    public boolean set = false;

    private void syncMinMaxFields() {
        if (!jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)
                && !jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)
                && !jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
            return;
        }

        Component selectedComponent = jTabbedPaneProperty.getSelectedComponent();
        if (selectedComponent == null) {
            return;
        }

        if (selectedComponent.equals(jPanelNumeric)) {
            jTextFieldMinIncDec9.setText(jTextFieldMinSet3.getText());
            jTextFieldMinSet5.setText(jTextFieldMinSet3.getText());
            jTextFieldMaxIncDec9.setText(jTextFieldMaxSet3.getText());
            jTextFieldMaxSet5.setText(jTextFieldMaxSet3.getText());
        } else if (selectedComponent.equals(jPanelIncDec)) {
            jTextFieldMinSet3.setText(jTextFieldMinIncDec9.getText());
            jTextFieldMinSet5.setText(jTextFieldMinIncDec9.getText());
            jTextFieldMaxSet3.setText(jTextFieldMaxIncDec9.getText());
            jTextFieldMaxSet5.setText(jTextFieldMaxIncDec9.getText());
        } else if (selectedComponent.equals(jPanelSlider)) {
            jTextFieldMinIncDec9.setText(jTextFieldMinSet5.getText());
            jTextFieldMinSet3.setText(jTextFieldMinSet5.getText());
            jTextFieldMaxIncDec9.setText(jTextFieldMaxSet5.getText());
            jTextFieldMaxSet3.setText(jTextFieldMaxSet5.getText());
        }
    }

    private void saveSelectedAttrSet() {
        if (block) {
            return;
        }
        if (asSelected == null) {
            return;
        }
        try {
            asSelected.title = jTextFieldTitle.getText();
            asSelected.logging = jCheckBoxLog.isSelected() ? "YES" : "NO";
            asSelected.loggingText = jTextFieldLog.getText();

            asSelected.lockEnable = jCheckBoxLock.isSelected() ? "YES" : "NO";

            asSelected.memory = null;
            asSelected.stringType = null;
            asSelected.plcName = null;
            asSelected.prompt = null;
            asSelected.src = null;
            asSelected.type = null;
            AttrSetData attrData = new AttrSetData();
            attrData.mainType = getSelectedTabName();

            if (asSelected.data != null) {
                attrData.translation = asSelected.data.translation;
                attrData.promptTextTranslation = asSelected.data.promptTextTranslation;

            }

            if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
                readTagSetField(asSelected);
                attrData.connection = getConnectionSuffix();
            } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
                asSelected.memory = "YES";
                if (!isComponent && !jRadioButtonCustom.isSelected()) {
                    asSelected.tag = (String) jComboBoxMemorySet.getSelectedItem();
                } else {
                    asSelected.tag = jTextFieldMemorySet.getText();
                }
                // the alias is set to the tag name
                asSelected.alias = asSelected.tag;
            } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
                saveChangedFunction(true);
                String scriptFunction = (String) jComboBoxScriptFunction.getSelectedItem();
                if (scriptFunction.contains("(")) {
                    scriptFunction = scriptFunction.substring(0, scriptFunction.indexOf("("));
                }
                attrData.scriptFunction = scriptFunction;
                attrData.scriptFunctionParameters = scriptFunctionParameters;

                attrData.prompt = jCheckBoxPromptScript.isSelected();
                attrData.promptText = jTextFieldPromptTextScript.getText();
            } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
                attrData.connection = (String) jComboBoxSqlConnection.getSelectedItem();
                attrData.sql = textAreaSql.getText();

                int batchID = asSelected.batchID;
                if (batchID < 0) {
                    batchID = -batchID;
                }
                // every item of the same batch gets the same sql text
                String text = textAreaSql.getText();
                for (AttrSet item : list) {
                    if (item.batchID == batchID) {
                        item.data.sql = text;
                    }
                }
            }

            Component selectedComponent;
            if ((jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)
                    || jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)
                    || jTabbedPaneMain.getSelectedComponent().equals(jPanelSql))
                    && (selectedComponent = jTabbedPaneProperty.getSelectedComponent()) != null) {

                if (selectedComponent.equals(jPanelValue)) {
                    attrData.setType = "value";
                    if (jTextFieldValueSet1.isVisible()) {
                        attrData.value = jTextFieldValueSet1.getText();
                    } else {
                        try {
                            attrData.value = ((Double) jSpinnerValueSet1.getValue()).toString();
                        } catch (Exception e) {
                            attrData.value = "0";
                        }
                    }
                    attrData.prompt = jCheckBoxPrompt1.isSelected();
                    attrData.promptText = jTextFieldPromptText1.getText();
                } else if (selectedComponent.equals(jPanelToggle)) {
                    attrData.setType = "toggle";
                    attrData.prompt = jCheckBoxPrompt2.isSelected();
                    attrData.promptText = jTextFieldPromptText2.getText();
                } else if (selectedComponent.equals(jPanelNumeric)) {
                    attrData.setType = "numeric";
                    attrData.isPassword = jCheckBoxIsPassword3.isSelected();
                    if (jRadioButtonNumericDec3.isSelected()) {
                        attrData.valueType = "dec";
                    } else if (jRadioButtonNumericHex3.isSelected()) {
                        attrData.valueType = "hex";
                    } else if (jRadioButtonNumericOct3.isSelected()) {
                        attrData.valueType = "oct";
                    } else if (jRadioButtonNumericBin3.isSelected()) {
                        attrData.valueType = "bin";
                    }

                    String[] arrayValueMin = splitTagAndAlias(jTextFieldMinSet3.getText());
                    if (!isComponent && !data.isNumber(arrayValueMin[0])) {
                        jTextFieldMinSet3.setText(data.getTagAliasForShow(data.removeConnFromTag(arrayValueMin[0]), arrayValueMin[1]));
                    }
                    attrData.valueMin = arrayValueMin[0];
                    attrData.aliasMin = arrayValueMin[1];

                    String[] arrayValueMax = splitTagAndAlias(jTextFieldMaxSet3.getText());
                    if (!isComponent && !data.isNumber(arrayValueMax[0])) {
                        jTextFieldMaxSet3.setText(data.getTagAliasForShow(data.removeConnFromTag(arrayValueMax[0]), arrayValueMax[1]));
                    }
                    attrData.valueMax = arrayValueMax[0];
                    attrData.aliasMax = arrayValueMax[1];

                    if (isComponent) {
                        attrData.valueDec = jTextFieldDecSet3.getText();
                    } else {
                        try {
                            attrData.valueDec = ((Integer) jSpinnerDecSet3.getValue()).toString();
                        } catch (Exception e) {
                            attrData.valueDec = "0";
                        }
                    }
                } else if (selectedComponent.equals(jPanelIncDec)) {
                    attrData.setType = "incdec";

                    Double incdecval = (Double) jSpinnerIncDecValue9.getValue();
                    if (incdecval == null) {
                        incdecval = 1.0;
                    }

                    if (jRadioButtonDecrease9.isSelected()) {
                        incdecval = -incdecval;
                    }
                    attrData.value = incdecval.toString();
                    attrData.cycle = jCheckBoxCycleIncDec9.isSelected();

                    String[] arrayValueMin = splitTagAndAlias(jTextFieldMinIncDec9.getText());
                    if (!isComponent && !data.isNumber(arrayValueMin[0])) {
                        jTextFieldMinIncDec9.setText(data.getTagAliasForShow(data.removeConnFromTag(arrayValueMin[0]), arrayValueMin[1]));
                    }
                    attrData.valueMin = (arrayValueMin[0]);
                    attrData.aliasMin = arrayValueMin[1];

                    String[] arrayValueMax = splitTagAndAlias(jTextFieldMaxIncDec9.getText());
                    if (!isComponent && !data.isNumber(arrayValueMax[0])) {
                        jTextFieldMaxIncDec9.setText(data.getTagAliasForShow(data.removeConnFromTag(arrayValueMax[0]), arrayValueMax[1]));
                    }
                    attrData.valueMax = (arrayValueMax[0]);
                    attrData.aliasMax = arrayValueMax[1];

                    attrData.prompt = jCheckBoxPrompt9.isSelected();
                    attrData.promptText = jTextFieldPromptText9.getText();
                } else if (selectedComponent.equals(jPanelString)) {
                    attrData.setType = "string";
                    attrData.isPassword = jCheckBoxIsPassword4.isSelected();
                    if (isComponent) {
                        attrData.stringMinNo = jTextFieldMinCharSet4.getText();
                        attrData.stringLength = jTextFieldLength4.getText();
                    } else {
                        try {
                            attrData.stringMinNo = ((Integer) jSpinnerMinCharSet4.getValue()).toString();
                        } catch (Exception e) {
                            attrData.stringMinNo = "1";
                        }
                        try {
                            attrData.stringLength = ((Integer) jSpinnerLength4.getValue()).toString();
                        } catch (Exception e) {
                            attrData.stringLength = "10";
                        }
                    }
                    attrData.stringPreddefText = jTextFieldPredef4.getText();

                    if (!jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
                        String stringType = (String) jComboBoxType4.getSelectedItem();
                        attrData.stringType = ProjectData.dataTypeString[0].name;
                        attrData.stringEnds = "0";
                        for (ProjectData.DataTypeString dataTypeString : ProjectData.dataTypeString) {
                            if (dataTypeString.nameLoc.equals(stringType)) {
                                attrData.stringType = dataTypeString.name;
                                if (dataTypeString.number == 0 || dataTypeString.number == 3 || dataTypeString.number == 4) {
                                    attrData.stringEnds = ((Integer) jSpinnerEnds4.getValue()).toString();
                                }

                                if (dataTypeString.number == 0 || dataTypeString.number == 3) {
                                    attrData.stringBits = jRadioButton4Bit8.isSelected() ? 8 : 16;
                                }
                                break;
                            }
                        }
                    } else {
                        attrData.stringType = ProjectData.dataTypeString[1].name;
                        attrData.stringEnds = "0";
                        attrData.stringBits = 8;
                    }
                } else if (selectedComponent.equals(jPanelSlider)) {
                    attrData.setType = "slider";

                    String[] arrayValueMin = splitTagAndAlias(jTextFieldMinSet5.getText());
                    if (!isComponent && !data.isNumber(arrayValueMin[0])) {
                        jTextFieldMinSet5.setText(data.getTagAliasForShow(data.removeConnFromTag(arrayValueMin[0]), arrayValueMin[1]));
                    }
                    attrData.valueMin = (arrayValueMin[0]);
                    attrData.aliasMin = arrayValueMin[1];

                    String[] arrayValueMax = splitTagAndAlias(jTextFieldMaxSet5.getText());
                    if (!isComponent && !data.isNumber(arrayValueMax[0])) {
                        jTextFieldMaxSet5.setText(data.getTagAliasForShow(data.removeConnFromTag(arrayValueMax[0]), arrayValueMax[1]));
                    }
                    attrData.valueMax = (arrayValueMax[0]);
                    attrData.aliasMax = arrayValueMax[1];

                    try {
                        attrData.valueDec = ((Integer) jSpinnerDec5.getValue()).toString();
                    } catch (Exception e) {
                        attrData.valueDec = "0";
                    }
                } else if (selectedComponent.equals(jPanelMultipleChoice)) {
                    attrData.setType = "multiplechoice";
                    attrData.tableMultipleChoiceTranslation = asSelected.data.tableMultipleChoiceTranslation;
                } else if (selectedComponent.equals(jPanelSpecial)) {
                    if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) {
                        attrData.setType = "special_android";
                        attrData.openAsNew = jCheckBoxAndroidOpenAsNew7.isSelected();
                        attrData.openIntent = jTextFieldAndroidOpenIntent7.getText();
                        attrData.url = jTextFieldAndroidUrl7.getText();
                        attrData.tableAndroid = new HashMap<>();
                        for (int i = 0; i < jTableAndroid7.getRowCount(); i++) {
                            try {
                                String item1 = (String) jTableAndroid7.getValueAt(i, 0);
                                String item2 = (String) jTableAndroid7.getValueAt(i, 1);
                                if (item1 != null && !item1.trim().isEmpty() && item2 != null) {
                                    attrData.tableAndroid.put(item1, item2);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                } else if (selectedComponent.equals(jPanelDate)) {
                    attrData.setType = "date";
                    if (jRadioButtonDate8.isSelected()) {
                        attrData.valueType = "date";
                    } else if (jRadioButtonTime8.isSelected()) {
                        attrData.valueType = "time";
                    } else if (jRadioButtonInterval8.isSelected()) {
                        attrData.valueType = "interval";
                    } else { // date and time
                        attrData.valueType = "datetime";
                    }
                }
            }

            asSelected.data = attrData;

        } catch (Exception e) {

        }

    }

    private void updateAsyncLabel() {
        boolean isAsync = false;
        try {
            Utility u = new Utility();
            String scriptText = u.getFileText(fileJsName);
            isAsync = new FindScriptFunctions().isFunctionAsync(scriptText, (String) jComboBoxScriptFunction.getSelectedItem());
        } catch (Exception e) {
        }
        jLabelAsync.setVisible(isAsync);
    }

    private static boolean isEffectiveLine(String line) {
        line = line.trim();
        // a line starting with '=' counts only when its second ';' field is not empty
        if (line.startsWith("=")) {
            String[] parts = line.split(";");
            if (parts.length >= 2 && !parts[1].trim().isEmpty()) {
                return true;
            }
            return false;
        } // a line starting with '*' counts only when text follows the star
        else if (line.startsWith("*")) {
            String s = line.substring(1);
            if (!s.isEmpty()) {
                return true;
            }
            return false;
        } // any other non-empty line counts
        else if (!line.isEmpty()) {
            return true;
        }
        return false;
    }
}
