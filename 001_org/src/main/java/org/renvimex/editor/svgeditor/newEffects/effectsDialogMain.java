/*
 * Dialog that hosts the effects panel for the SVG frame of the editor's current handle, passing it
 * that frame's project path and a size derived from the frame. reset and initme only forward to
 * the panel, so callers drive the panel through the dialog.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.Utility;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class effectsDialogMain extends JDialog {

    private final NewEffectsInternalPanel panel;

    public effectsDialogMain(JFrame parent, boolean modal, Point position) {
        super(parent, modal);
        setLocation(position);
        Utility.setEditorIcon(this);
        setTitle(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/newEffects/Bundle").getString("EffectsTitle"));
        setLayout(new BorderLayout());

        File projectPath = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();
        svgviewTopComponent svgFrame = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame();
        // The panel size is the frame size minus margins: a 1000x800 frame gives 950x730, with 50
        // taken off the width and 70 off the height.
        panel = new NewEffectsInternalPanel(svgFrame.getWidth() - 50, svgFrame.getHeight() - 50 - 20, effectsDialogMain.this, projectPath);
        add(panel, BorderLayout.CENTER);
        setMinimumSize(new Dimension(850, 500));
        pack();
        // Deferred to the event queue so the dialog is placed after pack has sized it; if the
        // project window is not found, the position given to the constructor stays.
        SwingUtilities.invokeLater((new Runnable() {

            @Override
            public final void run() {
                TopComponent _project = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (_project != null) {
                    setLocationRelativeTo(_project.getRootPane());
                }
            }
        }));
    }

    public void reset() {
        panel.reset();
    }

    public void initme() {
        panel.initMe();
    }

}
