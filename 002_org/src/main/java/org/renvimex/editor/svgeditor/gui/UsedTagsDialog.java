/*
 * Displays the tag references found in the SVG document open in the editor's current handle, as a
 * read-only table with extra actions. The constructor builds the generated form and then queues a
 * task on the Swing event thread. That task reads the current editor document and passes it,
 * together with the project, the connection, a ".mem" path and this dialog's list and familyMap,
 * to VisuFile.findTagsMem. It then swaps in a four-column table model built from the result.
 * Clicking a row whose column 2 text contains quotes highlights the quoted items in that row one
 * after another and selects the matching element in the editor. The save and font buttons read
 * list and familyMap after the queued task has handed them to findTagsMem.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class UsedTagsDialog extends JDialog implements HelpCtx.Provider {
    
    /**
     * Index of the last clicked table row, or -1 before any click. A click on a different row
     * resets zobrazenEl, and a click on the same row advances it.
     */
    private int zobrazenRow=-1;
    /**
     * Position among the quoted items of the row zobrazenRow. It wraps back to 0 once it passes
     * the last item.
     */
    private int zobrazenEl=0;
    private Project project;
    private String connection;
    private JButton jButtonAnim;
    private JButton jButtonClose;
    private JButton jButtonFonts;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSave;
    private JScrollPane jScrollPane1;
    private JTable jTableInfo;
    /**
     * Localized strings for the title, the column headers, the save chooser and the font message
     * boxes.
     */
    private ResourceBundle bundle=ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    /**
     * Lines written verbatim to the CSV export after its header line. Handed to findTagsMem in the
     * queued task.
     */
    private ArrayList<String> list=new ArrayList();
	/**
	 * Only the keys are used, as font names in the font message. Also handed to findTagsMem.
	 */
	private HashMap<String,String> familyMap = new HashMap();
    /**
     * Shared by all columns and flipped on every header click, so clicking a new column still
     * reverses the previous direction.
     */
    private boolean ascending=false;
    
    /** Creates new form UsedTagsDialog */
    public UsedTagsDialog(Frame parent, boolean modal, Project project,String connection,String nazevSouboru,String fullFilePath) {
        super(parent, modal);
        // The components must exist before the table header and table model are touched below.
        initComponents();
        this.project=project;
        this.connection=connection;
        setFocusable(true);
        // The listener is registered on the header, not on the table, so only clicks on column
        // titles sort. Row clicks go to jTableInfoMouseClicked.
        jTableInfo.getTableHeader().addMouseListener(new MouseListener() {
        public void mouseClicked(java.awt.event.MouseEvent evt) {
            TableColumnModel colMod=jTableInfo.getColumnModel(); 
            // Converts the click's x position to a column index in model order. Reordering is
            // turned off below, so view order and model order stay the same.
            int col=colMod.getColumnIndexAtX(evt.getX());
            ascending=!ascending;
            ProjectDataConstants.sortAllRowsBy((DefaultTableModel)jTableInfo.getModel(), col,ascending);
        }

        public void mousePressed(java.awt.event.MouseEvent evt) {} 
        public void mouseReleased(java.awt.event.MouseEvent evt) {} 
        public void mouseEntered(java.awt.event.MouseEvent evt) {} 
        public void mouseExited(java.awt.event.MouseEvent evt){}
        }
        );
        
        // hlavicka dialogu s nazvem souboru
        this.setTitle(String.format(bundle.getString("USED-TAGS-IN-VIEW-S"), nazevSouboru.replace(".svg","")));
        
        // table header setting
        jTableInfo.getTableHeader().setReorderingAllowed(false);
        // Makes the table finish any cell edit when it loses focus.
        jTableInfo.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // The catch covers only scheduling the task. run() executes later on the event thread,
        // outside this try.
        try {
            // Companion path built by appending ".mem" to the full SVG path, for example
            // "view.svg" becomes "view.svg.mem".
            final String memFilePath=fullFilePath+".mem";
            SwingUtilities.invokeLater(new Runnable(){
                
                private Project project;
                private String connectionName;
                private String memFile;
                private UsedTagsDialog tagsDialog;
                
                {
                    // This instance initializer runs while the constructor is still executing. It
                    // captures the dialog, its project, the connection and the ".mem" path before
                    // run() is called.
                    this.tagsDialog=UsedTagsDialog.this;
                    this.project=UsedTagsDialog.this.project;
                    this.connectionName=connection;
                    this.memFile=memFilePath;
                }
                    
                // Runs after the constructor returns, so the table first shows the empty
                // three-column model from initComponents.
                public void run() {
                    // zjisteni vsech tagu ze souboru ze vsech elementu
                    SVGDocument doc=(SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                    Object[][] result=VisuFile.findTagsMem(project,doc,tagsDialog.list,connectionName,memFile,true,null,null,"",false,tagsDialog.familyMap,null);
                    Object[][] dataTabulka=null;  
                    // With a null result the table gets a model with zero rows, not an exception.
                    if(result==null)
                    {
                        dataTabulka=new Object[0][4];
                        
                    } else
                    {
                        // Maps result columns to table columns. Index 0 goes to TAG, index 4 to
                        // ALIAS, index 1 to CONNECTION and index 2 to ELEMENT-ID. Index 3 of each
                        // result row is not shown.
                        dataTabulka=new Object[result.length][4];
                        for(int i=0;i<result.length;i++){
                            dataTabulka[i][0]=result[i][0];
                            dataTabulka[i][1]=result[i][4];
                            dataTabulka[i][2]=result[i][1];
                            dataTabulka[i][3]=result[i][2];
                        }
                    }
                    
                    final String columnNames[]={
                        tagsDialog.bundle.getString("TAG"),
                        tagsDialog.bundle.getString("ALIAS"),
                        tagsDialog.bundle.getString("CONNECTION"),
                        tagsDialog.bundle.getString("ELEMENT-ID")
                    };
                    // create table
                    DefaultTableModel dtm=new javax.swing.table.DefaultTableModel(dataTabulka, columnNames) {
                        
                        // Overrides keep every cell read-only, take headers from columnNames and
                        // report String for every column.
                        @Override
                        public boolean isCellEditable(int i1, int i2) {
                            return false; 
                        }
                        @Override
                        public String getColumnName(int col) {
                            return columnNames[col];
                        }
                        @Override
                        public Class getColumnClass(int col) {
                            return String.class;
                        }
                    };
                    // Replaces the generated model. The row click handler reads and rewrites
                    // column 2 of this model.
                    tagsDialog.jTableInfo.setModel(dtm);
                    tagsDialog.jTableInfo.setGridColor(ProjectDataConstants.tableGridColor); 
                }
            });
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }
     
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form code. The table model created here is a placeholder that the queued
        // constructor task replaces.
        jScrollPane1 = new JScrollPane();
        jTableInfo = new JTable();
        jButtonClose = new JButton();
        jButtonSave = new JButton();
        jButtonFonts = new JButton();
        jButtonAnim = new JButton();
        jButtonOnlineHelp = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.title")); // NOI18N

        // Initial three-column model with no rows and no editable cells, shown until the queued
        // task runs.
        jTableInfo.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
        
            },
            new String [] {
                "Tag", "Connection", "Element ID"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTableInfo.setMaximumSize(new Dimension(2147483647, 2147483647));
        // With single selection, getSelectedRow in the click handler returns the one clicked row,
        // or -1.
        jTableInfo.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTableInfo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTableInfoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTableInfo);

        jButtonClose.setText(NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonSave.setText(NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonSave.text")); // NOI18N
        jButtonSave.setToolTipText(NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonSave.toolTipText")); // NOI18N
        jButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonFonts.setText(NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonFonts.text")); // NOI18N
        jButtonFonts.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFontsActionPerformed(evt);
            }
        });

        jButtonAnim.setText(NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonAnim.text")); // NOI18N
        jButtonAnim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAnimActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // Save, Fonts and Anim sit at the left and Help and Close at the right. A flexible gap
        // between them absorbs any extra width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 602, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonSave)
                .addGap(18, 18, 18)
                .addComponent(jButtonFonts)
                .addGap(18, 18, 18)
                .addComponent(jButtonAnim)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jButtonClose)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButtonSave)
                        .addComponent(jButtonFonts)
                        .addComponent(jButtonAnim)))
                .addContainerGap())
        );

        // Gives all five buttons the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonAnim, jButtonClose, jButtonFonts, jButtonOnlineHelp, jButtonSave});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Works on column 2, which holds items separated by commas, for example "a","b","c". Each
     * click on a quoted row moves the highlight to the next item. Suppose no item starts with <b>:
     * hihl goes from -1 to 0 and "a" is highlighted. The next click finds index 0 and highlights
     * "b". After "c", 2+1 reaches the item count of 3 and the highlight wraps to 0.
     */
    private void jTableInfoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTableInfoMouseClicked
        try{
        int newRow=jTableInfo.getSelectedRow();
        if(zobrazenRow==newRow){
            // A click that leaves no row selected keeps zobrazenRow at -1, and the handler returns
            // below.
            if(newRow>=0){
            String cely=(String)jTableInfo.getValueAt(newRow, 2);
            // Splits on the three characters quote, comma, quote, so the count matches the number
            // of quoted items.
            String[] cast=cely.split("\",\"");
            zobrazenEl++;
            if(zobrazenEl>=cast.length) zobrazenEl=0;
            }
        } else{
            // je nova, zacit s prvni
            zobrazenRow=newRow;
            zobrazenEl=0;
        }
        // nahrat nova data
        
        // pokracovat jen pro vybranou radku s tagy v uvozovkach
        if(newRow<0) return;
        // The cell value is cast to String, so a null or non-String value throws and lands in the
        // catch below.
        String pom=(String)jTableInfo.getValueAt(newRow, 2);
        if(!pom.contains("\"")) return;
        
        // promenuj vsechny
        for(int i=0;i<jTableInfo.getRowCount();i++){
            // The <html> wrapper is stripped first so the markup can be edited and then wrapped
            // again once.
            String tmpHtm=(String)jTableInfo.getValueAt(i, 2);
            tmpHtm=tmpHtm.replace("<html>", "");
            tmpHtm=tmpHtm.replace("</html>", "");
               if(i==zobrazenRow) {
                  // vybrana radka
                  String[] list=tmpHtm.split(",");
                  // urcit element ktery je zvyrazneny
                  int hihl=-1;
                  // Finds the currently highlighted item as the first piece that starts with <b>.
                  // A row without a highlight leaves hihl at -1.
                  for(int p=0;p<list.length;p++){
                      if(list[p].startsWith("<b>")){
                          hihl=p;
                          break;
                      }
                  }
                  // odstranit zvyrazneni
                  String half=tmpHtm.replace("<b><span style=\"background-color:teal\">", "");
                  half=half.replace("</span></b>", "");
                  String[] polozky=half.split(",");
                  // Advances to the next item, wrapping to 0 past the end.
                  hihl++;
                  if(hihl>=polozky.length) hihl=0;
                  // slozit nove se zvyraznenim dalsiho elementu
                  tmpHtm="";
                  for(int p=0;p<polozky.length;p++){
                      if(!tmpHtm.isEmpty()) tmpHtm+=",";
                      if(p==hihl) {
                        tmpHtm+="<b><span style=\"background-color:teal\">"+polozky[p]+"</span></b>";
                        // zvyraznit na obr
                        final String connectionTouch=(new StringBuilder("")).append(polozky[p]).toString();
                        SVGDocument aDoc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                        // Quotes are stripped to get the element id, for example "b" becomes b. A
                        // missing element leaves the editor selection unchanged.
                        Element ython = aDoc.getElementById(connectionTouch.replace("\"", ""));
                        if(ython!=null){
                            // Selects the found element in the current handle. handleChanged then
                            // notifies the handles manager of the change.
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(ython, false, true);
                            Editor.getEditor().getHandlesManager().handleChanged();
                        }
                        
                      }
                      else  tmpHtm+=polozky[p];
                      
                  }
                  tmpHtm="<html>"+tmpHtm+"</html>";
                  // DefaultTableModel.setValueAt ignores isCellEditable, so the rewrite works even
                  // though users cannot edit cells.
                  jTableInfo.setValueAt(tmpHtm, i, 2);
                  
               }
               else {
                  // unselect
                 String pom1=tmpHtm.replace("<b><span style=\"background-color:teal\">", "");
                 // Every other row loses its highlight and is wrapped in <html>, including rows
                 // that had no markup before.
                 pom1=pom1.replace("</span></b>", "");
                 pom1="<html>"+pom1+"</html>";
                  jTableInfo.setValueAt(pom1, i, 2);
               }
        }
        }catch(Exception ex){
            data.printStackTrace(ex);
        }
}//GEN-LAST:event_jTableInfoMouseClicked

    /**
     * Releases the dialog. DISPOSE_ON_CLOSE gives the window close button the same effect.
     */
    private void jButtonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        dispose();
}//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * Asks for a target file and writes a semicolon-separated header followed by every string in
     * list, in UTF-8.
     */
    private void jButtonSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        // spustit ulozeni
          JFileChooser chooser = new JFileChooser();
          chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
          chooser.setDialogTitle(bundle.getString("SAVE-USED-TAGS"));
          // The filter only limits which files are shown. The chosen name is used as typed, with
          // no ".csv" added.
          FileNameExtensionFilter filter = new FileNameExtensionFilter(bundle.getString("CSV-FILE"),"csv");
          chooser.setFileFilter(filter);
          if(chooser.showSaveDialog(WindowManager.getDefault().getMainWindow())==JFileChooser.APPROVE_OPTION){
              // ulozit 
              BufferedWriter br=null;
              try {
                  File f=chooser.getSelectedFile();
                  // Opening the stream replaces any existing file with that name.
                  br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f),"UTF-8"));
                  br.write("Tag;Connection;Element ID\n");
                  // Entries are written as they are, with no separator or line break added between
                  // them.
                  for(String polozka:list){
                     br.write(polozka,0,polozka.length()); 
                  }
                  br.flush();
                  br.close();
              } catch (Exception ex) {
                  data.printStackTrace(ex);
                  try{
                  // If opening the stream failed, br is still null. The resulting exception is
                  // swallowed by the inner catch.
                  br.close();
                  }catch(Exception ex1){}
              }
          }
}//GEN-LAST:event_jButtonSaveActionPerformed

    /**
     * Shows the font names from familyMap's keys in a message box, or a separate message when the
     * map is empty.
     */
    private void jButtonFontsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFontsActionPerformed
        if(familyMap.isEmpty()){
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
            bundle.getString("VIEW-HASN'T-ANY-FONT"),
            bundle.getString("USED-FONTS"),
            JOptionPane.INFORMATION_MESSAGE,
            ResourcesManager.getIcon("info100",false));
        } else{
            // pom counts the names added. After the eleventh, "..." is appended and the loop
            // stops. HashMap iteration order decides which names appear.
            int pom=0;
            String msg="";
            for(Map.Entry<String,String> entry:familyMap.entrySet()){
                String str=entry.getKey();
                msg+="\n"+str;
                pom++;
                if(pom>10) {
                    msg+="\n...";
                    break;
                }
            }
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
            String.format(bundle.getString("VIEW-HAS-THIS-FONT"), msg),
            bundle.getString("USED-FONTS"),
            JOptionPane.INFORMATION_MESSAGE,
            ResourcesManager.getIcon("info100",false));
        }
}//GEN-LAST:event_jButtonFontsActionPerformed

    /**
     * Replaces this dialog with a modal UsedAnimDialog for the same project and connection.
     */
    private void jButtonAnimActionPerformed(
            final ActionEvent evt) {//GEN-FIRST:event_jButtonAnimActionPerformed
       SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                UsedAnimDialog uad=new UsedAnimDialog(WindowManager.getDefault().getMainWindow(), true, project, connection);
                TopComponent tc=WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                // Centers the new dialog over the project window when that window exists.
                // Otherwise it stays at its default position.
                if(tc!=null) uad.setLocationRelativeTo(tc.getRootPane());
                // This dialog is disposed before the new one is shown, because setVisible on a
                // modal dialog blocks until that dialog closes.
                dispose();
                uad.setVisible(true);
            }
        }); 
    }//GEN-LAST:event_jButtonAnimActionPerformed

    private void jButtonOnlineHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
       // Opens the help entry for this dialog through openHelp, using the fixed key "32".
       openHelp.openHelp("32");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Satisfies HelpCtx.Provider by returning null, so no help context is supplied. Help is
     * reached only through the help button.
     */
    public HelpCtx getHelpCtx() {
        return null;
    }
    
}
