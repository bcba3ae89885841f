/*
 * Pairs an element id and a type text with the given AttrOpacity reference.
 */
package objects;

public class webAttrOpacity {
    public webAttrOpacity(String id, String type, AttrOpacity data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrOpacity data;
}
