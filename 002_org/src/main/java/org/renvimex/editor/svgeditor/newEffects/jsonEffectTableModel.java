/*
 * Holds an animation effect as an ordered list of rows and shows it in a two-column Swing table.
 * It also converts between that list and JSON text that has a "calls" array and an optional
 * "reset" object. Each time-group header row (type 10) is followed by value rows that share a
 * group number, and a finish row (type 11) starts the reset section, whose value rows come after
 * it. setJSON rebuilds the rows from text and getJSON writes them back, while addTableItem,
 * changeTableItem, editRow and setValueAt change rows in place. editRow fires table events and
 * calls setTableRowHeight, which needs jTable assigned first.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.openide.windows.WindowManager;

public class jsonEffectTableModel extends AbstractTableModel {

    public jsonEffectTableModel() {
    }

    /**
     * One table row. Value rows use key and value, and header rows use time and easing. The group
     * number decides which call in getJSON a value row is written into.
     */
    public class tableItem {

        private jsonEffectTableModel owner; // authomatski se dodeli pri klicu new
        String key;
        Double time;
        String value;
        /* type: 0 - text (za fill se pamti kar barvna vrednost),
         1 - number,
         10 - treba je odpreti dodajanje "nove time group"
         11 - Finish section
         */
        Integer type;
        Integer group; // druzi podobne call-e
        String easing;

        public tableItem() {
            owner = jsonEffectTableModel.this;
            key = "";
            time = 0.5;
            value = "";
            type = 0;
            group = 0;
            easing = "linear";
        }
    }
    public JTable jTable = null;

    /**
     * Replaces the row at index with a new row holding key, value and type. It keeps the old row's
     * group and time, so the row stays in the same call; easing takes the default.
     */
    void changeTableItem(String key, String value, Integer type, int index, Double time, Boolean newTimeGroup) {

        tableItem tableItemOld = items.get(index);
        tableItem ti = new tableItem();
        ti.key = key;
        ti.value = value;
        ti.type = type;
        ti.group = tableItemOld.group;
        ti.time = tableItemOld.time;
        // Inserting first pushes the old row to index + 1. remove(Object) then finds it by
        // identity, since tableItem does not override equals, so the new row ends up exactly at
        // index.
        items.add(index, ti);
        items.remove(tableItemOld);

    }

    /**
     * Adds a value row relative to the selected row, optionally creating a new time-group header
     * or a reset (finish) header first. The list must not be empty, because the row at the clamped
     * index supplies the starting group.
     */
    public void addTableItem(String key, String value, Integer type, int index, Double time, Boolean newTimeGroup, Boolean finishSection, String easing) {
        Boolean appended = false; // ali je dodana na konec

        // An index past the end is clamped to the last row, so index 7 in a 5-row list becomes 4.
        if (index >= items.size()) {
            index = items.size() - 1;//dodaj zadnji na seznamu
        }

        int group = items.get(index).group;
        if (newTimeGroup) {
            tableItem ti;
            ti = null;
            // Scans forward from the selected row to the next header or finish row, or to the last
            // row; that is where the new header goes.
            for (int i = index; i < items.size(); i++) {
                ti = items.get(i);
                if (ti.type >= 10 || i == items.size() - 1) {
                    if (i == items.size() - 1 && hasFinishSection()) {
                        // se zadnja vrstica pri filtriranju ignorira in z novo povecanim indexom je 
                        // tudi novo povecana skupina
                        //
                        // zato je potrebno vzeti serijo od njenega zacetka in sele nato dodati novo
                        for (int ii = items.size() - 1; ii >= 0; ii--) {
                            // Walking back from the end stops at the last header or finish row,
                            // and the new header is inserted in front of it unless it is the last
                            // row.
                            ti = items.get(ii);
                            if (ti.type >= 10) {
                                i = ii;
                                index = ii;
                                break;
                            }
                        }
                    } else {
                        index = i;
                    }

                    ti = new tableItem();
                    ti.type = 10;
                    // The new group number is one above the highest group in the list.
                    for (tableItem t : items) {
                        group = Math.max(group, t.group);
                    }
                    group++;
                    ti.group = group;
                    ti.time = time;
                    ti.easing = easing;
                    // Standardno dodaj na dano lokacijo
                    if (i == items.size() - 1) {
                        // zadnja lokacija
                        items.add(ti);
                        // The value row below is then appended as well, so it follows the new
                        // header.
                        appended = true;
                    } else {
                        items.add(index, ti);
                    }
                    // index now points at the row after the new header; the value row copies that
                    // row's time and is inserted in front of it. Example: with headers at 0 and 3
                    // and row 1 selected, the new header goes to 3, the value row to 4, and the
                    // old header moves to 5.
                    index++;
                    break;
                }
            }

        } else {
            // The reset section is appended at the end with a group one above the selected row's.
            // index then points at the finish row, so the value row takes its time and is appended
            // after it.
            if (finishSection) {
                index = items.size() - 1;
                tableItem ti;
                ti = new tableItem();
                ti.type = 11; // Finish section
                group++;
                ti.group = group;
                ti.time = time;
                items.add(ti);
                index++;
            }
        }

        // The value row's group is the selected row's group, the new header's group, or the finish
        // row's group, depending on the branch taken above.
        tableItem ti = new tableItem();
        ti.key = key;
        ti.value = value;
        ti.type = type;
        ti.group = group;
        ti.time = items.get(index).time; // vzemi cas iz podobnega kljuca

        // If a header was appended at the end or a reset section was requested, the value row goes
        // to the very end.
        if (!appended && !finishSection) {
            items.add(index, ti);
        } else {
            items.add(ti);
        }

        // A plain insert at index lands before the selected row, and the swap moves it just after.
        // Selecting row 2 of [H,A,B,C] gives [H,A,N,B,C] and then [H,A,B,N,C].
        if (!newTimeGroup && !finishSection) {
            Collections.swap(items, index, index + 1);
        }

    }

    public Boolean hasFinishSection() {
        Boolean has = false;
        for (tableItem ti : items) {
            if (ti.type == 11) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Opens the matching dialog for the row and applies the result only when the dialog reports
     * process. Value rows go through changeTableItem, header rows get time and easing edited in
     * place, and finish rows open nothing.
     */
    public void editRow(int index) {

        if (items.get(index).type < 10) {
            newEffectDialogAddItem dialog = new newEffectDialogAddItem(null, true, false, null, null);
            // The group, time and finish controls are hidden because an edited row keeps its
            // existing group and time.
            dialog.jCheckBoxAddNewTimeGroup.setVisible(false);
            dialog.jSpinnerValueTime.setVisible(false);
            dialog.jLabelProcent.setVisible(false);
            dialog.jCheckBoxFinishSection.setVisible(false);
            dialog.jLabelTime.setVisible(false);
            dialog.setVisible(true);
            if (dialog.process) {
                String key = (String) dialog.jComboBox.getSelectedItem();
                Double time = (Double) dialog.jSpinnerValueTime.getValue();
                Boolean newTimeGroup = dialog.jCheckBoxAddNewTimeGroup.isSelected();
                // Fill and stroke take the dialog's color and become text rows (type 0); any other
                // key takes the spinner number and becomes a number row (type 1).
                if (key.equalsIgnoreCase("fill") || key.equalsIgnoreCase("stroke")) {
                    // kljuc je barva
                    Color b = dialog.jLabelColor.getBackground();
                    changeTableItem(key, SVGColorsManager.getColorString(b), 0, index, time, newTimeGroup);
                } else {
                    Double value = (Double) dialog.jSpinnerValue.getValue();
                    changeTableItem(key, String.valueOf(value), 1, index, time, newTimeGroup);
                }
                fireTableDataChanged();
                setTableRowHeight();

            }
        } else if (items.get(index).type == 10) {
            newEffectDialogEditTimeGroup dialog = new newEffectDialogEditTimeGroup((JFrame) WindowManager.getDefault().getMainWindow(), true);
            dialog.jSpinnerValueTime.setValue(items.get(index).time);
            // An empty easing selects the first list entry, which stands for no easing.
            if (items.get(index).easing == "") {
                dialog.jComboBoxEasing.setSelectedIndex(0);
            } else {
                dialog.jComboBoxEasing.setSelectedItem(items.get(index).easing);
            }
            dialog.setVisible(true);
            if (dialog.process) {
                items.get(index).time = (Double) dialog.jSpinnerValueTime.getValue();
                // The first entry is stored as "", which getJSON writes with no easing member.
                if (dialog.jComboBoxEasing.getSelectedIndex() > 0) {
                    items.get(index).easing = (String) dialog.jComboBoxEasing.getSelectedItem();
                } else {
                    items.get(index).easing = "";
                }
                fireTableDataChanged();
                setTableRowHeight();
            }

        }

    }

    /**
     * Header and finish rows are 30 px high and value rows 25 px. Row 0 is always set to 30 and
     * the loop starts at 1.
     */
    public void setTableRowHeight() {

        jTable.setRowHeight(0, 30);

        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).type == 10 || items.get(i).type == 11) { // Time group
                jTable.setRowHeight(i, 30);
            } else {
                jTable.setRowHeight(i, 25);
            }
        }

    }

    /**
     * Writes the rows as hand-built JSON text. Each run of value rows sharing a group becomes one
     * call [{key:value,...}, duration/100, {"easing":...}], with text rows quoted and number rows
     * written as stored. Example: a header with time 40 and easing easeInCubic, then a row
     * right=30.0, gives [{"right":30.0}, 0.4,{ "easing":"easeInCubic"}]].
     */
    public String getJSON() {

        // "{"calls": [
        // [{"right":30},1,{"easing":"easeInCubic"}]
        String json = "{ \n \"calls\": [";
        // Starts at -1 so the first value row always opens a call.
        int actualTimeGroup = -1;
        String time = "";
        String group = "";
        Boolean reset = false; // naslednji stolpec se dodaja v ondel

        // Duration and easing of the latest header; value rows before any header use 50, written
        // as 0.5.
        Double timeDouble = 50.0;
        String sEasing = "";
        // A snapshot taken when a call opens, so a header met before that call closes cannot
        // change it.
        Double callTime = timeDouble;
        String callEasing = sEasing;
        for (int i = 0; i < items.size(); i++) {
            tableItem ti = items.get(i);

            if (ti.type == 10) { // Time group
                timeDouble = ti.time;
                sEasing = ti.easing;
            }

            // Once a finish row is seen, reset stays true, so every later row goes to the reset
            // object and later headers add nothing.
            if (ti.type == 11 || reset) {
                // Close old group
                if (!time.isEmpty()) {
                    // The group open at the reset closes with "]]," and is followed by the
                    // "reset" member.
                    time = time + "}, ";
                    time = time + (callTime / 100);
                    if (!callEasing.isEmpty()) {
                        time = time + ",{ \"easing\":\"" + callEasing + "\"}";
                    }
                    time = time + "]],";
                    json = json + "\n" + time;
                    time = "";
                }
                reset = true;
                if (ti.type < 10) {
                    if (group.isEmpty()) {
                        // The reset object opens on its first value row, so a finish row with no
                        // values adds no reset member.
                        group = " \"reset\": {";
                    }
                    if (!group.endsWith("{")) {
                        group = group + ",";
                    }
                    group = group + "\"" + ti.key + "\":";
                    if (ti.type == 0) {
                        group = group + "\"" + ti.value + "\"";
                    } else {
                        group = group + ti.value;
                    }
                }
                continue;
            }
            // Only header rows reach here; their duration and easing were stored above.
            if (ti.type >= 10) { // Time group
                continue;
            } else {
                // A change of group closes the previous call with "]," and opens a new one, so
                // rows in groups 0, 0, 1 give two calls.
                if (ti.group != actualTimeGroup) {
                    if (!time.isEmpty()) {
                        time = time + "}, ";
                        time = time + (callTime / 100);
                        // The duration and easing are the ones recorded when the group being
                        // closed was opened.
                        if (!callEasing.isEmpty()) {
                            time = time + ",{ \"easing\":\"" + callEasing + "\"}";
                        }
                        time = time + "],";
                        json = json + "\n" + time;
                    }
                    actualTimeGroup = ti.group;
                    time = "[{";
                    callTime = timeDouble;
                    callEasing = sEasing;
                }
            }
            // Pairs within a call are separated by a comma and newline, except right after "[{".
            if (!time.endsWith("{")) {
                time = time + ",\n";
            }
            time = time + "\"" + ti.key + "\":";
            if (ti.type == 0) {
                time = time + "\"" + ti.value + "\"";
            } else {
                time = time + ti.value;
            }

        }

        // With a reset section the last call was already closed by "]],". Otherwise the open call
        // is closed here with "]]", which also ends the calls array.
        if (!group.isEmpty()) {
            group = group + "}";
            json = json + "\n" + group;
        } else {
            if (!time.isEmpty()) {
                time = time + "}, ";
                time = time + (callTime / 100);

                if (!callEasing.isEmpty()) {
                    time = time + ",{ \"easing\":\"" + callEasing + "\"}";
                }
                time = time + "]]";
                json = json + "\n" + time;
            }
        }
        json = json + "}";

        return json;
    }
    /**
     * Rows in display order; table row i is items.get(i), which the renderer also relies on.
     */
    public ArrayList<tableItem> items = new ArrayList<>();

    /**
     * Every column header is blank.
     */
    @Override
    public String getColumnName(int columnIndex) {
        String tekst = "";
        return tekst;
    }

    /**
     * Replaces all rows with those read from JSON text. Each "calls" element becomes a header row
     * with its duration times 100 (0.5 gives 50.0), followed by one row per key. Top-level keys
     * are handled in the order the parsed object's key set yields them.
     */
    public void setJSON(String JSON) {

        items.clear();

        try {

            JSONObject jo = (JSONObject) JSONValue.parse(JSON);

            Set nameset = jo.keySet();
            String sName;
            Iterator i = nameset.iterator();
            while (i.hasNext()) {

                sName = (String) i.next();
                if (sName.equalsIgnoreCase("calls")) {
                    JSONArray ja = (JSONArray) jo.get(sName);
                    for (int p = 0; p < ja.size(); p++) {
                        JSONArray jaL2 = (JSONArray) ja.get(p);
                        // TODO: easing tukaj prebravaj iz jaL2.get(2)
                        Double time = ((Number) jaL2.get(1)).doubleValue();
                        // The group is one above the last row's, so the first call is group 0 and
                        // the second is group 1.
                        Integer group = 0;
                        if (!items.isEmpty()) {
                            group = (items.get(items.size() - 1).group) + 1;
                        }
                        tableItem ti = new tableItem(); // Dodaj glavo
                        ti.type = 10;
                        ti.time = time * 100;
                        items.add(ti);                        
                        JSONObject jo2 = (JSONObject) jaL2.get(0);
                        Iterator i2 = jo2.keySet().iterator();                      
                        while (i2.hasNext()) {
                            ti = new tableItem();
                            String key = (String) i2.next();
                            String sValue;
                            // A numeric value becomes a number row (type 1); any other value is
                            // stored as its text.
                            if (jo2.get(key) instanceof Number) {
                                // Numbers come back as doubles, so 30 is stored as "30.0".
                                Double value = ((Number) jo2.get(key)).doubleValue();
                                sValue = value.toString();
                                ti.type = 1;
                            } else {
                                sValue = String.valueOf(jo2.get(key));
                            }
                            ti.group = group;
                            ti.key = key;
                            ti.value = sValue;
                            // Value rows keep the raw fraction while the header holds it times
                            // 100; getJSON reads only header times.
                            ti.time = time;
                            items.add(ti);
                        }

                    }
                } else if (sName.equalsIgnoreCase("reset")) {

                    tableItem ti = new tableItem(); // Dodaj glavo Finish section
                    ti.type = 11;
                    ti.time = 0.0;
                    items.add(ti);
                    JSONObject jo2 = (JSONObject) jo.get(sName);
                    Iterator i2 = jo2.keySet().iterator();                  
                    while (i2.hasNext()) {
                        ti = new tableItem();
                        String key = (String) i2.next();
                        String sValue;
                        if (jo2.get(key) instanceof Number) {
                            Double value = ((Number) jo2.get(key)).doubleValue();
                            sValue = value.toString();
                            ti.type = 1;
                        } else {
                            sValue = String.valueOf(jo2.get(key));
                        }
                        // Reset rows get group -1 and time 0; getJSON places them by the finish
                        // row, not by group.
                        ti.group = -1;
                        ti.key = key;
                        ti.value = sValue;
                        ti.time = 0.0;
                        items.add(ti);
                    }
                }

            }

        } catch (Exception ex) {
            // Any parse or cast error, including text that does not parse to an object, is printed
            // and leaves the rows read so far.
            data.printStackTrace(ex);
        }

    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    /**
     * Header and finish rows show a fixed label in column 0. In column 1, headers show their
     * duration and finish rows show nothing. Number rows pass their value through
     * Utility.string2Double.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        tableItem ti = items.get(rowIndex);
        if (ti.type == 10) { //Time group
            if (columnIndex == 0) {
                return "Duration [%]";
            } else if (columnIndex == 1) {
                return ti.time;
            }
        } else if (ti.type == 11) { //Finish group
            if (columnIndex == 0) {
                return "Reset to:";
            } else if (columnIndex == 1) {
                return "";
            }
        } else {
            if (columnIndex == 0) {
                return ti.key;
            } else if (columnIndex == 1) {
                if(ti.type == 1)
                    return new Utility().string2Double(ti.value);
                else return ti.value;
            }
        }

        return "";
    }

    /**
     * Each column's class comes from row 0 alone, so at least one row must exist. When row 0 is a
     * header, column 1 reports its Double time's class.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        return getValueAt(0, columnIndex).getClass();
    }

    /**
     * Only the value column (1) is editable.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        boolean editable = true;
        if (col <= 0) {
            editable = false;
        }
        return editable;
    }

    /**
     * Column 1 edits are converted by row type: headers and number rows expect a String parsed to
     * a number, and text rows expect a Color stored as its color string. Finish rows and column 0
     * change nothing, though an update event is fired either way.
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        tableItem ti = items.get(row);
        if (col == 1) {
            Utility u = new Utility();
            if (ti.type == 10) {
                ti.time = u.string2Double((String) value);
            } else if (ti.type == 0) {
                Color b = (Color) value;
                ti.value = SVGColorsManager.getColorString(b);
            } else if (ti.type == 1) {
                Double v = u.string2Double((String) value);
                ti.value = String.valueOf(v);
            }
        }
        fireTableCellUpdated(row, col);
    }

}
