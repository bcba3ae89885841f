package org.renvimex.editor.svgeditor.open;

import com.google.gson.Gson;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataOEM;
import org.renvimex.datamodule.dialog.ThreeDJDialog;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.NewWindowData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.panel.DiribetGraphicJPanel;
import org.renvimex.editor.svgeditor.panel.GenericGraphJPanel;
import org.renvimex.editor.svgeditor.panel.GenericTableJPanel;
import org.renvimex.editor.svgeditor.panel.OpenOccurenceJPanel;
import org.renvimex.editor.svgeditor.panel.OpenRecipeJPanel;
import org.renvimex.editor.svgeditor.panel.OpenTimelineJPanel;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.ohen.ohenDialog;
import org.renvimex.property.wwwfxbrowser.Utility;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public final class LinkJPanel extends JPanel {

    /**
     * Opens a live preview of the chosen open target and lets the user adjust column widths,
     * hidden columns and text scale. Project data is swapped to this link's values only for the
     * time the preview dialog is open, then restored. Without preview mode, only the ohenDialog is
     * shown.
     */
    private void showPreview() {
        if (ProjectData.debugMode.IsPreview) {
            Integer widthNew = null;
            Integer heightNew = null;
            // Works out the preview window size from panelType: "this" uses the current SVG,
            // "popup" uses the new window data, "aaN" uses the active area with id N, and "gaa"
            // leaves both sizes null.
            switch (panelType) {
                case "this":
                    try {
                        SVGDocument svgDoc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                        Element svg = svgDoc.getRootElement();
                        if (svg != null) {
                            String viewBox = svg.getAttribute("viewBox");
                            // Width and height are read only when the SVG has no viewBox. A
                            // non-numeric width such as "100%" or "800px" makes Integer.valueOf
                            // throw, and the empty catch then leaves both sizes null.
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
                        // A null parent or null window data throws into the empty catch, so the
                        // sizes stay null and no error shows.
                        NewWindowData nwd = parent.getDataNewWindow();
                        widthNew = nwd.width;
                        heightNew = nwd.height;
                    } catch (Exception ex) {
                    }
                    break;
                case "gaa":
                    break;
                default:
                    try {
                        // Only types like "aa12" get this far; the digits after "aa" become the
                        // active area id, so "aa12" gives id 12. Digits too large for an int make
                        // Integer.valueOf throw, and the outer catch leaves the sizes null.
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
                                            // A child that is not an Element, such as a text node,
                                            // fails the cast. The inner catch skips just that
                                            // child and keeps the loop going.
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
                                                                // The bounding box is rounded to whole units before
                                                                // the int conversion, so a width of 199.6 gives 200
                                                                // rather than 199.
                                                                widthNew = Double.valueOf(roundValue(rectangle2D.getWidth(), 0)).intValue();
                                                                heightNew = Double.valueOf(roundValue(rectangle2D.getHeight(), 0)).intValue();
                                                            }
                                                            // This break leaves only the inner child loop. The
                                                            // outer layer loop keeps running, so a later layer
                                                            // holding the same id overwrites the size.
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
            // Any size still null here means the window size could not be worked out from the
            // chosen panel type, and the null is passed on to the browser dialog as it is.
            Integer textScale = (Integer) jSpinnerTextScale.getValue();
            final String scroll = (String) jComboBoxOpen.getSelectedItem();
            if (scroll.equals(bundle.getString("OPEN-DatalogView"))) {
                final String screenName = (String) jComboBoxScreen.getSelectedItem();
                int index = project.getData().datalogViewsIndex(screenName);
                if (index >= 0) {
                    datalogView dav = (datalogView) project.getData().datalogViews.get(index);
                    // save width hiddencolumn
                    String width = dav.colsWidth;
                    String hidden = dav.hiddenCols;
                    dav.colsWidth = open.colsWidth;
                    dav.hiddenCols = open.hiddenCols;
                    dav.textScale = textScale;
                    project.getData().writeDatalogViews();
                    try {
                        Utility util = new Utility();
                        // The dialog blocks until it closes and returns the text scale the user
                        // ended with. That value goes back into the spinner, so a null return
                        // would leave the spinner holding null.
                        Integer textScaleNew = util.showFxBrowserDialog(project, "dlgview", screenName, dav, null, open, false, textScale, widthNew, heightNew);
                        jSpinnerTextScale.setValue(textScaleNew);
                    } catch (Exception ex) {
                    }
                    // возврат
                    dav.colsWidth = width;
                    dav.hiddenCols = hidden;
                    dav.textScale = null;
                    project.getData().writeDatalogViews();
                    // The preview button shows SET only while the link has its own column widths.
                    // Delete is offered under the same condition.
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
                // The History and Online alarm tables keep separate settings. Only the one picked
                // in the screen combo is swapped, and lHistory records which one to restore later.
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
                        // With no alarm parameters on the link, the preview uses a fresh
                        // hidden-columns set and an empty reorder. The constructor flag is false
                        // for History and true for Online.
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
                // Settings are written before the dialog opens so the preview can read them. They
                // are written again after the restore below.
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
                project.getData().settings.colsWidthUserAction = open.colsWidth;
                // save hidden Columns
                String hidden = project.getData().settings.hiddenColsUserAction;
                // User-action settings are changed and restored in memory only. writeSettings is
                // never called on this path, and textScaleUserAction is left at the preview value.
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
            ohenDialog ohen = new ohenDialog(WindowManager.getDefault().getMainWindow(), true);
            ohen.setVisible(true);
        }
    }

    /**
     * The label shows only while the matching radio button is selected.
     */
    private void updateAAColorVisibility() {
        // показываем только если выбрана кнопка
        boolean show = jRadioButtonAAColor.isSelected();
        jLabelAAColor.setVisible(show);
    }

    private void reloadParams() {
        updateSourceControls();
    }

    /**
     * The dialog's result is taken even when it is null, so closing it can clear connections.
     * editConnectionsIfChanged keeps the old list when the result is null.
     */
    private void editConnections() {
        AnimOpenConnectionJDialog animConnectionJDialog = new AnimOpenConnectionJDialog(WindowManager.getDefault().getMainWindow(), true, project, defConnection, projectData, connections, isParView);
        animConnectionJDialog.setVisible(true);
        connections = animConnectionJDialog.getConn();
        showParam();
    }

    /**
     * The index list is replaced only when the dialog returns a non-null result.
     */
    private void editIndexes() {
        AnimOpenIndexJDialog animOpenIndexJDialog = new AnimOpenIndexJDialog(WindowManager.getDefault().getMainWindow(), true, project, "", indexes);
        animOpenIndexJDialog.setVisible(true);
        if (animOpenIndexJDialog.getIndex() != null) {
            indexes = animOpenIndexJDialog.getIndex();
            showParam();
        }
    }

    private void editIndexList() {
        AnimOpenIndexJDialog animOpenIndexJDialog = new AnimOpenIndexJDialog(WindowManager.getDefault().getMainWindow(), true, project, "", indexes);
        animOpenIndexJDialog.setVisible(true);
        if (animOpenIndexJDialog.getIndex() != null) {
            indexes = animOpenIndexJDialog.getIndex();
            showParam();
        }
    }

    private void editConnectionsIfChanged() {
        AnimOpenConnectionJDialog animConnectionJDialog = new AnimOpenConnectionJDialog(WindowManager.getDefault().getMainWindow(), true, project, defConnection, projectData, connections, isParView);
        animConnectionJDialog.setVisible(true);
        if (animConnectionJDialog.getConn() != null) {
            connections = animConnectionJDialog.getConn();
            showParam();
        }
    }

    /**
     * Clears the link's own column layout, after which the preview button shows NOTSET and delete
     * is hidden.
     */
    private void resetPreview() {
        if (open != null) {
            open.colsWidth = null;
            open.hiddenCols = null;
        }
        jButtonPreview.setText(open == null || (open.colsWidth == null || open.colsWidth.isEmpty()) ? bundle.getString("NOTSET") : bundle.getString("SET"));
        jButtonDeletePreview.setVisible(!(open == null || (open.colsWidth == null || open.colsWidth.isEmpty())));
    }

    private void updateFiltersEnabled() {
        jTableFilters.setEnabled(jCheckBoxFilters.isSelected());
    }

    /**
     * The tag dialog edits a copy of the field. The text is copied back only when the dialog sets
     * apply.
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

    private void editTagTo() {
        JTextField tf = new JTextField(jTextFieldTagTo.getText());
        AnimTagJDialog animTagJDialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, tf, bundle.getString("DlgViewFilterJDialog.title"), "", project.getPathProj(), false, true, false, true);
        animTagJDialog.setLocationRelativeTo(this);
        animTagJDialog.setVisible(true);
        if (animTagJDialog.apply) {
            jTextFieldTagTo.setText(tf.getText());
        }
    }

    private void editTagFrom() {
        JTextField tf = new JTextField(jTextFieldTagFrom.getText());
        AnimTagJDialog animTagJDialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, tf, bundle.getString("DlgViewFilterJDialog.title"), "", project.getPathProj(), false, true, false, true);
        animTagJDialog.setLocationRelativeTo(this);
        animTagJDialog.setVisible(true);
        if (animTagJDialog.apply) {
            jTextFieldTagFrom.setText(tf.getText());
        }
    }

    private void refreshAll() {
        updateTimeControls();
        updateHistoryFields();
    }

    private void applyAll() {
        updateTimeControls();
        updateHistoryFields();
    }

    private void refreshDisplay() {
        updateHistoryFields();
    }

    private void refreshLayout() {
        updateHistoryFields();
    }

    private void refreshState() {
        updateHistoryFields();
    }

    private void refreshFilterOptions() {
        updateFilterOptions();
    }

    private void editDialogView() {
        // open must be non-null here, because its dlgView is passed straight to the dialog.
        ThreeDJDialog threeDJDialog = new ThreeDJDialog(WindowManager.getDefault().getMainWindow(), true, open.dlgView);
        threeDJDialog.setVisible(true);
        updateDisplayAsType();
    }

    private void updateZoomEnabled() {
        jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
    }

    private JButton jButtonDeletePreview;
    private JButton jButtonPreview;
    private JCheckBox jCheckBoxFilters;
    private JComboBox<String> jComboBoxOpen;
    private JComboBox<String> jComboBoxScreen;
    private JLabel jLabelAAColor;
    private JRadioButton jRadioButtonAAColor;
    private JRadioButton jRadioButtonSet;
    private JSpinner jSpinnerTextScale;
    private JSpinner jSpinnerZoom;
    private JTable jTableFilters;
    private JTextField jTextFieldTagFrom;
    private JTextField jTextFieldTagInterval;
    private JTextField jTextFieldTagTo;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    private LinkNewJDialog parent;
    private final Project project;
    private ProjectData projectData = null;
    private String panelType;
    private String screen = "";
    private Integer page = 1;
    private List<String> indexes = null;
    private List<String> connections = null;
    private AttrOpenData open = null;
    /**
     * Initial value true.
     */
    private boolean block = true;
    private String htmlExternal = new ProjectDataOEM().www;
    private String htmlCode = bundle.getString("htmlCode");
    /**
     * Initial value "DivElement0001".
     */
    private String divElement = "DivElement0001";
    public boolean set = false;
    public boolean lock = false;
    private String view = "";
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
    private FiltersTableModel ftm = null;
    private List<DiribetAPI.DataGraphics> graphics = null;
    private Timer timerScreen = null;
}
