/*
 * Lets the user edit an ordered list of connection strings in a table. Each entry gets one row,
 * labelled $1$, $2$ and so on, and one trailing empty row is kept for adding a new entry. The
 * constructor copies the caller's list into connNew. Every edit path (table save, row removal, the
 * Set button in the parameter view) rebuilds or edits connNew and then calls refreshTable, which
 * regenerates the whole model from connNew. OK checks each tag found in the entries against the
 * tag database before closing, Cancel puts the original list back, and the caller reads the result
 * through getConn.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AnimOpenConnectionJDialog extends javax.swing.JDialog {

    private ProjectData projectData = null;
    /**
     * List given by the caller; Cancel hands this same reference back through getConn.
     */
    private List<String> conn = null;
    /**
     * Working list that the table is built from and that every edit path writes to; it is null
     * only when the caller passed null.
     */
    private List<String> connNew = null;
    private final org.renvimex.datamodule.project.Project project;

    /**
     * Creates new form AnimOpenConnectionJDialog
     */
    public AnimOpenConnectionJDialog(final java.awt.Frame parent,
            final boolean modal,
            final org.renvimex.datamodule.project.Project project,
            final String connection,
            final ProjectData projectData,
            final List<String> conn,
            final boolean rekServer)
    {
        super(parent, modal);
        // initComponents runs before the fields below are set, so it only builds a placeholder
        // model. refreshTable, called once connNew, projectData and isParView are known, replaces
        // it.
        initComponents();
        this.project = project;
        this.defConnection = connection;
        this.projectData = projectData;
        this.conn = conn;
        isParView = rekServer;
        // connNew starts as a copy of the list passed in, so edits made here never change the
        // caller's list.
        connNew = (conn == null) ? null : new ArrayList<String>(conn);
        Utility.setEditorIcon(this);
        refreshTable();
        // Positioning is deferred to the event queue and is skipped when no ProjectTopComponent
        // window is open, leaving the dialog at its default position.
        SwingUtilities.invokeLater(new Runnable()
        {
        @Override public final void run()
        {
        TopComponent findTopComponent;
        if ((findTopComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null)
            setLocationRelativeTo(findTopComponent.getRootPane());
        }});
    }

    /**
     * Returns the edited list, or the caller's original list after Cancel, and null when null was
     * passed in.
     */
    public List<String> getConn()
    {
        return connNew;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked") // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jScrollPaneConn = new javax.swing.JScrollPane();
        // The table's own save and row-removal hooks write back into connNew; see ConnXTable
        // below.
        jTableConn = new ConnXTable(24, -1, "", null, null, null, "");
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(AnimOpenConnectionJDialog.class, "AnimOpenConnectionJDialog.title"));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(AnimOpenConnectionJDialog.class, "AnimOpenConnectionJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(AnimOpenConnectionJDialog.class, "AnimOpenConnectionJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        // Placeholder model only; refreshTable replaces it with the real rows and column names
        // when the constructor runs.
        jTableConn.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableConn.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jScrollPaneConn.setViewportView(jTableConn);

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png")));
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(AnimOpenConnectionJDialog.class, "AnimOpenConnectionJDialog.jButtonOnlineHelp.text"));
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(AnimOpenConnectionJDialog.class, "AnimOpenConnectionJDialog.jButtonOnlineHelp.toolTipText"));
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
            openHelp.openHelp("40");
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPaneConn, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                        .addGap(4, 4, 4))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOK)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneConn, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Restores the reference passed to the constructor, discarding every edit made in connNew.
        connNew = conn;
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        // Gathers the tags referenced by all entries, then offers each one in turn to the tag
        // database dialog.
        List<String> tags = new ArrayList<>();
        if (connNew != null)
            for (String Line:connNew)
                LinkNewJDialog.findTags(tags, Line);
        for(String Tag:tags)
        {
            Boolean tf = TagDatabaseDialog.showDialog(project, Tag, defConnection);
            // A true result stops at this tag and keeps the dialog open so the user can go on
            // editing. The dialog closes only after every tag returned false, or when no tags were
            // found.
            if (tf)
                return;
        }
        // Only the field is reassigned here; the caller still reads the outcome through getConn,
        // which returns connNew.
        if (conn != null)
            conn = connNew;
        dispose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    private javax.swing.JScrollPane jScrollPaneConn;
    private javax.swing.JTable jTableConn;

    // End of variables declaration//GEN-END:variables

    private void refreshTable()
    {
        // Column headers come from the package bundle; the parameter view adds a third header, the
        // literal $n$.
        final String[] colNamesConn = new String[] {
            java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("PARAMETER"),
            java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("CONNECTION")
        };
        final String[] colNamesPar = new String[] {
            java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("PARAMETER"),
            java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("CONNECTION"),
            "$n$"
        };
        final String[] colNames;
        Object[][] rowsC;
        // Both views produce one row per entry plus a trailing empty row numbered one past the
        // last. For entries A and B the rows are $1$ A, $2$ B, $3$ empty; with no entries or a
        // null list, only the single empty $1$ row remains.
        if (isParView)
        {
            colNames = colNamesPar;
            // The parameter view adds a third column that holds the Set button label in every row,
            // including the empty one.
            rowsC = new Object[1][3];

            rowsC[0][0] = "$1$";
            rowsC[0][1] = "";
            rowsC[0][2] = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("RowCallbackJDialog.jButtonSet.text");
            if ((connNew != null) && !connNew.isEmpty())
            {
                rowsC = new Object[connNew.size()+1][3];
                int i = 0;
                for (final String Line : connNew) {
                    rowsC[i][0] = "$" + (i+1) + "$";
                    rowsC[i][1] = Line;
                    rowsC[i][2] = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("RowCallbackJDialog.jButtonSet.text");
                    i++;
                }
                rowsC[connNew.size()][0] = "$" + (connNew.size()+1) + "$";
                rowsC[connNew.size()][1] = "";
                rowsC[connNew.size()][2] = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("RowCallbackJDialog.jButtonSet.text");
            }
        }
        else
        {
            colNames = colNamesConn;
            rowsC = new Object[1][2];

            rowsC[0][0] = "$1$";
            rowsC[0][1] = "";
            if ((connNew != null) && !connNew.isEmpty())
            {
                rowsC = new Object[connNew.size()+1][2];
                int i = 0;
                for (final String Line : connNew) {
                    rowsC[i][0] = "$" + (i+1) + "$";
                    rowsC[i][1] = Line;
                    i++;
                }
                rowsC[connNew.size()][0] = "$" + (connNew.size()+1) + "$";
                rowsC[connNew.size()][1] = "";
            }
        }
        final Object[][] rows = rowsC;
        jTableConn.setModel(new javax.swing.table.DefaultTableModel
            (
                rows,
                colNames
            )
        {

	// Three String classes cover both views; the two-column view only reads the first two entries.
	Class[] types = new Class[] 
            {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };

            /**
                @param rowIndex not used
                @param columnIndex value to check: 0- col1, 1- col2, 2- col3
                @return true if column can be edited
             */
            @Override
            public boolean isCellEditable(final int rowIndex, final int columnIndex)
            {
                // Column 0 holds the generated $n$ label and stays read-only, while the connection
                // column and the Set column are editable.
                if (columnIndex>0)
                    return true;
                return false;
            }

            public String getColumnName (final int i)
            {
                return colNames[i];
            }

            public Class getColumnClass(final int columnIndex)
            {
                return types[columnIndex];
            }
        });
        // With no sorter, view row indexes equal model indexes. tableSave and removeSelectedRows
        // rely on this when they map table rows to positions in connNew.
        jTableConn.setRowSorter(null);
        jTableConn.setGridColor(ProjectDataConstants.tableGridColor);
        TableColumn colW = null;
        try
        {
            colW = jTableConn.getColumnModel().getColumn(0);
            colW.setMinWidth(70);
            colW.setMaxWidth(70);
            colW.setCellRenderer(new IDCenterTableCellRenderer());
            if (isParView)
            {
                colW = jTableConn.getColumnModel().getColumn(2);
                colW.setMinWidth(70);
                colW.setMaxWidth(70);
                // In the parameter view the third column is edited by a button that opens the
                // connection picker; see SetCellEditor.
                colW.setCellEditor(new SetCellEditor());
            }
        }
        catch(Exception E)
        {
            data.printStackTrace(E);
        }
        // Column 1 edits through a combo box holding the alias of each connection from
        // getSpojeNonHide, in that order. A JComboBox is not editable by default, so a value
        // picked here is always one of these aliases.
        JComboBox linkCombo = new JComboBox<String>();
        linkCombo.setFocusable(false);
        for (final ProjectData.spojeniAll SpLine : projectData.getSpojeNonHide())
        {
            linkCombo.addItem(SpLine.getAlias());
        }
        linkCombo.setMaximumRowCount(20);
        /**
         * Focuses given component when showed.
         */
        linkCombo.addComponentListener(new FocusOnShowAdapter(this));
        jTableConn.getColumnModel().getColumn(1).setCellEditor(
            new DefaultCellEditor(linkCombo));
    }

    /**
     * Tabulka pro konfiguraci pripojeni objektu.
     */
    private class ConnXTable extends IDXTable
    {

        public ConnXTable(final int pocetRadku, final Integer pocetSloupcu, final String defName, final org.renvimex.datamodule.project.Project project, final String putKey, final String callBack, final String saveAlias)
        {
            super(pocetRadku, pocetSloupcu, defName, project, putKey, callBack, saveAlias);
        }

        @Override
        protected void tableSave()
        {
            // Rebuilds connNew from column 1 of every row, skipping null or blank cells. Blank
            // rows in the middle therefore drop out and later entries move up; for example A,
            // blank, C becomes A, C.
            connNew = new ArrayList<String>();
            String tName;
            for (int i=0; i<jTableConn.getRowCount(); i++)
            {
                tName = (String) jTableConn.getValueAt(i, 1);
                if ((tName != null) && !tName.trim().isEmpty())
                {
                    connNew.add(tName);
                    // Filling the trailing empty row makes the list grow by one, and only in that
                    // case is setShowLastRow called, before refreshTable appends a fresh empty
                    // row.
                    if (i == jTableConn.getRowCount()-1)
                        setShowLastRow();
                }
            }
            refreshTable();
        }

        @Override
        protected void insertRow(final int idx)
        {
            final DefaultTableModel tM = (DefaultTableModel)getModel();
            // Renumbers the label column from idx to the end, so after an insertion the labels
            // still follow row order; the labels written here carry two trailing spaces.
            for (int i=idx; i<jTableConn.getRowCount(); i++)
            {
                tM.setValueAt("$"+(i+1)+"$  ", i, 0);
            }
            setModel(tM);
        }

        @Override
        protected void removeSelectedRows()
        {
            final int[] selRows = getSelectedRows();
                if (selRows.length>0)
                {
                    // Walks the selection from the highest index down, because getSelectedRows is
                    // ascending and removing a lower index first would shift the rows still to be
                    // removed. Selecting the trailing empty row gives an index equal to
                    // connNew.size(); that removal throws and is ignored, as is any other failure.
                    for (int i=selRows.length-1; i>=0; i--)
                    {
                        try
                        {
                            // Removal acts on connNew, from which the table is then rebuilt.
                            connNew.remove(selRows[i]);
                        }
                        catch(final Exception e){}
                    }
                    refreshTable();
                }
        }
    }

    /**
     * Editor for the Set column: the cell shows a button, and pressing it picks a connection that
     * is written into column 1 of the same row.
     */
    private class SetCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor
    {
    private final JButton button;
    protected static final String EDIT = "edit";

    /**
     * Row of the cell being edited, recorded in getTableCellEditorComponent and used when the
     * picker returns.
     */
    private int row;

    public SetCellEditor()
    {
        button = new JButton();
        button.setBackground(java.awt.Color.WHITE);
        button.setActionCommand(EDIT);
        button.addActionListener(this);
        button.setBorderPainted(false);
    }

    @Override
    public Object getCellEditorValue()
    {
            // Always returns the Set label, so finishing an edit leaves the cell text unchanged.
            return java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("RowCallbackJDialog.jButtonSet.text");
    }

    @Override
    public Component getTableCellEditorComponent(
        final JTable table,
        final Object value,
        final boolean isSelected,
        final int r,
        final int c )
    {
        row = r;
        return button;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        if (EDIT.equals(e.getActionCommand()))
        {
            // Vyberu konexi a vlozim ji
            final SetParConnJDialog dlg = new SetParConnJDialog(WindowManager.getDefault().getMainWindow(), true);
            TopComponent findTopComponent;
            if ((findTopComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null)
                dlg.setLocationRelativeTo(findTopComponent.getRootPane());
            // The picker is modal, so setVisible blocks until it closes and dlg.connection can be
            // read straight after.
            dlg.setVisible(true);
            // A null or empty result leaves both the table and connNew untouched.
            if (dlg.connection != null && !dlg.connection.isEmpty()){
                jTableConn.setValueAt(dlg.connection, row, 1);
                // Same rebuild as tableSave: connNew becomes the non-blank column 1 values in row
                // order, and then the whole table is refreshed.
                connNew = new ArrayList<String>();
                String tName;
                for (int i=0; i<jTableConn.getRowCount(); i++)
                {
                    tName = (String) jTableConn.getValueAt(i, 1);
                    if ((tName != null) && !tName.trim().isEmpty())
                    {
                        connNew.add(tName);
                        if (i == jTableConn.getRowCount()-1)
                            ((ConnXTable)jTableConn).setShowLastRow();
                    }
                }
                refreshTable();
            }
            // Runs whether or not a connection was chosen, ending the button edit either way.
            fireEditingStopped();
        }
    }
  }

    /**
     * Set from the rekServer constructor argument; when true, the table gains the $n$ column with
     * Set buttons.
     */
    private final boolean isParView;
    /**
     * Connection passed to the constructor; on OK it is forwarded to the tag database dialog
     * together with each tag.
     */
    private final String defConnection;
}
