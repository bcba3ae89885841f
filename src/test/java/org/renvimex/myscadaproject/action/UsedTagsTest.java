/*
 * Gives the project a view with connection plc1 and an alias temp for Temp@plc1, and writes that
 * view's SVG with two colour animations. The command runs with no view open. A one-shot Swing
 * timer, started before the action, finds the showing UsedTagsSelDialog, copies its table rows
 * through the private jTableInfo field and disposes the dialog. The sorted rows are then compared
 * as tag, alias and connection.
 */
package org.renvimex.myscadaproject.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.svgeditor.gui.UsedTagsSelDialog;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.cookie.UsedTagsCookie;

/**
 * "Used tags" on the project node lists the tags of the project's views with their connections
 * (a tag written without one gets its view's), with no view open.
 */
public class UsedTagsTest extends DataScreensTestBase {

    @Test
    public void projectCommandListsTheViewsTags() throws Exception {
        ProjectData.obrazovka view = new ProjectData.obrazovka("View1");
        view.connection = "plc1";
        // The view's connection plc1 is what a tag written without one must inherit.
        project.getData().obrazovky.add(view);
        project.getData().db.addValue("temp", "Temp@plc1");
        // Colour animations as the view editor saves them; Temp is written without its connection.
        Files.write(new File(project.getPathProj(), "View1.svg").toPath(),
                ("<svg xmlns='http://www.w3.org/2000/svg' xmlns:inkscape='http://www.inkscape.org/namespaces/inkscape'>"
                + "<rect id='r1' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"Temp\",\"alias\":\"temp\"}]}'/>"
                + "<rect id='r2' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"=adr(Level@plc2)*2\",\"alias\":\"\"}]}'/></svg>")
                .getBytes(StandardCharsets.UTF_8));

        Set<String> rows = new TreeSet<String>();
        EventQueue.invokeAndWait(() -> {
            // Started before the action, the timer fires 500 ms later on the event thread while
            // the dialog is showing; setRepeats(false) makes it read only once.
            Timer read = new Timer(500, e -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof UsedTagsSelDialog && w.isShowing()) {
                        try {
                            java.lang.reflect.Field f = UsedTagsSelDialog.class.getDeclaredField("jTableInfo");
                            f.setAccessible(true);
                            JTable table = (JTable) f.get(w);
                            for (int r = 0; r < table.getRowCount(); r++) {
                                // Each row becomes tag|alias|connection; the TreeSet sorts the
                                // rows so table order does not matter.
                                rows.add(table.getValueAt(r, 0) + "|" + table.getValueAt(r, 1) + "|" + table.getValueAt(r, 2));
                            }
                        } catch (ReflectiveOperationException ex) {
                            throw new IllegalStateException(ex);
                        } finally {
                            // Disposed in finally so the dialog closes even when the reflective
                            // read fails.
                            w.dispose();
                        }
                    }
                }
            });
            read.setRepeats(false);
            read.start();
            new UsedTagsAction(new UsedTagsCookie(project)).actionPerformed(null);
        });
        // Temp takes its view's plc1, and Level, found inside the expression, keeps plc2 with an
        // empty alias.
        assertEquals("[Level||plc2, Temp|temp|plc1]", rows.toString());
    }
}
