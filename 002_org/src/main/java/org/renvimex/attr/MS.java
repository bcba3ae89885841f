package org.renvimex.attr;

import org.w3c.dom.Element;

/**
 * Reads and writes attributes kept under either the renvimex or the inkscape prefix, namespaced or
 * not.
 */
public class MS {

    public static String getAttributeMS(final Element el,
            final String attributeName) {
        String val = el.getAttributeNS("http://www.renvimex.org", attributeName); //$NON-NLS-1$
        // An empty value counts as missing, so lookup falls through to the next form; the result
        // is null or empty only when all four forms are absent.
        if ((val == null) || val.isEmpty()) {
            // Also matches an attribute whose qualified name carries the prefix but which has no
            // namespace.
            val = el.getAttributeNS(null, "renvimex:" + attributeName); //$NON-NLS-1$
        }

        if ((val == null) || val.isEmpty()) {
            val = el.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", //$NON-NLS-1$
                    attributeName);
        }
        /* inkscape wendet -------------------------------- eigene ns an */
        if ((val == null) || val.isEmpty()) {
            val = el.getAttributeNS(null,
                    "inkscape:" + attributeName); //$NON-NLS-1$
        }

        return val;
    }

    public static void setAttributeMS(final Element el,
            final String attributeName, final String value) {
        // Writing uses only the namespaced renvimex form, and any literal backslash-u003d text in
        // the value is turned back into "=".
        el.setAttributeNS("http://www.renvimex.org", "renvimex:" + attributeName, value //$NON-NLS-1$ //$NON-NLS-2$
                .replace("\\u003d", "=")); //$NON-NLS-1$ //$NON-NLS-2$

    }

    public static void removeAttributeMS(final Element el,
            final String attributeName) {
        // Removal clears all four forms so no stale copy is found by getAttributeMS afterwards.
        el.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape", //$NON-NLS-1$
                attributeName);
        /* inkscape wendet -------------------------------- eigene ns an */
        el.removeAttributeNS(null, "inkscape:" + //$NON-NLS-1$
                attributeName);
        el.removeAttributeNS("http://www.renvimex.org", attributeName); //$NON-NLS-1$
        el.removeAttributeNS(null, "renvimex:" + attributeName); //$NON-NLS-1$

    }

}
