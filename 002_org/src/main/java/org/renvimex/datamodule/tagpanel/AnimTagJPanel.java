/*
 * Swing panel where a user picks or types one tag address for a project connection and gets it
 * back as "tag@connection", as "=" plus an equation, as a tag-database entry or as an OPC
 * selection. Every constructor stores its context and then calls initialize, which builds the tab
 * set from the project's connections, splits the starting tag into text and connection, fills the
 * matching protocol pane and wires spinner listeners. Editing a protocol pane runs an update*Tag
 * builder that writes jTextFieldTag and calls commitTag. Typing in jTextFieldTag runs
 * onTypeTabChanged, whose parse methods fill the pane back, and the change and first flags keep
 * these two directions from driving each other. A caller then reads the result with getApply or
 * getTag, or calls save, which also writes it into the given text field, tag object, running-hours
 * entry or recipe item.
 */
package org.renvimex.datamodule.tagpanel;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.dialog.OpcJPanel;
import org.renvimex.datamodule.equation.EquationJPanel;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.AddTagJDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tiaportal.TIAJPanel;
import java.awt.FontMetrics;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedList;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.DefaultFormatter;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.definition.EquationDef;
import org.renvimex.datamodule.math.mathDocument;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import org.apache.commons.lang.StringUtils;
import org.renvimex.datamodule.Utility;
import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import org.renvimex.datamodule.tagdb.generateTreeForTagDB;
import java.awt.Component;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import java.awt.event.MouseEvent;

/**
 * Every component field below is created in initComponents, which each constructor calls before
 * initialize because initialize fills, removes and wires these components. jTabbedPane and
 * jPanelOPC have package access. All other fields are private.
 */
public class AnimTagJPanel extends javax.swing.JPanel {
    /**
     * Protocol combo boxes. Some keep the design-time lists set in initComponents. The others are
     * rebuilt at run time: Siemens memory type, KNX type and bit, MELSEC type, Modbus swap,
     * Siemens bit and IoT bit. Several update methods read only the selected index, so the order
     * of the items in each list is part of the tag format.
     */
    private JComboBox ComboBoxGenisysBit;
    private JComboBox ComboBoxGenisysType;
    private JComboBox ComboBoxLGX;
    private JComboBox ComboBoxMLBit;
    private JComboBox ComboBoxMLType;
    private JComboBox ComboBoxModbusAdr;
    private JComboBox ComboBoxModbusBit;
    private JComboBox ComboBoxModbusSwap;
    private JComboBox ComboBoxModbusType;
    private JComboBox ComboBoxSiemensBit;
    private JComboBox ComboBoxSiemensDataType;
    private JComboBox ComboBoxSiemensMemType;
    /**
     * Address spinners. These six get a ChangeListener in initialize that commits each valid
     * keystroke and rebuilds the tag, in addition to the focus-guarded PropertyChange handlers
     * wired in initComponents.
     */
    private JSpinner SpinnerGenisys;
    private JSpinner SpinnerMLIndex;
    private JSpinner SpinnerMLReg;
    private JSpinner SpinnerModbus;
    private JSpinner SpinnerSiemensAdr;
    private JSpinner SpinnerSiemensIndex;
    /**
     * buttonGroup1 makes the controller-scope and program-scope radio buttons exclusive for the
     * EtherNet/IP pane. buttonGroupEndian does the same for the IoT little- and big-endian
     * buttons.
     */
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroupEndian;
    private JButton jButton1;
    private JButton jButtonInsertConn;
    private JButton jButtonInsertTag;
    private JButton jButtonTagAlias;
    private JButton jButtonTagCollapse;
    private JButton jButtonTagExpand;
    private JCheckBox jCheckBoxIoTReverse;
    private JCheckBox jCheckBoxMelsecHex;
    private JCheckBox jCheckBoxShowType;
    private JComboBox jComboBoxConn;
    private JComboBox<String> jComboBoxIoTBit;
    private JComboBox<String> jComboBoxIoTCode;
    private JComboBox<String> jComboBoxIoTDatatype;
    private JComboBox jComboBoxKnxBit;
    private JComboBox jComboBoxKnxType;
    private JComboBox jComboBoxMelsecType;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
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
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel44;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelIoTType;
    private JLabel jLabelKnx12;
    private JLabel jLabelKnx23;
    private JLabel jLabelKnxBit;
    private JLabel jLabelModbusBit;
    private JLabel jLabelModbusBit1;
    private JLabel jLabelModbusBitDiv;
    private JLabel jLabelModbusBitDiv1;
    private JLabel jLabelRange;
    private JPanel jPanelDatabase;
    private JPanel jPanelEquation;
    private JPanel jPanelEthIP;
    private JPanel jPanelGenisys;
    private JPanel jPanelIoT;
    private JPanel jPanelKNX;
    private JPanel jPanelMELSEC;
    private JPanel jPanelMicrologix;
    private JPanel jPanelModbus;
    /**
     * Holds panelOPC when the project has OPC UA connections. Otherwise initialize removes this
     * tab, so panelOPC is only read after a check that this tab is selected.
     */
    JPanel jPanelOPC;
    private JPanel jPanelParametr;
    private JPanel jPanelParametricTag;
    private JPanel jPanelSiemens;
    private JPanel jPanelTIA;
    private JPanel jPanelTag;
    private JPanel jPanelTagDatabase;
    private JRadioButton jRadioButtonIoTBigEndian;
    private JRadioButton jRadioButtonIoTLittleEndian;
    private JRadioButton jRadioButtonPrg;
    private JRadioButton jRadioButtonScope;
    private JScrollPane jScrollPaneTreeTag;
    private JSpinner jSpinnerIoTIndex;
    private JSpinner jSpinnerIoTTimeout;
    private JSpinner jSpinnerKnxNo1;
    private JSpinner jSpinnerKnxNo2;
    private JSpinner jSpinnerKnxNo3;
    private JSpinner jSpinnerMelsecAddress;
    private JSpinner jSpinnerParamConn;
    private JSpinner jSpinnerParamTag;
    /**
     * Top-level tabs. The selected tab decides what getTag, getApply, save and updateEngUnits
     * read, and initialize removes tabs that do not apply to the current context.
     */
    JTabbedPane jTabbedPane;
    /**
     * Per-protocol sub-tabs. Their headers are drawn at zero size by the UI set in initialize, so
     * only refreshTypeTabs changes the selection, and it hides the whole pane when the connection
     * type has no pane of its own.
     */
    private JTabbedPane jTabbedPaneType;
    private JTextField jTextFieldConn;
    private JTextField jTextFieldIoTDeviceID;
    private JTextField jTextFieldParamConn;
    private JTextField jTextFieldParamTag;
    private JTextField jTextFieldProgram;
    private JTextField jTextFieldTag;
    private JTextField jTextFieldTagLGX;
    /**
     * Tree of database tags built by generateTreeForTagDB. A leaf's text is turned into a tag with
     * Utility.getTagFromTagAlias wherever a selection is read.
     */
    private JTree jTreeTag;

    /**
     * Localized texts. Besides labels, the "NO" bit entry and the swap names live here, and
     * updateModbusTag compares the selected swap item against these same strings, so the swap list
     * must be filled from this bundle.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");

    /**
     * Either passed in by a constructor or resolved in initialize from the parent directory of
     * path. Many branches check for null before use, because resolving can fail silently.
     */
    private Project project = null;
    /**
     * Set only by the first constructor. Other constructors leave -1. initialize reads it while
     * choosing tagOld.
     */
    private Integer io = -1;
    /**
     * False until initialize has filled the connection combo. jComboBoxConnActionPerformed does
     * nothing until then, so adding and selecting aliases during setup does not run the
     * connection-change logic.
     */
    private Boolean afterInit = false;
    private String screenCon = ""; // filtr screen connection
    /**
     * When false, initialize disables the connection combo so the user cannot move the tag to
     * another PLC.
     */
    private Boolean enableChangePLC = true;    // Enable change PLC      
    /**
     * Holds a connection type name, not an alias. updateConnectionState sets it from the selected
     * alias and refreshTypeTabs reads it. Its starting value is the All type, which keeps the
     * protocol pane hidden.
     */
    private String conn = ProjectData.TYPE_All.name; // Filtr connection
    /**
     * Alias that was selected before the latest combo action. jComboBoxConnActionPerformed
     * compares it with the new selection to tell whether the PLC type changed, then stores the new
     * alias here.
     */
    private String puvodniSpojeni = "";
    /**
     * Passed unchanged to tagStuff.getVariables, Check.checkEquationString and
     * CheckTagGui.formulaParse, so the variable list and formula checks follow the caller's mode.
     */
    private boolean forSet = false;
    /**
     * When false, the equation tab is removed, although panelEq is still created so that the key
     * handlers and getTag keep a non-null panel.
     */
    private boolean isEquation = true;   
    /**
     * Decides whether the tag database tab stays and whether refreshTagTree runs during
     * initialize.
     */
    private boolean isTagDb = true;
    /**
     * When true, the connection is shown as free text in jTextFieldConn instead of the combo.
     * getApply, save and updateConnectionState then read that text field.
     */
    private boolean isComponent = false; // komponenta        
    /**
     * Non-empty only for the recipe constructor. save then stores the chosen tag into item
     * recipeItemNo of this recipe and notifies the open recipe windows.
     */
    private String recipeName ="";
    private int recipeItemNo = 0;
    /**
     * Non-empty only for the running-hours constructor. save then writes the chosen tag into the
     * matching running-hours entry.
     */
    private String runninghoursName = "";
    
    /**
     * Raw list of variable names from tagStuff.getVariables. initialize hands it to panelEq and
     * also puts it into a key-only Hashtable for the math document.
     */
    private ArrayList variables = null;
    /**
     * Path that leads to the project. initialize uses its parent directory to find the project,
     * and validateTagFormula passes it to data.getSpojeni.
     */
    private String path;
    /**
     * Replaced in initialize by the constructor's field, which may be null. save writes the final
     * tag here, and initialize prefers its text as the starting tag.
     */
    private JTextField jtf = new JTextField();
    /**
     * Kept for CheckTagGui.formulaParse, which both initialize and validateTagFormula call with
     * def and formulaEnable.
     */
    private String def;
    private boolean formulaEnable;
    /**
     * Set to true by save once the tag has been written back. It stays false when save returns
     * early or fails.
     */
    public boolean apply = false;
    /**
     * Filled by save from the tag database when a leaf is chosen there. Otherwise it keeps its old
     * value.
     */
    public TagUnitNew tagUnit = null;
    /**
     * Whole TIA selection array kept by getApply. tag holds element 0 and alias holds element 1.
     */
    public String [] tagParam = null;
    /**
     * Current result. commitTag keeps it as "text@connection", and getApply and save overwrite it
     * with the value read from the selected tab.
     */
    public String tag = null;  
    public String alias = null;
    /**
     * Optional tag object from the last constructor. Its tag seeds the panel and save writes the
     * result back into it.
     */
    private TagObj tagObj = null;    
    private String setter = "";
    /**
     * Gate for the update*Tag builders. The parse methods and the list rebuilders clear it while
     * they change fields programmatically, so those item and change events do not rewrite
     * jTextFieldTag half-way.
     */
    private boolean change = false;
    /**
     * True until the invokeLater task queued at the end of initialize runs, so no builder rewrites
     * the tag from the widgets' default values during setup.
     */
    private boolean first = true;  
    /**
     * Re-entrancy guard for updateModbusTag. That method itself changes the bit combo, which fires
     * item events that call it again.
     */
    private boolean evaluateModbusRun = false;
    /**
     * Starting tag as it was when initialize ran, before any split at "@" or equation handling.
     */
    private String tagOld;    
    /**
     * Semicolon-separated aliases. When non-empty, only these connections appear in the combo and
     * the tree, and isConnectionAllowed enforces the list.
     */
    private String onlyConn = "";    //Show connections
    /**
     * Dialog that save disposes at the end, whether the save succeeded or not, but not when save
     * returns early from the equation checks.
     */
    private JDialog parentDlg = null;
    /**
     * Layout of the KNX group address. 0 means one number, 1 means two parts and 2 means three
     * parts. It starts at 2 until findKnxSlot reads the connection's spojPlc.slot.
     */
    private int knxSlot = 2;
    /**
     * Makes jTabbedPaneStateChanged re-layout panelOPC only the first time the OPC tab is shown.
     */
    private boolean showOpcFirst = true;
    /**
     * Starts from GlobalData.showAlias. jButtonTagAliasActionPerformed flips it, and
     * refreshTagTree passes it to generateTreeForTagDB.
     */
    private boolean showAlias = GlobalData.showAlias;
    /**
     * Owning add-tag dialog when there is one. It is used to forward alias choices, TIA visibility
     * and engineering units.
     */
    public AddTagJDialog addTagJDialog = null;
    /**
     * Embedded editors. panelEq is always created, panelOPC only when the OPC tab is kept.
     * panelTIA is not assigned anywhere in this class.
     */
    private PanelEq panelEq;
    private OpcJPanel panelOPC;
    private TIAJPanel panelTIA;
                      
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(String def, boolean formulaEnable, String setter, Integer io, String tag, Project project) {
        // io is stored before initComponents and tag and project before initialize, because
        // initialize reads all three. tag must not be null, since initialize calls tag.startsWith.
        // No text field is passed here, so save only updates tag and apply.
        this.io = io;
        initComponents();
        setFocusable(true);
        this.tag = tag;
        this.project = project;

        initialize(def, formulaEnable, null, setter);
    }
    
     /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(String def, boolean formulaEnable, String setter, String tag, Project project, boolean isComponent) {
        // Component editors show the connection as free text. isTagDb is set to the opposite of
        // isComponent, so component editors get no tag database tab.
        initComponents();
        setFocusable(true);
        this.isComponent = isComponent;
        this.isTagDb = !this.isComponent;
        this.tag = tag;
        
        this.project = project;        
        initialize(def, formulaEnable, null, setter);       
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(JTextField jtf, String def, String forSet, String path, String conn, boolean isEq, boolean changePLC) {
        // project stays null here, so initialize resolves it from the parent of path. The conn
        // argument becomes screenCon, the default alias for tags without "@".
        initComponents();
        setFocusable(true);
        this.path = path;
        this.isEquation = isEq;
        this.enableChangePLC = changePLC;        
        this.tag = jtf.getText();
        // Setting screenCon before initialize makes initialize skip the current screen's
        // connection, because it only fills screenCon when it is empty.
        screenCon = conn;
        initialize(def, true, jtf, "");      
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(JTextField jtf, String def, String forSet, String path, boolean isForSet, boolean isEq, boolean isComponent) {
        // Same setup as the previous constructor, but with an explicit forSet mode and component
        // flag instead of a default connection and PLC lock.
        initComponents();
        setFocusable(true);
        this.path = path;
        this.forSet = isForSet;
        this.isEquation = isEq;
        this.isComponent = isComponent;
        this.tag = jtf.getText();
        initialize(def, true, jtf, "");
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(JTextField jtf, String def, String forSet, String path, boolean isForSet, boolean isEq, boolean isComponent, boolean isTagDb) {
        // Adds control over the tag database tab. With isTagDb false, initialize removes that tab
        // instead of building the tree.
        initComponents();
        setFocusable(true);
        this.path = path;
        this.forSet = isForSet;
        this.isEquation = isEq;
        this.isComponent = isComponent;
        this.isTagDb = isTagDb;
        this.tag = jtf.getText();
        initialize(def, true, jtf, "");
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(JTextField jtf, Project project, JDialog parentDlg) {
        // Used from a dialog: save disposes parentDlg when done. The equation and tag database
        // tabs are both removed, and the project is given directly instead of being found by path.
        initComponents();
        setFocusable(true);
        this.path = project.getPathProj();
        this.forSet = false;
        this.isEquation = false;
        this.isComponent = false;
        // Clearing isTagDb here makes initialize drop the tag database tab.
        this.isTagDb = false;
        this.project = project;
        this.parentDlg = parentDlg;       
        this.tag = jtf.getText();        
        initialize("", true, jtf, "");    
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(Project project, String jtf, String runninghours) {
        // The text is wrapped in a new JTextField so save has a field to write into, and
        // runninghoursName then routes the result into the project's running-hours list.
        initComponents();
        setFocusable(true);
        this.path = project.getPathProj();
        this.isEquation = false;
        this.project = project;
        // Any non-empty name makes save store the tag under that running-hours entry and call
        // writeRunninghours.
        runninghoursName = runninghours;
        tag = jtf;  
        initialize("", true, new JTextField(jtf), "");
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(Project project, String jtf, String recipeName, int recipeItem) {
        // Recipe variant: save writes the tag into items[recipeItem] of the named recipe, persists
        // the recipes and notifies open recipe windows.
        initComponents();
        setFocusable(true);
        this.path = project.getPathProj();
        this.isEquation = false;
        this.project = project;
        // recipeName and recipeItemNo are read only by save and must name an existing recipe and
        // item index for that write to succeed.
        this.recipeName = recipeName;
        this.recipeItemNo = recipeItem;
        tag = jtf;  
        initialize("", true, new JTextField(jtf), "");
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(JTextField jtf, String def, String forSet, String path, boolean isForSet, boolean isEq, boolean isComponent, boolean isTagDb, String onlyConn) {
        // Like the isTagDb constructor, but also restricts the connection combo and the tree to
        // the aliases listed in onlyConn, separated by ";".
        initComponents();
        setFocusable(true);
        this.path = path;
        this.forSet = isForSet;
        this.isEquation = isEq;
        this.isComponent = isComponent;
        this.isTagDb = isTagDb;
        // onlyConn is set before initialize because initialize uses it to filter connections and
        // to decide whether the OPC tab may stay.
        this.onlyConn = onlyConn;
        this.tag = jtf.getText();
        initialize(def, true, jtf, "");
        
        }
    
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(TagObj tagObj, boolean isEq) {
        // Edits the tag of an existing TagObj. save writes the result back through tagObj.setTag.
        initComponents();
        setFocusable(true);               
        this.tagObj =  tagObj;
        // project is left null, and path is built as a child entry of the project directory so
        // that new File(path).getParent() in initialize returns that directory.
        this.path = tagObj.getProject().getPathProj()+File.separator+"neco";
        this.isEquation = isEq;
        this.isTagDb = false;        
        this.tag = tagObj.getTag();       
     
        initialize("", true, null, "");           
    }   
    

    /**
     * Equation editor whose syntax check uses this panel's forSet mode and the variables of that
     * mode, so errors shown while typing match the check save runs.
     */
    private class PanelEq extends EquationJPanel{
        /**
         * Fetches the variable list again on each check instead of using the cached variables
         * field.
         */
        @Override
        protected String checkEquationString(String text) {
            return Check.checkEquationString(text, forSet, tagStuff.getVariables(forSet, "", true), false);
        }   
    
    }

    // Mutable integer holder, starts at zero
    private class IntHolder {
        public Integer value;

        private IntHolder() {
            value = 0;
        }
    }



    /**
     * Gson holder for the IoT timeout. updateIoTTag serializes it and appends the JSON to the tag,
     * and fillIoTFromTag parses it back.
     */
    private class IndexHolder {
        /**
         * Serialized under the key "a", so the timeout part of an IoT tag has the form {"a":60}.
         */
        @SerializedName("a")
        public Integer value;
        /**
         * Transient, so Gson skips the back-reference to the panel when writing or reading the
         * JSON.
         */
        private transient AnimTagJPanel panel;

        private IndexHolder() {
            panel = AnimTagJPanel.this;
            value = 0;
        }

        /**
         * Extra constructor that only delegates to the no-argument one, leaving value at 0.
         */
        IndexHolder(byte marker) {
            this();
        }
    }


    /**
     * Shared setup after initComponents, run once by every constructor. It fills lists, removes
     * tabs that do not apply, parses the starting tag into the fields, wires the spinners and
     * finally lets the builders run. The call order inside matters: the connection combo must be
     * filled before updateConnectionState, and afterInit and first must flip only at the end.
     */
    private void initialize(String def, boolean formulaEnable, JTextField jtf, String setter) {
        this.setter = setter;
        this.jtf = jtf;
        this.def = def;
        this.formulaEnable = formulaEnable;
        try {
            // Any failure while resolving the project by path is swallowed, leaving project null,
            // so later code checks project before use.
            if (project == null) {
                project = data.getProject(new File(path).getParent());
            }
        } catch (Exception e) {}
        // A tag starting with "*" is looked up in the project database first. This needs a
        // non-null project.
        if (tag.startsWith("*")) {
            tag = project.getData().db.getTag(tag);
        }
        // The Siemens memory types come from ProjectData.SiemensMemType and replace the single "I"
        // placeholder set in initComponents.
        ComboBoxSiemensMemType.removeAllItems();
        String[] memTypes;
        int length = (memTypes = ProjectData.SiemensMemType).length;
        for (int i = 0; i < length; i++) {
            String s = memTypes[i];
            ComboBoxSiemensMemType.addItem(s);
        }
        // Adding the first KNX type selects it and fires jComboBoxKnxTypeItemStateChanged, which
        // replaces the placeholder bit items with the bit list of that type.
        jComboBoxKnxType.removeAllItems();
        ProjectData.KnxType[] knxArray;
        int length1 = (knxArray = ProjectData.knxArray).length;
        for (int i = 0; i < length1; i++) {
            ProjectData.KnxType type = knxArray[i];
            jComboBoxKnxType.addItem(type.text);
        }
        jComboBoxKnxType.setMaximumRowCount(20);
        // flags of the connection types present in the project
        int hasModbus = 0;
        int hasMicrologix = 0;
        int hasEthIP = 0;
        int hasSiemens = 0;
        int hasMelsec = 0;
        int hasKnx = 0;
        int hasDatabase = 0;
        int hasIoT = 0;
        int hasGenisys = 0;
        if (project != null) {
            // The nested conditions test the Modbus, the three Micrologix-pane, the three
            // EthIP-pane and the two S7 type numbers first. Each check that fails falls through to
            // its flag assignment, and any type not listed in the chain sets no flag.
            for (ProjectData.spojeniAll conn : project.getData().getSpojeNonHide()) {
                // Example: a connection of type TYPE_WAGO fails this first test, skips the whole
                // inner block and sets hasModbus.
                if (conn.getPlcType().intValue() != ProjectData.TYPE_MB.no
                        && conn.getPlcType().intValue() != ProjectData.TYPE_MBSer.no
                        && conn.getPlcType().intValue() != ProjectData.TYPE_WAGO.no) {
                    if (conn.getPlcType().intValue() != ProjectData.TYPE_Micro.no
                            && conn.getPlcType().intValue() != ProjectData.TYPE_PLC5.no
                            && conn.getPlcType().intValue() != ProjectData.TYPE_SLC500.no) {
                        if (conn.getPlcType().intValue() != ProjectData.TYPE_Compact.no
                                && conn.getPlcType().intValue() != ProjectData.TYPE_Control.no
                                && conn.getPlcType().intValue() != ProjectData.TYPE_Micro800.no) {
                            if (conn.getPlcType().intValue() != ProjectData.TYPE_S7.no
                                    && conn.getPlcType().intValue() != ProjectData.TYPE_S7New.no) {
                                if (conn.getPlcType().intValue() == ProjectData.TYPE_MELSEC.no) {
                                    hasMelsec = 1;
                                    continue;
                                }
                                if (conn.getPlcType().intValue() == ProjectData.TYPE_KNX.no) {
                                    hasKnx = 1;
                                    continue;
                                }
                                if (conn.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
                                    hasDatabase = 1;
                                    continue;
                                }
                                if (conn.getPlcType().intValue() == ProjectData.TYPE_IoT.no) {
                                    hasIoT = 1;
                                    continue;
                                }
                                if (conn.getPlcType().intValue() != ProjectData.TYPE_Genisys.no
                                        && conn.getPlcType().intValue() != ProjectData.TYPE_GenisysSer.no) {
                                    continue;
                                }
                                hasGenisys = 1;
                                continue;
                            }
                            hasSiemens = 1;
                            continue;
                        }
                        hasEthIP = 1;
                        continue;
                    }
                    hasMicrologix = 1;
                    continue;
                }
                hasModbus = 1;
            }
        }
        // Removing unused panes here means refreshTypeTabs can only select panes that exist. For
        // the protocol types the matching connection always exists, because its presence kept the
        // pane.
        if (hasModbus == 0) {
            jTabbedPaneType.remove(jPanelModbus);
        }
        if (hasMicrologix == 0) {
            jTabbedPaneType.remove(jPanelMicrologix);
        }
        if (hasEthIP == 0) {
            jTabbedPaneType.remove(jPanelEthIP);
        }
        if (hasSiemens == 0) {
            jTabbedPaneType.remove(jPanelSiemens);
        }
        if (hasMelsec == 0) {
            jTabbedPaneType.remove(jPanelMELSEC);
        }
        if (hasKnx == 0) {
            jTabbedPaneType.remove(jPanelKNX);
        }
        // The Database and IoT panes also need their global enable flags, so they can be missing
        // even when such a connection exists. refreshTypeTabs guards their selection for that
        // reason.
        if (hasDatabase == 0 || !ProjectData.AddConnectionDatabaseEnable) {
            jTabbedPaneType.remove(jPanelDatabase);
        }
        if (hasIoT == 0 || !ProjectData.AddConnectionIoTEnable) {
            jTabbedPaneType.remove(jPanelIoT);
        }
        if (hasGenisys == 0) {
            jTabbedPaneType.remove(jPanelGenisys);
        }
        // Item 0 of each bit list is the literal "No" from initComponents. It is replaced by the
        // localized "NO" and selected, so index 0 means no bit and index n+1 means bit n.
        ComboBoxModbusBit.removeItemAt(0);
        ComboBoxModbusBit.insertItemAt(bundle.getString("NO"), 0);
        ComboBoxModbusBit.setSelectedIndex(0);
        ComboBoxMLBit.removeItemAt(0);
        ComboBoxMLBit.insertItemAt(bundle.getString("NO"), 0);
        ComboBoxMLBit.setSelectedIndex(0);
        ComboBoxLGX.removeItemAt(0);
        ComboBoxLGX.insertItemAt(bundle.getString("NO"), 0);
        ComboBoxLGX.setSelectedIndex(0);
        ComboBoxSiemensBit.removeItemAt(0);
        ComboBoxSiemensBit.insertItemAt(bundle.getString("NO"), 0);
        ComboBoxSiemensBit.setSelectedIndex(0);
        // Row counts match the list sizes, 17 = "NO" plus 16 bits and 33 = "NO" plus 32 bits, so
        // the popups open without a scroll bar.
        ComboBoxModbusBit.setMaximumRowCount(17);
        ComboBoxMLBit.setMaximumRowCount(17);
        ComboBoxLGX.setMaximumRowCount(33);
        ComboBoxSiemensBit.setMaximumRowCount(33);
        ComboBoxSiemensMemType.setMaximumRowCount(20);
        ComboBoxSiemensDataType.setMaximumRowCount(20);
        jComboBoxMelsecType.setMaximumRowCount(33);
        // hide the tab headers of the type pane
        jTabbedPaneType.setUI(new BasicTabbedPaneUI() {
            @Override
            protected final int calculateTabAreaHeight(int tabPlacement, int horizRunCount, int maxTabHeight) {
                return 0;
            }

            @Override
            protected final int calculateTabAreaWidth(int tabPlacement, int vertRunCount, int maxTabWidth) {
                return 0;
            }

            @Override
            protected final int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
                return 0;
            }

            @Override
            protected final int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
                return 0;
            }
        });
        // The parametric tab is kept only when the current screen's name ends in "[PAR]", and in
        // that case it also becomes the default tab below.
        boolean parametric = false;
        ProjectData.obrazovka screen;
        // CheckTagGui.aktSpojeni may return null when no screen is active, which leaves screenCon
        // as given and removes the parametric tab.
        if ((screen = CheckTagGui.aktSpojeni()) != null) {
            if (this.screenCon.isEmpty()) {
                this.screenCon = screen.connection;
            }
            // Example: a screen named "Pump[PAR]" keeps jPanelParametricTag, while "Pump" removes
            // it.
            parametric = screen.name.endsWith("[PAR]");
        }
        if (!parametric) {
            jTabbedPane.remove(jPanelParametricTag);
        }
        // restrictedToNonOpc is 1 when onlyConn restricts connections and the alias it names is
        // not an OPC UA connection. The whole onlyConn string is looked up as one alias here.
        int restrictedToNonOpc = 0;
        if (!onlyConn.isEmpty()) {
            restrictedToNonOpc = 1;
            if (project.getData().getSpoj(onlyConn).getPlcType().intValue() == ProjectData.TYPE_OPCUA.no) {
                restrictedToNonOpc = 0;
            }
        }
        // The OPC tab needs OPC UA in the known connection types, a project with OPC connections,
        // and no restriction to other connection types.
        if (Arrays.asList(ProjectData.typeConArray).contains(ProjectData.TYPE_OPCUA) && project != null
                && !project.getData().getSpojeniOPC().isEmpty() && restrictedToNonOpc == 0) {
            panelOPC = new OpcJPanel(project, this.screenCon, false, this);
            panelOPC.setSize(jPanelOPC.getPreferredSize());
            jPanelOPC.add(panelOPC);
        } else {
            jTabbedPane.remove(jPanelOPC);
        }
        // The TIA tab is removed on every path through initialize.
        jTabbedPane.remove(jPanelTIA);
        // Refilling the MELSEC list fires jComboBoxMelsecTypeItemStateChanged for the first item.
        // Only its range update has an effect, because first is still true.
        jComboBoxMelsecType.removeAllItems();
        ProjectData.TypeMelsec[] melsecType;
        int length2 = (melsecType = ProjectData.melsecType).length;
        for (int i = 0; i < length2; i++) {
            ProjectData.TypeMelsec melsec = melsecType[i];
            jComboBoxMelsecType.addItem(melsecTypeLabel(melsec));
        }
        jComboBoxMelsecType.setSelectedIndex(0);
        jSpinnerMelsecAddress.setValue(0);
        // Builds the address spinner's bounded model for the first MELSEC type, with the address
        // reset to 0 just before.
        updateMelsecAddressRange();
        // Variables for the equation editor and the key set of the math document, both in this
        // panel's forSet mode.
        variables = tagStuff.getVariables(forSet, "", true);
        // Only the tab is removed. panelEq is still built and added to its panel below, so
        // handlers that touch panelEq keep working.
        if (!isEquation) {
            jTabbedPane.remove(jPanelEquation);
        }
        panelEq = new PanelEq();
        panelEq.setSize(panelEq.getPreferredSize());
        jPanelEquation.add(panelEq);
        // The Hashtable is used as a set: each variable name maps to one shared dummy object, and
        // mathDocument gets the names from its keys.
        Hashtable hashtable = new Hashtable<>();
        Object o = new Object();
        for (String s : (ArrayList<String>) variables) {
            hashtable.put(s, o);
        }
        panelEq.init(variables, new LinkedList<String>(EquationDef.functionsListHash().keySet()),
                new mathDocument(hashtable, EquationDef.functionsListHash(), Boolean.FALSE, Boolean.TRUE),
                Boolean.FALSE);
        // tagOld takes the most specific starting tag: first the constructor's tag, then tagObj's
        // tag, then the text of jtf. The last assignment that applies wins.
        tagOld = "";
        if (io.intValue() < 0) {
            tagOld = tag;
        } else if (io.intValue() >= 0) {
            tagOld = tag;
        }
        if (tagObj != null) {
            tagOld = tagObj.getTag();
        }
        if (jtf != null) {
            tagOld = jtf.getText();
        }
        // Exactly one of the two connection widgets is visible: the combo for normal tags, the
        // text field for component editors.
        jComboBoxConn.setVisible(!isComponent);
        jTextFieldConn.setVisible(isComponent);
        tag = tagOld;
        String screenCon = this.screenCon;
        // Inside this block a local screenCon takes any "@connection" suffix, so the field
        // screenCon keeps the default that validateTagFormula uses for text without "@".
        try {
            jComboBoxConn.removeAllItems();
            String s = "";
            // For an equation the first tag found in it seeds the tag fields. An equation with no
            // tags leaves s empty.
            if (tagOld.startsWith("=")) {
                ArrayList list;
                if ((list = data.findTags(tagOld, false)) != null && list.size() > 0) {
                    s = (String) list.get(0);
                }
            } else {
                s = tagOld;
            }
            tag = s;
            // "tag@connection" form
            if (s.contains("@")) {
                String[] parts;
                if ((parts = s.split("@")).length > 0) {
                    tag = parts[0];
                }
                if (parts.length == 2) {
                    screenCon = parts[1];
                }
            }
            // Only aliases allowed by onlyConn are listed. The action events fired while adding
            // are ignored because afterInit is still false.
            if (project != null) {
                for (ProjectData.spojeniAll all : project.getData().getSpojeNonHide()) {
                    if (isConnectionAllowed(all.getAlias())) {
                        jComboBoxConn.addItem(all.getAlias());
                    }
                }
                // If the alias is not in the list, this non-editable combo keeps its current
                // selection, which is the first alias added.
                jComboBoxConn.setSelectedItem(screenCon);
                jTextFieldParamConn.setText(screenCon);
                if (!enableChangePLC) {
                    jComboBoxConn.setEnabled(false);
                }
            }
            // A component editor shows the parsed or default alias as free text instead.
            if (isComponent) {
                jTextFieldConn.setText(screenCon);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // Rebuilds the tree only when the tab is kept. Otherwise the tab is dropped and the tree
        // stays on its default model.
        if (isTagDb) {
            refreshTagTree();
        } else {
            jTabbedPane.remove(jPanelTagDatabase);
        }
        // formulaParse returns text in which a ";" separates an expression from its tag. More than
        // one part means an equation built around a tag, one part starting with "=" means a plain
        // equation, anything else is a single tag.
        CheckTagGui.FormulaParseRes res;
        String[] parts;
        if ((parts = (res = CheckTagGui.formulaParse(project, tagOld, def, ProjectData.TYPE_All.name, this.formulaEnable,
                false, forSet)).text.split(";")).length > 1) {
            // The equation shown is parts[0] with parts[1] substituted by data.replaceX and with
            // its leading "=" removed, while the tag field gets parts[1].
            jTabbedPane.setSelectedComponent(jPanelEquation);
            setTagText(parts[1]);
            String s = data.replaceX(parts[0], parts[1]).replaceFirst("=", "");
            panelEq.setText(s);
        } else if (res.text.startsWith("=")) {
            jTabbedPane.setSelectedComponent(jPanelEquation);
            panelEq.setText(res.text.replaceFirst("=", ""));
            setTagText(tag);
        } else {
            // Plain tag: the parametric tab opens when the screen is parametric, otherwise the
            // manual tag tab.
            jTabbedPane.setSelectedComponent(parametric ? jPanelParametricTag : jPanelTag);
            setTagText(parts[0]);
        }
        // With setCommitsOnValidEdit(true) each valid keystroke in a spinner's text field commits
        // the value, so the ChangeListeners below rebuild the tag while the user types instead of
        // only on Enter or focus loss.
        AnimTagJPanel panel = this;
        ((DefaultFormatter) ((JFormattedTextField) SpinnerMLIndex.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerMLIndex.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateMicroLogixTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerMLReg.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerMLReg.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateMicroLogixTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerModbus.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerModbus.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateModbusTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerSiemensIndex.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerSiemensIndex.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateSiemensTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerSiemensAdr.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerSiemensAdr.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateSiemensTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerGenisys.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerGenisys.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateGenisysTag();
            }
        });
        // From here on, connection combo actions are handled. The three calls that follow must run
        // in this order: set the type from the selected alias, select the protocol pane for that
        // type, then parse the tag into that pane.
        afterInit = Boolean.TRUE;
        // Also strips any "@" part from jTextFieldTag and commits the text with the selected
        // connection.
        updateConnectionState();
        refreshTypeTabs();
        // Parses jTextFieldTag into the selected pane with change false, so the fields match the
        // starting tag.
        onTypeTabChanged();
        AnimTagJPanel panel1 = this;
        // While first is still true the update*Tag builders return at once. Only updateKnxFields
        // has an effect here: it reads the connection's slot, sets the KNX spinner layout and
        // redistributes the address.
        if (jTabbedPaneType.isVisible()) {
            try {
                if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelModbus)) {
                    panel1.updateModbusTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelMicrologix)) {
                    panel1.updateMicroLogixTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelEthIP)) {
                    panel1.updateLgxTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelSiemens)) {
                    panel1.updateSiemensTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelMELSEC)) {
                    panel1.updateMelsecTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelKNX)) {
                    panel1.updateKnxTag();
                    panel1.updateKnxFields();
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }
        // Replaces the design-time swap labels with the bundle strings that updateModbusTag
        // compares against, filtered to the selected Modbus type.
        updateModbusSwapOptions();
        // Records the starting alias so the first real combo change can be compared against it.
        puvodniSpojeni = (String) jComboBoxConn.getSelectedItem();
        // Queued behind the pending setup events, this task enables the builders and focuses the
        // tag field once the panel is on screen.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                AnimTagJPanel.this.first = false;
                AnimTagJPanel.this.jTextFieldTag.requestFocus();
            }
        });
    }


    /**
     * Has an effect only when the owner attached an AddTagJDialog. It passes s, s1 and s2 on to
     * that dialog.
     */
    public void setTagAlias(String s, String s1, String conn, String s2) {
        if (addTagJDialog != null) {
            addTagJDialog.setTagAlias(s, s1, s2);
        }
    }


    /**
     * Factory that makes the MELSEC address spinner read and write hexadecimal.
     * updateMelsecAddressRange installs it when the hex box is checked.
     */
    private static class MyFormatterFactory extends DefaultFormatterFactory {
        @Override
        public JFormattedTextField.AbstractFormatter getDefaultFormatter() {
            return new HexFormatter();
        }
    }


    /**
     * Reads the tag from the selected tab without changing any state. Any exception, such as no
     * tree selection or an equation without an address, gives "".
     */
    public String getTag() {
        try {
            // The manual tag tab joins the text with the visible connection widget. Example:
            // "N7:0" with combo "PLC1" gives "N7:0@PLC1".
            if (jTabbedPane.getSelectedComponent().equals(jPanelTag)) {
                if (jComboBoxConn.isVisible()) {
                    return jTextFieldTag.getText().trim() + "@" + jComboBoxConn.getSelectedItem();
                }
                return jTextFieldTag.getText().trim() + "@" + jTextFieldConn.getText().trim();
            }
            if (jTabbedPane.getSelectedComponent().equals(jPanelParametricTag)) {
                return jTextFieldParamTag.getText().trim() + "@" + jTextFieldParamConn.getText().trim();
            }
            if (jTabbedPane.getSelectedComponent().equals(jPanelTagDatabase)) {
                // A tree path is required. With nothing selected, getSelectionPath is null and the
                // catch returns "".
                TreeNode lastPathComponent = (TreeNode) jTreeTag.getSelectionPath().getLastPathComponent();
                return new Utility().getTagFromTagAlias(lastPathComponent.toString());
            }
            // Reached only when the OPC tab exists, so panelOPC is non-null here.
            if (jTabbedPane.getSelectedComponent().equals(jPanelOPC)) {
                return panelOPC.getSelTag();
            }
            if (jTabbedPane.getSelectedComponent().equals(jPanelTIA)) {
                return panelTIA.getSelTag()[0];
            }
            // For the equation tab the tag is the first argument of adr(...), matched in any
            // letter case. Example: "2*ADR(H:5)+1" becomes "2*adr(H:5)+1" and yields "H:5".
            // Without adr( the library returns null.
            if (!jTabbedPane.getSelectedComponent().equals(jPanelEquation)) {
                return "";
            }
            // first argument of adr(...) in the equation, case-insensitive
            return StringUtils.substringBetween(panelEq.getText().replaceAll("(a|A)(d|D)(r|R)\\(", "adr("), "adr(", ")");
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Stores the selected tab's value in tag (and for TIA also in alias and tagParam) and returns
     * whether it is usable. Unlike save, it writes nothing to the project or the text field.
     */
    public boolean getApply() {
        if (jTabbedPane.getSelectedComponent().equals(jPanelTag)) {
            // commitTag always joins with the combo's alias, so component editors rebuild tag here
            // from jTextFieldConn instead.
            if (isComponent) {
                tag = jTextFieldTag.getText() + "@" + jTextFieldConn.getText();
            }
            // Rejects an empty tag and one like "@PLC1", which commitTag produces when the tag
            // field is empty.
            if (!tag.trim().isEmpty() && !tag.trim().startsWith("@")) {
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelParametricTag)) {
            // The joined string always contains "@", so this branch returns true whenever the
            // parametric tab is selected.
            tag = jTextFieldParamTag.getText().trim() + "@" + jTextFieldParamConn.getText().trim();
            if (tag != null && !tag.trim().isEmpty()) {
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelTagDatabase)) {
            DefaultMutableTreeNode lastSelectedPathComponent;
            // Only a leaf is a tag. Selecting a group node or nothing returns false and leaves tag
            // unchanged.
            if ((lastSelectedPathComponent = (DefaultMutableTreeNode) jTreeTag.getLastSelectedPathComponent()) != null
                    && lastSelectedPathComponent.isLeaf()) {
                tag = new Utility().getTagFromTagAlias(lastSelectedPathComponent.toString());
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelOPC)) {
            tag = panelOPC.getSelTag();
            if (tag != null && !tag.trim().isEmpty()) {
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelTIA)) {
            // A non-null TIA selection supplies the tag at index 0 and the alias at index 1, and
            // the whole array is kept in tagParam.
            String[] selTag;
            if ((selTag = panelTIA.getSelTag()) != null) {
                tag = selTag[0];
                alias = selTag[1];
                tagParam = selTag;
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelEquation)) {
            // The equation is returned with a leading "=", the same form save produces. Example:
            // "a+1" becomes "=a+1".
            tag = panelEq.getText();
            if (tag != null && !tag.trim().isEmpty()) {
                tag = new StringBuilder("=").append(tag).toString();
                return true;
            }
        }
        return false;
    }


    /**
     * Lets an owner tell whether the TIA tab is active. The call fails if no tab is selected.
     */
    public boolean isSelectedTIA() {
        return jTabbedPane.getSelectedComponent().equals(jPanelTIA);
    }


    private void setTagText(String text) {
        String tagText;
        String[] parts;
        // drop the "@connection" suffix
        if ((tagText = text.trim()).contains("@") && (parts = tagText.split("@")) != null && parts.length > 0) {
            tagText = parts[0].trim();
        }
        // The parametric field gets the same text so both tabs start from the same tag.
        jTextFieldTag.setText(tagText);
        jTextFieldParamTag.setText(tagText);
        commitTag();
    }


    /**
     * Without an onlyConn list every alias is allowed. Otherwise the alias must equal one entry
     * exactly. Example: with onlyConn "PLC1;PLC2", "PLC1" passes and "plc1" does not.
     */
    private boolean isConnectionAllowed(String connection) {
        if (onlyConn != null && !onlyConn.isEmpty()) {
            String[] allowed;
            int length = (allowed = onlyConn.split(";")).length;
            for (int i = 0; i < length; i++) {
                if (connection.equals(allowed[i])) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    /**
     * Fits the address spinner to the MELSEC type selected in the combo: the model becomes
     * 0..range of that type, and the editor shows decimal or hexadecimal according to the check
     * box.
     */
    private void updateMelsecAddressRange() {
        String selectedItem = (String) jComboBoxMelsecType.getSelectedItem();
        ProjectData.TypeMelsec[] melsecType;
        int length = (melsecType = ProjectData.melsecType).length;
        for (int i = 0; i < length; i++) {
            ProjectData.TypeMelsec melsec = melsecType[i];
            if (selectedItem.equals(melsecTypeLabel(melsec))) {
                int address;
                // The current address is clamped first, because a SpinnerNumberModel rejects a
                // start value above its maximum.
                if ((address = (Integer) jSpinnerMelsecAddress.getValue()) > melsec.range) {
                    address = melsec.range;
                }
                // A new model is installed because the range differs per MELSEC type. The editor's
                // text field is fetched only after this call.
                jSpinnerMelsecAddress.setModel(new SpinnerNumberModel(address, 0, melsec.range.intValue(), 1));
                JFormattedTextField textField = ((JSpinner.DefaultEditor) jSpinnerMelsecAddress.getEditor())
                        .getTextField();
                // The hex factory parses and prints base 16. Unchecking restores the factory taken
                // from a fresh JSpinner, that is, the default number formatting.
                if (jCheckBoxMelsecHex.isSelected()) {
                    textField.setFormatterFactory(new MyFormatterFactory());
                } else {
                    // A throwaway JSpinner supplies the default formatter factory, so no formatter
                    // needs to be built by hand.
                    textField.setFormatterFactory(((JSpinner.DefaultEditor) new JSpinner().getEditor()).getTextField()
                            .getFormatterFactory());
                }
                // Setting the value again makes the editor render it with the newly installed
                // formatter.
                jSpinnerMelsecAddress.setValue(address);
                return;
            }
        }
    }


    /**
     * Builds an EtherNet/IP style tag from the program scope, tag name and bit. Example: program
     * scope, program "main", tag "Motor.Run", bit 3 gives "Program:main.Motor.Run.3". Controller
     * scope gives "Motor.Run.3".
     */
    private void updateLgxTag() {
        if (first == false) {
            if (change == true) {

                String tag = "";
                // Only the program scope adds the "Program:<name>." prefix. The controller scope
                // uses the bare tag name.
                if (jRadioButtonScope.isSelected() == false) {
                    tag += "Program:" + jTextFieldProgram.getText() + ".";
                }

                tag += jTextFieldTagLGX.getText();

                String bit = (String) ComboBoxLGX.getSelectedItem();
                // Index 0 is "NO", so a bit is appended only for index 1 and above, whose text is
                // the bit number.
                if (ComboBoxLGX.getSelectedIndex() > 0) {
                    tag += "." + bit;
                }

                jTextFieldTag.setText(tag);
                commitTag();

                // The program name field is editable only in program scope.
                jTextFieldProgram.setEnabled(jRadioButtonPrg.isSelected());
            }
        }
    }


    /**
     * Builds a file-style address from type, file number, element and optional bit. Example: type
     * "N", file 7, element 10, bit 3 gives "N7:10/3". Without a bit it gives "N7:10".
     */
    private void updateMicroLogixTag() {
        if (first == false) {
            if (change == true) {

                String type = (String) ComboBoxMLType.getSelectedItem();
                String slot = ((Integer) SpinnerMLIndex.getValue()).toString();
                String address = ((Integer) SpinnerMLReg.getValue()).toString();
                String bit = (String) ComboBoxMLBit.getSelectedItem();

                // SpinnerMLIndex holds the number after the type letter, SpinnerMLReg the number
                // after ":".
                String tag = type + slot + ":" + address;
                if (ComboBoxMLBit.getSelectedIndex() > 0) {
                    tag += "/" + bit;
                }

                jTextFieldTag.setText(tag);
                commitTag();
            }
        }
    }


    /**
     * Builds a Siemens style tag from memory area, data block number, data type, address and bit.
     * It also refits the address and bit ranges to the data type. Example: "DB-Data Blocks", block
     * 5, "W-Unsigned Word", address 10, bit 3 gives "DB5.W10.3".
     */
    private void updateSiemensTag() {
        if (first == false) {
            if (change == true) {

                String address = ((Integer) SpinnerSiemensAdr.getValue()).toString();
                String index = ((Integer) SpinnerSiemensIndex.getValue()).toString();
                String memType = (String) ComboBoxSiemensMemType.getSelectedItem();
                // Only the code before "-" goes into the tag. Example: "DB-Data Blocks" gives
                // "DB".
                memType = memType.split("-")[0];
                // Only data blocks use the block number spinner, written as "DB<n>." before the
                // data type. Other areas disable it.
                if (memType.equalsIgnoreCase("DB")) {
                    SpinnerSiemensIndex.setEnabled(true);
                    memType += index + ".";

                } else {
                    SpinnerSiemensIndex.setEnabled(false);
                }

                String dataType = (String) ComboBoxSiemensDataType.getSelectedItem();
                dataType = dataType.split("-")[0];

                // Both range updates set change to true when they return.
                updateSiemensAdrRange((String) ComboBoxSiemensDataType.getSelectedItem());
                updateSiemensBitRange((String) ComboBoxSiemensDataType.getSelectedItem());
                
                // Example without a data block: "I-Inputs", "X-Bit", address 0, bit 1 gives
                // "IX0.1".
                String tag = memType + dataType + address;
                String bit = (String) ComboBoxSiemensBit.getSelectedItem();
                if (ComboBoxSiemensBit.getSelectedIndex() > 0) {
                    tag += "." + bit;
                }

                jTextFieldTag.setText(tag);
                commitTag();
            }
        }
    }


    /**
     * Builds a Modbus tag from the address table, value type, swap and bit, and enables the
     * controls that fit. Example: holding register, "Int 32bit", byte and word swap, address 200
     * gives "Hds:200".
     */
    private void updateModbusTag() {
        if (first == false && evaluateModbusRun == false) {

            // The guard is set before the combo changes below, because each of those changes fires
            // an item event that calls this method again.
            evaluateModbusRun = true;
            if (change == true) {

                String address = ((Integer) SpinnerModbus.getValue()).toString();
                String tag;

                // The indexes follow ComboBoxModbusAdr's list: 0 holding register, 1 input
                // register, 2 input, 3 coil/output.
                switch (ComboBoxModbusAdr.getSelectedIndex()) {
                    case 2:  //discrete inputs
                        ComboBoxModbusType.setEnabled(false);
                        ComboBoxModbusSwap.setEnabled(false);
                        ComboBoxModbusBit.setSelectedIndex(0);
                        ComboBoxModbusBit.setEnabled(false);
                        jLabelRange.setText("10000-19999");
                        tag = "I:" + address;
                        break;
                    case 3: //coil
                        ComboBoxModbusType.setEnabled(false);
                        ComboBoxModbusSwap.setEnabled(false);
                        ComboBoxModbusBit.setSelectedIndex(0);
                        ComboBoxModbusBit.setEnabled(false);
                        jLabelRange.setText("0-9999");
                        tag = "O:" + address;
                        break;
                    default: //holding and input registers
                        ComboBoxModbusType.setEnabled(true);
                        // Only the first four value types, the UInt, Int, Int 32bit and Float
                        // 32bit entries, may be swapped.
                        ComboBoxModbusSwap.setEnabled(ComboBoxModbusType.getSelectedIndex() < 4);
                        String regType;
                        if (ComboBoxModbusAdr.getSelectedIndex() == 0) {
                            jLabelRange.setText("40000-49999");
                            regType = "H";
                        } else {
                            jLabelRange.setText("30000-39999");
                            regType = "R";
                        }
                        // Index-to-suffix mapping for the type list order: UInt none, Int "n", Int
                        // 32bit "d", Float 32bit "f", UByte Low "l", UByte High "h", Byte Low
                        // "ln", Byte High "hn". parseModbusTag reads the same suffixes.
                        if (ComboBoxModbusType.getSelectedIndex() == 1) {
                            regType += "n";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 2) {
                            regType += "d";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 3) {
                            regType += "f";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 4) {
                            regType += "l";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 5) {
                            regType += "h";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 6) {
                            regType += "ln";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 7) {
                            regType += "hn";
                        }

                        //aggiungo swappato
                        if (((String) ComboBoxModbusSwap.getSelectedItem()).equalsIgnoreCase(bundle.getString("ByteAndWordSwap"))) {
                            regType += "s";
                        } else if (((String) ComboBoxModbusSwap.getSelectedItem()).equalsIgnoreCase(bundle.getString("ByteSwap"))) {
                            regType += "sb";
                        } else if (((String) ComboBoxModbusSwap.getSelectedItem()).equalsIgnoreCase(bundle.getString("WordSwap"))) {
                            regType += "sw";
                        }

                        tag = regType + ":" + address;
                        //aggiungo il bit
                        if (ComboBoxModbusType.getSelectedIndex() == 2 || ComboBoxModbusType.getSelectedIndex() == 3) {
                            //se float o double sparisce la scelta del bit
                            ComboBoxModbusBit.setSelectedIndex(0);
                            ComboBoxModbusBit.setEnabled(false);
                        } else {
                            ComboBoxModbusBit.setEnabled(true);
                            String bit = (String) ComboBoxModbusBit.getSelectedItem();
                            if (ComboBoxModbusBit.getSelectedIndex() > 0) {
                                tag += "." + bit;
                            }
                        }
                        break;
                }
                // Example: input register, UInt, no swap, address 15, bit "4" gives "R:15.4".
                jTextFieldTag.setText(tag);
                commitTag();
            }
            // Cleared only after the tag has been written, so all item events fired above returned
            // early.
            evaluateModbusRun = false;
        }
    }


    /**
     * Builds a Genisys tag as type, number, a dot and the bit, and the bit is always present.
     * Example: "IND", 12, bit "3" gives "IND12.3".
     */
    private void updateGenisysTag() {
        if (first == false) {
            if (change == true) {
                String type = (String) ComboBoxGenisysType.getSelectedItem();
                String address = type + ((Integer) SpinnerGenisys.getValue()).toString();
                String bit = address + ".";
                String address1 = bit + (String) ComboBoxGenisysBit.getSelectedItem();
                jTextFieldTag.setText(address1);
                commitTag();
            }
        }
    }


    /**
     * Builds a MELSEC tag as the type code followed by the address. The type code is the part of
     * the combo label before " - ".
     */
    private void updateMelsecTag() {
        if (first == false) {
            if (change == true) {
                String type = (String) jComboBoxMelsecType.getSelectedItem();
                type = type.split(" - ")[0];
                String address;
                // With the hex box checked the address is written in uppercase base 16. Example:
                // 255 gives "FF" after the type code, otherwise "255".
                if(jCheckBoxMelsecHex.isSelected() == true)
                    address = Integer.toHexString((Integer) jSpinnerMelsecAddress.getValue()).toUpperCase();
                else
                    address = ((Integer) jSpinnerMelsecAddress.getValue()).toString();

                address = type + address;        
                jTextFieldTag.setText(address);
                commitTag();
            }
        }
    }


    /**
     * Builds a KNX tag as the type number, ":", the group address in the connection's layout and
     * an optional bit. Example: for a type numbered t, slot 2 with spinners 2, 3 and 4 and bit
     * index 2 gives "t:2/3/4.1".
     */
    private void updateKnxTag() {
        if (first == false) {
            if (change == true) {
                
                int index = jComboBoxKnxType.getSelectedIndex();
                // No selection (-1) falls back to the first KNX type, so knxArray is never read at
                // -1.
                if(index<0) index=0;
                String knxTag = ProjectData.knxArray[index].type + ":";
                
                // knxSlot picks the address form: 0 gives "a", 1 gives "a/b", and any other value
                // gives "a/b/c".
                if (knxSlot == 0)
                    knxTag += ((Integer) jSpinnerKnxNo1.getValue()).toString();
                else if (knxSlot == 1)
                    knxTag += ((Integer) jSpinnerKnxNo1.getValue()).toString() + "/" + ((Integer) jSpinnerKnxNo2.getValue()).toString();
                else
                    knxTag += ((Integer) jSpinnerKnxNo1.getValue()).toString() + "/" + ((Integer) jSpinnerKnxNo2.getValue()).toString()+ "/"  + ((Integer) jSpinnerKnxNo3.getValue()).toString(); 
                if (jComboBoxKnxBit.getSelectedIndex() > 0) {
                    knxTag += "." + (String)jComboBoxKnxBit.getSelectedItem();
                }
                jTextFieldTag.setText(knxTag);
                commitTag();
            }
        }
    }


    /**
     * Builds an IoT tag as device id, optional code, endianness and reverse prefix, data type,
     * optional [index], optional bit and optional JSON timeout. Example: device "pump", code
     * "lat", little endian, "int", index 2, bit "3", timeout 60 gives "pump.lat.int[2].3{"a":60}".
     */
    private void updateIoTTag() {
        if (first == false) {
            if (change == true) {
                String deviceId = jTextFieldIoTDeviceID.getText();
                String tag = deviceId + ".";
                // Code index 0 is omitted, so only the other codes appear in the tag and
                // fillIoTFromTag treats a missing code as index 0.
                if (jComboBoxIoTCode.getSelectedIndex() > 0)
                    tag += jComboBoxIoTCode.getSelectedItem() + ".";
                // Big endian and reverse combine into the prefix "ber" before the data type, which
                // fillIoTFromTag checks first.
                if (jRadioButtonIoTBigEndian.isSelected())
                    tag += "be";
                if (jCheckBoxIoTReverse.isSelected())
                    tag+= "r";
                tag += jComboBoxIoTDatatype.getSelectedItem();

                // Index 0 writes no brackets, and fillIoTFromTag reads missing brackets as 0.
                if ((Integer) jSpinnerIoTIndex.getValue() > 0)
                    tag += "[" + ((Integer) jSpinnerIoTIndex.getValue()).toString() + "]";

                if (jComboBoxIoTBit.getSelectedIndex() > 0)
                    tag += "." + jComboBoxIoTBit.getSelectedItem();
                // A timeout of 0 is left out. A positive value is appended as Gson JSON of
                // IndexHolder, for example {"a":120}.
                if ((Integer) jSpinnerIoTTimeout.getValue() > 0) {
                    IndexHolder timeout = new IndexHolder();
                    timeout.value = (Integer) jSpinnerIoTTimeout.getValue();
                    Gson gson0 = new Gson();
                    String s0 = gson0.toJson(timeout, IndexHolder.class);
                    tag += s0;
                }
                jTextFieldTag.setText(tag);
                commitTag();
            }
        }
    }


    private void updateModbusSwapOptions() {
        String oldSwap = (String) ComboBoxModbusSwap.getSelectedItem();
        // change is cleared because removing and adding items fires item events on the swap combo,
        // which would otherwise rebuild the tag from a half-filled list.
        change = false;
        ComboBoxModbusSwap.removeAllItems();
        ComboBoxModbusSwap.addItem(bundle.getString("NoSwap"));

        // Example: the previous swap "Word swap" survives a switch between "Int 32bit" and "Float
        // 32bit". After a switch to "Int" that name is no longer listed, so the combo stays on the
        // first item, the bundle's no-swap entry.
        switch ((String) ComboBoxModbusType.getSelectedItem()) {
            case "UInt":
            case "Int":
                ComboBoxModbusSwap.addItem(bundle.getString("ByteSwap"));
                ComboBoxModbusSwap.setEnabled(true);
                break;
            case "Int 32bit":
            case "Float 32bit":
                ComboBoxModbusSwap.addItem(bundle.getString("ByteAndWordSwap"));
                ComboBoxModbusSwap.addItem(bundle.getString("ByteSwap"));
                ComboBoxModbusSwap.addItem(bundle.getString("WordSwap"));
                ComboBoxModbusSwap.setEnabled(true);
                break;
            default:
                // For types without swapping any previous swap is replaced by the no-swap entry.
                if (!oldSwap.isEmpty() &&
                        !oldSwap.equalsIgnoreCase(bundle.getString("NoSwap"))) {
                    oldSwap = bundle.getString("NoSwap");
                }
                ComboBoxModbusSwap.setEnabled(false);
                break;
        }
        // Selecting a name that is not in the rebuilt list leaves the no-swap entry selected,
        // because the first added item was selected automatically.
        try {
            ComboBoxModbusSwap.setSelectedItem(oldSwap);
        } catch (Exception ignored) {
        }
        // Set to true on return whatever its value was on entry.
        change = true;
    }


    /**
     * Sets the address spinner's maximum by the code before "-" of the data type: 65532 for the D,
     * DI, DINT, REAL, DWORD, STRING and S5TIME codes, 65534 for W, WORD, I, INT and X, and 65535
     * otherwise. The old value is clamped. Example: 65535 under "DINT-Signed Double Word" becomes
     * 65532.
     */
    private void updateSiemensAdrRange(String type) {
        int maxSiemensAdr;
        String[] sdiel;

        Object oldVal = SpinnerSiemensAdr.getValue();
        // Replacing the model fires change events. With change false they do not rebuild the tag.
        change = false;
        if ((sdiel = type.split("-")) != null) {
            if (sdiel.length > 0) {
                maxSiemensAdr = 65535;
                switch (sdiel[0]) {
                    case "D", "DI", "DINT", "REAL", "DWORD", "STRING", "S5TIME" -> maxSiemensAdr = 65532;
                    case "W", "WORD", "I", "INT", "X" -> maxSiemensAdr = 65534;
                }
                // The model starts at 0, so the old value is restored with setValue after
                // clamping.
                SpinnerSiemensAdr.setModel(new SpinnerNumberModel(0, 0, maxSiemensAdr, 1));
                if ((Integer) oldVal > maxSiemensAdr)
                    oldVal = maxSiemensAdr;
            }
        }
        try {
            SpinnerSiemensAdr.setValue(oldVal);
        } catch (Exception ignored) {
        }
        // Set to true on return whatever its value was on entry.
        change = true;
    }


    /**
     * Rebuilds the bit list as "NO" plus bits 0..maxBit-1: 16 bits for I, INT, W and WORD, 32 for
     * D, DI, DINT and DWORD, 8 otherwise. REAL, STRING and S5TIME disable the list. The previous
     * bit is clamped, for example "20" under WORD becomes "15".
     */
    private void updateSiemensBitRange(String type) {
        int maxBit;
        String[] sdiel;
        String oldBit = (String) ComboBoxSiemensBit.getSelectedItem();

        change = false;
        boolean enabled = true;
        if ((sdiel = type.split("-")) != null) {
            if (sdiel.length > 0) {
                // The default of 8 also covers the bit and byte codes.
                maxBit = 8;
                switch (sdiel[0]) {
                    case "I", "INT", "W", "WORD" -> maxBit = 16;
                    case "D", "DI", "DINT", "DWORD" -> maxBit = 32;
                    case "REAL", "STRING", "S5TIME" -> enabled = false;
                }
                // Item 0 is the localized "NO", matching the "index 0 means no bit" rule that
                // updateSiemensTag uses.
                ComboBoxSiemensBit.removeAllItems();
                ComboBoxSiemensBit.addItem(bundle.getString("NO"));                
                for (Integer i = 0 ; i < maxBit ; i++) {
                    ComboBoxSiemensBit.addItem(i.toString());
                }
                ComboBoxSiemensBit.setEnabled(enabled);
                if (!enabled) {
                    try {
                        ComboBoxSiemensBit.setSelectedIndex(0);
                    } catch (Exception ignored) {
                    }
                }
                // A non-numeric old value makes valueOf throw. The catch leaves oldBit as it is.
                if (!oldBit.equalsIgnoreCase(bundle.getString("NO"))) {
                    try {
                        if (Integer.valueOf(oldBit) >= maxBit)
                            oldBit = Integer.valueOf(maxBit -1).toString();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        try {
            ComboBoxSiemensBit.setSelectedItem(oldBit);
        } catch (Exception ignored) {
        }
        change = true;
    }


    // Result bits: 2 = connection given after '@', 4 = formula is valid
    private int validateTagFormula(String tagLine) {
        // Resolves the connection named after "@" (or screenCon when there is none), finds its
        // type name and asks CheckTagGui.formulaParse whether the whole line is valid for that
        // type. The tag field turns black or red to match. Example: "N7:0@PLC1" sets bit 2 and
        // checks against PLC1's type.
        int res = 0;
        try {
            String conTypeDev = ProjectData.TYPE_Unknown.name;
            ProjectData.spojeniAll spojeni;
            String conAlias = screenCon;
            // The split is limited to two parts, so everything after the first "@" is used as the
            // alias.
            if (tagLine.contains("@")) {
                String[] rdtat = tagLine.split("@", 2);
                res = 2;
                conAlias = rdtat[1];
                spojeni = data.getSpojeni(path, conAlias);
            } else {
                spojeni = data.getSpojeni(path, conAlias);
            }
            // An unknown alias keeps the TYPE_Unknown name. Database and IoT are checked first,
            // then typeConArray is searched for the matching type number.
            if (spojeni != null) {
                if (spojeni.getPlcType() == ProjectData.TYPE_Database.no) {
                    conTypeDev = ProjectData.TYPE_Database.name;
                } else if (spojeni.getPlcType() == ProjectData.TYPE_IoT.no) {
                    conTypeDev = ProjectData.TYPE_IoT.name;
                } else
                    for (ProjectData.TypeDev typeDev : ProjectData.typeConArray) {
                        if (typeDev.no == spojeni.getPlcType()) {
                            conTypeDev = typeDev.name;
                            break;
                        }
                    }
            }
            // If formulaParse throws, bit 4 stays clear, and commitTag then paints the field red.
            CheckTagGui.FormulaParseRes parseRes = CheckTagGui.formulaParse(project, tagLine, def, conTypeDev, formulaEnable, false, forSet);
            // commitTag sets the same colour again from the returned bits.
            jTextFieldTag.setForeground(parseRes.ok ? Color.BLACK : Color.RED);
            if (parseRes.ok)
                res |= 4;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return res;
    }


    /**
     * Validates the tag field joined with the selected connection, colours it, stores the joined
     * string in tag and publishes text and alias as client properties. Because of "@", the result
     * always has bit 2 set, so a valid tag gives 6 and an invalid one gives 2.
     */
    private void commitTag() {
        // The combo's alias is used even when a component editor hides the combo. getApply
        // rebuilds the tag from jTextFieldConn in that case.
        int formParseRes = validateTagFormula(jTextFieldTag.getText() + "@" + (String) jComboBoxConn.getSelectedItem());
        jTextFieldTag.setForeground((formParseRes & 4) == 0 ? Color.RED : Color.BLACK);
        // Example: field "H:100" and combo "PLC1" give tag "H:100@PLC1".
        tag = jTextFieldTag.getText() + "@" + (String) jComboBoxConn.getSelectedItem();
        // Swing fires a property change for these client properties when their values change, so
        // listeners on the panel can follow the tag and alias as they are edited.
        this.putClientProperty("__tag__", jTextFieldTag.getText());
        this.putClientProperty("__conn__", (String) jComboBoxConn.getSelectedItem());
    }


    /**
     * Copies the KNX address layout from the connection selected in the combo. knxSlot keeps its
     * value when the alias is not found or the connection has no spojPlc.
     */
    private void findKnxSlot() {
        String conName = (String) jComboBoxConn.getSelectedItem();
        for (ProjectData.spojeniAll spoj : project.getData().getSpojeNonHide()) {
            // Connections outside onlyConn cannot be in the combo, so they are skipped.
            if (!isConnectionAllowed(spoj.getAlias()))
                continue;
            if (spoj.getAlias().equals(conName)) {
                // The loop stops at the matching alias even when that connection has no spojPlc.
                if (spoj.spojPlc != null)
                    knxSlot = spoj.spojPlc.slot;
                break;
            }
        }
    }


    /**
     * The group address that the KNX fields show, packed as in the tag: one flat number, main and
     * sub (main << 11 | sub) or main, middle and sub (main << 11 | middle << 8 | sub) by knxSlot.
     */
    private int knxAddress() {
        int no1 = (Integer) jSpinnerKnxNo1.getValue();
        int no2 = (Integer) jSpinnerKnxNo2.getValue();
        int no3 = (Integer) jSpinnerKnxNo3.getValue();
        if (knxSlot == 0) {
            return no1;
        } else if (knxSlot == 1) {
            return no1 * 2048 + no2;
        }
        // Example: with knxSlot 2, spinners 2, 3 and 4 give 2*2048 + 3*256 + 4 = 4868.
        return no1 * 2048 + no2 * 256 + no3;
    }


    /**
     * Re-lays out the KNX spinners for the selected connection without changing the address. The
     * address is first packed under the old slot, the new slot is read, and the number is then
     * split into the new parts.
     */
    private void updateKnxFields() {
        // This has to run before findKnxSlot, because the spinner values are still laid out for
        // the old slot.
        int knxad = knxAddress();
        // Needs a non-null project, because findKnxSlot reads its connection list.
        findKnxSlot();
        switch (knxSlot) {
            case 0 -> {
                jLabelKnx12.setVisible(false);
                jSpinnerKnxNo2.setVisible(false);
                jLabelKnx23.setVisible(false);
                jSpinnerKnxNo3.setVisible(false);

                jSpinnerKnxNo1.setModel(new SpinnerNumberModel(0, 0, 65535, 1));
                jSpinnerKnxNo1.setValue(knxad);
            }
            case 1 -> {
                jLabelKnx12.setVisible(true);
                jSpinnerKnxNo2.setVisible(true);
                jLabelKnx23.setVisible(false);
                jSpinnerKnxNo3.setVisible(false);

                jSpinnerKnxNo1.setModel(new SpinnerNumberModel(0, 0, 31, 1));
                // Example: 4868 in the two-part layout gives 4868/2048 = 2 in the first spinner
                // and 4868 & 2047 = 772 in the second.
                jSpinnerKnxNo1.setValue(knxad / (8 * 256));
                jSpinnerKnxNo2.setModel(new SpinnerNumberModel(0, 0, 2047, 1));
                jSpinnerKnxNo2.setValue(knxad & 2047);
            }
            case 2 -> {
                jLabelKnx12.setVisible(true);
                jSpinnerKnxNo2.setVisible(true);
                jLabelKnx23.setVisible(true);
                jSpinnerKnxNo3.setVisible(true);

                jSpinnerKnxNo1.setModel(new SpinnerNumberModel(0, 0, 31, 1));
                jSpinnerKnxNo1.setValue(knxad / (8 * 256));
                jSpinnerKnxNo2.setModel(new SpinnerNumberModel(0, 0, 7, 1));
                // Example: 4868 in the three-part layout gives 2, (4868 & 2047)/256 = 3 and 4868 &
                // 255 = 4. The third spinner keeps its 0..255 model from initComponents.
                jSpinnerKnxNo2.setValue((knxad & 2047) / 256);
                jSpinnerKnxNo3.setValue(knxad & 255);
            }
        }
        // Rebuilds the tag in the new form, which has an effect only once first and change allow
        // it.
        updateKnxTag();
    }


    /**
     * Fills the Modbus pane from the tag field. The leading letter selects the table, the letters
     * after it up to ":" select type and swap, and the text after ":" gives the address and bit.
     * Example: "Hns:120.5" selects holding register, Int, byte and word swap, address 120 and bit
     * "5".
     */
    private void parseModbusTag() {
        try {
            String res, registerData;
            String[] registerSiDi;
            boolean holdingReg = false;

            registerData = jTextFieldTag.getText().trim();
            // An empty field only resets the table to holding register and leaves the other
            // controls as they were.
            if (registerData.isEmpty()) {
                ComboBoxModbusAdr.setSelectedIndex(0);
                return;
            }
            // A "/" before the bit is turned into "." in the field itself, so the tag text and the
            // built form agree. The length does not change, so the caret restore in
            // jTextFieldTagKeyReleased still fits.
            if (registerData.contains("/")) {
                registerData = registerData.replace("/", ".");
                jTextFieldTag.setText(registerData);
            }
            // The letter is tested in upper case, so "h:1" is read as a holding register too.
            if (registerData.toUpperCase().startsWith("H")) {
                ComboBoxModbusAdr.setSelectedItem("Holding Reg");
                jLabelRange.setText("40000-49999");
                holdingReg = true;
            } else if (registerData.toUpperCase().startsWith("R")) {
                ComboBoxModbusAdr.setSelectedItem("Input Reg");
                jLabelRange.setText("30000-39999");
                holdingReg = true;
            } else if (registerData.toUpperCase().startsWith("I")) {
                ComboBoxModbusAdr.setSelectedItem("Input");
                jLabelRange.setText("10000-19999");
            } else if (registerData.toUpperCase().startsWith("O")) {
                ComboBoxModbusAdr.setSelectedItem("Coil/Output");
                jLabelRange.setText("0-9999");
            }

            // Splitting on ":" leaves the table letter and type suffixes in part 0 and the address
            // with the bit in part 1.
            registerSiDi = registerData.split(":");
            if (holdingReg) {
                // Only the register tables carry type and swap letters after the table letter.
                res = registerSiDi[0].substring(1);                
                // Longer suffixes are tested first, "ln" before "l" and "hn" before "h", so "ln"
                // is read as Byte Low rather than UByte Low. A suffix that matches none of the
                // tests means UInt.
                if (res.contains("ln")) {
                    ComboBoxModbusType.setSelectedItem("Byte Low");
                } else if (res.contains("l")) {
                    ComboBoxModbusType.setSelectedItem("UByte Low");
                } else if (res.contains("hn")) {
                    ComboBoxModbusType.setSelectedItem("Byte High");
                } else if (res.contains("h")) {
                    ComboBoxModbusType.setSelectedItem("UByte High");
                } else if (res.contains("n")) {
                    ComboBoxModbusType.setSelectedItem("Int");
                } else if (res.contains("d")) {
                    ComboBoxModbusType.setSelectedItem("Int 32bit");
                } else if (res.contains("f")) {
                    ComboBoxModbusType.setSelectedItem("Float 32bit");
                } else {
                    ComboBoxModbusType.setSelectedItem("UInt");
                }
                
                // Swap letters: "sb" is byte swap, "sw" is word swap, and "s" alone is byte and
                // word swap, the same letters updateModbusTag writes.
                if (res.contains("s")) {
                    if (res.contains("b")) {
                        ComboBoxModbusSwap.setSelectedItem(bundle.getString("ByteSwap"));
                    } else if (res.contains("w")) {
                        ComboBoxModbusSwap.setSelectedItem(bundle.getString("WordSwap"));
                    } else {
                        ComboBoxModbusSwap.setSelectedItem(bundle.getString("ByteAndWordSwap"));
                    }
                } else {
                    ComboBoxModbusSwap.setSelectedItem(bundle.getString("NoSwap"));
                }
            }

            // Address and bit are reset first, so a tag without ":" or without a bit ends at 0 and
            // no bit.
            SpinnerModbus.setValue(0);
            ComboBoxModbusBit.setSelectedIndex(0);
            if (registerSiDi.length >= 2) {
                String[] bitData;
                // Both "/" and "." are accepted before the bit, for example "H:10/3" and "H:10.3".
                if (registerSiDi[1].contains("/"))
                    bitData = registerSiDi[1].split("/");
                else
                    bitData = registerSiDi[1].split("\\.");
                try {
                    SpinnerModbus.setValue(Integer.parseInt(bitData[0]));
                } catch (Exception ignored) {
                    SpinnerModbus.setValue(0);
                }
                if (bitData.length >= 2) {
                    ComboBoxModbusBit.setSelectedItem(bitData[1]);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }


    /**
     * Fills the Genisys pane from text such as "CTR5.7": the first three letters select the type,
     * the digits up to "." the number, and the digits after it the bit index. Parse errors are
     * logged and leave the fields partly filled.
     */
    private void parseGenisysTag() {
        try {
            String typ, genData;
            String[] gatPoint;
            genData = jTextFieldTag.getText().trim();
            if (genData.isEmpty()) {
                ComboBoxGenisysBit.setSelectedIndex(0);
                ComboBoxGenisysType.setSelectedIndex(0);
                return;
            }

            // Splitting on "." separates the type and number from the bit.
            if ((gatPoint = genData.trim().split("\\.")) != null) {
                // The type is always the first three characters, matching the three-letter items
                // in ComboBoxGenisysType, and it is upper-cased before selection.
                typ = gatPoint[0].substring(0, 3);
                ComboBoxGenisysType.setSelectedItem(typ.toUpperCase());
                SpinnerGenisys.setValue(Integer.valueOf(gatPoint[0].substring(3)));
                if (gatPoint.length > 1) {
                    // The bit list holds 0..7 with no "NO" entry, so the bit number is also its
                    // index.
                    ComboBoxGenisysBit.setSelectedIndex(Integer.parseInt(gatPoint[1]));
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }


    /**
     * Fills the file-style pane from text such as "N7:10/3": the first letter selects the type,
     * the number up to ":" the file, and the number after it the element, with an optional bit
     * after "/".
     */
    private void parseMlTag() {
        try {
            String str = jTextFieldTag.getText().trim();
            if (str.isEmpty()) return;
            // An unknown first letter keeps the current type. The numbers are still read from the
            // second character on.
            if (str.toUpperCase().startsWith("N")) {
                ComboBoxMLType.setSelectedItem("N");
            } else if (str.toUpperCase().startsWith("B")) {
                ComboBoxMLType.setSelectedItem("B");
            } else if (str.toUpperCase().startsWith("F")) {
                ComboBoxMLType.setSelectedItem("F");
            } else if (str.toUpperCase().startsWith("L")) {
                ComboBoxMLType.setSelectedItem("L");
            } else if (str.toUpperCase().startsWith("O")) {
                ComboBoxMLType.setSelectedItem("O");
            } else if (str.toUpperCase().startsWith("I")) {
                ComboBoxMLType.setSelectedItem("I");
            }
            // The first character is dropped before splitting, so "N7:10/3" gives the parts "7"
            // and "10/3".
            String[] s1 = str.substring(1).split(":");
            try {
                SpinnerMLIndex.setValue(Integer.parseInt(s1[0]));
            } catch (Exception ignored) {
                SpinnerMLIndex.setValue(0);
            }
            // Without a ":" part the element and bit are left unchanged.
            if (s1.length >= 2) {
                String[] s2 = (s1[1]).split("/");
                try {
                    SpinnerMLReg.setValue(Integer.parseInt(s2[0]));
                } catch (Exception ignored) {
                    SpinnerMLReg.setValue(0);
                }
                ComboBoxMLBit.setSelectedIndex(0);
                if (s2.length >= 2) {
                    ComboBoxMLBit.setSelectedItem(s2[1]);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }


    /**
     * Fills the EtherNet/IP pane from a tag. A trailing ".n" with n from 0 to 31 becomes the bit,
     * and a "Program:" prefix switches to program scope. Example: "Program:main.Motor.Run.5" gives
     * bit 5, program "main" and tag "Motor.Run".
     */
    private void parseLgxTag() {
        String parsed, typ;
        String[] support;
        try {
            // Defaults come first, so a missing part keeps program "main", no bit and controller
            // scope.
            jTextFieldProgram.setText("main");
            jTextFieldTagLGX.setText("");
            ComboBoxLGX.setSelectedIndex(0);
            jRadioButtonScope.setSelected(true);

            parsed = jTextFieldTag.getText().trim();
            if (!parsed.isEmpty()) {
                if ((support = parsed.split("\\.")) != null) {
                    if (support.length >= 2) {
                        typ = support[support.length - 1];
                        // The pattern accepts exactly 0..31, the items of ComboBoxLGX after "NO".
                        // A trailing ".40" therefore stays part of the tag name.
                        if (typ.matches("^([0-9]|[1-2][0-9]|3[0-1])$")) {
                            ComboBoxLGX.setSelectedItem(typ);
                            parsed = parsed.substring(0, parsed.length() - typ.length() - 1);
                        }
                    }
                }

                // The prefix "program:" has 8 characters, which substring(8) removes.
                if (parsed.toLowerCase().startsWith("program:")) {
                    jRadioButtonPrg.setSelected(true);
                    // Only the first "." separates the program name, so member paths such as
                    // "Motor.Run" stay whole.
                    if ((support = (parsed.substring(8)).split("\\.", 2)) != null)
                        if (support.length > 0) {
                            jTextFieldProgram.setText(support[0]);
                            if (support.length == 2)
                                jTextFieldTagLGX.setText(support[1]);
                        }
                } else {
                    jTextFieldTagLGX.setText(parsed);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // Runs even after a parse error, so the program field's enabled state always matches the
        // scope buttons.
        jTextFieldProgram.setEnabled(jRadioButtonPrg.isSelected());
    }


    /**
     * Fills the Siemens pane from a tag. The memory area comes from a DB prefix or from the first
     * matching item prefix. Then come the block number, the data type by first matching prefix,
     * the address, and the bit after ".". Example: "DB5.W10.3" gives data block 5, "W-Unsigned
     * Word", address 10 and bit "3".
     */
    private void parseSiemensTag() {
        try {
            String parse, sdiel;
            String[] sdiel1;
            parse = jTextFieldTag.getText().trim();
            if (!parse.isEmpty()) {
                // Defaults first, so parts missing from the tag end as inputs, block 0, bit type,
                // address 0 and no bit.
                ComboBoxSiemensMemType.setSelectedItem("I-Inputs");
                SpinnerSiemensIndex.setValue(0);
                ComboBoxSiemensDataType.setSelectedItem("X-Bit");
                SpinnerSiemensAdr.setValue(0);
                ComboBoxSiemensBit.setSelectedIndex(0);

                // For other areas the first memory-type item whose code (before "-") starts the
                // text wins, and that code is cut off.
                if (!parse.startsWith("DB")) {
                    SpinnerSiemensIndex.setEnabled(false);
                    // Items without "-" are skipped, because split with a limit of 2 gives them
                    // only one part.
                    for (int i = 0; i < ComboBoxSiemensMemType.getItemCount(); i++) {
                        sdiel = (String) ComboBoxSiemensMemType.getItemAt(i);
                        sdiel1 = sdiel.split("-", 2);
                        if (sdiel1.length == 2)
                            if (parse.startsWith(sdiel1[0])) {
                                ComboBoxSiemensMemType.setSelectedItem(sdiel);
                                parse = parse.substring(sdiel1[0].length());
                                break;
                            }
                    }
                } else {
                    // After "DB" the block number ends at "," or at the first ".". Both "DB5,W10"
                    // and "DB5.W10" give block 5 and the rest "W10".
                    ComboBoxSiemensMemType.setSelectedItem("DB-Data Blocks");
                    SpinnerSiemensIndex.setEnabled(true);
                    parse = parse.substring(2);
                    if (parse.contains(",")) {
                        sdiel1 = parse.split(",");
                        if (sdiel1.length >= 2) {
                            try {
                                SpinnerSiemensIndex.setValue(Integer.parseInt(sdiel1[0]));
                            } catch (Exception ignored) {
                                SpinnerSiemensIndex.setValue(0);
                            }
                            parse = sdiel1[1];
                        }
                    } else if (parse.contains(".")) {
                        sdiel1 = parse.split("\\.", 2);
                        if (sdiel1.length == 2) {
                            try {
                                SpinnerSiemensIndex.setValue(Integer.parseInt(sdiel1[0]));
                            } catch (Exception ignored) {
                                SpinnerSiemensIndex.setValue(0);
                            }
                            parse = sdiel1[1];
                        }
                    } else {
                        // A bare "DB5" gives block 5 and an empty rest, which leaves the data type
                        // and address at their defaults.
                        try {
                            SpinnerSiemensIndex.setValue(Integer.parseInt(parse));
                        } catch (Exception ignored) {
                            SpinnerSiemensIndex.setValue(0);
                        }
                        parse = "";
                    }
                }

                for (int i = 0; i < ComboBoxSiemensDataType.getItemCount(); i++) {
                    sdiel = (String) ComboBoxSiemensDataType.getItemAt(i);
                    sdiel1 = sdiel.split("-", 2);
                    if (sdiel1.length == 2)
                        if (parse.startsWith(sdiel1[0])) {
                            ComboBoxSiemensDataType.setSelectedItem(sdiel);
                            parse = parse.substring(sdiel1[0].length());
                            break;
                        }
                }

                // The ranges are fitted to the parsed data type before the address and bit are
                // set, so the spinner and bit list accept their values.
                updateSiemensAdrRange((String) ComboBoxSiemensDataType.getSelectedItem());
                updateSiemensBitRange((String) ComboBoxSiemensDataType.getSelectedItem());

                // A non-numeric address is ignored and keeps 0. The bit text is selected only if
                // it appears in the rebuilt list.
                sdiel1 = parse.split("\\.");
                try {
                    SpinnerSiemensAdr.setValue(Integer.parseInt(sdiel1[0]));
                } catch (Exception ignored) {
                }
                if (sdiel1.length >= 2) {
                    ComboBoxSiemensBit.setSelectedItem(sdiel1[1]);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }


    /**
     * Fills the MELSEC pane from text that starts with a type code. The first type whose code
     * starts the upper-cased text is selected, and the rest is read as the address in hexadecimal
     * or decimal. The address range is refitted afterwards.
     */
    private void fillMelsecFromTag() {

        try {

            String str = jTextFieldTag.getText().trim();
            if (!str.isEmpty()) {

                // List order decides between codes where one is a prefix of another, because the
                // loop stops at the first match.
                for (ProjectData.TypeMelsec t: ProjectData.melsecType) {
                    if (str.toUpperCase().startsWith(t.type)){

                        String addressStr = str.substring(t.type.length());
                        jComboBoxMelsecType.setSelectedItem(AnimTagJPanel.melsecTypeLabel(t));
                        // An address containing a letter A–F is read as hexadecimal and checks the
                        // hex box. An all-digit address is read as decimal and clears it. Example:
                        // "1F" gives 31 and hex, "10" gives 10 and decimal.
                        if (   addressStr.toUpperCase().matches("^.*[A|B|C|D|E|F]{1}.*$")) {

                            jSpinnerMelsecAddress.setValue(Integer.valueOf(addressStr, 16));
                            jCheckBoxMelsecHex.setSelected(true);
                        }
                        else {

                            jSpinnerMelsecAddress.setValue(Integer.parseInt(addressStr));
                            jCheckBoxMelsecHex.setSelected(false);
                        }
                        break;
                    }
                }
            }
        } catch (Exception ex) {

            data.printStackTrace(ex);
        }

        // Always called, even after a parse error, so the spinner model and formatter match the
        // type and the hex box.
        updateMelsecAddressRange();
    }


    /**
     * Fills the KNX pane from text such as "t:2/3/4.1". The number before ":" selects the type,
     * with 1 when it is not a number. One to three address parts are packed like knxAddress and
     * then split by knxSlot, and the part after "." selects the bit. Returns the packed address,
     * or 0 when no address was read.
     */
    private int fillKnxFromTag() {

        int addr = 0;

        try {

            String str = jTextFieldTag.getText().trim();

            if (!str.isEmpty()) {

                // Without a ":" part the type resets to the first entry and the address to 0.
                String[] sArr = str.split(":");
                if (sArr != null && sArr.length >= 2) {

                    int t=1;
                    try {
                      // A non-numeric type keeps the default of 1.
                      t = Integer.valueOf(sArr[0]);
                     } catch (Exception e1) {}
                    // The type is selected before the bit, because selecting a type rebuilds
                    // jComboBoxKnxBit for that type's bit count.
                    for (ProjectData.KnxType k: ProjectData.knxArray) {
                        if (k.type == t){
                            jComboBoxKnxType.setSelectedItem(k.text);
                            break;
                        }
                    }
                    // The bit after "." is matched by text against the rebuilt list. Without one,
                    // index 0 ("NO") is selected.
                    String[] sArr1 = sArr[1].split("\\.");
                    if (sArr1 != null && sArr1.length > 0) {

                       if (sArr1.length >= 2) {
                            jComboBoxKnxBit.setSelectedItem(sArr1[1]);
                       } else {
                            jComboBoxKnxBit.setSelectedIndex(0);
                       }

                        String[] s = sArr1[0].split("/");
                        if ( s != null && s.length > 0) {

                            // Packing: one part is used as is. Two parts give a<<11 + b. Three
                            // give ((a<<3)+b)<<8 + c, which equals a*2048 + b*256 + c. Example:
                            // "2/3/4" gives 4868.
                            switch (s.length) {
                                case 1:

                                    addr = Integer.valueOf(s[0]);
                                    break;

                                case 2:

                                    addr = Integer.valueOf(s[0]);
                                    addr = addr << 11;
                                    addr += Integer.valueOf(s[1]);
                                    break;

                                default:

                                    if (s.length >= 3) {

                                        addr = Integer.valueOf(s[0]);
                                        addr = addr << 3;
                                        addr += Integer.valueOf(s[1]);

                                        addr = addr << 8;
                                        addr += Integer.valueOf(s[2]);
                                    }
                                    break;
                            }

                            // check knxSlot
                            switch (knxSlot) {
                                case 0:

                                    jSpinnerKnxNo1.setValue(addr);
                                    break;

                                // Example: 4868 in the two-part layout gives 2 and 772. In the
                                // three-part layout it gives 2, 3 and 4.
                                case 1:

                                    jSpinnerKnxNo1.setValue(addr / 2048);
                                    jSpinnerKnxNo2.setValue((addr & 0x07FF));
                                    break;
                                case 2:

                                    jSpinnerKnxNo1.setValue(addr / 2048);
                                    jSpinnerKnxNo2.setValue((addr & 0x07FF) / 256);
                                    jSpinnerKnxNo3.setValue((addr & 0x00FF));
                            }
                       }else {
                            // empty

                            jSpinnerKnxNo1.setValue(0);
                       }
                    }
                } else {

                    // Reached when the text has no ":"-separated address.
                    jComboBoxKnxType.setSelectedIndex(0);
                    jSpinnerKnxNo1.setValue(0);
                }
            }
        } catch (Exception ex) {

          data.printStackTrace(ex);
        }

        // onTypeTabChanged ignores this return value. The spinners already hold the address.
        return addr; 
    }


    private void checkDatabaseTag() {

        try {

            String str = jTextFieldTag.getText().trim();
            if (!str.isEmpty()) {

            }
        } catch (Exception ex) {

            data.printStackTrace(ex);
        }
    }


    /**
     * Fills the IoT pane from a tag built by updateIoTTag, first removing any JSON timeout after
     * "{". Only when a data type is recognised are the fields written. Otherwise, or after an
     * error, every field resets to its default except the timeout.
     */
    private void fillIoTFromTag() {

        // Stays true until a data type has been matched and all fields have been set.
        boolean err = true;

        int index = 0;
        int timeout = 0;

        try {
            String str = jTextFieldTag.getText().trim();
            if (!str.isEmpty()) {

                // Check timeout

                    String[] arr = str.split("\\{");
                    if (arr != null && arr.length >= 2) {

                       str = arr[0];
                        try {

                          // split removed the "{", so it is put back before Gson reads the JSON
                          // object.
                          arr[1]="{"+arr[1];
                          IndexHolder indexHolder = new Gson().fromJson(arr[1], IndexHolder.class);
                          timeout = indexHolder.value;
                       } catch (Exception e1) {

                            data.printStackTrace(e1);
                       }
                    }

                // Example: "pump.lat.int[2].3" splits into "pump", "lat", "int[2]" and "3".
                String[] sArr = str.split("\\.");
                if (sArr != null && sArr.length >= 2) {

                    int i=1;
                    boolean haveCode = false;
                    int codeIndex = 0;
                    boolean BEndian = false;
                    boolean reverse = false;
                    int dataTypeIndex = 0;

                    int bitIndex = 0;
                    // A code in part 1 that matches, ignoring case, moves the data type to part 2.
                    // Otherwise part 1 is the data type and the code index stays 0.
                    for (int j=0; j < jComboBoxIoTCode.getItemCount(); j++) {

                        if (sArr[1].equalsIgnoreCase(jComboBoxIoTCode.getItemAt(j))) {

                            codeIndex = j;
                            haveCode = true;
                            i++;
                            break;
                        }
                    }

                    // When a code matched but nothing follows it, the data type part is missing
                    // and err stays true.
                    if (!haveCode || sArr.length >= 3) {

                        String s = sArr[i];

                        // Prefixes are tested from the longest: "ber" means big endian and
                        // reverse, "ler" and "r" mean reverse, "be" means big endian.
                        if (s.toLowerCase().startsWith("ber")) {
                          BEndian = true;
                          reverse = true;
                          s=s.substring(3);
                        } else if (s.toLowerCase().startsWith("ler")) {
                            reverse = true;
                            s=s.substring(3);
                        } else if (s.toLowerCase().startsWith("r")) {
                            reverse = true;
                            s=s.substring(1);
                        } else if (s.toLowerCase().startsWith("be")) {
                          BEndian = true;
                          s=s.substring(2);
                        }

                        boolean haveDataType = false;
                        String s1 = s;
                        // The type name ends at "[", so "int[2]" is compared as "int". Names are
                        // compared whole, so "uint" and "uint3" are told apart.
                        int ind = s.indexOf("[");
                        if (ind > 0) {
                            s1 = s.substring(0, ind);
                        }
                        for (int j=0; j < jComboBoxIoTDatatype.getItemCount(); j++) {
                            if (s1.equalsIgnoreCase(
                                    jComboBoxIoTDatatype.getItemAt(j))) {

                                dataTypeIndex = j;
                                s = s.substring(
                                        jComboBoxIoTDatatype.getItemAt(
                                           j).length());
                                haveDataType = true;
                                i++;
                                break;
                            }
                        }

                        if (haveDataType) {

                            // All non-digits are removed from what follows the type name. Example:
                            // "[2]" gives index 2.
                            String iStr = s.replaceAll("[^0-9]+", "");
                            if (!iStr.isEmpty()) {
                                try {
                                  index = Integer.parseInt(iStr);
                                } catch (Exception e1) {
                                }
                            }
                            // The bit part's digits plus 1 give the combo index, because index 0
                            // is "NO". Example: "3" gives index 4.
                            if (i<sArr.length) {
                                iStr = sArr[i].replaceAll("[^0-9]+", "");
                                if (!iStr.isEmpty()) {
                                    try {
                                       bitIndex = 1 + Integer.parseInt(iStr);
                                    } catch (Exception e1) {
                                    }
                                }
                            }

                            jTextFieldIoTDeviceID.setText(sArr[0]);
                            jComboBoxIoTCode.setSelectedIndex(codeIndex);
                            jRadioButtonIoTLittleEndian.setSelected(!BEndian);
                            jRadioButtonIoTBigEndian.setSelected(BEndian);
                            jCheckBoxIoTReverse.setSelected(reverse);
                            jComboBoxIoTDatatype.setSelectedIndex(dataTypeIndex);
                            jSpinnerIoTIndex.setValue(index);
                            jSpinnerIoTTimeout.setValue(timeout);

                            updateIoTBitChoices(bitIndex);
                            err = false;
                        }
                    }
                }
            }
        } catch (Exception ex) {

            data.printStackTrace(ex);
        }

        // On failure the pane is reset, but the timeout already parsed from the JSON is kept in
        // the spinner.
        if (err) {
            try {
                jTextFieldIoTDeviceID.setText("");
                jComboBoxIoTCode.setSelectedIndex(0);
                jRadioButtonIoTLittleEndian.setSelected(true);
                jRadioButtonIoTBigEndian.setSelected(false);
                jCheckBoxIoTReverse.setSelected(false);
                jComboBoxIoTDatatype.setSelectedIndex(0);
                jSpinnerIoTIndex.setValue(0);
                jSpinnerIoTTimeout.setValue(0);

                // Sets the timeout a second time, to the parsed value instead of the 0 set above.
                jSpinnerIoTTimeout.setValue(timeout);

                updateIoTBitChoices(0);
            } catch (Exception ex) {

                data.printStackTrace(ex);
            }
        }
    }


    /**
     * Builds the bit-number combo box content for the selected IoT data type.
     *
     * Index 0 means "NO bit", index N means bit N-1.
     */
    private void updateIoTBitChoices(int selectedIndex) {

        int maxBits = 0;
        switch ((String)jComboBoxIoTDatatype.getSelectedItem()) {
          case "char":
              maxBits = 8;
              break;
          case "sint":
              maxBits = 16;
              break;
          case "int":
          case "int3":
              maxBits = 32;
              break;
          default:
              break;
        }

        jComboBoxIoTBit.removeAllItems();

        jComboBoxIoTBit.addItem(bundle.getString("NO"));
        for (int i=0; i<maxBits; i++) {

            jComboBoxIoTBit.addItem(Integer.valueOf(i).toString());
        }

        // An index past the new list is clamped to the last bit. Example: index 20 with "char" (8
        // bits) gives 8, which is bit "7". A type without bits keeps only "NO" and disables the
        // combo.
        jComboBoxIoTBit.setSelectedIndex(selectedIndex <= maxBits ? selectedIndex : maxBits);
        jComboBoxIoTBit.setEnabled(maxBits > 0);
    }


    
    /**
     * Label text for a MELSEC type: the code, " - " and the description. updateMelsecTag and
     * updateMelsecAddressRange depend on this exact separator to map a label back to its code.
     */
    private static String melsecTypeLabel(ProjectData.TypeMelsec type){

        return type.type + " - " + type.desc;
    }

    
    /**
     * Fills the fields of the selected type pane from the tag text.
     */
    final void onTypeTabChanged() {

        // change is cleared so the field changes made while parsing fire no builder and the tag
        // field is not rewritten during the parse.
        change=false;
        if (jTabbedPaneType.isVisible()) {

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelModbus) ) {

                      parseModbusTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelMicrologix) ) {

                      parseMlTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelEthIP) ) {

                      parseLgxTag();
                }
            } catch (Exception ex) {
            }

            try {
            if( jTabbedPaneType.getSelectedComponent().equals(jPanelSiemens) ) {

                      parseSiemensTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelMELSEC) ) {

                      fillMelsecFromTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelKNX) ) {

                      fillKnxFromTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelDatabase) ) {

                      checkDatabaseTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelIoT) ) {

                      fillIoTFromTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelGenisys) ) {

                      parseGenisysTag();
                }
            } catch (Exception ex) {
            }
        }

        // Set to true on return, which re-enables the builders for the user's next edit.
        change=true;
    }


    /**
     * Sets expand state for path model entry (recursive).
     *
     * @param tree Tag tree
     * @param parent Parent path
     * @param expand true if should be expanded, false else.
     */
    private void setPathExpandedRecursive(JTree tree, TreePath parent, boolean expand){

        // Expands or collapses the given path and all nodes below it, depth first. Children are
        // handled before their parent, so a collapse leaves the whole subtree closed. parent must
        // be non-null, which the expand and collapse buttons ensure by being enabled only while
        // something is selected.
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {

            for (Enumeration e = node.children(); e.hasMoreElements();) {

                setPathExpandedRecursive(tree, parent.pathByAddingChild( (TreeNode) e.nextElement()), expand);
            }
        }

        // Expanding a leaf has no effect in JTree, so the recursion needs no leaf check.
        if (expand) {

            tree.expandPath(parent);
        }
        else {

            tree.collapsePath(parent);
        }
    }


    /**
     * Updates the tag tree expand and collapse button status.
     */
    private void updateExpandButtons() {

        // With no selection, getSelectionPath would be null and setPathExpandedRecursive would
        // fail, so both buttons are disabled then.
        jButtonTagCollapse.setEnabled(jTreeTag.getSelectionCount() > 0);
        jButtonTagExpand.setEnabled(jTreeTag.getSelectionCount() > 0);
    }


    /**
     * Updates tag tree tool tip.
     */
    private void updateTreeTooltip(){

        String tooltip = null;
        try {

            // getMousePosition returns null when the pointer is not over the tree. The resulting
            // exception is caught and the tooltip is cleared.
            Point p = jTreeTag.getMousePosition();
            TreePath path = jTreeTag.getPathForLocation(p.x, p.y);
            if (path != null) {

                String sel = path.getLastPathComponent().toString();
                Utility utility = new Utility();
                sel = utility.getTagFromTagAlias(sel);

                // The tooltip describes the tag under the pointer, found from the node text the
                // same way as a selection.
                tooltip = TagTypeTooltip.getTooltip(project, sel);
            }
        } catch (Exception ex) {
        }

        // A null tooltip turns the tooltip off for the tree.
        jTreeTag.setToolTipText(tooltip);
    }


   /**
    * Refreshes the tag tree.
    */
   private void refreshTagTree() {

       // Rebuilds the tree from the tag database with the current alias and type settings. The
       // expanded state of the first-level nodes is kept by matching their display text.
       Map<String,String> expandMap = new HashMap<String,String>();

       DefaultTreeModel treeModel;
       DefaultMutableTreeNode rootNode =
                   (DefaultMutableTreeNode) jTreeTag.getModel().getRoot();

       for (int i=0; i < rootNode.getChildCount(); i++){

           DefaultMutableTreeNode child =
                   (DefaultMutableTreeNode) rootNode.getChildAt(i);
           if (jTreeTag.isExpanded(new TreePath(child.getPath()))){

               expandMap.put(child.toString(), "");
           }
       }

       // The tree honours onlyConn, showAlias and the show-type box, so each of those controls
       // calls this method again.
       generateTreeForTagDB tagTree =
             new generateTreeForTagDB(project, onlyConn, showAlias, jCheckBoxShowType.isSelected());

       treeModel = new DefaultTreeModel(tagTree.getRootTag());
       jTreeTag.setModel(treeModel);
       updateExpandButtons();

       // Set previous expand state
       rootNode = (DefaultMutableTreeNode) jTreeTag.getModel().getRoot();

       // Only top-level nodes whose text is unchanged are expanded again. Deeper nodes start
       // collapsed.
       for (int i=0; i < rootNode.getChildCount(); i++){

           DefaultMutableTreeNode child =
                   (DefaultMutableTreeNode) rootNode.getChildAt(i);
           if (expandMap.get(child.toString()) != null) {

                jTreeTag.expandPath(new TreePath(child.getPath()));
           }
       }
   }


    /**
     * Updates engineering units in Add tag dialog based on the connection name selected
     * by the user for the tag.
     */
    private void updateEngUnits() {

       // Shows the engineering units of the connection chosen on the selected tab in the owning
       // dialog. Only the manual, OPC and TIA tabs name a connection, and failures are ignored.
       if (addTagJDialog != null) {           
           
            try {
                String conn = null;
                if( jTabbedPane.getSelectedComponent().equals(jPanelTag) ) {

                     conn = (String)jComboBoxConn.getSelectedItem();
                }
                else if( jTabbedPane.getSelectedComponent().equals(jPanelOPC) ) {

                     conn = panelOPC.getConnection();

                } else if ( jTabbedPane.getSelectedComponent().equals(jPanelTIA) ) {
                     
                     conn = panelTIA.getSelectedConnection();
                }

                if (conn != null) {

                    // Both the read and the write units follow the same connection.
                    addTagJDialog.showEngUnit(conn);
                    addTagJDialog.showEngUnitWrite(conn);
                }
            } catch (Exception ex) {
            }
        }
    }


    // Builds all components of the panel, wires their listeners and lays out every tab.
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroupEndian = new javax.swing.ButtonGroup();
        jTabbedPane = new javax.swing.JTabbedPane();
        jPanelTag = new javax.swing.JPanel();
        jTextFieldTag = new javax.swing.JTextField();
        jComboBoxConn = new javax.swing.JComboBox<>();
        jTextFieldConn = new javax.swing.JTextField();
        jTabbedPaneType = new javax.swing.JTabbedPane();
        jPanelModbus = new javax.swing.JPanel();
        ComboBoxModbusAdr = new javax.swing.JComboBox<>();
        ComboBoxModbusSwap = new javax.swing.JComboBox<>();
        ComboBoxModbusType = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        ComboBoxModbusBit = new javax.swing.JComboBox<>();
        jLabelModbusBit = new javax.swing.JLabel();
        SpinnerModbus = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jLabelRange = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jLabelModbusBitDiv = new javax.swing.JLabel();
        jPanelMicrologix = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        ComboBoxMLType = new javax.swing.JComboBox<>();
        jLabel12 = new javax.swing.JLabel();
        ComboBoxMLBit = new javax.swing.JComboBox<>();
        SpinnerMLIndex = new javax.swing.JSpinner();
        SpinnerMLReg = new javax.swing.JSpinner();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jPanelEthIP = new javax.swing.JPanel();
        jRadioButtonScope = new javax.swing.JRadioButton();
        jRadioButtonPrg = new javax.swing.JRadioButton();
        jLabel14 = new javax.swing.JLabel();
        jTextFieldProgram = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jTextFieldTagLGX = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        ComboBoxLGX = new javax.swing.JComboBox<>();
        jPanelSiemens = new javax.swing.JPanel();
        ComboBoxSiemensBit = new javax.swing.JComboBox<>();
        ComboBoxSiemensDataType = new javax.swing.JComboBox<>();
        ComboBoxSiemensMemType = new javax.swing.JComboBox<>();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        SpinnerSiemensIndex = new javax.swing.JSpinner();
        SpinnerSiemensAdr = new javax.swing.JSpinner();
        jLabel20 = new javax.swing.JLabel();
        jPanelMELSEC = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jComboBoxMelsecType = new javax.swing.JComboBox<>();
        jLabel24 = new javax.swing.JLabel();
        jSpinnerMelsecAddress = new javax.swing.JSpinner();
        jCheckBoxMelsecHex = new javax.swing.JCheckBox();
        jPanelKNX = new javax.swing.JPanel();
        jSpinnerKnxNo1 = new javax.swing.JSpinner();
        jLabelKnx12 = new javax.swing.JLabel();
        jSpinnerKnxNo2 = new javax.swing.JSpinner();
        jLabelKnx23 = new javax.swing.JLabel();
        jSpinnerKnxNo3 = new javax.swing.JSpinner();
        jLabel13 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jComboBoxKnxType = new javax.swing.JComboBox<>();
        jLabelKnxBit = new javax.swing.JLabel();
        jComboBoxKnxBit = new javax.swing.JComboBox<>();
        jPanelDatabase = new javax.swing.JPanel();
        jPanelIoT = new javax.swing.JPanel();
        jLabelIoTType = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jTextFieldIoTDeviceID = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jComboBoxIoTCode = new javax.swing.JComboBox<>();
        jLabel33 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        jComboBoxIoTDatatype = new javax.swing.JComboBox<>();
        jLabel35 = new javax.swing.JLabel();
        jLabel36 = new javax.swing.JLabel();
        jSpinnerIoTIndex = new javax.swing.JSpinner();
        jComboBoxIoTBit = new javax.swing.JComboBox<>();
        jLabel38 = new javax.swing.JLabel();
        jLabel39 = new javax.swing.JLabel();
        jSpinnerIoTTimeout = new javax.swing.JSpinner();
        jRadioButtonIoTLittleEndian = new javax.swing.JRadioButton();
        jRadioButtonIoTBigEndian = new javax.swing.JRadioButton();
        jCheckBoxIoTReverse = new javax.swing.JCheckBox();
        jLabel40 = new javax.swing.JLabel();
        jLabel41 = new javax.swing.JLabel();
        jLabel42 = new javax.swing.JLabel();
        jLabel43 = new javax.swing.JLabel();
        jPanelGenisys = new javax.swing.JPanel();
        jLabel37 = new javax.swing.JLabel();
        ComboBoxGenisysType = new javax.swing.JComboBox<>();
        jLabel44 = new javax.swing.JLabel();
        SpinnerGenisys = new javax.swing.JSpinner();
        jLabelModbusBit1 = new javax.swing.JLabel();
        ComboBoxGenisysBit = new javax.swing.JComboBox<>();
        jLabelModbusBitDiv1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanelParametricTag = new javax.swing.JPanel();
        jPanelParametr = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        jSpinnerParamTag = new javax.swing.JSpinner();
        jButtonInsertTag = new javax.swing.JButton();
        jButtonInsertConn = new javax.swing.JButton();
        jSpinnerParamConn = new javax.swing.JSpinner();
        jLabel29 = new javax.swing.JLabel();
        jTextFieldParamTag = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        jTextFieldParamConn = new javax.swing.JTextField();
        jPanelTagDatabase = new javax.swing.JPanel();
        jScrollPaneTreeTag = new javax.swing.JScrollPane();
        jTreeTag = new javax.swing.JTree();
        jButtonTagCollapse = new javax.swing.JButton();
        jButtonTagExpand = new javax.swing.JButton();
        jButtonTagAlias = new javax.swing.JButton();
        jCheckBoxShowType = new javax.swing.JCheckBox();
        jPanelOPC = new JPanel();
        jPanelTIA = new JPanel();
        jPanelEquation = new JPanel();

        jButton1.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jButton1.text")); // NOI18N

        // The preferred width of 730 matches the tabbed pane and the widths used in the tab
        // layouts.
        setMinimumSize(new java.awt.Dimension(730, 150));
        setPreferredSize(new java.awt.Dimension(730, 233));
        // Shift presses anywhere on the panel go to panelEq through formKeyPressed and
        // formKeyReleased.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(AnimTagJPanel.this, evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                formKeyReleased(AnimTagJPanel.this, evt);
            }
        });

        jTabbedPane.setPreferredSize(new java.awt.Dimension(730, 233));
        // Each top-level tab switch updates the TIA visibility in the owning dialog and the
        // engineering units.
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jTextFieldTag.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldTag.text")); // NOI18N
        jTextFieldTag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagKeyReleased(AnimTagJPanel.this, evt);
            }
        });

        jComboBoxConn.setMaximumRowCount(20);
        // The placeholder items are replaced by the project's aliases in initialize.
        jComboBoxConn.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxConn.setFocusable(false);
        // Action events before afterInit are ignored, so this listener acts only on user changes
        // after setup.
        jComboBoxConn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxConnActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        jTextFieldConn.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldConn.text")); // NOI18N

        jTabbedPaneType.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTabbedPaneType.border.title"))); // NOI18N
        jTabbedPaneType.setFocusable(false);
        jTabbedPaneType.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneTypeStateChanged(AnimTagJPanel.this, evt);
            }
        });

        // The item order is the index order that updateModbusTag's switch depends on. The texts
        // themselves are selected by parseModbusTag.
        ComboBoxModbusAdr.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Holding Reg", "Input Reg", "Input", "Coil/Output" }));
        ComboBoxModbusAdr.setFocusable(false);
        ComboBoxModbusAdr.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxModbusAdrItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        // Placeholder names only. updateModbusSwapOptions replaces them with the bundle strings
        // that updateModbusTag compares.
        ComboBoxModbusSwap.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No swap", "Byte and word", "Byte swap", "Word swap" }));
        ComboBoxModbusSwap.setFocusable(false);
        ComboBoxModbusSwap.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxModbusSwapItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        // This order fixes the index-to-suffix mapping in updateModbusTag, and these exact names
        // are matched by updateModbusSwapOptions and parseModbusTag.
        ComboBoxModbusType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "UInt", "Int", "Int 32bit", "Float 32bit", "UByte Low", "UByte High", "Byte Low", "Byte High" }));
        ComboBoxModbusType.setFocusable(false);
        ComboBoxModbusType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxModbusTypeItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel1.text")); // NOI18N

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel6.text")); // NOI18N

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel8.text")); // NOI18N

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel9.text")); // NOI18N

        // "No" followed by bits 0..15, so combo index n+1 is bit n. initialize replaces the "No"
        // with the localized text.
        ComboBoxModbusBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
        ComboBoxModbusBit.setFocusable(false);
        ComboBoxModbusBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxModbusBitItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabelModbusBit.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelModbusBit.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelModbusBit.text")); // NOI18N

        // 0..65535 with the "#" pattern, which shows no grouping separators, so an address reads
        // "12345" rather than "12,345".
        SpinnerModbus.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerModbus.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerModbus, "#"));
        SpinnerModbus.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                SpinnerModbusPropertyChange(AnimTagJPanel.this, evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel3.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel3.text")); // NOI18N

        jLabelRange.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabelRange.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelRange.text")); // NOI18N

        jLabel25.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel25.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel25.text")); // NOI18N

        jLabelModbusBitDiv.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabelModbusBitDiv.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelModbusBitDiv.text")); // NOI18N

        GroupLayout jPanelModbusLayout = new GroupLayout(jPanelModbus);
        jPanelModbus.setLayout(jPanelModbusLayout);
        jPanelModbusLayout.setHorizontalGroup(
            jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelModbusLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelModbusLayout.createSequentialGroup()
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ComboBoxModbusAdr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ComboBoxModbusType, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ComboBoxModbusSwap, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(SpinnerModbus, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelModbusBitDiv, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelModbusBit, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(ComboBoxModbusBit, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelModbusLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelRange)))
                .addContainerGap(194, Short.MAX_VALUE))
        );
        jPanelModbusLayout.setVerticalGroup(
            jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelModbusLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9))
                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabelModbusBit))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(ComboBoxModbusAdr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ComboBoxModbusType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ComboBoxModbusSwap)
                    .addComponent(jLabel25)
                    .addComponent(SpinnerModbus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelModbusBitDiv)
                    .addComponent(ComboBoxModbusBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabelRange))
                .addContainerGap(55, Short.MAX_VALUE))
        );
        // All controls in the Modbus row get the same height.
        jPanelModbusLayout.linkSize(SwingConstants.VERTICAL, new Component[] {ComboBoxModbusAdr, ComboBoxModbusBit, ComboBoxModbusSwap, ComboBoxModbusType, SpinnerModbus});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelModbus.TabConstraints.tabTitle"), jPanelModbus); // NOI18N

        jLabel5.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel5.text")); // NOI18N

        jLabel10.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel10.text")); // NOI18N

        jLabel11.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel11.text")); // NOI18N

        // The type letters that updateMicroLogixTag writes and parseMlTag selects.
        ComboBoxMLType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "N", "B", "F", "L", "O", "I" }));
        ComboBoxMLType.setFocusable(false);
        ComboBoxMLType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxMLTypeItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabel12.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel12.text")); // NOI18N

        ComboBoxMLBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
        ComboBoxMLBit.setFocusable(false);
        ComboBoxMLBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxMLBitItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        // File number and element both range 0..65535 without grouping separators.
        SpinnerMLIndex.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerMLIndex.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerMLIndex, "#"));
        SpinnerMLIndex.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                SpinnerMLIndexPropertyChange(AnimTagJPanel.this, evt);
            }
        });

        SpinnerMLReg.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerMLReg.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerMLReg, "#"));
        SpinnerMLReg.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                SpinnerMLRegPropertyChange(AnimTagJPanel.this, evt);
            }
        });

        jLabel22.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel22.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel22.text")); // NOI18N

        jLabel23.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel23.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel23.text")); // NOI18N

        GroupLayout jPanelMicrologixLayout = new GroupLayout(jPanelMicrologix);
        jPanelMicrologix.setLayout(jPanelMicrologixLayout);
        jPanelMicrologixLayout.setHorizontalGroup(
            jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ComboBoxMLType, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addComponent(jLabel5)))
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(jLabel10))
                    .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(SpinnerMLIndex, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanelMicrologixLayout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(jLabel11)
                        .addGap(56, 56, 56)
                        .addComponent(jLabel12))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanelMicrologixLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel22)
                        .addGap(4, 4, 4)
                        .addComponent(SpinnerMLReg, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(ComboBoxMLBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelMicrologixLayout.setVerticalGroup(
            jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel10)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(ComboBoxMLType)
                    .addComponent(SpinnerMLIndex)
                    .addComponent(SpinnerMLReg)
                    .addComponent(ComboBoxMLBit, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                    .addComponent(jLabel22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel23))
                .addContainerGap(76, Short.MAX_VALUE))
        );
        jPanelMicrologixLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel10, jLabel11, jLabel12, jLabel5});
        jPanelMicrologixLayout.linkSize(SwingConstants.VERTICAL, new Component[] {ComboBoxMLBit, ComboBoxMLType, SpinnerMLIndex, SpinnerMLReg});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelMicrologix.TabConstraints.tabTitle"), jPanelMicrologix); // NOI18N

        // Controller scope is the default, and parseLgxTag restores it for tags without the
        // "Program:" prefix.
        buttonGroup1.add(jRadioButtonScope);
        jRadioButtonScope.setSelected(true);
        jRadioButtonScope.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jRadioButtonScope.text")); // NOI18N
        jRadioButtonScope.setFocusPainted(false);
        jRadioButtonScope.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonScopeActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        buttonGroup1.add(jRadioButtonPrg);
        jRadioButtonPrg.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jRadioButtonPrg.text")); // NOI18N
        jRadioButtonPrg.setFocusPainted(false);
        jRadioButtonPrg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonPrgActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        jLabel14.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel14.text")); // NOI18N

        jTextFieldProgram.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldProgram.text")); // NOI18N
        // The program and tag-name fields call updateLgxTag on Enter and on each key press and
        // release, but only while they hold focus, so programmatic setText from parseLgxTag does
        // not rebuild the tag.
        jTextFieldProgram.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldProgramActionPerformed(AnimTagJPanel.this, evt);
            }
        });
        jTextFieldProgram.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldProgramKeyPressed(AnimTagJPanel.this, evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldProgramKeyReleased(AnimTagJPanel.this, evt);
            }
        });

        jLabel15.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel15.text")); // NOI18N

        jTextFieldTagLGX.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldTagLGX.text")); // NOI18N
        jTextFieldTagLGX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldTagLGXActionPerformed(AnimTagJPanel.this, evt);
            }
        });
        jTextFieldTagLGX.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTagLGXKeyPressed(AnimTagJPanel.this, evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagLGXKeyReleased(AnimTagJPanel.this, evt);
            }
        });

        jLabel16.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel16.text")); // NOI18N

        // "No" followed by bits 0..31, the same range parseLgxTag's pattern accepts.
        ComboBoxLGX.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        ComboBoxLGX.setFocusable(false);
        ComboBoxLGX.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxLGXItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        GroupLayout jPanelEthIPLayout = new GroupLayout(jPanelEthIP);
        jPanelEthIP.setLayout(jPanelEthIPLayout);
        jPanelEthIPLayout.setHorizontalGroup(
            jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEthIPLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel15))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelEthIPLayout.createSequentialGroup()
                        .addComponent(jTextFieldTagLGX, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addComponent(jLabel16)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(ComboBoxLGX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelEthIPLayout.createSequentialGroup()
                        .addComponent(jRadioButtonScope)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonPrg)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jTextFieldProgram, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelEthIPLayout.setVerticalGroup(
            jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEthIPLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonScope)
                    .addComponent(jRadioButtonPrg)
                    .addComponent(jLabel14)
                    .addComponent(jTextFieldProgram, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(jTextFieldTagLGX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(ComboBoxLGX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelEthIPLayout.linkSize(SwingConstants.VERTICAL, new Component[] {ComboBoxLGX, jTextFieldProgram, jTextFieldTagLGX});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelEthIP.TabConstraints.tabTitle"), jPanelEthIP); // NOI18N

        // Initial list of 32 bits. updateSiemensBitRange rebuilds it to 8, 16 or 32 bits for the
        // data type.
        ComboBoxSiemensBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        ComboBoxSiemensBit.setFocusable(false);
        ComboBoxSiemensBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxSiemensBitItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        ComboBoxSiemensDataType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "X-Bit", "BYTE-Unsigned byte", "B-Unsigned byte", "CHAR-Signed Byte", "C-Signed Byte", "SINT-Short Int", "USINT-Unsigned Short Int", "WORD-Unsigned Word", "W-Unsigned Word", "INT-Signed Word", "I-Signed Word", "UINT-Unsigned Word", "DINT-Signed Double Word", "DI-Signed Double Word", "UDINT-Unsigned Double Word", "DWORD-Unsigned Double Word", "D-Unsigned Double Word", "R-IEEE Float", "REAL-IEEE Float", "STRING-String", "S5TIME-Timer" }));
        ComboBoxSiemensDataType.setFocusable(false);
        ComboBoxSiemensDataType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxSiemensDataTypeItemStateChanged(AnimTagJPanel.this, evt);
            }
        });
        ComboBoxSiemensDataType.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                ComboBoxSiemensDataTypePropertyChange(AnimTagJPanel.this, evt);
            }
        });

        // Placeholder, replaced in initialize by ProjectData.SiemensMemType. updateConnectionState
        // may add the variable-memory entry.
        ComboBoxSiemensMemType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "I" }));
        ComboBoxSiemensMemType.setFocusable(false);
        ComboBoxSiemensMemType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxSiemensMemTypeItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabel17.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel17.text")); // NOI18N

        jLabel18.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel18.text")); // NOI18N

        jLabel19.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel19.text")); // NOI18N

        jLabel21.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel21.text")); // NOI18N

        SpinnerSiemensIndex.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerSiemensIndex.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerSiemensIndex, "#"));

        SpinnerSiemensAdr.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerSiemensAdr.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerSiemensAdr, "#"));

        jLabel20.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel20.text")); // NOI18N

        GroupLayout jPanelSiemensLayout = new GroupLayout(jPanelSiemens);
        jPanelSiemens.setLayout(jPanelSiemensLayout);
        jPanelSiemensLayout.setHorizontalGroup(
            jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSiemensLayout.createSequentialGroup()
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(43, 43, 43)
                        .addComponent(jLabel17))
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(ComboBoxSiemensMemType, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(jLabel20))
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(SpinnerSiemensIndex, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ComboBoxSiemensDataType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(47, 47, 47)
                        .addComponent(jLabel18)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(SpinnerSiemensAdr, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19))
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(29, 29, 29)
                        .addComponent(jLabel21))
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(ComboBoxSiemensBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelSiemensLayout.setVerticalGroup(
            jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSiemensLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel20)
                            .addComponent(jLabel18)))
                    .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel19)
                        .addComponent(jLabel21))
                    .addComponent(jLabel17))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(ComboBoxSiemensMemType)
                    .addComponent(SpinnerSiemensIndex)
                    .addComponent(ComboBoxSiemensDataType)
                    .addComponent(SpinnerSiemensAdr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ComboBoxSiemensBit))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelSiemensLayout.linkSize(SwingConstants.VERTICAL, new Component[] {ComboBoxSiemensBit, ComboBoxSiemensDataType, ComboBoxSiemensMemType, SpinnerSiemensAdr, SpinnerSiemensIndex});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelSiemens.TabConstraints.tabTitle"), jPanelSiemens); // NOI18N

        jLabel4.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel4.text")); // NOI18N

        jComboBoxMelsecType.setFocusable(false);
        jComboBoxMelsecType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxMelsecTypeItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabel24.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel24.text")); // NOI18N

        // The "#" editor is replaced by the hex formatter factory when the hex box is checked.
        jSpinnerMelsecAddress.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerMelsecAddress, "#"));
        // Every value change rebuilds the MELSEC tag, while first and change still gate the
        // builder.
        jSpinnerMelsecAddress.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerMelsecAddressStateChanged(AnimTagJPanel.this, evt);
            }
        });
        jSpinnerMelsecAddress.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerMelsecAddressPropertyChange(AnimTagJPanel.this, evt);
            }
        });

        jCheckBoxMelsecHex.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jCheckBoxMelsecHex.text")); // NOI18N
        jCheckBoxMelsecHex.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMelsecHexActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        GroupLayout jPanelMELSECLayout = new GroupLayout(jPanelMELSEC);
        jPanelMELSEC.setLayout(jPanelMELSECLayout);
        jPanelMELSECLayout.setHorizontalGroup(
            jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMELSECLayout.createSequentialGroup()
                .addGroup(jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMELSECLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jComboBoxMelsecType, GroupLayout.PREFERRED_SIZE, 379, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelMELSECLayout.createSequentialGroup()
                        .addGap(141, 141, 141)
                        .addComponent(jLabel4)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSpinnerMelsecAddress, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelMELSECLayout.createSequentialGroup()
                        .addComponent(jLabel24)
                        .addGap(23, 23, 23)))
                .addComponent(jCheckBoxMelsecHex)
                .addContainerGap(150, Short.MAX_VALUE))
        );
        jPanelMELSECLayout.setVerticalGroup(
            jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMELSECLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel24))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jComboBoxMelsecType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMelsecAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxMelsecHex))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelMELSECLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jComboBoxMelsecType, jSpinnerMelsecAddress});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelMELSEC.TabConstraints.tabTitle"), jPanelMELSEC); // NOI18N

        // Design-time ranges for the three-part KNX layout. updateKnxFields installs new models
        // that match knxSlot.
        jSpinnerKnxNo1.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        jSpinnerKnxNo1.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerKnxNo1, "#"));
        jSpinnerKnxNo1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerKnxNo1PropertyChange(AnimTagJPanel.this, evt);
            }
        });

        jLabelKnx12.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabelKnx12.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelKnx12.text")); // NOI18N

        jSpinnerKnxNo2.setModel(new javax.swing.SpinnerNumberModel(0, 0, 2047, 1));
        jSpinnerKnxNo2.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerKnxNo2, "#"));
        jSpinnerKnxNo2.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerKnxNo2PropertyChange(AnimTagJPanel.this, evt);
            }
        });

        jLabelKnx23.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabelKnx23.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelKnx23.text")); // NOI18N

        jSpinnerKnxNo3.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));
        jSpinnerKnxNo3.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerKnxNo3, "#"));
        jSpinnerKnxNo3.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerKnxNo3PropertyChange(AnimTagJPanel.this, evt);
            }
        });

        jLabel13.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel13.text")); // NOI18N

        jLabel26.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel26.text")); // NOI18N

        // Placeholder items. initialize fills the type list from ProjectData.knxArray, and the
        // type listener rebuilds the bit list.
        jComboBoxKnxType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxKnxType.setFocusable(false);
        jComboBoxKnxType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxKnxTypeItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabelKnxBit.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabelKnxBit.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelKnxBit.text")); // NOI18N

        jComboBoxKnxBit.setMaximumRowCount(33);
        jComboBoxKnxBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxKnxBit.setFocusable(false);
        jComboBoxKnxBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxKnxBitItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        GroupLayout jPanelKNXLayout = new GroupLayout(jPanelKNX);
        jPanelKNX.setLayout(jPanelKNXLayout);
        jPanelKNXLayout.setHorizontalGroup(
            jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelKNXLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel26)
                    .addComponent(jLabel13))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelKNXLayout.createSequentialGroup()
                        .addComponent(jSpinnerKnxNo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelKnx12)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jSpinnerKnxNo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelKnx23)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jSpinnerKnxNo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelKnxBit)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jComboBoxKnxBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBoxKnxType, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelKNXLayout.setVerticalGroup(
            jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelKNXLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(jComboBoxKnxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jSpinnerKnxNo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelKnx12, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerKnxNo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelKnx23, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerKnxNo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel26)
                    .addComponent(jLabelKnxBit, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxKnxBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelKNXLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jComboBoxKnxBit, jComboBoxKnxType, jLabelKnx12, jLabelKnx23, jLabelKnxBit, jSpinnerKnxNo1, jSpinnerKnxNo2, jSpinnerKnxNo3});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelKNX.TabConstraints.tabTitle"), jPanelKNX); // NOI18N

        // The database pane has no input fields. It is selected and shown only as a marker of the
        // connection type.
        GroupLayout jPanelDatabaseLayout = new GroupLayout(jPanelDatabase);
        jPanelDatabase.setLayout(jPanelDatabaseLayout);
        jPanelDatabaseLayout.setHorizontalGroup(
            jPanelDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelDatabaseLayout.setVerticalGroup(
            jPanelDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelDatabase.TabConstraints.tabTitle"), jPanelDatabase); // NOI18N

        jLabelIoTType.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelIoTType.text")); // NOI18N

        jLabel32.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel32.text")); // NOI18N

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel7.text")); // NOI18N

        jTextFieldIoTDeviceID.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldIoTDeviceID.text")); // NOI18N
        jTextFieldIoTDeviceID.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldIoTDeviceID.toolTipText")); // NOI18N
        jTextFieldIoTDeviceID.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldIoTDeviceIDKeyReleased(AnimTagJPanel.this, evt);
            }
        });

        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel27.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel27.text")); // NOI18N

        jLabel31.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel31.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel31.text")); // NOI18N

        jComboBoxIoTCode.setMaximumRowCount(20);
        // Code index 0, "data", is the one code not written into the tag. The others appear after
        // the device id.
        jComboBoxIoTCode.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "data", "lat", "lng", "time", "tap" }));
        jComboBoxIoTCode.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jComboBoxIoTCode.toolTipText")); // NOI18N
        jComboBoxIoTCode.setFocusable(false);
        jComboBoxIoTCode.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxIoTCodeItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel33.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel33.text")); // NOI18N

        jLabel34.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel34.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel34.text")); // NOI18N

        jComboBoxIoTDatatype.setMaximumRowCount(20);
        // Names written into the tag and matched whole by fillIoTFromTag. updateIoTBitChoices
        // gives bits only to char, sint, int and int3.
        jComboBoxIoTDatatype.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "uchar", "char", "usint", "sint", "uint", "int", "uint3", "int3", "float", "chars", "string" }));
        jComboBoxIoTDatatype.setFocusable(false);
        jComboBoxIoTDatatype.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxIoTDatatypeItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabel35.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel35.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel35.text")); // NOI18N

        jLabel36.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel36.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel36.text")); // NOI18N

        // The array index ranges 0..11, and 0 writes no brackets into the tag.
        jSpinnerIoTIndex.setModel(new javax.swing.SpinnerNumberModel(0, 0, 11, 1));
        jSpinnerIoTIndex.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerIoTIndex, "#"));
        jSpinnerIoTIndex.setFocusable(false);
        jSpinnerIoTIndex.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerIoTIndexPropertyChange(AnimTagJPanel.this, evt);
            }
        });

        jComboBoxIoTBit.setMaximumRowCount(33);
        // Initial list only. updateIoTBitChoices replaces it for the selected data type.
        jComboBoxIoTBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "no", "0", "1", "2", "3", "4", "5", "6", "7" }));
        jComboBoxIoTBit.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jComboBoxIoTBit.toolTipText")); // NOI18N
        jComboBoxIoTBit.setFocusable(false);
        jComboBoxIoTBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxIoTBitItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabel38.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel38.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel38.text")); // NOI18N
        jLabel38.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        jLabel39.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel39.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel39.text")); // NOI18N

        // Minimum 0, no maximum, step 60 per arrow click. A value of 0 leaves the timeout out of
        // the tag.
        jSpinnerIoTTimeout.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(60)));
        jSpinnerIoTTimeout.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jSpinnerIoTTimeout.toolTipText")); // NOI18N
        jSpinnerIoTTimeout.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerIoTTimeout, "#"));
        jSpinnerIoTTimeout.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerIoTTimeoutPropertyChange(AnimTagJPanel.this, evt);
            }
        });

        // Little endian is the default and writes no prefix into the tag.
        buttonGroupEndian.add(jRadioButtonIoTLittleEndian);
        jRadioButtonIoTLittleEndian.setSelected(true);
        jRadioButtonIoTLittleEndian.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jRadioButtonIoTLittleEndian.text")); // NOI18N
        jRadioButtonIoTLittleEndian.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonIoTLittleEndianActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        buttonGroupEndian.add(jRadioButtonIoTBigEndian);
        jRadioButtonIoTBigEndian.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jRadioButtonIoTBigEndian.text")); // NOI18N
        jRadioButtonIoTBigEndian.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonIoTBigEndianActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        jCheckBoxIoTReverse.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jCheckBoxIoTReverse.text")); // NOI18N
        jCheckBoxIoTReverse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxIoTReverseActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        jLabel40.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel40.text")); // NOI18N

        jLabel41.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel41.text")); // NOI18N

        jLabel42.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel42.text")); // NOI18N

        jLabel43.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel43.text")); // NOI18N

        GroupLayout jPanelIoTLayout = new GroupLayout(jPanelIoT);
        jPanelIoT.setLayout(jPanelIoTLayout);
        jPanelIoTLayout.setHorizontalGroup(
            jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelIoTLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelIoTLayout.createSequentialGroup()
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextFieldIoTDeviceID, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                            .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel31)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel27, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBoxIoTCode, 0, 118, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel34)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel33, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBoxIoTDatatype, 0, 113, Short.MAX_VALUE))
                        .addGap(6, 6, 6)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanelIoTLayout.createSequentialGroup()
                                .addComponent(jLabel40)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jSpinnerIoTIndex, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel41))
                            .addComponent(jLabel36, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(2, 2, 2)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelIoTLayout.createSequentialGroup()
                                .addComponent(jComboBoxIoTBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel42, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel38, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerIoTTimeout, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel39, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addComponent(jLabel43, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelIoTLayout.createSequentialGroup()
                        .addComponent(jLabel32)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelIoTType))
                    .addGroup(jPanelIoTLayout.createSequentialGroup()
                        .addComponent(jLabel35)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonIoTLittleEndian)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonIoTBigEndian)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jCheckBoxIoTReverse)))
                .addGap(294, 294, 294))
        );
        jPanelIoTLayout.setVerticalGroup(
            jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelIoTLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel32)
                    .addComponent(jLabelIoTType, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel27)
                    .addComponent(jLabel33)
                    .addComponent(jLabel36)
                    .addComponent(jLabel38)
                    .addComponent(jLabel39))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldIoTDeviceID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxIoTCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel34, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxIoTDatatype, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerIoTIndex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxIoTBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerIoTTimeout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel40)
                    .addComponent(jLabel41)
                    .addComponent(jLabel42)
                    .addComponent(jLabel43))
                .addGap(6, 6, 6)
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonIoTLittleEndian)
                    .addComponent(jRadioButtonIoTBigEndian)
                    .addComponent(jCheckBoxIoTReverse)
                    .addComponent(jLabel35))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelIoT.TabConstraints.tabTitle"), jPanelIoT); // NOI18N

        jLabel37.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel37.text")); // NOI18N

        // Both type names have three letters, which parseGenisysTag relies on by taking the first
        // three characters.
        ComboBoxGenisysType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "IND", "CTR" }));
        ComboBoxGenisysType.setFocusable(false);
        ComboBoxGenisysType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxGenisysTypeItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabel44.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel44.text")); // NOI18N

        SpinnerGenisys.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerGenisys.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerGenisys, "#"));
        SpinnerGenisys.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                SpinnerGenisysPropertyChange(AnimTagJPanel.this, evt);
            }
        });

        jLabelModbusBit1.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelModbusBit1.text")); // NOI18N

        // Bits 0..7 with no "no bit" entry, so every Genisys tag carries a bit and index equals
        // bit number.
        ComboBoxGenisysBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0", "1", "2", "3", "4", "5", "6", "7" }));
        ComboBoxGenisysBit.setFocusable(false);
        ComboBoxGenisysBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxGenisysBitItemStateChanged(AnimTagJPanel.this, evt);
            }
        });

        jLabelModbusBitDiv1.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabelModbusBitDiv1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelModbusBitDiv1.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelModbusBitDiv1.text")); // NOI18N

        GroupLayout jPanelGenisysLayout = new GroupLayout(jPanelGenisys);
        jPanelGenisys.setLayout(jPanelGenisysLayout);
        jPanelGenisysLayout.setHorizontalGroup(
            jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelGenisysLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel37)
                    .addComponent(ComboBoxGenisysType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel44)
                    .addComponent(SpinnerGenisys, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelGenisysLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jLabelModbusBitDiv1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(ComboBoxGenisysBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelGenisysLayout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(jLabelModbusBit1)))
                .addContainerGap(520, Short.MAX_VALUE))
        );
        jPanelGenisysLayout.setVerticalGroup(
            jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelGenisysLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel37)
                    .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel44)
                        .addComponent(jLabelModbusBit1)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(ComboBoxGenisysType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(SpinnerGenisys, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelModbusBitDiv1)
                    .addComponent(ComboBoxGenisysBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelGenisys.TabConstraints.tabTitle"), jPanelGenisys); // NOI18N

        jLabel2.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel2.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel2.text")); // NOI18N

        // The tag field, the connection combo and the connection text field share one row.
        // initialize shows either the combo or the text field, never both.
        GroupLayout jPanelTagLayout = new GroupLayout(jPanelTag);
        jPanelTag.setLayout(jPanelTagLayout);
        jPanelTagLayout.setHorizontalGroup(
            jPanelTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagLayout.createSequentialGroup()
                .addGroup(jPanelTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTagLayout.createSequentialGroup()
                        .addComponent(jTextFieldTag, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jComboBoxConn, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jTextFieldConn, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTabbedPaneType, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanelTagLayout.setVerticalGroup(
            jPanelTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelTagLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTabbedPaneType)
                .addGap(0, 0, 0))
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelTag.TabConstraints.tabTitle"), jPanelTag); // NOI18N

        jPanelParametr.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelParametr.border.title"))); // NOI18N

        jLabel28.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel28.text")); // NOI18N

        // Parameter numbers start at 1 and have no upper bound. The insert buttons put the value
        // between "$" signs.
        jSpinnerParamTag.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

        jButtonInsertTag.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jButtonInsertTag.text")); // NOI18N
        jButtonInsertTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInsertTagActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        jButtonInsertConn.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jButtonInsertConn.text")); // NOI18N
        jButtonInsertConn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInsertConnActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        jSpinnerParamConn.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

        jLabel29.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel29.text")); // NOI18N

        GroupLayout jPanelParametrLayout = new GroupLayout(jPanelParametr);
        jPanelParametr.setLayout(jPanelParametrLayout);
        jPanelParametrLayout.setHorizontalGroup(
            jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametrLayout.createSequentialGroup()
                .addComponent(jLabel28)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSpinnerParamTag, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButtonInsertTag)
                .addPreferredGap(ComponentPlacement.RELATED, 259, Short.MAX_VALUE)
                .addComponent(jLabel29)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSpinnerParamConn, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButtonInsertConn)
                .addGap(78, 78, 78))
        );
        jPanelParametrLayout.setVerticalGroup(
            jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametrLayout.createSequentialGroup()
                .addGroup(jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel29)
                        .addComponent(jSpinnerParamConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonInsertConn))
                    .addGroup(jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel28)
                        .addComponent(jSpinnerParamTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonInsertTag)))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jTextFieldParamTag.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldParamTag.text")); // NOI18N

        jLabel30.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel30.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel30.text")); // NOI18N

        jTextFieldParamConn.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldParamConn.text")); // NOI18N

        GroupLayout jPanelParametricTagLayout = new GroupLayout(jPanelParametricTag);
        jPanelParametricTag.setLayout(jPanelParametricTagLayout);
        jPanelParametricTagLayout.setHorizontalGroup(
            jPanelParametricTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametricTagLayout.createSequentialGroup()
                .addComponent(jTextFieldParamTag)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel30)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTextFieldParamConn, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
            .addComponent(jPanelParametr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelParametricTagLayout.setVerticalGroup(
            jPanelParametricTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametricTagLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelParametricTagLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel30)
                    .addComponent(jTextFieldParamConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldParamTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jPanelParametr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(120, Short.MAX_VALUE))
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelParametricTag.TabConstraints.tabTitle"), jPanelParametricTag); // NOI18N

        // Moving or entering refreshes the tooltip, and leaving clears it, so the tooltip always
        // describes the node under the pointer.
        jTreeTag.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                updateTreeTooltip();
            }
        });
        // A click updates the expand and collapse buttons after the tree selection changes.
        jTreeTag.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTreeTagMouseClicked(AnimTagJPanel.this, evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                updateTreeTooltip();
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jTreeTagMouseExited(AnimTagJPanel.this, evt);
            }
        });
        jScrollPaneTreeTag.setViewportView(jTreeTag);

        jButtonTagCollapse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Minus16.png"))); // NOI18N
        jButtonTagCollapse.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jButtonTagCollapse.text")); // NOI18N
        jButtonTagCollapse.setFocusPainted(false);
        jButtonTagCollapse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagCollapseActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        jButtonTagExpand.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Plus16.png"))); // NOI18N
        jButtonTagExpand.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jButtonTagExpand.text")); // NOI18N
        jButtonTagExpand.setFocusPainted(false);
        jButtonTagExpand.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagExpandActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        jButtonTagAlias.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/refresh16.png"))); // NOI18N
        jButtonTagAlias.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jButtonTagAlias.text")); // NOI18N
        jButtonTagAlias.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jButtonTagAlias.toolTipText")); // NOI18N
        jButtonTagAlias.setFocusPainted(false);
        jButtonTagAlias.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagAliasActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        jCheckBoxShowType.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jCheckBoxShowType.text")); // NOI18N
        jCheckBoxShowType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxShowTypeActionPerformed(AnimTagJPanel.this, evt);
            }
        });

        GroupLayout jPanelTagDatabaseLayout = new GroupLayout(jPanelTagDatabase);
        jPanelTagDatabase.setLayout(jPanelTagDatabaseLayout);
        jPanelTagDatabaseLayout.setHorizontalGroup(
            jPanelTagDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagDatabaseLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanelTagDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneTreeTag)
                    .addGroup(jPanelTagDatabaseLayout.createSequentialGroup()
                        .addComponent(jButtonTagCollapse)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonTagExpand)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonTagAlias)
                        .addGap(18, 18, 18)
                        .addComponent(jCheckBoxShowType)
                        .addGap(0, 278, Short.MAX_VALUE))))
        );

        // The three tree buttons share width and, below, height.
        jPanelTagDatabaseLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonTagAlias, jButtonTagCollapse, jButtonTagExpand});

        jPanelTagDatabaseLayout.setVerticalGroup(
            jPanelTagDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagDatabaseLayout.createSequentialGroup()
                .addComponent(jScrollPaneTreeTag, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelTagDatabaseLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonTagCollapse)
                    .addComponent(jButtonTagExpand)
                    .addComponent(jButtonTagAlias)
                    .addComponent(jCheckBoxShowType)))
        );

        jPanelTagDatabaseLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonTagAlias, jButtonTagCollapse, jButtonTagExpand});

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelTagDatabase.TabConstraints.tabTitle"), jPanelTagDatabase); // NOI18N

        // Empty placeholder layouts sized 725 by 205. initialize adds panelOPC and panelEq into
        // their panels at run time.
        GroupLayout jPanelOPCLayout = new GroupLayout(jPanelOPC);
        jPanelOPC.setLayout(jPanelOPCLayout);
        jPanelOPCLayout.setHorizontalGroup(
            jPanelOPCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 725, Short.MAX_VALUE)
        );
        jPanelOPCLayout.setVerticalGroup(
            jPanelOPCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 205, Short.MAX_VALUE)
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelOPC.TabConstraints.tabTitle"), jPanelOPC); // NOI18N
        
        GroupLayout jPanelTIALayout = new GroupLayout(jPanelTIA);
        jPanelTIA.setLayout(jPanelTIALayout);
        jPanelTIALayout.setHorizontalGroup(
            jPanelTIALayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 725, Short.MAX_VALUE)
        );
        jPanelTIALayout.setVerticalGroup(
            jPanelTIALayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 205, Short.MAX_VALUE)
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jPanelTIA.TabConstraints.tabTitle"), jPanelTIA); // NOI18N
        
        GroupLayout jPanelEquationLayout = new GroupLayout(jPanelEquation);
        jPanelEquation.setLayout(jPanelEquationLayout);
        jPanelEquationLayout.setHorizontalGroup(
            jPanelEquationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 725, Short.MAX_VALUE)
        );
        jPanelEquationLayout.setVerticalGroup(
            jPanelEquationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 205, Short.MAX_VALUE)
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelEquation.TabConstraints.tabTitle"), jPanelEquation); // NOI18N

        // The top-level tabbed pane fills the whole panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    /**
     * Reads the selected tab and writes the result to tag, tagObj, jtf and, for the running-hours
     * or recipe constructors, into the project data, which is then saved. apply becomes true only
     * after that succeeds. The parent dialog is disposed afterwards, even after an error, but not
     * when the equation checks return early.
     */
    public void save() {
        try {
            String sel = ""; // vybrany tag ve tvaru tag@alias
            String conn = "";
            // aktivni je zalozka s rucnim zadanim tagu
            if (jTabbedPane.getSelectedComponent().equals(jPanelTag)) {
                // The alias comes from the combo, or from jTextFieldConn in a component editor.
                // Any "@" part typed into the tag field is replaced by it.
                conn = (String) jComboBoxConn.getSelectedItem();
                sel = jTextFieldTag.getText().trim();
                if (!sel.isEmpty()) {
                    // A component editor's text field replaces the alias even when it is empty,
                    // and then the tag is stored without "@".
                    if (isComponent == true) {
                        conn = jTextFieldConn.getText();
                    }
                    if (conn != null && !conn.isEmpty()) {
                        // Example: "db5.w10@OLD" with alias "PLC1" becomes "db5.w10@PLC1".
                        if (sel.contains("@")) {
                            sel = sel.split("@")[0].replace("@", "");
                        }
                        sel = sel + "@" + conn;
                    }
                    
                    // For an S7 connection the tag part is upper-cased. Example: "db5.w10@PLC1"
                    // becomes "DB5.W10@PLC1". The loop stops at the first alias match whatever its
                    // type.
                    try {
                        // u Siemens S7 jsou tagy velkymi pismeny
                        if (project != null) {
                            for (ProjectData.spojeniAll sAll : project.getData().getSpojeNonHide()) {
                                if (sAll.getAlias().equals(conn)) {
                                    if (sAll.getPlcType() == ProjectData.TYPE_S7.no || sAll.getPlcType() == ProjectData.TYPE_S7New.no) {
                                        String pom[];
                                        pom = sel.split("@");
                                        if (pom.length >= 2) {
                                            sel = pom[0].toUpperCase() + "@" + pom[1];
                                        } else {
                                            sel = sel.toUpperCase();
                                        }
                                        break;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                }
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelParametricTag)) {
                // The parametric tab follows the same joining and upper-casing rules, with both
                // texts taken from its own fields.
                conn = jTextFieldParamConn.getText();
                sel = jTextFieldParamTag.getText().trim();
                if (!sel.isEmpty()) {
                    if (conn != null && !conn.isEmpty()) {
                        if (sel.contains("@")) {
                            sel = sel.split("@")[0].replace("@", "");
                        }
                        sel = sel + "@" + conn;
                    }

                    try {
                        // u Siemens S7 jsou tagy velkymi pismeny
                        if (project != null) {
                            for (ProjectData.spojeniAll sAll : project.getData().getSpojeNonHide()) {
                                if (sAll.getAlias().equals(conn)) {
                                    if (sAll.getPlcType() == ProjectData.TYPE_S7.no || sAll.getPlcType() == ProjectData.TYPE_S7New.no) {
                                        String pom[];
                                        pom = sel.split("@");
                                        if (pom.length >= 2) {
                                            sel = pom[0].toUpperCase() + "@" + pom[1];
                                        } else {
                                            sel = sel.toUpperCase();
                                        }
                                        break;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                }
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelTagDatabase)) {
                // aktivni jsou tagy z DB
                // z tag ziskame DBtag a z něj TagUnit
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTreeTag.getLastSelectedPathComponent();
                // pokud je koncovym objektem
                if (node.isLeaf()) {
                    // z aliasu ziskame tag
                    Utility ut = new Utility();
                    // The leaf text is turned into a tag, and the unit looked up for that tag is
                    // kept in tagUnit. With nothing selected node is null, the outer catch logs
                    // the error and apply stays false.
                    sel = ut.getTagFromTagAlias(node.toString());
                    if (project != null) {
                        tagUnit = project.getData().db.getTagUnitForTag(sel);
                    }
                }
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelEquation)) {
                // An empty equation is refused with a message, and save returns without setting
                // apply or closing the dialog.
                String equ = panelEq.getText().trim();
                if (equ.isEmpty()) {
                    JOptionPane.showMessageDialog(this, bundle.getString("EMPTY-EQUATION-IS-NOT-ALLOWED"), bundle.getString("EQUATION-ERROR"), JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/dialog/info100.png")));
                    return;
                }
                // On a syntax error the user may still keep the equation by answering Yes. Any
                // other answer returns without saving.
                String error = Check.checkEquationString(equ, forSet, tagStuff.getVariables(forSet, ""), false);
                if (error != null && !error.isEmpty()) {
                    if (JOptionPane.showConfirmDialog(this, String.format(bundle.getString("EQUATION-HAS-ERROR-QUESTION"), error), bundle.getString("EQUATION-ERROR"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/dialog/faq100.png"))) != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                // Equations are stored with a leading "=", the same form getApply returns and
                // initialize recognises.
                sel = "=" + equ;
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelOPC)) {
                sel = panelOPC.getSelTag();
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelTIA)) {
                sel = panelTIA.getSelTag()[0];
            }
            // From here on the result goes to every target the constructor supplied.
            tag = sel;
            if (tagObj != null) {
                tagObj.setTag(sel);
            }
            // Running-hours and recipe storage happen only inside this branch. Their constructors
            // always pass a text field, so the branch is reached.
            if (jtf != null) {
                // vybrany tag nastavime do textove komponenty
                jtf.setText(sel);
                // pokud bylo zadano jmeno citace provoznich hodin
                if (!runninghoursName.isEmpty() && project != null) {
                    // zjistime pozici v runninghours
                    int runIdx = project.getData().runninghoursIndex(runninghoursName);
                    // An unknown running-hours name gives index -1, and nothing is written.
                    if (runIdx >= 0) {
                        project.getData().runninghours.get(runIdx).tag = sel;
                        // ulozim
                        project.getData().writeRunninghours();
                    }
                    // pokud bylo zadano jmeno receptu
                } else if (!recipeName.isEmpty() && project != null) {
                    // zjistime pozici v receptech
                    int recIdx = project.getData().recipesIndex(recipeName);
                    // recipeItemNo must be a valid item index of that recipe. Otherwise the outer
                    // catch logs the error and apply stays false.
                    if (recIdx >= 0) {
                        project.getData().recipes.get(recIdx).items.get(recipeItemNo).tag = sel;
                        // ulozim
                        project.getData().writeRecipes();
                    }
                    // oznamime zmenu otevrenym oknum RecipeTopComponent
                    for (Mode m : WindowManager.getDefault().getModes()) {
                        // Every open window whose class name ends in "RecipeTopComponent" gets a
                        // property change. Its name joins "setTag", the project, recipe, item
                        // number and tag with the separator ">>#<<".
                        for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                            if (t.getClass().getName().endsWith("RecipeTopComponent")) {
                                t.firePropertyChange("setTag>>#<<" + project.getName() + ">>#<<" + recipeName + ">>#<<" + recipeItemNo + ">>#<<" + sel, true, false);
                            }
                        }
                    }
                    
                }
            }
            // Reached only when every write above succeeded.
            apply = true;
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // Runs after the try, so the dialog closes even when saving failed.
        if (parentDlg != null) {
            parentDlg.dispose();
        }
    }


    /**
     * Podle typu zvoleneho spojeni zobrazi prislusnou zalozku typu adresy.
     */
    private void refreshTypeTabs() {
        // Selects, enables and shows the protocol pane for the type name in conn, and puts its
        // title into the border. All and "script" hide the pane. A type without a pane of its own
        // hides it as well.
        String conn_temp = conn;

        // deaktivujeme vsechny zalozky
        for (int i = 0; i < jTabbedPaneType.getTabCount(); i++) {
            try {
                // All panes are disabled first, so only the selected one ends up enabled. Without
                // visible headers this only affects enabled state, not navigation.
                jTabbedPaneType.setEnabledAt(i, false);
            } catch (Exception e) {
            }
        }

        boolean setSel = false;
        // The All type and the script pseudo-connection have no address pane, so setSel stays
        // false and the pane is hidden.
        if (!(conn_temp.equals(ProjectData.TYPE_All.name) || conn_temp.equalsIgnoreCase("script"))) {
            // db connection
            if (conn_temp.equals(ProjectData.TYPE_Database.name)) {
                // The Database and IoT panes may have been removed in initialize because of their
                // enable flags. setSelectedComponent throws for a missing component, hence the
                // guard.
                try {
                    jTabbedPaneType.setSelectedComponent(jPanelDatabase);
                    setSel = true;
                } catch (Exception e) {
                }
                // IoT
            } else if (conn_temp.equals(ProjectData.TYPE_IoT.name)) {
                try {
                    jTabbedPaneType.setSelectedComponent(jPanelIoT);
                    setSel = true;
                } catch (Exception e) {
                }
                // pokud připojení má jeste specialni podporu
            } else {
                // The protocol panes selected in this loop always exist, because initialize kept
                // each pane whose type had a connection.
                for (ProjectData.TypeDev td : ProjectData.typeConArray) {
                    if (conn_temp.equals(td.name)) {
                        setSel = true;
                        // Example: a connection of type TYPE_Compact selects jPanelEthIP.
                        // TYPE_SLC500 selects jPanelMicrologix.
                        if (td.no == ProjectData.TYPE_Control.no || td.no == ProjectData.TYPE_Compact.no || td.no == ProjectData.TYPE_Micro800.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelEthIP);
                            break;
                        } else if (td.no == ProjectData.TYPE_Micro.no || td.no == ProjectData.TYPE_SLC500.no || td.no == ProjectData.TYPE_PLC5.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelMicrologix);
                            break;
                        } else if (td.no == ProjectData.TYPE_MB.no || td.no == ProjectData.TYPE_MBSer.no || td.no == ProjectData.TYPE_WAGO.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelModbus);
                            break;
                        } else if (td.no == ProjectData.TYPE_S7.no || td.no == ProjectData.TYPE_S7New.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelSiemens);
                            break;
                        } else if (td.no == ProjectData.TYPE_MELSEC.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelMELSEC);
                            break;
                        } else if (td.no == ProjectData.TYPE_KNX.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelKNX);
                            break;
                        } else if (td.no == ProjectData.TYPE_Genisys.no || td.no == ProjectData.TYPE_GenisysSer.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelGenisys);
                            break;
                        } else {
                            // typ bez vlastni zalozky
                            setSel = false;
                            break;
                        }
                    }
                }
            }
        }
        try {
            // Enables the selected pane. The call is guarded because getSelectedIndex is -1 when
            // the pane has no tabs left.
            jTabbedPaneType.setEnabledAt(jTabbedPaneType.getSelectedIndex(), true);
        } catch (Exception e) {
        }
        String title = "";
        try {
            // An empty title is used when no tab is selected.
            title = jTabbedPaneType.getTitleAt(jTabbedPaneType.getSelectedIndex());
        } catch (Exception e) {
        }
        jTabbedPaneType.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTabbedPaneType.border.title") + "   " + title));

        // Hidden for All, script and types without a pane. onTypeTabChanged and initialize do
        // nothing for a hidden pane.
        jTabbedPaneType.setVisible(setSel);

    }


    /**
     * Reakce na zmenu spojeni: upravi tag a nastavi typ spojeni.
     */
    private void updateConnectionState() {
        try {
            // Reads the chosen alias, commits the tag text with it, and sets conn to that
            // connection's type name before refreshing the protocol pane. An empty alias changes
            // nothing, and any exception leaves the pane as it was.
            String conn_temp = (String) jComboBoxConn.getSelectedItem();
            // Component editors take the alias from their text field instead of the combo.
            if (isComponent == true) {
                conn_temp = jTextFieldConn.getText();
            }
            if (conn_temp != null && !conn_temp.isEmpty()) {
                String pom = jTextFieldTag.getText();
                if (pom == null) {
                    pom = "";
                }
                // Any "@" part typed into the tag field is dropped, so the new alias takes its
                // place when commitTag joins them.
                if (pom.contains("@")) {
                    pom = pom.split("@")[0];
                }
                jTextFieldTag.setText(pom);
                commitTag();
                if (project != null) {
                    for (ProjectData.spojeniAll sAll : project.getData().getSpojeNonHide()) {
                        // The All, Database and IoT types are checked before the script alias, and
                        // any other type name is looked up in typeConArray.
                        if (conn_temp.equals(sAll.getAlias())) {
                            if (sAll.getPlcType() == ProjectData.TYPE_All.no) {
                                this.conn = ProjectData.TYPE_All.name;
                                break;
                            } else if (sAll.getPlcType() == ProjectData.TYPE_Database.no) {
                                this.conn = ProjectData.TYPE_Database.name;
                                break;
                            } else if (sAll.getPlcType() == ProjectData.TYPE_IoT.no) {
                                this.conn = ProjectData.TYPE_IoT.name;
                                break;
                            } // specialni tag SCRIPT, ktery značí, že se pojede scriptem, ne PLC
                            else if (sAll.getAlias().equalsIgnoreCase("script")) {
                                this.conn = "script";
                                break;
                            } else {
                                // projdu vsechny mozne typy spojeni a dohledam ten, co se nastavil
                                for (ProjectData.TypeDev td : ProjectData.typeConArray) {
                                    if (sAll.getPlcType() == td.no) {
                                        this.conn = td.name;
                                        break;
                                    }
                                }
                                // pamet V nabizime jen u LOGO!
                                if (sAll.getPlcType() == ProjectData.TYPE_S7.no || sAll.getPlcType() == ProjectData.TYPE_S7New.no) {
                                    // The variable-memory item is removed first, so repeated calls
                                    // never add it twice. It is inserted at position 10 only when
                                    // the connection's spojPlc.type contains the marker tested
                                    // here.
                                    ComboBoxSiemensMemType.removeItem("V-Variable Memory");
                                    if (sAll.spojPlc.type.contains("LOGO!")) {
                                        ComboBoxSiemensMemType.insertItemAt("V-Variable Memory", 10);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // Runs for every non-empty alias, including one not found in the project, in which
                // case conn keeps its previous type.
                refreshTypeTabs();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Tells panelEq whether Shift is held. The release handler below clears it again.
     */
    static void formKeyPressed(AnimTagJPanel panel, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_SHIFT) {
            panel.panelEq.setShift(true);
        }
    }


    static void formKeyReleased(AnimTagJPanel panel, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_SHIFT) {
            panel.panelEq.setShift(false);
        }
    }


    /**
     * Keeps the owning dialog and the engineering units in step with the selected top-level tab.
     */
    static void jTabbedPaneStateChanged(AnimTagJPanel panel, ChangeEvent event) {
        // OPC zalozka se pri prvnim zobrazeni obnovi az po prepnuti
        if (panel.jTabbedPane.getSelectedComponent().equals(panel.jPanelOPC) && panel.showOpcFirst) {
            panel.showOpcFirst = false;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    panel.panelOPC.revalidate();
                    panel.panelOPC.repaint();
                }
            });
        }
        // The dialog's TIA-related controls are visible only while the TIA tab is selected.
        if (panel.addTagJDialog != null) {
            panel.addTagJDialog.setTagVisible(panel.jTabbedPane.getSelectedComponent().equals(panel.jPanelTIA), false);
        }
        panel.updateEngUnits();
    }


    /**
     * Handles typing in the tag field: commits the text, then parses it into the protocol pane so
     * the fields follow the typed tag.
     */
    static void jTextFieldTagKeyReleased(AnimTagJPanel panel, KeyEvent event) {
        // Parsing may rewrite the field, for example "/" becoming "." in a Modbus tag, which moves
        // the caret, so its position is saved and restored.
        int caretPosition = panel.jTextFieldTag.getCaretPosition();
        panel.commitTag();
        panel.onTypeTabChanged();
        // The restore is guarded because the rewritten text may be shorter than the saved
        // position.
        try {
            panel.jTextFieldTag.setCaretPosition(caretPosition);
        } catch (Exception e) {
        }
    }


    /**
     * Reacts to a user change of alias after initialize. If the PLC type changed, the panel is
     * re-laid out later. If it stayed the same and the KNX pane is shown, the address spinners are
     * redistributed for the new connection's slot.
     */
    static void jComboBoxConnActionPerformed(AnimTagJPanel panel, ActionEvent event) {
        // Ignores the action events fired while initialize fills and selects the combo.
        if (panel.afterInit) {
            String selectedItem = (String) panel.jComboBoxConn.getSelectedItem();
            // Choosing the alias that is already selected only refreshes the engineering units.
            if (!panel.puvodniSpojeni.equals(selectedItem)) {
                // zda se zmenil typ PLC proti puvodnimu spojeni
                boolean typeChanged = false;
                if (panel.project != null) {
                    // A type stays -1 when its alias is empty or not found, and then no type
                    // change is reported.
                    int oldType = -1;
                    int newType = -1;
                    for (ProjectData.spojeniAll sAll : panel.project.getData().getSpojeNonHide()) {
                        if (!panel.puvodniSpojeni.isEmpty() && panel.puvodniSpojeni.equals(sAll.getAlias())) {
                            oldType = sAll.getPlcType();
                        }
                        if (!selectedItem.isEmpty() && selectedItem.equals(sAll.getAlias())) {
                            newType = sAll.getPlcType();
                        }
                    }
                    // Example: switching from a Modbus alias to an S7 alias gives two different
                    // types, so the re-layout runs.
                    if (oldType >= 0 && newType >= 0 && oldType != newType) {
                        typeChanged = true;
                    }
                }
                // Sets the new type and the pane before puvodniSpojeni is updated, so the
                // comparison above always uses the previous alias.
                panel.updateConnectionState();
                panel.puvodniSpojeni = selectedItem;
                // The re-layout is queued, so it runs after the pane change has been processed.
                if (typeChanged) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            panel.revalidate();
                            panel.repaint();
                        }
                    });
                } else {
                    try {
                        // Two KNX connections can use different address layouts, so the spinners
                        // are re-split even though the type is unchanged.
                        if (panel.jTabbedPaneType.getSelectedComponent().equals(panel.jPanelKNX)) {
                            panel.updateKnxFields();
                        }
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                }
            }
            // Runs for every accepted action, whether or not the alias changed.
            panel.updateEngUnits();
        }
    }


    /**
     * A pane switch, whether from refreshTypeTabs or from initialize removing tabs, parses the
     * current tag into the newly shown pane.
     */
    static void jTabbedPaneTypeStateChanged(AnimTagJPanel panel, ChangeEvent event) {
        panel.onTypeTabChanged();
    }


    /**
     * Each Modbus combo change rebuilds the tag, while first, change and evaluateModbusRun gate
     * the builder.
     */
    static void ComboBoxModbusAdrItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.updateModbusTag();
    }


    static void ComboBoxModbusSwapItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.updateModbusTag();
    }


    /**
     * The tag is rebuilt before the swap list is rebuilt for the new type. The rebuild clears
     * change, so the swap list's own events do not rebuild the tag again.
     */
    static void ComboBoxModbusTypeItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.updateModbusTag();
        panel.updateModbusSwapOptions();
    }


    static void ComboBoxModbusBitItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.updateModbusTag();
    }


    /**
     * Reacts only while the spinner holds focus. Value changes also reach updateModbusTag through
     * the ChangeListener added in initialize.
     */
    static void SpinnerModbusPropertyChange(AnimTagJPanel panel, PropertyChangeEvent event) {
        if (panel.SpinnerModbus.hasFocus()) {
            panel.updateModbusTag();
        }
    }


    /**
     * The type and bit combos rebuild the file-style tag on every item event.
     */
    static void ComboBoxMLBitItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.updateMicroLogixTag();
    }


    static void ComboBoxMLTypeItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.updateMicroLogixTag();
    }


    /**
     * Focus-guarded like the Modbus spinner. The ChangeListener from initialize also covers value
     * edits.
     */
    static void SpinnerMLIndexPropertyChange(AnimTagJPanel panel, PropertyChangeEvent event) {
        if (panel.SpinnerMLIndex.hasFocus()) {
            panel.updateMicroLogixTag();
        }
    }


    static void SpinnerMLRegPropertyChange(AnimTagJPanel panel, PropertyChangeEvent event) {
        if (panel.SpinnerMLReg.hasFocus()) {
            panel.updateMicroLogixTag();
        }
    }


    /**
     * The scope buttons rebuild the tag only when the user clicks them, because the focus check
     * excludes setSelected calls from parseLgxTag.
     */
    static void jRadioButtonScopeActionPerformed(AnimTagJPanel panel, ActionEvent event) {
        if (panel.jRadioButtonScope.hasFocus()) {
            panel.updateLgxTag();
        }
    }


    static void jRadioButtonPrgActionPerformed(AnimTagJPanel panel, ActionEvent event) {
        if (panel.jRadioButtonPrg.hasFocus()) {
            panel.updateLgxTag();
        }
    }


    static void jTextFieldProgramActionPerformed(AnimTagJPanel panel, ActionEvent event) {
        if (panel.jTextFieldProgram.hasFocus()) {
            panel.updateLgxTag();
        }
    }


    // End of variables declaration

    static void jTextFieldProgramKeyPressed(AnimTagJPanel panel, KeyEvent evt) {
        // Key events rebuild the tag on press and on release. The release handles the character
        // just typed.
        if (panel.jTextFieldProgram.hasFocus()) {
            panel.updateLgxTag();
        }
    }


    static void jTextFieldProgramKeyReleased(AnimTagJPanel panel, KeyEvent evt) {
        if (panel.jTextFieldProgram.hasFocus()) {
            panel.updateLgxTag();
        }
    }


    static void jTextFieldTagLGXActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        if (panel.jTextFieldTagLGX.hasFocus()) {
            panel.updateLgxTag();
        }
    }


    static void jTextFieldTagLGXKeyPressed(AnimTagJPanel panel, KeyEvent evt) {
        if (panel.jTextFieldTagLGX.hasFocus()) {
            panel.updateLgxTag();
        }
    }


    static void jTextFieldTagLGXKeyReleased(AnimTagJPanel panel, KeyEvent evt) {
        if (panel.jTextFieldTagLGX.hasFocus()) {
            panel.updateLgxTag();
        }
    }


    /**
     * The bit combo rebuilds the tag on every item event, and change blocks the events fired while
     * parsing.
     */
    static void ComboBoxLGXItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateLgxTag();
    }


    /**
     * Changes of memory area, data type and bit each rebuild the tag, and that rebuild also refits
     * the address and bit ranges.
     */
    static void ComboBoxSiemensMemTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateSiemensTag();
    }


    static void ComboBoxSiemensDataTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateSiemensTag();
    }


    /**
     * A second, focus-guarded path for the data type combo, next to its item listener.
     */
    static void ComboBoxSiemensDataTypePropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        if (panel.ComboBoxSiemensDataType.hasFocus()) {
            panel.updateSiemensTag();
        }
    }


    static void ComboBoxSiemensBitItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateSiemensTag();
    }


    /**
     * The tag is built before the range update. The range update can clamp the address, which
     * fires the spinner's change listener and rebuilds the tag with the clamped value.
     */
    static void jComboBoxMelsecTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateMelsecTag();
        panel.updateMelsecAddressRange();
    }


    /**
     * Every value change rebuilds the tag. The focus-guarded property handler below is an extra
     * path.
     */
    static void jSpinnerMelsecAddressStateChanged(AnimTagJPanel panel, ChangeEvent evt) {
        panel.updateMelsecTag();
    }


    static void jSpinnerMelsecAddressPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        if (panel.jSpinnerMelsecAddress.hasFocus()) {
            panel.updateMelsecTag();
        }
    }


    /**
     * The formatter is swapped first, so the spinner shows the same value in the new base before
     * the tag is rebuilt in that base.
     */
    static void jCheckBoxMelsecHexActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.updateMelsecAddressRange();
        panel.updateMelsecTag();
    }


    /**
     * Property changes of any of the three KNX spinners rebuild the tag, while first and change
     * gate the builder.
     */
    static void jSpinnerKnxNo1PropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateKnxTag();
    }


    static void jSpinnerKnxNo2PropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateKnxTag();
    }


    static void jSpinnerKnxNo3PropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateKnxTag();
    }


    /**
     * Rebuilds the bit list for the chosen KNX type and keeps the previous bit where it still
     * fits. It runs for both the deselect and the select event of a change.
     */
    static void jComboBoxKnxTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        // The bit index is read before the list is cleared, because clearing resets it.
        int bitIndex = panel.jComboBoxKnxBit.getSelectedIndex();
        int typeIndex;
        if ((typeIndex = panel.jComboBoxKnxType.getSelectedIndex()) < 0) {
            typeIndex = 0;
        } else if (typeIndex >= ProjectData.knxArray.length) {
            typeIndex = ProjectData.knxArray.length - 1;
        }
        // rebuild the bit list for the selected KNX type ("no bit" first, then one entry per bit)
        panel.jComboBoxKnxBit.removeAllItems();
        panel.jComboBoxKnxBit.addItem(panel.bundle.getString("NO"));
        ProjectData.KnxType type = ProjectData.knxArray[typeIndex];
        // type.bits entries follow "NO", so index n+1 means bit n.
        for (int i = 0; i < type.bits.intValue(); i++) {
            panel.jComboBoxKnxBit.addItem(Integer.valueOf(i).toString());
        }
        if (bitIndex < 0) {
            bitIndex = 0;
        }
        // Example: a type with 8 bits and a previous index of 12 gets index 8, which is bit "7".
        if (bitIndex > type.bits.intValue()) {
            bitIndex = type.bits;
        }
        // Types without bits hide the bit label and combo. Index 0 ("NO") then stays selected.
        panel.jLabelKnxBit.setVisible(type.bits.intValue() > 0);
        panel.jComboBoxKnxBit.setVisible(type.bits.intValue() > 0);
        panel.jComboBoxKnxBit.setSelectedIndex(bitIndex);
        panel.updateKnxTag();
    }


    static void jComboBoxKnxBitItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateKnxTag();
    }


    /**
     * Only key releases while the field has focus rebuild the tag, so setText in fillIoTFromTag
     * does not trigger it.
     */
    static void jTextFieldIoTDeviceIDKeyReleased(AnimTagJPanel panel, KeyEvent evt) {
        if (panel.jTextFieldIoTDeviceID.hasFocus()) {
            panel.updateIoTTag();
        }
    }


    /**
     * Each IoT control rebuilds the tag on its event, while first and change gate updateIoTTag.
     */
    static void jComboBoxIoTCodeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateIoTTag();
    }


    static void jComboBoxIoTBitItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateIoTTag();
    }


    static void jSpinnerIoTIndexPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateIoTTag();
    }


    /**
     * The bit list follows the data type (as the KNX type does), keeping the current bit
     * selection, which may be -1 when nothing is selected.
     */
    static void jComboBoxIoTDatatypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateIoTBitChoices(panel.jComboBoxIoTBit.getSelectedIndex());
        panel.updateIoTTag();
    }


    /**
     * Property changes of the timeout spinner rebuild the tag, which then includes or drops the
     * JSON timeout part.
     */
    static void jSpinnerIoTTimeoutPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateIoTTag();
    }


    /**
     * Both endian buttons rebuild the tag. Only big endian writes a prefix.
     */
    static void jRadioButtonIoTLittleEndianActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.updateIoTTag();
    }


    static void jRadioButtonIoTBigEndianActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.updateIoTTag();
    }


    static void jCheckBoxIoTReverseActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.updateIoTTag();
    }


    /**
     * Type, number and bit changes each rebuild the Genisys tag.
     */
    static void ComboBoxGenisysTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateGenisysTag();
    }


    static void SpinnerGenisysPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateGenisysTag();
    }


    static void ComboBoxGenisysBitItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateGenisysTag();
    }


    // inserts the parameter placeholder $n$ at the caret of the tag field
    static void jButtonInsertTagActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        int caretPosition;
        if ((caretPosition = panel.jTextFieldParamTag.getCaretPosition()) < 0) {
            caretPosition = 0;
        }
        // Example: text "Tank_" with the caret at 5 and parameter 2 becomes "Tank_$2$".
        String before = panel.jTextFieldParamTag.getText().substring(0, caretPosition);
        String withParam = before + "$" + ((Integer) panel.jSpinnerParamTag.getValue()).toString() + "$";
        String text = withParam + panel.jTextFieldParamTag.getText().substring(caretPosition);
        panel.jTextFieldParamTag.setText(text);
        // The caret is put back before the inserted placeholder, not after it.
        panel.jTextFieldParamTag.setCaretPosition(caretPosition);
    }


    // inserts the parameter placeholder $n$ at the caret of the connection field
    static void jButtonInsertConnActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        int caretPosition;
        if ((caretPosition = panel.jTextFieldParamConn.getCaretPosition()) < 0) {
            caretPosition = 0;
        }
        // Same insertion as for the tag field, applied to the connection text with its own
        // parameter spinner.
        String before = panel.jTextFieldParamConn.getText().substring(0, caretPosition);
        String withParam = before + "$" + ((Integer) panel.jSpinnerParamConn.getValue()).toString() + "$";
        String text = withParam + panel.jTextFieldParamConn.getText().substring(caretPosition);
        panel.jTextFieldParamConn.setText(text);
        panel.jTextFieldParamConn.setCaretPosition(caretPosition);
    }


    /**
     * Every mouse handler on the tree refreshes the expand and collapse buttons after the
     * selection may have changed.
     */
    static void jTreeTagMousePressed(AnimTagJPanel panel, MouseEvent evt) {
        panel.updateExpandButtons();
    }


    static void jTreeTagMouseClicked(AnimTagJPanel panel, MouseEvent evt) {
        panel.updateExpandButtons();
    }


    static void jTreeTagMouseReleased(AnimTagJPanel panel, MouseEvent evt) {
        panel.updateExpandButtons();
    }


    /**
     * Clears the tooltip when the pointer leaves the tree. updateTreeTooltip sets it again on
     * entry or movement.
     */
    static void jTreeTagMouseExited(AnimTagJPanel panel, MouseEvent evt) {
        panel.jTreeTag.setToolTipText("");
    }


    /**
     * The button is enabled only with a selection, so getSelectionPath is non-null here.
     */
    static void jButtonTagCollapseActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.setPathExpandedRecursive(panel.jTreeTag, panel.jTreeTag.getSelectionPath(), false);
        panel.updateExpandButtons();
    }


    /**
     * Expands the selected node and everything below it.
     */
    static void jButtonTagExpandActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.setPathExpandedRecursive(panel.jTreeTag, panel.jTreeTag.getSelectionPath(), true);
        panel.updateExpandButtons();
    }


    /**
     * Toggles between alias and tag display, then rebuilds the tree, keeping the expanded
     * first-level nodes whose text did not change.
     */
    static void jButtonTagAliasActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.showAlias = !panel.showAlias;
        panel.refreshTagTree();
    }


    /**
     * The show-type box is read inside refreshTagTree, so a rebuild applies it.
     */
    static void jCheckBoxShowTypeActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.refreshTagTree();
    }


    /**
     * Formatter for the MELSEC address in hexadecimal, installed through MyFormatterFactory.
     * Example: "ff" parses to 255, and 255 is shown as "FF".
     */
    private static class HexFormatter extends DefaultFormatter {

        @Override
        public Object stringToValue(String text) {
            try {
                // Invalid text is logged and read as 0 instead of being rejected, so the spinner
                // then takes the value 0.
                return Integer.valueOf(text, 16);
            } catch (NumberFormatException e) {
                data.printStackTrace(e);
                return 0;
            }
        }

        @Override
        public String valueToString(Object value) {
            // Uppercase output matches the hex form that updateMelsecTag writes into the tag.
            return Integer.toHexString(((Integer) value)).toUpperCase();
        }
    }
}
