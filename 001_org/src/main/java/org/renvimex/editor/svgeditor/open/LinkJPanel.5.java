package org.renvimex.editor.svgeditor.open;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.DataDiribetFilter;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.panel.DiribetGraphicJPanel;
import org.renvimex.editor.svgeditor.panel.GenericGraphJPanel;
import org.renvimex.editor.svgeditor.panel.GenericTableJPanel;
import org.renvimex.editor.svgeditor.panel.OpenOccurenceJPanel;
import org.renvimex.editor.svgeditor.panel.OpenRecipeJPanel;
import org.renvimex.editor.svgeditor.panel.OpenTimelineJPanel;

/**
 * Editor panel that turns the link settings chosen in its controls into an AttrOpenData describing
 * what to open and where.
 */
public final class LinkJPanel extends JPanel {
    private JCheckBox jCheckBoxDisableFilters;
    private JCheckBox jCheckBoxFilters;
    private JCheckBox jCheckBoxHasLink;
    private JCheckBox jCheckBoxHideFilters;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxNativePdfViewer;
    private JCheckBox jCheckBoxShowFilters;
    private JCheckBox jCheckBoxToolbar;
    private JCheckBox jCheckBoxTopView;
    private JComboBox<String> jComboBoxLocation;
    private JComboBox<String> jComboBoxOpen;
    private JComboBox<String> jComboBoxScreen;
    private JRadioButton jRadioButtonAutomatic;
    private JRadioButton jRadioButtonPageHeight;
    private JRadioButton jRadioButtonPageWidth;
    private JSpinner jSpinnerPage;
    private JSpinner jSpinnerZoom;
    private JTextArea jTextAreaCode;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");

    private final Project project;

    private String panelType;
    private List<String> indexes = null;
    private List<String> connections = null;
    private AttrOpenData open = null;

    private String defConnection = "";
    private final boolean isLayout;
    private final TableParamJPanel tableParamPanel;
    private final OpenOccurenceJPanel tableOccurence;
    private final OpenRecipeJPanel tableRecipe;
    private final OpenTimelineJPanel tableTimeline;
    private final GenericTableJPanel tableGenericTable;
    private final GenericGraphJPanel tableGenericGraph;
    private final DiribetGraphicJPanel panelDiribetGraphic;

    private FiltersTableModel ftm = null;

    /**
     * Builds a new AttrOpenData from the current control state. Returns null when the link box is
     * unchecked, the screen value is null or empty, nothing is selected to open, or any exception
     * is thrown; exceptions are logged, not rethrown.
     */
    public final AttrOpenData data2String() {
        try {
            String display = (String) jComboBoxScreen.getSelectedItem();
            // A hidden screen combo is replaced by a single space, so link types that do not use a
            // screen still pass the non-empty check below.
            if (!jComboBoxScreen.isVisible()) {
                display = " ";
            }
            if (display != null && !display.isEmpty() && jCheckBoxHasLink.isSelected()) {
                final String whatToOpen = (String) jComboBoxOpen.getSelectedItem();
                if (whatToOpen != null) {
                    AttrOpenData open = new AttrOpenData();
                    // Choosing the localized "previous window" entry is stored as the fixed key
                    // "showparent", independent of the UI language.
                    if (display.equals(bundle.getString("OPEN-PreviousWindow"))) {
                        display = "showparent";
                    }
                    // Each branch compares against localized bundle strings and writes fixed type
                    // keys, so the stored data does not depend on the editor's locale.
                    if (whatToOpen.equals(bundle.getString("OPEN-Window"))) {
                        open.type = "win";
                        open.screen = display;
                    } else if (whatToOpen.equals(bundle.getString("OPEN-ParametrWindow"))) {
                        open.type = "parwin";
                        open.screen = display;
                        // Index and connection lists are only attached when non-empty; otherwise
                        // the fields keep whatever AttrOpenData starts with.
                        if (indexes != null && !indexes.isEmpty()) {
                            open.indexes = indexes;
                        }
                        if (connections != null && !connections.isEmpty()) {
                            open.connections = connections;
                        }
                    } else if (whatToOpen.equals(bundle.getString("OPEN-TrendAdv"))) {
                        open.type = "advtr";
                        open.screen = display;
                        // Filter and row-click settings are carried over from the previously
                        // loaded link when there is one, so reopening the dialog does not drop
                        // them.
                        if (this.open == null) {
                            open.filter = null;
                            open.rowClickScript = null;
                            open.rowClickScriptParameters = null;
                        } else {
                            open.filter = this.open.filter;
                            open.rowClickScript = this.open.getRowClickScript();
                            open.rowClickScriptParameters = this.open.rowClickScriptParameters;
                        }
                        // Reads this.open without the null check above, so a null previous link
                        // throws here; that is caught below and the method returns null.
                        open.visuals = this.open.visuals;
                        applyFormValues(open);
                    } else if (whatToOpen.equals(bundle.getString("OPEN-Document"))) {
                        open.type = "doc";
                        // The text area holds either inline HTML or a path or URL, depending on
                        // the location chosen; for every location except documents it also becomes
                        // the screen value.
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
                        // Storage always mirrors location; it stays null if the location matches
                        // none of the four bundle entries.
                        open.storage = open.location;
                        open.page = (Integer) jSpinnerPage.getValue();
                        if (jRadioButtonAutomatic.isSelected()) {
                            open.zoom = "automatic";
                        } else if (jRadioButtonPageWidth.isSelected()) {
                            open.zoom = "page-width";
                        } else if (jRadioButtonPageHeight.isSelected()) {
                            open.zoom = "page-height";
                        } else {
                            // Manual zoom is a percentage turned into a factor with one decimal,
                            // e.g. 150 becomes "1.5". Commas are replaced because some locales
                            // format the decimal as "1,5".
                            open.zoom = String.format("%.1f", (float) ((Integer) jSpinnerZoom.getValue()) / 100.0).replace(",", ".");
                        }
                        open.toolbar = jCheckBoxToolbar.isSelected();
                        open.nativePdfViewer = jCheckBoxNativePdfViewer.isSelected();
                    } else if (whatToOpen.equals(bundle.getString("OPEN-Alarms"))) {
                        open.type = "alm";
                        // For alarms the screen is the combo's index as text, not its label, so
                        // the stored value does not change with the language.
                        open.screen = Integer.valueOf(jComboBoxScreen.getSelectedIndex()).toString();
                        if (this.open == null) {
                            open.filter = null;
                            open.alarmsParam = null;
                            open.rowClickScript = null;
                            open.rowClickScriptParameters = null;
                        } else {
                            // Index "0" never carries a filter, even if the previous link had one.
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
                        // The first two alarm views take the shared form values; higher indexes
                        // are filled from the occurrence panel instead.
                        if (jComboBoxScreen.getSelectedIndex() <= 1) {
                            applyFormValues(open);
                        } else {
                            tableOccurence.getData(open);
                        }
                    } else if (whatToOpen.equals(bundle.getString("OPEN-DatalogView"))) {
                        open.type = "dlg";
                        open.screen = display;
                        // getSelectedItem is called without a null check; an empty location combo
                        // throws here and the method returns null.
                        if (jComboBoxLocation.getSelectedItem().equals(bundle.getString("USERDEF"))) {
                            open.screen = "__renvimex__userdef";
                        } else if (jComboBoxLocation.getSelectedItem().equals(bundle.getString("CUSTOM"))) {
                            open.location = "custom";
                            // The custom location copies tags from this.open before the null check
                            // below, so a custom datalog view with no previous link ends in the
                            // catch block.
                            open.tags = this.open.tags;
                        }
                        if (this.open == null) {
                            open.dlgView = null;
                            open.display = "";
                            open.filter = null;
                            open.rowClickScript = null;
                            open.rowClickScriptParameters = null;
                        } else {
                            open.dlgView = this.open.dlgView;
                            // Display is taken from the previous dlgView, which must be non-null
                            // whenever a previous link exists.
                            open.display = this.open.dlgView.display;
                            open.filter = this.open.filter;
                            open.rowClickScript = this.open.getRowClickScript();
                            open.rowClickScriptParameters = this.open.rowClickScriptParameters;
                            open.colsWidth = this.open.colsWidth;
                            open.hiddenCols = this.open.hiddenCols;
                        }
                        applyFormValues(open);
                    } else if (whatToOpen.equals(bundle.getString("OPEN-UserActions"))) {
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
                        if (display.equals(bundle.getString("DIVELEMENT"))) {
                            open.screen = "div";
                        } else if (display.equals(bundle.getString("SNIPLET"))) {
                            open.screen = "sniplet";
                        } else if (display.equals(bundle.getString("EXTERNAL"))) {
                            open.screen = "external";
                        } else if (display.equals(bundle.getString("DiribetAPI"))) {
                            open.screen = "graphic";
                            open.diribetGraphic = panelDiribetGraphic.getData();
                            // Each Diribet filter value is resolved first (this may open a
                            // dialog), then its alias is looked up in the project's tag table
                            // using the resolved value.
                            if (open.diribetGraphic.filter != null) {
                                for (DataDiribetFilter filter : open.diribetGraphic.filter) {
                                    filter.value = resolveTagValue(filter.value);
                                    filter.alias = (String) project.getData().db.getDbTag().get(filter.value);
                                }
                            }
                        }
                        open.htmlCode = jTextAreaCode.getText();
                    } else if (whatToOpen.equals(bundle.getString("OPEN-SQLTable"))) {
                        open.type = "table";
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
                        open.type = "custom";
                        open.data = tableParamPanel.getData();
                    } else if (whatToOpen.equals(bundle.getString("OPEN-Recipe"))) {
                        open.type = "recipe";
                        tableRecipe.getData(open);
                        // The screen must be set before it is copied into recipeParam below; the
                        // recipe panel's getData is expected to have created recipeParam.
                        if (display.equals(bundle.getString("ActiveRecipeShow"))) {
                            open.screen = "activeRecipeShow";
                        } else {
                            open.screen = display;
                        }
                        open.recipeParam.screen = open.screen;
                        open.recipeParam.rowFilter = jCheckBoxShowFilters.isSelected();
                        // The disable and hide options only apply when the filter row is shown;
                        // otherwise they are stored as false.
                        open.recipeParam.disableFilterRow = jCheckBoxShowFilters.isSelected() ? jCheckBoxDisableFilters.isSelected() : false;
                        open.recipeParam.hideFilterRow = jCheckBoxShowFilters.isSelected() ? jCheckBoxHideFilters.isSelected() : false;
                        // Recipe filters are only kept past the first screen entry and when the
                        // filters box is checked; ftm must be non-null in that case.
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
                        tableTimeline.getData(open);
                        applyFormValues(open);
                        // Screen is assigned after applyFormValues and the timeline panel, so the
                        // display choice wins over anything they set.
                        open.screen = display;
                        open.timelineParam.screen = display;
                        open.textScale = open.timelineParam.textScale;
                    } else if (whatToOpen.equals(bundle.getString("OPEN-GenericTable"))) {
                        open.type = "genericTable";
                        tableGenericTable.getData(open);
                        open.textScale = open.genericTableParam.textSize;
                    } else if (whatToOpen.equals(bundle.getString("OPEN-GenericGraph"))) {
                        open.type = "genericChart";
                        tableGenericGraph.getData(open);
                    } else if (whatToOpen.equals(bundle.getString("OPEN-CloseDialog"))) {
                        open.type = "closeDialog";
                        // The close-dialog action also reads the generic graph panel.
                        tableGenericGraph.getData(open);
                    }
                    // Target encoding: -1 for a popup or this view, -2 for the top view, otherwise
                    // the number after an "aa" or "gaa" prefix, e.g. "aa3" gives 3. Only "aa"
                    // targets in a layout set targetThisView, and "gaa" always clears it. Any
                    // other panelType leaves target unchanged; a null panelType throws and the
                    // method returns null.
                    switch (panelType) {
                        case "popup":
                            open.target = -1;
                            break;
                        case "this":
                            open.target = jCheckBoxTopView.isSelected() ? -2 : -1;
                            break;
                        default: {
                            if (panelType.startsWith("aa")) {
                                // A non-numeric suffix makes parseInt throw, which also ends in a
                                // null result.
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
                    // The lock flag applies to every link type.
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
        if(value != null && !value.trim().isEmpty()) {
            value = value.trim();
            // The prefix checks run in order, so "=a@b" is handled as an expression, not as an "@"
            // reference.
            if (value.startsWith("=")) {
                String alias;
                List<String> tags = data.findTags(value, false);
                if (tags != null && tags.size() > 0) {
                    for (String tag : tags) {
                        // The dialog returning true stops the remapping and keeps any replacements
                        // already made; the remapped connection is read from the static field
                        // tagModifiedConn.
                        if (!TagDatabaseDialog.showDialog(project, value, defConnection)) {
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
}
