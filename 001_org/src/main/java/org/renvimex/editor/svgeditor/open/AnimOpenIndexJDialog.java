/*
 * Edits an ordered list of strings in a two-column table, where each row pairs a read-only "$n$"
 * label with an editable text cell, and hands the result back through getIndex. The constructor
 * copies the caller's list into index, and rebuildIndexTable draws the table from that copy plus
 * one blank trailing row. The inner IndexXTable writes edits back through readIndexFromTable and
 * then rebuilds the table. confirm collects tags from every entry and runs a tag database dialog
 * for each one before it publishes index into indexNew. cancel sets indexNew to null.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Component;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.tables.editors.TagActionTableCellEditor;
import org.renvimex.tables.editors.TagCellEditor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AnimOpenIndexJDialog extends JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    /**
     * Working copy shown in the table. readIndexFromTable replaces it with a new list, and
     * removeSelectedRows removes entries from it by row number.
     */
    private List<String> index = null;
    /**
     * Value returned by getIndex: null after cancel, the edited list after confirm, and the
     * caller's own list if the window is closed any other way.
     */
    private List<String> indexNew = null;
    private final Project project;
    /**
     * Passed unchanged to every TagDatabaseDialog call made in confirm.
     */
    private final String defConnection;

    /** Creates new form AnimOpenIndexJDialog */
    public AnimOpenIndexJDialog(java.awt.Frame parent, boolean modal, final Project project, String defConnection, java.util.List<String> index) {
        super(parent, modal);
        // Must run first, because it creates jTableIndex, which rebuildIndexTable fills.
        this.initComponents();

        this.project = project;
        this.defConnection = defConnection;
        // index starts as a copy of the caller's list and indexNew as the list itself; indexNew is
        // only reassigned by cancel() (to null) or confirm() (to the edited list).
        this.index = index == null ? null : new LinkedList<String>(index);
        this.indexNew = index;

        Utility.setEditorIcon(this);
        this.setTitle(bundle.getString("INDEX"));

        // Runs only after project is assigned, because the column 1 cell editor is built from
        // project.getPathProj().
        this.rebuildIndexTable();

        // Runs later on the event thread and centres the dialog on the project window if that
        // window is found. Otherwise it keeps the default position.
        SwingUtilities.invokeLater(
                new Runnable() {

                    public void run() {
                        WindowManager wm = WindowManager.getDefault();
                        TopComponent win = wm.findTopComponent("ProjectTopComponent");
                        if (win != null) {
                            AnimOpenIndexJDialog.this.setLocationRelativeTo(win.getRootPane());
                        }
                    }
                });


    }

    public List<String> getIndex() {
        return indexNew;
    }

    /**
     * Builds a new model from index with one row per entry plus one empty trailing row for new
     * text. For example, ["a","b"] gives rows ($1$, a), ($2$, b), ($3$, "").
     */
    private void rebuildIndexTable() {
        String[] colName = new String[]{bundle.getString("PARAMETER"), bundle.getString("TEXT")};


        // Default for a null or empty index: a single blank row labelled $1$.
        Object[][] rows = new Object[1][colName.length];

        rows[0][0] = "$1$";
        rows[0][1] = "";

        if (index != null && !index.isEmpty()) {
            rows = new Object[index.size() + 1][colName.length];
            for (int i = 0; i < index.size(); i++) {
                rows[i][0] = "$" + (i + 1) + "$";
                rows[i][1] = index.get(i);

            }
            rows[index.size()][0] = "$" + (index.size() + 1) + "$";
            rows[index.size()][1] = "";

        }


        // Only column 1 is editable, so the "$n$" labels cannot be changed by hand.
        jTableIndex.setModel(new DefaultTableModel(rows, colName) {

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (columnIndex > 0) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public String getColumnName(int column) {
                return colName[column];
            }

            public Class getColumnClass(int columnIndex) {
                return String.class;
            }
        });
        // With no sorter, view rows equal model rows, which removeSelectedRows relies on when it
        // uses selected row numbers as list positions.
        jTableIndex.setRowSorter(null);

        jTableIndex.setGridColor(ProjectDataConstants.tableGridColor);
        // Any failure here, for example a null project when the editor path is built, is printed,
        // and the table keeps the model already set.
        try {
            TableColumn col = jTableIndex.getColumnModel().getColumn(0);
            col.setMinWidth(70);
            col.setMaxWidth(70);
            col.setCellRenderer(new IDCenterTableCellRenderer());

            col = jTableIndex.getColumnModel().getColumn(1);

            // Column 1 edits text through the tag-aware editor, rooted at a path under the project
            // directory.
            col.setCellEditor(new TagActionTableCellEditor(new TagCellEditor(), project.getPathProj() + File.separator + "neco", true, false, true, true));

        } catch (Exception exception) {
            data.printStackTrace(exception);
        }
    }

    /**
     * Rebuilds index from column 1, trimming each cell and skipping blank ones, so the labels are
     * renumbered on the next rebuild. For example, rows "a", "", " b " give ["a","b"].
     */
    private void readIndexFromTable() {

        index = new LinkedList<String>();

        String par = null;

        for (int i = 0; i < jTableIndex.getRowCount(); i++) {
            par = ((String) jTableIndex.getValueAt(i, 1)).trim();
            if (par != null && !par.isEmpty()) {
                index.add(par);
                // Reached only when the trailing row, normally the blank one, now holds text. The
                // cast holds because initComponents creates jTableIndex as an IndexXTable.
                if (i == jTableIndex.getRowCount() - 1) {
                    ((IndexXTable) jTableIndex).setShowLastRow();
                }

            }
        }

    }

    private class IndexXTable extends IDXTable {

        public IndexXTable(int defaultHight, Integer defColWidth, String valOfRowCom, Project project, String busSeparator, String tableSeparator, String searchFilter) {
            super(defaultHight, defColWidth, valOfRowCom, project, busSeparator, tableSeparator, searchFilter);
        }

        @Override
        protected void tableSave() {

            readIndexFromTable();
            rebuildIndexTable();

        }

        @Override
        protected void insertRow(int row) {
            DefaultTableModel model = (DefaultTableModel) this.getModel();

            for (int i = row; i < jTableIndex.getRowCount(); i++) {
                model.setValueAt("$" + (i + 1) + "$  ", i, 0);
            }
            this.setModel(model);
        }

        @Override
        protected void removeSelectedRows() {
            int[] selRows = this.getSelectedRows();
            if (selRows.length > 0) {
                // Removes from the highest selected row down, so each removal does not shift the
                // positions of rows still to be removed.
                for (int i = selRows.length - 1; i >= 0; i--) {
                    try {
                        // Selecting the blank trailing row, which has no list entry, makes remove
                        // throw. The exception is ignored and the other rows are still removed.
                        index.remove(selRows[i]);
                    } catch (Exception exception) {
                    }
                }
                // The table is redrawn from index, so it shows only what index holds.
                rebuildIndexTable();
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonCancel = new CustomButton().Cancel();
        jButtonOK = new CustomButton().OK();
        jScrollPaneIndex = new javax.swing.JScrollPane();
        // Created as IndexXTable so that its save, insert and remove hooks are the ones defined
        // above.
        jTableIndex = new IndexXTable(24, -1, "",
            null, null, null, "");
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.title")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        // Placeholder model, replaced by rebuildIndexTable in the constructor.
        jTableIndex.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableIndex.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jScrollPaneIndex.setViewportView(jTableIndex);

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneIndex, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneIndex, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        cancel();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        confirm();
    }//GEN-LAST:event_jButtonOKActionPerformed

	private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
		showHelp();
	}//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * A null indexNew is how getIndex reports that the edit was abandoned.
     */
    private void cancel() {

        indexNew = null;

        dispose();
    }

    /**
     * Validates before it accepts: every tag found in any entry must pass TagDatabaseDialog before
     * index becomes the result and the dialog closes.
     */
    private void confirm() {

        List<String> tags = new LinkedList<String>();
        boolean res = true;
        try {
            if (index != null) {
                // findTags appends the tags of each entry to the shared tags list.
                for (String par : index) {
                    LinkNewJDialog.findTags(tags, par);
                }
            }
            if (tags != null && !tags.isEmpty()) {
                Iterator iter = tags.iterator();
                String item = null;
                while (iter.hasNext()) {
                    item = (String) iter.next();
                    // The first tag whose dialog returns false stops the loop and returns without
                    // disposing, so the dialog stays open and indexNew is unchanged.
                    if ((res = TagDatabaseDialog.showDialog(project, item, defConnection)) == false) {
                        return;
                    }
                }
            }
            indexNew = index;
            dispose();
        } catch (Exception exception) {
            data.printStackTrace(exception);
        }
    }

	private static void showHelp() {
		openHelp.openHelp("41");//NOI18N
	}
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JScrollPane jScrollPaneIndex;
    private javax.swing.JTable jTableIndex;
    // End of variables declaration//GEN-END:variables
}
