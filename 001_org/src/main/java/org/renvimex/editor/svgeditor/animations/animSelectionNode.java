/*
 * Presents the SVG document of the editor's current handle as a NetBeans property-sheet node: file
 * name, canvas size, background color, opacity and image, and the "googleMapDefinition" and
 * "activeRecipe" attributes on the root element. Each getter re-reads the live DOM of whatever
 * handle is current when it is called. The setters edit that DOM and, apart from setMessage and
 * setBGOpacity, mark the handle modified. createSheet wires these accessors into property sets by
 * method name, and propertyChange relays received events to this node's own listeners. The only
 * state kept between calls is the message, the selection count and the handle captured by
 * getBgColor.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.ResourceBundle;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.editors.SetAnimPropertyEditor4;
import org.renvimex.editor.svgeditor.editors.SetAnimPropertyEditorActiveRecipe;
import org.renvimex.editor.svgeditor.editors.SetAnimPropertyEditorGIS;
import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.cookies.SaveCookie;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.nodes.Sheet.Set;
import org.openide.util.HelpCtx;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class animSelectionNode extends AbstractNode implements PropertyChangeListener {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
            
    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }
    /**
     * Shown read-only as the "info" property of the general set.
     */
    private String message = "";
    /**
     * Set only by the two-argument constructor; createSheet appends the selection property sets
     * only when this is above zero.
     */
    private Integer selectedItems = 0;
    /**
     * Captured by getBgColor and compared by both setBgColor overloads; it stays null until
     * getBgColor has run once.
     */
    private SVGHandle handle = null;
    /**
     * Saving always targets the handle that is current at save time, not one bound to this node;
     * any failure from the save manager is rethrown unchecked as IllegalStateException.
     */
    private final SaveCookie saveCookie = new SaveCookie() {

        public final void save() {
            try {
                Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    };

    @Override
    public Cookie getCookie(Class type) {
        try {
            // The save cookie is handed out only while the current handle is modified, and a
            // requested type whose class name ends in "Savable" gets the same cookie. If the
            // handle lookup throws, the error is logged and the request falls through to the
            // superclass.
            if (((type == SaveCookie.class) || type.toString().endsWith("Savable"))
                    && Editor.getEditor().getHandlesManager().getCurrentHandle().isModified()) {
                return saveCookie;
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return super.getCookie(type);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getSelectedItems() {
        return selectedItems;
    }

    public Double getBGOpacity() {
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        // The opacity is the fill-opacity of the element with id "pozadiNoSeL". A missing element
        // or empty attribute yields 1.0, "0.4" yields 0.4, and a non-numeric value throws
        // NumberFormatException.
        Element bg = doc.getElementById("pozadiNoSeL");
        if (bg != null) {
            String opacitaBG = bg.getAttributeNS(null, "fill-opacity");
            if (opacitaBG != null && !opacitaBG.isEmpty()) {
                return Double.valueOf(opacitaBG);
            } else {
                return 1.0;
            }
        } else {
            return 1.0;
        }

    }

    public void setBGOpacity(Double opacitaBG) {
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        Element bg = doc.getElementById("pozadiNoSeL");
        if (bg != null) {
            // Written in Double's string form, so 0.5 becomes "0.5"; this setter does not mark the
            // handle modified.
            bg.setAttributeNS(null, "fill-opacity", "" + opacitaBG);
        }
    }

    public String getFileName() {
        String name = Editor.getEditor().getHandlesManager().getCurrentHandle().getShortName();
        try {
            // The short name is URL-decoded, so "plan%20A.svg" becomes "plan A.svg"; if decoding
            // fails the raw name is returned.
            name = URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            data.printStackTrace(ex);
        }
        return name;
    }

    public String getWidth() {
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        SVGSVGElement root = doc.getRootElement();
        // doc.getNamespaceURI() is the namespace of the Document node, which DOM defines as null,
        // so this reads the unqualified width attribute as a raw string, or "" when it is absent.
        String sirka = root.getAttributeNS(doc.getNamespaceURI(), "width");
        return sirka;
    }

    public String getHeight() {
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        SVGSVGElement root = doc.getRootElement();
        // Read the same way as the width in getWidth.
        String vyska = root.getAttributeNS(doc.getNamespaceURI(), "height");
        return vyska;
    }

    public Color getBgColor() {
        // The handle is remembered so that setBgColor can tell whether the user switched documents
        // after this value was shown.
        handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        Element bg = doc.getElementById("pozadiNoSeL");
        Color currentColor;
        if (bg != null) {
            // The color comes from a fill declaration inside the style attribute. An absent style
            // reads as "", which splits into one empty entry that matches nothing.
            String style = bg.getAttributeNS(doc.getNamespaceURI(), "style");
            String hexColor = "";
            String arraySt[] = style.split(";");
            for (String lsI1 : arraySt) {
                // Only the fill declaration itself is read, not fill-opacity or fill-rule. A fill
                // declaration with no colon throws ArrayIndexOutOfBounds.
                String arraySt2[] = lsI1.split(":");
                if (arraySt2[0].trim().equals("fill")) {
                    hexColor = arraySt2[1].trim();
                }
            }
            // Short values are right-padded with zeros to seven characters, so "#f0" becomes
            // "#f00000" and parses as (240, 0, 0). "#ff8000" parses as (255, 128, 0). Characters
            // after the seventh are ignored. A value without a leading '#', such as a color name,
            // or "" padded to "0000000", falls to the default below.
            while (hexColor.length() < 7) {
                hexColor = hexColor + "0";
            }
            if (hexColor.length() >= 7 && hexColor.startsWith("#")) {
                currentColor = new Color(Integer.valueOf(hexColor.substring(1, 3), 16), Integer.valueOf(hexColor.substring(3, 5), 16), Integer.valueOf(hexColor.substring(5, 7), 16));
            } else {
                // When there is no usable hex fill, the default is white under a light
                // look-and-feel and black otherwise.
                currentColor = new Utility().isLaFLight() ? ProjectData.colorWhite : ProjectData.colorBlack;
            }
        } else {
            currentColor = new Utility().isLaFLight() ? ProjectData.colorWhite : ProjectData.colorBlack;
        }
        return currentColor;
    }

    public void setBgColor(Color myColor) {
        // The write happens only if the current handle is the one captured by the last getBgColor
        // call. After a switch to another document, the call does nothing until getBgColor runs
        // again.
        if (handle.equals(Editor.getEditor().getHandlesManager().getCurrentHandle())) { //pokud se jedna o stejne SVG (bud nebylo prepnuto nebo se vratilo
            // Alpha is dropped, and Color(255, 128, 0) becomes "#FF8000".
            String hex = String.format("#%02X%02X%02X", myColor.getRed(), myColor.getGreen(), myColor.getBlue());
            Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().changeBackgrounColor(hex);
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        }
    }

    public void setBgColor(String hex) {
        // The hex text is passed through unchanged under the same handle check.
        // propertySupportCustomColor picks the Color overload by its parameter type, not this one.
        if (handle.equals(Editor.getEditor().getHandlesManager().getCurrentHandle())) { //pokud se jedna o stejne SVG (bud nebylo prepnuto nebo se vratilo
            Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().changeBackgrounColor(hex);
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        }
    }
//hasGIS

    public String getGis() {
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
        SVGSVGElement root = doc.getRootElement();
        // A non-empty root attribute counts as set. This getter gives only the SET or NOT-SET
        // bundle label, and getHasGis performs the same test as a Boolean.
        String mapX = MS.getAttributeMS(root, "googleMapDefinition");
        if (mapX != null && !mapX.isEmpty()) {
            return bundle.getString("SET");
        } else {
            return bundle.getString("NOT-SET");
        }
    }

    public Boolean getHasGis() {
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
        SVGSVGElement root = doc.getRootElement();
        String mapX = MS.getAttributeMS(root, "googleMapDefinition");
        if (mapX != null && !mapX.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public void setHasGis(Boolean hasGis) {
        // Only clearing has an effect: false removes the attribute and marks the handle modified,
        // while true changes nothing here.
        if (!hasGis) {
            SVGHandle handlex = Editor.getEditor().getHandlesManager().getCurrentHandle();
            SVGDocument doc = (SVGDocument) handlex.getSVGFrame().getCanvas().getDocument();
            SVGSVGElement root = doc.getRootElement();
            MS.removeAttributeMS(root, "googleMapDefinition");
            handlex.setModified(true);
        }
    }

    //hasGis END
    //isActiveRecipe

    public Boolean getIsActiveRecipe() {
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
        SVGSVGElement root = doc.getRootElement();
        // Follows the same pattern as the GIS pair, on the root's "activeRecipe" attribute.
        String actR = MS.getAttributeMS(root, "activeRecipe");
        if (actR != null && !actR.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public void setIsActiveRecipe(Boolean hasGis) {
        // The parameter named hasGis carries the recipe flag. False removes "activeRecipe"; true
        // does nothing.
        if (!hasGis) {
            SVGHandle handlex = Editor.getEditor().getHandlesManager().getCurrentHandle();
            SVGDocument doc = (SVGDocument) handlex.getSVGFrame().getCanvas().getDocument();
            SVGSVGElement root = doc.getRootElement();
            MS.removeAttributeMS(root, "activeRecipe");
            handlex.setModified(true);
        }
    }

    public String getActiveRecipe() {
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
        SVGSVGElement root = doc.getRootElement();
        String actRec = MS.getAttributeMS(root, "activeRecipe");
        if (actRec != null && !actRec.isEmpty()) {
            return bundle.getString("SET");
        } else {
            return bundle.getString("NOT-SET");
        }
    }

    public String getBgFile() {
        try {
            SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
            if (doc != null) {
                // The file name is the bgImage attribute of the second background element,
                // "pozadi2NoSeL". A missing document, element or attribute, or any exception
                // (which is logged), yields the NOT-SET label.
                Element bg2 = doc.getElementById("pozadi2NoSeL");
                if (bg2 != null) {
                    String filename = bg2.getAttributeNS(doc.getNamespaceURI(), "bgImage");
                    if (filename != null && !filename.isEmpty()) {
                        return filename;
                    } else {
                        return bundle.getString("NOT-SET");
                    }
                } else {
                    return bundle.getString("NOT-SET");
                }
            } else {
                return bundle.getString("NOT-SET");
            }
        } catch (Exception e) {
            data.printStackTrace(e);
            return bundle.getString("NOT-SET");
        }
    }

    /**
     * Performs the same lookup as getBgFile but returns a Boolean, and an exception here returns
     * false without being logged.
     */
    public Boolean getHasBfFile() {
        try {
            SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
            if (doc != null) {
                Element bg2 = doc.getElementById("pozadi2NoSeL");
                if (bg2 != null) {
                    String filename = bg2.getAttributeNS(doc.getNamespaceURI(), "bgImage");
                    if (filename != null && !filename.isEmpty()) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
                } else {
                    return Boolean.FALSE;
                }
            } else {
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    public void setHasBfFile(Boolean hasBgImage) {
        try {
            // True is ignored. Only clearing removes the background image element.
            if (!hasBgImage) {
                SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                Element bg2 = doc.getElementById("pozadi2NoSeL");
                if (bg2 != null) {
                    // The old file name is read before the element is removed, because afterwards
                    // getBgFile would report NOT-SET and the change event could not carry the
                    // previous value.
                    String filename = getBgFile();
                    Element root = doc.getRootElement();
                    // bg2 must be a direct child of the root. Otherwise removeChild throws a
                    // DOMException, which is caught and logged, and nothing changes.
                    root.removeChild(bg2);
                    // The canvas is refreshed so the removed image also leaves the view.
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                    Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                    // The event name "bgImage" is the name given to the background-image property
                    // in createSheet, so listeners see that property move from the old file name
                    // to NOT-SET.
                    firePropertyChange("bgImage", filename, bundle.getString("NOT-SET"));
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    public animSelectionNode() {
        // The count stays 0, so createSheet adds no selection property sets for a node built this
        // way.
        super(new MyAnimSelectionChildren());
        setDisplayName(bundle.getString("SELECTION"));
    }

    public animSelectionNode(String message, Integer selectedItems) {
        super(new MyAnimSelectionChildren());
        setDisplayName(bundle.getString("SELECTION"));
        this.message = message;
        this.selectedItems = selectedItems;
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        // Five sets are built: general, document, background, GIS and active recipe. Properties
        // created with a null setter name are read-only.
        Set set = Sheet.createPropertiesSet();
        // The sheet is built while holding the editor's zamekSvgviewDrop lock, so building is
        // serialized with other code that synchronizes on that object.
        synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop) {
            set.setDisplayName(bundle.getString("GENERAL"));
            set.setShortDescription(bundle.getString("GENERAL-INFO"));
            set.setName("set");
            Set set6 = Sheet.createPropertiesSet();
            set6.setDisplayName(bundle.getString("DOCUMENT"));
            set6.setShortDescription(bundle.getString("CANVAS-INFO"));
            set6.setName("document");
            Set set7 = Sheet.createPropertiesSet();
            set7.setDisplayName(bundle.getString("BACKGROUND"));
            set7.setShortDescription(bundle.getString("BACKGROUND"));
            set7.setName("background");
            Set set8 = Sheet.createPropertiesSet();
            set8.setDisplayName("GIS");
            set8.setShortDescription(bundle.getString("GOOGLEMAPS"));
            set8.setName("GIS");
            Set set9 = Sheet.createPropertiesSet();
            set9.setDisplayName(bundle.getString("ActiveRecipe"));
            set9.setShortDescription(bundle.getString("ActiveRecipe"));
            set9.setName("active");
            try {
                org.openide.nodes.PropertySupport.Reflection p = new org.openide.nodes.PropertySupport.Reflection(this, String.class, "getMessage", null);
                p.setName("info");
                p.setDisplayName(bundle.getString("INFO"));
                p.setShortDescription(bundle.getString("GENERAL-INFORMATION"));
                set.put(p);
                org.openide.nodes.PropertySupport.Reflection p2 = new org.openide.nodes.PropertySupport.Reflection(this, Integer.class, "getSelectedItems", null);
                p2.setName("selecteditems");
                p2.setDisplayName(bundle.getString("ITEMS-SELECTED"));
                p2.setShortDescription(bundle.getString("NUMBER-OF-ITEMS-CURRENTLY-SELECTED"));
                set.put(p2);
            } catch (NoSuchMethodException ex) {
                data.printStackTrace(ex);
            }
            sheet.put(set);
            try {
                org.openide.nodes.PropertySupport.Reflection p6 = new org.openide.nodes.PropertySupport.Reflection(this, String.class, "getFileName", null);
                p6.setName("filename");
                p6.setDisplayName(bundle.getString("NAME"));
                p6.setShortDescription(bundle.getString("FILE-NAME"));
                set6.put(p6);

                org.openide.nodes.PropertySupport.Reflection p8 = new org.openide.nodes.PropertySupport.Reflection(this, String.class, "getWidth", null);
                p8.setName("width");
                p8.setDisplayName(bundle.getString("WIDTH"));
                p8.setShortDescription(bundle.getString("CANVAS-WIDTH-IN-PIXELS"));
                set6.put(p8);

                org.openide.nodes.PropertySupport.Reflection p9 = new org.openide.nodes.PropertySupport.Reflection(this, String.class, "getHeight", null);
                p9.setName("height");
                p9.setDisplayName(bundle.getString("HEIGHT"));
                p9.setShortDescription(bundle.getString("CANVAS-HEIGHT-IN-PIXELS"));
                set6.put(p9);
//bgColor
                Boolean embeded = false;
                try {
                    embeded = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
                } catch (Exception ex) {
                }
                if (!embeded) {
                    // Reads go through getBgColor, which also captures the handle that the
                    // setBgColor check depends on.
                    propertySupportCustomColor p10 = new propertySupportCustomColor(this, "getBgColor", "setBgColor", false);
                    p10.setName("bgColor");
                    p10.setDisplayName(bundle.getString("BACKGROUND"));
                    p10.setShortDescription(bundle.getString("BACKGROUND-COLOR"));
                    set7.put(p10);

                    // The three-argument constructor finds its accessors from the property name by
                    // bean naming, here getHasBfFile and setHasBfFile. Renaming those methods
                    // makes this fail with NoSuchMethodException.
                    org.openide.nodes.PropertySupport.Reflection p12 = new org.openide.nodes.PropertySupport.Reflection(this, Boolean.class, "hasBfFile");
                    p12.setName("bgImageSet");
                    p12.setDisplayName(bundle.getString("SET-BACKGROUND-IMAGE"));
                    p12.setShortDescription(bundle.getString("SET-BACKGROUND-IMAGE"));
                    set7.put(p12);

                    org.openide.nodes.PropertySupport.Reflection p11 = new org.openide.nodes.PropertySupport.Reflection(this, String.class, "getBgFile", null);
                    p11.setName("bgImage");
                    p11.setDisplayName(bundle.getString("BACKGROUND-IMAGE"));
                    p11.setShortDescription(bundle.getString("BACKGROUND-IMAGE"));
                    p11.setPropertyEditorClass(SetAnimPropertyEditor4.class);
                    set7.put(p11);

                    // Resolved the same way, to getHasGis and setHasGis.
                    org.openide.nodes.PropertySupport.Reflection p13 = new org.openide.nodes.PropertySupport.Reflection(this, Boolean.class, "hasGis");
                    p13.setName("bgGisSet");
                    p13.setDisplayName(bundle.getString("SET-GIS"));
                    p13.setShortDescription(bundle.getString("SET-GIS"));
                    set8.put(p13);

                    org.openide.nodes.PropertySupport.Reflection p14 = new org.openide.nodes.PropertySupport.Reflection(this, String.class, "getGis", null);
                    p14.setName("GisProp");
                    p14.setDisplayName(bundle.getString("GIS"));
                    p14.setShortDescription(bundle.getString("GIS"));
                    p14.setPropertyEditorClass(SetAnimPropertyEditorGIS.class);
                    set8.put(p14);

                    // Resolved to getIsActiveRecipe and setIsActiveRecipe.
                    org.openide.nodes.PropertySupport.Reflection p15 = new org.openide.nodes.PropertySupport.Reflection(this, Boolean.class, "isActiveRecipe");
                    p15.setName("isActiveRecipe");
                    p15.setDisplayName(bundle.getString("ACTIVE"));
                    p15.setShortDescription(bundle.getString("ACTIVE"));
                    set9.put(p15);

                    org.openide.nodes.PropertySupport.Reflection p16 = new org.openide.nodes.PropertySupport.Reflection(this, String.class, "getActiveRecipe", null);
                    p16.setName("activeRecipe");
                    p16.setDisplayName(bundle.getString("ActiveRecipe"));
                    p16.setShortDescription(bundle.getString("ActiveRecipe"));
                    p16.setPropertyEditorClass(SetAnimPropertyEditorActiveRecipe.class);
                    set9.put(p16);
                }
            } catch (NoSuchMethodException ex) {
                data.printStackTrace(ex);
            }
            // Sheet.put replaces a set with the same name, so adding "set" again still leaves one
            // general set.
            sheet.put(set);
            sheet.put(set6);
            sheet.put(set7);
            sheet.put(set8);
            sheet.put(set9);

            // When items are selected, the property sets from propPropSupport.getProps(false)
            // follow the document sets.
            if (this.selectedItems > 0) {
                java.util.List<Set> sheets = propPropSupport.getProps(false);
                for (Set set1 : sheets) {
                    sheet.put(set1);
                }
            }
        }
        return sheet;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any received event is re-fired under the same name and values, so listeners on this node
        // see changes raised by whatever it is registered with.
        firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }
}
