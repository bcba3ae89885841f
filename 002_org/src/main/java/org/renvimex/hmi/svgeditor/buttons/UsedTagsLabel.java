/*
 * Shows a toolbar label with an icon; releasing the mouse on it opens the used-tags dialog for the
 * screen being edited. The dialog gets the current handle's project, screen connection, short name
 * and path.
 */
package org.renvimex.hmi.svgeditor.buttons;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.openide.windows.WindowManager;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.gui.UsedTagsDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * Toolbar label that lists the tags used by the current view (UsedTagsDialog) when clicked.
 */
public class UsedTagsLabel extends JLabel {

	public UsedTagsLabel() {
		super();
		setBorder(null);
		// The icon is optional: if the resource is absent, the label shows only its tooltip.
		java.net.URL icon = getClass().getResource("/org/renvimex/editor/icon/TextShape.png");
		if (icon != null) {
			setIcon(new ImageIcon(icon));
		}
		setToolTipText("Used tags");
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				showUsedTags();
			}
		});
	}

	private void showUsedTags() {
		// With no open view, the click does nothing.
		SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
		if (handle == null) {
			return;
		}
		// The project is looked up by the folder holding the view's file; with no project, no
		// dialog opens.
		Project project = data.getProject(new File(handle.getPath()).getParent());
		if (project == null) {
			return;
		}
		// The connection stays empty when the screen is unknown or has no connection.
		String connection = "";
		ProjectData.obrazovka screen = data.getScreen(handle.getPath());
		if (screen != null && screen.connection != null) {
			connection = screen.connection;
		}
		new UsedTagsDialog(WindowManager.getDefault().getMainWindow(), true, project, connection, handle.getShortName(),
				handle.getPath()).setVisible(true);
	}
}
