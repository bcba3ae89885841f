/*
 * Edits a CAS alarm's link (AttrOpenData) through a button in a table cell that opens
 * LinkNewJDialog. getTableCellEditorComponent must run first: it stores the table, the view row
 * and the link read from the column to the right of the edited one. On a click, the link is
 * wrapped in a one-item AttrOpen list for the dialog. If the dialog reports a change, tag database
 * references are updated, the first returned link becomes the cell value and editing stops.
 */
package org.renvimex.tables.editors;

import java.awt.Color;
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

import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class LinkCellEditor extends AbstractCellEditor implements ActionListener,TableCellEditor {

     private final JButton button;
     private int row = 0;
     private Project project = null;
     private boolean digit = false; //true = digitalni, false = analogovy
     /**
      * The link being edited. It is read from the model at column+1 and replaced by the dialog's
      * first result, or set to null if that result cannot be read.
      */
     private AttrOpenData open;
     private JTable table = null;

     public LinkCellEditor(Project project,boolean digit) {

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

               List<AttrOpen> arr = new ArrayList<AttrOpen>();
               AttrOpen ao = new AttrOpen();
               arr.add(ao);
               ao.openData = open;
               // ARR starts with the same AttrOpen object as arr and then gets one new AttrOpen
               // built from each item. It is passed to changeTagDBReferences next to the dialog's
               // results.
               List<AttrOpen> ARR = new ArrayList<AttrOpen>(arr);

               for (AttrOpen ARRItem:arr) {
                    ARR.add(new AttrOpen(ARRItem));
               }

               // The dialog gets the model row, not the view row, so sorting or filtering the
               // table does not change which alarm it addresses.
               LinkNewJDialog lnj = new LinkNewJDialog(project, table.convertRowIndexToModel(row), digit, arr);

               TopComponent projTC = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
               if (projTC != null) lnj.setLocationRelativeTo(projTC.getRootPane());

               // Turns off key handling in the current SVG frame before the dialog is shown. Any
               // exception from this call chain is ignored so the dialog still opens.
               try {
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);
               } catch (Exception ex) {
               }
               
               lnj.setVisible(true);
               if (lnj.set == true) {
                    LinkNewJDialog.changeTagDBReferences(project, "CAS alarm:", "CAS alarm", ARR, lnj.getOpens());

                    try {
                         open = ((AttrOpen) lnj.getOpens().get(0)).openData;
                    } catch (Exception ex) {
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
          // The link sits in the model one column to the right of the edited view column. The view
          // row is converted to a model row before the read.
          open = (AttrOpenData)table.getModel().getValueAt(table.convertRowIndexToModel(row),column+1);
          return button;
     }
}
