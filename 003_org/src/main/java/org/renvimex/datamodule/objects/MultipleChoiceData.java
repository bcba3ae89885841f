/*
 * Holds one entry of a multiple-choice list: its text, a comboList string and per-language lists
 * of strings, with a copy that duplicates those lists.
 */
package org.renvimex.datamodule.objects;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MultipleChoiceData {
    
    public MultipleChoiceData(){};

    public MultipleChoiceData(String text){
        this.text = text;
    }
    
    public MultipleChoiceData(MultipleChoiceData mcd){
        copy(mcd);
    }
    
    /**
     * text and comboList are Strings and are shared. Each translation list is rebuilt as a new
     * LinkedList in the same key order, so editing the copy's lists leaves the source untouched.
     */
    public final void copy(MultipleChoiceData mcd) {
        this.text = mcd.text;
        this.comboList = mcd.comboList;
        this.translation = new LinkedHashMap<>();
        mcd.translation.entrySet().forEach((entrySet) -> {
            String key = entrySet.getKey();
            List<String> value = entrySet.getValue();
            List<String> cc = new LinkedList<>();
            for (String va: value) {
                cc.add(va);
            }
            this.translation.put(key, cc);
        });
    }

    public String text = "";
    public String comboList = null;
    public LinkedHashMap<String, List<String>> translation = new LinkedHashMap<>();
}
