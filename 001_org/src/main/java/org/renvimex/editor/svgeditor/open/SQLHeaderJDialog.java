/*
 * Edits the header definition of an SQL list held in an AttrOpenData object. A pair of radio
 * buttons chooses between the header taken from SQL and a custom one, and only the custom choice
 * shows a table of header columns. The table model is built over the same open and data objects.
 * The up, down and delete buttons reorder or remove entries of open.sqlTableHeader.columns in
 * place, then refresh the table. Button enabling is recomputed from the selected row after clicks,
 * navigation keys and each edit, and none of these actions ever touches the table's last row.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.AttrOpenTableHeader;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;

/**
 * Diagolo umoziwiajacy defenicje naglowka listy sql
 */
public class SQLHeaderJDialog extends javax.swing.JDialog {

    /**
     * Supplies the localized LEFT, CENTER and RIGHT labels for the alignment combo box; the rest
     * of the dialog text comes from NbBundle in initComponents.
     */
    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    /**
     * Passed unchanged to every SQLHeaderTableModel this dialog builds; the dialog itself never
     * reads it.
     */
    private final ProjectData data;
    /**
     * The object being edited, shared with the caller rather than copied. Every edit writes
     * straight into it, and Cancel only disposes the dialog, so changes stay applied after it
     * closes.
     */
    private final AttrOpenData open;

    /**
     * Constructor
     * @param parent the parent window
     * @param modal modal state
     * @param data project data object
     * @param open the AttrOpen object
     */
    public SQLHeaderJDialog(Frame parent, boolean modal, ProjectData data, AttrOpenData open) {
        // initComponents runs before data and open are assigned, so nothing it calls may use those
        // fields; it only installs a placeholder table model.
        super(parent, modal);
        initComponents();
        this.data = data;
        this.open = open;
        Utility.setEditorIcon(this);

        // Replaces the four-column placeholder model from initComponents with the real model,
        // without the reset flag, so existing header data is kept.
        initTableModel(false);

        // Deferred to the event queue, so radio selection, scroll pane visibility and button
        // states are set only after the constructor returns. Until then the SQL radio button
        // selected in initComponents and a visible scroll pane are in effect.
        Runnable swingRun = new Runnable() {
            public void run() {
                updateHeaderVisibility();
                updateButtonStates();
            }
        };
        SwingUtilities.invokeLater(swingRun);

    }

    /**
     * Initialize table model
     * @param res reset current table data
     */
    private void initTableModel(boolean res) {
        // A fresh model is built on each call; res is handed to it as the reset flag, true only
        // when called from resetHeaderModel.
        SQLHeaderTableModel vtm = new SQLHeaderTableModel(open, data, res);
        jTableHeader.setModel(vtm);
        jTableHeader.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTableHeader.setGridColor(ProjectDataConstants.tableGridColor);
        // Editor for column 4: the cell is edited by picking one of three localized alignment
        // labels. Not focusable, so it does not take keyboard focus from the table.
        JComboBox tf = new JComboBox();
        tf.setFocusable(false);
        tf.addItem(bundle.getString("LEFT"));
        tf.addItem(bundle.getString("CENTER"));
        tf.addItem(bundle.getString("RIGHT"));
        // Column widths and the editor are reapplied after every setModel because a standard
        // JTable rebuilds its column model when the model changes. The model must have at least
        // five columns, or getColumn(4) throws.
        TableColumn tc = jTableHeader.getColumnModel().getColumn(0);
        tc.setMaxWidth(50);
        tc = jTableHeader.getColumnModel().getColumn(1);
        tc.setMaxWidth(60);
        tc = jTableHeader.getColumnModel().getColumn(2);
        tc.setMaxWidth(50);
        // Column 4 is fixed at 70 pixels, and column 3 is the only one without a maximum. Under
        // AUTO_RESIZE_ALL_COLUMNS it therefore takes the width the capped columns cannot use.
        tc = jTableHeader.getColumnModel().getColumn(4);
        tc.setMinWidth(70);
        tc.setMaxWidth(70);
        tc.setCellEditor(new DefaultCellEditor(tf));
    }

    /**
     * Update header visibility base on header selected type
     */
    private void updateHeaderVisibility() {
        // headerCustom is a nullable Boolean. When it or the header is null, the radio buttons
        // keep their current state, which at construction is the SQL choice.
        if (open != null && open.sqlTableHeader != null && open.sqlTableHeader.headerCustom != null) {
            jRadioButtonSql.setSelected(!open.sqlTableHeader.headerCustom);
            jRadioButtonCustom.setSelected(open.sqlTableHeader.headerCustom);
        }
        // The column table is shown only for a custom header; with the SQL choice the scroll pane
        // is hidden.
        if (jRadioButtonCustom.isSelected()) {
            jScrollPaneHeader.setVisible(true);
        } else {
            jScrollPaneHeader.setVisible(false);
        }
    }

    /**
     * Save header selected type type
     */
    private void saveHeaderType() {
        // With a null open nothing is stored. Otherwise a missing header object is created first,
        // so the choice is never lost because sqlTableHeader was null.
        if (open != null) {
            if (open.sqlTableHeader == null) {
                open.sqlTableHeader = new AttrOpenTableHeader();
            }
            open.sqlTableHeader.headerCustom = jRadioButtonCustom.isSelected();
        }
    }

    /**
     * Update buttons state for current column selection
     */
    private void updateButtonStates() {
        // getSelectedRow returns -1 with no selection, which fails every test below and disables
        // all three buttons.
        int selRow = jTableHeader.getSelectedRow();
        // The last row is excluded from every action. With 4 rows, Up is enabled for rows 1 and 2,
        // Down for rows 0 and 1, and Delete for rows 0 to 2.
        jButtonUp.setEnabled(selRow > 0 && selRow < jTableHeader.getRowCount() - 1);
        // The bound is rowCount - 2 rather than rowCount - 1 so that moving down never swaps a
        // column into the last row. With 4 rows, row 2 cannot move down.
        jButtonDown.setEnabled(selRow >= 0 && selRow < jTableHeader.getRowCount() - 2);
        jButtonDelete.setEnabled(selRow >= 0 && selRow < jTableHeader.getRowCount() - 1);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupType = new javax.swing.ButtonGroup();
        jButtonCancel = new CustomButton().Cancel();
        jRadioButtonSql = new javax.swing.JRadioButton();
        jRadioButtonCustom = new javax.swing.JRadioButton();
        jScrollPaneHeader = new javax.swing.JScrollPane();
        jTableHeader = new AlternateJTable();
        jButtonSetLanguages = new javax.swing.JButton();
        jButtonUp = new CustomButton("up");
        jButtonDown = new CustomButton("down");
        jButtonDelete = new CustomButton("delete24");
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(400, 200));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.setFocusPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        buttonGroupType.add(jRadioButtonSql);
        jRadioButtonSql.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSql, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jRadioButtonSql.text")); // NOI18N
        jRadioButtonSql.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSqlActionPerformed(evt);
            }
        });

        buttonGroupType.add(jRadioButtonCustom);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCustom, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jRadioButtonCustom.text")); // NOI18N
        jRadioButtonCustom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonCustomActionPerformed(evt);
            }
        });

        // Placeholder model only; the constructor replaces it at once through initTableModel.
        jTableHeader.setModel(new javax.swing.table.DefaultTableModel(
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
        // Single selection is required because move and delete act on getSelectedRow alone.
        jTableHeader.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Clicks and the key listener below are the only table events that refresh the button
        // states.
        jTableHeader.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableHeaderMouseClicked(evt);
            }
        });
        jTableHeader.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTableHeaderKeyReleased(evt);
            }
        });
        // The table lives inside this scroll pane, so hiding the pane in updateHeaderVisibility
        // hides the whole column editor.
        jScrollPaneHeader.setViewportView(jTableHeader);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSetLanguages, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonSetLanguages.text")); // NOI18N
        jButtonSetLanguages.setFocusPainted(false);
        jButtonSetLanguages.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetLanguagesActionPerformed(evt);
            }
        });

        jButtonUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/up.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUp, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonUp.text")); // NOI18N
        jButtonUp.setToolTipText(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonUp.toolTipText")); // NOI18N
        jButtonUp.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });

        jButtonDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/down.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDown, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonDown.text")); // NOI18N
        jButtonDown.setToolTipText(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonDown.toolTipText")); // NOI18N
        jButtonDown.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.setToolTipText(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonDelete.toolTipText")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonUp)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDown)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonDelete)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addComponent(jScrollPaneHeader, javax.swing.GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jRadioButtonSql)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonCustom)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSetLanguages)))
                .addContainerGap())
        );

        // Up and Down share one width, as do Delete and Cancel, so the button row stays even
        // whatever the localized text lengths are.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDown, jButtonUp});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonDelete});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonSql)
                    .addComponent(jRadioButtonCustom)
                    .addComponent(jButtonSetLanguages))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneHeader, javax.swing.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, 12, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonDown)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonDelete))
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonUp))
                .addContainerGap())
        );

        // All five bottom buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonDelete, jButtonDown, jButtonOnlineHelp, jButtonUp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Only closes the dialog; edits already written into open are not rolled back.
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jRadioButtonSqlActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSqlActionPerformed
        // Both radio handlers run the same two steps: show the table only for a custom header,
        // then store the choice in open.
        jScrollPaneHeader.setVisible(jRadioButtonCustom.isSelected());
        saveHeaderType();
    }//GEN-LAST:event_jRadioButtonSqlActionPerformed

    private void jRadioButtonCustomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonCustomActionPerformed
        jScrollPaneHeader.setVisible(jRadioButtonCustom.isSelected());
        saveHeaderType();
    }//GEN-LAST:event_jRadioButtonCustomActionPerformed

    private void jButtonSetLanguagesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetLanguagesActionPerformed
        // Rebuilds the table model with the reset flag set.
        resetHeaderModel();
    }//GEN-LAST:event_jButtonSetLanguagesActionPerformed

    /**
     * Resets header model
     */
    private void resetHeaderModel() {
        // Runs initTableModel with reset, so column widths and the alignment editor are set up
        // again for the new model.
        initTableModel(true);
    }

    private void jTableHeaderMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTableHeaderMouseClicked
        updateButtonStates();
    }//GEN-LAST:event_jTableHeaderMouseClicked

    private void jTableHeaderKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTableHeaderKeyReleased
        // Only navigation keys refresh the buttons, because these keys can change the selected
        // row. Other keys leave the button states as they were.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN
                || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_HOME || evt.getKeyCode() == KeyEvent.VK_END) {
            updateButtonStates();
        }
    }//GEN-LAST:event_jTableHeaderKeyReleased

    private void jButtonUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUpActionPerformed
        moveColumnUp();
    }//GEN-LAST:event_jButtonUpActionPerformed

    
    /**
     * Moves column up
     */
    private void moveColumnUp() {
        // Row indexes are used directly as indexes into open.sqlTableHeader.columns, so table rows
        // and list entries must stay in the same order. That list and its owner must be non-null
        // here; the guard checks only the row index.
        int pos = jTableHeader.getSelectedRow();
        if (pos > 0 && pos < jTableHeader.getRowCount() - 1) {
            // Swaps the selected entry with the one above. With pos 2, entries 2 and 1 trade
            // places and the selection moves to row 1.
            AttrOpenTableHeader.AttrOpenTableHeaderColumn o = open.sqlTableHeader.columns.get(pos);
            open.sqlTableHeader.columns.set(pos, open.sqlTableHeader.columns.get(pos - 1));
            open.sqlTableHeader.columns.set(pos - 1, o);
            // The list is changed in place and only a repaint follows, so the shown rows change
            // through the model, which reads the same open object; the row count is unchanged.
            jTableHeader.repaint();
            try {
                // Keeps the moved column selected. Any exception from setting the selection is
                // caught and ignored, and the button update still runs.
                jTableHeader.setRowSelectionInterval(pos - 1, pos - 1);
            } catch (Exception e) {
            }
            updateButtonStates();
        }
    }

    private void jButtonDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDownActionPerformed
        moveColumnDown();
    }//GEN-LAST:event_jButtonDownActionPerformed

    /**
     * Moves column down
     */
    private void moveColumnDown() {
        int pos = jTableHeader.getSelectedRow();
        // The same guard as the Down button: pos + 1 is at most rowCount - 2, so the last row is
        // never swapped.
        if (pos >= 0 && pos < jTableHeader.getRowCount() - 2) {
            // Swaps the selected entry with the one below. With pos 1, entries 1 and 2 trade
            // places and the selection moves to row 2.
            AttrOpenTableHeader.AttrOpenTableHeaderColumn o = open.sqlTableHeader.columns.get(pos);
            open.sqlTableHeader.columns.set(pos, open.sqlTableHeader.columns.get(pos + 1));
            open.sqlTableHeader.columns.set(pos + 1, o);
            jTableHeader.repaint();
            try {
                jTableHeader.setRowSelectionInterval(pos + 1, pos + 1);
            } catch (Exception e) {
            }
            updateButtonStates();
        }
    }

    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        deleteColumn();
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    /**
     * Delete current column
     */
    private void deleteColumn() {
        int pos = jTableHeader.getSelectedRow();
        // The last row cannot be deleted; the bound matches the Delete button's enabling test.
        if (pos >= 0 && pos < jTableHeader.getRowCount() - 1) {
            // Removes the column from the shared list itself, so the deletion reaches the caller's
            // object at once.
            open.sqlTableHeader.columns.remove(pos);
            // Removing a row changes the row count, so the model must also fire a data change; a
            // repaint alone would not update the row count. The cast relies on the constructor
            // having installed an SQLHeaderTableModel.
            jTableHeader.repaint();
            ((SQLHeaderTableModel) jTableHeader.getModel()).fireTableDataChanged();
            // In a standard JTable a full data-changed event clears the selection. getSelectedRow
            // is then -1, so this update usually disables Up, Down and Delete.
            updateButtonStates();
        }
    }

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        showOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Show online help for dialog
     */
    private static void showOnlineHelp() {
        // Opens the help page for the fixed key passed here; the method uses no dialog state,
        // which is why it can be static.
        openHelp.openHelp("48");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupType;
    /**
     * Closes the dialog without further action.
     */
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSetLanguages;
    private javax.swing.JButton jButtonUp;
    /**
     * Grouped with jRadioButtonSql in buttonGroupType, so exactly one of the two is selected; its
     * state decides whether the column table is shown and what saveHeaderType stores.
     */
    private javax.swing.JRadioButton jRadioButtonCustom;
    private javax.swing.JRadioButton jRadioButtonSql;
    /**
     * Visibility of this pane, not of the table itself, is what the header-type handlers switch.
     */
    private javax.swing.JScrollPane jScrollPaneHeader;
    /**
     * Declared as JTable but created as AlternateJTable; after construction its model is always an
     * SQLHeaderTableModel, which deleteColumn casts to.
     */
    private javax.swing.JTable jTableHeader;
    // End of variables declaration//GEN-END:variables
}
