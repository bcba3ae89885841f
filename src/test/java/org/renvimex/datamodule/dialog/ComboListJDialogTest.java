/*
 * Tests deleting a value from a combo list's data table while the table is sorted. The dialog's
 * private buttons, table and deleteDataRow method are reached through reflection, and the helpers
 * read a declared field of ComboListJDialog by name after setAccessible.
 */
package org.renvimex.datamodule.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** Editing the values of a combo list. */
class ComboListJDialogTest extends DataScreensTestBase {

    /** With the values sorted descending, deleting the top row removes the value shown there. */
    @Test
    void deleteInSortedTableRemovesTheSelectedValue() throws Exception {
        List<String> keys = new ArrayList<>();
        EventQueue.invokeAndWait(() -> {
            try {
                ComboListJDialog dlg = new ComboListJDialog(null, false, project);
                // One list is added, then three data values in it.
                button(dlg, "jButtonAddList").doClick();
                for (int i = 0; i < 3; i++) button(dlg, "jButtonAddData").doClick();
                JTable table = (JTable) field(dlg, "jTableData");
                // Two toggles of column 0 sort it ascending and then descending, so view row 0
                // shows the largest value.
                table.getRowSorter().toggleSortOrder(0);
                table.getRowSorter().toggleSortOrder(0);
                table.setRowSelectionInterval(0, 0);
                java.lang.reflect.Method delete = ComboListJDialog.class.getDeclaredMethod("deleteDataRow");
                delete.setAccessible(true);
                delete.invoke(dlg);
                keys.addAll(dlg.dataSel.keySet());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });

        // Only 0.0 and 1.0 remain, so the value shown at the top of the descending view was
        // deleted, not the one in model row 0.
        assertEquals(List.of("0.0", "1.0"), keys);
    }

    private static AbstractButton button(ComboListJDialog dlg, String name) throws ReflectiveOperationException {
        return (AbstractButton) field(dlg, name);
    }

    private static Object field(ComboListJDialog dlg, String name) throws ReflectiveOperationException {
        Field f = ComboListJDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(dlg);
    }
}
