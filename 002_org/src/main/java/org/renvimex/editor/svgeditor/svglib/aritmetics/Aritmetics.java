/*
 * Applies geometric edits to the elements selected in the current editor handle and records each
 * edit as one undo step. The rotate, translate and translate-scale entry points all go through
 * applyTransform into TransformSelection, which asks each element's shape module for a rotate
 * and/or resize action. The anchor-based scale builds its matrix per element in
 * getPomResizeTransform and goes through ScaleSelectionInt. TrimSelection subtracts a clip area
 * from each element's outline and swaps the element for a new path element. In each case the
 * per-element work is wrapped in Runnables that form one UndoRedoAction inside an
 * UndoRedoActionList handed to the handle's undo/redo manager.
 */
package org.renvimex.editor.svgeditor.svglib.aritmetics;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.batik.ext.awt.geom.ExtendedGeneralPath;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.geom.path.Path;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Element;

/**
 *
 *         Small library for common aritmetics on SVG selections
 *
 */

public class Aritmetics {


	/*
	 * --------------------------------------------------------------------------------------------------------
	 *                                            SVG Selection ARITM 
	 * --------------------------------------------------------------------------------------------------------
	 */ 




	// Rotate selection around the given center
	public static void RotateSelection(Double aCenterX, Double aCenterY, Double aAngle){
		// A non-zero center triggers the rotation branch in TransformSelection even when the angle
		// is zero, while the zero translation and scale values keep the resize branch off.
		applyTransform(aCenterX,aCenterY,aAngle,0.0,0.0,0.0,0.0);
	}

	// Translate selection
	public static void TranslateSelection(Double aDx, Double aDy){
		// Zero scale factors select the pure-translation case, so each element is moved by exactly
		// dx, dy.
		applyTransform(0.0,0.0,0.0,aDx,aDy,0.0,0.0);
	} 

	// Translate and scale selection, element by element
	public static void ScaleSelection(Double aDx, Double aDy, Double aSx, Double aSy){
		// With non-zero scale factors each element is scaled about the top-left corner of its own
		// bounding box and then shifted by dx, dy.
		applyTransform(0.0,0.0,0.0,aDx,aDy,aSx,aSy);
	} 


	/**
	 * Pairs a selected element with the path that replaces it and with the parent captured at
	 * collection time, so redo and undo can put either node back in the same place.
	 */
	final static class ElementSwap
	{
		public Element original;
		public Element parent;
		public Element path;

		public ElementSwap(final Element anOriginal, final Element aParent,
				final Element aPath)
		{
			original = anOriginal;
			parent = aParent;
			path = aPath;
		}
	}

	public static void TrimSelection(Area aClip) {

		// Subtract the clip area from each selected element and replace it by a path

		final SVGHandle currentHandle = Editor.getEditor().getHandlesManager()
				.getCurrentHandle();
		final Set<?> selectedElements = currentHandle.getSelection().getSelectedElements();
		final ArrayList<ElementSwap> swaps = new ArrayList<ElementSwap>();

		for (Iterator<?> iterator = selectedElements.iterator(); iterator.hasNext();) {
			final Element element = (Element) iterator.next();
			Element parent = (Element) element.getParentNode( );
			GeneralPath p = null;

			Shape s = currentHandle.getSvgElementsManager().getOutline(element);
			if (s != null )
				p = new GeneralPath(s);
			// Closing the outline lets Area treat it as a filled region, so the subtraction leaves
			// the parts of the shape outside the clip.
			if (p != null)
				p.closePath();

			// An element with no outline is left as it is.
			if (p == null)
				continue;
			Area aTrim = new Area(p);
			// If the clip covers the element completely, the area is empty but a swap is still
			// recorded.
			aTrim.subtract(aClip);

			// convert area to path
			GeneralPath trimmed = new GeneralPath(aTrim);
			ExtendedGeneralPath egp = new ExtendedGeneralPath(trimmed);
			// The Batik extended path is wrapped in the library Path type, whose string form
			// becomes the d attribute.
			Path spath = new Path(egp);

			// The new element takes the namespace of the document root, so it belongs to the same
			// vocabulary as the rest of the drawing.
			Element newPath = currentHandle.getCanvas().getDocument()
					.createElementNS(currentHandle.getCanvas().getDocument().getDocumentElement().getNamespaceURI(),"path");

			newPath.setAttributeNS(null,"d",spath.toString());

			swaps.add(new ElementSwap(element, parent, newPath));

		}
		// replace the originals by the trimmed paths
		final Runnable redo = new Runnable()
		{
			@Override
			public final void run()
			{
				for (ElementSwap swap : swaps)
				{
					// Only the style attribute is copied, and only when redo runs; other
					// attributes of the original, such as transform, are not carried over.
					swap.path.setAttributeNS(null, "style", swap.original
							.getAttribute("style"));
					// Inserting before the original and then removing it keeps the replacement at
					// the same position among its siblings.
					swap.parent.insertBefore(swap.path, swap.original);
					swap.parent.removeChild(swap.original);
				}
			}
		};

		final Runnable undo = new Runnable()
		{
			@Override
			public final void run()
			{
				for (ElementSwap swap : swaps)
				{
					// Mirrors redo: the original goes back in front of the path before the path is
					// removed, restoring the sibling order.
					swap.parent.insertBefore(swap.original, swap.path);
					swap.parent.removeChild(swap.path);
				}
			}
		};

		// The undo entry refers to the originals, not the new paths.
		Set<Element> elements = new HashSet<Element>();
		for (ElementSwap swap : swaps)
			elements.add(swap.original);

		final UndoRedoAction undoRedoAction = new UndoRedoAction("trim", redo, undo, redo, elements);
		final UndoRedoActionList action = new UndoRedoActionList("untrim", false);
		action.add(undoRedoAction);
		currentHandle.getUndoRedo().addActionList(action, true);
	}

	// Apply transform to the current selection
	private static void applyTransform(Double aCenterX, Double aCenterY, Double aAngle, Double aDx, Double aDy, Double aSx, Double aSy){

		SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
		Set selectedElements = currentHandle.getSelection().getSelectedElements();
		TransformSelection(currentHandle, selectedElements, aCenterX, aCenterY, aAngle, aDx, aDy, aSx, aSy);

	}

	/**
	 * Apply rotation, translation and scale to the selected shape(s)
	 * and record them as one undoable action.
	 *
	 * @param currentHandle the handle of the edited document
	 * @param selectedElements the elements to transform
	 * @param aAngle rotation angle in degrees
	 */
	public static void TransformSelection(SVGHandle currentHandle,Set selectedElements,
			Double aCenterX, Double aCenterY, Double aAngle, Double aDx, Double aDy, Double aSx, Double aSy
			) {
		String undoTitle = "Rotate";
		// LinkedHashSet keeps the actions in the order they were produced, which the undo runnable
		// relies on to reverse them.
		Set<UndoRedoAction> actionsToUndo = new LinkedHashSet<UndoRedoAction>();

		// Converts degrees to radians for the shape modules; for example, 90 becomes about 1.5708.
		Double angle = aAngle*Math.PI/180;
		// Iterate to elements
		for (Element element : (Set<Element>) selectedElements)
		{
			// Each shape module gets a one-element selection, so every element is handled by its
			// own module even in a mixed selection.
			Set selection = new HashSet();
			selection.add(element); 
			// Rotate !
			//
			if (angle!=0 || aCenterX != 0 || aCenterY != 0)     
			{ 
				// All elements rotate around this one shared point, not around their own centers.
				Point2D.Double position = new Point2D.Double(aCenterX, aCenterY);
				UndoRedoAction action = ShapeToolkit.getShapeModule(element).rotate(currentHandle, selection, position, angle);
				if (action != null){
					actionsToUndo.add(action); 
				}
			} 

			// Translate
			// dx dy sx sy
			//
			if (aDx != 0.0 || aDy != 0.0 || aSx != 0.0 || aSy!= 0.0) {

				AffineTransform toApply = new AffineTransform();
				Double translate_x=0.0;
				Double translate_y=0.0;

				Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getTransform(element);

				// Both scale factors zero means no scaling is requested, so the matrix is only the
				// translation by dx, dy.
				if (aSx == 0.0 && aSy == 0.0)
				{  
					translate_x = aDx;
					translate_y = aDy;

				}
				else 
				{

					// The translation is appended after this scale, so it acts before the scale
					// and a point p ends at s*(p + t); the offsets below are divided by the scale
					// for that reason.
					toApply.scale(aSx,aSy);
					Rectangle2D  shape_bb;
					Shape shape=null;   
					if((shape = ShapeToolkit.getShapeModule(element).
							getShape(currentHandle,element,false) 
							) != null  
							&&  (shape_bb = shape.getBounds2D()) != null )
					{
						Double sx = shape_bb.getX();
						Double sy = shape_bb.getY();

						// Choosing t = (x - s*x)/s keeps the bounding box's left edge fixed: with
						// x = 10 and s = 2, t = -5 and 2*(10 - 5) = 10. The same holds vertically
						// for the top edge.
						translate_x= (sx - (aSx*sx))/aSx;
						translate_y= (sy - (aSy*sy))/aSy;

					}  
					// Dividing by the scale makes the final shift equal to dx, dy once the scale
					// multiplies it back.
					translate_x += aDx/aSx;
					translate_y += aDy/aSy; 
				}

				toApply.translate(translate_x,translate_y);  
				// Apply to item

				UndoRedoAction action = ShapeToolkit.getShapeModule(element).resize(currentHandle, selection, toApply);
				if (action != null){
					actionsToUndo.add(action);  
				}

			}    


		}  

		// Nothing is recorded when no element produced an action, for example when every parameter
		// is zero.
		if (actionsToUndo.size() > 0)
		{
			final Runnable redo = new Runnable()
			{
				@Override
				public final void run()
				{
					for (UndoRedoAction action : actionsToUndo){action.execute();  }
					Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true,true,null);
				}
			};
			final Runnable undo = new Runnable()
			{
				@Override
				public final void run()
				{

					// Undoing in reverse order undoes each element's resize before its rotation,
					// the opposite of the order in which they were produced.
					ArrayList<UndoRedoAction> ordered = new ArrayList<UndoRedoAction>(actionsToUndo);
					for (int k = ordered.size() - 1; k >= 0; k--)
					{
						ordered.get(k).undo();
					} 
					Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true,true,null);
				}
			};
			// The entry refers to the whole incoming selection, including elements that produced
			// no action.
			final UndoRedoAction action = new UndoRedoAction(undoTitle, redo, undo, redo,selectedElements);
			final UndoRedoActionList actionList = new UndoRedoActionList(undoTitle, false);
			actionList.add(action); 
			currentHandle.getUndoRedo().addActionList(actionList, true);
		}

	}


	// Scale selection relative to the given anchor of each element
	//
	public static void ScaleSelection(Double aSx, Double aSy, int aAnchor){
		SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
		Set selectedElements = currentHandle.getSelection().getSelectedElements(); 
		ScaleSelectionInt(currentHandle,selectedElements,aSx,aSy,aAnchor,true);        
	}
	/**
	 * Scales each element about an anchor point of its own bounding box and records one undo step.
	 * aRefresh only controls the canvas refresh after redo, while undo always refreshes.
	 */
	public static void ScaleSelectionInt(SVGHandle currentHandle, Set selectedElements, Double aSx, Double aSy, int aAnchor, final Boolean aRefresh){
		String undoTitle = "Scale";
		// A HashSet is used here instead of a LinkedHashSet, so the actions run and are undone in
		// no defined order; each one holds a single element's resize.
		Set<UndoRedoAction> actionsToUndo = new HashSet<UndoRedoAction>();

		// Iterate to elements
		for (Element element : (Set<Element>) selectedElements)
		{
			Set selection = new HashSet();
			selection.add(element);  

			Double translate_x=0.0;
			Double translate_y=0.0;

			AffineTransform sst = getPomResizeTransform( element,  aAnchor,  aSx,  aSy); 

			UndoRedoAction action = ShapeToolkit.getShapeModule(element).resize(currentHandle, selection, sst);
			if (action != null){
				actionsToUndo.add(action);  
			}


		}  

		if (actionsToUndo.size() > 0)
		{
			final Runnable redo = new Runnable()
			{
				@Override
				public final void run()
				{
					for (UndoRedoAction action : actionsToUndo){action.execute();  }
					if (aRefresh)
						Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true,true,null);
				}
			};
			final Runnable undo = new Runnable()
			{
				@Override
				public final void run()
				{

					for (UndoRedoAction action : actionsToUndo)
					{
						action.undo();
					} 
					Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true,true,null);
				}
			};
			final UndoRedoAction action = new UndoRedoAction(undoTitle, redo, undo, redo,selectedElements);
			final UndoRedoActionList actionList = new UndoRedoActionList(undoTitle, false);
			actionList.add(action); 
			currentHandle.getUndoRedo().addActionList(actionList, true);
		}        
	}


	/**
	 * Builds a matrix that scales by sx, sy while keeping the chosen anchor a of the element's
	 * bounding box fixed. A point p maps to s*p + a*(1 - s), so the anchor maps to itself.
	 */
	public static AffineTransform getPomResizeTransform(Element el, int anchor, double sx, double sy) {

		double x = 0.0, y = 0.0;
		Rectangle2D.Double bbox;
		// With a zero-size box, or an anchor outside 0 to 8, x and y stay 0 and the element is
		// scaled about the document origin.
		if (((bbox = svglib.getBBOXDouble(el)).getWidth() > 0) || (bbox.getHeight() > 0)) {

			switch (anchor) {

				case 0: // top left
					x = bbox.getX() * (1.0 - sx);
					y = bbox.getY() * (1.0 - sy);
					break;

				case 1: // top
					x = (bbox.getX() + bbox.getWidth() / 2.0) * (1.0 - sx);
					y = bbox.getY() * (1.0 - sy);
					break;

				case 2: // top right
					// For x = 10, width = 20 and sx = 0.5, the right edge is 30 and x = 15. That
					// edge maps to 0.5*30 + 15 = 30, while the left edge 10 lands on 20.
					x = (bbox.getX() + bbox.getWidth()) * (1.0 - sx);
					y = bbox.getY() * (1.0 - sy);
					break;

				case 3: // left
					x = bbox.getX() * (1.0 - sx);
					y = (bbox.getY() + bbox.getHeight() / 2.0) * (1.0 - sy);
					break;

				case 4: // center
					x = (bbox.getX() + bbox.getWidth() / 2.0) * (1.0 - sx);
					y = (bbox.getY() + bbox.getHeight() / 2.0) * (1.0 - sy);
					break;

				case 5: // right
					x = (bbox.getX() + bbox.getWidth()) * (1.0 - sx);
					y = (bbox.getY() + bbox.getHeight() / 2.0) * (1.0 - sy);
					break;

				case 6: // bottom left
					x = bbox.getX() * (1.0 - sx);
					y = (bbox.getY() + bbox.getHeight()) * (1.0 - sy);
					break;

				case 7: // bottom
					x = (bbox.getX() + bbox.getWidth() / 2.0) * (1.0 - sx);
					y = (bbox.getY() + bbox.getHeight()) * (1.0 - sy);
					break;

				case 8: // bottom right
					x = (bbox.getX() + bbox.getWidth()) * (1.0 - sx);
					y = (bbox.getY() + bbox.getHeight()) * (1.0 - sy);
					break;
			}
		}

		AffineTransform at = new AffineTransform();

		boolean transformLocallyFlipped = false;
		if (transformLocallyFlipped && Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements().size() == 1) {
			x /= 2.0;
			y /= 2.0;
			sx += (1.0 - sx) / 2.0;
			sy += (1.0 - sy) / 2.0;
		}

		// Pre-concatenating the translation after the scale makes the scale act first and the
		// offset second, matching the formula above.
		at.preConcatenate(AffineTransform.getScaleInstance(sx, sy));
		at.preConcatenate(AffineTransform.getTranslateInstance(x, y));
		return at;
	}


}
