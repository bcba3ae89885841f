/*
 * Tests two IDXTable actions on the event thread: pressing Delete over a block of selected cells,
 * and inserting a row while the table is sorted. The key test hands synthetic KEY_PRESSED and
 * KEY_RELEASED events straight to the table's key listeners, bypassing focus. The insert test
 * reads the model afterwards, so its expectations are in model order, not view order.
 */
package org.renvimex.datamodule.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import java.util.Arrays;
import java.util.List;

import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/** Delete/Backspace and row insertion in an IDXTable. */
class IDXTableTest {

    /** A block with a text, a check box and a number cell keeps each value and its type. */
    @Test
    void deleteKeepsCheckboxAndNumberCells() throws Exception {
        Object[][] row = new Object[1][];
        EventQueue.invokeAndWait(() -> {
            IDXTable table = new IDXTable();
            // The overridden column classes make the three cells a String, a Boolean and a Double,
            // so each kind of cell is covered.
            table.setModel(new DefaultTableModel(new Object[][]{{"pump", Boolean.TRUE, 12.5}}, new String[]{"Name", "On", "Limit"}) {
                @Override
                public Class<?> getColumnClass(int column) {
                    return new Class<?>[]{String.class, Boolean.class, Double.class}[column];
                }
            });
            table.setCellSelectionEnabled(true);
            // Selecting (0,0) and then extending to (0,2) selects all three cells of the row.
            table.changeSelection(0, 0, false, false);
            table.changeSelection(0, 2, false, true);
            for (int id : new int[]{KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
                // A Delete key event with no character, as a real key press would produce.
                KeyEvent key = new KeyEvent(table, id, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
                for (KeyListener l : table.getKeyListeners()) {
                    if (id == KeyEvent.KEY_PRESSED) {
                        l.keyPressed(key);
                    } else {
                        l.keyReleased(key);
                    }
                }
            }
            row[0] = new Object[]{table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2)};
        });

        // Each cell must keep its value after Delete.
        assertEquals("pump", row[0][0]);
        assertEquals(Boolean.TRUE, row[0][1]);
        assertEquals(12.5, row[0][2]);
    }

    /** In a table sorted descending, inserting at the top row goes in above that row's data. */
    @Test
    void insertInSortedTableGoesAboveTheSelectedRow() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[][]{{"a"}, {"b"}, {"c"}}, new String[]{"Name"});
        EventQueue.invokeAndWait(() -> {
            IDXTable table = new IDXTable();
            table.setModel(model);
            // Sorted descending, the view order is c, b, a, so view row 0 is model row 2.
            table.setSortOrder(0, SortOrder.DESCENDING);
            table.setRowSelectionInterval(0, 0);
            table.insertRowAtSelection();
        });

        List<Object> names = Arrays.asList(model.getValueAt(0, 0), model.getValueAt(1, 0), model.getValueAt(2, 0), model.getValueAt(3, 0));
        // The new empty row lands at model index 2, just above c, which was the selected top row
        // in the view.
        assertEquals(Arrays.asList("a", "b", null, "c"), names);
    }
}
