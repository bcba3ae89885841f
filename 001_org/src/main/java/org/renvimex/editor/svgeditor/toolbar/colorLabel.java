/*
 * Shows a small colour swatch that, when clicked, opens a ColorChooser seeded with the current
 * stroke colour or the current fill colour from ColorManager, depending on fore. A non-null choice
 * repaints the swatch through myColor and is written back through the matching ColorManager
 * setter. A null result leaves both unchanged.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;

public class colorLabel extends JLabel {

    /**
     * True makes the swatch edit the stroke colour. False makes it edit the colour read by
     * getCurrentColor. The flag is read again on every click.
     */
    Boolean fore;

    public colorLabel(Boolean fore) {
        super();

        this.fore = fore;

        this.setBorder(javax.swing.BorderFactory.createLineBorder(org.renvimex.datamodule.ProjectData.colorBlack));

        Dimension dim = new Dimension(24, 12);
        this.setMinimumSize(dim);
        this.setMaximumSize(dim);
        this.setPreferredSize(dim);
        // JLabel is not opaque by default, so without this the background set in myColor would not
        // be painted.
        this.setOpaque(true);

        addMouseListener(new MouseListener() {

            @Override
            public final void mouseReleased(MouseEvent e) {
            }

            @Override
            public final void mousePressed(MouseEvent e) {

            }

            @Override
            public final void mouseExited(MouseEvent e) {
            }

            @Override
            public final void mouseEntered(MouseEvent e) {
            }

            @Override
            public final void mouseClicked(MouseEvent e) {

                ColorChooser chooser = new ColorChooser(null);
                Color color;

                if (fore) {
                    color = org.renvimex.hmi.svgeditor.ColorManager.getCurrentStrokeColor();
                } else {
                    color = org.renvimex.hmi.svgeditor.ColorManager.getCurrentColor();
                }

                // When the dialog returns null, neither the swatch nor ColorManager is touched.
                if ((color = chooser.showColorChooserDialog(color)) != null) {

                    myColor(color);

                    if (fore) {
                        org.renvimex.hmi.svgeditor.ColorManager.mySetCurrentStrokeColor(color);
                    } else {
                        org.renvimex.hmi.svgeditor.ColorManager.mySetCurrentColor(color);
                    }
                }

            }
        });

    }

    public void myColor(Color c) {
        this.setBackground(c);
    }

}
