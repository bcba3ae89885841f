/*
 * Shows a white, borderless button in a table cell that opens AccessGroupsDialog to edit the read
 * and write group ID lists of one CAS alarm. getTableCellEditorComponent must run first: it finds
 * the alarm for the edited row and stores it in alm. actionPerformed then edits that alarm in
 * place, and getCellEditorValue sums up its lists. A confirmed dialog writes the lists back to the
 * alarm and fires editing-stopped, so the table receives the combined count of group IDs as a
 * string.
 */
package org.renvimex.tables.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import objects.AttrAccessView;
import objects.AttrAccessWrite;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.propertyview.AccessGroupsDialog;
import org.openide.windows.WindowManager;

/**
 * Bunka editor dialogu pro definovani pristupovych prav skupinam (CAS alarmy).
 *
 */
public class GroupsCellEditor extends AbstractCellEditor
                              implements ActionListener,
                                         TableCellEditor {

    private final JButton button;
    private Project project = null;
    private boolean digit = false; //true = digitalni, false = analogovy
    /**
     * Alarm bound to the cell being edited. It is null when no alarm matched the row; then clicks
     * do nothing and the value is "0".
     */
    private ProjectData.alarmCAS alm = null;

    public GroupsCellEditor(Project project, boolean digit) {
        this.project = project;
        this.digit = digit;

        button = new JButton();
        button.setBackground(Color.WHITE);
        button.setActionCommand("edit");
        button.addActionListener(this);
        button.setBorderPainted(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ("edit".equals(e.getActionCommand())) {
            if (alm != null) {

                // pokusim se zavolat dialog s moznostmi editace grupovych prav

                // vytvorim animObject s nastavenim atributu AttrAccessView a
                // AttrAccessWrite
                animObject animo = new animObject();
                // The dialog works on an animObject, so the alarm's two lists are wrapped in its
                // view and write access attributes.
                AttrAccessView aaa = new AttrAccessView();
                AttrAccessWrite aaw = new AttrAccessWrite();
                aaa.groupIDs = alm.readGroupIDs;
                aaw.groupIDs = alm.writeGroupIDs;
                animo.attrAccessView = aaa;
                animo.attrAccessWrite = aaw;

                // a dam dialogu na editaci
                AccessGroupsDialog agd =
                        new AccessGroupsDialog(
                        WindowManager.getDefault().getMainWindow(), true, animo,false);

                // Only a confirmed dialog changes anything. The lists are read back from animo
                // rather than reused, so whatever the dialog left there is what gets stored on the
                // alarm.
                if (agd.set) {
                    // uprava probehla - ulozim
                    alm.readGroupIDs = animo.attrAccessView.groupIDs;
                    alm.writeGroupIDs = animo.attrAccessWrite.groupIDs;

                    fireEditingStopped();
                }
            }
        }
    }

    @Override
    public Object getCellEditorValue() {

        if (alm != null) {
            //try get selected groups IDs
            try {
                // The cell value is the total count of read plus write group IDs. For example, 2
                // read and 1 write gives "3". A null list throws, and the catch returns "0".
                int sum = alm.readGroupIDs.size()+alm.writeGroupIDs.size();
                return Integer.valueOf(sum).toString();
            } catch (Exception ex) {
                return "0";
            }
        } else {
            return "0";
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        // ulozim si referenci na objekt
        alm = null;
        // rid counts the alarms of the requested kind seen so far. It starts at -1 so the first
        // match gets index 0. For example, with digit true and alarms [analog, digital, digital],
        // row 1 selects the third alarm. A row past the last match leaves alm null.
        int rid = -1;
        for (ProjectData.alarmCAS z : (List<ProjectData.alarmCAS>) (List) project.getData().alarmyCAS.alarms) {
            if (digit) {
                if (z.digital == true) rid++;
                else continue;
                if (rid == row) {
                    alm = z;
                    break;
                }
            } else {
                if (z.digital == false) rid++;
                else continue;
                if (rid == row) {
                    alm = z;
                    break;
                }
            }
        }

        return button;
    }


}
