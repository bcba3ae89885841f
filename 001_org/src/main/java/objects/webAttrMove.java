/*
 * Pairs an element id and a type text with the given AttrMove reference.
 */
package objects;

public class webAttrMove {
    public webAttrMove(String id, String type, AttrMove data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrMove data;
}
