/*
 * Tests the tag cell editor and the tag pane used to show tags in tables. All Swing work runs
 * through EventQueue.invokeAndWait. The tests check that a cancelled edit is not written on focus
 * loss, that the pane renders a cell's value, and that a pick made in a sorted table lands on the
 * right model row.
 */
package org.renvimex.tables.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;

/** The tag cell editor of the tables that hold tags. */
class TagCellEditorTest {

    @Test
    void cancelledEditIsNotWrittenWhenFocusIsLost() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{"Tank1"}}, new Object[] {"Tag"});
        EventQueue.invokeAndWait(() -> {
            JTable table = new JTable(model);
            TagCellEditor editor = new TagCellEditor();
            table.getColumnModel().getColumn(0).setCellEditor(editor);
            table.editCellAt(0, 0);
            editor.textTg.setText("Tank2");
            table.getCellEditor().cancelCellEditing();
            // Focus-lost listeners are called directly, as if the text field lost focus after the
            // edit was cancelled.
            for (FocusListener l : editor.textTg.getFocusListeners()) {
                l.focusLost(new FocusEvent(editor.textTg, FocusEvent.FOCUS_LOST));
            }
        });

        assertEquals("Tank1", model.getValueAt(0, 0));
    }

    /** Used as a renderer, the tag pane shows the value of the cell. */
    @Test
    void tagPaneRendersTheCellValue() throws Exception {
        String[] shown = new String[1];
        EventQueue.invokeAndWait(() -> {
            JTable table = new JTable(new DefaultTableModel(new Object[][] {{"Tank1"}}, new Object[] {"Tag"}));
            // Used as a renderer here, not as an editor.
            jTextTag pane = new jTextTag();
            pane.getTableCellRendererComponent(table, "Tank1", false, false, 0, 0);
            shown[0] = pane.getText();
        });

        assertEquals("Tank1", shown[0]);
    }

    /** In a sorted table a tag picked with the button is not taken for a duplicate of itself. */
    @Test
    void tagPickedInSortedTableLeavesOtherRows() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{"a", ""}, {"b", "t1"}, {"c", "t2"}}, new Object[] {"Name", "Tag"});
        EventQueue.invokeAndWait(() -> {
            IDXTable table = new IDXTable(0, -1, "1", null, null, null, null);
            table.setModel(model);
            // Sorted by name, descending: c, b, a. View row 2 is then model row 0, whose tag is
            // empty. The expected list below therefore has "@plc1" only in model row 0.
            table.setSortOrder(0, SortOrder.DESCENDING);
            // The button opens an AnimTagJDialog. Every 200 ms this timer looks for it showing,
            // disposes it and stops, so the test is not left waiting on the dialog.
            Timer close = new Timer(200, e -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof AnimTagJDialog && w.isShowing()) {
                        ((Timer) e.getSource()).stop();
                        w.dispose();
                    }
                }
            });
            close.start();
            new TagActionTableCellEditor(new TagCellEditor(), "", "plc1").editCell(table, 2, 1);
        });
        // Lets events queued by the edit and the dialog finish before the model is read.
        EventQueue.invokeAndWait(() -> { });

        assertEquals(Arrays.asList("@plc1", "t1", "t2"), Arrays.asList(model.getValueAt(0, 1), model.getValueAt(1, 1), model.getValueAt(2, 1)));
    }
}
