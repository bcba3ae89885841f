package org.renvimex.myscadaproject;

import javax.swing.JButton;

/**
 * The debug button of the script editors' toolbar. Only one exists at a time; it is disabled
 * whenever a script is opened or the project tree starts, until a debug session enables it again.
 */
public class debugButton extends JButton {

    private static debugButton instance = null;

    public debugButton(String text) {
        super(text);
        // Each new button replaces the static instance, so hideDebugButton only disables the
        // latest one.
        instance = this;
    }

    /** Disables the debug button, if one is shown. */
    public static void hideDebugButton() {
        if (instance != null) {
            instance.setEnabled(false);
        }
    }
}
