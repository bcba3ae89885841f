/*
 * Selects the panel's first tab at once, then switches to the jPanelOPC tab after a one-shot 100
 * ms Swing timer; setRepeats(false) makes the timer fire only once.
 */
package org.renvimex.datamodule.tagpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class AnimTagJPanel$10 implements Runnable {
	final AnimTagJPanel panel;

	AnimTagJPanel$10(AnimTagJPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		this.panel.jTabbedPane.setSelectedIndex(0);
		Timer timer;
(timer = new Timer(100, new ActionListener() {
	private AnimTagJPanel$10 owner;
	{
		this.owner = AnimTagJPanel$10.this;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.panel.jTabbedPane.setSelectedComponent(owner.panel.jPanelOPC);
	}
})).setRepeats(false);
timer.start();
	}
}
