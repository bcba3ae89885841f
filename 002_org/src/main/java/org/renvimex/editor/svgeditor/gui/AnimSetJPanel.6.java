package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import objects.AttrSet;
import objects.AttrSetList;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.JSEditor.JSEditorTopComponent;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.WindowManager;

/**
 * Panel dizajneru animacie
 */
public class AnimSetJPanel extends JDialog {
    private animObject obj = null;
    private Integer type = 0;
    private int selected = -1;
    private boolean block = false;
    private boolean blockFce = false;
    private boolean blockCombo = false;
    private AttrSetList attrSetList = null;
    private RSyntaxTextArea textArea = null;
    private String fileJsName = "";
    private String isChangedFunction = "";
    private JSEditorTopComponent openEditor = null;
    private Container contentRigth = null;
    private Project project = null;
    private Boolean isComponent = null;
    public boolean set = false;

    private JCheckBox jCheckBoxPrompt;
    private JComboBox jComboBoxMemorySet;
    private JComboBox jComboBoxScriptFunction;
    private JComboBox jComboBoxType4;
    private JPanel jPanelNumeric;
    private JPanel jPanelParam;
    private JPanel jPanelScaleOffset;
    private JPanel jPanelScript;
    private JPanel jPanelSlider;
    private JPanel jPanelString;
    private JPanel jPanelUserdef4;
    private JSplitPane jSplitPaneProperties;
    private JSplitPane jSplitPaneScript;
    private JTabbedPane jTabbedPaneProperty;
    private JTabbedPane jTabbedPaneTag;
    private JTable jTableAndroid7;
    private JTable jTableList;
    private JTable jTableSetText6;
    private JTextField jTextFieldPromptSet;
    private JTextField jTextFieldTagSet;

    static void closeActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        panel.dispose();
    }

    static void listMouseClicked(AnimSetJPanel panel, MouseEvent event) {
        // The edits of the set being left are stored before the clicked row is shown, so the
        // fields never overwrite the newly selected set. The list is rebuilt afterwards and the
        // selection is set again from selected, because rebuilding the table clears it.
        panel.storeSelectedSet(false, -1, false, -1);
        panel.showSelectedSet();
        panel.reloadList(false);
        if (panel.selected >= 0) {
            try {
                panel.jTableList.setRowSelectionInterval(panel.selected, panel.selected);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the arrow keys store and show here, so typing in the table does not touch the stored
     * set.
     */
    static void listKeyEvent(AnimSetJPanel panel, KeyEvent event) {
        // moving through the list with the arrow keys
        if (event.getKeyCode() == KeyEvent.VK_UP || event.getKeyCode() == KeyEvent.VK_DOWN) {
            panel.storeSelectedSet(false, -1, false, -1);
            panel.showSelectedSet();
        }
    }

    static void addActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        // The edits of the current set are stored first so the fields are not lost when the new
        // empty set becomes the shown one.
        panel.storeSelectedSet(false, -1, false, -1);
        switch (panel.type) {
            case 0:
                panel.attrSetList.listClick.add(new AttrSet(panel.project, "", "", true));
                break;
            case 1:
                panel.attrSetList.listUp.add(new AttrSet(panel.project, "", "", true));
                break;
            case 2:
                panel.attrSetList.listDown.add(new AttrSet(panel.project, "", "", true));
                break;
            default:
                break;
        }
        panel.reloadList(false);
        panel.showSelectedSet();
        try {
            // The new set is appended, so its row is the last one; on an empty table the index is
            // -1 and the exception is ignored.
            panel.jTableList.setRowSelectionInterval(panel.jTableList.getRowCount() - 1,
                    panel.jTableList.getRowCount() - 1);
        } catch (Exception e) {
        }
        panel.showSelectedSet();
        // With an animation object, every change to the lists is written back to the SVG at once
        // and the open handle is marked modified, so the drawing is saved together with the sets.
        if (panel.obj != null) {
            panel.obj.saveToSVG();
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        }
    }

    static void removeActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        if (panel.jTableList.getSelectedRow() >= 0) {
            // Every list edit below must pick listClick, listUp or listDown from type (0, 1 or 2),
            // the same list that reloadList shows; any other type changes nothing but still
            // refreshes the view.
            switch (panel.type) {
                case 0:
                    panel.attrSetList.listClick.remove(panel.jTableList.getSelectedRow());
                    break;
                case 1:
                    panel.attrSetList.listUp.remove(panel.jTableList.getSelectedRow());
                    break;
                case 2:
                    panel.attrSetList.listDown.remove(panel.jTableList.getSelectedRow());
                    break;
                default:
                    break;
            }
            panel.reloadList(false);
            panel.showSelectedSet();
            if (panel.obj != null) {
                panel.obj.saveToSVG();
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            }
        } else {
            panel.showSelectedSet();
        }
    }

    static void moveUpActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        // Row 0 cannot go up. The set is removed and put back one index lower, so with 3 sets and
        // row 2 selected the order a,b,c becomes a,c,b and the selection follows to row 1.
        if (panel.jTableList.getSelectedRow() > 0) {
            int selectedRow = panel.jTableList.getSelectedRow();
            switch (panel.type) {
                case 0: {
                    AttrSet set = panel.attrSetList.listClick.get(selectedRow);
                    panel.attrSetList.listClick.remove(selectedRow);
                    panel.attrSetList.listClick.add(selectedRow - 1, set);
                    break;
                }
                case 1: {
                    // This reads the table row again, which is the same index as selectedRow.
                    AttrSet set = panel.attrSetList.listUp.get(panel.jTableList.getSelectedRow());
                    panel.attrSetList.listUp.remove(selectedRow);
                    panel.attrSetList.listUp.add(selectedRow - 1, set);
                    break;
                }
                case 2: {
                    AttrSet set = panel.attrSetList.listDown.get(panel.jTableList.getSelectedRow());
                    panel.attrSetList.listDown.remove(selectedRow);
                    panel.attrSetList.listDown.add(selectedRow - 1, set);
                    break;
                }
                default:
                    break;
            }
            panel.reloadList(false);
            try {
                panel.jTableList.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
            } catch (Exception e) {
            }
            panel.showSelectedSet();
            if (panel.obj != null) {
                panel.obj.saveToSVG();
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            }
        }
    }

    static void moveDownActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        // The last row cannot go down, and with nothing selected getSelectedRow is -1, so the move
        // is skipped.
        if (panel.jTableList.getSelectedRow() >= 0
                && panel.jTableList.getSelectedRow() < panel.jTableList.getRowCount() - 1) {
            int selectedRow = panel.jTableList.getSelectedRow();
            switch (panel.type) {
                case 0: {
                    AttrSet set = panel.attrSetList.listClick.get(selectedRow);
                    panel.attrSetList.listClick.remove(selectedRow);
                    panel.attrSetList.listClick.add(selectedRow + 1, set);
                    break;
                }
                case 1: {
                    AttrSet set = panel.attrSetList.listUp.get(panel.jTableList.getSelectedRow());
                    panel.attrSetList.listUp.remove(selectedRow);
                    panel.attrSetList.listUp.add(selectedRow + 1, set);
                    break;
                }
                case 2: {
                    AttrSet set = panel.attrSetList.listDown.get(panel.jTableList.getSelectedRow());
                    panel.attrSetList.listDown.remove(selectedRow);
                    panel.attrSetList.listDown.add(selectedRow + 1, set);
                    break;
                }
                default:
                    break;
            }
            panel.reloadList(false);
            try {
                panel.jTableList.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
            } catch (Exception e) {
            }
            panel.showSelectedSet();
            if (panel.obj != null) {
                panel.obj.saveToSVG();
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            }
        }
    }

    static void tagTabStateChanged(AnimSetJPanel panel, ChangeEvent event) {
        // The script tab needs the full height, while the other tabs are capped at 133 pixels so
        // the parameter panel below stays in view.
        boolean isScript = panel.jTabbedPaneTag.getSelectedComponent().equals(panel.jPanelScript);
        if (isScript) {
            panel.jTabbedPaneTag.setMaximumSize(new Dimension(9999, 9999));
            // The divider is moved later on the event thread, after the tab switch has laid out,
            // and only when it is at 100 or less, so a divider the user has widened is kept.
            if (panel.jSplitPaneScript.getDividerLocation() <= 100) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public final void run() {
                        panel.jSplitPaneScript.setDividerLocation(250);
                    }
                });
            }
            // The variables panel is built once, the first time the script tab opens, from the
            // memory file that sits next to the script: for "a.svg.js" it is "a.svg.mem".
            if (panel.contentRigth == null) {
                panel.contentRigth = new VariablesEditorJSPanel(panel.fileJsName.replace(".svg.js", ".svg.mem"));
                panel.jSplitPaneProperties.setRightComponent(panel.contentRigth);
            }
        } else {
            panel.jTabbedPaneTag.setMaximumSize(new Dimension(9999, 133));
        }
        panel.jPanelParam.setVisible(!isScript);
        // block is set while sets are being loaded into the tabs; tab events fired then must not
        // store half-loaded fields back into the set.
        if (!panel.block) {
            panel.storeSelectedSet(false, -1, false, -1);
            panel.showSelectedSet();
            panel.reloadList(false);
            if (panel.selected >= 0) {
                try {
                    panel.jTableList.setRowSelectionInterval(panel.selected, panel.selected);
                } catch (Exception e) {
                }
            }
        }
        if (panel.jTabbedPaneTag.getSelectedComponent().equals(panel.jPanelScript)) {
            panel.textArea.requestFocus();
        }
    }

    static void tagSetKeyEvent(AnimSetJPanel panel, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            panel.jTextFieldTagSet.setText(panel.jTextFieldTagSet.getText().replace("\n", ""));
        }
    }

    static void selectTagActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        panel.jTextFieldTagSet.setText(panel.prepareTag(panel.jTextFieldTagSet.getText()));
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true,
                panel.jTextFieldTagSet,
                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), true, false,
                panel.isComponent.booleanValue(), !panel.isComponent.booleanValue());
        dialog.setLocationRelativeTo(panel);
        dialog.setVisible(true);
    }

    /**
     * The combo fires for both deselect and select; blockCombo lets one change through, and the
     * save of the old function and load of the new one are run later on the event thread. The flag
     * is cleared even when save or load throws.
     */
    static void scriptFunctionItemStateChanged(AnimSetJPanel panel, ItemEvent event) {
        if (!panel.blockCombo) {
            panel.blockCombo = true;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public final void run() {
                    try {
                        panel.saveScriptFunction();
                        panel.loadScriptFunction();
                    } catch (Exception e) {
                    }
                    panel.blockCombo = false;
                }
            });
        }
    }

    static void addFunctionActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        String s = (String) JOptionPane.showInputDialog(panel,
                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ADD-NEW-FUNCTION-TEXT"),
                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ADD-NEW-FUNCTION"),
                JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false), null, null);
        if (s != null && !s.trim().isEmpty()) {
            // Spaces are stripped from the function name before the check, so "my func" and
            // "myfunc" count as the same name.
            String name = s.replace(" ", "");
            boolean exists = false;
            for (int i = 0; i < panel.jComboBoxScriptFunction.getItemCount(); i++) {
                if (name.equals((String) panel.jComboBoxScriptFunction.getItemAt(i))) {
                    exists = true;
                    JOptionPane.showMessageDialog(panel,
                            String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle")
                                    .getString("FUNCTION-EXIST"), name),
                            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle")
                                    .getString("ADD-NEW-FUNCTION"),
                            JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("bad100", false));
                    break;
                }
            }
            if (!exists) {
                // The open function is saved before the new one is written to the file, so pending
                // edits in the text area stay in the file. The name goes into the combo only when
                // setFunction reports success, and an open JS editor rereads the file so it shows
                // the change.
                panel.saveScriptFunction();
                if (new FindScriptFunctions().setFunction(panel.fileJsName, name, null)) {
                    panel.jComboBoxScriptFunction.addItem(name);
                    panel.jComboBoxScriptFunction.setSelectedItem(name);
                }
                panel.loadScriptFunction();
                if (panel.openEditor != null) {
                    panel.openEditor.readFile();
                }
            }
        }
    }

    static void propertyTabStateChanged(AnimSetJPanel panel, ChangeEvent event) {
        Component selectedComponent = panel.jTabbedPaneProperty.getSelectedComponent();
        if (selectedComponent != null) {
            // Scale and offset apply only to the numeric and slider tabs.
            if (!selectedComponent.equals(panel.jPanelNumeric) && !selectedComponent.equals(panel.jPanelSlider)) {
                panel.jPanelScaleOffset.setVisible(false);
            } else {
                panel.jPanelScaleOffset.setVisible(true);
            }
            // The memory combo is refilled with a different list for the string tab, and the old
            // choice is selected again so switching tabs keeps it when it is still in the list.
            String selectedItem = (String) panel.jComboBoxMemorySet.getSelectedItem();
            fillMemoryCombo(panel.jComboBoxMemorySet, selectedComponent.equals(panel.jPanelString));
            panel.jComboBoxMemorySet.setSelectedItem(selectedItem);
            if (!panel.block) {
                panel.storeSelectedSet(false, -1, false, -1);
                panel.showSelectedSet();
                panel.reloadList(false);
                if (panel.selected >= 0) {
                    try {
                        panel.jTableList.setRowSelectionInterval(panel.selected, panel.selected);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    static void firstOptionActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        panel.updateState();
    }

    static void secondOptionActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        panel.updateState();
    }

    static void thirdOptionActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        panel.updateState();
    }

    static void fourthOptionActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        panel.updateState();
    }

    static void type4ItemStateChanged(AnimSetJPanel panel, ItemEvent event) {
        try {
            // The user-defined panel is shown only for the general type and "OPC". A null
            // selection throws here and leaves the panel as it was.
            boolean visible = ((String) panel.jComboBoxType4.getSelectedItem())
                    .equals(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("GENERAL"))
                    || ((String) panel.jComboBoxType4.getSelectedItem()).equals("OPC");
            panel.jPanelUserdef4.setVisible(visible);
        } catch (Exception e) {
        }
    }

    static void addTextActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        // The flags of storeSelectedSet add a text row (first), remove text row n (second), add an
        // Android row (third) or remove Android row n (fourth); -1 and false mean no change.
        panel.storeSelectedSet(true, -1, false, -1);
        panel.showSelectedSet();
    }

    static void removeTextActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        if (panel.jTableSetText6.getSelectedRow() >= 0) {
            panel.storeSelectedSet(false, panel.jTableSetText6.getSelectedRow(), false, -1);
            panel.showSelectedSet();
        }
    }

    static void setTabStateChanged(AnimSetJPanel panel, ChangeEvent event) {
        if (!panel.block) {
            panel.storeSelectedSet(false, -1, false, -1);
            panel.showSelectedSet();
            panel.reloadList(false);
            if (panel.selected >= 0) {
                try {
                    panel.jTableList.setRowSelectionInterval(panel.selected, panel.selected);
                } catch (Exception e) {
                }
            }
        }
    }

    static void addAndroidActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        panel.storeSelectedSet(false, -1, true, -1);
        panel.showSelectedSet();
    }

    static void removeAndroidActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        if (panel.jTableAndroid7.getSelectedRow() >= 0) {
            panel.storeSelectedSet(false, -1, false, panel.jTableAndroid7.getSelectedRow());
            panel.showSelectedSet();
        }
    }

    static void promptSetKeyEvent(AnimSetJPanel panel, KeyEvent event) {
        // The prompt box follows the text: any non-blank text checks it, blank text clears it.
        panel.jCheckBoxPrompt.setSelected(!panel.jTextFieldPromptSet.getText().trim().isEmpty());
    }

    static void clearPromptActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        panel.jTextFieldPromptSet.setText("");
        panel.jCheckBoxPrompt.setSelected(false);
    }

    static void okActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        // The shown set is stored before the check. The dialog closes, with set true, only when
        // every set is valid; otherwise it stays open and set keeps its value.
        panel.storeSelectedSet(false, -1, false, -1);
        if (panel.validateSets()) {
            panel.set = true;
            panel.dispose();
        }
    }

    static void helpActionPerformed(AnimSetJPanel panel, ActionEvent event) {
        openHelp.openHelp("23");
    }

    /**
     * Obsluzna trieda
     */
    final class ScriptFunctionListener implements DocumentListener {
        private ScriptFunctionListener() {
        }

        @Override
        public final void insertUpdate(DocumentEvent e) {
            // blockFce is set while the text is loaded from the file, so loading does not mark the
            // function as changed.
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
}
