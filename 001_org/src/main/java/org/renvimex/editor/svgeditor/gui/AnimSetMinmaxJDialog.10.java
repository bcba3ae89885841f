package org.renvimex.editor.svgeditor.gui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import objects.AttrSet;

import org.apache.commons.io.FileUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.TranslationJDialog;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Dialog na nastavení animace.
 */
public class AnimSetMinmaxJDialog extends JDialog {

    private JButton jButtonDeleteTextSet6;
    private JComboBox<String> jComboBoxItemsList6;
    private JComboBox<String> jComboBoxSqlConnection;
    private JComboBox<String> jComboBoxTagConnection;
    private JComboBox<String> jComboBoxType4;
    private JPanel jPanelString;
    private JSpinner jSpinnerB3;
    private JSpinner jSpinnerB5;
    private JTabbedPane jTabbedPaneProperty;
    private JTable jTableAndroid7;
    private JTable jTableSetText6;
    private JTextField jTextFieldMaxIncDec9;
    private JTextField jTextFieldMaxSet3;
    private JTextField jTextFieldMaxSet5;
    private JTextField jTextFieldMinIncDec9;
    private JTextField jTextFieldMinSet3;
    private JTextField jTextFieldMinSet5;
    private JTree jTreeSets;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private boolean block = true;
    private Project project = null;
    private animObject obj = null;
    private Integer type = 0;
    private List<AttrSet> list = null;
    private AttrSet asSelected = null;
    private final Map<Integer, List<AttrSet>> map = new HashMap<>();
    private RSyntaxTextArea textAreaSql = null;
    private boolean isChangeTag = false;
    private boolean blockConnChange = false;
    private Double jSpinnerB3Old = 1.0;
    private Double jSpinnerB5Old = 1.0;
    public boolean set = false;

    private void addTextSet6StateChanged() {
        //add value text with deci key
        AttrSetData data = getData(this.asSelected.data);
        // Text entries are kept in a LinkedHashMap so table rows stay in insertion order; the map
        // is created on first use.
        if (data.tableMultipleChoiceTranslation == null) {
            data.tableMultipleChoiceTranslation = new LinkedHashMap<>();
        }
        // The new key is one above the largest numeric key. Keys that do not parse as a number are
        // skipped, so "0.0", "2.0" and "abc" give a new key of "3.0".
        Double maxKey = null;
        for (Map.Entry<String, MultipleChoiceData> entry : data.tableMultipleChoiceTranslation.entrySet()) {
            String key = entry.getKey();
            try {
                Double k = Double.valueOf(key);
                if (maxKey == null || k > maxKey) {
                    maxKey = k;
                }
            } catch (Exception ee) {
            }
        }
        Double keyInt;
        // With no numeric key at all, including an empty map, numbering starts at "0.0".
        if (maxKey == null) {
            keyInt = 0.0;
        } else {
            keyInt = maxKey + 1.0;
        }
        // Double.toString always yields a decimal form, so keys look like "3.0" and not "3"; the
        // default text shown to the user carries the same suffix.
        String intKey = keyInt.toString();
        MultipleChoiceData mcd = new MultipleChoiceData();
        String textName = bundle.getString("TEXT");
        mcd.text = textName + " " + intKey;
        data.tableMultipleChoiceTranslation.put(intKey, mcd);
        asSelected.data = data;

        if (data != null) {
            LinkedHashMap<String, MultipleChoiceData> item = data.tableMultipleChoiceTranslation;
            MultipleChoiceTableModel model;
            // A fresh model is built on every add so the table shows the new row at once.
            model = new MultipleChoiceTableModel(item);
            this.jTableSetText6.setModel(model);
            this.jTableSetText6.getTableHeader().setReorderingAllowed(false);
            this.jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
            jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            // Column 2 holds the key and is pinned to 70 px. Its editor needs the project, so
            // without a project the default editor stays in place.
            TableColumn columnKey = this.jTableSetText6.getColumnModel().getColumn(2);
            columnKey.setMinWidth(70);
            columnKey.setMaxWidth(70);
            if (project != null) {
                columnKey.setCellEditor(new MultipleChoiceTranslationCellEditor(project, item));
            }
        }
        // The delete button is enabled only while a row is selected. A new model clears the
        // selection, so this normally disables it.
        jButtonDeleteTextSet6.setEnabled(jTableSetText6.getSelectedRow() >= 0);
    }

    private void addAndroidButtonEvent() {
        // Pending edits are stored first, so the redraw in showSelectedSet does not throw them
        // away.
        saveSelectedAttrSet();
        AttrSetData data = getData(this.asSelected.data);

        if (data.tableAndroid == null) {
            data.tableAndroid = new HashMap<>();
        }
        // The new row uses an empty key. A second add overwrites the same empty key, so there is
        // never more than one blank row.
        data.tableAndroid.put("", "");
        asSelected.data = data;
        showSelectedSet();
    }

    private void removeAndroidButtonEvent() {
        if (jTableAndroid7 != null && jTableAndroid7.getSelectedRow() >= 0) {
            if (this.asSelected != null && this.asSelected.data != null) {
                // Map entries have no index. The selected row is found by counting entries in
                // iteration order, which must match the order the table model shows them in.
                int i = 0;
                AttrSetData data = getData(this.asSelected.data);
                if (data != null) {

                    //multiple choice
                    if (data.tableMultipleChoice != null && data != null) {
                        for (Map.Entry<String, MultipleChoiceData> entry : data.tableMultipleChoice.entrySet()) {
                            if (i++ == jTableAndroid7.getSelectedRow()) {
                                data.tableMultipleChoice.remove(entry.getKey());
                                asSelected.data = data;
                                showSelectedSet();
                                // The loop stops right after the removal, so the iteration never
                                // continues over a map that has just changed.
                                break;
                            }
                        }
                        //android permission
                    } else if (data.tableAndroid != null) {
                        for (Map.Entry<String, String> entry : data.tableAndroid.entrySet()) {
                            if (i++ == jTableAndroid7.getSelectedRow()) {
                                data.tableAndroid.remove(entry.getKey());
                                asSelected.data = data;
                                showSelectedSet();
                                break;
                            }
                        }
                    }

                }
            }
        }
    }

    private void applyTypeForAll() {
        // The block flag silences this handler while the dialog fills its own controls, so loading
        // does not rewrite the batch.
        if (!block) {
            TreePath treePath = jTreeSets.getSelectionPath();
            if (treePath != null) {
                try {
                    String typeLabel = getSelectedTabName();
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
                    AttrSet as = (AttrSet) node.getUserObject();
                    // A negative batchID is turned into its absolute value. Only entries whose
                    // batchID equals that positive value are changed.
                    int batch = as.batchID;
                    if (batch < 0) {
                        batch = -batch;
                    }
                    //change type for all items
                    for (AttrSet asClone : list) {
                        if (asClone.batchID == batch) {
                            asClone.data.mainType = typeLabel;
                        }
                    }
                    //refresh all items in tree with batch
                    refreshSelectedBatch();
                } catch (Exception ex) {
                }
            }
            refreshPropertyTabs();
        }
    }

    private void acceptButtonEvent() {
        // Accept is ignored while a tag change is in progress. The dialog closes, and set turns
        // true for the caller, only when applyAttrSets succeeds.
        if (!isChangeTag) {
            saveSelectedAttrSet();
            if (applyAttrSets()) {
                set = true;
                this.dispose();
            }
        }
    }

    private void connectionIn6StateChanged() {
        //load sql
        try {
            // The SQL area is filled from the first database connection whose alias matches the
            // selected name. If nothing matches, the old text stays.
            if (project != null) {
                String connName = (String) jComboBoxSqlConnection.getSelectedItem();
                List<ProjectData.spojeniAll> connD = project.getData().getSpojeNonHide();
                for (ProjectData.spojeniAll sp : connD) {
                    if (sp.getPlcType().intValue() == ProjectData.TYPE_Database.no && sp.getAlias().equals(connName)) {
                        textAreaSql.setText(sp.spojDb.queryWrite);
                        textAreaSql.setEditable(true);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }

        // Like the SQL text load above, the batch-wide connection change runs only when not
        // blocked.
        if (!block) {
            TreePath treePath = jTreeSets.getSelectionPath();
            if (treePath != null) {
                try {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
                    AttrSet as = (AttrSet) node.getUserObject();
                    int batch = as.batchID;
                    if (batch < 0) {
                        batch = -batch;
                    }
                    //change connection for all items
                    String connection = (String) jComboBoxSqlConnection.getSelectedItem();

                    for (AttrSet asClone : list) {
                        if (asClone.batchID == batch) {
                            asClone.data.connection = connection;
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    private void connectionStateChanged() {
        // blockConnChange lets code change the connection combo without passing the change on to
        // the batch.
        if (!blockConnChange) {
            applyConnectionToBatch();
        }
    }

    private void typeInStateChanged() {
        if (!block) {
            updateParamTagVisibility();
            refreshPropertyTabs();
            // On the string tab, the protocol combo follows the group of the selected connection.
            // Unknown groups fall back to the localized general entry.
            if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelString)) {
                String connName = (String) jComboBoxTagConnection.getSelectedItem();
                List<ProjectData.spojeniAll> conn = project.getData().getSpojeNonHide();
                for (ProjectData.spojeniAll connItem : conn) {
                    if (connItem.getAlias().equals(connName)) {
                        switch (connItem.getGroup()) {
                            case "rockwell":
                                jComboBoxType4.setSelectedItem("EtherNet/IP");
                                break;
                            case "modbus":
                                jComboBoxType4.setSelectedItem("Modbus");
                                break;
                            case "siemens":
                                jComboBoxType4.setSelectedItem("Siemens");
                                break;
                            case "opc":
                                jComboBoxType4.setSelectedItem("OPC");
                                break;
                            default:
                                jComboBoxType4.setSelectedItem(bundle.getString("GENERAL"));
                                break;
                        }
                        // Only the first connection with a matching alias is used.
                        break;
                    }
                }
            }
        }
    }

    private void onTypeTabChanged() {
        updateParamTagVisibility();
    }

    private void connectionInStateChanged() {
        applyConnectionToBatch();
    }

    private void translationButtonActionPerformed() {
        Map<String, List<String>> mapTransO;
        if (project != null) {
            mapTransO = project.getData().translations;
        } else {
            mapTransO = new HashMap<>();
        }

        // Before the dialog opens, the entry's translations are lined up with the project's
        // languages. Languages the project no longer has are removed, and new ones get an empty
        // list.
        if (asSelected.data.translation == null) {
            asSelected.data.translation = new HashMap<>();
        }
        //List for remove
        List<String> listRemove = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : asSelected.data.translation.entrySet()) {
            if (!mapTransO.containsKey(entry.getKey())) {
                listRemove.add(entry.getKey());
            }
        }
        //remove
        for (String key : listRemove) {
            asSelected.data.translation.remove(key);
        }
        //add
        for (Map.Entry<String, List<String>> entry : mapTransO.entrySet()) {
            if (!asSelected.data.translation.containsKey(entry.getKey())) {
                asSelected.data.translation.put(entry.getKey(), new ArrayList<String>());
            }
        }

        TranslationJDialog td = new TranslationJDialog(WindowManager.getDefault().getMainWindow(), true, asSelected.data.translation, "setanim");
        TopComponent projectTC = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (projectTC != null) {
            td.setLocationRelativeTo(projectTC.getRootPane());
        }
        td.setVisible(true);
        //translation
        if (td.set) {
            asSelected.data.translation.clear();
            asSelected.data.translation.putAll(td.getTranslation());
        }
    }

    private void jMenuItemTranslationActionPerformed() {
        updateControlState();
    }

    private void jRadioButtonMenuItemTranslationActionPerformed() {
        updateControlState();
    }

    private void translationMenuKeyReleased() {
        updateControlState();
    }

    private void seznamTagItemStateChanged() {
        updateControlState();
    }

    private void jMenuItemTranslationStateChanged() {
        updateControlState();
    }

    private static void helpButtonActionPerformed() {
        openHelp.openHelp("24");
    }

    private void jButtonDeleteTextSet6ActionPerformed() {
        // The button state follows the table selection.
        jButtonDeleteTextSet6.setEnabled(jTableSetText6.getSelectedRow() >= 0);
    }

    private void jTableSetText6PropertyChange() {
        if (!block) {
            refreshPropertyTabs();
        }
    }

    private void jTableSetText6PropertyChange1() {
        refreshAndroidTable();
    }

    private void jButtonChooseTag1ActionPerformed() {
        // The chooser edits a temporary field. The result goes from alias to tag and back to
        // alias, so the field always shows the alias form.
        JTextField jt = new JTextField(jTextFieldMinSet3.getText());

        AnimTagJDialog aTagD = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jt, bundle.getString("BAR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                false, true, obj.isComponent, !obj.isComponent);
        aTagD.setLocationRelativeTo(this);
        aTagD.setVisible(true);
        jt.setText(new Utility().getTagFromTagAlias(jt.getText()));

        String tagAlias = new Utility().getAliasFromTag(obj.projekt, jt.getText());
        jt.setText(tagAlias);

        jTextFieldMinSet3.setText(jt.getText());
        // Every tag chooser ends by syncing the min and max fields so the paired controls stay
        // consistent.
        syncMinMaxFields();
    }

    private void jButtonChooseTag11ActionPerformed() {
        JTextField jt = new JTextField(jTextFieldMaxSet3.getText());

        AnimTagJDialog aTagD = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jt, bundle.getString("BAR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                false, true, obj.isComponent, !obj.isComponent);
        aTagD.setLocationRelativeTo(this);
        aTagD.setVisible(true);
        jt.setText(new Utility().getTagFromTagAlias(jt.getText()));

        String tagAlias = new Utility().getAliasFromTag(obj.projekt, jt.getText());
        jt.setText(tagAlias);

        jTextFieldMaxSet3.setText(jt.getText());
        syncMinMaxFields();
    }

    private void jButtonChooseTag19ActionPerformed() {
        JTextField jt = new JTextField(jTextFieldMinIncDec9.getText());

        AnimTagJDialog aTagD = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jt, bundle.getString("BAR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                false, true, obj.isComponent, !obj.isComponent);
        aTagD.setLocationRelativeTo(this);
        aTagD.setVisible(true);
        jt.setText(new Utility().getTagFromTagAlias(jt.getText()));

        String tagAlias = new Utility().getAliasFromTag(obj.projekt, jt.getText());
        jt.setText(tagAlias);

        jTextFieldMinIncDec9.setText(jt.getText());
        syncMinMaxFields();
    }

    private void jButtonChooseTag111ActionPerformed() {
        JTextField jt = new JTextField(jTextFieldMaxIncDec9.getText());

        AnimTagJDialog aTagD = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jt, bundle.getString("BAR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                false, true, obj.isComponent, !obj.isComponent);
        aTagD.setLocationRelativeTo(this);
        aTagD.setVisible(true);
        jt.setText(new Utility().getTagFromTagAlias(jt.getText()));

        String tagAlias = new Utility().getAliasFromTag(obj.projekt, jt.getText());
        jt.setText(tagAlias);

        jTextFieldMaxIncDec9.setText(jt.getText());
        syncMinMaxFields();
    }

    private void jButtonChooseTag112ActionPerformed() {
        JTextField jt = new JTextField(jTextFieldMinSet5.getText());

        AnimTagJDialog aTagD = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jt, bundle.getString("BAR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                false, true, obj.isComponent, !obj.isComponent);
        aTagD.setLocationRelativeTo(this);
        aTagD.setVisible(true);
        jt.setText(new Utility().getTagFromTagAlias(jt.getText()));

        String tagAlias = new Utility().getAliasFromTag(obj.projekt, jt.getText());
        jt.setText(tagAlias);

        jTextFieldMinSet5.setText(jt.getText());
        syncMinMaxFields();
    }

    private void jButtonChooseTag1112ActionPerformed() {
        JTextField jt = new JTextField(jTextFieldMaxSet5.getText());

        AnimTagJDialog aTagD = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jt, bundle.getString("BAR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                false, true, obj.isComponent, !obj.isComponent);
        aTagD.setLocationRelativeTo(this);
        aTagD.setVisible(true);
        jt.setText(new Utility().getTagFromTagAlias(jt.getText()));

        String tagAlias = new Utility().getAliasFromTag(obj.projekt, jt.getText());
        jt.setText(tagAlias);

        jTextFieldMaxSet5.setText(jt.getText());
        syncMinMaxFields();
    }

    private void jTextFieldTagIn3StateChanged() {
        saveSelectedAttrSet();
    }

    private void jTextFieldTagIn4StateChanged() {
        saveSelectedAttrSet();
    }

    private void jTextFieldTagIn16StateChanged() {
        saveSelectedAttrSet();
    }

    private void jTextFieldTagIn17StateChanged() {
        saveSelectedAttrSet();
    }

    private void jTextFieldTagIn5StateChanged() {
        saveSelectedAttrSet();
    }

    private void jTextFieldTagIn18StateChanged() {
        saveSelectedAttrSet();
    }

    private void jComboBoxList6StateChanged() {
        try {
            AttrSetData setData = getData(this.asSelected.data);
            String s = (String) jComboBoxItemsList6.getSelectedItem();
            // Any entry other than the localized custom one names a list in comboList.json in the
            // project folder. That list replaces the entry's texts, and each item is tagged with
            // the list name.
            if (s != null && !s.equals(bundle.getString("CUSTOM"))) {
                try {
                    String proj = FileUtils.readFileToString(new File(obj.projekt.getPathProj(), "comboList.json"), "UTF-8");
                    java.lang.reflect.Type type = new TypeToken<LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>>>() {
                    }.getType();
                    //convert the json string back to object
                    LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>> map
                            = new Gson().fromJson(proj, type);

                    for (Map.Entry<String, LinkedHashMap<String, MultipleChoiceData>> entry : map.entrySet()) {
                        String key = entry.getKey();
                        LinkedHashMap<String, MultipleChoiceData> item = entry.getValue();
                        // List names must match exactly. If no name matches, the current texts
                        // stay.
                        if (key.equals(s)) {
                            setData.tableMultipleChoiceTranslation = item;
                            for (Map.Entry<String, MultipleChoiceData> entry1 : setData.tableMultipleChoiceTranslation.entrySet()) {
                                MultipleChoiceData mc = entry1.getValue();
                                mc.comboList = s;
                            }
                            showSelectedSet();
                            break;
                        }
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
            // For the custom entry the tag is cleared to null, which marks the texts as
            // hand-edited and not tied to a stored list.
            if (s != null && s.equals(bundle.getString("CUSTOM"))) {
                s = null;
            }
            try {
                // This runs for every choice, so the tag is set on the texts kept after a failed
                // lookup as well.
                for (Map.Entry<String, MultipleChoiceData> entry1 : setData.tableMultipleChoiceTranslation.entrySet()) {
                    MultipleChoiceData mc = entry1.getValue();
                    mc.comboList = s;
                }
            } catch (Exception ex) {
            }

            refreshMultipleChoiceView();
        } catch (Exception ex) {
        }
    }

    private void memorySetComboBoxStateChanged() {
        updateMemorySetInput();
        refreshPropertyTabs();
    }

    private void memorySetJTextFieldStateChanged() {
        updateMemorySetInput();
        refreshPropertyTabs();
    }

    private void memorySetButtonStateChanged() {
        updateMemorySetInput();
        refreshPropertyTabs();
    }

    private void memorySetButtonActionPerformed() {
        updateMemorySetInput();
        refreshPropertyTabs();
    }

    private void jSpinnerB3StateChanged() {
        try {
            Double actValue = (Double) jSpinnerB3.getValue();
            // zero is not allowed: jump to the opposite sign of the previous value
            if (actValue.doubleValue() == 0.0) {
                jSpinnerB3.setValue(-jSpinnerB3Old);
            } else {
                jSpinnerB3Old = actValue;
            }
        } catch (Exception ex) {
        }
    }

    private void jSpinnerB5StateChanged() {
        try {
            Double actValue = (Double) jSpinnerB5.getValue();
            // zero is not allowed: jump to the opposite sign of the previous value
            if (actValue.doubleValue() == 0.0) {
                jSpinnerB5.setValue(-jSpinnerB5Old);
            } else {
                jSpinnerB5Old = actValue;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * All min and max controls share one sync routine, so any single edit updates the whole pair.
     */
    private void onMinSpinnerChanged() {
        syncMinMaxFields();
    }

    private void onMaxSpinnerChanged() {
        syncMinMaxFields();
    }

    private void onMinIncDecChanged() {
        syncMinMaxFields();
    }

    private void onMaxIncDecChanged() {
        syncMinMaxFields();
    }

    private void onMinTextChanged() {
        syncMinMaxFields();
    }

    private void onMaxTextChanged() {
        syncMinMaxFields();
    }

}
