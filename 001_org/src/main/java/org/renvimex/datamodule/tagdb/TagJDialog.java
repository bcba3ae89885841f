package org.renvimex.datamodule.tagdb;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagpanel.AnimTagJPanel;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;

/**
 * Dialog for selecting a single tag.
 */

public class TagJDialog extends javax.swing.JDialog {

    /**
     * Text for the not-selected warning in confirm comes from this bundle.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    
    private final AnimTagJPanel panel;
            
    private TagObj obj;
    
    /**
     * The caller reads this after the dialog closes. It is true only when OK was pressed and the
     * panel reported a selection.
     */
    public boolean apply = false;
    /**
     * Set to the panel's tag only on a confirmed selection. It stays null after Cancel or closing
     * the window.
     */
    public String tag;
    

    /**
     * Creates new form TagJDialog
     * @param parent
     * @param modal
     * @param project
     * @param tagName
     */
    public TagJDialog(java.awt.Frame parent, boolean modal, Project project, String tagName) {
        super(parent, modal);
        
        // Must run before the panel is built, because it creates jPanelMain, which the panel is
        // added to.
        initComponents();

        // The panel works on this object. tagName seeds both the tree unit and the tag itself.
        obj = new TagObj();
        TreeTagUnit tagUnit = new org.renvimex.datamodule.tagdb.TreeTagUnit("alias",tagName);
        obj.setTreeTagUnit(tagUnit);       
        obj.setProject(project);
        obj.setTag(tagName); 

        panel = new AnimTagJPanel(obj, false);
        
        // jPanelMain has a BorderLayout, so the panel lands in the centre and fills it. pack() has
        // already run, so the panel's own preferred size does not set the dialog size; the 730x300
        // minimum and the 400-pixel height in the layout do.
        jPanelMain.add(panel);
    }

    private void initComponents() {
        jButtonClose = new org.renvimex.datamodule.buttons.CustomButton().Cancel();
        jButtonOnlineHelp = new org.renvimex.datamodule.buttons.CustomButton().OnlineHelp();
        jButtonOK = new org.renvimex.datamodule.buttons.CustomButton().OK();
        jPanelMain = new javax.swing.JPanel();

        // Closing from the title bar disposes without calling confirm, so apply stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(TagJDialog.class, "TagJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(730, 300));

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(TagJDialog.class, "TagJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TagJDialog.class, "TagJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(TagJDialog.class, "TagJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jPanelMain.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 488, Short.MAX_VALUE)
                .addComponent(jButtonOK)
                .addGap(18, 18, 18)
                .addComponent(jButtonClose)
                .addContainerGap())
            .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonOK)))
                .addContainerGap())
        );

        // All three buttons share one height, whatever their label or icon.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOK, jButtonOnlineHelp});

        pack();
        Utility.setEditorIcon(this);
    }

    private void jButtonCloseActionPerformed(final ActionEvent evt) {
        dispose();
    }

    private void jButtonOKActionPerformed(final ActionEvent evt) {
        confirm(); 
    }

    private void jButtonOnlineHelpActionPerformed(final ActionEvent evt) {
        showHelp();
    }

    /**
     * Closes the dialog only when the panel reports a selection. Otherwise it warns and keeps the
     * dialog open so the user can pick again.
     */
    private void confirm() {
        
        apply = panel.getApply();
        if(!apply)
        {
            Icon icon;
            
            // The SVG icon is tried first. Any exception while loading or converting it falls back
            // to the PNG.
            try
            {
                Image img = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/bad100.svg");
                icon = ImageUtilities.image2Icon(img);    
            }catch(Exception e)
            {
                icon = new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/bad100.png"));
            }
                    
            // Parented to the main window rather than this dialog, and shown as an information
            // message with the error icon.
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), 
            bundle.getString("NotSelectedTag"), bundle.getString("TAG-ERROR"), JOptionPane.INFORMATION_MESSAGE, icon);  
            return;
        }
        
        tag = panel.tag;
        
        dispose();
    }
    
    private static void showHelp() {
        openHelp.openHelp("27");
    }

    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JPanel jPanelMain;

}
