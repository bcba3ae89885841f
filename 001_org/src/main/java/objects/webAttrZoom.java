/*
 * Pairs an element id and a type text with the given AttrZoom reference.
 */
package objects;

public class webAttrZoom {
    public webAttrZoom(String id, String type, AttrZoom data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrZoom data;
}
