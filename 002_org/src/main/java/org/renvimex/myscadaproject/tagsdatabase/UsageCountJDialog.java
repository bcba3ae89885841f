/*
 * Shows where a tag is used, one row per usage, and opens the chosen usage. The constructor parses
 * viewsText, one "\n"-separated line per usage, each split at tabs into an object and an element,
 * into a read-only two-column table. Clicking the Open button or double-clicking calls
 * openSelectedObject. That method dispatches on the "kind:name" object to a Utility open method,
 * and the dialog is disposed when it returns true. For view kinds, selectElementInView later finds
 * the open SVG view and selects the element by its id.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.myscadaproject.Utility;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class UsageCountJDialog extends javax.swing.JDialog {
    
    	private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    
        private Project project;
        
        /**
         * Usages in input order; the table rows follow the same order.
         */
        private List<ObjectEntry> list = new ArrayList<>();
        
        /**
         * Creates new form UsageCountJDialog
         */
        public UsageCountJDialog(java.awt.Frame parent, boolean modal, Project project, String viewsText) {
        super(parent, modal);
                
        initComponents();
        
        this.project = project;
        
        // Open stays disabled until a table click finds a selected row.
        jButtonOpen.setEnabled(false);

        // An empty text disposes the dialog at once, and the form's placeholder table model is
        // kept.
        if (viewsText.isEmpty()) {
            this.dispose();
            return;
        }
        
        // Example: "view:Main\t\"btn1\",\"lbl2\"\ndatalog:Log1" gives ("view:Main",
        // "\"btn1\",\"lbl2\"") and ("datalog:Log1", ""). Fields after the second tab are dropped.
        // A trailing newline adds no row because split drops trailing empty strings, but a blank
        // line in the middle adds an entry with both fields empty.
        String[] split = viewsText.split("\n");
        
        if (split != null && split.length > 0) {
            
            for (String str : split) {
                String [] ent = str.split("\t");
                if (ent != null && ent.length > 0) {
                    if (ent.length == 1) {
                        list.add(new ObjectEntry(ent[0], ""));
                    }
                    else {
                        list.add(new ObjectEntry(ent[0], ent[1]));                       
                    }                 
                }
            }
        }
        
        // The entries are copied into the array layout DefaultTableModel needs: object in column
        // 0, element in column 1.
        Object data[][] = new Object[list.size()][2];
        
        int i = 0;
        for (ObjectEntry ent : list) {
            data[i][0] = ent.object;
            data[i++][1] = ent.element;
        }
        
        String[] columns = new String[]{bundle.getString("OBJECT"),bundle.getString("ELEMENT")};
       
        // Cells are read-only and every column reports String, so both columns use the text
        // renderer. Headers come from the bundle.
        DefaultTableModel mod = new DefaultTableModel(data, columns) {
            @Override
            public boolean isCellEditable(int row, int column) {
              return false;
            }
            
            @Override
            public String getColumnName(int column) {
              return columns[column];
            }
            
            @Override
            public Class getColumnClass(int columnIndex) {
                return String.class;
            }
          };
        
        jTableData.setModel(mod);
        jTableData.setGridColor(ProjectDataConstants.tableGridColor);
        jTableData.getTableHeader().setReorderingAllowed(false);
        jTableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
 
    /**
     * Returns false only when no row is selected. For any selected row it returns true, even when
     * the kind matches no case and nothing is opened, so the callers dispose the dialog.
     */
    private boolean openSelectedObject() {
        
        int row = jTableData.getSelectedRow();
        if (row >= 0) {
            
            String obj = (String)jTableData.getValueAt(row, 0);
            String elemnt = (String)jTableData.getValueAt(row, 1);
            
            // The object has the form "kind:name", for example "datalog:Log1" gives kind "datalog"
            // and name "Log1". Because the split is at every ":", a name containing ":" is cut at
            // its first colon.
            String[] split = obj.split(":");
            
            if (split != null && split.length > 0) {

                if (!elemnt.isEmpty()) {
                    // A list such as "\"btn1\",\"lbl2\"" is split at "\",\"" and quotes are
                    // stripped from the first part, giving "btn1". Only that first element is
                    // selected later.
                    String[] elementParts = elemnt.split("\",\"");
            
                    if (elementParts != null && elementParts.length > 0) {
                        elemnt = elementParts[0].replace("\"", "");
                    }     
                }                
                
                switch(split[0]) {
                    case "view" :
                    case "viewMem" :
                    case "viewEff" :
                    case "viewKey" :
                    case "viewSound" :
                        // All five view kinds open the view by name and then schedule the element
                        // selection in it.
                        new Utility().openView(project,split[1]);
                        selectElementInView(split[1], elemnt);
                        break;
                    case "viewLayout" :
                    case "viewLayoutMem" :
                    case "viewLayoutEff" :
                    case "viewLayoutKey" :
                        // The layout-view kinds use the same steps as views, but open through
                        // openLayoutView.
                        new Utility().openLayoutView(project,split[1]);
                        selectElementInView(split[1], elemnt);
                        break;
                    case "CAS alarm" :
                        new Utility().openCASAlarm(project);
                        break;
                    case "datalog" :
                        new Utility().openDatalog(project,split[1]);
                        break;
                    case "recipe" :
                        new Utility().openRecipe(project,split[1]);
                        break;    
                    case "runninghours" :
                        new Utility().openRunninghours(project,split[1]);
                        break;                     
                    case "script" :
                    {
                        // The script is opened only when its index is found; a negative index
                        // opens nothing.
                        int indx = project.getData().scriptVariablesScriptIndex(split[1]);
                        if (indx >= 0) {
                            new Utility().openScriptVariable(project,split[1]);
                        }
                    }
                        break;
                }
                
                return true;
            }            
        }  
        
        return false;
    }
        
    /**
     * A one-shot 1 s Swing timer gives the view time to open. The task then scans the opened
     * windows of every mode for a component whose class name ends with "svgviewTopComponent". A
     * view matches when its original file equals <project>/<view>.svg or its file path has the
     * same absolute path. The break leaves only the current mode's list, so other modes are still
     * scanned.
     */
    private void selectElementInView(String view, String element) {
        final Timer timer = new Timer(1000, new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent ae) {
                try {
                    Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                    for (Mode mode : modes) {
                        TopComponent[] openedTopComponents = WindowManager.getDefault().getOpenedTopComponents(mode);
                        for (TopComponent openedTopComponent : openedTopComponents) {
                            String classStr = openedTopComponent.getClass().toString();
                            if (classStr.endsWith("svgviewTopComponent")) {
                                svgviewTopComponent svgTc = (svgviewTopComponent) openedTopComponent;
                                File fOrig = svgTc.TM.fOrig;

                                File cptFile = new File(project.getPathProj(), view + ".svg");
                                File svgFile = new File(svgTc.getFilePath());

                                if (((fOrig != null) && fOrig.equals(cptFile)) || (cptFile.getAbsolutePath().equals(svgFile.getAbsolutePath()))) {
                                    // With the pre-decrement, the wait loop sleeps at most 199
                                    // times for 10 ms, about 2 s, and re-reads the document each
                                    // time.
                                    int attempts = 200;
                                    SVGDocument doc = null;
                                    try {
                                        doc = (SVGDocument) svgTc.svgHandle.getCanvas().getDocument();
                                    } catch (Exception ex) {
                                    }
                                    // The wait ends as soon as the component is visible, enabled
                                    // and showing, or when the document cannot be read.
                                    while (((!svgTc.isVisible()) || (!svgTc.isEnabled()) || (!svgTc.isShowing())) && (doc != null) && (--attempts > 0)) {
                                        try {
                                            Thread.sleep(10);
                                        } catch (Exception ex) {
                                        }
                                        try {
                                            doc = (SVGDocument) svgTc.svgHandle.getCanvas().getDocument();
                                        } catch (Exception ex) {
                                        }
                                    }
                                    Element el;
                                    // Nothing is selected when the document is missing or has no
                                    // element with that id, for example an empty element string.
                                    if ((doc != null) && ((el = doc.getElementById(element)) != null)) {
                                        svgTc.svgHandle.getSelection().handleSelection(el, false, true);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } 
                catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        });

        timer.setRepeats(false);
        timer.start();
    }
    
    /**
     * One parsed usage: the "kind:name" object and the raw element text.
     */
    final class ObjectEntry {
        public String object;
        public String element;
        
        public ObjectEntry(String obj, String elemnt) {
            object = obj;
            element = elemnt;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTableData = new javax.swing.JTable();
        jButtonClose = new javax.swing.JButton();
        jButtonOpen = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(UsageCountJDialog.class, "UsageCountJDialog.title")); // NOI18N

        // A placeholder model that the constructor replaces with the parsed two-column model.
        jTableData.setModel(new javax.swing.table.DefaultTableModel(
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
        // Single selection makes getSelectedRow name the one usage that openSelectedObject opens.
        jTableData.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTableData.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableDataMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTableData);

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(UsageCountJDialog.class, "UsageCountJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOpen, org.openide.util.NbBundle.getMessage(UsageCountJDialog.class, "UsageCountJDialog.jButtonOpen.text")); // NOI18N
        jButtonOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOpenActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOpen)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonClose)
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonOpen});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonOpen))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOpen});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        this.dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void jButtonOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOpenActionPerformed
        // The dialog stays open when no row is selected.
        if (openSelectedObject()) {
            this.dispose();
        }           
    }//GEN-LAST:event_jButtonOpenActionPerformed

    private void jTableDataMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTableDataMouseClicked
        // Every click re-checks the selection, so Open is enabled as soon as a row is chosen.
        jButtonOpen.setEnabled(jTableData.getSelectedRow() >= 0);
        
        // A double-click opens the usage directly, like the Open button, and closes the dialog on
        // success.
        if (evt.getClickCount() == 2) {            
            if (openSelectedObject()) {
                this.dispose();
            }           
        }
    }//GEN-LAST:event_jTableDataMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOpen;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTableData;
    // End of variables declaration//GEN-END:variables
}
