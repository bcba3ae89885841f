package org.renvimex.datamodule.objects;

/**
 *  class for comfortable store init data for table named by unic value or prefix
 */
public class InitConfigSmallStruct extends Object
{
    /**
     * Both fields start as empty strings, never null.
     */
    public String  projId="";
    public String  prefix="";
}
