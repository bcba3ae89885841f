/*
 * Table model that edits the list of coloured Y-axis markings held in a trend visual, one row per
 * marking. Columns 1 and 2 are the from/to Y values, column 3 is the colour as text and column 4
 * is that same colour turned into a Color. Reads and writes go straight to the visual's markings
 * list, so edits take effect on the shared data at once.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;

public class MarkingsTableModel extends AbstractTableModel {

  private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
  private final ProjectData.advTrendVisual visuals;
  /**
   * The first and last headers are blank; the middle three come from the bundle, so the array
   * length of five sets the column count.
   */
  private final String[] colName = new String[] { "", bundle.getString("YAXIS-FROM"),bundle.getString("YAXIS-TO"),bundle.getString("COLOR"),"" } ;
  private final Class[] types = new Class[] {
        Integer.class,Integer.class,Integer.class,String.class,  Color.class,
    };

  public MarkingsTableModel(ProjectData.advTrendVisual visual)
  {
    visuals = visual;
    // A missing list is replaced with an empty one up front, so the row methods can read
    // markings.size() without a null check.
    if (visuals.markings==null) visuals.markings=new ArrayList<ProjectData.advTrendVisualMarking>();
  }

  public int getRowCount() { 
      try
      {
    	  return visuals.markings.size();
      } catch(Exception e)
      {
    	  return 0;
      }
  }

  public int getColumnCount() {return colName.length;}

  public boolean isCellEditable(int row, int col) 
  {   
	  // Column 0 has no value in getValueAt and is the only column that cannot be edited.
	  if (col>0) return true;
	  return false;
  }  
  
  public String getColumnName(int column) {if (column<colName.length) return colName[column]; return "";}

  public Class getColumnClass(int col) {if (col<colName.length) return types[col]; return String.class;}
  
  public Object getValueAt(int row, int col)
  {
    if (row<visuals.markings.size()) {
        ProjectData.advTrendVisualMarking marking = visuals.markings.get(row);
        switch (col)
        {
            case 1: return marking.yaxis.from;
            case 2:return marking.yaxis.to;
            case 3:return marking.color;
            // The swatch is built from the stored colour text on each read, with yellow as the
            // fallback, so it never holds a separate copy of the colour.
            case 4: return new Utility().getColorFromText(marking.color, Color.YELLOW);
        }
    } 
    return null;
  }
  
  public void setValueAt(Object value, int row, int col) 
  {
	  Object currentVal = getValueAt(row, col);
      // This compares references, so it returns early only when the very same object, such as the
      // unchanged cached Integer, is passed back.
      if (currentVal==value) return;
      if (row<visuals.markings.size()) {
        ProjectData.advTrendVisualMarking marking = visuals.markings.get(row);
            switch (col)
            {
                case 1:marking.yaxis.from = (Integer)value; break;
                case 2:marking.yaxis.to = (Integer)value; break;
                // Columns 3 and 4 both write the single colour text: a Color from the swatch is
                // turned into text, and a String is stored as it is.
                case 3:
                case 4: 
                	if (value.getClass().equals(Color.class)==true)
                	{
                		marking.color = new Utility().getTextFromColor((Color)value);
                	} else
                		if (value.getClass().equals(String.class)==true)
                		{
                			marking.color = (String)value;
                		}

            }
      }
  }

}
