/*
 * Holds rotation animation settings as strings: a tag binding, a value range of 0.0 to 100.0 and a
 * rotation range defaulting to "360".
 */
package objects;

public class AttrRotate {
    /**
     * Jméno typu TAGu
     */
    public String attr = "rotate";

    public String tag = "";
    public String alias = "";
    public String plcName = "";
    public String min = "0.0";
    public String aliasMin = "";
    public String max = "100.0";
    public String aliasMax = "";
    public String range = "360";                /* Rozsah rotace */   
}
