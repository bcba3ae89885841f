/*
 * Model listener that post-processes a single-row edit of the Tag column. It moves any "@" suffix
 * into the Connection column, then fills Alias from the project's tag database using the resulting
 * Tag@Connection key, and finally recomputes the dialog's buttons. The updating flag makes the
 * events fired by its own setValueAt calls return at once.
 */
package org.renvimex.editor.svgeditor.gui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.project.Project;

final class UsedTagsEditListener implements TableModelListener {

    private boolean updating;
    private DefaultTableModel model;
    private Project project;
    private UsedTagsLoader loader;

    UsedTagsEditListener(UsedTagsLoader loader, UsedTagsTableModel model, Project project) {
        this.model = model;
        this.project = project;
        this.loader = loader;
        updating = false;

    }

    public final void tableChanged(TableModelEvent e) {
        if (updating) {
            return;
        }
        // Only an update to column 0 of exactly one row is handled; insertions, deletions,
        // whole-row and multi-row changes are ignored.
        if (e.getType() != TableModelEvent.UPDATE
                || e.getColumn() != 0
                || e.getFirstRow() < 0
                || e.getFirstRow() != e.getLastRow()) {
            return;
        }
        int row = e.getFirstRow();
        updating = true;
        try {
            String rawTag = (String) model.getValueAt(row, 0);
            if (rawTag != null && rawTag.contains("@")) {
                // The split happens at the first @ only, so "T1@PLC@x" gives tag T1 and connection
                // "PLC@x".
                String[] parts = rawTag.split("@", 2);
                model.setValueAt(parts[0], row, 0);
                model.setValueAt(parts[1], row, 2);
            }
            String alias = null;
            try {
                // A failing lookup is swallowed and, like a missing entry, leaves the alias cell
                // empty.
                alias = project.getData().db
                        .getDbTag().get(
                                model.getValueAt(row, 0)
                                + "@"
                                + model.getValueAt(row, 2));
            } catch (Exception ignored) {
            }
            model.setValueAt(alias == null ? "" : alias, row, 1);
        } finally {
            updating = false;
        }
        // Runs after the flag is cleared, and only for the outer event.
        loader.dialog.updateSaveButtons();
    }
}
