/*
 * Builds AnimTagJDialog on a text field that already holds a tag ending in @iot1. The project
 * comes from DataScreensTestBase, with an IoT connection under alias iot1 added first. Controls
 * are found in the dialog with find(), and the checks on the dialog's controls run inside
 * invokeAndWait on the event thread.
 */
package org.renvimex.editor;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.myscadaproject.DataScreensTestBase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The colour animation's "..." opens the tag picker on the tag already set; the IoT pane shows it,
 * its bit list follows the data type, and OK hands the tag back.
 */
class TagPickerTest extends DataScreensTestBase {

    /**
     * Depth-first search: each child is tested before its own children, and the first match of the
     * given type is returned, or null when nothing matches.
     */
    private static <T> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void colourAnimationTagIsPickedWithTheDots() throws Exception {
        ProjectData.spojeniAll iot = new ProjectData.spojeniAll();
        iot.spojIot = new ProjectData.spojeniIot();
        iot.spojIot.alias = "iot1";
        // The connection is added before the dialog is built, so the alias iot1 in the field
        // matches it.
        project.getData().addSpoj(iot);
        JTextField field = new JTextField("dev1.char.3@iot1");
        String view = new File(project.getPathProj(), "View1.svg").getPath();
        AnimTagJDialog[] dialog = new AnimTagJDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            // as AnimColorMinmaxJPanel's "..." opens it
            dialog[0] = new AnimTagJDialog(null, false, field, "Color tag", "", view, false, true, false, true);
            @SuppressWarnings("unchecked")
            JComboBox<String> bits = find(dialog[0].getContentPane(), JComboBox.class, b -> b.getItemCount() > 0 && "7".equals(b.getItemAt(b.getItemCount() - 1)) && b.getItemCount() == 9);
            assertEquals("3", bits.getSelectedItem());
            find(dialog[0].getContentPane(), AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
        });
        // After OK, apply is set and the field keeps the same tag text.
        assertTrue(dialog[0].apply);
        assertEquals("dev1.char.3@iot1", field.getText());
    }

    @Test
    void iotTagTimeoutIsShown() throws Exception {
        ProjectData.spojeniAll iot = new ProjectData.spojeniAll();
        iot.spojIot = new ProjectData.spojeniIot();
        iot.spojIot.alias = "iot1";
        project.getData().addSpoj(iot);
        // The tag carries a JSON object between its name and the connection alias.
        JTextField field = new JTextField("dev1.char.3{\"a\":500}@iot1");
        String view = new File(project.getPathProj(), "View1.svg").getPath();
        SwingUtilities.invokeAndWait(() -> {
            AnimTagJDialog dialog = new AnimTagJDialog(null, false, field, "Color tag", "", view, false, true, false, true);
            // A spinner showing 500, the number from the JSON object, must be present.
            assertTrue(find(dialog.getContentPane(), JSpinner.class, s -> Integer.valueOf(500).equals(s.getValue())) != null);
            // The dialog is disposed in the same task that built it.
            dialog.dispose();
        });
    }
}
