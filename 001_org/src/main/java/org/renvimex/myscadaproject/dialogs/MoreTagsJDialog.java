/*
 * Shows one table row per tag entry, with the old tag read-only and the alias and proposed new tag
 * editable, and on Set turns the edited rows into mapOk and raises set. Callers read set and mapOk
 * once the dialog has closed. Cancel or closing the window leaves set false and mapOk empty,
 * because only the Set listener writes them.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.buttons.CustomButton;

/**
 * Asks how tags bound to another connection are mapped to a new connection. Each entry is
 * "alias;;;tag"; the proposed new tag is the same address on the new connection and the alias is
 * kept. After Set, mapOk maps each entry to its "alias;;;tag" on the new connection.
 */
public class MoreTagsJDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    /**
     * Becomes true only in the Set listener, so it tells a confirmed mapping from a cancelled one.
     */
    public boolean set = false;
    /**
     * Keyed by the original entry string; the LinkedHashMap keeps the order of the tags list.
     */
    public Map<String, String> mapOk = new LinkedHashMap<>();
    private final DefaultTableModel tm;
    private final JTable table;

    public MoreTagsJDialog(java.awt.Frame parent, boolean modal, Project project, final List<String> tags, String newConnection) {
        super(parent, modal);
        setTitle(bundle.getString("MoreTagsJDialog.title"));
        tm = new DefaultTableModel(new Object[]{bundle.getString("MoreTagsJDialog.old"), bundle.getString("MoreTagsJDialog.alias"), bundle.getString("MoreTagsJDialog.new")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Column 0 holds the old tag and stays read-only; only the alias and the new tag
                // can be edited.
                return column > 0;
            }
        };
        for (String key : tags) {
            // The -1 limit keeps trailing empty fields, so "a;;;" gives ["a", ""]; an entry
            // without the separator is all alias, and the tag falls back to an empty string.
            String[] aliasTag = key.split(";;;", -1);
            String alias = aliasTag[0].equals("null") ? "" : aliasTag[0];
            String tag = aliasTag.length > 1 ? aliasTag[1] : "";
            // Drops everything from the last '@' on: "DB1.W0@PLC1" with newConnection "PLC2"
            // proposes "DB1.W0@PLC2"; a tag without '@' is kept whole as the address.
            String address = tag.contains("@") ? tag.substring(0, tag.lastIndexOf('@')) : tag;
            tm.addRow(new Object[]{tag, alias, address + "@" + newConnection});
        }
        table = new JTable(tm);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        JButton ok = new CustomButton().Set();
        ok.addActionListener(e -> {
            // Commits a cell still being edited so its typed value is in the model before the rows
            // are read.
            if (table.getCellEditor() != null) {
                table.getCellEditor().stopCellEditing();
            }
            for (int i = 0; i < tm.getRowCount(); i++) {
                // Row i matches tags.get(i) because rows were added in list order and none are
                // removed; a blank new tag leaves that entry out of mapOk.
                String newTag = ((String) tm.getValueAt(i, 2)).trim();
                if (!newTag.isEmpty()) {
                    // The alias is written as it stands in the cell, so an empty alias gives
                    // ";;;tag".
                    mapOk.put(tags.get(i), tm.getValueAt(i, 1) + ";;;" + newTag);
                }
            }
            set = true;
            dispose();
        });
        JButton cancel = new CustomButton().Cancel();
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel(String.format(bundle.getString("MoreTagsJDialog.text"), newConnection)), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(600, 300);
    }
}
