package org.renvimex.hmi.svgeditor.display.handle;

import java.util.Set;

/**
 * Told when the current handle changes or a handle is opened or closed.
 */
public abstract class HandlesListener {

	/**
	 * Given a fresh copy of the open handles; currentHandle is null once the last handle is
	 * removed.
	 */
	public abstract void handleChanged(SVGHandle currentHandle, Set<SVGHandle> handles);
}
