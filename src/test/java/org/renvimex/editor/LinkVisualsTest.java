/*
 * Builds a VisualsJDialog with no data, then clicks Add and Set on the event thread. It checks
 * that the returned open data holds one marking. The helper finds buttons by label through the
 * component tree.
 */
package org.renvimex.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.renvimex.editor.svgeditor.open.VisualsJDialog;

/** The visuals dialog of a trend link. */
class LinkVisualsTest {

    @Test
    void visualsOpenedWithoutDataReturnTheAddedMarking() throws Exception {
        VisualsJDialog[] dialog = new VisualsJDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new VisualsJDialog(null, false, null);
            button(dialog[0], "Add").doClick();
            button(dialog[0], "Set").doClick();
        });
        // The set flag shows Set was pressed, and one Add gives exactly one marking in the open
        // data the dialog built for itself.
        assertTrue(dialog[0].set);
        assertEquals(1, dialog[0].open.visuals.markings.size());
    }

    /**
     * Tests the component itself before its children, so the root can match. The first match wins,
     * and null is returned if none matches.
     */
    private static AbstractButton button(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton b = button(child, text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
