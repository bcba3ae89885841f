/*
 * Resolves the template parameters stored on SVG elements against a component's variables and
 * writes the concrete results back into the DOM. walk resets the cached project and binds the
 * component's variables into a shared JavaScript engine with setupScriptVariables.
 * processChildNodes then descends depth-first, calling processNodeAttributes on each element and
 * rebinding for nested componentData before restoring the parent's bindings. processNodeAttributes
 * rewrites style properties, text, visibility, corner radii and transform centers, and rebuilds
 * the inkscape:label animation JSON, registering tag references in the project's tag database.
 * Every evaluation reads the static project, engine bindings and variableValues, so bindings must
 * be set before evaluateExpression runs.
 */
package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import objects.AttrBar;
import objects.AttrChart;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrComp;
import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrGet;
import objects.AttrMove;
import objects.AttrOnTouch;
import objects.AttrOnTouchList;
import objects.AttrOnTouchValue;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrOpen;
import objects.AttrRotate;
import objects.AttrSet;
import objects.AttrSetList;
import objects.AttrSlider;
import objects.AttrText;
import objects.AttrZoom;
import objects.AttrZoomVisibility;
import objects.EffectListTag;
import objects.attrPomClass;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.openide.util.Utilities;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All work goes through static members that share one project, one engine and one value map, so
 * instances carry no state of their own.
 */
public class walk {

    /**
     * Project whose tag database receives aliases and reference changes. Each
     * three-or-more-argument walk call sets it to null, and processNodeAttributes loads it lazily
     * from the parent directory of the handle's path. If that lookup throws, it stays null.
     */
    private static Project project = null;

    /**
     * Single JavaScript engine shared by all calls. Its ENGINE_SCOPE bindings hold the variables
     * of whichever component setupScriptVariables bound last. ScriptEngineManager.getEngineByName
     * returns null when no engine is registered under that name.
     */
    private static final ScriptEngine scriptEngine = new ScriptEngineManager().getEngineByName("JavaScript");

    /**
     * Maps each PREFIXFORVAR-prefixed variable key to the variable's raw text.
     * setupScriptVariables rebuilds it, and the fallback path of evaluateExpression uses it to
     * substitute values textually when the script cannot be evaluated.
     */
    private static HashMap<String, String> variableValues = null;

    /**
     * The component argument is ignored; callers use the static walk methods instead.
     */
    public walk(AttrComponent component) {

    }

    /**
     * Uses the editor's current handle and updateRefs false, so tag database references are moved
     * to the newly resolved tags.
     */
    public static void walk(Element EL, AttrComponent com, Element Group) {
        walk(EL, com, Group, Editor.getEditor().getHandlesManager().getCurrentHandle(), false);
    }

    /**
     * Same as the three-argument form but for an explicit handle, which selects the project and
     * shape geometry used below.
     */
    public static void walk(Element EL, AttrComponent com, Element Group, SVGHandle handle) {
        walk(EL, com, Group, handle, false);
    }

    /**
     * Only the children of EL are processed, never EL itself. A null com makes the call a no-op
     * after project is cleared. When updateRefs is true, resolved tags are still registered as
     * aliases, but changeReference is skipped.
     */
    public static void walk(Element EL, AttrComponent com, Element Group, SVGHandle handle, Boolean updateRefs) {
        project = null;
        if (com != null) {
            setupScriptVariables(com);
            processChildNodes(EL, com, Group, handle, updateRefs);
        }
    }

    /**
     * Depth-first traversal. For each child, its own attributes are processed first, using the
     * parent's bindings, and then its subtree is walked with the component returned by
     * prepareNodeComponent. Any exception for a child, including the ClassCastException raised for
     * text or comment nodes, abandons that child and its subtree but the loop continues with the
     * next sibling.
     */
    private static void processChildNodes(Element parentElement, AttrComponent com, Element group, SVGHandle handle, Boolean updateRefs) {
        if (parentElement != null && parentElement.getChildNodes().getLength() != 0) {
            NodeList nodeList = parentElement.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                try {
                    Element element = (Element) nodeList.item(i);
                    processNodeAttributes(element, com, group, handle, updateRefs);
                    AttrComponent childCom = prepareNodeComponent(element, com);
                    // evaluateExpression reads the engine bindings, so a nested component's
                    // variables must be bound before its descendants are evaluated.
                    if (childCom != com) setupScriptVariables(childCom);
                    processChildNodes(element, childCom, group, handle, updateRefs);
                    // Rebinding the parent's variables is needed because the next sibling is still
                    // evaluated against com, not against the nested component.
                    if (childCom != com) setupScriptVariables(com);
                } catch (Exception e) {
                    /* some time error */
                }
            }
        }
    }

    /**
     * Treats the handle name as a URI, converts it to a file and asks the editor for that file's
     * name. Any failure, such as a malformed URI or a null handle, is logged and yields an empty
     * string, so the tag database prefix then holds only the animObject part.
     */
    public static String getView(SVGHandle h) {
        String viewName = "";
        try {
            File file = Utilities.toFile(new URI(h.getName()));
            viewName = Editor.getEditor().getFileName(file);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return viewName;
    }

    /**
     * Processes only this element's own attributes, not its children, with the current handle and
     * updateRefs false. project is not reset here, so whatever an earlier walk loaded, or the lazy
     * load below, is used.
     */
    public static void processThisNode(Element element, AttrComponent com, Element group) {
        setupScriptVariables(com);
        processNodeAttributes(element, com, group, Editor.getEditor().getHandlesManager().getCurrentHandle(), false);
    }

    /**
     * Scans the element's attributes once and dispatches on each local name. Several handlers can
     * fire for one attribute because most tests are substring matches. Style-editing handlers use
     * continue when the element has no style attribute, which skips straight to the next
     * attribute. The template handler accumulates resolved animation JSON in Label and writes it
     * to inkscape:label.
     */
    private static void processNodeAttributes(Element element, AttrComponent com, Element group, SVGHandle handle, Boolean updateRefs) {
        // Collects comma-separated JSON objects, one per recognised animation entry. An empty
        // Label means no recognised entry was found, and then the label is left untouched.
        String Label = "";
        String templateID = "lblTemplate";
        NamedNodeMap attrs = element.getAttributes();
        // Loaded once per walk. The handle's path is a file inside the project, so its parent
        // directory identifies the project.
        if (project == null) {
            try {
                if (handle == null) {
                    project = data.getProject(new File(Editor.getEditor().getHandlesManager().getCurrentHandle().getPath()).getParent());
                } else {
                    project = data.getProject(new File(handle.getPath()).getParent());
                }
            } catch (Exception ex) {
            }
        }

        // The element's current animation settings. Their tag values are passed as the previous
        // values to resolveTagReference, so changeReference can move a database reference from the
        // old tag to the newly resolved one.
        animObject animObject = Editor.getEditor().elementOperations.getAnimObject(element, handle);
        String elementID = element.getAttribute("id");
        String viewName = getView(handle);
        // animObject's prefix concatenated with the view name, paired with elementID, is the
        // location key that changeReference uses in the tag database.
        String tagDatabasePrefix = animObject.tagDbPrefix + viewName;
        for (int i = 0; i < attrs.getLength(); i++) {
            String local = attrs.item(i).getLocalName();
            String uri = attrs.item(i).getNamespaceURI();
            // Only namespaced attributes whose namespace URI contains the substring "inkscape" are
            // template parameters; all other attributes are ignored.
            if (local != null && uri != null && uri.contains("inkscape")) {
                SVGHandle hm = handle;
                // Replaces the element's text content with the evaluated expression. For every
                // locale in the project's translation map, it then stores a separately evaluated
                // variant in renvimex:translation_<locale>.
                if (local.contains("textik")) {
                    String text = attrs.item(i).getNodeValue();
                    text = evaluateExpression(text, com, false);
                    element.setTextContent(text);
                    try {
                        if (project != null) {
                            ProjectData data = project.getData();
                            HashMap<String, String> trMap = data.translations;
                            if (trMap != null) {
                                // Serialising com once lets each locale deserialize a fresh copy.
                                // Translated values set for one locale therefore never leak into
                                // the next locale or into com itself.
                                String json = new Gson().toJson(com);
                                String valueInEditor = attrs.item(i).getNodeValue();
                                for (Map.Entry<String, String> entry : trMap.entrySet()) {
                                    // making copy of component
                                    String loc = entry.getKey();
                                    AttrComponent localCom = new Gson().fromJson(json, AttrComponent.class);
                                    // must use local component
                                    List<AttrComponentInside> list = localCom.list;
                                    for (int j = 0; j < list.size(); j++) {
                                        AttrComponentInside inside = list.get(j);
                                        // A variable without a translation for this locale keeps
                                        // its current value; for example, an inside with
                                        // translations {"de":"Hallo"} gets "Hallo" only when loc
                                        // is "de".
                                        String tr = inside.translations.get(loc);
                                        if (tr != null) {
                                            inside.value = tr;
                                        }
                                    }
                                    // A value that is exactly a variable name returns the copy's
                                    // translated value through evaluateExpression's direct match.
                                    // Inside a larger expression, the engine bindings still hold
                                    // com's values, because setupScriptVariables is not rerun for
                                    // localCom.
                                    String value = evaluateExpression(valueInEditor, localCom, false);
                                    element.setAttributeNS("http://www.renvimex.org", "renvimex:translation_" + loc, value);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
                // The attribute holds a fraction of the width. For example, 0.5 on a shape 40 wide
                // writes inkscape:transform-center-x "20.0". The transformed shape's bounds are
                // used when a handle exists and the shape module yields a shape; otherwise the
                // bounding box comes from svglib.getBBOXDouble.
                if (local.contains("transform-center-template-x")) {
                    String nodeValue = attrs.item(i).getNodeValue();
                    Rectangle2D rectangle2D;
                    if (hm != null && ShapeToolkit.getShapeModule(element).getTransformedShape(hm, element, false) != null) {
                        rectangle2D = ShapeToolkit.getShapeModule(element).getTransformedShape(hm, element, false).getBounds2D();
                    } else {
                        rectangle2D = svglib.getBBOXDouble(element);
                    }
                    double w = Double.parseDouble(nodeValue) * rectangle2D.getWidth();
                    element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-x", String.valueOf(w));
                    // need set geom for this shape
                    svglib.setBBoxValues(element);
                }
                // Same as the x case but scaled by the height. For example, -0.25 on a shape 80
                // high writes "-20.0". Unlike the x branch, this branch does not call
                // svglib.setBBoxValues afterwards.
                if (local.contains("transform-center-template-y")) {
                    String nodeValue = attrs.item(i).getNodeValue();
                    Rectangle2D rectangle2D;
                    if (hm != null && ShapeToolkit.getShapeModule(element).getTransformedShape(hm, element, false) != null) {
                        rectangle2D = ShapeToolkit.getShapeModule(element).getTransformedShape(hm, element, false).getBounds2D();
                    } else {
                        rectangle2D = svglib.getBBOXDouble(element);
                    }
                    double h = Double.parseDouble(nodeValue) * rectangle2D.getHeight();
                    element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-y", String.valueOf(h));
                }
                // Value is "#RRGGBB", a tag or expression, optionally followed by ",percent". The
                // percent scales the colour's brightness and defaults to 100 when it is missing or
                // not an integer.
                if (local.equalsIgnoreCase("vypln")) {
                    try {
                        String value = attrs.item(i).getNodeValue();
                        int oppacity = 100;
                        if (value.contains(",")) {
                            String[] oppSplit = value.split(",");
                            if (oppSplit != null) {
                                if (oppSplit.length > 1) {
                                    try {
                                        oppacity = Integer.valueOf(oppSplit[1]);
                                    } catch (Exception sv) {
                                        // not number
                                    }
                                }
                                value = oppSplit[0];
                            }
                        }
                        // A literal hex colour skips evaluation; anything else is evaluated
                        // against the component's variables.
                        if (!value.startsWith("#")) { // tag name
                            value = evaluateExpression(value, com, false);
                        }
                        // Hex digits are read from fixed positions 1 to 6. A shorter or non-hex
                        // value throws here, and that exception is swallowed, leaving value
                        // unchanged for the final format check.
                        if (!value.toLowerCase().startsWith("url")) {
                            try {
                                Color color = new Color((Integer) Integer.valueOf(value.substring(1, 3), 16),
                                        (Integer) Integer.valueOf(value.substring(3, 5), 16),
                                        (Integer) Integer.valueOf(value.substring(5, 7), 16));
                                // Each channel is scaled down proportionally with integer
                                // division. For example, #804020 at 50 becomes 64,32,16, written
                                // as "#402010".
                                if (oppacity < 100) {
                                    color = new Color(oppacity * color.getRed() / 100, oppacity * color.getGreen() / 100, oppacity * color.getBlue() / 100);
                                    value = String.format("#%02X%02X%02X", (Object[]) new Integer[]{color.getRed(), color.getGreen(), color.getBlue()});

                                } else if (oppacity > 100) {
                                    int r = oppacity * color.getRed() / 100;
                                    int g = oppacity * color.getGreen() / 100;
                                    int b = oppacity * color.getBlue() / 100;
                                    if (r > 255) {
                                        g *= (255.0 / r);
                                        b *= (255.0 / r);
                                        r = 255;
                                    }
                                    if (g > 255) {
                                        r *= (255.0 / g);
                                        b *= (255.0 / g);
                                        g = 255;
                                    }
                                    if (b > 255) {
                                        r *= (255.0 / b);
                                        g *= (255.0 / b);
                                        b = 255;
                                    }
                                    color = new Color(r, g, b);
                                    value = String.format("#%02X%02X%02X", (Object[]) new Integer[]{color.getRed(), color.getGreen(), color.getBlue()});
                                }

                            } catch (Exception ex) {
                            }
                        }
                        // Only url(...) references or exact six-digit hex colours are written;
                        // other results, such as colour names or three-digit hex, leave the style
                        // unchanged. An element with no style attribute also gets no fill.
                        if (value.toLowerCase().startsWith("url") || value.matches("^\\#[0-9a-fA-F]{6}$")) {
                            String style = element.getAttribute("style");
                            if (style == null || style.length() <= 0) {
                                continue;
                            }
                            Boolean change;

                            String[] arrSty = style.split(";");
                            change = false;
                            // rozhodnu jestli mám editovat nebo přidat
                            for (int z = 0; z < arrSty.length; z++) {
                                String[] split = arrSty[z].split(":");
                                if (split.length == 2 && split[0].trim().equalsIgnoreCase("fill")) {
                                    // changeProperty rewrites the first "fill:" occurrence in the
                                    // whole style string, so repeated fill declarations all
                                    // resolve to that first one.
                                    style = changeProperty(style, "fill", value);
                                    element.setAttributeNS(null, "style", style);
                                    change = true;
                                }
                            }
                            if (!change) {
                                // The new declaration is prepended so existing declarations stay
                                // in their original order.
                                element.setAttributeNS(null, "style", "fill:" + value + ";" + style);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // The JSON string list holds one colour per gradient stop in its first half and
                // one percentage per stop in its second half. For example,
                // ["#FF0000","#0000FF","50","100"] pairs stop 0 with 50 and stop 1 with 100. The
                // stops belong to the gradient that getStyleFromElement reports as the element's
                // fill.
                if (local.equalsIgnoreCase("vyplnGradFill")) {
                    try {
                        String jsonValues = attrs.item(i).getNodeValue();
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> gradFill = new Gson().fromJson(jsonValues, type);
                        if (gradFill != null && gradFill.size() > 0) {
                            getStyleFromElement styleFromElement = new getStyleFromElement(element);
                            Element fillElement = styleFromElement.getFillElement();
                            if (fillElement != null) {
                                // counter advances for every element child of the gradient, not
                                // only stops, so list positions line up with element order. Stops
                                // beyond the list's size, or stops without a stop-color, are left
                                // alone.
                                int counter = 0;
                                NodeList nodeList = fillElement.getChildNodes();
                                for (int n = 0; n < nodeList.getLength(); n++) {
                                    Node node = nodeList.item(n);
                                    if (node instanceof Element) {
                                        Element el = (Element) node;
                                        // Stops are recognised by the DOM implementation's class
                                        // name rather than by tag name.
                                        if (el.getClass().toString().endsWith("SVGOMStopElement")) {
                                            getStyleFromElement fromElement = new getStyleFromElement(el);
                                            String stopColor = fromElement.stopColor;
                                            if (gradFill.size() > counter && stopColor != null && !stopColor.isEmpty()) {
                                                String value = gradFill.get(counter);
                                                value = evaluateExpression(value, com, false);
                                                if (value != null && !value.isEmpty()) {
                                                    Color color = SVGColorsManager.getColor(value);
                                                    if (color != null && gradFill.size() > counter + (gradFill.size() / 2)) {
                                                        int oppacity = 100;
                                                        try {
                                                            oppacity = Integer.valueOf(gradFill.get(counter + (gradFill.size() / 2)));
                                                        } catch (Exception sv) {
                                                        }
                                                        // The percentage becomes a saturation factor clamped
                                                        // to 0..1 and multiplied by the colour's own
                                                        // saturation, while hue and brightness are kept. For
                                                        // example, #FF0000 at 50 gives HSB(0, 0.5, 1), which
                                                        // is #FF8080; values of 100 or more leave the colour
                                                        // unchanged.
                                                        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
                                                        float hue = 0 + hsb[0];
                                                        float saturation = (float) (0 + (((double) oppacity + 0) / 100));
                                                        if (saturation < 0) {
                                                            saturation = 0;
                                                        }
                                                        if (saturation > 1) {
                                                            saturation = 1;
                                                        }
                                                        saturation *= (0 + hsb[1]);
                                                        float brightness = 0 + hsb[2];

                                                        try {
                                                            color = Color.getHSBColor(hue, saturation, brightness);
                                                        } catch (Exception ex) {
                                                        }
                                                    }
                                                    fromElement.setGeneral(el, "stop-color", SVGColorsManager.getColorString(color));
                                                }
                                            }
                                        }
                                        counter++;
                                    }
                                }
                                // Shapes that reference the gradient by id are refreshed so the
                                // edited stop colours take effect in the editor.
                                if (handle != null) {
                                    handle.getSvgResourcesManager().refreshNodesUsingResource(fillElement.getAttribute("id"));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Same flow as the fill handler but for stroke. The value is always evaluated, a
                // leading "#" does not bypass evaluation, and there is no percentage part.
                if (local.equalsIgnoreCase("vyplnStroke")) {
                    try {
                        String value = attrs.item(i).getNodeValue();
                        value = evaluateExpression(value, com, false);

                        if (value.toLowerCase().startsWith("url") || value.matches("^\\#[0-9a-fA-F]{6}$")) {
                            String style = element.getAttribute("style");
                            if (style == null || style.length() <= 0) {
                                continue;
                            }
                            Boolean change = false;
                            String[] arrSty = style.split(";");
                            change = false;
                            // rozhodnu jestli mám editovat nebo přidat
                            for (int z = 0; z < arrSty.length; z++) {
                                String[] split = arrSty[z].split(":");
                                if (split.length == 2 && split[0].trim().equalsIgnoreCase("stroke")) {
                                    style = changeProperty(style, "stroke", value);
                                    element.setAttributeNS(null, "style", style);
                                    change = true;
                                }
                            }
                            if (!change) {
                                element.setAttributeNS(null, "style", "stroke:" + value + ";" + style);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Only a numeric result is applied, with "pt" appended; for example, "12" yields
                // "font-size:12pt". The else-if below matters because "textFontSize" also contains
                // "textFont", so without it a size attribute would also overwrite font-family.
                if (local.contains("textFontSize")) {
                    try {
                        String value = attrs.item(i).getNodeValue();
                        value = evaluateExpression(value, com, false);
                        if (data.isNumber(value)) {
                            String style = element.getAttribute("style");
                            if (style == null || style.length() <= 0) {
                                continue;
                            }
                            Boolean change;
                            String[] arrSty = style.split(";");
                            change = false;
                            // rozhodnu jestli mám editovat nebo přidat
                            for (int z = 0; z < arrSty.length; z++) {
                                String[] split = arrSty[z].split(":");
                                if (split.length == 2 && split[0].trim().equalsIgnoreCase("font-size")) {
                                    style = changeProperty(style, "font-size", value + "pt");
                                    element.setAttributeNS(null, "style", style);
                                    change = true;
                                }
                            }
                            if (!change) {
                                element.setAttributeNS(null, "style", "font-size:" + value + "pt;" + style);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (local.contains("textFont")) {
                    try {
                        String value = attrs.item(i).getNodeValue();
                        value = evaluateExpression(value, com, false);
                        String style = element.getAttribute("style");
                        if (style == null || style.length() <= 0) {
                            continue;
                        }
                        Boolean change;
                        String[] arrSty = style.split(";");
                        change = false;
                        // rozhodnu jestli mám editovat nebo přidat
                        for (int z = 0; z < arrSty.length; z++) {
                            String[] split = arrSty[z].split(":");
                            if (split.length == 2 && split[0].trim().equalsIgnoreCase("font-family")) {
                                style = changeProperty(style, "font-family", value);
                                element.setAttributeNS(null, "style", style);
                                change = true;
                            }
                        }
                        if (!change) {
                            element.setAttributeNS(null, "style", "font-family:" + value + ";" + style);
                        }

                    } catch (Exception e) {
                    }
                }
                // A numeric result becomes stroke-width without a unit.
                if (local.contains("borderWidth")) {
                    try {
                        String value = attrs.item(i).getNodeValue();
                        value = evaluateExpression(value, com, false);
                        // setting value
                        if (data.isNumber(value)) {
                            String style = element.getAttribute("style");
                            if (style == null || style.length() <= 0) {
                                continue;
                            }
                            Boolean change;
                            String[] arrSty = style.split(";");
                            change = false;
                            // rozhodnu jestli mám editovat nebo přidat
                            for (int z = 0; z < arrSty.length; z++) {
                                String[] split = arrSty[z].split(":");
                                if (split.length == 2 && split[0].trim().equalsIgnoreCase("stroke-width")) {
                                    style = changeProperty(style, "stroke-width", value);
                                    element.setAttributeNS(null, "style", style);
                                    change = true;
                                }
                            }
                            if (!change) {
                                element.setAttributeNS(null, "style", "stroke-width:" + value + ";" + style);
                            }

                        }
                    } catch (Exception e) {

                    }
                }
                // One numeric result is written to both rx and ry, giving equal corner radii.
                if (local.contains("borderRadius")) {
                    try {
                        String value = attrs.item(i).getNodeValue();
                        value = evaluateExpression(value, com, false);
                        // setting value
                        if (data.isNumber(value)) {
                            element.setAttributeNS(null, "rx", value);
                            element.setAttributeNS(null, "ry", value);
                        }
                    } catch (Exception e) {

                    }
                }
                // Value is "value;min;max". Each part is evaluated, and any "=" is stripped before
                // parsing, because evaluateExpression prefixes "=" to numbers from some variable
                // types. The element is visible when min <= value <= max, inclusive. For example,
                // "level;0;50" with level 75 makes it hidden and marks it deleteme. Fewer than
                // three parts are ignored, and parse failures are logged.
                if (local.contains("opac")) {
                    String value = attrs.item(i).getNodeValue();
                    String arr[] = value.split(";");
                    if (arr.length >= 3) {
                        try {
                            // 1. hodnota
                            String val = evaluateExpression(arr[0], com, false);
                            // Keeps only the part before the first ";" in case the evaluated value
                            // itself has several parts.
                            String[] valSplit = val.split(";");
                            val = valSplit[0];
                            // 2. minimum
                            String min = arr[1];
                            min = evaluateExpression(min, com, false);

                            // 3. maximum
                            String max = arr[2];
                            max = evaluateExpression(max, com, false);

                            Double valVal = Double.parseDouble(val.replace("=", ""));
                            Double valMin = Double.parseDouble(min.replace("=", ""));
                            Double valMax = Double.parseDouble(max.replace("=", ""));

                            String styleVal = "visibility";
                            Boolean del = true;

                            if (valVal >= valMin && valVal <= valMax) {
                                styleVal = "visible";
                                del = false;
                            } else {
                                styleVal = "hidden";
                                del = true;
                            }
                            String style = element.getAttribute("style");
                            if (style != null && style.length() > 0) {
                                Boolean change;

                                String[] arrSty = style.split(";");
                                change = false;
                                // rozhodnu jestli mám editovat nebo přidat
                                for (int z = 0; z < arrSty.length; z++) {
                                    String[] split = arrSty[z].split(":");
                                    if (split.length == 2 && split[0].trim().equalsIgnoreCase("visibility")) {
                                        style = changeProperty(style, "visibility", styleVal);
                                        element.setAttributeNS(null, "style", style);
                                        change = true;
                                    }
                                }
                                if (!change) {
                                    element.setAttributeNS(null, "style", "visibility:" + styleVal + ";" + style);
                                }
                            } else {
                                // An element with no style gets a style containing only the
                                // visibility declaration.
                                element.setAttributeNS(null, "style", "visibility:" + styleVal + ";");
                            }
                            if (del) {
                                MS.setAttributeMS(element, "deleteme", "true");// mark element for deletion
                            } else {
                                MS.removeAttributeMS(element, "deleteme");// remove the deletion mark -- renvimex attribute
                            }

                        } catch (Exception ex) {
                            data.printStackTrace(ex);
                        }
                    }
                }
                // The attribute holds one or more comma-separated JSON objects. Wrapping them in
                // brackets lets Gson read each object's attr kind. Utility.getParseAnimace returns
                // the same objects in the same order, so index k pairs each kind with its full
                // object, which is then re-serialised and parsed into the matching class.
                if (local.contains(templateID)) {
                    String cont = attrs.item(i).getNodeValue();
                    if (cont.startsWith("{") && cont.endsWith("}")) {

                        Type type = new TypeToken<List<attrPomClass>>() {
                        }.getType();

                        List<attrPomClass> pomClasses = new Gson().fromJson("[" + cont + "]", type);

                        Utility util = new Utility();
                        LinkedList<Object> abjMap = util.getParseAnimace(cont);
                        // JSON of entries whose kind has no branch below; it is appended unchanged
                        // after all recognised entries.
                        String otherAnim = "";
                        for (int k = 0; k < pomClasses.size(); k++) {
                            String json = new Gson().toJson(abjMap.get(k));
                            if (pomClasses.get(k).attr.equals("effectlist")) {
                                EffectListTag atrEffectListTag = new Gson().fromJson(json, EffectListTag.class);

                                // Each effect item's tag, min and max are resolved. The template's
                                // own text serves as the previous value, rather than a value taken
                                // from animObject.
                                for (int j = 0; j < atrEffectListTag.list.size(); j++) {
                                    String[] aliasTag1 = null;
                                    aliasTag1 = resolveTagReference(project, atrEffectListTag.list.get(j).tag, atrEffectListTag.list.get(j).tag, tagDatabasePrefix, elementID, com, updateRefs);
                                    if (aliasTag1 != null) {
                                        atrEffectListTag.list.get(j).tag = aliasTag1[0];
                                        atrEffectListTag.list.get(j).alias = aliasTag1[1];
                                        String tagOfData = atrEffectListTag.list.get(j).tag;
                                    }

                                    String[] aliasTag2 = null;
                                    aliasTag2 = resolveTagReference(project, atrEffectListTag.list.get(j).min, atrEffectListTag.list.get(j).min, tagDatabasePrefix, elementID, com, updateRefs);
                                    if (aliasTag2 != null) {
                                        atrEffectListTag.list.get(j).min = aliasTag2[0]; // tag or table
                                    }

                                    String[] aliasTag3 = null;
                                    aliasTag3 = resolveTagReference(project, atrEffectListTag.list.get(j).max, atrEffectListTag.list.get(j).max, tagDatabasePrefix, elementID, com, updateRefs);
                                    if (aliasTag3 != null) {
                                        atrEffectListTag.list.get(j).max = aliasTag3[0];
                                    }

                                }

                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(atrEffectListTag, EffectListTag.class);
                                Label = Label + value;
                            } else if (pomClasses.get(k).attr.equals("open")) {
                                // Commands take the forms "g;expr" (group), "v;expr;expr" or
                                // "v;expr" (view), and "v;cmdPDF:a:b". Only the expression parts
                                // are evaluated; commands with another prefix, or without ";", are
                                // kept as they are.
                                AttrOpen atrOpen = new Gson().fromJson(json, AttrOpen.class);

                                String[] split = atrOpen.command.split(";");
                                if (split != null && split.length > 1) {
                                    if (split[0].equalsIgnoreCase("g")) { // group shape
                                        atrOpen.command = "g;" + evaluateExpression(split[1], com);
                                    } else if (split[0].equalsIgnoreCase("v")) { // view
                                        if (split.length >= 3) {
                                            atrOpen.command = "v;" + evaluateExpression(split[1], com) + ";" + evaluateExpression(split[2], com);
                                        } else {
                                            // A PDF command must split into exactly three
                                            // colon-separated parts. The literal first part is
                                            // kept and the other two are evaluated; any other
                                            // count leaves the command unchanged.
                                            if (split[1].startsWith("cmdPDF:")) {
                                                String[] split_pdf = split[1].split(":");
                                                if (split_pdf != null && split_pdf.length == 3) {
                                                    atrOpen.command = "v;" + split_pdf[0] + ":" + evaluateExpression(split_pdf[1], com) + ":" + evaluateExpression(split_pdf[2], com);
                                                }
                                            } else {
                                                atrOpen.command = "v;" + evaluateExpression(split[1], com);
                                            }
                                        }
                                    }
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(atrOpen, AttrOpen.class);

                                Label = Label + value;

                            }// get 
                            else if (pomClasses.get(k).attr.equals("get")) {
                                // The tag is resolved against animObject's current get tag. Only
                                // the first ";"-separated part of stringType is evaluated and the
                                // rest is appended verbatim; for example, "typeVar;2;x" becomes
                                // evaluated(typeVar) followed by ";2;x".
                                AttrGet attrGet = new Gson().fromJson(json, AttrGet.class);
                                String[] aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.getAttrGetTag(), attrGet.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    attrGet.tag = aliasTag[0]; // tag or table
                                    attrGet.alias = aliasTag[1];
                                }

                                String split[] = attrGet.stringType.split(";");
                                if (split != null && split.length > 0) { // type
                                    String type1 = split[0];
                                    String sp = evaluateExpression(type1, com);
                                    for (int o = 1; o < split.length; o++) {
                                        sp += ";" + split[o];
                                    }
                                    attrGet.stringType = sp;
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(attrGet, AttrGet.class);
                                Label = Label + value;
                            }// color 
                            else if (pomClasses.get(k).attr.equals("color")) {
                                // Each colour item resolves tag, data and datamax, with previous
                                // values taken from animObject's colour list at the same index,
                                // and evaluates param. A failure in one item, for example
                                // animObject's list being shorter, abandons that item and
                                // continues with the next.
                                AttrColor AtrColor = new Gson().fromJson(json, AttrColor.class);

                                for (int i1 = 0; i1 < AtrColor.list.size(); i1++) {
                                    try {
                                        AttrColorInside attrColorInside = AtrColor.list.get(i1);
                                        String[] aliasTag1 = null;
                                        aliasTag1 = resolveTagReference(project, animObject.attrColor.list.get(i1).tag, attrColorInside.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                        if (aliasTag1 != null) {
                                            attrColorInside.tag = aliasTag1[0];
                                            attrColorInside.alias = aliasTag1[1];
                                            String tagOfData = attrColorInside.tag;
                                        }

                                        String[] aliasTag2 = null;
                                        aliasTag2 = resolveTagReference(project, animObject.attrColor.list.get(i1).data, attrColorInside.data, tagDatabasePrefix, elementID, com, updateRefs);
                                        if (aliasTag2 != null) {
                                            attrColorInside.data = aliasTag2[0];
                                            attrColorInside.aliasMin = aliasTag2[1];
                                        }

                                        String[] aliasTag3 = null;
                                        aliasTag3 = resolveTagReference(project, animObject.attrColor.list.get(i1).datamax, attrColorInside.datamax, tagDatabasePrefix, elementID, com, updateRefs);
                                        if (aliasTag3 != null) {
                                            attrColorInside.datamax = aliasTag3[0];
                                            attrColorInside.aliasMax = aliasTag3[1];
                                        }

                                        attrColorInside.param = evaluateExpression(attrColorInside.param, com);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(AtrColor, AttrColor.class);
                                Label = Label + value;
                            }// opacity 
                            else if (pomClasses.get(k).attr.equals("opac")) {
                                // Resolves tag, min and max, each with its own alias, using
                                // animObject's opacity values as the previous references.
                                AttrOpacity AtrOpacic = new Gson().fromJson(json, AttrOpacity.class);
                                String[] aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.getAttrOpacityTag(), AtrOpacic.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrOpacic.tag = aliasTag[0]; // tag or table
                                    AtrOpacic.alias = aliasTag[1];
                                    String tagOfData = AtrOpacic.tag;
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrOpacity.min, AtrOpacic.min, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrOpacic.min = aliasTag[0]; // tag or table
                                    AtrOpacic.aliasMin = aliasTag[1];
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrOpacity.max, AtrOpacic.max, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrOpacic.max = aliasTag[0]; // tag or table
                                    AtrOpacic.aliasMax = aliasTag[1];
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(AtrOpacic, AttrOpacity.class);
                                Label = Label + value;
                            }// opacity2
                            else if (pomClasses.get(k).attr.equals("opac2")) {
                                // Same resolution as the opac kind, but the previous references
                                // come from animObject's opac2 settings.
                                AttrOpacity2 AtrOpacic = new Gson().fromJson(json, AttrOpacity2.class);
                                String[] aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.getAttrOpacity2Tag(), AtrOpacic.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrOpacic.tag = aliasTag[0]; // tag or table
                                    AtrOpacic.alias = aliasTag[1];
                                    String tagOfData = AtrOpacic.tag;
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrOpacity2.min, AtrOpacic.min, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrOpacic.min = aliasTag[0]; // tag or table
                                    AtrOpacic.aliasMin = aliasTag[1];
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrOpacity2.max, AtrOpacic.max, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrOpacic.max = aliasTag[0]; // tag or table
                                    AtrOpacic.aliasMax = aliasTag[1];
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(AtrOpacic, AttrOpacity2.class);
                                Label = Label + value;
                            }// zoom
                            else if (pomClasses.get(k).attr.equals("zoom")) {
                                // Resolves tag, min and max against animObject's zoom settings.
                                AttrZoom attrZoom = new Gson().fromJson(json, AttrZoom.class);

                                String[] aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.getAttrZoomTag(), attrZoom.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    attrZoom.tag = aliasTag[0]; // tag or table
                                    attrZoom.alias = aliasTag[1];
                                    String tagOfData = attrZoom.tag;
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrZoom.min, attrZoom.min, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    attrZoom.min = aliasTag[0]; // tag or table
                                    attrZoom.aliasMin = aliasTag[1];
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrZoom.max, attrZoom.max, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    attrZoom.max = aliasTag[0]; // tag or table
                                    attrZoom.aliasMax = aliasTag[1];
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(attrZoom, AttrZoom.class);
                                Label = Label + value;
                            } // zoomVisibility=AttrZoomVisibility
                            else if (pomClasses.get(k).attr.equals("zoomVisibility")) {
                                // Only min and max are evaluated; no tag database entries or
                                // references are touched.
                                AttrZoomVisibility atrZoomVisibility = new Gson().fromJson(json, AttrZoomVisibility.class);
                                atrZoomVisibility.max = evaluateExpression(atrZoomVisibility.max, com);
                                atrZoomVisibility.min = evaluateExpression(atrZoomVisibility.min, com);
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(atrZoomVisibility, AttrZoomVisibility.class);
                                Label = Label + value;
                            } // slider
                            else if (pomClasses.get(k).attr.equals("slider")) {
                                // Two independent sets, each of tag, update tag, min and max, are
                                // resolved, each against the matching animObject slider field.
                                // decplaces is always evaluated, while decplaces2 and
                                // releaseCallback are evaluated only when present.
                                AttrSlider AtrSlider = new Gson().fromJson(json, AttrSlider.class);
                                String[] aliasTag = null;

                                aliasTag = resolveTagReference(project, animObject.getAttrSliderTag(), AtrSlider.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSlider.tag = aliasTag[0]; // tag or table
                                    AtrSlider.alias = aliasTag[1];
                                    String tagOfData = AtrSlider.tag;
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrSlider.tagUpdate, AtrSlider.tagUpdate, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSlider.tagUpdate = aliasTag[0]; // tag or table
                                    AtrSlider.aliasUpdate = aliasTag[1];
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrSlider.min, AtrSlider.min, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSlider.min = aliasTag[0]; // tag or table
                                    AtrSlider.aliasMin = aliasTag[1];
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrSlider.max, AtrSlider.max, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSlider.max = aliasTag[0]; // tag or table
                                    AtrSlider.aliasMax = aliasTag[1];
                                }

                                AtrSlider.decplaces = evaluateExpression(AtrSlider.decplaces, com);

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.getAttrSliderTag2(), AtrSlider.tag2, tagDatabasePrefix, elementID, com, updateRefs);
                                // aliasTag[0] = tag     aliasTag[1] = nazev
                                if (aliasTag != null) {
                                    AtrSlider.tag2 = aliasTag[0]; // tag or table
                                    AtrSlider.alias2 = aliasTag[1];
                                    String tagOfData = AtrSlider.tag2;
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrSlider.tagUpdate2, AtrSlider.tagUpdate2, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSlider.tagUpdate2 = aliasTag[0]; // tag or table
                                    AtrSlider.aliasUpdate2 = aliasTag[1];
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrSlider.min2, AtrSlider.min2, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSlider.min2 = aliasTag[0]; // tag or table
                                    AtrSlider.alias2Min = aliasTag[1];
                                }

                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrSlider.max2, AtrSlider.max2, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSlider.max2 = aliasTag[0]; // tag or table
                                    AtrSlider.alias2Max = aliasTag[1];
                                }
                                if (AtrSlider.decplaces2 != null) {
                                    AtrSlider.decplaces2 = evaluateExpression(AtrSlider.decplaces2, com);
                                }

                                if (AtrSlider.releaseCallback != null && !AtrSlider.releaseCallback.isEmpty()) {
                                    AtrSlider.releaseCallback = evaluateExpression(AtrSlider.releaseCallback, com);
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(AtrSlider, AttrSlider.class);
                                Label = Label + value;
                            }// circleSector               
                            else if (pomClasses.get(k).attr.equals("circleSector")) {
                                // Resolves tag, min and max against animObject's circle-sector
                                // settings.
                                AttrCircleSector AtrSector = new Gson().fromJson(json, AttrCircleSector.class);
                                String[] aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.getAttrCircleSectorTag(), AtrSector.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSector.tag = aliasTag[0]; // tag or table
                                    AtrSector.alias = aliasTag[1];
                                    String tagOfData = AtrSector.tag;
                                }
                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrCircleSector.min, AtrSector.min, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSector.min = aliasTag[0]; // tag or table
                                    AtrSector.aliasMin = aliasTag[1];
                                }
                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrCircleSector.max, AtrSector.max, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrSector.max = aliasTag[0]; // tag or table
                                    AtrSector.aliasMax = aliasTag[1];
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(AtrSector, AttrCircleSector.class);
                                Label = Label + value;
                            } //rotate
                            else if (pomClasses.get(k).attr.equals("rotate")) {
                                // Resolves tag, min and max against animObject's rotate settings.
                                AttrRotate atrRotate = new Gson().fromJson(json, AttrRotate.class);
                                String[] aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.getAttrRotateTag(), atrRotate.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    atrRotate.tag = aliasTag[0]; // tag or table
                                    atrRotate.alias = aliasTag[1];
                                    String tagOfData = atrRotate.tag;
                                }
                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrRotate.min, atrRotate.min, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    atrRotate.min = aliasTag[0]; // tag or table
                                    atrRotate.aliasMin = aliasTag[1];
                                }
                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrRotate.max, atrRotate.max, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    atrRotate.max = aliasTag[0]; // tag or table
                                    atrRotate.aliasMax = aliasTag[1];
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(atrRotate, AttrRotate.class);
                                Label = Label + value;
                            }// move
                            else if (pomClasses.get(k).attr.equals("move")) {
                                // The X and Y parts are each resolved only when the entry enables
                                // that axis; each resolves tag, min and max with aliases.
                                AttrMove attrMove = new Gson().fromJson(json, AttrMove.class);
                                if (attrMove.isX()) {
                                    String[] aliasTag = null;
                                    aliasTag = resolveTagReference(project, animObject.attrMove.tag, attrMove.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                    if (aliasTag != null) {
                                        attrMove.tag = aliasTag[0]; // tag or table
                                        attrMove.alias = aliasTag[1];
                                        String tagOfData = attrMove.tag;
                                    }

                                    aliasTag = null;
                                    aliasTag = resolveTagReference(project, animObject.attrMove.min, attrMove.min, tagDatabasePrefix, elementID, com, updateRefs);
                                    if (aliasTag != null) {
                                        attrMove.min = aliasTag[0]; // tag or table
                                        attrMove.aliasMin = aliasTag[1];
                                    }
                                    aliasTag = null;
                                    aliasTag = resolveTagReference(project, animObject.attrMove.max, attrMove.max, tagDatabasePrefix, elementID, com, updateRefs);
                                    if (aliasTag != null) {
                                        attrMove.max = aliasTag[0]; // tag or table
                                        attrMove.aliasMax = aliasTag[1];
                                    }

                                    // Type 0 moves along a path. If pathID does not evaluate to
                                    // anything different, it is a literal id and gets the element
                                    // id's first eight characters as a prefix, provided the
                                    // element id is longer than eight characters and those eight
                                    // are digits. For example, elementID "12345678rect4" with
                                    // pathID "path1" gives "12345678path1".
                                    if (attrMove.getType() == 0) { // path                            
                                        String id = "";
                                        if (elementID.length() > 8) {
                                            id = elementID.substring(0, 8);
                                            if (!id.matches("^[0-9]{8}$")) {
                                                id = "";
                                            }
                                        }
                                        String pom = id;
                                        pom = evaluateExpression(attrMove.pathID, com);
                                        if (pom.equals(attrMove.pathID)) {
                                            pom = id + attrMove.pathID;
                                            attrMove.pathID = pom;
                                        } else {
                                            attrMove.pathID = pom;
                                        }
                                    } else {
                                        // Other move types use a length on the X axis instead of a
                                        // path, so only lengthX is evaluated.
                                        String s = evaluateExpression(attrMove.lengthX, com);
                                        attrMove.lengthX = s;
                                    }
                                }
                                if (attrMove.isY()) {
                                    String[] aliasTag = null;
                                    aliasTag = resolveTagReference(project, animObject.attrMove.tagY, attrMove.tagY, tagDatabasePrefix, elementID, com, updateRefs);
                                    if (aliasTag != null) {
                                        attrMove.tagY = aliasTag[0]; // tag or table
                                        attrMove.aliasY = aliasTag[1];
                                        String tagOfData = attrMove.tagY;
                                    }
                                    aliasTag = null;
                                    aliasTag = resolveTagReference(project, animObject.attrMove.minY, attrMove.minY, tagDatabasePrefix, elementID, com, updateRefs);
                                    if (aliasTag != null) {
                                        attrMove.minY = aliasTag[0]; // tag or table
                                        attrMove.aliasYMin = aliasTag[1];
                                    }
                                    aliasTag = null;
                                    aliasTag = resolveTagReference(project, animObject.attrMove.maxY, attrMove.maxY, tagDatabasePrefix, elementID, com, updateRefs);
                                    if (aliasTag != null) {
                                        attrMove.maxY = aliasTag[0]; // tag or table
                                        attrMove.aliasYMax = aliasTag[1];
                                    }

                                    String s = evaluateExpression(attrMove.lengthY, com);
                                    attrMove.lengthY = s;
                                }

                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(attrMove, AttrMove.class);
                                Label = Label + value;
                            }// bar
                            else if (pomClasses.get(k).attr.equals("bar")) {
                                // Resolves tag, min and max against animObject's bar settings.
                                AttrBar attrBar = new Gson().fromJson(json, AttrBar.class);
                                String[] aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.getAttrBarTag(), attrBar.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    attrBar.tag = aliasTag[0]; // tag or table
                                    attrBar.alias = aliasTag[1];
                                    String tagOfData = attrBar.tag;
                                }
                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrBar.min, attrBar.min, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    attrBar.min = aliasTag[0]; // tag or table
                                    attrBar.aliasMin = aliasTag[1];
                                }
                                aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrBar.max, attrBar.max, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    attrBar.max = aliasTag[0]; // tag or table
                                    attrBar.aliasMax = aliasTag[1];
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(attrBar, AttrBar.class);
                                Label = Label + value;
                            }// chart
                            else if (pomClasses.get(k).attr.equals("chart")) {
                                // Each chart series tag is resolved by index against animObject's
                                // chart list. Any failure is logged, and then the chart entry is
                                // left out of Label entirely.
                                try {
                                    AttrChart AtrChart = new Gson().fromJson(json, AttrChart.class);
                                    for (int j = 0; j < AtrChart.list.size(); j++) {
                                        String[] aliasTag = null;
                                        aliasTag = resolveTagReference(project, animObject.attrChart.list.get(j).tag, AtrChart.list.get(j).tag, tagDatabasePrefix, elementID, com, updateRefs);
                                        if (aliasTag != null) {
                                            AtrChart.list.get(j).tag = aliasTag[0]; // tag or table
                                            AtrChart.list.get(j).alias = aliasTag[1];
                                        }
                                    }
                                    if (!Label.isEmpty()) {
                                        Label = Label + ",";
                                    }
                                    String value = new Gson().toJson(AtrChart, AttrChart.class);
                                    Label = Label + value;
                                } catch (Exception e) {
                                    data.printStackTrace(e);
                                }
                            }// SET
                            else if (pomClasses.get(k).attr.equals("set")) {
                                // A result starting with "=" marks the set as memory "YES".
                                // applySetTags returns the tag and alias, and the "=" is removed
                                // from the tag. An empty string is passed as the previous tag to
                                // changeReference. src goes through translateValue, while prompt
                                // and type are evaluated directly.
                                AttrSet AtrSet = new Gson().fromJson(json, AttrSet.class);
                                String originalTag = "";
                                String tagToAlias = evaluateExpression(AtrSet.tag, com);
                                if (tagToAlias.trim().startsWith("=")) {
                                    AtrSet.memory = "YES";
                                } else {
                                    AtrSet.memory = "NO";
                                }
                                String[] aliasTag = TagDatabaseDialog.applyTagSets(project, tagToAlias); // alias.=>tag
                                AtrSet.tag = aliasTag[0].replace("=", "");
                                AtrSet.alias = aliasTag[1];
                                // Add alias and tag to projectData
                                addTagAlias(project, AtrSet.tag, AtrSet.alias);
                                // Change reference
                                try {
                                    if (!updateRefs) {
                                        project.getData().db.changeReference(originalTag, AtrSet.tag, tagDatabasePrefix, elementID);
                                    }
                                } catch (Exception ex) {
                                }
                                AtrSet.prompt = evaluateExpression(AtrSet.prompt, com);
                                AtrSet.src = translateValue(AtrSet.src, com);
                                AtrSet.type = evaluateExpression(AtrSet.type, com);
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(AtrSet, AttrSet.class);
                                Label = Label + value;
                            }// SET LIST
                            else if (pomClasses.get(k).attr.equals("setlist")) {
                                // Click, up and down lists are each handled item by item through
                                // applySetItem. animObject's list of the same kind supplies the
                                // previous values by index.
                                AttrSetList AtrSet = new Gson().fromJson(json, AttrSetList.class);

                                for (int j = 0; j < AtrSet.listClick.size(); j++) {
                                    applySetItem(project, AtrSet.listClick, j, animObject.attrSetList.listClick, updateRefs, tagDatabasePrefix, elementID, com);
                                }

                                for (int j = 0; j < AtrSet.listUp.size(); j++) {
                                    applySetItem(project, AtrSet.listUp, j, animObject.attrSetList.listUp, updateRefs, tagDatabasePrefix, elementID, com);
                                }
                                for (int j = 0; j < AtrSet.listDown.size(); j++) {
                                    applySetItem(project, AtrSet.listDown, j, animObject.attrSetList.listDown, updateRefs, tagDatabasePrefix, elementID, com);
                                }

                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(AtrSet, AttrSetList.class);
                                Label = Label + value;
                            }// TEXT
                            else if (pomClasses.get(k).attr.equals("text")) {
                                // The tag is resolved, then every map entry's text part is
                                // evaluated. An entry without "=" has eq -1, so the whole entry is
                                // evaluated, since substring(0, 0) is empty.
                                AttrText AtrText = new Gson().fromJson(json, AttrText.class);
                                String[] aliasTag = null;
                                aliasTag = resolveTagReference(project, animObject.attrText.tag, AtrText.tag, tagDatabasePrefix, elementID, com, updateRefs);
                                if (aliasTag != null) {
                                    AtrText.tag = aliasTag[0]; // tag or table
                                    AtrText.alias = aliasTag[1];
                                }

                                // mapas
                                for (int i1 = 0; i1 < AtrText.map.size(); i1++) {
                                    // an entry is "value=text"; only the text is evaluated
                                    String s = AtrText.map.get(i1);
                                    int eq = s.indexOf("=");
                                    AtrText.map.set(i1, s.substring(0, eq + 1) + evaluateExpression(s.substring(eq + 1), com));
                                }

                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(AtrText, AttrText.class);
                                Label = Label + value;
                            }// onTouch
                            else if (pomClasses.get(k).attr.equals("onTouch")) {
                                // Only fill and stroke actions carry an evaluable colour; other
                                // action types are copied as they are.
                                AttrOnTouchList aotl = new Gson().fromJson(json, AttrOnTouchList.class);
                                for (AttrOnTouch aot : aotl.list) {
                                    for (AttrOnTouchValue otv : aot.onTouchs) {
                                        if (otv.typ.equalsIgnoreCase("fill") || otv.typ.equalsIgnoreCase("stroke")) {
                                            otv.value = evaluateExpression(otv.value, com);
                                        }
                                    }
                                }
                                if (!Label.isEmpty()) {
                                    Label = Label + ",";
                                }
                                String value = new Gson().toJson(aotl, AttrOnTouchList.class);
                                Label = Label + value;
                            }                            
                            else {

                                if (!otherAnim.isEmpty()) {
                                    otherAnim = otherAnim + ",";
                                }
                                otherAnim = otherAnim + json;
                            }
                        } // for cyklus animaci         
                        // Unrecognised entries are kept only when at least one recognised entry
                        // exists, because otherwise the label is not rewritten at all.
                        if (!Label.isEmpty()) {
                            if (!otherAnim.isBlank()) {
                                // add animation not include!!!
                                Label = Label + "," + otherAnim;
                            }
                            // When the enclosing group carries componentData, an extra AttrComp
                            // entry recording the group's id is appended as the parent reference.
                            if (group != null && group.hasAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData")) {
                                // znamená že rodič je suppercomponenta
                                AttrComp comp = new AttrComp();
                                comp.parentID = group.getAttribute("id");
                                Label = Label + ",";
                                Label = Label + new Gson().toJson(comp, AttrComp.class);

                            }
                            Label = Label.replace("\\u003d", "=");
                            element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", Label);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns baseComponent unless the element has componentData. In that case a new component is
     * built whose variable values are evaluated against the parent. The parent's bindings are
     * still active at this point, so an expression such as "size*2" uses the parent's size.
     */
    private static AttrComponent prepareNodeComponent(Element element, AttrComponent baseComponent) {
        AttrComponent result = baseComponent;
        String json = MS.getAttributeMS(element, "componentData");
        if (json != null && !json.isEmpty()) { // nutno upravit promìnná v komponentì pokud se nìkde pou¾ila
            AttrComponent atrComponent = new Gson().fromJson(json, AttrComponent.class);
            List<AttrComponentInside> list = atrComponent.list;
            for (AttrComponentInside inside : list) {
                inside.value = evaluateExpression(inside.value, baseComponent);
            }
            result = atrComponent; // suppercomponent expresion mean father
        }
        return result;
    }

    /**
     * Default form: numeric values of type-10 variables come back with the "=" prefix.
     */
    private static String[] resolveTagReference(Project project, String previousValue, String value1, String id, String ide, AttrComponent com, Boolean updateRefs) {
        return resolveTagReference(project, previousValue, value1, id, ide, com, updateRefs, false);
    }

    /**
     * Returns null for a null or blank value, and callers then keep their field. Otherwise it
     * evaluates the value, maps it through applyTagSets to [tag, alias] and registers the alias.
     * Unless updateRefs is set, it then moves the database reference from previousValue to the new
     * tag at location (id, ide). Failures of changeReference are ignored.
     */
    private static String[] resolveTagReference(Project project, String previousValue, String value1, String id, String ide, AttrComponent com, Boolean updateRefs, boolean retainNumber) {
        String[] result = null;
        if (value1 != null && !value1.isBlank()) {
            result = new String[]{"", ""};
            String offLine = previousValue;
            Boolean memory = true;
            String expressionResult = evaluateExpression(value1, com, retainNumber);
            String[] resultAliasTag = TagDatabaseDialog.applyTagSets(project, expressionResult);
            result[0] = resultAliasTag[0];
            result[1] = resultAliasTag[1];
            addTagAlias(project, result[0], result[1]);
            try {
                if (!updateRefs) {
                    project.getData().db.changeReference(offLine, result[0], id, ide);
                }
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Registers a tag only when it is non-numeric, non-blank and not already in the database. A
     * blank alias defaults to the text before "@"; for example, "temp@plc1" gives "temp". Taken
     * aliases get suffixes temp_1, temp_2 and so on. After temp_9999 the loop stops and that
     * candidate is registered regardless.
     */
    private static void addTagAlias(Project project, String tag, String alias) {
        if (!data.isNumber(tag) && !tag.trim().isEmpty() && !project.getData().db.hasTag(tag)) {
            if (alias.trim().isEmpty()) {
                try {
                    alias = tag.split("@")[0];
                } catch (Exception ex) {
                }
            }
            String tempAlias = alias;
            int i = 0;
            while (project.getData().db.hasAlias(tempAlias)) { // creating unique alias
                i++;
                if (i < 10000) {
                    tempAlias = alias + "_" + i;
                } else {
                    break;
                }
            }
            alias = tempAlias;
            project.getData().db.addValue(alias, tag);
        }

    }

    /**
     * Resolves one entry of a set list in place. originalList supplies the previous tag values by
     * the same index, and resetTagReference true skips the changeReference calls. Unlike the set
     * branch, the "=" is also stripped from the alias.
     */
    private static void applySetItem(Project project, List<AttrSet> targetList, int index, List<AttrSet> originalList, Boolean resetTagReference, String id, String ide, AttrComponent com) {
        AttrSet targetItem = targetList.get(index);
        AttrSet originalItem = originalList.get(index);

        String tagToAlias = evaluateExpression(targetItem.tag, com);
        if (tagToAlias.trim().startsWith("=")) {
            targetItem.memory = "YES";
        } else {
            targetItem.memory = "NO";
        }
        String[] aliasTag = TagDatabaseDialog.applyTagSets(project, tagToAlias); // alias.=>tag
        targetItem.tag = aliasTag[0].replace("=", "");
        targetItem.alias = aliasTag[1].replace("=", "");
        addTagAlias(project, targetItem.tag, targetItem.alias);
        try {
            if (!resetTagReference) {
                project.getData().db.changeReference(originalItem.tag, targetItem.tag, id, ide);
            }
        } catch (Exception ex) {
        }
        targetItem.prompt = evaluateExpression(targetItem.prompt, com);
        targetItem.src = translateValue(targetItem.src, com);
        // Types shaped like "=a*x/b+c" can evaluate to a sign collision when the offset is
        // negative. The replacements collapse it, so "=2*x/10+-5" becomes "=2*x/10-5".
        if (targetItem.type.matches("^=.+\\*x/.+[+|-].+$")) {
            targetItem.type = evaluateExpression(targetItem.type, com);
            targetItem.type = targetItem.type.replace("+-", "-");
            targetItem.type = targetItem.type.replace("-+", "-");
        } else {
            targetItem.type = evaluateExpression(targetItem.type, com);
        }
        // Min and max are resolved with retainNumber true, so a numeric type-10 variable yields,
        // for example, "100" rather than "=100". A memory set forces mainType "memory".
        if (targetItem.data != null) {
            if (targetItem.memory.equalsIgnoreCase("YES")) {
                targetItem.data.mainType = "memory";
            }
            if (targetItem.data.valueMin != null) {
                aliasTag = resolveTagReference(project, originalItem.data.valueMin, targetItem.data.valueMin, id, ide, com, resetTagReference, true);
                if (aliasTag != null) {
                    targetItem.data.valueMin = aliasTag[0]; // tag or table
                    targetItem.data.aliasMin = aliasTag[1];
                }
            }
            if (targetItem.data.valueMax != null) {
                aliasTag = resolveTagReference(project, originalItem.data.valueMax, targetItem.data.valueMax, id, ide, com, resetTagReference, true);
                if (aliasTag != null) {
                    targetItem.data.valueMax = aliasTag[0]; // tag or table
                    targetItem.data.aliasMax = aliasTag[1];
                }
            }
            if (targetItem.data.valueDec != null) {
                targetItem.data.valueDec = evaluateExpression(targetItem.data.valueDec, com);
            }
            if (targetItem.data.stringMinNo != null) {
                targetItem.data.stringMinNo = evaluateExpression(targetItem.data.stringMinNo, com);
            }
            if (targetItem.data.stringLength != null) {
                targetItem.data.stringLength = evaluateExpression(targetItem.data.stringLength, com);
            }
            if (targetItem.data.value != null) {
                targetItem.data.value = evaluateExpression(targetItem.data.value, com);
            }
            // An existing connection is replaced by the part of the resolved tag after "@". For
            // example, tag "temp@plc1" gives connection "plc1"; tags without "@" leave it as it
            // is.
            if (targetItem.data.connection != null) {
                String[] split = targetItem.tag.split("@");
                if (split != null && split.length >= 2) {
                    targetItem.data.connection = split[1];
                }
            }
        }
    }

    /**
     * Finds the first plain-substring occurrence of "property:" or "property " and replaces the
     * text between the following colon and the next ";", or the end of the string. For example,
     * ("fill:#000000;stroke:none", "fill", "#FF0000") returns "fill:#FF0000;stroke:none". When
     * nothing is found, the declaration is prepended.
     */
    public static String changeProperty(String style, String property, String newValue) {
        String styleInside = style;
        Boolean apply = false;
        int indexFOnt = styleInside.indexOf(property + ":");
        if (indexFOnt < 0) {
            indexFOnt = styleInside.indexOf(property + " ");
        }
        if (indexFOnt >= 0) { // property founded
            int iD1 = styleInside.indexOf(":", indexFOnt);
            int iD2 = styleInside.indexOf(";", iD1 + 1);
            if (iD2 < 0) {
                iD2 = styleInside.length();
            }
            // iD1 must be positive and precede iD2; when no colon follows the match, iD1 is -1 and
            // the prepend path is taken instead.
            if (iD1 > 0 && iD2 > iD1) {
                apply = true;
                styleInside = styleInside.substring(0, iD1 + 1) + newValue + styleInside.substring(iD2, styleInside.length());
            }
        }
        if (!apply) {
            styleInside = property + ":" + newValue + ";" + styleInside;
        }
        return styleInside;
    }

    /**
     * Source strings are ";"-separated with a one-letter kind prefix. Kinds v, g and x are
     * returned as they are; a is evaluated in value pairs; t, p and s have three evaluated
     * parameters. "toggle" is returned unchanged, and any value without ";" is evaluated as a
     * whole.
     */
    private static String translateValue(String value, AttrComponent com) {
        String value1 = "";
        String[] arr = value.split(";");
        if (arr.length > 1) {
            if (arr[0].equals("v") || arr[0].equals("g") || arr[0].equals("x")) {
                value1 = value;
            } else if (arr[0].equals("a")) {
                // a v,0,v,100
                // a;2;12;14
                String[] pairs = (value.substring(2) + " ").split(";");
                int total = pairs.length / 2;
                if (total > 0) {
                    value1 = "a";
                    for (int i = 0; i + 1 < pairs.length; i += 2) {
                        value1 = value1 + ";" + evaluateExpression(pairs[i], com) + ";";
                        value1 = value1 + evaluateExpression(pairs[i + 1], com);
                    }
                } else {
                    value1 = value;
                }
            }
            // Needs at least four parts. The prefix is kept and the next three parts are
            // evaluated; any parts after the fourth are not copied, and shorter values are
            // returned unchanged.
            if (arr[0].equals("t") || arr[0].equals("p") || arr[0].equals("s")) {
                //string s;130;500;o tsSign;1;5000;ahoj
                if (arr.length >= 4) {
                    value1 = arr[0] + ";" + evaluateExpression(arr[1], com) + ";" + evaluateExpression(arr[2], com) + ";" + evaluateExpression(arr[3], com);
                } else {
                    value1 = value;
                }
            }
        } else if (value.equals("toggle")) {
            value1 = value;
        } else {
            value = evaluateExpression(value, com);
            value1 = value;
        }
        return value1;
    }

    /**
     * Rewrites every "adr(=X)" to "(X)", for example "adr(=40001)" becomes "(40001)", and then
     * lets simplifyAdr rewrite numeric "adr(N)" forms. After the first match, each search restarts
     * one character past the previous match.
     */
    private static String normalizeAdr(String value1) {
        if (value1 != null) {
            if (value1.contains("adr(=")) {
                int b = 0;
                int e = 0;
                while (b >= 0 && e >= 0) {
                    int s = 0;
                    if (b > 0) {
                        s = b + 1;
                    }
                    b = value1.indexOf("adr(=", s);
                    e = value1.indexOf(")", b);
                    if (b >= 0 && e >= 0) { // find adr(= and the closing )
                        value1 = value1.substring(0, b) + "(" + value1.substring(b + 5, e) + ")" + value1.substring(e + 1, value1.length());
                    }
                }
            }
        }
        value1 = simplifyAdr(value1);
        return value1;
    }

    /**
     * Turns each "adr(N)" whose argument parses as a double into "(N)"; for example, "adr(12.5)"
     * becomes "(12.5)". Non-numeric arguments such as "adr(abc)" stay as they are. The loop ends
     * once no further "adr(" is found.
     */
    private static String simplifyAdr(String value1) {
        if (value1 != null) {
            if (value1.contains("adr(")) {
                int b = 0;
                int e = 0;
                int s = 0;
                while (b >= 0 && e >= 0) {
                    b = value1.indexOf("adr(", s);
                    s = b + 1;
                    e = value1.indexOf(")", b);
                    if (b >= 0 && e >= 0) { // find adr( and the closing )
                        String val = value1.substring(b + 4, e);
                        try {
                            double d = Double.parseDouble(val);
                            value1 = value1.substring(0, b) + "(" + val + ")" + value1.substring(e + 1, value1.length());
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
        return value1;
    }

    /**
     * Two-argument form: numeric type-10 variables come back with the "=" prefix.
     */
    private static String evaluateExpression(String value, AttrComponent com) {
        Boolean retainNumber = true;
        return evaluateExpression(value, com, false);
    }

    /**
     * The Boolean argument is not forwarded; the literal false binds to the primitive-boolean
     * overload, which does the work.
     */
    private static String evaluateExpression(String value, AttrComponent com, Boolean retainNumber) {
        return evaluateExpression(value, com, false);
    }

    /**
     * Clears the engine scope, removing the previous component's variables, then binds svglib's
     * element geometry values. Each component variable is bound under PREFIXFORVAR plus its name,
     * converted by type, and its text is kept in variableValues. A type-3 value that is not a
     * double throws to the outer catch, so the variables after it are not bound.
     */
    private static void setupScriptVariables(AttrComponent com) {
        try {
            variableValues = new HashMap<>();
            Bindings bindings = scriptEngine.getBindings(ScriptContext.ENGINE_SCOPE);
            bindings.clear();
            scriptEngine.put("elementW", svglib.elementW);
            scriptEngine.put("elementH", svglib.elementH);
            scriptEngine.put("elementX", svglib.elementX);
            scriptEngine.put("elementY", svglib.elementY);
            //
            scriptEngine.put("elementOrigW", svglib.elementOrigW);
            scriptEngine.put("elementOrigH", svglib.elementOrigH);
            scriptEngine.put("elementOrigX", svglib.elementOrigX);
            scriptEngine.put("elementOrigY", svglib.elementOrigY);
            //
            scriptEngine.put("elementScaleW", svglib.elementScaleW);
            scriptEngine.put("elementScaleH", svglib.elementScaleH);
            scriptEngine.put("elementScale", svglib.elementScale);
            scriptEngine.put("elementScaleMin", svglib.elementScaleMin);
            scriptEngine.put("elementScaleMax", svglib.elementScaleMax);

            String variableName = "";
            if (com != null && com.list != null && com.list.size() > 0) {
                for (int i = 0; i < com.list.size(); i++) {
                    variableName = com.list.get(i).variableName;
                    String key = "PREFIXFORVAR" + variableName;
                    switch (com.list.get(i).type) {
                        // Types 2 and 5 are bound as integers. A value that is not an integer gets
                        // no engine binding but is still recorded as text for the fallback
                        // substitution.
                        case 2:
                            try {
                                scriptEngine.put(key, Integer.valueOf(com.list.get(i).value));
                            } catch (Exception ex) {
                            }
                            variableValues.put(key, com.list.get(i).value);
                            break;
                        case 3:
                            scriptEngine.put(key, Double.valueOf(com.list.get(i).value));
                            variableValues.put(key, com.list.get(i).value);
                            break;
                        case 5:
                            try {
                                scriptEngine.put(key, Integer.valueOf(com.list.get(i).value));
                            } catch (Exception ex) {
                            }
                            variableValues.put(key, com.list.get(i).value);
                            break;
                        // Type 7 values look like "3;Red;Green". The leading integer is bound,
                        // defaulting to 0 when unparsable. A value without ";" is neither bound
                        // nor recorded.
                        case 7:
                            String val = com.list.get(i).value;
                            String[] split = val.split(";");
                            if (split.length > 1) {
                                Integer value = 0;
                                try {
                                    value = Integer.valueOf(split[0].trim());
                                } catch (Exception ex) {
                                }
                                scriptEngine.put(key, value);
                                variableValues.put(key, value + "");
                            }
                            break;
                        case 8:
                            scriptEngine.put(key, com.list.get(i).value);
                            variableValues.put(key, com.list.get(i).value);
                            break;
                        // Type 10 is bound as a number when possible. Otherwise, depending on the
                        // project flag, it is bound as raw text or as a placeholder: 100.0 for
                        // maximumvalue, highlimit and highhighlimit, 0.0 for the rest. The raw
                        // text is always kept for the fallback substitution.
                        case 10:
                            try {
                                Double value = Double.valueOf(com.list.get(i).value);
                                scriptEngine.put(key, value);
                                variableValues.put(key, com.list.get(i).value);
                            } catch (Exception ex) {
                                if (ProjectData.walkEvaluateJSTagOrValueWithTag) {
                                    scriptEngine.put(key, com.list.get(i).value);
                                    variableValues.put(key, com.list.get(i).value);
                                } else {
                                    Double value = 0.0;
                                    if (com.list.get(i).variableName.equalsIgnoreCase("maximumvalue")
                                            || com.list.get(i).variableName.equalsIgnoreCase("highlimit")
                                            || com.list.get(i).variableName.equalsIgnoreCase("highhighlimit")) {
                                        value = 100.0;
                                    }
                                    scriptEngine.put(key, value);
                                    variableValues.put(key, com.list.get(i).value);
                                }
                            }
                            break;
                        default:
                            scriptEngine.put(key, com.list.get(i).value);
                            variableValues.put(key, com.list.get(i).value);
                            break;
                    }
                }
            }

        } catch (Exception ex) {
        }

    }

    /**
     * Walks the variables in order. A value equal to a variable name returns that variable's value
     * at once. Otherwise every whole-token occurrence of each name, with the operator and
     * punctuation delimiters kept, becomes its PREFIXFORVAR key. The resulting expression,
     * stripped of whitespace, is evaluated as "vysledek=<expr>;". For example, "width*2" becomes
     * "PREFIXFORVARwidth*2" and the engine multiplies the bound width.
     */
    private static String evaluateExpression(String value, AttrComponent com, boolean retainNumber) {
        String objectName = value;
        String expResult = value;
        try {
            if (com != null && com.list != null && com.list.size() > 0) {
                String variableName = "";
                for (int i = 0; i < com.list.size(); i++) {
                    variableName = com.list.get(i).variableName;
                    if (variableName.equals(objectName)) {
                        // Type-10 values that are numbers get "=" unless retainNumber is set; for
                        // example, limit "80" returns "=80", or "80" with retainNumber. Type-7
                        // values return only their part before ";", again "="-prefixed when
                        // numeric.
                        if (com.list.get(i).type.intValue() == 10) {
                            String value1 = com.list.get(i).value;
                            if (data.isNumber(value1) && !retainNumber) {
                                value1 = "=" + value1;
                            }
                            return value1;
                        } else if (com.list.get(i).type.intValue() == 7) {
                            String value1 = com.list.get(i).value;
                            if (value1.contains(";")) {
                                String[] split = value1.split(";");
                                value1 = split[0];
                            }
                            if (data.isNumber(value1)) {
                                value1 = "=" + value1;
                            }
                            return value1;
                        } else {
                            return com.list.get(i).value;
                        }
                    }
                    // The name match above compares against objectName after substitutions from
                    // earlier variables, not against the original value.
                    String keyValue = "PREFIXFORVAR" + variableName;

                    String targetToken = variableName;
                    String s = objectName;
                    StringBuilder buf = new StringBuilder(s.length());

                    StringTokenizer st = new StringTokenizer(s, "=!+-*/(),. ", true);
                    while (st.hasMoreTokens()) {
                        String w = st.nextToken();
                        if (w.equals(targetToken)) {
                            buf.append(keyValue);
                        } else {
                            buf.append(w);
                        }
                    }
                    String readyForParse = buf.toString();
                    if (readyForParse != null) {
                        objectName = readyForParse;
                    }
                }
            }

            String readyForParse = objectName;
            if (readyForParse == null) {
                return "";
            }
            readyForParse = readyForParse.replaceAll("\\s+", "");

            String key = "vysledek";
            scriptEngine.put(key, "");
            try {
                scriptEngine.eval(key + "=" + readyForParse + ";");
                expResult = scriptEngine.get(key).toString();
                // Keys can appear in a string result, so the prefix is removed to leave the plain
                // variable names.
                expResult = expResult.replace("PREFIXFORVAR", ""); // u string are this PREFIXFORVAR inside
                expResult = normalizeAdr(expResult);
            } catch (Exception ex) {
                /* This form can be wrong */
                if (readyForParse != null && readyForParse.contains("adr(")) {
                    // When the whole expression fails, for example because adr is not a script
                    // function, each adr argument is evaluated on its own. A result starting with
                    // "=" becomes "(X)"; otherwise it becomes "adr(X)". A failing argument keeps
                    // its text. For example, "adr(base+1)" with base bound to 100 is evaluated
                    // inside adr, and simplifyAdr later turns the numeric adr(101) into (101).
                    int b = 0;
                    int e = 0;
                    int s = 0;
                    while (b >= 0 && e >= 0) {
                        b = readyForParse.indexOf("adr(", s);
                        s = b + 1;
                        e = readyForParse.indexOf(")", b);
                        if (b >= 0 && e >= 0) { // find adr( and the closing )
                            String orig = readyForParse.substring(b + 4, e);
                            key = "vysledek";
                            scriptEngine.put(key, "");
                            try {
                                scriptEngine.eval(key + "=" + orig + ";");
                                expResult = scriptEngine.get(key).toString();
                                if (expResult.startsWith("=")) {
                                    expResult = expResult.substring(1);
                                    expResult = expResult.replace("PREFIXFORVAR", ""); // u string are this PREFIXFORVAR inside
                                    readyForParse = readyForParse.substring(0, b) + "(" + expResult + ")" + readyForParse.substring(e + 1, readyForParse.length());

                                } else {
                                    expResult = expResult.replace("PREFIXFORVAR", ""); // u string are this PREFIXFORVAR inside
                                    readyForParse = readyForParse.substring(0, b) + "adr(" + expResult + ")" + readyForParse.substring(e + 1, readyForParse.length());
                                }
                            } catch (Exception ex2) {
                                expResult = orig;
                                expResult = expResult.replace("PREFIXFORVAR", ""); // u string are this PREFIXFORVAR inside
                                readyForParse = readyForParse.substring(0, b) + "adr(" + expResult + ")" + readyForParse.substring(e + 1, readyForParse.length());
                            }
                        }
                    }
                }
                expResult = readyForParse;
                if (expResult == null) {
                    return value;
                }
                // Remaining keys are replaced by the variables' raw text, which also covers values
                // that could not be bound as numbers.
                for (Map.Entry<String, String> entry : variableValues.entrySet()) {
                    // replace values
                    expResult = expResult.replace(entry.getKey(), entry.getValue());
                }
                expResult = expResult.replace("PREFIXFORVAR", ""); // u string are this PREFIXFORVAR inside
                String readyForParseNormalize = normalizeAdr(expResult);
                // If nothing changed apart from whitespace, the caller's original value is
                // returned with its spacing intact.
                if (readyForParseNormalize.equals(value.replaceAll("\\s+", ""))) {
                    return value;
                } else {
                    return readyForParseNormalize;
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return expResult;
    }

}
