/*
 * Holds zoom animation settings as strings: a tag binding, a value range and a scale range (both
 * 0.0 to 100.0 by default), and a point code defaulting to "cc".
 */
package objects;

public class AttrZoom {
    
    /**
     * Jméno typu TAGu
     */
    public String attr = "zoom";

    public String tag = "";
    public String alias = "";
    public String plcName = "";
    public String min = "0.0";
    public String aliasMin = "";
    public String max = "100.0";
    public String aliasMax = "";
    public String scalemin = "0.0";
    public String scalemax = "100.0";
    public String point = "cc";
}
