package org.renvimex.hmi.svgeditor.colorchooser;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The colour chooser of the editor, a panel to put in dialogs or shown by
 * showColorChooserDialog: the standard colour panels, the colours used in the current view
 * (addPanel) and the gradients and patterns of the view (addResTab).
 */
public class ColorChooser extends JPanel {

	/**
	 * The one chooser is shown in this panel and also lent to the dialog in
	 * showColorChooserDialog, which takes it out and puts it back.
	 */
	private final JColorChooser chooser = new JColorChooser();
	private String gradient;
	private JList<String> resources;

	public ColorChooser(Editor editor) {
		super(new java.awt.BorderLayout());
		add(chooser, java.awt.BorderLayout.CENTER);
	}

	/** The colour chosen in the panel. */
	public Color getColor() {
		return chooser.getColor();
	}

	/**
	 * A null colour leaves the current selection as it was.
	 */
	public void setColor(Color color) {
		if (color != null) {
			chooser.setColor(color);
		}
	}

	/** The id of the gradient or pattern chosen in the resources tab, null when a colour was. */
	public String getGradient() {
		return gradient;
	}

	/** The #rrggbb value of the colour, "none" for no colour. */
	public String getColorString(Color color) {
		return color == null ? "none" : SVGColorsManager.getColorString(color);
	}

	/** The colour of a fill or stroke value: the first stop colour of a referenced gradient. */
	public Color getColor(SVGHandle handle, String value) {
		// Null, blank and "none" all mean no colour.
		if (value == null || value.trim().isEmpty() || "none".equals(value.trim())) {
			return null;
		}
		if (value.trim().startsWith("url(")) {
			Element resource = handle.getCanvas().getDocument().getElementById(Toolkit.toUnURLValue(value));
			NodeList stops = resource == null ? null : resource.getElementsByTagNameNS("*", "stop");
			// A reference to a missing element, or to one without stop children, gives null.
			if (stops == null || stops.getLength() == 0) {
				return null;
			}
			Element stop = (Element) stops.item(0);
			String color = stop.getAttribute("stop-color");
			// The stop-color attribute wins; without it, the last stop-color declaration in the
			// style is used, as the loop does not stop at the first.
			if (color.isEmpty()) {
				for (String part : stop.getAttribute("style").split(";")) {
					if (part.trim().startsWith("stop-color")) {
						color = part.substring(part.indexOf(':') + 1);
					}
				}
			}
			return SVGColorsManager.getColor(color);
		}
		return SVGColorsManager.getColor(value);
	}

	private static Document getCurrentDocument() {
		Editor editor = Editor.getEditor();
		SVGHandle handle = editor == null ? null : editor.getHandlesManager().getCurrentHandle();
		return handle == null ? null : handle.getCanvas().getDocument();
	}

	/** Adds a panel with the colours used in the current view. */
	public void addPanel() {
		chooser.addChooserPanel(new AbstractColorChooserPanel() {
			@Override
			public void updateChooser() {
			}

			@Override
			protected void buildChooser() {
				setLayout(new FlowLayout(FlowLayout.LEFT));
				// The set drops colours that give the same string and orders the swatches by that
				// string.
				TreeSet<String> colors = new TreeSet<String>();
				Document doc = getCurrentDocument();
				if (doc != null) {
					NodeList all = doc.getElementsByTagName("*");
					for (int i = 0; i < all.getLength(); i++) {
						Element e = (Element) all.item(i);
						// The fill and stroke attributes are appended as extra "fill:" and
						// "stroke:" declarations, so one loop parses them like the style.
						for (String part : (e.getAttribute("style") + ";fill:" + e.getAttribute("fill") + ";stroke:"
								+ e.getAttribute("stroke")).split(";")) {
							int colon = part.indexOf(':');
							Color c = colon < 0 ? null : SVGColorsManager.getColor(part.substring(colon + 1));
							if (c != null) {
								colors.add(SVGColorsManager.getColorString(c));
							}
						}
					}
				}
				for (String color : colors) {
					// Color.decode takes the string from getColorString, so that string has to
					// stay in a form decode accepts, such as #rrggbb.
					final Color c = Color.decode(color);
					JButton swatch = new JButton();
					swatch.setBackground(c);
					swatch.setBorder(BorderFactory.createLineBorder(Color.gray));
					swatch.setPreferredSize(new java.awt.Dimension(18, 18));
					swatch.setToolTipText(color);
					// Setting the selection model's colour changes the chooser's colour.
					swatch.addActionListener(e -> getColorSelectionModel().setSelectedColor(c));
					add(swatch);
				}
			}

			@Override
			public String getDisplayName() {
				return "View";
			}

			@Override
			public javax.swing.Icon getSmallDisplayIcon() {
				return null;
			}

			@Override
			public javax.swing.Icon getLargeDisplayIcon() {
				return null;
			}
		});
	}

	/** Adds a tab with the gradients and patterns of the current view to choose from. */
	public void addResTab() {
		List<String> ids = new ArrayList<String>();
		Document doc = getCurrentDocument();
		if (doc != null) {
			for (String tag : new String[] { "linearGradient", "radialGradient", "pattern" }) {
				NodeList list = doc.getElementsByTagNameNS("*", tag);
				for (int i = 0; i < list.getLength(); i++) {
					String id = ((Element) list.item(i)).getAttribute("id");
					if (!id.isEmpty()) {
						ids.add(id);
					}
				}
			}
		}
		// The list is made once from the document shown now. Resources added later appear only
		// after addResTab is called again, which also adds another tab.
		resources = new JList<String>(ids.toArray(new String[0]));
		chooser.addChooserPanel(new AbstractColorChooserPanel() {
			@Override
			public void updateChooser() {
			}

			@Override
			protected void buildChooser() {
				setLayout(new java.awt.BorderLayout());
				add(new JScrollPane(resources));
			}

			@Override
			public String getDisplayName() {
				return "Resources";
			}

			@Override
			public javax.swing.Icon getSmallDisplayIcon() {
				return null;
			}

			@Override
			public javax.swing.Icon getLargeDisplayIcon() {
				return null;
			}
		});
	}

	/**
	 * Shows the chooser. Returns the chosen colour, null when cancelled; when a resource was
	 * chosen it returns the initial colour and getGradient gives the resource's id.
	 */
	public Color showColorChooserDialog(Color initial) {
		// Reset so that a resource chosen in an earlier dialog is not reported again.
		gradient = null;
		if (resources != null) {
			resources.clearSelection();
		}
		setColor(initial);
		final Color[] result = new Color[1];
		// createDialog puts the chooser into the dialog, so it is taken out of this panel first
		// and added back after the dialog closes.
		remove(chooser);
		// The dialog is modal, so setVisible returns only when it closes. Only OK stores a colour;
		// on cancel result[0] stays null.
		JDialog dialog = JColorChooser.createDialog(Editor.getParent(), "Color", true, chooser,
				e -> result[0] = chooser.getColor(), null);
		dialog.setVisible(true);
		dialog.dispose();
		add(chooser, java.awt.BorderLayout.CENTER);
		// A resource counts only after OK with a list item selected. The initial colour is
		// returned so that the caller's colour stays the same.
		if (result[0] != null && resources != null && resources.getSelectedValue() != null) {
			gradient = resources.getSelectedValue();
			return initial != null ? initial : result[0];
		}
		return result[0];
	}
}
