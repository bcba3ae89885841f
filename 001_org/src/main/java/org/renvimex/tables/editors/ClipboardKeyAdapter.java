package org.renvimex.tables.editors;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.openide.windows.WindowManager;

/**
 * Ctrl+C, Ctrl+X and Ctrl+V on key release move tab-separated text between the table and the
 * system clipboard.
 */
public class  ClipboardKeyAdapter extends KeyAdapter {
	private static final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	private final JTable table;

	public ClipboardKeyAdapter(final JTable table) {
		this.table = table;
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		if (e.isControlDown()) {
			if (e.getKeyCode() == KeyEvent.VK_C) {
				cancelTableEdit();
				copyToClipboard(false);
			} else if (e.getKeyCode() == KeyEvent.VK_X) {
				cancelTableEdit();
				copyToClipboard(true);
			} else if (e.getKeyCode() == KeyEvent.VK_V) {
				cancelTableEdit();
				pasteFromClipboard();
			}
		}
	}

	/**
	 * Copy a block of cells from the JTable to the system clipboard that can then be used by other apps e.g. Excel, OpenOffice.
	 * When cut is set, the copied cells are cleared.
	 */
	public void copyToClipboard(final boolean cut) {
		final int ncols = table.getSelectedColumnCount();
		final int nrows = table.getSelectedRowCount();

		final int[] rows = table.getSelectedRows();
		final int[] cols = table.getSelectedColumns();

		// Check that the block is continuous.
		if (!((nrows == rows[rows.length - 1] - rows[0] + 1) && (nrows == rows.length) && (ncols == cols[cols.length - 1] - cols[0] + 1) && (ncols == cols.length))) {
			new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(),
					java.util.ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("INVALID-COPY-SELECTION"),
					java.util.ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("INVALID-COPY-SELECTION"),
					JOptionPane.ERROR_MESSAGE);
		} else {
			final StringBuffer sbf = new StringBuffer();

			for (int row = 0; row < nrows; row++) {
				for (int col = 0; col < ncols; col++) {
					final Object valueAt = table.getValueAt(rows[row], cols[col]);
					// Newlines and tabs inside values are turned into spaces so that they do not
					// break the row and column separators.
					sbf.append(valueAt == null ? "" : valueAt.toString().replace("\n", " ").replace("\t", " "));
					if (cut) {
						// With cut, each cell is cleared right after it is read.
						table.setValueAt(null, rows[row], cols[col]);
					}
					if (col < ncols - 1) {
						sbf.append("\t");
					}
				}
				sbf.append("\n");
			}

			final StringSelection stsel = new StringSelection(sbf.toString());
			clipboard.setContents(stsel, stsel);
		}
	}

	/**
	 * Read the text from the system clipboard, parse it and paste it into the {@link JTable}.
	 */
	public void pasteFromClipboard() {
		try {
			// Pasting starts at the first selected cell. With nothing selected this throws, and
			// the catch below makes the paste a no-op.
			final int startRow = table.getSelectedRows()[0];
			final int startCol = table.getSelectedColumns()[0];
			String clipboardTransfer;
			try {
				// Get data from the clipboard.
				final Transferable t = clipboard.getContents(this);

				// Check that it is a string and then cast it.
				clipboardTransfer = (String) t.getTransferData(DataFlavor.stringFlavor);
			} catch (final Exception e) {
				new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(),
						java.util.ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("INVALID-PASTE-TYPE"),
						java.util.ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("INVALID-PASTE-TYPE"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
                        
			String[] m;

			final String[] rows = clipboardTransfer.split("\n");
			for (int i = 0; i < rows.length; i++) {
				// split drops trailing empty strings, so empty cells at the end of a row are not
				// pasted over existing values.
				m = rows[i].split("\t");
				for (int j = 0; j < m.length; j++) {
					// Values that fall outside the table are dropped instead of adding rows or
					// columns.
					if ((table.getRowCount() > startRow + i) && (table.getColumnCount() > startCol + j)) {
						table.setValueAt(m[j], startRow + i, startCol + j);
					}
				}
			}
		} catch (final Exception e) {
		}
	}

	private void cancelTableEdit(){
		// Cancel editing of the cell before copying or pasting.
		if(table.getCellEditor()!=null){
			table.getCellEditor().cancelCellEditing();
		}
	}
}
