package org.renvimex.hmi.svgeditor.display.selection;

import java.awt.geom.Point2D;
import java.util.Set;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;

/**
 * A point of the selection that a user drags to change the selected elements (e.g. a resize
 * point). The type tells what the drag does: 1 resizes along the x axis, 2 along the y axis.
 */
public class SelectionItem {

	private final SVGHandle handle;
	private final Set<Element> elements;
	private final Point2D point;
	private int type;
	private final int level;
	private final int index;
	private final boolean inSelection;
	private final Point2D referencePoint;

	public SelectionItem(SVGHandle handle, Set<Element> elements, Point2D point, int type, int level, int index,
			boolean inSelection, Point2D referencePoint) {
		this.handle = handle;
		this.elements = elements;
		this.point = point;
		this.type = type;
		this.level = level;
		this.index = index;
		this.inSelection = inSelection;
		this.referencePoint = referencePoint;
	}

	public SVGHandle getHandle() {
		return handle;
	}

	public Set<Element> getElements() {
		return elements;
	}

	public Point2D getPoint() {
		return point;
	}

	public Point2D getReferencePoint() {
		return referencePoint;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
