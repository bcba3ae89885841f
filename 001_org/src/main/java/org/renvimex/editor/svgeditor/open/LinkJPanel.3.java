package org.renvimex.editor.svgeditor.open;

import java.awt.Dimension;
import java.util.ArrayList;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataOEM;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.editor.svgeditor.panel.GenericGraphJPanel;
import org.renvimex.editor.svgeditor.panel.GenericTableJPanel;
import org.renvimex.editor.svgeditor.panel.OpenRecipeJPanel;
import org.renvimex.editor.svgeditor.panel.OpenTimelineJPanel;

public final class LinkJPanel extends JPanel {

    private JButton jButtonCode;
    private JButton jButtonConnections;
    private JButton jButtonDisplayAs;
    private JButton jButtonDlgViewParameters;
    private JButton jButtonHeaderCustomize;
    private JButton jButtonParameters;
    private JCheckBox jCheckBoxAAShowBottom;
    private JCheckBox jCheckBoxAAShowTop;
    private JCheckBox jCheckBoxDisableFilters;
    private JCheckBox jCheckBoxFilters;
    private JCheckBox jCheckBoxHideFilters;
    private JCheckBox jCheckBoxNativePdfViewer;
    private JCheckBox jCheckBoxNavpanels;
    private JCheckBox jCheckBoxRowNumber;
    private JCheckBox jCheckBoxScrollbar;
    private JCheckBox jCheckBoxShowFilters;
    private JCheckBox jCheckBoxShowHeader;
    private JCheckBox jCheckBoxStatusbar;
    private JCheckBox jCheckBoxToolbar;
    private JComboBox<String> jComboBoxLocation;
    private JComboBox<String> jComboBoxOpen;
    private JComboBox<String> jComboBoxScreen;
    private JLabel jLabelAATimeInterval;
    private JLabel jLabelCode;
    private JLabel jLabelDisplayAs;
    private JLabel jLabelDisplayAsType;
    private JLabel jLabelDlgViewFilter1;
    private JLabel jLabelDlgViewFilter2;
    private JLabel jLabelDlgViewParameters;
    private JLabel jLabelLocation;
    private JLabel jLabelRowNumber;
    private JLabel jLabelZoom;
    private JPanel jPanelAAParam;
    private JPanel jPanelOther;
    private JPanel jPanelTable;
    private JRadioButton jRadioButtonAutomatic;
    private JRadioButton jRadioButtonPageHeight;
    private JRadioButton jRadioButtonPageWidth;
    private JRadioButton jRadioButtonSet;
    private JScrollPane jScrollPaneCode;
    private JScrollPane jScrollPaneFilters;
    private JSpinner jSpinnerPage;
    private JSpinner jSpinnerZoom;
    private JTextArea jTextAreaCode;
    private JTextField jTextFieldConnection;
    private JTextField jTextFieldIndex;
    private JLabel labelConnections;
    private JLabel labelIndex;
    private JLabel labelScreen;

    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle"); // NOI18N
    private final Project project;
    private ProjectData projectData = null;
    private String screen = "";
    private Integer page = 1;
    private boolean block = true;
    private final boolean isParView;
    private boolean isArea = false;

    private final OpenRecipeJPanel tableRecipe;
    private final OpenTimelineJPanel tableTimeline;
    private final GenericTableJPanel tableGenericTable;
    private final GenericGraphJPanel tableGenericGraph;

    /**
     * Rebuilds the panel for the open type selected in jComboBoxOpen. Every optional control is
     * hidden first, then the branch for that type shows its own set, so controls left over from
     * the previous type never stay visible. The screen list is refilled from project data, and the
     * stored screen is reselected when it is still in the list.
     */
    public final void showParam() {
        // The selected item is compared against bundle strings, so the combo items must come from
        // the same bundle. A null selection would throw on the first equals call below.
        String s = (String) jComboBoxOpen.getSelectedItem();

        this.jLabelCode.setVisible(false);
        this.jScrollPaneCode.setVisible(false);
        this.jButtonCode.setVisible(false);
        this.jLabelLocation.setVisible(false);
        this.jComboBoxLocation.setVisible(false);
        this.labelScreen.setVisible(true);
        this.jComboBoxScreen.setVisible(true);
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
        // Resets the size limit before any branch adds a sub-panel, so a size left from an earlier
        // type does not carry over.
        this.jPanelOther.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

        this.jLabelDlgViewFilter1.setVisible(true);
        this.jCheckBoxAAShowTop.setVisible(true);
        this.jCheckBoxAAShowBottom.setVisible(true);
        this.jLabelAATimeInterval.setVisible(true);
        // The time interval label is shown for every type here. The second argument is true only
        // for the timeline type, and the SQL table branch later turns both off.
        setTimeIntervalVisible(true, s.equals(bundle.getString("OPEN-Timeline")));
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

        // While block is true, listeners can tell that the combo changes below come from this
        // rebuild and not from the user. It stays true until the end of the method, after the
        // stored screen is reselected.
        block = true;
        jComboBoxScreen.removeAllItems();
        if (s.equals(bundle.getString("OPEN-Window"))) {
            labelScreen.setText(bundle.getString("VIEW"));
            jComboBoxScreen.addItem(bundle.getString("OPEN-PreviousWindow"));
            if (projectData != null) {
                for (ProjectData.obrazovka o : projectData.obrazovky) {
                    // Screens whose name contains "[par]" (any letter case) are parameter windows.
                    // They are left out here and listed only under the parameter window type, so
                    // each screen appears in exactly one list.
                    if (!o.name.toLowerCase().contains("[par]")) {
                        jComboBoxScreen.addItem(o.name);
                    }
                }
            }
            // Index 0 always exists because the previous window entry is added first, even when
            // projectData is null.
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
            // This list can be empty when no "[par]" screen exists or projectData is null. Then
            // setSelectedIndex(0) throws, updateIndexFields is skipped, and block stays true.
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
            // This throws when there are no advanced trends, so an empty list has the same effect
            // as in the parameter window branch.
            jComboBoxScreen.setSelectedIndex(0);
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

            try {
                // Restores the stored page. If the spinner model rejects the value, the page falls
                // back to 1.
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
            this.jSpinnerZoom.setEnabled(this.jRadioButtonSet.isSelected());
            this.jCheckBoxToolbar.setVisible(true);
            this.jCheckBoxNativePdfViewer.setVisible(true);
            // The default link is put into the code area by the HTML branch. It is cleared here so
            // that it is not kept as document text after a switch from HTML.
            if (jTextAreaCode.getText().equals(new ProjectDataOEM().www)) {
                jTextAreaCode.setText("");
            }
            updateSourceControls();

        } else if (s.equals(bundle.getString("OPEN-Alarms"))) {
            labelScreen.setText(bundle.getString("ALARMS"));
            jComboBoxScreen.addItem(bundle.getString("ONLINE"));
            if (!ProjectDataVersion.IsAMIT) {
                jComboBoxScreen.addItem(bundle.getString("HISTORY"));
                // The occurrence entries are offered only for an area, only in non-AMIT builds and
                // only when IsChoice3 is set.
                if (isArea) {
                    if (ProjectData.debugMode.IsChoice3) {
                        jComboBoxScreen.addItem(bundle.getString("OCCURENCE-TABLE"));
                        jComboBoxScreen.addItem(bundle.getString("OCCURENCE-CHART"));
                    }
                }
            }
            jComboBoxScreen.setSelectedIndex(0);
            updateOpenTypeControls();
            this.jPanelAAParam.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-DatalogView"))) {
            this.jLabelLocation.setVisible(true);
            this.jLabelLocation.setText(bundle.getString("DLGTYPE"));
            this.jComboBoxLocation.setVisible(true);
            // The type list always starts with the user-defined entry. The defined and custom
            // entries are added only when the project has datalog views or datalogs.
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
            this.jLabelDisplayAs.setVisible(true);
            this.jLabelDisplayAsType.setVisible(true);
            this.jButtonDisplayAs.setVisible(true);
            updateOpenTypeControls();
            this.jPanelAAParam.setVisible(true);
            updateSourceControls();
            // This runs after the source controls are updated and before the display type label,
            // so the label reflects the current datalog view.
            ensureDlgView(false);
            updateDisplayAsType();
        } else if (s.equals(bundle.getString("OPEN-UserActions"))) {
            labelScreen.setVisible(false);
            jComboBoxScreen.setVisible(false);
            this.jPanelAAParam.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-HTML"))) {
            this.jLabelCode.setVisible(true);
            this.jScrollPaneCode.setVisible(true);
            jTextAreaCode.setEnabled(true);
            this.jButtonCode.setVisible(true);
            labelScreen.setText(bundle.getString("HTML"));
            jComboBoxScreen.addItem(bundle.getString("EXTERNAL"));
            jComboBoxScreen.addItem(bundle.getString("SNIPLET"));
            jComboBoxScreen.addItem(bundle.getString("DIVELEMENT"));
            if (ProjectData.IsDiribetAPI) {
                jComboBoxScreen.addItem(bundle.getString("DiribetAPI"));
            }
            jComboBoxScreen.setSelectedIndex(0);
            jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textLink"));
            // Only an empty or whitespace-only code area gets the default link, so text the user
            // already entered is kept.
            if (jTextAreaCode.getText().trim().isEmpty()) {
                jTextAreaCode.setText(new ProjectDataOEM().www);
            }
        } else if (s.equals(bundle.getString("OPEN-SQLTable"))) {
            labelScreen.setText(bundle.getString("CONNECTION2"));
            this.labelIndex.setVisible(true);
            this.jTextFieldIndex.setVisible(true);
            this.jButtonParameters.setVisible(true);
            this.jPanelAAParam.setVisible(true);
            this.jLabelDlgViewFilter1.setVisible(false);
            this.jCheckBoxAAShowTop.setVisible(false);
            this.jCheckBoxAAShowBottom.setVisible(false);
            this.jLabelAATimeInterval.setVisible(false);
            // The SQL table branch reuses the parameter panel but swaps its time filter controls
            // for header and row number controls.
            setTimeIntervalVisible(false, false);
            this.jCheckBoxShowHeader.setVisible(true);
            this.jLabelDlgViewFilter2.setVisible(true);
            this.jButtonHeaderCustomize.setVisible(true);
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
            labelScreen.setText(bundle.getString("NAME"));
            this.jCheckBoxShowFilters.setVisible(true);
            updateFilterOptions();
            // The shared jPanelOther holds one sub-panel at a time. It is replaced only when its
            // first child is not the one this type needs, so the existing panel and its state are
            // kept on a repeated call.
            if (this.jPanelOther.getComponentCount() == 0 || !this.jPanelOther.getComponent(0).equals(tableRecipe)) {
                this.jPanelOther.removeAll();
                this.jPanelOther.add(tableRecipe);
            }
            this.jPanelOther.setVisible(true);
            // In the recipe branch the parameter panel is shown only for an area.
            this.jPanelAAParam.setVisible(isArea);
            jComboBoxScreen.addItem(bundle.getString("ActiveRecipeShow"));
            // The recipe list reads project.getData() and not projectData, so it is filled even
            // when projectData is null.
            for (ProjectData.recipe o : project.getData().recipes) {
                jComboBoxScreen.addItem(o.name);
            }
            jComboBoxScreen.setSelectedIndex(0);
        } else if (s.equals(bundle.getString("OPEN-Timeline"))) {
            labelScreen.setVisible(false);
            if (this.jPanelOther.getComponentCount() == 0 || !this.jPanelOther.getComponent(0).equals(tableTimeline)) {
                this.jPanelOther.removeAll();
                this.jPanelOther.add(tableTimeline);
            }
            this.jPanelOther.setVisible(true);
            // The screen combo is left visible here while its label is hidden. No item is selected
            // explicitly, so the stored screen match below does the selection.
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
        // Exceptions from the reselection are ignored, for example getItemAt(0) returning null on
        // an empty list. The default selection made above then stays.
        try {
            // "showparent" stands for the previous window entry. It is selected only when that
            // entry is first in the list, which holds only for the window type.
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
        // Recipe filters are set up after the final recipe selection, so they match the recipe
        // that ends up selected.
        if (s.equals(bundle.getString("OPEN-Recipe"))) {
            setupRecipeFilters();
        }
        // Listeners act on user changes again only from here on. An exception thrown earlier
        // leaves block set to true.
        block = false;
    }

    /**
     * Must be called whenever the show filters check box changes or is shown. The recipe branch
     * calls it right after making that check box visible.
     */
    private void updateFilterOptions() {
        // the filter sub-options show only while "show filters" is visible and selected
        this.jCheckBoxDisableFilters.setVisible(this.jCheckBoxShowFilters.isVisible() && this.jCheckBoxShowFilters.isSelected());
        this.jCheckBoxHideFilters.setVisible(this.jCheckBoxShowFilters.isVisible() && this.jCheckBoxShowFilters.isSelected());
    }

}
