/*
 * Swing panel that edits one open-screen value, slot 0, of an animObject. The constructor builds
 * the widgets, keeps the object and copies its current value into the text field. Property changes
 * on the field write the text back into the object and call saveToSVG, but only once the public
 * isStart flag has been set to false. The Previous button fills the field with a fixed text taken
 * from the package resource bundle.
 */
package org.renvimex.editor.svgeditor.gui;

import java.util.ResourceBundle;

import org.renvimex.editor.svgeditor.animations.animObject;

public class AnimOpenScreenJPanel extends javax.swing.JPanel {

    /**
     * The object being edited. It stays null until initComponents has finished, and both event
     * handlers use it.
     */
    private animObject obj = null;

    /**
     * Configures Open Screen Action
     * @param obj Initial animObject
     */
    public AnimOpenScreenJPanel(animObject obj) {
        // This must run before the text field is touched. Listeners added here can fire while obj
        // is still null, and isStart being true keeps them from using it.
        initComponents();
        this.obj = obj;
        // Shows the value stored in slot 0. A null obj throws NullPointerException here.
        jTextFieldScreen.setText(obj.getAttrOpenVal(0));
    }

    /**
     * Creates form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTextFieldScreen = new javax.swing.JTextField();
        jButtonPrevious = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        jTextFieldScreen.setText(org.openide.util.NbBundle.getMessage(AnimOpenScreenJPanel.class, "AnimOpenScreenJPanel.jTextFieldScreen.text")); // NOI18N
        jTextFieldScreen.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTextFieldScreenPropertyChange(evt);
            }
        });

        jButtonPrevious.setText(org.openide.util.NbBundle.getMessage(AnimOpenScreenJPanel.class, "AnimOpenScreenJPanel.jButtonPrevious.text")); // NOI18N
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });

        jLabel1.setText(org.openide.util.NbBundle.getMessage(AnimOpenScreenJPanel.class, "AnimOpenScreenJPanel.jLabel1.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonPrevious)
                    .addComponent(jTextFieldScreen, javax.swing.GroupLayout.PREFERRED_SIZE, 328, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(15, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(14, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldScreen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonPrevious))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jTextFieldScreenPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jTextFieldScreenPropertyChange
        // While isStart is true, setup-time changes do not write back, so building the panel
        // neither changes nor saves the SVG.
        if(!isStart){
            // Stores the current field text in slot 0 before saveToSVG, so the save includes the
            // new value.
            obj.setAttrOpenVal(0, jTextFieldScreen.getText());
            obj.saveToSVG();
        }
    }//GEN-LAST:event_jTextFieldScreenPropertyChange

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        // Loads the bundle by path on every click and puts the OPEN-PreviousWindow string in the
        // field as the target screen.
        ResourceBundle res = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
        jTextFieldScreen.setText(res.getString("OPEN-PreviousWindow"));
    }//GEN-LAST:event_jButtonPreviousActionPerformed
    /**
     * Starts true, which turns write-back off. The owner has to set it to false after setup before
     * edits reach obj.
     */
    public boolean isStart=true;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldScreen;
    // End of variables declaration//GEN-END:variables
}
