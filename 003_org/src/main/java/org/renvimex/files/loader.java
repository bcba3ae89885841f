package org.renvimex.files;

/**
 * Stav rozbalování dat programu pro ukončení programu.
 */
public class loader {

    /**
     * Rozbalování ze startu ještě běží.
     */
    public static boolean getRunningAfter() {
        // This is true while the count is above zero.
        return org.renvimex.files.zip.loader.getRunning() > 0;
    }
}
