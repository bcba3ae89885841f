/*
 * Loads the shortcuts of one view into an editable table, one row per shortcut, and writes the
 * whole table back when OK is pressed. Add appends a blank row, Del removes the selected rows, and
 * Cancel or closing the window discards the edits. The same view and layout values are passed to
 * readKeys and writeKeys, so the shortcuts are read from and written to the same place.
 */
package org.renvimex.myscadaproject.dialogs;

import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;

/**
 * Edits the keyboard shortcuts of a view (or of a layout view): key, modifiers and the action lists
 * run on click, key down and key up. OK writes them with ProjectData.writeKeys.
 */
public class ShortKeyJDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    private final Project project;
    private final String view;
    /**
     * Passed to readKeys and writeKeys to tell a layout view from a normal view.
     */
    private final boolean layout;
    /**
     * Package-private, so code in the same package can fill or read the rows directly.
     */
    final DefaultTableModel model;

    public ShortKeyJDialog(java.awt.Frame parent, boolean modal, Project project, String view, boolean layout) {
        super(parent, modal);
        this.project = project;
        this.view = view;
        this.layout = layout;
        // Columns are the key, the four modifier flags (Ctrl, Alt, Shift, Cmd) and the click,
        // key-down and key-up action lists.
        model = new DefaultTableModel(new Object[0][], new String[] {
            bundle.getString("ShortKeyJDialog.key"), "Ctrl", "Alt", "Shift", "Cmd",
            bundle.getString("ShortKeyJDialog.onClick"), bundle.getString("ShortKeyJDialog.onDown"), bundle.getString("ShortKeyJDialog.onUp") }) {
            @Override
            public Class<?> getColumnClass(int col) {
                // Columns 1 to 4 are reported as Boolean, so JTable shows and edits them as check
                // boxes.
                return col >= 1 && col <= 4 ? Boolean.class : String.class;
            }
        };
        for (ProjectData.obrazovkaKey k : project.getData().readKeys(view, layout, null).keys) {
            // Row values follow the column order; save reads them back by the same indices.
            model.addRow(new Object[] { k.key, k.keyCtrl, k.keyAlt, k.keyShift, k.keyCmd, k.onClick, k.onDown, k.onUp });
        }
        initComponents();
        Utility.setEditorIcon(this);
    }

    /** Writes the rows with a key as the shortcuts of the view. */
    void save() {
        // Commits a cell still being edited so its value is in the model before the rows are read.
        if (jTable.isEditing()) {
            jTable.getCellEditor().stopCellEditing();
        }
        // Built from the table rows alone, so a deleted row is simply absent from what is written.
        ProjectData.obrazovkaKeys keys = new ProjectData.obrazovkaKeys();
        for (int i = 0; i < model.getRowCount(); i++) {
            ProjectData.obrazovkaKey k = new ProjectData.obrazovkaKey();
            k.key = text(model.getValueAt(i, 0)).trim();
            // Rows whose key is blank after trimming, such as an added row left empty or "  ", are
            // skipped.
            if (k.key.isEmpty()) {
                continue;
            }
            // Boolean.TRUE.equals turns null or any non-Boolean value into false.
            k.keyCtrl = Boolean.TRUE.equals(model.getValueAt(i, 1));
            k.keyAlt = Boolean.TRUE.equals(model.getValueAt(i, 2));
            k.keyShift = Boolean.TRUE.equals(model.getValueAt(i, 3));
            k.keyCmd = Boolean.TRUE.equals(model.getValueAt(i, 4));
            // text turns a null cell into an empty string, so actions are never written as null.
            k.onClick = text(model.getValueAt(i, 5));
            k.onDown = text(model.getValueAt(i, 6));
            k.onUp = text(model.getValueAt(i, 7));
            keys.keys.add(k);
        }
        project.getData().writeKeys(keys, view, layout, null);
    }

    private static String text(Object o) {
        return o == null ? "" : o.toString();
    }

    private void initComponents() {
        jScrollPane = new javax.swing.JScrollPane();
        jTable = new javax.swing.JTable(model);
        jButtonAdd = new CustomButton().Add();
        jButtonDel = new CustomButton().Del();
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title format is filled with the view name.
        setTitle(String.format(bundle.getString("ShortKeyJDialog.title"), view));
        // Commits the cell being edited when focus leaves the table, e.g. when a button is
        // clicked.
        jTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        jScrollPane.setViewportView(jTable);

        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // New rows start with an empty key, so unless a key is typed, save drops them.
                model.addRow(new Object[] { "", false, false, false, false, "", "", "" });
            }
        });
        jButtonDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                int[] rows = jTable.getSelectedRows();
                // Removes from the last selected row back, so earlier removals do not shift the
                // rows still to go; with rows 1 and 3 selected, 3 goes first, then 1.
                for (int i = rows.length - 1; i >= 0; i--) {
                    model.removeRow(jTable.convertRowIndexToModel(rows[i]));
                }
            }
        });
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // save runs before dispose, so the shortcuts are written before the dialog closes.
                save();
                dispose();
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAdd)
                    .addComponent(jButtonDel)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );
        pack();
    }

    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JScrollPane jScrollPane;
    private javax.swing.JTable jTable;
}
