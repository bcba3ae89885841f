/*
 * Reacts to a selection change in a combo cell of an item section. For the recipe, datalog,
 * aggregate, runninghours and advtrend kinds, it applies the selected text through the section
 * when the section's matching find method returns an object. Otherwise it resets the combo to its
 * first entry.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import org.renvimex.datamodule.data;

final class ElementNode$42
implements ItemListener {
    private ElementNode.ItemSection.Row.Cell cell;

    ElementNode$42(ElementNode.ItemSection.Row.Cell cell, ElementNode.ItemSection.Row row) {
        this.cell = cell;
    }

    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        String string;
        try {
            // While the cell's updating flag is set, this listener returns at once, so values the
            // cell sets itself are not applied back.
            if (this.cell.updating) {
                return;
            }
            string = this.cell.combo.getSelectedItem().toString();
            // A kind not listed below falls through the switch with no effect.
            switch (this.cell.row.section.kind) {
                case "recipe": {
                    // The recipe kind accepts either a recipe or a recipe source being found.
                    if (this.cell.row.section.findRecipe() != null || this.cell.row.section.findRecipeSource() != null) {
                        this.cell.row.section.applySelection(string);
                        break;
                    }
                    // With nothing found, a selection above index 0 is pushed back to 0. That call
                    // fires this listener again, and the second run stops here because the index
                    // is then 0, so the reset does not loop.
                    if (this.cell.combo.getSelectedIndex() <= 0) break;
                    this.cell.combo.setSelectedIndex(0);
                    break;
                }
                case "datalog": {
                    if (this.cell.row.section.findDatalog() != null) {
                        this.cell.row.section.applySelection(string);
                        break;
                    }
                    if (this.cell.combo.getSelectedIndex() <= 0) break;
                    this.cell.combo.setSelectedIndex(0);
                    break;
                }
                case "aggregate": {
                    if (this.cell.row.section.findAggregate() != null) {
                        this.cell.row.section.applySelection(string);
                        break;
                    }
                    if (this.cell.combo.getSelectedIndex() <= 0) break;
                    this.cell.combo.setSelectedIndex(0);
                    break;
                }
                case "runninghours": {
                    if (this.cell.row.section.findRunningHours() != null) {
                        this.cell.row.section.applySelection(string);
                        break;
                    }
                    if (this.cell.combo.getSelectedIndex() <= 0) break;
                    this.cell.combo.setSelectedIndex(0);
                    break;
                }
                case "advtrend": {
                    if (this.cell.row.section.findAdvTrend() != null) {
                        this.cell.row.section.applySelection(string);
                        break;
                    }
                    if (this.cell.combo.getSelectedIndex() <= 0) break;
                    this.cell.combo.setSelectedIndex(0);
                    break;
                }
            }
        }
        catch (Exception exception) {
            // Exceptions, such as a null selected item, are logged and not rethrown.
            data.printStackTrace(exception);
        }
    }
}
