/*
 * Timer action that selects jPanelOPC in the panel's tabbed pane, run once by the timer that
 * AnimTagJPanel$42 starts.
 */
package org.renvimex.datamodule.tagpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnimTagJPanel$43 implements ActionListener {
	private AnimTagJPanel$42 outer;

	AnimTagJPanel$43(AnimTagJPanel$42 outer) {
		this.outer = outer;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.outer.panel.jTabbedPane.setSelectedComponent(this.outer.panel.jPanelOPC);
	}
}
