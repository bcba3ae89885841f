/*
 * Lets the user edit an ordered list of animation index parameters. The table shows one row per
 * entry, labelled $1$, $2$ and so on, plus a trailing blank row for adding the next entry. The
 * constructor copies the caller's list into index. Each edit path (tableSave, removeSelectedRows
 * and the Set button editor) rewrites that copy and then calls populateTable to rebuild the model
 * from it. OK runs the referenced tags through TagDatabaseDialog before it publishes the copy as
 * indexNew, which getIndex returns, while Cancel leaves indexNew as the list that was passed in.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.tables.editors.TagActionTableCellEditor;
import org.renvimex.tables.editors.TagCellEditor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Indexove parametry pro animaci
 *
 */
public class AnimOpenIndexJDialog extends JDialog {

    /**
     * Supplies the column headers, the dialog title and the Set button label.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    /**
     * Working copy that the table edits, so the caller's list is untouched until OK succeeds;
     * tableSave and the Set editor replace it with a fresh list on each save.
     */
    private List<String> index = null;
    /**
     * Value that getIndex returns: the caller's own list until OK succeeds, then the edited
     * working copy.
     */
    private List<String> indexNew = null;
    final private Project project;
    /**
     * Connection name that OK passes to TagDatabaseDialog.showDialog for each referenced tag.
     */
    final private String defConnection;
    /**
     * True selects the three-column parameter view with a Set button per row; false selects the
     * two-column image view, which shows aliases in the text column.
     */
    private final boolean isParView;

    /**
     * Creates new form AnimOpenIndexJDialog
     */
    public AnimOpenIndexJDialog(java.awt.Frame parent, boolean modal, Project project, String defConnection, List<String> index, boolean isParView) {
        super(parent, modal);
        // initComponents runs before the fields below are assigned and builds the IndexXTable with
        // a null project, so the table's overrides read the outer project field instead.
        initComponents();
        this.project = project;
        this.defConnection = defConnection;
        // A null list stays null: populateTable then shows only the blank $1$ row, and if nothing
        // is edited OK publishes null.
        this.index = index == null ? null : new ArrayList<>(index);
        this.isParView = isParView;
        // Holds the caller's original list, so Cancel or closing the window makes getIndex return
        // it unchanged.
        indexNew = index;

// titulek dialogu
        setTitle(bundle.getString("INDEX"));

        populateTable();
        // Placement is queued on the event thread and skipped when no ProjectTopComponent is
        // found, which leaves the default location.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (win != null) {
                    setLocationRelativeTo(win.getRootPane());
                }
            }
        });
    }

    /**
     * Meant to be read after the dialog has closed; see indexNew for which list it holds.
     */
    public List<String> getIndex() {
        return indexNew;
    }

    /**
     * Rebuilds the table model from index, with one row per entry plus one blank row for
     * appending. For example, index [A, B] gives the rows $1$/A, $2$/B and $3$/empty; in parameter
     * view each row also has the Set label in column 2.
     */
    private void populateTable() {
//hlavicka
        final String[] colName;
        final String[] colName0 = {bundle.getString("PARAMETER"), bundle.getString("TEXT")};
        final String[] colName2 = {bundle.getString("PARAMETER"), bundle.getString("TEXT"), "$n$"};

        Object[][] rowData;
        if (isParView) {// callbackove okno
            colName = colName2;
            // Default single blank row, used when index is null or empty and replaced below
            // otherwise.
            rowData = new Object[1][3];
            rowData[0][0] = "$1$";
            rowData[0][1] = "";
            // Column 2 only holds the button label, which the editor's getCellEditorValue returns
            // again after each click.
            rowData[0][2] = bundle.getString("RowCallbackJDialog.jButtonSet.text");
            if (index != null && !index.isEmpty()) {
                rowData = new Object[index.size() + 1][3];
                for (int i = 0; i < index.size(); i++) {
                    rowData[i][0] = "$" + (i + 1) + "$";
                    rowData[i][1] = index.get(i);
                    rowData[i][2] = bundle.getString("RowCallbackJDialog.jButtonSet.text");
                }
                // Trailing blank row, numbered one past the last entry, where the user types a new
                // parameter.
                rowData[index.size()][0] = "$" + (index.size() + 1) + "$";
                rowData[index.size()][1] = "";
                rowData[index.size()][2] = bundle.getString("RowCallbackJDialog.jButtonSet.text");
            }
        } else {// jen obrazove okno
            colName = colName0;
            rowData = new Object[1][2];
            // Image-view labels end with two spaces, the same format that insertRow writes when it
            // renumbers.
            rowData[0][0] = "$1$  ";
            rowData[0][1] = "";
            if (index != null && !index.isEmpty()) {
                rowData = new Object[index.size() + 1][2];
                for (int i = 0; i < index.size(); i++) {
                    rowData[i][0] = "$" + (i + 1) + "$  ";
                    // Image view shows the alias for each stored tag; on save, entries starting
                    // with * are resolved back to tags through the alias table.
                    rowData[i][1] = new Utility().getAliasFromTag(project, index.get(i));
                }
                rowData[index.size()][0] = "$" + (index.size() + 1) + "$  ";
                rowData[index.size()][1] = "";
            }
        }

        // The anonymous model keeps the number column read-only, lets every other column be edited
        // and reports every column as String.
        jTableIndex.setModel(new javax.swing.table.DefaultTableModel(
                rowData, colName) {

                    @Override
                    public boolean isCellEditable(int row, int column) {
                        if (column > 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public String getColumnName(int column) {
                        return colName[column];
                    }

                    @Override
                    public Class getColumnClass(int column) {
                        switch (column) {
                            default:
                                return String.class;
                        }
                    }
                });
        // With no row sorter, view rows equal model rows and positions in index, and
        // removeSelectedRows depends on this when it removes list entries by selected view row.
        jTableIndex.setRowSorter(null);
        jTableIndex.setGridColor(ProjectDataConstants.tableGridColor);
//editory sloupcu
        try {
            // prvni sloupec
            TableColumn col = jTableIndex.getColumnModel().getColumn(0);
            // Fixed width for the number column.
            col.setMinWidth(70);
            col.setMaxWidth(70);
            col.setCellRenderer(new IDCenterTableCellRenderer());
            // parametr cislo
            col = jTableIndex.getColumnModel().getColumn(1);
            // Column 1 holds the entry text, so what this editor commits is exactly what tableSave
            // reads back.
            col.setCellEditor(new TagActionTableCellEditor(new TagCellEditor(), project.getPathProj() + File.separator + "neco", true, false, true));

            // The button column exists only in parameter view, so column 2 is configured only
            // there.
            if (isParView) {
                // uzivatelsky button
                col = jTableIndex.getColumnModel().getColumn(2);
                col.setMinWidth(70);
                col.setMaxWidth(70);
                col.setCellEditor(new AnimOpenIndexJDialog.SetCellEditor());
            }
        } catch (Exception e) {
            // A failure while setting widths or editors is only logged, and the model set above
            // stays in place.
            data.printStackTrace(e);
        }
    }

//tabulka pro file  open
    private class IndexXTable extends IDXTable {

        /**
         * Table whose save, insert and delete hooks keep index and the displayed rows in step. It
         * reads and writes the outer jTableIndex, which is this same instance, and is created by
         * initComponents with placeholder arguments.
         */
        public IndexXTable(int tableType, Integer tableID, String tableTypeStr, Project project, String dlgName, String pathCmd, String pathCmdSpec) {
            super(tableType, tableID, tableTypeStr, project, dlgName, pathCmd, pathCmdSpec);
        }

// ulozi stav tabulky do seznamu index
        @Override
        protected void tableSave() {
            // Collects the trimmed, non-blank text of each row's column 1 into a fresh index, so
            // blank rows never become entries. An entry starting with * is looked up without the
            // star in the project alias table and stored as that alias's tag, or kept as typed if
            // no alias matches; for example, *Pump with alias Pump for tag T1 is stored as T1.
            // Filling the trailing blank row calls setShowLastRow, and the final populateTable
            // adds a new blank row below it.
            index = new ArrayList<>();
            for (int i = 0; i < jTableIndex.getRowCount(); i++) {
                String t = ((String) jTableIndex.getValueAt(i, 1)).trim();
                if (t != null && !t.isEmpty()) {
                    if (!t.startsWith("*")) {
                        index.add(t);
                    } else {
                        TagUnitNew tagUnit = (TagUnitNew) project.getData().db.getDbAlias().get(t.substring(1));
                        if (tagUnit != null) {
                            index.add(tagUnit.getTag());
                        } else {
                            index.add(t);
                        }
                    }
                    if (i == jTableIndex.getRowCount() - 1) {
                        setShowLastRow();
                    }
                }
            }
            populateTable();
        }

//prepocet poradi promennych
        @Override
        protected void insertRow(int selRow) {
            // Renumbers column 0 from selRow to the last row after an insertion, in the $n$ format
            // with two trailing spaces. For example, selRow 1 relabels row 1 as $2$, row 2 as $3$
            // and so on; the same model is then set on the table again.
            DefaultTableModel model = (DefaultTableModel) getModel();
            for (int i = selRow; i < jTableIndex.getRowCount(); i++) {
                model.setValueAt("$" + (i + 1) + "$  ", i, 0);
            }
            setModel(model);
        }

//smaze vybrany radek
        @Override
        protected void removeSelectedRows() {
            // Removes the selected positions from index, going from the highest down so that lower
            // positions stay valid after each removal; for example, with rows 0 and 2 selected, 2
            // is removed first and then 0. A failed removal, such as for the trailing blank row,
            // which has no entry, is ignored, and the table is then rebuilt from index.
            int[] selected = getSelectedRows();
            if (selected.length > 0) {
                for (int i = selected.length - 1; i >= 0; i--) {
                    try {
                        index.remove(selected[i]);
                    } catch (Exception e) {
                    }
                }
                populateTable();
            }
        }
    }

// editor v tabulce pro nastaveni mapovani parametru
    private class SetCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {

        /**
         * Editor for the parameter-view button column: a click opens SetParTagJDialog and writes
         * its result into the text column of the row being edited.
         */
        private final JButton button;
        /**
         * View row recorded by getTableCellEditorComponent and used once the dialog has closed.
         */
        private int row = 0;

        public SetCellEditor() {
            button = new JButton();
            button.setBackground(Color.white);
            // Checked in actionPerformed, which ignores any other command.
            button.setActionCommand("edit");
            button.addActionListener(this);
            button.setBorderPainted(false);
        }

        /**
         * Always returns the Set label, so editing never changes the button column's text.
         */
        @Override
        public Object getCellEditorValue() {
            return bundle.getString("RowCallbackJDialog.jButtonSet.text");
        }

        @Override
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {
            this.row = row;
            return button;
        }

        /**
         * dialog.index is read only after setVisible returns; a null or empty result leaves the
         * row as it was.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            if ("edit".equals(e.getActionCommand())) {
            // dialogove okno pro editaci promennych
                SetParTagJDialog dialog = new SetParTagJDialog(WindowManager.getDefault().getMainWindow(), true);
                TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (win != null) {
                    dialog.setLocationRelativeTo(win.getRootPane());
                }
                dialog.setVisible(true);

                // Writes the result into column 1 of the recorded row, then rebuilds index with
                // the same rules as tableSave (blanks skipped, *alias resolved to its tag,
                // unmatched text kept), so the two loops must stay alike.
                if (dialog.index != null && !dialog.index.isEmpty()) {
                    jTableIndex.setValueAt(dialog.index, row, 1);
                    index = new ArrayList<>();
                    for (int i = 0; i < jTableIndex.getRowCount(); i++) {
                        String t = ((String) jTableIndex.getValueAt(i, 1)).trim();
                        if (t != null && !t.isEmpty()) {
                            if (!t.startsWith("*")) {
                                index.add(t);
                            } else {
                                TagUnitNew tagUnit = (TagUnitNew) project.getData().db.getDbAlias().get(t.substring(1));
                                if (tagUnit != null) {
                                    index.add(tagUnit.getTag());
                                } else {
                                    index.add(t);
                                }
                            }
                            if (i == jTableIndex.getRowCount() - 1) {
                                ((IndexXTable) jTableIndex).setShowLastRow();
                            }
                        }
                    }
                    populateTable();
                }

                fireEditingStopped(); //Make the renderer reappear.
            }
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
        jButtonOK = new javax.swing.JButton();
        jScrollPaneIndex = new javax.swing.JScrollPane();
        // The project argument is null here, so the table's hooks rely on the outer project field.
        jTableIndex = new IndexXTable(24,-1,"",null,null,null,"");
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.title")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        // Placeholder model that populateTable replaces in the constructor.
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

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOpenIndexJDialog.class, "AnimOpenIndexJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneIndex, javax.swing.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(28, 28, 28)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneIndex, javax.swing.GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonOK))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only disposes, so indexNew keeps the list that was given to the constructor.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Gathers every tag referenced by the entries through LinkNewJDialog.findTags, then passes
     * each tag to TagDatabaseDialog.showDialog with defConnection. The first call that returns
     * true ends the handler, with the dialog still open and indexNew unchanged; only when none
     * returns true is the edited copy published and the dialog closed.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        List<String> tmp = new ArrayList<>();
        if (index != null) {
            for(String s:index){
                LinkNewJDialog.findTags(tmp, s);
            }
        }
        for(String s:tmp){
            Boolean isTag = TagDatabaseDialog.showDialog(project, s, defConnection);
            if(isTag){
                return;
            }
        }
        indexNew = index;
        dispose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openHelp.openHelp("41");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JScrollPane jScrollPaneIndex;
    private javax.swing.JTable jTableIndex;
    // End of variables declaration//GEN-END:variables
}
