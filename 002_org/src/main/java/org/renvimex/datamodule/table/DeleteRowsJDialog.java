/*
 * Removes the selected rows from a table or tree table while showing a small dialog with an
 * indeterminate progress bar. Each constructor builds the components, stores one of the two table
 * kinds and calls DeleteRowsJDialogPom, which queues the deletion on the Swing event thread. The
 * queued task maps the view selection to model rows, skips the model's final row and deletes the
 * rest from the highest index down, optionally decreasing a project data reference for a value in
 * each row. The dialog disposes itself when the task ends, even after an error.
 */
package org.renvimex.datamodule.table;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;

/**
 *
 * Dialog slouzici k provedeni a kontrole smazani vybranych radku z tabulky
 */
public final class DeleteRowsJDialog extends JDialog {

    /** Creates new form DeleteRowsJDialog */
    public DeleteRowsJDialog(
        java.awt.Frame parent, boolean modal, Project project, IDXTable table, Integer column, String referenceOwner, String referenceType)
    {
        super(parent, modal);
        initComponents();
        this.table = table;
        DeleteRowsJDialogPom(parent, modal, project, column, referenceOwner, referenceType) ;
    }

    public DeleteRowsJDialog(
        java.awt.Frame parent, boolean modal, Project project, IDXTreeTable tableTree, Integer column, String referenceOwner, String referenceType)
    {
        super(parent, modal);
        initComponents();
        this.tableTree = tableTree;
        DeleteRowsJDialogPom(parent, modal, project, column, referenceOwner, referenceType) ;
    }

    public final void DeleteRowsJDialogPom(
        java.awt.Frame parent, boolean modal, final Project project, final Integer column, final String referenceOwner, final String referenceType)
    {
        Utility.setEditorIcon(this);

            // The task runs after the current event handling returns, so the dialog's construction
            // completes before any row is removed.
            javax.swing.SwingUtilities.invokeLater(
                new Runnable()
            {
                public final void run()
                {
                    try
                    {
                        TableModel model = null;
                        // The model comes from whichever of table and tableTree is set; each
                        // constructor sets only one of them.
                        if (table != null)
                            model = table.getModel();
                        else if (tableTree != null)
                            model = tableTree.getModel();
                        // Selected rows are read from whichever of table and tableTree is set.
                        int selectedRows[] = (table != null) ? table.getSelectedRows() : tableTree.getSelectedRows();
                        int realSelectedRow = 0;
                        ArrayList<Integer> selectedRowsSortArray = new ArrayList<Integer>();
                        // Selected view indices are converted to model indices, because deletion
                        // works on the unsorted model.
                        for (Integer row : selectedRows) {
                            realSelectedRow = 0;

                            if (table != null)
                                realSelectedRow = table.convertRowIndexToModel(row); // prevod z view na model
                            else if (tableTree != null)
                                realSelectedRow = tableTree.convertRowIndexToModel(row);

                            if (realSelectedRow < model.getRowCount() -1) // posledni radek je automaticky dodavany ups
                              selectedRowsSortArray.add(realSelectedRow);
                        }
                        // setrideni sezanmu smazanych, protoze mame model bez razeni a
                        // smazat je treba od zadu
                        Collections.sort(selectedRowsSortArray);
                        // Deleting from the highest index down keeps lower indices valid: for
                        // model rows 2 and 5, removing 5 first leaves row 2 in place, while
                        // removing 2 first would move the old row 5 to index 4.
                        Collections.reverse(selectedRowsSortArray);

                        for (Integer row : selectedRowsSortArray) {

                            // A negative column means no reference handling.
                            if (column >=0)
                            {
                                 // ovladaci prvek je na sloupci identifikace dat
                                // ziskani hodnoty aktualniho sloupce aktualniho radku
                                try {
                                    // The value is read before its row is removed and must be a
                                    // String or the cast fails; any exception here is swallowed,
                                    // so the row is still removed. The tag database is written
                                    // after each decrease.
                                    String stringValue = (String) model.getValueAt(row, column);
                                    project.getData().db.decreaseReference(stringValue, referenceOwner, referenceType);
                                    project.getData().writeTagDb();
                                } catch (Exception e) {
                                }
                            }


                            if (model != null) {
                                // The model class must match exactly, so subclasses of either
                                // model are not removed from, and other model types keep their
                                // rows.
                                if (model.getClass().equals(javax.swing.table.DefaultTableModel.class)) {
                                    ((DefaultTableModel) model).removeRow(row);
                                } else if (model.getClass().equals(VariableTableModel.class)) {
                                    ((org.renvimex.datamodule.table.VariableTableModel) model).removeRow(row);
                                }
                            }

                        }
                        //obnovime tabulky
                        if (table != null)
                            table.setModel(model);
                        // Setting the model again refreshes the views after the removals.
                        if (tableTree != null)
                            tableTree.setModel(model);
                    }
                    catch (Exception e)
                    {
                        org.renvimex.datamodule.data.printStackTrace(e);
                    }

                    // Runs whether or not the deletion failed, closing this dialog.
                    dispose();
                }
            });
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();

        // The user cannot close the dialog; only the dispose call at the end of the task does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(DeleteRowsJDialog.class, "DeleteRowsJDialog.title")); // NOI18N

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(DeleteRowsJDialog.class, "DeleteRowsJDialog.jLabel1.text")); // NOI18N

        // The bar only shows activity; no progress value is tracked.
        jProgressBar1.setIndeterminate(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(19, Short.MAX_VALUE))
        );

        pack();
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JProgressBar jProgressBar1;
    private IDXTable table = null;
    private IDXTreeTable tableTree = null;
}
