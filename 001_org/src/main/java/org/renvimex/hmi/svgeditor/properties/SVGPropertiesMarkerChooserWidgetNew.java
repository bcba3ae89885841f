/*
 * Builds a combo box of marker shapes for one marker property of the selected SVG elements and
 * writes the choice back. The property name sets markerKind, which picks both the picture map
 * shown in the box and the matching list of marker templates. On each selection the listener first
 * removes the markers the current nodes already use. It then either writes "none" for the first
 * entry, or creates one marker per selected element in the defs, links each element to its own
 * marker and writes the url of the last marker as the property value. The disposer detaches the
 * listener again.
 */
package org.renvimex.hmi.svgeditor.properties;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.markers;
import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.svgcombo.SvgComboBox;
import org.renvimex.svgcombo.markersMap;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

public class SVGPropertiesMarkerChooserWidgetNew extends SVGPropertiesWidget
{
	
	public SVGPropertiesMarkerChooserWidgetNew(SVGPropertyItem propertyItem)
	{
		super(propertyItem);
		buildComponent();
	}

	private JComboBox markerComboBox;
	private String markerTemplate = "<marker id=\"a\" refX=\"0\" refY=\"5\" " +
			"markerUnits=\"strokeWidth\" orient=\"auto\" viewBox=\"0 0 10 10\" " +
			"markerHeight=\"9\" preserveAspectRatio=\"xMidYMid meet\" " +
			"markerWidth=\"4\">" +
			"<path style=\"fill:#000000;\" " +
			"d=\"M 0 0 L 10 5 L 0 10 z\"/>" +
			"</marker>";

	/**
	 * 0 unless the property is marker-mid (1) or marker-end (2); it indexes markersMap and is part
	 * of the combo box name.
	 */
	private Integer markerKind = 0;
	
	protected void buildComponent()
	{
		Editor editor = propertyItem.getProperties().getSVGEditor();
		editor.getHandlesManager().getCurrentHandle();
		
		String iniValueString = propertyItem.getGeneralPropertyValue();
		
		if (iniValueString != null && !iniValueString.equals("") && !iniValueString.equals("none"))
		{
			Toolkit.toUnURLValue(iniValueString);
		}
		markerKind = 0;
		if (propertyItem.getPropertyName().equals("marker-mid"))
		{
			markerKind = 1;
		}
		
		if (propertyItem.getPropertyName().equals("marker-end"))
		{
			markerKind = 2;
		}
		
		
		LinkedHashMap markers = markersMap.getMarkersMap(markerKind);		
		final ArrayList svgs = markersMap.getSVGs(markerKind);

		// The box name gets markerKind appended, e.g. "markerBox2" for marker-end, so the three
		// kinds get distinct names.
		markerComboBox = SvgComboBox.createSvgComboBox("markerBox"+markerKind, markers, 35, 16, 100, Boolean.TRUE, 4, 221 + markerKind);
		
		final ActionListener listener = new ActionListener()
		{
			private ArrayList markerList = svgs;
			private SVGPropertiesMarkerChooserWidgetNew owner = SVGPropertiesMarkerChooserWidgetNew.this;
			public final void actionPerformed(java.awt.event.ActionEvent e)
			{
				// Must run before any new value is written, because it reads each node's current
				// property value to find the marker it still references.
				owner.clearMarkerResources();
				// the first entry stands for "no marker"
				if (owner.markerComboBox.getSelectedIndex() == 0)
				{
					owner.propertyItem.changePropertyValue("none");
					return;
				}
				// Index i of the box picks entry i of svgs, so svgs must hold its templates in the
				// same order as the box shows them.
				String markerId = createMarkerAndApply((String) markerList.get(markerComboBox.getSelectedIndex()), propertyItem.getPropertyName());
				owner.propertyItem.changePropertyValue("url(#"+markerId+")");
			}
		};
		
		markerComboBox.addActionListener(listener);

		JPanel markerPanel = new JPanel();
		markerPanel.setLayout(new BoxLayout(markerPanel, BoxLayout.X_AXIS));
		markerPanel.add(markerComboBox);
		this.component = markerPanel;
		
		disposer = new Runnable()
		{
			public void run()
			{
				markerComboBox.removeActionListener(listener);
			}
		};
	
	}
	
	/**
	 * Creates a separate marker for every selected element from the given template, coloured by
	 * that element's stroke and keyed to its id. It appends the marker to defs, points the
	 * element's property at it and registers the element as a user of that resource. Returns the
	 * id of the marker made last in the set's iteration order, or an empty string when nothing is
	 * selected.
	 */
	private static String createMarkerAndApply(String markerTemplate, String applyPropertyName) 
	{
		String id = "";
		Editor editor = Editor.getEditor();
		SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
		SVGDocument document = (SVGDocument)handle.getCanvas().getDocument();
		Element definitionsElement = editor.getHandlesManager().getCurrentHandle().getSvgResourcesManager().getDefsElement(); 
		Set selSet = handle.getSelection().getSelectedElements();
		
		Iterator selIter = selSet.iterator();
		while(selIter.hasNext())
		{
    	 	
    	 	Element element = (Element)selIter.next();
    	 	getStyleFromElement style = new getStyleFromElement(element);
    	 	Element markerElement = markers.getElementFromString(markerTemplate,style.stroke,element.getAttribute("id"));
			
			definitionsElement.appendChild(markerElement);
			id = markerElement.getAttribute("id");
			
			style.setGeneral(element,applyPropertyName, "url(#"+ markerElement.getAttribute("id")+")");
			
			// Pairs with removeNodeUsingResourceForLine in clearMarkerResources, which drops this
			// registration again.
			handle.getSvgResourcesManager().addNodeUsingResource(markerElement.getAttribute("id"), element);
		}
		
		return id;
	}
	
	
	/**
	 * For every node in nodesList, reads its current marker property and strips the url wrapper to
	 * get the id. Unless that id is empty or "none", it unregisters the node from the resource and
	 * removes the marker element with that id from defs.
	 */
	private void clearMarkerResources() {
		
		Iterator nodeIterator = nodesList.iterator();
		Node currentLine;
		
		// цикл по всем линиям
		while (nodeIterator.hasNext())
		{
			try {
				// An entry that is not a Node makes the cast fail; it becomes null and is skipped.
				currentLine = (Node) nodeIterator.next();
			} catch (Exception e) {
				currentLine = null;
			}
			
			// Если выбрана какая-то линия
			if (currentLine != null)
			{
		    	String markerId = this.propertyItem.getPropertyValue(currentLine);
		    	
		    	markerId = org.renvimex.hmi.library.Toolkit.toUnURLValue(markerId);
		    	
		    	// Если ресурс valid
		    	if (markerId == null || markerId.equals("") || markerId.equals("none"))
		    		continue;

				Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().removeNodeUsingResourceForLine(markerId,currentLine);
				Element definitionsElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().getDefsElement(); 
				SVGDocument document = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
				Element markerElement = document.getElementById(markerId);
				
				if (markerElement != null)
				{
					// removeChild needs the marker to be a direct child of defs, which is where
					// createMarkerAndApply puts it; an id with no element is skipped by the null
					// check.
					definitionsElement.removeChild(markerElement);
				}

			}
		}
	}


}
