package objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Each key maps to a whole list, so adding a tag means getting or creating its list.
 */
public class webTagsMap {
    /**
     * Tagy podle klíče (plc nebo číslo požadavku), v pořadí vložení.
     */
    public LinkedHashMap<String, ArrayList<webTag>> tags = new LinkedHashMap<>();
}
