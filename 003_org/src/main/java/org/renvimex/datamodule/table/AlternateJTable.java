/*
 * Paints alternating row backgrounds from the light or dark palette that Utility.isLaFLight
 * selects, and leaves cells already showing the selection background untouched. Even view rows
 * take the second color and odd rows the first. In a column of class java.awt.Color, both colors
 * become the cell's own value. Errors are printed, and the component is returned as far as it was
 * prepared.
 */
package org.renvimex.datamodule.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;

public class AlternateJTable extends JTable {

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        Component c = null;

        c = super.prepareRenderer(renderer, row, col);

        // When the super renderer yields nothing, an empty JTree without icons stands in so a
        // component is always returned.
        if (c == null) {
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("");
            c = new JTree(rootNode);
            ((DefaultTreeCellRenderer) ((JTree) c).getCellRenderer()).setLeafIcon(null);
            ((DefaultTreeCellRenderer) ((JTree) c).getCellRenderer()).setClosedIcon(null);
            ((DefaultTreeCellRenderer) ((JTree) c).getCellRenderer()).setOpenIcon(null);
        }

        try {
        boolean light = new Utility().isLaFLight();
        Color firstRowColor = light ? ProjectDataConstants.tableLightRowColor1 : ProjectDataConstants.tableDarkRowColor1;
        Color secondRowColor = light ? ProjectDataConstants.tableLightRowColor2 : ProjectDataConstants.tableDarkRowColor2;
        Class columnClass = this.getColumnClass(col);
        String columnClassName = columnClass.toString();
        if (columnClassName.endsWith("java.awt.Color")) {
            firstRowColor = secondRowColor = (Color)this.getValueAt(row, col);
        }
        if (!c.getBackground().equals(getSelectionBackground())){
            // row is the view index, so the stripes follow the displayed order.
            c.setBackground((row % 2 == 0 ? secondRowColor : firstRowColor));
        }
        } catch (Exception e){
            data.printStackTrace(e);
        }

        return c;

    }
}
