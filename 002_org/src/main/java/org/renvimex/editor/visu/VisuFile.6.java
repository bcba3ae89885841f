package org.renvimex.editor.visu;

import com.google.gson.Gson;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import objects.AttrChartInside;
import objects.AttrSet;
import objects.DataTagy;
import objects.WebEffectTag;
import objects.webAttrBar;
import objects.webAttrCircleSector;
import objects.webAttrColor;
import objects.webAttrGet;
import objects.webAttrMove;
import objects.webAttrOpacity;
import objects.webAttrOpacity2;
import objects.webAttrRotate;
import objects.webAttrSlider;
import objects.webAttrSound;
import objects.webAttrText;
import objects.webAttrZoom;
import objects.webAttrZoomVisibility;
import objects.webTag;
import objects.webTags;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.w3c.dom.Element;

public class VisuFile {

	private static String animationJson = "";
	private static String defaultSuffix = "";
	private static String aliasBuffer = "";
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("org/renvimex/editor/visu/Bundle");



	// Redirects the attribute to the "_Write" connection when the PLC uses separate writes.
	private static void resolveWritePlc(
			HashMap<String, ProjectData.spojeniAll> vsechnaSpojeniAll,
			AttrSet dataAtribut)
	{
		// The "_Write" connection is used only when the base connection exists and has
		// separateWrites set to true. A null flag counts as not set and is checked before
		// unboxing.
		ProjectData.spojeniAll spoj2 = vsechnaSpojeniAll
				.get(dataAtribut.plcName);
		if (spoj2 == null)
			return;
		if (spoj2.spojPlc == null)
			return;
		if (spoj2.spojPlc.separateWrites == null)
			return;
		if (spoj2.spojPlc.separateWrites == false)
			return;

		spoj2 = vsechnaSpojeniAll.get(dataAtribut.plcName
				+ "_Write");

		// Without a "_Write" connection the attribute keeps its original PLC.
		if (spoj2 != null) {
			dataAtribut.plcName = spoj2.getAlias();
		}

	}

	private static String collectTags(String aktPlcName,
			HashMap<String, String> hashSeznam, Element el,
			String json, Object wa, HashMap<String, String> hashAliases,
			HashMap<String, String> vsechnaSpojeniAliases2prefix,
			HashMap<String, String> hashAliasesEQ, String svgFilePath,
			boolean upravitSablonu4kreslici) {

		LinkedList<String> seznamTagu = new LinkedList<String>();
		LinkedList<String> seznamAliasu = new LinkedList<String>();

		// seznamTagu and seznamAliasu are filled in step, so the alias for the tag at index i is
		// always at index i in the other list.
		if (wa.getClass().equals(webAttrRotate.class)) {

			webAttrRotate tmp = ((webAttrRotate) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrOpacity.class)) {

			webAttrOpacity tmp = ((webAttrOpacity) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrOpacity2.class)) {

			webAttrOpacity2 tmp = ((webAttrOpacity2) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrGet.class)) {

			webAttrGet tmp = ((webAttrGet) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrBar.class)) {

			webAttrBar tmp = ((webAttrBar) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrMove.class)) {

			webAttrMove tmp = ((webAttrMove) wa);

			// Type 3 drives both axes, so it registers the X and the Y tag; otherwise only the tag
			// of the active axis is collected.
			if (tmp.data.getType() == 3) {
				seznamTagu.add(tmp.data.tag);
				seznamAliasu.add(tmp.data.alias);

				seznamTagu.add(tmp.data.tagY);
				seznamAliasu.add(tmp.data.aliasY);

			} else if (tmp.data.isX()) {
				seznamTagu.add(tmp.data.tag);
				seznamAliasu.add(tmp.data.alias);

			} else if (tmp.data.isY()) {
				seznamTagu.add(tmp.data.tagY);
				seznamAliasu.add(tmp.data.aliasY);

			}

		} else if (wa.getClass().equals(webAttrText.class)) {

			webAttrText tmp = ((webAttrText) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(WebEffectTag.class)) {

			WebEffectTag tmp = ((WebEffectTag) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrColor.class)) {

			webAttrColor tmp = ((webAttrColor) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrSound.class)) {

			// Sound and zoom-visibility have no tag of their own, so they are serialized once here
			// and add nothing to hashSeznam or hashAliases.
			if (json != null)
				json = appendAttrJson("", "", json, wa);

		} else if (wa.getClass().equals(webAttrZoom.class)) {

			webAttrZoom tmp = ((webAttrZoom) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrZoomVisibility.class)) {

			if (json != null)
				json = appendAttrJson("", "", json, wa);

		} else if (wa.getClass().equals(webAttrSlider.class)) {

			webAttrSlider tmp = ((webAttrSlider) wa);
			// tag is read without a null check, while the other slider tags are checked for null
			// before isEmpty().
			if (!tmp.data.tag.isEmpty()) {
				seznamTagu.add(tmp.data.tag);
				seznamAliasu.add(tmp.data.alias);
			}

			if (tmp.data.tagUpdate != null && !tmp.data.tagUpdate.isEmpty()) {
				seznamTagu.add(tmp.data.tagUpdate);
				seznamAliasu.add(tmp.data.aliasUpdate);
			}

			if (tmp.data.tag2 != null && !tmp.data.tag2.isEmpty()) {
				seznamTagu.add(tmp.data.tag2);
				seznamAliasu.add(tmp.data.alias2);
			}

			if (tmp.data.tagUpdate2 != null && !tmp.data.tagUpdate2.isEmpty()) {
				seznamTagu.add(tmp.data.tagUpdate2);
				seznamAliasu.add(tmp.data.aliasUpdate2);
			}

		} else if (wa.getClass().equals(webAttrCircleSector.class)) {

			webAttrCircleSector tmp = ((webAttrCircleSector) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		}

		for (int id = 0; id < seznamTagu.size(); id++) {
			String tag = seznamTagu.get(id);
			String alias = seznamAliasu.get(id);
			// equation with resolved tags; when set, the attribute is serialized once for the whole equation
			String equation = "";
			ArrayList<String> seznamKeys = new ArrayList<String>();
			ArrayList<String> seznamRegularAliases = new ArrayList<String>();
			if (!tag.isEmpty()) {
				String ind = el.getAttribute("id");

				try {

					String lBuffer = null, lLabel = null;

					// For an element in "layer" group mode, the layer label replaces the element
					// id as the identifier recorded with each tag and used in the equation key.
					lBuffer = MS.getAttributeMS(el,
							"groupmode");

					if (lBuffer != null && !lBuffer.isEmpty()
							&& lBuffer.equalsIgnoreCase("layer")) {

						lBuffer = MS.getAttributeMS(el,
								"layerlabel");

						if (lBuffer != null && !lBuffer.isEmpty()) {
							lLabel = lBuffer;
							ind = lLabel;
						}

					}

				} catch (Exception e2) {
				}

				String writeKey = "";
				String readKey = "";

				// A leading "=" marks an equation; it is registered under a key built from the
				// view kind, the SVG path and the element identifier.
				if (tag.startsWith("=")) {

					String algorithmEQkey = (upravitSablonu4kreslici?"viewLayout:":"view:") + svgFilePath + ":" + ind;
					addName2equation(hashAliasesEQ, tag, algorithmEQkey);

					// "write;read" form: only the read part is normalized, and the pair is kept as
					// a single key with the original alias.
					if (tag.contains(";")) {
						String[] parts = tag.split(";");
						// Any other number of ';' parts adds no key, so the attribute contributes
						// nothing.
						if (parts.length == 2) {
							writeKey = parts[0];
							String s = data.upravaTaguSjednoceni(parts[1],
									aktPlcName, vsechnaSpojeniAliases2prefix);

							readKey = s;
							seznamKeys.add(writeKey + ";" + readKey);
							seznamRegularAliases.add(alias);
						}
					} else {
						ArrayList<String> seznamRegular = data.findTags(tag, false);
						if ((seznamRegular != null)
								&& (!seznamRegular.isEmpty())) {
							ArrayList<String> seznamRegular2=new ArrayList<String>();
							for (String algkey : seznamRegular) {
								String ss = algkey;
								ss = data.upravaTaguSjednoceni(ss, aktPlcName,
										vsechnaSpojeniAliases2prefix);
								seznamRegular2.add(ss);
								// Each "(tag)" in the equation text is rewritten to its normalized
								// form, so the equation later serialized refers to the same keys
								// that were registered.
								tag=tag.replace("("+algkey+")", "("+ss+")");
							}
							seznamKeys=seznamRegular2;
							// A non-empty equation switches serialization from one entry per key
							// to a single entry for the whole expression.
							equation = tag;
						} else {
							seznamKeys = new ArrayList<String>();
							seznamKeys.add(tag);
						}

						seznamRegularAliases = data.findAliases(alias, false);
						if ((seznamRegularAliases == null)
								|| (seznamRegularAliases.isEmpty())) {
							seznamRegularAliases = new ArrayList<String>();
							seznamRegularAliases.add(alias);
						}

						// Pads the alias list with empty strings so it is at least as long as the
						// key list and alias lookups by key index stay in range.
						while (seznamRegularAliases.size()<seznamKeys.size()){
							seznamRegularAliases.add("");
						}
					}
				} else {
					String s = data.upravaTaguSjednoceni(tag,
							aktPlcName, vsechnaSpojeniAliases2prefix);

					readKey = s;
					seznamKeys.add(readKey);

					seznamRegularAliases.add(alias);
				}


				if (!seznamKeys.isEmpty()) {
					for (int idKey=0;idKey<seznamKeys.size();idKey++){
						String key=seznamKeys.get(idKey);

						String plcName = aktPlcName;

						// The split is limited to two parts, so only the first "@" separates tag
						// from PLC; "T@P" gives key "T" and PLC "P", and a key without "@" uses
						// aktPlcName.
						if (key.contains("@")) {

							String[] parts = key.split("@", 2);
							if (parts.length > 0) {
								key = parts[0];
							}

							if (parts.length > 1) {
								plcName = parts[1];
							}

						}

						addUniqueValue(hashSeznam, key, plcName, ind);

						if (hashAliases!=null) {
							// The catch stores an empty alias when the alias list is shorter than
							// the key list.
							try {
								String aliasBuffer=seznamRegularAliases.get(idKey);
								hashAliases.put(key + "@" + plcName, aliasBuffer);
							} catch (Exception e) {
								hashAliases.put(key + "@" + plcName, "");
							}
						}

						if (json != null && equation.isEmpty()) {
							json = appendAttrJson(key, plcName, json, wa);
						}

					}

					if (json != null && !equation.isEmpty()) {
						// An equation is serialized under the current PLC, not under any PLC named
						// inside it.
						json = appendAttrJson(equation, aktPlcName, json, wa);
					}
				}

			}
		}

		return json;

	}

	private static String appendAttrJson(String tag, String plcName,
			String json, Object wa) {

		webAttrSlider wAttrSlider;
		webAttrSound wAttrSound;
		webAttrZoomVisibility wAttrZoomVis;
		webAttrZoom wAttrZoom;
		webAttrColor wAttrColor;
		WebEffectTag wAttrEffect;
		webAttrText wAttrText;
		webAttrMove wAttrMove;
		webAttrBar wAttrBar;
		webAttrGet wAttrGet;
		webAttrOpacity wAttrOpacity;
		webAttrOpacity2 wAttrOpacity2;
		webAttrRotate wAttrRotate;
		webAttrCircleSector wAttrCircleSector;

		// The attribute object itself is mutated: its tag and plcName are overwritten on every
		// call and serialized at once, so each fragment records the values of that call.
		Gson g = new Gson();

		// Fragments are comma-separated: starting from "" the first call yields "{...}", the next
		// ",{...}" appended to it.
		if (!json.isEmpty()) {
			json = json + ",";
		}

		if (wa.getClass().equals(webAttrRotate.class)) {
			wAttrRotate = ((webAttrRotate) wa);
			wAttrRotate.data.tag = tag;
			wAttrRotate.data.plcName = plcName;
			json = json + g.toJson(wAttrRotate, webAttrRotate.class);

		} else if (wa.getClass().equals(webAttrOpacity.class)) {
			wAttrOpacity = ((webAttrOpacity) wa);
			wAttrOpacity.data.tag = tag;
			wAttrOpacity.data.plcName = plcName;
			json = json + g.toJson(wAttrOpacity, webAttrOpacity.class);

		} else if (wa.getClass().equals(webAttrOpacity2.class)) {
			wAttrOpacity2 = ((webAttrOpacity2) wa);
			wAttrOpacity2.data.tag = tag;
			wAttrOpacity2.data.plcName = plcName;
			json = json + g.toJson(wAttrOpacity2, webAttrOpacity2.class);

		} else if (wa.getClass().equals(webAttrZoom.class)) {
			wAttrZoom = ((webAttrZoom) wa);
			wAttrZoom.data.tag = tag;
			wAttrZoom.data.plcName = plcName;
			json = json + g.toJson(wAttrZoom, webAttrZoom.class);

		} else if (wa.getClass().equals(webAttrZoomVisibility.class)) {
			wAttrZoomVis = ((webAttrZoomVisibility) wa);
			json = json + g.toJson(wAttrZoomVis, webAttrZoomVisibility.class);

		} else if (wa.getClass().equals(webAttrSlider.class)) {
			wAttrSlider = ((webAttrSlider) wa);
			wAttrSlider.data.tag = tag;
			wAttrSlider.data.plcName = plcName;
			json = json + g.toJson(wAttrSlider, webAttrSlider.class);

		} else if (wa.getClass().equals(webAttrCircleSector.class)) {
			wAttrCircleSector = ((webAttrCircleSector) wa);
			wAttrCircleSector.data.tag = tag;
			wAttrCircleSector.data.plcName = plcName;
			json = json + g.toJson(wAttrCircleSector, webAttrCircleSector.class);

		} else if (wa.getClass().equals(webAttrGet.class)) {
			wAttrGet = ((webAttrGet) wa);
			wAttrGet.data.tag = tag;
			wAttrGet.data.plcName = plcName;
			json = json + g.toJson(wAttrGet, webAttrGet.class);

		} else if (wa.getClass().equals(webAttrBar.class)) {
			wAttrBar = ((webAttrBar) wa);
			wAttrBar.data.tag = tag;
			wAttrBar.data.plcName = plcName;
			json = json + g.toJson(wAttrBar, webAttrBar.class);

		} else if (wa.getClass().equals(webAttrMove.class)) {
			wAttrMove = ((webAttrMove) wa);
			wAttrMove.data.tag = tag;
			wAttrMove.data.plcName = plcName;
			json = json + g.toJson(wAttrMove, webAttrMove.class);

		} else if (wa.getClass().equals(webAttrText.class)) {
			wAttrText = ((webAttrText) wa);
			wAttrText.data.tag = tag;
			wAttrText.data.plcName = plcName;
			json = json + g.toJson(wAttrText, webAttrText.class);

		} else if (wa.getClass().equals(WebEffectTag.class)) {
			wAttrEffect = ((WebEffectTag) wa);
			wAttrEffect.data.tag = tag;
			wAttrEffect.data.plcName = plcName;
			json = json + g.toJson(wAttrEffect, WebEffectTag.class);

		} else if (wa.getClass().equals(webAttrColor.class)) {
			wAttrColor = ((webAttrColor) wa);
			wAttrColor.data.tag = tag;
			wAttrColor.data.plcName = plcName;
			json = json + g.toJson(wAttrColor, webAttrColor.class);

		} else if (wa.getClass().equals(webAttrSound.class)) {
			wAttrSound = ((webAttrSound) wa);
			json = json + g.toJson(wAttrSound, webAttrSound.class);

		}

		return json;

	}

	private static String stripAtSuffix(String fullName) {
		if (fullName.contains("@")) {
			// "A@B" gives "A"; "A@" is returned unchanged, because split drops the trailing empty
			// part and leaves a single element.
			String[] parsed = fullName.split("@");
			if (parsed.length > 1)
				return parsed[0];
		}
		return fullName;
	}

	private static void appendToMapList(String key, String value,
			Map<String, String> map) {
		try {

			String buffer = map.get(key);

			if (buffer == null)
				buffer = "";

			// The value holds a ';'-separated list without repeats; adding "b" to "a" gives "a;b",
			// and adding "a" again leaves it unchanged.
			List<String> seznam = Arrays.asList(buffer.split(";"));
			if (!seznam.contains(value)) {
				if (!buffer.isEmpty())
					buffer += ";";
				buffer += value;
				map.put(key, buffer);
			}

		} catch (Exception e) {
			data.printStackTrace(e);
		}
	}

	/**
	 * Returns true only when a non-empty tag was produced; otherwise the value passed in is
	 * returned.
	 */
	private static Boolean addWebTag(String tag, Boolean uz_to_bylo,
			String aktPlcName, webTags tagy,
			HashMap<String, String> vsechnaSpojeniAliases2prefix) {

		String plcName = aktPlcName;

		// The prefix is applied before splitting off "@PLC", so it is applied to the whole string,
		// including any PLC part.
		tag = addPrefix2Tag(tag, vsechnaSpojeniAliases2prefix);

		if (tag.contains("@")) {

			String[] parts = tag.split("@", 2);
			if (parts.length > 0) {
				tag = parts[0];
			}

			if (parts.length > 1) {
				plcName = parts[1];
			}

		}

		if (!tag.isEmpty()) {

			uz_to_bylo = true;

			webTag webTag = new webTag(tag, 1, "", 0, tag, new DataTagy(), null,
					false);
			webTag.plc = plcName;

			boolean duplicite = false;
			// Duplicates are detected by address alone, so the same address on another PLC is not
			// added a second time.
			for (webTag wt : tagy.data) {
				if (wt.address.equals(webTag.address)) {
					duplicite = true;
					break;
				}
			}

			if (!duplicite)
				tagy.data.add(webTag);

		}
		return uz_to_bylo;
	}

	private static void loadTagsFromFile(Project project,
			CaseInsensitiveMap vsechnaSpojeniAliases,
			String path, String aktPlcName, webTags tagy,
			Map<String, String> __vsechnaSpojeniMGroups,
			HashMap<String, String> vsechnaSpojeniAliases2prefix) {
		try {
			File fp = new File(path);
			if (fp.exists()) {

				InputStreamReader isr = null;
				BufferedReader dis = null;

				try {

					isr = new InputStreamReader(new FileInputStream(path),
							"UTF-8");

					dis = new BufferedReader(isr);

					String line;
					while ((line = dis.readLine()) != null) {
						// A faulty line is logged and skipped; reading continues with the next
						// line.
						try {
							if ((line != null) && (!line.isEmpty())) {

								// Each empty field between two semicolons becomes a single space,
								// which the later trim turns back into an empty string.
								line = line.replace(";;", "; ;");

								// The appended space keeps a trailing empty third column from
								// being dropped by split; "I;x;" becomes "I;x; " and yields three
								// parts.
								String[] parts = (line + " ").split(";");
								if ((parts != null) && (parts.length >= 3)) {

									// Only rows whose first column starts with I, O or Q, in
									// either case, are read; the tag is in the third column.
									if ((parts[0].toUpperCase()
											.startsWith("I"))
											|| (parts[0].toUpperCase()
											.startsWith("O"))
											|| (parts[0].toUpperCase()
											.startsWith("Q"))) {

										if (!parts[2].trim().isEmpty()) {
											String tag = parts[2].trim();

											if (parts[2].startsWith("=")) {
												ArrayList<String> seznam = data
														.findTags(
																parts[2].trim(),
																false);

												for (String key : seznam) {
													tag = key;
													addWebTag(tag,
															false,
															aktPlcName,
															tagy,
															vsechnaSpojeniAliases2prefix);
												}

											} else {
												tag = parts[2].trim();
												addWebTag(tag,
														false,
														aktPlcName,
														tagy,
														vsechnaSpojeniAliases2prefix);
											}

										}

									}
								}
							}

						} catch (Exception e) {
							data.printStackTrace(e);
						}

					}
					dis.close();
					dis = null;

				} catch (Exception e) {
				} finally {

					try {
						// Both readers are closed here as well, because a failure can leave either
						// one open.
						if (isr != null)
							isr.close();
					} catch (Exception e) {
					}
					try {
						if (dis != null)
							dis.close();
					} catch (Exception e) {
					}

					isr = null;
					dis = null;

				}

			}
		} catch (Exception e) {
		}

	}

	private static void addAnimation(HashMap<String, DataTagy> ul,
			String key, Long time, String plcName, HashMap<String, String> hashAliases, HashMap<String, Integer> hashId) {
		try {
			if (ul != null) {

				ArrayList<String> seznam = null;

				seznam = new ArrayList<String>();
				// "@@" separates an index suffix from the tag; when no suffix is given it is "1".
				String sufix = "1";

				if (key.startsWith("=")) {
					String[] parts = key.split("@@");
					if (parts.length > 1) {
						if (!parts[1].isEmpty())
							sufix = parts[1];
					}

					// For a "write;read" equation only the read part is animated.
					if (key.contains(";")) {
						parts = key.split(";");
						if (parts.length >= 2) {
							seznam.add(parts[1] + "@@" + sufix);
						}
					} else {

						seznam = data.findTags(key, false);

						ArrayList<String> seznam2 = new ArrayList<String>();
						for (String akt : seznam) {
							seznam2.add(akt + "@@" + sufix);
						}

						seznam = seznam2;

					}

				} else {
					seznam.add(key);
				}

				for (String _ms : seznam) {

					String ms = _ms;

					// "T@@2" splits on "@" into "T", "", "2"; the empty second part means no PLC,
					// so it becomes "T@P@@2" with the current PLC P, and "T" becomes "T@P@@1".
					String[] parts = ms.split("@");
					if ((parts.length < 2) || (parts[1].trim().isEmpty())) {

						String[] parts2 = parts[0].split("@@");
						if ((parts2.length > 1) && (!parts2[1].isEmpty())) {
							ms = parts2[0] + "@" + plcName + "@@" + parts2[1];
						} else {
							ms = parts2[0] + "@" + plcName + "@@1";
						}

						// hashId records the tag@PLC form of every tag that had its PLC filled in
						// here.
						if (hashId != null) {
							hashId.put(parts2[0] + "@" + plcName, 1);
						}

					}

					// hashAliases maps a PLC name to "newPlc;prefix"; a hit rewrites "T@P@@2" as
					// prefix + "T@newPlc@@2".
					if (hashAliases != null) {

						String[] parts0 = ms.split("@@");
						String[] tagParts = parts0[0].split("@");

						String buffer = hashAliases.get(tagParts[1]);
						if (buffer != null) {

							parts = buffer.split(";");

							String prefix = "";
							if (parts.length > 1) {
								prefix = parts[1];
							}

							ms = prefix + tagParts[0] + "@" + parts[0] + "@@"
									+ parts0[1];

						}
					}

					// Entries are merged by the final key, so several animations on one tag append
					// their times to a single DataTagy.
					DataTagy d = ul.get(ms);
					if (d == null)
						d = new DataTagy();

					// A null time still creates or keeps the entry, but adds no time to its list.
					if (time != null)
						d.anim.add(time);
					ul.put(ms, d);
				}

			}

		} catch (Exception e) {
			data.printStackTrace(e);
		}

	}

	private static void collectChartTags(Element el, AttrChartInside att1,
			HashMap<String, String> hashSeznam, String aktPlcName) {

		ArrayList<String> seznamRegular = null;

		// A "write;read" chart tag is stored whole as one key, while other equations are expanded
		// into the tags they use.
		if (att1.tag.startsWith("=")) {
			if (att1.tag.contains(";")) {
				String[] parts;
				parts = att1.tag.split(";");
				if (parts.length == 2) {
					seznamRegular = new ArrayList<String>();
					String alg = att1.tag;

					seznamRegular.add(alg);
				}

			} else {

				seznamRegular = data.findTags(att1.tag, false);

			}
		} else {
			seznamRegular = new ArrayList<String>();
			seznamRegular.add(att1.tag);
		}

		if ((seznamRegular != null) && (!seznamRegular.isEmpty())) {

			for (String name2 : seznamRegular) {

				String fullName = name2;

				String plcName = aktPlcName;

				if (fullName.contains("@")) {

					String[] parts = fullName.split("@", 2);
					if (parts.length > 0) {
						fullName = parts[0];
					}

					if (parts.length > 1) {
						plcName = parts[1];
					}

				}

				addUniqueValue(hashSeznam, fullName, plcName,
						el.getAttribute("id"));

			}
		}

	}

	private static void addEffect2(HashMap<String, DataTagy> ul,
			String key, long time, String plcName, HashMap<String, String> hashAliases, HashMap<String, Integer> hashId) {

		try {

			String ms = key;

			String[] parts;
			// Only equations of the form "write;read" are handled here; the read part is the one
			// that carries the effect.
			if (ms.startsWith("=")) {
				parts = ms.split(";");
				if (parts.length >= 2) {
					ms = parts[1];
				}
			}

			// Uses the same PLC completion and alias rewriting as addAnimation, so effect and
			// animation entries for one tag meet under the same key.
			parts = ms.split("@");
			if ((parts.length < 2) || (parts[1].trim().isEmpty())) {

				String[] parts2 = parts[0].split("@@");
				if ((parts2.length > 1) && (!parts2[1].isEmpty())) {
					ms = parts2[0] + "@" + plcName + "@@" + parts2[1];
				} else {
					ms = parts2[0] + "@" + plcName + "@@1";
				}

				if (hashId != null) {
					hashId.put(parts2[0] + "@" + plcName, 1);
				}

			}

			if (hashAliases != null) {

				String[] parts0 = ms.split("@@");
				String[] tagParts = parts0[0].split("@");

				String buffer = hashAliases.get(tagParts[1]);
				if (buffer != null) {

					parts = buffer.split(";");

					String prefix = "";
					if (parts.length > 1) {
						prefix = parts[1];
					}

					ms = prefix + tagParts[0] + "@" + parts[0] + "@@"
							+ parts0[1];

				}
			}

			DataTagy d = ul.get(ms);
			if (d == null)
				d = new DataTagy();

			// Unlike addAnimation, a time is always added, since it cannot be null here.
			d.effect.add(time);
			ul.put(ms, d);

		} catch (Exception e) {
			data.printStackTrace(e);
		}

	}
	private static String identity(String s)
	{
		return s;
	};
}
