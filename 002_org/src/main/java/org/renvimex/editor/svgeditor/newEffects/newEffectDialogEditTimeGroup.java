package org.renvimex.editor.svgeditor.newEffects;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.newEffects.easing.easingCombo;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Edits one time group row of an effect table: its duration in percent and its easing. The caller
 * presets jSpinnerValueTime and jComboBoxEasing, shows the dialog, and reads both back only when
 * process is true.
 */
public class newEffectDialogEditTimeGroup extends javax.swing.JDialog {

    /**
     * Set to true only by the OK button; Cancel and the close box leave it false.
     */
    public Boolean process = false;
    /**
     * No minimum or maximum, so negative values are accepted; step 1.0. getValue returns a Double.
     */
    public final JSpinner jSpinnerValueTime = new JSpinner(new SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));
    /**
     * Index 0 ("default") stands for no easing.
     */
    public final easingCombo jComboBoxEasing = new easingCombo();

    public newEffectDialogEditTimeGroup(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle(NbBundle.getMessage(newEffectDialogEditTimeGroup.class, "newEffectDialogEditTimeGroup.title")); // NOI18N
        // The close box disposes the dialog and leaves process false. A modal setVisible(true)
        // then returns to the caller, which can still read the fields.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jComboBoxEasing.initMe();

        // 2 x 3 cells for 5 components: the time label, spinner and percent label, then the easing
        // label and combo, with the sixth cell empty.
        JPanel fields = new JPanel(new GridLayout(2, 3, 6, 6));
        fields.setBorder(new EmptyBorder(10, 10, 10, 10));
        fields.add(label("newEffectDialogAddItem.jLabelTime.text")); // NOI18N
        fields.add(jSpinnerValueTime);
        fields.add(label("newEffectDialogAddItem.jLabelProcent.text")); // NOI18N
        fields.add(label("newEffectDialogAddItem.jLabelEasing.text")); // NOI18N
        fields.add(jComboBoxEasing);

        JButton jButtonOK = new CustomButton().OK();
        // Uses newEffectDialogAddItem's keys. Both classes are in this package, so NbBundle reads
        // the same Bundle.
        Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Set before hiding: for a modal dialog setVisible(false) returns to the caller.
                process = true;
                setVisible(false);
            }
        });
        JButton jButtonCancel = new CustomButton().Cancel();
        Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOK);
        buttons.add(jButtonCancel);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter acts as OK, so it also sets process.
        getRootPane().setDefaultButton(jButtonOK);
        pack();
        // After pack(), so the dialog is centred at its final size.
        setLocationRelativeTo(parent);
    }

    private static JLabel label(String key) {
        JLabel l = new JLabel();
        Mnemonics.setLocalizedText(l, NbBundle.getMessage(newEffectDialogAddItem.class, key));
        return l;
    }
}
