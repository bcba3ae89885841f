package org.renvimex.myscadaproject.timeline;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.WindowManager;

/**
 * Label that previews a timeline style: its colours, border and image. In the timeline window a
 * click edits the style in StyleJDialog and marks the timeline modified.
 */
public class StyleJLabel extends JLabel {

    public ProjectData.TimelineStyle style = new ProjectData.TimelineStyle();
    private Project project = null;

    /** Preview only (the label inside StyleJDialog). */
    public StyleJLabel(boolean editable) {
        // Opaque so that the style's background colour is painted.
        setOpaque(true);
    }

    /** Editable style of the timeline window. */
    public StyleJLabel(final TimelineTopComponent tc) {
        this(true);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Without a project the dialog is not opened; only the two-argument setStyle sets
                // project.
                if (!isEnabled() || project == null) {
                    return;
                }
                StyleJDialog dlg = new StyleJDialog(WindowManager.getDefault().getMainWindow(), true, project, style);
                dlg.setVisible(true);
                // Only Set refreshes the preview and marks the timeline modified; setStyle
                // re-reads the same style object that was handed to the dialog.
                if (dlg.set) {
                    setStyle(style);
                    tc.modify();
                }
            }
        });
    }

    public void setStyle(Project project, ProjectData.TimelineStyle style) {
        this.project = project;
        setStyle(style);
    }

    /** Shows the style; the image is taken from the project's images folder, 16x16. */
    public void setStyle(ProjectData.TimelineStyle style) {
        this.style = style;
        setBackground(style.getColorBk());
        setForeground(style.getColorFr());
        // A border width under 1 is drawn as 1, so the border always shows.
        setBorder(BorderFactory.createLineBorder(style.getColorBorder(), Math.max(style.borderWidth, 1)));
        // The image path needs the project; a null or empty image name clears the icon.
        if (project != null && style.image != null && !style.image.isEmpty()) {
            Image image = new ImageIcon(project.getPathProj() + "/data/every/images/" + style.image).getImage();
            setIcon(new ImageIcon(image.getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
        } else {
            setIcon(null);
        }
        repaint();
    }
}
