/*
 * Holds slider settings as strings: a primary tag with its range, length, type and decimal places,
 * optional update-tag, write-time and release-callback fields, and a matching set of fields with
 * the suffix 2 for a second value. copy transfers every field except attr.
 */
package objects;

public class AttrSlider {

    public AttrSlider() {}

    public AttrSlider(AttrSlider x) {

        copy(x);

    }

    /**
     * A plain field-by-field copy of immutable strings, so the result is independent of x; a null
     * x throws NullPointerException.
     */
    public final void copy(AttrSlider x) {

        tag = x.tag;
        alias = x.alias;
        plcName = x.plcName;
        type = x.type;
        length = x.length;
        min = x.min;
        aliasMin = x.aliasMin;
        max = x.max;
        aliasMax = x.aliasMax;
        decplaces = x.decplaces;

        tagUpdate = x.tagUpdate;
        aliasUpdate = x.aliasUpdate;
        plcNameUpdate = x.plcNameUpdate;
        timeWriteMs = x.timeWriteMs;
        releaseCallback = x.releaseCallback;

        tag2 = x.tag2;
        alias2 = x.alias2;
        plcName2 = x.plcName2;
        type2 = x.type2;
        length2 = x.length2;
        min2 = x.min2;
        alias2Min = x.alias2Min;
        max2 = x.max2;
        alias2Max = x.alias2Max;
        decplaces2 = x.decplaces2;

        tagUpdate2 = x.tagUpdate2;
        aliasUpdate2 = x.aliasUpdate2;
        plcNameUpdate2 = x.plcNameUpdate2;
        timeWriteMs2 = x.timeWriteMs2;

    }
    public String attr = "slider";
    public String tag = "";
    public String alias = "";
    public String plcName = "";
    public String type = "";
    public String length = "1";
    /**
     * The default range -32768 to 32767 matches the range of a Java short.
     */
    public String min = "-32768";
    public String max = "32767";
    public String aliasMin = "";
    public String aliasMax = "";
    public String decplaces = "0";

    /**
     * These fields and most suffix-2 fields start null, so code that reads them must handle null;
     * alias2Min and alias2Max are the exceptions and start empty.
     */
    public String tagUpdate = null;
    public String aliasUpdate = null;
    public String plcNameUpdate = null;
    public String timeWriteMs = null;
    public String releaseCallback = null;

    public String tag2 = null;
    public String alias2 = null;
    public String plcName2 = null;
    public String type2 = null;
    public String length2 = null;
    public String min2 = null;
    public String alias2Min = "";
    public String max2 = null;
    public String alias2Max = "";
    public String decplaces2 = null;

    public String tagUpdate2 = null;
    public String aliasUpdate2 = null;
    public String plcNameUpdate2 = null;
    public String timeWriteMs2 = null;
}
