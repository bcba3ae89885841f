/*
 * A table model that shows an aggregate's datalog list with one row per entry, across the twelve
 * columns declared in colName. Row 0 is special: it shows fixed localized labels in the datalog
 * and tag columns and an empty function, and only its name, description, parameter, align and key
 * cells can be edited. getValueAt turns stored codes (type, subType, align and the "CAS Alarms"
 * datalog name) into localized bundle labels, and setValueAt maps those labels back. Name,
 * description and unit go through per-language maps when the owning top component has a language
 * set. An edit marks that component modified and can cascade: a new datalog may reset the tag and
 * function, and a new tag copies description, unit and format from the matching project datalog
 * tag.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

public class aggregateDatalogTableModel extends AbstractTableModel {
    /**
     * The same bundle strings serve as headers and as the labels that setValueAt compares incoming
     * values against, so reading and writing a cell both depend on them.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle"); // NOI18N
    private final Project project;
    private final ProjectData.aggregate aggregate;
    /**
     * Supplies the current language, the allowed function lists, the per-datalog tag combo boxes
     * and the modify and row-select callbacks.
     */
    private AggregateDatalogTopComponent adtc = null;

    /**
     * Position in this array sets the column indices 0 to 11 that every switch below uses; column
     * 0 has no header and shows the row number.
     */
    private final String[] colName = {
            "",                              // číslo
            bundle.getString("DATALOG"),     // název kanálu
            bundle.getString("TAG"),         // název veličiny
            bundle.getString("NAME"),        // popisek veličiny
            bundle.getString("DESCRIPTION"), // popisek kanálu(komentář)
            bundle.getString("UNIT"),        // jednotka
            bundle.getString("FORMAT"),      // fromát
            bundle.getString("FCN"),         // funkce
            bundle.getString("TYPE"),        // typ
            bundle.getString("PARAMETER"),   // jmenný prostor
            bundle.getString("ALIGN"),       // zarovnání
            bundle.getString("KEY")          // klíč
    };
    /**
     * Parallel to colName; only the key column is Boolean, so a JTable shows it with its default
     * check box renderer and editor.
     */
    private final Class[] types = new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.class};



    public aggregateDatalogTableModel(Project p, ProjectData.aggregate aggregate, AggregateDatalogTopComponent adtc) {
        project = p;
        this.aggregate = aggregate;
        this.adtc = adtc;
    }


    @Override
    public int getRowCount() {
        // abychom vyhli chybě pokud nemá list číslo v daném číslu řádku
        int i;
        // Any exception from reading the list, such as a null list, yields zero rows.
        try {
            i = aggregate.datalog.size();
        } catch (Exception e) {
            i = 0;
        }

        return i;
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // For example, (0, 1) is read-only and (0, 9) is editable; on every other row each column
        // except the number column is editable.
        if(rowIndex == 0) {
            if(columnIndex == 3 || columnIndex == 4 || columnIndex == 9 || columnIndex == 10 || columnIndex == 11) {
                return true;
            } else {
                return false;
            }
        } else {
            if (columnIndex > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Indices past the last column get an empty header.
        return columnIndex < colName.length ? colName[columnIndex] : "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // The bounds check uses colName, which has the same length as types.
        return columnIndex < colName.length ? types[columnIndex] : String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ProjectData.aggregateDatalog aD;
        // A row past the end of the list gives null in every column.
        if (rowIndex < aggregate.datalog.size()) {
            aD = aggregate.datalog.get(rowIndex);
        } else {
            return null;
        }

        switch (columnIndex) {
            case 0: // číslo řádku
                return String.valueOf(rowIndex + 1);

            case 1: // název kanálu
                if(rowIndex == 0) {
                    return bundle.getString("INTERVAL");
                }

                // The stored name "CAS Alarms" is shown as its localized label; setValueAt maps
                // the label back.
                if (aD.datalog.equals("CAS Alarms")) {
                    return bundle.getString("CASALARMS");
                } else {
                    return aD.datalog;
                }

            case 2: // název veličiny
                if(rowIndex == 0) {
                    return bundle.getString("END");
                }

                return aD.tag;

            case 3: // popisek veličiny
                // With a language set, a non-empty entry for its code wins; otherwise the base
                // name shows. Example: language "Czech (cs)" looks up "cs", and a missing or empty
                // entry falls back to aD.name.
                if (adtc.language != null && !adtc.language.isEmpty()) {
                    String s;
                    if ((s = aD.nameLangs.get(getLanguageCode())) != null && !s.isEmpty()) {
                        return s;
                    } else {
                        return aD.name;
                    }
                } else {
                    return aD.name;
                }

            case 4: // popisek kanálu(komentář)
                if (adtc.language != null && !adtc.language.isEmpty()) {
                    String s;
                    if ((s = aD.descLangs.get(getLanguageCode())) != null && !s.isEmpty()) {
                        return s;
                    } else {
                        return aD.desc;
                    }
                } else {
                    return aD.desc;
                }

            case 5: // jednotka
                if (adtc.language != null && !adtc.language.isEmpty()) {
                    String s;
                    if ((s = aD.unitLangs.get(getLanguageCode())) != null && !s.isEmpty()) {
                        return s;
                    } else {
                        return aD.unit;
                    }
                } else {
                    return aD.unit;
                }

            case 6: // fromát
                return aD.format;

            case 7: // funkce
                if(rowIndex == 0) {
                    return "";
                }
                return aD.fcn;

            case 8: // typ
                // Type codes: 0 value, 1 string, 2 date; any other code is shown as value.
                switch (aD.type) {
                    case 0:
                        return bundle.getString("TYPE-VALUE");

                    case 1:
                        return bundle.getString("TYPE-STRING");

                    case 2:
                        return bundle.getString("TYPE-DATE");

                    default:
                        return bundle.getString("TYPE-VALUE");
                }

            // Meaning depends on type: date subTypes 0 to 3 give date and time formats, and
            // numeric or unknown types give radix labels for 0 to 3. Type 1 and numeric subTypes
            // outside 0 to 3 fall through to the protocol list below. Example: type 0 with subType
            // 5 matches no radix and ends as AUTOMATIC, while type 1 with subType -1 also shows
            // AUTOMATIC.
            case 9: // jmenný prostor
                switch (aD.type) {
                    case 1:
                        break;

                    case 2:
                        switch (aD.subType) {
                            case 0:
                                return bundle.getString("DATETIME");

                            case 1:
                                return bundle.getString("DATE");

                            case 2:
                                return bundle.getString("TIME");

                            case 3:
                                return bundle.getString("INTERVAL");

                            default:
                                return "";
                        }

                    default:
                        switch (aD.subType) {
                            case 0:
                                return bundle.getString("DECIMAL");

                            case 1:
                                return bundle.getString("HEXADECIMAL");

                            case 2:
                                return bundle.getString("OCTAL");

                            case 3:
                                return bundle.getString("BINARY");
                        }
                        break;
                }

                // textový typ nebo nerozpoznaný číselný formát
                switch (aD.subType) {
                    case 0:
                        return bundle.getString("GENERAL");

                    case 1:
                        return "EtherNet/IP";

                    case 2:
                        return "Siemens";

                    case 3:
                        return "Modbus";

                    case 4:
                        return "OPC";

                    default:
                        return bundle.getString("AUTOMATIC");
                }

            case 10: // zarovnání
                // Align is stored in lower case and compared ignoring case; any other value is
                // shown as left.
                if(aD.align.equalsIgnoreCase("center")) {
                    return bundle.getString("CENTER");
                } else if(aD.align.equalsIgnoreCase("right")) {
                    return bundle.getString("RIGHT");
                } else {
                    return bundle.getString("LEFT");
                }
            case 11: // klíč
                return aD.key;


            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The comparison is by reference, so only the very object the cell already returns is
        // skipped; an equal but distinct string is still written.
        if (getValueAt(rowIndex, columnIndex) == aValue) {
            return;
        }

        if (rowIndex >= aggregate.datalog.size()) {
            return;
        }

        // modify() runs before any change is made, so even an assignment of the same value marks
        // the component modified.
        if (adtc != null) {
            adtc.modify();
        }

        ProjectData.aggregateDatalog aD = aggregate.datalog.get(rowIndex);

        switch (columnIndex) {
            case 1: // název datalogu
                // Choosing the CAS alarms label stores the internal name, which needs a purely
                // numeric tag (so "T1" becomes "0") and a function from funkceCAS (otherwise the
                // first one); each reset refreshes its cell.
                if (((String) aValue).equals(bundle.getString("CASALARMS"))) {
                    aD.datalog = "CAS Alarms";
                    if (!aD.tag.matches("^[0-9]+$")) {
                        aD.tag = "0";
                        fireTableCellUpdated(rowIndex, 2);
                    }
                    if (!adtc.funkceCAS.contains(aD.fcn)) {
                        aD.fcn = adtc.funkceCAS.get(0);
                        fireTableCellUpdated(rowIndex, 7);
                    }
                } else {
                    aD.datalog = (String) aValue;
                    // pokud tag není mezi tagy nového kanálu, nastavím první tag z jeho JComboBoxu
                    JComboBox combo;
                    // The combo items read like "T5 (Pressure)". The regex strips the part in
                    // parentheses to get "T5" for the comparison. If no item matches the current
                    // tag, the first item's tag is taken. If the new datalog has no combo, the tag
                    // is kept.
                    if ((combo = adtc.mapTag.get(aD.datalog)) != null) {
                        boolean nastaveno = false;

                        for (int i = 0; i < combo.getItemCount(); i++) {

                            if (((String) combo.getItemAt(i)).replaceAll(" \\(.*\\)", "").equals(aD.tag)) {
                                nastaveno = true;
                                break;
                            }
                        }
                        if (!nastaveno) {
                            aD.tag = ((String) combo.getItemAt(0)).replaceAll(" \\(.*\\)", ""); // nastavím první tag v JComboBoxu datalogu
                            fireTableCellUpdated(rowIndex, 2);
                        }
                    }

                    // Functions not allowed for ordinary datalogs are replaced by the first entry
                    // of funkceDlg.
                    if (!adtc.funkceDlg.contains(aD.fcn)) {
                        aD.fcn = adtc.funkceDlg.get(0);
                        fireTableCellUpdated(rowIndex, 7);
                    }
                }
                break;

            case 2: // název tagu
                // Removes everything from the first " (" to the last ")", so "T5 (Pressure)"
                // stores "T5".
                aD.tag = ((String) aValue).replaceAll(" \\(.*\\)", ""); // smažu z nastaveného popisku proměnné vše co je v závorkách a vložím jen 1. část tagu

                try {
                    for (Object dObj : project.getData().datalogs.datalogs) {
                        ProjectData.datalog d = (ProjectData.datalog) dObj;
                        if (d.name.equals(aD.datalog)) {
                            for (Object dTObj : d.tags) {
                                ProjectData.datalogTag dT = (ProjectData.datalogTag) dTObj;
                                // A project tag with an empty tag field is matched by its name;
                                // otherwise it is matched by its tag field.
                                if ((dT.tag.isEmpty() && dT.name.equals(aD.tag)) || (!dT.tag.isEmpty() && dT.tag.equals(aD.tag))) {
                                    aD.desc = dT.description; // po zvolení nového tagu nastavím automaticky i jeho popisek
                                    aD.unit = dT.unit; // po zvolení nového tagu nastavím automaticky i jeho jednotku
                                    aD.format = dT.format; // po zvolení nového tagu nastavím automaticky i formát

                                    // A full data change clears the JTable selection, which is why
                                    // the row is selected again right after.
                                    fireTableDataChanged();
                                    adtc.selectDatalogRow(rowIndex); // at je řádek pořád označený
                                    break;
                                }
                            }
                            break;
                        }
                    }
                } catch (Exception ex) {
                    return;
                }

                break;

            case 3: // popisek veličiny
                // In language mode the base field is filled only while it is null, so the first
                // translation also seeds it; later edits change only the map entry for the current
                // code.
                if (adtc.language != null && !adtc.language.isEmpty()) {
                    if (aD.name == null) {
                        aD.name = (String) aValue;
                    }
                    aD.nameLangs.put(getLanguageCode(), (String) aValue);
                } else {
                    aD.name = (String) aValue;
                }
                break;

            case 4: // popisek kanálu(komentář)
                if (adtc.language != null && !adtc.language.isEmpty()) {
                    if (aD.desc == null) {
                        aD.desc = (String) aValue;
                    }
                    aD.descLangs.put(getLanguageCode(), (String) aValue);
                } else {
                    aD.desc = (String) aValue;
                }
                break;

            case 5: // jednotka
                if (adtc.language != null && !adtc.language.isEmpty()) {
                    if (aD.unit == null) {
                        aD.unit = (String) aValue;
                    }
                    aD.unitLangs.put(getLanguageCode(), (String) aValue);
                } else {
                    aD.unit = (String) aValue;
                }
                break;

            case 6: // fromát
                aD.format = (String) aValue;
                break;

            case 7: // funkce
                aD.fcn = (String) aValue;
                break;

            case 8: // typ
                // The string type gets subType -1, shown as AUTOMATIC; an unknown label or an
                // exception falls back to value with subType 0.
                try {
                    if (aValue.equals(bundle.getString("TYPE-VALUE"))) {
                        aD.type = 0;
                        aD.subType = 0;
                    } else if (aValue.equals(bundle.getString("TYPE-STRING"))) {
                        aD.type = 1;
                        aD.subType = -1;
                    } else if (aValue.equals(bundle.getString("TYPE-DATE"))) {
                        aD.type = 2;
                        aD.subType = 0;
                    } else {
                        aD.type = 0;
                        aD.subType = 0;
                    }
                } catch (Exception e) {
                    aD.type = 0;
                    aD.subType = 0;
                }

                // The subType reset changes what the next column shows, so that cell is refreshed
                // too.
                fireTableCellUpdated(rowIndex, columnIndex + 1); // aktualizuji i buňku vedle (jmenný prostor)
                break;

            case 9: // jmenný prostor
                // Starting from 0 means a label not recognized for the current type leaves subType
                // 0, as does any type outside 0 to 2.
                aD.subType = 0;
                switch (aD.type) {
                    case 0:
                        if (((String) aValue).equals(bundle.getString("DECIMAL"))) {
                            aD.subType = 0;
                        } else if (((String) aValue).equals(bundle.getString("HEXADECIMAL"))) {
                            aD.subType = 1;
                        } else if (((String) aValue).equals(bundle.getString("OCTAL"))) {
                            aD.subType = 2;
                        } else if (((String) aValue).equals(bundle.getString("BINARY"))) {
                            aD.subType = 3;
                        }
                        break;

                    case 1:
                        if (((String) aValue).equals(bundle.getString("AUTOMATIC"))) {
                            aD.subType = -1;
                        } else if (((String) aValue).equals(bundle.getString("GENERAL"))) {
                            aD.subType = 0;
                        } else if (((String) aValue).equals("EtherNet/IP")) {
                            aD.subType = 1;
                        } else if (((String) aValue).equals("Siemens")) {
                            aD.subType = 2;
                        } else if (((String) aValue).equals("Modbus")) {
                            aD.subType = 3;
                        } else if (((String) aValue).equals("OPC")) {
                            aD.subType = 4;
                        }
                        break;

                    case 2:
                        if (((String) aValue).equals(bundle.getString("DATETIME"))) {
                            aD.subType = 0;
                        } else if (((String) aValue).equals(bundle.getString("DATE"))) {
                            aD.subType = 1;
                        } else if (((String) aValue).equals(bundle.getString("TIME"))) {
                            aD.subType = 2;
                        } else if (((String) aValue).equals(bundle.getString("INTERVAL"))) {
                            aD.subType = 3;
                        }
                        break;
                }

                break;

            case 10: // zarovnání
                // Labels map back to lower-case codes; anything unrecognized is stored as left.
                if ((aValue).equals(bundle.getString("CENTER"))) {
                    aD.align = "center";
                } else if ((aValue).equals(bundle.getString("RIGHT"))) {
                    aD.align = "right";
                } else {
                    aD.align = "left";
                }

                break;
            case 11: // klíč
               // The key column is declared Boolean, so its editor delivers a Boolean here.
               aD.key = (Boolean) aValue;
               break;
        }
    }

    private String getLanguageCode() {
        // When the language contains a space, the second space-separated word without parentheses
        // is the code: "Czech (cs)" gives "cs", while "Brazilian Portuguese (pt)" gives
        // "Portuguese". Without a space, the whole string is used, so "de" gives "de".
        String s = (adtc.language).contains(" ") ? adtc.language.split(" ")[1].replace("(", "").replace(")", "") : adtc.language;
        return s;
    }
}
