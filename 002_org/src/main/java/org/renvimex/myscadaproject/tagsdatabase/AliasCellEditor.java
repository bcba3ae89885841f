package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Component;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.openide.nodes.Node;
import org.openide.windows.WindowManager;

/**
 * Edits a tag alias in place. An alias that is already in the database is rejected with a message;
 * the row's alias property stores a new one.
 */
public class AliasCellEditor extends DefaultCellEditor {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    private final TagsDatabaseTopComponent tc;
    private final Project project;
    private final JTextField textField = new JTextField();
    private String aliasOld = "";
    private int row = -1;
    private JTable table;

    public AliasCellEditor(TagsDatabaseTopComponent tc, Project project) {
        super(new JTextField());
        this.tc = tc;
        this.project = project;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table,
            Object value,
            boolean isSelected,
            int row,
            int column) {
        this.table = table;
        this.row = row;

        if (tc != null) {
            try {
                // The original alias comes from column 1 of the edited row, whichever column is
                // being edited. A Node.Property found there is unwrapped.
                Object tableValue = table.getValueAt(row, 1);//nelze zjistit z value... tak opacne!
                if (tableValue.equals(String.class)) {
                    aliasOld = ((String) tableValue);
                } else if (tableValue instanceof Node.Property) {
                    aliasOld = (String) ((Node.Property) tableValue).getValue();
                } else {
                    aliasOld = tableValue.toString();
                }
                textField.setText(aliasOld);

            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        return textField;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return true;
    }

    @Override
    public Object getCellEditorValue() {
        return textField.getText();
    }

    @Override
    public boolean stopCellEditing() {
        // Whether the alias is taken is asked before editing ends: ending it hands the text to the
        // row's alias property, which refuses a blank or taken alias and announces a new one to the
        // window. A taken alias is reported, and the old one written back into column 1.
        String newAlias = textField.getText();
        boolean taken = project.getData().db.hasAlias(newAlias);
        boolean ret = super.stopCellEditing();
        if (!newAlias.equals(aliasOld)) {
            //kliknul jsem mimo, nebo zmenil hodnotu
            if (taken) {
                //je alias, nemuze ulozit
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        String.format(bundle.getString("SET-ALIAS-ERROR-INFO"), newAlias, aliasOld),
                        bundle.getString("SET-ALIAS-ERROR"),
                        JOptionPane.INFORMATION_MESSAGE,
                        new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                table.setValueAt(aliasOld, row, 1);
                textField.setText(aliasOld);
            }

        }
        return ret;
    }

}
