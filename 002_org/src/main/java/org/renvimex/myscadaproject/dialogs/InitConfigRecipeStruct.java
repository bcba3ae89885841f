/*
 * Holds one recipe's settings: its name, a write request ID, localized name and description maps,
 * menu visibility, view, write and edit access levels, and read, write and edit group-ID lists.
 */
package org.renvimex.myscadaproject.dialogs;

import java.util.LinkedList;
import java.util.Map;

public class InitConfigRecipeStruct {
	public String name = "";
	public Integer writeReqID = 0;
	public Map<String, String> nameLangs = null;
	public Map<String, String> descLangs = null;
	public Boolean showInMenu = false;
	public Integer viewAccess = -1;
	public Integer writeAccess = -1;
	public Integer editAccess = -1;
	public LinkedList<String> AccessReadGroupIDs= new LinkedList<>();
	public LinkedList<String> AccessWriteGroupIDs= new LinkedList<>();
	public LinkedList<String> AccessEditGroupIDs= new LinkedList<>();
	
	/**
	 * Assigns every field from its argument, so the field defaults are always replaced and null
	 * arguments leave those fields null; the three lists are stored by reference, so later changes
	 * to the caller's lists show up here.
	 */
	public InitConfigRecipeStruct(String name, Integer writeReqID, Map<String, String> nameLangs,
			Map<String, String> descLangs, Boolean showInMenu, Integer viewAccess, Integer writeAccess,Integer editAccess, LinkedList<String> readGroupIDs,
			LinkedList<String> writeGroupIDs, LinkedList<String> editGroupIDs) {
		super();
		this.name = name;
		this.writeReqID = writeReqID;
		this.nameLangs = nameLangs;
		this.descLangs = descLangs;
		this.showInMenu = showInMenu;
		this.viewAccess = viewAccess;
		this.writeAccess = writeAccess;
		this.editAccess = editAccess;
		AccessReadGroupIDs = readGroupIDs;
		AccessWriteGroupIDs = writeGroupIDs;
		AccessEditGroupIDs = editGroupIDs;
	}
	
}
