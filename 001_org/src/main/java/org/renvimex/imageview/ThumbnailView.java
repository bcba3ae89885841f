/*
 * Shows image files as a wrapping grid of fixed-size cells, each a label with a scaled preview
 * above the file name. The renderer loads previews only when it needs them and caches them per
 * file until refresh. refresh also picks the model: a DefaultListModel built from Files when Files
 * is set, otherwise the ShellListViewModel.
 */
package org.renvimex.imageview;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 * Mřížka náhledů obrázků. Když je nastaven seznam Files, ukazuje místo souborů modelu jen tyto
 * soubory.
 */
public class ThumbnailView extends JList<File> {

    /**
     * Longest side of a preview in pixels; each cell adds 24 px of width and 30 px of height for
     * padding and the name.
     */
    private static final int THUMB_SIZE = 96;

    public ArrayList<File> Files = null;
    private final ShellListViewModel viewModel;
    private final Map<File, Icon> icons = new HashMap<File, Icon>();

    public ThumbnailView(ShellListViewModel viewModel) {
        super(viewModel);
        this.viewModel = viewModel;
        setLayoutOrientation(JList.HORIZONTAL_WRAP);
        // With HORIZONTAL_WRAP, -1 lets each row hold as many cells as the list's width allows.
        setVisibleRowCount(-1);
        setFixedCellWidth(THUMB_SIZE + 24);
        setFixedCellHeight(THUMB_SIZE + 30);
        setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The super call applies the selection and focus colours; the text it sets is then
                // replaced by the bare file name.
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                File file = (File) value;
                label.setText(file.getName());
                label.setIcon(getThumbnail(file));
                label.setHorizontalTextPosition(SwingConstants.CENTER);
                label.setVerticalTextPosition(SwingConstants.BOTTOM);
                label.setHorizontalAlignment(SwingConstants.CENTER);
                return label;
            }
        });
    }

    public ShellListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Znovu zobrazí soubory (Files nebo model) a načte náhledy.
     */
    public void refresh() {
        // Emptying the cache makes every preview be read from disk again, so edited images show
        // their new content.
        icons.clear();
        if (Files != null) {
            // Files is copied at this moment, so later changes to it appear only after the next
            // refresh.
            DefaultListModel<File> m = new DefaultListModel<File>();
            for (File f : Files) {
                m.addElement(f);
            }
            setModel(m);
        } else {
            setModel(viewModel);
        }
        revalidate();
        repaint();
    }

    /**
     * Zmenšený obrázek; soubor, který ImageIO nepřečte (např. SVG), náhled nemá.
     */
    private Icon getThumbnail(File file) {
        if (!icons.containsKey(file)) {
            Icon icon = null;
            try {
                BufferedImage img = ImageIO.read(file);
                if (img != null) {
                    // The scale is capped at 1 so small images are not enlarged; for example,
                    // 400×200 gives 0.24 and a 96×48 preview.
                    double scale = Math.min(1.0, (double) THUMB_SIZE / Math.max(img.getWidth(), img.getHeight()));
                    // Math.max(1, ...) keeps a very thin image at least one pixel wide and high.
                    int w = Math.max(1, (int) (img.getWidth() * scale));
                    int h = Math.max(1, (int) (img.getHeight() * scale));
                    icon = new ImageIcon(img.getScaledInstance(w, h, Image.SCALE_SMOOTH));
                }
            } catch (Exception ex) {
            }
            // A null result is cached as well, so an unreadable file is not tried again before
            // refresh.
            icons.put(file, icon);
        }
        return icons.get(file);
    }
}
