package org.renvimex.editor;

import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;
import org.renvimex.editor.svgeditor.scriptDialogs.JCheckBoxList;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Script dialogs: a click on an item of a check box list ticks it, a second click unticks it.
 */
class ScriptDialogsCheckBoxListTest {

    @Test
    void clickTogglesTheItem() {
        // The headless flag only takes effect if no AWT toolkit or graphics environment has been
        // started earlier in the same JVM.
        System.setProperty("java.awt.headless", "true");
        JCheckBoxList list = new JCheckBoxList();
        DefaultListModel<JCheckBox> model = new DefaultListModel<JCheckBox>();
        model.addElement(new JCheckBox("Tag1"));
        model.addElement(new JCheckBox("Tag2"));
        list.setModel(model);
        list.setSize(200, 100);
        list.doLayout();
        // Row 1 is the second item; its bounds exist only once the list has a size. The press
        // lands 5 and 2 pixels inside that row.
        java.awt.Rectangle second = list.getCellBounds(1, 1);
        MouseEvent press = new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                second.x + 5, second.y + 2, second.x + 5, second.y + 2, 1, false, MouseEvent.BUTTON1);
        // Only the list's own click handling is run; the look and feel's selection handling needs a
        // display.
        java.awt.event.MouseListener own = null;
        for (java.awt.event.MouseListener l : list.getMouseListeners()) {
            // Matches JCheckBoxList itself and its nested or anonymous classes, whose names start
            // with it. The last match wins; with none, own stays null and the press below throws.
            if (l.getClass().getName().startsWith(JCheckBoxList.class.getName())) {
                own = l;
            }
        }
        own.mousePressed(press);
        assertTrue(model.get(1).isSelected());
        assertFalse(model.get(0).isSelected());
        // The same press on the same row must untick the item again.
        own.mousePressed(press);
        assertFalse(model.get(1).isSelected());
    }
}
