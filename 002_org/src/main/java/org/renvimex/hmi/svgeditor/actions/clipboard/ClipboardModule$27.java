package org.renvimex.hmi.svgeditor.actions.clipboard;

/**
 * Runnable whose run has no effect.
 */
final class ClipboardModule$27 implements Runnable {
	private ClipboardModule module;

	ClipboardModule$27(ClipboardModule module) {
		this.module = module;
	}

	@Override
	public final void run() {
	}
}
