package org.renvimex.myscadaproject.buttons;

/**
 * Project module variant of the shared label, pointing icon and bundle lookup at the project
 * module's resources.
 */
public class CustomLabel extends org.renvimex.datamodule.buttons.CustomLabel {
    @Override protected String getIconDir() {return "/org/renvimex/myscadaproject/icon/";}
    @Override protected String getBundleDir() {return "/org/renvimex/myscadaproject/buttons/Bundle";}

    public CustomLabel(String text) {
        // The one-argument form passes a null icon name to the shared label.
        super(text, null);
    }

    public CustomLabel(String text, String iconName) {
        super(text, iconName);
    }
}
