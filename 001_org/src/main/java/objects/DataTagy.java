/*
 * Holds two lists of Long values, anim and effect; the constructor replaces their null defaults
 * with empty lists.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class DataTagy {

    public DataTagy() {
        
        anim = new ArrayList<Long>();
        effect = new ArrayList<Long>();
        
    }
    
    public List<Long> anim = null;
    public List<Long> effect = null;
}
