/*
 * Table model listing the tags of one named datalog view, one row per tag. The constructor finds
 * the view and the datalog it points to. Column 0 shows the tag id, column 1 the tag name looked
 * up in that datalog, and column 2 a fixed bundle text.
 */
package org.renvimex.editor.svgeditor.open;

import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.project.Project;

public class RowCallbackTableModel extends AbstractTableModel {

  private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
  private datalogView dView=null;
  private ProjectData.datalog datalog=null;
  private final String[] colName = new String[] {bundle.getString("ID"),bundle.getString("NAME") , bundle.getString("ADD")} ;
  
  /**
   * The first view whose name matches is used, and within it the last datalog with a matching name
   * wins. With no matching view, dView stays null and the table has no rows.
   */
  public RowCallbackTableModel(Project project,String viewName)
  {
    for (datalogView view : project.getData().datalogViews)
  	  if (view.name.equals(viewName)==true)
  	  {
  		for (ProjectData.datalog mEntryData : project.getData().datalogs.datalogs)
	     if (mEntryData.name.equals(view.datalog)) datalog=mEntryData;
  		dView = view;
      break;
     }
  }

  public int getRowCount() {
    if (dView==null) return 0;
    if (dView.dlgTags==null) return 0;
    return dView.dlgTags.size();
  }

  public int getColumnCount() {return colName.length;}

  public String getColumnName(int column) {
      if (column<colName.length) return colName[column];
            else return "";
  }

  public boolean isCellEditable(int row, int col) {
    // Only the third column, which holds the fixed bundle text, reports itself editable.
    if (col>=2) return true;
      else return false;
  }

  public Class getColumnClass(int col) {
      return String.class;
  }

  public Object getValueAt(int row, int col) {
      if (dView==null) return null;
      if (dView.dlgTags==null) return null;
      switch (col)
      {
    	  case 0: return dView.dlgTags.get(row).id.toString();
    	  // The name is found by comparing int values of the ids. If there is no datalog or no tag
    	  // matches, the loop falls through to break and the cell is null.
    	  case 1: if (datalog!=null) for (ProjectData.datalogTag var : datalog.tags) 
    	     if (var.id.intValue()==dView.dlgTags.get(row).id.intValue()) return var.name;
    	    break;
          case 2: return bundle.getString("ToCode");
      }
      return null;
  }
}
