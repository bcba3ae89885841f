/*
 * Edits a cell that holds an AttrOpenData link through a dialog rather than typed text.
 * getTableCellEditorComponent stores the table and view row, loads the value from the model column
 * to the right of the edited one and returns the shared button. A click wraps that value in one
 * AttrOpen and opens LinkNewJDialog on it. If the dialog reports set, tag database references are
 * rewritten, the first returned entry becomes the value and editing stops, so the table then reads
 * it from getCellEditorValue.
 */
package org.renvimex.tables.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import objects.AttrOpen;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Cell editor with few options for Link AttrOpen structures
 */
public class LinkCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {

    private final JButton button;
    /**
     * View row of the current edit; it is converted to a model row only when the dialog is built.
     */
    private int row = 0;

    private Project project = null;
    private boolean digit = false;

    /**
     * Value being edited: loaded from the model when editing starts and replaced by the dialog's
     * result.
     */
    private AttrOpenData open;
    private JTable table = null;

    public LinkCellEditor(Project project, boolean digit) {
        super();

        this.project = project;
        this.digit = digit;

        // button opening the link dialog
        button = new JButton();
        button.setBackground(ProjectData.colorWhite);

        button.setActionCommand("edit");
        button.addActionListener(this);
        button.setBorderPainted(false);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if ("edit".equals(evt.getActionCommand())) {
            List<AttrOpen> openLinks = new ArrayList<>();
            AttrOpen dataLink = new AttrOpen();
            openLinks.add(dataLink);
            dataLink.openData = open;
            List<AttrOpen> orig = new ArrayList<>(openLinks);
            // populate orig list with original data to detect
            // changes
            for (AttrOpen ao : openLinks) {
                AttrOpen aoo = new AttrOpen(ao);
                orig.add(aoo);
            }
            // Relies on table and row stored by getTableCellEditorComponent, so a click before any
            // edit has begun would find table still null.
            LinkNewJDialog linkDialog = new LinkNewJDialog(project, table.convertRowIndexToModel(row), digit, openLinks);

            TopComponent pTopCmp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

            if (pTopCmp != null) {
                linkDialog.setLocationRelativeTo(pTopCmp.getRootPane());
            }
            // disable SVG editor keys while the dialog is open
            try {
                // Any failure along this chain, such as there being no current handle, is ignored
                // so that the dialog still opens.
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
            } catch (Exception e) {
            }

            linkDialog.setVisible(true);
            // When set is false nothing is rewritten and editing stays open with the old value.
            if (linkDialog.set) {
                LinkNewJDialog.changeTagDBReferences(project, "CAS alarm:", "CAS alarm", orig, linkDialog.getOpens());
                try {
                    // An empty or null list from getOpens ends up in the catch, so the cell's new
                    // value becomes null.
                    open = linkDialog.getOpens().get(0).openData;
                } catch (Exception e) {
                    open = null;
                }
                fireEditingStopped();
            }
        }
    }

    @Override
    public Object getCellEditorValue() {
        return open;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        // Reads model column column + 1, so for a button in view column 3 the value comes from
        // model column 4; the value argument is ignored.
        open = (AttrOpenData) table.getModel().getValueAt(table.convertRowIndexToModel(row), column + 1);
        return button;

    }
}
