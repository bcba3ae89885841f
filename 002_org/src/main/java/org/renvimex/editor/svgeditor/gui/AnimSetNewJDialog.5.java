package org.renvimex.editor.svgeditor.gui;

import com.google.gson.Gson;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import objects.AttrSet;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.editor.JSEditor.JSEditorTopComponent;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;

public class AnimSetNewJDialog extends JDialog {

    private JButton jButtonDeleteTextSet6;
    private JComboBox jComboBoxMemorySet;
    private JComboBox jComboBoxScriptFunction;
    private JComboBox<String> jComboBoxTagConnection;
    private JLabel jLabelDecPlaces3;
    private JPanel jPanelDate;
    private JPanel jPanelIncDec;
    private JPanel jPanelMemory;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelNumeric;
    private JPanel jPanelSlider;
    private JPanel jPanelSpecial;
    private JPanel jPanelSpecialAndroid7;
    private JPanel jPanelString;
    private JPanel jPanelTag;
    private JPanel jPanelToggle;
    private JPanel jPanelValue;
    private JRadioButton jRadioButtonDate8;
    private JRadioButton jRadioButtonDateTime8;
    private JRadioButton jRadioButtonInterval8;
    private JRadioButton jRadioButtonNumericBin3;
    private JRadioButton jRadioButtonNumericDec3;
    private JRadioButton jRadioButtonNumericHex3;
    private JRadioButton jRadioButtonNumericOct3;
    private JRadioButton jRadioButtonTime8;
    private JSpinner jSpinnerDecSet3;
    private JSpinner jSpinnerValueSet1;
    private JTabbedPane jTabbedPaneMain;
    private JTabbedPane jTabbedPaneProperty;
    private JTabbedPane jTabbedPaneSpecial7;
    private JTable jTableAndroid7;
    private JTable jTableSetText6;
    private JTextField jTextFieldDecSet3;
    private JTextField jTextFieldTagSet;
    private JTextField jTextFieldValueSet1;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");

    private boolean block = true;
    private boolean blockFce = false;

    private Project project = null;

    private DefaultMutableTreeNode treeRoot;
    private List<AttrSet> list = null;
    private final Map<Integer, List<AttrSet>> map = new HashMap<Integer, List<AttrSet>>();

    private Boolean isComponent = null;
    private RSyntaxTextArea textAreaScript = null;
    private String fileJsName = "";
    private String isChangedFunction = "";
    private JSEditorTopComponent openEditor = null;

    private Map<String, Boolean> mapMemory = null;
    public  boolean set = false;

    /**
     * Opens the tag database dialog for a "tag" set and writes the chosen tag and alias back into
     * the set. Returns false only when the user cancels the dialog; sets of any other main type,
     * or a null project, return true without changes.
     */
    private boolean pickTag(final AttrSet set, final ArrayList<String> savedTags) {
        final AttrSetData attrData = nonNullData(set.data);
        // A null mainType counts as "not a tag", so such sets pass through untouched.
        if (attrData.mainType == null || !attrData.mainType.equalsIgnoreCase("tag")) {
            return true;
        }
        String tag = set.tag;
        String pre = "";
        // A tag of the form "=pre;tag" keeps its "=pre" prefix aside so it can be put back in
        // front of the new tag once the dialog returns.
        if (tag.startsWith("=") && tag.contains(";")) {
            final String[] parts = tag.split(";");
            if (parts != null && parts.length >= 2) {
                pre = parts[0];
                tag = parts[1];
            }
        }
        // An alias (leading "*") keeps its "@" text, while a plain tag loses its "@connection"
        // suffix. The suffix is replaced below by the connection stored in the set data.
        if (!tag.startsWith("*") && tag.contains("@")) {
            final String[] tagparts = tag.split("@");
            if (tagparts != null && tagparts.length > 0) {
                tag = tagparts[0];
            }
        }
        final TreeTagUnit applyChangeToTagUnit = new TreeTagUnit(set.alias, tag + "@" + attrData.connection);
        applyChangeToTagUnit.setType(0);
        // The path encodes the selected display format as a JSON array with one index string. For
        // example, hexadecimal gives ["1"].
        if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) {
            // numeric
            if (jRadioButtonNumericDec3.isSelected()) {
                applyChangeToTagUnit.setPath("[\"0\"]");
            } else if (jRadioButtonNumericHex3.isSelected()) {
                applyChangeToTagUnit.setPath("[\"1\"]");
            } else if (jRadioButtonNumericOct3.isSelected()) {
                applyChangeToTagUnit.setPath("[\"2\"]");
            } else if (jRadioButtonNumericBin3.isSelected()) {
                applyChangeToTagUnit.setPath("[\"3\"]");
            }
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelString)) {
            // string
            applyChangeToTagUnit.setType(1);
            // A length or end value that is not an integer leaves that field at its default in
            // paramsData instead of aborting the string setup.
            try {
                final ProjectData.paramsData paramsList = new ProjectData.paramsData();
                paramsList.name = attrData.stringType;
                try {
                    paramsList.length = Integer.valueOf(attrData.stringLength);
                } catch (final NumberFormatException ex) {
                }

                try {
                    paramsList.ends = Integer.valueOf(attrData.stringEnds);
                } catch (final NumberFormatException ex) {
                }

                paramsList.bits = attrData.stringBits;
                final ArrayList<String> paths = new ArrayList<String>();
                // The string parameters are serialised twice: the object becomes a JSON string,
                // and that string is then wrapped in a JSON list.
                paths.add(new Gson().toJson(paramsList, ProjectData.paramsData.class));
                applyChangeToTagUnit.setPath(new Gson().toJson(paths, List.class));
            } catch (final Exception ex) {
                data.printStackTrace(ex);
            }
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelMultipleChoice)) {
            // MultipleChoice
            applyChangeToTagUnit.setType(4);
            try {
                final ArrayList<String> paths = new ArrayList<String>();
                paths.add(new Gson().toJson(attrData.tableMultipleChoiceTranslation, LinkedHashMap.class));
                applyChangeToTagUnit.setPath(new Gson().toJson(paths, List.class));
            } catch (final Exception ex) {
                data.printStackTrace(ex);
            }
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelDate)) {
            // date
            applyChangeToTagUnit.setType(2);
            if (jRadioButtonDate8.isSelected()) {
                applyChangeToTagUnit.setPath("[\"0\"]");
            } else if (jRadioButtonTime8.isSelected()) {
                applyChangeToTagUnit.setPath("[\"1\"]");
            } else if (jRadioButtonDateTime8.isSelected()) {
                applyChangeToTagUnit.setPath("[\"2\"]");
            } else if (jRadioButtonInterval8.isSelected()) {
                applyChangeToTagUnit.setPath("[\"3\"]");
            }
        }

        if (project != null) {
            final String tagName = GlobalData.showAlias.booleanValue() ? "*" + set.alias : tag;
            // A true result means the dialog was cancelled, and the caller must stop processing.
            final boolean cancel = TagDatabaseDialog.showDialog(project, tagName, attrData.connection, applyChangeToTagUnit, null, null);
            if (cancel) {
                return false;
            }
            try {
                // Index 0 holds the new tag and index 1 the new alias. If this throws, the set
                // keeps its previous tag and alias.
                final String newTags[] = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn, (String) jComboBoxTagConnection.getSelectedItem());
                if (pre.isEmpty()) {
                    set.tag = newTags[0];
                } else {
                    set.tag = pre + ";" + newTags[0];
                }
                set.alias = newTags[1];
            } catch (final Exception e) {
            }
            // Blank tags are never added to savedTags.
            if (!set.tag.trim().isEmpty()) {
                savedTags.add(set.tag);
            }
        }
        return true;
    }

    private static AttrSetData nonNullData(AttrSetData data) {
        if (data == null) {
            data = new AttrSetData();
        }
        return data;
    }

    /**
     * Builds a new numeric set in the given batch with a title not yet used in the list. The
     * connection is taken from the current screen when there is one.
     */
    private AttrSet createSet(final int batchId) {
        final AttrSet set = new AttrSet();
        set.batchID = batchId;
        set.title = generateTitle();
        set.data = new AttrSetData();
        set.data.setType = "numeric";
        ProjectData.obrazovka aktSet = null;
        if ((aktSet = CheckTagGui.aktSpojeni()) != null) {
            set.data.connection = aktSet.connection;
        }
        // The default limits are the signed 16-bit range.
        set.data.valueMin = "-32768";
        set.data.valueMax = "32767";
        return set;
    }

    /**
     * Returns 0 for a tag the database stores as type 1 (string), 2 for a tag missing from the
     * database, and 1 otherwise. It also returns 1 when there is no project or the tag unit is
     * null.
     */
    private int checkTagType(String tagName_) {
        int type = 1;
        if (project != null) {
            if (project.getData().db.hasTag(tagName_)) {
                final TagUnitNew tu = project.getData().db.getTagUnitForTag(tagName_);
                if (tu != null) {
                    if (tu.getType().intValue() == 1) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                }
            } else {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Rebuilds the property tabs to fit the current target type. A null isComponent means the
     * dialog is not initialised yet, so nothing happens.
     */
    private void updateTabs() {
        if (isComponent == null) {
            return;
        }
        int type = 1; // numeric
        if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
            String tagName_ = jTextFieldTagSet.getText();
            if (tagName_.contains("@")) {
                tagName_ = tagName_.split("@")[0];
            }
            type = checkTagType(tagName_ + "@" + jComboBoxTagConnection.getSelectedItem());
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
            String memName = (String) jComboBoxMemorySet.getSelectedItem();
            final Boolean isSaveMem = mapMemory == null ? null : mapMemory.get(memName);
            if (isSaveMem != null && isSaveMem.booleanValue()) {
                type = 0;
            }
        }
        final Component aktTab = jTabbedPaneProperty.getSelectedComponent();
        // The spinner is used only for numeric values outside components. Components and string
        // targets use the free text field instead.
        jSpinnerValueSet1.setVisible(!isComponent && type != 0);
        jTextFieldValueSet1.setVisible(isComponent || type == 0);

        if (!isComponent) {
            // block is raised while tabs are removed and re-added, so listeners that check it
            // ignore the selection events this causes.
            block = true;
            try {
                switch (type) {
                    case 0:
                        // string tag: value and string tabs only
                        if (jTabbedPaneProperty.getTabCount() != 2) {
                            jTabbedPaneProperty.removeAll();
                            jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelValue.TabConstraints.tabTitle"), jPanelValue); // NOI18N
                            jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelString.TabConstraints.tabTitle"), jPanelString); // NOI18N
                        }
                        break;

                    case 1:
                        // numeric
                    case 2:
                        // tag not in the database: string tab as well
                        if (jTabbedPaneProperty.getTabCount() != (type == 1 ? 7 : 8)) {
                            jTabbedPaneProperty.removeAll();
                            jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelValue.TabConstraints.tabTitle"), jPanelValue); // NOI18N
                            jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelToggle.TabConstraints.tabTitle"), jPanelToggle); // NOI18N
                            jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelNumeric.TabConstraints.tabTitle"), jPanelNumeric); // NOI18N
                            jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelIncDec.TabConstraints.tabTitle"), jPanelIncDec); // NOI18N
                            if (type == 2) {
                                jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelString.TabConstraints.tabTitle"), jPanelString); // NOI18N
                            }
                            jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelSlider.TabConstraints.tabTitle"), jPanelSlider); // NOI18N
                            jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelMultipleChoice.TabConstraints.tabTitle"), jPanelMultipleChoice); // NOI18N
                            jTabbedPaneProperty.addTab(bundle.getString("AnimSetJPanel.jPanelDate.TabConstraints.tabTitle"), jPanelDate); // NOI18N
                        }
                        break;

                    default:
                        break;
                }
                // This restores the previously selected tab. If that tab was removed, the
                // exception is logged and the selection stays where Swing placed it.
                jTabbedPaneProperty.setSelectedComponent(aktTab);
            } catch (final Exception ex) {
                data.printStackTrace(ex);
            }
            block = false;
        }
    }

    /**
     * Older designs kept only a value-to-text map. It is converted once into translation entries
     * in the same key order, and the old map is then cleared so the conversion never runs twice.
     */
    private void fillMultipleChoiceTable(AttrSetData data) {
        if (data != null && data.tableMultipleChoiceTranslation == null) {
            // upgrade old design
            // fill table translation from simple table
            data.tableMultipleChoiceTranslation = new LinkedHashMap<String, MultipleChoiceData>();
            if (data.tableMultipleChoice != null) {
                for (final Map.Entry<String, String> entry : data.tableMultipleChoice.entrySet()) {
                    final String intValue = entry.getKey();
                    final String text = entry.getValue();
                    final MultipleChoiceData multipleChoiceData = new MultipleChoiceData();
                    multipleChoiceData.text = text;

                    data.tableMultipleChoiceTranslation.put(intValue, multipleChoiceData);
                }
                data.tableMultipleChoice = null;
            }
        }

        LinkedHashMap<String, MultipleChoiceData> m = null;
        if (data != null) {
            m = data.tableMultipleChoiceTranslation;
        }
        // The selected row is read before the model is replaced, because setModel clears the
        // selection.
        final int selectedRow = jTableSetText6.getSelectedRow();
        final MultipleChoiceTableModel model = new MultipleChoiceTableModel(m);
        jTableSetText6.setModel(model);
        jTableSetText6.getTableHeader().setReorderingAllowed(false);
        jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
        jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        try {
            // A previous selection of -1, or one past the new row count, throws and is ignored,
            // which leaves no row selected.
            jTableSetText6.setRowSelectionInterval(selectedRow, selectedRow);
        } catch (final Exception ex) {
        }

        // Column 2 is pinned to 70 pixels. It gets a translation editor only when a project is
        // present.
        TableColumn column = jTableSetText6.getColumnModel().getColumn(2);
        column.setMinWidth(70);
        column.setMaxWidth(70);
        if (project != null) {
            column.setCellEditor(new MultipleChoiceTranslationCellEditor(project, m));
        }
        // Delete is enabled only when a row is still selected after the rebuild.
        jButtonDeleteTextSet6.setEnabled(jTableSetText6.getSelectedRow() >= 0);
    }

    private void fillAndroidTable(final Map<String, String> map) {
        final String[] colName = new String[]{
            bundle.getString("KEY"), bundle.getString("VALUE2")
        };
        // A null map yields an empty table with the two column headers.
        final Object obr[][] = new Object[map == null ? 0 : map.size()][2];
        if (map != null) {
            int i = 0;
            for (final Map.Entry<String, String> entry : map.entrySet()) {
                obr[i][0] = entry.getKey();
                obr[i][1] = entry.getValue();
                i++;
            }
        }
        final DefaultTableModel model__ = new DefaultTableModel(obr, colName) {
            @Override
            public boolean isCellEditable(int row, int col) {
                return true;
            }

            @Override
            public String getColumnName(int column) {
                return colName[column];
            }

            @Override
            public Class getColumnClass(int column) {
                return String.class;
            }
        };

        jTableAndroid7.setModel(model__);
        jTableAndroid7.getTableHeader().setReorderingAllowed(false);
        jTableAndroid7.setGridColor(ProjectDataConstants.tableGridColor);
        jTableAndroid7.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Returns the first node, in breadth-first order, whose set has this batch ID. A negative ID
     * matches on the ID alone; a positive ID also needs an equal title. An ID of 0 never matches.
     */
    private DefaultMutableTreeNode findNode(final Integer batchID, final String title) {
        final Enumeration enums = treeRoot.breadthFirstEnumeration();
        while (enums.hasMoreElements()) {
            final DefaultMutableTreeNode athis = (DefaultMutableTreeNode) enums.nextElement();
            try {
                final AttrSet setData = (AttrSet) athis.getUserObject();
                if (setData.batchID.intValue() == batchID.intValue()) {
                    if (batchID.intValue() < 0) {
                        //for group
                        return athis;
                    } else if (batchID.intValue() > 0 && setData.title.equals(title)) {
                        //for title
                        return athis;
                    }
                }
            } catch (final Exception ex) {
                //group or root - skip
            }
        }
        return null;
    }

    /**
     * Picks the first title not already in the list, ignoring case. The sequence is TITLE, TITLE1,
     * TITLE2, and so on: if "TITLE" and "title1" exist, the result is TITLE2. list must be
     * non-null. The search stops at 10000, and that title is returned even if it is taken.
     */
    private String generateTitle() {
        final String basetitle = bundle.getString("TITLE");
        boolean freetitlefind;
        Integer cnt = 0;
        do {
            freetitlefind = false;
            String title = basetitle;
            if (cnt > 0) {
                title += cnt.toString();
            }

            for (final AttrSet a : list) {
                if (a.title.equalsIgnoreCase(title)) {
                    freetitlefind = true;
                    cnt++;
                    break;
                }
            }
        } while (freetitlefind && cnt < 10000);
        String title = basetitle;
        if (cnt > 0) {
            title += cnt.toString();
        }
        return title;
    }

    /**
     * Refills the combo with volatile memory variables first, then persistent ones. mapMemory
     * records which are persistent; a name present in both lists ends up marked persistent.
     */
    private void fillMemoryCombo(final JComboBox jComboBox) {
        mapMemory = new HashMap<String, Boolean>();
        jComboBox.removeAllItems();
        final ArrayList<String> varsVolatile = tagStuff.getVariablesMemory(false, null);
        for (final String tag : varsVolatile) {
            jComboBox.addItem(tag);
            mapMemory.put(tag, Boolean.FALSE);
        }
        final ArrayList<String> varsPersistent = tagStuff.getVariablesMemory(true, null);
        for (final String tag : varsPersistent) {
            jComboBox.addItem(tag);
            mapMemory.put(tag, Boolean.TRUE);
        }
    }

    /**
     * Text starting with "=" is resolved to the first matching tag, otherwise to the first
     * matching alias prefixed with "*", and otherwise stripped of all leading "=". Other text is
     * only trimmed.
     */
    private String normalizeTag(final String inputText) {
        String tag = inputText.trim();
        if (tag.startsWith("=")) {
            ArrayList<String> podspoj = data.findTags(tag, false);
            if (podspoj != null && podspoj.size() > 0) {
                tag = podspoj.get(0);
            } else {
                final ArrayList<String> vars = data.findAliases(tag, false);
                if (vars != null && vars.size() > 0) {
                    tag = "*" + vars.get(0);
                } else {
                    while (tag.startsWith("=")) {
                        tag = tag.substring(1);
                    }
                }
            }
            // Outside components, the resolved name gets the current connection attached.
            if (!isComponent) {
                // pridat pokud je to tag
                tag = data.addConn2Tag(tag, getConnectionName());
            }
        }
        return tag;
    }

    private void loadScriptFunction() {
        try {
            if (project == null || textAreaScript == null) {
                return;
            }
            final String funName = (String) jComboBoxScriptFunction.getSelectedItem();
            FindScriptFunctions finder = new FindScriptFunctions();
            final String code = finder.getFunctionTextFile(fileJsName, funName);
            // blockFce keeps the document listener from marking the function as edited while its
            // text is being loaded.
            blockFce = true;
            textAreaScript.setText(code);
            textAreaScript.setEditable(true);
            blockFce = false;
        } catch (final Exception ex) {
        }
    }

    /**
     * Asks whether to save the last edited script function and writes it to the JS file if
     * confirmed. Any open JS editor then rereads the file.
     */
    private void saveScriptFunction() {
        if (project != null && !isChangedFunction.isEmpty()) {
            final String isFname = isChangedFunction;
            // The pending name is cleared before asking, so answering No discards the edit and the
            // user is not asked again.
            isChangedFunction = "";
            final String txt = String.format(bundle.getString("SAVE-SCRIPT-TEXT"), isFname);

            final int ret = JOptionPane.showConfirmDialog(this, txt, bundle.getString("SAVE-SCRIPT"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
            if (ret == JOptionPane.YES_OPTION) {
                FindScriptFunctions finder = new FindScriptFunctions();
                final String code = textAreaScript.getText();
                finder.setFunction(this.fileJsName, isFname, code);
                if (openEditor != null) {
                    openEditor.readFile();
                }
            }
        }
    }

    /**
     * Decimal places apply only to the decimal format. Components use a text field, other targets
     * a spinner.
     */
    private void updateDecPlaces() {
        jLabelDecPlaces3.setVisible(jRadioButtonNumericDec3.isSelected());
        jSpinnerDecSet3.setVisible(jRadioButtonNumericDec3.isSelected() && !isComponent);
        jTextFieldDecSet3.setVisible(jRadioButtonNumericDec3.isSelected() && isComponent);
    }

    /**
     * Records the selected function as edited on any document change, except while blockFce is set
     * during loading.
     */
    final class ScriptFunctionListener implements DocumentListener {

        @Override
        public void insertUpdate(final DocumentEvent e) {
            if (!blockFce) {
                isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            if (!blockFce) {
                isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public void changedUpdate(final DocumentEvent e) {
            if (!blockFce) {
                isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
            }
        }
    }

    // Looks up the help text of the selected tab; the text itself is not shown.
    private void showHelp() {
        if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelValue)) {
            bundle.getString("NewSetsHelpValue");
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelToggle)) {
            bundle.getString("NewSetsHelpToggle");
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) {
            bundle.getString("NewSetsHelpNumeric");
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelIncDec)) {
            bundle.getString("NewSetsHelpIncDec");
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelString)) {
            bundle.getString("NewSetsHelpString");
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelSlider)) {
            bundle.getString("NewSetsHelpSlider");
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelMultipleChoice)) {
            bundle.getString("NewSetsHelpMultipleChoice");
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial)) {
            if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) {
                bundle.getString("NewSetsHelpSpecialAndroid");
            }
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelDate)) {
            bundle.getString("NewSetsHelpToggle");
        }
    }
}
