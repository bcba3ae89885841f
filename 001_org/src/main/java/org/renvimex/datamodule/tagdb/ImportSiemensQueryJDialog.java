/*
 * Shows a dialog that reads tag and alias pairs from the selected PLC connection of a TIA panel
 * and lets the user push changed tag addresses into the project's tag database. The constructor
 * builds the Swing layout, then a background thread fetches the PLC nodes into datas and calls
 * processAliasChanges. If some database aliases must first be renamed to their connection-prefixed
 * form, that request goes to the project window as a property change, and the dialog continues
 * only when a changeAliasesEnded event arrives. Otherwise, and after that event, updateSyncStatus
 * fills mapChange, populateTagTable shows it, and the tag database is written. The synchronize
 * button sends mapChange as JSON to the project window, and the dialog closes on
 * changeTagsTIASynchrEnd or after a 10 second timeout.
 */
package org.renvimex.datamodule.tagdb;

import com.google.gson.Gson;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AddRowTableSorter;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.datamodule.tiaportal.TIAJPanel;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ImportSiemensQueryJDialog extends javax.swing.JDialog {
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSynchronization;
    private javax.swing.JLabel jLabelReading;
    private javax.swing.JScrollPane jScrollPaneTags;
    private javax.swing.JTable jTableTags;
    /**
     * Column titles and status texts (ALIAS, TAGOLD, TAGNEW, SynchronizeTags, SynchronizeTagsNot,
     * SYNCHRONIZE-NOT) come from this bundle; the two SynchronizeTags entries are String.format
     * patterns that take a count.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    private final TIAJPanel panelTIA;
    private final Project project;    
    /**
     * The selected connection name plus a dot, fixed at construction. PLC aliases that start with
     * it are candidates for renaming, and dropping its last character gives back the connection
     * name.
     */
    private final String prefix;
    /**
     * Maps an alias to its new tag in the form address@connection. updateSyncStatus fills it,
     * populateTagTable shows it and synchronize sends it. processAliasChanges replaces it with an
     * empty map before each evaluation, while updateSyncStatus only adds entries.
     */
    private Map<String, String> mapChange = new HashMap<>();
    /**
     * One-shot fallback that disposes the dialog 10 s after a synchronize request; it is stopped
     * and cleared when the end event arrives.
     */
    private javax.swing.Timer timer = null;
    /**
     * PLC nodes from the background read. It stays null until the read returns, and a null result
     * leaves the table empty and the label at the SYNCHRONIZE-NOT text.
     */
    private List<TIAJPanel.nodeData> datas = null;
    
    /**
     * Creates new form
     * @param parent parent
     * @param modal modal
     * @param panelTIA panelTIA 
     * @param project project
     * @param title title
     */
    public ImportSiemensQueryJDialog(java.awt.Frame parent, boolean modal, TIAJPanel panelTIA, Project project, String title) {
        super(parent, modal);
        jButtonClose = new CustomButton().Cancel();
        jScrollPaneTags = new javax.swing.JScrollPane();
        jTableTags = new AlternateJTable();
        jLabelReading = new javax.swing.JLabel();
        jButtonSynchronization = new CustomButton("refresh16");
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(600, 400));
        // Sends property changes fired on this dialog to onPropertyChange, which acts only on the
        // changeTagsTIASynchrEnd and changeAliasesEnded names.
        addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            @Override
            @SuppressWarnings("synthetic-access")
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                onPropertyChange(evt);
            }
        });

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(ImportSiemensQueryJDialog.class, "ImportSiemensQueryJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jScrollPaneTags.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ImportSiemensQueryJDialog.class, "ImportSiemensQueryJDialog.jScrollPaneTags.border.title"))); // NOI18N

        // Placeholder model; populateTagTable replaces it before the table is made visible.
        jTableTags.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPaneTags.setViewportView(jTableTags);

        jLabelReading.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabelReading.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelReading, org.openide.util.NbBundle.getMessage(ImportSiemensQueryJDialog.class, "ImportSiemensQueryJDialog.jLabelReading.text")); // NOI18N

        jButtonSynchronization.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/refresh16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSynchronization, org.openide.util.NbBundle.getMessage(ImportSiemensQueryJDialog.class, "ImportSiemensQueryJDialog.jButtonSynchronization.text")); // NOI18N
        jButtonSynchronization.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSynchronizationActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(ImportSiemensQueryJDialog.class, "ImportSiemensQueryJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelReading, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSynchronization)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonClose))
                    .addComponent(jScrollPaneTags, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 781, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The close and synchronize buttons are forced to the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSynchronization});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelReading, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPaneTags, javax.swing.GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonSynchronization))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSynchronization});

        // pack runs before the fields below are set, so the first size comes from the layout and
        // the 600x400 minimum, not from any table content.
        pack();
        
        this.panelTIA = panelTIA;        
        this.project = project;
        // Example: a selected connection "PLC1" gives the prefix "PLC1.". A null panelTIA throws
        // here, before the reader thread is started.
        this.prefix = panelTIA.getSelectedConnection()+".";
        setTitle(title);
        
        // The table stays hidden and synchronize stays disabled until the read finishes and
        // updateSyncStatus has decided whether mapChange has entries.
        jTableTags.setVisible(false);
        jButtonSynchronization.setEnabled(false);
        
        // all data read thread 
        Thread mt = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the event dispatch thread so a slow PLC read does not freeze the
                // dialog; processAliasChanges posts its UI work back with invokeLater.
                datas =  panelTIA.getBlockTagsReread();
                processAliasChanges();
            }
        });                

        // The constructor returns at once, so the dialog can be shown while datas is still null.
        mt.start(); 
    }
    
    /**
     * Builds a read-only three-column model (alias, tag now in the database, new tag) from
     * mapChange. The datas argument only chooses between an empty table (null) and that change
     * list.
     */
    private void populateTagTable(List<TIAJPanel.nodeData> datas){
        Object keys[][];
        if (datas == null) keys = new Object[0][3];
        else
        {
            // One row per mapChange entry, in HashMap iteration order.
            keys = new Object[mapChange.size()][3]; 
            String sel = panelTIA.getSelectedConnection();
            Map<String,TagUnitNew> dbAlias = project.getData().db.getDbAlias();
            int i = 0;
            
            for (Map.Entry<String, String> entry : mapChange.entrySet()) {
                String alias = entry.getKey();
                String tag = entry.getValue();
                keys[i][0] = alias;
                // An alias missing from the database gets an empty old-tag cell instead of null.
                TagUnit td = dbAlias.get(alias);
                if (td != null)
                    keys[i][1] = td.getTag();
                else
                    keys[i][1] = "";

                // the new tag in mapChange carries its connection already
                keys[i][2] = tag.trim();
                i++;
            }
        }
        final String colName[] = { bundle.getString("ALIAS"), bundle.getString("TAGOLD"), bundle.getString("TAGNEW") };

        
        // The overrides make every cell read-only and report String as the class of every column.
        DefaultTableModel defModel = new DefaultTableModel(keys, colName) {            
            @Override
            public boolean isCellEditable(int row, int column) {
                //all cells false
                return false;
            }
            @Override
            public String getColumnName(int column) {
                return colName[column];
            }            
            @Override 
            public Class getColumnClass(int columnIndex) {
                return String.class;
            }            
        };

        jTableTags.setModel(defModel);
        // A new sorter is made for each new model, because a row sorter is bound to the model it
        // was built with.
        jTableTags.setRowSorter(new AddRowTableSorter<>(jTableTags.getModel()));

        jTableTags.setGridColor(ProjectDataConstants.tableGridColor);    

        jTableTags.getTableHeader().setReorderingAllowed(false);
    }
    
    /**
     * Looks for PLC aliases that exist in the database only without the connection prefix and
     * whose stored tag belongs to the same connection. Any such renames are sent first, and the
     * comparison waits for changeAliasesEnded. With nothing to rename, the comparison runs at
     * once. This runs on the reader thread and reads the project database from it.
     */
    private void processAliasChanges(){
        if (datas != null)
        {
            String sel = panelTIA.getSelectedConnection();
            // Emptied here so entries from an earlier evaluation do not carry into the next
            // updateSyncStatus, which only adds to the map.
            mapChange = new HashMap<>();
            
            Map<String, String> map = new HashMap<>();
            for (TIAJPanel.nodeData node : datas) // read all datas from plc
            {
                try {
                    // Each PLC address is given the selected connection: address "DB1.Speed" on
                    // "PLC1" becomes "DB1.Speed@PLC1", the same form as the database tags it is
                    // compared with.
                    String tag = node.tag.trim()+"@"+sel;
                    String alias = node.alias.trim();   // alias only from PLC - not checked if no is duplicitary in scada
                    if (!tag.isEmpty() && !alias.isEmpty())
                    {
                        Map<String,TagUnitNew> dbAlias = project.getData().db.getDbAlias();

                        if (!project.getData().db.hasAlias(alias)) // alias from plc is not exist in tagDb of scada client
                        {
                            // Worked case with prefix "PLC1.": PLC alias "PLC1.Motor" is absent
                            // from the database, while "Motor" is present with tag "DB1.Run@PLC1".
                            // Splitting that tag gives "PLC1", which equals the prefix without its
                            // dot, so map gets "Motor" -> "PLC1.Motor". If "Motor" held
                            // "DB1.Run@PLC2", nothing would be recorded.
                            if (alias.startsWith(this.prefix)) // alias from plc has the connection prefix
                            {
                                if (project.getData().db.hasAlias(alias.substring(prefix.length()))) // alias without prefix is present in scada tag db
                                {
                                    TagUnit td = dbAlias.get(alias.substring(prefix.length()));
                                    if (td != null)
                                    {
                                        String tag2 = td.getTag();
                                        String [] sxx = tag2.split("@");
                                        // Only the text between the first and second "@" is
                                        // compared. A stored tag without "@" splits into one
                                        // element and is skipped.
                                        if (sxx != null && sxx.length >= 2 && sxx[1].equals(prefix.substring(0,prefix.length()-1)))
                                        {
                                            // alias must be renamed to its prefixed form, done later on the Swing thread
                                            map.put(alias.substring(prefix.length()), alias);
                                        }  
                                    }
                                }
                            }                            
                        }
                    }                               
                }
                catch(Exception ex){
                    // A node that throws, for example because its tag or alias is null and trim
                    // fails, is reported and skipped; the loop goes on with the next node.
                    data.printStackTrace(ex);
                }
            }            
            
            // aliases to rename are handed to the project component
            if (!map.isEmpty())
            {
                // The rename request goes through the project window on the event dispatch thread.
                // If that window is not found, no request is sent and the table stays hidden,
                // since only changeAliasesEnded moves the flow on.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {               
                        TopComponent projectHandleTc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                        if (projectHandleTc != null)
                        {
                            // The map serializes as a JSON object of old alias to new alias, for
                            // example {"Motor":"PLC1.Motor"}.
                            String json = new Gson().toJson(map, HashMap.class);
                            // The event name packs the command, project name and JSON with "###"
                            // separators. The old and new values differ (false, true), so property
                            // change support does not drop the event as unchanged.
                            projectHandleTc.firePropertyChange("changeAliases###"+project.getName()+"###"+json , false, true);
                        }                                       
                    }
                }); 
            } 
            else // changing - or - no any changes we can inform user
            {
                // With nothing to rename, the comparison, the table fill and the tag database
                // write run here; onPropertyChange runs the same steps after a rename.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        updateSyncStatus(sel);
                        populateTagTable(datas); // we can display it
                        jTableTags.setVisible(true);
                        project.getData().writeTagDb();
                    }
                });
            }
            
        }
    }
    
    
    
    /**
     * Compares each PLC alias that already exists in the database with its stored tag. A changed
     * address on the same connection is added to mapChange; a stored tag on another connection is
     * only counted in notch. The status label is set from these counts, and synchronize is enabled
     * only when mapChange has entries. Because it updates Swing components, callers run it on the
     * event dispatch thread.
     */
    private void updateSyncStatus(String sel){        
        if (datas != null)
        {
            int all = 0;
            int notch = 0;
            String txt = "";
            for (TIAJPanel.nodeData node : datas) // read all datas from plc
            {
                try {
                    String tag = node.tag.trim()+"@"+sel;
                    String alias = node.alias.trim();   // alias only from PLC - not checked if no is duplicitary in scada
                    if (!tag.isEmpty() && !alias.isEmpty())
                    {
                        Map<String,TagUnitNew> dbAlias = project.getData().db.getDbAlias();
                        // Aliases absent from the database are ignored here; processAliasChanges
                        // deals with their prefixed form.
                        if (project.getData().db.hasAlias(alias)) // alias from plc is present in tagDb of scada client
                        {
                            TagUnit td = dbAlias.get(alias);
                            if (td != null)
                            {
                                String tag2 = td.getTag();
                                if (tag2 != null && !tag2.trim().isEmpty())
                                {
                                    // Example on "PLC1": the PLC gives "DB1.Speed@PLC1" and the
                                    // database holds "DB2.Speed@PLC1". Both split to connection
                                    // "PLC1", so all and mapChange each grow by one. A database
                                    // tag "DB1.Speed@PLC2" raises notch instead. Equal tags are
                                    // not counted at all.
                                    if (!tag.equals(tag2)) // change of aliases
                                    {
                                        String [] sxx = tag.split("@");
                                        String [] sxx2 = tag2.split("@");
                                        if (sxx2 != null && sxx != null && sxx2.length >= 2 && sxx.length >=2)
                                        {
                                            all++;
                                            if (sxx[1].equals(sxx2[1])) // equal connection names
                                            {
                                                // record change ..
                                                mapChange.put(alias, tag);
                                            }
                                            else
                                            {
                                                notch++;
                                                if (txt.length()>100)
                                                {
                                                    if (!txt.endsWith(", ...")) txt+=", ...";
                                                }
                                                else
                                                {
                                                    if (!txt.isEmpty()) txt+=", ";
                                                    txt+=alias;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }                   
                }
                catch(Exception ex){
                    data.printStackTrace(ex);
                } 
            }
            // Example: 3 same-connection changes and 2 on other connections give the
            // SynchronizeTags text formatted with 3, a comma, then SynchronizeTagsNot formatted
            // with 2. When all is 0, the SYNCHRONIZE-NOT text is shown.
            if (all > 0)
            {
                String info = "";
                if (!mapChange.isEmpty())
                    info = String.format(bundle.getString("SynchronizeTags"),mapChange.size());
                
                if (notch > 0)
                {
                    if (!info.isEmpty()) info+=", ";
                    info +=String.format(bundle.getString("SynchronizeTagsNot"),notch);
                }
                jLabelReading.setText(info);
            }
            else
            {                
                // missing or nothing changes
                jLabelReading.setText(bundle.getString("SYNCHRONIZE-NOT"));
            }
        }
        else
        {
            // missing or nothing changes
            jLabelReading.setText(bundle.getString("SYNCHRONIZE-NOT"));
        } 
        // Enabled from the map's contents, not from the counts of this pass.
        jButtonSynchronization.setEnabled(!mapChange.isEmpty());
    }
    
    /**
     * Sends mapChange as JSON to the project window, with the command changeTagsTIASynchr and the
     * project name separated by single "#". It then waits for changeTagsTIASynchrEnd on this
     * dialog or for the timer.
     */
    private void jButtonSynchronizationActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        TopComponent tte = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tte != null)
        {
            String json = new Gson().toJson(mapChange, HashMap.class);
            tte.firePropertyChange("changeTagsTIASynchr#"+project.getName()+"#"+json , false, true);            
        }
        else
        {  
            // Without a project window nothing can be synchronized, so the dialog closes; the
            // timer below is still created after this.
            dispose();
        }
        // Disabled so a second click cannot send the same changes again while the dialog waits.
        jButtonSynchronization.setEnabled(false);
        // we waits for 10 seconds if response end
        timer = new javax.swing.Timer(10000, new ActionListener() {
                                            @Override
                                            public void actionPerformed(ActionEvent e) {
                                                dispose();
                                            }
                                        });                                                 
        // One-shot: it closes the dialog 10000 ms after the request if no end event has come.
        timer.setRepeats(false); 
        timer.start();       
    }                                                      

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {                                             
        dispose();
    }                                            
 

    /**
     * Handles the two completion events fired on this dialog by property name; other names do
     * nothing.
     */
    private void onPropertyChange(java.beans.PropertyChangeEvent evt) {                                  
        // Synchronization has finished. The fallback timer is stopped and dropped before closing
        // so it cannot fire later.
        if (evt.getPropertyName().equals("changeTagsTIASynchrEnd")) {   
            if (timer != null)
            {
                timer.stop();
                 timer = null;
            }
            dispose();
        }
        else if (evt.getPropertyName().equals("changeAliasesEnded")) {                     
            // redraw T1 - get connections for actual project
            final String sel = panelTIA.getSelectedConnection();
            // After the rename, the comparison runs against the updated database. mapChange was
            // emptied in processAliasChanges, so only this pass's entries are shown.
            updateSyncStatus(sel);
            populateTagTable(datas); // we can display it
            jTableTags.setVisible(true);
            project.getData().writeTagDb();
                        
            // next is redraw of TagsDatabaseTopComponent tree             
            Collection<Mode> modes = (Set<Mode>)WindowManager.getDefault().getModes();
            // Walks the opened components of every window mode and fires
            // TagsDatabaseTopComponentSwitchTree on each whose class name ends with
            // TagsDatabaseTopComponent, matched by name rather than by type.
            for (Iterator<Mode> modeIterator = modes.iterator(); modeIterator.hasNext();) {
                Mode mode = modeIterator.next();
                TopComponent[] comps = WindowManager.getDefault().getOpenedTopComponents(mode);
                for (TopComponent tc : comps) {
                    String s = tc.getClass().getName();
                    if (s.endsWith("TagsDatabaseTopComponent")) {
                        tc.firePropertyChange("TagsDatabaseTopComponentSwitchTree", true, false);
                    }
                }
            } 
        }
    }                                 


    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        ImportSiemensQueryJDialog.openOnlineHelp();
    }                                                 
    
    /**
     * Opens the online help through openHelp with the fixed topic id "123".
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("123"); 
    }

}
