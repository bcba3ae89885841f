/*
 * Builds a toolbar combo box of stroke widths in points, each previewed as a short SVG line drawn
 * at that width. The listener turns the chosen entry into a numeric width. With nothing selected
 * it stores the width as the editor's default line thickness; otherwise it passes it to the
 * selection helper. The half-point entry is read by its position, and every other entry is read by
 * parsing its localized label. Callers set disableAction to keep the listener from reacting while
 * they change items.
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

public class SVGComboBoxLineWidth {

	/**
	 * Reads the selection count; zero means a width change targets the next drawing rather than
	 * existing elements.
	 */
	private static Integer getSelectedElementCount() {
		Integer count = getSetSelectedItemsProperties.getNumberOfSelectedElements(false);
		return count;
	}
	
	
	public SVGComboBoxLineWidth() {
		//create Comboitems
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		// Each preview is a 20-unit line with the point value as its stroke-width; concatenating
		// the double .5 gives "0.5", and an int such as 12 gives "12".
		String beforeValue = "<line x1=\"0\" y1=\"4\" x2=\"20\" y2=\"4\" style=\"stroke:rgb(0,0,0);stroke-width:";
		String afterValue = "\"/>";
		// Insertion order fixes the combo order: index 0 is zero points and index 1 is the half
		// point, which the listener picks out by index.
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("0PT"), beforeValue + 0 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString(".5PT"), beforeValue + .5 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("1PT"), beforeValue + 1 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("2PT"), beforeValue + 2 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("3PT"), beforeValue + 3 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("4PT"), beforeValue + 4 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("5PT"), beforeValue + 5 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("6PT"), beforeValue + 6 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("7PT"), beforeValue + 7 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("8PT"), beforeValue + 8 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("9PT"), beforeValue + 9 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("10PT"), beforeValue + 10 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("12PT"), beforeValue + 12 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("15PT"), beforeValue + 15 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("20PT"), beforeValue + 20 + afterValue);
		items.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("30PT"), beforeValue + 30 + afterValue);
		
		comboBox = SvgComboBox.createSvgComboBox("lineWidth", items, 20, 10, 50, true, 4, 1);
		// The width is pinned at 90 pixels through minimum, maximum and preferred size, so layout
		// cannot resize it.
		Dimension dimension  = new Dimension(90, optionBar.myheight);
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
				
				int index = comboBox.getSelectedIndex();
				// The half-point entry is handled by position because the integer parse below
				// cannot yield 0.5.
				if (index == 1) {
					String dashArray = "0.5";
					
					//prepare drawing
					if (getSelectedElementCount().intValue()==0) {
						Editor.getEditor().lineThickness = "0.5";
					} else {
						getSetSelectedItemsProperties.setStrokeWidth(dashArray);
					}
				} else {
					// This default of 1 is only used if the parse succeeds and overwrites it.
					Integer dashArray = 1;
					Boolean ok = true;
					try {
						String selItem = (String)comboBox.getSelectedItem();
						// Removes the localized point suffix and parses what is left. For example,
						// with suffix PT, a label 12PT gives 12 and 0PT gives 0.
						int i = Integer.parseInt (
								selItem.replace(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("PT"), "")
								);
						dashArray = i;			
					} catch(Exception e2) {
						ok = false;
					}
					if (ok) {
						if (dashArray!=null) {
							//prepare drawing
							if (getSelectedElementCount().intValue()==0) {
								Editor.getEditor().lineThickness = "" + dashArray;
							} else {
								getSetSelectedItemsProperties.setStrokeWidth(""+dashArray);
							}
						}
					}
				}
			}
		});

	}
	
	public static String getSVG(String content) {
		// Same 181-unit canvas width as the line-stroke preview, which reaches it as 150+10+1+20.
		int width = 181;
		int height = 53;
		String out = "";
		out = "<svg contentScriptType=\"text/ecmascript\" width=\""+width+"\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\" height=\""+height+"\" viewBox=\"0 0 "+width+" "+height+"\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\"  version=\"1.1\">";
		out += content;
		out += "</svg>";
		return out;
	}


	public Dimension getPreferredSize() {
		return new Dimension(112, optionBar.myheight);
	}
	
	/**
	 * Set to true while items are being added, so the action events those changes fire are ignored
	 * by the listener.
	 */
	public Boolean disableAction = false;
	public JComboBox comboBox;
}
