package org.renvimex.editor;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.gui.EffectValueEditDialog;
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
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new AnimTagJDialog(null, false, field, project, true);
            dialog[0].setVisible(true);
        });
        // let the panel finish what it defers to the event queue
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(dialog[0].isVisible());
        SwingUtilities.invokeAndWait(dialog[0]::dispose);
    }

    @Test
    void effectValueWithoutDefinitionIsEditedUnbounded() throws Exception {
        EffectValueEditDialog[] dialog = new EffectValueEditDialog[1];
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
        assertTrue(dialog[0].is);
        assertEquals(250.0, dialog[0].value);
    }
}
