package org.renvimex.editor.svgeditor.gui;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import objects.AttrSet;
import objects.AttrSetList;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;

public class AnimSetMinmaxJDialog extends JDialog {

    private JButton jButtonTranslationScript;
    private JCheckBox jCheckBoxPromptScript;
    private JComboBox<String> jComboBoxMemorySet;
    private JPanel jPanelMemory;
    private JPanel jPanelParam;
    private JPanel jPanelParamMemory;
    private JPanel jPanelParamScript;
    private JPanel jPanelParamTag;
    private JPanel jPanelScript;
    private JPanel jPanelSpecial;
    private JPanel jPanelSpecialAndroid7;
    private JPanel jPanelSql;
    private JPanel jPanelTag;
    private JRadioButton jRadioButtonActiveRecipe;
    private JRadioButton jRadioButtonConstants;
    private JRadioButton jRadioButtonCustom;
    private JRadioButton jRadioButtonVariable;
    private JSplitPane jSplitPaneProperties;
    private JSplitPane jSplitPaneScript;
    private JTabbedPane jTabbedPaneMain;
    private JTabbedPane jTabbedPaneProperty;
    private JTabbedPane jTabbedPaneSpecial7;
    private JTextField jTextFieldMemorySet;
    private JTextField jTextFieldPromptTextScript;
    private JTree jTreeSets;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");

    
    private boolean block = true;
    
    private AttrSetList attrSetList = null;
    
    private DefaultMutableTreeNode treeRoot;
    private DefaultTreeModel treeModel;
    private List<AttrSet> list = null;
    private final Map<Integer, List<AttrSet>> map = new HashMap<>();

    private Boolean isComponent = null;
    private String fileJsName = "";
    private Container contentRigth = null;

    private final Map<String, String> mainName = new HashMap<>();

    public AttrSetList getAttrSetList() {

        return(attrSetList);

    }
 
    /**
     * The combo box is visible by default; only the Custom choice swaps it for the free text
     * field. The order matters: Variable falls back to Custom when the combo box is empty, and
     * this must happen before the branch below reads the selection.
     */
    private void updateMemorySetInput() {

        jComboBoxMemorySet.setVisible(true);
        jTextFieldMemorySet.setVisible(false);

        if (jRadioButtonVariable.isSelected()) {

            if (jComboBoxMemorySet.getItemCount() == 0) {
                jRadioButtonCustom.setSelected(true);
            }

        }

        if (jRadioButtonVariable.isSelected()) {

            fillMemoryCombo(jComboBoxMemorySet);

        } else if (jRadioButtonConstants.isSelected()) {

            jComboBoxMemorySet.removeAllItems();
            jComboBoxMemorySet.addItem("dateTo");
            jComboBoxMemorySet.addItem("dateFrom");
            jComboBoxMemorySet.addItem("dateRange");

        } else if (jRadioButtonActiveRecipe.isSelected()) {

            jComboBoxMemorySet.removeAllItems();
            jComboBoxMemorySet.addItem("activeRecipeFilter1");
            jComboBoxMemorySet.addItem("activeRecipeFilter2");
            jComboBoxMemorySet.addItem("activeRecipeFilter3");
            jComboBoxMemorySet.addItem("activeRecipeFilter4");
            jComboBoxMemorySet.addItem("activeRecipeFilter5");
            jComboBoxMemorySet.addItem("activeRecipeFilter6");
            jComboBoxMemorySet.addItem("activeRecipeFilter7");
            jComboBoxMemorySet.addItem("activeRecipeFilter8");
            jComboBoxMemorySet.addItem("activeRecipeFilter9");

        } else if (jRadioButtonCustom.isSelected()) {

            jComboBoxMemorySet.setVisible(false);
            jTextFieldMemorySet.setVisible(true);

        }

    }

    /**
     * This rebuilds the tree and reselects the node that was selected before. With no selection,
     * or with a node whose user object is not an AttrSet, nothing happens.
     */
    private void refreshSelectedBatch() {

        TreePath selectionPath = jTreeSets.getSelectionPath();

        if (selectionPath == null) {

            return;

        }

        try {

            DefaultMutableTreeNode defaultMutableTreeNode =
                (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
            AttrSet attrSet = (AttrSet)defaultMutableTreeNode.getUserObject();

            rebuildTree(attrSet.batchID, attrSet);

        } catch (Exception exception) {

            return;

        }

    }

    private void rebuildTree(int batchIDSave, AttrSet attrSetSave) {

        // The current selection is saved before the batches are renumbered and regrouped.
        // Otherwise the edits would be lost when the tree model is replaced.
        saveSelectedAttrSet();
        renumberBatches();

        map.clear();

        for (AttrSet attrSet : list) {

            List<AttrSet> lst = map.get(attrSet.batchID);

            if (lst == null) {

                lst = new ArrayList<>();

            }

            lst.add(attrSet);
            map.put(attrSet.batchID, lst);

        }

        List<Integer> intlist = new ArrayList<>();

        for (Map.Entry<Integer, List<AttrSet>> entry : map.entrySet()) {

            intlist.add(entry.getKey());

        }

        // The HashMap has no key order, so sorting the keys keeps batch headers in ascending batch
        // id order. For example, ids 3, 1, 2 always show as 1, 2, 3.
        Collections.sort(intlist);

        treeRoot = new DefaultMutableTreeNode();

        for (Integer intval : intlist) {

            List<AttrSet> lst = map.get(intval);

            // Every list in the map holds at least one entry, because entries are only added when
            // they are grouped, so reading index 0 is safe here.
            AttrSet header = lst.get(0);

            // Batch header nodes carry the negated batch id
            AttrSet as = new AttrSet();
            // Header nodes hold a synthetic AttrSet, not one from the list; the negative batchID
            // is what marks it as a header, and showBatchProperties and batchTitle flip it back to
            // find the batch's real entries.
            as.title = batchTitle(header);
            as.batchID = -intval;

            DefaultMutableTreeNode curNode = new DefaultMutableTreeNode(as);
            treeRoot.add(curNode);

            for (AttrSet attrSet : lst) {

                DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(attrSet);
                curNode.add(leaf);

            }

        }

        treeModel = new DefaultTreeModel(treeRoot);

        jTreeSets.setModel(treeModel);

        // getRowCount grows as rows expand, so the loop also reaches child rows that become
        // visible while it runs. This expands every batch.
        for (int row = 0; row < jTreeSets.getRowCount(); row++) {
            jTreeSets.expandRow(row);
        }

        // A batchIDSave of 0 means nothing is reselected. Any failure while finding the node or
        // its path is swallowed, and the tree is then left with no selection.
        if (batchIDSave != 0) {

            try {

                DefaultTreeModel defaultTreeModel = (DefaultTreeModel)jTreeSets.getModel();

                TreeNode treeNode = findTreeNode(Integer.valueOf(batchIDSave), attrSetSave);

                TreeNode[] nodes = defaultTreeModel.getPathToRoot(treeNode);

                TreePath defaultMutableTreeNode = new TreePath(nodes);

                jTreeSets.scrollPathToVisible(defaultMutableTreeNode);
                jTreeSets.setSelectionPath(defaultMutableTreeNode);

            } catch (Exception exception) {

            }

        }

        // The block flag stays true while showSelectedSet fills the controls, so listeners that
        // check it can skip the changes the code itself makes. It is cleared afterwards so that
        // user edits count again.
        block = true;
        showSelectedSet();
        block = false;

        updateTreeButtons();

    }

    private String batchTitle(AttrSet attrSet) {

        try {

            AttrSet leaf = null;
            int count = 0;

            int id = attrSet.batchID;

            // The id is accepted either as a header's negated value or as a leaf's plain value,
            // and is reduced to the positive batch id.
            if (attrSet.batchID < 0) {

                id = -id;

            }

            for (AttrSet attrSetLeaf : list) {

                if (attrSetLeaf.batchID == id) {

                    count++;

                    if (leaf == null) {

                        leaf = attrSetLeaf;

                    }

                }

            }

            String mainType = "";

            if (leaf != null) {

                if (leaf.data != null) {

                    // A mainType with no entry in mainName, or leaf data that is null, gives an
                    // empty label rather than null.
                    mainType = mainName.get(leaf.data.mainType);

                    if (mainType == null) {

                        mainType = "";

                    }

                }

            }

            Integer batchID = 0;

            if (leaf != null) {

                if (leaf.batchID != null) {

                    batchID = leaf.batchID;

                }

            }
            
            // The BATCH bundle string takes the main type label, the batch id and the number of
            // entries. If anything fails, "???" is shown as the title instead.
            return(String.format(bundle.getString("BATCH"), mainType, batchID, count));

        } catch (Exception exception) {

            data.printStackTrace(exception);

            return("???");

        }

    }

    /**
     * This chooses the main tab and the visible parameter panels from the mainType of the batch's
     * first entry. A null mainType is treated as "tag".
     */
    private void showBatchProperties(AttrSet attrSet) {

        AttrSet leaf = null;

        int id = attrSet.batchID;

        if (attrSet.batchID < 0) {

            id = -id;

        }

        for (AttrSet attrSetLeaf : list) {

            if (attrSetLeaf.batchID == id) {

                leaf = attrSetLeaf;
                break;

            }

        }

        if (leaf != null) {

            AttrSetData attrSetData = ensureData(leaf.data);

            String mainType = attrSetData.mainType;

            if (mainType == null) {

                mainType = "tag";

            }

            // All type-specific panels are hidden first, so that each case only has to show its
            // own panels.
            jPanelParamTag.setVisible(false);
            jPanelParamMemory.setVisible(false);
            jPanelParamScript.setVisible(false);

            jCheckBoxPromptScript.setVisible(false);
            jTextFieldPromptTextScript.setVisible(false);
            jButtonTranslationScript.setVisible(false);

            switch (mainType) {
                case "memory":
                    jTabbedPaneMain.setSelectedComponent(jPanelMemory);
                    jTabbedPaneProperty.setVisible(true);
                    jPanelParamMemory.setVisible(true);
                    break;
                case "script":
                    jTabbedPaneMain.setSelectedComponent(jPanelScript);
                    jTabbedPaneProperty.setVisible(false);
                    jPanelParamScript.setVisible(true);

                    jCheckBoxPromptScript.setVisible(true);
                    jTextFieldPromptTextScript.setVisible(true);
                    jButtonTranslationScript.setVisible(true);

                    if (attrSetData != null) {

                        if (attrSetData.promptText != null) {

                            jTextFieldPromptTextScript.setText(attrSetData.promptText);

                        } else {

                            // Missing prompt fields are set to defaults in the data itself, so
                            // later saves hold "" and false instead of null.
                            attrSetData.promptText = "";

                        }

                        if (attrSetData.prompt != null) {

                            jCheckBoxPromptScript.setSelected(attrSetData.prompt);

                        } else {

                            attrSetData.prompt = false;

                        }

                    }

                    // The divider move is deferred with invokeLater so it happens after the
                    // pending layout pass. A divider at or below 100 is pushed out to 150.
                    if (jSplitPaneScript.getDividerLocation() <= 100) {

                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                jSplitPaneScript.setDividerLocation(150);
                            }
                        });

                    }
                    // The variables panel is created only once per dialog and is reused after
                    // that. Its file name is the .svg.js name with that ending replaced by
                    // .svg.mem.
                    if (contentRigth == null) {
                        contentRigth = new VariablesEditorJSPanel(fileJsName.replace(".svg.js", ".svg.mem"));
                        jSplitPaneProperties.setRightComponent(contentRigth);
                    }
                    break;
                case "sql":
                    jTabbedPaneMain.setSelectedComponent(jPanelSql);
                    jTabbedPaneProperty.setVisible(true);
                    break;
                case "tag":
                default:
                    // A tag set flagged as memory is shown on the memory tab
                    if (leaf != null && leaf.memory != null && leaf.memory.equalsIgnoreCase("YES")) {

                        jTabbedPaneMain.setSelectedComponent(jPanelMemory);
                        jTabbedPaneProperty.setVisible(true);
                        jPanelParamMemory.setVisible(true);
                        break;
                        
                    }
                    jTabbedPaneMain.setSelectedComponent(jPanelTag);
                    jTabbedPaneProperty.setVisible(true);
                    // The tag parameter panel stays hidden while the Android special tab is
                    // showing.
                    if (!(jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial)
                        && jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7))) {

                        jPanelParamTag.setVisible(true);

                    }
                    break;
            }

        }

        // The shared jPanelParam is moved into whichever main tab is now selected. A Swing
        // component has only one parent, so adding it here takes it out of the previous tab.
        if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
            jPanelTag.add(jPanelParam);
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
            jPanelMemory.add(jPanelParam);
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
            jPanelScript.add(jPanelParam);
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
            jPanelSql.add(jPanelParam);
        }

        refreshPropertyTabs();

        jTabbedPaneMain.invalidate();
        jTabbedPaneMain.repaint();

    }

    /**
     * The name is matched in this order: project variables, then date constants, then
     * activeRecipeFilter1 to 9, and anything else becomes Custom text. In component mode the name
     * always goes straight into the text field.
     */
    private void selectMemorySet(String name) {

        if (isComponent) {
            jTextFieldMemorySet.setText(name);
            return;
        }

        // A temporary combo box is filled so that the check can run without changing the visible
        // one. The visible one is only refilled when a match is found.
        JComboBox<String> localMemoryCombo = new JComboBox<>();

        fillMemoryCombo(localMemoryCombo);

        if (localMemoryCombo.getItemCount() > 0) {

            for (int index = 0; index < localMemoryCombo.getItemCount(); ++index) {

                if (name.equals(localMemoryCombo.getItemAt(index))) {
                    jRadioButtonVariable.setSelected(true);
                    updateMemorySetInput();
                    jComboBoxMemorySet.setSelectedItem(name);
                    return;
                }

            }

        }

        if (name.equals("dateTo") || name.equals("dateFrom") || name.equals("dateRange")) {
            jRadioButtonConstants.setSelected(true);
            updateMemorySetInput();
            jComboBoxMemorySet.setSelectedItem(name);
            return;
        }

        // Only a single digit from 1 to 9 matches. For example, activeRecipeFilter10 and
        // activeRecipeFilter0 fall through to Custom.
        if (name.matches("^activeRecipeFilter[1-9]{1}$")) {
            jRadioButtonActiveRecipe.setSelected(true);
            updateMemorySetInput();
            jComboBoxMemorySet.setSelectedItem(name);
            return;
        }

        jRadioButtonCustom.setSelected(true);
        updateMemorySetInput();
        jTextFieldMemorySet.setText(name);

    }

}
