/*
 * Extends JPopupMenu so that items added through add(JMenuItem) carry a shared mouse listener that
 * closes the menu once the pointer leaves it. When the pointer exits an item, the check is
 * deferred. The menu is then cancelled and hidden only if no item is armed, so moving from one
 * item to the next keeps it open.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A {@code JPopupMenu} which remains open until the mouse is moved out of the menu.
 */
public class myPopupMenu extends JPopupMenu {

    private final MouseListener closeMouseListener = new MenuCloseListener();
    private final class MenuCloseListener extends MouseAdapter {

        @Override public final void mouseExited(final MouseEvent e) {
            // Running later lets events already queued, such as entering the neighbouring item,
            // update its armed state before the check.
            EventQueue.invokeLater(new Runnable() {

                @Override public final void run() {
                    boolean armed = false;
                    for (final Component component : myPopupMenu.this.getComponents()) {
                        if ((component instanceof JMenuItem) && ((JMenuItem) component).isArmed()) {
                            armed = true;
                            break;
                        }
                    }
                    if (!armed) {
                        dismiss();
                    }
                }
            });
        }
    }

    @Override public JMenuItem add(final JMenuItem menuItem) {
        menuItem.addMouseListener(closeMouseListener);
        return super.add(menuItem);
    }

    /**
     * Indexes outside 0 to getComponentCount()-1 are rejected with a localized message. The close
     * listener is detached before the component is removed.
     */
    @Override
    public void remove(final int index) {
        if (index < 0) {
            throw new IllegalArgumentException(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("INDEX LESS THAN ZERO."));
        } else if (index > getComponentCount()-1) {
            throw new IllegalArgumentException(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("INDEX GREATER THAN THE NUMBER OF ITEMS."));
        } else {
            final Component c = getComponent(index);
            if (c instanceof JMenuItem) {
                c.removeMouseListener(closeMouseListener);
            }
            super.remove(index);
        }
    }

    /**
     * Simulates the popup menu being closed.
     */
    private void dismiss() {
        // Listeners are told of the cancel before the menu is hidden.
        firePopupMenuCanceled();
        setVisible(false);
    }
}
