/*
 * Builds one numbered label per PDF page, then fills in their icons from a daemon thread that
 * renders each page small and hands the icon to the Swing event thread. Clicking a label first
 * marks it through showPage and then tells every registered listener the 0-based page. stop ends
 * the rendering before the next page.
 */
package org.renvimex.datamodule.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.renvimex.datamodule.data;

/**
 * Thumbnails of all pages of a PDF, rendered in the background. A click on a thumbnail tells the
 * listeners to go to that page (0-based); showPage marks the page shown.
 */
public class ThumbPanel extends JPanel {

    private static final int THUMB_WIDTH = 110;
    private static final int THUMB_HEIGHT = 150;

    private final List<PageChangeListener> listeners = new ArrayList<PageChangeListener>();
    private final List<JLabel> thumbs = new ArrayList<JLabel>();
    private volatile boolean stopped = false;

    public ThumbPanel(final PDDocument document, final PDFRenderer renderer) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // With no document or renderer the panel stays empty and no thread starts.
        if (document == null || renderer == null) {
            return;
        }
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            final int page = i;
            JLabel l = new JLabel(Integer.toString(i + 1), JLabel.CENTER);
            l.setPreferredSize(new Dimension(THUMB_WIDTH, THUMB_HEIGHT));
            l.setVerticalTextPosition(JLabel.BOTTOM);
            l.setHorizontalTextPosition(JLabel.CENTER);
            // A border in the background colour has the same size as the marking border, so
            // marking a page does not shift the layout.
            l.setBorder(BorderFactory.createLineBorder(getBackground(), 2));
            l.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    showPage(page);
                    for (PageChangeListener pl : listeners) {
                        pl.gotoPage(page);
                    }
                }
            });
            thumbs.add(l);
            add(l);
        }
        Thread t = new Thread(() -> {
            // stopped is read before each page, so a page that is already rendering still
            // finishes.
            for (int i = 0; i < thumbs.size() && !stopped; i++) {
                try {
                    BufferedImage img;
                    // Locks the document so that this rendering does not overlap with any other
                    // code that locks the same document.
                    synchronized (document) {
                        img = renderer.renderImage(i, 0.15f);
                    }
                    // Scaled to 100 x 125, which leaves room under the picture for the page number
                    // text.
                    final ImageIcon icon = new ImageIcon(img.getScaledInstance(THUMB_WIDTH - 10, THUMB_HEIGHT - 25, java.awt.Image.SCALE_SMOOTH));
                    final JLabel l = thumbs.get(i);
                    // The label is changed only on the Swing event thread.
                    SwingUtilities.invokeLater(() -> l.setIcon(icon));
                } catch (Exception ex) {
                    // A page that fails keeps its number without a picture, and the loop goes on.
                    data.printStackTrace(ex);
                }
            }
        }, "pdf thumbnails");
        t.setDaemon(true);
        t.start();
    }

    public void addPageChangeListener(PageChangeListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /** Stops rendering the thumbnails. */
    public void stop() {
        stopped = true;
    }

    /** Marks the thumbnail of the page (0-based). */
    public void showPage(int page) {
        for (int i = 0; i < thumbs.size(); i++) {
            thumbs.get(i).setBorder(BorderFactory.createLineBorder(i == page ? new Color(75, 173, 221) : getBackground(), 2));
        }
        // A page outside the range, such as -1, clears every mark and scrolls nowhere.
        if (page >= 0 && page < thumbs.size()) {
            JLabel l = thumbs.get(page);
            l.scrollRectToVisible(new java.awt.Rectangle(0, 0, l.getWidth(), l.getHeight()));
        }
    }

    public int getThumbWidth() {
        return THUMB_WIDTH;
    }

    public int getThumbHeight() {
        return THUMB_HEIGHT;
    }
}
