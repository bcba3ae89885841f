/*
 * Builds a toolbar combo box of line dash patterns, each previewed as a short SVG line. The chosen
 * pattern goes either to the editor's default dash for the next drawing or to the currently
 * selected elements. The constructor fills an insertion-ordered map, passes it to SvgComboBox,
 * pins the combo's size and registers the listener. The public disableAction flag lets callers
 * mute that listener.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.svgcombo.SvgComboBox;

public class SVGComboBoxLineStroke {

	/**
	 * Reads the selection count from the shared selection helper; the listener uses zero to choose
	 * between changing the drawing default and changing the selection.
	 */
	private static Integer getSelectedElementCount() {
		Integer count = getSetSelectedItemsProperties.getNumberOfSelectedElements(false);
		return count;
	}

	
	/**
	 * Builds a 150-unit black line at y=4 whose stroke-dasharray is the given text, so "3,2"
	 * yields stroke-dasharray:3,2 in the preview.
	 */
	private static String createDashLineSvg(String dashArray) {
		String dashLine = "<line x1=\"0\" y1=\"4\" x2=\"150\" y2=\"4\" style=\"stroke:rgb(0,0,0); stroke-width:1; stroke-dasharray:";
		dashLine += dashArray;
		dashLine += "; \" />";
		return dashLine;
	}
	

	public SVGComboBoxLineStroke() {
		//create Comboitems
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		
		//none
		String noneDash = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NONE");
		// Inserted first so that it sits at index 0, the position the listener treats as no
		// dashing.
		items.put(noneDash, SVGComboBoxLineStroke.createDashLineSvg(noneDash));
		//dash patterns
		items.put("2,1", SVGComboBoxLineStroke.createDashLineSvg("2,1"));
		items.put("2,2", SVGComboBoxLineStroke.createDashLineSvg("2,2"));
		items.put("3,2", SVGComboBoxLineStroke.createDashLineSvg("3,2"));
		items.put("3,3", SVGComboBoxLineStroke.createDashLineSvg("3,3"));
		items.put("6,3", SVGComboBoxLineStroke.createDashLineSvg("6,3"));
		items.put("6,6", SVGComboBoxLineStroke.createDashLineSvg("6,6"));
		items.put("10,5", SVGComboBoxLineStroke.createDashLineSvg("10,5"));
		items.put("10,10", SVGComboBoxLineStroke.createDashLineSvg("10,10"));
		items.put("15,10", SVGComboBoxLineStroke.createDashLineSvg("15,10"));
		items.put("15,15", SVGComboBoxLineStroke.createDashLineSvg("15,15"));
		items.put("20,15", SVGComboBoxLineStroke.createDashLineSvg("20,15"));
		items.put("20,20", SVGComboBoxLineStroke.createDashLineSvg("20,20"));
		items.put("20,10,5,10", SVGComboBoxLineStroke.createDashLineSvg("20,10,5,10"));
		items.put("20,10,5,5,5,10", SVGComboBoxLineStroke.createDashLineSvg("20,10,5,5,5,10"));
				
		comboBox = SvgComboBox.createSvgComboBox("lineStroke", items, 150, 10, 120, false, 4, 1);
		// The same size is set as minimum, maximum and preferred, so the toolbar layout can
		// neither stretch nor shrink the combo from 112 pixels wide.
		Dimension dimension  = new Dimension(112, optionBar.myheight);
		comboBox.setMinimumSize(dimension);
		comboBox.setMaximumSize(dimension);
		comboBox.setPreferredSize(dimension);
		comboBox.setBorder(null);
		comboBox.setFont(getCreationString.FONT);

		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				
				//no action if an item is being added to the combo.
				if (disableAction) {
					return;
				}
				
				try {	
					String dashArray = (String) comboBox.getSelectedItem();
					// Index 0 carries the localized none label; it is replaced by the SVG keyword
					// none, so the stored value does not depend on the UI language.
					if (comboBox.getSelectedIndex()==0) {
						dashArray = "none";
					}	
	
					//prepare drawing
					if (getSelectedElementCount().intValue()==0) {
						Editor.getEditor().lineDash = dashArray;
					} else {
						getSetSelectedItemsProperties.setDashArray(dashArray);
					}
				} catch (Exception ex) {
				}
			}
		});

	}
	
	public static String getSVG(String content) {
		// 150+10+1+20 gives a 181-unit wide canvas.
		int width = 150 + 10 + 1 + 20;
		int height = 53;
		String out = "";
		out = "<svg contentScriptType=\"text/ecmascript\" width=\""+width+"\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\" height=\""+height+"\" viewBox=\"0 0 "+width+" "+height+"\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\"  version=\"1.1\">";
		out += content;
		out += "</svg>";
		return out;
	}

	public Dimension getPreferredSize() {
		return new Dimension(180, optionBar.myheight);
	}

	public Boolean disableAction = false;
	public JComboBox comboBox;
}
