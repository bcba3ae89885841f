/*
 * Pairs a description, defaulting to "Pen", with a list of component variables; copy deep-copies
 * that list.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class AttrComponentListOnly {

    /**
     * Each source entry is cloned through AttrComponentInside.copy into a fresh list, so editing
     * copied entries leaves the source's entries unchanged.
     */
    public void copy(AttrComponentListOnly comp) {
        
        desc = comp.desc;
        
        list = new ArrayList<AttrComponentInside>();
        for (AttrComponentInside attrComponentInside : comp.list) {
            
            AttrComponentInside c = new AttrComponentInside();
            c.copy(attrComponentInside);
            list.add(c);
            
        }

    }

    public String desc = "Pen";
    public List<AttrComponentInside> list;
    
    public AttrComponentListOnly() {
        
        list = new ArrayList<AttrComponentInside>();

    }

}
