package org.renvimex.editor.svgeditor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import objects.AttrSet;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;

public class AnimSetNewJDialog extends JDialog {

    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private javax.swing.JButton jButtonDeleteTextSet6;
    private JComboBox<String> jComboBoxTagConnection;
    private JComboBox jComboBoxType4;
    private JPanel jPanelBits4;
    private JPanel jPanelString;
    private JPanel jPanelUserdef4;
    private JTabbedPane jTabbedPaneProperty;
    private JTable jTableSetText6;
    private JTree jTreeSets;
    private boolean block = true;
    private Project project = null;
    private List<AttrSet> list = null;
    private AttrSet asSelected = null;
    private final Map<Integer, List<AttrSet>> map = new HashMap<>();
    public boolean set = false;
    
    
    
    
    /**
     * Records the currently selected script function whenever the script document changes, unless
     * blockFce suppresses it during programmatic edits.
     */
    final class ScriptFunctionListener implements DocumentListener{
        private AnimSetNewJDialog dialog;
        
        private ScriptFunctionListener(){
            this.dialog = AnimSetNewJDialog.this;
        }
	
	@Override
        public final void insertUpdate(DocumentEvent e) {
            if(!dialog.blockFce)
                dialog.isChangedFunction=(String)dialog.jComboBoxScriptFunction.getSelectedItem();
        }
	
	@Override
        public final void removeUpdate(DocumentEvent e) {
            if(!dialog.blockFce)
                dialog.isChangedFunction=(String)dialog.jComboBoxScriptFunction.getSelectedItem();
        }
	
	@Override
        public final void changedUpdate(DocumentEvent e) {
            if(!dialog.blockFce)
                dialog.isChangedFunction=(String)dialog.jComboBoxScriptFunction.getSelectedItem();
        }
    }

    // Right click lists all sets in a message box, any other click updates the selection
    static void jTreeSetsMouseClicked(AnimSetNewJDialog dialog, MouseEvent evt) {
        // Button 3 is MouseEvent.BUTTON3, the right button. Any exception while building the
        // summary is swallowed, so no message box appears.
        if (evt.getButton() == 3) {
            try {
                String text = "";
                for (AttrSet set : dialog.list) {
                    String line;
                    switch (set.data.mainType) {
                        case "tag":
                            line = dialog.bundle.getString("AnimSetNewJDialog.jPanelTag.TabConstraints.tabTitle");
                            break;
                        case "memory":
                            line = dialog.bundle.getString("AnimSetNewJDialog.jPanelMemory.TabConstraints.tabTitle");
                            break;
                        case "script":
                            line = dialog.bundle.getString("AnimSetNewJDialog.jPanelScript.TabConstraints.tabTitle");
                            break;
                        case "sql":
                            line = dialog.bundle.getString("AnimSetNewJDialog.jPanelSql.TabConstraints.tabTitle")
                                    + " / " + set.data.connection;
                            break;
                        default:
                            line = "???";
                            break;
                    }
                    // Each summary line reads as main type, then tag if present, then set type or
                    // script function, separated by " / ".
                    line = line + " / ";
                    if (!set.tag.isEmpty()) {
                        line = line + set.tag + " / ";
                    }
                    if (!set.data.setType.isEmpty()) {
                        switch (set.data.setType) {
                            case "value":
                                line = line + dialog.bundle.getString("AnimSetNewJDialog.jPanelValue.TabConstraints.tabTitle");
                                break;
                            case "toggle":
                                line = line + dialog.bundle.getString("AnimSetNewJDialog.jPanelToggle.TabConstraints.tabTitle");
                                break;
                            case "numeric":
                                line = line + dialog.bundle.getString("AnimSetNewJDialog.jPanelNumeric.TabConstraints.tabTitle");
                                break;
                            case "incdec":
                                line = line + dialog.bundle.getString("AnimSetNewJDialog.jPanelIncDec.TabConstraints.tabTitle");
                                break;
                            case "string":
                                line = line + dialog.bundle.getString("AnimSetNewJDialog.jPanelString.TabConstraints.tabTitle");
                                break;
                            case "slider":
                                line = line + dialog.bundle.getString("AnimSetNewJDialog.jPanelSlider.TabConstraints.tabTitle");
                                break;
                            case "multiplechoice":
                                line = line + dialog.bundle.getString("AnimSetNewJDialog.jPanelMultipleChoice.TabConstraints.tabTitle");
                                break;
                            case "special_android":
                                line = line + dialog.bundle.getString("AnimSetNewJDialog.jPanelSpecial.TabConstraints.tabTitle")
                                        + " "
                                        + dialog.bundle.getString("AnimSetNewJDialog.jPanelSpecialAndroid7.TabConstraints.tabTitle");
                                break;
                            case "date":
                                line = line + dialog.bundle.getString("AnimSetNewJDialog.jPanelDate.TabConstraints.tabTitle");
                                break;
                            default:
                                line = line + "???";
                                break;
                        }
                    } else if (!set.data.scriptFunction.isEmpty()) {
                        line = line + set.data.scriptFunction;
                    }
                    text = text + line + "\n";
                }
                // -1 is JOptionPane.PLAIN_MESSAGE, which shows the box without an icon.
                JOptionPane.showMessageDialog(dialog, text, dialog.bundle.getString("USEDCOMM"), -1);
            } catch (Exception e) {
            }
            return;
        }
        dialog.updateSelectedSet();
    }

    // Navigation keys (down, up, page down, page up, home, end) change the tree selection
    static void jTreeSetsKeyReleased(AnimSetNewJDialog dialog, KeyEvent evt) {
        // The codes are KeyEvent VK_DOWN, VK_UP, VK_PAGE_DOWN, VK_PAGE_UP, VK_HOME and VK_END.
        // This runs on key release, after the tree has already moved its selection.
        if (evt.getKeyCode() == 40 || evt.getKeyCode() == 38 || evt.getKeyCode() == 34
                || evt.getKeyCode() == 33 || evt.getKeyCode() == 36 || evt.getKeyCode() == 35) {
            dialog.updateSelectedSet();
        }
    }

    // Adds a new batch after a selected batch node, or duplicates a selected set
    static void jButtonAddSetActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        TreePath path = dialog.jTreeSets.getSelectionPath();
        if (path == null) {
            return;
        }
        try {
            AttrSet selected = (AttrSet) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            // A negative batchID marks a batch node rather than a set, and its batch number is the
            // negated value. A batch node with batchID -2 stands for batch 2.
            if (selected.batchID.intValue() < 0) {
                // The new batch goes right after the selected one. Selecting batch node -2 gives
                // newBatch 3, and every set already in batch 3 or higher shifts up by one to make
                // room.
                int newBatch = -selected.batchID.intValue() + 1;
                for (AttrSet set : dialog.list) {
                    if (set.batchID.intValue() >= newBatch) {
                        set.batchID = set.batchID.intValue() + 1;
                    }
                }
                AttrSet created = dialog.createNewSet(newBatch);
                // The new set is inserted before the first set of a later batch, or appended when
                // it reaches the last index. This keeps the list ordered by batch number, which
                // the move operations rely on.
                for (int i = 0; i < dialog.list.size(); i++) {
                    if (dialog.list.get(i).batchID.intValue() > newBatch) {
                        dialog.list.add(i, created);
                        break;
                    }
                    if (i == dialog.list.size() - 1) {
                        dialog.list.add(i + 1, created);
                        break;
                    }
                }
                // The negative argument makes the new batch node the selection, not a set.
                dialog.refreshTree(-newBatch, "");
                return;
            }
            int batchId = selected.batchID;
            AttrSet copy = new AttrSet();
            for (int i = 0; i < dialog.list.size(); i++) {
                AttrSet set = dialog.list.get(i);
                if (set.equals(selected)) {
                    // Store the edited controls first, so the duplicate carries the current edits
                    // and not the last saved state.
                    dialog.storeCurrentSet();
                    copy.copy(set);
                    copy.title = dialog.newSetTitle();
                    // The copy is placed right after the original and shares its batchID, so it
                    // stays in the same batch.
                    dialog.list.add(i + 1, copy);
                    dialog.refreshTree(batchId, copy.title);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    // Deletes the selected set, or the whole selected batch
    static void jButtonDeleteSetActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        TreePath path;
        if (dialog.list.size() > 1 && (path = dialog.jTreeSets.getSelectionPath()) != null) {
            try {
                AttrSet selected = (AttrSet) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                // A set node is selected. The set is removed, and the selection falls to the set
                // that took its index.
                if (selected.batchID.intValue() >= 0) {
                    int index = 0;
                    for (int i = 0; i < dialog.list.size(); i++) {
                        if (selected == dialog.list.get(i)) {
                            index = i;
                            break;
                        }
                    }
                    dialog.list.remove(selected);
                    // When the last set in the list was removed, the selection steps back to the
                    // new last set.
                    if (index >= dialog.list.size()) {
                        index--;
                    }
                    AttrSet next = dialog.list.get(index);
                    dialog.refreshTree(next.batchID.intValue(), next.title);
                    return;
                }
                // A batch is deleted only while more than one batch exists, so the tree never ends
                // up with no batch.
                if (dialog.map.size() > 1) {
                    int batch = -selected.batchID.intValue();
                    boolean removed = true;
                    // Caps the number of passes at 1000, so the loop always ends.
                    int guard = 1000;
                    // removing while indexing skips elements, so repeat until nothing is left
                    while (removed && --guard >= 0) {
                        removed = false;
                        for (int i = 0; i < dialog.list.size(); i++) {
                            AttrSet set = dialog.list.get(i);
                            if (set.batchID.intValue() == batch) {
                                removed = true;
                                dialog.list.remove(set);
                            }
                        }
                    }
                    // When the deleted batch number is at or past map.size(), the selection moves
                    // to the batch before it.
                    if (batch >= dialog.map.size()) {
                        batch--;
                    }
                    dialog.refreshTree(-batch, "");
                }
            } catch (Exception e) {
            }
        }
    }

    // Moves the selected set up within its batch, or the selected batch up
    static void jButtonMoveUpActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        TreePath path = dialog.jTreeSets.getSelectionPath();
        if (path == null) {
            return;
        }
        try {
            AttrSet selected = (AttrSet) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (selected.batchID.intValue() >= 0) {
                // Starts at 1 because the first set has no predecessor. The swap happens only when
                // the neighbour is in the same batch, so a set never moves across batches.
                for (int i = 1; i < dialog.list.size(); i++) {
                    AttrSet set = dialog.list.get(i);
                    if (set.equals(selected)) {
                        if (dialog.list.get(i - 1).batchID.intValue() == selected.batchID.intValue()) {
                            dialog.list.set(i, dialog.list.get(i - 1));
                            dialog.list.set(i - 1, set);
                            dialog.refreshTree(set.batchID.intValue(), set.title);
                        }
                        return;
                    }
                }
                return;
            }
            // Batch 1 (batchID -1) is already first and cannot move up.
            if (selected.batchID.intValue() < -1) {
                int batch = -selected.batchID.intValue();
                for (AttrSet set : dialog.list) {
                    // Swaps the numbers of this batch and the one above it. Moving batch 3 up
                    // turns its sets into batch 2 and the old batch 2 sets into batch 3.
                    if (set.batchID.intValue() == batch - 1) {
                        set.batchID = batch;
                    } else if (set.batchID.intValue() == batch) {
                        set.batchID = batch - 1;
                    }
                }
                // Selects the moved batch at its new number. For batch 3 that is node -2.
                dialog.refreshTree(1 - batch, "");
            }
        } catch (Exception e) {
        }
    }

    // Moves the selected set down within its batch, or the selected batch down
    static void jButtonMoveDownActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        TreePath path = dialog.jTreeSets.getSelectionPath();
        if (path == null) {
            return;
        }
        try {
            AttrSet selected = (AttrSet) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (selected.batchID.intValue() >= 0) {
                // Stops one before the end because the last set has no successor to swap with.
                for (int i = 0; i < dialog.list.size() - 1; i++) {
                    AttrSet set = dialog.list.get(i);
                    if (set.equals(selected)) {
                        if (dialog.list.get(i + 1).batchID.intValue() == selected.batchID.intValue()) {
                            dialog.list.set(i, dialog.list.get(i + 1));
                            dialog.list.set(i + 1, set);
                            dialog.refreshTree(set.batchID.intValue(), set.title);
                        }
                        return;
                    }
                }
                return;
            }
            // A batch numbered map.size() or higher is treated as last and is not moved down.
            if (-selected.batchID.intValue() < dialog.map.size()) {
                int batch = -selected.batchID.intValue();
                for (AttrSet set : dialog.list) {
                    if (set.batchID.intValue() == batch) {
                        set.batchID = batch + 1;
                    } else if (set.batchID.intValue() == batch + 1) {
                        set.batchID = batch;
                    }
                }
                // Selects the moved batch at its new position, batch + 1.
                dialog.refreshTree(-batch - 1, "");
            }
        } catch (Exception e) {
        }
    }

    // On the string tab the device type follows the group of the chosen connection
    static void jTabbedPanePropertyStateChanged(AnimSetNewJDialog dialog, ChangeEvent evt) {
        // While block is true, tab changes made by code do not trigger the update chain.
        if (!dialog.block) {
            dialog.updatePropertyTab();
            dialog.updateConnectionList();
            dialog.updateControls();
            if (dialog.jTabbedPaneProperty.getSelectedComponent().equals(dialog.jPanelString)) {
                String alias = (String) dialog.jComboBoxTagConnection.getSelectedItem();
                // The first connection whose alias matches decides the type, and the return ends
                // the search.
                for (Object item : dialog.project.getData().getSpojeNonHide()) {
                    ProjectData.spojeniAll connection = (ProjectData.spojeniAll) item;
                    if (connection.getAlias().equals(alias)) {
                        switch (connection.getGroup()) {
                            case "rockwell":
                                dialog.jComboBoxType4.setSelectedItem("EtherNet/IP");
                                break;
                            case "modbus":
                                dialog.jComboBoxType4.setSelectedItem("Modbus");
                                break;
                            case "siemens":
                                dialog.jComboBoxType4.setSelectedItem("Siemens");
                                break;
                            case "opc":
                                dialog.jComboBoxType4.setSelectedItem("OPC");
                                break;
                            default:
                                // A connection group not listed here selects the localized
                                // "GENERAL" entry.
                                dialog.jComboBoxType4.setSelectedItem(dialog.bundle.getString("GENERAL"));
                                break;
                        }
                        return;
                    }
                }
            }
        }
    }

    static void optionChangedActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        dialog.updateSetFromControls();
    }

    static void modeChangedActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        dialog.updateSetFromControls();
    }

    static void stepChangedActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        dialog.updateSetOptions();
    }

    static void limitChangedActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        dialog.updateSetOptions();
    }

    static void rangeChangedActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        dialog.updateSetOptions();
    }

    static void unitChangedActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        dialog.updateSetOptions();
    }

    static void connectionChangedActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        dialog.updateSetFromControls();
    }

    // Shows the user defined and bit panels only for device types that use them
    static void jComboBoxType4ItemStateChanged(AnimSetNewJDialog dialog, ItemEvent evt) {
        // A null selection would fail on equals. The exception is swallowed, leaving both panels
        // as they were.
        try {
            String type = (String) dialog.jComboBoxType4.getSelectedItem();
            // "GENERAL" is compared against its bundle text because the combo box holds the
            // localized string. Modbus and OPC are matched ignoring case.
            boolean userdef = type.equals(dialog.bundle.getString("GENERAL"))
                    || type.equalsIgnoreCase("Modbus")
                    || type.equalsIgnoreCase("OPC");
            dialog.jPanelUserdef4.setVisible(userdef);
            // The bit panel is shown only for general and Modbus, a subset of the types that show
            // the user defined panel.
            boolean bits = type.equals(dialog.bundle.getString("GENERAL"))
                    || type.equalsIgnoreCase("Modbus");
            dialog.jPanelBits4.setVisible(bits);
        } catch (Exception e) {
        }
    }

    static void formatChangedActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        dialog.updateSetFromControls();
    }

    static void jTableSetText6MouseClicked(AnimSetNewJDialog dialog, MouseEvent evt) {
        // Delete is enabled only while a row is selected.
        dialog.jButtonDeleteTextSet6.setEnabled(dialog.jTableSetText6.getSelectedRow() >= 0);
    }

    // Removes the selected multiple choice text and rebuilds the table
    static void jButtonDeleteTextSet6ActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        int selectedRow = dialog.jTableSetText6.getSelectedRow();
        AttrSetData data;
        if (selectedRow >= 0
                && (data = editableData(dialog.asSelected.data)).tableMultipleChoiceTranslation != null) {
            int index = 0;
            boolean found = false;
            Object removedKey = null;
            // The LinkedHashMap iterates in insertion order, which matches the table rows, so the
            // entry at position selectedRow is the one shown in that row.
            for (Object item : data.tableMultipleChoiceTranslation.entrySet()) {
                if (index++ == selectedRow) {
                    removedKey = ((Map.Entry) item).getKey();
                    found = true;
                    break;
                }
            }
            if (found) {
                data.tableMultipleChoiceTranslation.remove((String) removedKey);
                if (data != null) {
                    LinkedHashMap translations = data.tableMultipleChoiceTranslation;
                    // The table is rebuilt from the updated map rather than patched, so rows and
                    // indices match the map again.
                    MultipleChoiceTableModel model = new MultipleChoiceTableModel(translations);
                    dialog.jTableSetText6.setModel(model);
                    dialog.jTableSetText6.getTableHeader().setReorderingAllowed(false);
                    dialog.jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
                    // Commits a pending cell edit when the table loses focus, so it is not lost on
                    // closing.
                    dialog.jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                    // Column 2 is fixed at 70 pixels.
                    TableColumn column = dialog.jTableSetText6.getColumnModel().getColumn(2);
                    column.setMinWidth(70);
                    column.setMaxWidth(70);
                    // The translation editor needs a project, so without one column 2 keeps the
                    // default editor.
                    if (dialog.project != null) {
                        column.setCellEditor(new MultipleChoiceTranslationCellEditor(dialog.project, translations));
                    }
                }
            }
        }
        // Re-evaluated after the rebuild, because a new model normally clears the selection.
        dialog.jButtonDeleteTextSet6.setEnabled(dialog.jTableSetText6.getSelectedRow() >= 0);
    }

}
