/*
 * Combo-box editor for the tag type column of the outline. When editing starts, the editor selects
 * the row's current type, or returns no editor for running-hours script tags. A choice in the box
 * is written straight into the outline at the remembered row and column. Editing is then
 * cancelled, and the top component refreshes its properties and saves the table data.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.data;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.Node;

public final class TypeEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    
    private Outline outline = null;
    private int row = -1;
    /**
     * Overwritten by the edited column on every getTableCellEditorComponent call, before
     * actionPerformed can use it.
     */
    private int column = 7;
    private JComboBox box;
    private TagsDatabaseTopComponent tdntc = null;

    public TypeEditor(Outline ou, TagsDatabaseTopComponent com) {
        super();
        outline = ou;
        tdntc = com;
        TypeEditorPom();
    }

    /**
     * The five items are localized bundle texts, so the type written to the outline is the text in
     * the current locale. The "eeee" command is what actionPerformed tests for. The box starts
     * disabled.
     */
    public final void TypeEditorPom() {
        box = new JComboBox<String>(new String[]{bundle.getString("VALUE"), bundle.getString("STRING"),
            bundle.getString("DATE"),
            bundle.getString("BOOLEAN"), bundle.getString("MULTIPLECHOICE")});
        box.setActionCommand("eeee");
        box.addActionListener(this);
        box.setFocusable(false);
        box.setEnabled(false);

    }

    @Override
    public final Object getCellEditorValue() {
        if (outline != null) {
            // The type name: the row model hands this value to the property's setValue (the
            // outline's cell value is the Node.Property itself).
            return box.getSelectedItem();
        } else {
            // Without an outline there is no property to set, so an empty string is returned.
            return "";
        }
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table,
            Object value,
            boolean isSelected,
            int row,
            int column) {

        // When editing moves to a different row, the box is disabled and a queued task stops
        // editing and then re-enables the box. The task runs after this call returns.
        if (this.row != row) {
            box.setEnabled(false);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public final void run() {
                    fireEditingStopped();
                    box.setEnabled(true);
                }
            });

        }
        this.row = row;
        this.column = column;
        // The tag's own type is selected, so that a stop without a choice writes it back
        // unchanged. A value whose read throws leaves prop empty.
        String prop = "";
        if (outline != null) {
            Object idte = null;

            idte = outline.getValueAt(row, column);
            try {
                if (idte instanceof Node.Property) {
                    Node.Property<?> ref = (Node.Property<?>) idte;
                    prop = (String) ref.getValue();
                }
            } catch (Exception e) {
            }
        }

        try {
            box.setSelectedItem(prop);
        } catch (Exception e) {
        }

        // running-hours script tags get no type editor
        if (tdntc != null) {
              try {
                  String tag;
                  Object obj;
                  // The tag name sits in column 1 when aliases are shown and in column 0
                  // otherwise. The cell may hold a Node.Property or a plain value.
                  obj = table.getValueAt(row, tdntc.isAlias() ? 1 : 0);
                  if (obj.equals(String.class)) {
                    tag = (String) obj;
                  } else if (obj instanceof Node.Property) {
                    tag = (String) ((Node.Property<?>) obj).getValue();
                  } else {
                    tag = obj.toString();
                  }

                  // "RunningHours_Pump.Motor.Count@script" matches and gets no editor.
                  // "RunningHours_Pump.Count@script" does not match, because two dots must come
                  // before the suffix.
                  if (tag.matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                    return null;
                  }
              } catch (Exception ex) {
                  data.printStackTrace(ex);
              }
        }

        return box;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Reacts only to the box's own command, set in TypeEditorPom.
        if (e.getActionCommand().equals("eeee")) {
            String str = (String) box.getSelectedItem();
            if (outline != null) {
                // The value is written here, and editing is cancelled instead of stopped, so the
                // table does not write getCellEditorValue a second time.
                outline.setValueAt(str, row, column);
                fireEditingCanceled();                
                if (tdntc != null) {
                    // Properties are refreshed before the table data is saved.
                    tdntc.refreshProperties();
                    tdntc.dataFromTableSave();
                }                    
            } 
            else {
                fireEditingStopped();                
            }
        }
    }
}
