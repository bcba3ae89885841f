/*
 * Describes a component by name, description and unique ID, with its inner variables kept in list.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class AttrComponent {
    
    /**
     * Jméno typu TAGu
     */
    public String attr = "Comp";
    
    public String name = "Component Name";
    public String desc = "Component Description";
    public String uniqueID = "";
    
    /**
     * MasterID starts as null, unlike the other string fields, which start non-null.
     */
    public String MasterID = null;
    
    public List<AttrComponentInside> list = new ArrayList<AttrComponentInside>();
    
    
}
