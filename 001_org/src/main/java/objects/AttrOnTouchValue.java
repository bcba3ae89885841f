/*
 * Holds one touch action as three strings, id, type and value, with constructors for empty, copied
 * or explicit values.
 */
package objects;

public class AttrOnTouchValue {
    
    public String id = "";
    public String typ = "";
    public String value = "";
    
    public AttrOnTouchValue() {}
    
    // copy constructor
    public AttrOnTouchValue(AttrOnTouchValue x) {
       
        copy(x);
        
    }
    
    public AttrOnTouchValue(String p_id, String p_typ, String p_value) {
        
        id = p_id;
        typ = p_typ;
        value = p_value;
        
    }
    
    /**
     * Assigning the strings is a complete copy because strings are immutable; a null x throws
     * NullPointerException.
     */
    public final void copy(AttrOnTouchValue x) {
       
        id = x.id;
        typ = x.typ;
        value = x.value;
        
    }
    
}
