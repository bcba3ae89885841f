package org.renvimex.attr;

import org.w3c.dom.Element;

public class MS {
    /**
     * Tries four forms in order and returns the first non-empty one: renvimex namespace, a literal
     * "renvimex:" name, the inkscape namespace, then a literal "inkscape:" name. If all are empty,
     * the last lookup's result is returned.
     */
    public static String getAttributeMS(Element element, String name) {
        String s = element.getAttributeNS("http://www.renvimex.org", name);
        if (s==null || s.isEmpty())  {
            s = element.getAttributeNS(null, "renvimex:"+name);
        }
        if (s==null || s.isEmpty()) {
            s = element.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", name);
        }
        if (s==null || s.isEmpty())  {
            s = element.getAttributeNS(null, "inkscape:"+name);
        }
        return s;
    }
    public static void setAttributeMS(Element element, String name, String value) {
        element.setAttributeNS("http://www.renvimex.org","renvimex:"+name,value.replace("\\u003d", "="));
    }    
    public static void removeAttributeMS(Element element, String name) {
        // Clears all four forms that getAttributeMS reads, so no older fallback shows through
        // afterwards.
        element.removeAttributeNS("http://www.inkscape.org/namespaces/inkscape",name);
        element.removeAttributeNS(null,"inkscape:"+name);     
        element.removeAttributeNS("http://www.renvimex.org",name);
        element.removeAttributeNS(null,"renvimex:"+name);
    }        
}
