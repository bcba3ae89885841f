/*
 * Sorts the selected shapes by their left or top edge and moves them so the empty gaps between
 * neighbours are equal, starting from the selection's left or top edge. All the moves form one
 * undoable step.
 */
package org.renvimex.hmi.svgeditor.actions.dom;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.w3c.dom.Element;

/**
 * Spaces the selected elements evenly between the first and the last one.
 */
public class DistributeModule extends DomActionsModule {

	public DistributeModule(Editor editor) {
		super(editor);
	}

	/** @param type 0 horizontally, 1 vertically: equal gaps between neighbouring elements */
	public void pasteDistribute(int type) {
		final SVGHandle handle = getHandle();
		if (handle == null) {
			return;
		}
		List<Element> elements = getElements(handle);
		// With two elements there are no inner gaps to even out.
		if (elements.size() < 3) {
			return;
		}
		final boolean horizontal = type == 0;
		elements.sort(Comparator.comparingDouble(e -> horizontal ? getBounds(handle, e).getMinX() : getBounds(handle, e).getMinY()));
		Rectangle2D all = getBounds(handle, elements);
		double total = 0;
		for (Element element : elements) {
			Rectangle2D b = getBounds(handle, element);
			total += horizontal ? b.getWidth() : b.getHeight();
		}
		// The span minus the summed sizes, shared by n - 1 gaps; e.g. three 10-wide shapes over a
		// span from 0 to 100 give a gap of 35, so they go to x 0, 45 and 90. The gap is negative
		// when the sizes exceed the span.
		double gap = ((horizontal ? all.getWidth() : all.getHeight()) - total) / (elements.size() - 1);
		double position = horizontal ? all.getMinX() : all.getMinY();
		String name = ResourcesManager.bundle.getString("undoredodistribute");
		List<UndoRedoAction> actions = new ArrayList<UndoRedoAction>();
		for (Element element : elements) {
			Rectangle2D b = getBounds(handle, element);
			double move = position - (horizontal ? b.getMinX() : b.getMinY());
			// Moves smaller than 1e-9 count as none and add no action.
			if (Math.abs(move) > 1e-9) {
				actions.add(transformAction(handle, element,
						AffineTransform.getTranslateInstance(horizontal ? move : 0, horizontal ? 0 : move), name));
			}
			// The next element starts after this one's size plus the gap.
			position += (horizontal ? b.getWidth() : b.getHeight()) + gap;
		}
		execute(handle, name, actions);
	}
}
