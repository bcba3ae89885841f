package org.renvimex.editor.svgeditor.svglib.aritmetics;

import org.apache.batik.ext.awt.geom.ExtendedGeneralPath;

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
import java.util.ResourceBundle;
import java.util.Set;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.geom.path.Path;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Element;

/**
 * Class containing geometric and mathematical operations on selected SVG elements.
 * Includes transformations such as rotate, scale, translate, and trim.
 *
 * @see org.renvimex.hmi.svgeditor.shape.ShapeToolkit
 * @see org.renvimex.hmi.svgeditor.display.handle.SVGHandle
 * @see org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction
 * @see org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList
 * @see org.renvimex.hmi.library.geom.path.Path
 * @see org.renvimex.hmi.svgeditor.Editor
 */
public class Aritmetics {
    private static final ResourceBundle resourceBundle =
        ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/aritmetics/Bundle");
    /**
     * Rotates the currently selected SVG elements by a given angle around a center point.
     *
     * @param centerX X-coordinate of the rotation center
     * @param centerY Y-coordinate of the rotation center
     * @param Angle Angle in degrees
     */
    public static void RotateSelection(Double centerX, Double centerY, Double Angle)
    {
        // Scale and translation are zero, so TransformSelection skips the scale/translate step and
        // only rotates.
        transformCurrentSelection(centerX, centerY, Angle, 0d, 0d, 0d, 0d);
    }
    /**
     * Translates the currently selected SVG elements by given amounts.
     *
     * @param translateX Horizontal translation
     * @param translateY Vertical translation
     */
    public static void TranslateSelection(Double translateX, Double translateY)
    {
        // A zero centre and zero angle skip rotation. Zero scale factors make the raw translation
        // be used unchanged.
        transformCurrentSelection(0d, 0d, 0d, translateX, translateY, 0d, 0d);
    }
    /**
     * Scales the currently selected SVG elements.
     *
     * @param translateX Horizontal translation after scaling
     * @param translateY Vertical translation after scaling
     * @param scaleX Horizontal scaling factor
     * @param scaleY Vertical scaling factor
     */
    public static void ScaleSelection(Double translateX, Double translateY, Double scaleX, Double scaleY)
    {
        // A zero centre and zero angle skip rotation. The translation is applied in document units
        // after scaling, and the bounding-box origin is compensated for.
        transformCurrentSelection(0d, 0d, 0d, translateX, translateY, scaleX, scaleY);
    }

    /**
     * Trims selected SVG elements by subtracting a clipping shape.
     * The original elements are replaced with new paths.
     *
     * @param area Clipping shape
     */
    public static void TrimSelection(Area area){
        // Replaces every selected element with a path equal to its outline minus the given area.
        // The replacement paths are all computed first, and the document is only changed when the
        // recorded action runs.
        SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();

        Iterator i = svgHandle.getSelection().getSelectedElements().iterator();
        final ArrayList<ReplacementRecord> records = new ArrayList<>();

        // prepare changes
        while(i.hasNext()){
            // get paths
            final Element oldElement = (Element) i.next();
            // The parent is captured now, so undo can reinsert the original in the same place even
            // after it has been detached.
            final Element parent = (Element) oldElement.getParentNode();
            java.awt.Shape shape = svgHandle.getSvgElementsManager().getOutline(oldElement);
            GeneralPath path1 = null;

            if(shape != null){
                path1 = new GeneralPath(shape);
            }

            if(path1 != null){
                // Closing the path makes an open outline enclose a region, so the Area has
                // something to subtract from.
                path1.closePath();
            }

            if(path1 == null){
                continue;
            }

            Area a1 = new Area(path1);

            a1.subtract(area);

            GeneralPath path2 = new GeneralPath(a1);
            ExtendedGeneralPath egp = new ExtendedGeneralPath(path2);
            Path renvimexPath = new Path(egp);

            // The new path uses the root element's namespace, so it belongs to the same SVG
            // namespace as the rest of the document.
            Element newElement = svgHandle.getCanvas().getDocument().createElementNS(svgHandle.getCanvas().getDocument().getDocumentElement().getNamespaceURI(), "path");
            newElement.setAttributeNS(null, "d", renvimexPath.toString());

            records.add(new ReplacementRecord(oldElement, parent, newElement));
        }

        Runnable execute = new Runnable() { public void run() {
            for (ReplacementRecord r : records) {
                // The style is copied on every execute, taken from the original element, which is
                // detached but unchanged. Redo therefore gives the same result each time.
                r.replacement.setAttributeNS(null, "style", r.element.getAttribute("style"));
                // Inserting before removing keeps the replacement at the original's position among
                // its siblings.
                r.parent.insertBefore(r.replacement, r.element);
                r.parent.removeChild(r.element);
            }
        } };

        Runnable undo = new Runnable() { public void run() {
            for (ReplacementRecord r : records) {
                // Undo mirrors execute: the original goes back just before its replacement, then
                // the replacement is removed.
                r.parent.insertBefore(r.element, r.replacement);
                r.parent.removeChild(r.replacement);
            }
        } };

        // The history entry is tied to the original elements, not to the new paths.
        Set elements = new HashSet();
        for (ReplacementRecord r : records) {
            elements.add(r.element);
        }

        // save undo step
            String name = resourceBundle.getString("TRIM");
            UndoRedoAction action = new UndoRedoAction(name, execute, undo, execute, elements);
            UndoRedoActionList actionList = new UndoRedoActionList(name, false);
            actionList.add(action);
            svgHandle.getUndoRedo().addActionList(actionList, true);
    }

    /**
     * Links an original element, its parent at trim time and its replacement path, so execute and
     * undo can swap them in both directions.
     */
    private static final class ReplacementRecord {
        public Element element;
        public Element parent;
        public Element replacement;

        public ReplacementRecord(Element oldElement, Element parent, Element newElement) {
            this.element = oldElement;
            this.parent = parent;
            this.replacement = newElement;
        }
    }    
   
    /**
     * @param centerX x-Coordinate of the center of rotation
     * @param centerY y-Coordinate of the center of rotation
     * @param angle degrees of rotation
     * @param translateX translate x-axes right
     * @param translateY translate y-axes down
     * @param scaleX scale x-axes 
     * @param scaleY scale y-axes
     */
    private static void transformCurrentSelection(Double centerX, Double centerY,
                                                  Double angle,
                                                  Double translateX, Double translateY,
                                                  Double scaleX, Double scaleY)
    {
        SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        final Set selectedElements = svgHandle.getSelection().getSelectedElements();           
        TransformSelection(svgHandle,selectedElements, centerX, centerY, angle, translateX, translateY, scaleX, scaleY);
    }
    
    /**
     * The main transformation method applying two-step transformations (rotate, scale and translate).
     * @param centerX x-Coordinate of the center of rotation
     * @param centerY y-Coordinate of the center of rotation
     * @param angle degrees of rotation
     * @param translateX translate x-axes right
     * @param translateY translate y-axes down
     * @param scaleX scale x-axes 
     * @param scaleY scale y-axes
     */
    
    public static void TransformSelection(SVGHandle svgHandle, final Set elements, Double centerX, Double centerY,
                                                  Double angle,
                                                  Double translateX, Double translateY,
                                                  Double scaleX, Double scaleY)
    {              
        // Degrees to radians, for example 90 becomes PI / 2.
        Double angleInRadians = angle * Math.PI / 180;
        //save undo step
        Set<UndoRedoAction> actions = new LinkedHashSet<UndoRedoAction>();
        //perform all changes directly in the DOM (rotate first, then resize and move)
        Iterator iterator = elements.iterator();        
        while (iterator.hasNext()) {

            Element element = (Element) iterator.next();
            // Each element goes to its own shape module in a single-element set, so every element
            // yields its own undo action.
            Set<Element> temp = new HashSet<Element>();
            temp.add(element);

            // rotate first
            if (angleInRadians != 0 || centerX != 0 || centerY != 0) {
                final Point2D.Double center = new Point2D.Double(centerX, centerY);
                //rotate every element first
                final UndoRedoAction action = ShapeToolkit.getShapeModule(element).rotate(svgHandle,
                   temp,center, angleInRadians);
                     
                //perform actions
                if(action!=null) actions.add(action);
            }   
           // resize and translate next        
            if (scaleX != 0 || scaleY != 0 || translateX != 0 || translateY != 0) {

            AffineTransform scaleTranslate = new AffineTransform();
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getTransform(element);
            Double dtx = translateX;
            Double dty = translateY;
            // When both factors are zero, scaling is skipped entirely and only the raw translation
            // is applied. This is how the translate-only wrapper works.
            if (scaleX != 0 || scaleY != 0) {
                scaleTranslate.scale(scaleX, scaleY);
                //calculate the translate deltas
                Double lTx = 0.d;
                Double lTy = 0.d;
                Shape shape = ShapeToolkit.getShapeModule(element).getShape(svgHandle, element, false);
                if (shape != null) {
                    Rectangle2D r2d = shape.getBounds2D();
                    if (r2d != null) {
                        Double x = r2d.getX();
                        Double y = r2d.getY();
                        // The scale is concatenated before the translate, so a point x becomes
                        // scaleX * (x + dtx). This offset cancels the scaling of the bounding-box
                        // origin, so that origin ends up at x + translateX. For example, with x =
                        // 10, scaleX = 2 and translateX = 5: lTx = (10 - 20) / 2 = -5, dtx = -5 +
                        // 5 / 2 = -2.5, and 2 * (10 - 2.5) = 15 = 10 + 5.
                        lTx = (x - scaleX * x) / scaleX;
                        lTy = (y - scaleY * y) / scaleY;
                    }
                }
                // The requested translation is divided by the scale because it is applied before
                // scaling. Multiplying it back out gives exactly translateX in document units.
                dtx = lTx + translateX / scaleX;
                dty = lTy + translateY / scaleY;
            }
            scaleTranslate.translate(dtx, dty);

               final UndoRedoAction action = ShapeToolkit.getShapeModule(element).resize(svgHandle, temp, scaleTranslate);
                //perform actions
               if(action!=null) actions.add(action);
            }
        }    
        // An empty selection, or shape modules returning null, adds no history entry at all.
        if(actions.size()>0){
            Runnable redo;
            redo = new Runnable() {
                    public void run()        {
                        Iterator iterator = actions.iterator();
                        while(iterator.hasNext()){
                            UndoRedoAction action = (UndoRedoAction)iterator.next();
                            action.execute();
                        }
                        // The refresh goes to the current handle, not to the svgHandle argument.
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                    }};

            Runnable undo = new Runnable() {
                    public void run() {
                        ArrayList<UndoRedoAction> ordered = new ArrayList<UndoRedoAction>(actions);
                        for(int k = ordered.size() - 1; k >= 0; k--){
                            UndoRedoAction action = ordered.get(k);
                            action.undo();
                        }
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                    }};

            String name = resourceBundle.getString("TRANSFORM");
            // One combined action wraps all the per-element actions, so a single undo reverts the
            // whole transform.
            UndoRedoAction action = new UndoRedoAction(name, redo, undo, redo, elements);

            UndoRedoActionList actionList = new UndoRedoActionList(name, false);
            actionList.add(action);

            svgHandle.getUndoRedo().addActionList(actionList, true);
        }    
        
    }

    
    /**
     * Performs the same rotate-then-scale-and-translate steps as TransformSelection, but the
     * returned actions are dropped and nothing is added to the undo history.
     */
    public static void TransformSelectionNoUndoRedoManager(SVGHandle svgHandle, final Set elements, Double centerX, Double centerY,
                                                  Double angle,
                                                  Double translateX, Double translateY,
                                                  Double scaleX, Double scaleY)
    {              
        Double angleInRadians = angle * Math.PI / 180;
        //no undo
        Set<UndoRedoAction> actions = new HashSet<UndoRedoAction>();
        //perform all changes directly in the DOM (rotate first, then resize and move)
        Iterator iterator = elements.iterator();        
        while (iterator.hasNext()) {

            Element element = (Element) iterator.next();
            Set<Element> temp = new HashSet<Element>();
            temp.add(element);

            // rotate first
            if (angleInRadians != 0 || centerX != 0 || centerY != 0) {
                final Point2D.Double center = new Point2D.Double(centerX, centerY);
                //rotate every element first
                final UndoRedoAction action = ShapeToolkit.getShapeModule(element).rotate(svgHandle,
                   temp,center, angleInRadians);
                     

            }   
           // resize and translate next        
            if (scaleX != 0 || scaleY != 0 || translateX != 0 || translateY != 0) {

            Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getTransform(element);

            AffineTransform scaleTranslate = new AffineTransform();
            Double dtx = translateX;
            Double dty = translateY;
            if (scaleX != 0 || scaleY != 0) {
                scaleTranslate.scale(scaleX, scaleY);
                //calculate the translate deltas
                Double lTx = 0.d;
                Double lTy = 0.d;
                Shape shape = ShapeToolkit.getShapeModule(element).getShape(svgHandle, element, false);
                if (shape != null) {
                    Rectangle2D r2d = shape.getBounds2D();
                    if (r2d != null) {
                        Double x = r2d.getX();
                        Double y = r2d.getY();
                        lTx = (x - scaleX * x) / scaleX;
                        lTy = (y - scaleY * y) / scaleY;
                    }
                }
                dtx = lTx + translateX / scaleX;
                dty = lTy + translateY / scaleY;
            }
            scaleTranslate.translate(dtx, dty);

               final UndoRedoAction action = ShapeToolkit.getShapeModule(element).resize(svgHandle, temp, scaleTranslate);


            }
        }    
    }    

 // <editor-fold defaultstate="collapsed" desc=" scale with anchor point ">
    /**
     * Scales the currently selected SVG elements around an anchor point.
     *
     * @param scaleX Horizontal scaling factor
     * @param scaleY Vertical scaling factor
     * @param pointIndex Anchor point index (0-8, row by row from top left)
     */
    public static void ScaleSelection(Double scaleX, Double scaleY, int pointIndex)
    {
        SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        Set selectedElements = svgHandle.getSelection().getSelectedElements();           
        // The current selection is passed with refresh on, so every redo and undo redraws the
        // canvas.
        ScaleSelectionInt(svgHandle,selectedElements, scaleX, scaleY, pointIndex, true);
    }      
    
    /**
     * Scales the elements about an anchor point without creating history. The canvas is refreshed
     * once at the end, and only when refresh is true.
     */
    public static void ScaleSelectionNoManager(SVGHandle svgHandle, final Set elements, Double scaleX, Double scaleY, int pointIndex, Boolean refresh)
    {              
        //perform all changes directly in the DOM
        Iterator iterator = elements.iterator();        
        while (iterator.hasNext()) {

            Element element = (Element) iterator.next();
            Set<Element> temp = new HashSet<Element>();
            temp.add(element);

           // resize and translate next  
            Double translateX = 0d;
            Double translateY = 0d;
            AffineTransform currentTransform = getPomResizeTransform(element, pointIndex, scaleX, scaleY);
            
            final UndoRedoAction action = ShapeToolkit.getShapeModule(element).resize(svgHandle, temp, currentTransform);

        }          
        if(refresh)
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
    }       
    
    /**
     * Scales the given SVG elements by anchor point in arrows pad.
     *
     * @param svgHandle Handle of the edited document
     * @param elements Elements to scale
     * @param scaleX Horizontal scaling factor
     * @param scaleY Vertical scaling factor
     * @param pointIndex Anchor point index (0-8, row by row from top left)
     * @param refresh Whether to refresh the canvas after execute and undo
     */
    public static void ScaleSelectionInt(SVGHandle svgHandle, final Set elements, Double scaleX, Double scaleY, int pointIndex, Boolean refresh)
    {              
        String name ="Scale";
            //save undo step
        Set<UndoRedoAction> actions = new HashSet<UndoRedoAction>();
        //perform all changes directly in the DOM
        Iterator iterator = elements.iterator();        
        while (iterator.hasNext()) {

            Element element = (Element) iterator.next();
            Set<Element> temp = new HashSet<Element>();
            temp.add(element);

           // resize and translate next  
            Double translateX = 0d;
            Double translateY = 0d;
            AffineTransform currentTransform = getPomResizeTransform(element, pointIndex, scaleX, scaleY);
            
               final UndoRedoAction action = ShapeToolkit.getShapeModule(element).resize(svgHandle, temp, currentTransform);
                //perform actions
               if(action!=null) actions.add(action);


        }      
            // When the handle has no SVG frame, the combined action is run once directly and never
            // enters the undo history.
            if(actions.size()>0){
                Runnable redo;
                redo = new Runnable() {
                        public void run()        {

                            Iterator iterator = actions.iterator();
                            while(iterator.hasNext()){
                                UndoRedoAction action = (UndoRedoAction)iterator.next();
                                action.execute();
                            }
                            // Only the redo and undo runnables honour refresh. The history entry
                            // itself is still recorded when a frame exists.
                            if(refresh)
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                        }};

                Runnable undo = new Runnable() {
                        public void run() {
                            Iterator iterator = actions.iterator();
                            while(iterator.hasNext()){
                                UndoRedoAction action = (UndoRedoAction)iterator.next();
                                action.undo();
                            }
                            if(refresh)
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                        }};

                UndoRedoAction action = new UndoRedoAction(name, redo, undo, redo, elements);

                UndoRedoActionList actionList = new UndoRedoActionList(name, false);
                actionList.add(action);
                if (svgHandle.getSVGFrame() != null) {
                    svgHandle.getUndoRedo().addActionList(actionList, true);
                } else {
                    redo.run();
                }
            }                    
    }    
    
    /**
     * Builds a resize transform that keeps one of nine bounding-box anchor points fixed while
     * scaling. The result maps a point p to (scale * p + translate), and translate = anchor * (1 -
     * scale) makes the anchor map onto itself. For example, with bbox x = 10, width = 20,
     * pointIndex 2 and scaleX = 2, anchor x = 30 and translateX = 30 * (1 - 2) = -30, so 30 * 2 -
     * 30 = 30. Any pointIndex outside 0-8 gets no translation, so the element scales about the
     * origin.
     */
    public static AffineTransform getPomResizeTransform(Element element, int pointIndex, double scaleX, double scaleY){        
            final Double translateX;
            final Double translateY;
            Double x=0d;
            Double y=0d;
            Rectangle2D.Double bbox = svglib.getBBOXDouble(element);
            // When both width and height are zero there is no box to anchor to, so the translation
            // stays zero and scaling happens about the origin. A box that is flat in only one
            // direction still uses its anchor.
            if(bbox.getWidth()>0 || bbox.getHeight()>0){
                switch (pointIndex) {
                    case 0: //top left
                        x = bbox.getX();
                        y = bbox.getY();
                        translateX = x*(1-scaleX);
                        translateY = y*(1-scaleY);
                        break;
                    case 1: //top mid
                        x = bbox.getX()+bbox.getWidth()/2;
                        y = bbox.getY();
                        translateX = x*(1-scaleX);
                        translateY = y*(1-scaleY);
                        break;
                    case 2: //top right
                        x = bbox.getX()+bbox.getWidth();
                        y = bbox.getY();
                        translateX = x*(1-scaleX);
                        translateY = y*(1-scaleY);
                        break;
                    case 3: //mid left
                        x = bbox.getX();
                        y = bbox.getY()+bbox.getHeight()/2;                
                        translateX = x*(1-scaleX);
                        translateY = y*(1-scaleY);
                        break;
                    case 4: //mid mid
                        x = bbox.getX()+bbox.getWidth()/2;
                        y = bbox.getY()+bbox.getHeight()/2;                
                        translateX = x*(1-scaleX);
                        translateY = y*(1-scaleY);
                        break;
                    case 5: //mid right
                        x = bbox.getX()+bbox.getWidth();
                        y = bbox.getY()+bbox.getHeight()/2;
                        translateX = x*(1-scaleX);
                        translateY = y*(1-scaleY);
                        break;
                    case 6: //bottom left
                        x = bbox.getX();
                        y = bbox.getY()+bbox.getHeight();
                        translateX = x*(1-scaleX);
                        translateY = y*(1-scaleY);
                        break;
                    case 7: //bottom mid
                        x = bbox.getX()+bbox.getWidth()/2;
                        y = bbox.getY()+bbox.getHeight();
                        translateX = x*(1-scaleX);
                        translateY = y*(1-scaleY);
                        break;
                    case 8: //bottom right
                        x = bbox.getX()+bbox.getWidth();
                        y = bbox.getY()+bbox.getHeight();
                        translateX = x*(1-scaleX);               
                        translateY = y*(1-scaleY);  
                        break;
                    default:
                        translateX = 0d;   
                        translateY = 0d;   
                        break;               
                    }                        
            }
            else {
                translateX = 0d;   
                translateY = 0d;                   
            }
            
            AffineTransform currentTransform = new AffineTransform();
            
            // optional half-step compensation for a single selected element (disabled)
            Boolean imageFix=false;
            if(imageFix && Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements().size()==1){
                Double tx = translateX/2;
                Double ty = translateY/2;
                Double sx = scaleX+ (1-scaleX)/2;
                Double sy = scaleY+(1-scaleY)/2;

                currentTransform.preConcatenate(AffineTransform.getScaleInstance(sx, sy));   
                currentTransform.preConcatenate(AffineTransform.getTranslateInstance(tx, ty));
            }
            else{
                // Both steps are preconcatenated, so the scale is applied first and the
                // translation second. Swapping these two lines would scale the translation too and
                // move the anchor.
                currentTransform.preConcatenate(AffineTransform.getScaleInstance(scaleX, scaleY));   
                currentTransform.preConcatenate(AffineTransform.getTranslateInstance(translateX, translateY));
            }
            return currentTransform;
    }
    
  // </editor-fold>       
}
