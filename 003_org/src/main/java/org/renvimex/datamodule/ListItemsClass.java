/*
 * Reads the project's named selection lists from comboList.json in the project folder. Each call
 * re-reads and parses the whole file into a map from list name to an ordered map of entries, so
 * changes on disk show up at once. Any failure returns null.
 */
package org.renvimex.datamodule;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;

public class ListItemsClass {
	
	/**
	 * Must be set before either method is called; if it is null, the call fails inside the try and
	 * returns null.
	 */
	public Project project;
	
	public Set<String> getListItemsNames() {
		
	    try {
	        String tString = FileUtils.readFileToString(new File(project.getPathProj(),"comboList.json"), "UTF-8");
	        Type type = new TypeToken<LinkedHashMap<String, LinkedHashMap<String,MultipleChoiceData>>>() { }.getType();
	        LinkedHashMap<String, LinkedHashMap<String,MultipleChoiceData>> jt =  
	                  (LinkedHashMap<String, LinkedHashMap<String,MultipleChoiceData>>) new Gson().fromJson(tString,type);
            // LinkedHashMap keeps the file's order, so the names come back in that order. An empty
            // file parses to null and also ends in a null result.
            return jt.keySet();
        } catch(Exception e) {
          return null;
        }		
		
	}
	
	public LinkedHashMap<String,MultipleChoiceData> getListItems(String comboBoxNasme) {
		
	    try {
	        String tString = FileUtils.readFileToString(new File(project.getPathProj(),"comboList.json"), "UTF-8");
	        Type type = new TypeToken<LinkedHashMap<String, LinkedHashMap<String,MultipleChoiceData>>>() { }.getType();
	        LinkedHashMap<String, LinkedHashMap<String,MultipleChoiceData>> jt =  
	                  (LinkedHashMap<String, LinkedHashMap<String,MultipleChoiceData>>) new Gson().fromJson(tString,type);
	        // Also returns null when no list has this name.
	        return jt.get(comboBoxNasme);
	    } catch(Exception e) {
	      return null;
	    }		
			
	}
	
	
}
