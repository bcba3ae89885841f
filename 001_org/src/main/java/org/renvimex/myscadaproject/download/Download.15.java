package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JLabel;
import objects.AttrPravaViz;
import objects.AttrPravaWrite;
import objects.AttrSet;
import objects.AttrSetListOpen;
import objects.DataTagy;
import objects.attrPomClass;
import objects.webAttrPravaViz;
import objects.webAttrSetList;
import org.json.simple.JSONArray;
import org.json.simple.JSONValue;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

public class Download {

	private DownloadUtility utility;
	private RenvimexJS renvimexJs;
	private FindScriptFunctions scriptFunctions;
	private int state = 1;
	private Project project = null;
	private JLabel progressLabel = null;
	private HashMap<String, String> aliasMap = null;
	private HashMap<String, String> aliasMap2 = null;
	private List<ProjectData.spojeniAll> connections = null;
	private Map<String, Integer> tagCounts = null;
	private List<String> aliases = null;
	private String filePrefix = null;
	private String visuDir = null;
	private Map<String, List> listsByName = null;
	private Map<String, String> attributes = null;
	private Map<String, String> aliases2 = null;
	private CaseInsensitiveMap<Integer> caseInsensitiveIndex = null;
	private Map<String, String> replacements = null;
	private List<String> tagNames = null;
	private List<String> deviceNames = null;
	private List<String> componentElementIds = null;
	private Map<String, String> tagIds = null;
	private Map<String, String> attrAliases = null;
	private AttrSetListOpen attrSetList = null;
	private webAttrPravaViz vizRights = null;
	private Map<String, String> imageFiles = null;
	private List<webAttrSetList> attrSetLists;

	private final class StringPair {
		public String first = "";
		public String second = "";

		public StringPair() {
		}
	}
	
	private void processShape(ProjectData.obrazovka obr,
			SVGDocument document, Element shapeElement, String lastAlias,
			Map<String, DataTagy> map) {

		try {
			if (EditorToolkit.isElementAShape(shapeElement) == false)
				return;

			String id = shapeElement.getAttribute("id");

			String sDelete = null;
			// Shapes flagged deleteme="true" are detached from the document here and get no
			// further processing, not even the background check.
			if ((sDelete = MS.getAttributeMS(shapeElement, "deleteme")) != null) {
				if (sDelete.equalsIgnoreCase("true")) {

					shapeElement.getParentNode().removeChild(shapeElement);

					return;
				}
			}

			// the background element is never processed
			if (id.equals("pozadiNoSeL")) {
				return;
			}

			boolean changed = false;

			String label = MS.getAttributeMS(shapeElement, "label");

			String data2 = MS
					.getAttributeMS(shapeElement, "ActiveAreaData");

			if (label != null) {
				label = label.replace("\\u003d", "=");
			}

			// Only a label wrapped in braces is treated as a list of animation objects; any other
			// label leaves the shape untouched.
			if (label != null && label.startsWith("{")
					&& label.endsWith("}")) {

				attrSetList = null;

				String json = null;

				Type arrayType = new TypeToken<List<attrPomClass>>() {
				}.getType();

				// The label is parsed twice: once into typed entries to read each "attr" kind, and
				// once into raw objects to rebuild the JSON. Both lists are walked by the same
				// index i, so both parses must yield entries in the same order and count.
				List<attrPomClass> animaceList = new Gson().fromJson(
						"[" + label + "]", arrayType);

				LinkedList<Object> animObjList = new org.renvimex.datamodule.Utility()
						.getParseAnimace(label);

				AttrPravaViz pravaViz = null;
				AttrPravaWrite pravaWrite = null;

				for (int i = 0; i < animaceList.size(); i++) {

					if (animaceList.get(i).attr == null)
						continue;

					// Each handler gets the raw object of entry i as its own JSON text, not the
					// whole label.
					json = new Gson().toJson(animObjList.get(i));

					switch (animaceList.get(i).attr) {

					case "set":
						processSet(json);
						break;

					case "setlist":
						String label1;

						// A non-null result replaces entry i in the raw list, and the label is
						// later rebuilt from that list.
						if ((label1 = processSetList(json, lastAlias, map)) != null) {

							animObjList.set(i,
									((JSONArray) JSONValue.parse("[" + label1 + "]")).get(0));
							changed = true;
						}

						break;

					case "lock":
						processLock(json, id);
						break;

					case "chart":
						processChart(shapeElement, json, lastAlias, map, id);
						break;

					case "color":
						processColor(shapeElement, json, lastAlias, map, id);
						break;

					case "get":
						String label2;

						if ((label2 = processGet(shapeElement, json, lastAlias, map, id)) != null) {

							animObjList.set(i,
									((JSONArray) JSONValue.parse("[" + label2 + "]")).get(0));
							changed = true;
						}

						break;

					case "move":
						processMove(shapeElement, json, lastAlias, map, id);
						break;

					case "rotate":
						processRotate(shapeElement, json, lastAlias, map, id);
						break;

					case "text":
						processText(shapeElement, json, lastAlias, map, id);
						break;

					case "slider":
						processSlider(shapeElement, json, lastAlias, map, id);
						break;

					case "circleSector":
						processCircleSector(shapeElement, json, lastAlias, map, id);
						break;

					case "bar":
						processBar(shapeElement, json, lastAlias, map, id);
						break;

					case "open":

						String label3;
						// This handler returns its input when nothing changed, so the replacement
						// test is a comparison with json rather than a null check.
						if (!(label3 = processOpen(document, json, id, map,
								data2)).equals(json)) {

							animObjList.set(i,
									((JSONArray) JSONValue.parse("[" + label3 + "]")).get(0));
							changed = true;

						}

						break;

					case "pravaViz":
						pravaViz = new Gson().fromJson(json,
								AttrPravaViz.class);
						break;

					case "pravaWrite":
						pravaWrite = new Gson().fromJson(json,
								AttrPravaWrite.class);
						break;

					case "zoom":
						processZoom(shapeElement, json, lastAlias, map, id);
						break;

					case "zoomVisibility":
						processZoomVisibility(shapeElement, json, lastAlias, id);
						break;

					case "opac":
						processOpacity(shapeElement, json, lastAlias, map, id);
						break;
						
					case "opac2":
						processOpacity2(shapeElement, json, lastAlias, map, id);
						break;	
						
					case "soundlist":
						processSoundList(shapeElement, json, lastAlias, id);
						break;

					case "effectlist":
						processEffectList(shapeElement, json, lastAlias, map, id);
						break;
					}

				}

				// The rebuilt label goes back into inkscape:label only when some handler rewrote
				// an entry. Otherwise the stored label keeps its original text.
				if (changed) {
					label = new org.renvimex.datamodule.Utility().correctAfterToJson(animObjList);
					
					shapeElement
							.setAttributeNS(
									"http://www.inkscape.org/namespaces/inkscape",
									"inkscape:label", label);
				}

				if (vizRights != null) {

					// A missing pravaViz entry or a non-numeric level ends up as -1, and the shape
					// is then added to no level list. Only levels 0 to 9 have lists.
					int viz = -1;
					try {
						viz = Integer.parseInt(pravaViz.level);
					} catch (Exception e) {
						viz = -1;
					}

					try {

						switch (viz) {
						case 0:
							vizRights.level0.add(id);
							break;
						case 1:
							vizRights.level1.add(id);
							break;
						case 2:
							vizRights.level2.add(id);
							break;
						case 3:
							vizRights.level3.add(id);
							break;
						case 4:
							vizRights.level4.add(id);
							break;
						case 5:
							vizRights.level5.add(id);
							break;
						case 6:
							vizRights.level6.add(id);
							break;
						case 7:
							vizRights.level7.add(id);
							break;
						case 8:
							vizRights.level8.add(id);
							break;
						case 9:
							vizRights.level9.add(id);
							break;
						}
					} catch (Exception ex) {
						data.printStackTrace(ex);
					}

					try {
						if (pravaViz != null && pravaViz.groupIDs != null) {

							for (String groupId : pravaViz.groupIDs) {

								LinkedList<String> gl;

								// Group lists are created on first use, so each group ID maps to
								// every shape id that names it.
								if ((gl = vizRights.groupID
										.get(groupId)) == null) {
									gl = new LinkedList<String>();
								}

								gl.add(id);
								vizRights.groupID.put(groupId, gl);
							}
						}
					} catch (Exception ex) {
						data.printStackTrace(ex);
					}

				}

				if (attrSetList != null) {

					List spojeList = project.getData().getSpoje();

					// -1 means no write level of its own. Ancestors and the screen can only raise
					// it, because the highest level found wins.
					Integer highAccess = -1;
					LinkedList<String> accessIDs = new LinkedList<String>();

					if (pravaWrite != null) {
						highAccess = Integer.valueOf(pravaWrite.level);
						accessIDs = pravaWrite.groupIDs;
					}

					Node elParent = shapeElement;

					// write rights of the ancestor shapes apply to this shape too
					while (elParent != null) {

						elParent = elParent.getParentNode();

						if (elParent == null)
							break;

						// Anything that fails while reading one ancestor is ignored, and the walk
						// moves on to the next ancestor.
						try {

							if (EditorToolkit
									.isElementAShape((Element) elParent) == false)
								continue;

							Element el1 = (Element) elParent;
							String label4 = MS.getAttributeMS(el1, "label");

							if (label != null && label.startsWith("{")
									&& label.endsWith("}")) {

								Type arrayType2 = new TypeToken<List<attrPomClass>>() {
								}.getType();

								List<attrPomClass> animaceList2 = new Gson()
										.fromJson("[" + label4 + "]", arrayType2);

								LinkedList<Object> animObjList2 = new org.renvimex.datamodule.Utility()
										.getParseAnimace(label4);
								String json2;

								for (int i = 0; i < animaceList2.size(); i++) {

									json2 = new Gson().toJson(animObjList2
											.get(i));

									if (animaceList2.get(i).attr != null
											&& animaceList2.get(i).attr
													.equals("pravaWrite")) {

										AttrPravaWrite writeParent = new Gson()
												.fromJson(json2,
														AttrPravaWrite.class);
										
										int LevelRim = Integer.parseInt(writeParent.level);

                                        if (highAccess < LevelRim) {	
											highAccess = LevelRim;

										}

										// Group IDs narrow at each ancestor that has a pravaWrite
										// entry. See intersectLists for how empty lists behave.
										LinkedList<String> groupIDsFinded = intersectLists(
												accessIDs, writeParent.groupIDs);

										accessIDs = groupIDsFinded;
									}

								}

							}
						} catch (Exception e) {
						}

					}

					// The screen's own write level is a floor. For example, a shape level 2 on a
					// screen with writeAcess 3 ends up at 3.
					if (highAccess < obr.writeAcess) {
						highAccess = obr.writeAcess;
					}
					
					// The screen's write group IDs narrow the collected group IDs once more, after
					// all the ancestors.
					LinkedList<String> fixArr =  intersectLists(
							accessIDs, obr.AccessWriteGroupIDs);

					webAttrSetList wa = new webAttrSetList(id, "setlist",
							highAccess.toString(), attrSetList, fixArr);


					// Connections are indexed by alias so that assignConnection can resolve each
					// tag's PLC name.
					Map<String, ProjectData.spojeniAll> spojeAllAliasMap = new HashMap<String, ProjectData.spojeniAll>();

					if (spojeList != null) {
						for (ProjectData.spojeniAll spojeAll : connections) {
							spojeAllAliasMap.put(spojeAll.getAlias(), spojeAll);
						}

					}

					AttrSet attrSet;

					Iterator<AttrSet> listClickItr = wa.data.listClick
							.iterator();
					while (listClickItr.hasNext()) {

						attrSet = listClickItr.next();

						attrSet.tag = attrSet.tag.trim();

						if (attrSet.tag.isEmpty() == false) {
							// Memory tags get no connection, tag id or alias entry. Memory is
							// shown either by data.mainType "memory" or, when data is null, by
							// memory "YES".
							if ((attrSet.data != null && !attrSet.data.mainType
									.equals("memory"))
									|| (attrSet.data == null && !attrSet.memory
											.equalsIgnoreCase("YES"))) {

								if (attrSet.tag.contains("@")) {

									// "Temp@PLC1" becomes tag "Temp" on plcName "PLC1". Only the
									// first '@' splits. A tag without '@' belongs to the alias in
									// effect for this shape.
									String[] arr = attrSet.tag.split("@", 2);

									if (arr.length > 0) {
										attrSet.tag = arr[0];
									}
									if (arr.length > 1) {
										attrSet.plcName = arr[1];
									}
								} else {
									attrSet.plcName = lastAlias;
								}

								assignConnection(spojeAllAliasMap, attrSet);

								utility.addTagId(tagIds, attrSet.tag, attrSet.plcName,
										id);

								if (attrAliases != null)
									attrAliases.put(
											attrSet.tag + "@" + attrSet.plcName,
											attrSet.alias);

								if (caseInsensitiveIndex != null)
									caseInsensitiveIndex.put(attrSet.tag + "@"
											+ attrSet.plcName, 1);
							}
						}
												
						// A remap value "PLC2;DB1." moves the tag to PLC2 and prefixes it, so
						// "Temp" becomes "DB1.Temp". This runs after registration, so the maps
						// above hold the name before remapping.
						String alias = null;
						if (aliasMap != null
								&& (alias = aliasMap.get(attrSet.plcName)) != null) {
							String[] arr = alias.split(";", 2);

							if (arr.length > 0) {
								attrSet.plcName = arr[0];
							}
							if (arr.length > 1) {
								attrSet.tag = arr[1] + attrSet.tag;
							}
						}
						
						try {
							// The script name is src without its first two characters, so "c;pump"
							// registers "pump". If data is null or src is short, the exception is
							// swallowed and nothing is registered.
							if (replacements != null && (attrSet.data.mainType.equals("script") || attrSet.src.toLowerCase().startsWith("c;"))){
								                                         
								String pomScriptName = attrSet.src.substring(2);

								replacements.put(pomScriptName, "");
							}
						} catch (Exception ex){
							
						}
					}

					// The press and release lists go through the same steps as the click list
					// above.
					Iterator<AttrSet> listDownItr = wa.data.listDown.iterator();
					while (listDownItr.hasNext()) {
						attrSet = listDownItr.next();

						attrSet.tag = attrSet.tag.trim();

						if (attrSet.tag.isEmpty() == false) {
							if ((attrSet.data != null && !attrSet.data.mainType
									.equals("memory"))
									|| (attrSet.data == null && !attrSet.memory
											.equalsIgnoreCase("YES"))) {

								if (attrSet.tag.contains("@")) {

									String[] arr = attrSet.tag.split("@", 2);

									if (arr.length > 0) {
										attrSet.tag = arr[0];
									}
									if (arr.length > 1) {
										attrSet.plcName = arr[1];
									}
								} else {
									attrSet.plcName = lastAlias;
								}

								assignConnection(spojeAllAliasMap, attrSet);

								utility.addTagId(tagIds, attrSet.tag, attrSet.plcName,
										id);

								if (attrAliases != null)
									attrAliases.put(
											attrSet.tag + "@" + attrSet.plcName,
											attrSet.alias);

								if (caseInsensitiveIndex != null)
									caseInsensitiveIndex.put(attrSet.tag + "@"
											+ attrSet.plcName, 1);
							}
						}

						String alias = null;
						if (aliasMap != null
								&& (alias = aliasMap.get(attrSet.plcName)) != null) {
							String[] arr = alias.split(";", 2);

							if (arr.length > 0) {
								attrSet.plcName = arr[0];
							}
							if (arr.length > 1) {
								attrSet.tag = arr[1] + attrSet.tag;
							}

						}
						
						try {
							if (replacements != null && (attrSet.data.mainType.equals("script") || attrSet.src.toLowerCase().startsWith("c;"))){
								                                         
								String pomScriptName = attrSet.src.substring(2);

								replacements.put(pomScriptName, "");
							}
						} catch (Exception ex){
							
						}
					}

					Iterator<AttrSet> listUpItr = wa.data.listUp.iterator();
					while (listUpItr.hasNext()) {
						attrSet = listUpItr.next();

						attrSet.tag = attrSet.tag.trim();

						if (attrSet.tag.isEmpty() == false) {
							if ((attrSet.data != null && !attrSet.data.mainType
									.equals("memory"))
									|| (attrSet.data == null && !attrSet.memory
											.equalsIgnoreCase("YES"))) {

								if (attrSet.tag.contains("@")) {

									String[] arr = attrSet.tag.split("@", 2);

									if (arr.length > 0) {
										attrSet.tag = arr[0];
									}
									if (arr.length > 1) {
										attrSet.plcName = arr[1];
									}
								} else {
									attrSet.plcName = lastAlias;
								}

								assignConnection(spojeAllAliasMap, attrSet);

								utility.addTagId(tagIds, attrSet.tag, attrSet.plcName,
										id);

								if (attrAliases != null)
									attrAliases.put(
											attrSet.tag + "@" + attrSet.plcName,
											attrSet.alias);

								if (caseInsensitiveIndex != null)
									caseInsensitiveIndex.put(attrSet.tag + "@"
											+ attrSet.plcName, 1);
							}
						}

						String alias = null;
						if (aliasMap != null
								&& (alias = aliasMap.get(attrSet.plcName)) != null) {
							String[] arr = alias.split(";", 2);

							if (arr.length > 0) {
								attrSet.plcName = arr[0];
							}
							if (arr.length > 1) {
								attrSet.tag = arr[1] + attrSet.tag;
							}

						}
						
						try {
							if (replacements != null && (attrSet.data.mainType.equals("script") || attrSet.src.toLowerCase().startsWith("c;"))){
								                                         
								String pomScriptName = attrSet.src.substring(2);

								replacements.put(pomScriptName, "");
							}
						} catch (Exception ex){
							
						}
					}

					// The set list is collected only for shapes that produced a setlist in this
					// pass, since attrSetList is reset to null for each labelled shape.
					attrSetLists.add(wa);
				}

			}
		} catch (Exception ex) {
			data.printStackTrace(ex);
		}
	}
	
	/**
	 * Collects image file names, text font families, title ids and component group ids from one
	 * element. Component groups that also carry ActiveAreaData are left out.
	 */
	private void collectIds(Element shapeElement) {
		try {
			if (EditorToolkit.isElementAShape(shapeElement)) {
			
				String id = shapeElement.getAttribute("id");
				String idStripped = id;

				if (shapeElement.getTagName()
						.equals("image")) {
					String hrefValue = shapeElement.getAttributeNS(
							"http://www.w3.org/1999/xlink", "href");
					if (hrefValue != null && hrefValue.isEmpty() == false) {
						// Only the file name of the href is kept, so "img/pump.png" is recorded as
						// "pump.png".
						File fileName = new File(hrefValue);

						String imageName = fileName.getName();

						if (imageName.isEmpty() == false) {
							imageFiles.put(imageName, "");
						}
					}
				}

				if (!idStripped.equals("pozadiNoSeL")) {
					collectTextFonts(shapeElement);				
				}
			}

			// The class name is matched by suffix rather than by type checks.
			if (shapeElement.getClass().toString().endsWith("SVGOMTitleElement")) {

				String id = shapeElement.getAttribute("id");

				deviceNames.add(id);

			}

			if (shapeElement.getClass().toString().endsWith("SVGOMGElement")) {

				if ((shapeElement.hasAttribute("inkscape:componentData") || shapeElement
						.hasAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData"))
						&& shapeElement.hasAttributeNS("http://www.renvimex.org",
								"ActiveAreaData") == false) {

					String id = shapeElement.getAttribute("id");

					componentElementIds.add(id);
				}
			}

		} catch (Exception ex) {
			data.printStackTrace(ex);
		}

	}
	
    /**
     * When the second list is empty, the first list is returned unchanged. When only the first
     * list is empty, the second list object itself is returned. Otherwise the first list is
     * filtered in place, keeping only entries that also occur in the second list, and then
     * returned.
     */
    private static LinkedList<String> intersectLists(LinkedList<String> levelIDShapes,
			LinkedList<String> levelIDShapes2) {

		try {
			if (!levelIDShapes2.isEmpty()) {

				if (levelIDShapes.isEmpty())
					levelIDShapes = levelIDShapes2;
				else {

					List<String> markToRemoveList = new ArrayList<String>();

					for (String strShape : levelIDShapes) {
						boolean found = false;
						for (String strShape2 : levelIDShapes2) {

							if (strShape.equals(strShape2)) {
								found = true;
								break;
							}
						}
						if (found == false)
							markToRemoveList.add(strShape);
					}

					for (String s : markToRemoveList) {
						levelIDShapes.remove(s);
					}

				}

			}

		} catch (Exception ex) {
			data.printStackTrace(ex);
		}

		return levelIDShapes;

	}
    
private void collectTextFonts(Element element) {

		String name = element.getNodeName();

		if (name.equalsIgnoreCase("text")) {

			String id = element.getAttribute("id");
			deviceNames.add(id);

			String text = element.getTextContent();

			ArrayList<?> paramsData = null;

			// Text whose content holds parameters is also listed in tagNames.
			if ((paramsData = data.findParam(text)) != null
					&& paramsData.isEmpty() == false) {
				tagNames.add(id);
			}

			if (attributes != null) {

				String styleValue = element.getAttribute("style");

				if (styleValue != null && !styleValue.isEmpty()) {

					// Only the last font-family, font-style and font-weight declarations are kept.
					// pomAttr holds the exact font-family text so it can be replaced in the style.
					String[] att = styleValue.split(";");
					if (att != null) {

						String pomAttr = "";
						String fontFamily = "";
						String fontStyle = "";
						String fontWeight = "";

						for (String item : att) {

							String[] attItems;

							if (item.contains(":")
									&& (attItems = item.split(":")) != null
									&& attItems.length >= 2) {

								if (attItems[0].trim().equalsIgnoreCase(
										"font-family")) {
									pomAttr = item;
									fontFamily = attItems[1].replace("'",
											"").replace("\"", "");
								} else if (attItems[0].trim()
										.equalsIgnoreCase("font-style")) {
									fontStyle = attItems[1].replace("'", "")
											.replace("\"", "");
								} else if (attItems[0].trim()
										.equalsIgnoreCase("font-weight")) {
									fontWeight = attItems[1].replace("'", "")
											.replace("\"", "");
								}
							}
						}

						if (!fontFamily.isEmpty()) {

							// bold and italic variants are marked as "#B", "#I" or "#BI" after the family name
							String suffix = "";

							// Weights "bold", 700, 800 and 900 count as bold. For example, family
							// Arial with weight 700 and italic style becomes "Arial#BI", and the
							// style is rewritten to font-family:'Arial#BI'.
							if (fontWeight
									.equalsIgnoreCase("bold")
									|| fontWeight
											.equals("700")
									|| fontWeight
											.equals("800")
									|| fontWeight
											.equals("900")) {
								if (suffix.isEmpty())
									suffix += "#";

								suffix += "B";
							}
							if (fontStyle
									.equalsIgnoreCase("italic")) {
								if (suffix.isEmpty())
									suffix += "#";

								suffix += "I";
							}

							if (!suffix.isEmpty()) {

								fontFamily += suffix;
								element.setAttribute(
										"style",
										styleValue.replace(pomAttr,
												"font-family:'"
														+ fontFamily + "'"));
							}

							// The family name, with its suffix, is registered whether or not a
							// suffix was added.
							attributes.put(fontFamily, "");

							if (aliases2 != null) {
								aliases2.put(fontFamily, "");
							}
						}

					}
				}
			}
		}
	}

/**
 * Counts tags per connection, treating indexed variants of one address as a single tag, and
 * returns the total.
 */
public Long getTrqTagsSum(List<ProjectData.TrqData> trqDataList) {
		
		long sum = 0;
		
		Integer ntags = null;
		
		Map<String,Integer> tagMap = new HashMap<>();
						
		for (ProjectData.TrqData tdItem : trqDataList) {
			
			
			for (ProjectData.TrqTagData tItem : tdItem.tags) {
				
				// A trailing "." or "/" followed by one or two digits is stripped, so
				// "DB1.DBW10.3" and "DB1.DBW10.4" share the key "DB1.DBW10".
				String keyName = tItem.tag.replaceAll("(\\.|/)[0-9]{1,2}$", "");
				
				if ((ntags = tagMap.get(tdItem.connID.toString()+"@"+keyName)) == null)
					ntags = 1;
					
				// Each key counts at least 1. Only entries of type 0 or 2 can raise it to their
				// own count. For example, counts 4 and 6 under one key with type 0 give 6, not 10.
				if ((tItem.count.intValue() > ntags) && (tItem.type.intValue() == 0 || tItem.type.intValue() == 2))
						ntags = tItem.count;
				
				tagMap.put(tdItem.connID.toString()+"@"+keyName,ntags);
			}
			
		}
		
		for (Map.Entry<String, Integer> entry : tagMap.entrySet()) {
			
			try {
				sum = sum + (long)	entry.getValue();
			} catch (Exception ex) {
			}
           
		}
		
		return sum;
				
	}

}
