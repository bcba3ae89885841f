/*
 * Header panel with one bold label filling its centre.
 */
package org.renvimex.layers;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Záhlaví rozbalovacího seznamu vrstev; text nastavuje volající do title.
 */
public class TitleBar extends JPanel {

    public JLabel title = new JLabel();

    public TitleBar() {
        setLayout(new BorderLayout());
        // A darker shade of the look-and-feel's panel colour sets the header apart from the panels
        // below; the border adds 2 px above and below and 6 px at the sides.
        setBackground(UIManager.getColor("Panel.background").darker());
        setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        add(title, BorderLayout.CENTER);
    }
}
