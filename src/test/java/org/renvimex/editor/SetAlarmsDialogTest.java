/*
 * Generates script text from setAlarmsDialog under chosen checkbox and radio settings, then
 * searches that text for fragments. generate builds the dialog on the event thread for a file in a
 * temporary directory and lets each test's setup toggle private controls. It then clicks OK and
 * returns textInsert. tab and set are thin wrappers over the same reflective field helper.
 */
package org.renvimex.editor;

import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.editor.svgeditor.scriptDialogs.setAlarmsDialog;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Script dialogs: the alarms dialog writes what its checkboxes say, in a form the chosen language runs.
 */
class SetAlarmsDialogTest {

    @TempDir
    Path dir;

    @Test
    void onlineValueCheckboxesEachDriveTheirOwnColumn() throws Exception {
        // On tab 1, clearing jCheckBoxAckval1 must remove cell.v; but keep cell.av;, so each
        // checkbox affects only its own column.
        String loop = generate(false, d -> {
            tab(d, 1);
            set(d, "jCheckBoxAckval1", false);
        });
        assertFalse(loop.contains("cell.v;"), loop);
        assertTrue(loop.contains("cell.av;"), loop);
        // In CSV mode with jCheckBoxActval1 cleared, the header is compared as one exact string,
        // so the field names and their order both matter.
        String csv = generate(false, d -> {
            tab(d, 1);
            set(d, "jRadioButtonCSV", true);
            set(d, "jCheckBoxActval1", false);
        });
        assertTrue(csv.contains("[\"msg\",\"stat\",\"sv\",\"dev\",\"area\",\"atm\",\"dtm\",\"acktm\",\"ak\",\"v\",\"dv\"]"), csv);
    }

    @Test
    void untickedTimeBoundsAreNotWritten() throws Exception {
        // With both time-bound checkboxes cleared, neither timeFrom nor timeTo may appear anywhere
        // in the script.
        String script = generate(false, d -> {
            set(d, "jCheckBoxTimeFrom", false);
            set(d, "jCheckBoxTimeTo", false);
        });
        assertFalse(script.contains("timeFrom"), script);
        assertFalse(script.contains("timeTo"), script);
    }

    @Test
    void pythonFilterUsesKeysAndPythonBooleans() throws Exception {
        // With python true, filter options must be written with key indexing and Python's True,
        // not dotted access.
        String script = generate(true, d -> {
            set(d, "jCheckBoxSeverityMax", true);
            set(d, "jCheckBoxFilterLocalLanguage", true);
        });
        assertFalse(script.contains("options.filter"), script);
        assertTrue(script.contains("options[\"filter\"][\"translate\"]=True"), script);
    }

    /**
     * Each call uses a fresh dialog, so settings from one generate never carry into the next; the
     * assertions pass the whole text as their failure message.
     */
    private String generate(boolean python, java.util.function.Consumer<setAlarmsDialog> setup) throws Exception {
        File file = dir.resolve("a.js").toFile();
        AtomicReference<String> out = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            setAlarmsDialog d = new setAlarmsDialog(null, false, file, true, python);
            setup.accept(d);
            ((AbstractButton) field(d, "jButtonOK")).doClick();
            // AtomicReference carries the text out of the event-thread lambda.
            out.set(d.textInsert);
        });
        return out.get();
    }

    private static void tab(setAlarmsDialog d, int index) {
        ((JTabbedPane) field(d, "jTabbedPaneMain")).setSelectedIndex(index);
    }

    private static void set(setAlarmsDialog d, String name, boolean selected) {
        ((AbstractButton) field(d, name)).setSelected(selected);
    }

    /**
     * Reflection errors become AssertionError, so a renamed control fails the test with the cause
     * attached.
     */
    private static Object field(setAlarmsDialog d, String name) {
        try {
            java.lang.reflect.Field f = setAlarmsDialog.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(d);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
