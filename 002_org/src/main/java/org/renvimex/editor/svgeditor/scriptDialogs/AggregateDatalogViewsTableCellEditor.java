package org.renvimex.editor.svgeditor.scriptDialogs;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.tables.editors.ActionTableCellEditor;
import org.openide.windows.WindowManager;

/**
 * Cell editor of the used-columns cell of an aggregate's datalog view: opens the dialog that
 * chooses the aggregate columns the view shows, their order and their functions.
 */
public class AggregateDatalogViewsTableCellEditor extends ActionTableCellEditor {

	private final Project project;
	private final String name;
	private final ProjectData.aggregate aggregate;
	private final AggregateDatalogTopComponent adtc;

	public AggregateDatalogViewsTableCellEditor(TableCellEditor cellEditor, Project project, String name, ProjectData.aggregate aggregate,
			AggregateDatalogTopComponent adtc) {
		super(cellEditor);
		this.project = project;
		this.name = name;
		this.aggregate = aggregate;
		this.adtc = adtc;
	}

	@Override
	protected void editCell(JTable table, int rowIndex, int columnIndex) {
		// An index past the table's current rows opens no dialog.
		if (rowIndex < table.getRowCount()) {
			// The value in column 1 of the edited row must be a String for this cast. The dialog
			// gets the table and row index along with it.
			AggregateDatalogViewsDataPointDialog dialog = new AggregateDatalogViewsDataPointDialog(WindowManager.getDefault().getMainWindow(),
					true, aggregate, project, name, (String) table.getValueAt(rowIndex, 1), table, rowIndex, adtc);
			dialog.setLocationRelativeTo(table);
			dialog.setVisible(true);
		}
	}
}
