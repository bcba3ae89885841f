/*
 * Edits the link action attached to one element: which kind of target a click opens, which screen,
 * document, trend, alarm view or table it opens, and how that target is displayed. The constructor
 * fills the Open combo from project data and static feature flags. dataFrom then loads the stored
 * AttrOpenData into the controls, showParam refills the screen combo and resets visibility for the
 * chosen kind, and updateOpenControls toggles the per-kind option rows. data2String reads the
 * controls back into a new AttrOpenData, carrying over settings that modal dialogs wrote into the
 * working object held in the open field. The block flag keeps the combo listeners quiet while
 * lists are rebuilt, and every combo entry is matched by its localized bundle text.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.editor.svgeditor.panel.GenericGraphJPanel;
import org.renvimex.editor.svgeditor.panel.GenericTableJPanel;
import org.renvimex.editor.svgeditor.panel.OpenOccurenceJPanel;
import org.renvimex.editor.svgeditor.panel.OpenRecipeJPanel;
import org.renvimex.editor.svgeditor.panel.OpenTimelineJPanel;
import org.renvimex.property.wwwfxbrowser.Utility;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Panel containing link parameters
 *
 */
public final class LinkJPanel extends javax.swing.JPanel {

    /**
     * Every combo entry and most label texts come from this bundle, and the selection logic
     * compares combo items against the same bundle strings. Two keys that resolve to the same text
     * would therefore make the branches below indistinguishable.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle"); // NOI18N
    // -----------------------------------------------------------------------------------------------------------------
    private LinkNewJDialog parent;
    // -----------------------------------------------------------------------------------------------------------------
    private final Project project;
    /**
     * Null when no project was passed. Every branch that reads screens, trends, documents, views
     * or connections checks for it. Without it the Open combo offers only Alarms plus the entries
     * that do not depend on the project.
     */
    private ProjectData projectData = null;
    /**
     * Decides the link target in data2String: "this" and "popup" give target -1, while a value
     * starting with "aa" or "gaa" carries the target number after that prefix. "this" also enables
     * the close-dialog entry in the Open combo.
     */
    private String panelType;
    private int row = 0;
    private final boolean digit;
    // -----------------------------------------------------------------------------------------------------------------
    private String screen = "";
    /**
     * Mirrors the page spinner through its change listener, so showParam can put the same page
     * back after the document list is rebuilt.
     */
    private Integer page = 1;
    /**
     * The index and connection lists are replaced as a whole by the values returned from their
     * modal dialogs. data2String stores them only when they are non-null and non-empty.
     */
    private List<String> indexes = null;
    private List<String> connections = null;
    /**
     * Working link object. The filter, alarm parameter, row callback, visuals and header dialogs
     * write into it, and data2String copies those values into the object it returns. This lets
     * them survive control changes even though no visible control holds them.
     */
    private AttrOpenData open = null;
    // -----------------------------------------------------------------------------------------------------------------
    private boolean block = true;
    // -----------------------------------------------------------------------------------------------------------------
    private String htmlExternal = bundle.getString("LinkNewJDialog.jTextAreaCode.text");
    /**
     * Also receives the document path or address when a document link is loaded, because the
     * document kind shares the same text area.
     */
    private String htmlCode = bundle.getString("LinkNewJDialog.jTextAreaCode.text2");
    private String divElement = "DivElement0001";
    // -----------------------------------------------------------------------------------------------------------------
    public boolean set = false;
    public boolean lock = false;
    /**
     * Passed unchanged to the row callback dialog.
     */
    private String view = "";
    /**
     * The value 2 shows the row-callback controls even on panels that are not area panels.
     */
    private final int title;

    /**
     * Connection name handed as the default to the filter, connection and alarm-parameter dialogs.
     */
    private String defConnection = "";

    /**
     * Makes the screen combo editable, so a name that is not in the list can be typed. It is also
     * passed to the index and connection dialogs.
     */
    private final boolean isParView;
    /**
     * Affects only "aa" targets: when set, data2String marks the link to open in the same view.
     */
    private final boolean isLayout;
    /**
     * True for panels whose type starts with "aa" or "gaa". It unlocks the occurrence alarm
     * screens, the generic table and graph entries, and the row-callback controls.
     */
    private boolean isArea = false;
    /**
     * Kept because showParam restores the lock check box to this visibility after the user-editing
     * kind has hidden it.
     */
    private final boolean lockVisible;

    /**
     * tableParamPanel stays in jPanelTable for good. The other five panels share jPanelOther,
     * where showParam and updateOpenControls install only the one that belongs to the selected
     * kind.
     */
    private final TableParamJPanel tableParamPanel;
    private final OpenOccurenceJPanel tableOccurence;
    private final OpenRecipeJPanel tableRecipe;
    private final OpenTimelineJPanel tableTimeline;
    private final GenericTableJPanel tableGenericTable;
    private final GenericGraphJPanel tableGenericGraph;

    /**
     * Creates new form LinkJPanel
     */
    public LinkJPanel(LinkNewJDialog parent, String panelType, Project project, int row, boolean digit, AttrOpenData openData, boolean lock, boolean showActive, boolean lockVisible, int title, String view, String defConnection, boolean isParView, boolean isLayout, boolean canShowXLogin, boolean canShowXGenericTable) {
        // Components must exist before any field below touches them, so initComponents runs first.
        initComponents();
        this.parent = parent;
        this.panelType = panelType;
        this.project = project;
        this.projectData = project == null ? null : project.getData();
        this.row = row;
        this.digit = digit;
        // The working object is built through AttrOpenData's constructor from the caller's data.
        // After this, openData itself is read only once more, for the row-callback button caption.
        this.open = new AttrOpenData(openData);
        this.lock = lock;
        this.title = title;
        this.isParView = isParView;
        this.view = view;
        this.defConnection = defConnection;
        this.isLayout = isLayout;
        // For example "aa3" and "gaa3" both make isArea true, while "this" and "popup" leave it
        // false.
        isArea = panelType.startsWith("aa") || panelType.startsWith("gaa");

        this.lockVisible = lockVisible;
        jCheckBoxLock.setVisible(lockVisible);
        
        // A new link starts on the previous-window entry. dataFrom overwrites this when the stored
        // link names a screen.
        screen = "showparent";
        jLabelAAColor.setVisible(false);
        
        // Only the check box caption changes; the check box still means "link in use" for isUsed
        // and data2String.
        if (showActive) {
            jCheckBoxHasLink.setText(bundle.getString("ACTIVE"));
        }
        // Entries depend on project content and static flags, and the code later finds them by
        // text, not by index, so adding or removing one here only changes what the user can pick.
        // The parameter-window entry appears once when at least one screen name contains "[par]"
        // in any letter case. The break stops the scan at the first match.
        jComboBoxOpen.removeAllItems();
        if (projectData != null) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-Window"));
            for (ProjectData.obrazovka obrazovka : projectData.obrazovky) {
                if (obrazovka.name.toLowerCase().contains("[par]")) {
                    jComboBoxOpen.addItem(bundle.getString("OPEN-ParametrWindow"));
                    break;
                }
            }
            jComboBoxOpen.addItem(bundle.getString("OPEN-Document"));
            // The trend entry needs at least one advanced trend, since the trend branch of
            // showParam selects index 0 of that list.
            if (!projectData.trendyAdv.isEmpty()) {
                jComboBoxOpen.addItem(bundle.getString("OPEN-TrendAdv"));
            }
            jComboBoxOpen.addItem(bundle.getString("OPEN-Alarms"));
            jComboBoxOpen.addItem(bundle.getString("OPEN-DatalogView"));
        } else {
            jComboBoxOpen.addItem(bundle.getString("OPEN-Alarms"));
        }
        jComboBoxOpen.addItem(bundle.getString("OPEN-UserActions"));
        jComboBoxOpen.addItem(bundle.getString("OPEN-HTML"));
        // The SQL-table entry needs at least one database connection, because showParam selects
        // index 0 of the connection list for it.
        if (projectData != null && !projectData.getSpojeniDatabase().isEmpty()) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-SQLTable"));
        }
            // Login needs both the global flag and the caller's permission.
            if(ProjectData.LoginInOpenEnable && canShowXLogin)
        {
                jComboBoxOpen.addItem(bundle.getString("OPEN-Login"));
        }
        jComboBoxOpen.addItem(bundle.getString("OPEN-EditUsers"));
        if (ProjectData.TableInOpenEnable) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-Table"));
        }
        // Recipe and timeline entries need their debug flags and a project with at least one
        // recipe or timeline. showParam later reads project.getData() for these kinds without its
        // own null check and relies on these conditions.
        if (ProjectData.debugMode.IsRecipes && project != null && !project.getData().recipes.isEmpty()) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-Recipe"));
        }
        if (ProjectData.debugMode.IsChoice1 && project != null && !project.getData().timeline.isEmpty()) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-Timeline"));
        }
        // Generic table and graph are offered only on area panels whose caller allows it. The
        // graph additionally needs its own global flag.
        if (ProjectData.debugMode.IsChoice4 && project != null && canShowXGenericTable && isArea) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-GenericTable"));
            if (ProjectData.IsGeneralGraph) {
                jComboBoxOpen.addItem(bundle.getString("OPEN-GenericGraph"));
            }
        }
        // Closing the dialog is offered only for a link whose panel type is "this".
        if (panelType.equals("this")) {
            jComboBoxOpen.addItem(bundle.getString("OPEN-CloseDialog"));
        }

        // The documents location is listed only when the project has documents. The three other
        // locations take free text and are always present.
        jComboBoxLocation.removeAllItems();
        if (projectData != null && !projectData.documents.isEmpty()) {
            jComboBoxLocation.addItem(bundle.getString("DOCUMENTS"));
        }
        jComboBoxLocation.addItem(bundle.getString("USERFILES"));
        jComboBoxLocation.addItem(bundle.getString("USERDATA"));
        jComboBoxLocation.addItem(bundle.getString("URL"));

        // Sub-panels are created once and reused. Only tableParamPanel is attached now; the rest
        // are attached on demand when their kind is chosen.
        tableParamPanel = new TableParamJPanel();
        tableParamPanel.setSize(100, 100);
        jPanelTable.add(tableParamPanel);

        tableOccurence = new OpenOccurenceJPanel();
        tableOccurence.setSize(100, 100);

        tableRecipe = new OpenRecipeJPanel();
        tableRecipe.setSize(100, 100);

        tableTimeline = new OpenTimelineJPanel();
        tableTimeline.setSize(100, 100);

        tableGenericTable = new GenericTableJPanel();
        tableGenericTable.setSize(100, 100);

        tableGenericGraph = new GenericGraphJPanel();
        tableGenericGraph.setSize(100, 100);

        // Order matters. dataFrom selects the stored kind while block is still true, so no
        // listener runs. showParam then rebuilds the screen list and restores the stored screen,
        // and updateOpenControls adjusts the option rows for that final selection.
        dataFrom(open);
        showParam();
        updateOpenControls();
 
        // Shows SET when the caller's data already has a non-empty row-click script, and NOTSET
        // otherwise.
        jButtonRowCallback.setText(openData != null && openData.rowClickScript != null && !openData.rowClickScript.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
        
        // From here on, user changes in the combos trigger showParam and the per-kind updates.
        block = false;
    }

    
    public final String getPanelType() {
        return panelType;
    }

    /**
     * Returns the working object itself, including settings written by the modal dialogs, not the
     * result of data2String.
     */
    public final AttrOpenData getOpen() {
        return open;
    }
    /**
     * Checks if the link is in use or not
     *
     * @return true or false
     */
    public final boolean isUsed() {
        // The has-link check box is the only source of this answer; data2String returns null while
        // it is unchecked.
        return jCheckBoxHasLink.isSelected();
    }

    /**
     * Sets the link in use
     */
    public final void setActive(boolean set) {
        // Changing the check box fires its change listener, which shows or hides the parameter
        // panel and notifies the parent dialog.
        jCheckBoxHasLink.setSelected(set);
    }

    /**
     * Shows, hides and captions the option rows that depend on both the Open kind and the chosen
     * screen. It reads the Open selection without a null check, so the combo must already hold an
     * entry. Each SET or NOTSET caption reports whether the working object holds a non-empty value
     * for that option. Kinds that are not listed fall into the last branch, which hides every
     * optional row.
     */
    private void updateOpenControls() {
        String item = (String) jComboBoxOpen.getSelectedItem();
        // Datalog view: filter and row callback are disabled while the USERDEF entry is selected.
        // The preview row follows the preview debug flag.
        if (item.equals(bundle.getString("OPEN-DatalogView"))) {
            jLabelDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setVisible(true); 
            jButtonDlgViewFilter.setText(open != null && open.filter != null && !open.filter.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET")); 
            jButtonDlgViewFilter.setEnabled(!((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("USERDEF"))); 
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false); 
            // Row-callback rows appear on area panels, or when title is 2, in every kind that
            // offers them.
            jLabelRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setEnabled(!((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("USERDEF"))); 
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
            jLabelDlgVisuals.setVisible(false);
            jButtonVisuals.setVisible(false); 
            jLabelPreview.setVisible(ProjectData.debugMode.IsPreview);
            jButtonPreview.setVisible(ProjectData.debugMode.IsPreview); 
            jButtonPreview.setText(open != null && open.colsWidth != null && !open.colsWidth.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET")); 
        } else if (item.equals(bundle.getString("OPEN-Alarms"))) {
            // Online and history alarms use the option panel, and the filter row appears only for
            // history. The two occurrence screens instead show the occurrence panel in jPanelOther
            // and hide the option panel.
            if (((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("ONLINE"))
                    || ((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY"))) {
                jPanelOther.setVisible(false);
                jPanelAAParam.setVisible(true);
                
                jLabelDlgViewFilter.setVisible(((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY"))); 
                jButtonDlgViewFilter.setVisible(((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY")));
                jButtonDlgViewFilter.setText(open != null && open.filter != null && !open.filter.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
                jLabelDlgViewParameters.setVisible(true);
                jButtonDlgViewParameters.setVisible(true);
                jButtonDlgViewParameters.setText(open != null && open.alarmsParam != null && !open.alarmsParam.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
                jLabelRowCallback.setVisible(isArea || title == 2);
                jButtonRowCallback.setVisible(isArea || title == 2);
                jButtonRowCallback.setEnabled(true);
                jLabelTextScale.setVisible(true);
                jSpinnerTextScale.setVisible(true);
                jLabelDlgVisuals.setVisible(false);
                jButtonVisuals.setVisible(false);
                jLabelPreview.setVisible(ProjectData.debugMode.IsPreview);
                jButtonPreview.setVisible(ProjectData.debugMode.IsPreview);
                jButtonPreview.setText(open != null && open.colsWidth != null && !open.colsWidth.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
            } else {
                // The occurrence panel is swapped in only when it is not already the first child,
                // so repeated calls keep the same component. Its data is refreshed every time.
                if (jPanelOther.getComponentCount() == 0 || !jPanelOther.getComponent(0).equals(tableOccurence)) {
                    jPanelOther.removeAll();
                    jPanelOther.add(tableOccurence);
                }
                tableOccurence.setData(open);
                jPanelOther.setVisible(true);
                
                jPanelOther.setVisible(true);
                jPanelAAParam.setVisible(false);
            }
        } else if (item.equals(bundle.getString("OPEN-TrendAdv"))) {
            jLabelDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setVisible(true); 
            jButtonDlgViewFilter.setText(open != null && open.filter != null && !open.filter.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET")); 
            jButtonDlgViewFilter.setEnabled(true); 
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false); 
            jLabelRowCallback.setVisible(false);
            jButtonRowCallback.setVisible(false);
            jLabelTextScale.setVisible(false);
            jSpinnerTextScale.setVisible(false);
            jLabelDlgVisuals.setVisible(true);
            jButtonVisuals.setVisible(true); 
            jButtonVisuals.setText(open != null && open.visuals != null ? bundle.getString("SET") : bundle.getString("NOTSET")); 
            jLabelPreview.setVisible(false);
            jButtonPreview.setVisible(false); 
        } else if (item.equals(bundle.getString("OPEN-UserActions"))) {
            jLabelDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setVisible(true); 
            jButtonDlgViewFilter.setText(open != null && open.filter != null && !open.filter.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET")); 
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
            jLabelPreview.setVisible(ProjectData.debugMode.IsPreview);
            jButtonPreview.setVisible(ProjectData.debugMode.IsPreview); 
            jButtonPreview.setText(open != null && open.colsWidth != null && !open.colsWidth.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET")); 
        } else if (item.equals(bundle.getString("OPEN-SQLTable"))) {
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
        } else if (item.equals(bundle.getString("OPEN-EditUsers"))) {
            jLabelDlgViewFilter1.setVisible(false);
            jCheckBoxAAShowTop.setVisible(false);
            jCheckBoxAAShowBottom.setVisible(false);
            jLabelAATimeScale.setVisible(false);
            jSpinnerAATimeScale.setVisible(false);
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
        } else if (item.equals(bundle.getString("OPEN-Recipe"))) {
            tableRecipe.setData(open);
        } else if (item.equals(bundle.getString("OPEN-Timeline"))) {
            tableTimeline.setData(open);
        } else if (item.equals(bundle.getString("OPEN-GenericTable"))
                || item.equals(bundle.getString("OPEN-GenericGraph"))) {
            // nothing to be done
        } else if (item.equals(bundle.getString("OPEN-CloseDialog"))) {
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
        }
    }

    /**
     * Copies the table-dialog display options from a link into the option panel. Each field has
     * its own try block, so a failure on one does not stop the following ones from being applied.
     */
    private void applyDisplaySettings(AttrOpenData open) {
        // Parametry zobrazení tabulkových dialogů
        try {
            jCheckBoxAAShowTop.setSelected(open.topToolbar);
        } catch (Exception ex) {
        }
        try {
            jCheckBoxAAShowBottom.setSelected(open.bottomToolbar);
        } catch (Exception ex) {
        }
        try {
            jCheckBoxShowHeader.setSelected(open.sqlTableHeaderShow);
        } catch (Exception ex) {
        }
        try {
            jButtonHeaderCustomize.setEnabled(open.sqlTableHeaderShow);
        } catch (Exception ex) {
        }
        try {
            jCheckBoxRowNumber.setSelected(open.showRowNumber);
        } catch (Exception ex) {
        }
        try {
            // Stored in seconds and shown in minutes with integer division: 3600 becomes 60, and
            // 90 becomes 1.
            jSpinnerAATimeScale.setValue(open.scaleTime / 60);
        } catch (Exception ex) {
        }
        try {
            // Transparent takes precedence over a color. A color is used only if it starts with
            // "#"; otherwise the default radio is chosen.
            if (open.colorTransparent) {
                jRadioButtonAATransparent.setSelected(true);
            } else if (open.color != null && open.color.startsWith("#")) {
                jRadioButtonAAColor.setSelected(true);
                try {
                    // Reads two hex digits per channel: "#1A2B3C" gives red 26, green 43 and blue
                    // 60. A shorter string throws, which is logged, and the color radio stays
                    // selected with the swatch's previous background.
                    int red = Integer.decode('#' + open.color.substring(1, 3));
                    int green = Integer.decode('#' + open.color.substring(3, 5));
                    int blue = Integer.decode('#' + open.color.substring(5, 7));
                    Color color = new Color(red, green, blue);
                    jLabelAAColor.setBackground(color);
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            } else {
                jRadioButtonAADefault.setSelected(true);
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        try {
            // The swatch is visible only while the color radio is selected.
            jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
        } catch (Exception ex) {
        }

        jSpinnerTextScale.setValue(open.textScale);
    }

    /**
     * Shows part of form for the displayed item in Open combobox
     */
    public final void showParam() {
        // Resets the form to a baseline for the selected Open kind, refills the screen combo with
        // the targets of that kind, then reselects the remembered screen. It runs from the
        // constructor, after every Open change, and after the index and connection dialogs close.
        String item = (String) jComboBoxOpen.getSelectedItem();

        // Baseline: the code, location, page, index and connection rows are hidden. The screen row
        // is visible, and the option panel and both extra panels are hidden.
        jLabelCode.setVisible(false);
        jScrollPaneCode.setVisible(false);
        jButtonCode.setVisible(false);
        jLabelLocation.setVisible(false);
        jComboBoxLocation.setVisible(false);
        labelScreen.setVisible(true);
        jComboBoxScreen.setVisible(true);
        // Only parameter-view panels allow typing a screen name that is not in the list.
        jComboBoxScreen.setEditable(isParView);


        jSpinnerPage.setVisible(false);
        labelIndex.setVisible(false);
        jTextFieldIndex.setVisible(false);
        jButtonParameters.setVisible(false);
        labelConnections.setVisible(false);
        jTextFieldConnection.setVisible(false);
        jButtonConnections.setVisible(false);
        jPanelAAParam.setVisible(false);
        jPanelTable.setVisible(false);
        jPanelOther.setVisible(false);

        // Nastaveni pro tabulkove dialogy
        jLabelDlgViewFilter1.setVisible(true);
        // Table-dialog rows default to visible, with the header and row-number rows hidden. The
        // SQL-table branch swaps these two groups.
        jCheckBoxAAShowTop.setVisible(true);
        jCheckBoxAAShowBottom.setVisible(true);
        jLabelAATimeScale.setVisible(true);
        jSpinnerAATimeScale.setVisible(true);
        jLabelBkColor.setVisible(true);
        jRadioButtonAADefault.setVisible(true);
        jRadioButtonAATransparent.setVisible(true);
        jRadioButtonAAColor.setVisible(true);
        jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
        // Restores the lock check box after the user-editing kind has hidden it.
        jCheckBoxLock.setVisible(lockVisible);
        jCheckBoxShowHeader.setVisible(false);
        jLabelDlgViewFilter2.setVisible(false);
        jButtonHeaderCustomize.setVisible(false);
        jLabelRowNumber.setVisible(false);
        jCheckBoxRowNumber.setVisible(false);
        jLabelDlgViewParameters.setVisible(false);
        jButtonDlgViewParameters.setVisible(false);

        // Nastaveni pro dokumenty
        jLabelZoom.setVisible(false);
        // Zoom rows are shown only by the document branch.
        jSpinnerZoom.setVisible(false);
        jRadioButtonAutomatic.setVisible(false);
        jRadioButtonPageWidth.setVisible(false);
        jRadioButtonSet.setVisible(false);

        // Blocks the screen listener so that clearing and filling the list does not overwrite the
        // remembered screen with whatever gets selected along the way.
        block = true;
        jComboBoxScreen.removeAllItems();
        if (item != null) {
            // The previous-window entry is always first, followed by every screen whose name does
            // not contain "[par]". With no project only that first entry exists.
            if (item.equals(bundle.getString("OPEN-Window"))) {
                labelScreen.setText(bundle.getString("VIEW"));
                jComboBoxScreen.addItem(bundle.getString("OPEN-PreviousWindow"));
                if (projectData != null) {
                    for (ProjectData.obrazovka obrazovka : projectData.obrazovky) {
                        if (!obrazovka.name.toLowerCase().contains("[par]")) {
                            jComboBoxScreen.addItem(obrazovka.name);
                        }
                    }
                }
                jComboBoxScreen.setSelectedIndex(0);
            } else if (item.equals(bundle.getString("OPEN-ParametrWindow"))) {
                labelScreen.setText(bundle.getString("VIEW"));
                labelIndex.setText(bundle.getString("INDEX"));
                labelIndex.setVisible(true);
                jTextFieldIndex.setVisible(true);
                jButtonParameters.setVisible(true);
                labelConnections.setVisible(true);
                jTextFieldConnection.setVisible(true);
                jButtonConnections.setVisible(true);
                if (projectData != null) {
                    for (ProjectData.obrazovka obrazovka : projectData.obrazovky) {
                        if (obrazovka.name.toLowerCase().contains("[par]")) {
                            jComboBoxScreen.addItem(obrazovka.name);
                        }
                    }
                }
                jComboBoxScreen.setSelectedIndex(0);
                // Refreshes the index and connection summaries, which may have changed in their
                // dialogs.
                updateCountFields();
            } else if (item.equals(bundle.getString("OPEN-TrendAdv"))) {
                labelScreen.setText(bundle.getString("TREND"));
                jPanelAAParam.setVisible(true);

                if (projectData != null) {
                    for (trendAdv trend : projectData.trendyAdv) {
                        jComboBoxScreen.addItem(trend.name);
                    }
                }
                jComboBoxScreen.setSelectedIndex(0);
                // updateOpenControls is called here and in the alarm, datalog and user-editing
                // branches, because their option rows depend on the screen entry just selected.
                updateOpenControls();
            } else if (item.equals(bundle.getString("OPEN-Document"))) {
                jLabelLocation.setVisible(true);
                jComboBoxLocation.setVisible(true);
                if (projectData != null) {
                    for (ProjectData.document doc : projectData.documents) {
                        jComboBoxScreen.addItem(doc.name);
                    }
                }
                // Puts the remembered page back; if that fails, page 1 is used.
                try {
                    jSpinnerPage.setValue(page);
                } catch (Exception ex) {
                    jSpinnerPage.setValue(1);
                }
                jLabelZoom.setVisible(true);
                jSpinnerZoom.setVisible(true);
                jRadioButtonAutomatic.setVisible(true);
                jRadioButtonPageWidth.setVisible(true);
                jRadioButtonSet.setVisible(true);
                // Clears the HTML placeholder text so the document path starts empty.
                if (jTextAreaCode.getText().equals(bundle.getString("LinkNewJDialog.jTextAreaCode.text"))) {
                    jTextAreaCode.setText("");
                }
                // The location decides whether the document picker with its page spinner or the
                // free-text path is shown.
                updateLocationControls();
            } else if (item.equals(bundle.getString("OPEN-Alarms"))) {
                // Entry order is part of the stored format. data2String saves the selected index,
                // so ONLINE is "0", HISTORY "1", occurrence chart "2" and occurrence table "3",
                // and dataFrom maps those codes back to these labels. The two occurrence entries
                // exist only on area panels with the debug flag.
                labelScreen.setText(bundle.getString("ALARMS"));
                jComboBoxScreen.addItem(bundle.getString("ONLINE"));
                jComboBoxScreen.addItem(bundle.getString("HISTORY"));
                
                if (isArea && ProjectData.debugMode.IsChoice3) {
                    jComboBoxScreen.addItem(bundle.getString("OCCURENCE-CHART"));
                    jComboBoxScreen.addItem(bundle.getString("OCCURENCE-TABLE"));
                }
                jComboBoxScreen.setSelectedIndex(0);
                updateOpenControls();
                jPanelAAParam.setVisible(true);
            } else if (item.equals(bundle.getString("OPEN-DatalogView"))) {
                labelScreen.setText(bundle.getString("VIEW"));
                // USERDEF must stay at index 0, because data2String stores index 0 as the
                // user-defined marker whatever the entry text. The first item added to an empty
                // combo becomes selected, so updateOpenControls already sees USERDEF here.
                jComboBoxScreen.addItem(bundle.getString("USERDEF"));
                updateOpenControls();
                jPanelAAParam.setVisible(true);
                if (projectData != null) {
                    for (datalogView dlgView : projectData.datalogViews) {
                        jComboBoxScreen.addItem(dlgView.name);
                    }
                }
                jComboBoxScreen.setSelectedIndex(0);
            } else if (item.equals(bundle.getString("OPEN-UserActions"))) {
                labelScreen.setVisible(false);
                jComboBoxScreen.setVisible(false);
                jPanelAAParam.setVisible(true);
            } else if (item.equals(bundle.getString("OPEN-HTML"))) {
                jLabelCode.setVisible(true);
                jScrollPaneCode.setVisible(true);
                jButtonCode.setVisible(true);
                labelScreen.setText(bundle.getString("HTML"));
                // The order external, snippet, div element matches the buffer indexes 0, 1 and 2
                // used by the key listener and the code dialog.
                jComboBoxScreen.addItem(bundle.getString("EXTERNAL"));
                jComboBoxScreen.addItem(bundle.getString("SNIPLET"));
                jComboBoxScreen.addItem(bundle.getString("DIVELEMENT"));
                jComboBoxScreen.setSelectedIndex(0);
                jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textLink"));
                // An empty text area receives the bundle placeholder.
                if (jTextAreaCode.getText().trim().isEmpty()) {
                    jTextAreaCode.setText(bundle.getString("LinkNewJDialog.jTextAreaCode.text"));
                }
            } else if (item.equals(bundle.getString("OPEN-SQLTable"))) {
                // The screen row becomes the connection picker, and the index row is reused for
                // the table parameters. In the option panel the toolbar and time-scale rows give
                // way to the header and row-number rows.
                labelScreen.setText(bundle.getString("CONNECTION2"));
                labelIndex.setVisible(true);
                jTextFieldIndex.setVisible(true);
                jButtonParameters.setVisible(true);
                jPanelAAParam.setVisible(true);

                jLabelDlgViewFilter1.setVisible(false);
                jCheckBoxAAShowTop.setVisible(false);
                jCheckBoxAAShowBottom.setVisible(false);
                jLabelAATimeScale.setVisible(false);
                jSpinnerAATimeScale.setVisible(false);
                jCheckBoxShowHeader.setVisible(true);
                jLabelDlgViewFilter2.setVisible(true);
                jButtonHeaderCustomize.setVisible(true);
                // The customize button follows the header check box.
                jButtonHeaderCustomize.setEnabled(jCheckBoxShowHeader.isSelected());
                jLabelRowNumber.setVisible(true);
                jCheckBoxRowNumber.setVisible(true);

                if (projectData != null) {
                    for (ProjectData.spojeniAll spojeni : projectData.getSpojeniDatabase()) {
                        jComboBoxScreen.addItem(spojeni.getAlias());
                    }
                }
                jComboBoxScreen.setSelectedIndex(0);
                updateCountFields();
            } else if (item.equals(bundle.getString("OPEN-Login"))) {
                // Login, user editing and custom table have no screen. With the combo hidden,
                // data2String uses a single space as screen, so its non-empty check still passes.
                labelScreen.setVisible(false);
                jComboBoxScreen.setVisible(false);
            } else if (item.equals(bundle.getString("OPEN-EditUsers"))) {
                labelScreen.setVisible(false);
                jComboBoxScreen.setVisible(false);
                updateOpenControls();
                jPanelAAParam.setVisible(true);
            } else if (item.equals(bundle.getString("OPEN-Table"))) {
                labelScreen.setVisible(false);
                jComboBoxScreen.setVisible(false);
                jPanelTable.setVisible(true);
            } else if (item.equals(bundle.getString("OPEN-Recipe"))) {
                labelScreen.setText(bundle.getString("TYPE"));
                // jPanelOther holds one sub-panel at a time, replaced only when a different one is
                // showing.
                if (jPanelOther.getComponentCount() == 0 || !jPanelOther.getComponent(0).equals(tableRecipe)) {
                    jPanelOther.removeAll();
                    jPanelOther.add(tableRecipe);
                }
                jPanelOther.setVisible(true);
                // The recipe entry is offered only when project is non-null, so project.getData()
                // is reached only with a project.
                for (ProjectData.recipe recipe : project.getData().recipes) {
                    jComboBoxScreen.addItem(recipe.name);
                }
                jComboBoxScreen.setSelectedIndex(0);
            } else if (item.equals(bundle.getString("OPEN-Timeline"))) {
                // Only the label is hidden; the combo still lists the timelines.
                labelScreen.setVisible(false);
                if (jPanelOther.getComponentCount() == 0 || !jPanelOther.getComponent(0).equals(tableTimeline)) {
                    jPanelOther.removeAll();
                    jPanelOther.add(tableTimeline);
                }
                jPanelOther.setVisible(true);
                for (ProjectData.Timeline timeline : project.getData().timeline) {
                    jComboBoxScreen.addItem(timeline.name);
                }
            } else if (item.equals(bundle.getString("OPEN-GenericTable"))) {
                labelScreen.setVisible(false);
                jComboBoxScreen.setVisible(false);
                if (jPanelOther.getComponentCount() == 0 || !jPanelOther.getComponent(0).equals(tableGenericTable)) {
                    jPanelOther.removeAll();
                    jPanelOther.add(tableGenericTable);
                }
                jPanelOther.setVisible(true);
            } else if (item.equals(bundle.getString("OPEN-GenericGraph"))) {
                labelScreen.setVisible(false);
                jComboBoxScreen.setVisible(false);
                if (jPanelOther.getComponentCount() == 0 || !jPanelOther.getComponent(0).equals(tableGenericGraph)) {
                    jPanelOther.removeAll();
                    jPanelOther.add(tableGenericGraph);
                }
                jPanelOther.setVisible(true);
            } else if (item.equals(bundle.getString("OPEN-CloseDialog"))) {
            }
            // Set again used screen
            try {

                // A real screen name is reselected only if it is present in the new list;
                // otherwise the first entry stays selected. The "showparent" marker selects the
                // previous-window entry when the list starts with it. On an empty list
                // getItemAt(0) is null, the comparison throws, and the handler below ignores it.
                if (!screen.equals("showparent")) {
                    for (int i = 0; i < jComboBoxScreen.getItemCount(); i++) {
                        if ((jComboBoxScreen.getItemAt(i)).equals(screen)) {
                            jComboBoxScreen.setSelectedItem(screen);
                            break;
                        }
                    }
                } else if (((String) jComboBoxScreen.getItemAt(0)).equals(bundle.getString("OPEN-PreviousWindow"))) {
                    jComboBoxScreen.setSelectedItem(bundle.getString("OPEN-PreviousWindow"));
                }
            } catch (Exception ex) {
            }
        }
        // Listeners are active again.
        block = false;
    }

    /**
     * Fills the form from the given link data
     */
    public final void dataFrom(AttrOpenData open) {
        // Selects the Open kind from the link's type code, fills the controls for that kind, and
        // remembers the screen in the screen field. A type that is null or not recognised unchecks
        // the has-link box. Any exception is logged, and the parameter panel visibility still
        // follows the check box at the end.
        try {
            if (open != null) {
                try {
                    // A null screen makes the String copy throw, leaving an empty screen name.
                    screen = new String(open.screen);
                } catch (Exception ex) {
                    screen = "";
                }
                if (open.type != null) {
                    jCheckBoxHasLink.setSelected(true);
                    // On this non-editable combo, setSelectedItem ignores a value that is not in
                    // the list. A stored kind whose entry was not offered therefore keeps the
                    // current selection. In the constructor block is still true, so these
                    // selections do not run showParam.
                    switch (open.type) {
                        case "win":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Window"));
                            break;
                        case "parwin":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-ParametrWindow"));
                            indexes = open.indexes;
                            connections = open.connections;
                            updateCountFields();
                            break;
                        // Both codes load as the advanced trend kind. data2String writes back
                        // "advtr", so a stored "tr" becomes "advtr" on the next save.
                        case "tr":
                        case "advtr":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-TrendAdv"));
                            applyDisplaySettings(open);
                            break;
                        case "doc":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Document"));
                            jSpinnerPage.setValue(open.page);
                            // The document path, file name or address is kept in htmlCode and
                            // shown in the shared text area.
                            htmlCode = open.htmlCode;
                            jTextAreaCode.setText(htmlCode);
                            // Location codes match in any letter case, so both "userFiles", which
                            // data2String writes, and "userfiles" load.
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
                            // Zoom is a keyword or a number. "automatic" and "page-width" disable
                            // the spinner; anything else selects the set-value radio. The number
                            // is cleaned and multiplied by 100, so "1,5" becomes "1.5" and 150,
                            // and "0.75x" becomes 75. A parse failure keeps 100.
                            int value = 100;
                            switch (open.zoom) {
                                case "automatic":
                                    jRadioButtonAutomatic.setSelected(true);
                                    jSpinnerZoom.setEnabled(false);
                                    break;
                                case "page-width":
                                    jRadioButtonPageWidth.setSelected(true);
                                    jSpinnerZoom.setEnabled(false);
                                    break;
                                default:
                                    jRadioButtonSet.setSelected(true);
                                    jSpinnerZoom.setEnabled(true);
                                    try {
                                        value = (int) (100 * Float.parseFloat(open.zoom.replace(",", ".").replaceAll("[^0-9\\.]+", "")));
                                    } catch (Exception e) {
                                    }
                                    break;
                            }
                            jSpinnerZoom.setValue(value);
                            break;
                        case "alm":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Alarms"));
                            // The stored code "0" to "3" is turned into the localized entry text,
                            // so the later selection by text finds it. The two list screens load
                            // the option panel, and the two occurrence screens load the occurrence
                            // panel.
                            switch (screen) {
                                case "0":
                                    screen = bundle.getString("ONLINE");
                                    applyDisplaySettings(open);
                                    break;
                                case "1":
                                    screen = bundle.getString("HISTORY");
                                    applyDisplaySettings(open);
                                    break;
                                case "2":
                                    screen = bundle.getString("OCCURENCE-CHART");
                                    tableOccurence.setData(open);
                                    break;
                                case "3":
                                    screen = bundle.getString("OCCURENCE-TABLE");
                                    tableOccurence.setData(open);
                                    break;
                            }
                            break;
                        case "dlg":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-DatalogView"));
                            applyDisplaySettings(open);
                            break;
                        case "useract":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-UserActions"));
                            applyDisplaySettings(open);
                            break;
                        case "html":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-HTML"));
                            // The placeholder is set first. The matching case below then replaces
                            // it and fills its own buffer, while the other two buffers keep their
                            // current text.
                            jTextAreaCode.setText(bundle.getString("LinkNewJDialog.jTextAreaCode.text"));
                            switch (open.screen) {
                                case "div":
                                    screen = bundle.getString("DIVELEMENT");
                                    divElement = open.htmlCode;
                                    jTextAreaCode.setText(divElement);
                                    jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textID"));
                                    break;
                                case "sniplet":
                                    screen = bundle.getString("SNIPLET");
                                    htmlCode = open.htmlCode;
                                    jTextAreaCode.setText(htmlCode);
                                    jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.text"));
                                    break;
                                case "external":
                                    screen = bundle.getString("EXTERNAL");
                                    htmlExternal = open.htmlCode;
                                    jTextAreaCode.setText(htmlExternal);
                                    jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textLink"));
                                    break;
                            }
                            // Scrolls the text area back to the start of the loaded text.
                            jTextAreaCode.setCaretPosition(0);
                            break;
                        case "table":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-SQLTable"));
                            // The connection alias becomes the remembered screen, so the restore
                            // in showParam selects that connection.
                            screen = open.sqlTableConn;
                            indexes = open.indexes;
                            connections = open.connections;
                            updateCountFields();
                            applyDisplaySettings(open);
                            break;
                        case "login":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Login"));
                            break;
                        case "editusers":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-EditUsers"));
                            applyDisplaySettings(open);
                            break;
                        case "recipe":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Recipe"));
                            break;
                        case "timeLine":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Timeline"));
                            break;
                        case "genericTable":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-GenericTable"));
                            break;
                        case "genericChart":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-GenericGraph"));
                            break;
                        case "custom":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Table"));
                            // The custom table's data goes straight into the permanent table
                            // panel.
                            tableParamPanel.setData(open.data);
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
                // During construction the screen combo still holds the layout placeholder items,
                // so these selections normally find no match. The selection that counts is made
                // later by showParam from the screen field. For example, a null screen leaves the
                // field empty, nothing matches on restore, and index 0 stays selected, which for a
                // window link is the previous-window entry.
                if (open.sqlTableConn != null) {
                    jComboBoxScreen.setSelectedItem(screen);
                } else if (open.screen == null) {
                    jComboBoxScreen.setSelectedItem(bundle.getString("OPEN-PreviousWindow"));
                } else if (open.screen.equals("showparent")) {
                    jComboBoxScreen.setSelectedItem(bundle.getString("OPEN-PreviousWindow"));
                } else if (open.screen.equals("__renvimex__userdef")) {
                    jComboBoxScreen.setSelectedItem(bundle.getString("USERDEF"));
                }
                else{
                    jComboBoxScreen.setSelectedItem(screen);
                }
                
                try {
                      // A failure while reading the lock flag is ignored and leaves the check box
                      // as it was.
                      jCheckBoxLock.setSelected(open.lockEnable);
                } 
                catch (Exception ex) {
                
                }       
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // Runs even after an exception, so the parameter panel always matches the check box.
        jPanelParam.setVisible(jCheckBoxHasLink.isSelected());
    }

    private void updateCountFields() {
        // A null or empty list shows NOTSET. Otherwise the SETX pattern is formatted with the
        // count, for example 3 for three indexes.
        jTextFieldIndex.setText(indexes == null || indexes.isEmpty() ? bundle.getString("NOTSET") : String.format(bundle.getString("SETX"), indexes.size()));
        jTextFieldConnection.setText(connections == null || connections.isEmpty() ? bundle.getString("NOTSET") : String.format(bundle.getString("SETX"), connections.size()));
    }

    /**
     * Builds a new AttrOpenData from the controls. Returns null when the link is unchecked, when
     * the screen text is null or empty, or when an exception occurs, such as a non-numeric number
     * after "aa". Values with no control of their own are copied from the working object: filter,
     * alarm parameters, row script, column widths and visuals. The target comes from panelType and
     * the lock flag from its check box.
     */
    public final AttrOpenData data2String() {
        try {
            String screen = (String) jComboBoxScreen.getSelectedItem();
            // A hidden screen combo stands for "no screen". A single space keeps the non-empty
            // test below from rejecting kinds such as login or user editing.
            if (!jComboBoxScreen.isVisible()) {
                screen = " ";
            }
            if (screen != null && !screen.isEmpty() && jCheckBoxHasLink.isSelected()) {
                String item = (String) jComboBoxOpen.getSelectedItem();
                if (item != null) {
                    AttrOpenData open = new AttrOpenData();
                    // The previous-window entry is stored as the "showparent" marker, which
                    // dataFrom and showParam map back.
                    if (screen.equals(bundle.getString("OPEN-PreviousWindow")))
                    {
                        screen = "showparent";
                    }

                    if (item.equals(bundle.getString("OPEN-Window"))) {
                        open.type = "win";
                        open.screen = screen;
                    } else if (item.equals(bundle.getString("OPEN-ParametrWindow"))) {
                        open.type = "parwin";
                        open.screen = screen;
                        // Empty lists are not written, so the result keeps whatever AttrOpenData
                        // starts with.
                        if (indexes != null && !indexes.isEmpty()) {
                            open.indexes = indexes;
                        }
                        if (connections != null && !connections.isEmpty()) {
                            open.connections = connections;
                        }
                    } else if (item.equals(bundle.getString("OPEN-TrendAdv"))) {
                        // Trend links are always saved with the "advtr" code, carrying filter and
                        // visuals from the working object.
                        open.type = "advtr";
                        open.screen = screen;
                        if (this.open == null) {
                            open.filter = null;
                        } else {
                            open.filter = this.open.filter; 
                        }
                        open.visuals = this.open.visuals;
                        storeDisplaySettings(open);
                    } else if (item.equals(bundle.getString("OPEN-Document"))) {
                        open.type = "doc";
                        // The location decides where the typed text goes. For documents the screen
                        // is the chosen document name; for user files and user data the screen is
                        // the typed path; for a URL both link and screen hold the address.
                        String location = (String) jComboBoxLocation.getSelectedItem();
                        open.htmlCode = jTextAreaCode.getText();
                        open.link = null;
                        if (location.equals(bundle.getString("DOCUMENTS"))) {
                            open.location = "documents";
                            open.screen = screen;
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
                        // storage repeats the location code, for example "url" in both fields.
                        open.storage = open.location;
                        open.page = (Integer) jSpinnerPage.getValue();
                        if (jRadioButtonAutomatic.isSelected()) {
                            open.zoom = "automatic";
                        } else if (jRadioButtonPageWidth.isSelected()) {
                            open.zoom = "page-width";
                        } else {
                            int value = (Integer) jSpinnerZoom.getValue();
                            // Converts the spinner value to a one-decimal factor with a dot
                            // separator, even in locales that format a comma: 150 becomes "1.5",
                            // and 80 becomes "0.8".
                            open.zoom = String.format("%.1f", ((float) value) / 100.0).replace(",", ".");
                        }
                    } else if (item.equals(bundle.getString("OPEN-Alarms"))) {
                        open.type = "alm";
                        // The alarm screen is saved as the entry index: "0" online, "1" history,
                        // "2" and "3" the occurrence screens. Online links drop the filter.
                        open.screen = Integer.valueOf(jComboBoxScreen.getSelectedIndex()).toString();
                        if (this.open == null) {
                            open.filter = null;
                            open.alarmsParam = null;
                            open.rowClickScript = null;
                        } else {
                            if (open.screen.equals("0")) {
                                open.filter = null;
                            } else {
                                open.filter = this.open.filter;
                            }
                            open.alarmsParam = this.open.alarmsParam;
                            open.rowClickScript = this.open.rowClickScript;
                            open.colsWidth = this.open.colsWidth;
                            open.hiddenCols = this.open.hiddenCols;
                        }
                        // Online and history store the option panel settings. For the occurrence
                        // screens their panel writes into the result instead.
                        if (jComboBoxScreen.getSelectedIndex() <= 1) {
                            storeDisplaySettings(open);
                        } else {
                            tableOccurence.getData(open);
                        }
                    } else if (item.equals(bundle.getString("OPEN-DatalogView"))) {
                        open.type = "dlg";
                        // Index 0 is the USERDEF entry and is saved as the user-defined marker
                        // instead of its localized text.
                        if (jComboBoxScreen.getSelectedIndex() == 0) {
                            open.screen = "__renvimex__userdef";
                        } else {
                            open.screen = screen;
                        }
                        if (this.open == null) {
                            open.filter = null;
                            open.rowClickScript = null;
                        } else {
                            open.filter = this.open.filter;
                            open.rowClickScript = this.open.rowClickScript;
                            open.colsWidth = this.open.colsWidth;
                            open.hiddenCols = this.open.hiddenCols;
                        }
                        storeDisplaySettings(open);
                    } else if (item.equals(bundle.getString("OPEN-UserActions"))) {
                        // User actions carry filter, row script and column settings, but no
                        // screen.
                        open.type = "useract";
                        if (this.open == null) {
                            open.filter = null;
                            open.rowClickScript = null;
                        } else {
                            open.filter = this.open.filter;
                            open.rowClickScript = this.open.rowClickScript;
                            open.colsWidth = this.open.colsWidth;
                            open.hiddenCols = this.open.hiddenCols;
                        }
                        storeDisplaySettings(open);
                    } else if (item.equals(bundle.getString("OPEN-HTML"))) {
                        open.type = "html";
                        // The three HTML entries are saved as "div", "sniplet" and "external"; the
                        // text-area content goes to htmlCode for each of them.
                        if (screen.equals(bundle.getString("DIVELEMENT"))) {
                            open.screen = "div";
                        } else if (screen.equals(bundle.getString("SNIPLET"))) {
                            open.screen = "sniplet";
                        } else if (screen.equals(bundle.getString("EXTERNAL"))) {
                            open.screen = "external";
                        }
                        open.htmlCode = jTextAreaCode.getText();
                    } else if (item.equals(bundle.getString("OPEN-SQLTable"))) {
                        open.type = "table";
                        // SQL links keep the connection alias in sqlTableConn rather than in
                        // screen, and dataFrom checks that field first.
                        open.sqlTableConn = (String) jComboBoxScreen.getSelectedItem();
                        if (indexes != null && !indexes.isEmpty()) {
                            open.indexes = indexes;
                        }
                        if (connections != null && !connections.isEmpty()) {
                            open.connections = connections;
                        }
                        if (this.open == null) {
                            open.rowClickScript = null;
                            open.sqlTableHeader = null;
                        } else {
                            open.rowClickScript = this.open.rowClickScript;
                            open.sqlTableHeader = this.open.sqlTableHeader;
                        }
                        storeDisplaySettings(open);
                    } else if (item.equals(bundle.getString("OPEN-Login"))) {
                        open.type = "login";
                    } else if (item.equals(bundle.getString("OPEN-EditUsers"))) {
                        // User editing stores only the text scale; see storeDisplaySettings.
                        open.type = "editusers";
                        storeDisplaySettings(open);
                    } else if (item.equals(bundle.getString("OPEN-Table"))) {
                        open.type = "custom";
                        // Custom table data comes from the permanent table panel.
                        open.data = tableParamPanel.getData();
                    } else if (item.equals(bundle.getString("OPEN-Recipe"))) {
                        open.type = "recipe";
                        // The sub-panel fills the result first. The screen name is then written
                        // both on the link and in its recipe parameters; the timeline branch below
                        // does the same.
                        tableRecipe.getData(open);
                        open.screen = screen;
                        open.recipeParam.screen = screen;
                    } else if (item.equals(bundle.getString("OPEN-Timeline"))) {
                        open.type = "timeLine";
                        tableTimeline.getData(open);
                        open.screen = screen;
                        open.timelineParam.screen = screen;
                    } else if (item.equals(bundle.getString("OPEN-GenericTable"))) {
                        open.type = "genericTable";
                        // Generic table and graph panels write their own settings into the result.
                        tableGenericTable.getData(open);
                    } else if (item.equals(bundle.getString("OPEN-GenericGraph"))) {
                        open.type = "genericChart";
                        tableGenericGraph.getData(open);
                    } else if (item.equals(bundle.getString("OPEN-CloseDialog"))) {
                        open.type = "closeDialog";
                        tableGenericGraph.getData(open);
                    }

                    // Set target    
                    switch (panelType) {
                        // "this" and "popup" give target -1. "aa12" gives 12 and, on layout
                        // panels, opens in this view; "gaa3" gives 3 with targetThisView false.
                        // Other panel types leave target as created. A non-numeric suffix throws,
                        // and the method returns null through its handler.
                        case "this":
                        case "popup":
                            open.target = -1;
                            break;
                        default:
                            if (panelType.startsWith("aa")) {
                                open.target = Integer.parseInt(panelType.substring(2));

                                if (isLayout) {
                                    open.targetThisView = true;
                                }
                            } else if (panelType.startsWith("gaa")) {
                                open.target = Integer.parseInt(panelType.substring(3));
                                open.targetThisView = false;
                            }
                    }

                    // The lock flag is saved for every kind.
                    open.lockEnable = jCheckBoxLock.isSelected();

                    return open;
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // Reached when the link is unchecked, no screen is chosen, or building failed.
        return null;
    }

    /**
     * Copies the option panel into a link. User-editing links get only the text scale. Minutes go
     * back to seconds, so 5 becomes 300. A chosen color is written as "#RRGGBB" in upper-case hex,
     * for example red 26, green 43, blue 60 gives "#1A2B3C", the form applyDisplaySettings reads
     * back.
     */
    private void storeDisplaySettings(AttrOpenData ad) {
        // Parametry zobrazení tabulkových dialogů
        if (!ad.type.equals("editusers")) {
            ad.topToolbar = jCheckBoxAAShowTop.isSelected();
            ad.bottomToolbar = jCheckBoxAAShowBottom.isSelected();
            ad.scaleTime = ((Integer) jSpinnerAATimeScale.getValue()) * 60;
            if (jRadioButtonAADefault.isSelected()) {
                ad.colorTransparent = false;
                ad.color = null;
            } else if (jRadioButtonAATransparent.isSelected()) {
                ad.colorTransparent = true;
                ad.color = null;
            } else if (jRadioButtonAAColor.isSelected()) {
                ad.colorTransparent = false;
                Color c = jLabelAAColor.getBackground();
                ad.color = String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
            }
            // Header and row-number values are written only while their check boxes are visible,
            // which showParam arranges for SQL tables.
            if (jCheckBoxShowHeader.isVisible()) {
                ad.sqlTableHeaderShow = jCheckBoxShowHeader.isSelected();
            }
            if (jCheckBoxRowNumber.isVisible()) {
                ad.showRowNumber = jCheckBoxRowNumber.isSelected();
            }
        }
        ad.textScale = (Integer) jSpinnerTextScale.getValue();
    }

    /**
     * Collects into tags the tag names that one expression refers to. Null or empty input adds
     * nothing. An expression starting with "=" is parsed by data.findTags and every tag returned
     * is appended. Any other text is added whole when it contains "@". Duplicates are not removed,
     * so a tag used twice appears twice.
     */
    public static void findTags(List<String> tags, String expression) {
        if (expression == null || expression.isEmpty()) {
            return;
        }
        if (expression.startsWith("=")) {
            List<String> exptags;
            // A null or empty result from the parser adds nothing.
            if ((exptags = data.findTags(expression, false)) != null && exptags.size() > 0) {
                for (String tag : exptags) {
                    tags.add(tag);
                }
            }
            return;
        }
        if (expression.contains("@")) {
            tags.add(expression);
        }
    }

    /**
     * Gathers tags from every expression-bearing part of a link: the filter's time from, time to,
     * time scale, limit and key values, the alarm parameter text, the indexes and the connections.
     * A null link gives an empty list, and missing parts are skipped.
     */
    public static List<String> getFilterTags(AttrOpenData open) {
        List<String> tags = new ArrayList<>();
        if (open != null) {
            if (open.filter != null) {
                findTags(tags, open.filter.timeFrom);
                findTags(tags, open.filter.timeTo);
                findTags(tags, open.filter.timeScale);
                findTags(tags, open.filter.limit);
                if (open.filter.keys != null) {
                    for (ProjectData.datalogViewFilterKey key : open.filter.keys) {
                        findTags(tags, key.value);
                    }
                }
            }
            if (open.alarmsParam != null) {
                findTags(tags, open.alarmsParam.text);
            }
            if (open.indexes != null) {
                for (String index : open.indexes) {
                    findTags(tags, index);
                }
            }
            if (open.connections != null) {
                for (String conn : open.connections) {
                    findTags(tags, conn);
                }
            }
        }
        return tags;
    }

    /**
     * Moves tag-database references from the old link to the new one for the given object and
     * animation. Each tag occurrence in the old link gets one decrease, then each occurrence in
     * the new link gets one increase. A null old link therefore only adds references.
     */
    public static void changeTagDBReferences(final Project project, String objId, String animName, AttrOpenData oldOpen, AttrOpenData newOpen) {
        for (String tag : getFilterTags(oldOpen)) {
            project.getData().db.decreaseReference(tag, objId, animName);
        }
        for (String tag : getFilterTags(newOpen)) {
            project.getData().db.increaseReference(tag, objId, animName);
        }
    }

    /**
     * Opens the modal filter dialog for the selected view. The type code chosen by the filter
     * button is 0 for datalog views, 1 for trends, 2 for alarms and 3 for user actions. On
     * confirmation an empty filter clears the link's filter; otherwise the dialog's filter is
     * copied into the existing object or a new one. The working object must exist, and the filter
     * button builds it from data2String when it is missing.
     */
    private void openFilterDialog(int type) {
        DlgViewFilterJDialog dvfd = new DlgViewFilterJDialog(WindowManager.getDefault().getMainWindow(), true, project, (String) jComboBoxScreen.getSelectedItem(), projectData, open, defConnection, type);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dvfd.setLocationRelativeTo(tc.getRootPane());
        }
        dvfd.setVisible(true);
        if (dvfd.set) {
            if (dvfd.filter.isEmpty()) {
                this.open.filter = null;
            } else {
                if (this.open.filter == null) {
                    this.open.filter = new ProjectData.datalogViewFilter();
                }
                this.open.filter.copy(dvfd.filter);
            }
        }
        // Refreshes the SET or NOTSET captions after the filter may have changed.
        updateOpenControls();
    }
    
    /**
     * Switches between the document picker with its page spinner (DOCUMENTS) and the free-text
     * path with an address or file caption (other locations). The location listener also fires
     * while the constructor fills that combo. Any exception, such as a null selection at that
     * moment, is ignored.
     */
    private void updateLocationControls() {
        try{
            if (((String) jComboBoxLocation.getSelectedItem()).equals(bundle.getString("DOCUMENTS"))) {
                labelScreen.setText(bundle.getString("DOCUMENT"));
                labelScreen.setVisible(true);
                jComboBoxScreen.setVisible(true);
                labelIndex.setText(bundle.getString("PAGE"));
                labelIndex.setVisible(true);
                jSpinnerPage.setVisible(true);
                jLabelCode.setVisible(false);
                jScrollPaneCode.setVisible(false);
            } else {
                labelScreen.setVisible(false);
                jComboBoxScreen.setVisible(false);
                labelIndex.setVisible(false);
                jSpinnerPage.setVisible(false);
                if (((String) jComboBoxLocation.getSelectedItem()).equals(bundle.getString("URL"))) {
                    jLabelCode.setText(bundle.getString("ADDRESS"));
                } else {
                    jLabelCode.setText(bundle.getString("FILE"));
                }
                jLabelCode.setVisible(true);
                jScrollPaneCode.setVisible(true);
            }
        }
        catch(Exception ex)
        {
        }
       
    }
    
    
    
    
    
    
    
    
// Generated code    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the controls, their listeners and the layouts. The combo entries set here are
        // placeholders that the constructor replaces.
        buttonGroupTarget = new ButtonGroup();
        buttonGroupColor = new ButtonGroup();
        buttonGroupView = new ButtonGroup();
        buttonGroupZoom = new ButtonGroup();
        jPanelParam = new JPanel();
        jComboBoxOpen = new JComboBox<>();
        jLabel1 = new JLabel();
        labelScreen = new JLabel();
        labelIndex = new JLabel();
        labelConnections = new JLabel();
        jComboBoxScreen = new JComboBox<>();
        jTextFieldIndex = new JTextField();
        jTextFieldConnection = new JTextField();
        jSpinnerPage = new JSpinner();
        jLabelCode = new JLabel();
        jButtonCode = new JButton();
        jScrollPaneCode = new JScrollPane();
        jTextAreaCode = new JTextArea();
        jPanelAAParam = new JPanel();
        jCheckBoxAAShowTop = new JCheckBox();
        jCheckBoxAAShowBottom = new JCheckBox();
        jLabelAATimeScale = new JLabel();
        jSpinnerAATimeScale = new JSpinner();
        jLabelBkColor = new JLabel();
        jRadioButtonAATransparent = new JRadioButton();
        jRadioButtonAAColor = new JRadioButton();
        jLabelAAColor = new JLabel();
        jCheckBoxShowHeader = new JCheckBox();
        jButtonHeaderCustomize = new JButton();
        jLabelDlgViewParameters = new JLabel();
        jButtonDlgViewParameters = new JButton();
        jLabelRowCallback = new JLabel();
        jButtonRowCallback = new JButton();
        jLabelDlgViewFilter1 = new JLabel();
        jLabelDlgViewFilter2 = new JLabel();
        jCheckBoxLock = new JCheckBox();
        jLabelTextScale = new JLabel();
        jSpinnerTextScale = new JSpinner();
        jLabelRowNumber = new JLabel();
        jCheckBoxRowNumber = new JCheckBox();
        jLabelDlgViewFilter = new JLabel();
        jButtonDlgViewFilter = new JButton();
        jLabelDlgVisuals = new JLabel();
        jButtonVisuals = new JButton();
        jLabelPreview = new JLabel();
        jButtonPreview = new JButton();
        jRadioButtonAADefault = new JRadioButton();
        jSpinnerZoom = new JSpinner();
        jLabelZoom = new JLabel();
        jRadioButtonAutomatic = new JRadioButton();
        jRadioButtonPageWidth = new JRadioButton();
        jRadioButtonSet = new JRadioButton();
        jLabelLocation = new JLabel();
        jComboBoxLocation = new JComboBox<>();
        jButtonParameters = new JButton();
        jButtonConnections = new JButton();
        jCheckBoxHasLink = new JCheckBox();
        jPanelTable = new JPanel();
        jPanelOther = new JPanel();

        setMinimumSize(new Dimension(464, 400));

        jPanelParam.setMaximumSize(new Dimension(380, 100));

        jComboBoxOpen.setMaximumRowCount(20);
        // Placeholder entries; the constructor clears and refills this list.
        jComboBoxOpen.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Every Open change rebuilds the form once block is false. Swing delivers a deselect event
        // and a select event for each change, and getSelectedItem already returns the new entry in
        // both, so the rebuild runs twice with the same result.
        jComboBoxOpen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (!block) {
                    showParam();
                    updateOpenControls();
                }
            }
        });

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabel1.text")); // NOI18N
        jLabel1.setFocusable(false);

        Mnemonics.setLocalizedText(labelScreen, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.labelScreen.text")); // NOI18N
        labelScreen.setFocusable(false);

        Mnemonics.setLocalizedText(labelIndex, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.labelIndex.text")); // NOI18N
        labelIndex.setFocusable(false);

        Mnemonics.setLocalizedText(labelConnections, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.labelConnections.text")); // NOI18N

        jComboBoxScreen.setMaximumRowCount(20);
        jComboBoxScreen.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Records every user choice of screen. For HTML links it swaps the text area to the buffer
        // of the chosen entry and relabels it. For datalog views and alarms it refreshes the
        // option rows, since filter, parameters and row callback depend on the screen.
        jComboBoxScreen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (!block) {
                    screen = (String) jComboBoxScreen.getSelectedItem();
                    if (screen == null) {
                        screen = "";
                    }
                    if (((String) jComboBoxOpen.getSelectedItem()).equals(bundle.getString("OPEN-HTML"))) {
                        jTextAreaCode.setText(bundle.getString("LinkNewJDialog.jTextAreaCode.text"));
                        if (screen.equalsIgnoreCase(bundle.getString("DIVELEMENT"))) {
                            jTextAreaCode.setText(divElement);
                            jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textID"));
                        } else if (screen.equalsIgnoreCase(bundle.getString("EXTERNAL"))) {
                            jTextAreaCode.setText(htmlExternal);
                            jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textLink"));
                        } else {
                            jTextAreaCode.setText(htmlCode);
                            jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.text"));
                        }
                        jTextAreaCode.setCaretPosition(0);
                     } else if (((String) jComboBoxOpen.getSelectedItem()).equals(bundle.getString("OPEN-DatalogView"))) {
                         updateOpenControls();
                     } else if (((String) jComboBoxOpen.getSelectedItem()).equals(bundle.getString("OPEN-Alarms"))) {
                        updateOpenControls();
                    }
                }
            }
        });

        jTextFieldIndex.setEditable(false);
        jTextFieldIndex.setText(NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jTextFieldIndex.text")); // NOI18N
        // A click on the read-only index summary opens the modal index dialog. Its result replaces
        // the list, and showParam redraws the summary.
        jTextFieldIndex.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                AnimOpenIndexJDialog idia = new AnimOpenIndexJDialog(WindowManager.getDefault().getMainWindow(), true, project, "", indexes, isParView);
                idia.setVisible(true);
                indexes = idia.getIndex();
                showParam();
            }
        });

        jTextFieldConnection.setEditable(false);
        jTextFieldConnection.setText(NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jTextFieldConnection.text")); // NOI18N
        jTextFieldConnection.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // The connection dialog gets the default connection, the project data and the
                // current list; its result replaces the list.
                AnimOpenConnectionJDialog coia = new AnimOpenConnectionJDialog(WindowManager.getDefault().getMainWindow(), true, project, defConnection, projectData, connections, isParView);
                coia.setVisible(true);
                connections = coia.getConn();
                showParam();
            }
        });

        // Page numbers start at 1 with no upper bound, and the listener keeps the page field in
        // step.
        jSpinnerPage.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSpinnerPage.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                page = (Integer) jSpinnerPage.getValue();
            }
        });

        Mnemonics.setLocalizedText(jLabelCode, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelCode.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonCode, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonCode.text")); // NOI18N
        jButtonCode.setFocusable(false);
        jButtonCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The last argument is true when the div-element entry (index 2) is selected. A
                // null code leaves everything unchanged. Otherwise the text goes into the area and
                // into the buffer of the selected index: 2 div element, 1 snippet, anything else
                // external link.
                CodeJDialog cjd = new CodeJDialog(WindowManager.getDefault().getMainWindow(), true, jTextAreaCode.getText(), jComboBoxScreen.getSelectedIndex() == 2);
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) {
                    cjd.setLocationRelativeTo(tc.getRootPane());
                }
                cjd.setVisible(true);
                if (cjd.code != null) {
                    jTextAreaCode.setText(cjd.code);
                    jTextAreaCode.setCaretPosition(0);
                    if (jComboBoxScreen.getSelectedIndex() == 2) {
                        divElement = cjd.code;
                    } else if (jComboBoxScreen.getSelectedIndex() == 1) {
                        htmlCode = cjd.code;
                    } else {
                        htmlExternal = cjd.code;
                    }
                }
            }
        });



        jScrollPaneCode.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneCode.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        jTextAreaCode.setColumns(20);
        jTextAreaCode.setFont(new Font("Lucida Grande", 0, 12)); // NOI18N
        jTextAreaCode.setRows(1);
        jTextAreaCode.setTabSize(4);
        jTextAreaCode.setText(NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jTextAreaCode.text")); // NOI18N
        // Each key release copies the area into the buffer of the selected screen index, using the
        // same 2, 1, other mapping as the code dialog.
        jTextAreaCode.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                if (jComboBoxScreen.getSelectedIndex() == 2) {
                    divElement = jTextAreaCode.getText();
                } else if (jComboBoxScreen.getSelectedIndex() == 1) {
                    htmlCode = jTextAreaCode.getText();
                } else {
                    htmlExternal = jTextAreaCode.getText();
                }
            }
        });
        jScrollPaneCode.setViewportView(jTextAreaCode);

        jPanelAAParam.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        // Both toolbars start checked, and this stays in effect for kinds whose load does not call
        // applyDisplaySettings.
        jCheckBoxAAShowTop.setSelected(true);
        Mnemonics.setLocalizedText(jCheckBoxAAShowTop, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxAAShowTop.text")); // NOI18N
        jCheckBoxAAShowTop.setAlignmentY(0.0F);
        jCheckBoxAAShowTop.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCheckBoxAAShowTop.setMargin(new Insets(0, 0, 2, 2));

        jCheckBoxAAShowBottom.setSelected(true);
        Mnemonics.setLocalizedText(jCheckBoxAAShowBottom, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxAAShowBottom.text")); // NOI18N
        jCheckBoxAAShowBottom.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCheckBoxAAShowBottom.setMargin(new Insets(2, 0, 2, 2));

        Mnemonics.setLocalizedText(jLabelAATimeScale, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelAATimeScale.text")); // NOI18N

        // Time scale in minutes, at least 1, with no upper bound.
        jSpinnerAATimeScale.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

        Mnemonics.setLocalizedText(jLabelBkColor, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabel6.text")); // NOI18N

        // Each of the three background radios re-evaluates the swatch visibility when clicked.
        buttonGroupColor.add(jRadioButtonAATransparent);
        Mnemonics.setLocalizedText(jRadioButtonAATransparent, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jRadioButtonAATransparent.text")); // NOI18N
        jRadioButtonAATransparent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
            }
        });

        buttonGroupColor.add(jRadioButtonAAColor);
        Mnemonics.setLocalizedText(jRadioButtonAAColor, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jRadioButtonAAColor.text")); // NOI18N
        jRadioButtonAAColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
            }
        });

        Mnemonics.setLocalizedText(jLabelAAColor, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelAAColor.text")); // NOI18N
        jLabelAAColor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jLabelAAColor.setOpaque(true);
        // The swatch opens a color chooser, and cancelling returns null and keeps the old color.
        // The swatch background is what storeDisplaySettings saves.
        jLabelAAColor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                Color color = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ChooseColor"), jLabelAAColor.getBackground());
                if (color != null) {
                    jLabelAAColor.setBackground(color);
                }
            }
        });

        // Header display starts on, and the customize button is enabled only while it is checked.
        jCheckBoxShowHeader.setSelected(true);
        Mnemonics.setLocalizedText(jCheckBoxShowHeader, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxShowHeader.text")); // NOI18N
        jCheckBoxShowHeader.setAlignmentY(0.0F);
        jCheckBoxShowHeader.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCheckBoxShowHeader.setMargin(new Insets(2, 0, 2, 2));
        jCheckBoxShowHeader.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonHeaderCustomize.setEnabled(jCheckBoxShowHeader.isSelected());
            }
        });

        Mnemonics.setLocalizedText(jButtonHeaderCustomize, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonHeaderCustomize.text")); // NOI18N
        jButtonHeaderCustomize.setFocusPainted(false);
        jButtonHeaderCustomize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The header dialog edits the working object. If none exists yet, one is built
                // from the current controls first.
                if (open == null) {
                    open = data2String();
                }
                SQLHeaderJDialog dialog = new SQLHeaderJDialog(WindowManager.getDefault().getMainWindow(), true, projectData, open);
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) {
                    dialog.setLocationRelativeTo(tc.getRootPane());
                }
                dialog.setVisible(true);
            }
        });

        Mnemonics.setLocalizedText(jLabelDlgViewParameters, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewParameters.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonDlgViewParameters, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonDlgViewParameters.text")); // NOI18N
        jButtonDlgViewParameters.setFocusPainted(false);
        jButtonDlgViewParameters.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Parameters are edited only for alarm links; the dialog's boolean is true for the
                // online entry. On confirmation an empty result clears the parameters; otherwise
                // they are copied into the existing object or a new one, and the captions refresh.
                if (open == null) {
                    open = data2String();
                }
                String item = (String) jComboBoxOpen.getSelectedItem();
                if (item.equals(bundle.getString("OPEN-Alarms")))
                {
                    AlarmsParameterJDialog adfl = new AlarmsParameterJDialog(WindowManager.getDefault().getMainWindow(), true, project, open, jComboBoxScreen.getSelectedIndex() == 0, defConnection);
                    TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if (tc != null) {
                        adfl.setLocationRelativeTo(tc.getRootPane());
                    }
                    adfl.setVisible(true);
                    if (adfl.set) {
                        if (adfl.param.isEmpty()) {
                            open.alarmsParam = null;
                        } else {
                            if (open.alarmsParam == null) {
                                open.alarmsParam = new ProjectData.alarmsParameter();
                            }
                            open.alarmsParam.copy(adfl.param);
                        }
                    }
                    updateOpenControls();
                }
            }
        });

        Mnemonics.setLocalizedText(jLabelRowCallback, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelRowCallback.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonRowCallback, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonRowCallback.text")); // NOI18N
        jButtonRowCallback.setFocusPainted(false);
        jButtonRowCallback.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The dialog receives the current script, the selected screen and whether the link
                // is a datalog view. On confirmation the working object is created if needed and
                // receives the new script, and the caption is recomputed from it.
                RowCallbackJDialog adfl = new RowCallbackJDialog(WindowManager.getDefault().getMainWindow(), true, project, view, open == null ? null : open.rowClickScript, (String) jComboBoxScreen.getSelectedItem(), ((String) jComboBoxOpen.getSelectedItem()).equals(bundle.getString("OPEN-DatalogView")));
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) {
                    adfl.setLocationRelativeTo(tc.getRootPane());
                }
                adfl.setVisible(true);
                if (adfl.set) {
                    if (open == null) {
                        open = data2String();
                    }
                    open.rowClickScript = adfl.scriptFunction;
                    jButtonRowCallback.setText(open != null && open.rowClickScript != null && !open.rowClickScript.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
                }
            }
        });

        Mnemonics.setLocalizedText(jLabelDlgViewFilter1, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewFilter1.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelDlgViewFilter2, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewFilter2.text")); // NOI18N

        Mnemonics.setLocalizedText(jCheckBoxLock, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxLock.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelTextScale, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelTextScale.text")); // NOI18N

        // Text scale starts at 100 and steps by 10 between 1 and 10000.
        jSpinnerTextScale.setModel(new SpinnerNumberModel(100, 1, 10000, 10));

        Mnemonics.setLocalizedText(jLabelRowNumber, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelRowNumber.text")); // NOI18N

        Mnemonics.setLocalizedText(jCheckBoxRowNumber, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxRowNumber.text")); // NOI18N
        jCheckBoxRowNumber.setAlignmentY(0.0F);
        jCheckBoxRowNumber.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCheckBoxRowNumber.setMargin(new Insets(2, 0, 2, 2));

        Mnemonics.setLocalizedText(jLabelDlgViewFilter, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewFilter.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonDlgViewFilter, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonDlgViewFilter.text")); // NOI18N
        jButtonDlgViewFilter.setFocusPainted(false);
        jButtonDlgViewFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The working object is created before any filter dialog, because openFilterDialog
                // writes into it. Each kind maps to its own filter type code.
                if (open == null) {
                    open = data2String();
                }
                String item = (String) jComboBoxOpen.getSelectedItem();
                if (item.equals(bundle.getString("OPEN-DatalogView")))
                {
                    openFilterDialog(0);
                } else if (item.equals(bundle.getString("OPEN-TrendAdv")))
                {
                    openFilterDialog(1);
                } else if (item.equals(bundle.getString("OPEN-Alarms")))
                {
                    openFilterDialog(2);
                } else if (item.equals(bundle.getString("OPEN-UserActions")))
                {
                    openFilterDialog(3);
                }
            }
        });

        Mnemonics.setLocalizedText(jLabelDlgVisuals, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelDlgVisuals.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonVisuals, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonVisuals.text")); // NOI18N
        jButtonVisuals.setFocusPainted(false);
        jButtonVisuals.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Visuals are edited on the working object. On confirmation the dialog's visuals
                // replace the link's, and the caption shows SET when a value exists.
                VisualsJDialog dialog = new VisualsJDialog(WindowManager.getDefault().getMainWindow(), true, open);
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) {
                    dialog.setLocationRelativeTo(tc.getRootPane());
                }
                dialog.setVisible(true);
                if (dialog.set) {
                    open.visuals = dialog.open.visuals;
                    jButtonVisuals.setText(open != null && open.visuals != null ? bundle.getString("SET") : bundle.getString("NOTSET"));
                }
            }
        });

        Mnemonics.setLocalizedText(jLabelPreview, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelPreview.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonPreview, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonPreview.text")); // NOI18N
        jButtonPreview.setFocusPainted(false);
        jButtonPreview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The preview puts the link's column widths, hidden columns and text scale into
                // the shared project definition it previews. It then opens a browser preview of
                // 1200 by 800, takes the text scale the preview returns, and puts the saved widths
                // back. Errors from the preview are ignored, so the restore still runs.
                if (ProjectData.debugMode.IsPreview) {
                    Integer txtScale = (Integer) jSpinnerTextScale.getValue();
                    String item = (String) jComboBoxOpen.getSelectedItem();
                    if (item.equals(bundle.getString("OPEN-DatalogView")))
                    {
                        String viewName = (String) jComboBoxScreen.getSelectedItem();
                        // A view name not found in the project gives a negative index and no
                        // preview.
                        int viewIndex = project.getData().datalogViewsIndex(viewName);
                        if (viewIndex >= 0) {
                            datalogView view = project.getData().datalogViews.get(viewIndex);

                            String cols = view.colsWidth;
                            String rows = view.hiddenCols;

                            view.colsWidth = open.colsWidth;
                            view.hiddenCols = open.hiddenCols;
                            view.textScale = txtScale;
                            // Written out before the preview and again after the restore, so the
                            // stored views end with their own widths and no text scale.
                            project.getData().writeDatalogViews();

                            try {
                                Integer newTextScale = new Utility().showFxBrowserDialog(project, "dlgview", viewName, 1200, 800, view, null, open, false, txtScale);
                                jSpinnerTextScale.setValue(newTextScale);
                            } catch (Exception e) {
                            }

                            view.colsWidth = cols;
                            view.hiddenCols = rows;
                            view.textScale = null;
                            project.getData().writeDatalogViews();

                            jButtonPreview.setText(open != null && open.colsWidth != null && !open.colsWidth.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
                        }
                    } else if (item.equals(bundle.getString("OPEN-Alarms"))) {
                        // Any entry other than HISTORY previews the online list.
                        String alarmType = "Online";
                        if (((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY"))) {
                            alarmType = "History";
                        }
                        boolean isHistory = alarmType.equals("History");
                        String cols = null;
                        String rows = null;
                        if (isHistory) {
                            cols = project.getData().settings.colsWidthHistory;
                            rows = project.getData().settings.hiddenColsHistory;

                            project.getData().settings.colsWidthHistory = open.colsWidth;
                            project.getData().settings.hiddenColsHistory = open.hiddenCols;
                            project.getData().settings.textScaleHistory = txtScale;
                        } else {
                            cols = project.getData().settings.colsWidthOnline;
                            rows = project.getData().settings.hiddenColsOnline;

                            project.getData().settings.colsWidthOnline = open.colsWidth;
                            project.getData().settings.hiddenColsOnline = open.hiddenCols;
                            project.getData().settings.textScaleOnline = txtScale;
                        }

                        try {
                            Integer newTextScale = new Utility().showFxBrowserDialog(project, "alarms", alarmType, 1200, 800, null, null, open, false, txtScale);
                            jSpinnerTextScale.setValue(newTextScale);
                        } catch (Exception e) {
                        }

                        if (isHistory) {
                            project.getData().settings.colsWidthHistory = cols;
                            project.getData().settings.hiddenColsHistory = rows;
                        } else {
                            project.getData().settings.colsWidthOnline = cols;
                            project.getData().settings.hiddenColsOnline = rows;
                        }

                        // The caption is recomputed from the working object after the preview.
                        jButtonPreview.setText(open != null && open.colsWidth != null && !open.colsWidth.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
                    } else if (item.equals(bundle.getString("OPEN-UserActions"))) {
                        // User actions follow the same save, preview and restore steps using their
                        // own project settings.
                        String cols = project.getData().settings.colsWidthUserAction;
                        String rows = project.getData().settings.hiddenColsUserAction;

                        project.getData().settings.colsWidthUserAction = open.colsWidth;
                        project.getData().settings.hiddenColsUserAction = open.hiddenCols;
                        project.getData().settings.textScaleUserAction = txtScale;

                        try {
                            Integer newTextScale = new Utility().showFxBrowserDialog(project, "usra", "a", 1200, 800, null, null, open, false, txtScale);
                            jSpinnerTextScale.setValue(newTextScale);
                        } catch (Exception e) {
                        }

                        project.getData().settings.colsWidthUserAction = cols;
                        project.getData().settings.hiddenColsUserAction = rows;

                        jButtonPreview.setText(open != null && open.colsWidth != null && !open.colsWidth.isEmpty() ? bundle.getString("SET") : bundle.getString("NOTSET"));
                    }
                }
            }
        });

        buttonGroupColor.add(jRadioButtonAADefault);
        // The default background is selected initially.
        jRadioButtonAADefault.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonAADefault, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonAADefault.text")); // NOI18N
        jRadioButtonAADefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
            }
        });

        GroupLayout jPanelAAParamLayout = new GroupLayout(jPanelAAParam);
        jPanelAAParam.setLayout(jPanelAAParamLayout);
        jPanelAAParamLayout.setHorizontalGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAAParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelAAParamLayout.createSequentialGroup()
                        .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelRowNumber, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                            .addComponent(jLabelDlgViewFilter1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelDlgViewFilter2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(6, 6, 6)
                        .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxRowNumber, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckBoxShowHeader, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckBoxAAShowTop, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonHeaderCustomize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jCheckBoxAAShowBottom))
                        .addGap(48, 48, 48))
                    .addGroup(jPanelAAParamLayout.createSequentialGroup()
                        .addComponent(jCheckBoxLock)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelAAParamLayout.createSequentialGroup()
                        .addComponent(jLabelBkColor, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonAADefault)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonAATransparent)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonAAColor)
                        .addGap(6, 6, 6)
                        .addComponent(jLabelAAColor, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelAAParamLayout.createSequentialGroup()
                        .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelPreview, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelDlgVisuals, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelTextScale, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelRowCallback, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelAATimeScale, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelDlgViewParameters, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelDlgViewFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonDlgViewFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonDlgViewParameters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSpinnerAATimeScale, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonRowCallback)
                            .addComponent(jSpinnerTextScale, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonVisuals)
                            .addComponent(jButtonPreview))
                        .addGap(163, 163, 163)))));
        // Buttons and spinners in the option panel share one width.
        jPanelAAParamLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonDlgViewFilter, jButtonDlgViewParameters, jButtonHeaderCustomize, jButtonPreview, jButtonRowCallback, jButtonVisuals, jSpinnerAATimeScale, jSpinnerTextScale});

        jPanelAAParamLayout.setVerticalGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAAParamLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxAAShowTop)
                    .addComponent(jCheckBoxAAShowBottom)
                    .addComponent(jLabelDlgViewFilter1))
                .addGap(2, 2, 2)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxShowHeader)
                    .addComponent(jButtonHeaderCustomize)
                    .addComponent(jLabelDlgViewFilter2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelRowNumber)
                    .addComponent(jCheckBoxRowNumber))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDlgViewFilter)
                    .addComponent(jButtonDlgViewFilter))
                .addGap(0, 0, 0)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDlgViewParameters)
                    .addComponent(jButtonDlgViewParameters))
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelAATimeScale)
                    .addComponent(jSpinnerAATimeScale, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBkColor)
                    .addComponent(jRadioButtonAATransparent)
                    .addComponent(jRadioButtonAAColor)
                    .addComponent(jLabelAAColor, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonAADefault))
                .addGap(2, 2, 2)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelRowCallback)
                    .addComponent(jButtonRowCallback))
                .addGap(4, 4, 4)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTextScale)
                    .addComponent(jSpinnerTextScale, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDlgVisuals)
                    .addComponent(jButtonVisuals))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPreview)
                    .addComponent(jButtonPreview))
                .addGap(2, 2, 2)
                .addComponent(jCheckBoxLock, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Zoom is edited as a whole number where 100 means factor 1.0 in the stored string, from
        // 10 to 10000 in steps of 10.
        jSpinnerZoom.setModel(new SpinnerNumberModel(100, 10, 10000, 10));

        Mnemonics.setLocalizedText(jLabelZoom, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelZoom.text")); // NOI18N

        // Each zoom radio enables the spinner only while the set-value radio is selected.
        buttonGroupZoom.add(jRadioButtonAutomatic);
        jRadioButtonAutomatic.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonAutomatic, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonAutomatic.text")); // NOI18N
        jRadioButtonAutomatic.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
            }
        });

        buttonGroupZoom.add(jRadioButtonPageWidth);
        Mnemonics.setLocalizedText(jRadioButtonPageWidth, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonPageWidth.text")); // NOI18N
        jRadioButtonPageWidth.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
            }
        });

        buttonGroupZoom.add(jRadioButtonSet);
        Mnemonics.setLocalizedText(jRadioButtonSet, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonSet.text")); // NOI18N
        jRadioButtonSet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
            }
        });

        Mnemonics.setLocalizedText(jLabelLocation, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelLocation.text")); // NOI18N

        jComboBoxLocation.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxLocation.setFocusable(false);
        // Fires on every selection change of the location combo, including those made while the
        // constructor fills it.
        jComboBoxLocation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateLocationControls();
            }
        });

        Mnemonics.setLocalizedText(jButtonParameters, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonParameters.text")); // NOI18N
        jButtonParameters.setFocusable(false);
        // Behaves like a click on the index summary field.
        jButtonParameters.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AnimOpenIndexJDialog idia = new AnimOpenIndexJDialog(WindowManager.getDefault().getMainWindow(), true, project, "", indexes, isParView);
                idia.setVisible(true);
                indexes = idia.getIndex();
                showParam();
            }
        });

        Mnemonics.setLocalizedText(jButtonConnections, NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonConnections.text")); // NOI18N
        jButtonConnections.setFocusable(false);
        // Behaves like a click on the connection summary field.
        jButtonConnections.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AnimOpenConnectionJDialog coia = new AnimOpenConnectionJDialog(WindowManager.getDefault().getMainWindow(), true, project, defConnection, projectData, connections, isParView);
                coia.setVisible(true);
                connections = coia.getConn();
                showParam();
            }
        });

        GroupLayout jPanelParamLayout = new GroupLayout(jPanelParam);
        jPanelParam.setLayout(jPanelParamLayout);
        jPanelParamLayout.setHorizontalGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelAAParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelIndex, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelScreen, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelConnections, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelCode, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelZoom)
                    .addComponent(jLabelLocation))
                .addGap(5, 5, 5)
                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addComponent(jRadioButtonAutomatic)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonPageWidth)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonSet)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerZoom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addComponent(jComboBoxScreen, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxOpen, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                        .addComponent(jScrollPaneCode, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                        .addGap(10, 10, 10)
                        .addComponent(jButtonCode, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBoxLocation, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                        .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextFieldConnection, GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jSpinnerPage, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextFieldIndex)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonParameters, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonConnections, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))))
        );
        jPanelParamLayout.setVerticalGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxOpen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLocation)
                    .addComponent(jComboBoxLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxScreen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelScreen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCode)
                    .addComponent(jLabelCode, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPaneCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelIndex)
                    .addComponent(jTextFieldIndex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerPage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonParameters))
                .addGap(6, 6, 6)
                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelConnections)
                    .addComponent(jTextFieldConnection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonConnections))
                .addGap(3, 3, 3)
                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerZoom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelZoom)
                    .addComponent(jRadioButtonAutomatic)
                    .addComponent(jRadioButtonPageWidth)
                    .addComponent(jRadioButtonSet))
                .addGap(2, 2, 2)
                .addComponent(jPanelAAParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The main input rows share one height.
        jPanelParamLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jComboBoxOpen, jComboBoxScreen, jScrollPaneCode, jSpinnerPage, jTextFieldConnection, jTextFieldIndex});

        Mnemonics.setLocalizedText(jCheckBoxHasLink, NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxHasLink.text")); // NOI18N
        jCheckBoxHasLink.setFocusPainted(false);
        // Shows or hides the parameters with the check box and tells the parent dialog. A change
        // listener on a check box also fires on press, arm and rollover, so setUsed can run
        // several times for one click.
        jCheckBoxHasLink.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jPanelParam.setVisible(jCheckBoxHasLink.isSelected());
                parent.setUsed();
            }
        });

        jPanelTable.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // BorderLayout lets the single sub-panel in each of these holders fill it.
        jPanelTable.setLayout(new BorderLayout());

        jPanelOther.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jPanelOther.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxHasLink)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jPanelOther, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckBoxHasLink)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanelTable, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelOther, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
// Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroupColor;
    private ButtonGroup buttonGroupView;
    private ButtonGroup buttonGroupZoom;
    private JButton jButtonCode;
    private JButton jButtonDlgViewFilter;
    private JButton jButtonDlgViewParameters;
    private JButton jButtonHeaderCustomize;
    private JButton jButtonRowCallback;
    private JButton jButtonConnections;
    private JButton jButtonParameters;
    private JButton jButtonPreview;
    private JButton jButtonVisuals;
    private JCheckBox jCheckBoxAAShowBottom;
    private JCheckBox jCheckBoxAAShowTop;
    private JCheckBox jCheckBoxHasLink;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxRowNumber;
    private JCheckBox jCheckBoxShowHeader;
    /**
     * These combos hold only String entries, which the casts to String throughout the class rely
     * on.
     */
    private JComboBox jComboBoxOpen;
    private JComboBox jComboBoxScreen;
    private JLabel jLabel1;
    private JLabel jLabelAAColor;
    private JLabel jLabelAATimeScale;
    private JLabel jLabelBkColor;
    private JLabel jLabelCode;
    private JLabel jLabelDlgViewFilter;
    private JLabel jLabelDlgViewFilter1;
    private JLabel jLabelDlgViewFilter2;
    private JLabel jLabelDlgViewParameters;
    private JLabel jLabelDlgVisuals;
    private JLabel jLabelPreview;
    private JLabel jLabelRowCallback;
    private JLabel jLabelRowNumber;
    private JLabel jLabelTextScale;
    private JLabel jLabelZoom;
    private JPanel jPanelAAParam;
    private JPanel jPanelParam;
    private JPanel jPanelTable;
    private JRadioButton jRadioButtonAADefault;
    private JRadioButton jRadioButtonAAColor;
    private JRadioButton jRadioButtonAATransparent;
    private JScrollPane jScrollPaneCode;
    private JSpinner jSpinnerAATimeScale;
    private JSpinner jSpinnerPage;
    private JSpinner jSpinnerTextScale;
    private JSpinner jSpinnerZoom;
    private JTextArea jTextAreaCode;
    private JTextField jTextFieldConnection;
    private JTextField jTextFieldIndex;
    private JLabel labelConnections;
    private JLabel labelIndex;
    private JLabel labelScreen;
    private JPanel jPanelOther;
    private ButtonGroup buttonGroupTarget;
    private JLabel jLabelLocation;
    private JComboBox<String> jComboBoxLocation;
    private JRadioButton jRadioButtonAutomatic;
    private JRadioButton jRadioButtonPageWidth;
    private JRadioButton jRadioButtonSet;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
}
