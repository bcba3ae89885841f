package org.renvimex.datamodule;

import com.google.gson.Gson;

// parse datalog definitions from json into the ProjectData structure
public class DatalogFromJson {
	/**
	 * Returns the parsed datalogs. If parsing throws, the exception is logged and the empty
	 * default object is returned instead.
	 */
	public static ProjectData.datalogJson getDatalogs(String json){
		
		ProjectData.datalogJson result = new ProjectData.datalogJson();
		
		Gson gson = new Gson();
		
		try{
    		// Gson returns null for null or empty input, so callers can still receive null.
    		result = gson.fromJson(json, ProjectData.datalogJson.class);
    	}catch(Exception e){
    		data.printStackTrace(e);
    	}
		
		return result;
	}
}
