/*
 * Starts a copy drag-and-drop from a library label when the mouse is dragged. It uses a snapshot
 * of the label's icon as the drag image.
 */
package org.renvimex.editor.newLibrary;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.TransferHandler;

/*
 * drag drop to editor
 */
final class LibraryClass$9 extends MouseAdapter {
     LibraryClass$9(LibraryClass.Labels labels  ) {
     	this.labels=labels;
    }
    
    private LibraryClass.Labels labels;


	@Override
	public final void mouseDragged(MouseEvent e) {
        // Register this listener only on JLabels, or the cast throws ClassCastException.
        JLabel c = (JLabel)e.getSource();
        TransferHandler th = c.getTransferHandler();
        try {
            Icon icon = c.getIcon();
            // The image is sized to the icon, and ARGB keeps its transparent pixels.
            BufferedImage bufferedImage = new BufferedImage(
            icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            Component addNotify = null;
            Graphics graphics = bufferedImage.getGraphics();
            icon.paintIcon(addNotify, graphics, 0, 0);            
            th.setDragImage(bufferedImage);
        } catch(Exception e2) {
        }
        // This runs even if the snapshot failed, for example with no icon, so the drag still
        // starts without a custom image.
        th.exportAsDrag(c, e, TransferHandler.COPY);
    }
}
