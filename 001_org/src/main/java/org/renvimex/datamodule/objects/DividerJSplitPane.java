/*
 * A split pane whose divider is painted flat: the divider's background colour with one gray line
 * across its middle, and the pane itself has no border.
 */
package org.renvimex.datamodule.objects;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane with a flat divider: the background with a thin line in the middle.
 */
public class DividerJSplitPane extends JSplitPane {

    public DividerJSplitPane() {
        super();
        setBorder(BorderFactory.createEmptyBorder());
    }

    @Override
    public void updateUI() {
        // updateUI runs from the JSplitPane constructor and on every look-and-feel change, so this
        // basic UI with its custom divider replaces the look-and-feel one each time.
        setUI(new BasicSplitPaneUI() {
            @Override
            public BasicSplitPaneDivider createDefaultDivider() {
                return new BasicSplitPaneDivider(this) {
                    @Override
                    public void paint(Graphics g) {
                        g.setColor(getBackground());
                        g.fillRect(0, 0, getWidth(), getHeight());
                        g.setColor(Color.GRAY);
                        // A horizontal split places the panes side by side, so the line runs
                        // vertically at half the divider's width.
                        if (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
                            g.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight());
                        } else {
                            g.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
                        }
                    }
                };
            }
        });
        revalidate();
    }
}
