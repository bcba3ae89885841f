/*
 * Label whose icon is looked up by CustomButton.loadIcon in the folder that getIconDir returns,
 * trying png first and then svg.
 */
package org.renvimex.datamodule.buttons;

import javax.swing.JLabel;

/**
 * Label with an icon from the module's icon folder (see CustomButton).
 */
public class CustomLabel extends JLabel {

    protected String getIconDir() {
        return "/org/renvimex/datamodule/icon/";
    }

    protected String getBundleDir() {
        return "/org/renvimex/datamodule/buttons/Bundle";
    }

    public CustomLabel(String iconName) {
        this(iconName, null);
    }

    public CustomLabel(String iconName, String text) {
        super(text);
        // A null or empty iconName leaves the label without an icon.
        setIcon(CustomButton.loadIcon(getIconDir(), iconName));
    }
}
