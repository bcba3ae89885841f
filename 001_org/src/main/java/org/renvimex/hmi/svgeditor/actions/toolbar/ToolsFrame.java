package org.renvimex.hmi.svgeditor.actions.toolbar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.renvimex.hmi.svgeditor.Editor;

/**
 * A tool panel shown in its own small window, opened and closed by a menu item and a toolbar
 * button.
 */
public class ToolsFrame {

	private final JPanel panel;
	private final String title;
	private final boolean resizable;
	private JDialog dialog;
	private final JMenuItem menuItem;
	private final JToggleButton toolBarButton;

	/**
	 * @param id the tool's name
	 * @param title the window's title
	 * @param panel the tool's content
	 * @param resizable whether the window can be resized
	 * @param position the place of the tool in the menus
	 */
	public ToolsFrame(Editor editor, String id, String title, JPanel panel, Boolean resizable, int position) {
		this.panel = panel;
		this.title = title;
		// resizable must not be null, because it is unboxed here.
		this.resizable = resizable;
		menuItem = new JMenuItem(new AbstractAction(title) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The menu item toggles the window. A window not yet created counts as hidden.
				setVisible(dialog == null || !dialog.isVisible());
			}
		});
		toolBarButton = new JToggleButton(new AbstractAction(title) {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(toolBarButton.isSelected());
			}
		});
		toolBarButton.setName(id);
	}

	public JMenuItem getMenuItem() {
		return menuItem;
	}

	public AbstractButton getToolBarButton() {
		return toolBarButton;
	}

	/** Shows or hides the tool's window. */
	public void setVisible(boolean visible) {
		// The window is created on first use and packed only then, so the panel's size at that
		// moment sets the window's size.
		if (dialog == null) {
			// Non-modal, so the editor stays usable while the tool is open.
			dialog = new JDialog(Editor.getParent(), title, false);
			dialog.getContentPane().add(panel, BorderLayout.CENTER);
			dialog.setResizable(resizable);
			dialog.pack();
		}
		dialog.setVisible(visible);
		// Keeps the toolbar button in step when the menu item opens or closes the window.
		toolBarButton.setSelected(visible);
	}
}
