/*
 * Runs one-line text commands against the SVG editor's current handle. A command is a word matched
 * without regard to case, followed by numeric arguments separated by single spaces. Transform
 * commands (rotate, move, scale) act on the handle's current element through its shape module, and
 * the returned action is registered as one undo step. Rotation-centre commands call svglib and
 * refresh the selection with no undo step, and drawing commands create a rectangle, ellipse or
 * line on the handle. generatetexts copies cliwalk output to the clipboard, and the angle unit
 * persists between calls in the static isRadians flag.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.shape.EllipseShape;
import org.renvimex.hmi.svgeditor.shape.RectangleShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.renvimex.hmi.svgeditor.shape.line.LineShape;
import org.w3c.dom.Element;

public class cli {

    /**
     * The angle unit for all rotate commands, set by rad and deg and shared by every call. It
     * starts as false, meaning degrees.
     */
    public static Boolean isRadians = false;

    /**
     * Each block checks both the command word and the exact argument count, so a wrong count
     * matches nothing and does nothing. Arguments go through Double.parseDouble: a non-number
     * throws NumberFormatException out of this method, and only the literal NaN reaches the NaN
     * checks.
     */
    public static void runCli(String commandIn) {

        final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle");

        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        Element elementAkt = currentHandle.getSVGFrame().getElementAkt();
        // The selection handed to the shape modules and to the undo action holds just the current
        // element.
        final HashSet<Element> selection = new HashSet<Element>();
        selection.add(elementAkt);

        UndoRedoAction undoRedoAction1 = null;
        String undoActName = "";

        //split command
        String command = commandIn;

        // Splitting on a single space turns doubled spaces into empty tokens. For example, "m  5
        // 5" gives four tokens and matches no move command.
        String[] params = command.split(" ");

        if (params.length > 0) {

            if (params[0].equalsIgnoreCase("rad")) { //set to rad
                isRadians = true;
            }

            if (params[0].equalsIgnoreCase("deg")) { //set to deg
                isRadians = false;
            }

            // Needs no element; copies the string from cliwalk.processTexts to the system
            // clipboard.
            if (params[0].equalsIgnoreCase("generatetexts")) { //generate texts
                String code = cliwalk.processTexts();
                StringSelection stringSelection = new StringSelection(code);
                Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
                clpbrd.setContents(stringSelection, null);
            }

            // Sets the rotation centre to the absolute point given, then refreshes the handle's
            // selection. undoRedoAction1 stays null, so no undo step is recorded.
            if ((params[0].equalsIgnoreCase("setrotationcenter") || params[0].equalsIgnoreCase("src"))
                    && params.length == 3) {
                //set rotation center

                if (elementAkt == null) {
                    // Each element command stops here when nothing is selected.
                    return;
                }

                Double x = Double.parseDouble(params[1]);
                Double y = Double.parseDouble(params[2]);
                if (x.isNaN() || y.isNaN()) {
                    return;
                }

                Point2D.Double newloc = new Point2D.Double(x, y);
                svglib.setRotationCenter(newloc);
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);

            }

            if ((params[0].equalsIgnoreCase("setrotationcenteroffset") || params[0].equalsIgnoreCase("srco"))
                    && params.length == 3) {
                //Offset set rotation center
                //goes from the center

                if (elementAkt == null) {
                    return;
                }

                Double x = Double.parseDouble(params[1]);
                Double y = Double.parseDouble(params[2]);

                if (x.isNaN() || y.isNaN()) {
                    return;
                }

                // The offset is added to svglib.getCenter(): a centre of (100,50) with arguments
                // 10 -5 sets the rotation centre to (110,45).
                Point2D.Double svgLoc = svglib.getCenter();
                Point2D.Double newloc = new Point2D.Double(svgLoc.x + x, svgLoc.y + y);
                svglib.setRotationCenter(newloc);

                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);

            }

            if (params[0].equalsIgnoreCase("clearrotationcenter") || params[0].equalsIgnoreCase("crc")) {

                //Clear rotation center to center position
                if (elementAkt == null) {
                    return;
                }
                // Resets the rotation centre to the value of svglib.getCenter().
                svglib.setRotationCenter(svglib.getCenter());
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);

            }

            if ((params[0].equalsIgnoreCase("rotategc") || params[0].equalsIgnoreCase("rgc"))
                    && params.length == 2) {
                      //Rotate around the center

                if (elementAkt == null) {
                    return;
                }

                Double angle = Double.parseDouble(params[1]);
                if (angle.isNaN()) {
                    return;
                }

                // Degrees become radians before the shape module is called, so 90 gives about
                // 1.5708.
                if (!isRadians) {
                    angle = angle * Math.PI / 180.0d;
                }            //convert to Radian

                Point2D.Double svgLoc = svglib.getCenter();

                // The shape module returns an undo action, which is registered at the end of this
                // method.
                undoRedoAction1 = ShapeToolkit.getShapeModule(elementAkt).rotate(currentHandle, selection, svgLoc, angle);
                undoActName = bundle.getString("ROTATE");

            }
            
            
            if ((params[0].equalsIgnoreCase("rotate") || params[0].equalsIgnoreCase("r"))
                    && params.length == 2) {
//Rotate Image around own rotatiion center

                if (elementAkt == null) {
                    return;
                }

                Double angle = Double.parseDouble(params[1]);
                if (angle.isNaN()) {
                    return;
                }

                if (!isRadians) {
                    angle = angle * Math.PI / 180.0d;
                }            //convert to Radian
                Point2D.Double svgLoc = svglib.getCenter();
                // The one-argument rotate pivots on the centre plus the values from
                // getRotationCenterX/Y. A centre of (100,50) and stored values (10,-5) give the
                // pivot (110,45).
                Point2D.Double rotLoc = new Point2D.Double(svglib.getRotationCenterX(elementAkt), svglib.getRotationCenterY(elementAkt));
                
                
                
                Point2D.Double newloc = new Point2D.Double(svgLoc.getX()+ rotLoc.getX(),svgLoc.getY()+ rotLoc.getY());
                undoRedoAction1 = ShapeToolkit.getShapeModule(elementAkt).rotate(currentHandle, selection, newloc, angle);
                    undoActName = bundle.getString("ROTATE");

            }

            if ((params[0].equalsIgnoreCase("rotate") || params[0].equalsIgnoreCase("r"))
                    && params.length == 4) {
                //Rotate around given point

                if (elementAkt == null) {
                    return;
                }

                // The three-argument form is x y angle, so the angle is the last token.
                Double angle = Double.parseDouble(params[3]);
                Double x = Double.parseDouble(params[1]);
                Double y = Double.parseDouble(params[2]);

                if (angle.isNaN() || x.isNaN() || y.isNaN()) {
                    return;
                }

                if (!isRadians) {
                    angle = angle * Math.PI / 180.0d;
                }            //convert to Radian

                Point2D.Double newloc = new Point2D.Double(x, y);
                undoRedoAction1 = ShapeToolkit.getShapeModule(elementAkt).rotate(currentHandle, selection, newloc, angle);
                    undoActName = bundle.getString("ROTATE");

            }

            if ((params[0].equalsIgnoreCase("move") || params[0].equalsIgnoreCase("m"))
                    && params.length == 3) {
//Move by the given offset

                if (elementAkt == null) {
                    return;
                }

                Double x = Double.parseDouble(params[1]);
                Double y = Double.parseDouble(params[2]);
                if (x.isNaN() || y.isNaN()) {
                    return;
                }

                // The arguments are a relative offset, passed straight to translate.
                Point2D.Double newloc = new Point2D.Double(x, y);

                undoRedoAction1 = ShapeToolkit.getShapeModule(elementAkt).translate(currentHandle, selection, newloc);
                    undoActName = bundle.getString("MOVE");

            }


            if ((params[0].equalsIgnoreCase("moveabsolute") || params[0].equalsIgnoreCase("ma"))
                    && params.length == 3) {
//Move to the given position

                if (elementAkt == null) {
                    return;
                }

                Double x = Double.parseDouble(params[1]);
                Double y = Double.parseDouble(params[2]);
                if (x.isNaN() || y.isNaN()) {
                    return;
                }

                
                // An absolute move turns the target into an offset from svglib.getXY(): from
                // (20,30), a target of 100 100 translates by (80,70).
                Point2D.Double svgLoc = svglib.getXY();
                Point2D.Double newloc = new Point2D.Double(x-svgLoc.x, y-svgLoc.y);

                undoRedoAction1 = ShapeToolkit.getShapeModule(elementAkt).translate(currentHandle, selection, newloc);
                    undoActName = bundle.getString("MOVE");

            }

            
            if ((params[0].equalsIgnoreCase("scale") || params[0].equalsIgnoreCase("s"))
                    && params.length == 2) {

                if (elementAkt == null) {
                    return;
                }

                Double factor = Double.parseDouble(params[1]);

                if (factor.isNaN()) {
                    return;
                }
                Point2D.Double svgLoc = svglib.getXY();

                // The built transform is S·T(-p)·T(p/f), which maps q to f*q + p - f*p, where p is
                // getXY(), so p stays fixed. With f 2 and p (10,10), the point (20,10) goes to
                // (30,10).
                AffineTransform at = AffineTransform.getTranslateInstance(-svgLoc.x, -svgLoc.y);
                at.preConcatenate(AffineTransform.getScaleInstance(factor, factor));
                at.translate(svgLoc.x / factor, svgLoc.y / factor);
                
                undoRedoAction1 = ShapeToolkit.getShapeModule(elementAkt).resize(currentHandle, selection, at);
                    undoActName = bundle.getString("SCALE");
            }


            if ((params[0].equalsIgnoreCase("scalecenteralign") || params[0].equalsIgnoreCase("sca"))
                    && params.length == 2) {

                if (elementAkt == null) {
                    return;
                }

                Double factor = Double.parseDouble(params[1]);

                
                if (factor.isNaN()) {
                    return;
                }
                Point2D.Double svgLoc = svglib.getXY();
                Point2D.Double svgWH = svglib.getWH();
                // Half of the size growth: a width of 40 and a height of 20 scaled by 2 give
                // (20,10).
                Double wh_x_diff=((svgWH.x * factor)-svgWH.x)/2;
                Double wh_y_diff=((svgWH.y * factor)-svgWH.y)/2;
                
                AffineTransform at = AffineTransform.getTranslateInstance(-svgLoc.x, -svgLoc.y);
                at.preConcatenate(AffineTransform.getScaleInstance(factor, factor));
                // With the shift (p - d)/f, q maps to f*q + p - d - f*p. The top-left moves to p -
                // d while the centre p + size/2 stays put; in the example above the top-left moves
                // by (-20,-10).
                at.translate((svgLoc.x-wh_x_diff)/factor,(svgLoc.y-wh_y_diff)/factor);
                
                undoRedoAction1 = ShapeToolkit.getShapeModule(elementAkt).resize(currentHandle, selection, at);
                    undoActName = bundle.getString("SCALE");
            }
            
            //handle drawing commands
            if (params[0].equalsIgnoreCase("rect") && params.length == 5) {
                // Drawing commands need no selection and never set undoRedoAction1, so this method
                // adds no undo step for them. rect takes x y width height in that order.
                Double w = Double.parseDouble(params[3]);
                Double h = Double.parseDouble(params[4]);
                Double x = Double.parseDouble(params[1]);
                Double y = Double.parseDouble(params[2]);

                
                if (w.isNaN() || h.isNaN() || x.isNaN() || y.isNaN()) {
                    return;
                }


                Rectangle2D r = new Rectangle2D.Double(x, y, w, h);
                RectangleShape rectangle = new RectangleShape(null);
                rectangle.createElement(currentHandle, r);



            }

            if (params[0].equalsIgnoreCase("circle") && params.length == 4) {
                
                
                Double s = Double.parseDouble(params[3]);
                Double x = Double.parseDouble(params[1]);
                Double y = Double.parseDouble(params[2]);

                
                if (s.isNaN() || x.isNaN() || y.isNaN()) {
                    return;
                }


                // circle takes x y size. Equal width and height make the ellipse a circle whose
                // bounding box starts at (x,y).
                Rectangle2D r = new Rectangle2D.Double(x, y, s, s);
                EllipseShape circle = new EllipseShape(null);
                circle.createElement(currentHandle, r);



            }

            if (params[0].equalsIgnoreCase("line") && params.length == 5) {
                
                Double x1 = Double.parseDouble(params[3]);
                Double y1 = Double.parseDouble(params[4]);
                Double x0 = Double.parseDouble(params[1]);
                Double y0 = Double.parseDouble(params[2]);

                
                if (x1.isNaN() || y1.isNaN() || x0.isNaN() || y0.isNaN()) {
                    return;
                }


                // line takes x0 y0 x1 y1: tokens 1 and 2 are the start point, tokens 3 and 4 the
                // end point.
                Point2D.Double p0 = new Point2D.Double(x0, y0);
                Point2D.Double p1 = new Point2D.Double(x1, y1);
                LineShape line = new LineShape(null);
                line.createLine(currentHandle, p0, p1);



            }
                    

        }



        // Only transform commands get here. Their action is wrapped so that execute and redo both
        // call execute and undo calls undo. It is then passed to the handle's undo-redo manager as
        // a one-entry action list, which makes it a single undo step.
        if (undoRedoAction1 != null) {
            //Create our "List"

            

            final Set<UndoRedoAction> actions = new HashSet<UndoRedoAction>();
            actions.add(undoRedoAction1);
            if (actions.size() > 0) {
                //undo
                Runnable undoLine = new Runnable() {

                    public void run() {
                        for (UndoRedoAction a : actions) {
                            a.undo();
                        }

                    }
                };

                //redo
                Runnable redoLine = new Runnable() {

                    public void run() {
                        for (UndoRedoAction a : actions) {
                            a.execute();
                        }

                    }
                };

                //execute
                Runnable executeLine = new Runnable() {

                    public void run() {
                        for (UndoRedoAction a : actions) {
                            a.execute();
                        }

                    }
                };

                UndoRedoAction undoRedoAction= new UndoRedoAction(undoActName, executeLine, undoLine, redoLine, selection);
                //One undo
                UndoRedoActionList undoRedoActionList = new UndoRedoActionList(undoActName, false);
                undoRedoActionList.add(undoRedoAction);
                currentHandle.getUndoRedo().addActionList(undoRedoActionList, true);


            }

        }


    }
    
}
