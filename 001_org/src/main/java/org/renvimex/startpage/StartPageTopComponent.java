/*
 * Builds the start-page window: a tabbed pane with a PDF panel on the getting-started tab and an
 * embedded browser (MyJCEF) on the tutorials tab, plus a show-at-startup checkbox and a main-page
 * button below it. The constructor removes the what's-new tab and, depending on ProjectDataOEM
 * flags, the getting-started and/or tutorials tab. The `first` flag is shared by componentOpened
 * and updateMainPageButton: tab changes are ignored until the first open, and that first open
 * closes the window if the saved startup setting is off. Each activation starts a Swing timer that
 * waits for the PDF panel to have a real size before showing its page, then selects a fresh leaf
 * node in the explorer manager.
 */
package org.renvimex.startpage;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.Timer;

import org.renvimex.datamodule.MyJCEF;
import org.renvimex.datamodule.ProjectDataOEM;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.panels.PDFJPanel;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;

/**
 * Top component which displays the welcome page.
 */
@TopComponent.Description(
        preferredID = "StartPageTopComponent",iconBase="",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS)
public final class StartPageTopComponent extends TopComponent 
    implements ExplorerManager.Provider {
    /**
     * Supplies the module name that componentOpened sets as the window name on every open,
     * replacing the name set in initComponents.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/startpage/Bundle");
    /**
     * Embedded browser created once per window; the constructor binds it to the tutorials panel
     * and componentClosed calls stopBrowser on it.
     */
    private final MyJCEF myJCEF = new MyJCEF();

    /**
     * Its lookup is tied to this window in the constructor, and componentActivated gives it a new
     * root and selection each time.
     */
    private final ExplorerManager mgr = new ExplorerManager();    
    
    /**
     * True until the first componentOpened. While true, updateMainPageButton does nothing, so
     * change events from the constructor's tab removals cannot show the button.
     */
    private boolean first = true;
    
    /**
     * Stays null when either OEM flag removes a tab; componentActivated uses that null to skip the
     * page-show timer.
     */
    private PDFJPanel pjp = null;
    
    /**
     * Polling timer from the latest activation; the counter holds how many ticks found the PDF
     * panel still zero-sized.
     */
    private Timer timerActivated = null;
    private int timerActivatedNo = 0;

    public StartPageTopComponent() {
        initComponents();
        
        // Hidden until the tutorials tab is selected after the first open; see
        // updateMainPageButton.
        jButtonMainPage.setVisible(false);
        //remove what's new tab
        jTabbedPaneMain.remove(jPanelWhatsNew);
                
        ProjectDataOEM oem = new ProjectDataOEM();
        // The PDF panel is built only when neither tab is removed; if just one flag is set, the
        // remaining getting-started tab stays empty.
        if (oem.removeGettingStarted || oem.removeTutorials){
            if (oem.removeGettingStarted)
                jTabbedPaneMain.remove(this.jPanelGettingStarted);
            if (oem.removeTutorials)
                jTabbedPaneMain.remove(this.jPanelTutorials);            
        } else {                   
            pjp = new PDFJPanel();

            jPanelGettingStarted.setLayout(new BorderLayout());
            jPanelGettingStarted.add(pjp, BorderLayout.CENTER);
        }
        //Tutorials
        jPanelTutorials.setLayout(new BorderLayout());
        
        
        // The OEM scene string is normalised through URL; a malformed value becomes null and is
        // passed as is to initializeCefApp.
        String url = toExternalUrl(new ProjectDataOEM().scene
        );
        myJCEF.initializeCefApp(jPanelTutorials, url);
        myJCEF.revalidate();                    
        
        // associate the explorer manager lookup with this top component
        associateLookup( ExplorerUtils.createLookup(mgr, getActionMap()));
    }
        
    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Parsing with java.net.URL both checks the string and normalises it. A string with no
     * protocol, such as "index.html", throws MalformedURLException here and yields null.
     */
    private static String toExternalUrl( final String url ) {
        try {
            return new URL( url ).toExternalForm();
        } catch ( final MalformedURLException e ) {
            return null;
        }
    }
    
    /**
     * Save setting for show at startup.
     */
    private void saveStartupSetting(){                   
        // Persists the checkbox state; componentOpened reads it back through data.loadStartup.
        data.saveStartup( this.jCheckBoxStartup.isSelected() );
    }
    
    
    //listener function for tabbed pane change
    private void updateMainPageButton(){
        if (!this.first){
            // The button appears only on the tutorials tab, and only when the getting-started tab
            // exists. The browser is revalidated so it relayouts after its tab becomes visible
            // again.
            if (this.jTabbedPaneMain.getSelectedComponent() == this.jPanelTutorials){
                this.jButtonMainPage.setVisible( !(new ProjectDataOEM().removeGettingStarted) );
                myJCEF.revalidate();
            } else {
                this.jButtonMainPage.setVisible(false);
            }
        }        
    }
    
    
    /**
     * Reloads the same scene URL the constructor gave the browser, so the main-page button returns
     * the tutorials tab to its starting page.
     */
    private void loadMainPage() {
        String url = toExternalUrl(new ProjectDataOEM().scene
        );

        myJCEF.loadURL(url);
    }
    
    @Override
    public void componentOpened() {        
        // The stored setting is mirrored into the checkbox on every open, so the checkbox matches
        // what saveStartupSetting last wrote.
        Boolean showStart = data.loadStartup();
        this.jCheckBoxStartup.setSelected(showStart);

        //close on start up - if selected
        if (this.first){
            // Cleared before any close, so only the very first open can close the window
            // automatically and the tab listener becomes active afterwards.
            this.first = false;
            if (!showStart)
                this.close();
        }
        
        setName( bundle.getString("OpenIDE-Module-Name"));
    }

    @Override
    public void componentClosed() {
        //dispose object CEF
        myJCEF.stopBrowser();
    }

    @Override
    public void componentActivated() {        
        //hide all added panels when change of active window
        Utility x = new Utility();        
        // Hides other windows that Utility added, each time this window becomes active.
        x.hideAddedTopComponents();
        
        if (pjp != null) { //if pdf visible check if loaded timer must be closed
            // Resets the counter and stops any timer from an earlier activation, so repeated
            // activations never leave two timers calling showPage.
            timerActivatedNo = 0;                                            
            if (timerActivated != null) timerActivated.stop();
            // Fires every 10 ms. While the panel is zero-sized, the tick returns early until the
            // count passes 200 (about 2 seconds). It then stops and calls showPage anyway; a sized
            // panel stops it on the first tick.
            timerActivated = new Timer(10, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    //wait until width/height > 0
                    if (((pjp.getWidth() <= 0) || (pjp.getHeight() <= 0))) {
                        ++timerActivatedNo;
                        if (timerActivatedNo > 200)
                            timerActivated.setRepeats(false);
                        else return;
                    } else timerActivated.setRepeats(false);
                    timerActivated.stop();     
                    pjp.showPage();                     
                }
            });
            timerActivated.setRepeats(true);
            timerActivated.start();
        }

        // A new leaf node becomes both root and selection on each activation; a vetoed selection
        // is only logged.
        Node[] nodes = new Node[1];
        nodes[0] = new AbstractNode(Children.LEAF);
        mgr.setRootContext(nodes[0]);
        try {
            mgr.setSelectedNodes(nodes);
        } catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Writes a fixed version marker into the persisted window properties.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        String version = p.getProperty("version");
    }

    @Override
    public ExplorerManager getExplorerManager() {
        // Required by ExplorerManager.Provider; returns the single manager created with this
        // window.
        return mgr;
    }
    
    // <editor-fold defaultstate="collapsed" desc="GeneratedCode">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents

        jTabbedPaneMain = new javax.swing.JTabbedPane();
        jPanelGettingStarted = new javax.swing.JPanel();
        jPanelTutorials = new javax.swing.JPanel();
        jPanelWhatsNew = new javax.swing.JPanel();
        jScrollPaneWhatsNew = new javax.swing.JScrollPane();
        jTextPaneWhatsNew = new javax.swing.JTextPane();
        jCheckBoxStartup = new javax.swing.JCheckBox();
        jButtonMainPage = new javax.swing.JButton();

        // Minimum 200x200 and preferred 400x450 pixels bound the window's initial layout.
        setMinimumSize(new java.awt.Dimension(200, 200));
        setPreferredSize(new java.awt.Dimension(400, 450));

        // Every selected-tab change is routed to updateMainPageButton.
        jTabbedPaneMain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneMainStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanelGettingStartedLayout = new javax.swing.GroupLayout(jPanelGettingStarted);
        jPanelGettingStarted.setLayout(jPanelGettingStartedLayout);
        jPanelGettingStartedLayout.setHorizontalGroup(
            jPanelGettingStartedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 395, Short.MAX_VALUE)
        );
        jPanelGettingStartedLayout.setVerticalGroup(
            jPanelGettingStartedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 399, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(StartPageTopComponent.class, "StartPageTopComponent.jPanelGettingStarted.TabConstraints.tabTitle"), jPanelGettingStarted); // NOI18N

        javax.swing.GroupLayout jPanelTutorialsLayout = new javax.swing.GroupLayout(jPanelTutorials);
        jPanelTutorials.setLayout(jPanelTutorialsLayout);
        jPanelTutorialsLayout.setHorizontalGroup(
            jPanelTutorialsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 395, Short.MAX_VALUE)
        );
        jPanelTutorialsLayout.setVerticalGroup(
            jPanelTutorialsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 399, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(StartPageTopComponent.class, "StartPageTopComponent.jPanelTutorials.TabConstraints.tabTitle"), jPanelTutorials); // NOI18N

        jTextPaneWhatsNew.setEditable(false);
        // The what's-new text is filled from the bundle even though the constructor removes this
        // tab.
        jTextPaneWhatsNew.setText(org.openide.util.NbBundle.getMessage(StartPageTopComponent.class, "StartPageTopComponent.jTextPaneWhatsNew.text")); // NOI18N
        jScrollPaneWhatsNew.setViewportView(jTextPaneWhatsNew);

        javax.swing.GroupLayout jPanelWhatsNewLayout = new javax.swing.GroupLayout(jPanelWhatsNew);
        jPanelWhatsNew.setLayout(jPanelWhatsNewLayout);
        jPanelWhatsNewLayout.setHorizontalGroup(
            jPanelWhatsNewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneWhatsNew, javax.swing.GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
        );
        jPanelWhatsNewLayout.setVerticalGroup(
            jPanelWhatsNewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneWhatsNew, javax.swing.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(StartPageTopComponent.class, "StartPageTopComponent.jPanelWhatsNew.TabConstraints.tabTitle"), jPanelWhatsNew); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxStartup, org.openide.util.NbBundle.getMessage(StartPageTopComponent.class, "StartPageTopComponent.jCheckBoxStartup.text")); // NOI18N
        jCheckBoxStartup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxStartupActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonMainPage, org.openide.util.NbBundle.getMessage(StartPageTopComponent.class, "StartPageTopComponent.jButtonMainPage.text")); // NOI18N
        jButtonMainPage.setFocusPainted(false);
        jButtonMainPage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMainPageActionPerformed(evt);
            }
        });

        // The tab pane fills the width. Below it, the main-page button sits at the left and the
        // checkbox at the right, separated by a stretchable gap and sharing one baseline.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneMain)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonMainPage)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jCheckBoxStartup)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPaneMain)
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxStartup)
                    .addComponent(jButtonMainPage)))
        );

        // Initial name and tooltip; componentOpened later overwrites the name from the module
        // bundle.
        setName(org.openide.util.NbBundle.getMessage(StartPageTopComponent.class, "CTL_StartPageTopComponent")); // NOI18N
        setToolTipText(org.openide.util.NbBundle.getMessage(StartPageTopComponent.class, "HINT_StartPageTopComponent")); // NOI18N
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Main-page button click reloads the scene URL in the browser.
     */
    private void jButtonMainPageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonMainPageActionPerformed
        loadMainPage();
    }//GEN-LAST:event_jButtonMainPageActionPerformed

    private void jTabbedPaneMainStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPaneMainStateChanged
        updateMainPageButton();
    }//GEN-LAST:event_jTabbedPaneMainStateChanged

    /**
     * Saves the setting on every checkbox click, not only when the window closes.
     */
    private void jCheckBoxStartupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxStartupActionPerformed
        saveStartupSetting();
    }//GEN-LAST:event_jCheckBoxStartupActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonMainPage;
    private javax.swing.JCheckBox jCheckBoxStartup;
    private javax.swing.JPanel jPanelGettingStarted;
    private javax.swing.JPanel jPanelTutorials;
    private javax.swing.JPanel jPanelWhatsNew;
    private javax.swing.JScrollPane jScrollPaneWhatsNew;
    private javax.swing.JTabbedPane jTabbedPaneMain;
    private javax.swing.JTextPane jTextPaneWhatsNew;
    // End of variables declaration//GEN-END:variables
}
