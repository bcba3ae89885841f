/*
 * Carries the init data for one datalog: name, view access value, group id list and a
 * string-to-string translation map. The constructor stores the given list and map objects
 * themselves, not copies.
 */
package org.renvimex.datamodule.objects;

import java.util.LinkedList;
import java.util.Map;

/**
 *  class for comfortable store init data for table datalog
 */
public class InitConfigDatalogStruct extends Object
{
    public String  name="";

    public Integer viewAcess=-1;
    public LinkedList<String> groupIDs;
    public Map<String, String> translation;

    public InitConfigDatalogStruct(String n,Integer v,LinkedList<String> l,Map<String, String> m)
    {
        this.name=n;
        this.viewAcess=v;
        this.groupIDs=l;
        this.translation=m;
    }

}
