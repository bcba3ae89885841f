/*
 * Backs a NetBeans property-sheet node that describes the current selection and the document open
 * in the editor's current handle. Almost every accessor reaches the document afresh through the
 * editor's current handle. It reads or writes attributes on the SVG root and on the background
 * elements it finds by id, so the node caches no document state. createSheet wraps these accessors
 * in reflection properties grouped into general, document, background and GIS sets. It leaves out
 * the background and GIS properties for component frames and appends extra sets when items are
 * selected. Changes to the background colour or image mark the handle modified, which getCookie
 * turns into an available save action, and propertyChange re-fires outside events so the sheet
 * refreshes.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.editors.SetAnimPropertyEditor4;
import org.renvimex.editor.svgeditor.editors.SetAnimPropertyEditorGIS;
import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.cookies.SaveCookie;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Properties node of an properties document pane
 * 
 */
public class animSelectionNode extends AbstractNode implements PropertyChangeListener {

    /**
     * Localized labels come from this bundle; its "NOT-SET" and "SET" texts also serve as the
     * values of the image and GIS text properties, so getBgFile and setHasBfFile depend on the
     * same key.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
	private String message = ""; //$NON-NLS-1$
	/**
	 * Count shown in the general set; createSheet appends the selection property sets only when it
	 * is above zero, and a null passed to the constructor makes that comparison throw on unboxing.
	 */
	private Integer selectedItems = 0;

	public HelpCtx getHelpCtx() {
		return null;
	}
	
	
    //save document cookie
    private final SaveCookie saveCookie = new SaveCookie()
    {
        // Saves the current handle's document through the editor's save manager; any failure is
        // rethrown wrapped in IllegalStateException, so the caller sees an unchecked error rather
        // than a silent no-op.
        public final void save()
        {
			try{
				Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
			}catch(Exception e){
        		throw new IllegalStateException(e);
        	}
        }
    };


	/**
     * for saving cookie
     * @see Node#getCookie(Class) 
     */
    @Override
    public Node.Cookie getCookie (Class clazz)
    {        	
        try {
			// Matches SaveCookie itself or any class whose toString ends in "Savable", and offers
			// the save cookie only while the current handle is modified; otherwise, or if reaching
			// the handle throws, the request falls through to the default cookie lookup.
			if (clazz == SaveCookie.class || clazz.toString().endsWith("Savable")){ 
				if(Editor.getEditor().getHandlesManager().getCurrentHandle().isModified()){
					return saveCookie;
				}
			}
		} catch (Exception e) {
			data.printStackTrace(e);
		} 
        return super.getCookie (clazz);
    }

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the selectedItems
	 */
	public Integer getSelectedItems() {
		return selectedItems;
	}

	/**
	 * @return the background opacity
	 */
	public Double getBGOpacity() {
		Element pozadi;
		SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
		String opac = ""; //$NON-NLS-1$
		// Opacity is stored on the element with id pozadiNoSeL; with no such element or an empty
		// attribute the result defaults to 1.0, "0.5" parses to 0.5, and non-numeric text throws
		// NumberFormatException from Double.valueOf.
		pozadi = (Element) svgDocument.getElementById("pozadiNoSeL"); //$NON-NLS-1$
		if(pozadi != null){
			opac = pozadi.getAttributeNS(null, "fill-opacity"); //$NON-NLS-1$
			if(opac != null && !opac.isEmpty()){
				return Double.valueOf(opac);
			}
		}
		return 1.0;
	}

	/**
	 * @param opac the background opacity to set
	 */
	public void setBGOpacity(Double opac) {
		Element pozadi;
		SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
		pozadi = (Element) svgDocument.getElementById("pozadiNoSeL"); //$NON-NLS-1$
		if(pozadi != null){
			// Writes the Double's string form, so 0.25 becomes "0.25"; when the background element
			// is absent nothing is written.
			pozadi.setAttributeNS(null, "fill-opacity", String.valueOf(opac)); //$NON-NLS-1$
		}
	}
	
	/**
	 * @return the fileName
	 */
	public String getFileName() {
		String vystup = Editor.getEditor().getHandlesManager().getCurrentHandle().getShortName();
		try {
			// Short names may be URL-encoded, so "plan%20A.svg" is shown as "plan A.svg"; if
			// decoding fails the raw name is returned.
			vystup = URLDecoder.decode(vystup, "UTF-8"); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			data.printStackTrace(e);
		}
		return vystup;
	}

	/**
	 * @return the width
	 */
	public String getWidth() {
	    String vystup = ""; //$NON-NLS-1$		
	    SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
	    SVGSVGElement elem = svgDocument.getRootElement();
	    // The attribute text is returned unparsed, so any units, or the empty string DOM gives for
	    // an absent attribute, come through as stored on the root element.
	    vystup = ((Element)elem).getAttributeNS(svgDocument.getNamespaceURI(), "width"); //$NON-NLS-1$
		return vystup;
	}

	/**
	 * @return the height
	 */
	public String getHeight() {
		String vystup = ""; //$NON-NLS-1$
	    SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
	    SVGSVGElement elem = svgDocument.getRootElement();
	    vystup = ((Element)elem).getAttributeNS(svgDocument.getNamespaceURI(), "height"); //$NON-NLS-1$
		return vystup;
	}

	/**
	 * @return the bgColor
	 */
	public Color getBgColor() {
		Element pozadi;
		SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
		pozadi = (Element) svgDocument.getElementById("pozadiNoSeL"); //$NON-NLS-1$
		if(pozadi != null){
			// The colour is taken from the fill declaration inside the style attribute, so
			// "fill:#ff8800;stroke:none" gives "#ff8800".
			String svgStyle = pozadi.getAttributeNS(svgDocument.getNamespaceURI(), "style"); //$NON-NLS-1$
			String[] splittedStyle = svgStyle.split(";"); //$NON-NLS-1$
			String colorStr = ""; //$NON-NLS-1$
			String[] odd;
			// Only the fill declaration itself is read, not fill-opacity or fill-rule. A fill
			// declaration with no colon makes odd[1] throw.
			for(String s : splittedStyle){
				odd = s.split(":"); //$NON-NLS-1$
				if(odd[0].trim().equals("fill")){ //$NON-NLS-1$
					colorStr = odd[1].trim();
				}
			}
			// Zeros are appended at the end, so a short form such as "#fff" becomes "#fff000" and
			// parses as (255, 240, 0), not as white; an empty fill becomes "0000000".
			while(colorStr.length() < 7){
				colorStr += "0"; //$NON-NLS-1$
			}

			// After padding the length test always passes, so the real choice is the leading '#':
			// "0000000", or a named colour such as "red" padded to "red0000", falls back to white.
			// Integer.valueOf with radix 16 throws on non-hex digits.
			if (colorStr.length() >= 7 && colorStr.startsWith("#")){ //$NON-NLS-1$
                Color color = new Color(
                        Integer.valueOf(colorStr.substring(1,3), 16), 
                        Integer.valueOf(colorStr.substring(3,5), 16), 
                        Integer.valueOf(colorStr.substring(5,7), 16));
				return color;

			}
			else 
				return Color.white;
		}
		return Color.white;
	}

	/**
	 * @param color the bgColor to set
	 */
	public void setBgColor(Color color) {
		// Alpha is dropped and the channels are written as upper-case hex, so Color(255, 136, 0)
		// becomes "#FF8800"; the canvas applies it and the handle is flagged modified, which lets
		// getCookie offer saving.
		String colorStr = String.format("#%02X%02X%02X",color.getRed(),color.getGreen(),color.getBlue());		 //$NON-NLS-1$
		Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().changeBackgrounColor(colorStr);	
		Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
	}
	/**
	 * @param colorStr the bgColor to set
	 */
	public void setBgColor(String colorStr) {
		// The string goes to the canvas unchanged, without the formatting step of the Color
		// overload.
		Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().changeBackgrounColor(colorStr);	
		Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
	}

	/**
	 * @return whether the GIS definition is set, as display text
	 */
	public String getGis() {
		String vystup;
		// GIS state is read from the root of the document reached through the handle's SVG frame,
		// via the MS helper, not through getCanvas() directly as the background accessors do; a
		// missing or empty googleMapDefinition shows the localized NOT-SET text.
		SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
		SVGSVGElement elem = svgDocument.getRootElement();

		if((vystup = MS.getAttributeMS(elem, "googleMapDefinition")) != null && ! vystup.isEmpty()){ //$NON-NLS-1$
			return bundle.getString("SET"); //$NON-NLS-1$
		}
		else{
			return bundle.getString("NOT-SET"); //$NON-NLS-1$
		}
	}


	/**
	 * @return whether the GIS definition is set
	 */
	public Boolean getHasGis() {
		String vystup;
		SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
		SVGSVGElement elem = svgDocument.getRootElement();
		
		// Boolean form of the same test as getGis; it backs the "hasGis" checkbox property in
		// createSheet.
		if((vystup = MS.getAttributeMS(elem, "googleMapDefinition")) != null && ! vystup.isEmpty()){ //$NON-NLS-1$
			return Boolean.TRUE;
		}
		else{
			return Boolean.FALSE;
		}
	}
	
	
	/**
	 * Removes the GIS definition, whatever value is passed.
	 */
	public void setHasGis( Boolean vystup) {
		SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
	    SVGSVGElement elem = svgDocument.getRootElement();
	    // After this call getGis and getHasGis report the definition as not set.
	    MS.removeAttributeMS(elem, "googleMapDefinition"); //$NON-NLS-1$		
	}

	/**
	 * @return the bgFile
	 */
	public String getBgFile() {
		try{
			Element pozadi;
			SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
			String filePath = ""; //$NON-NLS-1$
			
			if(svgDocument != null){
				// The background image is a separate element, id pozadi2NoSeL, distinct from the
				// colour element pozadiNoSeL; its path is kept in a bgImage attribute in the
				// document's namespace.
				pozadi = (Element)svgDocument.getElementById("pozadi2NoSeL"); //$NON-NLS-1$
				if(pozadi != null){
					filePath = pozadi.getAttributeNS(svgDocument.getNamespaceURI(), "bgImage"); //$NON-NLS-1$
					if(filePath != null && ! filePath.isEmpty()){
						return filePath;
					}
				}
			}
		}catch(Exception e){
			data.printStackTrace(e);
		}
		// Any failed lookup, including one with no current handle, ends here with the localized
		// NOT-SET text instead of a path.
		return bundle.getString("NOT-SET"); //$NON-NLS-1$
	}

	/**
	 * @return the hasBgFile
	 */
	public Boolean getHasBfFile() {
		// createSheet binds this pair by the property name "hasBfFile", so renaming these methods
		// breaks that reflection lookup. The test matches getBgFile, but errors give FALSE without
		// logging.
		try{
			Element pozadi;
			SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
			String filePath = ""; //$NON-NLS-1$
			
			if(svgDocument != null){
				pozadi = (Element)svgDocument.getElementById("pozadi2NoSeL"); //$NON-NLS-1$
				if(pozadi != null){
					filePath = pozadi.getAttributeNS(svgDocument.getNamespaceURI(), "bgImage"); //$NON-NLS-1$
					if(filePath != null && ! filePath.isEmpty()){
						return Boolean.TRUE;
					}
				}
			}
		}catch(Exception e){
		}
		return Boolean.FALSE;
	}
	
	
	/**
	 * @param hasBgFile the hasBgFile to set
	 */
	public void setHasBfFile(Boolean hasBgFile)  {
		SVGDocument svgDocument ;
		Element pozadi;
		try{
			// A true value does nothing; a null value throws on unboxing, and the catch below logs
			// it.
			if(!hasBgFile){
				svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
				pozadi = (Element)svgDocument.getElementById("pozadi2NoSeL"); //$NON-NLS-1$
				if(pozadi != null){
					// Read before removal, because afterwards getBgFile would already return
					// NOT-SET and the change event would carry no old path.
					String oldValue = getBgFile();
					Element root = svgDocument.getRootElement();
					// removeChild needs the element to be a direct child of the root; otherwise
					// the DOM throws, the catch below logs it and the document is left unchanged.
					root.removeChild(pozadi);
					// The canvas is redrawn without the image, the handle is flagged modified, and
					// then "bgImage" is fired so the sheet's image property shows NOT-SET.
					Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
					Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
					firePropertyChange("bgImage", oldValue, bundle.getString("NOT-SET")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}catch(Exception e){
			data.printStackTrace(e);
		}
	}

	
	public animSelectionNode() { 
		// With this constructor the message stays empty and selectedItems stays zero, so
		// createSheet adds no selection sets.
		super(new MyAnimSelectionChildren()); 
		setDisplayName(bundle.getString("SELECTION")); //$NON-NLS-1$
	}
    
	public animSelectionNode(String message, Integer selectedItems) { 
		super(new MyAnimSelectionChildren()); 
		setDisplayName(bundle.getString("SELECTION")); //$NON-NLS-1$
		this.message = message;
		this.selectedItems = selectedItems;
	}

	
	//create the properties in the inspector
    protected Sheet createSheet() {
 		Sheet sheet = Sheet.createDefault();

		ArrayList props = null;
		
		// The sheet is built while holding the editor's zamekSvgviewDrop lock, so it cannot
		// interleave with other code synchronized on the same object.
		synchronized(Editor.getEditor().getProperties().zamekSvgviewDrop){
	   		
			Sheet.Set general = Sheet.createPropertiesSet();
			general.setDisplayName(bundle.getString("GENERAL"));			 //$NON-NLS-1$
			general.setShortDescription(bundle.getString("GENERAL-INFO"));		 //$NON-NLS-1$
			general.setName("set");			 //$NON-NLS-1$

			Sheet.Set document = Sheet.createPropertiesSet();
			document.setDisplayName(bundle.getString("DOCUMENT"));			 //$NON-NLS-1$
			document.setShortDescription(bundle.getString("CANVAS-INFO"));		 //$NON-NLS-1$
			document.setName("document");			 //$NON-NLS-1$

			Sheet.Set backGround = Sheet.createPropertiesSet();
			backGround.setDisplayName(bundle.getString("BACKGROUND"));			 //$NON-NLS-1$
			backGround.setShortDescription(bundle.getString("BACKGROUND"));		 //$NON-NLS-1$
			backGround.setName("background");			 //$NON-NLS-1$

			Sheet.Set gisSet = Sheet.createPropertiesSet();
			gisSet.setDisplayName("GIS");			 //$NON-NLS-1$
			gisSet.setShortDescription(bundle.getString("GOOGLEMAPS"));		 //$NON-NLS-1$
			gisSet.setName("GIS");			 //$NON-NLS-1$

	
            try{
                PropertySupport.Reflection property;
                
                // A null setter name makes the info text and the item count read-only in the
                // sheet.
                property = new PropertySupport.Reflection( this, String.class, "getMessage", null); //$NON-NLS-1$
                property.setName("info");                                                                  //$NON-NLS-1$
                property.setDisplayName(bundle.getString("INFO"));     //$NON-NLS-1$
                property.setShortDescription(bundle.getString("GENERAL-INFORMATION"));   //$NON-NLS-1$
                general.put(property);
                
                property = new PropertySupport.Reflection( this, Integer.class, "getSelectedItems", null); //$NON-NLS-1$
                property.setName("selecteditems");                                                                  //$NON-NLS-1$
                property.setDisplayName(bundle.getString("ITEMS-SELECTED"));     //$NON-NLS-1$
                property.setShortDescription(bundle.getString("NUMBER-OF-ITEMS-CURRENTLY-SELECTED"));   //$NON-NLS-1$
                general.put(property);
            }catch (NoSuchMethodException ex){
        		data.printStackTrace(ex);
            }

            sheet.put(general);

            try{
                PropertySupport.Reflection property;
                
                property = new PropertySupport.Reflection( this, String.class, "getFileName", null); //$NON-NLS-1$
                property.setName("filename");                                                                  //$NON-NLS-1$
                property.setDisplayName(bundle.getString("NAME"));     //$NON-NLS-1$
                property.setShortDescription(bundle.getString("FILE-NAME"));   //$NON-NLS-1$
                document.put(property);
                
                property = new PropertySupport.Reflection( this, String.class, "getWidth", null); //$NON-NLS-1$
                property.setName("width");                                                                  //$NON-NLS-1$
                property.setDisplayName(bundle.getString("WIDTH"));     //$NON-NLS-1$
                property.setShortDescription(bundle.getString("CANVAS-WIDTH-IN-PIXELS"));   //$NON-NLS-1$
                document.put(property);

                property = new PropertySupport.Reflection( this, String.class, "getHeight", null); //$NON-NLS-1$
                property.setName("height");                                                                  //$NON-NLS-1$
                property.setDisplayName(bundle.getString("HEIGHT"));     //$NON-NLS-1$
                property.setShortDescription(bundle.getString("CANVAS-HEIGHT-IN-PIXELS"));   //$NON-NLS-1$
                document.put(property);

 				// If the frame lookup throws, the document is treated as not a component, so the
 				// background and GIS properties are still shown.
 				Boolean isComponent = false;
				try {
					isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
				} catch (Exception e2) {
				}

				// Component frames get properties only in the general and document sets; the
				// background and GIS sets are still added below but stay empty.
				if(!isComponent){
	                // colorOnly is false here and is passed on to the svgColorEditor that this
	                // property supplies.
	                propertySupportCustomColor propertySupportColor = new propertySupportCustomColor(this, "getBgColor", "setBgColor", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	                propertySupportColor.setName("bgColor");                                                                  //$NON-NLS-1$
	                propertySupportColor.setDisplayName(bundle.getString("BACKGROUND"));     //$NON-NLS-1$
	                propertySupportColor.setShortDescription(bundle.getString("BACKGROUND-COLOR"));   //$NON-NLS-1$
	                backGround.put(propertySupportColor);
	
	                // This constructor derives getHasBfFile and setHasBfFile from the property
	                // name, giving an editable checkbox; clearing it removes the background image
	                // element.
	                property = new PropertySupport.Reflection( this, Boolean.class, "hasBfFile"); //$NON-NLS-1$
	                property.setName("bgImageSet");                                                                  //$NON-NLS-1$
	                property.setDisplayName(bundle.getString("SET-BACKGROUND-IMAGE"));     //$NON-NLS-1$
	                property.setShortDescription(bundle.getString("SET-BACKGROUND-IMAGE"));   //$NON-NLS-1$
	                backGround.put(property);
	
	                // Read-only text property, showing the path or NOT-SET, whose custom editing
	                // goes through SetAnimPropertyEditor4.
	                property = new PropertySupport.Reflection( this, String.class, "getBgFile", null); //$NON-NLS-1$
	                property.setName("bgImage");                                                                  //$NON-NLS-1$
	                property.setDisplayName(bundle.getString("BACKGROUND-IMAGE"));     //$NON-NLS-1$
	                property.setShortDescription(bundle.getString("BACKGROUND-IMAGE"));   //$NON-NLS-1$
	                property.setPropertyEditorClass(SetAnimPropertyEditor4.class);					//editor atributu, ktery je prirazen uzlu, u ktereho se pouzije
	                backGround.put(property);
	
	                // Binds getHasGis and setHasGis by name in the same way, so clearing the
	                // checkbox removes the map definition.
	                property = new PropertySupport.Reflection( this, Boolean.class, "hasGis"); //$NON-NLS-1$
	                property.setName("bgGisSet");                                                                  //$NON-NLS-1$
	                property.setDisplayName(bundle.getString("SET-GIS"));     //$NON-NLS-1$
	                property.setShortDescription(bundle.getString("SET-GIS"));   //$NON-NLS-1$
	                gisSet.put(property);
	
	                property = new PropertySupport.Reflection( this, String.class, "getGis", null); //$NON-NLS-1$
	                property.setName("GisProp");                                                                  //$NON-NLS-1$
	                property.setDisplayName(bundle.getString("GIS"));     //$NON-NLS-1$
	                property.setShortDescription(bundle.getString("GIS"));   //$NON-NLS-1$
	                property.setPropertyEditorClass(SetAnimPropertyEditorGIS.class);					//editor atributu, ktery je prirazen uzlu, u ktereho se pouzije
	                gisSet.put(property);
				}

	            
            }catch (NoSuchMethodException ex){
        		data.printStackTrace(ex);
            }

            // Putting general again replaces the set stored under the same name "set", so it
            // appears only once.
            sheet.put(general);
			sheet.put(document);
			sheet.put(backGround);
			sheet.put(gisSet);
			
			//add the prop nodes
			if(selectedItems > 0){
				props = propPropSupport.getProps(false);
			    Iterator iter = props.iterator();
			    Object obj;
			    while(iter.hasNext()) {
			    	obj = iter.next();
			        sheet.put((Sheet.Set)obj);
			    }
			}
		  
		}
	    return sheet;
	}
	

	/**
	 * Map property change to internal property
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events from observed objects are re-fired with the same name and values, so sheet
		// properties bound to those names refresh.
		this.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}
}
