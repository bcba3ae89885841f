/*
 * Table cell editor for alarm access groups: the editor component is a plain button, and pressing
 * it opens AccessGroupsDialog on the read and write group ID lists of the alarm behind the edited
 * row. The row is matched to an alarm in the project's alarmyCAS list by counting only digital or
 * only non-digital alarms, as digit chooses. When the dialog reports set, the lists are written
 * back and editing stops; the cell value is the total count of group IDs.
 */
package org.renvimex.tables.editors;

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

public class GroupsCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {
	private final JButton button;
        private Project project=null;
        private boolean digit=false;
        /**
         * The alarm found for the row being edited, or null when the row has no matching alarm.
         */
        private ProjectData.alarmCAS alarm=null;

	public GroupsCellEditor(final Project projekt,final boolean digit) {
            super();
            this.project=projekt;
            this.digit=digit;
            this.button = new JButton();
            this.button.setBackground(ProjectData.colorWhite);
            this.button.setActionCommand("edit");
            this.button.addActionListener(this);
            this.button.setBorderPainted(false);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
            if ("edit".equals(e.getActionCommand()) && alarm!=null) {
                final animObject anim=new animObject();
                final AttrAccessView readAccess=new AttrAccessView();
                final AttrAccessWrite writeAccess=new AttrAccessWrite();
                // The alarm's lists are handed to the access objects, and the results are copied
                // back only when dlg.set is true; otherwise editing is not stopped here.
                readAccess.groupIDs=alarm.readGroupIDs;
                writeAccess.groupIDs=alarm.writeGroupIDs;
                anim.attrAccessView=readAccess;
                anim.attrAccessWrite=writeAccess;
                anim.projekt=project;
                final AccessGroupsDialog dlg = new AccessGroupsDialog(WindowManager.getDefault().getMainWindow(), true, anim,false);
                if(dlg.set){
                    alarm.readGroupIDs=anim.attrAccessView.groupIDs;
                    alarm.writeGroupIDs=anim.attrAccessWrite.groupIDs;
                    this.fireEditingStopped();
                }
            }
	}
        @Override
	public Object getCellEditorValue() {
            // Sum of read and write group counts as a string, e.g. 2 read and 1 write give "3";
            // any exception, such as a null list, gives "0".
            if(alarm!=null){
                try{
                    return Integer.valueOf((alarm.readGroupIDs.size()+alarm.writeGroupIDs.size())).toString();
                }catch(Exception e){
                    return "0";
                }
            }else{
                return "0";
            }
	}
        @Override
	public Component getTableCellEditorComponent(final JTable table, final Object value,final boolean isSelected, final int row, final int column) {
            alarm=null;
            // i counts only alarms of the chosen kind, e.g. alarms [digital, analog, digital] with
            // digit true and row 1 pick the third alarm.
            int i=-1;
            for(ProjectData.alarmCAS a : (List<ProjectData.alarmCAS>) (List) project.getData().alarmyCAS.alarms){
                if(digit){
                    if(a.digital){
                        i++;
                        if(i==row){
                            alarm=a;
                            break;
                        }
                    }
                }else{
                    if(!a.digital){
                        i++;
                        if(i==row){
                            alarm=a;
                            break;
                        }
                    }
                }
            }
            return button;
	}
}
