/*
 * Lets the user edit the views of one named datalog inside an aggregate, working on copies until
 * Set is pressed. The constructor copies every given view into a private working list and hands
 * that list to an AggregateDatalogViewTableModel, which shows only the views whose datalog equals
 * the name. Add, Delete and cell edits change the working list, and the model's reinit refilters
 * it after entries are added or removed. Set checks the names, points datalogViewsOrg at the
 * working list and raises set before disposing. Cancel or closing the window disposes and leaves
 * both public fields as they were, so those two fields carry the outcome.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.gui.IDTableCellRenderer;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.tables.editors.TagCellEditor;

public class AggregateDatalogViewJDialog extends javax.swing.JDialog
{
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");
    /**
     * Model over the working list; it replaces the placeholder model that initComponents installs.
     */
    private AggregateDatalogViewTableModel tmView = null;
    private final Project project;
    private final String name;
    private final ProjectData.aggregate aggregate;
    /**
     * Kept from the constructor; the column 3 editor receives the same object.
     */
    private AggregateDatalogTopComponent adtc;
    /**
     * Copies of every view passed in, including views of other datalogs; every edit, add and
     * delete acts here, and saveChanges checks this datalog's names against the other datalogs'
     * views in this list.
     */
    private final List<datalogView> datalogViews;
    /**
     * Starts as the caller's list and is pointed at the working list only by a successful
     * saveChanges.
     */
    public List<datalogView> datalogViewsOrg;
    /**
     * True only after saveChanges passed its name checks; it stays false on Cancel or window
     * close.
     */
    public boolean set = false;
    
    /**
     * Creates new form AggregateDatalogViewJDialog
     */
    public AggregateDatalogViewJDialog(java.awt.Frame parent, boolean modal, Project project, String name, List<datalogView> datalogViews, ProjectData.aggregate aggregate, AggregateDatalogTopComponent adtc)
    {
        super(parent, modal);
        // initComponents must run first because it creates jTableDlgView, which the rest of the
        // constructor configures.
        initComponents();
        this.project = project;
        this.name = name;
        this.datalogViewsOrg = datalogViews;
        this.datalogViews= new ArrayList<>();
        this.adtc=adtc;

        
        // Each view is rebuilt with the datalogView copy constructor, so reassigning a row's name,
        // description or flags changes the new object rather than the caller's.
        for(datalogView dv: datalogViews)
        {
            this.datalogViews.add(new datalogView(dv));
        }
        
        this.aggregate=aggregate;
        org.renvimex.datamodule.Utility.setEditorIcon(this);
        
        // The model filters the working list to this datalog's views; the column editors below
        // receive the unfiltered working list.
        tmView = new AggregateDatalogViewTableModel(project,name, this.datalogViews);
        jTableDlgView.setModel(tmView);
        // Without a row sorter, view row indices equal model indices, which the range check in
        // getSelectedDatalogView relies on.
        jTableDlgView.setRowSorter(null);
        jTableDlgView.setGridColor(ProjectDataConstants.tableGridColor);

        jTableDlgView.getTableHeader().setReorderingAllowed(false);
        // Commits an unfinished cell edit when the table loses focus, for example when a button is
        // clicked.
        jTableDlgView.putClientProperty("terminateEditOnFocusLost", true);
        // Indices follow the model's nine columns; if one is missing, the exception is only
        // printed and the columns after it stay unconfigured.
        try
        {
            // Column 0 is a fixed 20-pixel column; the model returns an empty string there and
            // IDTableCellRenderer paints it.
            TableColumn column = jTableDlgView.getColumnModel().getColumn(0);
            column.setMinWidth(20);
            column.setMaxWidth(20);
            IDTableCellRenderer idCellDesign=new IDTableCellRenderer();
            column.setCellRenderer(idCellDesign);

            column = jTableDlgView.getColumnModel().getColumn(1);
            column.setMinWidth(40);

            column = jTableDlgView.getColumnModel().getColumn(2);
            column.setMinWidth(40);

            column = jTableDlgView.getColumnModel().getColumn(3);
            column.setMinWidth(40);
            // The model ignores values written to column 3, so this editor is the only code here
            // that receives the aggregate and the top component.
            column.setCellEditor(new AggregateDatalogViewsTableCellEditor(new TagCellEditor(),project,name,aggregate,adtc));

            column = jTableDlgView.getColumnModel().getColumn(4);
            column.setMinWidth(90);
            column.setMaxWidth(90);

            column = jTableDlgView.getColumnModel().getColumn(5);
            column.setMinWidth(70);
            column.setMaxWidth(70);

            column = jTableDlgView.getColumnModel().getColumn(6);
            column.setMinWidth(80);
            column.setMaxWidth(80);

            column = jTableDlgView.getColumnModel().getColumn(7);
            // Column 7 is sized and given the 3D editor only when the debug flag is set; otherwise
            // a width of 0 hides it while it stays in the model.
            if(ProjectData.debugMode.IsDatalogView3D)
            {

                column.setMinWidth(70);
                column.setMaxWidth(70);
                column.setCellEditor(new threeDCellEditor(this));
            }
            else
            {
                column.setMinWidth(0);
                column.setMaxWidth(0);
            }


            column = jTableDlgView.getColumnModel().getColumn(8);
            column.setMinWidth(70);
            column.setMaxWidth(70);
            // The access editor gets the whole working list, views of other datalogs included.
            column.setCellEditor(new AggregateDatalogViewsAccessTableCellEditor(new TagCellEditor(),this.datalogViews, project));

        }
        catch(Exception e)
        {
            data.printStackTrace(e);
        }
    }
    
    public void refreshDatalogView()
    {
        // Only repaints the model's current filtered list; it does not call reinit, so entries
        // added to or removed from the working list elsewhere stay hidden until reinit runs.
        tmView.fireTableDataChanged();
    }
    
    /**
     * Returns the first view in the filtered list whose name equals column 1 of the selected row;
     * it returns null when no row is selected or when any exception occurs, and with duplicate
     * names the first match wins.
     */
    public datalogView getSelectedDatalogView()
    {
        datalogView srv = null;
        
        try
        {
            int row=jTableDlgView.getSelectedRow();
            if (row >=0 && row < tmView.datalogViews.size())
            {
                String viewName = (String) jTableDlgView.getValueAt(row, 1);
                for (datalogView cmp : tmView.datalogViews)
                {
                    if (cmp.name.equals(viewName))
                    {
                        srv=cmp;
                        break;
                    }
                }
            }
        }
        catch(Exception e)
        {
        }
        return srv;
    }
    
    /**
     * Checks and commits the edits; if a check fails, it shows a message naming the offending
     * value and keeps the dialog open.
     */
    private void saveChanges()
    {
        // Stops any active edit first, so a name still being typed reaches the model before it is
        // checked.
        TableCellEditor tableCellEditor = jTableDlgView.getCellEditor();
        if (tableCellEditor != null)
        {
            tableCellEditor.stopCellEditing();
        }
        
        //is there a empty name or a duplicate name
        Map<String, String> usedNames = new HashMap<>();
       
        // Seeds the set with the names of views that belong to other datalogs, so a name here may
        // not match theirs either.
        for (datalogView dv : this.datalogViews)
        {
            if (!dv.datalog.equals(this.name))
                usedNames.put(dv.name, "");
        }
        
        String name="";
        boolean valid =true;
        // Each row's name must be non-empty and not seen yet; for example, with another datalog
        // owning "Trend", rows "A","Trend" fail on "Trend" and rows "A","A" fail on the second
        // "A", and the loop stops there so name holds the failing value for the message.
        for (int i =0; i < jTableDlgView.getRowCount(); i++)
        {
            name=(String)jTableDlgView.getValueAt(i,1);
            if (name.isEmpty() || usedNames.get(name)!=null)
            {
                valid =false;
                break;
            }
            usedNames.put(name,"");
        }
        if (!valid)
        {
            new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("CHECK-AGGVIEW-NAME"),name), bundle.getString("AGGVIEW-NAME-ERROR"), 0, ResourcesManager.getIcon("bad100", false));
            return;
        }
        
        // The caller's list reference is replaced, not its contents, and the new list holds the
        // copies of every datalog's views, not only this one's.
        this.datalogViewsOrg=this.datalogViews;
        set=true;
        dispose();
    }

    private void addDatalogView()
    {
        // The new view starts with whatever the default datalogView constructor sets, including
        // its name.
        datalogView dlgView=new datalogView();
        // Setting datalog to this name is what makes the model's filter keep the new view as a
        // row.
        dlgView.datalog=this.name;
        this.datalogViews.add(dlgView);
        ((AggregateDatalogViewTableModel)jTableDlgView.getModel()).reinit();
    }
    
    /**
     * Removes the first working-copy view of this datalog whose name matches the selected row. With duplicate
     * names, this may not be the row that was clicked. Nothing happens when no row is selected.
     */
    private void deleteDatalogView()
    {
        int row = jTableDlgView.getSelectedRow();
        if (row >= 0)
        {
            String name = (String) jTableDlgView.getValueAt(row, 1);
            datalogView dv=null;
            for (datalogView cmp : this.datalogViews)
            {
                // The datalog check stops a same-named view of another datalog from being removed.
                if (cmp.name.equals(name) && this.name.equals(cmp.datalog))
                {
                    dv=cmp;
                    break;
                }
            }
            if (dv!=null)
            {
               // After the removal, reinit rebuilds the filtered list; otherwise the model would
               // still hold the removed view as a row.
               this.datalogViews.remove(dv);
               ((AggregateDatalogViewTableModel)jTableDlgView.getModel()).reinit();
            }
        }
    } 
    private static void showHelp()
    {
        // Opens this dialog's help page by its fixed topic key.
        openHelp.openHelp("53");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonCancel = new CustomButton().Cancel();
        jScrollPaneDlgView = new javax.swing.JScrollPane();
        jTableDlgView = new AlternateJTable();
        jButtonSet = new CustomButton().Set();
        jButtonAdd = new CustomButton().Add();
        jButtonDel = new CustomButton().Del();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window disposes the dialog the same way Cancel does, so set stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(600, 200));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // Placeholder model only; the constructor replaces it with AggregateDatalogViewTableModel.
        jTableDlgView.setModel(new javax.swing.table.DefaultTableModel(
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
        // Single selection makes getSelectedRow name the one row that Delete and
        // getSelectedDatalogView act on.
        jTableDlgView.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneDlgView.setViewportView(jTableDlgView);

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/add24.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonDel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/del24.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDel, org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonDel.text")); // NOI18N
        jButtonDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDelActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPaneDlgView, javax.swing.GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE)
                        .addGap(10, 10, 10))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)
                        .addContainerGap())))
        );

        // Set and Cancel share one width, as do Add and Del below.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonDel});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneDlgView, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet))
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonAdd)
                        .addComponent(jButtonDel)))
                .addGap(10, 10, 10))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonDel});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Discards the working list; datalogViewsOrg and set keep their initial values.
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        // The dialog closes only if every name passes the checks in saveChanges.
        saveChanges();
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        addDatalogView();
    }//GEN-LAST:event_jButtonAddActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        showHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jButtonDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDelActionPerformed
        deleteDatalogView();
    }//GEN-LAST:event_jButtonDelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JScrollPane jScrollPaneDlgView;
    private javax.swing.JTable jTableDlgView;
    // End of variables declaration//GEN-END:variables
}
