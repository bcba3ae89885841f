/*
 * One sound entry: the tag fields, the sound file name and its play settings.
 */
package objects;

public class AttrSound {

    public String tag = "";
    public String alias = "";
    public String plcName = "";

    /**
     * Jméno zvukového souboru
     */
    public String soundName = "";

    /**
     * Numeric settings are held as strings: action 0, priority 0, one repeat and volume 100 by
     * default.
     */
    public String action = "0";
    public String priority = "0";
    public String repeatCount = "1";
    public String volume = "100";

}
