/*
 * Collects the init data for one recipe table entry. Settings come from a ProjectData.recipe, and
 * the caller supplies the rest: request id lists for reading and writing, column and tag lists,
 * two dialog ids and set commands. Every field is assigned by reference, so the struct and the
 * recipe share the same name maps and access group lists. Each of the four access levels (view,
 * write, edit, write item) pairs with its own group id list.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.ProjectData;

/**
 *  class for comfortable store init data for table recipe
 */
  public class InitConfigRecipeStruct
  {
    public String  name="";

    public List<Integer> readReqID=new ArrayList<Integer>();
    public List<Integer> writeReqID=new ArrayList<Integer>();
    public Integer dlgIdChages =-1;
    public Integer dlgIdEdits =-1;
    public Map<String, String>   nameLangs=null;
    public Map<String, String>   descLangs=null;
    public Boolean  showInMenu=false;
    public Boolean  transposedData=true;
    public String   confirmMsg="";
    public Integer  textScale=100;

    public Boolean  showLiveData=false;

    public Integer viewAccess=-1;
    public Integer writeAccess=-1;
    public Integer editAccess=-1;
    public Integer writeItemAccess=-1;
    public String   colsWidth="";

    public LinkedList<String> AccessReadGroupIDs=new LinkedList<String>();
    public LinkedList<String> AccessWriteGroupIDs=new LinkedList<String>();
    public LinkedList<String> AccessEditGroupIDs=new LinkedList<String>();
    public LinkedList<String> AccessWriteItemGroupIDs=new LinkedList<String>();

    /**
     * Raw lists: nothing here fixes their element types, so readers must cast.
     */
    public List           columns=null;
    public List           tags=null;
    /**
     * One inner list of strings per set command.
     */
    public LinkedList<LinkedList<String>> setCommands=new LinkedList<LinkedList<String>>();

    /**
     * recipe must be non-null. Every field is overwritten, so a null argument replaces the default
     * empty list, for example readReqID_ null gives readReqID null.
     */
    public InitConfigRecipeStruct(ProjectData.recipe recipe, List<Integer>readReqID_,List<Integer>writeReqID_,List           columns_,List           tags_,Integer dlgIdChages_,Integer dlgIdEdits_,LinkedList<LinkedList<String>> setCommands_)
    {

        this.name=recipe.name;

        this.readReqID=readReqID_;
        this.writeReqID=writeReqID_;

        this.nameLangs=recipe.nameLangs;
        this.descLangs=recipe.descLangs;
        this.showInMenu=recipe.showInMenu;

        this.textScale=recipe.textScale;
        this.showLiveData=recipe.showLiveData;

        this.transposedData=recipe.transposedData;
        this.confirmMsg=recipe.confirmMsg;

        this.viewAccess=recipe.viewAccess;
        this.writeAccess=recipe.writeAccess;
        this.editAccess=recipe.editAccess;
        this.writeItemAccess=recipe.writeItemAccess;

        this.colsWidth=recipe.colsWidth;

        this.AccessReadGroupIDs=recipe.AccessReadGroupIDs;
        this.AccessWriteGroupIDs=recipe.AccessWriteGroupIDs;
        this.AccessEditGroupIDs=recipe.AccessEditGroupIDs;
        this.AccessWriteItemGroupIDs=recipe.AccessWriteItemGroupIDs;

        this.columns=columns_;
        this.tags=tags_;
        // Both dialog ids come from the arguments, not from the recipe.
        this.dlgIdChages=dlgIdChages_;
        this.dlgIdEdits=dlgIdEdits_;
        this.setCommands=setCommands_;
    }
  }
