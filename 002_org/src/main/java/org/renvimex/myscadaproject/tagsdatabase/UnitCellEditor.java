/*
 * Text-field editor for the unit column. An editor is offered only on the selected row and not for
 * running-hours script tags; its field is filled from column 2 of that row. stopCellEditing lets
 * DefaultCellEditor commit the value, then queues a task that reselects the edited row and has the
 * top component save the table data.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.data;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.Node;

public class UnitCellEditor extends DefaultCellEditor {
	
	/**
	 * This field, not the one passed to the superclass, is returned as the editor and read by
	 * getCellEditorValue.
	 */
	private final JTextField textField = new JTextField();
	/**
	 * The row restored as the selection after a stop; it starts at 0 until an edit begins.
	 */
	private int rowSel = 0;
	private final Outline out;
	private final TagsDatabaseTopComponent tc;
	
	public UnitCellEditor(TagsDatabaseTopComponent com, Outline ou) {
		super(new JTextField());
		tc = com;
		out = ou;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		// Editing a row that is not selected returns null, so only the selected row gets an
		// editor.
		if (table.getSelectedRow() == row) {

			rowSel = row;

                        // running-hours script tags get no unit editor
                        if (tc != null) {
                          try {
                                String tag;
                                Object obj;
                                // The tag name comes from column 1 when aliases are shown and from
                                // column 0 otherwise.
                                obj = table.getValueAt(row, tc.isAlias() ? 1 : 0);
                                if (obj.equals(String.class)) {
                                  tag = (String) obj;
                                } else if (obj instanceof Node.Property) {
                                  tag = (String) ((Node.Property<?>) obj).getValue();
                                } else {
                                  tag = obj.toString();
                                }

                                if (tag.matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                                  return null;
                                }
                            } catch (Exception ex) {
                                data.printStackTrace(ex);
                            }
                        }

                        try {
                            String unit;
                            Object obj;
                            // The current unit is read from column 2, unwrapping a Node.Property
                            // if the cell holds one.
                            obj = table.getValueAt(row, 2);
                            if (obj.equals(String.class)) {
                                unit = (String) obj;
                            } else if (obj instanceof Node.Property) {
                                unit = (String) ((Node.Property<?>) obj).getValue();
                            } 
                            else {
                                unit = obj.toString();
                            }

                            textField.setText(unit);
                        } catch (Exception ex) {
                            data.printStackTrace(ex);
                        }

			return textField;
		}
		return null;

	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Any event may start editing. The selected-row test above is what limits which row gets
		// an editor.
		return true;
	}

	@Override
	public Object getCellEditorValue() {
            return textField.getText();
	}

	@Override
	public boolean stopCellEditing() {

		boolean rSuper = super.stopCellEditing();
		
		// Queued so that it runs after the table has removed the editor and applied the value.
		// Exceptions from reselecting or saving are dropped.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public final void run() {
				try {
					out.setRowSelectionInterval(rowSel, rowSel);					
					tc.dataFromTableSave();
				} catch (Exception e) {
				}
			}
		});

		return rSuper;
	}

}
