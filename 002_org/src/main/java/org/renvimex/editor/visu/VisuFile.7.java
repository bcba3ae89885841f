package org.renvimex.editor.visu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import objects.AttrSet;
import objects.DataTagy;
import objects.webTag;
import objects.webTags;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class VisuFile 
{
	static private String animationJson = "";
	static private String defaultSuffix = "";
	static private String defaultPath = "";
	static private String clickIdJson = "";
	static private String aliasBuffer = "";
	static private Long lastIndex = 0L;
	static private Long effectCounter = 0L;
	
	private static ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle");
	
	/**
	 * Recurses depth-first over element children only, so text and comment nodes are never passed
	 * to collectAnimations.
	 */
	private static void walkElements(Element node, HashMap<String,String> resultAliass, String projectPath, HashMap<String,String> usedTags, HashMap<String,Integer> referenceCounter,
			HashMap<String,String> slaveVariables, String svgName, boolean layoutFolder, HashMap<String,String> missingAliass) 
    {
	    if (node == null) return;

	    // získat animaèní data pro tento uzel
	    collectAnimations(node,resultAliass,null,null,null,
            projectPath,"",usedTags,null,null,null,referenceCounter,slaveVariables,
            svgName,layoutFolder,missingAliass,null,null,null);

	    // projít potomky
	    NodeList children = node.getChildNodes();
	    for (int i=0; i<children.getLength(); i++) {
	        Node child = children.item(i);
	        if (child instanceof Element) {
	            walkElements((Element) child, resultAliass,projectPath,usedTags,referenceCounter,slaveVariables,svgName,layoutFolder,missingAliass);
	        }
	    }
	}

	public static void getElementsTag(Element node, HashMap<String,String> resultAliass, String projectPath, HashMap<String,String> usedTags, HashMap<String,Integer> referenceCounter,
			HashMap<String, String> slaveVariables, String svgName, boolean layoutFolder) 
    {
	    // The animation and alias buffers are static and shared between calls, so each top-level
	    // walk must clear them first or output from the previous SVG would leak into this one.
	    animationJson = "";
		defaultSuffix = "";
		defaultPath = "";
		clickIdJson = "";
		aliasBuffer = "";
		
		lastIndex = 0L;
		effectCounter = 0L; 
		
		// A null missing-alias map is passed here, so this entry point never reports missing
		// aliases.
		walkElements(node, resultAliass, projectPath, usedTags, referenceCounter, slaveVariables, svgName, layoutFolder, null);
    }	
	
	/**
	 * Zaregistruje tag z tabulky I/O pod klíčem tag@alias a k němu doplní typ tabulky
	 * ("inputTable_js" pro tabulku začínající na "I", jinak "outputTable_js"). Vrací klíč tag@alias.
	 */
	private static String registerTableTag (String table, String tag2, CaseInsensitiveMap table_refs,String web_default_alias) {
		String tag_find = tag2.trim();
		String alias_find = web_default_alias;
		
		if (tag_find.contains("@"))
		{
			// The limit of 2 splits only on the first "@", so an alias that itself contains "@"
			// stays whole in delic2[1].
			String[] delic2 = tag_find.split("@",2);
			if (delic2.length > 0) 
			{
				tag_find = delic2[0].replace("@","");
			}
			if (delic2.length == 2)
			{
				alias_find = delic2[1];
			}
		}
		
		// The key always has the form tag@alias. A tag without "@" falls back to the default
		// alias, so "T1" with default "A" becomes "T1@A".
		String tag_find_alias = tag_find+"@"+alias_find;

		String alias_find_typ = table_refs.get(tag_find_alias);
		
		if (alias_find_typ == null || alias_find_typ.isEmpty())
		{
			// Only the first letter decides the table type. Any name not starting with I,
			// including O and Q tables, counts as output.
			if (table.toUpperCase().startsWith("I"))
				alias_find_typ = "\"inputTable_js\"";
			else
				alias_find_typ = "\"outputTable_js\"";
		}
		else
		{		
			if (table.toUpperCase().startsWith("I"))
			{
				if (!alias_find_typ.contains("\"inputTable_js\""))
					alias_find_typ += ",\"inputTable_js\"";
			}
			else
			{
				if (!alias_find_typ.contains("\"outputTable_js\""))
					alias_find_typ += ",\"outputTable_js\"";			
			}
		}
		table_refs.put(tag_find_alias, alias_find_typ);
		
		return tag_find_alias;
	}
	
	/**
	 * Zaregistruje tag (s aliasem, po doplnění prefixu) do mapy použitých tagů a pokud ještě není
	 * v seznamu web tagů projektu, přidá ho tam. Vrací klíč tag@alias.
	 */
	private static String addWebTag (String tag_search, CaseInsensitiveMap usedTags, String pathWeb_default_alias, webTags project_tags, HashMap<String,String> aliasTable) {
		// The default alias is attached before the prefix is added, so addPrefix2Tag always
		// receives an alias-qualified tag.
		if (!tag_search.contains("@"))
		{
			tag_search += "@"+pathWeb_default_alias;
		}
				
		String predpocet_tag = addPrefix2Tag(tag_search,aliasTable);
			
		String alias_find = pathWeb_default_alias;
		if (predpocet_tag.contains("@"))
		{
			String[] delic2 = predpocet_tag.split("@",2);
			
			if (delic2.length > 0) 
			{
				predpocet_tag = delic2[0].replace("@","");
			}
			
			if (delic2.length == 2)
			{
				alias_find = delic2[1];
			}			
		}
			
		String tag_find_alias = predpocet_tag+"@"+alias_find;
		
		// Every tag is recorded in usedTags even when it is empty or already present in the
		// project list.
		usedTags.put(tag_find_alias, "");
			
		boolean nasel = false;
		if (!predpocet_tag.isEmpty())
		{
			//pridat nalezeny alias do projektu
			webTag wt = new webTag(predpocet_tag, 1, "", 0, predpocet_tag, new DataTagy(),null,false);
			wt.plc = alias_find;
					
			try {
				if (project_tags!=null && project_tags.data != null) {				
					for (webTag wt2 : project_tags.data)
					{
						// Lookup is by exact, case-sensitive address. An address that differs only
						// in case is added again.
						if (wt2.address.equals(wt.address)) {
							nasel = true;
							break;
						}
					}
				}
			}
			catch (Exception ex) {data.printStackTrace(ex);}
			// New tags are appended to the project list only when the list exists. Callers that
			// pass null just collect the keys.
			if (!nasel && project_tags!=null && project_tags.data != null)
				project_tags.data.add(wt);
		}
		
		return tag_find_alias;		
	}
	
	public static void addName2equation (HashMap<String,String> poleEquation, String eq, String name)
	{
		// The value is a ";"-joined list of view names per equation. The name is added only if
		// absent, so "viewMem:a" then "viewKey:b" gives "viewMem:a;viewKey:b". A null map makes
		// this a no-op.
		if (poleEquation != null)
		{
			String eqtags = poleEquation.get(eq);
		
			String presunout = "";
			boolean nalezen = false;
		
			if (eqtags!=null)
			{
				for (String tag2 : eqtags.split(";"))
				{
					if (tag2.equals(name))
					{
						nalezen = true;
						break;
					}
				}
				presunout = eqtags+";";
			}
		
			if (!nalezen)
				poleEquation.put(eq, presunout+name);
		}
	}
	
	/**
	 * Načte tabulku I/O ze souboru .mem a zaregistruje v ní nalezené tagy a jejich aliasy.
	 */
	private static void readMemFile (CaseInsensitiveMap table_refs, String fileMemPath,String web_default_alias, CaseInsensitiveMap tagAliass, HashMap<String,String> poleEquation) {
		try {	
        	File fmem = new File (fileMemPath);
        	
        	if (!fmem.exists()) return;
        	
        	// Drops the last 8 characters, the ".svg.mem" suffix, so "main.svg.mem" gives the view
        	// name "viewMem:main".
        	String viewName = "viewMem:"+fmem.getName().substring(0, fmem.getName().length() - 8);
        	
        	BufferedReader br = null;
    		try {
    			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileMemPath), "UTF-8"));
    			String sCurrentLine;
    			while ((sCurrentLine = br.readLine()) != null) {
    				try {
	    				if (sCurrentLine != null && !sCurrentLine.isEmpty()) {
	    					// Turns empty fields into single spaces so the field indexes stay
	    					// fixed. The loop is needed because one replace pass leaves ";;"
	    					// behind in runs such as ";;;".
	    					while (sCurrentLine.contains(";;")) {
	    						sCurrentLine=sCurrentLine.replace(";;", "; ;");
	    					}
	    					// A trailing space keeps a final empty field, which String.split would
	    					// otherwise drop, and so the delici.length checks count it.
	    					sCurrentLine += " ";
	    					
	    					String[] delici;
	    					// A line needs at least three fields and a table name starting with I,
	    					// O or Q. Other lines are ignored.
	    					if ((delici = sCurrentLine.split(";")) != null && delici.length >=3 && 
	    							(delici[0].toUpperCase().startsWith("I") || delici[0].toUpperCase().startsWith("O") || delici[0].toUpperCase().startsWith("Q")
	    						)) {
	    						// A third field starting with "=" is an equation. Each tag found
	    						// in it is registered separately with an empty alias name.
	    						if (delici[2].startsWith("=")) {
	    							addName2equation(poleEquation, delici[2].trim(), viewName);
	    							
	    		    				ArrayList<String> tagin = data.findTags(delici[2].trim(),false);
	    		    				if (delici.length >= 4)
	    		    					data.findAliases(delici[3].trim(),false);
	    		    				 
	    		    				ArrayList<String> pouzit_alias = new ArrayList<String>();
	
	    		    				//ke kazdemu tagu rovnice prazdny alias
	    		    				while (pouzit_alias.size()<tagin.size()) {
	    		    					pouzit_alias.add("");
	    		    				}
	    			
	    		    				for (int idin = 0; idin< tagin.size(); idin++) {
	    		    					String tagin_alias = registerTableTag (delici[0],tagin.get(idin),table_refs,web_default_alias);
	    		    					
	    		    					tagAliass.put(tagin_alias, pouzit_alias.get(idin));
	    		    				}
	    						} else {
	
		    						String register_tag_alias  = registerTableTag (delici[0],delici[2].trim(),table_refs,web_default_alias);
		    						String deadline;
		    						// Without a fourth field, the tag text itself serves as the
		    						// alias name.
		    						if (delici.length >= 4)
		    							deadline = delici[3].trim();
		    						else
		    							deadline = delici[2].trim();	    						
		    						
		    						tagAliass.put(register_tag_alias, deadline);		    						
	    						}
	    					}
	    				}
    				} catch (Exception ex) {data.printStackTrace(ex);}
    			}
    		} catch (Exception ed) {} 
    		finally {if (br != null) {br.close();}}
    	}
    	catch (Exception ex) {data.printStackTrace(ex);}

		
	}

	/**
	 * Z klíčů obrazovky (.svg.mem) posbírá tagy akcí onClick/onUp/onDown a zaregistruje je.
	 */
	private static void readSvgMemKeys (CaseInsensitiveMap table_refs,String fileMemPath,String pathWeb_default_alias,webTags tags_json,HashMap<String,String> poleEquation, 
										Map<String, String> activeCapture,HashMap<String,String> aliasTable) {
		try {
			// Only .svg.mem files are handled. Other paths leave table_refs unchanged.
			if (fileMemPath.toLowerCase().endsWith(".svg.mem"))
			{//soubor .svg.mem
				Project proj = data.getProject(new File(fileMemPath).getParent());
				boolean layoutpolicko = false;
				// A screen whose folder differs from the project root is treated as a layout
				// screen when its keys are read.
				if (proj != null && !proj.getPathProj().equals(new File(fileMemPath).getParent()))
					layoutpolicko = true;
				
        		String nameView = new File(fileMemPath).getName();
    			
    			nameView = nameView.substring(0, nameView.length() - 8 );
    			if (proj != null)
    			{
    				ArrayList<String> nalezene_tagy = new ArrayList<String>();
		    		ProjectData.obrazovkaKeys obrazovkaKeys = proj.getData().readKeys(nameView,layoutpolicko,null);
		    		Gson gson = new Gson();
		    		Type listType = new TypeToken<List<AttrSet>>() {}.getType();
		    		for (ProjectData.obrazovkaKey ok: obrazovkaKeys.keys) {
		    			List<AttrSet> onClickList = gson.fromJson(ok.onClick, listType);
		    			if (onClickList != null) {
		    				for (AttrSet attr : onClickList) {
		    					// Actions marked as memory ("YES") and actions with no memory
		    					// value are skipped. Only non-empty tags that point elsewhere are
		    					// collected.
		    					if (!attr.tag.trim().isEmpty() && attr.memory != null && !attr.memory.equalsIgnoreCase("YES")) {
		    						nalezene_tagy.add(attr.tag.trim());
		    					}
		    				}
		    			}
		    			List<AttrSet> onUpList = gson.fromJson(ok.onUp, listType);
		    			if (onUpList != null) {
		    				for (AttrSet attr : onUpList) {
		    					if (!attr.tag.trim().isEmpty() && attr.memory != null && !attr.memory.equalsIgnoreCase("YES")) {
		    						nalezene_tagy.add(attr.tag.trim());
		    					}
		    				}
		    			}
		    			List<AttrSet> onDownList = gson.fromJson(ok.onDown, listType);
		    			if (onDownList != null) {
		    				for (AttrSet attr : onDownList) {
		    					if (!attr.tag.trim().isEmpty() && attr.memory != null && !attr.memory.equalsIgnoreCase("YES")) {
		    						nalezene_tagy.add(attr.tag.trim());			    						
		    					}
		    				}
		    			}
		    		}
		    		String viewName = "viewKey:"+nameView;
		    		for (String tag_search2 : nalezene_tagy) {
		    			if (tag_search2.startsWith("=")) {
        		        	addName2equation(poleEquation, tag_search2.trim(), viewName);
    			    		ArrayList<String> nalezene_rovnice = data.findTags(tag_search2.trim(),false);	    		
    			    		for (String tag_search3 :nalezene_rovnice) {
    			    			// Null tag and alias tables are passed, so key tags are only
    			    			// collected into table_refs and never added to the project.
    			    			addWebTag(tag_search3,table_refs,pathWeb_default_alias,null,null);	    				
    			    		}
		    			} else {
		    				addWebTag(tag_search2,table_refs,pathWeb_default_alias,null,null);
		    			}
		    		}
    			}
    		}        		
        }
    	catch (Exception ex) {data.printStackTrace(ex);}
	}
	
	/**
	 * Načte efekty obrazovky ze souboru .eff a zaregistruje jejich tagy.
	 */
	private static void readEffectFile (CaseInsensitiveMap table_refs,String fileMemPath,String pathWeb_default_alias,webTags tags_json,HashMap<String,String> poleEquation, 
											Map<String, String> activeCapture,HashMap<String,String> aliasTable) {
		try {
        	// Replaces the 7-character "svg.mem" ending with "eff", so "main.svg.mem" maps to
        	// "main.eff".
        	String fileEffPath = fileMemPath.substring(0, fileMemPath.length() - 7)+"eff";
        	File feff = new File (fileEffPath);
        	if (feff.exists()) {

	    		String viewName = "viewEff:"+feff.getName().substring(0, feff.getName().length() - 4);
        		
	    		TM_global tms = new TM_global();
	    		tms.loadFromFile(feff);
	    		for (TMSAVE_item efp : tms.getEffects()) {
	    			// Only effects of type 2 carry a tag or equation in vals.
	    			if (efp.type == 2) {			    			
	    				if (efp.vals.startsWith("=")) {
	        		        	addName2equation(poleEquation, efp.vals.trim(), viewName);			
	    		    			ArrayList<String> nalezene_rovnice = data.findTags(efp.vals.trim(),false);

	    			    		for (String tag_search3 :nalezene_rovnice) {			    			
	    			    			addWebTag(tag_search3,table_refs,pathWeb_default_alias,tags_json,aliasTable);
	    			    			
	    			    			if (activeCapture != null) {
	    			    				String tag_capture = tag_search3;
	    			    				String web_alias = pathWeb_default_alias;
	    			    				
	    			    				String[] delic3;
	    			    				if ((delic3 = tag_search3.split("@")) != null && delic3.length > 1) {
	    			    					tag_capture = delic3[0];
	    			    					web_alias = delic3[1];
	    			    				}
	    			    					
	    			    				tag_search3 = addPrefix2Tag(tag_capture+"@"+web_alias,aliasTable);
	    			    				String[] tag_search4 = tag_search3.split("@");
	    			    				
	    			        			// Capture entries use the form tag@@1, keyed by the
	    			        			// default web alias.
	    			        			String tag_capt = tag_search4[0]+"@@"+"1";
	    			        			appendToMapList(pathWeb_default_alias, tag_capt, activeCapture);
	    			    			}		
	    			    		}
	    					} else {
	    						addWebTag(efp.vals,table_refs,pathWeb_default_alias,tags_json,aliasTable);
	    					
			    				if (activeCapture != null) {
				        			String tag_capture = efp.vals;
				        			String web_alias = pathWeb_default_alias;
				        			
				        			String[] delic3;
			    					if ((delic3 = efp.vals.split("@")) != null && delic3.length > 1) {
			    						tag_capture = delic3[0];
			    						web_alias = delic3[1];
			    					}
			    					
			    					String tag_search3 = addPrefix2Tag(tag_capture+"@"+web_alias,aliasTable);			    				
			    					String[] tag_search4 = tag_search3.split("@");			    			
			    				
				        			tag_capture = tag_search4[0]+"@@"+"1";
			    					// Unlike the equation branch above, a plain tag's capture
			    					// entry is keyed by its own alias, or by the default alias
			    					// when it has none.
			    					appendToMapList(web_alias, tag_capture, activeCapture);
							    }
	    					}
	    				}
	        		}        			
        		}
        	}
        	catch (Exception ex) {data.printStackTrace(ex);}
	}

	/**
	 * Projde všechny elementy SVG dokumentu a posbírá jejich animace.
	 */
	public static HashMap<String, HashMap<String, String>> findAnim(Project proj, SVGDocument svgDoc,String path,String nameWeb,boolean layoutBool) {
		// Returns null, not an empty map, when there is no document or root element.
		if (svgDoc == null || svgDoc.getDocumentElement() == null) return null;	

		HashMap<String,HashMap<String,String>>animByElement = new HashMap<String,HashMap<String,String>>();

		NodeIterator n2 = new NodeIterator(svgDoc.getDocumentElement());
	 	Node n;
	 				 
		while (n2.hasNext()) {
		     n = n2.next();				     

		     if (n instanceof Element)
		     {
		    	 collectAnimations((Element) n,null,null,null,null,"","",null,null,null,null,null,null,nameWeb,layoutBool,null,null,animByElement,null);
		     }    			     
		}
			 			 
		return animByElement;   			 
	}
	
	public static Object[][] findTagsMem(Project proj, SVGDocument svgDoc,ArrayList<String> sadaTag,String pathWeb_default_alias,String nameWeb,boolean layoutBool, HashMap<String,Integer>referenceCounter, 
			HashMap<String,String> slaveVariables, String missinReferenceFolder,boolean deleteAllReferences, HashMap<String,String> missingAliass, HashMap<String,String> aliassRepair) {
		Object[][] table = null;
		HashMap<String,String> tags = new HashMap<String, String>();
		HashMap<String,String> aliass_name = new HashMap<String, String>();
		CaseInsensitiveMap memTags =  new CaseInsensitiveMap();
		CaseInsensitiveMap memAliass =  new CaseInsensitiveMap();
		CaseInsensitiveMap memEffect = new CaseInsensitiveMap();
    	CaseInsensitiveMap memKeys = new CaseInsensitiveMap();	    			
		
    	try {			
			HashMap<String, HashMap<String, String>> usedTagsHierarchii = new HashMap<String, HashMap<String, String>>(); 
			// Fills tags, aliass_name and usedTagsHierarchii from the SVG. The three readers below
			// add the .mem, .eff and key sources.
			getUsedTags(proj,svgDoc,tags, pathWeb_default_alias,"",aliass_name,referenceCounter, slaveVariables, missinReferenceFolder,deleteAllReferences, missingAliass, aliassRepair,usedTagsHierarchii);    		
    		
	    	readMemFile(memTags, nameWeb,pathWeb_default_alias,memAliass,slaveVariables);
    		readEffectFile(memEffect, nameWeb,pathWeb_default_alias,null,slaveVariables,null,null);    				    		
	    	readSvgMemKeys(memKeys, nameWeb,pathWeb_default_alias,null,slaveVariables,null,null);
	    	
    		String name_type = "view: ";
    		String name_type_mem = "viewMem: ";
    		String name_type_eff = "viewEff: ";
    		String name_type_key = "viewKey: ";
    		
    		// A file outside the project root directory is labelled as a layout view in every row
    		// type.
    		if (!proj.getPathProj().equals(new File(nameWeb).getParent()))
    		{
    			name_type = "viewLayout: ";
    			name_type_mem = "viewLayoutMem: ";
    			name_type_eff = "viewLayoutEff: ";
    			name_type_key = "viewLayoutKey: ";    			
    		}
    		
    		if (tags.size() > 0 || memTags.size() > 0 || memEffect.size() > 0 || memKeys.size() > 0) {
    			// The array is sized for the largest possible number of rows, six columns each.
    			// Rows can be skipped, so it is trimmed at the end.
    			table = new Object[tags.size()+memTags.size()+memEffect.size()+memKeys.size()][6];
                    	    			
    			int i = 0;
    			if (tags.size() > 0) {
    				for (Map.Entry<String, String> entry : tags.entrySet()) {
    					String key = entry.getKey();
    					// Equation keys are listed only for layouts. In other cases they leave
    					// unused rows, and the array is trimmed at the end.
    					if (!layoutBool && key.startsWith("="))
    						continue;   				
    				
    					String[] delic = key.split("@");
    					if (delic.length == 2) {
    						if (delic[0].startsWith("=")) {
    							// An equation stored as "=expr;name" shows the name. A bare
    							// equation shows its first tag, or the expression when it has no
    							// tags.
    							String[] equat = delic[0].split(";",2);
    							if (equat.length < 2) {
    								ArrayList<String> defRov = data.findTags(delic[0],false);
    								if (defRov != null && !defRov.isEmpty())
    									table[i][0] = defRov.get(0);
    								else
    									table[i][0] = equat[0];
    							} else
    								table[i][0] = equat[1];
    						} else
    							table[i][0] = delic[0];
    						
    						if (table[i][0] != null && !((String)table[i][0]).startsWith("=")) {
	    						// The alias column stays empty when the first column still holds
	    						// an equation.
	    						table[i][1] = delic[1];
    						} else {
    							table[i][1] = "";
    						}
    					} else {
    						table[i][0] = key.replace("@","");
    						table[i][1] = "";
    					}

    					String send = entry.getValue();
    					// The "@"-separated value is rewritten as quoted, comma-joined items, so
    					// "a@b" becomes "\"a\",\"b\"".
    					String[] pole = send.split("@");
    	    			String send2 = "";
    	    			
    	    			for (String sendMaly :pole) {
    	    				if (!send2.isEmpty())
    	    					send2+=",";
    	    				send2+="\""+sendMaly+"\"";
    	    			}
    	    			            						
    					table[i][2] = send2;
    					table[i][3] = name_type;
    					
    					String findAlias = aliass_name.get(key); 
    					
    					if (findAlias == null || findAlias.isEmpty())
    						findAlias = key;
    					
    					table[i][4] = findAlias; 
    					
    					
    					int count = 0;
    					String cistyTags = ((String)table[i][2]).replace("\"", "");
    					String tagAddress = table[i][0]+"@"+table[i][1];
    					
    					// Column 5 counts how many file entries have this row's name list and
    					// address. Only rows from the SVG itself get a count.
    					for(Map.Entry<String, HashMap<String, String>> entryFile : usedTagsHierarchii.entrySet()) {
                                
                           HashMap<String, String> files =  entryFile.getValue();
                           
                           for(Map.Entry<String, String> entryTag : files.entrySet())
                           {
                              String name = entryTag.getKey();
                              String tag = entryTag.getValue();
                              
                              if (name.equals(cistyTags))
                              {
                                 if(tagAddress.equals(tag))
                                 {
                                    count++;
                                 }
                              }
                           }
					    }
    					
                  table[i][5] = Integer.toString(count);
    							
    					if (sadaTag != null)
    						sadaTag.add((String)table[i][0]+";"+(String)table[i][1]+";"+(String)table[i][2]+"\n");
    					i++;
    				}
    			}
   		
    			if (memTags.size() > 0) {
    				for (Map.Entry<String, String> entry : memTags.entrySet()) {
        				String key = entry.getKey();   				
	    				
	    				String[] delic = key.split("@");
    					if (delic.length == 2) {
    						table[i][0] = delic[0];
    						
    						table[i][1] = delic[1];
    					} else {
    						table[i][0] = key.replace("@","");
    						table[i][1] = "";
    					}
	    				String send = entry.getValue();
	    				table[i][2] = send;
	    				if (sadaTag != null)
    						sadaTag.add((String)table[i][0]+";"+(String)table[i][1]+";"+(String)table[i][2]+"\n");
	    				table[i][3] = name_type_mem;
	        			
	    				String findAlias;
	    				// When the lookup throws, the type list is used as the alias column.
	    				try { findAlias = memAliass.get(entry.getKey());} catch (Exception ex) {findAlias=entry.getValue();}
	    					
	    	    				table[i][4] = findAlias;
	    					
	    	    			i++;
    				}       				
    			}

    			if (memEffect.size() > 0) {
    				for (Map.Entry<String, String> entry : memEffect.entrySet()) {
        				String key = entry.getKey();   				
	    				
	    				
	    				String[] delic = key.split("@");
    					if (delic.length == 2) {
    						table[i][0] = delic[0];
    						
    						table[i][1] = delic[1];
    					} else {
    						table[i][0] = key.replace("@","");
    						table[i][1] = "";
    					}
	    		        			            						
	    				String send = entry.getValue();
	    				
	    				table[i][2] = send;
	    				if (sadaTag != null)
    						sadaTag.add((String)table[i][0]+";"+(String)table[i][1]+";"+(String)table[i][2]+"\n");
	    				table[i][3] = name_type_eff;
	    						        			
	    				table[i][4] = "";
	    	    			
	    	    			i++;
    				}       				
    			}
    			
    			if (memKeys.size() > 0) {
    				for (Map.Entry<String, String> entry : memKeys.entrySet()) {
        				String key = entry.getKey();   				
	    				
	    				
	    				String[] delic = key.split("@");
    					if (delic.length == 2) {
    						table[i][0] = delic[0];
    						
    						table[i][1] = delic[1];
    					} else {
    						table[i][0] = key.replace("@","");
    						table[i][1] = "";
    					}
	    				String send = entry.getValue();
	    				
	    				table[i][2] = send;
	    				if (sadaTag != null)
    						sadaTag.add((String)table[i][0]+";"+(String)table[i][1]+";"+(String)table[i][2]+"\n");
	    				table[i][3] = name_type_key;				        			
	    				table[i][4] = "";
	    	    			
	    	    			i++;
    				}       				
    			}
    			
    			// Copies only the filled rows when rows were skipped, so callers never see null
    			// rows at the end.
    			if (table.length != i) {
    				Object[][] nTable = new Object[i][6];
    				for (int j=0;j<i;j++) {
    					nTable[j][0] = table[j][0];
    					nTable[j][1] = table[j][1];
    					nTable[j][2] = table[j][2];
	    				nTable[j][3] = table[j][3];				        			
	    				nTable[j][4] = table[j][4];
	    				nTable[j][5] = table[j][5];
    				}
    				table=nTable;
    			}
    		}
    	}
	    	catch (Exception ex) {data.printStackTrace(ex);}
    	
		return table;       	
	}
}
