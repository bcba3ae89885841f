/*
 * Edits one link action, the AttrOpenData that says what a click opens, in a Swing panel hosted by
 * LinkNewJDialog. The constructor builds the list of open types from project contents and flags,
 * makes a working copy of the incoming data in the field open, and lets dataFrom select the
 * matching controls. showParam then refills the screen row for the chosen type, and
 * updateOpenTypeControls sets up the parameter buttons. Sub-dialogs edit the working copy in
 * place, and data2String builds a new AttrOpenData from the controls plus those edited parts.
 * Every choice is recognised by its localized bundle text, and the block flag keeps listeners
 * quiet while code refills combos.
 */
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
import java.awt.Color;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import java.awt.Dimension;
import java.util.ArrayList;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.objects.DataDiribetFilter;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import java.awt.Component;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Type;
import java.util.Map;
import javax.swing.JColorChooser;
import javax.swing.Timer;
import org.renvimex.datamodule.GlobalData;
import java.awt.geom.Rectangle2D;
import org.renvimex.datamodule.dialog.ThreeDJDialog;
import org.renvimex.datamodule.objects.NewWindowData;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.ohen.ohenDialog;
import org.renvimex.property.wwwfxbrowser.Utility;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * Each instance lives inside a LinkNewJDialog. That dialog's setUsed runs whenever the link
 * checkbox changes, and its new-window data sizes the popup preview. The panelType string passed
 * in decides which open types are offered and which target data2String writes. "this" and "popup"
 * are fixed kinds; "aa" or "gaa" followed by a number name an active area of the drawing, and both
 * count as area panels.
 */
public final class LinkJPanel extends javax.swing.JPanel {

    /**
     * Combo entries, labels and every type comparison go through this bundle, so an open type or
     * screen mode is recognised only by its localized text. A new entry must be added to the combo
     * and to each comparison under the same key, or the branches below will never match it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    /**
     * Assigned after initComponents, so it cannot be final. updatePanelVisibility calls its
     * setUsed, and showPreview reads the new-window size from it for popup panels.
     */
    private LinkNewJDialog parent;
    /**
     * May be null, in which case the constructor offers only types that need no project lists. The
     * recipe, timeline and preview code call project.getData() without a check, which works
     * because those types are added to the combo only when a project exists.
     */
    private final Project project;  // main project
    /**
     * The project's data, or null without a project. The constructor copies it into projectData,
     * and everything after the constructor reads projectData instead.
     */
    private ProjectData data_2 = null;
    /**
     * One of "this", "popup", "aa" followed by a number, or "gaa" followed by a number. It stays
     * fixed for the panel's life and is read both for the offered types and for the saved target.
     */
    private String panelType;
    /**
     * Holds the text of the selected screen entry, or a stored code that dataFrom has already
     * translated to that text. showParam reselects it after every refill, and the screen timer
     * updates it and compares it to detect a real change of selection. The initial "showparent"
     * makes showParam pick the previous-window entry.
     */
    private String screen = ""; // jmeno displeje pro ktery je okno primarne sestaveno
    /**
     * Working copy built from the caller's data. The filter, alarm, row-callback, visuals, tags,
     * dialog-view and preview editors change it in place, and data2String copies those parts into
     * the object it returns. getOpen hands out this same object.
     */
    private AttrOpenData open = null; // Objekt obsahujici parametry volani okna dialogu
    /**
     * Starts true, so item events fired while the constructor fills the combos do nothing.
     * refreshState2 and scheduleScreenUpdate skip while it is set. The trend branch of
     * updateOpenTypeControls resets the mode to live only when it is clear.
     */
    private boolean block = true;
    public boolean lock = false; // kdyz je zkladni okno zamknute a nelze zmenit parametry okna dialogu
    /**
     * Passed on unchanged to the generic table panel and to the row-callback dialog.
     */
    private String view = ""; // vyber projekcniho monitoru na kterem je okno dialogu zobrazeno
    /**
     * The value 2 shows the row-callback controls for datalog, alarm, user-action and SQL types
     * even on panels that are not active areas.
     */
    private final int title;
    /**
     * Default connection handed to the tag, alarm-parameter, connection and graphic editors, so
     * their pickers start from it.
     */
    private String defConnection = "";
    /**
     * Makes the screen combo editable in showParam and is passed to the connection dialog.
     */
    private final boolean isParView;
    /**
     * Read only for "aa" panels, where data2String sets targetThisView on the saved link when it
     * is true.
     */
    private final boolean isLayout;
    /**
     * True for panel types starting with "aa" or "gaa". It unlocks the generic table and graph
     * types and the occurrence alarm views, and it shows the row-callback controls for most list
     * types.
     */
    private boolean isArea = false;
    private final boolean showLock;
    /**
     * Unlike the sub-panels below, this one is added to jPanelTable once in the constructor and
     * stays there. jPanelTable is shown only for the table type.
     */
    private final TableParamJPanel tableParamPanel;
    /**
     * The sub-panels from here on share jPanelOther, a BorderLayout container that holds at most
     * one of them. Each use checks the first child before calling removeAll and add, so a panel
     * already shown is not re-added. Each panel is created once and reused whenever its type or
     * mode is picked again.
     */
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
        // initComponents must run first because every later statement in the constructor touches
        // the generated controls.
        initComponents();
        this.parent = parent;
        this.panelType = panelType;
        this.project = project;
        // With a null project both fields stay null, and the combo lists below skip every type
        // that needs project screens, trends, documents, connections or recipes.
        if (project == null) data_2 = null; else data_2 = project.getData();
        projectData = data_2;
        open = new AttrOpenData(data);
        this.lock = lock;
        this.title = title;
        this.isParView = isParView;
        this.view = view;
        this.defConnection = defConnection;
        this.isLayout = isLayout;
        // Plain "aa" and global "gaa" panels share this flag. Only data2String tells them apart,
        // when it chooses targetThisView.
        this.isArea = panelType.startsWith("aa") || panelType.startsWith("gaa");
        // Only panels of type "this" can target the top view. dataFrom later also hides the box
        // while the link is off.
        jCheckBoxTopView.setVisible(panelType.equals("this"));
        // Seeds the code area with the default web address from ProjectDataOEM. showParam clears
        // exactly this value when a document is chosen, and restores it for HTML when the area is
        // empty.
        jTextAreaCode.setText(new ProjectDataOEM().www);
        this.showLock = showLock;
        jCheckBoxLock.setVisible(showLock);
        // Means the previous window, so a link without a stored screen selects that entry when the
        // window type is shown.
        this.screen = "showparent";
        jLabelAAColor.setVisible(false);

        if (showLinkText) jCheckBoxHasLink.setText(bundle.getString("ACTIVE"));
        
        // initComponents filled the combo with placeholder items, which are removed here. Its item
        // listener does nothing during this refill because block is still true.
        jComboBoxOpen.removeAllItems();
        if (data_2 != null) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-Window"));
            
            boolean usexxx = false;
            // A screen whose name contains "[par]", in any letter case, is a parameter window.
            // Such screens appear only under the parameter-window type, which is offered only when
            // at least one exists, so showParam can always select index 0 for it.
            for (ProjectData.obrazovka obrazovka :data_2.obrazovky) {
                if (obrazovka.name.toLowerCase().contains("[par]")) {
                    usexxx = true;
                    break;
                }
            }
            if (usexxx) jComboBoxOpen.addItem(bundle.getString("OPEN-ParametrWindow"));
            
            jComboBoxOpen.addItem(bundle.getString("OPEN-Document"));
            // Advanced trends are offered only while the IsAMIT flag is off and the project has at
            // least one. That also guarantees showParam a first item for setSelectedIndex(0).
            if (!ProjectDataVersion.IsAMIT && !data_2.trendyAdv.isEmpty()) jComboBoxOpen.addItem(bundle.getString("OPEN-TrendAdv"));
            jComboBoxOpen.addItem(bundle.getString("OPEN-Alarms"));
            if (!ProjectDataVersion.IsAMIT) jComboBoxOpen.addItem(bundle.getString("OPEN-DatalogView"));
        } else jComboBoxOpen.addItem(bundle.getString("OPEN-Alarms"));
        jComboBoxOpen.addItem(bundle.getString("OPEN-UserActions"));
        jComboBoxOpen.addItem(bundle.getString("OPEN-HTML"));
        // SQL tables need at least one database connection, because showParam lists the connection
        // aliases as screen entries and selects index 0.
        if (!ProjectDataVersion.IsAMIT && data_2!=null && !data_2.getSpojeniDatabase().isEmpty()) jComboBoxOpen.addItem(bundle.getString("OPEN-SQLTable"));
        if (showLogin) jComboBoxOpen.addItem(bundle.getString("OPEN-Login"));
        jComboBoxOpen.addItem(bundle.getString("OPEN-EditUsers"));
        if (!ProjectDataVersion.IsAMIT) jComboBoxOpen.addItem(bundle.getString("OPEN-Table"));
        // Recipe and timeline types sit behind debugMode flags and need a project with a non-empty
        // list. This is why showParam and setupRecipeFilters can call project.getData() for them
        // without a null check.
        if (ProjectData.debugMode.IsRecipes && project != null && !project.getData().recipes.isEmpty()) jComboBoxOpen.addItem(bundle.getString("OPEN-Recipe"));
        if (ProjectData.debugMode.IsChoice1 && project != null && !project.getData().timeline.isEmpty()) jComboBoxOpen.addItem(bundle.getString("OPEN-Timeline"));
        // Generic tables and graphs need the IsChoice4 flag, a project, the caller's
        // showGenericTables argument and an area panel, all at once.
        if (ProjectData.debugMode.IsChoice4 && project!=null && showGenericTables && isArea) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-GenericTable"));
            jComboBoxOpen.addItem(bundle.getString("OPEN-GenericGraph"));
        }
        
        // Only panels of type "this" offer the entry for closing the dialog.
        if (panelType.equals("this")) jComboBoxOpen.addItem(bundle.getString("OPEN-CloseDialog")); 
        
        // These are document locations. For the datalog-view type, showParam replaces this list
        // with the user-defined, defined and custom entries.
        jComboBoxLocation.removeAllItems();
        if (data_2!=null && !data_2.documents.isEmpty()) jComboBoxLocation.addItem(bundle.getString("DOCUMENTS"));
        jComboBoxLocation.addItem(bundle.getString("USERFILES"));
        jComboBoxLocation.addItem(bundle.getString("USERDATA"));
        jComboBoxLocation.addItem(bundle.getString("URL"));
        
        // Tabulka pro parametry
        tableParamPanel = new TableParamJPanel();
        // The initial size is only a starting value; the BorderLayout of the host panel sets the
        // real bounds once the panel is added.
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
        // The generic table panel gets the project and the view name. The graph panel below needs
        // neither.
        tableGenericTable.setSize(100, 100);

        //Graficky prehled jednotlivych rezimu z diribetu
        tableGenericGraph = new GenericGraphJPanel();
        tableGenericGraph.setSize(100, 100);
        
        // The graphic panel starts with the default connection and is shown only in the HTML
        // graphic mode or for a stored graphic link.
        panelDiribetGraphic = new DiribetGraphicJPanel(project, defConnection);
        panelDiribetGraphic.setSize(100, 100);
        
        // dataFrom selects the stored type and screen while block is true, so no listener runs.
        // The per-type layout is therefore built by the explicit calls that follow.
        dataFrom(open);// zobrazeni parametru z objektu
        
        // Refills the screen row for the type that dataFrom selected and reselects the stored
        // screen.
        showParam();
        // showParam ends by clearing block, so it is set again. Otherwise updateOpenTypeControls
        // would switch an advanced trend back to live mode and lose a stored history range.
        block = true;
        updateOpenTypeControls();
        // The label is taken from the caller's data before any edit: SET when it has a non-empty
        // row-click script, NOTSET otherwise.
        jButtonRowCallback.setText(data != null && data.rowClickScript != null 
                && !data.rowClickScript.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
        
        // From here on, user changes to the open-type and screen combos trigger refreshState2 and
        // the debounced screen update.
        block = false;
                
    }
    
    public final String getPanelType() {
        return panelType;
    }
    
    /**
     * Returns the working copy itself, with the edits made by sub-dialogs. Values still held only
     * in the controls are not in it; data2String produces the full result.
     */
    public final AttrOpenData getOpen() {
        return open;
    }
    
    /**
     * Whether the link is active depends only on the checkbox, whatever type is selected.
     */
    public final boolean isUsed() {
        return jCheckBoxHasLink.isSelected();
    }
    
    /**
     * Changing the checkbox fires its change listener, which updates visibility and calls the
     * parent's setUsed.
     */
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



    /**
     * Chooses which parameter-panel controls show for the selected open type, and refreshes their
     * SET and NOTSET labels from the working copy. It does not refill combos, so callers run
     * showParam first when the type changes. The sub-dialog handlers call it again after editing
     * the working copy, so their labels follow the edit.
     */
    private void updateOpenTypeControls() {
        // Hidden by default. Only the datalog, alarm, trend, user-action and timeline branches
        // show it again.
        jPanelTimeSelection.setVisible(false);
        String sT = (String)jComboBoxOpen.getSelectedItem();
        if (sT.equals(bundle.getString("OPEN-DatalogView"))) {
            jPanelTimeSelection.setVisible(true);
            jRadioButtonModeLive.setVisible(true);
            // The location combo must already hold the datalog entries here; showParam fills it
            // before calling this method. For the user-defined source, the filter controls hide
            // and the row-callback button is disabled.
            boolean sUserdef = ((String)jComboBoxLocation.getSelectedItem()).equals(bundle.getString("USERDEF"));
            jRadioButtonModeHistory.setVisible(true);
            jLabelDlgViewFilter.setVisible(!sUserdef);
            jButtonDlgViewFilter.setVisible(!sUserdef);
            // isEmptyWithoutTime ignores the time range, which is edited in the time panel. The
            // label therefore reports only what was set through the filter dialog.
            jButtonDlgViewFilter.setText((open != null && open.filter != null && !open.filter.isEmptyWithoutTime()) ? bundle.getString("SET") : bundle.getString("NOTSET"));
            jButtonDlgViewFilter.setEnabled(!sUserdef);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            // Row callbacks are offered for area panels, or when title is 2.
            jLabelRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setEnabled(!sUserdef);
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
            jLabelDlgVisuals.setVisible(false);
            jButtonVisuals.setVisible(false);
            jLabelPreview.setVisible(true);
            jButtonPreview.setVisible(true);
            // The preview reads SET once column widths were captured. The delete button appears
            // only then, so it is never offered for an empty state.
            jButtonPreview.setText((open != null && open.colsWidth != null && !open.colsWidth.isEmpty()) ? bundle.getString("SET") : bundle.getString("NOTSET"));
            jButtonDeletePreview.setVisible((open != null && open.colsWidth != null && !open.colsWidth.isEmpty()));
        } else if (sT.equals(bundle.getString("OPEN-Alarms"))) {
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            // Index 0 and index 1 of the alarm screen combo are the online and history views, and
            // both use the time panel. The online view hides the history radio and forces live
            // mode.
            if (((String)jComboBoxScreen.getSelectedItem()).equals(bundle.getString("ONLINE")) || ((String)jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY"))) {
                jPanelTimeSelection.setVisible(true);
                jRadioButtonModeLive.setVisible(true);
                jRadioButtonModeHistory.setVisible(((String)jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY")));
                if (((String)jComboBoxScreen.getSelectedItem()).equals(bundle.getString("ONLINE"))) jRadioButtonModeLive.setSelected(true);
                jPanelOther.setVisible(false);
                jPanelAAParam.setVisible(true);
                jLabelDlgViewParameters.setVisible(true);
                jButtonDlgViewParameters.setVisible(true);
                jButtonDlgViewParameters.setText((open != null && open.alarmsParam != null) ? bundle.getString("SET") : bundle.getString("NOTSET"));
                jLabelRowCallback.setVisible(isArea || title == 2);
                jButtonRowCallback.setVisible(isArea || title == 2);
                jButtonRowCallback.setEnabled(true);
                jLabelTextScale.setVisible(true);
                jSpinnerTextScale.setVisible(true);
                jLabelDlgVisuals.setVisible(false);
                jButtonVisuals.setVisible(false);
                jLabelPreview.setVisible(true);
                jButtonPreview.setVisible(true);
                jButtonPreview.setText((open != null && open.colsWidth != null && !open.colsWidth.isEmpty()) ? bundle.getString("SET") : bundle.getString("NOTSET"));
                jButtonDeletePreview.setVisible((open != null && open.colsWidth != null && !open.colsWidth.isEmpty()));
            } else {
                // The occurrence table and chart entries swap the occurrence panel into
                // jPanelOther and hide the shared parameter panel.
                if (jPanelOther.getComponentCount() == 0 || !jPanelOther.getComponent(0).equals(tableOccurence)) {
                    jPanelOther.removeAll();
                    jPanelOther.add(tableOccurence);
                }
                // The occurrence panel gets the working copy each time it is shown.
                tableOccurence.setData(open);
                jPanelOther.setVisible(true);
                jPanelAAParam.setVisible(false);
            }
        } else if (sT.equals(bundle.getString("OPEN-TrendAdv"))) {
            jPanelTimeSelection.setVisible(true);
            jRadioButtonModeLive.setVisible(true);
            jRadioButtonModeHistory.setVisible(true);
            // Advanced trend is reset to live mode when the user changes the type.
            if (!block) jRadioButtonModeLive.setSelected(true);
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setEnabled(true);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(true);
            jButtonRowCallback.setVisible(true);
            jLabelTextScale.setVisible(false);
            jSpinnerTextScale.setVisible(false);
            jLabelDlgVisuals.setVisible(true);
            jButtonVisuals.setVisible(true);
            jButtonVisuals.setText((open != null && open.visuals != null) ? bundle.getString("SET") : bundle.getString("NOTSET"));
            jLabelPreview.setVisible(false);
            jButtonPreview.setVisible(false);
            jButtonDeletePreview.setVisible(false);
        } else if (sT.equals(bundle.getString("OPEN-UserActions"))) {
            jPanelTimeSelection.setVisible(true);
            jRadioButtonModeLive.setVisible(true);
            jRadioButtonModeHistory.setVisible(true);
            jLabelDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setText((open != null && open.filter != null && !open.filter.isEmptyWithoutTime()) ? bundle.getString("SET") : bundle.getString("NOTSET"));
            jButtonDlgViewFilter.setEnabled(true);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setEnabled(true);
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
            jLabelDlgVisuals.setVisible(false);
            jButtonVisuals.setVisible(false);
            jLabelPreview.setVisible(true);
            jButtonPreview.setVisible(true);
            jButtonPreview.setText((open != null && open.colsWidth != null && !open.colsWidth.isEmpty()) ? bundle.getString("SET") : bundle.getString("NOTSET"));
            jButtonDeletePreview.setVisible((open != null && open.colsWidth != null && !open.colsWidth.isEmpty()));
        } else if (sT.equals(bundle.getString("OPEN-SQLTable"))) {
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setEnabled(true);
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
            jLabelDlgVisuals.setVisible(false);
            jButtonVisuals.setVisible(false);
            jLabelPreview.setVisible(false);
            jButtonPreview.setVisible(false);
            jButtonDeletePreview.setVisible(false);
        } else if (sT.equals(bundle.getString("OPEN-EditUsers"))) {
            jLabelDlgViewFilter1.setVisible(false);
            jCheckBoxAAShowTop.setVisible(false);
            jCheckBoxAAShowBottom.setVisible(false);
            setTimeIntervalVisible(false, false);
            jLabelBkColor.setVisible(false);
            jRadioButtonAADefault.setVisible(false);
            jRadioButtonAATransparent.setVisible(false);
            jRadioButtonAAColor.setVisible(false);
            jLabelAAColor.setVisible(false);
            jCheckBoxLock.setVisible(false);
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(false);
            jButtonRowCallback.setVisible(false);
            jButtonRowCallback.setEnabled(true);
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
            jLabelDlgVisuals.setVisible(false);
            jButtonVisuals.setVisible(false);
            jLabelPreview.setVisible(false);
            jButtonPreview.setVisible(false);
            jButtonDeletePreview.setVisible(false);
        } else if (sT.equals(bundle.getString("OPEN-Recipe"))) {
            // The recipe panel gets the working copy before the shared controls are adjusted.
            tableRecipe.setData(open);

            jLabelDlgViewFilter1.setVisible(false);
            jCheckBoxAAShowTop.setVisible(false);
            jCheckBoxAAShowBottom.setVisible(false);
            setTimeIntervalVisible(false, false);
            jLabelBkColor.setVisible(false);
            jRadioButtonAADefault.setVisible(false);
            jRadioButtonAATransparent.setVisible(false);
            jRadioButtonAAColor.setVisible(false);
            jLabelAAColor.setVisible(false);
            jCheckBoxLock.setVisible(false);
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(isArea);
            jButtonRowCallback.setVisible(isArea);
            jButtonRowCallback.setEnabled(true);
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
            jLabelDlgVisuals.setVisible(false);
            jButtonVisuals.setVisible(false);
            jLabelPreview.setVisible(false);
            jButtonPreview.setVisible(false);
            jButtonDeletePreview.setVisible(false);
            jLabelTextScale.setVisible(false);
            jSpinnerTextScale.setVisible(false);
        } else if (sT.equals(bundle.getString("OPEN-Timeline"))) {
            // Timelines keep their times in timelineParam. The interval rows are hidden here, and
            // updateTimeControls shows the rows for the selected mode, including the refresh row
            // that only this type has.
            tableTimeline.setData(open);
            
            jPanelAAParam.setVisible(true);
            jPanelTimeSelection.setVisible(true);
            jRadioButtonModeLive.setVisible(true);
            jRadioButtonModeHistory.setVisible(true);
            setTimeIntervalVisible(false, true);
            jLabelDlgViewFilter1.setVisible(false);
            jCheckBoxAAShowTop.setVisible(false);
            jCheckBoxAAShowBottom.setVisible(false);
            jLabelBkColor.setVisible(false);
            jRadioButtonAADefault.setVisible(false);
            jRadioButtonAATransparent.setVisible(false);
            jRadioButtonAAColor.setVisible(false);
            jLabelAAColor.setVisible(false);
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(false);
            jButtonRowCallback.setVisible(false);
            jButtonRowCallback.setEnabled(false);
            jLabelTextScale.setVisible(false);
            jSpinnerTextScale.setVisible(false);
            jLabelDlgVisuals.setVisible(false);
            jButtonVisuals.setVisible(false);
            jLabelPreview.setVisible(false);
            jButtonPreview.setVisible(false);
            jButtonDeletePreview.setVisible(false);
            jCheckBoxLock.setVisible(false);
        } else if (sT.equals(bundle.getString("OPEN-GenericTable")) || sT.equals(bundle.getString("OPEN-GenericGraph"))) {
            // generic table and graph keep the current controls
        } else if (sT.equals(bundle.getString("OPEN-CloseDialog"))) {
            labelScreen.setVisible(false);
            jComboBoxScreen.setVisible(false);
        } else {
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(false);
            jButtonRowCallback.setVisible(false);
            jLabelTextScale.setVisible(false);
            jSpinnerTextScale.setVisible(false);
            jLabelDlgVisuals.setVisible(false);
            jButtonVisuals.setVisible(false);
            jLabelPreview.setVisible(false);
            jButtonPreview.setVisible(false);
            jButtonDeletePreview.setVisible(false);
        }
        // Runs last because it reads the visibility set by the branches above. For example, the
        // appearance panel stays visible only if one of its children is.
        updateTimeControls();
    }

    
    /**
     * After this call open.dlgView is never null. With the defined source, it copies the project's
     * datalog view named by the selected screen when force is true or no view exists yet. The
     * screen timer passes true when the user picks a different view, so the old copy is replaced.
     * showParam passes false, which keeps a view already edited through the display dialog.
     */
    private void ensureDlgView(boolean force) {
        int ind;
        if (((String)jComboBoxLocation.getSelectedItem()).equals(bundle.getString("DEFINED"))) {
            try {
                // This local name hides the field of the same name; it holds the combo's current
                // entry, not the stored screen.
                String screen = (String)jComboBoxScreen.getSelectedItem();
                ind = project.getData().datalogViewsIndex(screen);
                // A negative index means no saved view has that name. Any exception is swallowed
                // too, and in both cases the fallback below creates an empty view.
                if (ind >= 0) {
                    if (force || open.dlgView == null) {
                        open.dlgView = new org.renvimex.datamodule.noobfuscate.datalogView(project.getData().datalogViews.get(ind));
                    }
                }
            } catch (Exception e) { }
        }
        if (open.dlgView == null) {
            open.dlgView = new org.renvimex.datamodule.noobfuscate.datalogView();
        }
    }


    /**
     * The label reads 3D chart when is3d is set, chart when display equals "chart" in any letter
     * case, and table otherwise, including when there is no view.
     */
    private void updateDisplayAsType() {
        String res = bundle.getString("TABLE");
        if (open != null && open.dlgView != null) {
            if (open.dlgView.is3d) {
                res = bundle.getString("3DCHART");
            } else if (!open.dlgView.display.isBlank() && open.dlgView.display.toLowerCase().equals("chart")) {
                res = bundle.getString("CHART");
            }
        }
        jLabelDisplayAsType.setText(res);
    }

    
    /**
     * Copies the toolbar, header, time, refresh, colour and text-scale settings of a stored link
     * into the controls. The open-type combo must already show the right type, because timelines
     * keep their times in timelineParam and other types in scaleTime and filter. dataFrom selects
     * the type before calling this.
     */
    private void fillFromOpenData(AttrOpenData src) {
        // Each setter has its own try, so a failure on one field does not stop the others.
        try { jCheckBoxAAShowTop.setSelected(src.topToolbar); } catch (Exception ex) { }
        try { jCheckBoxAAShowBottom.setSelected(src.bottomToolbar); } catch (Exception ex) { }
        try { jCheckBoxShowHeader.setSelected(src.sqlTableHeaderShow); } catch (Exception ex) { }
        try { jButtonHeaderCustomize.setEnabled(src.sqlTableHeaderShow); } catch (Exception ex) { }
        try { jCheckBoxRowNumber.setSelected(src.showRowNumber); } catch (Exception ex) { }

        Integer scale = null;
        String timeFrom = null;
        String timeTo = null;
        String timeScale = null;
        Integer refresh = null;
        // Only one source is read: timelineParam for timelines, the top-level scale and filter for
        // every other type.
        String sT = (String)jComboBoxOpen.getSelectedItem();
        if (sT.equals(bundle.getString("OPEN-Timeline"))) {
            if (src.timelineParam != null) {
                scale = src.timelineParam.scaleTime;
                timeFrom = src.timelineParam.dateFrom;
                timeTo = src.timelineParam.dateTo;
                timeScale = src.timelineParam.dateScale;
                refresh = src.timelineParam.refresh;
            }
        } else {
            scale = src.scaleTime;
            if (src.filter != null) {
                timeFrom = src.filter.timeFrom;
                timeTo = src.filter.timeTo;
                timeScale = src.filter.timeScale;
            }
        }
        
        // A stored scale means live mode with that many seconds, split across the spinners. For
        // example, 3725 gives 3725 % 60 = 5 s, then 62 % 60 = 2 min, then 1 h, shown as 1:02:05.
        // The live radio is selected only where it is visible.
        if (scale != null) {
            if (jRadioButtonModeLive.isVisible()) jRadioButtonModeLive.setSelected(true);
            try {
                jSpinnerAATimeSecond.setValue(scale % 60);
                scale /= 60;
                jSpinnerAATimeMinute.setValue(scale % 60);
                scale /= 60;
                jSpinnerAATimeHour.setValue(scale);
            } catch (Exception ex) { }
        } else if (timeFrom != null || timeTo != null) {
            // The history radio is selected only where it is visible, but the fields below are
            // filled in either case.
            if (jRadioButtonModeHistory.isVisible()) {
                jRadioButtonModeHistory.setSelected(true);
                updateTimeControls();
                updateHistoryFields();
            }
            jTextFieldTagFrom.setText(((timeFrom != null) ? timeFrom : "=dateFrom"));
            jTextFieldTagTo.setText(((timeTo != null) ? timeTo : "=dateTo"));
            jTextFieldTagInterval.setText((timeScale != null) ? timeScale : "");
        }
        // The range form follows from which ends exist. Both ends give from-to, a start alone
        // gives start plus interval, and anything else gives end plus interval; this runs for live
        // links too.
        if (timeFrom != null && timeTo != null) jRadioButtonFromTo.setSelected(true);
        else if (timeFrom != null) jRadioButtonFromInt.setSelected(true);
        else jRadioButtonToInt.setSelected(true);

        // The refresh period is split like the scale; for example, 90 gives 30 s and 1 min.
        if (refresh != null) {
            try {
                jSpinnerAATimeSecondRefresh.setValue(refresh % 60);
                refresh /= 60;
                jSpinnerAATimeMinuteRefresh.setValue(refresh % 60);
                refresh /= 60;
                jSpinnerAATimeHourRefresh.setValue(refresh);
            } catch (Exception ex) { }
        }

        // Transparent takes precedence over any colour. Otherwise a missing or malformed colour is
        // replaced by "#FFFFFF" in the source object itself, and white selects the default radio.
        // Any other colour is parsed in pairs: "#1A2B3C" gives 0x1A = 26, 0x2B = 43 and 0x3C = 60.
        try {
            if (src.colorTransparent) jRadioButtonAATransparent.setSelected(true);
            else {
                if (src.color == null || !src.color.matches("^#[0-9a-fA-F]{6}$")) src.color = "#FFFFFF";
                if (src.color.matches("^#[fF]{6}$")) jRadioButtonAADefault.setSelected(true);
                else {
                    jRadioButtonAAColor.setSelected(true);
                    try {
                        int red = Integer.decode("#" + src.color.substring(1, 3));
                        int green = Integer.decode("#" + src.color.substring(3, 5));
                        int blue = Integer.decode("#" + src.color.substring(5, 7));
                        Color color = new Color(red, green, blue);
                        jLabelAAColor.setBackground(color);
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        // The swatch is shown, and so can be clicked, only while the custom-colour radio is
        // selected.
        try { jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected()); } catch (Exception ex) { }
        jSpinnerTextScale.setValue(src.textScale);
    }

    /**
     * The same object as data_2. showParam, the source helpers and the dialogs read this field.
     */
    private ProjectData projectData = null;

    /**
     * The last page chosen for a document. The page spinner's listener keeps it current, so
     * showParam can restore it when it rebuilds the document view; the spinner's minimum is 1.
     */
    private Integer page = 1;


    /**
     * Rebuilds the type-specific part of the panel. It hides every optional control, shows the
     * shared appearance rows, and lets the branch for the selected type relabel and refill the
     * screen combo. It then reselects the stored screen. Several branches show the parameter panel
     * without re-evaluating its buttons, so callers run updateOpenTypeControls afterwards.
     */
    public final void showParam() {
        String s = (String) jComboBoxOpen.getSelectedItem();

        // Every optional control is hidden first, so nothing from the previous type stays visible;
        // the branches below show only what their type needs.
        this.jLabelCode.setVisible(false);
        this.jScrollPaneCode.setVisible(false);
        this.jButtonCode.setVisible(false);
        this.jLabelLocation.setVisible(false);
        this.jComboBoxLocation.setVisible(false);
        this.labelScreen.setVisible(true);
        this.jComboBoxScreen.setVisible(true);
        // Only parameter-view callers may type a screen name that is not in the list.
        this.jComboBoxScreen.setEditable(isParView);
        this.jSpinnerPage.setVisible(false);
        this.labelIndex.setVisible(false);
        this.jTextFieldIndex.setVisible(false);
        this.jButtonParameters.setVisible(false);
        this.labelConnections.setVisible(false);
        this.jTextFieldConnection.setVisible(false);
        this.jButtonConnections.setVisible(false);
        this.jPanelAAParam.setVisible(false);
        this.jPanelTable.setVisible(false);
        this.jPanelOther.setVisible(false);
        // Lets jPanelOther grow with the dialog, so the table or graph it hosts fills the space.
        this.jPanelOther.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

        // The appearance rows are visible by default. The SQL branch hides the toolbar and time
        // rows, and the user-edit branch of updateOpenTypeControls hides most of them.
        this.jLabelDlgViewFilter1.setVisible(true);
        this.jCheckBoxAAShowTop.setVisible(true);
        this.jCheckBoxAAShowBottom.setVisible(true);
        this.jLabelAATimeInterval.setVisible(true);
        // The refresh row belongs to timelines only.
        setTimeIntervalVisible(true, s.equals(bundle.getString("OPEN-Timeline")));
        this.jLabelBkColor.setVisible(true);
        this.jRadioButtonAADefault.setVisible(true);
        this.jRadioButtonAATransparent.setVisible(true);
        this.jRadioButtonAAColor.setVisible(true);
        this.jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
        this.jCheckBoxLock.setVisible(showLock);
        this.jCheckBoxShowHeader.setVisible(false);
        this.jLabelDlgViewFilter2.setVisible(false);
        this.jButtonHeaderCustomize.setVisible(false);
        this.jLabelRowNumber.setVisible(false);
        this.jCheckBoxRowNumber.setVisible(false);
        this.jLabelDlgViewParameters.setVisible(false);
        this.jButtonDlgViewParameters.setVisible(false);
        this.jLabelZoom.setVisible(false);
        this.jSpinnerZoom.setVisible(false);
        this.jSpinnerZoom.setEnabled(false);
        this.jRadioButtonAutomatic.setVisible(false);
        this.jRadioButtonPageWidth.setVisible(false);
        this.jRadioButtonPageHeight.setVisible(false);
        this.jRadioButtonSet.setVisible(false);
        this.jCheckBoxToolbar.setVisible(false);
        this.jCheckBoxScrollbar.setVisible(false);
        this.jCheckBoxStatusbar.setVisible(false);
        this.jCheckBoxNavpanels.setVisible(false);
        this.jCheckBoxNativePdfViewer.setVisible(false);

        // Filters
        this.jCheckBoxShowFilters.setVisible(false);
        this.jCheckBoxDisableFilters.setVisible(false);
        this.jCheckBoxHideFilters.setVisible(false);
        this.jCheckBoxFilters.setVisible(false);
        this.jScrollPaneFilters.setVisible(false);

        this.jLabelDisplayAs.setVisible(false);
        this.jLabelDisplayAsType.setVisible(false);
        this.jButtonDisplayAs.setVisible(false);

        // The screen combo fires item events while it is cleared and refilled. block stops
        // scheduleScreenUpdate from starting a timer for these changes until the end of this
        // method.
        block = true;
        jComboBoxScreen.removeAllItems();
        // The previous-window entry comes first, so index 0 always exists, and data2String stores
        // it as "showparent". Parameter screens are left out of this list.
        if (s.equals(bundle.getString("OPEN-Window"))) {
            labelScreen.setText(bundle.getString("VIEW"));
            jComboBoxScreen.addItem(bundle.getString("OPEN-PreviousWindow"));
            if (projectData != null) {
                for (ProjectData.obrazovka o : projectData.obrazovky) {
                    if (!o.name.toLowerCase().contains("[par]")) {
                        jComboBoxScreen.addItem(o.name);
                    }
                }
            }
            jComboBoxScreen.setSelectedIndex(0);
        } else if (s.equals(bundle.getString("OPEN-ParametrWindow"))) {
            labelScreen.setText(bundle.getString("VIEW"));
            labelIndex.setText(bundle.getString("INDEX"));
            this.labelIndex.setVisible(true);
            this.jTextFieldIndex.setVisible(true);
            this.jButtonParameters.setVisible(true);
            this.labelConnections.setVisible(!ProjectDataVersion.IsAMIT);
            this.jTextFieldConnection.setVisible(!ProjectDataVersion.IsAMIT);
            this.jButtonConnections.setVisible(!ProjectDataVersion.IsAMIT);
            if (projectData != null) {
                for (ProjectData.obrazovka o : projectData.obrazovky) {
                    if (o.name.toLowerCase().contains("[par]")) {
                        jComboBoxScreen.addItem(o.name);
                    }
                }
            }
            // This type is offered only when a parameter screen exists, so index 0 is present.
            // updateIndexFields then shows how many indexes and connections are stored.
            jComboBoxScreen.setSelectedIndex(0);
            updateIndexFields();
        } else if (s.equals(bundle.getString("OPEN-TrendAdv"))) {
            labelScreen.setText(bundle.getString("TREND"));
            this.jPanelAAParam.setVisible(true);
            if (projectData != null) {
                for (trendAdv o : projectData.trendyAdv) {
                    jComboBoxScreen.addItem(o.name);
                }
            }
            jComboBoxScreen.setSelectedIndex(0);
            // Trend types need their parameter buttons set up at once. The list is non-empty
            // because the type is offered only when trends exist.
            updateOpenTypeControls();
        } else if (s.equals(bundle.getString("OPEN-Document"))) {
            this.jLabelLocation.setVisible(true);
            this.jLabelLocation.setText(bundle.getString("LinkJPanel.jLabelLocation.text"));
            this.jComboBoxLocation.setVisible(true);
            if (projectData != null) {
                for (ProjectData.document o : projectData.documents) {
                    jComboBoxScreen.addItem(o.name);
                }
            }

            // Falls back to page 1 if the spinner refuses the stored value.
            try {
                jSpinnerPage.setValue(page);
            } catch (Exception e) {
                jSpinnerPage.setValue(1);
            }

            this.jLabelZoom.setVisible(true);
            this.jSpinnerZoom.setVisible(true);
            this.jRadioButtonAutomatic.setVisible(true);
            this.jRadioButtonPageWidth.setVisible(true);
            this.jRadioButtonPageHeight.setVisible(true);
            this.jRadioButtonSet.setVisible(true);
            // The zoom spinner can be edited only with the explicit-zoom radio selected.
            this.jSpinnerZoom.setEnabled(this.jRadioButtonSet.isSelected());
            this.jCheckBoxToolbar.setVisible(true);
            this.jCheckBoxNativePdfViewer.setVisible(true);
            // The default web address is a starting value for HTML links. For documents it is
            // cleared, so the file or address field starts empty.
            if (jTextAreaCode.getText().equals(new ProjectDataOEM().www)) {
                jTextAreaCode.setText("");
            }
            // Chooses between the document list with its page spinner and the free-text file or
            // address field, depending on the location.
            updateSourceControls();

        } else if (s.equals(bundle.getString("OPEN-Alarms"))) {
            // Entry order defines the stored code, because data2String saves the selected index as
            // text: 0 online, 1 history, 2 occurrence table, 3 occurrence chart. History needs the
            // IsAMIT flag off, and the occurrence views need an area panel and the IsChoice3 flag.
            labelScreen.setText(bundle.getString("ALARMS"));
            jComboBoxScreen.addItem(bundle.getString("ONLINE"));
            if (!ProjectDataVersion.IsAMIT) {
                jComboBoxScreen.addItem(bundle.getString("HISTORY"));
                if (isArea) {
                    if (ProjectData.debugMode.IsChoice3) {
                        jComboBoxScreen.addItem(bundle.getString("OCCURENCE-TABLE"));
                        jComboBoxScreen.addItem(bundle.getString("OCCURENCE-CHART"));
                    }
                }
            }
            jComboBoxScreen.setSelectedIndex(0);
            updateOpenTypeControls();
            // Index 0, the online view, is selected at this point, so the parameter panel is
            // shown. Later selections go through the screen timer, which re-evaluates it.
            this.jPanelAAParam.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-DatalogView"))) {
            this.jLabelLocation.setVisible(true);
            this.jLabelLocation.setText(bundle.getString("DLGTYPE"));
            this.jComboBoxLocation.setVisible(true);
            // The location list now holds data sources instead of document locations. User-defined
            // is always present, defined needs saved views, and custom needs datalogs.
            jComboBoxLocation.removeAllItems();
            jComboBoxLocation.addItem(bundle.getString("USERDEF"));
            if (projectData != null) {
                if (!projectData.datalogViews.isEmpty()) {
                    jComboBoxLocation.addItem(bundle.getString("DEFINED"));
                }
                if (!projectData.datalogs.datalogs.isEmpty()) {
                    jComboBoxLocation.addItem(bundle.getString("CUSTOM"));
                }
            }
            // When editing a stored datalog link that is not user-defined, the source comes from
            // the link: stored tags or location "custom" mean custom, anything else a defined
            // view. The marker string is what data2String writes for user-defined views.
            if (open != null && "dlg".equals(open.type) && open.screen != null && !open.screen.equals("__renvimex__userdef")) {
                if (open.tags != null || "custom".equals(open.location)) {
                    jComboBoxLocation.setSelectedItem(bundle.getString("CUSTOM"));
                } else {
                    jComboBoxLocation.setSelectedItem(bundle.getString("DEFINED"));
                }
            }
            this.jLabelDisplayAs.setVisible(true);
            this.jLabelDisplayAsType.setVisible(true);
            this.jButtonDisplayAs.setVisible(true);
            // The order matters. The button state reads the source, updateSourceControls fills the
            // screen combo for that source, ensureDlgView reads the selected screen, and the
            // display label reads the resulting view.
            updateOpenTypeControls();
            this.jPanelAAParam.setVisible(true);
            updateSourceControls();
            ensureDlgView(false);
            updateDisplayAsType();
        } else if (s.equals(bundle.getString("OPEN-UserActions"))) {
            // User actions need no screen, so data2String sees a hidden combo and a blank display.
            labelScreen.setVisible(false);
            jComboBoxScreen.setVisible(false);
            this.jPanelAAParam.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-HTML"))) {
            // The code area holds the address, snippet or element id. Each mode keeps its text in
            // its own field, and the screen timer swaps the right one in.
            this.jLabelCode.setVisible(true);
            this.jScrollPaneCode.setVisible(true);
            jTextAreaCode.setEnabled(true);
            this.jButtonCode.setVisible(true);
            labelScreen.setText(bundle.getString("HTML"));
            // The order matters, because saveCodeText and editTagsOrCode act on the index: 0
            // external address, 1 snippet, 2 element id, 3 the optional DiribetAPI graphic.
            jComboBoxScreen.addItem(bundle.getString("EXTERNAL"));
            jComboBoxScreen.addItem(bundle.getString("SNIPLET"));
            jComboBoxScreen.addItem(bundle.getString("DIVELEMENT"));
            if (ProjectData.IsDiribetAPI) {
                jComboBoxScreen.addItem(bundle.getString("DiribetAPI"));
            }
            jComboBoxScreen.setSelectedIndex(0);
            jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textLink"));
            // An empty area gets the default address, so the external mode starts with a value.
            if (jTextAreaCode.getText().trim().isEmpty()) {
                jTextAreaCode.setText(new ProjectDataOEM().www);
            }
        } else if (s.equals(bundle.getString("OPEN-SQLTable"))) {
            // The screen combo lists database connection aliases here, and data2String stores the
            // selection as sqlTableConn. The type is offered only when a connection exists, so
            // index 0 is present.
            labelScreen.setText(bundle.getString("CONNECTION2"));
            this.labelIndex.setVisible(true);
            this.jTextFieldIndex.setVisible(true);
            this.jButtonParameters.setVisible(true);
            this.jPanelAAParam.setVisible(true);
            this.jLabelDlgViewFilter1.setVisible(false);
            this.jCheckBoxAAShowTop.setVisible(false);
            this.jCheckBoxAAShowBottom.setVisible(false);
            this.jLabelAATimeInterval.setVisible(false);
            setTimeIntervalVisible(false, false);
            this.jCheckBoxShowHeader.setVisible(true);
            this.jLabelDlgViewFilter2.setVisible(true);
            this.jButtonHeaderCustomize.setVisible(true);
            // The customize button follows the show-header checkbox, whose listener keeps them in
            // step afterwards.
            this.jButtonHeaderCustomize.setEnabled(jCheckBoxShowHeader.isSelected());
            this.jLabelRowNumber.setVisible(true);
            this.jCheckBoxRowNumber.setVisible(true);
            if (projectData != null) {
                for (ProjectData.spojeniAll o : projectData.getSpojeniDatabase()) {
                    jComboBoxScreen.addItem(o.getAlias());
                }
            }
            jComboBoxScreen.setSelectedIndex(0);
            updateIndexFields();
        } else if (s.equals(bundle.getString("OPEN-Login"))) {
            labelScreen.setVisible(false);
            jComboBoxScreen.setVisible(false);
        } else if (s.equals(bundle.getString("OPEN-EditUsers"))) {
            labelScreen.setVisible(false);
            jComboBoxScreen.setVisible(false);
            updateOpenTypeControls();
            this.jPanelAAParam.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-Table"))) {
            labelScreen.setVisible(false);
            jComboBoxScreen.setVisible(false);
            this.jPanelTable.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-Recipe"))) {
            // The first entry shows the active recipe and is stored as "activeRecipeShow"; the
            // rest are recipe names. Filters apply only to a named recipe, so data2String saves
            // them only when the index is above 0.
            labelScreen.setText(bundle.getString("NAME"));
            this.jCheckBoxShowFilters.setVisible(true);
            updateFilterOptions();
            if (this.jPanelOther.getComponentCount() == 0 || !this.jPanelOther.getComponent(0).equals(tableRecipe)) {
                this.jPanelOther.removeAll();
                this.jPanelOther.add(tableRecipe);
            }
            this.jPanelOther.setVisible(true);
            this.jPanelAAParam.setVisible(isArea);
            jComboBoxScreen.addItem(bundle.getString("ActiveRecipeShow"));
            for (ProjectData.recipe o : project.getData().recipes) {
                jComboBoxScreen.addItem(o.name);
            }
            jComboBoxScreen.setSelectedIndex(0);
        } else if (s.equals(bundle.getString("OPEN-Timeline"))) {
            // Timelines hide the label but keep the combo, whose entries are the timeline names;
            // no entry is selected here.
            labelScreen.setVisible(false);
            if (this.jPanelOther.getComponentCount() == 0 || !this.jPanelOther.getComponent(0).equals(tableTimeline)) {
                this.jPanelOther.removeAll();
                this.jPanelOther.add(tableTimeline);
            }
            this.jPanelOther.setVisible(true);
            for (ProjectData.Timeline o : project.getData().timeline) {
                jComboBoxScreen.addItem(o.name);
            }
        } else if (s.equals(bundle.getString("OPEN-GenericTable"))) {
            labelScreen.setVisible(false);
            jComboBoxScreen.setVisible(false);
            if (this.jPanelOther.getComponentCount() == 0 || !this.jPanelOther.getComponent(0).equals(tableGenericTable)) {
                this.jPanelOther.removeAll();
                this.jPanelOther.add(tableGenericTable);
            }
            this.jPanelOther.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-GenericGraph"))) {
            labelScreen.setVisible(false);
            jComboBoxScreen.setVisible(false);
            if (this.jPanelOther.getComponentCount() == 0 || !this.jPanelOther.getComponent(0).equals(tableGenericGraph)) {
                this.jPanelOther.removeAll();
                this.jPanelOther.add(tableGenericGraph);
            }
            this.jPanelOther.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-CloseDialog"))) {

        }
        // A stored screen is reselected only if the list contains exactly that text, so an
        // editable combo never receives a value from outside the list. "showparent" selects the
        // previous-window entry when the list starts with it. On an empty list getItemAt returns
        // null, and the catch absorbs the failure.
        try {
            if (!screen.equals("showparent")) {
                for (int i = 0; i < jComboBoxScreen.getItemCount(); i++) {
                    if (jComboBoxScreen.getItemAt(i).equals(screen)) {
                        jComboBoxScreen.setSelectedItem(screen);
                        break;
                    }
                }
            } else {
                if (jComboBoxScreen.getItemAt(0).equals(bundle.getString("OPEN-PreviousWindow"))) {
                    jComboBoxScreen.setSelectedItem(bundle.getString("OPEN-PreviousWindow"));
                }
            }
        } catch (Exception e) {
        }
        // Recipe filters depend on the recipe just reselected, so they are built after the
        // selection.
        if (s.equals(bundle.getString("OPEN-Recipe"))) {
            setupRecipeFilters();
        }
        // Clearing block re-enables the screen timer and the open-type listener for user changes.
        block = false;
    }


    private void updateFilterOptions() {
        // the filter sub-options show only while "show filters" is visible and selected
        this.jCheckBoxDisableFilters.setVisible(this.jCheckBoxShowFilters.isVisible() && this.jCheckBoxShowFilters.isSelected());
        this.jCheckBoxHideFilters.setVisible(this.jCheckBoxShowFilters.isVisible() && this.jCheckBoxShowFilters.isSelected());
    }
 //obrazkovka
    private List<String> indexes = null;

    /**
     * Connection list for parameter windows and SQL tables, edited through the connection dialog.
     * Like the index list above it, null and empty both mean not set, and data2String leaves them
     * out.
     */
    private List<String> connections = null;

    /**
     * Each HTML mode keeps its own text, so switching modes does not lose what was typed. This
     * field holds the external address, htmlCode the snippet and divElement the element id;
     * saveCodeText updates them as the user types.
     */
    private String htmlExternal = new ProjectDataOEM().www;
 //html nahozene zvnejsku
    private String htmlCode = bundle.getString("htmlCode");
//html sniplet
    private String divElement = "DivElement0001";

    /**
     * Built by setupRecipeFilters for the selected recipe. data2String reads the chosen filter
     * values from it.
     */
    private FiltersTableModel ftm = null;


    /**
     * Nastaveni dat do dialogu z atributu
     *
     * @param open data atributu
     */
    public final void dataFrom(AttrOpenData open) {
        // Puts a stored link into the controls. The type code selects the combo entry, the screen
        // is translated to its entry text and kept in the screen field, and type-specific values
        // are loaded. The constructor calls it while block is true, so showParam is not triggered
        // and must be called afterwards. Any exception is printed and skips the remaining steps.
        try {
            if (open != null) {
                if (panelType.equals("this")) {
                    // Target -2 marks the top view, matching what data2String writes.
                    jCheckBoxTopView.setSelected(open.target == -2);
                }
                try {
                    screen = open.screen;
                } catch (Exception e) {
                    screen = "";
                }
                // A missing type, or an unknown one in the default branch, leaves the link
                // unchecked.
                if (open.type != null) {
                    jCheckBoxHasLink.setSelected(true);
                    switch (open.type) {
                        case "win":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Window"));
                            break;
                        case "parwin":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-ParametrWindow"));
                            // The index and connection lists are kept in fields, not controls,
                            // until data2String writes them back.
                            this.indexes = open.indexes;
                            this.connections = open.connections;
                            updateIndexFields();
                            break;
                        // Both codes select the advanced-trend entry; data2String always writes
                        // "advtr".
                        case "tr":
                        case "advtr":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-TrendAdv"));
                            fillFromOpenData(open);
                            break;
                        case "doc":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Document"));
                            // Setting the spinner fires its listener, which stores the page so
                            // that showParam can restore it.
                            jSpinnerPage.setValue(open.page);
                            htmlCode = open.htmlCode;
                            jTextAreaCode.setText(htmlCode);
                            // Matching ignores case, so the camel-case "userFiles" and "userData"
                            // that data2String writes are recognised.
                            if (open.location != null) {
                                if (open.location.equalsIgnoreCase("documents")) {
                                    jComboBoxLocation.setSelectedItem(bundle.getString("DOCUMENTS"));
                                } else if (open.location.equalsIgnoreCase("userfiles")) {
                                    jComboBoxLocation.setSelectedItem(bundle.getString("USERFILES"));
                                } else if (open.location.equalsIgnoreCase("userdata")) {
                                    jComboBoxLocation.setSelectedItem(bundle.getString("USERDATA"));
                                } else if (open.location.equalsIgnoreCase("url")) {
                                    jComboBoxLocation.setSelectedItem(bundle.getString("URL"));
                                }
                            }
                            String val;
                            int z = 100;
                            // The named zoom modes disable the spinner. Anything else is read as a
                            // factor: commas become dots, other characters are dropped, and the
                            // result is multiplied by 100, so "1,5" gives 150. An unparseable
                            // value leaves 100.
                            switch (open.zoom) {
                                case "automatic":
                                    jRadioButtonAutomatic.setSelected(true);
                                    jSpinnerZoom.setEnabled(false);
                                    break;
                                case "page-width":
                                    jRadioButtonPageWidth.setSelected(true);
                                    jSpinnerZoom.setEnabled(false);
                                    break;
                                case "page-height":
                                    jRadioButtonPageHeight.setSelected(true);
                                    jSpinnerZoom.setEnabled(false);
                                    break;
                                default:
                                    jRadioButtonSet.setSelected(true);
                                    jSpinnerZoom.setEnabled(true);
                                    try {
                                        val = open.zoom.replace(",", ".");
                                        val = val.replaceAll("[^0-9\\.]+", "");
                                        z = (int) (100f * Float.parseFloat(val));
                                    } catch (Exception ignored) {

                                    }
                                    break;
                            }
                            jSpinnerZoom.setValue(z);
                            // The viewer option boxes are filled even though showParam shows only
                            // the toolbar and native viewer boxes.
                            jCheckBoxToolbar.setSelected(open.toolbar);
                            jCheckBoxNativePdfViewer.setSelected(open.nativePdfViewer);
                            jCheckBoxScrollbar.setSelected(open.scrollbar);
                            jCheckBoxStatusbar.setSelected(open.statusbar);
                            jCheckBoxNavpanels.setSelected(open.navpanels);
                            break;
                        case "alm":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Alarms"));
                            // Alarm screens are stored as the combo index in text form. They are
                            // translated to the entry text here, so showParam can reselect them.
                            switch (this.screen) {
                                case "0":
                                    this.screen = bundle.getString("ONLINE");
                                    fillFromOpenData(open);
                                    break;
                                case "1":
                                    this.screen = bundle.getString("HISTORY");
                                    fillFromOpenData(open);
                                    break;
                                case "2":
                                    this.screen = bundle.getString("OCCURENCE-TABLE");
                                    // Occurrence views load the occurrence panel instead of the
                                    // shared time and colour controls.
                                    tableOccurence.setData(open);
                                    break;
                                case "3":
                                    this.screen = bundle.getString("OCCURENCE-CHART");
                                    tableOccurence.setData(open);
                                    break;
                            }
                            break;
                        case "dlg":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-DatalogView"));
                            // Datalog links always get a view object, so later code can read its
                            // display settings.
                            if (open.dlgView == null) {
                                open.dlgView = new datalogView();
                            }
                            try {
                                // These selections may name entries not yet in the location list;
                                // showParam refills it for datalog views and makes the same choice
                                // again. A null stored screen throws here, and the exception is
                                // ignored.
                                if (open.screen.equals("__renvimex__userdef")) {
                                    jComboBoxLocation.setSelectedItem(bundle.getString("USERDEF"));
                                } else if (open.tags != null || (open.location != null && open.location.equals("custom"))) {
                                    jComboBoxLocation.setSelectedItem(bundle.getString("CUSTOM"));
                                    jComboBoxScreen.setSelectedItem(screen);
                                } else {
                                    jComboBoxLocation.setSelectedItem(bundle.getString("DEFINED"));
                                    jComboBoxScreen.setSelectedItem(screen);
                                }
                            } catch (Exception ignored) {
                            }
                            fillFromOpenData(open);
                            break;
                        case "useract":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-UserActions"));
                            fillFromOpenData(open);
                            break;
                        // HTML screen codes map to the mode entries, and the stored text goes into
                        // that mode's own field, so switching modes later still finds it.
                        case "html":
                            jLabelCode.setVisible(true);
                            jScrollPaneCode.setVisible(true);
                            jTextAreaCode.setEnabled(true);
                            jButtonCode.setVisible(true);
                            jPanelOther.setVisible(false);
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-HTML"));
                            jTextAreaCode.setText(new ProjectDataOEM().www);
                            switch (open.screen) {
                                case "div":
                                    this.screen = bundle.getString("DIVELEMENT");
                                    this.divElement = open.htmlCode;
                                    jTextAreaCode.setText(divElement);
                                    jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textID"));
                                    break;

                                case "sniplet":
                                    this.screen = bundle.getString("SNIPLET");
                                    htmlCode = open.htmlCode;
                                    jTextAreaCode.setText(htmlCode);
                                    jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.text"));

                                    break;
                                case "external":
                                    this.screen = bundle.getString("EXTERNAL");
                                    htmlExternal = open.htmlCode;
                                    jTextAreaCode.setText(htmlExternal);
                                    jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textLink"));
                                    break;
                                case "graphic":
                                    this.screen = bundle.getString("DiribetAPI");
                                    jLabelCode.setVisible(false);
                                    jScrollPaneCode.setVisible(false);
                                    jButtonCode.setVisible(false);
                                    jPanelOther.setVisible(true);
                                    if (jPanelOther.getComponentCount() == 0 || !jPanelOther.getComponent(0).equals(panelDiribetGraphic)) {
                                        jPanelOther.removeAll();
                                        jPanelOther.add(panelDiribetGraphic);
                                    }
                                    // The graphic mode replaces the code area with the graphic
                                    // panel and loads the stored graphic settings into it.
                                    panelDiribetGraphic.setData(open.diribetGraphic);
                                    break;
                            }
                            // Scrolls the code area back to the start after its text was replaced.
                            jTextAreaCode.setCaretPosition(0);
                            break;
                        case "table":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-SQLTable"));
                            // SQL links store the connection alias separately, so it is copied
                            // into the screen field for reselection.
                            this.screen = open.sqlTableConn;
                            this.indexes = open.indexes;
                            this.connections = open.connections;
                            updateIndexFields();
                            fillFromOpenData(open);
                            break;
                        case "login":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Login"));
                            break;
                        case "editusers":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-EditUsers"));
                            fillFromOpenData(open);
                            break;
                        case "recipe":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Recipe"));
                            // The stored code for the active recipe becomes its localized entry
                            // text.
                            if (this.screen.equals("activeRecipeShow")) {
                                this.screen = bundle.getString("ActiveRecipeShow");
                            }
                            if (open.recipeParam != null) {
                                // The disable and hide boxes are shown only while the filter-row
                                // box is selected.
                                jCheckBoxShowFilters.setSelected(open.recipeParam.rowFilter);
                                jCheckBoxDisableFilters.setSelected(open.recipeParam.disableFilterRow);
                                jCheckBoxHideFilters.setSelected(open.recipeParam.hideFilterRow);
                                updateFilterOptions();
                            }
                            break;
                        case "timeLine":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Timeline"));
                            fillFromOpenData(open);
                            break;
                        case "genericTable":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-GenericTable"));
                            break;
                        case "genericChart":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-GenericGraph"));
                            break;
                        case "custom":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Table"));
                            // The table type keeps its whole configuration in the parameter table
                            // panel.
                            tableParamPanel.setData(open.tableData);
                            break;
                        case "closeDialog":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-CloseDialog"));
                            break;
                        default:
                            jCheckBoxHasLink.setSelected(false);
                            break;
                    }
                } else {
                    jCheckBoxHasLink.setSelected(false);
                }
                // Picks the screen entry now; showParam rebuilds the list later and selects again
                // from the screen field. A missing or "showparent" screen means the
                // previous-window entry.
                if (open.sqlTableConn != null) {
                    jComboBoxScreen.setSelectedItem(this.screen);
                } else if (open.screen == null) {
                    jComboBoxScreen.setSelectedItem(bundle.getString("OPEN-PreviousWindow"));
                } else if (open.screen.equals("showparent")) {
                    jComboBoxScreen.setSelectedItem(bundle.getString("OPEN-PreviousWindow"));
                } else {
                    jComboBoxScreen.setSelectedItem(this.screen);
                }
                try {
                    //zamceni vybrane operace
                    jCheckBoxLock.setSelected(open.lockEnable);
                } catch (Exception ignored) {
                }
                // Recipe filters need the selected recipe and the stored filter values, so they
                // are set up last.
                if ("recipe".equals(open.type)) {
                    setupRecipeFilters();
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // The parameter area is visible only while the link is active, and the top-view box only
        // on "this" panels.
        jPanelParam.setVisible(jCheckBoxHasLink.isSelected());
        jCheckBoxTopView.setVisible(panelType.equals("this") && jCheckBoxHasLink.isSelected());
    }


    /**
     * Shows the filter table for the recipe selected in the screen combo, unless that recipe
     * stores transposed data. With no matching recipe, such as the active-recipe entry, both
     * controls stay hidden. The model is built from the stored filter string, and the checkbox
     * starts selected when that string is non-empty.
     */
    private void setupRecipeFilters() {
        jCheckBoxFilters.setVisible(false);
        jScrollPaneFilters.setVisible(false);
        for (ProjectData.recipe r : (List<ProjectData.recipe>) (List) project.getData().recipes) {
            if (r.name.equals((String) jComboBoxScreen.getSelectedItem())) {
                // filters are only offered for non-transposed recipes
                if (r.transposedData) {
                    break;
                }
                jCheckBoxFilters.setVisible(true);
                jScrollPaneFilters.setVisible(true);
                String filterData = "";
                try {
                    // A null recipeParam throws here, and the filter string stays empty.
                    filterData = open.recipeParam.filterRecipe;
                } catch (Exception ignored) {
                }
                jCheckBoxFilters.setSelected(filterData != null && !filterData.isEmpty());
                ftm = new FiltersTableModel(r, filterData);
                jTableFilters.setModel(ftm);
                // Columns cannot be reordered and no sorter is installed, so table rows match the
                // model rows that getOptionsValues reads. Editing ends when focus leaves the
                // table, so a value typed just before confirming still reaches the model.
                jTableFilters.getTableHeader().setReorderingAllowed(false);
                jTableFilters.setRowSorter(null);
                jTableFilters.setAutoCreateRowSorter(false);
                jTableFilters.setGridColor(ProjectDataConstants.tableGridColor);
                jTableFilters.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                break;
            }
        }
    }


    /**
     * Shows NOTSET, or the SETX text formatted with the list size; three indexes, for example,
     * give SETX with 3.
     */
    private void updateIndexFields() {
        String idx;
        String conn_s;
        idx = indexes == null || indexes.isEmpty() ? bundle.getString("NOTSET") : String.format(bundle.getString("SETX"), indexes.size());
        jTextFieldIndex.setText(idx);
        conn_s = connections == null || connections.isEmpty() ? bundle.getString("NOTSET") : String.format(bundle.getString("SETX"), connections.size());
        jTextFieldConnection.setText(conn_s);
    }


    /**
     * Builds a new AttrOpenData from the controls plus the parts the sub-dialogs keep in the
     * working copy. It returns null when the link is off, no screen is selected, or any step
     * throws. History times and graphic filters pass through resolveTagValue, so building the
     * result can open tag dialogs.
     */
    public final AttrOpenData data2String() {
        try {
            String display = (String) jComboBoxScreen.getSelectedItem();
            // Types without a screen use a single blank, so the non-empty check still passes.
            if (!jComboBoxScreen.isVisible()) {
                display = " ";
            }
            if (display != null && !display.isEmpty() && jCheckBoxHasLink.isSelected()) {
                final String whatToOpen = (String) jComboBoxOpen.getSelectedItem();
                if (whatToOpen != null) {
                    AttrOpenData open = new AttrOpenData();
                    // The previous-window entry is stored as "showparent", the value dataFrom and
                    // showParam read.
                    if (display.equals(bundle.getString("OPEN-PreviousWindow"))) {
                        display = "showparent";
                    }
                    if (whatToOpen.equals(bundle.getString("OPEN-Window"))) {
                        open.type = "win";
                        open.screen = display;
                    } else if (whatToOpen.equals(bundle.getString("OPEN-ParametrWindow"))) {
                        open.type = "parwin";
                        open.screen = display;
                        if (indexes != null && !indexes.isEmpty()) {
                            open.indexes = indexes;
                        }
                        if (connections != null && !connections.isEmpty()) {
                            open.connections = connections;
                        }
                    } else if (whatToOpen.equals(bundle.getString("OPEN-TrendAdv"))) {
                        // Trend links carry the filter, row callback and visuals of the working
                        // copy; applyFormValues then adds the time mode and appearance.
                        open.type = "advtr";
                        open.screen = display;
                        if (this.open == null) {
                            open.filter = null;
                            open.rowClickScript = null;
                            open.rowClickScriptParameters = null;
                        } else {
                            open.filter = this.open.filter;
                            open.rowClickScript = this.open.getRowClickScript();
                            open.rowClickScriptParameters = this.open.rowClickScriptParameters;
                        }
                        open.visuals = this.open.visuals;
                        applyFormValues(open);
                    } else if (whatToOpen.equals(bundle.getString("OPEN-Document"))) {
                        open.type = "doc";
                        // The location decides what the screen holds: the document name from the
                        // combo, or, for files, user data and addresses, the text in the code
                        // area. An address is also stored as link, and storage repeats the
                        // location.
                        String location = (String) jComboBoxLocation.getSelectedItem();
                        open.htmlCode = jTextAreaCode.getText();
                        open.link = null;
                        if (location.equals(bundle.getString("DOCUMENTS"))) {
                            open.location = "documents";
                            open.screen = display;
                        } else if (location.equals(bundle.getString("USERFILES"))) {
                            open.location = "userFiles";
                            open.screen = open.htmlCode;
                        } else if (location.equals(bundle.getString("USERDATA"))) {
                            open.location = "userData";
                            open.screen = open.htmlCode;
                        } else if (location.equals(bundle.getString("URL"))) {
                            open.location = "url";
                            open.link = open.htmlCode;
                            open.screen = open.htmlCode;
                        }
                        open.storage = open.location;
                        open.page = (Integer) jSpinnerPage.getValue();
                        if (jRadioButtonAutomatic.isSelected()) {
                            open.zoom = "automatic";
                        } else if (jRadioButtonPageWidth.isSelected()) {
                            open.zoom = "page-width";
                        } else if (jRadioButtonPageHeight.isSelected()) {
                            open.zoom = "page-height";
                        } else {
                            // An explicit zoom is stored as a factor with one decimal and a dot.
                            // For example, 150 % gives "1.5" even where the default locale writes
                            // a decimal comma.
                            open.zoom = String.format("%.1f", (float) ((Integer) jSpinnerZoom.getValue()) / 100.0).replace(",", ".");
                        }
                        open.toolbar = jCheckBoxToolbar.isSelected();
                        open.nativePdfViewer = jCheckBoxNativePdfViewer.isSelected();
                    } else if (whatToOpen.equals(bundle.getString("OPEN-Alarms"))) {
                        open.type = "alm";
                        // The stored screen is the alarm combo index, such as "1" for history,
                        // which dataFrom translates back. The online view keeps no filter.
                        open.screen = Integer.valueOf(jComboBoxScreen.getSelectedIndex()).toString();
                        if (this.open == null) {
                            open.filter = null;
                            open.alarmsParam = null;
                            open.rowClickScript = null;
                            open.rowClickScriptParameters = null;
                        } else {
                            if (open.screen.equals("0")) {
                                open.filter = null;
                            } else {
                                open.filter = this.open.filter;
                            }
                            open.alarmsParam = this.open.alarmsParam;
                            open.rowClickScript = this.open.getRowClickScript();
                            open.rowClickScriptParameters = this.open.rowClickScriptParameters;
                            open.colsWidth = this.open.colsWidth;
                            open.hiddenCols = this.open.hiddenCols;
                        }
                        // The online and history views take the shared form values; the occurrence
                        // views are filled by the occurrence panel.
                        if (jComboBoxScreen.getSelectedIndex() <= 1) {
                            applyFormValues(open);
                        } else {
                            tableOccurence.getData(open);
                        }
                    } else if (whatToOpen.equals(bundle.getString("OPEN-DatalogView"))) {
                        open.type = "dlg";
                        open.screen = display;
                        // The user-defined view is stored under a fixed marker. A custom view
                        // stores location "custom" and the tags picked for it.
                        if (jComboBoxLocation.getSelectedItem().equals(bundle.getString("USERDEF"))) {
                            open.screen = "__renvimex__userdef";
                        } else if (jComboBoxLocation.getSelectedItem().equals(bundle.getString("CUSTOM"))) {
                            open.location = "custom";
                            open.tags = this.open.tags;
                        }
                        if (this.open == null) {
                            open.dlgView = null;
                            open.display = "";
                            open.filter = null;
                            open.rowClickScript = null;
                            open.rowClickScriptParameters = null;
                        } else {
                            // The display type is copied from the view, so readers do not have to
                            // open dlgView.
                            open.dlgView = this.open.dlgView;
                            open.display = this.open.dlgView.display;
                            open.filter = this.open.filter;
                            open.rowClickScript = this.open.getRowClickScript();
                            open.rowClickScriptParameters = this.open.rowClickScriptParameters;
                            open.colsWidth = this.open.colsWidth;
                            open.hiddenCols = this.open.hiddenCols;
                        }
                        applyFormValues(open);
                    } else if (whatToOpen.equals(bundle.getString("OPEN-UserActions"))) {
                        // User-action links have no screen; they carry the filter, callback and
                        // preview columns from the working copy.
                        open.type = "useract";
                        if (this.open == null) {
                            open.filter = null;
                            open.rowClickScript = null;
                            open.rowClickScriptParameters = null;
                        } else {
                            open.filter = this.open.filter;
                            open.rowClickScript = this.open.getRowClickScript();
                            open.rowClickScriptParameters = this.open.rowClickScriptParameters;
                            open.colsWidth = this.open.colsWidth;
                            open.hiddenCols = this.open.hiddenCols;
                        }
                        applyFormValues(open);
                    } else if (whatToOpen.equals(bundle.getString("OPEN-HTML"))) {
                        open.type = "html";
                        // Mode entries become the codes dataFrom reads. For the DiribetAPI
                        // graphic, the panel's data is stored and each filter value is resolved
                        // first, possibly through tag dialogs. It is then paired with the alias
                        // found for that value in the tag database map.
                        if (display.equals(bundle.getString("DIVELEMENT"))) {
                            open.screen = "div";
                        } else if (display.equals(bundle.getString("SNIPLET"))) {
                            open.screen = "sniplet";
                        } else if (display.equals(bundle.getString("EXTERNAL"))) {
                            open.screen = "external";
                        } else if (display.equals(bundle.getString("DiribetAPI"))) {
                            open.screen = "graphic";
                            open.diribetGraphic = panelDiribetGraphic.getData();
                            if (open.diribetGraphic.filter != null) {
                                for (DataDiribetFilter filter : open.diribetGraphic.filter) {
                                    filter.value = resolveTagValue(filter.value);
                                    filter.alias = project.getData().db.getDbTag().get(filter.value);
                                }
                            }
                        }
                        open.htmlCode = jTextAreaCode.getText();
                    } else if (whatToOpen.equals(bundle.getString("OPEN-SQLTable"))) {
                        open.type = "table";
                        // The selected connection alias is stored. Empty index or connection lists
                        // are left unset.
                        open.sqlTableConn = (String) jComboBoxScreen.getSelectedItem();
                        if (indexes != null && !indexes.isEmpty()) {
                            open.indexes = indexes;
                        }
                        if (connections != null && !connections.isEmpty()) {
                            open.connections = connections;
                        }
                        if (this.open == null) {
                            open.rowClickScript = null;
                            open.rowClickScriptParameters = null;
                            open.sqlTableHeader = null;
                        } else {
                            open.rowClickScript = this.open.getRowClickScript();
                            open.rowClickScriptParameters = this.open.rowClickScriptParameters;
                            open.sqlTableHeader = this.open.sqlTableHeader;
                        }
                        applyFormValues(open);
                    } else if (whatToOpen.equals(bundle.getString("OPEN-Login"))) {
                        open.type = "login";
                    } else if (whatToOpen.equals(bundle.getString("OPEN-EditUsers"))) {
                        open.type = "editusers";
                        applyFormValues(open);
                    } else if (whatToOpen.equals(bundle.getString("OPEN-Table"))) {
                        // The table type stores only the parameter table's data.
                        open.type = "custom";
                        open.tableData = tableParamPanel.getData();
                    } else if (whatToOpen.equals(bundle.getString("OPEN-Recipe"))) {
                        open.type = "recipe";
                        // tableRecipe fills recipeParam, which the following lines extend. The
                        // disable and hide options are saved only while the filter row is on, and
                        // filter values only for a named recipe with filters enabled.
                        tableRecipe.getData(open);
                        if (display.equals(bundle.getString("ActiveRecipeShow"))) {
                            open.screen = "activeRecipeShow";
                        } else {
                            open.screen = display;
                        }
                        open.recipeParam.screen = open.screen;
                        open.recipeParam.rowFilter = jCheckBoxShowFilters.isSelected();
                        open.recipeParam.disableFilterRow = jCheckBoxShowFilters.isSelected() ? jCheckBoxDisableFilters.isSelected() : false;
                        open.recipeParam.hideFilterRow = jCheckBoxShowFilters.isSelected() ? jCheckBoxHideFilters.isSelected() : false;
                        if (jComboBoxScreen.getSelectedIndex() > 0 && jCheckBoxFilters.isSelected()) {
                            open.recipeParam.filterRecipe = ftm.getOptionsValues();
                        } else {
                            open.recipeParam.filterRecipe = null;
                        }
                        open.textScale = open.recipeParam.textScale;
                        if (this.open == null) {
                            open.rowClickScript = null;
                            open.rowClickScriptParameters = null;
                        } else {
                            open.rowClickScript = this.open.getRowClickScript();
                            open.rowClickScriptParameters = this.open.rowClickScriptParameters;
                        }
                    } else if (whatToOpen.equals(bundle.getString("OPEN-Timeline"))) {
                        open.type = "timeLine";
                        // The timeline panel fills timelineParam. applyFormValues then adds the
                        // times and refresh period, and only after that is the screen copied into
                        // both places.
                        tableTimeline.getData(open);
                        applyFormValues(open);
                        open.screen = display;
                        open.timelineParam.screen = display;
                        open.textScale = open.timelineParam.textScale;
                    } else if (whatToOpen.equals(bundle.getString("OPEN-GenericTable"))) {
                        // Generic tables take their text scale from the table parameters that the
                        // panel fills.
                        open.type = "genericTable";
                        tableGenericTable.getData(open);
                        open.textScale = open.genericTableParam.textSize;
                    } else if (whatToOpen.equals(bundle.getString("OPEN-GenericGraph"))) {
                        open.type = "genericChart";
                        tableGenericGraph.getData(open);
                    } else if (whatToOpen.equals(bundle.getString("OPEN-CloseDialog"))) {
                        open.type = "closeDialog";
                        tableGenericGraph.getData(open);
                    }
                    // Maps the panel type to a target. Popups use -1, "this" uses -2 for the top
                    // view or -1, and "aa12" or "gaa3" give 12 or 3. Area panels inside a layout
                    // set targetThisView, while "gaa" panels clear it. A non-numeric suffix
                    // throws, so the method returns null.
                    switch (panelType) {
                        case "popup":
                            open.target = -1;
                            break;
                        case "this":
                            open.target = jCheckBoxTopView.isSelected() ? -2 : -1;
                            break;
                        default: {
                            if (panelType.startsWith("aa")) {
                                open.target = Integer.parseInt(panelType.substring(2));
                                if (isLayout) {
                                    open.targetThisView = true;
                                }
                            } else if (panelType.startsWith("gaa")) {
                                open.target = Integer.parseInt(panelType.substring(3));
                                open.targetThisView = false;
                            }
                            break;
                        }
                    }
                    // The lock checkbox is saved for every type, even where it is hidden.
                    open.lockEnable = jCheckBoxLock.isSelected();
                    return open;
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return null;
    }


    // Lets the user remap tag references to a connection; plain values keep only their numeric characters.
    private String resolveTagValue(String value) {
        // Blank input gives null. For an expression starting with "=", each tag it references goes
        // to the tag dialog, and whenever that returns false, "(tag)" is replaced by "(alias)"
        // from tagModifiedConn; a true result stops the loop. Values starting with "*" or
        // containing "@" are replaced whole in the same way. Anything else keeps only digits,
        // minus, dot and comma, so " 5 min" gives "5".
        if(value != null && !value.trim().isEmpty()) {
            value = value.trim();
            if (value.startsWith("=")) {
                String alias;
                List<String> tags = data.findTags(value, false);
                if (tags != null && tags.size() > 0) {
                    for (String tag : tags) {
                        if (!TagDatabaseDialog.showDialog(project, tag, defConnection)) {
                            alias = TagDatabaseDialog.tagModifiedConn;
                            value = value.replace("(" + tag + ")", "(" + alias + ")");
                        } else {
                            break;
                        }
                    }
                }
            } else if (value.startsWith("*")) {
                String alias;
                if (!TagDatabaseDialog.showDialog(project, value, defConnection)) {
                    alias = TagDatabaseDialog.tagModifiedConn;
                    value = alias;
                }
            } else if (value.contains("@")) {
                String alias;
                if (!TagDatabaseDialog.showDialog(project, value, defConnection)) {
                    alias = TagDatabaseDialog.tagModifiedConn;
                    value = alias;
                }
            } else {
                String number = value.replaceAll("[^0-9\\-\\.,]+", "");
                if(!number.trim().isEmpty()) {
                    return number;
                }
                return null;
            }
        } else {
            return null;
        }
        return value;
    }
//NOI18N

    private void updateTimeControls() {
        // The appearance panel shows only if one of its children is visible, so callers set those
        // first. Live mode shows the interval spinners, with the refresh row only for timelines.
        // History mode shows the from, to and interval fields and updates which of them can be
        // edited.
        jPanelAppearance.setVisible(false);
        for (final java.awt.Component cmp : jPanelAppearance.getComponents()) {
            if (cmp.isVisible()) {
                jPanelAppearance.setVisible(true);
                break;
            }
        }
        final String target = (String) this.jComboBoxOpen.getSelectedItem();
        boolean isTimeline = target.equals(bundle.getString("OPEN-Timeline"));
        this.setTimeIntervalVisible(this.jRadioButtonModeLive.isSelected(), isTimeline);
        this.jRadioButtonFromTo.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jRadioButtonFromInt.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jRadioButtonToInt.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jLabelTimeFrom.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jTextFieldTagFrom.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jButtonTagFrom.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jLabelTimeTo.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jTextFieldTagTo.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jButtonTagTo.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jLabelTimeInterval.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jTextFieldTagInterval.setVisible(this.jRadioButtonModeHistory.isSelected());
        this.jButtonTagInterval.setVisible(this.jRadioButtonModeHistory.isSelected());
        if (this.jRadioButtonModeHistory.isSelected()) {
            this.updateHistoryFields();
        }
    }


    /**
     * Each range form disables the field it does not use: end plus interval disables the start,
     * start plus interval disables the end, and from-to disables the interval. applyFormValues
     * saves only enabled fields, so this choice decides what is stored.
     */
    private void updateHistoryFields() {
        this.jTextFieldTagFrom.setEnabled(!this.jRadioButtonToInt.isSelected());
        this.jButtonTagFrom.setEnabled(!this.jRadioButtonToInt.isSelected());
        this.jTextFieldTagTo.setEnabled(!this.jRadioButtonFromInt.isSelected());
        this.jButtonTagTo.setEnabled(!this.jRadioButtonFromInt.isSelected());
        this.jTextFieldTagInterval.setEnabled(!this.jRadioButtonFromTo.isSelected());
        this.jButtonTagInterval.setEnabled(!this.jRadioButtonFromTo.isSelected());
    }


    /**
     * Writes the shared form values into a link. Only visible controls are read, so hidden ones
     * leave the new object's defaults; the user-edit type gets only the text scale. All stored
     * times are cleared first and only the active mode is written back. data2String copies the
     * filter reference from the working copy, so changes to link.filter also reach that copy.
     */
    private void applyFormValues(final AttrOpenData link) {
        if (!link.type.equals("editusers")) {
            if (this.jCheckBoxAAShowTop.isVisible()) {
                link.topToolbar = this.jCheckBoxAAShowTop.isSelected();
            }
            if (this.jCheckBoxAAShowBottom.isVisible()) {
                link.bottomToolbar = this.jCheckBoxAAShowBottom.isSelected();
            }
            link.scaleTime = null;
            if (link.filter != null) {
                link.filter.timeFrom = null;
                link.filter.timeTo = null;
                link.filter.timeScale = null;
            }
            if (link.timelineParam != null) {
                link.timelineParam.scaleTime = null;
                link.timelineParam.dateFrom = null;
                link.timelineParam.dateTo = null;
                link.timelineParam.dateScale = null;
                link.timelineParam.refresh = null;
            }
            if (this.jPanelTimeSelection.isVisible()) {
                final String target = (String) this.jComboBoxOpen.getSelectedItem();
                if (target.equals(bundle.getString("OPEN-Timeline"))) {
                    if (link.timelineParam == null) {
                        link.timelineParam = new ProjectData.timelineParameter();
                    }
                    // Live timelines store the interval and the refresh period in seconds; for
                    // example, 0 h, 5 min and 0 s give (0 × 60 + 5) × 60 + 0 = 300.
                    if (this.jRadioButtonModeLive.isSelected()) {
                        link.timelineParam.scaleTime = (Integer) this.jSpinnerAATimeHour.getValue();
                        link.timelineParam.scaleTime *= 60;
                        link.timelineParam.scaleTime += (Integer) this.jSpinnerAATimeMinute.getValue();
                        link.timelineParam.scaleTime *= 60;
                        link.timelineParam.scaleTime += (Integer) this.jSpinnerAATimeSecond.getValue();
                        link.timelineParam.refresh = (Integer) this.jSpinnerAATimeHourRefresh.getValue();
                        link.timelineParam.refresh *= 60;
                        link.timelineParam.refresh += (Integer) this.jSpinnerAATimeMinuteRefresh.getValue();
                        link.timelineParam.refresh *= 60;
                        link.timelineParam.refresh += (Integer) this.jSpinnerAATimeSecondRefresh.getValue();
                    } else if (this.jRadioButtonModeHistory.isSelected()) {
                        // History values go through resolveTagValue, which may open tag dialogs.
                        // Disabled fields stay null, as cleared above.
                        if (this.jTextFieldTagFrom.isEnabled()) {
                            link.timelineParam.dateFrom = resolveTagValue(this.jTextFieldTagFrom.getText());
                        }
                        if (this.jTextFieldTagTo.isEnabled()) {
                            link.timelineParam.dateTo = resolveTagValue(this.jTextFieldTagTo.getText());
                        }
                        if (this.jTextFieldTagInterval.isEnabled()) {
                            link.timelineParam.dateScale = resolveTagValue(this.jTextFieldTagInterval.getText());
                        }
                    }
                } else {
                    if (this.jRadioButtonModeLive.isSelected()) {
                        link.scaleTime = (Integer) this.jSpinnerAATimeHour.getValue();
                        link.scaleTime *= 60;
                        link.scaleTime += (Integer) this.jSpinnerAATimeMinute.getValue();
                        link.scaleTime *= 60;
                        link.scaleTime += (Integer) this.jSpinnerAATimeSecond.getValue();
                    } else if (this.jRadioButtonModeHistory.isSelected()) {
                        // A link that has no filter gets a new one to carry the history times.
                        if (link.filter == null) {
                            link.filter = new ProjectData.datalogViewFilter();
                        }
                        if (this.jTextFieldTagFrom.isEnabled()) {
                            link.filter.timeFrom = resolveTagValue(this.jTextFieldTagFrom.getText());
                        }
                        if (this.jTextFieldTagTo.isEnabled()) {
                            link.filter.timeTo = resolveTagValue(this.jTextFieldTagTo.getText());
                        }
                        if (this.jTextFieldTagInterval.isEnabled()) {
                            link.filter.timeScale = resolveTagValue(this.jTextFieldTagInterval.getText());
                        }
                    }
                }
            }
            // Default stores white, transparent stores no colour, and custom stores the swatch
            // background as "#RRGGBB"; for example, 26, 43, 60 gives "#1A2B3C".
            if (this.jRadioButtonAADefault.isVisible() && this.jRadioButtonAADefault.isSelected()) {
                link.colorTransparent = Boolean.FALSE;
                link.color = "#FFFFFF";
            } else if (this.jRadioButtonAATransparent.isVisible() && this.jRadioButtonAATransparent.isSelected()) {
                link.colorTransparent = Boolean.TRUE;
                link.color = null;
            } else if (this.jRadioButtonAAColor.isVisible() && this.jRadioButtonAAColor.isSelected()) {
                link.colorTransparent = Boolean.FALSE;
                Color c = this.jLabelAAColor.getBackground();
                link.color = String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
            }
            if (this.jCheckBoxShowHeader.isVisible()) {
                link.sqlTableHeaderShow = this.jCheckBoxShowHeader.isSelected();
            }
            if (this.jCheckBoxRowNumber.isVisible()) {
                link.showRowNumber = this.jCheckBoxRowNumber.isSelected();
            }
        }
        // The text scale is saved for every type that reaches this method, within the spinner's 1
        // to 10000.
        link.textScale = (Integer) this.jSpinnerTextScale.getValue();
    }


    /**
     * Appends the tags a value refers to. Expressions starting with "=" are parsed by
     * data.findTags, values containing "@" are added whole, and anything else adds nothing.
     * Duplicates are kept.
     */
    public static void findTags(final List<String> list, final String value) {
        if ((value != null) && (!value.isEmpty())) {
            if (value.startsWith("=")) {
                List<String> listF = data.findTags(value, false);
                if ((listF != null) && (listF.size() > 0)) {
                    for (String r : listF) {
                        list.add(r);
                    }
                }
            } else if (value.contains("@")) {
                list.add(value);
            }
        }
    }


    /**
     * Collects tag references from a link in a fixed order: filter times, limit and keys, then the
     * alarm text, indexes and connections. A null link gives an empty list.
     */
    public static List<String> getFilterTags(final AttrOpenData link) {
        final List<String> list = new ArrayList<>();
        if (link != null) {
            if (link.filter != null) {
                findTags(list, link.filter.timeFrom);
                findTags(list, link.filter.timeTo);
                findTags(list, link.filter.timeScale);
                findTags(list, link.filter.limit);
                if (link.filter.keys != null) {
                    for (ProjectData.datalogViewFilterKey key : link.filter.keys) {
                        findTags(list, key.value);
                    }
                }
            }
            if (link.alarmsParam != null) {
                findTags(list, link.alarmsParam.text);
            }
            if (link.indexes != null) {
                for (String r : link.indexes) {
                    findTags(list, r);
                }
            }
            if (link.connections != null) {
                for (String r : link.connections) {
                    findTags(list, r);
                }
            }
        }
        return list;
    }


    /**
     * Opens the filter dialog for the selected view. The dialog's key joins the screen label and
     * the entry with "__", and idx picks the filter kind. Only the non-time part is taken from the
     * dialog, so the range set in the time panel survives. A filter left with neither part becomes
     * null, and the labels are refreshed at the end.
     */
    private void editViewFilter(final int idx) {
        final String view = this.labelScreen.getText() + "__" + (String) this.jComboBoxScreen.getSelectedItem();
        final DlgViewFilterJDialog dlg = new DlgViewFilterJDialog(WindowManager.getDefault().getMainWindow(), true, this.project, view, this.projectData, this.open, this.defConnection, idx);
        TopComponent selectedNode = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (selectedNode != null) {
            dlg.setLocationRelativeTo(selectedNode.getRootPane());
        }
        dlg.setVisible(true);
        if (dlg.set) {
            // An empty result keeps the filter only if it still holds a time range.
            if (dlg.filter.isEmptyWithoutTime()) {
                if (this.open.filter != null) {
                    if (this.open.filter.isEmptyTime()) {
                        this.open.filter = null;
                    }
                }
            } else {
                if (this.open.filter == null) {
                    this.open.filter = new ProjectData.datalogViewFilter();
                }
                this.open.filter.copyWithoutTime(dlg.filter);
            }
        } else if (dlg.delete) {
            // Deleting clears the non-time part, and drops the filter only when no time range is
            // left.
            if (this.open.filter != null) {
                if (this.open.filter.isEmptyTime()) {
                    this.open.filter = null;
                } else {
                    this.open.filter.deleteWithoutTime();
                }
            }
        }
        this.updateOpenTypeControls();
    }


    /**
     * Fills the screen row for the chosen source. For datalog views, defined lists saved views,
     * custom lists datalogs and shows their selected tags as read-only text, and user-defined
     * leaves the combo hidden and empty. For documents, the document list shows the combo and
     * page, while other locations show the code area as a file or address. Any exception is
     * swallowed.
     */
    private void updateSourceControls() {
        try {
            String target = (String) this.jComboBoxOpen.getSelectedItem();
            if (target.equals(bundle.getString("OPEN-DatalogView"))) {
                this.labelScreen.setVisible(false);
                this.jComboBoxScreen.setVisible(false);
                this.jLabelCode.setVisible(false);
                this.jScrollPaneCode.setVisible(false);
                this.jButtonCode.setVisible(false);
                String old = "";
                try {
                    // The previous entry is read before the list is cleared, so it can be restored
                    // if the new list still has it. If the new list lacks it, index 0 stays
                    // selected.
                    old = (String)this.jComboBoxScreen.getSelectedItem();
                }catch(Exception e){}
                this.jComboBoxScreen.removeAllItems();  
                String loc = (String) this.jComboBoxLocation.getSelectedItem();
                if (loc.equals(bundle.getString("DEFINED"))) {
                    // Without project data, the screen row stays hidden.
                    if (this.projectData == null) {
                        return;
                    }
                    this.labelScreen.setVisible(true);
                    this.labelScreen.setText(bundle.getString("VIEW"));
                    this.jComboBoxScreen.setVisible(true);
                        for (final datalogView view : this.projectData.datalogViews) {
                            this.jComboBoxScreen.addItem(view.name);
                        }
                        jComboBoxScreen.setSelectedIndex(0);
                        if(old == null || old.isBlank()) return;
                        try{
                            jComboBoxScreen.setSelectedItem(old);
                        }catch(Exception e){
                        }
                } else if (loc.equals(bundle.getString("CUSTOM"))) {
                    if (this.projectData == null) {
                        return;
                    }
                    this.labelScreen.setVisible(true);
                    this.labelScreen.setText(bundle.getString("DATALOG"));
                    this.jLabelCode.setVisible(true);
                    this.jScrollPaneCode.setVisible(true);
                    this.jTextAreaCode.setEnabled(false);
                    this.jButtonCode.setVisible(true);
                        if ((this.open != null) && (this.open.tags != null)) {
                            // The brackets and spaces of the tags' string form are removed, so a
                            // list printed as [a, b] shows as a,b. The area is disabled because
                            // tags change only through the code button.
                            this.jTextAreaCode.setText(this.open.tags.toString().replace("[", "").replace("]", "").replace(" ", ""));
                        } else {
                            this.jTextAreaCode.setText("");
                        }
                    this.jLabelCode.setText(bundle.getString("TAGS"));
                    this.jComboBoxScreen.setVisible(true); //zmanit combobox datalogu
                    // non-script datalogs first, script datalogs after them
                    for (final ProjectData.datalog datalag : this.projectData.datalogs.datalogs) {
                        if (!datalag.scriptDatalog) {
                            this.jComboBoxScreen.addItem(datalag.name);
                        }
                    }
                    for (final ProjectData.datalog datalag : this.projectData.datalogs.datalogs) {
                        if (datalag.scriptDatalog) {
                            this.jComboBoxScreen.addItem(datalag.name);
                        }
                    }
                    jComboBoxScreen.setSelectedIndex(0);
                    if(old == null || old.isBlank()) return;
                        try{
                            jComboBoxScreen.setSelectedItem(old);
                        }catch(Exception e){
                        
                        }
                }
            } else if (target.equals(bundle.getString("OPEN-Document"))) {
                // Only the documents location uses the combo and page spinner; the others take a
                // typed path or address.
                String loc = (String) this.jComboBoxLocation.getSelectedItem();
                if (loc.equals(bundle.getString("DOCUMENTS"))) {
                    this.labelScreen.setText(bundle.getString("DOCUMENT"));
                    this.labelScreen.setVisible(true);
                    this.jComboBoxScreen.setVisible(true);
                    this.labelIndex.setText(bundle.getString("PAGE"));
                    this.labelIndex.setVisible(true);
                    this.jSpinnerPage.setVisible(true);
                    this.jLabelCode.setVisible(false);
                    this.jScrollPaneCode.setVisible(false);
                } else {
                    this.labelScreen.setVisible(false);
                    this.jComboBoxScreen.setVisible(false);
                    this.labelIndex.setVisible(false);
                    this.jSpinnerPage.setVisible(false);

                    if (((String) this.jComboBoxLocation.getSelectedItem()).equals(bundle.getString("URL"))) {
                        this.jLabelCode.setText(bundle.getString("ADDRESS"));
                    } else {
                        this.jLabelCode.setText(bundle.getString("FILE"));
                    }
                    this.jLabelCode.setVisible(true);
                    this.jScrollPaneCode.setVisible(true);
                    this.jTextAreaCode.setEnabled(true);
                }
            }
        } catch (Exception e) {
        }
    }


    private static double roundValue(final double value, final int places) {
        long scale = (long) Math.pow(10, 0);
        return (double) Math.round(value * scale) / scale;
    }


    // Creates the panel's components, wires their listeners and lays them out.
    private void initComponents() {

        buttonGroupTarget = new javax.swing.ButtonGroup();
        buttonGroupColor = new javax.swing.ButtonGroup();
        buttonGroupView = new javax.swing.ButtonGroup();
        buttonGroupZoom = new javax.swing.ButtonGroup();
        buttonGroupMode = new javax.swing.ButtonGroup();
        buttonGroupFromTo = new javax.swing.ButtonGroup();
        jPanelParam = new javax.swing.JPanel();
        jComboBoxOpen = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        labelScreen = new javax.swing.JLabel();
        labelIndex = new javax.swing.JLabel();
        labelConnections = new javax.swing.JLabel();
        jComboBoxScreen = new javax.swing.JComboBox<>();
        jTextFieldIndex = new javax.swing.JTextField();
        jTextFieldConnection = new javax.swing.JTextField();
        jSpinnerPage = new javax.swing.JSpinner();
        jLabelCode = new javax.swing.JLabel();
        jButtonCode = new javax.swing.JButton();
        jScrollPaneCode = new javax.swing.JScrollPane();
        jTextAreaCode = new javax.swing.JTextArea();
        jPanelAAParam = new javax.swing.JPanel();
        jLabelDlgViewParameters = new javax.swing.JLabel();
        jButtonDlgViewParameters = new javax.swing.JButton();
        jLabelRowCallback = new javax.swing.JLabel();
        jButtonRowCallback = new javax.swing.JButton();
        jCheckBoxLock = new javax.swing.JCheckBox();
        jLabelDlgViewFilter = new javax.swing.JLabel();
        jButtonDlgViewFilter = new javax.swing.JButton();
        jLabelDlgVisuals = new javax.swing.JLabel();
        jButtonVisuals = new javax.swing.JButton();
        jPanelAppearance = new javax.swing.JPanel();
        jLabelDlgViewFilter1 = new javax.swing.JLabel();
        jCheckBoxAAShowTop = new javax.swing.JCheckBox();
        jCheckBoxAAShowBottom = new javax.swing.JCheckBox();
        jLabelBkColor = new javax.swing.JLabel();
        jRadioButtonAADefault = new javax.swing.JRadioButton();
        jRadioButtonAATransparent = new javax.swing.JRadioButton();
        jRadioButtonAAColor = new javax.swing.JRadioButton();
        jLabelAAColor = new javax.swing.JLabel();
        jLabelTextScale = new javax.swing.JLabel();
        jSpinnerTextScale = new javax.swing.JSpinner();
        jLabelDlgViewFilter2 = new javax.swing.JLabel();
        jCheckBoxShowHeader = new javax.swing.JCheckBox();
        jButtonHeaderCustomize = new javax.swing.JButton();
        jCheckBoxRowNumber = new javax.swing.JCheckBox();
        jLabelRowNumber = new javax.swing.JLabel();
        jLabelPreview = new javax.swing.JLabel();
        jButtonPreview = new javax.swing.JButton();
        jButtonDeletePreview = new javax.swing.JButton();
        jPanelTimeSelection = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jRadioButtonModeLive = new javax.swing.JRadioButton();
        jRadioButtonModeHistory = new javax.swing.JRadioButton();
        jLabelTimeInterval = new javax.swing.JLabel();
        jLabelTimeTo = new javax.swing.JLabel();
        jLabelTimeFrom = new javax.swing.JLabel();
        jTextFieldTagFrom = new javax.swing.JTextField();
        jTextFieldTagTo = new javax.swing.JTextField();
        jTextFieldTagInterval = new javax.swing.JTextField();
        jButtonTagInterval = new javax.swing.JButton();
        jButtonTagTo = new javax.swing.JButton();
        jButtonTagFrom = new javax.swing.JButton();
        jLabelAATimeInterval = new javax.swing.JLabel();
        jSpinnerAATimeHour = new javax.swing.JSpinner();
        jLabelAATimeColon = new javax.swing.JLabel();
        jSpinnerAATimeMinute = new javax.swing.JSpinner();
        jLabelAATimeDef = new javax.swing.JLabel();
        jLabelAATimeColon2 = new javax.swing.JLabel();
        jSpinnerAATimeSecond = new javax.swing.JSpinner();
        jLabelTimeRefresh = new javax.swing.JLabel();
        jSpinnerAATimeHourRefresh = new javax.swing.JSpinner();
        jSpinnerAATimeMinuteRefresh = new javax.swing.JSpinner();
        jLabelAATimeColonRefresh = new javax.swing.JLabel();
        jLabelAATimeColonRefresh2 = new javax.swing.JLabel();
        jSpinnerAATimeSecondRefresh = new javax.swing.JSpinner();
        jLabelAATimeDefRefresh = new javax.swing.JLabel();
        jRadioButtonFromTo = new javax.swing.JRadioButton();
        jRadioButtonFromInt = new javax.swing.JRadioButton();
        jRadioButtonToInt = new javax.swing.JRadioButton();
        jLabelDisplayAs = new javax.swing.JLabel();
        jButtonDisplayAs = new org.renvimex.editor.buttons.CustomButton("set16");
        jLabelDisplayAsType = new javax.swing.JLabel();
        jSpinnerZoom = new javax.swing.JSpinner();
        jLabelZoom = new javax.swing.JLabel();
        jRadioButtonAutomatic = new javax.swing.JRadioButton();
        jRadioButtonPageWidth = new javax.swing.JRadioButton();
        jRadioButtonSet = new javax.swing.JRadioButton();
        jLabelLocation = new javax.swing.JLabel();
        jComboBoxLocation = new javax.swing.JComboBox<>();
        jButtonParameters = new javax.swing.JButton();
        jButtonConnections = new javax.swing.JButton();
        jCheckBoxShowFilters = new javax.swing.JCheckBox();
        jCheckBoxDisableFilters = new javax.swing.JCheckBox();
        jScrollPaneFilters = new javax.swing.JScrollPane();
        jTableFilters = new org.renvimex.datamodule.table.AlternateJTable();
        jCheckBoxFilters = new javax.swing.JCheckBox();
        jCheckBoxHideFilters = new javax.swing.JCheckBox();
        jRadioButtonPageHeight = new javax.swing.JRadioButton();
        jCheckBoxScrollbar = new javax.swing.JCheckBox();
        jCheckBoxToolbar = new javax.swing.JCheckBox();
        jCheckBoxStatusbar = new javax.swing.JCheckBox();
        jCheckBoxNavpanels = new javax.swing.JCheckBox();
        jCheckBoxNativePdfViewer = new javax.swing.JCheckBox();
        jCheckBoxHasLink = new javax.swing.JCheckBox();
        jPanelTable = new javax.swing.JPanel();
        jPanelOther = new javax.swing.JPanel();
        jCheckBoxTopView = new javax.swing.JCheckBox();

        setMinimumSize(new java.awt.Dimension(464, 400));

        jPanelParam.setMaximumSize(new java.awt.Dimension(380, 100));

        jComboBoxOpen.setMaximumRowCount(20);
        // Placeholder items, replaced by the constructor.
        jComboBoxOpen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Item events arrive for both the deselected and the selected entry, so refreshState2 can
        // run twice per change; it does nothing while block is set.
        jComboBoxOpen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                refreshState2();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabel1.text")); // NOI18N
        jLabel1.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(labelScreen, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.labelScreen.text")); // NOI18N
        labelScreen.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(labelIndex, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.labelIndex.text")); // NOI18N
        labelIndex.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(labelConnections, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.labelConnections.text")); // NOI18N

        jComboBoxScreen.setMaximumRowCount(20);
        jComboBoxScreen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Screen changes are debounced through scheduleScreenUpdate rather than handled at once.
        jComboBoxScreen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                scheduleScreenUpdate();
            }
        });

        jTextFieldIndex.setEditable(false);
        jTextFieldIndex.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jTextFieldIndex.text")); // NOI18N
        // Clicking the read-only index field opens the index dialog, as the parameters button
        // does.
        jTextFieldIndex.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                editIndexes();
            }
        });

        jTextFieldConnection.setEditable(false);
        jTextFieldConnection.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jTextFieldConnection.text")); // NOI18N
        jTextFieldConnection.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                editConnections();
            }
        });

        // Pages start at 1 with no upper limit; the listener copies each change into page.
        jSpinnerPage.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        jSpinnerPage.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                updatePage();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelCode, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelCode.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonCode, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonCode.text")); // NOI18N
        jButtonCode.setFocusable(false);
        jButtonCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editTagsOrCode();
            }
        });

        // Both scroll bars are off, so the one-row area scrolls only by moving the caret.
        jScrollPaneCode.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneCode.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        jTextAreaCode.setColumns(20);
        jTextAreaCode.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        jTextAreaCode.setRows(1);
        jTextAreaCode.setTabSize(4);
        jTextAreaCode.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jTextAreaCode.text")); // NOI18N
        // Every key release copies the text into the field of the current HTML mode.
        jTextAreaCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                saveCodeText();
            }
        });
        jScrollPaneCode.setViewportView(jTextAreaCode);

        jPanelAAParam.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgViewParameters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewParameters.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDlgViewParameters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonDlgViewParameters.text")); // NOI18N
        jButtonDlgViewParameters.setFocusPainted(false);
        jButtonDlgViewParameters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editAlarmsParameter();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelRowCallback, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelRowCallback.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonRowCallback, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonRowCallback.text")); // NOI18N
        jButtonRowCallback.setFocusPainted(false);
        jButtonRowCallback.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editRowCallback();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLock, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxLock.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgViewFilter, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewFilter.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDlgViewFilter, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonDlgViewFilter.text")); // NOI18N
        jButtonDlgViewFilter.setFocusPainted(false);
        jButtonDlgViewFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyOpenType();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgVisuals, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelDlgVisuals.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonVisuals, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonVisuals.text")); // NOI18N
        jButtonVisuals.setFocusPainted(false);
        jButtonVisuals.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editVisuals();
            }
        });

        jPanelAppearance.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jPanelAppearance.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgViewFilter1, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewFilter1.text")); // NOI18N

        // Both toolbars start selected; applyFormValues reads them only while they are visible.
        jCheckBoxAAShowTop.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAAShowTop, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxAAShowTop.text")); // NOI18N
        jCheckBoxAAShowTop.setAlignmentY(0.0F);
        jCheckBoxAAShowTop.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jCheckBoxAAShowTop.setMargin(new java.awt.Insets(0, 0, 2, 2));

        jCheckBoxAAShowBottom.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAAShowBottom, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxAAShowBottom.text")); // NOI18N
        jCheckBoxAAShowBottom.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jCheckBoxAAShowBottom.setMargin(new java.awt.Insets(2, 0, 2, 2));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelBkColor, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabel6.text")); // NOI18N

        // The default colour starts selected, so a new link stores white.
        buttonGroupColor.add(jRadioButtonAADefault);
        jRadioButtonAADefault.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAADefault, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonAADefault.text")); // NOI18N
        jRadioButtonAADefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateAAColorVisibility();
            }
        });

        buttonGroupColor.add(jRadioButtonAATransparent);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAATransparent, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jRadioButtonAATransparent.text")); // NOI18N
        jRadioButtonAATransparent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshAAColorLabel();
            }
        });

        buttonGroupColor.add(jRadioButtonAAColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAAColor, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jRadioButtonAAColor.text")); // NOI18N
        jRadioButtonAAColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateAAColorLabel();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAAColor, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelAAColor.text")); // NOI18N
        jLabelAAColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelAAColor.setOpaque(true);
        jLabelAAColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                chooseAAColor();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTextScale, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelTextScale.text")); // NOI18N

        // The text scale starts at 100 and moves in steps of 10 between 1 and 10000.
        jSpinnerTextScale.setModel(new javax.swing.SpinnerNumberModel(100, 1, 10000, 10));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgViewFilter2, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewFilter2.text")); // NOI18N

        jCheckBoxShowHeader.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxShowHeader, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxShowHeader.text")); // NOI18N
        jCheckBoxShowHeader.setAlignmentY(0.0F);
        jCheckBoxShowHeader.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jCheckBoxShowHeader.setMargin(new java.awt.Insets(2, 0, 2, 2));
        jCheckBoxShowHeader.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateHeaderButton();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonHeaderCustomize, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonHeaderCustomize.text")); // NOI18N
        jButtonHeaderCustomize.setFocusPainted(false);
        jButtonHeaderCustomize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editSqlHeader();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxRowNumber, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxRowNumber.text")); // NOI18N
        jCheckBoxRowNumber.setAlignmentY(0.0F);
        jCheckBoxRowNumber.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jCheckBoxRowNumber.setMargin(new java.awt.Insets(2, 0, 2, 2));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelRowNumber, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelRowNumber.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelPreview, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelPreview.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonPreview, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonPreview.text")); // NOI18N
        jButtonPreview.setFocusPainted(false);
        jButtonPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showPreview();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeletePreview, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonDeletePreview.text")); // NOI18N
        jButtonDeletePreview.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonDeletePreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetPreview();
            }
        });

        javax.swing.GroupLayout jPanelAppearanceLayout = new javax.swing.GroupLayout(jPanelAppearance);
        jPanelAppearance.setLayout(jPanelAppearanceLayout);
        jPanelAppearanceLayout.setHorizontalGroup(
            jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelDlgViewFilter1)
                    .addComponent(jLabelBkColor)
                    .addComponent(jLabelTextScale)
                    .addComponent(jLabelRowNumber)
                    .addComponent(jLabelDlgViewFilter2)
                    .addComponent(jLabelPreview))
                .addGap(18, 18, 18)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                        .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerTextScale, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonPreview))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonDeletePreview))
                    .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                        .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jCheckBoxRowNumber, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jCheckBoxShowHeader, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonHeaderCustomize, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                        .addComponent(jRadioButtonAADefault)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonAATransparent)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonAAColor)
                        .addGap(6, 6, 6)
                        .addComponent(jLabelAAColor, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                        .addComponent(jCheckBoxAAShowTop)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jCheckBoxAAShowBottom)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // These three controls share one width, so the column lines up.
        jPanelAppearanceLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonHeaderCustomize, jButtonPreview, jSpinnerTextScale});

        jPanelAppearanceLayout.setVerticalGroup(
            jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxAAShowTop)
                    .addComponent(jCheckBoxAAShowBottom)
                    .addComponent(jLabelDlgViewFilter1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxShowHeader)
                    .addComponent(jButtonHeaderCustomize)
                    .addComponent(jLabelDlgViewFilter2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelRowNumber)
                    .addComponent(jCheckBoxRowNumber))
                .addGap(2, 2, 2)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBkColor)
                    .addComponent(jRadioButtonAATransparent)
                    .addComponent(jRadioButtonAAColor)
                    .addComponent(jLabelAAColor, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonAADefault))
                .addGap(2, 2, 2)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTextScale)
                    .addComponent(jSpinnerTextScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPreview)
                    .addComponent(jButtonPreview)
                    .addComponent(jButtonDeletePreview, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8))
        );

        jPanelTimeSelection.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jPanelTimeSelection.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabel2.text")); // NOI18N

        // Live mode starts selected; the history radio belongs to the same group.
        buttonGroupMode.add(jRadioButtonModeLive);
        jRadioButtonModeLive.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonModeLive, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonModeLive.text")); // NOI18N
        jRadioButtonModeLive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshAll();
            }
        });

        buttonGroupMode.add(jRadioButtonModeHistory);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonModeHistory, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonModeHistory.text")); // NOI18N
        jRadioButtonModeHistory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyAll();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTimeInterval, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelTimeInterval.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTimeTo, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelTimeTo.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTimeFrom, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelTimeFrom.text")); // NOI18N

        jTextFieldTagFrom.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jTextFieldTagFrom.text")); // NOI18N

        jTextFieldTagTo.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jTextFieldTagTo.text")); // NOI18N

        jTextFieldTagInterval.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jTextFieldTagInterval.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTagInterval, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonTagInterval.text")); // NOI18N
        jButtonTagInterval.setFocusPainted(false);
        jButtonTagInterval.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editTagInterval();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTagTo, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonTagTo.text")); // NOI18N
        jButtonTagTo.setFocusPainted(false);
        jButtonTagTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editTagTo();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTagFrom, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonTagFrom.text")); // NOI18N
        jButtonTagFrom.setFocusPainted(false);
        jButtonTagFrom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editTagFrom();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeInterval, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelAATimeScale.text")); // NOI18N

        // Hours have no upper limit while minutes and seconds stay within 0 to 59, which matches
        // the splitting in fillFromOpenData.
        jSpinnerAATimeHour.setModel(new javax.swing.SpinnerNumberModel(0, 0, null, 1));

        jLabelAATimeColon.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeColon, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeColon.text")); // NOI18N

        // The default live interval is 5 minutes, stored as 300 seconds.
        jSpinnerAATimeMinute.setModel(new javax.swing.SpinnerNumberModel(5, 0, 59, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeDef, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeDef.text")); // NOI18N
        jLabelAATimeDef.setToolTipText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeDef.toolTipText")); // NOI18N

        jLabelAATimeColon2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeColon2, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeColon2.text")); // NOI18N

        jSpinnerAATimeSecond.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTimeRefresh, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelTimeRefresh.text")); // NOI18N

        jSpinnerAATimeHourRefresh.setModel(new javax.swing.SpinnerNumberModel(0, 0, null, 1));

        // The default refresh period is 1 minute.
        jSpinnerAATimeMinuteRefresh.setModel(new javax.swing.SpinnerNumberModel(1, 0, 59, 1));

        jLabelAATimeColonRefresh.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeColonRefresh, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeColonRefresh.text")); // NOI18N

        jLabelAATimeColonRefresh2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeColonRefresh2, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeColonRefresh2.text")); // NOI18N

        jSpinnerAATimeSecondRefresh.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeDefRefresh, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeDefRefresh.text")); // NOI18N
        jLabelAATimeDefRefresh.setToolTipText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeDefRefresh.toolTipText")); // NOI18N

        // From-to starts selected, so the interval field starts disabled.
        buttonGroupFromTo.add(jRadioButtonFromTo);
        jRadioButtonFromTo.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonFromTo, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonFromTo.text")); // NOI18N
        jRadioButtonFromTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshDisplay();
            }
        });

        buttonGroupFromTo.add(jRadioButtonFromInt);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonFromInt, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonFromInt.text")); // NOI18N
        jRadioButtonFromInt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshLayout();
            }
        });

        buttonGroupFromTo.add(jRadioButtonToInt);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonToInt, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonToInt.text")); // NOI18N
        jRadioButtonToInt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onToIntervalSelected();
            }
        });

        javax.swing.GroupLayout jPanelTimeSelectionLayout = new javax.swing.GroupLayout(jPanelTimeSelection);
        jPanelTimeSelection.setLayout(jPanelTimeSelectionLayout);
        jPanelTimeSelectionLayout.setHorizontalGroup(
            jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelAATimeInterval)
                    .addComponent(jLabelTimeFrom)
                    .addComponent(jLabelTimeTo)
                    .addComponent(jLabelTimeInterval)
                    .addComponent(jLabelTimeRefresh))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerAATimeHourRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSpinnerAATimeHour, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                                .addComponent(jLabelAATimeColon)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerAATimeMinute, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelAATimeColon2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerAATimeSecond, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelAATimeDef))
                            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                                .addComponent(jLabelAATimeColonRefresh)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerAATimeMinuteRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelAATimeColonRefresh2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerAATimeSecondRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelAATimeDefRefresh)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextFieldTagTo)
                            .addComponent(jTextFieldTagFrom)
                            .addComponent(jTextFieldTagInterval))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonTagFrom, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTagTo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTagInterval, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel2)
                .addGap(18, 18, 18)
                .addComponent(jRadioButtonModeLive)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonModeHistory)
                .addGap(18, 18, 18)
                .addComponent(jRadioButtonFromTo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonFromInt)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonToInt)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelTimeSelectionLayout.setVerticalGroup(
            jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jRadioButtonModeLive)
                    .addComponent(jRadioButtonModeHistory)
                    .addComponent(jRadioButtonFromTo)
                    .addComponent(jRadioButtonFromInt)
                    .addComponent(jRadioButtonToInt))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelAATimeInterval)
                    .addComponent(jSpinnerAATimeHour, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAATimeColon)
                    .addComponent(jSpinnerAATimeMinute, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAATimeDef)
                    .addComponent(jLabelAATimeColon2)
                    .addComponent(jSpinnerAATimeSecond, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerAATimeHourRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAATimeColonRefresh)
                    .addComponent(jSpinnerAATimeMinuteRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAATimeDefRefresh)
                    .addComponent(jLabelAATimeColonRefresh2)
                    .addComponent(jSpinnerAATimeSecondRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelTimeRefresh))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTimeFrom)
                    .addComponent(jTextFieldTagFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagFrom))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTimeTo)
                    .addComponent(jTextFieldTagTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagTo))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelTimeInterval)
                            .addComponent(jButtonTagInterval))
                        .addGap(8, 8, 8))
                    .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(jTextFieldTagInterval, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDisplayAs, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelDisplayAs.text")); // NOI18N

        jButtonDisplayAs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/set16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDisplayAs, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonDisplayAs.text")); // NOI18N
        jButtonDisplayAs.setFocusable(false);
        jButtonDisplayAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editDialogView();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDisplayAsType, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelDisplayAsType.text")); // NOI18N

        javax.swing.GroupLayout jPanelAAParamLayout = new javax.swing.GroupLayout(jPanelAAParam);
        jPanelAAParam.setLayout(jPanelAAParamLayout);
        jPanelAAParamLayout.setHorizontalGroup(
            jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAAParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelAAParamLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxLock)
                            .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelDlgViewParameters)
                                    .addComponent(jLabelDlgViewFilter)
                                    .addComponent(jLabelRowCallback)
                                    .addComponent(jLabelDlgVisuals)
                                    .addComponent(jLabelDisplayAs))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jButtonVisuals, javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                                        .addComponent(jButtonRowCallback, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jButtonDlgViewFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jButtonDlgViewParameters, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                        .addComponent(jLabelDisplayAsType, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButtonDisplayAs, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelAAParamLayout.createSequentialGroup()
                        .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanelAppearance, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelTimeSelection, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        jPanelAAParamLayout.setVerticalGroup(
            jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAAParamLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jPanelAppearance, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(jPanelTimeSelection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDlgViewFilter)
                    .addComponent(jButtonDlgViewFilter))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDlgViewParameters)
                    .addComponent(jButtonDlgViewParameters))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelRowCallback)
                    .addComponent(jButtonRowCallback))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDlgVisuals)
                    .addComponent(jButtonVisuals))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonDisplayAs)
                    .addComponent(jLabelDisplayAsType, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelDisplayAs))
                .addGap(1, 1, 1)
                .addComponent(jCheckBoxLock, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanelAAParamLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDisplayAs, jLabelDisplayAs, jLabelDisplayAsType});

        // The explicit zoom starts at 100 % and stays between 10 and 10000.
        jSpinnerZoom.setModel(new javax.swing.SpinnerNumberModel(100, 10, 10000, 10));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelZoom, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelZoom.text")); // NOI18N

        // Automatic zoom is the default, which keeps the zoom spinner disabled.
        buttonGroupZoom.add(jRadioButtonAutomatic);
        jRadioButtonAutomatic.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAutomatic, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonAutomatic.text")); // NOI18N
        jRadioButtonAutomatic.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateZoomEnabled2();
            }
        });

        buttonGroupZoom.add(jRadioButtonPageWidth);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonPageWidth, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonPageWidth.text")); // NOI18N
        jRadioButtonPageWidth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshZoomEnabled();
            }
        });

        buttonGroupZoom.add(jRadioButtonSet);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSet, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonSet.text")); // NOI18N
        jRadioButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                syncZoomEnabled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLocation, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelLocation.text")); // NOI18N

        jComboBoxLocation.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // A change of location rebuilds the screen row at once; this listener does not check
        // block.
        jComboBoxLocation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadParams();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonParameters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonParameters.text")); // NOI18N
        jButtonParameters.setFocusable(false);
        jButtonParameters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editIndexList();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonConnections, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonConnections.text")); // NOI18N
        jButtonConnections.setFocusable(false);
        jButtonConnections.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editConnectionsIfChanged();
            }
        });

        jCheckBoxShowFilters.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxShowFilters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxShowFilters.text")); // NOI18N
        jCheckBoxShowFilters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshState();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxDisableFilters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxDisableFilters.text")); // NOI18N

        jTableFilters.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPaneFilters.setViewportView(jTableFilters);

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxFilters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxFilters.text")); // NOI18N
        // The filter table can be edited only while its checkbox is selected.
        jCheckBoxFilters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateFiltersEnabled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHideFilters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxHideFilters.text")); // NOI18N

        // The page-height radio joins the same zoom group as the other three.
        buttonGroupZoom.add(jRadioButtonPageHeight);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonPageHeight, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonPageHeight.text")); // NOI18N
        jRadioButtonPageHeight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateZoomEnabled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxScrollbar, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxScrollbar.text")); // NOI18N

        jCheckBoxToolbar.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxToolbar, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxToolbar.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxStatusbar, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxStatusbar.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxNavpanels, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxNavpanels.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxNativePdfViewer, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxNativePdfViewer.text")); // NOI18N

        javax.swing.GroupLayout jPanelParamLayout = new javax.swing.GroupLayout(jPanelParam);
        jPanelParam.setLayout(jPanelParamLayout);
        jPanelParamLayout.setHorizontalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelAAParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelZoom)
                    .addComponent(jLabelLocation)
                    .addComponent(labelConnections, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelIndex)
                    .addComponent(jLabelCode)
                    .addComponent(labelScreen)
                    .addComponent(jLabel1)
                    .addComponent(jCheckBoxFilters))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxScreen, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxOpen, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                        .addComponent(jScrollPaneCode)
                        .addGap(10, 10, 10)
                        .addComponent(jButtonCode, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBoxLocation, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextFieldConnection, javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jSpinnerPage)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextFieldIndex)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonParameters, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonConnections, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPaneFilters, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jCheckBoxToolbar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxScrollbar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxStatusbar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxNavpanels)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBoxNativePdfViewer))
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jRadioButtonAutomatic)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonPageWidth)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonPageHeight)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonSet)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerZoom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jCheckBoxShowFilters)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxDisableFilters)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxHideFilters)))
                        .addGap(0, 156, Short.MAX_VALUE))))
        );
        jPanelParamLayout.setVerticalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxOpen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLocation)
                    .addComponent(jComboBoxLocation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxScreen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelScreen))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCode)
                    .addComponent(jLabelCode, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPaneCode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelIndex)
                    .addComponent(jTextFieldIndex, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerPage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonParameters))
                .addGap(6, 6, 6)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelConnections)
                    .addComponent(jTextFieldConnection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonConnections))
                .addGap(3, 3, 3)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerZoom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelZoom)
                    .addComponent(jRadioButtonAutomatic)
                    .addComponent(jRadioButtonPageWidth)
                    .addComponent(jRadioButtonSet)
                    .addComponent(jRadioButtonPageHeight))
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxShowFilters)
                    .addComponent(jCheckBoxDisableFilters)
                    .addComponent(jCheckBoxHideFilters))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxScrollbar)
                    .addComponent(jCheckBoxToolbar)
                    .addComponent(jCheckBoxStatusbar)
                    .addComponent(jCheckBoxNavpanels)
                    .addComponent(jCheckBoxNativePdfViewer))
                .addGap(2, 2, 2)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addComponent(jScrollPaneFilters, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelAAParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addComponent(jCheckBoxFilters)
                        .addGap(0, 0, Short.MAX_VALUE)))
            )
        );

        // These controls share one height, so the rows line up.
        jPanelParamLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jComboBoxOpen, jComboBoxScreen, jScrollPaneCode, jSpinnerPage, jTextFieldConnection, jTextFieldIndex});

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHasLink, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxHasLink.text")); // NOI18N
        jCheckBoxHasLink.setFocusPainted(false);
        // A change listener fires on every model change of the checkbox, including rollover and
        // press, so parent.setUsed runs often, not only when the selection changes.
        jCheckBoxHasLink.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                updatePanelVisibility();
            }
        });

        jPanelTable.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelTable.setLayout(new java.awt.BorderLayout());

        jPanelOther.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // BorderLayout lets the single sub-panel placed here fill the whole area.
        jPanelOther.setLayout(new java.awt.BorderLayout());

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTopView, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxTopView.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxHasLink)
                        .addGap(26, 26, 26)
                        .addComponent(jCheckBoxTopView)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jPanelOther, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxHasLink)
                    .addComponent(jCheckBoxTopView))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelParam, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanelTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelOther, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }


	/**
	 * List grafik
	 */
	private List<DiribetAPI.DataGraphics> graphics = null;


	/**
	 * Timer
	 */
	private Timer timerScreen = null;


	/**
	 * refreshState2
	 */
	private void refreshState2() {
		// Rebuilds the type-specific controls after the user picks another open type; changes made
		// by code are ignored through block.
		if (block != true) {
			showParam();
			updateOpenTypeControls();
		}
	}


	/**
	 * Debounces screen changes. A one-shot 200 ms timer starts only when none is pending, so a
	 * burst of item events runs the handler once, with the final selection. Changes made while
	 * block is set start no timer.
	 */
	private void scheduleScreenUpdate() {
		// ak nemam nastartovany timer
		if (block != true && (this.timerScreen == null || timerScreen.isRunning() == false)) {
			// Vytvorim novy timer
			timerScreen = new Timer(200, new ActionListener() {
				@Override
				public final void actionPerformed(ActionEvent evt) {
					// The timer clears itself first, so the next change can start a new one.
					timerScreen.stop();
					timerScreen = null;

					boolean refresh = false;

					// ScreenRefresh
					String screenNew = (String) jComboBoxScreen.getSelectedItem();
					// refresh is true only when the selection really changed; the datalog branch
					// then replaces the copied view.
					if (screen == null || screen.equals(screenNew) == false) {
						screen = screenNew;
						refresh = true;
					}

					// Fixne osetrenie kedy je Screen null
					if (screen == null) {
						// An empty combo yields null, which becomes an empty string so the
						// comparisons below work.
						screen = "";
					}

					if (jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-HTML"))) {
						// set code visible
						jLabelCode.setVisible(true);
						jScrollPaneCode.setVisible(true);
						jTextAreaCode.setEnabled(true);
						jButtonCode.setVisible(true);
						// Ukrie panel s detailmi fieldu, lebo je v nom len potvrdzovacie tlacitko
						jPanelOther.setVisible(false);

						// Defaultna Html stranka
						jTextAreaCode.setText(new ProjectDataOEM().www);
						// Each mode loads its own text field; the snippet mode and any unmatched
						// entry use htmlCode.
						if (screen.equalsIgnoreCase(bundle.getString("DIVELEMENT"))) {
							jTextAreaCode.setText(divElement);
							jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textID"));
						} else if (screen.equalsIgnoreCase(bundle.getString("EXTERNAL"))) {
							jTextAreaCode.setText(htmlExternal);
							jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textLink"));
						} else if (screen.equalsIgnoreCase(bundle.getString("DiribetAPI"))) {
							jLabelCode.setVisible(false);
							jScrollPaneCode.setVisible(false);
							jButtonCode.setVisible(false);
							jPanelOther.setVisible(true);

							// ak nie je add
							if (jPanelOther.getComponentCount() == 0
							|| jPanelOther.getComponent(0).equals(panelDiribetGraphic) == false) {
								// add
								jPanelOther.removeAll();
								jPanelOther.add(panelDiribetGraphic);
							}

							// locale
							String locale = DiribetAPI.getLocaleName();

							// ak este nie su nacitane
							if (graphics == null || graphics.isEmpty()) {
								// Graphics are fetched from the configured server once and kept in
								// graphics for the panel's lifetime. An empty result is fetched
								// again the next time.
								graphics = new DiribetAPI().getGraphics(GlobalData.Data.DiribetAPIServer);
							}

							// setPanel
							panelDiribetGraphic.setPanel(locale, graphics);
						} else {
							jTextAreaCode.setText(htmlCode);
							jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.text"));
						}

						// code browser
						jTextAreaCode.setCaretPosition(0);
					} else if (jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-DatalogView"))) {
						// The same order as in showParam: button state first, then the dialog view
						// for the new screen, then its label.
						updateOpenTypeControls();
						ensureDlgView(refresh);
						updateDisplayAsType();
					} else if (jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Alarms"))) {
						updateOpenTypeControls();
					} else if (jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Recipe"))) {
						// Recipe filters depend on the selected recipe and are rebuilt for it.
						setupRecipeFilters();
					}
				}
			});

			// not repeat, start
			timerScreen.setRepeats(false);
			timerScreen.start();
		}
	}


	private void updatePage() {
		// set value
		page = (Integer) this.jSpinnerPage.getValue();
	}


	/**
	 * panelType update
	 */
	private void updatePanelVisibility() {
		// jPanelOther shows for recipe, timeline and generic types, and for HTML only in the
		// graphic mode. && binds tighter than ||, so the screen check applies to the HTML test
		// alone.
		this.jPanelParam.setVisible(jCheckBoxHasLink.isSelected());

		this.jPanelOther.setVisible(jCheckBoxHasLink.isSelected() &&
				(this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Recipe"))
				|| this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Timeline"))
				|| this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-GenericTable"))
				|| this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-GenericGraph"))
				|| this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-HTML"))
				&& this.screen.equalsIgnoreCase(bundle.getString("DiribetAPI"))));

		this.jPanelTable.setVisible(jCheckBoxHasLink.isSelected() && this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Table")));

		this.jCheckBoxTopView.setVisible(panelType.equals("this") && jCheckBoxHasLink.isSelected());

		// Lets the parent dialog react to the change of link state.
		parent.setUsed();
	}


	/**
	 * For datalog views, this button edits the tag list of the selected datalog in the working
	 * copy and shows it comma-joined. For other types it opens the code editor on the area's text.
	 * The editor is told whether index 2, the element-id mode, is selected, and its result goes to
	 * divElement in that mode and to htmlExternal otherwise.
	 */
	private void editTagsOrCode() {
		if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-DatalogView"))) {
			TagsJDialog jdialog = new TagsJDialog(WindowManager.getDefault().getMainWindow(), true, this.project, (String) this.jComboBoxScreen.getSelectedItem(), this.open.tags);
			TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

			if (topComponent != null) {
				jdialog.setLocationRelativeTo(topComponent.getRootPane());
			}

			jdialog.setVisible(true);

			// The tags are written only when the dialog is confirmed; cancelling keeps the old
			// list.
			if (jdialog.set == true) {
				this.open.tags = jdialog.getTags();
				this.jTextAreaCode.setText(this.open.tags.toString().replace("[", "").replace("]", "").replace(" ", ""));
			}
		} else {
			CodeJDialog jdialog = new CodeJDialog(WindowManager.getDefault().getMainWindow(), true, jTextAreaCode.getText(), this.jComboBoxScreen.getSelectedIndex() == 2);
			TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

			if (topComponent != null) {
				jdialog.setLocationRelativeTo(topComponent.getRootPane());
			}

			jdialog.setVisible(true);

			// A null code means the editor closed without a result, so the text stays as it was.
			if (jdialog.code != null) {
				this.jTextAreaCode.setText(jdialog.code);
				this.jTextAreaCode.setCaretPosition(0);

				if (this.jComboBoxScreen.getSelectedIndex() == 2) {
					this.divElement = jdialog.code;
				} else {
					this.htmlExternal = jdialog.code;
				}
			}
		}
	}


	/**
	 * Copies the area text into the field of the current HTML mode by screen index: 1 the snippet,
	 * 2 the element id, anything else the external address. In the element-id mode, typed newlines
	 * are removed from the area and the caret is clamped; for example, "abc\n" with the caret at 4
	 * becomes "abc" with the caret at 3.
	 */
	private void saveCodeText() {
		// Podla indexu ulozim do daneho fieldu
		switch (this.jComboBoxScreen.getSelectedIndex()) {
			case 1 ->
				this.htmlCode = jTextAreaCode.getText();
			case 2 -> {
				String text = jTextAreaCode.getText();
				// Ak text ma novy riadok, odstranim to zo stringu
				if (text.contains("\n")) {
					// Pozicia kurzora
					int caret = jTextAreaCode.getCaretPosition();

					// Vymazem
					jTextAreaCode.setText(text.replace("\n", ""));

					// Ak je kurzor za koncom textu, nastavim ho na posledny znak
					if (caret >= text.length()) {
						caret = text.length() - 1;
					}

					// Nastavim text
					try {
						// A failure to place the caret is ignored; the text has already been set.
						jTextAreaCode.setCaretPosition(caret);
					} catch (Exception ex) {
						// Ignore
					}
				}

				this.divElement = text;
			}
			default ->
				this.htmlExternal = jTextAreaCode.getText();
		}
	}


	/**
	 * jLabelAAColor update
	 */
	private void updateAAColorLabel() {
		// The colour swatch shows only while the custom-colour radio is selected.
		this.jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
	}


	private void refreshAAColorLabel() {
		this.jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
	}


	/**
	 * Choose color
	 */
	private void chooseAAColor() {
		// A cancelled chooser returns null and keeps the previous colour. The swatch background is
		// the value applyFormValues saves.
		Color color = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(), this.bundle.getString("ChooseColor"), jLabelAAColor.getBackground());
		if (color != null) {
			this.jLabelAAColor.setBackground(color);
		}
	}


	/**
	 * Nastavenie hlavicky SQL tabulky
	 */
	private void editSqlHeader() {
		// The header dialog needs a link object, so one is built from the controls when none
		// exists yet. data2String later copies sqlTableHeader from it.
		if (this.open == null) {
			this.open = data2String();
		}

		SQLHeaderJDialog jdialog = new SQLHeaderJDialog(WindowManager.getDefault().getMainWindow(), true, this.projectData, this.open);
		TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

		if (topComponent != null) {
			jdialog.setLocationRelativeTo(topComponent.getRootPane());
		}

		jdialog.setVisible(true);
	}


	/**
	 * jButtonHeaderCustomize
	 */
	private void updateHeaderButton() {
		// Header customisation is offered only while the header is shown.
		jButtonHeaderCustomize.setEnabled(jCheckBoxShowHeader.isSelected());
	}


	/**
	 * Parameter alarmsParameter
	 */
	private void editAlarmsParameter() {
		// Alarm parameters are edited on the working copy, which is built from the controls if
		// missing. The dialog is told whether the online view, index 0, is selected.
		if (this.open == null) {
			this.open = data2String();
		}

		if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Alarms"))) {
			AlarmsParameterJDialog jdialog = new AlarmsParameterJDialog(WindowManager.getDefault().getMainWindow(), true, this.project, this.open, this.jComboBoxScreen.getSelectedIndex() == 0, this.defConnection);
			TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

			if (topComponent != null) {
				jdialog.setLocationRelativeTo(topComponent.getRootPane());
			}

			jdialog.setVisible(true);

			// On confirmation the parameters are copied in, and each disabled-column flag is also
			// written into the hiddenCols JSON under its column key. Any failure while parsing or
			// merging leaves hiddenCols as it was. Deleting removes the parameters.
			if (jdialog.set) {
				if (this.open.alarmsParam == null) {
					this.open.alarmsParam = new ProjectData.alarmsParameter();
				}

				this.open.alarmsParam.copy(jdialog.param);

				// disableColumns a tiez vo starom hidden
				try {
					Type type_clear = new TypeToken<Map<String, Boolean>>() {}.getType();
					Map<String, Boolean> map_clear = new Gson().fromJson(this.open.hiddenCols, type_clear);

					// save
					map_clear.put("acktm", this.open.alarmsParam.disabledColumnsNew.acktm);
					map_clear.put("area", this.open.alarmsParam.disabledColumnsNew.area);
					map_clear.put("atm", this.open.alarmsParam.disabledColumnsNew.atm);
					map_clear.put("av", this.open.alarmsParam.disabledColumnsNew.av);
					map_clear.put("dev", this.open.alarmsParam.disabledColumnsNew.dev);
					map_clear.put("dtm", this.open.alarmsParam.disabledColumnsNew.dtm);
					map_clear.put("dv", this.open.alarmsParam.disabledColumnsNew.dv);
					map_clear.put("link", this.open.alarmsParam.disabledColumnsNew.link);
					map_clear.put("msg", this.open.alarmsParam.disabledColumnsNew.msg);
					map_clear.put("mypos", this.open.alarmsParam.disabledColumnsNew.mypos);
					map_clear.put("stat", this.open.alarmsParam.disabledColumnsNew.stat);
					map_clear.put("sv", this.open.alarmsParam.disabledColumnsNew.sv);
					map_clear.put("v", this.open.alarmsParam.disabledColumnsNew.v);

					// back
					this.open.hiddenCols = new Gson().toJson(map_clear, Map.class);
				} catch (Exception ex) {
					// Ignore
				}
			} else if (jdialog.delete == true) {
				this.open.alarmsParam = null;
			}

			// Refreshes the SET and NOTSET labels from the edited copy.
			updateOpenTypeControls();
		}
	}


	/**
	 * rowCallback
	 */
	private void editRowCallback() {
		// typ openu
		int typeOpen = -1;

		// alarms
		if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Alarms"))) {
			// The dialog is told the source kind: 0 alarms, 1 datalog view, 2 recipe, 3 trend, 4
			// user actions, 5 SQL table, and -1 for any other type.
			typeOpen = 0;
		// datalog
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-DatalogView"))) {
			typeOpen = 1;
		// recipes
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Recipe"))) {
			typeOpen = 2;
		// trend
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-TrendAdv"))) {
			typeOpen = 3;
		// user logs
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-UserActions"))) {
			typeOpen = 4;
		// sql table
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-SQLTable"))) {
			typeOpen = 5;
		}

		// otvorim
		RowCallbackJDialog jdialog = new RowCallbackJDialog(WindowManager.getDefault().getMainWindow(), true, this.project, this.view, this.open == null ? null : this.open.rowClickScript, this.open == null ? null : this.open.rowClickScriptParameters, (String) this.jComboBoxScreen.getSelectedItem(), typeOpen);

		// id top kompenentu
		TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

		// ak existuje
		if (topComponent != null) {
			jdialog.setLocationRelativeTo(topComponent.getRootPane());
		}

		// opendialog
		jdialog.setVisible(true);

		// ak cool
		if (jdialog.set == true) {
			// objekt
			if (this.open == null) {
				// A working copy is built from the controls only when the user confirms a script.
				this.open = data2String();
			}

			// set
			this.open.rowClickScript = jdialog.scriptFunction;
			this.open.rowClickScriptParameters = jdialog.scriptFunctionParameters;
		// zmazal som to
		} else if (jdialog.delete == true) {
			this.open.rowClickScript = null;
			this.open.rowClickScriptParameters = null;
		}

		// update text
		this.jButtonRowCallback.setText(this.open != null && this.open.rowClickScript != null && this.open.rowClickScript.isEmpty() == false ? this.bundle.getString("SET") : this.bundle.getString("NOTSET"));
	}


	/**
	 * Otvorenie dialogu pre nastavenie view filtra
	 */
	private void applyOpenType() {
		// The filter needs a working copy. Datalog views open the filter dialog with kind 0, and
		// user actions with kind 3.
		if (this.open == null) {
			this.open = data2String();
		}

		// datalog
		if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-DatalogView"))) {
			editViewFilter(0);

		// user actions
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-UserActions"))) {
			editViewFilter(3);
		}
	}


	/**
	 * Otvorenie dialogu pre nastavenie vizualu
	 */
	private void editVisuals() {
		// otvorim
		VisualsJDialog jdialog = new VisualsJDialog(WindowManager.getDefault().getMainWindow(), true, this.open);

		// id top kompenentu
		TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

		// ak existuje
		if (topComponent != null) {
			// The dialog is placed over the project window when that window exists.
			jdialog.setLocationRelativeTo(topComponent.getRootPane());
		}

		// opendialog
		jdialog.setVisible(true);

		// ak cool
		if (jdialog.set == true) {
			// set
			this.open.visuals = jdialog.open.visuals;
		// zmazal som to
		} else if (jdialog.delete == true) {
			// Deleting clears the visuals, so the button then reads NOTSET.
			this.open.visuals = null;
		}

		// update text
		this.jButtonVisuals.setText(this.open != null && this.open.visuals != null ? this.bundle.getString("SET") : this.bundle.getString("NOTSET"));
	}


	/**
	 * The spinner can be edited only with the explicit-zoom radio selected; each zoom radio calls
	 * one of these helpers.
	 */
	private void updateZoomEnabled2() {
		// update
		this.jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
	}


	private void refreshZoomEnabled() {
		// update
		this.jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
	}


	private void syncZoomEnabled() {
		// update
		this.jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
	}


    /**
     * With the IsPreview flag on, shows a browser preview of the configured table; without it,
     * shows the ohenDialog instead. It first works out a window size from the panel type. Then,
     * for datalog views, alarms and user actions, it writes the working column widths, hidden
     * columns and text scale into the project data and runs the preview. Afterwards it puts the
     * returned text scale into the spinner and restores the previous project values.
     */
    private void showPreview() {
        if (ProjectData.debugMode.IsPreview) {
            Integer widthNew = null;
            Integer heightNew = null;
            switch (panelType) {
                case "this":
                    try {
                        // For "this", the size is the root svg width and height, read only when
                        // there is no viewBox. Non-numeric values throw and leave the size unset.
                        SVGDocument svgDoc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                        Element svg = svgDoc.getRootElement();
                        if (svg != null) {
                            String viewBox = svg.getAttribute("viewBox");
                            if (viewBox.isEmpty()) {
                                widthNew = Integer.valueOf(svg.getAttribute("width"));
                                heightNew = Integer.valueOf(svg.getAttribute("height"));
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;
                case "popup":
                    try {
                        // Popups use the size of the new window defined in the parent dialog.
                        NewWindowData nwd = parent.getDataNewWindow();
                        widthNew = nwd.width;
                        heightNew = nwd.height;
                    } catch (Exception ex) {
                    }
                    break;
                // gaa panels pass no size to the preview.
                case "gaa":
                    break;
                default:
                    try {
                        // "aa" panels search the current drawing's active-area layers for the
                        // element whose ActiveAreaData id equals the number, and use its bounding
                        // box rounded to whole units; for example, 120.6 gives 121.
                        if (panelType.matches("^aa[0-9]+$")) {
                            int id = Integer.valueOf(panelType.substring(2));
                            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                            for (int i = 0; i < handle.layers.size(); i++) {
                                Element e = handle.layers.get(i).getEl();
                                // Only layers flagged with the layerActiveArea attribute in the
                                // renvimex namespace are searched. Nested svg children are skipped.
                                boolean lActiveArea = e.hasAttributeNS("http://www.renvimex.org", "layerActiveArea");
                                if (lActiveArea) {
                                    NodeList nList = e.getChildNodes();
                                    for (int t = 0; t < nList.getLength(); t++) {
                                        try {
                                            Element el = (Element) nList.item(t);
                                            String name = el.getNodeName();
                                            if (!name.equalsIgnoreCase("svg")) {
                                                String idParentInfo = el.getAttributeNS("http://www.renvimex.org", "ActiveAreaData");
                                                if (idParentInfo != null && !idParentInfo.isEmpty()) {
                                                    ActiveAreaData idParentData = new Gson().fromJson(idParentInfo, ActiveAreaData.class);
                                                    if (idParentData != null) {
                                                        if (idParentData.id == id) {
                                                            // размеры окна берутся из активной области
                                                            Rectangle2D rectangle2D = svglib.getBBOX_NoParentTransformComputationsDouble(el);
                                                            if (rectangle2D != null) {
                                                                widthNew = Double.valueOf(roundValue(rectangle2D.getWidth(), 0)).intValue();
                                                                heightNew = Double.valueOf(roundValue(rectangle2D.getHeight(), 0)).intValue();
                                                            }
                                                            // The first matching element ends the scan of its
                                                            // layer's children; later layers are still visited.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
            }
            // The spinner's current text scale is sent to the preview and replaced by the value
            // the preview returns.
            Integer textScale = (Integer) jSpinnerTextScale.getValue();
            final String scroll = (String) jComboBoxOpen.getSelectedItem();
            if (scroll.equals(bundle.getString("OPEN-DatalogView"))) {
                final String screenName = (String) jComboBoxScreen.getSelectedItem();
                int index = project.getData().datalogViewsIndex(screenName);
                if (index >= 0) {
                    datalogView dav = project.getData().datalogViews.get(index);
                    // save width hiddencolumn
                    String width = dav.colsWidth;
                    String hidden = dav.hiddenCols;
                    // The saved view gets the link's widths, hidden columns and text scale and is
                    // written for the duration of the preview. Afterwards the old widths and
                    // hidden columns come back, the text scale is cleared, and the view is written
                    // again.
                    dav.colsWidth = open.colsWidth;
                    dav.hiddenCols = open.hiddenCols;
                    dav.textScale = textScale;
                    project.getData().writeDatalogViews();
                    try {
                        Utility util = new Utility();
                        // The preview receives the working copy and returns the text scale to show
                        // in the spinner.
                        Integer textScaleNew = util.showFxBrowserDialog(project, "dlgview", screenName, dav, null, open, false, textScale, widthNew, heightNew);
                        jSpinnerTextScale.setValue(textScaleNew);
                    } catch (Exception ex) {
                    }
                    // возврат
                    dav.colsWidth = width;
                    dav.hiddenCols = hidden;
                    dav.textScale = null;
                    project.getData().writeDatalogViews();
                    // The labels are recomputed from open.colsWidth after the preview.
                    jButtonPreview.setText(open == null || (open.colsWidth == null || open.colsWidth.isEmpty()) ? bundle.getString("NOTSET") : bundle.getString("SET"));
                    jButtonDeletePreview.setVisible(!(open == null || (open.colsWidth == null || open.colsWidth.isEmpty())));
                }

            } else if (scroll.equals(bundle.getString("OPEN-Alarms"))) {
                String sel = (String) jComboBoxScreen.getSelectedItem();
                String target = null;
                boolean lHistory = false;
                String width = null;
                ProjectData.hiddenColumnsData hiddenData = null;
                String reorder = null;
                // History and online views each have their own width, hidden-column, order and
                // text-scale settings. The selected set is swapped for the link's values, or for
                // new defaults when the link has no alarm parameters, saved, and restored
                // afterwards.
                if (sel.equals(bundle.getString("HISTORY"))) {
                    target = "History";
                    lHistory = true;
                    // save width
                    width = project.getData().settings.colsWidthHistory;
                    project.getData().settings.colsWidthHistory = open.colsWidth;
                    // save hidden Columns
                    hiddenData = project.getData().settings.disabledColumnsHistory;
                    reorder = project.getData().settings.colsReorderHistory;
                    // update
                    if (open.alarmsParam != null) {
                        project.getData().settings.disabledColumnsHistory = open.alarmsParam.disabledColumnsNew;
                        project.getData().settings.colsReorderHistory = open.alarmsParam.colsReorder;
                    } else {
                        ProjectData.hiddenColumnsData newHiddenColumnsData = new ProjectData.hiddenColumnsData(false);
                        project.getData().settings.disabledColumnsHistory = newHiddenColumnsData;
                        project.getData().settings.colsReorderHistory = "";
                    }
                    // save textScale
                    project.getData().settings.textScaleHistory = textScale;
                } else {
                    target = "Online";
                    // save width
                    width = project.getData().settings.colsWidthOnline;
                    project.getData().settings.colsWidthOnline = open.colsWidth;
                    // save hidden Columns
                    hiddenData = project.getData().settings.disabledColumnsOnline;
                    reorder = project.getData().settings.colsReorderOnline;
                    // update
                    if (open.alarmsParam != null) {
                        project.getData().settings.disabledColumnsOnline = open.alarmsParam.disabledColumnsNew;
                        project.getData().settings.colsReorderOnline = open.alarmsParam.colsReorder;
                    } else {
                        ProjectData.hiddenColumnsData newHiddenColumnsData = new ProjectData.hiddenColumnsData(true);
                        project.getData().settings.disabledColumnsOnline = newHiddenColumnsData;
                        project.getData().settings.colsReorderOnline = "";
                    }
                    // save textScale
                    project.getData().settings.textScaleOnline = textScale;
                }
                project.getData().writeSettings();
                try {
                    Utility util = new Utility();
                    Integer textScaleNew = util.showFxBrowserDialog(project, "alarms", target, null, null, open, false, textScale, widthNew, heightNew);
                    jSpinnerTextScale.setValue(textScaleNew);
                } catch (Exception ex) {
                }
                // возврат
                if (lHistory) {
                    project.getData().settings.colsWidthHistory = width;
                    // update
                    project.getData().settings.disabledColumnsHistory = hiddenData;
                    project.getData().settings.colsReorderHistory = reorder;
                } else {
                    project.getData().settings.colsWidthOnline = width;
                    // update
                    project.getData().settings.disabledColumnsOnline = hiddenData;
                    project.getData().settings.colsReorderOnline = reorder;
                }
                project.getData().writeSettings();
                jButtonPreview.setText(open == null || (open.colsWidth == null || open.colsWidth.isEmpty()) ? bundle.getString("NOTSET") : bundle.getString("SET"));
                jButtonDeletePreview.setVisible(!(open == null || (open.colsWidth == null || open.colsWidth.isEmpty())));
            } else if (scroll.equals(bundle.getString("OPEN-UserActions"))) {
                // save width
                String width = project.getData().settings.colsWidthUserAction;
                // User-action widths and hidden columns are swapped in memory for the preview and
                // put back after it.
                project.getData().settings.colsWidthUserAction = open.colsWidth;
                // save hidden Columns
                String hidden = project.getData().settings.hiddenColsUserAction;
                project.getData().settings.hiddenColsUserAction = open.hiddenCols;
                // save textScale
                project.getData().settings.textScaleUserAction = textScale;
                try {
                    Utility util = new Utility();
                    Integer textScaleNew = util.showFxBrowserDialog(project, "usra", "a", null, null, open, false, textScale, widthNew, heightNew);
                    jSpinnerTextScale.setValue(textScaleNew);
                } catch (Exception ex) {
                }
                // возврат
                project.getData().settings.colsWidthUserAction = width;
                project.getData().settings.hiddenColsUserAction = hidden;
                jButtonPreview.setText(open == null || (open.colsWidth == null || open.colsWidth.isEmpty()) ? bundle.getString("NOTSET") : bundle.getString("SET"));
                jButtonDeletePreview.setVisible(!(open == null || (open.colsWidth == null || open.colsWidth.isEmpty())));
            }
        } else {
            // Without the preview flag, this dialog is shown instead.
            ohenDialog ohen = new ohenDialog(WindowManager.getDefault().getMainWindow(), true);
            ohen.setVisible(true);
        }
    }


    /**
     * Same rule as the other colour radios: the swatch shows only for a custom colour.
     */
    private void updateAAColorVisibility() {
        // показываем только если выбрана кнопка
        boolean show = jRadioButtonAAColor.isSelected();
        jLabelAAColor.setVisible(show);
    }


    /**
     * A change of location rebuilds the screen row for the new source.
     */
    private void reloadParams() {
        updateSourceControls();
    }


    /**
     * Opened by clicking the connection field. The dialog's result replaces the list even when it
     * is null, and showParam then rebuilds the controls, including the counts for parameter
     * windows and SQL tables.
     */
    private void editConnections() {
        AnimOpenConnectionJDialog animConnectionJDialog = new AnimOpenConnectionJDialog(WindowManager.getDefault().getMainWindow(), true, project, defConnection, projectData, connections, isParView);
        animConnectionJDialog.setVisible(true);
        connections = animConnectionJDialog.getConn();
        showParam();
    }


    /**
     * Opened by clicking the index field; the list changes only when the dialog returns one, and
     * showParam then shows the new count.
     */
    private void editIndexes() {
        AnimOpenIndexJDialog animOpenIndexJDialog = new AnimOpenIndexJDialog(WindowManager.getDefault().getMainWindow(), true, project, "", indexes);
        animOpenIndexJDialog.setVisible(true);
        if (animOpenIndexJDialog.getIndex() != null) {
            indexes = animOpenIndexJDialog.getIndex();
            showParam();
        }
    }


    /**
     * Same action as the index-field click, reached through the parameters button.
     */
    private void editIndexList() {
        AnimOpenIndexJDialog animOpenIndexJDialog = new AnimOpenIndexJDialog(WindowManager.getDefault().getMainWindow(), true, project, "", indexes);
        animOpenIndexJDialog.setVisible(true);
        if (animOpenIndexJDialog.getIndex() != null) {
            indexes = animOpenIndexJDialog.getIndex();
            showParam();
        }
    }


    /**
     * Button version of the connection editor; a null result keeps the current list.
     */
    private void editConnectionsIfChanged() {
        AnimOpenConnectionJDialog animConnectionJDialog = new AnimOpenConnectionJDialog(WindowManager.getDefault().getMainWindow(), true, project, defConnection, projectData, connections, isParView);
        animConnectionJDialog.setVisible(true);
        if (animConnectionJDialog.getConn() != null) {
            connections = animConnectionJDialog.getConn();
            showParam();
        }
    }


    /**
     * Clears the captured widths and hidden columns, so the preview label returns to NOTSET and
     * the delete button hides.
     */
    private void resetPreview() {
        if (open != null) {
            open.colsWidth = null;
            open.hiddenCols = null;
        }
        jButtonPreview.setText(open == null || (open.colsWidth == null || open.colsWidth.isEmpty()) ? bundle.getString("NOTSET") : bundle.getString("SET"));
        jButtonDeletePreview.setVisible(!(open == null || (open.colsWidth == null || open.colsWidth.isEmpty())));
    }


    /**
     * The filter table can be edited only while its checkbox is selected.
     */
    private void updateFiltersEnabled() {
        jTableFilters.setEnabled(jCheckBoxFilters.isSelected());
    }


    /**
     * The tag dialog edits a scratch field; the real field changes only when the dialog is
     * applied, so cancelling keeps its text.
     */
    private void editTagInterval() {
        JTextField tf = new JTextField(jTextFieldTagInterval.getText());
        AnimTagJDialog animTagJDialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, tf, bundle.getString("DlgViewFilterJDialog.title"), "", project.getPathProj(), false, true, false, true);
        animTagJDialog.setLocationRelativeTo(this);
        animTagJDialog.setVisible(true);
        if (animTagJDialog.apply) {
            jTextFieldTagInterval.setText(tf.getText());
        }
    }


    /**
     * Same scratch-field pattern for the range end.
     */
    private void editTagTo() {
        JTextField tf = new JTextField(jTextFieldTagTo.getText());
        AnimTagJDialog animTagJDialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, tf, bundle.getString("DlgViewFilterJDialog.title"), "", project.getPathProj(), false, true, false, true);
        animTagJDialog.setLocationRelativeTo(this);
        animTagJDialog.setVisible(true);
        if (animTagJDialog.apply) {
            jTextFieldTagTo.setText(tf.getText());
        }
    }


    /**
     * Same scratch-field pattern for the range start.
     */
    private void editTagFrom() {
        JTextField tf = new JTextField(jTextFieldTagFrom.getText());
        AnimTagJDialog animTagJDialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, tf, bundle.getString("DlgViewFilterJDialog.title"), "", project.getPathProj(), false, true, false, true);
        animTagJDialog.setLocationRelativeTo(this);
        animTagJDialog.setVisible(true);
        if (animTagJDialog.apply) {
            jTextFieldTagFrom.setText(tf.getText());
        }
    }


    /**
     * Switching between live and history rebuilds which time rows are shown and which history
     * fields can be edited.
     */
    private void refreshAll() {
        updateTimeControls();
        updateHistoryFields();
    }


    private void applyAll() {
        updateTimeControls();
        updateHistoryFields();
    }


    /**
     * Changing the range form only changes which history fields can be edited.
     */
    private void refreshDisplay() {
        updateHistoryFields();
    }


    private void refreshLayout() {
        updateHistoryFields();
    }


    private void onToIntervalSelected() {
        updateHistoryFields();
    }


    private void refreshState() {
        updateHistoryFields();
    }


    private void refreshFilterOptions() {
        updateFilterOptions();
    }


    /**
     * The dialog edits the dialog view's display settings, and the label is refreshed from them
     * afterwards. open.dlgView is set by ensureDlgView and dataFrom for datalog links.
     */
    private void editDialogView() {
        ThreeDJDialog threeDJDialog = new ThreeDJDialog(WindowManager.getDefault().getMainWindow(), true, open.dlgView);
        threeDJDialog.setVisible(true);
        updateDisplayAsType();
    }


    private void updateZoomEnabled() {
        jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
    }

    public boolean set = false;
}
