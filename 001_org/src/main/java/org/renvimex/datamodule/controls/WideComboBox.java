package org.renvimex.datamodule.controls;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Combo box whose list opens as wide as its longest item, even when the box itself is narrower.
 */
public class WideComboBox<E> extends JComboBox<E> {

    private boolean layingOut = false;

    public WideComboBox() {
        super();
    }

    @Override
    public void doLayout() {
        try {
            // While the flag is set, getSize reports the real width, so the arrow and editor are
            // laid out inside the box.
            layingOut = true;
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    /** The popup takes its width from here; the layout keeps the real width. */
    @Override
    public Dimension getSize() {
        Dimension d = super.getSize();
        if (!layingOut) {
            // Outside layout, the width is raised to the preferred width, that of the longest
            // item.
            d.width = Math.max(d.width, getPreferredSize().width);
        }
        return d;
    }
}
