/*
 * Background task that calls closePanelData on the panel's panelOPC and discards any exception it
 * throws.
 */
package org.renvimex.datamodule.tagpanel;

final class AnimTagJPanel$58 implements Runnable {
	private AnimTagJPanel$57 outer;

	AnimTagJPanel$58(AnimTagJPanel$57 outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		try {
			this.outer.panel.panelOPC.closePanelData();
		} catch (Exception e) {
		}
	}
}
