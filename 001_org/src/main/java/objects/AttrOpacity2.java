/*
 * Holds a second opacity animation variant as strings, with a tag binding and a range defaulting
 * to 0.0 to 100.0.
 */
package objects;

public class AttrOpacity2 {
    /**
     * Jméno typu TAGu
     */
    public String attr = "opac2";

    public String tag = "";
    public String alias = "";
    public String plcName = "";
    public String min = "0.0";
    public String aliasMin = "";
    public String max = "100.0";
    public String aliasMax = "";
}
