/*
 * Keeps the selection of a thumbnail list within the rows its ShellListViewModel holds.
 */
package org.renvimex.imageview;

import javax.swing.DefaultListSelectionModel;

/**
 * Výběr v náhledech; index za koncem seznamu výběr zruší.
 */
public class ShellListViewSelectionModel extends DefaultListSelectionModel {

    private final ShellListViewModel model;

    public ShellListViewSelectionModel(ShellListViewModel model) {
        this.model = model;
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {
        // The larger index is tested, so selecting 2..7 in a 5-row model clears the selection
        // rather than selecting 2..4.
        if (Math.max(index0, index1) >= model.getSize()) {
            clearSelection();
            return;
        }
        super.setSelectionInterval(index0, index1);
    }
}
