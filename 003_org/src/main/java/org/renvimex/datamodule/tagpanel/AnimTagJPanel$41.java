/*
 * Background task that calls the panel's x method on whatever thread runs it.
 */
package org.renvimex.datamodule.tagpanel;

final class AnimTagJPanel$41 implements Runnable {
	private AnimTagJPanel$40 outer;

	AnimTagJPanel$41(AnimTagJPanel$40 outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		this.outer.panel.x();
	}
}
