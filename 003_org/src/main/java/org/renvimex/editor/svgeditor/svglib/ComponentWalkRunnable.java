/*
 * Repeats the final walk of an inserted component group off the calling thread. The branch matches
 * the one at the end of InsertComponentRunnable.run. It reads the owner's package-visible final
 * element, deferWalk and handle fields.
 */
package org.renvimex.editor.svgeditor.svglib;

import objects.AttrComponent;

import org.w3c.dom.Element;

// Walks the inserted component on a separate thread.
final class ComponentWalkRunnable implements Runnable {
	private Element group;
	private AttrComponent component;
	private InsertComponentRunnable owner;

	ComponentWalkRunnable(InsertComponentRunnable owner, Element group, AttrComponent component) {
		this.owner = owner;
		this.group = group;
		this.component = component;
	}

	@Override
	public final void run() {
		// A fresh, undeferred insert walks with false. Otherwise the walk gets true and the
		// group's tags are registered afterwards.
		if (this.owner.element == null && !this.owner.deferWalk) {
			walk.walk(this.group, this.component, this.group, this.owner.handle, false);
		} else {
			walk.walk(this.group, this.component, this.group, this.owner.handle, true);
			importSVG.registerTagsRecursive(this.group, this.owner.handle);
		}

	}
}
