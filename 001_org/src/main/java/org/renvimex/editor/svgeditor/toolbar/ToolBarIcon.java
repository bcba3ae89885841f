package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.openide.util.ImageUtilities;

/**
 * A plain (not clickable) icon of a toolbar group, with the size of the toolbar buttons.
 */
public class ToolBarIcon extends JLabel {

    public ToolBarIcon(Icon icon) {
        super(icon, SwingConstants.CENTER);
        if (icon != null) {
            setDisabledIcon(ImageUtilities.createDisabledIcon(icon));
        }
        Dimension d = new Dimension(22, 22);
        setMinimumSize(d);
        setMaximumSize(d);
        setPreferredSize(d);
    }
}
