/*
 * Dialog that edits the connection settings kept in GlobalData.Data: a server URL with user and
 * password, plus a second URL with a token ID and secret grouped under a JWT checkbox. The
 * constructor builds the generated form, puts the checkbox into the JWT panel's border, loads the
 * current values into the fields and syncs the panel's enabled state. Set copies every field back
 * into GlobalData.Data, writes the settings file, raises the set flag and closes. Close and the
 * window frame only dispose the dialog. The test button passes the second URL and tokens, as
 * typed, to DiribetAPI.readDiribetGraphics and reports success or failure in a message box.
 */
package org.renvimex.editor.svgeditor.panel;

import javax.swing.JOptionPane;

import org.renvimex.datamodule.ComponentTitledBorder;

/**
 * Настройки сервера mydiribet
 */
public class DiribetSettingJDialog extends javax.swing.JDialog {

    // Переменная локализации
    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle"); 

    /**
     * Авторизация JWT
     */
    private javax.swing.JCheckBox checkBoxJWT=null; 
    
    // Признак согласия данных
    public boolean set=false;
    
    /** Creates new form DiribetSettingJDialog */
    public DiribetSettingJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Has to come first: it creates jPanelJWT and every text field that the rest of the
        // constructor uses.
        initComponents();
        
        org.renvimex.datamodule.Utility.setEditorIcon(this);
        
        // Created unchecked; its real state is loaded from GlobalData.Data below.
        checkBoxJWT=new javax.swing.JCheckBox(bundle.getString("UseJWT"),false);
        checkBoxJWT.setFocusPainted(false);

        // The custom border shows the checkbox as the heading of jPanelJWT, drawn around an etched
        // line.
        ComponentTitledBorder componentBorder = new ComponentTitledBorder(checkBoxJWT, jPanelJWT, javax.swing.BorderFactory.createEtchedBorder());

        // Обработка событий нажатия
        checkBoxJWT.addActionListener(new java.awt.event.ActionListener() {
            // Runs on each user click, so the JWT fields follow the checkbox at once.
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                //настроим доступность компонентов
                updateJwtFieldsEnabled();
            }
        });        
        
        // Replaces the plain titled border set in initComponents.
        jPanelJWT.setBorder(componentBorder);        
        
        // Заполним поля
        jTextFieldURL.setText(org.renvimex.datamodule.GlobalData.Data.DiribetAPIServer);
        // Fields show what GlobalData.Data holds when the dialog is built, overwriting the
        // placeholder texts from the form bundle.
        jTextFieldUser.setText(org.renvimex.datamodule.GlobalData.Data.DiribetAPIServerUser);
        jTextFieldPassword.setText(org.renvimex.datamodule.GlobalData.Data.DiribetAPIServerPassword);
        
        // setSelected fires no ActionEvent, so the listener above does not run here.
        checkBoxJWT.setSelected(org.renvimex.datamodule.GlobalData.Data.DiribetAPIJWT);
        jTextFieldURL2.setText(org.renvimex.datamodule.GlobalData.Data.DiribetAPIServer2);
        jTextFieldTokenID.setText(org.renvimex.datamodule.GlobalData.Data.DiribetAPIServer2TokenID);
        jTextFieldTokenSecret.setText(org.renvimex.datamodule.GlobalData.Data.DiribetAPIServer2TokenSecret);
        
        // Needed because of the silent setSelected above; without it the JWT fields would stay
        // enabled even when the stored flag is off.
        updateJwtFieldsEnabled(); // для первоначальной инициализации
    }

    /**
     * Включает/выключает элементы панели в зависимости от состояния флажка JWT
     */
    private void updateJwtFieldsEnabled() {
        // Every direct child of jPanelJWT (the labels, the URL2 and token fields, and the test
        // button) gets the checkbox state. With the flag off they are all greyed out, and the test
        // cannot be started.
        final boolean enabled = checkBoxJWT.isSelected();
        for (java.awt.Component c : jPanelJWT.getComponents()) {
            c.setEnabled(enabled);
        }
    }

    
    /**
     * Сохранение настроек
     */
    private void saveSettings(){
       // Запишем позиции в класс настроек
        org.renvimex.datamodule.GlobalData.Data.DiribetAPIServer = jTextFieldURL.getText();
        // Text is stored exactly as typed, with no trimming or checks, and an empty field is
        // stored as an empty string.
        org.renvimex.datamodule.GlobalData.Data.DiribetAPIServerUser = jTextFieldUser.getText();
        org.renvimex.datamodule.GlobalData.Data.DiribetAPIServerPassword = jTextFieldPassword.getText();
        
        org.renvimex.datamodule.GlobalData.Data.DiribetAPIJWT=checkBoxJWT.isSelected();
        // The second URL and tokens are saved even while JWT is off, so switching it back on later
        // brings them back.
        org.renvimex.datamodule.GlobalData.Data.DiribetAPIServer2=jTextFieldURL2.getText();
        org.renvimex.datamodule.GlobalData.Data.DiribetAPIServer2TokenID=jTextFieldTokenID.getText();
        org.renvimex.datamodule.GlobalData.Data.DiribetAPIServer2TokenSecret=jTextFieldTokenSecret.getText();
        
        // Запишем файл
        org.renvimex.datamodule.GlobalData.writeData();
        
        // Only this path raises set. A caller that showed the dialog modally can read it after
        // show returns: true after Set, false after Close or the window frame.
        this.set = true;
        // Disposed only after the file write and the flag, so the flag is already true when a
        // modal show returns.
        this.dispose();
    }
    
    /**
     * Opens external help with a fixed topic key; it uses no dialog state, hence static.
     */
    private static void openOnlineHelp(){
        //внешняя справка
        org.renvimex.datamodule.help.openHelp.openHelp("123");
    }
    
    /**
     * Тестирование API сервера
     */
    private void testConnection(){
        // Assigned in both branches below from the localized test messages.
        String result;
        
        // A new API object for each test, so nothing carries over from one test to the next.
        org.renvimex.editor.svgeditor.open.DiribetAPI diribetAPI=new org.renvimex.editor.svgeditor.open.DiribetAPI();
        // Uses the second-group fields as currently typed, not the saved GlobalData values, so
        // settings can be tried before pressing Set; user and password play no part. The call is
        // synchronous on the event thread handling the click, so the dialog does not respond until
        // it returns.
        boolean ok=diribetAPI.readDiribetGraphics(jTextFieldURL2.getText(), jTextFieldTokenID.getText(), jTextFieldTokenSecret.getText());
        if (ok){
            result=bundle.getString("TOKEN-TEST-OK");
        }else{
            result=bundle.getString("TOKEN-TEST-BAD");
        }

         // ok picks both the message text and the icon type; the box is parented on the main
         // window, not on this dialog.
         new org.renvimex.editor.buttons.OptionPaneDialogs().MessageDialog(
                org.openide.windows.WindowManager.getDefault().getMainWindow(),
                result,
                bundle.getString("TOKEN-TEST"),
                ok ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Several buttons come from CustomButton factory methods instead of a plain JButton
        // constructor.
        jButtonClose = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldURL = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldPassword = new javax.swing.JTextField();
        jTextFieldUser = new javax.swing.JTextField();
        jButtonSet = new org.renvimex.editor.buttons.CustomButton().Set();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();
        jPanelJWT = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jTextFieldTokenSecret = new javax.swing.JTextField();
        jTextFieldTokenID = new javax.swing.JTextField();
        jTextFieldURL2 = new javax.swing.JTextField();
        // The test button comes from a different CustomButton class that takes a string argument.
        jButtonTest = new org.renvimex.hmi.buttons.CustomButton("about");

        // Closing with the window frame disposes the dialog like Close, so set stays false and
        // nothing is saved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Titles and labels come from NbBundle, keyed by this class name plus a component suffix.
        setTitle(org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.title")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jLabel1.text")); // NOI18N

        // Placeholder text only; the constructor overwrites it with the stored server URL.
        jTextFieldURL.setText(org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jTextFieldURL.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jLabel3.text")); // NOI18N

        // Overwritten by the constructor with the stored password.
        jTextFieldPassword.setText(org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jTextFieldPassword.text")); // NOI18N

        jTextFieldUser.setText(org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jTextFieldUser.text")); // NOI18N

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // Temporary; the constructor swaps it for the border that holds the checkbox.
        jPanelJWT.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jPanelJWT.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jLabel6.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jLabel4.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jLabel5.text")); // NOI18N

        // The three token-group texts below are also replaced by stored values in the constructor.
        jTextFieldTokenSecret.setText(org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jTextFieldTokenSecret.text")); // NOI18N

        jTextFieldTokenID.setText(org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jTextFieldTokenID.text")); // NOI18N

        jTextFieldURL2.setText(org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jTextFieldURL2.text")); // NOI18N

        jButtonTest.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTest, org.openide.util.NbBundle.getMessage(DiribetSettingJDialog.class, "DiribetSettingJDialog.jButtonTest.text")); // NOI18N
        jButtonTest.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTestActionPerformed(evt);
            }
        });

        // JWT panel: labels in a left column, fields in a right column that stretches, and the
        // test button under the fields with a flexible trailing gap so it keeps its preferred
        // width.
        javax.swing.GroupLayout jPanelJWTLayout = new javax.swing.GroupLayout(jPanelJWT);
        jPanelJWT.setLayout(jPanelJWTLayout);
        jPanelJWTLayout.setHorizontalGroup(
            jPanelJWTLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelJWTLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelJWTLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelJWTLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelJWTLayout.createSequentialGroup()
                        .addGroup(jPanelJWTLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextFieldTokenSecret, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldURL2)
                            .addComponent(jTextFieldTokenID, javax.swing.GroupLayout.Alignment.LEADING))
                        .addGap(8, 8, 8))
                    .addGroup(jPanelJWTLayout.createSequentialGroup()
                        .addComponent(jButtonTest)
                        .addContainerGap(214, Short.MAX_VALUE))))
        );
        // Each label and field pair shares a baseline; the gap before the test button can grow
        // from 10 up, taking any extra height.
        jPanelJWTLayout.setVerticalGroup(
            jPanelJWTLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelJWTLayout.createSequentialGroup()
                .addGroup(jPanelJWTLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jTextFieldURL2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelJWTLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTextFieldTokenID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelJWTLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTokenSecret, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addComponent(jButtonTest)
                .addContainerGap())
        );

        // Content pane: three label and field rows at the top, the JWT panel stretched across with
        // 2-pixel margins, then help on the left and Set and Close on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The three top fields share one non-resizable parallel group, so jTextFieldUser's
        // preferred width of 330 sets the width of all three.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jTextFieldUser, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                            .addComponent(jTextFieldURL, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldPassword, javax.swing.GroupLayout.Alignment.LEADING)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonClose)))
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jPanelJWT, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );

        // Set and Close are forced to the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        // The JWT panel row takes any extra vertical space, and the button row stays at the
        // bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldURL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextFieldUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextFieldPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelJWT, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonSet)))
                .addContainerGap())
        );

        // All three bottom buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSet});

        // Sizes the dialog from preferred sizes; this runs before the constructor swaps the JWT
        // border and fills the fields.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Set saves, writes the file and closes in one step.
     */
    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        saveSettings();
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Discards the edits: GlobalData.Data stays unchanged and set stays false.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Сброс данных
        this.dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * Testing neither saves the settings nor closes the dialog.
     */
    private void jButtonTestActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTestActionPerformed
       testConnection();
    }//GEN-LAST:event_jButtonTestActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonTest;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    /**
     * Its children are the components that updateJwtFieldsEnabled switches on and off as a group.
     */
    private javax.swing.JPanel jPanelJWT;
    private javax.swing.JTextField jTextFieldPassword;
    private javax.swing.JTextField jTextFieldTokenID;
    private javax.swing.JTextField jTextFieldTokenSecret;
    private javax.swing.JTextField jTextFieldURL;
    /**
     * Second server address, used together with the token ID and secret by the connection test and
     * saved as DiribetAPIServer2.
     */
    private javax.swing.JTextField jTextFieldURL2;
    private javax.swing.JTextField jTextFieldUser;
    // End of variables declaration//GEN-END:variables

}
