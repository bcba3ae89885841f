/*
 * Edits the views of one aggregate datalog in a table dialog, working on new datalogView objects
 * built from the caller's list so table edits change those new objects rather than the caller's.
 * The constructor copies the views and wraps them in AggregateDatalogViewTableModel, which shows
 * only the views whose datalog equals name. It then fixes widths and editors for the nine columns.
 * Add and Delete change the working list and call reinit so the model filters it again. Set
 * commits any open cell edit and checks that names are non-empty and unique. It then leaves its
 * result in the public fields datalogViewsOrg and set before closing, while Cancel only disposes.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.gui.IDTableCellRenderer;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.tables.editors.TagCellEditor;

public class AggregateDatalogViewJDialog extends javax.swing.JDialog {

    /**
     * Supplies the title and text of the error message shown when Set finds an empty or repeated
     * view name.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");

    /**
     * Model over the working list; refreshDatalogView and getSelectedDatalogView go through it,
     * and it is kept in sync with datalogViews by calling reinit.
     */
    private AggregateDatalogViewTableModel tmView = null;

    private final Project project;

    /**
     * The datalog whose views this dialog shows; new rows get it as their datalog, and Delete only
     * removes views whose datalog matches it.
     */
    private final String name;

    /**
     * Not used by the dialog itself; it is handed to the editor of column 3.
     */
    private final ProjectData.aggregate aggregate;

    /**
     * Handed to the editor of column 3 together with project, name and aggregate.
     */
    private AggregateDatalogTopComponent adtc;

    /**
     * Working list holding a new object for every view passed in, including views of other
     * datalogs, which the table model filters out but Set still uses for its name check.
     */
    private final List<datalogView> datalogViews;

    /**
     * Holds the caller's list on entry; after a successful Set it refers to the working list
     * instead.
     */
    public List<datalogView> datalogViewsOrg;

    /**
     * Becomes true only when Set passed the name check; it stays false after Cancel or closing the
     * window.
     */
    public boolean set = false;

    /**
     * Creates new form AggregateDatalogViewJDialog
     */
    public AggregateDatalogViewJDialog(final java.awt.Frame parent, boolean modal, final Project project, final String name, final List<datalogView> datalogViewsOrg, final ProjectData.aggregate aggregate, AggregateDatalogTopComponent adtc) {
        super(parent, modal);
        // Must run first, since it creates jTableDlgView, which every later step configures.
        initComponents();

        this.project = project;
        this.name = name;
        this.datalogViewsOrg = datalogViewsOrg;
        datalogViews = new ArrayList<>();
        this.adtc = adtc;

        // Each entry becomes a new datalogView built from the original, so the table model never
        // holds the caller's objects.
        for (datalogView dv2 : datalogViewsOrg) {
            datalogViews.add(new datalogView(dv2));
        }

        this.aggregate = aggregate;

        tmView = new AggregateDatalogViewTableModel(project, name, datalogViews);

        jTableDlgView.setModel(tmView);

        // Without a sorter, view row indexes equal model row indexes, which getSelectedDatalogView
        // and Delete rely on when they read the selected row.
        jTableDlgView.setRowSorter(null);

        jTableDlgView.setGridColor(ProjectDataConstants.tableGridColor);

        jTableDlgView.getTableHeader().setReorderingAllowed(false);

        // Swing stops the cell editor when the table loses focus, so a value typed before clicking
        // a button reaches the model.
        jTableDlgView.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // getColumn throws for an index the model lacks; any exception here is printed and the
        // remaining column setup is skipped.
        try {

            TableColumn col_id = jTableDlgView.getColumnModel().getColumn(0);

            // Equal minimum and maximum widths pin the column at 20 pixels, so resizing the dialog
            // never widens it.
            col_id.setMinWidth(20);
            col_id.setMaxWidth(20);
            col_id.setCellRenderer(new IDTableCellRenderer());

            TableColumn col_0 = jTableDlgView.getColumnModel().getColumn(1);
            col_0.setMinWidth(40);

            TableColumn col_2 = jTableDlgView.getColumnModel().getColumn(2);
            col_2.setMinWidth(40);

            TableColumn col_3 = jTableDlgView.getColumnModel().getColumn(3);
            col_3.setMinWidth(40);
            // Column 3 holds the tags in use and gets its own editor, which receives the project,
            // datalog name, aggregate and top component.
            col_3.setCellEditor(new AggregateDatalogViewsTableCellEditor(new TagCellEditor(), this.project, this.name, aggregate, adtc));

            TableColumn col_showInMenu = jTableDlgView.getColumnModel().getColumn(4);
            col_showInMenu.setMinWidth(90);
            col_showInMenu.setMaxWidth(90);

            TableColumn col_hideID = jTableDlgView.getColumnModel().getColumn(5);
            col_hideID.setMinWidth(70);
            col_hideID.setMaxWidth(70);

            TableColumn col_hideDate = jTableDlgView.getColumnModel().getColumn(6);
            col_hideDate.setMinWidth(80);
            col_hideDate.setMaxWidth(80);

            // the 3D column is only shown in debug mode, otherwise it is collapsed
            TableColumn col_3d = jTableDlgView.getColumnModel().getColumn(7);
            if (ProjectData.debugMode.IsDatalogView3D == true) {
                col_3d.setMinWidth(50);
                col_3d.setMaxWidth(70);
                col_3d.setPreferredWidth(50);
                col_3d.setCellEditor(new threeDCellEditor(this));
            } else {
                col_3d.setMinWidth(0);
                col_3d.setMaxWidth(0);
            }

            TableColumn col_access = jTableDlgView.getColumnModel().getColumn(8);
            col_access.setMinWidth(70);
            col_access.setMaxWidth(70);
            // The access editor gets the whole working list, not the filtered model list.
            col_access.setCellEditor(new AggregateDatalogViewsAccessTableCellEditor(new TagCellEditor(), this.datalogViews));

        } catch (Exception e) {

            data.printStackTrace(e);

        }

    }

    /**
     * Tells the table that every row may have changed, for changes to view objects made outside
     * setValueAt.
     */
    public void refreshDatalogView() {
        tmView.fireTableDataChanged();
    }

    /**
     * Returns the first view in the model's filtered list whose name equals column 1 of the
     * selected row. It returns null when no row is selected, when no name matches, or when any
     * exception occurs.
     */
    public datalogView getSelectedDatalogView() {
        try {
            int selectedTagIndex = jTableDlgView.getSelectedRow();
            if (selectedTagIndex >= 0 && selectedTagIndex < tmView.datalogViews.size()) {
                String name = (String) jTableDlgView.getValueAt(selectedTagIndex, 1);
                for (datalogView dv : tmView.datalogViews) {
                    if (dv.name.equals(name)) {
                        return dv;
                    }
                }
                return null;
            }
            return null;
        } catch (Exception e) {;
            return null;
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

        jButtonCancel = new javax.swing.JButton();
        jScrollPaneDlgView = new javax.swing.JScrollPane();
        jTableDlgView = new javax.swing.JTable();
        jButtonSet = new javax.swing.JButton();
        jButtonAdd = new javax.swing.JButton();
        jButtonDel = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(600, 200));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jTableDlgView.setModel(new javax.swing.table.DefaultTableModel(new Object [][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"})
        );
        // Single selection guarantees that getSelectedRow names the one row Delete and
        // getSelectedDatalogView act on.
        jTableDlgView.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneDlgView.setViewportView(jTableDlgView);

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/add24.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonDel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/del24.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDel, org.openide.util.NbBundle.getMessage(AggregateDatalogViewJDialog.class, "AggregateDatalogViewJDialog.jButtonDel.text")); // NOI18N
        jButtonDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDelActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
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
                        .addComponent(jButtonAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(34, 34, 34)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel)
                        .addContainerGap())))
        );

        // Makes Cancel and Set the same width, and Add and Delete the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonCancel, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonAdd, jButtonDel});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneDlgView, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonAdd)
                        .addComponent(jButtonDel)
                        .addComponent(jButtonSet)))
                .addGap(10, 10, 10))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonCancel, jButtonOnlineHelp, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonAdd, jButtonDel});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes without touching set or datalogViewsOrg, so the caller still sees set as false.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        this.dispose();
        
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        TableCellEditor tce = null;

        // Commits a cell that is still being edited, so the loop below reads the newly typed name
        // instead of the previous one.
        if ((tce = jTableDlgView.getCellEditor()) != null) {
            tce.stopCellEditing();
        }

        // names of views belonging to other datalogs, plus the names edited here, must be unique
        Map<String, String> names = new HashMap<>();
        datalogViews.forEach(dlg -> {
                             if (!dlg.datalog.equals(this.name)) {
                             names.put(dlg.name, "");
                             }
                             });
        String name = "";
        boolean valid = true;
        // Walks the visible rows, which are this datalog's views. For example, if another datalog
        // already has a view named A and the rows are A and B, row 0 fails. The loop stops there
        // and name keeps A for the message.
        for (int row = 0; row < jTableDlgView.getRowCount(); row++) {
            name = (String) jTableDlgView.getValueAt(row, 1);
            // An empty name or a name already in the map makes the input invalid; two rows with
            // the same name fail on the second one.
            if (!name.isEmpty() && names.get(name) == null) {
                names.put(name, "");
            } else {
                valid = false;
                break;
            }
        }
        
        // The message names the offending view, and the dialog stays open so the user can correct
        // it.
        if (!valid) {
            JOptionPane.showMessageDialog(this, 
                    String.format(bundle.getString("CHECK-AGGVIEW-NAME"), name), 
                    bundle.getString("AGGVIEW-NAME-ERROR"), 
                    JOptionPane.ERROR_MESSAGE,  
                    ResourcesManager.getIcon("bad100", false));
            return;
        }

        // The caller's original list object is not changed here; the field now points at the
        // working list of edited copies.
        datalogViewsOrg = datalogViews;

        set = true;

        this.dispose();

    }//GEN-LAST:event_jButtonSetActionPerformed

    /**
     * Creates a view belonging to this datalog and appends it to the working list; reinit filters
     * that list again, so the new view shows up as the last row.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        datalogView dv = new datalogView();
        dv.datalog = name;
        datalogViews.add(dv);
        ((AggregateDatalogViewTableModel) jTableDlgView.getModel()).reinit();
    }//GEN-LAST:event_jButtonAddActionPerformed

    /**
     * Finds the view by the name in column 1 and by datalog, and removes only the first match.
     */
    private void jButtonDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDelActionPerformed
        int selectedRow = jTableDlgView.getSelectedRow();
        if (selectedRow >= 0) {
            String name = (String)jTableDlgView.getValueAt(selectedRow, 1);
            for( datalogView v : datalogViews) {
                if( v.name.equals(name) && this.name.equals(v.datalog) ) {
                    // Returning right after the removal means the for-each loop never continues
                    // over the list it has just changed.
                    datalogViews.remove(v);
                    ((AggregateDatalogViewTableModel) jTableDlgView.getModel()).reinit();
                    return;
                }
            }
        }

    }//GEN-LAST:event_jButtonDelActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openHelp.openHelp("53");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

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
