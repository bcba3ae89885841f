/*
 * One effect bound to a tag: its value range, timing, trigger action, target element ids and the
 * effect's data table. copy and the copy constructor take over every field by assignment, so both
 * objects then share the same String and Integer instances, which cannot change.
 */
package objects;

public class EffectTag {

    /**
     * ID efektu
     */
    public String id = "";

    public String tag = "";
    public String alias = "";
    public String plcName = "";

    public String min = "0";
    public String max = "100";

    /**
     * Jméno efektu (soubor .eff bez přípony)
     */
    public String effect = "";
    /**
     * duration defaults to 1000 and delay to 0; both are Integer, so they can hold null as well.
     */
    public Integer duration = 1000;
    /**
     * -1 = nekonečně
     */
    public Integer loop = 1;
    public String preserve = "0";
    public Integer delay = 0;

    /**
     * "0" tag, "1" klik, "2" uvolnění, "3" stisk
     */
    public String action = "0";
    public String actionType = "0";

    /**
     * ID výstupních prvků oddělená ";"
     */
    public String outputIDs = "";

    /**
     * Tabulka hodnot efektu (JSON)
     */
    public String data = "";

    public EffectTag() {}

    public EffectTag(EffectTag x) {
        copy(x);
    }

    /**
     * All fifteen fields are assigned; a field added to the class must also be added here, or
     * copies lose it.
     */
    public final void copy(EffectTag x) {
        id = x.id;
        tag = x.tag;
        alias = x.alias;
        plcName = x.plcName;
        min = x.min;
        max = x.max;
        effect = x.effect;
        duration = x.duration;
        loop = x.loop;
        preserve = x.preserve;
        delay = x.delay;
        action = x.action;
        actionType = x.actionType;
        outputIDs = x.outputIDs;
        data = x.data;
    }

}
