package org.renvimex.editor.svgeditor;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.NbBundle;

/**
 * Snap settings shown in the popup of the smart guide button: smart guides and snapping to the
 * points of other elements. init() shows the editor's current state; each box writes its setting
 * straight to the editor.
 */
public class snapPointsSettingsForm extends javax.swing.JPanel {

    private final JCheckBox jCheckBoxSmartGuides = new JCheckBox();
    private final JCheckBox jCheckBoxSnapToPoints = new JCheckBox();

    public snapPointsSettingsForm() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        jCheckBoxSmartGuides.setText(NbBundle.getMessage(snapPointsSettingsForm.class, "snapPointsSettingsForm.jCheckBoxSmartGuides.text")); // NOI18N
        jCheckBoxSnapToPoints.setText(NbBundle.getMessage(snapPointsSettingsForm.class, "snapPointsSettingsForm.jCheckBoxSnapToPoints.text")); // NOI18N
        jCheckBoxSmartGuides.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Editor.getEditor().inteligentSnap = jCheckBoxSmartGuides.isSelected();
            }
        });
        jCheckBoxSnapToPoints.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Editor.getEditor().snapToPoints = jCheckBoxSnapToPoints.isSelected();
            }
        });
        add(jCheckBoxSmartGuides);
        add(jCheckBoxSnapToPoints);
    }

    public void init() {
        jCheckBoxSmartGuides.setSelected(Editor.getEditor().inteligentSnap);
        jCheckBoxSnapToPoints.setSelected(Editor.getEditor().snapToPoints);
    }
}
