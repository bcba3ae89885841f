package org.renvimex.datamodule.buttons;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.openide.util.ImageUtilities;

/**
 * Button with an icon from the module's icon folder and texts from the module's button bundle.
 * Modules override getIconDir/getBundleDir to use their own resources. The standard buttons are
 * made with e.g. new CustomButton().OK().
 */
public class CustomButton extends JButton {

    protected String getIconDir() {
        return "/org/renvimex/datamodule/icon/";
    }

    protected String getBundleDir() {
        return "/org/renvimex/datamodule/buttons/Bundle";
    }

    public CustomButton() {
        super();
    }

    public CustomButton(String iconName) {
        this(iconName, null);
    }

    public CustomButton(String iconName, String text) {
        super(text);
        // getIconDir runs from the constructor, before a subclass's own fields are set, so an
        // override must return a constant.
        setIcon(loadIcon(getIconDir(), iconName));
    }

    /** Icon name.png or name.svg in dir; null when there is none. */
    static ImageIcon loadIcon(String dir, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        // The leading '/' is dropped because ImageUtilities takes the resource path without it.
        // The png is tried first, the svg only when there is no png.
        ImageIcon icon = ImageUtilities.loadImageIcon(dir.substring(1) + name + ".png", false);
        if (icon == null) {
            icon = ImageUtilities.loadImageIcon(dir.substring(1) + name + ".svg", false);
        }
        return icon;
    }

    /** Text of key in the bundle at dir; the key itself when the bundle lacks it. */
    static String text(String dir, String key) {
        try {
            // The base name is passed without the leading '/'. A missing bundle and a missing key
            // both throw MissingResourceException, so either way the key itself becomes the text.
            return ResourceBundle.getBundle(dir.substring(1)).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * Sets text and icon on this very button and returns it, so new CustomButton().OK() gives a
     * ready button. Calling a second one on the same button replaces both.
     */
    private CustomButton make(String key, String iconName) {
        setText(text(getBundleDir(), key));
        setIcon(loadIcon(getIconDir(), iconName));
        return this;
    }

    public CustomButton OK() { return make("OK", "ok_24px"); }
    public CustomButton Cancel() { return make("Cancel", "cls2"); }
    public CustomButton Set() { return make("Set", "set16"); }
    public CustomButton OnlineHelp() { return make("OnlineHelp", "help_24px"); }
    public CustomButton Add() { return make("Add", "add_24px"); }
    public CustomButton Del() { return make("Delete", "delete24"); }
    public CustomButton Save() { return make("Save", "Save24"); }
    public CustomButton Hide() { return make("Hide", "hide_24px"); }
}
