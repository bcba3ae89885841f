/*
 * Builds a leaf node whose sheet holds one property set titled with the recipe name. Each property
 * reads and writes one cell of the given table row through the table model, so the model's own
 * edit rules, undo lines and modify calls apply.
 */
package org.renvimex.myscadaproject.recipes;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

/**
 * Property-sheet node for one row of the recipe data table: the row name and one property per
 * recipe item. Each property reads and writes that table row, so edits go through the table model.
 */
public class DataNode extends AbstractNode {

    private final JXTable table;
    private final int row;
    private final ProjectData.recipe recipe;

    public DataNode(JXTable table, int row, ProjectData.recipe recipe) {
        super(Children.LEAF);
        this.table = table;
        this.row = row;
        this.recipe = recipe;
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Sheet.Set set = Sheet.createPropertiesSet();
        set.setName("recipeData");
        set.setDisplayName(recipe.name);
        // With no table, or a row outside the table, the set stays empty; column 0, the row
        // number, is skipped, while the debug ID column is listed read-only.
        if (table != null && row >= 0 && row < table.getRowCount()) {
            for (int col = 1; col < table.getModel().getColumnCount(); col++) {
                set.put(new CellProperty(col));
            }
        }
        sheet.put(set);
        return sheet;
    }

    private final class CellProperty extends PropertySupport.ReadWrite<String> {

        private final int col;
        /**
         * Field initialisers run before the constructor body, so the view row becomes a model row
         * once, when the property is made, and a later sort does not move it.
         */
        private final int modelRow = table.convertRowIndexToModel(row);

        CellProperty(int col) {
            super("col" + col, String.class, table.getModel().getColumnName(col), table.getModel().getColumnName(col));
            this.col = col;
        }

        @Override
        public boolean canWrite() {
            return table.getModel().isCellEditable(modelRow, col);
        }

        @Override
        public String getValue() {
            Object v = table.getModel().getValueAt(modelRow, col);
            return v == null ? "" : v.toString();
        }

        @Override
        public void setValue(String val) {
            table.getModel().setValueAt(val, modelRow, col);
        }
    }
}
