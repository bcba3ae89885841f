/*
 * Static helpers that the SVG editor calls against the document of its current handle. They
 * measure elements (transformed bounds, nine-point handle grids, rotation centres kept as offsets
 * from the box centre) and rename ids, carrying the new id into effect children, labels, move
 * paths and the .eff file. They also place a background image and run a document check whose
 * passes collect findings in a checkSvgStruct and can repair them in place. Public static fields
 * hold the original and measured component size and scale ratios; parseAktVelikost and
 * nactiRozmery write them, so order matters.
 */
package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrMove;
import objects.EffectListTag;
import objects.EffectTag;
import objects.attrPomClass;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.DynamicGVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.parser.AWTTransformProducer;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.commons.io.FileUtils;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.base64.Base64;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.canvas.grid.GridParametersManager;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.renvimex.layers.LayerObject;
import org.renvimex.syntax.CheckJS;
import org.openide.util.Utilities;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGLocatable;
import org.w3c.dom.svg.SVGRect;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Holds only static members and a nested result type; the static fields below are shared by every
 * caller in the process, and methods without a document or handle argument look up the current
 * handle from the editor each time they run.
 */
public class svglib {

    
    /**
     * Result holder shared by all check passes of checkSvg: each list collects ids or style
     * fragments for one kind of finding, and pozadiOK[0] carries the background verdict. checkSvg
     * reads it through isEmpty and the lists to build its message but never clears it, so a caller
     * reusing one instance must call clear first or earlier findings remain.
     */
    public static class checkSvgStruct{
        public ArrayList<String> listDupl = new ArrayList(); //duplicitni id
        public ArrayList<String> listResDupl = new ArrayList(); //duplicitni id zdroje
        public ArrayList<String> listRes = new ArrayList(); //nepouzite zdroje
        public ArrayList<String> listLoc = new ArrayList(); //element je cely mimo platna
        public ArrayList<String> listPrefix = new ArrayList(); //element nema prefix
        public ArrayList<String> listImage = new ArrayList(); //obrazek nema spravne data
        public Boolean[] pozadiOK = new Boolean[]{Boolean.TRUE}; //pozadi ma spravnou velikost
        
        /**
         * Returns the holder to the state a new instance has: six empty lists and the background
         * flag set back to true.
         */
        public void clear(){
            listDupl.clear();
            listResDupl.clear();
            listRes.clear();
            listLoc.clear();
            listPrefix.clear();
            listImage.clear();
            pozadiOK[0] = true;
        }
        /**
         * Used by checkSvg to choose the green or red message; a failed background check alone
         * makes it false even when all six lists are empty.
         */
        public boolean isEmpty(){
            if(listDupl.isEmpty() && listResDupl.isEmpty() && listRes.isEmpty() && listLoc.isEmpty() && listPrefix.isEmpty() && listImage.isEmpty() && pozadiOK[0]){
                return true;
            }else{
                return false;
            }
        }
    }
    
    /**
     * Drops the directory and the last extension from the file's name, so a file named
     * 'plan.v2.svg' yields 'plan.v2'.
     */
    public static String getFileName(File file){
        return getFileName(file.getName())[0];
    }
    
    
    
    /**
     * Splits at the last dot only: index 0 gets the text before it and index 1 the text after it,
     * both starting as empty strings. Traced: 'screen.svg' gives {'screen', 'svg'}, 'a.b.c' gives
     * {'a.b', 'c'}, '.gitignore' gives {'', 'gitignore'}, 'name.' gives {'name', ''}, and a name
     * without any dot gives the whole name and ''.
     */
    public static String[] getFileName(String file){
        String[] fileNames = new String[2];
        fileNames[0] = "";
        fileNames[1] = "";

        int dotIndex = file.lastIndexOf(".");
        if(dotIndex < 0){
            // nemam priponu
            fileNames[0] = file;
        }else{
            try{
                fileNames[0] = file.substring(0, dotIndex);
            }catch(Exception e1){
                fileNames[0] = "";
            }
            
            try{
                fileNames[1] = file.substring(dotIndex + 1);
            }catch(Exception e2){
                fileNames[1] = "";
            } 
        }

        return fileNames;
    }
    
    
    /**
     * Passing null as the destination makes AffineTransform allocate a new point, so the caller's
     * point is left as it was; the result is rebuilt as a Point2D.Double because transform is
     * declared to return only Point2D.
     */
    private static Point2D.Double transformPoint(AffineTransform transform, Point2D.Double point) {
        Point2D transformedPoint = transform.transform(point, null);
        return new Point2D.Double(transformedPoint.getX(), transformedPoint.getY());
    }
    
    
    /**
     * Builds a 3x3 grid of nine points over the box, indexed row by row: 0 top-left, 1 top-centre,
     * 2 top-right, 3 middle-left, 4 centre, 5 middle-right, 6 bottom-left, 7 bottom-centre, 8
     * bottom-right. Each point is taken on the untransformed box and then mapped, so under a
     * rotation the points follow the rotated outline. Traced for box (10, 20, 100, 50) with no
     * transform: index 4 is (60, 45), index 3 is (10, 45), index 8 is (110, 70).
     */
    private static Point2D.Double[] getHandlePoints(AffineTransform transform, Rectangle2D.Double boundingBox){
        
        Point2D.Double[] handlePoints = new Point2D.Double[9];
        // Fixed at true, so the corner block below always runs and all nine slots are filled; a
        // null transform leaves the points in the box's own coordinates.
        Boolean displayCornerHandles = true;
        Point2D.Double handlePoint;
        
        handlePoint = new Point2D.Double(boundingBox.getCenterX(), boundingBox.getCenterY());
        if(transform != null){
            handlePoint = svglib.transformPoint(transform, handlePoint);
        }
        handlePoints[4] = handlePoint;
        
        handlePoint = new Point2D.Double(boundingBox.getX(), boundingBox.getCenterY());
        if(transform != null){
            handlePoint = svglib.transformPoint(transform, handlePoint);
        }
        handlePoints[3] = handlePoint;
        handlePoint = new Point2D.Double(boundingBox.getX() + boundingBox.getWidth(), boundingBox.getCenterY());
        if(transform != null){
            handlePoint = svglib.transformPoint(transform, handlePoint);
        }
        handlePoints[5] = handlePoint;
        handlePoint = new Point2D.Double(boundingBox.getCenterX(), boundingBox.getY());
        if(transform != null){
            handlePoint = svglib.transformPoint(transform, handlePoint);
        }
        handlePoints[1] = handlePoint;
        handlePoint = new Point2D.Double(boundingBox.getCenterX(), boundingBox.getY() + boundingBox.getHeight());
        if(transform != null){
            handlePoint = svglib.transformPoint(transform, handlePoint);
        }
        handlePoints[7] = handlePoint;
        
        if(displayCornerHandles){
            handlePoint = new Point2D.Double(boundingBox.getX(), boundingBox.getY());
            if(transform != null){
                handlePoint = svglib.transformPoint(transform, handlePoint);
            }
            handlePoints[0] = handlePoint;
            handlePoint = new Point2D.Double(boundingBox.getX() + boundingBox.getWidth(), boundingBox.getY());
            if(transform != null){
                handlePoint = svglib.transformPoint(transform, handlePoint);
            }
            handlePoints[2] = handlePoint;
            handlePoint =  new Point2D.Double(boundingBox.getX(), boundingBox.getY() + boundingBox.getHeight());
            if(transform != null){
                handlePoint = svglib.transformPoint(transform, handlePoint);
            }
            handlePoints[6] = handlePoint;
            handlePoint = new Point2D.Double(boundingBox.getX() + boundingBox.getWidth(), boundingBox.getY() + boundingBox.getHeight());
            if(transform != null){
                handlePoint = svglib.transformPoint(transform, handlePoint);
            }
            handlePoints[8] = handlePoint;
        }
        
        return handlePoints;
    }
    
    
    /**
     * Chooses a box and a transform for the current selection and hands both to getHandlePoints.
     * Several elements use the union of their already transformed bounds with no further
     * transform; a single element is classified by the suffix of its DOM class name, and rect,
     * image, ellipse and text combine the shape module's untransformed shape with the element's
     * transform. With nothing selected neither branch runs and the caller receives an array of
     * nine nulls.
     */
    public static Point2D.Double[] getCornerPointsOfSelection(){
        
        SVGHandle theHandle;
        
        Point2D.Double[] handlePoints = new Point2D.Double[9];
        AffineTransform elementTransform;
        Shape handleShape;
        Rectangle2D.Double shapeBounds;
        Rectangle2D.Double boundingBox;
        Boolean displayCornerHandles;
        Set<Element> selectedElements;
        Element element;
        
        
        //tranformace
        theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        selectedElements = theHandle.getSelection().getSelectedElements();
        //vice elementu
        if(selectedElements.size() > 1){
            // The union box of a multi-element selection is already in document coordinates, so
            // null is passed and no element transform is applied to it.
            boundingBox = svglib.getBoundingBoxOfSelection();
            displayCornerHandles = false;
            handlePoints = getHandlePoints(null, boundingBox);
        }else if(selectedElements.size() == 1){
            element = selectedElements.iterator().next();
            // Matching is done on the Java class name string, so it depends on the DOM
            // implementation naming its classes with these suffixes; a class matching none of them
            // reaches the final else branch.
            if(element.getClass().toString().endsWith("PathElement") || element.getClass().toString().endsWith("LineElement")){
                boundingBox = svglib.getBoundingBoxOfSelection();
                // For a path or line the selection box is combined with the element's own
                // transform as reported by the elements manager.
                elementTransform = theHandle.getSvgElementsManager().getTransform(element);
                displayCornerHandles = false;
                handlePoints = getHandlePoints(elementTransform, boundingBox);
            }else if(element.getClass().toString().endsWith("RectElement")){
                // getShape with false returns the shape without the element transform; the cast
                // needs the rect module to return a RoundRectangle2D.Double, and any other shape
                // type throws ClassCastException out of this method since nothing here catches it.
                handleShape = (RoundRectangle2D.Double)ShapeToolkit.getShapeModule(element).getShape(Editor.getEditor().getHandlesManager().getCurrentHandle(), element, false);
                elementTransform = theHandle.getSvgElementsManager().getTransform(element);
                // Only the outer rectangle of the rounded rectangle is kept, so corner radii do
                // not move the handles.
                boundingBox = new Rectangle2D.Double(((RoundRectangle2D.Double)handleShape).getX(), ((RoundRectangle2D.Double)handleShape).getY(), ((RoundRectangle2D.Double)handleShape).getWidth(), ((RoundRectangle2D.Double)handleShape).getHeight());
                displayCornerHandles = true;
                handlePoints = getHandlePoints(elementTransform, boundingBox);
            }else if(element.getClass().toString().endsWith("EllipseElement")){
                handleShape = ShapeToolkit.getShapeModule(element).getShape(Editor.getEditor().getHandlesManager().getCurrentHandle(), element, false);
                elementTransform = theHandle.getSvgElementsManager().getTransform(element);
                // The ellipse bounds are cast to Rectangle2D.Double, so the shape's getBounds2D
                // must return that concrete type.
                shapeBounds = (Rectangle2D.Double)handleShape.getBounds2D();
                displayCornerHandles = false;
                handlePoints = getHandlePoints(elementTransform, shapeBounds);
            }else if(element.getClass().toString().endsWith("TextElement")){
                handleShape = ShapeToolkit.getShapeModule(element).getShape(Editor.getEditor().getHandlesManager().getCurrentHandle(), element, false);
                elementTransform = theHandle.getSvgElementsManager().getTransform(element);
                // Text bounds may be any Rectangle2D subtype, so they are copied into a new
                // Rectangle2D.Double instead of being cast.
                Rectangle2D textBounds = handleShape.getBounds2D();
                boundingBox = new Rectangle2D.Double(textBounds.getX(), textBounds.getY(), textBounds.getWidth(), textBounds.getHeight());
                displayCornerHandles = true;
                handlePoints = getHandlePoints(elementTransform, boundingBox);
            }else if(element.getClass().toString().endsWith("ImageElement")){
                //podobny jako jako obdelnik
                handleShape = (RoundRectangle2D.Double)ShapeToolkit.getShapeModule(element).getShape(Editor.getEditor().getHandlesManager().getCurrentHandle(), element, false);
                elementTransform = theHandle.getSvgElementsManager().getTransform(element);
                boundingBox = new Rectangle2D.Double(((RoundRectangle2D.Double)handleShape).getX(), ((RoundRectangle2D.Double)handleShape).getY(), ((RoundRectangle2D.Double)handleShape).getWidth(), ((RoundRectangle2D.Double)handleShape).getHeight());
                displayCornerHandles = true;
                handlePoints = getHandlePoints(elementTransform, boundingBox);
            }else{
                // Any other single element, such as a group, gets the selection box without a
                // transform, the same points a multi-element selection would get.
                boundingBox = svglib.getBoundingBoxOfSelection();
                displayCornerHandles = false;
                handlePoints = getHandlePoints(null, boundingBox);
            }
        }
        
        return handlePoints;
    }
    
    
    /**
     * Union of the transformed bounds of everything selected in the current handle; the empty-set
     * and zero-size rules are those of getBoundingBoxForElements.
     */
    public static Rectangle2D.Double getBoundingBoxOfSelection(){
        Set<Element> selectedElements;
        Rectangle2D.Double boundingBoxOfSelection;
        SVGHandle theHandle;
        //
        theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        selectedElements = theHandle.getSelection().getSelectedElements();
        boundingBoxOfSelection = svglib.getBoundingBoxForElements(selectedElements);
        return boundingBoxOfSelection;
    }

    
    /**
     * Unites the transformed bounds of the given elements into one axis-aligned box in document
     * coordinates: the first usable rectangle seeds the four extremes and each later one only
     * widens them. Traced: boxes (0, 0, 10, 10) and (20, 5, 5, 30) give x 0, y 0, x2 25, y2 35, so
     * the result is (0, 0, 25, 35). With an empty set, or when no element yields a rectangle, the
     * starting values -1, -1, 0, 0 remain and the result is (-1, -1, 1, 1).
     */
    public static Rectangle2D.Double getBoundingBoxForElements(Set<Element> elements){

        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        
        // nastaveni ramce
        double x = -1; double y = -1; double x2 = 0; double y2 = 0; int i = 0;
        
        // prochazim prvky a zkoumam jejich X a Y souradnice
        Iterator<Element> iter = elements.iterator();
        // Each element is handled inside its own try, so one that throws is logged and skipped
        // while the remaining elements still contribute.
        while (iter.hasNext()){
            
            try{
                
                Element element = iter.next();
                if(element != null){
                    
                    Shape shape;
                    Rectangle2D rect;
                    // The shape module's transformed shape is preferred; when it has none,
                    // getBBOXDouble measures the element through its DOM bounding box and the
                    // transform attributes of the element and its ancestors.
                    shape = ShapeToolkit.getShapeModule(element).getTransformedShape(theHandle, element, false);
                    
                    if (shape == null){
                        rect = svglib.getBBOXDouble(element);
                    }else{
                        rect = shape.getBounds2D();
                    }
                    if(rect != null){
                        // X and Y are the top-left corner of the measured rectangle and W and H
                        // its size; X+W and Y+H below are its right and bottom edges.
                        double Y = rect.getBounds2D().getY();
                        double X = rect.getBounds2D().getX();
                        double W = rect.getBounds2D().getWidth();
                        double H = rect.getBounds2D().getHeight();
                        
                        // The first rectangle overwrites the starting values outright; comparing
                        // it against them instead would pull -1 or 0 into the union, widening any
                        // box that lies wholly away from those coordinates.
                        if (i == 0){
                            i = 1;
                            x = X;    y = Y;    x2 = X+W;    y2 = Y+H;
                        }
                        
                        // Only widen: a smaller left or top edge, or a larger right or bottom
                        // edge, replaces the current one.
                        if(x > X) x = X;
                        if(y > Y) y = Y;
                        if(x2 < X+W) x2 = X+W;
                        if(y2 < Y+H) y2 = Y+H;
                    }
                }
            }catch(Exception e){data.printStackTrace(e);}
        }
        
        Rectangle2D.Double reza = new Rectangle2D.Double(x, y, (x2 - x),(y2 - y));
        
        // A union with zero width or height, such as one horizontal or vertical line, is given a
        // size of 1, so the box is never reported with a zero side.
        try{if(reza.width == 0) reza.width = 1.0;}catch(Exception e){}
        try{if(reza.height == 0) reza.height = 1.0;}catch(Exception e){}
        
        return reza;
    }
    
    /**
     * Current position and size of the component being redrawn, as last measured by nactiRozmery
     * from its transformed bounds.
     */
    public static Double elementW = 0.0;
    public static Double elementH = 0.0;
    public static Double elementX = 0.0;
    public static Double elementY = 0.0;
    
    /**
     * Size at the last nactiRozmery call that reported a change; the integer parts of the width
     * and height are compared with a new measurement to decide whether a redraw is needed.
     */
    public static Double elementPomW = 0.0;
    public static Double elementPomH = 0.0;
    public static Double elementPomX = 0.0;
    public static Double elementPomY = 0.0;
    
    /**
     * Position and size the component was designed at, parsed by parseAktVelikost from the
     * componentSize value; OrigW and OrigH are the denominators of the scale ratios.
     */
    public static Double elementOrigW = 0.0;
    public static Double elementOrigH = 0.0;
    public static Double elementOrigX = 0.0;
    public static Double elementOrigY = 0.0;
    
    /**
     * Ratios of current to original size computed by nactiRozmery: one per axis, their average,
     * and the smaller and larger of the two; they are 1.0 when no size data exists.
     */
    public static Double elementScaleW = 0.0;
    public static Double elementScaleH = 0.0;
    public static Double elementScale = 0.0;
    public static Double elementScaleMin = 0.0;
    public static Double elementScaleMax = 0.0;
    
    /**
     * Measures one element in document coordinates, preferring the shape module's transformed
     * shape and otherwise getBBOXDouble. An exception leaves the empty rectangle and a zero side
     * is raised to 1, so an element that cannot be measured comes back as (0, 0, 1, 1). The
     * transformed shape is computed twice, once for the null test and once for the bounds.
     */
    public static Rectangle2D.Double getBoundingBox(Element element){
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        
        Rectangle2D.Double reza = new Rectangle2D.Double();
        
        try{
            
            if (ShapeToolkit.getShapeModule(element).getTransformedShape(theHandle, element, false) != null){
                reza.setRect(ShapeToolkit.getShapeModule(element).getTransformedShape(theHandle, element, false).getBounds2D());
            }else{
                reza = svglib.getBBOXDouble(element);
            }
            
        }catch(Exception e){}
        
        try{if(reza.width == 0) reza.width = 1.0;}catch(Exception e){}
        try{if(reza.height == 0) reza.height = 1.0;}catch(Exception e){}
                
        return reza;
    }
    
    
    /**
     * Works on the document of the current handle: its root element goes to a new normalizeSVG,
     * whose checkGradientsInDefs does the work.
     */
    public static void gradientControl(){
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        SVGDocument svgdoc = (SVGDocument)theHandle.getCanvas().getDocument();
        SVGSVGElement svgroot = svgdoc.getRootElement();
        
        normalizeSVG nsvg = new normalizeSVG(svgroot);
        nsvg.checkGradientsInDefs();
        
    }
    
    /**
     * Same as the no-argument form but on a document the caller supplies, so the document does not
     * need to be the one open in the editor.
     */
    public static void gradientControl(SVGDocument svgdoc){
        
        SVGSVGElement svgroot = svgdoc.getRootElement();
        normalizeSVG nsvg = new normalizeSVG(svgroot);
        nsvg.checkGradientsInDefs();
        
    }
    
    
    /**
     * Builds a fresh id from idPrefix through the current handle's elements manager, writes it to
     * the element's plain id attribute and returns it. Nothing that referenced the previous id is
     * updated; setID is the path that also renames effect ids, move paths and the .eff file.
     */
    public static String createNewElementIDwithPrefix(Element element, String idPrefix){
        
        String localName = idPrefix;
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        String newID = theHandle.getSvgElementsManager().getId(localName, null);
        
        element.setAttributeNS(null, "id", newID);
        
        return newID;
    }
    
    /**
     * Like createNewElementIDwithPrefix, but the elements manager gets the element's local name as
     * the base, so a rect and a circle draw their ids from different bases; setID uses it when the
     * requested id is already taken.
     */
    public static String createNewElementID(Element element){
        
        String localName = element.getLocalName();
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        String newID = theHandle.getSvgElementsManager().getId(localName, null);
        
        element.setAttributeNS(null, "id", newID);
        
        return newID;
    }
    
    
    /**
     * Loads the design-time size of a component from its componentSize value, which nactiRozmery
     * writes as 'x;y;w;h'. Traced: '10.0;20.0;100.0;50.0' sets OrigX 10, OrigY 20, OrigW 100 and
     * OrigH 50 and leaves the other static fields as they were. Without the value all sizes go to
     * 0 and all scales to 1. Fewer than four parts or a non-numeric part throws out of the method.
     * It must run before nactiRozmery for the same element, whose ratios divide by these fields.
     */
    public static void parseAktVelikost(Element element){
        
        String data = MS.getAttributeMS(element, "componentSize");
        if(data != null && data.length() > 0){
            
            // Part order is x, y, width, height, the same order nactiRozmery uses when it builds
            // the string.
            String[] povList = data.split(";");
            svglib.elementOrigW = Double.parseDouble(povList[2]);
            svglib.elementOrigH = Double.parseDouble(povList[3]);
            svglib.elementOrigX = Double.parseDouble(povList[0]);
            svglib.elementOrigY = Double.parseDouble(povList[1]);
            
        }else{
            svglib.elementW = 0.0;   svglib.elementH = 0.0;
            svglib.elementX = 0.0;   svglib.elementY = 0.0;
            svglib.elementOrigW = 0.0;   svglib.elementOrigH = 0.0;
            svglib.elementOrigX = 0.0;   svglib.elementOrigY = 0.0;
            svglib.elementScaleW = 1.0;   svglib.elementScaleH = 1.0; svglib.elementScale = 1.0; 
            svglib.elementScaleMin = 1.0; svglib.elementScaleMax = 1.0;
        }
    }
    
    /**
     * Writes the text as UTF-8, replacing any existing file. A failure while opening or writing is
     * logged and the method returns normally; closing sits in its own try so it is attempted even
     * after a failed write, and its errors are ignored.
     */
    public static void text2File(String file, String text){
        //ulozi text do filu
        BufferedWriter out = null;
        try{
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),"UTF-8"));
            out.write(text);
            out.flush();
        }catch(Exception e){data.printStackTrace(e);}
        try{out.close();}catch(Exception e){}
        
    }
    
    /**
     * Upper-cases the first character of each word and leaves the rest unchanged. Words are cut at
     * every single whitespace character and joined with one space, so 'hello' tab 'world' becomes
     * 'Hello World'. Two whitespace characters in a row, leading whitespace or an empty text
     * produce an empty word, and charAt(0) on it throws StringIndexOutOfBoundsException.
     */
    public static String capitalizeChar(String text){
        int i;
        StringBuilder result = new StringBuilder(text.length());
        String words[] = text.split("\\s");
        for (i = 0; i <= words.length -1; i++) {
            if (i>0) {
                result.append(" ");
            }
            result.append(Character.toUpperCase(words[i].charAt(0))).append(
                    words[i].substring(1));
        }
        return result.toString();
    }
    
    /**
     * Rotation centre chosen interactively but not yet written: featureUpdateRotationCenter stores
     * it, and the next getRotationCenterTemplate call writes it to the frame's current element
     * through setRotationCenter and sets it back to null.
     */
    public static Point2D featureCenterPoint = null;
    /**
     * Canvas scale recorded together with featureCenterPoint at the moment the point is stored.
     */
    public static double featureCenterPointZoomLevel = 1.0;
    
    /**
     * Redraws the frame's current component when its measured size has changed. The componentData
     * JSON is read into AttrComponent; Gson returns null for a missing value, and that null is
     * what the older-component branch passes on. For the newer form the size is measured first and
     * walk runs only when nactiRozmery reports a change, so calls at an unchanged size do no work.
     * The ratios there divide by whatever Orig values the last parseAktVelikost call left.
     */
    public static void prekresliKomponent(){
        //nacte rozmery komponenty/objektu a dle nich prekresli jeji elementy
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        
        Element originalElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        
        if(originalElement != null){
            //komponenta existuje
            String komponentData = MS.getAttributeMS(originalElement, "componentData");
            Gson komponentaGson = new Gson();
            AttrComponent tmpAttrKomponenta = komponentaGson.fromJson(komponentData, AttrComponent.class);

            if(originalElement.hasAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData")){
                
                // Besides reporting whether the integer width or height changed, nactiRozmery
                // rewrites componentSize and the shared size fields.
                Boolean orezano = nactiRozmery(originalElement);
                if(orezano == true){
                    //novy typ komponenty
                    walk.walk(originalElement, tmpAttrKomponenta, originalElement);
                    //prekreslim sam element
                    walk.processThisNode(originalElement, tmpAttrKomponenta, originalElement);
                    // The canvas is refreshed once, after both the subtree walk and the processing
                    // of the element itself.
                    theHandle.getCanvas().refreshCanvasContent(true, false, null);
                }
                
            }else{
                //nejaka stara komponenta
                if(originalElement.hasAttributeNS("http://www.inkscape.org/namespaces/inkscape", "transform-center-template-x")){
                    //element mel drive nastaven transform
                    walk.processThisNode(originalElement, tmpAttrKomponenta, originalElement);
                }
                
                // Older components are handled in the reverse order of the newer branch: the
                // element itself first when it carries a template rotation centre, then its
                // subtree, and only when the element is a g; no canvas refresh happens in this
                // branch.
                if(originalElement.getNodeName().equalsIgnoreCase("g")){
                    //puvodni element ma byt nastaven jako g
                    walk.walk(originalElement, tmpAttrKomponenta, originalElement);
                }
                
            }
            
            
        }
    }
    
    
    /**
     * Width and height of the frame's current element in document coordinates. Both paths end in a
     * java.awt.Rectangle, whose integer fields are the smallest whole-number box around the double
     * bounds, so a box from 10.2 to 20.7 reports width 11, not 10.5.
     */
    public static Point2D.Double getWH(){
        //zjisti sirku a vysku prvku pres BBox
        Element theElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        Rectangle bounds;
        
        if (ShapeToolkit.getShapeModule(theElement).getTransformedShape(theHandle, theElement, false) != null){
            bounds = ShapeToolkit.getShapeModule(theElement).getTransformedShape(theHandle, theElement, false).getBounds();
        }else{
            bounds = new Rectangle();
            Rectangle2D.Double rect = getBBOXDouble(theElement);
            bounds.setRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
        double W = bounds.getWidth();
        double H = bounds.getHeight();
        
        Point2D.Double reza = new Point2D.Double(W, H);
        return reza;
    } 

    /**
     * Top-left corner of the frame's current element, rounded down to whole numbers by the same
     * java.awt.Rectangle conversion as getWH, so x 10.7 reports 10.
     */
    public static Point2D.Double getXY(){
        //zjisti pozici prvku pres BBox
        Element theElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        Rectangle bounds;
        
        if (ShapeToolkit.getShapeModule(theElement).getTransformedShape(theHandle, theElement, false) != null){
            bounds = ShapeToolkit.getShapeModule(theElement).getTransformedShape(theHandle, theElement, false).getBounds();
        }else{
            bounds = new Rectangle();
            Rectangle2D.Double rect = getBBOXDouble(theElement);
            bounds.setRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
        double X = bounds.getX();
        double Y = bounds.getY();
        
        Point2D.Double reza = new Point2D.Double(X, Y);
        return reza;
    }
    
    /**
     * Centre of the frame's current element, kept in doubles so it is not rounded like getWH and
     * getXY. If the shape module path throws, the DOM-based getBBOXDouble is used instead. Traced:
     * bounds (10, 20, 100, 50) give (60, 45).
     */
    public static Point2D.Double getCenter(){
        //zjisti stred prvku pres BBox
        Element theElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        Rectangle2D.Double bounds = new Rectangle2D.Double();
        
        try{
            if (ShapeToolkit.getShapeModule(theElement).getTransformedShape(theHandle, theElement, false) != null){
                bounds.setFrame(ShapeToolkit.getShapeModule(theElement).getTransformedShape(theHandle, theElement, false).getBounds2D());
            }else{
                bounds = getBBOXDouble(theElement);
            }
        }catch(Exception e){
            bounds = getBBOXDouble(theElement);
        }
        
        double X = bounds.getCenterX();
        double Y = bounds.getCenterY();
        
        Point2D.Double reza = new Point2D.Double(X, Y);
        return reza;
    }

    
    
    /**
     * Point an effect animation turns around, in the element's own untransformed coordinates. It
     * starts at the centre of bb, or at the origin when bb is null, adds the stored x offset and
     * subtracts the y offset, since that offset counts upwards while document y counts downwards,
     * and then maps the point back through the inverse of transform. Traced with bb (0, 0, 100,
     * 50), offsets 10 and 5 and no transform: (60, 20).
     */
    public static double[] getEffectCenter(Rectangle2D bb, AffineTransform transform, Element srcElement){
        
        double xy[] = new double[2];
        
        xy[0] = 0;
        xy[1] = 0;
        
        if(bb != null){
            xy[0] = bb.getCenterX();
            xy[1] = bb.getCenterY();
        }
        
        xy[0] += svglib.getRotationCenterX(srcElement);
        xy[1] -= svglib.getRotationCenterY(srcElement);
        
        if(transform != null){
            // prevod zpet do netransformovanych souradnic elementu
            try{
                // A transform without an inverse throws here; the exception is logged and xy is
                // returned without the inverse step.
                transform.inverseTransform(xy, 0, xy, 0, 1);
            }catch(Exception e){data.printStackTrace(e);}
        }
        return xy;
    }
    
    /**
     * Recomputes the centre stored in the EFFECT_ children of each shape element of the handle's
     * document, so effects keep turning around the right point after a shape moved or changed
     * size. Only values lists containing a space are touched: each ';'-separated entry keeps its
     * first space-separated token and gets the new centre appended. Traced with centre (60, 20):
     * '0 10 10;90 10 10' becomes '0 60.0 20.0;90 60.0 20.0'. An exception anywhere ends the whole
     * pass.
     */
    public static void resizeEffects(SVGHandle theHandle){
        //prepocita stred vsech efektu EFFECT_* u tvaru v dokumentu
        
        if(theHandle == null) return;
        
        try{
            SVGDocument svgdoc = (SVGDocument)theHandle.getCanvas().getDocument();
            
            //po jednom postupne prochazim elementy
            NodeIterator iter;
            // NodeIterator starts at the document element; the loop visits each node it yields and
            // passes over those that are not elements.
            iter = new NodeIterator(svgdoc.getDocumentElement());

            Element elementItem;

            while(iter.hasNext()){
                Node node = iter.next();

                if(node instanceof Element){
                    elementItem = (Element)node;
                    //podivam se zda mohu s nim pracovat
                    if(EditorToolkit.isElementAShape(elementItem)) {
                        //mam element takze hledam jeho potomky EFFECT_***
                        NodeList childList = elementItem.getChildNodes();

                        // Only direct children of the shape are examined, so an effect nested
                        // deeper keeps its old centre.
                        for(int idx=0; idx < childList.getLength(); idx++){
                            if(childList.item(idx) instanceof Element){
                                Element childElement = (Element)childList.item(idx);
                                String chID = childElement.getAttribute("id");
                                if(chID.startsWith("EFFECT_")){
                                    //jde o efekt
                                    String valuesTxt = "";
                                    try{
                                        valuesTxt = childElement.getAttribute("values");
                                    }catch(Exception e){data.printStackTrace(e);}


                                    // A values list without any space has no centre to replace and
                                    // is left as it is.
                                    if(valuesTxt.contains(" ")){
                                        // The centre comes from the shape's sensitive bounds and
                                        // transform as reported by the elements manager, with the
                                        // shape's own transform-center offsets added by
                                        // getEffectCenter.
                                        double[] xy = getEffectCenter(theHandle.getSvgElementsManager().getSensitiveBounds(elementItem), theHandle.getSvgElementsManager().getTransform(elementItem), elementItem);

                                        String[] vals = valuesTxt.split(";");
                                        String newValuesTxt = "";
                                        for(String val: vals){
                                            String[] vv = val.split(" ");
                                            if(!newValuesTxt.isEmpty()){
                                                newValuesTxt += ";";
                                            }
                                            // An entry made only of spaces splits to an empty
                                            // array; the whole entry is then kept before the
                                            // centre is appended.
                                            if(vv.length > 0){
                                                newValuesTxt += vv[0];
                                            }else{
                                                newValuesTxt += val;
                                            }
                                            // The doubles are concatenated with Java's default
                                            // formatting, so whole numbers gain '.0' and very
                                            // large or small values use exponent notation.
                                            newValuesTxt += " " + xy[0] + " " + xy[1];
                                        }
                                        childElement.setAttributeNS(null, "values", newValuesTxt);
                                    }
                                }
                            }
                        }
                    }
                }

            }

        }catch(Exception e){data.printStackTrace(e);}
    }
    
    
    /**
     * Measures the element, stores the result in elementX, elementY, elementW and elementH,
     * rewrites its componentSize as 'x;y;w;h' and derives the scale ratios against the Orig
     * fields. Traced with Orig 100 x 50 and a new box 150 x 100: ScaleW 1.5, ScaleH 2.0, Scale
     * 1.75, Min 1.5, Max 2.0. Returns false when the integer width and height equal those stored
     * at the last reported change; otherwise stores the new size as that reference and returns
     * true.
     */
    public static Boolean nactiRozmery(Element element){
        
        try{
            //nactu geometricke rozmery
            Rectangle2D.Double BBrozmery = getBoundingBox(element);
            
            svglib.elementX = BBrozmery.x;
            svglib.elementY = BBrozmery.y;
            svglib.elementW = BBrozmery.width;
            svglib.elementH = BBrozmery.height;
            
            String data = "" + svglib.elementX + ";" + svglib.elementY + ";" + svglib.elementW + ";" + svglib.elementH;
            
            // The old value is removed before the namespaced one is written; the string written
            // here is what parseAktVelikost later parses into the Orig fields.
            MS.removeAttributeMS(element, "componentSize");
            
            element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentSize", data.replace("\\u003d","="));
            //nastavim ratio
            svglib.elementScaleW = svglib.elementW / svglib.elementOrigW;
            svglib.elementScaleH = svglib.elementH / svglib.elementOrigH;
            svglib.elementScale = (svglib.elementScaleW + svglib.elementScaleH) / 2;
            
            if (svglib.elementScaleW < svglib.elementScaleH) {
                svglib.elementScaleMin = svglib.elementScaleW;
                svglib.elementScaleMax = svglib.elementScaleH;
            }else {
                svglib.elementScaleMin = svglib.elementScaleH;
                svglib.elementScaleMax = svglib.elementScaleW;
            }
            
        }catch(Exception e){
            // If measuring or writing throws, the element is treated as still having its original
            // size and every ratio as 1.
            svglib.elementX = svglib.elementOrigX;
            svglib.elementY = svglib.elementOrigY;
            svglib.elementW = svglib.elementOrigW;
            svglib.elementH = svglib.elementOrigH;
            svglib.elementScaleW = 1.0;
            svglib.elementScaleH = 1.0;
            svglib.elementScale = 1.0;
            svglib.elementScaleMin = 1.0;
            svglib.elementScaleMax = 1.0;
        }

        
        // Traced: reference 100 x 50 and a new 100.4 x 50.9 give integer parts 100 and 50, so the
        // result is false and the reference stays; a new width of 101.2 returns true and stores
        // 101.2.
        if((svglib.elementW.intValue() == svglib.elementPomW.intValue()) && (svglib.elementH.intValue() == svglib.elementPomH.intValue())){
            //rozmery se nezmenily
            return false;
        }
        
        svglib.elementPomH = svglib.elementH;
        svglib.elementPomW = svglib.elementW;
        return true;
    }
    
        
    /**
     * Returns whatever handle is current at the moment of the call; nothing is cached.
     */
    public static SVGHandle getLastHandle(){
        return Editor.getEditor().getHandlesManager().getCurrentHandle();
    }
    
    
    /**
     * Renames the references an element keeps to its own id after that id changes: its lblTemplate
     * and label values and the ids of its direct element children, wherever they contain 'EFFECT_'
     * + oldID + '_'. Traced with oldID rect1 and newID rect7: a child 'EFFECT_rect1_blink' becomes
     * 'EFFECT_rect7_blink', while 'EFFECT_rect12_blink' is left alone because the underscore must
     * follow the id directly. Deeper descendants are not visited.
     */
    public static void checkID(String oldID, String newID, Element params){
        
        //podivam se zda obsahuje lblTemplate (inkscape:lblTemplate) a jinak label (inkscape:label)
        try{
            
            String aTemplate = MS.getAttributeMS(params, "lblTemplate");
            // String.replace swaps every occurrence, so a value naming several effects of the
            // element is renamed in one step.
            if((aTemplate != null) && (aTemplate.contains("EFFECT_" + oldID + "_"))){
                //projedu element
                params.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:lblTemplate", aTemplate.replace("EFFECT_" + oldID + "_", "EFFECT_" + newID + "_"));
            }
            
            String aLabel = MS.getAttributeMS(params, "label");
            if((aLabel != null) && (aLabel.contains("EFFECT_" + oldID + "_"))){
                params.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", aLabel.replace("EFFECT_" + oldID + "_", "EFFECT_" + newID + "_"));
            }
            
            NodeList childList = params.getChildNodes();
            
            for(int idx=0; idx < childList.getLength(); idx++){
                // Text and other non-element children fail the cast and are skipped by this inner
                // catch without stopping the loop.
                try{
                    Element childNode = (Element)childList.item(idx);
                    String id = childNode.getAttribute("id");
                    if(id != null && id.startsWith("EFFECT_" + oldID + "_")){
                        childNode.setAttributeNS(null, "id", id.replace("EFFECT_" + oldID + "_", "EFFECT_" + newID + "_"));
                    }
                }catch(Exception e){
                }
            }
            
        }catch(Exception e){data.printStackTrace(e);}
        
    }
    
    
    /**
     * Runs only when the renamed element is a path. Each element of the current document whose
     * label is wrapped in braces is read as a list of JSON objects. When its first move entry has
     * type 0 and a pathID equal to oldID, the label is rebuilt: move entries get pathID newID,
     * other entries are kept, entries without an attr are dropped, and the parts are joined with
     * commas.
     */
    private static void updateMovePathId(String oldID, String newID, Element element){
        // Korekce ID path pro pohyb, pokud je ID prvku menene
        if (element.getTagName().equalsIgnoreCase("path")) {
            SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            SVGDocument svgdoc = (SVGDocument)theHandle.getCanvas().getDocument();
            
            NodeIterator iterHeads;
            iterHeads = new NodeIterator(svgdoc.getDocumentElement());
            Element elementItem;

            while(iterHeads.hasNext()){
                Node node = iterHeads.next();
                if(node instanceof Element){
                    elementItem = (Element)node;
                    String interactive = MS.getAttributeMS(elementItem,"label");
                    if (interactive.startsWith("{") && interactive.endsWith("}")) {
                        // Muze byt move, zkusim se podivat
                        boolean found = false;
                        Type type = new TypeToken<List<attrPomClass>>(){}.getType();
                        // The label holds comma-separated JSON objects without surrounding
                        // brackets, so '[' and ']' let Gson read it as a list; index i is read
                        // from both this list and tmpList, so the two must hold the same entries
                        // in the same order.
                        List<attrPomClass> items = new Gson().fromJson("[" + interactive + "]", type);
                        LinkedList<String> tmpList = (LinkedList) (new Utility()).getParseAnimace(interactive);
                        String itemJson;
                        for(int i=0; i<items.size(); i++){
                            itemJson = new Gson().toJson(tmpList.get(i));
                            if (items.get(i).attr.equals("move")) {
                                // overim jestli ma path ID oldId
                                Gson tmpGson;
                                AttrMove tmpMove;
                                tmpGson = new Gson();
                                tmpMove = tmpGson.fromJson(itemJson, AttrMove.class);
                                if (tmpMove!=null && tmpMove.getType()==0 && tmpMove.pathID.equals(oldID)) {
                                    // Chci zmenit odkaz v tomto milniku
                                    found = true;
                                }
                                // The search stops at the first move entry whether or not it
                                // matched, so only that entry decides whether the label is
                                // rebuilt.
                                break;
                            }
                        }

                        if (found) {
                            // Zpatky JSON, ale chci hlavne move
                            String move = "";
                            for(int i=0; i<items.size(); i++){
                                itemJson = new Gson().toJson(tmpList.get(i));
                                if (items.get(i).attr != null) {
                                    attrPomClass item = items.get(i);
                                    if (item.attr.equals("move")) {
                                        //nasel jsem move prvek
                                        Gson tmpGson;
                                        AttrMove tmpMove;
                                        tmpGson = new Gson();
                                        tmpMove = tmpGson.fromJson(itemJson, AttrMove.class);
                                        if (tmpMove!=null) {

                                            // Upravit ID path
                                            tmpMove.pathID = newID;
                                        }
                                        // Each move entry is serialised again from the edited
                                        // AttrMove; other entries keep the JSON produced from the
                                        // parsed list.
                                        itemJson = tmpGson.toJson(tmpMove, AttrMove.class);
                                    }
                                    if(!move.isEmpty()) move += ",";
                                    move += itemJson;
                                }
                            }
                            // Gson escapes '=' as the six-character sequence backslash-u003d by
                            // default; the replace turns those back into '=' before the label is
                            // written.
                            elementItem.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", move.replace("\\u003d", "="));
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the shape elements of the current document and rewrites a label where an effectlist
     * entry names oldID, either as an effect id or as one of its ';'-separated outputIDs. Traced
     * with oldID rect1 and newID rect7: outputIDs 'a;rect1;b' becomes 'a;rect7;b'. Changed lists
     * are serialised back into the parallel list and written through Utility.correctAfterToJson.
     * One try around the whole walk ignores its exception, so a label that fails to parse ends the
     * scan for every element after it.
     */
    private static void renameEffectOutputs(String oldID, String newID){
        // prejmenovat id a vystupy efektu po zmene jmena prvku
        try{
            SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            SVGDocument svgdoc = (SVGDocument)theHandle.getCanvas().getDocument();
            
            NodeIterator iterHeads;
            iterHeads = new NodeIterator(svgdoc.getDocumentElement());
            Element elementItem;

            while(iterHeads.hasNext()){
                Node node = iterHeads.next();
                if(node instanceof Element){
                    elementItem = (Element)node;
                    if(EditorToolkit.isElementAShape(elementItem)) {
                        String interactive = MS.getAttributeMS(elementItem,"label");
                        if (interactive.startsWith("{") && interactive.endsWith("}")) {
                            boolean effectsChanged = false;
                            Type type = new TypeToken<List<attrPomClass>>(){}.getType();
                            List<attrPomClass> items = new Gson().fromJson("[" + interactive + "]", type);
                            LinkedList<String> tmpList = (LinkedList) (new Utility()).getParseAnimace(interactive);
                            String itemJson;
                            for(int i=0; i<items.size(); i++){
                                itemJson = new Gson().toJson(tmpList.get(i));
                                if (items.get(i).attr.equals("effectlist")) {
                                    EffectListTag tmpEffList;
                                    Gson tmpGson;
                                    tmpGson = new Gson();
                                    tmpEffList = tmpGson.fromJson(itemJson, EffectListTag.class);
                                    for (EffectTag tmpEl : tmpEffList.list) {
                                        boolean listChanged = false;
                                        if (tmpEl.id.equals(oldID)) {
                                            tmpEl.id = newID;
                                            listChanged = true;
                                        }                                                        
                                        // Each part is compared whole, so 'rect10' stays when
                                        // oldID is 'rect1'.
                                        String strOutIds[] = tmpEl.outputIDs.split(";");
                                        String newIds = "";
                                        if (strOutIds != null) {
                                            for(String strOutId : strOutIds) {
                                                if (!newIds.isEmpty()) newIds += ";";
                                                if (strOutId.equals(oldID)) {
                                                    newIds += newID;
                                                } else {
                                                    newIds += strOutId;
                                                }
                                            }
                                            // The rebuilt string is compared with the old one so
                                            // an effect whose outputs did not change does not mark
                                            // the list as changed.
                                            if (!tmpEl.outputIDs.equals(newIds)) {
                                                listChanged = true;
                                                tmpEl.outputIDs = newIds;
                                            }
                                        }
                                        if (listChanged) {
                                            // Index i of tmpList holds the whole serialised
                                            // effectlist, so the entry is replaced as a unit
                                            // whenever any one of its effects changed.
                                            tmpList.set(i, tmpGson.toJson(tmpEffList, EffectListTag.class));
                                            effectsChanged = true;
                                        }
                                    }
                                }
                            }
                            if (effectsChanged) {
                                // Ulozit efekty
                                String effectAttr = (new Utility()).correctAfterToJson(tmpList);
                                elementItem.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", effectAttr);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }
    
    /**
     * Updates the effect file stored next to the view. Its path is the frame's file with '.svg'
     * replaced by '.eff'; the File built from the text without 'file:' is kept only when the text
     * does not parse as a URI, otherwise the URI form wins. Items of type 1 whose vals equal oldID
     * get newID, and the file is saved only when at least one changed. Traced:
     * 'file:/p/screen.svg' leads to /p/screen.eff.
     */
    private static void updateEffectFileValues(String oldID, String newID){
        // Aktualizovat .eff soubor s efekty
        TM_global tmGlobal = null;
        File saveFile;

        tmGlobal = new TM_global();
        // Nejdriv nactu ten puvodni efektovy soubor
        String eventsFileName = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getFile().replace(".svg", ".eff");

        saveFile = new File(eventsFileName.replace("file:", "") );
        try {
            URI uri = new URI(eventsFileName);
            saveFile = new File(uri);
        } catch (URISyntaxException e) {
            data.printStackTrace(e);
        }

        tmGlobal.loadFromFile(saveFile);

        boolean fileChanged = false;
        for(TMSAVE_item item : tmGlobal.getEffects()){
            if (item.type.intValue()==1 && item.vals.equals(oldID)) {
                item.vals = newID;
                fileChanged = true;
            }
        }
        if (fileChanged) {
            // zapisu zmeny do souboru
            tmGlobal.saveToFile(saveFile);
        }
    }

    /**
     * Gives an element a new id and carries it into its effect labels and children, move paths
     * pointing at it, effect output references and the .eff file. testedID says whether sNewID is
     * known to be free; null asks the elements manager. A free id is applied and true returned. A
     * taken id still leads to a generated id from createNewElementID and the same updates, but
     * false tells the caller the requested id was not used. A null or empty request changes
     * nothing.
     */
    public static boolean setID(String sNewID, Element originalElement, Boolean testedID){
        
        if(sNewID == null || sNewID.isEmpty()) return false;
        
        if(testedID == null){
            SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            testedID = theHandle.getSvgElementsManager().checkId(sNewID);
        }
        
        if(testedID){
            //ID je jedinecne zadne neresim
            String oldID = originalElement.getAttribute("id");
            originalElement.setAttributeNS(null, "id", sNewID);
            checkID(oldID, sNewID, originalElement);
            // Oprava ID "move path" pokud existuje
            updateMovePathId(oldID, sNewID, originalElement);
            // Oprava odkazu vystupu z efektu
            renameEffectOutputs(oldID, sNewID);
            // Oprava value v .eff
            updateEffectFileValues(oldID, sNewID);
            
            return true;
            
        }else{                        
            //je potreba vytvorit id, a upravit odkazy
            String oldID = originalElement.getAttribute("id");
            String newID = createNewElementID(originalElement);
            //nyni potreba zmenit vsechny udaje na tomto prvku
            checkID(oldID, newID, originalElement);
            // Oprava ID "move path" pokud existuje
            updateMovePathId(oldID, newID, originalElement);
            // Oprava odkazu vystupu z efektu
            renameEffectOutputs(oldID, newID);
            // Oprava value v .eff
            updateEffectFileValues(oldID, newID);
            return false;
        }
    }
    
    /**
     * Fills in a unique id only when the element's id is empty, and returns the id the element
     * ends up with. Candidates are the tag name plus a four-digit counter from 1, optionally
     * behind 'prefix_id_': 'rect0001', then 'rect0002', or 'prefix_id_rect0001'. Each candidate is
     * checked against the shape node ids listed before the loop starts. The handle is marked
     * modified because the document changed.
     */
    public static String replaceEmptyID(Element element, Boolean prefix){
        //pokud je prazdne id doplni element unikatnim id
        String value = element.getAttribute("id");
        
        if(value.isEmpty()){
            //je to prazdne
            SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            LinkedList<String> listID = theHandle.getSvgElementsManager().getShapeNodesIds();
            Boolean idOK = true;
            int idCounter = 0;
            while(idOK){
                // At 100000 the loop stops and the last candidate built is kept; %04d pads to at
                // least four digits, so counters above 9999 print with five.
                if(++idCounter >= 100000) break;
                //vytvorim nove id podle definice
                value = String.format("%s%04d", element.getTagName(), idCounter);
                
                if(prefix) value = "prefix_id_" + value;
                
                //zkontroluji jestli je jedinecne
                idOK = listID.contains(value);
                
            }
            element.setAttributeNS(null, "id", value);
            
            theHandle.setModified(true);
        }
        
        return value;
    }
    
    
    /**
     * Returns the DOM node name, which includes a namespace prefix when the element was created
     * with one, such as 'svg:rect' rather than 'rect'.
     */
    public static String getType(Element element){
        String reza = element.getNodeName();
        
        return reza;
    }
    
    /**
     * Fills in the template rotation centre of the frame's current element only when it has none,
     * taking the point from its shape module; an existing template is never replaced here.
     */
    public static void updateRotationCenter(){
        
        Element originalElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        if(originalElement != null){
            String value = MS.getAttributeMS(originalElement, "transform-center-template-x");
            if(value == null || value.isEmpty()) setRotationCenter();
        }
    }
    
    
    /**
     * Reads the stored relative rotation centre of the element. It first flushes a pending
     * interactive centre into the frame's current element, which need not be the element passed
     * in. A value is returned only when both template-x and template-y are present, otherwise 0.0.
     * Traced: template-x '0.25' and template-y '-0.1' give 0.25 for valueX true and -0.1 for
     * false. A non-numeric value throws NumberFormatException out of the method.
     */
    public static Double getRotationCenterTemplate(Element element, Boolean valueX){
        
        if(featureCenterPoint != null) {
            //nastavim aktualizaci
            setRotationCenter(featureCenterPoint);
        }
        
        // Cleared on every call, so a stored point is written at most once.
        featureCenterPoint = null;
        
        String value = MS.getAttributeMS(element, "transform-center-template-x");
        if(value != null && !value.isEmpty()){
            Double rezaX = Double.parseDouble(value);
            
            value = MS.getAttributeMS(element, "transform-center-template-y");
            if(value != null && !value.isEmpty()){
                Double rezaY = Double.parseDouble(value);
                
                if(valueX){
                    return rezaX;
                }
                return rezaY;
            }
        }
        
        return 0.0;
    }
    
    /**
     * Shortcut for the x component; like the general form it first flushes a pending interactive
     * centre.
     */
    public static Double getRotationCenterTemplateX(Element element){
        
        
        return getRotationCenterTemplate(element, true);
    }
    
    /**
     * Shortcut for the y component, with the same flush of a pending interactive centre.
     */
    public static Double getRotationCenterTemplateY(Element element){
        
        return getRotationCenterTemplate(element, false);
    }
    
    
    /**
     * Horizontal offset of the rotation centre from the box centre in document units, read from
     * transform-center-x; missing or non-numeric text yields 0.0.
     */
    public static Double getRotationCenterX(Element element){
        Double reza = 0.0;
        
        String data = MS.getAttributeMS(element, "transform-center-x");
        if(data != null && !data.isEmpty()){
            try{reza = Double.parseDouble(data);}catch(Exception e){}
        }
        
        return reza;
    }
    
    /**
     * Vertical offset from transform-center-y, counted upwards: setRotationCenter stores box
     * centre y minus point y, so a positive value means the centre lies above the middle. Missing
     * or non-numeric text yields 0.0.
     */
    public static Double getRotationCenterY(Element element){
        String data = MS.getAttributeMS(element, "transform-center-y");
        if(data != null && !data.isEmpty()){
            Double reza = 0.0;
            try{reza = Double.parseDouble(data);}catch(Exception e){}
            return reza;
        }else{
            return 0.0;
        }
    }
    
    
    /**
     * Absolute rotation centre: the centre of the frame's current element plus the offsets stored
     * on the element passed in, with the y offset subtracted because it counts upwards. Traced:
     * centre (50, 50) and offsets x 10, y 5 give (60, 45).
     */
    public static Point2D.Double getRotCenter(Element element){
        
        Point2D.Double reza = new Point2D.Double();
        
        Point2D.Double center = getCenter();
        Double actZoom = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().getCurrentScale();
        
        reza.x = center.getX() + getRotationCenterX(element);
        reza.y = center.getY() - getRotationCenterY(element);
        
        return reza;
    }
    
    /**
     * x of the same absolute centre as getRotCenter: centre x plus the stored offset.
     */
    public static Double getRotationCenterAbsX(Element element){
        Point2D.Double center = getCenter();
        return center.getX() + getRotationCenterX(element);
    }
    
    /**
     * y of the absolute centre; subtracting turns the upward offset back into document y.
     */
    public static Double getRotationCenterAbsY(Element element){
        Point2D.Double center = getCenter();
        return center.getY() - getRotationCenterY(element);
    }
    
    /**
     * Removes both the template and the absolute centre attributes of the frame's current element,
     * so the rotation centre falls back to the middle of its box; the value arguments are ignored
     * when delete is true.
     */
    public static void resetRotationCenter(){
        
        Element element = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        
        setTransformCenterTemplateAttrs(element, false, 0, 0);
        setTransformCenterAttrs(element, false, 0, 0);
        
    }
    
    /**
     * Stores the point and the current canvas scale; nothing is written to the document until the
     * next getRotationCenterTemplate call.
     */
    public static void featureUpdateRotationCenter(Point2D featurePoint){
        //bod stredu rotace si jen ulozim, do prvku se zapise pozdeji
        svglib.featureCenterPoint = featurePoint;
        svglib.featureCenterPointZoomLevel = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().getCurrentScale();
    }
    
    /**
     * Returns the same point object without any conversion.
     */
    public static Point2D getDezoomedPoint(Point2D zoomPoint){
        return zoomPoint;
    }
    
    /**
     * Unlike getDezoomedPoint, this converts the point, through the current handle's
     * getScaledPoint with the flag set to true.
     */
    public static Point2D getDezoomedPoint2(Point2D zoomPoint){
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        
        Point2D dezoomPoint = theHandle.getTransformsManager().getScaledPoint(zoomPoint, true);
        
        return dezoomPoint;
    }
    
    /**
     * Multiplies both coordinates by the current zoom scale without adding any scroll or origin
     * offset. Traced: (10, 20) at scale 2.0 gives (20, 40).
     */
    public static Point2D getZoomedPoint(Point2D pt){
        //prevede souradnice ze SVG do souradnic canvasu
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        
        //zjisti zoom level
        Double zoom = theHandle.getCanvas().getZoomManager().getCurrentScale();
        Point2D.Double zoomPoint = new Point2D.Double();
        
        zoomPoint.setLocation(pt.getX() * zoom, pt.getY() * zoom);
        
        
        return zoomPoint;
    }
    
    
    
    /**
     * True only when exactly one element is selected and its DOM class name ends with
     * SVGOMGElement, the Batik class for g elements; a null selection set or any other count gives
     * false.
     */
    public static Boolean selectionIsGroup(){
        Boolean reza = false;
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        Set<Element> selectedElements = theHandle.getSelection().getSelectedElements();
        if(selectedElements != null){
            if(selectedElements.size() == 1){
                //testuji zda element je group
                Iterator<Element> iter = selectedElements.iterator();
                while(iter.hasNext()){
                    Element element = iter.next();
                    if(element.getClass().toString().endsWith("SVGOMGElement")){
                        reza = true;
                    }
                }
            }
        }
        return reza;
    }
    
    
    /**
     * True when at least one selected element is a g element carrying the ActiveAreaData attribute
     * in the project namespace; any exception, such as a missing handle, gives false.
     */
    public static Boolean selectionIsAreaShape(){
        
        try{
            Boolean reza = false;

            SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            Set<Element> selectedElements = theHandle.getSelection().getSelectedElements();
            if(selectedElements != null){
                if(selectedElements.size() > 0){
                    //testuji zda element je group s daty aktivni oblasti
                    Iterator<Element> iter = selectedElements.iterator();
                    while(iter.hasNext()){
                        Element element = iter.next();
                        if(element.getClass().toString().endsWith("SVGOMGElement") && element.hasAttributeNS("http://www.renvimex.org", "ActiveAreaData")){
                            reza = true;
                        }
                    }
                }
            }
            return reza;
        }catch(Exception e){
            return false;
        }
    }
    
    
    /**
     * Stores the rotation centre of the frame's current element as an offset from the middle of
     * its transformed box, both absolute (transform-center-x/y) and relative to the box size
     * (template-x/y). It does nothing unless exactly one element is selected; the selection is
     * only counted, the element comes from the frame. A null centre means the middle of the box.
     * Offsets within one unit of zero snap to 0.
     */
    public static void setRotationCenter(Point2D center){
        //nastavi stred rotovani na zadany bod
        
        Element element = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        Set<Element> selectedElements = theHandle.getSelection().getSelectedElements();
        
        Rectangle2D rect = new Rectangle2D.Float();
        
        //jeden element
        if(selectedElements.size() != 1) return;
        
        if (ShapeToolkit.getShapeModule(element).getTransformedShape(theHandle, element, false) != null){
            rect.setRect(ShapeToolkit.getShapeModule(element).getTransformedShape(theHandle, element, false).getBounds2D());
        }else{
            rect = svglib.getBBOXDouble(element);
        }
        
        // A zero-size box is widened to 1 so the relative offsets below never divide by zero.
        try{if(rect.getWidth() == 0) rect.setRect(rect.getX(), rect.getY(), 1.0, rect.getHeight());}catch(Exception e){}
        try{if(rect.getHeight() == 0) rect.setRect(rect.getX(), rect.getY(), rect.getWidth(), 1.0);}catch(Exception e){}
        
        double X;
        double Y;
        
        
        if(center == null){
            X = rect.getCenterX();
            Y = rect.getCenterY();
        }else{
            X = center.getX();
            Y = center.getY();
        }
        //bod rotace
        double rX = rect.getCenterX();
        double rY = rect.getCenterY();
        
        //vzdalenost stredu rotace od stredu elementu
        double dX = X - rX;
        // y is reversed so a centre above the middle gives a positive value. Traced: box (0, 0,
        // 100, 50) and point (75, 10) give dX 25 and dY 15.
        double dY = rY - Y;
        
        //normalizace
        if(dY < 1 && dY > -1) dY = 0;
        if(dX < 1 && dX > -1) dX = 0;
        
        // Relative offsets follow later resizing: with the trace above, 25 / 100 = 0.25 and 15 /
        // 50 = 0.3 are written as the template values.
        double dXRel = dX / rect.getWidth();
        double dYRel = dY / rect.getHeight();
        
        // After the snapping above, the inner test holds exactly when both offsets are 0; the
        // attributes are then removed rather than written, so a centred rotation leaves nothing
        // behind.
        if(selectedElements.size() == 1){
            //element je jeden
            if(dY < 1 && dX < 1 && dX > -1 && dY > -1){
                //stred rotace je ve stredu elementu
                setTransformCenterTemplateAttrs(element, true, dXRel, dYRel);
                setTransformCenterAttrs(element, true, dX, dY);
            }else{
                //zapisuji aktualne pouzivane
                setTransformCenterTemplateAttrs(element, false, dXRel, dYRel);
                setTransformCenterAttrs(element, false, dX, dY);
            }
        }
        
    }
    
    /**
     * Same calculation as setRotationCenter(Point2D), with the point taken from the shape module's
     * rotation and skew centre of the frame's current element and no check on the selection size.
     * The module's point must be a Point2D.Double for the cast to succeed; a null point means the
     * middle of the box.
     */
    public static void setRotationCenter(){
        //nastavi stred rotovani dle stredu rotace tvaru
        
        Element element = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        Point2D.Double center = (Point2D.Double)ShapeToolkit.getShapeModule(element).getRotationSkewCenterPoint(Editor.getEditor().getHandlesManager().getCurrentHandle(), element);
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        
        Rectangle2D.Double rect = new Rectangle2D.Double();
        if (ShapeToolkit.getShapeModule(element).getTransformedShape(theHandle, element, false) != null){
            rect.setRect(ShapeToolkit.getShapeModule(element).getTransformedShape(theHandle, element, false).getBounds2D());
        }else{
            rect = svglib.getBBOXDouble(element);
        }
        
        try{if(rect.getWidth() == 0) rect.setRect(rect.getX(), rect.getY(), 1.0, rect.getHeight());}catch(Exception e){}
        try{if(rect.getHeight() == 0) rect.setRect(rect.getX(), rect.getY(), rect.getWidth(), 1.0);}catch(Exception e){}
        
        double X;
        double Y;
        
        if(center == null){
            X = rect.getCenterX();
            Y = rect.getCenterY();
        }else{
            X = center.getX();
            Y = center.getY();
        }
        //bod rotace
        double rX = rect.getCenterX();
        double rY = rect.getCenterY();
        
        //vzdalenost stredu rotace od stredu elementu
        double dX = X - rX;
        double dY = rY - Y;
        
        //normalizace
        if(dY > -1 && dY < 1) dY = 0;
        if(dX > -1 && dX < 1) dX = 0;
        
        double dXRel = dX / rect.getWidth();
        double dYRel = dY / rect.getHeight();
        
        // Both offsets zero after snapping: remove the attributes so no earlier centre remains on
        // the element.
        if(dY > -1 && dY < 1 && dX > -1 && dX < 1){
            //stred rotace je ve stredu elementu
            setTransformCenterTemplateAttrs(element, true, dXRel, dYRel);
            setTransformCenterAttrs(element, true, dX, dY);
        }else{
            //zapisuji aktualne pouzivane
            setTransformCenterTemplateAttrs(element, false, dXRel, dYRel);
            setTransformCenterAttrs(element, false, dX, dY);
        }
        
    }
    
    /**
     * Writes or removes the absolute offset pair and marks the handle modified. Values are written
     * with String.valueOf, so 25 becomes '25.0'. Each call in this file comes right after
     * setTransformCenterTemplateAttrs, which does not mark the handle itself.
     */
    private static void setTransformCenterAttrs(Element element, Boolean delete, double value1, double value2){
        if(delete){
            MS.removeAttributeMS(element, "transform-center-x");
            MS.removeAttributeMS(element, "transform-center-y");
        }else{
            element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-x", String.valueOf(value1));
            element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-y", String.valueOf(value2));
        }
        svglib.setBBoxValues(element);
        
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
    }
    
    /**
     * Writes or removes the relative offset pair, the fractions of the box size computed by
     * setRotationCenter.
     */
    private static void setTransformCenterTemplateAttrs(Element element, Boolean delete, double value1, double value2){
        if(delete){
            MS.removeAttributeMS(element, "transform-center-template-x");
            MS.removeAttributeMS(element, "transform-center-template-y");
        }else{
            element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-template-x", String.valueOf(value1));
            element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-template-y", String.valueOf(value2));
        }
        
    }
	
    /**
     * Replaces the background image of the current document with an image node built from
     * fileName. With stretch or preserveAspectRatio the node covers the root's width and height at
     * (0, 0); otherwise it keeps the picture's pixel size and zarovnani 1 to 9 places it on a 3x3
     * grid read row by row, 1 top-left, 5 centred, 9 bottom-right. The picture is embedded as
     * base64 or copied beside the view, and the node goes right after the pozadiNoSeL element when
     * one exists.
     */
    public static void loadBgImage(String fileName, Boolean stretch, Boolean preserveAspectRatio, Integer zarovnani, String zarovnaniText){
        //vlozi do svg obrazek pozadi
        
        SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        SVGDocument svgdoc = (SVGDocument)theHandle.getCanvas().getDocument();


        //smazu stary element
        Element shape = svgdoc.getElementById("pozadi2NoSeL");
        Element root = svgdoc.getRootElement();
        // removeChild needs the old image to be a direct child of the root element; one placed
        // elsewhere makes it throw out of this method.
        if(shape != null) root.removeChild(shape);


        // After the removal the lookup normally returns null, so the new node is built; it is
        // skipped only if another element still holds that id.
        Element image = svgdoc.getElementById("pozadi2NoSeL");
        if(image == null){
            //vkladam novy
            Element imgnode = svgdoc.createElementNS(svgdoc.getDocumentElement().getNamespaceURI(), "image");

            // A Document node's namespace URI is null, so these calls read, and the later ones
            // write, plain un-namespaced attributes.
            String width = root.getAttributeNS(svgdoc.getNamespaceURI(), "width");
            String height = root.getAttributeNS(svgdoc.getNamespaceURI(), "height");

            //mam udaje v PX
            Integer posX = 0;
            Integer posY = 0;
            if(stretch || preserveAspectRatio){
                //obrazek roztahnu na cele plato
                imgnode.setAttributeNS("http://www.renvimex.org", "renviMex_Background_stretch", "YES");
                posX = 0;
                posY = 0;
            }else{
                //puvodni velikost
                imgnode.setAttributeNS("http://www.renvimex.org", "renviMex_Background_stretch", "NO");
                imgnode.setAttributeNS("http://www.renvimex.org", "renviMex_Background_zarovnani", "" + zarovnani);

                //potreba zjistit velikost toho obrazku
                Image imgV = Toolkit.getDefaultToolkit().getImage(fileName);

                // ImageIcon waits for the picture to load, so its width and height are the file's
                // pixel size, or -1 when the file cannot be read.
                ImageIcon img = new ImageIcon(imgV);
                Integer imgHeight = img.getIconHeight();
                Integer imgWidth = img.getIconWidth(); 

                imgnode.setAttributeNS("http://www.renvimex.org", "renviMex_Background_image_width", "" + imgWidth);
                imgnode.setAttributeNS("http://www.renvimex.org", "renviMex_Background_image_height", "" + imgHeight);

                posX = 0;
                posY = 0;

                // The root width and height must be plain whole numbers; a value such as '800px'
                // or '800.5' throws NumberFormatException out of the method.
                Integer sirka = Integer.parseInt(width);
                Integer vyska = Integer.parseInt(height);

                //obrazek zustava ve sve velikosti
                height = imgHeight.toString();
                // Outside the stretch modes the node takes the picture's own size instead of the
                // canvas size.
                width = imgWidth.toString();

                //prvni cislo je vodorovne
                //druhe svisle

                switch(zarovnani){
                    // Integer division throughout: canvas 800 x 600 and picture 200 x 100 with
                    // zarovnani 5 give x 400 - 100 = 300 and y 300 - 50 = 250. A picture larger
                    // than the canvas gets negative coordinates, and values outside 1 to 9 keep
                    // (0, 0).
                    case 1:
                        posX = 0;
                        posY = 0;
                        break;
                    case 2:
                        posX = sirka / 2 - imgWidth / 2;
                        posY = 0;
                        break;
                    case 3:
                        posX = sirka - (int)(imgWidth);
                        posY = 0;
                        break;
                    case 4:
                        posX = 0;
                        posY = vyska / 2 - imgHeight / 2;
                        break;

                    case 5:
                        posX = sirka / 2 - imgWidth / 2;
                        posY = vyska / 2 - imgHeight / 2;
                        break;
                    case 6:
                        posX = sirka - (int)(imgWidth);
                        posY = vyska / 2 - imgHeight / 2;
                        break;
                    case 7:
                        posX = 0;
                        posY = vyska - (int)imgHeight;
                        break;
                    case 8:
                        posX = sirka / 2 - imgWidth / 2;
                        posY = vyska - (int)imgHeight;
                        break;
                    case 9:
                        posX = sirka - (int)(imgWidth);
                        posY = vyska - (int)imgHeight;
                        break;
                    default:
                        break;
                }
            }

            imgnode.setAttributeNS(svgdoc.getNamespaceURI(), "x", posX.toString());
            imgnode.setAttributeNS(svgdoc.getNamespaceURI(), "y", posY.toString());

            imgnode.setAttributeNS(svgdoc.getNamespaceURI(), "width", width);
            imgnode.setAttributeNS(svgdoc.getNamespaceURI(), "height", height);
            imgnode.setAttributeNS(svgdoc.getNamespaceURI(), "style", "fill:#ffffff;stoke:#ffffff;");
            imgnode.setAttributeNS(svgdoc.getNamespaceURI(), "id", "pozadi2NoSeL");

            //verze base64
            if(Editor.getEditor().shouldEmbedImages()){
                // Embedding stores the whole file in the document as a data URI typed by the file
                // extension; an unknown extension yields 'data:image;base64,', the form
                // checkImageData later reports and can rewrite to PNG.
                try{
                    String base64 = getBase64(fileName);
                    File imgFile = new File(fileName);
                    String typ="data:image/";
                    if(imgFile.getName().toLowerCase().endsWith("jpg")){
                        typ="data:image/jpeg;base64,";
                    }else if(imgFile.getName().toLowerCase().endsWith("jpeg")){
                        typ="data:image/jpeg;base64,";
                    }else if(imgFile.getName().toLowerCase().endsWith("png")){
                        typ="data:image/png;base64,";
                    }else if(imgFile.getName().toLowerCase().endsWith("gif")){
                        typ="data:image/gif;base64,";
                    }else{
                        typ="data:image;base64,";
                    }

                    imgnode.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href",
                                    typ + base64);
                }catch(Exception e){data.printStackTrace(e);}

            }else{
                //file verze v adresari images
                File imgFile = new File(fileName);
                try{
                    File svgFile = Utilities.toFile(new URI(theHandle.getCanvas().getURI()));
                    String name = imgFile.getName();
                    String encodedName = URLEncoder.encode(name, "UTF-8");
                    // URLEncoder turns spaces into '+' and other special characters into %XX;
                    // removing the '%' signs keeps the hex digits in the name, so 'my pic.png'
                    // becomes 'my+pic.png'.
                    encodedName = encodedName.replace("%", "");

                    //podivam se zda mam zalozeny adresar data/every/images
                    File dataDir = new File(svgFile.getParentFile(), "data");
                    // Copies go to data/every/images beside the SVG file, and the href written
                    // below is relative to that file.
                    File everyDir = new File(dataDir, "every");
                    File imagesDir = new File(everyDir, "images");
                    if(!imagesDir.exists()){
                        imagesDir.mkdirs();
                    }

                    //nakopiruju do toho
                    File newImageFile = new File(imagesDir, encodedName);

                    // FileUtils.contentEquals returns false when only one of the files exists, so
                    // a missing copy is created and an identical one is left alone; fileName
                    // switches to the copied file only after a copy, and that path is what bgImage
                    // records below.
                    if(FileUtils.contentEquals(imgFile, newImageFile) == false){
                        //zkopiruju obrazek
                        FileUtils.copyFile(imgFile, newImageFile);
                        Utility utility = new Utility();
                        utility.checkImageRGB(newImageFile.getAbsolutePath());
                        fileName = newImageFile.getAbsolutePath();
                    }

                    //zapisu do svg
                    imgnode.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "data/every/images/" + encodedName);

                }catch(Exception e){data.printStackTrace(e);}
            }


            // stretch wins over preserveAspectRatio; zarovnaniText supplies the alignment keyword
            // for the two other modes, 'meet' fitting the picture inside the box and 'slice'
            // filling the box and cutting off the rest.
            if(stretch){
                imgnode.setAttributeNS(null, "preserveAspectRatio", "none meet");
            }else if(preserveAspectRatio){
                imgnode.setAttributeNS(null, "preserveAspectRatio", zarovnaniText + " meet");
            }else{
                imgnode.setAttributeNS(null, "preserveAspectRatio", zarovnaniText + " slice");
            }

            imgnode.setAttributeNS(svgdoc.getNamespaceURI(), "bgImage", fileName);


            //vlozim za element pozadi, jinak na konec
            Element bgElm = svgdoc.getElementById("pozadiNoSeL");
            // The children are walked from the end while node remembers the child after the
            // current one; insertBefore with that node places the image directly after the
            // background, and with null, when the background is last, appends it.
            NodeList nodeList = root.getChildNodes();
            if(bgElm != null){
                Node node = null;

                for(int i=nodeList.getLength()-1; i>=0; i--){
                    Node current = nodeList.item(i);

                    if(current.equals(bgElm)){
                        root.insertBefore(imgnode, node);
                        break;
                    }
                    node = current;
                }
            }else{
                root.appendChild(imgnode);
            }

            theHandle.getCanvas().refreshCanvasContent(true, true, null);
        }

    }

    /**
     * Reads the whole file into one array sized from File.length and returns it encoded as base64.
     * Any failure is logged and the empty string returned; closing is tried separately so it also
     * runs after a failed read.
     */
    public static String getBase64(String fileName){
        String base64 = "";
        FileInputStream fis=null;
        try {
          File file = new File(fileName);
          byte data[] = new byte[(int)file.length()];

          fis = new FileInputStream(file);
          fis.read(data);

          base64 = Base64.encodeBytes(data);
        }catch(Exception e){data.printStackTrace(e);}

        try{
            fis.close();
        }catch(Exception e){}

        return base64;
    }

    /**
     * Asks Utility for the original connection type of name, resolved against the SVG file given
     * by tagStuff.getSvgFile(null) or, when that is empty, the current handle's name read as a
     * URI. If both fail, null is passed as the file.
     */
    public static String returnConnType(String name){
        //vratim puvodni typ spojeni
        File aktFile = null;
        String svgFileStr = tagStuff.getSvgFile(null);
        if(svgFileStr != null && !svgFileStr.isEmpty()){
            //mame jmeno souboru
            aktFile = new File(svgFileStr);
        }else{
            try{
                aktFile = new File(new URI(Editor.getEditor().getHandlesManager().getCurrentHandle().getName()));
            }catch(Exception e){
            }
        }
        
        return (new Utility().returnConnType(name, aktFile));
    }
    
    /**
     * Name of the connection type used by the screen of the current view: the screen found for the
     * file leads to its connection and that connection's PLC type number. Any exception on the way
     * leaves the number at 0, which then goes through the same matching below.
     */
    public static String returnConnType(){
        //vratim typ spojeni obrazovky aktualniho svg
        Integer connType = 0;
        
        try{
            File aktFile;
            aktFile = new File(new URI(Editor.getEditor().getHandlesManager().getCurrentHandle().getName()));
            
            ProjectData.spojeniAll spoj = null;
            
            ProjectData.obrazovka obr = data.getScreen(aktFile.getAbsolutePath());
            
            if(obr != null){
                spoj = data.getSpojeni(aktFile.getAbsolutePath(), obr.connection);
                if(spoj != null){
                    connType = spoj.getPlcType();
                }
            }
        }catch(Exception e){}
        
        // The number is matched against typeConArray in order and the first equal entry wins; then
        // the database and IoT types are tried, and anything else is reported as TYPE_All.
        for(ProjectData.TypeDev item : ProjectData.typeConArray){
            if(item.no == connType.intValue()){
                return item.name;
            }
        }
        
        
        //nenalezeno
        if(connType.intValue() == ProjectData.TYPE_Database.no){return ProjectData.TYPE_Database.name;}
        if(connType.intValue() == ProjectData.TYPE_IoT.no){return ProjectData.TYPE_IoT.name;}
        
        return ProjectData.TYPE_All.name;
    }
    
    
    
    /**
     * Turns a 'formula;value' tag into a formula expression: the part before the first ';' and the
     * part after it go to data.replaceX, and '=' is put in front if the result lacks one. Parts
     * after a second ';' are ignored. null, empty text, text without ';' and tags that
     * Utility.isTagOPC accepts for the project come back unchanged; with a null project the OPC
     * test is skipped.
     */
    public static String formulaAssemble(Project prj, String tag){
        //slozi vzorec z tagu ve tvaru "vzorec;hodnota"
        if(tag == null) return tag;
        if(tag.length() <= 0) return tag;
        
        if(!tag.contains(";")) return tag;
        
        boolean isOpc = false;
        if(prj != null){
            isOpc = Utility.isTagOPC(prj, tag);
        }
        
        
        String tagList[];
        if(isOpc == false){
            if(tag.contains(";")){
                tagList = tag.split(";");
                if(tagList.length >= 2){
                    tag = tagList[0];
                    tag = data.replaceX(tag, tagList[1]);
                    //pridam =
                    if(!tag.startsWith("=")) tag = "=" + tag;
                }
            }
        }
        
        return tag;
    }
    
        
    /**
     * DOM-based bounds of the element. The elements manager's sensitive bounds replace them only
     * when neither width nor height is positive, which includes NaN, so a vertical line with width
     * 0 keeps its DOM box.
     */
    public static Rectangle2D getBounds(Element element){
         Rectangle2D rect = null;
         
         try{
            rect = svglib.getBBOXDouble(element);
            if(!(rect.getWidth() > 0) && !(rect.getHeight() > 0)){
                //element ma neplatne rozmery zkusim jeste
                
                SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                rect = theHandle.getSvgElementsManager().getSensitiveBounds(element);
            }
         }catch(Exception e){data.printStackTrace(e);}
         
         return rect;
    }
    
    /**
     * Snaps a point with no axis searched or forced; see the five-argument form.
     */
    public static Point2D recalculateGridPoint(Point2D point){
        return recalculateGridPoint(point, false, false, false, false);
    }
    
    /**
     * Snaps the point through the current handle's transforms manager only when the grid is
     * enabled and snapToGrid is set; otherwise the same object is returned. The find and force
     * flags go through unchanged for each axis.
     */
    public static Point2D recalculateGridPoint(Point2D point, boolean findX, boolean forceX, boolean findY, boolean forceY){
        
        Point2D newPoint = point;
        
        GridParametersManager gpm = Editor.getEditor().getHandlesManager().getGridParametersHandler();
        if(gpm.isGridEnabled() && gpm.snapToGrid){
            newPoint = Editor.getEditor().getHandlesManager().getCurrentHandle().getTransformsManager().getAlignedWithRulersPoint(point, false, false, findX, forceX, findY, forceY);
        }
        
        return newPoint;
    }
    
    /**
     * Two-point form for a segment from start to end: the transforms manager gets both points and
     * its result replaces start; without snapping start itself is returned.
     */
    public static Point2D recalculateGridPoint(Point2D start, Point2D end, boolean findX, boolean forceX, boolean findY, boolean forceY){
        
        Point2D newPoint = start;
        
        GridParametersManager gpm = Editor.getEditor().getHandlesManager().getGridParametersHandler();
        if(gpm.isGridEnabled() && gpm.snapToGrid){
            newPoint = Editor.getEditor().getHandlesManager().getCurrentHandle().getTransformsManager().getAlignedWithRulersPoint(start, end, false, false, findX, forceX, findY, forceY);
        }
        
        return newPoint;
    }
    
    
    /**
     * Runs checkIdHashMap with a fresh map and discards it, for callers that only need the id
     * lists updated.
     */
    public static void checkId(Element element, ArrayList listIDs, ArrayList listResIDs){
        
        checkIdHashMap(element, listIDs, listResIDs, new HashMap<>());

    }
    
    //Rekurzivne vsem prvkum vygeneruji nove ID, pokud je duplicitni
    public static void checkIdHashMap(Element element, ArrayList listIDs, ArrayList listResIDs, HashMap<String, String> listReplacedRes){
        
        // Walks the subtree in document order. With listResIDs null it only gathers non-empty ids
        // into listIDs. Otherwise a child id, other than EFFECT_ ones, already in either list is
        // renamed to its text without digits plus the lowest free four-digit number: 'rect12'
        // becomes 'rect0001' when free. An element without children returns before its own id is
        // looked at, so leaf ids are handled only by their parent's loop.
        if(element == null) return;
        NodeList childs = element.getChildNodes();
        
        if(childs.getLength() == 0) return;
        
        //vezmu si id zdrojoveho elementu
        String newID = element.getAttribute("id");
        if(!newID.isEmpty() && (listIDs != null)){
            // The root's own id is only recorded here, never renamed.
            if(listIDs.contains(newID) == false) listIDs.add(newID);
        }
        
        for(int idx=0; idx < childs.getLength(); idx++){
            //zjistim si typ
            try{
                Element item = (Element)childs.item(idx);

                String id = item.getAttribute("id");
                if(!id.isEmpty() && (listIDs != null)){
                    if(listResIDs == null){
                        //prvky
                        if(listIDs.contains(id) == false) listIDs.add(id);
                    }else{
                        //zdroje
                        if(!id.startsWith("EFFECT_") && (listIDs.contains(id) || listResIDs.contains(id) )){
                            //id je duplicitni
                            String preID = id;
                            // Every digit run is removed, not only trailing ones: 'a1b2' becomes
                            // 'ab' and its candidates are 'ab0001', 'ab0002' and so on.
                            String prefix = id.replaceAll("[0-9]+", ""); //odstranim cisla
                            int idx2 = 0;
                            Boolean repeat = true;
                            while(repeat){
                                // At 100000 the loop stops and the last candidate built is used.
                                if(++idx2 >= 100000) break;

                                id = String.format("%s%04d", prefix, idx2);

                                repeat = true;
                                if((listIDs.contains(id) == false) && (listResIDs.contains(id) == false)){
                                    repeat = false;
                                }
                            }

                            item.setAttributeNS(null, "id", id);
                            // checkID then renames the element's EFFECT_ children and label
                            // references to match the new id.
                            svglib.checkID(preID, id, item);

                            // Only renames of elements that libresources.checkIfElementIsResource
                            // accepts are entered in the old-to-new map.
                            if(libresources.checkIfElementIsResource(item)){
                                listReplacedRes.put(preID, id);
                            }

                            // Only renamed ids are appended here; a child whose id was free is not
                            // added to either list in this mode.
                            if(listResIDs.contains(id) == false){
                                listResIDs.add(id);
                            }

                            // Labels of the parent's children that name the old id as pathID are
                            // switched to the new one.
                            replacePathIdInLabels(element, id, preID);
                        }

                    }
                }

                // Recursion follows the child's own check, so its descendants are compared against
                // lists already holding the renamed id. A non-element child fails the cast above
                // and is neither checked nor descended into.
                checkIdHashMap(item, listIDs, listResIDs, listReplacedRes);
            }catch(Exception e){}
        }
    }
    
    
    //Rekurzivne vsem prvkum z kopirovaneho obsahu vymazu pripadne interaktivity
    public static void walkElementsStripAnimations(Element element){
        
        // Removes the interactivity attributes (label, lblTemplate, componentData, componentSize,
        // vypln, textFont, textik, opac, vyplnStroke, textFontSize) from the element and,
        // recursively, from its element descendants. Each attribute is removed under three
        // spellings, the namespaced call with and without the prefix and the plain qualified name,
        // so it goes whichever way it was created. Each group has its own try, so one failing
        // removal does not stop the others.
        if(element != null){
            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "label");
                element.removeAttribute("inkscape:label");
            }catch(Exception e){}
            
            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:lblTemplate");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "lblTemplate");
                element.removeAttribute("inkscape:lblTemplate");
            }catch(Exception e){}
            
            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData");
                element.removeAttribute("inkscape:componentData");
            }catch(Exception e){}
            
            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentSize");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentSize");
                element.removeAttribute("inkscape:componentSize");
            }catch(Exception e){}
            
            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vypln");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "vypln");
                element.removeAttribute("inkscape:vypln");
            }catch(Exception e){}
            
            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textFont");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "textFont");
                element.removeAttribute("inkscape:textFont");
            }catch(Exception e){}

            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textik");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "textik");
                element.removeAttribute("inkscape:textik");
            }catch(Exception e){}
            
            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:opac");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "opac");
                element.removeAttribute("inkscape:opac");
            }catch(Exception e){}
            
            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vyplnStroke");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "vyplnStroke");
                element.removeAttribute("inkscape:vyplnStroke");
            }catch(Exception e){}
            
            try{
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textFontSize");
                element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "textFontSize");
                element.removeAttribute("inkscape:textFontSize");
            }catch(Exception e){}
            
        }
        
        // A leaf element has already lost its attributes above and stops here.
        if(element == null) return;
        NodeList childs = element.getChildNodes();
        
        if(childs.getLength() == 0) return;
        
        for(int idx=0; idx < childs.getLength(); idx++){
            //zjistim si typ
            try{
                Element item = (Element)childs.item(idx);

                // Prints each child id to standard output as it is processed.
                System.out.println(item.getAttribute("id"));
                
                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "label");
                    item.removeAttribute("inkscape:label");
                }catch(Exception e){}

                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:lblTemplate");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "lblTemplate");
                    item.removeAttribute("inkscape:lblTemplate");
                }catch(Exception e){}

                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData");
                    item.removeAttribute("inkscape:componentData");
                }catch(Exception e){}

                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentSize");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentSize");
                    item.removeAttribute("inkscape:componentSize");
                }catch(Exception e){}

                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vypln");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "vypln");
                    item.removeAttribute("inkscape:vypln");
                }catch(Exception e){}

                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textFont");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "textFont");
                    item.removeAttribute("inkscape:textFont");
                }catch(Exception e){}

                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textik");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "textik");
                    item.removeAttribute("inkscape:textik");
                }catch(Exception e){}

                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:opac");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "opac");
                    item.removeAttribute("inkscape:opac");
                }catch(Exception e){}

                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vyplnStroke");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "vyplnStroke");
                    item.removeAttribute("inkscape:vyplnStroke");
                }catch(Exception e){}

                try{
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textFontSize");
                    item.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", "textFontSize");
                    item.removeAttribute("inkscape:textFontSize");
                }catch(Exception e){}
                
                
                // The recursive call strips the child once more and then continues to the
                // grandchildren; a non-element child fails the cast and is skipped.
                walkElementsStripAnimations(item);
            }catch(Exception e){
            }
        }
    }
    
    //Rekurzivne zkopiruji obrazky prvku do projektu, pri kolizi s jinym obrazkem nastavim jine jmeno
    static void copyElementImages(Element element, File srcFolder, String prefix){
        
        // Copies files referenced by image elements under element from srcFolder into the current
        // frame's project folder. A file is copied only when it exists and both source and
        // destination stay inside their folders. An existing destination with the same content is
        // reused as is, while different content gets a prefixed name and a rewritten href.
        // Exceptions are ignored per child, which also skips that child's subtree.
        if(element == null) return;
        NodeList childs = element.getChildNodes();
        
        if(childs.getLength() == 0) return;
        
        for(int idx=0; idx < childs.getLength(); idx++){
            //zjistim si typ
            try{
                Element item = (Element)childs.item(idx);

                String type = item.getClass().toString();
                // Image elements are recognised by the Batik class name, not by the tag name.
                if(type.endsWith("SVGOMImageElement")){
                    //vzal bych atribut
                    String  imageName = item.getAttributeNS("http://www.w3.org/1999/xlink", "href");
                    
                    if(imageName != null && !imageName.isEmpty()){
                        //zkontroluji jestli soubor existuje
                        File file = new File(srcFolder, imageName);
                        if(file.exists() && isInsideFolder(srcFolder, file)){
                            Editor theEditor = Editor.getEditor();
                            File dstFolder = theEditor.getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();
                            File dst = new File(dstFolder, imageName);
                            
                            if(isInsideFolder(dstFolder, dst)){
                                if(dst.exists()){
                                    //soubor existuje. Zjistim zda je to stejny obrazek
                                    if(FileUtils.contentEquals(file, dst) == false){
                                        //jsou to jine obrazky nastavim novy
                                        imageName = "data/every/images/" + prefix + "_" + imageName.replace("data/every/images/", "");
                                        //
                                        dst = new File(dstFolder, imageName);
                                        // The prefixed name built above removes the folder text
                                        // and puts it back in front: with prefix 'c1',
                                        // 'data/every/images/a.png' becomes
                                        // 'data/every/images/c1_a.png' and 'img/a.png' becomes
                                        // 'data/every/images/c1_img/a.png'.
                                        if(isInsideFolder(dstFolder, dst)){
                                            // FileUtils.copyFile overwrites a file already present
                                            // at the prefixed name.
                                            FileUtils.copyFile(file, dst);
                                            item.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", imageName);
                                        }
                                    }
                                }else{
                                    //nakopiruju soubor
                                    FileUtils.copyFile(file, dst);
                                }
                            }
                        }
                    }
                }
                
                copyElementImages(item, srcFolder, prefix);
            }catch(Exception e){
            }
        } 
    }

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved before the test.
     * Path.startsWith matches whole name elements: /a/bc is not inside /a/b, while the folder
     * itself counts as inside. A null folder stands for the current working directory, which new
     * File('') resolves to.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        File base = (folder != null) ? folder : new File("");
        return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
    }

    /**
     * Checks an SVG file on disk rather than the open document. The file is parsed with Batik, a
     * graphics tree is built for it so the geometry passes have something to measure, and the
     * result goes to the main checkSvg with isComponent false. A missing file, or any exception on
     * the way, yields the empty string. Repairs requested by opravit change only this parsed copy;
     * nothing here writes it back.
     */
    public static String checkSvg(String name, checkSvgStruct ret, boolean opravit, Boolean prefixExport, boolean vypisMax, int typ){
        //vrati text na vypsani do hlavni aplikace, zda je SVG korektni
        try{
            File file = new File(name);
            if(file.exists() == false) return "";

            SVGDocument svgdoc = null;

            
            try{
                // Load the document.
                InputStream is =null;
                // A stream that cannot be opened stays null; parsing then fails, svgdoc stays
                // null, the main check throws and the outer catch returns the empty string.
                try{ 
                    is = new FileInputStream(name);
                }catch(Exception e){
                }
                try{
                    String parserName = XMLResourceDescriptor.getXMLParserClassName();
                    SAXSVGDocumentFactory svgDocFactory = new SAXSVGDocumentFactory(parserName);
                    svgdoc = (SVGDocument) svgDocFactory.createDocument(parserName,is);
                    svgdoc.setDocumentURI(new File(name).toURI().toASCIIString()); 
                    svgdoc.setStrictErrorChecking(false);
                }catch(Exception e){
                }
                
                try{is.close();}catch(Exception e){}

                // provedu inicializaci builderu aby doplnil chybejici atributy na elementech
                try{
                    // The bridge context is set to dynamic and the builder links the DOM to
                    // graphics nodes; errors here are ignored and the check runs on the unbuilt
                    // document.
                    UserAgentAdapter ua = new UserAgentAdapter();
                    BridgeContext ctx = new BridgeContext(ua, null, new DocumentLoader(ua));
                    DynamicGVTBuilder builder = new DynamicGVTBuilder();

                    ctx.setDynamicState(BridgeContext.DYNAMIC);
                    builder.build(ctx, svgdoc);
                }catch(Exception e){}
                
            }catch(Exception e){}
            
                
            //najdu si svg root a odpovidajici elementy
            SVGDocument doc = svgdoc;
            
            return checkSvg(doc, false, ret, opravit, prefixExport, vypisMax, typ);
        }catch(Exception e){}
        
        return "";
    }
    
    
    
    
    /**
     * Checks the document open in the current handle and tells the main check whether the frame
     * edits a component; vypisMax is false, so the longer message texts are used, and repairs
     * apply to the live document.
     */
    public static String checkSvg(checkSvgStruct ret, boolean opravit, Boolean prefixExport, int typ){
        //vrati text na vypsani do hlavni aplikace, zda je SVG korektni
        try{
            SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            
            Boolean isComponent = theHandle.getSVGFrame().isComponent();
            
            SVGDocument svgdoc = (SVGDocument)theHandle.getCanvas().getDocument();

            return checkSvg(svgdoc, isComponent, ret, opravit, prefixExport, false, typ);
        }catch(Exception e){}
        
        return "";
    }
    
    

    
    
    /**
     * Runs the passes chosen by typ and turns the findings into an HTML message. typ 0 runs all
     * passes, 1 to 3 the id and resource passes, 4 the off-canvas pass, 5 the prefix pass, 6 the
     * background pass and 7 the image pass; at typ 0 the prefix pass runs only for components. The
     * id, prefix and resource passes return at once when prefixExport is false. Findings are added
     * to ret without clearing it first.
     */
    public static String checkSvg(SVGDocument offline, Boolean isComponent, checkSvgStruct ret, boolean opravit, Boolean prefixExport, boolean vypisMax, int typ){
        //vrati text na vypsani do hlavni aplikace, zda je SVG korektni
        
        ArrayList<String> listID = new ArrayList(); //id prvku
        SVGSVGElement svgroot = offline.getRootElement();
        
        // && binds tighter than ||, so this reads (isComponent && typ == 0) || typ == 5.
        if(isComponent && typ==0 || typ == 5){
            checkIdPrefixes(svgroot, ret, opravit, prefixExport, isComponent);
        }
        
        
        // Order matters: the duplicate pass lists every defs child id in listRes,
        // markUsedResources removes those referenced from styles, and removeUnusedDefs deletes
        // whatever is still listed.
        if(typ==0 || typ>0 && typ<=3){
            checkDuplicateIds(svgroot, listID, ret, opravit, prefixExport);       
        }
        if(typ==0 || typ>0 && typ<=3){
            markUsedResources(svgroot, ret, prefixExport);
            // Deletion runs only when repairs are requested, and only after used resources have
            // been taken off the list.
            if(opravit){
                //odstranim zdroje ktere se nepouzivaji
                removeUnusedDefs(svgroot, ret, true, prefixExport);
            }
        }
        
        if(typ==0 || typ==6){
            // checkPozadi resets pozadiOK itself, so with typ values that skip it the flag keeps
            // whatever it held before.
            checkPozadi(offline, ret, opravit);
        }
        checkInProgress = false;
        
        if(typ==0 || typ==4){
            //kontrola prvku, zda jsou v canvasu
            checkOutOfCanvas(offline, svgroot, ret, opravit, 0);
        }
        
        if(typ==0 || typ==7){
            //jeste obrazky
            checkImageData(svgroot, ret, opravit);
        }
        
        // With vypisMax set the shorter bundle texts are chosen for the headline.
        String message = "";
        
        if(ret.isEmpty()){
            if(vypisMax){
                message = "<html><p style=\"color:green\">" + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("CHECK-VIEW-OK-SMALL") + "</p></html>";
            }else{
                message = "<html><p style=\"color:green\">" + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("CHECK-VIEW-OK") + "</p></html>";
            }
            
        }else{
            //je potreba neco upravit
            if(vypisMax){
                message = "<html><p style=\"color:red\">" + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("CHECK-VIEW-PROBLEM-SMALL") + "</p></html>";
            }else{
                message = "<html><p style=\"color:red\">" + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("CHECK-VIEW-PROBLEM") + "</p></html>";
            }
            
            // Each non-empty list adds a blank line, its heading from the bundle and its items,
            // two spaces before each, wrapped so a new line starts when the current line plus the
            // next item would exceed 70 characters. Traced with 30-character items: two fit on a
            // line (64 characters) and the third starts a new one, since 64 + 30 > 70.
            String info = "";
            
            //duplicity id prvku
            if(ret.listDupl.isEmpty() == false){
                if(!info.isEmpty()) info += "\n";
                info += ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("DUPLICITY-ID") + "\n";
                String oneLine = "";
                for(String item : ret.listDupl){
                    if(((oneLine.length()) + item.length()) > 70){
                        //nova radka
                        info += oneLine + "\n";
                        oneLine = "";
                    }
                    oneLine += "  " + item;
                }
                if(!oneLine.isEmpty()) info += oneLine + "\n";
            }
            //duplicity id zdroju
            if(ret.listResDupl.isEmpty() == false){
                if(!info.isEmpty()) info += "\n";
                info += ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("RESOURCES-DUPLICITY-ID") + "\n";
                String oneLine = "";
                for(String item : ret.listResDupl){
                    if(((oneLine.length()) + item.length()) > 70){
                        //nova radka
                        info += oneLine + "\n";
                        oneLine = "";
                    }
                    oneLine += "  " + item;
                }
                if(!oneLine.isEmpty()) info += oneLine + "\n";
            }
            //zdroje se nepouzivaji
            if(ret.listRes.isEmpty() == false){
                if(!info.isEmpty()) info += "\n";
                info += ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("UNUSED-RESOURCES-ID") + "\n";
                String oneLine = "";
                for(String item : ret.listRes){
                    if(((oneLine.length()) + item.length()) > 70){
                        //nova radka
                        info += oneLine + "\n";
                        oneLine = "";
                    }
                    oneLine += "  " + item;
                }
                if(!oneLine.isEmpty()) info += oneLine + "\n";
            }
            
            //pozadi nema spravnou velikost
            if(ret.pozadiOK[0] == false){
                if(!info.isEmpty()) info += "\n";
                info += ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("BAD-BACKGROUND-SIZE");
            }
            
            //elementy mimo plochu
            if(ret.listLoc.isEmpty() == false){
                if(!info.isEmpty()) info += "\n";
                info += ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("ELEMENT-ID-OUTSIDE-THE-AREA") + "\n";
                String oneLine = "";
                for(String item : ret.listLoc){
                    if(((oneLine.length()) + item.length()) > 70){
                        //nova radka
                        info += oneLine + "\n";
                        oneLine = "";
                    }
                    oneLine += "  " + item;
                }
                if(!oneLine.isEmpty()) info += oneLine + "\n";
            }
            
            //element nema svuj prefix pred ID
            if(ret.listPrefix.isEmpty() == false){
                if(!info.isEmpty()) info += "\n";
                info += ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("ELEMENT-ID-HAS-NOT-THE-PREFIX") + "\n";
                String oneLine = "";
                for(String item : ret.listPrefix){
                    if(((oneLine.length()) + item.length()) > 70){
                        //nova radka
                        info += oneLine + "\n";
                        oneLine = "";
                    }
                    oneLine += "  " + item;
                }
                if(!oneLine.isEmpty()) info += oneLine + "\n";
            }
            
            //obrazky maji chybna data
            if(ret.listImage.isEmpty() == false){
                if(!info.isEmpty()) info += "\n";
                info += ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("IMAGE-ELEMENT-HAS-BAD-DATA") + "\n";
                String oneLine = "";
                for(String item : ret.listImage){
                    if(((oneLine.length()) + item.length()) > 70){
                        //nova radka
                        info += oneLine + "\n";
                        oneLine = "";
                    }
                    oneLine += "  " + item;
                }
                if(!oneLine.isEmpty()) info += oneLine + "\n";
            }
            
            
            
            
            // The detail text is appended after the closing html tag of the headline.
            message += info;
        }
        
        return message;
    }
    
    
    private static boolean checkInProgress = false;

    //rekurzivne kontroluji, zda id prvku a odkazy url(#...) maji prefix
    private static void checkIdPrefixes(Element element, checkSvgStruct ret, boolean opravit, Boolean prefixExport, boolean isComponent){
        
        // Records ids lacking 'prefix_id_' and, outside defs, styles whose first url(#...)
        // reference lacks it; with opravit both are rewritten to carry it. Layer elements are
        // skipped, and pozadiNoSeL is exempt only in components. Traced: style 'fill:URL(#grad1)'
        // is normalised to 'fill:url(#grad1)', 'url(#grad1)' is recorded and the fix writes
        // 'fill:url(#prefix_id_grad1)'. Later references in the same style are not examined.
        if(prefixExport == false) return;
        
        //kontroluji id
        if(element != null){
            
            //podle typu
            try{
                String id = element.getAttribute("id");
                if(id != null && !id.isEmpty() && !LayerObject.isElementLayer(element) && !id.startsWith("prefix_id_")){
                    if(!id.equals("pozadiNoSeL") || isComponent == false){
                        ret.listPrefix.add(id);

                        if(opravit){
                            element.setAttributeNS(null, "id", "prefix_id_" + id.replace("prefix_id_", ""));
                        }
                    }
                }
                
                Node rodic = element.getParentNode();
                //styly
                if(rodic == null || !rodic.getNodeName().equalsIgnoreCase("defs")){
                    //je to objekt
                    //style
                    String styles = element.getAttribute("style");
                    if(styles != null && !styles.isEmpty()){
                        // Any mix of upper and lower case in 'url(#' is brought to lower case; the
                        // normalised style is written back only when a fix is made.
                        styles = styles.replaceAll("(u|U)(r|R)(l|L)\\(#", "url(#");
                        int idx = styles.indexOf("url(#");
                        if(idx >= 0){
                            int idx2 = styles.indexOf(")", idx);
                            if(idx2 > idx){
                                String style = styles.substring(idx, idx2+1);
                                // The id is the text between 'url(#' and the first ')' after it.
                                id = styles.substring(idx + 5, idx2);
                                if(!id.startsWith("prefix_id_")){
                                    ret.listPrefix.add(style);
                                    
                                    if(opravit){
                                        element.setAttributeNS(null, "style", styles.replace(style, "url(#prefix_id_" + id.replace("prefix_id_", "") + ")"));
                                    }
                                }
                            }
                        }
                    }
                }
                
            }catch(Exception e){data.printStackTrace(e);}
            
            // A non-element child fails the cast and is passed on as null, which ends that branch
            // at the null test.
            NodeList list = element.getChildNodes();
            Element subelement;
            
            for(int idx=0; idx < list.getLength(); idx++){
                try{
                    subelement = (Element)list.item(idx);
                }catch(Exception e){
                    subelement = null;
                }
                
                checkIdPrefixes(subelement, ret, opravit, prefixExport, isComponent);
            }
        }
    }

    /**
     * Same box as getBBOXDouble, with all transforms applied, returned under the general
     * Rectangle2D type.
     */
    public static Rectangle2D getBBOX(Element element){
        return getBBOXDouble(element);
    }

    /**
     * Raw DOM bounding box in the element's own user space, with neither its transform nor any
     * ancestor's applied; any failure, including an element that is not SVGLocatable, gives (0, 0,
     * 0, 0).
     */
    public static Rectangle2D.Double getBBOX_NoParentTransformComputationsDouble(Element element){
        Rectangle2D.Double rect = new Rectangle2D.Double();
        
        try{
            SVGRect bbox = ((SVGLocatable)element).getBBox();
            rect.setRect(bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight());
        }catch(Exception e){}
        
        return rect;
    }

    /**
     * DOM bounding box mapped to document coordinates through the transform attribute of the
     * element and of each ancestor element, then taken as the axis-aligned box of the result, so a
     * rotated square comes back larger than its sides. Only transform attributes are used. Any
     * failure returns whatever rect held at that moment, at worst (0, 0, 0, 0).
     */
    public static Rectangle2D.Double getBBOXDouble(Element element){
        Rectangle2D.Double rect = new Rectangle2D.Double();
        
        try{
            SVGRect bbox = ((SVGLocatable)element).getBBox();
            rect.setRect(bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight());
            
            //transformace elementu
            Node node = element;
            AffineTransform transform = new AffineTransform();
            String transformAttr = element.getAttribute("transform");
            if(transformAttr != null && !transformAttr.isEmpty()){
                transform = AWTTransformProducer.createAffineTransform(transformAttr);
            }
            
            //pridam transformace vsech rodicu
            while(node.getParentNode() != null){
                node = node.getParentNode();
                if(node instanceof Element){
                    String parentTransform = ((Element)node).getAttribute("transform");
                    if(parentTransform != null && !parentTransform.isEmpty()){
                        // preConcatenate applies each ancestor after what has been collected so
                        // far, matching the SVG nesting. Traced: own translate(10,0) and parent
                        // scale(2) map box (0, 0, 5, 5) first to (10, 0, 5, 5) and then to (20, 0,
                        // 10, 10).
                        transform.preConcatenate(AWTTransformProducer.createAffineTransform(parentTransform));
                    }
                }
            }
            
            Shape transformedShape = transform.createTransformedShape(rect);
            Rectangle2D bounds = transformedShape.getBounds2D();
            rect.setRect(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        }catch(Exception e){}
        
        return rect;
    }

    
    //rekurze
    private static void checkOutOfCanvas(SVGDocument offline, Element element, checkSvgStruct ret, boolean opravit, int level){
        
        // Records elements with an id whose parent is a layer and whose box misses the canvas.
        // level counts depth from the root at 0 and children are visited only while level is below
        // 2, so elements at depths 1 and 2 are tested. The canvas is the rectangle from (0, 0) to
        // the document's geometry size, truncated to whole numbers.
        if(element != null){
            
            //podle typu
            try{
                String id = element.getAttribute("id");
                Node rodic = element.getParentNode();
                if(level > 0 && id != null && !id.isEmpty() && LayerObject.isElementLayer((Element)rodic)){
                    Point2D offlineCanvasSize = SVGCanvas.getGeometryCanvasSize(offline);
                    
                    Rectangle offlineRect = new Rectangle((int)offlineCanvasSize.getX(), (int)offlineCanvasSize.getY());
                    Rectangle2D position = getBBOX(element);
                    // A box with area is outside when it does not overlap the canvas at all; a box
                    // with one zero side, a horizontal or vertical line, is outside only when both
                    // end points are; a box with both sides zero is never reported.
                    if(position.getWidth() != 0 && position.getHeight() != 0){
                        if(!offlineRect.intersects(position)){
                            //element je cely mimo
                            recordOutOfArea(element, position, ret, opravit);
                        }
                    }else if(position.getWidth() != 0 || position.getHeight() != 0){
                        //usecka je mimo, pokud jsou mimo oba koncove body
                        if(!offlineRect.contains(position.getX(), position.getY())
                                && !offlineRect.contains(position.getX() + position.getWidth(), position.getY() + position.getHeight())){
                            recordOutOfArea(element, position, ret, opravit);
                        }
                    }
                }
                
                
            }catch(Exception e){data.printStackTrace(e);}
            
            
            
            if(level < 2){
                NodeList list = element.getChildNodes();
                Element subelement;

                for(int idx=0; idx < list.getLength(); idx++){
                    try{
                        subelement = (Element)list.item(idx);

                        checkOutOfCanvas(offline, subelement, ret, opravit, level+1);
                    }catch(Exception e){}
                }
            }
        }
    }
    
    
    /**
     * Adds the id once and, with opravit, moves the element by (1 - x, 1 - y) so its box's
     * top-left corner lands at (1, 1). Traced: a box at (-300, 50) is moved by (301, -49). The
     * move goes through the shape module's translate on the current handle, and the returned
     * action is executed at once.
     */
    private static void recordOutOfArea(Element element, Rectangle2D position, checkSvgStruct ret, boolean opravit){
        
        String id = element.getAttribute("id");
        if(ret.listLoc.contains(id) == false) ret.listLoc.add(id);
        
        if(opravit){
            //presunu element
            Point2D.Double put = new Point2D.Double();
            put.x = 1.0 - position.getX();
            put.y = 1.0 - position.getY();
            
            Set<Element> selectedElements;
            selectedElements = new HashSet<Element>();
            selectedElements.add(element);
            AbstractShape shapeModule = ShapeToolkit.getShapeModule(element);
            
            SVGHandle theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            UndoRedoAction undoAction = shapeModule.translate(theHandle, selectedElements, put);
                                
            undoAction.execute();
        }
    }
    
    
    
    /**
     * Checks the element with id pozadiNoSeL: x and y must be exactly the text '0', and the
     * integer parts of width and height must equal those of the canvas size. Traced: canvas 800 x
     * 600 accepts width '800.9' but rejects x '0.0'. With opravit the four attributes are
     * rewritten, the size through String.valueOf such as '800.0'. Without that element, or without
     * a canvas size, the flag stays true.
     */
    public static void checkPozadi(SVGDocument offline, checkSvgStruct ret, boolean opravit){
        
        ret.pozadiOK[0] = true;
        //mam pozadi ?
        Element bgElement = offline.getElementById("pozadiNoSeL");
        if(bgElement != null){
            //musi mit x = 0; y = 0; width a height jako platno
            Point2D aktSize = SVGCanvas.getGeometryCanvasSize(offline);
            if(aktSize != null){
                if((bgElement.getAttribute("x").equals("0") == false) || (bgElement.getAttribute("y").equals("0") == false) || (Double.valueOf(bgElement.getAttribute("width")).intValue() != Double.valueOf(aktSize.getX()).intValue()) || (Double.valueOf(bgElement.getAttribute("height")).intValue() != Double.valueOf(aktSize.getY()).intValue())){
                    ret.pozadiOK[0] = false;
                    if(opravit){
                        bgElement.setAttributeNS(null, "x", "0");
                        bgElement.setAttributeNS(null, "y", "0");
                        bgElement.setAttributeNS(null, "width", String.valueOf(aktSize.getX()));
                        bgElement.setAttributeNS(null, "height", String.valueOf(aktSize.getY()));
                    }
                }
            }
        }
    }
    
    //kontroluji zda mam ve svg nejaka duplicitni ID
    private static void checkDuplicateIds(Element element, ArrayList<String> listID, checkSvgStruct ret, boolean opravit, Boolean prefixExport){
        
        // Walks the tree in document order keeping each id seen in listID. Under defs, an id first
        // goes to listRes as not yet used, and a repeat also goes to listResDupl. Elsewhere a
        // repeated id is reported in listDupl or, with opravit, renamed to its text without digits
        // plus the lowest free four-digit number: a second 'rect5' becomes 'rect0001' when free.
        // Renamed ids are not reported, so a repair run leaves listDupl empty for them. Layers and
        // EFFECT_ ids are skipped.
        if(prefixExport == false) return;
        
        if(listID == null) return;
        if(ret.listDupl == null) return;
        //kontroluji id
        if(element != null){
            
            //podle typu
            try{
                String id = element.getAttribute("id");
                if(id != null && !id.isEmpty() && !LayerObject.isElementLayer(element) && !id.startsWith("EFFECT_")){
                    Boolean dupl = false;
                    //pokud je v seznamu, jde o duplicitu
                    for(String item : listID){
                        if(item.equals(id)){
                            dupl = true;
                            break;
                        }
                    }
                    Node rodic = element.getParentNode();
                    // The parent is read without a null test; the root's parent is the Document
                    // node, whose name is '#document'.
                    if(rodic.getNodeName().equalsIgnoreCase("defs")){
                        //defs
                        Boolean resource = false;
                        for(String item : ret.listRes){
                            if(item.equals(id)){
                                resource = true;
                                break;
                            }
                        }

                        // An id already in listRes was met under defs before, so this occurrence
                        // is a duplicate resource.
                        if(resource){
                            //jiz je oznaceno v seznamu
                            //zkontroluji zda je zapsano i v duplicitach
                            Boolean resodup = false;
                            for(String item : ret.listResDupl){
                                if(item.equals(id)){
                                    resodup = true;
                                    break;
                                }
                            }
                            if(resodup == false){
                                ret.listResDupl.add(id);
                            }

                        }else{
                            ret.listRes.add(id);
                        }

                        resource = false;
                        for(String item : listID){
                            if(item.equals(id)){
                                resource = true;
                                break;
                            }
                        }
                        if(resource == false){
                            listID.add(id);
                        }

                    }else{
                        //hlavni element
                        if(dupl){
                            //zkontroluji zda je v seznamu duplicit
                            Boolean duplicates = false;
                            for(String item : ret.listDupl){
                                if(item.equals(id)){
                                    duplicates = true;
                                    break;
                                }
                            }
                            if(opravit){
                                //vytvorim novou ID
                                String oldID = id;
                                String prefix = id.replaceAll("[0-9]+", ""); //odstranim cisla
                                int idx2 = 0;
                                Boolean repeat = true;

                                while(repeat){
                                    // Candidates are checked against listID only, which includes
                                    // the defs ids seen so far.
                                    if(++idx2 >= 100000 || !prefixExport) break;
                                    id = String.format("%s%04d", prefix, idx2);

                                    repeat = false;
                                    for(String item : listID){
                                        if(item.equals(id)){
                                            repeat = true;
                                            break;
                                        }
                                    }
                                }

                                //jmeno je jedinecne, nastavim ho
                                element.setAttributeNS(null, "id", id);

                                svglib.checkID(oldID, id, element);

                                //pridam id do listID
                                duplicates = false;
                                for(String item : listID){
                                    if(item.equals(id)){
                                        duplicates = true;
                                        break;
                                    }
                                }
                                if(duplicates == false) listID.add(id);
                                
                                // Labels of the renamed element's own children that name the old
                                // id as pathID are switched to the new id.
                                replacePathIdInLabels(element, id, oldID);
                                
                            }else{

                                //zapisu si chybu
                                if(!duplicates) ret.listDupl.add(id);
                            }

                        }else{
                            //neni duplicita, jen pridam ID do seznamu
                            listID.add(id);
                        }
                    }
                }
                
            }catch(Exception e){data.printStackTrace(e);}
            
            NodeList list = element.getChildNodes();
            Element subelement;
            
            for(int idx=0; idx < list.getLength(); idx++){
                try{
                    subelement = (Element)list.item(idx);
                }catch(Exception e){
                    subelement = null;
                }
                
                checkDuplicateIds(subelement, listID, ret, opravit, prefixExport);
            }
        }
    }
    
    //kontroluji zda mam ve svg obrazky s chybnymi daty
    private static void checkImageData(Element element, checkSvgStruct ret, boolean opravit){
        
        // Reports image elements whose data URI in xlink:href has no subtype and, with opravit,
        // rewrites them to PNG: 'data:image;base64,AAA' becomes 'data:image/png;base64,AAA'. The
        // attribute is found by its qualified name 'xlink:href', the tag by a case-insensitive
        // compare, and the prefix test lower-cases the value.
        if(element != null){
            
            //kontroluji zda je to img a co ma nastaveno na href
            if(element.getNodeName().equalsIgnoreCase("image")){
                
                //nactu atributy
                NamedNodeMap attrs = element.getAttributes();
                if(attrs != null){
                    
                    String dataLocation = "data:image;";
                    String nodeName;
                    String nodeValue;
                    
                    for(int idx=0; idx < attrs.getLength(); idx++){
                        
                        nodeName = attrs.item(idx).getNodeName();
                        if(nodeName.equalsIgnoreCase("xlink:href")){
                            nodeValue = attrs.item(idx).getNodeValue();
                            
                            if(nodeValue.toLowerCase().startsWith(dataLocation)){
                                //je chybne
                                ret.listImage.add(element.getAttribute("id"));
                                
                                if(opravit){
                                    //opravim
                                    nodeValue = dataLocation.replace(";", "/png;") + nodeValue.substring(dataLocation.length());
                                    attrs.item(idx).setNodeValue(nodeValue);
                                }
                            }
                        }
                    }
                }
            }
            
            NodeList list = element.getChildNodes();
            Element subelement;
            
            if(list == null) return;
            
            for(int idx=0; idx < list.getLength(); idx++){
                try{
                    subelement = (Element)list.item(idx);
                }catch(Exception e){
                    subelement = null;
                }
                
                checkImageData(subelement, ret, opravit);
            }
        }
    }

    //odstrani ze seznamu nepouzitych zdroju ty, na ktere odkazuje styl prvku
    private static void markUsedResources(Element element, checkSvgStruct ret, Boolean prefixExport){
        
        // Removes from listRes each id referenced as 'url(#id)' in the style of an element outside
        // defs. The defs subtree is not entered, only the style attribute is read, and the walk
        // returns as soon as listRes is empty.
        if(prefixExport == false) return;
        
        if(ret.listRes == null || ret.listRes.isEmpty()) return;
        //kontroluji id
        if(element != null){
            
            //podle typu
            try{
                Node rodic = element.getParentNode();
                if(rodic == null || !rodic.getNodeName().equalsIgnoreCase("defs")){
                    //je to objekt
                    //style
                    String styles = element.getAttribute("style");
                    if(styles != null && !styles.isEmpty()){
                        Boolean mark = true;
                        styles = styles.replaceAll("(u|U)(r|R)(l|L)\\(#", "url(#");
                        // After each removal the for-each loop is left and restarted, because
                        // removing from an ArrayList during for-each iteration makes the next step
                        // throw ConcurrentModificationException.
                        while(mark){
                            mark = false;

                            try{
                                for(String index : ret.listRes){
                                    // The closing ')' is part of the match, so 'url(#g1)' removes
                                    // g1 but not g10.
                                    if(styles.contains("url(#" + index + ")")){
                                        ret.listRes.remove(index);
                                        mark = true;
                                        break;
                                    }
                                }
                            }catch(Exception e){}
                        }
                    }
                    
                    NodeList list = element.getChildNodes();
                    Element subelement;
                    
                    for(int idx=0; idx < list.getLength(); idx++){
                        try{
                            subelement = (Element)list.item(idx);
                        }catch(Exception e){
                            subelement = null;
                        }
                        
                        markUsedResources(subelement, ret, prefixExport);
                    }
                }
                
            }catch(Exception e){data.printStackTrace(e);}
        }
    }

    //odstrani z defs nepouzite a duplicitni zdroje
    private static void removeUnusedDefs(Element element, checkSvgStruct ret, Boolean opravit, Boolean prefixExport){
        
        // Deletes from each defs element the children whose id is still in listRes or listResDupl,
        // taking the id off both lists at once. For a duplicated resource the first occurrence met
        // is deleted and later ones are kept, since the id has left the lists by then. Traced:
        // defs children [g1, g1] with g1 in listResDupl lose the first and keep the second.
        // Recursion stops at a defs element; other elements are walked through.
        if(prefixExport == false) return;
        
        if(opravit == false) return;

        if(ret.listRes == null) return;
        
        //kontroluji id
        if(element != null){
            
            //podle typu
            try{
                if(element.getNodeName().equalsIgnoreCase("defs")){
                    //jde o defs
                    Boolean povol = false;
                    NodeList list = element.getChildNodes();
                    for(int i=0; i<list.getLength(); i++){
                        try{
                            String id = ((Element)list.item(i)).getAttribute("id");
                            if(id != null && !id.isEmpty()){
                                //zkontroluji zda je v resDupl
                                Boolean blbost = false;
                                for(String item : ret.listResDupl){
                                    if(item.equals(id)){
                                        blbost = true;
                                        break;
                                    }
                                }
                                //zkontroluji zda je v listRes
                                Boolean chyba = false;
                                for(String item : ret.listRes){
                                    if(item.equals(id)){
                                        chyba = true;
                                        break;
                                    }
                                }

                                //pokud je v duplicitach smazu ho
                                if(blbost){
                                    //mazu
                                    element.removeChild(list.item(i--));
                                    ret.listRes.remove(id);
                                    ret.listResDupl.remove(id);

                                }else if(chyba){
                                    //mazu
                                    element.removeChild(list.item(i--));
                                    ret.listRes.remove(id);
                                    ret.listResDupl.remove(id);

                                }
                            }
                        }catch(Exception e){data.printStackTrace(e);}
                    }
                    
                    return;
                }else{
                    //neni to defs ale muze obsahovat rekurzi
                    NodeList list = element.getChildNodes();
                    Element subelement;

                    for(int idx=0; idx < list.getLength(); idx++){
                        try{
                            subelement = (Element)list.item(idx);
                        }catch(Exception e){
                            subelement = null;
                        }

                        removeUnusedDefs(subelement, ret, opravit, prefixExport);
                    }
                }
                
                
            }catch(Exception e){data.printStackTrace(e);}
        }
    }

    
    /**
     * Rewrites the exact text pathID":" + oldID + '"' in lblTemplate and label of the direct
     * children of element; note the argument order newID, oldID. The match needs the compact form
     * Gson writes, with no spaces around the colon, so a value spelled otherwise is left alone.
     */
    private static void replacePathIdInLabels(Element element, String newID, String oldID) {
        //pokud mam v labels potomku odkaz na pathID dojde k jeho zamene
        NodeList children = element.getChildNodes();
        for(int idx=0; idx < children.getLength(); idx++){
            try{
                Element item = (Element)children.item(idx);
                
                if(item == null) continue;
                
                String template = MS.getAttributeMS(item, "lblTemplate");
                if((template != null) && (template.contains("\"pathID\":\"" + oldID + "\""))){
                    item.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:lblTemplate", template.replace("\"pathID\":\"" + oldID + "\"", "\"pathID\":\"" + newID + "\""));
                }
                
                String label = MS.getAttributeMS(item, "label");
                if((label != null) && (label.contains("\"pathID\":\"" + oldID + "\""))){
                    item.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", label.replace("\"pathID\":\"" + oldID + "\"", "\"pathID\":\"" + newID + "\""));
                }
            }catch(Exception e){}
        }
    }
    
    public static void setBBoxValues(Element element){

    }
    
    /**
     * Snaps a drag as a translation: the vector end minus start is snapped, not the end point.
     * Traced: start (10, 10) and end (35, 22) give (25, 12) before snapping.
     */
    public static Point2D recalculateTranslationForTranslateGrid(Point2D start, Point2D end){
        Point2D.Double pt = new Point2D.Double(end.getX()-start.getX(), end.getY()-start.getY());
        Point2D point = recalculateTranslationForTranslateGrid(pt);
        return point;
    }
    
    /**
     * When the grid is enabled and snapToGrid is set, the translation is snapped to the guides
     * when isVoditko is true and to the grid otherwise; without snapping the argument object comes
     * back unchanged.
     */
    public static Point2D recalculateTranslationForTranslateGrid(Point2D ptTrans){
        Point2D newPoint = ptTrans;
        GridParametersManager gpm = Editor.getEditor().getHandlesManager().getGridParametersHandler();
        if(gpm.isGridEnabled() && gpm.snapToGrid){
            
            if(gpm.isVoditko()){
                //zarovnat dle voditka
                newPoint = Editor.getEditor().getHandlesManager().getCurrentHandle().getTransformsManager().getMovementVoditko(ptTrans, true, false, true, true, true, true);
                // The snapped translation is converted back from document units to canvas scale.
                newPoint = Editor.getEditor().getHandlesManager().getCurrentHandle().getTransformsManager().getScaledTranslation(newPoint, false);
            }else{
                //zarovnat dle mrizky
                newPoint = Editor.getEditor().getHandlesManager().getCurrentHandle().getTransformsManager().getAlignedWithRulersPoint(ptTrans, true, false, true, true, false, false);
                // As in the guide branch, the grid-aligned translation is passed through
                // getScaledTranslation with false.
                newPoint = Editor.getEditor().getHandlesManager().getCurrentHandle().getTransformsManager().getScaledTranslation(newPoint, false);
            }
        }
        return newPoint;
        
    }
    
    
    /**
     * Counts the syntax check entries that no ignore pattern covers. Patterns come from the
     * project settings separated by ';;;', and each is looked up by name in
     * ProjectData.syntaxScriptIgnored for its match type: 0 equal, 1 suffix, 2 prefix, 3
     * substring; a pattern without an entry there uses type 0. With a null project nothing is
     * ignored. Traced: pattern 'foo' of type 3 and errors 'a foo b' and 'bar' count 1.
     */
    public static int getSyntaxNo(Project project ,ArrayList<CheckJS.checkData> checkList){
        int pocetChyb = 0;
                
        String scriptStr[] = new String[0];
        
        if(project != null) scriptStr = project.getData().settings.syntaxScriptIgnored.split(";;;");
        
        for(CheckJS.checkData check: checkList){
            boolean oneDone = false;
            for(String script: scriptStr){
                if(!script.isEmpty()){

                    //nactu typ
                    int scriptType = 0;
                    for(ProjectData.syntaxScriptIgnoredData item: ProjectData.syntaxScriptIgnored){
                        if(script.equals(item.name)){
                            scriptType = item.type;
                            break;
                        }
                    }
                    
                    switch(scriptType){
                        case 0: //jsou stejne
                            if(check.error.equals(script)){
                                oneDone = true;
                            }
                            break;
                        case 1:
                            if(check.error.endsWith(script)){
                                oneDone = true;
                            }
                            break;
                        case 2:
                            if(check.error.startsWith(script)){
                                oneDone = true;
                            }
                            break;
                        case 3:
                            if(check.error.contains(script)){
                                oneDone = true;
                            }
                            break;
                    }//switch
                    
                    // One matching pattern is enough to ignore the entry, so the remaining
                    // patterns are not tried.
                    if(oneDone) break;
                }//if
                
            }//for
            
            if(oneDone == false){
                pocetChyb++;
            }
            
        }
        return pocetChyb;  
    }

    /**
     * Sets the table tooltip to the error text of the row under the mouse when the pointer is over
     * the column titled with the bundle text ERROR. The column is found by summing header column
     * widths until mouse x falls inside one: widths 50, 80 and 200 put x 140 in column 2. The row
     * is mouse y divided by the row height, which matches only when all rows share one height.
     * Blank text or any failure sets null, removing the tooltip.
     */
    public static void setTooltipTableSyntax(JTable jTableSyntax, MouseEvent e){
        //najdu sloupec pod kurzorem a nastavim tooltip s chybou
        int mouseX = e.getPoint().x;
        int current_x = 0;
        String tip = "";
        int column_index = 0;
        while (column_index < jTableSyntax.getColumnCount()) {
            if (mouseX < current_x || mouseX >= current_x + jTableSyntax.getTableHeader().getColumnModel().getColumn(column_index).getWidth()) {
                current_x += jTableSyntax.getTableHeader().getColumnModel().getColumn(column_index).getWidth();
                column_index++;
                continue;
            }
            try{
                //nactu error
                int row = 0;

                // A row height of 0 leaves row at 0 instead of dividing by zero.
                if(jTableSyntax.getRowHeight() != 0){
                    row = e.getPoint().y / jTableSyntax.getRowHeight();
                }

                if(jTableSyntax.getColumnName(column_index).equals(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("ERROR"))){
                    tip = (String)jTableSyntax.getValueAt(row, 2);
                }

            }catch(Exception ex){
                tip = "";
            }
            break;
        }

        if(tip.trim().isEmpty()){
            tip = null;
        }
        jTableSyntax.setToolTipText(tip);
    }
    
    /**
     * Copies the TrueType files of a font family into the project's Fonts folder and, when none of
     * them was there before, writes font definitions into the current document and refreshes the
     * canvas. Surrounding single quotes are removed first, so quoted 'My Font' becomes My Font.
     * Existing files are matched by name ignoring case. If at least one file already existed,
     * missing ones are still copied but the document is not updated.
     */
    public static void setFont2Svg(String name){
        
        if(name.startsWith("'")) name = name.substring(1);
        if(name.endsWith("'")) name = name.substring(0, name.length()-1);
        
        List fonty = data.fontsTTF.getFontFilePaths(name);
        Boolean ujistit = false;
        // No file list for the family means there is nothing to copy or register.
        if(fonty == null) return;
        
        //pouzije aktivni projekt
        Project prj = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
        
        if(prj != null){
            Iterator iter = fonty.iterator();
            while(iter.hasNext()){
                String fontaRun = (String)iter.next();
                File fontaFile = new File(fontaRun);

                String fontaName = fontaFile.getName();

                //adresar projekt/Fonts
                File aktFont = new File(prj.getPathProj(), "Fonts");
                try{aktFont.mkdirs();}catch(Exception e){}
                
                //soubory s fonty
                FileFilter fileFilter = new FileFilter()
                {
                    @Override
                    public boolean accept (final File file)
                    {
                        if (file.isFile () && file.getName ().toLowerCase ().endsWith (".ttf"))
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                };
                File actualFonts[] = aktFont.listFiles(fileFilter);

                //pokud font v projektu neni, nakopiruju ho
                boolean found = false;
                for(File ff: actualFonts){
                    if(fontaName.equalsIgnoreCase(ff.getName())){
                        //fonta jiz existuje
                        found = true;
                        ujistit = true;
                        break;
                    }
                }

                if(found == false){
                    Utility util = new Utility();
                    util.fileCopy(fontaRun, new File(aktFont, fontaName).getAbsolutePath());
                }
            } 
                                    
            if(ujistit == false){
                //zapisu fonty do svg
                SVGDocument svgdoc = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                Utility util = new Utility();
                
                //path jsou od rootu
                String path = "Fonts/";
                // Font paths are written relative to the project root, under 'Fonts/'.
                util.putFonts2Svg(prj, svgdoc, path, null);
                //aktualizuji canvas
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, false, null);
 
            }
        }
            
    }
    
    /**
     * Collects the outputIDs strings of the effects in the first effectlist entry of a label, one
     * string per effect exactly as stored, so a value joined with ';' stays joined. A null or
     * empty label gives an empty list.
     */
    private static ArrayList<String> getEffectOutputIds(String label) {

        ArrayList<String> ids = new ArrayList<String>();
        if(label!=null && label.length()>0) {
            Type type = new TypeToken<List<attrPomClass>>(){}.getType();
            List<attrPomClass> items = new Gson().fromJson("[" + label + "]", type);
            LinkedList<String> tmpList = (LinkedList) (new Utility()).getParseAnimace(label);
            for(int i=0; i<items.size(); i++){
                if (items.get(i).attr.equals("effectlist")) {
                    String itemJson = new Gson().toJson(tmpList.get(i));
                    EffectListTag tmpEffList;
                    Gson tmpGson;
                    tmpGson = new Gson();
                    tmpEffList = tmpGson.fromJson(itemJson, EffectListTag.class);
                    for (EffectTag tmpEl : tmpEffList.list) {
                        ids.add(tmpEl.outputIDs);
                    }
                    break;
                }
            }
        }
        return ids;
    }
    
    /**
     * Moves the effect output elements named in oldElm's label under newElm and copies the label
     * across; appendChild moves a node that already has a parent rather than copying it. Each
     * outputIDs string is looked up as one id, and any failure for one id is ignored before the
     * next is tried.
     */
    public static void duplicateAnimationsAndEffectsForMasterComponentChange(SVGDocument svgDoc, Element newElm, Element oldElm){
        // Presunout efekty z oldElm do newElm
        String label = MS.getAttributeMS(oldElm, "label");
        ArrayList<String> effIdArr = getEffectOutputIds(label);
        for(String effId : effIdArr) {
            try {
                newElm.appendChild(svgDoc.getElementById(effId));
            } catch (Exception ex) {}
        }
        // Aktualizovat label v novem
        newElm.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", label);
    }
    
    
    /**
     * Applies the first clipboard element's interactivity to the selected elements. Its label is
     * copied with each effect element cloned under an id in which the source id is replaced by the
     * target id, so 'EFFECT_rect1_blink' becomes 'EFFECT_rect7_blink' for target rect7.
     * componentData values are copied where name, type and variableName match, and in component
     * frames lblTemplate is copied verbatim. Any exception, such as an empty clipboard, ends the
     * method silently.
     */
    public static void pasteAnim(){

        try{
            //podivam se zda mam kopirovany udaj
            SVGHandle theHandle;
            theHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            if(theHandle == null){return;}
            
            Element element = Editor.getEditor().getClipboardManager().getClipboardContent().get(0);
            
            String data = MS.getAttributeMS(element, "label");
            if(data != null && data.length() > 0){
                // Existuje animace tedy budu nastavovat i animace i efekty
                SVGDocument svgDocument = (SVGDocument)Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                ArrayList<String> effCopyIdArr = getEffectOutputIds(data);
                
                Set<Element> selectedElements = theHandle.getSelection().getSelectedElements();
                // For each target, unregisterNewTags runs while it still carries its old label and
                // registerNewTags only after the new label is set, with the old effect elements
                // removed in between.
                for(Element elm : selectedElements){
                    // Nejdriv smazat zaznam o animaci
                    Editor.getEditor().elementOperations.unregisterNewTags(elm);
                    // Smazat i efekty
                    String elmLabel = MS.getAttributeMS(elm, "label");
                    ArrayList<String> effIdArr = getEffectOutputIds(elmLabel);
                    for(String effId : effIdArr) {
                        try {
                            elm.removeChild(svgDocument.getElementById(effId));
                        } catch (Exception ex) {}
                    }
                    
                    String newEffLabel = new String(data);
                    for(String idCopy : effCopyIdArr) {
                        // Source effect elements are looked up in the current document, so ones
                        // that exist only in the clipboard copy are skipped.
                        Element origElm = svgDocument.getElementById(idCopy);
                        if (origElm != null) {
                            // String.replace swaps every occurrence of the source id inside the
                            // effect id, while the label is changed only where that id appears in
                            // double quotes.
                            String newId = idCopy.replace(element.getAttribute("id"), elm.getAttribute("id"));
                            newEffLabel = newEffLabel.replace("\"" + idCopy + "\"", "\"" + newId + "\"");
                            Element clonedEffElm = (Element)origElm.cloneNode(true);
                            clonedEffElm.setAttributeNS(null, "id", newId);
                            elm.appendChild(clonedEffElm);
                        }
                    }
                    elm.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", newEffLabel);
                    
                    Editor.getEditor().elementOperations.registerNewTags(elm);
                }
                theHandle.getSelection().notifySelectionChanged();
            }
            data = MS.getAttributeMS(element, "componentData");
            if(data != null && data.length() > 0){
                //vzal bych si data z drive kopirovaneho objektu
                Gson gson = new Gson();
                AttrComponent attr_data = gson.fromJson(data, AttrComponent.class);
                Boolean refreshNutne = false;
                Set<Element> selectedElements = theHandle.getSelection().getSelectedElements();
                for(Element elm : selectedElements){
                    data = MS.getAttributeMS(elm, "componentData");
                    if(data != null && data.length() > 0){                
                        Boolean dataUpraveny = false;
                        gson = new Gson();
                        AttrComponent attr_component  = gson.fromJson(data, AttrComponent.class);
                        
                        // Inner entries are matched by name, type and variableName together;
                        // matches take value and valueSub from the copied component and unmatched
                        // entries keep their own.
                        for(int idx1=0; idx1 < attr_component.list.size(); idx1++){
                            AttrComponentInside component_inside1 = attr_component.list.get(idx1);
                            //hledam stejny typ
                            for(int idx=0; idx < attr_data.list.size(); idx++){
                                AttrComponentInside component_inside2 = attr_data.list.get(idx);

                                if(component_inside1.name.equals(component_inside2.name) && 
                                   component_inside1.type.equals(component_inside2.type) &&
                                   component_inside1.variableName.equals(component_inside2.variableName)){
                                    //je to stejna promenna
                                    component_inside1.value = component_inside2.value;
                                    component_inside1.valueSub = component_inside2.valueSub;

                                    dataUpraveny = true;
                                    refreshNutne = true;
                                }
                            }
                        }
                        
                        // The attribute is written under the qualified name 'componentData'
                        // without a prefix, and walk then runs over the element with the updated
                        // data.
                        if(dataUpraveny){
                            //prepisu data na objektu
                            elm.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData", gson.toJson(attr_component));
                            walk.walk(elm, attr_component, elm);
                        }
                    }
                }
                // The canvas is refreshed once after all selected elements rather than once per
                // element.
                if(refreshNutne){
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, false, null);
                    theHandle.getSelection().notifySelectionChanged();
                }
            }
            
            //lbl
            if(theHandle.getSVGFrame().isComponent()){
                data = MS.getAttributeMS(element, "lblTemplate");
                if(data != null && data.length() > 0){
                    //vzal bych si data z drive kopirovaneho objektu
                    Set<Element> selectedElements = theHandle.getSelection().getSelectedElements();
                    for(Element elm : selectedElements){
                        elm.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:lblTemplate", data);
                    }
                    theHandle.getSelection().notifySelectionChanged();
                }
            }
        }catch(Exception e){}     
        
    }

    /**
     * Makes the file links (xlink:href of images and the like) of an inserted component absolute:
     * a relative link is resolved against the folder of the component file (dir), so it still
     * points to the same file inside the view. Links within the document (#id), embedded data
     * (data:) and links with a scheme stay as they are. componentId is the id of the group the
     * component is inserted as; the element ids were already given their prefix from the
     * component text.
     */
    public static void resolveLinks(Element root, File dir, String componentId) {
        // getElementsByTagName('*') lists descendants only, so the loop starts at -1 to handle
        // root itself first.
        NodeList all = root.getElementsByTagName("*");
        for (int i = -1; i < all.getLength(); i++) {
            Element el = i < 0 ? root : (Element) all.item(i);
            String href = el.getAttributeNS("http://www.w3.org/1999/xlink", "href");
            // Skipped: no href, a fragment link '#id', a data: URI, and anything starting with a
            // scheme, a letter followed by letters, digits, '+', '.' or '-' and then ':'. A drive
            // path such as 'C:/x.png' also fits that pattern and is skipped.
            if (href == null || href.isEmpty() || href.startsWith("#") || href.startsWith("data:") || href.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
                continue;
            }
            // File.toURI yields an absolute file URI: with dir /views/c, 'img/a.png' becomes
            // 'file:/views/c/img/a.png'.
            el.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", new File(dir, href).toURI().toString());
        }
    }
}
