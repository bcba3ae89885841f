package org.renvimex.editor.svgeditor.panel;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.openide.util.NbBundle;

/**
 * Editor panel for the timeline options of an open action that the link panel does not edit
 * itself: hiding the date, the text scale and the background colour. The time range, refresh and
 * the timeline name are set by the link panel.
 */
public class OpenTimelineJPanel extends JPanel {

    private final JCheckBox jCheckBoxHideDate = new JCheckBox();
    private final JSpinner jSpinnerTextScale = new JSpinner(new SpinnerNumberModel(100, 1, 10000, 1));
    private final JTextField jTextFieldBackground = new JTextField(8);

    public OpenTimelineJPanel() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        jCheckBoxHideDate.setText(NbBundle.getMessage(OpenTimelineJPanel.class, "OpenTimelineJPanel.jCheckBoxHideDate.text")); // NOI18N
        add(jCheckBoxHideDate);
        add(new JLabel(NbBundle.getMessage(OpenTimelineJPanel.class, "OpenTimelineJPanel.jLabelTextScale.text"))); // NOI18N
        add(jSpinnerTextScale);
        add(new JLabel(NbBundle.getMessage(OpenTimelineJPanel.class, "OpenTimelineJPanel.jLabelBackground.text"))); // NOI18N
        add(jTextFieldBackground);
    }

    /**
     * Loads the panel; a link without timeline parameters shows the defaults (date shown, scale
     * 100, no background).
     */
    public void setData(AttrOpenData data) {
        ProjectData.timelineParameter p = data == null ? null : data.timelineParam;
        jCheckBoxHideDate.setSelected(p != null && p.hideDate != null && p.hideDate);
        jSpinnerTextScale.setValue(p == null || p.textScale == null ? 100 : p.textScale);
        jTextFieldBackground.setText(p == null || p.background == null ? "" : p.background);
    }

    /**
     * Writes the controls into the link's timeline parameters, creating them when missing.
     */
    public AttrOpenData getData(AttrOpenData data) {
        if (data == null) {
            data = new AttrOpenData();
        }
        if (data.timelineParam == null) {
            data.timelineParam = new ProjectData.timelineParameter();
        }
        data.timelineParam.hideDate = jCheckBoxHideDate.isSelected();
        data.timelineParam.textScale = (Integer) jSpinnerTextScale.getValue();
        data.timelineParam.background = jTextFieldBackground.getText().trim();
        return data;
    }
}
