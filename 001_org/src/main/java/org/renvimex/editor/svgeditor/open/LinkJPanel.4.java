package org.renvimex.editor.svgeditor.open;
import java.util.List;
import java.util.ResourceBundle;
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
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.ProjectDataOEM;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.panel.DiribetGraphicJPanel;
import org.renvimex.editor.svgeditor.panel.OpenOccurenceJPanel;

/**
 * Panel dialog pro vybrani parametru (pouziti v Link atributu
 * aby se zobrazovalo properties pro link
 *
 */
public final class LinkJPanel extends JPanel {
    private JButton jButtonCode;
    private JCheckBox jCheckBoxDisableFilters;
    private JCheckBox jCheckBoxFilters;
    private JCheckBox jCheckBoxHasLink;
    private JCheckBox jCheckBoxHideFilters;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxNativePdfViewer;
    private JCheckBox jCheckBoxNavpanels;
    private JCheckBox jCheckBoxScrollbar;
    private JCheckBox jCheckBoxShowFilters;
    private JCheckBox jCheckBoxStatusbar;
    private JCheckBox jCheckBoxToolbar;
    private JCheckBox jCheckBoxTopView;
    private JComboBox<String> jComboBoxLocation;
    private JComboBox<String> jComboBoxOpen;
    private JComboBox<String> jComboBoxScreen;
    private JLabel jLabelCode;
    private JPanel jPanelOther;
    private JPanel jPanelParam;
    private JRadioButton jRadioButtonAutomatic;
    private JRadioButton jRadioButtonPageHeight;
    private JRadioButton jRadioButtonPageWidth;
    private JRadioButton jRadioButtonSet;
    private JScrollPane jScrollPaneCode;
    private JScrollPane jScrollPaneFilters;
    private JSpinner jSpinnerPage;
    private JSpinner jSpinnerZoom;
    private JTable jTableFilters;
    private JTextArea jTextAreaCode;
    private JTextField jTextFieldConnection;
    private JTextField jTextFieldIndex;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    private final Project project;
    private String panelType;
    private String screen = ""; //obrazkovka
    private List<String> indexes = null;
    private List<String> connections = null;
    private AttrOpenData open = null;
    private String htmlExternal = new ProjectDataOEM().www; //html nahozene zvnejsku
    private String htmlCode = bundle.getString("htmlCode");//html sniplet
    private String divElement = "DivElement0001";//GUID div elementu
    private final TableParamJPanel tableParamPanel;
    private final OpenOccurenceJPanel tableOccurence;
    private final DiribetGraphicJPanel panelDiribetGraphic;
    private FiltersTableModel ftm = null;

    /**
     * Nastaveni dat do dialogu z atributu
     *
     * @param open data atributu
     */
    public final void dataFrom(AttrOpenData open) {
        try {
            if (open != null) {
                if (panelType.equals("this")) {
                    // The top-view option only applies to the "this" panel type. It is checked
                    // only when the attribute's target is -2.
                    jCheckBoxTopView.setSelected(open.target == -2);
                }
                // Any exception while reading the screen leaves an empty screen, so the string
                // switches below never see an unset value.
                try {
                    screen = open.screen;
                } catch (Exception e) {
                    screen = "";
                }
                // A null type means the attribute carries no link. The else branch unchecks "has
                // link", which hides the parameter panel at the end of this method.
                if (open.type != null) {
                    jCheckBoxHasLink.setSelected(true);
                    switch (open.type) {
                        case "win":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Window"));
                            break;
                        case "parwin":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-ParametrWindow"));
                            // Parameter windows keep the index and connection lists by reference.
                            // The text fields only show how many entries each list has.
                            this.indexes = open.indexes;
                            this.connections = open.connections;
                            updateIndexFields();
                            break;
                        case "tr":
                        case "advtr":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-TrendAdv"));
                            fillFromOpenData(open);
                            break;
                        case "doc":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Document"));
                            jSpinnerPage.setValue(open.page);
                            htmlCode = open.htmlCode;
                            jTextAreaCode.setText(htmlCode);
                            // An unknown or null location leaves the location combo at its current
                            // selection.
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
                            // 100 is the spinner value when zoom is not a number, or when the
                            // number fails to parse.
                            int z = 100;
                            // The named zoom modes disable the spinner. Any other text is treated
                            // as a numeric factor.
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
                                        // Decimal commas are accepted and all other characters are
                                        // stripped. For example "1,5x" becomes "1.5" and the
                                        // spinner gets 150. "0.75" gives 75.
                                        val = open.zoom.replace(",", ".");
                                        val = val.replaceAll("[^0-9\\.]+", "");
                                        z = (int) (100f * Float.parseFloat(val));
                                    } catch (Exception ignored) {

                                    }
                                    break;
                            }
                            jSpinnerZoom.setValue(z);
                            jCheckBoxToolbar.setSelected(open.toolbar);
                            jCheckBoxNativePdfViewer.setSelected(open.nativePdfViewer);
                            jCheckBoxScrollbar.setSelected(open.scrollbar);
                            jCheckBoxStatusbar.setSelected(open.statusbar);
                            jCheckBoxNavpanels.setSelected(open.navpanels);
                            break;
                        case "alm":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Alarms"));
                            // Alarm links store the view as a code from "0" to "3". The code is
                            // replaced by its localized label so the screen combo selection
                            // further down can match it. Codes 0 and 1 fill the common fields,
                            // while 2 and 3 go to the occurrence panel.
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
                            if (open.dlgView == null) {
                                // Make sure a datalog view object exists before the common fields
                                // are filled from this attribute.
                                open.dlgView = new datalogView();
                            }
                            try {
                                // The user-defined marker takes precedence. Otherwise, tags or a
                                // "custom" location select the custom source. If screen is null,
                                // the exception is swallowed and the location combo keeps its
                                // previous value.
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
                        case "html":
                            // HTML links show the code editor. The "graphic" variant hides it
                            // again below in favour of the other panel.
                            jLabelCode.setVisible(true);
                            jScrollPaneCode.setVisible(true);
                            jTextAreaCode.setEnabled(true);
                            jButtonCode.setVisible(true);
                            jPanelOther.setVisible(false);
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-HTML"));
                            // The default web address is shown first. Each screen variant below
                            // overwrites it with its own text and label.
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
                                    // The graphic panel is swapped in only when it is not already
                                    // the first child. This avoids removing and re-adding it each
                                    // time data is loaded.
                                    if (jPanelOther.getComponentCount() == 0 || !jPanelOther.getComponent(0).equals(panelDiribetGraphic)) {
                                        jPanelOther.removeAll();
                                        jPanelOther.add(panelDiribetGraphic);
                                    }
                                    panelDiribetGraphic.setData(open.diribetGraphic);
                                    break;
                            }
                            // Move the caret to the start so long code is shown from the top.
                            jTextAreaCode.setCaretPosition(0);
                            break;
                        case "table":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-SQLTable"));
                            // For SQL tables the screen combo holds the table connection rather
                            // than a screen name. This is why the selection below checks
                            // sqlTableConn first.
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
                            // The stored key "activeRecipeShow" is mapped to its localized label
                            // so the combo can select it.
                            if (this.screen.equals("activeRecipeShow")) {
                                this.screen = bundle.getString("ActiveRecipeShow");
                            }
                            if (open.recipeParam != null) {
                                jCheckBoxShowFilters.setSelected(open.recipeParam.rowFilter);
                                jCheckBoxDisableFilters.setSelected(open.recipeParam.disableFilterRow);
                                jCheckBoxHideFilters.setSelected(open.recipeParam.hideFilterRow);
                                // Refresh the dependent filter checkboxes after setting them from
                                // the recipe parameters.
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
                // A null screen and the value "showparent" both select the previous-window entry.
                // Every other screen selects this.screen, which the cases above may already have
                // translated into a label.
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
                // This must run after the screen combo has been set, because the recipe filters
                // are looked up by the selected recipe name.
                if ("recipe".equals(open.type)) {
                    setupRecipeFilters();
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the visibility updates below always run.
            data.printStackTrace(e);
        }
        // The parameter panel and top-view option follow the final state of "has link", including
        // when no attribute was given.
        jPanelParam.setVisible(jCheckBoxHasLink.isSelected());
        // The top-view option is visible only for the "this" panel type and only while a link is
        // set.
        jCheckBoxTopView.setVisible(panelType.equals("this") && jCheckBoxHasLink.isSelected());
    }

    /**
     * Shows the filter table only when the selected screen names a recipe whose data is not
     * transposed. In every other case both filter controls stay hidden.
     */
    private void setupRecipeFilters() {
        jCheckBoxFilters.setVisible(false);
        jScrollPaneFilters.setVisible(false);
        // The project's recipe list is cast through a raw List to recipe entries. The loop stops
        // at the first recipe whose name matches.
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
                    // If the recipe parameters are missing, the exception is swallowed and the
                    // filter text stays empty.
                    filterData = open.recipeParam.filterRecipe;
                } catch (Exception ignored) {
                }
                // Filtering counts as enabled only when the stored filter text is non-null and
                // non-empty.
                jCheckBoxFilters.setSelected(filterData != null && !filterData.isEmpty());
                // A new model is built on every call, and the previous filter model is replaced.
                ftm = new FiltersTableModel(r, filterData);
                jTableFilters.setModel(ftm);
                jTableFilters.getTableHeader().setReorderingAllowed(false);
                // Sorting and column reordering are disabled so that table rows and columns stay
                // in model order.
                jTableFilters.setRowSorter(null);
                jTableFilters.setAutoCreateRowSorter(false);
                jTableFilters.setGridColor(ProjectDataConstants.tableGridColor);
                // Commit any edit in progress when the table loses focus, so values typed into a
                // cell are not lost.
                jTableFilters.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                break;
            }
        }
    }

    /**
     * Shows a summary for each list rather than its contents. A null or empty list shows NOTSET.
     * Otherwise SETX is formatted with the size, so three indexes give SETX filled with 3.
     */
    private void updateIndexFields() {
        String idx;
        String conn_s;
        idx = indexes == null || indexes.isEmpty() ? bundle.getString("NOTSET") : String.format(bundle.getString("SETX"), indexes.size());
        jTextFieldIndex.setText(idx);
        conn_s = connections == null || connections.isEmpty() ? bundle.getString("NOTSET") : String.format(bundle.getString("SETX"), connections.size());
        jTextFieldConnection.setText(conn_s);
    }
}
