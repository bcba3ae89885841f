/*
 * Exercises IDXTreeTable on the event thread in two ways: through its tag-change path and through
 * its popup menu. The first test adds two tags to the shared project from DataScreensTestBase and
 * gives the old tag a reference under view "alarms" and id "cas". It then checks both tags'
 * reference counts after the edit. The second test overrides insertRow to record the row that the
 * popup's first entry passes to it.
 */
package org.renvimex.datamodule.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** Tag-column edits in an IDXTreeTable. */
class IDXTreeTableTest extends DataScreensTestBase {

    /** A tag typed over another one moves the table's reference from the old tag to the new one. */
    @Test
    void tagEditMovesTheReference() throws Exception {
        addS7Connection("plc1");
        project.getData().db.addValue("temp1", "DB1.DBW0@plc1");
        project.getData().db.addValue("temp2", "DB1.DBW2@plc1");
        // Starting counts are one reference for DB1.DBW0@plc1 and none for DB1.DBW2@plc1, so a
        // moved reference shows as 1→0 and 0→1.
        project.getData().db.increaseReference("DB1.DBW0@plc1", "alarms", "cas");
        // The static flag is saved and forced true so that any TagDatabaseDialog check along the
        // edit path reads as confirmed. The finally block puts the saved value back, so later
        // tests see it unchanged.
        boolean buttonOK = TagDatabaseDialog.buttonOK;
        TagDatabaseDialog.buttonOK = true;
        try {
            EventQueue.invokeAndWait(() -> {
                IDXTreeTable table = new IDXTreeTable(0, 0, "", project, "", new JRadioButton());
                // The view and id must match the increaseReference call above, since together they
                // name the reference that the edit moves.
                table.setView("alarms");
                table.setId("cas");
                table.testChangedValue("DB1.DBW0@plc1", "DB1.DBW2@plc1", 0, 0);
            });
        } finally {
            TagDatabaseDialog.buttonOK = buttonOK;
        }

        // These checks run after invokeAndWait has returned, so the edit has fully run on the
        // event thread.
        assertEquals(0, project.getData().db.getTagUnitForTag("DB1.DBW0@plc1").getReferenceNo());
        assertEquals(1, project.getData().db.getTagUnitForTag("DB1.DBW2@plc1").getReferenceNo());
    }

    /** The insert-row popup entry hands the selected row to the insertRow hook. */
    @Test
    void insertRowEntryCallsTheHook() throws Exception {
        // A one-element array lets the anonymous subclass write the row out of the lambda; -1
        // means the hook never ran.
        int[] inserted = {-1};
        EventQueue.invokeAndWait(() -> {
            try {
                IDXTreeTable table = new IDXTreeTable(16, -1, "", project, "", new JRadioButton()) {
                    @Override
                    protected void insertRow(int row) {
                        inserted[0] = row;
                    }
                };
                // The model has only a root node, and with the root visible that node is row 0,
                // the only row that can be selected.
                table.setTreeTableModel(new DefaultTreeTableModel(new DefaultMutableTreeTableNode("root"), List.of("name")));
                table.setRootVisible(true);
                table.setRowSelectionInterval(0, 0);
                // The popup field is private, so reflection reads it, and component 0 is taken as
                // the insert-row entry.
                Field f = IDXTreeTable.class.getDeclaredField("popup");
                f.setAccessible(true);
                ((JMenuItem) ((JPopupMenu) f.get(table)).getComponent(0)).doClick();
            } catch (ReflectiveOperationException e) {
                // The Runnable cannot throw checked exceptions, so reflection failures are
                // rethrown unchecked and invokeAndWait reports them to the test.
                throw new IllegalStateException(e);
            }
        });

        // Row 0 was the selection, so the hook received the selected row.
        assertEquals(0, inserted[0]);
    }
}
