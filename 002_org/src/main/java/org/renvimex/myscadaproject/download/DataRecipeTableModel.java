package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData.recipe;
import org.renvimex.datamodule.ProjectData.recipeData;
import org.renvimex.datamodule.ProjectData.recipeItem;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.project.Project;

/**
 * Document :
 *   constant cols - accept, type, recipe name
 *   cols - recipe items names
 *
 */
public class DataRecipeTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/download/Bundle");

    private final DataMergeJDialog dialog;
    private LinkedList<LinkedList<String>> listRec = new LinkedList<>(); // list recipes from device
    private recipe recipe = null; // search values in project
    public final List<DataClass> datas = new LinkedList<>();

    // edit local merge...
    public Map<String, LinkedList<String>> mapPrj = new HashMap<>(); // items in project - key = first value (recipe item)
    public Map<String, LinkedList<String>> mapDev = new HashMap<>(); // items in device (file)

    /**
     * Device rows are copied because buildDataDiff rewrites their values in place; the caller's
     * list stays as it was.
     */
    public DataRecipeTableModel(DataMergeJDialog dialog, Project prj, String recipeName, LinkedList<LinkedList<String>> list) {
        this.dialog = dialog;
        // copy device rows, values are rewritten below
        for (LinkedList<String> l : list) {
            LinkedList<String> ll = new LinkedList<>();
            for (String s : l) {
                ll.add(s);
            }
            listRec.add(ll);
        }
        // If no recipe in the project has this name, recipe stays null and the table has no rows
        // and no columns.
        for (recipe r : prj.getData().recipes) { // search recipe name
            if (r.name.equals(recipeName)) {
                recipe = r;
                break;
            }
        }
        buildDataDiff();
    }

    /**
     * Fills datas with one row per difference: type 1 only in the project, type 2 only on the
     * device, type 0 in both with at least one changed value.
     */
    private void buildDataDiff() {
        datas.clear();
        mapPrj = new HashMap<>();
        mapDev = new HashMap<>();
        if (recipe == null || recipe.items == null || recipe.datas == null) {
            return;
        }
        // create maps
        if (recipe.datas != null) {
            for (recipeData rd : recipe.datas) { // project recipe datas
                // Rows with a blank ID cannot be matched and are skipped; a repeated ID keeps only
                // the last row.
                if (rd == null || rd.values.isEmpty() || rd.values.get(0).trim().isEmpty()) {
                    continue;
                }
                mapPrj.put(rd.values.get(0), rd.values); // save ID - first col
            }
        }
        for (LinkedList<String> d : listRec) { // over devices values recipes
            if (d == null || d.isEmpty() || d.get(0).trim().isEmpty()) {
                continue;
            }
            // need change values!!! because recipe items type remap string values
            // type[2] -> BoolData -> TextTrue << TextFalse 
            // type [3] -> Map<Double, String>
            for (int i = 1; i < d.size() && i <= recipe.items.size(); i++) {
                recipeItem ri = recipe.items.get(i - 1);
                try {
                    if (ri.type == 2) {
                        BoolData bd = new Gson().fromJson(ri.params, BoolData.class);
                        if (bd != null) {
                            // Empty, null or "0" become the false text; any other value, such as
                            // "1" or "5", becomes the true text.
                            if (d.get(i) == null || d.get(i).isEmpty() || d.get(i).equals("0")) {
                                d.set(i, bd.textFalse);
                            } else {
                                d.set(i, bd.textTrue);
                            }
                        }
                    } else if (ri.type == 3) {
                        Type type = new TypeToken<Map<Double, String>>() {
                        }.getType();
                        Map<Double, String> map = new Gson().fromJson(ri.params, type);
                        // The device value is read as a number, so "2" finds the key 2.0; if
                        // nothing matches, the raw value stays.
                        String b = map.get(Double.valueOf(d.get(i)));
                        if (b != null) {
                            d.set(i, b);
                        }
                    }

                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
            mapDev.put(d.get(0), d); // save ID - first col
        }

        // IDs present on both sides; only these are compared in the last pass.
        List<String> keys = new ArrayList<>();
        // search new or deleted
        for (Entry<String, LinkedList<String>> ent : mapPrj.entrySet()) { // prj map
            String key = ent.getKey();
            if (!mapDev.containsKey(key)) { // not use
                List<String> dValues = ent.getValue();
                DataClass dc = new DataClass();
                dc.name = key;
                dc.type = 1;
                // Rows found only in the project start unaccepted; device-only rows keep
                // DataClass's default.
                dc.accept = false;
                dc.textShow.add(bundle.getString("DELETED"));
                dc.textColor.add(dialog.colorDeleted);
                for (String s : dValues) {
                    dc.textShow.add(s);
                    dc.textColor.add(dialog.colorDeleted);
                }
                datas.add(dc);
            } else {
                // store keys int common keys list
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
        }
        for (Entry<String, LinkedList<String>> ent : mapDev.entrySet()) { // dev map
            String key = ent.getKey();
            if (!mapPrj.containsKey(key)) { // not use
                List<String> dValues = ent.getValue();
                DataClass dc = new DataClass();
                dc.name = key;
                dc.type = 2;
                dc.textShow.add(bundle.getString("ADDED"));
                dc.textColor.add(dialog.colorAdded);
                for (String s : dValues) {
                    dc.textShow.add(s);
                    dc.textColor.add(dialog.colorAdded);
                }
                datas.add(dc);
            } else {
                // store keys int common keys list
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
        }
        
        // Differences are shown as "device -> project"; the loop follows the project row length,
        // and a value missing from a shorter device row counts as empty.
        for (Entry<String, LinkedList<String>> ent : mapPrj.entrySet()) { // mapPrj = master
            String key = ent.getKey();
            if (keys.contains(key)) { // common recipes name -> analyze
                List<String> dValues0 = mapPrj.get(key); // project first index = ID
                List<String> dValues1 = mapDev.get(key); // compare device data
                DataClass dc = new DataClass();
                dc.name = key;
                dc.type = 0;
                dc.textShow.add(bundle.getString("CHANGED"));
                dc.textColor.add(dialog.colorChanged);
                dc.textShow.add(key);
                // A null colour leaves the cell in its normal colour.
                dc.textColor.add(null);
                boolean chg = false;
                for (int i = 1; i < dValues0.size(); i++) { // skip first value = ID
                    String str = null;
                    String dv = i < dValues1.size() ? dValues1.get(i) : "";
                    if (!dValues0.get(i).equals(dv)) {
                        chg = true;
                        str = dv + " -> " + dValues0.get(i);
                        dc.textColor.add(dialog.colorChanged);
                    } else {
                        str = dv;
                        dc.textColor.add(null);
                    }
                    dc.textShow.add(str);
                }
                // Rows whose values are all equal are left out, so an identical recipe adds no
                // row.
                if (chg) {
                    datas.add(dc);
                }
            }
        }
    }

    @Override
    public int getRowCount() {
        try {
            return datas.size();
        } catch (Exception ex) {
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        if (recipe != null) {
            // Three fixed columns come first; item k is in column k+3.
            return 3 + recipe.items.size(); // accept, type, name + recipe items
        }
        return 0;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getColumnName(int i) {
        switch (i) {
            case 0:
                return bundle.getString("ACCEPT");
            case 1:
                return bundle.getString("TYPE");
            case 2:
                return bundle.getString("NAME");
            default:
                // recipe items
                if (i <= 2 + recipe.items.size()) { // col limit
                    return recipe.items.get(i - 3).name;
                } else {
                    return "";
                }
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return Boolean.class;
        } else {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < datas.size()) {
            DataClass dc = datas.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return dc.accept;
                default:
                    // textShow starts at the type column, so column c reads textShow[c-1]; a short
                    // row gives null.
                    if (columnIndex <= dc.textShow.size()) {
                        return dc.textShow.get(columnIndex - 1); // text show = type, name, values, ...
                    }
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {// event cell edit
        if (rowIndex < datas.size()) {
            DataClass dc = datas.get(rowIndex);
            if (columnIndex == 0) {
                Object o = getValueAt(rowIndex, columnIndex);
                // Compares references, so an equal Boolean held in a different object is still
                // written.
                if (o != value) {
                    dc.accept = (Boolean) value;
                }
            }
        }
    }
}
