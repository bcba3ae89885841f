/*
 * Adds presentation-level string properties on top of TagUnitNew: the type as a localized label,
 * the engineering-unit text, and a write scale stored in the tag's path. Labels come from the
 * package Bundle and are mapped back to codes by exact string match. The path is treated as a JSON
 * list of strings, with the path in slot 0 and the write scale in slot 1, read and written with
 * Gson. Script tags, meaning tags ending in "@script", report UNAVAILABLE for both unit properties
 * unless ProjectData.EngUnitForScriptConn is set.
 */
package org.renvimex.datamodule.tagdb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.beans.PropertyVetoException;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.ResourceBundle;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

public class TreeTagUnit extends TagUnitNew {

    public TreeTagUnit(String alias, String tag) {
        super(alias, tag);
    }

    /**
     * Copies alias, tag, the parameters copied by copyParams and the usage count.
     */
    public TreeTagUnit(TagUnitNew tun) {
        super(tun.getAlias(), tun.getTag());
        
        this.copyParams(tun);
        this.setUsageCount(tun.getUsageCount());
    }

    @Override
    public String getEngunitType() {
        // When the flag is off, any tag ending in "@script" gets the UNAVAILABLE label, whatever
        // its engunit holds.
        if (ProjectData.EngUnitForScriptConn == false && this.getTag().endsWith("@script")) {
            return bundle.getString("UNAVAILABLE");
        }

        return new Utility().getUnitText(super.getEngunit());
    }

    public void setEngunitType(String utype) {

    }

    /**
     * Codes 1 to 5 map to their labels. 0, and any other value, fall through to VALUE.
     */
    public String getTypeStr() {

        switch (this.getType()) {
            case 1:
                return bundle.getString("STRING");
            case 2:
                return bundle.getString("DATE");
            case 3:
                return bundle.getString("BOOLEAN");
            case 4:
                return bundle.getString("MULTIPLE_CHOICE");
            case 5:
                return bundle.getString("VALUEARRAY");
            default:
                return bundle.getString("VALUE");
        }
    }

    /**
     * Matches the exact localized label. An unrecognized string leaves the type unchanged, because
     * none of the branches fire.
     */
    public void setTypeStr(String typeStr) {

        if (typeStr.equals(bundle.getString("VALUE"))) {
            this.setType(0);
        } else if (typeStr.equals(bundle.getString("STRING"))) {
            this.setType(1);
        } else if (typeStr.equals(bundle.getString("DATE"))) {
            this.setType(2);
        } else if (typeStr.equals(bundle.getString("BOOLEAN"))) {
            this.setType(3);
        } else if (typeStr.equals(bundle.getString("MULTIPLE_CHOICE"))) {
            this.setType(4);
        } else if (typeStr.equals(bundle.getString("VALUEARRAY"))) {
            this.setType(5);
        }
        
        try {
            // Resets the selection on this unit's own ExplorerManager to Node.EMPTY. A veto is
            // only printed.
            mgr.setSelectedNodes(new Node[]{Node.EMPTY});
        } catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }
    }

    public String getWriteScale() {
        if (ProjectData.EngUnitForScriptConn == false && this.getTag().endsWith("@script")) {
            return bundle.getString("UNAVAILABLE");
        }

        try {
            // Slot 0 of the list is the path and slot 1 is the write scale. A null parse result, a
            // list shorter than two, or an empty slot 1 gives NOTSET. For example, ["p","#s"]
            // yields getUnitText("#s").
            String st = this.getPath();
            Type listType = new TypeToken<LinkedList<String>>() {
            }.getType();
            LinkedList<String> itemsList = new Gson().fromJson(st, listType);

            if (itemsList == null) {
                return bundle.getString("NOTSET");
            }

            if (itemsList.size() < 2) {
                return bundle.getString("NOTSET");
            }

            st = itemsList.get(1);
            if (!st.isEmpty()) {
                return new Utility().getUnitText(st);
            }
        } catch (JsonParseException ex) {
        }

        return bundle.getString("NOTSET");
    }

    public void setWriteScale(String str) {
        try {
            // The SET and NOTSET labels, and any string not starting with "#", leave the path
            // unchanged.
            if (str.equals(bundle.getString("SET"))) {
                return;
            }

            if (str.equals(bundle.getString("NOTSET"))) {
                return;
            }

            if (!str.startsWith("#")) {
                return;
            }

            String st = this.getPath();
            Type listType = new TypeToken<LinkedList<String>>() {
            }.getType();
            LinkedList<String> itemsList = new Gson().fromJson(st, listType);
            if (itemsList == null) {
                itemsList = new LinkedList<>();
            }

            // the identity scale is stored as empty
            if (str.equals("#1.0#1.0#0.0")) {
                str = "";
            }

            // Slot 1 is overwritten when it exists. Otherwise the list is padded: a null or empty
            // path becomes ["", str], and ["p"] becomes ["p", str]. Entries after slot 1 are kept.
            if (itemsList.size() >= 2) {
                itemsList.set(1, str); // replace new data
            } else {
                if (itemsList.isEmpty()) {
                    itemsList.add(""); // first=path
                }
                itemsList.add(str);
            }

            this.setPath(new Gson().toJson(itemsList, LinkedList.class));

        } catch (JsonParseException ex) {
            data.printStackTrace(ex);
        }
    }

    public String getEditTag() {
        String str = this.getTag();
        // running-hours script tags are not editable
        if (str.matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE|expectedTimeW|expectedTimeE)@script$")) {
            return "";
        }
        
        return " ...";
    }

    /**
     * Labels in this class are resolved through this bundle, and setTypeStr depends on them
     * matching getTypeStr's labels exactly.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    private final ExplorerManager mgr = new ExplorerManager();


}
