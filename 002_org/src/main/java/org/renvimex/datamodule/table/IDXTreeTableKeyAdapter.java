package org.renvimex.datamodule.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * the key listener of <code>IDXTreeTable</code>.
 */
final class IDXTreeTableKeyAdapter extends KeyAdapter {

    final IDXTreeTable treeTable;

    IDXTreeTableKeyAdapter(final IDXTreeTable trTable) {
	super();
	treeTable = trTable;
    }

    @Override
    public final void keyPressed(final KeyEvent event) {
	// Only unmodified keys are handled, so shortcuts like Ctrl+C pass through untouched.
	if (event.getModifiers() == 0) {
	    treeTable.listTextPressed = null;
	    /*
	     * Key listener. Delete, when key backspace or delete are
	     * pressed
	     */
	    if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE
		|| event.getKeyCode() == KeyEvent.VK_DELETE)
		{
		// Backspace or Delete outside editing records the selected cell values in row-then-column
		// order and sets a flag that keyReleased and keyTyped consult; a check box or number
		// cell keeps its value.
		if (!treeTable.isEditing()) {
		    treeTable.keyListenerDelete = true;
		    treeTable.listTextPressed = 
			new ArrayList<Object>();
		    final int selectedRows[] = 
			treeTable.table.getSelectedRows();
		    final int selectedColumns[] = 
			treeTable.table.getSelectedColumns();
		    for (final int row : selectedRows) {
			for (final int col : selectedColumns) {
			    Object str = "";
			    try {
				str = treeTable.table
				    .getValueAt(row, col);
			    } catch (final Exception ex) {
			    }
			    treeTable.listTextPressed.add(str);
			}
		    }
		    return;
		}
		/*
		 * if key 'enter' was pressed, the current cell is selected
		 * again after the default handling.
		 */
	    } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
		// The selection is captured now and restored after the default Enter handling moves it.
		final int selectedRow = 
		    treeTable.getSelectedRow();
		final int selectedColumn = 
		    treeTable.getSelectedColumn();
		SwingUtilities
		    .invokeLater(new Runnable() {

			private int row;
			private int column;
			private IDXTreeTableKeyAdapter keyAdapter;
			{
			    keyAdapter = IDXTreeTableKeyAdapter.this;
			    row = selectedRow;
			    column = selectedColumn;
			}

			@Override
			    public final void run() {
			    // reselect cell
			    keyAdapter.treeTable.changeSelection(row,
							 column,
							 false,
							 false);
			}
		    });

	    }
	}
	super.keyPressed(event);
    }

    @Override
    public final void keyReleased(final KeyEvent event) {
	// Clears the selection; if testText keeps a non-empty value for any non-empty cell, the values
	// saved at key press are put back instead, in the same row-then-column order.
	if (treeTable.keyListenerDelete) {
	    treeTable.keyListenerDelete = false;
	    try {
		if (treeTable.isEditing()) {
		    if (!treeTable.getCellEditor().stopCellEditing()) {
			treeTable.getCellEditor().cancelCellEditing();
		    }
		}
	    } catch (final Exception ex) {
	    }
	    try {
		// all selected rows
		final int selectedRows[] = 
		    treeTable.table.getSelectedRows();
		// all selected columns
		final int selectedColumns[] = 
		    treeTable.table.getSelectedColumns();
		// test if it's possible to set text to cell
		boolean testText = false;
		for (final int r : selectedRows) {
		    for (final int c : selectedColumns) {
			final Object oldVal = 
			    treeTable.table.getValueAt(r, c);
			final String oldStr = 
			    oldVal instanceof String ? (String) oldVal : "";
			final String newStr = 
			    treeTable.testText(r, c, "", oldStr);
			// A non-text or null cell is treated as an empty text.
			if (!oldStr.isEmpty() && !newStr.isEmpty()) {
			    testText = true;
			}
		    }
		}
		int i = 0;
		for (final int row : selectedRows) {
		    for (final int col : selectedColumns) {
			if (testText
			    && treeTable.listTextPressed != null)
			{
			    try {
				treeTable.table.setValueAt(
							   treeTable.listTextPressed
							   .get(i++),
							   row, col);
			    } catch (final Exception ex) {
			    }
			} else {
			    try {
				treeTable.table.setValueAt("", row, col);
			    } catch (final Exception ex) {
			    }
			}
		    }
		}
	    } catch (final Exception ex) {
	    }
	    return;
	}
	if (treeTable.tableKeyReleased(event)) {
	    super.keyReleased(event);
	}
    }

    @Override
    public final void keyTyped(final KeyEvent event) {
	// While a delete is in progress typed characters are dropped so they never reach a cell
	// editor.
	if (!treeTable.keyListenerDelete) {
	    if (treeTable.tableKeyTyped(event)) {
		super.keyTyped(event);
	    }
	}
    }
}
