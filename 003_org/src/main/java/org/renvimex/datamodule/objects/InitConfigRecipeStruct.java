/*
 * Gathers the configuration of one recipe from a ProjectData.recipe plus request ids, column and
 * tag lists, dialog ids and set commands supplied by the caller. The field initializers give
 * defaults, but the constructor overwrites every field, so only nameTag can keep its default.
 * Lists and maps are stored by reference, not copied, so the struct shares them with the recipe
 * item and with the caller.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.ProjectData;

public class InitConfigRecipeStruct {

  public String name = "";
  public List<Integer> readReqID = new ArrayList<>();
  public List<Integer> writeReqID = new ArrayList<>();
  /**
   * The default -1 is replaced by the changes argument, and dlgIdEdits by edits.
   */
  public Integer dlgIdChages = -1;
  public Integer dlgIdEdits = -1;
  public Map<String,String> nameLangs = null;
  public Map<String,String> descLangs = null;
  public Boolean showInMenu = false;
  public Boolean transposedData = true;
  public String confirmMsg = "";
  public String filterSeparator = ",";
  public Integer textScale = 100;
  public Boolean showLiveData = false;
  public Boolean liveDataInEdit = false;
  /**
   * The seven access levels default to -1, but the constructor takes each from the recipe item.
   */
  public Integer viewAccess = -1;
  public Integer writeAccess = -1;
  public Integer editAccess = -1;
  public Integer writeItemAccess = -1;
  public Integer exportAccess = -1;
  public Integer showEditsAccess = -1;
  public Integer fromPlcAccess = -1;
  public String keyForData = "name";
  public String colsWidth = "";
  public LinkedList<String> AccessReadGroupIDs = new LinkedList<>();
  public LinkedList<String> AccessWriteGroupIDs = new LinkedList<>();
  public LinkedList<String> AccessEditGroupIDs = new LinkedList<>();
  public LinkedList<String> AccessWriteItemGroupIDs = new LinkedList<>();
  public LinkedList<String> AccessExportGroupIDs = new LinkedList<>();
  public LinkedList<String> AccessShowEditsGroupIDs = new LinkedList<>();
  public LinkedList<String> AccessFromPlcGroupIDs = new LinkedList<>();
  /**
   * columns and tags are raw Lists, and their element types are set by whoever builds them.
   */
  public List columns = null;
  public List tags = null;
  public LinkedList<LinkedList<String>> setCommands = new LinkedList<>();

  public String nameTag = null;
  public Boolean nameUnique = false;
 
  /**
   * readReqIDs and writeReqIDs replace the empty default lists, so passing null leaves those
   * fields null.
   */
  public InitConfigRecipeStruct(ProjectData.recipe item, List<Integer> readReqIDs, 
          List<Integer> writeReqIDs, List columnsList, List tagsList, Integer changes, Integer edits,
          LinkedList<LinkedList<String>> setCommands) {
    
    this.name = item.name;
    this.readReqID = readReqIDs;
    this.writeReqID = writeReqIDs;
    this.nameLangs = item.nameLangs;
    this.descLangs = item.descLangs;
    this.showInMenu = item.showInMenu;
    this.textScale = item.textScale;
    this.showLiveData = item.showLiveData;
    this.liveDataInEdit = item.liveDataInEdit;
    this.filterSeparator = item.filterSeparator;
    this.transposedData = item.transposedData;
    this.confirmMsg = item.confirmMsg;
    this.viewAccess = item.viewAccess;
    this.writeAccess = item.writeAccess;
    this.editAccess = item.editAccess;
    this.writeItemAccess = item.writeItemAccess;
    this.exportAccess = item.exportAccess;
    this.showEditsAccess = item.showEditsAccess;
    this.fromPlcAccess = item.fromPlcAccess;
    this.keyForData = item.keyForData;
    this.colsWidth = item.colsWidth;
    this.AccessReadGroupIDs = item.AccessReadGroupIDs;
    this.AccessWriteGroupIDs = item.AccessWriteGroupIDs;
    this.AccessEditGroupIDs = item.AccessEditGroupIDs;
    this.AccessWriteItemGroupIDs = item.AccessWriteItemGroupIDs;
    this.AccessExportGroupIDs = item.AccessExportGroupIDs;
    this.AccessShowEditsGroupIDs = item.AccessShowEditsGroupIDs;
    this.AccessFromPlcGroupIDs = item.AccessFromPlcGroupIDs;
    this.columns = columnsList;
    this.tags = tagsList;
    this.dlgIdChages = changes;
    this.dlgIdEdits = edits;
    this.setCommands = setCommands;
    
    // nameTag stays null when the recipe has no nameItem.
    if (item.nameItem != null) {
      this.nameTag = item.nameItem.tag;
    }
    // A null nameUnique on the item becomes false, so this field is never null after construction.
    if (item.nameUnique != null) this.nameUnique = item.nameUnique; else this.nameUnique = false;
  }
}
