/*
 * Asks for a script variable name, validates it, adds a new script variable entry to the project's
 * data and saves it. It then refreshes and selects the tree node and opens an editor window for
 * the new variable. Pressing Enter in the text field and clicking Add both go through
 * addScriptVariable, while Close and the window close box dispose the dialog. The project
 * reference is stored at the end of the constructor and used only by addScriptVariable. Invalid
 * input shows a message and leaves the dialog open.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.script.ScriptVariableTopComponent;
import org.openide.awt.Mnemonics;

/**
 * Unlike the script dialog, this one does not provide a HelpCtx; help is reached through the
 * online help button.
 */
public class AddScriptVariableDialog extends javax.swing.JDialog {
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldName;
    /**
     * Set at the end of the constructor; addScriptVariable reads it only after user input, so it
     * is set by then.
     */
    private Project project=null;
    
    /**
    * Constructor
    */
    
    public AddScriptVariableDialog(java.awt.Frame parent, boolean modal,org.renvimex.datamodule.project.Project m_project) 
    {
        super(parent, modal);
        jLabel1 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jButtonAdd = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AddScriptVariableDialog.class, "AddScriptVariableDialog.title")); // NOI18N

        // Mnemonics.setLocalizedText reads an '&' in the bundle text as the mnemonic marker and
        // removes it from the displayed label.
        Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AddScriptVariableDialog.class, "AddScriptVariableDialog.jLabel1.text")); // NOI18N
        
        jTextFieldName.setText(org.openide.util.NbBundle.getMessage(AddScriptVariableDialog.class, "AddScriptVariableDialog.jTextFieldName.text")); // NOI18N
        jTextFieldName.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                // Fires on key release, so pressing Enter in the field runs the same add path as
                // the Add button.
                if(evt.getKeyCode()==KeyEvent.VK_ENTER)
                    addScriptVariable();
            }
        });

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/Add-icon.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(AddScriptVariableDialog.class, "AddScriptVariableDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addScriptVariable();
            }
        });

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(AddScriptVariableDialog.class, "AddScriptVariableDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AddScriptVariableDialog.class, "AddScriptVariableDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AddScriptVariableDialog.class, "AddScriptVariableDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHelp.openHelp("94");
            }
        });

        // The button row is on top of the layout description, with a stretchable gap pushing help
        // and Close to the right. The label and a fixed 314-pixel-wide field form the second
        // horizontal group.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(jButtonAdd)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonClose)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, 314, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonClose});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 35, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonAdd))
                .addGap(14, 14, 14))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonClose, jButtonOnlineHelp});

        pack();
        
        // Assigned after pack and before the dialog is shown.
        project=m_project;
    }
    
    /**
     * The steps must run in this order: trim the text and collapse repeated spaces, reject an
     * empty name, and validate it with checkScriptName. Only then are the variable added and
     * saved, the tree updated, the dialog disposed and the editor opened. Each early return leaves
     * the dialog open.
     */
    private void addScriptVariable()
    {
        Utility m_uti=new Utility();
        // variable name
        String name=jTextFieldName.getText().trim();
        // A name made only of spaces becomes empty after trim, so it is caught by the empty check
        // below and shows the bad icon rather than the info icon.
        name=m_uti.removeDoubleSpace(name);
        if(name.isEmpty())
        {   
            JOptionPane.showMessageDialog(this,ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("YOU-MUST-FILL-THE-NAME"),ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("VARIABLE-NOT-ADDED"),JOptionPane.INFORMATION_MESSAGE,new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
            return;
        }  
        // check validity of variable name
        if(m_uti.checkScriptName(name,new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")),"Script Variables Tables",project,ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("VARIABLE-NOT-ADDED"),true,false))
        {
            // add new script variable element
            ProjectData.scriptVariables var=new ProjectData.scriptVariables(name,"script",500,true);
            //add script variable to variables list
            project.getData().scripts.variablesScript.add(var);
            // write scipts
            project.getData().writeScripts();
            //update  in treeViewComp
            m_uti.showPart(project,"Scripts","Script Variables Tables");
            // The literal "Script Variables Tables" is also passed to checkScriptName and
            // showPart, so all three calls refer to the same tree element. The new variable is
            // selected as a direct child of that element.
            m_uti.selectNode(project,"Scripts","Script Variables Tables",name,null,0);
            //close dialog
            dispose();
            //open script variable topComponent
            final ScriptVariableTopComponent tc = new ScriptVariableTopComponent(project,name);
            // With File.separator "/", project "P" and variable "v", the window name becomes "P/"
            // followed by the localized table label, " - v".
            tc.setName(project.getName()+File.separator+ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("ELEMENT-ScriptVariablesTables")+" - "+name);
            // Opened after dispose, so the editor window appears once the dialog is gone;
            // requestActive then moves focus to it.
            tc.open();
            tc.requestActive();
        }    
    }
}
