/*
 * Describes one tag as public fields: address, length, plc, type, original tag, anim and effect id
 * lists, params and an SQL-table flag. The main constructor takes the two lists from a DataTagy,
 * while the copy constructor delegates to copy, which gives the new tag its own lists.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class webTag {
    public webTag(String address, Integer len, String plc, Integer type, String origTag, DataTagy tagy, String params, Boolean isSqlTable) {
        this.address = address;
        this.len = len;
        this.plc = plc;
        this.type = type;
        this.origTag = origTag;
        // Keeps tagy's lists by reference, so later changes to them show here; a null tagy throws
        // NullPointerException.
        this.anims = tagy.anim;
        this.effects = tagy.effect;
        this.params = params;
        this.isSqlTable = isSqlTable;
    }
    public webTag(webTag tag) {
        copy(tag);
    }

    /**
     * Final, so the constructor's call cannot reach a subclass override; a null tag throws
     * NullPointerException.
     */
    public final void copy(webTag tag) {

        if (tag.address == null) {
            this.address = null;
        } else {
            this.address = tag.address;
        }

        if (tag.plc == null) {
            this.plc = null;
        } else {
            this.plc = tag.plc;
        }

        if (tag.len == null) {
            this.len = null;
        } else {
            this.len = tag.len;
        }

        if (tag.type == null) {
            this.type = null;
        } else {
            this.type = tag.type;
        }

        if (tag.origTag == null) {
            this.origTag = null;
        } else {
            this.origTag = tag.origTag;
        }

        if (tag.anims == null) {
            this.anims = null;
        } else {
            // New list with the same Long values, so adding or removing ids later leaves the
            // source tag unchanged.
            this.anims = new ArrayList<>();
            for (Long l: tag.anims) {
                this.anims.add(l);
            }
        }

        if (tag.effects == null) {
            this.effects = null;
        } else {
            this.effects = new ArrayList<>();
            for (Long l: tag.effects) {
                this.effects.add(l);
            }
        }

        if (tag.params == null) {
            this.params = null;
        } else {
            this.params = tag.params;
        }

        if (tag.isSqlTable == null) {
            this.isSqlTable = null;
        } else {
            this.isSqlTable = tag.isSqlTable;
        }

    }
    public String address;
    public Integer len;
    public String plc;
    /**
     * Both constructors overwrite this 0, and copy may set it to null.
     */
    public Integer type = 0;
    public String origTag;
    public List<Long> anims;
    public List<Long> effects;
    public String params = null;
    public Boolean isSqlTable = null;
}
