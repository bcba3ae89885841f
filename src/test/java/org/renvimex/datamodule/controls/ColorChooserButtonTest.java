package org.renvimex.datamodule.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The colour button of the tag limits: its swatch, its size and who hears of a change. */
class ColorChooserButtonTest {

    @Test
    void swatchIsSetBeforeLayoutAndKeepsTheButtonSize() throws Exception {
        List<Color> heard = new ArrayList<>();
        ColorChooserButton[] button = new ColorChooserButton[1];
        SwingUtilities.invokeAndWait(() -> {
            button[0] = new ColorChooserButton(Color.LIGHT_GRAY);
            button[0].addColorChangedListener(heard::add);
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertNotNull(button[0].getIcon());
        assertEquals(List.of(Color.LIGHT_GRAY), heard);

        // laid out at its preferred size, a change of colour leaves that size as it was
        Dimension[] size = new Dimension[2];
        SwingUtilities.invokeAndWait(() -> {
            size[0] = button[0].getPreferredSize();
            button[0].setSize(size[0]);
            button[0].setSelectedColor(Color.RED);
        });
        SwingUtilities.invokeAndWait(() -> size[1] = button[0].getPreferredSize());
        assertEquals(size[0], size[1]);
        assertEquals(List.of(Color.LIGHT_GRAY, Color.RED), heard);
    }
}
