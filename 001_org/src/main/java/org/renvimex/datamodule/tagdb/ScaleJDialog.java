package org.renvimex.datamodule.tagdb;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.openide.util.NbBundle;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.objects.TagObj;

/**
 * Edits the write scale of a tag: a value written to the device is A * x / B + C, stored as
 * "#A#B#C" in the tag. set tells whether the dialog was closed with Set.
 */
public class ScaleJDialog extends JDialog {

    public boolean set = false;

    private final JSpinner multiplier = spinner(1.0);
    private final JSpinner divisor = spinner(1.0);
    private final JSpinner offset = spinner(0.0);

    public ScaleJDialog(Frame parent, boolean modal, final TagObj obj) {
        super(parent, NbBundle.getMessage(ScaleJDialog.class, "ScaleJDialog.title"), modal);
        // Anything that is not "#A#B#C" with exactly three parts leaves the spinners at 1, 1 and
        // 0.
        String[] old = obj.getWriteScalePar().trim().startsWith("#") ? obj.getWriteScalePar().trim().substring(1).split("#") : new String[0];
        if (old.length == 3) {
            Utility ut = new Utility();
            try {
                multiplier.setValue(ut.string2Double(old[0]));
                divisor.setValue(ut.string2Double(old[1]));
                offset.setValue(ut.string2Double(old[2]));
            } catch (Exception ex) {
            }
        }
        JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel("A:"));
        fields.add(multiplier);
        fields.add(new JLabel("B:"));
        fields.add(divisor);
        fields.add(new JLabel("C:"));
        fields.add(offset);
        JPanel top = new JPanel(new BorderLayout());
        top.add(new JLabel(NbBundle.getMessage(ScaleJDialog.class, "ScaleJDialog.formula")), BorderLayout.NORTH);
        top.add(fields, BorderLayout.CENTER);

        CustomButton ok = new CustomButton().Set();
        CustomButton cancel = new CustomButton().Cancel();
        ok.addActionListener(e -> {
            // A B of 0 is stored as 1, so this dialog never stores a divisor of zero.
            double bv = (Double) divisor.getValue();
            if (bv == 0) {
                bv = 1.0;
            }
            // For example, A 2, B 0 and C 5 are stored as "#2.0#1.0#5.0".
            obj.setWriteScalePar("#" + multiplier.getValue() + "#" + bv + "#" + offset.getValue());
            // set stays false on Cancel or when the window is closed.
            set = true;
            dispose();
        });
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        getContentPane().add(top, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    private static JSpinner spinner(double v) {
        // The range is all finite doubles with a step of 1, so any typed number is accepted.
        JSpinner s = new JSpinner(new SpinnerNumberModel(v, -Double.MAX_VALUE, Double.MAX_VALUE, 1.0));
        s.setEditor(new JSpinner.NumberEditor(s, "0.#########"));
        // The editor sizes its field for the range's bounds; a short field keeps the dialog small.
        ((JSpinner.DefaultEditor) s.getEditor()).getTextField().setColumns(12);
        return s;
    }
}
