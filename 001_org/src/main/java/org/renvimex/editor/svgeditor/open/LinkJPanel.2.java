package org.renvimex.editor.svgeditor.open;
import java.awt.Color;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.panel.OpenOccurenceJPanel;
import org.renvimex.editor.svgeditor.panel.OpenRecipeJPanel;
import org.renvimex.editor.svgeditor.panel.OpenTimelineJPanel;

/**
 * Editor panel for the settings of an open action, which changes its controls according to the
 * selected open type.
 */
public final class LinkJPanel extends javax.swing.JPanel {
    private JButton jButtonDeletePreview;
    private JButton jButtonDlgViewFilter;
    private JButton jButtonDlgViewParameters;
    private JButton jButtonHeaderCustomize;
    private JButton jButtonPreview;
    private JButton jButtonRowCallback;
    private JButton jButtonVisuals;
    private JCheckBox jCheckBoxAAShowBottom;
    private JCheckBox jCheckBoxAAShowTop;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxRowNumber;
    private JCheckBox jCheckBoxShowHeader;
    private JComboBox<String> jComboBoxLocation;
    private JComboBox<String> jComboBoxOpen;
    private JComboBox<String> jComboBoxScreen;
    private JLabel jLabelAAColor;
    private JLabel jLabelBkColor;
    private JLabel jLabelDisplayAsType;
    private JLabel jLabelDlgViewFilter;
    private JLabel jLabelDlgViewFilter1;
    private JLabel jLabelDlgViewParameters;
    private JLabel jLabelDlgVisuals;
    private JLabel jLabelPreview;
    private JLabel jLabelRowCallback;
    private JLabel jLabelTextScale;
    private JPanel jPanelAAParam;
    private JPanel jPanelOther;
    private JPanel jPanelTimeSelection;
    private JRadioButton jRadioButtonAAColor;
    private JRadioButton jRadioButtonAADefault;
    private JRadioButton jRadioButtonAATransparent;
    private JRadioButton jRadioButtonFromInt;
    private JRadioButton jRadioButtonFromTo;
    private JRadioButton jRadioButtonModeHistory;
    private JRadioButton jRadioButtonModeLive;
    private JRadioButton jRadioButtonToInt;
    private JSpinner jSpinnerAATimeHour;
    private JSpinner jSpinnerAATimeHourRefresh;
    private JSpinner jSpinnerAATimeMinute;
    private JSpinner jSpinnerAATimeMinuteRefresh;
    private JSpinner jSpinnerAATimeSecond;
    private JSpinner jSpinnerAATimeSecondRefresh;
    private JSpinner jSpinnerTextScale;
    private JTextField jTextFieldTagFrom;
    private JTextField jTextFieldTagInterval;
    private JTextField jTextFieldTagTo;
    private JLabel labelScreen;

    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    private final org.renvimex.datamodule.project.Project project;
    private AttrOpenData open = null;
    private final int title;
    private boolean isArea = false;
    private final OpenOccurenceJPanel tableOccurence;
    private final OpenRecipeJPanel tableRecipe;
    private final OpenTimelineJPanel tableTimeline;

    /**
     * Shows, hides and labels controls to match the selected open type. String comparisons use the
     * localized bundle text, so the combo items must come from the same bundle.
     */
    private void updateOpenTypeControls() {
        // The time panel is hidden first, and each branch that needs it shows it again. A branch
        // that says nothing about it leaves it hidden.
        jPanelTimeSelection.setVisible(false);
        String sT = (String)jComboBoxOpen.getSelectedItem();
        if (sT.equals(bundle.getString("OPEN-DatalogView"))) {
            jPanelTimeSelection.setVisible(true);
            jRadioButtonModeLive.setVisible(true);
            // A user-defined location has no stored filter, so the filter button is hidden and the
            // row callback is disabled.
            boolean sUserdef = ((String)jComboBoxLocation.getSelectedItem()).equals(bundle.getString("USERDEF"));
            jRadioButtonModeHistory.setVisible(true);
            jLabelDlgViewFilter.setVisible(!sUserdef);
            jButtonDlgViewFilter.setVisible(!sUserdef);
            // The filter shows as set only when it has conditions beyond its time range.
            jButtonDlgViewFilter.setText((open != null && open.filter != null && !open.filter.isEmptyWithoutTime()) ? bundle.getString("SET") : bundle.getString("NOTSET"));
            jButtonDlgViewFilter.setEnabled(!sUserdef);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            // The row callback is offered only inside an area or when title is 2.
            jLabelRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setVisible(isArea || title == 2);
            jButtonRowCallback.setEnabled(!sUserdef);
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
            jLabelDlgVisuals.setVisible(false);
            jButtonVisuals.setVisible(false);
            jLabelPreview.setVisible(true);
            jButtonPreview.setVisible(true);
            // Column widths saved from a preview mark it as set, and only then can they be
            // deleted.
            jButtonPreview.setText((open != null && open.colsWidth != null && !open.colsWidth.isEmpty()) ? bundle.getString("SET") : bundle.getString("NOTSET"));
            jButtonDeletePreview.setVisible((open != null && open.colsWidth != null && !open.colsWidth.isEmpty()));
        } else if (sT.equals(bundle.getString("OPEN-Alarms"))) {
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            if (((String)jComboBoxScreen.getSelectedItem()).equals(bundle.getString("ONLINE")) || ((String)jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY"))) {
                jPanelTimeSelection.setVisible(true);
                jRadioButtonModeLive.setVisible(true);
                jRadioButtonModeHistory.setVisible(((String)jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY")));
                // The ONLINE screen has no history mode, so live mode is forced on.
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
                // Swaps in the occurrence table only when it is not already the first child. This
                // avoids removing and re-adding the same component on every update.
                if (jPanelOther.getComponentCount() == 0 || !jPanelOther.getComponent(0).equals(tableOccurence)) {
                    jPanelOther.removeAll();
                    jPanelOther.add(tableOccurence);
                }
                tableOccurence.setData(open);
                jPanelOther.setVisible(true);
                jPanelAAParam.setVisible(false);
            }
        } else if (sT.equals(bundle.getString("OPEN-TrendAdv"))) {
            jPanelTimeSelection.setVisible(true);
            jRadioButtonModeLive.setVisible(true);
            jRadioButtonModeHistory.setVisible(true);
            // Advanced trend is always reset to live mode when the type changes.
            jRadioButtonModeLive.setSelected(true);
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
        // Runs last so the time controls follow the mode and visibility chosen above.
        updateTimeControls();
    }
    
    /**
     * Makes sure the open data holds a datalog view. The view is taken from the project when the
     * location is DEFINED, and an empty one is created otherwise.
     */
    private void ensureDlgView(boolean force) {
        int ind;
        if (((String)jComboBoxLocation.getSelectedItem()).equals(bundle.getString("DEFINED"))) {
            try {
                String screen = (String)jComboBoxScreen.getSelectedItem();
                ind = project.getData().datalogViewsIndex(screen);
                if (ind >= 0) {
                    // Copies the project's datalog view only when force is set or no view is
                    // stored yet, so a call without force keeps the user's edits. A screen name
                    // that is not found leaves the current view unchanged.
                    if (force || open.dlgView == null) {
                        open.dlgView = new org.renvimex.datamodule.noobfuscate.datalogView(project.getData().datalogViews.get(ind));
                    }
                }
            } catch (Exception e) { }
        }
        // Whatever path was taken above, open.dlgView is never null after this method. open itself
        // must already be non-null, or this line throws.
        if (open.dlgView == null) {
            open.dlgView = new org.renvimex.datamodule.noobfuscate.datalogView();
        }
    }

    /**
     * 3D takes precedence over chart. The display text is compared without regard to case, and any
     * other value means a table.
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
     * Loads the panel's controls from src. The open type must already be selected, because it
     * decides where the time settings are read from.
     */
    private void fillFromOpenData(AttrOpenData src) {
        // Each setter is guarded on its own, so one failing field does not stop the rest from
        // loading.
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
        String sT = (String)jComboBoxOpen.getSelectedItem();
        // Timeline keeps its time settings and refresh period in timelineParam. Every other type
        // reads scaleTime and its filter, so refresh stays null for them.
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
        
        if (scale != null) {
            // A stored live duration wins over any history bounds, and live mode is selected only
            // if its button is shown.
            if (jRadioButtonModeLive.isVisible()) jRadioButtonModeLive.setSelected(true);
            try {
                // Splits a duration in seconds across the three spinners. For example, 3725 gives
                // 5 seconds, then 62 minutes becomes 2 minutes, and the remaining 1 goes to hours.
                // Hours are not wrapped, so long durations stay in the hour spinner.
                jSpinnerAATimeSecond.setValue(scale % 60);
                scale /= 60;
                jSpinnerAATimeMinute.setValue(scale % 60);
                scale /= 60;
                jSpinnerAATimeHour.setValue(scale);
            } catch (Exception ex) { }
        } else if (timeFrom != null || timeTo != null) {
            // History mode is selected only when this open type shows that button. The time
            // controls are refreshed before the history fields are filled so those fields match
            // the new mode.
            if (jRadioButtonModeHistory.isVisible()) {
                jRadioButtonModeHistory.setSelected(true);
                updateTimeControls();
                updateHistoryFields();
            }
            // A missing bound is filled with a "=dateFrom" or "=dateTo" expression rather than
            // left blank. This applies only when at least one bound exists.
            jTextFieldTagFrom.setText(((timeFrom != null) ? timeFrom : "=dateFrom"));
            jTextFieldTagTo.setText(((timeTo != null) ? timeTo : "=dateTo"));
            jTextFieldTagInterval.setText((timeScale != null) ? timeScale : "");
        }
        // Both bounds select the from-to mode and only a start bound selects from-plus-interval.
        // Any other case, including no bounds at all, falls back to the to-plus-interval mode.
        if (timeFrom != null && timeTo != null) jRadioButtonFromTo.setSelected(true);
        else if (timeFrom != null) jRadioButtonFromInt.setSelected(true);
        else jRadioButtonToInt.setSelected(true);

        // The refresh period is split the same way as the scale, so 90 gives 30 seconds, 1 minute
        // and 0 hours.
        if (refresh != null) {
            try {
                jSpinnerAATimeSecondRefresh.setValue(refresh % 60);
                refresh /= 60;
                jSpinnerAATimeMinuteRefresh.setValue(refresh % 60);
                refresh /= 60;
                jSpinnerAATimeHourRefresh.setValue(refresh);
            } catch (Exception ex) { }
        }

        try {
            if (src.colorTransparent) jRadioButtonAATransparent.setSelected(true);
            else {
                // A missing or malformed color is written back into src as white, so this method
                // changes the data it reads from. Only the form "#" plus six hex digits is
                // accepted.
                if (src.color == null || !src.color.matches("^#[0-9a-fA-F]{6}$")) src.color = "#FFFFFF";
                // White in either case, including the white set just above, counts as the default
                // background rather than a custom color.
                if (src.color.matches("^#[fF]{6}$")) jRadioButtonAADefault.setSelected(true);
                else {
                    jRadioButtonAAColor.setSelected(true);
                    try {
                        // The "#" prefix makes Integer.decode read each pair as hex. For example,
                        // "#1A2B3C" gives red 26, green 43 and blue 60.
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
        // The color swatch is shown only for a custom color.
        try { jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected()); } catch (Exception ex) { }
        jSpinnerTextScale.setValue(src.textScale);
    }
}
