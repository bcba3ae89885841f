/*
 * Switches the panel's tabbed pane to its first tab, then moves to the OPC panel tab once, 100 ms
 * later.
 */
package org.renvimex.datamodule.tagpanel;

import javax.swing.Timer;

final class AnimTagJPanel$42 implements Runnable {
	final AnimTagJPanel panel;

	AnimTagJPanel$42(AnimTagJPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		this.panel.jTabbedPane.setSelectedIndex(0);

		// The Swing Timer fires once on the event dispatch thread, after the tab change above has
		// been applied.
		Timer localTimer = new Timer(100, new AnimTagJPanel$43(this));
		localTimer.setRepeats(false);
		localTimer.start();
	}
}
