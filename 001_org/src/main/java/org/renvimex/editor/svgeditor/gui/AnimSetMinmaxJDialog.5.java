package org.renvimex.editor.svgeditor.gui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.awt.Component;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import objects.AttrSet;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;

public class AnimSetMinmaxJDialog extends JDialog {

    private JButton jButtonDeleteTextSet6;
    private JComboBox<String> jComboBoxItemsList6;
    private JComboBox<String> jComboBoxMemorySet;
    private JComboBox<String> jComboBoxScriptFunction;
    private JComboBox<String> jComboBoxTagConnection;
    private JComboBox<String> jComboBoxType4;
    private JLabel jLabelAsync;
    private JLabel jLabelDecPlaces3;
    private JLabel jLabelType4;
    private JPanel jPanelBits4;
    private JPanel jPanelDate;
    private JPanel jPanelIncDec;
    private JPanel jPanelMemory;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelNumeric;
    private JPanel jPanelSlider;
    private JPanel jPanelString;
    private JPanel jPanelTag;
    private JPanel jPanelToggle;
    private JPanel jPanelUserdef4;
    private JPanel jPanelValue;
    private JRadioButton jRadioButtonActiveRecipe;
    private JRadioButton jRadioButtonCustom;
    private JRadioButton jRadioButtonNumericDec3;
    private JSpinner jSpinnerA3;
    private JSpinner jSpinnerA5;
    private JSpinner jSpinnerB3;
    private JSpinner jSpinnerB5;
    private JSpinner jSpinnerC3;
    private JSpinner jSpinnerC5;
    private JSpinner jSpinnerDecSet3;
    private JSpinner jSpinnerValueSet1;
    private JTabbedPane jTabbedPaneMain;
    private JTabbedPane jTabbedPaneProperty;
    private JTable jTableAndroid7;
    private JTable jTableSetText6;
    private JTextField jTextFieldA3;
    private JTextField jTextFieldA5;
    private JTextField jTextFieldB3;
    private JTextField jTextFieldB5;
    private JTextField jTextFieldC3;
    private JTextField jTextFieldC5;
    private JTextField jTextFieldDecSet3;
    private JTextField jTextFieldMaxIncDec9;
    private JTextField jTextFieldMaxSet3;
    private JTextField jTextFieldMaxSet5;
    private JTextField jTextFieldMinIncDec9;
    private JTextField jTextFieldMinSet3;
    private JTextField jTextFieldMinSet5;
    private JTextField jTextFieldTagSet;
    private JTextField jTextFieldValueSet1;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private boolean block = true;
    private boolean blockFce = false;
    private Project project = null;
    private animObject obj = null;
    private Integer type = 0;
    private DefaultMutableTreeNode treeRoot;
    private List<AttrSet> list = null;
    private final Map<Integer, List<AttrSet>> map = new HashMap<>();
    private Boolean isComponent = null;
    private RSyntaxTextArea textAreaScript = null;
    private String fileJsName = "";
    private String isChangedFunction = "";
    private Map<String, Boolean> mapMemory = null;
    public boolean set = false;

    /**
     * Switches between the spinner and text-field value editors and rebuilds the property tabs to
     * fit the chosen tag or memory variable. The level n sets the tab set: 0 gives Value and
     * String only, 1 gives seven tabs, and 2 gives eight, with String added after IncDec. Nothing
     * but the memory widgets is changed while isComponent is still null.
     */
    private void refreshPropertyTabs() {
        if (isComponent != null) {
            int n = 1;
            boolean memory = false;
            Component selected = jTabbedPaneMain.getSelectedComponent();
            if (selected.equals(jPanelTag)) {
                String tag = jTextFieldTagSet.getText();
                // Any connection suffix already typed is dropped, so the tag is always checked
                // against the connection chosen in the combo.
                if (tag.contains("@")) {
                    String[] parts = tag.split("@");
                    tag = parts[0];
                }
                tag += "@" + (String) jComboBoxTagConnection.getSelectedItem();
                if (project != null) {
                    // A tag not found in the database gets the full eight-tab set, String
                    // included, because its type is unknown.
                    if (!project.getData().db.hasTag(tag)) {
                        n = 2;
                    } else {
                        TagUnitNew tu = project.getData().db.getTagUnitForTag(tag);
                        if (tu != null && tu.getType() == 1) {
                            n = 0;
                        }
                    }
                }
            } else if (selected.equals(jPanelMemory)) {
                String s = (String) jComboBoxMemorySet.getSelectedItem();
                // The active-recipe and custom memory choices always get the full tab set and the
                // text-field value editor.
                if (jRadioButtonActiveRecipe.isSelected() || jRadioButtonCustom.isSelected()) {
                    n = 2;
                    memory = true;
                } else if (mapMemory != null) {
                    // The flags come from fillMemoryCombo. A true flag gives the reduced two-tab
                    // set.
                    Boolean bool = mapMemory.get(s);
                    if (bool != null && bool.booleanValue()) {
                        n = 0;
                    }
                }
            }

            Component sel = jTabbedPaneProperty.getSelectedComponent();
            jSpinnerValueSet1.setVisible(!isComponent && n != 0 && !memory);
            jTextFieldValueSet1.setVisible(isComponent || n == 0 || memory);
            if (!isComponent) {
                // block stays true while the tabs are rebuilt, so the intermediate tab changes run
                // under the flag.
                block = true;
                try {
                    switch (n) {
                        case 0:
                            // The tab count decides whether a rebuild is needed. With unchanged
                            // counts the tabs are left alone, which keeps the current selection
                            // and avoids flicker.
                            if (jTabbedPaneProperty.getTabCount() != 2) {
                                jTabbedPaneProperty.removeAll();
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelValue.TabConstraints.tabTitle"), jPanelValue);
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelString.TabConstraints.tabTitle"), jPanelString);
                            }
                            break;
                        case 1:
                        case 2:
                            int count = 7;
                            if (n == 2) {
                                count = 8;
                            }
                            if (jTabbedPaneProperty.getTabCount() != count) {
                                jTabbedPaneProperty.removeAll();
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelValue.TabConstraints.tabTitle"), jPanelValue);
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelToggle.TabConstraints.tabTitle"), jPanelToggle);
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelNumeric.TabConstraints.tabTitle"), jPanelNumeric);
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelIncDec.TabConstraints.tabTitle"), jPanelIncDec);
                                if (n == 2) {
                                    jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelString.TabConstraints.tabTitle"), jPanelString);
                                }
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelSlider.TabConstraints.tabTitle"), jPanelSlider);
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelMultipleChoice.TabConstraints.tabTitle"), jPanelMultipleChoice);
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetMinmaxJDialog.jPanelDate.TabConstraints.tabTitle"), jPanelDate);
                            }
                            break;
                        default:
                            break;
                    }
                    // This restores the tab that was selected before the rebuild. If that panel is
                    // no longer among the tabs, the exception is caught and logged.
                    jTabbedPaneProperty.setSelectedComponent(sel);
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                block = false;
            }
        }
        // The type controls are hidden on the memory tab, whether or not isComponent is set.
        boolean memory = jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory);
        jLabelType4.setVisible(!memory);
        jComboBoxType4.setVisible(!memory);
        jPanelUserdef4.setVisible(!memory);
        jPanelBits4.setVisible(!memory);
    }

    /**
     * Pushes the tag's limits into the min/max fields of the Numeric, IncDec and Slider panels and
     * its three coefficients into both spinner sets. An unresolvable tag becomes the empty string,
     * and then no limit check runs.
     */
    private void loadTagLimits() {
        Component selected = jTabbedPaneProperty.getSelectedComponent();
        if (selected == null || project == null) {
            return;
        }
        String tag = jTextFieldTagSet.getText();
        // A leading "*" marks an alias. It resolves to the tag it points at, or to "" if the alias
        // or its unit is missing.
        if (tag.startsWith("*")) {
            if (project.getData().db.hasAlias(tag.substring(1))) {
                TagUnitNew tu = (TagUnitNew) obj.projekt.getData().db.getDbAlias().get(tag.substring(1));
                if (tu != null) {
                    tag = tu.getTag();
                } else {
                    tag = "";
                }
            } else {
                tag = "";
            }
        } else {
            if (!tag.contains("@")) {
                tag += "@" + (String) jComboBoxTagConnection.getSelectedItem();
            }
            if (!project.getData().db.hasTag(tag)) {
                tag = "";
            }
        }

        if (selected.equals(jPanelNumeric) || selected.equals(jPanelIncDec) || selected.equals(jPanelSlider)) {
            String stringMin = "";
            String stringMax = "";
            if (selected.equals(jPanelNumeric)) {
                stringMin = jTextFieldMinSet3.getText();
                stringMax = jTextFieldMaxSet3.getText();
            } else if (selected.equals(jPanelIncDec)) {
                stringMin = jTextFieldMinIncDec9.getText();
                stringMax = jTextFieldMaxIncDec9.getText();
            } else if (selected.equals(jPanelSlider)) {
                stringMin = jTextFieldMinSet5.getText();
                stringMax = jTextFieldMaxSet5.getText();
            }
            // Whichever panel is showing, the result is copied into all three min/max pairs, so
            // the panels stay in step.
            String[] result = (!tag.isEmpty()) ? obj.checkAnimLimits(bundle.getString("SETanim"), tag, stringMin, stringMax) : null;
            if (result != null && result.length >= 2) {
                jTextFieldMinSet3.setText(result[0]);
                jTextFieldMinIncDec9.setText(result[0]);
                jTextFieldMinSet5.setText(result[0]);
                jTextFieldMaxSet3.setText(result[1]);
                jTextFieldMaxIncDec9.setText(result[1]);
                jTextFieldMaxSet5.setText(result[1]);
            }
        }

        try {
            TagUnitNew tu = obj.projekt.getData().db.getTagUnitForTag(tag);
            if (tu != null && tu.getType() != 1) {
                List<String> list;
                // The tag path is a JSON string list. Its second element is split on "#", and
                // fields 1 to 3 are read as doubles. For example, "x#1.5#2#0" gives a=1.5, b=2.0
                // and c=0.0.
                Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                Gson gson = new Gson();
                list = gson.fromJson(tu.getPath(), listType);
                if (list != null && list.size() >= 2) {
                    String text = list.get(1);
                    String[] result = text.split("#");
                    if (result != null && result.length >= 4) {
                        Double a = Double.valueOf(result[1]);
                        Double b = Double.valueOf(result[2]);
                        Double c = Double.valueOf(result[3]);
                        jSpinnerA3.setValue(a);
                        jTextFieldA3.setText(a.toString());
                        jSpinnerB3.setValue(b);
                        jTextFieldB3.setText(b.toString());
                        jSpinnerC3.setValue(c);
                        jTextFieldC3.setText(c.toString());
                        jSpinnerA5.setValue(a);
                        jTextFieldA5.setText(a.toString());
                        jSpinnerB5.setValue(b);
                        jTextFieldB5.setText(b.toString());
                        jSpinnerC5.setValue(c);
                        jTextFieldC5.setText(c.toString());
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Fills the function combo from the script file. If init, periodic or destroy is missing, the
     * file is completed and written back, then the combo is filled again. "destroy" is never
     * offered for selection.
     */
    private void refreshScriptFunctions() {
        if (project != null) {
            Utility util = new Utility();
            String content = util.getFileText(fileJsName);
            FindScriptFunctions functions = new FindScriptFunctions();
            functions.setScriptFunction(jComboBoxScriptFunction, content, true);
            jComboBoxScriptFunction.removeItem("destroy");
            if (!functions.isFunctionInit || !functions.isFunctionPeriodic || !functions.isFunctionDestroy) {
                content = functions.checkInitPeriodicDestroy(content);
                util.setFileText(fileJsName, content);
                functions.setScriptFunction(jComboBoxScriptFunction, content, true);
                jComboBoxScriptFunction.removeItem("destroy");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void refreshMultipleChoiceTable(AttrSetData set) {
        if (set != null && set.tableMultipleChoiceTranslation == null) {
            set.tableMultipleChoiceTranslation = new LinkedHashMap<>();
            if (set.tableMultipleChoice != null) {
                for (Map.Entry<String, String> entry : set.tableMultipleChoice.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    MultipleChoiceData data = new MultipleChoiceData();
                    data.text = value;
                    set.tableMultipleChoiceTranslation.put(key, data);
                }
                set.tableMultipleChoice = null;
            }
        }
        LinkedHashMap<String, MultipleChoiceData> tableMultipleChoiceTranslation = null;
        if (set != null) {
            tableMultipleChoiceTranslation = set.tableMultipleChoiceTranslation;
        }
        if (tableMultipleChoiceTranslation != null && !tableMultipleChoiceTranslation.isEmpty()) {
            Iterator<Map.Entry<String, MultipleChoiceData>> it = tableMultipleChoiceTranslation.entrySet().iterator();
            // Only the first entry's comboList decides the items-list selection. An empty
            // comboList selects index 0.
            if (it.hasNext()) {
                Map.Entry<String, MultipleChoiceData> next = it.next();
                MultipleChoiceData value = next.getValue();
                if (value.comboList != null && !value.comboList.isEmpty()) {
                    jComboBoxItemsList6.setSelectedItem(value.comboList);
                } else {
                    jComboBoxItemsList6.setSelectedIndex(0);
                }
            }
        }
        // The selected row is remembered before the model is replaced. If that row is -1 or past
        // the new row count, the restore throws and is ignored.
        int row = jTableSetText6.getSelectedRow();
        MultipleChoiceTableModel tm = new MultipleChoiceTableModel(tableMultipleChoiceTranslation);
        jTableSetText6.setModel(tm);
        jTableSetText6.getTableHeader().setReorderingAllowed(false);
        jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
        jTableSetText6.putClientProperty("terminateEditOnFocusLost", true);
        try {
            jTableSetText6.setRowSelectionInterval(row, row);
        } catch (Exception e) {
        }
        // Column 2 is fixed at 70 px. It gets the translation editor only when a project is
        // loaded.
        TableColumn tc = jTableSetText6.getColumnModel().getColumn(2);
        tc.setMinWidth(70);
        tc.setMaxWidth(70);
        if (project != null) {
            tc.setCellEditor(new MultipleChoiceTranslationCellEditor(project, tableMultipleChoiceTranslation));
        }
        jButtonDeleteTextSet6.setEnabled(jTableSetText6.getSelectedRow() >= 0);
    }

    /**
     * Builds an editable two-column String table with one row per map entry, in the map's
     * iteration order. A null map gives an empty table.
     */
    private void fillAndroidTable(Map<String, String> table) {
        final String[] col = {bundle.getString("KEY"), bundle.getString("VALUE2")};

        int i = 0;
        int rows = (table == null) ? 0 : table.size();
        int cols = col.length;
        Object[][] data = new Object[rows][cols];

        if (table != null) {
            Set<Map.Entry<String, String>> set = table.entrySet();
            for (Map.Entry<String, String> entry : set) {
                data[i][0] = entry.getKey();
                data[i][1] = entry.getValue();
                i++;
            }
        }

        final boolean[] canEdit = new boolean[]{true, true};
        DefaultTableModel tm = new DefaultTableModel(data, col) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }

            @Override
            public String getColumnName(int column) {
                return col[column];
            }

            @Override
            public Class getColumnClass(int columnIndex) {
                return String.class;
            }
        };

        jTableAndroid7.setModel(tm);
        jTableAndroid7.getTableHeader().setReorderingAllowed(false);
        jTableAndroid7.setGridColor(ProjectDataConstants.tableGridColor);
        jTableAndroid7.putClientProperty("terminateEditOnFocusLost", true);
    }

    /**
     * Searches breadth-first for the node of a batch. A negative batch matches the first node with
     * that ID. A positive batch must also equal animSet. Batch 0 never matches. Nodes whose user
     * object is not an AttrSet are skipped.
     */
    private DefaultMutableTreeNode findTreeNode(Integer batch, AttrSet animSet) {
        for (Enumeration e = treeRoot.breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) e.nextElement();
            try {
                AttrSet as = (AttrSet) treeNode.getUserObject();
                if (as.batchID.intValue() == batch.intValue()) {
                    if (batch < 0) {
                        return treeNode;
                    } else if (batch > 0 && as.equals(animSet)) {
                        return treeNode;
                    }
                }
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * Lists non-flagged memory variables first and flagged ones after them, recording each flag.
     * Every call refills the combo, but mapMemory is filled only on the first call.
     */
    private void fillMemoryCombo(JComboBox<String> combo) {
        Map<String, Boolean> map = new HashMap<>();
        combo.removeAllItems();

        for (String key : tagStuff.getVariablesMemory(false, null)) {
            combo.addItem(key);
            map.put(key, false);
        }

        for (String key : tagStuff.getVariablesMemory(true, null)) {
            combo.addItem(key);
            map.put(key, true);
        }
        if (mapMemory == null) {
            mapMemory = map;
        }
    }

    /**
     * Text starting with "=" is looked up first as a tag, then as an alias, which gets a "*"
     * prefix. If neither is found, the leading "=" signs are stripped. Outside a component, the
     * connection suffix is then added. Other text is only trimmed.
     */
    private String normalizeTagText(String text) {
        String tag = text.trim();

        if (tag.startsWith("=")) {
            ArrayList<String> list = data.findTags(tag, false);
            if (list != null && list.size() > 0) {
                tag = list.get(0);
            } else {
                list = data.findAliases(tag, false);
                if (list != null && list.size() > 0) {
                    tag = "*" + list.get(0);
                } else {
                    while (tag.startsWith("=")) {
                        tag = tag.substring(1);
                    }
                }
            }
            if (!isComponent) {
                tag = data.addConn2Tag(tag, getConnectionSuffix());
            }
        }

        return tag;
    }

    private void loadScriptFunctionText() {
        try {
            if (project == null || textAreaScript == null) {
                return;
            }
            String name = (String) jComboBoxScriptFunction.getSelectedItem();
            // Any parameter list is cut off, because the file is searched by bare name. For
            // example, "run(a, b)" becomes "run".
            if (name.contains("(")) {
                name = name.substring(0, name.indexOf("("));
            }
            String text = new FindScriptFunctions().getFunctionTextFile(fileJsName, name);

            // blockFce stays true while the editor text is replaced, so the load is not taken as a
            // user edit. Any failure, such as no selection, leaves the editor unchanged.
            blockFce = true;
            // CR is first turned into LF, so CRLF becomes a double LF. Each non-overlapping double
            // LF is then collapsed to one, so "a\r\nb" becomes "a\nb".
            text = text.replace("\r", "\n").replace("\n\n", "\n");
            textAreaScript.setText(text);
            textAreaScript.setEditable(true);
            blockFce = false;
        } catch (Exception ex) {
        }
    }

    /**
     * Writes the pending edited function back to the script file and clears the pending name
     * before any prompt. With save=true, the user is asked first. saveConf ends up false only on a
     * Yes answer, and only then is the text written. With save=false, the text is always written.
     */
    private void saveChangedFunction(boolean save) {
        if (project == null || isChangedFunction.isEmpty()) {
            return;
        }
        String name = isChangedFunction;
        isChangedFunction = "";
        boolean saveConf = save;
        if (save) {
            OptionPaneDialogs dlg = new OptionPaneDialogs();
            saveConf = dlg.ConfirmDialog(this,
                    String.format(bundle.getString("SAVE-SCRIPT-TEXT"), name),
                    bundle.getString("SAVE-SCRIPT"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    ResourcesManager.getIcon("InfoSave", false)) != JOptionPane.YES_OPTION;
        }
        if (!saveConf) {
            String function = (String) jComboBoxScriptFunction.getSelectedItem();

            FindScriptFunctions ff = new FindScriptFunctions();
            ff.setFunction(fileJsName, name, textAreaScript.getText(), function);
            ff.setFunctionAsyncFile(fileJsName, name, jLabelAsync.isVisible());
        }
    }

    private void updateDecPlacesVisibility() {
        jLabelDecPlaces3.setVisible(jRadioButtonNumericDec3.isSelected());
        jSpinnerDecSet3.setVisible(jRadioButtonNumericDec3.isSelected() && !isComponent);
        jTextFieldDecSet3.setVisible(jRadioButtonNumericDec3.isSelected() && isComponent);
    }

    /**
     * Sorts the list by batchID with a bubble sort capped at 1000 passes. The IDs are then
     * renumbered densely from 1 in sorted order. For example, 3,3,7,9 becomes 1,1,2,3.
     */
    private void renumberBatches() {
        boolean order;
        int safe = 1000;
        do {
            order = true;
            for (int i = 0; i < list.size() - 1; i++) {
                AttrSet m1 = list.get(i);
                if (m1.batchID > list.get(i + 1).batchID) {
                    order = false;
                    list.set(i, list.get(i + 1));
                    list.set(i + 1, m1);
                }
            }
        } while (!order && --safe > 0);
        int n = 0;
        // -9999 only has to differ from the first real ID so that the first group gets number 1.
        int m = -9999;
        for (AttrSet set : list) {
            if (set.batchID != m) {
                m = set.batchID;
                n++;
            }
            if (set.batchID == m) {
                set.batchID = n;
            }
        }
    }

    /**
     * Returns {tag, name}. A numeric value fills only the first slot. A component gets the raw
     * value. Null or empty input, or any failure, gives {"", ""}.
     */
    private String[] splitTagAndAlias(String value) {
        String[] ret = new String[]{"", ""};
        try {
            if (isComponent) {
                if (value != null) {
                    ret[0] = value;
                }
            } else if (value != null && !value.isEmpty()) {
                if (data.isNumber(value)) {
                    ret[0] = value;
                    ret[1] = "";
                } else {
                    String tag = normalizeTagText(value);
                    String tagConn = getConnectionSuffix();
                    // For an alias, the second slot holds the alias name. The first slot holds the
                    // aliased tag, or the alias name with the combo connection appended when the
                    // alias is unknown.
                    if (tag.startsWith("*")) {
                        ret[1] = tag.substring(1);
                        TagUnitNew tun = (TagUnitNew) project.getData().db.getDbAlias().get(ret[1]);
                        if (tun != null) {
                            ret[0] = tun.getTag();
                        } else {
                            ret[0] = tag.substring(1) + "@" + (String) jComboBoxTagConnection.getSelectedItem();
                        }
                    } else {
                        // Any connection the user typed is replaced by the current connection
                        // suffix. If the tag has no stored name, the name falls back to the tag
                        // without its connection.
                        ret[0] = data.addConn2Tag(data.removeConnFromTag(tag), tagConn);
                        String name = (String) project.getData().db.getDbTag().get(ret[0]);
                        if (name != null) {
                            ret[1] = name;
                        }
                        if (ret[1].trim().isEmpty()) {
                            ret[1] = data.removeConnFromTag(ret[0]);
                        }
                    }
                }
            } else {
                ret[0] = "";
                ret[1] = "";
            }
        } catch (Exception e) {
        }
        return ret;
    }

}
