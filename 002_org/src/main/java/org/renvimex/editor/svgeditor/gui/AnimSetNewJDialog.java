package org.renvimex.editor.svgeditor.gui;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import objects.AttrSet;
import objects.AttrSetList;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.JSEditor.JSEditorTopComponent;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.editors.HelpNode;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AnimSetNewJDialog extends JDialog {

    // pri zmene scriptu si zapamatuje vybranou funkci
    final class ScriptFunctionListener implements DocumentListener {

        private ScriptFunctionListener() {
        }

        @Override
        public final void insertUpdate(DocumentEvent event) {
            if (!blockFce) {
                isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public final void removeUpdate(DocumentEvent event) {
            if (!blockFce) {
                isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public final void changedUpdate(DocumentEvent event) {
            if (!blockFce) {
                isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
            }
        }
    }

    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup7;
    private ButtonGroup buttonGroup8;
    private ButtonGroup buttonGroup9;
    private ButtonGroup buttonGroupStringBits4;
    private JButton jButtonAddTextSet6;
    private JButton jButtonAddTextSet7;
    private JButton jButtonCancel;
    private JButton jButtonDeleteTextSet6;
    private JButton jButtonDeleteTextSet7;
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    private JButton jButtonScriptFunctionAdd;
    private JButton jButtonTag;
    private JButton jButtonTranslation;
    private JButton jButtonTranslation1;
    private JButton jButtonTranslation2;
    private JButton jButtonTranslation3;
    private JButton jButtonTranslation4;
    private JButton jButtonTranslationScript;
    private JButton jButtonTreeAddBatch;
    private JButton jButtonTreeDel;
    private JButton jButtonTreeDown;
    private JButton jButtonTreeUp;
    private JCheckBox jCheckBoxAndroidOpenAsNew7;
    private JCheckBox jCheckBoxCycleIncDec9;
    private JCheckBox jCheckBoxIsPassword3;
    private JCheckBox jCheckBoxIsPassword4;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxLog;
    private JCheckBox jCheckBoxPrompt1;
    private JCheckBox jCheckBoxPrompt2;
    private JCheckBox jCheckBoxPrompt9;
    private JCheckBox jCheckBoxPromptScript;
    private JComboBox jComboBoxMemorySet;
    private JComboBox jComboBoxScriptFunction;
    private JComboBox<String> jComboBoxSqlConnection;
    private JComboBox<String> jComboBoxTagConnection;
    private JComboBox jComboBoxType4;
    private JLabel jLabel2;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel49;
    private JLabel jLabel5;
    private JLabel jLabel50;
    private JLabel jLabel52;
    private JLabel jLabel53;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabelBit4;
    private JLabel jLabelDecPlaces3;
    private JLabel jLabelEnds4;
    private JLabel jLabelIndex;
    private JLabel jLabelTitle;
    private JLabel jLabelValue9;
    private JPanel jPanelBits4;
    private JPanel jPanelDate;
    private JPanel jPanelIncDec;
    private JPanel jPanelIncDec9;
    private JPanel jPanelMemory;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelNumeric;
    private JPanel jPanelParam;
    private JPanel jPanelParamMemory;
    private JPanel jPanelParamScript;
    private JPanel jPanelParamTag;
    private JPanel jPanelRight;
    private JPanel jPanelScaleOffset3;
    private JPanel jPanelScaleOffset5;
    private JPanel jPanelScript;
    private JPanel jPanelScriptEditor;
    private JPanel jPanelSlider;
    private JPanel jPanelSpecial;
    private JPanel jPanelSpecialAndroid7;
    private JPanel jPanelSql;
    private JPanel jPanelSqlText;
    private JPanel jPanelString;
    private JPanel jPanelTag;
    private JPanel jPanelToggle;
    private JPanel jPanelTree;
    private JPanel jPanelUserdef4;
    private JPanel jPanelValue;
    private JRadioButton jRadioButton4Bit16;
    private JRadioButton jRadioButton4Bit8;
    private JRadioButton jRadioButtonDate8;
    private JRadioButton jRadioButtonDateTime8;
    private JRadioButton jRadioButtonDecrease9;
    private JRadioButton jRadioButtonIncrease9;
    private JRadioButton jRadioButtonInterval8;
    private JRadioButton jRadioButtonNumericBin3;
    private JRadioButton jRadioButtonNumericDec3;
    private JRadioButton jRadioButtonNumericHex3;
    private JRadioButton jRadioButtonNumericOct3;
    private JRadioButton jRadioButtonTime8;
    private JScrollPane jScrollPaneAndroid7;
    private JScrollPane jScrollPaneHelp;
    private JScrollPane jScrollPaneSetText1;
    private JScrollPane jScrollPaneSets;
    private JSpinner jSpinnerA3;
    private JSpinner jSpinnerA5;
    private JSpinner jSpinnerB3;
    private JSpinner jSpinnerB5;
    private JSpinner jSpinnerC3;
    private JSpinner jSpinnerC5;
    private JSpinner jSpinnerDec5;
    private JSpinner jSpinnerDecSet3;
    private JSpinner jSpinnerEnds4;
    private JSpinner jSpinnerIncDecValue9;
    private JSpinner jSpinnerIndex;
    private JSpinner jSpinnerLength4;
    private JSpinner jSpinnerMaxIncDec9;
    private JSpinner jSpinnerMaxSet3;
    private JSpinner jSpinnerMaxSet5;
    private JSpinner jSpinnerMinCharSet4;
    private JSpinner jSpinnerMinIncDec9;
    private JSpinner jSpinnerMinSet3;
    private JSpinner jSpinnerMinSet5;
    private JSpinner jSpinnerValueSet1;
    private JSplitPane jSplitPaneParams;
    private JSplitPane jSplitPaneProperties;
    private JSplitPane jSplitPaneScript;
    private JTabbedPane jTabbedPaneMain;
    private JTabbedPane jTabbedPaneProperty;
    private JTabbedPane jTabbedPaneSpecial7;
    private JTable jTableAndroid7;
    private JTable jTableSetText6;
    private JTextField jTextFieldAndroidOpenIntent7;
    private JTextField jTextFieldAndroidUrl7;
    private JTextField jTextFieldDecSet3;
    private JTextField jTextFieldLength4;
    private JTextField jTextFieldLog;
    private JTextField jTextFieldMaxIncDec9;
    private JTextField jTextFieldMaxSet3;
    private JTextField jTextFieldMaxSet5;
    private JTextField jTextFieldMemorySet;
    private JTextField jTextFieldMinCharSet4;
    private JTextField jTextFieldMinIncDec9;
    private JTextField jTextFieldMinSet3;
    private JTextField jTextFieldMinSet5;
    private JTextField jTextFieldPredef4;
    private JTextField jTextFieldPromptText1;
    private JTextField jTextFieldPromptText2;
    private JTextField jTextFieldPromptText9;
    private JTextField jTextFieldPromptTextScript;
    private JTextField jTextFieldTagSet;
    private JTextField jTextFieldTitle;
    private JTextField jTextFieldValueSet1;
    private JTree jTreeHelp;
    private JTree jTreeSets;
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private boolean block = true;// aby pri nacteni byl objekt neaktivni
    private boolean blockFce = false;
    private boolean blockCombo = false;
    private Project project = null;
    private animObject obj = null;
    private AttrSetList attrSetList = null;// seznamy prikazu
    private Integer type = 0;//0-click,1-up,2-down
    private DefaultMutableTreeNode treeRoot;
    private DefaultTreeModel treeModel;
    private Icon batchIcon = null;
    private Icon setIcon = null;
    private List<AttrSet> list = null;
    private AttrSet asSelected = null;
    private final Map<Integer, List<AttrSet>> map = new HashMap<>();
    private Boolean isComponent = null;// pokud je komponenta, nelze se odkazovat na Projekt Nastaveni
    private DefaultMutableTreeNode top = null;// tree pro napovedu
    private final HelpNode helpNode = new HelpNode();// tree pro napovedu
    private RSyntaxTextArea textAreaScript = null;//  grafika na script
    private RSyntaxTextArea textAreaSql = null;//  grafika na SQL
    private String fileJsName = "";
    private String isChangedFunction = "";// co bylo naposled, pokud fokus, zmena editoru
    private JSEditorTopComponent openEditor = null;// JS editor, pokud je
    private String view = null;// jmeno obrazovky
    private AttrSetList orgAttrSetList;
    private String tagDbPrefix = null;// rezim standardni/Layout
    private String id = null;// ID SVG objektu
    private Container contentRigth = null;
    private final Map<String, String> mainName = new HashMap<>();//nazvy rozbalovacich panelu
    private Map<String, Boolean> mapMemory = null;
    public boolean isLoading = true;
    public boolean set = false;

    // konstruktor z objektu
    public AnimSetNewJDialog(Frame parent, boolean modal, animObject obj, Integer type) {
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
        // The help listeners need textAreaScript, which is created inside setupDialog, so this
        // call has to come after it.
        setupDialog();
        helpNode.createListeners(jTreeHelp, textAreaScript);
    }

    // konstruktor z parametru
    public AnimSetNewJDialog(Frame parent, boolean modal, Integer type, Project project, Boolean isComponent, String view, AttrSetList orgAttrSetList,
            String tagDbPrefix, String id) {
        super(parent, modal);
        top = helpNode.createNodes();
        initComponents();
        this.type = type;
        this.project = project;
        this.isComponent = isComponent;
        this.view = view;
        this.orgAttrSetList = orgAttrSetList;
        this.tagDbPrefix = tagDbPrefix;
        this.id = id;

        setupDialog();
        helpNode.createListeners(jTreeHelp, textAreaScript);
    }

    private void setupDialog() {

        batchIcon = new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/batch16.png"));
        setIcon = new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/set16.png"));
        mainName.put("tag", bundle.getString("AnimSetNewJDialog.jPanelTag.TabConstraints.tabTitle"));
        mainName.put("memory", bundle.getString("AnimSetNewJDialog.jPanelMemory.TabConstraints.tabTitle"));
        mainName.put("script", bundle.getString("AnimSetNewJDialog.jPanelScript.TabConstraints.tabTitle"));
        mainName.put("sql", bundle.getString("AnimSetNewJDialog.jPanelSql.TabConstraints.tabTitle"));

        // vymazat parametr vypis MessageBox
        jCheckBoxPromptScript.setVisible(false);
        jTextFieldPromptTextScript.setVisible(false);
        jButtonTranslationScript.setVisible(false);

        // scriptovaci funkce Init, Periodic, Destroy
        if (project != null) {
            fileJsName = project.getPathProj();
            // tagDbPrefix must be non-null whenever project is set. The layout prefix places the
            // script under the Layouts subfolder, for example <proj>/Layouts/<view>.svg.js instead
            // of <proj>/<view>.svg.js.
            if (tagDbPrefix.equals("viewLayout:")) {
                fileJsName += File.separator + "Layouts";
            }
            fileJsName += File.separator + view + ".svg.js";
        } else {
            fileJsName = "";
        }

        // odstranit Special A kl., kvuli vypnuti
        jTabbedPaneProperty.remove(jPanelSpecial);

        // SQL - rezim projekt
        if (project == null) {
            // Without a project there is no script file or connection list, so the Script, SQL and
            // Android tabs are removed.
            jTabbedPaneMain.remove(jPanelScript);
            jTabbedPaneMain.remove(jPanelSql);
            jTabbedPaneSpecial7.remove(jPanelSpecialAndroid7);
        } else {
            // SET, TAG, MEMORY
            jComboBoxSqlConnection.removeAllItems();
            for (ProjectData.spojeniAll item : (List<ProjectData.spojeniAll>) (List) project.getData().getSpojeNonHide()) {
                // zobrazeni jen SQL spojeni
                if (item.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
                    jComboBoxSqlConnection.addItem(item.getAlias());
                }
            }
            // pokud neni nastaveno SQL, vymazat kl. se SQL
            if (jComboBoxSqlConnection.getItemCount() == 0) {
                jTabbedPaneMain.remove(jPanelSql);
            }

            // najit PLC/TAG spojeni
            jComboBoxTagConnection.removeAllItems();
            for (ProjectData.spojeniAll item : (List<ProjectData.spojeniAll>) (List) project.getData().getSpojeNonHide()) {
                // neni TYPE_Database
                if (item.getPlcType().intValue() != ProjectData.TYPE_Database.no) {
                    jComboBoxTagConnection.addItem(item.getAlias());
                }
            }
            // The parametric entry is always appended last, after the real PLC connections.
            jComboBoxTagConnection.addItem(bundle.getString("ParametricConnection"));

            // nastaveni parametrickeho spojeni
            jSpinnerIndex.setModel(new SpinnerNumberModel(1, 1, ProjectData.pocetVirtualnichConnProParView.intValue(), 1));
        }

        attrSetList = new AttrSetList();
        // The dialog edits a copy, so Cancel leaves the object's list untouched. The caller reads
        // the edited copy back through getAttrSetList.
        attrSetList.copy(orgAttrSetList);

        // Memory
        jComboBoxMemorySet.setVisible(!isComponent);
        jTextFieldMemorySet.setVisible(isComponent);
        fillMemoryCombo(jComboBoxMemorySet);

        // Outside components, an empty memory combo means nothing can be chosen, so the tab is
        // removed. Components use a free text field instead, so the tab stays.
        if (!isComponent && jComboBoxMemorySet.getItemCount() == 0) {
            jTabbedPaneMain.remove(jPanelMemory);
        }

        // zrusit neaktivni kl.
        updateTabs();

        // text
        jSpinnerMinSet3.setVisible(!isComponent);
        jTextFieldMinSet3.setVisible(isComponent);
        jSpinnerMaxSet3.setVisible(!isComponent);
        jTextFieldMaxSet3.setVisible(isComponent);
        jSpinnerDecSet3.setVisible(!isComponent);
        jTextFieldDecSet3.setVisible(isComponent);

        // string+filter
        jSpinnerMinCharSet4.setVisible(!isComponent);
        jSpinnerLength4.setVisible(!isComponent);
        jTextFieldMinCharSet4.setVisible(isComponent);
        jTextFieldLength4.setVisible(isComponent);

        // kombo Type
        jComboBoxType4.removeAllItems();
        for (ProjectData.DataTypeString item : ProjectData.dataTypeString) {
            jComboBoxType4.addItem(item.nameLoc);
        }
        // numeric
        jSpinnerMinSet5.setVisible(!isComponent);
        jTextFieldMinSet5.setVisible(isComponent);
        jSpinnerMaxSet5.setVisible(!isComponent);
        jTextFieldMaxSet5.setVisible(isComponent);

        // inc/dec
        jSpinnerMinIncDec9.setVisible(!isComponent);
        jTextFieldMinIncDec9.setVisible(isComponent);
        jSpinnerMaxIncDec9.setVisible(!isComponent);
        jTextFieldMaxIncDec9.setVisible(isComponent);

        // TYPE
        switch (type) {
            case 1:
                this.setTitle(bundle.getString("SET-COMMANDS-ON-UP"));//On Mouse UP
                if (attrSetList != null) {
                    list = attrSetList.listUp;
                }
                break;
            case 2:
                this.setTitle(bundle.getString("SET-COMMANDS-ON-DOWN"));//On Mouse Pressed
                if (attrSetList != null) {
                    list = attrSetList.listDown;
                }
                break;
            default:
                this.setTitle(bundle.getString("SET-COMMANDS-ON-CLICK"));//On Click
                if (attrSetList != null) {
                    list = attrSetList.listClick;
                }
        }
        // The chosen list is edited in place within the copied AttrSetList. A missing list gets a
        // fresh one that is not stored back here.
        if (list == null) {
            list = new ArrayList<AttrSet>();
        }
        // At least one set always exists, so list.get(0) in the deferred setup cannot fail.
        if (list.isEmpty()) {
            list.add(createSet(1));// 1-set
        }
        // doplnit nazev, pokud neexistuje
        for (AttrSet as : list) {
            if (as.title == null || as.title.isEmpty()) {
                as.title = generateTitle();
            }
        }

        // prikazy na klick uvnitr prepinace
        jTreeSets.setCellRenderer(new BatchTreeCellRenderer());
        jTreeSets.setSelectionInterval(0, 0);
        jTreeSets.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // najit otevreny JSEditorTopComponent k teto obrazovce a ulozit ho
        if (project != null) {
            for (Mode m : WindowManager.getDefault().getModes()) {
                for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(m)) {
                    // The match is made on the class name suffix, and then on project and file
                    // name, ignoring case, to find the editor of this view's script.
                    Class cls = tc.getClass();
                    String s = cls.toString();
                    if (s.endsWith("JSEditorTopComponent")) {
                        if (project.equals(((JSEditorTopComponent) tc).getProject()) && (view + ".svg.js").equalsIgnoreCase(((JSEditorTopComponent) tc).getFile().getName())) {

                            openEditor = ((JSEditorTopComponent) tc);

                            // aktualizovat script
                            openEditor.saveFile();
                            break;
                        }
                    }
                }
            }
        }

        textAreaScript = new org.fife.ui.rsyntaxtextarea.RSyntaxTextArea(1, 1);
        textAreaScript.setSyntaxEditingStyle("text/javascript");
        textAreaScript.setCodeFoldingEnabled(true);
        textAreaScript.setAntiAliasingEnabled(true);
        textAreaScript.setEditable(true);
        RTextScrollPane sp = new RTextScrollPane(textAreaScript);
        sp.setFoldIndicatorEnabled(true);
        jPanelScriptEditor.add(sp);

        if (project != null) {
            Utility util = new Utility();

            String func = util.getFileText(fileJsName);
            FindScriptFunctions functions = new FindScriptFunctions();
            functions.setScriptFunction(jComboBoxScriptFunction, func);

            // kontrola konfigurovaci fce
            if (!functions.isFunctionInit || !functions.isFunctionPeriodic || !functions.isFunctionDestroy) {
                func = functions.checkInitPeriodicDestroy(func);
                new Utility().setFileText(fileJsName, func);
                functions.setScriptFunction(jComboBoxScriptFunction, func);

                // aktualizovat script, pokud je otevrena
                if (openEditor != null) {
                    openEditor.readFile();
                }
            }

        }

        // SQL
        textAreaSql = new org.fife.ui.rsyntaxtextarea.RSyntaxTextArea(1, 1);
        textAreaSql.setSyntaxEditingStyle("text/sql");
        textAreaSql.setCodeFoldingEnabled(true);
        textAreaSql.setAntiAliasingEnabled(true);
        textAreaSql.setEditable(true);
        textAreaSql.setAutoscrolls(true);
        sp = new RTextScrollPane(textAreaSql);
        sp.setFoldIndicatorEnabled(true);
        sp.setAutoscrolls(true);
        jPanelSqlText.add(sp);

        // tabulka AttrSet
        fillMultipleChoiceTable((AttrSetData) null);

        // tabulka Android
        fillAndroidTable((Map) null);

        // dialog do stredu
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                TopComponent c = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (c != null) {
                    setLocationRelativeTo(c.getRootPane());
                }
                sortBatches();
                // The first set after sorting becomes the initial tree selection.
                AttrSet as = list.get(0);
                rebuildTree(as.batchID, as.title);
                if (textAreaScript != null) {
                    // The listener is attached only here, after the function combo has been filled
                    // and the first tree is built, so loading the script text does not count as a
                    // user edit of the selected function.
                    textAreaScript.getDocument().addDocumentListener(new ScriptFunctionListener());// zde, ne dole, aby byly funkce naplneny
                    textAreaScript.requestFocus();
                    try {
                        Rectangle rect = textAreaScript.modelToView(textAreaScript.getCaretPosition());
                        textAreaScript.scrollRectToVisible(rect);
                    } catch (Exception ex) {
                    }
                }
                // aby se nakreslil combo
                validate();
                // Edits are ignored while block is true. It is cleared only as the last queued
                // step, so the initial fill of combos, tree and editors is not treated as a
                // change.
                block = false;

            }
        });

    }

    public AttrSetList getAttrSetList() {
        return attrSetList;
    }
}
