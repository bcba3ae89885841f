/*
 * Loads and saves application-wide user settings, kept in the static Data object, in global.json
 * under the home directory; it also keeps a small static memory of the last move operation.
 * readData must run before the settings are used. It reads global.json when present; otherwise it
 * imports the older line-based global.txt and writes the result out as global.json, so the next
 * start takes the JSON path. The move state pairs one key with one path per element kind:
 * setElementMove writes it and getElementMove reads it back.
 */
package org.renvimex.datamodule;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JToggleButton;

import org.apache.commons.io.FileUtils;

public class GlobalData {

	// Settings visible interface
	public static void readData() {
		File file = new File(data.getHomeDir() + File.separator + "global.json");
		if (file.exists()) {
			try {
	            String tString = FileUtils.readFileToString(file, "UTF-8");
	            // Gson builds DataGlobal through its no-argument constructor, so keys absent from
	            // the JSON keep the field defaults. A null result or a parse error leaves Data as
	            // it was.
	            DataGlobal jt =  new Gson().fromJson(tString,DataGlobal.class);
	            if (jt != null) {
	            	Data = jt;
	            }
	        } catch(Exception e) {
	        }
			
		} else {
	
			// The legacy format holds one setting per line, a keyword and a value separated by the
			// first space; for example, "Tags No" sets showTags to false.
			String fGet = data.getHomeDir()+File.separator+"global.txt";
			boolean isAPIServer = false;
			if (new File(fGet).exists()) {
				
				BufferedReader br = null;
			    try {
					br = new BufferedReader( new InputStreamReader(new FileInputStream(fGet), "UTF-8") );
			    	String line = null;
			    	while ((line = br.readLine()) != null) {
			    		// With limit 2 the value keeps its own spaces. A matched keyword with no
			    		// value makes cmd[1] throw, which ends the loop in the catch; settings
			    		// read before that line stay.
			    		String[] cmd = line.split(" ",2);
			    		if (cmd[0].equalsIgnoreCase("GUIResources")) {
			    			// Any value other than "Yes", in any letter case, gives false.
			    			Data.showGUIResources = cmd[1].equalsIgnoreCase("Yes");
			    		} else if (cmd[0].equalsIgnoreCase("Overview")) {
			    			Data.showOverview = cmd[1].equalsIgnoreCase("Yes");
			    		} else if (cmd[0].equalsIgnoreCase("Tags")) {
			    			Data.showTags = cmd[1].equalsIgnoreCase("Yes");
			    		} else if (cmd[0].equalsIgnoreCase("Layers")) {
			    			Data.showLayers = cmd[1].equalsIgnoreCase("Yes");
			    		} else if (cmd[0].equalsIgnoreCase("Components")) {
			    			Data.showComponents = cmd[1].equalsIgnoreCase("Yes");
			    		} else if (cmd[0].equalsIgnoreCase("ShowAlias")) {
			    			Data.showAlias = cmd[1].equalsIgnoreCase("Yes");
			    		} else if (cmd[0].equalsIgnoreCase("DiribetAPIServer")) {
			    			Data.DiribetAPIServer = cmd[1];
			    			// This flag records that the file supplied a server, so the default
			    			// below does not overwrite it.
			    			isAPIServer = true;
			    		} else if (cmd[0].equalsIgnoreCase("DiribetAPIServerUser")) {
			    			Data.DiribetAPIServerUser = cmd[1];
			    		} else if (cmd[0].equalsIgnoreCase("DiribetAPIServerPassword")) {
			    			Data.DiribetAPIServerPassword = cmd[1];
			    		} else if (cmd[0].equalsIgnoreCase("DiribetSessionID")) {
			    			Data.DiribetSessionID = cmd[1];
			    		} else if (cmd[0].equalsIgnoreCase("DiribetAPIJWT")) {
			    			Data.DiribetAPIJWT = cmd[1].equalsIgnoreCase("Yes");
			    		} else if (cmd[0].equalsIgnoreCase("DiribetAPIServer2")) {
			    			Data.DiribetAPIServer2 = cmd[1];
			    		} else if (cmd[0].equalsIgnoreCase("DiribetAPIServer2TokenID")) {
			    			Data.DiribetAPIServer2TokenID = cmd[1];
			    		} else if (cmd[0].equalsIgnoreCase("DiribetAPIServer2TokenSecret")) {
			    			Data.DiribetAPIServer2TokenSecret = cmd[1];			    				    			
			    		}	    		
			    	}			    	
				} catch (Exception ex) {
					data.printStackTrace(ex);
				}
			    
			    // Closing happens after an error too. A failure here, including br still being
			    // null because opening the file failed, is ignored.
			    try { br.close(); } catch (Exception ex) {} 
			    
			    // Saves the imported values as global.json, even when reading stopped early.
			    writeData();
			    
			}
			
		    // Also reached when global.txt is missing, so a first run gets ProjectData's server.
		    // The JSON branch never applies this default.
		    if (!isAPIServer) {
		    	Data.DiribetAPIServer = ProjectData.DiribetAPIServer;
		    }			
			
		}
		// Copies the alias flag into the static field after either branch.
		showAlias = Data.showAlias;
		
	}
	
	/**
	 * Overwrites global.json with every field of Data; failures are only logged.
	 */
	public static void writeData() {
		
		try {
			File file = new File(data.getHomeDir() + File.separator + "global.json");
			FileUtils.writeStringToFile(file, new Gson().toJson(Data,DataGlobal.class) , "UTF-8");
        } catch(Exception e) {
        	data.printStackTrace(e);
        }
				
	}

	/**
	 * Field initialisers are the defaults for a first run and for keys missing from the JSON.
	 * global.txt has no keywords for the GUIBar flags, so readData sets them only from
	 * global.json.
	 */
	public static class DataGlobal {

		public Boolean showGUIResources = true;
		public Boolean showOverview = true;
		public Boolean showTags = true;
		public Boolean showLayers = true;
		public Boolean showComponents = true;
		public Boolean showAlias = false;
		public String DiribetAPIServer = "";
		public String DiribetAPIServerUser = "";
		public String DiribetAPIServerPassword = "";
		public Boolean DiribetAPIJWT = false;
		public String DiribetAPIServer2 = "";
		public String DiribetAPIServer2TokenID = "";
		public String DiribetAPIServer2TokenSecret = "";
		public String DiribetSessionID = "";
		
		public Boolean GUIBarFile = true;
		public Boolean GUIBarEdit = true;
		public Boolean GUIBarZoom = true;
		public Boolean GUIBarDraw = true;
		public Boolean GUIBarGroup = true;
		public Boolean GUIBarLevel = true;
		public Boolean GUIBarModify = true;
		public Boolean GUIBarShape = true;
		public Boolean GUIBarTime = true;
		public Boolean GUIBarTools = true;
		public Boolean GUIBarLayer = true;
		
	}
		
	// Remember move folder/file
	private static String moveKey = "";
	/**
	 * Each path belongs to one element kind, but all of them share the single moveKey, so a key
	 * change leaves the old paths in place.
	 */
	private static String viewPath = "";
	private static String trendPath = "";
	private static String advTrendPath = "";
	private static String datalogPath = "";
	private static String aggDatalogPath = "";

	/**
	 * Selectors for getElementMove and setElementMove; MoveProject asks for the key itself instead
	 * of a path.
	 */
	public static final int MoveElementView = 0;
	public static final int MoveElementTrend = 1;
	public static final int MoveElementAdvTrend = 2;
	public static final int MoveElementDatalog = 3;
	public static final int MoveElementAggDatalog = 4;
	public static final int MoveProject = 5;
	
	/**
	 * Returns the stored path for the element kind only when type equals the last key; otherwise
	 * it returns "". Example: after setElementMove("A", "/p", f, MoveElementTrend),
	 * getElementMove("A", MoveElementTrend) gives "/p" and getElementMove("B", MoveElementTrend)
	 * gives "".
	 */
	public static String getElementMove(String type, int isMove) {
	
		if (isMove==MoveProject) {
			return moveKey; 
		} else if (moveKey.equals(type)) {
			switch (isMove) {
				case MoveElementView :
					return viewPath;
				case MoveElementTrend :
					return trendPath;
				case MoveElementAdvTrend :
					return advTrendPath;
				case MoveElementDatalog :
					return datalogPath;
				case MoveElementAggDatalog :
					return aggDatalogPath;
				default:
					return "";
			}
		}
		
		return "";
		
	}
	
	/**
	 * The key is replaced on every call, even when no path is stored. Paths of other kinds are
	 * kept: after setElementMove("A", "/p", f, MoveElementTrend) and then setElementMove("B",
	 * "/q", f, MoveElementDatalog), getElementMove("B", MoveElementTrend) returns "/p".
	 */
	public static void setElementMove(String key, String path, String fName, int isElement) {
		moveKey = key;
		switch (isElement) {
			case MoveElementView :
				// A view path is stored only when fName is exactly this icon resource; any other
				// name updates the key alone.
				if (fName.equals("org/renvimex/myscadaproject/icon/view.png")) {
					viewPath = path;
				}
				break;
			case MoveElementTrend :
				trendPath = path;
				break;
			case MoveElementAdvTrend :
				advTrendPath = path;
				break;
			case MoveElementDatalog :
				datalogPath = path;
				break;	
			case MoveElementAggDatalog :
				aggDatalogPath = path;
				break;						
		}
		
	}
	
	// "Show tag alias" check box
	public static JToggleButton toggleButtonTagAlias = new JToggleButton("");
	
	/**
	 * The shared settings instance. readData replaces it with the object parsed from JSON, so
	 * references taken earlier go stale.
	 */
	public static DataGlobal Data = new DataGlobal();

	/**
	 * "Show tag alias" as read by readData, for the code that reads it directly.
	 */
	public static Boolean showAlias = false;
	
}
