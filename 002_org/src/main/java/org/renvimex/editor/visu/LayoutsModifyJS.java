/*
 * Loads the JavaScript and memory-variable files for each enabled layout position (left, right,
 * top, bottom and each overlay) and rewrites them so several layouts can share one page. For each
 * position, the variable names listed in its .svg.mem file get a position-specific prefix, both in
 * the accumulated mem text and, as whole words, in the .svg.js source. Script functions then get
 * comments added, and animation calls get a position id in front of their first string argument.
 * modifyJS resets mem and keys on every call, so getMem and getKey reflect only the most recent
 * call.
 */
package org.renvimex.editor.visu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectData.obrazovkaKey;
import org.renvimex.datamodule.ProjectData.obrazovkaKeys;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.layouts.LayoutInt;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.visu.VisuFile.layoutJS;

public class LayoutsModifyJS {
	
	//GET--------------------
	private String mem = "";
	
	public String getMem() {
		return mem;
	}
	
	/**
	 * Keys merged from all loaded layouts; entries with equal key text appear once, and the first
	 * one found is kept.
	 */
	private List<obrazovkaKey> keys = new ArrayList<>();
	
	public List<obrazovkaKey> getKey() {
		return keys;
	}
	//------------------------
	
	
	private static final String mem_jsPrefix = "Layout_";
	
	/**
	 * The result is keyed by position name ("left", "overlay0", ...); a null layoutData gives an
	 * empty map.
	 */
	public Map<String, layoutJS> modifyJS(Layout layoutData, String projectPath) {
		this.mem = "";
		this.keys = new ArrayList<>();
		
		Map<String, layoutJS> map = new HashMap<String, layoutJS>();
		
		if ((layoutData != null) && (layoutData.left != null) && (layoutData.left.fileName != null) && (layoutData.left.enabled)) { 
			String prefix = mem_jsPrefix + "left__";
			loadLayout(layoutData.left.fileName, prefix, projectPath, map, "left");
		}
		
		if ((layoutData != null) && (layoutData.right != null) && (layoutData.right.fileName != null) && (layoutData.right.enabled)) { 
			String prefix = mem_jsPrefix + "right__";
			loadLayout(layoutData.right.fileName, prefix, projectPath, map, "right");
		}
		
		if ((layoutData != null) && (layoutData.top != null) && (layoutData.top.fileName != null) && (layoutData.top.enabled)) { 
			String prefix = mem_jsPrefix + "top__";
			loadLayout(layoutData.top.fileName, prefix, projectPath, map, "top");
		}
		
		if ((layoutData != null) && (layoutData.bottom != null) && (layoutData.bottom.fileName != null) && (layoutData.bottom.enabled)) { 
			String prefix = mem_jsPrefix + "bottom__";
			loadLayout(layoutData.bottom.fileName, prefix, projectPath, map, "bottom");
		}
		
		if ((layoutData != null) && (layoutData.overlay != null) && (layoutData.overlay.size() > 0)) { 
			for (int i=0;i<layoutData.overlay.size();i++) {
				LayoutInt o = layoutData.overlay.get(i);
				// Example: the third overlay gets prefix "Layout_overlay2__" and position name
				// "overlay2".
				String prefix = mem_jsPrefix + "overlay" + i + "__"; 
				loadLayout(o.fileName, prefix, projectPath, map, "overlay"+i);
			}
		}
		
		return map;
	}
	
	private void loadLayout (String projectfileName, String prefix, String projectPath, Map<String, layoutJS> map, String positionName) {
		// The .mem file is read before the .js existence check, so mem and keys still gain this
		// layout's entries even when no .js file exists.
		ArrayList<String> modifyVars = readMemFile(projectPath+projectfileName+".svg.mem", prefix);
		collectKeys(projectPath, projectfileName);
		String jsfileName = projectPath+projectfileName+".svg.js";
		File f = new File(jsfileName);
		if (f.exists()) {
			String jsStr = new Utility().getFileText(jsfileName);
			// Example: in the left layout, every whole-word "speed" becomes "Layout_left__speed".
			for (String name : modifyVars) {
				jsStr = visulib.replaceAllWords(
						jsStr, 
						name, 
						prefix + name
				);
			}
			
			FindScriptFunctions fsf = new FindScriptFunctions();
			List<String> list = fsf.parseFunction(jsStr, "");
			for (String key : list) {
				jsStr = fsf.addFunctionComment(jsStr, key);
			}
			
			jsStr = prefixAnimFunctions(jsStr, positionName);
			
			map.put(positionName, new layoutJS(jsStr, list));
		}
	}
	
	// Prefixes the first string argument of every animation element function call with the layout position's id
	private static String prefixAnimFunctions (String jsStr, String positionName) {
		// An empty prefix, for a position name that matches no case, leaves the script unchanged.
		String prefix = "";
		
		switch (positionName) {
			case "left": {
				prefix = "PfxU_x2";				
			} break;
			case "right": {
				prefix = "PfxU_x3";				
			} break;
			case "top": {
				prefix = "PfxU_x0";	
			} break;
			case "bottom": {
				prefix = "PfxU_x1";				
			} break;
			default: {	
				if (positionName.startsWith("overlay")) {
					// substring(7) drops "overlay" and keeps the index, so "overlay2" gives
					// "ImPOlaYx_32".
					prefix = "ImPOlaYx_3"+positionName.substring(7);
				}
			}
		}
		
		if (!prefix.isEmpty()) {
			for (String animFce : ProjectData.renvimexAnimElementFce) {
				// Spaces around "(" are allowed and the replacement removes them, so an animation
				// function named fn called as fn ( 'el' in the left layout becomes fn('PfxU_x2el';
				// both quote styles are handled.
				jsStr = jsStr.replaceAll(animFce+"\\s*\\(\\s*'",animFce+"('"+prefix).replaceAll(animFce+"\\s*\\(\\s*\"",animFce+"(\""+prefix);
			}
		}
		
		return jsStr;
	}
	
	// Reads the variable names from the .mem file and appends the lines with prefixed names to mem
	private ArrayList<String> readMemFile (String fileName, String prefix) {
		ArrayList<String> list = new ArrayList<String>();
		BufferedReader br = null;
		try {
			File f = new File(fileName);
			if (f.exists()) {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fileName)), "UTF-8"));
				String line;
				
				while ((line = br.readLine()) != null) {
					// A line needs at least two ";"-separated fields; field 1 is the variable
					// name, and the other fields are copied unchanged. Example: "a;speed;x" with
					// prefix "Layout_left__" gives "a;Layout_left__speed;x", while the list gets
					// plain "speed".
					String[] split = line.split(";");
					if (split.length > 1) {
						String varName = split[1];
						list.add(split[1]);
						
						varName = prefix + varName;
						
						String txtPart = "";
						txtPart += split[0];
						txtPart += ";";
						txtPart += varName;
						for (int i=2;i<split.length;i++) {
							txtPart += ";" + split[i];
						}
						
						mem+=txtPart;
						mem+="\n";
					}
				}
			}
		} catch (Exception e) {
			data.printStackTrace(e);
		}
		// br is still null when the file is missing; the exception this causes is caught here and
		// ignored.
		try {
			br.close();
		} catch (Exception e) {
		}
		return list;
	}
	
	private void collectKeys (String projectPath, String projectfileName) {
		Project p = data.getProject(projectPath);
		
		if (p != null) {
			// A key is added only if no key already collected has the same key text.
			obrazovkaKeys ok = p.getData().readKeys(projectfileName, true, null);
			for (obrazovkaKey o : ok.keys) {
				boolean add = true;
				for (obrazovkaKey k : keys) {
					if (k.getKeyText().equals(o.getKeyText())) {
						add = false;
						break;
					}
				}
				if (add) {
					keys.add(o);
				}
			}
		}
	}
	
	
}
