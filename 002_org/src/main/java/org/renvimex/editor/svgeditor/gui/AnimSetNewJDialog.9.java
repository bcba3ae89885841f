package org.renvimex.editor.svgeditor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import objects.AttrSet;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.TranslationJDialog;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.JSEditor.JSEditorTopComponent;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AnimSetNewJDialog extends javax.swing.JDialog {

    private JButton jButtonDeleteTextSet6;
    private JComboBox jComboBoxScriptFunction;
    private JComboBox<String> jComboBoxSqlConnection;
    private JTable jTableAndroid7;
    private JTable jTableSetText6;
    private JTextField jTextFieldTagSet;
    private JTree jTreeSets;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private boolean block = true;
    private boolean blockFce = false;
    private boolean blockCombo = false;
    private Project project = null;
    private Icon batchIcon = null;
    private Icon setIcon = null;
    private List<AttrSet> list = null;
    public boolean set = false;
    private AttrSet asSelected = null;
    private Boolean isComponent = null;
    private RSyntaxTextArea textAreaSql = null;
    private String fileJsName = "";
    private String isChangedFunction = "";
    private JSEditorTopComponent openEditor = null;

    /**
     * Changes are made on a copy of the selected set's data, which is then assigned back to the
     * set in one step. The new row's key is the largest numeric key plus one, so keys "0.0" and
     * "2.0" give "3.0", and an empty table gives "0.0".
     */
    static void addTextSetActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        AttrSetData setData = copySetData(dialog.asSelected.data);
        if (setData.tableMultipleChoiceTranslation == null) {
            setData.tableMultipleChoiceTranslation = new LinkedHashMap<>();
        }
        // the new entry gets the highest numeric key plus one
        Double max = null;
        for (Object item : setData.tableMultipleChoiceTranslation.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            try {
                Double value = Double.valueOf(key);
                // Keys that don't parse as a number throw and are skipped, so they never affect
                // the maximum.
                if (max != null && !(value > max)) {
                    continue;
                }
                max = value;
            } catch (Exception e) {
            }
        }
        Double next;
        if (max == null) {
            next = 0.0;
        } else {
            next = max + 1.0;
        }
        MultipleChoiceData choice = new MultipleChoiceData();
        choice.text = dialog.bundle.getString("TEXT") + " " + next.toString();
        // The key is Double.toString of the value, so keys always look like "3.0" and never like
        // "3".
        setData.tableMultipleChoiceTranslation.put(next.toString(), choice);
        dialog.asSelected.data = setData;
        if (setData != null) {
            LinkedHashMap tableMultipleChoiceTranslation = setData.tableMultipleChoiceTranslation;
            MultipleChoiceTableModel model = new MultipleChoiceTableModel(tableMultipleChoiceTranslation);
            dialog.jTableSetText6.setModel(model);
            dialog.jTableSetText6.getTableHeader().setReorderingAllowed(false);
            dialog.jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
            dialog.jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            // Column 2 is kept at a fixed 70 pixels and gets the translation editor only when a
            // project is loaded.
            TableColumn column = dialog.jTableSetText6.getColumnModel().getColumn(2);
            column.setMinWidth(70);
            column.setMaxWidth(70);
            if (dialog.project != null) {
                column.setCellEditor(new MultipleChoiceTranslationCellEditor(dialog.project,
                        tableMultipleChoiceTranslation));
            }
        }
        // The delete button follows the table's selection, which the new model may have cleared.
        dialog.jButtonDeleteTextSet6.setEnabled(dialog.jTableSetText6.getSelectedRow() >= 0);
    }

    static void optionStateChanged(AnimSetNewJDialog dialog, ChangeEvent event) {
        dialog.onStateChanged();
    }

    /**
     * Any cell being edited is committed first, so its value goes into the copy instead of being
     * lost.
     */
    static void addAndroidRowActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        dialog.stopTableEditing();
        AttrSetData setData = copySetData(dialog.asSelected.data);
        if (setData.tableAndroid == null) {
            setData.tableAndroid = new HashMap<>();
        }
        // The empty key is used for a new blank row. Because map keys are unique, adding again
        // while a blank row exists replaces that row rather than adding a second one.
        setData.tableAndroid.put("", "");
        dialog.asSelected.data = setData;
        dialog.refreshSetTables();
    }

    /**
     * The selected row index is matched against the map's iteration order. The multiple-choice
     * table takes precedence, and the Android table is used only when that table is null.
     */
    static void deleteAndroidRowActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        JTable jTableAndroid7 = dialog.jTableAndroid7;
        AttrSetData setData;
        if (jTableAndroid7 != null && jTableAndroid7.getSelectedRow() >= 0 && dialog.asSelected != null
                && dialog.asSelected.data != null && (setData = copySetData(dialog.asSelected.data)) != null) {
            if (setData.tableMultipleChoice != null) {
                int i = 0;
                for (Object item : setData.tableMultipleChoice.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    if (i++ == jTableAndroid7.getSelectedRow()) {
                        // The method returns right after the removal, so the loop never goes on
                        // over a map it has just changed.
                        setData.tableMultipleChoice.remove((String) entry.getKey());
                        dialog.asSelected.data = setData;
                        dialog.refreshSetTables();
                        return;
                    }
                }
            } else if (setData.tableAndroid != null) {
                int i = 0;
                for (Object item : setData.tableAndroid.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    if (i++ == jTableAndroid7.getSelectedRow()) {
                        setData.tableAndroid.remove((String) entry.getKey());
                        dialog.asSelected.data = setData;
                        dialog.refreshSetTables();
                        return;
                    }
                }
            }
        }
    }

    /**
     * A stored alias is turned back into its tag before the picker opens. After the picker closes,
     * the alias form is shown again when aliases are displayed and one exists.
     */
    static void selectTagActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        if (dialog.project != null) {
            JTextField field = new JTextField();
            String text = dialog.jTextFieldTagSet.getText();
            // a leading '*' marks a tag alias
            if (text.startsWith("*")) {
                text = text.substring(1);
                TagUnitNew tun = (TagUnitNew) dialog.project.getData().db.getDbAlias().get(text);
                if (tun != null) {
                    text = tun.getTag();
                }
            }
            field.setText(text);
            AnimTagJDialog tagDialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, field,
                    dialog.bundle.getString("SET-TAG"), "", dialog.project.getPathProj() + File.separator + "aaa",
                    true, false, dialog.isComponent.booleanValue(), !dialog.isComponent.booleanValue(),
                    dialog.getTagFilter(), dialog.project);
            tagDialog.setLocationRelativeTo(dialog);
            tagDialog.setVisible(true);
            String tagFromTagAlias = new Utility().getTagFromTagAlias(field.getText());
            if (GlobalData.showAlias) {
                String alias = (String) dialog.project.getData().db.getDbTag().get(tagFromTagAlias);
                if (alias != null) {
                    dialog.jTextFieldTagSet.setText("*" + alias);
                } else {
                    dialog.jTextFieldTagSet.setText(data.removeConnFromTag(tagFromTagAlias));
                }
            } else {
                dialog.jTextFieldTagSet.setText(data.removeConnFromTag(tagFromTagAlias));
            }
            dialog.updateTagSet();
            dialog.updateButtons();
        }
    }

    /**
     * Enter is removed from the text, and an '@' the user types is dropped. Text that starts with
     * '*' is an alias and is left as it is, without updating the set's tag.
     */
    static void tagSetKeyReleased(AnimSetNewJDialog dialog, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.jTextFieldTagSet.setText(dialog.jTextFieldTagSet.getText().replace("\n", ""));
        }
        if (!dialog.jTextFieldTagSet.getText().trim().startsWith("*")) {
            if (event.getKeyChar() == '@') {
                if (dialog.project != null) {
                    dialog.jTextFieldTagSet.setText(dialog.jTextFieldTagSet.getText().replace("@", ""));
                }
            } else {
                String text;
                // a pasted tag keeps only the part before the connection suffix
                if (event.getKeyCode() == KeyEvent.VK_V && dialog.project != null
                        && (event.isControlDown() || event.isMetaDown())
                        && (text = dialog.jTextFieldTagSet.getText()).contains("@")) {
                    // For example, pasting "Tag1@Conn" leaves "Tag1".
                    dialog.jTextFieldTagSet.setText(text.split("@")[0]);
                }
            }
            dialog.updateTagSet();
        }
        dialog.updateButtons();
    }

    static void updateItemStateChanged(AnimSetNewJDialog dialog, ItemEvent event) {
        dialog.updateButtons();
    }

    /**
     * blockCombo drops repeated selection events until the deferred save and load have run. The
     * save and load run after the current event, so they see the new selection. The flag is
     * cleared even if the save or load throws.
     */
    static void scriptFunctionItemStateChanged(AnimSetNewJDialog dialog, ItemEvent event) {
        if (!dialog.blockCombo) {
            dialog.blockCombo = true;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public final void run() {
                    try {
                        dialog.saveScriptFunction();
                        dialog.loadScriptFunction();
                    } catch (Exception e) {
                    }
                    dialog.blockCombo = false;
                }
            });
        }
    }

    static void addFunctionActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        String name = (String) JOptionPane.showInputDialog(dialog, dialog.bundle.getString("ADD-NEW-FUNCTION-TEXT"),
                dialog.bundle.getString("ADD-NEW-FUNCTION"), JOptionPane.QUESTION_MESSAGE,
                ResourcesManager.getIcon("InfoDialog", false), null, null);
        if (name != null && !name.trim().isEmpty()) {
            // Spaces are removed, so "my func" becomes "myfunc". The duplicate check uses this
            // stripped name.
            String functionName = name.replace(" ", "");
            boolean exists = false;
            for (int i = 0; i < dialog.jComboBoxScriptFunction.getItemCount(); i++) {
                if (functionName.equals((String) dialog.jComboBoxScriptFunction.getItemAt(i))) {
                    exists = true;
                    JOptionPane.showMessageDialog(dialog,
                            String.format(dialog.bundle.getString("FUNCTION-EXIST"), functionName),
                            dialog.bundle.getString("ADD-NEW-FUNCTION"), JOptionPane.INFORMATION_MESSAGE,
                            ResourcesManager.getIcon("bad100", false));
                    break;
                }
            }
            if (!exists) {
                // Pending edits to the current function are written before the script file is
                // changed, so that change can't overwrite them. An open editor on the file is then
                // reloaded to show the result.
                dialog.saveScriptFunction();
                if (new FindScriptFunctions().setFunction(dialog.fileJsName, functionName, null)) {
                    dialog.jComboBoxScriptFunction.addItem(functionName);
                    dialog.jComboBoxScriptFunction.setSelectedItem(functionName);
                }
                dialog.loadScriptFunction();
                if (dialog.openEditor != null) {
                    dialog.openEditor.readFile();
                }
            }
        }
    }

    static void onActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        dialog.onAction();
    }

    static void optionsItemStateChanged(AnimSetNewJDialog dialog, ItemEvent event) {
        dialog.updateOptions();
    }

    static void optionsStateChanged(AnimSetNewJDialog dialog, ChangeEvent event) {
        dialog.updateOptions();
    }

    static void sqlConnectionItemStateChanged(AnimSetNewJDialog dialog, ItemEvent event) {
        // an empty query is prefilled with the write query of the chosen database connection
        try {
            if (dialog.project != null && dialog.textAreaSql.getText().trim().isEmpty()) {
                String selectedItem = (String) dialog.jComboBoxSqlConnection.getSelectedItem();
                for (Object item : dialog.project.getData().getSpojeNonHide()) {
                    ProjectData.spojeniAll connection = (ProjectData.spojeniAll) item;
                    if (connection.getPlcType().intValue() == ProjectData.TYPE_Database.no
                            && connection.getAlias().equals(selectedItem)) {
                        dialog.textAreaSql.setText(connection.spojDb.queryWrite);
                        dialog.textAreaSql.setEditable(true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        TreePath selectionPath;
        // block is false only while the user is editing. It is set during the refresh so that
        // events fired by the refresh don't come back in here.
        if (!dialog.block && (selectionPath = dialog.jTreeSets.getSelectionPath()) != null) {
            try {
                DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
                AttrSet userObject = (AttrSet) lastPathComponent.getUserObject();
                // A negative batchID is read as its absolute value, so -3 and 3 name the same
                // batch. Every set in that batch gets the chosen connection.
                int batchId = userObject.batchID;
                if (batchId < 0) {
                    batchId = -batchId;
                }
                String connection = (String) dialog.jComboBoxSqlConnection.getSelectedItem();
                for (AttrSet attrSet : dialog.list) {
                    if (attrSet.batchID.intValue() == batchId) {
                        attrSet.data.connection = connection;
                    }
                }
                dialog.block = true;
                dialog.refreshSetTables();
                dialog.block = false;
            } catch (Exception e) {
            }
        }
    }

    static void translationActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        Map translations;
        if (dialog.project != null) {
            translations = dialog.project.getData().translations;
        } else {
            translations = new HashMap<>();
        }
        // The set's translations are first brought into line with the project's languages.
        // Languages the project doesn't have are dropped, and missing ones are added with an empty
        // list.
        if (dialog.asSelected.data.translation == null) {
            dialog.asSelected.data.translation = new HashMap<>();
        }
        // keep only the languages defined in the project and add the missing ones
        List<String> removed = new ArrayList<>();
        for (Object item : dialog.asSelected.data.translation.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (!translations.containsKey((String) entry.getKey())) {
                removed.add((String) entry.getKey());
            }
        }
        for (String key : removed) {
            dialog.asSelected.data.translation.remove(key);
        }
        for (Object item : translations.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (!dialog.asSelected.data.translation.containsKey((String) entry.getKey())) {
                dialog.asSelected.data.translation.put((String) entry.getKey(), new ArrayList<>());
            }
        }
        TranslationJDialog translationDialog = new TranslationJDialog(WindowManager.getDefault().getMainWindow(), true,
                dialog.asSelected.data.translation, "setanim");
        TopComponent component = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (component != null) {
            translationDialog.setLocationRelativeTo(component.getRootPane());
        }
        translationDialog.setVisible(true);
        // The set's translations are replaced only if the dialog was confirmed. Otherwise the
        // aligned map from above is kept.
        if (translationDialog.set) {
            dialog.asSelected.data.translation.clear();
            dialog.asSelected.data.translation.putAll(translationDialog.getTranslation());
        }
    }

    /**
     * The main type applies to the whole batch, found by the absolute value of batchID, and the
     * panels are then rebuilt for it. Nothing happens while block is set.
     */
    static void mainTypeStateChanged(AnimSetNewJDialog dialog, ChangeEvent event) {
        if (!dialog.block) {
            TreePath selectionPath = dialog.jTreeSets.getSelectionPath();
            if (selectionPath != null) {
                try {
                    String mainType = dialog.getSelectedMainType();
                    DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
                    AttrSet userObject = (AttrSet) lastPathComponent.getUserObject();
                    int batchId = userObject.batchID;
                    if (batchId < 0) {
                        batchId = -batchId;
                    }
                    for (AttrSet attrSet : dialog.list) {
                        if (attrSet.batchID.intValue() == batchId) {
                            attrSet.data.mainType = mainType;
                        }
                    }
                    dialog.reloadSetPanels();
                } catch (Exception e) {
                }
            }
            dialog.updateButtons();
        }
    }

    static void cancelActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        dialog.dispose();
    }

    static void okActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        // Edits still open in a table are committed before validation, so the values being checked
        // are the ones on screen. set is true only after validation passes.
        dialog.stopTableEditing();
        if (dialog.validateSets()) {
            dialog.set = true;
            dialog.dispose();
        }
    }

    static void helpActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        openHelp.openHelp("24");
    }

    /**
     * One label is reused for every cell. It is opaque so its background can show the selection
     * colours.
     */
    private class BatchTreeCellRenderer extends DefaultTreeCellRenderer {

        private final JLabel label;

        public BatchTreeCellRenderer() {
            label = new JLabel();
            label.setOpaque(true);
        }

        @Override
        public java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            AttrSet attrSet;
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            try {
                attrSet = (AttrSet) node.getUserObject();
                label.setText(attrSet.title);
            } catch (Exception ex) {
                label.setText("");
            }
            if (selected) {
                label.setBackground(backgroundSelectionColor);
                label.setForeground(textSelectionColor);
            } else {
                label.setBackground(backgroundNonSelectionColor);
                label.setForeground(textNonSelectionColor);
            }
            // first level nodes are batches, deeper ones are sets
            if (node.getLevel() == 1) {
                label.setIcon(batchIcon);
            } else {
                label.setIcon(setIcon);
            }
            return label;
        }
    }

    /**
     * This listener records the combo's currently selected function as changed whenever the script
     * text is edited. blockFce suppresses this while the text is loaded programmatically.
     */
    final class ScriptFunctionListener implements DocumentListener {

        private AnimSetNewJDialog dialog;

        private ScriptFunctionListener() {
            this.dialog = AnimSetNewJDialog.this;
        }

        @Override
        public final void insertUpdate(DocumentEvent documentEvent) {
            if (!dialog.blockFce) {
                dialog.isChangedFunction =(String) dialog.jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public final void removeUpdate(DocumentEvent documentEvent) {
            if (!dialog.blockFce) {
                dialog.isChangedFunction =(String) dialog.jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public final void changedUpdate(DocumentEvent documentEvent) {
            if (!dialog.blockFce) {
                dialog.isChangedFunction =(String) dialog.jComboBoxScriptFunction.getSelectedItem();
            }
        }
    }
}
