/*
 * Holds a visibility-by-zoom rule: a switch that is off by default and a min/max pair of 0.0 to
 * 100.0 as strings.
 */
package objects;

public class AttrZoomVisibility {

    /**
     * Jméno typu TAGu
     */
    public String attr = "zoomVisibility";
    
    /**
     * Povoleno 
     */
    public Boolean active = false;

    public String min = "0.0";
    
    
    public String max = "100.0";

}
