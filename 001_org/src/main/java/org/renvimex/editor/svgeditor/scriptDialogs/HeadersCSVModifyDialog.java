package org.renvimex.editor.svgeditor.scriptDialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Edits the column headers of a CSV export, one row per header in the given order. The dialog is
 * shown by the constructor; after OK headers holds the edited names (as many as were given),
 * after Cancel it is null.
 */
public class HeadersCSVModifyDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");
    public List<String> headers = null;

    public HeadersCSVModifyDialog(Window parent, boolean modal, List<String> input) {
        super(parent, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        setTitle(bundle.getString("HeadersCSVModifyDialog.title"));
        final DefaultTableModel model = new DefaultTableModel(new Object[]{bundle.getString("HeadersCSVModifyDialog.column")}, 0);
        if (input != null) {
            for (String h : input) {
                model.addRow(new Object[]{h});
            }
        }
        final JTable table = new JTable(model);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        JButton jButtonOK = new JButton(bundle.getString("HeadersCSVModifyDialog.jButtonOK.text"));
        JButton jButtonCancel = new JButton(bundle.getString("HeadersCSVModifyDialog.jButtonCancel.text"));
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
                List<String> result = new LinkedList<String>();
                for (int i = 0; i < model.getRowCount(); i++) {
                    Object v = model.getValueAt(i, 0);
                    result.add(v == null ? "" : v.toString());
                }
                headers = result;
                dispose();
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOK);
        buttons.add(jButtonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(400, 350);
        setLocationRelativeTo(parent);
        setVisible(true);
    }
}
