/*
 * Holds a text and an ordered map from string keys to string lists, with a copy constructor that
 * builds an independent copy.
 */
package org.renvimex.datamodule.objects;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MultipleChoiceData {

    public String text="";
    public LinkedHashMap<String, List<String>> translation=new LinkedHashMap<>();

    public MultipleChoiceData() {}

    public MultipleChoiceData(String text) {
        this.text = text;
    }

    public MultipleChoiceData(MultipleChoiceData copy) {
        this.copy(copy);
    }

    /**
     * Replaces the map with a new LinkedHashMap, keeping key order, and copies each list into a
     * new LinkedList, so later edits to either object's lists do not affect the other; being
     * final, it cannot be overridden while the copy constructor calls it.
     */
    public final void copy(MultipleChoiceData copy) {
        this.text = copy.text;
        this.translation = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : copy.translation.entrySet()) {
            String keyCopy = entry.getKey();
            List<String> value = entry.getValue();
            List<String> valueCopy = new LinkedList<>();
            for (String dataList : value) {
                valueCopy.add(dataList);
            }
            this.translation.put(keyCopy, valueCopy);
        }
    }

}
