/*
 * Backs an editable Swing table of translatable strings. Each row is one string key, column 0
 * shows the key, and each further column holds that key's text in one language. The data is a map
 * from language key to an ordered key-to-text map, and every row operation walks all language maps
 * so that they keep the same keys in the same order; a row index therefore picks the same key in
 * each. Column names are built once in the constructor, and cell reads and writes recover the
 * language key from those names. Data edits mark the owning dialog as changed and call its
 * enableButtons.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.StringUtils;
import org.renvimex.datamodule.project.Project;

public class translationsTableModel extends AbstractTableModel {

    /**
     * Slot 0 is the key column, slot 1 the first default language, then one slot per project
     * language. The language key must sit between <html> and <br> in each language header, because
     * cell access reads it back from there.
     */
    private String[] colName;
    /**
     * LinkedHashMap order gives both the row order and the order of languages, and the first
     * language is treated as the default. The constructor assigns the caller's map here, so edits
     * change that map directly.
     */
    public Map<String, Map<String, String>> datas = new LinkedHashMap<String, Map<String, String>>();
    private final translationsJDialog dlg;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");

    public translationsTableModel(Project projectAkt, translationsJDialog dlg, Map<String, Map<String, String>> translations) {
        this.dlg = dlg;
        this.datas = translations;
        if (this.datas == null) {
            this.datas = new LinkedHashMap<String, Map<String, String>>();
        }

        // An ordered set of the languages the project expects: only the first default language,
        // then every project language. The values are unused.
        Map<String, String> projectLangs = new LinkedHashMap<String, String>();
        //add the default language first
        for (Entry<String, String> e : projectAkt.getData().translationsDefault.entrySet()) {
            projectLangs.put(e.getKey(), "");
            break; //just first
        }
        //add the project languages
        for (Entry<String, String> e : projectAkt.getData().translations.entrySet()) {
            projectLangs.put(e.getKey(), "");
        }

        Map<String, String> defaultDatas = null;
        //Check if string is new and add to translations
        for (Entry<String, Map<String, String>> strs : datas.entrySet()) {
            // The first language already present supplies the key list for any new language.
            // Removing each present language leaves only the languages that still need a map.
            if (defaultDatas == null) //find the default language
            {
                defaultDatas = strs.getValue();
            }
            projectLangs.remove(strs.getKey()); //Remove existing language from strings to add
        }
        //add the new languages if necessary
        if (!projectLangs.isEmpty()) {
            if (defaultDatas == null) {
                defaultDatas = new LinkedHashMap<String, String>();
            }
            for (Entry<String, String> lang : projectLangs.entrySet()) {
                // Each missing language gets every default key with empty text, so row counts
                // match across languages. With no existing data, new languages start with no keys.
                Map<String, String> newLangTexts = new LinkedHashMap<String, String>();
                for (Entry<String, String> text : defaultDatas.entrySet()) {
                    newLangTexts.put(text.getKey(), "");
                }
                datas.put(lang.getKey(), newLangTexts);
            }
        }
        // The two extra slots are the key column and the single default language.
        colName = new String[projectAkt.getData().translations.size() + 2];
        int current = 0;
        colName[current++] = bundle.getString("STRING");
        //Transform column name in "html"
        //<html>Chinese<br>(zh)</html>

        for (Entry<String, String> e : projectAkt.getData().translationsDefault.entrySet()) {
            colName[current++] = String.format(bundle.getString("Lang"), e.getKey(), e.getValue());
            break; //just first
        }
        //add project languages
        for (Entry<String, String> e : projectAkt.getData().translations.entrySet()) {
            colName[current++] = String.format(bundle.getString("Lang"), e.getKey(), e.getValue());
        }
    }

    /**
     * Add a new empty string
     *
     * @return index of the inserted row
     */
    public int addRow() {
        int firstRowIndex = getRowCount();
        //We add "text" by default
        String text = "text";
        //Add a index if the string exist
        for (Entry<String, Map<String, String>> strs : datas.entrySet()) {
            // The new key is "text" plus a number that starts one past the row count and rises
            // until the first language lacks it. With 3 rows and text4 taken, the key becomes
            // text5.
            int index = firstRowIndex + 1;
            //add the string + index
            while (strs.getValue().containsKey(text + index)) {
                index++;
            }
            text = text + index;
            break; //just first for check
        }
        // The key is appended to every language map with empty text, so it becomes the last row in
        // every column.
        for (Entry<String, Map<String, String>> strs : datas.entrySet()) {
            Map<String, String> l = strs.getValue();
            l.put(text, "");
        }
        fireTableRowsInserted(firstRowIndex, firstRowIndex);
        return firstRowIndex;
    }

    /**
     * Removes the key at position row from each map on its own. This matches the same key
     * everywhere only while all maps keep one order.
     */
    public void deleteRow(int row) {
        for (Entry<String, Map<String, String>> strs : datas.entrySet()) {
            Map<String, String> l = strs.getValue();
            String key = (String) l.keySet().toArray()[row];
            l.remove(key);
        }
        fireTableDataChanged();
    }

    /**
     * Swaps row and row+1 by rebuilding each language map: the entry at row is held back and
     * written right after the entry at row+1. The last row and negative rows are no-ops.
     */
    public void moveDown(int row) {
        if ((row >= 0) && (row < (getRowCount() - 1))) {
            for (Entry<String, Map<String, String>> strs : datas.entrySet()) {
                Map<String, String> l = strs.getValue();
                Map<String, String> newl = new LinkedHashMap<String, String>();
                String key = "";
                String value = "";
                //search row index
                int i = 0;
                for(Entry<String, String> e:l.entrySet())
                {
                    if (i == row) {
                        key = e.getKey();
                        value = e.getValue();
                    } else if (i == row + 1) {
                        newl.put(e.getKey(), e.getValue());
                        newl.put(key, value);
                    } else {
                        newl.put(e.getKey(), e.getValue());
                    }
                    i++;
                }
                // Replacing the value of an existing key is not a structural change to the
                // LinkedHashMap. The loop over datas therefore continues, and languages keep their
                // order.
                datas.put(strs.getKey(), newl);
                fireTableDataChanged();

                dlg.isChanged = true;
                dlg.enableButtons();
            }
        }
    }

    /**
     * Mirror of moveDown: the entry at row-1 is held back and written after the entry at row. For
     * keys a,b,c, moveUp(2) yields a,c,b, and row 0 is ignored.
     */
    public void moveUp(int row) {
        if (row > 0) {
            for (Entry<String, Map<String, String>> strs : datas.entrySet()) {
                Map<String, String> l = strs.getValue();
                Map<String, String> newl = new LinkedHashMap<String, String>();
                String key = "";
                String value = "";
                //search row index
                int i = 0;
                for(Entry<String, String> e:l.entrySet())
                {
                    if (i == row - 1) {
                        key = e.getKey();
                        value = e.getValue();
                    } else if (i == row) {
                        newl.put(e.getKey(), e.getValue());
                        newl.put(key, value);
                    } else {
                        newl.put(e.getKey(), e.getValue());
                    }
                    i++;
                }
                datas.put(strs.getKey(), newl);
                fireTableDataChanged();

                dlg.isChanged = true;
                dlg.enableButtons();
            }
        }
    }

    @Override
    public int getRowCount() {
        // All language maps have the same size, so the first map's size is the row count; with no
        // languages there are zero rows.
        for (Entry<String, Map<String, String>> strs : datas.entrySet()) {
            return strs.getValue().size();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    @Override
    public String getColumnName(int column) {
        return column < colName.length ? colName[column] : "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (!datas.isEmpty()) {
            //Get the language key between <html> and <br>
            String lang = StringUtils.substringBetween(colName[columnIndex == 0 ? 1 : columnIndex], "<html>", "<br>");

            // Column 0 has no language of its own, so it uses the language of column 1 and returns
            // the key instead of the text.
            Map<String, String> l = datas.get(lang);
            if ((l != null) && (rowIndex < l.size())) {
                // The key is picked by position in insertion order, which is why the maps must
                // share one key order.
                String key = (String) l.keySet().toArray()[rowIndex];
                if (columnIndex == 0) {
                    return key;
                } else {
                    return l.get(key);
                }
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // For column 0 the old value is the key; for other columns it is the text.
        String oldString = (String) getValueAt(rowIndex, columnIndex);
        String newString = ((String) aValue).trim();
        if (!oldString.equals(newString)) {
            //Get the language key between <html> and <br>
            String lang = StringUtils.substringBetween(colName[columnIndex == 0 ? 1 : columnIndex], "<html>", "<br>");

            Map<String, String> l = datas.get(lang);
            if (columnIndex == 0) {
                // Keys keep only ASCII letters, digits, underscore and dollar sign, so "my key-1"
                // becomes "mykey1".
                newString = newString.replaceAll("[^0-9a-zA-Z_$]", "");
                // If the cleaned key already exists in the default language, the edit is silently
                // dropped. Otherwise every language map is rebuilt with the old key replaced in
                // place, so row order and texts stay the same.
                if (!l.containsKey(newString)) {
                    for (Entry<String, Map<String, String>> strs : datas.entrySet()) {
                        l = strs.getValue();
                        Map<String, String> newl = new LinkedHashMap<String, String>();
                        for (Entry<String, String> e : l.entrySet()) {
                            String key = e.getKey();
                            //Add text with new string
                            if (key.equals(oldString)) {
                                newl.put(newString, e.getValue());
                            } else {
                                newl.put(e.getKey(), e.getValue());
                            }
                        }
                        datas.put(strs.getKey(), newl);

                        dlg.isChanged = true;
                        dlg.enableButtons();
                    }
                }
            } else {
                // A text edit touches only this column's language, at the key found by row
                // position.
                l.put((String) l.keySet().toArray()[rowIndex], newString);

                dlg.isChanged = true;
                dlg.enableButtons();
            }
        }
    }
}
