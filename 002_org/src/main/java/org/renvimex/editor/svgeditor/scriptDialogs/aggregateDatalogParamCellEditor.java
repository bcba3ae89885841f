/*
 * A cell editor for the parameter column of the aggregate datalog table, where the table sees a
 * borderless white button and clicking it opens a modal dialog holding an AnimGetParamJPanel built
 * over the shared animDatalog object. getTableCellEditorComponent must run first: it remembers the
 * table, row and column and loads the row's type, parameter and save-as values into that object.
 * When the dialog closes, actionPerformed writes the object's parameter and save-as values back
 * into the same row. One object serves every edit, so each edit overwrites what the previous one
 * loaded.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.animations.animDatalog;
import org.renvimex.editor.svgeditor.gui.AnimGetParamJPanel;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class aggregateDatalogParamCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");
    private Project project = null;
    /**
     * The single animDatalog filled from the row, edited by the dialog panel and read by
     * getCellEditorValue.
     */
    private animDatalog obj = null;
    private final JButton button;
    /**
     * table, row and col are set only in getTableCellEditorComponent and used by actionPerformed
     * to write results back; before the first edit they stay null and 0.
     */
    private JTable table = null;
    private int row = 0;
    private int col = 0;
    private JDialog dlg = null;


    public aggregateDatalogParamCellEditor(Project p, animDatalog o) {
        project = p;
        obj = o;

        //Set up the editor (from the table's point of view),
        //which is a button.
        //This button brings up the parameter dialog,
        //which is the editor from the user's point of view.

        button = new JButton();
        button.setBackground(Color.WHITE);
        // actionPerformed reacts only to this command, so only clicks on this button open the
        // dialog.
        button.setActionCommand("edit");
        button.addActionListener(this);
        button.setBorderPainted(false);
    }

    /**
     * Handles events from the editor button.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if ("edit".equals(e.getActionCommand())) {
            //The user has clicked the cell, so
            //bring up the dialog.
            dlg = new JDialog();
            dlg.setSize(400, 350);
            dlg.setMinimumSize(new Dimension(400, 350));
            dlg.setLayout(new BorderLayout());
            dlg.setTitle(bundle.getString("SET-PARAMETER"));
            Utility.setEditorIcon(dlg);

            // The panel is built over obj, the same object just filled from the row.
            AnimGetParamJPanel apan = new AnimGetParamJPanel(obj, false);
            apan.setParam();
            apan.setSize(400, 300);

            JButton cls = new JButton(bundle.getString("CLOSE"), new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png")));
            cls.setSize(40, 30);
            cls.addActionListener(new ActionListener() {
                @Override                       // zavření dialogu
                public final void actionPerformed(ActionEvent e) {
                    dlg.dispose();
                }
            });

            dlg.add(apan, BorderLayout.CENTER);
            dlg.add(cls, BorderLayout.SOUTH);

            // The dialog is placed over the project window only when that window is found;
            // otherwise it keeps its default position.
            TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (tc != null) {
                dlg.setLocationRelativeTo(tc.getRootPane());
            }

            // Modality must be set before setVisible, so that setVisible blocks until the Close
            // button or the window frame disposes the dialog and the write-back below runs only
            // after editing ends.
            dlg.setModal(true);
            dlg.setVisible(true);

            // Stopping editing lets JTable store getCellEditorValue, which is obj's parameter,
            // into the cell; the explicit writes below also cover the save-as column and refresh
            // the whole table.
            fireEditingStopped();

            aggregateDatalogTableModel model = (aggregateDatalogTableModel) table.getModel();
            model.setValueAt(obj.getParam(), row, col);
            // Save-as lives three columns right of the edited cell, mirroring the read in
            // getTableCellEditorComponent.
            model.setValueAt(obj.getSaveAs(), row, col + 3);
            model.fireTableDataChanged();
        }
    }

    //Implement the one CellEditor method that AbstractCellEditor doesn't.
    @Override
    public Object getCellEditorValue() {
        return obj.getParam();
    }

    //Implement the one method defined by TableCellEditor.
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.col = column;

        aggregateDatalogTableModel model = (aggregateDatalogTableModel) table.getModel();
        // Type comes from the column left of the edited one and save-as from three columns right;
        // the casts need those cells to hold a String and an Integer.
        obj.setType((String) model.getValueAt(row, column - 1));
        obj.setParam((String) model.getValueAt(row, column));
        obj.setSaveAs((Integer) model.getValueAt(row, column + 3));

        return button;
    }
}
