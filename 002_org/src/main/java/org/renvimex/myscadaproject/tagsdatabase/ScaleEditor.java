/*
 * Supplies a button as the table cell editor for the scale column of the tags-database outline.
 * Clicking the button opens a modal scale dialog for the currently selected tag node. The editor
 * appears only on the selected row and is withheld for running-hours script tags. After the dialog
 * closes, it saves table data, refreshes properties, ends editing and returns focus to the
 * outline.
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

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.tagdb.ScaleJDialog;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.Node;
import org.openide.windows.WindowManager;

public final class ScaleEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");

    private final JButton button;
    private final Outline outline;
    /**
     * Supplies the selected node, the alias flag and the save and refresh calls; the constructor
     * reads its outline, so it must be non-null.
     */
    private final TagsDatabaseTopComponent tdntc;

    public ScaleEditor(final TagsDatabaseTopComponent tdntc) {
        super();
        this.tdntc = tdntc;
        this.outline = tdntc.getOutline();

        this.button = new JButton();

        // actionPerformed checks this command before opening the dialog.
        this.button.setActionCommand("eeee");
        this.button.addActionListener(this);
        this.button.setBorderPainted(false);
    }

    @Override
    public final Object getCellEditorValue() {
        try {
            // The value comes from the component's selected node rather than the edited cell; with
            // no selection or a non-TagNode selection, the localized NOTSET text is returned.
            return ((TagNode) this.tdntc.getNodeSel()).obj.getWriteScaleText();
        } catch (final Exception e) {
            return this.bundle.getString("NOTSET");
        }
    }

    @Override
    public final Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int col) {
        // Rows other than the selected one get no editor.
        if (table.getSelectedRow() == row) {
            if (this.tdntc != null)
                try {
                    // Reads the name column, which is column 1 when aliases are shown and column 0
                    // otherwise.
                    final Object valueAt = table.getValueAt(row, this.tdntc.isAlias() ? 1 : 0);
                    String text;
                    if (valueAt.equals(String.class))
                        text = (String) valueAt;
                    else if (valueAt instanceof Node.Property)
                        text = (String) ((Node.Property) valueAt).getValue();
                    else
                        text = valueAt.toString();
                    // running-hours script tags have no scale editor
                    if (text.matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$"))
                        return null;
                } catch (final Exception exception) {
                    // If reading the name fails, the error is logged and the button is still
                    // returned.
                    data.printStackTrace(exception);
                }

            return this.button;
        }
        return null;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        if (event.getActionCommand().equals("eeee"))
            try {
                // Tags ending in "@script" get no dialog; editing simply stops.
                if (!((TagNode) this.tdntc.getNodeSel()).obj.getTag().endsWith("@script")) {
                    final ScaleJDialog scaleJDialog = new ScaleJDialog(WindowManager.getDefault().getMainWindow(), true, ((TagNode) this.tdntc.getNodeSel()).obj);
                    // The dialog is modal, so this call blocks until it closes, and the save below
                    // sees its changes.
                    scaleJDialog.setVisible(true);
                    if (this.tdntc != null) {
                        this.tdntc.dataFromTableSave();
                        this.tdntc.refreshProperties();
                    }
                    // Ending the edit makes the table fetch getCellEditorValue, which shows the
                    // updated scale text.
                    this.fireEditingStopped();
                    try {
                        this.outline.requestFocus();
                    } catch (final Exception exception) {
                        // focus failures are ignored
                    }
                } else
                    this.fireEditingStopped();
            } catch (final Exception exception) {
                // no usable selection; nothing to edit
            }
    }
}
