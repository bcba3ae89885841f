/*
 * Gives a tag table a button cell editor that opens a modal dialog to edit a tag's engineering
 * unit. It works with either a JXTable or an Outline. Each constructor stores its view (a top
 * component supplies its outline and project), and shared setup then builds the button and a
 * dialog bound to that view. Only the selected row gets an editor. Its index is remembered, so the
 * click handler and getCellEditorValue work on the same row. Tags ending in "@script" skip the
 * dialog; in the table they get the unavailable text instead.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagEqJDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.windows.WindowManager;

public final class TagEqCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");

    private JButton button;
    private TagEqJDialog dialog;
    private JXTable table = null;
    private Outline outline = null;
    private TagsDatabaseTopComponent tc = null;
    /**
     * Set by getTableCellEditorComponent and read by the action handler and getCellEditorValue, so
     * both act on the last row edited.
     */
    private int row = 0;

    public TagEqCellEditor(JXTable table, Project project) {
        this.table = table;
        TagEqCellEditorPom(project);
    }

    public TagEqCellEditor(Outline outline, Project project) {
        this.outline = outline;
        TagEqCellEditorPom(project);
    }

    public TagEqCellEditor(TagsDatabaseTopComponent tc){
        this.tc = tc;
        this.outline = tc.getOutline();
        TagEqCellEditorPom(tc.getProject());
   }

    /**
     * Called by each constructor after its view field is set; that field picks the dialog
     * constructor. Creation failures are swallowed, leaving the dialog null.
     */
    public final void TagEqCellEditorPom(Project project) {

        button = new JButton();
        // actionPerformed checks this command to recognise clicks from this button.
        button.setActionCommand("eeee");
        button.addActionListener(this);
        button.setBorderPainted(false);

        if (table!=null) {
            try {
                dialog = new TagEqJDialog(WindowManager.getDefault().getMainWindow(), true, table, project);
            } catch (Exception ex) {
            }
        } else if (outline!=null){
            try {
                dialog = new TagEqJDialog(WindowManager.getDefault().getMainWindow(), true, outline, project);
            } catch (Exception ex) {
            }
        }
    }

    //Implement the one CellEditor method that AbstractCellEditor doesn't.
    @Override
    public final Object getCellEditorValue() {
        TagUnitNew tu;
        try {
            // A temporary TagUnitNew is used only to turn the unit text into its unit type; the
            // unit is read from column 8 in the table and column 7 in the outline.
            tu = new TagUnitNew("alias", "tag");
            if (table != null) {
                tu.setEngunit((String)table.getValueAt(row, 8));
            } else if (outline != null){
                tu.setEngunit((String)outline.getValueAt(row, 7));
            }
            if (tu.getTag().endsWith("@script")){
                return bundle.getString("UNAVAILABLE");
            }
            return tu.getEngunitType();
        }catch (Exception e) {
            // Any failure, such as a non-string cell, yields an empty string.
            return "";
        }
    }

    //Implement the one method defined by TableCellEditor.
    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

                // Rows other than the selected one return null, so they get no editor.
                if (table.getSelectedRow() == row) {
                    this.row = row;

                    if (tc != null) {
                        try {
                            String TagName = "";
                            // The tag name is in column 1 when the view shows aliases and in
                            // column 0 otherwise; an Outline cell may hold a node property whose
                            // value is the name.
                            Object obj = table.getValueAt(row, (tc.isAlias()?1:0));
                            if (obj.equals(String.class)) {
                                TagName = (String) obj;
                            } else if (obj instanceof Node.Property) {
                                TagName = (String) ((Node.Property)obj).getValue();
                            } else {
                                TagName = obj.toString();
                            }
                            // running-hours counter and limit script tags have no engineering unit editor
                            if (TagName.matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                                return null;
                            }
                        } catch (Exception ex) {
                            data.printStackTrace(ex);
                        }
                    }

                    try {
                        // The button is shown when the dialog accepts the row or when engineering
                        // units are allowed for script connections; an exception, such as a dialog
                        // that was never built, gives no editor.
                        if (dialog.setRow(row) || ProjectData.EngUnitForScriptConn) {
                            return button;
                        } else {
                            return null;
                        }
                    } catch (Exception e1) {
                        return null;
                    }
                }
                else{
                    return null;
                }
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        if (e.getActionCommand().equals("eeee")) {

            // The table checks column 2 for the script suffix, and the outline checks column 0's
            // text and the property value in column 1; read failures leave the row editable.
            boolean ok = true;
            if (table != null){
                String test = "";
                try{
                    test = (String)table.getValueAt(row, 2);
                    if (test.endsWith("@script")){
                        ok = false;
                    }else{
                        ok = true;
                    }
                }catch(Exception ex){
                    ok = true;
                }
            } else if (outline != null){
                ok = true;
                try{
                    if (outline.getValueAt(row, 0).toString().endsWith("@script")){
                        ok = false;
                    }
                }catch(Exception ex){
                    ok = true;
                }
                try{
                    Object obj = outline.getValueAt(row, 1);
                    if (obj.getClass().equals(PropertySupport.Reflection.class)){
                        if (((String)((PropertySupport.Reflection)obj).getValue()).endsWith("@script")){
                            ok = false;
                        }
                    }
                }catch(Exception ex){
                }
            }

            if (ok){
                // The dialog is modal, so the steps below run only after the user closes it.
                dialog.setVisible(true);
                if (table != null){
                    // Fires a named property change so listeners on the table can save the edit.
                    table.firePropertyChange("IDXTableChangedSave#", false, true);
                }
                if (tc != null){
                    // The dialog's unit is applied to the row first, so the save and property
                    // refresh that follow include it.
                    tc.checkEngUnit(row, dialog.getEngUnit());
                    tc.dataFromTableSave();
                    tc.refreshProperties();
                }
            }
            // Editing stops whether or not the dialog ran, which removes the button from the cell.
            fireEditingStopped();
            
            try{
                // Focus goes back to the outline; in the table case the outline is null and the
                // exception is ignored.
                outline.requestFocus();
            }catch(Exception ex){}

            if (!ok && table != null){
                // Script rows in the table get the unavailable text in column 6.
                table.setValueAt(bundle.getString("UNAVAILABLE"), row, 6);
            }
        }
    }
}
