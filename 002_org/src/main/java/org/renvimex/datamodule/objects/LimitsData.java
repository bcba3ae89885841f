/*
 * Holds four alarm limits for a value: warning low, warning high, critical low and critical high.
 * Each limit has an enabled flag, an alarm flag, a threshold stored as text, an optional alias and
 * a colour stored as text. copy and the copy constructor transfer all twenty fields one by one.
 * getColor turns a short code into the colour for that limit.
 */
package org.renvimex.datamodule.objects;

import java.awt.Color;

import org.renvimex.datamodule.Utility;

public class LimitsData {

    public LimitsData() {
    }

    public LimitsData(LimitsData data) {
        // Every field is a Boolean or a String, and both are immutable, so the copy does not share
        // any changeable state with the source.
        copy(data);
    }

    /**
     * A null argument fails on its first field access.
     */
    public void copy(LimitsData alarms) {
        warningLow = alarms.warningLow;
        warningHigh = alarms.warningHigh;
        criticalLow = alarms.criticalLow;
        criticalHigh = alarms.criticalHigh;
        warningLowAlarm = alarms.warningLowAlarm;
        warningHighAlarm = alarms.warningHighAlarm;
        criticalLowAlarm = alarms.criticalLowAlarm;
        criticalHighAlarm = alarms.criticalHighAlarm;
        warningLowValue = alarms.warningLowValue;
        warningHighValue = alarms.warningHighValue;
        criticalLowValue = alarms.criticalLowValue;
        criticalHighValue = alarms.criticalHighValue;
        warningLowAlias = alarms.warningLowAlias;
        warningHighAlias = alarms.warningHighAlias;
        criticalLowAlias = alarms.criticalLowAlias;
        criticalHighAlias = alarms.criticalHighAlias;
        warningLowColor = alarms.warningLowColor;
        warningHighColor = alarms.warningHighColor;
        criticalLowColor = alarms.criticalLowColor;
        criticalHighColor = alarms.criticalHighColor;
    }

    public Color getColor(String x) {
        // Codes: "l" is warning low, "h" is warning high, "ll" is critical low and "hh" is
        // critical high. A null code throws from the string switch.
        switch (x) {
            case "l":
                // Color.YELLOW is passed to the utility as its second argument, next to the stored
                // colour text.
                return new Utility().getColorFromText(warningLowColor, Color.YELLOW);
            case "h":
                return new Utility().getColorFromText(warningHighColor, Color.YELLOW);
            case "ll":
                return new Utility().getColorFromText(criticalLowColor, Color.RED);
            case "hh":
                return new Utility().getColorFromText(criticalHighColor, Color.RED);
            default:
                // Any unknown code is shown in red.
                return Color.RED;
        }
    }

    public Boolean criticalHigh = false;
    public Boolean warningHigh = false;
    public Boolean warningLow = false;
    public Boolean criticalLow = false;
    public Boolean criticalHighAlarm = false;
    public Boolean warningHighAlarm = false;
    public Boolean warningLowAlarm = false;
    public Boolean criticalLowAlarm = false;
    /**
     * Thresholds are kept as strings, not numbers, so any parsing falls to whoever reads them.
     */
    public String criticalHighValue = "32767";
    public String warningHighValue = "16383";
    public String warningLowValue = "-16384";
    public String criticalLowValue = "-32768";
    public String criticalHighAlias = null;
    public String warningHighAlias = null;
    public String warningLowAlias = null;
    public String criticalLowAlias = null;
    public String criticalHighColor = "#FF0000";
    public String warningHighColor = "#FFFF00";
    public String warningLowColor = "#FFFF00";
    public String criticalLowColor = "#FF0000";
}
