package org.renvimex.myscadaproject.buttons;

/**
 * Project module variant of the shared button that only redirects icon and resource bundle lookup
 * to the project module's own folders.
 */
public class CustomButton extends org.renvimex.datamodule.buttons.CustomButton {
    /**
     * These two paths are the only difference from the shared button. Each constructor just passes
     * its arguments on.
     */
    @Override protected String getIconDir() {return "/org/renvimex/myscadaproject/icon/";}
    @Override protected String getBundleDir() {return "/org/renvimex/myscadaproject/buttons/Bundle";}

    public CustomButton() {
        super();
    }

    public CustomButton(String text) {
        super(text);
    }

    public CustomButton(String text, String iconName) {
        super(text, iconName);
    }
}
