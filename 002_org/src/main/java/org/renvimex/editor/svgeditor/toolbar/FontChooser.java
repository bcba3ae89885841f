/*
 * Fills a combo box with Font objects, shows each by its family name, and draws the list rows in
 * that font. The items come either from the project's own font names, loaded from TrueType files
 * where possible, or from the fonts installed on the system. An item listener restyles the given
 * target components with the chosen font at their own size. An action listener, attached only
 * through addListener, applies the family to the selected drawing elements, or to the default for
 * new elements when nothing is selected.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;

public class FontChooser extends JComboBox {

	/**
	 * Gate for the action listener: true while the constructor runs and set false at its end;
	 * while true, selection changes write nothing to the drawing.
	 */
	public Boolean disableAction = true;

	private boolean layingOut = false;
	
	private ActionListener actListener = null;

	private ItemListener itemListener = null;

	/**
	 * The constructor never registers the action listener, so selections only reach the drawing
	 * after this call.
	 */
	public void addListener() {
		this.addActionListener(actListener);

	}

	public FontChooser(final Component... targets) {
		Font font = getCreationString.FONT;

		actListener = new ActionListener() {
			// action on combobox selection
			@Override
			public final void actionPerformed(final ActionEvent e) {
				if (!disableAction) {
					Font font = (Font) getSelectedItem();
					String fontfamily = font.getFamily();
					Integer noElement = getSetSelectedItemsProperties
							.getNumberOfSelectedElements(true);
					// With nothing selected the family becomes the default for new elements;
					// otherwise it is quoted, e.g. Arial becomes 'Arial', written to the selected
					// elements, and the current handle's selection is notified of the change.
					if (noElement == 0) {
						getCreationString.setFont(fontfamily);
						return;
					} else {
						getSetSelectedItemsProperties.setFontFamily("'"
								+ fontfamily + "'");
						Editor.getEditor().getHandlesManager()
								.getCurrentHandle().getSelection()
								.notifySelectionChanged();
					}
				}
			}
		};

		setFont(font);
		Dimension dimension = new Dimension(112,
				org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);
		this.setMinimumSize(dimension);
		this.setMaximumSize(dimension);
		this.setPreferredSize(dimension);

		if (ProjectData.NewFonts) {
			if (data.fonts != null) {
				List<String> processedFonts = new ArrayList<String>();

				// Each name is handled once; its font is read from the first file path listed for
				// it, and if that fails the name becomes a plain 14-point font. A font from
				// createFont has a size of 1 point, which the listeners and renderer replace
				// through deriveFont.
				for (String foname : data.fonts) {
					if (!processedFonts.contains(foname)) {
						try {
							processedFonts.add(foname);
							Font aF = null;

							try {
								aF = Font.createFont(
										Font.TRUETYPE_FONT,
										data.getTmpFontFile((String) data.fontsTTF
												.getFontFilePaths(foname)
												.get(0)));
							} catch (Exception eT) {
								aF = null;
							}
							if (aF == null)
								aF = new Font(foname, Font.PLAIN, 14);
							this.addItem(aF);
						} catch (Exception e) {

						}
					}
				}
			}
		} else {
			GraphicsEnvironment ge = GraphicsEnvironment
					.getLocalGraphicsEnvironment();
			Font[] items = ge.getAllFonts();
			// Sorting by name means the font kept for each family is the one with the smallest
			// name, e.g. Arial before Arial Bold.
			Arrays.sort(items, new Comparator() {
				public int compare(Object o1, Object o2) {
					Font font_o1 = (Font) o1;
					Font font_o2 = (Font) o2;
					return font_o1.getName().compareTo(font_o2.getName());
				}

			});
			List<String> fonts = new ArrayList<String>();

			for (Font item : items) {
				// A font is kept only if it can draw every character of its own name, that is,
				// canDisplayUpTo returns -1.
				if (item.canDisplayUpTo(item.getName()) == -1)
					if (!fonts.contains(item.getFamily())) {
						this.addItem(item);
						fonts.add(item.getFamily());
					}
			}
		}
		// Registered after the list is filled, so adding items does not restyle the targets. A
		// change fires a deselect event for the old item, then a select event for the new one, so
		// the targets end with the new font.
		itemListener = new ItemListener() {
			public final void itemStateChanged(final ItemEvent event) {
				Font font = (Font) event.getItem();
				for (final Component component : targets) {
					try {
						// The target keeps its current size, so repeated changes do not grow it.
						float size = component.getFont().getSize2D();

						// A font that cannot draw its own name falls back to SansSerif; its 14
						// points are discarded by deriveFont, which applies the target's size.
						if (font.canDisplayUpTo(font.getName()) != -1) {
							font = new Font("SansSerif", Font.PLAIN, 14);
						}
						component.setFont(font.deriveFont(size));
					} catch (Exception e) {
					}
				}
			}
		};

		this.addItemListener(itemListener);

		setRenderer(new FontCellRenderer());
		disableAction = false;
	}

	public void removeListeners() {
		this.removeActionListener(actListener);
		this.removeItemListener(itemListener);
	}

	/**
	 * Always 112 wide, whatever preferred size was set.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(112,
				org.renvimex.editor.svgeditor.toolbar.optionBar.myheight);
	}

	/**
	 * Marks the layout pass so getSize reports the real width during it.
	 */
	public void doLayout() {
		try {
			layingOut = true;
			super.doLayout();
		} finally {
			layingOut = false;
		}
	}

	/**
	 * Outside layout the width is reported as 200. Callers such as the popup sizing therefore see
	 * a wider box than the 112 pixels laid out.
	 */
	public Dimension getSize() {
		Dimension dim = super.getSize();
		if (!layingOut) {

			dim.width = 200;
		}
		return dim;
	}

	static final class FontCellRenderer implements ListCellRenderer {

		private DefaultListCellRenderer delegate = new DefaultListCellRenderer();

		public final Component getListCellRendererComponent(
				final JList list,
				final Object value,
				final int index,
				final boolean isSelected,
				final boolean cellHasFocus) {
			// The row text is the family name, not the face name.
			Font font = (Font) value;
			Component component = null;
			try {
				component = delegate.getListCellRendererComponent(list,
						font.getFamily(),
						index, isSelected, cellHasFocus);
			} catch (Exception e) {
			}

			// Index -1 is the closed box's own display, which keeps the delegate's font. List rows
			// use the item's font 6 points above the delegate's size, e.g. 12 becomes 18.
			if (index >= 0 || component == null)
			// as index -1 is requested to determine height!
			{
				try {
					float size = component.getFont().getSize() + 6;

					if (font.canDisplayUpTo(font.getName()) != -1) {
						font = new Font("SansSerif", Font.PLAIN, 14);
					}

					component.setFont(font.deriveFont(size));
				} catch (Exception e) {
				}
			}

			return component;
		}
	}
}
