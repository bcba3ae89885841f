package org.renvimex.tables.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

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
            jTextTag pane = new jTextTag();
            pane.getTableCellRendererComponent(table, "Tank1", false, false, 0, 0);
            shown[0] = pane.getText();
        });

        assertEquals("Tank1", shown[0]);
    }
}
