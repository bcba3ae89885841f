package org.renvimex.editor.svgeditor.open;
import java.awt.Color;
import java.awt.Component;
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
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class LinkJPanel extends JPanel {

    private JButton jButtonCode;
    private JButton jButtonTagFrom;
    private JButton jButtonTagInterval;
    private JButton jButtonTagTo;
    private JCheckBox jCheckBoxAAShowBottom;
    private JCheckBox jCheckBoxAAShowTop;
    private JCheckBox jCheckBoxRowNumber;
    private JCheckBox jCheckBoxShowHeader;
    private JComboBox<String> jComboBoxLocation;
    private JComboBox<String> jComboBoxOpen;
    private JComboBox<String> jComboBoxScreen;
    private JLabel jLabelAAColor;
    private JLabel jLabelCode;
    private JLabel jLabelTimeFrom;
    private JLabel jLabelTimeInterval;
    private JLabel jLabelTimeTo;
    private JPanel jPanelAppearance;
    private JPanel jPanelTimeSelection;
    private JRadioButton jRadioButtonAAColor;
    private JRadioButton jRadioButtonAADefault;
    private JRadioButton jRadioButtonAATransparent;
    private JRadioButton jRadioButtonFromInt;
    private JRadioButton jRadioButtonFromTo;
    private JRadioButton jRadioButtonModeHistory;
    private JRadioButton jRadioButtonModeLive;
    private JRadioButton jRadioButtonToInt;
    private JScrollPane jScrollPaneCode;
    private JSpinner jSpinnerAATimeHour;
    private JSpinner jSpinnerAATimeHourRefresh;
    private JSpinner jSpinnerAATimeMinute;
    private JSpinner jSpinnerAATimeMinuteRefresh;
    private JSpinner jSpinnerAATimeSecond;
    private JSpinner jSpinnerAATimeSecondRefresh;
    private JSpinner jSpinnerPage;
    private JSpinner jSpinnerTextScale;
    private JTextArea jTextAreaCode;
    private JTextField jTextFieldTagFrom;
    private JTextField jTextFieldTagInterval;
    private JTextField jTextFieldTagTo;
    private JLabel labelIndex;
    private JLabel labelScreen;

    private final Project project;
    private String view = "";
    private String defConnection = "";
    private ProjectData projectData = null;
    private AttrOpenData open = null;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");//NOI18N

    /**
     * The appearance panel is shown only while at least one of its child components is visible.
     * Otherwise it would remain as an empty frame.
     */
    private void updateTimeControls() {
        jPanelAppearance.setVisible(false);
        for (final java.awt.Component cmp : jPanelAppearance.getComponents()) {
            if (cmp.isVisible()) {
                jPanelAppearance.setVisible(true);
                break;
            }
        }
        // The target is compared with the localized bundle text, so these checks depend on the
        // combo holding exactly those strings.
        final String target = (String) this.jComboBoxOpen.getSelectedItem();
        boolean isTimeline = target.equals(bundle.getString("OPEN-Timeline"));
        // The interval controls depend on both the live mode and whether the target is a timeline.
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
        // Enabled states are only recomputed while history mode is selected, because the fields
        // are hidden otherwise.
        if (this.jRadioButtonModeHistory.isSelected()) {
            this.updateHistoryFields();
        }
    }

    private void updateHistoryFields() {
        // Each history mode disables the one value it derives. From/To disables the interval,
        // From+interval disables To, and interval+To disables From.
        this.jTextFieldTagFrom.setEnabled(!this.jRadioButtonToInt.isSelected());
        this.jButtonTagFrom.setEnabled(!this.jRadioButtonToInt.isSelected());
        this.jTextFieldTagTo.setEnabled(!this.jRadioButtonFromInt.isSelected());
        this.jButtonTagTo.setEnabled(!this.jRadioButtonFromInt.isSelected());
        this.jTextFieldTagInterval.setEnabled(!this.jRadioButtonFromTo.isSelected());
        this.jButtonTagInterval.setEnabled(!this.jRadioButtonFromTo.isSelected());
    }

    private void applyFormValues(final AttrOpenData link) {
        // Links of type "editusers" keep their toolbar, time, colour and table settings untouched.
        // Only the text scale is written for them.
        if (!link.type.equals("editusers")) {
            if (this.jCheckBoxAAShowTop.isVisible()) {
                link.topToolbar = this.jCheckBoxAAShowTop.isSelected();
            }
            if (this.jCheckBoxAAShowBottom.isVisible()) {
                link.bottomToolbar = this.jCheckBoxAAShowBottom.isSelected();
            }
            // All time values are cleared first, so switching target or mode leaves no stale
            // entries. Only the fields of the active mode are filled in again below.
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
                    if (this.jRadioButtonModeLive.isSelected()) {
                        link.timelineParam.scaleTime = (Integer) this.jSpinnerAATimeHour.getValue();
                        // Live scale time is stored in seconds as (hours * 60 + minutes) * 60 +
                        // seconds, so 1 h 2 min 3 s gives 3723.
                        link.timelineParam.scaleTime *= 60;
                        link.timelineParam.scaleTime += (Integer) this.jSpinnerAATimeMinute.getValue();
                        link.timelineParam.scaleTime *= 60;
                        link.timelineParam.scaleTime += (Integer) this.jSpinnerAATimeSecond.getValue();
                        // Refresh uses the same seconds formula on its own set of spinners. For
                        // example, 0 h 5 min 0 s gives 300.
                        link.timelineParam.refresh = (Integer) this.jSpinnerAATimeHourRefresh.getValue();
                        link.timelineParam.refresh *= 60;
                        link.timelineParam.refresh += (Integer) this.jSpinnerAATimeMinuteRefresh.getValue();
                        link.timelineParam.refresh *= 60;
                        link.timelineParam.refresh += (Integer) this.jSpinnerAATimeSecondRefresh.getValue();
                    } else if (this.jRadioButtonModeHistory.isSelected()) {
                        // Only enabled fields are stored. The field disabled by the chosen history
                        // mode stays null because the other two values define the range.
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
            // Only a visible and selected radio button counts. When none matches, the link keeps
            // its previous colour settings.
            if (this.jRadioButtonAADefault.isVisible() && this.jRadioButtonAADefault.isSelected()) {
                link.colorTransparent = Boolean.FALSE;
                // The default choice stores white explicitly instead of leaving the colour empty.
                link.color = "#FFFFFF";
            } else if (this.jRadioButtonAATransparent.isVisible() && this.jRadioButtonAATransparent.isSelected()) {
                link.colorTransparent = Boolean.TRUE;
                link.color = null;
            } else if (this.jRadioButtonAAColor.isVisible() && this.jRadioButtonAAColor.isSelected()) {
                link.colorTransparent = Boolean.FALSE;
                Color c = this.jLabelAAColor.getBackground();
                // This gives upper-case hex without alpha, so RGB(255, 128, 0) becomes "#FF8000".
                link.color = String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
            }
            if (this.jCheckBoxShowHeader.isVisible()) {
                link.sqlTableHeaderShow = this.jCheckBoxShowHeader.isSelected();
            }
            if (this.jCheckBoxRowNumber.isVisible()) {
                link.showRowNumber = this.jCheckBoxRowNumber.isSelected();
            }
        }
        link.textScale = (Integer) this.jSpinnerTextScale.getValue();
    }

    /**
     * Matches are appended to the caller's list, and duplicates are kept. A value starting with
     * "=" is treated as an expression and scanned for tags. Other values count only when they
     * contain "@". Null and empty values add nothing.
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
     * This gathers the tag references from every filter value, alarm text, index and connection of
     * the link. A null link gives an empty list.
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

    private void editViewFilter(final int idx) {
        // The view key is the label text and the selected item joined by "__".
        final String view = this.labelScreen.getText() + "__" + (String) this.jComboBoxScreen.getSelectedItem();
        final DlgViewFilterJDialog dlg = new DlgViewFilterJDialog(WindowManager.getDefault().getMainWindow(), true, this.project, view, this.projectData, this.open, this.defConnection, idx);
        TopComponent selectedNode = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (selectedNode != null) {
            dlg.setLocationRelativeTo(selectedNode.getRootPane());
        }
        dlg.setVisible(true);
        // The dialog edits only the non-time part of the filter. Time values set elsewhere are
        // kept, and the filter object is removed only when both its time and non-time parts are
        // empty.
        if (dlg.set) {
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
            if (this.open.filter != null) {
                if (this.open.filter.isEmptyTime()) {
                    this.open.filter = null;
                } else {
                    this.open.filter.deleteWithoutTime();
                }
            }
        }
        // The controls are refreshed so that they reflect the filter as it is after the dialog.
        this.updateOpenTypeControls();
    }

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
                    // The previous selection is read before the combo is cleared, so it can be
                    // restored once the list is rebuilt.
                    old = (String)this.jComboBoxScreen.getSelectedItem();
                }catch(Exception e){}
                this.jComboBoxScreen.removeAllItems();  
                String loc = (String) this.jComboBoxLocation.getSelectedItem();
                if (loc.equals(bundle.getString("DEFINED"))) {
                    // Without project data there is nothing to list, so the update stops here and
                    // the selector stays hidden.
                    if (this.projectData == null) {
                        return;
                    }
                    this.labelScreen.setVisible(true);
                    this.labelScreen.setText(bundle.getString("VIEW"));
                    this.jComboBoxScreen.setVisible(true);
                        for (final datalogView view : this.projectData.datalogViews) {
                            this.jComboBoxScreen.addItem(view.name);
                        }
                        // The first entry is selected as a fallback. With an empty list this call
                        // throws, and the outer catch ends the update. A blank previous selection
                        // keeps this fallback.
                        jComboBoxScreen.setSelectedIndex(0);
                        if(old == null || old.isBlank()) return;
                        try{
                            // If the old name is no longer in the list, the combo keeps the first
                            // entry.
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
                    // In custom mode the tag list is shown but cannot be typed into directly.
                    this.jTextAreaCode.setEnabled(false);
                    this.jButtonCode.setVisible(true);
                        if ((this.open != null) && (this.open.tags != null)) {
                            // The list's text form is flattened to a comma-separated string, so
                            // [a, b] becomes "a,b".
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
                    // Same fallback-then-restore order as for defined views.
                    jComboBoxScreen.setSelectedIndex(0);
                    if(old == null || old.isBlank()) return;
                        try{
                            jComboBoxScreen.setSelectedItem(old);
                        }catch(Exception e){
                        
                        }
                }
            } else if (target.equals(bundle.getString("OPEN-Document"))) {
                String loc = (String) this.jComboBoxLocation.getSelectedItem();
                // A project document is picked from the combo with a page number. Any other
                // location takes a typed address or file path instead.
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

                    // The label reads "address" for a URL location and "file" for every other
                    // location.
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

}
