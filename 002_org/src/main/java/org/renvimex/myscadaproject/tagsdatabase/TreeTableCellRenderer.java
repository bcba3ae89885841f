/*
 * Renders the cells of the tags database outline. It unwraps Node.Property values and draws each
 * value with the table's default renderer for its runtime class, or with the outline renderer when
 * the value is null. In the tag column, text containing "@" is validated, and a failure paints the
 * text red. Unselected rows get alternating shading, and selected cells use selection colors read
 * once in the constructor.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTag;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.project.Project;
import org.netbeans.swing.outline.DefaultOutlineCellRenderer;
import org.openide.nodes.Node;

public class TreeTableCellRenderer extends DefaultOutlineCellRenderer {

    private   final  Project      project;
    /**
     * True only for the column holding tag references; every other column skips validation and is
     * never painted red.
     */
    private   final  boolean      isTag;
    
    /**
     * Taken from a plain JTable rather than from the outline, so selected cells get the default
     * look-and-feel selection colors.
     */
    private   final  Color        frColor;
    private   final  Color        bkColor;

    public TreeTableCellRenderer(Project pr, boolean tagColumn) {
        super();

        project     = pr;
        isTag       = tagColumn;

        frColor     = (new JTable()).getSelectionForeground();
        bkColor     = (new JTable()).getSelectionBackground();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        
        Component ret = null;
        
        Object v = value;
        
        // The outline hands over Node.Property objects, so the wrapped value is read out to pick a
        // renderer by its real class. If the read throws, v stays the property object itself.
        if (v instanceof Node.Property) {
            Node.Property<?> r = (Node.Property) v;
            try {
                v = r.getValue();
            } catch (IllegalAccessException | InvocationTargetException ex) {
                data.printStackTrace(ex);
            }
        }
        
        boolean checkDB = false;
        if (v != null) {
            // For example, a Boolean value gets the table's Boolean renderer and a String gets the
            // text renderer.
            TableCellRenderer tcr = table.getDefaultRenderer(v.getClass());
            if (tcr != null) {
                
                ret = tcr.getTableCellRendererComponent(table, v, isSelected, hasFocus, row, column);
                
                String str;
                // Only "name@connection" style text is checked: "Temp" is never flagged, while
                // "Temp@plc1" or "=Temp@plc1+1" is checked.
                if (isTag && (str = v.toString()).contains("@")) {
                    if (str.startsWith("=")) {
                        //equation
                        String error = Check.checkEquationString(str, false, new ArrayList<>(), false);
                        if (error != null && !error.isEmpty()) {
                            checkDB = true;
                        }
                        else if (!isTagValid(str)) {
                            checkDB = true;
                        }
                    } 
                    else if (!isTagValid(str)) {
                        checkDB = true;
                    }
                }
            }
        } 
        else {
            // Null values go to the outline's own renderer, which can draw an empty cell.
            ret = super.getTableCellRendererComponent(table, v, isSelected, hasFocus, row, column);
        }
        
        // ret stays null when a non-null value's class has no default renderer; then no colors are
        // set and null is returned.
        if (ret != null) {

            if (isSelected) {
                    ret.setBackground(bkColor);
                    ret.setForeground(frColor);
            } else { 
                Color foreground = table.getForeground();
                if (checkDB) {
                    foreground = Color.RED;
                } 
                else if (isSelected) {
                    foreground = frColor;
                }
                ret.setForeground(foreground);

                Color background = table.getBackground();
                // Odd rows are darkened by 7 percent per channel, for example a white background
                // of 255 becomes (int)(255 * 0.93) = 237.
                if (row % 2 != 0) {
                    float factor = 0.93f;
                    background = new Color((int) (background.getRed() * factor), (int) (background.getGreen() * factor), (int) (background.getBlue() * factor));
                }
                ret.setBackground(background);
            }
              
        } 

        return ret;
    }
    
    /**
     * For an equation, the tags are pulled from the text with data.findTags; otherwise the whole
     * string is the single tag. Returns false at the first tag that CheckTag.checkTag rejects. Any
     * exception is logged and counted as valid, so the cell stays uncolored.
     */
    private boolean isTagValid(String str) {

        try {
            List<String> tags = new ArrayList<>();

            if (str.startsWith("=")) {
                tags = data.findTags(str, false);
            }
            else {
                tags.add(str);
            }

            for (String tag : tags) {
                // The device type stays Unknown when the tag has no "@" or when its connection
                // lookup returns null.
                String dev = ProjectData.TYPE_Unknown.name;
                ProjectData.spojeniAll spoj = null;
                
                if (tag.contains("@")) {
                    // The limit of 2 splits only at the first "@", so "a@b@c" gives the tag "a"
                    // and the connection "b@c".
                    String[] parts = tag.split("@", 2);
                    tag = parts[0];
                    spoj = data.getSpojeni(project.getPathProj() + "/neco", parts[1]);
                }

                if (spoj != null) {
                    // Database and IoT are matched first. Any other plc type is looked up by
                    // number in typeConArray, and a number with no match leaves Unknown.
                    if (spoj.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
                        dev = ProjectData.TYPE_Database.name;
                    }
                    else if (spoj.getPlcType().intValue() == ProjectData.TYPE_IoT.no) {
                        dev = ProjectData.TYPE_IoT.name;
                    }
                    else {
                        for (ProjectData.TypeDev typ : ProjectData.typeConArray) {
                            if (typ.no == spoj.getPlcType().intValue()) {
                                dev = typ.name;
                                break;
                            }
                        }
                    }
                }

                if (!CheckTag.checkTag(tag, dev)) {
                    return false;
                }
            }

            return true;
        } 
        catch (Exception ex) {
            data.printStackTrace(ex);
            return true;
        }
    }
    
}
