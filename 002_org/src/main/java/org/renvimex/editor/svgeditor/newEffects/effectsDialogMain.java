/*
 * Builds the effects dialog around a NewEffectsInternalPanel sized from the current SVG frame and
 * using that frame's project path. The dialog is packed but never shown here, so the caller
 * decides when it becomes visible. reset moves the dialog and gives the panel a new project
 * directory, and initme forwards to the panel's own initialisation.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;

import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;

public class effectsDialogMain extends javax.swing.JDialog {

    /**
     * Panel created once in the constructor; reset and initme both work on this same instance.
     */
    private final NewEffectsInternalPanel da;

    public effectsDialogMain(javax.swing.JFrame fx, java.awt.Point p) {
        super(fx, "");

        this.setLocation(p);
        this.setTitle(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/newEffects/Bundle").getString("EffectsTitle"));

        this.setLayout(new BorderLayout());
        java.io.File projectDir = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();
        svgviewTopComponent svg = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame();

        // Same sizing as effectsDialog: the frame size less 50 in width and less 70 in height.
        da = new NewEffectsInternalPanel(svg.getWidth() - 50, svg.getHeight() - 50 - 20, this, projectDir);
        this.add(da, BorderLayout.CENTER);

        this.setMinimumSize(new Dimension(850, 500));

        // Packed but not made visible, unlike effectsDialog, which shows itself in its
        // constructor.
        this.pack();
    }

    public void reset(javax.swing.JFrame fx, Point p, java.io.File projectDir) {
        // The owner and the panel size stay as set at construction.
        this.setLocation(p);
        // Set before da.reset() so the panel holds the new directory when it resets.
        this.da.projectDir = projectDir;
        this.da.reset();
    }

    public void initme() {
        this.da.initMe();
    }
    
}
