package org.renvimex.editor.svgeditor.timemachine;

/**
 * Number conversions for the SVG attribute texts that the time machine records.
 */
public class Pomocny {

    /**
     * Reads a number from an attribute text; a unit after the number ("12.5px") is ignored and a
     * decimal comma is accepted. Text without a number gives 0.
     */
    public static Double doubleFromString(String s) {
        if (s == null) return 0.0;
        String t = s.trim().replace(',', '.');
        int end = 0;
        // Only the leading run of number characters is kept, so "12.5px" gives "12.5".
        while (end < t.length() && "+-.0123456789eE".indexOf(t.charAt(end)) >= 0) {
            end++;
        }
        // The text is shortened from the end until it parses: "3e" fails and "3" gives 3.0, "-"
        // gives 0.0, "1,5" gives 1.5.
        while (end > 0) {
            try {
                return Double.valueOf(t.substring(0, end));
            } catch (NumberFormatException ex) {
                end--;
            }
        }
        return 0.0;
    }

    public static String doubleToString(Double a) {
        return a == null ? "" : Double.toString(a);
    }

    public static String floatToString(Float a) {
        return a == null ? "" : Float.toString(a);
    }
}
