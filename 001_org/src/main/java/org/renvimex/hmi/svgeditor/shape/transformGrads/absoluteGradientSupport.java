package org.renvimex.hmi.svgeditor.shape.transformGrads;

import io.sf.carte.echosvg.bridge.UnitProcessor;
import io.sf.carte.echosvg.parser.AWTTransformProducer;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps gradient, clip path and mask definitions in user space in step with an element that was
 * moved, rotated or skewed, by folding the same transform into the referenced definitions.
 */
public class absoluteGradientSupport {

	/**
	 * The translation goes through resize, so moves use the same reference update as every other
	 * transform.
	 */
	public static void translate(SVGHandle handle, Element element, Point2D offset) {
		AffineTransform affineTransform = new AffineTransform();
		affineTransform.setToTranslation(offset.getX(), offset.getY());
		resize(handle, element, affineTransform);
	}

	public static void rotate(SVGHandle handle, Element element2, Point2D origin, double angle) {
		AffineTransform affineTransform = AffineTransform
				.getRotateInstance(angle, origin.getX(), origin.getY());
		resize(handle, element2, affineTransform);
	}

	public static void skew(SVGHandle handle, Element element2, Point2D scaleTo, double computeSkewAngle,
			boolean horizontal) {

		AffineTransform affineTransform = ShapeToolkit.getSkewAffineTransform(handle, element2, scaleTo,
				computeSkewAngle, horizontal);
		resize(handle, element2, affineTransform);
	}

	private static void applyTransformToReference(SVGHandle svgHandle, Element element, AffineTransform trans, String val) {
		// Only paint values holding a url(#...) reference are followed; plain colours, "none" and
		// null are left alone.
		if (val != null && val.toLowerCase().contains("url(#")) {
			String id = Toolkit.toUnURLValue(val);
			Element elementRef = svgHandle.getCanvas().getDocument().getElementById(id);
			if (elementRef != null) {
				// The element kind is matched by the end of its runtime class name, so only these
				// DOM implementation classes are handled.
				if (elementRef.getClass().toString().endsWith("SVGOMRadialGradientElement")
						|| elementRef.getClass().toString().endsWith("SVGOMLinearGradientElement")) {
					String contentUnits = elementRef.getAttribute("gradientUnits");
					String idm = elementRef.getAttribute("id");
					// Gradients in objectBoundingBox units follow the element's bounds on their
					// own, so only userSpaceOnUse gradients need rewriting.
					if (contentUnits.equalsIgnoreCase("userSpaceOnUse")) {
						// gradientTransform
						String extValue = elementRef.getAttribute("gradientTransform");
						AffineTransform toChange = AWTTransformProducer.createAffineTransform(extValue);
						AffineTransform originalTransform = new AffineTransform(toChange);
						// preConcatenate applies the new transform after the existing
						// gradientTransform, so the edit lands in user space and not in gradient
						// space.
						originalTransform.preConcatenate(trans);
						double matrix[] = new double[6];
						originalTransform.getMatrix(matrix);
						elementRef.setAttributeNS(null, "gradientTransform", "matrix(" + matrix[0] + "," + matrix[1] + ","
								+ matrix[2] + "," + matrix[3] + "," + matrix[4] + "," + matrix[5] + ")");
					}
				}
				// Clip paths in objectBoundingBox units follow the element's bounds on their own, so
				// only the other clip paths are transformed.
				if (elementRef.getClass().toString().endsWith("SVGOMClipPathElement")
						&& !elementRef.getAttribute("clipPathUnits").equalsIgnoreCase("objectBoundingBox")) {

					String idm = elementRef.getAttribute("id");
					// clip path transform
					String extValue = elementRef.getAttribute("transform");
					AffineTransform toChange = AWTTransformProducer.createAffineTransform(extValue);
					AffineTransform originalTransform = new AffineTransform(toChange);
					originalTransform.preConcatenate(trans);
					double matrix[] = new double[6];
					originalTransform.getMatrix(matrix);
					elementRef.setAttributeNS(null, "transform", "matrix(" + matrix[0] + "," + matrix[1] + "," + matrix[2]
							+ "," + matrix[3] + "," + matrix[4] + "," + matrix[5] + ")");

				}
				if (elementRef.getClass().toString().endsWith("SVGOMMaskElement")) {
					String contentUnits = elementRef.getAttribute("maskUnits");
					String contentcontentNUnits = elementRef.getAttribute("maskContentUnits");
					String idm = elementRef.getAttribute("id");
					if (contentUnits.equalsIgnoreCase("userSpaceOnUse")) {
						// convert the mask region to objectBoundingBox units
						String xS = elementRef.getAttribute("x");
						String yS = elementRef.getAttribute("y");
						String wS = elementRef.getAttribute("width");
						String hS = elementRef.getAttribute("height");
						Double x = 0.0;
						Double y = 0.0;
						Double w = 1.0;
						Double h = 1.0;
						// A missing or empty attribute keeps the default of 0 for x and y and 1
						// for width and height; lengths with units or percentages are turned into
						// user units.
						UnitProcessor.Context uctx = UnitProcessor.createContext(svgHandle.getCanvas().getBridgeContext(), elementRef);
						if (xS != null && !xS.isEmpty()) {
							x = (double) UnitProcessor.svgHorizontalCoordinateToUserSpace(xS, "x", uctx);
						}
						if (yS != null && !yS.isEmpty()) {
							y = (double) UnitProcessor.svgVerticalCoordinateToUserSpace(yS, "y", uctx);
						}
						if (wS != null && !wS.isEmpty()) {
							w = (double) UnitProcessor.svgHorizontalLengthToUserSpace(wS, "width", uctx);
						}
						if (hS != null && !hS.isEmpty()) {
							h = (double) UnitProcessor.svgVerticalLengthToUserSpace(hS, "height", uctx);
						}
						// compute proposal bounds
						Rectangle2D.Double proposalBounds = new Rectangle2D.Double(x, y, w, h);
						// element bounds
						Rectangle2D bounding = svglib.getBounds(element);

						Double taux = -0.1;
						Double lx = -0.1;
						Double tay = 1.2;
						Double ly = 1.2;

						// The position is taken relative to the bounds and scaled by their size;
						// an element with zero width or height yields Infinity or NaN, which is
						// then written into the attribute.
						Double nwFinalX = (x - bounding.getX()) / bounding.getWidth();
						Double nwFinalY = (y - bounding.getY()) / bounding.getHeight();
						Double nwFinalW = w / bounding.getWidth();
						Double nwFinalH = h / bounding.getHeight();

						// From here on the mask region is stored in objectBoundingBox units, so
						// later calls skip this branch for the same mask.
						elementRef.setAttributeNS(null, "maskUnits", "objectBoundingBox");

						elementRef.setAttributeNS(null, "x", "" + (nwFinalX));
						elementRef.setAttributeNS(null, "y", "" + (nwFinalY));
						elementRef.setAttributeNS(null, "width", "" + (nwFinalW));
						elementRef.setAttributeNS(null, "height", "" + (nwFinalH));
					}
					// An absent maskContentUnits is treated as userSpaceOnUse, so the children are
					// transformed in that case too.
					if (contentcontentNUnits == null || contentcontentNUnits.isEmpty()
							|| contentcontentNUnits.equalsIgnoreCase("userSpaceOnUse")) {
						// apply the transform to every child element of the mask
						NodeList maskChild = elementRef.getChildNodes();
						AffineTransform n = trans;
						// Only direct element children are updated; text nodes are skipped and
						// deeper descendants inherit the change through their parent.
						for (int i = 0; i < maskChild.getLength(); i++) {
							if (maskChild.item(i) instanceof Element) {
								Element maskElement = (Element) maskChild.item(i);
								String exv = maskElement.getAttribute("transform");
								AffineTransform toChangs = AWTTransformProducer.createAffineTransform(exv);
								AffineTransform originalTransform = new AffineTransform(toChangs);
								originalTransform.preConcatenate(n);
								double matrix[] = new double[6];
								originalTransform.getMatrix(matrix);
								maskElement.setAttributeNS(null, "transform", "matrix(" + matrix[0] + "," + matrix[1] + ","
										+ matrix[2] + "," + matrix[3] + "," + matrix[4] + "," + matrix[5] + ")");
							}
						}

					}

				}
			}
		}
	}

	/**
	 * Each referenced definition is updated in place, so a definition shared by several elements
	 * gets the transform once per element moved; one named by both fill and stroke gets it once.
	 */
	public static void resize(SVGHandle svgHandle, Element element, AffineTransform affineTransform) {
		// update referenced fill, stroke, mask and clip path definitions
		getStyleFromElement style = new getStyleFromElement(element);
		String mask = style.mask;
		applyTransformToReference(svgHandle, element, affineTransform, style.fill);
		// A stroke naming the same definition as the fill must not move it a second time.
		if (style.stroke != null && !Toolkit.toUnURLValue(style.stroke).equals(Toolkit.toUnURLValue(style.fill)))
			applyTransformToReference(svgHandle, element, affineTransform, style.stroke);
		applyTransformToReference(svgHandle, element, affineTransform, style.mask);
		applyTransformToReference(svgHandle, element, affineTransform, style.clipPath);
	}

}
