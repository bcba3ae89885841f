/*
 * Holds one highlight entry: a numeric value, a type string, and a color as red, green, blue and
 * alpha components, all set by the full constructor or left null by the empty one.
 */
package org.renvimex.datamodule.objects;

public class HighLighterStruct {
    public Double value;
    public String type;
    public Integer colorRed;
    public Integer colorGreen;
    public Integer colorBlue;
    public Integer colorAlpha;

    public HighLighterStruct(){}

    public HighLighterStruct(Double value,String type,Integer colorRed,Integer colorGreen,Integer colorBlue,Integer colorAlpha)
    {
        this.value=value;
        this.type=type;
        this.colorRed=colorRed;
        this.colorGreen=colorGreen;
        this.colorBlue=colorBlue;
        this.colorAlpha=colorAlpha;
    }
}
