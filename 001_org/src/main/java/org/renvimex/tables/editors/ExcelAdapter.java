package org.renvimex.tables.editors;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.renvimex.datamodule.data;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.openide.windows.WindowManager;

/**
 * The Excel Adapter is used to copy and paste data between a JTable
 * in your application or excel. Paste doesn't include Undo of the paste
 */

public class ExcelAdapter implements ActionListener {
	private String rowstring, value;

	private Clipboard clipboard;

	private StringSelection stsel;

	private JTable jTable1;

	/**
	 * The Excel Adapter is constructed with a JTable on which it enables
	 * Copy-Paste
	 */
	public ExcelAdapter(final JTable myJTable) {
		jTable1 = myJTable;
		// Copy and paste are bound to the table only while the table itself has focus.
		final KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK, false);
		// Identifying the copy KeyStroke user can modify this
		// to copy on some other Key combination.
		final KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK, false);
		// Identifying the Paste KeyStroke user can modify this
		// to paste on some other Key combination.
		jTable1.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
		jTable1.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);

		this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * This method is activated on the Keystrokes we are listening to in this
	 * implementation. Here it listens for Copy and Paste ActionCommands
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		if (e.getActionCommand().compareTo("Copy") == 0) {
			final StringBuffer sbf = new StringBuffer();
			// Check to ensure we have selected only a contiguous block of
			// cells
			final int numcols = jTable1.getSelectedColumnCount();
			final int numrows = jTable1.getSelectedRowCount();
			final int[] rowsselected = jTable1.getSelectedRows();
			final int[] colsselected = jTable1.getSelectedColumns();
			// The same contiguity check as in ClipboardKeyAdapter: the selected rows and columns
			// must each form one unbroken range.
			if (!((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0]) && (numrows == rowsselected.length) && ((numcols - 1 == colsselected[colsselected.length - 1]
					- colsselected[0]) && (numcols == colsselected.length)))) {
				new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(),
						java.util.ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("INVALID-COPY-SELECTION"),
						java.util.ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("INVALID-COPY-SELECTION"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			for (int i = 0; i < numrows; i++) {
				for (int j = 0; j < numcols; j++) {
					// Null cells are appended as the text "null", and tabs or newlines in values
					// are not escaped.
					sbf.append(jTable1.getValueAt(rowsselected[i], colsselected[j]));
					if (j < numcols - 1) {
						sbf.append("\t");
					}
				}
				sbf.append("\n");
			}
			stsel = new StringSelection(sbf.toString());
			clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			clipboard.setContents(stsel, stsel);
		}
		if (e.getActionCommand().compareTo("Paste") == 0) {
			final int startRow = jTable1.getSelectedRows()[0];
			final int startCol = jTable1.getSelectedColumns()[0];
			Transferable trans = null;
			try {
				// Get data from the clipboard.
				trans = clipboard.getContents(this);
				// Check that it is a string and then cast it.
				final String transferString = (String) trans.getTransferData(DataFlavor.stringFlavor);
				int i = 0, j = 0;
				// Blank rows and empty cells are kept, so values stay in the same layout as the source.
				final String[] strTkn1 = transferString.split("\n");

				for (final String row : strTkn1) {
					this.rowstring = row;
					final String[] strTkn2 = this.rowstring.split("\t", -1);
					for (final String cell : strTkn2) {
						this.value = cell;
						// Values that land past the table edge are skipped, but j still advances.
						if (((startRow + i) < jTable1.getRowCount()) && ((startCol + j) < jTable1.getColumnCount())) {
							jTable1.setValueAt(this.value, (startRow + i), (startCol + j));
						}
						j++;
					}
					i++;
					// Each new clipboard row starts again at the start column.
					j = 0;
				}
			} catch (final Exception e2) {
				data.printStackTrace(e2);
			}

		}
	}

	public JTable getJTable() {
		return jTable1;
	}

	public void setJTable(final JTable table) {
		this.jTable1 = table;
	}
}
