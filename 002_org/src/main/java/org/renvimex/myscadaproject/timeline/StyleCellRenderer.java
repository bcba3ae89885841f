/*
 * Draws a timeline style cell as a label with the localized word for style. The label takes the
 * style's background and foreground colors. When the style names an image, it also shows a small
 * icon loaded from the project's images folder. One label instance is returned for every cell, so
 * each call sets or clears the icon to keep one cell's image from showing in the next.
 */
package org.renvimex.myscadaproject.timeline;

import java.awt.Component;
import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

public class StyleCellRenderer extends JLabel implements TableCellRenderer {
    private final Project project;

    public StyleCellRenderer(Project project) {
        this.project = project;
    }

    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object styleo, boolean isSelected, boolean bln1, int row, int column) {
        // If the value is not a style, the exception is ignored and the label keeps the colors and
        // icon of the cell drawn before it.
        try {
            final ProjectData.TimelineStyle style = (ProjectData.TimelineStyle)styleo;
            setBackground(style.getColorBk());
            setForeground(style.getColorFr());
            // A null or empty image name clears the icon; otherwise the file under the project
            // path is shrunk to fit within 16 by 16.
            if((style.image != null) && !style.image.isEmpty() ) {
                setIcon(scaleIcon(new ImageIcon(project.getPathProj()+"/data/every/images/"+style.image),16,16));                        
            }
            else {
                setIcon(null);
            }
        }
        catch(Exception ex) {
        }
        
        // A JLabel paints its background only when opaque, so without this the style's background
        // color would not show.
        setOpaque(true);
        setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/timeline/Bundle").getString("Style"));
        return this;
    }
    
    // re-dimensionnement
    private static ImageIcon scaleIcon(ImageIcon icon, int w, int h) {
        // Fits the icon inside w by h while keeping its aspect ratio, using integer division. For
        // example, a 32 by 64 image into 16 by 16: width exceeds 16, so nh becomes 64*16/32=32 and
        // nw becomes 16. nh still exceeds 16, so nw becomes 16*16/32=8 and nh becomes 16, giving 8
        // by 16. Images already within bounds keep their size.
        ImageIcon retVal = null;

        try {
            int nw = icon.getIconWidth();
            int nh = icon.getIconHeight();

            if(nw>w) {
                nh=(nh*w)/nw;
                nw=w;
                if(nh>h) {
                    nw=(nw*h)/nh;
                    nh=h;
                }
            }
            else if(nh>h) {
                nw=(nw*h)/nh;
                nh=h;
            }

            final Image im = icon.getImage();
            final Image newimg = im.getScaledInstance(nw, nh, java.awt.Image.SCALE_SMOOTH);
            retVal = new ImageIcon(newimg);
        }
        catch (Exception e) {
            // On any failure the error is logged and null is returned, so the cell gets no icon.
            data.printStackTrace(e);
        }

        return retVal;
    }

}
