/*
 * Holds an effect as a flat list of table items and shows one time group of it at a time in a
 * two-column table. In that list, type 10 items are time markers, type 11 marks the reset block,
 * and lower types are property rows (0 for text or colour, 1 for numbers). Each marker starts a
 * group made of the property rows that follow it. setJSON fills the list from effect JSON,
 * buildDataMap regroups it into dataMap, and getJSON writes it back. Each edit changes data first
 * and then, when the grouping changes, rebuilds dataMap, which the table methods read through the
 * selected index.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.datamodule.Utility;
import org.renvimex.hmi.library.color.SVGColorsManager;

public class jsonEffectDataTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/newEffects/Bundle");
    private NewEffectsInternalPanel panel = null;
    
    /**
     * One entry of the flat list. For a marker, time is its increment over the previous marker in
     * percent, so 0.25 in JSON is stored as 25.0; a property row holds that value divided by 100.
     */
    public class tableItem {
        public String property = "";
        public Double time = 0.5;
        public String value = "";
        public Integer type = 0;
        public Integer position = 0;
        public String easing = "linear";
        public Boolean reset = false;
    }

    /**
     * A time group: its start in hundredths of a percent (clamped to 0..10000, or 10200 for the
     * reset group) and its property rows in list order.
     */
    public class itemsData {
        public Integer time = 0;
        public LinkedList<tableItem> items = new LinkedList<tableItem>();
    }

    public JTable jTable = null;

    private final String colName[] = {bundle.getString("EFFECT"), bundle.getString("PARAMETER")};
    /**
     * Source of truth for the model; dataMap is derived from it and has to be rebuilt after rows
     * are added, removed or retyped.
     */
    public LinkedList<tableItem> data = new LinkedList<tableItem>();
    /**
     * Groups keyed by sequence number, with 0 for the first marker's group; property rows that
     * come before any marker land under key -1.
     */
    public LinkedHashMap<Integer, itemsData> dataMap = new LinkedHashMap<Integer, itemsData>();

    /**
     * Index of the group shown in the table; the table methods return empty results while it is
     * out of range.
     */
    public int selected = 0;

    public jsonEffectDataTableModel() {
        // consturktor
    }

    public jsonEffectDataTableModel(NewEffectsInternalPanel _panel) {
        super();
        panel = _panel;
    }

    /**
     * Walks data once, opening a group at each marker and adding every later property row to the
     * current group. Marker times accumulate as timeStart += (int)(100 * time), clamped to
     * 0..10000, so markers of 25.0 and then 50.0 give groups starting at 2500 and 7500. A reset
     * marker is set to start at 10200, which places it after the clamped timed groups.
     */
    private LinkedHashMap<Integer, itemsData> buildDataMap() {
        LinkedHashMap<Integer, itemsData> _data = new LinkedHashMap<Integer, itemsData>();

        Integer timeStart = 0;
        Integer seq = -1; // start sequential counter

        for (int i = 0; i < data.size(); i++) {
            tableItem tmpdata = data.get(i);
            // Property row: it joins the current group, and group -1 (start 0) is created when no
            // marker has appeared yet.
            if (tmpdata.type < 10) {
                itemsData items = _data.get(seq);
                if (items == null) {
                    items = new itemsData();
                    items.time = timeStart;
                }
                items.items.add(tmpdata);
                _data.put(seq, items);
            } else {
                if ((tmpdata.type == 10) || (tmpdata.type == 11)) {
                    // The cast truncates, so a marker time of 12.345 adds 1234.
                    timeStart += (Double.valueOf(100 * tmpdata.time)).intValue();
                    if (timeStart < 0) {
                        timeStart = 0;
                    } else if (timeStart > 10000) {
                        timeStart = 10000;
                    }
                    if (tmpdata.type == 11) {
                        timeStart = 10200;
                    }
                    itemsData items = new itemsData();
                    items.time = timeStart;
                    seq++;
                    _data.put(seq, items);
                }
            }
        }

        return _data;
    }

    public void setDataMap() {
        dataMap = buildDataMap();
    }

    /**
     * Moves the selected group to newtime percent and keeps each other group at its absolute time
     * by recomputing every marker's increment. Example: groups at 2500 and 7500 (25% and 75%),
     * selected 0, newtime 40: the increments become 40 and 35, and the rebuilt map starts the
     * groups at 4000 and 7500. Nothing changes when newtime already equals the group's percent.
     */
    public void changeTime(int newtime) {
        if ((selected>=0)&&(selected < dataMap.size())) {
            int time_old = dataMap.get(selected).time / 100;
            if (time_old != newtime) { // compute diff
                LinkedList<Integer> timedata = new LinkedList<Integer>();
                int time_pre = 0;
                for (int i = 0; i < dataMap.size(); i++) {
                    itemsData data = dataMap.get(i);
                    int newtimedata = 0;
                    if (i == selected) {
                        newtimedata = newtime - time_pre;
                    } else {
                        newtimedata = (data.time / 100) - time_pre;
                    }
                    time_pre += newtimedata;
                    timedata.add(newtimedata);
                }
                int seq = -1;
                double groupTime = 0;
                // The second pass writes the increments back in marker order; property rows take
                // their marker's increment divided by 100, the same scale setJSON uses.
                for (Iterator<tableItem> it = data.iterator(); it.hasNext();) {
                    tableItem tmpdata = it.next();
                    if ((tmpdata.type == 10) || (tmpdata.type == 11)) {
                        seq++;
                        groupTime = timedata.get(seq);
                        tmpdata.time = groupTime;
                    } else {
                        tmpdata.time = groupTime / 100;
                    }
                }
                dataMap = buildDataMap();
                // Needs panel to be set through the one-argument constructor.
                panel.setSlider();
            }
        }
    }

    /**
     * Rewrites easing on every list item: a marker takes the new easing if it belongs to the
     * selected group and otherwise keeps its own, and the rows after it copy that value. The
     * groups in dataMap hold these same objects, so no rebuild is needed.
     */
    public void changeEasing(String easing) {
        if ((selected>=0)&&(selected < dataMap.size())) {
            int seq = -1;
            String _easing = "";
            for (Iterator<tableItem> it = data.iterator(); it.hasNext();) {
                tableItem tmpdata = it.next();
                if ((tmpdata.type == 10) || (tmpdata.type == 11)) {
                    seq++;
                    if (seq == selected) {
                        _easing = easing;
                    } else {
                        _easing = tmpdata.easing;
                    }
                }
                tmpdata.easing = _easing;
            }
        }
    }

    /**
     * Maps the selected table row to a list index (the selected marker's index + 1 + row) and
     * removes it only if it is a property row. Returns false when no row is selected or the index
     * lands on a marker.
     */
    public boolean delTableItem() {
        int row = jTable.getSelectedRow();
        if (row >= 0) { // delete
            int timeGroup = getGroupEndIndex() + 1;
            int dataitemIndex = timeGroup + row;
            if (data.get(dataitemIndex).type < 10) { // is an effect item (type below 10)
                data.remove(dataitemIndex);
                dataMap = buildDataMap();
                fireTableDataChanged();
                // Keeps a row selected after the last row is deleted; an exception from an empty
                // table is ignored.
                if (row >= jTable.getRowCount()) {
                    row = jTable.getRowCount() - 1;
                }
                try {
                    jTable.setRowSelectionInterval(row, row);
                } catch (Exception e) {
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Inserts the new row directly after the selected group's marker, so it becomes the group's
     * first table row, which is why row 0 is selected afterwards. Position and time (divided by
     * 100) are copied from that marker. On an empty list the index is -1, both lookups fail
     * silently and the row goes to index 0.
     */
    public void addTableItem(String property, String value, Integer type) {
        int row = getGroupEndIndex();
        tableItem newItem = new tableItem();
        newItem.property = property;
        newItem.value = value;
        newItem.type = type;

        try {
            newItem.position = data.get(row).position;
        } catch (Exception e) {
        }

        try {
            newItem.time = data.get(row).time / 100;
        } catch (Exception e) {
        }

        // Copies the easing from the selected marker so the new row matches its group.
        int seq = -1;
        for (Iterator<tableItem> it = data.iterator(); it.hasNext();) {
            tableItem tmpdata = it.next();
            if ((tmpdata.type == 10) || (tmpdata.type == 11)) {
                seq++;
                if (seq == selected) {
                    newItem.easing = tmpdata.easing;
                    break;
                }
            }
        }

        data.add(row + 1, newItem);
        dataMap = buildDataMap();
        fireTableDataChanged();

        try {
            jTable.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Converts the table row to a list index by adding one for each list item up to and including
     * the selected marker: with that marker at index 4, table row 0 maps to index 5. If the marker
     * is not found, the index runs past the list and nothing is edited.
     */
    public void editRow(int row) {
        int seq = -1;
        for (Iterator<tableItem> it = data.iterator(); it.hasNext();) {
            tableItem tmpdata = it.next();
            row++;
            if ((tmpdata.type == 10) || (tmpdata.type == 11)) {
                seq++;
                if (seq == selected) {
                    break;
                }
            }
        }
        if ((row < data.size()) && (data.get(row).type < 10)) {
            String selectedProperty = null;
            String selectedValue = null;
            try {
                selectedProperty = data.get(row).property;
            } catch (Exception e) {
            }
            try {
                selectedValue = data.get(row).value;
            } catch (Exception e) {
            }
            // The dialog starts filled with the row's current property and value, and its time
            // controls are hidden because a row's time comes from its group. Results are read
            // after setVisible returns, and only when the dialog's process flag is set.
            newEffectDialogAddItem item = new newEffectDialogAddItem(null, true, false, selectedProperty, selectedValue);

            item.jSpinnerValueTime.setVisible(false);
            item.jLabelProcent.setVisible(false);
            item.jLabelTime.setVisible(false);

            item.setVisible(true);
            if (item.process) {
                String property = (String) item.jComboBox.getSelectedItem();
                // fill and stroke become colour rows (type 0) that hold the label's background as
                // a colour string; any other property becomes a numeric row (type 1).
                if (property.equalsIgnoreCase("fill") || property.equalsIgnoreCase("stroke")) {
                    Color color = item.jLabelColor.getBackground();
                    updateTableItem(property, SVGColorsManager.getColorString(color), 0, row);
                } else {
                    Double procent = (Double) item.jSpinnerValue.getValue();
                    updateTableItem(property, "" + procent, 1, row);
                }
                fireTableDataChanged();
            }
        }

    }

    /**
     * Builds the effect JSON by joining strings, flushing each group when the next marker is
     * reached and once more after the loop. A timed group with marker time 25.0, linear easing and
     * one numeric row opacity 0.5 produces [{"opacity":0.5}, 0.25,{ "easing":"linear"}]. Rows
     * after a type 11 marker go into a separate "reset" object rather than into a call. Type 0
     * values are quoted; all other values are written exactly as stored.
     */
    public String getJSON() {
        String js = "{ \n \"calls\": [";
        String value = "";
        String reset = "";
        boolean isReset = false;
        Double procent = -1.0;
        String easing = "";

        for (Iterator<tableItem> it = data.iterator(); it.hasNext();) {
            tableItem tmpdata = it.next();
            if ((tmpdata.type == 10) || (tmpdata.type == 11)) {
                isReset = false;
                if (tmpdata.type == 11) {
                    isReset = true;
                }
                // Flushes the previous timed group; after a reset marker, value is empty, so
                // nothing is written for that group.
                if (!value.isEmpty()) { // prech
                    value = value + "}, ";
                    value = value + (procent / 100);
                    if (!easing.isEmpty()) {
                        value = value + ",{ \"easing\":\"" + easing + "\"}";
                    }
                    value = value + "]";
                    js = js + "\n" + value + ",";
                }
                if (!isReset) {
                    value = "[{";
                } else {
                    value = "";
                }
                procent = tmpdata.time;
                easing = tmpdata.easing;
            } else {
                if (tmpdata.type < 10) {
                    if (!isReset) {
                        if (!value.endsWith("{")) {
                            value = value + ",\n";
                        }
                        value = value + "\"" + tmpdata.property + "\":";
                        if (tmpdata.type == 0) { // string
                            value = value + "\"" + tmpdata.value + "\"";
                        } else {
                            value = value + tmpdata.value;
                        }
                    } else {
                        if (reset.isEmpty()) {
                            reset = "{";
                        } else {
                            reset = reset + ",\n";
                        }
                        reset = reset + "\"" + tmpdata.property + "\":";
                        if (tmpdata.type == 0) { // string
                            reset = reset + "\"" + tmpdata.value + "\"";
                        } else {
                            reset = reset + tmpdata.value;
                        }
                    }
                }
            }
        }
        // The last timed group closes both its call and the calls array; with no open group, a
        // trailing comma is trimmed before the array is closed.
        if (!value.isEmpty()) {
            value = value + "}, ";
            value = value + (procent / 100);
            if (!easing.isEmpty()) {
                value = value + ",{ \"easing\":\"" + easing + "\"}";
            }
            value = value + "]]";
            js = js + "\n" + value;
        } else {
            if (js.endsWith(",")) {
                js = js.substring(0, js.length() - 1);
            }
            js = js + "]";
        }

        if (!reset.isEmpty()) {
            js = js + ",\n \"reset\": " + reset + "}";
        }
        js = js + "}";
        return js;
    }

    /**
     * Replaces the list from effect JSON. Each entry of "calls" has the form [properties,
     * fraction, optional {"easing": ...}] and becomes a type 10 marker with time fraction*100,
     * followed by one row per property. A "reset" object becomes a type 11 marker followed by its
     * rows. A parse or cast failure is printed, the rows added before it are kept, and dataMap is
     * rebuilt either way.
     */
    public void setJSON(String json) {
        data.clear();

        try {
            JSONObject obj = (JSONObject) JSONValue.parse(json);
            Set keys = obj.keySet();
            boolean existsReset = false;

            // The keys are visited in the order of the parsed JSONObject's key set, not in the
            // order they appear in the text.
            for (Iterator it = keys.iterator(); it.hasNext();) {
                String keyName = (String) it.next();

                if (keyName.equalsIgnoreCase("calls")) {
                    JSONArray calls = (JSONArray) obj.get(keyName);
                    for (int i = 0; i < calls.size(); i++) {
                        JSONArray call = (JSONArray) calls.get(i);
                        Double procent = ((Number) call.get(1)).doubleValue();
                        String _easing = "linear";

                        if (call.size() >= 3) { // JSONObject easing
                            JSONObject easing = (JSONObject) call.get(2);
                            _easing = (String) easing.get("easing");
                        }

                        Integer timePosition = 0;
                        if (!data.isEmpty()) {
                            // The rows of each call get a position one above the last list item's
                            // position, so later calls get higher positions.
                            timePosition = data.get(data.size() - 1).position + 1;
                        }
                        tableItem tmpData = new tableItem();
                        tmpData.type = 10;
                        tmpData.time = procent * 100;
                        tmpData.easing = _easing;
                        data.add(tmpData);

                        JSONObject keysPair = (JSONObject) call.get(0);
                        for (Iterator attributeIterator = keysPair.keySet().iterator(); attributeIterator.hasNext();) {
                            String keyAttribute = (String) attributeIterator.next();
                            tableItem newData = new tableItem();
                            String value = "";
                            // Numeric values become type 1. Any other value is stored as its text.
                            if (keysPair.get(keyAttribute) instanceof Number) {
                                Double valueDouble = ((Number) keysPair.get(keyAttribute)).doubleValue();
                                value = "" + valueDouble;
                                newData.type = 1;
                            } else {
                                value = String.valueOf(keysPair.get(keyAttribute));
                            }
                            newData.position = timePosition;
                            newData.property = keyAttribute;
                            newData.value = value;
                            newData.time = procent;
                            newData.easing = _easing;
                            data.add(newData);
                        }
                    }
                } else {
                    if (keyName.equalsIgnoreCase("reset")) {
                        existsReset = true;
                        tableItem tmpData = new tableItem();
                        tmpData.type = 11;
                        tmpData.time = 111.11;
                        tmpData.reset = true;
                        data.add(tmpData);

                        JSONObject keysPair = (JSONObject) obj.get(keyName);
                        for (Iterator attributeIterator = keysPair.keySet().iterator(); attributeIterator.hasNext();) {
                            String keyAttribute = (String) attributeIterator.next();
                            tableItem newData = new tableItem();
                            String value = "";
                            Object _key = keysPair.get(keyAttribute);
                            if (_key instanceof Number) {
                                Double valueDouble = ((Number) keysPair.get(keyAttribute)).doubleValue();
                                value = "" + valueDouble;
                                newData.type = 1;
                            } else {
                                value = String.valueOf(keysPair.get(keyAttribute));
                            }
                            newData.position = -1;
                            newData.property = keyAttribute;
                            newData.value = value;
                            newData.time = 1.11110;
                            newData.reset = true;
                            data.add(newData);
                        }
                    }
                }
            }
            // Appended when the input has no reset block, so a reset marker is always present
            // after a parse that completes.
            if (!existsReset) { // dummy record
                tableItem tmpData = new tableItem();
                tmpData.type = 11;
                tmpData.time = 111.11;
                tmpData.reset = true;
                data.add(tmpData);
            }
        } catch (Exception e) {
            org.renvimex.datamodule.data.printStackTrace(e);
        }
        dataMap = buildDataMap();
    }

    /**
     * Overwrites the row at the given list index in place and then regroups; set stores the same
     * object back.
     */
    private void updateTableItem(String property, String value, Integer type, int row) {
        tableItem item = data.get(row);
        item.property = property;
        item.value = value;
        item.type = type;
        data.set(row, item);
        setDataMap();
    }

    /**
     * Returns the list index of the selected group's marker by skipping one marker plus its rows
     * for each earlier group. Example: selected 1 with group 0 holding 3 rows gives -1 + 1 + 3 + 1
     * = 4. The result is capped at the last index and is -1 on an empty list.
     */
    private int getGroupEndIndex() {
        int row = -1;
        for (int i = 0; i < selected; i++) {
            row++;
            row += dataMap.get(i).items.size();
        }
        if (selected < dataMap.size()) {
            row++;
        }
        if (row >= data.size()) {
            row = data.size() - 1;
        }

        return row;
    }

    /* implementation */
    @Override
    public String getColumnName(int col) {
        if (col < colName.length) {
            return colName[col];
        } else {
            return "";
        }
    }

    @Override
    public int getRowCount() {
        if ((selected < 0) || (selected >= dataMap.size())) {
            return 0;
        }
        itemsData items = dataMap.get(selected);
        return items.items.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    /**
     * The class comes from row 0's value, so it can change with the selected group; with no rows,
     * getValueAt returns "" and the column reports String.
     */
    @Override
    public Class getColumnClass(int col) {
        return getValueAt(0, col).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        if (col > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object getValueAt(int row, int col) {
        if ((selected < 0) || (selected >= dataMap.size())) {
            return "";
        }
        itemsData items = dataMap.get(selected);
        if (row < items.items.size()) {
            tableItem item = items.items.get(row);

            // Numeric rows are returned as Double, which makes the cell editor choose its number
            // field; other rows return their text.
            if (item.type != 10 && item.type != 11) { // skip pomocnych udajov casu
                if (col == 0) {
                    return item.property;
                } else {
                    if (col == 1) {
                        if (item.type == 1) {
                            return (new Utility().string2Double(item.value));
                        } else {
                            return item.value;
                        }
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        if ((selected >= 0) && (selected < dataMap.size())) {
            itemsData items = dataMap.get(selected);
            if (row < items.items.size()) {
                if (col == 1) {
                    Utility util = new Utility();
                    tableItem item = items.items.get(row);
                    switch (item.type) {
                        case 0:
                            Color color = (Color) value;
                            item.value = SVGColorsManager.getColorString(color);
                            if (panel != null) {
                                panel.setSlider();
                            }
                            break;
                        case 1:
                            item.value = (util.string2Double((String) value)).toString();
                            if (panel != null) {
                                panel.setSlider();
                            }
                            break;
                    }
                }
            }
        }
        fireTableCellUpdated(row, col);
    }

}
