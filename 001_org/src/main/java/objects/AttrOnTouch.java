/*
 * Holds a touch-action set: an id and a list of values. The copy constructor and copy clone each
 * value into a new list, while the two-argument constructor keeps the caller's list object.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class AttrOnTouch {
    
    public String id = "";
    
    // seznam hodnot
    public List<AttrOnTouchValue> onTouchs = new ArrayList<AttrOnTouchValue>();
    
    public AttrOnTouch() {}
    
    public AttrOnTouch(AttrOnTouch x) {
       
        copy(x);
        
    }
    
    /**
     * The list is stored as given, so later changes the caller makes to it show through here.
     */
    public AttrOnTouch(String p_id, List<AttrOnTouchValue> p_onTouchs) {
        
        id = p_id;
        onTouchs = p_onTouchs;
        
    }
    
    /**
     * Being final, it can't be overridden, so the call from the copy constructor always runs this
     * version.
     */
    public final void copy(AttrOnTouch x) {
       
        id = x.id;
        
        onTouchs = new ArrayList<AttrOnTouchValue>();
        for (AttrOnTouchValue attrOnTouchValue : x.onTouchs) {
            
            AttrOnTouchValue n = new AttrOnTouchValue();
            n.copy(attrOnTouchValue);
            onTouchs.add(n);
            
        }
        
    }
    
}
