/*
 * Provides a text pane whose document is a mathDocumentInt built from the tag variable names and
 * the function table, and which also renders table cells. Every constructor routes through initme;
 * the Project constructor stores its project first so initme can pass it on, while the String
 * constructor passes the equation instead.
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
 * Text pane for entering a tag or an equation, backed by a math document.
 */
public class jTextTag extends JTextPane implements TableCellRenderer {
	/**
	 * Filled by the field initializer before any constructor body runs, so initme can use it.
	 */
	private final ArrayList variables=tagStuff.getVariables(false, "");
	private mathDocumentInt rovnice=null;
	private Project project=null;
    public jTextTag() {
        super();
        initme(null);
    }
	public jTextTag(final String eqn) {
		super();
       	initme(eqn);
    }
	public jTextTag(final Project p) {
		super();
        project=p;
       	initme(null);
    }
	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean iss, final boolean foc, final int r,final int c) {
        // A null value shows as empty text.
        setText(value==null ? "" : value.toString());
        setToolTipText(ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("ENTER-TAG-OR-EQUATION-EQUATION-STARTS-WITH-AND-CAN-CONTAIN-ONE-TAG-TO-REFERENCE-A-TAG-IN-EQUATION-USE-ADR(TAG)"));
		return this;
	}
	public final void initme(final String eqn) {
		final Hashtable vars=new Hashtable();
		final Object o=new Object();
        // Each entry is cast to String and mapped to one shared placeholder object.
        for (final Object row : variables) {
			vars.put((String)row, o);
		}
        final Hashtable funcsHashed=EquationDef.functionsListHash();
		if (eqn==null) rovnice=new mathDocumentInt(vars, funcsHashed, Boolean.FALSE, Boolean.FALSE, project);
		else rovnice=new mathDocumentInt(vars, funcsHashed, Boolean.FALSE, Boolean.FALSE, eqn);
        setDocument(rovnice);
	}
}
