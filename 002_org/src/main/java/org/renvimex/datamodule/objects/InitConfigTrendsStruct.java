/*
 * Holds one trend entry: key, name, description, a view access value, group IDs and optional
 * translation maps for name and description.
 */
package org.renvimex.datamodule.objects;

import java.util.LinkedList;
import java.util.Map;

public class InitConfigTrendsStruct {
    public String key="";
    public String name="";
    public String desc="";
    public Integer viewAcess=-1;
    public LinkedList<String> groupIDs = new LinkedList<>();
    public Map<String,String> translationName = null;
    public Map<String,String> translationDesc = null;

    /**
     * Assigns every argument as given, so the list and maps are shared with the caller and a null
     * argument replaces the field default.
     */
    public InitConfigTrendsStruct(String key, String name, String desc, Integer viewAcess,LinkedList<String> groupIDs,Map<String,String> translationName,Map<String,String> translationDesc) {
        this.key = key;
        this.name = name;
        this.desc = desc;
        this.viewAcess = viewAcess;
        this.groupIDs = groupIDs;
        this.translationName=translationName;
        this.translationDesc=translationDesc;
    }
}
