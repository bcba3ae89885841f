/*
 * Hands its panel to an AnimTagJPanel$41 task on a new thread, so run returns immediately.
 */
package org.renvimex.datamodule.tagpanel;

final class AnimTagJPanel$40 implements Runnable {
	final AnimTagJPanel panel;

	AnimTagJPanel$40(AnimTagJPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		new Thread(new AnimTagJPanel$41(this)).start();
	}
}
