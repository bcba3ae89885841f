/*
 * Shows a help page in an always-on-top dialog: initComponents builds an empty panel, the
 * constructor switches that panel to BorderLayout, and init hands it, with a file URL for
 * renvimex.html under data.getHtmlDir(), to a MyJCEF instance. Closing the window goes through
 * formWindowClosing to closeHelp, which stops the browser before disposing the dialog.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.renvimex.datamodule.MyJCEF;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.openide.util.NbBundle;

public class ScriptHelpJDialog extends JDialog {

    private final MyJCEF myJCEF;
    
    public ScriptHelpJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        // Created after initComponents and before init, because init needs both jPanelHelp and
        // myJCEF to exist.
        myJCEF=new MyJCEF();   
        Utility.setEditorIcon(this);
        
        // Replaces the generated GroupLayout, which only holds a fixed gap, so a component added
        // by init fills the panel.
        jPanelHelp.setLayout(new BorderLayout());
        init();
    }
    
    
    public void init() {
        String html_file = "file:///"+data.getHtmlDir() + File.separator + "renvimex.html";        
        myJCEF.initializeCefApp(jPanelHelp, html_file);
        myJCEF.revalidate();
    }
    
    private void closeHelp() {    
        myJCEF.stopBrowser();      
        this.dispose();
    }


    
@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelHelp = new JPanel();

        // windowClosing fires before this default dispose, so closeHelp still runs on every close
        // through the window frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(ScriptHelpJDialog.class, "ScriptHelpJDialog.title"));
        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(400, 300));
        // Preferred 1100x750 is what pack() sizes to; 400x300 is the smallest the user can shrink
        // it to.
        setPreferredSize(new java.awt.Dimension(1100, 750));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        GroupLayout jPanelHelpLayout = new GroupLayout(jPanelHelp);
        jPanelHelp.setLayout(jPanelHelpLayout);
        jPanelHelpLayout.setHorizontalGroup(
            jPanelHelpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1080, Short.MAX_VALUE)
        );
        jPanelHelpLayout.setVerticalGroup(
            jPanelHelpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 742, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jPanelHelp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(4, 4, 4))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jPanelHelp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(4, 4, 4))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        closeHelp();
    }//GEN-LAST:event_formWindowClosing




    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanelHelp;
    // End of variables declaration//GEN-END:variables
}
