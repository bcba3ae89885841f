/*
 * Pairs an element id and a type text with the given AttrGet reference.
 */
package objects;

public class webAttrGet {
    public webAttrGet(String id, String type, AttrGet data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrGet data;
}
