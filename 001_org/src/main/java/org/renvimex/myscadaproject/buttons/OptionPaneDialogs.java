package org.renvimex.myscadaproject.buttons;

/**
 * Project module variant of the shared dialogs that only changes where dialog icons are loaded from.
 */
public class OptionPaneDialogs extends org.renvimex.datamodule.buttons.OptionPaneDialogs {
    /**
     * Icon folder of this module, given from the classpath root with a leading slash.
     */
    @Override protected String getIconDir() {return "/org/renvimex/myscadaproject/icon/";}
}
