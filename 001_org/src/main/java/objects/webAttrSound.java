/*
 * Pairs an element id and a type text with the given AttrSound reference.
 */
package objects;

public class webAttrSound {
    public webAttrSound(String id, String type, AttrSound data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrSound data;
}
