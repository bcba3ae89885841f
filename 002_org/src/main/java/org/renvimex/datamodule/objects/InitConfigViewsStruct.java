/*
 * Holds one view entry with its key, texts, view and write access values, separate read and write
 * group-ID lists, a connection name, two display flags and translation maps.
 */
package org.renvimex.datamodule.objects;

import java.util.LinkedList;
import java.util.Map;

public class InitConfigViewsStruct {
    public String key="";
    public String name="";
    public String desc="";
    public Integer view=-1;
    public Integer write=-1;
    public LinkedList<String> AccessReadGroupIDs = new LinkedList<>();
    public LinkedList<String> AccessWriteGroupIDs = new LinkedList<>();
    public String connection="";
    public Boolean zoomEnabled=true;
    public Boolean showInMenu=true;
    public Map<String,String> translationName = null;
    public Map<String,String> translationDesc = null;

    /**
     * The parameter conn is stored in the connection field. Every field default is overwritten by
     * the matching argument, null included, and the lists and maps are shared with the caller
     * rather than copied.
     */
    public InitConfigViewsStruct(String key, String name, String desc, Integer view,Integer write,String conn,Boolean zoomEnabled, Boolean showInMenu,LinkedList<String> AccessReadGroupIDs,LinkedList<String> AccessWriteGroupIDs,Map<String,String> translationName,Map<String,String> translationDesc) {
        this.key = key;
        this.name = name;
        this.view = view;
        this.desc = desc;
        this.write = write;
        this.connection=conn;
        this.zoomEnabled=zoomEnabled;
        this.showInMenu=showInMenu;
        this.AccessReadGroupIDs=AccessReadGroupIDs;
        this.AccessWriteGroupIDs=AccessWriteGroupIDs;
        this.translationName=translationName;
        this.translationDesc=translationDesc;
    }

}
