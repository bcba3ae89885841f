package org.renvimex.editor.newLibrary;

import java.awt.BorderLayout;
import java.awt.Point;
import java.io.File;

import javax.swing.JFrame;

import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.NbBundle;

/**
 * Window of the component library. It shows a NewLibraryInternalPanel for the given project and
 * displays itself from the constructor. The main library window is kept in the editor's toolbar
 * (newGUIToolbar.LibraryDialog) and reused through reset(); a window in selection mode picks the
 * component that replaces a used (master) component (usedReplaceFrom, or the one selected in
 * rodicForSelection), and is modal.
 */
public class libraryDialog extends javax.swing.JDialog {

    private static final int WIDTH = 900;
    private static final int HEIGHT = 600;
    private NewLibraryInternalPanel panel;
    private File projectDir;
    private final Boolean isSelectionOnly;
    private final NewLibraryInternalPanel rodicForSelection;
    private final File usedReplaceFrom;

    public libraryDialog(JFrame parent, Point location, File projectDir, Boolean isSelectionOnly, NewLibraryInternalPanel rodicForSelection) {
        this(parent, location, projectDir, isSelectionOnly, null, rodicForSelection);
    }

    public libraryDialog(JFrame parent, Point location, File projectDir, Boolean isSelectionOnly, File usedReplaceFrom, NewLibraryInternalPanel rodicForSelection) {
        // Selection mode doubles as the modal flag. isSelectionOnly is unboxed here and in the
        // title choice, so it must not be null.
        super(parent, isSelectionOnly);
        this.isSelectionOnly = isSelectionOnly;
        this.usedReplaceFrom = usedReplaceFrom;
        this.rodicForSelection = rodicForSelection;
        setTitle(NbBundle.getMessage(libraryDialog.class, isSelectionOnly ? "libraryDialog.titleReplace" : "libraryDialog.title")); // NOI18N
        // Closing only hides the window, so the main library window kept by the toolbar can be
        // shown again through reset().
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        createPanel(projectDir);
        if (!isSelectionOnly) {
            // Only the main window is registered for reuse. Selection windows are one-off.
            Editor.getEditor().mainGUIbar.LibraryDialog = this;
        }
        place(parent, location);
        setVisible(true);
    }

    private void createPanel(File projectDir) {
        // The old panel is removed first, so the content pane always holds exactly one panel.
        if (panel != null) {
            getContentPane().remove(panel);
        }
        this.projectDir = projectDir;
        panel = new NewLibraryInternalPanel(WIDTH, HEIGHT, this, projectDir, isSelectionOnly, usedReplaceFrom, rodicForSelection);
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
    }

    private void place(JFrame parent, Point location) {
        if (location != null) {
            setLocation(location);
        } else {
            setLocationRelativeTo(parent);
        }
    }

    /**
     * Makes the kept window ready to be shown again: a different project gets a new panel.
     */
    public void reset(JFrame parent, Point location, File projectDir) {
        // The same project keeps the existing panel and its state. A null project always gets a
        // fresh panel.
        if (projectDir == null || !projectDir.equals(this.projectDir)) {
            createPanel(projectDir);
        }
        // reset() does not make the window visible; showing it again is left to the caller.
        place(parent, location);
    }

    public NewLibraryInternalPanel getPanel() {
        return panel;
    }
}
