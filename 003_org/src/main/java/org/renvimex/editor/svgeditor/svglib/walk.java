/*
 * Rewrites an SVG element tree in place from a component's variables. Custom attributes holding
 * expressions become style values, text, transform centres, visibility flags and the JSON
 * animation definitions in "inkscape:label", whose tags are bound to the project's tag database.
 * The walk entry points reset the cached project and load the variables into one shared JavaScript
 * engine through loadVariables; walkChildren then recurses, calling processNodeAttributes on each
 * descendant element. Expressions go through evaluateExpression, which maps variable names to
 * prefixed engine identifiers, evaluates them, and falls back to text substitution and adr( )
 * rewriting. A child with a componentData attribute loads its own variables for its subtree, and
 * the parent's are reloaded afterwards.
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
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.LimitsData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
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
 *
 * Trida provede analyzu SVG a naplneni atributu 
 */

public class walk {

    /**
     * Project resolved lazily by processNodeAttributes from the directory of the handle's SVG
     * path, then reused for every element. The full walk sets it back to null, so each walk looks
     * it up again. processThisNode does not reset it and reuses whatever an earlier call left.
     * When the lookup throws, it stays null and the next element tries again.
     */
    private static Project currentProject = null;
    /**
     * One JavaScript engine shared by every call. loadVariables clears and refills its
     * engine-scope bindings. evaluateExpression and evaluateAdr run each expression as an
     * assignment to the engine variable "vysledek" and read it back, so every evaluation sees the
     * variables of the component loaded last.
     */
    private static final ScriptEngine scriptEngine = new ScriptEngineManager().getEngineByName("JavaScript");
    /**
     * Maps each prefixed variable name ("PREFIXFORVAR" plus the component's variableName) to the
     * variable's text value. It is rebuilt from scratch by every loadVariables call.
     * evaluateExpression uses it for plain text substitution when the script engine cannot
     * evaluate an expression, which is how string values still reach the result.
     */
    private static HashMap<String, String> stringVariables = null; /*promenne ze komponenty*/

    /**
     * Holds no state; every operation is one of the static methods below.
     */
    public walk(AttrComponent components) {}

    /**
     * Walks with the editor's current SVG handle and templatePrint off, so tag references in the
     * database are updated.
     */
    public static void walk(Element node, AttrComponent components, Element parent)
    {
        walk(node, components, parent, Editor.getEditor().getHandlesManager().getCurrentHandle(), Boolean.FALSE);
    }      

    /**
     * Same as the three-argument form but with an explicit handle. processNodeAttributes uses that
     * handle for shape bounds, the view name, the project lookup and gradient refresh.
     */
    public static void walk(Element node, AttrComponent components, Element parent, SVGHandle handle)
    {
        walk(node, components, parent, handle, Boolean.FALSE);    
    }    
    
    /**
    * Priprava vsech globalnich promennych
    */
    public static void walk(Element node, AttrComponent components, Element parent, SVGHandle handle, Boolean templatePrint)
    {
        // Clearing the cached project makes the first processed element look it up afresh from the
        // handle. With null components nothing is changed at all. Otherwise the variables are
        // loaded before recursion, because every later evaluation reads them from the shared
        // engine. The node itself is never processed, only its descendants. templatePrint true
        // suppresses the changeReference calls that rewrite database references.
        currentProject = null;
        if (components != null)
        {            
            loadVariables(components, Boolean.FALSE);
            walkChildren(node, components, parent, handle, templatePrint);
        }
    }
    
    /**
     * Depth-first pass over the children of node. Every child is cast to Element; text and comment
     * nodes throw ClassCastException, which the catch swallows, so they are skipped. Any other
     * exception from processing a child is swallowed too, and that child's own subtree is then not
     * visited.
     */
    private static void walkChildren(Element node, AttrComponent components, Element parent, SVGHandle handle, Boolean templatePrint)
    {
        if (node == null || node.getChildNodes().getLength() == 0) return;
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            try
            {
                Element element = (Element) nodeList.item(i);
                processNodeAttributes(element, components, parent, handle, templatePrint);
                // The componentData attribute, read through MS.getAttributeMS, holds a JSON
                // AttrComponent that defines variables for everything below this element.
                String componentTag = MS.getAttributeMS(element, "componentData");
                AttrComponent childComponents = components;
                if (componentTag != null && !componentTag.isEmpty())
                {
                    /*hodnoty vnorene komponenty se vyhodnocuji v kontextu nadrazene komponenty*/
                    AttrComponent nested = new Gson().fromJson(componentTag, AttrComponent.class);
                    // These evaluations run while the engine still holds the outer component's
                    // variables. That is why loadVariables for the nested component comes only
                    // after this loop; an item value written as an expression over outer variables
                    // is fixed to its outer result here.
                    for (AttrComponentInside item : nested.list)
                    {
                        item.value = evaluateValue(item.value, components);
                    }
                    childComponents = nested;
                    loadVariables(childComponents, Boolean.FALSE);
                }
                // The element carrying componentData was itself processed with the outer variables
                // above; only its descendants see the nested ones. parent stays the element given
                // to walk throughout the recursion.
                walkChildren(element, childComponents, parent, handle, templatePrint);
                // Restores the outer variables after a nested subtree, so later siblings evaluate
                // against the right component. The reference test works because childComponents
                // differs from components only when a nested component was loaded.
                if (childComponents != components) loadVariables(components, Boolean.FALSE);
            }
            catch (Exception e) {}
        }
    }
    
    /**
     * Nalezeni nazvu view podle zadaneho svg
     * @param svg
     * @return nazev view
     */
    public static String getView(SVGHandle svg)
    {
        // Takes the handle's name as a URI, converts it to a File and asks the editor for that
        // file's name. That name becomes the suffix of the tag database prefix used for
        // references. Any failure, including a null handle, is printed and yields an empty string.
        try {
            return Editor.getEditor().getFileName(Utilities.toFile(new URI(svg.getName())));
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return "";
        }
    }
    
    /**
     * Provede upraveb pouze zadaneho elementu
     * @param node
     * @param components
     * @param parent
     */
    public static void processThisNode(Element node, AttrComponent components, Element parent)
    {
        // Loads the component's variables and applies processNodeAttributes to this one element
        // only, with the editor's current handle. Its children are not visited. Exceptions from
        // processNodeAttributes reach the caller, because there is no catch here. The cached
        // project is not cleared first.
        loadVariables(components, Boolean.FALSE);
        processNodeAttributes(node, components, parent, Editor.getEditor().getHandlesManager().getCurrentHandle(), Boolean.FALSE);        
    }
    
    private static void processNodeAttributes(Element node, AttrComponent components, Element parent, SVGHandle handle, Boolean templatePrint)
    {
        // Collects the JSON objects of every recognised animation definition for "inkscape:label",
        // separated by commas. It is shared by all attributes of the element.
        String result = "";
        // Attribute local names containing this text carry the animation definitions handled by
        // the last branch of the loop.
        String lblCommand = "lblTemplate";

        NamedNodeMap nodeAttr = node.getAttributes();


        // The project is looked up once and cached, by the parent directory of the SVG path. That
        // path comes from the editor's current handle when none was given, otherwise from the
        // given handle. A failed lookup is ignored and retried on the next element.
        if (currentProject == null) {
            try {                
                if (handle == null)
                  currentProject = data.getProject(new File(Editor.getEditor().getHandlesManager().getCurrentHandle().getPath()).getParent());
                else
                  currentProject = data.getProject(new File(handle.getPath()).getParent());
            } catch (Exception ex) {}
        }
        // The animation object's attr* fields and getAttr*Tag getters supply the values passed to
        // bindTag as the old tag names. changeReference then moves database references from those
        // to the newly resolved tags.
        animObject act = Editor.getEditor().elementOperations.getAnimObject(node, handle);
        // The element id identifies this element's references in the tag database; the move branch
        // also reads a digit prefix from it.
        String element = node.getAttribute("id");
        String view = getView(handle);
        // The prefix is the animation object's own prefix followed by the view name. It is passed
        // to changeReference together with the element id.
        String tagDbPrefix = act.tagDbPrefix + view;

         // Each attribute is tested against every branch below in turn, so a name containing
         // several keywords is handled by each matching branch. Matching is mostly by substring;
         // for instance, any name containing "opac" reaches the visibility branch.
         for(int i=0 ; i < nodeAttr.getLength(); i ++){
            String nodeName = nodeAttr.item(i).getLocalName();
            String nodeNS = nodeAttr.item(i).getNamespaceURI();
            // Attributes without a namespace are skipped, and so is any namespace whose URI does
            // not contain "inkscape".
            if (nodeName == null || nodeNS == null) continue;
            if (!nodeNS.contains("inkscape")) continue;

            SVGHandle currentSvg = handle;

            // The attribute value is an expression for the element's text. The result replaces all
            // text content of the element, including any child elements.
            if (nodeName.contains("textik")){

                String value = nodeAttr.item(i).getNodeValue();
                node.setTextContent(evaluateSimple(value, components, Boolean.FALSE));

                // For each language key in the project's translations map, the component is copied
                // through a Gson round trip. Each variable that has a translation for that
                // language gets it as its value, and the same expression is evaluated again. The
                // result is stored as a separate "translation_<language>" attribute. The copy
                // keeps the shared components untouched for later attributes. Any exception
                // silently ends all remaining languages.
                try {
                    HashMap<String, String> translations;
                    if (currentProject != null && (translations = currentProject.getData().translations) != null)
                    {
                        // Serialised once, so each language starts from an unmodified copy parsed
                        // from the same JSON.
                        String juices = new Gson().toJson(components);
                        String textContent = nodeAttr.item(i).getNodeValue();
                        for (Map.Entry<String, String> entry : translations.entrySet())
                        {
                            String lang = entry.getKey();
                            AttrComponent sendComponent = new Gson().fromJson(juices, AttrComponent.class);
                            List<AttrComponentInside> list = sendComponent.list;
                            for (int k = 0; k < list.size(); k++)
                            {
                                AttrComponentInside juice = list.get(k);
                                String translation = juice.translations.get(lang);
                                // Variables without a translation for this language keep their
                                // original value.
                                if (translation == null) continue;
                                juice.value = translation;
                            }
                            String translationValue = evaluateSimple(textContent, sendComponent, Boolean.FALSE);
                            node.setAttributeNS("http://www.renvimex.org", "renvimex:translation_" + lang, translationValue);                        
                        }
                    }
                } catch (Exception ex) {}
            }

            // The value is a fraction of the element's width, turned into an absolute
            // "inkscape:transform-center-x"; for example, 0.5 with a bound width of 40 gives 20.0.
            // Bounds come from the transformed shape when a handle exists and the shape module
            // yields one, otherwise from svglib.getBBOXDouble. There is no catch here, so a
            // non-numeric value throws out of processNodeAttributes and the element's remaining
            // attributes are not processed. Only this x branch calls svglib.setBBoxValues
            // afterwards.
            if (nodeName.contains("transform-center-template-x")){

                String value = nodeAttr.item(i).getNodeValue();
                Rectangle2D bound;
                if (currentSvg != null && ShapeToolkit.getShapeModule(node).getTransformedShape(currentSvg, node, false) != null)
                    bound = ShapeToolkit.getShapeModule(node).getTransformedShape(currentSvg, node, false).getBounds2D();
                else
                    bound = svglib.getBBOXDouble(node);
                double val = Double.parseDouble(value)*bound.getWidth();
                node.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-x", String.valueOf(val));
                svglib.setBBoxValues(node);
            }

            // Same as the x branch but scaled by the bound height; for example, 0.25 with a height
            // of 80 gives 20.0, written to "inkscape:transform-center-y".
            if (nodeName.contains("transform-center-template-y")){

                String value = nodeAttr.item(i).getNodeValue();
                Rectangle2D bound;
                if (currentSvg != null && ShapeToolkit.getShapeModule(node).getTransformedShape(currentSvg, node, false) != null)
                    bound = ShapeToolkit.getShapeModule(node).getTransformedShape(currentSvg, node, false).getBounds2D();
                else
                    bound = svglib.getBBOXDouble(node);
                double val = Double.parseDouble(value)*bound.getHeight();
                node.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-y", String.valueOf(val));
            }
            
            // Fill colour. The value is "colour" or "colour,brightness", where brightness is a
            // percentage with default 100. For example, "#804020,50" halves each channel to
            // #402010. Only a url(...) reference or an exact #RRGGBB result is written; anything
            // else leaves the style unchanged.
            if (nodeName.equalsIgnoreCase("vypln")){

                try 
                {
                    String valueFill = nodeAttr.item(i).getNodeValue();
                    int brightLevel = 100; /*vychozi jas vyplne*/
                    String[] fillPart;
                    // Only the first two comma fields are used. A brightness that is not an
                    // integer is ignored and 100 is kept.
                    if (valueFill.contains(","))
                    {
                        fillPart = valueFill.split(",");
                        if (fillPart != null)
                        {
                            if (fillPart.length > 1)
                            {
                                try { brightLevel = Integer.valueOf(fillPart[1]); } catch (Exception e) {}
                            }
                            valueFill = fillPart[0];
                        }
                    }
                    
                    // A literal hex colour is used as it stands. Anything else is an expression
                    // resolved against the component, which may yield a colour or a url(...)
                    // reference.
                    if (!valueFill.startsWith("#")) valueFill = evaluateSimple(valueFill, components, Boolean.FALSE);
                    boolean url = valueFill.toLowerCase().startsWith("url");
                    if (!url)
                    {
                        try 
                        {
                            // Characters 1 to 6 are read as hex channel pairs. A shorter or
                            // non-hex value throws, the catch leaves valueFill as it is, and the
                            // pattern check below then decides whether it is written.
                            int r = Integer.valueOf(valueFill.substring(1, 3), 16);
                            int g = Integer.valueOf(valueFill.substring(3, 5), 16);
                            int b = Integer.valueOf(valueFill.substring(5, 7), 16);
                            Color color = new Color(r,g,b);
                            if (brightLevel < 100)
                            {
                                // Darkening scales every channel by the same percentage with
                                // integer division, so 50 turns 128 into 64.
                                color = new Color((brightLevel * color.getRed())/100, (brightLevel * color.getGreen())/100, (brightLevel * color.getBlue())/100);
                                valueFill = String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
                            }
                            else if (brightLevel > 100)
                            {
                                // Brightening can push a channel above 255. Each channel that goes
                                // over is clamped to 255, and the other two are scaled by the same
                                // ratio so the hue is kept. For example, #C86432 at 150 gives 300,
                                // 150 and 75. Red is over, so green becomes 127, blue 63 and red
                                // 255, which is #FF7F3F.
                                r = (brightLevel * color.getRed())/100;
                                g = (brightLevel * color.getGreen())/100;
                                b = (brightLevel * color.getBlue())/100;
                                if (r > 255) 
                                {
                                    g = (int)(g * (255.0d/r));
                                    b = (int)(b * (255.0d/r));
                                    r = 255; /*maximum*/
                                }                                
                                if (g > 255)
                                {                                    
                                    r = (int)(r * (255.0d/g));
                                    b = (int)(b * (255.0d/g));
                                    g = 255; /*maximum*/
                                }
                                if (b > 255)
                                {                                    
                                    r = (int)(r * (255.0d/b));
                                    g = (int)(g * (255.0d/b));
                                    b = 255; /*maximum*/
                                }
                                color = new Color(r,g,b);
                                valueFill = String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
                            }                            
                        }
                        catch (Exception e) {}
                    }
                    // url(...) references skip the channel arithmetic above but are written the
                    // same way as hex colours.
                    if (valueFill.toLowerCase().startsWith("url") || valueFill.matches("^\\#[0-9a-fA-F]{6}$"))
                    {
                        String style = node.getAttribute("style");
                        // Only an existing non-empty style attribute is edited; an element without
                        // one gets no fill here.
                        if (style != null && style.length() > 0)
                        {
                            String[] segments = style.split(";");
                            String[] items;
                            Boolean processed = Boolean.FALSE;
                            // Each "name:value" segment is checked, and segments that do not split
                            // into exactly two parts at ":" are ignored. changeProperty rewrites
                            // the first fill declaration in the whole style string.
                            for (int e = 0; e < segments.length; e++) 
                            {
                                items = segments[e].split(":");
                                if (items.length != 2) continue;
                                
                                if (items[0].trim().equalsIgnoreCase("fill"))
                                {
                                    style = changeProperty(style, "fill", valueFill);
                                    node.setAttributeNS(null, "style", style);
                                    processed = Boolean.TRUE;
                                }
                            }
                            if (processed == Boolean.FALSE)
                            {
                                // No fill declaration existed, so one is placed in front of the
                                // current style.
                                String newStyle = "fill:" + valueFill + ";" + style;
                                node.setAttributeNS(null, "style", newStyle);
                            }
                        }
                    }
                } 
                catch (Exception e) {}
            }
            
            /*gradientova vypln*/
            if (nodeName.equalsIgnoreCase("vyplnGradFill")){

                // Gradient fill. The value is a JSON array of strings: the first half gives the
                // colours of the gradient stops in order, and the second half gives a saturation
                // percentage for each. For example, ["#FF0000","#0000FF","50","100"] sets the
                // first stop to red at half its saturation and the second to blue unchanged.
                // getStyleFromElement finds the gradient element the fill refers to; without one
                // nothing happens.
                try 
                {
                    // Get list of color from attribute
                    String valueFill = nodeAttr.item(i).getNodeValue();
                    Type type = new TypeToken<List<String>>(){}.getType();
                    List<String> list = new Gson().fromJson(valueFill, type);
                    if (list != null && list.size() > 0)
                    {
                        // Get gradientStop from dynamic color object to update
                        getStyleFromElement linearGradient = new getStyleFromElement(node);  
                        Element fillElement = linearGradient.getFillElement();
                        if (fillElement != null)
                        {
                            // Walk children GradientLinearElement
                            int counter = 0;
                            NodeList childs = fillElement.getChildNodes();
                            for (int childPosition = 0; childPosition < childs.getLength(); childPosition++)
                            {
                                Node child = childs.item(childPosition);
                                if (!(child instanceof Element)) continue;                        
                                Element stopElement = (Element)child;
                                // Stops are recognised by the runtime class name of the DOM
                                // element ending in "SVGOMStopElement".
                                String gradientstopType = stopElement.getClass().toString();
                                if (gradientstopType.endsWith("SVGOMStopElement"))
                                {
                                    getStyleFromElement stopElementInfo = new getStyleFromElement(stopElement);   
                                    String itemColor = stopElementInfo.stopColor;
                                    // A stop is recoloured only if it already carries a non-empty
                                    // stop-color and the list still has a colour for this
                                    // position.
                                    if (list.size() > counter && itemColor != null && !itemColor.isEmpty()) 
                                    {
                                        valueFill = list.get(counter);
                                        
                                        /*zpracovani parametru a vypoctu barvy*/
                                        valueFill = evaluateSimple(valueFill, components, Boolean.FALSE);
                                        if (valueFill != null && !valueFill.isEmpty())
                                        {
                                            Color color = SVGColorsManager.getColor(valueFill);
                                            // The saturation entry sits half the list further on.
                                            // When the list is too short to hold it, the colour is
                                            // written without adjustment.
                                            if (color != null && list.size() > counter + list.size()/2)
                                            {
                                                int zmena = 100;
                                                try {
                                                    // A missing or non-integer percentage keeps 100,
                                                    // which leaves saturation unchanged.
                                                    String end_value = list.get(counter + (list.size()/2));
                                                    zmena = Integer.valueOf(end_value);                                                        
                                                } catch (Exception ex) {}
                                                float[] hsv = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);                        
                                                float base = 0;
                                                // The percentage becomes a factor clamped to 0..1,
                                                // so values above 100 never raise saturation. Hue
                                                // and brightness are kept; only saturation is
                                                // multiplied by the factor.
                                                float nova_hodnota = (float)((base + zmena) / 100.0);
                                                if (nova_hodnota < 0) nova_hodnota = 0;
                                                if (nova_hodnota > 1) nova_hodnota = 1;
                                                float s = base + (nova_hodnota * hsv[1]);
                                                try {
                                                    Color rgb = Color.getHSBColor(hsv[0], s, hsv[2]);
                                                    color = rgb;
                                                } catch (Exception ex) {}
                                            }
                                            
                                            // Set stop color of the gradient element
                                            stopElementInfo.setGeneral(stopElement, "stop-color", SVGColorsManager.getColorString(color));
                                        }
                                    }
                                }
                                // counter advances for every child element, not only for stops, so
                                // list positions line up with the gradient's element children.
                                counter += 1;
                            }
                            // Nodes that use the gradient are refreshed by its id through the
                            // handle's resource manager; without a handle this is skipped.
                            if (handle != null)
                            {
                                handle.getSvgResourcesManager().refreshNodesUsingResource(fillElement.getAttribute("id"));
                            }                    
                        }
                    }
                } catch (Exception e) {}
            }

            // Stroke colour, handled like the fill branch but without brightness. Here even a
            // literal "#FF0000" goes through evaluateExpression. The script cannot parse it, the
            // fallback leaves it unchanged and the original text comes back, so literal colours
            // still work.
            if (nodeName.equalsIgnoreCase("vyplnStroke")){
                try {
                    String valueFill = nodeAttr.item(i).getNodeValue();
                    valueFill = evaluateSimple(valueFill, components, Boolean.FALSE);
                    if (valueFill.toLowerCase().startsWith("url") || valueFill.matches("^\\#[0-9a-fA-F]{6}$"))
                    {
                        String style = node.getAttribute("style");
                        if (style != null && style.length() > 0)
                        {
                            String[] segments = style.split(";");
                            String[] items;
                            Boolean processed = Boolean.FALSE;
                            for (int e = 0; e < segments.length; e++) 
                            {
                                items = segments[e].split(":");
                                if (items.length != 2) continue;
                                
                                if (items[0].trim().equalsIgnoreCase("stroke"))
                                {
                                    //change style across a branch
                                    style = changeProperty(style, "stroke", valueFill);
                                    node.setAttributeNS(null, "style", style);
                                    processed = Boolean.TRUE;                                
                                }
                            }
                            if (processed == Boolean.FALSE)
                            {
                                String newStyle = "stroke:" + valueFill + ";" + style;
                                node.setAttributeNS(null, "style", newStyle);
                            }
                        }
                    }
                } 
                catch (Exception e) {}
            }

            // Font size. The evaluated value must be a number and is written with a "pt" unit, so
            // 12 becomes "font-size:12pt". The else-if below matters: a name containing
            // "textFontSize" also contains "textFont" and would otherwise set the font family to
            // the size.
            if (nodeName.contains("textFontSize"))
            {
                try {
                    String value = nodeAttr.item(i).getNodeValue();
                    value = evaluateSimple(value, components, Boolean.FALSE);
                    if (data.isNumber(value))
                    {
                        String style = node.getAttribute("style");
                        if (style != null && style.length() > 0)
                        {
                            String[] segments = style.split(";");
                            String[] items;
                            Boolean processed = Boolean.FALSE;
                            for (int e = 0; e < segments.length; e++)
                            {
                                items = segments[e].split(":");
                                if (items.length != 2) continue;

                                if (items[0].trim().equalsIgnoreCase("font-size"))
                                {
                                    style = changeProperty(style, "font-size", value + "pt");
                                    node.setAttributeNS(null, "style", style);
                                    processed = Boolean.TRUE;                                
                                }
                            }
                            if (processed == Boolean.FALSE) //element style doesnt contain font size property
                            {
                                String newStyle = "font-size:" + value + "pt;" + style;
                                node.setAttributeNS(null, "style", newStyle);
                            }
                        }
                    }
                } catch (Exception ex) {}
            }

            else if (nodeName.contains("textFont"))
            {
                // Font family, written as evaluated with no check on the value.
                try {
                    String value = nodeAttr.item(i).getNodeValue();
                    value = evaluateSimple(value, components, Boolean.FALSE);
                    String style = node.getAttribute("style");
                    if (style != null && style.length() > 0)
                    {
                        String[] segments = style.split(";");
                        String[] items;
                        Boolean processed = Boolean.FALSE;
                        for (int e = 0; e < segments.length; e++)
                        {
                            items = segments[e].split(":");
                            if (items.length != 2) continue;
                            if (items[0].trim().equalsIgnoreCase("font-family"))
                            {
                                //change style across a branch
                                style = changeProperty(style, "font-family", value);
                                node.setAttributeNS(null, "style", style);
                                processed = Boolean.TRUE;
                            }
                        }
                        if (processed == Boolean.FALSE) //element style doesnt contain font-family property
                        {
                            String newStyle = "font-family:" + value + ";" + style;
                            node.setAttributeNS(null, "style", newStyle);
                        }
                    }

                } catch (Exception ex) {}
            }

            /*tloustka cary*/
            if (nodeName.contains("borderWidth"))
            {              
              // Line width. The evaluated value must be a number and is written to stroke-width
              // without a unit.
              try
              {
                String value = nodeAttr.item(i).getNodeValue();
                value = evaluateSimple(value, components, Boolean.FALSE);

                /*zmena tloustky cary, kontrola cisla*/
                if (data.isNumber(value))
                {
                    String style = node.getAttribute("style");
                    if (style != null && style.length() > 0)
                    {
                        String[] segments = style.split(";");
                        String[] items;
                        Boolean processed = Boolean.FALSE;
                        for (int e = 0; e < segments.length; e++) 
                        {
                            items = segments[e].split(":");
                            if (items.length != 2) continue;
                            if (items[0].trim().equalsIgnoreCase("stroke-width"))
                            {
                                style = changeProperty(style, "stroke-width", value);
                                node.setAttributeNS(null, "style", style);
                                processed = Boolean.TRUE;
                            }
                        }
                        if (processed == Boolean.FALSE) //element style doesnt contain stroke-width property
                        {
                            String newStyle = "stroke-width:" + value + ";" + style;
                            node.setAttributeNS(null, "style", newStyle);
                        }                          
                    }
                }
              } catch (Exception ex) {}
            }            
            
            /*zaobleni van elementu*/
            if (nodeName.contains("borderRadius"))
            {      
              // Corner rounding. A numeric result is written to both rx and ry, so both corner
              // radii are equal.
              try {
                  String value = nodeAttr.item(i).getNodeValue();
                  value = evaluateSimple(value, components, Boolean.FALSE);
                  if (data.isNumber(value))
                  {
                    node.setAttributeNS(null, "rx", value);
                    node.setAttributeNS(null, "ry", value); 
                  }
              } catch (Exception e) {}                                       
            }            
            
            /*provedeni bezpecnostni opaciy*/
           if (nodeName.contains("opac"))
           {
            // Visibility by range. The value is "expression;min;max", and each part is evaluated.
            // The element is visible when min <= value <= max, inclusive, and hidden otherwise;
            // for example, "level;0;100" with level 50 is visible. The leading "=" that evaluation
            // adds to numbers is stripped before parsing. Values with fewer than three parts are
            // ignored, and parse failures are printed and leave the element as it was.
            try 
            {
                Element opacityElement = node;
                String value = nodeAttr.item(i).getNodeValue();
                String[] part = value.split(";");
                if (part.length >= 3)
                {
                    /*kontrola vsech zadanych parametru*/
                    value = evaluateSimple(part[0], components, Boolean.FALSE);
                    // An evaluated value that itself contains ";" is cut to its first field.
                    value = value.split(";")[0];
                    String min = evaluateSimple(part[1], components, Boolean.FALSE);
                    String max = evaluateSimple(part[2], components, Boolean.FALSE);
                    Double val = Double.parseDouble(value.replace("=", ""));
                    Double dmin = Double.parseDouble(min.replace("=", ""));
                    Double dmax = Double.parseDouble(max.replace("=", ""));

                    Boolean delete = true;
                    String opacity = "hidden";
                    if (val >= dmin && val <= dmax) 
                    {
                        delete = false;
                        opacity = "visible";
                    }

                    /*zmena vzhledu elementu*/
                    String style = opacityElement.getAttribute("style");
                    if (style != null && style.length() > 0)
                    {
                        String[] segments = style.split(";");
                        String[] items;
                        Boolean processed = Boolean.FALSE;
                        for (int e = 0; e < segments.length; e++)
                        {
                            items = segments[e].split(":");
                            if (items.length != 2) continue;
                            if (items[0].trim().equalsIgnoreCase("visibility"))
                            {
                                style = changeProperty(style, "visibility", opacity);
                                opacityElement.setAttributeNS(null, "style", style);
                                processed = Boolean.TRUE;
                            }
                        }
                        if (processed == Boolean.FALSE) //element style doesnt contain visibility
                        {
                            String newStyle = "visibility:" + opacity + ";" + style;
                            opacityElement.setAttributeNS(null, "style", newStyle);
                        }
                    }
                    else
                    {
                        // Unlike the colour branches, an element with no style gets a new one
                        // holding just the visibility.
                        String newStyle = "visibility:" + opacity + ";";
                        opacityElement.setAttributeNS(null, "style", newStyle);
                    }
                    // Hidden elements are also flagged with a "deleteme" attribute through
                    // MS.setAttributeMS, and visible ones have that flag removed.
                    if (delete)
                        MS.setAttributeMS(node, "deleteme", "true");
                    else
                        MS.removeAttributeMS(node, "deleteme");
                }
            }
            catch (Exception e) {  data.printStackTrace(e); }
           }            
            
           // Animation definitions. The value holds one or more JSON objects between braces, each
           // naming its kind in an attr field. For each known kind, the object is reparsed into
           // its typed class, its tags are bound with bindTag, missing limits are taken from the
           // tag database and expressions are evaluated. Results are joined into result, unknown
           // kinds are kept verbatim in others, and the whole is written to "inkscape:label". Only
           // the color and chart branches catch their own exceptions; a failure elsewhere leaves
           // processNodeAttributes, and during a walk the rest of this element and its subtree are
           // then skipped.
           if (nodeName.contains(lblCommand))
           {
            //<renvimex:attrPomClass>{effectlist:alarmList.tag1|alarmList.tag2|alarmList.tag3, opac:alarmList.tag4}</renvimex:attrPomClass>
            String value = nodeAttr.item(i).getNodeValue();
            // Values not wrapped in braces are left alone and the next attribute is processed.
            if (!value.startsWith("{") || !value.endsWith("}")) continue;
            Type type = new TypeToken<List<attrPomClass>>(){}.getType();
            // Wrapping in brackets turns "{...},{...}" into a JSON array, which is read here only
            // for each object's attr kind.
            List<attrPomClass> list = new Gson().fromJson("[" + value + "]", type);
            // Utility.getParseAnimace parses the same text into the parameter objects.
            // params.get(e) must correspond to list.get(e), since each parameter is re-serialised
            // to JSON and parsed as the class chosen by that kind.
            LinkedList<?> params = new Utility().getParseAnimace(value);
            String others = "";
            for (int e = 0; e < list.size(); e++)
            {
                String parameter = new Gson().toJson(params.get(e));
                // Effect list. Each entry's tag is bound, passing the same text as both old and
                // new name. When a tag results, non-blank warning limits from the database replace
                // min and max. Those are then bound themselves, so they may name tags or
                // expressions.
                if (list.get(e).attr.equals("effectlist"))
                {
                    EffectListTag param = new Gson().fromJson(parameter, EffectListTag.class);
                    for (int x = 0; x < param.list.size(); x++)
                    {
                        /*kontrola znacek*/
                        String[] output = bindTag(currentProject, param.list.get(x).tag, param.list.get(x).tag, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            param.list.get(x).tag = output[0];
                            param.list.get(x).alias = output[1];
                            String[] defaults = readTagLimits(currentProject, param.list.get(x).tag);
                            if (defaults != null)
                            {
                                if (!defaults[0].isBlank())
                                  param.list.get(x).min = defaults[0];
                                if (!defaults[1].isBlank())
                                  param.list.get(x).max = defaults[1];
                            }                            
                        }
                        /*zjisteni limitnich hodnot*/
                        output = bindTag(currentProject, param.list.get(x).min, param.list.get(x).min, tagDbPrefix, element, components, templatePrint);
                        if (output != null) param.list.get(x).min = output[0];
                        output = bindTag(currentProject, param.list.get(x).max, param.list.get(x).max, tagDbPrefix, element, components, templatePrint);
                        if (output != null) param.list.get(x).max = output[0];                        
                    }
                    // Objects are separated by commas only, so result stays a comma-joined list
                    // that the final write uses as is.
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, EffectListTag.class);
                }
                else if (list.get(e).attr.equals("open"))
                {
                    // Open command. "g;target" has its target evaluated, and "v;a;b" has both
                    // fields evaluated. "v;cmdPDF:x:y" keeps the cmdPDF prefix and evaluates x and
                    // y, but only when the field splits into exactly three colon parts. Any other
                    // "v;" form has its second field evaluated. Fields after those used are
                    // dropped. Commands with one field or another prefix are kept unchanged.
                    AttrOpen param = new Gson().fromJson(parameter, AttrOpen.class);
                    String[] middle = param.command.split(";");
                    if (middle != null && middle.length > 1)
                    {
                        if (middle[0].equalsIgnoreCase("g"))
                        {
                            param.command = "g;" + evaluateValue(middle[1], components);
                        }
                        else if (middle[0].equalsIgnoreCase("v"))
                        {
                            if (middle.length >= 3)
                            {
                                param.command = "v;" + evaluateValue(middle[1], components) + ";" + evaluateValue(middle[2], components);
                            }
                            /*musi spoct syntaxi pro pdf*/
                            else if (middle[1].startsWith("cmdPDF:")) 
                            {
                                String[] pdfParts = middle[1].split(":");
                                if (pdfParts != null && pdfParts.length == 3)
                                    param.command = "v;" + pdfParts[0] + ":" + evaluateValue(pdfParts[1], components)+ ":" + evaluateValue(pdfParts[2], components);
                            }
                            else
                            {
                                param.command = "v;" + evaluateValue(middle[1], components);
                            }
                        }
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrOpen.class);
                }
                else if (list.get(e).attr.equals("get"))
                {
                    // Read value. The tag is bound using the animation object's current get tag as
                    // the old name. Only the first ";" field of stringType is evaluated and the
                    // rest is kept, so "fmt;2" becomes the evaluated fmt followed by ";2".
                    AttrGet param = new Gson().fromJson(parameter, AttrGet.class);
                    /*kontrola znacek*/
                    String[] output = bindTag(currentProject, act.getAttrGetTag(), param.tag, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag = output[0];
                        param.alias = output[1];
                    }

                    String[] middle = param.stringType.split(";");
                    if (middle != null && middle.length > 0)
                    {
                        String stringType  = evaluateValue(middle[0], components);
                        for (int x = 1; x < middle.length; x++)
                        {
                            stringType += ";" + middle[x];
                        }
                        param.stringType = stringType;
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrGet.class);
                }
                else if (list.get(e).attr.equals("color"))
                {
                    // Colour ranges. Each entry is matched by position with act.attrColor.list for
                    // its old names. Tag, data and datamax are bound in turn, with the database's
                    // low and high warning limits filling data and datamax first, and param is
                    // evaluated. Each entry has its own catch: one that fails, for instance
                    // because the animation object has fewer entries, keeps whatever was already
                    // changed, and the loop goes on.
                    AttrColor param = new Gson().fromJson(parameter, AttrColor.class);
                    for (int x = 0; x < param.list.size(); x++)
                    {
                    try {
                        AttrColorInside sub = param.list.get(x);
                        /*kontrola znacek*/
                        String[] output = bindTag(currentProject, act.attrColor.list.get(x).tag, sub.tag, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            sub.tag = output[0];
                            sub.alias = output[1];
                            String[] defaults = readTagLimits(currentProject, sub.tag);
                            if (defaults != null)
                            {
                                if (!defaults[0].isBlank())
                                  sub.data = defaults[0];
                                if (!defaults[1].isBlank())
                                  sub.datamax = defaults[1];
                            }                            
                        }                        
                        output = bindTag(currentProject, act.attrColor.list.get(x).data, sub.data, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            sub.data = output[0];
                            sub.aliasMin = output[1];
                        }
                        output = bindTag(currentProject, act.attrColor.list.get(x).datamax, sub.datamax, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            sub.datamax = output[0];
                            sub.aliasMax = output[1];
                        }
                        sub.param = evaluateValue(sub.param, components);
                    }
                    catch (Exception e2) {}
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrColor.class);
                }
                else if (list.get(e).attr.equals("opac"))
                {
                    // Opacity. Handled like the other range kinds, except that database limits
                    // replace min and max only while those hold plain numbers. An expression or
                    // tag name already set there is kept and bound below.
                    AttrOpacity param = new Gson().fromJson(parameter, AttrOpacity.class);
                    /*kontrola znacek*/
                    String[] output = bindTag(currentProject, act.getAttrOpacityTag(), param.tag, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag = output[0];
                        param.alias = output[1];
                        String[] defaults = readTagLimits(currentProject, param.tag);
                        if (defaults != null)
                        {
                            if (!defaults[0].isBlank() && data.isNumber(param.min))
                              param.min = defaults[0]; 
                            if (!defaults[1].isBlank() && data.isNumber(param.max))
                              param.max = defaults[1]; 
                        }                                                             
                    }                    
                    /*zjisteni datovych tagu*/
                    output = bindTag(currentProject, act.attrOpacity.min, param.min, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.min = output[0];
                        param.aliasMin = output[1];
                    }
                    output = bindTag(currentProject, act.attrOpacity.max, param.max, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.max = output[0];
                        param.aliasMax = output[1];
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrOpacity.class);
                }
                else if (list.get(e).attr.equals("opac2"))
                {
                    // Second opacity kind. Unlike opac, non-blank database limits replace min and
                    // max whatever they held.
                    AttrOpacity2 param = new Gson().fromJson(parameter, AttrOpacity2.class);
                    /*kontrola znacek*/
                    String[] output = bindTag(currentProject, act.getAttrOpacity2Tag(), param.tag, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag = output[0];
                        param.alias = output[1];
                        String[] defaults = readTagLimits(currentProject, param.tag);
                        if (defaults != null)
                        {
                            if (!defaults[0].isBlank())
                              param.min = defaults[0]; 
                            if (!defaults[1].isBlank())
                              param.max = defaults[1]; 
                        }                                                             
                    }                    
                    /*zjisteni datovych tagu*/
                    output = bindTag(currentProject, act.attrOpacity2.min, param.min, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.min = output[0];
                        param.aliasMin = output[1];
                    }
                    output = bindTag(currentProject, act.attrOpacity2.max, param.max, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.max = output[0];
                        param.aliasMax = output[1];
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrOpacity2.class);
                }
                else if (list.get(e).attr.equals("zoom"))
                {
                    // Zoom. The tag is bound, non-blank database limits fill min and max, then
                    // both are bound with their aliases recorded.
                    AttrZoom param = new Gson().fromJson(parameter, AttrZoom.class);
                    /*kontrola znacek*/
                    String[] output = bindTag(currentProject, act.getAttrZoomTag(), param.tag, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag = output[0];
                        param.alias = output[1];
                        String[] defaults = readTagLimits(currentProject, param.tag);
                        if (defaults != null)
                        {
                            if (!defaults[0].isBlank())
                              param.min = defaults[0]; 
                            if (!defaults[1].isBlank())
                              param.max = defaults[1]; 
                        }                                                             
                    }                  
                    /*zjisteni datovych tagu*/
                    output = bindTag(currentProject, act.attrZoom.min, param.min, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.min = output[0];
                        param.aliasMin = output[1];                     
                    }
                    output = bindTag(currentProject, act.attrZoom.max, param.max, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.max = output[0];
                        param.aliasMax = output[1];
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrZoom.class);
                }
                else if (list.get(e).attr.equals("zoomVisibility"))
                {
                    // Zoom visibility carries no tag; only its min and max are evaluated.
                    AttrZoomVisibility param = new Gson().fromJson(parameter, AttrZoomVisibility.class);
                    /*kontrola cisel*/
                    param.max = evaluateValue(param.max, components);
                    param.min = evaluateValue(param.min, components);
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrZoomVisibility.class);
                }                
                else if (list.get(e).attr.equals("slider"))
                {
                    // Slider with two independent channels. For each, the displayed tag is bound
                    // and database limits fill its range, then the update tag, min and max are
                    // bound. decplaces is always evaluated, decplaces2 only when present, and
                    // releaseCallback only when non-empty.
                    AttrSlider param = new Gson().fromJson(parameter, AttrSlider.class);
                    /*kontrola znacek*/
                    String[] output = bindTag(currentProject, act.getAttrSliderTag(), param.tag, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag = output[0];
                        param.alias = output[1];
                        String[] defaults = readTagLimits(currentProject, param.tag);
                        if (defaults != null)
                        {
                            if (!defaults[0].isBlank())
                              param.min = defaults[0]; 
                            if (!defaults[1].isBlank())
                              param.max = defaults[1]; 
                        }                                                             
                    }                    
                    /*zjisteni datovych tagu*/
                    output = bindTag(currentProject, act.attrSlider.tagUpdate, param.tagUpdate, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tagUpdate = output[0];
                        param.aliasUpdate = output[1]; 
                    }
                    output = bindTag(currentProject, act.attrSlider.min, param.min, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.min = output[0];
                        param.aliasMin = output[1]; 
                    }
                    output = bindTag(currentProject, act.attrSlider.max, param.max, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.max = output[0];
                        param.aliasMax = output[1]; 
                    }
                    param.decplaces = evaluateValue(param.decplaces, components); 
                    /*druhy slider*/
                    output = bindTag(currentProject, act.getAttrSliderTag2(), param.tag2, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag2 = output[0];
                        param.alias2 = output[1];
                        String[] defaults = readTagLimits(currentProject, param.tag2);
                        if (defaults != null)
                        {
                            if (!defaults[0].isBlank())
                              param.min2 = defaults[0]; 
                            if (!defaults[1].isBlank())
                              param.max2 = defaults[1]; 
                        }                                                             
                    }
                    output = bindTag(currentProject, act.attrSlider.tagUpdate2, param.tagUpdate2, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tagUpdate2 = output[0];
                        param.aliasUpdate2 = output[1]; 
                    }                    
                    output = bindTag(currentProject, act.attrSlider.min2, param.min2, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.min2 = output[0];
                        param.alias2Min = output[1]; 
                    }
                    output = bindTag(currentProject, act.attrSlider.max2, param.max2, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.max2 = output[0];
                        param.alias2Max = output[1]; 
                    }
                    if (param.decplaces2 != null)                        
                      param.decplaces2 = evaluateValue(param.decplaces2, components); 
                    if (param.releaseCallback != null && !param.releaseCallback.isEmpty())
                      param.releaseCallback = evaluateValue(param.releaseCallback, components);
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrSlider.class);
                }
                else if (list.get(e).attr.equals("circleSector"))
                {
                    // Circle sector. The tag is bound, non-blank database limits fill min and max,
                    // then min and max are bound with their aliases.
                    AttrCircleSector param = new Gson().fromJson(parameter, AttrCircleSector.class);
                    /*kontrola znacek*/
                    String[] output = bindTag(currentProject, act.getAttrCircleSectorTag(), param.tag, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag = output[0];
                        param.alias = output[1]; 
                        String[] defaults = readTagLimits(currentProject, param.tag);
                        if (defaults != null)
                        {
                            if (!defaults[0].isBlank())
                              param.min = defaults[0]; 
                            if (!defaults[1].isBlank())
                              param.max = defaults[1]; 
                        }                                                             
                    }
                    
                    /*zjisteni datovych tagu*/
                    output = bindTag(currentProject, act.attrCircleSector.min, param.min, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.min = output[0];
                        param.aliasMin = output[1]; 
                    }
                    output = bindTag(currentProject, act.attrCircleSector.max, param.max, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.max = output[0];
                        param.aliasMax = output[1]; 
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrCircleSector.class);
                }
                else if (list.get(e).attr.equals("rotate"))
                {
                    // Rotation, bound in the same order as the circle sector: tag, database
                    // limits, then min and max.
                    AttrRotate param = new Gson().fromJson(parameter, AttrRotate.class);
                    /*kontrola znacek*/
                    String[] output = bindTag(currentProject, act.getAttrRotateTag(), param.tag, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag = output[0];
                        param.alias = output[1]; 
                        String[] defaults = readTagLimits(currentProject, param.tag);
                        if (defaults != null)
                        {
                            if (!defaults[0].isBlank())
                              param.min = defaults[0]; 
                            if (!defaults[1].isBlank())
                              param.max = defaults[1]; 
                        }                                                             
                    }
                    
                    /*zjisteni datovych tagu*/
                    output = bindTag(currentProject, act.attrRotate.min, param.min, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.min = output[0];
                        param.aliasMin = output[1]; 
                    }
                    output = bindTag(currentProject, act.attrRotate.max, param.max, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.max = output[0];
                        param.aliasMax = output[1]; 
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrRotate.class);
                }
                else if (list.get(e).attr.equals("move"))
                {
                    // Movement along x, y or both, each channel handled only when isX or isY says
                    // so. For x, the tag and its range are bound as for the other kinds. Type 0
                    // then resolves pathID; other types evaluate lengthX.
                    AttrMove param = new Gson().fromJson(parameter, AttrMove.class);
                    /*kontrola znacek*/
                    if (param.isX())
                    {
                        String[] output = bindTag(currentProject, act.attrMove.tag, param.tag, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            param.tag = output[0];
                            param.alias = output[1]; 
                            String[] defaults = readTagLimits(currentProject, param.tag);
                            if (defaults != null)
                            {
                                if (!defaults[0].isBlank())
                                  param.min = defaults[0]; 
                                if (!defaults[1].isBlank())
                                  param.max = defaults[1]; 
                            }                                                             
                        }

                        /*zjisteni datovych tagu*/
                        output = bindTag(currentProject, act.attrMove.min, param.min, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            param.min = output[0];
                            param.aliasMin = output[1]; 
                        }
                        output = bindTag(currentProject, act.attrMove.max, param.max, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            param.max = output[0];
                            param.aliasMax = output[1]; 
                        }
                        if (param.getType() == 0)
                        {
                            // When the element id is longer than eight characters and starts with
                            // eight digits, those digits prefix an unevaluated path id. For
                            // example, element "12345678_arrow" and pathID "track" give
                            // "12345678track". An id of exactly eight characters, or one not
                            // starting with eight digits, adds nothing. A pathID that evaluates to
                            // something else is used as evaluated, without the prefix.
                            String idPrefix = "";
                            if (element.length() > 8 && !(idPrefix = element.substring(0, 8)).matches("^[0-9]{8}$")) 
                              idPrefix = "";
                            String pathId = evaluateValue(param.pathID, components);
                            if (pathId.equals(param.pathID))
                               param.pathID = idPrefix + param.pathID;
                            else 
                               param.pathID = pathId;
                        }
                        else
                           param.lengthX = evaluateValue(param.lengthX, components);
                    }    
                    // The y channel is bound independently with its own tag, range and aliases,
                    // and lengthY is always evaluated.
                    if (param.isY())
                    {
                        String[] output = bindTag(currentProject, act.attrMove.tagY, param.tagY, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            param.tagY = output[0];
                            param.aliasY = output[1]; 
                            String[] defaults = readTagLimits(currentProject, param.tagY);
                            if (defaults != null)
                            {
                                if (!defaults[0].isBlank())
                                  param.minY = defaults[0]; 
                                if (!defaults[1].isBlank())
                                  param.maxY = defaults[1]; 
                            }                                                             
                        }                      
                        output = bindTag(currentProject, act.attrMove.minY, param.minY, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            param.minY = output[0];
                            param.aliasYMin = output[1]; 
                        }
                        output = bindTag(currentProject, act.attrMove.maxY, param.maxY, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            param.maxY = output[0];
                            param.aliasYMax = output[1]; 
                        }                        
                        param.lengthY = evaluateValue(param.lengthY, components);
                    }
                    
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrMove.class);
                }
                else if (list.get(e).attr.equals("bar"))
                {
                    // Bar, bound like the circle sector: tag, database limits, then min and max
                    // with aliases.
                    AttrBar param = new Gson().fromJson(parameter, AttrBar.class);
                    /*kontrola znacek*/
                    String[] output = bindTag(currentProject, act.getAttrBarTag(), param.tag, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag = output[0];
                        param.alias = output[1]; 
                        String[] defaults = readTagLimits(currentProject, param.tag);
                        if (defaults != null)
                        {
                            if (!defaults[0].isBlank())
                              param.min = defaults[0]; 
                            if (!defaults[1].isBlank())
                              param.max = defaults[1]; 
                        }                                                             
                    }
                    
                    /*zjisteni datovych tagu*/
                    output = bindTag(currentProject, act.attrBar.min, param.min, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.min = output[0];
                        param.aliasMin = output[1]; 
                    }
                    output = bindTag(currentProject, act.attrBar.max, param.max, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.max = output[0];
                        param.aliasMax = output[1]; 
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrBar.class);
                }
                else if (list.get(e).attr.equals("chart"))
                {
                    // Chart series tags are bound by position against act.attrChart.list. Any
                    // exception is printed, and the whole chart object is then left out of the
                    // label.
                    try {
                    AttrChart param = new Gson().fromJson(parameter, AttrChart.class);
                    for (int x = 0; x < param.list.size(); x++)
                    {
                        /*kontrola znacek*/
                        String[] output = bindTag(currentProject, act.attrChart.list.get(x).tag, param.list.get(x).tag, tagDbPrefix, element, components, templatePrint);
                        if (output != null) 
                        {
                            param.list.get(x).tag = output[0];
                            param.list.get(x).alias = output[1]; 
                        }  
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrChart.class);
                    } catch (Exception e3) {data.printStackTrace(e3);}
                }
                else if (list.get(e).attr.equals("set"))
                {
                    // Write action. The tag is evaluated first. A result starting with "=" marks
                    // the action as writing to memory, and every "=" is then removed from the tag,
                    // so "=Tank1" gives memory YES and tag Tank1. Unlike bindTag, this runs even
                    // for an empty tag, and the database reference is moved from an empty old
                    // name.
                    AttrSet param = new Gson().fromJson(parameter, AttrSet.class);
                    /*kontrola znacek*/
                    String oldTag = "";
                    String newTag = evaluateValue(param.tag, components);
                    if (newTag.trim().startsWith("="))
                      param.memory = "YES";
                    else
                      param.memory = "NO";                      
                    // applyTagSets returns the resolved tag and its alias; registerAlias then adds
                    // the tag to the database when it is not there yet.
                    String[] output = TagDatabaseDialog.applyTagSets(currentProject, newTag);
                    param.tag = output[0].replace("=", "");
                    param.alias = output[1];
                    registerAlias(currentProject, param.tag, param.alias);    /*pridani alias pokud neexistuje*/
                    try
                    {
                        /*aktualizovat vazby*/
                        if (!templatePrint)
                            currentProject.getData().db.changeReference(oldTag, param.tag, tagDbPrefix, element);
                   }
                   catch (Exception e2) {}

                    param.prompt = evaluateValue(param.prompt, components);
                    // src is a command string rewritten field by field by convertCommand, rather
                    // than evaluated as a whole.
                    param.src = convertCommand(param.src, components);
                    param.type = evaluateValue(param.type, components);
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrSet.class);
                }
                else if (list.get(e).attr.equals("setlist"))
                {
                    // Three lists of write actions. Each entry is handled by applySetItem against
                    // the entry at the same index of the animation object's matching list, which
                    // must be at least as long.
                    AttrSetList param = new Gson().fromJson(parameter, AttrSetList.class);
                    /*listClick*/
                    for (int x = 0; x < param.listClick.size(); x++)
                        applySetItem(currentProject, param.listClick, x, act.attrSetList.listClick, templatePrint, tagDbPrefix, element, components);                    
                    for (int x = 0; x < param.listUp.size(); x++)
                        applySetItem(currentProject, param.listUp, x, act.attrSetList.listUp, templatePrint, tagDbPrefix, element, components);
                    for (int x = 0; x < param.listDown.size(); x++)
                        applySetItem(currentProject, param.listDown, x, act.attrSetList.listDown, templatePrint, tagDbPrefix, element, components);
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrSetList.class);
                }
                else if (list.get(e).attr.equals("text"))
                {                    
                    // Text by value. After the tag is bound, each map entry "value=text" keeps
                    // everything up to the first "=" and has only the text after it evaluated; for
                    // example, "1=label" becomes "1=" plus the evaluated label. An entry with no
                    // "=" is evaluated whole, since index -1 yields an empty prefix.
                    AttrText param = new Gson().fromJson(parameter, AttrText.class);
                    /*kontrola znacek*/
                    String[] output = bindTag(currentProject, act.attrText.tag, param.tag, tagDbPrefix, element, components, templatePrint);
                    if (output != null) 
                    {
                        param.tag = output[0];
                        param.alias = output[1];
                    }
                    
                    for (int n = 0; n < param.map.size(); n++)
                    {
                        String oldValue = param.map.get(n);
                        // an entry is "value=text"; only the text is evaluated
                        int eq = oldValue.indexOf("=");
                        String newValue = oldValue.substring(0, eq + 1) + evaluateValue(oldValue.substring(eq + 1), components);
                        param.map.set(n, newValue);
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrText.class);
                }  
                else if (list.get(e).attr.equals("onTouch"))
                {                    
                    // Touch actions. Only entries of type fill or stroke have their value
                    // evaluated; all others are kept.
                    AttrOnTouchList param = new Gson().fromJson(parameter, AttrOnTouchList.class);
                    for (AttrOnTouch item : param.list)
                    {
                        for (AttrOnTouchValue subItem : item.onTouchs)
                        {
                            if (!subItem.typ.equalsIgnoreCase("fill") && !subItem.typ.equalsIgnoreCase("stroke"))
                                continue;
                            String oldValue = subItem.value;
                            String newValue = evaluateValue(oldValue, components);
                            subItem.value = newValue;
                        }
                    }
                    if (!result.isEmpty()) result += ",";
                    result += new Gson().toJson(param, AttrOnTouchList.class);
                }                   
                else
                {
                    // Kinds this loop does not know are copied through as their parsed JSON.
                    if (!others.isEmpty()) others += ",";
                    others += parameter;
                }
            }
            
            // The label is written only when at least one known kind produced output, so an
            // attribute with only unknown kinds leaves the label untouched. Known kinds come first
            // and the others after them. When the parent given to the walk has a componentData
            // attribute in the same namespace as "inkscape:label", an AttrComp naming the parent's
            // id is appended.
            if (!result.isEmpty())
            {
                if (!others.isBlank())
                    result += "," + others;
                if (parent != null && parent.hasAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData"))
                {
                    AttrComp subParam = new AttrComp();
                    subParam.parentID = parent.getAttribute("id");
                    result += ",";
                    result += new Gson().toJson(subParam, AttrComp.class);
                }
                node.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", result.replace("\\u003d", "="));
            }            
          }  
        }
    }
    
    /*zjisteni a vypocet a nazev znacek z komponent*/
    private static String[] bindTag(Project project, String oldTagName, String newTagName, String view, String element, AttrComponent components, Boolean data)
    {
      // Binds with pureValue false, so a number from a type-10 variable comes back with a leading
      // "=". The Boolean parameter named data carries templatePrint and shadows the data class
      // inside this method.
      return bindTagValue(project, oldTagName, newTagName, view, element , components, data, false);
    }
    
    /**
     * Returns null when either name is null or empty, which callers treat as keeping their value.
     * Otherwise the new name is evaluated, resolved by TagDatabaseDialog.applyTagSets into tag and
     * alias, and registered in the database if missing. The element's reference is then moved from
     * the old name to the resolved tag unless templatePrint is set. A failed reference update is
     * ignored. registerAlias needs a project whenever the resolved tag is neither blank nor
     * numeric.
     */
    private static String[] bindTagValue(Project project, String oldTagName, String newTagName, String view, String element, AttrComponent components, Boolean data, boolean pureValue)
    {
      if (oldTagName == null || oldTagName.isEmpty() || newTagName == null || newTagName.isEmpty()) return null;
      String[] param = new String[]{"",""};
      Boolean translate = true;
      String newTag = evaluateExpression(newTagName, components, pureValue);
      String[] output = TagDatabaseDialog.applyTagSets(project, newTag);
      param[0] = output[0];
      param[1] = output[1];
      registerAlias(project, param[0], param[1]);    /*pridani alias pokud neexistuje*/
      try
      {
        /*aktualizovat vazby*/
        if (!data)
            project.getData().db.changeReference(oldTagName, param[0], view, element);
      }
      catch (Exception e2) {}
      return param;  
    }
 
    /*zjisteni limitnich hodnot znacek*/
    private static String[] readTagLimits(Project currentProject, String tagName)
    {
            // The tag's path text is a JSON list of strings whose third entry is a LimitsData JSON
            // object. The result holds the low and high warning values, each left empty when its
            // warning is not enabled, so callers override only limits that are non-blank. Fewer
            // than three entries gives null. Any failure, such as an unknown tag or no project,
            // also gives null after its stack trace is printed.
            try {
                TagUnitNew tag = currentProject.getData().db.getTagUnitForTag(tagName);

                Type type = new TypeToken<LinkedList<String>>(){}.getType();
                LinkedList<String> desc = new Gson().fromJson(tag.getPath(), type);
                if (desc == null || desc.size() < 3) return null;

                LimitsData limit = new Gson().fromJson(desc.get(2), LimitsData.class);
                String[] results = new String[]{"",""};
                if (limit.warningLow) {
                        results[0] = limit.warningLowValue;
                }
                if (limit.warningHigh) {
                        results[1] = limit.warningHighValue;
                }
                return results;
            } catch (Exception e) {data.printStackTrace(e);}
            return null;
    }
    
    /*kontrola a pripsani alias*/
    private static void registerAlias(Project currentProject, String tagName, String alias)
    {
                /*musi zkontrolovat jestli to neni jenom cislo, tagy se cislem nevytvareji*/
                if (data.isNumber(tagName)) return;
                // Numbers and blank names never become tags, and a tag already in the database is
                // left as is.
                if (tagName.trim().isEmpty()) return;

                if (!currentProject.getData().db.hasTag(tagName))
                {
                        // A blank alias defaults to the tag text before the first "@", so
                        // "pump1@plc" gets alias "pump1".
                        if (alias.trim().isEmpty())
                        {
                                try { alias = tagName.split("@")[0]; } catch (Exception e) {}
                        }
                        //prida novy tag do databaze
                        int n = 0;
                        String aliasName = alias;
                        // Taken aliases get a numeric suffix: "pump1_1", "pump1_2" and so on. The
                        // search ends once n reaches 10000, keeping the last candidate tried.
                        while (currentProject.getData().db.hasAlias(aliasName))
                        {
                                n++;
                                if (n >= 10000) break;
                                aliasName = alias + "_" + n;
                        }
                        currentProject.getData().db.addValue(aliasName, tagName);
                }
    } 
    
    /*priprava zaznamu ze seznamu*/
    private static void applySetItem(Project currentProject, List<AttrSet> item, int x, List<AttrSet> defList, Boolean templatePrint, String tagDbPrefix, String element, AttrComponent components)
    {
      // Handles one write action from a set list in place, following the single set branch of
      // processNodeAttributes. The differences: the old tag comes from the animation object's
      // entry at the same index, "=" is removed from the alias as well, and the type expression
      // and the data block get extra handling.
      AttrSet param = item.get(x);
      AttrSet defParam = defList.get(x);
      /*kontrola znacek*/
      String newTag = evaluateValue(param.tag, components);
      if (newTag.trim().startsWith("="))
          param.memory = "YES";
      else
          param.memory = "NO";

      String[] output = TagDatabaseDialog.applyTagSets(currentProject, newTag);
      param.tag = output[0].replace("=", "");
      param.alias = output[1].replace("=", "");
      registerAlias(currentProject, param.tag, param.alias);    /*pridani alias pokud neexistuje*/

      try
      {
          /*aktualizovat vazby*/
          if (!templatePrint)
            currentProject.getData().db.changeReference(defParam.tag, param.tag, tagDbPrefix, element);
      }
      catch (Exception ee) {}

      param.prompt = evaluateValue(param.prompt, components);
      param.src = convertCommand(param.src, components);
      // A type of the form "=...*x/..." followed by a sign and a term is evaluated like any other.
      // Afterwards, the "+-" and "-+" left by substituting a negative number are folded into "-".
      // For example, "=2*x/3+c" with c holding "-5" fails as a script because x is unbound,
      // becomes "=2*x/3+-5" by text substitution, and ends as "=2*x/3-5".
      if (param.type.matches("^=.+\\*x/.+[+|-].+$"))
      {
          param.type = evaluateValue(param.type, components);
          param.type = param.type.replace("+-", "-");
          param.type = param.type.replace("-+", "-");
      }
      else
          param.type = evaluateValue(param.type, components);
      if (param.data != null)
      {
          // A memory write also sets the data block's mainType to "memory".
          if (param.memory.equalsIgnoreCase("YES")) param.data.mainType = "memory";
          if (param.data.valueMin != null)
          {
              // Limits are bound with pureValue true, so a type-10 numeric variable comes back
              // without "=". The matching default entry must also have a data block.
              String[] output2 = bindTagValue(currentProject, defParam.data.valueMin, param.data.valueMin, tagDbPrefix, element, components, templatePrint, true);
              if (output2 != null) 
              {
                  param.data.valueMin = output2[0];
                  param.data.aliasMin = output2[1]; 
              }
          }
          if (param.data.valueMax != null)
          {
              String[] output2 = bindTagValue(currentProject, defParam.data.valueMax, param.data.valueMax, tagDbPrefix, element, components, templatePrint, true);
              if (output2 != null) 
              {
                  param.data.valueMax = output2[0];
                  param.data.aliasMax = output2[1]; 
              }
          }
          if (param.data.valueDec != null)                          
              param.data.valueDec = evaluateValue(param.data.valueDec, components);
          if (param.data.stringMinNo != null)
              param.data.stringMinNo = evaluateValue(param.data.stringMinNo, components);
          if (param.data.stringLength != null)
              param.data.stringLength = evaluateValue(param.data.stringLength, components);
          if (param.data.value != null)
             param.data.value = evaluateValue(param.data.value, components);

          String[] pathPoz;
          // An existing connection is replaced by the tag's part after "@", so tag "pump1@plc2"
          // sets connection "plc2"; a tag without "@" keeps the connection.
          if (param.data.connection != null && (pathPoz = param.tag.split("@")) != null && pathPoz.length >= 2)
              param.data.connection = pathPoz[1];
      }
      
    }
    
    /** Provede zmenu styleu
     * 
     * @param param styl ks zmene
     * @param parameter co chceme zmenit
     * @param value nova hodnota
     */
    public static String changeProperty(String param, String parameter, String value)
    {
        // Replaces the value of the first declaration found for parameter, searching for
        // "parameter:" and then for "parameter " with a space before the colon. The text after the
        // following colon, up to the next ";" or the end of the string, is swapped for value. So
        // ("fill:#000;stroke:red", "fill", "#fff") gives "fill:#fff;stroke:red". When nothing is
        // found, "parameter:value;" is put in front.
        String buffer = param;
        Boolean ret = Boolean.FALSE;
        int poz = -1;
        if ((poz = buffer.indexOf(parameter + ":")) < 0)
            poz = buffer.indexOf(parameter + " ");
        if (poz >= 0)
        {
            int pozEnd = buffer.indexOf(":", poz); /*nastaveni od zacatku od nastaveni*/
            int pozKonec = buffer.indexOf(";", pozEnd+1);
            if (pozKonec < 0) pozKonec = buffer.length();
            // A name found with no colon after it leaves pozEnd at -1 and falls through to the
            // prepend below.
            if (pozEnd > 0 && pozKonec > pozEnd)
            {
                    ret = Boolean.TRUE;
                    buffer = buffer.substring(0, pozEnd+1) + value + buffer.substring(pozKonec, buffer.length());
            }
        }                            
        /*nenasel, cili neni*/
        if (!ret)
             buffer = parameter + ":" + value + ";" + buffer;

        return buffer;
    }
    
    /** Provede konverzi na definici pro SCADA
     * @param in vstupne co se bude konvertovat
     * @return konvertovana hodnota
     */
    private static String convertCommand(String in, AttrComponent components)
    {
        // Rewrites a write command by its first ";" field. v, g and x are kept unchanged. "a"
        // takes the fields after it as pairs and evaluates both halves of each. t, p and s need at
        // least four fields; fields one to three are evaluated and any beyond are dropped. Any
        // other multi-field command yields an empty string. A single-field command is kept when it
        // is "toggle" and evaluated otherwise.
        String result = "";
        String[] parts = in.split(";");
        if (parts.length > 1) 
        {
            if (parts[0].equals("v") || parts[0].equals("g") || parts[0].equals("x"))
            {
                result = in;
            }
            else if (parts[0].equals("a"))
            {
               // The appended space keeps a trailing empty field that split would otherwise drop,
               // so "a;x;" yields the pair "x" and " ". With an odd number of fields the last one
               // is dropped, and a lone field leaves the command unchanged.
               String toParse = (in.substring(2) + " ");
               String[] pairs = toParse.split(";");
               int count = pairs.length / 2;
               if (count  > 0)
               {
                   result = "a";
                   for (int i = 0; i + 1 < pairs.length; i += 2)
                   {
                       result += ";";
                       result += evaluateValue(pairs[i], components) + ";" + evaluateValue(pairs[i+1], components);
                   }
               }
               else result = in;
            }
            if (parts[0].equals("t") || parts[0].equals("p") || parts[0].equals("s"))
            {
                if (parts.length >= 4)
                    result = parts[0] + ";" + evaluateValue(parts[1], components) + ";" + evaluateValue(parts[2], components) + ";" + evaluateValue(parts[3], components);
                else result = in;
            }
        }
        else if (in.equals("toggle"))
        {
            result = in;
        }
        else result = evaluateValue(in, components);
        return result;
    }
    
    
    /** Priprava a zrusi formatovani vysledku adr(=123)
     * 
     * @param txt vstup
     * @return vystup 
     */    
    private static String normalizeAdr(String txt)
    {
        /*nahrazeni textu adr(=123) -> (123)*/
        if (txt != null && txt.contains("adr(="))
        {
            // Turns each "adr(=X)" into "(X)", so "adr(=123)+1" becomes "(123)+1", then lets
            // unwrapAdr do the same for plain numbers. The argument ends at the first ")", so it
            // cannot itself contain parentheses.
            int poz1 = 0, poz2 = 0;
            /*hledani drive kratkych slov*/
            while (poz1 >= 0 && poz2 >= 0)
            {
                int start = 0;
                if (poz1 > 0) start = poz1 + 1;
                poz1 = txt.indexOf("adr(=", start);
                poz2 = txt.indexOf(")", poz1);
                if (poz1 >= 0 && poz2 >= 0)
                {
                    txt = txt.substring(0, poz1) + "(" + txt.substring(poz1+5, poz2) + ")" + txt.substring(poz2+1, txt.length());
                }
            }
        }
        /*rovnou odzkousi odstranit prefix*/
        txt = unwrapAdr(txt);
         
        return txt;
    }

    /** odstrani z adr(x) kde parametr je normalni hodnota
     * 
     * @param txt vstup
     * @return vystup 
     */    
    private static String unwrapAdr(String txt)
    {
        /*nahrazeni textu adr(123)*/
        if (txt != null && txt.contains("adr("))
        {
            // Turns "adr(N)" into "(N)" only where N parses as a number, so "adr(12.5)" becomes
            // "(12.5)" and "adr(tank)" is kept. The search restarts one character past each match,
            // so kept occurrences are passed over, and the loop ends when no further "adr(" is
            // found.
            int poz1 = 0, poz2 = 0, start = 0;
            /*hledani drive kratkych slov*/
            while (poz1 >= 0 && poz2 >= 0)
            {
                poz1 = txt.indexOf("adr(", start);
                start = poz1 + 1;
                poz2 = txt.indexOf(")", poz1);
                if (poz1 >= 0 && poz2 >= 0)
                {
                    String buffer = txt.substring(poz1+4, poz2);
                    try
                    {
                        Double value = Double.parseDouble(buffer);
                        /*tedy je to normalni cislo*/
                        txt = txt.substring(0, poz1) + "(" + buffer + ")" + txt.substring(poz2+1, txt.length());
                    }
                    catch (Exception e) {}
                }
            }
        }        
         
        return txt;
    }    
    
    
    /**
     * Evaluates with pureValue false, so numbers from type-10 and type-7 variables come back with
     * a leading "=".
     */
    private static String evaluateValue(String value, AttrComponent components)
    {
        Boolean translate = true;
        return evaluateExpression(value, components, false);
        
    }
    
    private static String evaluateSimple(String value, AttrComponent components, Boolean resolve)
    {
        // Same evaluation as evaluateValue.
        return evaluateExpression(value, components, false);
    }
    
    /** Vytvorenim globalnich promennych pro provedeni vypoctu
     * 
     */    
    private static void loadVariables(AttrComponent components, Boolean backCompatibility)
    {
        // Rebuilds the engine's variables from nothing. The svglib element geometry values go
        // under fixed names, and each component variable goes under "PREFIXFORVAR" plus its name,
        // typed by its type code. The prefix keeps component names apart from the geometry names.
        // An exception not caught per case, such as a non-numeric type 3 value, stops the loop and
        // leaves later variables unset.
        try {
            /*ulozi promenne odpovidajici komponente*/
            String value = "";
            stringVariables = new HashMap<>();
            Bindings bindings = scriptEngine.getBindings(ScriptContext.ENGINE_SCOPE);
            // Clearing drops the variables of the previously loaded component, so a name missing
            // from this one is no longer bound.
            bindings.clear();

            /*globalni promenne dokumentu*/
            scriptEngine.put("elementW", svglib.elementW);
            scriptEngine.put("elementH", svglib.elementH);
            scriptEngine.put("elementX", svglib.elementX);
            scriptEngine.put("elementY", svglib.elementY);
            scriptEngine.put("elementOrigW", svglib.elementOrigW);
            scriptEngine.put("elementOrigH", svglib.elementOrigH);
            scriptEngine.put("elementOrigX", svglib.elementOrigX);
            scriptEngine.put("elementOrigY", svglib.elementOrigY);
            scriptEngine.put("elementScaleW", svglib.elementScaleW);
            scriptEngine.put("elementScaleH", svglib.elementScaleH);
            scriptEngine.put("elementScale", svglib.elementScale);
            scriptEngine.put("elementScaleMin", svglib.elementScaleMin);
            scriptEngine.put("elementScaleMax", svglib.elementScaleMax);            

            /*ulozeni lokalnich promennych dokumentu*/
            if (components != null && components.list != null && components.list.size() > 0)
            {
                for (int i = 0; i < components.list.size(); i++)
                {
                    String x = "PREFIXFORVAR" + components.list.get(i).variableName;
                    switch (components.list.get(i).type)
                    {
                         // Types 2 and 5 become Integer in the engine when the value parses.
                         // Otherwise only the text map gets them, and a script using the name
                         // fails and falls back to text substitution.
                         case 2:
                            try { scriptEngine.put(x, Integer.valueOf(components.list.get(i).value)); } catch (Exception ex) {}
                            stringVariables.put(x, components.list.get(i).value);
                            break;
                        case 3:
                            scriptEngine.put(x, Double.valueOf(components.list.get(i).value));
                            stringVariables.put(x, components.list.get(i).value);
                            break;
                        case 5:
                            try { scriptEngine.put(x, Integer.valueOf(components.list.get(i).value)); } catch (Exception ex) {}
                            stringVariables.put(x, components.list.get(i).value);
                            break;
                        // Type 7 values look like "n;..." and only the leading integer is used, or
                        // 0 when it does not parse; for example, "2;Off;On" gives 2. A value
                        // without ";" is not stored at all.
                        case 7:
                            value = components.list.get(i).value;
                            String[] parts = value.split(";");
                            if (parts.length > 1)
                            {
                                Integer vals = 0;
                                try { vals = Integer.valueOf(parts[0].trim()); } catch (Exception e) {}
                                scriptEngine.put(x, vals);
                                stringVariables.put(x, "" + vals);
                            }
                            break;
                        case 8:
                            scriptEngine.put(x, components.list.get(i).value);
                            stringVariables.put(x, components.list.get(i).value);
                            break; 
                        // Type 10 is numeric and becomes a Double when it parses. Otherwise, in
                        // back-compatibility mode, the raw text is stored. Without that mode the
                        // engine gets 0.0, or 100.0 for the names maximumvalue, highlimit and
                        // highhighlimit, while the text map still keeps the raw text.
                        case 10:
                            try {
                                Double val = Double.valueOf(components.list.get(i).value);
                                scriptEngine.put(x, val);
                                stringVariables.put(x, components.list.get(i).value);
                            } catch (Exception ex) {
                                /*nevysle cislo, ale tez musi byt dodano*/
                                if (backCompatibility) 
                                {
                                    scriptEngine.put(x, components.list.get(i).value);
                                    stringVariables.put(x, components.list.get(i).value);
                                    break;
                                } 
                                Double val = 0.0d;
                                if (components.list.get(i).variableName.equalsIgnoreCase("maximumvalue") || components.list.get(i).variableName.equalsIgnoreCase("highlimit") || components.list.get(i).variableName.equalsIgnoreCase("highhighlimit"))
                                    val = 100.0d;
                                scriptEngine.put(x, val);
                                stringVariables.put(x, components.list.get(i).value);
                            }
                            break;
                        // Type 8 and every other code are stored as text in both places.
                        default:
                            scriptEngine.put(x, components.list.get(i).value);
                            stringVariables.put(x, components.list.get(i).value);                            
                    }
                }       
            }
         }
         catch (Exception e) { }         
    }
    
    /**Provede vypocet a v pripade nutnosti provede parsovani hodnot
    * @param txtOrig vstupni retezec ke zpracovani
    * @return prevedeny retezec
    */
   private static String evaluateExpression(String txtOrig, AttrComponent components, boolean pureValue) 
   {
       // Resolves an expression against the component in stages. A text equal to a variable name
       // returns that variable directly. Otherwise each whole token naming a variable is replaced
       // by its prefixed engine name, whitespace is removed, and the script engine evaluates the
       // result, which is returned with prefixes removed and adr forms normalised. When the script
       // fails, adr( ) parts are evaluated one by one and prefixed names are replaced by their
       // text values. A text left unchanged returns the original with its whitespace.
       String txt = txtOrig;
       String result = txt;
       try 
       {
           if (components != null && components.list != null && components.list.size() > 0)
           {
               for (int i = 0; i < components.list.size(); i++)
               {    
                   /*kontrola, jestli nastavuji podle textu nebo podle obsahu*/
                   String var = components.list.get(i).variableName;
                   if (var.equals(txt))
                   {                                              
                        // Type 10 numbers come back as "=value" unless pureValue is set, so "25"
                        // gives "=25". Type 7 takes the field before ";" and marks numbers with
                        // "=" whatever pureValue says. Other types return the raw value.
                        if (components.list.get(i).type == 10)
                        {
                            var = components.list.get(i).value;
                            if (data.isNumber(var) && !pureValue) var = "=" + var;
                            return var;
                        }
                        else if (components.list.get(i).type == 7)
                        {
                            var = components.list.get(i).value;
                            if (var.contains(";")) var = var.split(";")[0];
                            if (data.isNumber(var)) var = "=" + var;
                            return var;
                        }
                        else
                            return components.list.get(i).value;                           
                   }
                   String x = "PREFIXFORVAR" + var;
                    
                   String originTxt = var;
                   String replacement = x;
                   
                   /*nahrazeni podretezcu za jiny text*/
                   StringBuilder s = new StringBuilder(txt.length());
                   // Delimiters are returned as tokens, so only whole names between them are
                   // replaced. With a variable speed, "speed*2" becomes "PREFIXFORVARspeed*2"
                   // while "speedMax" is left alone. The dot counts as a delimiter, so "speed.x"
                   // has its speed part replaced.
                   StringTokenizer st = new StringTokenizer(txt, "=!+-*/(),. ", true);
                   while (st.hasMoreTokens()) 
                   {
                     String token = st.nextToken();
                     if (token.equals(originTxt)) 
                     {
                       s.append(replacement);
                     } 
                     else
                       s.append(token);
                   }
                   txt = s.toString();                   
               }
           }
           
           // A null input returns an empty string here only when there are no component variables.
           // With variables, the StringBuilder above has already thrown, and the outer catch
           // returns null.
           if (txt == null) return "";
           txt = txt.replaceAll("\\s+", "");
           scriptEngine.put("vysledek", "");
           try 
           {
               // The expression is run as an assignment to the engine variable "vysledek".
               // Anything that is not valid script, such as "#FF0000" or a name with no binding,
               // throws and goes to the fallback.
               scriptEngine.eval("vysledek=" + txt + ";");
               result = scriptEngine.get("vysledek").toString();
               result = result.replace("PREFIXFORVAR", "");
               result = normalizeAdr(result);
               /*zakonci zpracovani*/
               return result;
               
           } catch (Exception e) 
           {
               /*v pripade adr odzkousi dalsi postupy*/
               if (txt != null && txt.contains("adr("))
               {
                   txt = evaluateAdr(txt);
               }
               if (txt == null) return txtOrig;
               // The fallback starts from the prefixed, whitespace-free text; each prefixed name
               // still in it is replaced by the stored text value of that variable.
               result = txt;
               /*nastaveni vysledku*/
               for (Map.Entry<String, String> entry : stringVariables.entrySet()) 
               {
                   String key = entry.getKey();
                   String value = entry.getValue();
                   result = result.replace(key, value);
               }
               result = result.replace("PREFIXFORVAR", "");                    
               result = normalizeAdr(result);                     
               
               // Whitespace was stripped before evaluation, so an unchanged result is compared
               // with the stripped original, and the original is returned with its spacing intact.
               // For example, "Pump 1" stays "Pump 1".
               if (result.equals(txtOrig.replaceAll("\\s+", ""))) 
                  return txtOrig;
           }
        } catch (Exception e) { data.printStackTrace(e); }
        // Reached after a fallback that changed the text, or after an exception in the outer
        // block. In the latter case result holds whatever had been computed, at first the original
        // input.
        return result;
    }    
    
    /**
     * Evaluates the argument of each "adr(...)" on its own. A result starting with "=" becomes
     * "(value)" without the "=". Any other result stays wrapped as "adr(result)", and an argument
     * the script cannot evaluate stays wrapped with its prefixes removed. For example,
     * "adr(PREFIXFORVARn)" where n holds the text "=40001" becomes "(40001)". A text without
     * "adr(" is returned as given.
     */
    private static String evaluateAdr(String txt)
    {
        if (txt != null && txt.contains("adr("))
        {
            int poz1 = 0, poz2 = 0, start = 0;
            while (poz1 >= 0 && poz2 >= 0)
            {
                poz1 = txt.indexOf("adr(", start);
                // Each search starts one character past the previous match, so every occurrence is
                // visited once, even when it is written back still wrapped in "adr(".
                start = poz1 + 1;
                poz2 = txt.indexOf(")", poz1);
                if (poz1 >= 0 && poz2 >= 0)
                {
                    /*odzkouseni jestli vstup jde dopocitat*/
                    String part = txt.substring(poz1+4, poz2); 
                    scriptEngine.put("vysledek", "");
                    try {
                    scriptEngine.eval("vysledek=" + part + ";");
                    part = scriptEngine.get("vysledek").toString();
                    if (part.startsWith("="))
                    {
                        //vrati vysledek
                        part = part.substring(1).replace("PREFIXFORVAR", "");
                        txt = txt.substring(0, poz1) + "(" + part + ")" + txt.substring(poz2+1, txt.length());
                    }
                    else
                    {
                        part = part.replace("PREFIXFORVAR", "");
                        txt = txt.substring(0, poz1) + "adr(" + part + ")" + txt.substring(poz2+1, txt.length());
                    }
                    }
                    catch (Exception ee) 
                    { 
                       part = part.replace("PREFIXFORVAR", "");
                       txt = txt.substring(0, poz1) + "adr(" + part + ")" + txt.substring(poz2+1, txt.length());
                    }
                }
            }
        }
        else
          return txt;

        return txt;       
    } 
    
}
