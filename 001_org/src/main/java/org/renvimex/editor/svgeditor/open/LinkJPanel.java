package org.renvimex.editor.svgeditor.open;

import java.util.List;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataOEM;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.panel.DiribetGraphicJPanel;
import org.renvimex.editor.svgeditor.panel.GenericGraphJPanel;
import org.renvimex.editor.svgeditor.panel.GenericTableJPanel;
import org.renvimex.editor.svgeditor.panel.OpenOccurenceJPanel;
import org.renvimex.editor.svgeditor.panel.OpenRecipeJPanel;
import org.renvimex.editor.svgeditor.panel.OpenTimelineJPanel;

/**
 * Editor panel for one link target: builds the list of open actions from the project contents and
 * edition flags, then loads a copy of the given link parameters into the controls.
 */
public final class LinkJPanel extends javax.swing.JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    private LinkNewJDialog parent;
    private final Project project;  // main project
    private ProjectData data_2 = null;
    private String panelType;
    private String screen = ""; // jmeno displeje pro ktery je okno primarne sestaveno
    private AttrOpenData open = null; // Objekt obsahujici parametry volani okna dialogu
    private boolean block = true;
    public boolean lock = false; // kdyz je zkladni okno zamknute a nelze zmenit parametry okna dialogu
    private String view = ""; // vyber projekcniho monitoru na kterem je okno dialogu zobrazeno
    private final int title;
    private String defConnection = "";
    private final boolean isParView;
    private final boolean isLayout;
    private boolean isArea = false;
    private final TableParamJPanel tableParamPanel;
    private final OpenOccurenceJPanel tableOccurence;
    private final OpenRecipeJPanel tableRecipe;
    private final OpenTimelineJPanel tableTimeline;
    private final GenericTableJPanel tableGenericTable;
    private final GenericGraphJPanel tableGenericGraph;
    private final DiribetGraphicJPanel panelDiribetGraphic;

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupColor;
    private javax.swing.ButtonGroup buttonGroupFromTo;
    private javax.swing.ButtonGroup buttonGroupMode;
    private javax.swing.ButtonGroup buttonGroupTarget;
    private javax.swing.ButtonGroup buttonGroupView;
    private javax.swing.ButtonGroup buttonGroupZoom;
    private javax.swing.JButton jButtonCode;
    private javax.swing.JButton jButtonConnections;
    private javax.swing.JButton jButtonDeletePreview;
    private javax.swing.JButton jButtonDisplayAs;
    private javax.swing.JButton jButtonDlgViewFilter;
    private javax.swing.JButton jButtonDlgViewParameters;
    private javax.swing.JButton jButtonHeaderCustomize;
    private javax.swing.JButton jButtonParameters;
    private javax.swing.JButton jButtonPreview;
    private javax.swing.JButton jButtonRowCallback;
    private javax.swing.JButton jButtonTagFrom;
    private javax.swing.JButton jButtonTagInterval;
    private javax.swing.JButton jButtonTagTo;
    private javax.swing.JButton jButtonVisuals;
    private javax.swing.JCheckBox jCheckBoxAAShowBottom;
    private javax.swing.JCheckBox jCheckBoxAAShowTop;
    private javax.swing.JCheckBox jCheckBoxDisableFilters;
    private javax.swing.JCheckBox jCheckBoxFilters;
    private javax.swing.JCheckBox jCheckBoxHasLink;
    private javax.swing.JCheckBox jCheckBoxHideFilters;
    private javax.swing.JCheckBox jCheckBoxLock;
    private javax.swing.JCheckBox jCheckBoxNativePdfViewer;
    private javax.swing.JCheckBox jCheckBoxNavpanels;
    private javax.swing.JCheckBox jCheckBoxRowNumber;
    private javax.swing.JCheckBox jCheckBoxScrollbar;
    private javax.swing.JCheckBox jCheckBoxShowFilters;
    private javax.swing.JCheckBox jCheckBoxShowHeader;
    private javax.swing.JCheckBox jCheckBoxStatusbar;
    private javax.swing.JCheckBox jCheckBoxToolbar;
    private javax.swing.JCheckBox jCheckBoxTopView;
    private javax.swing.JComboBox<String> jComboBoxLocation;
    private javax.swing.JComboBox<String> jComboBoxOpen;
    private javax.swing.JComboBox<String> jComboBoxScreen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelAAColor;
    private javax.swing.JLabel jLabelAATimeColon;
    private javax.swing.JLabel jLabelAATimeColon2;
    private javax.swing.JLabel jLabelAATimeColonRefresh;
    private javax.swing.JLabel jLabelAATimeColonRefresh2;
    private javax.swing.JLabel jLabelAATimeDef;
    private javax.swing.JLabel jLabelAATimeDefRefresh;
    private javax.swing.JLabel jLabelAATimeInterval;
    private javax.swing.JLabel jLabelBkColor;
    private javax.swing.JLabel jLabelCode;
    private javax.swing.JLabel jLabelDisplayAs;
    private javax.swing.JLabel jLabelDisplayAsType;
    private javax.swing.JLabel jLabelDlgViewFilter;
    private javax.swing.JLabel jLabelDlgViewFilter1;
    private javax.swing.JLabel jLabelDlgViewFilter2;
    private javax.swing.JLabel jLabelDlgViewParameters;
    private javax.swing.JLabel jLabelDlgVisuals;
    private javax.swing.JLabel jLabelLocation;
    private javax.swing.JLabel jLabelPreview;
    private javax.swing.JLabel jLabelRowCallback;
    private javax.swing.JLabel jLabelRowNumber;
    private javax.swing.JLabel jLabelTextScale;
    private javax.swing.JLabel jLabelTimeFrom;
    private javax.swing.JLabel jLabelTimeInterval;
    private javax.swing.JLabel jLabelTimeRefresh;
    private javax.swing.JLabel jLabelTimeTo;
    private javax.swing.JLabel jLabelZoom;
    private javax.swing.JPanel jPanelAAParam;
    private javax.swing.JPanel jPanelAppearance;
    private javax.swing.JPanel jPanelOther;
    private javax.swing.JPanel jPanelParam;
    private javax.swing.JPanel jPanelTable;
    private javax.swing.JPanel jPanelTimeSelection;
    private javax.swing.JRadioButton jRadioButtonAAColor;
    private javax.swing.JRadioButton jRadioButtonAADefault;
    private javax.swing.JRadioButton jRadioButtonAATransparent;
    private javax.swing.JRadioButton jRadioButtonAutomatic;
    private javax.swing.JRadioButton jRadioButtonFromInt;
    private javax.swing.JRadioButton jRadioButtonFromTo;
    private javax.swing.JRadioButton jRadioButtonModeHistory;
    private javax.swing.JRadioButton jRadioButtonModeLive;
    private javax.swing.JRadioButton jRadioButtonPageHeight;
    private javax.swing.JRadioButton jRadioButtonPageWidth;
    private javax.swing.JRadioButton jRadioButtonSet;
    private javax.swing.JRadioButton jRadioButtonToInt;
    private javax.swing.JScrollPane jScrollPaneCode;
    private javax.swing.JScrollPane jScrollPaneFilters;
    private javax.swing.JSpinner jSpinnerAATimeHour;
    private javax.swing.JSpinner jSpinnerAATimeHourRefresh;
    private javax.swing.JSpinner jSpinnerAATimeMinute;
    private javax.swing.JSpinner jSpinnerAATimeMinuteRefresh;
    private javax.swing.JSpinner jSpinnerAATimeSecond;
    private javax.swing.JSpinner jSpinnerAATimeSecondRefresh;
    private javax.swing.JSpinner jSpinnerPage;
    private javax.swing.JSpinner jSpinnerTextScale;
    private javax.swing.JSpinner jSpinnerZoom;
    private javax.swing.JTable jTableFilters;
    private javax.swing.JTextArea jTextAreaCode;
    private javax.swing.JTextField jTextFieldConnection;
    private javax.swing.JTextField jTextFieldIndex;
    private javax.swing.JTextField jTextFieldTagFrom;
    private javax.swing.JTextField jTextFieldTagInterval;
    private javax.swing.JTextField jTextFieldTagTo;
    private javax.swing.JLabel labelConnections;
    private javax.swing.JLabel labelIndex;
    private javax.swing.JLabel labelScreen;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form LinkJPanel
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public LinkJPanel(LinkNewJDialog parent, String panelType, Project project, int mode, boolean active, AttrOpenData data, boolean lock,
            boolean showLinkText, boolean showLock, int title, String view, String defConnection, boolean isParView, boolean isLayout,
            boolean showLogin, boolean showGenericTables) {
        initComponents();
        this.parent = parent;
        this.panelType = panelType;
        this.project = project;
        // With no project there is no project data; every later check tests data_2 or project for
        // null before reading project contents.
        if (project == null) data_2 = null; else data_2 = project.getData();
        // Works on a copy of the passed parameters, so edits in this panel do not touch the
        // caller's object until it reads getOpen().
        open = new AttrOpenData(data);
        this.lock = lock;
        this.title = title;
        this.isParView = isParView;
        this.view = view;
        this.defConnection = defConnection;
        this.isLayout = isLayout;
        // Area panels are those whose type starts with "aa" or "gaa"; only they can offer the
        // generic table and graph entries below.
        this.isArea = panelType.startsWith("aa") || panelType.startsWith("gaa");
        // The top-view option is only meaningful for the "this" panel type, which is also the only
        // one that gets the close-dialog entry.
        jCheckBoxTopView.setVisible(panelType.equals("this"));
        jTextAreaCode.setText(new ProjectDataOEM().www);
        jCheckBoxLock.setVisible(showLock);
        // Screen is always reset to "showparent" here, after the field initialiser; dataFrom()
        // runs later and may read or overwrite it.
        this.screen = "showparent";
        jLabelAAColor.setVisible(false);

        if (showLinkText) jCheckBoxHasLink.setText(bundle.getString("ACTIVE"));
        
        // The combo order depends on which optional entries are added, so an item's index differs
        // between projects; match items by their bundle text, not by position.
        jComboBoxOpen.removeAllItems();
        if (data_2 != null) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-Window"));
            
            boolean usexxx = false;
            // The parameter-window entry is offered only if at least one screen name contains
            // "[par]", compared case-insensitively; the loop stops at the first match.
            for (ProjectData.obrazovka obrazovka :data_2.obrazovky) {
                if (obrazovka.name.toLowerCase().contains("[par]")) {
                    usexxx = true;
                    break;
                }
            }
            if (usexxx) jComboBoxOpen.addItem(bundle.getString("OPEN-ParametrWindow"));
            
            jComboBoxOpen.addItem(bundle.getString("OPEN-Document"));
            if (!ProjectDataVersion.IsAMIT && !data_2.trendyAdv.isEmpty()) jComboBoxOpen.addItem(bundle.getString("OPEN-TrendAdv"));
            jComboBoxOpen.addItem(bundle.getString("OPEN-Alarms"));
            if (!ProjectDataVersion.IsAMIT) jComboBoxOpen.addItem(bundle.getString("OPEN-DatalogView"));
        } else jComboBoxOpen.addItem(bundle.getString("OPEN-Alarms"));
        jComboBoxOpen.addItem(bundle.getString("OPEN-UserActions"));
        jComboBoxOpen.addItem(bundle.getString("OPEN-HTML"));
        // The SQL table entry needs project data with at least one database connection.
        if (!ProjectDataVersion.IsAMIT && data_2!=null && !data_2.getSpojeniDatabase().isEmpty()) jComboBoxOpen.addItem(bundle.getString("OPEN-SQLTable"));
        if (showLogin) jComboBoxOpen.addItem(bundle.getString("OPEN-Login"));
        jComboBoxOpen.addItem(bundle.getString("OPEN-EditUsers"));
        if (!ProjectDataVersion.IsAMIT) jComboBoxOpen.addItem(bundle.getString("OPEN-Table"));
        // Recipe and timeline entries also require their debug flag and a non-empty list in the
        // project.
        if (ProjectData.debugMode.IsRecipes && project != null && !project.getData().recipes.isEmpty()) jComboBoxOpen.addItem(bundle.getString("OPEN-Recipe"));
        if (ProjectData.debugMode.IsChoice1 && project != null && !project.getData().timeline.isEmpty()) jComboBoxOpen.addItem(bundle.getString("OPEN-Timeline"));
        // Generic table and graph are added together, only for area panels when the caller allows
        // them.
        if (ProjectData.debugMode.IsChoice4 && project!=null && showGenericTables && isArea) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-GenericTable"));
            jComboBoxOpen.addItem(bundle.getString("OPEN-GenericGraph"));
        }
        
        if (panelType.equals("this")) jComboBoxOpen.addItem(bundle.getString("OPEN-CloseDialog")); 
        
        jComboBoxLocation.removeAllItems();
        // The documents location is listed first only when the project has documents, so the URL
        // entry's index shifts by one between projects.
        if (data_2!=null && !data_2.documents.isEmpty()) jComboBoxLocation.addItem(bundle.getString("DOCUMENTS"));
        jComboBoxLocation.addItem(bundle.getString("USERFILES"));
        jComboBoxLocation.addItem(bundle.getString("USERDATA"));
        jComboBoxLocation.addItem(bundle.getString("URL"));
        
        // Tabulka pro parametry
        tableParamPanel = new TableParamJPanel();
        // The sub-panels get a fixed 100 x 100 starting size; only the parameter table is added to
        // the layout here, the others are created now so later code can swap them in.
        tableParamPanel.setSize(100, 100);
        jPanelTable.add(tableParamPanel);
        
        // Tabulka pro vyber vystupu
        tableOccurence = new OpenOccurenceJPanel();
        tableOccurence.setSize(100, 100);
        
        // Tabulka pro vyber receptury
        tableRecipe = new OpenRecipeJPanel();
        tableRecipe.setSize(100, 100);
        
        // Tabulka pro vyber casove osy
        tableTimeline = new OpenTimelineJPanel();
        tableTimeline.setSize(100, 100);
        
        // Tabulka zobrazeni statistiky
        tableGenericTable = new GenericTableJPanel(project, view);
        tableGenericTable.setSize(100, 100);

        //Graficky prehled jednotlivych rezimu z diribetu
        tableGenericGraph = new GenericGraphJPanel();
        tableGenericGraph.setSize(100, 100);
        
        panelDiribetGraphic = new DiribetGraphicJPanel(project, defConnection);
        panelDiribetGraphic.setSize(100, 100);
        
        // Must run after the combos are filled and all sub-panels exist, since it selects values
        // in those controls from the copied parameters.
        dataFrom(open);// zobrazeni parametru z objektu
        
        // Visibility updates depend on the selections made by dataFrom(), so they follow it.
        showParam();
        updateOpenTypeControls();
        // The button reads the caller's original object, not the copy: "SET" only when a non-empty
        // row-click script exists; a null data argument gives "NOTSET".
        jButtonRowCallback.setText(data != null && data.rowClickScript != null 
                && !data.rowClickScript.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
        
        // Cleared last so that listeners fired by filling and selecting controls during
        // construction can skip their work while block is true.
        block = false;
                
    }
    
    public final String getPanelType() {
        return panelType;
    }
    
    public final AttrOpenData getOpen() {
        return open;
    }
    
    /**
     * A link counts as used exactly when its enable check box is ticked.
     */
    public final boolean isUsed() {
        return jCheckBoxHasLink.isSelected();
    }
    
    public final void setActive(boolean active) {
        jCheckBoxHasLink.setSelected(active);
    }

    /**
     * Shows or hides the time-interval controls; the refresh controls are
     * shown only when both flags are set.
     */
    private void setTimeIntervalVisible(boolean visible, boolean refresh) {
        jLabelAATimeInterval.setVisible(visible);
        jSpinnerAATimeHour.setVisible(visible);
        jLabelAATimeColon.setVisible(visible);
        jSpinnerAATimeMinute.setVisible(visible);
        jLabelAATimeColon2.setVisible(visible);
        jSpinnerAATimeSecond.setVisible(visible);
        jLabelAATimeDef.setVisible(visible);
        jLabelTimeRefresh.setVisible(visible && refresh);
        jSpinnerAATimeHourRefresh.setVisible(visible && refresh);
        jLabelAATimeColonRefresh.setVisible(visible && refresh);
        jSpinnerAATimeMinuteRefresh.setVisible(visible && refresh);
        jLabelAATimeColonRefresh2.setVisible(visible && refresh);
        jSpinnerAATimeSecondRefresh.setVisible(visible && refresh);
        jLabelAATimeDefRefresh.setVisible(visible && refresh);
    }

}
