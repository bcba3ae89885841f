/*
 * Dialog that hosts a NewEffectsInternalPanel sized from the current SVG frame and shows itself as
 * soon as it is built. reset lets the same dialog be reused by moving it, resizing the panel and
 * pointing the panel at a new project directory before the panel resets.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Dimension;
import java.awt.Point;

import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;

public class effectsDialog extends javax.swing.JDialog {

    
     NewEffectsInternalPanel da = null;
     
    public effectsDialog(javax.swing.JFrame fx, java.awt.Point p, java.io.File projectDir, newEffectsCustomPanel nec) {
        super(fx, "" );
        
        this.setLocation(p);
        svgviewTopComponent svg = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame();
        // The panel is 50 pixels narrower and 70 pixels shorter than the SVG frame; a 1000×800
        // frame gives 950×730.
        da = new NewEffectsInternalPanel(svg.getWidth()-50,svg.getHeight()-50-20,this,projectDir);
        
        this.add(da);
        
        this.setMinimumSize(new Dimension(800, 500));
        
        this.pack();
        this.setVisible(true);
    }

    public void reset(javax.swing.JFrame fx, Point p, java.io.File projectDir) {
        this.setLocation(p);
        
        svgviewTopComponent svg = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame();
        this.da.setSize(svg.getWidth()-50, svg.getHeight()-50-20);
        // The new directory is set before da.reset() runs, so the panel already holds it when it
        // resets.
        this.da.projectDir = projectDir;
        this.da.reset();
    }
}
