/*
 * Table model that presents the views of one datalog out of a larger list of datalogView objects,
 * with one row per view and nine columns. reinit keeps in datalogViews only the entries whose
 * datalog equals the given name; these are the same objects as in the larger list, so edits
 * through setValueAt change that list's entries. The owner must call reinit after adding or
 * removing entries, because the filtered list is not refreshed otherwise. Reads turn tag ids,
 * display mode and access settings into display strings, while writes change only the name,
 * description and three flags.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.noobfuscate.dlgTagsData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.WindowManager;

public class AggregateDatalogViewTableModel extends AbstractTableModel
{
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");
    /**
     * Nine columns; their positions must match the switch cases in getValueAt and setValueAt and
     * the column setup done by the dialog.
     */
    private final String[] colName = {"", bundle.getString("NAME"),bundle.getString("DESCRIPTION"),bundle.getString("USEDID"),bundle.getString("ShowInMenu"),bundle.getString("HIDEID"),bundle.getString("HIDEDATE"),bundle.getString("DISPLAYAS"),bundle.getString("ACCESSES")};
    private final Class[] types = {Integer.class, String.class, String.class, String.class, Boolean.class, Boolean.class, Boolean.class, String.class, String.class};
    private final Project project;
    private final String name;
    /**
     * Filtered rows rebuilt by reinit; it is public so the dialog can search it for the selected
     * view.
     */
    public List<datalogView> datalogViews=null;
    /**
     * Full list, views of other datalogs included; it is held by reference, so each reinit reads
     * its current contents.
     */
    private List<datalogView> datalogViewsOrg;
   
    public AggregateDatalogViewTableModel(Project project, String name, List<datalogView> datalogViewsOrg)
    {
        this.project = project;
        this.name = name;
        this.datalogViewsOrg = datalogViewsOrg;
        // reinit runs before any row is asked for, so datalogViews is set once construction ends.
        reinit();
    }

    @Override
    public int getRowCount()
    {
        if (this.datalogViews != null)
        {
            return this.datalogViews.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount()
    {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Column 0 is the only read-only column.
        if (column > 0)
            return true;
        return false;
    }

    @Override
    public String getColumnName(int column)
    {
        if (column < colName.length)
            return colName[column];
        return "";
    }

    @Override
    public Class getColumnClass(int column)
    {
        if (column < colName.length)
            return types[column];
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        datalogView dv = datalogViews.get(rowIndex);

        switch (columnIndex)
        {
            case 0:
                return "";
            case 1:
                return dv.name;
            case 2:
                return dv.desc;
            case 3:
                // Tag ids are joined with commas, for example ids 3 and 7 give "3,7"; dlgTags wins
                // over datalogTags when both are set.
                String usedID="";
                if (dv.dlgTags!= null)
                {
                  for (dlgTagsData dt : dv.dlgTags)
                  {
                      if (!usedID.isEmpty())
                          usedID+=",";
                      usedID+=dt.id.toString();
                  }
                  return usedID;
                }
                else if (dv.datalogTags!= null)
                {
                  // Strips spaces and square brackets from the toString text, for example "[3, 7]"
                  // becomes "3,7".
                  String su = dv.datalogTags.toString().replaceAll("[ \\[\\]]","");
                  return su;
                }
                return "";
            case 4:
                return dv.showInMenu;
            case 5:
                return dv.hideID;
            case 6:
                return dv.hideDate;
            case 7:
                // The 3D flag overrides display; otherwise "chart" in any letter case gives CHART,
                // and every other value, blank included, gives TABLE.
                if (dv.is3d)
                    return bundle.getString("3DCHART");
                
                if (!dv.display.isBlank())
                {
                    switch(dv.display.toLowerCase())
                    {
                        case "chart":
                            return bundle.getString("CHART");
                          
                        case "table":
                        default:
                            return bundle.getString("TABLE");
                    }
                }
                else
                    return bundle.getString("TABLE");    
            case 8:
                // SET when either access level lies within 0..9 or either group list is non-empty;
                // for example, viewAcess -1 with writeAcess 4 gives SET.
                if ((dv.viewAcess.intValue() >=0 && dv.viewAcess.intValue() <=9) ||
                    (dv.writeAcess.intValue() >=0 && dv.writeAcess.intValue() <=9) ||
                    !dv.AccessReadGroupIDs.isEmpty() || 
                    !dv.AccessWriteGroupIDs.isEmpty())
                    return bundle.getString("SET");
                else
                    return bundle.getString("NOTSET");
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        Object oldvalue = getValueAt(rowIndex, columnIndex);
        datalogView dv = datalogViews.get(rowIndex);
        // The old value is compared by reference, so an equal but distinct string still passes;
        // the cached Boolean.TRUE and Boolean.FALSE instances compare identical, so re-setting a
        // flag to the same cached value skips the update.
        if (oldvalue != value)
        {
            switch (columnIndex)
            {
                case 0:
                    break;
                case 1:
                    {
                        boolean doChange=false;
                        // An existing name is replaced with no duplicate check, and only a view
                        // whose name is still null is checked against the project's views;
                        // duplicates are caught when the dialog checks names on Set.
                        if (dv.name != null)
                        {
                            doChange=true;
                            dv.name = (String) value;
                        }
                        if (!doChange)
                        {

                            for (datalogView cmp : project.getData().datalogViews)
                            {
                                if (cmp.name.equals((String) value))
                                {
                                    doChange = true;
                                    break;
                                }
                            }
                            if (doChange)
                            {
                                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("AddDlgViewNameText"), (String) value), bundle.getString("AddDlgViewName"), 1, ResourcesManager.getIcon("bad100", false));
                            }
                            else
                            {
                                dv.name = (String) value;
                            }
                        }                  
                        break;
                    }
                case 2:
                    dv.desc = (String) value;
                    break;
                // Columns 3, 7 and 8 show values derived from other fields, and nothing is written
                // for them here.
                case 3:
                {
                    break;
                }
                case 4:
                {
                    dv.showInMenu=(Boolean)value;
                    break;
                }
                case 5:
                {
                    dv.hideID=(Boolean)value;
                    break;
                }
                case 6:
                {
                    dv.hideDate=(Boolean)value; 
                    break;
                }
                case 8:
                {
                    int vacces = dv.viewAcess;
                    break;
                }
                default:
                    break;
            }
            // Fires for every column that passed the reference check, including columns where
            // nothing was written.
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }
    
    public final void reinit()
    {
        // Rebuilds the rows from the full list, keeping its order, then tells the table that every
        // row may have changed.
        datalogViews=(ArrayList)datalogViewsOrg.stream().filter(dv -> dv.datalog.equals(name)).collect(Collectors.toList());
        fireTableDataChanged();
    }
}
