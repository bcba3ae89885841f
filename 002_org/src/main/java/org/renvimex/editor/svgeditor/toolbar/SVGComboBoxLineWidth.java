/*
 * Builds the toolbar combo box for choosing a stroke width and applies each choice. The
 * constructor maps localized labels to small SVG line previews in display order, has SvgComboBox
 * build the widget, fixes its size and adds a listener. The listener turns the chosen label into a
 * width. It stores that width as the editor's line thickness when nothing is selected, otherwise
 * as the stroke width of the selected elements.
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
	public JComboBox comboBox;
	/**
	 * While true, the action listener does nothing, so selection changes made meanwhile are
	 * neither stored nor applied.
	 */
	public Boolean disableAction = false;

	/**
	 * Combobox constructor
	 */
	public SVGComboBoxLineWidth() {
		// here we prepare items of combo box

		LinkedHashMap<String, String> mylist = new LinkedHashMap<String, String>();

		// Shared prefix of every preview: a 20-unit horizontal black line whose stroke-width each
		// entry completes; appending 2 and the closing quote and tag gives a line drawn 2 wide.
		String mysvg = "<line x1=\"0\" y1=\"4\" x2=\"20\" y2=\"4\" style=\"stroke:rgb(0,0,0);stroke-width:";
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("0PT"), mysvg
				+ "0\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString(".5PT"), mysvg
				+ "0.5\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("1PT"), mysvg
				+ "1\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("2PT"), mysvg
				+ "2\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("3PT"), mysvg
				+ "3\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("4PT"), mysvg
				+ "4\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("5PT"), mysvg
				+ "5\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("6PT"), mysvg
				+ "6\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("7PT"), mysvg
				+ "7\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("8PT"), mysvg
				+ "8\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("9PT"), mysvg
				+ "9\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("10PT"), mysvg
				+ "10\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("12PT"), mysvg
				+ "12\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("15PT"), mysvg
				+ "15\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("20PT"), mysvg
				+ "20\"/>");
		mylist.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("30PT"), mysvg
				+ "30\"/>");

		// creating the combo box from the SVG items
		comboBox = SvgComboBox
				.createSvgComboBox("lineWidth", mylist, 20, 10, 50, true, 4, 1);

		// edit the size of this combo box
		Dimension dim = new Dimension(90, optionBar.myheight);
		// All three sizes get the same 90-wide dimension so layouts that honor them keep the box
		// fixed.
		comboBox.setMinimumSize(dim);
		comboBox.setMaximumSize(dim);
		comboBox.setPreferredSize(dim);
		comboBox.setBorder(null);

		comboBox.setFont(getCreationString.FONT);
		// What to do when user choose different value in combo box
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (disableAction == false) {
					String width;
					int index = comboBox.getSelectedIndex();
					// The half-point entry, second in the insertion-ordered map, is matched by
					// position because Integer.parseInt would reject a fractional value such as
					// 0.5.
					if (index == 1)
						width = "0.5";
					else {
						Integer it = 1;
						Boolean ok = true;
						try {
							// Other widths come from the label: the localized PT text is removed
							// and the rest parsed as an integer, so a label of 3 followed by that
							// text yields 3; any failure from the cast or the parse clears ok and
							// nothing is applied.
							width = (String) comboBox.getSelectedItem();
							// we have to replace "pt" characters
							width = width.replace(ResourceBundle.getBundle(
									"org/renvimex/editor/svgeditor/toolbar/Bundle")
									.getString("PT"), "");
							it = Integer.parseInt(width);
						} catch (Exception e) {
							ok = false;
						}
						if (ok && it != null) {
							// With no element selected the width goes to the editor's
							// lineThickness field; otherwise it is written to the selected
							// elements' stroke.
							if (getSetSelectedItemsProperties
									.getNumberOfSelectedElements(false) == 0) {
								Editor.getEditor().lineThickness = it + "";
							} else
								getSetSelectedItemsProperties.setStrokeWidth(it
										+ "");
						}

						// Returning keeps the integer path away from the code below, which only
						// the index 1 case reaches with width set to 0.5.
						return;
					}
					if (getSetSelectedItemsProperties
							.getNumberOfSelectedElements(false) == 0) {
						Editor.getEditor().lineThickness = width;
					} else
						getSetSelectedItemsProperties.setStrokeWidth(width);
				}
			}
		}); // end of addActionListener
	}

	// we need to put our svggraphics code to valid svg file
	public static String getSVG(String string) {
		// Wraps the fragment in an svg root with a fixed 181 by 53 viewBox and the SVG, xlink and
		// Inkscape namespaces, so a well-formed fragment becomes a standalone SVG document.
		String s = "<svg contentScriptType=\"text/ecmascript\" width=\"181\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\" height=\"53\" viewBox=\"0 0 181 53\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\" "
				+ " version=\"1.1\">" + string;
		s += "</svg>";
		return s;
	}

	/**
	 * Reports 112 wide at the option bar height, while the constructor sizes the combo box itself
	 * 90 wide.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(112, optionBar.myheight);
	}

}
