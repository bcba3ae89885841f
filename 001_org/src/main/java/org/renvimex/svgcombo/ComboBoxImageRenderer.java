/*
 * Renders each combo entry as the icon whose id equals the entry text. The icon is found by a
 * linear search over the parallel ids and icons arrays, and the id text is shown as well when no
 * icon matches or showNumber is TRUE. With more than one column, the first render switches the
 * popup list to horizontal wrap.
 */
package org.renvimex.svgcombo;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Vykresluje položku komba jako náhled obrázku; ikony a ID jsou ve stejném pořadí.
 * S více sloupci se seznam v rozbalovacím okně skládá do mřížky.
 */
public class ComboBoxImageRenderer extends JLabel implements ListCellRenderer<String> {

    /**
     * icons[i] belongs to ids[i], so icons must be at least as long as ids.
     */
    private final ImageIcon[] icons;
    private final String[] ids;
    /**
     * A null showNumber counts as false in Boolean.TRUE.equals.
     */
    private final Boolean showNumber;
    private final int numberOfColumns;

    public ComboBoxImageRenderer(ImageIcon[] icons, String[] ids, Boolean showNumber, int numberOfColumns) {
        this.icons = icons;
        this.ids = ids;
        this.showNumber = showNumber;
        this.numberOfColumns = numberOfColumns;
        // Opacity is needed for the list background and selection colours set below to be painted.
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.LEFT);
        setVerticalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends String> list, String value, int index, boolean isSelected, boolean cellHasFocus) {
        // Checking the orientation first makes the layout change only once per list.
        if (numberOfColumns > 1 && list.getLayoutOrientation() != JList.HORIZONTAL_WRAP) {
            list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            // The row count is rounded up; for example, 10 ids in 3 columns gives (10+2)/3 = 4
            // rows, and the wrap then fills 3 columns.
            list.setVisibleRowCount((ids.length + numberOfColumns - 1) / numberOfColumns);
        }
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        ImageIcon icon = null;
        // The first matching id wins. A null value matches nothing, so it gets no icon and no
        // text.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].equals(value)) {
                icon = icons[i];
                break;
            }
        }
        setIcon(icon);
        // Bez ikony se vždy ukáže ID, jinak jen když se mají ukazovat čísla.
        setText(icon == null || Boolean.TRUE.equals(showNumber) ? value : null);
        return this;
    }
}
