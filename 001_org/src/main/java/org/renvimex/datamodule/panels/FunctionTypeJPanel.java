/*
 * Presents a one-row choice between two function styles, callback and async, as two radio buttons
 * in one ButtonGroup, next to a help button. Callers read the choice through isCallback, and the
 * help button's listener calls showHelp, which opens an information dialog over the main window
 * with text and title taken from the panel bundle.
 */
package org.renvimex.datamodule.panels;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;

public class FunctionTypeJPanel extends javax.swing.JPanel {

    /**
     * Loaded from this package's Bundle; showHelp reads the help title and text keys from it,
     * while the component captions come from NbBundle lookups on this class, which resolve to the
     * same package bundle.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/panels/Bundle");

    public FunctionTypeJPanel() {
        initComponents();
    }

    /**
     * Both radio buttons belong to buttonGroupType and the callback one starts selected, so this
     * is true until the user picks async.
     */
    public boolean isCallback() {
        return jRadioButtonCallback.isSelected();
    }

    private void showHelp() {
        // The SVG icon is tried first; if loading or converting it throws, the PNG resource is
        // used instead, so the dialog is shown with an icon either way when the PNG exists.
        Icon icon;
        try {
            icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/faq100.svg"));
        } catch (Exception ex) {
            icon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/faq100.png"));
        }
        OptionPaneDialogs oPD = new OptionPaneDialogs();
        // The dialog is positioned relative to the NetBeans main window, and the explicit icon is
        // passed alongside the INFORMATION message type.
        oPD.MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("OutputFunctionHelpText"), bundle.getString("OutputFunctionHelp"), javax.swing.JOptionPane.INFORMATION_MESSAGE, icon);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupType = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jRadioButtonCallback = new javax.swing.JRadioButton();
        jRadioButtonasync = new javax.swing.JRadioButton();
        jButtonHelp = new javax.swing.JButton();

        setMinimumSize(new java.awt.Dimension(100, 25));
        setPreferredSize(new java.awt.Dimension(350, 25));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(FunctionTypeJPanel.class, "FunctionTypeJPanel.jLabel1.text")); // NOI18N

        buttonGroupType.add(jRadioButtonCallback);
        // Preselecting callback makes isCallback return true on a freshly built panel.
        jRadioButtonCallback.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCallback, org.openide.util.NbBundle.getMessage(FunctionTypeJPanel.class, "FunctionTypeJPanel.jRadioButtonCallback.text")); // NOI18N

        buttonGroupType.add(jRadioButtonasync);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonasync, org.openide.util.NbBundle.getMessage(FunctionTypeJPanel.class, "FunctionTypeJPanel.jRadioButtonasync.text")); // NOI18N

        jButtonHelp.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonHelp, org.openide.util.NbBundle.getMessage(FunctionTypeJPanel.class, "FunctionTypeJPanel.jButtonHelp.text")); // NOI18N
        jButtonHelp.setFocusPainted(false);
        // Clicking Help runs showHelp on the event thread; it is the only listener this panel
        // registers.
        jButtonHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // All four components sit in one row separated by 18-pixel gaps; the trailing gap can grow
        // without bound, so extra width collects at the right edge.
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
        // A single baseline-aligned row keeps the label, radio captions and button text on one
        // line.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jRadioButtonCallback)
                .addComponent(jRadioButtonasync)
                .addComponent(jButtonHelp))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupType;
    private javax.swing.JButton jButtonHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JRadioButton jRadioButtonCallback;
    private javax.swing.JRadioButton jRadioButtonasync;
    // End of variables declaration//GEN-END:variables
}
