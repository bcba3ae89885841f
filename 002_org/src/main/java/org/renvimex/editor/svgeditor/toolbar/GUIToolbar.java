/*
 * Builds a fixed, borderless toolbar that may begin with a vertical title and then takes
 * components in vertically stacked pairs. The title is a rotated label inside a panel held at 16
 * by 50 pixels. The create methods load an image through getToolbarIcon and wrap it as a
 * ToolBarButton or ToolBarIcon. They return it without adding it to the bar, so callers must place
 * it themselves.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;

import org.renvimex.editor.svgeditor.svglib.getCreationString;

public class GUIToolbar extends JToolBar {

	private JPanel mainPanel = new JPanel();
	private RotatedLabel rotatedLabel;
	private Color pozadiColor = Color.lightGray;
	/**
	 * Height in pixels of the title label and its panel.
	 */
	private int myHeight = 50;

	/**
	 * Use this constructor to choose whether a vertical title is in the
	 * Toolbar
	 * 
	 * 
	 * @param labelText
	 *            - rotated JLabel
	 * @param setVertical
	 */
	public GUIToolbar(final String labelText, Boolean setVertical) {
		// setVertical must not be null; configure unboxes it in its if test.
		configure(labelText, setVertical);
	}

	/**
	 * Use this constructor in case that Vertical title is in the Toolbar
	 * 
	 * 
	 */
	public GUIToolbar(final String labelText) {
		configure(labelText, true);
	}

	private void configure(final String labelText, Boolean setVertical) {
		// load component
		this.setFloatable(false);
		// Width in pixels of the panel that holds the title.
		int width = 16;
		this.setRollover(true);
		this.setMargin(new Insets(0, 0, 0, 0));

		this.setBorder(null);

		mainPanel.setBorder(null);

		if (setVertical) {
			// A leading space is added to the text, which is drawn rotated to read upward.
			rotatedLabel = new RotatedLabel(" " + labelText);
			rotatedLabel.setDirection(RotatedLabel.Direction.VERTICAL_UP);
			Font font = getCreationString.FONT_10;

			rotatedLabel.setFont(font);
			rotatedLabel.setOpaque(false);
			rotatedLabel.setBorder(BorderFactory
					.createBevelBorder(BevelBorder.RAISED));

			// The label is sized to the shared toolbar height by 50 pixels. The panel around it
			// has equal minimum, preferred and maximum size of 16 by 50, which bounds the space
			// the label gets.
			rotatedLabel
					.setSize(new Dimension(
							org.renvimex.editor.svgeditor.toolbar.optionBar.myheight,
							this.myHeight));
			rotatedLabel
					.setPreferredSize(new Dimension(
							org.renvimex.editor.svgeditor.toolbar.optionBar.myheight,
							this.myHeight));
			rotatedLabel
					.setMaximumSize(new Dimension(
							org.renvimex.editor.svgeditor.toolbar.optionBar.myheight,
							this.myHeight));
			rotatedLabel
					.setMinimumSize(new Dimension(
							org.renvimex.editor.svgeditor.toolbar.optionBar.myheight,
							this.myHeight));
			int rotatedLabelWidth = width;

			JPanel rotlablePan = new JPanel();
			rotlablePan.setSize(new Dimension(rotatedLabelWidth, this.myHeight));
			rotlablePan.setPreferredSize(new Dimension(rotatedLabelWidth,
					this.myHeight));
			rotlablePan
					.setMaximumSize(new Dimension(rotatedLabelWidth, this.myHeight));
			rotlablePan
					.setMinimumSize(new Dimension(rotatedLabelWidth, this.myHeight));
			rotlablePan.setBorder(null);

			rotlablePan.setLayout(new BoxLayout(rotlablePan, BoxLayout.PAGE_AXIS));
			rotlablePan.add(rotatedLabel);
			// Added during construction, so the title sits before anything added later.
			this.add(rotlablePan);

		}

	}

	/**
	 * Stacks b1 over b2 with a 1-pixel gap between them and 3 pixels below, then adds the pair to
	 * the toolbar as one column.
	 */
	public void addTuple(Component b1, Component b2) {
		JPanel mainPan = new JPanel();
		mainPan.setBorder(null);
		mainPan.setLayout(new BoxLayout(mainPan, BoxLayout.PAGE_AXIS));

		Component rigidArea1;
		Component rigidArea2;

		mainPan.add(b1);
		rigidArea1 = Box.createRigidArea(new Dimension(0, 1));
		mainPan.add(rigidArea1);

		mainPan.add(b2);
		// add a rigid area - spacing between components
		rigidArea2 = Box.createRigidArea(new Dimension(0, 3));
		mainPan.add(rigidArea2);

		this.add(mainPan);
	}

	/**
	 * Add button to menu including icons
	 * 
	 * @param iconName
	 *            Icon Resource
	 * @param tooltipText
	 *            Icon text
	 * @return button Component of ToolBarButton
	 */
	public ToolBarButton createButton(final String iconName,
			String tooltipText) {
		// The tooltip text is passed only to the icon loader; this method sets nothing else on the
		// button.
		getToolbarIcon icon = new getToolbarIcon();

		ImageIcon scaledIcon = icon.getToolbarIcon(iconName, tooltipText);

		ToolBarButton button = new ToolBarButton(scaledIcon);

		return button;
	}

	public ToolBarButton createButton(final String iconName) {
		getToolbarIcon icon = new getToolbarIcon();

		ImageIcon scaledIcon = icon.getToolbarIcon(iconName);

		ToolBarButton button = new ToolBarButton(scaledIcon);

		return button;
	}

	/**
	 * Loads the same way as createButton but wraps the image as a ToolBarIcon.
	 */
	public ToolBarIcon createIcon(final String iconName) {
		getToolbarIcon icon = new getToolbarIcon();

		ImageIcon scaledIcon = icon.getToolbarIcon(iconName);

		ToolBarIcon button = new ToolBarIcon(scaledIcon);

		return button;
	}

	public ToolBarIcon createIcon(final String iconName, String tooltipText) {
		getToolbarIcon icon = new getToolbarIcon();

		ImageIcon scaledIcon = icon.getToolbarIcon(iconName, tooltipText);

		ToolBarIcon button = new ToolBarIcon(scaledIcon);

		return button;
	}

}
