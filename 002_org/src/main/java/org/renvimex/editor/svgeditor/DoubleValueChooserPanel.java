/*
 * Swing panel for choosing a rotation step in degrees, which it stores in radians in the editor's
 * rotateInDiscreteIntervalAngle field. The constructor creates the label, spinner and three
 * buttons, wires their listeners, lays them out with GroupLayout, and only at the end loads the
 * spinner from the current angle. Set stores the angle and then calls BtnRotSet and
 * BtnRotPopupHide on the current handle's SVG frame. Cancel only hides the popup, and the help
 * button passes "2" to openHelp.openHelp.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class DoubleValueChooserPanel extends JPanel {

    /** Creates new form DoubleValueChooserPanel */
    public DoubleValueChooserPanel() {

        jLabel = new JLabel();
        jSpinnerAngle = new JSpinner();
        jButtonCancel = new JButton();
        jButtonSet = new JButton();
        jButtonOnlineHelp = new JButton();

        // Mnemonics.setLocalizedText turns an ampersand in the bundle text into the mnemonic, so
        // the package's Bundle properties keys control both the caption and the shortcut key.
        Mnemonics.setLocalizedText(jLabel, NbBundle.getMessage(DoubleValueChooserPanel.class, "DoubleValueChooserPanel.jLabel.text")); // NOI18N

        // The model is built from double arguments, so the spinner holds Double values, which the
        // cast in the Set handler relies on; the range is 0 to 360 in steps of 1.
        jSpinnerAngle.setModel(new SpinnerNumberModel(0.0, 0.0, 360.0, 1.0));

        Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(DoubleValueChooserPanel.class, "DoubleValueChooserPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Only the popup is hidden; rotateInDiscreteIntervalAngle is not touched, so the
                // previous step stays in force.
                Editor.getEditor().getHandlesManager().getCurrentHandle()
                        .getSVGFrame().BtnRotPopupHide();
            }
        });

        Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(DoubleValueChooserPanel.class, "DoubleValueChooserPanel.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                Double value = (Double) jSpinnerAngle.getValue();

                // The editor keeps radians while the spinner shows degrees; for example, 45 in the
                // spinner is stored as about 0.785.
                Editor.getEditor().rotateInDiscreteIntervalAngle = Math.toRadians(value);

                // The angle is written before these calls, so BtnRotSet runs with the new value
                // already in the editor; the popup is hidden last.
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().BtnRotSet();
                Editor.getEditor().getHandlesManager().getCurrentHandle()
                        .getSVGFrame().BtnRotPopupHide();
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass()
                .getResource(
                "/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(DoubleValueChooserPanel.class, "DoubleValueChooserPanel.jButtonOnlineHelp.text_1")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(DoubleValueChooserPanel.class, "DoubleValueChooserPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openHelp.openHelp("2"); // NOI18N
            }
        });
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The top row holds Set (89), help (30) and Cancel (79), pushed to the right with a 10
        // gap. The row below holds the label, indented 21, an 18 gap and the 81 wide spinner.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButtonSet, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10)).addGroup(layout.createSequentialGroup().addGap(21, 21, 21).addComponent(jLabel).addGap(18, 18, 18).addComponent(jSpinnerAngle, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // Set and Cancel are forced to one shared width, so their differing 89 and 79 sizes do not
        // leave them unequal.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonCancel, jButtonSet});

        // Label and spinner share a baseline row, then an unrelated-size gap, then the buttons on
        // one baseline row; the label and the bottom gap may stretch.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(jSpinnerAngle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(jButtonCancel).addComponent(jButtonSet).addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Linking gives all three buttons one height, so the icon-only help button lines up with
        // the text buttons.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // This runs last, so the spinner opens at the editor's current step. For example, π/2
        // radians shows as 90, and the value stays a Double, as the Set handler's cast needs.
        jSpinnerAngle.setValue(Math.toDegrees(Editor.getEditor().rotateInDiscreteIntervalAngle));
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private JLabel jLabel;
    private JSpinner jSpinnerAngle;
    // End of variables declaration//GEN-END:variables
}
