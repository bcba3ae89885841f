package org.renvimex.editor.svgeditor.scriptDialogs;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.project.Project;
import org.renvimex.tables.editors.ActionTableCellEditor;
import org.openide.windows.WindowManager;

/**
 * This cell editor opens the access dialog for the clicked row. The dialog edits the matching
 * entry of datalogViews in place.
 */
public class AggregateDatalogViewsAccessTableCellEditor extends ActionTableCellEditor {

	private final TableCellEditor cellEditor;
	private Project project;

	private final List<datalogView> datalogViews;

	public AggregateDatalogViewsAccessTableCellEditor(TableCellEditor cellEditor, List<datalogView> datalogViews, Project project) {
		super(cellEditor);
		this.cellEditor = cellEditor;
		this.datalogViews = datalogViews;
		this.project = project;
	}

	@Override
	protected void editCell(JTable table, int rowIndex, int columnIndex) {
		// Clicks at or past the row count open nothing. The dialog is modal, so editCell returns
		// only after it is closed.
		if (rowIndex < table.getRowCount()) {
			AggregateDatalogViewsAccessDialog addf = new AggregateDatalogViewsAccessDialog(WindowManager.getDefault().getMainWindow(), true,
							cellEditor, datalogViews, rowIndex, project);
			addf.setVisible(true);
		}
	}

	@Override
	public boolean stopCellEditing() {
		// Any exception raised while stopping the edit is reported as false, so the table treats
		// the edit as not stopped instead of propagating the exception.
		try {
			return super.stopCellEditing();
		} catch (Exception exc) {
			return false;
		}
	}

	@Override
	public Object getCellEditorValue() {
		return super.getCellEditorValue();
	}
}
