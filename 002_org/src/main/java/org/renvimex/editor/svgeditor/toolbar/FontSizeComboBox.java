/*
 * Offers the project's predefined font sizes and, on every action event, parses the chosen entry
 * and writes it. The size goes to the default for new elements, or to the selected drawing
 * elements when any are selected. The width is fixed at 40 pixels, or 66 on macOS, with the
 * toolbar's shared height, both in the constructor and in getPreferredSize.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;

public class FontSizeComboBox extends JComboBox {

	public FontSizeComboBox() {
		this.setFont(getCreationString.FONT);
		Dimension dimension;
		if (OS.isMacOSX() == false) {
			dimension = new Dimension(40,
					org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);
		} else {
			dimension = new Dimension(66,
					org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);
		}
		this.setMinimumSize(dimension);
		this.setMaximumSize(dimension);
		this.setPreferredSize(dimension);
		this.setBorder(null);
		this.setOpaque(false);

		for (final String size : ProjectData.fontSizeDef) {
			this.addItem(size);
		}

		this.addActionListener(new ActionListener() {
			// action on combobox selection
			@Override
			public final void actionPerformed(final ActionEvent e) {
				writeSize();
			}
		});
	}

	/**
	 * When true, writeSize changes nothing, though the action listener still calls it.
	 */
	public Boolean isDisabled = false;

	/**
	 * Get index
	 * 
	 * Gets index of selected item
	 * 
	 * @return Integer index of selected item
	 */
	public int getIndex() {
		return this.getSelectedIndex();
	}

	/**
	 * An entry that does not parse as an integer is ignored, so the initial 12 is never written on
	 * its own.
	 */
	public void writeSize() {
		Integer size = 12;
		Boolean parsed = true;
		try {
			size = Integer.parseInt((String) this.getSelectedItem());
		} catch (Exception e) {
			parsed = false;
		}
		if (parsed && size != null) {
			if (isDisabled == false) {
				// check if an object is selected
				Integer noElement = getSetSelectedItemsProperties
						.getNumberOfSelectedElements(true);
				if (noElement == 0) // no element is selected -> setup default
									// style
				{
					getCreationString.setFontSize(size);
					return;
				} else // elements are selected -> apply to the selection
				{

					// The size fills the bundle's %DPT format pattern before being applied to the
					// selected elements.
					getSetSelectedItemsProperties.setFontSize(String.format(
							ResourceBundle
									.getBundle(
											"org/renvimex/editor/svgeditor/toolbar/Bundle")
									.getString("%DPT"), size));
					Editor.getEditor().getHandlesManager().getCurrentHandle()
							.getSelection().notifySelectionChanged();
				}
			}
		}
	}

	/**
	 * Rebuilt on each call, so layout always gets the fixed width, even if a different preferred
	 * size was set.
	 */
	public Dimension getPreferredSize() {
		Dimension dimension;
		if (OS.isMacOSX() == false) {
			dimension = new Dimension(40,
					org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);
		} else {
			dimension = new Dimension(66,
					org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);
		}
		return dimension;
	}

}
