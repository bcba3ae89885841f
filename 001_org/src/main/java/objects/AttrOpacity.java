/*
 * Holds opacity animation settings as strings: a tag binding and a min/max pair that both default
 * to 1.0.
 */
package objects;

public class AttrOpacity {
    /**
     * Jméno typu TAGu
     */
    public String attr = "opac";

    public String tag = "";
    public String alias = "";
    public String plcName = "";
    public String min = "1.0";
    public String aliasMin = "";
    public String max = "1.0";
    public String aliasMax = "";
}
