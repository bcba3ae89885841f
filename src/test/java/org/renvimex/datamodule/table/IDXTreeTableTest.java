package org.renvimex.datamodule.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;

import javax.swing.JRadioButton;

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
        project.getData().db.increaseReference("DB1.DBW0@plc1", "alarms", "cas");
        boolean buttonOK = TagDatabaseDialog.buttonOK;
        TagDatabaseDialog.buttonOK = true;
        try {
            EventQueue.invokeAndWait(() -> {
                IDXTreeTable table = new IDXTreeTable(0, 0, "", project, "", new JRadioButton());
                table.setView("alarms");
                table.setId("cas");
                table.testChangedValue("DB1.DBW0@plc1", "DB1.DBW2@plc1", 0, 0);
            });
        } finally {
            TagDatabaseDialog.buttonOK = buttonOK;
        }

        assertEquals(0, project.getData().db.getTagUnitForTag("DB1.DBW0@plc1").getReferenceNo());
        assertEquals(1, project.getData().db.getTagUnitForTag("DB1.DBW2@plc1").getReferenceNo());
    }
}
