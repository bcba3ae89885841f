/*
 * Pairs an element id and a type text with the given AttrZoomVisibility reference, kept unchanged.
 */
package objects;

public class webAttrZoomVisibility {
    public webAttrZoomVisibility(String id, String type, AttrZoomVisibility data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
    public String id;
    public String type;
    public AttrZoomVisibility data;
}
