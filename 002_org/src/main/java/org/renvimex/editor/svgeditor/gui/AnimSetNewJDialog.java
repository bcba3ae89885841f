/*
 * Edits the AttrSet commands an SVG animation object runs on click, mouse up or mouse down,
 * grouped into numbered batches. It works on a copy of the incoming AttrSetList. Each tree
 * selection first saves the controls into the set shown before, then loads the new set into them.
 * Sets of a batch share one main type (tag, memory, script or sql) and one connection; script sets
 * edit functions in a .svg.js file. On OK the lists are validated, their tags confirmed in the tag
 * database dialog and recounted, and the result copied to the animation object. The block flag
 * stops listener saves while code fills controls.
 */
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
import java.util.Collections;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.renvimex.datamodule.data;
import java.awt.Dimension;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import java.awt.Component;
import javax.swing.JOptionPane;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import com.google.gson.Gson;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import com.google.gson.reflect.TypeToken;
import java.awt.Color;
import java.lang.reflect.Type;
import java.util.LinkedList;
import org.renvimex.datamodule.dialog.TranslationJDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultTreeCellRenderer;
import org.renvimex.datamodule.help.openHelp;

/**
 * Holds one editing session. list points into attrSetList at the list for the chosen event.
 * asSelected is the set whose values the controls show, and map groups list by batch id and is
 * rebuilt on every tree refresh. Batch nodes in the tree carry synthetic AttrSet objects with a
 * negative batch id. Set nodes carry the very AttrSet objects held in list, so edits through a set
 * node change the working list directly. The static handlers further down receive the dialog as a
 * parameter and work on these same fields.
 */
public class AnimSetNewJDialog extends JDialog {

    // pri zmene scriptu si zapamatuje vybranou funkci
    final class ScriptFunctionListener implements DocumentListener {

        private ScriptFunctionListener() {
        }

        /**
         * All three document callbacks do the same thing: unless blockFce is set, any change to
         * the script text records the function selected in the combo as edited. saveScriptFunction
         * later uses that name to ask whether to write the text back to the script file. The name
         * therefore has to be captured at edit time, before the combo moves on to another
         * function.
         */
        @Override
        public final void insertUpdate(DocumentEvent event) {
            // blockFce is raised by loadScriptFunction while it replaces the editor text with a
            // stored function, so a load is not taken for a user edit.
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
    /**
     * Localized texts for this dialog. The same bundle supplies tab titles, message texts, the
     * ParametricConnection label, the BATCH label pattern and the base name for new set titles, so
     * renaming one key breaks several lookups at once.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    /**
     * Checked by saveSelectedAttrSet and by the property tab, main tab, connection and SQL
     * listeners, which do nothing while it is true. It starts true and is cleared at the end of
     * the deferred setup step. Code that fills controls (rebuildTree, updateTabs,
     * updateConnection) raises it again, so the events those fills fire do not write half-loaded
     * values back into a set.
     */
    private boolean block = true;// aby pri nacteni byl objekt neaktivni
    /**
     * Raised only while loadScriptFunction replaces the editor text, so ScriptFunctionListener
     * ignores that change and no function is marked as edited.
     */
    private boolean blockFce = false;
    /**
     * Re-entry guard for the script function combo. While a deferred save-and-load is pending,
     * further selection events, including the ones that the save and load cause themselves,
     * schedule nothing.
     */
    private boolean blockCombo = false;
    /**
     * Null in the parameter constructor means no project. Script and SQL tabs are then removed,
     * tag checks against the tag database are skipped, and script files are not read or written.
     */
    private Project project = null;
    /**
     * Set only by the object constructor; when present, saveAttrSets copies the result into it and
     * saves it to SVG.
     */
    private animObject obj = null;
    private AttrSetList attrSetList = null;// seznamy prikazu
    /**
     * Values other than 1 and 2 select the click list and title, as the default branch of the
     * setup switch shows.
     */
    private Integer type = 0;//0-click,1-up,2-down
    /**
     * Rebuilt from scratch by rebuildTree. The root is hidden, its children are batch nodes and
     * their children are set nodes.
     */
    private DefaultMutableTreeNode treeRoot;
    private DefaultTreeModel treeModel;
    private Icon batchIcon = null;
    private Icon setIcon = null;
    /**
     * The working list for the chosen event, shared by reference with attrSetList. Sorting,
     * renumbering and inserting here therefore change the list that saveAttrSets copies out later.
     * sortBatches keeps the sets of one batch next to each other.
     */
    private List<AttrSet> list = null;
    /**
     * The AttrSet last loaded into the controls. It is also set when a batch node is chosen; it is
     * then the synthetic node object, and anything saved into it is lost when the tree is rebuilt.
     */
    private AttrSet asSelected = null;
    /**
     * Batch id to the sets of that batch, in list order. updateTreeButtons and the move and delete
     * handlers use its size as the number of batches, which holds because sortBatches numbers
     * batches from 1 without gaps.
     */
    private final Map<Integer, List<AttrSet>> map = new HashMap<>();
    /**
     * Auto-unboxed in many places, for example setVisible(!isComponent), so the constructors must
     * give it a value before setupDialog runs; updateTabs is the one method that checks it for
     * null.
     */
    private Boolean isComponent = null;// pokud je komponenta, nelze se odkazovat na Projekt Nastaveni
    private DefaultMutableTreeNode top = null;// tree pro napovedu
    private final HelpNode helpNode = new HelpNode();// tree pro napovedu
    private RSyntaxTextArea textAreaScript = null;//  grafika na script
    private RSyntaxTextArea textAreaSql = null;//  grafika na SQL
    /**
     * Full path of the screen's script file, built in setupDialog from the project path, an
     * optional Layouts folder and view plus .svg.js; empty without a project. The variables panel
     * on the script tab derives its .svg.mem path from it.
     */
    private String fileJsName = "";
    /**
     * An empty string means there is no unsaved edit. saveScriptFunction clears it before asking,
     * so each edit prompts at most once.
     */
    private String isChangedFunction = "";// co bylo naposled, pokud fokus, zmena editoru
    private JSEditorTopComponent openEditor = null;// JS editor, pokud je
    private String view = null;// jmeno obrazovky
    /**
     * The lists as they were when the dialog opened. saveAttrSets compares the final tags against
     * it to adjust reference counts, then replaces it with a copy of the result.
     */
    private AttrSetList orgAttrSetList;
    /**
     * Compared with viewLayout: when the script path is built, and put in front of the view name
     * to form the tag reference key.
     */
    private String tagDbPrefix = null;// rezim standardni/Layout
    private String id = null;// ID SVG objektu
    /**
     * The variables editor shown beside the help tree on the script tab; created on the first
     * visit to that tab and reused afterwards.
     */
    private Container contentRigth = null;
    /**
     * Keys are the main type strings stored in AttrSetData.mainType; batchTitle turns them into
     * tab titles and gives an empty name for unknown keys.
     */
    private final Map<String, String> mainName = new HashMap<>();//nazvy rozbalovacich panelu
    /**
     * Memory variable name mapped to true for persistent and false for volatile variables.
     * fillMemoryCombo fills it, and updateTabs reads it so that persistent variables are handled
     * as text values.
     */
    private Map<String, Boolean> mapMemory = null;
    public boolean isLoading = true;
    /**
     * Becomes true only when OK passes saveAttrSets. Cancel or closing the window leaves it false,
     * so callers can tell whether getAttrSetList holds confirmed data.
     */
    public boolean set = false;

    // konstruktor z objektu
    public AnimSetNewJDialog(Frame parent, boolean modal, animObject obj, Integer type) {
        super(parent, modal);
        // The help tree model must exist before initComponents, because the help JTree is
        // constructed with it.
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
        // setupDialog reads project, type, isComponent, view, tagDbPrefix and orgAttrSetList, so
        // all of them are assigned before it runs.
        setupDialog();
        // The help listeners are attached after setupDialog because the script text area they bind
        // to is created there and is still null before.
        helpNode.createListeners(jTreeHelp, textAreaScript);
    }

    // konstruktor z parametru
    public AnimSetNewJDialog(Frame parent, boolean modal, Integer type, Project project, Boolean isComponent, String view, AttrSetList orgAttrSetList,
            String tagDbPrefix, String id) {
        super(parent, modal);
        top = helpNode.createNodes();
        initComponents();
        // There is no animation object here. obj stays null, so saveAttrSets updates only the
        // lists, and the caller reads them through getAttrSetList.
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

    /**
     * Finishes construction in a fixed order: icons and tab names, the script file path, removal
     * of tabs the mode cannot use, the connection combos, a working copy of the lists, control
     * visibility for component mode, the event list and title, the script and SQL editors, and
     * last a deferred step that builds the tree. Tabs are removed before the tree is built,
     * because refreshSelectedSet selects main tabs by component and only existing tabs can be
     * selected.
     */
    private void setupDialog() {

        // Icons for the two tree levels, read by BatchTreeCellRenderer for batch nodes and set
        // nodes.
        batchIcon = new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/batch16.png"));
        setIcon = new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/set16.png"));
        // Tab titles keyed by main type, used by batchTitle to name the kind of a batch in the
        // tree.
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
            // Example: with tagDbPrefix viewLayout: and view Main, the path is the project folder,
            // then Layouts, then Main.svg.js; any other prefix leaves out the Layouts folder.
            // tagDbPrefix must therefore be non-null whenever a project is given.
            fileJsName = project.getPathProj();
            if (tagDbPrefix.equals("viewLayout:")) {
                fileJsName += File.separator + "Layouts";
            }
            fileJsName += File.separator + view + ".svg.js";
        } else {
            // Without a project the script path stays empty; the script load and save methods
            // check project before using it.
            fileJsName = "";
        }

        // odstranit Special A kl., kvuli vypnuti
        jTabbedPaneProperty.remove(jPanelSpecial);

        // SQL - rezim projekt
        if (project == null) {
            // Script files and database connections both come from the project, so without one
            // these tabs have nothing to work with and are removed, together with the special
            // subtab.
            jTabbedPaneMain.remove(jPanelScript);
            jTabbedPaneMain.remove(jPanelSql);
            jTabbedPaneSpecial7.remove(jPanelSpecialAndroid7);
        } else {
            // SET, TAG, MEMORY
            jComboBoxSqlConnection.removeAllItems();
            // The raw List cast only silences generics. Each visible connection goes to exactly
            // one combo: database connections fill the SQL combo here, all other types fill the
            // tag combo below.
            for (ProjectData.spojeniAll item : (List<ProjectData.spojeniAll>) (List) project.getData().getSpojeNonHide()) {
                // zobrazeni jen SQL spojeni
                if (item.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
                    jComboBoxSqlConnection.addItem(item.getAlias());
                }
            }
            // pokud neni nastaveno SQL, vymazat kl. se SQL
            if (jComboBoxSqlConnection.getItemCount() == 0) {
                // Without any database connection there is nothing to run SQL against, so the SQL
                // tab is removed.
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
            // Appended last. getConnectionValue turns this label into a $index$ connection using
            // jSpinnerIndex, so the label text itself is not stored in a set.
            jComboBoxTagConnection.addItem(bundle.getString("ParametricConnection"));

            // nastaveni parametrickeho spojeni
            jSpinnerIndex.setModel(new SpinnerNumberModel(1, 1, ProjectData.pocetVirtualnichConnProParView.intValue(), 1));
        }

        // All edits go to this copy; orgAttrSetList stays as it was until saveAttrSets succeeds,
        // so Cancel discards everything.
        attrSetList = new AttrSetList();
        attrSetList.copy(orgAttrSetList);

        // Memory
        jComboBoxMemorySet.setVisible(!isComponent);
        // Components type the memory name into a text field; screens choose it from the combo,
        // filled from the memory variable lists.
        jTextFieldMemorySet.setVisible(isComponent);
        // Also fills mapMemory, which updateTabs needs to tell persistent from volatile variables.
        fillMemoryCombo(jComboBoxMemorySet);

        // A screen without any memory variable has no use for the memory tab. Components keep it,
        // because their memory name is typed in freely.
        if (!isComponent && jComboBoxMemorySet.getItemCount() == 0) {
            jTabbedPaneMain.remove(jPanelMemory);
        }

        // zrusit neaktivni kl.
        updateTabs();

        // text
        jSpinnerMinSet3.setVisible(!isComponent);
        // From here on each limit spinner has a text field twin. Component mode shows the field
        // and screen mode the spinner, and refreshSelectedSet and saveSelectedAttrSet read and
        // write whichever one the mode selects.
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
        // The combo shows localized names (nameLoc). Saving looks up the entry with the matching
        // localized name to store its internal name, and loading does the reverse.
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
            // list is a reference into attrSetList, not a copy, so every later change to list also
            // changes the copy made above.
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
        // Falls back to an empty list when attrSetList holds none for this event.
        if (list == null) {
            list = new ArrayList<AttrSet>();
        }
        // An empty list gets one default set in batch 1, so the tree always has a node to select
        // and list.get(0) in the deferred step has an element to return.
        if (list.isEmpty()) {
            list.add(createSet(1));// 1-set
        }
        // doplnit nazev, pokud neexistuje
        for (AttrSet as : list) {
            // generateTitle compares against every title in list, so each untitled set gets the
            // next free name: with the base name B already taken, the next one is B1, then B2.
            if (as.title == null || as.title.isEmpty()) {
                as.title = generateTitle();
            }
        }

        // prikazy na klick uvnitr prepinace
        jTreeSets.setCellRenderer(new BatchTreeCellRenderer());
        jTreeSets.setSelectionInterval(0, 0);
        // The handlers read a single selection path, so multiple selection is switched off.
        jTreeSets.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // najit otevreny JSEditorTopComponent k teto obrazovce a ulozit ho
        if (project != null) {
            // Looks for an open script editor on the same project and file. The class is matched
            // by the suffix of its name and then cast, and the file names are compared ignoring
            // case.
            for (Mode m : WindowManager.getDefault().getModes()) {
                for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(m)) {
                    Class cls = tc.getClass();
                    String s = cls.toString();
                    if (s.endsWith("JSEditorTopComponent")) {
                        if (project.equals(((JSEditorTopComponent) tc).getProject()) && (view + ".svg.js").equalsIgnoreCase(((JSEditorTopComponent) tc).getFile().getName())) {

                            // Saving the editor first puts its unsaved text on disk, so the file
                            // read below sees the same code the editor shows.
                            openEditor = ((JSEditorTopComponent) tc);

                            // aktualizovat script
                            openEditor.saveFile();
                            // The break leaves only the inner loop; the outer loop keeps scanning
                            // the remaining modes, and a later match would replace openEditor.
                            break;
                        }
                    }
                }
            }
        }

        // The script editor is created here rather than in initComponents; the constructors pass
        // it to helpNode.createListeners after setupDialog returns.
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

            // Reads the whole script file and fills the function combo with the functions found in
            // it.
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
                AttrSet as = list.get(0);
                // While block is still true, the save step at the start of rebuildTree does
                // nothing, so this call only loads the first set.
                rebuildTree(as.batchID, as.title);
                if (textAreaScript != null) {
                    textAreaScript.getDocument().addDocumentListener(new ScriptFunctionListener());// zde, ne dole, aby byly funkce naplneny
                    textAreaScript.requestFocus();
                    try {
                        // modelToView can throw for an invalid caret position; scrolling is then
                        // simply skipped.
                        Rectangle rect = textAreaScript.modelToView(textAreaScript.getCaretPosition());
                        textAreaScript.scrollRectToVisible(rect);
                    } catch (Exception ex) {
                    }
                }
                // aby se nakreslil combo
                validate();
                // From here on, listener-driven saves and batch-wide updates are active.
                block = false;

            }
        });

    }

    /**
     * Returns the working copy. It also carries unconfirmed edits after Cancel, so callers should
     * check set before using it.
     */
    public AttrSetList getAttrSetList() {
        return attrSetList;
    }



	/**
	 * Reloads the controls for the node the tree now selects. rebuildTree first saves the controls
	 * into asSelected, which still points to the set shown before, and only then loads the new
	 * node; this order is what keeps edits from being lost on a selection change. A root node or
	 * any node without an AttrSet makes the cast throw, and the click is ignored.
	 */
	private void reselectSelected() {
		TreePath path = jTreeSets.getSelectionPath();
		if (path != null) {
			try {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				AttrSet anim = (AttrSet) node.getUserObject();
				rebuildTree(anim.batchID, anim.title);
			} catch (Exception e) {
				return;
			}
		}
	}


	// obnoveni stromu => zobrazeni skupin nastavenych atributu ... prerusi
	// editaci
	private void rebuildTree(int batchId, String title) {
		saveSelectedAttrSet();
		sortBatches();
		// vytvoreni mapy pro tvoreni stromu (velikost skupin)
		map.clear();
		for (AttrSet a : list) {
			// The local list shadows the field inside the loop body; the loop header above still
			// iterates the field, because the local is declared only in the body.
			List<AttrSet> list = map.get(a.batchID);
			if (list == null) {
				list = new ArrayList<AttrSet>();
			}
			list.add(a);
			map.put(a.batchID, list);
		}
		List<Integer> keys = new ArrayList<Integer>();
		// The keys are collected and sorted so batches appear in ascending id order, whatever
		// order the HashMap iterates in.
		for (Map.Entry<Integer, List<AttrSet>> e : map.entrySet()) {
			keys.add(e.getKey());
		}
		Collections.sort(keys);
		treeRoot = new DefaultMutableTreeNode();
		for (Integer key : keys) {
			List<AttrSet> list = map.get(key);
			AttrSet a = list.get(0);			
			AttrSet b = new AttrSet();
			b.title=batchTitle(a);
			// The batch node gets a synthetic AttrSet whose id is the negated batch id, so batch 2
			// becomes -2; everywhere else in the dialog a negative id means a batch node was
			// selected. Its title comes from batchTitle, based on the batch's first set.
			b.batchID=-key;
			DefaultMutableTreeNode batchNode = new DefaultMutableTreeNode(b);
			treeRoot.add(batchNode);
			for (AttrSet c : list) {
				batchNode.add(new DefaultMutableTreeNode(c));
			}
		}
		treeModel = new DefaultTreeModel(treeRoot);
		jTreeSets.setModel(treeModel);
		// Expanding a row inserts its children below it and raises getRowCount, which the loop
		// checks again on each pass, so every batch ends up expanded.
		for(int i=0;i<jTreeSets.getRowCount();i++)
		{
			jTreeSets.expandRow(i);
		}
		if (batchId != 0) {
			try {
				// If findNode finds nothing, the path cannot be built and the exception is
				// swallowed; the tree then has no selection and refreshSelectedSet below does
				// nothing.
				TreeNode[] nodes=((DefaultTreeModel) jTreeSets.getModel()).getPathToRoot(findNode(Integer.valueOf(batchId), title));
				TreePath tp = new TreePath(nodes);
				jTreeSets.scrollPathToVisible(tp);
				// nastaveni vybrane polozky v seznamu
				jTreeSets.setSelectionPath(tp);
			} catch (Exception e) {
			}
		}
		// Filling the controls fires tab, combo and spinner listeners; with block raised they skip
		// their saves and batch-wide updates.
		block = true;
		refreshSelectedSet();
		block = false;
		updateTreeButtons();

	}


	/**
	 * Builds the label of a batch node from the bundle's BATCH pattern with three arguments: the
	 * main tab title of the batch's first set, the batch id and the number of sets. Example: a
	 * batch with id 2 holding three sql sets formats the pattern with the SQL tab title, 2 and 3.
	 * Any failure, such as a pattern that does not fit these arguments, gives ???.
	 */
	private String batchTitle(AttrSet item) {
		try {
			AttrSet first = null;
			int batchID = item.batchID;
			// Accepts either a real set with a positive id or a synthetic batch node with a
			// negative id.
			if(item.batchID<0)batchID=-batchID;
			int s = 0;
			for (AttrSet a : list) {
				if (a.batchID == batchID) {
					s++;
					if (first == null) {
						first = a;
					}
				}
			}
			String res="";
			if(first!=null && first.data!=null)
			{
				// Main types without a mainName entry, including null, give an empty name.
				res= mainName.get(first.data.mainType);
				if(res==null)res="";
			}
			int id=0;
			if(first!=null && first.batchID!=null)
			{
				// The id shown is the first set's own id, which equals the absolute node id after
				// renumbering; a batch without any set shows 0 and a count of 0.
				id=first.batchID;
			}
			return String.format(bundle.getString("BATCH"), res, id, s); //$NON-NLS-1$
		} catch (Exception e) {
			data.printStackTrace(e);
			return "???"; //$NON-NLS-1$
		}
	}


	/**
	 * Loads the selected node into the controls. It records asSelected, takes the main type of the
	 * whole batch from its first set, selects the matching main tab and parameter panels, and
	 * moves the shared jPanelParam into that tab. It locks the other main tabs for batches of
	 * several sets. For set nodes it then fills title, logging, lock and the property tab named by
	 * setType. All steps run in one try block, so an error stops the rest of the load and is only
	 * logged.
	 */
	private void refreshSelectedSet() {
		TreePath tp = jTreeSets.getSelectionPath();
		if (tp != null) {
			try {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) tp.getLastPathComponent();
				AttrSet as = (AttrSet) n.getUserObject();
				asSelected = as;
				
				// All main tabs are enabled first, because the batch shown before may have
				// disabled some of them.
				for (int i = 0; i < jTabbedPaneMain.getTabCount(); i++) {
					jTabbedPaneMain.setEnabledAt(i, true);
				}
				
				AttrSet asTag = null;
				int asTagId = as.batchID;
				if (asTagId < 0)
					asTagId = -asTagId;
				
		        // The first set of the batch in list order decides the main type. sortBatches
		        // keeps a batch's sets together, and the main tab handler writes the same type
		        // into all of them.
		        for (AttrSet asX : list) {
		        	if (asX.batchID == asTagId) {
		        		asTag = asX;
		        		break;
		        	}
		        }
		        
		        if (asTag != null) {
		        	AttrSetData asTagData = nonNullData(asTag.data);
		        	String mainType = asTagData.mainType;
		        
		        	// Sets without a main type are shown as tag sets.
		        	if (mainType == null)
		        		mainType = "tag";
		        
					jPanelParamTag.setVisible(false); //Tu sa ide odkry neskor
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
		        			
		        			// nonNullData returns the set's own data object when there is one, so
		        			// these defaults are stored on the batch's first set; for a set
		        			// without data they go to a fresh object that is then dropped.
		        			if (asTagData != null) {
		        				if (asTagData.promptText != null)
		        					jTextFieldPromptTextScript.setText(asTagData.promptText);
		        				else
		        					asTagData.promptText = "";
		        				
		        				if (asTagData.prompt != null)
		        					jCheckBoxPromptScript.setSelected(asTagData.prompt);
		        				else
		        					asTagData.prompt = false;
		        			}
		        			
		        			// A divider still near its small initial position is moved to 150 px
		        			// after the current layout pass has run.
		        			if (jSplitPaneScript.getDividerLocation() <= 100 ) { //Po refresh komponentov sa nastavia
		        				SwingUtilities.invokeLater(new Runnable() {
		        					@Override
		        					public final void run() {
		        						jSplitPaneScript.setDividerLocation(150);
		        					}
		        				});
		        			}
		        			// The variables panel is created on the first visit only. Its file is
		        			// the script file with .svg.js replaced by .svg.mem, so Main.svg.js
		        			// gives Main.svg.mem; a path without .svg.js is used unchanged.
		        			if (contentRigth == null) {
		        				String mem = fileJsName;
		        				if (fileJsName.contains(".svg.js"))
		        					mem = fileJsName.replace(".svg.js", ".svg.mem");
		        				contentRigth = new VariablesEditorJSPanel(mem);
		        				jSplitPaneProperties.setRightComponent(contentRigth);
		        			}
		        			break;
		        			
		        		case "sql":
		        			jTabbedPaneMain.setSelectedComponent(jPanelSql);
		        			jTabbedPaneProperty.setVisible(true);
		        			break;
		        			
		        		case "tag":
		        		default:
		        			// A set flagged memory YES is shown on the memory tab even when its
		        			// main type is tag or missing.
		        			if ((asTag.memory != null) && (asTag.memory.equalsIgnoreCase("YES"))) {
		        				jTabbedPaneMain.setSelectedComponent(jPanelMemory);
		        				jTabbedPaneProperty.setVisible(true);
		        				jPanelParamMemory.setVisible(true);
		        				break;
		        			}
		        			jTabbedPaneMain.setSelectedComponent(jPanelTag);
		        			jTabbedPaneProperty.setVisible(true);
		        			
		        			// The tag field is hidden while the special subtab is shown, the same
		        			// rule that updateParamTagVisibility applies when tabs change.
		        			if (!jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial) || !jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7))
		        				jPanelParamTag.setVisible(true);
		        			break;
		        	}
		        }
				
				// jPanelParam is a single panel. Adding it to another container removes it from
				// its current parent, so it follows whichever main tab is selected.
				if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
					jPanelTag.add(jPanelParam);
				} else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
					jPanelMemory.add(jPanelParam);
				} else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
					jPanelScript.add(jPanelParam);
				} else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
					jPanelSql.add(jPanelParam);
				}
				jTabbedPaneMain.invalidate();
				jTabbedPaneMain.repaint();
				
				// Pri viacerych setoch v davke sa ostatne zalozky zakazu
				int batchID = as.batchID;
				if (batchID < 0)
					batchID = -batchID;
				// All sets of a batch share one main type, so in a batch of two or more sets the
				// other main tabs are disabled.
				List<AttrSet> lAll = map.get(batchID);
				if ((lAll != null) && (lAll.size() > 1)) {
					int te = jTabbedPaneMain.getSelectedIndex();
					for (int i=0; i<jTabbedPaneMain.getTabCount(); i++) {
						if (i != te) {
							jTabbedPaneMain.setEnabledAt(i, false);
						}
					}
				}
			
				// Batch nodes have no parameters of their own, so the whole parameter panel is
				// hidden for them.
				if (as.batchID < 0) {
					jPanelParam.setVisible(false);
				}else {
					jPanelParam.setVisible(true);
					
					jTextFieldTitle.setText(as.title);

					// logging and lockEnable are stored as YES or NO strings and must not be null
					// here; any text other than YES unchecks the box.
					jCheckBoxLog.setSelected(as.logging.equalsIgnoreCase("YES"));
					jTextFieldLog.setText(as.loggingText);		
					
					jCheckBoxLock.setSelected(as.lockEnable.equalsIgnoreCase("YES"));
					
					AttrSetData asData = nonNullData(as.data);
					
					// Connection and SQL widgets are all hidden first; the branch for the selected
					// main tab shows the ones it needs.
					jPanelParamTag.setVisible(false); //Tu sa ide odkry neskor
					jPanelSqlText.setVisible(false);
					jLabel7.setVisible(false);
					jComboBoxTagConnection.setVisible(false);
					jLabelIndex.setVisible(false);
					jSpinnerIndex.setVisible(false);
					jLabel4.setVisible(false);
					jComboBoxSqlConnection.setVisible(false);
					
					if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag) || (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) || (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql))) {

						if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
							
							jLabel7.setVisible(!isComponent);
							jComboBoxTagConnection.setVisible(!isComponent);
							jPanelParamTag.setVisible(true);
							jPanelScaleOffset3.setVisible(true);
							jPanelScaleOffset5.setVisible(true);

							try {
								// A connection containing $ is a parametric one, stored in the
								// $index$ form made by getConnectionValue. Non-digits are stripped
								// and the index is capped at 100: $3$ gives 3, $250$ gives 100 and
								// $0$ gives 1. If no digits remain, parsing throws and the index
								// spinner keeps its previous value.
								if (asData.connection.contains("$")) {
									jComboBoxTagConnection.setSelectedItem(bundle.getString("ParametricConnection"));
									jLabelIndex.setVisible(!isComponent);
									jSpinnerIndex.setVisible(!isComponent);								
									
									String c = asData.connection.replaceAll("[^0-9]", "");

									int sp = 1;

									int cp;
									cp = Integer.parseInt(c);
									if (cp > 0) {
										sp = cp;
										if (sp > 100) sp = 100;
									}

									jSpinnerIndex.setValue(sp);
								} else {
									jLabelIndex.setVisible(false);
									jSpinnerIndex.setVisible(false);								
									jComboBoxTagConnection.setSelectedItem(asData.connection);
								}
							} catch (Exception e) {
							}
							
							// Components show the stored tag unchanged; screens show the alias or
							// the tag without its connection suffix.
							if (isComponent) {
								jTextFieldTagSet.setText(as.tag);
							} else {
								jTextFieldTagSet.setText(data.removeConnFromTag(data.getTagAliasForShow(as.tag, as.alias)));
							}
							
							// A tag starting with = is a scaled tag of the form =formula;tag, the
							// form updateTagFromField writes for the numeric and slider tabs.
							if (as.tag.startsWith("=")) {
		
								String tNew = "";
		
								//Nastavi default scale offset
								String[] tmp;
								if (as.tag.matches("^=.+;.+$")) {
									tmp = as.tag.substring(1).split(";");
									// Only the two-part form is parsed, and only when the second
									// part is a plain tag rather than another formula. Example:
									// =2*x/10+5;T1@PLC splits into 2*x/10+5 and T1@PLC. The
									// coefficients parsed from it fill the A, B and C spinners of
									// both the numeric and the slider tab, and the tag shown
									// becomes T1.
									if ((tmp.length == 2) && (tmp[1].trim().startsWith("=") == false)) {
										Double[] abc = data.parseEquationABC(data.replaceX(tmp[0], tmp[1]));
										jSpinnerA3.setValue(abc[0]);
										jSpinnerB3.setValue(abc[1]);
										jSpinnerC3.setValue(abc[2]);
										jSpinnerA5.setValue(abc[0]);
										jSpinnerB5.setValue(abc[1]);
										jSpinnerC5.setValue(abc[2]);
		
										tNew = tmp[1];
		
										if (tNew.contains("@")) {
											String[] tNewS = tNew.split("@");
											if ((tNewS != null) && (tNewS.length > 0))
												tNew = tNewS[0];
										}
										// With aliases shown and an alias known for the tag on
										// this connection, the field shows *alias. The assignment
										// inside the condition stores the looked-up alias in a.
										String a = null;
										if ((GlobalData.showAlias) && (project != null)
												&& (a = project.getData().db.getDbTag().get(tNew + "@" + asData.connection)) != null)
											tNew = "*" + a;
									}
								}
								// If the scaled form did not match, tNew is still empty, and so is
								// the field.
								jTextFieldTagSet.setText(data.getTagAliasForShow(tNew, as.alias));
							}
		
						} else if ((jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory))) {
		
							// Memory sets have no scale and offset panels.
							jPanelScaleOffset3.setVisible(false);
							jPanelScaleOffset5.setVisible(false);
							if (isComponent) {
								jTextFieldMemorySet.setText(as.tag);
							} else {
								jComboBoxMemorySet.setSelectedItem(as.tag);
							}
		
							// Scaled memory tags use the same =formula;name form. The name control
							// is cleared first, so a form that fails the two-part check leaves it
							// empty instead of showing the whole formula.
							if (as.tag.startsWith("=")) {
								if (isComponent) {
									jTextFieldMemorySet.setText("");
								} else {
									jComboBoxMemorySet.setSelectedItem("");
								}
								String[] tmp = as.tag.substring(1).split(";");
								if ((tmp.length == 2) && (tmp[1].trim().startsWith("=") == false)) {
									Double[] abc = data.parseEquationABC(data.replaceX(tmp[0], tmp[1]));
									jSpinnerA3.setValue(abc[0]);
									jSpinnerB3.setValue(abc[1]);
									jSpinnerC3.setValue(abc[2]);
									jSpinnerA5.setValue(abc[0]);
									jSpinnerB5.setValue(abc[1]);
									jSpinnerC5.setValue(abc[2]);
		
									if (isComponent) {
										jTextFieldMemorySet.setText(tmp[1]);
									} else {
										jComboBoxMemorySet.setSelectedItem(tmp[1]);
									}
								}
							}
		
						} else if ((jTabbedPaneMain.getSelectedComponent().equals(jPanelSql))) {
		
							// For SQL sets the SQL text panel takes the place of the tag field.
							jPanelParamTag.setVisible(false);
							jPanelSqlText.setVisible(true);
							jLabel4.setVisible(true);
							jPanelSqlText.setMinimumSize(new Dimension(jPanelSqlText.getWidth(), 50));
							jPanelSqlText.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		
							jComboBoxSqlConnection.setVisible(true);
							try {
								jComboBoxSqlConnection.setSelectedItem(asData.connection);
							} catch (Exception e1) {
							}
							
							try {
								// An empty query is prefilled with the write query of the selected
								// database connection. asData is the set's own data object when it
								// has one, so the set keeps that query.
								if (asData.sql.trim().isEmpty()) {
									if (project != null) {
										String conn = (String) jComboBoxSqlConnection.getSelectedItem();
									    for (Object connObj : project.getData().getSpojeNonHide()) {
									    	ProjectData.spojeniAll connX = (ProjectData.spojeniAll) connObj;
									    	if (connX.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
									    		if (connX.getAlias().equals(conn)) {
									    			asData.sql = connX.spojDb.queryWrite;
									    			break;
									    		}
									    	}
									    }
									}									
								}
							} catch (Exception e1) {
							}
							
							try {
								textAreaSql.setText(asData.sql);
							} catch (Exception e1) {
							}
		
							textAreaSql.setEditable(true);
		
						}
						
						// setType picks the property tab; a null setType leaves the tab shown
						// before, and its controls, as they were.
						if (asData.setType != null) {
							switch (asData.setType) {
							case "value":
							default:
								jTabbedPaneProperty.setSelectedComponent(jPanelValue);
								
								// checkTagType returns 0 for string tags, which take a text value;
								// numeric tags and tags unknown to the database use the Double
								// spinner. Components always use the text field.
								int dev = checkTagType(as.tag);
								if ((isComponent || dev == 0)) {
									try {
										jTextFieldValueSet1.setText(asData.value);
									} catch (Exception e1) {
									}				
								} else {
									// A stored value that is not a number is shown as 0.0.
									Double value = 0.0d;
									try {									
										value = Double.valueOf(asData.value);									
									} catch (Exception e1) {
									}	
									jSpinnerValueSet1.setValue(value);
								}
								try {
									// prompt is a Boolean; a null value throws while unboxing, and
									// this try catches it so the checkbox keeps its state. The
									// same pattern protects each single field below.
									jCheckBoxPrompt1.setSelected(asData.prompt);
								} catch (Exception e1) {
								}
								try {
									jTextFieldPromptText1.setText(asData.promptText);
								} catch (Exception e1) {
								}
		
								break;
		
							case "toggle":
								jTabbedPaneProperty.setSelectedComponent(jPanelToggle);
		
								try {
									jCheckBoxPrompt2.setSelected(asData.prompt);
								} catch (Exception e1) {
								}
								try {
									jTextFieldPromptText2.setText(asData.promptText);
								} catch (Exception e1) {
								}
		
								break;
		
							case "numeric":
								jTabbedPaneProperty.setSelectedComponent(jPanelNumeric);
		
								try {
									jCheckBoxIsPassword3.setSelected(asData.isPassword);
								} catch (Exception e1) {
								}
		
								// Unknown format names are shown as decimal; a null format leaves
								// the radio buttons as they were.
								if (asData.valueType != null) {
									if (asData.valueType.equalsIgnoreCase("hex")) {
										jRadioButtonNumericHex3.setSelected(true);
									} else if (asData.valueType.equalsIgnoreCase("oct")) {
										jRadioButtonNumericOct3.setSelected(true);
									} else if (asData.valueType.equalsIgnoreCase("bin")) {
										jRadioButtonNumericBin3.setSelected(true);
									} else {
										jRadioButtonNumericDec3.setSelected(true);
									}
								}
								
								if (isComponent) {
									try {
										jTextFieldMinSet3.setText(asData.valueMin);
									} catch (Exception e1) {
									}
									try {
										jTextFieldMaxSet3.setText(asData.valueMax);
									} catch (Exception e1) {
									}
									try {
										jTextFieldDecSet3.setText(asData.valueDec);
									} catch (Exception e1) {
									}
								} else {
									// Stored limits that are not numbers fall back to -32768,
									// 32767 and 0 decimals, the same limits createSet gives a new
									// set.
									Double minValue = -32768d;
									Double maxValue = 32767d;
									Integer decValue = 0;
									
									try {
										minValue = Double.valueOf(asData.valueMin);
									} catch (Exception e1) {
									}
									// The numeric spinners use Double models, so values are passed
									// as Double; the decimals spinner below uses an Integer model.
									jSpinnerMinSet3.setValue(minValue);

									try {
										maxValue = Double.valueOf(asData.valueMax);
									} catch (Exception e1) {
									}									
									jSpinnerMaxSet3.setValue(maxValue);

									try {
										decValue = Integer.valueOf(asData.valueDec);
									} catch (Exception e1) {
									}									
									jSpinnerDecSet3.setValue(decValue);
								}
								break;
		
							case "slider":
								jTabbedPaneProperty.setSelectedComponent(jPanelSlider);
		
								if (isComponent) {
									try {
										jTextFieldMinSet5.setText(asData.valueMin);
									} catch (Exception e1) {
									}
									try {
										jTextFieldMaxSet5.setText(asData.valueMax);
									} catch (Exception e1) {
									}
								} else {									
									Double minValue = -32768d;
									Double maxValue = 32767d;
									Integer decValue = 0;
									
									try {
										minValue = Double.valueOf(asData.valueMin);
									} catch (Exception e1) {
									}
									jSpinnerMinSet5.setValue(minValue);

									try {
										maxValue = Double.valueOf(asData.valueMax);
									} catch (Exception e1) {
									}									
									jSpinnerMaxSet5.setValue(maxValue);

									try {
										decValue = Integer.valueOf(asData.valueDec);
									} catch (Exception e1) {
									}									
									// The slider's decimals spinner is filled only in screen mode;
									// in component mode it keeps its previous value.
									jSpinnerDec5.setValue(decValue);									
								}
								break;
		
							case "date":
								jTabbedPaneProperty.setSelectedComponent(jPanelDate);
								
								// Compared ignoring case; any unknown value selects date and time.
								if (asData.valueType != null) {
									switch (asData.valueType.toLowerCase()) {
									case "date":
										jRadioButtonDate8.setSelected(true);
										break;
									case "time":
										jRadioButtonTime8.setSelected(true);
										break;
									case "interval":
										jRadioButtonInterval8.setSelected(true);
										break;
									case "datetime":
									default:
										jRadioButtonDateTime8.setSelected(true);
										break;
									}
								}
								break;
		
							case "multiplechoice":
								jTabbedPaneProperty.setSelectedComponent(jPanelMultipleChoice);
		
								// Also converts old single-text tables to the translation form
								// before showing them.
								fillMultipleChoiceTable(asData);
								break;
		
							case "special_android":
								jTabbedPaneProperty.setSelectedComponent(jPanelSpecial);
								jTabbedPaneSpecial7.setSelectedComponent(jPanelSpecialAndroid7);
		
								try {
									jCheckBoxAndroidOpenAsNew7.setSelected(asData.openAsNew);
								} catch (Exception e1) {
								}
								try {
									jTextFieldAndroidOpenIntent7.setText(asData.openIntent);
								} catch (Exception e1) {
								}
								try {
									jTextFieldAndroidUrl7.setText(asData.url);
								} catch (Exception e1) {
								}
								// The key/value table is rebuilt from the stored map; a null map
								// gives an empty table.
								fillAndroidTable(asData.tableAndroid);
								break;
		
							case "string":
								jTabbedPaneProperty.setSelectedComponent(jPanelString);
		
								try {
									jCheckBoxIsPassword4.setSelected(asData.isPassword);
								} catch (Exception e1) {
								}
		
								// Finds the localized name for the stored type name; without a
								// project the combo keeps its selection.
								if (project != null) {
									for (ProjectData.DataTypeString dtsX : ProjectData.dataTypeString) {
										if (asData.stringType.equalsIgnoreCase(dtsX.name)) {
											jComboBoxType4.setSelectedItem(dtsX.nameLoc);
											break;
										}
									}
								}
								
								int iEnds = 0;								
								try {
									// Negative or unparsable end values are shown as 0. The
									// spinner accepts only 0 to 255, so a stored 300 makes
									// setValue throw and 0 is shown instead.
									iEnds = Integer.parseInt(asData.stringEnds);
								} catch (Exception e1) {}
								if (iEnds < 0) iEnds = 0;
								try {
									jSpinnerEnds4.setValue(iEnds);
								} catch (Exception e1) {
									jSpinnerEnds4.setValue(0);
								}
		
								// A missing bit count or 8 selects 8 bits; any other value selects
								// 16.
								if ((asData.stringBits != null) && (asData.stringBits != 8)) {
									jRadioButton4Bit16.setSelected(true);
								} else {
									jRadioButton4Bit8.setSelected(true);
								}
								
								if (isComponent) {
									try {
										jTextFieldMinCharSet4.setText(asData.stringMinNo);
									} catch (Exception e1) {
									}
									try {
										jTextFieldLength4.setText(asData.stringLength);
									} catch (Exception e1) {
									}
								} else {
									// Unparsable minimum and length values are shown as 1.
									Integer minValue = 1;
									Integer lengthValue = 1;
									
									try {
										minValue = Integer.valueOf(asData.stringMinNo);
									} catch (Exception e1) {
									}
									jSpinnerMinCharSet4.setValue(minValue);

									try {
										lengthValue = Integer.valueOf(asData.stringLength);
									} catch (Exception e1) {
									}									
									jSpinnerLength4.setValue(lengthValue);
								}
		
								try {
									// The predefined text is shown in both modes.
									jTextFieldPredef4.setText(asData.stringPreddefText);
								} catch (Exception e1) {
								}
								break;
		
							case "incdec":
								jTabbedPaneProperty.setSelectedComponent(jPanelIncDec);
		
								Double nVal = 0d;
								try {
									nVal = Double.valueOf(asData.value);
								} catch (Exception e1) {
								}									
								// The sign of the stored step carries the direction: a negative
								// value selects decrease and the spinner shows its magnitude. For
								// example, -5 gives decrease by 5. Any other value selects
								// increase.
								jRadioButtonIncrease9.setSelected(true);
								if (nVal < 0) {
									nVal = -nVal;
									jRadioButtonDecrease9.setSelected(true);
								}								
								jSpinnerIncDecValue9.setValue(nVal);
								
								jCheckBoxCycleIncDec9.setSelected(asData.cycle);
								
								if (isComponent) {
									try {
										jTextFieldMinIncDec9.setText(asData.valueMin);
									} catch (Exception e1) {
									}
									try {
										jTextFieldMaxIncDec9.setText(asData.valueMax);
									} catch (Exception e1) {
									}
								} else {
									Double minValue = -32768d;
									Double maxValue = 32767d;
									
									try {
										minValue = Double.valueOf(asData.valueMin);
									} catch (Exception e1) {
									}
									jSpinnerMinIncDec9.setValue(minValue);

									try {
										maxValue = Double.valueOf(asData.valueMax);
									} catch (Exception e1) {
									}									
									jSpinnerMaxIncDec9.setValue(maxValue);
								}
		
								try {
									jCheckBoxPrompt9.setSelected(asData.prompt);
								} catch (Exception e1) {
								}
								try {
									jTextFieldPromptText9.setText(asData.promptText);
								} catch (Exception e1) {
								}
								break;
							}
						}
		
						showHelp();
		
					} else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
						
		        		// Selects the stored function when the combo has it, otherwise the first
		        		// function. The selection fires the combo listener, which saves any edited
		        		// function and loads the selected one into the editor.
		        		int te = 0;
		        		if ((asData.scriptFunction != null) && !asData.scriptFunction.isEmpty()) {
		        			for (int i=0; i<jComboBoxScriptFunction.getItemCount(); i++) {
			        			if (jComboBoxScriptFunction.getItemAt(i).equals(asData.scriptFunction)) {
			        				te = 1;
				        			jComboBoxScriptFunction.setSelectedItem(asData.scriptFunction);
			        				break;
					        	}       			
					        }        			
		        		}
		        		if (te == 0) {
		        			jComboBoxScriptFunction.setSelectedIndex(0);
		        		}
					}

				}
			} catch (Exception e1) {
				data.printStackTrace(e1);
			}
		}

		// Keeps the help tree at least 250 px wide after every load.
		if (jSplitPaneProperties.getDividerLocation() < 250)
			jSplitPaneProperties.setDividerLocation(250);
	}


  /**
   * Writes the controls back into asSelected. It returns at once while block is set or nothing is
   * selected. A new AttrSetData is built from the visible tabs and replaces the old one, keeping
   * only the translation maps, so fields the current tab does not write are dropped: switching a
   * set from numeric to toggle discards its limits. An exception anywhere leaves the old data
   * object in place.
   */
  private void saveSelectedAttrSet() {

    if (block) {
      return;
    }

    if (asSelected == null) {
      return;
    }

    try {

      // For a batch node asSelected is the synthetic node object, so these writes are lost when
      // the tree is rebuilt.
      asSelected.title = jTextFieldTitle.getText();

      asSelected.logging = jCheckBoxLog.isSelected() ? "YES" : "NO";
      asSelected.loggingText = jTextFieldLog.getText();
      asSelected.lockEnable = jCheckBoxLock.isSelected() ? "YES" : "NO";

      // Fields of the older set format are cleared; memory is set again below for sets on the
      // memory tab.
      asSelected.memory = null;
      asSelected.stringType = null;
      asSelected.plcName = null;
      asSelected.prompt = null;
      asSelected.src = null;
      asSelected.type = null;

      AttrSetData data = new AttrSetData();
      data.mainType = getActiveTabName();

      // keep the existing translations
      if (asSelected.data != null) {
        // Translations are edited in their own dialogs directly on the data object, so they are
        // carried over rather than read from controls.
        data.translation = asSelected.data.translation;
        data.promptTextTranslation = asSelected.data.promptTextTranslation;
      }

      if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
        // Normalizes the tag field and wraps it in the scale formula when needed, as described at
        // updateTagFromField.
        updateTagFromField(asSelected);
        data.connection = getConnectionValue();
      } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
        asSelected.memory = "YES";
        if (isComponent) {
          asSelected.tag = jTextFieldMemorySet.getText();
        } else {
          asSelected.tag = (String) jComboBoxMemorySet.getSelectedItem();
        }
        // Memory sets use the variable name as both tag and alias.
        asSelected.alias = asSelected.tag;
      } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
        // May ask whether to write an edited function back to the script file before the selected
        // function name is stored.
        saveScriptFunction();
        data.scriptFunction = (String) jComboBoxScriptFunction.getSelectedItem();
        data.prompt = jCheckBoxPromptScript.isSelected();
        data.promptText = jTextFieldPromptTextScript.getText();
      } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
        data.connection = (String) jComboBoxSqlConnection.getSelectedItem();
        data.sql = textAreaSql.getText();

        // The SQL text is shared by the whole batch: every set with the same batch id gets it. The
        // selected set is among them and then receives the new data object below, which carries
        // the same text.
        int batchid = asSelected.batchID;
        if (batchid < 0) {
          batchid = -batchid;
        }

        // copy the SQL to the other sets of the same batch
        String sql = textAreaSql.getText();
        for (AttrSet asi : list) {
          if (asi.batchID == batchid) {
            asi.data.sql = sql;
          }
        }

      }

      // Property tab values apply to tag, memory and sql sets only; script sets keep just the
      // function and the prompt.
      if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag) ||
          jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory) ||
          jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {

        Component com = jTabbedPaneProperty.getSelectedComponent();

        if (com != null) {

          if (com.equals(jPanelValue)) {
            data.setType = "value";

            // Decides which value control counts, mirroring refreshSelectedSet: the text field for
            // components and string tags, the spinner otherwise.
            int tagType = checkTagType(asSelected.tag);

            if (!isComponent && tagType != 0) {
              try {
                data.value = ((Double) jSpinnerValueSet1.getValue()).toString();
              } catch (Exception e) {
                data.value = "0";
              }
            } else {
              data.value = jTextFieldValueSet1.getText();
            }

            data.prompt = jCheckBoxPrompt1.isSelected();
            data.promptText = jTextFieldPromptText1.getText();
          } else if (com.equals(jPanelToggle)) {
            data.setType = "toggle";
            data.prompt = jCheckBoxPrompt2.isSelected();
            data.promptText = jTextFieldPromptText2.getText();
          } else if (com.equals(jPanelNumeric)) {
            data.setType = "numeric";
            data.isPassword = jCheckBoxIsPassword3.isSelected();
            // The radio button group makes exactly one format selected, so one of these four names
            // is stored.
            if (jRadioButtonNumericDec3.isSelected()) {
              data.valueType = "dec";
            } else if (jRadioButtonNumericHex3.isSelected()) {
              data.valueType = "hex";
            } else if (jRadioButtonNumericOct3.isSelected()) {
              data.valueType = "oct";
            } else if (jRadioButtonNumericBin3.isSelected()) {
              data.valueType = "bin";
            }
            if (isComponent) {
              data.valueMin = jTextFieldMinSet3.getText();
              data.valueMax = jTextFieldMaxSet3.getText();
              data.valueDec = jTextFieldDecSet3.getText();
            } else {
              try {
                data.valueMin = ((Double) jSpinnerMinSet3.getValue()).toString();
              } catch (Exception e) {
                data.valueMin = "0";
              }
              try {
                data.valueMax = ((Double) jSpinnerMaxSet3.getValue()).toString();
              } catch (Exception e) {
                data.valueMax = "100";
              }
              try {
                data.valueDec = ((Integer) jSpinnerDecSet3.getValue()).toString();
              } catch (Exception e) {
                data.valueDec = "0";
              }
            }

          } else if (com.equals(jPanelIncDec)) {
            data.setType = "incdec";

            Double value = (Double) jSpinnerIncDecValue9.getValue();
            if (value == null) {
              value = 1.0;
            }

            // The direction is stored in the sign. Example: a step of 2.5 with decrease selected
            // is saved as -2.5, which refreshSelectedSet splits back into decrease and 2.5.
            if (jRadioButtonDecrease9.isSelected()) {
              value = -value;
            }

            data.value = value.toString();
            data.cycle = jCheckBoxCycleIncDec9.isSelected();

            if (isComponent) {
              data.valueMin = jTextFieldMinIncDec9.getText();
              data.valueMax = jTextFieldMaxIncDec9.getText();
            } else {
              try {
                data.valueMin = ((Double) jSpinnerMinIncDec9.getValue()).toString();
              } catch (Exception e) {
                data.valueMin = "0";
              }
              try {
                data.valueMax = ((Double) jSpinnerMaxIncDec9.getValue()).toString();
              } catch (Exception e) {
                data.valueMax = "0";
              }
            }
            data.prompt = jCheckBoxPrompt9.isSelected();
            data.promptText = jTextFieldPromptText9.getText();
          } else if (com.equals(jPanelString)) {
            data.setType = "string";
            data.isPassword = jCheckBoxIsPassword4.isSelected();

            String stringTypeLoc = (String) jComboBoxType4.getSelectedItem();
            // Defaults used when the combo text matches no type: the first type's name and 0 ends.
            data.stringType = ProjectData.dataTypeString[0].name;
            data.stringEnds = "0";

            for (ProjectData.DataTypeString str : ProjectData.dataTypeString) {
              if (str.nameLoc.equals(stringTypeLoc)) {
                data.stringType = str.name;

                // End values are stored only for types numbered 0, 3 or 4, and the bit count only
                // for types 0 and 3; for other types stringBits stays null.
                if (str.number == 0 || str.number == 3 || str.number == 4) {
                  data.stringEnds = ((Integer) jSpinnerEnds4.getValue()).toString();
                }

                if (str.number == 0 || str.number == 3) {
                  // The bits radio group has 8 preselected, so 16 is stored only when chosen.
                  data.stringBits = jRadioButton4Bit8.isSelected() ? 8 : 16;
                }
                break;
              }
            }

            if (isComponent) {
              data.stringMinNo = jTextFieldMinCharSet4.getText();
              data.stringLength = jTextFieldLength4.getText();
            } else {
              try {
                data.stringMinNo = ((Integer) jSpinnerMinCharSet4.getValue()).toString();
              } catch (Exception e) {
                data.stringMinNo = "1";
              }
              try {
                data.stringLength = ((Integer) jSpinnerLength4.getValue()).toString();
              } catch (Exception e) {
                data.stringLength = "10";
              }
            }
            data.stringPreddefText = jTextFieldPredef4.getText();
          } else if (com.equals(jPanelSlider)) {
            data.setType = "slider";

            if (isComponent) {
              data.valueMin = jTextFieldMinSet5.getText();
              data.valueMax = jTextFieldMaxSet5.getText();
            } else {
              try {
                data.valueMin = ((Double) jSpinnerMinSet5.getValue()).toString();
              } catch (Exception e) {
                data.valueMin = "0";
              }
              try {
                data.valueMax = ((Double) jSpinnerMaxSet5.getValue()).toString();
              } catch (Exception e) {
                data.valueMax = "100";
              }
            }

            // Decimals come from the spinner in both modes; the slider tab has no text field for
            // them.
            try {
              data.valueDec = ((Integer) jSpinnerDec5.getValue()).toString();
            } catch (Exception e) {
              data.valueDec = "0";
            }
          } else if (com.equals(jPanelMultipleChoice)) {
            data.setType = "multiplechoice";
            // The table model edits the selected set's translation map in place, so the map is
            // carried over unchanged.
            data.tableMultipleChoiceTranslation = asSelected.data.tableMultipleChoiceTranslation;
          } else if (com.equals(jPanelSpecial)) {
            // Only rows with a non-blank key and a value are kept; a repeated key keeps the value
            // of its last row.
            if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) {
              data.setType = "special_android";
              data.openAsNew = jCheckBoxAndroidOpenAsNew7.isSelected();
              data.openIntent = jTextFieldAndroidOpenIntent7.getText();
              data.url = jTextFieldAndroidUrl7.getText();
              data.tableAndroid = new HashMap<String, String>();
              for (int i = 0; i < jTableAndroid7.getRowCount(); i++) {
                try {
                  String name = (String) jTableAndroid7.getValueAt(i, 0);
                  String value = (String) jTableAndroid7.getValueAt(i, 1);
                  if (name == null || name.trim().isEmpty() || value == null) {
                    continue;
                  }
                  data.tableAndroid.put(name, value);
                } catch (Exception e) {
                }
              }
            }
          } else if (com.equals(jPanelDate)) {
            data.setType = "date";
            if (jRadioButtonDate8.isSelected()) {
              data.valueType = "date";
            } else if (jRadioButtonTime8.isSelected()) {
              data.valueType = "time";
            } else if (jRadioButtonInterval8.isSelected()) {
              data.valueType = "interval";
            } else {
              data.valueType = "datetime";
            }
          }
        }
      }

      // Replacing the object only at the end means a failure above leaves the previous data
      // intact.
      asSelected.data = data;
    } catch (Exception e) {
      // do nothing
    }
  }


  // "=" needs a non-empty part after ";", "*" needs a non-empty rest
  private static boolean isValidTagValue(String tag) {
    String trim = tag.trim();
    if (trim.startsWith("=")) {
      // split drops trailing empty parts, so =2*x; has one part and fails, while =2*x;T1 passes. A
      // lone * also fails, as does a blank tag.
      String[] parts = trim.split(";");
      if (parts.length < 2) {
        return false;
      }
      String expression = parts[1].trim();
      if (expression.isEmpty()) {
        return false;
      }
      return true;
    } else if (trim.startsWith("*")) {
      String substring = trim.substring(1);
      if (substring.isEmpty()) {
        return false;
      }
      return true;
    }
    if (trim.isEmpty()) {
      return false;
    }
    return true;
  }


  /**
   * Runs on OK after the selected set has been saved. It returns false, keeping the dialog open,
   * when a tag or memory set in any of the three event lists has an invalid tag, or when the tag
   * database dialog is cancelled. Otherwise it recounts tag references and copies the result into
   * orgAttrSetList and the animation object. Components skip both validation and reference
   * counting.
   */
  private boolean saveAttrSets() {
    if (!isComponent) {
      boolean errTag = false;
      // All three event lists are checked, not only the one edited here, because all three are
      // saved together.
      for (AttrSet as : attrSetList.listClick) {
        AttrSetData nonNullData = nonNullData(as.data);
        if (nonNullData.mainType != null && (nonNullData.mainType.equalsIgnoreCase("tag") || nonNullData.mainType.equalsIgnoreCase("memory"))) {
          if (!isValidTagValue(as.tag)) {
            errTag = true;
          }
        }
      }
      for (AttrSet as : attrSetList.listDown) {
        AttrSetData nonNullData = nonNullData(as.data);
        if (nonNullData.mainType != null && (nonNullData.mainType.equalsIgnoreCase("tag") || nonNullData.mainType.equalsIgnoreCase("memory"))) {
          if (!isValidTagValue(as.tag)) {
            errTag = true;
          }
        }
      }
      for (AttrSet as : attrSetList.listUp) {
        AttrSetData nonNullData = nonNullData(as.data);
        if (nonNullData.mainType != null && (nonNullData.mainType.equalsIgnoreCase("tag") || nonNullData.mainType.equalsIgnoreCase("memory"))) {
          if (!isValidTagValue(as.tag)) {
            errTag = true;
          }
        }
      }
      if (errTag) {
        // One message covers every invalid set, and nothing is saved.
        JOptionPane.showMessageDialog(this, bundle.getString("NOT-SET-TAG"), bundle.getString("SET-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
        return false;
      }

      // pickTag shows the tag database dialog for each tag set and may rewrite set.tag and
      // set.alias. A cancel returns false at once, but sets processed before it keep their
      // rewritten tags in the working copy.
      ArrayList<String> arrayList = new ArrayList<String>();
      for (AttrSet as : attrSetList.listClick) {
        if (!pickTag(as, arrayList)) {
          return false;
        }
      }
      for (AttrSet as : attrSetList.listDown) {
        if (!pickTag(as, arrayList)) {
          return false;
        }
      }
      for (AttrSet as : attrSetList.listUp) {
        if (!pickTag(as, arrayList)) {
          return false;
        }
      }
      ArrayList<String> arrayList2 = new ArrayList<String>();
      for (AttrSet as : orgAttrSetList.listClick) {
        if (!as.tag.isEmpty()) {
          // Only non-empty old tags count, matching pickTag, which collects only non-empty new
          // tags.
          arrayList2.add(as.tag);
        }
      }
      for (AttrSet as : orgAttrSetList.listDown) {
        if (!as.tag.isEmpty()) {
          arrayList2.add(as.tag);
        }
      }
      for (AttrSet as : orgAttrSetList.listUp) {
        if (!as.tag.isEmpty()) {
          arrayList2.add(as.tag);
        }
      }
      // Matches new tags against old ones like a multiset: each new tag removes one equal old tag.
      // Example: old A, B, B and new B, C leaves old A and B to be decreased and C to be
      // increased.
      ArrayList<String> arrayList3 = new ArrayList<String>();
      for (String str : arrayList) {
        boolean found = false;
        for (int i = 0; i < arrayList2.size(); i++) {
          if (str.equals(arrayList2.get(i))) {
            arrayList2.remove(i);
            found = true;
            break;
          }
        }
        if (!found) {
          arrayList3.add(str);
        }
      }

      if (project != null) {
        for (String str : arrayList2) {
          // References are keyed by tagDbPrefix plus the view name and by the SVG object id.
          project.getData().db.decreaseReference(str, tagDbPrefix + view, id);
        }
        for (String str : arrayList3) {
          project.getData().db.increaseReference(str, tagDbPrefix + view, id);
        }
      }
    }

    // orgAttrSetList becomes the new baseline for a later OK; obj gets its own copy, which
    // saveToSVG then writes out.
    orgAttrSetList = new AttrSetList();
    orgAttrSetList.copy(attrSetList);
    if (obj != null) {
      obj.attrSetList = new AttrSetList();
      obj.attrSetList.copy(attrSetList);
      obj.saveToSVG();
      try {
        // Marks the editor document as modified; a missing handle is ignored.
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
      } catch (Exception e) {
        // do nothing
      }
    }
    return true;
  }


    /**
     * Confirms the tag of a tag-type set through the tag database dialog and adds the final tag to
     * savedTags; other main types return true untouched. The tag type and path sent to the dialog
     * come from the property tab and radio buttons currently shown, not from the set's own
     * setType. It returns false only when the dialog is cancelled.
     */
    private boolean pickTag(final AttrSet set, final ArrayList<String> savedTags) {
        final AttrSetData attrData = nonNullData(set.data);
        if (attrData.mainType == null || !attrData.mainType.equalsIgnoreCase("tag")) {
            return true;
        }
        String tag = set.tag;
        String pre = "";
        // A scaled tag keeps its formula aside. Example: =2*x/10+5;T1@PLC gives pre =2*x/10+5 and
        // tag T1@PLC, which the next step cuts to T1.
        if (tag.startsWith("=") && tag.contains(";")) {
            final String[] parts = tag.split(";");
            if (parts != null && parts.length >= 2) {
                pre = parts[0];
                tag = parts[1];
            }
        }
        // Aliases starting with * keep everything after @.
        if (!tag.startsWith("*") && tag.contains("@")) {
            final String[] tagparts = tag.split("@");
            if (tagparts != null && tagparts.length > 0) {
                tag = tagparts[0];
            }
        }
        // The unit combines the set's alias with the bare tag and the set's connection; type 0
        // stays unless one of the tabs below sets another.
        final TreeTagUnit applyChangeToTagUnit = new TreeTagUnit(set.alias, tag + "@" + attrData.connection);
        applyChangeToTagUnit.setType(0);
        if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) {
            // numeric
            if (jRadioButtonNumericDec3.isSelected()) {
                // Decimal, hex, octal and binary map to path codes 0 to 3, the same codes
                // showSelectedTagInfo reads back.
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

                // The path is a JSON list holding one JSON string of paramsData; unparsable length
                // or ends leave those fields at their defaults.
                paramsList.bits = attrData.stringBits;
                final ArrayList<String> paths = new ArrayList<String>();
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
                // The path is a JSON list holding the JSON of the translation map.
                paths.add(new Gson().toJson(attrData.tableMultipleChoiceTranslation, LinkedHashMap.class));
                applyChangeToTagUnit.setPath(new Gson().toJson(paths, List.class));
            } catch (final Exception ex) {
                data.printStackTrace(ex);
            }
        } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelDate)) {
            // date
            applyChangeToTagUnit.setType(2);
            // Date, time, date and time, and interval map to path codes 0 to 3, as
            // showSelectedTagInfo reads them back.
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
            // With aliases shown, the dialog opens on *alias, otherwise on the bare tag.
            final String tagName = GlobalData.showAlias.booleanValue() ? "*" + set.alias : tag;
            final boolean cancel = TagDatabaseDialog.showDialog(project, tagName, attrData.connection, applyChangeToTagUnit, null, null);
            if (cancel) {
                return false;
            }
            try {
                // applyTagSets returns the tag and alias to use, and the formula part is put back
                // in front of the tag; errors leave the set unchanged.
                final String newTags[] = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn, (String) jComboBoxTagConnection.getSelectedItem());
                if (pre.isEmpty()) {
                    set.tag = newTags[0];
                } else {
                    set.tag = pre + ";" + newTags[0];
                }
                set.alias = newTags[1];
            } catch (final Exception e) {
            }
            // Only non-empty tags count towards the reference totals.
            if (!set.tag.trim().isEmpty()) {
                savedTags.add(set.tag);
            }
        }
        return true;
    }


    /** A copy of data (a new AttrSetData when data is null) that the handlers change and assign back. */
    private static AttrSetData copySetData(AttrSetData data) {
        AttrSetData copy = new AttrSetData();
        if (data != null) {
            copy.copy(data);
        }
        return copy;
    }


    /** Stores the edited controls into the selected set; the format also decides the decimal places shown. */
    private void updateSetFromControls() {
        updateDecPlaces();
        saveSelectedAttrSet();
    }


    /**
     * The same save as updateSetFromControls without the decimal-place update; the step, limit,
     * range and unit handlers call it.
     */
    private void updateSetOptions() {
        saveSelectedAttrSet();
    }


    /** Writes the tag field into the selected set and shows what the tag is. */
    private void updateTagSet() {
        if (asSelected != null) {
            updateTagFromField(asSelected);
        }
        showSelectedTagInfo();
    }


    /** Shows the selected set's multiple choice and Android tables again. */
    private void refreshSetTables() {
        if (asSelected != null) {
            fillMultipleChoiceTable(asSelected.data);
            fillAndroidTable(asSelected.data == null ? null : asSelected.data.tableAndroid);
        }
    }


    /** Commits a cell still being edited in the set tables. */
    private void stopTableEditing() {
        // A cell still open in its editor has not reached the table model yet; stopping the edit
        // first lets OK and row additions see the value.
        for (JTable table : new JTable[]{jTableSetText6, jTableAndroid7}) {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
        }
    }


    /**
     * Returns the argument when it is non-null, so writes reach the set; for null it returns a new
     * detached object whose changes are lost.
     */
    private static AttrSetData nonNullData(AttrSetData data) {
        if (data == null) {
            data = new AttrSetData();
        }
        return data;
    }


    /**
     * A new set with the next free title, numeric input limited to -32768 and 32767, and the
     * connection from CheckTagGui.aktSpojeni when that returns one. The title is generated before
     * the set joins list, and the caller inserts it.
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
        set.data.valueMin = "-32768";
        set.data.valueMax = "32767";
        return set;
    }


    /**
     * Returns 0 for a tag whose unit type in the tag database is 1, which showSelectedTagInfo
     * treats as string; 2 for a tag the database does not have; 1 otherwise, including when there
     * is no project or the unit is missing. The argument is the full tag with its connection, such
     * as T1@PLC.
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
     * Adapts the property tabs to the kind of tag chosen. Type 0 keeps only the value and string
     * tabs, type 1 has seven tabs, and type 2, a tag unknown to the database, adds the string tab
     * for eight. Tabs are rebuilt only when the count differs, and the tab selected before is
     * selected again; if it no longer exists, setSelectedComponent throws and the error is logged.
     */
    private void updateTabs() {
        if (isComponent == null) {
            return;
        }
        int type = 1; // numeric
        if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
            String tagName_ = jTextFieldTagSet.getText();
            // The field may hold T1@OLD; the suffix is replaced by the combo's current item before
            // the check.
            if (tagName_.contains("@")) {
                tagName_ = tagName_.split("@")[0];
            }
            type = checkTagType(tagName_ + "@" + jComboBoxTagConnection.getSelectedItem());
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
            String memName = (String) jComboBoxMemorySet.getSelectedItem();
            final Boolean isSaveMem = mapMemory == null ? null : mapMemory.get(memName);
            // Persistent memory variables are handled as text, like string tags.
            if (isSaveMem != null && isSaveMem.booleanValue()) {
                type = 0;
            }
        }
        final Component aktTab = jTabbedPaneProperty.getSelectedComponent();
        // Components always enter the value as text; screens use the spinner except for text tags.
        jSpinnerValueSet1.setVisible(!isComponent && type != 0);
        jTextFieldValueSet1.setVisible(isComponent || type == 0);

        if (!isComponent) {
            // Removing and adding tabs fires the property tab listener; block keeps it from saving
            // and updating connections meanwhile.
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
                jTabbedPaneProperty.setSelectedComponent(aktTab);
            } catch (final Exception ex) {
                data.printStackTrace(ex);
            }
            block = false;
        }
    }


    /**
     * Shows a set's multiple choice texts. Older data with a plain key-to-text map is converted
     * once into MultipleChoiceData entries, and the plain map is cleared. The table model wraps
     * the data's own map, so cell edits change the set directly. The previous row selection is
     * restored when that row still exists, and the third column gets a fixed 70 px width and, with
     * a project, the translation editor.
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
        // Read before setModel, which clears the selection; an invalid row makes the restore
        // throw, which is ignored.
        final int selectedRow = jTableSetText6.getSelectedRow();
        final MultipleChoiceTableModel model = new MultipleChoiceTableModel(m);
        jTableSetText6.setModel(model);
        jTableSetText6.getTableHeader().setReorderingAllowed(false);
        jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
        jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        try {
            jTableSetText6.setRowSelectionInterval(selectedRow, selectedRow);
        } catch (final Exception ex) {
        }

        TableColumn column = jTableSetText6.getColumnModel().getColumn(2);
        column.setMinWidth(70);
        column.setMaxWidth(70);
        if (project != null) {
            column.setCellEditor(new MultipleChoiceTranslationCellEditor(project, m));
        }
        jButtonDeleteTextSet6.setEnabled(jTableSetText6.getSelectedRow() >= 0);
    }


    /**
     * Shows a key/value map as two editable string columns; null gives an empty table. Values flow
     * back only when saveSelectedAttrSet reads the rows.
     */
    private void fillAndroidTable(final Map<String, String> map) {
        final String[] colName = new String[]{
            bundle.getString("KEY"), bundle.getString("VALUE2")
        };
        // Rows follow the map's iteration order; deleteAndroidRowActionPerformed relies on the
        // same order to find the entry of a selected row.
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
     * Searches the tree breadth-first. A negative batchID matches the batch node with that id; a
     * positive one needs the title too, and the first match wins when titles repeat. 0 matches
     * nothing. The root has no AttrSet, so reading it throws and it is skipped.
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
     * Returns the first free title: the base text, then base1, base2 and so on, compared ignoring
     * case with every title in list. Example: if base and base1 are used, base2 is returned. After
     * 10000 tries the last number is returned even if taken. Every set in list must have a
     * non-null title here.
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
     * Volatile variables come first and persistent ones after; a name found in both lists ends up
     * marked persistent, because the second put wins.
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
     * Only input starting with = is changed; other text is just trimmed. For a formula it takes
     * the first tag found in it, else the first alias as *alias, else strips the leading = signs,
     * so ==X becomes X. In screen mode the result then gets the current connection.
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
            if (!isComponent) {
                // pridat pokud je to tag
                tag = data.addConn2Tag(tag, getConnectionValue());
            }
        }
        return tag;
    }


    /**
     * Loads the selected function's text from the script file into the editor, with blockFce
     * raised so the change is not recorded as an edit. Does nothing without a project or editor,
     * and errors are ignored.
     */
    private void loadScriptFunction() {
        try {
            if (project == null || textAreaScript == null) {
                return;
            }
            final String funName = (String) jComboBoxScriptFunction.getSelectedItem();
            FindScriptFunctions finder = new FindScriptFunctions();
            final String code = finder.getFunctionTextFile(fileJsName, funName);
            blockFce = true;
            textAreaScript.setText(code);
            textAreaScript.setEditable(true);
            blockFce = false;
        } catch (final Exception ex) {
        }
    }


    /**
     * Offers to write back the function recorded as edited. The record is cleared before asking,
     * so answering No drops the edit and the next call does not ask again. On Yes the text is
     * stored in the script file and an open script editor reloads it.
     */
    private void saveScriptFunction() {
        if (project != null && !isChangedFunction.isEmpty()) {
            final String isFname = isChangedFunction;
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
     * Decimal places apply only to the decimal format; in component mode the text field takes the
     * place of the spinner.
     */
    private void updateDecPlaces() {
        jLabelDecPlaces3.setVisible(jRadioButtonNumericDec3.isSelected());
        jSpinnerDecSet3.setVisible(jRadioButtonNumericDec3.isSelected() && !isComponent);
        jTextFieldDecSet3.setVisible(jRadioButtonNumericDec3.isSelected() && isComponent);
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

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="METHODS">
    private void sortBatches() {
        // Sorts list by batch id with a bubble sort that swaps only on a strictly greater id, so
        // sets of one batch keep their order; it stops after a pass without swaps, or after 1000
        // passes. Batches are then renumbered 1, 2, 3 in order. Example: ids 3, 3, 7, 5 become 3,
        // 3, 5, 7 and then 1, 1, 2, 3.
        boolean swap = true;
        for (int j = 1000; swap && --j >= 0; ) {
            swap = false;
            for (int i = 0; i < (list.size() - 1); i++) {
                AttrSet as;
                if (list.get(i).batchID > list.get(i + 1).batchID) {
                    swap = true;
                    as = list.get(i);
                    list.set(i, list.get(i + 1));
                    list.set(i + 1, as);
                }
            }
        }

        // renumber batches consecutively
        int current = -9999;
        int no = 0;
        for (AttrSet as : list) {
            if (as.batchID != current) {
                current = as.batchID;
                no++;
            }
            if (as.batchID == current) {
                as.batchID = no;
            }
        }
    }


    /**
     * Turns the tag field into the set's tag and alias. In screen mode an *alias is resolved
     * through the tag database, and other input gets the selected connection and its alias; the
     * field then shows the normalized form. In component mode the text is kept without a leading
     * *. On the numeric and slider tabs the tag is then wrapped in the scale formula from the A, B
     * and C spinners. Errors are ignored.
     */
    private void updateTagFromField(AttrSet aset) {
        try {
            if (!isComponent) {
                final String tmpTag = jTextFieldTagSet.getText().trim();
                if (tmpTag == null || tmpTag.isEmpty()) {
                    aset.tag = "";
                    aset.alias = "";
                } else {
                    final String fullTag = normalizeTag(tmpTag);
                    final String tmpConn = getConnectionValue();

                    // The field shows a plain tag or alias, never the formula, so the formula
                    // added below is not wrapped twice.
                    if (fullTag.startsWith("*")) {
                        aset.alias = fullTag.substring(1);
                        // resolve the tag through the alias, if the alias is known
                        TagUnitNew tu = project.getData().db.getDbAlias().get(aset.alias);
                        if (tu != null) {
                            aset.tag = tu.getTag();
                        } else {
                            // An unknown alias is kept, with the combo's current item appended as
                            // its connection.
                            aset.tag = fullTag.substring(1) + "@" + (String)jComboBoxTagConnection.getSelectedItem();
                        }
                    } else {
                        // Replaces any connection suffix with the current one: T1@OLD with
                        // connection PLC gives T1@PLC.
                        aset.tag = data.addConn2Tag(data.removeConnFromTag(fullTag), tmpConn);
                        final String alias = project.getData().db.getDbTag().get(aset.tag);
                        if (alias != null) {
                            aset.alias = alias;
                        }
                        // Without a database alias, the alias becomes the tag without its
                        // connection.
                        if (aset.alias.trim().isEmpty()) {
                            aset.alias = data.removeConnFromTag(aset.tag);
                        }
                    }

                    // show the chosen tag back in the field
                    jTextFieldTagSet.setText(data.getTagAliasForShow(data.removeConnFromTag(aset.tag), aset.alias));
                }
            } else {
                // component: the field holds the tag itself
                aset.tag = jTextFieldTagSet.getText().trim();
                if (aset.tag.startsWith("*")) {
                    aset.tag = aset.tag.substring(1);
                }
                aset.alias = aset.tag;
            }

            // multiplier A, B, C for value correction
            if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric) || jTabbedPaneProperty.getSelectedComponent().equals(jPanelSlider)) {
                Double a, b, c;
                if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) {
                    a = (Double)jSpinnerA3.getValue();
                    b = (Double)jSpinnerB3.getValue();
                    c = (Double)jSpinnerC3.getValue();
                } else {
                    a = (Double)jSpinnerA5.getValue();
                    b = (Double)jSpinnerB5.getValue();
                    c = (Double)jSpinnerC5.getValue();
                }

                Utility u = new Utility();
                // B is the divisor, so a value near zero is replaced by 1.
                if (Math.abs(b) < ProjectData.ZeroLimit) {
                    b = 1.0;
                }
                final String tagOld = aset.tag;
                // Builds =A*x/B+C;tag. Example: A 2, B 10, C -5 and tag T1@PLC give =, A,
                // *x/10.0+, C and ;T1@PLC joined, with A and C printed by double2String; a
                // negative C produces +-, which the next line turns into -.
                aset.tag = "=" + u.double2String(a, 0) + "*x/" + b.toString() + "+" + u.double2String(c, 0) + ";" + aset.tag;
                aset.tag = aset.tag.replace("+-", "-");
                final Double[] aval = data.parseEquationABC(aset.tag);
                if (aval[0] == 1.0 && aval[1] == 1.0 && aval[2] == 0.0) {
                    // identity formula (a=1, b=1, c=0) -> keep the plain tag
                    aset.tag = tagOld;
                }
            }
        } catch (Exception e) {
            // NOP
        }
    }


    /**
     * Maps the selected main tab to the stored main type; any other tab counts as tag.
     */
    private String getActiveTabName() {
        String name = "tag";
        if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
            name = "tag";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
            name = "memory";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
            name = "script";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
            name = "sql";
        }
        return name;
    }


    /**
     * Enables the tree buttons for the selection. Delete needs at least two sets. A set moves only
     * within its batch, so up and down need a neighbour with the same id. A batch node moves up
     * unless it is batch 1, and down unless its id equals the number of batches. Focus is given
     * back to an up or down button that had it, since disabling a button moves focus elsewhere.
     */
    private void updateTreeButtons() {
        Boolean focusUp = jButtonTreeUp.hasFocus();
        Boolean focusDown = jButtonTreeDown.hasFocus();

        jButtonTreeDel.setEnabled(list.size() > 1);
        jButtonTreeUp.setEnabled(false);
        jButtonTreeDown.setEnabled(false);

        final TreePath tp = jTreeSets.getSelectionPath();
        if (tp != null) {
            try {
                final DefaultMutableTreeNode tn = (DefaultMutableTreeNode) tp.getLastPathComponent();
                final AttrSet tmpSel = (AttrSet)tn.getUserObject();
                // Simple batch (positive)
                if (tmpSel.batchID >= 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(tmpSel)) {
                            // if the neighbour is in the same batch -> move possible
                            if (i > 0 && list.get(i - 1).batchID.intValue() == tmpSel.batchID.intValue()) {
                                jButtonTreeUp.setEnabled(true);
                            }
                            if (i < (list.size() - 1) && list.get(i + 1).batchID.intValue() == tmpSel.batchID.intValue()) {
                                jButtonTreeDown.setEnabled(true);
                            }
                            break;
                        }
                    }
                } else // Component batch (batchID < 0)
                 {
                    if (tmpSel.batchID < -1) { // ce ni prva komponenta se lahko premakne navzgor
                        jButtonTreeUp.setEnabled(true);
                    }
                    if ((-tmpSel.batchID) < map.size()) { // if there is a component below -> move possible
                        jButtonTreeDown.setEnabled(true);
                    }
                }
            } catch (Exception e) {
                // NOP
            }
        }

        if (focusUp) {
            jButtonTreeUp.requestFocus();
        }
        if (focusDown) {
            jButtonTreeDown.requestFocus();
        }
    }


    private void updateParamTagVisibility() {
        // Index 0 is the tag tab, which is first and is not removed in setupDialog.
        if (jTabbedPaneMain.getSelectedIndex() == 0) {
            if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial) && jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) {
                jPanelParamTag.setVisible(false);
            } else {
                jPanelParamTag.setVisible(true);
            }
        }
    }


    /**
     * Components store no connection. The parametric label becomes the index in dollar signs, so
     * index 4 gives $4$; any other item is the connection alias itself.
     */
    private String getConnectionValue() {
        // Components: no connection
        if (isComponent) {
            return "";
        }
        String tmpConn = (String)jComboBoxTagConnection.getSelectedItem();
        if (tmpConn.equals(bundle.getString("ParametricConnection"))) {
            tmpConn = "$" + (Integer)jSpinnerIndex.getValue() + "$";
        }
        return tmpConn;
    }


    /**
     * Shows the index spinner only for the parametric connection. Unless block is set, the
     * connection is then applied to every set of the selected batch and the selected set is loaded
     * again.
     */
    private void updateConnection() {
        boolean showConn = false;
        try {
            showConn = ((String)jComboBoxTagConnection.getSelectedItem()).equals(bundle.getString("ParametricConnection"));
        } catch (Exception e) {
            // NOP
        }

        jLabelIndex.setVisible(showConn);
        jSpinnerIndex.setVisible(showConn);

        if (!block) {
            final TreePath tp = jTreeSets.getSelectionPath();
            if (tp != null) {
                try {
                    final DefaultMutableTreeNode tn = (DefaultMutableTreeNode) tp.getLastPathComponent();
                    final AttrSet tmpSel = (AttrSet)tn.getUserObject();
                    int tmpGrp = tmpSel.batchID;
                    if (tmpGrp < 0) {
                        tmpGrp = -tmpGrp; // component
                    }

                    // the connection applies to the whole batch
                    final String tmpConn = getConnectionValue();
                    for (AttrSet as : list) {
                        if (as.batchID == tmpGrp) {
                            as.data.connection = tmpConn;
                            // Replaces the connection suffix of each non-empty tag. Example:
                            // T1@PLC1 with new connection PLC2 gives T1@PLC2, and T1 without a
                            // suffix also becomes T1@PLC2. Empty tags stay empty.
                            final String[] tmp = as.tag.split("@");
                            if (tmp != null && tmp.length > 0 && !tmp[0].trim().isEmpty()) {
                                as.tag = tmp[0] + "@" + tmpConn;
                            }
                        }
                    }

                    block = true;
                    refreshSelectedSet();
                    block = false;
                } catch (Exception e) {
                    // NOP
                }
            }
        }
    }


    /**
     * Edits the prompt text translations of the selected set. The map is first aligned with the
     * project's languages: languages the project no longer has are removed and missing ones get
     * empty lists. The modal TranslationJDialog edits it, and only a confirmed dialog replaces the
     * contents. Without a project the language list is empty, so every entry is removed.
     */
    private void editPromptTranslations() {
        try {
            final Map<String, ?> mapTranslations;
            if (project != null) {
                mapTranslations = project.getData().translations;
            } else {
                mapTranslations = new HashMap<>();
            }
            if (asSelected.data.promptTextTranslation == null) {
                asSelected.data.promptTextTranslation = new HashMap<>();
            }

            // remove text which is not used
            List<String> toDel = new ArrayList<>();
            for (Map.Entry<String, ?> entry : asSelected.data.promptTextTranslation.entrySet()) {
                if (!mapTranslations.containsKey(entry.getKey())) {
                    toDel.add(entry.getKey());
                }
            }
            for (String key : toDel) {
                asSelected.data.promptTextTranslation.remove(key);
            }
            // add text which is missing
            for (Map.Entry<String, ?> entry : mapTranslations.entrySet()) {
                if (!asSelected.data.promptTextTranslation.containsKey(entry.getKey())) {
                    asSelected.data.promptTextTranslation.put(entry.getKey(), new ArrayList<>());
                }
            }

            final TranslationJDialog dialog = new TranslationJDialog(WindowManager.getDefault().getMainWindow(), true, asSelected.data.promptTextTranslation, "prompt");
            final TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (win != null) {
                dialog.setLocationRelativeTo(win.getRootPane());
            }
            dialog.setVisible(true);
            if (dialog.set) {
                asSelected.data.promptTextTranslation.clear();
                asSelected.data.promptTextTranslation.putAll(dialog.getTranslation());
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }


    /**
     * Checks the tag typed in the field. A tag whose formula parse fails turns the text red,
     * otherwise black; aliases are not checked this way. If the tag or alias is known to the tag
     * database, the property tabs are adapted, and the tab and options matching the unit's type
     * and path are selected.
     */
    private void showSelectedTagInfo() {
        if (project != null) {
            TagUnitNew tu = null;
            String tmpTag = jTextFieldTagSet.getText().trim();
            try {
                if (!tmpTag.startsWith("*")) {
                    if (tmpTag.contains("@")) {
                        tmpTag = tmpTag.split("@")[0];
                    }
                    // find connection type
                    String connType = ProjectData.TYPE_Unknown.name;
                    // The connection type name passed to the formula parser comes from the
                    // connection's PLC type; unknown connections keep TYPE_Unknown.
                    final ProjectData.spojeniAll s = project.getData().getSpoj((String)jComboBoxTagConnection.getSelectedItem());
                    if (s != null) {
                        if (s.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
                            connType = ProjectData.TYPE_Database.name;
                        } else if (s.getPlcType().intValue() == ProjectData.TYPE_IoT.no) {
                            connType = ProjectData.TYPE_IoT.name;
                        } else {
                            for (ProjectData.TypeDev tmp : ProjectData.typeConArray) {
                                if (tmp.no == s.getPlcType().intValue()) {
                                    connType = tmp.name;
                                    break;
                                }
                            }
                        }
                    }
                    // check syntax of expression in field
                    boolean tagExists = false;
                    final CheckTagGui.FormulaParseRes parse = CheckTagGui.formulaParse(project, tmpTag, "", connType, false, false, true);
                    if (parse.ok) {
                        tagExists = true;
                    }
                    jTextFieldTagSet.setForeground(tagExists ? Color.BLACK : Color.RED);
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
            if (tmpTag.startsWith("*")) {
                // Alias input keeps its leading * for the lookup; a plain tag is looked up with
                // the combo's connection appended.
                if (project.getData().db.hasAlias(tmpTag.substring(1))) {
                    tu = project.getData().db.getTagUnitForAlias(tmpTag);
                }
            } else {
                final String tmpTag2 = tmpTag + "@" + (String)jComboBoxTagConnection.getSelectedItem();
                if (project.getData().db.hasTag(tmpTag2)) {
                    tu = project.getData().db.getTagUnitForTag(tmpTag2);
                }
            }

            if (tu != null) {
                updateTabs();
                try {
                    switch (tu.getType()) {
                        case 0:
                            // numeric
                            try {
                                // The unit path is a JSON list whose first element holds the
                                // format code written by pickTag.
                                final java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                                final List<String> tmpNum = new Gson().fromJson(tu.getPath(), listType);
                                if (tmpNum != null && tmpNum.size() > 0) {
                                    switch (tmpNum.get(0)) {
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
                                    }
                                }
                            } catch (Exception e) {
                                // NOP
                            }
                            // Numeric units fall through to the check below, which replaces a
                            // string, date, multiple choice or special tab with the numeric tab.
                            break;
                        case 1:
                            // string
                            jTabbedPaneProperty.setSelectedComponent(jPanelString);
                            try {
                                final java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                                final List<String> tmpString = new Gson().fromJson(tu.getPath(), listType);
                                if (tmpString != null && tmpString.size() > 0) {
                                    // The first list element is itself the JSON of paramsData, as
                                    // pickTag writes it.
                                    final ProjectData.paramsData tmp = new Gson().fromJson(tmpString.get(0), ProjectData.paramsData.class);
                                    for (ProjectData.DataTypeString ds : ProjectData.dataTypeString) {
                                        if (tmp.name.equalsIgnoreCase(ds.name)) {
                                            jComboBoxType4.setSelectedItem(ds.nameLoc);
                                            break;
                                        }
                                    }
                                    try {
                                        // A missing or out-of-range ends value is shown as 0.
                                        jSpinnerEnds4.setValue(tmp.ends);
                                    } catch (Exception ef) {
                                        jSpinnerEnds4.setValue(0);
                                    }
                                    // Missing bits or 8 select 8 bits.
                                    if (tmp.bits == null || tmp.bits == 8) {
                                        jRadioButton4Bit8.setSelected(true);
                                    } else {
                                        jRadioButton4Bit16.setSelected(true);
                                    }
                                    jSpinnerLength4.setValue(tmp.length);
                                }
                            } catch (Exception e) {
                                // NOP
                            }
                            return;
                        case 2:
                            // date / time
                            jTabbedPaneProperty.setSelectedComponent(jPanelDate);
                            try {
                                final java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                                List<String> tmpDate = new Gson().fromJson(tu.getPath(), listType);
                                if (tmpDate != null && tmpDate.size() > 0) {
                                    switch (tmpDate.get(0)) {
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
                                    }
                                }
                            } catch (Exception e) {
                                // NOP
                            }
                            return;
                        case 3:
                            // NOP
                            break;
                        case 4:
                            // multiple choice
                            jTabbedPaneProperty.setSelectedComponent(jPanelMultipleChoice);
                            try {
                                final java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                                List<String> tmpStr = new Gson().fromJson(tu.getPath(), listType);
                                if (tmpStr != null && tmpStr.size() > 0) {
                                    java.lang.reflect.Type mpType = new TypeToken<LinkedHashMap<String, MultipleChoiceData>>() {}.getType();
                                    new Gson().fromJson(tmpStr.get(0), mpType);

                                    final AttrSetData data = nonNullData(asSelected.data);
                                    // The parsed map replaces the selected set's translation map
                                    // and is shown with the same column setup that
                                    // fillMultipleChoiceTable uses.
                                    data.tableMultipleChoiceTranslation = new Gson().fromJson(tmpStr.get(0), mpType);
                                    final MultipleChoiceTableModel mctm = new MultipleChoiceTableModel(data.tableMultipleChoiceTranslation);
                                    jTableSetText6.setModel(mctm);
                                    jTableSetText6.getTableHeader().setReorderingAllowed(false);
                                    jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
                                    jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                                    final TableColumn tc = jTableSetText6.getColumnModel().getColumn(2);
                                    tc.setMinWidth(70);
                                    tc.setMaxWidth(70);
                                    tc.setCellEditor(new MultipleChoiceTranslationCellEditor(project, data.tableMultipleChoiceTranslation));
                                }
                            } catch (Exception e) {
                                // NOP
                            }
                            return;
                        default:
                            return;
                    }
                    // A numeric or unknown unit cannot use these tabs, so the numeric tab is
                    // chosen instead.
                    if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelString) || jTabbedPaneProperty.getSelectedComponent().equals(jPanelDate) || jTabbedPaneProperty.getSelectedComponent().equals(jPanelMultipleChoice) || jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial)) {

                        jTabbedPaneProperty.setSelectedComponent(jPanelNumeric);
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
    }


    /** Creates, configures and lays out all components of the dialog. */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any is configured, so the listeners and layouts below
        // can refer to all of them.
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup9 = new javax.swing.ButtonGroup();
        buttonGroup7 = new javax.swing.ButtonGroup();
        buttonGroup8 = new javax.swing.ButtonGroup();
        buttonGroupStringBits4 = new javax.swing.ButtonGroup();
        jSplitPaneParams = new javax.swing.JSplitPane();
        jPanelTree = new javax.swing.JPanel();
        jScrollPaneSets = new javax.swing.JScrollPane();
        jTreeSets = new javax.swing.JTree();
        jButtonTreeAddBatch = new javax.swing.JButton();
        jButtonTreeDel = new javax.swing.JButton();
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
        jButtonTranslation1 = new javax.swing.JButton();
        jPanelToggle = new javax.swing.JPanel();
        jTextFieldPromptText2 = new javax.swing.JTextField();
        jCheckBoxPrompt2 = new javax.swing.JCheckBox();
        jButtonTranslation2 = new javax.swing.JButton();
        jPanelNumeric = new javax.swing.JPanel();
        jCheckBoxIsPassword3 = new javax.swing.JCheckBox();
        jRadioButtonNumericDec3 = new javax.swing.JRadioButton();
        jRadioButtonNumericHex3 = new javax.swing.JRadioButton();
        jRadioButtonNumericOct3 = new javax.swing.JRadioButton();
        jRadioButtonNumericBin3 = new javax.swing.JRadioButton();
        jLabel32 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        jLabelDecPlaces3 = new javax.swing.JLabel();
        jSpinnerDecSet3 = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 6, 1));
        jSpinnerMaxSet3 = new javax.swing.JSpinner();
        jSpinnerMinSet3 = new javax.swing.JSpinner();
        jTextFieldMinSet3 = new javax.swing.JTextField();
        jTextFieldMaxSet3 = new javax.swing.JTextField();
        jTextFieldDecSet3 = new javax.swing.JTextField();
        jPanelScaleOffset3 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        jSpinnerA3 = new javax.swing.JSpinner();
        jSpinnerB3 = new javax.swing.JSpinner();
        jLabel29 = new javax.swing.JLabel();
        jSpinnerC3 = new javax.swing.JSpinner();
        jPanelIncDec = new javax.swing.JPanel();
        jRadioButtonIncrease9 = new javax.swing.JRadioButton();
        jRadioButtonDecrease9 = new javax.swing.JRadioButton();
        jSpinnerIncDecValue9 = new javax.swing.JSpinner();
        jLabelValue9 = new javax.swing.JLabel();
        jPanelIncDec9 = new javax.swing.JPanel();
        jCheckBoxCycleIncDec9 = new javax.swing.JCheckBox();
        jLabel52 = new javax.swing.JLabel();
        jLabel53 = new javax.swing.JLabel();
        jSpinnerMinIncDec9 = new javax.swing.JSpinner();
        jSpinnerMaxIncDec9 = new javax.swing.JSpinner();
        jTextFieldMaxIncDec9 = new javax.swing.JTextField();
        jTextFieldMinIncDec9 = new javax.swing.JTextField();
        jTextFieldPromptText9 = new javax.swing.JTextField();
        jCheckBoxPrompt9 = new javax.swing.JCheckBox();
        jButtonTranslation3 = new javax.swing.JButton();
        jPanelString = new javax.swing.JPanel();
        jPanelUserdef4 = new javax.swing.JPanel();
        jLabelEnds4 = new javax.swing.JLabel();
        jSpinnerEnds4 = new javax.swing.JSpinner();
        jLabel42 = new javax.swing.JLabel();
        jTextFieldPredef4 = new javax.swing.JTextField();
        jLabel40 = new javax.swing.JLabel();
        jSpinnerMinCharSet4 = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(1, 1, 20, 1));
        jSpinnerLength4 = new javax.swing.JSpinner();
        jComboBoxType4 = new javax.swing.JComboBox<>();
        jCheckBoxIsPassword4 = new javax.swing.JCheckBox();
        jLabel43 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jButtonTranslation4 = new javax.swing.JButton();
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
        jSpinnerMaxSet5 = new javax.swing.JSpinner();
        jSpinnerMinSet5 = new javax.swing.JSpinner();
        jTextFieldMinSet5 = new javax.swing.JTextField();
        jTextFieldMaxSet5 = new javax.swing.JTextField();
        jPanelScaleOffset5 = new javax.swing.JPanel();
        jLabel31 = new javax.swing.JLabel();
        jSpinnerA5 = new javax.swing.JSpinner();
        jSpinnerB5 = new javax.swing.JSpinner();
        jLabel34 = new javax.swing.JLabel();
        jSpinnerC5 = new javax.swing.JSpinner();
        jPanelMultipleChoice = new javax.swing.JPanel();
        jScrollPaneSetText1 = new javax.swing.JScrollPane();
        jTableSetText6 = new javax.swing.JTable();
        jButtonDeleteTextSet6 = new javax.swing.JButton();
        jButtonAddTextSet6 = new javax.swing.JButton();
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
        jTableAndroid7 = new javax.swing.JTable();
        jButtonAddTextSet7 = new javax.swing.JButton();
        jButtonDeleteTextSet7 = new javax.swing.JButton();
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
        jComboBoxMemorySet = new javax.swing.JComboBox<String>();
        jPanelParamScript = new javax.swing.JPanel();
        jLabel35 = new javax.swing.JLabel();
        jComboBoxScriptFunction = new org.renvimex.datamodule.controls.WideComboBox();
        jButtonScriptFunctionAdd = new javax.swing.JButton();
        jSplitPaneScript = new javax.swing.JSplitPane();
        jPanelScriptEditor = new javax.swing.JPanel();
        jSplitPaneProperties = new javax.swing.JSplitPane();
        jScrollPaneHelp = new javax.swing.JScrollPane();
        // Built with the help tree model, so top must already be set when initComponents runs.
        jTreeHelp = new javax.swing.JTree(top);
        jButtonTranslationScript = new javax.swing.JButton();
        jTextFieldPromptTextScript = new javax.swing.JTextField();
        jCheckBoxPromptScript = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        jComboBoxTagConnection = new javax.swing.JComboBox<String>();
        jLabelIndex = new javax.swing.JLabel();
        jSpinnerIndex = new javax.swing.JSpinner();
        jLabel4 = new javax.swing.JLabel();
        jComboBoxSqlConnection = new javax.swing.JComboBox<String>();
        jPanelSqlText = new javax.swing.JPanel();
        jButtonTranslation = new javax.swing.JButton();
        jLabelTitle = new javax.swing.JLabel();
        jTabbedPaneMain = new javax.swing.JTabbedPane();
        jPanelTag = new javax.swing.JPanel();
        jPanelMemory = new javax.swing.JPanel();
        jPanelScript = new javax.swing.JPanel();
        jPanelSql = new javax.swing.JPanel();
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes the dialog just like Cancel; set stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(700, 500));
        setSize(new java.awt.Dimension(700, 500));

        // The divider matches the tree panel's 175 px width.
        jSplitPaneParams.setDividerLocation(175);

        jPanelTree.setMinimumSize(new java.awt.Dimension(175, 100));
        jPanelTree.setPreferredSize(new java.awt.Dimension(175, 468));

        jTreeSets.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTreeSets.toolTipText")); // NOI18N
        // The root is hidden, so batches appear as the top rows.
        jTreeSets.setRootVisible(false);
        // Mouse and key events go to static handlers that receive this dialog as a parameter.
        jTreeSets.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTreeSetsMouseClicked(AnimSetNewJDialog.this, evt);
            }
        });
        jTreeSets.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTreeSetsKeyReleased(AnimSetNewJDialog.this, evt);
            }
        });
        jScrollPaneSets.setViewportView(jTreeSets);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeAddBatch, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeAddBatch.text")); // NOI18N
        jButtonTreeAddBatch.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeAddBatch.toolTipText")); // NOI18N
        jButtonTreeAddBatch.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jButtonTreeAddBatch.setMargin(new java.awt.Insets(2, 4, 2, 4));
        // The buttons below the tree add, delete and move sets and batches.
        jButtonTreeAddBatch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddSetActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeDel, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeDel.text")); // NOI18N
        jButtonTreeDel.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeDel.toolTipText")); // NOI18N
        jButtonTreeDel.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTreeDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteSetActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeUp, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeUp.text")); // NOI18N
        jButtonTreeUp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeUp.toolTipText")); // NOI18N
        jButtonTreeUp.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTreeUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMoveUpActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeDown, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeDown.text")); // NOI18N
        jButtonTreeDown.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeDown.toolTipText")); // NOI18N
        jButtonTreeDown.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTreeDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMoveDownActionPerformed(AnimSetNewJDialog.this, evt);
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
                            .addComponent(jButtonTreeDel, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(0, 0, 0))
        );

        // linkSize gives the four tree buttons the same width, and the call further down the same
        // height.
        jPanelTreeLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonTreeAddBatch, jButtonTreeDel, jButtonTreeDown, jButtonTreeUp});

        jPanelTreeLayout.setVerticalGroup(
            jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTreeLayout.createSequentialGroup()
                .addComponent(jScrollPaneSets, javax.swing.GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonTreeUp)
                    .addComponent(jButtonTreeDown))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonTreeAddBatch)
                    .addComponent(jButtonTreeDel)))
        );

        jPanelTreeLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonTreeAddBatch, jButtonTreeDel, jButtonTreeDown, jButtonTreeUp});

        jSplitPaneParams.setLeftComponent(jPanelTree);

        jPanelParam.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));

        jTextFieldTitle.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldTitle.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLog, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxLog.text")); // NOI18N

        jTextFieldLog.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldLog.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLock, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxLock.text")); // NOI18N

        jTabbedPaneProperty.setMinimumSize(new java.awt.Dimension(87, 210));
        jTabbedPaneProperty.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPanePropertyStateChanged(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel27, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel27.text")); // NOI18N

        // An unbounded Double spinner; saveSelectedAttrSet casts its value to Double.
        jSpinnerValueSet1.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldValueSet1.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldValueSet1.text")); // NOI18N

        jTextFieldPromptText1.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText1.text")); // NOI18N
        jTextFieldPromptText1.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText1.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt1, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxPrompt1.text")); // NOI18N
        jCheckBoxPrompt1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jButtonTranslation1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation1, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation1.text")); // NOI18N
        jButtonTranslation1.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation1.toolTipText")); // NOI18N
        jButtonTranslation1.setFocusPainted(false);
        jButtonTranslation1.setMargin(new java.awt.Insets(2, 4, 2, 4));
        // All prompt translation buttons open the same editor for the selected set's prompt text.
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
                .addContainerGap()
                .addComponent(jLabel27)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSpinnerValueSet1, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jTextFieldValueSet1, javax.swing.GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addGap(9, 9, 9))
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addComponent(jCheckBoxPrompt1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextFieldPromptText1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTranslation1)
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
                .addContainerGap(177, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelValue.TabConstraints.tabTitle"), jPanelValue); // NOI18N

        jTextFieldPromptText2.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText2.text")); // NOI18N
        jTextFieldPromptText2.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText2.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt2, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxPrompt2.text")); // NOI18N

        jButtonTranslation2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation2, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation2.text")); // NOI18N
        jButtonTranslation2.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation2.toolTipText")); // NOI18N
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
                .addComponent(jTextFieldPromptText2, javax.swing.GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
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
                .addContainerGap(211, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelToggle.TabConstraints.tabTitle"), jPanelToggle); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxIsPassword3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxIsPassword3.text")); // NOI18N

        // The four format buttons form one group; each click saves the set and updates the decimal
        // controls.
        buttonGroup3.add(jRadioButtonNumericDec3);
        jRadioButtonNumericDec3.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericDec3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonNumericDec3.text")); // NOI18N
        jRadioButtonNumericDec3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formatChangedActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        buttonGroup3.add(jRadioButtonNumericHex3);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericHex3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonNumericHex3.text")); // NOI18N
        jRadioButtonNumericHex3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formatChangedActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        buttonGroup3.add(jRadioButtonNumericOct3);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericOct3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonNumericOct3.text")); // NOI18N
        jRadioButtonNumericOct3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formatChangedActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        buttonGroup3.add(jRadioButtonNumericBin3);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericBin3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonNumericBin3.text")); // NOI18N
        jRadioButtonNumericBin3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formatChangedActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel32, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel32.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel33, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel33.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDecPlaces3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelDecPlaces3.text")); // NOI18N

        // Decimal places from 0 to 8; this replaces the model the spinner was created with.
        jSpinnerDecSet3.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

        // These defaults match createSet and the fallbacks used when stored limits are not
        // numbers.
        jSpinnerMaxSet3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(32767.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMinSet3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(-32768.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldMinSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMinSet3.text")); // NOI18N

        jTextFieldMaxSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMaxSet3.text")); // NOI18N

        jTextFieldDecSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldDecSet3.text")); // NOI18N

        jPanelScaleOffset3.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelScaleOffset3.border.title"))); // NOI18N

        jLabel28.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel28, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel28.text")); // NOI18N

        // A and B default to 1 and C to 0, the identity formula, so updateTagFromField keeps a
        // plain tag while these spinners are untouched.
        jSpinnerA3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerB3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jLabel29.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel29, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel29.text")); // NOI18N

        jSpinnerC3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        javax.swing.GroupLayout jPanelScaleOffset3Layout = new javax.swing.GroupLayout(jPanelScaleOffset3);
        jPanelScaleOffset3.setLayout(jPanelScaleOffset3Layout);
        jPanelScaleOffset3Layout.setHorizontalGroup(
            jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleOffset3Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jSpinnerA3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel28)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerB3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel29)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerC3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(jSpinnerC3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        javax.swing.GroupLayout jPanelNumericLayout = new javax.swing.GroupLayout(jPanelNumeric);
        jPanelNumeric.setLayout(jPanelNumericLayout);
        jPanelNumericLayout.setHorizontalGroup(
            jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelNumericLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                        .addComponent(jCheckBoxIsPassword3)
                        .addGap(20, 20, 20)
                        .addComponent(jRadioButtonNumericDec3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonNumericHex3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonNumericOct3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonNumericBin3)
                        .addGap(0, 323, Short.MAX_VALUE))
                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanelNumericLayout.createSequentialGroup()
                                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelDecPlaces3)
                                    .addComponent(jLabel33)
                                    .addComponent(jLabel32))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                                        .addComponent(jSpinnerDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jTextFieldDecSet3))
                                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(jSpinnerMinSet3, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                            .addComponent(jSpinnerMaxSet3, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                                        .addGap(0, 0, 0)
                                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(jTextFieldMinSet3)
                                            .addComponent(jTextFieldMaxSet3))))))))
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
                    .addComponent(jSpinnerMinSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel32, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerMaxSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMaxSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel33, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jSpinnerDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelDecPlaces3, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTextFieldDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelNumeric.TabConstraints.tabTitle"), jPanelNumeric); // NOI18N

        buttonGroup9.add(jRadioButtonIncrease9);
        jRadioButtonIncrease9.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonIncrease9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonIncrease9.text")); // NOI18N

        buttonGroup9.add(jRadioButtonDecrease9);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDecrease9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonDecrease9.text")); // NOI18N

        // The step cannot go below 0; the decrease button supplies the sign when saving.
        jSpinnerIncDecValue9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), Double.valueOf(0.0d), null, Double.valueOf(1.0d)));

        jLabelValue9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelValue9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelValue9.text")); // NOI18N

        jPanelIncDec9.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxCycleIncDec9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxCycleIncDec9.text")); // NOI18N
        jCheckBoxCycleIncDec9.setHideActionText(true);
        jCheckBoxCycleIncDec9.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jCheckBoxCycleIncDec9.setIconTextGap(10);
        jCheckBoxCycleIncDec9.setMargin(new java.awt.Insets(2, 0, 2, 2));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel52, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel52.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel53, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel53.text")); // NOI18N

        jSpinnerMinIncDec9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(-32768.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMaxIncDec9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(32767.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldMaxIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMaxIncDec9.text")); // NOI18N

        jTextFieldMinIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMinIncDec9.text")); // NOI18N

        javax.swing.GroupLayout jPanelIncDec9Layout = new javax.swing.GroupLayout(jPanelIncDec9);
        jPanelIncDec9.setLayout(jPanelIncDec9Layout);
        jPanelIncDec9Layout.setHorizontalGroup(
            jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelIncDec9Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelIncDec9Layout.createSequentialGroup()
                        .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel53)
                            .addComponent(jLabel52))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jSpinnerMinIncDec9)
                            .addComponent(jSpinnerMaxIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldMinIncDec9)
                            .addComponent(jTextFieldMaxIncDec9)))
                    .addGroup(jPanelIncDec9Layout.createSequentialGroup()
                        .addComponent(jCheckBoxCycleIncDec9)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(4, 4, 4))
        );
        jPanelIncDec9Layout.setVerticalGroup(
            jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelIncDec9Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jCheckBoxCycleIncDec9)
                .addGap(4, 4, 4)
                .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel52)
                    .addComponent(jSpinnerMinIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMinIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel53)
                    .addComponent(jSpinnerMaxIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMaxIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTextFieldPromptText9.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText9.text")); // NOI18N
        jTextFieldPromptText9.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText9.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxPrompt9.text")); // NOI18N
        jCheckBoxPrompt9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jButtonTranslation3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation3.text")); // NOI18N
        jButtonTranslation3.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation3.toolTipText")); // NOI18N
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
                    .addGroup(jPanelIncDecLayout.createSequentialGroup()
                        .addComponent(jRadioButtonIncrease9)
                        .addGap(8, 8, 8)
                        .addComponent(jRadioButtonDecrease9)
                        .addGap(12, 12, 12)
                        .addComponent(jLabelValue9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerIncDecValue9, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 303, Short.MAX_VALUE))
                    .addGroup(jPanelIncDecLayout.createSequentialGroup()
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

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelIncDec.TabConstraints.tabTitle"), jPanelIncDec); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEnds4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelEnds4.text")); // NOI18N

        // Ends from 0 to 255; refreshSelectedSet shows 0 for stored values outside that range.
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
                    .addComponent(jLabelEnds4))
            )
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabel42, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel42.text")); // NOI18N

        jTextFieldPredef4.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPredef4.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel40, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel40.text")); // NOI18N

        // Minimum characters from 0 to 1023, and the length below from 1 to 1023 with 30 as
        // default.
        jSpinnerMinCharSet4.setModel(new javax.swing.SpinnerNumberModel(1, 0, 1023, 1));

        jSpinnerLength4.setModel(new javax.swing.SpinnerNumberModel(30, 1, 1023, 1));

        jComboBoxType4.setMaximumRowCount(20);
        // Placeholder items; setupDialog fills in the real type names.
        jComboBoxType4.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType4.setFocusable(false);
        // Shows the ends and bits panels only for the types that use them.
        jComboBoxType4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxType4ItemStateChanged(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxIsPassword4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxIsPassword4.text")); // NOI18N
        jCheckBoxIsPassword4.setFocusPainted(false);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel43, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel43.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel5.text")); // NOI18N

        jButtonTranslation4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation4.text")); // NOI18N
        jButtonTranslation4.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation4.toolTipText")); // NOI18N
        jButtonTranslation4.setFocusPainted(false);
        jButtonTranslation4.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTranslation4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editPromptTranslations();
            }
        });

        // 8 and 16 bits form one group, with 8 preselected.
        buttonGroupStringBits4.add(jRadioButton4Bit16);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4Bit16, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButton4Bit16.text")); // NOI18N

        buttonGroupStringBits4.add(jRadioButton4Bit8);
        jRadioButton4Bit8.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4Bit8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButton4Bit8.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelBit4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelBit4.text")); // NOI18N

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

        jTextFieldMinCharSet4.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMinCharSet4.text")); // NOI18N

        jTextFieldLength4.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldLength4.text")); // NOI18N

        javax.swing.GroupLayout jPanelString4Layout = new javax.swing.GroupLayout(jPanelString);
        jPanelString.setLayout(jPanelString4Layout);
        jPanelString4Layout.setHorizontalGroup(
            jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelString4Layout.createSequentialGroup()
                .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelBits4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelUserdef4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelString4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelString4Layout.createSequentialGroup()
                                .addComponent(jLabel40)
                                .addGap(12, 12, 12)
                                .addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextFieldMinCharSet4)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel43)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextFieldLength4)
                                .addGap(1, 1, 1))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelString4Layout.createSequentialGroup()
                                .addComponent(jLabel5)
                                .addGap(18, 18, 18)
                                .addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxIsPassword4)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelString4Layout.createSequentialGroup()
                                .addComponent(jLabel42)
                                .addGap(12, 12, 12)
                                .addComponent(jTextFieldPredef4, javax.swing.GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonTranslation4)))))
                .addGap(6, 6, 6))
        );
        jPanelString4Layout.setVerticalGroup(
            jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelString4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxIsPassword4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel43)
                    .addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel40, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldLength4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonTranslation4, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldPredef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel42)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelUserdef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelBits4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(107, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelString.TabConstraints.tabTitle"), jPanelString); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel49, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel49.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel50, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel50.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel6.text")); // NOI18N

        jSpinnerDec5.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

        jSpinnerMaxSet5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(32767.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMinSet5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(-32768.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldMinSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMinSet5.text")); // NOI18N

        jTextFieldMaxSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMaxSet5.text")); // NOI18N

        jPanelScaleOffset5.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelScaleOffset5.border.title"))); // NOI18N

        jLabel31.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel31, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel31.text")); // NOI18N

        jSpinnerA5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerB5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jLabel34.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel34, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel34.text")); // NOI18N

        jSpinnerC5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        javax.swing.GroupLayout jPanelScaleOffset5Layout = new javax.swing.GroupLayout(jPanelScaleOffset5);
        jPanelScaleOffset5.setLayout(jPanelScaleOffset5Layout);
        jPanelScaleOffset5Layout.setHorizontalGroup(
            jPanelScaleOffset5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleOffset5Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jSpinnerA5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel31)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerB5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel34)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerC5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                    .addComponent(jSpinnerC5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        javax.swing.GroupLayout jPanelSlider5Layout = new javax.swing.GroupLayout(jPanelSlider);
        jPanelSlider.setLayout(jPanelSlider5Layout);
        jPanelSlider5Layout.setHorizontalGroup(
            jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSlider5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel49)
                    .addComponent(jLabel50))
                .addGap(11, 11, 11)
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jSpinnerMinSet5, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(jSpinnerMaxSet5, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(jSpinnerDec5, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldMinSet5)
                    .addComponent(jTextFieldMaxSet5, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
                .addGap(9, 9, 9))
            .addGroup(jPanelSlider5Layout.createSequentialGroup()
                .addComponent(jPanelScaleOffset5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelSlider5Layout.setVerticalGroup(
            jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSlider5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel49)
                    .addComponent(jSpinnerMinSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMinSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel50)
                    .addComponent(jSpinnerMaxSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMaxSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jSpinnerDec5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelScaleOffset5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelSlider.TabConstraints.tabTitle"), jPanelSlider); // NOI18N

        // Placeholder model; fillMultipleChoiceTable installs the real one.
        jTableSetText6.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Tag Value", "Tag Text"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTableSetText6.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTableSetText6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableSetText6MouseClicked(AnimSetNewJDialog.this, evt);
            }
        });
        jScrollPaneSetText1.setViewportView(jTableSetText6);

        jButtonDeleteTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteTextSet6, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonDeleteTextSet6.text")); // NOI18N
        jButtonDeleteTextSet6.setFocusPainted(false);
        jButtonDeleteTextSet6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteTextSet6ActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        jButtonAddTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAddTextSet6, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonAddTextSet6.text")); // NOI18N
        jButtonAddTextSet6.setFocusPainted(false);
        jButtonAddTextSet6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addTextSetActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        javax.swing.GroupLayout jPanelMultipleChoiceLayout = new javax.swing.GroupLayout(jPanelMultipleChoice);
        jPanelMultipleChoice.setLayout(jPanelMultipleChoiceLayout);
        jPanelMultipleChoiceLayout.setHorizontalGroup(
            jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonAddTextSet6)
                    .addComponent(jButtonDeleteTextSet6))
                .addContainerGap())
        );
        jPanelMultipleChoiceLayout.setVerticalGroup(
            jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(jButtonAddTextSet6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDeleteTextSet6)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelMultipleChoice.TabConstraints.tabTitle"), jPanelMultipleChoice); // NOI18N

        buttonGroup8.add(jRadioButtonDate8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDate8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonDate8.text")); // NOI18N

        buttonGroup8.add(jRadioButtonTime8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonTime8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonTime8.text")); // NOI18N

        buttonGroup8.add(jRadioButtonDateTime8);
        jRadioButtonDateTime8.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDateTime8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonDateTime8.text")); // NOI18N

        buttonGroup8.add(jRadioButtonInterval8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonInterval8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonInterval8.text")); // NOI18N

        javax.swing.GroupLayout jPanelDate8Layout = new javax.swing.GroupLayout(jPanelDate);
        jPanelDate.setLayout(jPanelDate8Layout);
        jPanelDate8Layout.setHorizontalGroup(
            jPanelDate8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDate8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDate8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDate8)
                    .addComponent(jRadioButtonTime8)
                    .addComponent(jRadioButtonDateTime8)
                    .addComponent(jRadioButtonInterval8))
                .addContainerGap())
        );
        jPanelDate8Layout.setVerticalGroup(
            jPanelDate8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDate8Layout.createSequentialGroup()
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

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelDate.TabConstraints.tabTitle"), jPanelDate); // NOI18N

        // Switching special subtabs updates the visibility of the tag field.
        jTabbedPaneSpecial7.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                optionStateChanged(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel2.text")); // NOI18N

        jTextFieldAndroidOpenIntent7.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldAndroidOpenIntent7.text")); // NOI18N

        // Placeholder model; fillAndroidTable replaces it.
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

        jButtonAddTextSet7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAddTextSet7, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonAddTextSet7.text")); // NOI18N
        jButtonAddTextSet7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addAndroidRowActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        jButtonDeleteTextSet7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteTextSet7, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonDeleteTextSet7.text")); // NOI18N
        jButtonDeleteTextSet7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteAndroidRowActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAndroidOpenAsNew7, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxAndroidOpenAsNew7.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel3.text")); // NOI18N

        jTextFieldAndroidUrl7.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldAndroidUrl7.text")); // NOI18N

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
                        .addGap(0, 84, Short.MAX_VALUE))
                    .addComponent(jScrollPaneAndroid7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(2, 2, 2))
        );

        jTabbedPaneSpecial7.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelSpecialAndroid7.TabConstraints.tabTitle"), jPanelSpecialAndroid7); // NOI18N

        javax.swing.GroupLayout jPanelSpecial7Layout = new javax.swing.GroupLayout(jPanelSpecial);
        jPanelSpecial.setLayout(jPanelSpecial7Layout);
        jPanelSpecial7Layout.setHorizontalGroup(
            jPanelSpecial7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneSpecial7)
        );
        jPanelSpecial7Layout.setVerticalGroup(
            jPanelSpecial7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneSpecial7)
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelSpecial.TabConstraints.tabTitle"), jPanelSpecial); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTag.text")); // NOI18N
        jButtonTag.setFocusPainted(false);
        jButtonTag.setMaximumSize(new java.awt.Dimension(75, 20));
        jButtonTag.setMinimumSize(new java.awt.Dimension(75, 20));
        jButtonTag.setPreferredSize(new java.awt.Dimension(75, 20));
        // Opens the tag picker for the tag field.
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectTagActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        jTextFieldTagSet.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldTagSet.text")); // NOI18N
        // Every key release in the tag field cleans the text and checks the tag again.
        jTextFieldTagSet.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tagSetKeyReleased(AnimSetNewJDialog.this, evt);
            }
        });

        jLabel26.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel26, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel26.text")); // NOI18N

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

        jLabel30.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel30, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel30.text")); // NOI18N

        jTextFieldMemorySet.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMemorySet.text")); // NOI18N

        jComboBoxMemorySet.setMaximumRowCount(20);
        // Placeholder items; fillMemoryCombo clears and refills the combo.
        jComboBoxMemorySet.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxMemorySet.setFocusable(false);
        // Choosing another memory variable may switch between text and numeric tabs.
        jComboBoxMemorySet.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updateItemStateChanged(AnimSetNewJDialog.this, evt);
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
        );
        jPanelParamMemoryLayout.setVerticalGroup(
            jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jComboBoxMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel30)
                .addComponent(jTextFieldMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabel35, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel35.text")); // NOI18N

        jComboBoxScriptFunction.setMaximumRowCount(30);
        // Placeholder items; setupDialog fills the real function names from the script file.
        jComboBoxScriptFunction.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxScriptFunction.setFocusable(false);
        jComboBoxScriptFunction.setMinimumSize(new java.awt.Dimension(6, 20));
        jComboBoxScriptFunction.setPreferredSize(new java.awt.Dimension(6, 20));
        jComboBoxScriptFunction.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                scriptFunctionItemStateChanged(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonScriptFunctionAdd, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonScriptFunctionAdd.text")); // NOI18N
        jButtonScriptFunctionAdd.setFocusable(false);
        jButtonScriptFunctionAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonScriptFunctionAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addFunctionActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        // Vertical split: the script editor on top, the help tree and variables panel below.
        jSplitPaneScript.setDividerLocation(10);
        jSplitPaneScript.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jPanelScriptEditor.setLayout(new java.awt.BorderLayout());
        jSplitPaneScript.setTopComponent(jPanelScriptEditor);

        jSplitPaneProperties.setDividerLocation(150);

        jScrollPaneHelp.setPreferredSize(new java.awt.Dimension(74, 50));
        jScrollPaneHelp.setViewportView(jTreeHelp);

        jSplitPaneProperties.setLeftComponent(jScrollPaneHelp);

        jSplitPaneScript.setRightComponent(jSplitPaneProperties);

        jButtonTranslationScript.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslationScript, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslationScript.text")); // NOI18N
        jButtonTranslationScript.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslationScript.toolTipText")); // NOI18N
        jButtonTranslationScript.setFocusPainted(false);
        jButtonTranslationScript.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTranslationScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editPromptTranslations();
            }
        });

        jTextFieldPromptTextScript.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptTextScript.text")); // NOI18N
        jTextFieldPromptTextScript.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptTextScript.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPromptScript, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxPromptScript.text")); // NOI18N
        jCheckBoxPromptScript.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        javax.swing.GroupLayout jPanelParamScriptLayout = new javax.swing.GroupLayout(jPanelParamScript);
        jPanelParamScript.setLayout(jPanelParamScriptLayout);
        jPanelParamScriptLayout.setHorizontalGroup(
            jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamScriptLayout.createSequentialGroup()
                .addComponent(jLabel35)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxScriptFunction, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonScriptFunctionAdd))
            .addComponent(jSplitPaneScript)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamScriptLayout.createSequentialGroup()
                .addComponent(jCheckBoxPromptScript, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(jTextFieldPromptTextScript)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTranslationScript))
        );
        jPanelParamScriptLayout.setVerticalGroup(
            jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamScriptLayout.createSequentialGroup()
                .addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldPromptTextScript, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCheckBoxPromptScript))
                    .addComponent(jButtonTranslationScript, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxScriptFunction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel35)
                    .addComponent(jButtonScriptFunctionAdd))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPaneScript, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel7.text")); // NOI18N
        jLabel7.setMaximumSize(new java.awt.Dimension(82, 16));
        jLabel7.setMinimumSize(new java.awt.Dimension(82, 16));
        jLabel7.setPreferredSize(new java.awt.Dimension(82, 16));

        jComboBoxTagConnection.setMaximumRowCount(25);
        jComboBoxTagConnection.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxTagConnection.setFocusable(false);
        // Connection changes apply to the whole batch through updateConnection.
        jComboBoxTagConnection.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                optionsItemStateChanged(AnimSetNewJDialog.this, evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelIndex, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelIndex.text")); // NOI18N

        // Index from 1 to 100; with a project, setupDialog replaces this model.
        jSpinnerIndex.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));
        jSpinnerIndex.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                optionsStateChanged(AnimSetNewJDialog.this, evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel4.text")); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(82, 16));
        jLabel4.setMinimumSize(new java.awt.Dimension(82, 16));
        jLabel4.setPreferredSize(new java.awt.Dimension(82, 16));

        jComboBoxSqlConnection.setMaximumRowCount(25);
        jComboBoxSqlConnection.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSqlConnection.setFocusable(false);
        // A database connection change may prefill an empty query and applies the connection to
        // the whole batch.
        jComboBoxSqlConnection.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sqlConnectionItemStateChanged(AnimSetNewJDialog.this, evt);
            }
        });

        jPanelSqlText.setLayout(new java.awt.BorderLayout());

        jButtonTranslation.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation.text")); // NOI18N
        jButtonTranslation.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation.toolTipText")); // NOI18N
        jButtonTranslation.setFocusPainted(false);
        jButtonTranslation.setMargin(new java.awt.Insets(2, 4, 2, 4));
        // Opens the translation editor for the set title.
        jButtonTranslation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                translationActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        jLabelTitle.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelTitle, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelTitle.text")); // NOI18N

        // GroupLayout leaves out invisible components by default, so rows hidden by
        // refreshSelectedSet take no space.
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
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelParamLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(jPanelParamScript, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(4, 4, 4))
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
                .addComponent(jPanelSqlText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jPanelParamMemory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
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
                .addComponent(jPanelParamScript, javax.swing.GroupLayout.PREFERRED_SIZE, 47, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPaneMain.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTabbedPaneMain.setMinimumSize(new java.awt.Dimension(54, 95));
        jTabbedPaneMain.setPreferredSize(new java.awt.Dimension(489, 95));
        // Choosing another main tab changes the main type of the whole batch.
        jTabbedPaneMain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mainTypeStateChanged(AnimSetNewJDialog.this, evt);
            }
        });

        // Each main tab panel is an empty holder; refreshSelectedSet moves jPanelParam into the
        // selected one.
        jPanelTag.setLayout(new javax.swing.BoxLayout(jPanelTag, javax.swing.BoxLayout.LINE_AXIS));
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelTag.TabConstraints.tabTitle"), jPanelTag); // NOI18N

        jPanelMemory.setPreferredSize(new java.awt.Dimension(478, 42));
        jPanelMemory.setLayout(new javax.swing.BoxLayout(jPanelMemory, javax.swing.BoxLayout.LINE_AXIS));
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelMemory.TabConstraints.tabTitle"), jPanelMemory); // NOI18N

        jPanelScript.setLayout(new javax.swing.BoxLayout(jPanelScript, javax.swing.BoxLayout.LINE_AXIS));
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelScript.TabConstraints.tabTitle"), jPanelScript); // NOI18N

        jPanelSql.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jPanelSql.setLayout(new javax.swing.BoxLayout(jPanelSql, javax.swing.BoxLayout.LINE_AXIS));
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelSql.TabConstraints.tabTitle"), jPanelSql); // NOI18N

        javax.swing.GroupLayout jPanelRightLayout = new javax.swing.GroupLayout(jPanelRight);
        jPanelRight.setLayout(jPanelRightLayout);
        jPanelRightLayout.setHorizontalGroup(
            jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelRightLayout.setVerticalGroup(
            jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelRightLayout.createSequentialGroup()
                .addComponent(jTabbedPaneMain, javax.swing.GroupLayout.PREFERRED_SIZE, 82, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );

        jSplitPaneParams.setRightComponent(jPanelRight);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonCancel.text")); // NOI18N
        // Cancel only disposes; the working copy is dropped and set stays false.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonOK.text")); // NOI18N
        // OK saves and closes only when validation and tag confirmation succeed.
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpActionPerformed(AnimSetNewJDialog.this, evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPaneParams, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOK)
                .addGap(32, 32, 32)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );

        // OK and Cancel get equal width, and the call below gives all three buttons equal height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPaneParams)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonOnlineHelp))
                .addGap(8, 8, 8))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        pack();
    }


    // Right click lists all sets in a message box, any other click updates the selection
    static void jTreeSetsMouseClicked(AnimSetNewJDialog dialog, MouseEvent evt) {
        // BUTTON3 is the right button. Any exception while building the summary is swallowed,
        // so no message box appears.
        if (evt.getButton() == MouseEvent.BUTTON3) {
            // Builds one line per set: the main tab title, the tag when present, then the property
            // tab title, or the script function when setType is empty; SQL lines add the
            // connection. Example: a numeric tag set on T1@PLC reads as the tag tab title, T1@PLC
            // and the numeric tab title, separated by slashes.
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
                // A plain message shows the box without an icon.
                JOptionPane.showMessageDialog(dialog, text, dialog.bundle.getString("USEDCOMM"), JOptionPane.PLAIN_MESSAGE);
            } catch (Exception e) {
            }
            return;
        }
        // Any other click loads the controls for the node now selected.
        dialog.reselectSelected();
    }


    // Navigation keys (down, up, page down, page up, home, end) change the tree selection
    static void jTreeSetsKeyReleased(AnimSetNewJDialog dialog, KeyEvent evt) {
        // This runs on key release, after the tree has already moved its selection.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN
                || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_HOME || evt.getKeyCode() == KeyEvent.VK_END) {
            dialog.reselectSelected();
        }
    }


    // Adds a new batch after a selected batch node, or duplicates a selected set
    static void jButtonAddSetActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        // For a batch node, a new batch with one default set is inserted right after it; for a set
        // node, a copy of the set is inserted right after it in the same batch. Without a
        // selection nothing happens.
        TreePath path = dialog.jTreeSets.getSelectionPath();
        if (path == null) {
            return;
        }
        try {
            AttrSet selected = (AttrSet) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (selected.batchID.intValue() < 0) {
                // Example: with batches 1, 2 and 3 and batch 2 selected, old batch 3 becomes 4;
                // the new set gets 3 and goes before the first set of batch 4, or at the end when
                // there is none.
                int newBatch = -selected.batchID.intValue() + 1;
                for (AttrSet set : dialog.list) {
                    if (set.batchID.intValue() >= newBatch) {
                        set.batchID = set.batchID.intValue() + 1;
                    }
                }
                AttrSet created = dialog.createSet(newBatch);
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
                // Selects the new batch node by its negative id.
                dialog.rebuildTree(-newBatch, "");
                return;
            }
            int batchId = selected.batchID;
            AttrSet copy = new AttrSet();
            for (int i = 0; i < dialog.list.size(); i++) {
                AttrSet set = dialog.list.get(i);
                if (set.equals(selected)) {
                    // Saving first lets the copy include edits that so far exist only in the
                    // controls.
                    dialog.saveSelectedAttrSet();
                    copy.copy(set);
                    copy.title = dialog.generateTitle();
                    dialog.list.add(i + 1, copy);
                    dialog.rebuildTree(batchId, copy.title);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }


    // Deletes the selected set, or the whole selected batch
    static void jButtonDeleteSetActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        // Deletes a set or a whole batch, but never the last remaining set.
        TreePath path;
        if (dialog.list.size() > 1 && (path = dialog.jTreeSets.getSelectionPath()) != null) {
            try {
                AttrSet selected = (AttrSet) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                if (selected.batchID.intValue() >= 0) {
                    int index = 0;
                    for (int i = 0; i < dialog.list.size(); i++) {
                        if (selected == dialog.list.get(i)) {
                            index = i;
                            break;
                        }
                    }
                    dialog.list.remove(selected);
                    // After deleting the last set, the selection moves to the new last set;
                    // otherwise to the set that took its place.
                    if (index >= dialog.list.size()) {
                        index--;
                    }
                    AttrSet next = dialog.list.get(index);
                    dialog.rebuildTree(next.batchID.intValue(), next.title);
                    return;
                }
                // A batch is deleted only when there is more than one.
                if (dialog.map.size() > 1) {
                    int batch = -selected.batchID.intValue();
                    boolean removed = true;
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
                    // map still holds the old batch count here. Example: with batches 1 to 3,
                    // deleting batch 3 selects batch 2, and deleting batch 2 selects -2, which
                    // after renumbering is the former batch 3.
                    if (batch >= dialog.map.size()) {
                        batch--;
                    }
                    dialog.rebuildTree(-batch, "");
                }
            } catch (Exception e) {
            }
        }
    }


    // Moves the selected set up within its batch, or the selected batch up
    static void jButtonMoveUpActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        // A set swaps with the previous one in list when both belong to the same batch. A batch
        // other than the first swaps ids with the batch before it, and rebuildTree reorders list
        // accordingly. Example: moving batch 3 up turns batch 2's sets into 3 and batch 3's sets
        // into 2, and selects batch 2.
        TreePath path = dialog.jTreeSets.getSelectionPath();
        if (path == null) {
            return;
        }
        try {
            AttrSet selected = (AttrSet) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (selected.batchID.intValue() >= 0) {
                for (int i = 1; i < dialog.list.size(); i++) {
                    AttrSet set = dialog.list.get(i);
                    if (set.equals(selected)) {
                        if (dialog.list.get(i - 1).batchID.intValue() == selected.batchID.intValue()) {
                            dialog.list.set(i, dialog.list.get(i - 1));
                            dialog.list.set(i - 1, set);
                            dialog.rebuildTree(set.batchID.intValue(), set.title);
                        }
                        return;
                    }
                }
                return;
            }
            if (selected.batchID.intValue() < -1) {
                int batch = -selected.batchID.intValue();
                // Swapping the ids of the two batches is enough; sortBatches in rebuildTree then
                // moves the sets into place.
                for (AttrSet set : dialog.list) {
                    if (set.batchID.intValue() == batch - 1) {
                        set.batchID = batch;
                    } else if (set.batchID.intValue() == batch) {
                        set.batchID = batch - 1;
                    }
                }
                dialog.rebuildTree(1 - batch, "");
            }
        } catch (Exception e) {
        }
    }


    // Moves the selected set down within its batch, or the selected batch down
    static void jButtonMoveDownActionPerformed(AnimSetNewJDialog dialog, ActionEvent evt) {
        // Mirror of moving up: a set swaps with the next set of its batch, and a batch other than
        // the last swaps ids with the one after it and is selected at its new id.
        TreePath path = dialog.jTreeSets.getSelectionPath();
        if (path == null) {
            return;
        }
        try {
            AttrSet selected = (AttrSet) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (selected.batchID.intValue() >= 0) {
                for (int i = 0; i < dialog.list.size() - 1; i++) {
                    AttrSet set = dialog.list.get(i);
                    if (set.equals(selected)) {
                        if (dialog.list.get(i + 1).batchID.intValue() == selected.batchID.intValue()) {
                            dialog.list.set(i, dialog.list.get(i + 1));
                            dialog.list.set(i + 1, set);
                            dialog.rebuildTree(set.batchID.intValue(), set.title);
                        }
                        return;
                    }
                }
                return;
            }
            // map's size is the number of batches, so the last batch cannot move down.
            if (-selected.batchID.intValue() < dialog.map.size()) {
                int batch = -selected.batchID.intValue();
                for (AttrSet set : dialog.list) {
                    if (set.batchID.intValue() == batch) {
                        set.batchID = batch + 1;
                    } else if (set.batchID.intValue() == batch + 1) {
                        set.batchID = batch;
                    }
                }
                dialog.rebuildTree(-batch - 1, "");
            }
        } catch (Exception e) {
        }
    }


    // On the string tab the device type follows the group of the chosen connection
    static void jTabbedPanePropertyStateChanged(AnimSetNewJDialog dialog, ChangeEvent evt) {
        // Updates tag field visibility, applies the connection to the batch and updates the
        // decimal controls. On the string tab the type combo then follows the group of the
        // selected connection: four known groups select fixed type names, and any other group the
        // GENERAL text.
        if (!dialog.block) {
            dialog.updateParamTagVisibility();
            dialog.updateConnection();
            dialog.updateDecPlaces();
            if (dialog.project != null && dialog.jTabbedPaneProperty.getSelectedComponent().equals(dialog.jPanelString)) {
                String alias = (String) dialog.jComboBoxTagConnection.getSelectedItem();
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
        try {
            // The ends panel shows for GENERAL and two named types, the bits panel for GENERAL and
            // one of them. A null selection throws and leaves both panels as they are.
            String type = (String) dialog.jComboBoxType4.getSelectedItem();
            boolean userdef = type.equals(dialog.bundle.getString("GENERAL"))
                    || type.equalsIgnoreCase("Modbus")
                    || type.equalsIgnoreCase("OPC");
            dialog.jPanelUserdef4.setVisible(userdef);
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
        // The selected row index is taken as the entry's position in the map's insertion order.
        // The row is removed from a copy of the data, which then replaces the set's data and is
        // shown again.
        int selectedRow = dialog.jTableSetText6.getSelectedRow();
        AttrSetData data;
        if (selectedRow >= 0
                && (data = copySetData(dialog.asSelected.data)).tableMultipleChoiceTranslation != null) {
            int index = 0;
            boolean found = false;
            Object removedKey = null;
            for (Object item : data.tableMultipleChoiceTranslation.entrySet()) {
                if (index++ == selectedRow) {
                    removedKey = ((Map.Entry) item).getKey();
                    found = true;
                    break;
                }
            }
            if (found) {
                data.tableMultipleChoiceTranslation.remove((String) removedKey);
                dialog.asSelected.data = data;
                if (data != null) {
                    LinkedHashMap translations = data.tableMultipleChoiceTranslation;
                    MultipleChoiceTableModel model = new MultipleChoiceTableModel(translations);
                    dialog.jTableSetText6.setModel(model);
                    dialog.jTableSetText6.getTableHeader().setReorderingAllowed(false);
                    dialog.jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
                    dialog.jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                    TableColumn column = dialog.jTableSetText6.getColumnModel().getColumn(2);
                    column.setMinWidth(70);
                    column.setMaxWidth(70);
                    if (dialog.project != null) {
                        column.setCellEditor(new MultipleChoiceTranslationCellEditor(dialog.project, translations));
                    }
                }
            }
        }
        dialog.jButtonDeleteTextSet6.setEnabled(dialog.jTableSetText6.getSelectedRow() >= 0);
    }


    static void addTextSetActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        // Adds a multiple choice entry to a copy of the set's data, keyed by the highest numeric
        // key plus one; non-numeric keys are ignored. Example: keys 0, 1 and 5 give key 6.0 with
        // the bundle's TEXT followed by 6.0 as text, and an empty table starts at 0.0. Keys come
        // from Double.toString, hence the .0.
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
        setData.tableMultipleChoiceTranslation.put(next.toString(), choice);
        dialog.asSelected.data = setData;
        if (setData != null) {
            LinkedHashMap tableMultipleChoiceTranslation = setData.tableMultipleChoiceTranslation;
            MultipleChoiceTableModel model = new MultipleChoiceTableModel(tableMultipleChoiceTranslation);
            dialog.jTableSetText6.setModel(model);
            dialog.jTableSetText6.getTableHeader().setReorderingAllowed(false);
            dialog.jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
            dialog.jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            TableColumn column = dialog.jTableSetText6.getColumnModel().getColumn(2);
            column.setMinWidth(70);
            column.setMaxWidth(70);
            if (dialog.project != null) {
                column.setCellEditor(new MultipleChoiceTranslationCellEditor(dialog.project,
                        tableMultipleChoiceTranslation));
            }
        }
        dialog.jButtonDeleteTextSet6.setEnabled(dialog.jTableSetText6.getSelectedRow() >= 0);
    }


    static void optionStateChanged(AnimSetNewJDialog dialog, ChangeEvent event) {
        dialog.updateParamTagVisibility();
    }


    static void addAndroidRowActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        // Adds a row with an empty key. The map can hold only one empty key, so a second click
        // while one exists adds nothing; both tables are then rebuilt from the data.
        dialog.stopTableEditing();
        AttrSetData setData = copySetData(dialog.asSelected.data);
        if (setData.tableAndroid == null) {
            setData.tableAndroid = new HashMap<>();
        }
        setData.tableAndroid.put("", "");
        dialog.asSelected.data = setData;
        dialog.refreshSetTables();
    }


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
                        setData.tableMultipleChoice.remove((String) entry.getKey());
                        dialog.asSelected.data = setData;
                        dialog.refreshSetTables();
                        return;
                    }
                }
            } else if (setData.tableAndroid != null) {
                // Row N is the Nth entry of tableAndroid in iteration order, the order
                // fillAndroidTable used to build the rows.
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


    static void selectTagActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        // Opens the tag picker on the current tag, replacing an *alias by its tag when that alias
        // is known. After the modal dialog closes, the chosen value is shown as *alias when
        // aliases are shown and one exists, otherwise as the tag without connection, and the set
        // and tabs are updated.
        if (dialog.project != null) {
            JTextField field = new JTextField();
            String text = dialog.jTextFieldTagSet.getText();
            // a leading '*' marks a tag alias
            if (text.startsWith("*")) {
                text = text.substring(1);
                TagUnitNew tun = dialog.project.getData().db.getDbAlias().get(text);
                if (tun != null) {
                    text = tun.getTag();
                }
            }
            field.setText(text);
            AnimTagJDialog tagDialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, field,
                    dialog.bundle.getString("SET-TAG"), "", dialog.project.getPathProj() + File.separator + "aaa",
                    true, false, dialog.isComponent.booleanValue(), !dialog.isComponent.booleanValue(),
                    dialog.getConnectionValue(), dialog.project);
            tagDialog.setLocationRelativeTo(dialog);
            tagDialog.setVisible(true);
            // The picker may return a tag or an alias; getTagFromTagAlias turns it into a tag for
            // the lookups below.
            String tagFromTagAlias = new Utility().getTagFromTagAlias(field.getText());
            if (GlobalData.showAlias) {
                String alias = dialog.project.getData().db.getDbTag().get(tagFromTagAlias);
                if (alias != null) {
                    dialog.jTextFieldTagSet.setText("*" + alias);
                } else {
                    dialog.jTextFieldTagSet.setText(data.removeConnFromTag(tagFromTagAlias));
                }
            } else {
                dialog.jTextFieldTagSet.setText(data.removeConnFromTag(tagFromTagAlias));
            }
            dialog.updateTagSet();
            dialog.updateTabs();
        }
    }


    static void tagSetKeyReleased(AnimSetNewJDialog dialog, KeyEvent event) {
        // Enter strips any newline. For non-alias text, typing @ removes every @, since the
        // connection is chosen separately; pasting text that contains @ keeps only the part before
        // the first one, so T1@PLC becomes T1. The tag is then stored and checked, and the tabs
        // are updated in every case.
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
                    dialog.jTextFieldTagSet.setText(text.split("@")[0]);
                }
            }
            dialog.updateTagSet();
        }
        dialog.updateTabs();
    }


    static void updateItemStateChanged(AnimSetNewJDialog dialog, ItemEvent event) {
        dialog.updateTabs();
    }


    static void scriptFunctionItemStateChanged(AnimSetNewJDialog dialog, ItemEvent event) {
        // A selection change fires several item events; blockCombo lets only the first schedule
        // work. The deferred run first saves the function edited before the change, as recorded by
        // ScriptFunctionListener, then loads the newly selected one; loading first would overwrite
        // the edit.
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
        // Asks for a function name and removes its spaces, so my func becomes myfunc. An existing
        // name only shows a message. Otherwise the current function is saved, the new one written
        // to the script file, added and selected in the combo, loaded into the editor, and an open
        // script editor reloaded.
        String name = (String) JOptionPane.showInputDialog(dialog, dialog.bundle.getString("ADD-NEW-FUNCTION-TEXT"),
                dialog.bundle.getString("ADD-NEW-FUNCTION"), JOptionPane.QUESTION_MESSAGE,
                ResourcesManager.getIcon("InfoDialog", false), null, null);
        if (name != null && !name.trim().isEmpty()) {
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
                dialog.saveScriptFunction();
                // The combo gets the name only when setFunction reports success; the load below
                // runs in both cases.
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
        dialog.updateSetFromControls();
    }


    static void optionsItemStateChanged(AnimSetNewJDialog dialog, ItemEvent event) {
        dialog.updateConnection();
    }


    static void optionsStateChanged(AnimSetNewJDialog dialog, ChangeEvent event) {
        dialog.updateConnection();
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
        // Unless block is set, the chosen connection is then written to every set of the selected
        // batch.
        if (!dialog.block && (selectionPath = dialog.jTreeSets.getSelectionPath()) != null) {
            try {
                DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
                AttrSet userObject = (AttrSet) lastPathComponent.getUserObject();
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
        // Edits the title translations of the selected set. The map is aligned with the project's
        // languages the same way as in editPromptTranslations, and only a confirmed dialog
        // replaces its contents.
        Map translations;
        if (dialog.project != null) {
            translations = dialog.project.getData().translations;
        } else {
            translations = new HashMap<>();
        }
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
        if (translationDialog.set) {
            dialog.asSelected.data.translation.clear();
            dialog.asSelected.data.translation.putAll(translationDialog.getTranslation());
        }
    }


    static void mainTypeStateChanged(AnimSetNewJDialog dialog, ChangeEvent event) {
        // Writes the new main type into every set of the selected batch, loads the controls again
        // and adapts the property tabs. Ignored while block is set.
        if (!dialog.block) {
            TreePath selectionPath = dialog.jTreeSets.getSelectionPath();
            if (selectionPath != null) {
                try {
                    String mainType = dialog.getActiveTabName();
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
                    dialog.refreshSelectedSet();
                } catch (Exception e) {
                }
            }
            dialog.updateTabs();
        }
    }


    static void cancelActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        dialog.dispose();
    }


    static void okActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        // The order matters: pending cell edits reach the tables, the controls are saved into the
        // selected set, and only then are all lists validated and saved; on failure the dialog
        // stays open.
        dialog.stopTableEditing();
        dialog.saveSelectedAttrSet();
        if (dialog.saveAttrSets()) {
            dialog.set = true;
            dialog.dispose();
        }
    }


    static void helpActionPerformed(AnimSetNewJDialog dialog, ActionEvent event) {
        openHelp.openHelp("24");
    }


    /**
     * Renders every node with one reused label: the AttrSet title as text, the selection colours
     * of DefaultTreeCellRenderer, and the batch icon for first-level nodes or the set icon for the
     * levels below.
     */
    private class BatchTreeCellRenderer extends DefaultTreeCellRenderer {

        private final JLabel label;

        public BatchTreeCellRenderer() {
            label = new JLabel();
            // A JLabel is transparent by default; making it opaque lets the background colours
            // show.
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
                // Nodes without an AttrSet, such as the hidden root, get an empty label.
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
}
