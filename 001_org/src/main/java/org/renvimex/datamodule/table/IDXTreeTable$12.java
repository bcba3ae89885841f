package org.renvimex.datamodule.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * the key listener of <code>IDXTreeTable</code>: Delete/Backspace clear the selected cells,
 * Enter keeps the selected cell.
 */
final class IDXTreeTable$12 extends KeyAdapter {

    final IDXTreeTable this$0;

    IDXTreeTable$12(final IDXTreeTable trTable) {
	super();
	this$0 = trTable;
    }

    @Override
    public final void keyPressed(final KeyEvent event) {
	// Only unmodified keys are handled, so shortcuts like Ctrl+C pass through untouched.
	if (event.getModifiers() == 0) {
	    this$0.listTextPressed = null;
	    /*
	     * Key listener. Delete, when key backspace or delete are
	     * pressed
	     */
	    if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE
		|| event.getKeyCode() == KeyEvent.VK_DELETE)
		{
		// Backspace or Delete outside editing records the selected cell texts in row-then-column
		// order and sets a flag that keyReleased and keyTyped consult; non-text cells are stored
		// as "".
		if (!this$0.isEditing()) {
		    this$0.keyListenerDelete = true;
		    this$0.listTextPressed = 
			new ArrayList<String>();
		    final int selectedRows[] = 
			this$0.table.getSelectedRows();
		    final int selectedColumns[] = 
			this$0.table.getSelectedColumns();
		    for (final int row : selectedRows) {
			for (final int col : selectedColumns) {
			    String str = "";
			    try {
				str = (String) this$0.table
				    .getValueAt(row, col);
			    } catch (final Exception ex) {
			    }
			    this$0.listTextPressed.add(str);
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
		    this$0.getSelectedRow();
		final int selectedColumn = 
		    this$0.getSelectedColumn();
		SwingUtilities.invokeLater(new IDXTreeTable$13(this, selectedRow, selectedColumn));

	    }
	}
	super.keyPressed(event);
    }

    @Override
    public final void keyReleased(final KeyEvent event) {
	// Clears the selection; if testText keeps a non-empty value for any non-empty cell, the texts
	// saved at key press are put back instead, in the same row-then-column order.
	if (this$0.keyListenerDelete) {
	    this$0.keyListenerDelete = false;
	    try {
		if (this$0.isEditing()) {
		    if (!this$0.getCellEditor().stopCellEditing()) {
			this$0.getCellEditor().cancelCellEditing();
		    }
		}
	    } catch (final Exception ex) {
	    }
	    try {
		// all selected rows
		final int selectedRows[] = 
		    this$0.table.getSelectedRows();
		// all selected columns
		final int selectedColumns[] = 
		    this$0.table.getSelectedColumns();
		// test if it's possible to set text to cell
		boolean testText = false;
		for (final int r : selectedRows) {
		    for (final int c : selectedColumns) {
			final Object oldVal = 
			    this$0.table.getValueAt(r, c);
			final String oldStr = 
			    oldVal instanceof String ? (String) oldVal : "";
			final String newStr = 
			    this$0.testText(r, c, "", oldStr);
			// A non-text or null cell is treated as an empty text, as at key press.
			if (!oldStr.isEmpty() && !newStr.isEmpty()) {
			    testText = true;
			}
		    }
		}
		int i = 0;
		for (final int row : selectedRows) {
		    for (final int col : selectedColumns) {
			if (testText
			    && this$0.listTextPressed != null)
			{
			    try {
				this$0.table.setValueAt(
							   this$0.listTextPressed
							   .get(i++),
							   row, col);
			    } catch (final Exception ex) {
			    }
			} else {
			    try {
				this$0.table.setValueAt("", row, col);
			    } catch (final Exception ex) {
			    }
			}
		    }
		}
	    } catch (final Exception ex) {
	    }
	    return;
	}
	if (this$0.tableKeyReleased(event)) {
	    super.keyReleased(event);
	}
    }

    @Override
    public final void keyTyped(final KeyEvent event) {
	// While a delete is in progress typed characters are dropped so they never reach a cell
	// editor.
	if (!this$0.keyListenerDelete) {
	    if (this$0.tableKeyTyped(event)) {
		super.keyTyped(event);
	    }
	}
    }
}
