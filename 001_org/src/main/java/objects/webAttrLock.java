/*
 * Pairs an element id with the given AttrLock; it has no type field.
 */
package objects;

public class webAttrLock {
    public webAttrLock(String id, AttrLock data) {
        this.id = id;
        this.data = data;
    }
    public String id;
    public AttrLock data;
}
