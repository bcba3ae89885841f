/*
 * Holds a slider attribute as public fields set by the constructor: id, type, AttrSlider data and
 * WRID.
 */
package objects;

public class webAttrSlider {
    public webAttrSlider(String id, String type, AttrSlider data, Integer wrid) {
        this.id = id;
        this.type = type;
        this.data = data;
        this.WRID = wrid;
    }
    public String id;
    public String type;
    public Integer WRID;
    public AttrSlider data;
}
