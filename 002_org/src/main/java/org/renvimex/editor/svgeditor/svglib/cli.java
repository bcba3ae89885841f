/*
 * Interprets a one-line command typed by the user and applies it to the element that is active in
 * the current handle's frame. The first space-separated word chooses the command and the remaining
 * words are numbers. The rotate, move and scale commands get an UndoRedoAction from the element's
 * shape module, which is wrapped at the end and added to the handle's undo/redo history.
 * Rotation-centre commands go through svglib, and shape-creation commands build new elements
 * directly. The static isRadians flag carries the angle unit from one call to the next.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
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
     * Angle unit for the rotate commands, set by 'rad' and 'deg' and kept across calls; false
     * means angles are in degrees and are converted to radians before use.
     */
    public static Boolean isRadians = false;

    public static void runCli(String cmd) {

        //строка cmd - это то, куда сложилась всё, что вводил пользователь в строку

        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        // May be null when no element is active; it is still added to the set, but every branch
        // that transforms it or sets its centre returns before using it, and rect, circle and line
        // do not need it.
        Element elementAkt = handle.getSVGFrame().getElementAkt();
        Set<Element> elementsAkt = new HashSet();
        elementsAkt.add(elementAkt);

        // Stays null unless a rotate, move or scale branch succeeds, and that is the only case the
        // undo block at the end acts on.
        UndoRedoAction action = null;
        String undoActionText = "";

        // Splitting on a single space turns repeated spaces into empty tokens, so 'move  5 3' has
        // four parts and fails every length check. A non-numeric token makes Double.parseDouble
        // throw NumberFormatException, which is not caught here, and the isNaN tests only reject
        // the literal 'NaN'.
        String[] command = cmd.split(" ");
        if (command.length > 0) {

            //rotation center cli (global)
            if (command[0].equalsIgnoreCase("rad")) {
                isRadians = true;
            }

            if (command[0].equalsIgnoreCase("deg")) {
                isRadians = false;
            }


            // Copies the text returned by cliwalk.processTexts to the system clipboard; no active
            // element is needed.
            if (command[0].equalsIgnoreCase("generatetexts")) {
                String txt = cliwalk.processTexts();
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(txt), null);
            }

            // 'src x y' takes an absolute point, then asks the current selection to refresh.
            if (command[0].equalsIgnoreCase("setrotationcenter") || command[0].equalsIgnoreCase("src")) {
                if (command.length == 3) {
                    if (elementAkt == null) {
                        return;
                    }
                    Double x = Double.parseDouble(command[1]);
                    Double y = Double.parseDouble(command[2]);
                    if ((!x.isNaN()) && (!y.isNaN())) {
                        Point2D.Double res = new Point2D.Double(x.doubleValue(), y.doubleValue());
                        svglib.setRotationCenter(res);
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
                    }
                }
            }
            // 'srco dx dy' is relative to svglib.getCenter, so a centre of (100,50) with 'srco 10
            // -5' sets (110,45).
            if (command[0].equalsIgnoreCase("setrotationcenteroffset") || command[0].equalsIgnoreCase("srco")) {
                if (command.length == 3) {
                    if (elementAkt == null) {
                        return;
                    }
                    Double x = Double.parseDouble(command[1]);
                    Double y = Double.parseDouble(command[2]);
                    if ((!x.isNaN()) && (!y.isNaN())) {
                        Point2D.Double posCenter = svglib.getCenter();
                        Point2D.Double res = new Point2D.Double(posCenter.x + x.doubleValue(), posCenter.y + y.doubleValue());
                        svglib.setRotationCenter(res);
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
                    }
                }
            }

            // Takes no arguments and sets the rotation centre back to the value of
            // svglib.getCenter.
            if (command[0].equalsIgnoreCase("clearrotationcenter") || command[0].equalsIgnoreCase("crc")) {
                if (elementAkt == null) {
                    return;
                }
                Point2D.Double res = svglib.getCenter();
                svglib.setRotationCenter(res);
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
            }

            //rotate around the center
            if (command[0].equalsIgnoreCase("rotategc") || command[0].equalsIgnoreCase("rgc")) {
                // Pivots on svglib.getCenter itself; in degree mode an input of 90 becomes
                // 90·π/180 ≈ 1.5708.
                if (command.length == 2) {
                    if (elementAkt == null) {
                        return;
                    }
                    Double degrees = Double.parseDouble(command[1]);
                    if (!degrees.isNaN()) {
                        if (isRadians == false) {
                            degrees = degrees * 3.141592653589793 / 180.0;
                        }
                        Point2D.Double rg = svglib.getCenter();
                        Point2D.Double rgc = new Point2D.Double(svglib.getRotationCenterX(elementAkt), svglib.getRotationCenterY(elementAkt));
                        Point2D.Double res = new Point2D.Double(rg.getX() + rgc.getX(), rg.getY() + rgc.getY());
                        action = ShapeToolkit.getShapeModule(elementAkt).rotate(handle, elementsAkt, rg, degrees);
                        undoActionText = "Rotate";
                    }
                }
            }

            //default rotate around
            if (command[0].equalsIgnoreCase("rotate") || command[0].equalsIgnoreCase("r")) {
                // With one argument the pivot is getCenter plus the element's getRotationCenterX/Y
                // values, so a centre of (100,50) with values (10,-5) gives a pivot of (110,45).
                if (command.length == 2) {
                    if (elementAkt == null) {
                        return;
                    }
                    Double degrees = Double.parseDouble(command[1]);
                    if (!degrees.isNaN()) {
                        if (isRadians == false) {
                            degrees = degrees * 3.141592653589793 / 180.0;
                        }
                        Point2D.Double rg = svglib.getCenter();
                        Point2D.Double rgc = new Point2D.Double(svglib.getRotationCenterX(elementAkt), svglib.getRotationCenterY(elementAkt));
                        Point2D.Double res = new Point2D.Double(rg.getX() + rgc.getX(), rg.getY() + rgc.getY());
                        action = ShapeToolkit.getShapeModule(elementAkt).rotate(handle, elementsAkt, res, degrees);
                        undoActionText = "Rotate";
                    }
                }

                // 'rotate x y angle' puts the angle last and uses x,y as an absolute pivot.
                if (command.length == 4) {
                    if (elementAkt == null) {
                        return;
                    }
                    Double degrees = Double.parseDouble(command[3]);
                    Double x = Double.parseDouble(command[1]);
                    Double y = Double.parseDouble(command[2]);
                    if ((!degrees.isNaN()) && (!x.isNaN()) && (!y.isNaN())) {
                        if (isRadians == false) {
                            degrees = degrees * 3.141592653589793 / 180.0;
                        }
                        Point2D.Double res = new Point2D.Double(x.doubleValue(), y.doubleValue());
                        action = ShapeToolkit.getShapeModule(elementAkt).rotate(handle, elementsAkt, res, degrees);
                        undoActionText = "Rotate";
                    }
                }
            }

            //move by offset
            if (command[0].equalsIgnoreCase("move") || command[0].equalsIgnoreCase("m")) {
                // The offsets are relative and go straight to translate.
                if (command.length == 3) {
                    if (elementAkt == null) {
                        return;
                    }
                    Double x = Double.parseDouble(command[1]);
                    Double y = Double.parseDouble(command[2]);
                    if ((!x.isNaN()) && (!y.isNaN())) {
                        Point2D.Double res = new Point2D.Double(x.doubleValue(), y.doubleValue());
                        action = ShapeToolkit.getShapeModule(elementAkt).translate(handle, elementsAkt, res);
                        undoActionText = "Move";
                    }
                }
            }

            // Moves the element so that the point from svglib.getXY lands on the given point; with
            // xy (20,30), 'ma 50 10' translates by (30,-20).
            if (command[0].equalsIgnoreCase("moveabsolute") || command[0].equalsIgnoreCase("ma")) {
                if (command.length == 3) {
                    if (elementAkt == null) {
                        return;
                    }
                    Double x = Double.parseDouble(command[1]);
                    Double y = Double.parseDouble(command[2]);
                    if ((!x.isNaN()) && (!y.isNaN())) {
                        Point2D.Double xy = svglib.getXY();
                        Point2D.Double res = new Point2D.Double(x.doubleValue() - xy.x, y.doubleValue() - xy.y);
                        action = ShapeToolkit.getShapeModule(elementAkt).translate(handle, elementsAkt, res);
                        undoActionText = "Move";
                    }
                }
            }

            if (command[0].equalsIgnoreCase("scale") || command[0].equalsIgnoreCase("s")) {
                if (command.length == 2) {
                    if (elementAkt == null) {
                        return;
                    }
                    Double scale = Double.parseDouble(command[1]);
                    if (!scale.isNaN()) {
                        Point2D.Double xy = svglib.getXY();
                        // translate is appended, so it is applied first, and the whole matrix maps
                        // a point p to xy + scale·(p − xy), keeping xy fixed; with xy (10,20) and
                        // a factor of 2, (15,20) goes to (20,20). A factor of 0 divides by zero in
                        // the translate and gives infinite or NaN entries.
                        AffineTransform matrice = AffineTransform.getTranslateInstance(-xy.x, -xy.y);
                        matrice.preConcatenate(AffineTransform.getScaleInstance(scale, scale));
                        matrice.translate(xy.x / scale, xy.y / scale);
                        action = ShapeToolkit.getShapeModule(elementAkt).resize(handle, elementsAkt, matrice);
                        undoActionText = "Scale";
                    }
                }
            }

            if (command[0].equalsIgnoreCase("scalecenteralign") || command[0].equalsIgnoreCase("sca")) {
                if (command.length == 2) {
                    if (elementAkt == null) {
                        return;
                    }
                    Double scale = Double.parseDouble(command[1]);
                    if (!scale.isNaN()) {
                        Point2D.Double xy = svglib.getXY();
                        Point2D.Double wh = svglib.getWH();
                        // This is half of the size change, and subtracting it keeps the box centre
                        // fixed: with xy (0,0), size (100,40) and a factor of 2 the shifts are
                        // (50,20), the corner moves to (-50,-20) and the centre (50,20) stays
                        // where it is.
                        Double proportionalShiftX = (wh.x * scale - wh.x) / 2;
                        Double proportionalShiftY = (wh.y * scale - wh.y) / 2;

                        AffineTransform matrice = AffineTransform.getTranslateInstance(-xy.x, -xy.y);
                        matrice.preConcatenate(AffineTransform.getScaleInstance(scale, scale));
                        matrice.translate((xy.x - proportionalShiftX) / scale, (xy.y - proportionalShiftY) / scale);
                        action = ShapeToolkit.getShapeModule(elementAkt).resize(handle, elementsAkt, matrice);
                        undoActionText = "Scale";
                    }
                }
            }

            // 'rect x y w h' creates the element directly through RectangleShape; it needs no
            // active element and adds no undo entry here.
            if (command[0].equalsIgnoreCase("rect")) {
                if (command.length == 5) {
                    Double w = Double.parseDouble(command[3]);
                    Double h = Double.parseDouble(command[4]);
                    Double x = Double.parseDouble(command[1]);
                    Double y = Double.parseDouble(command[2]);
                    if ((!w.isNaN()) && (!h.isNaN()) && (!x.isNaN()) && (!y.isNaN())) {
                        RectangleShape shape = new RectangleShape(null);
                        Rectangle2D.Double newRect = new Rectangle2D.Double(x, y, w, h);
                        shape.createElement(handle, newRect);
                    }
                }
            }

            // 'circle x y r' passes r as both the width and the height of the rectangle at x,y
            // that createElement receives.
            if (command[0].equalsIgnoreCase("circle")) {
                if (command.length == 4) {
                    Double r = Double.parseDouble(command[3]);
                    Double x = Double.parseDouble(command[1]);
                    Double y = Double.parseDouble(command[2]);
                    if ((!r.isNaN()) && (!x.isNaN()) && (!y.isNaN())) {
                        EllipseShape shape = new EllipseShape(null);

                        Rectangle2D.Double newEl = new Rectangle2D.Double(x, y, r, r);
                        shape.createElement(handle, newEl);
                    }
                }
            }

            // 'line x1 y1 x2 y2' passes the two end points to createLine.
            if (command[0].equalsIgnoreCase("line")) {
                if (command.length == 5) {
                    Double x2 = Double.parseDouble(command[3]);
                    Double y2 = Double.parseDouble(command[4]);
                    Double x1 = Double.parseDouble(command[1]);
                    Double y1 = Double.parseDouble(command[2]);
                    if ((!x2.isNaN()) && (!y2.isNaN()) && (!x1.isNaN()) && (!y1.isNaN())) {
                        LineShape shape = new LineShape(null);
                        shape.createLine(handle, new Point2D.Double(x1, y1), new Point2D.Double(x2, y2));
                    }
                }
            }

        }
        if (action != null) {
            Set<UndoRedoAction> alist = new HashSet<UndoRedoAction>();
            if (action != null) {
                alist.add(action);
            }

            if (alist.size() > 0) {
                // Do and redo use the same runnable, which executes each collected action, while
                // undo calls undo on each one.
                Runnable doCommand = new Runnable() {
                    public final void run() {
                        for (UndoRedoAction rec : alist) {
                            rec.execute();
                        }
                    }
                };
                Runnable undoCommand = new Runnable() {
                    public final void run() {
                        for (UndoRedoAction rec : alist) {
                            rec.undo();
                        }
                    }
                };
                // The command label names both the single action and its list, and the list is
                // then handed to the handle's undo/redo manager.
                UndoRedoAction singleAction = new UndoRedoAction(undoActionText, doCommand, undoCommand, doCommand, elementsAkt);
                UndoRedoActionList actionList = new UndoRedoActionList(undoActionText, false);
                actionList.add(singleAction);
                handle.getUndoRedo().addActionList(actionList, true);
            }
        }
    }
}
