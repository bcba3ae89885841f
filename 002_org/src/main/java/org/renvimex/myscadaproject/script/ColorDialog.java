/*
 * Edits one of two colours of a categoryObj through a hex text field and a clickable swatch label.
 * The type given at construction picks the getter used to load the value and the setter used by OK
 * to store it, so both switches must stay in step. updateLabelColor parses the text as "#RRGGBB"
 * and paints the swatch. Clicking the swatch opens a ColorChooser seeded from the text and writes
 * the chosen colour back as hex. Cancel and closing the window dispose the dialog without writing
 * anything to obj.
 */
package org.renvimex.myscadaproject.script;

import java.awt.Color;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.myscadaproject.treeObjects.categoryObj;
import org.openide.util.HelpCtx;

/**
 * Диалог редактирования цвета
 *
 * <p>Edit color  dialog</p>
 */
public class ColorDialog extends javax.swing.JDialog implements HelpCtx.Provider {

    /**
     * Повизуальный объект, к которому будет привязан редактируемый цвет
     */
    private categoryObj obj;
    /**
     * Тип редактируемого цвета:
     * 0 - цвет границы, 1 - цвет заливки
     */
    private int type;

    /**
     * Конструктор диалога
     * @param parent Родительское окно
     * @param modal Признак Модальности диалога
     * @param obj Повизуальный объект, к которому будет привязан редактируемый цвет
     * @param type Тип редактируемого цвета:
     * 0 - цвет границы, 1 - цвет заливки
     */
    public ColorDialog(java.awt.Frame parent, boolean modal, categoryObj obj, int type) {
        super(parent, modal);
        // Builds the widgets first: the switch below and updateLabelColor both write to
        // jTextFieldColor and jLabelColor, which stay null until this call.
        initComponents();
        this.obj = obj;
        this.type = type;

        Utility.setEditorIcon(this);
        this.setFocusable(true);
        // Only types 0 and 1 load a value; any other type leaves the field at its bundle default
        // text, and the OK handler then stores nothing either.
        switch(type) {
            case 0:
                jTextFieldColor.setText(obj.getErrboxStrokeColor());
                break;
            case 1:
                jTextFieldColor.setText(obj.getErrboxFillColor());
                break;
        }

        // Paints the swatch once so it matches the loaded text. The text field has no listener, so
        // typing alone does not repaint it; only the chooser path calls this again.
        updateLabelColor();
    }

    /**
     * Returns no context; the help button opens its topic by a fixed id instead.
     */
    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Из textfield забирает цвет и ставит его в label образец цвета
     */
    private void updateLabelColor() {
        // The result is read as "#RRGGBB": characters 1-2, 3-4 and 5-6 are parsed as base-16 red,
        // green and blue.
        String color = CheckTagGui.checkColor(jTextFieldColor.getText(), 6);
        try {
            // For "#FF8000" the pairs FF, 80 and 00 give Color(255, 128, 0). A shorter string or a
            // non-hex pair throws from substring or Integer.valueOf and falls to the catch below.
            Color cl  = new Color(Integer.valueOf(color.substring(1, 3), 16), Integer.valueOf(color.substring(3, 5), 16), Integer.valueOf(color.substring(5, 7), 16));
            jLabelColor.setBackground(cl);
        } catch (Exception ex) {
            // On any parse failure the swatch takes the dialog's own background, so an unreadable
            // value shows as no colour rather than keeping the previous one.
            jLabelColor.setBackground(this.getBackground());
        }
    }

    /**
     * Этот метод вызывается из конструктора для инициализации формы.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTextFieldColor = new javax.swing.JTextField();
        jLabelColor = new javax.swing.JLabel();
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes it without touching obj, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ColorDialog.class, "ColorDialog.title")); // NOI18N

        jTextFieldColor.setText(org.openide.util.NbBundle.getMessage(ColorDialog.class, "ColorDialog.jTextFieldColor.text")); // NOI18N

        jLabelColor.setText(org.openide.util.NbBundle.getMessage(ColorDialog.class, "ColorDialog.jLabelColor.text")); // NOI18N
        jLabelColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The label must be opaque for setBackground to show; the swatch is painted only through
        // its background colour.
        jLabelColor.setOpaque(true);
        // Clicking the swatch opens the chooser seeded with the colour parsed from the current
        // text, the same way updateLabelColor parses it.
        jLabelColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ColorChooser cc = new ColorChooser(null);
                String defColor = CheckTagGui.checkColor(jTextFieldColor.getText(), 6);
                Color defCl  = new Color(Integer.valueOf(defColor.substring(1, 3), 16), Integer.valueOf(defColor.substring(3, 5), 16), Integer.valueOf(defColor.substring(5, 7), 16));
                Color cl = cc.showColorChooserDialog(defCl);
                // A null result leaves the text and swatch unchanged. A chosen colour is written
                // back as upper-case hex, e.g. Color(255, 128, 0) becomes "#FF8000", and the
                // swatch is repainted from that text.
                if(cl != null) {
                    jTextFieldColor.setText(String.format("#%02X%02X%02X", cl.getRed(), cl.getGreen(), cl.getBlue()));
                    updateLabelColor();
                }
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        jButtonCancel.setText(org.openide.util.NbBundle.getMessage(ColorDialog.class, "ColorDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        jButtonOK.setText(org.openide.util.NbBundle.getMessage(ColorDialog.class, "ColorDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(ColorDialog.class, "ColorDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(ColorDialog.class, "ColorDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(jTextFieldColor)
                .addGap(18, 18, 18)
                .addComponent(jLabelColor, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOK)
                .addGap(18, 18, 18)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jButtonCancel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Cancel and OK are forced to the same width; the help button keeps its fixed 30 px.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldColor, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelColor, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                .addGap(14, 14, 14))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Discards the edit: obj is written only by the OK handler.
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        // The type that chose the getter in the constructor chooses the setter here, so the value
        // goes back to the attribute it came from. The raw field text is stored, not the
        // checkColor result used for the swatch.
        switch(type) {
            case 0:
                obj.setErrboxStrokeColor(jTextFieldColor.getText());
                break;
            case 1:
                obj.setErrboxFillColor(jTextFieldColor.getText());
                break;
        }
        this.dispose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help topic with this dialog's fixed id.
        openHelp.openHelp("124");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabelColor;
    private javax.swing.JTextField jTextFieldColor;
    // End of variables declaration//GEN-END:variables
}
