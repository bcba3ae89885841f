/*
 * Pairs an element id and a type text with the given AttrCircleSector reference, unchanged.
 */
package objects;

public class webAttrCircleSector {
    public webAttrCircleSector(String id, String type, AttrCircleSector data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrCircleSector data;
}
