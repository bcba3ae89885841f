/*
 * Adapts a tag unit for display in a property tree, turning stored codes into localized labels
 * from the tagdb bundle and back. The type code maps to and from a label. The engineering unit and
 * the write scale are rendered through Utility.getUnitText. The write scale lives in the second
 * element of the JSON string list held in the path. Tags ending in "@script" show the unavailable
 * label for both unit and write scale.
 */
package org.renvimex.datamodule.tagdb;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.beans.PropertyVetoException;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.ResourceBundle;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

public class TreeTagUnit extends TagUnitNew {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    private final ExplorerManager mgr;
    
    public TreeTagUnit(String alias, String tag) {
        super(alias, tag);
        mgr = new ExplorerManager();
    }
    
    /**
     * Copies every parameter, including subtype and path, so the tree starts from the unit's
     * current settings.
     */
    public TreeTagUnit(TagUnitNew tun) {
        super(tun.getAlias(), tun.getTag());
        this.copyParams(tun);
        mgr = new ExplorerManager();
    }
    
    @Override
    public String getEngunitType() {
        String unit = "";
        // Script tags have no engineering unit, so the unavailable label replaces the lookup.
        if (getTag().endsWith("@script")) {
            unit = bundle.getString("UNAVAILABLE");
        } else {
            unit = new Utility().getUnitText(super.getEngunit());
        }
        return unit;
    }
    
    public void setEngunitType(String value) {
        
    }
    
    public String getTypeStr() {
        // Codes 1 to 4 have their own labels; any other code, including 0, reads as the value
        // label.
        switch (getType()) {
            case 1:
                return bundle.getString("STRING");
            case 2:
                return bundle.getString("DATE");
            case 3:
                return bundle.getString("BOOLEAN");
            case 4:
                return bundle.getString("MULTIPLE_CHOICE");
            default:
                return bundle.getString("VALUE");
        }
    }
    
    /**
     * Compares against the same bundle keys that getTypeStr returns; a label matching none of them
     * leaves the type unchanged.
     */
    public void setTypeStr(String value) {
        if (value.equals(bundle.getString("VALUE"))) {
            setType(0);
        } else {
            if (value.equals(bundle.getString("STRING"))) {
                setType(1);
            } else {
                if (value.equals(bundle.getString("DATE"))) {
                    setType(2);
                } else {
                    if (value.equals(bundle.getString("BOOLEAN"))) {
                        setType(3);
                    } else {
                        if (value.equals(bundle.getString("MULTIPLE_CHOICE"))) {
                            setType(4);
                        }
                    }
                }
            }
        }
        // Runs whether or not the type changed; a vetoed selection is only logged.
        try {
            mgr.setSelectedNodes(new Node[] {Node.EMPTY});
        } catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }
    }
    
    public String getWriteScale() {
        String result;
        if (getTag().endsWith("@script")) {
            result = bundle.getString("UNAVAILABLE");
        } else {
            result = bundle.getString("NOTSET");
            try {
                String path = getPath();
                // The path is a JSON string list: element 1 holds the write scale and element 0 is
                // left for the type parameter.
                Type type = new TypeToken<LinkedList<String>>(){}.getType();
                LinkedList<String> pathList = new Gson().fromJson(path, type);
                // A null list, fewer than two elements, an empty scale or any parse error all
                // leave the not-set label.
                if (pathList != null && pathList.size() >= 2) {
                    path = pathList.get(1);
                    if (!path.isEmpty()) {
                        result = new Utility().getUnitText(path);
                    }
                }
            } catch (Exception ex) {}
        }
        return result;
    }
    
    public void setWriteScale(String value) {
        try {
            // The SET and NOTSET labels are display placeholders rather than scales, so they never
            // change the path.
            if (!value.equals(bundle.getString("SET")) && !value.equals(bundle.getString("NOTSET"))) {
                String path = getPath();
                Type type = new TypeToken<LinkedList<String>>(){}.getType();
                LinkedList<String> pathList = new Gson().fromJson(path, type);
                // Gson returns null for an empty path, so a fresh list is started.
                if (pathList == null) pathList = new LinkedList<>();
                // the identity scale is stored as empty
                if (value.equals("#1.0#1.0#0.0")) value = "";
                if (pathList.size() >= 2) {
                    pathList.set(1, value);
                } else {
                    // Index 0 gets an empty placeholder so the scale always lands at index 1: an
                    // empty path becomes ["", value] and ["3"] becomes ["3", value].
                    if (pathList.size() == 0) pathList.add("");
                    pathList.add(value);
                }
                path = new Gson().toJson(pathList, LinkedList.class);
                setPath(path);
            }
        } catch (Exception ex) {data.printStackTrace(ex);}
    }
}
