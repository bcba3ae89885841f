package org.renvimex.hmi.svgeditor.shape;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.Set;

import org.apache.batik.parser.AWTTransformProducer;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.library.FormatStore;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.w3c.dom.Element;

/**
 * Helpers of the shape modules.
 */
public class ShapeToolkit {

	/** The shape module that handles the element, the group module for other containers. */
	public static AbstractShape getShapeModule(Element element) {
		Editor editor = Editor.getEditor();
		if (editor == null || element == null) {
			return null;
		}
		// The first module in loader order that supports the element wins, so the order of the
		// modules matters.
		for (AbstractShape module : editor.getSVGModuleLoader().getShapeModules()) {
			if (module.isElementTypeSupported(element)) {
				return module;
			}
		}
		return null;
	}

	/** An action whose execution is its redo. */
	public static UndoRedoAction getUndoRedoAction(String name, Runnable redo, Runnable undo, Set<Element> elements) {
		// The redo runnable is passed twice: as the first execution and as the redo.
		return new UndoRedoAction(name, redo, undo, redo, elements);
	}

	/** The skew by the angle (radians) about the origin, horizontal or vertical. */
	public static AffineTransform getSkewAffineTransform(SVGHandle handle, Element element, Point2D origin, double angle,
			boolean horizontal) {
		// Translating to the origin, shearing and translating back keeps the origin fixed.
		// Example: angle π/4 (tan 1), horizontal: the point (ox, oy + 10) moves to (ox + 10, oy +
		// 10).
		AffineTransform at = AffineTransform.getTranslateInstance(origin.getX(), origin.getY());
		if (horizontal) {
			at.shear(Math.tan(angle), 0);
		} else {
			at.shear(0, Math.tan(angle));
		}
		at.translate(-origin.getX(), -origin.getY());
		return at;
	}

	/** The transform of the element's transform attribute (identity when none or unreadable). */
	public static AffineTransform getTransformAttribute(Element element) {
		String value = element.getAttribute("transform");
		// An empty or blank value gives the identity without parsing.
		if (value.trim().isEmpty()) {
			return new AffineTransform();
		}
		try {
			return AWTTransformProducer.createAffineTransform(value);
		} catch (Exception ex) {
			return new AffineTransform();
		}
	}

	/** The transform as an SVG transform attribute value. */
	public static String toTransformString(AffineTransform at) {
		// Only a pure translation gets the short form; the identity and everything else are
		// written as a matrix.
		if (at.getType() == AffineTransform.TYPE_TRANSLATION) {
			return "translate(" + FormatStore.formatShort(at.getTranslateX()) + "," + FormatStore.formatShort(at.getTranslateY()) + ")";
		}
		// SVG matrix order is a b c d e f, that is scaleX, shearY, shearX, scaleY, translateX,
		// translateY.
		return "matrix(" + FormatStore.formatShort(at.getScaleX()) + "," + FormatStore.formatShort(at.getShearY()) + ","
				+ FormatStore.formatShort(at.getShearX()) + "," + FormatStore.formatShort(at.getScaleY()) + ","
				+ FormatStore.formatShort(at.getTranslateX()) + "," + FormatStore.formatShort(at.getTranslateY()) + ")";
	}
}
