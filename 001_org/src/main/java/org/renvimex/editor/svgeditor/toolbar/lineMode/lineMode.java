package org.renvimex.editor.svgeditor.toolbar.lineMode;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.renvimex.editor.svgeditor.svglib.getCreationString;

/**
 * Line mode of new shapes: line cap (butt, round, square, inherit), line join (miter, round,
 * bevel, inherit) and the corner radius of rectangles. OK stores them for the shapes drawn next.
 */
public class lineMode extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle");
    private final JComboBox<String> jComboBoxCap = new JComboBox<String>(bundle.getString("lineMode.caps").split(","));
    private final JComboBox<String> jComboBoxJoin = new JComboBox<String>(bundle.getString("lineMode.joins").split(","));
    private final JSpinner jSpinnerRadius = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 1));

    public lineMode(JFrame parent, boolean modal) {
        super(parent, modal);
        setTitle(bundle.getString("lineMode.title"));
        jComboBoxCap.setSelectedIndex(getCreationString.getLineCap());
        jComboBoxJoin.setSelectedIndex(getCreationString.getLineJoin());
        jSpinnerRadius.setValue(getCreationString.getRadius());
        JButton jButtonOK = new JButton(bundle.getString("OK"));
        JButton jButtonCancel = new JButton(bundle.getString("CANCEL"));
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getCreationString.setLineCap(jComboBoxCap.getSelectedIndex());
                getCreationString.setLineJoin(jComboBoxJoin.getSelectedIndex());
                getCreationString.setRadius((Integer) jSpinnerRadius.getValue());
                dispose();
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(6, 6, 6, 6);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0; c.gridx = 0;
        getContentPane().add(new JLabel(bundle.getString("lineMode.jLabelCap.text")), c);
        c.gridx = 1; c.gridwidth = 2;
        getContentPane().add(jComboBoxCap, c);
        c.gridy = 1; c.gridx = 0; c.gridwidth = 1;
        getContentPane().add(new JLabel(bundle.getString("lineMode.jLabelJoin.text")), c);
        c.gridx = 1; c.gridwidth = 2;
        getContentPane().add(jComboBoxJoin, c);
        c.gridy = 2; c.gridx = 0; c.gridwidth = 1;
        getContentPane().add(new JLabel(bundle.getString("lineMode.jLabelRadius.text")), c);
        c.gridx = 1; c.gridwidth = 2;
        getContentPane().add(jSpinnerRadius, c);
        c.gridy = 3; c.gridx = 1; c.gridwidth = 1; c.fill = GridBagConstraints.NONE;
        getContentPane().add(jButtonOK, c);
        c.gridx = 2;
        getContentPane().add(jButtonCancel, c);
        getRootPane().setDefaultButton(jButtonOK);
        pack();
        setLocationRelativeTo(parent);
    }
}
