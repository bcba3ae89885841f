package org.renvimex.hmi.svgeditor.display.selection;

import java.awt.geom.Point2D;
import java.util.Set;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * A point of the selection that a user drags to change the selected elements (e.g. a resize
 * point). The type tells what the drag does: 1 resizes along the x axis, 2 along the y axis.
 */
public class SelectionItem {

	/**
	 * Only the type is kept; the other constructor arguments are not stored.
	 */
	private int type;

	public SelectionItem(SVGHandle handle, Set<?> elements, Point2D point, int type, int level, int index,
			boolean inSelection, Point2D referencePoint) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Changes what a drag of this point does.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
