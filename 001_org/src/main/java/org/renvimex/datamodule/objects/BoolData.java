/*
 * Holds the default texts for false and true plus per-language overrides, each stored as a
 * two-item list with the false text at index 0 and the true text at index 1; copy duplicates every
 * list so the copy can change independently.
 */
package org.renvimex.datamodule.objects;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class BoolData {
    public BoolData () {}

    public BoolData (BoolData source) {
        copy(source);
    }

    public final void copy(BoolData source) {
        this.textFalse=source.textFalse;
        this.textTrue=source.textTrue;

        this.translation=new HashMap();
        for (Map.Entry<String, LinkedList<String>> pair:source.translation.entrySet()){
            LinkedList<String> tempRedList = pair.getValue();
            LinkedList<String> trans = new LinkedList();
            for (String text : tempRedList) {
                trans.add(text);
            }
            this.translation.put(pair.getKey(), trans);
        }
    }

    /**
     * With asDef set, lang is ignored and a default text is replaced. Otherwise a missing language
     * starts as ["false","true"] before the chosen slot is set, so setText("de", "Ja", true,
     * false) on an empty map stores ["false","Ja"].
     */
    public void setText (String lang, String val, boolean top, boolean asDef){
        if (asDef) {
            if (top) {
                textTrue=val;
            } else {
                textFalse=val;
            }
        } else {
            LinkedList<String> trans = translation.get(lang);
            if (trans==null){
                trans = new LinkedList<>();
                trans.add("false");
                trans.add("true");
            }
            if (top) {
                trans.set(1, val);
            } else {
                trans.set(0, val);
            }
            translation.put(lang, trans);
        }
    }

    public String textFalse = "false";
    public String textTrue = "true";
    public Map<String, LinkedList<String>> translation=new HashMap<>();
}
