package org.renvimex.myscadaproject.datalog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.objects.MultipleChoiceData;

/**
 * Conversions of tag parameters for datalogs.
 */
public class Utility {

    /**
     * A boolean tag's texts as the datalog's multiple choice: value "0" shows the false text and
     * "1" the true text, each with its translations.
     */
    public static LinkedHashMap<String, MultipleChoiceData> BoolDataToDatalog(BoolData bool) {
        // LinkedHashMap keeps "0" before "1" in the choice order.
        LinkedHashMap<String, MultipleChoiceData> choices = new LinkedHashMap<>();
        MultipleChoiceData off = new MultipleChoiceData(bool.textFalse);
        MultipleChoiceData on = new MultipleChoiceData(bool.textTrue);
        for (Map.Entry<String, LinkedList<String>> entry : bool.translation.entrySet()) {
            // A language needs both texts, false at index 0 and true at 1; shorter lists are
            // skipped. For example, "de" with ["Aus", "An"] gives "0" as "Aus" and "1" as "An".
            if (entry.getValue().size() >= 2) {
                off.translation.put(entry.getKey(), new LinkedList<>(Collections.singletonList(entry.getValue().get(0))));
                on.translation.put(entry.getKey(), new LinkedList<>(Collections.singletonList(entry.getValue().get(1))));
            }
        }
        choices.put("0", off);
        choices.put("1", on);
        return choices;
    }
}
