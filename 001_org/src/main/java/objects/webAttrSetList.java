/*
 * Holds one attribute set list entry as public fields set by the constructor, including its
 * AttrSetListOpen data.
 */
package objects;

import java.util.LinkedList;

public class webAttrSetList {
    public webAttrSetList(String id, String type, String level, AttrSetListOpen data, LinkedList<String> groupIDs) {
        this.id = id;
        this.type = type;
        this.level = level;
        this.data = data;
        this.groupIDs = groupIDs;
    }
    public String id;
    public String type;
    public String level;
    /**
     * The constructor replaces this empty list with the passed reference, so passing null leaves
     * it null.
     */
    public LinkedList<String> groupIDs = new LinkedList<>();
    public AttrSetListOpen data;
}
