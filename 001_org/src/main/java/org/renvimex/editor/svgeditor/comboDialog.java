/*
 * Edits a list of key/text pairs in a table and hands the result back as one string. The caller
 * passes the string to the constructor and, once the dialog is gone, reads the public value and
 * isSet fields. The string is the single source of truth. Each edit action first rebuilds it from
 * the table with buildValueExcludingRow, changes it as text, then calls loadValues to parse it
 * into a fresh table model and reselect a row. Parsing and rebuilding therefore have to stay
 * symmetric: entries are joined by commas, and each is written as key=text.
 */
package org.renvimex.editor.svgeditor;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;

public class comboDialog extends javax.swing.JDialog {

    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonUp;
    private javax.swing.JScrollPane jScrollPaneValue;
    private javax.swing.JTable jTableValue;
    /**
     * Becomes true only in acceptAndClose. Cancel and the window close button dispose the dialog
     * with it still false, so callers should test it before using value.
     */
    public boolean isSet = false;
    /**
     * Holds the comma-separated key=text list. At first it is the constructor argument, and each
     * table action rewrites it, so it mirrors the table only after one of them has run.
     */
    public String value;

    /**
     * Builds the components, wires each button to its action, lays them out, then parses value
     * into the table. If value is null, the split in loadValues throws, the exception is caught
     * and printed, and the placeholder table stays.
     */
    public comboDialog(java.awt.Frame parent, boolean modal,String value) {
        super(parent, modal);

        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jScrollPaneValue = new javax.swing.JScrollPane();
        jTableValue = new AlternateJTable();
        jButtonAdd = new org.renvimex.hmi.buttons.CustomButton("Plus16");
        jButtonDelete = new org.renvimex.hmi.buttons.CustomButton("Minus16");
        jButtonUp = new CustomButton("up");
        jButtonDown = new CustomButton("down");
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Cancel and closing the window both just dispose, so neither touches value or isSet.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(comboDialog.class, "comboDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(500, 250));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(comboDialog.class, "comboDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(comboDialog.class, "comboDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                acceptAndClose();
            }
        });

        // Placeholder four-column model that the dialog is packed around; loadValues replaces it
        // with the real two-column model at the end of the constructor.
        jTableValue.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        // Single selection keeps getSelectedRow unambiguous for delete and for the two move
        // buttons.
        jTableValue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneValue.setViewportView(jTableValue);


        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/add24.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(comboDialog.class, "comboDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRow();
            }
        });

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/del24.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(comboDialog.class, "comboDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteRow();
            }
        });

        jButtonUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Up16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUp, org.openide.util.NbBundle.getMessage(comboDialog.class, "comboDialog.jButtonUp.text")); // NOI18N
        jButtonUp.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveRowUp();
            }
        });

        jButtonDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDown, org.openide.util.NbBundle.getMessage(comboDialog.class, "comboDialog.jButtonDown.text")); // NOI18N
        jButtonDown.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveRowDown();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(comboDialog.class, "comboDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(comboDialog.class, "comboDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButtonAdd)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDelete)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonSet)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPaneValue)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButtonUp)
                .addGap(8, 8, 8))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jButtonDown)
                .addContainerGap()))))));

        // Linked sizes give each pair of buttons the same width, and the vertical link further
        // down gives all seven buttons the same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonDown, jButtonUp});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonAdd, jButtonDelete});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButtonUp)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDown))
                .addComponent(jScrollPaneValue, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonAdd)
                .addComponent(jButtonDelete))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonCancel)
                .addComponent(jButtonSet))
                .addComponent(jButtonOnlineHelp))
                .addContainerGap()));

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonAdd, jButtonCancel, jButtonDelete, jButtonDown, jButtonOnlineHelp, jButtonSet, jButtonUp});

        pack();
        // value must be stored before loadValues runs, because loadValues reads the field rather
        // than taking a parameter.
        this.value=value;
        loadValues();
    }

    // value is a comma-separated list of "key=text" entries; entries without "=" get key "0"
    private void loadValues() {
        try {
            // Worked example: "1=On,2=Off" gives rows [1, On] and [2, Off], and "Off" alone gives
            // [0, Off]. An empty string still gives one row [0, ""], because splitting "" on
            // commas yields one empty entry.
            String[] v = value.split(",");
            Object[][] alt = new Object[v.length][2];
            int i = 0;
            for (String s : v) {
                if (s.contains("=")) {
                    String[] split = s.split("=");
                    // "3=" splits to just ["3"], so it falls to the else branch with key "3" and
                    // empty text. A lone "=" splits to an empty array and gets key "0". "=x"
                    // splits to ["", "x"] and keeps the empty key.
                    if (split.length > 1) {
                        alt[i][0] = split[0];
                        alt[i][1] = split[1];
                    } else {
                        if (split.length == 0 || split[0].isEmpty()) {
                            alt[i][0] = "0";
                        } else {
                            alt[i][0] = split[0];
                        }
                        alt[i][1] = "";
                    }
                } else {
                    alt[i][0] = "0";
                    alt[i][1] = s;
                }
                // i advances in step with v, so alt has exactly one row per comma entry and keeps
                // their order.
                i++;
            }

            // Column headers come from the package bundle keys VALUE and TEXT, and getColumnName
            // is overridden to return them.
            final String[] columnNames = {java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("VALUE"), java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("TEXT")};
            // The anonymous model makes every cell editable and reports String for both columns,
            // so the table edits both columns as plain text.
            javax.swing.table.DefaultTableModel model = new javax.swing.table.DefaultTableModel(alt, columnNames) {
                @Override
                public boolean isCellEditable(int row, int columns) {
                    return true;
                }

                @Override
                public String getColumnName(int i) {
                    return columnNames[i];
                }

                @Override
                public Class getColumnClass(int columns) {
                    return String.class;
                }
            };
            jTableValue.setModel(model);
            jTableValue.setGridColor(org.renvimex.datamodule.ProjectDataConstants.tableGridColor);
            // Column reordering is disabled because buildValueExcludingRow reads view column 0 as
            // the key and column 1 as the text. Dragging the columns would swap them in the
            // rebuilt string.
            jTableValue.getTableHeader().setReorderingAllowed(false);
            // This Swing client property ends a cell edit when the table loses focus, for example
            // when a button is clicked. The typed text then reaches the model before the string is
            // rebuilt from it.
            jTableValue.putClientProperty("terminateEditOnFocusLost", true);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Joins the table rows back into key=text form, skipping the row at index rowToExclude;
     * passing -1 keeps every row. For example, rows [1, On], [2, Off], [3, Auto] with rowToExclude
     * 1 give "1=On,3=Auto". A comma is added only once s is non-empty, so the result has no
     * leading comma.
     */
    private String buildValueExcludingRow(int rowToExclude) {
        String s = "";
        for (int i = 0; i < jTableValue.getRowCount(); i++) {
            if (i != rowToExclude) {
                if (!s.isEmpty()) {
                    s += ",";
                }
                s += jTableValue.getValueAt(i, 0) + "=" + jTableValue.getValueAt(i, 1);
            }
        }
        return s;
    }

    private void acceptAndClose() {
        // Rebuilding from the table picks up every edit, addition, deletion and move made since
        // the last reload.
        value = buildValueExcludingRow(-1);
        isSet = true;
        dispose();
    }

    private void addRow() {
        // Pending table edits are captured into value first, so the reload below does not discard
        // them.
        value = buildValueExcludingRow(-1);
        String[] v = value.split(",");
        int max = 0;
        // Finds the largest integer key, treating keys that do not parse as 0. For example, keys
        // 1, 5 and "abc" give max 5, so the new entry is "6=". If no key parses, the new key is 1.
        for (String s : v) {
            String[] s2 = s.split("=");
            int val = 0;
            try {
                val = Integer.valueOf(s2[0]);
            } catch (Exception e) {
            }
            if (val > max) {
                max = val;
            }
        }
        max++;
        // A comma is needed only when entries already exist. The appended "n=" reloads as a row
        // with key n and empty text.
        if (!value.isEmpty()) {
            value += ",";
        }
        value += String.valueOf(max);
        value += "=";
        loadValues();
        // The new entry is last in the list, so selecting getRowCount() - 1 highlights it; a
        // failure to select is ignored.
        int viewRow = jTableValue.getRowCount() - 1;
        try {
            jTableValue.setRowSelectionInterval(viewRow, viewRow);
        } catch (Exception e) {
        }
    }

    private void deleteRow() {
        int viewRow = jTableValue.getSelectedRow();
        // Without a selection there is nothing to delete.
        if (viewRow < 0) {
            return;
        }
        // Deleting the only row leaves value empty, and loadValues turns "" into a single row [0,
        // ""]. The table therefore never ends up with zero rows.
        value = buildValueExcludingRow(viewRow);
        loadValues();
        // After deleting the last row, the old index points past the end, so the selection falls
        // back to the new last row. Otherwise the row that moved up into the freed slot is
        // selected.
        if (viewRow >= jTableValue.getRowCount()) {
            viewRow = jTableValue.getRowCount() - 1;
        }
        try {
            jTableValue.setRowSelectionInterval(viewRow, viewRow);
        } catch (Exception e) {
        }
    }

    private void moveRowUp() {
        int viewRow = jTableValue.getSelectedRow();
        // Row 0 cannot move up, and -1 means nothing is selected, so both return early.
        if (viewRow <= 0) {
            return;
        }
        value = buildValueExcludingRow(-1);
        // Table row indices are used directly as positions in the comma list, which matches
        // because each row was loaded from one entry in order. The loop swaps entries viewRow-1
        // and viewRow: with "1=A,2=B,3=C" and row 2 selected, it writes "1=A,3=C,2=B". Keys travel
        // with their text; only the order changes.
        String[] v = value.split(",");
        String n = "";
        for (int i = 0; i < v.length; i++) {
            if (!n.isEmpty()) {
                n += ",";
            }
            if (i == viewRow - 1) {
                n += v[i + 1];
            } else if (i == viewRow) {
                n += v[i - 1];
            } else {
                n += v[i];
            }
        }
        value = n;
        loadValues();
        // The selection follows the moved entry to its new index.
        viewRow--;
        try {
            jTableValue.setRowSelectionInterval(viewRow, viewRow);
        } catch (Exception e) {
        }
    }

   private void moveRowDown() {
       int viewRow = jTableValue.getSelectedRow();
       // Returns early with no selection or on the last row; this also keeps v[i + 1] below within
       // bounds.
       if (viewRow < 0 || viewRow >= jTableValue.getRowCount()-1) {
           return;
       }
       value = buildValueExcludingRow(-1);
       value = buildValueExcludingRow(-1);
       String[] v = value.split(",");
       String n = "";
       // Swaps entries viewRow and viewRow+1: "1=A,2=B,3=C" with row 0 selected becomes
       // "2=B,1=A,3=C".
       for (int i = 0; i < v.length; i++) {
           if (!n.isEmpty()) {
               n += ",";
           }
           if (i == viewRow) {
               n += v[i + 1];
           } else if (i == viewRow + 1) {
               n += v[i - 1];
           } else {
               n += v[i];
           }
       }
       value = n;
       loadValues();
       viewRow++;
       try {
           jTableValue.setRowSelectionInterval(viewRow, viewRow);
       } catch (Exception e) {
       }
    }

    private static void openOnlineHelp() {
        // Opens the help viewer at a fixed topic identifier and uses no dialog state.
        org.renvimex.datamodule.help.openHelp.openHelp("13");
    }

}
