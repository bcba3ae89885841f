/*
 * Keeps the gradients, clip paths and masks that an element references through url(#id) in step
 * with an affine transform applied to that element. translate, rotate and skew each build an
 * AffineTransform and pass it to resize. resize reads the element's fill, stroke, mask and
 * clip-path style values and hands each one to transformUrlReference. That method looks up the
 * referenced definition in the canvas document and, where it uses user-space units,
 * pre-concatenates the transform onto the definition's existing transform and writes the result
 * back as a matrix(...) string.
 */
package org.renvimex.hmi.svgeditor.shape.transformGrads;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.apache.batik.bridge.UnitProcessor;
import org.apache.batik.parser.AWTTransformProducer;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class absoluteGradientSupport {
	public static void translate(SVGHandle handle, Element element, Point2D offset)
	{
		// A pure translation, for example an offset of (5,-3), ends up written as
		// matrix(1.0,0.0,0.0,1.0,5.0,-3.0) on a user-space gradient that had no transform before.
		AffineTransform t = new AffineTransform();
		t.setToTranslation(offset.getX(), offset.getY());
		resize(handle, element, t);
	}
	
	public static void rotate(SVGHandle handle, Element element, Point2D origin, double angle) {
		// The angle is in radians, as AffineTransform expects, and the rotation turns about origin
		// rather than about the user-space origin.
		AffineTransform t = AffineTransform.getRotateInstance(angle, origin.getX(), origin.getY());
		resize(handle, element, t);
	}
	
	public static void skew(SVGHandle handle, Element element, Point2D origin, double angle, boolean horizontal) {
		AffineTransform t = ShapeToolkit.getSkewAffineTransform(handle, element, origin, angle, horizontal);
		resize(handle, element, t);
	}
	
	private static void transformUrlReference(SVGHandle handle, Element e, AffineTransform t, String ref) {
	  if(ref == null) return;
	  // Only url(#...) references are followed, matched without regard to case. Plain paint values
	  // such as a colour or "none" leave the document untouched.
	  if(ref.toLowerCase().contains("url(#")) {
  	  ref = Toolkit.toUnURLValue(ref);
      // A reference whose id matches no element in the document is ignored without error.
      Element defElement = handle.getCanvas().getDocument().getElementById(ref);
      if(defElement == null) return;
      
      // check if element is radial or linear gradient and change gradient to match
      if(defElement.getClass().toString().endsWith("SVGOMRadialGradientElement") || defElement.getClass().toString().endsWith("SVGOMLinearGradientElement")) {
        String gradientUnits = defElement.getAttribute("gradientUnits");
        String id = defElement.getAttribute("id");
        
        // Gradients in objectBoundingBox units, including those with no gradientUnits attribute,
        // are left alone. For these the getAttribute call yields an empty string, which does not
        // match.
        if(gradientUnits.equalsIgnoreCase("userSpaceOnUse")) {
          String existing_gradient_transform;
          
          existing_gradient_transform = defElement.getAttribute("gradientTransform");
          AffineTransform gradient_transform = AWTTransformProducer.createAffineTransform(existing_gradient_transform);
          gradient_transform = new AffineTransform(gradient_transform);
          // preConcatenate applies t after the existing gradient transform. For example, an old
          // translate(10,0) combined with a t of translate(5,0) gives
          // matrix(1.0,0.0,0.0,1.0,15.0,0.0).
          gradient_transform.preConcatenate(t);
          double[] mt = new double[6];
          gradient_transform.getMatrix(mt);
          String new_gradient_transform = "";
          new_gradient_transform += "matrix(" + mt[0] + "," + mt[1] + "," + mt[2] + "," + mt[3] + "," + mt[4] + "," + mt[5] + ")";
          defElement.setAttributeNS(null, "gradientTransform", new_gradient_transform);
        }
      }
      
      // Clip paths get the same treatment whenever clipPathUnits is anything other than
      // objectBoundingBox, including when the attribute is absent. Here the clip path's own
      // transform attribute is the one updated.
      if(defElement.getClass().toString().endsWith("SVGOMClipPathElement")
          && !defElement.getAttribute("clipPathUnits").equalsIgnoreCase("objectBoundingBox")) {
        String id = defElement.getAttribute("id");
        
        String existing_transform;
        existing_transform = defElement.getAttribute("transform");
        AffineTransform transform = AWTTransformProducer.createAffineTransform(existing_transform);
        transform = new AffineTransform(transform);
        transform.preConcatenate(t);
        double[] mt = new double[6];
        transform.getMatrix(mt);
        String new_transform = "";
        new_transform += "matrix(" + mt[0] + "," + mt[1] + "," + mt[2] + "," + mt[3] + "," + mt[4] + "," + mt[5] + ")";
        defElement.setAttributeNS(null, "transform", new_transform);
      }
      
      if(defElement.getClass().toString().endsWith("SVGOMMaskElement")) {
        String maskUnits = defElement.getAttribute("maskUnits");
        String maskContentUnits = defElement.getAttribute("maskContentUnits");
        String id = defElement.getAttribute("id");
        

        // convert the mask region from user space to object bounding box units
        if(maskUnits.equalsIgnoreCase("userSpaceOnUse")) {
          String x, y, w, h;
          x = defElement.getAttribute("x");
          y = defElement.getAttribute("y");
          
          w = defElement.getAttribute("width");
          h = defElement.getAttribute("height");
          
          // If an attribute is missing, getAttribute returns an empty string. The values then fall
          // back to 0,0,1,1. Lengths with units or percentages are turned into user units.
          Double x1 = 0D;
          Double y1 = 0D;
          Double w1 = 1D;
          Double h1 = 1D;
          UnitProcessor.Context uctx = UnitProcessor.createContext(handle.getCanvas().getBridgeContext(), defElement);
          
          if(x != null && !x.isEmpty()) x1 = (double) UnitProcessor.svgHorizontalCoordinateToUserSpace(x, "x", uctx);
          if(y != null && !y.isEmpty()) y1 = (double) UnitProcessor.svgVerticalCoordinateToUserSpace(y, "y", uctx);
          if(w != null && !w.isEmpty()) w1 = (double) UnitProcessor.svgHorizontalLengthToUserSpace(w, "width", uctx);
          if(h != null && !h.isEmpty()) h1 = (double) UnitProcessor.svgVerticalLengthToUserSpace(h, "height", uctx);
          
          Rectangle2D new_bounds = new Rectangle2D.Double(x1, y1, w1, h1);
          // The user-space region is divided by the element's current bounds from
          // svglib.getBounds, which gives fractions of the bounding box.
          Rectangle2D bounds_old = svglib.getBounds(e);
          
          Double minOverflowPercentage = -0.1D;
          Double maxOverflowPercentage = 1.2D;
          
          // Worked example: with bounds x=100 and width=200, a mask at x=50 with width=400 becomes
          // x=-0.25 and width=2.0.
          Double x_mask = ((x1 - bounds_old.getX()) / bounds_old.getWidth());
          Double y_mask = ((y1 - bounds_old.getY()) / bounds_old.getHeight());
          Double w_mask = (w1 / bounds_old.getWidth());
          Double h_mask = (h1 / bounds_old.getHeight());
          
          x = x_mask.toString();
          y = y_mask.toString();
          w = w_mask.toString();
          h = h_mask.toString();
          
          // Once maskUnits is switched to objectBoundingBox, the region is relative to the
          // element's bounding box. t is therefore not applied to the region itself.
          defElement.setAttributeNS(null, "maskUnits", "objectBoundingBox");
          defElement.setAttributeNS(null, "x", x);
          defElement.setAttributeNS(null, "y", y);
          defElement.setAttributeNS(null, "width", w);
          defElement.setAttributeNS(null, "height", h);
        }
        
        // An absent or empty maskContentUnits is handled like userSpaceOnUse, so the mask's
        // content elements are moved by t.
        if(maskContentUnits == null || maskContentUnits.isEmpty() || maskContentUnits.equalsIgnoreCase("userSpaceOnUse")) {
          transformChildren(defElement, t);
        }
      }
	  }
  }
	
	/**
	 * Only direct element children are rewritten. Text and other non-element nodes are skipped,
	 * and grandchildren move through their parent's new transform.
	 */
	private static void transformChildren(Element e, AffineTransform t) {
    NodeList list = e.getChildNodes();
    
    for(int i = 0; i < list.getLength(); i++) {
      if(list.item(i) instanceof Element) {
        Element c = (Element) list.item(i);
        String existing_transform;
        existing_transform = c.getAttribute("transform");
        AffineTransform transform = AWTTransformProducer.createAffineTransform(existing_transform);
        transform = new AffineTransform(transform);
        // As with gradients, t is applied after each child's existing transform, and the result
        // replaces the attribute as a matrix string.
        transform.preConcatenate(t);
        double[] mt = new double[6];
        transform.getMatrix(mt);
        String new_transform = "";
        new_transform += "matrix(" + mt[0] + "," + mt[1] + "," + mt[2] + "," + mt[3] + "," + mt[4] + "," + mt[5] + ")";
        
        c.setAttributeNS(null, "transform", new_transform);
      }
    }
  }
	
	/**
	 * Applies whatever transform it receives, not only scaling. It is the shared entry point for
	 * translate, rotate and skew. References are handled in the order fill, stroke, mask, clip
	 * path.
	 */
	public static void resize(SVGHandle h, Element e, AffineTransform t) {
	  
	  getStyleFromElement gsfe = new getStyleFromElement(e);
	  transformUrlReference(h, e, t, gsfe.fill);
	  // A stroke naming the same definition as the fill must not move it a second time.
	  if(gsfe.stroke != null && !Toolkit.toUnURLValue(gsfe.stroke).equals(Toolkit.toUnURLValue(gsfe.fill)))
	    transformUrlReference(h, e, t, gsfe.stroke);
	  // Mask and clip-path references are transformed even if they name the same definition as the
	  // fill.
	  transformUrlReference(h, e, t, gsfe.mask);
	  transformUrlReference(h, e, t, gsfe.clipPath);
	}
	
}
