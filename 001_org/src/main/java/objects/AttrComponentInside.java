/*
 * Holds one component variable: its name, description, value, integer type code, hide and
 * translate flags and a map of translations. copy makes an instance that no longer shares a map
 * with its source.
 */
package objects;

import java.util.HashMap;
import java.util.Map;

public class AttrComponentInside {

    /**
     * Scalar fields are copied by reference, while translations is rebuilt as a new map entry by
     * entry, so later puts on either map don't reach the other. A null comp, or a null
     * comp.translations, throws NullPointerException.
     */
    public void copy(AttrComponentInside comp) {

        variableName = comp.variableName;
        name = comp.name;
        desc = comp.desc;
        value = comp.value;
        valueSub = comp.valueSub;
        type =  comp.type;
        hide = comp.hide;
        translate = comp.translate;
        hideCombo = comp.hideCombo;
        translations = new HashMap<String, String>();
        
        for (Map.Entry<String, String> entry : comp.translations.entrySet())
            translations.put(entry.getKey(), entry.getValue());
        
    }
    
    public String variableName = "";
    public String name = "";
    public String desc = "";
    public String value = "";
    public String valueSub = "";
    public Integer type = 0;
    public boolean hide = false;
    public boolean translate = false;
    public String hideCombo = null;
    public HashMap<String, String> translations = new HashMap<String, String>();

}
