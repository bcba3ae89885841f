/*
 * Shows a one-row Swing panel where the user picks callback or async and can open a help dialog.
 * The two radio buttons share a ButtonGroup with callback preselected, and isCallback reports
 * which one is chosen. Visible labels come from the package Bundle through NbBundle, while the
 * help dialog text comes from the bundle field. The constructor runs initComponents, so the
 * buttons exist before isCallback can be called.
 */
package org.renvimex.datamodule.panels;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;

public class FunctionTypeJPanel extends javax.swing.JPanel {

    /**
     * Loaded when the panel is created, so a missing Bundle throws MissingResourceException at
     * construction. A missing key only throws when help is opened.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/panels/Bundle");
    public FunctionTypeJPanel() {
        initComponents();
    }

    /**
     * Only two buttons are in the group and callback starts selected, so false means async is
     * selected.
     */
    public boolean isCallback(){
        return jRadioButtonCallback.isSelected();
    }
    
    private void initComponents() {

        buttonGroupType = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jRadioButtonCallback = new javax.swing.JRadioButton();
        jRadioButtonasync = new javax.swing.JRadioButton();
        jButtonHelp = new JButton();

        // Height is 25 pixels for both minimum and preferred size. Preferred width is 350, minimum
        // width 100.
        setMinimumSize(new java.awt.Dimension(100, 25));
        setPreferredSize(new java.awt.Dimension(350, 25));

        // Mnemonics.setLocalizedText takes the text from the bundle and turns an & marker in it
        // into the component's mnemonic.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(FunctionTypeJPanel.class, "FunctionTypeJPanel.jLabel1.text")); // NOI18N

        buttonGroupType.add(jRadioButtonCallback);
        jRadioButtonCallback.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCallback, org.openide.util.NbBundle.getMessage(FunctionTypeJPanel.class, "FunctionTypeJPanel.jRadioButtonCallback.text")); // NOI18N

        buttonGroupType.add(jRadioButtonasync);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonasync, org.openide.util.NbBundle.getMessage(FunctionTypeJPanel.class, "FunctionTypeJPanel.jRadioButtonasync.text")); // NOI18N

        jButtonHelp.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonHelp, org.openide.util.NbBundle.getMessage(FunctionTypeJPanel.class, "FunctionTypeJPanel.jButtonHelp.text")); // NOI18N
        jButtonHelp.setFocusPainted(false);
        jButtonHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Components sit left to right with 18-pixel gaps. The trailing gap has minimum 0,
        // preferred 63 and no maximum, so extra width goes to the right of the help button.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jRadioButtonCallback)
                .addGap(18, 18, 18)
                .addComponent(jRadioButtonasync)
                .addGap(18, 18, 18)
                .addComponent(jButtonHelp)
                .addGap(0, 63, Short.MAX_VALUE))
        );
        // All four components share one baseline row.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jRadioButtonCallback)
                .addComponent(jRadioButtonasync)
                .addComponent(jButtonHelp))
        );
    }

    /**
     * The icon is tried as an SVG and, if that throws, loaded from the PNG resource. The dialog is
     * given the NetBeans main window as its parent, and its text and heading are read from the
     * bundle field.
     */
    private void showHelp() {
        Icon icon;
        try {
            icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/faq100.svg"));
        } catch (Exception ex1) {
            icon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/faq100.png"));
        }
        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("OutputFunctionHelpText"), bundle.getString("OutputFunctionHelp"), JOptionPane.INFORMATION_MESSAGE, icon);
    }
    
    private javax.swing.ButtonGroup buttonGroupType;
    private javax.swing.JButton jButtonHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JRadioButton jRadioButtonCallback;
    private javax.swing.JRadioButton jRadioButtonasync;
}
