/*
 * Reads and writes one color held by one of four targets, checked in a fixed order: an
 * SVGPropertyItem, a slot of an animComp, a chart slot of an animObj, or any object reached by
 * reflection through the getter and setter method names. The first non-null target field in that
 * order wins, so callers set it, plus its index or method names, before the editor is used.
 * getAsText returns the target's color text, getValue parses that text into a Color, and
 * paintValue draws a swatch from both. setAsText turns "#RRGGBB", "r,g,b" or "[r,g,b]" input into
 * hex before storing it. getCustomEditor opens a ResourceDialog bound to the same target.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.beans.PropertyEditorSupport;

import javax.swing.JComponent;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.hmi.svgeditor.properties.ResourceDialog;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;

public class svgColorEditor extends PropertyEditorSupport {

    public SVGPropertyItem obj = null;
    public animComponent animComp = null;
    public animObject animObj = null;
    /**
     * Slot in animComp, and the second index passed to the animObj chart calls.
     */
    public int index = 0;
    /**
     * First index passed to the animObj chart calls.
     */
    public int indexObject = 0;
    private JComponent component = null;
    public Object objekt = null;
    /**
     * Names of a no-argument method on objekt that returns a Color, and of a method that takes one
     * Color; both are looked up by reflection on each call.
     */
    public String getter = "";
    public String setter = "";
    /**
     * Passed only to the ResourceDialog opened for the reflective target.
     */
    public Boolean colorOnly = false;

    @Override
    public String getAsText() {
        // Target priority here matches setAsText and getCustomEditor: obj, animComp, animObj,
        // objekt.
        if (obj != null) {
            return propPropSupport.getValue(obj);
        } else {
            if (animComp != null) {
                return animComp.getV(index);
            } else {
                if (animObj != null) {
                    return animObj.getChartV(indexObject, index);
                } else {
                    if (objekt != null) {
                        try {
                            // read the color through the configured getter
                            java.lang.reflect.Method method = objekt.getClass().getMethod(getter);
                            Color c = (Color) method.invoke(objekt);
                            // For example, Color(255,128,0) becomes "#FF8000". A missing method, a
                            // null result or a non-Color result ends in the catch and yields "".
                            String ret = String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
                            return ret;
                        } catch (Exception e1) {
                            return "";
                        }
                    }

                }

            }
            // Reached when no target field is set.
            return "";
        }

    }

    @Override
    public void setAsText(String text) {
        try {
            // Null input changes nothing, while empty text or "none" clears the color.
            if (text == null) {
                return;
            } else if (text.isEmpty() || text.equals("none")) {
                if (obj != null) {
                    // Only stroke and fill items are cleared; for other properties, and for the
                    // reflective target, empty input leaves the value as it was.
                    if (obj.getPropertyName().equalsIgnoreCase("stroke") || obj.getPropertyName().equalsIgnoreCase("fill")) {
                        obj.changePropertyValue("none");
                    }
                } else {
                    if (animComp != null) {
                        animComp.setV(index, "none");
                    } else if (animObj != null) {
                        animObj.setChartV(indexObject, index, "none");
                    }

                }
            } else {

                // Needs "#" and exactly six hex digits, so "#FFF" or "red" match neither branch
                // and are ignored without error.
                if (text.matches("#[0-9a-fA-F]{6}")) {
                    if (obj != null) {
                        obj.changePropertyValue(text);
                    } else {
                        if (animComp != null) {
                            animComp.setV(index, text);
                        } else if (animObj != null) {
                            animObj.setChartV(indexObject, index, text);
                        } else {
                            if (objekt != null) {
                                java.lang.reflect.Method method = objekt.getClass().getMethod(setter, Color.class);
                                // Each pair of hex digits is one channel: "#1A2B3C" gives red 26,
                                // green 43, blue 60.
                                Color color = new Color(
                                        Integer.valueOf(text.substring(1, 3), 16),
                                        Integer.valueOf(text.substring(3, 5), 16),
                                        Integer.valueOf(text.substring(5, 7), 16));

                                method.invoke(objekt, color);

                            }

                        }
                    }
                } else if (text.matches("\\d+,\\d+,\\d+") || text.matches("\\[\\d+,\\d+,\\d+\\]")) {
                    // convert "r,g,b" or "[r,g,b]" into "#RRGGBB"
                    String tmp = text.replace("[", "");
                    tmp = tmp.replace("]", "");
                    String[] array = tmp.split(",");
                    int r = Integer.valueOf(array[0]);
                    int g = Integer.valueOf(array[1]);
                    int b = Integer.valueOf(array[2]);
                    tmp = "#";
                    String rr = Integer.toHexString(r);
                    String gg = Integer.toHexString(g);
                    String bb = Integer.toHexString(b);
                    // Pads each channel to two digits: "5,200,17" gives "05", "c8" and "11", so
                    // the stored text is the lowercase "#05c811".
                    if (rr.length() == 1) {
                        rr = "0" + rr;
                    }
                    if (gg.length() == 1) {
                        gg = "0" + gg;
                    }
                    if (bb.length() == 1) {
                        bb = "0" + bb;
                    }
                    tmp += rr + gg + bb;
                    if (obj != null) {
                        obj.changePropertyValue(tmp);
                    } else {
                        if (animComp != null) {
                            animComp.setV(index, tmp);
                        } else if (animObj != null) {
                            animObj.setChartV(indexObject, index, tmp);
                        } else {
                            if (objekt != null) {
                                java.lang.reflect.Method method = objekt.getClass().getMethod(setter, Color.class);
                                Color color = new Color(
                                        Integer.valueOf(tmp.substring(1, 3), 16),
                                        Integer.valueOf(tmp.substring(3, 5), 16),
                                        Integer.valueOf(tmp.substring(5, 7), 16));

                                method.invoke(objekt, color);

                            }

                        }
                    }
                }
            }

        } catch (Exception ex) {
            // Parse, reflection or Color range failures are all caught and logged here, so the
            // method never throws to the property sheet.
            data.printStackTrace(ex);
        }
    }
    @Override
    public Object getValue() {
        // The value is always derived again from the target's current text, not from any value
        // stored in this editor.
        String text = getAsText();
        if (text != null) {
            if (text.matches("#[0-9a-fA-F]{6}")) {
                Color c = new Color(Integer.valueOf(text.substring(1, 3), 16),
                        Integer.valueOf(text.substring(3, 5), 16),
                        Integer.valueOf(text.substring(5, 7), 16));
                return c;
            } else if (text.matches("\\d+,\\d+,\\d+") || text.matches("\\[\\d+,\\d+,\\d+\\]")) {
                String tmp = text.replace("[", "");
                tmp = tmp.replace("]", "");
                String[] array = tmp.split(",");
                Color c = new Color(Integer.valueOf(array[0]), Integer.valueOf(array[1]), Integer.valueOf(array[2]));
                return c;
            }
        }
        // Empty, "none", unrecognised text or no target all give ProjectData.colorBlack, so
        // paintValue always has a Color to draw.
        return ProjectData.colorBlack;

    }

    @Override
    public void setValue(Object value) {
        // Values pushed in by the property sheet are discarded; the color changes only through
        // setAsText or the dialog.
        ;
    }

    @Override
    public java.awt.Component getCustomEditor() {
        if (obj != null) {
            // Each target type uses its own ResourceDialog constructor, and each dialog is modal
            // and owned by the main window.
            ResourceDialog dialog = new ResourceDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(), true, this.obj);
            return dialog;
        } else {
            if (animComp != null) {
                ResourceDialog dialog = new ResourceDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(), true, this.animComp, this.index);
                return dialog;
            } else if (animObj != null) {
                ResourceDialog dialog = new ResourceDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(), true, this.animObj, this.indexObject, this.index);
                return dialog;
            } else {
                if (objekt != null) {
                    ResourceDialog dialog = new ResourceDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(), true, objekt, setter, colorOnly);
                    return dialog;
                }
            }
        }
        // With no target set, PropertyEditorSupport returns null here.
        return super.getCustomEditor();
    }

    @Override
    public boolean supportsCustomEditor() {
        // Reported as true even when no target is set, in which case getCustomEditor returns null.
        return true;
    }

    @Override
    public boolean isPaintable() {
        return true;
    }

    @Override
    public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) {
        String colorText = getAsText();
        gfx.setColor((Color) getValue());
        // Draws a square swatch inset 2 pixels with a side of box.height - 4; a box 20 pixels high
        // gives a 16 by 16 square at (x+2, y+2).
        gfx.fillRect(box.x + 2, box.y + 2, box.height - 4, box.height - 4);
        gfx.setColor(javax.swing.UIManager.getColor("Label.foreground"));
        gfx.drawRect(box.x + 2, box.y + 2, box.height - 4, box.height - 4);
        // The text starts just right of the swatch, with its baseline a fixed 15 pixels below the
        // top of the box.
        gfx.drawString(colorText, box.x + box.height + 4, box.y + 15);



    }

}
