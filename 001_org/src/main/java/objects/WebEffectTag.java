/*
 * Pairs an element id with its EffectTag, keeping the given reference.
 */
package objects;

public class WebEffectTag {
    public WebEffectTag(String id, EffectTag data) {
        this.id = id;
        this.data = data;
    }
    public String id;
    public EffectTag data;
}
