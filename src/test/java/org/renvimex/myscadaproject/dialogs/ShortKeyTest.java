/*
 * The test adds rows to ShortKeyJDialog's table model for the view "main", saves them, and checks
 * the result twice: through readKeys on a reopened project, and through a second dialog opened on
 * that project.
 */
package org.renvimex.myscadaproject.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** Shortcuts edited in the dialog are saved beside the view; rows without a key are dropped. */
public class ShortKeyTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        ShortKeyJDialog dlg = new ShortKeyJDialog(null, false, project, "main", false);
        // The key is F2, and the first of the four flags is set, which the check below reads back
        // as the "Ctrl+F2" key text; "[]" is the onClick action.
        dlg.model.addRow(new Object[] { "F2", true, false, false, false, "[]", "", "" });
        // The key cell holds only a space, so this row counts as having no key and is not saved.
        dlg.model.addRow(new Object[] { " ", false, false, false, false, "", "", "" });
        dlg.save();

        ProjectData.obrazovkaKeys keys = reopened().getData().readKeys("main", false, null);
        assertEquals(1, keys.keys.size());
        assertEquals("Ctrl+F2", keys.keys.get(0).getKeyText());
        assertEquals("[]", keys.keys.get(0).onClick);
        // A dialog opened on the reopened project loads just the one saved row.
        assertEquals(1, new ShortKeyJDialog(null, false, reopened(), "main", false).model.getRowCount());
    }
}
