/*
 * Holds text animation settings: a tag binding, a list of value mappings and an optional ordered
 * map of translations. copy builds new collections and new translation entries, so structural
 * edits to the copy leave the source unchanged.
 */
package objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.objects.MultipleChoiceData;

public class AttrText {

    public void copy(AttrText attrText) {

        attr = attrText.attr;
        tag = attrText.tag;
        alias = attrText.alias;
        plcName = attrText.plcName;

        // A null source map produces an empty list here, not null.
        map = new ArrayList<String>();
        if (attrText.map != null) {

            for (String m : attrText.map) map.add(m);

        }

        // A null translation stays null. A present map is rebuilt as a LinkedHashMap, which keeps
        // key order, and each value is passed to the MultipleChoiceData constructor to get a new
        // object.
        if (attrText.translation == null) translation = null;
        else {

            translation = new LinkedHashMap<String, MultipleChoiceData>();
            for (Map.Entry<String, MultipleChoiceData> entry : attrText.translation.entrySet()) {

                MultipleChoiceData m = new MultipleChoiceData(entry.getValue());
                translation.put(entry.getKey(), m);

            }

        }

    }

    /**
     * Jméno typu TAGu
     */
    public String attr = "text";
    public String tag = "";
    public String alias = "";
    public String plcName = "";
    /**
     * Mapování hodnot
     */
    public List<String> map = null;
    /**
     * Překlady
     */
    public LinkedHashMap<String, MultipleChoiceData> translation = null;

    /**
     * The constructor replaces map's null default with an empty list; translation stays null until
     * set.
     */
    public AttrText() {

        map = new ArrayList<String>();

    }

}
