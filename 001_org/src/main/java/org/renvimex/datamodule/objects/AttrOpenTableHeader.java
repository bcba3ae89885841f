/*
 * Describes a table header as a custom-header flag plus an ordered list of columns, each holding a
 * width, a default name, an alignment and a map of names. It can turn that structure into lines of
 * script that rebuild it under a given variable. getOptions writes the header object, then one
 * block per column through formatColumnOption, passing String values through escapeScriptString.
 * copy and the column copy constructor give deep copies, so an edited copy leaves its source
 * unchanged.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttrOpenTableHeader {

    public AttrOpenTableHeader() {
    }

    /**
     * Rebuilds columns from a copy of each source column. A null source list makes this list null
     * too, and headerCustom is shared, which is harmless for an immutable Boolean.
     */
    public void copy(AttrOpenTableHeader source) {
        headerCustom = source.headerCustom;
        if (source.columns != null) {
            try {
                columns = new ArrayList<>();
                for (AttrOpenTableHeaderColumn it : source.columns) {
                    AttrOpenTableHeaderColumn item = new AttrOpenTableHeaderColumn(it);
                    columns.add(item);
                }
            } catch (Exception e) {
                // If copying a column throws, the method stops here and columns keeps only the
                // copies made so far.
                return;
            }
        } else {
            columns = null;
        }
    }

    public String getOptions(String variable, String itemToSet) {
        String str = "";
        // With variable "cfg" and itemToSet "hdr", the output starts cfg["hdr"]={}; then
        // cfg.hdr["headerCustom"]=false; and cfg.hdr["columns"]=[]; and the later lines reach the
        // object by dot syntax.
        str = variable + "[\"" + itemToSet+"\"]={};\n";
        String name = "headerCustom";
        Boolean value = headerCustom;
        if (value != null) {
            if (value.getClass().equals(String.class)) {
                str += variable + "." + itemToSet + "[\"" + name+"\"]=\""+value+"\";\n";
            } else if (value.getClass().equals(Boolean.class)||value.getClass().equals(Integer.class)) {
                str += variable + "." + itemToSet + "[\"" + name+"\"]="+value+";\n";
            }
        }
        str += variable + "." + itemToSet + "[\"columns\"]=[];\n";

        int i = 0;
        for (AttrOpenTableHeaderColumn column : columns) {
            str += formatColumnOption(variable, itemToSet, i, "width", column.width);
            str += formatColumnOption(variable, itemToSet, i, "nameDefault", column.nameDefault);
            str += formatColumnOption(variable, itemToSet, i, "align", column.align);
            str += variable + "." + itemToSet + ".columns[" + i + "][\"" + "names\"]={};\n";
            String n;
            Object v;
            // Null values are skipped. String values are escaped and quoted, Boolean or Integer
            // values are written bare, and anything else is left out.
            for (Map.Entry pair : column.names.entrySet()) {
                n = (String) pair.getKey();
                v = pair.getValue();
                if (v != null) {
                    if (v.getClass().equals(String.class)) {
                        str += variable + "." + itemToSet + ".columns[" + i + "].names"+ "[\"" + n+ "\"]=\"" + escapeScriptString((String) v) + "\";\n";
                    } else if (v.getClass().equals(Boolean.class)||v.getClass().equals(Integer.class)) {
                        str += variable + "." + itemToSet + ".columns[" + i + "].names"+ "[\"" + n+ "\"]=" + v + ";\n";
                    }
                }
            }
            i++;
        }
        return str;
    }

    /**
     * Returns an empty string for null or for any type other than String, Boolean and Integer, so
     * unset options add nothing; a width of -1 at index 0 yields cfg.hdr.columns[0]["width"]=-1;.
     */
    private static String formatColumnOption(String variable, String itemToSet, Integer i,String name, Object value) {
        String str="";
        if (value != null) {
            if (value.getClass().equals(String.class)) {
                str += variable + "." + itemToSet + ".columns[" + i+ "][\"" + name + "\"]=\"" + escapeScriptString((String) value)+"\";\n";
            } else if (value.getClass().equals(Boolean.class)||value.getClass().equals(Integer.class)) {
                str += variable + "." + itemToSet + ".columns[" + i+ "][\"" + name + "\"]="+value+";\n";
            }
        }
        return str;
    }

    /**
     * Backslashes are doubled first so the backslashes added for quotes and line breaks are not
     * doubled again; a"b becomes a\"b.
     */
    private static String escapeScriptString(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public Boolean headerCustom = false;
    public List<AttrOpenTableHeaderColumn> columns = new ArrayList<>();

    public static class AttrOpenTableHeaderColumn {

        public AttrOpenTableHeaderColumn() {}

        public AttrOpenTableHeaderColumn(AttrOpenTableHeaderColumn source) {
            copy(source);
        }

        /**
         * Each name maps to an empty string, and a repeated name collapses to one key.
         */
        public AttrOpenTableHeaderColumn(List<String> names_) {
            for (String name : names_) {
                names.put(name, "");
            }
        }

        /**
         * Marked final so the copy constructor cannot reach an override. The names map is rebuilt,
         * while width, nameDefault and align share immutable values.
         */
        public final void copy(AttrOpenTableHeaderColumn source) {
            width = source.width;
            nameDefault = source.nameDefault;
            align = source.align;
            names = new HashMap();
            for (Map.Entry<String, String> pair : source.names.entrySet()) {
                names.put(pair.getKey(), pair.getValue());
            }
        }

        public Integer width = -1;
        public String nameDefault = "";
        public String align = "left";
        public Map<String, String> names = new HashMap<>();
    }
}
