/*
 * Calls the panel's onTypeTabChanged on a newly started thread, so run returns at once and the
 * work leaves the caller's thread.
 */
package org.renvimex.datamodule.tagpanel;

final class AnimTagJPanel$9 implements Runnable {
	final AnimTagJPanel panel;

	AnimTagJPanel$9(AnimTagJPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		new Thread(new Runnable() {
        private AnimTagJPanel$9 owner;
        {
            this.owner = AnimTagJPanel$9.this;
        }
        
        @Override
			public final void run() {
				owner.panel.onTypeTabChanged();
			}
		}).start();
	}
}
