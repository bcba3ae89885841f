/*
 * Presents the views of one datalog as nine table columns, drawn from a list shared with the code
 * that creates it. reinit rebuilds datalogViews as the subset of that list whose datalog equals
 * name, keeping the same objects. Edits through setValueAt therefore change the shared objects
 * directly, and reinit must be called again after entries are added or removed. getValueAt turns
 * tag lists, the 3D flag and access settings into display text, while setValueAt writes back the
 * name, the description and three boolean flags.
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
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.WindowManager;

public class AggregateDatalogViewTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");

    /**
     * The order here must match types, the switch cases below, and the column indexes the dialog
     * configures; column 0 has an empty header.
     */
    private final String[] colName = new String[]{"", bundle.getString("NAME"), bundle.getString("DESCRIPTION"), bundle.getString("USEDID"), bundle.getString("ShowInMenu"), bundle.getString("HIDEID"), bundle.getString("HIDEDATE"), bundle.getString("3D"), bundle.getString("ACCESSES")};

    /**
     * JTable draws the Boolean columns 4 to 6 as check boxes by default.
     */
    private final Class[] types = {Integer.class, String.class, String.class, String.class, Boolean.class, Boolean.class, Boolean.class, String.class, String.class};

    private final Project project;

    private final String name;

    /**
     * Filtered rows shown by the table; public because the dialog searches it for the selected
     * view.
     */
    public List<datalogView> datalogViews = null;

    /**
     * The full list handed in, which reinit filters on every call.
     */
    private List<datalogView> datalogViewsOrg;

    public AggregateDatalogViewTableModel(final Project project, final String name, final List<datalogView> datalogViewsOrg) {
        this.project = project;
        this.name = name;
        this.datalogViewsOrg = datalogViewsOrg;

        // Runs here so datalogViews is non-null before the table first asks for rows.
        reinit();
    }

    @Override
    public int getRowCount() {
        if (datalogViews != null) {
            return datalogViews.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        // Every column except column 0 accepts edits.
        if (columnIndex > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (columnIndex < colName.length) {
            return colName[columnIndex];
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex < colName.length) {
            return types[columnIndex];
        } else {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // rowIndex is used directly as a list index, which holds because the dialog installs no
        // row sorter.
        final datalogView data = (datalogView) datalogViews.get(rowIndex);

        switch (columnIndex) {
            case 0: {
                return "";
            }
            case 1: {
                return data.name;
            }
            case 2: {
                return data.desc;
            }
            case 3: {
                // dlgTags wins over datalogTags; for tags with ids 3 and 7 the text is 3,7.
                if (data.dlgTags != null) {
                    String text = "";
                    for (dlgTagsData tag : (List<dlgTagsData>) (List) data.dlgTags) {
                        if (!text.isEmpty()) {
                            text += ",";
                        }
                        text += tag.id.toString();
                    }
                    return text;
                } else if (data.datalogTags != null) {
                    // Strips spaces and square brackets from the printed form, so [1, 2] becomes
                    // 1,2.
                    return data.datalogTags.toString().replaceAll("[ \\[\\]]", "");
                } else {
                    return "";
                }
            }
            case 4: {
                return data.showInMenu;
            }
            case 5: {
                return data.hideID;
            }
            case 6: {
                return data.hideDate;
            }
            case 7: {
                return bundle.getString(data.is3d ? "SET" : "NOTSET");
            }
            case 8: {
                // access levels 0..9 or any group restriction count as set
                if ((data.viewAcess >= 0 && data.viewAcess <= 9)
                        || (data.writeAcess >= 0 && data.writeAcess <= 9)
                        || !data.AccessReadGroupIDs.isEmpty()
                        || !data.AccessWriteGroupIDs.isEmpty()) {
                    return bundle.getString("SET");
                } else {
                    return bundle.getString("NOTSET");
                }

            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {

        // The old value comes from getValueAt, so for columns 3, 7 and 8 it is display text rather
        // than a stored field.
        final Object oldValue = getValueAt(rowIndex, columnIndex);
        final datalogView dv = (datalogView) datalogViews.get(rowIndex);

        // This compares references, so a new String equal to the old one still goes through and
        // fires an update.
        if (oldValue != value) {

            switch (columnIndex) {
                case 1: {
                    boolean nameused = false;
                    // When the view already has a name, the new value is stored without any check.
                    // The lookup below runs only for a view whose name is still null.
                    if (dv.name != null) {
                        dv.name = (String) value;
                        nameused = true;
                    }
                    if (!nameused) {
                        
                        nameused = false;

                        // Compares against the project's stored views, not the rows in this table;
                        // on a match the message is shown and the name stays unset.
                        for (final datalogView dv2 : (List<datalogView>) (List) project.getData().datalogViews) {
                            if (dv2.name.equals((String) value)) {
                                nameused = true;
                                break;
                            }
                        }
                        if (nameused) {
                            javax.swing.JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("AddDlgViewNameText"), (String) value), bundle.getString("AddDlgViewName"), javax.swing.JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("bad100", false));
                        } else {
                            dv.name = (String) value;
                        }
                    }
                    break;
                }
                case 2: {
                    dv.desc = (String) value;
                    break;
                }
                case 4: {
                    dv.showInMenu = (Boolean) value;
                    break;
                }
                case 5: {
                    dv.hideID = (Boolean) value;
                    break;
                }
                case 6: {
                    dv.hideDate = (Boolean) value;
                    break;
                }
                case 8: {
                    dv.viewAcess.intValue();
                    break;
                }
            }

            // Repaints the edited cell even when the switch stored nothing, as for columns 3 and
            // 7.
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    public final void reinit() {
        // Filtering keeps the original objects, so rows edited here are the same objects the
        // dialog later hands back.
        datalogViews = (ArrayList) datalogViewsOrg.stream().filter(dv -> dv.datalog.equals(name)).collect(Collectors.toList());
        fireTableDataChanged();
    }

}
