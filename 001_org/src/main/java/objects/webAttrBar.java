/*
 * Pairs an element id and a type text with the given AttrBar reference.
 */
package objects;

public class webAttrBar {
    public webAttrBar(String id, String type, AttrBar data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrBar data;
}
