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
 * Edits a tag alias in place. An alias that is already in the database is rejected; otherwise the
 * rename is announced as a property change on the top component.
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
        // Editing ends first in every case. A rejected alias is undone afterwards by writing the
        // old alias back into column 1 of the row remembered at edit start.
        boolean ret = super.stopCellEditing();
        String newAlias = textField.getText();
        // The property name packs the prefix, project name, new alias and old alias, separated by
        // ">>#;#<<". Old and new values differ (true, false), so the event is not dropped as
        // unchanged.
        if (!newAlias.equals(aliasOld)) {
            //kliknul jsem mimo, nebo zmenil hodnotu
            if (project.getData().db.hasAlias(newAlias)) {
                //je alias, nemuze ulozit
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        String.format(bundle.getString("SET-ALIAS-ERROR-INFO"), newAlias, aliasOld),
                        bundle.getString("SET-ALIAS-ERROR"),
                        JOptionPane.INFORMATION_MESSAGE,
                        new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                table.setValueAt(aliasOld, row, 1);
                textField.setText(aliasOld);
            } else {
                //v poradku, zapisu novy alias
                tc.firePropertyChange("TagsDatabaseTopComponentAlias" + ">>#;#<<" + project.getName() + ">>#;#<<" + newAlias + ">>#;#<<" + aliasOld, true, false);
            }

        }
        return ret;
    }

}
