package org.renvimex.datamodule.buttons;

import javax.swing.JToggleButton;

/**
 * Toggle button with an icon from the module's icon folder (see CustomButton).
 */
public class CustomToggleButton extends JToggleButton {

    protected String getIconDir() {
        return "/org/renvimex/datamodule/icon/";
    }

    protected String getBundleDir() {
        return "/org/renvimex/datamodule/buttons/Bundle";
    }

    public CustomToggleButton(String iconName) {
        this(iconName, null);
    }

    public CustomToggleButton(String iconName, String text) {
        super(text);
        // getIconDir runs from the constructor, so an override must not depend on subclass fields.
        // A null or empty iconName gives no icon.
        setIcon(CustomButton.loadIcon(getIconDir(), iconName));
    }
}
