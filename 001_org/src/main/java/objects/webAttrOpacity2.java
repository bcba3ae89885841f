/*
 * Pairs an element id and a type text with the given AttrOpacity2 reference, unchanged.
 */
package objects;

public class webAttrOpacity2 {
    public webAttrOpacity2(String id, String type, AttrOpacity2 data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrOpacity2 data;
}
