/*
 * Holds a bar animation's settings as strings: a tag binding with alias and PLC name, and a
 * min/max range defaulting to 0.0 to 100.0.
 */
package objects;

public final class AttrBar {
    
    /**
     * Jméno typu TAGu
     */
    public String attr = "bar";

    public String tag = "";
    public String alias = "";
    public String plcName = "";
    public String min = "0.0";
    public String aliasMin = "";
    public String max = "100.0";
    public String aliasMax = "";
    
    public String type = "0";
    
}
