/*
 * Touch-action tag holding AttrOnTouch items; copy rebuilds the list from new instances made by
 * AttrOnTouch's copy constructor.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class AttrOnTouchList {

    /**
     * Jméno typu TAGu
     */
    public String attr = "onTouch";

    public List<AttrOnTouch> list = new ArrayList<AttrOnTouch>();

    public AttrOnTouchList() {}

    public AttrOnTouchList(AttrOnTouchList x) {
        copy(x);
    }

    public void add(AttrOnTouch item) {
        list.add(item);
    }

    /**
     * index must lie within the list, else ArrayList throws IndexOutOfBoundsException.
     */
    public void remove(int index) {
        list.remove(index);
    }

    public final void copy(AttrOnTouchList x) {
        attr = x.attr;
        list = new ArrayList<AttrOnTouch>();
        // x.list must not be null; the loop reads it without a check.
        for (AttrOnTouch item : x.list) list.add(new AttrOnTouch(item));
    }

}
