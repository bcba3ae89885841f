package org.renvimex.datamodule.tagpanel;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

final class AnimTagJPanel$57 implements HierarchyListener {
	final AnimTagJPanel panel;

	AnimTagJPanel$57(AnimTagJPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void hierarchyChanged(HierarchyEvent event) {
		// The event type is read from paramString text, so these checks depend on its wording.
		String str = event.paramString();
		if (str.contains("DISPLAYABILITY_CHANGED")) {
			// Each flag is toggled per event, so a pair of matching events returns it to false.
			this.panel.DISPLAYABILITY_CHANGED = !this.panel.DISPLAYABILITY_CHANGED;
		} else if (str.contains("SHOWING_CHANGED")) {
			this.panel.SHOWING_CHANGED = !this.panel.SHOWING_CHANGED;
		}
		// both flags cleared again: release the OPC panel data in the background
		if (!(this.panel.DISPLAYABILITY_CHANGED | this.panel.SHOWING_CHANGED)) {
			new Thread(new AnimTagJPanel$58(this)).start();
		}
	}
}
