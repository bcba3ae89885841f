package org.renvimex.hmi.svgeditor.shape;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.ColorManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is responsible to handle Circle elements. It handles its
 * creation, options and menu/mouse editing.
 */
public class CircleShape extends RectangularShape {

    protected static String cxAtt = "cx";
    protected static String cyAtt = "cy";

    /**
     * Constructor that accepts the main editor class.
     * 
     * @param editor
     */
    public CircleShape(Editor editor) {
        super(editor);
        shapeModuleId = "CircleShape";
        handledElementTagName = "circle";
        retrieveLabels();
        createMenuAndToolItems();
    }

    /**
     * Method invoked when a shape is created.
     * 
     * @param handle
     *        the current SVG handle
     * @param point
     *        the mouse or graph point
     * @param mouseButton
     *        the mouse button
     * @param clickCount
     *        the drawing phase: 0 starts, 1 completes, 2 updates the ghost
     */
    @Override
    public void notifyDrawingAction(SVGHandle handle, Point2D point,
            int mouseButton, int clickCount) {
        // Get required elements
        final SVGCanvas canvas = handle.getScrollPane().getSVGCanvas();

        switch (clickCount) {
        case 0:
            // Avoid mouse movement if element dragging is in progress
            if (firstDrawingPoint != null) {
                // Dragging is already in progress, so the start point is not overwritten.
                return;
            }

            // Reset the firstDrawingPoint flag (used for dragging actions)
            firstDrawingPoint = point;
            break;
        case 1:
            // Complete the drawing process
            // Compute the square or rectangle according to selected configuration
            Rectangle2D bounds;
            if (Editor.getEditor().getSquareModeManager().isSquareMode()) {
                bounds = EditorToolkit.getComputedSquare(firstDrawingPoint,
                        point);
            } else {
                bounds = EditorToolkit.getComputedRectangle(firstDrawingPoint,
                        point);
            }
            
            if (Editor.getEditor().getCreateShapeFromCenter()) {
                bounds = handle.getTransformsManager().getRectangleForObjectCreationFromCenter(bounds, firstDrawingPoint,point);
            }
            bounds = handle.getTransformsManager().getScaledRectangle(bounds, true);
            createElement(handle, bounds);
            firstDrawingPoint = null;

            // Remove ghost elements
			canvas.removePaintListener(ghostCanvasPainter, true);
			ghostCanvasPainter.reinitialize();
			resetDrawing();
            break;
        // Phase 2 draws the ghost in canvas coordinates and therefore skips the scaling step that
        // phase 1 applies.
        case 2:

            if(!(ghostCanvasPainter.getClip()==null))
            {
            canvas.removePaintListener(ghostCanvasPainter, false);
            }

            if (Editor.getEditor().getSquareModeManager().isSquareMode()) {
                // onscreen the firstDrawing point is allways the upper left
                // corner
                bounds = EditorToolkit.getComputedSquare(firstDrawingPoint,
                        point);
            } else {
                bounds = EditorToolkit.getComputedRectangle(firstDrawingPoint,
                        point);
            }
            if (Editor.getEditor().getCreateShapeFromCenter()) {
                bounds = handle.getTransformsManager().getRectangleForObjectCreationFromCenter(bounds, firstDrawingPoint,point);
            }
            final Ellipse2D.Double shape = new Ellipse2D.Double(
            		bounds.getX(), bounds.getY(),
					bounds.getWidth(), bounds.getHeight());
			ghostCanvasPainter.setShape(shape);
			// Add ghost layer painter to underlying canvas
            canvas.addLayerPaintListener(3, ghostCanvasPainter, true);


            break;
        default:
        }
    }
    
    @Override
    public org.w3c.dom.Element createElement(SVGHandle handle, Rectangle2D bounds) {
        Document doc = handle.getScrollPane().getSVGCanvas().getDocument();
		// Width and height under 1 are raised to 1 so the circle gets a positive radius.
		if (bounds.getWidth() < 1) {
			bounds.setRect(bounds.getX(), bounds.getY(), 1,
					bounds.getHeight());
		}
		if (bounds.getHeight() < 1) {
			bounds.setRect(bounds.getX(), bounds.getY(),
					bounds.getWidth(), 1);
		}
        // Create new element
        Element element = doc.createElementNS(doc.getDocumentElement()
                .getNamespaceURI(), handledElementTagName);


        svglib.createNewElementID(element);

        // create 'element' center attribute
        EditorToolkit.setAttributeValue(element,
                cxAtt, bounds.getX() + bounds.getWidth() / 2);
        EditorToolkit.setAttributeValue(element,
                cyAtt, bounds.getY() + bounds.getHeight() / 2);
        // create 'element' size attributes
        EditorToolkit.setAttributeValue(element,
                rAtt, bounds.getWidth() / 2);
        Editor.getColorChooser().getColorString(
                ColorManager.getCurrentColor());

        element.setAttributeNS(null, "style", 
                getCreationString.getCreationString());
        getCreationString.setMultiGroupStringForNewElement(element);

        // Insert element into current layer
        insertShapeElement(handle, element);

        return element;
    }

    /**
     * Method that returns the circle shape described by the element's
     * attributes.
     * 
     * @param handle
     *        the current svg handle
     * @param element
     *        the input element
     * @param canvasReference
     *        a flag to indicate if the shape is referred to the canvas or not
     * @return the shape
     */
    @Override
    public Shape getShape(SVGHandle handle, Element element,
            boolean canvasReference) {

        Ellipse2D.Double circ = null;
        double centerX = 0;
        double centerY = 0;
        double radius = 0;


        // Get circle coordinates and size
        centerX = EditorToolkit.getAttributeValue(element, cxAtt);
        centerY = EditorToolkit.getAttributeValue(element, cyAtt);
        radius = EditorToolkit.getAttributeValue(element, rAtt);

        // Compute default values if ones are not defined
        if (Double.isNaN(centerX))
            centerX = 0;
        if (Double.isNaN(centerY))
            centerY = 0;

        // Create the circle element
        if (!((Double.isNaN(centerX) || Double.isNaN(centerY)) || Double
                .isNaN(radius))) {
            circ = new Ellipse2D.Double((centerX - radius),
                    (centerY - radius), radius * 2d, radius * 2d);
        }

        return circ;
    }

    /**
     * Method that sets the circle attributes from the bounds of the given
     * shape.
     * 
     * @param handle
     *        the current SVG handle
     * @param element
     *        the input element to set
     * @param shape
     *        the current shape
     */
    @Override
    public void setShape(SVGHandle handle, Element element, Shape shape) {

        // Verify if shape is a Rectangle
        if (shape != null && shape instanceof java.awt.geom.RectangularShape) {

            java.awt.geom.RectangularShape newCircle = (java.awt.geom.RectangularShape) shape;

            // Width 40 starting at x 10 gives cx 30 and r 20; the height changes only cy.
            double centerX = newCircle.getX() + newCircle.getWidth() / 2;
            double centerY = newCircle.getY() + newCircle.getHeight() / 2;
            double radius = newCircle.getWidth() / 2;

            EditorToolkit.setAttributeValue(element, cxAtt,
                    centerX);
            EditorToolkit.setAttributeValue(element, cyAtt,
                    centerY);
            EditorToolkit.setAttributeValue(element, rAtt, radius);

        }
    }

}
