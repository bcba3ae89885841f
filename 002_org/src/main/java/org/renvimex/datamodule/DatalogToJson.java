/*
 * Builds one JSON string that holds the project ID plus copies of the given datalogs and datalog
 * views, serialized with Gson.
 */
package org.renvimex.datamodule;

import com.google.gson.Gson;

import java.util.List;

import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.project.Project;

public class DatalogToJson {

	public static String getJson(Project project, List<ProjectData.datalog> aList, List<datalogView> views){
		String json = "";
		
		ProjectData.datalogJson dj = new ProjectData.datalogJson();
		dj.projectID = project.getData().settings.projectID;
		
		// Each entry is copied before it is added; an entry whose copy throws is printed and left
		// out, so the output may hold fewer items than the input.
		for(ProjectData.datalog d : aList){
			try {
				ProjectData.datalog dd = new ProjectData.datalog(d,false);
				dj.datalogs.add(dd);
			} catch (Exception ex){
				data.printStackTrace(ex);
			}
		}
		
		for(datalogView d : views){
			try {
				datalogView dd = new datalogView();
				dd.copy(d);
				dj.datalogViews.add(dd);
			} catch (Exception ex){
				data.printStackTrace(ex);
			}
		}
		
		Gson gson = new Gson();
		// If serialization fails, the method returns an empty string instead of throwing.
		try { 
			json = gson.toJson(dj, ProjectData.datalogJson.class);
		} catch (Exception ex){
			data.printStackTrace(ex);
		}	
		
		return json;
	}
	
	
}
