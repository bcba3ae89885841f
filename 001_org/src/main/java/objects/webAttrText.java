/*
 * Pairs an element id and a type text with the given AttrText reference.
 */
package objects;

public class webAttrText {
    public webAttrText(String id, String type, AttrText data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrText data;
}
