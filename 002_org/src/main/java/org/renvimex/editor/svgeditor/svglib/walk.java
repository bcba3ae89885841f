/*
 * Rewrites an SVG element subtree against a set of component variables: attributes whose namespace
 * URI contains "inkscape" hold expressions over those variables, which are evaluated by a
 * JavaScript engine and written back as text content, style properties, transform centres,
 * gradient stop colours and a rebuilt animation label. walk descends the children depth first,
 * calls processThisNode on each, and switches to a child's own component data for that child's
 * descendants. processThisNode dispatches on attribute local names. Its animation-label branch
 * resolves tags through applyTagSets, registers missing ones with registerTag and, unless
 * copyActionForRename is true, calls changeReference. evaluateValue, replaceIdentifier,
 * convertSourceValue and changeProperty are the string helpers the branches share.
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
import java.util.Set;
import java.util.StringTokenizer;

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
 * Apart from the constructor, everything here is static; the instance keeps an AttrComponent that
 * the static methods never read, since each of them takes its component as a parameter.
 */
public class walk {
    private AttrComponent attrComponent;

    /**
     * konstruktor pro zpracovávání XML elementů
     * @param attrComponent
     */
    public walk(AttrComponent attrComponent) {
        this.attrComponent = attrComponent;
    }

    /**
     * rekurzivně zpracuje atributy všech potomků elementu
     * 
     * @param node
     * @param attrComponent
     * @param parentElement
     */
    public static void walk(Element node, AttrComponent attrComponent, Element parentElement) {
        // Takes the handle from the editor's handles manager; the next overload then fixes
        // copyActionForRename to false.
        walk(node, attrComponent, parentElement, Editor.getEditor().getHandlesManager().getCurrentHandle());
    }

    public static void walk(Element node, AttrComponent attrComponent, Element parentElement, SVGHandle svgHandle) {
        // With copyActionForRename false, processThisNode calls changeReference for every rebuilt
        // animation entry.
        walk(node, attrComponent, parentElement, svgHandle, false);
    }

    public static void walk(Element node, AttrComponent attrComponent, Element parentElement, SVGHandle svgHandle, Boolean copyActionForRename) {
        // A null root is ignored. Only the children of node are processed, never node itself, so a
        // caller that wants the root rewritten calls processThisNode on it separately.
        if (node == null) {
            return;
        }
        if (node.getChildNodes().getLength() != 0) {
            NodeList nl = node.getChildNodes();
            // Children are handled in document order, depth first: each child is rewritten before
            // any of its own descendants.
            for (int i = 0; i < nl.getLength(); i++) {
                try {
                    // Text, comment and other non-element children fail this cast, and the
                    // ClassCastException lands in the empty catch below, so they are skipped
                    // silently. Any other exception thrown while handling a child likewise
                    // abandons that child's subtree, but not its siblings.
                    Element el = (Element) nl.item(i);

                    processThisNode(el, attrComponent, parentElement, svgHandle, copyActionForRename);

                    // By this point the child itself has already been rewritten with the enclosing
                    // component. Its own component data, if present and non-empty, affects only
                    // its descendants.
                    String componentData = MS.getAttributeMS(el, "componentData");
                    AttrComponent childComponent = attrComponent;
                    if (componentData != null && !componentData.isEmpty()) {
                        Gson gson = new Gson();
                        // The nested component's variable values are themselves expressions and
                        // are evaluated against the outer component before the nested one takes
                        // over. Example: with an outer variable size bound to 4, an inner value
                        // written as size*2 is replaced by what the engine returns for 4*2.
                        AttrComponent attrComponentChild = gson.fromJson(componentData, AttrComponent.class);
                        List<AttrComponentInside> list = attrComponentChild.list;
                        for (AttrComponentInside inside : list) {

                            inside.value = evaluateValue(inside.value, attrComponent);
                        }
                        // data komponenty platí jen pro její vnořené elementy
                        childComponent = attrComponentChild;

                    }

                    // The recursion passes parentElement and svgHandle unchanged and only swaps
                    // the component. A nested component's variables therefore replace the outer
                    // ones entirely for the whole subtree below that child.
                    walk(el, childComponent, parentElement, svgHandle, copyActionForRename);

                } catch (java.lang.Exception ex) {

                }

            }
        }
    }

    public static void processThisNode(Element el, AttrComponent attrComponent, Element parentElement) {
        // Same as the five-argument form, using the editor's current handle and
        // copyActionForRename false.
        processThisNode(el, attrComponent, parentElement, Editor.getEditor().getHandlesManager().getCurrentHandle(), false);

    }

    public static String getView(SVGHandle svgHandle) {
        try {
            // The handle's name is read as a URI, turned into a File and passed to the editor's
            // getFileName. Any failure, including a null handle or a name that is not a valid URI,
            // is logged and yields an empty string. That string then becomes part of the reference
            // key passed to changeReference.
            String fileName = Editor.getEditor().getFileName(Utilities.toFile(new URI(svgHandle.getName())));
            return fileName;
        } catch (java.lang.Exception ex) {
            data.printStackTrace(ex);
            return "";
        }

    }

    public static void processThisNode(Element el, AttrComponent attrComponent, Element parentElement, SVGHandle svgHandle, Boolean copyActionForRename) {

        // Each attribute of el is visited once, and every branch below tests the attribute's local
        // name on its own. Several branches write the same style attribute, each one reading the
        // style as the previous branch left it.
        NamedNodeMap map = el.getAttributes();
        // Collects the rebuilt animation entries of this element as comma-joined JSON; it is
        // written to inkscape:label at the end of the lblTemplate branch.
        String dataRenvimex = "";
        String lblTemplate = "lblTemplate";
        Project project;
        // The project is found from the directory that contains the SVG file. When no handle is
        // given, the editor's current handle supplies that path.
        if (svgHandle == null) {
            project = data.getProject(new File(Editor.getEditor().getHandlesManager().getCurrentHandle().getPath()).getParent());
        } else {
            project = data.getProject(new File(svgHandle.getPath()).getParent());
        }
        // The element id is part of the key for every changeReference call, and for path moves it
        // may also supply a numeric prefix for pathID.
        String currentAttrId = el.getAttribute("id");
        // animObject is read once, before any attribute is rewritten, and supplies the old tag for
        // each changeReference call.
        animObject animObject = Editor.getEditor().elementOperations.getAnimObject(el, svgHandle);
        String fileName = getView(svgHandle);
        for (int i = 0; i < map.getLength(); i++) {
            String localName = map.item(i).getLocalName();
            String namespaceURI = map.item(i).getNamespaceURI();
            // currentHandle may be null. The transform-centre branches then fall back to
            // svglib.getBBOXDouble, and the gradient branch skips its refresh step.
            SVGHandle currentHandle = svgHandle;
            // textik: vyhodnocený text se zapíše do obsahu elementu, překlady do atributů translation_
            if (localName != null && namespaceURI != null) {
                // Because contains is used, any attribute in this namespace whose local name
                // includes textik matches. Its value is an expression, and the element's text
                // content is replaced by the evaluated result.
                if (namespaceURI.contains("inkscape") == true && localName.contains("textik") == true) {
                    String nodeValue = map.item(i).getNodeValue();
                    nodeValue = evaluateValue(nodeValue, attrComponent);
                    el.setTextContent(nodeValue);
                    try {
                        if (project != null) {
                            ProjectData data = project.getData();
                            HashMap translations = data.translations;
                            if (translations != null) {
                                Gson gson = new Gson();
                                // The component is serialised once and then deserialised again for
                                // each language. Every language therefore gets a fresh copy, and
                                // substituting translations never changes attrComponent or the
                                // copies used for other languages.
                                String json = gson.toJson(attrComponent);
                                // The raw attribute value is read again, not the evaluated
                                // nodeValue, so each translation is computed from the original
                                // expression.
                                String translationValue = map.item(i).getNodeValue();
                                for (Map.Entry me : (Set<Map.Entry>) translations.entrySet()) {
                                    String languageCode = (String) me.getKey();
                                    AttrComponent attrComponentNew = gson.fromJson(json, AttrComponent.class);
                                    List<AttrComponentInside> list = attrComponentNew.list;
                                    for (int j = 0; j < list.size(); j++) {
                                        AttrComponentInside inside = list.get(j);
                                        // A variable with no translation for this language keeps
                                        // its default value. Example: for languages en and de, a
                                        // variable whose translations map holds only de leaves the
                                        // en copy with the default and gives the de copy the
                                        // translated text.
                                        String value = inside.translations.get(languageCode);
                                        // hodnota se nahradí překladem pro daný jazyk
                                        if (value != null) {
                                            inside.value = value;

                                        }

                                    }
                                    String componentData = translationValue;
                                    String trans = evaluateValue(componentData, attrComponentNew);
                                    // Each language gets its own attribute, such as
                                    // translation_de. Any failure in this block is swallowed after
                                    // the text content has already been set.
                                    el.setAttributeNS("http://www.renvimex.org", "renvimex:translation_" + languageCode, trans);

                                }

                            }
                        }

                    } catch (java.lang.Exception ex) {

                    }

                }
            }

            if (localName != null && namespaceURI != null) {
                // Turns a relative horizontal transform centre into an absolute offset by
                // multiplying the fraction in the attribute by the element's width. Example: 0.5
                // on an element 40 units wide writes 20.0 to inkscape:transform-center-x.
                if (namespaceURI.contains("inkscape") == true && localName.contains("transform-center-template-x") == true) {
                    String nodeValue = map.item(i).getNodeValue();
                    double value = Double.parseDouble(nodeValue);
                    Rectangle2D rectShape = null;
                    // When a handle exists, the width comes from the bounds of the transformed
                    // shape. When there is no handle, or the shape module returns no shape, the
                    // width comes from svglib.getBBOXDouble.
                    if (currentHandle != null) {
                        if (ShapeToolkit.getShapeModule(el).getTransformedShape(currentHandle, el, false) != null) {
                            rectShape = ShapeToolkit.getShapeModule(el).getTransformedShape(currentHandle, el, false).getBounds2D();
                        } else {
                            rectShape = svglib.getBBOXDouble(el);
                        }

                    } else {
                        rectShape = svglib.getBBOXDouble(el);
                    }

                    el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-x", String.valueOf(value * rectShape.getWidth()));
                    // svglib.setBBoxValues runs here, after the x centre has been written; the y
                    // branch below does not call it.
                    svglib.setBBoxValues(el);

                }
            }
            if (localName != null && namespaceURI != null) {
                // Vertical counterpart of the x branch: the fraction is multiplied by the
                // element's height and written to inkscape:transform-center-y.
                if (namespaceURI.contains("inkscape") == true && localName.contains("transform-center-template-y") == true) {
                    String nodeValue = map.item(i).getNodeValue();
                    double value = Double.parseDouble(nodeValue);
                    Rectangle2D rectShape = null;
                    if (currentHandle != null) {
                        if (ShapeToolkit.getShapeModule(el).getTransformedShape(currentHandle, el, false) != null) {
                            rectShape = ShapeToolkit.getShapeModule(el).getTransformedShape(currentHandle, el, false).getBounds2D();
                        } else {
                            rectShape = svglib.getBBOXDouble(el);
                        }

                    } else {
                        rectShape = svglib.getBBOXDouble(el);
                    }

                    el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-y", String.valueOf(value * rectShape.getHeight()));

                }
            }

            if (localName != null && namespaceURI != null) {
                // The local name must equal vypln, ignoring case. Its value is a fill colour,
                // optionally followed by a comma and a brightness percentage, such as #FF8000,50.
                if (namespaceURI.contains("inkscape") == true && localName.equalsIgnoreCase("vypln") == true) {
                    try {
                        String fillColor = map.item(i).getNodeValue();
                        // alfa starts at 100, which leaves the colour unchanged. A percentage that
                        // is not an integer is ignored and the default is kept.
                        int alfa = 100;
                        if (fillColor.contains(",") == true) {
                            String[] colors = fillColor.split(",");
                            if (colors != null) {
                                if (colors.length > 1) {
                                    try {
                                        alfa = Integer.valueOf(colors[1]);
                                    } catch (Exception ex) {

                                    }

                                }
                                fillColor = colors[0];
                            }

                        }
                        // Only a value not already written as a hex colour is evaluated, so a
                        // component variable or an expression can supply the colour.
                        if (fillColor.startsWith("#") == false) {
                            fillColor = evaluateValue(fillColor, attrComponent);
                        }
                        // url(...) references bypass the brightness scaling and are written as
                        // they are. Any other value must be #RRGGBB after evaluation; a shorter or
                        // non-hex value throws during parsing, and the outer catch leaves the
                        // style untouched.
                        if (fillColor.toLowerCase().startsWith("url") == false) {
                            int red = Integer.valueOf(fillColor.substring(1, 3), 16);
                            int green = Integer.valueOf(fillColor.substring(3, 5), 16);
                            int blue = Integer.valueOf(fillColor.substring(5, 7), 16);
                            Color c = new Color(red, green, blue);
                            if (alfa < 100) {

                                // Below 100, each channel is scaled down with integer arithmetic.
                                // Example: #FF8000,50 gives 255*50/100 = 127, 128*50/100 = 64 and
                                // 0, which is written as #7F4000.
                                c = new Color(alfa * c.getRed() / 100, alfa * c.getGreen() / 100, alfa * c.getBlue() / 100);
                                fillColor = String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
                            } else if (alfa > 100) {
                                // Above 100, the channels are scaled up. If one of them exceeds
                                // 255, all three are rescaled so that channel becomes 255, which
                                // keeps their ratio. Example: #C86400,150 gives 300, 150 and 0;
                                // red exceeds 255, so the factor 255/300 = 0.85 yields 255, 127
                                // and 0, written as #FF7F00.
                                int newRed = alfa * c.getRed() / 100;
                                int newGreen = alfa * c.getGreen() / 100;
                                int newBlue = alfa * c.getBlue() / 100;
                                if (newRed > 255) {
                                    double koeficient = 255.0 / newRed;
                                    newRed = 255;
                                    newGreen = (int) (newGreen * koeficient);
                                    newBlue = (int) (newBlue * koeficient);
                                }
                                if (newGreen > 255) {
                                    double koeficient = 255.0 / newGreen;
                                    newGreen = 255;
                                    newRed = (int) (newRed * koeficient);
                                    newBlue = (int) (newBlue * koeficient);
                                }
                                if (newBlue > 255) {
                                    double koeficient = 255.0 / newBlue;
                                    newBlue = 255;
                                    newGreen = (int) (newGreen * koeficient);
                                    newRed = (int) (newRed * koeficient);
                                }
                                c = new Color(newRed, newGreen, newBlue);
                                fillColor = String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());

                            }
                        }
                        String currentStyle = el.getAttribute("style");
                        // Only an element that already has a non-empty style attribute is changed.
                        // The style is split into name:value pairs to check whether it already
                        // holds a fill property.
                        if (currentStyle != null & currentStyle.length() > 0) {
                            String[] styleArray = currentStyle.split(";");
                            Boolean found = false;
                            for (int j = 0; j < styleArray.length; j++) {
                                String[] styleLine = styleArray[j].split(":");
                                if (styleLine.length == 2) {
                                    if (styleLine[0].trim().equalsIgnoreCase("fill") == true) {
                                        // changeProperty replaces the fill value inside the whole
                                        // style string, and the attribute is rewritten for each
                                        // matching pair.
                                        currentStyle = changeProperty(currentStyle, "fill", fillColor);
                                        el.setAttributeNS(null, "style", currentStyle);
                                        found = true;
                                    }
                                }

                            }
                            if (found == false) {
                                // When the style has no fill property, the new one is prepended
                                // ahead of the existing properties.
                                el.setAttributeNS(null, "style", "fill:" + fillColor + ";" + currentStyle);
                            }

                        }

                    } catch (Exception ex) {

                    }

                }
            }

            // nastaví barvy zastávek gradientní výplně
            if (localName != null && namespaceURI != null) {
                // The value is a JSON array of strings. Its first half holds colour expressions
                // for the gradient stops in order, and its second half holds saturation
                // percentages for the same stops. Example: ["c1","c2","50","100"] sets stop 0 from
                // c1 at half saturation and stop 1 from c2 at full saturation.
                if (namespaceURI.contains("inkscape") == true && localName.equalsIgnoreCase("vyplnGradFill") == true) {
                    try {
                        String fillColorAttr = map.item(i).getNodeValue();
                        Gson gson = new Gson();
                        List list = gson.fromJson(fillColorAttr, new TypeToken<List<String>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            getStyleFromElement gradientElement = new getStyleFromElement(el);
                            // The gradient is the element that getStyleFromElement returns as el's
                            // fill, and its stop children are updated in place.
                            Element radialGradientElement = gradientElement.getFillElement();
                            if (radialGradientElement != null) {
                                int iStopElement = 0;
                                NodeList nl = radialGradientElement.getChildNodes();
                                for (int j = 0; j < nl.getLength(); j++) {
                                    Node n = nl.item(j);
                                    // iStopElement advances for every element child of the
                                    // gradient, not only for stops, so any non-stop element child
                                    // shifts which list entry the following stops use.
                                    if (n instanceof Element) {
                                        Element element = (Element) n;
                                        String nameOfElement = element.getClass().toString();
                                        // Stop elements are recognised by the name of their DOM
                                        // implementation class, not by their tag name.
                                        if (nameOfElement.endsWith("SVGOMStopElement") == true) {
                                            getStyleFromElement getStyle = new getStyleFromElement(element);
                                            String stopColor = getStyle.stopColor;
                                            // A stop is changed only when the list has an entry
                                            // for its index and the stop already has a non-empty
                                            // stop-color.
                                            if (list.size() > iStopElement && stopColor != null && !stopColor.isEmpty()) {

                                                String savedValue = (String) list.get(iStopElement);
                                                String color = evaluateValue(savedValue, attrComponent);
                                                if (color != null && !color.isEmpty()) {

                                                    Color c = SVGColorsManager.getColor(color);
                                                    // druhá polovina seznamu obsahuje sytost v procentech
                                                    if (c != null && list.size() > iStopElement + list.size() / 2) {
                                                        // A saturation percentage is applied only when the
                                                        // list is long enough to hold one for this stop. A
                                                        // percentage that is not an integer keeps the
                                                        // default of 100.
                                                        Integer alfa = 100;
                                                        try {
                                                            alfa = Integer.valueOf((String) list.get(iStopElement + (list.size() / 2)));
                                                        } catch (Exception ex) {

                                                        }
                                                        float R, G, B;
                                                        float S;
                                                        R = c.getRed();
                                                        G = c.getGreen();
                                                        B = c.getBlue();
                                                        float[] hsv = new float[3];
                                                        Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), hsv);
                                                        // The percentage becomes a fraction clamped to 0..1,
                                                        // which multiplies the colour's existing saturation
                                                        // while hue and brightness are kept. Example: pure
                                                        // red at 50 has its saturation of 1 scaled to 0.5,
                                                        // and Color.getHSBColor turns that into (255, 128,
                                                        // 128).
                                                        float alphaf = (float) ((0 + alfa) / 100.0);
                                                        if (alphaf < 0) {
                                                            alphaf = 0;
                                                        }
                                                        if (alphaf > 1) {
                                                            alphaf = 1;
                                                        }
                                                        S = alphaf * (0 + hsv[1]);
                                                        try {
                                                            c = Color.getHSBColor(hsv[0], S, hsv[2]);
                                                        } catch (java.lang.Exception ex) {

                                                        }

                                                    }

                                                    // The stop colour is written whether or not a
                                                    // saturation was applied.
                                                    getStyle.setGeneral(element, "stop-color", SVGColorsManager.getColorString(c));

                                                }

                                            }

                                        }

                                        iStopElement++;

                                    }

                                }
                                // obnoví uzly používající gradient
                                if (currentHandle != null) {
                                    // Nodes that use the gradient are refreshed through the
                                    // handle's resources manager, keyed by the gradient's id.
                                    currentHandle.getSvgResourcesManager().refreshNodesUsingResource(radialGradientElement.getAttribute("id"));
                                }

                            }

                        }

                    } catch (Exception ex) {

                    }

                }
            }

            // nastaví barvu obrysu (stroke)
            if (localName != null && namespaceURI != null) {
                // The value is one expression for the stroke colour. It goes into the style the
                // same way the fill does above, but without brightness handling or hex parsing.
                if (namespaceURI.contains("inkscape") == true && localName.equalsIgnoreCase("vyplnStroke") == true) {
                    try {
                        String strokeColorAttr = map.item(i).getNodeValue();
                        String strokeColor = evaluateValue(strokeColorAttr, attrComponent);
                        String currentStyle = el.getAttribute("style");
                        if (currentStyle != null & currentStyle.length() > 0) {
                            String[] styleArray = currentStyle.split(";");
                            Boolean found = false;
                            for (int j = 0; j < styleArray.length; j++) {
                                String[] styleLine = styleArray[j].split(":");
                                if (styleLine.length == 2) {
                                    if (styleLine[0].trim().equalsIgnoreCase("stroke") == true) {
                                        currentStyle = changeProperty(currentStyle, "stroke", strokeColor);
                                        el.setAttributeNS(null, "style", currentStyle);
                                        found = true;
                                    }
                                }

                            }
                            if (found == false) {
                                el.setAttributeNS(null, "style", "stroke" + ":" + strokeColor + ";" + currentStyle);
                            }

                        }

                    } catch (Exception ex) {

                    }

                }
            }

            if (localName != null && namespaceURI != null) {
                // textFontSize has to be tested before textFont, because every name containing
                // textFontSize also contains textFont. The else-if keeps a size attribute from
                // also being treated as a font family.
                if (namespaceURI.contains("inkscape") == true && localName.contains("textFontSize") == true) {
                    try {
                        String nodeValue = map.item(i).getNodeValue();
                        String fontSize = evaluateValue(nodeValue, attrComponent);
                        String currentStyle = el.getAttribute("style");
                        if (currentStyle != null & currentStyle.length() > 0) {
                            String[] styleArray = currentStyle.split(";");
                            Boolean found = false;
                            for (int j = 0; j < styleArray.length; j++) {
                                String[] styleLine = styleArray[j].split(":");
                                if (styleLine.length == 2) {
                                    if (styleLine[0].trim().equalsIgnoreCase("font-size") == true) {
                                        // The evaluated size gets a pt suffix; for example, 12
                                        // becomes font-size:12pt.
                                        currentStyle = changeProperty(currentStyle, "font-size", fontSize + "pt");
                                        el.setAttributeNS(null, "style", currentStyle);
                                        found = true;
                                    }
                                }

                            }
                            if (found == false) {
                                el.setAttributeNS(null, "style", "font-size" + ":" + fontSize + "pt" + ";" + currentStyle);
                            }

                        }

                    } catch (Exception ex) {

                    }

                } else if (namespaceURI.contains("inkscape") == true && localName.contains("textFont") == true) {
                    try {
                        String nodeValue = map.item(i).getNodeValue();
                        // The evaluated expression becomes the font-family value with no suffix or
                        // quoting.
                        String fontFamily = evaluateValue(nodeValue, attrComponent);
                        String currentStyle = el.getAttribute("style");
                        if (currentStyle != null & currentStyle.length() > 0) {
                            String[] styleArray = currentStyle.split(";");
                            Boolean found = false;
                            for (int j = 0; j < styleArray.length; j++) {
                                String[] styleLine = styleArray[j].split(":");
                                if (styleLine.length == 2) {
                                    if (styleLine[0].trim().equalsIgnoreCase("font-family") == true) {
                                        currentStyle = changeProperty(currentStyle, "font-family", fontFamily);
                                        el.setAttributeNS(null, "style", currentStyle);
                                        found = true;
                                    }
                                }

                            }
                            if (found == false) {
                                el.setAttributeNS(null, "style", "font-family" + ":" + fontFamily + ";" + currentStyle);
                            }

                        }

                    } catch (Exception ex) {

                    }

                }
            }
            if (localName != null && namespaceURI != null) {
                // The value holds three semicolon-separated expressions: the current value, the
                // minimum and the maximum. The element is visible exactly when min <= value <=
                // max, compared as doubles. Example: level;20;80 is visible when level is 50 and
                // hidden when it is 90. A value with fewer than three parts is ignored.
                if (namespaceURI.contains("inkscape") == true && localName.contains("opac") == true) {
                    String nodeValue = map.item(i).getNodeValue();
                    String[] opacityValues = nodeValue.split(";");
                    if (opacityValues.length >= 3) {
                        try {
                            String actualValue = evaluateValue(opacityValues[0], attrComponent);
                            String min = evaluateValue(opacityValues[1], attrComponent);
                            String max = evaluateValue(opacityValues[2], attrComponent);

                            Double actualValueNumber = Double.parseDouble(actualValue);
                            Double minNumber = Double.parseDouble(min);
                            Double maxNumber = Double.parseDouble(max);
                            String visibility = "hidden";
                            if (actualValueNumber >= minNumber && actualValueNumber <= maxNumber) {
                                visibility = "visible";
                            }
                            String currentStyle = el.getAttribute("style");
                            if (currentStyle != null & currentStyle.length() > 0) {
                                String[] styleArray = currentStyle.split(";");
                                Boolean found = false;
                                for (int j = 0; j < styleArray.length; j++) {
                                    String[] styleLine = styleArray[j].split(":");
                                    if (styleLine.length == 2) {
                                        if (styleLine[0].trim().equalsIgnoreCase("visibility") == true) {
                                            currentStyle = changeProperty(currentStyle, "visibility", visibility);
                                            el.setAttributeNS(null, "style", currentStyle);
                                            found = true;
                                        }
                                    }

                                }
                                if (found == false) {
                                    el.setAttributeNS(null, "style", "visibility" + ":" + visibility + ";" + currentStyle);
                                }

                            } else {
                                // Unlike the other style branches, an element with no style still
                                // receives a style that holds only the visibility.
                                el.setAttributeNS(null, "style", "visibility" + ":" + visibility + ";");
                            }

                        } catch (Exception ex) {
                            // A result that is not numeric is logged, and the style is left as it
                            // was.
                            data.printStackTrace(ex);

                        }

                    }
                }
            }

            if (localName != null && namespaceURI != null) {

                // The template is a brace-wrapped, comma-separated sequence of JSON objects. Each
                // object names its kind in attr and is rebuilt with evaluated values into
                // dataRenvimex. A value not wrapped in braces is ignored.
                if (namespaceURI.contains("inkscape") == true && localName.contains(lblTemplate) == true) {
                    String value = map.item(i).getNodeValue();
                    if (value.startsWith("{") && value.endsWith("}")) {

                        Type fooType = new TypeToken<List<attrPomClass>>() {
                        }.getType();
                        // Wrapping the text in brackets lets Gson read it as a list, which is used
                        // here only for each entry's attr. listOfJsonLabels, from getParseAnimace,
                        // is read at the same index j to get the entry's full content.
                        List<attrPomClass> list = new Gson().fromJson("[" + value + "]", fooType);
                        LinkedList listOfJsonLabels = new Utility().getParseAnimace(value);

                        for (int j = 0; j < list.size(); j++) {

                            // The entry is turned back into JSON so that it can be read into the
                            // class matching its kind.
                            String dataFromMap = new Gson().toJson(listOfJsonLabels.get(j));

                            // Kinds not handled below add nothing to dataRenvimex, so they are
                            // absent from the rewritten label.
                            if (list.get(j).attr.equals("effectlist")) {
                                Gson gson = new Gson();
                                EffectListTag effectListTag = gson.fromJson(dataFromMap, EffectListTag.class);
                                for (int k = 0; k < effectListTag.list.size(); k++) {
                                    String oldTag = "";
                                    try {
                                        // The old tag comes from the effect at the same index in
                                        // animObject. When there is no such effect, the empty
                                        // default is kept.
                                        oldTag = animObject.effectListTag.list.get(k).tag;
                                    } catch (Exception ex) {

                                    }

                                    String tag = evaluateValue(effectListTag.list.get(k).tag, attrComponent);
                                    // The resolved tag and alias replace the entry's own values
                                    // before registration, so the label stores the resolved
                                    // values.
                                    String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                    effectListTag.list.get(k).tag = tagAndAlias[0];
                                    effectListTag.list.get(k).alias = tagAndAlias[1];
                                    // registrace tagu jenom pokud zde není
                                    registerTag(project, tagAndAlias[0], tagAndAlias[1]);
                                    try {
                                        if (copyActionForRename == false) {
                                            // This is skipped for a copy made for renaming.
                                            // Otherwise changeReference moves the reference from
                                            // the old tag to the new one, keyed by the animation
                                            // prefix plus the view name and by the element id. A
                                            // failure here is swallowed, and the entry is still
                                            // written.
                                            project.getData().db.changeReference(oldTag, effectListTag.list.get(k).tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                        }

                                    } catch (Exception ex) {

                                    }

                                    // The range bounds are evaluated as expressions; a bound the
                                    // engine cannot evaluate keeps its text.
                                    effectListTag.list.get(k).min = evaluateValue(effectListTag.list.get(k).min, attrComponent);
                                    effectListTag.list.get(k).max = evaluateValue(effectListTag.list.get(k).max, attrComponent);

                                }

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }

                                // Entries are joined with commas in template order, so the label
                                // keeps the same comma-separated shape as the template.
                                dataRenvimex = dataRenvimex + gson.toJson(effectListTag, EffectListTag.class);

                            } else if (list.get(j).attr.equals("open")) {
                                Gson gson = new Gson();
                                AttrOpen attrOpen = gson.fromJson(dataFromMap, AttrOpen.class);
                                // The command is a kind letter followed by semicolon-separated
                                // arguments. A command with no semicolon is kept unchanged.
                                String[] values = attrOpen.command.split(";");
                                if (values != null && values.length > 1) {
                                    String actualValue = values[0];
                                    if (actualValue.equalsIgnoreCase("g") == true) {

                                        // For g, only the function expression after the letter is
                                        // evaluated.
                                        String funkce = evaluateValue(values[1], attrComponent);
                                        attrOpen.command = "g;" + funkce;

                                    } else if (actualValue.equalsIgnoreCase("v") == true) {
                                        // For v with three or more parts, the view and sub-view
                                        // are evaluated and any further parts are dropped.
                                        // Example: v;main;sub becomes v, then the evaluated main
                                        // and sub, joined by semicolons.
                                        if (values.length >= 3) { // obsahuje viewName
                                            String viewName = evaluateValue(values[1], attrComponent);
                                            String subViewName = evaluateValue(values[2], attrComponent);
                                            attrOpen.command = "v;" + viewName + ";" + subViewName;

                                        } else if (values[1].startsWith("cmdPDF:") == true) {
                                            // For v;cmdPDF:file:keep, file and keep are evaluated
                                            // separately. A cmdPDF part that does not split into
                                            // exactly three colon-separated pieces leaves the
                                            // command unchanged.
                                            String[] pdf = values[1].split(":");
                                            if (pdf != null && pdf.length == 3) {
                                                String pdfFIle = evaluateValue(pdf[1], attrComponent);
                                                String keepFile = evaluateValue(pdf[2], attrComponent);
                                                attrOpen.command = "v;" + pdf[0] + ":" + pdfFIle + ":" + keepFile;

                                            }

                                        } else {
                                            // For a plain v;view, only the view name is evaluated.
                                            String viewName = evaluateValue(values[1], attrComponent);
                                            attrOpen.command = "v;" + viewName;

                                        }

                                    }

                                }
                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }

                                dataRenvimex = dataRenvimex + gson.toJson(attrOpen, AttrOpen.class);

                            } else if (list.get(j).attr.equals("get")) {

                                Gson gson = new Gson();
                                AttrGet attrGet = gson.fromJson(dataFromMap, AttrGet.class);
                                // get holds a single tag, so its old tag comes from
                                // animObject.getAttrGetTag.
                                String oldTag = animObject.getAttrGetTag();
                                String tag = evaluateValue(attrGet.tag, attrComponent);
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrGet.tag = tagAndAlias[0];
                                attrGet.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrGet.tag, attrGet.alias);
                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrGet.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                // Only the first semicolon-separated part of stringType is
                                // evaluated, and the remaining parts are appended back unchanged.
                                // Example: fmt;2;x becomes the evaluated fmt followed by ;2;x.
                                String[] values = attrGet.stringType.split(";");
                                if (values != null && values.length > 0) {
                                    String actualValue = evaluateValue(values[0], attrComponent);
                                    for (int k = 1; k < values.length; k++) {
                                        actualValue = actualValue + ";" + values[k];
                                    }
                                    attrGet.stringType = actualValue;
                                }

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrGet, AttrGet.class);

                            } else if (list.get(j).attr.equals("color")) {

                                Gson gson = new Gson();
                                AttrColor attrColor = gson.fromJson(dataFromMap, AttrColor.class);
                                for (int k = 0; k < attrColor.list.size(); k++) {
                                    // Each colour rule is handled in its own try. If animObject
                                    // has no rule at index k, or an evaluation throws, that rule
                                    // keeps the fields replaced so far and is still serialised.
                                    try {
                                        AttrColorInside attrColorInside = attrColor.list.get(k);
                                        String oldTag = animObject.attrColor.list.get(k).tag;
                                        String tag = evaluateValue(attrColorInside.tag, attrComponent);
                                        String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                        attrColorInside.tag = tagAndAlias[0];
                                        attrColorInside.alias = tagAndAlias[1];
                                        // registrace tagu jenom pokud zde není
                                        registerTag(project, attrColorInside.tag, attrColorInside.alias);
                                        try {
                                            if (copyActionForRename == false) {
                                                project.getData().db.changeReference(oldTag, attrColorInside.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                            }

                                        } catch (Exception ex) {

                                        }

                                        // data, datamax and param are all evaluated as
                                        // expressions.
                                        attrColorInside.data = evaluateValue(attrColorInside.data, attrComponent);
                                        attrColorInside.datamax = evaluateValue(attrColorInside.datamax, attrComponent);
                                        attrColorInside.param = evaluateValue(attrColorInside.param, attrComponent);

                                    } catch (Exception ex) {

                                    }

                                }

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }

                                dataRenvimex = dataRenvimex + gson.toJson(attrColor, AttrColor.class);
                            } else if (list.get(j).attr.equals("opac")) {

                                Gson gson = new Gson();
                                AttrOpacity attrOpacity = gson.fromJson(dataFromMap, AttrOpacity.class);
                                // opac holds one tag, and its old tag comes from
                                // animObject.getAttrOpacityTag.
                                String oldTag = animObject.getAttrOpacityTag();
                                String tag = evaluateValue(attrOpacity.tag, attrComponent);
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrOpacity.tag = tagAndAlias[0];
                                attrOpacity.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrOpacity.tag, attrOpacity.alias);
                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrOpacity.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                attrOpacity.max = evaluateValue(attrOpacity.max, attrComponent);
                                attrOpacity.min = evaluateValue(attrOpacity.min, attrComponent);

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrOpacity, AttrOpacity.class);

                            } else if (list.get(j).attr.equals("opac2")) {

                                Gson gson = new Gson();
                                // opac2 is handled like opac, but through AttrOpacity2 and the
                                // second opacity tag of animObject.
                                AttrOpacity2 attrOpacity = gson.fromJson(dataFromMap, AttrOpacity2.class);
                                String oldTag = animObject.getAttrOpacity2Tag();
                                String tag = evaluateValue(attrOpacity.tag, attrComponent);
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrOpacity.tag = tagAndAlias[0];
                                attrOpacity.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrOpacity.tag, attrOpacity.alias);
                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrOpacity.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                attrOpacity.max = evaluateValue(attrOpacity.max, attrComponent);
                                attrOpacity.min = evaluateValue(attrOpacity.min, attrComponent);

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrOpacity, AttrOpacity2.class);

                            } else if (list.get(j).attr.equals("zoom")) {

                                Gson gson = new Gson();
                                AttrZoom attrZoom = gson.fromJson(dataFromMap, AttrZoom.class);
                                String oldTag = animObject.getAttrZoomTag();
                                String tag = evaluateValue(attrZoom.tag, attrComponent);
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrZoom.tag = tagAndAlias[0];
                                attrZoom.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrZoom.tag, attrZoom.alias);

                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrZoom.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                attrZoom.max = evaluateValue(attrZoom.max, attrComponent);
                                attrZoom.min = evaluateValue(attrZoom.min, attrComponent);

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrZoom, AttrZoom.class);

                            } else if (list.get(j).attr.equals("zoomVisibility")) {

                                Gson gson = new Gson();
                                // zoomVisibility has no tag, so only its range is evaluated and no
                                // reference is changed.
                                AttrZoomVisibility attrZoomVisibility = gson.fromJson(dataFromMap, AttrZoomVisibility.class);

                                attrZoomVisibility.max = evaluateValue(attrZoomVisibility.max, attrComponent);
                                attrZoomVisibility.min = evaluateValue(attrZoomVisibility.min, attrComponent);

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrZoomVisibility, AttrZoomVisibility.class);

                            } else if (list.get(j).attr.equals("slider")) {

                                Gson gson = new Gson();
                                AttrSlider attrSlider = gson.fromJson(dataFromMap, AttrSlider.class);
                                String oldTag = animObject.getAttrSliderTag();
                                String tag = evaluateValue(attrSlider.tag, attrComponent);
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrSlider.tag = tagAndAlias[0];
                                attrSlider.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrSlider.tag, attrSlider.alias);

                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrSlider.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                attrSlider.max = evaluateValue(attrSlider.max, attrComponent);
                                attrSlider.min = evaluateValue(attrSlider.min, attrComponent);
                                // decplaces is evaluated as well, so the number of decimal places
                                // can come from a component variable.
                                attrSlider.decplaces = evaluateValue(attrSlider.decplaces, attrComponent);

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrSlider, AttrSlider.class);

                            } else if (list.get(j).attr.equals("circleSector")) {

                                Gson gson = new Gson();
                                AttrCircleSector attrCircleSector = gson.fromJson(dataFromMap, AttrCircleSector.class);
                                String oldTag = animObject.getAttrCircleSectorTag();
                                String tag = evaluateValue(attrCircleSector.tag, attrComponent);
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrCircleSector.tag = tagAndAlias[0];
                                attrCircleSector.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrCircleSector.tag, attrCircleSector.alias);

                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrCircleSector.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                attrCircleSector.max = evaluateValue(attrCircleSector.max, attrComponent);
                                attrCircleSector.min = evaluateValue(attrCircleSector.min, attrComponent);

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrCircleSector, AttrCircleSector.class);

                            } else if (list.get(j).attr.equals("rotate")) {

                                Gson gson = new Gson();
                                AttrRotate attrRotate = gson.fromJson(dataFromMap, AttrRotate.class);
                                String oldTag = animObject.getAttrRotateTag();
                                String tag = evaluateValue(attrRotate.tag, attrComponent);
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrRotate.tag = tagAndAlias[0];
                                attrRotate.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrRotate.tag, attrRotate.alias);

                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrRotate.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                attrRotate.max = evaluateValue(attrRotate.max, attrComponent);
                                attrRotate.min = evaluateValue(attrRotate.min, attrComponent);

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrRotate, AttrRotate.class);

                            } else if (list.get(j).attr.equals("move")) {

                                Gson gson = new Gson();
                                AttrMove attrMove = gson.fromJson(dataFromMap, AttrMove.class);
                                // A move can drive X, Y or both. Each axis has its own tag, alias,
                                // old tag and range, and each is handled independently.
                                if (attrMove.isX() == true) {

                                    String oldTag = animObject.attrMove.tag;
                                    String tag = evaluateValue(attrMove.tag, attrComponent);
                                    String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                    attrMove.tag = tagAndAlias[0];
                                    attrMove.alias = tagAndAlias[1];
                                    // registrace tagu jenom pokud zde není
                                    registerTag(project, attrMove.tag, attrMove.alias);

                                    try {
                                        if (copyActionForRename == false) {
                                            project.getData().db.changeReference(oldTag, attrMove.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                        }

                                    } catch (Exception ex) {

                                    }

                                    if (attrMove.getType() == 0) { // path
                                        // prefix z prvních 8 číslic id elementu
                                        String prefixPath = "";
                                        // For path moves, pathID names a path element. When the
                                        // element id is longer than eight characters and starts
                                        // with eight digits, those digits become a prefix.
                                        // Example: id 12345678rect with pathID path3 gives
                                        // 12345678path3.
                                        if (currentAttrId.length() > 8) {
                                            prefixPath = currentAttrId.substring(0, 8);
                                            String pattern = "^[0-9]{8}$";
                                            boolean matches = prefixPath.matches(pattern);
                                            if (matches == false) {
                                                prefixPath = "";
                                            }
                                        }
                                        String pathId = evaluateValue(attrMove.pathID, attrComponent);
                                        // An unchanged result means pathID was literal text, so it
                                        // gets the prefix. A changed result came from an
                                        // expression and is used without the prefix.
                                        if (pathId.equals(attrMove.pathID)) {
                                            attrMove.pathID = prefixPath + attrMove.pathID;
                                        } else {
                                            attrMove.pathID = pathId;
                                        }

                                    } else {
                                        // Other move types use lengthX instead of a path.
                                        attrMove.lengthX = evaluateValue(attrMove.lengthX, attrComponent);

                                    }

                                    attrMove.max = evaluateValue(attrMove.max, attrComponent);
                                    attrMove.min = evaluateValue(attrMove.min, attrComponent);

                                }

                                if (attrMove.isY() == true) {

                                    String oldTag = animObject.attrMove.tagY;
                                    String tag = evaluateValue(attrMove.tagY, attrComponent);
                                    String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                    attrMove.tagY = tagAndAlias[0];
                                    attrMove.aliasY = tagAndAlias[1];
                                    // registrace tagu jenom pokud zde není
                                    registerTag(project, attrMove.tagY, attrMove.aliasY);

                                    try {
                                        if (copyActionForRename == false) {
                                            project.getData().db.changeReference(oldTag, attrMove.tagY, animObject.tagDbPrefix + fileName, currentAttrId);
                                        }

                                    } catch (Exception ex) {

                                    }

                                    attrMove.maxY = evaluateValue(attrMove.maxY, attrComponent);
                                    attrMove.minY = evaluateValue(attrMove.minY, attrComponent);
                                    attrMove.lengthY = evaluateValue(attrMove.lengthY, attrComponent);

                                }

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrMove, AttrMove.class);

                            } else if (list.get(j).attr.equals("bar")) {

                                Gson gson = new Gson();
                                AttrBar attrBar = gson.fromJson(dataFromMap, AttrBar.class);
                                // bar holds one tag, and its old tag comes from
                                // animObject.getAttrBarTag.
                                String oldTag = animObject.getAttrBarTag();
                                String tag = evaluateValue(attrBar.tag, attrComponent);
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrBar.tag = tagAndAlias[0];
                                attrBar.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrBar.tag, attrBar.alias);

                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrBar.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                attrBar.max = evaluateValue(attrBar.max, attrComponent);
                                attrBar.min = evaluateValue(attrBar.min, attrComponent);

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrBar, AttrBar.class);

                            } else if (list.get(j).attr.equals("chart")) {
                                // The whole chart is handled in one try, and changeReference is
                                // not guarded on its own here. Any failure is logged, and the
                                // chart entry is left out of the label.
                                try {
                                    Gson gson = new Gson();
                                    AttrChart attrChart = gson.fromJson(dataFromMap, AttrChart.class);
                                    for (int k = 0; k < attrChart.list.size(); k++) {

                                        // Each series takes its old tag from the series at the
                                        // same index in animObject.
                                        String oldTag = animObject.attrChart.list.get(k).tag;
                                        String tag = evaluateValue(attrChart.list.get(k).tag, attrComponent);
                                        String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                        attrChart.list.get(k).tag = tagAndAlias[0];
                                        attrChart.list.get(k).alias = tagAndAlias[1];

                                        // registrace tagu jenom pokud zde není
                                        registerTag(project, attrChart.list.get(k).tag, attrChart.list.get(k).alias);
                                        if (copyActionForRename == false) {
                                            project.getData().db.changeReference(oldTag, attrChart.list.get(k).tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                        }

                                    }

                                    if (dataRenvimex.isEmpty() == false) {
                                        dataRenvimex = dataRenvimex + ",";
                                    }
                                    dataRenvimex = dataRenvimex + gson.toJson(attrChart, AttrChart.class);
                                } catch (Exception ex) {
                                    data.printStackTrace(ex);

                                }

                            } else if (list.get(j).attr.equals("set")) {
                                Gson gson = new Gson();
                                AttrSet attrSet = gson.fromJson(dataFromMap, AttrSet.class);

                                // set has no old tag from animObject, so changeReference receives
                                // an empty old tag.
                                String oldTag = "";

                                String tag = evaluateValue(attrSet.tag, attrComponent);
                                // A tag written with a leading = sets memory to YES, otherwise NO.
                                // Every = is then removed from the tag that applyTagSets returns.
                                if (tag.trim().startsWith("=") == true) {
                                    attrSet.memory = "YES";
                                } else {
                                    attrSet.memory = "NO";
                                }
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrSet.tag = tagAndAlias[0].replace("=", "");
                                attrSet.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrSet.tag, attrSet.alias);

                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrSet.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                attrSet.prompt = evaluateValue(attrSet.prompt, attrComponent);
                                // src is a semicolon-separated action string. convertSourceValue
                                // evaluates only the parts of it that hold expressions.
                                attrSet.src = convertSourceValue(attrSet.src, attrComponent);
                                attrSet.type = evaluateValue(attrSet.type, attrComponent);

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrSet, AttrSet.class);

                            } else if (list.get(j).attr.equals("setlist")) {
                                Gson gson = new Gson();
                                AttrSetList attrSetList = gson.fromJson(dataFromMap, AttrSetList.class);
                                // The three lists are processed in the same way. The old tag for
                                // entry k comes from the same list and index in animObject, so
                                // animObject must hold at least as many entries as the template; a
                                // missing entry throws out of processThisNode.
                                for (int k = 0; k < attrSetList.listClick.size(); k++) {
                                    processSetAttr(project, attrSetList.listClick.get(k), animObject.attrSetList.listClick.get(k).tag, copyActionForRename, animObject,
                                        fileName, currentAttrId, attrComponent);

                                }
                                for (int k = 0; k < attrSetList.listUp.size(); k++) {
                                    processSetAttr(project, attrSetList.listUp.get(k), animObject.attrSetList.listUp.get(k).tag, copyActionForRename, animObject, fileName,
                                        currentAttrId, attrComponent);

                                }
                                for (int k = 0; k < attrSetList.listDown.size(); k++) {
                                    processSetAttr(project, attrSetList.listDown.get(k), animObject.attrSetList.listDown.get(k).tag, copyActionForRename, animObject,
                                        fileName, currentAttrId, attrComponent);

                                }

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrSetList, AttrSetList.class);

                            } else if (list.get(j).attr.equals("text")) {

                                Gson gson = new Gson();
                                AttrText attrText = gson.fromJson(dataFromMap, AttrText.class);
                                // The text kind takes its old tag from animObject.attrText.
                                String oldTag = animObject.attrText.tag;
                                String tag = evaluateValue(attrText.tag, attrComponent);
                                String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
                                attrText.tag = tagAndAlias[0];
                                attrText.alias = tagAndAlias[1];
                                // registrace tagu jenom pokud zde není
                                registerTag(project, attrText.tag, attrText.alias);

                                try {
                                    if (copyActionForRename == false) {
                                        project.getData().db.changeReference(oldTag, attrText.tag, animObject.tagDbPrefix + fileName, currentAttrId);
                                    }

                                } catch (Exception ex) {

                                }

                                for (int k = 0; k < attrText.map.size(); k++) {
                                    String nodeName = attrText.map.get(k);
                                    // an entry is "value=text"; only the text is evaluated
                                    int eq = nodeName.indexOf("=");
                                    nodeName = nodeName.substring(0, eq + 1) + evaluateValue(nodeName.substring(eq + 1), attrComponent);
                                    attrText.map.set(k, nodeName);

                                }

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrText, AttrText.class);

                            } else if (list.get(j).attr.equals("onTouch")) {

                                Gson gson = new Gson();
                                AttrOnTouchList attrOnTouchList = gson.fromJson(dataFromMap, AttrOnTouchList.class);
                                for (AttrOnTouch attrTouch : attrOnTouchList.list) {
                                    for (AttrOnTouchValue attrOnTouchValue : attrTouch.onTouchs) {
                                        AttrOnTouchValue onTouchValue = attrOnTouchValue;
                                        // Only fill and stroke reactions have their value
                                        // evaluated as an expression; other reaction types are
                                        // copied unchanged.
                                        if (onTouchValue.typ.equalsIgnoreCase("fill") == true || onTouchValue.typ.equalsIgnoreCase("stroke") == true) {
                                            onTouchValue.value = evaluateValue(onTouchValue.value, attrComponent);

                                        }

                                    }

                                }

                                if (dataRenvimex.isEmpty() == false) {
                                    dataRenvimex = dataRenvimex + ",";
                                }
                                dataRenvimex = dataRenvimex + gson.toJson(attrOnTouchList, AttrOnTouchList.class);

                            }

                        }

                        if (dataRenvimex.isEmpty() == false) {
                            if (parentElement != null) {
                                // When the parent carries componentData in this namespace, an
                                // AttrComp entry holding the parent's id is appended to the label.
                                if (parentElement.hasAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData") == true) {
                                    AttrComp attrComp = new AttrComp();
                                    attrComp.parentID = parentElement.getAttribute("id");
                                    dataRenvimex = dataRenvimex + ",";
                                    Gson gson = new Gson();
                                    dataRenvimex = dataRenvimex + gson.toJson(attrComp, AttrComp.class);

                                }

                            }

                            // Gson's default HTML-safe escaping writes = as a Unicode escape,
                            // which is turned back into a plain = before the entries are written
                            // as the element's inkscape:label.
                            el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", dataRenvimex.replace("\\u003d", "="));

                        }

                    } // konec testu na {..}

                }

            }

        } // konec cyklu

    }

    /**
     * Requires a non-null project and alias. Nothing happens when db.hasTag already reports the
     * tag.
     */
    private static void registerTag(Project project, String tag, String alias) {
        if (project.getData().db.hasTag(tag) == false) { // pokud není duplicita
            // Example: tag T1@PLC with a blank alias gets the alias T1. A tag without @ uses the
            // whole tag as its alias.
            if (alias.trim().isEmpty() == true) { // prázdný alias se vezme z tagu před znakem @
                try {
                    alias = tag.split("@")[0];
                } catch (java.lang.Exception ex) {

                }

            }

            String newAlias = alias;
            int cycleNumber = 0;
            // Numbered suffixes are tried until db.hasAlias no longer reports the candidate. For
            // alias T1, the candidates are T1, T1_1, T1_2 and so on. The loop gives up after 9999
            // suffixes and keeps the last candidate.
            while (project.getData().db.hasAlias(newAlias) == true) {
                cycleNumber++;
                if (cycleNumber >= 10000) {
                    break;

                }
                newAlias = alias + "_" + cycleNumber;

            }

            // addValue receives the chosen alias and the tag.
            project.getData().db.addValue(newAlias, tag);

        }

    }

    /**
     * Rebuilds one set-list entry in place, in the same way as the set kind in processThisNode,
     * and then evaluates the optional fields of attrSet.data. oldTag is the tag of the matching
     * stored entry and is used only for changeReference.
     */
    private static void processSetAttr(Project project, AttrSet attrSet, String oldTag, Boolean copyActionForRename, animObject animObject, String fileName, String currentAttrId,
        AttrComponent attrComponent) {

        String tag = evaluateValue(attrSet.tag, attrComponent);
        if (tag.trim().startsWith("=") == true) {
            attrSet.memory = "YES";
        } else {
            attrSet.memory = "NO";
        }
        String[] tagAndAlias = TagDatabaseDialog.applyTagSets(project, tag); // [0] tag [1] alias
        attrSet.tag = tagAndAlias[0].replace("=", "");
        attrSet.alias = tagAndAlias[1];
        // registrace tagu jenom pokud zde není
        registerTag(project, attrSet.tag, attrSet.alias);

        try {
            if (copyActionForRename == false) {
                project.getData().db.changeReference(oldTag, attrSet.tag, animObject.tagDbPrefix + fileName, currentAttrId);
            }

        } catch (Exception ex) {

        }

        attrSet.prompt = evaluateValue(attrSet.prompt, attrComponent);
        attrSet.src = convertSourceValue(attrSet.src, attrComponent);
        attrSet.type = evaluateValue(attrSet.type, attrComponent);
        // data is optional, and each of its fields is evaluated only when present, so absent
        // fields stay null and Gson leaves them out of the label by default.
        if (attrSet.data != null) {
            if (attrSet.data.valueMin != null) {
                attrSet.data.valueMin = evaluateValue(attrSet.data.valueMin, attrComponent);

            }

            if (attrSet.data.valueMax != null) {
                attrSet.data.valueMax = evaluateValue(attrSet.data.valueMax, attrComponent);
            }

            if (attrSet.data.valueDec != null) {
                attrSet.data.valueDec = evaluateValue(attrSet.data.valueDec, attrComponent);

            }

            if (attrSet.data.stringMinNo != null) {
                attrSet.data.stringMinNo = evaluateValue(attrSet.data.stringMinNo, attrComponent);

            }

            if (attrSet.data.stringLength != null) {
                attrSet.data.stringLength = evaluateValue(attrSet.data.stringLength, attrComponent);

            }

            if (attrSet.data.value != null) {
                attrSet.data.value = evaluateValue(attrSet.data.value, attrComponent);

            }

            // spojení se vezme z tagu za znakem @
            if (attrSet.data.connection != null) {
                // An existing connection is overwritten by the part of the final tag after the
                // first @. A tag without @ leaves it unchanged. Example: T5@PLC2 gives PLC2.
                String[] tagConnection = attrSet.tag.split("@");
                if (tagConnection != null) {
                    if (tagConnection.length >= 2) {
                        attrSet.data.connection = tagConnection[1];

                    }

                }

            }

        }

    }

    /**
     * Replaces the value of one property inside a semicolon-separated style string, or prepends
     * property:value; when the property is not found. Example: fill:#000;stroke:red with fill and
     * #fff gives fill:#fff;stroke:red.
     */
    public static String changeProperty(String style, String property, String value) {

        String currentStyle = style;
        int place = currentStyle.indexOf(property + ":");
        Boolean found = false;
        if (place < 0) {
            // A property written with a space before its colon, such as fill : red, is found by
            // this second search.
            place = currentStyle.indexOf(property + " ");
        }
        if (place >= 0) {
            int indexOfDots = currentStyle.indexOf(":", place);
            // The value runs from the colon to the next semicolon, or to the end of the string for
            // the last property. The semicolon and everything after it are kept.
            int indexOfEndLine = currentStyle.indexOf(";", indexOfDots + 1);
            if (indexOfEndLine < 0) {
                indexOfEndLine = currentStyle.length();
            }
            // If no colon follows the match, found stays false, and the property is prepended
            // instead.
            if (indexOfDots > 0 && indexOfEndLine > indexOfDots) {
                found = true;
                currentStyle = currentStyle.substring(0, indexOfDots + 1) + value + currentStyle.substring(indexOfEndLine, currentStyle.length());
            }

        }

        if (found == false) {
            currentStyle = property + ":" + value + ";" + currentStyle;
        }

        return currentStyle;

    }

    /**
     * A src string starts with a kind letter followed by semicolon-separated arguments, and the
     * letter decides what is evaluated. v, g and x keep the whole string, a evaluates key/value
     * pairs, and t, p and s evaluate three arguments. A source without a semicolon is either the
     * literal toggle or a single expression.
     */
    private static String convertSourceValue(String sourcePath, AttrComponent attrComponent) {
        String src = "";
        String[] sources = sourcePath.split(";");
        if (sources.length > 1) {
            if (sources[0].equals("v")) {
                src = sourcePath;
            } else if (sources[0].equals("g")) {
                src = sourcePath;
            } else if (sources[0].equals("x")) {
                src = sourcePath;
            } else if (sources[0].equals("a")) {
                // For a, the two-character prefix a; is dropped and a space is appended, so a
                // trailing empty value survives split, which otherwise discards trailing empty
                // strings. Example: a;x;1;y;2 becomes a followed by the evaluated x, 1, y and 2
                // joined by semicolons.
                String srcWithoutType = sourcePath.substring(2);
                srcWithoutType = srcWithoutType + " ";
                String[] pairs = srcWithoutType.split(";");
                int number = pairs.length / 2;
                if (number > 0) {
                    src = "a";
                    // Parts are read two at a time, and an odd leftover part has no partner and is
                    // dropped.
                    for (int k = 0; k + 1 < pairs.length; k = k + 2) {

                        src = src + ";" + evaluateValue(pairs[k], attrComponent) + ";" + evaluateValue(pairs[k + 1], attrComponent);

                    }

                } else {
                    src = sourcePath;
                }

            }

            if (sources[0].equals("t") || sources[0].equals("p") || sources[0].equals("s")) {
                // t, p and s need at least four parts. The view name, page index and upload id are
                // evaluated, and any further parts are dropped; with fewer parts the string is
                // kept as it is.
                if (sources.length >= 4) {
                    String viewName = evaluateValue(sources[1], attrComponent);
                    String page_index = evaluateValue(sources[2], attrComponent);
                    String printRandomUploadId = evaluateValue(sources[3], attrComponent);
                    src = sources[0] + ";" + viewName + ";" + page_index + ";" + printRandomUploadId;
                } else {
                    src = sourcePath;
                }

            }

        } else if (sourcePath.equals("toggle")) {
            src = sourcePath;
        } else {
            // A single part other than the literal toggle is evaluated as an expression.
            src = evaluateValue(sourcePath, attrComponent);
        }

        return src;

    }

    /**
     * Replaces whole tokens equal to target. The input is split at + - * / , . ( ) ! and space,
     * and these delimiters are kept in the output. Example: with target a and replacement SPELa,
     * a+ab*(a) becomes SPELa+ab*(SPELa), and ab is untouched. Quotes are not delimiters, so a
     * quoted 'a' is a different token.
     */
    private static String replaceIdentifier(String input, String target, String replacement) {
        StringBuilder builder = new StringBuilder(input.length());
        StringTokenizer tokenizer = new StringTokenizer(input, ".,-+*/(). !", true);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.equals(target)) {
                builder.append(replacement);
            } else {
                builder.append(token);
            }
        }
        return builder.toString();
    }

    /**
     * Evaluates input as a JavaScript expression with the element geometry values and the
     * component's variables bound, and returns the result as a string. A new engine is created on
     * every call, so nothing one expression assigns is visible to the next.
     */
    private static String evaluateValue(String input, AttrComponent attrComponent) {
        String compExpression = input;
        ScriptEngineManager manager = new ScriptEngineManager();
        // getEngineByName returns null when no JavaScript engine is available. The first put then
        // throws, and the outer catch logs the exception and returns input unchanged.
        ScriptEngine engine = manager.getEngineByName("JavaScript");
        try {

            // These geometry values are read from static fields of svglib at the time of the call,
            // not computed from any element passed to this method.
            engine.put("elementW", svglib.elementW);
            engine.put("elementH", svglib.elementH);
            engine.put("elementX", svglib.elementX);
            engine.put("elementY", svglib.elementY);
            engine.put("elementOrigW", svglib.elementOrigW);
            engine.put("elementOrigH", svglib.elementOrigH);
            engine.put("elementOrigX", svglib.elementOrigX);
            engine.put("elementOrigY", svglib.elementOrigY);
            engine.put("elementScaleW", svglib.elementScaleW);
            engine.put("elementScaleH", svglib.elementScaleH);
            engine.put("elementScale", svglib.elementScale);
            engine.put("elementScaleMin", svglib.elementScaleMin);
            engine.put("elementScaleMax", svglib.elementScaleMax);
            // proměnné komponenty se do skriptu předají s prefixem SPEL
            if (attrComponent != null && attrComponent.list != null && attrComponent.list.size() > 0) {
                // Each variable name is renamed in the expression to SPEL plus the name and is
                // bound under that same name, so the rewritten expression refers to the bound
                // value.
                for (int i = 0; i < attrComponent.list.size(); i++) {
                    String itemName = attrComponent.list.get(i).variableName;
                    compExpression = replaceIdentifier(compExpression, itemName, "SPEL" + itemName);
                    String spelParam = "SPEL" + itemName;
                    // The value string is converted by its type code: 2 and 5 become Integer, 3
                    // becomes Double, and 8 and any other code stay a string, with 7 handled
                    // below. A value that does not parse throws, and the outer catch returns the
                    // original input.
                    if (attrComponent.list.get(i).type.intValue() == 2) {
                        engine.put(spelParam, Integer.valueOf(attrComponent.list.get(i).value));

                    } else if (attrComponent.list.get(i).type.intValue() == 8) {
                        engine.put(spelParam, attrComponent.list.get(i).value);
                    } else if (attrComponent.list.get(i).type.intValue() == 3) {
                        engine.put(spelParam, Double.valueOf(attrComponent.list.get(i).value));
                    } else if (attrComponent.list.get(i).type.intValue() == 5) {
                        engine.put(spelParam, Integer.valueOf(attrComponent.list.get(i).value));
                    } else if (attrComponent.list.get(i).type.intValue() == 7) {
                        // hodnota ve tvaru index;položky, do skriptu jde index
                        String value = attrComponent.list.get(i).value;
                        // A type 7 value has the form index;items, and only the integer index is
                        // bound; for example, 2;Low;Mid;High binds 2. A value without a semicolon
                        // binds nothing, so an expression that uses the name fails in the engine.
                        String[] arrayValue = value.split(";");
                        if (arrayValue.length > 1) {
                            Integer currentIndex = 0;
                            try {
                                currentIndex = Integer.valueOf(arrayValue[0].trim());
                            } catch (Exception ex) {

                            }

                            engine.put(spelParam, currentIndex);
                        }

                    } else {
                        engine.put(spelParam, attrComponent.list.get(i).value);

                    }

                }

            }

            // Empty input yields an empty string, and so does null input when the component has no
            // variables.
            if (compExpression == null || compExpression.isEmpty()) {
                compExpression = "";
            } else {
                // The expression is assigned to the script variable vysledek, which is pre-bound
                // as an empty string, and then read back. Example: with name bound to Pump as type
                // 8, the input name becomes SPELname, the script vysledek=SPELname; runs, and Pump
                // is returned.
                String funkce = "vysledek";
                String pridany = funkce;
                engine.put(pridany, "");
                String trouble = funkce + "=" + compExpression + ";";
                try {
                    engine.eval(trouble);
                    // The result is converted with toString, and every occurrence of SPEL is then
                    // removed, including one inside a string value.
                    compExpression = engine.get(funkce).toString();
                    compExpression = compExpression.replace("SPEL", "");
                } catch (java.lang.Exception ex) {
                    // nevyhodnotitelný výraz zůstává bez vyhodnocení
                }

            }

        } catch (java.lang.Exception ex) {
            compExpression = input;
            data.printStackTrace(ex);
        }

        if (compExpression != null) {
            // After evaluation, adr(=X) is rewritten as (X). Example: x+adr(=5) becomes x+(5).
            if (compExpression.contains("adr(=") == true) { // adr(=X) se nahradí za (X)
                int start = 0;
                int end = 0;
                while (start >= 0 && end >= 0) {
                    start = compExpression.indexOf("adr(=", end);
                    end = compExpression.indexOf(")", start);
                    if (start >= 0 && end >= 0) {
                        compExpression = compExpression.substring(0, start) + "(" + compExpression.substring(start + 5, end) + ")"
                            + compExpression.substring(end + 1, compExpression.length());
                    }

                }

            }

        }

        return compExpression;
    }
}
