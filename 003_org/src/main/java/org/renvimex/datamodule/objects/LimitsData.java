/*
 * Holds four alarm limits of a value, ordered LL < L < H < HH, each with an enable flag, an alarm
 * flag, a threshold kept as text, an optional alias and a color given as hex text. copy duplicates
 * all twenty fields from another instance, and getColor maps a level code to the color of that
 * limit. The default thresholds span the 16-bit signed range, from -32768 to 32767, with the
 * warning levels at half of each end.
 */
package org.renvimex.datamodule.objects;

import java.awt.Color;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;

public class LimitsData {

    public LimitsData(){
    }
    
    public LimitsData(LimitsData pd){
        copy(pd);
    }

    /**
     * Every field is a Boolean or a String, both immutable, so sharing the references gives an
     * independent copy. A null pd throws NullPointerException at the first read.
     */
    public final void copy(LimitsData pd){
        this.warningLow = pd.warningLow;
        this.warningHigh = pd.warningHigh;
        this.criticalLow = pd.criticalLow;
        this.criticalHigh = pd.criticalHigh;
        this.warningLowAlarm = pd.warningLowAlarm;
        this.warningHighAlarm = pd.warningHighAlarm;
        this.criticalLowAlarm = pd.criticalLowAlarm;
        this.criticalHighAlarm = pd.criticalHighAlarm;
        this.warningLowValue = pd.warningLowValue;
        this.warningHighValue = pd.warningHighValue;
        this.criticalLowValue = pd.criticalLowValue;
        this.criticalHighValue = pd.criticalHighValue;
        this.warningLowAlias = pd.warningLowAlias;
        this.warningHighAlias = pd.warningHighAlias;
        this.criticalLowAlias = pd.criticalLowAlias;
        this.criticalHighAlias = pd.criticalHighAlias;
        this.warningLowColor = pd.warningLowColor;
        this.warningHighColor = pd.warningHighColor;
        this.criticalLowColor = pd.criticalLowColor;
        this.criticalHighColor = pd.criticalHighColor;
    }
    
    /**
     * The stored color text of the matching limit goes to Utility.getColorFromText together with a
     * default: red for "hh" and "ll", yellow for "h" and "l". Any other code, such as upper case
     * "HH", returns red without reading a field. A null level throws NullPointerException, as any
     * switch on a null String does.
     */
    public Color getColor(String level){
        switch (level) {
            case "hh":
                return new Utility().getColorFromText(criticalHighColor, ProjectData.colorRed);
            case "h":
                return new Utility().getColorFromText(warningHighColor, ProjectData.colorYellow);
            case "l":
                return new Utility().getColorFromText(warningLowColor, ProjectData.colorYellow);
            case "ll":
                return new Utility().getColorFromText(criticalLowColor, ProjectData.colorRed);
            default:
                return ProjectData.colorRed;
        }
    }
    
    //LL < L < H < HH
    
    public Boolean criticalHigh = false; //HH
    public Boolean warningHigh = false; //H
    public Boolean warningLow = false; //L
    public Boolean criticalLow = false; //LL
    public Boolean criticalHighAlarm = false; //HH
    public Boolean warningHighAlarm = false; //H
    public Boolean warningLowAlarm = false; //L
    public Boolean criticalLowAlarm = false; //LL
    /**
     * Thresholds are plain text. Nothing in this class parses them, checks that they are numbers,
     * or keeps them in LL < L < H < HH order.
     */
    public String criticalHighValue = "32767"; //HH
    public String warningHighValue = "16383"; //H
    public String warningLowValue = "-16384"; //L
    public String criticalLowValue = "-32768"; //LL
    public String criticalHighAlias = null; //HH
    public String warningHighAlias = null; //H
    public String warningLowAlias = null; //L
    public String criticalLowAlias = null; //LL
    public String criticalHighColor = "#FF0000"; //HH
    public String warningHighColor = "#FFFF00"; //H
    public String warningLowColor = "#FFFF00"; //L
    public String criticalLowColor = "#FF0000"; //LL
}
