/*
 * Writes a view with two open commands and one other animation, then lists them through
 * UseInAnimationsAction with two filters. The same map is shown in UsedAnimDialog, where a
 * synthetic double-click on the tree row for "go" must select that element in an editor
 * initialised without GUI. All Swing work runs on the event thread through invokeAndWait.
 */
package org.renvimex.myscadaproject.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.JTree;

import org.junit.jupiter.api.Test;
import org.renvimex.editor.svgeditor.gui.UsedAnimDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.cookie.UseInAnimationsCookie;
import org.w3c.dom.Element;

/**
 * "Use in animations" on the Views node lists the elements whose open command opens a view;
 * "Project links" lists every open command; a double-click opens the view and selects the element.
 */
public class UseInAnimationsTest extends DataScreensTestBase {

    @Test
    public void openViewCommandsAndDoubleClickSelects() throws Exception {
        File view = new File(project.getPathProj(), "View1.svg");
        // "go" opens a view (type win), "manual" opens a document (type doc), and "plain" has no
        // open command.
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' xmlns:inkscape='http://www.inkscape.org/namespaces/inkscape' width='400' height='300'>"
                + "<rect id='go' x='1' y='1' width='9' height='9' inkscape:label='{\"attr\":\"open\",\"openData\":{\"type\":\"win\",\"screen\":\"View2\"}}'/>"
                + "<rect id='manual' x='20' y='1' width='9' height='9' inkscape:label='{\"attr\":\"open\",\"openData\":{\"type\":\"doc\",\"screen\":\"a.pdf\"}}'/>"
                + "<rect id='plain' x='40' y='1' width='9' height='9' inkscape:label='{\"attr\":\"get\",\"tag\":\"T@plc\"}'/></svg>").getBytes(StandardCharsets.UTF_8));
        // The localized label of the win type plus ":" is the prefix the cookie filters on.
        String win = org.openide.util.NbBundle.getBundle("org.renvimex.myscadaproject.node.Bundle").getString("OPEN-TYPE-win") + ":";

        // With the win prefix only "go" is listed, as "Open view:View2" under View1; with ":" and
        // 10 both open commands are listed.
        HashMap<String, HashMap<String, String>> views = new UseInAnimationsAction(new UseInAnimationsCookie(project, win, 0)).findOpenCommands();
        assertEquals("{View1={go=Open view:View2}}", views.toString());
        assertEquals(2, new UseInAnimationsAction(new UseInAnimationsCookie(project, ":", 10)).findOpenCommands().get("View1").size());

        Editor editor = new Editor(new Editor.EditorData());
        String[] selected = new String[1];
        // The selection is later read from this editor's current handle.
        EventQueue.invokeAndWait(editor::initNoGUI);
        UsedAnimDialog[] dialog = new UsedAnimDialog[1];
        EventQueue.invokeAndWait(() -> dialog[0] = new UsedAnimDialog(null, false, project, win, views));
        EventQueue.invokeAndWait(() -> {
            JTree tree = find(dialog[0]);
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }
            // Row 2 of the fully expanded tree is taken as the entry for "go"; the click count of
            // 2 makes the event a double-click at a point inside that row.
            Rectangle go = tree.getRowBounds(2);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, go.x + 2, go.y + 2, 2, false, MouseEvent.BUTTON1));
            // Keeps the id of the last selected element; a single "go" result means the
            // double-click selected exactly that element.
            for (Element el : editor.getHandlesManager().getCurrentHandle().getSelection().getSelectedElements()) {
                selected[0] = el.getAttribute("id");
            }
            dialog[0].dispose();
        });
        assertEquals("go", selected[0]);
    }

    /**
     * Depth-first search that returns the first JTree under the container, or null if there is
     * none.
     */
    private static JTree find(Container parent) {
        for (Component c : parent.getComponents()) {
            JTree found = c instanceof JTree ? (JTree) c : c instanceof Container ? find((Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
