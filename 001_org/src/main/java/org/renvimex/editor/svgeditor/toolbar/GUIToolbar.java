/*
 * Builds a non-floatable toolbar whose first entry is a vertical title label with a 2-pixel blue
 * right border. The label sits in its own panel and is followed by a 3-pixel strut. A button-size
 * code passed through setSize sets the label's height. Callers then add vertical columns of up to
 * four components through addTuple, and build buttons and icons through the createButton and
 * createIcon helpers, which load normal and "_rollover" images through getToolbarIcon.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;

public class GUIToolbar extends JToolBar {

    private RotatedLabel rl;
    private final JPanel mp = new JPanel();
    private JPanel jp;
    /**
     * Height in pixels of the label and its panel, set by setSize to 50, 75 or 100.
     */
    private int myHeight = 50;
    /**
     * A single 16x16 placeholder that addTuple adds in place of any null component.
     */
    private final JPanel empty = new JPanel();

    public GUIToolbar(String title, int btn_size, Image img, Image img_rollover) {
        // Always true, so the label branch below always runs and rl and jp are always set.
        boolean addLabel = true;
        this.empty.setPreferredSize(new Dimension(16, 16));
        this.empty.setSize(new Dimension(16, 16));

        setFloatable(false);
        setRollover(true);
        setMargin(new Insets(0, 0, 0, 0));

        this.setBorder(null);
        mp.setBorder(null);
        if (addLabel) {
            rl = new RotatedLabel(" " + title, img, img_rollover);
            rl.setDirection(RotatedLabel.Direction.VERTICAL_UP);
            rl.setFont(new Font(rl.getName(), Font.PLAIN, 10));
            rl.setOpaque(false);
            rl.setBorder(null);
            Color col = new Color(75, 173, 221);
            Border b = BorderFactory.createMatteBorder(0, 0, 0, 2, col);
            this.rl.setBorder(b);
            jp = new JPanel();
            jp.setBorder(null);
            jp.setLayout(new BoxLayout(jp, BoxLayout.PAGE_AXIS));
            jp.add(rl);
            // This calls the int overload, which reads rl and jp, so it must run after both are
            // created above.
            this.setSize(btn_size);
            this.add(jp);
            this.add(Box.createHorizontalStrut(3));
        }
    }

    /**
     * Maps size code 3 to 75 pixels and 4 to 100; code 2 and any other value give 50. Width stays
     * 16, and the size, preferred, minimum and maximum sizes are all pinned to the same value, so
     * BoxLayout cannot stretch the label or its panel.
     */
    public void setSize(int btn_size) {
        switch (btn_size) {
            case 2:
                myHeight = 50;
                break;
            case 3:
                myHeight = 75;
                break;
            case 4:
                myHeight = 100;
                break;
            default:
                myHeight = 50;
                break;
        }
        Dimension lab_d = new Dimension(16, myHeight);
        rl.setSize(lab_d);
        rl.setPreferredSize(lab_d);
        rl.setMaximumSize(lab_d);
        rl.setMinimumSize(lab_d);
        Dimension panel_d = new Dimension(16, myHeight);
        jp.setSize(panel_d);
        jp.setPreferredSize(panel_d);
        jp.setMaximumSize(panel_d);
        jp.setMinimumSize(panel_d);
    }

    public RotatedLabel getLabel() {
        return rl;
    }

    public void showImage(int number) {
        rl.showImage(number);
    }

    /**
     * Stacks the components vertically in a new panel added to the toolbar, with a 1-pixel gap
     * after the first and a 3-pixel gap after the second. A null second slot is filled with the
     * shared placeholder.
     */
    public void addTuple(Component c1, Component c2) {
        JPanel p = new JPanel();
        p.setBorder(null);
        p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
        p.add(c1);
        p.add(Box.createRigidArea(new Dimension(0, 1)));
        if (c2 != null) {
            p.add(c2);
        } else {
            p.add(this.empty);
        }
        p.add(Box.createRigidArea(new Dimension(0, 3)));
        this.add(p);
    }

    /**
     * Same pattern for three components. The gaps grow by 2 pixels per slot: 1, then 3, then 5
     * after the third.
     */
    public void addTuple(Component c1, Component c2, Component c3) {
        JPanel p = new JPanel();
        p.setBorder(null);
        p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
        p.add(c1);
        p.add(Box.createRigidArea(new Dimension(0, 1)));
        if (c2 != null) {
            p.add(c2);
        } else {
            p.add(this.empty);
        }
        p.add(Box.createRigidArea(new Dimension(0, 3)));
        if (c3 != null) {
            p.add(c3);
        } else {
            p.add(this.empty);
        }
        p.add(Box.createRigidArea(new Dimension(0, 5)));
        this.add(p);
    }

    /**
     * Four-slot version ending with a 7-pixel gap. c1 is added without a null check, while null
     * values in the other slots become the placeholder.
     */
    public void addTuple(Component c1, Component c2, Component c3, Component c4) {
        JPanel p = new JPanel();
        p.setBorder(null);
        p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
        p.add(c1);
        p.add(Box.createRigidArea(new Dimension(0, 1)));
        if (c2 != null) {
            p.add(c2);
        } else {
            p.add(this.empty);
        }
        p.add(Box.createRigidArea(new Dimension(0, 3)));
        if (c3 != null) {
            p.add(c3);
        } else {
            p.add(this.empty);
        }
        p.add(Box.createRigidArea(new Dimension(0, 5)));
        if (c4 != null) {
            p.add(c4);
        } else {
            p.add(this.empty);
        }
        p.add(Box.createRigidArea(new Dimension(0, 7)));
        this.add(p);
    }

    /**
     * The normal icon is looked up with both names, while the rollover icon uses fname_rollover
     * plus "_rollover". For example, ("A", "B") loads "B_rollover" as the rollover image.
     */
    public ToolBarButton createButton(String fname, String fname_rollover) {
        getToolbarIcon icon = new getToolbarIcon();
        Icon i1 = icon.getToolbarIcon(fname, fname_rollover);
        Icon i2 = icon.getToolbarIcon(fname_rollover + "_rollover");
        ToolBarButton b = new ToolBarButton(i1, i2);
        return b;
    }

    /**
     * The rollover image is the base name plus "_rollover", for example "Align" and
     * "Align_rollover".
     */
    public ToolBarButton createButton(String fname) {
        getToolbarIcon icon = new getToolbarIcon();
        Icon i1 = icon.getToolbarIcon(fname);
        Icon i2 = icon.getToolbarIcon(fname + "_rollover");
        ToolBarButton b = new ToolBarButton(i1, i2);
        return b;
    }

    /**
     * Same icon pair as createButton(String), with modeNumber passed on to the ToolBarButton.
     */
    public ToolBarButton createButton(String fname, int modeNumber) {
        getToolbarIcon tbi = new getToolbarIcon();
        Icon i1 = tbi.getToolbarIcon(fname);
        Icon i2 = tbi.getToolbarIcon(fname + "_rollover");
        ToolBarButton b = new ToolBarButton(i1, i2, modeNumber);
        return b;
    }

    /**
     * Wraps a single image with no rollover variant.
     */
    public ToolBarIcon createIcon(String fname) {
        getToolbarIcon icon = new getToolbarIcon();
        Icon i1 = icon.getToolbarIcon(fname);
        ToolBarIcon i = new ToolBarIcon(i1);
        return i;
    }

    public ToolBarIcon createIcon(String fname, String fname_disabled) {
        getToolbarIcon icon = new getToolbarIcon();
        Icon i1 = icon.getToolbarIcon(fname, fname_disabled);
        ToolBarIcon i = new ToolBarIcon(i1);
        return i;
    }
}
