/*
 * Replaces the platform's exit step so the application's own windows and connections are shut down
 * before the platform exits. exit() walks the opened windows and closes the SVG viewers and
 * editors after setting their applExit flag. It also closes the script windows whose file name
 * ends in ".svg.js". It then shows a modal end dialog when the loader reports running-after,
 * closes the panel's TCP link on a separate thread and polls for it, and finally hands the exit to
 * another LifecycleManager from the default lookup. saveAll does nothing.
 */
package org.renvimex.nbservices;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.OpcJPanel;
import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.files.EndJDialog;
import org.renvimex.files.loader;
import org.openide.LifecycleManager;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class MyLifecycleManager extends LifecycleManager {
	@Override
	public void saveAll() {
	}

	@Override
	public void exit() {
		// Set only when an editor window was closed; it adds a one-second pause before the exit is
		// handed on.
		Boolean wait = false;
		Set<TopComponent> topComponents = TopComponent.getRegistry().getOpened();
		Iterator<TopComponent> iter = topComponents.iterator();
		while (iter.hasNext()) {
			TopComponent topComponent = iter.next();
			if (topComponent instanceof svgviewTopComponent) {
				try {
					((svgviewTopComponent) topComponent).applExit = true;
					topComponent.close();
				} catch (Exception e) {
					data.printStackTrace(e);
				}
			} else if (topComponent instanceof newEditorTopComponent) {
				try {
					((newEditorTopComponent) topComponent).applExit = true;
					topComponent.close();
					// Reached only if close() returned without throwing.
					wait = true;
				} catch (Exception e) {
					data.printStackTrace(e);
				}
			} else if (topComponent != null) {
				// Only windows carrying the "mySCRIPT" client property are considered. Their
				// "file" property must be a String path; a missing one makes new File throw, and
				// the catch logs it.
				if (topComponent.getClientProperty("mySCRIPT") != null) {
					try {
						String file = (String) topComponent.getClientProperty("file");
						File f = new File(file);
						String fileName = f.getName();
						if (fileName.toLowerCase().endsWith(".svg.js")) {
							topComponent.close();
						}
					} catch (Exception e) {
						data.printStackTrace(e);
					}
				}
			}
		}
		if (loader.getRunningAfter()) {
			EndJDialog dlg = new EndJDialog(WindowManager.getDefault().getMainWindow(), true);
			TopComponent projectTC = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

			if (projectTC != null) {
				dlg.setLocationRelativeTo(projectTC.getRootPane());
			}
			dlg.setVisible(true);
		}
		if (OpcJPanel.isOpen()) {
			final Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					OpcJPanel.closeTCP();
				}
			});
			t.start();
			// Polls at most 1000 times at 10 ms, about ten seconds in all, and stops as soon as
			// isOpen() returns false. The closing thread is not joined.
			Integer i = 1000;
			while (OpcJPanel.isOpen() == true && --i >= 0) {
				try {
					Thread.sleep(10);
				} catch (Exception e) {
				}
			}
		}
		if (wait)
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		// The platform refuses System.exit from a module; the exit is handed on to its own manager.
		for (LifecycleManager other : Lookup.getDefault().lookupAll(LifecycleManager.class)) {
			// Skipping this instance avoids calling exit() on itself again. Only the first other
			// manager is used; if none is found the method simply returns.
			if (other != this) {
				other.exit();
				return;
			}
		}
	}

}
