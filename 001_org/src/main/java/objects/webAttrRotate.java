/*
 * Pairs an element id and a type text with the given AttrRotate reference.
 */
package objects;

public class webAttrRotate {
    public webAttrRotate(String id, String type, AttrRotate data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrRotate data;
}
