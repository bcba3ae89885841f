/*
 * Shows one AttrComponent's list of AttrComponentInside entries as a Swing table, with one entry
 * per row and ten fixed columns: row index, variable, category, name, description, value, type,
 * visibility, translate flag and hide-combo text. Category and name share the entry's single name
 * field, which is stored as "*category;name" when a category exists, so getValueAt splits that
 * string and setValueAt rebuilds it. Choosing a type in column 6 also checks the current value
 * against that type and puts in a default when the value does not fit. Each accepted edit is
 * reported to whichever owner was given to the constructor: the top component or the user-defined
 * object dialog.
 */
package org.renvimex.editor.svgeditor;

import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.toolbar.FontChooser;

public class svgcomponentTableModel
        extends AbstractTableModel {

    /**
     * Column headers and the visibility labels come from this bundle, and setValueAt compares
     * edits against the same "Hiden" text, so that key must stay the same in both places.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle");
    /**
     * Stays null until setData is called; each method that reads rows checks for that case or
     * catches it.
     */
    private AttrComponent attrComponent = null;
    /**
     * Each constructor sets only one of stc and udod and leaves the other null, so every
     * notification below checks both.
     */
    private svgcomponentTopComponent stc = null;
    private userDefinedObjectDialog udod = null;

    /**
     * The length of this array fixes the column count, and index 0 has an empty header because
     * that column shows the row number.
     */
    private final String[] colName = new String[]{
        "",
        bundle.getString("VARIABLE"),
        bundle.getString("CATEGORY"),
        bundle.getString("NAME"),
        bundle.getString("DESC"),
        bundle.getString("VALUE"),
        bundle.getString("TYPE"),
        bundle.getString("Visibility"),
        bundle.getString("Translate"),
        "hideCombo"};

    public svgcomponentTableModel(svgcomponentTopComponent stc) {
        this.stc = stc;
    }

    public svgcomponentTableModel(userDefinedObjectDialog udod) {
        this.udod = udod;
    }

    public AttrComponent getData() {
        return this.attrComponent;
    }

    /**
     * Replaces the whole backing list, then tells the table to reload every row.
     */
    public void setData(AttrComponent ac) {

        this.attrComponent = ac;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        // A null attrComponent or list throws here and is reported as zero rows, which is what the
        // table shows before setData.
        try {
            return attrComponent.list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the row-number column is read-only; every other column, column 9 included, accepts
        // edits.
        if (col > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getColumnName(int column) {
        if (column < colName.length) {
            return colName[column];
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int column) {
        // The class comes from row 0's current value, so it follows the data. With no rows,
        // getValueAt returns null, getClass throws, and String.class is used; a null field in row
        // 0 falls back the same way.
        if (column < colName.length) {
            try {
                return getValueAt(0, column).getClass();
            } catch (Exception e) {
                return String.class;
            }
        } else {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int col) {

        // Without a component, or for a row past the end of the list, every column gives null.
        if ((attrComponent != null) && row < attrComponent.list.size()) {
            AttrComponentInside aci = attrComponent.list.get(row);
            switch (col) {
                case 0:
                    //num
                    return "" + row;
                case 1:
                    //variable
                    return aci.variableName;
                // The category is the text between the leading '*' and the first ';', so
                // "*Colors;Fill" gives "Colors". A name without that prefix, such as "Fill", has
                // no category and yields an empty string.
                case 2:
                    //Category
                    if (aci.name.matches("^\\*.+;.*$")) //determination of the category
                    {
                        String[] sl;
                        if ((sl = aci.name.split(";", 2)) != null && sl.length > 0) {
                            return sl[0].substring(1);
                        }
                    }
                    return "";
                // When the category form matches, the name is everything after the first ';', so
                // "*Colors;Fill;Dark" gives "Fill;Dark"; otherwise the stored name is shown whole.
                case 3:
                    //name
                    if (aci.name.matches("^\\*.+;.*$")) //determination of the category
                    {
                        String[] sl;
                        if ((sl = aci.name.split(";", 2)) != null && sl.length == 2) {
                            return sl[1];
                        }
                    }
                    return aci.name;
                case 4:
                    //description
                    return aci.desc;
                case 5:
                    //value
                    return aci.value;
                case 6:
                    //type
                    int type = aci.type;
                    // A type index outside the table of type names is shown as the first type name
                    // instead of throwing.
                    if ((type < 0) || type >= ProjectData.componentVariableType.length) {
                        type = 0;
                    }
                    return ProjectData.componentVariableType[type];
                // Visibility is not stored but worked out: the hide flag wins; otherwise a null or
                // empty hideCombo reads as visible, and any other text reads as a custom rule.
                case 7:
                    //visibility
                    if (aci.hide) {
                        return bundle.getString("Hiden");
                    } else if (aci.hideCombo == null || aci.hideCombo.isEmpty()) {
                        return bundle.getString("VISIBLE");
                    } else {
                        return bundle.getString("Custom");
                    }
                case 8:
                    //translate
                    return aci.translate;
                case 9:
                    //hidecombo
                    return aci.hideCombo;
            }
        }

        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // The old value is read first so that an edit handing back the very same object (compared
        // by reference, not equals) returns early and sends no notification.
        Object prev = getValueAt(row, col);
        if ((attrComponent == null) || prev == value || row >= attrComponent.list.size()) {
            return;
        }
        AttrComponentInside aci = attrComponent.list.get(row);
        switch (col) {
            case 1:
                aci.variableName = (String) value;
                break;
            // Setting a category keeps the current name part and rewrites the prefix. With "New",
            // "*Old;Fill" becomes "*New;Fill" and a plain "Fill" also becomes "*New;Fill"; with
            // "", "*Old;Fill" becomes "Fill".
            case 2:
                String n = "";
                if (aci.name.matches("^\\*.+;.*$")) //determination of the category
                {
                    String[] sl;
                    if ((sl = aci.name.split(";", 2)) != null && sl.length == 2) {
                        n = sl[1];
                    }
                } else {
                    n = aci.name;
                }
                if (((String) value).isEmpty()) {
                    aci.name = n;
                } else {
                    aci.name = "*" + value + ";" + n;
                }
                break;
            // Setting the name keeps sl[0] together with its '*', so "*Colors;Fill" edited to
            // "Stroke" becomes "*Colors;Stroke". Without a category the name is replaced whole.
            case 3:
                String cat = "";
                String[] sl;
                if (aci.name.matches("^\\*.+;.*$") && (sl = aci.name.split(";", 2)) != null && sl.length > 0) {
                    cat = sl[0];
                }
                if (cat.isEmpty()) {
                    aci.name = (String) value;
                } else {
                    aci.name = cat + ";" + (String) value;
                }
                break;
            case 4:
                aci.desc = (String) value;
                break;
            case 5:
                aci.value = (String) value;
                break;
            // In the dialog (udod set), the object type is refused outright; elsewhere it is
            // refused when any other row already has it. A refused type, or a name not in the type
            // table, leaves aci.type and aci.value as they were.
            case 6:
                // only one variable of type "object" is allowed
                boolean found = false;
                if (((String) value).equals("object")) {
                    if (udod != null) {
                        found = true;
                    } else {
                        for (int c = 0; c < attrComponent.list.size(); c++) {
                            if (c != row) {
                                AttrComponentInside other = attrComponent.list.get(c);
                                if (ProjectData.componentVariableType[other.type].equals("object")) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (found == false) {
                    // The type index is the position of the chosen name in componentVariableType;
                    // the first match is taken, and the break below ends the loop.
                    for (int c = 0; c < ProjectData.componentVariableType.length; c++) {
                        if (ProjectData.componentVariableType[c].equals((String) value)) {
                            aci.type = c;
                            try {
                                // Once the type is set, the current value is checked against it,
                                // with the type name lowercased to match these labels, and
                                // replaced by a default when it does not fit; the string type
                                // accepts any value.
                                switch (ProjectData.componentVariableType[aci.type].toLowerCase()) {
                                    case "string":
                                        //nothing
                                        break;
                                    case "int":
                                        // Only unsigned digit strings pass, so "-5" and "1.5" both
                                        // become "0".
                                        if (!aci.value.matches("^[0-9]+$")) {
                                            aci.value = "0";
                                            fireTableCellUpdated(row, 4);
                                            if (stc != null) {
                                                stc.setSaved();
                                            }
                                            if (udod != null) {
                                                udod.setButtonVisible();
                                            }
                                        }
                                        break;
                                    case "double":
                                        // Allows an optional sign, digits, and an optional '.' or
                                        // ',' with more digits: "-3,25" and "7." pass, while ".5"
                                        // becomes "0".
                                        if (!aci.value.matches("^[\\-+]?[0-9]+[\\.,]?[0-9]*$")) {
                                            aci.value = "0";
                                            fireTableCellUpdated(row, 4);
                                            if (stc != null) {
                                                stc.setSaved();
                                            }
                                            if (udod != null) {
                                                udod.setButtonVisible();
                                            }
                                        }
                                        break;
                                    case "tag":
                                        // Needs text on both sides of an '@', such as "x@y";
                                        // anything else is cleared.
                                        if (!aci.value.matches("^.+@.+$")) {
                                            aci.value = "";
                                            fireTableCellUpdated(row, 4);
                                            if (stc != null) {
                                                stc.setSaved();
                                            }
                                            if (udod != null) {
                                                udod.setButtonVisible();
                                            }
                                        }
                                        break;
                                    case "boolean":
                                        //0
                                        if (!aci.value.matches("^[0-1]{1}$")) {
                                            aci.value = "0";
                                            fireTableCellUpdated(row, 4);
                                            if (stc != null) {
                                                stc.setSaved();
                                            }
                                            if (udod != null) {
                                                udod.setButtonVisible();
                                            }
                                        }
                                        break;
                                    case "font":
                                        //Arial
                                        FontChooser fc = new FontChooser();
                                        // A font name that FontChooser reports is kept; otherwise
                                        // Arial is used if available, else the first font
                                        // FontChooser lists.
                                        if (!fc.hasFont(aci.value)) {
                                            aci.value = (fc.hasFont("Arial") ? "Arial" : fc.getFirstFont());
                                            fireTableCellUpdated(row, 4);
                                            if (stc != null) {
                                                stc.setSaved();
                                            }
                                            if (udod != null) {
                                                udod.setButtonVisible();
                                            }
                                        }
                                        break;
                                    case "color":
                                        //#??????
                                        if (!aci.value.matches("^#[0-9a-fA-F]{1,6}$")) {
                                            aci.value = "#000000";
                                            fireTableCellUpdated(row, 4);
                                            if (stc != null) {
                                                stc.setSaved();
                                            }
                                            if (udod != null) {
                                                udod.setButtonVisible();
                                            }
                                        }
                                        break;
                                    case "combo":
                                        // Expects a number, then '=', then a label, such as "1=On"
                                        // or "-2.5=Low"; anything else is cleared.
                                        if (!aci.value.matches("^\\-?[0-9]+\\.?[0-9]*=.+$")) {
                                            aci.value = "";
                                            fireTableCellUpdated(row, 4);
                                            if (stc != null) {
                                                stc.setSaved();
                                            }
                                            if (udod != null) {
                                                udod.setButtonVisible();
                                            }
                                        }
                                        break;
                                    case "object":
                                        // The value must be wrapped in braces with at least one
                                        // character inside, as in "{a}"; otherwise it is cleared.
                                        if (!aci.value.matches("^\\{.+\\}$")) {
                                            aci.value = "";
                                            fireTableCellUpdated(row, 4);
                                            if (stc != null) {
                                                stc.setSaved();
                                            }
                                            if (udod != null) {
                                                udod.setButtonVisible();
                                            }
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                // A failure during the check, for example a null value, is only
                                // printed, and the new type index stays set.
                                data.printStackTrace(e);
                            }
                            // Runs for every matched type name, whether or not the value was
                            // reset.
                            if (stc != null) {
                                stc.setButtonVisible();
                            }
                            if (udod != null) {
                                udod.setButtonVisible();
                            }
                            break;
                        }
                    }
                }
                break;
            case 7:
                // Only the "Hiden" label sets the flag, and choosing any other label clears it;
                // whether the row then reads as visible or custom depends on hideCombo.
                aci.hide = ((String) value).equals(bundle.getString("Hiden"));
                break;
            case 8:
                // The translate column is the one column whose edits arrive as a Boolean instead
                // of a String.
                aci.translate = (Boolean) value;
                break;
            case 9:
                aci.hideCombo = (String) value;
                break;
        }
        // Every edit that gets past the guard at the top reaches this point, a refused object type
        // included, so the owner is notified even when nothing was stored.
        if (stc != null) {
            stc.setSaved();
        }
        if (udod != null) {
            udod.setButtonVisible();
        }
    }
}
