package org.renvimex.editor.svgeditor.timemachine.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.timemachine.TM_ControlBar;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;

/**
 * Popup for the timing of a time machine effect: duration and start offset in seconds, the
 * number of repeats or continuous running, and whether the last state stays when it ends.
 */
public class TMTimingPanel extends javax.swing.JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/timemachine/Bundle");
    private final TMSAVE_item item;
    private final TM_ControlBar rodic;
    private final JSpinner jSpinnerDuration = new JSpinner(new SpinnerNumberModel(1.0, 0.1, 100000.0, 0.1));
    private final JSpinner jSpinnerOffset = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 100000.0, 0.1));
    private final JSpinner jSpinnerRepeat = new JSpinner(new SpinnerNumberModel(1, 1, 100000, 1));
    private final JCheckBox jCheckBoxContinuous = new JCheckBox();
    private final JCheckBox jCheckBoxPreserve = new JCheckBox();

    public TMTimingPanel(TMSAVE_item sis, TM_ControlBar root) {
        item = sis;
        rodic = root;
        jSpinnerDuration.setValue(sis.duration / 1000.0);
        jSpinnerOffset.setValue(sis.timeoffset / 1000.0);
        jCheckBoxContinuous.setText(bundle.getString("TMTimingPanel.jCheckBoxContinuous.text"));
        jCheckBoxContinuous.setSelected(sis.repeatCount <= 0);
        jSpinnerRepeat.setValue(sis.repeatCount > 0 ? sis.repeatCount : 1);
        jSpinnerRepeat.setEnabled(sis.repeatCount > 0);
        jCheckBoxPreserve.setSelected(sis.preserveStateOnFinish);
        jCheckBoxContinuous.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jSpinnerRepeat.setEnabled(!jCheckBoxContinuous.isSelected());
            }
        });
        JButton jButtonSet = new CustomButton().Set();
        jButtonSet.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/timemachine/panels/Bundle").getString("TMRenamePanel.jButtonSet.text"));
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyTiming();
            }
        });
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 6, 3, 6);
        c.anchor = GridBagConstraints.WEST;
        addRow(c, 0, bundle.getString("TMTimingPanel.jLabelDuration.text"), jSpinnerDuration, bundle.getString("TMTimingPanel.jLabelSec.text"));
        addRow(c, 1, bundle.getString("TMTimingPanel.jLabelOffset.text"), jSpinnerOffset, bundle.getString("TMTimingPanel.jLabelSec1.text"));
        addRow(c, 2, bundle.getString("TMTimingPanel.jLabelRepeat.text"), jSpinnerRepeat, "");
        c.gridx = 1; c.gridy = 3;
        add(jCheckBoxContinuous, c);
        addRow(c, 4, bundle.getString("TMTimingPanel.jLabelPreserve.text"), jCheckBoxPreserve, "");
        c.gridx = 0; c.gridy = 5; c.gridwidth = 3; c.fill = GridBagConstraints.HORIZONTAL;
        add(jButtonSet, c);
    }

    private void addRow(GridBagConstraints c, int row, String label, java.awt.Component field, String unit) {
        c.gridy = row;
        c.gridx = 0;
        add(new JLabel(label), c);
        c.gridx = 1;
        add(field, c);
        c.gridx = 2;
        add(new JLabel(unit), c);
    }

    private void applyTiming() {
        item.duration = (int) Math.round((Double) jSpinnerDuration.getValue() * 1000);
        item.timeoffset = (int) Math.round((Double) jSpinnerOffset.getValue() * 1000);
        item.repeatCount = jCheckBoxContinuous.isSelected() ? 0 : (Integer) jSpinnerRepeat.getValue();
        item.preserveStateOnFinish = jCheckBoxPreserve.isSelected();
        rodic.setModified(true);
        rodic.hidePopUp();
    }
}
