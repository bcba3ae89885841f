/*
 * Text pane for typing a tag or an equation, whose document is a mathDocumentInt built from the
 * known tag names and EquationDef's function table. The same pane also serves as a table cell
 * renderer that shows the value as text. The variables field is set before any constructor body
 * runs, so initme can read it. Only the Project constructor sets project before initme, and the
 * name constructor passes the name to the document instead of a project.
 */
package org.renvimex.tables.editors;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.TableCellRenderer;

import org.renvimex.datamodule.definition.EquationDef;
import org.renvimex.datamodule.math.mathDocumentInt;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;

/**
 * Text pane for entering a tag or an equation, also usable as a table cell
 * renderer.
 */
public class jTextTag extends JTextPane implements TableCellRenderer {

    /**
     * Read once per instance; initme copies its entries into a fresh table each time it is called.
     */
    private final ArrayList variables = tagStuff.getVariables();

    private mathDocumentInt rovnice = null;

    private Project project = null;

    public jTextTag() {
        initme(null);
    }

    public jTextTag(String name) {
        initme(name);
    }

    public jTextTag(Project project) {
        super();
        this.project = project;
        initme(null);

    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        // The renderer always returns this same pane with a tooltip, showing the cell value as
        // text (null as empty).
        this.setText(value == null ? "" : value.toString());
        this.setToolTipText(ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("ENTER-TAG-OR-EQUATION-EQUATION-STARTS-WITH-AND-CAN-CONTAIN-ONE-TAG-TO-REFERENCE-A-TAG-IN-EQUATION-USE-ADR(TAG)"));
        return this;
    }

    public final void initme(String name) {
        Hashtable tags = new Hashtable();
        Object obj = new Object();
        for (Object variable : variables) {
            // Each entry must be a String, because any other type throws ClassCastException here.
            String nazev = (String) variable;
            tags.put(nazev, obj);
        }
        Hashtable functions = EquationDef.functionsListHash();

        if (name == null) {
            // Both the no-argument constructor and the Project constructor reach this branch, the
            // first with project still null.
            rovnice = new mathDocumentInt(tags, functions, Boolean.FALSE, Boolean.FALSE, this.project);
        } else {
            rovnice = new mathDocumentInt(tags, functions, Boolean.FALSE, Boolean.FALSE, name);
        }
        this.setDocument(rovnice);
    }
}
