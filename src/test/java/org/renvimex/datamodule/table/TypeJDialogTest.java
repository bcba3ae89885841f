/*
 * Opens TypeJDialog on an empty scriptVariablesTag and works its multiple-choice table through the
 * Add and Delete buttons. Two recursive helpers find the table and the buttons by walking the
 * component tree. Everything runs inside one invokeAndWait so Swing is touched only on the event
 * thread. The finally block disposes the dialog even when an assertion fails.
 */
package org.renvimex.datamodule.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;

/** The type dialog that a script variable's type change opens. */
class TypeJDialogTest {

    /** Add in the multiple choice panel adds a choice row, and Delete removes the selected one. */
    @Test
    void addAndDeleteChoice() throws Exception {
        EventQueue.invokeAndWait(() -> {
            TypeJDialog dialog = new TypeJDialog(null, false, null, new ProjectData.scriptVariablesTag());
            try {
                JTable table = find(dialog, JTable.class);
                button(dialog, "Add").doClick();
                button(dialog, "Add").doClick();
                // Two Adds give two rows, and the second row's first cell holds 1.0.
                assertEquals(2, table.getRowCount());
                assertEquals(1.0, table.getValueAt(1, 0));

                table.setRowSelectionInterval(0, 0);
                // Deleting the selected row 0 leaves the former second row, whose 1.0 is kept
                // rather than renumbered.
                button(dialog, "Delete").doClick();
                assertEquals(1, table.getRowCount());
                assertEquals(1.0, table.getValueAt(0, 0));
            } finally {
                dialog.dispose();
            }
        });
    }

    /**
     * Depth-first search that tests each child before descending into it and returns the first
     * component of the given type. It returns null when nothing matches.
     */
    private static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first walk, but it matches buttons by exact text. A missing label gives null,
     * which fails at the caller's doClick.
     */
    private static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
