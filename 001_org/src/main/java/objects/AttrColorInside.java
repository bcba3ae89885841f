/*
 * Holds an element's fill-colour binding as strings; copy overwrites every field from another
 * instance.
 */
package objects;

public class AttrColorInside {
    
    /**
     * Strings are immutable, so assigning the references gives a fully independent copy. A null
     * argument throws NullPointerException on the first read.
     */
    public void copy(AttrColorInside attrColor) {
        
        data = attrColor.data;
        datamax = attrColor.datamax;
        param = attrColor.param;
        tag = attrColor.tag;
        alias = attrColor.alias;
        aliasMin = attrColor.aliasMin;
        aliasMax = attrColor.aliasMax;
        plcName = attrColor.plcName;
        type = attrColor.type;
        
    }
    
    public String data = "0";
    public String datamax = "100";
    public String param = "";    
    
    // kód tagu pro data
    public String tag = "";
    public String alias = "";
    public String aliasMin = "";
    public String aliasMax = "";
    public String plcName = "";
    public String type = "0";
    
}
