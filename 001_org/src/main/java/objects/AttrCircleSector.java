/*
 * Holds circle-sector animation settings as strings: a tag binding, a value range defaulting to
 * 0.0 to 100.0, and an angle span defaulting to 0.0 to 90.0.
 */
package objects;

public class AttrCircleSector {

    /**
     * Jméno typu TAGu
     */
    public String attr = "circleSector";

    public String tag = "";
    public String alias = "";
    public String plcName = "";
    public String min = "0.0";
    public String aliasMin = "";
    public String max = "100.0";
    public String aliasMax = "";
    public String angleFrom = "0.0";
    public String aliasAngleFrom = "";
    public String angleTo = "90.0";
    public String aliasAngleTo = "";
    
    /**
     * Both flags are the strings "No" by default, not booleans, so readers compare text.
     */
    public String reverse = "No";
    public String isarc = "No";

}
