package org.renvimex.editor.svgeditor.toolbar;

import java.awt.geom.Rectangle2D;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svglib;

/**
 * MoveElementsJPanel JPanel
 * ======================
 * JPanel for moving the selected elements, shown inside a dialog.
 */
public class MoveElementsJPanel extends JPanel {

    /** Creates new form MoveElementsJPanel */
    public MoveElementsJPanel(JDialog dialog) {
        initComponents();
        this.dialog = dialog;
        okraje = svglib.getBoundingBoxOfSelection();
        this.jLabelCurrentX.setText(String.valueOf(okraje.x));
        this.jLabelCurrentY.setText(String.valueOf(okraje.y));
        jSpinnerXAbsolute.setValue(okraje.x);
        jSpinnerYAbsolute.setValue(okraje.y);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jPanelCurrent = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabelCurrentX = new javax.swing.JLabel();
        jLabelCurrentY = new javax.swing.JLabel();
        jPanelNew = new javax.swing.JPanel();
        jTabbedPanePosition = new javax.swing.JTabbedPane();
        jPanelRelative = new javax.swing.JPanel();
        jSpinnerYRelative = new javax.swing.JSpinner();
        jSpinnerXRelative = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanelAbsolute = new javax.swing.JPanel();
        jSpinnerXAbsolute = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerYAbsolute = new javax.swing.JSpinner();
        jButtonOnlineHelp = new javax.swing.JButton();

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.dispose();
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Double dX, dY;
                if (jTabbedPanePosition.getSelectedComponent().equals(jPanelRelative)) {
                    dX = (Double) jSpinnerXRelative.getValue();
                    dY = (Double) jSpinnerYRelative.getValue();
                } else {
                    dX = (Double) jSpinnerXAbsolute.getValue() - okraje.getX();
                    dY = (Double) jSpinnerYAbsolute.getValue() - okraje.getY();
                }
                Aritmetics.TranslateSelection(dX, dY);
                dialog.dispose();
            }
        });

        jPanelCurrent.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jPanelCurrent.border.title"))); // NOI18N
        jPanelCurrent.setLayout(null);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jLabel5.text")); // NOI18N
        jPanelCurrent.add(jLabel5);
        jLabel5.setBounds(190, 20, 20, 18);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jLabel6.text")); // NOI18N
        jPanelCurrent.add(jLabel6);
        jLabel6.setBounds(30, 20, 12, 18);

        jLabelCurrentX.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelCurrentX, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jLabelCurrentX.text")); // NOI18N
        jLabelCurrentX.setMaximumSize(new java.awt.Dimension(100, 16));
        jLabelCurrentX.setMinimumSize(new java.awt.Dimension(100, 16));
        jLabelCurrentX.setPreferredSize(new java.awt.Dimension(100, 16));
        jPanelCurrent.add(jLabelCurrentX);
        jLabelCurrentX.setBounds(50, 20, 120, 18);

        jLabelCurrentY.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelCurrentY, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jLabelCurrentY.text")); // NOI18N
        jLabelCurrentY.setMaximumSize(new java.awt.Dimension(100, 16));
        jLabelCurrentY.setMinimumSize(new java.awt.Dimension(100, 16));
        jLabelCurrentY.setPreferredSize(new java.awt.Dimension(100, 16));
        jPanelCurrent.add(jLabelCurrentY);
        jLabelCurrentY.setBounds(210, 20, 130, 18);

        jPanelNew.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jPanelNew.border.title"))); // NOI18N
        jPanelNew.setLayout(null);

        jSpinnerYRelative.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerXRelative.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jLabel4.text")); // NOI18N

        javax.swing.GroupLayout jPanelRelativeLayout = new javax.swing.GroupLayout(jPanelRelative);
        jPanelRelative.setLayout(jPanelRelativeLayout);
        jPanelRelativeLayout.setHorizontalGroup(
            jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRelativeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerXRelative, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerYRelative, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(49, Short.MAX_VALUE))
        );
        jPanelRelativeLayout.setVerticalGroup(
            jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRelativeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(jSpinnerYRelative, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(jSpinnerXRelative, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(40, Short.MAX_VALUE))
        );

        jTabbedPanePosition.addTab(org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jPanelRelative.TabConstraints.tabTitle"), jPanelRelative); // NOI18N

        jSpinnerXAbsolute.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), Double.valueOf(0.0d), null, Double.valueOf(1.0d)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jLabel2.text")); // NOI18N

        jSpinnerYAbsolute.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), Double.valueOf(0.0d), null, Double.valueOf(1.0d)));

        javax.swing.GroupLayout jPanelAbsoluteLayout = new javax.swing.GroupLayout(jPanelAbsolute);
        jPanelAbsolute.setLayout(jPanelAbsoluteLayout);
        jPanelAbsoluteLayout.setHorizontalGroup(
            jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAbsoluteLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerXAbsolute, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerYAbsolute, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(49, Short.MAX_VALUE))
        );
        jPanelAbsoluteLayout.setVerticalGroup(
            jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAbsoluteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(jSpinnerYAbsolute, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(jSpinnerXAbsolute, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(40, Short.MAX_VALUE))
        );

        jTabbedPanePosition.addTab(org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jPanelAbsolute.TabConstraints.tabTitle"), jPanelAbsolute); // NOI18N

        jTabbedPanePosition.setSelectedIndex(1);

        jPanelNew.add(jTabbedPanePosition);
        jTabbedPanePosition.setBounds(6, 18, 370, 120);

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(MoveElementsJPanel.class, "MoveElementsJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHelp.openHelp("4");
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanelNew, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelCurrent, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 161, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelCurrent, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelNew, javax.swing.GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonOnlineHelp))
                .addGap(17, 17, 17))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

    }


    // Variables declaration
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabelCurrentX;
    private javax.swing.JLabel jLabelCurrentY;
    private javax.swing.JPanel jPanelAbsolute;
    private javax.swing.JPanel jPanelCurrent;
    private javax.swing.JPanel jPanelNew;
    private javax.swing.JPanel jPanelRelative;
    private javax.swing.JSpinner jSpinnerXAbsolute;
    private javax.swing.JSpinner jSpinnerXRelative;
    private javax.swing.JSpinner jSpinnerYAbsolute;
    private javax.swing.JSpinner jSpinnerYRelative;
    private javax.swing.JTabbedPane jTabbedPanePosition;
    // End of variables declaration

    private JDialog dialog = null;
    private Rectangle2D.Double okraje = null;
}
