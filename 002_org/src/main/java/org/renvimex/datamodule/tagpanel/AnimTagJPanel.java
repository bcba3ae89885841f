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

public class AnimTagJPanel extends javax.swing.JPanel {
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
    private JSpinner SpinnerGenisys;
    private JSpinner SpinnerMLIndex;
    private JSpinner SpinnerMLReg;
    private JSpinner SpinnerModbus;
    private JSpinner SpinnerSiemensAdr;
    private JSpinner SpinnerSiemensIndex;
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
    JTabbedPane jTabbedPane;
    private JTabbedPane jTabbedPaneType;
    private JTextField jTextFieldConn;
    private JTextField jTextFieldIoTDeviceID;
    private JTextField jTextFieldParamConn;
    private JTextField jTextFieldParamTag;
    private JTextField jTextFieldProgram;
    private JTextField jTextFieldTag;
    private JTextField jTextFieldTagLGX;
    private JTree jTreeTag;

    /**
     * The bundle is loaded for each instance during field initialization, before any constructor
     * body. If it is missing, construction fails with MissingResourceException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");

    private Project project = null;
    /**
     * -1 is the default io whenever a constructor does not supply one.
     */
    private Integer io = -1;
    private Boolean afterInit = false;
    private String screenCon = ""; // filtr screen connection
    private Boolean enableChangePLC = true;    // Enable change PLC      
    /**
     * Defaults the connection filter to the all-connections type name, so no connection is
     * filtered out unless this is changed.
     */
    private String conn = ProjectData.TYPE_All.name; // Filtr connection
    private String puvodniSpojeni = "";
    private boolean forSet = false;
    private boolean isEquation = true;   
    /**
     * Tag database mode is on by default. Constructors that do not set it leave it enabled.
     */
    private boolean isTagDb = true;
    private boolean isComponent = false; // komponenta        
    private String recipeName ="";
    private int recipeItemNo = 0;
    private String runninghoursName = "";
    
    private ArrayList variables = null;
    private String path;
    /**
     * A placeholder field exists from construction onward. This keeps the reference non-null
     * before initialize replaces it.
     */
    private JTextField jtf = new JTextField();
    private String def;
    private boolean formulaEnable;
    public boolean apply = false;
    public TagUnitNew tagUnit = null;
    public String [] tagParam = null;
    public String tag = null;  
    public String alias = null;
    private TagObj tagObj = null;    
    private String setter = "";
    private boolean change = false;
    private boolean first = true;  
    private boolean evaluateModbusRun = false;
    private String tagOld;    
    private String onlyConn = "";    //Show connections
    private JDialog parentDlg = null;
    private int knxSlot = 2;
    private boolean showOpcFirst = true;
    /**
     * The alias setting is copied from the global value when the panel is created. Later global
     * changes do not reach an existing panel.
     */
    private boolean showAlias = GlobalData.showAlias;
    public AddTagJDialog addTagJDialog = null;
    private PanelEq panelEq;
    private OpcJPanel panelOPC;
    private TIAJPanel panelTIA;
                      
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(String def, boolean formulaEnable, String setter, Integer io, String tag, Project project) {
        // The io value is stored before initComponents runs, unlike the other constructors, so any
        // code reached from component setup already sees it instead of the default -1.
        this.io = io;
        initComponents();
        setFocusable(true);
        this.tag = tag;
        this.project = project;

        // The project is assigned before initialize is called, and no text field is passed, so
        // initialize receives null for it in this form.
        initialize(def, formulaEnable, null, setter);
    }
    
     /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(String def, boolean formulaEnable, String setter, String tag, Project project, boolean isComponent) {
        initComponents();
        setFocusable(true);
        this.isComponent = isComponent;
        // Component mode and tag database mode are kept opposite here. Enabling one always
        // disables the other for this constructor.
        this.isTagDb = !this.isComponent;
        this.tag = tag;
        
        this.project = project;        
        initialize(def, formulaEnable, null, setter);       
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(JTextField jtf, String def, String forSet, String path, String conn, boolean isEq, boolean changePLC) {
        initComponents();
        setFocusable(true);
        this.path = path;
        this.isEquation = isEq;
        this.enableChangePLC = changePLC;        
        // The jtf argument must not be null, because its text is read right away as the starting
        // tag.
        this.tag = jtf.getText();
        // The connection argument only sets the screen filter. The conn field keeps its
        // all-connections default.
        screenCon = conn;
        initialize(def, true, jtf, "");      
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(JTextField jtf, String def, String forSet, String path, boolean isForSet, boolean isEq, boolean isComponent) {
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
        initComponents();
        setFocusable(true);
        this.path = project.getPathProj();
        this.forSet = false;
        this.isEquation = false;
        this.isComponent = false;
        // The dialog form turns off set mode, equations, component mode and the tag database
        // whatever the defaults are. It also takes its path from the project, so the project must
        // not be null.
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
        initComponents();
        setFocusable(true);
        this.path = project.getPathProj();
        this.isEquation = false;
        this.project = project;
        runninghoursName = runninghours;
        tag = jtf;  
        // A new text field is built from the tag string so initialize gets a non-null field. Edits
        // made there never reach the caller's string.
        initialize("", true, new JTextField(jtf), "");
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(Project project, String jtf, String recipeName, int recipeItem) {
        initComponents();
        setFocusable(true);
        this.path = project.getPathProj();
        this.isEquation = false;
        this.project = project;
        this.recipeName = recipeName;
        this.recipeItemNo = recipeItem;
        tag = jtf;  
        // Same as the running-hours form. The recipe name and item number are set before
        // initialize, so they are visible during setup.
        initialize("", true, new JTextField(jtf), "");
    }
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(JTextField jtf, String def, String forSet, String path, boolean isForSet, boolean isEq, boolean isComponent, boolean isTagDb, String onlyConn) {
        initComponents();
        setFocusable(true);
        this.path = path;
        this.forSet = isForSet;
        this.isEquation = isEq;
        this.isComponent = isComponent;
        this.isTagDb = isTagDb;
        this.onlyConn = onlyConn;
        this.tag = jtf.getText();
        initialize(def, true, jtf, "");
        
        }
    
    
    /**
     * Creates new form AnimTagJPanel
     */
    public AnimTagJPanel(TagObj tagObj) {
        initComponents();
        setFocusable(true);               
        this.tagObj =  tagObj;
        // The path is set one level below the project directory rather than to the directory
        // itself. The tag object and its project must not be null.
        this.path = tagObj.getProject().getPathProj()+File.separator+"neco";
        this.isEquation = false;
        this.isTagDb = false;        
        this.tag = tagObj.getTag();       
     
        // No text field is passed. The starting tag comes from the tag object alone.
        initialize("", true, null, "");           
    }   
    

    /**
     * Equation panel whose validation uses this panel's forSet flag and variable list.
     */
    private class PanelEq extends EquationJPanel{
        @Override
        protected String checkEquationString(String text) {
            // forSet is read on every check, so a later change to the flag affects the next
            // validation without rebuilding the panel.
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
      
}
