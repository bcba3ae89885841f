package org.renvimex.datamodule.noobfuscate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A datalog view of a project (stored with Gson by the project data): which datalog it shows,
 * which of its tags, as table, chart or 3D chart, and who may see and write it. Field names are
 * the JSON keys, so they are not renamed.
 */
public class datalogView {

    public String name = "";
    public String datalog = "";
    public String desc = "";
    public Map<String, String> nameLangs = null;
    public Map<String, String> descLangs = null;
    public Boolean showInMenu = false;
    public Boolean hideID = false;
    public Boolean hideDate = false;
    /** "table", "chart" or "3dchart"; blank means table. */
    public String display = "";

    public Boolean is3d = false;
    public String type3d = "surface";
    public Boolean autoscale3d = false;
    public Boolean min3d = false;
    public Boolean max3d = false;
    public Double min3dValue = 0.0;
    public Double max3dValue = 100.0;

    public Integer viewAcess = -1;
    public Integer writeAcess = -1;
    public LinkedList<String> AccessReadGroupIDs = new LinkedList<String>();
    public LinkedList<String> AccessWriteGroupIDs = new LinkedList<String>();

    public String colsWidth = null;
    public String hiddenCols = null;
    public Integer textScale = null;

    /** The shown tags; when null, the older list of tag ids in datalogTags is used. */
    public List<dlgTagsData> dlgTags = null;
    public List<String> datalogTags = null;

    /**
     * Gson uses this no-arg constructor, so keys missing from the stored JSON keep the defaults
     * set above.
     */
    public datalogView() {
    }

    public datalogView(datalogView dv) {
        copy(dv);
    }

    /** Makes this view an independent copy of dv (lists and maps are copied too). */
    public void copy(datalogView dv) {
        // dv must not be null. Strings and boxed values are immutable, so assigning them shares
        // nothing that can change.
        name = dv.name;
        datalog = dv.datalog;
        desc = dv.desc;
        // New maps and lists are made, so editing the copy leaves dv untouched. A null collection
        // stays null rather than becoming empty.
        nameLangs = dv.nameLangs == null ? null : new HashMap<String, String>(dv.nameLangs);
        descLangs = dv.descLangs == null ? null : new HashMap<String, String>(dv.descLangs);
        showInMenu = dv.showInMenu;
        hideID = dv.hideID;
        hideDate = dv.hideDate;
        display = dv.display;
        is3d = dv.is3d;
        type3d = dv.type3d;
        autoscale3d = dv.autoscale3d;
        min3d = dv.min3d;
        max3d = dv.max3d;
        min3dValue = dv.min3dValue;
        max3dValue = dv.max3dValue;
        viewAcess = dv.viewAcess;
        writeAcess = dv.writeAcess;
        AccessReadGroupIDs = dv.AccessReadGroupIDs == null ? null : new LinkedList<String>(dv.AccessReadGroupIDs);
        AccessWriteGroupIDs = dv.AccessWriteGroupIDs == null ? null : new LinkedList<String>(dv.AccessWriteGroupIDs);
        colsWidth = dv.colsWidth;
        hiddenCols = dv.hiddenCols;
        textScale = dv.textScale;
        if (dv.dlgTags == null) {
            dlgTags = null;
        } else {
            // Each tag entry is copied too, not just the list holding them.
            dlgTags = new ArrayList<dlgTagsData>();
            for (dlgTagsData d : dv.dlgTags) {
                dlgTags.add(new dlgTagsData(d));
            }
        }
        datalogTags = dv.datalogTags == null ? null : new ArrayList<String>(dv.datalogTags);
    }
}
