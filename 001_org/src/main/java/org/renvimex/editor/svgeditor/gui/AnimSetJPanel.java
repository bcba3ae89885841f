/*
 * Modal Swing dialog that edits one of three ordered lists of set commands (click, up or down)
 * held in an AttrSetList. Each command keeps its kind and parameters in a semicolon-separated src
 * string plus tag, memory, prompt, lock and logging fields. The left table summarises the active
 * list. showSelectedSet parses the selected row into the right-hand tabs, and storeSelectedSet
 * writes the tabs back, so every handler stores the old row before it shows another. On OK,
 * checkAndSave validates rows, adjusts tag-database references by diffing against the original
 * list and commits the working copy. The script tab edits functions in the view's .svg.js file.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import objects.AttrSet;
import objects.AttrSetList;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.DividerJSplitPane;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.editors.HelpNode;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Dialog provides list of set commands with attributes
 * 
 */
public class AnimSetJPanel extends javax.swing.JDialog {
    
    /**
     * Set only by the first constructor. When it is null, loadListForType adds no default row,
     * nothing is written back to an SVG element, and storeSelectedSet finds the screen connection
     * by view name instead of the active connection.
     */
    private animObject obj = null;
    /**
     * Selects listClick, listUp or listDown. loadListForType treats any value other than 1 or 2
     * like 0, but showSelectedSet and storeSelectedSet switch only on 0, 1 and 2, so other values
     * leave the form unloaded and unsaved.
     */
    private Integer type = 0; // 0-click, 1-up, 2-down
    /**
     * Index of the row whose data the form currently shows. Only showSelectedSet updates it, and
     * storeSelectedSet writes into this index rather than the table's live selection. That is why
     * click and arrow handlers can store the previous row after the table has already moved.
     */
    private int selected = -1;
    /**
     * Raised while showSelectedSet fills the controls. The tab-change handlers check it so that
     * setSelectedComponent calls made during loading do not store a half-filled form back into the
     * row.
     */
    private boolean block = false;
    /**
     * Raised around programmatic setText on the script editor, so DocumentChangeListener does not
     * record a load as a user edit.
     */
    private boolean blockFce = false;
    /**
     * Collapses the pair of item events a combo fires per change into one deferred save-and-load
     * in onScriptFunctionChanged.
     */
    private boolean blockCombo = false;
    /**
     * Working copy that every edit goes to. It is committed to orgAttrSetList and to the animation
     * object only by checkAndSave, so Cancel discards edits made here.
     */
    private AttrSetList attrSetList = null;
    /**
     * Baseline list given by the caller. checkAndSave reads its tags as the old reference set,
     * then replaces it with a copy of the working list.
     */
    private AttrSetList orgAttrSetList;
    /**
     * Script editor created in initPanelState; null before that, which loadFunctionText checks.
     */
    private RSyntaxTextArea textArea = null;
    /**
     * Path of the view's script file, built from the project path and view name; empty without a
     * project.
     */
    private String fileJsName = "";
    /**
     * Name of the script function whose text was edited and not yet saved; empty when nothing is
     * pending. saveChangedFunction consumes it.
     */
    private String isChangedFunction = "";
    /**
     * Variables editor shown beside the help tree; created on the first switch to the script tab
     * and reused afterwards.
     */
    private Container contentRigth = null;
    /**
     * Context copied from the animation object or from the second constructor's arguments.
     * isComponent switches every paired control between spinner or combo and free text field.
     */
    private Project project = null;
    private Boolean isComponent = null;
    private String view = null;
    private String tagDbPrefix = null;
    private String id = null;

    /**
     * Set to true only when OK passes checkAndSave, so the caller can tell a committed edit from
     * Cancel or a window close.
     */
    public boolean set = false;
   
    public boolean isLoading = true;
   
    /**
     * Root of the help tree. It must exist before initComponents, which passes it to the JTree
     * constructor.
     */
    private DefaultMutableTreeNode top = null;
    private final HelpNode helpNode = new HelpNode();
    
    //=============================================================================
    /** Creates new form AnimSetJPanel for the given animation object */
    public AnimSetJPanel(java.awt.Frame parent, boolean modal, animObject obj, Integer type) {
        super(parent, modal);
        
        // Builds the help nodes first, because initComponents creates jTreeHelp with top as its
        // root; a later call would leave the tree without these nodes.
        top = helpNode.createNodes();
        
        // Creates every control and wires its listener. It must run before initPanelState, which
        // hides, fills and removes those controls, and before the context fields are read there.
        initComponents();
        
        // The context is copied out of the animation object, so the rest of the class works the
        // same for both constructors; only obj tells them apart.
        this.obj = obj;
        this.type = type;
        
        project = obj.projekt;
        isComponent = obj.isComponent;
        view = obj.getView();
        // The object's own list becomes the baseline. initPanelState copies it into attrSetList,
        // so the object's list is not touched until checkAndSave.
        orgAttrSetList = obj.attrSetList;
        tagDbPrefix = obj.tagDbPrefix;
        id = obj.getId();
        
        // Runs after the context fields are assigned, since it uses project, view and isComponent
        // to build paths and choose which controls are visible.
        initPanelState();
        
        // The listeners need the text area, which initPanelState creates, so this call has to come
        // after it.
        helpNode.createListeners(jTreeHelp, textArea);
    }
    
    //=============================================================================
    /** Creates new form AnimSetJPanel for the given set list */
    public AnimSetJPanel(Frame parent, boolean modal, Integer type, Project project, Boolean isComponent, String view, AttrSetList orgAttrSetList, String tagDbPrefix, String id) {
        super(parent, modal);
        
        top = helpNode.createNodes();
        
        initComponents();
        
        // obj stays null on this path. Default rows, SVG saving and the modified flag are skipped,
        // and the screen connection is looked up by view name in storeSelectedSet.
        this.type = type;
        
        this.project = project;
        this.isComponent = isComponent;
        this.view = view;
        this.orgAttrSetList = orgAttrSetList;
        this.tagDbPrefix = tagDbPrefix;
        this.id = id;
        
        // Same initialisation as the first constructor, now driven by the explicit arguments
        // instead of an animation object.
        initPanelState();
        
        helpNode.createListeners(jTreeHelp, textArea);
    }
    
    //=============================================================================
    private void initPanelState() {
        // Example: project path /p and view main give /p/main.svg.js. onTagTabChanged derives the
        // .svg.mem path for the variables editor from this same string.
        if (project != null) {
            fileJsName = project.getPathProj() + File.separator + view + ".svg.js";
        } else {
            fileJsName = "";
        }
        
        // ************ APLIKACE REGIONOV ************
        //region nastaveno zobrazeni jednotlivych komponent
        if (project == null) {
            // Without a project there is no script file or project data, so the script, inc/dec
            // and Android tabs are removed. loadScriptFunctions, loadFunctionText and
            // saveChangedFunction also return early on a null project.
            jTabbedPaneTag.remove(jPanelScript);
            jTabbedPaneProperty.remove(jPanelIncDec);
            jTabbedPaneSpecial7.remove(jPanelSpecialAndroid7);
        }
        
        //region skopirovani hodnot
        attrSetList = new AttrSetList();
        // All editing goes to this copy. The caller's list stays as it was until OK succeeds.
        attrSetList.copy(orgAttrSetList);
        //endregion
        
        jComboBoxMemorySet.setVisible(!isComponent );
        // Every editable value has a spinner or combo for the drawing editor and a text field for
        // the component editor, and only one of each pair is shown. showSelectedSet and
        // storeSelectedSet use the same isComponent test to decide which one to read or write.
        jTextFieldMemorySet.setVisible( isComponent );
        // Starts with the non-string variable list. onPropertyTabChanged refills it with the
        // string variant whenever the string tab is chosen.
        fillMemoryCombo(jComboBoxMemorySet, false);
        
        jSpinnerSourceSet1.setVisible(   !isComponent );
        jTextFieldSourceSet1.setVisible(  isComponent );
        
        jSpinnerMinSet3.setVisible(   !isComponent );
        jTextFieldMinSet3.setVisible(  isComponent );
        jSpinnerMaxSet3.setVisible(   !isComponent );
        jTextFieldMaxSet3.setVisible(  isComponent );
        jSpinnerTypeSet3.setVisible(   !isComponent );
        jTextFieldTypeSet3.setVisible(  isComponent );
        // The combo shows the localized nameLoc of each data type. showSelectedSet maps a stored
        // name to its nameLoc, and storeSelectedSet maps the selection back to the name.
        jComboBoxType4.removeAllItems();
        for (ProjectData.DataTypeString type: ProjectData.dataTypeString) {
            jComboBoxType4.addItem(type.nameLoc);
        }
        
        jSpinnerMinSet5.setVisible(   !isComponent );
        jTextFieldMinSet5.setVisible(  isComponent );
        jSpinnerMaxSet5.setVisible(   !isComponent );
        jTextFieldMaxSet5.setVisible(  isComponent );
        
        jComboBoxItem7.setVisible(!isComponent);
        jTextFieldItem7.setVisible(   isComponent);
        
        jSpinnerMinIncDec9.setVisible(   !isComponent );
        jTextFieldMinIncDec9.setVisible(  isComponent );
        jSpinnerMaxIncDec9.setVisible(   !isComponent );
        jTextFieldMaxIncDec9.setVisible(  isComponent );
        //endregion
        
        // ************ PRIPRAVA PRO FUNKCNI JAVASCRIPT ************
        //region zobrazi RText editor
        textArea = new RSyntaxTextArea(1, 1);
        // JavaScript highlighting, folding and an editable buffer for the function text loaded by
        // loadFunctionText.
        textArea.setSyntaxEditingStyle("text/javascript");
        textArea.setCodeFoldingEnabled(true);
        textArea.setAntiAliasingEnabled(true);
        textArea.setEditable(true);
        RTextScrollPane scrollPane = new RTextScrollPane(textArea);
        scrollPane.setFoldIndicatorEnabled(true);
        // jPanelScriptEditor uses a BorderLayout, so the scroll pane added without a constraint
        // fills its centre.
        jPanelScriptEditor.add(scrollPane);
        //endregion
        //region zobrazi definice funkci ve skriptu
        this.loadScriptFunctions();
        //endregion
        
        // ************ UPRAVA HODNOT PODLE APLIKACE VE- / POD-komponentnim editoru ************
        //region fills the text item combo with text elements of the drawing
        SVGHandle actHandle = svglib.getLastHandle();
        // Only in the drawing editor with an open SVG handle is the item combo refilled, with the
        // ids of text and tspan elements. Otherwise the placeholder items from initComponents
        // remain. One fixed id is excluded from the list.
        if (!isComponent && actHandle != null) {
            LinkedList<String> textElements = actHandle.getSvgElementsManager().getShapeNodesElements("text", false);
            textElements.addAll(actHandle.getSvgElementsManager().getShapeNodesElements("tspan", false));
            jComboBoxItem7.removeAllItems();
            for (String itemId: textElements) {
                if (!itemId.equals("pozadiNoSeL")) {
                    jComboBoxItem7.addItem(itemId);
                }
            }
        }
        //endregion
        
        jTableList.getTableHeader().setReorderingAllowed(false);
        
        // With this client property, JTable stops any active cell edit when focus leaves the
        // table.
        jTableList.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        
        // ************ ZOBRAZENI TABULKY HODNOT ************
        fillTagValueTable(new String[] {});
        // Empty arrays yield tables with headers and zero rows, replacing the placeholder models
        // set in initComponents before any row is loaded.
        fillAndroidTable(new String[] {});

        // ************ ZAVEREC *************
        SwingUtilities.invokeLater(new Runnable() {
            // Deferred to the event queue, so it runs after the constructor has returned and the
            // dialog is laid out. Placement, the first table load and focus all depend on that.
            @Override
            public void run() {
                //region umisteni dialogu po spusteni
                TopComponent window = null;
                // Centres on the project window when a top component with that id exists;
                // otherwise the dialog keeps its default location.
                if ((window = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
                    setLocationRelativeTo(window.getRootPane());
                }
                //endregion
                
                //region fills table with elements in list
                boolean setSet = loadListForType(true);
                //endregion
                
                //region selects first line
                try {
                    // On an empty list this throws and is ignored. showSelectedSet then finds no
                    // selection and disables the data panel.
                    jTableList.setRowSelectionInterval(0, 0);
                } catch (Exception ex) {
                    // ignored
                }
                showSelectedSet();
                //endregion
                
                //region focus na tag za pridani
                if (setSet) {
                    // Focus goes to the tag field only when a default row was just created, since
                    // that row has no tag yet.
                    jTextFieldTagSet.requestFocus();
                }
                //endregion
                
                //region update position in editor
                if (textArea != null) {
                    // Attached only after the first row is shown. Later programmatic loads raise
                    // blockFce, so only real edits set isChangedFunction.
                    textArea.getDocument().addDocumentListener(new DocumentChangeListener());
                    
                    textArea.requestFocus();
                    
                    // update of caret position
                    try {
                        Rectangle caretCoords;
                        // Scrolls the editor so the caret is visible. Any failure of the
                        // conversion or cast is ignored and leaves the view where it is.
                        caretCoords = (Rectangle) textArea.modelToView2D(textArea.getCaretPosition());
                        textArea.scrollRectToVisible(caretCoords);
                    } catch (Exception e) {
                        // ignored
                    }
                }
                //endregion
            }
        });
    }
    
    //=============================================================================
    public AttrSetList getAttrSetList() {
        // Returns the working copy. After a successful OK it matches what was committed; after
        // Cancel it still holds the discarded edits, so callers should check set first.
        return attrSetList;
    }
    
    //=========================================================================
    private static void fillMemoryCombo(JComboBox<String> jComboBoxMemorySet, boolean isComponentText) {
        // removeAllItems also drops the selection, so a caller that wants to keep the chosen
        // variable must reselect it, as onPropertyTabChanged does.
        jComboBoxMemorySet.removeAllItems();
        ArrayList<String> arrayList = tagStuff.getVariablesMemory(isComponentText, null);
        for (String var: arrayList) {
            jComboBoxMemorySet.addItem(var);
        }
    }
    
    //=========================================================================
    private void fillAttrSetTable(List<AttrSet> attrSetList) {
        // Rebuilds the summary table from the given list. Row j shows order j+1, a localized kind
        // derived from src, the tag text and the prompt.
        String[] columnName = new String[4];
        columnName[0] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ORDER");
        columnName[1] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("TYPE");
        columnName[2] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("TAG");
        columnName[3] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("PROMPT");
        
        Object[][] itemList = new Object[attrSetList.size()][4];
        int j = 0;
        for (AttrSet attrSet: attrSetList) {
            itemList[j][0] = j + 1;
            
            String type = "";
            // The kind comes from the first src field when there are at least two fields. Example:
            // t;0;100;0 gives NUMERIC, a;0;Off gives MULTIPLE-CHOICE. A one-field toggle is TOGGLE
            // and any other one-field src, such as 5, is VALUE. An unknown letter leaves the cell
            // empty.
            String[] split = attrSet.src.split(";");
            if (split.length > 1) {
                switch(split[0]) {
                    case "t": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NUMERIC"); break;
                    case "p": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NUMERIC"); break;
                    case "r": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("STRING"); break;
                    case "s": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SLIDER"); break;
                    case "a": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("MULTIPLE-CHOICE"); break;
                    case "x": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("VALUE-FROM-TEXT-ITEM"); break;
                    case "d": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("DATE"); break;
                    case "i": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("INCDEC"); break;
                    case "o": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ANDROID"); break;
                    case "c": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SCRIPT"); break;
                    case "u": type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("URL"); break;
                }
            } else if (attrSet.src.equals("toggle")) {
                type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("TOGGLE");
            } else {
                type = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("VALUE");
            }
            itemList[j][1] = type;
            
            // The tag column shows the assembled formula. Outside the component editor it is
            // passed through the alias lookup, so the column matches what the tag field shows.
            String tagOrPromptText = svglib.formulaAssemble(project, attrSet.tag);
            if (!isComponent) {
                tagOrPromptText = data.getTagAliasForShow(tagOrPromptText, attrSet.alias);
            }
            itemList[j][2] = tagOrPromptText;
            itemList[j][3] = attrSet.prompt;

            j++;
        }
        // Read-only model with every column typed as String; rows are edited only through the form
        // on the right.
        DefaultTableModel model = new DefaultTableModel(itemList, columnName) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
            
            @Override
            public String getColumnName(int col) {
                return columnName[col];
            }
            
            @Override
            public Class getColumnClass(int col) {
                return String.class;
            }
        };
        jTableList.setModel(model);
        jTableList.setGridColor(ProjectDataConstants.tableGridColor);
        
        // Fixed widths for the order and kind columns, so the tag and prompt columns take the
        // remaining width. The guard skips this if the model has fewer columns.
        if (jTableList.getColumnModel().getColumnCount() > 1) {
            TableColumn column = jTableList.getColumnModel().getColumn(0);
            column.setMinWidth(45);
            column.setMaxWidth(45);
            column = jTableList.getColumnModel().getColumn(1);
            column.setMinWidth(130);
            column.setMaxWidth(130);
        }
    }
    
    //=========================================================================
    private boolean loadListForType(boolean addDefault) {
        // Local set shadows the public field of the same name; this one only reports whether a
        // default row was added.
        boolean set = false;
        switch (type) {
            case 1:
                LabelTitle.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-COMMANDS-ON-UP"));
                if (attrSetList != null) {
                    // Only with an animation object, when asked, and when the list is empty, one
                    // row is added with src t;0;100;0, a numeric entry from 0 to 100 with 0
                    // decimals. The other two branches repeat this for their lists.
                    if (obj != null && addDefault && attrSetList.listUp.isEmpty()) {
                        attrSetList.listUp.add(new AttrSet(project, "", "", true));
                        attrSetList.listUp.get(0).src = "t;0;100;0";
                        set = true;
                    }
                    fillAttrSetTable(attrSetList.listUp);
                }
                break;
                
            case 2:
                LabelTitle.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-COMMANDS-ON-DOWN"));
                if (attrSetList != null) {
                    if (obj != null && addDefault && attrSetList.listDown.isEmpty()) {
                        attrSetList.listDown.add(new AttrSet(project, "", "", true));
                        attrSetList.listDown.get(0).src = "t;0;100;0";
                        set = true;
                    }
                    fillAttrSetTable(attrSetList.listDown);
                }
                break;
                
            default:
                // Default covers type 0 and any unexpected value, so the click list is shown for
                // them.
                LabelTitle.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-COMMANDS-ON-CLICK"));
                // attrSetList is null until initPanelState runs, and tab listeners registered in
                // initComponents can reach this method before then, so only the title is set in
                // that case.
                if (attrSetList != null) {
                    if (obj != null && addDefault && attrSetList.listClick.isEmpty()) {
                        attrSetList.listClick.add(new AttrSet(project, "", "", true));
                        attrSetList.listClick.get(0).src = "t;0;100;0";
                        set = true;
                    }
                    fillAttrSetTable(attrSetList.listClick);
                }
                break;
        }

        return set;
    }
    
    /**
     * Walks the component tree and sets the enabled state on every node. The cast and any failure
     * are caught, which ends the walk at the level where the failure occurred.
     */
    private void setEnabledRecursive(JComponent comp, boolean ena) {
        try {
            comp.setEnabled(ena);
            for (Component item: comp.getComponents()) {
                setEnabledRecursive((JComponent)item, ena);
            }
        } catch (Exception ex) {
            // ignored
        }
    }
    
    //=========================================================================
    private void showSelectedSet() {
        // Raised for the whole load so that the tab-change handlers, fired by the
        // setSelectedComponent calls below, do not store the form while it is only partly filled.
        block = true;
        
        // Captured before anything else. From here on this row is the one storeSelectedSet writes
        // back to.
        selected = jTableList.getSelectedRow();

        // ************ UPRAVA HODNOT PODLE APLIKACE VE- / POD-komponentnim editoru ************
        //region nastavi podminku pro povoleni editace
        setEnabledRecursive(jPanelData, (selected >= 0));
        //endregion

        //region load data
        Utility utils = new Utility();
        // With no selected row, nothing is loaded; the form keeps its previous values but is
        // disabled.
        if (selected >= 0) {
            AttrSet attrSet = null;
            try {
                // Table rows are index-aligned with the active list, so the table row index is
                // used directly as the list index.
                switch (type) {
                    case 0:
                        attrSet = attrSetList.listClick.get(jTableList.getSelectedRow());
                        break;
                        
                    case 1:
                        attrSet = attrSetList.listUp.get(jTableList.getSelectedRow());
                        break;
                        
                    case 2:
                        attrSet = attrSetList.listDown.get(jTableList.getSelectedRow());
                        break;
                }
                
                if (attrSet != null) {
                    //region vyber zalozky a dekompozice hodnoty
                    boolean selectedByFunction = false;
                    // Empty fields are padded with a space because String.split drops trailing
                    // empty fields. Example: x;id; becomes x;id;  with a trailing space, which
                    // splits into x, id and a space. Without the padding, split[2] would be out of
                    // range.
                    String src = attrSet.src.replace(";;", "; ;");
                    if (src.endsWith(";")) {
                        src = src + " ";
                    }
                    // Memory is selected first as the default; the kind switch below may move to
                    // the script tab, and the memory check further down picks memory or tag.
                    jTabbedPaneTag.setSelectedComponent(jPanelMemory);
                    // A one-field src, such as a plain number or toggle, has no kind letter and is
                    // handled by the else branches below.
                    String[] split = src.split(";");
                    if (split.length > 1) {
                        switch(split[0]) {
                            case "t": jTabbedPaneProperty.setSelectedComponent(jPanelNumeric); break;
                            case "p": jTabbedPaneProperty.setSelectedComponent(jPanelNumeric); break;
                            case "r": jTabbedPaneProperty.setSelectedComponent(jPanelString); break;
                            case "s": jTabbedPaneProperty.setSelectedComponent(jPanelSlider); break;
                            case "a": jTabbedPaneProperty.setSelectedComponent(jPanelMultipleChoice); break;
                            case "x": jTabbedPaneProperty.setSelectedComponent(jPanelSpecial); jTabbedPaneSpecial7.setSelectedComponent(jPanelSpecialValue7); break;
                            case "d": jTabbedPaneProperty.setSelectedComponent(jPanelDate); break;
                            case "o": jTabbedPaneProperty.setSelectedComponent(jPanelSpecial); jTabbedPaneSpecial7.setSelectedComponent(jPanelSpecialAndroid7); break;
                            case "i": jTabbedPaneProperty.setSelectedComponent(jPanelIncDec); break;
                            // Script rows take over the upper tab. selectedByFunction stops the
                            // memory and tag branches from switching away from it again.
                            case "c": jTabbedPaneTag.setSelectedComponent(jPanelScript); selectedByFunction = true; break;
                        }
                    } else if (attrSet.src.equals("toggle")) {
                        jTabbedPaneProperty.setSelectedComponent(jPanelToggle);
                    } else {
                        jTabbedPaneProperty.setSelectedComponent(jPanelValue);
                    }
                    //endregion
                    
                    String tagText = svglib.formulaAssemble(project, attrSet.tag).trim();
                    // A memory row names a variable rather than a tag. The combo is refilled
                    // first, because setSelectedItem only selects entries that are present.
                    if (attrSet.memory.equalsIgnoreCase("YES")) {
                        if (!selectedByFunction) {
                            jTabbedPaneTag.setSelectedComponent(jPanelMemory);
                        }
                        fillMemoryCombo(jComboBoxMemorySet, false);
                        if (isComponent) {
                            jTextFieldMemorySet.setText(tagText);
                        } else {
                            jComboBoxMemorySet.setSelectedItem(tagText);
                        }
                    } else {
                        if (!selectedByFunction) {
                            jTabbedPaneTag.setSelectedComponent(jPanelTag);
                        }
                        // Sets the raw tag first; outside the component editor it is replaced by
                        // the alias form for display.
                        jTextFieldTagSet.setText(attrSet.tag);
                        if (!isComponent) {
                            jTextFieldTagSet.setText(data.getTagAliasForShow(attrSet.tag, attrSet.alias));
                        }
                        String[] equationSt;
                        // A scaled tag is stored as =formula;tag. Example: =2*x/1.0+5;T1 splits
                        // into the formula 2*x/1.0+5 and T1. The three parsed coefficients fill
                        // the A, B and C spinners, and the field shows only T1, so the next store
                        // rebuilds the formula from the spinners.
                        if (attrSet.tag.startsWith("=")) {
                            if ((equationSt = attrSet.tag.substring(1).split(";")).length == 2) {
                                Double[] abcValue = data.parseEquationABC(data.replaceX(equationSt[0], equationSt[1]));
                                jSpinnerA.setValue(abcValue[0]);
                                jSpinnerB.setValue(abcValue[1]);
                                jSpinnerC.setValue(abcValue[2]);
                                jTextFieldTagSet.setText(equationSt[1]);
                            }
                        }
                    }
            
                    // Prompt, lock and logging are common to every kind. The prompt box is ticked
                    // exactly when the prompt text is non-blank.
                    jTextFieldPromptSet.setText(attrSet.prompt);
                    jCheckBoxPrompt.setSelected(!attrSet.prompt.trim().isEmpty());
                    jCheckBoxLock.setSelected(attrSet.lockEnable.equalsIgnoreCase("YES"));
                    jCheckBoxLog.setSelected(attrSet.logging.equalsIgnoreCase("YES"));
                    jTextFieldLog.setText(attrSet.loggingText);

                    //region vyplni jednotlive hodnoty dle typu
                    if (jTabbedPaneTag.getSelectedComponent().equals(jPanelScript)) {
                        // split[1] is the function name after c;. setSelectedItem ignores a name
                        // the combo does not list.
                        jComboBoxScriptFunction.setSelectedItem(split[1]);
                    } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelValue)) { //VALUE
                        // A value row's src is the bare value. The component editor shows it as
                        // text; otherwise it is parsed into the spinner, and 0.0 is used if
                        // parsing fails.
                        if (isComponent) {
                            jTextFieldSourceSet1.setText(attrSet.src);
                        } else {
                            try {
                                jSpinnerSourceSet1.setValue(utils.string2Double(attrSet.src));
                            } catch (NumberFormatException ex) {
                                jSpinnerSourceSet1.setValue(0.0);
                            }
                        }
                    } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelToggle)) { //TOGGLE
                    } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) { //NUMERIC
                        // Format t or p;min;max;decimals;format, where p marks a password entry.
                        // Spinners are reset to 0, 100 and 0 first, so a short src does not keep
                        // the previous row's numbers.
                        jCheckBoxIsPassword3.setSelected(split[0].equals("p"));
                        jSpinnerMinSet3.setValue(0.0);
                        jSpinnerMaxSet3.setValue(100.0);
                        jSpinnerTypeSet3.setValue(0);
                        // Needs at least four fields. Parse failures are logged and leave the
                        // reset defaults in place.
                        if (split.length > 3) {
                            //region hodnoty dle podtypu
                            if (isComponent) {
                                jTextFieldMinSet3.setText(split[1]);
                                jTextFieldMaxSet3.setText(split[2]);
                                jTextFieldTypeSet3.setText(split[3]);
                            } else {
                                try {
                                    jSpinnerMinSet3.setValue(utils.string2Double(split[1]));
                                } catch (NumberFormatException ex) {
                                    data.printStackTrace(ex);
                                }
                                try {
                                    jSpinnerMaxSet3.setValue(utils.string2Double(split[2]));
                                } catch (NumberFormatException ex) {
                                    data.printStackTrace(ex);
                                }
                                try {
                                    jSpinnerTypeSet3.setValue(Integer.parseInt(split[3]));
                                } catch (NumberFormatException ex) {
                                    data.printStackTrace(ex);
                                }
                            }
                            //endregion
                        }
                        // The fifth field chooses dec, hex, oct or bin, and any other text means
                        // decimal. With only four fields the radio buttons are left as they are.
                        if (split.length > 4) {
                            //region zobrazi podtyp cisla
                            if (split[4].equalsIgnoreCase("hex")) {
                                jRadioButtonNumericHex3.setSelected(true);
                            } else if (split[4].equalsIgnoreCase("oct")) {
                                jRadioButtonNumericOct3.setSelected(true);
                            } else if (split[4].equalsIgnoreCase("bin")) {
                                jRadioButtonNumericBin3.setSelected(true);
                            } else {
                                jRadioButtonNumericDec3.setSelected(true);
                            }
                            //endregion
                        }
                        // Shows the decimal-places control only when decimal format is selected.
                        updateDecPlacesVisibility();
                    } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelString)) { //STRING
                        // Two src layouts are read. Newer: r;password;min;length;type;predefined.
                        // Older: r;password;min;type;predefined. The length itself is loaded from
                        // stringType below, not from src.
                        jCheckBoxIsPassword4.setSelected(false);
                        if (split.length >= 5) {
                            //region nastaveni chovani dle formatu zaznamu
                            if (split[1].equals("1")) { //password
                                jCheckBoxIsPassword4.setSelected(true);
                            }
                            try {
                                jSpinnerMinCharSet4.setValue(Integer.parseInt(split[2])); //minimalni delka retezce
                            } catch (NumberFormatException ex) {
                                data.printStackTrace(ex);
                            }
                        
                            String nameLoc = ProjectData.dataTypeString[0].nameLoc;
                            // An all-digit fourth field marks the newer layout. Example:
                            // r;1;2;10;N;abc gives password on, minimum 2, type N and predefined
                            // abc. The older r;0;2;N;abc gives type N and predefined abc.
                            if (split[3].matches("^[0-9]+$")) {
                                for (ProjectData.DataTypeString type: ProjectData.dataTypeString) {
                                    if (split[4].equals(type.name)) {
                                        nameLoc = type.nameLoc;
                                    }
                                }
                                jComboBoxType4.setSelectedItem(nameLoc); //typ retezce zadavaneho do tagu
                                // Any semicolons inside the predefined text split it into more
                                // fields, so the rest are joined back. An empty predefined text
                                // arrives as the padding space. A five-field newer src has no
                                // split[5] and is caught at the end.
                                String predef = split[5];
                                for (int i = 6; i < split.length; i++) { // pred / user
                                    predef += ";" + split[i];
                                }
                                jTextFieldPredef4.setText(predef);
                            } else {
                                for (ProjectData.DataTypeString type: ProjectData.dataTypeString) {
                                    if (split[3].equals(type.name)) {
                                        nameLoc = type.nameLoc;
                                    }
                                }
                                jComboBoxType4.setSelectedItem(nameLoc); //typ retezce zadavaneho do tagu
                                String predef = split[4];
                                for (int i = 5; i < split.length; i++) { // pred / user
                                    predef += ";" + split[i];
                                }
                                jTextFieldPredef4.setText(predef);
                            }
                            //endregion
                        }

                        // stringType holds length;ends;type. A missing or bad length shows 10 and
                        // bad ends show 0. Negative ends are clamped to 0 before they reach the
                        // spinner.
                        String[] split2 = attrSet.stringType.split(";");
                        //region Delka retezce
                        try {
                            jSpinnerLength4.setValue(Integer.parseInt(split2[0]));
                        } catch (Exception ex) {
                            jSpinnerLength4.setValue(10);
                        }
                        //endregion
                        //region Konce retezce
                        int endi = 0;
                        try {
                            endi = Integer.parseInt(split2[1]);
                        } catch (Exception ex) {
                            endi = 0;
                        }
                        if (endi < 0) { endi = 0; };
                        try {
                            jSpinnerEnds4.setValue(endi);
                        } catch (Exception ex) {
                            jSpinnerEnds4.setValue(0);
                        }
                        //endregion
                    } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelSlider)) { //SLIDER
                        // Format s;min;max;decimals. Defaults of 0, 100 and 0 are set first.
                        // Decimals are parsed for both editors, but min and max go to text fields
                        // or spinners by mode.
                        jSpinnerMinSet5.setValue(0.0);
                        jSpinnerMaxSet5.setValue(100.0);
                        jSpinnerDec5.setValue(0);
                        if (split.length >= 4) {
                            if (isComponent) {
                                jTextFieldMinSet5.setText(split[1]);
                                jTextFieldMaxSet5.setText(split[2]);
                            } else {
                                try {
                                    jSpinnerMinSet5.setValue(utils.string2Double(split[1]));
                                } catch (NumberFormatException ex) {
                                    data.printStackTrace(ex);
                                }
                                try {
                                    jSpinnerMaxSet5.setValue(utils.string2Double(split[2]));
                                } catch (NumberFormatException ex) {
                                    data.printStackTrace(ex);
                                }
                            }
                            try {
                                jSpinnerDec5.setValue(Integer.parseInt(split[3]));
                            } catch (NumberFormatException ex) {
                                data.printStackTrace(ex);
                            }
                        }
                    } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelMultipleChoice)) { //MULTIPLE CHOICE
                        // Drops the leading a; and passes the rest as value/text pairs. Example:
                        // a;0;Off;1;On gives rows (0, Off) and (1, On).
                        fillTagValueTable(attrSet.src.substring(2).split(";"));
                    } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial)) { //SPECIAL - SPECIAL
                        // Format x;item;0|1: the element id, then 0 for numeric or anything else
                        // for string.
                        if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialValue7)) { //SPECIAL - VALUE
                            if (isComponent) {
                                jTextFieldItem7.setText(split[1]);
                            } else {
                                jComboBoxItem7.setSelectedItem(split[1]);
                            }
                            if (split[2].equals("0")) {
                                jRadioButtonNumeric7.setSelected(true);
                            } else {
                                jRadioButtonString7.setSelected(true);
                            }
                        } else if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) { //SPECIAL - ANDROID
                            // Works from the raw src again and repeats the replacement until no ;;
                            // remains. A single replace turns ;;; into ; ;; and would leave an
                            // empty field behind.
                            src = attrSet.src;
                            while (src.contains(";;")) {
                                src = src.replace(";;", "; ;");
                            }
                            // Drops the o; prefix and splits into at most four parts, so the
                            // fourth holds every key;value pair. Example: o;1;act; ;k;v;  gives 1,
                            // act, a space, and k;v; , which yields one table row (k, v).
                            split = src.substring(2).split(";", 4); //[0]start new 1/0, [1]open value field, [2]url value field, [3]table key; value;
                            String[] splita = new String[]{};
                            if (split != null && split.length > 0) {
                                jCheckBoxAndroidOpenAsNew7.setSelected(split[0].equals("1"));
                                if (split.length > 1) {
                                    jTextFieldAndroidOpenIntent7.setText(split[1].trim().isEmpty() ? "" : split[1]);
                                    if (split.length > 2) {
                                        jTextFieldAndroidUrl7.setText(split[2].trim().isEmpty() ? "" : split[2]);
                                        if (split.length > 3) {
                                            splita = split[3].split(";");
                                        }
                                    }
                                }
                            }
                            // With fewer than four parts, the empty array clears the Android
                            // table.
                            fillAndroidTable(splita);
                        }
                    } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelDate)) { //DATE
                        // Format d;d, d;t or d;dt. The default label sits with dt, so any
                        // unrecognised value selects date and time.
                        if (split.length >= 2) {
                            switch (split[1].toLowerCase()) {
                                case "d":
                                    jRadioButtonDate8.setSelected(true);
                                    break;
                                    
                                default:
                                case "dt":
                                    jRadioButtonDateTime8.setSelected(true);
                                    break;
                                    
                                case "t":
                                    jRadioButtonTime8.setSelected(true);
                                    break;
                            }
                        }
                    } else if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelIncDec)) { //INC/DEC
                        // Format i;step;min;max;cycle. Min and max are reset to 0 and 100 first,
                        // and a step that cannot be parsed becomes 1.0.
                        jSpinnerMinIncDec9.setValue(0.0);
                        jSpinnerMaxIncDec9.setValue(100.0);
                        if (split.length >= 2) {
                            Double value = null;
                            try {
                                value = utils.string2Double(split[1]);
                            } catch(Exception e) {
                                value = 1.0;
                            }
                            if (value == null) {
                                value = 1.0;
                            }
                            // The sign of the step chooses the radio button, and the spinner shows
                            // its magnitude. Example: i;-2.0;0;10;1 gives decrease, 2.0, min 0,
                            // max 10, cycle ticked.
                            if (value < 0.0) {
                                value = -value;
                                jRadioButtonDecrease9.setSelected(true);
                            } else {
                                jRadioButtonIncrease9.setSelected(true);
                            }
                            jSpinnerIncDecValue9.setValue(value);

                            // Min, max and cycle are read only when all five fields are present.
                            // Any cycle value other than 0 ticks the box.
                            if (split.length >= 5) {
                                if (isComponent) {
                                    jTextFieldMinIncDec9.setText(split[2]);
                                    jTextFieldMaxIncDec9.setText(split[3]);
                                } else {
                                    try {
                                        jSpinnerMinIncDec9.setValue(utils.string2Double(split[2]));
                                    } catch (NumberFormatException ex) {
                                        data.printStackTrace(ex);
                                    }
                                    try {
                                        jSpinnerMaxIncDec9.setValue(utils.string2Double(split[3]));
                                    } catch (NumberFormatException ex) {
                                        data.printStackTrace(ex);
                                    }
                                }
                                jCheckBoxCycleIncDec9.setSelected(!split[4].equals("0"));
                            }
                        }
                    }
                    //endregion
                }
            } catch (IndexOutOfBoundsException e) {
                // A src shorter than its kind expects ends loading here. Controls already filled
                // keep their values and the rest keep earlier ones.
                data.printStackTrace(e);
            }
        }
        //endregion

        block = false;
    }
    
    /**
     * The decimal-places label and field apply only to decimal format. The spinner or text field
     * shown also follows isComponent, as in initPanelState.
     */
    private void updateDecPlacesVisibility() {
        jLabelDecPlaces3.setVisible(jRadioButtonNumericDec3.isSelected());
        jSpinnerTypeSet3.setVisible(jRadioButtonNumericDec3.isSelected() && !isComponent);
        jTextFieldTypeSet3.setVisible(jRadioButtonNumericDec3.isSelected() && isComponent);
    }
    
    //=========================================================================
    private void fillTagValueTable(String[] values) {
        // Builds the value/text table from a flat array taken two at a time.
        String[] columnName = new String[2];
        columnName[0] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("TAG-VALUE");
        columnName[1] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("TAG-TEXT");
        // Integer division sets the row count, so an odd trailing value has no row. Example: five
        // values give two rows, and the fifth is dropped.
        Object[][] itemList = new Object[values.length / 2][2];
        for (int j = 0; j < values.length; j++) {
            // an unpaired last value has no row
            if ((j / 2) < (values.length / 2)) {
                itemList[j / 2][j % 2] = values[j];
            }
        }
        // Every cell is editable. storeSelectedSet reads the cells back with casts to String,
        // which is why getColumnClass returns String here rather than the Integer type set in
        // initComponents.
        DefaultTableModel model = new DefaultTableModel(itemList, columnName) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return true;
            }
            
            @Override
            public String getColumnName(int col) {
                return columnName[col];
            }
            
            @Override
            public Class getColumnClass(int col) {
                return String.class;
            }
        };
        jTableSetText6.setModel(model);

        jTableSetText6.getTableHeader().setReorderingAllowed(false);
        jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
        jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
    
    //=========================================================================
    private void fillAndroidTable(String[] values) {
        // Same pairing as the value/text table, for the Android key and value table.
        String[] columnName = new String[2];
        columnName[0] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("KEY");
        columnName[1] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("VALUE2");
        Object[][] itemList = new Object[values.length / 2][2];
        for (int j = 0; j < values.length; j++) {
            if ((j / 2) < (values.length / 2)) {
                // Blank cells show as empty. This undoes the space that showSelectedSet inserts to
                // keep empty fields when splitting.
                itemList[j / 2][j % 2] = values[j].trim().isEmpty() ? "" : values[j];
            }
        }
        DefaultTableModel model = new DefaultTableModel(itemList, columnName) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return true;
            }
            
            @Override
            public String getColumnName(int col) {
                return columnName[col];
            }
            
            @Override
            public Class getColumnClass(int col) {
                return String.class;
            }
        };
        jTableAndroid7.setModel(model);

        jTableAndroid7.getTableHeader().setReorderingAllowed(false);
        jTableAndroid7.setGridColor(ProjectDataConstants.tableGridColor);
        jTableAndroid7.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
    
    //=========================================================================
    private boolean checkAndSave() {
        // Validates and commits the working list. It returns false, leaving the dialog open, when
        // a tag or script function is missing or a tag-database dialog is cancelled.
        ArrayList<String> tagList = null;
        // The component editor skips validation and reference counting and goes straight to the
        // commit below.
        if (!isComponent) {
            //region promene problem pred ulozenim - null hodnoty
            boolean isTagNull = false;
            boolean isScriptNull = false;
            tagList = new ArrayList<>();
            // Script rows need a function name, so bare c; fails. Every other row, memory rows
            // included, needs a non-blank tag. The down and up lists repeat the same test.
            for (AttrSet attrSet: attrSetList.listClick) {
                if (attrSet.src.toLowerCase().startsWith("c;")) {
                    if (attrSet.src.toLowerCase().equals("c;")) {
                        isScriptNull = true;
                    }
                } else if (attrSet.tag.trim().isEmpty()) {
                    isTagNull = true;
                }
            }
            for (AttrSet attrSet: attrSetList.listDown) {
                if (attrSet.src.toLowerCase().startsWith("c;")) {
                    if (attrSet.src.toLowerCase().equals("c;")) {
                        isScriptNull = true;
                    }
                } else if (attrSet.tag.trim().isEmpty()) {
                    isTagNull = true;
                }
            }
            for (AttrSet attrSet: attrSetList.listUp) {
                if (attrSet.src.toLowerCase().startsWith("c;")) {
                    if (attrSet.src.toLowerCase().equals("c;")) {
                        isScriptNull = true;
                    }
                } else if (attrSet.tag.trim().isEmpty()) {
                    isTagNull = true;
                }
            }
            // A missing tag is reported before a missing script function, and either one stops the
            // save.
            if (isTagNull) {
                new OptionPaneDialogs().MessageDialog(this, 
                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NOT-SET-TAG"), 
                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-ERROR"), 
                    JOptionPane.INFORMATION_MESSAGE, 
                    ResourcesManager.getIcon("InfoDialog", false));
                return false;
            } else if (isScriptNull) {
                new OptionPaneDialogs().MessageDialog(this, 
                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NOT-SET-SCRIPT-FUNCTION"), 
                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-ERROR"), 
                    JOptionPane.INFORMATION_MESSAGE, 
                    ResourcesManager.getIcon("InfoDialog", false));
                return false;
            }
            //endregion
            
            //region vypise vsechny chybejici tagy do databaze
            String connection = "";
            // Uses the active screen's connection when there is one; otherwise an empty connection
            // is passed to the database dialog.
            ProjectData.obrazovka obraz = CheckTagGui.aktSpojeni();
            if (!isComponent && obraz != null) {
                connection = obraz.connection;
            }
            // For each row that holds a real tag (not memory, not script), a tag-database dialog
            // is shown. The other two lists repeat this, and the lists are walked in click, down,
            // up order.
            for (AttrSet attrSet: attrSetList.listClick) {
                if (!attrSet.memory.equalsIgnoreCase("YES") && !attrSet.src.toLowerCase().startsWith("c;")) {
                    // The dialog returns true when cancelled. Cancelling any row aborts the whole
                    // save, although tags and aliases already updated on earlier rows stay in the
                    // working copy.
                    Boolean CancelSelected = TagDatabaseDialog.showDialog(project, attrSet.tag, connection);
                    if (!CancelSelected) {
                        try {
                            // Takes back the tag and alias chosen in the dialog. If this fails,
                            // the row keeps its current tag.
                            String[] modified = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn);
                            attrSet.tag = modified[0];
                            attrSet.alias = modified[1];
                        } catch (Exception ex) {
                            // ignored
                        }
                        if (!attrSet.tag.trim().isEmpty()) {
                            tagList.add(attrSet.tag);
                        }
                    } else {
                        return false;
                    }
                }
            }
            for (AttrSet attrSet: attrSetList.listDown) {
                if (!attrSet.memory.equalsIgnoreCase("YES") && !attrSet.src.toLowerCase().startsWith("c;")) {
                    Boolean CancelSelected = TagDatabaseDialog.showDialog(project, attrSet.tag, connection);
                    if (!CancelSelected) {
                        try {
                            String[] modified = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn);
                            attrSet.tag = modified[0];
                            attrSet.alias = modified[1];
                        } catch (Exception ex) {
                            // ignored
                        }
                        if (!attrSet.tag.trim().isEmpty()) {
                            tagList.add(attrSet.tag);
                        }
                    } else {
                        return false;
                    }
                }
            }
            for (AttrSet attrSet: attrSetList.listUp) {
                if (!attrSet.memory.equalsIgnoreCase("YES") && !attrSet.src.toLowerCase().startsWith("c;")) {
                    Boolean CancelSelected = TagDatabaseDialog.showDialog(project, attrSet.tag, connection);
                    if (!CancelSelected) {
                        try {
                            String[] modified = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn);
                            attrSet.tag = modified[0];
                            attrSet.alias = modified[1];
                        } catch (Exception ex) {
                            // ignored
                        }
                        if (!attrSet.tag.trim().isEmpty()) {
                            tagList.add(attrSet.tag);
                        }
                    } else {
                        return false;
                    }
                }
            }
            //endregion
            
            //region vyhleda zda se mazou nebo pridavaji tagy z databaze
            ArrayList<String> oldValuesList = new ArrayList<>();
            // Old references are every non-empty tag in the original lists, in all three lists,
            // memory and script rows included.
            for (AttrSet attrSet: orgAttrSetList.listClick) {
                if (!attrSet.tag.isEmpty()) {
                    oldValuesList.add(attrSet.tag);
                }
            }
            for (AttrSet attrSet: orgAttrSetList.listDown) {
                if (!attrSet.tag.isEmpty()) {
                    oldValuesList.add(attrSet.tag);
                }
            }
            for (AttrSet attrSet: orgAttrSetList.listUp) {
                if (!attrSet.tag.isEmpty()) {
                    oldValuesList.add(attrSet.tag);
                }
            }
            // A multiset difference. Each new tag removes one matching old occurrence; unmatched
            // new tags are added and leftover old tags are released. Example: old A, A, B and new
            // A, C give add C and release A, B.
            ArrayList<String> addList = new ArrayList<>();
            for (String value: tagList) {
                boolean addValue = true;
                for (int i = 0; i < oldValuesList.size(); i++) {
                    if (value.equals(oldValuesList.get(i))) {
                        oldValuesList.remove(i);
                        addValue = false;
                        break;
                    }
                }
                if (addValue) {
                    addList.add(value);
                }
            }
            // References are keyed by the view name with its prefix and by the element id, and are
            // changed only when a project is present.
            if (project != null) {
                //snizi databazi reference
                for (String value: oldValuesList) {
                    project.getData().db.decreaseReference(value,  tagDbPrefix + view,  id);
                }
                //zvysi databazi reference
                for (String value: addList) {
                    project.getData().db.increaseReference(value,  tagDbPrefix + view,  id);
                }
            }
            //endregion
        }

        // Commits by copying, so later edits in the dialog do not reach the baseline, and the next
        // diff starts from what was saved.
        orgAttrSetList = new AttrSetList();
        orgAttrSetList.copy(attrSetList);
        
        // The animation object gets its own copy, is written back to SVG, and the current editor
        // handle is marked modified.
        if (obj != null) {
            obj.attrSetList = new AttrSetList();
            obj.attrSetList.copy(attrSetList);
            obj.saveToSVG();
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        } 
        return true;
    }
    
    /**
     * Normalises tag text typed by the user. Text without a leading = is only trimmed.
     */
    private String resolveTagText(String tagText) {
        tagText = tagText.trim();
        // For =text, the first tag match wins. Failing that, the first alias match is used,
        // prefixed with *. Failing both, the leading = signs are stripped. Outside the component
        // editor the active connection is then added.
        if (tagText.startsWith("=")) {
            ArrayList<String> resTag = data.findTags(tagText, false);
            if (resTag != null && resTag.size() > 0) {
                tagText = resTag.get(0);
            } else {
                resTag = data.findAliases(tagText, false);
               if (resTag != null && resTag.size() > 0) {
                   tagText = "*" + resTag.get(0);
               } else while (tagText.startsWith("=")) {
                    tagText = tagText.substring(1);
               }
            }
            if (!isComponent) {
                String connection = "";
                ProjectData.obrazovka obraz = CheckTagGui.aktSpojeni();
                if (obraz != null) {
                    connection = obraz.connection;
                }
                tagText = data.addConn2Tag(tagText, connection);
            }
        }
        return tagText;
    }

    //=========================================================================
    private void storeSelectedSet(boolean addLine, int delLine, boolean neLine, int delAndroidLine) {
        // Writes the form back into the row at selected. addLine and neLine append an empty
        // multiple-choice or Android row, while delLine and delAndroidLine skip that table row; -1
        // means no row.
        Component comp = jTabbedPaneProperty.getSelectedComponent();
        if (comp == null) {
            return;
        }
        
        Utility utils = new Utility();
        // No write happens while showSelectedSet is loading or when no row is selected. This keeps
        // a tab change fired during loading from overwriting the row.
        if (block || selected < 0) {
            return;
        }
        AttrSet attrSet = null;
        try {
            // A stale index that is out of range leaves attrSet null, and the method returns
            // without changes.
            switch (type) {
                case 0:
                    attrSet = attrSetList.listClick.get(selected);
                    break;
                    
                case 1:
                    attrSet = attrSetList.listUp.get(selected);
                    break;
                    
                case 2:
                    attrSet = attrSetList.listDown.get(selected);
                    break;
            }
        } catch (Exception ex) {
            // ignored
        }
        if (attrSet == null) {
            return;
        }
        try {
            // The memory tab decides the memory flag, and prompt, lock and logging are taken from
            // their controls regardless of kind.
            boolean isMemory = jTabbedPaneTag.getSelectedComponent().equals(jPanelMemory);
            attrSet.prompt = jTextFieldPromptSet.getText().trim();
            attrSet.lockEnable = (jCheckBoxLock.isSelected()) ? "YES" : "NO";
            attrSet.memory = (isMemory) ? "YES" : "NO";
            attrSet.logging = (jCheckBoxLog.isSelected()) ? "YES" : "NO";
            attrSet.loggingText = jTextFieldLog.getText();
            // A memory row's tag is the variable name, and the alias is set equal to it.
            if (isMemory) {
                if (isComponent) {
                    attrSet.tag = jTextFieldMemorySet.getText();
                } else {
                    attrSet.tag = (String) jComboBoxMemorySet.getSelectedItem();
                }
                attrSet.alias = attrSet.tag;
            } else {
                // The tag is read only from the tag tab. On the script tab, tag and alias keep
                // their earlier values.
                if (jTabbedPaneTag.getSelectedComponent().equals(jPanelTag)) {
                    try {
                        if (!isComponent) {
                            String tagText = jTextFieldTagSet.getText().trim();
                            // Blank text leaves the row's tag unchanged. Non-blank text is
                            // resolved and then given a connection.
                            if (tagText != null && !tagText.isEmpty()) {
                                tagText = resolveTagText(tagText);
                                
                                ProjectData.obrazovka obraz = null;
                                String connection = "";
                                // Without an animation object, the screen is found by matching the
                                // view name against the project's screens; with one, the active
                                // connection is used.
                                if (project != null) {
                                    if (obj == null) {
                                        for (ProjectData.obrazovka obr: project.getData().obrazovky) {
                                            if (view.equals(obr.name)) {
                                                obraz = obr;
                                                break;
                                            }
                                        }
                                    } else {
                                        obraz = CheckTagGui.aktSpojeni();
                                    }
                                }
                                if (obraz != null) {
                                    connection = obraz.connection;
                                }
                                // Alias results carry a leading * and get no connection. The field
                                // is updated so the user sees the connected tag.
                                if (!tagText.startsWith("*")) {
                                    tagText = data.addConn2Tag(tagText, connection);
                                    jTextFieldTagSet.setText(tagText);
                                }
                                attrSet.tag = tagText;
                            }
                        } else {
                            attrSet.tag = jTextFieldTagSet.getText().trim();
                            attrSet.alias = attrSet.tag;
                        }
                    } catch(Exception e) {
                        // ignored
                    }

                    // Numeric and slider rows wrap the tag in a scale formula built from the A, B
                    // and C spinners. No other kind does this.
                    if (comp.equals(jPanelNumeric) || comp.equals(jPanelSlider)) {
                        Double b = (Double)jSpinnerB.getValue();
                        // A B whose magnitude is below ProjectData.ZeroLimit is replaced by 1.0
                        // before the formula is built, so the divisor is never near zero.
                        if (Math.abs(b) < ProjectData.ZeroLimit) {
                            b = 1.0;
                        }
                        String tag = attrSet.tag;
                        // Builds =A*x/B+C;tag with B from Double.toString. Example: A 2, B 1.0, C
                        // -5 and tag T give =2*x/1.0+-5;T, which the next step turns into
                        // =2*x/1.0-5;T.
                        attrSet.tag = "=" + utils.double2String((Double)jSpinnerA.getValue(), 0)  + "*x/" + b.toString() + "+" + 
                            utils.double2String((Double)jSpinnerC.getValue(), 0) + ";" + tag;
                        attrSet.tag = attrSet.tag.replace("+-", "-");
                        Double[] abcValue = data.parseEquationABC(attrSet.tag);
                        // The identity scale (A 1, B 1, C 0) is dropped, so unscaled rows keep a
                        // plain tag.
                        if ((abcValue[0] == 1.0 && abcValue[1] == 1.0 && abcValue[2] == 0.0)) {
                            attrSet.tag = tag;
                        }
                    }
                    // Shows the stored tag in alias form, matching what showSelectedSet displays.
                    jTextFieldTagSet.setText(data.getTagAliasForShow(attrSet.tag, attrSet.alias));
                }
            }
        } catch (Exception ex) {
            // ignored
        }

        // Any failure above can leave nulls. Both fields are forced to empty strings so later
        // string calls on them work.
        if (attrSet.tag == null) {
            attrSet.tag = "";
        }
        if (attrSet.alias == null) {
            attrSet.alias = "";
        }

        try {
            if (jTabbedPaneTag.getSelectedComponent().equals(jPanelScript)) {
                saveChangedFunction();
                // A row with no function selected is stored as c;, which checkAndSave rejects.
                attrSet.src = "c;";
                String funcName = (String)jComboBoxScriptFunction.getSelectedItem();
                if (funcName == null) {
                    funcName = "";
                }
                attrSet.src += funcName;
            } else if (comp.equals(jPanelValue)) { //VALUE
                // Value rows store the bare value: the text as typed, or the spinner formatted by
                // Utility.double2String.
                if (isComponent) {
                    attrSet.src = jTextFieldSourceSet1.getText();
                } else {
                    attrSet.src = utils.double2String((Double)jSpinnerSourceSet1.getValue(), 0);
                }
            } else if (comp.equals(jPanelToggle)) { //TOGGLE
                // Toggle carries no parameters, so its src is the single word that
                // fillAttrSetTable and showSelectedSet recognise.
                attrSet.src = "toggle";
            } else if (comp.equals(jPanelNumeric)) { //NUMERIC
                //region min;max;decimals;number format
                attrSet.src = (jCheckBoxIsPassword3.isSelected()) ? "p;" : "t;";
                // Writes min;max;decimals after the t or p prefix, then the format word. The
                // default spinners give t;0;100;0;dec as formatted by double2String.
                if (isComponent) {
                    attrSet.src += jTextFieldMinSet3.getText() + ";" + jTextFieldMaxSet3.getText() + ";" + jTextFieldTypeSet3.getText();
                } else {
                    attrSet.src += utils.double2String((Double)jSpinnerMinSet3.getValue(), 0) + ";" + utils.double2String((Double)jSpinnerMaxSet3.getValue(), 0) + ";" + jSpinnerTypeSet3.getValue();
                }
                if (jRadioButtonNumericHex3.isSelected()) {
                    attrSet.src += ";hex";
                } else  if (jRadioButtonNumericOct3.isSelected()) {
                    attrSet.src += ";oct";
                } else  if (jRadioButtonNumericBin3.isSelected()) {
                    attrSet.src += ";bin";
                } else {
                    attrSet.src += ";dec";
                }
                //endregion
            } else if (comp.equals(jPanelString)) { //STRING
                //region password;min length;length;type;predefined text
                attrSet.src = "r;" + (jCheckBoxIsPassword4.isSelected() ? "1;" : "0;");
                //region vezme delku retezce
                attrSet.src += jSpinnerMinCharSet4.getValue(); //minimalni delka retezce
                //endregion
                attrSet.src += ";" + ((Integer)jSpinnerLength4.getValue()).toString();
                // stringType starts with the length and ends up as length;ends;type. Example:
                // length 10, type N and ends 0 give 10;0;N.
                attrSet.stringType = ((Integer)jSpinnerLength4.getValue()).toString() + ";";

                //region zveme typ
                String selected = (String)jComboBoxType4.getSelectedItem();
                // The local names selected and type shadow the fields of the same names within
                // this branch; the row index was already used above.
                String endi = "0";
                String type = ProjectData.dataTypeString[0].name;
                integerLoop:for (ProjectData.DataTypeString type1: ProjectData.dataTypeString) {
                    if (selected.equals(type1.nameLoc)) {
                        //region posledni promenna v polich
                        type = type1.name;
                        // The ends spinner is stored only for data types numbered 3 or 4; every
                        // other type stores 0.
                        if (type1.number == 3) {
                            endi = ((Integer)jSpinnerEnds4.getValue()).toString();
                        } else if (type1.number == 4) {
                            endi = ((Integer)jSpinnerEnds4.getValue()).toString();
                        }
                        //endregion
                        break integerLoop;
                    }
                }
                //endregion
                attrSet.stringType += endi + ";" + type;
                //region typ retezce
                attrSet.src += ";" + type + ";" + jTextFieldPredef4.getText();
                //endregion
                //endregion
            } else if (comp.equals(jPanelSlider)) { //SLIDER
                // Format s;min;max;decimals, matching what showSelectedSet reads.
                attrSet.src = "s;";
                if (isComponent) {
                    attrSet.src += jTextFieldMinSet5.getText() + ";" + jTextFieldMaxSet5.getText();
                } else {
                    attrSet.src += utils.double2String((Double)jSpinnerMinSet5.getValue(), 0) + ";" + utils.double2String((Double)jSpinnerMaxSet5.getValue(), 0);
                }
                attrSet.src += ";" + ((Integer)jSpinnerDec5.getValue()).toString();
            } else if (comp.equals(jPanelMultipleChoice)) { //MULTIPLE CHOICE
                // Rebuilds a;value;text pairs from the table and skips delLine. Integer values are
                // tracked for the next value.
                attrSet.src = "a";
                Integer maxValue = null;
                // Example: rows 0 Off, 1 On, 5 X give a;0;Off;1;On;5;X. With delLine 1 the result
                // is a;0;Off;5;X.
                for (int j = 0; j < jTableSetText6.getRowCount(); j++) {
                    if (delLine != j) {
                        attrSet.src += ";" + (String)jTableSetText6.getValueAt(j, 0);
                        attrSet.src += ";" + (String)jTableSetText6.getValueAt(j, 1);

                        Integer tagVal = null;
                        try {
                            tagVal = Integer.parseInt((String)jTableSetText6.getValueAt(j, 0));
                        } catch (Exception ex) {
                            tagVal = null;
                        }
                        if (tagVal != null) {
                            if (maxValue == null) {
                                maxValue = tagVal;
                            } else if (maxValue < tagVal) {
                                maxValue = tagVal;
                            }
                        }
                    }
                }
                // The next value is the largest integer value plus 1, or 0 when no value is an
                // integer. For the rows above it is 6.
                Integer newMaxValue;
                if (maxValue == null) {
                    newMaxValue = 0;
                } else {
                    newMaxValue = maxValue + 1;
                }
                // Appends the new pair with the localized word TEXT and the number.
                // showSelectedSet, called next, shows it as a new table row.
                if (addLine) {
                    attrSet.src += ";" + newMaxValue.toString() + ";" + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("TEXT") + " " + newMaxValue.toString();
                }
                // An empty table would leave the lone a. The added space keeps a second field, so
                // the prefix check in showSelectedSet and fillAttrSetTable still treats it as
                // multiple choice.
                if (attrSet.src.equals("a")) {
                    attrSet.src += "; ";
                }
            } else if (comp.equals(jPanelSpecial)) { //SPECIAL - SPECIAL
                if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialValue7)) { //SPECIAL - VALUE
                    // Format x;item;0 for numeric, 1 for string.
                    attrSet.src = "x";
                    if (isComponent) {
                        attrSet.src += ";" + jTextFieldItem7.getText();
                    } else {
                        attrSet.src += ";" + (String)jComboBoxItem7.getSelectedItem();
                    }
                    attrSet.src += ";";
                    if (jRadioButtonNumeric7.isSelected()) {
                        attrSet.src += "0";
                    } else {
                        attrSet.src += "1";
                    }
                } else if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) { //SPECIAL - ANDROID
                    //region android intent: "o;" + open as new 1/0 + ";intent;url" + ";key;value" pairs
                    attrSet.src = "o;" + ((jCheckBoxAndroidOpenAsNew7.isSelected()) ? "1" : "0");

                    // Semicolons are removed from the intent and URL texts, because the field
                    // separator would otherwise shift every later field.
                    attrSet.src += ";" + jTextFieldAndroidOpenIntent7.getText().replace(";", "");
                    attrSet.src += ";" + jTextFieldAndroidUrl7.getText().replace(";", "");

                    // Pairs are written from the table, skipping delAndroidLine. Example: new on,
                    // intent act, empty URL and row (k, v) give o;1;act;;k;v; .
                    for (int j = 0; j < jTableAndroid7.getRowCount(); j++) {
                        if (delAndroidLine != j) {
                            attrSet.src += ";" + (String)jTableAndroid7.getValueAt(j, 0);
                            attrSet.src += ";" + (String)jTableAndroid7.getValueAt(j, 1);
                        }
                    }
                    // neLine adds an empty pair. Once reloaded, the padded fields show it as a
                    // blank row in the table.
                    if (neLine) {
                        attrSet.src += ";;";
                    }
                    //endregion
                    attrSet.src += "; ";
                }
            } else if (comp.equals(jPanelDate)) { // DATE
                // Writes d;d, d;t or d;dt, the three values showSelectedSet recognises.
                attrSet.src = "d;";
                if (jRadioButtonDate8.isSelected()) {
                    attrSet.src += "d";
                } else if (jRadioButtonTime8.isSelected()) {
                    attrSet.src += "t";
                } else {
                    attrSet.src += "dt";
                }
            } else if (comp.equals(jPanelIncDec)) { // INC/DEC
                // Format i;step;min;max;cycle. A decrease stores a negative step, for example
                // i;-2.0;0;10;1 with min and max formatted by double2String.
                attrSet.src = "i;";
                Double value = (Double)jSpinnerIncDecValue9.getValue();
                if (value == null) {
                    value = 1.0;
                }
                if (jRadioButtonDecrease9.isSelected()) {
                    value = -value;
                }
                attrSet.src += value.toString();
                if (isComponent) {
                    attrSet.src += ";" + jTextFieldMinIncDec9.getText() + ";" + jTextFieldMaxIncDec9.getText();
                } else {
                    attrSet.src += ";" + utils.double2String((Double)jSpinnerMinIncDec9.getValue(), 0) + ";" + utils.double2String((Double)jSpinnerMaxIncDec9.getValue(), 0);
                }
                attrSet.src += (jCheckBoxCycleIncDec9.isSelected()) ? ";1" : ";0";
            }
        } catch (Exception ex) {
        }
    }

    //=========================================================================
    private void loadScriptFunctions() {
        // Fills the function combo from the view's script file. It also writes the file when it
        // lacks any of the init, periodic or destroy functions.
        if (project == null) {
            return;
        }
        Utility fileManager = new Utility();
        String jsText = fileManager.getFileText(fileJsName);
        
        FindScriptFunctions funcFinder = new FindScriptFunctions();
        funcFinder.setScriptFunction(jComboBoxScriptFunction, jsText);
        // If any of the three is missing, the text returned by checkInitPeriodicDestroy is saved
        // to the file and the combo is refilled from it. Opening the dialog can therefore modify
        // the script file.
        if (!(funcFinder.isFunctionInit && funcFinder.isFunctionPeriodic && funcFinder.isFunctionDestroy)) {
            String text = funcFinder.checkInitPeriodicDestroy(jsText);
            fileManager.setFileText(fileJsName, text);
            funcFinder.setScriptFunction(jComboBoxScriptFunction, text);
        }
    }
    
    //=========================================================================
    private void loadFunctionText() {
        // Loads the selected function's text from the script file into the editor. Any failure is
        // ignored and leaves the editor text unchanged.
        try {
            if (project == null || textArea == null) {
                return;
            }
            String funcName = (String)jComboBoxScriptFunction.getSelectedItem();
            String text = new FindScriptFunctions().getFunctionTextFile(fileJsName, funcName);
            // blockFce makes DocumentChangeListener ignore this setText, so a load is not taken as
            // an edit.
            blockFce = true;
            textArea.setText(text);
            textArea.setEditable(true);
            blockFce = false;
        } catch (Exception ex) {
        }
    }
    
    //=========================================================================
    private void saveChangedFunction() {
        // Nothing is asked when no edit is pending or there is no project.
        if (project == null || isChangedFunction.isEmpty()) {
            return;
        }
        FindScriptFunctions funcFinder = new FindScriptFunctions();
        
        String func = isChangedFunction;
        // The pending name is cleared before the confirm dialog, so a second call during the same
        // change does not ask again. Answering no therefore discards the edit.
        isChangedFunction = "";
        
        int n = new OptionPaneDialogs().ConfirmDialog(this, 
            String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SAVE-SCRIPT-TEXT"), func), 
            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SAVE-SCRIPT"), 
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, 
            ResourcesManager.getIcon("InfoSave", false));
        // Writes the editor's current text into the function recorded at edit time, which may
        // differ from the combo's current selection.
        if (n == JOptionPane.YES_OPTION) {
            funcFinder.setFunction(fileJsName, func, textArea.getText());
        }
    }

    /**
     * Records which function was edited. The name is captured at edit time, because by the time
     * the deferred save runs the combo may already show another function.
     */
    private final class DocumentChangeListener implements DocumentListener {
        /**
         * Same instance as the enclosing dialog; the listener reads and writes its fields through
         * it.
         */
        private AnimSetJPanel panel;
        
        DocumentChangeListener() {
            this.panel = AnimSetJPanel.this;
        }
 
        @Override
        public final void insertUpdate(DocumentEvent e) {
            // Insert, remove and attribute changes are handled alike: unless a programmatic load
            // is under way, the selected function becomes the pending one.
            if (!panel.blockFce) {
                panel.isChangedFunction = (String)panel.jComboBoxScriptFunction.getSelectedItem();
            }
        }
        
        @Override
        public final void removeUpdate(DocumentEvent e) {
            if (!panel.blockFce) {
                panel.isChangedFunction = (String)panel.jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public final void changedUpdate(DocumentEvent e) {
            if (!panel.blockFce) {
                panel.isChangedFunction = (String)panel.jComboBoxScriptFunction.getSelectedItem();
            }
        }
    }
    
    //=========================================================================
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Generated form setup: creates the controls, wires each listener to a handler method and
        // lays out the panels. Tab listeners registered here can already fire while tabs are
        // added, before the context fields and working list exist.
        buttonGroupItem = new javax.swing.ButtonGroup();
        buttonGroupDate = new javax.swing.ButtonGroup();
        buttonGroupIncDec = new javax.swing.ButtonGroup();
        buttonGroupDecHex3 = new javax.swing.ButtonGroup();
        LabelTitle = new javax.swing.JLabel();
        // CustomButton supplies the preconfigured Cancel, Add, Delete, OK and help buttons; only
        // their text, icon and listeners are set below.
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jSplitPaneTable = new DividerJSplitPane();
        jPanelTable = new javax.swing.JPanel();
        jScrollPaneList = new javax.swing.JScrollPane();
        jTableList = new org.renvimex.datamodule.table.AlternateJTable();
        jButtonAdd = new org.renvimex.editor.buttons.CustomButton().Add();
        jButtonDel = new org.renvimex.editor.buttons.CustomButton().Del();
        jButtonUp = new org.renvimex.editor.buttons.CustomButton("up");
        jButtonDown = new org.renvimex.editor.buttons.CustomButton("down");
        jPanelData = new javax.swing.JPanel();
        jTabbedPaneTag = new javax.swing.JTabbedPane();
        jPanelTag = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        jTextFieldTagSet = new javax.swing.JTextField();
        jButtonEquation = new javax.swing.JButton();
        jPanelScaleOffset = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        jSpinnerA = new javax.swing.JSpinner();
        jSpinnerB = new javax.swing.JSpinner();
        jLabel29 = new javax.swing.JLabel();
        jSpinnerC = new javax.swing.JSpinner();
        jPanelMemory = new javax.swing.JPanel();
        jComboBoxMemorySet = new javax.swing.JComboBox<>();
        jLabel30 = new javax.swing.JLabel();
        jTextFieldMemorySet = new javax.swing.JTextField();
        jPanelScript = new javax.swing.JPanel();
        jLabel35 = new javax.swing.JLabel();
        jComboBoxScriptFunction = new org.renvimex.datamodule.controls.WideComboBox();
        jButtonScriptFunctionAdd = new javax.swing.JButton();
        jSplitPaneScript = new DividerJSplitPane();
        jPanelScriptEditor = new javax.swing.JPanel();
        jSplitPaneProperties = new DividerJSplitPane();
        jScrollPaneHelp = new javax.swing.JScrollPane();
        jTreeHelp = new javax.swing.JTree(top);
        jPanelParam = new javax.swing.JPanel();
        jTabbedPaneProperty = new javax.swing.JTabbedPane();
        jPanelValue = new javax.swing.JPanel();
        jTextFieldSourceSet1 = new javax.swing.JTextField();
        jSpinnerSourceSet1 = new javax.swing.JSpinner();
        jLabel27 = new javax.swing.JLabel();
        jPanelToggle = new javax.swing.JPanel();
        jPanelNumeric = new javax.swing.JPanel();
        jCheckBoxIsPassword3 = new javax.swing.JCheckBox();
        jTextFieldMinSet3 = new javax.swing.JTextField();
        jTextFieldMaxSet3 = new javax.swing.JTextField();
        jSpinnerMaxSet3 = new javax.swing.JSpinner();
        jSpinnerMinSet3 = new javax.swing.JSpinner();
        jLabel32 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        jLabelDecPlaces3 = new javax.swing.JLabel();
        jSpinnerTypeSet3 = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 6, 1));
        jTextFieldTypeSet3 = new javax.swing.JTextField();
        jRadioButtonNumericDec3 = new javax.swing.JRadioButton();
        jRadioButtonNumericHex3 = new javax.swing.JRadioButton();
        jRadioButtonNumericOct3 = new javax.swing.JRadioButton();
        jRadioButtonNumericBin3 = new javax.swing.JRadioButton();
        jPanelIncDec = new javax.swing.JPanel();
        jRadioButtonIncrease9 = new javax.swing.JRadioButton();
        jRadioButtonDecrease9 = new javax.swing.JRadioButton();
        jLabelValue9 = new javax.swing.JLabel();
        jSpinnerIncDecValue9 = new javax.swing.JSpinner();
        jPanelIncDec9 = new javax.swing.JPanel();
        jCheckBoxCycleIncDec9 = new javax.swing.JCheckBox();
        jLabel52 = new javax.swing.JLabel();
        jLabel53 = new javax.swing.JLabel();
        jSpinnerMinIncDec9 = new javax.swing.JSpinner();
        jSpinnerMaxIncDec9 = new javax.swing.JSpinner();
        jTextFieldMaxIncDec9 = new javax.swing.JTextField();
        jTextFieldMinIncDec9 = new javax.swing.JTextField();
        jPanelString = new javax.swing.JPanel();
        jCheckBoxIsPassword4 = new javax.swing.JCheckBox();
        jLabel40 = new javax.swing.JLabel();
        jSpinnerMinCharSet4 = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(1, 1, 20, 1));
        jLabel42 = new javax.swing.JLabel();
        jTextFieldPredef4 = new javax.swing.JTextField();
        jLabel43 = new javax.swing.JLabel();
        jSpinnerLength4 = new javax.swing.JSpinner();
        jComboBoxType4 = new javax.swing.JComboBox<>();
        jPanelUserdef4 = new javax.swing.JPanel();
        jSpinnerEnds4 = new javax.swing.JSpinner();
        jLabelEnds4 = new javax.swing.JLabel();
        jPanelSlider = new javax.swing.JPanel();
        jTextFieldMinSet5 = new javax.swing.JTextField();
        jSpinnerMinSet5 = new javax.swing.JSpinner();
        jLabel49 = new javax.swing.JLabel();
        jLabel50 = new javax.swing.JLabel();
        jSpinnerMaxSet5 = new javax.swing.JSpinner();
        jTextFieldMaxSet5 = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jSpinnerDec5 = new javax.swing.JSpinner();
        jPanelMultipleChoice = new javax.swing.JPanel();
        jButtonAddTextSet6 = new javax.swing.JButton();
        jButtonDeleteTextSet6 = new javax.swing.JButton();
        jScrollPaneSetText1 = new javax.swing.JScrollPane();
        jTableSetText6 = new org.renvimex.datamodule.table.AlternateJTable();
        jPanelSpecial = new javax.swing.JPanel();
        jTabbedPaneSpecial7 = new javax.swing.JTabbedPane();
        jPanelSpecialValue7 = new javax.swing.JPanel();
        jTextFieldItem7 = new javax.swing.JTextField();
        jComboBoxItem7 = new javax.swing.JComboBox<>();
        jLabel38 = new javax.swing.JLabel();
        jRadioButtonString7 = new javax.swing.JRadioButton();
        jRadioButtonNumeric7 = new javax.swing.JRadioButton();
        jPanelSpecialAndroid7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldAndroidOpenIntent7 = new javax.swing.JTextField();
        jScrollPaneAndroid7 = new javax.swing.JScrollPane();
        jTableAndroid7 = new org.renvimex.datamodule.table.AlternateJTable();
        jButtonAddTextSet7 = new javax.swing.JButton();
        jButtonDeleteTextSet7 = new javax.swing.JButton();
        jCheckBoxAndroidOpenAsNew7 = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldAndroidUrl7 = new javax.swing.JTextField();
        jPanelDate = new javax.swing.JPanel();
        jRadioButtonDate8 = new javax.swing.JRadioButton();
        jRadioButtonTime8 = new javax.swing.JRadioButton();
        jRadioButtonDateTime8 = new javax.swing.JRadioButton();
        jTextFieldLog = new javax.swing.JTextField();
        jTextFieldPromptSet = new javax.swing.JTextField();
        jCheckBoxLog = new javax.swing.JCheckBox();
        jCheckBoxPrompt = new javax.swing.JCheckBox();
        jCheckBoxLock = new javax.swing.JCheckBox();
        jButtonOK = new org.renvimex.editor.buttons.CustomButton().OK();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.title")); // NOI18N
        // Initial bounds of 800 by 500 with a minimum of 800 by 550; the layout later sets the
        // real size.
        setBounds(new java.awt.Rectangle(0, 22, 800, 500));
        setMinimumSize(new java.awt.Dimension(800, 550));

        LabelTitle.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.LabelTitle.text")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
        jButtonCancel.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.setFocusPainted(false);
        // Cancel only disposes. Nothing passes through checkAndSave, so orgAttrSetList, the
        // reference counts and set are unchanged.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.dispose();
            }
        });

        jSplitPaneTable.setDividerLocation(300);

        // Placeholder four-column model; fillAttrSetTable replaces it with the real summary model.
        jTableList.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableList.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        // Single selection matches the single selected index that showSelectedSet and
        // storeSelectedSet work with.
        jTableList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // A mouse click stores the previous row and shows the new one; a key release does the same
        // for the arrow keys.
        jTableList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                AnimSetJPanel.this.onTableClicked();
            }
        });
        jTableList.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                AnimSetJPanel.this.onTableArrowKey(evt);
            }
        });
        jScrollPaneList.setViewportView(jTableList);

        jButtonAdd.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jButtonAdd.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.setFocusPainted(false);
        jButtonAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
        // Add, delete, up and down each call their handler, which stores the current row before
        // changing the list.
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.addAttrSet();
            }
        });

        jButtonDel.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jButtonDel.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonDel.text")); // NOI18N
        jButtonDel.setFocusPainted(false);
        jButtonDel.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.deleteAttrSet();
            }
        });

        jButtonUp.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jButtonUp.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonUp.text")); // NOI18N
        jButtonUp.setActionCommand(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonUp.actionCommand")); // NOI18N
        jButtonUp.setFocusPainted(false);
        jButtonUp.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.moveUp();
            }
        });

        jButtonDown.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jButtonDown.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonDown.text")); // NOI18N
        jButtonDown.setFocusPainted(false);
        jButtonDown.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.moveDown();
            }
        });

        javax.swing.GroupLayout jPanelTableLayout = new javax.swing.GroupLayout(jPanelTable);
        jPanelTable.setLayout(jPanelTableLayout);
        jPanelTableLayout.setHorizontalGroup(
            jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneList, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(jPanelTableLayout.createSequentialGroup()
                .addComponent(jButtonAdd, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDel, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonUp, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDown)
                .addGap(0, 1, Short.MAX_VALUE))
        );
        // The four list buttons share one width and, below, one height.
        jPanelTableLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonDel, jButtonDown, jButtonUp});

        jPanelTableLayout.setVerticalGroup(
            jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelTableLayout.createSequentialGroup()
                .addComponent(jScrollPaneList, javax.swing.GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAdd)
                    .addComponent(jButtonDown)
                    .addComponent(jButtonDel)
                    .addComponent(jButtonUp)))
        );
        jPanelTableLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonDel, jButtonDown, jButtonUp});

        jSplitPaneTable.setLeftComponent(jPanelTable);

        jTabbedPaneTag.setMinimumSize(new java.awt.Dimension(393, 100));
        // Registered before the tabs are added. Adding the first tab selects it and fires this
        // listener during construction, which is why loadListForType checks attrSetList for null.
        jTabbedPaneTag.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                AnimSetJPanel.this.onTagTabChanged();
            }
        });

        jPanelTag.setMinimumSize(new java.awt.Dimension(388, 88));

        jLabel26.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel26.text")); // NOI18N

        jTextFieldTagSet.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldTagSet.text")); // NOI18N
        jTextFieldTagSet.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                AnimSetJPanel.this.onTagFieldKey(evt);
            }
        });

        jButtonEquation.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonEquation.text")); // NOI18N
        jButtonEquation.setFocusPainted(false);
        jButtonEquation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.openEquationDialog();
            }
        });

        jPanelScaleOffset.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelScaleOffset.border.title"))); // NOI18N

        jLabel28.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        jLabel28.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel28.text")); // NOI18N

        // A and B start at 1.0 and C at 0.0, the identity scale that storeSelectedSet drops
        // instead of wrapping the tag.
        jSpinnerA.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerB.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jLabel29.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        jLabel29.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel29.text")); // NOI18N

        jSpinnerC.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        javax.swing.GroupLayout jPanelScaleOffsetLayout = new javax.swing.GroupLayout(jPanelScaleOffset);
        jPanelScaleOffset.setLayout(jPanelScaleOffsetLayout);
        jPanelScaleOffsetLayout.setHorizontalGroup(
            jPanelScaleOffsetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleOffsetLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSpinnerA, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel28)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerB, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel29)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerC, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(347, Short.MAX_VALUE))
        );
        jPanelScaleOffsetLayout.setVerticalGroup(
            jPanelScaleOffsetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelScaleOffsetLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelScaleOffsetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jSpinnerA, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel29, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerC, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        javax.swing.GroupLayout jPanelTagLayout = new javax.swing.GroupLayout(jPanelTag);
        jPanelTag.setLayout(jPanelTagLayout);
        jPanelTagLayout.setHorizontalGroup(
            jPanelTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTagLayout.createSequentialGroup()
                        .addComponent(jLabel26)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldTagSet)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonEquation, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelTagLayout.createSequentialGroup()
                        .addComponent(jPanelScaleOffset, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
            )
        );
        jPanelTagLayout.setVerticalGroup(
            jPanelTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagLayout.createSequentialGroup()
                .addGroup(jPanelTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel26)
                    .addComponent(jButtonEquation)
                    .addComponent(jTextFieldTagSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelScaleOffset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The tag field and the equation button share one height.
        jPanelTagLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonEquation, jTextFieldTagSet});

        jTabbedPaneTag.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelTag.TabConstraints.tabTitle"), jPanelTag); // NOI18N

        jComboBoxMemorySet.setMaximumRowCount(20);
        // Placeholder items, replaced by fillMemoryCombo in initPanelState.
        jComboBoxMemorySet.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxMemorySet.setFocusable(false);

        jLabel30.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel30.text")); // NOI18N

        jTextFieldMemorySet.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldMemorySet.text")); // NOI18N

        javax.swing.GroupLayout jPanelMemoryLayout = new javax.swing.GroupLayout(jPanelMemory);
        jPanelMemory.setLayout(jPanelMemoryLayout);
        jPanelMemoryLayout.setHorizontalGroup(
            jPanelMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMemoryLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel30)
                .addGap(26, 26, 26)
                .addGroup(jPanelMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldMemorySet)
                    .addComponent(jComboBoxMemorySet, 0, 657, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelMemoryLayout.setVerticalGroup(
            jPanelMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMemoryLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel30))
                .addGap(1, 1, 1)
                .addComponent(jTextFieldMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(59, Short.MAX_VALUE))
        );

        jTabbedPaneTag.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelMemory.TabConstraints.tabTitle"), jPanelMemory); // NOI18N

        jLabel35.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel35.text")); // NOI18N

        jComboBoxScriptFunction.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxScriptFunction.setFocusable(false);
        // Changing the function saves pending edits and loads the new text, deferred and collapsed
        // by onScriptFunctionChanged.
        jComboBoxScriptFunction.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                AnimSetJPanel.this.onScriptFunctionChanged();
            }
        });

        jButtonScriptFunctionAdd.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonScriptFunctionAdd.text_1")); // NOI18N
        jButtonScriptFunctionAdd.setFocusable(false);
        jButtonScriptFunctionAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonScriptFunctionAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.addScriptFunction();
            }
        });

        // Starts with the divider near the top. onTagTabChanged moves it to 250 when the script
        // tab opens with the divider at 100 or less.
        jSplitPaneScript.setDividerLocation(25);
        jSplitPaneScript.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jPanelScriptEditor.setLayout(new java.awt.BorderLayout());
        jSplitPaneScript.setTopComponent(jPanelScriptEditor);

        // Below the editor: the help tree on the left, the variables editor on the right once
        // onTagTabChanged creates it.
        jSplitPaneProperties.setDividerLocation(280);

        jScrollPaneHelp.setViewportView(jTreeHelp);

        jSplitPaneProperties.setLeftComponent(jScrollPaneHelp);

        jSplitPaneScript.setRightComponent(jSplitPaneProperties);

        javax.swing.GroupLayout jPanelScriptLayout = new javax.swing.GroupLayout(jPanelScript);
        jPanelScript.setLayout(jPanelScriptLayout);
        jPanelScriptLayout.setHorizontalGroup(
            jPanelScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScriptLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSplitPaneScript)
                    .addGroup(jPanelScriptLayout.createSequentialGroup()
                        .addComponent(jLabel35)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBoxScriptFunction, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonScriptFunctionAdd)))
                .addGap(6, 6, 6))
        );
        jPanelScriptLayout.setVerticalGroup(
            jPanelScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScriptLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel35)
                    .addComponent(jComboBoxScriptFunction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonScriptFunctionAdd))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPaneScript, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                .addGap(6, 6, 6))
        );

        jTabbedPaneTag.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelScript.TabConstraints.tabTitle"), jPanelScript); // NOI18N

        // Picking a property tab rewrites the row's kind, see onPropertyTabChanged.
        jTabbedPaneProperty.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                AnimSetJPanel.this.onPropertyTabChanged();
            }
        });

        jTextFieldSourceSet1.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldSourceSet1.text")); // NOI18N

        // Unbounded double with step 1.0 for the value kind.
        jSpinnerSourceSet1.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        jLabel27.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel27.text")); // NOI18N

        javax.swing.GroupLayout jPanelValueLayout = new javax.swing.GroupLayout(jPanelValue);
        jPanelValue.setLayout(jPanelValueLayout);
        jPanelValueLayout.setHorizontalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel27)
                .addGap(34, 34, 34)
                .addComponent(jSpinnerSourceSet1, javax.swing.GroupLayout.PREFERRED_SIZE, 189, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldSourceSet1, javax.swing.GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelValueLayout.setVerticalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel27, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerSourceSet1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldSourceSet1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(207, 207, 207))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelValue.TabConstraints.tabTitle"), jPanelValue); // NOI18N

        javax.swing.GroupLayout jPanelToggleLayout = new javax.swing.GroupLayout(jPanelToggle);
        jPanelToggle.setLayout(jPanelToggleLayout);
        jPanelToggleLayout.setHorizontalGroup(
            jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 725, Short.MAX_VALUE)
        );
        jPanelToggleLayout.setVerticalGroup(
            jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 216, Short.MAX_VALUE)
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelToggle.TabConstraints.tabTitle"), jPanelToggle); // NOI18N

        jCheckBoxIsPassword3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jCheckBoxIsPassword3.text")); // NOI18N

        jTextFieldMinSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldMinSet3.text")); // NOI18N

        jTextFieldMaxSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldMaxSet3.text")); // NOI18N

        jSpinnerMaxSet3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(100.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMinSet3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        jLabel32.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel32.text")); // NOI18N

        jLabel33.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel33.text")); // NOI18N

        jLabelDecPlaces3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabelDecPlaces3.text")); // NOI18N

        // This model replaces the one passed at construction, so decimal places range from 0 to 8.
        jSpinnerTypeSet3.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

        jTextFieldTypeSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldTypeSet3.text")); // NOI18N

        // One group for dec, hex, oct and bin, with decimal selected by default. Each button only
        // refreshes the decimal-places visibility; storeSelectedSet reads the group when the row
        // is stored.
        buttonGroupDecHex3.add(jRadioButtonNumericDec3);
        jRadioButtonNumericDec3.setSelected(true);
        jRadioButtonNumericDec3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonNumericDec3.text")); // NOI18N
        jRadioButtonNumericDec3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.onDecSelected();
            }
        });

        buttonGroupDecHex3.add(jRadioButtonNumericHex3);
        jRadioButtonNumericHex3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonNumericHex3.text")); // NOI18N
        jRadioButtonNumericHex3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.onHexSelected();
            }
        });

        buttonGroupDecHex3.add(jRadioButtonNumericOct3);
        jRadioButtonNumericOct3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonNumericOct3.text")); // NOI18N
        jRadioButtonNumericOct3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.onOctSelected();
            }
        });

        buttonGroupDecHex3.add(jRadioButtonNumericBin3);
        jRadioButtonNumericBin3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonNumericBin3.text")); // NOI18N
        jRadioButtonNumericBin3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.onBinSelected();
            }
        });

        javax.swing.GroupLayout jPanelNumericLayout = new javax.swing.GroupLayout(jPanelNumeric);
        jPanelNumeric.setLayout(jPanelNumericLayout);
        jPanelNumericLayout.setHorizontalGroup(
            jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelNumericLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                        .addComponent(jCheckBoxIsPassword3, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonNumericDec3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonNumericHex3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonNumericOct3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonNumericBin3)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelDecPlaces3)
                            .addComponent(jLabel33)
                            .addComponent(jLabel32))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelNumericLayout.createSequentialGroup()
                                .addComponent(jSpinnerTypeSet3, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextFieldTypeSet3))
                            .addGroup(jPanelNumericLayout.createSequentialGroup()
                                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jSpinnerMinSet3, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jSpinnerMaxSet3, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jTextFieldMinSet3)
                                    .addComponent(jTextFieldMaxSet3, javax.swing.GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE))))))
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
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jTextFieldMinSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSpinnerMinSet3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jSpinnerMaxSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextFieldMaxSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                        .addComponent(jLabel32, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel33, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jSpinnerTypeSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelDecPlaces3, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTextFieldTypeSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(101, 101, 101))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelNumeric.TabConstraints.tabTitle"), jPanelNumeric); // NOI18N

        buttonGroupIncDec.add(jRadioButtonIncrease9);
        jRadioButtonIncrease9.setSelected(true);
        jRadioButtonIncrease9.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonIncrease9.text")); // NOI18N

        buttonGroupIncDec.add(jRadioButtonDecrease9);
        jRadioButtonDecrease9.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonDecrease9.text")); // NOI18N

        jLabelValue9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelValue9.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabelValue9.text")); // NOI18N

        // Minimum 0, because the spinner holds only the step's magnitude; the sign comes from the
        // increase and decrease buttons.
        jSpinnerIncDecValue9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), Double.valueOf(0.0d), null, Double.valueOf(1.0d)));

        jPanelIncDec9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jCheckBoxCycleIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jCheckBoxCycleIncDec9.text")); // NOI18N
        // Text sits left of the box, with a gap of 10 and no left margin.
        jCheckBoxCycleIncDec9.setHideActionText(true);
        jCheckBoxCycleIncDec9.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jCheckBoxCycleIncDec9.setIconTextGap(10);
        jCheckBoxCycleIncDec9.setMargin(new java.awt.Insets(2, 0, 2, 2));

        jLabel52.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel52.text")); // NOI18N

        jLabel53.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel53.text")); // NOI18N

        jSpinnerMinIncDec9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMaxIncDec9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(100.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldMaxIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldMaxIncDec9.text")); // NOI18N

        jTextFieldMinIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldMinIncDec9.text")); // NOI18N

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
                            .addComponent(jSpinnerMaxIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, 172, javax.swing.GroupLayout.PREFERRED_SIZE))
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
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonDecrease9)
                        .addGap(39, 39, 39)
                        .addComponent(jLabelValue9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerIncDecValue9, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 396, Short.MAX_VALUE)))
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
                .addContainerGap(90, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelIncDec.TabConstraints.tabTitle"), jPanelIncDec); // NOI18N

        jCheckBoxIsPassword4.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jCheckBoxIsPassword4.text")); // NOI18N
        jCheckBoxIsPassword4.setFocusPainted(false);

        jLabel40.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel40.text")); // NOI18N

        // This model replaces the one passed at construction, so the minimum length ranges from 1
        // to 1022.
        jSpinnerMinCharSet4.setModel(new javax.swing.SpinnerNumberModel(1, 1, 1022, 1));

        jLabel42.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel42.text")); // NOI18N

        jTextFieldPredef4.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldPredef4.text")); // NOI18N

        jLabel43.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel43.text")); // NOI18N

        // The length ranges from 1 to 1023 and is stored both in src and as the first stringType
        // field.
        jSpinnerLength4.setModel(new javax.swing.SpinnerNumberModel(1, 1, 1023, 1));

        jComboBoxType4.setMaximumRowCount(20);
        jComboBoxType4.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType4.setFocusable(false);
        // Each type change shows or hides the ends panel through updateUserdefVisibility.
        jComboBoxType4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                AnimSetJPanel.this.updateUserdefVisibility();
            }
        });

        // Ends range from 0 to 255; storeSelectedSet keeps the value only for data types numbered
        // 3 or 4.
        jSpinnerEnds4.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));

        jLabelEnds4.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabelEnds4.text")); // NOI18N

        javax.swing.GroupLayout jPanelUserdef4Layout = new javax.swing.GroupLayout(jPanelUserdef4);
        jPanelUserdef4.setLayout(jPanelUserdef4Layout);
        jPanelUserdef4Layout.setHorizontalGroup(
            jPanelUserdef4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUserdef4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelEnds4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerEnds4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelUserdef4Layout.setVerticalGroup(
            jPanelUserdef4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelUserdef4Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanelUserdef4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerEnds4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelEnds4)
                )
                .addGap(39, 39, 39))
        );

        javax.swing.GroupLayout jPanelStringLayout = new javax.swing.GroupLayout(jPanelString);
        jPanelString.setLayout(jPanelStringLayout);
        jPanelStringLayout.setHorizontalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelUserdef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelStringLayout.createSequentialGroup()
                                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel42)
                                    .addComponent(jLabel40))
                                .addGap(27, 27, 27)
                                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanelStringLayout.createSequentialGroup()
                                        .addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(12, 12, 12)
                                        .addComponent(jLabel43)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 390, Short.MAX_VALUE))
                                    .addComponent(jTextFieldPredef4)))
                            .addGroup(jPanelStringLayout.createSequentialGroup()
                                .addComponent(jCheckBoxIsPassword4)
                                .addGap(52, 52, 52)
                                .addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        jPanelStringLayout.setVerticalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxIsPassword4)
                    .addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel40, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel43)
                        .addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(7, 7, 7)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel42)
                    .addComponent(jTextFieldPredef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelUserdef4, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelString.TabConstraints.tabTitle"), jPanelString); // NOI18N

        jTextFieldMinSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldMinSet5.text")); // NOI18N

        jSpinnerMinSet5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        jLabel49.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel49.text")); // NOI18N

        jLabel50.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel50.text")); // NOI18N

        jSpinnerMaxSet5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(100.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldMaxSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldMaxSet5.text")); // NOI18N

        jLabel6.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel6.text")); // NOI18N

        // Slider decimals range from 0 to 8, the same range as the numeric decimal places.
        jSpinnerDec5.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

        javax.swing.GroupLayout jPanelSliderLayout = new javax.swing.GroupLayout(jPanelSlider);
        jPanelSlider.setLayout(jPanelSliderLayout);
        jPanelSliderLayout.setHorizontalGroup(
            jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSliderLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel49)
                    .addComponent(jLabel50))
                .addGap(11, 11, 11)
                .addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jSpinnerMinSet5, javax.swing.GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                    .addComponent(jSpinnerMaxSet5, javax.swing.GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                    .addComponent(jSpinnerDec5))
                .addGap(0, 0, 0)
                .addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldMinSet5)
                    .addComponent(jTextFieldMaxSet5, javax.swing.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE))
                .addContainerGap(50, Short.MAX_VALUE))
        );

        jPanelSliderLayout.setVerticalGroup(
            jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSliderLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel49)
                    .addComponent(jSpinnerMinSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMinSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel50)
                    .addComponent(jSpinnerMaxSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMaxSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jSpinnerDec5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(133, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelSlider.TabConstraints.tabTitle"), jPanelSlider); // NOI18N

        jButtonAddTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
        jButtonAddTextSet6.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonAddTextSet6.text")); // NOI18N
        jButtonAddTextSet6.setFocusPainted(false);
        jButtonAddTextSet6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.addTextSet();
            }
        });

        jButtonDeleteTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        jButtonDeleteTextSet6.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonDeleteTextSet6.text")); // NOI18N
        jButtonDeleteTextSet6.setFocusPainted(false);
        jButtonDeleteTextSet6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.deleteTextSet();
            }
        });

        // This model declares an Integer value column, but fillTagValueTable replaces it in
        // initPanelState with an all-String model, which the String casts in storeSelectedSet
        // need.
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
        jScrollPaneSetText1.setViewportView(jTableSetText6);

        javax.swing.GroupLayout jPanelMultipleChoiceLayout = new javax.swing.GroupLayout(jPanelMultipleChoice);
        jPanelMultipleChoice.setLayout(jPanelMultipleChoiceLayout);
        jPanelMultipleChoiceLayout.setHorizontalGroup(
            jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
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
                .addContainerGap(137, Short.MAX_VALUE))
            .addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelMultipleChoice.TabConstraints.tabTitle"), jPanelMultipleChoice); // NOI18N

        // Switching between value and Android stores and reloads the row, see onSpecialTabChanged.
        jTabbedPaneSpecial7.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                AnimSetJPanel.this.onSpecialTabChanged();
            }
        });

        jTextFieldItem7.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldItem7.text")); // NOI18N

        jComboBoxItem7.setMaximumRowCount(20);
        jComboBoxItem7.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxItem7.setFocusable(false);

        jLabel38.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel38.text")); // NOI18N

        buttonGroupItem.add(jRadioButtonString7);
        jRadioButtonString7.setSelected(true);
        jRadioButtonString7.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonString7.text")); // NOI18N
        jRadioButtonString7.setFocusPainted(false);

        buttonGroupItem.add(jRadioButtonNumeric7);
        jRadioButtonNumeric7.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonNumeric7.text")); // NOI18N
        jRadioButtonNumeric7.setFocusPainted(false);

        javax.swing.GroupLayout jPanelSpecialValue7Layout = new javax.swing.GroupLayout(jPanelSpecialValue7);
        jPanelSpecialValue7.setLayout(jPanelSpecialValue7Layout);
        jPanelSpecialValue7Layout.setHorizontalGroup(
            jPanelSpecialValue7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSpecialValue7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSpecialValue7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSpecialValue7Layout.createSequentialGroup()
                        .addComponent(jRadioButtonString7)
                        .addGap(40, 40, 40)
                        .addComponent(jRadioButtonNumeric7))
                    .addGroup(jPanelSpecialValue7Layout.createSequentialGroup()
                        .addComponent(jLabel38)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBoxItem7, javax.swing.GroupLayout.PREFERRED_SIZE, 237, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldItem7, javax.swing.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelSpecialValue7Layout.setVerticalGroup(
            jPanelSpecialValue7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSpecialValue7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSpecialValue7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel38)
                    .addComponent(jComboBoxItem7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldItem7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSpecialValue7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonNumeric7)
                    .addComponent(jRadioButtonString7))
                .addGap(10, 10, 10))
        );

        jTabbedPaneSpecial7.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelSpecialValue7.TabConstraints.tabTitle"), jPanelSpecialValue7); // NOI18N

        jLabel1.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel1.text")); // NOI18N

        jTextFieldAndroidOpenIntent7.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldAndroidOpenIntent7.text")); // NOI18N

        // Placeholder four-column model; fillAndroidTable replaces it with the two-column
        // key/value model.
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
        jButtonAddTextSet7.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonAddTextSet7.text")); // NOI18N
        jButtonAddTextSet7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.addAndroidRow();
            }
        });

        jButtonDeleteTextSet7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        jButtonDeleteTextSet7.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonDeleteTextSet7.text")); // NOI18N
        jButtonDeleteTextSet7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.deleteAndroidRow();
            }
        });

        jCheckBoxAndroidOpenAsNew7.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jCheckBoxAndroidOpenAsNew7.text")); // NOI18N

        jLabel3.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jLabel3.text")); // NOI18N

        jTextFieldAndroidUrl7.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldAndroidUrl7.text")); // NOI18N

        javax.swing.GroupLayout jPanelSpecialAndroid7Layout = new javax.swing.GroupLayout(jPanelSpecialAndroid7);
        jPanelSpecialAndroid7.setLayout(jPanelSpecialAndroid7Layout);
        jPanelSpecialAndroid7Layout.setHorizontalGroup(
            jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSpecialAndroid7Layout.createSequentialGroup()
                        .addComponent(jScrollPaneAndroid7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonAddTextSet7)
                            .addComponent(jButtonDeleteTextSet7, javax.swing.GroupLayout.Alignment.TRAILING)))
                    .addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
                        .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldAndroidUrl7)
                            .addComponent(jTextFieldAndroidOpenIntent7, javax.swing.GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE)))
                    .addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
                        .addComponent(jCheckBoxAndroidOpenAsNew7)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelSpecialAndroid7Layout.setVerticalGroup(
            jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldAndroidOpenIntent7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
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
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPaneAndroid7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );

        jTabbedPaneSpecial7.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelSpecialAndroid7.TabConstraints.tabTitle"), jPanelSpecialAndroid7); // NOI18N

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

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelSpecial.TabConstraints.tabTitle"), jPanelSpecial); // NOI18N

        buttonGroupDate.add(jRadioButtonDate8);
        jRadioButtonDate8.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonDate8.text")); // NOI18N

        buttonGroupDate.add(jRadioButtonTime8);
        jRadioButtonTime8.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonTime8.text")); // NOI18N

        buttonGroupDate.add(jRadioButtonDateTime8);
        // Date and time is the default, matching the kind stored when neither date nor time is
        // chosen.
        jRadioButtonDateTime8.setSelected(true);
        jRadioButtonDateTime8.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jRadioButtonDateTime8.text")); // NOI18N

        javax.swing.GroupLayout jPanelDateLayout = new javax.swing.GroupLayout(jPanelDate);
        jPanelDate.setLayout(jPanelDateLayout);
        jPanelDateLayout.setHorizontalGroup(
            jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDateLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDate8)
                    .addComponent(jRadioButtonTime8)
                    .addComponent(jRadioButtonDateTime8))
                .addGap(433, 433, 433))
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
                .addGap(10, 10, 10))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jPanelDate.TabConstraints.tabTitle"), jPanelDate); // NOI18N

        jTextFieldLog.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldLog.text")); // NOI18N
        jTextFieldLog.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldLog.toolTipText")); // NOI18N

        jTextFieldPromptSet.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldPromptSet.text")); // NOI18N
        jTextFieldPromptSet.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jTextFieldPromptSet.toolTipText")); // NOI18N
        // Typing a prompt ticks the prompt box.
        jTextFieldPromptSet.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                AnimSetJPanel.this.onPromptKeyReleased();
            }
        });

        jCheckBoxLog.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jCheckBoxLog.text")); // NOI18N

        jCheckBoxPrompt.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jCheckBoxPrompt.text")); // NOI18N
        // Clicking the box empties the prompt and leaves the box unticked; only typing text ticks
        // it again.
        jCheckBoxPrompt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.clearPrompt();
            }
        });

        jCheckBoxLock.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jCheckBoxLock.text")); // NOI18N

        javax.swing.GroupLayout jPanelParamLayout = new javax.swing.GroupLayout(jPanelParam);
        jPanelParam.setLayout(jPanelParamLayout);
        jPanelParamLayout.setHorizontalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxPrompt)
                            .addComponent(jCheckBoxLog))
                        .addGap(8, 8, 8)
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldLog)
                            .addComponent(jTextFieldPromptSet)))
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addComponent(jCheckBoxLock)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelParamLayout.setVerticalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldPromptSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxPrompt))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxLog)
                    .addComponent(jTextFieldLog, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxLock)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.PREFERRED_SIZE, 244, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        javax.swing.GroupLayout jPanelDataLayout = new javax.swing.GroupLayout(jPanelData);
        jPanelData.setLayout(jPanelDataLayout);
        jPanelDataLayout.setHorizontalGroup(
            jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneTag, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelDataLayout.setVerticalGroup(
            jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelDataLayout.createSequentialGroup()
                .addComponent(jTabbedPaneTag, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jSplitPaneTable.setRightComponent(jPanelData);

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        jButtonOK.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButton1.text")); // NOI18N
        jButtonOK.setFocusPainted(false);
        // OK stores the current row, then commits through checkAndSave.
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.this.onOk();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonOnlineHelp.text_1")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetJPanel.class, "AnimSetJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        // Opens a help topic by a fixed id through the shared help helper.
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimSetJPanel.showHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSplitPaneTable)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(LabelTitle)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // OK and Cancel share one width and, below, one height with the help button.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(LabelTitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPaneTable)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK)))
                .addGap(7, 7, 7))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});
    }// </editor-fold>//GEN-END:initComponents
    
    //=============================================================================
    private void addAttrSet() {
        // Stores the current row first, so its edits are not lost when the table is rebuilt.
        storeSelectedSet(false, -1, false, -1);

        // The new AttrSet is appended to the list for the current type; its initial fields come
        // from the AttrSet constructor.
        switch (type) {
            case 0:
                attrSetList.listClick.add(new AttrSet(project, "", "", true));
                break;
                
            case 1:
                attrSetList.listUp.add(new AttrSet(project, "", "", true));
                break;
                
            case 2:
                attrSetList.listDown.add(new AttrSet(project, "", "", true));
                break;
        }
        
        // The reload clears the table selection, so this first showSelectedSet finds none and
        // disables the form; the new last row is then selected and shown.
        loadListForType(false);
        showSelectedSet();
        try {
            jTableList.setRowSelectionInterval(jTableList.getRowCount() - 1, jTableList.getRowCount() - 1);
        } catch (Exception ex) {
            // ignored
        }
        showSelectedSet();
        
        // pro instantni zmenu
        if (obj != null) {
            // With an animation object, the change is written to SVG at once and the editor is
            // marked modified. Delete and move do the same.
            obj.saveToSVG();
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        }
    }//GEN-LAST:event_addAttrSet
    
    //=============================================================================
    private void deleteAttrSet() {//GEN-FIRST:event_deleteAttrSet
        // Delete needs a selection. The row is removed without a store, since its edits go with
        // it.
        if (jTableList.getSelectedRow() >= 0) {
            // pro jistotu smazat obsah
            switch (type) {
                case 0:
                    attrSetList.listClick.remove(jTableList.getSelectedRow());
                    break;
                    
                case 1:
                    attrSetList.listUp.remove(jTableList.getSelectedRow());
                    break;
                    
                case 2:
                    attrSetList.listDown.remove(jTableList.getSelectedRow());
                    break;
            } 
            // The rebuilt table has no selection, so showSelectedSet sets selected to -1 and
            // disables the form.
            loadListForType(false);
            showSelectedSet();
            
            // pro instantni zmenu
            if (obj != null) {
                obj.saveToSVG();
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            }
        } else {
            showSelectedSet();
        }
    }//GEN-LAST:event_deleteAttrSet
    
    //=============================================================================
    private void onTableClicked() {//GEN-FIRST:event_onTableClicked
        // Order matters. The store uses the old selected index, the show then moves selected to
        // the clicked row, and the reload refreshes the summary and clears the selection, which is
        // restored by index.
        storeSelectedSet(false, -1, false, -1);
        showSelectedSet();
        loadListForType(false);
        if (selected >= 0) {
            try {
                jTableList.setRowSelectionInterval(selected, selected);
            } catch (Exception ex) {
                // ignored
            }
        }
    }//GEN-LAST:event_onTableClicked
    
    //=============================================================================
    private void moveUp() {//GEN-FIRST:event_moveUp
        // Stores first, then moves the selected entry one place toward the top. Row 0 cannot move
        // up.
        storeSelectedSet(false, -1, false, -1);
        if (jTableList.getSelectedRow() > 0) {
            int position = jTableList.getSelectedRow();
            switch (type) {
                case 0:
                    AttrSet attrSet = attrSetList.listClick.get(position);
                    attrSetList.listClick.remove(position);
                    // Remove followed by an insert at position - 1 swaps it with the row above.
                    // Example: position 2 goes to 1 and the old row 1 goes to 2. Its selection
                    // follows the moved row.
                    attrSetList.listClick.add(position - 1, attrSet);
                    break;
                    
                case 1:
                    attrSet = attrSetList.listUp.get(jTableList.getSelectedRow());
                    attrSetList.listUp.remove(position);
                    attrSetList.listUp.add(position - 1, attrSet);
                    break;
                    
                case 2:
                    attrSet = attrSetList.listDown.get(jTableList.getSelectedRow());
                    attrSetList.listDown.remove(position);
                    attrSetList.listDown.add(position - 1, attrSet);
                    break;
            }
            
            loadListForType(false);
            try {
                jTableList.setRowSelectionInterval(position - 1, position - 1);
            } catch (Exception ex) {
                // ignored
            }
            showSelectedSet();
            
            // pro instantni zmenu
            if (obj != null) {
                obj.saveToSVG();
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            }
        }
    }//GEN-LAST:event_moveUp
    
    //=============================================================================
    private void moveDown() {//GEN-FIRST:event_moveDown
        // Stores first, then moves the selected entry one place down. The last row cannot move
        // down.
        storeSelectedSet(false, -1, false, -1);
        if (jTableList.getSelectedRow() >= 0 && jTableList.getSelectedRow() < (jTableList.getRowCount() - 1)) {
            int position = jTableList.getSelectedRow();
            switch (type) {
                case 0:
                    AttrSet attrSet = attrSetList.listClick.get(position);
                    attrSetList.listClick.remove(position);
                    attrSetList.listClick.add(position + 1, attrSet);
                    break;
                    
                case 1:
                    attrSet = attrSetList.listUp.get(jTableList.getSelectedRow());
                    attrSetList.listUp.remove(position);
                    attrSetList.listUp.add(position + 1, attrSet);
                    break;
                    
                case 2:
                    attrSet = attrSetList.listDown.get(jTableList.getSelectedRow());
                    attrSetList.listDown.remove(position);
                    attrSetList.listDown.add(position + 1, attrSet);
                    break;
            }
            
            loadListForType(false);
            try {
                jTableList.setRowSelectionInterval(position + 1, position + 1);
            } catch (Exception ex) {
                // ignored
            }
            showSelectedSet();
            // pro instantni zmenu
            if (obj != null) {
                obj.saveToSVG();
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            }
        }
    }//GEN-LAST:event_moveDown
    
    //=============================================================================
    private void onTagFieldKey(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_onTagFieldKey
        // When Enter is released, any newline characters are removed from the tag text.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            jTextFieldTagSet.setText(jTextFieldTagSet.getText().replace("" + '\n', ""));
        }
    }//GEN-LAST:event_onTagFieldKey
    
    //=============================================================================
    private void openEquationDialog() {//GEN-FIRST:event_openEquationDialog
        // The tag text is resolved first, so the equation dialog starts from the resolved tag
        // rather than the raw =text.
        jTextFieldTagSet.setText(resolveTagText(jTextFieldTagSet.getText()));
        // The tag field itself is passed to the modal dialog, together with the current handle's
        // path and flags derived from isComponent.
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextFieldTagSet, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), true, false, isComponent.booleanValue(), !isComponent.booleanValue());
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }//GEN-LAST:event_openEquationDialog
    
    //=============================================================================
    private void addTextSet() {//GEN-FIRST:event_addTextSet
        // Stores with addLine set, then reloads, which rebuilds the value/text table from the
        // updated src.
        storeSelectedSet(true, -1, false, -1);
        showSelectedSet();
    }//GEN-LAST:event_addTextSet
    
    //=============================================================================
    private void deleteTextSet() {//GEN-FIRST:event_deleteTextSet
        // Deleting needs a selected pair. The store skips that row, and the reload drops it from
        // the table.
        if (jTableSetText6.getSelectedRow() >= 0) {
            storeSelectedSet(false, jTableSetText6.getSelectedRow(), false, -1);
            showSelectedSet();
        }
    }//GEN-LAST:event_deleteTextSet
    
    //=============================================================================
    private void onOk() {//GEN-FIRST:event_onOk
        // The open row is stored first, so checkAndSave sees the latest edits.
        storeSelectedSet(false, -1, false, -1);

        if (checkAndSave()) {
            // set is raised and the dialog closed only after a successful commit; a failed check
            // leaves it open for correction.
            set = true;
            dispose();
        }
    }//GEN-LAST:event_onOk
    
    //=============================================================================
    private void updateUserdefVisibility() {//GEN-FIRST:event_comboTypeItemStateChanged
        try {
            boolean visible = false;
            // The ends panel is shown only for the localized GENERAL type or OPC. A null selection
            // during refilling throws and is ignored.
            visible = ((String)jComboBoxType4.getSelectedItem()).equals(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("GENERAL")) || ((String)jComboBoxType4.getSelectedItem()).equals("OPC");
            jPanelUserdef4.setVisible(visible);
        } catch (Exception ex) {
            // ignored
        }
    }//GEN-LAST:event_comboTypeItemStateChanged
    
    //=============================================================================
    private void onTableArrowKey(java.awt.event.KeyEvent evt) {                                         
        // On key release the table has already moved, but storeSelectedSet writes into the old
        // selected index, so the previous row keeps its edits before the new one is shown.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP || evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
            storeSelectedSet(false, -1, false, -1);
            showSelectedSet();
        }
    }                                        
    
    //=============================================================================
    private void onPropertyTabChanged() {
        // The scale panel is shown only for numeric and slider, the two kinds storeSelectedSet
        // wraps in a scale formula.
        Component comp = jTabbedPaneProperty.getSelectedComponent();
        if (comp != null) {
            if (comp.equals(jPanelNumeric) || comp.equals(jPanelSlider)) {
                jPanelScaleOffset.setVisible(true);
            } else {
                jPanelScaleOffset.setVisible(false);
            }
            // The memory combo is refilled for the new tab, with the string variant for the string
            // tab. The previous choice is reselected if the new list contains it.
            String select = (String)jComboBoxMemorySet.getSelectedItem();
            fillMemoryCombo(jComboBoxMemorySet, comp.equals(jPanelString));
            jComboBoxMemorySet.setSelectedItem(select);
            
            // Outside loading, this converts the row. storeSelectedSet writes src in the new tab's
            // format from that tab's current controls, and showSelectedSet parses it back, so
            // switching tabs changes the command's kind.
            if (!block) {
                storeSelectedSet(false, -1, false, -1);
                showSelectedSet();
                loadListForType(false);
                if (selected >= 0) {
                   try {
                        jTableList.setRowSelectionInterval(selected, selected);
                    } catch (Exception ex) {
                        // ignored
                    } 
                }
            }
        }
    }
    
    //=============================================================================
    private void onTagTabChanged() {
        // The script tab gets more room and the parameter panel is hidden; the other tabs are
        // limited to 133 pixels of height.
        boolean show = jTabbedPaneTag.getSelectedComponent().equals(jPanelScript);
        if (show) {
            jTabbedPaneTag.setMaximumSize(new Dimension(9999, 9999));
            // The divider is moved later, after the layout settles, and only when it sits at 100
            // or less, so a position the user chose is kept.
            if (jSplitPaneScript.getDividerLocation() <= 100) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        jSplitPaneScript.setDividerLocation(250);
                    }
                });
            }
            
            // Created once. Example: /p/main.svg.js gives /p/main.svg.mem for the variables
            // editor.
            if (contentRigth == null) {
                String fileMemName = fileJsName.replace(".svg.js", ".svg.mem");
                contentRigth = new VariablesEditorJSPanel(fileMemName);
                jSplitPaneProperties.setRightComponent(contentRigth);
            }
        } else {
            jTabbedPaneTag.setMaximumSize(new Dimension(9999, 133));
        }
        jPanelParam.setVisible(!show);
        
        // Outside loading, the row is stored under the new tab (memory flag, or c; for a script)
        // and then reloaded, as for the property tabs.
        if (!block) {
            storeSelectedSet(false, -1, false, -1);
            showSelectedSet();
            loadListForType(false);
            if (selected >= 0) {
                try {
                    jTableList.setRowSelectionInterval(selected, selected);
                } catch (Exception ex) {
                    // ignored
                } 
            }
        }
        
        // Focus moves to the script editor whenever the script tab is showing.
        if (jTabbedPaneTag.getSelectedComponent().equals(jPanelScript)) {
            textArea.requestFocus();
        }
    }
    
    //=============================================================================
    private void addScriptFunction() {
        // Asks for a new function name; blank or cancelled input does nothing.
        String label = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ADD-NEW-FUNCTION");
        String name = (String) new org.renvimex.datamodule.buttons.OptionPaneDialogs().InputDialog(this,
                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ADD-NEW-FUNCTION-TEXT"),
                label,
                JOptionPane.QUESTION_MESSAGE,
                ResourcesManager.getIcon("InfoDialog", false),
                null, null);
        if (name != null && !name.trim().isEmpty()) {
            // Spaces are removed, so my func becomes myfunc, and duplicates are checked against
            // the combo.
            name = name.replace(" ", "");
            boolean exist = false;
            for (int i = 0; i < jComboBoxScriptFunction.getItemCount(); i++) {
                String func = jComboBoxScriptFunction.getItemAt(i);
                if (name.equals(func)) {
                    exist = true;
                    new OptionPaneDialogs().MessageDialog(this, 
                        String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("FUNCTION-EXIST"), name), 
                        label, 
                        JOptionPane.INFORMATION_MESSAGE, 
                        ResourcesManager.getIcon("bad100", false));
                    break;
                }
            }
            if (!exist) {
                // Pending edits are saved before the combo switches to the new function, since the
                // switch would load other text into the editor.
                saveChangedFunction();
                // setFunction with null text creates the function in the file. Only on success is
                // the name added and selected, which also fires the combo listener.
                if (new FindScriptFunctions().setFunction(fileJsName, name, null)) {
                    jComboBoxScriptFunction.addItem(name);
                    jComboBoxScriptFunction.setSelectedItem(name);
                }
                loadFunctionText();
            }
        }
    }
    
    //=============================================================================
    private void onScriptFunctionChanged() {
        // A combo fires a deselect and a select event per change. The flag lets only the first one
        // schedule work, and invokeLater runs it once the selection has settled.
        if (!blockCombo) {
            blockCombo = true;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveChangedFunction();
                        loadFunctionText();
                    } catch (Exception ex) {
                        // ignored
                    }
                    // Cleared after the deferred work, so later changes are handled again.
                    blockCombo = false;
                }
            });
        }
    }
    
    //=============================================================================
    // Ticks the prompt check box when a prompt text is entered.
    private void onPromptKeyReleased() {
        jCheckBoxPrompt.setSelected(!jTextFieldPromptSet.getText().trim().isEmpty());
    }
    
    //=============================================================================
    private void clearPrompt() {
        // Empties the prompt and unticks the box.
        jTextFieldPromptSet.setText("");
        jCheckBoxPrompt.setSelected(false);
    }
    
    //=============================================================================
    private void deleteAndroidRow() {//GEN-FIRST:event_deleteAndroidRow
        // Deleting needs a selected Android row. The store skips it, and the reload rebuilds the
        // table without it.
        if (jTableAndroid7.getSelectedRow() >= 0) {
            storeSelectedSet(false, -1, false, jTableAndroid7.getSelectedRow());
            showSelectedSet();
        }
    }//GEN-LAST:event_deleteAndroidRow
    
    //=============================================================================
    private void addAndroidRow() {//GEN-FIRST:event_addAndroidRow
        // Stores with neLine set. The empty pair it appends shows as a blank row after the reload.
        storeSelectedSet(false, -1, true, -1);
        showSelectedSet();
    }//GEN-LAST:event_addAndroidRow
    
    //=============================================================================
    private void onDecSelected() {//GEN-FIRST:event_onDecSelected
        // The four format buttons only refresh the decimal-places visibility; the format itself is
        // read by storeSelectedSet.
        updateDecPlacesVisibility();
    }//GEN-LAST:event_onDecSelected
    
    //=============================================================================
    private void onHexSelected() {//GEN-FIRST:event_onHexSelected
        updateDecPlacesVisibility();
    }//GEN-LAST:event_onHexSelected
    
    //=============================================================================
    private void onOctSelected() {//GEN-FIRST:event_onOctSelected
        updateDecPlacesVisibility();
    }//GEN-LAST:event_onOctSelected
    
    //=============================================================================
    private void onBinSelected() {//GEN-FIRST:event_onBinSelected
        updateDecPlacesVisibility();
    }//GEN-LAST:event_onBinSelected
    
    //=============================================================================
    private void onSpecialTabChanged() {//GEN-FIRST:event_onSpecialTabChanged
        // Outside loading, stores the row under the newly chosen special tab, then reloads and
        // reselects it, as for the other tab changes.
        if (!block) {
            storeSelectedSet(false, -1, false, -1);
            showSelectedSet();
            loadListForType(false);
            if (selected >= 0) {
                try {
                    jTableList.setRowSelectionInterval(selected, selected);
                } catch (Exception ex) {
                    // ignored
                } 
            }
        }
    }//GEN-LAST:event_onSpecialTabChanged
    
    //=============================================================================
    private static void showHelp() {
        // Opens the help topic with this fixed id.
        org.renvimex.datamodule.help.openHelp.openHelp("23");
    }
    
    //=========================================================================
    // ************ ZACATEK ************
    // variables declaration
    private javax.swing.JLabel LabelTitle;
    private javax.swing.ButtonGroup buttonGroupDate;
    private javax.swing.ButtonGroup buttonGroupDecHex3;
    private javax.swing.ButtonGroup buttonGroupIncDec;
    private javax.swing.ButtonGroup buttonGroupItem;
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonAddTextSet6;
    private javax.swing.JButton jButtonAddTextSet7;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDel;
    private javax.swing.JButton jButtonDeleteTextSet6;
    private javax.swing.JButton jButtonDeleteTextSet7;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonEquation;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonScriptFunctionAdd;
    private javax.swing.JButton jButtonUp;
    private javax.swing.JCheckBox jCheckBoxAndroidOpenAsNew7;
    private javax.swing.JCheckBox jCheckBoxCycleIncDec9;
    private javax.swing.JCheckBox jCheckBoxIsPassword3;
    private javax.swing.JCheckBox jCheckBoxIsPassword4;
    private javax.swing.JCheckBox jCheckBoxLock;
    private javax.swing.JCheckBox jCheckBoxLog;
    private javax.swing.JCheckBox jCheckBoxPrompt;
    private javax.swing.JComboBox<String> jComboBoxItem7;
    private javax.swing.JComboBox<String> jComboBoxMemorySet;
    /**
     * Lists the functions in the view's script file. Its selection names the function shown in the
     * editor and the one DocumentChangeListener records as edited.
     */
    private javax.swing.JComboBox<String> jComboBoxScriptFunction;
    private javax.swing.JComboBox<String> jComboBoxType4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel38;
    private javax.swing.JLabel jLabel40;
    private javax.swing.JLabel jLabel42;
    private javax.swing.JLabel jLabel43;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JLabel jLabel50;
    private javax.swing.JLabel jLabel52;
    private javax.swing.JLabel jLabel53;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabelDecPlaces3;
    private javax.swing.JLabel jLabelEnds4;
    private javax.swing.JLabel jLabelValue9;
    private javax.swing.JPanel jPanelData;
    private javax.swing.JPanel jPanelDate;
    private javax.swing.JPanel jPanelIncDec;
    private javax.swing.JPanel jPanelIncDec9;
    private javax.swing.JPanel jPanelMemory;
    private javax.swing.JPanel jPanelMultipleChoice;
    private javax.swing.JPanel jPanelNumeric;
    private javax.swing.JPanel jPanelParam;
    private javax.swing.JPanel jPanelScaleOffset;
    private javax.swing.JPanel jPanelScript;
    private javax.swing.JPanel jPanelScriptEditor;
    private javax.swing.JPanel jPanelSlider;
    private javax.swing.JPanel jPanelSpecial;
    private javax.swing.JPanel jPanelSpecialAndroid7;
    private javax.swing.JPanel jPanelSpecialValue7;
    private javax.swing.JPanel jPanelString;
    private javax.swing.JPanel jPanelTable;
    private javax.swing.JPanel jPanelTag;
    private javax.swing.JPanel jPanelToggle;
    private javax.swing.JPanel jPanelUserdef4;
    private javax.swing.JPanel jPanelValue;
    private javax.swing.JRadioButton jRadioButtonDate8;
    private javax.swing.JRadioButton jRadioButtonDateTime8;
    private javax.swing.JRadioButton jRadioButtonDecrease9;
    private javax.swing.JRadioButton jRadioButtonIncrease9;
    private javax.swing.JRadioButton jRadioButtonNumeric7;
    private javax.swing.JRadioButton jRadioButtonNumericBin3;
    private javax.swing.JRadioButton jRadioButtonNumericDec3;
    private javax.swing.JRadioButton jRadioButtonNumericHex3;
    private javax.swing.JRadioButton jRadioButtonNumericOct3;
    private javax.swing.JRadioButton jRadioButtonString7;
    private javax.swing.JRadioButton jRadioButtonTime8;
    private javax.swing.JScrollPane jScrollPaneAndroid7;
    private javax.swing.JScrollPane jScrollPaneHelp;
    private javax.swing.JScrollPane jScrollPaneList;
    private javax.swing.JScrollPane jScrollPaneSetText1;
    /**
     * A, B and C of the scale formula =A*x/B+C that storeSelectedSet builds for numeric and slider
     * rows.
     */
    private javax.swing.JSpinner jSpinnerA;
    private javax.swing.JSpinner jSpinnerB;
    private javax.swing.JSpinner jSpinnerC;
    private javax.swing.JSpinner jSpinnerDec5;
    private javax.swing.JSpinner jSpinnerEnds4;
    private javax.swing.JSpinner jSpinnerIncDecValue9;
    private javax.swing.JSpinner jSpinnerLength4;
    private javax.swing.JSpinner jSpinnerMaxIncDec9;
    private javax.swing.JSpinner jSpinnerMaxSet3;
    private javax.swing.JSpinner jSpinnerMaxSet5;
    private javax.swing.JSpinner jSpinnerMinCharSet4;
    private javax.swing.JSpinner jSpinnerMinIncDec9;
    private javax.swing.JSpinner jSpinnerMinSet3;
    private javax.swing.JSpinner jSpinnerMinSet5;
    private javax.swing.JSpinner jSpinnerSourceSet1;
    /**
     * Decimal places for numeric rows, shown only for decimal format in the drawing editor.
     */
    private javax.swing.JSpinner jSpinnerTypeSet3;
    private javax.swing.JSplitPane jSplitPaneProperties;
    private javax.swing.JSplitPane jSplitPaneScript;
    private javax.swing.JSplitPane jSplitPaneTable;
    /**
     * Its selected tab decides which format storeSelectedSet writes into src; showSelectedSet
     * selects it from the stored kind letter.
     */
    private javax.swing.JTabbedPane jTabbedPaneProperty;
    private javax.swing.JTabbedPane jTabbedPaneSpecial7;
    /**
     * Tag, memory or script. Memory sets the memory flag to YES, and script makes src start with
     * c;.
     */
    private javax.swing.JTabbedPane jTabbedPaneTag;
    /**
     * Key/value pairs of the Android kind, rebuilt from src on every showSelectedSet.
     */
    private javax.swing.JTable jTableAndroid7;
    /**
     * Rows are index-aligned with the active list, so a selected row index is used directly as a
     * list index.
     */
    private javax.swing.JTable jTableList;
    /**
     * Value/text pairs of the multiple-choice kind, rebuilt from src on every showSelectedSet.
     */
    private javax.swing.JTable jTableSetText6;
    private javax.swing.JTextField jTextFieldAndroidOpenIntent7;
    private javax.swing.JTextField jTextFieldAndroidUrl7;
    private javax.swing.JTextField jTextFieldItem7;
    private javax.swing.JTextField jTextFieldLog;
    private javax.swing.JTextField jTextFieldMaxIncDec9;
    private javax.swing.JTextField jTextFieldMaxSet3;
    private javax.swing.JTextField jTextFieldMaxSet5;
    private javax.swing.JTextField jTextFieldMemorySet;
    private javax.swing.JTextField jTextFieldMinIncDec9;
    private javax.swing.JTextField jTextFieldMinSet3;
    private javax.swing.JTextField jTextFieldMinSet5;
    private javax.swing.JTextField jTextFieldPredef4;
    private javax.swing.JTextField jTextFieldPromptSet;
    private javax.swing.JTextField jTextFieldSourceSet1;
    private javax.swing.JTextField jTextFieldTagSet;
    private javax.swing.JTextField jTextFieldTypeSet3;
    private javax.swing.JTree jTreeHelp;
    // End of variables declaration//GEN-END:variables
    // ************ KONEC ************
    
}
