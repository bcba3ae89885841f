/*
 * Offers six localized style choices and turns the chosen one into a font-style and font-weight
 * pair. An item listener calls writeType only when a new item becomes selected and isDisabled is
 * false. writeType then writes the pair to the default for new elements. When elements are
 * selected, it writes the pair to those elements instead and notifies the selection. The mapping
 * in writeType depends on the order in which the constructor adds the items.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import org.jdesktop.swingx.util.OS;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;

public class FontTypeComboBox extends JComboBox {

	public FontTypeComboBox() {
		this.setFont(getCreationString.FONT);

		Dimension dimension;
		
		if (OS.isMacOSX() == false) {
			dimension = new Dimension(75,
					org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);
		} else {
			dimension = new Dimension(95,
					org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);			
		}
		this.setMinimumSize(dimension);
		this.setMaximumSize(dimension);
		this.setPreferredSize(dimension);
		this.setBorder(null);
		// add items
		this.addItem(ResourceBundle
				.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle")
				.getString("NORMAL"));
		this.addItem(ResourceBundle
				.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle")
				.getString("ITALIC"));
		this.addItem(ResourceBundle
				.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle")
				.getString("OBLIQUE"));
		this.addItem(ResourceBundle
				.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle")
				.getString("BOLD"));
		this.addItem(ResourceBundle
				.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle")
				.getString("B. ITALIC"));
		this.addItem(ResourceBundle
				.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle")
				.getString("B. OBLIQUE"));
		this.addItemListener(new FontTypeItemListener());

	}

	/**
	 * When true, neither the listener nor writeType changes anything.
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

	public void writeType() {
		if (isDisabled == false) {
			int index = this.getIndex();
			String type = "";
			String weight = "";
			// The index picks the pair, e.g. 4 gives italic and bold. Any index outside 0 to 5,
			// such as -1 with nothing selected, leaves both strings empty, and they are still
			// written.
			if (index == 0) {
				type = "normal";
				weight = "normal";
			}
			if (index == 1) {
				type = "italic";
				weight = "normal";
			}
			if (index == 2) {
				type = "oblique";
				weight = "normal";
			}
			if (index == 3) {
				type = "normal";
				weight = "bold";
			}
			if (index == 4) {
				type = "italic";
				weight = "bold";
			}
			if (index == 5) {
				type = "oblique";
				weight = "bold";
			}
			Integer size = 0;
			Integer noElement = getSetSelectedItemsProperties
					.getNumberOfSelectedElements(true);
			if (noElement == 0) // no element is selected
			{
				getCreationString.setFontType(type);
				getCreationString.setFontWeight(weight);
				return;
			} else // elements are selected -> apply to the selection
			{
				getSetSelectedItemsProperties.setFontType(type);
				// The weight value is passed through setFontWidth.
				getSetSelectedItemsProperties.setFontWidth(weight);
				Editor.getEditor().getHandlesManager().getCurrentHandle()
						.getSelection().notifySelectionChanged();
			}
		}
	}

	/**
	 * Rebuilt on each call, so layout always gets 75 pixels, or 95 on macOS.
	 */
	public Dimension getPreferredSize() {
		Dimension dimension;
		if (OS.isMacOSX() == false) {
			dimension = new Dimension(75,
					org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);
		} else {
			dimension = new Dimension(95,
					org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);			
		}
		return dimension;
	}

	/**
	 * Item listener for FontTypeComboBox
	 */
	final class FontTypeItemListener implements ItemListener {

		/**
		 * Bound to the enclosing combo box, so the listener reads that box's flag and calls its
		 * writeType.
		 */
		private FontTypeComboBox slave = FontTypeComboBox.this;

		@Override
		public final void itemStateChanged(final ItemEvent event) {
			// only when new item selected
			if (event.getStateChange() == ItemEvent.SELECTED
					&& !slave.isDisabled) {
				// Deselect events for the old item are skipped, so each change writes the style
				// once.
				slave.writeType();
			}
		}
	}
}
