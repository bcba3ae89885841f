package org.renvimex.editor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.editor.newLibrary.removeUnusedMasters;
import org.renvimex.hmi.svgeditor.Editor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Component library: the project's master components and the views that place them. */
class MasterComponentsJobsTest {

    static final String SVG = "<svg xmlns='http://www.w3.org/2000/svg' xmlns:inkscape='http://www.inkscape.org/namespaces/inkscape'";

    @TempDir
    Path dir;

    private static String master(String id) {
        return SVG + " inkscape:componentData='{\"uniqueID\":\"\",\"MasterID\":\"" + id + "\",\"list\":[]}'><circle r='5'/></svg>";
    }

    private File write(String name, String text) throws Exception {
        File f = dir.resolve(name).toFile();
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private Editor openView(File view) throws Exception {
        Editor editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
        });
        return editor;
    }

    @Test
    void removeUnusedKeepsTheMasterThatAViewPlaces() throws Exception {
        File used = write("MasterComponents/Lamp_111.svg", master("111"));
        File unused = write("MasterComponents/Lamp_222.svg", master("222"));
        File view = write("View1.svg", SVG + " width='400' height='300'><g id='Comp12345678' inkscape:componentData='{\"uniqueID\":\"\",\"MasterID\":\"111\",\"list\":[]}'>"
                + "<circle r='5'/></g></svg>");
        openView(view);

        removeUnusedMasters[] dialog = new removeUnusedMasters[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new removeUnusedMasters(null, false, dir.toFile()));
        Thread.sleep(1500); // the dialog looks for unused masters half a second after it shows
        java.lang.reflect.Field remove = removeUnusedMasters.class.getDeclaredField("jButtonRemove");
        remove.setAccessible(true);
        SwingUtilities.invokeAndWait(((JButton) remove.get(dialog[0]))::doClick);

        assertTrue(used.exists());
        assertFalse(unused.exists());
    }
}
