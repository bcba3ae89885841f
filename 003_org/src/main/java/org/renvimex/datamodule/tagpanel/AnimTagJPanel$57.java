/*
 * Tracks the panel's hierarchy events through two boolean flags on the panel,
 * DISPLAYABILITY_CHANGED and SHOWING_CHANGED.
 */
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
		// The change kinds are read from the event's parameter string, so one event can flip both
		// flags.
		String str = event.paramString();
		boolean changed = false;
		if (str.contains("DISPLAYABILITY_CHANGED")) {
			// Each matching event flips the flag, so two such events restore its earlier value.
			this.panel.DISPLAYABILITY_CHANGED = !this.panel.DISPLAYABILITY_CHANGED;
			changed = true;
		}
		if (str.contains("SHOWING_CHANGED")) {
			this.panel.SHOWING_CHANGED = !this.panel.SHOWING_CHANGED;
			changed = true;
		}
		// both flags cleared again: release the OPC panel data in the background
		if (changed && !(this.panel.DISPLAYABILITY_CHANGED | this.panel.SHOWING_CHANGED)) {
			new Thread(new AnimTagJPanel$58(this)).start();
		}
	}
}
