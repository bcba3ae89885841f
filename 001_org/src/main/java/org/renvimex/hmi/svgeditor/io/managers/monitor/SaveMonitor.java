package org.renvimex.hmi.svgeditor.io.managers.monitor;

import java.awt.Component;

import javax.swing.ProgressMonitor;

/**
 * Shows the progress of writing a document, counted in written nodes.
 */
public class SaveMonitor extends ProgressMonitor {

	/**
	 * Decides after 300 ms whether the save will take long enough to need a popup; quicker saves
	 * show none.
	 */
	public SaveMonitor(Component parent, String note, int min, int max) {
		super(parent, "Saving", note, min, max);
		setMillisToDecideToPopup(300);
	}
}
