package org.renvimex.editor.svgeditor.panel;

import java.awt.GridLayout;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;

/**
 * Parameters of the alarm occurrence table and chart (alarm screens "2" and "3"): the time range,
 * labels and colours of the count and time series, the occurrence and time limits and the shown
 * columns. They are kept in AttrOpenData.alarmsParam, which AttrOpenData turns into the options of
 * renvimex.createOccurencesAlarmTable/Chart.
 */
public class OpenOccurenceJPanel extends JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle"); // NOI18N
    private final JTextField jTextFieldTimeFrom = new JTextField();
    private final JTextField jTextFieldTimeTo = new JTextField();
    private final JTextField jTextFieldLabelCount = new JTextField();
    private final JTextField jTextFieldLabelTime = new JTextField();
    private final JTextField jTextFieldColorCount = new JTextField();
    private final JTextField jTextFieldColorTime = new JTextField();
    private final JTextField jTextFieldLimitOccurence = new JTextField();
    private final JTextField jTextFieldLimitTime = new JTextField();
    private final JCheckBox jCheckBoxMessage = new JCheckBox();
    private final JCheckBox jCheckBoxArea = new JCheckBox();
    private final JCheckBox jCheckBoxDevice = new JCheckBox();
    private final JCheckBox jCheckBoxId = new JCheckBox();

    public OpenOccurenceJPanel() {
        super(new GridLayout(0, 2, 5, 2));
        String[] keys = {"TimeFrom", "TimeTo", "LabelCount", "LabelTime", "ColorCount", "ColorTime", "LimitOccurence", "LimitTime",
            "ShowMessage", "ShowArea", "ShowDevice", "ShowId"};
        javax.swing.JComponent[] fields = {jTextFieldTimeFrom, jTextFieldTimeTo, jTextFieldLabelCount, jTextFieldLabelTime,
            jTextFieldColorCount, jTextFieldColorTime, jTextFieldLimitOccurence, jTextFieldLimitTime,
            jCheckBoxMessage, jCheckBoxArea, jCheckBoxDevice, jCheckBoxId};
        for (int i = 0; i < keys.length; i++) {
            add(new JLabel(bundle.getString("OpenOccurenceJPanel." + keys[i])));
            add(fields[i]);
        }
    }

    /** Loads the controls from data.alarmsParam; a missing parameter gives empty fields. */
    public void setData(AttrOpenData data) {
        ProjectData.alarmsParameter p = (data == null || data.alarmsParam == null) ? new ProjectData.alarmsParameter() : data.alarmsParam;
        jTextFieldTimeFrom.setText(p.timeFrom == null ? "" : p.timeFrom);
        jTextFieldTimeTo.setText(p.timeTo == null ? "" : p.timeTo);
        jTextFieldLabelCount.setText(p.labelCount);
        jTextFieldLabelTime.setText(p.labelTime);
        jTextFieldColorCount.setText(p.colorCount);
        jTextFieldColorTime.setText(p.colorTime);
        jTextFieldLimitOccurence.setText(p.limitOccurence == null ? "" : p.limitOccurence.toString());
        jTextFieldLimitTime.setText(p.limitTime == null ? "" : p.limitTime.toString());
        jCheckBoxMessage.setSelected(Boolean.TRUE.equals(p.show_message));
        jCheckBoxArea.setSelected(Boolean.TRUE.equals(p.show_area));
        jCheckBoxDevice.setSelected(Boolean.TRUE.equals(p.show_device));
        jCheckBoxId.setSelected(Boolean.TRUE.equals(p.show_id));
    }

    /** Writes the controls into data.alarmsParam (created when missing); an empty or non-numeric limit is stored as none. */
    public AttrOpenData getData(AttrOpenData data) {
        if (data == null) {
            data = new AttrOpenData();
        }
        if (data.alarmsParam == null) {
            data.alarmsParam = new ProjectData.alarmsParameter();
        }
        ProjectData.alarmsParameter p = data.alarmsParam;
        p.timeFrom = jTextFieldTimeFrom.getText().trim().isEmpty() ? null : jTextFieldTimeFrom.getText().trim();
        p.timeTo = jTextFieldTimeTo.getText().trim().isEmpty() ? null : jTextFieldTimeTo.getText().trim();
        p.labelCount = jTextFieldLabelCount.getText();
        p.labelTime = jTextFieldLabelTime.getText();
        p.colorCount = jTextFieldColorCount.getText();
        p.colorTime = jTextFieldColorTime.getText();
        p.limitOccurence = toInteger(jTextFieldLimitOccurence.getText());
        p.limitTime = toInteger(jTextFieldLimitTime.getText());
        p.show_message = jCheckBoxMessage.isSelected();
        p.show_area = jCheckBoxArea.isSelected();
        p.show_device = jCheckBoxDevice.isSelected();
        p.show_id = jCheckBoxId.isSelected();
        return data;
    }

    private static Integer toInteger(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
