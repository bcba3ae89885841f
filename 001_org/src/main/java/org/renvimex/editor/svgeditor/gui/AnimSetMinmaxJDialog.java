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
import java.awt.Dimension;
import java.util.Iterator;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.project.Project;
import java.awt.Component;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import javax.swing.JOptionPane;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Set;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import javax.swing.Icon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import org.renvimex.datamodule.dialog.TranslationJDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Timer;
import javax.swing.UIManager;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import org.renvimex.datamodule.controls.WideComboBox;
import org.renvimex.editor.buttons.CustomButton;
import java.io.File;
import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.svgeditor.editors.HelpNode;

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

    // konstruktor z objektu: type 0-click, 1-up, 2-down
    public AnimSetMinmaxJDialog(java.awt.Frame parent, boolean modal, animObject obj, Integer type) {
        super(parent, modal);
        top = helpNode.createNodes();
        initComponents();
        this.obj = obj;
        this.type = type;
        this.project = obj.projekt;
        this.isComponent = obj.isComponent;
        this.view = obj.getView();
        this.orgAttrSetList = obj.attrSetList;
        this.tagDbPrefix = obj.tagDbPrefix;
        this.id = obj.getId();
        // The help listeners need textAreaScript, which setupDialog creates.
        setupDialog();
        helpNode.createListeners(jTreeHelp, textAreaScript);
    }

    /**
     * Fills the connection, memory, type and items-list choices, makes the working copy of the
     * object's sets and shows the list chosen by type (click, up or down).
     */
    private void setupDialog() {
        batchIcon = new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/batch16.png"));
        setIcon = new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/set16.png"));
        mainName.put("tag", bundle.getString("AnimSetMinmaxJDialog.jPanelTag.TabConstraints.tabTitle"));
        mainName.put("memory", bundle.getString("AnimSetMinmaxJDialog.jPanelMemory.TabConstraints.tabTitle"));
        mainName.put("script", bundle.getString("AnimSetMinmaxJDialog.jPanelScript.TabConstraints.tabTitle"));
        mainName.put("sql", bundle.getString("AnimSetMinmaxJDialog.jPanelSql.TabConstraints.tabTitle"));

        jCheckBoxPromptScript.setVisible(false);
        jTextFieldPromptTextScript.setVisible(false);
        jButtonTranslationScript.setVisible(false);

        // script of the view: <proj>/<view>.svg.js, or <proj>/Layouts/<view>.svg.js for a layout
        if (project != null) {
            fileJsName = project.getPathProj();
            if ("viewLayout:".equals(tagDbPrefix)) {
                fileJsName += File.separator + "Layouts";
            }
            fileJsName += File.separator + view + ".svg.js";
        }

        // script and SQL editors (before the connection combos, whose listeners read them)
        textAreaScript = new RSyntaxTextArea(1, 1);
        textAreaScript.setSyntaxEditingStyle("text/javascript");
        textAreaScript.setCodeFoldingEnabled(true);
        textAreaScript.setAntiAliasingEnabled(true);
        org.fife.ui.rtextarea.RTextScrollPane sp = new org.fife.ui.rtextarea.RTextScrollPane(textAreaScript);
        sp.setFoldIndicatorEnabled(true);
        jPanelScriptEditor.add(sp);
        textAreaSql = new RSyntaxTextArea(1, 1);
        textAreaSql.setSyntaxEditingStyle("text/sql");
        textAreaSql.setCodeFoldingEnabled(true);
        textAreaSql.setAntiAliasingEnabled(true);
        sp = new org.fife.ui.rtextarea.RTextScrollPane(textAreaSql);
        sp.setFoldIndicatorEnabled(true);
        jPanelSqlText.add(sp);

        // odstranit Special A kl., kvuli vypnuti
        jTabbedPaneProperty.remove(jPanelSpecial);

        if (project == null) {
            // no script file and no connections without a project
            jTabbedPaneMain.remove(jPanelScript);
            jTabbedPaneMain.remove(jPanelSql);
            jTabbedPaneSpecial7.remove(jPanelSpecialAndroid7);
        } else {
            jComboBoxSqlConnection.removeAllItems();
            jComboBoxTagConnection.removeAllItems();
            for (ProjectData.spojeniAll item : project.getData().getSpojeNonHide()) {
                if (item.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
                    jComboBoxSqlConnection.addItem(item.getAlias());
                } else {
                    jComboBoxTagConnection.addItem(item.getAlias());
                }
            }
            if (jComboBoxSqlConnection.getItemCount() == 0) {
                jTabbedPaneMain.remove(jPanelSql);
            }
            jComboBoxTagConnection.addItem(bundle.getString("ParametricConnection"));
            jSpinnerIndex.setModel(new SpinnerNumberModel(1, 1, ProjectData.pocetVirtualnichConnProParView.intValue(), 1));
        }

        // The dialog edits a copy; OK writes it back to the object.
        attrSetList = new AttrSetList();
        attrSetList.copy(orgAttrSetList);

        // memory: a component names its variable as free text
        jComboBoxMemorySet.setVisible(!isComponent);
        jTextFieldMemorySet.setVisible(isComponent);
        fillMemoryCombo(jComboBoxMemorySet);

        // a component gives values as text (they may be parameters), a view uses spinners
        for (Component c : new Component[]{jSpinnerA3, jSpinnerB3, jSpinnerC3, jSpinnerA5, jSpinnerB5, jSpinnerC5, jSpinnerMinCharSet4, jSpinnerLength4}) {
            c.setVisible(!isComponent);
        }
        for (Component c : new Component[]{jTextFieldA3, jTextFieldB3, jTextFieldC3, jTextFieldA5, jTextFieldB5, jTextFieldC5, jTextFieldMinCharSet4, jTextFieldLength4}) {
            c.setVisible(isComponent);
        }
        updateDecPlacesVisibility();

        jComboBoxType4.removeAllItems();
        for (ProjectData.DataTypeString item : ProjectData.dataTypeString) {
            jComboBoxType4.addItem(item.nameLoc);
        }

        // items lists: custom, then the named lists of comboList.json in the project folder
        jComboBoxItemsList6.removeAllItems();
        jComboBoxItemsList6.addItem(bundle.getString("CUSTOM"));
        if (project != null) {
            try {
                String json = FileUtils.readFileToString(new File(project.getPathProj(), "comboList.json"), "UTF-8");
                java.lang.reflect.Type listsType = new TypeToken<LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>>>() {
                }.getType();
                LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>> lists = new Gson().fromJson(json, listsType);
                if (lists != null) {
                    for (String name : lists.keySet()) {
                        jComboBoxItemsList6.addItem(name);
                    }
                }
            } catch (Exception ex) {
            }
        }

        switch (type) {
            case 1:
                this.setTitle(bundle.getString("SET-COMMANDS-ON-UP"));
                list = attrSetList.listUp;
                break;
            case 2:
                this.setTitle(bundle.getString("SET-COMMANDS-ON-DOWN"));
                list = attrSetList.listDown;
                break;
            default:
                this.setTitle(bundle.getString("SET-COMMANDS-ON-CLICK"));
                list = attrSetList.listClick;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // at least one set always exists
        if (list.isEmpty()) {
            list.add(createNumericSet(1));
        }

        jTreeSets.setCellRenderer(new BatchTreeCellRenderer());
        jTreeSets.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

        refreshScriptFunctions();
        refreshMultipleChoiceTable(null);
        fillAndroidTable(null);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                TopComponent c = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (c != null) {
                    setLocationRelativeTo(c.getRootPane());
                }
                AttrSet as = list.get(0);
                rebuildTree(as.batchID, as);
                // attached only now, so loading the script text is not taken as an edit
                textAreaScript.getDocument().addDocumentListener(new FunctionNameListener());
            }
        });
    }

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

    private JPanel jPanelMultipleChoice;

    private JPanel jPanelNumeric;

    private JPanel jPanelScaleOffset3;

    private JPanel jPanelScaleOffset5;

    private JPanel jPanelSlider;

    private JPanel jPanelSqlText;

    private JPanel jPanelString;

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

    private Project project = null;

    private AttrSet asSelected = null;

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

    private javax.swing.JTable jTableAndroid7;

    
    private javax.swing.JLabel jLabelAsync;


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

    private animObject obj = null;

    private Integer type = 0;

    private String view = null;

    private AttrSetList orgAttrSetList;

    private String tagDbPrefix = null;

    private String id = null;


    /**
     * Missing data is replaced with an empty instance, so the checks can read its fields without a
     * null test. The instance is not stored back on the set.
     */
    private static AttrSetData ensureData(AttrSetData data) {
        if (data == null) {
            data = new AttrSetData();
        }
        return data;
    }


    /**
     * This builds a numeric set with the 16-bit signed range from -32768 to 32767 as its default
     * minimum and maximum. It uses the current screen connection when one is available.
     */
    private static AttrSet createNumericSet(int batchID) {
        AttrSet attrSet = new AttrSet();
        attrSet.batchID = batchID;
        attrSet.data = new AttrSetData();
        attrSet.data.setType = "numeric";
        ProjectData.obrazovka screen = CheckTagGui.aktSpojeni();
        if (screen != null) {
            attrSet.data.connection = screen.connection;
        }
        attrSet.data.valueMin = "-32768";
        attrSet.data.valueMax = "32767";
        return attrSet;
    }


    /**
     * This validates and applies the click, down and up attribute sets, updates tag database
     * reference counts, and then writes the sets to the animated object. It returns false if the
     * check fails or the user cancels a tag dialog.
     */
    private boolean applyAttrSets() {
        int i;
        String oldTag;
        boolean isError = false;

        ArrayList<String> registers = new ArrayList<>();
        // Components skip the whole validation and tag database pass, and only their attribute
        // sets are copied and saved.
        if (!this.isComponent) // not component
        {
            // check that every tag or memory set has an effective tag
            for (AttrSet prop : this.attrSetList.listClick) {
                AttrSetData propData = ensureData(prop.data);
                if ((propData.mainType != null)
                        && (propData.mainType.equalsIgnoreCase("tag") || propData.mainType.equalsIgnoreCase("memory"))
                        && !isEffectiveLine(prop.tag)) {
                    isError = true;
                }
            }

            for (AttrSet prop : this.attrSetList.listDown) {
                AttrSetData propData = ensureData(prop.data);
                if ((propData.mainType != null)
                        && (propData.mainType.equalsIgnoreCase("tag") || propData.mainType.equalsIgnoreCase("memory"))
                        && !isEffectiveLine(prop.tag)) {
                    isError = true;
                }
            }

            for (AttrSet prop : this.attrSetList.listUp) {
                AttrSetData propData = ensureData(prop.data);
                if ((propData.mainType != null)
                        && (propData.mainType.equalsIgnoreCase("tag") || propData.mainType.equalsIgnoreCase("memory"))
                        && !isEffectiveLine(prop.tag)) {
                    isError = true;
                }
            }

            if (isError) {
                // not set tag or memory into the all tabs
                new OptionPaneDialogs().MessageDialog(this, bundle.getString("NOT-SET-TAG"), bundle.getString("SET-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                return false;
            }

            // click
            for (AttrSet prop : this.attrSetList.listClick) {
                if (!validateAttrSet(prop, registers)) {
                    return false;
                }
            }

            // down
            for (AttrSet prop : this.attrSetList.listDown) {
                if (!validateAttrSet(prop, registers)) {
                    return false;
                }
            }

            // up
            for (AttrSet prop : this.attrSetList.listUp) {
                if (!validateAttrSet(prop, registers)) {
                    return false;
                }
            }

            // TagDB Remove old and Add new
            ArrayList<String> oldList = new ArrayList<>();

            // The old list is built from the snapshot taken when the dialog opened or at the last
            // apply. Non-numeric min or max values are tag references, so they are collected
            // alongside the main tag in the same way that validateAttrSet registers them.
            for (AttrSet old : orgAttrSetList.listClick) {
                if (!old.tag.isEmpty()) {
                    oldList.add(old.tag);
                    if (!data.isNumber(old.data.valueMin)) {
                        oldList.add(old.data.valueMin);
                    }
                    if (!data.isNumber(old.data.valueMax)) {
                        oldList.add(old.data.valueMax);
                    }
                } else if ((old.data != null)
                        && old.data.mainType.equalsIgnoreCase("script")) {
                    collectScriptTags(old, oldList);
                }
            }

            for (AttrSet old : orgAttrSetList.listDown) {
                if (!old.tag.isEmpty()) {
                    oldList.add(old.tag);
                    if (!data.isNumber(old.data.valueMin)) {
                        oldList.add(old.data.valueMin);
                    }
                    if (!data.isNumber(old.data.valueMax)) {
                        oldList.add(old.data.valueMax);
                    }
                } else if ((old.data != null)
                        && old.data.mainType.equalsIgnoreCase("script")) {
                    collectScriptTags(old, oldList);
                }
            }

            for (AttrSet old : orgAttrSetList.listUp) {
                if (!old.tag.isEmpty()) {
                    oldList.add(old.tag);
                    if (!data.isNumber(old.data.valueMin)) {
                        oldList.add(old.data.valueMin);
                    }
                    if (!data.isNumber(old.data.valueMax)) {
                        oldList.add(old.data.valueMax);
                    }
                } else if ((old.data != null)
                        && old.data.mainType.equalsIgnoreCase("script")) {
                    collectScriptTags(old, oldList);
                }
            }

            // new tags added to list, tags still in use are removed from the old list
            ArrayList<String> newList = new ArrayList<>();
            boolean found;
            // Each tag in registers consumes at most one matching entry from oldList, so
            // references are counted per occurrence. For example, if a tag was used twice before
            // and three times now, two entries cancel out and the third is increased once. Tags
            // left in oldList afterwards are no longer used and get decreased.
            for (String tag : registers) {
                found = false;
                for (i = 0; i < oldList.size(); i++) {
                    oldTag = oldList.get(i);
                    if (tag.equals(oldTag)) {
                        oldList.remove(i);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    newList.add(tag);
                }
            }

            // Old references are decreased before new ones are increased, and both are keyed by
            // the prefix plus view and by the id. Without a project no counts change, but the
            // attribute sets are still saved below.
            if (this.project != null) {
                for (String old : oldList) {
                    project.getData().db.decreaseReference(old, this.tagDbPrefix + this.view, this.id);
                }

                for (String add : newList) {
                    project.getData().db.increaseReference(add, tagDbPrefix + view, this.id);
                }

            }
            
        }
        // The snapshot is refreshed after the tag database has been updated, so the next apply
        // compares against what was just registered and not against the state when the dialog
        // opened. It is refreshed for components too, even though no reference counting runs for
        // them.
        this.orgAttrSetList = new AttrSetList();
        this.orgAttrSetList.copy(this.attrSetList);

        if (this.obj != null) {
            this.obj.attrSetList = new AttrSetList();
            this.obj.attrSetList.copy(this.attrSetList);
            this.obj.saveToSVG();
            // Any failure to mark the current handle as modified is ignored, because the object
            // has already been saved.
            try {
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            } catch (Exception e) {
            }
        }
        return true;
    }


    /**
     * This resolves every tag that a set refers to through the tag database dialog and adds the
     * chosen tags to registers. It returns false only when a dialog is cancelled.
     */
    private boolean validateAttrSet(AttrSet props, ArrayList<String> registers) {
       
        AttrSetData attrData = ensureData(props.data);
        String tag, type, alias;
        String[] t;
        boolean visibility = false;
        if (attrData.mainType != null) {
            type = attrData.mainType;
            if (type.equalsIgnoreCase("tag")) // mainType = tag
            {
                tag = props.tag;
                alias = "";

                // A tag of the form "=x;y" is split into an alias part and a tag part. Only the
                // first two segments are used.
                if (tag.startsWith("=") && tag.contains(";")) {
                    t = tag.split(";");
                    if (t != null && t.length >= 2) {
                        alias = t[0];
                        tag = t[1];
                    }
                }
                // A trailing "@connection" is stripped here, because the connection from the
                // attribute data is appended again when the unit is built. Tags starting with "*"
                // are left as they are.
                if (!tag.startsWith("*") && tag.contains("@")) {
                    t = tag.split("@");
                    if (t != null && t.length > 0) {
                        tag = t[0];
                    }
                }

                // unit
                TreeTagUnit unit = new TreeTagUnit(props.alias, tag + "@" + attrData.connection);
                unit.setType(0);
                // The selected tab decides the unit type and its format path. The numeric tab uses
                // type 0 with index 0 to 3 for decimal, hex, octal and binary, the string tab uses
                // type 1, the date tab uses type 2, and the multiple choice tab uses type 4.
                // Nothing here depends on the set's own type.
                if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelNumeric)) // mainType = numeric
                {
                    if (this.jRadioButtonNumericDec3.isSelected()) {
                        unit.setPath("[\"0\"]");
                    } else if (this.jRadioButtonNumericHex3.isSelected()) {
                        unit.setPath("[\"1\"]");
                    } else if (this.jRadioButtonNumericOct3.isSelected()) {
                        unit.setPath("[\"2\"]");
                    } else if (this.jRadioButtonNumericBin3.isSelected()) {
                        unit.setPath("[\"3\"]");
                    }
                } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelString)) // mainType = string
                {
                    unit.setType(1);
                    try {
                        ProjectData.paramsData param = new ProjectData.paramsData();
                        param.name = attrData.stringType;
                        try {
                            // A non-numeric length or ends value is ignored and leaves that field
                            // at its default.
                            param.length = Integer.valueOf(attrData.stringLength);
                        } catch (NumberFormatException numberFormatException) {
                        }
                        try {
                            param.ends = Integer.valueOf(attrData.stringEnds);
                        } catch (NumberFormatException numberFormatException) {
                        }
                        param.bits = attrData.stringBits;
                        List<String> stringList = new ArrayList<>();
                        stringList.add(new Gson().toJson(param, ProjectData.paramsData.class));
                        unit.setPath(new Gson().toJson(stringList, List.class));
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelMultipleChoice)) // mainType = state
                {
                    unit.setType(4);
                    try {
                        List<String> stringList = new ArrayList<>();
                        stringList.add(new Gson().toJson(attrData.tableMultipleChoiceTranslation, LinkedHashMap.class));
                        unit.setPath(new Gson().toJson(stringList, List.class));
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelDate)) // mainType = date
                {
                    unit.setType(2);
                    if (this.jRadioButtonDate8.isSelected()) {
                        unit.setPath("[\"0\"]");
                    } else if (this.jRadioButtonTime8.isSelected()) {
                        unit.setPath("[\"1\"]");
                    } else if (this.jRadioButtonDateTime8.isSelected()) {
                        unit.setPath("[\"2\"]");
                    } else if (this.jRadioButtonInterval8.isSelected()) {
                        unit.setPath("[\"3\"]");
                    }
                }

                // go to TagDB
                if (this.project != null) {
                    // A tag or connection containing a "$digits$" placeholder is resolved at run
                    // time, so it is not looked up in the tag database and not registered. The min
                    // and max values and the script tags follow the same rule.
                    visibility = (tag.matches("^.*\\$[0-9]+\\$.*$") || attrData.connection.matches("^.*\\$[0-9]+\\$.*$")) ? true : false;
                    if (visibility == false) {

                        // VYBER Tag
                        Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, (GlobalData.Data.showAlias) ? "*" + props.alias : tag, attrData.connection, unit, null, null);
                        // Cancelling the tag dialog aborts the whole apply and returns false
                        // before anything is saved. Any sets already processed may already have
                        // their tags rewritten, though, and those changes stay in place.
                        if (tagDialogCancel) {
                            return false;
                        }

                        try {
                            String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, (String) this.jComboBoxTagConnection.getSelectedItem());

                            // When the tag was written as "=alias;tag", the alias prefix is put
                            // back in front of the tag that was picked, so the equation form
                            // survives the dialog.
                            if (alias.isEmpty()) {
                                props.tag = tagData[0];
                            } else {
                                props.tag = alias + ";" + tagData[0];
                            }

                            props.alias = tagData[1];
                        } catch (Exception ex) {
                        }

                        if (!props.tag.trim().isEmpty()) {
                            registers.add(props.tag);
                        }
                    }

                    if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelNumeric)
                            || this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelIncDec)
                            || this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelSlider)) // mainType = numeric
                    {
                        // min
                        if ((props.data.valueMin != null)
                                && !data.isNumber(props.data.valueMin)) // not a number
                        {
                            visibility = (props.data.valueMin.matches("^.*\\$[0-9]+\\$.*$") || attrData.connection.matches("^.*\\$[0-9]+\\$.*$")) ? true : false;
                            if (visibility == false) {
                                Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, (GlobalData.Data.showAlias) ? "*" + props.data.aliasMin : props.data.valueMin, attrData.connection, unit, null, null);
                                if (tagDialogCancel) {
                                    return false;
                                }

                                try {
                                    String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, (String) this.jComboBoxTagConnection.getSelectedItem());

                                    props.data.valueMin = tagData[0];
                                    props.data.aliasMin = tagData[1];
                                } catch (Exception ex) {
                                }

                                if (!props.data.valueMin.trim().isEmpty()) {
                                    registers.add(props.data.valueMin);
                                }
                            }
                        }
                        // max
                        if ((props.data.valueMax != null)
                                && !data.isNumber(props.data.valueMax)) // not a number
                        {
                            visibility = (props.data.valueMax.matches("^.*\\$[0-9]+\\$.*$") || attrData.connection.matches("^.*\\$[0-9]+\\$.*$")) ? true : false;
                            if (visibility == false) {
                                Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, (GlobalData.Data.showAlias) ? "*" + props.data.aliasMax : props.data.valueMax, attrData.connection, unit, null, null);
                                if (tagDialogCancel) {
                                    return false;
                                }

                                try {
                                    String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, (String) this.jComboBoxTagConnection.getSelectedItem());
                                    props.data.valueMax = tagData[0];
                                    props.data.aliasMax = tagData[1];
                                } catch (Exception ex) {
                                }

                                if (!props.data.valueMax.trim().isEmpty()) {
                                    registers.add(props.data.valueMax);
                                }
                            }
                        }
                    }
                }
            } else if (type.equalsIgnoreCase("script")
                    && attrData.scriptFunctionParameters != null
                    && !attrData.scriptFunctionParameters.isBlank()) { 
                try {
                        String connection = "";
                        try
                        {
                            connection = this.obj.getObrConnection();
                        }
                        catch (Exception e)
                        {
                           
                        }
                        
                        // When no object connection can be obtained, the connection falls back to
                        // "script".
                        if(connection == null || connection.isBlank()) connection = "script";
                        
                        // The parameters are stored as a JSON list of lists, and element 1 of each
                        // inner list holds the value. An entry beginning with "=" is an equation
                        // that is scanned for tags and aliases, an entry matching "x@y" is a tag,
                        // and an entry beginning with "*" is an alias.
                        final java.lang.reflect.Type aType = new TypeToken<List<List<String>>>() {}.getType();
                        final List<List<String>> params = new Gson().fromJson(attrData.scriptFunctionParameters, aType);

                        if(params == null || params.isEmpty())
                            return true;
                        
                        final List<String> tags = new ArrayList<String>();
                        final List<String> aliases = new ArrayList<String>();
                                
                        for(final List<String> param : params)
                        {
                            if(param == null || param.size() < 2)
                                continue;
                            
                            final String p = param.get(1);
                            
                            if(p == null || p.isBlank())
                                continue;
                            
                            if(p.startsWith("="))
                            {
                                ArrayList<String> t1 =  data.findTags(p, false);
                                
                                if(t1 != null)
                                    for(final String tt1: t1)
                                        if(!tags.contains(tt1))
                                             tags.add(tt1);
                                
                                t1 = data.findAliases(p, false);
                                
                                if(t1 != null)
                                    for(final String tt1: t1)
                                        if(!aliases.contains(tt1))
                                             aliases.add(tt1);
                                
                                continue;
                            }
                            else if(p.matches("^.+@.+$"))
                            {
                                tags.add(p);
                                continue;
                            }
                            else if(p.startsWith("*"))
                            {
                                aliases.add(p);           
                            }
                            
                        } // param
                        
                        // WORK WITH TAGS
                        if(!tags.isEmpty()) // SHOW AND CHECK TAG DIALOG
                        {
                            for(String t1: tags)
                            {
                                if(t1.matches("^.*\\$[0-9]+\\$.*$")) continue;
                                
                                Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, t1, connection);
                                if (tagDialogCancel) {
                                    return false;
                                }
                        
                                try  {
                                        String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, connection);
                                        t1 = tagData[0];
                                    } catch (Exception ex) {
                                    }

                                    if (!t1.isBlank()) 
                                    {
                                            registers.add(t1);
                                    }
                                
                            }
                        } // TAG
                        
                        if(!aliases.isEmpty())
                        {
                            for(String t1: aliases)
                            {
                                if(t1.matches("^.*\\$[0-9]+\\$.*$")) continue;
                                
                                String atag;
                                //BUT IF EXISTS ALIAS, POST IT WITHOUT MODAL
                                if(this.project.getData().db.hasAlias(t1))
                                {
                                    atag =  this.project.getData().db.getTag(t1);
                                }
                                else
                                {
                                    t1 = t1.replace("*", "");
                                    atag = t1 + "@" + connection;
                                    Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, atag, connection);
                                    if (tagDialogCancel) {
                                        return false;
                                    }

                                    try  {
                                            String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, connection);
                                            atag = tagData[0];
                                        } catch (Exception ex) {
                                    }
                                    
                                }

                                if (!atag.isBlank()) 
                                {
                                       registers.add(atag);
                                }  
                                
                            }
                        }
                        
                        
                }
                catch (Exception e)
                {
                    
                }
                
                
            }
        }

        return true;
    }


    /**
     * This gathers the tags an old script set referred to, so that their references can be
     * released. Aliases are turned into their tags through the database, and any parse error
     * simply stops the collection.
     */
    private void collectScriptTags(AttrSet old, ArrayList<String> values) {
        if ((old.data.scriptFunctionParameters == null)
                || old.data.scriptFunctionParameters.isBlank()) {
            return;
        }

        try {
            final java.lang.reflect.Type aType = new TypeToken<List<List<String>>>() {}.getType();
            final List<List<String>> params = new Gson().fromJson(old.data.scriptFunctionParameters, aType);

            if ((params == null) || params.isEmpty()) {
                return;
            }

            for (final List<String> param : params) {
                if ((param == null) || (param.size() < 2)) {
                    continue;
                }

                final String p = param.get(1);

                if ((p == null) || p.isBlank()) {
                    continue;
                }

                if (p.startsWith("=")) {
                    ArrayList<String> t1 = data.findTags(p, false);
                    if (t1 != null) {
                        for (final String tt1 : t1) {
                            values.add(tt1);
                        }
                    }

                    t1 = data.findAliases(p, false);
                    if (t1 != null) {
                        for (final String tt1 : t1) {
                            String tag = this.project.getData().db.getTag(tt1);
                            if ((tag != null) && !tag.isBlank()) {
                                values.add(tag);
                            }
                        }
                    }

                    continue;
                }

                if (p.matches("^.+@.+$")) {
                    values.add(p);
                } else if (p.startsWith("*")) {
                    String tag = this.project.getData().db.getTag(p);
                    if ((tag != null) && !tag.isBlank()) {
                        values.add(tag);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }


    /**
     * This builds the same tag unit, with the same type and path, as the one built inside
     * validateAttrSet, but it takes its tag from splitEquation.
     */
    private TreeTagUnit createTagUnit(AttrSet props) {
        AttrSet ret = props;

        // unit
        String tag = splitEquation(ret.tag, false, false);
        TreeTagUnit unit = new TreeTagUnit(ret.alias, tag);
        unit.setType(0);
        if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelNumeric)) // mainType = numeric
        {
            if (this.jRadioButtonNumericDec3.isSelected()) {
                unit.setPath("[\"0\"]");
            } else if (this.jRadioButtonNumericHex3.isSelected()) {
                unit.setPath("[\"1\"]");
            } else if (this.jRadioButtonNumericOct3.isSelected()) {
                unit.setPath("[\"2\"]");
            } else if (this.jRadioButtonNumericBin3.isSelected()) {
                unit.setPath("[\"3\"]");
            }
        } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelString)) // mainType = string
        {
            unit.setType(1);
            try {
                ProjectData.paramsData param = new ProjectData.paramsData();
                param.name = ret.data.stringType;
                try {
                    param.length = Integer.valueOf(ret.data.stringLength);
                } catch (NumberFormatException numberFormatException) {
                }
                try {
                    param.ends = Integer.valueOf(ret.data.stringEnds);
                } catch (NumberFormatException numberFormatException) {
                }
                param.bits = ret.data.stringBits;
                List<String> stringList = new ArrayList<>();
                stringList.add(new Gson().toJson(param, ProjectData.paramsData.class));
                unit.setPath(new Gson().toJson(stringList, List.class));
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelMultipleChoice)) // mainType = state
        {
            unit.setType(4);
            try {
                List<String> stringList = new ArrayList<>();
                stringList.add(new Gson().toJson(ret.data.tableMultipleChoiceTranslation, LinkedHashMap.class));
                unit.setPath(new Gson().toJson(stringList, List.class));
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelDate)) // mainType = date
        {
            unit.setType(2);
            if (this.jRadioButtonDate8.isSelected()) {
                unit.setPath("[\"0\"]");
            } else if (this.jRadioButtonTime8.isSelected()) {
                unit.setPath("[\"1\"]");
            } else if (this.jRadioButtonDateTime8.isSelected()) {
                unit.setPath("[\"2\"]");
            } else if (this.jRadioButtonInterval8.isSelected()) {
                unit.setPath("[\"3\"]");
            }
        }

        return unit;
    }


    private JButton jButtonDeleteTextSet6;

    private JComboBox<String> jComboBoxItemsList6;

    private JLabel jLabelDecPlaces3;

    private JLabel jLabelType4;

    private JPanel jPanelBits4;

    private JPanel jPanelUserdef4;

    private JSpinner jSpinnerA3;

    private JSpinner jSpinnerA5;

    private JSpinner jSpinnerB3;

    private JSpinner jSpinnerB5;

    private JSpinner jSpinnerC3;

    private JSpinner jSpinnerC5;

    private JTable jTableSetText6;

    private JTextField jTextFieldA3;

    private JTextField jTextFieldA5;

    private JTextField jTextFieldB3;

    private JTextField jTextFieldB5;

    private JTextField jTextFieldC3;

    private JTextField jTextFieldC5;

    private boolean blockFce = false;

    private RSyntaxTextArea textAreaScript = null;

    private String isChangedFunction = "";

    private Map<String, Boolean> mapMemory = null;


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
                TagUnitNew tu = obj.projekt.getData().db.getDbAlias().get(tag.substring(1));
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
                java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>() {}.getType();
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
                        TagUnitNew tun = project.getData().db.getDbAlias().get(ret[1]);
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
                        String name = project.getData().db.getDbTag().get(ret[0]);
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


    private JButton jButtonTreeDel;

    private JButton jButtonTreeDown;

    private JButton jButtonTreeUp;

    private Icon batchIcon = null;

    private Icon setIcon = null;


    /**
     * Copies the tag field into tas.tag and tas.alias, then wraps tas.tag in the a*x/b+c equation
     * when a numeric or slider tab is active. Any exception is swallowed, so tas may be left
     * partly updated.
     */
    private void readTagSetField(final AttrSet tas) {
        try {
            //tag
            if (!isComponent) {
                String tag;
                // Empty text, or text made only of asterisks such as "***", clears both tag and
                // alias. trim() never returns null, so the null test never holds.
                if ((tag = jTextFieldTagSet.getText().trim()) == null || tag.isEmpty() || tag.trim().matches("^\\*+$")) {
                    tas.tag = "";
                    tas.alias = "";
                } else {
                    //connected tag
                    tag = normalizeTagText(tag);
                    final String c = getConnectionSuffix();
                    // A leading "*" means the user typed an alias. It is looked up in the alias
                    // table, and if it is unknown the tag is built as alias@selected connection.
                    if (tag.startsWith("*")) {
                        tas.alias = tag.substring(1);
                        final TagUnitNew tun;
                        if ((tun = project.getData().db.getDbAlias().get(tas.alias)) != null) {
                            tas.tag = tun.getTag();
                        } else {
                            // This uses the raw combo item, not getConnectionSuffix(), so a
                            // parametric connection gets the bundle text and not "$n$".
                            tas.tag = tag.substring(1) + "@" + (String)jComboBoxTagConnection.getSelectedItem();
                        }
                    } else {
                        // Any connection the user typed is stripped and replaced by the one chosen
                        // in the dialog.
                        tag = data.addConn2Tag(data.removeConnFromTag(tag), c);
                        tas.tag = tag;
                        final String tmpAlias;
                        if ((tmpAlias = project.getData().db.getDbTag().get(tas.tag)) != null) {
                            tas.alias = tmpAlias;
                        }
                        // If the tag has no alias in the tag table, the bare tag name without its
                        // connection becomes the alias.
                        if (tas.alias.trim().isEmpty()) {
                            tas.alias = data.removeConnFromTag(tag);
                        }
                    }

                    // Writes the normalized form back, so the field shows what was actually
                    // stored.
                    jTextFieldTagSet.setText(data.getTagAliasForShow(data.removeConnFromTag(tas.tag), tas.alias));
                }
            } else {
                // In component mode the text is taken literally. A leading "*" is dropped, and tag
                // and alias end up equal.
                tas.tag = jTextFieldTagSet.getText().trim();
                if (tas.tag.startsWith("*")) {
                    tas.tag = tas.tag.substring(1);
                }
                tas.alias = tas.tag;
            }
            tas.tag = buildEquation(tas.tag);
        } catch (Exception ex) {
        }
    }


    /**
     * Get name of the selected main tab.
     *
     * @return "tag", "memory", "script" or "sql"
     */
    private String getSelectedTabName() {
        // If no panel matches, the default is "tag".
        String ret = "tag";
        if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
            ret = "tag";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
            ret = "memory";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
            ret = "script";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
            ret = "sql";
        }
        return ret;
    }


    /**
     * Enables the tree buttons for the selected node. A set can move only within its own batch.
     * Group nodes have a negative batchID and can move up unless they are group -1, and down
     * unless they are the last group.
     */
    private void updateTreeButtons() {
        final boolean u, d;
        // Focus is read before the buttons are disabled, because disabling a focused button moves
        // focus away. It is restored at the end.
        u = jButtonTreeUp.hasFocus();
        d = jButtonTreeDown.hasFocus();
        // The last remaining set cannot be deleted.
        jButtonTreeDel.setEnabled(list.size() > 1);
        jButtonTreeUp.setEnabled(false);
        jButtonTreeDown.setEnabled(false);
        // selected
        TreePath tp;
        if ((tp = jTreeSets.getSelectionPath()) != null) {
            try {
                final DefaultMutableTreeNode n;
                final AttrSet tas;
                tas = (AttrSet) (n = (DefaultMutableTreeNode) tp.getLastPathComponent())
                        .getUserObject();
                if (tas.batchID >= 0) {
                    // inside batch
                    for (int i = 0; i < list.size(); ++i) {
                        final AttrSet t;
                        if ((t = list.get(i)).equals(tas)) {
                            // The intValue() comparison is needed because batchID is compared as a
                            // boxed Integer.
                            if (i > 0 && list.get(i - 1).batchID.intValue() == tas.batchID.intValue()) {
                                jButtonTreeUp.setEnabled(true);
                            }
                            if (i < list.size() - 1
                                    && list.get(i + 1).batchID.intValue() == tas.batchID.intValue()) {
                                jButtonTreeDown.setEnabled(true);
                            }
                            break;
                        }
                    }
                } else {
                    if (tas.batchID < -1) {
                        // group + item can up
                        jButtonTreeUp.setEnabled(true);
                    }
                    // Groups are numbered -1..-map.size(), so with 3 groups the group -3 cannot
                    // move down.
                    if (-tas.batchID < map.size()) {
                        // the last group do not enable to exchange with his next group
                        jButtonTreeDown.setEnabled(true);
                    }
                }
            } catch (Exception ex) {
            }
        }
        if (u) {
            jButtonTreeUp.requestFocus();
        }
        if (d) {
            jButtonTreeDown.requestFocus();
        }
    }


    private void updateParamTagVisibility() {
        // Tab index 0 is assumed to be the data tab.
        if (jTabbedPaneMain.getSelectedIndex() == 0) {
            // data tab selected
            if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial)
                    && jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) {
                jPanelParamTag.setVisible(false);
            } else {
                jPanelParamTag.setVisible(true);
            }
        }
    }


    /**
     * Change tag to equation
     *
     * @param tag
     * @return
     */
    private String buildEquation(String tag) {
        // Any existing equation is stripped first, so building it again never nests formulas.
        String ret = splitEquation(tag, false, false);
        // tag without equation
        final String plain = ret;

        if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)
                || jTabbedPaneProperty.getSelectedComponent().equals(jPanelSlider)) {
            if (isComponent) {
                // ab.c text fields
                final String a, b, c;
                if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) {
                    a = jTextFieldA3.getText();
                    b = jTextFieldB3.getText();
                    c = jTextFieldC3.getText();
                } else {
                    a = jTextFieldA5.getText();
                    b = jTextFieldB5.getText();
                    c = jTextFieldC5.getText();
                }
                //ret = formula
                String last;
                // A b near zero is replaced by 1 to avoid division by zero. Example: a=2, b=0, c=5
                // gives "=2*x/1+5;tag".
                if (data.isNumber(b) && Math.abs(Double.valueOf(b)) < ProjectData.ZeroLimit) {
                    last = "1";
                } else {
                    last = b;
                }
                ret = "=" + a + "*x/" + last + "+" + c + ";" + ret;
                // Folds a negative c, so "+-3" becomes "-3".
                ret = ret.replace("+-", "-");
                //formula is easy (a/b=1 and c=0), use only tag or alias
                if (data.isNumber(a) && data.isNumber(b) && data.isNumber(c)) {
                    final Double[] parsed;
                    // When the formula is the identity (a=1, b=1, c=0), only the plain tag is
                    // stored. Example: "=1*x/1+0;T" is reduced to "T".
                    if ((parsed = data.parseEquationABC(ret.substring(0, ret.indexOf(";"))))[0] == 1
                            && parsed[1] == 1
                            && parsed[2] == 0) {
                        ret = plain;
                    }
                }
            } else {
                // ab.c spinners
                final Double a, b, c;
                if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) {
                    a = (Double) jSpinnerA3.getValue();
                    b = (Double) jSpinnerB3.getValue();
                    c = (Double) jSpinnerC3.getValue();
                } else {
                    a = (Double) jSpinnerA5.getValue();
                    b = (Double) jSpinnerB5.getValue();
                    c = (Double) jSpinnerC5.getValue();
                }
                //ret = formula
                final Utility ut;
                final Double b_;
                ut = new Utility();
                if (Math.abs(b) < ProjectData.ZeroLimit) {
                    b_ = 1d;
                } else {
                    b_ = b;
                }
                // b_ is printed with Double.toString, while a and c go through double2String.
                ret = "=" + ut.double2String(a, 0) + "*x/" + b_.toString() + "+" + ut.double2String(c, 0) + ";" + ret;
                ret = ret.replace("+-", "-");
                //formula is easy (a/b=1 and c=0), use only tag or alias
                final Double[] parsed;
                if ((parsed = data.parseEquationABC(ret.substring(0, ret.indexOf(";"))))[0].doubleValue() == 1
                        && parsed[1].doubleValue() == 1
                        && parsed[2].doubleValue() == 0) {
                    ret = plain;
                }
            }
        }
        return ret;
    }


    /**
     * Split equation "=formula;tag" and return its tag part; any other text is
     * returned as is. If fillFields=true, also fill a,b,c parameters.
     *
     * @param tag
     * @param fillFields fill also a,b,c fields or spinners
     * @param fillTagField fill also the tag text field
     * @return
     */
    private String splitEquation(final String tag, final boolean fillFields, final boolean fillTagField) {
        // Splits "=formula;tag". Example: "=2*x/1+5;T@c" gives formula "2*x/1+5" and returns
        // "T@c". Text that does not match, or that has more than one ";", is returned unchanged.
        String ret = tag;
        final String[] split;
        // check ^=.+;.+$
        if (tag.startsWith("=") && tag.matches("^=.+;.+$")
                && (split = tag.substring(1).split(";")).length == 2 && !split[1].trim().startsWith("=")) {
            if (fillFields) {
                if (isComponent) {
                    final String[] abc;
                    abc = data.parseEquationABCString(split[0]);
                    // Both the numeric and slider fields get the same a, b and c values, so
                    // switching tabs keeps them in sync.
                    jTextFieldA3.setText(abc[0]);
                    jTextFieldB3.setText(abc[1]);
                    jTextFieldC3.setText(abc[2]); 
                    jTextFieldA5.setText(abc[0]);
                    jTextFieldB5.setText(abc[1]);
                    jTextFieldC5.setText(abc[2]); 
                }
                else
                {
                    final Double[] abc;
                    abc = data.parseEquationABC(split[0]);
                    jSpinnerA3.setValue(abc[0]);
                    jSpinnerB3.setValue(abc[1]);
                    jSpinnerC3.setValue(abc[2]);
                    jSpinnerA5.setValue(abc[0]);
                    jSpinnerB5.setValue(abc[1]);
                    jSpinnerC5.setValue(abc[2]);
                }
            }
            ret = split[1];
            if (fillTagField) {
                // set tag
                String t = split[1];
                final String[] tc;
                // Only the part before the first "@" is shown in the field.
                if (t.contains("@")) {
                    tc = t.split("@");
                    if (tc != null && tc.length > 0) {
                        t = tc[0];
                    }
                }
                final String a;
                // Parametric tags such as "X$1$Y" are never replaced by an alias. Otherwise, when
                // aliases are shown, the alias prefixed with "*" is displayed. Note that the
                // lookup key is the full tag including its connection.
                if (GlobalData.Data.showAlias && project != null && !split[1].matches("^.*\\$[0-9]+\\$.*$") && (a = project.getData().db.getDbTag().get(ret)) != null) {
                    t = "*" + a;
                }
                jTextFieldTagSet.setText(t);
            }
        }
        return ret;
    }


    /**
     * Returns "" in component mode, "$index$" for a parametric connection (for example "$3$" when
     * the spinner is 3), and otherwise the connection name.
     */
    private String getConnectionSuffix() {
        if (isComponent) {
            return "";
        }
        final String conn;
        // connection mode - normal or index
        conn = (String) jComboBoxTagConnection.getSelectedItem();
        if (conn.equals(bundle.getString("ParametricConnection"))) {
            return "$" + ((Integer) jSpinnerIndex.getValue()).intValue() + "$";
        } else {
            return conn;
        }
    }


    /**
     * Change connection on tag at the treeSets selected item
     */
    private void applyConnectionToBatch() {
        // The index controls are shown only for a parametric connection. Any failure, such as no
        // selection, counts as non-parametric.
        boolean index = false;
        try {
            index = ((String) jComboBoxTagConnection.getSelectedItem()).equals(bundle.getString("ParametricConnection"));
        } catch (Exception ex) {
        }
        jLabelIndex.setVisible(index);
        jSpinnerIndex.setVisible(index);
        TreePath pat;
        // block suppresses this while the dialog itself is filling the controls.
        if (!block && (pat = jTreeSets.getSelectionPath()) != null) {
            try {
                final AttrSet ats;
                final DefaultMutableTreeNode n;
                ats = (AttrSet) (n = (DefaultMutableTreeNode) pat.getLastPathComponent())
                        .getUserObject();
                int b = ats.batchID;
                // A group node stores -batchID, so the sign is flipped to reach its member sets.
                if (b < 0) {
                    b = -b;
                }
                final String conn;
                conn = getConnectionSuffix();
                for (final AttrSet t : list) {
                    if (t.batchID == b) {
                        t.data.connection = conn;
                        final String[] tp;
                        // Tags that are empty before "@" are left untouched. Only the connection
                        // part after "@" is replaced; any extra "@" segments are dropped.
                        if ((tp = t.tag.split("@")) != null && tp.length > 0 && !tp[0].trim().isEmpty()) {
                            t.tag = tp[0] + "@" + conn;
                        }
                    }
                }
                refreshSets();
                // block is raised while the selection is shown again, so that refilling the combo
                // does not call this method recursively.
                block = true;
                showSelectedSet();
                block = false;
            } catch (Exception ex) { // if exception - > do nothing
            }
        }
    }


    /**
     * Edit translations for text assigned to prompt visibility value (specified
     * for this item!)
     */
    private void editPromptTranslations() {
        try {
            final Map<String, String> translations;
            if (project != null) {
                translations = project.getData().translations;
            } else {
                translations = new HashMap<>();
            }
            // Keeps the item's prompt languages aligned with the project's languages. Languages
            // the project lacks are removed, and missing ones are added with empty lists. Without
            // a project the map is empty, so all languages are removed.
            if (asSelected.data.promptTextTranslation == null) {
                asSelected.data.promptTextTranslation = new HashMap<>();
            }
            // remove all languages, that are not in original data
            final List<String> r = new ArrayList<>();
            for (final Map.Entry<String, List<String>> e : asSelected.data.promptTextTranslation.entrySet()) {
                if (!translations.containsKey(e.getKey())) {
                    r.add(e.getKey());
                }
            }
            for (final String s : r) {
                asSelected.data.promptTextTranslation.remove(s);
            }
            // add all other languages
            for (final Map.Entry<String, String> e : translations.entrySet()) {
                if (!asSelected.data.promptTextTranslation.containsKey(e.getKey())) {
                    asSelected.data.promptTextTranslation.put(e.getKey(), new ArrayList<String>());
                }
            }
            // run
            final TranslationJDialog dlg;
            dlg = new TranslationJDialog(
                    WindowManager.getDefault().getMainWindow(),
                    true,
                    asSelected.data.promptTextTranslation,
                    "prompt");
            TopComponent p;
            if ((p = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
                dlg.setLocationRelativeTo(p.getRootPane());
            }
            dlg.setVisible(true);
            // The edited translations are copied in only when OK is pressed, and the existing map
            // object is reused.
            if (dlg.set) {
                asSelected.data.promptTextTranslation.clear();
                asSelected.data.promptTextTranslation.putAll(dlg.getTranslation());
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }


    private final class FunctionNameListener implements DocumentListener {

        private AnimSetMinmaxJDialog dialog;

        private FunctionNameListener() {
            dialog = AnimSetMinmaxJDialog.this;
        }

        @Override
        public final void insertUpdate(final DocumentEvent event) {
            // Records the edited script function name without its argument list. For example
            // "calc(a, b)" becomes "calc". blockFce suppresses this during programmatic changes.
            if (!dialog.blockFce) {
                dialog.isChangedFunction = (String) dialog.jComboBoxScriptFunction.getSelectedItem();
                if (dialog.isChangedFunction.contains("(")) {
                    dialog.isChangedFunction = dialog.isChangedFunction.substring(0, dialog.isChangedFunction.indexOf("(")).trim();
                }
            }
        }

        @Override
        public final void removeUpdate(final DocumentEvent event) {
            if (!dialog.blockFce) {
                dialog.isChangedFunction = (String) dialog.jComboBoxScriptFunction.getSelectedItem();
                if (dialog.isChangedFunction.contains("(")) {
                    dialog.isChangedFunction = dialog.isChangedFunction.substring(0, dialog.isChangedFunction.indexOf("(")).trim();
                }
            }
        }

        @Override
        public final void changedUpdate(final DocumentEvent event) {
            if (!dialog.blockFce) {
                dialog.isChangedFunction = (String) dialog.jComboBoxScriptFunction.getSelectedItem();
                if (dialog.isChangedFunction.contains("(")) {
                    dialog.isChangedFunction = dialog.isChangedFunction.substring(0, dialog.isChangedFunction.indexOf("(")).trim();
                }
            }
        }
    }


    /**
     * Renders batches and sets in the sets tree.
     */
    private class BatchTreeCellRenderer extends DefaultTreeCellRenderer {

        private final JLabel label;

        /**
         * Constructor
         */
        public BatchTreeCellRenderer() {
            label = new JLabel();
            label.setOpaque(true);
        }

        /*
         * Reconfigure the JLabel each time we're called.
         */
        @Override
        public Component getTreeCellRendererComponent(
                final JTree tree,
                final Object value, // value to display
                final boolean isSelected, // is the cell selected
                final boolean expanded, // is it expanded
                final boolean leaf, // is it leaf 
                final int row, // row index
                final boolean hasFocus) // does cell have the focus
        {
            // The root has no AttrSet, so the cast or the title call fails and the label is left
            // empty.
            final DefaultMutableTreeNode n = (DefaultMutableTreeNode) value;
            try {
                final AttrSet tas;
                // tag
                tas = (AttrSet) n.getUserObject();
                if (tas.title.isBlank()) {
                    label.setText(bundle.getString("ITEM"));
                } else {
                    label.setText(tas.title);
                }
            } catch (Exception ex) { // root is NULL
                label.setText("");
            }

            // color
            if (isSelected) {
                label.setBackground(backgroundSelectionColor);
                label.setForeground(textSelectionColor);
            } else {
                label.setBackground(backgroundNonSelectionColor);
                label.setForeground(textNonSelectionColor);
            }

            // icon
            if (n.getLevel() == 1) {
                label.setIcon(batchIcon);
            } else {
                label.setIcon(setIcon);
            }

            return label;
        }
    }

    private JButton jButtonAddTextSet6;


    private boolean isChangeTag = false;


    /**
     * Synchronize all Tag/Alias dependent fields with the current jTextFieldTagSet value after any tag selection:
     * <ul>
     *   <li>Re-parses the tag expression to validate syntax and colour the field accordingly.</li>
     *   <li>Looks up the {@link TagUnitNew} from the DB (by plain name or {@code *alias} prefix) and fills
     *       the matching sub-panel (numeric, string, date, or MultipleChoice) with the stored tag type parameters.</li>
     *   <li>For numeric and special tags, switches back to the numeric panel if another panel is shown.</li>
     * </ul>
     */
    private void syncTagTypeControls() {
        if (project != null) {
            Gson gson = new Gson();
            String vp = jTextFieldTagSet.getText().trim();
            try {
                if (!vp.startsWith("*")) {
                    if (vp.contains("@")) {
                        // Only the part before the first "@" is parsed, so a typed connection
                        // suffix never reaches the formula parser and the combo box connection
                        // decides the device type.
                        vp = vp.split("@")[0];
                    }
                    // Stays the unknown type name when no connection matches the combo selection;
                    // database and IoT connections are checked first and all other connections are
                    // matched by number in typeConArrayPosible.
                    String vrsTyp = ProjectData.TYPE_Unknown.name;
                    ProjectData.spojeniAll s;
                    if ((s = project.getData().getSpoj((String) jComboBoxTagConnection.getSelectedItem())) != null) {
                        if (s.getPlcType() == ProjectData.TYPE_Database.no) {
                            vrsTyp = ProjectData.TYPE_Database.name;
                        } else if (s.getPlcType() == ProjectData.TYPE_IoT.no) {
                            vrsTyp = ProjectData.TYPE_IoT.name;
                        } else {
                            for (ProjectData.TypeDev typ : ProjectData.typeConArrayPosible) {
                                if (typ.no == s.getPlcType()) {
                                    vrsTyp = typ.name;
                                    break;
                                }
                            }
                        }
                    }
                    CheckTagGui.FormulaParseRes hodnota = CheckTagGui.formulaParse(project, vp, "", vrsTyp, false, false, true);
                    // Bad syntax only recolours the field; the lookup and panel filling below
                    // still run.
                    jTextFieldTagSet.setForeground(hodnota.ok ? UIManager.getColor("Table.foreground") : ProjectData.colorTagBadSyntax);
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
            TagUnitNew tunt = null;
            // The formula check above is skipped for alias input ("*name"); the alias lookup
            // strips the leading star before testing it but passes the full starred text to
            // getTagUnitForAlias.
            if (vp.startsWith("*")) {
                if (project.getData().db.hasAlias(vp.substring(1))) {
                    // Alias:
                    tunt = project.getData().db.getTagUnitForAlias(vp);
                }
            } else {
                // The DB keys plain tags as "name@connection"; any "@connection" typed by the user
                // was already cut off above, so the tag is always looked up under the connection
                // currently chosen in the combo box, e.g. "Pump1@PLC2" becomes "Pump1@<selected>".
                vp += "@" + ((String) jComboBoxTagConnection.getSelectedItem());
                if (project.getData().db.hasTag(vp)) {
                    tunt = project.getData().db.getTagUnitForTag(vp);
                }
            }
            if (tunt != null) {
                // Called before the panels are filled so the tabs reflect the current state before
                // one is selected below.
                refreshPropertyTabs();
                try {
                    switch (tunt.getType()) {
                        case 0 -> {
                            // Numeric:
                            try {
                                java.lang.reflect.Type listTypeIdent = new TypeToken<LinkedList<String>>() {
                                }.getType();
                                LinkedList<String> list = null;
                                // The tag unit path holds a JSON list of strings whose first entry
                                // carries the type parameters; an empty list or a parse failure
                                // leaves the current controls unchanged, since the inner catch
                                // swallows it.
                                if ((list = (gson.fromJson(tunt.getPath(), listTypeIdent))) != null) {
                                    if (list.size() > 0) {
                                        // First entry "0".."3" selects decimal, hex, octal or
                                        // binary display; any other value keeps the current
                                        // selection.
                                        switch (list.get(0)) {
                                            case "0":
                                                jRadioButtonNumericDec3.setSelected(true);
                                                break;
                                            case "1":
                                                jRadioButtonNumericHex3.setSelected(true);
                                                break;
                                            case "2":
                                                jRadioButtonNumericOct3.setSelected(true);
                                                break;
                                            case "3":
                                                jRadioButtonNumericBin3.setSelected(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                        case 1 -> {
                            // String:
                            jTabbedPaneProperty.setSelectedComponent(jPanelString);
                            try {
                                java.lang.reflect.Type listTypeIdent = new TypeToken<LinkedList<String>>() {
                                }.getType();
                                LinkedList<String> list = null;
                                if ((list = (gson.fromJson(tunt.getPath(), listTypeIdent))) != null) {
                                    if (list.size() > 0) {
                                        // For string tags the first list entry is itself JSON for
                                        // paramsData (name, ends, bits, length).
                                        ProjectData.paramsData spd = gson.fromJson(list.get(0), ProjectData.paramsData.class);
                                        for (ProjectData.DataTypeString s : ProjectData.dataTypeString) {
                                            if (spd.name.equalsIgnoreCase(s.name)) {
                                                jComboBoxType4.setSelectedItem(s.nameLoc);
                                                break;
                                            }
                                        }
                                        try {
                                            // A value the spinner rejects falls back to 0.
                                            jSpinnerEnds4.setValue(spd.ends);
                                        } catch (Exception exLen) {
                                            jSpinnerEnds4.setValue(0);
                                        }
                                        // A missing bit width is treated as 8-bit; any value other
                                        // than 8 selects 16-bit.
                                        if (spd.bits == null || spd.bits == 8) {
                                            jRadioButton4Bit8.setSelected(true);
                                        } else {
                                            jRadioButton4Bit16.setSelected(true);
                                        }
                                        jSpinnerLength4.setValue(spd.length);
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            return;
                        }
                        case 2 -> {
                            // Date or Time:
                            jTabbedPaneProperty.setSelectedComponent(jPanelDate);
                            try {
                                java.lang.reflect.Type listTypeIdent = new TypeToken<LinkedList<String>>() {
                                }.getType();
                                LinkedList<String> list = null;
                                if ((list = (gson.fromJson(tunt.getPath(), listTypeIdent))) != null) {
                                    if (list.size() > 0) {
                                        // First entry "0".."3" selects date, time, date-time or
                                        // interval; other values leave the radio buttons as they
                                        // are.
                                        switch (list.get(0)) {
                                            case "0":
                                                jRadioButtonDate8.setSelected(true);
                                                break;
                                            case "1":
                                                jRadioButtonTime8.setSelected(true);
                                                break;
                                            case "2":
                                                jRadioButtonDateTime8.setSelected(true);
                                                break;
                                            case "3":
                                                jRadioButtonInterval8.setSelected(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            return;
                        }
                        case 3 -> {
                            // Special:
                        }
                        case 4 -> {
                            // MultipleChoice:
                            jTabbedPaneProperty.setSelectedComponent(jPanelMultipleChoice);
                            try {
                                java.lang.reflect.Type listTypeIdent = new TypeToken<LinkedList<String>>() {
                                }.getType();
                                LinkedList<String> list = null;
                                if ((list = (gson.fromJson(tunt.getPath(), listTypeIdent))) != null) {
                                    if (list.size() > 0) {
                                        java.lang.reflect.Type stringMCDataTypeIdent = new TypeToken<LinkedHashMap<String, MultipleChoiceData>>() {
                                        }.getType();
                                        // The parsed translation map replaces the one stored in
                                        // the selected attribute set's data, so the table model
                                        // and cell editor below edit that same map object.
                                        AttrSetData asd = ensureData(asSelected.data);
                                        asd.tableMultipleChoiceTranslation = gson.fromJson(list.get(0), stringMCDataTypeIdent);
                                        MultipleChoiceTableModel tableModel = new MultipleChoiceTableModel(asd.tableMultipleChoiceTranslation);
                                        jTableSetText6.setModel(tableModel);
                                        jTableSetText6.getTableHeader().setReorderingAllowed(false);
                                        jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
                                        jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                                        // Column 2 is fixed at 70 pixels and edited with the
                                        // translation editor bound to the same map.
                                        TableColumn cms = jTableSetText6.getColumnModel().getColumn(2);
                                        cms.setMinWidth(70);
                                        cms.setMaxWidth(70);
                                        cms.setCellEditor(new MultipleChoiceTranslationCellEditor(project, asd.tableMultipleChoiceTranslation));
                                        Iterator<Map.Entry<String, MultipleChoiceData>> it;
                                        Map.Entry<String, MultipleChoiceData> values;
                                        // Only the first map entry decides the items-list choice:
                                        // its comboList name if present, otherwise index 0.
                                        if (asd.tableMultipleChoiceTranslation != null && (it = asd.tableMultipleChoiceTranslation.entrySet().iterator()).hasNext()) {
                                            values = it.next();
                                            if (values.getValue().comboList != null && !values.getValue().comboList.isEmpty()) {
                                                jComboBoxItemsList6.setSelectedItem(values.getValue().comboList);
                                            } else {
                                                jComboBoxItemsList6.setSelectedIndex(0);
                                            }
                                        }
                                        // Must run after the combo box selection so the table and
                                        // buttons follow the chosen list.
                                        updateItemsListState();
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            return;
                        }
                        default -> {
                            return;
                        }
                    }
                    // Only the numeric (0) and special (3) cases fall through to here; string,
                    // date, multiple-choice and unknown types return early, so this only moves the
                    // tab back to the numeric panel when another panel was left selected.
                    if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelString)
                            || jTabbedPaneProperty.getSelectedComponent().equals(jPanelDate)
                            || jTabbedPaneProperty.getSelectedComponent().equals(jPanelMultipleChoice)
                            || jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial)) {
                        jTabbedPaneProperty.setSelectedComponent(jPanelNumeric);
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
    }


    /**
     * Open the {@link TagDatabaseDialog} tag-chooser so the user can pick a
     * tag or alias from the project database.
     *
     * <p>The {@code isChangeTag} flag prevents the chooser from being opened
     * again while a previous selection is still being processed. The current
     * editor state is saved first; after the chooser closes, the chosen tag
     * (or alias) is written to the tag field and the selected attribute set.
     * A {@code Timer(100ms, …)} then calls {@link #syncTagTypeControls()}
     * and {@link #refreshPropertyTabs()} and clears the flag.
     */
    private void openTagDialog() {
        // The flag blocks re-entry until the timer below clears it; component objects never open
        // the chooser.
        if (!isChangeTag && (obj == null || !obj.isComponent)) {
            isChangeTag = true;
            try {
                // Saves pending edits before asSelected is read, so the chooser starts from the
                // current field values.
                saveSelectedAttrSet();
                String tag = splitEquation(asSelected.tag, false, false);
                TreeTagUnit ttu = createTagUnit(asSelected);
                Boolean ok;
                // Changes are applied only when showDialog returns false; a true result leaves the
                // field and the attribute set untouched.
                if (!(ok = TagDatabaseDialog.showDialog(project, tag, asSelected.data.connection, ttu, null, null))) {
                    String[] result = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn, (String) jComboBoxTagConnection.getSelectedItem());
                    tag = result[0];
                    String alias = result[1];
                    // Any connection suffix from the chooser is dropped; the combo box connection
                    // is appended again when the equation is built.
                    if (tag.contains("@")) {
                        tag = tag.substring(0, tag.indexOf("@"));
                    }
                    // With alias display on and a non-blank alias the field shows "*alias", but
                    // asSelected.tag still stores the plain tag with its connection.
                    if (GlobalData.Data.showAlias && !alias.isBlank()) {
                        jTextFieldTagSet.setText("*" + alias);
                    } else {
                        jTextFieldTagSet.setText(tag);
                    }
                    asSelected.tag = buildEquation(tag + "@" + ((String) jComboBoxTagConnection.getSelectedItem()));
                }
            } catch (Exception ex) {
            }
            Timer timer;
            (timer = new Timer(100, new ActionListener() {

                @Override
                public final void actionPerformed(ActionEvent t) {
                    syncTagTypeControls();
                    refreshPropertyTabs();
                    isChangeTag = false;
                }
            })).setRepeats(false);
            timer.start();
        }
    }


    /**
     * Enable or disable the MultipleChoice text table and its Add/Delete buttons
     * based on whether a predefined items-list has been selected in
     * {@code jComboBoxItemsList6}.
     *
     * <p>When a predefined list is selected the table is disabled and the
     * Add/Delete buttons are hidden; selecting the custom option (or no
     * selection) re-enables all three controls.
     */
    private void updateItemsListState() {
        String selected = (String) jComboBoxItemsList6.getSelectedItem();
        // A null selection counts as the custom option, so the table stays editable when nothing
        // is chosen.
        if (selected == null || selected.equals(bundle.getString("CUSTOM"))) {
            jTableSetText6.setEnabled(true);
            jButtonAddTextSet6.setVisible(true);
            jButtonDeleteTextSet6.setVisible(true);
        } else {
            jTableSetText6.setEnabled(false);
            jButtonAddTextSet6.setVisible(false);
            jButtonDeleteTextSet6.setVisible(false);
        }
    }


		/**
		 * Creates the dialog's components and lays them out.
		 */
		private void initComponents(){

			buttonGroup3 = new javax.swing.ButtonGroup();
			buttonGroup9 = new javax.swing.ButtonGroup();
			buttonGroup7 = new javax.swing.ButtonGroup();
			buttonGroup8 = new javax.swing.ButtonGroup();
			buttonGroupStringBits4 = new javax.swing.ButtonGroup();
			buttonGroupMemory = new javax.swing.ButtonGroup();
			jSplitPaneParams = new org.renvimex.datamodule.objects.DividerJSplitPane();
			jPanelTree = new javax.swing.JPanel();
			jScrollPaneSets = new javax.swing.JScrollPane();
			jTreeSets = new javax.swing.JTree();
			jButtonTreeAddBatch = new CustomButton().Add();
			jButtonTreeDel = new CustomButton().Del();
			jButtonTreeUp = new javax.swing.JButton();
			jButtonTreeDown = new javax.swing.JButton();
			jPanelRight = new javax.swing.JPanel();
			jPanelParam = new javax.swing.JPanel();
			jTextFieldTitle = new javax.swing.JTextField();
			jCheckBoxLog = new javax.swing.JCheckBox();
			jTextFieldLog = new javax.swing.JTextField();
			jCheckBoxLock = new javax.swing.JCheckBox();
			jTabbedPaneProperty = new javax.swing.JTabbedPane();
			jPanelValue = new javax.swing.JPanel();
			jLabel27 = new javax.swing.JLabel();
			jSpinnerValueSet1 = new javax.swing.JSpinner();
			jTextFieldValueSet1 = new javax.swing.JTextField();
			jTextFieldPromptText1 = new javax.swing.JTextField();
			jCheckBoxPrompt1 = new javax.swing.JCheckBox();
			jButtonTranslation1 = new CustomButton("translation20");
			jPanelToggle = new javax.swing.JPanel();
			jTextFieldPromptText2 = new javax.swing.JTextField();
			jCheckBoxPrompt2 = new javax.swing.JCheckBox();
			jButtonTranslation2 = new CustomButton("translation20");
			jPanelNumeric = new javax.swing.JPanel();
			jCheckBoxIsPassword3 = new javax.swing.JCheckBox();
			jRadioButtonNumericDec3 = new javax.swing.JRadioButton();
			jRadioButtonNumericHex3 = new javax.swing.JRadioButton();
			jRadioButtonNumericOct3 = new javax.swing.JRadioButton();
			jRadioButtonNumericBin3 = new javax.swing.JRadioButton();
			jLabel32 = new javax.swing.JLabel();
			jLabel33 = new javax.swing.JLabel();
			jLabelDecPlaces3 = new javax.swing.JLabel();
			// The model passed here is overwritten later in this method, so these bounds never
			// reach the user.
			jSpinnerDecSet3 = new javax.swing.JSpinner(new SpinnerNumberModel(0, 0, 6, 1));
			jTextFieldMinSet3 = new javax.swing.JTextField();
			jTextFieldMaxSet3 = new javax.swing.JTextField();
			jTextFieldDecSet3 = new javax.swing.JTextField();
			jPanelScaleOffset3 = new javax.swing.JPanel();
			jLabel28 = new javax.swing.JLabel();
			jSpinnerA3 = new javax.swing.JSpinner();
			jSpinnerB3 = new javax.swing.JSpinner();
			jLabel29 = new javax.swing.JLabel();
			jSpinnerC3 = new javax.swing.JSpinner();
			jTextFieldA3 = new javax.swing.JTextField();
			jTextFieldB3 = new javax.swing.JTextField();
			jTextFieldC3 = new javax.swing.JTextField();
			jButtonMinSet3 = new javax.swing.JButton();
			jButtonMaxSet3 = new javax.swing.JButton();
			jPanelIncDec = new javax.swing.JPanel();
			jRadioButtonIncrease9 = new javax.swing.JRadioButton();
			jRadioButtonDecrease9 = new javax.swing.JRadioButton();
			jSpinnerIncDecValue9 = new javax.swing.JSpinner();
			jLabelValue9 = new javax.swing.JLabel();
			jPanelIncDec9 = new javax.swing.JPanel();
			jCheckBoxCycleIncDec9 = new javax.swing.JCheckBox();
			jLabel52 = new javax.swing.JLabel();
			jLabel53 = new javax.swing.JLabel();
			jTextFieldMaxIncDec9 = new javax.swing.JTextField();
			jTextFieldMinIncDec9 = new javax.swing.JTextField();
			jButtonMinIncDec9 = new javax.swing.JButton();
			jButtonMaxIncDec9 = new javax.swing.JButton();
			jTextFieldPromptText9 = new javax.swing.JTextField();
			jCheckBoxPrompt9 = new javax.swing.JCheckBox();
			jButtonTranslation3 = new CustomButton("translation20");
			jPanelString = new javax.swing.JPanel();
			jPanelUserdef4 = new javax.swing.JPanel();
			jLabelEnds4 = new javax.swing.JLabel();
			jSpinnerEnds4 = new javax.swing.JSpinner();
			jLabel42 = new javax.swing.JLabel();
			jTextFieldPredef4 = new javax.swing.JTextField();
			jLabel40 = new javax.swing.JLabel();
			// The model passed here is overwritten later in this method, so these bounds never
			// reach the user.
			jSpinnerMinCharSet4 = new javax.swing.JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
			jSpinnerLength4 = new javax.swing.JSpinner();
			jComboBoxType4 = new javax.swing.JComboBox<>();
			jCheckBoxIsPassword4 = new javax.swing.JCheckBox();
			jLabel43 = new javax.swing.JLabel();
			jLabelType4 = new javax.swing.JLabel();
			jButtonTranslation4 = new CustomButton("translation20");
			jPanelBits4 = new javax.swing.JPanel();
			jRadioButton4Bit16 = new javax.swing.JRadioButton();
			jRadioButton4Bit8 = new javax.swing.JRadioButton();
			jLabelBit4 = new javax.swing.JLabel();
			jTextFieldMinCharSet4 = new javax.swing.JTextField();
			jTextFieldLength4 = new javax.swing.JTextField();
			jPanelSlider = new javax.swing.JPanel();
			jLabel49 = new javax.swing.JLabel();
			jLabel50 = new javax.swing.JLabel();
			jLabel6 = new javax.swing.JLabel();
			jSpinnerDec5 = new javax.swing.JSpinner();
			jTextFieldMinSet5 = new javax.swing.JTextField();
			jTextFieldMaxSet5 = new javax.swing.JTextField();
			jPanelScaleOffset5 = new javax.swing.JPanel();
			jLabel31 = new javax.swing.JLabel();
			jSpinnerA5 = new javax.swing.JSpinner();
			jSpinnerB5 = new javax.swing.JSpinner();
			jLabel34 = new javax.swing.JLabel();
			jSpinnerC5 = new javax.swing.JSpinner();
			jTextFieldA5 = new javax.swing.JTextField();
			jTextFieldB5 = new javax.swing.JTextField();
			jTextFieldC5 = new javax.swing.JTextField();
			jButtonMinSet5 = new javax.swing.JButton();
			jButtonMaxSet5 = new javax.swing.JButton();
			jPanelMultipleChoice = new javax.swing.JPanel();
			jScrollPaneSetText1 = new javax.swing.JScrollPane();
			jTableSetText6 = new org.renvimex.datamodule.table.AlternateJTable();
			jButtonDeleteTextSet6 = new CustomButton("Minus16");
			jButtonAddTextSet6 = new CustomButton("Plus16");
			jLabel1 = new javax.swing.JLabel();
			jComboBoxItemsList6 = new javax.swing.JComboBox<>();
			jPanelDate = new javax.swing.JPanel();
			jRadioButtonDate8 = new javax.swing.JRadioButton();
			jRadioButtonTime8 = new javax.swing.JRadioButton();
			jRadioButtonDateTime8 = new javax.swing.JRadioButton();
			jRadioButtonInterval8 = new javax.swing.JRadioButton();
			jPanelSpecial = new javax.swing.JPanel();
			jTabbedPaneSpecial7 = new javax.swing.JTabbedPane();
			jPanelSpecialAndroid7 = new javax.swing.JPanel();
			jLabel2 = new javax.swing.JLabel();
			jTextFieldAndroidOpenIntent7 = new javax.swing.JTextField();
			jScrollPaneAndroid7 = new javax.swing.JScrollPane();
			jTableAndroid7 = new org.renvimex.datamodule.table.AlternateJTable();
			jButtonAddTextSet7 = new CustomButton("Plus16");
			jButtonDeleteTextSet7 = new CustomButton("Minus16");
			jCheckBoxAndroidOpenAsNew7 = new javax.swing.JCheckBox();
			jLabel3 = new javax.swing.JLabel();
			jTextFieldAndroidUrl7 = new javax.swing.JTextField();
			jPanelParamTag = new javax.swing.JPanel();
			jButtonTag = new javax.swing.JButton();   
			jTextFieldTagSet = new javax.swing.JTextField();
			jLabel26 = new javax.swing.JLabel();
			jPanelParamMemory = new javax.swing.JPanel();
			jLabel30 = new javax.swing.JLabel();
			jTextFieldMemorySet = new javax.swing.JTextField();
			jComboBoxMemorySet = new javax.swing.JComboBox<>();
			jRadioButtonVariable = new javax.swing.JRadioButton();
			jRadioButtonConstants = new javax.swing.JRadioButton();
			jRadioButtonActiveRecipe = new javax.swing.JRadioButton();
			jRadioButtonCustom = new javax.swing.JRadioButton();
			jPanelParamScript = new javax.swing.JPanel();
			jLabel35 = new javax.swing.JLabel();
			jComboBoxScriptFunction =  new WideComboBox();
			jButtonScriptFunctionAdd = new javax.swing.JButton();
			jSplitPaneScript = new org.renvimex.datamodule.objects.DividerJSplitPane();
			jPanelScriptEditor = new javax.swing.JPanel();
			jSplitPaneProperties = new org.renvimex.datamodule.objects.DividerJSplitPane();
			jScrollPaneHelp = new javax.swing.JScrollPane();
			// The help tree is built from the top field, which must be set before this method runs
			// or the tree is created empty.
			jTreeHelp = new JTree(top);
			jButtonTranslationScript = new CustomButton("translation20");
			jTextFieldPromptTextScript = new javax.swing.JTextField();
			jCheckBoxPromptScript = new javax.swing.JCheckBox();
			jButtonScriptFunctionParameter = new CustomButton("set16");
			jLabelAsync = new javax.swing.JLabel();
			jLabel7 = new javax.swing.JLabel();
			jComboBoxTagConnection = new javax.swing.JComboBox<>();
			jLabelIndex = new javax.swing.JLabel();
			jSpinnerIndex = new javax.swing.JSpinner();
			jLabel4 = new javax.swing.JLabel();
			jComboBoxSqlConnection = new javax.swing.JComboBox<>();
			jPanelSqlText = new javax.swing.JPanel();
			jButtonTranslation = new CustomButton("translation20");
			jLabelTitle = new javax.swing.JLabel();
			jTabbedPaneMain = new javax.swing.JTabbedPane();
			jPanelTag = new javax.swing.JPanel();
			jPanelMemory = new javax.swing.JPanel();
			jPanelScript = new javax.swing.JPanel();
			jPanelSql = new javax.swing.JPanel();
			jButtonCancel = new CustomButton().Cancel();
			jButtonOK = new CustomButton().OK();
			jButtonOnlineHelp = new CustomButton().OnlineHelp();

			// Closing the window disposes the dialog, the same as the cancel button, so nothing is
			// applied unless OK is pressed.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setTitle(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.title")); // NOI18N
			// Size and minimum size match so the dialog opens at 700 by 500 and cannot be shrunk
			// below it; pack at the end can still resize it to the preferred layout.
			setMinimumSize(new java.awt.Dimension(700, 500));
			setSize(new java.awt.Dimension(700, 500));

			// The divider sits at 175, matching the tree panel's minimum and preferred width so
			// the tree opens fully visible.
			jSplitPaneParams.setDividerLocation(175);

			jPanelTree.setMinimumSize(new java.awt.Dimension(175, 100));
			jPanelTree.setPreferredSize(new java.awt.Dimension(175, 468));

			jTreeSets.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTreeSets.toolTipText")); // NOI18N
			// The root is hidden so the sets show as top-level entries.
			jTreeSets.setRootVisible(false);
			// Clicks are handled by a mouse listener rather than a selection listener, so keyboard
			// moves need the key listener below.
			jTreeSets.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent evt) {
					jTreeSetsMouseClicked(evt);
				}
			});
			// Key release is used so the selection has already moved when the handler reads it.
			jTreeSets.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent evt) {
					jTreeSetsKeyPressed(evt);
				}
			});
			jScrollPaneSets.setViewportView(jTreeSets);

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeAddBatch, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeAddBatch.text")); // NOI18N
			jButtonTreeAddBatch.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeAddBatch.toolTipText")); // NOI18N
			jButtonTreeAddBatch.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			jButtonTreeAddBatch.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTreeAddBatch.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					duplicateSet();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeDel, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeDel.text")); // NOI18N
			jButtonTreeDel.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeDel.toolTipText")); // NOI18N
			jButtonTreeDel.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTreeDel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					deleteSet();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeUp, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeUp.text")); // NOI18N
			jButtonTreeUp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeUp.toolTipText")); // NOI18N
			jButtonTreeUp.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTreeUp.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					moveSetUp();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeDown, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeDown.text")); // NOI18N
			jButtonTreeDown.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeDown.toolTipText")); // NOI18N
			jButtonTreeDown.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTreeDown.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					moveSetDown();
				}
			});

			javax.swing.GroupLayout jPanelTreeLayout = new javax.swing.GroupLayout(jPanelTree);
			jPanelTree.setLayout(jPanelTreeLayout);
			jPanelTreeLayout.setHorizontalGroup(
				jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelTreeLayout.createSequentialGroup()
				.addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
				.addComponent(jScrollPaneSets, javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelTreeLayout.createSequentialGroup()
				.addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonTreeUp, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonTreeAddBatch, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonTreeDown, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonTreeDel, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)))).addGap(0, 0, 0))
			);
			// Linking sizes makes the four tree buttons equal width, whatever their text.
			jPanelTreeLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonTreeAddBatch, jButtonTreeDel, jButtonTreeDown, jButtonTreeUp});

			jPanelTreeLayout.setVerticalGroup(
				jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelTreeLayout.createSequentialGroup()
				.addComponent(jScrollPaneSets, javax.swing.GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jButtonTreeUp)
				.addComponent(jButtonTreeDown))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jButtonTreeAddBatch)
				.addComponent(jButtonTreeDel))
				)
			);

			// The vertical link gives the four tree buttons the same height.
			jPanelTreeLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonTreeAddBatch, jButtonTreeDel, jButtonTreeDown, jButtonTreeUp});

			jSplitPaneParams.setLeftComponent(jPanelTree);

			jPanelParam.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

			jTextFieldTitle.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldTitle.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLog, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxLog.text")); // NOI18N

			jTextFieldLog.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldLog.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLock, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxLock.text")); // NOI18N

			jTabbedPaneProperty.setMinimumSize(new java.awt.Dimension(87, 210));
			// Tab changes on the property pane are reported, so the selected tab can decide which
			// parameters apply.
			jTabbedPaneProperty.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent evt) {
					typeInStateChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabel27, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel27.text")); // NOI18N

			// A double model with null bounds leaves the value unbounded in both directions; only
			// the step of 1 limits what the arrows do.
			jSpinnerValueSet1.setModel(new javax.swing.SpinnerNumberModel(0D, null, null, 1D));

			jTextFieldValueSet1.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldValueSet1.text")); // NOI18N

			jTextFieldPromptText1.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText1.text")); // NOI18N
			jTextFieldPromptText1.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText1.toolTipText")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt1, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxPrompt1.text")); // NOI18N
			jCheckBoxPrompt1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

			jButtonTranslation1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation1, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation1.text")); // NOI18N
			jButtonTranslation1.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation1.toolTipText")); // NOI18N
			jButtonTranslation1.setFocusPainted(false);
			jButtonTranslation1.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					editPromptTranslations();
				}
			});

			javax.swing.GroupLayout jPanelValueLayout = new javax.swing.GroupLayout(jPanelValue);
			jPanelValue.setLayout(jPanelValueLayout);
			jPanelValueLayout.setHorizontalGroup(
				jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelValueLayout.createSequentialGroup()
				.addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelValueLayout.createSequentialGroup().addContainerGap().addComponent(jLabel27).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jSpinnerValueSet1, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldValueSet1, javax.swing.GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE))
				.addGroup(jPanelValueLayout.createSequentialGroup().addComponent(jCheckBoxPrompt1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jTextFieldPromptText1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonTranslation1)))
				.addContainerGap())
			);
			jPanelValueLayout.setVerticalGroup(
				jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelValueLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel27, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jSpinnerValueSet1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldValueSet1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
				.addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldPromptText1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jCheckBoxPrompt1))
				.addComponent(jButtonTranslation1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
				.addContainerGap(180, Short.MAX_VALUE))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelValue.TabConstraints.tabTitle"), jPanelValue); // NOI18N

			jTextFieldPromptText2.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText2.text")); // NOI18N
			jTextFieldPromptText2.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText2.toolTipText")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt2, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxPrompt2.text")); // NOI18N

			jButtonTranslation2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation2, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation2.text")); // NOI18N
			jButtonTranslation2.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation2.toolTipText")); // NOI18N
			jButtonTranslation2.setFocusPainted(false);
			jButtonTranslation2.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					editPromptTranslations();
				}
			});

			javax.swing.GroupLayout jPanelToggleLayout = new javax.swing.GroupLayout(jPanelToggle);
			jPanelToggle.setLayout(jPanelToggleLayout);
			jPanelToggleLayout.setHorizontalGroup(
				jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelToggleLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jCheckBoxPrompt2)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jTextFieldPromptText2, javax.swing.GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonTranslation2)
				.addGap(8, 8, 8))
			);
			jPanelToggleLayout.setVerticalGroup(
				jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelToggleLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
				.addGroup(jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldPromptText2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jCheckBoxPrompt2))
				.addComponent(jButtonTranslation2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
				.addContainerGap(214, Short.MAX_VALUE))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelToggle.TabConstraints.tabTitle"), jPanelToggle); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxIsPassword3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxIsPassword3.text")); // NOI18N

			// The four number-base buttons share one group, so exactly one is selected, starting
			// with decimal.
			buttonGroup3.add(jRadioButtonNumericDec3);
			jRadioButtonNumericDec3.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericDec3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonNumericDec3.text")); // NOI18N
			jRadioButtonNumericDec3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onTabChanged();
				}
			});

			buttonGroup3.add(jRadioButtonNumericHex3);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericHex3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonNumericHex3.text")); // NOI18N
			jRadioButtonNumericHex3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onTypeChanged();
				}
			});

			buttonGroup3.add(jRadioButtonNumericOct3);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericOct3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonNumericOct3.text")); // NOI18N
			jRadioButtonNumericOct3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onConnectionChanged();
				}
			});

			buttonGroup3.add(jRadioButtonNumericBin3);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericBin3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonNumericBin3.text")); // NOI18N
			jRadioButtonNumericBin3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onValueChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabel32, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel32.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel33, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel33.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabelDecPlaces3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelDecPlaces3.text")); // NOI18N

			// This model replaces the one given at construction, so the decimal-places range
			// actually in effect is 0 to 8, not the 0 to 6 of the constructor; a change to the
			// limit belongs here.
			jSpinnerDecSet3.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

			jTextFieldMinSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMinSet3.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMinSet3.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMinTextChanged();
				}
			});
			jTextFieldMinSet3.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMinTextChanged();
				}
			});

			jTextFieldMaxSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMaxSet3.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMaxSet3.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMaxTextChanged();
				}
			});
			jTextFieldMaxSet3.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMaxTextChanged();
				}
			});

			jTextFieldDecSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldDecSet3.text")); // NOI18N

			jPanelScaleOffset3.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelScaleOffset3.border.title"))); // NOI18N

			jLabel28.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jLabel28, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel28.text")); // NOI18N

			// Scale A starts at 1 and B at 1, while offset C starts at 0, so a fresh set keeps the
			// value unchanged until the user edits them.
			jSpinnerA3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), null,null,1D));

			jSpinnerB3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), null, null, 1D));
			// Only B has a change listener; edits to A or C are not reported until the dialog
			// reads them back.
			jSpinnerB3.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					jSpinnerB3StateChanged();
				}
			});

			jLabel29.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jLabel29, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel29.text")); // NOI18N

			// Offset C defaults to 0 so that, with A and B at 1, the default scaling leaves the
			// value unchanged.
			jSpinnerC3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0), null,null,1D));

			jTextFieldA3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldA3.text")); // NOI18N
			jTextFieldA3.setPreferredSize(new java.awt.Dimension(90, 20));

			jTextFieldB3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldB3.text")); // NOI18N
			jTextFieldB3.setPreferredSize(new java.awt.Dimension(90, 20));

			jTextFieldC3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldC3.text")); // NOI18N
			jTextFieldC3.setPreferredSize(new java.awt.Dimension(90, 20));

			javax.swing.GroupLayout jPanelScaleOffset3Layout = new javax.swing.GroupLayout(jPanelScaleOffset3);
			jPanelScaleOffset3.setLayout(jPanelScaleOffset3Layout);
			jPanelScaleOffset3Layout.setHorizontalGroup(
				jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelScaleOffset3Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addComponent(jSpinnerA3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, 0)
				.addComponent(jTextFieldA3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel28)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerB3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4)
				.addComponent(jTextFieldB3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel29)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerC3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4)
				.addComponent(jTextFieldC3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			jPanelScaleOffset3Layout.setVerticalGroup(
				jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelScaleOffset3Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
				.addComponent(jSpinnerA3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jSpinnerB3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel29, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jSpinnerC3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldA3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldB3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldC3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMinSet3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMinSet3.text")); // NOI18N
			jButtonMinSet3.setFocusPainted(false);
			jButtonMinSet3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonChooseTag1ActionPerformed();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMaxSet3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMaxSet3.text")); // NOI18N
			jButtonMaxSet3.setFocusPainted(false);
			jButtonMaxSet3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonChooseTag11ActionPerformed();
				}
			});

			javax.swing.GroupLayout jPanelNumericLayout = new javax.swing.GroupLayout(jPanelNumeric);
			jPanelNumeric.setLayout(jPanelNumericLayout);
			jPanelNumericLayout.setHorizontalGroup(
				jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelNumericLayout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelNumericLayout.createSequentialGroup().addComponent(jCheckBoxIsPassword3).addGap(20, 20, 20).addComponent(jRadioButtonNumericDec3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jRadioButtonNumericHex3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jRadioButtonNumericOct3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jRadioButtonNumericBin3).addGap(0, 391, Short.MAX_VALUE))
				.addGroup(jPanelNumericLayout.createSequentialGroup()
				.addGap(9, 9, 9)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanelNumericLayout.createSequentialGroup().addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabelDecPlaces3).addComponent(jLabel33).addComponent(jLabel32)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelNumericLayout.createSequentialGroup().addComponent(jSpinnerDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jTextFieldDecSet3))
				.addGroup(jPanelNumericLayout.createSequentialGroup().addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jTextFieldMinSet3).addComponent(jTextFieldMaxSet3)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jButtonMaxSet3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jButtonMinSet3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))))))))
				.addContainerGap())
			);
			jPanelNumericLayout.setVerticalGroup(
				jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelNumericLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jCheckBoxIsPassword3)
				.addComponent(jRadioButtonNumericDec3)
				.addComponent(jRadioButtonNumericHex3)
				.addComponent(jRadioButtonNumericOct3)
				.addComponent(jRadioButtonNumericBin3))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldMinSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel32, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMinSet3))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldMaxSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel33, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMaxSet3))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jSpinnerDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabelDecPlaces3, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addComponent(jTextFieldDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(67, Short.MAX_VALUE))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelNumeric.TabConstraints.tabTitle"), jPanelNumeric); // NOI18N

			// Increase and decrease share one group, so one direction is always chosen, starting
			// with increase.
			buttonGroup9.add(jRadioButtonIncrease9);
			jRadioButtonIncrease9.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonIncrease9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonIncrease9.text")); // NOI18N

			buttonGroup9.add(jRadioButtonDecrease9);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDecrease9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonDecrease9.text")); // NOI18N

			// The step amount cannot go below 0 but has no upper bound, so the increase and
			// decrease buttons decide the sign rather than the value.
			jSpinnerIncDecValue9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), Double.valueOf(0), null, Double.valueOf(1)));

			jLabelValue9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			org.openide.awt.Mnemonics.setLocalizedText(jLabelValue9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelValue9.text")); // NOI18N

			jPanelIncDec9.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxCycleIncDec9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxCycleIncDec9.text")); // NOI18N
			jCheckBoxCycleIncDec9.setHideActionText(true);
			jCheckBoxCycleIncDec9.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			jCheckBoxCycleIncDec9.setIconTextGap(10);
			jCheckBoxCycleIncDec9.setMargin(new java.awt.Insets(2, 0, 2, 2));

			org.openide.awt.Mnemonics.setLocalizedText(jLabel52, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel52.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel53, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel53.text")); // NOI18N

			jTextFieldMaxIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMaxIncDec9.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMaxIncDec9.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMaxIncDecChanged();
				}
			});
			jTextFieldMaxIncDec9.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMaxIncDecChanged();
				}
			});

			jTextFieldMinIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMinIncDec9.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMinIncDec9.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMinIncDecChanged();
				}
			});
			jTextFieldMinIncDec9.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMinIncDecChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMinIncDec9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMinIncDec9.text")); // NOI18N
			jButtonMinIncDec9.setFocusPainted(false);
			jButtonMinIncDec9.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonChooseTag19ActionPerformed();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMaxIncDec9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMaxIncDec9.text")); // NOI18N
			jButtonMaxIncDec9.setFocusPainted(false);
			jButtonMaxIncDec9.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonChooseTag111ActionPerformed();
				}
			});

			javax.swing.GroupLayout jPanelIncDec9Layout = new javax.swing.GroupLayout(jPanelIncDec9);
			jPanelIncDec9.setLayout(jPanelIncDec9Layout);
			jPanelIncDec9Layout.setHorizontalGroup(
				jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelIncDec9Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelIncDec9Layout.createSequentialGroup()
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel53).addComponent(jLabel52)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jTextFieldMinIncDec9).addComponent(jTextFieldMaxIncDec9)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonMaxIncDec9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jButtonMinIncDec9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addGroup(jPanelIncDec9Layout.createSequentialGroup().addComponent(jCheckBoxCycleIncDec9).addGap(0, 0, Short.MAX_VALUE)))
				.addGap(4, 4, 4))
			);
			jPanelIncDec9Layout.setVerticalGroup(
				jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelIncDec9Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addComponent(jCheckBoxCycleIncDec9)
				.addGap(3, 3, 3)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel52)
				.addComponent(jTextFieldMinIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMinIncDec9))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel53)
				.addComponent(jTextFieldMaxIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMaxIncDec9))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

			jTextFieldPromptText9.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText9.text")); // NOI18N
			jTextFieldPromptText9.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText9.toolTipText")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxPrompt9.text")); // NOI18N
			jCheckBoxPrompt9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

			jButtonTranslation3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation3.text")); // NOI18N
			jButtonTranslation3.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation3.toolTipText")); // NOI18N
			jButtonTranslation3.setFocusPainted(false);
			jButtonTranslation3.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					editPromptTranslations();
				}
			});

			javax.swing.GroupLayout jPanelIncDecLayout = new javax.swing.GroupLayout(jPanelIncDec);
			jPanelIncDec.setLayout(jPanelIncDecLayout);
			jPanelIncDecLayout.setHorizontalGroup(
				jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelIncDecLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanelIncDec9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelIncDecLayout.createSequentialGroup()
				.addComponent(jRadioButtonIncrease9)
				.addGap(8, 8, 8)
				.addComponent(jRadioButtonDecrease9)
				.addGap(12, 12, 12)
				.addComponent(jLabelValue9)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerIncDecValue9, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(0, 371, Short.MAX_VALUE))
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelIncDecLayout.createSequentialGroup()
				.addComponent(jCheckBoxPrompt9)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jTextFieldPromptText9)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonTranslation3)))
				.addContainerGap())
			);
			jPanelIncDecLayout.setVerticalGroup(
				jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelIncDecLayout.createSequentialGroup()
				.addGap(7, 7, 7)
				.addGroup(jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jRadioButtonIncrease9)
				.addComponent(jRadioButtonDecrease9)
				.addComponent(jLabelValue9)
				.addComponent(jSpinnerIncDecValue9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(6, 6, 6)
				.addComponent(jPanelIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonTranslation3, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGroup(jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldPromptText9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jCheckBoxPrompt9)))
				.addContainerGap(88, Short.MAX_VALUE))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelIncDec.TabConstraints.tabTitle"), jPanelIncDec); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabelEnds4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelEnds4.text")); // NOI18N

			// The end value is held to 0 to 255, the range of one unsigned byte.
			jSpinnerEnds4.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));

			javax.swing.GroupLayout jPanelUserdef4Layout = new javax.swing.GroupLayout(jPanelUserdef4);
			jPanelUserdef4.setLayout(jPanelUserdef4Layout);
			jPanelUserdef4Layout.setHorizontalGroup(
				jPanelUserdef4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelUserdef4Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabelEnds4)
				.addGap(18, 18, 18)
				.addComponent(jSpinnerEnds4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			jPanelUserdef4Layout.setVerticalGroup(
				jPanelUserdef4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelUserdef4Layout.createSequentialGroup()
				.addGap(0, 0, 0)
				.addGroup(jPanelUserdef4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jSpinnerEnds4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabelEnds4)))
			);

			org.openide.awt.Mnemonics.setLocalizedText(jLabel42, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel42.text")); // NOI18N

			jTextFieldPredef4.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPredef4.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel40, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel40.text")); // NOI18N

			// This model replaces the 1-to-20 model from construction, so the minimum-character
			// spinner really accepts 0 to 1023, starting at 1.
			jSpinnerMinCharSet4.setModel(new javax.swing.SpinnerNumberModel(1, 0, 1023, 1));

			// Length runs from 1 to 1023 and starts at 30; it shares its upper bound with the
			// minimum-character spinner, so both should change together.
			jSpinnerLength4.setModel(new javax.swing.SpinnerNumberModel(30, 1, 1023, 1));

			jComboBoxType4.setMaximumRowCount(20);
			// The four placeholder items only exist until the real list is loaded; code must not
			// rely on their text or count.
			jComboBoxType4.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxType4.setFocusable(false);
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxType4.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					updatePanelVisibility();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxIsPassword4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxIsPassword4.text")); // NOI18N
			jCheckBoxIsPassword4.setFocusPainted(false);

			org.openide.awt.Mnemonics.setLocalizedText(jLabel43, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel43.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabelType4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelType4.text")); // NOI18N

			jButtonTranslation4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation4.text")); // NOI18N
			jButtonTranslation4.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation4.toolTipText")); // NOI18N
			jButtonTranslation4.setFocusPainted(false);
			jButtonTranslation4.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					editPromptTranslations();
				}
			});

			// The 8 and 16 bit choices share one group, and 16 bit is the default.
			buttonGroupStringBits4.add(jRadioButton4Bit16);
			jRadioButton4Bit16.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4Bit16, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButton4Bit16.text")); // NOI18N

			buttonGroupStringBits4.add(jRadioButton4Bit8);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4Bit8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButton4Bit8.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabelBit4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelBit4.text")); // NOI18N

			javax.swing.GroupLayout jPanelBits4Layout = new javax.swing.GroupLayout(jPanelBits4);
			jPanelBits4.setLayout(jPanelBits4Layout);
			jPanelBits4Layout.setHorizontalGroup(
				jPanelBits4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelBits4Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabelBit4)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jRadioButton4Bit8)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jRadioButton4Bit16)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			jPanelBits4Layout.setVerticalGroup(
				jPanelBits4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelBits4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabelBit4)
				.addComponent(jRadioButton4Bit8)
				.addComponent(jRadioButton4Bit16))
			);

			jTextFieldMinCharSet4.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMinCharSet4.text")); // NOI18N

			jTextFieldLength4.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldLength4.text")); // NOI18N

			javax.swing.GroupLayout jPanelStringLayout = new javax.swing.GroupLayout(jPanelString);
			jPanelString.setLayout(jPanelStringLayout);
			jPanelStringLayout.setHorizontalGroup(
				jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelStringLayout.createSequentialGroup()
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
				.addComponent(jPanelBits4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jPanelUserdef4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanelStringLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelStringLayout.createSequentialGroup().addComponent(jLabel40).addGap(12, 12, 12).addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(6, 6, 6).addComponent(jTextFieldMinCharSet4).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabel43).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jTextFieldLength4).addGap(1, 1, 1))
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelStringLayout.createSequentialGroup().addComponent(jLabelType4).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jCheckBoxIsPassword4).addGap(0, 0, Short.MAX_VALUE))
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelStringLayout.createSequentialGroup().addComponent(jLabel42).addGap(12, 12, 12).addComponent(jTextFieldPredef4, javax.swing.GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonTranslation4)))))
				.addGap(6, 6, 6))
			);
			jPanelStringLayout.setVerticalGroup(
				jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelStringLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabelType4, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jCheckBoxIsPassword4))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel43)
				.addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel40, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldLength4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonTranslation4, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldPredef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel42)))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelUserdef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelBits4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(112, Short.MAX_VALUE))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelString.TabConstraints.tabTitle"), jPanelString); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel49, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel49.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel50, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel50.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel6.text")); // NOI18N

			jSpinnerDec5.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

			jTextFieldMinSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMinSet5.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMinSet5.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMinSpinnerChanged();
				}
			});
			jTextFieldMinSet5.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMinSpinnerChanged();
				}
			});

			jTextFieldMaxSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMaxSet5.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMaxSet5.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMaxSpinnerChanged();
				}
			});
			jTextFieldMaxSet5.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMaxSpinnerChanged();
				}
			});

			jPanelScaleOffset5.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelScaleOffset5.border.title"))); // NOI18N

			jLabel31.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jLabel31, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel31.text")); // NOI18N

			jSpinnerA5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), null,null,1D));

			jSpinnerB5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), null, null, 1D));
			// As on the numeric tab, only B reports changes; A and C are read later.
			jSpinnerB5.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					jSpinnerB5StateChanged();
				}
			});

			jLabel34.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jLabel34, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel34.text")); // NOI18N

			jSpinnerC5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0), null,null,1D));

			jTextFieldA5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldA5.text")); // NOI18N
			jTextFieldA5.setPreferredSize(new java.awt.Dimension(90, 20));

			jTextFieldB5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldB5.text")); // NOI18N
			jTextFieldB5.setPreferredSize(new java.awt.Dimension(90, 20));

			jTextFieldC5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldC5.text")); // NOI18N
			jTextFieldC5.setPreferredSize(new java.awt.Dimension(90, 20));

			javax.swing.GroupLayout jPanelScaleOffset5Layout = new javax.swing.GroupLayout(jPanelScaleOffset5);
			jPanelScaleOffset5.setLayout(jPanelScaleOffset5Layout);
			jPanelScaleOffset5Layout.setHorizontalGroup(
				jPanelScaleOffset5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelScaleOffset5Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addComponent(jSpinnerA5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, 0)
				.addComponent(jTextFieldA5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel31)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerB5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4)
				.addComponent(jTextFieldB5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel34)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerC5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4)
				.addComponent(jTextFieldC5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(38, Short.MAX_VALUE))
			);
			jPanelScaleOffset5Layout.setVerticalGroup(
				jPanelScaleOffset5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelScaleOffset5Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(jPanelScaleOffset5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
				.addComponent(jSpinnerA5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel31, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jSpinnerB5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel34, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jSpinnerC5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldA5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldB5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldC5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMinSet5, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMinSet5.text")); // NOI18N
			jButtonMinSet5.setFocusPainted(false);
			jButtonMinSet5.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonChooseTag112ActionPerformed();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMaxSet5, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMaxSet5.text")); // NOI18N
			jButtonMaxSet5.setFocusPainted(false);
			jButtonMaxSet5.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonChooseTag1112ActionPerformed();
				}
			});

			javax.swing.GroupLayout jPanelSliderLayout = new javax.swing.GroupLayout(jPanelSlider);
			jPanelSlider.setLayout(jPanelSliderLayout);
			jPanelSliderLayout.setHorizontalGroup(
				jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSliderLayout.createSequentialGroup()
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSliderLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSliderLayout.createSequentialGroup().addComponent(jLabel6).addGap(11, 11, 11).addComponent(jSpinnerDec5, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE))
				.addGroup(jPanelSliderLayout.createSequentialGroup().addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel49).addComponent(jLabel50)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jTextFieldMaxSet5).addComponent(jTextFieldMinSet5)))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonMinSet5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMaxSet5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addComponent(jPanelScaleOffset5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
			);
			jPanelSliderLayout.setVerticalGroup(
				jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSliderLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel49)
				.addComponent(jTextFieldMinSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMinSet5))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel50)
				.addComponent(jTextFieldMaxSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMaxSet5))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel6)
				.addComponent(jSpinnerDec5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelScaleOffset5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelSlider.TabConstraints.tabTitle"), jPanelSlider); // NOI18N

			// The table starts with no rows; the types below fix how each column is rendered and
			// edited.
			jTableSetText6.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {

				},
				new String [] {
					"Tag Value", "Tag Text"
				}
			) {
				// Column classes make the table render and edit the first column as Integer and
				// the second as String; the array must stay the same length as the header row or
				// getColumnClass will go out of bounds.
				Class[] types = new Class [] {
					java.lang.Integer.class, java.lang.String.class
				};

				// The column index comes from the table, so it is always below the two entries in
				// the types array while the header keeps two names.
				public Class getColumnClass(int columnIndex) {
					return types [columnIndex];
				}
			});
			// Single selection keeps the delete button acting on at most one row.
			jTableSetText6.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			jTableSetText6.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent evt) {
					jButtonDeleteTextSet6ActionPerformed();
				}
			});
			jScrollPaneSetText1.setViewportView(jTableSetText6);

			jButtonDeleteTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteTextSet6, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonDeleteTextSet6.text")); // NOI18N
			jButtonDeleteTextSet6.setFocusPainted(false);
			jButtonDeleteTextSet6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					deleteTranslationRow();
				}
			});

			jButtonAddTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonAddTextSet6, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonAddTextSet6.text")); // NOI18N
			jButtonAddTextSet6.setFocusPainted(false);
			jButtonAddTextSet6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					addTextSet6StateChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel1.text")); // NOI18N

			// Placeholder items that the real item list replaces.
			jComboBoxItemsList6.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			// Only the closing of the popup is handled, so the choice takes effect once the list
			// is dismissed rather than on each hover.
			jComboBoxItemsList6.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
				public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
				}
				public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
					jComboBoxList6StateChanged();
				}
				public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
				}
			});

			javax.swing.GroupLayout jPanelMultipleChoiceLayout = new javax.swing.GroupLayout(jPanelMultipleChoice);
			jPanelMultipleChoice.setLayout(jPanelMultipleChoiceLayout);
			jPanelMultipleChoiceLayout.setHorizontalGroup(
				jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelMultipleChoiceLayout.createSequentialGroup().addComponent(jLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jComboBoxItemsList6, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonAddTextSet6)
				.addComponent(jButtonDeleteTextSet6))
				.addGap(8, 8, 8))
			);
			jPanelMultipleChoiceLayout.setVerticalGroup(
				jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelMultipleChoiceLayout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel1)
				.addComponent(jComboBoxItemsList6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelMultipleChoiceLayout.createSequentialGroup().addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE))
				.addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
				.addGap(33, 33, 33)
				.addComponent(jButtonAddTextSet6)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonDeleteTextSet6))))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelMultipleChoice.TabConstraints.tabTitle"), jPanelMultipleChoice); // NOI18N

			// The four date modes share one group, with date and time chosen by default.
			buttonGroup8.add(jRadioButtonDate8);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDate8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonDate8.text")); // NOI18N

			buttonGroup8.add(jRadioButtonTime8);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonTime8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonTime8.text")); // NOI18N

			buttonGroup8.add(jRadioButtonDateTime8);
			jRadioButtonDateTime8.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDateTime8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonDateTime8.text")); // NOI18N

			buttonGroup8.add(jRadioButtonInterval8);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonInterval8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonInterval8.text")); // NOI18N

			javax.swing.GroupLayout jPanelDateLayout = new javax.swing.GroupLayout(jPanelDate);
			jPanelDate.setLayout(jPanelDateLayout);
			jPanelDateLayout.setHorizontalGroup(
				jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelDateLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jRadioButtonDate8)
				.addComponent(jRadioButtonTime8)
				.addComponent(jRadioButtonDateTime8)
				.addComponent(jRadioButtonInterval8))
				.addContainerGap())
			);
			jPanelDateLayout.setVerticalGroup(
				jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelDateLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jRadioButtonDate8)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jRadioButtonTime8)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jRadioButtonDateTime8)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jRadioButtonInterval8)
				.addContainerGap())
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelDate.TabConstraints.tabTitle"), jPanelDate); // NOI18N

			jTabbedPaneSpecial7.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					onTypeTabChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel2.text")); // NOI18N

			jTextFieldAndroidOpenIntent7.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldAndroidOpenIntent7.text")); // NOI18N

			// The four empty rows and placeholder titles are only an initial model; any code that
			// fills this table has to replace the model or its rows.
			jTableAndroid7.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {
					{null, null, null, null},
					{null, null, null, null},
					{null, null, null, null},
					{null, null, null, null}
				},
				new String [] {
					"Title 1", "Title 2", "Title 3", "Title 4"
				}
			));
			jScrollPaneAndroid7.setViewportView(jTableAndroid7);

			jButtonAddTextSet7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonAddTextSet7, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonAddTextSet7.text")); // NOI18N
			jButtonAddTextSet7.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					addAndroidButtonEvent();
				}
			});

			jButtonDeleteTextSet7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteTextSet7, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonDeleteTextSet7.text")); // NOI18N
			jButtonDeleteTextSet7.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					removeAndroidButtonEvent();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAndroidOpenAsNew7, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxAndroidOpenAsNew7.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel3.text")); // NOI18N

			jTextFieldAndroidUrl7.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldAndroidUrl7.text")); // NOI18N

			javax.swing.GroupLayout jPanelSpecialAndroid7Layout = new javax.swing.GroupLayout(jPanelSpecialAndroid7);
			jPanelSpecialAndroid7.setLayout(jPanelSpecialAndroid7Layout);
			jPanelSpecialAndroid7Layout.setHorizontalGroup(
				jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSpecialAndroid7Layout.createSequentialGroup()
				.addComponent(jScrollPaneAndroid7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonAddTextSet7)
				.addComponent(jButtonDeleteTextSet7, javax.swing.GroupLayout.Alignment.TRAILING)))
				.addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
				.addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jLabel2)
				.addComponent(jLabel3))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jTextFieldAndroidUrl7)
				.addComponent(jTextFieldAndroidOpenIntent7)))
				.addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
				.addComponent(jCheckBoxAndroidOpenAsNew7)
				.addGap(0, 0, Short.MAX_VALUE)))
				.addContainerGap())
			);
			jPanelSpecialAndroid7Layout.setVerticalGroup(
				jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
				.addGap(6, 6, 6)
				.addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel2)
				.addComponent(jTextFieldAndroidOpenIntent7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(2, 2, 2)
				.addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel3)
				.addComponent(jTextFieldAndroidUrl7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jCheckBoxAndroidOpenAsNew7)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
				.addComponent(jButtonAddTextSet7)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonDeleteTextSet7)
				.addGap(0, 87, Short.MAX_VALUE))
				.addComponent(jScrollPaneAndroid7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
				.addGap(2, 2, 2))
			);

			jTabbedPaneSpecial7.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelSpecialAndroid7.TabConstraints.tabTitle"), jPanelSpecialAndroid7); // NOI18N

			javax.swing.GroupLayout jPanelSpecialLayout = new javax.swing.GroupLayout(jPanelSpecial);
			jPanelSpecial.setLayout(jPanelSpecialLayout);
			jPanelSpecialLayout.setHorizontalGroup(
				jPanelSpecialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jTabbedPaneSpecial7)
			);
			jPanelSpecialLayout.setVerticalGroup(
				jPanelSpecialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jTabbedPaneSpecial7)
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelSpecial.TabConstraints.tabTitle"), jPanelSpecial); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTag.text")); // NOI18N
			jButtonTag.setFocusPainted(false);
			// Equal minimum, preferred and maximum sizes pin the tag button to 75 by 20, though
			// the layout below gives it a width of 30.
			jButtonTag.setMaximumSize(new java.awt.Dimension(75, 20));
			jButtonTag.setMinimumSize(new java.awt.Dimension(75, 20));
			jButtonTag.setPreferredSize(new java.awt.Dimension(75, 20));
			jButtonTag.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonEditTagSetActionPerformed();
				}
			});

			jTextFieldTagSet.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldTagSet.text")); // NOI18N
			// Focus loss and key release both notify for the tag field; the key handler also gets
			// the event so it can tell which key was pressed.
			jTextFieldTagSet.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					jTextFieldTagIn3StateChanged();
				}
			});
			jTextFieldTagSet.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					jTextFieldTagSetKeyReleased(evt);
				}
			});

			jLabel26.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabel26, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel26.text")); // NOI18N

			javax.swing.GroupLayout jPanelParamTagLayout = new javax.swing.GroupLayout(jPanelParamTag);
			jPanelParamTag.setLayout(jPanelParamTagLayout);
			jPanelParamTagLayout.setHorizontalGroup(
				jPanelParamTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelParamTagLayout.createSequentialGroup()
				.addComponent(jLabel26, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jTextFieldTagSet)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
			);
			jPanelParamTagLayout.setVerticalGroup(
				jPanelParamTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelParamTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel26)
				.addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldTagSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
			);

			jLabel30.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabel30, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel30.text")); // NOI18N

			jTextFieldMemorySet.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMemorySet.text")); // NOI18N

			jComboBoxMemorySet.setMaximumRowCount(20);
			// Placeholder items that the real memory list replaces.
			jComboBoxMemorySet.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxMemorySet.setFocusable(false);
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxMemorySet.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					refreshPropertyTabs();
				}
			});

			// The four memory sources share one group, with variable chosen by default.
			buttonGroupMemory.add(jRadioButtonVariable);
			jRadioButtonVariable.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonVariable, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonVariable.text")); // NOI18N
			jRadioButtonVariable.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					memorySetButtonActionPerformed();
				}
			});

			buttonGroupMemory.add(jRadioButtonConstants);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonConstants, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonConstants.text")); // NOI18N
			jRadioButtonConstants.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					memorySetButtonActionPerformed();
				}
			});

			buttonGroupMemory.add(jRadioButtonActiveRecipe);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonActiveRecipe, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonActiveRecipe.text")); // NOI18N
			jRadioButtonActiveRecipe.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					memorySetButtonActionPerformed();
				}
			});

			buttonGroupMemory.add(jRadioButtonCustom);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCustom, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonCustom.text")); // NOI18N
			jRadioButtonCustom.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					memorySetButtonActionPerformed();
				}
			});

			javax.swing.GroupLayout jPanelParamMemoryLayout = new javax.swing.GroupLayout(jPanelParamMemory);
			jPanelParamMemory.setLayout(jPanelParamMemoryLayout);
			jPanelParamMemoryLayout.setHorizontalGroup(
				jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelParamMemoryLayout.createSequentialGroup()
				.addComponent(jLabel30, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jComboBoxMemorySet, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(0, 0, 0)
				.addComponent(jTextFieldMemorySet))
				.addGroup(jPanelParamMemoryLayout.createSequentialGroup()
				.addComponent(jRadioButtonVariable)
				.addGap(18, 18, 18)
				.addComponent(jRadioButtonConstants)
				.addGap(18, 18, 18)
				.addComponent(jRadioButtonActiveRecipe)
				.addGap(18, 18, 18)
				.addComponent(jRadioButtonCustom)
				.addGap(0, 0, Short.MAX_VALUE))
			);
			jPanelParamMemoryLayout.setVerticalGroup(
				jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamMemoryLayout.createSequentialGroup()
				.addGroup(jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jRadioButtonVariable)
				.addComponent(jRadioButtonConstants)
				.addComponent(jRadioButtonActiveRecipe)
				.addComponent(jRadioButtonCustom))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jComboBoxMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel30)
				.addComponent(jTextFieldMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(2, 2, 2))
			);

			org.openide.awt.Mnemonics.setLocalizedText(jLabel35, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel35.text")); // NOI18N

			jComboBoxScriptFunction.setMaximumRowCount(30);
			// Placeholder items that the real function list replaces.
			jComboBoxScriptFunction.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxScriptFunction.setFocusable(false);
			// Minimum and preferred widths of 6 let the group layout shrink the combo box and
			// stretch it to the free space instead of sizing it to its longest item.
			jComboBoxScriptFunction.setMinimumSize(new java.awt.Dimension(6, 20));
			jComboBoxScriptFunction.setPreferredSize(new java.awt.Dimension(6, 20));
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxScriptFunction.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					onScriptFunctionChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonScriptFunctionAdd, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonScriptFunctionAdd.text")); // NOI18N
			jButtonScriptFunctionAdd.setFocusable(false);
			jButtonScriptFunctionAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonScriptFunctionAdd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					addScriptFunction();
				}
			});

			// The script split starts with the divider near the top, so the lower properties area
			// gets almost all the space.
			jSplitPaneScript.setDividerLocation(10);
			// Vertical split puts the editor above and the help and properties below.
			jSplitPaneScript.setOrientation(org.renvimex.datamodule.objects.DividerJSplitPane.VERTICAL_SPLIT);

			jPanelScriptEditor.setLayout(new java.awt.BorderLayout());
			jSplitPaneScript.setTopComponent(jPanelScriptEditor);

			// The help tree gets 150 pixels on the left of the properties split.
			jSplitPaneProperties.setDividerLocation(150);

			jScrollPaneHelp.setPreferredSize(new java.awt.Dimension(74, 50));

			jScrollPaneHelp.setViewportView(jTreeHelp);

			jSplitPaneProperties.setLeftComponent(jScrollPaneHelp);

			jSplitPaneScript.setRightComponent(jSplitPaneProperties);

			jButtonTranslationScript.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslationScript, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslationScript.text")); // NOI18N
			jButtonTranslationScript.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslationScript.toolTipText")); // NOI18N
			jButtonTranslationScript.setFocusPainted(false);
			jButtonTranslationScript.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslationScript.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					editPromptTranslations();
				}
			});

			jTextFieldPromptTextScript.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptTextScript.text")); // NOI18N
			jTextFieldPromptTextScript.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptTextScript.toolTipText")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPromptScript, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxPromptScript.text")); // NOI18N
			jCheckBoxPromptScript.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			jCheckBoxPromptScript.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					confirmDeletePrompt();
				}
			});

			jButtonScriptFunctionParameter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/set16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonScriptFunctionParameter, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonScriptFunctionParameter.text_1")); // NOI18N
			jButtonScriptFunctionParameter.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonScriptFunctionParameter.toolTipText")); // NOI18N
			jButtonScriptFunctionParameter.setFocusPainted(false);
			jButtonScriptFunctionParameter.setMargin(new java.awt.Insets(2, 10, 2, 10));
			jButtonScriptFunctionParameter.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					editScriptFunction();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabelAsync, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelAsync.text")); // NOI18N

			javax.swing.GroupLayout jPanelParamScriptLayout = new javax.swing.GroupLayout(jPanelParamScript);
			jPanelParamScript.setLayout(jPanelParamScriptLayout);
			jPanelParamScriptLayout.setHorizontalGroup(
				jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelParamScriptLayout.createSequentialGroup()
				.addComponent(jLabelAsync)
				.addGap(0, 0, 0)
				.addComponent(jLabel35)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jComboBoxScriptFunction, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonScriptFunctionParameter, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonScriptFunctionAdd))
				.addComponent(jSplitPaneScript, javax.swing.GroupLayout.DEFAULT_SIZE, 678, Short.MAX_VALUE)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamScriptLayout.createSequentialGroup()
				.addComponent(jCheckBoxPromptScript, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(8, 8, 8)
				.addComponent(jTextFieldPromptTextScript)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonTranslationScript))
			);

			// The add and parameter buttons are linked to one width.
			jPanelParamScriptLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonScriptFunctionAdd, jButtonScriptFunctionParameter});

			jPanelParamScriptLayout.setVerticalGroup(
				jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelParamScriptLayout.createSequentialGroup()
				.addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
				.addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldPromptTextScript, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jCheckBoxPromptScript))
				.addComponent(jButtonTranslationScript, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(2, 2, 2)
				.addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonScriptFunctionParameter, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jComboBoxScriptFunction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel35)
				.addComponent(jButtonScriptFunctionAdd)
				.addComponent(jLabelAsync)))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSplitPaneScript, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
				.addGap(1, 1, 1))
			);

			// Linking heights lines the two buttons up with the combo box in one row.
			jPanelParamScriptLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonScriptFunctionAdd, jButtonScriptFunctionParameter, jComboBoxScriptFunction});

			jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel7.text")); // NOI18N
			jLabel7.setMaximumSize(new java.awt.Dimension(82, 16));
			jLabel7.setMinimumSize(new java.awt.Dimension(82, 16));
			jLabel7.setPreferredSize(new java.awt.Dimension(82, 16));

			jComboBoxTagConnection.setMaximumRowCount(25);
			// Placeholder items that the real connection list replaces.
			jComboBoxTagConnection.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxTagConnection.setFocusable(false);
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxTagConnection.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					connectionStateChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabelIndex, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelIndex.text")); // NOI18N

			// The index runs from 1 to 100, so it is one-based, and every change is reported at
			// once through the listener.
			jSpinnerIndex.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));
			jSpinnerIndex.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					connectionInStateChanged();
				}
			});

			jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel4.text")); // NOI18N
			jLabel4.setMaximumSize(new java.awt.Dimension(82, 16));
			jLabel4.setMinimumSize(new java.awt.Dimension(82, 16));
			jLabel4.setPreferredSize(new java.awt.Dimension(82, 16));

			jComboBoxSqlConnection.setMaximumRowCount(25);
			// Placeholder items that the real connection list replaces.
			jComboBoxSqlConnection.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxSqlConnection.setFocusable(false);
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxSqlConnection.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					connectionIn6StateChanged();
				}
			});

			jPanelSqlText.setLayout(new java.awt.BorderLayout());

			jButtonTranslation.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation.text")); // NOI18N
			jButtonTranslation.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation.toolTipText")); // NOI18N
			jButtonTranslation.setFocusPainted(false);
			jButtonTranslation.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					translationButtonActionPerformed();
				}
			});

			jLabelTitle.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabelTitle, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelTitle.text")); // NOI18N

			javax.swing.GroupLayout jPanelParamLayout = new javax.swing.GroupLayout(jPanelParam);
			jPanelParam.setLayout(jPanelParamLayout);
			jPanelParamLayout.setHorizontalGroup(
				jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelParamLayout.createSequentialGroup()
				.addGap(6, 6, 6)
				.addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanelParamTag, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jPanelParamMemory, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jPanelSqlText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanelParamLayout.createSequentialGroup()
				.addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
				.addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
				.addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jComboBoxSqlConnection, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanelParamLayout.createSequentialGroup()
				.addComponent(jComboBoxTagConnection, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabelIndex)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerIndex, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
				.addGroup(jPanelParamLayout.createSequentialGroup()
				.addComponent(jCheckBoxLock)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jCheckBoxLog)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jTextFieldLog))
				.addGroup(jPanelParamLayout.createSequentialGroup()
				.addComponent(jLabelTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jTextFieldTitle)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonTranslation)))
				.addGap(6, 6, 6))
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addComponent(jPanelParamScript, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(4, 4, 4))
				.addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			);
			jPanelParamLayout.setVerticalGroup(
				jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelParamLayout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addComponent(jPanelParamTag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4)
				.addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jComboBoxTagConnection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabelIndex)
				.addComponent(jSpinnerIndex, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(1, 1, 1)
				.addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jComboBoxSqlConnection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(2, 2, 2)
				.addComponent(jPanelSqlText, javax.swing.GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
				.addGap(1, 1, 1)
				.addComponent(jPanelParamMemory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonTranslation, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabelTitle)))
				.addGap(2, 2, 2)
				.addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jCheckBoxLock)
				.addComponent(jCheckBoxLog)
				.addComponent(jTextFieldLog, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelParamScript, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(2, 2, 2)
				.addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

			// An unbounded maximum lets the main tab pane grow with the dialog.
			jTabbedPaneMain.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jTabbedPaneMain.setMinimumSize(new java.awt.Dimension(54, 95));
			jTabbedPaneMain.setPreferredSize(new java.awt.Dimension(489, 95));
			jTabbedPaneMain.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					applyTypeForAll();
				}
			});

			// Each main tab uses a line-axis box layout, so a panel placed into it later fills the
			// row.
			jPanelTag.setLayout(new javax.swing.BoxLayout(jPanelTag, javax.swing.BoxLayout.LINE_AXIS));
			jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelTag.TabConstraints.tabTitle"), jPanelTag); // NOI18N

			jPanelMemory.setPreferredSize(new java.awt.Dimension(478, 42));
			jPanelMemory.setLayout(new javax.swing.BoxLayout(jPanelMemory, javax.swing.BoxLayout.LINE_AXIS));
			jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelMemory.TabConstraints.tabTitle"), jPanelMemory); // NOI18N

			jPanelScript.setLayout(new javax.swing.BoxLayout(jPanelScript, javax.swing.BoxLayout.LINE_AXIS));
			jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelScript.TabConstraints.tabTitle"), jPanelScript); // NOI18N

			jPanelSql.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jPanelSql.setLayout(new javax.swing.BoxLayout(jPanelSql, javax.swing.BoxLayout.LINE_AXIS));
			jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelSql.TabConstraints.tabTitle"), jPanelSql); // NOI18N

			javax.swing.GroupLayout jPanelRightLayout = new javax.swing.GroupLayout(jPanelRight);
			jPanelRight.setLayout(jPanelRightLayout);
			jPanelRightLayout.setHorizontalGroup(
				jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			);
			// The main tabs sit above the parameter panel, with 2 pixel gaps between and below.
			jPanelRightLayout.setVerticalGroup(
				jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelRightLayout.createSequentialGroup()
				.addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
				.addGap(2, 2, 2)
				.addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(2, 2, 2))
			);

			jSplitPaneParams.setRightComponent(jPanelRight);

			jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonCancel.text")); // NOI18N
			// Cancel only disposes the dialog, so edits made in it are dropped.
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					dispose();
				}
			});

			jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonOK.text")); // NOI18N
			// OK goes through its own handler, which is the one path that applies the edits.
			jButtonOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					acceptButtonEvent();
				}
			});

			jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonOnlineHelp.text")); // NOI18N
			jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
			jButtonOnlineHelp.setFocusPainted(false);
			jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					helpButtonActionPerformed();
				}
			});

			javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
			getContentPane().setLayout(layout);
			layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jSplitPaneParams)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jButtonOK)
				.addGap(18, 18, 18)
				.addComponent(jButtonCancel)
				.addContainerGap())
			);

			// OK and cancel are linked to one width.
			layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

			layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGap(0, 0, 0)
				.addComponent(jSplitPaneParams)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jButtonCancel)
				.addComponent(jButtonOK))
				.addComponent(jButtonOnlineHelp))
				.addGap(8, 8, 8))
			);

			// The three bottom buttons share one height.
			layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

			// Pack runs last so the sizes come from the finished layout.
			pack();
		}


		private javax.swing.ButtonGroup buttonGroup3;

		private javax.swing.ButtonGroup buttonGroup9;

		private javax.swing.ButtonGroup buttonGroup7;

		private javax.swing.ButtonGroup buttonGroup8;

		private javax.swing.ButtonGroup buttonGroupStringBits4;

		private javax.swing.ButtonGroup buttonGroupMemory;

		private javax.swing.JButton jButtonAddTextSet7;

		private javax.swing.JButton jButtonCancel;

		private javax.swing.JButton jButtonDeleteTextSet7;

		private javax.swing.JButton jButtonMaxIncDec9;

		private javax.swing.JButton jButtonMaxSet3;

		private javax.swing.JButton jButtonMaxSet5;

		private javax.swing.JButton jButtonMinIncDec9;

		private javax.swing.JButton jButtonMinSet3;

		private javax.swing.JButton jButtonMinSet5;

		private javax.swing.JButton jButtonOK;

		private javax.swing.JButton jButtonOnlineHelp;

		private javax.swing.JButton jButtonScriptFunctionAdd;

		private javax.swing.JButton jButtonTag;

		private javax.swing.JButton jButtonTranslation;

		private javax.swing.JButton jButtonTranslation1;

		private javax.swing.JButton jButtonTranslation2;

		private javax.swing.JButton jButtonTranslation3;

		private javax.swing.JButton jButtonTranslation4;

		private javax.swing.JButton jButtonTreeAddBatch;

		private javax.swing.JLabel jLabel1;

		private javax.swing.JLabel jLabel2;

		private javax.swing.JLabel jLabel26;

		private javax.swing.JLabel jLabel27;

		private javax.swing.JLabel jLabel28;

		private javax.swing.JLabel jLabel29;

		private javax.swing.JLabel jLabel3;

		private javax.swing.JLabel jLabel30;

		private javax.swing.JLabel jLabel31;

		private javax.swing.JLabel jLabel32;

		private javax.swing.JLabel jLabel33;

		private javax.swing.JLabel jLabel34;

		private javax.swing.JLabel jLabel35;

		private javax.swing.JLabel jLabel40;

		private javax.swing.JLabel jLabel42;

		private javax.swing.JLabel jLabel43;

		private javax.swing.JLabel jLabel49;

		private javax.swing.JLabel jLabel50;

		private javax.swing.JLabel jLabel52;

		private javax.swing.JLabel jLabel53;

		private javax.swing.JLabel jLabel6;

		private javax.swing.JLabel jLabelBit4;

		private javax.swing.JLabel jLabelEnds4;

		private javax.swing.JLabel jLabelTitle;

		private javax.swing.JLabel jLabelValue9;

		private javax.swing.JPanel jPanelIncDec9;

		private javax.swing.JPanel jPanelRight;

		private javax.swing.JPanel jPanelScriptEditor;

		private javax.swing.JPanel jPanelTree;

		private javax.swing.JRadioButton jRadioButtonIncrease9;

		private JSplitPane jSplitPaneParams;

		private javax.swing.JScrollPane jScrollPaneSets;

		private javax.swing.JScrollPane jScrollPaneSetText1;

		private javax.swing.JScrollPane jScrollPaneAndroid7;

		private javax.swing.JScrollPane jScrollPaneHelp;

		private JTree jTreeHelp;

	// synchronizacia comby js
    private boolean blockCombo = false;

    /**
     * Moves the selected set one place up inside its batch, or swaps the selected batch with the
     * one before it. Does nothing with no selection, and any exception ends the move quietly.
     */
    private void moveSetUp() {
		javax.swing.JTree tree = jTreeSets;
		javax.swing.tree.TreePath selPath = tree.getSelectionPath();
		if (selPath == null) {
            return;
        }
		try {
            javax.swing.tree.DefaultMutableTreeNode selNode = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            AttrSet as = (AttrSet) selNode.getUserObject();
            // A member set only swaps with its neighbour in the list when both share a batchID, so
            // a set never crosses into another batch.
            if (as.batchID >= 0) {
                for (int i = 1; i < list.size(); i++) {
                    if (list.get(i).equals(as)) {
                        if (list.get(i-1).batchID.intValue() == as.batchID.intValue()) {
                            AttrSet temp = list.get(i);
                            list.set(i, list.get(i-1));
                            list.set(i-1, temp);

                            rebuildTree(temp.batchID, temp);
                        }
                        return;
                    }
                }
            }
            else if (as.batchID < -1) {
                // bude sa posuvat
                int id = -as.batchID;
                for (AttrSet obj: list) {
                    if (obj.batchID == id - 1) {
                        obj.batchID = id;
                    }
                    else if (obj.batchID == id) {
                        obj.batchID = id - 1;
                    }
                }
                // Reselects the moved batch at its new position, for example -2 after moving batch
                // 3 up.
                rebuildTree(1 - id, null);
            }
        }
        catch (Exception e) {
            return;
        }
    }

    /**
     * Mirror of moveSetUp: moves a set down within its batch, or swaps a batch with the next one.
     */
    private void moveSetDown() {
        javax.swing.JTree tree = jTreeSets;
		javax.swing.tree.TreePath selPath = tree.getSelectionPath();
		if (selPath == null) {
            return;
        }
		try {
            javax.swing.tree.DefaultMutableTreeNode selNode = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            AttrSet as = (AttrSet) selNode.getUserObject();
            if (as.batchID >= 0) {
                // Stops one short of the end so list.get(i+1) stays in range; the last element has
                // nothing to swap with.
                for (int i = 0; i < list.size()-1; i++) {
                    if (list.get(i).equals(as)) {
                        if (list.get(i+1).batchID.intValue() == as.batchID.intValue()) {
                            AttrSet temp = list.get(i);
                            list.set(i, list.get(i+1));
                            list.set(i+1, temp);

                            rebuildTree(temp.batchID, temp);
                        }
                        return;
                    }
                }
            }
            else if (-as.batchID < map.size()) {
                // bude sa posuvat
                int id = -as.batchID;
                for (AttrSet obj: list) {
                    if (obj.batchID == id) {
                        obj.batchID = id + 1;
                    }
                    else if (obj.batchID == id + 1) {
                        obj.batchID = id;
                    }
                }
                rebuildTree(-id - 1, null);
            }
        }
        catch (Exception e) {
            return;
        }
    }

    /**
     * Duplicates the selection. On a batch node it inserts a new numeric batch right after it; on
     * a member set it copies that set directly below itself.
     */
    private void duplicateSet() {
    	javax.swing.JTree tree = jTreeSets;
		javax.swing.tree.TreePath selPath = tree.getSelectionPath();
		if (selPath == null) {
            return;
        }
		try {
            javax.swing.tree.DefaultMutableTreeNode selNode = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            AttrSet as = (AttrSet) selNode.getUserObject();
            if (as.batchID < 0) {
                javax.swing.tree.DefaultMutableTreeNode selNode2;
                javax.swing.tree.TreePath selPath2 = jTreeSets.getSelectionPath();
                if (selPath2 == null) {
                }
                else {
                    try {
                        selNode2 = (javax.swing.tree.DefaultMutableTreeNode) selPath2.getLastPathComponent();
                        as = (AttrSet) selNode2.getUserObject();
                        int id;
                        if (as.batchID < 0) {
                            // New batch id is one past the selected batch, for example node -2
                            // gives 3. Every existing batch from 3 upward shifts by one to make
                            // room.
                            id = -as.batchID + 1;
                        }
                        else {
                            id = as.batchID + 1;
                        }
                        
                        for (AttrSet obj: list) {
                            if (obj.batchID >= id) {
                                obj.batchID++;
                            }
                        }
                        
                        AttrSet newAttrSet = createNumericSet(id);
                        
                        // Keeps list ordered by batchID by inserting before the first set with a
                        // larger id, or appending at the end. An empty list gets no insert.
                        for (int i = 0; i < list.size(); i++) {
                            AttrSet obj = list.get(i);
                            if (obj.batchID > id) {
                                list.add(i, newAttrSet);
                                break;
                            }
                            else if (i == list.size()-1) {
                                list.add(i+1, newAttrSet);
                                break;
                            }
                        }
                        
                        rebuildTree(-id, null);
                    }
                    catch (Exception ee) {
                    }
                }
            }
            else {
            	javax.swing.JTree tree2 = jTreeSets;
                javax.swing.tree.TreePath selPath2 = tree2.getSelectionPath();
                if (selPath2 == null) {
                }
                else {
                    try {
                    	javax.swing.tree.DefaultMutableTreeNode selNode2 = (javax.swing.tree.DefaultMutableTreeNode) selPath2.getLastPathComponent();
                        as = (AttrSet) selNode2.getUserObject();
                        // toto ulozi zmenene hodnoty, aktualne vybraneho sa kopiruje s tymitto hodnotami
                        if (as.batchID < 0) {
                            int id = -as.batchID;
                            AttrSet newSet = new AttrSet();
                            for (int i = 0; i < list.size(); i++) {
                                AttrSet obj = list.get(i);
                                if (obj.batchID == id) {
                                    // Saves edits to the current selection first, so the copy
                                    // includes values not yet stored.
                                    saveSelectedAttrSet();
                                    newSet.copy(obj);
                                }
                                // This branch only runs when the selection is not a batch node, so
                                // the check here stays false and the code below it is not reached.
                                if (i == list.size()-1 || obj.batchID > id) {
                                    list.add(i, newSet);
                                    rebuildTree(id, newSet);
                                    break;
                                }
                            }
                        }
                        else {
                        	// toto ulozi zmenene hodnoty, aktualne vybraneho sa kopiruje s tymitto hodnotami
                            int id = as.batchID;
                            AttrSet newSet = new AttrSet();
                            for (int i = 0; i < list.size(); i++) {
                            	// Matches by equals, so the copy goes after the first set that
                            	// equals the selection and shares its batchID.
                            	if (list.get(i).equals(as)) {
                                    saveSelectedAttrSet();
                                    newSet.copy(list.get(i));
                                    list.add(i+1, newSet);
                                    
                                    rebuildTree(id, newSet);
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception ee) {
                    }
                }
            }
        }
        catch (Exception e) {
            return;
        }
    }

    /**
     * Deletes the selected set, or every set in the selected batch. The last remaining set is
     * never deleted, and the last batch only when map.size() > 1.
     */
    private void deleteSet() {
        if (list.size() <= 1) {
            return;
        }
        
        javax.swing.JTree tree = jTreeSets;
		javax.swing.tree.TreePath selPath = tree.getSelectionPath();
		if (selPath == null) {
            return;
        }
		try {
            javax.swing.tree.DefaultMutableTreeNode selNode = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            AttrSet as = (AttrSet) selNode.getUserObject();
            if (as.batchID >= 0) {
                int pociatocne = 0;

                for (int i = 0; i < list.size(); i++) {
                    // Looks up the index by identity so the next selection lands at the same
                    // position.
                    if (as == list.get(i)) {
                        pociatocne = i;
                        break;
                    }
                }
                list.remove(as);
                
                // toto je pri vybratom poslednom elemente, ze je povodny index vacsi ako dlzka zoznamu, tak dam aby vybral predchadzajuci
                if (pociatocne >= list.size()) {
                    pociatocne--;
                }

                as = list.get(pociatocne);
                rebuildTree(as.batchID, as);
            }
            // odstrania sa vsetky definicie s danym batchID
            else if (map.size() > 1) {
                int id = -as.batchID;
                boolean b = true;
                // Caps the passes at 1000. Removing during the indexed loop skips the element that
                // follows, so the loop repeats until a pass removes nothing.
                int protection = 1000;
                while (b && --protection >= 0) {
                    b = false;
                    for (int i = 0; i < list.size(); i++) {
                        AttrSet obj = list.get(i);
                        if (obj.batchID == id) {
                            b = true;
                            list.remove(obj);
                        }
                    }
                }
                
                // toto je pri vybratom poslednom elemente, ze je povodny index vacsi ako dlzka zoznamu, tak dam aby vybral predchadzajuci
                if (id >= map.size()) {
                    id--;
                }
                
                rebuildTree(-id, null);
            }
        }
        catch (Exception e) {
            return;
        }
    }

    
    /**
     * A right click lists every set in a message dialog, one line each: source type, then the tag
     * if present, then the set type or script function. Any other button refreshes the selected
     * batch.
     */
    private void jTreeSetsMouseClicked(java.awt.event.MouseEvent e) {
		// mouse click
		if (e.getButton() == java.awt.event.MouseEvent.BUTTON3) {
			try {
                String text = "";
                for (AttrSet aSet : list) {
                    // Adds an empty string, so this line has no effect on the text.
                    text += "";
					// main type
                    switch (aSet.data.mainType) {
						case "tag":
							text += bundle.getString("AnimSetMinmaxJDialog.jPanelTag.TabConstraints.tabTitle");
							break;
						case "memory":
							text += bundle.getString("AnimSetMinmaxJDialog.jPanelMemory.TabConstraints.tabTitle");
							break;
						case "script":
							text += bundle.getString("AnimSetMinmaxJDialog.jPanelScript.TabConstraints.tabTitle");
							break;
						case "sql":
							text += bundle.getString("AnimSetMinmaxJDialog.jPanelSql.TabConstraints.tabTitle");
                            // Only SQL sets show their connection name after the type.
                            text += " / " + aSet.data.connection;
							break;
						default:
							text += "???";
							break;
					}
					text += " / ";

					// premenna
					if (!aSet.tag.isEmpty()) {
						text += aSet.tag + " / ";
					}

					// set type
					if (!aSet.data.setType.isEmpty()) {
						switch (aSet.data.setType) {
							case "value":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelValue.TabConstraints.tabTitle");
								break;
							case "toggle":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelToggle.TabConstraints.tabTitle");
								break;
							case "numeric":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelNumeric.TabConstraints.tabTitle");
								break;
							case "incdec":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelIncDec.TabConstraints.tabTitle");
								break;
							case "string":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelString.TabConstraints.tabTitle");
								break;
							case "slider":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelSlider.TabConstraints.tabTitle");
								break;
							case "multiplechoice":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelMultipleChoice.TabConstraints.tabTitle");
								break;
							case "special_android":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelSpecial.TabConstraints.tabTitle");
								text += " ";
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelSpecialAndroid7.TabConstraints.tabTitle");
								break;
							case "date":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelDate.TabConstraints.tabTitle");
								break;
							default:
								text += "???";
								break;
						}
					} else if (aSet.data.scriptFunction != null && !aSet.data.scriptFunction.isEmpty()) {
						text += aSet.data.scriptFunction;
					}
					text += "\n";
				}
                new OptionPaneDialogs().MessageDialog( AnimSetMinmaxJDialog.this, text, bundle.getString("USEDCOMM"), javax.swing.JOptionPane.PLAIN_MESSAGE );
            }
            catch (Exception ee) {
            }
		}
		else {
			refreshSelectedBatch();
        }
    }

    /**
     * Keys that move the tree selection refresh the batch just as a click does.
     */
    private void jTreeSetsKeyPressed(java.awt.event.KeyEvent e) {
		if (e.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_UP ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_PAGE_DOWN ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_PAGE_UP ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_HOME ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_END) {
			refreshSelectedBatch();
        }
    }

    
    

    /**
     * Tag field edits. Text beginning with * is an alias and is left as typed. Otherwise a typed @
     * is removed, and a paste drops everything from the first @ on, but both only happen when a
     * project is loaded.
     */
    private void jTextFieldTagSetKeyReleased(java.awt.event.KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter would otherwise leave a line break in the tag text.
            jTextFieldTagSet.setText(jTextFieldTagSet.getText().replace("\n", ""));
        }
        // ak je tam hviezda (alias), neupravuje nic
        if (!jTextFieldTagSet.getText().trim().startsWith("*")) {
            // zadany znak @ sa odstrani
            if (e.getKeyChar() == '@') {
                if (project != null) {
                    jTextFieldTagSet.setText(jTextFieldTagSet.getText().replace("@", ""));
                }
            }
            // ak dam ctrl+V, tak sa to vlozi bez @
            else if (e.getKeyCode() == KeyEvent.VK_V && project != null && (e.isControlDown()||e.isMetaDown())) {
                String str = jTextFieldTagSet.getText();
                if (str.contains("@")) {
                    jTextFieldTagSet.setText(str.split("@")[0]);
                }
            }
            syncTagTypeControls();
        }
        
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // nacitam limity a tak...
            loadTagLimits();
        }
        refreshPropertyTabs();
    }

    /**
     * Opens the tag picker with the current tag plus its connection suffix, then writes the chosen
     * tag back without the connection. Does nothing when there is no project.
     */
    private void jButtonEditTagSetActionPerformed() {
        if (project == null) {
        }
        else {
            JTextField tf = new JTextField();
            String tagstr = jTextFieldTagSet.getText();
            String tagstr2;
            // A leading * marks an alias; it is resolved to the real tag before the picker opens.
            if (tagstr.startsWith("*")) {
                tagstr = tagstr.substring(1);
                TagUnitNew t = project.getData().db.getDbAlias().get(tagstr);
                if (t != null) {
                    tagstr = t.getTag();
                }
            }
            else if (!tagstr.contains("@")) {
                // For a parametric connection the suffix is @$index$, for example tag@$2$ when the
                // spinner shows 2.
                if (((String)jComboBoxTagConnection.getSelectedItem()).equals(bundle.getString("ParametricConnection"))) {
                    tagstr += "@$" + jSpinnerIndex.getValue() + "$";
                }
                else {
                    tagstr += "@" + (String)jComboBoxTagConnection.getSelectedItem();
                }
            }
            tf.setText(tagstr);
            AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, tf, this.bundle.getString("SET-TAG"), "", project.getPathProj() + File.separator + "aaa", true, false, isComponent, !isComponent, getConnectionSuffix(), project, false);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            boolean parametric = false;
            
            tagstr2 = new Utility().getTagFromTagAlias(tf.getText());
            
            // ak je tam parametricke spojenie, zobratie indexu a premenne
            if (tagstr2.matches("^.*@\\$[0-9]+\\$$")) {
                // parametricke spojenie
                ProjectData.obrazovka o = CheckTagGui.aktSpojeni();
                if (o != null) {
                    parametric = o.name.endsWith("[PAR]");
                }
                if (parametric) {   // nastavim parametricky index a tag
                    try {
                        // Both flags stay set while the combo and spinner change, so their
                        // listeners do not act on the update. If parsing throws, the flags are not
                        // cleared.
                        blockConnChange = true;
                        block = true;
                        jComboBoxTagConnection.setSelectedItem(bundle.getString("ParametricConnection"));
                        String index = tagstr2.split("@")[1];
                        String idx = index.substring(1, index.length()-1);
                        jSpinnerIndex.setValue(Integer.valueOf(idx));
                        blockConnChange = false;
                        block = false;
                    }
                    catch(Exception ex) {
                    }
                }
            }
            
            // Parametric tags, those holding $n$, are never shown as an alias, even when aliases
            // are turned on.
            if (GlobalData.Data.showAlias && !tagstr2.matches("^.*\\$[0-9]+\\$.*$")) {
                String real = project.getData().db.getDbTag().get(tagstr2);
                if (real != null) {
                    jTextFieldTagSet.setText("*" + real);
                }
                else {
                    jTextFieldTagSet.setText(data.removeConnFromTag(tagstr2));
                }
            }
            else {
                jTextFieldTagSet.setText(data.removeConnFromTag(tagstr2));
            }
            applyTagText();
            syncTagTypeControls();
            // nacitam limity a tak...
            loadTagLimits();
            refreshPropertyTabs();
        }
    }

    /**
     * Selecting an item can fire this handler twice. blockCombo lets only the first call through
     * until the deferred work has finished.
     */
    private void onScriptFunctionChanged() {
		// iba 1x to zbehne, inak zbehne 2x moja funkcia
		if (!blockCombo) {
			blockCombo = true;
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public final void run() {
					try {
                        saveChangedFunction(true);
						loadScriptFunctionText();
						// init and periodic take no parameters, so the parameter button is hidden
						// for them.
						jButtonScriptFunctionParameter.setVisible(!((String)jComboBoxScriptFunction.getSelectedItem()).equals("init") && !((String)jComboBoxScriptFunction.getSelectedItem()).equals("periodic"));
						updateAsyncLabel();
					}
					catch(Exception e) {
					}
					blockCombo = false;
				}
		    } );
		}

    }

    /**
     * Asks for a new function name with spaces removed and rejects it if its part before ( matches
     * an existing entry. An empty or cancelled input does nothing.
     */
    private void addScriptFunction() {
		org.renvimex.datamodule.buttons.OptionPaneDialogs opd = new org.renvimex.datamodule.buttons.OptionPaneDialogs();
        String name = (String)opd.InputDialog(this, bundle.getString("ADD-NEW-FUNCTION-TEXT"), bundle.getString("ADD-NEW-FUNCTION"), javax.swing.JOptionPane.QUESTION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.getIcon("InfoDialog", false),  null, null);
        if (name==null || name.trim().isEmpty()) {
        }
        else {
			name = name.replace(" ","").trim();
			boolean b = false;
			// kontrola ci uz existuje, ak ano oznamim
            String str;
			for (int i = 0; i < jComboBoxScriptFunction.getItemCount(); i++) {
                if ((str = jComboBoxScriptFunction.getItemAt(i)).contains("(")) {
                    // odsplitujem to
                    str = str.substring(0, str.indexOf("(")).trim();
                }
				if (name.equals(str)) {
					b = true;
                    new OptionPaneDialogs().MessageDialog( AnimSetMinmaxJDialog.this, String.format(bundle.getString("FUNCTION-EXIST"), name), bundle.getString("ADD-NEW-FUNCTION"), javax.swing.JOptionPane.INFORMATION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.getIcon("bad100", false) );
					break;
				}
			}

			if (!b) {
                saveChangedFunction(true);

				// A name with ( is passed as both a bare name and a full signature; a name without
				// ( sends a null signature.
				String n = name;
                String d = name;
                if (n.contains("(")) {
                    n = n.substring(0, n.indexOf("(")).trim();
                }
                else {
                    d = null;
                }
                boolean result = new FindScriptFunctions().setFunction(fileJsName, n, null, d);
				// tym by sa mal aktualizovat combo
				if (result) {
					refreshScriptFunctions();
					// a oznacim to
					jComboBoxScriptFunction.setSelectedItem((d == null ? n : d));
				}

                loadScriptFunctionText();
			}

		}

    }

    private void onTabChanged() {
		// panel
        updateDecPlacesVisibility();
    }


    private void onTypeChanged() {
        updateDecPlacesVisibility();
    }


    private void onConnectionChanged() {
        updateDecPlacesVisibility();
    }


    private void onValueChanged() {
        updateDecPlacesVisibility();
    }

    /**
     * The user-defined panel shows for GENERAL, Modbus or OPC, and the bits panel only for GENERAL
     * or Modbus. Neither shows on the memory tab. An exception, for example from a null selection,
     * leaves both panels as they are.
     */
    private void updatePanelVisibility() {
		try {
			// panel
			jPanelUserdef4.setVisible(!jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory) &&
				(((String)jComboBoxType4.getSelectedItem()).equals(bundle.getString("GENERAL")) || ((String)jComboBoxType4.getSelectedItem()).equalsIgnoreCase("Modbus") || ((String)jComboBoxType4.getSelectedItem()).equalsIgnoreCase("OPC")));
			jPanelBits4.setVisible(!jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory) &&
				(((String)jComboBoxType4.getSelectedItem()).equals(bundle.getString("GENERAL")) || ((String)jComboBoxType4.getSelectedItem()).equalsIgnoreCase("Modbus")));
		}
		catch (Exception e) {
		}
    }

    /**
     * Removes the selected translation row by its position in the LinkedHashMap's insertion order,
     * then rebuilds the table model. Column 2 keeps a fixed width of 70.
     */
    private void deleteTranslationRow() {
        int row = jTableSetText6.getSelectedRow();
        if (row >= 0) {
            AttrSetData data = ensureData(asSelected.data);
            if (data.tableMultipleChoiceTranslation != null) {
                int index = 0;
                boolean removed = false;
                for (Map.Entry<String, MultipleChoiceData> entry : data.tableMultipleChoiceTranslation.entrySet()) {
                    // Stops right after the removal, since changing the map while iterating it
                    // further would fail.
                    if (index++ == row) {
                        String remove = entry.getKey();
                        data.tableMultipleChoiceTranslation.remove(remove);
                        removed = true;
                        break;
                    }
                }
                if (removed && data != null) {
                    LinkedHashMap<String, MultipleChoiceData> table = data.tableMultipleChoiceTranslation;
                    MultipleChoiceTableModel model = new MultipleChoiceTableModel(table);
                    jTableSetText6.setModel(model);
                    jTableSetText6.getTableHeader().setReorderingAllowed(false);
                    jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
                    jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                    javax.swing.table.TableColumn typeColumn = jTableSetText6.getColumnModel().getColumn(2);
                    typeColumn.setMinWidth(70);
                    typeColumn.setMaxWidth(70);
                    if (project != null) {
                        typeColumn.setCellEditor(new MultipleChoiceTranslationCellEditor(project, table));
                    }
                }
            }
        }
        // Delete stays enabled only while a row is selected.
        jButtonDeleteTextSet6.setEnabled(jTableSetText6.getSelectedRow() >= 0);
    }

    private Double jSpinnerB3Old = 1.0;

    private Double jSpinnerB5Old = 1.0;


    private void addTextSet6StateChanged() {
        //add value text with deci key
        AttrSetData data = ensureData(this.asSelected.data);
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
        AttrSetData data = ensureData(this.asSelected.data);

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
                AttrSetData data = ensureData(this.asSelected.data);
                if (data != null) {

                    //multiple choice
                    if (data.tableMultipleChoice != null && data != null) {
                        for (Map.Entry<String, String> entry : data.tableMultipleChoice.entrySet()) {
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
            mapTransO = (Map) project.getData().translations;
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


    /**
     * Brings the tree buttons and the property tabs in line with the current selection.
     */
    private void updateControlState() {
        updateTreeButtons();
        refreshPropertyTabs();
    }


    /**
     * Writes the tag field into the selected set.
     */
    private void applyTagText() {
        if (asSelected != null) {
            readTagSetField(asSelected);
        }
    }


    /**
     * Shows the multiple choice and Android tables of the selected set again.
     */
    private void refreshSets() {
        if (asSelected != null) {
            refreshMultipleChoiceTable(ensureData(asSelected.data));
            refreshAndroidTable();
        }
    }


    private void refreshAndroidTable() {
        if (asSelected != null) {
            fillAndroidTable(ensureData(asSelected.data).tableAndroid);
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
            AttrSetData setData = ensureData(this.asSelected.data);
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

            updateItemsListState();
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



    private void editScriptFunction() {
        String s = (String) jComboBoxScriptFunction.getSelectedItem();

        String connSect = "";
        // A failure to read the connection is ignored; a null or blank result falls back to
        // "script" below.
        try {
            connSect = obj.getObrConnection();
        } catch (Exception ex) {
        }
        if (connSect == null || connSect.isBlank()) {
            connSect = "script";
        }

        String txt = new Utility().getFileText(fileJsName);
        // The script file text is read here so the function dialog opens knowing whether the
        // selected function is async.
        Boolean isAsyncFce = new FindScriptFunctions().isFunctionAsync(txt, s);

        FunctionJDialog fd = new FunctionJDialog(WindowManager.getDefault().getMainWindow(), true, project, s, isAsyncFce, scriptFunctionParameters, connSect);

        TopComponent tc;
        // The dialog is centred on the project window only if that component is open; otherwise it
        // keeps its default position.
        if ((tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
            fd.setLocationRelativeTo(tc.getRootPane());
        }

        fd.setVisible(true);
        // Nothing is changed unless the function dialog was confirmed.
        if (fd.set) {
            String sP = fd.changeParameters();
            String sS = (String) jComboBoxScriptFunction.getSelectedItem();

            // Runs only when the edited signature differs from the selected entry; an unchanged
            // signature leaves the combo box as it was.
            if (!sP.equals(sS)) {
                isChangedFunction = sP;
                // Only the bare function name before "(" is kept, so "calc(a, b)" becomes "calc";
                // a string with no "(" is used as it is.
                if (isChangedFunction.contains("(")) {
                    isChangedFunction = isChangedFunction.substring(0, isChangedFunction.indexOf("(")).trim();
                }
                String s2 = sS;
                if (sS.contains("(")) {
                    s2 = s2.substring(0, s2.indexOf("(")).trim();
                }

                // Raised while the combo box is rewritten so its selection listener ignores the
                // programmatic remove, insert and select calls; cleared again on line 94.
                blockCombo = true;
                // same function name: replace the entry in place, otherwise add it as a new one
                if (isChangedFunction.equals(s2)) {
                    int i = jComboBoxScriptFunction.getSelectedIndex();
                    jComboBoxScriptFunction.removeItemAt(i);
                    jComboBoxScriptFunction.insertItemAt(sP, i);
                    jComboBoxScriptFunction.setSelectedIndex(i);
                } else {
                    jComboBoxScriptFunction.addItem(sP);
                    jComboBoxScriptFunction.setSelectedIndex(jComboBoxScriptFunction.getItemCount() - 1);
                }

                // The parameter button stays hidden for the "init" and "periodic" entries.
                jButtonScriptFunctionParameter.setVisible(!((String) jComboBoxScriptFunction.getSelectedItem()).equals("init") && !((String) jComboBoxScriptFunction.getSelectedItem()).equals("periodic"));
                blockCombo = false;
            }
            scriptFunctionParameters = fd.getParameters();
            jLabelAsync.setVisible(isAsyncFce);

            // When the signature did not change, the name is still taken from the returned text so
            // saveChangedFunction has a function to act on.
            if (isChangedFunction.isBlank()) {
                isChangedFunction = sP;
                if (isChangedFunction.contains("(")) {
                    isChangedFunction = isChangedFunction.substring(0, isChangedFunction.indexOf("(")).trim();
                }
            }
            saveChangedFunction(false);
            updateAsyncLabel();
            // The selection is remembered before refreshScriptFunctions and set again afterwards,
            // so the edited entry remains selected.
            String ss = (String) jComboBoxScriptFunction.getSelectedItem();
            refreshScriptFunctions();
            jComboBoxScriptFunction.setSelectedItem(ss);
        }
    }


    /**
     * Runs when the prompt checkbox is cleared. Confirming empties the prompt text, and declining
     * ticks the box again, so the checkbox and the text stay consistent.
     */
    private void confirmDeletePrompt() {
        if (!jCheckBoxPromptScript.isSelected()) {
            Icon icon = ResourcesManager.getIcon("faq100", false);
            int iResult = new OptionPaneDialogs().ConfirmDialog(
                    WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("DELETE-PROMPT-TEXT"), jTextFieldPromptTextScript.getText()),
                    bundle.getString("DELETE-PROMPT"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, icon);
            // The dialog uses YES_NO_OPTION, and OK_OPTION has the same value as YES_OPTION, so
            // this branch is the "yes" answer.
            if (iResult == JOptionPane.OK_OPTION) {
                jTextFieldPromptTextScript.setText("");
            } else {
                jCheckBoxPromptScript.setSelected(true);
            }
        }
    }

    private DefaultMutableTreeNode top = null;

    private final HelpNode helpNode = new HelpNode();

    public boolean isLoading = true;
}
