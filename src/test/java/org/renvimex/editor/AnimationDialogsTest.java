/*
 * Opens three animation dialogs against the shared test project and checks what each leaves
 * behind. It checks whether the tag picker stays visible, what value the effect editor stores, and
 * which move attributes survive a declined tag. Dialogs are built and clicked on the event thread
 * with invokeAndWait, and private controls and handlers are reached by reflection. The move test
 * first opens an SVG view in an Editor so that the animObject has a real document element.
 */
package org.renvimex.editor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimMoveJPanel;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.gui.EffectValueEditDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.myscadaproject.DataScreensTestBase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Dialogs that the animation editors open on a project: the tag picker that hands itself to its
 * panel, the move animation and the effect value editor.
 */
class AnimationDialogsTest extends DataScreensTestBase {

    @Test
    void tagPickerGivenToItsPanelStaysOpenUntilOk() throws Exception {
        JTextField field = new JTextField("Level1@PLC1");
        AnimTagJDialog[] dialog = new AnimTagJDialog[1];
        // The dialog is stored in an array so that the lambda can hand it back to the test thread.
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new AnimTagJDialog(null, false, field, project, true);
            dialog[0].setVisible(true);
        });
        // let the panel finish what it defers to the event queue
        SwingUtilities.invokeAndWait(() -> { });
        // Each empty invokeAndWait returns only after the events queued before it have run. Two
        // passes therefore let the panel's deferred work, and anything that work queues in turn,
        // finish before visibility is checked.
        SwingUtilities.invokeAndWait(() -> { });
        // Had the panel closed the dialog on its own, it would be invisible here; it must stay
        // open until OK.
        assertTrue(dialog[0].isVisible());
        SwingUtilities.invokeAndWait(dialog[0]::dispose);
    }

    @Test
    void effectValueWithoutDefinitionIsEditedUnbounded() throws Exception {
        EffectValueEditDialog[] dialog = new EffectValueEditDialog[1];
        // "250" is the value text, and the null in fourth position is the missing definition that
        // the test name says leaves the value unbounded.
        SwingUtilities.invokeAndWait(() -> dialog[0] = new EffectValueEditDialog(null, false, "250", "1", null, 10));
        java.lang.reflect.Field save = EffectValueEditDialog.class.getDeclaredField("jButtonSave");
        save.setAccessible(true);
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((javax.swing.JButton) save.get(dialog[0])).doClick();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // Save sets the flag and stores 250 as 250.0, unclamped.
        assertTrue(dialog[0].is);
        assertEquals(250.0, dialog[0].value);
    }

    @Test
    void moveKeepsItsAttributesWhenANewTagIsNotAdded() throws Exception {
        // Only DB1.W0@PLC1 goes into the tag database; DB1.W2@PLC1, typed for Y below, does not.
        addS7Connection("PLC1");
        project.getData().db.addValue("PosX", "DB1.W0@PLC1", "", "", "", "");
        File view = new File(project.getPathProj(), "View1.svg");
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<rect id='pump' x='10' y='10' width='40' height='20'/></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
        });
        SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
        animObject obj = new animObject(handle);
        obj.setElementAkt(handle.getCanvas().getDocument().getElementById("pump"), handle);
        // The existing move is in XY mode with the X axis on and bound to the known tag.
        obj.projekt = project;
        obj.attrMove.isXY = "1";
        obj.attrMove.isX = "1";
        obj.attrMove.tag = "DB1.W0@PLC1";
        SwingUtilities.invokeAndWait(() -> {
            try {
                AnimMoveJPanel dialog = new AnimMoveJPanel(null, false, obj);
                // the Y axis is ticked with a tag that is not in the database yet
                java.lang.reflect.Field axisY = AnimMoveJPanel.class.getDeclaredField("checkBoxAxisY");
                axisY.setAccessible(true);
                ((javax.swing.JCheckBox) axisY.get(dialog)).setSelected(true);
                java.lang.reflect.Field tagY = AnimMoveJPanel.class.getDeclaredField("jTextFieldTagY");
                tagY.setAccessible(true);
                ((JTextField) tagY.get(dialog)).setText("DB1.W2@PLC1");
                // the dialog that offers to add it is closed without adding it
                javax.swing.Timer closer = new javax.swing.Timer(300, e -> {
                    for (java.awt.Window w : java.awt.Window.getWindows()) {
                        if (w instanceof java.awt.Dialog && w.isShowing()) {
                            w.dispose();
                        }
                    }
                });
                closer.start();
                // The handler is private, so it is invoked directly with a null event.
                java.lang.reflect.Method ok = AnimMoveJPanel.class.getDeclaredMethod("jButtonOKActionPerformed", java.awt.event.ActionEvent.class);
                ok.setAccessible(true);
                ok.invoke(dialog, (Object) null);
                // The timer is stopped as soon as OK returns so that it cannot close unrelated
                // dialogs later.
                closer.stop();
                dialog.dispose();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // The X settings the OK path leaves (min "0", lengthX "200") are kept, and isY stays "0"
        // because the Y tag was never added.
        assertEquals("0", obj.attrMove.min);
        assertEquals("200", obj.attrMove.lengthX);
        assertEquals("0", obj.attrMove.isY);
    }
}
