/*
 * Pairs an element id and a type text with one AttrColorInside item, not a whole list.
 */
package objects;

public class webAttrColor {
    public webAttrColor(String id, String type, AttrColorInside data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrColorInside data;
}
