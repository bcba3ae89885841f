/*
 * Gives a SwingX table alternating row backgrounds from the light or dark palette chosen by
 * Utility.isLaFLight: the second color on even view rows and the first on odd ones. A
 * java.awt.Color column shows the cell's own value, and cells already showing the selection
 * background are left alone.
 */
package org.renvimex.datamodule.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;

public class AlternateJXTable extends JXTable {

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        Component c = null;

        c = super.prepareRenderer(renderer, row, col);

        // A null component is returned at once, as there is nothing to color.
        if (c == null) return c;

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
            c.setBackground((row % 2 == 0 ? secondRowColor : firstRowColor));
        }
        } catch (Exception e){
            data.printStackTrace(e);
        }

        return c;

    }    

}
