package org.renvimex.editor.visu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import objects.AttrBar;
import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrGet;
import objects.AttrLock;
import objects.AttrMove;
import objects.AttrOnTouch;
import objects.AttrOnTouchList;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrOpen;
import objects.AttrPravaViz;
import objects.AttrPravaWrite;
import objects.AttrRotate;
import objects.AttrSet;
import objects.AttrSetList;
import objects.AttrSetListOpen;
import objects.AttrSlider;
import objects.AttrSound;
import objects.AttrSoundList;
import objects.AttrText;
import objects.AttrZoom;
import objects.AttrZoomVisibility;
import objects.DataTagy;
import objects.EffectListTag;
import objects.EffectTag;
import objects.WebEffectTag;
import objects.attrPomClass;
import objects.webAttrBar;
import objects.webAttrChart;
import objects.webAttrChartInside;
import objects.webAttrCircleSector;
import objects.webAttrColor;
import objects.webAttrGet;
import objects.webAttrLock;
import objects.webAttrMove;
import objects.webAttrOpacity;
import objects.webAttrOpacity2;
import objects.webAttrPravaViz;
import objects.webAttrRotate;
import objects.webAttrSetList;
import objects.webAttrSlider;
import objects.webAttrSound;
import objects.webAttrText;
import objects.webAttrZoom;
import objects.webAttrZoomVisibility;
import objects.webClickId;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Collects an element's animations, commands and effects into static JSON fragments and into the
 * maps passed in by the caller. The fragments and both counters are static, so their state runs on
 * across calls until something outside this method resets them.
 */
public class VisuFile {
    // JSON animaci prvku (get, color, opac, rotate, bar, text, slider, zoom, move, ...)
    private static String animationsJson = "";
    // JSON prikazu setlist (click, down, up)
    private static String setListJson = "";
    // JSON efektu
    private static String effectsJson = "";
    // JSON identifikatoru efektu pro click/up/down
    private static String clickIdsJson = "";
    // JSON grafu
    private static String chartsJson = "";
    /**
     * Running index handed out to data tags as they are registered. It goes up by one for each tag
     * added here, and also once for each sound entry, even though no tag is added for a sound.
     */
    private static Long index = 0L;
    /**
     * Running effect id. For a trigger effect (action "0") it goes up once per effect, and only
     * when that effect resolved at least one tag, so every tag of that effect shares one id. For
     * actions "1" to "3" it goes up once per effect.
     */
    private static Long IdEffect = 0L;
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle");

    /**
     * Projde animace zapsane v inkscape:label prvku a ActiveAreaData a doplni je do vystupnich JSONu a map.
     */
    private static void collectAnimations(Element element, HashMap<String, String> tagMap, HashMap<String, DataTagy> dataTags,
            CaseInsensitiveMap writeTags, webAttrPravaViz visibilityRights, String plcName, String pathPrefix,
            HashMap<String, String> tagAliases, List<ProjectData.spojeniAll> connections,
            List<ProjectData.spojeniAll> allConnections, HashMap<String, String> plcRedirects,
            HashMap<String, Integer> tagIndexMap, HashMap<String, String> animationMap, String fileId, boolean extended,
            HashMap<String, String> scriptCommands, ArrayList<webAttrLock> locks,
            HashMap<String, HashMap<String, String>> animationSummary, HashMap<String, String> sqlConnections) {
        // Any exception thrown while processing this element is printed and then swallowed. A
        // label that fails partway through leaves behind whatever fragments had already been
        // appended.
        try {
            String elementId;
            // The assignment inside the condition only runs for shapes. The element with id
            // "pozadiNoSeL" is skipped completely, including its ActiveAreaData block further
            // down.
            if (EditorToolkit.isElementAShape(element)
                    && !(elementId = element.getAttribute("id")).equals("pozadiNoSeL")) {
                NamedNodeMap attributes = element.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    String localName = attributes.item(i).getLocalName();
                    String namespaceURI = attributes.item(i).getNamespaceURI();
                    // Only an attribute whose local name is "label" (compared ignoring case) and
                    // whose namespace URI contains "inkscape" is read as animation data.
                    if (localName == null || !localName.equalsIgnoreCase("label") || namespaceURI == null
                            || !namespaceURI.contains("inkscape")) {
                        continue;
                    }
                    // The label may store '=' either as an escaped unicode sequence or as a
                    // backslash escape. Both forms are turned back into '=' before the label is
                    // parsed as JSON.
                    String rawLabel = attributes.item(i).getNodeValue().replace("\\u003d", "=");
                    String label = rawLabel.replace("\\=", "=");
                    // A label that is not wrapped in braces is treated as an ordinary label and
                    // left alone.
                    if (!label.startsWith("{") || !label.endsWith("}")) {
                        continue;
                    }
                    // The label holds one or more comma-separated objects. Wrapping it in brackets
                    // lets Gson read it as a list of headers. That list and parseAnimace have to
                    // stay aligned index by index, because the header at position i picks the type
                    // used for entry i.
                    Type type = new TypeToken<List<attrPomClass>>() {}.getType();
                    List<attrPomClass> headers = new Gson().fromJson("[" + label + "]", type);
                    LinkedList parseAnimace = new Utility().getParseAnimace(label);
                    // These three are filled while the label's entries are walked and only used
                    // once the loop has finished. Several "open" and "set" entries on the same
                    // element all end up in one setListOpen.
                    AttrSetListOpen setListOpen = null;
                    AttrPravaWrite writeRights = null;
                    AttrPravaViz visibility = null;
                    for (int animIndex = 0; animIndex < headers.size(); animIndex++) {
                        String attrName = headers.get(animIndex).attr;
                        // An entry without an "attr" field cannot be given a type, so it is
                        // skipped.
                        if (attrName == null) {
                            continue;
                        }
                        // The parsed entry is written back out to JSON so that it can be read
                        // again into the class that matches its attr name.
                        String json = new Gson().toJson(parseAnimace.get(animIndex));
                        if (attrName.equals("get")) {
                            AttrGet get = new Gson().fromJson(json, AttrGet.class);
                            // The suffix goes after "@@" in the data tag key. It is "1" in every
                            // case except a String-typed get, which takes the first ';'-separated
                            // part of stringType instead. For example, a stringType of "20;x"
                            // gives the key "tag@@20".
                            String suffix = "1";
                            if (get.type.equalsIgnoreCase("String")) {
                                suffix = get.stringType.split(";")[0];
                            }
                            String tagKey = get.tag + "@@" + suffix;
                            // The current index is used first and only then increased, so the
                            // first tag added gets 0.
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrGet webGet = new webAttrGet(elementId, "get", get);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webGet, tagAliases,
                                    plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("GET-ANIMATION"), elementId,
                                    webGet.data.tag + "@" + webGet.data.plcName);
                        } else if (attrName.equals("color")) {
                            AttrColor color = new Gson().fromJson(json, AttrColor.class);
                            // A color animation that has no list adds nothing, not even a summary
                            // entry.
                            if (color.list != null) {
                                for (AttrColorInside inside : color.list) {
                                    String tagKey = inside.tag + "@@1";
                                    Long tagIndex = VisuFile.index;
                                    VisuFile.index = VisuFile.index + 1L;
                                    addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                                    webAttrColor webColor = new webAttrColor(elementId, "color", inside);
                                    animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webColor,
                                            tagAliases, plcRedirects, animationMap, fileId, extended);
                                    appendNestedValue(animationSummary, VisuFile.bundle.getString("COLOR-ANIMATION"), elementId,
                                            webColor.data.tag + "@" + webColor.data.plcName);
                                }
                            }
                        } else if (attrName.equals("chart")) {
                            AttrChart chart = new Gson().fromJson(json, AttrChart.class);
                            if (chart.list != null) {
                                // The chart suffix is "1" unless the component data gives
                                // Chart_Type "1" together with a positive chart_depth. For
                                // example, a depth of "50" turns every chart tag into "tag@@50".
                                String suffix = "1";
                                try {
                                    String chartType = "";
                                    String chartDepth = "";
                                    // A missing or malformed componentData throws inside this try,
                                    // and the suffix then stays at "1".
                                    String componentData = MS.getAttributeMS(element, "componentData");
                                    AttrComponent component = new Gson().fromJson(componentData, AttrComponent.class);
                                    for (int k = 0; k < component.list.size(); k++) {
                                        AttrComponentInside inside = component.list.get(k);
                                        if (inside.variableName.equals("chart_depth")) {
                                            chartDepth = inside.value;
                                        }
                                        if (inside.variableName.equals("Chart_Type")) {
                                            chartType = inside.value;
                                        }
                                    }
                                    if (chartType != null && chartType.length() > 0 && chartDepth != null
                                            && chartDepth.length() > 0 && chartType.equalsIgnoreCase("1")) {
                                        try {
                                            Integer depth = Integer.parseInt(chartDepth);
                                            if (depth.intValue() > 0) {
                                                suffix = depth.toString();
                                            }
                                        } catch (Exception e) {
                                            // neplatna hloubka grafu, zustava "1"
                                        }
                                    }
                                } catch (Exception e) {
                                    // chybi data komponenty, zustava "1"
                                }
                                webAttrChart webChart = new webAttrChart(elementId);
                                for (AttrChartInside inside : chart.list) {
                                    // Chart tags are added with a null index, so they do not use
                                    // up a value of index.
                                    addDataTag(dataTags, inside.tag + "@@" + suffix, null, plcName, plcRedirects, tagIndexMap);
                                    collectChartTags(element, inside, tagMap, plcName);
                                    webAttrChartInside webInside = new webAttrChartInside();
                                    // A tag that starts with '=' is an expression. Each tag found
                                    // in it and written in parentheses gets the redirect prefix
                                    // and the suffix added. Any occurrence of that tag that is not
                                    // inside parentheses is left as it is.
                                    if (inside.tag.startsWith("=")) {
                                        ArrayList foundTags = data.findTags(inside.tag, false);
                                        String tag = inside.tag;
                                        for (String found : (ArrayList<String>) foundTags) {
                                            tag = tag.replace("(" + found + ")",
                                                    "(" + addPrefix2Tag(found, plcRedirects) + "@@" + suffix + ")");
                                        }
                                        webInside.tag = tag;
                                    } else {
                                        webInside.tag = addPrefix2Tag(inside.tag, plcRedirects) + "@@" + suffix;
                                    }
                                    webChart.list.add(webInside);
                                    appendNestedValue(animationSummary, "chart", elementId, webInside.tag);
                                }
                                // Each fragment is joined to the previous one with a leading comma
                                // only when something already came before it. This keeps the
                                // static string a valid comma-separated sequence with no leading
                                // comma.
                                if (!VisuFile.chartsJson.isEmpty()) {
                                    VisuFile.chartsJson = VisuFile.chartsJson + ",";
                                }
                                VisuFile.chartsJson = VisuFile.chartsJson + new Gson().toJson(webChart, webAttrChart.class);
                            }
                        } else if (attrName.equals("opac")) {
                            AttrOpacity opacity = new Gson().fromJson(json, AttrOpacity.class);
                            String tagKey = opacity.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrOpacity webOpacity = new webAttrOpacity(elementId, "opac", opacity);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webOpacity,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("VISIBILITY-ANIMATION"), elementId,
                                    webOpacity.data.tag + "@" + webOpacity.data.plcName);
                        } else if (attrName.equals("opac2")) {
                            AttrOpacity2 opacity = new Gson().fromJson(json, AttrOpacity2.class);
                            String tagKey = opacity.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrOpacity2 webOpacity = new webAttrOpacity2(elementId, "opac2", opacity);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webOpacity,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("OPACITY-ANIMATION"), elementId,
                                    webOpacity.data.tag + "@" + webOpacity.data.plcName);
                        } else if (attrName.equals("rotate")) {
                            AttrRotate rotate = new Gson().fromJson(json, AttrRotate.class);
                            String tagKey = rotate.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrRotate webRotate = new webAttrRotate(elementId, "rotate", rotate);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webRotate,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("ROTATE-ANIMATION"), elementId,
                                    webRotate.data.tag + "@" + webRotate.data.plcName);
                        } else if (attrName.equals("zoom")) {
                            AttrZoom zoom = new Gson().fromJson(json, AttrZoom.class);
                            String tagKey = zoom.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrZoom webZoom = new webAttrZoom(elementId, "zoom", zoom);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webZoom,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("ZOOM-SCALE-ANIMATION"), elementId,
                                    webZoom.data.tag + "@" + webZoom.data.plcName);
                        } else if (attrName.equals("zoomVisibility")) {
                            AttrZoomVisibility zoomVisibility = new Gson().fromJson(json, AttrZoomVisibility.class);
                            webAttrZoomVisibility webZoomVisibility = new webAttrZoomVisibility(elementId,
                                    "zoomVisibility", zoomVisibility);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webZoomVisibility,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("ZOOM-VISIBILITY-ANIMATION"),
                                    elementId, webZoomVisibility.data.min + "% " + webZoomVisibility.data.max + "%");
                        } else if (attrName.equals("slider")) {
                            AttrSlider slider = new Gson().fromJson(json, AttrSlider.class);
                            // The main slider tag is checked only for being empty, not for null,
                            // so a slider with no tag throws here and the rest of the element is
                            // abandoned. Each optional slider tag that is present takes an index
                            // of its own.
                            if (!slider.tag.isEmpty()) {
                                String tagKey = slider.tag + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            if (slider.tagUpdate != null && !slider.tagUpdate.isEmpty()) {
                                String tagKey = slider.tagUpdate + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            if (slider.tag2 != null && !slider.tag2.isEmpty()) {
                                String tagKey = slider.tag2 + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            if (slider.tagUpdate2 != null && !slider.tagUpdate2.isEmpty()) {
                                String tagKey = slider.tagUpdate2 + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            webAttrSlider webSlider = new webAttrSlider(elementId, "slider", slider, 0);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webSlider,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("SLIDER-COMMANDS"), elementId,
                                    webSlider.data.tag + "@" + webSlider.data.plcName);
                        } else if (attrName.equals("circleSector")) {
                            AttrCircleSector sector = new Gson().fromJson(json, AttrCircleSector.class);
                            String tagKey = sector.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrCircleSector webSector = new webAttrCircleSector(elementId, "circleSector", sector);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webSector,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("CIRCLESECTOR-ANIMATION"), elementId,
                                    webSector.data.tag + "@" + webSector.data.plcName);
                        } else if (attrName.equals("lock")) {
                            // Locks are collected only when the caller supplies a list. The
                            // summary entry is still written either way.
                            if (locks != null) {
                                AttrLock lock = new Gson().fromJson(json, AttrLock.class);
                                locks.add(new webAttrLock(elementId, lock));
                            }
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("LOCK-COMMANDS"), elementId, "");
                        } else if (attrName.equals("onTouch")) {
                            if (animationSummary != null) {
                                AttrOnTouchList touchList = new Gson().fromJson(json, AttrOnTouchList.class);
                                for (AttrOnTouch touch : touchList.list) {
                                    appendNestedValue(animationSummary, VisuFile.bundle.getString("ONTOUCH-COMMANDS"),
                                            elementId, touch.id);
                                }
                            }
                        } else if (attrName.equals("bar")) {
                            AttrBar bar = new Gson().fromJson(json, AttrBar.class);
                            // When the stored JSON has no "type" key, the bar falls back to type
                            // "1". The check is a plain substring test on the JSON text.
                            if (!json.contains("type")) {
                                bar.type = "1";
                            }
                            String tagKey = bar.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrBar webBar = new webAttrBar(elementId, "bar", bar);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webBar,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("SCALE-ANIMATION"), elementId,
                                    webBar.data.tag + "@" + webBar.data.plcName);
                        } else if (attrName.equals("move")) {
                            AttrMove move = new Gson().fromJson(json, AttrMove.class);
                            // X and Y each register their own tag and take their own index, but
                            // only for the axes that are turned on.
                            if (move.isX()) {
                                String tagKey = move.tag + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            if (move.isY()) {
                                String tagKey = move.tagY + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            webAttrMove webMove = new webAttrMove(elementId, "move", move);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webMove,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("MOVE-ANIMATION"), elementId,
                                    webMove.data.tag);
                            // The summary lists the Y tag as a second entry, and only when that
                            // tag is not blank.
                            if (!webMove.data.tagY.trim().isEmpty()) {
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("MOVE-ANIMATION"), elementId,
                                        webMove.data.tagY);
                            }
                        } else if (attrName.equals("text")) {
                            AttrText text = new Gson().fromJson(json, AttrText.class);
                            String tagKey = text.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrText webText = new webAttrText(elementId, "text", text);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webText,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("TEXT-ANIMATION"), elementId,
                                    webText.data.tag + "@" + webText.data.plcName);
                        } else if (attrName.equals("open")) {
                            if (setListOpen == null) {
                                setListOpen = new AttrSetListOpen();
                            }
                            AttrOpen openAttr = new Gson().fromJson(json, AttrOpen.class);
                            // Each filter tag of an open command is registered as a data tag and
                            // also gets a plain "get" animation, so its value is read at runtime.
                            for (String filterTag : (List<String>) LinkNewJDialog.getFilterTags(openAttr.openData)) {
                                String tagKey = filterTag + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                                AttrGet get = new AttrGet();
                                get.tag = filterTag;
                                webAttrGet webGet = new webAttrGet(elementId, "get", get);
                                animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webGet,
                                        tagAliases, plcRedirects, animationMap, fileId, extended);
                            }
                            // k oknum, trendum a pokrocilym trendum se prida prefix cesty
                            String[] commandParts = openAttr.command.split(";", 2);
                            // Window, trend and advanced trend targets ("v", "g", "b") get
                            // pathPrefix placed in front of the target. The target "showparent" is
                            // left as it is, and so is a command with no ';'.
                            if (commandParts.length == 2 && (commandParts[0].equalsIgnoreCase("v")
                                    || commandParts[0].equalsIgnoreCase("g") || commandParts[0].equalsIgnoreCase("b"))
                                    && !commandParts[1].equals("showparent")) {
                                openAttr.command = commandParts[0] + ";" + pathPrefix + commandParts[1];
                            }
                            setListOpen.listOpen.add(openAttr);
                            String openType = "???";
                            if (openAttr.openData != null && openAttr.openData.type != null
                                    && !openAttr.openData.type.isEmpty()) {
                                openType = openAttr.openData.type;
                            } else {
                                String[] parts;
                                // A trailing ';' would otherwise be dropped by split, so a space
                                // is added first. For example, "v;" splits to ["v", " "], which
                                // keeps parts[1] available for the "v" case below.
                                if (openAttr.command.endsWith(";")) {
                                    parts = (openAttr.command + " ").split(";");
                                } else {
                                    parts = openAttr.command.split(";");
                                }
                                if (parts != null && parts.length > 0) {
                                    switch (parts[0].toLowerCase()) {
                                        case "g":
                                            openType = VisuFile.bundle.getString("TREND");
                                            break;
                                        case "b":
                                            openType = VisuFile.bundle.getString("ADVTREND");
                                            break;
                                        case "v":
                                            // A "v" command with three or more parts is a
                                            // parameterized window. With exactly two parts, a
                                            // "cmdPDF:" target is a document and anything else is
                                            // a window.
                                            if (parts.length >= 3) {
                                                openType = VisuFile.bundle.getString("PARAMWINDOW");
                                                break;
                                            }
                                            if (parts[1].startsWith("cmdPDF:")) {
                                                openType = VisuFile.bundle.getString("DOCUMENT");
                                                break;
                                            }
                                            openType = VisuFile.bundle.getString("WINDOW");
                                            break;
                                        case "m":
                                            openType = VisuFile.bundle.getString("MOBILEMENU");
                                            break;
                                        case "e":
                                            openType = VisuFile.bundle.getString("ALARMS");
                                            break;
                                        case "f":
                                            openType = VisuFile.bundle.getString("DATALOG");
                                            break;
                                        case "k":
                                            openType = VisuFile.bundle.getString("USERACTION");
                                            break;
                                        case "h":
                                            openType = VisuFile.bundle.getString("HTML");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // Only an open type taken from openData can equal "table", because the
                            // command branch only produces bundle strings. Its SQL connection is
                            // then recorded for the caller.
                            if (openType.equalsIgnoreCase("table") && sqlConnections != null && openAttr.openData != null
                                    && openAttr.openData.sqlTableConn != null
                                    && !openAttr.openData.sqlTableConn.isEmpty()) {
                                sqlConnections.put(openAttr.openData.sqlTableConn, "");
                            }
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("OPEN-COMMAND"), elementId, openType);
                        } else if (attrName.equals("setlist")) {
                            AttrSetList setList = new Gson().fromJson(json, AttrSetList.class);
                            for (AttrSet set : setList.listClick) {
                                // A command is kept only when it has a tag or when its source is a
                                // script (starting "c;"). setListOpen is created the first time
                                // something is kept, so an element whose commands all fail this
                                // test gets no setlist output.
                                if (extractTag(set.tag).trim().isEmpty() && !set.src.toLowerCase().startsWith("c;")) {
                                    continue;
                                }
                                if (setListOpen == null) {
                                    setListOpen = new AttrSetListOpen();
                                }
                                setListOpen.listClick.add(set);
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("ON-CLICK"), elementId, set.tag);
                            }
                            for (AttrSet set : setList.listDown) {
                                if (extractTag(set.tag).trim().isEmpty() && !set.src.toLowerCase().startsWith("c;")) {
                                    continue;
                                }
                                if (setListOpen == null) {
                                    setListOpen = new AttrSetListOpen();
                                }
                                setListOpen.listDown.add(set);
                                // Down and up commands are also summarized under ON-CLICK.
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("ON-CLICK"), elementId, set.tag);
                            }
                            for (AttrSet set : setList.listUp) {
                                if (extractTag(set.tag).trim().isEmpty() && !set.src.toLowerCase().startsWith("c;")) {
                                    continue;
                                }
                                if (setListOpen == null) {
                                    setListOpen = new AttrSetListOpen();
                                }
                                setListOpen.listUp.add(set);
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("ON-CLICK"), elementId, set.tag);
                            }
                        } else if (attrName.equals("set")) {
                            AttrSet set = new Gson().fromJson(json, AttrSet.class);
                            if (!extractTag(set.tag).trim().isEmpty() || set.src.toLowerCase().startsWith("c;")) {
                                if (setListOpen == null) {
                                    setListOpen = new AttrSetListOpen();
                                }
                                setListOpen.listClick.add(set);
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("SET-COMMANDS"), elementId,
                                        set.tag + "@" + set.plcName);
                            }
                        } else if (attrName.equals("effectlist")) {
                            webClickId clickId = null;
                            EffectListTag effectList = new Gson().fromJson(json, EffectListTag.class);
                            for (EffectTag effect : effectList.list) {
                                // Action "0" is a trigger effect. Its tags, or the tags found in
                                // an expression starting with '=', are registered under the
                                // current IdEffect rather than under index. Actions "1", "2" and
                                // "3" each take a fresh id, which goes into onClick, onUp or
                                // onDown in that order.
                                if (effect.action.equals("0")) {
                                    ArrayList effectTags = new ArrayList<>();
                                    if (effect.tag.startsWith("=")) {
                                        effectTags = data.findTags(effect.tag, false);
                                    } else {
                                        effectTags.add(effect.tag);
                                    }
                                    for (String effectTag : (ArrayList<String>) effectTags) {
                                        addDataTag(dataTags, effectTag + "@@1", VisuFile.IdEffect.longValue(), plcName,
                                                plcRedirects, tagIndexMap);
                                    }
                                    // When no tags were found, the id is not used up, so the next
                                    // effect receives the same value.
                                    if (!effectTags.isEmpty()) {
                                        VisuFile.IdEffect = VisuFile.IdEffect + 1L;
                                    }
                                } else {
                                    if (clickId == null) {
                                        clickId = new webClickId(elementId);
                                    }
                                    if (effect.action.equals("1")) {
                                        ArrayList onClick = clickId.onClick;
                                        Long effectId = VisuFile.IdEffect;
                                        VisuFile.IdEffect = VisuFile.IdEffect + 1L;
                                        onClick.add(effectId);
                                    } else if (effect.action.equals("2")) {
                                        ArrayList onUp = clickId.onUp;
                                        Long effectId = VisuFile.IdEffect;
                                        VisuFile.IdEffect = VisuFile.IdEffect + 1L;
                                        onUp.add(effectId);
                                    } else if (effect.action.equals("3")) {
                                        ArrayList onDown = clickId.onDown;
                                        Long effectId = VisuFile.IdEffect;
                                        VisuFile.IdEffect = VisuFile.IdEffect + 1L;
                                        onDown.add(effectId);
                                    }
                                }
                                WebEffectTag webEffect = new WebEffectTag(elementId, effect);
                                // Trigger effects go through appendAnimationJson. Any other effect
                                // is serialized straight into the effects fragment.
                                if (webEffect.data.action.equals("0")) {
                                    effectsJson = appendAnimationJson(plcName, tagMap, element, effectsJson, webEffect,
                                            tagAliases, plcRedirects, animationMap, fileId, extended);
                                    continue;
                                }
                                if (!effectsJson.isEmpty()) {
                                    effectsJson = effectsJson + ",";
                                }
                                effectsJson = effectsJson + new Gson().toJson(webEffect, WebEffectTag.class);
                            }
                            // At most one click-id record is written per label entry, and only
                            // when at least one non-trigger effect was present.
                            if (clickId != null) {
                                if (!clickIdsJson.isEmpty()) {
                                    clickIdsJson = clickIdsJson + ",";
                                }
                                clickIdsJson = clickIdsJson + new Gson().toJson(clickId, webClickId.class);
                            }
                        } else if (attrName.equals("soundlist")) {
                            AttrSoundList soundList = new Gson().fromJson(json, AttrSoundList.class);
                            for (AttrSound sound : soundList.list) {
                                // A sound only moves index forward. It registers no data tag.
                                VisuFile.index = VisuFile.index + 1L;
                                webAttrSound webSound = new webAttrSound(elementId, "sound", sound);
                                animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webSound,
                                        tagAliases, plcRedirects, animationMap, fileId, extended);
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("SOUND-ANIMATION"), elementId,
                                        webSound.data.soundName);
                            }
                        } else if (attrName.equals("pravaViz")) {
                            visibility = new Gson().fromJson(json, AttrPravaViz.class);
                        } else if (attrName.equals("pravaWrite")) {
                            writeRights = new Gson().fromJson(json, AttrPravaWrite.class);
                        }
                    }
                    // visibility is null when the label has no pravaViz entry. The
                    // NumberFormatException or NullPointerException that follows is caught and
                    // turns into level -1, so the element is added to no level. Only levels 0 to 9
                    // are recorded.
                    if (visibilityRights != null) {
                        int level;
                        try {
                            level = Integer.parseInt(visibility.level);
                        } catch (Exception e) {
                            level = -1;
                        }
                        try {
                            switch (level) {
                                case 0:
                                    visibilityRights.level0.add(elementId);
                                    break;
                                case 1:
                                    visibilityRights.level1.add(elementId);
                                    break;
                                case 2:
                                    visibilityRights.level2.add(elementId);
                                    break;
                                case 3:
                                    visibilityRights.level3.add(elementId);
                                    break;
                                case 4:
                                    visibilityRights.level4.add(elementId);
                                    break;
                                case 5:
                                    visibilityRights.level5.add(elementId);
                                    break;
                                case 6:
                                    visibilityRights.level6.add(elementId);
                                    break;
                                case 7:
                                    visibilityRights.level7.add(elementId);
                                    break;
                                case 8:
                                    visibilityRights.level8.add(elementId);
                                    break;
                                case 9:
                                    visibilityRights.level9.add(elementId);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                    }
                    if (setListOpen != null) {
                        // With no pravaWrite entry, the write level is "-1" and the group list is
                        // empty.
                        String writeLevel = "-1";
                        LinkedList groupIds = new LinkedList<>();
                        if (writeRights != null) {
                            writeLevel = writeRights.level;
                            groupIds = writeRights.groupIDs;
                        }
                        webAttrSetList webSetList = new webAttrSetList(elementId, "setlist", writeLevel, setListOpen, groupIds);
                        HashMap connectionsByAlias = new HashMap<>();
                        // The alias map is built from allConnections, but only when connections is
                        // not null. If allConnections is null while connections is not, this
                        // throws and the outer catch swallows it.
                        if (connections != null) {
                            for (ProjectData.spojeniAll connection : allConnections) {
                                connectionsByAlias.put(connection.getAlias(), connection);
                            }
                        }
                        Iterator clickIterator = webSetList.data.listClick.iterator();
                        while (clickIterator.hasNext()) {
                            AttrSet set = (AttrSet) clickIterator.next();
                            // A tag written as "tag@plc" picks its own connection. Otherwise the
                            // connection comes from set.data.connection, and failing that from
                            // plcName. Memory tags ("YES") and empty tags skip all registration.
                            set.tag = normalizeTag(set.tag).trim();
                            if (!set.tag.isEmpty() && !set.memory.equalsIgnoreCase("YES")) {
                                if (set.tag.contains("@")) {
                                    String[] parts = set.tag.split("@", 2);
                                    if (parts.length > 0) {
                                        set.tag = parts[0];
                                    }
                                    if (parts.length > 1) {
                                        set.plcName = parts[1];
                                    }
                                } else if (set.data != null && set.data.connection != null
                                        && !set.data.connection.isEmpty()) {
                                    set.plcName = set.data.connection;
                                } else {
                                    set.plcName = plcName;
                                }
                                // The connection is resolved before the tag is added to tagMap,
                                // tagAliases and writeTags, so those maps see the resolved
                                // plcName.
                                resolveSetConnection(connectionsByAlias, set);
                                addUniqueValue(tagMap, set.tag, set.plcName, elementId);
                                if (tagAliases != null) {
                                    tagAliases.put(set.tag + "@" + set.plcName, set.alias);
                                }
                                if (writeTags != null) {
                                    writeTags.put(set.tag + "@" + set.plcName, 1);
                                }
                            }
                            String redirect;
                            // The redirect is applied after registration, so the maps keep the
                            // unredirected tag@plc while the output gets the redirected one. A
                            // redirect value "plc;prefix" changes the connection and puts prefix
                            // in front of the tag. For example, "P2;a." with tag "x" gives "a.x"
                            // on P2.
                            if (plcRedirects != null && (redirect = plcRedirects.get(set.plcName)) != null) {
                                String[] parts = redirect.split(";", 2);
                                if (parts.length > 0) {
                                    set.plcName = parts[0];
                                }
                                if (parts.length > 1) {
                                    set.tag = parts[1] + set.tag;
                                }
                            }
                            // The script name, which is the part after "c;", is recorded with an
                            // empty value, so the same name is only kept once.
                            if (scriptCommands != null && set.src.toLowerCase().startsWith("c;")) {
                                scriptCommands.put(set.src.substring(2), "");
                            }
                        }
                        Iterator downIterator = webSetList.data.listDown.iterator();
                        while (downIterator.hasNext()) {
                            AttrSet set = (AttrSet) downIterator.next();
                            set.tag = normalizeTag(set.tag).trim();
                            if (!set.tag.isEmpty() && !set.memory.equalsIgnoreCase("YES")) {
                                if (set.tag.contains("@")) {
                                    String[] parts = set.tag.split("@", 2);
                                    if (parts.length > 0) {
                                        set.tag = parts[0];
                                    }
                                    if (parts.length > 1) {
                                        set.plcName = parts[1];
                                    }
                                } else if (set.data != null && set.data.connection != null
                                        && !set.data.connection.isEmpty()) {
                                    set.plcName = set.data.connection;
                                } else {
                                    set.plcName = plcName;
                                }
                                resolveSetConnection(connectionsByAlias, set);
                                addUniqueValue(tagMap, set.tag, set.plcName, elementId);
                                if (tagAliases != null) {
                                    tagAliases.put(set.tag + "@" + set.plcName, set.alias);
                                }
                                if (writeTags != null) {
                                    writeTags.put(set.tag + "@" + set.plcName, 1);
                                }
                            }
                            String redirect;
                            if (plcRedirects != null && (redirect = plcRedirects.get(set.plcName)) != null) {
                                String[] parts = redirect.split(";", 2);
                                if (parts.length > 0) {
                                    set.plcName = parts[0];
                                }
                                if (parts.length > 1) {
                                    set.tag = parts[1] + set.tag;
                                }
                            }
                            if (scriptCommands != null && set.src.toLowerCase().startsWith("c;")) {
                                scriptCommands.put(set.src.substring(2), "");
                            }
                        }
                        Iterator upIterator = webSetList.data.listUp.iterator();
                        while (upIterator.hasNext()) {
                            AttrSet set = (AttrSet) upIterator.next();
                            set.tag = normalizeTag(set.tag).trim();
                            if (!set.tag.isEmpty() && !set.memory.equalsIgnoreCase("YES")) {
                                if (set.tag.contains("@")) {
                                    String[] parts = set.tag.split("@", 2);
                                    if (parts.length > 0) {
                                        set.tag = parts[0];
                                    }
                                    if (parts.length > 1) {
                                        set.plcName = parts[1];
                                    }
                                } else if (set.data != null && set.data.connection != null
                                        && !set.data.connection.isEmpty()) {
                                    set.plcName = set.data.connection;
                                } else {
                                    set.plcName = plcName;
                                }
                                resolveSetConnection(connectionsByAlias, set);
                                addUniqueValue(tagMap, set.tag, set.plcName, elementId);
                                if (tagAliases != null) {
                                    tagAliases.put(set.tag + "@" + set.plcName, set.alias);
                                }
                                if (writeTags != null) {
                                    writeTags.put(set.tag + "@" + set.plcName, 1);
                                }
                            }
                            String redirect;
                            if (plcRedirects != null && (redirect = plcRedirects.get(set.plcName)) != null) {
                                String[] parts = redirect.split(";", 2);
                                if (parts.length > 0) {
                                    set.plcName = parts[0];
                                }
                                if (parts.length > 1) {
                                    set.tag = parts[1] + set.tag;
                                }
                            }
                            if (scriptCommands != null && set.src.toLowerCase().startsWith("c;")) {
                                scriptCommands.put(set.src.substring(2), "");
                            }
                        }
                        if (!setListJson.isEmpty()) {
                            setListJson = setListJson + ",";
                        }
                        // skupina dostane pro vystup id s prefixem
                        if (element.getClass().toString().endsWith("SVGOMGElement")) {
                            String originalId = webSetList.id;
                            webSetList.id = "renviMexGroupSet_" + originalId;
                            setListJson = setListJson + new Gson().toJson(webSetList, webAttrSetList.class);
                            webSetList.id = originalId;
                        } else {
                            setListJson = setListJson + new Gson().toJson(webSetList, webAttrSetList.class);
                        }
                    }
                }
                String activeAreaJson;
                ActiveAreaData activeArea;
                // ActiveAreaData is checked on every shape, whether or not it has an inkscape
                // label, and its filter tags are added the same way as those of an open command.
                if ((activeAreaJson = MS.getAttributeMS(element, "ActiveAreaData")) != null && !activeAreaJson.isEmpty()
                        && (activeArea = new Gson().fromJson(activeAreaJson, ActiveAreaData.class)) != null
                        && activeArea.openData != null) {
                    for (String filterTag : (List<String>) LinkNewJDialog.getFilterTags(activeArea.openData)) {
                        String tagKey = filterTag + "@@1";
                        Long tagIndex = VisuFile.index;
                        VisuFile.index = VisuFile.index + 1L;
                        addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                        AttrGet get = new AttrGet();
                        get.tag = filterTag;
                        webAttrGet webGet = new webAttrGet(elementId, "get", get);
                        animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webGet, tagAliases,
                                plcRedirects, animationMap, fileId, extended);
                    }
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }
}
