/*
 * Toolbar and popup-menu actions for the SVG editor. They are all static, keep no state, and act
 * on whatever Editor.getEditor() returns at the time they run. Undo, redo and the undo/redo list
 * work on the current handle and do nothing when there is none, while save-all walks every handle.
 * The menu builders create popups whose items carry anonymous listeners. Most listeners pass a
 * fixed integer, matching the item's place in the menu, to a module fetched from the editor or to
 * a new blend object. The line-mode menu instead fetches its PathShape module once while building,
 * and the zoom menu makes one item per default zoom factor.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.blend;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.actions.dom.AlignModule;
import org.renvimex.hmi.svgeditor.actions.dom.DistributeModule;
import org.renvimex.hmi.svgeditor.actions.dom.SameDimensionsModule;
import org.renvimex.hmi.svgeditor.display.canvas.zoom.Zoom;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.path.PathShape;
import org.openide.windows.WindowManager;

/**
 * Static methods to bind toolbar buttons actions to the modules
 */
public class GUIActions {

    /**
     * Steps the current handle's undo history back by one action. Any exception thrown along the
     * call chain is caught and ignored, so the button has no visible effect then.
     */
    public static void undoAction() {
        try {
            SVGHandle ha = Editor.getEditor().getHandlesManager().getCurrentHandle();
            if (ha != null) { //if there is no any handle, this toolbar button is not working
                ha.getUndoRedo().undoLastAction();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Mirror of undoAction: replays the last undone action on the current handle, with the same
     * null check and the same silent catch.
     */
    public static void redoAction() {
        try {
            SVGHandle ha = Editor.getEditor().getHandlesManager().getCurrentHandle();
            if (ha != null) { //if there is no any handle, this toolbar button is not working
                ha.getUndoRedo().redoLastAction();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Saves each open handle's document in iteration order, skipping those whose frame is flagged
     * isTimeMachine. There is no catch here, unlike undo and redo, so an exception from one save
     * ends the loop and the remaining handles are not saved.
     */
    public static void saveAllAction() {
        // A raw Collection, so each element is cast to SVGHandle inside the loop.
        Collection ha = Editor.getEditor().getHandlesManager().getHandles();
        Iterator it = ha.iterator();
        while (it.hasNext()) {
            SVGHandle han = (SVGHandle) it.next();
            if (!han.getSVGFrame().isTimeMachine) {  //dont save a timeMachine document
                Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(han, false, null);
            }
        }
    }

    /**
     * Shows an information dialog listing the current handle's undo labels, or its redo labels
     * when redo is true. The labels arrive as one newline-separated string. At most the last 20
     * are shown, in reverse order, and a "..." line marks that earlier ones were left out. Nothing
     * is shown when there is no handle or the string is null or empty, and exceptions are
     * swallowed.
     */
    public static void showUndoRedoActions(boolean redo) {
        try {
            SVGHandle ha = Editor.getEditor().getHandlesManager().getCurrentHandle();
            if (ha != null) {
                // The dialog title comes from this package's own Bundle, not from
                // ResourcesManager.bundle, which the menu builders use.
                ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle");
                String actions = redo ? ha.getUndoRedo().getRedoActionListLabels() : ha.getUndoRedo().getUndoActionListLabels();
                if (actions != null && !actions.isEmpty()) {
                    // split drops trailing empty strings, so a final newline in the label string
                    // does not add a blank line.
                    String acts[] = actions.split("\n");
                    if (acts != null && acts.length > 0) {
                        int len = 20;
                        int act_len = acts.length;
                        // start is the first index kept. With 25 labels, start is 5 and the loop
                        // emits indices 24 down to 5, which is 20 lines. With 3 labels, start is
                        // -17, clamped to 0, so all three are shown.
                        int start = act_len - len;
                        if (start < 0) {
                            start = 0;
                        }
                        // Rebuilds actions from scratch and joins entries with newlines only
                        // between them, so there is no leading or trailing break.
                        actions = "";
                        for (int i = act_len - 1; i >= start; i--) {
                            if (!actions.isEmpty()) {
                                actions = actions + "\n";
                            }
                            actions = actions + acts[i];
                        }
                        // start greater than 0 means some labels were left out, for example the
                        // first 5 of 25, so an ellipsis line is appended.
                        if (start > 0) {
                            actions = actions + "\n...";
                        }
                    }
                    OptionPaneDialogs dialogs = new OptionPaneDialogs();
                    dialogs.MessageDialog(WindowManager.getDefault().getMainWindow(),
                            actions, bundle.getString(redo ? "redoLabels" : "undoLabels"),
                            JOptionPane.INFORMATION_MESSAGE,
                            ResourcesManager.getIcon("info100", false));
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the same-dimensions popup. Its six items pass codes 0 to 5 to
     * SameDimensionsModule.pasteDimensions in menu order, from SameSize through SameHeightEach.
     */
    public static JPopupMenu getSameDimensionsMenu() {
        ResourceBundle bundle = ResourcesManager.bundle;
        myPopupMenu menu = new myPopupMenu();
        JMenuItem item;
        getToolbarIcon icon = new getToolbarIcon();

        item = new JMenuItem(bundle.getString("SameSizeItemLabel"), icon.getToolbarIcon("SameSize"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The module is looked up by name when the item is clicked, not when the menu is
                // built, so each click uses whatever the editor holds under "SameDimensions" at
                // that moment.
                SameDimensionsModule mod = (SameDimensionsModule) Editor.getEditor().getModule("SameDimensions");
                mod.pasteDimensions(0);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("SameWidthItemLabel"), icon.getToolbarIcon("SameWidth"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SameDimensionsModule mod = (SameDimensionsModule) Editor.getEditor().getModule("SameDimensions");
                mod.pasteDimensions(1);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("SameHeightItemLabel"), icon.getToolbarIcon("SameHeight"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SameDimensionsModule mod = (SameDimensionsModule) Editor.getEditor().getModule("SameDimensions");
                mod.pasteDimensions(2);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("SameSizeEachItemLabel"), icon.getToolbarIcon("SameSizeEach"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SameDimensionsModule mod = (SameDimensionsModule) Editor.getEditor().getModule("SameDimensions");
                mod.pasteDimensions(3);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("SameWidthEachItemLabel"), icon.getToolbarIcon("SameWidthEach"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SameDimensionsModule mod = (SameDimensionsModule) Editor.getEditor().getModule("SameDimensions");
                mod.pasteDimensions(4);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("SameHeightEachItemLabel"), icon.getToolbarIcon("SameHeightEach"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SameDimensionsModule mod = (SameDimensionsModule) Editor.getEditor().getModule("SameDimensions");
                mod.pasteDimensions(5);
            }
        });
        menu.add(item);

        return menu;
    }

    /**
     * Popup with six blend entries that all share the "Blend" icon. Each click creates a new blend
     * object and calls setBlend with a code in menu order, from 0 for BlendNo to 5 for
     * BlendLighten.
     */
    public static JPopupMenu getBlendMenu() {
        ResourceBundle bundle = ResourcesManager.bundle;
        getToolbarIcon icon = new getToolbarIcon();
        myPopupMenu menu = new myPopupMenu();
        JMenuItem blend_no = new JMenuItem(bundle.getString("BlendNo"),icon.getToolbarIcon("Blend"));
        blend_no.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                blend b = new blend();
                b.setBlend(0);
            }
        });
        menu.add(blend_no);

        JMenuItem blend_normal = new JMenuItem(bundle.getString("BlendNormal"),icon.getToolbarIcon("Blend"));
        blend_normal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                blend b = new blend();
                b.setBlend(1);
            }
        });
        menu.add(blend_normal);

        JMenuItem blend_multiply = new JMenuItem(bundle.getString("BlendMultiply"),icon.getToolbarIcon("Blend"));
        blend_multiply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                blend b = new blend();
                b.setBlend(2);
            }
        });
        menu.add(blend_multiply);

        JMenuItem blend_screen = new JMenuItem(bundle.getString("BlendScreen"),icon.getToolbarIcon("Blend"));
        blend_screen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                blend b = new blend();
                b.setBlend(3);
            }
        });
        menu.add(blend_screen);

        JMenuItem blend_darken = new JMenuItem(bundle.getString("BlendDarken"),icon.getToolbarIcon("Blend"));
        blend_darken.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                blend b = new blend();
                b.setBlend(4);
            }
        });
        menu.add(blend_darken);

        JMenuItem blend_lighten = new JMenuItem(bundle.getString("BlendLighten"),icon.getToolbarIcon("Blend"));
        blend_lighten.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                blend b = new blend();
                b.setBlend(5);
            }
        });
        menu.add(blend_lighten);

        return menu;
    }

    /**
     * Alignment popup whose seven items pass 0 (AlignLeftItemLabel) through 6
     * (AlignVCenterItemLabel) to AlignModule.pasteAlign in the order listed. The module is fetched
     * by name on each click.
     */
    public static JPopupMenu getAlignMenu() {
        ResourceBundle bundle = ResourcesManager.bundle;
        getToolbarIcon icon = new getToolbarIcon();
        myPopupMenu menu = new myPopupMenu();

        JMenuItem item;

        item = new JMenuItem(bundle.getString("AlignLeftItemLabel"), icon.getToolbarIcon("Align"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AlignModule mod = (AlignModule) Editor.getEditor().getModule("Align");
                mod.pasteAlign(0);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("AlignRightItemLabel"), icon.getToolbarIcon("AlignRight"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AlignModule mod = (AlignModule) Editor.getEditor().getModule("Align");
                mod.pasteAlign(1);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("AlignTopItemLabel"), icon.getToolbarIcon("AlignTop"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AlignModule mod = (AlignModule) Editor.getEditor().getModule("Align");
                mod.pasteAlign(2);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("AlignBottomItemLabel"), icon.getToolbarIcon("AlignBottom"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AlignModule mod = (AlignModule) Editor.getEditor().getModule("Align");
                mod.pasteAlign(3);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("AlignCenterItemLabel"), icon.getToolbarIcon("AlignCenter"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AlignModule mod = (AlignModule) Editor.getEditor().getModule("Align");
                mod.pasteAlign(4);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("AlignHCenterItemLabel"), icon.getToolbarIcon("AlignHCenter"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AlignModule mod = (AlignModule) Editor.getEditor().getModule("Align");
                mod.pasteAlign(5);
            }
        });
        menu.add(item);

        item = new JMenuItem(bundle.getString("AlignVCenterItemLabel"), icon.getToolbarIcon("AlignVCenter"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AlignModule mod = (AlignModule) Editor.getEditor().getModule("Align");
                mod.pasteAlign(6);
            }
        });
        menu.add(item);

        return menu;
    }

    /**
     * Path-editing popup. Unlike the other builders, it fetches the PathShape module once here,
     * and every listener captures it, so the items act on the instance present when the menu was
     * built. Each item sets the module mode and the items handler's current tool to the same
     * number: 0 for draw, 1 for the three add items and 2 for delete.
     */
    public static JPopupMenu getLineModeMenu() {
        ResourceBundle bundle = ResourcesManager.bundle;
        getToolbarIcon icon = new getToolbarIcon();
        // The anonymous listeners capture this local, so it must stay effectively final.
        PathShape pathShape = (PathShape) Editor.getEditor().getModule("PathShape");

        myPopupMenu lineModeMenu = new myPopupMenu();
        JMenuItem drawMenuItem = new JMenuItem(
                bundle.getString("PathShapeDraw"),
                icon.getToolbarIcon("path"));
        drawMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Draw is the only item that calls notifyDrawingMode; the other items call
                // notifyItemsActionMode.
                pathShape.setModuleMode(0);
                pathShape.itemsHandler.setCurrentTool(0);
                pathShape.notifyDrawingMode();
            }
        });
        lineModeMenu.add(drawMenuItem);

        JMenuItem addMenuItem = new JMenuItem(
                bundle.getString("PathShapeAdd"),
                icon.getToolbarIcon("AddSegment"));
        addMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The three add items differ only in the addSegmentType written to the current
                // handle (1, 2 or 3). That value is written before the mode and tool switch.
                Editor.getEditor().getHandlesManager().getCurrentHandle().addSegmentType = 1;
                pathShape.setModuleMode(1);
                pathShape.itemsHandler.setCurrentTool(1);
                pathShape.notifyItemsActionMode();
            }
        });
        lineModeMenu.add(addMenuItem);

        JMenuItem addArcMenuItem = new JMenuItem(
                bundle.getString("PathShapeAddArc"),
                icon.getToolbarIcon("AddSegment"));
        addArcMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Editor.getEditor().getHandlesManager().getCurrentHandle().addSegmentType = 2;
                pathShape.setModuleMode(1);
                pathShape.itemsHandler.setCurrentTool(1);
                pathShape.notifyItemsActionMode();
            }
        });
        lineModeMenu.add(addArcMenuItem);

        JMenuItem addCubicMenuItem = new JMenuItem(
                bundle.getString("PathShapeAddCubic"),
                icon.getToolbarIcon("AddSegment"));
        addCubicMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Editor.getEditor().getHandlesManager().getCurrentHandle().addSegmentType = 3;
                pathShape.setModuleMode(1);
                pathShape.itemsHandler.setCurrentTool(1);
                pathShape.notifyItemsActionMode();
            }
        });
        lineModeMenu.add(addCubicMenuItem);

        JMenuItem deleteMenuItem = new JMenuItem(
                bundle.getString("PathShapeDelete"),
                icon.getToolbarIcon("RemoveSegment"));
        deleteMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                pathShape.setModuleMode(2);
                pathShape.itemsHandler.setCurrentTool(2);
                pathShape.notifyItemsActionMode();
            }
        });
        lineModeMenu.add(deleteMenuItem);

        return lineModeMenu;
    }

    /**
     * Two-item popup that passes 0 for horizontal and 1 for vertical distribution to
     * DistributeModule.pasteDistribute. The module is fetched by name on each click.
     */
    public static JPopupMenu getDistributeMenu() {
        ResourceBundle bundle = ResourcesManager.bundle;
        getToolbarIcon icon = new getToolbarIcon();
        myPopupMenu menu = new myPopupMenu();
        JMenuItem horiz = new JMenuItem(bundle.getString("HDistributeItemLabel"), icon.getToolbarIcon("HDistribute"));
        horiz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DistributeModule mod = (DistributeModule) Editor.getEditor().getModule("Distribute");
                mod.pasteDistribute(0);
            }
        });
        menu.add(horiz);
        JMenuItem vert = new JMenuItem(bundle.getString("VDistributeItemLabel"), icon.getToolbarIcon("VDistribute"));
        vert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DistributeModule mod = (DistributeModule) Editor.getEditor().getModule("Distribute");
                mod.pasteDistribute(1);
            }
        });
        menu.add(vert);
        return menu;
    }

    /**
     * Makes one item per entry of Zoom.defaultZoomFactors, in array order. Each label shows the
     * factor as a truncated percentage: 1.5 gives "150 %", and 0.333 gives 33.3, which truncates
     * to "33 %".
     */
    public static JPopupMenu getZoomMenu() {
        myPopupMenu menu = new myPopupMenu();
        final JMenuItem[] items = new JMenuItem[Zoom.defaultZoomFactors.length];
        for (int i = 0; i < items.length; i++) {
            // i0 is a final copy of the loop index made on each pass, which the anonymous listener
            // needs. The factor itself is read from the array when the item is clicked.
            final int i0 = i;
            items[i] = new JMenuItem(Integer.toString((int) (Zoom.defaultZoomFactors[i] * 100.0)) + " %");
            items[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SVGHandle g = Editor.getEditor().getHandlesManager().getCurrentHandle();
                    // With no current handle, the click does nothing.
                    if (g != null) {
                        g.getCanvas().getZoomManager().scaleTo(Zoom.defaultZoomFactors[i0]);
                    }
                }
            });
            menu.add(items[i]);
        }
        return menu;
    }
}
