/*
 * Gives a JTable spreadsheet-style clipboard copy, cut and paste on Ctrl+C, Ctrl+X and Ctrl+V
 * through the system clipboard. Copy and cut write the selected cells as text, with tabs between
 * cells and a newline after each row, and cut also sets each copied cell to null; the selection
 * must form one contiguous block, or an error dialog is shown instead. Paste splits clipboard text
 * the same way and writes it into the table's DefaultTableModel from the first selected cell,
 * adding model rows as needed. Each key action first cancels any cell edit in progress.
 */
package org.renvimex.datamodule.table;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.data;
import org.openide.windows.WindowManager;

public class ClipboardKeyAdapter extends KeyAdapter {

    public ClipboardKeyAdapter(JTable table) {
        this.table = table;
    }

    @Override
    public void keyReleased(KeyEvent event) {
        // Handled on key release; any other key, or a key pressed without Ctrl, is ignored.
        if (event.isControlDown()) {
            if (event.getKeyCode() == KeyEvent.VK_C) //copy
            {
                // The open editor's pending value is discarded rather than committed, so the
                // action works on the values stored in the table.
                cancelCellEditing();
                copyToClipboard(false);
            } else if (event.getKeyCode() == KeyEvent.VK_X) //cut
            {
                cancelCellEditing();
                copyToClipboard(true);
            } else if (event.getKeyCode() == KeyEvent.VK_V) //paste
            {
                cancelCellEditing();
                pasteFromClipboard();
            }
        }
    }

    public void copyToClipboard(boolean clear)
    {
        int numCols = table.getSelectedColumnCount();
        int numRows = table.getSelectedRowCount();

        int[] rowsSelected = table.getSelectedRows();
        int[] colsSelected = table.getSelectedColumns();

        // Accepts only a contiguous block: for rows and for columns, the count must equal both the
        // index span and the array length. For rows {2,3,4} the span is 4-2+1 = 3 and passes; for
        // rows {2,4} the span is also 3 but only 2 are selected, so the copy is refused.
        if (!(numRows == rowsSelected[rowsSelected.length - 1] - rowsSelected[0] + 1 && numRows == rowsSelected.length && numCols == colsSelected[colsSelected.length - 1] - colsSelected[0] + 1 && numCols == colsSelected.length))
        {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), java.util.ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("INVALID-COPY-SELECTION"), java.util.ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("INVALID-COPY-SELECTION"), JOptionPane.ERROR_MESSAGE);

            return;
        }

        StringBuffer excelStr = new StringBuffer();

        for (int i = 0; i < numRows; i++)
        {
            for (int j = 0; j < numCols; j++)
            {
                // Indices are view indices; escape keeps cell text from adding tabs or newlines
                // that would shift the layout.
                excelStr.append(escape(table.getValueAt(rowsSelected[i], colsSelected[j])));

                if (clear)
                {
                    // For cut, each value is read before its cell is cleared.
                    table.setValueAt(null, rowsSelected[i], colsSelected[j]);
                }

                if (j < numCols - 1)
                {
                    excelStr.append("\t");
                }
            }

            // Every row, the last one included, ends with a newline.
            excelStr.append("\n");
        }

        StringSelection sel = new StringSelection(excelStr.toString());
        // The selection also serves as its own clipboard owner.
        clipboard.setContents(sel, sel);
    }

    /**
     * Copies whole selected rows, every view column in view order; only row contiguity is checked.
     */
    public void copyRowsToClipboard(boolean clear)
    {
        int numCols = table.getColumnCount();
        int numRows = table.getSelectedRowCount();

        int[] rowsSelected = table.getSelectedRows();

        if (!(numRows == rowsSelected[rowsSelected.length - 1] - rowsSelected[0] + 1 && numRows == rowsSelected.length))
        {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), java.util.ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("INVALID-COPY-SELECTION"), java.util.ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("INVALID-COPY-SELECTION"), JOptionPane.ERROR_MESSAGE);

            return;
        }

        StringBuffer excelStr = new StringBuffer();

        for (int i = 0; i < numRows; i++)
        {
            for (int j = 0; j < numCols; j++)
            {
                excelStr.append(escape(table.getValueAt(rowsSelected[i], j)));

                if (clear)
                {
                    table.setValueAt(null, rowsSelected[i], j);
                }

                if (j < numCols - 1)
                {
                    excelStr.append("\t");
                }
            }

            excelStr.append("\n");
        }

        StringSelection sel = new StringSelection(excelStr.toString());
        clipboard.setContents(sel, sel);
    }

    public boolean pasteFromClipboard()
    {
        // 1 means success, 0 a row whose cell count differs from the column count, and 2 an
        // exception while writing; only 1 makes the method return true.
        int result = 1;
        DefaultTableModel dm = null;
        try
        {
            // Pasting starts at the first selected view row and column.
            int startRow = (table.getSelectedRows())[0];
            int startCol = (table.getSelectedColumns())[0];
            String trstring;

            try
            {
                Transferable t = clipboard.getContents(this);
                // Content that is not available as plain text ends the paste with an error dialog.
                trstring = (String) (t.getTransferData(DataFlavor.stringFlavor));
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), java.util.ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("INVALID-PASTE-TYPE"), java.util.ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("PASTE-ERROR"), JOptionPane.ERROR_MESSAGE);
                return false;
            }

            try
            {
                // The model must be a DefaultTableModel; any other model makes the cast throw, and
                // result becomes 2.
                dm = (DefaultTableModel) table.getModel();
                int cols = table.getColumnCount();

                // String.split drops trailing empty strings, so the newline that ends copied text
                // adds no empty last row: two copied rows give two entries, not three.
                String[] rows = trstring.split("\n");
                String[] cells;

                for (int i = 0; i < rows.length; i++)
                {
                    // A trailing tab marks an empty last cell, which split would drop; adding a
                    // space keeps it, so a row of "a" plus a tab splits into two cells instead of
                    // one.
                    if (rows[i].endsWith("\t"))
                    {
                        rows[i] = rows[i] + " ";
                    }

                    cells = rows[i].split("\t");

                    // Every pasted row must have exactly as many cells as the table has view
                    // columns; on the first mismatch the loop stops, rows already written stay,
                    // and the column error dialog is shown.
                    if (cells.length != cols)
                    {
                        result = 0;
                        break;
                    }

                    if (startRow + i >= dm.getRowCount())
                    {
                        // Rows beyond the model's end are appended with all cells null before they
                        // are filled.
                        dm.addRow(new Object[dm.getColumnCount()]);
                    }

                    for (int j = 0; j < cells.length; j++)
                    {
                        // Cells that fall outside the view are skipped; targets are converted from
                        // view to model indices, and values are stored as strings.
                        if (table.getRowCount() > (startRow + i) && table.getColumnCount() > (startCol + j))
                        {
                            dm.setValueAt(cells[j], table.convertRowIndexToModel(startRow + i), table.convertColumnIndexToModel(startCol + j));
                        }
                    }
                }
            }
            catch (Exception e)
            {
                result = 2;
            }

            if (result != 0)
            {
                if (dm != null)
                {
                    // The same model is set again whenever one was obtained, including after a
                    // failure with result 2.
                    table.setModel(dm);
                }
            }
            else
            {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), java.util.ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("INVALID-PASTE-COLS"), java.util.ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("PASTE-ERROR"), JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (Exception e)
        {
            data.printStackTrace(e);
        }

        if (result == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

/**
 * Discards, rather than commits, any edit in progress.
 */
private void cancelCellEditing()
    {
        if (table.getCellEditor() != null)
        {
            table.getCellEditor().cancelCellEditing();
        }
    }

    /**
     * Creates a clipboard-safe string from the argument.
     */
    private static String escape(Object cell)
    {
        // Null cells copy as empty text; tabs and newlines become spaces.
        if (cell == null)
            return "";

        return cell.toString().replace("\n", " ").replace("\t", " ");
    }

    /**
     * The system clipboard, shared by every instance.
     */
    private static final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    private final JTable table;
}
